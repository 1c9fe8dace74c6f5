package com.fenmezo.platform;

/**
 *@brief INetworkDataStateObserver notifies network changes.
 */
public interface INetworkDataStateObserver {

    
}
