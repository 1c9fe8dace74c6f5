package com.sylenor.apis;

public interface ICCFAudioCallbackObserver {
	/**
	 * Declares no methods, so any class can implement it; it acts only as a type.
	 */
	interface ICCFAudioCallbackListener {
		//Define your own callbacks
	}
}
