/*
 * Holds one location fix entirely as strings: cell identifiers (mcc, mnc, lac, cell id) plus
 * latitude, longitude, timestamp and horizontal accuracy. It can be built from a native
 * KN_LocationInfo, an Android Location or a LocationData. The last two read the cell fields from
 * the APIAgent singleton at the moment of construction, not from the fix itself. toKnLocationInfo
 * converts back to the native record, turning the stored millisecond timestamp into seconds.
 */
package com.fenmezo.ui.dataholder;

import android.location.Location;

import com.kn.jni.KN_LocationInfo;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.LocationData;

public class LocationInfo {

	public String mcc;
	public String mnc;
	public String lac;
	public String cellId;
	public String latitude;
	public String longitude;
	public String timeStamp;
	public String horizontalAccuracy;

	public LocationInfo(String mcc, String mnc, String lac, String cellId,
			String latitude, String longitude, String timeStamp,
			String horizontalAccuracy) {
		this.mcc = mcc;
		this.mnc = mnc;
		this.lac = lac;
		this.cellId = cellId;
		this.latitude = latitude;
		this.longitude = longitude;
		this.timeStamp = timeStamp;
		this.horizontalAccuracy = horizontalAccuracy;
	}

	public LocationInfo() {
		// Every field becomes an empty string. toKnLocationInfo then sends a timestamp of "0".
		this("", "", "", "", "", "", "", "");
	}

	public LocationInfo(KN_LocationInfo kn_localLocationInfo) {
		this(kn_localLocationInfo.getMcc(), kn_localLocationInfo.getMnc(),
				kn_localLocationInfo.getLac(), kn_localLocationInfo.getCellId(),
				kn_localLocationInfo.getLatitude(), kn_localLocationInfo
						.getLongitude(), kn_localLocationInfo.getTimeStamp(),
				kn_localLocationInfo.getHoriztlAccuracy());
	}

	public LocationInfo(Location location) {
		// Numbers become strings by concatenation with "": latitude 12.5 gives "12.5".
		// Location.getTime is in milliseconds, which toKnLocationInfo relies on when it divides by
		// 1000.
		this(APIAgent.getOrCreateInstance().getCurrentMcc(), APIAgent.getOrCreateInstance().getCurrentMNC(),
				APIAgent.getOrCreateInstance().getLac(),
				APIAgent.getOrCreateInstance().getCellId(), location.getLatitude()+"",
				location.getLongitude()+"", location.getTime()+"",
				location.getAccuracy()+"");

	}

	public LocationInfo(LocationData locationData) {

		// Same conversion as the Location constructor, with the timestamp taken from
		// getTimeInMillis.
		this(APIAgent.getOrCreateInstance().getCurrentMcc(), APIAgent.getOrCreateInstance().getCurrentMNC(),
				APIAgent.getOrCreateInstance().getLac(),
				APIAgent.getOrCreateInstance().getCellId(),
				locationData.getLatitude()+"",
				locationData.getLongitude()+"", locationData.getTimeInMillis()+"",
				locationData.getAccuracy()+"");

	}

	/**
	 * @return the cellId
	 */
	public String getCellId() {
		return cellId;
	}

	/**
	 * @return the horizontalAccuracy
	 */
	public String getHorizontalAccuracy() {
		return horizontalAccuracy;
	}

	/**
	 * @return the lac
	 */
	public String getLac() {
		return lac;
	}

	/**
	 * @return the latitude
	 */
	public String getLatitude() {
		return latitude;
	}

	/**
	 * @return the longitude
	 */
	public String getLongitude() {
		return longitude;
	}

	/**
	 * @return the mcc
	 */
	public String getMcc() {
		return mcc;
	}

	/**
	 * @return the mnc
	 */
	public String getMnc() {
		return mnc;
	}

	/**
	 * @return the timeStamp
	 */
	public String getTimeStamp() {
		return timeStamp;
	}

	public KN_LocationInfo toKnLocationInfo() {
		KN_LocationInfo kn_LocationInfo = new KN_LocationInfo();
		kn_LocationInfo.setMcc(this.getMcc());
		kn_LocationInfo.setMnc(this.getMnc());
		kn_LocationInfo.setLac(this.getLac());
		kn_LocationInfo.setCellId(this.getCellId());
		kn_LocationInfo.setLatitude(this.getLatitude());
		kn_LocationInfo.setLongitude(this.getLongitude());
		// The timestamp is parsed as a long and divided by 1000 with integer division: "5999"
		// becomes "5". An empty string becomes "0". A non-numeric string throws
		// NumberFormatException, and a null one throws NullPointerException.
		kn_LocationInfo.setTimeStamp(""
				+ (this.getTimeStamp().equals("") ? 0 : Long
						.parseLong(this.getTimeStamp()) / 1000));
		kn_LocationInfo.setHoriztlAccuracy(this.getHorizontalAccuracy());

		return kn_LocationInfo;
	}

	@Override
	public String toString() {
		// Builds a one-line "name: value" list of all eight fields in declaration order, separated
		// by ", ", for logging.
		String logInfo = "";

		logInfo += "mcc: " + mcc;
		logInfo += ", ";
		logInfo += "mnc: " + mnc;
		logInfo += ", ";
		logInfo += "lac: " + lac;
		logInfo += ", ";
		logInfo += "cellId: " + cellId;
		logInfo += ", ";
		logInfo += "latitude: " + latitude;
		logInfo += ", ";
		logInfo += "longitude: " + longitude;
		logInfo += ", ";
		logInfo += "timeStamp: " + timeStamp;
		logInfo += ", ";
		logInfo += "horizontalAccuracy: " + horizontalAccuracy;

		return logInfo;
	}

}
