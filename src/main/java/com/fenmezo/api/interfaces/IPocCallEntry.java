/*
 * Declares an empty interface with no members, usable only as a type marker.
 */
package com.fenmezo.api.interfaces;

public abstract interface IPocCallEntry
{}
