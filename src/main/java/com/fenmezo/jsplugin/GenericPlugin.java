/*
 * Bridges calls from the Cordova web layer to native services. execute receives an action string
 * and a JSON argument array, matches the action against the string constants in one if-else chain,
 * and passes the parsed arguments to the derived API delegator, the sub LCD controller, the
 * notification observer or the LED display library. Most branches reply with a result before
 * returning, while a few hand the work to Cordova's thread pool, a new thread or a one-shot
 * scheduled executor and reply from there. Exceptions thrown on the calling thread, unmatched
 * actions and branches that leave the chain without returning all end at the shared ERROR result
 * at the bottom of execute, and pluginInitialize records the first initialized plugin in a static
 * field that getInstance returns.
 */
package com.fenmezo.jsplugin;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;

import androidx.core.text.HtmlCompat;

import com.sylenor.apis.CCFAPIDerivedLedDisplayLibrary;
import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGenericDerivedAPIDelegator;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.ui.util.Logger;
import com.zalvidor.waveoncloudMexico.Constants;
import com.zalvidor.waveoncloudMexico.PocApplication;
import com.zalvidor.waveoncloudMexico.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenericPlugin extends CordovaPlugin {

    /**
     * Holds the fully qualified class name as a literal, so it does not follow the class if the
     * class is moved or renamed.
     */
    private static final String TAG = "com.fenmezo.jsplugin.GenericPlugin";

    /**
     * Action names sent from JavaScript; execute compares the incoming action with equals, so each
     * must match the web side exactly, case included.
     */
    private static final String TAB_SCREEN_TRAVERSAL = "tabScreenTraversal";
    private static final String TAB_TRAVERSAL = "tabTraversal";
    private static final String EXECUTE_GENERIC_API = "executeGenericAPI";
    private static final String IS_TAB_SCREEN_SHOWN = "isTabScreen";
    private static final String DISMISS_SOFT_KEYBOARD = "dismissSoftKeyboard";
    private static final String SHOW_SOFT_KEYBOARD = "showSoftKeyboard";
    private static final String HOME_MCC = "homeMCC";
    private static final String HOME_MNC = "homeMNC";
    private static final String GET_APP_VERSION = "getAppVersion";
    private static final String TRACK_APP_EVENT = "trackAppEvent";
    private static final String WEBUI_LOGS = "webUILogs";
    private static final String WEBUI_KPI_LOGS = "writeKpiLog";
    private static final String AUDITUI_LOGS = "auditUILogs";
    private static final String CALL_SCREEN_TRAVERSAL = "callScreenTraversal";
    private static final String CALL_SCREEN_CONTACT_SELECTED = "callableContactSelected";
    private static final String CLEAR_IPA_QUEUE = "dismissAllAlert";
    private static final String SUB_LCD_ERROR_MSG = "setPttBusy";
    private static final String OPEN_PTT_APP = "openPttApp";
    private static final String UUID_NAME_BASED = "getUUIDNameBased";
    private static final String GET_NETWORK_STATE = "getNetworkState";
    private static final String SEND_CONTACTS_GROUPS_DATA = "sendContactsGroupsData";
    private static final String EULA_CHANGE = "eulaChangeDetected";
    private static final String OPEN_THIRD_PARTY_MAP = "openThirdpartyMapApp";
    private static final String SET_DEVICE_EMERGENCY_STATE = "setDeviceEmrgMode";
    private static final String REGISTER_FOR_WEBVIEWTOUCH = "registerforWebViewTouch";
    private static final String DE_REGISTER_FOR_WEBVIEWTOUCH = "deRegisterforWebViewTouch";
    private static final String SHOW_NOTIFICATION = "showNotification";
    private static final String DISMISS_NOTIFICATION = "dismissNotification";
    private static final String SAVE_INFO_PLT = "saveInfoAtPLT";
    private static final String GET_CLIPBOARD_TEXT = "getClipboardText";
    private static final String SET_CLIPBOARD_TEXT = "setClipboardText";
    private static final String MOVE_TO_BACKGROUND = "moveToBackground";
    private static final String PTX_LAST_ENTRY = "ptxLastEntry";
    private static final String PLAY_TOUCH_TONE = "playTouchTone";
    private static final String POST_CALL_KEEP_ALIVE = "sendKeepAlive";
    private static final String SEND_EEI_EVENT_DATA = "sendEEIEventData";
    private static final String SHOW_KEYBOARD_ON_LED = "showLEDKeyboard";
    private static final String SEND_INFO_ON_LED = "sendInfoOnLED";
    private static final String UPDATE_CAMPED_INFO_ON_LED = "updateCampedGroupOnLED";
    /**
     * This one is a key read inside the webUILogs payload object, not an action name.
     */
    private static final String SENSITIVE_LOG = "sensitiveLog";
    private static final String SEND_METRICO_EVENT_DATA = "sendMetricoEventData";
    private static final String SHOW_SYSTEM_TOAST = "showSystemToast";
    /**
     * Set by the first pluginInitialize call and not cleared in this class; it stays null until a
     * plugin has been initialized.
     */
    private static GenericPlugin instance;

    /**
     * Returns the instance stored by pluginInitialize, or null if no GenericPlugin has been
     * initialized yet, so callers must handle null.
     */
    public static GenericPlugin getInstance() {
        return instance;
    }

    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) {
        try {
            final CCFGenericDerivedAPIDelegator derivedDelegator = CCFGenericDerivedAPIDelegator.getDerivedInstance();
            // The three logging actions are left out of this trace line, so each log write from
            // the web layer does not produce an extra line here; for example "webUILogs" is not
            // traced while "getAppVersion" is. Nothing is traced when args is null.
            if (args != null) {
                if (!(action.equals(WEBUI_LOGS) || action.equals(AUDITUI_LOGS)
                        || action.equals(WEBUI_KPI_LOGS))) {
                    ccfLogger.log(TAG, "GenericPlugin UI -> Platform JSON ------action" + action);
                }
            }
            if (action.equals(TAB_TRAVERSAL)) {

                ccfLogger.logEvent(ccfLogger.defaultModule, ccfLogger.defaultLevel, ccfLogger.defaultSubModule, "CALLED TAB_TRAVERSAL Plugin");
                ccfLogger.log(TAG, "TAB_TRAVERSAL Plugin");
                // onTabTraversal runs on Cordova's thread pool, so execute returns true at once
                // and the OK result is sent only after onTabTraversal has returned on the pool
                // thread.
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        derivedDelegator.onTabTraversal();
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    }
                });
                return true;
            } else if (action.equals(EXECUTE_GENERIC_API)) {

                ccfLogger.logEvent(ccfLogger.defaultModule, ccfLogger.defaultLevel, ccfLogger.defaultSubModule, "CALLED EXECUTE_GENERIC_API Plugin");
                ccfLogger.log(TAG, "EXECUTE_GENERIC_API Plugin");
                // args is read inside the pool task, so a JSONException from getJSONObject is
                // handled by the inner catch rather than by the catch at the bottom of execute.
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            JSONObject jsonObject = args.getJSONObject(0);
                            JSONObject returnObj = derivedDelegator.executeGenericApi(jsonObject);
                            // success(JSONObject) sends an OK result carrying the object returned
                            // by the delegator as its payload.
                            callbackContext.success(returnObj);
                        } catch (JSONException e) {
                            ccfLogger.log(TAG, "Exception GET_HISTORY_THREADS: " + e.getMessage());
                        }
                    }
                });

                return true;
            } else if (action.equals(TAB_SCREEN_TRAVERSAL)) {
                ccfLogger.logEvent(ccfLogger.defaultModule, ccfLogger.defaultLevel, ccfLogger.defaultSubModule, "CALLED TAB_SCREEN_TRAVERSAL Plugin");
                ccfLogger.log(TAG, "TAB_SCREEN_TRAVERSAL Plugin");
                // Unlike the other traversal actions, this one runs on the calling thread and
                // hands over the raw args array without parsing it.
                derivedDelegator.onTabScreenTraversal(args);

                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            } else if (action.equals(CALL_SCREEN_TRAVERSAL)) {

                ccfLogger.logEvent(ccfLogger.defaultModule, ccfLogger.defaultLevel, ccfLogger.defaultSubModule, "CALLED CALL_SCREEN_TRAVERSAL Plugin");
                ccfLogger.log(TAG, "CALL_SCREEN_TRAVERSAL Plugin");
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        derivedDelegator.onCallScreenTraversal();
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    }
                });
                return true;
            } else if (action.equals(CALL_SCREEN_CONTACT_SELECTED)) {

                ccfLogger.logEvent(ccfLogger.defaultModule, ccfLogger.defaultLevel, ccfLogger.defaultSubModule, "CALLED CALL_SCREEN_CONTACT_SELECTED Plugin");
                ccfLogger.log(TAG, "CALL_SCREEN_CONTACT_SELECTED Plugin");
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            // A JSON null first element, or an empty args array (isNull also
                            // returns true for an index past the end), is forwarded as a null
                            // array. Any failure in the delegator is only printed, and OK is still
                            // sent afterwards.
                            JSONArray array = null;
                            if (!args.isNull(0))
                                array = args.getJSONArray(0);
                            derivedDelegator.onCallableContactSelected(array);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    }
                });
                return true;
            } else if (action.equals(POST_CALL_KEEP_ALIVE)) {
                // In this branch the log calls also run on the pool thread, after execute has
                // already returned true.
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        ccfLogger.logEvent(ccfLogger.defaultModule, ccfLogger.defaultLevel, ccfLogger.defaultSubModule, "CALLED POST_CALL_KEEP_ALIVE Plugin");
                        ccfLogger.log(TAG, "POST_CALL_KEEP_ALIVE Plugin");
                        derivedDelegator.sendKeepAlive();
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));

                    }
                });
                return true;
            } else if (action.equals(EULA_CHANGE)) {
                // getBoolean accepts a JSON boolean or the strings "true" and "false"; any other
                // or missing value is swallowed by this catch, and the reply is still OK even
                // though onEulaChange was not called.
                try {
                    derivedDelegator.onEulaChange(args.getBoolean(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));

                return true;
            } else if (action.equals(GET_APP_VERSION)) {

                ccfLogger.logEvent(ccfLogger.defaultModule, ccfLogger.defaultLevel, ccfLogger.defaultSubModule, "CALLED GET_APP_VERSION Plugin");
                ccfLogger.log(TAG, "GET_APP_VERSION Plugin");
                // The version object from the delegator is sent as the OK payload, on the calling
                // thread.
                JSONObject versionObj = derivedDelegator.getAppVersion();
                PluginResult result = new PluginResult(PluginResult.Status.OK, versionObj);
                callbackContext.sendPluginResult(result);
                return true;
            } else if (action.equals(IS_TAB_SCREEN_SHOWN)) {
                ccfLogger.logEvent(ccfLogger.defaultModule, ccfLogger.defaultLevel, ccfLogger.defaultSubModule, "CALLED IS_TAB_SCREEN_SHOWN Plugin");
                ccfLogger.log(TAG, "IS_TAB_SCREEN_SHOWN Plugin");
                // A missing or non-boolean first argument makes getBoolean throw into the outer
                // catch, so the reply becomes ERROR instead of OK.
                derivedDelegator.setTabScreenShown(args.getBoolean(0));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            } else if (action.equals(DISMISS_SOFT_KEYBOARD)) {
                ccfLogger.logEvent(ccfLogger.defaultModule, ccfLogger.defaultLevel, ccfLogger.defaultSubModule, "CALLED DISMISS_SOFT_KEYBOARD Plugin");
                ccfLogger.log(TAG, "DISMISS_SOFT_KEYBOARD Plugin");
                derivedDelegator.dismissSoftKeyboard();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            } else if (action.equals(SHOW_SOFT_KEYBOARD)) {
                ccfLogger.logEvent(ccfLogger.defaultModule, ccfLogger.defaultLevel, ccfLogger.defaultSubModule, "CALLED SHOW_SOFT_KEYBOARD Plugin");
                ccfLogger.log(TAG, "SHOW_SOFT_KEYBOARD Plugin");
                derivedDelegator.showSoftKeyboard();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            } else if (action.equals(HOME_MCC)) {
                ccfLogger.logEvent(ccfLogger.defaultModule, ccfLogger.defaultLevel, ccfLogger.defaultSubModule, "CALLED HOME_MCC Plugin");
                ccfLogger.log(TAG, "HOME_MCC Plugin");
                String mcc = derivedDelegator.getHomeMcc();
                PluginResult result = new PluginResult(PluginResult.Status.OK, mcc);
                callbackContext.sendPluginResult(result);
                return true;
            } else if (action.equals(HOME_MNC)) {
                ccfLogger.logEvent(ccfLogger.defaultModule, ccfLogger.alternateLevel, ccfLogger.defaultSubModule, "CALLED HOME_MNC Plugin");
                ccfLogger.log(TAG, "HOME_MNC Plugin");
                String mnc = derivedDelegator.getHomeMnc();
                PluginResult result = new PluginResult(PluginResult.Status.OK, mnc);
                callbackContext.sendPluginResult(result);
                return true;
            } else if (action.equals(TRACK_APP_EVENT)) {
                ccfLogger.logEvent(ccfLogger.defaultModule, ccfLogger.defaultLevel, ccfLogger.defaultSubModule, "CALLED TRACK_APP_EVENT Plugin");
                ccfLogger.log(TAG, "TRACK_APP_EVENT plugin");

                // getInt converts numeric values: a JSON 5 or the string "5" gives 5 and 5.9 gives
                // 5. A non-numeric value throws into the outer catch and yields ERROR.
                int eventValue = args.getInt(0);
                ccfLogger.log(TAG, "TRACK_APP_EVENT Call with Value " + eventValue);
                derivedDelegator.trackAppEvent(eventValue);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            } else if (action.equals(WEBUI_LOGS)) {
                // Expects a doubly wrapped payload, args = [[{"logStr": "..."}]], so the log
                // object is the first element of the first element. A flat [{"logStr": ...}] fails
                // getJSONArray and ends with ERROR.
                JSONArray jsonArray = args.getJSONArray(0);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String logString = jsonObject.getString("logStr");
                boolean sensitiveLog = false;
                if (jsonObject.has(SENSITIVE_LOG))
                    sensitiveLog = jsonObject.getBoolean(SENSITIVE_LOG);
                derivedDelegator.writeWebUiLog(logString);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            } else if (action.equals(WEBUI_KPI_LOGS)) {
                // Same [[{"logStr": ...}]] shape as webUILogs; only the logStr string is passed
                // on.
                JSONArray jsonArray = args.getJSONArray(0);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String logObject = jsonObject.getString("logStr");
                derivedDelegator.writeKpiLog(logObject);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            } else if (action.equals(AUDITUI_LOGS)) {
                // Same wrapping as the other log actions, but the whole inner object is passed on
                // rather than a single field.
                JSONArray jsonArray = args.getJSONArray(0);
                JSONObject logObject = jsonArray.getJSONObject(0);
                derivedDelegator.writeAuditLog(logObject);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            } else if (action.equals(OPEN_PTT_APP)) {
                ccfLogger.log("TAG", "Call to PLT : open PTT Application");
                derivedDelegator.openPttApp();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;


            } else if (action.equals(UUID_NAME_BASED)) {
                // Uses the same [[{...}]] wrapping, reading the "uuid" field. String.valueOf gives
                // the UUID's canonical text form, or the text "null" if the delegator returns
                // null, so the payload is never a null reference.
                JSONArray jsonArray = args.getJSONArray(0);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String str = jsonObject.getString("uuid");
                UUID uuid = derivedDelegator.getUuidNameBased(str);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, String.valueOf(uuid)));
                return true;

            } else if (action.equals(CLEAR_IPA_QUEUE)) {
                ccfLogger.log(TAG, "-----------------called clear IPA Queue -------------");
                // When args is null the delegator is skipped but OK is still sent. When args[0] is
                // not an array, getJSONArray throws into the outer catch.
                if (args != null)
                    derivedDelegator.clearIpaQueue(args.getJSONArray(0));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            } else if (action.equals(SUB_LCD_ERROR_MSG)) {
                ccfLogger.log(TAG, "-----------------called sub LCD error msg ------------- " + CCFGeneralUtilAccessor.sanitizeJsonArray(args));
                // On devices without sub LCD support no part of this branch runs, and control
                // drops out of the chain to the ERROR result at the end of execute.
                if (CCFGlobalSettingsAPIDelegator.isSubLcdSupported()) {
                    // Both soft-key texts are set to an empty string first, so a key missing from
                    // the payload below leaves that text empty rather than keeping the previous
                    // one.
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSubLcdController().setNoticeText("");
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSubLcdController().onNoticeUpdate("");

                    // Both checks must hold. When a call is active and in progress, the soft-key
                    // texts from the payload and the message are not applied, and the reply is
                    // still OK.
                    if (CCFGlobalSettingsAPIDelegator.isCallActive()) {
                        if (CCFGlobalSettingsAPIDelegator.getInstance().isCallInProgress()) {
                            ccfLogger.log(TAG, "Not displaying any other msg to sub lcd since call is in progress");
                            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                            return true;
                        }
                    }

                    // Here args[0] must be an object with "msg". The keys eLskText, eRskText and
                    // isCancelEmergencyPopUpActive are optional and are applied only when present.
                    JSONObject jsonObject = args.getJSONObject(0);
                    String str = jsonObject.getString("msg");
                    if(jsonObject.has("eLskText"))
                    {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSubLcdController().setNoticeText(jsonObject.getString("eLskText"));
                    }
                    if(jsonObject.has("eRskText"))
                    {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSubLcdController().onNoticeUpdate(jsonObject.getString("eRskText"));
                    }
                    if(jsonObject.has("isCancelEmergencyPopUpActive"))
                	{
                		CCFGlobalSettingsAPIDelegator.setCancelEmergencyPopUpActive(jsonObject.getBoolean("isCancelEmergencyPopUpActive"));
                	}
                    // The message is shown last, after the soft-key texts and the emergency popup
                    // flag have been updated from the same payload.
                    derivedDelegator.showSubLcdMessage(str);
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;


                }
            }else if(action.equals(GET_NETWORK_STATE)){       /*function available to CDA  to get current network state*/
                ccfLogger.log(TAG, "-----------------called GET_NETWORK_STATE-------------");
                // The result is carried by the status, not by a payload: OK when the network is
                // available and ERROR when it is not, so JavaScript receives it in its success or
                // error callback.
                if (derivedDelegator.isNetworkAvailable()) {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                } else {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                }
                 return true;
            }else if(action.equals(OPEN_THIRD_PARTY_MAP)){
                ccfLogger.log(TAG, "-----------------called OPEN_THIRD_PARTY_MAP-------------");
                // mapAddr is required in args[0]; a missing key throws into the outer catch and
                // yields ERROR.
                JSONObject jsonObject = args.getJSONObject(0);
                derivedDelegator.openThirdPartyMap(jsonObject.getString("mapAddr"));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            }else if(action.equals(REGISTER_FOR_WEBVIEWTOUCH)){
                derivedDelegator.registerForWebViewTouch();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            }else if(action.equals(DE_REGISTER_FOR_WEBVIEWTOUCH)){
                derivedDelegator.deregisterForWebViewTouch();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            }else if(action.equals(SEND_CONTACTS_GROUPS_DATA)){
                ccfLogger.log(TAG, "-----------------called SEND_CONTACTS_GROUPS_DATA-------------");
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            } else if(action.equals(SET_DEVICE_EMERGENCY_STATE)){
                ccfLogger.log(TAG, "-----------------called SET_DEVICE_EMERGENCY_STATE-------------");
                derivedDelegator.setDeviceEmergencyMode(args.getBoolean(0));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            }else if(action.equals(SHOW_NOTIFICATION)){
                ccfLogger.log(TAG, "-----------------called SHOW_NOTIFICATION-------------");
                // Only title and content are required; if either is missing the reply is
                // JSON_EXCEPTION and execute returns false. Each other field is read in its own
                // try block, so a missing one only logs an error and keeps its default.
                String title = "";
                String content = "";
                JSONObject intentData;
                // The context object is not interpreted here. It is only echoed back in the reply
                // array.
                JSONObject context = null;
                JSONObject notificationData;
                try {
                    notificationData = args.getJSONObject(0);
                    title = notificationData.getString("title");
                    content = notificationData.getString("content");
                }catch (JSONException e){
                    Logger.error(TAG,"Exception in GenericPlugin SHOW_NOTIFICATION json error  execute() : "+e);
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
                    return false;
                }
                try {
                    context = notificationData.getJSONObject("context");
                }catch (JSONException e){
                    Logger.error(TAG,"Exception in GenericPlugin SHOW_NOTIFICATION json no context  execute() : "+e);
                }

                // Defaults used when a field is absent: timeStamp -1, headsUp false and
                // autoRemoveDuration 0.
                long timeStamp = -1;
                try{
                timeStamp = notificationData.getLong("timeStamp");
                }catch (JSONException e){
                     Logger.error(TAG,"Exception in GenericPlugin SHOW_NOTIFICATION no timestamp passed  execute() : "+e);
                }
                boolean headsUpEnabled = false;
                try{
                headsUpEnabled = notificationData.getBoolean("headsUp");
                }catch (JSONException e){
                    Logger.error(TAG,"Exception in GenericPlugin SHOW_NOTIFICATION no headsUp passed  execute() : "+e);
                }
                long autoRemoveDuration = 0;
                try{
                    autoRemoveDuration = notificationData.getLong("autoRemoveDuration");
                }catch (JSONException e){
                    Logger.error(TAG,"Exception in GenericPlugin SHOW_NOTIFICATION no headsUp passed  execute() : "+e);
                }
                // intentBundle stays null when "intent" is absent. Because the Bundle is created
                // before its three keys are read, an intent object that lacks a key still leaves a
                // bundle holding the keys that were read before the first missing one.
                Bundle intentBundle = null;
                try{
                    intentData = notificationData.getJSONObject("intent");
                    intentBundle = new Bundle();
                    intentBundle.putString("action", intentData.getString("action"));
                    intentBundle.putString("actionParam", intentData.getString("actionParam"));
                    intentBundle.putString("actionData", intentData.getString("actionData"));
                }catch (JSONException e){
                    Logger.error(TAG,"Exception in GenericPlugin SHOW_NOTIFICATION no intent passed  execute() : "+e);
                }

                Resources res = PocApplication.appContext.getResources();
                // The small icon is looked up by name at run time among this app's drawable
                // resources. getIdentifier returns 0 when no drawable has that name.
                int bIconId = res.getIdentifier(CCFGeneralUtilAccessor.getNotificationIconName(), "drawable", PocApplication.appContext.getPackageName());
                // The reply is built as text and then parsed by JSONArray, whose parser accepts
                // the unquoted keys. For example, if postNotification returns 7 and context is
                // {"k":"v"}, the text is [{id:7},{context:{"k":"v"}}]; without a context it is
                // [{id:7}].
                String returnString =  "[{id:"+LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().postNotification(bIconId,title,content, timeStamp, headsUpEnabled, intentBundle, autoRemoveDuration, CCFGeneralUtilAccessor.notificationTypeToString(CCFGeneralUtilAccessor.getNotificationType())) + "}";
                if(context != null)
                    returnString += ",{context:"+context+"}";
                returnString += "]";
                PluginResult result = new PluginResult(PluginResult.Status.OK,new JSONArray(returnString));
                callbackContext.sendPluginResult(result);
                return true;
            }else if(action.equals(DISMISS_NOTIFICATION)){
                ccfLogger.log(TAG, "-----------------called DISMISS_NOTIFICATION-------------");
                // A missing "id" or a first argument that is not an object both end in this catch
                // with JSON_EXCEPTION and false. The delegator is called only after the id has
                // been parsed.
                int id=0;
                try {
                    JSONObject dismissNotificationData = args.getJSONObject(0);
                    id = dismissNotificationData.getInt("id");
                    derivedDelegator.dismissNotification(id);
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }catch (JSONException e){
                    Logger.error(TAG,"Exception in GenericPlugin DISMISS_NOTIFICATION exception : "+e);
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
                    return false;
                }
            }else if(action.equals(SAVE_INFO_PLT)){
                ccfLogger.log(TAG, "-----------------called SAVE_INFO_PLT-------------");
                // The three keys are optional and applied one after another in this order. A
                // wrongly typed value throws only after any earlier keys have already been
                // applied, and the reply is then JSON_EXCEPTION.
                int privilegeType=0;
                try {
                    JSONObject jsonObject = args.getJSONObject(0);
                    if(jsonObject.has("privilegeType")){
                        privilegeType = jsonObject.getInt("privilegeType");
                        derivedDelegator.setPrivilegeType(privilegeType);
                    }
                    if(jsonObject.has("talkerInfo")){
                        String talkerInfo = jsonObject.getString("talkerInfo");
                        derivedDelegator.setTalkerInfo(talkerInfo);
                        // The talker text is both stored through the delegator and pushed to the
                        // sub LCD footer.
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSubLcdController().showNoticeFooter(talkerInfo);
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSubLcdController().getNoticeStatus(1);
                    }
                    if(jsonObject.has("locationWatcher")) {
                        int myLocationWatcher = jsonObject.getInt("locationWatcher");
                        derivedDelegator.setLocationWatcher(myLocationWatcher);
                    }
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }catch (JSONException e){
                    Logger.error(TAG,"Exception in GenericPlugin SAVE_INFO_PLT exception : "+e);
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
                    return false;
                }
            }else if(action.equals(SET_CLIPBOARD_TEXT)){
                ccfLogger.log(TAG, "-----------------called SET_CLIPBOARD_TEXT-------------");
                JSONObject jsonObject = args.getJSONObject(0);
                derivedDelegator.setClipboardText(jsonObject.getString("str"));
                return true;
            }else if(action.equals(GET_CLIPBOARD_TEXT)){
                ccfLogger.log(TAG, "-----------------called GET_CLIPBOARD_TEXT-------------");
                String clipBoardStr = derivedDelegator.getClipboardText();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK,clipBoardStr));
                return true;
            }else if(action.equals(MOVE_TO_BACKGROUND)){
                derivedDelegator.moveToBackground();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            }
            else if(action.equals(PTX_LAST_ENTRY)){
                // The delegator reports the outcome as a boolean. true gives OK and true, and
                // false gives JSON_EXCEPTION and a false return.
                if(derivedDelegator.savePtxLastEntry(args.getJSONObject(0))){
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
                else
                {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
                    return false;
                }
            }else if(action.equals(PLAY_TOUCH_TONE)){
                // The whole args array is passed on, and the delegator's boolean selects OK or
                // JSON_EXCEPTION in the same way as for ptxLastEntry.
                if(derivedDelegator.playTouchTone(args)){
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                }
                else
                {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
                    return false;
                }
            }else if(action.equals(SEND_EEI_EVENT_DATA)) {
                ccfLogger.logEvent(ccfLogger.defaultModule, ccfLogger.defaultLevel, ccfLogger.defaultSubModule, "CALLED SEND_EEI_EVENT_DATA Plugin called...");
                // args[0] is parsed on the calling thread before the new thread starts, so a
                // malformed payload is caught at the bottom of execute and answered with ERROR.
                // Only the delegator call runs on the new, named thread.
                final JSONObject jsonObject = args.getJSONObject(0);

                new Thread(new Runnable() {
                    public void run() {

                        Thread.currentThread().setName("SEND_EEI_EVENT_DATA Thread");
                        derivedDelegator.sendEeiEventData(jsonObject);
                    }
                }).start();
                return true;
            }else if(action.equals(SHOW_KEYBOARD_ON_LED)) {
                ccfLogger.logEvent(ccfLogger.defaultModule, ccfLogger.defaultLevel, ccfLogger.defaultSubModule, "CALLED SEND_INFO_ON_LED Plugin called...");
                // The keyboard data is stored in the global settings and also shown. Both steps
                // happen only when an LED display is available.
                if(CCFAPIDerivedLedDisplayLibrary.isLedDisplayAvailable()) {
                    JSONObject keyboardData = args.getJSONObject(0);
                    CCFGlobalSettingsAPIDelegator.setLedKeyboardInfo(keyboardData);
                    CCFAPIDerivedLedDisplayLibrary.getInstance().showKeyboard(keyboardData);
                }
                return true;
            }else if(action.equals(SEND_INFO_ON_LED)) {
                ccfLogger.logEvent(ccfLogger.defaultModule, ccfLogger.defaultLevel, ccfLogger.defaultSubModule, "CALLED SEND_INFO_ON_LED Plugin called...");
                if(CCFAPIDerivedLedDisplayLibrary.isLedDisplayAvailable()) {
                    // Builds groupInfo, the object passed to updateDisplay, from the optional
                    // fields of args[0], with defaults for absent ones: timeout true, id empty,
                    // eventallowed 0, and eventtype and grptype -1.
                    List<String> optionList = new ArrayList<String>();
                    JSONObject groupInfo = new JSONObject();

                    boolean timeout = true;
                    String line1 = null;
                    String line2 = null;
                    Object id = "";
                    int eventallowed = 0;
                    int eventype = -1;
                    int grptype = -1;

                    JSONObject data = args.getJSONObject(0);
                    ccfLogger.logEvent(ccfLogger.defaultModule, ccfLogger.defaultLevel, ccfLogger.defaultSubModule, "Data received:" + CCFGeneralUtilAccessor.sanitizeJsonObject(data));
                    if (data.has("timeout")) {
                        timeout = data.getBoolean("timeout");
                    }
                    // Only Option_1 sets the LED options flag in the global settings, and the list
                    // keeps the order Option_1, Option_2. For example,
                    // {"Option_1":"Yes","Option_2":"No"} gives ["Yes","No"], while Option_2 alone
                    // gives ["No"] without setting the flag.
                    if (data.has("Option_1")) {
                        CCFGlobalSettingsAPIDelegator.setLedOptionsPresent(true);
                        String option = data.getString("Option_1");

                        optionList.add(option);
                    }
                    if (data.has("Option_2")) {
                        String option = data.getString("Option_2");

                        optionList.add(option);
                    }

                    if (data.has("id")) {
                        // data.get keeps the JSON type of the id, so a numeric id stays a number
                        // in groupInfo.
                        id = data.get("id");
                    }
                    if (data.has("eventallowed")) {
                        eventallowed = data.getInt("eventallowed");
                    }

                    if (data.has("grptype")) {
                        grptype = data.getInt("grptype");
                    }
                    if (data.has("eventtype")) {
                        eventype = data.getInt("eventtype");
                    }


                    if (data.has("line1")) {
                        // The device model is matched by substring against the two LED profile
                        // names, so any model whose name contains either one gets the conversions
                        // below.
                        line1 = data.getString("line1");

                        // Replaces the literal line-break markup with its rendered text.
                        if(CCFGeneralUtilAccessor.getDeviceModel().contains(CCFConstantsAccessor.getPrimaryLedProfile()) || CCFGeneralUtilAccessor.getDeviceModel().contains(CCFConstantsAccessor.getSecondaryLedProfile())) {
                            line1 = line1.replace(Constants.HTML_LINE_BREAK, Html.fromHtml(Constants.HTML_LINE_BREAK, 0).toString());
                        }

                        // Replaces the literal new-line text with its rendered text.
                        if(CCFGeneralUtilAccessor.getDeviceModel().contains(CCFConstantsAccessor.getPrimaryLedProfile()) || CCFGeneralUtilAccessor.getDeviceModel().contains(CCFConstantsAccessor.getSecondaryLedProfile())) {
                            line1 = line1.replace(Constants.HTML_NEW_LINE, Html.fromHtml(Constants.HTML_NEW_LINE, 0).toString());
                        }
                    } else {
                        // A missing line is sent as a single space, not as null, so groupInfo
                        // always has text for both lines.
                        line1 = " ";
                    }
                    if (data.has("line2")) {
                        line2 = data.getString("line2");

                        // Replaces the literal line-break markup with its rendered text.
                        if(CCFGeneralUtilAccessor.getDeviceModel().contains(CCFConstantsAccessor.getPrimaryLedProfile()) || CCFGeneralUtilAccessor.getDeviceModel().contains(CCFConstantsAccessor.getSecondaryLedProfile())) {
                            line2 = line2.replace(Constants.HTML_LINE_BREAK, Html.fromHtml(Constants.HTML_LINE_BREAK, 0).toString());
                        }
                    } else {
                        line2 = " ";
                    }

                    if (data.has("mdn")) {
                        // mdn is copied only when present. id, both lines and timeout are always
                        // written, using the defaults above when the web layer left them out.
                        groupInfo.put("mdn", data.getString("mdn"));
                    }
                    groupInfo.put("id", id);
                    groupInfo.put("line1", line1);
                    groupInfo.put("line2", line2);
                    groupInfo.put("timeout", timeout);

                    // On these LED profiles, an entry with a timeout gets an 8 second timeout value.
                    if ((CCFGeneralUtilAccessor.getDeviceModel().contains(CCFConstantsAccessor.getPrimaryLedProfile()) || CCFGeneralUtilAccessor.getDeviceModel
                                    ().contains(CCFConstantsAccessor.getSecondaryLedProfile()))
                            && timeout) {
                        groupInfo.put("newtimeout", 8000);
                    }

                    // The options are copied into an array and then into a JSONArray. The
                    // optionlist key is added only when at least one option was given, so
                    // groupInfo has no such key otherwise.
                    if (optionList.size() > 0) {
                        String[] options = new String[optionList.size()];
                        optionList.toArray(options);
                        if (options.length > 0) {
                            JSONArray optionlist = new JSONArray();
                            for (int index = 0; index < options.length; index++) {
                                optionlist.put(options[index]);
                            }
                            groupInfo.put("optionlist", optionlist);
                        }
                    }
                    // These three are always written, so updateDisplay sees 0 or -1 when the web
                    // layer omits them.
                    groupInfo.put("eventallowed", eventallowed);
                    groupInfo.put("eventtype", eventype);
                    groupInfo.put("grptype", grptype);


                    // These nested objects are copied unchanged. getJSONObject throws if a key
                    // holds something other than an object, and the call then ends with ERROR.
                    if (data.has("contactinfo")) {
                        groupInfo.put("contactinfo", data.getJSONObject("contactinfo"));
                    }
                    if(data.has("emerginfo"))
                    {
                        groupInfo.put("emerginfo",data.getJSONObject("emerginfo"));

                    // Once emergency is declared, save the emergency camped info shown on the LED.
                        if((CCFGeneralUtilAccessor.getDeviceModel().contains(CCFConstantsAccessor.getPrimaryLedProfile()) || CCFGeneralUtilAccessor.getDeviceModel().contains
                               (CCFConstantsAccessor.getSecondaryLedProfile()))
                            && data.has("line2") && data.getString("line2").equals("Declared")) {
                            // The saved camped info is built new rather than copied from data. Its
                            // line1 joins the rendered line break with the localized emergency
                            // string, and its line2 comes from altline1 in emerginfo only when
                            // that key exists.
                            JSONObject emergencyData = new JSONObject();
                            JSONObject emerginfo = data.getJSONObject("emerginfo");
                            emergencyData.put("id", "");
                            emergencyData.put("line1", HtmlCompat.fromHtml(Constants.HTML_LINE_BREAK, HtmlCompat.FROM_HTML_MODE_LEGACY)+" "+PocApplication.appContext.getString(R.string.str_emergency));
                            if(emerginfo.has("altline1")) {
                                emergencyData.put("line2", emerginfo.get("altline1"));
                            }
                            emergencyData.put("timeout", false);
                            emergencyData.put("eventtype", -1);

                            CCFAPIDerivedLedDisplayLibrary.getInstance().setEmergencyCampedInfo(emergencyData);
                            ccfLogger.logInfo(TAG, "onEmergency declared saved EmrgCampedInfo " + CCFAPIDerivedLedDisplayLibrary.getInstance().getEmergencyCampedInfo(), new Object[0]);
                        }
                    }
                    if(data.has("emergalertinfo"))
                    {
                        groupInfo.put("emergalertinfo",data.getJSONObject("emergalertinfo"));
                    }
                    if(data.has("errorinfo"))
                    {
                        groupInfo.put("errorinfo",data.getJSONObject("errorinfo"));
                    }

                    // groupInfo is shown before the restore timer below is set, so the message for
                    // a call-ending event stays visible for about one second.
                    CCFAPIDerivedLedDisplayLibrary.getInstance().updateDisplay(groupInfo);

                    // The six call-ending event types listed here trigger a restore of the resting
                    // LED content one second later. Any other eventtype leaves the display as just
                    // updated.
                    if(eventype == CCFConstantsAccessor.getEventTypeCallEnded() || eventype == CCFConstantsAccessor.getEventTypeCallDropped() || eventype
                       == CCFConstantsAccessor
                            .getEventTypeCallFailed() || eventype
                       == CCFConstantsAccessor.getEventTypeCallRejected() || eventype == CCFConstantsAccessor.getEventTypeCallBusy() || eventype == CCFConstantsAccessor.getEventTypeCallTimeout()) {
                        // Restore the LED info one second after these events.
                        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
                        // A new single-thread executor is created for each such event. Calling
                        // shutdown right after schedule still lets the already scheduled task run,
                        // because ScheduledThreadPoolExecutor runs delayed tasks after shutdown by
                        // default, and its thread ends once the task is done.
                        executor.schedule(new Runnable() {
                            public void run() {
                                // All state is read when the task fires, not when it was
                                // scheduled. In alternate mode the alternate info is shown unless
                                // in emergency. In normal mode outside emergency the camped group
                                // is shown if still connected. In normal mode during emergency the
                                // last display info is shown again.
                                if (CCFGlobalSettingsAPIDelegator.getInstance().isClientActivated()) {
                                    if (CCFAPIDerivedLedDisplayLibrary.isAlternateDisplayMode()) {
                                        if (CCFAPIDerivedLedDisplayLibrary.getInstance().isInEmergency()) {
                                            ccfLogger.log(TAG, "Client in emergency state, not updating anything, UI to send home screen intent");
                                        } else {
                                            CCFAPIDerivedLedDisplayLibrary.getInstance().updateDisplay(CCFAPIDerivedLedDisplayLibrary.getInstance().getAlternateDisplayInfo());
                                        }
                                    } else if (!CCFAPIDerivedLedDisplayLibrary.isAlternateDisplayMode() && !CCFAPIDerivedLedDisplayLibrary.getInstance().isInEmergency()) {
                                        if (CCFGlobalSettingsAPIDelegator.getInstance().isConnectedToServer()) {
                                            CCFAPIDerivedLedDisplayLibrary.getInstance().updateDisplay(CCFAPIDerivedLedDisplayLibrary.getInstance().getCampedGroupInfo());
                                        } else {
                                            ccfLogger.logEvent(ccfLogger.defaultModule, ccfLogger.defaultLevel, ccfLogger.defaultSubModule, "No channel update as cde is not connected to server after call disconnected");
                                        }
                                    } else if (CCFAPIDerivedLedDisplayLibrary.getInstance().isInEmergency()) {
                                        // This local is separate from the groupInfo built above;
                                        // it holds what the display library reports as last shown.
                                        // When it is null, the camped group is used instead, as in
                                        // the branch above.
                                        JSONObject groupInfo = CCFAPIDerivedLedDisplayLibrary.getInstance().getLastDisplayInfo();
                                        if (groupInfo == null) {
                                            if (CCFGlobalSettingsAPIDelegator.getInstance().isConnectedToServer()) {
                                                CCFAPIDerivedLedDisplayLibrary.getInstance().updateDisplay(CCFAPIDerivedLedDisplayLibrary.getInstance().getCampedGroupInfo());
                                            } else {
                                                ccfLogger.logEvent(ccfLogger.defaultModule, ccfLogger.defaultLevel, ccfLogger.defaultSubModule, "No channel update as cde is not connected to server after call disconnected");
                                            }
                                        } else {
                                            // Unless the event type is locked, an in-call event
                                            // type in the last display info is changed to its idle
                                            // counterpart before the info is shown again; for
                                            // example, the group-in-call value becomes the
                                            // group-idle value. Other event types are kept as they
                                            // are.
                                            if (!CCFAPIDerivedLedDisplayLibrary.isAlternateDisplayMode()
                                                    && !CCFAPIDerivedLedDisplayLibrary.isEventTypeLocked()) {
                                                if (groupInfo.has("eventtype")) {
                                                    try {
                                                        int eventtype = groupInfo.getInt("eventtype");
                                                        if (eventtype == CCFConstantsAccessor.getEventTypeGroupInCall()) {
                                                            groupInfo.remove("eventtype");
                                                            groupInfo.put("eventtype", CCFConstantsAccessor.getEventTypeGroupIdle());
                                                        } else if (eventtype == CCFConstantsAccessor.getEventTypePrivateInCall()) {
                                                            groupInfo.remove("eventtype");
                                                            groupInfo.put("eventtype", CCFConstantsAccessor.getEventTypePrivateIdle());
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }


                                            CCFAPIDerivedLedDisplayLibrary.getInstance().updateDisplay(groupInfo);
                                        }
                                    }
                                } else {
                                    ccfLogger.log(TAG, "Client not in activated state hence not updating");
                                }
                            }
                        }, 1, TimeUnit.SECONDS);
                        executor.shutdown();
                    }
                }
                return true;
            }
            else if(action.equals(UPDATE_CAMPED_INFO_ON_LED)) {
                // Shows the resting content again without reading args: camped group info in
                // normal mode and alternate info in alternate mode. OK is sent even when no LED
                // display is available.
                if(CCFAPIDerivedLedDisplayLibrary.isLedDisplayAvailable()) {
                    if(!CCFAPIDerivedLedDisplayLibrary.isAlternateDisplayMode()){
                        CCFAPIDerivedLedDisplayLibrary.getInstance().updateDisplay(CCFAPIDerivedLedDisplayLibrary.getInstance().getCampedGroupInfo());
                    }else{
                        CCFAPIDerivedLedDisplayLibrary.getInstance().updateDisplay(CCFAPIDerivedLedDisplayLibrary.getInstance().getAlternateDisplayInfo());
                    }
                }
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            }else if(action.equals(SEND_METRICO_EVENT_DATA)) {
                try {
                    // eventType is required inside args[0]. A missing or non-numeric value replies
                    // JSON_EXCEPTION and returns false.
                    JSONObject data = args.getJSONObject(0);
                    derivedDelegator.sendMetricoEventData(data.getInt("eventType"));
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.error(TAG, "Exception on sendMetricoEventData:"+ e.getMessage());
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
                    return false;
                }
            }else if(action.equals(SHOW_SYSTEM_TOAST)) {
                ccfLogger.log(TAG, "show System Toast");
                // When args is null this branch leaves the chain without returning and ends at the
                // ERROR result below.
                if(args != null){
                    ccfLogger.log(TAG, "show System Toast");
                    derivedDelegator.showSystemToast(args.getJSONObject(0));
                    return true;
                }
            }

        }
        catch (Exception e)
        {
            // Catches anything thrown on the calling thread, including JSONException from argument
            // parsing and runtime exceptions from the delegators. Exceptions inside the pool,
            // thread or scheduled tasks never reach it.
            Logger.error(TAG, "Exception in GenericPlugin execute() : "+e);
        }
        // Shared ending for unmatched actions, for branches that leave the chain without
        // returning, and for caught exceptions. ERROR reaches the JavaScript error callback, and
        // the false return marks the action as not handled.
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
        return false;

    }

    @Override
    public void pluginInitialize() {
        super.pluginInitialize();
        ccfLogger.log(TAG,"Entering GenericPlugin pluginInitialize");

        if (instance == null)
        {
            instance=this;
        }
    }

}
