/*
 * Turns a speed-dial key broadcast into a one-entry list of stored speed-dial numbers for the UI,
 * and raises the app when a number is found while the app is not ready. onReceive first returns
 * for message-only builds, when neither speed-dial keys nor intents are supported, or when the
 * action is null. It reads the pressed digit from the key event on models whose name contains RG,
 * and from the KEY_CODE extra on all others. It looks the digit up in encrypted preferences and
 * hands the resulting array to the speed-dial observer.
 */
package com.fenmezo.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.view.KeyEvent;

import com.sylenor.apis.LifecycleAPIImpls;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Broadcast receiver for handling KEY_CODES for SPEEDDIAL Buttons.
 */
public class SpeedDialKeyBCReceiver extends BroadcastReceiver {

    /**
     * Only this action yields a key; any other non-null action leaves key null and goes down the
     * empty-array path below.
     */
    public final String speedDialAction = "com.fenmezo.intent.action.speed_dial";
    public final String logTag = SpeedDialKeyBCReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logInfo(logTag, "-------SpeedDialKeyBCReceiver onReceive---------" + intent.getAction());
        try {
            if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MESSAGE_ONLY)) {
                Logger.logInfo(logTag, "returning without handling as this is MOC client");
                return;
            }

            if (!PoCMacro.speedDialKeysSupported && !PoCMacro.speedDialIntentSupported) {
                return;
            }

            Logger.logInfo(logTag, "-------SpeedDialKeyBCReceiver onReceive---------" + intent.getAction());
            String key = null;

            if (null == intent.getAction()) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(speedDialAction)) {
                // Decides where the digit comes from: the key event's code on RG models, the
                // KEY_CODE extra elsewhere. A missing key event on RG models throws a
                // NullPointerException, which the outer catch logs.
                if(DeviceSpecificConfiguration.getDeviceModel().contains("RG")){
                        KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                        Logger.logInfo(logTag, "keyEvent.getKeyCode() = "+keyEvent.getKeyCode());
                        // Key codes outside 1 to 9 leave key null.
                        switch (keyEvent.getKeyCode()) {
                            case KeyEvent.KEYCODE_1:
                                key = "1";
                                break;
                            case KeyEvent.KEYCODE_2:
                                key = "2";
                                break;
                            case KeyEvent.KEYCODE_3:
                                key = "3";
                                break;
                            case KeyEvent.KEYCODE_4:
                                key = "4";
                                break;
                            case KeyEvent.KEYCODE_5:
                                key = "5";
                                break;
                            case KeyEvent.KEYCODE_6:
                                key = "6";
                                break;
                            case KeyEvent.KEYCODE_7:
                                key = "7";
                                break;
                            case KeyEvent.KEYCODE_8:
                                key = "8";
                                break;
                            case KeyEvent.KEYCODE_9:
                                key = "9";
                                break;
                        }
                }else{
                    BaseBundle bundle = intent.getExtras();
                if (bundle != null) {
                    if (bundle.containsKey("KEY_CODE")) {
                        // String.valueOf turns any extra type into text, so an integer 5 becomes
                        // "5". A non-numeric value later fails Integer.parseInt and ends in the
                        // catch block.
                        key = String.valueOf(bundle.get("KEY_CODE"));
                    }
                }
                String str = "com.fenmezo.intent.action.speed_dial : " + key;
                Logger.logInfo(logTag, "str = " + str);
                }
            }
            // Speed-dial numbers are read from an encrypted preferences file named after the
            // package plus the _preferences_new suffix.
            SharedPreferences prefs = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
            JSONArray array = new JSONArray();
            if (key != null) {
                // For example, KEY_CODE 4 gives selectedKey 4, reads speedDialFour and adds
                // {channelIndex: speedDialFour, teluri: stored value or empty string}.
                int selectedKey = Integer.parseInt(key);
                String teluri = "";

                Logger.logInfo(logTag, "Number pressed is = " + selectedKey);

                switch (selectedKey) {

                    // Key 1 ends processing here, with no UI update and no foregrounding.
                    case 1:
                        return;
                    case 2:
                        teluri = prefs.getString("speedDialTwo", "");
                        JSONObject object = new JSONObject();
                        object.put("channelIndex", "speedDialTwo");
                        object.put("teluri", teluri);
                        array.put(object);
                        break;
                    case 3:
                        teluri = prefs.getString("speedDialThree", "");
                        JSONObject object1 = new JSONObject();
                        object1.put("channelIndex", "speedDialThree");
                        object1.put("teluri", teluri);
                        array.put(object1);
                        break;
                    case 4:
                        teluri = prefs.getString("speedDialFour", "");
                        JSONObject object2 = new JSONObject();
                        object2.put("channelIndex", "speedDialFour");
                        object2.put("teluri", teluri);
                        array.put(object2);
                        break;
                    case 5:
                        teluri = prefs.getString("speedDialFive", "");
                        JSONObject object3 = new JSONObject();
                        object3.put("channelIndex", "speedDialFive");
                        object3.put("teluri", teluri);
                        array.put(object3);
                        break;
                    case 6:
                        teluri = prefs.getString("speedDialSix", "");
                        JSONObject object4 = new JSONObject();
                        object4.put("channelIndex", "speedDialSix");
                        object4.put("teluri", teluri);
                        array.put(object4);
                        break;
                    case 7:
                        teluri = prefs.getString("speedDialSeven", "");
                        JSONObject object5 = new JSONObject();
                        object5.put("channelIndex", "speedDialSeven");
                        object5.put("teluri", teluri);
                        array.put(object5);
                        break;
                    case 8:
                        teluri = prefs.getString("speedDialEight", "");
                        JSONObject object6 = new JSONObject();
                        object6.put("channelIndex", "speedDialEight");
                        object6.put("teluri", teluri);
                        array.put(object6);
                        break;
                    case 9:
                        teluri = prefs.getString("speedDialNine", "");
                        JSONObject object7 = new JSONObject();
                        object7.put("channelIndex", "speedDialNine");
                        object7.put("teluri", teluri);
                        array.put(object7);
                        break;
                    // 223 can arrive only through the KEY_CODE extra, since the RG key-event path
                    // produces digits 1 to 9 only; it maps to the speedDialSOS entry.
                    case 223:
                        teluri = prefs.getString("speedDialSOS", "");
                        JSONObject object8 = new JSONObject();
                        object8.put("channelIndex", "speedDialSOS");
                        object8.put("teluri", teluri);
                        array.put(object8);
                        break;
                    // Any other number leaves the array empty.
                    default:
                }
            } else {
                Logger.logInfo(logTag, "Key Number Value is NULL!!!");
            }

            // The observer receives the array even when it is empty, unless the speed-dial UI is
            // disabled.
            if(!PoCMacro.speedDialUiDisabled){
		UIController.getInstance().getSpeedDialObserver().onSpeedDialList(array);
            }

            // Reads the first entry, so an empty array makes getJSONObject(0) throw a
            // JSONException that the catch below handles. Foregrounding happens only when a number
            // is stored for the key and the app is not yet ready.
            if ((!array.getJSONObject(0).getString("teluri").equals("")) && !DroidApiManager.getInstance().isAppReady()) {
                Logger.logInfo(logTag, "-----------------Application in Backgroud Launching the app-------------");
                if (PoCMacro.bringToFrontDisabled)
                    return;
                // Display mode 21 is passed unless the keyguard is locked, in which case mode 1 is
                // passed.
                int displayMode = 21;
                if(KeyGaurdManager.getInstance().isKeyguardLocked()) {
                    //Device is locked so set as Lock mode
                    displayMode = 1;
                }
                if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(displayMode);
                }
            }
        } catch (Exception e) {
            // Every failure in this method, parsing and missing entries included, is logged only
            // when detailed logging is on.
            Logger.logIfDetailedEnabled(logTag, "Exception during SPEEDDIALkeys onReceive");
        }
    }
}
