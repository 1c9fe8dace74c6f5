/*
 * Passes location events to the location listener registered on the UI controller. A single shared
 * instance is built on the first getInstance call and handed to every caller after that. Each
 * callback does the same three steps. It returns at once while the global
 * PoCMacro.derivedCallbacksDisabled flag is set. Otherwise it checks that a listener is
 * registered, casts it to ICCFLocationDerivedCallbackListener and calls the matching method with
 * the argument unchanged. While no listener is registered, events are dropped, not queued.
 */
package com.sylenor.receivers;

import com.sylenor.apis.ICCFLocationDerivedCallbackListener;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationCallbackReceiver  {

	/**
	 * Stays null until the first getInstance call. Nothing in this class sets it back to null.
	 */
	public static LocationCallbackReceiver instance = null;
	public UIController uiController = null;

	/**
	 * Captures the controller once, at the first getInstance call. onLocationSubscriptionResult and
	 * notifyLocationUpdate look it up again on each call instead.
	 */
	public LocationCallbackReceiver() {
		uiController = UIController.getInstance();
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static LocationCallbackReceiver getInstance() {
		if(instance==null){
			instance = new LocationCallbackReceiver();
		}
		return instance;
	}

	/**
	 * The flag is checked before the listener, so while it is set nothing reaches even a
	 * registered listener. The registered listener must implement the derived interface, or the
	 * cast throws ClassCastException.
	 */
	public void onLocationReceived(JSONArray jsonArgs) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return;
		} else if(uiController.getLocationListener()!=null){
			((ICCFLocationDerivedCallbackListener) uiController.getLocationListener()).locationUpdatesCB(jsonArgs);
		}
	}

	public void onLocationSubscriptionResult(JSONObject locationObject) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return;
		} else if(UIController.getInstance().getLocationListener()!=null){
			((ICCFLocationDerivedCallbackListener) UIController.getInstance().getLocationListener()).onLocationSubscribeCB(locationObject);
		}
	}

	public void notifyLocationEnded() {
		if (PoCMacro.derivedCallbacksDisabled) {
			return;
		} else if(uiController.getLocationListener()!=null){
			((ICCFLocationDerivedCallbackListener) uiController.getLocationListener()).onLocationOffCallback();
		}
	}

	public void notifyLocationBatch(JSONArray jsonArray) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return;
		} else if(uiController.getLocationListener()!=null){
			((ICCFLocationDerivedCallbackListener) uiController.getLocationListener()).onMemberLocationUpdate(jsonArray);
		}
	}

	public void onLocationDisabled() {
		if (PoCMacro.derivedCallbacksDisabled) {
			return;
		}else if(uiController.getLocationListener()!=null){
			((ICCFLocationDerivedCallbackListener) uiController.getLocationListener()).onLocationDisabled();
		}
	}

	public void notifyLocationUpdate(JSONArray arrUpdateLoc) {
		if (PoCMacro.derivedCallbacksDisabled) {
			return;
		} else if(UIController.getInstance().getLocationListener()!=null){
			((ICCFLocationDerivedCallbackListener) UIController.getInstance().getLocationListener()).setMapConfigurations(arrUpdateLoc);
		}
	}

	public void onLocationEnabled() {
		if (PoCMacro.derivedCallbacksDisabled) {
			return;
		} else if(uiController.getLocationListener()!=null){
			((ICCFLocationDerivedCallbackListener) uiController.getLocationListener()).onLocationEnabled();
		}
	}

}
