package com.fenmezo.ui.interfaces;

/**
 * IContactsObserver interface for receiving updates on contact list.
 */
public interface IContactsObserver {
}
