/*
 * Passes calls from the Cordova web layer to the alert delegator singleton and reports back
 * through the callback. execute matches the action string against a fixed set of names, reads
 * arguments out of the JSON array, calls the matching delegator or global-settings method, and
 * sends OK or ERROR. Most branches reply before returning. The emergency-alert branch replies
 * later from a worker thread, and the reset-tone and generic API branches return true without
 * sending any result. An exception that escapes a branch, or an action with no match, falls
 * through to the shared ERROR reply at the end.
 */
package com.fenmezo.jsplugin;

import com.sylenor.apis.CCFPoCAlertDelegator;
import com.sylenor.apis.CCFLoneWorkerHandlerDerivedAPIDelegator;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.ccfLogger;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

public class PoCAlertPlugin extends CordovaPlugin
{
   private static final String TAG="com.fenmezo.jsplugin.PoCAlertPlugin";

   /**
    * These action names must match, case included, the strings the JavaScript side passes to exec;
    * String.equals below is case-sensitive.
    */
   private static final String RESET_TONE_PLAY = "resetTonePlay";
   private static final String ALERT_DISMISSED = "alertDismissed";
   private static final String PTX_ALERT_DISMISSED = "PTXAlertDismissed";
   private static final String SEND_EMR_ALERT = "sendEmergencyAlert";
   private static final String SET_ALERT_TONE_PLAYED = "SetAlertTonePlayed";
   private static final String PLAY_ALERT_TONE = "PlayAlertTone";
   private static final String IS_ALERT_TONE_PLAYED = "isAlertTonePlayed";
   private static final String IS_GSM_CALL_ACTIVE = "isGsmCallActive";
   private static final String DISPLAY_TOAST_MSG = "displayToastMsg";
   private static final String SEND_STATUS_MESSAGE = "sendStatusMessage";
   private static final String GENRIC_API_CALL = "genericApiCall";
   private static final String GENRIC_API_FETCH = "genericApiFetch";
   private static final String PRE_ALARM_DIALOG_CANCEL = "cancelOnPreAlarmDialog";

   @Override
   public boolean execute(String action, JSONArray data, final CallbackContext callbackContext) {
       // Declared final so the anonymous Runnable in the emergency branch can capture it.
       final CCFPoCAlertDelegator alertManger = CCFPoCAlertDelegator.getInstance();

       try {
           // This null check only guards the log line. Branches that read data without their own
           // check throw on null, and the outer catch turns that into ERROR.
           if (data != null) {
               ccfLogger.debug(TAG, "PoCAlertPlugin UI -> Platform JSON = " + data.toString());
           }

           if (action.equals(RESET_TONE_PLAY)) {

               // The tone-played flag is cleared before AlertManager resets its tone player, so both
               // are clear once this returns. This branch returns true without sending a plugin
               // result.
               CCFGlobalSettingsAPIDelegator.setTonePlayFlag(false);
               ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED RESET_TONE_PLAY Plugin");
               ccfLogger.debug(TAG, "RESET_TONE_PLAY Plugin");
               alertManger.resetTonePlay();
               return true;
           } else if(action.equals(PTX_ALERT_DISMISSED)) {

               // Expects data shaped as [[{"tone": ..., "lock": ...}]]. If element 0 is not an
               // array, the exception is swallowed and jsonObj stays null, so nothing is dismissed
               // but OK is still sent.
               JSONArray jsonObj = null;

               if (data != null) {

                   try {
                       jsonObj = data.getJSONArray(0);
                   } catch (Exception e) { }

                   if (jsonObj != null) {

                       JSONObject jobject = jsonObj.getJSONObject(0);
                       String tone_status = jobject.getString("tone");
                       String lock_status = jobject.getString("lock");
                       // Boolean.parseBoolean gives true only for "true" in any case; any other
                       // text, such as "yes", gives false. A missing key makes getString throw,
                       // which ends in ERROR.
                       boolean tone = Boolean.parseBoolean(tone_status);
                       boolean lock=Boolean.parseBoolean(lock_status);
                       // A failure inside ptxAlertDismissed is only logged, so the caller still
                       // receives OK below.
                       try {
                           alertManger.ptxAlertDismissed(tone,lock);
                       }catch(Exception ex){
                           ccfLogger.debug(TAG, "---"+ex.getMessage());
                       }
                       ccfLogger.debug(TAG,"----------PTX_ALERT_DISMISSED isTone---"+tone+"isLock:"+lock);

                   }
               }
               callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
               return true;
           }else if (action.equals(ALERT_DISMISSED)) {

               ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED ALERT_DISMISSED Plugin");
               ccfLogger.debug(TAG, "ALERT_DISMISSED Plugin");
               JSONArray jsonObj = null;
               // isCall stays false when data is null or element 0 is not an array. The second
               // argument to alertDismissed is false in every case from this plugin.
               boolean isCall = false;
               if (data != null) {
                   try {
                       jsonObj = data.getJSONArray(0);
                   } catch (Exception e) {
                   }

                   if (jsonObj != null) {
                       JSONObject jobject = jsonObj.getJSONObject(0);
                       String call = jobject.getString("call");
                       isCall = Boolean.parseBoolean(call);
                       ccfLogger.debug(TAG, "----------ALERT_DISMISSED isCall---" + isCall);

                   }
               }
               alertManger.alertDismissed(isCall, false);
               callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
               return true;
           } else if (action.equals(SET_ALERT_TONE_PLAYED)) {
               ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED SET_ALERT_TONE_PLAYED Plugin");
               ccfLogger.debug(TAG, "SET_ALERT_TONE_PLAYED Plugin");
               // getBoolean(0) accepts a JSON boolean or the string "true"/"false". Any other
               // value throws, and the outer catch sends ERROR and returns false.
               if (data != null) {
                   alertManger.setTonePlayed(data.getBoolean(0));
                   callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                   return true;
               } else {
                   callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                   return false;
               }
           } else if (action.equals(PLAY_ALERT_TONE)) {

               ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED PLAY_ALERT_TONE Plugin");
               // data.getInt(0) is read twice, once for the log and once for the call, and the
               // same value reaches playAlertTone.
               ccfLogger.debug(TAG, "PLAY_ALERT_TONE Plugin data.getInt(0) :: " + data.getInt(0));
               alertManger.playAlertTone(data.getInt(0));
               callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
               return true;
           } else if (action.equals(IS_ALERT_TONE_PLAYED)) {

               ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED IS_ALERT_TONE_PLAYED Plugin");
               ccfLogger.debug(TAG, "IS_ALERT_TONE_PLAYED Plugin");
               boolean isTonePlayed = alertManger.isAlertTonePlayed();
               // The flag is returned to JavaScript as the success value.
               callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, isTonePlayed));
               return true;
           } else if (action.equals(IS_GSM_CALL_ACTIVE)) {

               ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED IS_GSM_CALL_ACTIVE Plugin");
               ccfLogger.debug(TAG, "IS_GSM_CALL_ACTIVE Plugin");
               boolean isGsmCallActive = alertManger.isDeviceOnGsmCall();
               callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, isGsmCallActive));
               return true;
           } else if (action.equals(DISPLAY_TOAST_MSG)) {

               ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED DISPLAY_TOAST_MSG Plugin");
               ccfLogger.debug(TAG, "DISPLAY_TOAST_MSG");
               // Expects data shaped as [[{"toastMsgStr": "..."}]]. Any other shape throws before
               // the toast is shown.
               JSONArray jsonArray = data.getJSONArray(0);
               String tvMsg = jsonArray.getJSONObject(0).getString("toastMsgStr");
               alertManger.displayToastMsg(tvMsg);
               callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
               return true;
           } else if (action.equals(GENRIC_API_CALL)) {

               // Only element 0 must be a JSON object. No plugin result is sent from here, so the
               // JavaScript callback gets nothing from this branch.
               alertManger.callGenericApi(data.getJSONObject(0));

               return true;
           } else if (action.equals(GENRIC_API_FETCH)) {

               // Like the generic call above, it forwards element 0 and sends no plugin result.
               alertManger.fetchGenericApi(data.getJSONObject(0));
               return true;

           } else if (action.equals(SEND_EMR_ALERT)) {

               // The emergency alert runs on its own named thread, so execute returns at once. OK
               // is sent from the thread once the alert has been handed over. Exceptions inside
               // the thread are logged and reported to the callback as ERROR.
               new Thread(new Runnable() {
                   @Override
                   public void run() {
                       try {
                           ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.csk2Tag, ccfLogger.uiPltTag, "CALLED SEND_EMR_ALERT Plugin");
                           ccfLogger.debug(TAG, "SEND_EMR_ALERT Plugin");

                           // The emergency flag is cleared before the alert is sent. If reading
                           // data then fails, the flag stays cleared and ERROR is reported.
                           CCFGlobalSettingsAPIDelegator.setEmergencyFlag(false);
                           JSONObject json_obj = data.getJSONObject(0);
                           alertManger.sendEmergencyAlert(json_obj);
                           callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));

                       } catch (Exception e) {
                           ccfLogger.debug(TAG, "SEND_EMR_ALERT Exception: " + e.getMessage());
                           callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                       }
                   }
               }, "Thread-sendEmrgAlert").start();

               // Returns before the thread has run. Errors in data surface only through the
               // thread's ERROR result, never through this return value.
               return true;

           } else if (action.equals(SEND_STATUS_MESSAGE)) {

               // The whole argument array is passed on. A returned id of -1 means failure and
               // gives ERROR; any other id, for example 42, is sent back with OK.
               long messageId = alertManger.sendStatusMessage(data);
               if (messageId != -1) {
                   ccfLogger.debug(TAG, "PoCAlertPlugin ------sendStatusMessage success Exit");
                   callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK,messageId));
               } else {
                   callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
               }
               return true;
           } else if (action.equals(PRE_ALARM_DIALOG_CANCEL)) {

               ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED PRE_ALARM_DIALOG_CANCEL Plugin");
               ccfLogger.debug(TAG, "PRE_ALARM_DIALOG_CANCEL");

               // Both values come from the object at element 0. If either key is missing or has
               // the wrong type, the call throws before the lone-worker delegator is reached.
               boolean isStartPreAlarm = data.getJSONObject(0).getBoolean("isResetAlarm");
               int alarmTimout = data.getJSONObject(0).getInt("detectionEvent");

               CCFLoneWorkerHandlerDerivedAPIDelegator.getDerivedInstance().onCancelOnPreAlarmDialog(isStartPreAlarm, alarmTimout);

               callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
               return true;
           }

        } catch (Exception e) {
           // Only the exception is logged here; control then falls through to the shared ERROR
           // reply.
           ccfLogger.debug(TAG, "Exception in PoCAlertPlugin execute():" + e);
        }

        // Reached for an unknown action or after a caught exception. Returning false tells Cordova
        // the action was not handled.
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
        return false;
   }
}
