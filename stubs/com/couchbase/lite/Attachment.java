/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.Attachment: one entry of a saved
 * revision's _attachments, its body read from the database's BlobStore.
 */
package com.couchbase.lite;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class Attachment {

	private final String name;
	private final Map<String, Object> metadata;
	private final BlobStore blobStore;

	Attachment(String name, Map<String, Object> metadata, BlobStore blobStore) {
		this.name = name;
		this.metadata = metadata;
		this.blobStore = blobStore;
	}

	public String getName() {
		return name;
	}

	public String getContentType() {
		return (String) metadata.get("content_type");
	}

	public InputStream getContent() throws CouchbaseLiteException {
		File file = blobStore.file((String) metadata.get("digest"));
		if (file == null || !file.isFile()) {
			throw new CouchbaseLiteException("Attachment " + name + " has no body", CouchbaseLiteException.NOT_FOUND);
		}
		try {
			return new FileInputStream(file);
		} catch (IOException e) {
			throw new CouchbaseLiteException("Unable to read attachment " + name, e);
		}
	}

	/** A file: URL of the body in the blob store, or null when the body is not there. */
	public URL getContentURL() {
		File file = blobStore.file((String) metadata.get("digest"));
		if (file == null || !file.isFile()) {
			return null;
		}
		try {
			return file.toURI().toURL();
		} catch (MalformedURLException e) {
			return null;
		}
	}
}
