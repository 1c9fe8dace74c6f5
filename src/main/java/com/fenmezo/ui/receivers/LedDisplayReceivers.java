/*
 * Receives broadcasts from the LED display side and routes each one by its action string.
 * Screen-info broadcasts record the visible screen in the static currentScreen, tell the settings
 * controller about it, and pick the text for the LED. Emergency broadcasts turn person-down and
 * lone-worker mode on or off, or declare and cancel an emergency, and answer through
 * LedDisplayLibrary.sendResponse with a JSON of reqid and result. Other actions collect logs,
 * switch console logging, or apply settings to the UI controller and the native settings layer.
 * The static fields keep their values across receiver instances and are read through
 * getDisplayState and the emergency-state checks.
 */
package com.fenmezo.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sylenor.apis.CCFSecretOptionAPIDelegator;
import com.sylenor.apis.GroupAPIImpls;
import com.sylenor.apis.SettingsAPIImpls;
import com.sylenor.enums.EnumAvailabilityStatus;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.api.EnumEmergencyKeyEvent;
import com.fenmezo.calls.CallHandler;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.platform.LedDisplayLibrary;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in static fields, so values set by one broadcast are still there for the next
 * one, whatever receiver instance handles it.
 */
public class LedDisplayReceivers extends BroadcastReceiver
{
    private static final String TAG = "LedDisplayReceivers";
    /**
     * Set true only when a person-down enable request arrives while FEATURE_EMRG_CALLS_ALERTS is
     * on, and cleared by any disable request. It is one of the two conditions that let a
     * person-down state change declare or cancel an emergency.
     */
    public static boolean personDownActive = false;
    /**
     * The lone-worker counterpart of personDownActive. It follows the same rules and is set by the
     * lone-worker setting requests.
     */
    public static boolean loneWorkerActive = false;
    /**
     * The declaration order sets the ordinals: invalid_screen 0, Camped_Group_Screen 1,
     * Contact_list 2, IPA_list 3, Emergency_list 4. The screen-info handling compares incoming
     * extra values against these ordinals.
     */
    public enum Screenstate {
        invalid_screen,
        Camped_Group_Screen,
        Contact_list,
        IPA_list,
        Emergency_list;

        /**
         * Builds a new array on each call with all five constants in declaration order, which is
         * the same content as values().
         */
        public static Screenstate[] getAllScreens()
        {
            return new Screenstate[] {invalid_screen, Camped_Group_Screen, Contact_list
                    , IPA_list, Emergency_list};
        }

    }

    /**
     * Starts as invalid_screen until the first usable screen-info broadcast arrives. It is written
     * from onReceive and read without synchronization.
     */
    public static Screenstate currentScreen = Screenstate.invalid_screen;

    /**
     * Returns the last screen recorded by onReceive. This can be the Camped_Group_Screen value
     * stored while the device was offline.
     */
    public static Screenstate getDisplayState()
    {
       return currentScreen;
    }
    /**
     * bitPos is 1-based: the mask is 1 << (bitPos - 1). For example, num 5 (binary 101) with
     * bitPos 3 gives mask 4, 5 & 4 = 4, so the result is true. With bitPos 2 the mask is 2, 5 & 2
     * = 0, so the result is false. The callers here only pass positions 1 to 5.
     */
    public static boolean isFlagSet(int num, int bitPos) {
        return (num & (1 << (bitPos - 1))) > 0;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing intent or action is logged and dropped. Every branch below compares against
        // getAction(), so this check must come first.
        if (intent == null || intent.getAction() == null) {
            Logger.logInfo(TAG, "Invalid Intent/Action received: " );
            return;
        }
        Logger.logInfo(TAG,"Intent received: " + intent );
        Logger.logInfo(TAG,"Action" + intent.getAction() );

        // Screen-info updates. A broadcast without EXTRA_CURRENT_SCREEN changes nothing.
        if ("com.mcx.intent.action.CURRENT_SCREEN_INFO".equals(intent.getAction())) {
            if(!intent.hasExtra("EXTRA_CURRENT_SCREEN"))
            {
                Logger.logInfo(TAG, "EXTRA_CURRENT_SCREEN is not passed ");
                return;
            }
             Logger.logInfo(TAG, "Extra current screen:" + intent.getIntExtra("EXTRA_CURRENT_SCREEN", -1));

             // While offline, only the home values 0 and 1 are kept, recorded as
             // Camped_Group_Screen so the state can be used later. Any other value is dropped
             // without changing state. In both cases nothing is sent to the controller or the LED.
             if(!GlobalSettingsAgent.getInstance().isNetworkConnected()) {
                 Logger.logInfo(TAG, "Not connected to network so ignoring");

                 //check and store the camped_group_screen intent to use later on
                 if(0 == intent.getIntExtra("EXTRA_CURRENT_SCREEN", 0) || Screenstate.Camped_Group_Screen.ordinal() == intent.getIntExtra("EXTRA_CURRENT_SCREEN", 0))
                 {
                     Logger.logInfo(TAG, "Storing the camped group screen, in case if needed");
                     currentScreen = Screenstate.Camped_Group_Screen;
                     return;
                 }
             }
             else {
                 // During an emergency call, home-screen updates (0 or 1) are dropped so the LED
                 // keeps its emergency content. Other screen values are still processed.
                 if(EmrgCallsManager.emrgCallInProgress && (0 == intent.getIntExtra("EXTRA_CURRENT_SCREEN", 0) || Screenstate.Camped_Group_Screen.ordinal() == intent.getIntExtra("EXTRA_CURRENT_SCREEN", 0)))
                 {
                     Logger.logInfo(TAG, "During emergency, no screen updates entertained from OEM");
                     return;
                 }

                 try {
                     JSONObject reqJson = new JSONObject();
                     int currScrvalue = intent.getIntExtra("EXTRA_CURRENT_SCREEN",0);
                     // Values 0 and 1 both map to Camped_Group_Screen with screenstate 1. Values
                     // 2, 3 and 4 map to the screen with that ordinal and the same screenstate
                     // number. For example, 3 gives IPA_list with screenstate 3.
                     switch (currScrvalue)
                     {
                         case 0:
                             currentScreen = Screenstate.Camped_Group_Screen;
                             reqJson.put("screenstate", 1);
                             break;
                         case 1:
                             currentScreen = Screenstate.Camped_Group_Screen;
                             reqJson.put("screenstate", 1);
                             Logger.logInfo(TAG, "App home screen state received: ");
                             break;
                         case 2:
                             currentScreen = Screenstate.Contact_list;
                             reqJson.put("screenstate", 2);
                             break;
                         case 3:
                             currentScreen = Screenstate.IPA_list;
                             reqJson.put("screenstate", 3);
                             break;
                         case 4:
                             currentScreen = Screenstate.Emergency_list;
                             reqJson.put("screenstate", 4);
                             break;
                         // Value 6 only refreshes the LED with the ambient-call text when an
                         // ambient call is active. It returns before notifying the controller, so
                         // currentScreen is left unchanged.
                         case 6:
                             if(POCMisc.getInstance().isAmbientCallActive()) {
                                 Logger.logInfo(TAG, "Ambient call active, show the ambient string");
                                 LedDisplayLibrary.getInstance().displayText(LedDisplayLibrary.getInstance().getAmbientCallText());
                             } else {
                                 Logger.logInfo(TAG, "Ambient call not active, nothing to show");
                             }
                             return;
                         // Any other value, such as 5 or -1, leaves currentScreen as it was.
                         // Execution still reaches notifyScreenState below, with an empty JSON
                         // object.
                         default:
                             Logger.logInfo(TAG, "Invalid screen state received: ");
                             break;
                     }

                     //broadcast the screen change for other loop back clients
                     UIController.getInstance().getSettingsController().notifyScreenState(reqJson);
                     // The LED text is only rewritten here for the camped group screen. If ambient
                     // is not allowed, the no-group text is shown. If it is allowed, the
                     // ambient-call text is shown while an ambient call is active, and the camped
                     // group text otherwise.
                     if(Screenstate.Camped_Group_Screen == currentScreen) {
                         if(POCMisc.getInstance().isAmbientAllowed()){
                             if(POCMisc.getInstance().isAmbientCallActive()) {
                                 Logger.logInfo(TAG, "Ambient call active, show the ambient string");
                                 LedDisplayLibrary.getInstance().displayText(LedDisplayLibrary.getInstance().getAmbientCallText());
                             } else {
                                 LedDisplayLibrary.getInstance().displayText(LedDisplayLibrary.getInstance().getCampedGroupText());
                             }
                         } else {
                             LedDisplayLibrary.getInstance().displayText(LedDisplayLibrary.getInstance().getNoGroupText());
                         }
                     }
                 } catch (Exception e) {
                     // Failures are only logged. currentScreen may already have been updated
                     // before the exception.
                     Logger.logInfo(TAG, "Exception on LED_CURRENT_SCREEN_INFO " + e.getMessage());
                 }
             }
        }
        else if ("com.mcx.intent.action.SEND_IPA".equals(intent.getAction()))
        {
            // Without EXTRA_PTT_URI the broadcast is ignored.
            if(intent.hasExtra("EXTRA_PTT_URI")) {
                try {
                    // getStringExtra returns null when the extra is not a String. isEmpty then
                    // throws, and the catch below logs the exception.
                    String PTTURI = intent.getStringExtra("EXTRA_PTT_URI");

                    if (!PTTURI.isEmpty()) {
                        // The URI is passed on as received, with the fixed second argument 2.
                        CallHandler.getInstance().sendPersonalAlert(PTTURI, 2);
                    } else {
                        Logger.logInfo(TAG, "SEND_IPA received empty uri ");
                    }

                } catch (Exception e) {
                    Logger.logInfo(TAG, "Exception on SEND_IPA " + e.getMessage());
                }
            }
        }
        else if ("com.mcx.intent.action.EMERGENCY_EXTRA".equals(intent.getAction()))
        {
            // Only the first extra found is handled, checked in this order: PERSON_DOWN_SETTING,
            // LONEWORKER_SETTING, PERSON_DOWN_STATE, LONEWORKER_STATE. The reqid values are:
            // person-down enable 1 and disable 2, declare 3 and cancel 4; lone-worker enable 5 and
            // disable 6, declare 7 and cancel 8. A result of 1 means the request was done and 0
            // means it was refused.
            try {
                JSONObject reqJson = new JSONObject();
                 if(intent.hasExtra("EXTRA_PERSON_DOWN_SETTING")) {
                     int personDownSettings = intent.getIntExtra("EXTRA_PERSON_DOWN_SETTING", 0);
                     // Only 1 means enable; any other value, including a non-int extra read as 0,
                     // means disable. Enabling needs FEATURE_EMRG_CALLS_ALERTS: without it the
                     // flag is left unchanged and the result is 0. Disabling always succeeds.
                     if( 1 == personDownSettings)
                     {
                         reqJson.put("reqid",1);
                         boolean bEmergencyCallsEnabled = POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS);
                         if(bEmergencyCallsEnabled)
                         {
                             personDownActive  = true;
                             reqJson.put("result",1);
                         }
                         else
                         {
                             reqJson.put("result",0);
                         }
                     }
                     else
                     {
                         personDownActive  = false;
                         reqJson.put("reqid",2);
                         reqJson.put("result",1);
                     }

                    // A response is sent for both the enable and the disable path.
                    LedDisplayLibrary.getInstance().sendResponse(reqJson);

                 }
                 else  if(intent.hasExtra("EXTRA_LONEWORKER_SETTING")) {
                     int loneWorkerSettings = intent.getIntExtra("EXTRA_LONEWORKER_SETTING", 0);
                     // Same rules as person-down: only 1 enables, and enabling depends on the
                     // emergency feature bit. Disabling always reports success.
                     if( 1 == loneWorkerSettings)
                     {
                         reqJson.put("reqid",5);
                         boolean bEmergencyCallsEnabled = POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS);
                         if(bEmergencyCallsEnabled)
                         {
                             loneWorkerActive  = true;
                             reqJson.put("result",1);
                         }
                         else
                         {
                             reqJson.put("result",0);
                         }
                     }
                     else
                     {
                         loneWorkerActive  = false;
                         reqJson.put("reqid",6);
                         reqJson.put("result",1);
                     }

                     LedDisplayLibrary.getInstance().sendResponse(reqJson);
                 }
                 else if(intent.hasExtra("EXTRA_PERSON_DOWN_STATE")) {
                     int personDownSettings = intent.getIntExtra("EXTRA_PERSON_DOWN_STATE", 0);
                     // 1 declares an emergency and any other value cancels it. Each goes through
                     // the same accessories-receiver entry point a hardware emergency key uses.
                     // Either the person-down flag or the feature bit on its own is enough to
                     // allow the action. Otherwise nothing is raised and the result is 0.
                     if( 1 == personDownSettings)
                     {
                         reqJson.put("reqid",3);
                         if(personDownActive || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS))
                         {
                             UIController.getInstance().getAccessoriesReceiver().onEmergencyKeyEvent(EnumEmergencyKeyEvent.ENUM_EVENT_DECLARE.getValue());
                             reqJson.put("result",1);
                         }
                         else
                         {
                             reqJson.put("result",0);
                         }
                     }
                     else
                     {
                         reqJson.put("reqid",4);
                         if(personDownActive|| POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS))
                         {
                             UIController.getInstance().getAccessoriesReceiver().onEmergencyKeyEvent(EnumEmergencyKeyEvent.ENUM_EVENT_CANCEL.getValue());
                             reqJson.put("result",1);
                         }
                         else
                         {
                             reqJson.put("result",0);
                         }
                     }
                     LedDisplayLibrary.getInstance().sendResponse(reqJson);
                 }
                 else if(intent.hasExtra("EXTRA_LONEWORKER_STATE")) {
                     int loneWorkerSettings = intent.getIntExtra("EXTRA_LONEWORKER_STATE", 0);
                     // Lone-worker state changes follow the person-down state rules, with
                     // loneWorkerActive as the flag and reqids 7 and 8.
                     if( 1 == loneWorkerSettings)
                     {
                         reqJson.put("reqid",7);
                         if(loneWorkerActive || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS))
                         {
                             UIController.getInstance().getAccessoriesReceiver().onEmergencyKeyEvent(EnumEmergencyKeyEvent.ENUM_EVENT_DECLARE.getValue());
                             reqJson.put("result",1);
                         }
                         else
                         {
                             reqJson.put("result",0);
                         }
                     }
                     else
                     {
                         reqJson.put("reqid",8);
                         if(loneWorkerActive|| POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS))
                         {
                             UIController.getInstance().getAccessoriesReceiver().onEmergencyKeyEvent(EnumEmergencyKeyEvent.ENUM_EVENT_CANCEL.getValue());
                             reqJson.put("result",1);
                         }
                         else
                         {
                             reqJson.put("result",0);
                         }
                     }
                     LedDisplayLibrary.getInstance().sendResponse(reqJson);
                 }
                 else
                 {
                     // When none of the four extras is present, no response is sent at all.
                     Logger.logInfo(TAG, "No Extra's on ACTION_EMERGENCY_EXTRA ");
                 }

            } catch (Exception e) {
                Logger.logInfo(TAG, "Exception on ACTION_EMERGENCY_EXTRA " + e.getMessage());
            }
        }
        else if("com.mcx.intent.action.COLLECT_PTT_LOGS".equals(intent.getAction()))
        {
            //Call the logger function to copy the logs into sdcard
            Logger.logInfo(TAG, "Calling function to copy logs to sdcard");
            // No extras are read for this action. The copy is started through the delegator, and
            // this handler does not check its outcome.
            CCFSecretOptionAPIDelegator.getInstance().copyPttFilesToSdCard();
            Logger.logInfo(TAG, "Done Calling function to copy logs to sdcard. Now waiting to complete.");
        }

        else if("com.mcx.intent.action.CONSOLE_LOGGING".equals(intent.getAction())) {
            // Any non-zero value turns console logging on and file logging off; zero does the
            // reverse. The two are always set to opposite values.
            if(intent.hasExtra("EXTRA_CONSOLE_LOG_SETTING"))
            {
                boolean status = false;
                if(0 != intent.getIntExtra("EXTRA_CONSOLE_LOG_SETTING",0)) {
                    status = true;
                }
                Logger.logInfo(TAG, "Calling function to turn console on/off and file logging off/on: status:"+status);
                CCFSecretOptionAPIDelegator obj = CCFSecretOptionAPIDelegator.getInstance();
                obj.setPrintLogToConsoleEnabled(status);
                obj.setPrintLogToLogfileEnabled(!status);
            }
        } else if("com.mcx.intent.action.PTT_SETTINGS".equals(intent.getAction()) || "com.mcx.intent.action.PORTAL_CONFIG_INFO".equals(intent.getAction())) {
            if (intent.hasExtra("EXTRA_WIFI_LTE_SETTING")) {
                // 1 enables Wi-Fi use and 2 disables it; -1 and any other value are ignored. The
                // setting goes to the UI settings controller first, then to the native layer. If
                // the JSON put fails, the break skips both updates.
                int onOff = intent.getIntExtra("EXTRA_WIFI_LTE_SETTING", -1);
                if (onOff != -1) {
                    JSONObject obj = new JSONObject();
                    switch (onOff) {
                        case 1:
                            try {
                                obj.put("usewifienabled", true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                break;
                            }
                            UIController.getInstance().getSettingsController().updateSettings(obj);
                            // Update the native layer
                            SettingsAPIImpls.SettingsAPIImplsHelper.getInstance().saveSettingsFromUi(obj);
                            break;
                        case 2:
                            try {
                                obj.put("usewifienabled", false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                break;
                            }
                            UIController.getInstance().getSettingsController().updateSettings(obj);
                            // Update the native layer
                            SettingsAPIImpls.SettingsAPIImplsHelper.getInstance().saveSettingsFromUi(obj);
                            break;
                    }
                }
            }
            if (intent.hasExtra("EXTRA_PRESENCE_CHANGE") ) {

                try {
                    EnumAvailabilityStatus availabilityStatus;
                    availabilityStatus = EnumAvailabilityStatus.ENUM_INVALID_AVAIL_STS;
                    // Only the ordinals of ENUM_AVAILABLE and ENUM_DND map to a status. Any other
                    // value passes ENUM_INVALID_AVAIL_STS to setAvailabilityStatus.
                    int currScrvalue = intent.getIntExtra("EXTRA_PRESENCE_CHANGE", EnumAvailabilityStatus.ENUM_AVAILABLE.ordinal());
                    if(EnumAvailabilityStatus.ENUM_AVAILABLE.ordinal() == currScrvalue)
                    {
                        availabilityStatus = EnumAvailabilityStatus.ENUM_AVAILABLE;
                    }
                    else if(EnumAvailabilityStatus.ENUM_DND.ordinal() == currScrvalue)
                    {
                        availabilityStatus = EnumAvailabilityStatus.ENUM_DND;
                    }
                    UIController.getInstance().setAvailabilityStatus(availabilityStatus,true);

                } catch (Exception e) {
                    Logger.logInfo(TAG, "Exception on LED_PRESENCE_CHANGE " + e.getMessage());
                }
            }

            if (intent.hasExtra("EXTRA_SCAN_CHANGE") ) {

                try {
                    KN_FEATURE_SET_BITS tgscFeatureBits = KN_FEATURE_SET_BITS.FEATURE_SCAN_LIST_SUPPORT;
                    Logger.logInfo(TAG, "TGSC_FEATURE: " + POCMisc.getInstance().isFeatureBitEnabled(tgscFeatureBits) + "scane mode change capability: " + GlobalSettingsAgent.scanChangeCapability);
                    // A scan change needs both the scan-list feature bit and scanChangeCapability
                    // equal to 1. Otherwise the request is refused with reqid 9 and result 0.
                    if (!POCMisc.getInstance().isFeatureBitEnabled(tgscFeatureBits) || GlobalSettingsAgent.scanChangeCapability != 1){
                        JSONObject reqJson = new JSONObject();
                        reqJson.put("reqid", 9);
                        reqJson.put("result", 0);
                        LedDisplayLibrary.getInstance().sendResponse(reqJson);
                    } else {
                        // 0 turns scan mode off. Any other value turns it on, including the -1
                        // read when the extra is not an int.
                        int currScrvalue = intent.getIntExtra("EXTRA_SCAN_CHANGE",-1);
                        boolean isScanInd =  true;
                        if(0 == currScrvalue ) {
                            isScanInd =  false;
                        }
                        // The default group id and the waiting period are taken from the first
                        // entry of the group settings. A missing key leaves the id null and the
                        // waiting period false.
                        JSONObject groupJson = GroupAPIImpls.GroupAPIImplsHelper.getInstance().getGroupSettings().getJSONObject(0);
                        String defaultGroupId = null;
                        boolean waitPeriod = false;
                        if (groupJson.has("defaultgrpId")) {
                            defaultGroupId = groupJson.getString("defaultgrpId");
                        }

                        if (groupJson.has("waitingPeriod")) {
                            waitPeriod = groupJson.getBoolean("waitingPeriod");
                        }

                        JSONObject reqJson = GroupAPIImpls.GroupAPIImplsHelper.getInstance().queryGroups(defaultGroupId, isScanInd, waitPeriod);
                        // On success the scan mode and the LED scan flag are set, and no response
                        // is sent from here. Error code 1147 is answered with result 1, and any
                        // other error with result 0. A result without errorCode throws in getInt,
                        // which the catch only logs.
                        if(reqJson.getBoolean("statusCode"))
                        {
                            GlobalSettingsAgent.scanModeEnabled = isScanInd;
                            LedDisplayLibrary.getInstance().setScanModeFlag(true);
                        }
                        else if(reqJson.getInt("errorCode") == 1147)
                        {
                            reqJson = new JSONObject();
                            reqJson.put("reqid", 9);
                            reqJson.put("result", 1);
                            LedDisplayLibrary.getInstance().sendResponse(reqJson);
                        }
                        else
                        {
                            reqJson = new JSONObject();
                            reqJson.put("reqid", 9);
                            reqJson.put("result", 0);
                            LedDisplayLibrary.getInstance().sendResponse(reqJson);
                        }
                    }

                } catch (Exception e) {
                    Logger.logInfo(TAG, "Exception on LED_SCAN_CHANGE " + e.getMessage());
                }
            }
            // 0 turns the alert tone off and any other value turns it on. The setting is written
            // to both the UI controller and the native layer.
            if(intent.hasExtra("EXTRA_ALERT_TONE")) {
                try {
                    JSONObject obj = new JSONObject();
                    int tone = intent.getIntExtra("EXTRA_ALERT_TONE",0);
                    boolean playTone =  true;
                    if(0 == tone ) {
                        playTone =  false;
                    }
                    obj.put("SUITonePlay", playTone);
                    UIController.getInstance().getSettingsController().updateSettings(obj);
                    // Update the native layer
                    SettingsAPIImpls.SettingsAPIImplsHelper.getInstance().saveSettingsFromUi(obj);
                } catch (Exception e) {
                    Logger.logInfo(TAG, "Exception on EXTRA_ALERT_TONE " + e.getMessage());
                }
            }

            if (intent.hasExtra("EXTRA_VOICE_ANNOUNCEMENT")) {
                try {
                    JSONObject obj = new JSONObject();
                    int tone = intent.getIntExtra("EXTRA_VOICE_ANNOUNCEMENT",0);
                    // 1 maps to chnlAnnouncement 3 and any other value maps to 0. This setting
                    // only reaches the UI settings controller, not saveSettingsFromUi.
                    if(1 == tone ) {
                        obj.put("chnlAnnouncement", 3);
                    } else {
                        obj.put("chnlAnnouncement", 0);
                    }
                    UIController.getInstance().getSettingsController().updateSettings(obj);
                } catch (Exception e) {
                    Logger.logInfo(TAG, "Exception on EXTRA_VOICE_ANNOUNCEMENT " + e.getMessage());
                }
            }
            if (intent.hasExtra("EXTRA_IN_CALL_TONE")) {
                try {
                    JSONObject obj = new JSONObject();
                    int incallMask = intent.getIntExtra("EXTRA_IN_CALL_TONE",-1);
                    // -1 is only read when the extra holds -1 or is not an int. In that case
                    // nothing is applied.
                    if(-1 == incallMask ) {
                        Logger.logInfo(TAG, "No value received in EXTRA_IN_CALL_TONE");
                    } else {
                        obj.put("SUIInCallTonePlay", incallMask);
                        UIController.getInstance().getSettingsController().updateSettings(obj);
                        // The raw mask goes only to the UI controller. The key is removed so the
                        // native layer gets just the per-tone booleans. For example, mask 9
                        // (binary 1001) gives incoming and release true, and the other three
                        // false.
                        obj.remove("SUIInCallTonePlay");
                        // Each bit of the mask enables one in-call alert tone
                        boolean incomingFlag = isFlagSet(incallMask, 1);
                        boolean grantAcquired = isFlagSet(incallMask, 2);
                        boolean free = isFlagSet(incallMask, 3);
                        boolean release = isFlagSet(incallMask, 4);
                        boolean errorBusy = isFlagSet(incallMask, 5);
                        obj.put("incoming", incomingFlag);
                        obj.put("grantAcquired", grantAcquired);
                        obj.put("free", free);
                        obj.put("release", release);
                        obj.put("errorbusy", errorBusy);
                        // Update the native layer
                        SettingsAPIImpls.SettingsAPIImplsHelper.getInstance().saveSettingsFromUi(obj);
                    }
                } catch (Exception e) {
                    Logger.logInfo(TAG, "Exception on EXTRA_INCALL_TONE " + e.getMessage());
                }
            }

        }

    }

}
