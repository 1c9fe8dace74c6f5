/*
 * Extends the shared address book entry with a member number and privilege, and is the only entry
 * subtype shown that declares setters, for name, privilege, number and id.
 */
package com.fenmezo.api.interfaces;

import com.sylenor.enums.EnumMemberPrivilege;

public interface IPocGroupMember extends IPoCAddressBookEntry {
	public abstract String getMemberNumber();

	public abstract EnumMemberPrivilege getMemberPrivilege();

	public abstract void setName(String name);

	public abstract void setPrivilege(EnumMemberPrivilege memberready);

	public abstract void setNumber(String number);

	public abstract void setId(String value);
}
