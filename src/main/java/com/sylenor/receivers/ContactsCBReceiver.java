/*
 * Handlers that carry a result log it first, then forward it to the contact listener that
 * UIController holds at the time of the event. Success events carry JSON arrays (one JSON object
 * for the conference participant list); the add, update and delete failures carry only an int. The
 * two conference-participant handlers and updateStatusText cast the listener to
 * ICCFContactsDerivedCallbackListener, so a listener without that interface makes them throw
 * ClassCastException. The other handlers use the base listener methods, and one shared receiver is
 * created lazily by getInstance.
 */
package com.sylenor.receivers;

import com.sylenor.apis.ICCFContactsDerivedCallbackListener;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Forwards contact events to the UIController's contact listener and skips them when none is
 * registered. Only updateStatusText is gated on PoCMacro.derivedCallbacksDisabled.
 */
public class ContactsCBReceiver {

	public String tag = "ContactsCBReceiver";
	/**
	 * Taken from UIController.getInstance in the constructor and never replaced afterwards.
	 */
	public UIController controller = null;

	public static ContactsCBReceiver instance;

	public ContactsCBReceiver() {
		controller = UIController.getInstance();
	}

	/**
	 * The first call creates the receiver and later calls return that same object.
	 */
	public static ContactsCBReceiver getInstance() {
		if (instance == null)
			instance = new ContactsCBReceiver();
		return instance;
	}

	public void onContactsCollection(JSONArray contacts) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib, "RECEIVED onContactsCollectionCallback");
		if (controller.getContactListener() != null) {
			controller.getContactListener()
					.onContactsCollectionCallback(contacts);
		}
	}

	/**
	 * This handler logs and casts, but still runs while PoCMacro.derivedCallbacksDisabled is set.
	 */
	public void onFetchConfParticipantsListFailure(JSONObject arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib,
				"RECEIVED fetchConfParticipantsListFailureCallback");
		if (controller.getContactListener() != null) {
			((ICCFContactsDerivedCallbackListener) controller
					.getContactListener()).fetchConfParticipantsListFailureCallback(arg0);
		}
	}

	/**
	 * The raw JSON string is delivered as onAvatarSelectionSuccess, and nothing is logged.
	 */
	public void updateStatusText(String json) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getContactListener() != null) {
				((ICCFContactsDerivedCallbackListener) controller
						.getContactListener()).onAvatarSelectionSuccess(json);
			}
		}

	}

	public void onAddContactSuccess(JSONArray arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib, "RECEIVED addContactSuccessCallback");
		if (controller.getContactListener() != null) {
			controller.getContactListener().onAddContactSuccess(arg0);
		}
	}

	public void onUpdateContactDeltaSuccess(JSONArray arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib,
				"RECEIVED onUpdateContactDeltaSuccessCallback");
		if (controller.getContactListener() != null) {
			controller.getContactListener().onUpdateContactDeltaSuccessCallback(arg0);
		}
	}

	public void onFetchConfParticipantsListSuccess(JSONObject arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib,
				"RECEIVED fetchConfParticipantsListSuccessCallback");
		if (controller.getContactListener() != null) {
			((ICCFContactsDerivedCallbackListener) controller
					.getContactListener()).fetchConfParticipantsListSuccessCallback(arg0);
		}
	}

	/**
	 * Only an int code reaches the listener on failure; no contact data is passed with it.
	 */
	public void onAddContactFailure(int arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib, "RECEIVED addContactFailureCallback");
		if (controller.getContactListener() != null) {
			controller.getContactListener().onAddContactFailure(arg0);
		}
	}

	public void onDeleteContactFailure(int arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib, "RECEIVED deleteContactFailureCallback");
		if (controller.getContactListener() != null) {
			controller.getContactListener()
					.onDeleteContactFailure(arg0);
		}
	}

	/**
	 * The success callbacks forward the JSONArray exactly as received, with no filtering or
	 * copying here.
	 */
	public void onDeleteContactSuccess(JSONArray arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib, "RECEIVED deleteContactSuccessCallback");
		if (controller.getContactListener() != null) {
			controller.getContactListener().onDeleteContactSuccess(arg0);
		}
	}

	public void onUpdateContactFailure(int arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib, "RECEIVED updateContactFailureCallback");
		if (controller.getContactListener() != null) {
			controller.getContactListener().onUpdateContactFailure(arg0);
		}
	}

	public void onUpdateContactSuccess(JSONArray arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib, "RECEIVED updateContactSuccessCallback");
		if (controller.getContactListener() != null) {
			controller.getContactListener().onUpdateContactSuccess(arg0);
		}
	}

	/**
	 * Presence updates are logged and forwarded even while PoCMacro.derivedCallbacksDisabled is
	 * set.
	 */
	public void onUpdateContactPresence(JSONArray arg0) {
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
				Logger.tagPltExtlib, "RECEIVED onUpdateContactPresence");
		if (controller.getContactListener() != null) {
			controller.getContactListener().onUpdateContactPresence(arg0);
		}

	}

}
