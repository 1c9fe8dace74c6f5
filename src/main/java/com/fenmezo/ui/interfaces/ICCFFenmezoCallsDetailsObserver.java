package com.fenmezo.ui.interfaces;

/**
 * ICCFFenmezoCallsDetailsObserver interface for receiving callbacks from subscribers
 * for Call Details API's.
 */
public interface ICCFFenmezoCallsDetailsObserver {

}
