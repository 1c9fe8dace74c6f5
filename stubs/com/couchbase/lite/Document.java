/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.Document: a handle on one document id of a
 * database; its state (revisions) lives in the Database. A document with no live revision has null
 * properties and no current revision.
 */
package com.couchbase.lite;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Document {

	final Database database;
	private final String documentId;

	/** Builds a new revision; returning false leaves the document as it is. */
	public interface DocumentUpdater {
		boolean update(UnsavedRevision newRevision);
	}

	Document(Database database, String documentId) {
		this.database = database;
		this.documentId = documentId;
	}

	public String getId() {
		return documentId;
	}

	public SavedRevision getCurrentRevision() {
		return database.currentRevision(this);
	}

	public Map<String, Object> getProperties() {
		SavedRevision current = getCurrentRevision();
		return current == null ? null : current.getProperties();
	}

	/** Oldest first, as far back as the database keeps (see Database.setMaxRevTreeDepth). */
	public List<SavedRevision> getRevisionHistory() throws CouchbaseLiteException {
		return database.revisionHistory(this);
	}

	/**
	 * Saves the map as the next revision. Its "_rev" must name the current revision (none for a new
	 * or deleted document), else the save fails with 409; "_deleted": true saves a deletion.
	 */
	public SavedRevision putProperties(Map<String, Object> properties) throws CouchbaseLiteException {
		Object prevRevId = properties.get("_rev");
		return database.putRevision(this, prevRevId == null ? null : prevRevId.toString(), properties,
				Boolean.TRUE.equals(properties.get("_deleted")), null);
	}

	/** Builds a revision with the updater and saves it, starting over if another save came first. */
	public SavedRevision update(DocumentUpdater updater) throws CouchbaseLiteException {
		while (true) {
			UnsavedRevision newRevision = createRevision();
			if (!updater.update(newRevision)) {
				return null;
			}
			try {
				return newRevision.save();
			} catch (CouchbaseLiteException e) {
				if (e.status != CouchbaseLiteException.CONFLICT) {
					throw e;
				}
			}
		}
	}

	public UnsavedRevision createRevision() {
		return new UnsavedRevision(this, getCurrentRevision());
	}

	/** Saves a deletion revision on the current one. */
	public void delete() throws CouchbaseLiteException {
		SavedRevision current = getCurrentRevision();
		if (current == null) {
			throw new CouchbaseLiteException("Document " + documentId + " not found", CouchbaseLiteException.NOT_FOUND);
		}
		database.putRevision(this, current.rev.revId, new HashMap<String, Object>(), true, null);
	}

	/** Removes the document and all its revisions, leaving no deletion behind. */
	public void purge() throws CouchbaseLiteException {
		database.purge(documentId);
	}
}
