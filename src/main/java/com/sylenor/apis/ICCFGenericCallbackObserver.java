package com.sylenor.apis;

import org.json.JSONObject;

public interface ICCFGenericCallbackObserver {
	/**
	 * Implicitly public and static; implementers need only this method.
	 */
	interface ICCFGenericCallbackListener {
		void onFetchUserCheckUpdateCallBack(JSONObject resultDetails);
	}
}
