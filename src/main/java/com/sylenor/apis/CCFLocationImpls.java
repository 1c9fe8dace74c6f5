/*
 * Holds one CCFLocationImpls, created when FenmezoAPIImplsHelper is first initialized, and passes
 * location listeners on to UIController.getInstance().
 */
package com.sylenor.apis;

import com.fenmezo.ui.controller.UIController;

public class CCFLocationImpls {
	/**
	 * Private, so the helper's final field holds the only instance.
	 */
	private CCFLocationImpls()
	{}
	public static class FenmezoAPIImplsHelper
	{
		public final static CCFLocationImpls instance = new CCFLocationImpls();
		public static CCFLocationImpls getInstance()
		{
			return instance;
		}
		
	}
	
	public void setLocationCallbackListener(ICCFLocationCallbackObserver.ICCFLocationCallbackListener listener) {
		UIController.getInstance().setLocationCallbackListener(listener);
	}
}
