package com.sylenor.apis;

/**
 * The type under which the audio listener is registered (UIController.setAudioListener). It
 * declares no methods; AudioCallbackReceiver calls the listener through
 * IAudioCallBackDerivedListener.
 */
public interface IAudioCallBackListener {
}
