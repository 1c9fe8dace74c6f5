/*
 * Its parent declares no methods, so these two public safety callbacks, each taking a JSONArray,
 * are the whole contract.
 */
package com.sylenor.apis;

import org.json.JSONArray;

public interface ICCFLoneWorkerDerivedCallbackListener extends ICCFLoneWorkerHandlerObserver.ICCFLoneWorkerHandlerCallbackListener {
    void onPublicSafetyConfigData(JSONArray configData);

    void onPublicSafetyModeChange(JSONArray modeChange);
}
