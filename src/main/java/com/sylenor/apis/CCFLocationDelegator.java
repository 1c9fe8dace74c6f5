/*
 * Lazily creates a location delegator whose one operation passes a location callback listener
 * through CCFLocationImpls to UIController.
 */
package com.sylenor.apis;

public class CCFLocationDelegator {
public static CCFLocationImpls locationImpls = null;
public static CCFLocationDelegator instance = null;

public CCFLocationDelegator()
{
	 locationImpls = CCFLocationImpls.FenmezoAPIImplsHelper.getInstance();
}

public static CCFLocationDelegator getInstance(){
	if(instance == null)
		instance = new CCFLocationDelegator();
	return  instance;  
}
public void setLocationCallbackListener( ICCFLocationCallbackObserver.ICCFLocationCallbackListener listener) {
	// Uses the helper rather than locationImpls; both refer to the single final CCFLocationImpls
	// instance, so the effect is the same.
	CCFLocationImpls.FenmezoAPIImplsHelper.getInstance().setLocationCallbackListener(listener);
}
}
