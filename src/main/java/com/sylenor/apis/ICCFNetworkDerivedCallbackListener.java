package com.sylenor.apis;

import org.json.JSONArray;

/**
 * Implementers must also supply the four methods of ICCFNetworkCallbackListener.
 */
public interface ICCFNetworkDerivedCallbackListener extends ICCFNetworkCallbackObserver.ICCFNetworkCallbackListener {

    void onNetworkRestored();

    void onNetworksListed(JSONArray loadedPeers);

    void onNetworkIdle();
}
