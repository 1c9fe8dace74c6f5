/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.android.AndroidContext: wraps the Android
 * Context; the Manager keeps its databases under the context's files dir.
 */
package com.couchbase.lite.android;

import android.content.Context;

import java.io.File;

public class AndroidContext {

	private final Context context;

	public AndroidContext(Context context) {
		this.context = context;
	}

	public File getFilesDir() {
		return context.getFilesDir();
	}
}
