/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.support.CouchbaseLiteHttpClientFactory: the
 * HTTP client settings (cookie store, TLS socket factory) replications would use to reach the Sync
 * Gateway. Plain stand-in: the replication stand-in makes no HTTP calls, so they are only kept.
 */
package com.couchbase.lite.support;

import java.net.CookieStore;

import javax.net.ssl.SSLSocketFactory;

public class CouchbaseLiteHttpClientFactory {

	final CookieStore cookieStore;
	SSLSocketFactory sslSocketFactory;

	public CouchbaseLiteHttpClientFactory(CookieStore cookieStore) {
		this.cookieStore = cookieStore;
	}

	public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
		this.sslSocketFactory = sslSocketFactory;
	}
}
