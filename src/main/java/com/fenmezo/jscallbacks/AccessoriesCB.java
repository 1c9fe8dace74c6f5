/*
 * Receives accessory events and passes each one to the web UI as a "javascript:" call string run
 * through JavascriptInterface. One lazily created instance registers itself as the accessory
 * observer when it is built and caches the JavascriptInterface it uses for every call. Numbers,
 * booleans and JSON values are joined into the script text directly. The scan-stopped and pairing
 * events also reset the lone worker alarm and the person down alarm, when the matching feature
 * flag and mode are both on.
 */
package com.fenmezo.jscallbacks;

import com.sylenor.apis.CCFAccessoriesDelegator;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFLoneWorkerHandlerDerivedAPIDelegator;
import com.sylenor.apis.CCFPersonDownHandlerDerivedAPIDelegator;
import com.sylenor.apis.CCFSettingsDerivedAPIDelegator;
import com.sylenor.apis.ICCFAccessoriesDerivedListener;
import com.sylenor.enums.EnumBluetoothConnectionType;
import com.zalvidor.waveoncloudMexico.JavascriptInterface;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is responsible for listening to the callbacks from CCFAccessoriesAPI
 */
public class AccessoriesCB implements ICCFAccessoriesDerivedListener
{
    /**
     * Written only by getInstance; holds the single observer registered with the accessory
     * delegator.
     */
    public static AccessoriesCB instance;
    public JavascriptInterface javascriptInterface = null;


    /**
     * Each construction registers the new object as the accessory observer, so building one
     * outside getInstance would register it too.
     */
    public AccessoriesCB()
    {
        CCFAccessoriesDelegator.refresh().setAccessoryObserver(this);
        javascriptInterface = JavascriptInterface.getInstance();
    }

    /**
     * The first call creates and stores the instance, and later calls return that stored one.
     * There is no locking, so concurrent first calls could each construct one.
     */
    public static AccessoriesCB getInstance()
    {
        return (instance = (instance == null) ? new AccessoriesCB() : instance);
    }

    @Override
    public void onMultiFunctionKeyPressed(int state)
    {

        String str = "javascript: PlatformSpec.multiFunctionKeyPress(" + state + ")";
        javascriptInterface.runJavascript(str);

    }

    @Override
    public void onAccessoryAdded(JSONObject json)
    {

        // The JSON object's string form is placed directly in the call as a JavaScript object
        // literal.
        String str = "javascript:PlatformSpec.onEEIEvent(" + json + ")";
        javascriptInterface.runJavascript(str);

    }

    @Override
    public void onAccessoryRemoved(JSONObject json)
    {

        String str = "javascript:  PlatformSpec.pttKeySupportType(" + json + ")";
        javascriptInterface.runJavascript(str);
    }

    @Override
    public void onAccessoriesScanStarted()
    {

        String str = "javascript: PlatformSpec.joggerDownStart()";
        javascriptInterface.runJavascript(str);

    }

    @Override
    public void onAccessoriesScanStopped()
    {

        String str = "javascript: PlatformSpec.joggerDown()";
        javascriptInterface.runJavascript(str);

        //reset the lone worker alarm
        if (CCFGlobalSettingsAPIDelegator.getInstance().isFeatureEnabled(125)
                && CCFSettingsDerivedAPIDelegator.getInstance().getLoanWorkerMode())
            CCFLoneWorkerHandlerDerivedAPIDelegator.getDerivedInstance().onResetLoanWorkerAlarm();

        //reset the person down settings
        if (CCFGlobalSettingsAPIDelegator.getInstance().isFeatureEnabled(123)
                && CCFSettingsDerivedAPIDelegator.getInstance().getPersonDownMode())
            CCFPersonDownHandlerDerivedAPIDelegator.getDerivedInstance().resetAlarm();
    }

    @Override
    public void onAccessoriesConnected()
    {

        String str = "javascript: PlatformSpec.joggerUp()";
        javascriptInterface.runJavascript(str);

    }

    @Override
    public void onAccessoriesDisconnected()
    {

        String str = "javascript: PlatformSpec.joggerUpStart()";
        javascriptInterface.runJavascript(str);

    }

    @Override
    public void onAccessoriesReset()
    {

        String str = "javascript: PlatformSpec.joggerDownEnd()";
        javascriptInterface.runJavascript(str);

    }

    @Override
    public void onAccessoryConfigChanged(int channel)
    {

        String str = "javascript: HardKeyEvents.onKeyDown(" + channel + ")";
        javascriptInterface.runJavascript(str);

    }

    @Override
    public void onAccessoryModeChanged(int jogMode)
    {

        String str;
        // -1 calls the JS function with no argument. Any other mode is passed as a number.
        if (jogMode == -1)
        {
            str = "javascript:PlatformSpec.emrgKeyPresssed()";
        } else
        {
            str = "javascript:PlatformSpec.emrgKeyPresssed(" + jogMode + ")";
        }
        javascriptInterface.runJavascript(str);

    }

    @Override
    public void onAccessoryBatteryLevel(int level)
    {

        String str = "javascript: HardKeyEvents.onKeyUp(" + level + ")";
        javascriptInterface.runJavascript(str);
    }

    @Override
    public void onMetricoEvent(JSONObject object)
    {

        String str = "javascript: PlatformSpec.onMetricoEvent(" + object + ")";
        javascriptInterface.runJavascript(str);
    }

    @Override
    public void onAccessoryDataReceived(JSONArray jsonArray)
    {

        String str = "javascript: PlatformSpec.rotaryKnobConnected(" + jsonArray + ")";
        javascriptInterface.runJavascript(str);

    }

    @Override
    public void onAccessorySignal(int zone)
    {

        String str = "javascript: PlatformSpec.knobZoneChanged(" + zone + ")";
        javascriptInterface.runJavascript(str);

    }

    @Override
    public void onAccessoriesListed(JSONArray accessories)
    {

        String str = "javascript: PlatformSpec.rotaryKnobRotate(" + accessories + ")";
        javascriptInterface.runJavascript(str);

    }

    @Override
    public void onAccessoryTimeout()
    {

        String str = "javascript: PlatformSpec.joggerUpEnd()";
        javascriptInterface.runJavascript(str);

    }

    @Override
    public void onAccessoryError(int e)
    {
        String str = "javascript: PlatformSpec.knobChannelChanged(" + e + ")";
        javascriptInterface.runJavascript(str);
    }

    /**
     * A null key name becomes the text "null" through String.valueOf and is then quoted, so the
     * script receives the string "null", not a null value.
     */
    @Override
    public void onAccessoryPairing(String keyName, boolean flag)
    {

        // key name is quoted as a JS string literal so it cannot break out of the call
        String str = "javascript: PlatformSpec.rockerFunctionKeyPress(" + JSONObject.quote(String.valueOf(keyName)) + "," + flag + ")";
        javascriptInterface.runJavascript(str);
        //reset the lone worker alarm
        if (CCFGlobalSettingsAPIDelegator.getInstance().isFeatureEnabled(125)
                && CCFSettingsDerivedAPIDelegator.getInstance().getLoanWorkerMode())
        {
            CCFLoneWorkerHandlerDerivedAPIDelegator.getDerivedInstance().onResetLoanWorkerAlarm();
        }

        //reset the person down settings
        if (CCFGlobalSettingsAPIDelegator.getInstance().isFeatureEnabled(123)
                && CCFSettingsDerivedAPIDelegator.getInstance().getPersonDownMode())
        {
            CCFPersonDownHandlerDerivedAPIDelegator.getDerivedInstance().resetAlarm();
        }
    }

    /**
     * Intentionally left with no action, like onBluetoothConnectionTypeChanged below.
     */
    @Override
    public void onAccessoryListUpdated(JSONArray array)
    {

    }

    @Override
    public void onBluetoothConnectionTypeChanged(EnumBluetoothConnectionType type)
    {

    }
}
