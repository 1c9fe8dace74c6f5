/*
 * Relays contacts results from the lower layer to the contacts UI. Each callback logs an event,
 * except the error one, then checks whether the dispatcher currently has a contacts UI and, if so,
 * forwards its argument unchanged to the method of the same name. The dispatcher is fetched once
 * in the constructor, but the contacts UI is looked up again on every call, so a screen registered
 * later still receives results.
 */
package obfuscated;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ContactCallBacks this class communicate from Droid Layer to UI
 *
 */
public class ContactsCallbacks {
	/**
	 * Created on the first getInstance call and reused for every later call.
	 */
	public static ContactsCallbacks instance = null;

	public String tag = "ContactsCBReceiver";
	/**
	 * Captured in the constructor; every callback reads the contacts UI through it, so if this
	 * were null each callback would throw NullPointerException.
	 */
	public UIController session = null;

	/**
	 * Builds the shared instance on first use, which also captures the dispatcher at that moment.
	 */
	public static ContactsCallbacks getInstance() {
		if (instance == null) {
			instance = new ContactsCallbacks();
		}
		return instance;
	}

	/*
	 * Constructor
	 */
	public ContactsCallbacks() {
		session = UIController.getEventDispatcher();
	}

	public void onAddContactFailure(int errorCode) {
		//RECEIVED addContactFailureCallback
		Logger.logEvent(Logger.MODULE, Logger.LEVEL, Logger.CATEGORY, "RECEIVED addContactFailureCallback");
		// When no contacts UI is registered, the result is logged and then dropped without error.
		if (session.getContactsUI() != null) {
			session.getContactsUI().onAddContactFailure(errorCode);
		}
	}

	/**
	 * Logs nothing, and does nothing at all while contactsErrorsDisabled is true. The UI is cast
	 * to ContactsUIHandler, so a registered UI of another type would throw ClassCastException.
	 */
	public void onContactsError(String MSg) {
		if (FeatureFlags.contactsErrorsDisabled == false &&
				session.getContactsUI() != null) {
			((ContactsUIHandler) session.getContactsUI()).onContactsError(MSg);
		}
	}

	public void onAddContactSuccess(JSONArray contact) {
		//RECEIVED addContactSuccessCallback
		Logger.logEvent(Logger.MODULE, Logger.LEVEL, Logger.CATEGORY, "RECEIVED addContactSuccessCallback");
		if (session.getContactsUI() != null) {
			session.getContactsUI().onAddContactSuccess(contact);
		}
	}

	/**
	 * Like onFetchParticipantsSuccess, this goes through the ContactsUIHandler cast; the
	 * JSONObject is passed on unparsed.
	 */
	public void onFetchParticipantsFailure(JSONObject jsonObject) {
		//RECEIVED fetchConfParticipantsListFailureCallback
		Logger.logEvent(Logger.MODULE, Logger.LEVEL, Logger.CATEGORY, "RECEIVED fetchConfParticipantsListFailureCallback");
		if (session.getContactsUI() != null) {
			((ContactsUIHandler) session.getContactsUI()).onFetchParticipantsFailure(jsonObject);
		}
	}

	public void onDeleteContactFailure(int errorCode) {
		//RECEIVED deleteContactFailureCallback
		Logger.logEvent(Logger.MODULE, Logger.LEVEL, Logger.CATEGORY, "RECEIVED deleteContactFailureCallback");
		if (session.getContactsUI() != null) {
			session.getContactsUI().onDeleteContactFailure(errorCode);
		}
	}

	/**
	 * No JSON is parsed in this class; each array is handed to the UI exactly as received.
	 */
	public void onContactsCollection(JSONArray contactCollection) {
		//RECEIVED onContactsCollectionCallback
		Logger.logEvent(Logger.MODULE, Logger.LEVEL, Logger.CATEGORY, "RECEIVED onContactsCollectionCallback");
		if (session.getContactsUI() != null) {
			session.getContactsUI().onContactsCollection(contactCollection);
		}
	}

	public void onFetchParticipantsSuccess(JSONObject contacts) {
		//RECEIVED fetchConfParticipantsListSuccessCallback
		Logger.logEvent(Logger.MODULE, Logger.LEVEL, Logger.CATEGORY, "RECEIVED fetchConfParticipantsListSuccessCallback");
		if (session.getContactsUI() != null) {
			((ContactsUIHandler) session.getContactsUI()).onFetchParticipantsSuccess(contacts);
		}
	}

	/**
	 * The int is forwarded as is, with no check of its value.
	 */
	public void onUpdateContactFailure(int i) {
		//RECEIVED updateContactFailureCallback
		Logger.logEvent(Logger.MODULE, Logger.LEVEL, Logger.CATEGORY, "RECEIVED updateContactFailureCallback");
		if (session.getContactsUI() != null) {
			session.getContactsUI().onUpdateContactFailure(i);
		}
	}

	public void onDeleteContactSuccess(JSONArray resultSet) {
		//RECEIVED deleteContactSuccessCallback
		Logger.logEvent(Logger.MODULE, Logger.LEVEL, Logger.CATEGORY, "RECEIVED deleteContactSuccessCallback");
		if (session.getContactsUI() != null) {
			session.getContactsUI().onDeleteContactSuccess(resultSet);
		}
	}

	public void onUpdateContactDeltaSuccess(JSONArray resultSet) {
		//RECEIVED onUpdateContactDeltaSuccessCallback
		Logger.logEvent(Logger.MODULE, Logger.LEVEL, Logger.CATEGORY, "RECEIVED onUpdateContactDeltaSuccessCallback");
		if (session.getContactsUI() != null) {
			session.getContactsUI().onUpdateContactDeltaSuccess(resultSet);
		}
	}

	/**
	 * Follows the same log-then-forward pattern as the other success callbacks, with the same null
	 * check on the contacts UI.
	 */
	public void onUpdateContactPresence(JSONArray resultSet) {
		//RECEIVED onUpdateContactPresence
		Logger.logEvent(Logger.MODULE, Logger.LEVEL, Logger.CATEGORY, "RECEIVED onUpdateContactPresence");
		if (session.getContactsUI() != null) {
			session.getContactsUI().onUpdateContactPresence(resultSet);
		}
	}

	public void onUpdateContactSuccess(JSONArray resultSet) {
		//RECEIVED updateContactSuccessCallback
		Logger.logEvent(Logger.MODULE, Logger.LEVEL, Logger.CATEGORY, "RECEIVED updateContactSuccessCallback");
		if (session.getContactsUI() != null) {
			session.getContactsUI().onUpdateContactSuccess(resultSet);
		}
	}

}
