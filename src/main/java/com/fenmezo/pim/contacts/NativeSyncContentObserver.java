/*
 * Declares an empty interface with no methods in the contacts package.
 */
package com.fenmezo.pim.contacts;

public interface NativeSyncContentObserver {}
