package com.sylenor.receivers;

import com.sylenor.apis.ICCFLocationDerivedCallbackListener;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Forwards location events to the listener held by UIController. Every notify method drops the
 * event when derived callbacks are disabled or no listener is registered.
 */
public class LocationCallbackReceiver  {

	public static LocationCallbackReceiver instance = null;
	public UIController uiController = null;

	/**
	 * Captures the controller once, at the first getInstance call. notifyLocationObject and
	 * notifyLocationUpdate look it up again on each call instead.
	 */
	public LocationCallbackReceiver() {
		uiController = UIController.getInstance();
	}

	/**
	 * Creates the shared instance lazily on first call and returns the same one afterwards.
	 */
	public static LocationCallbackReceiver getInstance() {
		if(instance==null){
			instance = new LocationCallbackReceiver();
		}
		return instance;
	}

	/**
	 * The registered listener must implement ICCFLocationDerivedCallbackListener, since each
	 * notify method casts it before forwarding.
	 */
	public void notifyLocationArray(JSONArray jsonArgs) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return;
		} else if(uiController.getLocationListener()!=null){
			((ICCFLocationDerivedCallbackListener) uiController.getLocationListener()).onLocationArray(jsonArgs);
		}
	}

	public void notifyLocationObject(JSONObject locationObject) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return;
		} else if(UIController.getInstance().getLocationListener()!=null){
			((ICCFLocationDerivedCallbackListener) UIController.getInstance().getLocationListener()).onLocationObject(locationObject);
		}
	}

	public void notifyLocationEnded() {
		if (PoCMacro.derivedCallbacksDisabled) {
			return;
		} else if(uiController.getLocationListener()!=null){
			((ICCFLocationDerivedCallbackListener) uiController.getLocationListener()).onLocationEnded();
		}
	}

	public void notifyLocationBatch(JSONArray jsonArray) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return;
		} else if(uiController.getLocationListener()!=null){
			((ICCFLocationDerivedCallbackListener) uiController.getLocationListener()).onLocationBatch(jsonArray);
		}
	}

	public void notifyLocationPaused() {
		if (PoCMacro.derivedCallbacksDisabled) {
			return;
		}else if(uiController.getLocationListener()!=null){
			((ICCFLocationDerivedCallbackListener) uiController.getLocationListener()).onLocationPaused();
		}
	}

	public void notifyLocationUpdate(JSONArray arrUpdateLoc) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return;
		} else if(UIController.getInstance().getLocationListener()!=null){
			((ICCFLocationDerivedCallbackListener) UIController.getInstance().getLocationListener()).onLocationUpdate(arrUpdateLoc);
		}
	}

	public void notifyLocationReset() {
		if (PoCMacro.derivedCallbacksDisabled) {
			return;
		} else if(uiController.getLocationListener()!=null){
			((ICCFLocationDerivedCallbackListener) uiController.getLocationListener()).onLocationReset();
		}
	}

}
