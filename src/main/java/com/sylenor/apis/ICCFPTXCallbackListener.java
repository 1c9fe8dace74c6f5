package com.sylenor.apis;

/**
 * The type under which the PTX listener is registered (UIController.setPTXCallbackListener). It
 * declares no methods; PTXCallbacksReceiver calls the listener through
 * ICCFPTXDerivedCallbackListener.
 */
public interface ICCFPTXCallbackListener {
}
