package com.sylenor.apis;

import org.json.JSONArray;

public interface ICCFContactsObserver {
	/**
	 * Implicitly public and static, so it can be implemented without implementing
	 * ICCFContactsObserver.
	 */
	interface ICCFContactCallbackListener {

		void onContactsAdded(JSONArray response);

		void onContactsUpdated(JSONArray network);

		void onContactsRemoved(JSONArray response);

		void onContactsSynced(JSONArray type);

		void onContactsFound(JSONArray mResults);

		void onContactsError(int reason);

		void onContactsListed(JSONArray response);

		void onContactsCount(int totalCount);

		void onContactsStatus(int reason);
	}
}
