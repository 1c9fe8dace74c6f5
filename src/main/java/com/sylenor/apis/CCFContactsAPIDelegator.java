package com.sylenor.apis;

import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;

/**
 * CCF SL Contacts API Provider
 *
 */
public class CCFContactsAPIDelegator {

    public static CCFContactsAPIDelegator instance = null;

    /**
     * An instance field, unlike the static impls in the call delegator; each delegator holds its
     * own reference from the helper.
     */
    public ContactsAPIImpls contactsApiImpls = null;

    /**
     * Constructor to Create Object of Contacts API Impls
     */
    public CCFContactsAPIDelegator() {
        contactsApiImpls = ContactsAPIImpls.ContactsAPIImplsHelper.getInstance();
    }

    /**
     * Constructor used by derived classes
     */
    public CCFContactsAPIDelegator(final boolean fromDerivedClass) {
        // Same initialisation as the no-argument constructor; subclasses reach it through super.
        contactsApiImpls = ContactsAPIImpls.ContactsAPIImplsHelper.getInstance();
    }

    /**
     * Synchronized lazy singleton. CCFContactsDerivedAPIDelegator keeps its own in derivedInstance, so
     * this always returns a base-class object.
     */
    public static synchronized CCFContactsAPIDelegator getInstance() {
        if (instance == null) {
            instance = new CCFContactsAPIDelegator();
        }
        return instance;
    }

    /**
     * Add contacts via CCF
     *
     * @param params
     */
    public void addContacts(final JSONArray params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED addContacts");
        contactsApiImpls.addPublicContacts(params);
    }

    /**
     * Delete contacts via CCF
     *
     * @param params
     */
    public void deleteContacts(final JSONArray params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED deleteContacts");
        contactsApiImpls.updateContactUris(params);
    }

    public void getContactList() {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED getContactList");
        contactsApiImpls.clearContacts();
    }

    /**
     * Method to register Contacts observer listener
     *
     * @param contactsObserver
     */
    public void setContactCallbackListener(final ICCFContactsObserver.ICCFContactCallbackListener contactsObserver) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED setContactCallbackListener");
        // The listener goes to the impl obtained from ContactsAPIImplsHelper at construction.
        contactsApiImpls.registerContactListener(contactsObserver);
    }

    /**
     * Update contacts via CCF
     *
     * @param params
     */
    public void updateContacts(final JSONArray params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED updateContacts");
        contactsApiImpls.updateContact(params);
    }
}
