/*
 * Copies the isPOCAccountSyncEnabled key of a feature-bits JSON into the static
 * pocAccountSyncEnabled, which starts false, through a lazily created singleton.
 */
package com.fenmezo.ui.macro;

import com.fenmezo.ui.util.Logger;

import org.json.JSONObject;

public class AppFeatureBit {
	public static AppFeatureBit instance = null;
	public static boolean pocAccountSyncEnabled = false;
	
	public static AppFeatureBit getInstance() {
		if(instance == null) {
			synchronized (AppFeatureBit.class) {
				if(instance == null) instance = new AppFeatureBit();
			}
		} 
		return instance;
	}
	
	/**
	 * Maps the feature bits of the given JSON onto the singleton instance
	 * @param featureBitsJson
	 */
	public void mapFromJson(JSONObject featureBitsJson) {
		try {
			if(instance==null)getInstance();
			
			// A missing key keeps the previous value; a null input or a value getBoolean rejects
			// is logged and changes nothing.
			if(featureBitsJson.has("isPOCAccountSyncEnabled"))
				instance.pocAccountSyncEnabled = featureBitsJson.getBoolean("isPOCAccountSyncEnabled");
		}catch(Exception e) {
			Logger.logInfo(AppFeatureBit.class.getName(), "featureBitAutoMap Exception:"+e.getMessage());
		}
	}

}
