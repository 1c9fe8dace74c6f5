/*
 * Holds the lowercased list of app fingerprints in a lazily created singleton that starts with one
 * built-in default entry. jsonLcmGlobalDataMapper parses JSON and replaces the singleton with a
 * new instance, and unknown JSON fields are ignored. Callers that kept a reference to the earlier
 * instance still see its old list.
 */
package com.fenmezo.platform;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenmezo.ui.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class is responsible for getting app finger print
 * configured in the Global Porting file
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class LcmsGlobalConfiguration {
    // Default app fingerprint
    private String deafultFingerPrint = "48:25:91:FF:3E:38:68:45:B3:25:68:D9:D1:21:F9:24:CE:C0:2C:9D:24:70:C9:C9:F0:FA:09:89:6D:4F:CF:DE";
    /**
     * Starts as a fixed-size list holding only the lowercased default fingerprint.
     */
    private List<String> mobileApiAppFingerPrints = Arrays.asList(deafultFingerPrint.toLowerCase());
    private static LcmsGlobalConfiguration sSoleInstance = null;
    private static String TAG = "com.sylenor.apis.LcmsGlobalConfiguration";

    private LcmsGlobalConfiguration() {}

    /**
     * Lazy creation with no locking, so the first call builds the default instance.
     */
    public static LcmsGlobalConfiguration getInstance() {
        if (sSoleInstance == null) {
            sSoleInstance = new LcmsGlobalConfiguration();
        }
        return sSoleInstance;
    }

    public List<String> getMobileApiAppFingerPrints() {
        Logger.logInfo(TAG, "getMobileApiAppFingerPrints: " + mobileApiAppFingerPrints);
        // Returns the stored list itself, not a copy.
        return mobileApiAppFingerPrints;
    }

    public void jsonLcmGlobalDataMapper(String jsonData) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            Logger.logInfo(TAG, "jsonLcmGlobalDataMapper() Mapping values");
            JsonNode jsonNode = mapper.readTree(jsonData);
            Logger.logInfo(TAG, "LCMS Porting Global Json Properties:" + jsonNode);
            // Jackson fills the list through setMobileApiAppFingerPrints, so JSON values are
            // lowercased; if the JSON has no such field, the new instance keeps the default list.
            sSoleInstance = mapper.treeToValue(jsonNode, LcmsGlobalConfiguration.class);
        } catch (Exception e) {
            Logger.logInfo(TAG, "jsonLcmGlobalDataMapper() Exception LCMS Porting Global Json Properties:" + jsonData);
            Logger.logInfo(TAG, "jsonLcmGlobalDataMapper() Exception" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Only changes case, with no whitespace removal; for example, " AB:cd" becomes " ab:cd". A
     * null list or null element throws. The first log prints the parameter, which hides the field.
     */
    public void setMobileApiAppFingerPrints(List<String> mobileApiAppFingerPrints) {
        Logger.logInfo(TAG, "setMobileApiAppFingerPrints before: " + mobileApiAppFingerPrints);

        List<String> trimmedAppFingerPrint = new ArrayList<>();
        for (String eachFingerPrint : mobileApiAppFingerPrints) {
            trimmedAppFingerPrint.add(eachFingerPrint.toLowerCase());
        }
        Logger.logInfo(TAG, "setMobileApiAppFingerPrints after: " + trimmedAppFingerPrint);
        this.mobileApiAppFingerPrints = trimmedAppFingerPrint;
    }
}
