/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.Emitter: takes the rows a Mapper emits
 * into a view's index.
 */
package com.couchbase.lite;

public interface Emitter {
	void emit(Object key, Object value);
}
