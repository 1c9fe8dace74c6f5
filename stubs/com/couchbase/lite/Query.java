/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.Query: runs over a view's index or, from
 * Database.createAllDocumentsQuery, over all documents keyed by id. Rows are sorted by key (JSON
 * collation: null, false, true, numbers, strings, arrays element by element, objects), then by
 * document id. Options: keys (rows with those keys, in that order), start/end key (inclusive; when
 * descending the start key is the high end), descending, skip, limit; mapOnly is accepted as is
 * (views here have no reduce function). allDocsMode ONLY_CONFLICTS finds none, as the stand-in
 * keeps one line of revisions per document.
 */
package com.couchbase.lite;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Query {

	public enum AllDocsMode {
		ALL_DOCS, ONLY_CONFLICTS
	}

	private static final Collator COLLATOR = Collator.getInstance(Locale.ROOT);

	private final Database database;
	private final View view;
	private int limit = Integer.MAX_VALUE;
	private int skip;
	private boolean descending;
	private boolean mapOnly;
	private List<Object> keys;
	private Object startKey;
	private Object endKey;
	private AllDocsMode allDocsMode = AllDocsMode.ALL_DOCS;

	Query(Database database, View view) {
		this.database = database;
		this.view = view;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setSkip(int skip) {
		this.skip = skip;
	}

	public void setDescending(boolean descending) {
		this.descending = descending;
	}

	public void setMapOnly(boolean mapOnly) {
		this.mapOnly = mapOnly;
	}

	public void setKeys(List<Object> keys) {
		this.keys = keys;
	}

	public void setStartKey(Object startKey) {
		this.startKey = startKey;
	}

	public void setEndKey(Object endKey) {
		this.endKey = endKey;
	}

	public void setAllDocsMode(AllDocsMode allDocsMode) {
		this.allDocsMode = allDocsMode;
	}

	public QueryEnumerator run() throws CouchbaseLiteException {
		List<QueryRow> rows = database.queryRows(view, allDocsMode);
		Collections.sort(rows, new Comparator<QueryRow>() {
			@Override
			public int compare(QueryRow a, QueryRow b) {
				int c = compareKeys(a.key, b.key);
				return c != 0 ? c : a.documentId.compareTo(b.documentId);
			}
		});
		List<QueryRow> selected = new ArrayList<QueryRow>();
		if (keys != null) {
			for (Object key : keys) {
				for (QueryRow row : rows) {
					if (compareKeys(row.key, key) == 0) {
						selected.add(row);
					}
				}
			}
			if (descending) {
				Collections.reverse(selected);
			}
		} else {
			if (descending) {
				Collections.reverse(rows);
			}
			int direction = descending ? -1 : 1;
			for (QueryRow row : rows) {
				if (startKey != null && direction * compareKeys(row.key, startKey) < 0) {
					continue;
				}
				if (endKey != null && direction * compareKeys(row.key, endKey) > 0) {
					continue;
				}
				selected.add(row);
			}
		}
		int from = Math.min(Math.max(skip, 0), selected.size());
		int to = (int) Math.min((long) from + Math.max(limit, 0), selected.size());
		return new QueryEnumerator(new ArrayList<QueryRow>(selected.subList(from, to)));
	}

	static int compareKeys(Object a, Object b) {
		int rankA = rank(a);
		int rankB = rank(b);
		if (rankA != rankB) {
			return Integer.compare(rankA, rankB);
		}
		switch (rankA) {
		case 0:
			return 0;
		case 1:
			return Boolean.compare((Boolean) a, (Boolean) b);
		case 2:
			return compareNumbers((Number) a, (Number) b);
		case 3:
			String sa = a.toString();
			String sb = b.toString();
			int c = COLLATOR.compare(sa, sb);
			return c != 0 ? c : sa.compareTo(sb);
		case 4:
			Iterator<?> ia = asList(a).iterator();
			Iterator<?> ib = asList(b).iterator();
			while (ia.hasNext() && ib.hasNext()) {
				int e = compareKeys(ia.next(), ib.next());
				if (e != 0) {
					return e;
				}
			}
			return Boolean.compare(ia.hasNext(), ib.hasNext());
		default:
			Iterator<? extends Map.Entry<?, ?>> ma = ((Map<?, ?>) a).entrySet().iterator();
			Iterator<? extends Map.Entry<?, ?>> mb = ((Map<?, ?>) b).entrySet().iterator();
			while (ma.hasNext() && mb.hasNext()) {
				Map.Entry<?, ?> ea = ma.next();
				Map.Entry<?, ?> eb = mb.next();
				int e = compareKeys(String.valueOf(ea.getKey()), String.valueOf(eb.getKey()));
				if (e == 0) {
					e = compareKeys(ea.getValue(), eb.getValue());
				}
				if (e != 0) {
					return e;
				}
			}
			return Boolean.compare(ma.hasNext(), mb.hasNext());
		}
	}

	private static int rank(Object o) {
		if (o == null) {
			return 0;
		}
		if (o instanceof Boolean) {
			return 1;
		}
		if (o instanceof Number) {
			return 2;
		}
		if (o instanceof List || o instanceof Object[]) {
			return 4;
		}
		if (o instanceof Map) {
			return 5;
		}
		return 3;
	}

	private static int compareNumbers(Number a, Number b) {
		boolean integralA = a instanceof Integer || a instanceof Long || a instanceof Short || a instanceof Byte;
		boolean integralB = b instanceof Integer || b instanceof Long || b instanceof Short || b instanceof Byte;
		if (integralA && integralB) {
			return Long.compare(a.longValue(), b.longValue());
		}
		return Double.compare(a.doubleValue(), b.doubleValue());
	}

	private static List<?> asList(Object o) {
		return o instanceof List ? (List<?>) o : Arrays.asList((Object[]) o);
	}
}
