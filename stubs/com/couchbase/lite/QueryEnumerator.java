/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.QueryEnumerator: the rows a Query.run()
 * returned, read once in order.
 */
package com.couchbase.lite;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class QueryEnumerator implements Iterator<QueryRow> {

	private final List<QueryRow> rows;
	private int next;

	QueryEnumerator(List<QueryRow> rows) {
		this.rows = rows;
	}

	public int getCount() {
		return rows.size();
	}

	@Override
	public boolean hasNext() {
		return next < rows.size();
	}

	@Override
	public QueryRow next() {
		if (next >= rows.size()) {
			throw new NoSuchElementException();
		}
		return rows.get(next++);
	}
}
