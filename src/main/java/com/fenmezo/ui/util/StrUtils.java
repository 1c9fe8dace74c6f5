/*
 * Static checks on phone number strings.
 */
package com.fenmezo.ui.util;

public class StrUtils {
    public static final char[] signChars = {'-', '+'};
    
	/**
	 * Null or empty input counts as dialable. After one leading "+" is dropped, any "+", "*", "#"
	 * or "%23" makes the result false, e.g. "+12#3".
	 */
	public static boolean isDialable(String phoneNumber) 
	{
		boolean isDialable = true;
		if (phoneNumber != null && phoneNumber.length() > 0) 
		{
			if (phoneNumber.startsWith("+")) 
			{
				phoneNumber = phoneNumber.substring(1);
			}
			if (phoneNumber.contains("+") || phoneNumber.contains("*") || phoneNumber.contains("#") || phoneNumber.contains("%23")) 
			{
				isDialable = false;	
			}
		}
		return isDialable;
	}
	
	/**
	 * Requires at least ten characters that parse as a long of at least 1000000000, with an
	 * optional leading "+". For example, "0123456789" parses to 123456789 and fails. Null or
	 * non-digit input throws.
	 */
	public static boolean isValidPhoneNumber(String phoneNumber)
	{
		boolean retState = true;
		if(phoneNumber.length()<10)
		{
			return false;
		}
		if (phoneNumber.length() == 10 && phoneNumber.contains("+")) 
		{
			return false;
		}
		if(phoneNumber.startsWith("+"))								
		{

			if (Long.parseLong(phoneNumber.substring(1)) < 1000000000)
			{
				retState = false;
			}
		}
		else if (Long.parseLong(phoneNumber) < 1000000000)
		{
			retState = false;
		} 
		return retState;
	}
}
