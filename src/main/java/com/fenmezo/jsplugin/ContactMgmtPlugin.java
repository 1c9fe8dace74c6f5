/*
 * Passes contact requests from the web layer to CCFContactsDerivedAPIDelegator by comparing the
 * action against each constant in turn, forwarding the raw argument array where the delegator
 * takes one, and answering the callback. The add, update, delete and both fetch actions reply OK
 * after the delegator returns. getNativeContacts calls the delegator but sends no reply, and the
 * three PLT actions return true without calling the delegator or replying. Unknown actions and
 * exceptions end in an ERROR result and a false return.
 */
package com.fenmezo.jsplugin;

import com.sylenor.apis.CCFContactsDerivedAPIDelegator;
import com.sylenor.apis.ccfLogger;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

public class ContactMgmtPlugin extends CordovaPlugin {

    private static final String TAG = "com.fenmezo.jsplugin.ContactMgmtPlugin";
    /**
     * Stays null until pluginInitialize runs; later instances do not replace the first.
     */
    private static ContactMgmtPlugin instance;
    /**
     * Action names are matched with equals, so a name must match a constant exactly, including
     * case.
     */
    private static final String ADD_CONTACT = "addContact";
    private static final String UPDATE_CONTACT = "updateContact";
    private static final String DELETE_CONTACT = "deleteContact";
    private static final String GET_CONTACT_LIST = "getNativeContacts";
    private static final String ADD_CONTACTS_SUCCESS_TO_PLT = "addContactSuccessToPLT";
    private static final String CONTACTS_COLLECTION_TO_PLT = "contactCollectionToPLT";
    private static final String DELETE_CONTACTS_SUCCESS_TO_PLT = "deleteContactSuccessToPLT";
    private static final String FETCH_DYNAMIC_AU_LIST = "fetchDynamicAUList";
    private static final String FETCH_CONF_PARTICIPANTS_LIST = "fetchConfParticipantsList";

    public static ContactMgmtPlugin getInstance(){
        return instance;
    }

    /**
     * Returns true for every recognized action, whether or not a reply is sent. contactData is
     * passed through unchecked, so a null array reaches the delegator as is.
     */
    @Override
    public boolean execute(final String action, final JSONArray contactData, final CallbackContext callbackContext) {
        try {
            // If getDerivedInstance throws, the catch below leads to an ERROR reply.
            final CCFContactsDerivedAPIDelegator delegator = CCFContactsDerivedAPIDelegator.getDerivedInstance();
            if (contactData != null)
                ccfLogger.logDebug(TAG, "ContactMgmtPlugin UI -> Platform JSON ACTION: " + action);

            // A null action makes equals throw, which the catch turns into an ERROR reply.
            if (action.equals(ADD_CONTACT)) {
                ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED ADD_CONTACT Plugin");
                ccfLogger.logDebug(TAG, "ADD_CONTACT Plugin");
                delegator.addContacts(contactData);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            } else if (action.equals(UPDATE_CONTACT)) {
                ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED UPDATE_CONTACT Plugin");
                ccfLogger.logDebug(TAG, "UPDATE_CONTACT Plugin");
                delegator.updateContacts(contactData);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            } else if (action.equals(DELETE_CONTACT)) {
                ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED DELETE_CONTACT Plugin");
                ccfLogger.logDebug(TAG, "DELETE_CONTACT Plugin");
                delegator.deleteContacts(contactData);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            } else if (action.equals(GET_CONTACT_LIST)) {
                ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED GET_CONTACT_LIST Plugin");
                ccfLogger.logDebug(TAG, "GET_CONTACTS_LIST Plugin");
                // No reply is sent here; execute returns true and the callback gets nothing from
                // this branch.
                delegator.getContactList();
                return true;
            } else if (action.equals(ADD_CONTACTS_SUCCESS_TO_PLT)) {
                return true;
            } else if (action.equals(CONTACTS_COLLECTION_TO_PLT)) {
                ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED CONTACTS_COLLECTION_TO_PLT Plugin");
                ccfLogger.logDebug(TAG, "CONTACTS_COLLECTION_TO_PLT Plugin");
                return true;
            } else if (action.equals(DELETE_CONTACTS_SUCCESS_TO_PLT)) {
                return true;
            } else if (action.equals(FETCH_DYNAMIC_AU_LIST)) {
                ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED FETCH_DYNAMIC_AU_LIST Plugin");
                ccfLogger.logDebug(TAG, "FETCH_DYNAMIC_AU_LIST Plugin");
                delegator.fetchDynamicAUList();
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            } else if (action.equals(FETCH_CONF_PARTICIPANTS_LIST)) {
                ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED FETCH_CONF_PARTICIPANTS_LIST Plugin");
                delegator.fetchConfParticipantsList(contactData);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            }
        } catch (Exception e) {
            // Exceptions are logged at debug level and fall through to the ERROR reply.
            ccfLogger.logDebug(TAG, "Exception in ContactsPlugin execute() : " + e);
        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
        return false;
    }

    /**
     * Keeps only the first instance for getInstance.
     */
    @Override
    public void pluginInitialize() {
        super.pluginInitialize();
        ccfLogger.logDebug(TAG, "Entering ContactMgmtPlugin pluginInitialize");
        if (instance == null) {
            instance = this;
        }
    }

}
