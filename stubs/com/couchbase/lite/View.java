/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.View: a map function and its index of
 * emitted (key, value) rows. The index lives in memory and is brought up to date when a query
 * runs: documents saved since the last update are mapped again, deleted and purged ones leave it.
 * setMap with the version the index was built with keeps the index; another version rebuilds it.
 * A map function that throws on a document gives no rows for that document.
 */
package com.couchbase.lite;

import com.couchbase.lite.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class View {

	private final Database database;
	private Mapper mapper;
	private String mapVersion;
	private final Map<String, List<Object[]>> rowsByDocument = new HashMap<String, List<Object[]>>();
	private long lastSequenceIndexed;

	View(Database database) {
		this.database = database;
	}

	/** Returns true when the version differs from the index's, which is then rebuilt. */
	public boolean setMap(Mapper mapBlock, String version) {
		synchronized (database) {
			mapper = mapBlock;
			if (version != null && version.equals(mapVersion)) {
				return false;
			}
			mapVersion = version;
			reset();
			return true;
		}
	}

	public Query createQuery() {
		return new Query(database, this);
	}

	void reset() {
		rowsByDocument.clear();
		lastSequenceIndexed = 0;
	}

	void forget(String documentId) {
		rowsByDocument.remove(documentId);
	}

	/** Updates the index (the caller holds the database lock) and returns all its rows. */
	List<QueryRow> rows() throws CouchbaseLiteException {
		if (mapper == null) {
			throw new CouchbaseLiteException("View has no map function", CouchbaseLiteException.NOT_FOUND);
		}
		for (Map.Entry<String, ArrayList<Database.Rev>> entry : database.docs.entrySet()) {
			Database.Rev current = entry.getValue().get(entry.getValue().size() - 1);
			if (current.sequence <= lastSequenceIndexed) {
				continue;
			}
			final List<Object[]> emitted = new ArrayList<Object[]>();
			if (!current.deleted) {
				try {
					mapper.map(database.revisionProperties(entry.getKey(), current), new Emitter() {
						@Override
						public void emit(Object key, Object value) {
							emitted.add(new Object[] { key, value });
						}
					});
				} catch (RuntimeException e) {
					emitted.clear();
					Log.d("View", "map function failed on " + entry.getKey() + ": " + e);
				}
			}
			if (emitted.isEmpty()) {
				rowsByDocument.remove(entry.getKey());
			} else {
				rowsByDocument.put(entry.getKey(), emitted);
			}
		}
		lastSequenceIndexed = database.lastSequence;
		List<QueryRow> rows = new ArrayList<QueryRow>();
		for (Map.Entry<String, List<Object[]>> entry : rowsByDocument.entrySet()) {
			for (Object[] row : entry.getValue()) {
				rows.add(new QueryRow(database, entry.getKey(), row[0], row[1]));
			}
		}
		return rows;
	}
}
