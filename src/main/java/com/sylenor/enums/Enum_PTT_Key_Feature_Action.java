/*
 * Lists PTT key feature actions with codes from 0x0000 to 0x0007 and converts each one to the
 * constant of the same name in the API enum EnumPTTKeyFeatureAction.
 */
package com.sylenor.enums;

import com.fenmezo.api.EnumPTTKeyFeatureAction;

public enum Enum_PTT_Key_Feature_Action {	
	ENUM_PTT_ACTION_NORMAL(0x0000),
	ENUM_PTT_ACTION_OPEN_PTT(0x0001),
	ENUM_PTT_ACTION_CALL_HISTORY(0x0002),
	ENUM_PTT_ACTION_CALL_CONTACT(0x0003),	
	ENUM_PTT_ACTION_CALL_GROUP(0x0004),	
	ENUM_PTT_ACTION_LANDING_PAGE(0x0005),	
	ENUM_PTT_ACTION_LAST_PTT_CALL(0x0006),		
	ENUM_PTT_ACTION_SELECTED_CHANNEL(0x0007);	

	public int value;
	
	Enum_PTT_Key_Feature_Action(int value) {
		this.value = value;
	}

	public static Enum_PTT_Key_Feature_Action[] allValues() {
		return new Enum_PTT_Key_Feature_Action[] {
				ENUM_PTT_ACTION_NORMAL,
				ENUM_PTT_ACTION_OPEN_PTT,
				ENUM_PTT_ACTION_CALL_HISTORY,
				ENUM_PTT_ACTION_CALL_CONTACT,
				ENUM_PTT_ACTION_CALL_GROUP,
				ENUM_PTT_ACTION_LANDING_PAGE,
				ENUM_PTT_ACTION_LAST_PTT_CALL,
				ENUM_PTT_ACTION_SELECTED_CHANNEL};
	}	
	
	/**
	 * Maps by switch, with one case per constant, so adding a constant here also needs a new case,
	 * or the default returns null. A null argument throws NullPointerException when the switch
	 * reads it, before any case is tried.
	 */
	public static EnumPTTKeyFeatureAction toApiAction(Enum_PTT_Key_Feature_Action action){
		switch (action) {
		case ENUM_PTT_ACTION_NORMAL:
			return EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL;
		case ENUM_PTT_ACTION_OPEN_PTT:
			return EnumPTTKeyFeatureAction.ENUM_ACTION_OPEN_PTT;
		case ENUM_PTT_ACTION_CALL_HISTORY:
			return EnumPTTKeyFeatureAction.ENUM_ACTION_CALL_HISTORY;
		case ENUM_PTT_ACTION_CALL_CONTACT:
			return EnumPTTKeyFeatureAction.ENUM_ACTION_CALL_CONTACT;
		case ENUM_PTT_ACTION_CALL_GROUP:
			return EnumPTTKeyFeatureAction.ENUM_ACTION_CALL_GROUP;
		case ENUM_PTT_ACTION_LANDING_PAGE:
			return EnumPTTKeyFeatureAction.ENUM_ACTION_LANDING_PAGE;
		case ENUM_PTT_ACTION_LAST_PTT_CALL:
			return EnumPTTKeyFeatureAction.ENUM_ACTION_LAST_PTT_CALL;
		case ENUM_PTT_ACTION_SELECTED_CHANNEL:
			return EnumPTTKeyFeatureAction.ENUM_ACTION_SELECTED_CHANNEL;
		// Never reached for the eight current constants, since each one has its own case. Callers
		// get null only for a constant left out of the switch.
		default:
			return null;
		}
	}
}
