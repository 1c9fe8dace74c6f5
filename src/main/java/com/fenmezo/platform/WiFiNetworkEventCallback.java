package com.fenmezo.platform;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.fenmezo.ui.util.Logger;

/**
 * Follows the Wi-Fi network requested in APIAgent.registerWiFiNetworkCallback. The network is
 * handed to APIAgent (isWifiUp reads it) and processWifiEvent then reports Wi-Fi up or down to
 * CDE.
 */
public class WiFiNetworkEventCallback extends ConnectivityManager.NetworkCallback {
    private static final String TAG = "com.fenmezo.platform.WiFiNetworkEventCallback";

    @Override
    public void onAvailable(Network network) {
        Logger.logInfo(TAG, "---------------onAvailable ----------- " + network);
        super.onAvailable(network);
        APIAgent apiAgent = APIAgent.getOrCreateInstance();
        apiAgent.setWifiNetwork(network);
        apiAgent.processWifiEvent();
    }

    /**
     * Wi-Fi counts as up only with the Wi-Fi transport and internet while not suspended; any
     * other change is reported as Wi-Fi down.
     */
    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        Logger.logInfo(TAG, "--------------- onCapabilitiesChanged ----------- ");
        super.onCapabilitiesChanged(network, networkCapabilities);
        APIAgent apiAgent = APIAgent.getOrCreateInstance();
        if (apiAgent.hasNetworkTransport(networkCapabilities, EnumNetworkTypes.NETWORK_TYPE_WIFI)
                && apiAgent.hasNetworkCapability(networkCapabilities, EnumNetworkTypes.NETWORK_TYPE_WIFI)) {
            apiAgent.setWifiNetwork(network);
        } else {
            apiAgent.setWifiNetwork(null);
        }
        apiAgent.processWifiEvent();
    }

    @Override
    public void onLost(Network network) {
        Logger.logInfo(TAG, "--------------- onLost ----------- " + network);
        super.onLost(network);
        APIAgent apiAgent = APIAgent.getOrCreateInstance();
        apiAgent.setWifiNetwork(null);
        apiAgent.processWifiEvent();
    }
}
