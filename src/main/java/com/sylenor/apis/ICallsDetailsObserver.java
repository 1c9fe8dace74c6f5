/*
 * Holds the nested call details listener and declares nothing itself. The listener reports call
 * setup outcomes, ringing, incoming, connect, disconnect and reconnect, talker and floor changes,
 * TU state results, user check results and discrete listening results.
 */
package com.sylenor.apis;

import com.sylenor.enums.EnumAmbCallReleaseReason;
import com.sylenor.enums.EnumErrorType;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ICallsDetailsObserver {
	interface ICCFCallDetailsCallbackListener {
		 void onSetTUStateSuccess(JSONObject tuState);
		 void onCallConnected(JSONObject callDetails);
	     void onSetTUStateFailure(JSONObject errorst);
		 void onTalkerChangedCallBack(JSONObject resultData);
		 void onCallDisconnected(JSONObject callStateInfo);
		 void onAnswerCall(JSONObject ccfEventData);
		 void onFetchUserCheckSuccessCallback(int statusCode);
		 void onCallInfoChange(JSONObject callDetails);
		 /**
		  * An ambient call release arrives as an enum reason rather than JSON.
		  */
		 void onAmbientCallDisconnectInfo(EnumAmbCallReleaseReason enumAmbCallReleaseReason);
		 void onCallRinging(JSONObject callDetails);
		 void onFetchUserCheckFailure(int errorCode);
		 void onDiscreteListeningFailureCallBack(JSONObject ucUpdateList);
		 void onDiscreteListeningSuccessCallBack(JSONObject ucUpdateList);
		 void onEndCallCompletedCallback(EnumErrorType endCallCompletionType);
		 void onReconnectingCall(JSONObject targetParticipant);
		 void onReconnectingCompleteCallBack(JSONObject userDetails);
		 void onMakeCallSuccess(JSONObject resultData);
		 /**
		  * This is the only call event carrying a JSONArray; the others take a JSONObject, an int
		  * or an enum.
		  */
		 void onCallIncoming(JSONArray body);
		 void onUpdateFloorStatus(JSONObject resultData);
	}
}
