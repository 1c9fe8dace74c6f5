/*
 * Adds cellular down, partial service and a JSONArray network time stamp to the network listener;
 * implementers supply both sets.
 */
package com.sylenor.apis;

import org.json.JSONArray;

public interface ICCFNetworkDerivedCallbackListener extends ICCFNetworkCallbackObserver.ICCFNetworkCallbackListener {

    void onCellularNetworkDown();

    void onNetworkTimeStamp(JSONArray networkTimeStampDetail);

    void onTransportPartialService();
}
