/*
 * Exposes the app's engineering and secret-option calls through one shared delegator. Except for
 * processEngMenuCode, each method logs an ALA signal naming the call and then hands the work to a
 * SecretOptionImpls object. The methods keep no state of their own and read the static impls
 * field, which only the constructor fills, so getInstance (or a constructor call) must run before
 * any method is used. processEngMenuCode has its own logic: it hashes an entered code through
 * impls, compares the hash with fixed values and returns JSON saying which engineering operation
 * the code selects.
 */
package com.sylenor.apis;

import android.widget.Toast;

import com.sylenor.enums.EngMenuCodeInputSrc;
import com.sylenor.enums.EnumEngMenuOps;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.AppEngOptionMgr;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.UIEventStateMachine;

import org.json.JSONArray;
import org.json.JSONObject;

public class CCFSecretOptionAPIDelegator {

	/**
	 * Created on the first getInstance call and reused after that; the field is public and
	 * non-final, so code that assigns it directly bypasses getInstance.
	 */
	public static CCFSecretOptionAPIDelegator instance;
	/**
	 * Static and overwritten by every constructor call, so all delegators share one impls. It
	 * stays null until the first delegator is built, and until then every forwarding method fails
	 * with a NullPointerException.
	 */
	public static SecretOptionImpls impls;

	public CCFSecretOptionAPIDelegator() {
		impls = SecretOptionImpls.SecretOptionAPIImplsHelper.getInstance();
	}

	/**
	 * Synchronized on the class so two threads calling at once cannot both see null and build two
	 * delegators.
	 */
	public synchronized static CCFSecretOptionAPIDelegator getInstance() {
		if (instance == null) {
			instance = new CCFSecretOptionAPIDelegator();
		}
		return instance;
	}

	/**
	 * Like the other setters below, this logs the call name and then forwards the argument
	 * unchanged. No range or null check is made here, so any validation rests with impls.
	 */
	public void setLogLevel(final int lvl) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED setLogLevel");
		impls.setLogLevel(lvl);
	}

	public void setLoggerEnabled(final boolean optionValue) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED setLoggerEnabled");
		impls.setLoggerEnabled(optionValue);
	}

	/**
	 * The int goes to impls.setIntOption, while the matching getter below reads
	 * impls.getOptionCount.
	 */
	public void setMapType(final int mapType) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED setMapType");
		impls.setIntOption(mapType);
	}

	/**
	 * The JSON object is handed to impls as given, null included.
	 */
	public void setMccMnc(final JSONObject value) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED setMccMnc");
		impls.setCellInfo(value);
	}

	public void setPrintLogToConsoleEnabled(final boolean optionValue) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT,
				"CALLED setPrintLogToConsoleEnabled");
		impls.setLoggingEnabled(optionValue);

	}

	public void setPrintLogToLogfileEnabled(final boolean optionValue) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT,
				"CALLED setPrintLogToLogfileEnabled");
		impls.setAutoPublishEnabled(optionValue);

	}

	public void setRoamingEnabled(final boolean optionValue) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED setRoamingEnabled");
		impls.setDebugEnabled(optionValue);
	}

	public void setRootDetectMacro(final boolean value) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED setRootDetectMacro");
		impls.setRootDetectMacro(value);

	}

	public void setScreenShotNotAllowedMacro(final boolean value) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT,
				"CALLED setScreenShotNotAllowedMacro");
		impls.setDisabledFlag(value);

	}

	public void setVideoStatsEnabled(final boolean optionValue) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED setVideoStatsEnabled");
		impls.setVideoStatsEnabled(optionValue);

	}

	public void setWebContentDebugEnabled(final boolean optionValue) {
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED setWebContentDebugEnabled");
		impls.setWebContentDebugEnabled(optionValue);

	}

	/**
	 * The only work done is impls.resetOptions(), so what this call achieves is decided there and
	 * not by the log text.
	 */
	public void shareLogs () {
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED shareLogs");
		impls.resetOptions();
	}

	public void changeConfiguration(JSONObject jsonEditConfigInfo)
	{
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED changeConfiguration");
		impls.changeConfiguration(jsonEditConfigInfo);
		
	}

	public void copyPttFilesToSdCard()
	{
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED copyPttFilesToSDcard");
		impls.clearData();
	}

	public void deletePttFilesPrivate()
	{
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED deletePttFilesPrivate");
		impls.clearCache();
	}

	public void dumpPltCb()
	{
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED dumpPltCB");
		impls.resetAll();
	}

	public void editImsRestriction(int imsCount)
	{
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED editImsRestriction");
		impls.editImsRestriction(imsCount);
	}

	/**
	 * Returns the array produced by impls.getOptions() without changes, passing through null if
	 * impls returns it.
	 */
	public JSONArray getCellTowerInfoAndLocation()
	{
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED getCellTowerInfoAndLocation");
		return impls.getOptions();
		
	}

	public void getGenericSettings()
	{
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED getGenericSettings");
		impls.commitOptions();
	}

	/**
	 * processEngMenuCode relies on the object returned here to carry the hash under the key
	 * "hashedValue".
	 */
	public JSONObject getHashValue(String inputString)
	{
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED getHashValue");
		return impls.getHashedValue(inputString);
		
	}

	public int getMapType()
	{
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED getMapType");
		return impls.getOptionCount();
	}

	public JSONArray getSecretSettingsData()
	{
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED getSecretSettingsData");
		return  impls.getOptionList();
	}

	/**
	 * Reads "srcId" as an int and "inputKey" as a string, hashes the key through impls and builds
	 * a fresh result with opId, inputKey, srcId and error 1000 for the branch that matches. If a
	 * field is missing or has the wrong type, the exception is caught and logged and null is
	 * returned. Example: a code from MANUAL_DIAL whose hash matches the autocode-enable branch
	 * yields opId AUTOCODE_ENABLE_KEY.
	 */
	public JSONObject processEngMenuCode(JSONObject  inputJSObject){
		// Stays null if reading the input fails, and callers then receive null.
		JSONObject outputJSON = null;
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED getHashValue");
		try{

			int srcId= inputJSObject.getInt("srcId");
			String inputString= inputJSObject.getString("inputKey");
			// Two lines later this is replaced by a new empty object, so the hash result's other
			// fields never reach the caller. If the hash object lacks "hashedValue", the exception
			// leaves this object as the return value.
			outputJSON= impls.getHashedValue(inputString);
			String hashedKey = outputJSON.getString("hashedValue");
			outputJSON = new JSONObject();
			// The hashed input key is matched against the known engineering codes
			if(hashedKey.equals("817e713c2175e2a4a52e994687c0611c2a3bea648e4a887f150bf7648363e91e")){
				outputJSON.put("opId",EnumEngMenuOps.COPY_LOGS.getValue());
				outputJSON.put("inputKey", inputString);
				outputJSON.put("srcId", srcId);
				outputJSON.put("error", 1000);
				AppEngOptionMgr.getInstance().setSecretCode(inputString);
			}
			else if(hashedKey.equals("11bd9c1bf6471525d0b06d354e42ecedd65275a9dd8ab57bf6d36fa853aeb569")){
				outputJSON.put("opId",EnumEngMenuOps.NAVIGATE_ENG_MENU.getValue());
				outputJSON.put("inputKey", inputString);
				outputJSON.put("srcId", srcId);
				outputJSON.put("error", 1000);
				AppEngOptionMgr.getInstance().setSecretCode(inputString);
			}
			else if(hashedKey.equals("9ed6642573cd403eb9341d23c97eede866495d17f25e6508998ca85e69cfd41e")&&(srcId == EngMenuCodeInputSrc.MANUAL_DIAL.getSourceCode()|| srcId == EngMenuCodeInputSrc.NATIVE_DIAL.getSourceCode())){
				outputJSON.put("opId",EnumEngMenuOps.AUTOCODE_ENABLE_KEY.getValue());
				outputJSON.put("inputKey", inputString);
				outputJSON.put("srcId", srcId);
				outputJSON.put("error", 1000);
			}
			else if(hashedKey.equals("8ef2e9a32c6711091ffd1547b2cd4070c9e76187fa4f7b189ad53d51566e08fd")&&(srcId == EngMenuCodeInputSrc.MANUAL_DIAL.getSourceCode()|| srcId == EngMenuCodeInputSrc.NATIVE_DIAL.getSourceCode())){
				outputJSON.put("opId",EnumEngMenuOps.AUTOCODE_DISABLE_KEY.getValue());
				outputJSON.put("inputKey", inputString);
				outputJSON.put("srcId", srcId);
				outputJSON.put("error", 1000);
			}
			else if((hashedKey.equals("98421678c727bdf175fef50d58cc1d96b4cde6c334ef43b91d98f46861811bbd") && (srcId == EngMenuCodeInputSrc.MANUAL_DIAL.getSourceCode()|| srcId == EngMenuCodeInputSrc.NATIVE_DIAL.getSourceCode()))||
					 (hashedKey.equals("98421678c727bdf175fef50d58cc1d96b4cde6c334ef43b91d98f46861811bbd") && (UIEventStateMachine.getInstance().getState() == 2))){
				outputJSON.put("opId",EnumEngMenuOps.KPI_LOG_ENABLE.getValue());
				outputJSON.put("inputKey", inputString);
				outputJSON.put("srcId", srcId);
				outputJSON.put("error", 1000);
			}
			else if((hashedKey.equals("91b4d142823f7d20c5f08df69122de43f35f057a988d9619f6d3138485c9a203") && (srcId == EngMenuCodeInputSrc.MANUAL_DIAL.getSourceCode()|| srcId == EngMenuCodeInputSrc.NATIVE_DIAL.getSourceCode()))||
					(hashedKey.equals("91b4d142823f7d20c5f08df69122de43f35f057a988d9619f6d3138485c9a203") && (UIEventStateMachine.getInstance().getState() == 2))){
				outputJSON.put("opId",EnumEngMenuOps.KPI_LOG_DISABLE.getValue());
				outputJSON.put("inputKey", inputString);
				outputJSON.put("srcId", srcId);
				outputJSON.put("error", 1000);
			}
			else if(hashedKey.equals("")){
				outputJSON.put("opId",EnumEngMenuOps.NAVIGATE_NET_LOC_INFO.getValue());
				outputJSON.put("inputKey", inputString);
				outputJSON.put("srcId", srcId);
				outputJSON.put("error", 1000);
			} else if (hashedKey.equals("")) {
				POCMisc.getInstance().setEeiBypassKey(true);
				Toast.makeText(DroidApiManager.getAppContext(), "EEI is Enabled",Toast.LENGTH_SHORT ).show();
			}
			else {
				// Reached for unknown codes and for known codes entered from a source their branch
				// rejects. Error is still 1000, so callers can tell the outcome only by opId.
				outputJSON.put("opId",EnumEngMenuOps.NO_ENG_CODE.getValue());
				outputJSON.put("inputKey", inputString);
				outputJSON.put("srcId", srcId);
				outputJSON.put("error", 1000);
			}
		}catch(Exception ex){
			// Any exception is logged at info level and swallowed; its message is appended with no
			// separator.
			Logger.logInfo("CCFSecretOptionAPIDelegator","Exception in processEngMenuCode" +ex.getMessage());
		}
		return outputJSON;
	}

	/**
	 * Returns the array impls produces for the mail config; the JSON argument is not checked here.
	 */
	public JSONArray  saveMailConfig(JSONObject jsonMailConfigOptions)
	{
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED saveMailConfig");
		return impls.saveMailConfig(jsonMailConfigOptions);
		
	}
	
	/**
	 * The string goes to impls.setPublishData unchanged.
	 */
	public void sendMail(String sendMailValue)
	{
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED sendMail");
		impls.setPublishData(sendMailValue);
	}

	public void setAllowWifiActivation(boolean allowWifiEnabled)
	{
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED setAllowWifiActivation");
		impls.setCstdToolFlag(allowWifiEnabled);
	}

	public void setAudioModePref(int audioModePref)
	{
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED setAudioModePref");
		impls.setAudioModePref(audioModePref);
	}

	public void setAudioSourcePref(int audioSrcValue)
	{
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED setAudioSourcePref");
		impls.setAudioSourcePref(audioSrcValue);
	}

	public void setAudioStreamPref(int prefAudioVal)
	{
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED setAudioStreamPref");
		impls.setAudioStreamPref(prefAudioVal);
	}

	/**
	 * The logged signal text is the same as in changeConfiguration, so the two calls look alike in
	 * ALA logs, although this one runs impls.setStateFromJson.
	 */
	public void applyConfiguration(JSONObject jsonApplyConfigInfo)
	{
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED changeConfiguration");
		impls.setStateFromJson(jsonApplyConfigInfo);
		
	}

	public void setAutoLogPublisherState(String strDateNTime)
	{
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED setAutoLogPublisherState");
		impls.sendAutoPublishData(strDateNTime);
	}

	public void setCrossCarrierInfo(JSONObject crossCarrierInfo)
	{
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED setCrossCarrierInfo");
		impls.setHomeNetwork(crossCarrierInfo);
	}

	public void setCrossCarrierSettingsEnabled(boolean value)
	{
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED setCrossCarrierSetttingsEnabled");
		impls.setCrossCarrierSettingsEnabled(value);
		
	}

	/**
	 * Returns the int result of impls.checkCstdTool unchanged, so any meaning of its codes is
	 * defined there.
	 */
	public int setCstdToolSupportPreference(boolean cstdToolSupportValue)
	{
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED setCstdToolSupportPreference");
		return impls.checkCstdTool(cstdToolSupportValue);
	}

	public void setFakeLte(boolean fakeLteEnabled)
	{
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED setFakeLTE");
		impls.setFakeLte(fakeLteEnabled);
	}

	/**
	 * Passes the flag to impls.getAudioInfo and returns the array that call produces.
	 */
	public JSONArray setIsAudioDebugging(boolean isAudioDebugEnabled)
	{
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED setIsAudioDebugging");
		return impls.getAudioInfo(isAudioDebugEnabled);
	}

	/**
	 * Returns the boolean from impls.setContextEnabled, so the caller sees the outcome of the
	 * change.
	 */
	public boolean setLauncherPref(boolean value)
	{
		Logger.logAlaSignalIfEnabled(Logger.ALA_MODULE, Logger.ALA_COMPONENT, Logger.ALA_EVENT, "CALLED setLauncherPref");
		return impls.setContextEnabled(value);
	}
}
