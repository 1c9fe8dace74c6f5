/*
 * Turns contact data arriving as nested JSON arrays into PocContact objects and UIController
 * calls. Contacts come from the contacts manager through AppInterfaceFactory, are filled from JSON
 * fields and passed to the UI controller. The PBX fields dtmf and isPBXContact are read only when
 * the full-duplex PBX feature bit is on. On a JSON failure, updateContactUris and updateContact
 * skip their remaining steps, while addPublicContacts still passes on the contacts parsed before
 * the failure.
 */
package com.sylenor.apis;

import android.util.Log;

import com.sylenor.enums.EnumMemberType;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IContactsManager;
import com.fenmezo.api.interfaces.IImageColorCacheHelper;
import com.fenmezo.contacts.PocContact;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.logger.CustomLogPrinter;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; callers reach the shared object through ContactsAPIImplsHelper.
 */
public class ContactsAPIImpls {
	/**
	 * The list is inoutArray[0]. Each entry needs name, number and favorite, plus dtmf and
	 * isPBXContact when the PBX feature bit is on, or parsing stops at that entry.
	 */
	public void addPublicContacts(JSONArray inoutArray) {

		Logger.logInfo("ContactsAPIImpls", "Entering addPublicContacts: " + CustomLogPrinter.processArray(inoutArray));
		IContactsManager contactsRef = (IContactsManager) AppInterfaceFactory
				.getInstance()
				.getInterface(EnumAppInterface.ENUM_CONTACTS_INTERFACE);
		PocContact contact = contactsRef.getMyContact();
		Vector<PocContact> contacts = new Vector<PocContact> ();
		try {
			JSONArray contactArray = inoutArray.getJSONArray(0);
			
			JSONObject jsonObject = null;
			for (int listCount = 0; listCount < contactArray
					.length(); listCount++) {
				jsonObject = contactArray
						.getJSONObject(listCount);
				// A contact is fetched from getMyContact for each entry and inserted at the loop
				// index, so list order follows the JSON order.
				contact = contactsRef.getMyContact();
				contact.setName(jsonObject.getString("name"));
				contact.setId(jsonObject.getString("number"));

				if (POCMisc.getInstance()
						.isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX)) {
					contact.setNickname(jsonObject.getString("dtmf"));
					contact.setBlocked(jsonObject.getBoolean("isPBXContact"));
				}

				contact.setFavorite(jsonObject.getBoolean("favorite"));
				
				contacts.add(listCount, contact);
			}
			Logger.logInfo("ContactsAPIImpls", "Exiting addPublicContacts: " + CustomLogPrinter.processArray(inoutArray));
			IImageColorCacheHelper CacheHelper = (IImageColorCacheHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_CACHE_HELPER);
			// color and avatar are read only from the last parsed entry. With an empty list
			// jsonObject stays null, and the cache is not touched.
			if(CacheHelper !=null && jsonObject != null) {
				CacheHelper.setColor(jsonObject.getInt("color"));
				CacheHelper.setAvatar(jsonObject.getLong("avatar"));
			}
				
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even after a JSONException, so entries parsed before a malformed one are still
		// added, and an empty vector is passed if element 0 is missing.
		UIController.getInstance().addContacts(contacts);
	}

	/**
	 * Collects the teluri field of every object in inoutArray[0] and deletes those contacts in one
	 * call. One missing key aborts the whole deletion.
	 */
	public void updateContactUris(JSONArray inoutArray) {
		/*
		 * [[{"teluri_string":"..."},{"teluri_string":"..."}]]
		 */
		JSONArray contactURIArray;
		String[] contactUrisDeleted;
		try {
			contactURIArray = inoutArray.getJSONArray(0);
			contactUrisDeleted = new String[contactURIArray.length()];
			for (int listCount = 0; listCount < contactURIArray
					.length(); listCount++) {
				JSONObject jsonObject = contactURIArray
						.getJSONObject(listCount);
				contactUrisDeleted[listCount] = jsonObject.getString("teluri");
			}
			UIController.getInstance().deleteContacts(contactUrisDeleted);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Hands the array to the UI controller's conference participant fetch.
	 */
	public void setContactsData(JSONArray inoutArray) {
		UIController.getInstance().fetchConfParticipantsList(inoutArray);
	}

	/**
	 * Asks the UI controller to fetch the dynamic list; nothing is read here.
	 */
	public void refreshContacts() {
		UIController.getInstance().fetchDynamicAuList();
	}

	public static class ContactsAPIImplsHelper {
		public static final ContactsAPIImpls instance = new ContactsAPIImpls();

		public static ContactsAPIImpls getInstance() {
			return instance;
		}
	}

	/**
	 * Only requests contacts permission through the UI controller; no contact data is changed
	 * here.
	 */
	public void clearContacts() {
		UIController.getInstance().requestContactsPermission();
	}

	public void registerContactListener(ICCFContactsObserver.ICCFContactCallbackListener listener) {
		UIController.getInstance().setContactListener(listener);

	}
	/**
	 * Expects inoutArray[0] to hold three objects in order: the contact fields, then one with
	 * teluri, then one with oldSubsName. If any is missing it throws, and no update is sent.
	 */
	public void updateContact(JSONArray inoutArray) {
		Log.d("ContactsAPIImpls", "updateContacts: " + inoutArray);
		IContactsManager contactsRef = (IContactsManager) AppInterfaceFactory
				.getInstance()
				.getInterface(EnumAppInterface.ENUM_CONTACTS_INTERFACE);
		PocContact contact = contactsRef.getMyContact();
		try {
			JSONArray contactArray = inoutArray.getJSONArray(0);

			JSONObject jsonObject = contactArray
					.getJSONObject(0);

			
			JSONObject jsonObjectTelUri = contactArray
					.getJSONObject(1);

			String contactUriWithoutSchemeAndHost = jsonObjectTelUri
					.getString("teluri");
			EnumMemberType memberTypeUpdated;
			// subscriptionType is matched by value against three EnumMemberType constants; any
			// other number becomes ENUM_INVALID.
			int updatedSubscriptionType = jsonObject.getInt("subscriptionType");

				contact.setName(jsonObject.getString("name"));
				contact.setId(jsonObject.getString("number"));
				contact.setPhoneNumber(contactUriWithoutSchemeAndHost);

				//AVATAR
				if (PoCMacro.AVATAR_SUPPORTED) {
					// Without a cache helper, color and avatar are stored through POCMisc setters
					// instead.
					IImageColorCacheHelper CacheHelper = (IImageColorCacheHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_CACHE_HELPER);
					if(CacheHelper!=null){
						CacheHelper.setColor(jsonObject.getInt("color"));
						CacheHelper.setAvatar(jsonObject.getLong("avatar"));
					}else{
						POCMisc.getInstance().setRingCount(jsonObject.getInt("color"));
						POCMisc.getInstance().setLastEventTimestamp(jsonObject.getLong("avatar"));
					}
				}

				if (updatedSubscriptionType == EnumMemberType.ENUM_PUBLIC_SUBSCRIPTION
						.getValue()) {
					memberTypeUpdated = EnumMemberType.ENUM_PUBLIC_SUBSCRIPTION;
					contact.setMemberType(memberTypeUpdated);
				} else if (updatedSubscriptionType == EnumMemberType.ENUM_CORPORATE_SUBSCRIPTION
						.getValue()) {
					memberTypeUpdated = EnumMemberType.ENUM_CORPORATE_SUBSCRIPTION;
					contact.setMemberType(memberTypeUpdated);
				}
				else if (updatedSubscriptionType == EnumMemberType.ENUM_PUBLIC_CORPORATE_SUBSCRIPTION
						.getValue()) {
					memberTypeUpdated = EnumMemberType.ENUM_PUBLIC_CORPORATE_SUBSCRIPTION;
					contact.setMemberType(memberTypeUpdated);
				}
				else {
					memberTypeUpdated = EnumMemberType.ENUM_INVALID;
					contact.setMemberType(memberTypeUpdated);
				}
				if (POCMisc.getInstance()
						.isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX)) {
					contact.setNickname(jsonObject.getString("dtmf"));
					contact.setBlocked(jsonObject.getBoolean("isPBXContact"));
				}

				contact.setFavorite(jsonObject.getBoolean("favorite"));
				

				JSONObject jsonObjectOldSubsName = contactArray
						.getJSONObject(2);
				String oldSubsName = jsonObjectOldSubsName
						.getString("oldSubsName");
				// The teluri value is both the new phone number and the key passed for the update.
				UIController.getInstance().updateContactDetails(contact, contactUriWithoutSchemeAndHost, oldSubsName, false);
			
		} catch (JSONException e) {
			Logger.logInfo("ContactsAPIImpls", e.getMessage());
			e.printStackTrace();
		}
		
	}
}
