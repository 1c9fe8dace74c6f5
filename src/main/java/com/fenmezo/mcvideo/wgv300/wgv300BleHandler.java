/*
 * Runs the Bluetooth LE side of an external camera link. It finds the camera by its advertised
 * service, opens a GATT connection, reads the hotspot state, enables notifications and reads the
 * Wi-Fi credentials, then hands them to the Wi-Fi handler to join the camera's hotspot.
 * scanForDevices either reuses a device the system already has a GATT link to or starts a filtered
 * scan, and both paths end in connectGatt. After that the GATT callback issues one request at a
 * time, and each completion triggers the next. Each read and descriptor write also arms a timer
 * that reconnects if no answer comes within the timeout. The scan, GATT and broadcast callbacks
 * share fields for the device, the GATT handle, the cached characteristics and the last hotspot
 * state, and closeGatt resets most of them.
 */
package com.fenmezo.mcvideo.wgv300;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;

import com.fenmezo.mcvideo.ExternalCamera;
import com.fenmezo.mcvideo.ExternalCameraConnectivityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import com.fenmezo.AppInitMgr;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.Logger;
import androidx.core.content.PermissionChecker;

public class wgv300BleHandler {
    private static final String TAG = "wgv300BleHandler";

    /**
     * State codes as carried in the first byte of the hotspot-state characteristic. PENDING makes
     * onCharacteristicRead read the value again until it becomes 0 or 1.
     */
    private static final int HOTSPOT_STATE_DISABLED = 0, HOTSPOT_STATE_ENABLED = 1, HOTSPOT_STATE_PENDING = 2;
    /**
     * Last hotspot state seen from a read or a notification. closeGatt resets it to DISABLED, and
     * turnOnHotspot checks it to skip a write when the camera is already in the requested state.
     */
    private int mHotspotState = HOTSPOT_STATE_DISABLED;

    /**
     * Milliseconds (20 s) that a read or descriptor write may stay unanswered before the timer set
     * up by scheduleRetry reconnects the GATT link.
     */
    private static final int BLUETOOTH_GATT_REQUEST_TIMEOUT = 20*1000;

    /**
     * Keeps the adapter-state receiver from being registered twice. Only the public
     * stopScanForDevices clears it, together with unregistering.
     */
    private boolean mIsBroadcastReceiverRegistered = false;

    private ExternalCameraConnectivityManager mExternalCameraConnectivityManager;
    private final BluetoothManager mBluetoothManager;
    private BluetoothGatt mBluetoothGatt;
    private BluetoothDevice mBLEDevice;
    private BluetoothLeScanner mBLEScanner;
    /**
     * Looked up in onServicesDiscovered from the camera service and nulled by closeGatt.
     * turnOnHotspot writes mConnectionRequestCharacteristic, and the other two are queued for
     * notifications.
     */
    private BluetoothGattCharacteristic mHotspotStateCharacteristic, mConnectionRequestCharacteristic, mNotificationCharacteristic;
    private wgv300WifiHandler mWiFiHandler;
    /**
     * Timeout timer for the request currently in flight, or null when none is armed. cancelTimer
     * both cancels it and sets it to null.
     */
    private Timer mTimer;
    private wgv300EventListener mEventListener;

    /**
     * The first advertiser that passes the service filter ends the scan and becomes the device to
     * connect to.
     */
    private final ScanCallback leScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Stored before anything else because connectGatt reads mBLEDevice rather than taking
            // the device as an argument.
            mBLEDevice = result.getDevice();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (PermissionChecker.checkSelfPermission(DroidApiManager.getAppContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    Logger.logInfo(TAG, "BT permission not granted in onScanResult()");
                    return;
                }
            }
            Logger.logInfo(TAG, "Device found during scan: " + mBLEDevice.getName());
            // Passing false stops the scan but keeps the adapter-state receiver registered, so a
            // later Bluetooth off/on cycle still restarts discovery. This call also closes any
            // existing GATT handle.
            stopScanForDevices(false);
            mExternalCameraConnectivityManager.serviceStatusChanged(ExternalCamera.ConnectionState.CONNECTED);
            connectGatt();
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // Only logs. No new scan is started here, so discovery resumes only on an adapter
            // STATE_ON broadcast or an explicit scanForDevices call.
            Logger.logInfo(TAG, "Failed scan: " + errorCode);
        }
    };


    /**
     * Drives the sequential setup chain: connect, discover services, read hotspot state, enable
     * notifications, then read credentials or request the hotspot. Each step is started from the
     * completion callback of the one before it.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        // Work list of the characteristics still to handle. The head (index 0) is the request in
        // flight and is removed only when that request completes successfully. The same list
        // serves notification setup and credential reads, and it is cleared on every connect and
        // disconnect.
        private final List<BluetoothGattCharacteristic>characteristicQueue = new ArrayList<BluetoothGattCharacteristic>();

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Logger.logInfo(TAG, "onConnectionStateChange: status:" + status + " newState:" + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Logger.logInfo(TAG, "Connected to GATT server.");
                mExternalCameraConnectivityManager.deviceStatusChanged(ExternalCamera.ConnectionState.CONNECTED);
                // Drops leftovers from a previous link so the new chain starts with an empty list.
                characteristicQueue.clear();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (PermissionChecker.checkSelfPermission(DroidApiManager.getAppContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        Logger.logInfo(TAG, "BT permission not granted in onConnectionStateChanged");
                        return;
                    }
                }
                // The result arrives in onServicesDiscovered. If discovery fails to start, only
                // the log line records it.
                if (gatt.discoverServices()) {
                    Logger.logInfo(TAG, "Started services discovery");
                } else {
                    Logger.logInfo(TAG, "Failed to start services discovery");
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Logger.logInfo(TAG, "Disconnected from GATT server.");
                // Cancelling here stops a pending timeout from starting a second reconnect on top
                // of the handling below.
                cancelTimer();
                characteristicQueue.clear();
                if (status == 19) {
                    // Status 19: connection terminated by the peer, try to reconnect.
                    connectGatt();
                }
                else {
                    // Any other disconnect status ends the session with this device. The hotspot
                    // link is dropped, the GATT handle is released, DISCONNECTED is reported and
                    // discovery starts over.
                    mWiFiHandler.disconnectFromHotspot();
                    closeGatt();
                    mExternalCameraConnectivityManager.deviceStatusChanged(ExternalCamera.ConnectionState.DISCONNECTED);
                    scanForDevices();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Logger.logInfo(TAG, "onServicesDiscovered: status: " + status);
            // A non-success status is only logged, and no further request is issued on this link.
            if (status== BluetoothGatt.GATT_SUCCESS) {
                UUID serviceId = wgv300BleCharacteristics.serviceUuid;
                BluetoothGattService mService = gatt.getService(serviceId);
                if (mService != null) {
                    // Stored credentials are cleared so the SSID and password are read fresh over
                    // this connection.
                    mWiFiHandler.resetCredentials();
                    mHotspotStateCharacteristic = findCharacteristic(mService, "a003af9d-b772-4229-bbe3-41dcc7218167");
                    mConnectionRequestCharacteristic = findCharacteristic(mService, "a002af9d-b772-4229-bbe3-41dcc7218167");
                    mNotificationCharacteristic = findCharacteristic(mService, "a010af9d-b772-4229-bbe3-41dcc7218167");
                    // This first read is not queued. Its result continues the chain in
                    // onCharacteristicRead.
                    readCharacteristic(gatt, mHotspotStateCharacteristic);
                } else {
                    Logger.logInfo(TAG, "service " + serviceId + " not discovered");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (PermissionChecker.checkSelfPermission(DroidApiManager.getAppContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            Logger.logInfo(TAG, "BT permission not granted in onServiceDiscovered()");
                            return;
                        }
                    }
                    // When the camera service is not in the discovered set, discovery runs again,
                    // and its result comes back into this same method.
                    gatt.discoverServices();
                }
            }
        }

        // Returns null when the service has no characteristic with that UUID.
        private BluetoothGattCharacteristic findCharacteristic(BluetoothGattService mService, String characteristicId) {
            return mService.getCharacteristic(UUID.fromString(characteristicId));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            String charId = characteristic.getUuid().toString();
            Logger.logInfo(TAG, "onCharacteristicChanged: " + charId);
            switch (charId) {
                case "a003af9d-b772-4229-bbe3-41dcc7218167":
                        // The first byte is stored as a signed value. A PENDING (2) push matches
                        // neither branch below, so nothing happens until the next change.
                        mHotspotState = characteristic.getValue()[0];
                        Logger.logInfo(TAG, "hotspot state: " + mHotspotState);
                        if (mHotspotState==HOTSPOT_STATE_DISABLED) {
                            mWiFiHandler.disconnectFromHotspot();
                        } else if (mHotspotState==HOTSPOT_STATE_ENABLED){
                            if (mWiFiHandler.isCredentialsAvailable()) {
                                mWiFiHandler.connectToHotspot(mBLEDevice.getAddress());
                            } else {
                                // Queues the SSID and password reads. Once both values are
                                // present, onCharacteristicRead joins the hotspot.
                                readWifiCredentials(gatt);
                            }
                        }
                    break;
                case "a010af9d-b772-4229-bbe3-41dcc7218167":
                    byte[] bytes = characteristic.getValue();
                    // Both bytes are read unsigned, so 0xFF gives 255 rather than -1. For example,
                    // bytes {1, 1} report recording as true, and {1, 0} report false.
                    final int notificationType = Byte.toUnsignedInt(bytes[0]);
                    final int dataValue = Byte.toUnsignedInt(bytes[1]);
                    Logger.logInfo(TAG, "Notification type: " + notificationType);
                    // Notification type 1 carries the recording state
                    if (notificationType==1) {
                        Logger.logInfo(TAG, "Recording state: " + dataValue);
                        if (mEventListener!=null) {
                            mEventListener.recordingStatusUpdated(dataValue != 0);
                            mEventListener.onTelemetryUpdateCompleted();
                        }
                    }
                    break;
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            // A reply has arrived, so the timeout armed in readCharacteristic is dropped whatever
            // the status.
            cancelTimer();
            String charId = characteristic.getUuid().toString();
            Logger.logInfo(TAG, "onCharacteristicRead: " + charId + " status: " + status);
            if (status==BluetoothGatt.GATT_SUCCESS) {
                // The first hotspot-state read from onServicesDiscovered was never queued, so the
                // list can be empty here. The size check prevents an IndexOutOfBoundsException in
                // that case.
                if (characteristicQueue.size() > 0) {
                    characteristicQueue.remove(0);
                }
                switch (charId) {
                    case "a003af9d-b772-4229-bbe3-41dcc7218167":
                        mHotspotState = characteristic.getValue()[0];
                        Logger.logInfo(TAG, "hotspot state: " + mHotspotState);
                        // While the camera reports PENDING, the same characteristic is read again,
                        // and each re-read arms a new timeout.
                        if (mHotspotState == HOTSPOT_STATE_PENDING) {
                            readCharacteristic(gatt, characteristic);
                        } else {
                            // Queues notification setup for the hotspot-state characteristic and
                            // then the notification characteristic. enableNextNotification writes
                            // the first descriptor, and onDescriptorWrite moves on to the second.
                            characteristicQueue.add(mHotspotStateCharacteristic);
                            characteristicQueue.add(mNotificationCharacteristic);
                            enableNextNotification(gatt);
                        }
                        break;
                    case "a004af9d-b772-4229-bbe3-41dcc7218167":
                        String ssid = characteristic.getStringValue(0);
                        Logger.logInfo(TAG, "wifiSsid: " + ssid);
                        mWiFiHandler.setWifiSSID(ssid);
                        // readWifiCredentials queues the SSID before the password. The hotspot is
                        // joined as soon as both values are present and the state is ENABLED.
                        // Otherwise the next queued read follows, and after the last one the chain
                        // stops until a hotspot-state notification arrives.
                        if (mWiFiHandler.isCredentialsAvailable() && mHotspotState == HOTSPOT_STATE_ENABLED) {
                            mWiFiHandler.connectToHotspot(mBLEDevice.getAddress());
                        } else {
                            readNextCharacteristic(gatt);
                        }
                        break;
                    case "a005af9d-b772-4229-bbe3-41dcc7218167":
                        String password = characteristic.getStringValue(0);
                        Logger.logInfo(TAG, "wifiPassword received");
                        mWiFiHandler.setWifiPasswd(password);
                        if (mWiFiHandler.isCredentialsAvailable() && mHotspotState == HOTSPOT_STATE_ENABLED) {
                            mWiFiHandler.connectToHotspot(mBLEDevice.getAddress());
                        } else {
                            readNextCharacteristic(gatt);
                        }
                        break;
                }
            } else {
                // A failed read rebuilds the link from scratch. connectGatt closes the current
                // handle before opening a new one.
                connectGatt();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            cancelTimer();
            Logger.logInfo(TAG, "onDescriptorWrite: " + descriptor.getUuid() + " status: " + status);
            if (status==BluetoothGatt.GATT_SUCCESS) {
                // A failed descriptor write is handled below by reconnecting the GATT link.
                if (characteristicQueue.size() > 0) {
                    characteristicQueue.remove(0);
                }
                // With the head removed, the next queued characteristic gets its descriptor
                // written. Once the list is empty, the hotspot step runs instead.
                enableNextNotification(gatt);
            } else {
                connectGatt();
            }
        }

        // Takes the head without removing it; onDescriptorWrite removes it on success. An empty
        // list means notification setup is finished.
        private void enableNextNotification(BluetoothGatt gatt) {
            if (characteristicQueue.size() > 0) {
                BluetoothGattCharacteristic characteristic = characteristicQueue.get(0);
                enableNotification(gatt, characteristic);
            } else {
                Logger.logInfo(TAG, "No more characteristics to set notification");
                // If the hotspot is already on, this either connects at once or first fetches the
                // credentials. If it is disabled or pending, the hotspot is requested, and the
                // camera's answer comes back as a hotspot-state notification.
                if (mHotspotState == HOTSPOT_STATE_ENABLED) {
                    if (mWiFiHandler.isCredentialsAvailable()) {
                        mWiFiHandler.connectToHotspot(mBLEDevice.getAddress());
                    } else {
                        readWifiCredentials(gatt);
                    }
                } else {
                    // Because the state is not ENABLED here, turnOnHotspot(true) goes on to write
                    // the request byte 0x01, unless the request characteristic was not found.
                    turnOnHotspot(true);
                }
            }
        }

        private void enableNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Logger.logInfo(TAG, "enableCharacteristicNotification: " + characteristic.getUuid());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (PermissionChecker.checkSelfPermission(DroidApiManager.getAppContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    Logger.logInfo(TAG, "BT permission not granted in enableCharacteristicNotification");
                    return;
                }
            }
            // setCharacteristicNotification only enables local delivery. The camera starts sending
            // after the client characteristic configuration descriptor (0x2902, a standard
            // Bluetooth descriptor) is written with ENABLE_NOTIFICATION_VALUE.
            gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (gatt.writeDescriptor(descriptor)) {
                    // The timeout is armed only when the write was accepted. onDescriptorWrite
                    // cancels it when the reply arrives.
                    scheduleRetry();
                } else {
                    Logger.logIfDetailedEnabled(TAG, "failed to write characteristic descriptor");
                }
            }
        }

        private void scheduleRetry() {
            // Each call creates a new Timer that fires once after 20 s on the Timer's own thread
            // and calls connectGatt to tear down and reopen the link.
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    connectGatt();
                }
            }, BLUETOOTH_GATT_REQUEST_TIMEOUT);
        }

        // Looks up the service again from the gatt handle and appends the SSID and then the
        // password characteristic to the work list before starting the reads.
        private void readWifiCredentials(BluetoothGatt gatt) {
            Logger.logInfo(TAG, "readWiFiCredentials");
            BluetoothGattService mService = gatt.getService(wgv300BleCharacteristics.serviceUuid);
            if (mService!=null) {
                characteristicQueue.add(findCharacteristic(mService, "a004af9d-b772-4229-bbe3-41dcc7218167"));
                characteristicQueue.add(findCharacteristic(mService, "a005af9d-b772-4229-bbe3-41dcc7218167"));
                readNextCharacteristic(gatt);
            } else {
                // Without the camera service the credentials can't be read, so the link is
                // rebuilt.
                connectGatt();
            }
        }

        // Reads the head without removing it; onCharacteristicRead removes it on success. An empty
        // list ends the chain with only a log line.
        private void readNextCharacteristic(BluetoothGatt gatt) {
            if (characteristicQueue.size()>0) {
                BluetoothGattCharacteristic characteristic = characteristicQueue.get(0);
                readCharacteristic(gatt, characteristic);
            } else {
                Logger.logInfo(TAG, "readCharacteristics: no more characteristics to read");
            }
        }

        private void readCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Logger.logInfo(TAG, "readCharacteristic: " + characteristic.getUuid());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (PermissionChecker.checkSelfPermission(DroidApiManager.getAppContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    Logger.logInfo(TAG, "BT permission not granted in readCharacteristic");
                    return;
                }
            }
            // A read that the stack accepts arms the timeout. A refused read leads straight to a
            // reconnect.
            if (gatt.readCharacteristic(characteristic)) {
                scheduleRetry();
            } else {
                Logger.logIfDetailedEnabled(TAG, "readCharacteristic: failed to read characteristic");
                connectGatt();
            }
        }
    };

    /**
     * Follows adapter power changes. STATE_ON restarts discovery and STATE_OFF reports Bluetooth
     * as disabled. The TURNING_ON and TURNING_OFF states are ignored, and a missing extra is
     * treated as STATE_OFF.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    int mBluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                    Logger.logInfo(TAG, "Bluetooth adapter state changed: " + mBluetoothState);
                    switch (mBluetoothState) {
                        case BluetoothAdapter.STATE_ON:
                            scanForDevices();
                            break;

                        case BluetoothAdapter.STATE_OFF:
                            notifyBluetoothDisabled();
                            break;
                    }
                }
            }
        }
    };

    /**
     * Safe to call with no timer armed. Setting the field to null lets scheduleRetry and later
     * checks tell that nothing is pending.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Does nothing when no handle is open. Otherwise it cancels the timeout, closes the handle and
     * clears the cached characteristics and the hotspot state, so the next link starts fresh.
     */
    private void closeGatt() {
        if (mBluetoothGatt != null) {
            Logger.logInfo(TAG, "Close GATT");
            cancelTimer();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (PermissionChecker.checkSelfPermission(DroidApiManager.getAppContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    Logger.logInfo(TAG, "BT permission not granted in closeGatt()");
                    return;
                }
            }
            mBluetoothGatt.close();
            mBluetoothGatt = null;
            mConnectionRequestCharacteristic = null;
            mHotspotStateCharacteristic = null;
            mNotificationCharacteristic = null;
            mHotspotState=HOTSPOT_STATE_DISABLED;
        }
    }

    /**
     * Closes any open handle first, so at most one GATT client is held. The call is made from the
     * scan result, the connected-device reuse, error paths and the timeout timer.
     */
    private void connectGatt() {
        closeGatt();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (PermissionChecker.checkSelfPermission(DroidApiManager.getAppContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                Logger.logInfo(TAG, "BT permission not granted in connectGatt()");
                return;
            }
        }
        Logger.logInfo(TAG, "Bond state: " + mBLEDevice.getBondState());
        mExternalCameraConnectivityManager.deviceStatusChanged(ExternalCamera.ConnectionState.CONNECTING);
        // Requires mBLEDevice to be set already, by onScanResult or by the connected-device
        // lookup. autoConnect is false and the transport is forced to LE, and the outcome arrives
        // in onConnectionStateChange.
        mBluetoothGatt = mBLEDevice.connectGatt(AppInitMgr.appContext, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
    }

    private void notifyBluetoothDisabled() {
        mExternalCameraConnectivityManager.serviceStatusChanged(ExternalCamera.ConnectionState.DISCONNECTED, ExternalCamera.Reason.BLUETOOTH_DISABLED);
    }

    /**
     * Also closes the GATT link, so a caller that stops scanning loses any open connection as
     * well.
     */
    private void stopScanForDevices(boolean unregisterReceiver) {
        Logger.logInfo(TAG, "stopScanForDevices");
        if (unregisterReceiver) {
            mIsBroadcastReceiverRegistered = false;
            DroidApiManager.getAppContext().unregisterReceiver(broadcastReceiver);
        }
        closeGatt();
        if (mBLEScanner != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (PermissionChecker.checkSelfPermission(DroidApiManager.getAppContext(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                    Logger.logInfo(TAG, "BT Scan permission not granted in stopScanForDevices()");
                    return;
                }
            }
            // Buffered scan results are flushed to the callback before the scan is stopped.
            mBLEScanner.flushPendingScanResults(leScanCallback);
            mBLEScanner.stopScan(leScanCallback);
        }
    }

    /**
     * Public stop: it also unregisters the adapter receiver, so Bluetooth off/on no longer
     * restarts discovery. Call it only after scanForDevices has registered the receiver, because
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     */
    public void stopScanForDevices() {
        stopScanForDevices(true);
    }

    /**
     * The Wi-Fi handler is created here and reports to the same connectivity manager as this
     * handler.
     */
    public wgv300BleHandler(ExternalCameraConnectivityManager externalCameraConnectivityManager) {
        mExternalCameraConnectivityManager = externalCameraConnectivityManager;
        mWiFiHandler = new wgv300WifiHandler(externalCameraConnectivityManager);
        mBluetoothManager = (BluetoothManager)AppInitMgr.appContext.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /**
     * Entry point for discovery. It registers the adapter receiver once, then reuses a device
     * already linked over GATT or starts a filtered low-latency scan. If Bluetooth is off, it
     * reports the disabled reason instead.
     */
    public void scanForDevices() {
        Logger.logInfo(TAG, "scanForDevices");
        if (!mIsBroadcastReceiverRegistered) {
            mIsBroadcastReceiverRegistered = true;
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            DroidApiManager.getAppContext().registerReceiver(broadcastReceiver, filter);
        }
        if (mBluetoothManager != null) {
            BluetoothAdapter mBluetoothAdapter = mBluetoothManager.getAdapter();
            if (mBluetoothAdapter.isEnabled()) {
                // Cleared so a device from an earlier session is not reused. Only the lookup below
                // or a scan result sets it again.
                mBLEDevice = null;
                mExternalCameraConnectivityManager.serviceStatusChanged(ExternalCamera.ConnectionState.CONNECTING);
                ParcelUuid serviceParcelUuid = new ParcelUuid(wgv300BleCharacteristics.serviceUuid);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (PermissionChecker.checkSelfPermission(DroidApiManager.getAppContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        Logger.logInfo(TAG, "BT permission not granted in scanForDevices()");
                        return;
                    }
                }
                // Looks among devices the system already has GATT links to for one whose cached
                // UUIDs include the camera service. The first match is used and the scan is
                // skipped.
                List<BluetoothDevice> connectedDevices = mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
                if (connectedDevices.size()>0) {
                    for (BluetoothDevice device: connectedDevices) {
                        ParcelUuid[] supportedUUIDs = device.getUuids();
                        if (supportedUUIDs != null && Arrays.asList(supportedUUIDs).contains(serviceParcelUuid)) {
                            Logger.logInfo(TAG, "Found connected device: " + device.getName());
                            mBLEDevice = device;
                            break;
                        }
                        // Logged for every device that doesn't match, including ones whose UUIDs
                        // are known but lack the camera service.
                        Logger.logIfDetailedEnabled(TAG, "Failed to get supported UUIDs of paired device");
                    }
                }

                if (mBLEDevice != null) {
                    Logger.logInfo(TAG, "Device already paired so connect GATT");
                    mExternalCameraConnectivityManager.serviceStatusChanged(ExternalCamera.ConnectionState.CONNECTED);
                    connectGatt();
                } else {
                    // The scanner is fetched once and kept, so stopScanForDevices can stop the
                    // same scan.
                    if (mBLEScanner == null) {
                        mBLEScanner = mBluetoothAdapter.getBluetoothLeScanner();
                    }
                    Logger.logInfo(TAG, "Device is not found so start scan");
                    List<ScanFilter> filters = new ArrayList<ScanFilter>();
                    // Only advertisements carrying the camera service UUID reach onScanResult, so
                    // the first result can be connected without further checks.
                    ScanFilter scanFilter = new ScanFilter.Builder()
                            .setServiceUuid(serviceParcelUuid)
                            .build();
                    filters.add(scanFilter);
                    ScanSettings scanSettings = new ScanSettings.Builder()
                            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                            .build();
                    mBLEScanner.startScan(filters, scanSettings, leScanCallback);
                }
            } else {
                Logger.logIfDetailedEnabled(TAG, "bluetooth is not enabled");
                notifyBluetoothDisabled();
            }
        }
    }

    public void setWgv300EventListener(wgv300EventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     * Asks the camera to turn its hotspot on or off, or handles the Wi-Fi side directly when the
     * camera is already in the requested state. For example, ENABLED with enable=true just joins
     * the hotspot, while PENDING with enable=true writes {0x01}.
     */
    public void turnOnHotspot(boolean enable) {
        Logger.logInfo(TAG, "turnOnHotspot: " + enable);
        if (mHotspotState == HOTSPOT_STATE_ENABLED && enable) {
            Logger.logInfo(TAG, "Hotspot already turned on");
            mWiFiHandler.connectToHotspot(mBLEDevice.getAddress());
        } else if (mHotspotState == HOTSPOT_STATE_DISABLED && !enable){
            Logger.logInfo(TAG, "Hotspot already turned off");
            mWiFiHandler.disconnectFromHotspot();
        } else if (mConnectionRequestCharacteristic!=null) {
            // The request is a single byte: 0x01 turns the hotspot on and 0x00 turns it off.
            mConnectionRequestCharacteristic.setValue(enable ? new byte[] {0x01} : new byte[] {0x00});
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (PermissionChecker.checkSelfPermission(DroidApiManager.getAppContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    Logger.logInfo(TAG, "BT permission not granted in turnOnHotspot()");
                    return;
                }
            }
            // No timeout is armed for this write. The resulting state arrives as a hotspot-state
            // notification in onCharacteristicChanged.
            if (mBluetoothGatt.writeCharacteristic(mConnectionRequestCharacteristic)) {
                Logger.logInfo(TAG, "Hotspot state characteristic written");
            } else {
                Logger.error(TAG, "Failed to write hotspot state characteristic");
            }
        } else {
            Logger.error(TAG, "Hotspot state characteristic not found");
        }
    }
}
