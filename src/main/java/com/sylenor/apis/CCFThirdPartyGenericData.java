package com.sylenor.apis;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenmezo.ui.util.Logger;

import org.json.JSONObject;

/**
 * This API is used to provide the Device Serial Number and IDM Token for third
 * party application.
 * 
 *
 */
public class CCFThirdPartyGenericData {

	/**
	 * getInstance creates this lazily. All values live in static fields, so every instance reads
	 * and writes the same data.
	 */
	public static CCFThirdPartyGenericData instance;
	public static String tag = "com.sylenor.apis.CCFThirdPartyGenericData";
	/**
	 * Each of these starts empty, and the getters return them until a setter or jsonDataMapper
	 * runs.
	 */
	public static String idmToken = "";
	public static String idmTokenExpValue = "";
	public static String deviceSerialNo = "";

	public static CCFThirdPartyGenericData getInstance() {
		if (instance == null) {
			instance = new CCFThirdPartyGenericData();
		}
		return instance;
	}

	/**
	 * Get device serial number.
	 * 
	 * @return the deviceSerialNo
	 */
	public String getDeviceSerialNo() {
		Logger.logInfo(tag, "getDeviceSerialNo() : " + deviceSerialNo);
		return deviceSerialNo;
	}

	/**
	 * Get Idm Token.
	 * 
	 * @return the idmToken
	 */
	public String getIdmToken() {
		// The token value is left out of this log line, unlike the serial number and expiry value.
		Logger.logInfo(tag, "getIdmToken()");
		return idmToken;
	}

	/**
	 * Getting IDM token expiration value.
	 * 
	 * @return the token expiration value
	 */
	public String getIdmTokenExpValue() {
		Logger.logInfo(tag, "getIdmTokenExpValue() : " + idmTokenExpValue);
		return idmTokenExpValue;
	}

	/**
	 * Reads the IDM values from the given json.
	 * 
	 * @param jsonObject
	 */
	public void jsonDataMapper(JSONObject jsonObject) {
		ObjectMapper objectMapper = new ObjectMapper();
		try {
			Logger.logInfo(tag, "jsonDataMapper() Mapping values");
			// Each key is optional, and a missing key keeps the earlier value. Fields are set in
			// order, so an exception part way leaves the earlier ones updated. A null argument
			// throws inside the try and is only logged.
			if (jsonObject.has("idmToken")) {
				setIdmToken(jsonObject.getString("idmToken"));
			}
			if (jsonObject.has("idmTokenExpValue")) {
				setIdmTokenExpValue(jsonObject.getString("idmTokenExpValue"));
			}
			if (jsonObject.has("deviceSerialNo")) {
				setDeviceSerialNo(jsonObject.getString("deviceSerialNo"));
			}
		} catch (Exception e) {
			Logger.logInfo(tag, "jsonDataMapper() Exception" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Set device serial number.
	 * 
	 * @param deviceSerialNo
	 *            the deviceSerialNo to set
	 */
	public void setDeviceSerialNo(String deviceSerialNo) {
		Logger.logInfo(tag, "setDeviceSerialNo() : " + deviceSerialNo);
		CCFThirdPartyGenericData.deviceSerialNo = deviceSerialNo;
	}

	/**
	 * Set Idm Token.
	 * 
	 * @param idmToken
	 */
	public void setIdmToken(String idmToken) {
		Logger.logInfo(tag, "setIdmToken()");
		CCFThirdPartyGenericData.idmToken = idmToken;
	}

	/**
	 * Setting IDM token expiration value.
	 * 
	 * @param idmTokenValue
	 */
	public void setIdmTokenExpValue(String idmTokenValue) {
		Logger.logInfo(tag, "setIdmTokenExpValue() : " + idmTokenValue);
		CCFThirdPartyGenericData.idmTokenExpValue = idmTokenValue;
	}

}
