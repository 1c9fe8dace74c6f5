package com.fenmezo.internal;

/**
 * Plain address book entry data shared by PocContact, PocGroup and PocGroupMember: each reads and
 * sets the fields it needs through its own getters and setters.
 */
public class PoCAddressBookEntryDataHolder
{
	public String id = null;
	public String name = null;
	public String nickname = null;
	public String statusText = null;
	public String phoneNumber = null;
	public String number = null;
	public String key = null;
	public boolean active = false;
	public boolean favorite = false;
	public boolean blocked = false;
	public int size = 0;
	public short priority = 0;
	public short level = 0;
	public int rank = 0;
	public int index = 0;
	public int tier = 0;
}
