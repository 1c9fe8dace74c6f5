/*
 * Listens for Bluetooth adapter state broadcasts and keeps the BLE manager singleton in step with
 * them. Every broadcast first passes two gates before anything else happens. On Android 12 and
 * later, a missing BLUETOOTH_CONNECT permission stops it. A device in the intent that uses GATT
 * audio routing also stops it. Only ACTION_STATE_CHANGED is then acted on. On STATE_OFF, the floor
 * is released through the call details receiver when a call is active and the manager is
 * connected, and the manager's resources are then closed. On STATE_ON with an idle manager, the
 * manager is either pointed at the LE device from the intent or given the application context and
 * initialized.
 */
package com.fenmezo.ui.receivers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.fenmezo.ble.BLEServiceManager;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reacts to adapter power changes. On OFF it releases the floor of an active call and closes BLE
 * resources. On ON, when the BLE manager is idle, it hands an LE device from the intent, or else
 * the bonded LE devices, to that manager.
 */
public class BLEStateChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "com.fenmezo.ui.receivers.BLEStateChangeReceiver";

    /**
     * Builds a one-element array holding accessoryType 4 and the lock flag, then passes it to
     * releaseFloor. If a put throws, the stack trace is printed and the array, which may then be
     * empty, is still sent. The release call is therefore made on every invocation.
     */
    public final void notifyJsReleaseFloor(boolean isScreenLocked) {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("accessoryType", 4);
            object.put("isPhoneScreenLocked", isScreenLocked);
            jsonArray.put(object);
            Logger.logInfo(TAG, " JSON array data = " + jsonArray);
        }catch (JSONException e) {
            e.printStackTrace();
        }

        UIController.getInstance().getCallDetailsReceiver().releaseFloor(jsonArray);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logInfo(TAG, "onReceive()");

        String action = intent.getAction();
        // A broadcast without an action gives nothing to dispatch on, so it is dropped before any
        // extra is read.
        if (action == null) {
            Logger.logInfo(TAG, "action is null...returned");
            return;
        } else {
            Logger.logInfo(TAG, "onReceive() Action =" + action);
            // Get BluetoothDevice object from Intent
            BluetoothDevice pairedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            Logger.logInfo(TAG, "onReceive() pairedDevice =" + pairedDevice);

            //Return if BT permission is not granted
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                // From API 31 (S) on, the getName and getType calls below need BLUETOOTH_CONNECT,
                // so the receiver stops here before touching the device.
                Logger.logInfo(TAG, "BT permission is not granted");
                return;
            }

            // Devices using GATT audio routing are not handled here
            if (pairedDevice != null && DeviceSpecificConfiguration.isGattAndAudioRouting(pairedDevice.getName(), pairedDevice.getType())) {
                return;
            }

            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // The default -1 is used when the extra is missing. It matches neither STATE_OFF
                // nor STATE_ON, so such a broadcast does nothing further.
                int state = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE, -1);
                // The keyguard helper is initialized with this context before its state is read.
                // The screen counts as locked when the keyguard is up or the global display-off
                // flag is set.
                KeyGaurdManager.getInstance().init(context);
                boolean isScreenLocked = (KeyGaurdManager.getInstance().isKeyguardLocked() || GlobalSettingsAgent.IS_SCREEN_DISPLAY_OFF);
                Logger.logInfo(TAG, "onReceive() LOCKSCreenState =" + isScreenLocked + " State =" + state);
                if (state == BluetoothAdapter.STATE_OFF) {
                    Logger.logInfo(TAG, "onReceive() in state off");
                    //JS needs to know this state,Pass this to CDE
                    if (POCMisc.getInstance().isActiveCall()&& BLEServiceManager.getInstance().isConnected()) {
                        notifyJsReleaseFloor(isScreenLocked);
                        Logger.logInfo(TAG, "onReceive() Called Js to release the floor");
                        // The manager is marked disconnected right after the release. A repeated
                        // OFF broadcast then fails the isConnected check and does not release the
                        // floor a second time.
                        BLEServiceManager.getInstance().setConnected(false);
                    }
                    // Closing runs on every OFF broadcast, whether or not a floor was released. A
                    // failure is logged and swallowed, so onReceive still returns normally.
                    try {
                        BLEServiceManager.getInstance().closeResources();
                        Logger.logInfo(TAG, "onReceive() All BLE resources are closed");
                    }catch (Exception ex) {
                        Logger.logInfo(TAG, "onReceive() Exception trown while closing resources Ex="+ex.toString());
                        ex.printStackTrace();
                    }
                }else if(state == BluetoothAdapter.STATE_ON) {
                    Logger.logInfo(TAG, "onReceive() in state on");
                        // A manager that reports itself active is left as it is, and the ON
                        // broadcast is ignored.
                        if(!BLEServiceManager.getInstance().isActive()) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context,
                                    android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                                Logger.logInfo(TAG, "BT permission not granted in BluetoothAdapter.STATE_ON");
                                return;
                            }
                            // only LE devices are handled
                            if((pairedDevice != null)) {
                                // Classic and dual-mode devices fall through this check and are
                                // ignored without a log.
                                if (pairedDevice.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                                    Logger.logInfo(TAG, "onReceive() paired LE Device name =" + pairedDevice.getName() + " Address =" + pairedDevice.getAddress());
                                    // The address is set first. The discovery receiver is then
                                    // registered before the discovered action is sent, so that
                                    // receiver is in place when the broadcast goes out.
                                    BLEServiceManager.getInstance().setDeviceAddress(pairedDevice.getAddress());
                                    BLEServiceManager.getInstance().registerDiscoveryReceiver();
                                    BLEServiceManager.getInstance().sendBroadcastAction("com.fenmezo.ui.action.ble_device_discovered");
                                    Logger.logInfo(TAG, "onReceive() BLE dev ice discovered and broadcasted...");
                                }
                            } else {
                                // The state broadcast names no device, so the bonded LE devices are handed on.
                                BLEServiceManager.getInstance().setContext(context.getApplicationContext());
                                // The application context is stored before initialize(), so the
                                // manager keeps a context that outlives this short-lived receiver
                                // call.
                                BLEServiceManager.getInstance().initialize();
                            }
                        }
                }
            }
        }
    }
}
