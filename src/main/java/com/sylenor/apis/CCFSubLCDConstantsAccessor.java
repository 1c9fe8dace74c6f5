/*
 * Returns two fixed, fully qualified SubLcdManager class names as strings; nothing is loaded here.
 */
package com.sylenor.apis;

public class CCFSubLCDConstantsAccessor {
	
	
	public static String getFenmezoSubLcdManagerClassName(){
		return "com.fenmezo.sublcd.api.SubLcdManager";
	} 
	
	
	public static String getAttSubLcdManagerClassName(){
		return "com.att.sublcd.api.SubLcdManager";
	}

}
