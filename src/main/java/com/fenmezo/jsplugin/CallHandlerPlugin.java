/*
 * Routes call-related requests from the web layer to the native call delegator. execute matches
 * the action string against the constants below, unpacks the JSON arguments, calls the matching
 * CCFCallDerivedAPIDelegator or CCFGlobalSettingsAPIDelegator method, and answers the callback.
 * Most branches reply OK as soon as the delegator call returns; a few reply only on success, and
 * RESET_CALL_INSTANCE never replies. END_CALL, RESET_CALL_INSTANCE and CALL_TYPE_CELLULAR hand
 * their delegator work to Cordova's thread pool, so execute returns before that work runs. Any
 * exception thrown on the calling thread, or an unmatched action, ends in an ERROR result and a
 * false return.
 */
package com.fenmezo.jsplugin;

import com.sylenor.apis.CCFCallAPIDelegator;
import com.sylenor.apis.CCFCallDerivedAPIDelegator;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.ccfLogger;
import com.sylenor.enums.EnumCallMode;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumPTTCallType;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

public class CallHandlerPlugin extends CordovaPlugin {
    private static final String TAG = "com.fenmezo.jsplugin.CallHandlerPlugin";
    /**
     * Set by the first pluginInitialize call and never cleared or replaced afterwards, so it stays
     * null until Cordova initializes this plugin.
     */
    private static CallHandlerPlugin instance;
    /**
     * Each constant is an action name the web layer passes to execute; a name with no matching
     * constant falls to the default branch and is answered with ERROR.
     */
    private static final String CALL_TYPE_PRIVATE = "makePrivateCall";
    private static final String CALL_TYPE_GROUP = "groupCall";
    private static final String CALL_TYPE_BROADCAST_GROUP = "makeBroadCastGroupCall";
    private static final String CALL_TYPE_CELLULAR = "cellularCall";
    private static final String CALL_TYPE_ADHOC = "adhocCall";
    private static final String CALL_TYPE_HISTORY = "historyCall";
    private static final String TOGGLE_SPEAKER = "toggleSpeaker";
    private static final String MOVING_TO_CALL_SCREEN = "movingToCallScr";
    private static final String HISTORY_DATA_EMPTY = "noDataInHistoryAndScreenLocked";
    private static final String CALL_READY_SCREEN_LAUNCH = "callReadyScreenLaunch";
    private static final String SEND_IPA = "sendIpa";
    private static final String ACQUIRE_FLOOR = "acquireFloor";
    private static final String RELEASE_FLOOR = "releaseFloor";
    private static final String END_CALL = "endCall";
    private static final String RESET_CALL_INSTANCE = "resetCallInstance";
    private static final String ASSIGN_CONTACT = "assignContact";
    private static final String CALL_VOLUME_CHANGE = "setVolumeChange";
    private static final String SET_SUI_LOCKSCREEN = "setSUILockScreen";
    private static final String SET_SUBLCD_CALLTYPE = "setSubLCDCallType";
    private static final String MAKE_SUPPL_SRVC_CALL = "makeSupplServiceCall";
    private static final String UPDATE_CALL = "updateCall";
    private static final String ACQUIRE_HOT_MIC = "acquireHotMic";
    private static final String SET_VM_NOTIFICATION = "setVMNotification";
    private static final String ANSWER_CALL = "answerCall";
    private static final String IN_CALL_DTMF = "inCallDTMF";
    private static final String SYNC_CALL_RECORD = "syncCallRecordWithPLT";

    /**
     * Returns null until pluginInitialize has run on some instance.
     */
    public static CallHandlerPlugin getInstance(){
        return instance;
    }

    /**
     * Returns true when the action was recognized, even for branches that send no result. False is
     * returned together with an ERROR result for null arguments, unknown actions and caught
     * exceptions.
     */
    @Override
    public boolean execute(final String action, JSONArray inputArgs, final CallbackContext callbackContext){
        try {
            // Fetched before the switch for every action, including ones that never use it; if
            // this call throws, the catch below turns it into an ERROR reply.
            final CCFCallDerivedAPIDelegator delegator = CCFCallDerivedAPIDelegator.getDerivedInstance();
            // Null arguments are only logged here. Each branch decides whether to reject null, and
            // branches that index into inputArgs without a check fail with an exception that ends
            // in ERROR.
            if(inputArgs != null) {
                ccfLogger.logDebug(TAG, "CallHandlerPlugin UI -> Platform JSON ");
            }
            switch (action) {
                 case CALL_TYPE_PRIVATE:
                        ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.csk2Tag, ccfLogger.uiPltTag, "CALLED CALL_TYPE_PRIVATE Plugin");
                        // resetPoc runs before the null check, so even a request rejected for
                        // missing arguments still triggers the reset.
                        CCFGlobalSettingsAPIDelegator.resetPoc();
                        if(inputArgs == null)
                        {
                            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                            return false;
                        }
                        // OK reflects only that makeCall returned without throwing; later progress
                        // of the call is not reported through this callback.
                        delegator.makeCall(EnumCallMode.ENUM_CALL_MODE_AUDIO,EnumPTTCallType.ENUM_CALL_PRIVATE,inputArgs);
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                        return true;
                 case CALL_TYPE_GROUP:
                        ccfLogger.logEvent(ccfLogger.cuiTag,ccfLogger.csk2Tag, ccfLogger.uiPltTag, ccfLogger.perfTag + " CALLED CALL_TYPE_PRE_ARRANGED_GROUP Plugin");
                        CCFGlobalSettingsAPIDelegator.resetPoc();
                        if(inputArgs == null)
                        {
                            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                            return false;
                        }
                        // Same flow as the private call, but with the group call type.
                        delegator.makeCall(EnumCallMode.ENUM_CALL_MODE_AUDIO,EnumPTTCallType.ENUM_CALL_GROUP,inputArgs);
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                        return true;
                 case CALL_TYPE_BROADCAST_GROUP:
                        ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.csk2Tag, ccfLogger.uiPltTag, "CALLED CALL_TYPE_BROADCAST_GROUP Plugin");
                        // Unlike the private and group calls, the broadcast-group and ad-hoc
                        // branches do not call resetPoc before their null check.
                        if(inputArgs == null)
                        {
                            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                            return false;
                        }
                        delegator.makeCall(EnumCallMode.ENUM_CALL_MODE_AUDIO,EnumPTTCallType.ENUM_CALL_BROADCAST_GROUP,inputArgs);
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                        return true;
                 case CALL_TYPE_ADHOC:
                    ccfLogger.logEvent(ccfLogger.cuiTag,ccfLogger.csk2Tag, ccfLogger.uiPltTag, "CALLED CALL_TYPE_ADHOC Plugin");
                    if(inputArgs == null)
                    {
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                        return false;
                    }
                    delegator.makeCall(EnumCallMode.ENUM_CALL_MODE_AUDIO,EnumPTTCallType.ENUM_CALL_ADHOC_GROUP,inputArgs);
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                // No delegator call is made for history; the branch only logs and answers OK.
                case CALL_TYPE_HISTORY:
                    ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.csk2Tag, ccfLogger.uiPltTag, "CALLED CALL_TYPE_ADHOC Plugin");
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                case ACQUIRE_FLOOR:
                    ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.csk2Tag, ccfLogger.uiPltTag, "CALLED ACQUIRE_FLOOR Plugin");
                    ccfLogger.logDebug(TAG, "ACQUIRE_FLOOR Plugin");
                    // inputArgs must hold a JSON object at index 0; a null array or a non-object
                    // element throws and ends in ERROR. Any result other than ENUM_SUCCESS sends
                    // no reply at all, while execute still returns true.
                    EnumErrorType returnErrorType = delegator.acquireFloor(inputArgs.getJSONObject(0));
                    if(returnErrorType == EnumErrorType.ENUM_SUCCESS)
                    {
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    }
                    return true;
                case RELEASE_FLOOR:
                    ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.csk2Tag, ccfLogger.uiPltTag, "CALLED RELEASE_FLOOR Plugin");
                    ccfLogger.logDebug(TAG, "RELEASE_FLOOR Plugin");
                    // Same rules as ACQUIRE_FLOOR: a non-success result leaves the callback
                    // without any reply.
                    EnumErrorType returnReleaseErrorType = delegator.releaseFloor(inputArgs.getJSONObject(0));
                    if(returnReleaseErrorType == EnumErrorType.ENUM_SUCCESS)
                    {
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    }
                    return true;
                    case END_CALL:
                        // The object is read and callId parsed on the calling thread. A message
                        // without a numeric callId therefore throws here and gets ERROR before any
                        // background work is queued.
                        final JSONObject callJson = inputArgs.getJSONObject(0);
                        long callId = callJson.getLong("callId");
                    // execute returns true at once; the OK result carrying the integer from
                    // endCallWithResult arrives later from the pool thread.
                    cordova.getThreadPool().execute(
                            new Runnable(){
                                @Override
                                public void run() {
                                    ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.csk2Tag, ccfLogger.uiPltTag, "CALLED END_CALL Plugin");
                                    ccfLogger.logDebug(TAG, "END_CALL Plugin");
                                    // The S4 flag is cleared before the preemption check, so it is
                                    // reset even when the end request is then dropped.
                                    if (CCFGlobalSettingsAPIDelegator.isFlagS4()) {
                                        CCFGlobalSettingsAPIDelegator.setFlagS4(false);
                                    }
                                    // While isCallPreemptionInProgress() is true the request is dropped and no
                                    // result is ever sent to the callback.
                                    if (!CCFGlobalSettingsAPIDelegator.isCallPreemptionInProgress()) {
                                        int result = CCFCallAPIDelegator.getInstance().endCallWithResult(callJson);
                                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
                                    } else {
                                        ccfLogger.logDebug(TAG, "END_CALL Ignored as Call Premption is in Progress... " + CCFGlobalSettingsAPIDelegator.isCallPreemptionInProgress());
                                    }
                                }
                            }
                    );
                    return true;
                // No plugin result is sent for this action, either before or after the background
                // reset.
                case RESET_CALL_INSTANCE:
                    ccfLogger.logDebug(TAG, "RESET_CALL_INSTANCE Plugin");
                    cordova.getThreadPool().execute(
                            new Runnable(){
                                @Override
                                public void run() {
                                    // This runs on a pool thread, outside the try in execute, so
                                    // an exception here is not turned into an ERROR reply.
                                    delegator.resetCallInstance();
                                }
                            }
                    );
                    return true;
                case CALL_TYPE_CELLULAR:
                    ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.csk2Tag, ccfLogger.uiPltTag, "CALLED CALL_TYPE_CELLULAR Plugin");
                    ccfLogger.logDebug(TAG, "CALL_TYPE_CELLULAR Plugin");
                    // Expects a nested array: element 0 is itself an array whose first object
                    // holds a teluri string, as in [[{teluri: ...}]]. Parsing happens here, so
                    // malformed input gets ERROR before anything is queued.
                    JSONObject cellularArg = inputArgs.getJSONArray(0).getJSONObject(0);
                    final String cellNumber = cellularArg.getString("teluri");
                    cordova.getThreadPool().execute(
                            new Runnable(){
                                @Override
                                public void run() {
                                    delegator.makeCellularCall(cellNumber);
                                }
                            }
                    );

                    // OK can be sent before the queued makeCellularCall has run, so it says
                    // nothing about whether the cellular call was placed.
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                case SEND_IPA:
                    ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.csk2Tag, ccfLogger.uiPltTag, "CALLED SEND_IPA Plugin");
                    ccfLogger.logDebug(TAG, "SEND_IPA Plugin");
                    if(inputArgs == null)
                    {
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                        return false;
                    }
                    // A false validation sends no reply but still returns true.
                    boolean validation = delegator.sendIPA(inputArgs);
                    if(validation)
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                case TOGGLE_SPEAKER:
                    // inputArgs is passed without a null check; OK follows unless
                    // setToggleSpeakerState throws.
                    delegator.setToggleSpeakerState(EnumCallMode.ENUM_CALL_MODE_AUDIO,inputArgs);
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                case HISTORY_DATA_EMPTY:
                    ccfLogger.logEvent(ccfLogger.cuiTag,ccfLogger.csk2Tag, ccfLogger.uiPltTag, "CALLED HISTORY_DATA_EMPTY Plugin");
                    ccfLogger.logDebug(TAG, "HISTORY_DATA_EMPTY plugin");
                    // With null arguments the branch breaks out of the switch and reaches the
                    // shared ERROR reply at the end of execute. If index 0 cannot be read as a
                    // boolean, getBoolean throws and the reply is also ERROR.
                    if(inputArgs != null)
                    {
                        delegator.historyDataEmpty(inputArgs.getBoolean(0));
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                        return true;
                    }
                    break;
                case CALL_READY_SCREEN_LAUNCH:
                    ccfLogger.logEvent(ccfLogger.cuiTag,ccfLogger.csk2Tag, ccfLogger.uiPltTag, "CALLED CALL_READY_SCREEN_LAUNCH Plugin");
                    delegator.callReadyScreenLaunch();
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                case MOVING_TO_CALL_SCREEN:
                    ccfLogger.logEvent(ccfLogger.cuiTag,ccfLogger.csk2Tag, ccfLogger.uiPltTag, "CALLED MOVING_TO_CALL_SCREEN Plugin");
                    ccfLogger.logDebug(TAG, "-----MOVING_TO_CALL_SCREEN plugin");
                    delegator.movingToCallScreen();
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                case ASSIGN_CONTACT:
                    // Expects [{teluri, channelIndex, showToast}]. All three keys must be present
                    // or the getter throws, and channelIndex is read as a string.
                    JSONObject inputParams = inputArgs.getJSONObject(0);
                    delegator.setSpeedDial(inputParams.getString("teluri"),
                            inputParams.getString("channelIndex"),
                            inputParams.getBoolean("showToast"));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                case CALL_VOLUME_CHANGE:
                    JSONObject inputJSON = inputArgs.getJSONObject(0);
                    int volume = inputJSON.getInt("volume");
                    // A volume of -1 skips both the change and the reply, returning true with no
                    // result. Any other value, including other negatives, is passed to
                    // changeVolume and answered with OK.
                    if (volume != -1) {
                        delegator.changeVolume(volume);
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    }
                    return true;
                case SET_SUI_LOCKSCREEN:
                    // Index 0 is read as a boolean; a null array throws and ends in ERROR.
                    delegator.setLockScreenEnabled(inputArgs.getBoolean(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                case SET_SUBLCD_CALLTYPE:
                    // Uses the same nested-array shape as CALL_TYPE_CELLULAR: the first object of
                    // the array at index 0.
                    delegator.setSubLcdCallType(inputArgs.getJSONArray(0).getJSONObject(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                case MAKE_SUPPL_SRVC_CALL:
                    ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.csk2Tag, ccfLogger.uiPltTag, "CALLED MAKE_SUPPL_SRVC_CALL Plugin");
                    CCFGlobalSettingsAPIDelegator.getInstance();
                    CCFGlobalSettingsAPIDelegator.resetPoc();
                    if (inputArgs == null) {
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                        return false;
                    }
                    // The whole argument array is forwarded unparsed once it is known to be
                    // non-null.
                    delegator.makeSupplServiceCall(inputArgs);
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                case UPDATE_CALL:
                    ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.csk2Tag, ccfLogger.uiPltTag, "CALLED UPDATE_CALL Plugin");
                    // Expects a JSON object at index 0; its optional isHotMic key drives the
                    // hot-mic setting below.
                    JSONObject jsonObject = inputArgs.getJSONObject(0);
                    ccfLogger.logDebug(TAG, "UPDATE_CALL jsonObject = " + jsonObject.toString());
                    // Take the requested hot-mic state only when it differs from the current one, otherwise clear it
                    if (jsonObject.has("isHotMic")) {
                        // Worked example: with isHotMicEnabled() false and isHotMic true, hot mic becomes
                        // true. Every other combination sets it to false. A message without
                        // "isHotMic" leaves hot mic as it was.
                        if (CCFGlobalSettingsAPIDelegator.getInstance().isHotMicEnabled() ^ jsonObject.getBoolean("isHotMic")) {
                            CCFGlobalSettingsAPIDelegator.getInstance().setHotMicEnabled(jsonObject.getBoolean("isHotMic"));
                        } else {
                            CCFGlobalSettingsAPIDelegator.getInstance().setHotMicEnabled(false);
                        }
                    }

                    // Runs after the hot-mic setting is written, and receives the full object,
                    // including isHotMic.
                    delegator.updateOngoingCall(jsonObject);
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                case ACQUIRE_HOT_MIC:
                    ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.csk2Tag, ccfLogger.uiPltTag, "CALLED ACQUIRE_HOT_MIC Plugin");
                    ccfLogger.logDebug(TAG, "ACQUIRE_HOT_MIC Plugin");
                    delegator.acquireHotMic(inputArgs.getJSONObject(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                case SET_VM_NOTIFICATION:
                    // Same nested-array shape as SET_SUBLCD_CALLTYPE.
                    delegator.setVmNotification(inputArgs.getJSONArray(0).getJSONObject(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                case ANSWER_CALL:
                    ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.csk2Tag, ccfLogger.uiPltTag, "CALLED ANSWER_CALL Plugin");
                    // The whole argument array is forwarded without a null check. It is logged
                    // only after answerAudioCall returns, so an exception there skips the log and
                    // ends in ERROR.
                    delegator.answerAudioCall(inputArgs);
                    ccfLogger.logDebug(TAG, "ANSWER_CALL Plugin data : " + inputArgs);
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                case IN_CALL_DTMF:
                    ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.csk2Tag, ccfLogger.uiPltTag, "CALLED IN_CALL_DTMF Plugin");
                    // The JSON object at index 0 is forwarded as is; OK follows unless reading it
                    // or inCallDtmf throws.
                    delegator.inCallDtmf(inputArgs.getJSONObject(0));
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                case SYNC_CALL_RECORD:
                    ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.csk2Tag, ccfLogger.uiPltTag, "CALLED SYNC_CALL_RECORD Plugin");
                    // synCallRecord receives the raw array without a null check.
                    delegator.synCallRecord(inputArgs);
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    return true;
                // Unmatched actions leave the switch and get the shared ERROR reply below.
                default:
                    break;
            }
        }catch (Exception e){
            ccfLogger.logInfo(TAG,"Exception in CallHandlerPlugin execute() : "+ e);
        }
        // Shared exit for unmatched actions, the HISTORY_DATA_EMPTY null case and caught
        // exceptions. Every false return sends ERROR first.
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
        return false;
    }



    /**
     * Cordova calls this when it creates the plugin. Only the first instance is stored, so a later
     * instance leaves getInstance returning the earlier one.
     */
    @Override
    public void pluginInitialize() {
        super.pluginInitialize();
        ccfLogger.logDebug(TAG, "Entering CallHandlerPlugin pluginInitialize");
        if(instance == null)
        {
            instance = this;
        }

    }

}
