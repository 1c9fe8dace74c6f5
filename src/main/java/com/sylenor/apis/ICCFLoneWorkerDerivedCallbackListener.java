package com.sylenor.apis;

import org.json.JSONArray;

/**
 * The base listener is empty, so only these two methods are required.
 */
public interface ICCFLoneWorkerDerivedCallbackListener extends ICCFLoneWorkerHandlerObserver.ICCFLoneWorkerHandlerCallbackListener {
    void onWorkersListed(JSONArray response);

    void onWorkersUpdated(JSONArray users);
}
