/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.Mapper: a view's map function, called with
 * each live document's properties (including _id and _rev); it emits rows through the Emitter.
 */
package com.couchbase.lite;

import java.util.Map;

public interface Mapper {
	void map(Map<String, Object> document, Emitter emitter);
}
