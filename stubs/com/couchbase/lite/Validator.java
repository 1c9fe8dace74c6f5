/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.Validator: called with every new revision
 * before it is stored (local saves and deletions); ValidationContext.reject() stops the save.
 */
package com.couchbase.lite;

public interface Validator {
	void validate(Revision newRevision, ValidationContext context);
}
