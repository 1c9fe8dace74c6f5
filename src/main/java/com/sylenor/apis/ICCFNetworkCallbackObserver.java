package com.sylenor.apis;

import org.json.JSONObject;

public interface ICCFNetworkCallbackObserver {
	/**
	 * Implicitly public and static; implementers must supply all four methods.
	 */
	interface ICCFNetworkCallbackListener {
		void onNetworkChanged(JSONObject network);

		void onNetworkLost();

		void onNetworkDetails(JSONObject network);

		void onNetworkError(JSONObject error);

	}
}
