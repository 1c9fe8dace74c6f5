/*
 * Exposes native SQLite functions through a single lazily built bridge. Every call is keyed by a
 * database name or path. Most calls return an Int status, and fetchDataFromDataBase returns its
 * rows as column-to-value maps.
 */
package com.fenmezo.sqlit3

class Sqlite3JniBridge {

    companion object {
        val instance: Sqlite3JniBridge by lazy { Sqlite3JniBridge() }
    }

    init {
        // This runs on first access to instance, so the native library is loaded before any
        // external call can run.
        System.loadLibrary("sqlite3")
    }

    external fun openDb(dbName: String?, logPath: String?, password: String?): Int
    external fun closeDB(dbName: String?): Int
    external fun execute(dbName: String?, query: String?): Int

    external fun fetchDataFromDataBase(
        dbName: String?,
        sql: String?,
        selectionArgs: Array<String>?
    ): List<Map<String, String>>?

    external fun updateDb(dbName: String?, sql: String?, args: Array<String>?): Int
    external fun sqlite3OpenForDecryption(dbPath: String?, key: String?): Int

    external fun setAppPrivatePath(appPrivatePath: String?): Int
}
