/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.CouchbaseLiteException (the app uses a
 * patched 1.x fork that no registry serves). Thrown by the local stand-in database when a call
 * fails; status holds the HTTP-like code (404 not found, 409 conflict, 403 rejected...).
 */
package com.couchbase.lite;

public class CouchbaseLiteException extends Exception {

	static final int NOT_FOUND = 404;
	static final int CONFLICT = 409;
	static final int FORBIDDEN = 403;
	static final int BAD_REQUEST = 400;
	static final int INTERNAL_ERROR = 500;

	final int status;

	CouchbaseLiteException(String message, int status) {
		super(message);
		this.status = status;
	}

	CouchbaseLiteException(String message, Throwable cause) {
		super(message, cause);
		this.status = INTERNAL_ERROR;
	}
}
