/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.Database, including what the app's patched
 * fork adds (isFirsttime, setCbtimeChangeListner, getPersistentCookieStore, changeEncryptionKey).
 * Written from the callers in com.fenmezo.couchbase; no registry serves the fork.
 *
 * Local work is real: documents and their revisions (a single line of revisions per document, the
 * oldest dropped past setMaxRevTreeDepth), local documents, views and queries, attachments,
 * validation, change listeners, purge, compact and delete. State is held in memory and written to
 * an append-only log, <files dir>/<name>.cblite2/db.log, one JSON record a line, replayed on open;
 * attachment bodies live in the BlobStore (<name>.cblite2/attachments). compact() drops the bodies
 * of old revisions, rewrites the log with only what is still stored and deletes unused bodies.
 * Change listeners are called on the saving thread once the revision is stored.
 *
 * Not real: encryption (the fork used SQLCipher) can't be had here, so the key is not applied and
 * changeEncryptionKey does nothing; replication with the sync server is a plain stand-in (see
 * replicator.Replication), so push filters and the Sync Gateway time listener are kept, not used.
 */
package com.couchbase.lite;

import com.couchbase.lite.replicator.Replication;
import com.couchbase.lite.util.Log;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.TextNode;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Database {

	/** The fork's flag for the first Sync Gateway time report; the app clears it on reset. */
	public static boolean isFirsttime = true;

	static final String LOG_FILE = "db.log";
	private static final String STORAGE_ERROR = "Unable to create a storage engine";

	private final String name;
	private final File directory;
	private final File logFile;
	private final BlobStore attachmentStore;
	private final CookieStore persistentCookieStore = new CookieManager().getCookieStore();
	/** Revisions of each document by id, oldest first; the last is the current one. */
	final TreeMap<String, ArrayList<Rev>> docs = new TreeMap<String, ArrayList<Rev>>();
	private final TreeMap<String, String> localDocs = new TreeMap<String, String>();
	private final Map<String, View> views = new HashMap<String, View>();
	private final Map<String, Validator> validations = new LinkedHashMap<String, Validator>();
	private final Map<String, ReplicationFilter> filters = new HashMap<String, ReplicationFilter>();
	private final List<ChangeListener> changeListeners = new CopyOnWriteArrayList<ChangeListener>();
	private ICbSyncGatewayTimeChange cbtimeChangeListener;
	long lastSequence;
	private int maxRevTreeDepth = 20;
	private boolean open;

	/** One stored revision; json is its body without _id, _rev and _deleted, null once compacted. */
	static final class Rev {
		final String revId;
		final long sequence;
		final boolean deleted;
		volatile String json;

		Rev(String revId, long sequence, boolean deleted, String json) {
			this.revId = revId;
			this.sequence = sequence;
			this.deleted = deleted;
			this.json = json;
		}
	}

	public interface ChangeListener {
		void changed(ChangeEvent event);
	}

	public static class ChangeEvent {
		private final boolean external;
		private final List<DocumentChange> changes;

		ChangeEvent(boolean external, List<DocumentChange> changes) {
			this.external = external;
			this.changes = changes;
		}

		public List<DocumentChange> getChanges() {
			return changes;
		}

		/** True for changes that came from a replication; every change here is a local save. */
		public boolean isExternal() {
			return external;
		}
	}

	Database(String name, File directory) {
		this.name = name;
		this.directory = directory;
		this.logFile = new File(directory, LOG_FILE);
		this.attachmentStore = new BlobStore(new File(directory, "attachments"));
	}

	/** Replays the log. A last line cut short by a crash is dropped; any other bad line fails. */
	synchronized void open() throws CouchbaseLiteException {
		if (!directory.isDirectory() && !directory.mkdirs()) {
			throw new CouchbaseLiteException("Unable to create directory " + directory, CouchbaseLiteException.INTERNAL_ERROR);
		}
		boolean torn = false;
		if (logFile.exists()) {
			ObjectMapper mapper = Manager.getObjectMapper();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(logFile), StandardCharsets.UTF_8))) {
				String line;
				while ((line = in.readLine()) != null) {
					if (torn) {
						throw new CouchbaseLiteException(STORAGE_ERROR, CouchbaseLiteException.INTERNAL_ERROR);
					}
					if (line.isEmpty()) {
						continue;
					}
					try {
						replay(mapper.readTree(line));
					} catch (JsonProcessingException e) {
						torn = true;
					}
				}
			} catch (IOException e) {
				throw new CouchbaseLiteException(STORAGE_ERROR, e);
			}
		}
		open = true;
		if (torn || !logFile.exists()) {
			writeLog();
		}
	}

	private void replay(JsonNode record) throws CouchbaseLiteException {
		String id = record.path("id").asText();
		switch (record.path("t").asText()) {
		case "seq":
			lastSequence = Math.max(lastSequence, record.path("n").asLong());
			break;
		case "rev":
			JsonNode body = record.path("body");
			Rev rev = new Rev(record.path("rev").asText(), record.path("seq").asLong(), record.path("del").asBoolean(),
					body.isObject() ? body.toString() : null);
			addRev(id, rev);
			lastSequence = Math.max(lastSequence, rev.sequence);
			break;
		case "purge":
			docs.remove(id);
			break;
		case "local":
			localDocs.put(id, record.path("body").toString());
			break;
		case "unlocal":
			localDocs.remove(id);
			break;
		default:
			throw new CouchbaseLiteException(STORAGE_ERROR, CouchbaseLiteException.INTERNAL_ERROR);
		}
	}

	public Document getDocument(String documentId) {
		if (documentId == null || documentId.isEmpty()) {
			return null;
		}
		return new Document(this, documentId);
	}

	/** Null when the document has no revision or its current one is a deletion. */
	public synchronized Document getExistingDocument(String documentId) {
		Rev current = current(documentId);
		return current == null || current.deleted ? null : new Document(this, documentId);
	}

	public synchronized Map<String, Object> getExistingLocalDocument(String documentId) {
		String json = localDocs.get(documentId);
		if (json == null) {
			return null;
		}
		Map<String, Object> properties = new LinkedHashMap<String, Object>();
		properties.put("_id", documentId);
		properties.putAll(parse(json));
		return properties;
	}

	public synchronized void deleteLocalDocument(String documentId) throws CouchbaseLiteException {
		ensureOpen();
		if (!localDocs.containsKey(documentId)) {
			throw new CouchbaseLiteException("Local document " + documentId + " not found", CouchbaseLiteException.NOT_FOUND);
		}
		append("{\"t\":\"unlocal\",\"id\":" + TextNode.valueOf(documentId) + "}");
		localDocs.remove(documentId);
	}

	public synchronized View getView(String viewName) {
		View view = views.get(viewName);
		if (view == null) {
			view = new View(this);
			views.put(viewName, view);
		}
		return view;
	}

	/** A query over every document by id (see Query.setAllDocsMode). */
	public Query createAllDocumentsQuery() {
		return new Query(this, null);
	}

	public void addChangeListener(ChangeListener listener) {
		changeListeners.add(listener);
	}

	/** Every new revision goes through the validators before it is stored. */
	public synchronized void setValidation(String validationName, Validator validator) {
		if (validator == null) {
			validations.remove(validationName);
		} else {
			validations.put(validationName, validator);
		}
	}

	public synchronized void setFilter(String filterName, ReplicationFilter filter) {
		if (filter == null) {
			filters.remove(filterName);
		} else {
			filters.put(filterName, filter);
		}
	}

	/** How many revisions of each document are kept; older ones are dropped at once. */
	public synchronized void setMaxRevTreeDepth(int maxRevTreeDepth) {
		this.maxRevTreeDepth = maxRevTreeDepth;
		for (ArrayList<Rev> revs : docs.values()) {
			prune(revs);
		}
	}

	public synchronized void compact() throws CouchbaseLiteException {
		ensureOpen();
		Set<String> digests = new HashSet<String>();
		for (ArrayList<Rev> revs : docs.values()) {
			for (int i = 0; i < revs.size() - 1; i++) {
				revs.get(i).json = null;
			}
			Rev current = revs.get(revs.size() - 1);
			if (current.json != null) {
				Object attachments = parse(current.json).get("_attachments");
				if (attachments instanceof Map) {
					for (Object meta : ((Map<String, Object>) attachments).values()) {
						if (meta instanceof Map && ((Map<String, Object>) meta).get("digest") != null) {
							digests.add(((Map<String, Object>) meta).get("digest").toString());
						}
					}
				}
			}
		}
		writeLog();
		attachmentStore.deleteAllExcept(digests);
	}

	/** Closes the database and deletes its files. */
	public void delete() throws CouchbaseLiteException {
		synchronized (this) {
			close();
			docs.clear();
			localDocs.clear();
			for (View view : views.values()) {
				view.reset();
			}
			lastSequence = 0;
			deleteTree(directory);
		}
		if (directory.exists()) {
			throw new CouchbaseLiteException("Unable to delete " + directory, CouchbaseLiteException.INTERNAL_ERROR);
		}
	}

	/** After close, nothing more can be saved through this instance; reopen it with the Manager. */
	public synchronized void close() {
		open = false;
		Manager.forget(this);
	}

	/** Stand-in: the stand-in can't encrypt (the fork used SQLCipher), so there is no key to change. */
	public void changeEncryptionKey(String newKey) throws CouchbaseLiteException {
	}

	public BlobStore getAttachmentStore() {
		return attachmentStore;
	}

	public CookieStore getPersistentCookieStore() {
		return persistentCookieStore;
	}

	public Replication createPullReplication(URL remote) {
		return new Replication(this, remote, true);
	}

	public Replication createPushReplication(URL remote) {
		return new Replication(this, remote, false);
	}

	/** Kept for the fork's sync code, which reports the Sync Gateway time; with no server it is never called. */
	public synchronized void setCbtimeChangeListner(ICbSyncGatewayTimeChange listener) {
		this.cbtimeChangeListener = listener;
	}

	// ---- used by Document, revisions, View and Query ----

	synchronized SavedRevision currentRevision(Document document) {
		Rev current = current(document.getId());
		return current == null || current.deleted ? null : new SavedRevision(document, current);
	}

	synchronized List<SavedRevision> revisionHistory(Document document) {
		List<SavedRevision> history = new ArrayList<SavedRevision>();
		ArrayList<Rev> revs = docs.get(document.getId());
		if (revs != null) {
			for (Rev rev : revs) {
				history.add(new SavedRevision(document, rev));
			}
		}
		return history;
	}

	/** The revision's properties: _id, _rev, its body, and _deleted for a deletion; null once compacted. */
	Map<String, Object> revisionProperties(String documentId, Rev rev) {
		String json = rev.json;
		if (json == null) {
			return null;
		}
		Map<String, Object> properties = new LinkedHashMap<String, Object>();
		properties.put("_id", documentId);
		properties.put("_rev", rev.revId);
		properties.putAll(parse(json));
		if (rev.deleted) {
			properties.put("_deleted", true);
		}
		return properties;
	}

	/**
	 * Stores a new revision on prevRevId, which must be the current revision (or null for a
	 * document with no live revision), else 409. New attachments are read into the blob store;
	 * validators may reject the revision (403). Listeners hear of it once it is stored.
	 */
	SavedRevision putRevision(Document document, String prevRevId, Map<String, Object> properties, boolean deleting,
			Map<String, Object[]> newAttachments) throws CouchbaseLiteException {
		String documentId = document.getId();
		SavedRevision saved;
		synchronized (this) {
			ensureOpen();
			Rev current = current(documentId);
			boolean onCurrent = current == null || current.deleted
					? prevRevId == null || (current != null && prevRevId.equals(current.revId))
					: current.revId.equals(prevRevId);
			if (!onCurrent) {
				throw new CouchbaseLiteException("Document update conflict: " + documentId, CouchbaseLiteException.CONFLICT);
			}
			int generation = current == null ? 1 : Integer.parseInt(current.revId.substring(0, current.revId.indexOf('-'))) + 1;
			Map<String, Object> body = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, Object> entry : properties.entrySet()) {
				String key = entry.getKey();
				if (!key.equals("_id") && !key.equals("_rev") && !key.equals("_deleted")) {
					body.put(key, entry.getValue());
				}
			}
			if (newAttachments != null && !newAttachments.isEmpty()) {
				Map<String, Object> attachments = new LinkedHashMap<String, Object>();
				if (body.get("_attachments") instanceof Map) {
					attachments.putAll((Map<String, Object>) body.get("_attachments"));
				}
				for (Map.Entry<String, Object[]> entry : newAttachments.entrySet()) {
					Object[] blob;
					try (InputStream in = ((URL) entry.getValue()[1]).openStream()) {
						blob = attachmentStore.store(in);
					} catch (IOException e) {
						throw new CouchbaseLiteException("Unable to read attachment " + entry.getKey(), e);
					}
					Map<String, Object> meta = new LinkedHashMap<String, Object>();
					meta.put("content_type", entry.getValue()[0]);
					meta.put("digest", blob[0]);
					meta.put("length", blob[1]);
					meta.put("revpos", generation);
					meta.put("stub", true);
					attachments.put(entry.getKey(), meta);
				}
				body.put("_attachments", attachments);
			}
			String json;
			try {
				json = Manager.getObjectMapper().writeValueAsString(body);
			} catch (JsonProcessingException e) {
				throw new CouchbaseLiteException("Properties of " + documentId + " are not JSON: " + e.getMessage(),
						CouchbaseLiteException.BAD_REQUEST);
			}
			Rev rev = new Rev(generation + "-" + md5Hex(prevRevId + "\n" + deleting + "\n" + json), lastSequence + 1, deleting, json);
			for (Validator validator : validations.values()) {
				ValidationContext context = new ValidationContext();
				validator.validate(new SavedRevision(document, rev), context);
				if (context.rejected) {
					throw new CouchbaseLiteException("Revision of " + documentId + " rejected by validation",
							CouchbaseLiteException.FORBIDDEN);
				}
			}
			append(revLine(documentId, rev));
			lastSequence = rev.sequence;
			addRev(documentId, rev);
			saved = new SavedRevision(document, rev);
		}
		DocumentChange change = new DocumentChange(documentId, false);
		ChangeEvent event = new ChangeEvent(false, Collections.singletonList(change));
		for (ChangeListener listener : changeListeners) {
			try {
				listener.changed(event);
			} catch (RuntimeException e) {
				Log.d("Database", "change listener failed: " + e);
			}
		}
		return saved;
	}

	/** Removes a document and its revisions; a document with no revisions is left alone. */
	synchronized void purge(String documentId) throws CouchbaseLiteException {
		ensureOpen();
		if (docs.containsKey(documentId)) {
			append("{\"t\":\"purge\",\"id\":" + TextNode.valueOf(documentId) + "}");
			docs.remove(documentId);
			for (View view : views.values()) {
				view.forget(documentId);
			}
		}
	}

	/** Rows of all documents (key and id = document id, value = {"rev": current revision}), by id. */
	synchronized List<QueryRow> queryRows(View view, Query.AllDocsMode allDocsMode) throws CouchbaseLiteException {
		if (view != null) {
			return view.rows();
		}
		List<QueryRow> rows = new ArrayList<QueryRow>();
		// Revisions are kept here as one line per document, so no document ever has conflicts.
		if (allDocsMode == Query.AllDocsMode.ONLY_CONFLICTS) {
			return rows;
		}
		for (Map.Entry<String, ArrayList<Rev>> entry : docs.entrySet()) {
			Rev current = entry.getValue().get(entry.getValue().size() - 1);
			if (!current.deleted) {
				Map<String, Object> value = new LinkedHashMap<String, Object>();
				value.put("rev", current.revId);
				rows.add(new QueryRow(this, entry.getKey(), entry.getKey(), value));
			}
		}
		return rows;
	}

	Map<String, Object> parse(String json) {
		try {
			return Manager.getObjectMapper().readValue(json, LinkedHashMap.class);
		} catch (IOException e) {
			throw new IllegalStateException("Stored JSON can't be read", e);
		}
	}

	// ---- storage ----

	private Rev current(String documentId) {
		ArrayList<Rev> revs = docs.get(documentId);
		return revs == null || revs.isEmpty() ? null : revs.get(revs.size() - 1);
	}

	private void addRev(String documentId, Rev rev) {
		ArrayList<Rev> revs = docs.get(documentId);
		if (revs == null) {
			revs = new ArrayList<Rev>();
			docs.put(documentId, revs);
		}
		revs.add(rev);
		prune(revs);
	}

	private void prune(ArrayList<Rev> revs) {
		while (revs.size() > Math.max(1, maxRevTreeDepth)) {
			revs.remove(0);
		}
	}

	private void ensureOpen() throws CouchbaseLiteException {
		if (!open) {
			throw new CouchbaseLiteException("Database " + name + " is not open", CouchbaseLiteException.INTERNAL_ERROR);
		}
	}

	private void append(String line) throws CouchbaseLiteException {
		try (Writer out = new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8)) {
			out.write(line + "\n");
		} catch (IOException e) {
			throw new CouchbaseLiteException("Unable to write " + logFile, e);
		}
	}

	/** Writes what is stored now to a new log and puts it in place of the old one. */
	private void writeLog() throws CouchbaseLiteException {
		File tmp = new File(directory, LOG_FILE + ".tmp");
		try (Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8))) {
			out.write("{\"t\":\"seq\",\"n\":" + lastSequence + "}\n");
			for (Map.Entry<String, ArrayList<Rev>> entry : docs.entrySet()) {
				for (Rev rev : entry.getValue()) {
					out.write(revLine(entry.getKey(), rev) + "\n");
				}
			}
			for (Map.Entry<String, String> entry : localDocs.entrySet()) {
				out.write("{\"t\":\"local\",\"id\":" + TextNode.valueOf(entry.getKey()) + ",\"body\":" + entry.getValue() + "}\n");
			}
		} catch (IOException e) {
			throw new CouchbaseLiteException("Unable to write " + tmp, e);
		}
		try {
			Files.move(tmp.toPath(), logFile.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		} catch (IOException e) {
			throw new CouchbaseLiteException("Unable to replace " + logFile, e);
		}
	}

	private static String revLine(String documentId, Rev rev) {
		return "{\"t\":\"rev\",\"id\":" + TextNode.valueOf(documentId) + ",\"rev\":" + TextNode.valueOf(rev.revId)
				+ ",\"seq\":" + rev.sequence + ",\"del\":" + rev.deleted + ",\"body\":" + (rev.json == null ? "null" : rev.json) + "}";
	}

	private static String md5Hex(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		file.delete();
	}
}
