/*
 * Lazily builds one shared delegator, synchronized so that concurrent first calls create only one.
 * On construction it takes the NetworkAPIImpls object from its helper, and
 * setNetworkCallbackListener logs the call before registering the given listener with that object.
 */
package com.sylenor.apis;

import com.fenmezo.ui.util.Logger;

public class CCFNetworkAPIDelegator {
	public NetworkAPIImpls impls = null;
	public static CCFNetworkAPIDelegator instance;
	
	public CCFNetworkAPIDelegator() {
		impls = NetworkAPIImpls.NetworkAPIImplsHelper.getInstance();
	}
	
	public static synchronized CCFNetworkAPIDelegator getInstance() {
		if(instance == null) {
			instance = new CCFNetworkAPIDelegator();
		}
		return instance;
	}
	
	public void setNetworkCallbackListener(ICCFNetworkCallbackObserver.ICCFNetworkCallbackListener listener) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED setNetworkCallbackListener");
		impls.registerNetworkListener(listener);
	}
}
