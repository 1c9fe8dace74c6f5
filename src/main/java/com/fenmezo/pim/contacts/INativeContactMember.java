/*
 * Exposes the phone number of one member of a native contact.
 */
package com.fenmezo.pim.contacts;

public interface INativeContactMember {

	public String getNumber();
}
