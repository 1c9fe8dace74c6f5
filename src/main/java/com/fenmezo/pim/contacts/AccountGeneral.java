/*
 * Holds the mutable account name shared by the contact sync code.
 */
package com.fenmezo.pim.contacts;

public class AccountGeneral {	
	public static String accountName = "POC_ACCOUNT";
}
