package com.sylenor.apis;

/**
 * Adds no methods, so implementing it requires exactly the base listener's set.
 */
public interface ICCFMessagingDerivedCallbackListener extends ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener {
	//Define your own callbacks
}
