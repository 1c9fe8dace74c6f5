/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.Manager (the app uses a patched 1.x fork
 * that no registry serves): opens the databases kept under the Android context's files dir
 * (<files dir>/<name>.cblite2/), holds the shared Jackson ObjectMapper and the per-tag log levels.
 * A database that is open is shared by every Manager, so a new Manager reopening it gets the same
 * instance and the same files.
 */
package com.couchbase.lite;

import com.couchbase.lite.android.AndroidContext;
import com.couchbase.lite.support.CouchbaseLiteHttpClientFactory;
import com.couchbase.lite.util.Log;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class Manager {

	public static final String SQLITE_STORAGE = "SQLite";
	public static final Options DEFAULT_OPTIONS = new Options();

	private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();
	private static final Map<String, Database> OPEN_DATABASES = new HashMap<String, Database>();

	private final File directory;
	private String storageType = SQLITE_STORAGE;
	private CouchbaseLiteHttpClientFactory defaultHttpClientFactory;

	/** Options for a new Manager; the callers only pass DEFAULT_OPTIONS. */
	public static final class Options {
		private Options() {
		}
	}

	public Manager(AndroidContext context, Options options) throws IOException {
		directory = context.getFilesDir();
		if (!directory.isDirectory() && !directory.mkdirs()) {
			throw new IOException("Unable to create directory " + directory);
		}
	}

	public static void enableLogging(String tag, int logLevel) {
		Log.setLogLevel(tag, logLevel);
	}

	public static ObjectMapper getObjectMapper() {
		return OBJECT_MAPPER;
	}

	public Database openDatabase(String name, DatabaseOptions options) throws CouchbaseLiteException {
		File dbDir = new File(directory, name.replace('/', ':') + ".cblite2");
		String key = dbDir.getAbsolutePath();
		synchronized (OPEN_DATABASES) {
			Database database = OPEN_DATABASES.get(key);
			if (database != null) {
				return database;
			}
			if (!new File(dbDir, Database.LOG_FILE).exists() && !options.create) {
				throw new CouchbaseLiteException("Database " + name + " not found", CouchbaseLiteException.NOT_FOUND);
			}
			database = new Database(name, dbDir);
			database.open();
			OPEN_DATABASES.put(key, database);
			return database;
		}
	}

	/** Called when a database is closed or deleted, so the next openDatabase opens it anew. */
	static void forget(Database database) {
		synchronized (OPEN_DATABASES) {
			OPEN_DATABASES.values().remove(database);
		}
	}

	public void setStorageType(String storageType) {
		this.storageType = storageType;
	}

	public void setDefaultHttpClientFactory(CouchbaseLiteHttpClientFactory factory) {
		this.defaultHttpClientFactory = factory;
	}
}
