/*
 * Joins a camera's Wi-Fi hotspot through a ConnectivityManager network request and reports each
 * state change to the connectivity manager it was given. The SSID and password are set first;
 * connectToHotspot then builds the request and registers one callback, kept in networkCallback.
 * While the network is available the whole process is bound to it, and a lost network or
 * disconnectFromHotspot undoes the binding. The instance lock guards networkCallback, so one
 * request runs at a time.
 */
package com.fenmezo.mcvideo.wgv300;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiNetworkSpecifier;

import com.fenmezo.mcvideo.ExternalCamera;
import com.fenmezo.mcvideo.ExternalCameraConnectivityManager;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.Logger;

/**
 * Joins the WGV300's Wi-Fi hotspot with the SSID and password read over BLE, binds the process to
 * it while connected, and reports the network state to the connectivity manager.
 */
public class wgv300WifiHandler {

    public static final String TAG = "wgv300WifiHandler";

    public final ExternalCameraConnectivityManager connectivityManager;
    public String wifiSSID;
    public String wifiPasswd;
    public ConnectivityManager.NetworkCallback networkCallback;

    public wgv300WifiHandler(ExternalCameraConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    public void setWifiPasswd(String wifiPasswd) {
        this.wifiPasswd = wifiPasswd;
    }

    /**
     * True only when both credentials are non-null and non-empty; connectToHotspot builds its
     * specifier from the fields as they are, without this check.
     */
    public boolean isCredentialsAvailable() {
        return wifiSSID != null && !wifiSSID.isEmpty() && wifiPasswd != null && !wifiPasswd.isEmpty();
    }

    public void resetCredentials() {
        wifiSSID = null;
        wifiPasswd = null;
    }

    /**
     * Requests the hotspot network of the camera found at bleAddress; a request already made is
     * left running.
     */
    public synchronized void connectToHotspot(String bleAddress) {
        // A non-null callback means a request that is pending, available or lost but still
        // registered; only onUnavailable and disconnectFromHotspot clear it, so a call after
        // onLost returns here.
        if (networkCallback != null) {
            Logger.logInfo(TAG, "connectToHotspot: request already running for " + bleAddress);
            return;
        }
        Logger.logInfo(TAG, "connectToHotspot " + wifiSSID + " of " + bleAddress);
        final ConnectivityManager cm = (ConnectivityManager) DroidApiManager.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiNetworkSpecifier specifier = new WifiNetworkSpecifier.Builder()
                .setSsid(wifiSSID)
                .setWpa2Passphrase(wifiPasswd)
                .build();
        // A request asks for internet capability by default; removing it lets the request match a
        // hotspot that has no internet access.
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier)
                .build();
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Logger.logInfo(TAG, "hotspot network available");
                // Binding sends the process's new sockets over the hotspot instead of the default
                // network, so the camera's addresses are reachable.
                cm.bindProcessToNetwork(network);
                connectivityManager.networkStatusChanged(ExternalCamera.ConnectionState.CONNECTED);
            }

            @Override
            public void onLost(Network network) {
                Logger.logInfo(TAG, "hotspot network lost");
                cm.bindProcessToNetwork(null);
                connectivityManager.networkStatusChanged(ExternalCamera.ConnectionState.DISCONNECTED);
            }

            @Override
            public void onUnavailable() {
                Logger.logInfo(TAG, "hotspot network unavailable");
                synchronized (wgv300WifiHandler.this) {
                    // Cleared under the same lock as connectToHotspot because this callback may
                    // run on another thread, and a new request must be possible after the failure.
                    networkCallback = null;
                }
                connectivityManager.networkStatusChanged(ExternalCamera.ConnectionState.DISCONNECTED);
            }
        };
        // Reported before the request is made, so the callback's CONNECTED or DISCONNECTED always
        // follows it.
        connectivityManager.networkStatusChanged(ExternalCamera.ConnectionState.CONNECTING);
        cm.requestNetwork(request, networkCallback);
    }

    public synchronized void disconnectFromHotspot() {
        if (networkCallback == null) {
            return;
        }
        Logger.logInfo(TAG, "disconnectFromHotspot");
        ConnectivityManager cm = (ConnectivityManager) DroidApiManager.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns the process to the default network before the callback is dropped.
        cm.bindProcessToNetwork(null);
        cm.unregisterNetworkCallback(networkCallback);
        networkCallback = null;
        connectivityManager.networkStatusChanged(ExternalCamera.ConnectionState.DISCONNECTED);
    }
}
