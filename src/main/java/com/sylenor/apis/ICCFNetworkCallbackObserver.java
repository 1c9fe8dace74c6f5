/*
 * Holds a nested network listener: network down, transport progress and transport success each
 * carry a JSONObject, and dialog removal carries nothing.
 */
package com.sylenor.apis;

import org.json.JSONObject;

public interface ICCFNetworkCallbackObserver {
	interface ICCFNetworkCallbackListener {
		void onNetworkDown(JSONObject reason);

		void onRemoveNetworkDialog();

		void onTransportInProgress(JSONObject reason);

		void onTransportSuccess(JSONObject isRestore);

	}
}
