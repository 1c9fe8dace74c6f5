/*
 * Two settings alert kinds, MESSAGE_ALERT coded 0 and GEOFENCE_ALERT coded 1, each with its code
 * set explicitly.
 */
package com.fenmezo.api;

public enum EnumSettingsType {
	
	ENUM_SETTINGS_MESSAGE_ALERT 	(0),
	ENUM_SETTINGS_GEOFENCE_ALERT 	(1);
		
	
	public static EnumSettingsType[] allValues(){
		return new EnumSettingsType[] {ENUM_SETTINGS_MESSAGE_ALERT,
                                       ENUM_SETTINGS_GEOFENCE_ALERT};
	}
	public int code ;
	
	EnumSettingsType(int code){
		this.code =code;
	}
}
