package com.sylenor.apis;

/**
 * Declares no methods, so implementing it requires nothing; it acts only as a type.
 */
public interface ICCFNativeContactCallbackListener {
	//Define your own callbacks
}
