/*
 * Declares an empty interface; implementing it adds no methods to a class.
 */
package com.fenmezo.ui.interfaces;

public interface ISelfPresenceObserver {

}
