package com.sylenor.apis;

public interface ICCFLoneWorkerHandlerObserver {
	/**
	 * Declares no methods, so implementing it requires nothing; it acts only as a type.
	 */
	interface ICCFLoneWorkerHandlerCallbackListener {
		//Define your own callbacks
	}
}
