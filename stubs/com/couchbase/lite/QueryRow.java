/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.QueryRow: one row of a query's result,
 * with the key and value emitted for it and the id of the document it came from.
 */
package com.couchbase.lite;

public class QueryRow {

	private final Database database;
	final String documentId;
	final Object key;
	final Object value;

	QueryRow(Database database, String documentId, Object key, Object value) {
		this.database = database;
		this.documentId = documentId;
		this.key = key;
		this.value = value;
	}

	public Document getDocument() {
		return database.getDocument(documentId);
	}
}
