/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.ValidationContext: handed to a Validator
 * with the new revision; reject() makes the save fail with status 403.
 */
package com.couchbase.lite;

public class ValidationContext {

	boolean rejected;

	ValidationContext() {
	}

	public void reject() {
		rejected = true;
	}
}
