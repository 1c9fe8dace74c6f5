/*
 * Extends the shared address book entry with read-only number, status message, presence,
 * privilege, member type, favorite flag, PBX flag and dtmf accessors.
 */
package com.fenmezo.api.interfaces;

import com.sylenor.enums.EnumMemberPrivilege;
import com.sylenor.enums.EnumMemberType;
import com.sylenor.enums.EnumPresence;

public interface IPoCContact extends IPoCAddressBookEntry {
	public abstract String getNumber();

	public abstract String getStatusMessage();

	public abstract EnumPresence getPresence();

	public abstract EnumMemberPrivilege getPrivilegeType();

	public abstract EnumMemberType getMemberType();

	public abstract boolean isFavorite();

	public abstract boolean isPBXContact();

	/**
	 * Returns a String and leaves its format to implementations.
	 */
	public abstract String getDtmf();
}
