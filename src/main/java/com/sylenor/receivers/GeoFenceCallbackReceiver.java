/*
 * Forwards geofence JSON events to the geofence listener held by UIController, unchanged. Each of
 * the four handlers does nothing while PoCMacro.derivedCallbacksDisabled is set or when no
 * listener is registered, and casts the listener to ICCFGeoFenceMgmtDerivedCallbackListener. One
 * shared receiver is created lazily by getInstance and keeps the UIController captured at
 * construction.
 */
package com.sylenor.receivers;

import com.sylenor.apis.ICCFGeoFenceMgmtDerivedCallbackListener;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;

import org.json.JSONObject;

public class GeoFenceCallbackReceiver {

	public static GeoFenceCallbackReceiver instance;
	public UIController controller = null;

	public GeoFenceCallbackReceiver() {
		controller = UIController.getInstance();
	}

	public static GeoFenceCallbackReceiver getInstance() {
		if (instance == null)
			instance = new GeoFenceCallbackReceiver();
		return instance;
	}

	/**
	 * A crossing is delivered as onFenceCrossNotify; the other handlers map to onFenceLifeCycle,
	 * onNotifyActiveFenceToneState and onGeoFenceConfigInfo.
	 */
	public void onFenceCrossed(JSONObject json) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGeoFenceListener() != null) {
				((ICCFGeoFenceMgmtDerivedCallbackListener) controller
						.getGeoFenceListener()).onFenceCrossNotify(json);
			}
		}
	}

	public void onFenceLifeCycleCallback(JSONObject json) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGeoFenceListener() != null) {
				((ICCFGeoFenceMgmtDerivedCallbackListener) controller
						.getGeoFenceListener()).onFenceLifeCycle(json);
			}
		}
	}

	public void notifyActiveFenceToneState(JSONObject json) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGeoFenceListener() != null) {
				((ICCFGeoFenceMgmtDerivedCallbackListener) controller
						.getGeoFenceListener()).onNotifyActiveFenceToneState(json);
			}
		}
	}

	public void onGeoFenceConfigInfoCallback(JSONObject json) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGeoFenceListener() != null) {
				((ICCFGeoFenceMgmtDerivedCallbackListener) controller
						.getGeoFenceListener()).onGeoFenceConfigInfo(json);
			}
		}
	}

}
