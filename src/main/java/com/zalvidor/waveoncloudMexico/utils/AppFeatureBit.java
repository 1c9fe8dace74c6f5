/*
 * Decides whether POC account sync is on: off when
 * CCFGenericDerivedAPIDelegator.isDeviceSpecificEnabled is true, on otherwise. The constructor
 * stores the answer in a static flag, getInstance builds the shared object lazily, and
 * sendPocAccountSettings passes the flag on as JSON.
 */
package com.zalvidor.waveoncloudMexico.utils;

import com.sylenor.apis.CCFGenericDerivedAPIDelegator;
import com.sylenor.apis.ccfLogger;

import org.json.JSONObject;

/**
 * To check if a device support App feature like POC Account Sync.
 *
 */
public class AppFeatureBit {
    /**
     * Static, so it keeps Java's default false until the constructor runs.
     */
    public static boolean pocAccountSyncEnabled;
    public static AppFeatureBit instance;

    public AppFeatureBit() {
        if (CCFGenericDerivedAPIDelegator.isDeviceSpecificEnabled()) {
            ccfLogger.logDebug("AppFeatureBit",
                    "------"
                            + "samsung device no need to sync native contacts isPOCAccountSyncEnabled false"
                            + "----------");
            pocAccountSyncEnabled = false;
        } else
            pocAccountSyncEnabled = true;
    }

    public static AppFeatureBit getInstance() {
        if (AppFeatureBit.instance == null)
            AppFeatureBit.instance = new AppFeatureBit();
        return AppFeatureBit.instance;
    }

    /**
     * Queries the delegator on every call instead of reading the cached flag; the result is the
     * opposite of what the constructor stores.
     */
    public static boolean isSamsungDeviceWithPocAccountSync() {
        final boolean isSamsung = CCFGenericDerivedAPIDelegator.isDeviceSpecificEnabled();
        ccfLogger.logDebug("AppFeatureBit", "isSamsungDeviceWithPOCAccountSync " + isSamsung);
        return isSamsung;
    }

    public void sendPocAccountSettings() {
        try {
            final JSONObject mjsonObject = new JSONObject();
            // Sends a one-key object such as {"isPOCAccountSyncEnabled": true}; any exception is
            // swallowed.
            mjsonObject.put("isPOCAccountSyncEnabled", pocAccountSyncEnabled);
            CCFGenericDerivedAPIDelegator.getDerivedInstance().setAppFeatureBits(mjsonObject);
        } catch (final Exception exception) {
            exception.getMessage();
        }
    }
}
