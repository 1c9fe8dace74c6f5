/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.ReplicationFilter: a named push filter
 * registered with Database.setFilter. The replication stand-in sends nothing to a server, so it is
 * kept by the database and not run.
 */
package com.couchbase.lite;

import java.util.Map;

public interface ReplicationFilter {
	boolean filter(SavedRevision revision, Map<String, Object> params);
}
