package com.sylenor.apis;

import org.json.JSONObject;

/**
 * Implementers must also supply every method of ICCFContactCallbackListener.
 */
public interface ICCFContactsDerivedCallbackListener extends ICCFContactsObserver.ICCFContactCallbackListener {

    void onContactDetailReceived(JSONObject send);

    void onContactDetailUpdated(JSONObject send);

    void onContactIdReceived(String id);
}
