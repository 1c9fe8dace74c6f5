/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.util.Log: per-tag log levels (set through
 * Manager.enableLogging) and debug lines written to the Android log when the tag's level allows.
 */
package com.couchbase.lite.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Log {

	public static final int VERBOSE = android.util.Log.VERBOSE;
	static final int DEBUG = android.util.Log.DEBUG;
	static final int INFO = android.util.Log.INFO;

	private static final Map<String, Integer> LEVELS = new ConcurrentHashMap<String, Integer>();

	private Log() {
	}

	/** Lines of the tag at this level or above are written; tags never set log from INFO up. */
	public static void setLogLevel(String tag, int level) {
		LEVELS.put(tag, level);
	}

	public static void d(String tag, String msg) {
		Integer level = LEVELS.get(tag);
		if ((level == null ? INFO : level) <= DEBUG) {
			android.util.Log.d(tag, msg);
		}
	}
}
