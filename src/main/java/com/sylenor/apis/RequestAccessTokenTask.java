/*
 * Renames the running thread, flags an access-token fetch as in progress, then requests a token
 * from the life-cycle listener; any exception is logged and printed.
 */
package com.sylenor.apis;

import com.sylenor.enums.EnumAccessTokenType;

class RequestAccessTokenTask implements java.lang.Runnable {

	/**
	 * Read only in the catch block, for its tag.
	 */
	public LifecycleAPIImpls lifecycleApi;

	public void run() {
		try {
			java.lang.Thread.currentThread().setName("GET_IDM_TOKEN");
			com.fenmezo.ui.util.GlobalSettingsAgent.getInstance().setFetchingAccessToken(true);
			com.fenmezo.ui.controller.UIController.getInstance().getLifeCycleCallbackListener().requestAccessToken(EnumAccessTokenType.ENUM_GET_ACCESS_TOKEN);
		}
		catch (final java.lang.Exception e) {
			com.fenmezo.ui.util.Logger.logInfo(this.lifecycleApi.tag, "login() Exception: " + e.getMessage());
			e.printStackTrace();
		}
	}
}
