package com.sylenor.apis;

public interface ICCFGeoFenceMgmtObserver {
	/**
	 * Declares no methods, so implementing it requires nothing; it acts only as a type.
	 */
	interface ICCFGeoFenceMgmtCallbackListener {
		//Define your own callbacks
	}
}
