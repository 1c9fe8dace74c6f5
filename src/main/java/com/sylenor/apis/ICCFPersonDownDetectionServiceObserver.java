package com.sylenor.apis;

public interface ICCFPersonDownDetectionServiceObserver {
	/**
	 * Declares no methods, so implementing it requires nothing; it acts only as a type.
	 */
	public interface ICCFPersonDownDetectionServiceCallbackListener {
		//Define your own callbacks
	}
}
