/*
 * Keeps one lazily created delegator and forwards tone play and stop requests to MediaAPIsImpls.
 */
package com.sylenor.apis;

import org.json.JSONArray;

public class CCFTonesDerivedAPIDelegator extends CCFTonesAPIDelegator {
	public static CCFTonesDerivedAPIDelegator instance;
	public MediaAPIsImpls derivedMediaApiImpls = null;

	public CCFTonesDerivedAPIDelegator(boolean isPrivate) {
		super(isPrivate);
		// Sets the instance field; super already filled the static mediaApiImpls.
		derivedMediaApiImpls = MediaAPIsImpls.MediaAPIsImplsHelper.getInstance();
	}

	/**
	 * Synchronized so concurrent first calls build only one instance.
	 */
	public static synchronized CCFTonesDerivedAPIDelegator getInstance() {
		if (instance == null) {
			instance = new CCFTonesDerivedAPIDelegator(true);
		}
		return instance;
	}

	public void playTones(JSONArray jsonArray) {
		derivedMediaApiImpls.playTone(jsonArray);
	}

	public void stopTones() {
		derivedMediaApiImpls.stopTone();
	}

}
