/*
 * Runs an Android service that connects to a Bluetooth LE device, looks for one of the known GATT
 * services, reads the known characteristics and turns their notifications into local broadcasts.
 * connect opens a GATT client with gattCallback. A connected state starts service discovery. A
 * matched service starts a background thread that reads each known characteristic 2.5 seconds
 * apart, each successful read turns on notifications for that characteristic, and each later
 * notification is sent through broadcastUpdate as an SOS or PTT action. mBluetoothGatt is the
 * client handle shared by the callback and the connect and close methods, and initialize must
 * succeed before connect will run.
 */
package com.fenmezo.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.fenmezo.platform.APIAgent;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.UUID;

public class BluetoothLeService extends Service {
    public final BLEPTTEventReceiver pttEventReceiver = new BLEPTTEventReceiver();
    /**
     * Fetched once by initialize and cached; bluetoothAdapter is read from it again each time
     * initialize runs.
     */
    public BluetoothManager bluetoothManager;
    /**
     * Null until initialize succeeds; connect and setNotificationForCharacteristic refuse to work
     * while it is null.
     */
    public BluetoothAdapter bluetoothAdapter;


    /**
     * Known GATT service UUIDs. onServicesDiscovered compares them with equalsIgnoreCase against
     * UUID.toString(), so the entries written in upper case still match.
     */
    public static final String[] SERVICE_UUIDS = {
            "89A8591D-BB19-485B-9F59-58492BC33E24",
            "032889a0-5cc1-11e5-bfac-0002a5d5c51b",
            "8925D23D-03E4-4447-826C-418DADC7F483",
    };

    /**
     * Characteristics read after a service match and then enabled for notifications. They are
     * parsed with UUID.fromString and compared as UUID objects, so letter case does not matter.
     * The first entry is also the one onCharacteristicChanged sends as the SOS action.
     */
    public static final String[] CHARACTERISTIC_UUIDS = {
            "891899C0-CABF-4F9D-BF57-B04030E8AD63",
            "894C8042-E841-461C-A5C9-5A73D25DB08E",
            "192707e0-5cc1-11e5-b199-0002a5d5c51b",

            "14C56166-6888-4089-B0CE-269D098FE528",
    };


    /**
     * Within this class these names are only logged, by printBleArrayList.
     */
    public static final String[] DEVICE_NAME = {
            "B-FENMEZO",
            "M-FENMEZO",
            "K-FENMEZO"
    };

    /**
     * Address last passed to connect. When it matches the requested address and mBluetoothGatt is
     * still set, connect reuses the existing client instead of opening a new one.
     */
    public String mBluetoothDeviceAddress;
    /**
     * Current GATT client, created by connect and set back to null by closeBTGatt. The callback
     * and the notification setup use this field rather than the gatt argument they receive.
     */
    public BluetoothGatt mBluetoothGatt;

    /**
     * The same binder is returned on every bind, so bound callers reach this instance through
     * getService.
     */
    public final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    /*
     * Implements callback methods for GATT events that the app cares about. For
     * example,connection change and services discovered.
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        /**
         * This method will get called once gatt.discoverServices() method get
         * completely
         **/

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            try {

                final BluetoothGatt finalgatt;
                // One-element array so the reader thread below can also write the counter. The
                // counter grows by one for each mismatch between a discovered and a known service
                // and is reset to 0 on a match.
                final int[] serviceindex = {0};
                finalgatt = gatt;

                // A failed discovery asks the manager to release the BLE resources and returns
                // without matching anything.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    BLEServiceManager.getInstance().closeResources();
                    Logger.log("com.fenmezo.ble.BluetoothLeService", "onServicesDiscovered received: " + status);
                    return;
                }

                for (BluetoothGattService s : gatt.getServices()) {
                    final BluetoothGattService service = s;
                    Logger.log("com.fenmezo.ble.BluetoothLeService", "Service: " + service.getUuid());
                    // Each discovered service is compared with every known UUID until one matches,
                    // and each failed comparison adds one to the counter.
                    for (String servicestring : getBleSeviceArray()) {
                        if (servicestring.equalsIgnoreCase(service.getUuid().toString())) {
                            Logger.log("com.fenmezo.ble.BluetoothLeService", "Service Connected.. " + servicestring);
                            broadcastUpdate("com.fenmezo.ui.action.ble_ptt_connected", null);
                            serviceindex[0] = 0;

                            // Reads run on a new thread, so the 2500 ms pauses between them happen
                            // outside this callback, which returns right after starting the
                            // thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Logger.log("com.fenmezo.ble.BluetoothLeService", "AINA Start of For loop Entry:->");
                                        for (String charestring : getBleCharactersticsArray()) {

                                            try {
                                                Logger.log("com.fenmezo.ble.BluetoothLeService", "AINA Reading Character after 2500 mill :->" + charestring);
                                                // Without BLUETOOTH_CONNECT on Android 12 and later,
                                                // the whole read loop ends, not just the current
                                                // characteristic.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(APIAgent.getInstance().getContext(), "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                                                    Logger.log("com.fenmezo.ble.BluetoothLeService", "BT permission not granted in onServicesDiscovered()");
                                                    return;
                                                }
                                                // Each known UUID is looked up in the matched
                                                // service. If this step throws a
                                                // NullPointerException, the handler below moves on
                                                // to the next UUID and skips the pause.
                                                boolean gattStatus = finalgatt.readCharacteristic(service.getCharacteristic(UUID.fromString(charestring)));

                                                if (gattStatus) {
                                                    Logger.log("com.fenmezo.ble.BluetoothLeService", "AINA gattStatus read  characterstics Success for:: > " + charestring);
                                                    serviceindex[0] = 0;
                                                } else {
                                                    Logger.log("com.fenmezo.ble.BluetoothLeService", "AINA gattStatus failure for characterstics :: " + charestring);
                                                    // A rejected read sets the shared counter to
                                                    // discovered services times known services, the same
                                                    // value the outer check treats as no match. For
                                                    // example, with 2 discovered services and 3 known
                                                    // UUIDs the counter becomes 6.
                                                    serviceindex[0] = finalgatt.getServices().size() * getBleSeviceArray().length;

                                                }
                                                // The pause spaces the reads out; the result of each
                                                // read arrives later in onCharacteristicRead.
                                                Thread.sleep(2500);
                                                Logger.log("com.fenmezo.ble.BluetoothLeService", "AINA =>  sleeping thread for 2500 after read of > :" + charestring);

                                            } catch (NullPointerException e) {
                                                continue;
                                            }
                                        }
                                        Logger.log("com.fenmezo.ble.BluetoothLeService", "AINA END  of For loop EXITED:->");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                            Logger.log("com.fenmezo.ble.BluetoothLeService", "Read Charecteristics " + "");

                            // Only the first known UUID that matches a discovered service starts a
                            // reader thread. The break leaves the inner loop, and the outer loop
                            // goes on to the next discovered service.
                            break;
                        } else {
                            serviceindex[0]++;
                            Logger.log("com.fenmezo.ble.BluetoothLeService", "Service is not matched...");
                        }
                    }
                }
                // Worked example with 2 discovered services and 3 known UUIDs: if none match, each
                // service adds 3, giving 6, which equals 3 × 2, so the resources are closed. If
                // the second service matches its first known UUID, the counter goes to 3 and then
                // back to 0, so the check fails and the method returns.
                Logger.log("com.fenmezo.ble.BluetoothLeService", "bleSeviceArray.length is:== " + getBleSeviceArray().length);
                Logger.log("com.fenmezo.ble.BluetoothLeService", "gatt.getServices().size() is:== " + gatt.getServices().size());
                // No known service matched any discovered service
                if (serviceindex[0] == getBleSeviceArray().length * gatt.getServices().size()) {
                    serviceindex[0] = 0;
                    BLEServiceManager.getInstance().closeResources();
                } else {
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // A successful read of a known characteristic turns on its notifications. Failed reads and
        // unknown UUIDs are ignored, so no notification is set up for them.
        @Override
        public void onCharacteristicRead(final BluetoothGatt gatt,
                                         final BluetoothGattCharacteristic characteristic, int status) {
            Logger.log("com.fenmezo.ble.BluetoothLeService", "onCharacteristicRead()>>> ");
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger.log("com.fenmezo.ble.BluetoothLeService", "onCharacteristicRead()>>> BluetoothGatt.GATT_SUCCESS ");
                for (String charestring : getBleCharactersticsArray()) {
                    UUID uuid = UUID.fromString(charestring);
                    if (uuid != null) {
                        if (uuid.equals(characteristic.getUuid())) {
                            setNotificationForCharacteristic(characteristic, true);
                            Logger.log("com.fenmezo.ble.BluetoothLeService", "onCharacteristicRead()>>> CharacteristicNotification set ");
                        }
                    }
                }
            }

        }

        // Enables or disables local notification delivery for the characteristic and, for known
        // UUIDs, writes the descriptor that asks the device to notify. It works on mBluetoothGatt
        // rather than a callback argument, so it does nothing after closeBTGatt has cleared the
        // client.
        public final void setNotificationForCharacteristic(BluetoothGattCharacteristic characteristic, boolean enabled) {
            if (bluetoothAdapter == null || mBluetoothGatt == null) {
                Logger.log("com.fenmezo.ble.BluetoothLeService", "BluetoothAdapter not initialized");
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(APIAgent.getInstance().getContext(), "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                Logger.log("com.fenmezo.ble.BluetoothLeService", "BT permission not granted in setCharacteristicNotification()");
                return;
            }
            mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
            for (String charestring : getBleCharactersticsArray()) {
                UUID uuid = UUID.fromString(charestring);
                if (uuid != null) {
                    if (uuid.equals(characteristic.getUuid())) {
                        Logger.log("com.fenmezo.ble.BluetoothLeService", "Characterstics from BLE Connected.. " + charestring);
                        // The descriptor is fetched by a fixed UUID and given
                        // ENABLE_NOTIFICATION_VALUE. writeDescriptor only starts the write, and
                        // its outcome is not checked here.
                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        mBluetoothGatt.writeDescriptor(descriptor);
                    }
                }
            }
        }

        // Called when the device notifies a changed characteristic value
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Logger.log("com.fenmezo.ble.BluetoothLeService", "AINA onCharacteristicChanged()> UUID>>" + UUID.fromString(characteristic.getUuid().toString()));
            try {
                // The characteristic matching the first entry of CHARACTERISTIC_UUIDS goes out as
                // the SOS action. Every other notifying characteristic, known or not, goes out as
                // the PTT action. Both carry the first value byte, added by broadcastUpdate.
                UUID sosUuid = UUID.fromString("891899C0-CABF-4F9D-BF57-B04030E8AD63");
                UUID.fromString("14C56166-6888-4089-B0CE-269D098FE528");
                if (sosUuid != null && sosUuid.equals(characteristic.getUuid())) {
                    Logger.log("com.fenmezo.ble.BluetoothLeService", "AINA onCharacteristicChanged()>>> SOS_CHARACTERISTICS_FENMEZO ");
                    broadcastUpdate("com.fenmezo.ui.action.ble_sos_button", characteristic);
                } else {
                    Logger.log("com.fenmezo.ble.BluetoothLeService", " onCharacteristicChanged()>>> PTT_CHARACTERISTICS_FENMEZO ");
                    broadcastUpdate("com.fenmezo.ui.action.ble_ptt_button", characteristic);
                }
                Logger.log("com.fenmezo.ble.BluetoothLeService", "AINA onCharacteristicChanged()>>> characteristic broadcasted ");
            } catch (Exception e) {
                // Any exception while building or sending the broadcast is logged, and that
                // notification is dropped.
                Logger.log("com.fenmezo.ble.BluetoothLeService", "AINA onCharacteristicChanged()>>> Exception in characteristic broadcasted ");
            }
        }

        /**
         * When device connect or disconnect we get these callback
         **/

        // When device connected here onConnectionStateChange method will
        // get called with newstate is BluetoothProfile.STATE_CONNECTED
        // When device disconnected here onConnectionStateChange method will
        // get called with newState is BluetoothProfile.STATE_DISCONNECTED

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {

            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Logger.log("com.fenmezo.ble.BluetoothLeService", "Connected to GATT server, and trying to discover service");

                // Discovery runs on the mBluetoothGatt field, not on the gatt argument. When the
                // field is null, the manager's closeResources and initialize are called first.
                if (mBluetoothGatt == null) {
                    try {
                        BLEServiceManager.getInstance().closeResources();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    BLEServiceManager.getInstance().initialize();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(APIAgent.getInstance().getContext(), "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                    Logger.log("com.fenmezo.ble.BluetoothLeService", "BT permission not granted in onConnectionStateChange()");
                    return;
                }

                // discoverServices is called inside the log message, so this logging line is what
                // starts discovery; the result arrives in onServicesDiscovered.
                Logger.log("com.fenmezo.ble.BluetoothLeService", "Attempting to start service discovery:" + mBluetoothGatt.discoverServices());


            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A disconnect is acted on only when GlobalSettingsAgent.bleState is 2; otherwise
                // the event is ignored and the client stays open.
                if (GlobalSettingsAgent.bleState == 2) {
                    Logger.log("com.fenmezo.ble.BluetoothLeService", "Disconnected from GATT server" + ",trying to close Gatt connection.");
                    broadcastUpdate("com.fenmezo.ui.action.ble_ptt_disconnected", null);
                    // Listeners get the disconnected broadcast before the client is closed and the
                    // manager releases its resources. A failure during the release is logged and
                    // does not skip the 200 ms pause that follows.
                    closeGattSafely();
                    try {
                        Logger.log("com.fenmezo.ble.BluetoothLeService", "Trying to close all BLE resources");
                        BLEServiceManager.getInstance().closeResources();
                        Logger.log("com.fenmezo.ble.BluetoothLeService", "Closed all BLE resources");
                    } catch (Exception e) {
                        Logger.log("com.fenmezo.ble.BluetoothLeService", "exception on attempting to close resources excep:" + e.toString());
                        e.printStackTrace();
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    };


    /**
     * Looks up a public no-argument method named refresh on the client's runtime class by
     * reflection and returns its Boolean result. Any failure is logged and reported as false,
     * including a missing method or a null gatt.
     */
    public final boolean refreshDeviceCache(BluetoothGatt gatt) {
        try {
            BluetoothGatt localBluetoothGatt = gatt;
            Method localMethod = localBluetoothGatt.getClass().getMethod("refresh", new Class[0]);
            if (localMethod != null) {
                return ((Boolean) localMethod.invoke(localBluetoothGatt, new Object[0])).booleanValue();
            }
        } catch (Exception localException) {
            Logger.log("com.fenmezo.ble.BluetoothLeService", "An exception occured while refreshing device");
        }
        return false;
    }

    /**
     * Returns the static array itself rather than a copy.
     */
    public static String[] getBleSeviceArray() {
        return SERVICE_UUIDS;
    }

    /**
     * Returns the static array itself rather than a copy.
     */
    public static String[] getBleCharactersticsArray() {
        return CHARACTERISTIC_UUIDS;
    }

    /**
     * Builds an Intent for the action. When a characteristic has at least one value byte, its
     * first byte is added as an int extra. Java bytes are signed, so 0x01 becomes 1 and 0xFF
     * becomes -1. With a null characteristic or an empty value, the intent is sent without the
     * extra. Delivery is a local broadcast through PocBroadcastManagerUtils.
     */
    public final void broadcastUpdate(final String action, BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);

        if (characteristic != null) {
            byte[] data = characteristic.getValue();
            if (data != null && data.length > 0) {
                intent.putExtra("com.fenmezo.ui.extra.ble_ptt_data", (int) data[0]);
                Logger.log("com.fenmezo.ble.BluetoothLeService", "Data to be broadcast from BLE device is " + (int) data[0]);
            }
        }
        Logger.log("com.fenmezo.ble.BluetoothLeService", "broadcastUpdate()>>> Broadcasting Intent action = " + action);
        PocBroadcastManagerUtils.sendLocalBroadcast(getApplicationContext(), intent);
    }

    /**
     * When all clients have unbound, the GATT client is closed; a service started through
     * initService can keep running after that.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        closeBTGatt();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Exceptions from the superclass teardown are logged instead of thrown.
        try {
            super.onDestroy();
            Logger.log("com.fenmezo.ble.BluetoothLeService", "--------------- BlutoothLEService onDestroy ------------");
        } catch (Exception e) {
            Logger.log("com.fenmezo.ble.BluetoothLeService", "---------------Exception thrown while destroying BLE service------------" + e.toString());
        }
    }

    /**
     * Initializes a reference to the local Bluetooth adapter.
     *
     * @return Return true if the initialization is successful.
     */
    public boolean initialize() {
        // The manager is fetched once and cached, while the adapter is read from it on every call.
        // A false result means one of the two could not be obtained.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Logger.log("com.fenmezo.ble.BluetoothLeService", "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Logger.log("com.fenmezo.ble.BluetoothLeService", "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    /**
     * Connects to the GATT server hosted on the Bluetooth LE device.
     *
     * @param address The device address of the destination device.
     * @return Return true if the connection is initiated successfully. The
     * connection result is reported asynchronously through the
     * {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     * callback.
     */
    public boolean connect(final String address) {
        // connect needs initialize to have set the adapter first, and it refuses a null address.
        if (bluetoothAdapter == null || address == null) {
            Logger.log("com.fenmezo.ble.BluetoothLeService", "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // Previously connected device. Try to reconnect.
        if (mBluetoothDeviceAddress != null && address.equals(mBluetoothDeviceAddress)
                && mBluetoothGatt != null) {
            Logger.log("com.fenmezo.ble.BluetoothLeService", "Trying to use an existing mBluetoothGatt for connection.");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(APIAgent.getInstance().getContext(), "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                Logger.log("com.fenmezo.ble.BluetoothLeService", "BT permission not granted in connect()");
                return false;
            }
            // Returns what the existing client's connect reports; the actual connection result
            // arrives later in onConnectionStateChange.
            if (mBluetoothGatt.connect()) {
                return true;
            } else {
                return false;
            }
        }

        final BluetoothDevice device = bluetoothAdapter
                .getRemoteDevice(address);
        if (device == null) {
            Logger.log("com.fenmezo.ble.BluetoothLeService", "Device not found.  Unable to connect.");
            return false;
        }

        // We want to directly connect to the device, so we are setting the
        // autoConnect
        // parameter to false.
        closeBTGatt();
        // Any previous client has just been disconnected and closed, and the new one replaces it.
        // TRANSPORT_LE asks for an LE link even when the device also supports classic Bluetooth.
        mBluetoothGatt = device.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        // The cache refresh runs right after connectGatt, before the connection is up, and its
        // result is ignored.
        refreshDeviceCache(mBluetoothGatt);
        Logger.log("com.fenmezo.ble.BluetoothLeService", "Trying to create a new connection.");
        // The address is stored only after the new client exists, so a later connect with the same
        // address takes the reuse path above.
        mBluetoothDeviceAddress = address;
        return true;
    }

    /**
     * Starts the service; BLEServiceManager.closeResources stops it again.
     */
    public static void initService() {
        // Uses the context held by APIAgent. Starting the service, rather than only binding to it,
        // keeps it running after its clients unbind.
        Context context = APIAgent.getInstance().getContext();
        context.startService(new Intent(context, BluetoothLeService.class));
    }

    /**
     * Logs the device names as plain text, but each service and characteristic UUID string as
     * Base64 of its UTF-8 bytes. Java always supports UTF-8, so the catch blocks only print a
     * stack trace if the encoding lookup ever fails.
     */
    public static void printBleArrayList() {
        Logger.log("", "......................................................................................");

        Logger.log("", "................. Names.........................");
        for (int i = 0; i < DEVICE_NAME.length; i++) {
            Logger.log("", " " + DEVICE_NAME[i]);
        }
        Logger.log("", "................. Service .........................");
        for (int i = 0; i < SERVICE_UUIDS.length; i++) {
            try {
                Logger.log("", " " + Base64.encodeToString(SERVICE_UUIDS[i].getBytes("UTF-8"), Base64.DEFAULT));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        Logger.log("", ".................Characterstics .........................");
        for (int i = 0; i < CHARACTERISTIC_UUIDS.length; i++) {
            try {
                Logger.log("", " " + Base64.encodeToString(CHARACTERISTIC_UUIDS[i].getBytes("UTF-8"), Base64.DEFAULT));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Logger.log("", "......................................................................................");

    }

    /**
     * Closes the GATT connection if the adapter and the GATT client are available.
     */
    public void closeGattSafely() {
        // Unlike closeBTGatt, this also requires an initialized adapter. Without one the client is
        // left open, and any exception from closing is printed rather than thrown.
        if (bluetoothAdapter == null || mBluetoothGatt == null) {
            Logger.log("com.fenmezo.ble.BluetoothLeService", "BluetoothAdapter not initialized");
            return;
        }
        try {
            closeBTGatt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After using a given BLE device, the app must call this method to ensure
     * resources are released properly.
     */
    public void closeBTGatt() {
        // Disconnects and then closes the client. close sits in a finally block, so it runs even
        // when disconnect throws or the permission check returns early. Exceptions from each step
        // are printed rather than rethrown. When the method runs to the end, the field is cleared,
        // so connect and the callbacks see no client.
        if (mBluetoothGatt == null) {
            return;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(APIAgent.getInstance().getContext(), "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                Logger.log("com.fenmezo.ble.BluetoothLeService", "BT permission not granted in closeBTGatt()");
                return;
            }

            mBluetoothGatt.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mBluetoothGatt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mBluetoothGatt = null;
    }
}
