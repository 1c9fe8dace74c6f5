/*
 * Holds a member's phone number for getNumber; setPhoneNumber stores a new String copy and ignores
 * null.
 */
package com.fenmezo.pim.contacts;

public class NativeContactMember implements INativeContactMember
{

	public String phoneNumber = null;

	public void setPhoneNumber( String phoneNumber )
	{
		if( phoneNumber != null )
			this.phoneNumber = new String( phoneNumber );
	}

	@Override
	public String getNumber()
	{
		return phoneNumber;
	}
}
