/*
 * Reacts to the cellular network's events by recording the current network in APIAgent and telling
 * it whether the network came up or went down. Each handler first asks whether Wi-Fi is up and
 * preferred in GlobalSettingsAgent. If both hold, the event is logged and dropped, so cellular
 * state never overrides a preferred Wi-Fi. onLost differs from the other handlers by clearing the
 * stored network before that check.
 */
package com.fenmezo.platform;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

/**
 * The cellular data (CBS) high-priority network requested in
 * APIAgent.registerHighPriorityNetwork, reported up or down to CDE through APIAgent as
 * IMSNetworkCallback does for IMS. While Wi-Fi is up and preferred, cellular changes are not
 * reported.
 */
public class CBSNetworkCallBack extends ConnectivityManager.NetworkCallback {
    private static final String TAG = "com.fenmezo.platform.CBSNetworkCallBack";

    @Override
    public void onAvailable(Network network) {
        Logger.logInfo(TAG, "---------------onAvailable ----------- " + network);
        super.onAvailable(network);
        APIAgent apiAgent = APIAgent.getOrCreateInstance();
        if (apiAgent.isWifiUp() && GlobalSettingsAgent.getInstance().isWifiPreferred()) {
            Logger.logInfo(TAG, "---------------onAvailable() Retuning as Wifi is up & Use wifi enabled ----------- ");
            return;
        }
        // The network is stored before the up notification is sent.
        apiAgent.setLastNetwork(network);
        apiAgent.notifyNetworkUp();
    }

    /**
     * The request asks for CBS or for internet over cellular, so either capability counts as up.
     */
    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        Logger.logInfo(TAG, "--------------- onCapabilitiesChanged ----------- ");
        super.onCapabilitiesChanged(network, networkCapabilities);
        APIAgent apiAgent = APIAgent.getOrCreateInstance();
        // This is the same gate as in onAvailable with the operands swapped, and both must hold
        // for the event to be skipped.
        if (GlobalSettingsAgent.getInstance().isWifiPreferred() && apiAgent.isWifiUp()) {
            Logger.logInfo(TAG, "---------------onCapabilitiesChanged() Retuning as Wifi is up & Use wifi enabled ----------- ");
            return;
        }
        // Capabilities that carry neither CBS nor internet are reported as the network going down,
        // even though the network itself was not lost.
        if (apiAgent.hasNetworkCapability(networkCapabilities, EnumNetworkTypes.NETWORK_TYPE_CBS)
                || apiAgent.hasNetworkCapability(networkCapabilities, EnumNetworkTypes.NETWORK_TYPE_INET)) {
            apiAgent.setLastNetwork(network);
            Logger.logInfo(TAG, "-------Network is Connected-------Send CONNECT to CDE-------- ");
            apiAgent.notifyNetworkUp();
        } else {
            Logger.logInfo(TAG, "-------Send DISCONNECT to CDE--------");
            apiAgent.callNetworkDown();
        }
    }

    @Override
    public void onLost(Network network) {
        Logger.logInfo(TAG, "--------------- onLost ----------- ");
        super.onLost(network);
        APIAgent apiAgent = APIAgent.getOrCreateInstance();
        // This is cleared ahead of the Wi-Fi check, so a lost cellular network is forgotten even
        // when the down report is skipped.
        apiAgent.setLastNetwork(null);
        if (apiAgent.isWifiUp() && GlobalSettingsAgent.getInstance().isWifiPreferred()) {
            Logger.logInfo(TAG, "---------------onLost() Retuning as Wifi is up & Use wifi enabled ----------- ");
            return;
        }
        Logger.logInfo(TAG, "-------Send DISCONNECTED to CDE--------");
        apiAgent.callNetworkDown();
    }
}
