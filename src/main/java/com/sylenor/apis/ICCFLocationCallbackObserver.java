package com.sylenor.apis;

public interface ICCFLocationCallbackObserver {
	/**
	 * Declares no methods, so implementing it requires nothing; it acts only as a type.
	 */
	interface ICCFLocationCallbackListener {
		//Define your own callbacks
	}
}
