/*
 * View map function that emits each pttHistory document lacking a retryCount property, keyed by
 * _id with the document as value.
 */
package com.fenmezo.couchbase;

import com.couchbase.lite.Emitter;
import com.couchbase.lite.Mapper;

import java.util.Map;

class PttHistoryWithoutRetryCountMapper implements Mapper {

	@Override
	public void map(Map<String, Object> doc, Emitter emitter) {
		if (doc.get("type") != null && doc.get("type").equals("pttHistory")) {
			if (doc.get("retryCount") == null) {
				emitter.emit(doc.get("_id"), doc);
			}
		}
	}
}
