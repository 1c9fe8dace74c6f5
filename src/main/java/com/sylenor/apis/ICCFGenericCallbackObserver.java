package com.sylenor.apis;

import org.json.JSONObject;

public interface ICCFGenericCallbackObserver {
	/**
	 * Implicitly public and static; implementers need only these two methods.
	 */
	interface ICCFGenericCallbackListener {
		void onGenericResultReceived(JSONObject network);

		void onGenericDataReceived(JSONObject video);

	}
}
