/*
 * Thin singleton that forwards to MDNUtil: getMdn returns its country code, and lookupMdn returns
 * the given string with phone formatting stripped.
 */
package com.fenmezo.api;

import com.fenmezo.ui.util.MDNUtil;

public class CCFMDNUtil { 
	public static CCFMDNUtil instance = null;
	
	public static CCFMDNUtil getInstance() {
		if (null == instance)
			instance = new CCFMDNUtil();
		return instance;
	}
	
	public String getMdn(){
		return MDNUtil.getInstance().getCountryCode();
	}
	
	public String lookupMdn(String format){
		return MDNUtil.getInstance().stripPhoneFormatting(format);
	}
}
