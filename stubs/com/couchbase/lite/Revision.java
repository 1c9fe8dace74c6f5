/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.Revision: the common part of a saved
 * revision and of one being built. Properties include the _id, _rev, _deleted and _attachments
 * metadata; user properties are the rest.
 */
package com.couchbase.lite;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Revision {

	final Document document;

	Revision(Document document) {
		this.document = document;
	}

	public Document getDocument() {
		return document;
	}

	public abstract Map<String, Object> getProperties();

	public Object getProperty(String key) {
		Map<String, Object> properties = getProperties();
		return properties == null ? null : properties.get(key);
	}

	/** A copy of the properties without the ones whose names start with "_". */
	public Map<String, Object> getUserProperties() {
		Map<String, Object> properties = getProperties();
		if (properties == null) {
			return null;
		}
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : properties.entrySet()) {
			if (!entry.getKey().startsWith("_")) {
				user.put(entry.getKey(), entry.getValue());
			}
		}
		return user;
	}

	public boolean isDeletion() {
		return Boolean.TRUE.equals(getProperty("_deleted"));
	}

	/** Deleted, or removed from the user's channels by the server (_removed). */
	public boolean isGone() {
		return isDeletion() || Boolean.TRUE.equals(getProperty("_removed"));
	}
}
