/*
 * Declares contact operations that use two result styles: EnumErrorType for import, save and
 * delete, and plain int for check, add and find. The meaning of those int values is left to
 * implementations.
 */
package com.fenmezo.api.interfaces;

import com.sylenor.enums.EnumErrorType;
import com.kn.jni.KN_UserCheckInfo;
import com.fenmezo.contacts.PocContact;

import java.util.Vector;

public interface IContactsManager {
	/**
	 * Takes a raw Vector, so element types are not checked at compile time.
	 */
	public abstract EnumErrorType importContacts(Vector contacts);

	public abstract PocContact getMyContact();

	public abstract EnumErrorType saveContact(String name, String poCAddress,
			boolean isMyType, String id);

	public abstract int checkContact(String alias, KN_UserCheckInfo mDetails);

	public abstract EnumErrorType deleteContacts(String[] ids);

	public abstract int addContact(String id, boolean isMyContact);

	public abstract int findContact(String id, boolean isMyContact);
}
