/*
 * Stand-in for com.couchbase.lite.ICbSyncGatewayTimeChange, an interface of the patched Couchbase
 * Lite 1.x fork: the fork's sync code reports the Sync Gateway's time and asks for a reset through
 * it. There is no sync server here, so the stand-in database keeps the listener and never calls it.
 */
package com.couchbase.lite;

public interface ICbSyncGatewayTimeChange {
	void onCbSyncGatewayTimeChange(String time);

	void cblReset(String error);
}
