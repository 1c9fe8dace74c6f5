package obfuscated;

import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_CALL_STATUS;
import com.kn.jni.KN_CALL_TYPE;
import com.kn.jni.KN_CallInfo;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_MCVDEO_PRIV_ANSWER_MODE;
import com.kn.jni.KN_MCVideoCallStatusChangeInfo;
import com.kn.jni.KN_MCVideoIncomingCallInfo;
import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.KN_SYNC_STATUS;
import com.kn.jni.KN_USER_TYPE;
import com.kn.jni.KN_UserCheckInfo;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS_REASON;
import com.kn.jni.KN_VideoTalkerInfo;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_void;
import com.kn.jni.VIDEO_STAT_INTO_TYPE_E;
import java.util.concurrent.locks.Condition;
import org.json.JSONObject;

/**
 * Bridges the native engine to the app: holds shared lifecycle state and hosts the callback class
 * the engine invokes.
 */
public class CdeLifecycleManager implements CdeInterface {

    /**
     * Content URI for the contacts table of the PTT content provider.
     */
    public static final Uri contactsUri = Uri.parse("content://com.fenmezo.platform.PTTContentProvider/poccontacts");
    /**
     * A distinct empty String instance, so it is not the interned literal and will not match by
     * reference.
     */
    public static String EMPTY_STRING = new String();

    public static CdeLifecycleManager instance;
    public final int maxRetries;
    public final int maxRetries2;
    public final Condition condition;
    public Handler handler;
    public int state;
    public JSONObject pendingConfig;
    public PowerManager.WakeLock wakeLock;
    public static long lastUpdateTime = 0;

    // Relays engine sync, user-check and video-call callbacks to the event sink
    public class EngineCallback extends com.kn.jni.Callback {

        /**
         * Every sync outcome first sets the delta-change flag in the engine and then reports one
         * operation status.
         */
        @Override
        public void KN_OnSyncStatusChangeCB(KN_SYNC_STATUS aStatus, SWIGTYPE_p_void aError) {

            AppLog.debug(getLifecycleClassName(), "KN_OnSyncStatusChangeCB " + aStatus);

            // With no event sink the method returns before touching the delta-change flag, so the
            // flag is only updated when the outcome can be reported.
            if(null == getEventSink(CdeLifecycleManager.this))
                return;

            switch(aStatus){
                case KN_SYNC_BEGUN:
                {
                    // The engine reports its result through this out-parameter; it is read back
                    // with get_enum_KN_ERROR after the call.
                    SWIGTYPE_p__KN_ERROR m_stErrorType = CdeApi.new_KN_ERROR();
                    // Sync start clears the delta-change flag to 0. End, failure and abort all set
                    // it back to 1, so every way a sync finishes leaves the flag in the same
                    // state.
                    CdeApi.KN_SetDeltaChangeFlag((short) 0, m_stErrorType);
                    int getError = CdeApi.get_enum_KN_ERROR(m_stErrorType);
                    if (KN_ERROR.swigToEnum(getError)== KN_ERROR.KN_SUCCESS)
                    {
                        AppLog.debug(getLifecycleClassName(),"-----KN_SetDeltaChangeFlag is Successs---- ");
                        AppLog.event(AppLog.CATEGORY,AppLog.LEVEL_DEBUG,AppLog.MODULE_ENGINE,"CALLED KN_SetDeltaChangeFlag "+getError);
                    }
                    else
                    {
                        // A failed flag update is only logged as a warning; the sync-begun status
                        // is still reported below.
                        AppLog.event(AppLog.CATEGORY,AppLog.LEVEL_WARNING,AppLog.MODULE_ENGINE,"CALLED KN_SetDeltaChangeFlag Error Code ---> "+getError);
                    }
                    // The status is always ENUM_SUCCESS here; the sync outcome is carried by the
                    // operation type, not by this value.
                    getEventSink(CdeLifecycleManager.this).onOperationStatus(OperationType.ENUM_OPERATION_FORCE_SYNC_BEGUN, OperationStatus.ENUM_SUCCESS);
                    break;
                }

                case KN_SYNC_ENDED:
                {
                    SWIGTYPE_p__KN_ERROR errorCode1 = CdeApi.new_KN_ERROR();
                    CdeApi.KN_SetDeltaChangeFlag((short) 1, errorCode1);
                    int errorValue = CdeApi.get_enum_KN_ERROR(errorCode1);
                    if (KN_ERROR.swigToEnum(errorValue)== KN_ERROR.KN_SUCCESS)
                    {
                        AppLog.debug(getLifecycleClassName(),"-----KN_SetDeltaChangeFlag is Successs---- ");
                        AppLog.event(AppLog.CATEGORY,AppLog.LEVEL_DEBUG,AppLog.MODULE_ENGINE,"CALLED KN_SetDeltaChangeFlag "+errorValue);
                    }
                    else
                    {
                        AppLog.event(AppLog.CATEGORY,AppLog.LEVEL_WARNING,AppLog.MODULE_ENGINE,"CALLED KN_SetDeltaChangeFlag Error Code ---> "+errorValue);
                    }

                    boolean optionsMenuVisible= FeatureFlags.optionsMenuVisible;
                    getEventSink(CdeLifecycleManager.this).onOperationStatus(OperationType.ENUM_OPERATION_FORCE_SYNC_END,OperationStatus.ENUM_SUCCESS);

                    break;
                }

                case KN_SYNC_FAILURE:
                {

                    SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
                    CdeApi.KN_SetDeltaChangeFlag((short) 1, errorCode);
                    int errorValue = CdeApi.get_enum_KN_ERROR(errorCode);
                    // Unlike the begun and ended cases, a failed flag update here is not logged at
                    // all.
                    if (KN_ERROR.swigToEnum(errorValue)== KN_ERROR.KN_SUCCESS)
                    {
                        AppLog.debug(getLifecycleClassName(),"-----KN_SetDeltaChangeFlag is Successs---- ");
                    }

                    // Failure and abort both map to ENUM_OPERATION_FORCE_SYNC_FAILURE, so the sink
                    // cannot tell them apart.
                    getEventSink(CdeLifecycleManager.this).onOperationStatus(OperationType.ENUM_OPERATION_FORCE_SYNC_FAILURE,OperationStatus.ENUM_SUCCESS);
                    break;
                }

                case KN_SYNC_ABORTED:
                {

                    SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
                    CdeApi.KN_SetDeltaChangeFlag((short) 1, errorCode);
                    int errorValue = CdeApi.get_enum_KN_ERROR(errorCode);
                    if (KN_ERROR.swigToEnum(errorValue)== KN_ERROR.KN_SUCCESS)
                    {
                        AppLog.debug(getLifecycleClassName(),"-----KN_SetDeltaChangeFlag is Successs---- ");
                    }

                    getEventSink(CdeLifecycleManager.this).onOperationStatus(OperationType.ENUM_OPERATION_FORCE_SYNC_FAILURE,OperationStatus.ENUM_SUCCESS);
                    break;
                }

                default:
                    break;
            }
        }

        @Override
        public void KN_OnUserCheckAlertDeliveryStatusCB(long aAlertID, short isDeliverySuccess, KN_ERROR aError) {
            // Only the error's numeric value reaches the sink; the alert ID and delivery flag are
            // logged and then dropped.
            AppLog.debug(getLifecycleClassName(), "---------KN_OnUserCheckAlertDeliveryStatusCB ----- ID " + aAlertID + "isDeliverySuccess  " + isDeliverySuccess +"ERROR  "+ aError);
            AppLog.event(AppLog.CATEGORY,AppLog.LEVEL_DEBUG,AppLog.MODULE_ENGINE,"CALLED KN_OnUserCheckAlertDeliveryStatusCB Error : "+aError);
            if (null != getEventSink(CdeLifecycleManager.this)) {
                getEventSink(CdeLifecycleManager.this).onUserCheckAlertDeliveryStatus(aError.swigValue());
            }
        }

        @Override
        public void KN_OnUserCheckAlertRecievedCB(String aUserUri, KN_UserCheckInfo aUserCheckInfo) {
            AppLog.debug(getLifecycleClassName(), "KN_OnUserCheckAlertRecievedCB " + aUserUri);
            AppLog.event(AppLog.CATEGORY,AppLog.LEVEL_DEBUG,AppLog.MODULE_ENGINE,"CALLED KN_OnUserCheckAlertRecievedCB ");
            // Any exception from the sink is logged and caught here, so it does not propagate back
            // to the caller of this callback.
            try {
                if (null != getEventSink(CdeLifecycleManager.this)) {
                    getEventSink(CdeLifecycleManager.this).onUserCheckAlertReceived(aUserUri, aUserCheckInfo);
                }
            } catch (Exception e) {
                AppLog.exception(getLifecycleClassName(), e);
            }
        }

        @Override
        public void KN_OnVideoCallIncomingCB(long callId, KN_CallInfo callInfo, short bIsImpromtuVideoCall, KN_MCVDEO_PRIV_ANSWER_MODE priv_answer_mode) {

            try

            {
                AppLog.event(AppLog.CATEGORY,AppLog.LEVEL_CALLBACK,AppLog.MODULE_ENGINE,"RETURNED KN_OnVideoCallIncomingCB : "+callId);
                // The incoming flag is set before the sink check, so it is set even when there is
                // no sink to notify.
                setIncomingCall(true);
                logImageZoomNotEnabled();
                boolean optionsMenuVisible = FeatureFlags.resetCallStateOnIncomingVideo;
                // The shared call UI state is reset only when the feature flag is on and either a
                // call is active or MC data is enabled. When the camera view exists, its preview
                // is cleared as well.
                if(optionsMenuVisible && (PttAppState.getInstance().getActiveCall() || GlobalSettings.isMcDataFeatureEnabled())){
                    UIController.instance.setCallType(CallType.ENUM_INVALID_CALL_TYPE);
                    UIController.instance.setCallerInfo(null);
                    UIController.instance.setDirection(CallDirection.ENUM_DIR_UNKNOWN);
                    if (WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
                        WebAppBridge.InstanceHolder.getInstance().getCameraView().clearPreview();
                    }
                }


                if (null != getEventSink(CdeLifecycleManager.this)) {

                    // Call types other than the three below keep ENUM_INVALID_CALL_TYPE and are
                    // still forwarded.
                    CallType mType = CallType.ENUM_INVALID_CALL_TYPE;


                    String aGroupId = null;
                    if (callInfo.getCalltype() == KN_CALL_TYPE.KN_ADHOC_GROUP_VIDOE_CALL) {
                        mType = CallType.ENUM_ADHOC_GROUP_VIDOE_CALL;

                    } else if (callInfo.getCalltype() == KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_VIDEO_CALL) {
                        mType = CallType.ENUM_PRIVATE_VIDEO_CALL;

                    } else if (callInfo.getCalltype() == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_VIDEO_CALL) {
                        mType = CallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL;
                        // Only pre-arranged group calls carry a group ID; for the other types
                        // aGroupId stays null.
                        aGroupId = callInfo.getPCalledPartyId();
                    }

                    KN_MemberIdentity callOriginator = callInfo.getCallOriginator();
                    String szName = callInfo.getDisplayName();
                    KN_MemberIdentity originator = callInfo.getCallOriginator();
                    String originatorStr = null;
                    if(null != originator)
                    {
                        originatorStr = originator.getName();
                    }
                    AppLog.debug(getLifecycleClassName(), "Incoming call number = " + callOriginator.getPhoneNumber());
                    String supp = callInfo.getPCallSupplInfo();
                    // The call is forwarded only when a display name is present; otherwise it is
                    // only logged.
                    if (null != szName) {

                        if (mType == CallType.ENUM_ADHOC_GROUP_VIDOE_CALL) {
                            String number = callOriginator.getUri();
                            // Keeps what follows the first '+', for example "sip:+15551234"
                            // becomes "15551234". Without a '+', indexOf returns -1 and
                            // substring(0) keeps the whole URI.
                            int indx = number.indexOf('+');
                            number = number.substring(indx+1);
                            getEventSink(CdeLifecycleManager.this).onIncomingVideoCall(szName, number, originatorStr,
                                    callId, mType, aGroupId, priv_answer_mode);
                        } else {

                            // Private and other calls pass the originator's phone number instead
                            // of a number parsed from the URI.
                            getEventSink(CdeLifecycleManager.this).onIncomingVideoCall(szName, callOriginator.getPhoneNumber(), originatorStr,
                                    callId, mType, aGroupId, priv_answer_mode);

                        }
                    } else {
                        AppLog.debug(getLifecycleClassName(), "--- callOriginator = null ----------");
                    }
                }
            } catch (Exception ex) {
                AppLog.exception(getLifecycleClassName(), ex);
            }
        }

        @Override
        public void KN_OnVideoCallIncomingExtdCB(long callId, SWIGTYPE_p_void video_call_info) {

            // The struct is wrapped with ownership false, so the Java object never frees the
            // native memory. The native side stays its owner.
            long cPtr = SWIGTYPE_p_void.getCPtr(video_call_info);
            KN_MCVideoIncomingCallInfo m_vo=  new KN_MCVideoIncomingCallInfo(cPtr, false);
            // This is read outside the try block, so a failure here is not caught by the handler
            // below.
            KN_CallInfo callInfo = m_vo.getCallInfo();

            try
            {
                AppLog.event(AppLog.CATEGORY,AppLog.LEVEL_CALLBACK,AppLog.MODULE_ENGINE,"RETURNED KN_OnVideoCallIncomingExtdCB : "+callId);
                setIncomingCall(true);
                logImageZoomNotEnabled();

                boolean b = FeatureFlags.resetCallStateOnIncomingVideo;
                if(b && (PttAppState.getInstance().getActiveCall() || GlobalSettings.isMcDataFeatureEnabled())){
                    UIController.instance.setCallType(CallType.ENUM_INVALID_CALL_TYPE);
                    UIController.instance.setCallerInfo(null);
                    UIController.instance.setDirection(CallDirection.ENUM_DIR_UNKNOWN);
                    if (WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
                        WebAppBridge.InstanceHolder.getInstance().getCameraView().clearPreview();
                    }
                }

                if (null != getEventSink(CdeLifecycleManager.this)) {

                    CallType mType = CallType.ENUM_INVALID_CALL_TYPE;


                    String aGroupId = null;
                    if (callInfo.getCalltype() == KN_CALL_TYPE.KN_ADHOC_GROUP_VIDOE_CALL) {
                        mType = CallType.ENUM_ADHOC_GROUP_VIDOE_CALL;

                    } else if (callInfo.getCalltype() == KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_VIDEO_CALL) {
                        mType = CallType.ENUM_PRIVATE_VIDEO_CALL;

                    } else if (callInfo.getCalltype() == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_VIDEO_CALL) {
                        mType = CallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL;
                        aGroupId = callInfo.getPCalledPartyId();
                    }

                    KN_MemberIdentity callOriginator = callInfo.getCallOriginator();
                    String szName = callInfo.getDisplayName();
                    KN_MemberIdentity originator = callInfo.getCallOriginator();
                    String originatorStr = null;
                    if(null != originator)
                    {
                        originatorStr = originator.getName();
                    }
                    AppLog.debug(getLifecycleClassName(), "Incoming call number = " + callOriginator.getPhoneNumber());
                    String supp = callInfo.getPCallSupplInfo();
                    if (null != szName) {

                        if (mType == CallType.ENUM_ADHOC_GROUP_VIDOE_CALL) {
                            String number = callOriginator.getUri();
                            int indx = number.indexOf('+');
                            number = number.substring(indx+1);
                            // Unlike the non-extended callback, the answer mode comes from the
                            // extended call info rather than from a parameter.
                            getEventSink(CdeLifecycleManager.this).onIncomingVideoCall(szName, number, originatorStr,
                                    callId, mType, aGroupId, m_vo.getMode());
                        } else {

                            getEventSink(CdeLifecycleManager.this).onIncomingVideoCall(szName, callOriginator.getPhoneNumber(), originatorStr,
                                    callId, mType, aGroupId, m_vo.getMode());

                        }
                    } else {
                        AppLog.debug(getLifecycleClassName(), "--- callOriginator = null ----------");
                    }
                }
            }
            catch (Exception ex) {
                AppLog.exception(getLifecycleClassName(), ex);
            }
        }

        @Override
        public void KN_OnVideoCallStatsChangeCB(long callid, String jsonStrForCallstate, int stats_index, VIDEO_STAT_INTO_TYPE_E callState) {

            AppLog.debug(getLifecycleClassName(), "Entering KN_OnVideoCallStatsChangeCB");
            AppLog.event(AppLog.CATEGORY,AppLog.LEVEL_CALLBACK,AppLog.MODULE_ENGINE,"RETURNED KN_OnVideoCallStatsChangeCB : ");
            // Stats are shown only when enabled in settings and a camera view exists. The JSON
            // string is passed through unparsed, and callid, stats_index and callState are not
            // used.
            if(GlobalSettings.getInstance().isVideoStatsEnabled()) {
                if (WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
                    WebAppBridge.InstanceHolder.getInstance().getCameraView().updateStats(jsonStrForCallstate);
                }
            }
        }

        @Override
        public void KN_OnVideoCallStatusChangeCB(long aCallID,
                                                 KN_CALL_STATUS aStatus,
                                                 KN_VIDEO_TRANSMISSION_STATUS aTransmissionStatus,
                                                 KN_VIDEO_TRANSMISSION_STATUS_REASON aTransmissionStatusReason,
                                                 KN_USER_TYPE aUserType,
                                                 int aVideoCallDisconnectReason,
                                              KN_VideoTalkerInfo aTalkerInfo) {
            try {

                if (null != getEventSink(CdeLifecycleManager.this)) {
                    // Any status not listed in the switch stays ENUM_UNKNOWN. Any unlisted user
                    // type stays ENUM_USER_INVALID.
                    CallStatus mCallStatus = CallStatus.ENUM_UNKNOWN;
                    FloorStatus mFloorStatus = FloorStatus.ENUM_UNKNOWN;

                    DisconnectReason aDisConnectType = DisconnectReason.DISCONNECT_REASON_INVALID;

                    UserType mUserType = UserType.ENUM_USER_INVALID;

                    // Convert call state to CDE enum

                    switch (aStatus) {
                    case KN_ANSWERING:
                        mCallStatus = CallStatus.ENUM_ANSWERING;
                        break;
                    case KN_CONNECTED:
                        mCallStatus = CallStatus.ENUM_CONNECTED;
                        break;
                    case KN_DISCONNECTED:
                        mCallStatus = CallStatus.ENUM_DISCONNECTED;

                        break;

                    case KN_DIALING:
                        mCallStatus = CallStatus.ENUM_DIALING;
                        break;
                    case KN_HANGINGUP:
                        mCallStatus = CallStatus.ENUM_HANGINGUP;
                        break;
                    case KN_RINGING:
                        mCallStatus = CallStatus.ENUM_RINGING;
                        break;
                    case KN_FLOOR_CHANGE:
                        mCallStatus = CallStatus.ENUM_FLOOR_CHANGE;
                        break;
                        case KN_RECONNECTING_CALL:
                            // Sets the shared networkDisconnect flag; nothing in this class clears
                            // it again.
                            CallsHandler.networkDisconnect=true;
                            mCallStatus = CallStatus.ENUM_RECONNECTING_CALL;
                            break;
                        case KN_RECONNECTING_CALL_PARTICIPANT:
                            mCallStatus = CallStatus.ENUM_RECONNECTING_CALL_PARTICIPANT;
                            break;
                        case KN_CONNECTION_RESTORED:
                            mCallStatus = CallStatus.ENUM_CONNECTION_RESTORED;
                            break;
                    }

                    switch (aUserType) {
                        case KN_USER_NORMAL: 
                        	mUserType = UserType.ENUM_USER_NORMAL;
                        break;
                      case KN_USER_DISPATCHER: 
                        	mUserType = UserType.ENUM_USER_DISPATCHER;
                        	break;
                      case KN_USER_SUPERVISOR: 
                        	mUserType = UserType.ENUM_USER_SUPERVISOR;
                        	break;
                      case KN_USER_PDR: 
                       	mUserType = UserType.ENUM_USER_PDR;
                       	break;
                    }

                    String talkerUri = null;
                    // The talker info may be null, and then talkerUri is sent to the sink as null.
                    if(null != aTalkerInfo) {
                        talkerUri = aTalkerInfo.getTalkerURI();
                    }


                    // The transmission status, its reason and the disconnect reason are passed to
                    // the sink as received, without conversion.
                    getEventSink(CdeLifecycleManager.this).onVideoCallStatusChanged(aCallID, mCallStatus,
                            aTransmissionStatus, aTransmissionStatusReason,
                            mUserType, aVideoCallDisconnectReason,talkerUri);
                } else {
                    AppLog.debug(getLifecycleClassName(), "-----  mEngineObserver = null --------");
                }

                AppLog.debug(getLifecycleClassName(), "------ Exiting KN_OnVideoCallStatusChangeCB--------------");
            } catch (Exception ex) {
                AppLog.exception(getLifecycleClassName(), ex);
            }
        }

        @Override
        public void KN_OnVideoCallStatusChangeExtdCB(long callid, SWIGTYPE_p_void video_call_info) {
            long cPtr = SWIGTYPE_p_void.getCPtr(video_call_info);
            // The same ownership rule as the extended incoming callback applies: the wrapper does
            // not own the native struct.
            KN_MCVideoCallStatusChangeInfo stat_info=  new KN_MCVideoCallStatusChangeInfo(cPtr, false);
            try {

                if (null != getEventSink(CdeLifecycleManager.this)) {
                    CallStatus mCallStatus = CallStatus.ENUM_UNKNOWN;
                    FloorStatus mFloorStatus = FloorStatus.ENUM_UNKNOWN;

                    DisconnectReason aDisConnectType = DisconnectReason.DISCONNECT_REASON_INVALID;

                    UserType mUserType = UserType.ENUM_USER_INVALID;

                    // Convert call state to CDE enum

                    switch (stat_info.getState()) {
                    case KN_ANSWERING:
                        mCallStatus = CallStatus.ENUM_ANSWERING;
                        break;
                    case KN_CONNECTED:
                        mCallStatus = CallStatus.ENUM_CONNECTED;
                        break;

                    case KN_DISCONNECTED:
                        mCallStatus = CallStatus.ENUM_DISCONNECTED;

                        break;

                    case KN_DIALING:
                        mCallStatus = CallStatus.ENUM_DIALING;
                        break;
                    case KN_HANGINGUP:
                        mCallStatus = CallStatus.ENUM_HANGINGUP;
                        break;
                    case KN_RINGING:
                        mCallStatus = CallStatus.ENUM_RINGING;
                        break;
                    case KN_FLOOR_CHANGE:
                        mCallStatus = CallStatus.ENUM_FLOOR_CHANGE;
                        break;
                        case KN_RECONNECTING_CALL:
                            CallsHandler.networkDisconnect=true;
                            mCallStatus = CallStatus.ENUM_RECONNECTING_CALL;
                            break;
                        case KN_RECONNECTING_CALL_PARTICIPANT:
                            mCallStatus = CallStatus.ENUM_RECONNECTING_CALL_PARTICIPANT;
                            break;
                        case KN_CONNECTION_RESTORED:
                            mCallStatus = CallStatus.ENUM_CONNECTION_RESTORED;
                            break;
                    }

                    // Uses the same user type mapping as the non-extended callback, with unmapped
                    // types left as ENUM_USER_INVALID.
                    switch (stat_info.getUserType_e()) {
                        case KN_USER_NORMAL:
                        	mUserType = UserType.ENUM_USER_NORMAL;
                        break;
                      case KN_USER_DISPATCHER:
                        	mUserType = UserType.ENUM_USER_DISPATCHER;
                        	break;
                      case KN_USER_SUPERVISOR:
                        	mUserType = UserType.ENUM_USER_SUPERVISOR;
                        	break;
                      case KN_USER_PDR:
                       	mUserType = UserType.ENUM_USER_PDR;
                       	break;
                    }

                    KN_VideoTalkerInfo mTalkerInfo = stat_info.getTalkerInfo();

                    String talkerUri = null;
                    if(null != mTalkerInfo) {
                        talkerUri = mTalkerInfo.getTalkerURI();
                    }


                    // The transmission status, reason and disconnect reason are read from the
                    // extended info rather than from separate parameters.
                    getEventSink(CdeLifecycleManager.this).onVideoCallStatusChanged(callid, mCallStatus,
                            stat_info.getTransStatus(), stat_info.getReason(),
                    		mUserType, stat_info.getVideoCallDissConnectReason(),talkerUri);
                } else {
                    AppLog.debug(getLifecycleClassName(), "-----  mEngineObserver = null --------");
                }

                AppLog.debug(getLifecycleClassName(), "------ Exiting KN_OnVideoCallStatusChangeExtdCB--------------");
            } catch (Exception ex) {
                AppLog.exception(getLifecycleClassName(), ex);
            }
        }

    }

}
