/*
 * Reads no XML. parseConfig takes registration info as a JSONObject from the interface registered
 * under ENUM_CDE_INTERFACE and copies six of its entries into fields of one shared instance.
 * Callers read endpoints and data names through the getters afterwards, so parseConfig must run
 * first or getPttUrl returns null. parseConfig never fills wifiUri, serverId or clientId.
 */
package com.fenmezo.ui.util;

import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IPocEngineManager;

import org.json.JSONObject;

public class XmlConfigParser {

	public static XmlConfigParser instance;

	public String authUrl;
	public String ptxUrl;
	public String pttUrl;
	public String wifiUri;

	public String pttDataName;
	public String ptxDataName;
	public String authKey;
	public String mobileDirectoryNumber;
	public String serverId;
    public String clientId;
    public String protocolVersion;


	/**
	 * pttDataName is set to null and then to "pttdata" through the setter. After construction the
	 * two data names are "pttdata" and "ptxdata", and every other field is null.
	 */
	public XmlConfigParser() {
		ptxUrl = null;
		pttUrl = null;
		ptxDataName = "ptxdata";
		pttDataName = null;
		authUrl = null;
	    protocolVersion = null;
	    mobileDirectoryNumber = null;
	    serverId = null;
        clientId = null;
        authKey = null;
        
        setPttDataName("pttdata");
        setPtxDataName("ptxdata"); 
	}

	public static XmlConfigParser getInstance() {
		if (instance == null) {
			instance = new XmlConfigParser();
		}
		return instance;
	}

	public String getPttUrl() {
		return pttUrl;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public void setAuthUrl(String authUrl) {
		this.authUrl = authUrl;
	}

	public String getPttDataName() {
		return pttDataName;
	}

	public void setWifiUri(String wifiUri) {
		this.wifiUri = wifiUri;
	}

	public void setPttUrl(String pttUrl) {
		this.pttUrl = pttUrl;
	}

	public String getPtxDataName() {
		return ptxDataName;
	}

	public void setPtxUrl(String ptxUrl) {
		this.ptxUrl = ptxUrl;
	}   

	/**
	 * Keys are read in order with getString, which throws when a key is missing. The exception is
	 * only logged, so fields set earlier keep their new values and later ones keep their old
	 * values. Example: without "ptxURL", authKey and pttUrl update, while ptxUrl, authUrl,
	 * protocolVersion and mobileDirectoryNumber stay as they were.
	 */
	public void parseConfig() {
		try {
			IPocEngineManager mIPocEngineManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
			JSONObject jsonRegistrationInfoObject = mIPocEngineManager.getRegistrationInfo();
			setAuthKey(jsonRegistrationInfoObject.getString("authKey"));
			setPttUrl(jsonRegistrationInfoObject.getString("pttURL"));
			setPtxUrl(jsonRegistrationInfoObject.getString("ptxURL"));
			setAuthUrl(jsonRegistrationInfoObject.getString("authURL"));
			setProtocolVersion(jsonRegistrationInfoObject.getString("pv"));
			setMobileDirectoryNumber(jsonRegistrationInfoObject.getString("mdn"));
		} catch (Exception e) {
		    Logger.logInfo("XmlConfigParser", "Exception in parseMSConfigData:" + e.getMessage());
		}
	}

	public void setPttDataName(String pttDataName) {
		this.pttDataName = pttDataName;
	}

	public void setPtxDataName(String ptxDataName) {
		this.ptxDataName = ptxDataName;
	}

	public void setProtocolVersion(String protocolVersion){
		this.protocolVersion = protocolVersion;
	}
	
	public void setMobileDirectoryNumber(String mobileDirectoryNumber){
		this.mobileDirectoryNumber = mobileDirectoryNumber;
	}
	
}
