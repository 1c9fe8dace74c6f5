/*
 * PTT key feature actions with explicit codes 0 through 7, from NORMAL at 0 to SELECTED_CHANNEL at
 * 7, read through getCode or the public code field.
 */
package com.fenmezo.api;

public enum EnumPTTKeyFeatureAction {
	
	ENUM_ACTION_NORMAL 			(0),
	ENUM_ACTION_OPEN_PTT 		(1),
	ENUM_ACTION_CALL_HISTORY 	(2),
	ENUM_ACTION_CALL_CONTACT 	(3),
	ENUM_ACTION_CALL_GROUP 		(4),
	ENUM_ACTION_LANDING_PAGE 	(5),
	ENUM_ACTION_LAST_PTT_CALL 	(6),
	ENUM_ACTION_SELECTED_CHANNEL 	(7);
	
	
	
	public static EnumPTTKeyFeatureAction[] allValues(){
		// Returns a new array on each call, listing all eight constants in declaration order.
		return new EnumPTTKeyFeatureAction[] {ENUM_ACTION_NORMAL,
                                              ENUM_ACTION_OPEN_PTT,
                                              ENUM_ACTION_CALL_HISTORY,
                                              ENUM_ACTION_CALL_CONTACT,
                                              ENUM_ACTION_CALL_GROUP,
                                              ENUM_ACTION_LANDING_PAGE,
                                              ENUM_ACTION_LAST_PTT_CALL,
                                              ENUM_ACTION_SELECTED_CHANNEL};
	}
	public int code ;
	/**
	 * Keeps the code as given, so codes stay fixed if the constants are reordered.
	 */
	EnumPTTKeyFeatureAction(int code){
		this.code =code;
	}
	
	 public int getCode() {
	        return code;
	    }
	
	

}
