package com.sylenor.apis;

import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;

/**
 * CCF Favourite API Provider
 */
public class CCFFavouriteAPIIDelegator {

    public static CCFFavouriteAPIIDelegator instance = null;
    /**
     * Static and reassigned by each constructor call, so every delegator uses the latest
     * reference.
     */
    public static CCFFavouriteAPIImpls favouriteApiImpls;

    /**
     * Constructor to Create Object of Favourite API Impls
     */
    public CCFFavouriteAPIIDelegator() {
        favouriteApiImpls = CCFFavouriteAPIImpls.FavouriteAPIImplsHelper.getInstance();
    }

    /**
     * Synchronized so concurrent first calls create a single delegator.
     */
    public static synchronized CCFFavouriteAPIIDelegator getInstance() {
        if (instance == null) {
            instance = new CCFFavouriteAPIIDelegator();
        }
        return instance;
    }

    /**
     * Add Favourite Contact Method to Add Favourite Contact
     *
     * @param params
     */
    public JSONArray addFavoriteContact(final JSONArray params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED addFavoriteContact");
        // Returns the impl's array directly; nothing is copied or checked here. The remove and
        // group methods below behave the same way.
        return favouriteApiImpls.addFavoriteContacts(params);
    }

    /**
     * Add Favourite Group Method to Add Favourite Group
     *
     * @param params
     */
    public JSONArray addFavoriteGroup(final JSONArray params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED addFavoriteGroup");
        return favouriteApiImpls.addFavoriteGroups(params);
    }

    /**
     * Remove Favourite Contact Method to Remove Favourite Contact
     *
     * @param params
     */
    public JSONArray removeFavoriteContact(final JSONArray params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED removeFavoriteContact");
        return favouriteApiImpls.removeFavoriteContacts(params);
    }

    /**
     * Remove Favourite Group Method to Remove Favourite Group
     *
     * @param params
     */
    public JSONArray removeFavoriteGroup(final JSONArray params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED removeFavoriteGroup");
        return favouriteApiImpls.removeFavoriteGroups(params);
    }
}
