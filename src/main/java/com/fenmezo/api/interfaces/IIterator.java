/*
 * Declares a resettable iterator that returns untyped Objects through hasNext and getNext.
 */
package com.fenmezo.api.interfaces;

public interface IIterator {
	public abstract boolean hasNext();

	public abstract void reset();

	public abstract Object getNext();
}
