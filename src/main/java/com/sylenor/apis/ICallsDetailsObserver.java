package com.sylenor.apis;

import com.sylenor.enums.EnumAmbCallReleaseReason;
import com.sylenor.enums.EnumErrorType;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ICallsDetailsObserver {
	/**
	 * Implicitly public and static; implementers must supply all nineteen methods, and a method
	 * added here breaks every implementing class.
	 */
	interface ICCFCallDetailsCallbackListener {
		 void onCallStarted(JSONObject view);
		 void onCallConnected(JSONObject video);
	     void onCallEnded(JSONObject updatedPeers);
		 void onCallHeld(JSONObject mPeers);
		 void onCallResumed(JSONObject mPeers);
		 void onCallMuted(JSONObject mPeers);
		 void onCallStateChanged(int networkPriority);
		 void onCallUpdated(JSONObject online);
		 /**
		  * This takes an enum reason rather than a JSON payload, unlike most of its neighbours.
		  */
		 void onCallReleased(EnumAmbCallReleaseReason enumAmbCallReleaseReason);
		 void onCallRinging(JSONObject payload);
		 void onCallDurationChanged(int force);
		 void onCallFailed(JSONObject content);
		 void onCallTransferred(JSONObject response);
		 void onCallError(EnumErrorType operation);
		 void onCallMerged(JSONObject data);
		 void onCallForwarded(JSONObject response);
		 void onCallRecorded(JSONObject data);
		 void onCallsListed(JSONArray payload);
		 void onCallDetailsChanged(JSONObject payload);
	}
}
