package com.fenmezo.jsplugin;

import com.sylenor.apis.CCFSettingsDerivedAPIDelegator;
import com.sylenor.apis.ccfLogger;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

/**
 * Cordova plugin through which the web UI reads the status message settings. The action names
 * the setting (smDisplayType or smAlertMode) and its stored int value is sent back.
 */
public class SettingsMgrPlugin extends CordovaPlugin {
	private static final String TAG = "[SettingsMgrPlugin]";

	private static final String SM_DISPLAY_TYPE 		= "smDisplayType";
	private static final String SM_ALERT_MODE 			= "smAlertMode";

	@Override
	public void pluginInitialize() {
		super.pluginInitialize();
		ccfLogger.logDebug(TAG, "Entering SettingsMgrPlugin pluginInitialize");
	}

	//reads the setting named by the action from the settings API
	@Override
	public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) {
		ccfLogger.logToConsole(TAG, "SettingsMgrPlugin UI -> Platform action = " + action);
		if(action.equals(SM_DISPLAY_TYPE) || action.equals(SM_ALERT_MODE)) {
			final int value = CCFSettingsDerivedAPIDelegator.getInstance().getOSMDisplayType(action);
			final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, value);
			callbackContext.sendPluginResult(pluginResult);
			return true;
		}
		final PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR);
		callbackContext.sendPluginResult(pluginResult);
		return false;
	}

}
