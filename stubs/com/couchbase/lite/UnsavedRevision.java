/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.UnsavedRevision: a new revision being built
 * on the document's current one (Document.createRevision / update). save() stores it as the
 * current revision, failing with 409 when the document moved on meanwhile. Attachments set here
 * are read from their URL into the blob store when the revision is saved.
 */
package com.couchbase.lite;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class UnsavedRevision extends Revision {

	private final String parentRevId;
	private Map<String, Object> properties;
	final Map<String, Object[]> newAttachments = new LinkedHashMap<String, Object[]>();

	UnsavedRevision(Document document, SavedRevision parent) {
		super(document);
		parentRevId = parent == null ? null : parent.rev.revId;
		properties = parent == null ? null : parent.getProperties();
		if (properties == null) {
			properties = new LinkedHashMap<String, Object>();
			properties.put("_id", document.getId());
		}
	}

	@Override
	public Map<String, Object> getProperties() {
		return properties;
	}

	public void setProperties(Map<String, Object> properties) {
		this.properties = new LinkedHashMap<String, Object>(properties);
	}

	/** Replaces the user properties, keeping the "_" ones (_id, _rev, _attachments...). */
	public void setUserProperties(Map<String, Object> userProperties) {
		Map<String, Object> updated = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : properties.entrySet()) {
			if (entry.getKey().startsWith("_")) {
				updated.put(entry.getKey(), entry.getValue());
			}
		}
		for (Map.Entry<String, Object> entry : userProperties.entrySet()) {
			if (!entry.getKey().startsWith("_")) {
				updated.put(entry.getKey(), entry.getValue());
			}
		}
		properties = updated;
	}

	public void setAttachment(String name, String contentType, URL contentUrl) {
		newAttachments.put(name, new Object[] { contentType, contentUrl });
	}

	public SavedRevision save() throws CouchbaseLiteException {
		return document.database.putRevision(document, parentRevId, properties, isDeletion(), newAttachments);
	}
}
