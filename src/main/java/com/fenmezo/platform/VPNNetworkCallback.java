/*
 * Turns VPN network availability into a single state value passed to
 * APIAgent.processVPNNetworkState; only gain and loss are followed, not capability changes.
 */
package com.fenmezo.platform;

import android.net.ConnectivityManager;
import android.net.Network;

import com.fenmezo.ui.util.Logger;

/**
 * Follows the VPN network; APIAgent.processVPNNetworkState reports it to CDE (1 up, 0 down).
 */
public class VPNNetworkCallback extends ConnectivityManager.NetworkCallback {
    private static final String TAG = "com.fenmezo.platform.VPNNetworkCallback";

    @Override
    public void onAvailable(Network network) {
        Logger.logInfo(TAG, "---------------onAvailable ----------- " + network);
        super.onAvailable(network);
        // Any available network reports 1, without checking which network it is or storing it.
        APIAgent.getOrCreateInstance().processVPNNetworkState(1);
    }

    @Override
    public void onLost(Network network) {
        Logger.logInfo(TAG, "--------------- onLost ----------- " + network);
        super.onLost(network);
        APIAgent.getOrCreateInstance().processVPNNetworkState(0);
    }
}
