/*
 * Type of the AppInterface field for the push (FCM) service; AppInitMgr asks it to connect.
 */
package com.fenmezo.apiInterface.interfaces;

public interface IPTTFCMService {
	void connect();
}
