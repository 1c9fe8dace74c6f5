/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.DatabaseOptions: how Manager.openDatabase
 * opens a database. The stand-in keeps every database in its own file format whatever the storage
 * type says, and cannot encrypt (the fork used SQLCipher): the key is kept and not applied.
 */
package com.couchbase.lite;

public class DatabaseOptions {

	boolean create;
	String encryptionKey;
	String storageType = Manager.SQLITE_STORAGE;

	public void setCreate(boolean create) {
		this.create = create;
	}

	public void setEncryptionKey(String key) {
		this.encryptionKey = key;
	}

	public void setStorageType(String storageType) {
		this.storageType = storageType;
	}
}
