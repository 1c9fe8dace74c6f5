/*
 * Declares the callback interface for engine events: IPocEngineManager.addObserver accepts an
 * instance, and each method receives one event's data as arguments, ranging from plain IDs and
 * times to JSON arrays and native KN_ types. Every method returns void, so an observer cannot pass
 * a result back through a callback. None of the methods has a default body, so an implementation
 * must define all of them, including those it does not use.
 */
package com.fenmezo.api.interfaces;

import com.sylenor.enums.EnumCallDisconnectReason;
import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumFloorStatus;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumPresence;
import com.sylenor.enums.EnumUserType;
import com.kn.jni.KN_CLIENT_MODE_UPDATE;
import com.kn.jni.KN_CallSupplInfo;
import com.kn.jni.KN_MCVDEO_PRIV_ANSWER_MODE;
import com.kn.jni.KN_RingingInfo;
import com.kn.jni.KN_UserCheckInfo;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS_REASON;
import com.fenmezo.api.EnumCallStatus;
import com.fenmezo.api.EnumHistoryOperationType;
import com.fenmezo.api.EnumKapCallType;
import com.fenmezo.kap.accesory.interfaces.EnumCdeKapEvent;
import com.fenmezo.ui.dataholder.PoCAlert;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IEngineObserver {
	/**
	 * Receives both a mapped EnumCallType and the native KN_CallSupplInfo, with priority as a
	 * short.
	 */
	public abstract void onIncomingCall(String uniqueID, String callerID,
			String callerName, long time, EnumCallType value1, String address,
			KN_CallSupplInfo mCallSupplInfo, short priority);

	public abstract void onRegistered();

	/**
	 * The two arrays and count are separate arguments, so the interface does not require count to
	 * equal either array length.
	 */
	public abstract void onMembersStatus(String[] uniqueIDs, int[] status,
			int count);

	public abstract void onErrorFor(String address, EnumErrorType type);

	public abstract void onPresenceChanged(EnumPresence prvousPresence,
			boolean availabilityStatus);

	/**
	 * status arrives as a raw JSONArray, which the observer must parse itself.
	 */
	public abstract void onAvailabilityUpdated(JSONArray status);

	public abstract void onDisconnected();

	/**
	 * Receives both the native KN_ transmission status and reason and mapped enums for the call
	 * status and floor holder, with cameraFacing as a plain int.
	 */
	public abstract void onVideoTransmissionChanged(long callID,
			EnumCallStatus type, KN_VIDEO_TRANSMISSION_STATUS jniState,
			KN_VIDEO_TRANSMISSION_STATUS_REASON jniReason,
			EnumUserType jniFloorHolder, int cameraFacing,
			String callingEndpointName);

	public abstract void onRinging(long callID, KN_RingingInfo ringInfo);

	/**
	 * requestId comes before the JSON here, the reverse of onDataReceived's argument order.
	 */
	public abstract void onRequestResult(int requestId, JSONObject json);

	/**
	 * count is passed separately from the JSONArray, so the interface does not require it to match
	 * the array length.
	 */
	public abstract void onBatchUpdate(int count, JSONArray json);

	public abstract void onContactsUpdated(JSONArray updatedJson);

	public abstract void onCallSupplInfo(long mCallId,
			KN_CallSupplInfo callInfo);

	public abstract void onUserCheck(String checkinfoId,
			KN_UserCheckInfo checkinfo);

	public abstract void onCallEnded();

	public abstract void onEvent(int flag, String id);

	public abstract void onKapEvent(EnumCdeKapEvent type,
			EnumKapCallType callType, int[] idList, String pttid);

	/**
	 * messageId comes after the JSON payload, the reverse of onRequestResult.
	 */
	public abstract void onDataReceived(JSONObject json, int messageId);

	public abstract void onGroupsListed(JSONArray array);

	public abstract void onClientModeChanged(
			KN_CLIENT_MODE_UPDATE clientModeUpdate);

	public abstract void onLoggedOut();

	public abstract void onNotification(int Id, String message);

	public abstract void onGroupUpdate(JSONObject json);

	/**
	 * The EnumCallType parameter carries a call type despite its name.
	 */
	public abstract void onPrivateCallRequest(String callId, String fromAddr,
			String fromName, long userCount,
			EnumCallType groupCallId, String callingAddress,
			KN_MCVDEO_PRIV_ANSWER_MODE call);

	public abstract void onSessionState(int state);

	public abstract void onNotice(String message);

	public abstract void onHistoryUpdate(String historyType, long savevalue,
			EnumHistoryOperationType opration);

	/**
	 * Delivers the call status, floor status, disconnect reason and floor holder together in one
	 * callback, with the priority as a short, as in onIncomingCall.
	 */
	public abstract void onCallStatusChanged(long callId,
			EnumCallStatus jniCallStatus, EnumFloorStatus jniFloorStatus,
			EnumCallDisconnectReason disconnectReason,
			EnumUserType floorTakenBy, KN_CallSupplInfo mCallInfo,
			short callPriority);

	public abstract void onAlert(PoCAlert alert);

	public abstract void onReady();

	public abstract void onSessionEnd();

	public abstract void onPayload(JSONObject data);

	/**
	 * Takes the same argument shape as onPrivateCallRequest, including the EnumCallType and
	 * KN_MCVDEO_PRIV_ANSWER_MODE values.
	 */
	public abstract void onPrivateCallAnswer(String callId, String fromAddr,
			String fromName, long userCount,EnumCallType callName,
			String callingAddress, KN_MCVDEO_PRIV_ANSWER_MODE answeredCall);

	public abstract void onVolumeChanged(int volume);
         /**
          * Declared without public abstract, but interface methods are implicitly public and
          * abstract, so implementations must define it like the others.
          */
         void onCallInfo(long callId, String fromAddr, String fromName,String callType,int mCallerCount,
                                 KN_CallSupplInfo supplInfo);
        void onAudioReset();
        void onNetworkChanged(int status);
		/**
		 * Receives a boolean flag plus two int levels.
		 */
		void onSignalChanged(boolean flag, int qStat,int sigLev);
	void onServerMessage(JSONObject jsonobject);
	void onConnected();

	/**
	 * Pairs the operation that finished with its EnumErrorType result.
	 */
	public abstract void onOperationResult(EnumOperation operation,
			EnumErrorType error);

	public abstract void onStatusUpdate(int status);

	public abstract void onCountChanged(int count);

}
