package com.fenmezo.ui.interfaces;

/**
 * @description The Call History Observer Interface.
 */
public interface ICallHistoryObserver {

}
