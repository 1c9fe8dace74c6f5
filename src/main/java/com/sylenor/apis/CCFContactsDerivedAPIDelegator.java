/*
 * Adds two methods to the base contacts delegator: fetchConfParticipantsList passes its array to
 * setContactsData, and fetchDynamicAUList calls refreshContacts, each after logging.
 * getDerivedInstance builds the object with the boolean constructor, which runs the base
 * constructor and then fetches the ContactsAPIImpls helper instance again into
 * derivedContactsApiImpls.
 */
package com.sylenor.apis;

import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;

/**
 * CCF SL Contacts API Provider
 *
 */
public class CCFContactsDerivedAPIDelegator extends CCFContactsAPIDelegator {

    /**
     * Separate from the base instance field, so getInstance and getDerivedInstance return
     * different objects.
     */
    public static CCFContactsDerivedAPIDelegator derivedInstance = null;

    public ContactsAPIImpls derivedContactsApiImpls = null;

    /**
     * Constructor used by the derived singleton
     */
    public CCFContactsDerivedAPIDelegator(final boolean fromDerrivedClass) {
        super(fromDerrivedClass);
        derivedContactsApiImpls = ContactsAPIImpls.ContactsAPIImplsHelper.getInstance();
    }

    /**
     * Share Same Instance
     */
    public static synchronized CCFContactsDerivedAPIDelegator getDerivedInstance() {
        if (derivedInstance == null) {
            derivedInstance = new CCFContactsDerivedAPIDelegator(true);
        }
        return derivedInstance;
    }

    /**
     * Fetch Conf Participants List
     *
     * @param data
     */
    public void fetchConfParticipantsList(final JSONArray data) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED fetchConfParticipantsList");
        derivedContactsApiImpls.setContactsData(data);
    }

    /**
     * Fetch Dyamic AU List
     */
    public void fetchDynamicAUList() {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED fetchDynamicAUList");
        derivedContactsApiImpls.refreshContacts();
    }
}
