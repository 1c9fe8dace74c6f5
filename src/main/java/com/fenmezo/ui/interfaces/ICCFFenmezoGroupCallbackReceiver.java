package com.fenmezo.ui.interfaces;

/**
 * ICCFFenmezoGroupCallbackReceiver interface for receiving group callbacks
 */
public interface ICCFFenmezoGroupCallbackReceiver {
	
}
