/*
 * Reacts to system Bluetooth broadcasts about a low-energy accessory and drives the shared
 * BLEServiceManager singleton from them. onReceive drops each broadcast when Android 12+ lacks
 * connect permission, or when its device is claimed by DeviceSpecificConfiguration or is classic
 * or dual-mode, and then dispatches on the action string. Bonding, LE connection and ACL
 * connection hand the manager the device address and application context, cancel its close timer,
 * register discovery and broadcast a discovered-device action; LE disconnection, ACL disconnection
 * and adapter-off close its resources. Connection changes also raise a notification through
 * DroidApiManager when PoCMacro and GlobalSettingsAgent allow it, and
 * GlobalSettingsAgent.btDeviceName and btDeviceType are the static state shared with the rest of
 * the app.
 */
package com.fenmezo.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BLEConnStateReceiver extends BroadcastReceiver {

    /**
     * Tag passed to every Logger call in this receiver, so all of its log lines can be filtered
     * together.
     */
    public final String logTag = "com.fenmezo.ble.BLEConnStateReceiver";

    // Pushes the accessory status together with the phone lock state
    public final void pushAccessoryStatus() {
        JSONArray jsonArray = null;
        JSONObject jsonData = null;
        // A JSONException is only printed; releaseFloor below still runs and receives the array in
        // whatever state it reached, or null if the failure came before the array was created.
        try {
            jsonArray = new JSONArray();
            jsonData = new JSONObject();
            jsonData.put("accessoryType", 4);
            jsonData.put("isPhoneScreenLocked", KeyGaurdManager.getInstance().isScreenLocked());
            jsonArray.put(jsonData);
            Logger.logInfo(logTag, " JSON array data = " + jsonArray);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }

        UIController.getInstance().getCallDetailsReceiver().releaseFloor(jsonArray);
    }



    /**
     * Handles one Bluetooth broadcast at a time, using early returns as filters before branching
     * on the action. The outer try catches any exception from the filters and branches and only
     * prints its stack trace, so nothing thrown here propagates out of onReceive.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        {
            try {
                String action = intent.getAction();
                BluetoothDevice mPairedDevice = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // This check runs before any action is examined, so on Android 12 and later without
                // BLUETOOTH_CONNECT every broadcast is dropped, including adapter on/off changes that carry no
                // device.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    Logger.logInfo(logTag, "BT permission not granted in case BluetoothDevice.EXTRA_DEVICE");
                    return;
                }

                // Only when the broadcast carries a device: accessories matched by isSpenDevice or
                // isGattAndAudioRouting, given their name and type, are ignored for every action.
                if (mPairedDevice != null) {
                    String btDeviceName = mPairedDevice.getName();
                    int mDevType = mPairedDevice.getType();
                    if (DeviceSpecificConfiguration.isSpenDevice(btDeviceName, mDevType) || DeviceSpecificConfiguration.isGattAndAudioRouting(btDeviceName, mDevType)) {
                        Logger.logInfo(logTag, "BLEConnStateReceiver btDeviceName " + btDeviceName + "and type is " + BluetoothDevice.DEVICE_TYPE_LE);
                        return;
                    }

                }
                // A broadcast without a device gets -1, which equals neither DEVICE_TYPE_CLASSIC
                // nor DEVICE_TYPE_DUAL, so device-less broadcasts such as adapter on/off pass on.
                // Only LE, unknown-type or device-less broadcasts reach the action branches below.
                int mPairedDevType = (mPairedDevice != null) ? mPairedDevice.getType() : -1;
                if (mPairedDevType == BluetoothDevice.DEVICE_TYPE_CLASSIC
                        || mPairedDevType == BluetoothDevice.DEVICE_TYPE_DUAL) {
                    Logger.logInfo(logTag, "BT Priority is RFCOMM only, hence returning without processing BOND_BONDED");
                    return;
                }

                // The bond state of a device has changed.
                if (action.equalsIgnoreCase(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                    // If the bond-state extra is missing, 345 is read; it matches none of the bond
                    // constants, so the switch logs it in its default case and does nothing else.
                    final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE,
                            345);
                    Logger.logInfo(logTag, ">>>>>EXTRA_BOND_STATE = " + bondState);
                    switch (bondState) {
                        case BluetoothDevice.BOND_BONDED:
                            Logger.logInfo(logTag, "bond bonded BluetoothDevice.BOND_BONDED");
                            // The device is read again from the same extra; a null here skips all
                            // bonded handling and leaves the switch quietly.
                            final BluetoothDevice mBondedDevice = intent
                                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            Logger.logInfo(logTag, "BONDED  device " + mBondedDevice);
                            if (mBondedDevice != null) {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                                    Logger.logInfo(logTag, "BT permission not granted in case BluetoothDevice.BOND_BONDED");
                                    return;
                                }
                                // Past the permission guard, getName and getAddress are used both
                                // for logging and to hand the device identity to the manager.
                                Logger.logInfo(logTag,
                                        "Bonded device name = " + mBondedDevice.getName() + " Bonded Device address =" + mBondedDevice.getAddress());
                                // Records the bonded name in shared settings, then gives the
                                // manager the address and the application context before
                                // cancelling its close timer, registering discovery and
                                // broadcasting the discovered-device action. The application
                                // context is used because the receiver's context is only valid
                                // during onReceive. The connected and ACL-connected branches below
                                // repeat this same sequence.
                                GlobalSettingsAgent.btDeviceName = mBondedDevice.getName();
                                BLEServiceManager.getInstance().setDeviceAddress(mBondedDevice.getAddress());
                                BLEServiceManager.getInstance().setContext(context.getApplicationContext());
                                BLEServiceManager.getInstance().cancelCloseBleTimer();
                                Logger.logInfo(logTag, "------- Bonded device cancelling cancelCloseBleTimer");
                                BLEServiceManager.getInstance().registerDiscoveryReceiver();
                                BLEServiceManager.getInstance().sendBroadcastAction("com.fenmezo.ui.action.ble_device_discovered");
                                Logger.logInfo(logTag, "Device discovered broadcasted");
                                // Notifications are raised only when accessory notifications are
                                // not suppressed and the wireless-accessory setting is on; true
                                // marks a connection and false a disconnection everywhere in this
                                // method.
                                if (!PoCMacro.isAccessoryNotificationSuppressed && GlobalSettingsAgent.isWirelessAccNotificationEnabled()) {
                                    Logger.logInfo(logTag, "action : ACTION_BOND_STATE_CHANGED , case : BOND_BONDED ");
                                    DroidApiManager.getInstance().processBtEventNotification(true);
                                }

                            }
                            break;
                        // Bonding and bond removal are only logged; neither starts nor closes
                        // anything on the manager.
                        case BluetoothDevice.BOND_BONDING:
                            Logger.logInfo(logTag, "bond bonding  BluetoothDevice.BOND_BONDING");
                            break;
                        case BluetoothDevice.BOND_NONE:
                            Logger.logInfo(logTag, "bond NONE---  BluetoothDevice.BOND_None");
                            break;
                        default:
                            Logger.logInfo(logTag, "bond Default--- ");
                            break;
                    }
                } else if (action.equalsIgnoreCase(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
                    // A missing state extra reads as 0, which is
                    // BluetoothAdapter.STATE_DISCONNECTED, so such a broadcast takes the
                    // disconnect path and closes the manager's resources.
                    final int connectionState = intent.getIntExtra(
                            BluetoothAdapter.EXTRA_CONNECTION_STATE, 0);
                    Logger.logInfo(
                            logTag, "BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED extra data ="
                                    + connectionState);
                    switch (connectionState) {
                        case BluetoothAdapter.STATE_CONNECTED:
                            Logger.logInfo(logTag, "------- Bluetooth LE state Connected");
                            BluetoothDevice mPairedDevice1 = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            Logger.logInfo(logTag, "------- Bluetooth LE connected paired device is " + mPairedDevice1);
                            // Without a device in the intent, the connected state is only logged:
                            // no address is set, no timer is cancelled and no notification is
                            // sent.
                            if (mPairedDevice1 != null) {
                                Logger.logInfo(logTag, "--------- Bluetooth LE Paired device :" + mPairedDevice1.getName() + " address :" + mPairedDevice1.getAddress());

                                // Unlike the bonded case, the close timer is cancelled before the
                                // address and context are set, and btDeviceName is not updated
                                // here.
                                BLEServiceManager.getInstance().cancelCloseBleTimer();
                                Logger.logInfo(logTag, "------- Bluetooth LE state Connected cancelling cancelCloseBleTimer");
                                BLEServiceManager.getInstance().setDeviceAddress(mPairedDevice1.getAddress());
                                BLEServiceManager.getInstance().setContext(context.getApplicationContext());
                                BLEServiceManager.getInstance().registerDiscoveryReceiver();
                                BLEServiceManager.getInstance().sendBroadcastAction("com.fenmezo.ui.action.ble_device_discovered");
                                Logger.logInfo(logTag, "Device discovered broadcasted on BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED");
                                if (!PoCMacro.isAccessoryNotificationSuppressed && GlobalSettingsAgent.isWirelessAccNotificationEnabled()) {
                                    Logger.logInfo(logTag, "action : ACTION_CONNECTION_STATE_CHANGED , case : STATE_CONNECTED ");
                                    DroidApiManager.getInstance().processBtEventNotification(true);
                                }
                            }
                            break;
                        case BluetoothAdapter.STATE_CONNECTING:
                            Logger.logInfo(logTag, "------- Bluetooth LE state Connecting");
                            break;
                        case BluetoothAdapter.STATE_DISCONNECTED:

                            // The inner try keeps a failure while closing resources confined to
                            // this case, where it is logged through Logger rather than reaching
                            // the outer stack-trace print.
                            try {
                                Logger.logInfo(logTag, "------- Bluetooth LE state Disconnected");
                                @SuppressLint("MissingPermission") BluetoothDevice mDisconnectedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                                // Context is set again before closeResources, so the manager has
                                // an application context even when no earlier connect broadcast
                                // supplied one.
                                BLEServiceManager.getInstance().setContext(context.getApplicationContext());
                                BLEServiceManager.getInstance().closeResources();
                                if (!PoCMacro.isAccessoryNotificationSuppressed && GlobalSettingsAgent.isWirelessAccNotificationEnabled()) {
                                    Logger.logInfo(logTag, "action : ACTION_CONNECTION_STATE_CHANGED , case : STATE_DISCONNECTED ");
                                    DroidApiManager.getInstance().processBtEventNotification(false);
                                }
                                Logger.logInfo(logTag, "------- All resources are closed");
                            } catch (Exception excep) {
                                Logger.logInfo(logTag, "exception on attempting to close resources excep:" + excep.toString());
                            }
                            break;
                        case BluetoothAdapter.STATE_DISCONNECTING:
                            Logger.logInfo(logTag, "------- Bluetooth LE state Disconnecting");
                            break;
                        default:
                            Logger.logInfo(logTag, "------- default case  BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED");
                            break;
                    }
                } else if (action.equalsIgnoreCase(BluetoothDevice.ACTION_ACL_CONNECTED) || action.equalsIgnoreCase("ACTION_BLE_ACL_CONNECTED")) {
                    Logger.logInfo(logTag, "------BluetoothDevice.ACTION_ACL_CONNECTED");
                    final BluetoothDevice mPairedDevice1 = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Name, address and context are recorded only when a device is present and the
                    // configuration requires BLE ACL handling.
                    if (mPairedDevice1 != null && DeviceSpecificConfiguration.isBleAclConnectionRequired()) {
                        Logger.logInfo(logTag, "--------- Bluetooth LE Paired device :" + mPairedDevice1.getName() + " address :" + mPairedDevice1.getAddress());
                        GlobalSettingsAgent.btDeviceName = mPairedDevice1.getName();
                        BLEServiceManager.getInstance().setDeviceAddress(mPairedDevice1.getAddress());
                        BLEServiceManager.getInstance().setContext(context.getApplicationContext());
                        {
                            // Timer cancellation, discovery registration and the discovered-device
                            // broadcast happen only when the shared btDeviceType is 2 or 3; any
                            // other value records the device but starts nothing.
                            if (GlobalSettingsAgent.btDeviceType == 2 || GlobalSettingsAgent.btDeviceType == 3) {
                                BLEServiceManager.getInstance().cancelCloseBleTimer();
                                Logger.logInfo(logTag, "------- ACTION_ACL_CONNECTED/ACTION_BLE_ACL_CONNECTED cancelling cancelCloseBleTimer");
                                BLEServiceManager.getInstance().registerDiscoveryReceiver();
                                BLEServiceManager.getInstance().sendBroadcastAction("com.fenmezo.ui.action.ble_device_discovered");
                                Logger.logInfo(logTag, "Device discovered broadcasted on BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED");
                            }
                        }
                    }
                    // This notification sits outside the device check, so it fires even when the
                    // intent carries no device or ACL handling is not required.
                    if (!PoCMacro.isAccessoryNotificationSuppressed && GlobalSettingsAgent.isWirelessAccNotificationEnabled()) {
                        Logger.logInfo(logTag, "action : ACTION_ACL_CONNECTED");
                        DroidApiManager.getInstance().processBtEventNotification(true);
                    }
                } else if (action.equalsIgnoreCase(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)) {
                    // A disconnect request is only logged; resources are closed once the actual
                    // ACL disconnect arrives.
                    Logger.logInfo(logTag, "------- BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED");
                } else if (action.equalsIgnoreCase(BluetoothDevice.ACTION_ACL_DISCONNECTED) || action.equalsIgnoreCase("ACTION_BLE_ACL_DISCONNECTED")) {
                    try {
                        // When a call is active and the accessory holds the floor, the floor is
                        // released through pushAccessoryStatus first, then the held flag is
                        // cleared so a later disconnect broadcast does not release it again.
                        if (POCMisc.getInstance().isActiveCall() && BLEServiceManager.getInstance().isFloorHeld()) {
                            pushAccessoryStatus();
                            Logger.logInfo(logTag, "ACTION_ACL_DISCONNECTED Called Js to release the floor");
                            BLEServiceManager.getInstance().setFloorHeld(false);
                        }
                        Logger.logInfo(logTag, "------- BluetoothDevice.ACTION_ACL_DISCONNECTED trying to close all resources if any.");
                        final BluetoothDevice mPairedDevice1 = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        // Resources are closed here only for a present device and when
                        // btDeviceType is 2 or 3, whereas the LE-disconnected and adapter-off
                        // paths close them unconditionally.
                        if (mPairedDevice1 != null) {
                            if (GlobalSettingsAgent.btDeviceType == 2 || GlobalSettingsAgent.btDeviceType == 3) {
                                BLEServiceManager.getInstance().closeResources();
                                Logger.logInfo(logTag, "------- All resources for BLE closed");
                            }
                        }
                        if (!PoCMacro.isAccessoryNotificationSuppressed && GlobalSettingsAgent.isWirelessAccNotificationEnabled()) {
                            Logger.logInfo(logTag, "action : ACTION_ACL_DISCONNECTED");
                            DroidApiManager.getInstance().processBtEventNotification(false);
                        }
                    } catch (Exception excep) {
                        Logger.logInfo(logTag, "exception on attempting to close resources excep:" + excep.toString());
                    }
                } else if (action.equalsIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    // A missing state extra defaults to STATE_OFF, so such a broadcast also closes
                    // the manager's resources.
                    final int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                    Logger.logInfo(logTag, "------- Bluetooth LE state BluetoothAdapter.ACTION_STATE_CHANGED with BluetoothAdapter.EXTRA_STATE: " + btState);
                    // Only STATE_OFF acts; turning on, on and turning off fall to the default case
                    // and are ignored.
                    switch (btState) {
                        case BluetoothAdapter.STATE_OFF:
                            Logger.logInfo(logTag, "------- Bluetooth LE state BluetoothAdapter.STATE_OFF");
                            try {
                                // Adapter state broadcasts carry no device, so the device read
                                // here only feeds the log line with the current btDeviceType.
                                @SuppressLint("MissingPermission") BluetoothDevice mDisconnectedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                                Logger.logInfo(logTag, "------- Bluetooth LE state BluetoothAdapter.STATE_OFF mPairedDevice " + mDisconnectedDevice + " GlobalSettingsAgent.btDeviceType " + GlobalSettingsAgent.btDeviceType);
                                // Context is set before closeResources, as in the LE-disconnected
                                // case, and any failure while closing is logged and swallowed by
                                // the inner catch.
                                BLEServiceManager.getInstance().setContext(context.getApplicationContext());
                                BLEServiceManager.getInstance().closeResources();
                                Logger.logInfo(logTag, "------- All resources are closed");
                            } catch (Exception excep) {
                                Logger.logInfo(logTag, "exception on attempting to close resources excep:" + excep.toString());
                            }
                            break;

                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
