/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.auth.BasicAuthenticator: the user name and
 * password a replication would send to the Sync Gateway. Plain stand-in: the replication
 * stand-in talks to no server, so the credentials are only kept.
 */
package com.couchbase.lite.auth;

public class BasicAuthenticator {

	final String username;
	final String password;

	public BasicAuthenticator(String username, String password) {
		this.username = username;
		this.password = password;
	}
}
