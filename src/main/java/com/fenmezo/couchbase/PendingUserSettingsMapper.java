/*
 * Couchbase Lite view map function that emits each document whose type is "usersettings" and whose
 * state is "localpending". Each is keyed by its _id, with the whole document as the value.
 */
package com.fenmezo.couchbase;

import com.couchbase.lite.Emitter;
import com.couchbase.lite.Mapper;
import com.fenmezo.ui.util.Logger;

import java.util.Map;

class PendingUserSettingsMapper implements Mapper {

	@Override
	public void map(Map<String, Object> doc, Emitter emitter) {
		if (doc.get("type") != null && doc.get("type").equals("usersettings")) {
			if (doc.get("state") != null && doc.get("state").equals("localpending")) {
			emitter.emit(doc.get("_id"), doc);
			Logger.logInfo("CouchBaseLiteManager", " getSettingsDocsFromView added doc");

			}
		}
	
	}
}
