/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.DocumentChange: one saved revision, as
 * reported to Database.ChangeListener.
 */
package com.couchbase.lite;

public class DocumentChange {

	private final String documentId;
	private final boolean conflict;

	DocumentChange(String documentId, boolean conflict) {
		this.documentId = documentId;
		this.conflict = conflict;
	}

	public String getDocumentId() {
		return documentId;
	}

	public boolean isConflict() {
		return conflict;
	}
}
