/*
 * Bridges the debug-menu actions of a Cordova web UI to the platform's secret-option delegator and
 * a few related settings APIs. Cordova calls execute with an action name and JSON arguments. A
 * chain of string comparisons picks one branch, which reads positional arguments, calls the
 * delegator and usually sends one PluginResult back through the callback context. A branch that
 * returns early skips the shared error result at the end, while a branch that falls out of the
 * chain or throws reaches it. pluginInitialize stores the instance in a static field, which
 * getInstance exposes to other Java code.
 */
package com.fenmezo.jsplugin;

import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.CCFSecretOptionAPIDelegator;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.apiInterface.AppInterface;
import com.fenmezo.apiInterface.EnumAppInterfaceUI;
import com.fenmezo.apiInterface.interfaces.ICopyConfigFiles;
import com.zalvidor.waveoncloudMexico.StartupActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cordova plugin whose single entry point, execute, maps action strings to delegator calls, as
 * described in the overview.
 */
public class AppDebgMnuPlugin extends CordovaPlugin {
	/**
	 * The fully qualified class name, used as the tag on every log line this class writes.
	 */
	private static final String TAG = AppDebgMnuPlugin.class.getName();
	/**
	 * Action names that are compared with equals against the action string Cordova passes to
	 * execute, so each one must match the name the JavaScript side sends. Field names do not
	 * always match their strings; for example COPY_PTT_FILES_TO_SDCARD is "copyLogs" and
	 * FAKE_MENU_SETTINGS drives roaming.
	 */
	private static final String LOG_LEVEL = "logLevel";
	private static final String LOG_ENABLE = "logEnable";
	private static final String LOG_PRINT_CONSOLE = "logPrintConsole";
	private static final String LOG_PRINT_LOGFILE = "logPrintLogfile";
	private static final String WIFI_ACTIVATION_SETTINGS = "allowWifiActivation";
	private static final String FAKE_MENU_SETTINGS = "fakeMenuSettings";
	private static final String LAUNCHER_ENABLE = "enablePttLauncher";
	private static final String COPY_PTT_FILES_TO_SDCARD = "copyLogs";
	private static final String DELETE_PRIVATE_PATH_LOGS = "deletePrivatePathLogs";
	private static final String COPY_CONFIG_FILES_FROM_SDCARD = "copyConfigfromsdcard";
	private static final String ON_DEMAND_LOGGING = "onDemandLogging";
	private static final String SET_MCC_MNC = "mccmnc";
	private static final String CHANGE_CONFIGURATION = "configuration";
	private static final String SET_AUTO_CATO_FLAG = "setAutoCATOFlag";
	private static final String SEND_MAIL = "sendmail";
	private static final String SHARE_PTT_LOGS = "sharePttLogs";
	private static final String AUTO_PUBLISH_LOG = "autopublish";
	private static final String SAVE_MAIL_CONFIG="savemailconfig";
	private static final String GET_SECRET_DEFAULT_DATA = "getSecretDefaultData";
	private static final String FAKE_LTE = "fakelte";
	private static final String IMS_RESTRICTION = "imsRestriction";
	private static final String CSTD_TOOL_SUPPORT = "cstdToolSetting";
	private static final String AUDIO_MODE = "audiomode";
	private static final String AUDIO_SOURCE = "audiosource";
	private static final String AUDIO_STREAM = "audiostream";
	private static final String FAKE_CROSS_CARRIER_SETTINGS = "fakeCrossCarrierSettings";
	private static final String SET_CROSS_CARRIER_INFO = "setCrossCarrierInfo";
	private static final String DUMP_PLT_CB = "dumpPltCB";
	private static final String SET_MAP_TYPE = "setMapType";
	private static final String GET_MAP_TYPE = "getMapType";
	private static final String GET_CELLTOWERINFOANDLOCATION_TYPE = "getCellTowerInfoAndLocation";
	private static final String WEB_CONTENT_DEBUG = "webContentDebugEnabled";
	private static final String AUDIO_DEBUG = "audiodebug";
	private static final String GET_HASH_VALUE = "getHsh256";
	private static final String SET_VIDEO_STATS_ENABLED = "setVideoStatsEnabled";
	private static final String PROCESS_ENG_CODE = "processAppDebgMnuCode";
	private static final String SET_ROOT_DETECT_MACRO = "setRootDetectMacro";
	private static final String SET_SCREEN_SHOT_NOT_ALLOWED_MACRO = "setScreenShotEnabled";
	private static final String GET_GENERIC_SETTINGS = "getGenericSettings";

	/**
	 * Holds the most recently initialized plugin instance. It stays
	 * null until pluginInitialize has run.
	 */
	private static AppDebgMnuPlugin instance;

	/**
	 * Callers must handle a null result, because the field is only assigned inside
	 * pluginInitialize.
	 */
	public static AppDebgMnuPlugin getInstance() {
		return instance;
	}

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
		// Fetched once per call and shared by all branches. The DELETE_PRIVATE_PATH_LOGS branch
		// looks up the same singleton again instead of using this variable.
		CCFSecretOptionAPIDelegator delegator = CCFSecretOptionAPIDelegator.getInstance();

		try {
			// SAVE_MAIL_CONFIG arguments are never written to the debug log, while the arguments
			// of every other action are.
			if (args != null && !action.equals(SAVE_MAIL_CONFIG)) {
				ccfLogger.logDebug(TAG, "AppDebgMnuPlugin UI -> Platform JSON = " + args.toString());
			}
			// Once an action matches, the else-if chain tests no other branch. A matched branch
			// whose args are null therefore falls straight through to the shared ERROR result.
			if(action.equals(LOG_LEVEL)){
				ccfLogger.logDebug(TAG, "LOG_LEVEL Plugin");
				if(args!= null){
					// getInt(0) throws JSONException when index 0 is missing or not numeric. The
					// outer catch handles it, and the UI gets ERROR.
					delegator.setLogLevel(args.getInt(0)); //call platform API to set the Log Level.
					// Echoes the level back to the UI by reading index 0 a second time.
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, args.getInt(0)));
					return true;
				}
			}

			else if(action.equals(LOG_ENABLE)){
				ccfLogger.logDebug(TAG, "LOG_ENABLE Plugin");
				if(args!= null){
					delegator.setLoggerEnabled(args.getBoolean(0));
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
					return true;
				}
			}

			else if(action.equals(LOG_PRINT_CONSOLE)){
				ccfLogger.logDebug(TAG, "LOG_PRINT_CONSOLE Plugin");
				if(args!= null){
					delegator.setPrintLogToConsoleEnabled(args.getBoolean(0));
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
					return true;
				}
			}

			else if(action.equals(LOG_PRINT_LOGFILE)){
				ccfLogger.logDebug(TAG, "LOG_PRINT_LOGFILE Plugin");
				if(args!= null){
					delegator.setPrintLogToLogfileEnabled(args.getBoolean(0));
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
					return true;
				}
			}

			else if(action.equals(FAKE_MENU_SETTINGS)){
				ccfLogger.logDebug(TAG, "FAKE_MENU_SETTINGS Plugin");
				if(args!= null){
					delegator.setRoamingEnabled(args.getBoolean(0));
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
					return true;
				}
			}

			else if(action.equals(LAUNCHER_ENABLE)){
				ccfLogger.logDebug(TAG, "LAUNCHER_ENABLE Plugin");
				if(args!= null){
					// The delegator's boolean decides the reply. When it returns true the UI gets
					// OK; when it returns false the method returns true without sending any
					// result.
					if(!delegator.setLauncherPref(args.getBoolean(0)))
						return true;
					else{
						callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
						return true;
					}
				}
			}

			else if(action.equals(WIFI_ACTIVATION_SETTINGS)){
				ccfLogger.logDebug(TAG, "WIFI_ACTIVATION_SETTINGS Plugin");
				if(args!= null){
					delegator.setAllowWifiActivation(args.getBoolean(0));
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
					return true;
				}
			}

			else if(action.equals(COPY_PTT_FILES_TO_SDCARD)){
				ccfLogger.logDebug(TAG, "COPY_PTT_FILES_TO_SDCARD Plugin");
				if(args!=null){
					// Only a non-null args array is required here, and its contents are not read.
					delegator.copyPttFilesToSdCard();
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
					return true;
				}
			}
			/**
			 * This plugin is for deleting PTT Logs in the private path
			 */
			else if(action.equals(DELETE_PRIVATE_PATH_LOGS)){
				ccfLogger.logDebug(TAG, " DELETE_PRIVATE_PATH_LOGS Plugin");
				if(args!=null){
					// As with the copy branch, args must be non-null but its contents are ignored.
					CCFSecretOptionAPIDelegator.getInstance().deletePttFilesPrivate();
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
					return true;
				}
			}
			else if(action.equals(ON_DEMAND_LOGGING)){
				ccfLogger.logDebug(TAG, "ON_DEMAND_LOGGING Plugin");
				if(args!=null){
					// No platform call is made; the branch only logs and acknowledges with OK.
					ccfLogger.logDebug(TAG, "ON_DEMAND_LOGGING called");
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
					return true;
				}
			}

			else if(action.equals(COPY_CONFIG_FILES_FROM_SDCARD)){
				ccfLogger.logDebug(TAG, "COPY_CONFIG_FILES_FROM_SDCARD Plugin");
				if(args!=null){
					// If the UI layer has no copy-config interface registered, the branch falls
					// through to the shared ERROR result.
					ICopyConfigFiles copyFilesInterface = (ICopyConfigFiles) AppInterface.getInstance().getInterface(EnumAppInterfaceUI.ENUM_COPY_CONFIG_INTERFACE);
					if(copyFilesInterface != null){
						// When the macro is enabled, the branch records the copy source and shows
						// the dialog on the StartupActivity. No result is sent on that path, and
						// the method still returns true.
						if (CCFMacroAccessor.isCopyConfigDialogEnabled()){
							CCFGlobalSettingsAPIDelegator.getInstance().setConfigCopySource("copy_From_Eng_menu");
							((StartupActivity)CCFPlatformApiDelegator.getInstance().getActivity()).showCopyConfigDialog();
						}else{
							// The boolean returned by isCopied is not used; OK is sent whatever it
							// reports.
							copyFilesInterface.isCopied();
							callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
						}
						return true;
					}
				}
			}
			else if(action.equals(SET_MCC_MNC)){
				ccfLogger.logDebug(TAG, "----- execute() >> SET_MCC_MNC Plugin -----");
				if(args!= null){
					// Expects a nested shape: args[0] is an array whose first element is the
					// object, e.g. [[{"mcc":…}]]. A flat [{…}] makes getJSONArray throw, which
					// leads to ERROR.
					JSONObject json_object =args.getJSONArray(0).getJSONObject(0);

					if(json_object == null){
						ccfLogger.logDebug(TAG, "----- execute() >> SET_MCC_MNC Plugin; json object is null-----");
						callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
						// ERROR has already been sent, so returning false here skips the shared
						// ERROR send.
						return false;
					}

					delegator.setMccMnc(json_object);
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
					return true;
				}
			}
			else if(action.equals(CHANGE_CONFIGURATION)){
				ccfLogger.logDebug(TAG, "CHANGE_CONFIGURATION Plugin");
				if(args!= null){
					// Uses the same nested [[{…}]] shape as SET_MCC_MNC, without a null check.
					delegator.changeConfiguration(args.getJSONArray(0).getJSONObject(0));
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
					return true;
				}
			}
			else if(action.equals(SET_AUTO_CATO_FLAG)){
				ccfLogger.logDebug(TAG, "SET_AUTO_CATO_FLAG Plugin");
				if(args!= null){

					// Unlike the nested branches, this one reads the object directly at args[0]
					// and echoes it back as the OK payload.
					delegator.applyConfiguration(args.getJSONObject(0));
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, args.getJSONObject(0)));
					return true;

				}
			}
			else if(action.equals(AUTO_PUBLISH_LOG)){
				ccfLogger.logDebug(TAG, "AUTO_PUBLISH_LOG Plugin");
				if(args!= null){

					// Index 0 is read as a string for the delegator and then as an int for the
					// reply. A string such as "1" parses to 1. A non-numeric value throws only
					// after the state has been set, which sends ERROR.
					delegator.setAutoLogPublisherState(args.getString(0));
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, args.getInt(0)));
					return true;
				}
			}
			else if(action.equals(SEND_MAIL)){
				ccfLogger.logDebug(TAG, "SEND_MAIL Plugin");
				if(args!= null){
					delegator.sendMail(args.getString(0));
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
					return true;
				}
			}
			else if(action.equals(SHARE_PTT_LOGS)){
				ccfLogger.logDebug(TAG, "SHARE_PTT_LOGS Plugin");
				if(args!= null){
					delegator.shareLogs();
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
					return true;
				}
			}

			else if(action.equals(SAVE_MAIL_CONFIG)){
				ccfLogger.logDebug(TAG, "SAVE_MAIL_CONFIG Plugin");
				// This is the only branch that also requires at least one argument; an empty array
				// falls through to ERROR.
				if(args!= null && args.length()>0){

					// Uses the same nested [[{…}]] shape; the delegator's returned array becomes
					// the OK payload.
					JSONObject mailConfigObject =args.getJSONArray(0).getJSONObject(0);
					JSONArray saveMailConfig = new JSONArray();
					saveMailConfig = delegator.saveMailConfig(mailConfigObject);
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, saveMailConfig));
					return true;
				}
			}

			else if(action.equals(GET_SECRET_DEFAULT_DATA)){
				ccfLogger.logDebug(TAG, "GET_SECRET_DEFAULT_DATA Plugin");
				if(args!= null){
					JSONArray defaultSettings = new JSONArray();
					// args is only checked for null; the delegator builds the array sent back to
					// the UI.
					defaultSettings = delegator.getSecretSettingsData();
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, defaultSettings));	
					return true;				
				}
			} 
			else if(action.equals(FAKE_LTE)){
				if(args!= null){
					ccfLogger.logDebug(TAG, "FAKE_LTE Plugin");
					delegator.setFakeLte(args.getBoolean(0));
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
					return true;
				}
			} 
			else if(action.equals(IMS_RESTRICTION)){
				if(args!= null){
					ccfLogger.logDebug(TAG, "IMS_RESTRICTION Plugin");
					delegator.editImsRestriction(args.getInt(0));
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
					return true;
				}
			}
			else if(action.equals(CSTD_TOOL_SUPPORT))
			{	
				if(args!= null){
					// The delegator returns an integer status, which is sent to the UI as the OK
					// payload. This branch writes no log line of its own.
					int packageVerificationStatus = delegator.setCstdToolSupportPreference(args.getBoolean(0));
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK,packageVerificationStatus));
					return true;
				}
			}
			
			//Debug Settings
			else if(action.equals(AUDIO_DEBUG)){
				ccfLogger.logDebug(TAG, "AUDIO_DEBUG Plugin");
				if(args!= null){
					boolean toggle_status = args.getBoolean(0);			
					JSONArray  toggleStatus = new JSONArray();
					// The array returned by the delegator, rather than the input flag, is what the
					// UI receives.
					toggleStatus = delegator.setIsAudioDebugging(toggle_status);
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, toggleStatus));
					return true;		
				}
			}
			//End of the Debug Settings 
			else if(action.equals(AUDIO_MODE)){
				ccfLogger.logDebug(TAG, "AUDIO_MODE Plugin");
				if(args!= null){
					int audioModePref = args.getInt(0);
					// The AUDIO_MODE, AUDIO_STREAM and AUDIO_SOURCE branches send no result and
					// return true, so the shared ERROR send is skipped.
					delegator.setAudioModePref(audioModePref);	
					return true;				
				} 			
			}
			else if(action.equals(AUDIO_STREAM)){
				ccfLogger.logDebug(TAG, "AUDIO_STREAM Plugin");
				if(args!= null){
					int audioStreamPref = args.getInt(0);
					delegator.setAudioStreamPref(audioStreamPref);	
					return true;				
				} 			
			}
			else if(action.equals(AUDIO_SOURCE)){
				ccfLogger.logDebug(TAG, "AUDIO_SOURCE Plugin");
				if(args!= null){
					int audioSourcePref = args.getInt(0);
					delegator.setAudioSourcePref(audioSourcePref);			
					return true;				
				} 			
			}
			else if(action.equals(FAKE_CROSS_CARRIER_SETTINGS)){
				ccfLogger.logDebug(TAG, "FAKE_CROSS_CARRIER_SETTINGS Plugin");
				if(args!= null){
					delegator.setCrossCarrierSettingsEnabled(args.getBoolean(0));
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
					return true;
				}
			}
			else if (action.equals(DUMP_PLT_CB)) {
				// There is no args check, and the branch neither sends nor returns. Control leaves
				// the chain and reaches the shared ERROR result after the dump has run.
				delegator.dumpPltCb();
			}
			else if(action.equals(SET_CROSS_CARRIER_INFO)){
				ccfLogger.logDebug(TAG, "SET_CROSS_CARRIER_INFO Plugin");
				if(args!= null){
					// Same nested [[{…}]] shape and null handling as SET_MCC_MNC.
					JSONObject json_object =args.getJSONArray(0).getJSONObject(0);

					if(json_object == null){
						ccfLogger.logDebug(TAG, "----- execute() >> SET_CROSS_CARRIER_INFO Plugin; json object is null-----");
						callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
						return false;
					}

					delegator.setCrossCarrierInfo(json_object);
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
					return true;
				}
			}

			else if(action.equals(SET_MAP_TYPE)) {
				// This branch has its own try and no null check on args. A null args array or a
				// bad value is caught here, a single ERROR is sent, and false is returned without
				// reaching the outer catch.
				try {
					delegator.setMapType(args.getInt(0));
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
					return true;
				} catch(Exception ex) {
					ccfLogger.logInfo(TAG,"Exception in SET_MAP_TYPE: "+ex);
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
					return false;
				}
			}

			else if(action.equals(GET_MAP_TYPE)) {
				try {
					// args is not read; the delegator's int is sent as the OK payload.
					int mapType = delegator.getMapType();
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK,mapType));
					return true;
				} catch(Exception ex) {
					ccfLogger.logInfo(TAG,"Exception in GET_MAP_TYPE: "+ex);
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
					return false;
				}
			}

			else if(action.equals(GET_CELLTOWERINFOANDLOCATION_TYPE)) {
				// args is not read. Failures are caught locally and answered with ERROR, the same
				// way as in the map branches.
				try {
					ccfLogger.logDebug(TAG, "GET_CELLTOWERINFOANDLOCATION_TYPE Plugin");
					JSONArray  infoAndLocation = new JSONArray();
					infoAndLocation = delegator.getCellTowerInfoAndLocation();
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, infoAndLocation));
					return true;
				} catch(Exception ex) {
					ccfLogger.logInfo(TAG,"Exception in GET_CELLTOWERINFOANDLOCATION_TYPE: "+ex);
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
					return false;
				}
			}
			else if(action.equals(WEB_CONTENT_DEBUG)){
				ccfLogger.logDebug(TAG, "WEB_CONTENT_DEBUG Plugin");
				if(args!= null){
					delegator.setWebContentDebugEnabled(args.getBoolean(0));
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
					return true;
				}
			}
			else if(action.equals(SET_VIDEO_STATS_ENABLED)){
				ccfLogger.logDebug(TAG, "SET_VIDEO_STATS_ENABLED Plugin");
				if(args!= null){
					delegator.setVideoStatsEnabled(args.getBoolean(0));
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
					return true;
				}
			}

			else if(action.equals(SET_ROOT_DETECT_MACRO)){
				ccfLogger.logDebug(TAG, "SET_ROOT_DETECT_MACRO Plugin");
				if(args!= null){
					delegator.setRootDetectMacro(args.getBoolean(0));
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
					return true;
				}
			}
			else if(action.equals(SET_SCREEN_SHOT_NOT_ALLOWED_MACRO)){
				ccfLogger.logDebug(TAG, "SET_SCREEN_SHOT_NOT_ALLOWED_MACRO Plugin");
				if(args!= null){
					delegator.setScreenShotNotAllowedMacro(args.getBoolean(0));
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
					return true;
				}
			}

			else if(action.equals(GET_HASH_VALUE)) {
				ccfLogger.logDebug(TAG, "GET_HASH_VALUE Plugin");
				if(args!= null){
					// Expects the delegator to return an object holding "hashedValue" and
					// "status". A missing key makes getString or getBoolean throw, and the outer
					// catch leads to ERROR.
					JSONObject object = delegator.getHashValue(args.getString(0));
					if(object != null) {
						String popuulatedHash = object.getString("hashedValue");		
						boolean status = object.getBoolean("status");
						// When status is false, the hash string is still sent, but with ERROR
						// status.
						if(status == true) {
							callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, popuulatedHash));
						} else {
							callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, popuulatedHash));
						}
					} else {
						callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, (String)null));
					}
				} else {
					ccfLogger.logDebug(TAG, "GET_HASH_VALUE data is NULL. giving ERROR callback to UI");
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, (String)null));
				}
				// Every path through this branch has already sent a result, so returning true
				// keeps the shared ERROR from firing a second time.
				return true;
			}

			else if(action.equals(PROCESS_ENG_CODE)) {
				ccfLogger.logDebug(TAG, "PROCESS_ENG_CODE Plugin");
				if(args!= null){
					// Reads the object directly at args[0]. A null return from the delegator is
					// sent as an ERROR result.
					JSONObject object = delegator.processEngMenuCode(args.getJSONObject(0));
					if(object!=null){
						callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, object));
					}
					else{
						callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, object));
					}
				}else{
					ccfLogger.logDebug(TAG, "PROCESS_ENG_CODE data is NULL. giving ERROR callback to UI");
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, (String)null));	
				}
				// As with GET_HASH_VALUE, each path has already replied, so the method returns
				// true.
				return true;
			}

			else if(action.equals(GET_GENERIC_SETTINGS)){
				// OK is sent before getGenericSettings runs, so the UI is acknowledged no matter
				// what that call does. If the call throws, the outer catch still runs and sends
				// the shared ERROR as well.
				callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
				delegator.getGenericSettings();
				return true;
			}
			
		} catch (Exception e) {
			// Exceptions are only logged at info level, and execution continues to the shared
			// ERROR send below.
			ccfLogger.logInfo(TAG, "Exception in AppDebgMnuPlugin execute : " + e);
		}


		// Every branch that does not return, and every exception caught below, ends here. This
		// includes dumpPltCb, which sends no result of its own, and unknown actions. Returning
		// false makes Cordova report the action as invalid.
		callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
		return false;
	}

	/**
	 * sets java side reference to the plugin during the initialization.
	 */

	@Override
	public void pluginInitialize() {
		// Runs Cordova's own initialization before the static reference is published.
		super.pluginInitialize();
		ccfLogger.logDebug(TAG, "Entering AppDebgMnuPlugin pluginInitialize");
		// Each initialization replaces the stored reference with this instance.
		if(instance != this){
			instance = this;
		}
	}

}
