/*
 * Receives string-named actions from the Cordova JavaScript bridge and routes each one to platform
 * helpers for notifications, gallery saves, map statistics, a stored NTP offset and a stored
 * database creation time. execute compares the action with fixed names. Most branches queue their
 * work on Cordova's thread pool and return true at once, so any result reaches the caller later
 * through the CallbackContext, and some branches send none. The cblRequest branch uses a private
 * cached pool of daemon threads instead. pluginInitialize stores the first initialized plugin in a
 * static field that getInstance returns, so getInstance gives null before initialization.
 */
package com.fenmezo.couchbase;

import android.text.Html;

import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFMultimediaOperationsDerivedDelegator;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.apis.ReadResourceFromThirdParty;
import com.sylenor.apis.ccfLogger;
import com.sylenor.enums.EnumAlertType;
import com.sylenor.enums.EnumPTXContextTypes;
import com.zalvidor.waveoncloudMexico.AppNotificationMgr;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PTXMgmtPlugin extends CordovaPlugin {

    /**
     * Set only by pluginInitialize, and only while still null, so a later plugin object never
     * replaces the first one registered.
     */
    private static PTXMgmtPlugin instance = null;
    /**
     * Action names are compared case-sensitively with the action argument of execute, so changing
     * a string changes the exact name the JavaScript side must send.
     */
    private final String savePtxMessage = "savePtxMessage",
            resavePtxMessage = "resavePtxMessage",
            forwardPtxMessage = "forwardPtxMessage",
            getPtxAttachment = "getPtxAttachment",
            deletePtxMessage = "deletePtxMessage",
            saveToGallery = "saveToGallery",
            pushNotify = "pushNotify",
            clearNotifications = "clearNotifications",
            setMapsStatsData = "setMapsStatsData",
            setNtpDiff = "setNtpDiff",
            getNtpDiff = "getNtpDiff",
            cblRequest = "cblRequest",
            lastSequenceSeedAction = "getLastSequenceSeed",
            getDbCreateTime = "getDbCreateTime";
    /**
     * Pool for cblRequest tasks: threads are created on demand and reused while idle. The daemon
     * flag keeps these workers from holding the process open, and every worker has the same name,
     * so logs cannot tell them apart by thread name.
     */
    ExecutorService cacheExecutorService = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // Starts from the default factory so group and priority match ordinary threads, then
            // overrides only the daemon flag and the name.
            Thread t = Executors.defaultThreadFactory().newThread(r);
            t.setDaemon(true);
            t.setName("WSWorker");
            return t;
        }
    });
    /**
     * Log tag for the pushNotify type line, the ptx_notify_req logs and pluginInitialize; the
     * other logs use the class name literal.
     */
    private String TAG = "Sync";

    public PTXMgmtPlugin() {
    }

    /**
     * Returns the plugin registered by pluginInitialize, or null if none has run yet.
     */
    public static PTXMgmtPlugin getInstance() {
        return instance;
    }

    /**
     * Runs on a WSWorker thread with the first element of a cblRequest call's args.
     */
    private void takeActionOnWSMessage(JSONObject wsJson) {
    }

    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // Wraps args as its single element and is only used for the sanitized pushNotify log, so
        // that log shows the payload nested one level deeper, e.g. [[{...}]].
        final JSONArray array1 = new JSONArray();
        array1.put(args);
        ccfLogger.logDebug("PTXMgmtPlugin", "---- execute. Action:" + action);
        // The callbackContext is never used here, so the caller receives no success or error for a
        // gallery save.
        if (action.equals(saveToGallery)) {
            cordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    CCFMultimediaOperationsDerivedDelegator.getDerivedInstance().saveToGallery(args);
                }
            });
            return true;
        } else if (action.equals(pushNotify)) {
            // Reads args[0].type and dispatches on it. An unrecognized type runs no branch and
            // still reports success.
            cordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    try {
                        ccfLogger.logDebug("PTXMgmtPlugin", "---- pushNotify ------" + CCFGeneralUtilAccessor.sanitizeJsonArray(array1));
                        JSONObject jsonObject = args.getJSONObject(0);
                        String type = jsonObject.getString("type");
                        ccfLogger.logDebug(TAG, "type" + type);
                        // Needs msg_id, text, subtitle, title, grpId and a non-empty fence_crossed
                        // array. A missing key throws, which the catch below turns into an error
                        // callback. Only the first fence_crossed entry is read.
                        if (type.equals("geo_fence_cross_notify_req")) {
                            ccfLogger.logDebug("PTXMgmtPlugin", "---- geo_fence_cross_notify_req ------");
                            String msg_id = jsonObject.getString("msg_id");
                            // Html.fromHtml with flag 0 parses the markup and toString keeps only
                            // the text, so "<b>North</b>" becomes "North".
                            String text = Html.fromHtml(jsonObject.getString("text"), 0).toString();
                            String group_name = Html.fromHtml(jsonObject.getString("subtitle"), 0).toString();
                            String title = jsonObject.getString("title");
                            JSONArray array = jsonObject.getJSONArray("fence_crossed");
                            JSONObject jsonObject1 = array.getJSONObject(0);
                            String member = jsonObject1.getString("mdn");
                            String name = jsonObject1.getString("contact_name");
                            String group = jsonObject1.getString("group");
                            String gpId = jsonObject.getString("grpId");
                            ccfLogger.logDebug("PTXMgmtPlugin", "member:" + CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getMdnTagName(), member) + "name:" + CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getNameTagName(), name) + "group:" +
                                    CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getNameTagName(), group));
                            // With the notification macro on, the full notification is shown with
                            // the group id. Otherwise a pending notification is shown without it.
                            if (CCFMacroAccessor.isNotificationMacroEnabled()) {
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showNotification(CCFPlatformApiDelegator.getDroidContext(), member, name, group, msg_id, text, group_name, title, gpId);
                            } else {
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showPendingNotification(CCFPlatformApiDelegator.getDroidContext(), member, name, group, msg_id, text, group_name, title);
                            }
                            // The platform target name is set only when the platform notify macro
                            // is on, the POC macro is active and platform notify is not
                            // suppressed.
                            if (CCFMacroAccessor.isPlatformNotifyMacroEnabled()) {
                                if (CCFGlobalSettingsAPIDelegator.isPocMacroActive() && !CCFGlobalSettingsAPIDelegator.isPlatformNotifySuppressed()) {
                                    CCFPlatformApiDelegator.getInstance().setTargetName(group_name);
                                }
                            }
                        } else if (type.equals("video_call_notify")) {
                            ccfLogger.logDebug("PTXMgmtPlugin", "---- video_call_notify------");
                            // getLong and getInt throw on a missing or non-numeric value.
                            // stringToDisplay must hold all five string keys used below.
                            long videoCallId = jsonObject.getLong("videoCallId");
                            int callType = jsonObject.getInt("callType");
                            JSONObject stringToDisplay = jsonObject.getJSONObject("stringToDisplay");
                            String callTypeString = stringToDisplay.getString("callTypeString");
                            String accept = stringToDisplay.getString("accept");
                            String decline = stringToDisplay.getString("decline");
                            String title = stringToDisplay.getString("title");
                            String subtitle = stringToDisplay.getString("subtitle");
                            ccfLogger.logDebug("PTXMgmtPlugin", "videoCallId:" + videoCallId + "callType:" + CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getNameTagName(), subtitle));
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showTimedAlert(CCFPlatformApiDelegator.getDroidContext(), title, subtitle, videoCallId, callType, callTypeString, accept, decline);
                            final JSONArray array = new JSONArray();
                            // Replaces the shared static array with a fresh one holding only this
                            // call's details, so code reading it afterwards sees the latest video
                            // call only.
                            CCFGlobalSettingsAPIDelegator.jsonArray = new JSONArray();
                            final JSONObject jso = new JSONObject();
                            jso.put("videoCallId", videoCallId);
                            jso.put("callType", callType);
                            jso.put("title", title);
                            jso.put("subtitle", subtitle);
                            jso.put("type", type);
                            jso.put("callTypeString", callTypeString);
                            jso.put("accept", accept);
                            jso.put("decline", decline);
                            CCFGlobalSettingsAPIDelegator.jsonArray.put(jso);
                            array.put(CCFGlobalSettingsAPIDelegator.jsonArray);
                        } else if (type.equals("ptx_notify_req")) {
                            // meta_sync_required decides whether content details are read from the
                            // payload or a generic title from resources is used.
                            boolean isMetaSyncRequired = jsonObject.getBoolean("meta_sync_required");
                            ccfLogger.logDebug("PTXMgmtPlugin", "isMetaSyncRequired:=> " + isMetaSyncRequired);
                            String textToDisplay = jsonObject.getString("text");
                            String ptxMessageId = jsonObject.getString("ptx_msg_ref_id");
                            EnumPTXContextTypes ptxContextTypes = EnumPTXContextTypes.PTX_TEXT;
                            // Defaults hold for the meta sync branch: the context stays PTX_TEXT
                            // and the group id stays empty.
                            String ptx_group_name = "", ptx_group_id = "";
                            if (!isMetaSyncRequired) {
                                ptx_group_id = jsonObject.getString("thread_id");
                                // A missing title leaves the group name null rather than empty.
                                ptx_group_name = jsonObject.has("title") ? jsonObject.getString("title") : null;
                                textToDisplay = jsonObject.getString("text");
                                String contentType = jsonObject.getString("content_type");
                                if (jsonObject.has("unReadStatus")) {
                                    jsonObject.getBoolean("unReadStatus");
                                }
                                // Empty text is replaced by the content type, so content_type
                                // "image" with text "" displays "image".
                                if (textToDisplay.equals("")) {
                                    textToDisplay = contentType;
                                }
                                // Content types are matched without regard to case. Anything else,
                                // such as "sticker", keeps PTX_TEXT.
                                if (contentType.equalsIgnoreCase("image")) {
                                    ptxContextTypes = EnumPTXContextTypes.PTX_IMAGE;
                                    if (textToDisplay.equals("")) {
                                        textToDisplay = contentType;
                                    }
                                } else if (contentType.equalsIgnoreCase("Voice Message")) {
                                    ptxContextTypes = EnumPTXContextTypes.PTX_AUDIO;
                                    if (textToDisplay.equals("")) {
                                        textToDisplay = contentType;
                                    }
                                } else if (contentType.equalsIgnoreCase("video")) {
                                    ptxContextTypes = EnumPTXContextTypes.PTX_VIDEO;
                                    if (textToDisplay.equals("")) {
                                        textToDisplay = contentType;
                                    }
                                } else if (contentType.equalsIgnoreCase("location")) {
                                    ptxContextTypes = EnumPTXContextTypes.PTX_LOCATION;
                                    if (textToDisplay.equals("")) {
                                        textToDisplay = contentType;
                                    }
                                } else if (contentType.equalsIgnoreCase("file")) {
                                    ptxContextTypes = EnumPTXContextTypes.PTX_FILE;
                                    if (textToDisplay.equals("")) {
                                        textToDisplay = contentType;
                                    }
                                }
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().setVibrate(CCFPlatformApiDelegator.getDroidContext(), true);
                            } else {
                                // In the meta sync branch the title comes from the str_app_name
                                // resource and no thread id is read.
                                ptx_group_name = ReadResourceFromThirdParty.getInstance().getString("str_app_name");
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().setVibrate(CCFPlatformApiDelegator.getDroidContext(), true);
                            }

                            if (CCFMacroAccessor.isNotificationMacroEnabled()) {
                                // The message reference id is hex; its int value serves as the notification id.
                                BigInteger bigInt = new BigInteger(ptxMessageId, 16);
                                // Example: ptx_msg_ref_id "1a" gives 26. intValue keeps only the
                                // low 32 bits, so "ffffffff" gives -1, and longer ids can map to
                                // the same notification id. A non-hex id throws
                                // NumberFormatException and reaches the error callback.
                                ccfLogger.logDebug(TAG, "ptxID id-------" + ptxMessageId + " hex id-------- " + bigInt + " int id-------- " + bigInt.intValue());
                                // A message whose id equals the recorded dismissed id is neither
                                // counted nor shown again.
                                if (CCFGlobalSettingsAPIDelegator.getInstance().getDismissedNotificationId() == bigInt.intValue()) {
                                    ccfLogger.logDebug(TAG, "returning as user has dismissed this notification");
                                    return;
                                }
                                HashMap<Integer, Object> notificationTags = AppNotificationMgr.getNotificationTags();
                                if (notificationTags != null) {
                                    ccfLogger.logDebug(TAG, "Is this an update for previous notification? " + notificationTags.containsValue(ptxMessageId));
                                }
                                // The tag map is keyed by int id with the hex string as value. A
                                // message already tagged has its entry removed, and a new one is
                                // added. In both cases the count and the alert below still happen.
                                if (notificationTags.containsValue(ptxMessageId)) {
                                    if (notificationTags.containsValue(ptxMessageId)) {
                                        AppNotificationMgr.getNotificationTags().remove(bigInt.intValue());
                                    }
                                } else {
                                    AppNotificationMgr.putNotificationTag(bigInt.intValue(), ptxMessageId);
                                }
                                // The counter is incremented before the alert, so the alert code
                                // sees the count that includes this message.
                                CCFGlobalSettingsAPIDelegator.getInstance().incrementPtxMessageCount();
                                ccfLogger.logDebug(TAG, "ptx_notify_req Ptx Messages count is:=== " + CCFGlobalSettingsAPIDelegator.getInstance().getPtxMessageCount());
                                // The int id passed here is the same one used as the tag key, so a
                                // repeat of a message id targets the same notification.
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showContextAlert(CCFPlatformApiDelegator.getDroidContext(), ptx_group_name, isMetaSyncRequired, EnumAlertType.ENUM_PTX_MSG, true, textToDisplay, ptx_group_id, ptxContextTypes, bigInt.intValue(), ptxMessageId);
                                if (CCFMacroAccessor.isPlatformNotifyMacroEnabled()) {
                                    if (CCFGlobalSettingsAPIDelegator.isPocMacroActive() && !CCFGlobalSettingsAPIDelegator.isPlatformNotifySuppressed()) {
                                        CCFPlatformApiDelegator.getInstance().setContext(ptxContextTypes, ptx_group_name, textToDisplay);
                                    }
                                }
                            } else {
                                // With the notification macro off, meta sync messages are dropped.
                                // Others get a typed alert with a fixed label instead of a context
                                // alert.
                                if (isMetaSyncRequired) {
                                    ccfLogger.logDebug("PTXMgmtPlugin", "Dont post the notification as Macro is disabled");
                                    return;
                                } else {
                                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showTypedAlert(CCFPlatformApiDelegator.getDroidContext(), ptx_group_name, "Example Push Talk", EnumAlertType.ENUM_PTX_MSG, true, textToDisplay);
                                }
                            }

                        } else if (type.equalsIgnoreCase("preAlarm_notify")) {
                            // The call notification is shown only when isPocInForeground returns
                            // false, and it needs stringToDisplay in the payload.
                            boolean bAppInBackground = CCFGlobalSettingsAPIDelegator.isPocInForeground();
                            if (!bAppInBackground) {
                                JSONObject stringToDisplay = jsonObject.getJSONObject("stringToDisplay");
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().onCallNotification(stringToDisplay);
                            }
                        }
                        // Success is sent only when no branch returned early and nothing threw.
                        // Exceptions are logged and reported to the callback as an error.
                        callbackContext.success();
                    } catch (Exception e) {
                        ccfLogger.logDebug("PTXMgmtPlugin. Exception", e.getMessage());
                        e.printStackTrace();
                        callbackContext.error(e.getMessage());
                    }
                }
            });
            return true;
        } else if (action.equals(clearNotifications)) {
            // Like pushNotify, this runs on Cordova's pool, and the result is sent from the task.
            cordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    try {
                        if (CCFMacroAccessor.isNotificationMacroEnabled()) {
                            // With the macro on, vibration is switched off and then back on before
                            // onAlertShown, so the setting ends enabled. clearNotifications is
                            // called only when the macro is off.
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().setVibrate(CCFPlatformApiDelegator.getDroidContext(), false);
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().setVibrate(CCFPlatformApiDelegator.getDroidContext(), true);
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().onAlertShown(CCFPlatformApiDelegator.getDroidContext());
                        } else {
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().clearNotifications(CCFPlatformApiDelegator.getDroidContext());
                        }
                        // Unread sync needs args[0] with unReadStatus and threadId. A missing key
                        // throws after the notifications are already cleared, and the callback
                        // gets an error instead of success.
                        if (CCFMacroAccessor.isUnreadStatusSyncEnabled()) {
                            JSONObject jsonObject = args.getJSONObject(0);
                            boolean unReadStatus = jsonObject.getBoolean("unReadStatus");
                            String threadId = jsonObject.getString("threadId");
                            CCFPlatformApiDelegator.getInstance().updateThreadUnreadStatus(threadId, unReadStatus);
                        }
                        callbackContext.success();

                    } catch (Exception e) {
                        e.printStackTrace();
                        callbackContext.error(e.getMessage());
                    }
                }
            });
            return true;
        } else if (action.equals(setMapsStatsData)) {
            // No callback result is sent on success or on failure. Errors, including a missing
            // args[0] object, are only logged.
            cordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    try {
                        ccfLogger.logDebug("PTXMgmtPlugin", "---- setMapsStatsData ------" + CCFGeneralUtilAccessor.sanitizeJsonArray(args));
                        JSONObject jsonObject = args.getJSONObject(0);
                        CCFMultimediaOperationsDerivedDelegator.getDerivedInstance().setMapsStatsData(jsonObject);
                    } catch (Exception e) {
                        ccfLogger.logDebug("PTXMgmtPlugin", "---- Exception in  setMapsStatsData------" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
            return true;
        } else if (action.equals(setNtpDiff)) {
            try {
                // Runs on the calling thread. args[0] must be readable as an int. Otherwise the
                // catch returns false instead of sending an error, and success sends no callback
                // result either.
                ccfLogger.logDebug("PTXMgmtPlugin", "NTP_DIFF > " + args.getInt(0));
                // Stored in the preferences file named from the package name plus
                // "_preferences_new", the same file getDbCreateTime reads. apply saves the value
                // in memory at once and writes it to disk in the background.
                CCFGeneralUtilAccessor.getObscuredPreferences(CCFPlatformApiDelegator.getDroidContext(), CCFPlatformApiDelegator.getDroidContext().getPackageName() + "_preferences_new")
                        .edit().putInt(CCFConstantsAccessor.getNtpDiffKey(), args.getInt(0)).apply();
                return true;
            } catch (Exception ex) {
                ccfLogger.logDebug("PTXMgmtPlugin", "Exception! while setting NTP_DIFF > " + ex.getMessage());
                return false;
            }
        } else if (action.equals(getNtpDiff)) {
            // Only args is passed on, so any reply to the caller is up to the delegate.
            CCFMultimediaOperationsDerivedDelegator.getDerivedInstance().handleGetNtpDiffAction(args);
            return true;
        } else if (action.equals(cblRequest)) {
            // args[0] is read on the calling thread, so a non-object argument throws JSONException
            // out of execute before any task is queued.
            final JSONObject wsJson = args.getJSONObject(0);
            // The task runs on the daemon WSWorker pool, not Cordova's pool. Failures are only
            // logged and the callback gets no result.
            cacheExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        takeActionOnWSMessage(wsJson);
                    } catch (Exception e) {
                        ccfLogger.logDebug("PTXMgmtPlugin", "---- Exception in  cblRequest------" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
            return true;
        } else if (action.equals(getDbCreateTime)) {
            ccfLogger.logDebug("PTXMgmtPlugin", "getDbCreateTime > ");
            // Returns 0 when no creation time has been stored under the key.
            long dbTime = CCFGeneralUtilAccessor.getObscuredPreferences(CCFPlatformApiDelegator.getDroidContext(), CCFPlatformApiDelegator.getDroidContext().getPackageName() + "_preferences_new")
                    .getLong(CCFConstantsAccessor.getDbCreatedTimeKey(), 0);
            ccfLogger.logDebug("PTXMgmtPlugin", "getDbCreateTime: " + dbTime);
            // PluginResult has no long constructor, so the milliseconds are sent as a number
            // whose digits are the whole long, not one rounded to a float.
            PluginResult result = new PluginResult(PluginResult.Status.OK, dbTime) {
                @Override
                public String getMessage() {
                    return Long.toString(dbTime);
                }
            };
            // Sent synchronously on the calling thread, unlike most other actions.
            callbackContext.sendPluginResult(result);
            return true;
        }
        // Any unmatched action name returns false.
        return false;
    }

    @Override
    public void pluginInitialize() {
        // The superclass hook runs first, then the static instance is registered.
        super.pluginInitialize();
        ccfLogger.logDebug(TAG, "Entering PTXMgmtPlugin pluginInitialize");
        // Only the first plugin to initialize becomes the static instance; later ones are still
        // initialized but are not returned by getInstance.
        if (instance == null) {
            instance = this;
        }
    }
}
