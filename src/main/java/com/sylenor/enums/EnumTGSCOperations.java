/*
 * Lists TGSC operation and outcome constants, each paired with a fixed uppercase text token that
 * getText returns.
 */
package com.sylenor.enums;

public enum EnumTGSCOperations {

	TGSC_CREATE("CREATE"), 
	TGSC_ADD("ADD"), 
	TGSC_UPDATE("UPDATE"), 
	TGSC_REMOVE("REMOVE"), 
	TGSC_DELETE("DELETE"), 
	TGSC_TGSC_MODE("TGSC_MODE"), 
	TGSC_TGSC_INFO("TGSC_INFO"), 
	TGSC_SUCCESS("SUCCESS"), 
	TGSC_FAILURE("FAILURE"), ;
	
	public String text;

	private EnumTGSCOperations(String text) {
		this.text = text;
	}
	
	/**
	 * Builds a new array on every call, in declaration order. A new constant must be added here as
	 * well.
	 */
	public static EnumTGSCOperations[] allValues(){
		return new EnumTGSCOperations[]{
				TGSC_CREATE,
				TGSC_ADD,
				TGSC_UPDATE,
				TGSC_REMOVE,
				TGSC_DELETE,
				TGSC_TGSC_MODE,
				TGSC_TGSC_INFO,
				TGSC_SUCCESS,
				TGSC_FAILURE,
		};
	}

	public String getText() {
		return text;
	}
}
