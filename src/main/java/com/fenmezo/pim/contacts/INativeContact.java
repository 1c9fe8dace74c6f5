/*
 * Read-only view of a native contact: its number, name and members.
 */
package com.fenmezo.pim.contacts;

public interface INativeContact {
	String getPhoneNumber();

	String getName();

	com.fenmezo.api.interfaces.ICollection getMembers();
}
