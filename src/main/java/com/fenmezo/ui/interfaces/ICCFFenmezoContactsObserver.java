package com.fenmezo.ui.interfaces;

/**
 * ICCFFenmezoContactsObserver interface for receiving callbacks from subscribers
 * for Contacts API's.
 */
public interface ICCFFenmezoContactsObserver {

}
