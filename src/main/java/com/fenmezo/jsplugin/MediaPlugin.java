/*
 * Plays and stops tones for JavaScript through a Cordova plugin. execute forwards playTone's first
 * argument, itself a JSON array, to the tones delegator, or calls stopTones for stopPlayTone. It
 * answers synchronously with an OK or ERROR plugin result. pluginInitialize records the first
 * initialized instance for getInstance.
 */
package com.fenmezo.jsplugin;

import com.sylenor.apis.CCFTonesDerivedAPIDelegator;
import com.sylenor.apis.ccfLogger;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

public class MediaPlugin extends CordovaPlugin {
   private static final String TAG =
         "com.fenmezo.jsplugin.MediaPlugin";
   private static MediaPlugin instance;
   private static final String PLAY_TONE = "playTone";
   private static final String STOP_TONE = "stopPlayTone";
   
   public static MediaPlugin getInstance() {
      return instance;
   }

   @Override
   public boolean execute(final String action, final JSONArray args,
         final CallbackContext callbackContext) {
      ccfLogger.logDebug(TAG, "----- MediaPlugin UI -> Platform -----");
      // The tones delegator is looked up again on every call rather than held in a field.
      CCFTonesDerivedAPIDelegator toneAPI = CCFTonesDerivedAPIDelegator.getInstance();
      try {
         if (action.equals(PLAY_TONE)) {
            if (args != null) {
               // args[0] must itself be a JSON array; anything else throws, is caught below, and
               // ends in ERROR.
               JSONArray toneParam = args.getJSONArray(0);
               toneAPI.playTones(toneParam);
               ccfLogger.logDebug(TAG,
                     "--------- PLAY_TONE toneType done returing control to UI --------");
               callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
               return true;
            }
         }      
         else if(action.equals(STOP_TONE)){
            toneAPI.stopTones();
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            return true;
         }
      } catch (Exception e) {
         ccfLogger.logDebug(TAG ,"Exception in MediaPlugin execute() : " + e);
      }
      
      // Every path except a completed PLAY_TONE or STOP_TONE ends here, including null args, exceptions and
      // unknown actions.
      callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
      return false;
   }

	@Override
	public void pluginInitialize() {
		super.pluginInitialize();
		ccfLogger.logDebug(TAG, "Entering MediaPlugin pluginInitialize");
		if (instance == null) {
			instance = this;
		}
	}
}
