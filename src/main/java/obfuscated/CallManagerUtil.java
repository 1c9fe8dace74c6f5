/*
 * Starts an outgoing call from a JSON command. makeCall reads an integer action, either from its
 * argument or, when that is null or empty, from the sync call record in GlobalSettings. It then
 * hands the call to CallsHandler according to the call kind. Before that it writes global settings
 * flags. It may also pass the sync record, marked callFromPLT, to the call session, and it may
 * clear the lock's call state. After the call is placed, it either adds window flags when the
 * phone is idle or the app is in the background, or asks the activity callbacks to come to the
 * front. Exceptions inside the try are printed, not rethrown, so the end log line is still
 * reached.
 */
package obfuscated;

import android.os.Build;

import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallManagerUtil {
    /**
     * Expects "action" plus "data", where data is an object for actions 1, 2, 4 and 5 and an array
     * for action 3. Any other action value runs only the setup steps and then falls to the empty
     * default case.
     */
    public static void makeCall(JSONObject callObj) {
        // A MOC client returns here, before any settings are changed or any call is made.
        if (GlobalSettings.getInstance().isMocClient()) {
            Logger2.f("com.fenmezo.ui.util.CallManagerUtil", "returning without handling as this is MOC client");
            return;
        }
        // On models whose name contains this string, and only while flagUpperY is off, the audio
        // router's setMode2(3) runs before any other step of the call setup.
        if (Build.MODEL.contains("MSLB-MKZ") && !FeatureFlags.flagUpperY) {
            Logger2.f("com.fenmezo.ui.util.CallManagerUtil", "Calling setMode for MKNZ /ION at the very beginning");
            AudioRouter.getInstance(APIAgent.getInstance().getContext()).setMode2(3);
        }
        // Read once here, before the settings writes below. It is used only by the sq80x branch.
        boolean isPtxTrafficDedicatedChannel = GlobalSettings.isPtxTrafficDedicated();
        // These two writes happen on every non-MOC call before the action is parsed, so they stay
        // in effect even if parsing fails further down.
        GlobalSettings.setMocClientSupported(false);
        GlobalSettings.getInstance().setApnFrameworkForDevice(true);
        JSONArray callJsonArray = new JSONArray();
        try {
            Logger2.f("com.fenmezo.ui.util.CallManagerUtil", "makeCallToCde() ===> Inside MakeCallToCde.");
            // Stays -1 unless the group data carries a freqId key. It is shared by cases 2 and 4.
            int freqId = -1;
            int action;

            // Example: passing null or {} takes both the action and the payload from the sync call
            // record. If "action" is missing, getInt throws a JSONException, which skips
            // everything down to the catch.
            if (callObj != null && callObj.length() > 0) {
                action = callObj.getInt("action");
            } else {
                action = GlobalSettings.getSyncCallRecord().getInt("action");
                callObj = GlobalSettings.getSyncCallRecord();
            }

            // callJsonArray is used only to build the debug log line below.
            callJsonArray.put(callObj);
            // The object returned by getSyncCallRecord gets callFromPLT set to true before
            // processCallData runs. pltArray only wraps that object, and getJSONObject(0) takes it
            // back out.
            if (isPtxTrafficDedicatedChannel && Build.MODEL.contains("sq80x")) {
                JSONArray pltArray = new JSONArray();
                JSONObject syncCallRecordObject = GlobalSettings.getSyncCallRecord();
                syncCallRecordObject.put("callFromPLT", true);
                pltArray.put(syncCallRecordObject);
                ((CallSession) UIController.getEventDispatcher().getCallSession()).processCallData(pltArray.getJSONObject(0));
            }
            // With flagUpperR on and cached contacts present, the lock's call info, type and
            // direction are reset to null, invalid and unknown. This happens when the app is not
            // in the foreground or the UI state machine has not finished init. The camera view's
            // call state is reset too when that view exists.
            if (FeatureFlags.flagUpperR && GlobalSettings.cachedContactsArray != null) {
                if (!APIAgent.getInstance().isPocAppOnForeground2() || !UIEventStateMachine.getInstance().isUiInitDone()) {
                    UIController.lock.setCallInfo(null);
                    UIController.lock.setCallType(CallType4.ENUM_INVALID_CALL_TYPE);
                    UIController.lock.setCallDirection(CallDirection.ENUM_DIR_UNKNOWN);
                    if (ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView() != null) {
                        ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().resetCallState();
                    }
                }
            }
            // Stays null when there is no camera view. Every bringToFront call below then becomes
            // a no-op.
            ActivityCallbacks activityCallbacks = null;
            Logger2.e(Logger2.LEVEL_DEBUG, "com.fenmezo.ui.util.CallManagerUtil", Logger2.CATEGORY_CALL, "makeCallToCde ==> " + JsonUtils.toJsonString(callJsonArray));
            if (ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView() != null) {
                activityCallbacks = ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView();
            }
            // Going by the log strings: 5 is a supplementary service call, 4 a broadcast group, 3
            // an ad hoc call, 2 a pre-arranged group and 1 a private call.
            switch (action) {
                case 5: {
                    Logger2.e(Logger2.LEVEL_NOTICE, Logger2.CATEGORY_CALL_TYPE, Logger2.CATEGORY_CALL_TYPE_DETAIL, "CALLED CALL_SUPPL_SRVC CallManagerUtil");
                    JSONObject dataObject = callObj.getJSONObject("data");
                    KN_SUPPL_SERV_CALL_TYPE supplCallType = KN_SUPPL_SERV_CALL_TYPE.swigToEnum(dataObject.getInt("suppServCallType"));
                    // Emergency call being made; log the perf marker.
                    if (supplCallType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY)) {
                        Logger2.f("[KOD_PERF]", "KOD PERF: Type:11 Status:" + dataObject.getString("callType") + " TS:" + PttAppState.getInstance().getLastTimestamp());
                    }
                    String uriString = dataObject.getString("uri");
                    // An empty uri skips everything in this case, including startCallFromJson. A
                    // missing "uri" key throws from getString before this check.
                    if (!(uriString == null || uriString.equals(""))) {
                        // Local ambient, local ambient rejoin and remote ambient rejoin calls skip
                        // the foreground handling but still start the call below.
                        if (!supplCallType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT) && !supplCallType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT_REJOIN) && !supplCallType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN)) {
                            // This decision chain repeats in cases 1, 2 and 4. If the phone is
                            // idle or the app is in the background, window flags are added and any
                            // failure is only logged. Otherwise the app is brought to front when
                            // flagLowerT is off, or when background call mode is disabled. If both
                            // are on, the step is only logged. Example: app in foreground,
                            // flagLowerT on, background mode on, so only the log line runs.
                            if (DroidApiManager.getInstance().isPhoneIdle() || !AppState.getInstance().isForeground()) {
                                try {
                                    AppInitManager.getInstance().addWindowFlags();
                                } catch (Exception e) {
                                    Logger2.f("com.fenmezo.ui.util.CallManagerUtil", "---" + e.getMessage());
                                }
                            } else if (!FeatureFlags.flagLowerT) {
                                if (activityCallbacks != null) {
                                    activityCallbacks.bringToFront(1);
                                }
                            } else if (!SettingsManager.getInstance().isBackgroundCallModeEnabled()) {
                                if (activityCallbacks != null) {
                                    activityCallbacks.bringToFront(1);
                                }
                            } else {
                                Logger2.f("com.fenmezo.ui.util.CallManagerUtil", "Not launching app on lock screen as Stealth mode is on and BG mode is on");
                            }
                        }
                        // Here the call starts after the window handling. Cases 1, 2 and 4 place
                        // the call first.
                        CallsHandler.getInstance().startCallFromJson(dataObject);
                    }
                    break;
                }
                case 4: {
                    Logger2.e(Logger2.LEVEL_NOTICE, Logger2.CATEGORY_CALL_TYPE, Logger2.CATEGORY_CALL_TYPE_DETAIL, "CALLED CALL_TYPE_BROADCAST_GROUP CallManagerUtil");
                    JSONObject dataObject = callObj.getJSONObject("data");
                    String idString = dataObject.getString("id");
                    String name = dataObject.getString("groupName");
                    int screenIndex = dataObject.getInt("callScreen");
                    // freqId is optional. Without it the call gets -1.
                    if (dataObject.has("freqId")) {
                        freqId = dataObject.getInt("freqId");
                    }
                    // An empty group id skips both the call and the window handling for this case.
                    if (!(idString == null || idString.equals(""))) {
                        // The false argument means not full duplex, and freqId is either the
                        // parsed value or -1.
                        CallsHandler.getInstance().makeCallWithType(4, null, idString, name, screenIndex, false, freqId);
                        if (DroidApiManager.getInstance().isPhoneIdle() || !AppState.getInstance().isForeground()) {
                            try {
                                AppInitManager.getInstance().addWindowFlags();
                            } catch (Exception e) {
                                Logger2.f("com.fenmezo.ui.util.CallManagerUtil", "---" + e.getMessage());
                            }
                        } else {
                            Logger2.f("com.fenmezo.ui.util.CallManagerUtil", "Not Bringning App to Foreground here.");
                            if (!FeatureFlags.flagLowerT) {
                                if (activityCallbacks != null) {
                                    activityCallbacks.bringToFront(1);
                                }
                            } else if (!SettingsManager.getInstance().isBackgroundCallModeEnabled()) {
                                if (activityCallbacks != null) {
                                    activityCallbacks.bringToFront(1);
                                }
                            } else {
                                Logger2.f("com.fenmezo.ui.util.CallManagerUtil", "Not launching app on lock screen as Stealth mode is on and BG mode is on");
                            }
                        }
                    }
                    break;
                }
                case 3: {
                    Logger2.e(Logger2.LEVEL_NOTICE, Logger2.CATEGORY_CALL_TYPE, Logger2.CATEGORY_CALL_TYPE_DETAIL, "CALLED CALL_TYPE_ADHOC CallManagerUtil");
                    JSONArray dataArray = callObj.getJSONArray("data");
                    String[] numberArray = new String[dataArray.length()];
                    int callId = -1;
                    int freqId2 = -1;
                    String name2 = null;
                    // Every entry adds its teluri to numberArray, but callId and name2 are
                    // overwritten on each pass, so the last entry's values win. Example: two
                    // entries with callScreen 1 and 2 pass callId 2. freqId2 keeps the value from
                    // the last entry that has the key, or -1 if none does.
                    for (int i = 0; i < dataArray.length(); i++) {
                        numberArray[i] = dataArray.getJSONObject(i).getString("teluri");
                        callId = dataArray.getJSONObject(i).getInt("callScreen");
                        name2 = dataArray.getJSONObject(i).getString("displayName");
                        if (dataArray.getJSONObject(i).has("freqId")) {
                            freqId2 = dataArray.getJSONObject(i).getInt("freqId");
                        }
                    }
                    // An empty data array places no call. Unlike the other cases, a foreground app
                    // is never brought to front here; that branch only logs.
                    if (dataArray.length() > 0) {
                        CallsHandler.getInstance().makeCall2(3, numberArray, null, name2, callId, dataArray, freqId2);
                        if (DroidApiManager.getInstance().isPhoneIdle() || !AppState.getInstance().isForeground()) {
                            try {
                                AppInitManager.getInstance().addWindowFlags();
                            } catch (Exception e) {
                                Logger2.f("com.fenmezo.ui.util.CallManagerUtil", "---" + e.getMessage());
                            }
                        } else {
                            Logger2.f("com.fenmezo.ui.util.CallManagerUtil", "Not Bringning App to Foreground here.");
                        }
                    }
                    break;
                }
                case 2: {
                    Logger2.e(Logger2.LEVEL_NOTICE, Logger2.CATEGORY_CALL_TYPE, Logger2.CATEGORY_CALL_TYPE_DETAIL, "CALLED CALL_TYPE_PRE_ARRANGED_GROUP CallManagerUtil");
                    Logger2.f("[KOD_PERF]", "KOD PERF: Type:11 Status:2 TS:" + PttAppState.getInstance().getLastTimestamp());
                    JSONObject dataObject = callObj.getJSONObject("data");
                    String idString2 = dataObject.getString("id");
                    String name3 = dataObject.getString("groupName");
                    int screenIndex2 = dataObject.getInt("callScreen");
                    if (dataObject.has("freqId")) {
                        freqId = dataObject.getInt("freqId");
                    }
                    if (!(idString2 == null || idString2.equals(""))) {
                        // Same flow as case 4, with call type 2 and a performance log line written
                        // first.
                        CallsHandler.getInstance().makeCallWithType(2, null, idString2, name3, screenIndex2, false, freqId);
                        if (DroidApiManager.getInstance().isPhoneIdle() || !AppState.getInstance().isForeground()) {
                            try {
                                AppInitManager.getInstance().addWindowFlags();
                            } catch (Exception e) {
                                Logger2.f("com.fenmezo.ui.util.CallManagerUtil", "---" + e.getMessage());
                            }
                        } else {
                            Logger2.f("com.fenmezo.ui.util.CallManagerUtil", "Not Bringning App to Foreground here.");
                            if (!FeatureFlags.flagLowerT) {
                                if (activityCallbacks != null) {
                                    activityCallbacks.bringToFront(1);
                                }
                            } else if (!SettingsManager.getInstance().isBackgroundCallModeEnabled()) {
                                if (activityCallbacks != null) {
                                    activityCallbacks.bringToFront(1);
                                }
                            } else {
                                Logger2.f("com.fenmezo.ui.util.CallManagerUtil", "Not launching app on lock screen as Stealth mode is on and BG mode is on");
                            }
                        }
                    }
                    break;
                }
                case 1: {
                    boolean isFullDuplex = false;
                    Logger2.e(Logger2.LEVEL_NOTICE, Logger2.CATEGORY_CALL_TYPE, Logger2.CATEGORY_CALL_TYPE_DETAIL, "CALLED CALL_TYPE_PRIVATE CallManagerUtil");
                    Logger2.f("[KOD_PERF]", "KOD PERF: Type:11 Status:1 TS:" + PttAppState.getInstance().getLastTimestamp());
                    JSONObject dataObject = callObj.getJSONObject("data");
                    String idString3 = dataObject.getString("teluri");
                    String name4 = dataObject.getString("subsName");
                    int screenIndex3 = dataObject.getInt("callScreen");
                    // isFullDuplexCall is read only when one of these two flags is set. A missing
                    // key counts as false.
                    if (GlobalSettings.getInstance().isPtxFlagY() || GlobalSettings.getInstance().isTimerFlag()) {
                        isFullDuplex = dataObject.has("isFullDuplexCall") ? dataObject.getBoolean("isFullDuplexCall") : false;
                    }
                    // An empty teluri skips the call, yet the window and front handling below
                    // still runs for this case. The frequency id passed is always -1.
                    if (!(idString3 == null || idString3.equals(""))) {
                        CallsHandler.getInstance().makeCallWithType(1, null, idString3, name4, screenIndex3, isFullDuplex, -1);
                    }
                    if (DroidApiManager.getInstance().isPhoneIdle() || !AppState.getInstance().isForeground()) {
                        try {
                            AppInitManager.getInstance().addWindowFlags();
                        } catch (Exception e) {
                            Logger2.f("com.fenmezo.ui.util.CallManagerUtil", "---" + e.getMessage());
                        }
                    } else {
                        Logger2.f("com.fenmezo.ui.util.CallManagerUtil", "Not Bringning App to Foreground here.");
                        if (!FeatureFlags.flagLowerT) {
                            if (activityCallbacks != null) {
                                activityCallbacks.bringToFront(1);
                            }
                        } else if (!SettingsManager.getInstance().isBackgroundCallModeEnabled()) {
                            if (activityCallbacks != null) {
                                activityCallbacks.bringToFront(1);
                            }
                        } else {
                            Logger2.f("com.fenmezo.ui.util.CallManagerUtil", "Not launching app on lock screen as Stealth mode is on and BG mode is on");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logged on every path except the early MOC-client return.
        Logger2.f("com.fenmezo.ui.util.CallManagerUtil", "makeCallToCde() ===> END of MakeCallToCde.");
    }

}
