/*
 * Holds the nested contacts listener and declares nothing itself. Successful add, update, delete,
 * delta and presence results arrive as JSONArray, while each failure carries only an int error
 * code.
 */
package com.sylenor.apis;

import org.json.JSONArray;

public interface ICCFContactsObserver {
	interface ICCFContactCallbackListener {

		void onContactsCollectionCallback(JSONArray contactList);

		void onAddContactSuccess(JSONArray contactList);

		void onUpdateContactDeltaSuccessCallback(JSONArray deltaChange);

		void onDeleteContactSuccess(JSONArray contactList);

		void onUpdateContactSuccess(JSONArray contact);

		void onAddContactFailure(int errorcode);

		void onUpdateContactPresence(JSONArray deltaChange);

		void onDeleteContactFailure(int errorcode);

		void onUpdateContactFailure(int errorcode);
	}
}
