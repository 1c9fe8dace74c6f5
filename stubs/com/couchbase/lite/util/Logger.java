/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.util.Logger: the logging interface that
 * com.fenmezo.couchbase.KnCblLogger implements.
 */
package com.couchbase.lite.util;

public interface Logger {
	void v(String tag, String msg);

	void v(String tag, String msg, Throwable tr);

	void d(String tag, String msg);

	void d(String tag, String msg, Throwable tr);

	void i(String tag, String msg);

	void i(String tag, String msg, Throwable tr);

	void w(String tag, String msg);

	void w(String tag, Throwable tr);

	void w(String tag, String msg, Throwable tr);

	void e(String tag, String msg);

	void e(String tag, String msg, Throwable tr);
}
