/*
 * Declares an empty subtype of IPocCallEntry that adds no members of its own.
 */
package com.fenmezo.api.interfaces;

public abstract interface IPocAdhocGroupCallEntry
  extends IPocCallEntry
{}
