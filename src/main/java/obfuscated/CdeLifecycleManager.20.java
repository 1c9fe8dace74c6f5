package obfuscated;

import android.os.PowerManager;
import com.kn.jni.Callback;
import com.kn.jni.KN_ALERT_TYPE;
import com.kn.jni.KN_CALL_STATUS;
import com.kn.jni.KN_CALL_TYPE;
import com.kn.jni.KN_CallInfo;
import com.kn.jni.KN_CallSupplInfo;
import com.kn.jni.KN_DATA_SESSION_STATUS;
import com.kn.jni.KN_EMERGENCY_ALERT_TYPE;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_EmergencyAlertInfo;
import com.kn.jni.KN_EmergencyRejoinInfo;
import com.kn.jni.KN_FLOOR_STATUS;
import com.kn.jni.KN_FLOOR_STATUS_REASON;
import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.KN_USER_TYPE;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CdeLifecycleManager implements CdeInterface {
    public static long lastUpdateTime = 0L;

    public int mEngineState;
    public final int DEFAULT_RETRY_ATTEMPTS;
    public final int DEFAULT_RETRY_ATTEMPTS_2;
    public final int RETRY_INTERVAL;
    public PowerManager.WakeLock mWakeLock;
    public int pendingOperation;
    public JSONObject serverConfigJson;

    /*
     * Receives native engine callbacks for calls, data sessions, alerts, emergency events and
     * logging, and forwards them to the event listener.
     */
    public class EngineCallback extends Callback {

        /**
         * Every step runs inside one try block. An exception thrown by the listener or by a
         * mapping helper is logged and swallowed, so it never propagates back into the native
         * caller.
         */
        @Override
        public void KN_OnCallStatusChangeCB(long callId, KN_CALL_STATUS callStatus, KN_FLOOR_STATUS floorStatus,
                                            KN_FLOOR_STATUS_REASON floorStatusReason, KN_USER_TYPE userType, KN_CallSupplInfo callSuppLinfo,
                                            short isFullDuplexCall) {

            try {
                Logger2.e(Logger2.A, Logger2.D, Logger2.G, "RETURNED KN_OnCallStatusChangeCB");
                Logger2.e(Logger2.A, Logger2.P, Logger2.G, "RETURNED " + "callId = " + callId + " callStatus " + callStatus + " Floor Status = " + floorStatus + " User Type = "
                        + userType + " ---floorStatusReason--- " + floorStatusReason + " ---isFullDuplexCall--- "
                        + isFullDuplexCall);

                // Each enum from the engine is translated into the app's own enum before dispatch.
                // Any value without a case keeps the UNKNOWN or INVALID default set just below, so
                // a new engine value never throws here.
                if (getEventSink(CdeLifecycleManager.this) != null) {
                    CallStatus mStatus = CallStatus.ENUM_UNKNOWN;
                    FloorState2 mFloor = FloorState2.ENUM_UNKNOWN;
                    DisconnectReason mReason = DisconnectReason.DISCONNECT_REASON_UNKNOWN;
                    UserMode mType = UserMode.ENUM_USER_INVALID;

                    switch (callStatus) {
                        case KN_DIALING:
                            mStatus = CallStatus.ENUM_DIALING;
                            break;

                        case KN_FLOOR_CHANGE:
                            mStatus = CallStatus.ENUM_FLOOR_CHANGE;
                            break;

                        case KN_DISCONNECTED:
                            mStatus = CallStatus.ENUM_DISCONNECTED;
                            break;

                        case KN_RINGING:
                            mStatus = CallStatus.ENUM_RINGING;
                            break;

                        case KN_ANSWERING:
                            mStatus = CallStatus.ENUM_ANSWERING;
                            break;

                        case KN_CONNECTED:
                            mStatus = CallStatus.ENUM_CONNECTED;
                            break;

                        case KN_RECONNECTING_CALL:
                            // This sets a shared flag in CallsHandler before the event is
                            // forwarded. No status case in this method clears it again, including
                            // the reconnected case.
                            CallsHandler.networkDisconnect = true;
                            mStatus = CallStatus.ENUM_RECONNECTING_CALL;
                            break;

                        case KN_RECONNECTING_CALL_PARTICIPANT:
                            mStatus = CallStatus.ENUM_RECONNECTING_CALL_PARTICIPANT;
                            break;

                        case KN_CALL_RECONNECTED:
                            mStatus = CallStatus.ENUM_CALL_RECONNECTED;
                            break;

                        case KN_HANGINGUP:
                            mStatus = CallStatus.ENUM_HANGINGUP;
                            break;
                    }

                    switch (floorStatusReason) {
                        case KN_DISCONNECT_REASON_NORMAL:
                            mReason = DisconnectReason.DISCONNECT_REASON_NORMAL;
                            break;
                        case KN_DISCONNECT_REASON_CALL_TO_A_NON_FENMEZO_USER:
                            mReason = DisconnectReason.DISCONNECT_REASON_CALL_TO_A_NON_FENMEZO_USER;
                            break;
                        case KN_DISCONNECT_CALL_TO_A_DELETED_GROUP:
                            mReason = DisconnectReason.DISCONNECT_REASON_CALL_TO_A_DELETED_GROUP;
                            break;
                        case KN_DISCONNECT_REASON_CALL_TO_A_DND_USER:
                            mReason = DisconnectReason.DISCONNECT_REASON_CALL_TO_A_DND_USER;
                            break;
                        case KN_DISCONNECT_REASON_USER_TEMPORARY_UNAVAILABLE:
                            mReason = DisconnectReason.DISCONNECT_USER_TEMPORARY_UNAVAILABLE;
                            break;
                        case KN_DISCONNECT_REASON_USER_OUT_OF_COVERAGE_AREA:
                        // Whether the callee or the caller is out of coverage, both are reported
                        // under the same user-out-of-coverage reason.
                        case KN_DISCONNECT_CALLER_OUT_OF_COVERAGE_AREA:
                            mReason = DisconnectReason.DISCONNECT_REASON_USER_OUT_OF_COVERAGE_AREA;
                            break;
                        case KN_DISCONNECT_REASON_ALL_GROUP_MEMEBERS_ARE_UNAVAILABLE:
                            mReason = DisconnectReason.DISCONNECT_REASON_ALL_GROUP_MEMEBERS_ARE_UNAVAILABLE;
                            break;
                        case KN_DISCONNECT_REASON_USER_BUSY:
                            mReason = DisconnectReason.DISCONNECT_REASON_USER_BUSY;
                            break;
                        case KN_DISCONNECT_REASON_CALL_TO_A_ZERO_MEMBER_GROUP:
                            mReason = DisconnectReason.DISCONNECT_REASON_CALL_TO_A_ZERO_MEMBER_GROUP;
                            break;
                        case KN_DISCONNECT_CALL_FROM_CORPORATE_TO_A_PUBLIC_SUBSCRIBER_TYPE_ONE_TO_ONE:
                            mReason = DisconnectReason.DISCONNECT_CALL_FROM_CORPORATE_TO_A_PUBLIC_SUBSCRIBER_TYPE_ONE_TO_ONE;
                            break;
                        case KN_DISCONNECT_CALL_FROM_PUBLIC_TO_A_CORPORATE_SUBSCRIBER_TYPE_ONE_TO_ONE:
                            mReason = DisconnectReason.DISCONNECT_CALL_FROM_PUBLIC_TO_A_CORPORATE_SUBSCRIBER_TYPE_ONE_TO_ONE;
                            break;
                        case KN_DISCONNECT_CALL_FROM_CORPORATE_TO_A_PUBLIC_SUBSCRIBER_TYPE_PRE_ARRANGED:
                            mReason = DisconnectReason.DISCONNECT_CALL_FROM_CORPORATE_TO_A_PUBLIC_SUBSCRIBER_TYPE_PRE_ARRANGED;
                            break;
                        case KN_DISCONNECT_CALL_FROM_PUBLIC_TO_A_CORPORATE_SUBSCRIBER_TYPE_PRE_ARRANGED:
                            mReason = DisconnectReason.DISCONNECT_CALL_FROM_PUBLIC_TO_A_CORPORATE_SUBSCRIBER_TYPE_PRE_ARRANGED;
                            break;
                        case KN_DISCONNECT_CALL_FROM_CORPORATE_TO_A_PUBLIC_SUBSCRIBER_TYPE_ADHOC:
                            mReason = DisconnectReason.DISCONNECT_CALL_FROM_CORPORATE_TO_A_PUBLIC_SUBSCRIBER_TYPE_ADHOC;
                            break;
                        case KN_DISCONNECT_CALL_FROM_PUBLIC_TO_A_CORPORATE_SUBSCRIBER_TYPE_ADHOC:
                            mReason = DisconnectReason.DISCONNECT_CALL_FROM_PUBLIC_TO_A_CORPORATE_SUBSCRIBER_TYPE_ADHOC;
                            break;
                        case KN_DISCONNECT_REASON_CALL_TO_AN_OFFLINE_USER:
                            mReason = DisconnectReason.DISCONNECT_REASON_CALL_TO_AN_OFFLINE_USER;
                            break;
                        case KN_DISCONNECT_REASON_CALL_TO_A_DEACTIVATED_USER:
                            mReason = DisconnectReason.DISCONNECT_REASON_CALL_TO_A_DEACTIVATED_USER;
                            break;
                        case KN_DISCONNECT_FLEET_MEMBER_MADE_1_1_CALL_TO_DISPATCHER:
                            mReason = DisconnectReason.DISCONNECT_REASON_FLEET_MEMBER_MADE_1_1_CALL_TO_DISPATCHER;
                            break;
                        case KN_DISCONNECT_REASON_TEMPORARY_FAILURE:
                            mReason = DisconnectReason.DISCONNECT_REASON_TEMPORARY_FAILURE;
                            break;
                        case KN_REASON_INVALID:
                            mReason = DisconnectReason.DISCONNECT_REASON_INVALID;
                            break;
                        case KN_REVOKE_REASON_CODE_0:
                            mReason = DisconnectReason.REVOKE_REASON_CODE_0;
                            // Of the revoke codes, only code 0 plays an in-call tone before the
                            // event is forwarded. Codes 1 to 4 map their reason silently.
                            DroidApiManager.getInstance().playInCallTones(5L);
                            break;
                        case KN_REVOKE_REASON_CODE_1:
                            mReason = DisconnectReason.REVOKE_REASON_CODE_1;
                            break;
                        case KN_REVOKE_REASON_CODE_2:
                            mReason = DisconnectReason.REVOKE_REASON_CODE_2;
                            break;
                        case KN_REVOKE_REASON_CODE_3:
                            mReason = DisconnectReason.REVOKE_REASON_CODE_3;
                            break;
                        case KN_REVOKE_REASON_CODE_4:
                            mReason = DisconnectReason.REVOKE_REASON_CODE_4;
                            break;
                        case KN_DISCONNECT_CALL_FROM_PUB_OR_CP_TO_OTH_CORP:
                            mReason = DisconnectReason.DISCONNECT_CALL_FROM_PUB_OR_CP_TO_OTH_CORP;
                            break;
                        case KN_DISCONNECT_CALL_FROM_CORP_TO_OTH_PUB_OR_CP:
                            mReason = DisconnectReason.DISCONNECT_CALL_FROM_CORP_TO_OTH_PUB_OR_CP;
                            break;
                        case KN_PREEMPT_CALL_WITH_HIGH_PRIORITY_TGSC_CALL:
                        // Preemption by either a high-priority TGSC call or a BGC call is reported
                        // under the TGSC reason, so listeners cannot tell the two apart.
                        case KN_PREEMPT_CALL_WITH_HIGH_PRIORITY_BGC_CALL:
                            mReason = DisconnectReason.DISCONNECT_CALL_WITH_HIGH_PRIORITY_TGSC_CALL;
                            break;
                        case KN_DISCONNECT_REASON_HIGH_PRIORITY_CALL_INCOMING:
                            mReason = DisconnectReason.DISCONNECT_REASON_HIGH_PRIORITY_CALL_INCOMING;
                            break;
                        case KN_DISCONNECT_REASON_RECEIVE_ONLY_TALKGROUP:
                            mReason = DisconnectReason.DISCONNECT_REASON_RECEIVE_ONLY_TALKGROUP;
                            break;
                        case KN_DISCONNECT_REASON_LISTEN_ONLY_TALKGROUP:
                            mReason = DisconnectReason.DISCONNECT_REASON_LISTEN_ONLY_TALKGROUP;
                            break;
                        case KN_DISCONNECT_REASON_CONSENT_REQUIRED:
                            mReason = DisconnectReason.DISCONNECT_REASON_CONSENT_REQUIRED;
                            break;
                        case KN_DISCONNECT_REASON_PRIVACY_OPT_IN_NEEDED:
                            mReason = DisconnectReason.DISCONNECT_REASON_PRIVACY_OPT_IN_NEEDED;
                            break;
                        case KN_DISCONNECT_REASON_CALL_CANCELLED_BY_ORIGINATOR:
                            mReason = DisconnectReason.DISCONNECT_REASON_CALL_CANCELLED_BY_ORIGINATOR;
                            break;
                        case KN_DISCONNECT_REASON_CALL_UNANSWERED:
                            mReason = DisconnectReason.DISCONNECT_REASON_CALL_UNANSWERED;
                            break;
                        case KN_DISCONNECT_REASON_CALL_DECLINED_BY_USER:
                            mReason = DisconnectReason.DISCONNECT_REASON_CALL_DECLINED_BY_USER;
                            break;
                        case KN_DISCONNECT_REASON_CALL_RINGING_PREEMPTED:
                            mReason = DisconnectReason.DISCONNECT_REASON_CALL_RINGING_PREEMPTED;
                            break;
                        case KN_DISCONNECT_REASON_USER_BUSY_IN_ANOTHER_EMRG_CALL:
                            mReason = DisconnectReason.DISCONNECT_REASON_USER_BUSY_IN_ANOTHER_EMRG_CALL;
                            break;
                        case KN_DISCONNECT_REASON_REGROUP_INITIATED:
                            mReason = DisconnectReason.DISCONNECT_REASON_REGROUP_INITIATED;
                            break;
                        case KN_DISCONNECT_REASON_REGROUP_NOT_SUPPORTED:
                            mReason = DisconnectReason.DISCONNECT_REASON_REGROUP_NOT_SUPPORTED;
                            break;
                        case KN_DISCONNECT_REASON_REGROUP_ENDED:
                            mReason = DisconnectReason.DISCONNECT_REASON_REGROUP_ENDED;
                            break;
                    }

                    switch (floorStatus) {
                        case KN_FLOOR_DENIED:
                            mFloor = FloorState2.ENUM_FLOOR_DENIED;
                            break;

                        case KN_FLOOR_GRANTED:
                            mFloor = FloorState2.ENUM_FLOOR_GRANTED;
                            break;

                        case KN_FLOOR_IDLE:
                            mFloor = FloorState2.ENUM_FLOOR_IDLE;
                            break;
                        case KN_FLOOR_RELEASED:
                            mFloor = FloorState2.ENUM_FLOOR_RELEASED;
                            break;
                        case KN_FLOOR_REQUESTED:
                            mFloor = FloorState2.ENUM_FLOOR_REQUESTED;
                            break;

                        case KN_FLOOR_REVOKED:
                            mFloor = FloorState2.ENUM_FLOOR_REVOKED;
                            break;

                        case KN_FLOOR_REVOKE_WARNING:
                            mFloor = FloorState2.ENUM_FLOOR_REVOKE_WARNING;
                            break;

                        case KN_FLOOR_TAKEN:
                            mFloor = FloorState2.ENUM_FLOOR_TAKEN;
                            // Only a taken floor is pushed to FloorStateTracker. Granted, idle,
                            // released and the other floor states reach the event sink without
                            // updating the tracker.
                            FloorStateTracker.getInstance().updateFloorState(mFloor);
                            break;

                        case KN_FLOOR_REQUEST_FAILED:
                            // A failed floor request is reported to the listener as a denial, so
                            // downstream code never sees a separate request-failed state.
                            mFloor = FloorState2.ENUM_FLOOR_DENIED;
                            break;
                    }

                    switch (userType) {
                        case KN_USER_NORMAL:
                            mType = UserMode.ENUM_USER_NORMAL;
                            break;

                        case KN_USER_DISPATCHER:
                            mType = UserMode.ENUM_USER_DISPATCHER;
                            break;

                        case KN_USER_SUPERVISOR:
                            mType = UserMode.ENUM_USER_SUPERVISOR;
                            break;

                        case KN_USER_PDR:
                            mType = UserMode.ENUM_USER_PDR;
                            break;
                    }

                    getEventSink(CdeLifecycleManager.this).onCallStatusChange(callId, mStatus, mFloor, mReason, mType,
                            callSuppLinfo, isFullDuplexCall);

                } else {
                    // With no event sink present, the status change is dropped after logging.
                    // Nothing is queued for later delivery.
                    Logger2.f(CdeLifecycleManager.getLifecycleClassName(), "-----  mEngineObserver = null --------");

                }
                Logger2.f(CdeLifecycleManager.getLifecycleClassName(), "------ Exiting KN_OnCallStatusChangeCB" + "--------------");
            } catch (Exception e) {
                Logger2.g(CdeLifecycleManager.getLifecycleClassName(), e);

            }
        }

        @Override
        public void KN_OnDataSessionStatusChangeCB(KN_DATA_SESSION_STATUS dataSessionstatus) {
            try {
                Logger2.f(CdeLifecycleManager.getLifecycleClassName(), "KN_OnDataSessionStatusChangeCB status = " + dataSessionstatus + "mEngineObserver is " + getEventSink(CdeLifecycleManager.this));

                // The sink is checked before APIAgent is told about the status change. With no
                // sink, APIAgent is not notified either.
                if (getEventSink(CdeLifecycleManager.this) == null) {
                    Logger2.f(CdeLifecycleManager.getLifecycleClassName(), "Observer is NULL");
                    return;
                }

                APIAgent.getInstance().onDataSessionStatusChanged();

                // A session reset is reported as network up, while a plain session up is reported
                // as up with no IP change, so the listener can tell the two apart. Any other
                // status notifies only APIAgent.
                if (dataSessionstatus == KN_DATA_SESSION_STATUS.KN_DATA_SESSION_DOWN) {
                    Logger2.f(CdeLifecycleManager.getLifecycleClassName(), "------- Received KN_DATA_SESSION_DOWN from CDE -----");
                    getEventSink(CdeLifecycleManager.this).onOperationCallback(OperationType.ENUM_CALLBACK_NETWORK_DOWN, ResultCode.ENUM_SUCCESS);
                } else if (dataSessionstatus == KN_DATA_SESSION_STATUS.KN_DATA_SESSION_RESET) {
                    Logger2.f(CdeLifecycleManager.getLifecycleClassName(), "------- Received KN_DATA_SESSION_RESET from CDE -----");
                    getEventSink(CdeLifecycleManager.this).onOperationCallback(OperationType.ENUM_CALLBACK_NETWORK_UP, ResultCode.ENUM_SUCCESS);
                } else if (dataSessionstatus == KN_DATA_SESSION_STATUS.KN_DATA_SESSION_UP) {
                    Logger2.f(CdeLifecycleManager.getLifecycleClassName(), "------- Received KN_DATA_SESSION_UP from CDE -----");
                    getEventSink(CdeLifecycleManager.this).onOperationCallback(OperationType.ENUM_CALLBACK_NETWORK_UP_NO_IP_CHANGE,
                            ResultCode.ENUM_SUCCESS);
                } else if (dataSessionstatus == KN_DATA_SESSION_STATUS.KN_DATA_SESSION_WAIT_TIMER_EXPIRY) {
                    Logger2.f(CdeLifecycleManager.getLifecycleClassName(), "------- Received KN_DATA_SESSION_WAIT_TIMER_EXPIRY from CDE -----");
                    getEventSink(CdeLifecycleManager.this).onOperationCallback(OperationType.ENUM_OPERATION_DATA_SESSION_WAIT_TIMER_EXPIRY,
                            ResultCode.ENUM_SUCCESS);
                }

            } catch (Exception e) {
                Logger2.g(CdeLifecycleManager.getLifecycleClassName(), e);}
        }

        @Override
        public void KN_OnDisplayMissedCallAlertCB(KN_ALERT_TYPE alerttype, KN_CallInfo callInfo) {
            try {
                Logger2.f(CdeLifecycleManager.getLifecycleClassName(), "----------- KN_OnDisplayMissedCallAlertCB ------- ");

                // Only missed-call alerts that carry call info are handled. Every other alert type
                // is ignored without logging.
                if (callInfo != null && alerttype == KN_ALERT_TYPE.KN_ALERT_TYPE_MISSED_CALL) {
                    KN_MemberIdentity member = callInfo.getCallOriginator();
                    KN_CALL_TYPE call = callInfo.getCalltype();
                    String displayName = callInfo.getDisplayName();
                    // Call types with no matching branch fall back to one-to-one private.
                    CallType4 type = CallType4.ENUM_ONE_TO_ONE_PRIVATE_CALL;
                    // With a null originator, no alert is raised, even when the display name is
                    // present.
                    if (member != null) {
                        String uri = member.getUri();
                        String name = member.getName();

                        if (call == KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_CALL) {
                            type = CallType4.ENUM_ONE_TO_ONE_PRIVATE_CALL;
                        } else if (call == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL) {
                            type = CallType4.ENUM_PRE_ARRANGED_GROUP_CALL;
                        } else if (call == KN_CALL_TYPE.KN_ADHOC_GROUP_CALL) {
                            type = CallType4.ENUM_ADHOC_GROUP_CALL;
                        }

                        Logger2.f(CdeLifecycleManager.getLifecycleClassName(), "Missed Call Alert:-  TelURI: " + uri + "Call Type: " + type + "Name: Tag_NAME:(" + name + ")");

                        if (getEventSink(CdeLifecycleManager.this) != null) {
                            EmergencyAlert alert = null;
                            // For pre-arranged group calls, the called party id is used as the
                            // alert address instead of the originator's URI, and it may be null.
                            // All other call types use the originator's URI.
                            if (call == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL) {
                                String pFleetAlias = callInfo.getPCalledPartyId();
                                if (pFleetAlias != null) {
                                    Logger2.f(CdeLifecycleManager.getLifecycleClassName(), "----------- Pre Arranged Group Call; Uri: " + pFleetAlias + displayName + "Tag_NAME:(" + name + ")");
                                } else {
                                    Logger2.f(CdeLifecycleManager.getLifecycleClassName(), "----------- Pre Arranged Group Call; Uri: NULL");

                                }

                                alert = new EmergencyAlert(displayName, null, pFleetAlias, name, AlertType.ENUM_MISSED_CALL_ALERT, type, null);

                                getEventSink(CdeLifecycleManager.this).onAlertReceived(alert);
                            } else {
                                alert = new EmergencyAlert(displayName, null, uri, name, AlertType.ENUM_MISSED_CALL_ALERT, type, null);

                                getEventSink(CdeLifecycleManager.this).onAlertReceived(alert);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                Logger2.g(CdeLifecycleManager.getLifecycleClassName(), e);
            }
        }

        @Override
        public void KN_OnEmergencyAlertDeliveryStatusCB(KN_EMERGENCY_ALERT_TYPE AlertType, long callId, short isDeliverySuccess, KN_ERROR eKnError) {


            // This logging sits outside the try block, so an exception thrown here is not caught
            // in this method. Only the delegate call below is guarded.
            Logger2.f(CdeLifecycleManager.getLifecycleClassName(), "---KN_OnEmergencyAlertDeliveryStatusCB ----" + "EmrgAlertType : " + AlertType + "isDeliverySuccess: " + isDeliverySuccess + "ERROR : " + eKnError);
            if (eKnError != KN_ERROR.KN_SUCCESS) {
                Logger2.e(Logger2.A, Logger2.W, Logger2.G, "CALLED KN_OnEmergencyAlertDeliveryStatusCB" + " Error : " + eKnError);
            } else {
                Logger2.e(Logger2.A, Logger2.D, Logger2.G, "CALLED KN_OnEmergencyAlertDeliveryStatusCB" + " Error : " + eKnError);
            }
            // Delivery status is handed on to EmergencyCallsManager whether or not the engine
            // reported an error. The error value only changes the log level used above.
            try {
                EmergencyCallsManager.InstanceHolder.getInstance().onEmergencyAlertDeliveryStatus(AlertType, callId, isDeliverySuccess, eKnError);
            } catch (Exception e) {
                Logger2.f(CdeLifecycleManager.getLifecycleClassName(), "--Error in KN_OnEmergencyAlertDeliveryStatusCB()--" + e.getMessage());

            }

        }

        @Override
        public void KN_OnEmergencyAlertRecievedCB(KN_EmergencyAlertInfo emergencyAlertInfo) {
            try {
                Logger2.f(CdeLifecycleManager.getLifecycleClassName(), "---Received KN_OnEmergencyAlertReceivedCB---");
                Logger2.e(Logger2.A, Logger2.D, Logger2.G, "CALLED KN_OnEmergencyAlertReceivedCB");

                EmergencyCallsManager.InstanceHolder.getInstance().onEmergencyAlertReceived(emergencyAlertInfo);


            } catch (Exception e) {
                Logger2.f(CdeLifecycleManager.getLifecycleClassName(), "---Error in KN_OnEmergencyAlertRecievedCB()---" + e.getMessage());

            }
        }

        @Override
        public void KN_OnEmergencyRejoinCB(
                KN_EmergencyRejoinInfo emergencyRejoinInfo) {
            try {
                Logger2.f(CdeLifecycleManager.getLifecycleClassName(), "----Entering KN_OnEmergencyRejoinCB ----");
                Logger2.e(Logger2.A, Logger2.D, Logger2.G, "CALLED KN_OnEmergencyRejoinCB");
                EmergencyCallsManager.InstanceHolder.getInstance().onEmergencyRejoin(emergencyRejoinInfo);
                Logger2.f(CdeLifecycleManager.getLifecycleClassName(), "----Exiting KN_OnEmergencyRejoinCB -----");

            } catch (Exception e) {
                // Unlike the sibling callbacks, a failure here is only printed as a stack trace
                // and does not go through Logger2.
                e.printStackTrace();
            }


        }

        @Override
        public void KN_OnEnableLoggingCB(long duration) {
            Logger2.f(CdeLifecycleManager.getLifecycleClassName(), "----- CdeObserver:KN_OnEnableLoggingCB() >> Duration = " + duration);
            // Only the first enable request while the logger is off flips the flags and notifies
            // the logger-state listener. When the logger is already enabled, the listener is not
            // notified again, but the debug-logging window below is still renewed.
            if (PlatformConfig.getInstance().isLoggerEnabled() == false) {
                AppSettings.videoRecording = true;
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray();
                    JSONObject logStateJson1 = new JSONObject();
                    logStateJson1.put("loggerenable", true);
                    jsonArray.put(logStateJson1);
                } catch (JSONException e) {

                    // If a put fails, jsonArray stays as an empty array rather than null, so the
                    // listener still receives an array, just without the loggerenable entry.
                    e.printStackTrace();
                }
                Logger2.e(Logger2.L, Logger2.M, Logger2.I, "CALLED updateLoggerStateCB");
                UIController.getEventDispatcher().getLoggerStateListener().updateLoggerState(jsonArray);
                PlatformConfig.getInstance().setLoggerEnabled2(true);
            }

            // Register for Debug logging
            LogUploadHelper.enableDebugLogging(duration * 1000L);

        }
    }

}
