/*
 * Tracks whether an A2DP audio sink is connected and stores the answer in DroidApiManager through
 * setA2dpConnected. Two broadcast actions are accepted: the profile connection-state change, which
 * reads the standard EXTRA_STATE, and the sink-state change, which reads its own sink-state extra.
 * Both need a device extra, and without one nothing is changed. CONNECTED sets the flag to true.
 * CONNECTING and DISCONNECTED set it to false. Other states only log, so the flag keeps whatever
 * value it last had.
 */
package com.fenmezo.ui.receivers;

import android.Manifest;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.Logger;

public class BluetoothA2dpStateReceiver extends BroadcastReceiver {
    private static final String CLASS_NAME = "com.fenmezo.ui.receivers.BluetoothStateReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {

        // A broadcast with no action falls through every branch and changes nothing.
        String action = intent.getAction();
        if (intent.getAction() != null) {
            Logger.logIfDetailedEnabled(CLASS_NAME,"-------------- Bluetooth A2DP ACTION_RECEIVED :" + action);

            if (action.equalsIgnoreCase("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED")) {

                // A missing state extra defaults to STATE_DISCONNECTED, so such a broadcast clears
                // the flag rather than leaving it as it was.
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    // The permission check comes before getName and getAddress. Without
                    // BLUETOOTH_CONNECT on Android 12 and later the flag is not touched at all.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        Logger.logIfDetailedEnabled(CLASS_NAME,"------- BT permission not granted");
                        return;
                    }
                    Logger.logIfDetailedEnabled(CLASS_NAME,"--------- Bluetooth A2DP device :" + device.getName() + " address :" + device.getAddress());

                    switch (state) {
                        case BluetoothProfile.STATE_CONNECTED:
                            Logger.logIfDetailedEnabled(CLASS_NAME,"------- Bluetooth A2DP state Connected");
                            DroidApiManager.getInstance().setA2dpConnected(true);
                            break;
                        case BluetoothProfile.STATE_CONNECTING:
                            Logger.logIfDetailedEnabled(CLASS_NAME,"------- Bluetooth A2DP state Connecting");
                            // CONNECTING counts as not connected, so the flag becomes true only
                            // once STATE_CONNECTED arrives.
                            DroidApiManager.getInstance().setA2dpConnected(false);
                            break;
                        case BluetoothProfile.STATE_DISCONNECTED:
                            Logger.logIfDetailedEnabled(CLASS_NAME,"------- Bluetooth A2DP state Disconnected");
                            DroidApiManager.getInstance().setA2dpConnected(false);
                            break;

                        // DISCONNECTING leaves the flag as it was; it turns false only when the
                        // DISCONNECTED broadcast for the device arrives.
                        case BluetoothProfile.STATE_DISCONNECTING:
                            Logger.logIfDetailedEnabled(CLASS_NAME,"------- Bluetooth A2DP state Disconnecting");
                            break;
                        default:
                            Logger.logIfDetailedEnabled(CLASS_NAME,"------- default case 1");
                            break;
                    }
                }
            } else  if (action.equalsIgnoreCase("android.bluetooth.a2dp.action.SINK_STATE_CHANGED")) {
                Logger.logIfDetailedEnabled(CLASS_NAME,"-------------- Bluetooth A2DP ACTION_RECEIVED :" + action);

                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                int sinkState;
                if(device != null) {
                    Logger.logIfDetailedEnabled(CLASS_NAME,"--------Bluetooth A2DP device sinked : " + device.getName() + " address :" + device.getAddress());

                    // Bundle.getInt returns 0 when the key is absent, and 0 equals
                    // STATE_DISCONNECTED, so a sink broadcast without this extra clears the flag.
                    sinkState = intent.getExtras().getInt("android.bluetooth.a2dp.extra.SINK_STATE");
                    Logger.logIfDetailedEnabled(CLASS_NAME,"------- Bluetooth A2DP  sink_state :"+sinkState);

                    // Only CONNECTED and DISCONNECTED change the flag here; any other sink state
                    // is logged above and otherwise ignored.
                    switch (sinkState){
                        case BluetoothA2dp.STATE_CONNECTED:
                            Logger.logIfDetailedEnabled(CLASS_NAME,"------- Bluetooth A2DP state Connected");
                            DroidApiManager.getInstance().setA2dpConnected(true);
                            break;
                        case BluetoothA2dp.STATE_DISCONNECTED:
                            Logger.logIfDetailedEnabled(CLASS_NAME,"------- Bluetooth A2DP state Disconnected");
                            DroidApiManager.getInstance().setA2dpConnected(false);
                            break;

                    }
                }
            }
        }
    }
}
