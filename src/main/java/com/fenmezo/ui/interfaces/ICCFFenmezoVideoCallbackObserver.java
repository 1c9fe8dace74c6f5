package com.fenmezo.ui.interfaces;

/**
 * ICCFFenmezoVideoCallbackObserver interface for receiving callbacks from subscribers
 * for Video Call API's.
 */
public interface ICCFFenmezoVideoCallbackObserver {

}
