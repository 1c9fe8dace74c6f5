/*
 * Declares a minimal indexed collection with its own IIterator, size and clear.
 */
package com.fenmezo.api.interfaces;

public interface ICollection {
	public abstract IIterator iterator();

	public abstract Object getItem(int index);

	public abstract int size();

	/**
	 * Interface methods are implicitly public, so clear is as public as the rest.
	 */
	abstract void clear();

}
