/*
 * Holds one location fix (latitude, longitude, timestamp and accuracy) as public fields whose
 * setters also log each new value.
 */
package com.fenmezo.platform;

import com.fenmezo.ui.util.Logger;

public class GeoFenceLocationData {

	public double latitude = 0.0;
	public double longitude = 0.0;
	/**
	 * Starts at -1 while the other fields start at zero. setTimestamp is the only setter, but
	 * callers can also assign the public field directly.
	 */
	public long time = -1;
	public float accuracy = 0.0f;

	public float getAccuracy() {
		return accuracy;
	}

	public void setLatitude(double latitude) {
		Logger.logInfo("GeoFenceLocationData", "setLatitude : " + latitude);
		this.latitude = latitude;
	}

	public void setAccuracy(float accuracy) {
		Logger.logInfo("GeoFenceLocationData", "setAccuracy : " + accuracy);
		this.accuracy = accuracy;
	}

	public void setTimestamp(long time) {
		Logger.logInfo("GeoFenceLocationData", "setTime : " + time);
		this.time = time;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLongitude(double longitude) {
		Logger.logInfo("GeoFenceLocationData", "setLongitude : " + longitude);
		this.longitude = longitude;
	}

	public double getLongitude() {
		return longitude;
	}

}
