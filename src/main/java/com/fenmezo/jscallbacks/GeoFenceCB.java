/*
 * Forwards geofence events from the geofence management delegator to the web page. Each callback
 * pastes its JSON object into a call on the page's GeoFenceCB object, which shares this class's
 * name, and runs it through the cached JavascriptInterface. getInstance builds the one shared
 * object, and its constructor registers it with CCFGeoFenceMgmtAPIDelegator.
 */
package com.fenmezo.jscallbacks;

import com.sylenor.apis.CCFGeoFenceMgmtAPIDelegator;
import com.sylenor.apis.ICCFGeoFenceMgmtDerivedCallbackListener;
import com.zalvidor.waveoncloudMexico.JavascriptInterface;

import org.json.JSONObject;

public class GeoFenceCB implements ICCFGeoFenceMgmtDerivedCallbackListener{

	/**
	 * Holds the object that getInstance creates on first use. It is public and non-final.
	 */
	public static GeoFenceCB instance;

	public static GeoFenceCB getInstance() {
		if (instance == null) {
			instance = new GeoFenceCB();
		}
		return instance;
	}

	public GeoFenceCB() {
		super();
		// Registration happens on every construction, so any GeoFenceCB built is handed to the
		// delegator as its geofence listener.
		CCFGeoFenceMgmtAPIDelegator.getInstance().setGoFenceRequestCallbackListener(this);
		jsInterface = JavascriptInterface.getInstance();
	}
	
	public JavascriptInterface jsInterface = null;

	@Override
	public void onGeoFenceConfigInfo(JSONObject fenceServerConfig) {
		String javaScriptString = "javascript: GeoFenceCB.geoFenceConfigInfoCB("
				+ fenceServerConfig + ")";
		jsInterface.runJavascript(javaScriptString);	
		
	}

	@Override
	public void onNotifyActiveFenceToneState(JSONObject strFenceData) {
		String javaScriptString = "javascript: GeoFenceCB.notifyActiveFenceToneStatetoUI("
				+ strFenceData + ")";
		jsInterface.runJavascript(javaScriptString);	
		
	}

	@Override
	public void onFenceLifeCycle(JSONObject responseData) {
		String javaScriptString = "javascript: GeoFenceCB.onFenceLifeCycleCB("
				+ responseData + ")";
		jsInterface.runJavascript(javaScriptString);	
		
	}

	@Override
	public void onFenceCrossNotify(JSONObject fenceNotification) {
		String javaScriptString = "javascript: GeoFenceCB.fenceCrossNotify("
				+ fenceNotification + ")";
		jsInterface.runJavascript(javaScriptString);	
		
	}
	

}
