/*
 * Turns native callbacks into JavaScript calls run in the web view. Each handler builds a
 * "javascript:" string that names a page-side object and function. It appends its arguments by
 * string concatenation and hands the result to JavascriptBridge.executeScript. getInstance lazily
 * builds one shared instance, whose constructor registers it with CallbackRegistry and caches the
 * bridge. notifyFgsStatus is the one handler that starts autostart instead of running a script.
 */
package obfuscated;

import android.content.Context;

import com.zalvidor.waveoncloudMexico.PocApplication;
import com.zalvidor.waveoncloudMexico.receivers.AppAutostartMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsCallbackDispatcher implements CallbackHandler {
    /**
     * Filled lazily by getInstance and null until the first call. Nothing in this class resets it.
     */
    public static JsCallbackDispatcher instance = null;

    /**
     * Bridge cached at construction and used by most handlers. The two generic-settings handlers
     * call JavascriptBridge.getInstance() afresh instead.
     */
    public JavascriptBridge webView = null;

    /**
     * Registration happens in the constructor, so every construction adds a handler to
     * CallbackRegistry, not only the one made by getInstance.
     */
    public JsCallbackDispatcher() {
        CallbackRegistry.getInstance().register(this);
        webView = JavascriptBridge.getInstance();
    }

    /**
     * The first call creates and registers the instance. Later calls return the same object
     * without registering again.
     */
    public static JsCallbackDispatcher getInstance() {
        if (instance == null) {
            instance = new JsCallbackDispatcher();
        }
        return instance;
    }

    @Override
    public void sdCollection(JSONArray msg) {
        // The JSONArray text is inlined as a JavaScript array literal, so [1,"a"] gives
        // sdCollectionCb([1,"a"]). A null array concatenates as the word null.
        String command = "javascript:CdeLifeCycleCB.sdCollectionCb(" + msg + ")";
        webView.executeScript(command);
    }

    @Override
    public void genericCallBack(JSONObject msg) {
        String command = "javascript:GenericApi.genericCallBack(" + msg + ")";
        webView.executeScript(command);
    }

    public void onPhoneBookSuccess(JSONArray message) {
        String command = "javascript: ContactMgrCB.onPhoneBookSuccessCB(" + message + ")";
        webView.executeScript(command);
    }

    @Override
    public void onGenericError(JSONObject message) {
        String command = "javascript: GenericApi.genericErrorCB(" + message + ")";
        webView.executeScript(command);
    }

    @Override
    public void onGenericErrorWithCode(JSONObject message) {

        // The error code is read only for logging. The script below is sent whether the key is
        // absent, fails to parse, or message is null; in the null case the page receives
        // genericErrorCB(null).
        if (message != null && (message.has("errorCode"))) {

            int errorCode;
            try {
                // getInt coerces numeric values and numeric strings; anything else throws
                // JSONException, which is caught below.
                errorCode = message.getInt("errorCode");
                Logger3.logCallback(Logger3.MODULE_CALL, Logger3.MODULE_ERROR, Logger3.TAG_CALLBACK,
                        "CALLED onGenericErrorCB  --> errorCode = " + errorCode);

            } catch (JSONException e) {
                Logger3.logError("CallDetailsCB", "Exception while getting the error code");
            }
        }
        String command = "javascript: GenericApi.genericErrorCB(" + message + ")";
        webView.executeScript(command);
    }

    @Override
    public void onGenericSuccess(JSONObject message) {
        String command = "javascript: GenericApi.genericSuccessCB(" + message + ")";
        webView.executeScript(command);
    }

    @Override
    public void onGenericSuccessLogged(JSONObject message) {
        // Sends the same script as onGenericSuccess; the only difference is the log line written
        // first.
        Logger3.logCallback(Logger3.MODULE_APP, Logger3.MODULE_CALL, Logger3.TAG_CALLBACK, "CALLED GenericSuccessCB");
        String command = "javascript: GenericApi.genericSuccessCB(" + message + ")";
        webView.executeScript(command);
    }

    @Override
    public void applicationBackgroundStateChange(boolean isWindowInFocus, boolean isWindowVisibile) {
        // Booleans concatenate as the literals true and false, so focus false and visible true
        // give applicationBackgroundStateChangeCB(false,true).
        String command = "javascript: CdeLifeCycleCB.applicationBackgroundStateChangeCB(" + isWindowInFocus + "," + isWindowVisibile + ")";
        webView.executeScript(command);
    }


    @Override
    public void handlePlatformNotification(JSONObject jsonObject1, JSONObject jsonObject2) {
        // Both objects are passed as two separate script arguments, in this order.
        String command = "javascript: GenericApi.handlePlatformNotification(" + jsonObject1 + "," + jsonObject2 + ")";
        webView.executeScript(command);
    }

    @Override
    public void metricoDownEvent(JSONArray message) {
        String script = "javascript: PlatformSpec" + ".metricoDownEventHandler(" + message + ")";
        webView.executeScript(script);

    }

    @Override
    public void onSuccessCopyLogFiles() {
        String command = "javascript:AppSettingsCB.onSuccessCopyLogFilesCB()";
        webView.executeScript(command);
    }

    @Override
    public void endCall() {
        String command = "javascript: AppCallHandler.endCall()";
        webView.executeScript(command);
    }

    @Override
    public void onSuccessShareLogFiles() {
        String command = "javascript: AppSettingsCB.onSuccessShareLogFilesCB()";
        webView.executeScript(command);
    }

    @Override
    public void onFailureCopyLogFiles() {
        String command = "javascript:AppSettingsCB.onFailureCopyLogFilesCB()";
        webView.executeScript(command);
    }

    @Override
    public void onFailureShareLogFiles() {
        String command = "javascript: AppSettingsCB.onFailureShareLogFilesCB()";
        webView.executeScript(command);
    }

    @Override
    public void onFailureGetGenericSettings() {
        String command = "javascript: AppDebgMnuCB.onFailureGetGenericSettingsCB()";
        JavascriptBridge.getInstance().executeScript(command);
    }

    @Override
    public void onSuccessDeleteLogFiles() {
        String command = "javascript:AppSettingsCB.onSuccessDeleteLogFilesCB()";
        webView.executeScript(command);
    }

    public void onVideoCallScreenSwiped(JSONObject swipeMessage) {
        String command = "javascript:VideoCallStatusCB.swipedVideoCallScreen(" + swipeMessage + ")";
        webView.executeScript(command);
    }

    @Override
    public void onPlatformExpiry(JSONObject message) {
        String command = "javascript:AppSettingsCB.onPlatformExpiryCB(" + message + ")";
        webView.executeScript(command);
    }

    @Override
    public void onSuccessGetGenericSettings(JSONArray message) {
        JavascriptBridge jsb = JavascriptBridge.getInstance();


        String command = "javascript: AppDebgMnuCB.onSuccessGetGenericSettingsCB(" + message + ")";

        jsb.executeScript(command);

    }

    @Override
    public void externalDismissKey(int pressTime) {
        // pressTime is inserted as a decimal integer literal, so 1500 gives
        // externalDismissKey(1500).
        String command = "javascript: HardKeyEvents.externalDismissKey(" + pressTime + ")";
        webView.executeScript(command);
    }

    @Override
    public void updateLoggerState(JSONArray messageArray) {
        String command = "javascript: AppDebgMnuCB.updateLoggerStateCB(" + messageArray + ")";
        webView.executeScript(command);
    }

    @Override
    public void speakerKeyPressed() {
        String command = "javascript: PlatformSpec"
                + ".speakerKeyPressed()";
        webView.executeScript(command);
    }

    @Override
    public void onServerResponseReceived(JSONObject msg) {
        String command = "javascript: CdeLifeCycleCB.onServerResponseRecievedCB(" + msg + ")";
        webView.executeScript(command);
    }

    @Override
    public void showAppDebugMenu() {
        String command = "javascript:AppSettingsCB.showAppDebgMnu()";
        webView.executeScript(command);
    }

    @Override
    public void setSpeedDialData(JSONArray speedDialData) {

        String command = "javascript:AppSettingsCB.setSpeedDialDataCB(" + speedDialData + ")";
        webView.executeScript(command);

    }

    @Override
    public void onUpdateSelectedFrequency(JSONArray selectedFrequencyInfo) {
        // The whole array text is appended to the log line before the script is sent.
        Logger3.logCallback(Logger3.MODULE_APP, Logger3.MODULE_CALL, Logger3.TAG_CALLBACK, "CALLED onUpdateSelectedFrequencyInfo" + selectedFrequencyInfo);
        String command = "javascript: GroupMgrCB.onUpdateSelectedFrequencyInfo("
                + selectedFrequencyInfo
                + ")";
        webView.executeScript(command);
    }

    @Override
    public void setKuid(String kuid) {
        // kuid is inserted without quotes. The caller must therefore pass text that is already a
        // valid JavaScript expression, such as a quoted string or a number, because a bare word
        // would be read as a variable name.
        String kuidAPI = "javascript: PlatformSpec"
                + ".setKUID(" + kuid + ")";
        webView.executeScript(kuidAPI);
    }

    @Override
    public void mapStatsQueryByPLT() {
        String kuidAPI = "javascript:PushToXCBInterface.mapStatsQueryByPLT()";
        webView.executeScript(kuidAPI);
    }

    @Override
    public void notifyFgsStatus() {
        Logger3.logCallback(Logger3.MODULE_APP, Logger3.MODULE_CALL, Logger3.TAG_CALLBACK, "CALLED notifyFGSStatus");
        // Uses the application-wide context held in PocApplication, so this handler depends on
        // neither an activity nor the web view.
        Context context = PocApplication.appContext;
        AppAutostartMgr.startAutostart(context);
    }

    @Override
    public void setCountryCode(JSONObject countryCodeInfo) {

        String str = "javascript: PlatformSpec" + ".setCountryCode(" + countryCodeInfo + ")";
        webView.executeScript(str);

    }

    @Override
    public void onFailureRestoreSettings() {
        String webAction = "javascript: AppSetting.onFailureRestoreSettingsCB()";
        webView.executeScript(webAction);
    }

    @Override
    public void onClientUpgradeFailure() {
        String command = "javascript: CdeLifeCycleCB.onClientUpgradeFailureCB()";
        webView.executeScript(command);
    }

    @Override
    public void onFetchUserCheckUpdate(JSONObject jsonobj) {
        Logger3.logCallback(Logger3.MODULE_APP, Logger3.MODULE_CALL, Logger3.TAG_CALLBACK, "CALLED onFetchUserCheckUpdateCallBack");
        String command = "javascript: UserCheckMgmtCB.onFetchUserCheckUpdateCB(" + jsonobj + ")";
        webView.executeScript(command);
    }

    @Override
    public void setUserCheckConfig(JSONObject jsonobj) {
        String command = "javascript: UserCheckMgmtCB.setUCConfigInfo(" + jsonobj + ")";
        webView.executeScript(command);
    }

    @Override
    public void setFlipState(String flipState) {

        // As in setKuid, flipState is placed unquoted into the script, so it must already be valid
        // JavaScript text.
        String command = "javascript: PlatformSpec" + ".setFlipState(" + flipState + ")";
        webView.executeScript(command);
    }

    @Override
    public void setTouchDpadSupport(boolean isTouchDpadSupported) {

        String dpadTouchSupport = "javascript:PlatformSpec.setTouchDpadSupport("
                + isTouchDpadSupported + ")";
        webView.executeScript(dpadTouchSupport);
    }

    @Override
    public void switchNativeAccessibility(boolean isAccessSettingOpen) {

        String accessibilityEvent = "javascript:PlatformSpec.switchNativeAccessibilty("
                + isAccessSettingOpen + ")";
        webView.executeScript(accessibilityEvent);
    }

    @Override
    public void moveToHomeScreen() {
        String command = "javascript: PlatformSpec.moveToHomeScreen()";
        webView.executeScript(command);
    }

    @Override
    public void callFromNativeDialPad(String ucid) {
        // ucid is also inserted unquoted; a numeric ucid such as 5 gives callFromNativeDialPad(5).
        String webAction = "javascript: PlatformSpec" + ".callFromNativeDialPad(" + ucid + ")";
        webView.executeScript(webAction);
    }

    @Override
    public void canDrawOverlays(
            boolean isOverlayAllowed, JSONArray params) {

        // The flag and the array are joined with a comma, so true and an empty array give
        // canDrawOverlaysCB(true,[]).
        String webAction = "javascript: CdeLifeCycleCB.canDrawOverlaysCB(" + isOverlayAllowed
                + ","
                + params + ")";
        webView.executeScript(webAction);
    }

    @Override
    public void deviceLockState(String deviceState) {

        // deviceState is inserted unquoted, with the same requirement as in setKuid.
        String webAction = "javascript: CdeLifeCycleCB.deviceLockState(" + deviceState
                + ")";
        webView.executeScript(webAction);
    }

    @Override
    public void radioServiceOn() {
        String webAction = "javascript: CdeLifeCycleCB.radioServiceOnCB()";
        webView.executeScript(webAction);
    }

}
