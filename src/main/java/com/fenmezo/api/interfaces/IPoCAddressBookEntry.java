/*
 * Declares the read-only fields shared by the contact, group and group member interfaces: id,
 * name, avatar, color and an online flag.
 */
package com.fenmezo.api.interfaces;

public interface IPoCAddressBookEntry {
	public abstract String getId();

	public abstract String getName();

	public abstract long getAvatar();

	public abstract int getColor();

	public abstract boolean isOnline();
}
