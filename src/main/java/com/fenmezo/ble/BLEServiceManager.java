/*
 * Manages a single process-wide link to a bonded Bluetooth LE device and to BluetoothLeService.
 * initialize picks a bonded LE device, stores its address and sends a local "discovered"
 * broadcast. discoveryReceiver then binds the service, and serviceConnection registers the PTT
 * event receiver and asks the service to connect to the stored address. closeResources tears this
 * down: it closes GATT, sends a PTT-disconnected broadcast and removes the PTT receiver after a
 * 500 ms timer. setContext must be called before any of this, because every path uses the shared
 * context field.
 */
package com.fenmezo.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.fenmezo.audio.BluetoothHeadsetHandler;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;

import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class BLEServiceManager {
    /**
     * Created lazily by getInstance; callers must still supply a context through setContext.
     */
    public static BLEServiceManager instance;
    /**
     * Null until onServiceConnected casts the binder; cleared again by onServiceDisconnected and
     * releaseLeService.
     */
    public BluetoothLeService leService;
    /**
     * One receiver instance is registered and unregistered repeatedly, so each register in
     * onServiceConnected is preceded by an unregister.
     */
    public final BLEPTTEventReceiver pttEventReceiver = new BLEPTTEventReceiver();
    public boolean connected = false;
    public boolean active = false;
    public boolean floorHeld = false;
    /**
     * Written by initialize and read by onServiceConnected when the service connection arrives.
     */
    public String deviceAddress = null;
    public Context context = null;

    private static final String TAG = "BLEServiceManager";

    /**
     * Reacts only to the discovery action that initialize broadcasts, and starts the service
     * binding.
     */
    public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("com.fenmezo.ui.action.ble_device_discovered".equals(intent.getAction())) {
                // isServiceBound does not just test a flag: it calls bindLeService, so this line
                // issues the bind request itself.
                boolean isBinded = isServiceBound(BLEServiceManager.this);

                if (isBinded) {
                    Logger.logInfo(TAG, "BLE service binded = " + false);
                } else {
                    Logger.logInfo(TAG, "BLE service binding  ");
                    // Logging this value calls bindLeService a second time, so this branch issues
                    // a second bind request.
                    Logger.logInfo(TAG, "BLE service binded = " + isServiceBound(BLEServiceManager.this));
                }
            }
        }
    };

    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            try {
                // A binder of another type throws ClassCastException, which is only logged;
                // leService then keeps its previous value.
                leService = ((BluetoothLeService.LocalBinder) service).getService();

                // A failed initialize is only logged, and the code below still registers the
                // receiver and may call connect.
                if (!leService.initialize()) {
                    Log.e(TAG, "Unable to initialize Bluetooth");
                }
            } catch (ClassCastException ex) {
                Logger.logInfo(TAG, ex.getMessage());
            }
            // This registers the PTT receiver on every connection, even when the binder cast above
            // failed. A registration the cancelled close timer left in place is removed first.
            cancelCloseBleTimer();
            PocBroadcastManagerUtils.unregisterLocalReceiver(getContext(BLEServiceManager.this),
                    getPttEventReceiver(BLEServiceManager.this));
            PocBroadcastManagerUtils.registerLocalReceiver(getContext(BLEServiceManager.this),
                    getPttEventReceiver(BLEServiceManager.this), getPttIntentFilter());
            // Automatically connects to the device upon successful start-up initialization.
            if (getDeviceAddress() != null && getLeService(BLEServiceManager.this) != null) {
                Logger.logInfo(TAG, "..onServiceConnected Called...");
                // The connect result is only logged; success or failure is expected to arrive
                // through the PTT broadcasts.
                final boolean result = getLeService(BLEServiceManager.this).connect(getDeviceAddress());
                Logger.logInfo(TAG, "Connect request result=" + result);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Cleared before unregistering, so that an exception in the unregister step still
            // leaves no stale service reference.
            leService = null;

            try {
                Logger.logInfo(TAG, "Service Disonnected...");
                PocBroadcastManagerUtils.unregisterLocalReceiver(getContext(BLEServiceManager.this),
                        getPttEventReceiver(BLEServiceManager.this));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    public static BLEServiceManager getInstance() {

        if (instance == null) {
            instance = new BLEServiceManager();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void sendBroadcastAction(String action) {
        Logger.logInfo(TAG, "Broadcasting intent after device discovered ");
        Intent intent = new Intent(action);

        PocBroadcastManagerUtils.sendLocalBroadcast(context, intent);

        Logger.logInfo(TAG, "Broadcasted intent after device discovered ");
    }

    // Filter for BLE PTT events
    public static IntentFilter createPttIntentFilter() {
        // Lists the four actions pttEventReceiver is registered for, including the disconnected
        // action that closeResources broadcasts.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fenmezo.ui.action.ble_ptt_connected");
        intentFilter.addAction("com.fenmezo.ui.action.ble_ptt_disconnected");
        intentFilter.addAction("com.fenmezo.ui.action.ble_ptt_button");
        intentFilter.addAction("com.fenmezo.ui.action.ble_sos_button");
        return intentFilter;
    }

    // Filter for BLE device discovery
    public static IntentFilter createDiscoveryIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // This is the only action that discoveryReceiver acts on.
        intentFilter.addAction("com.fenmezo.ui.action.ble_device_discovered");
        return intentFilter;
    }

    /**
     * Any exception while building the intent or binding is printed and reported as false.
     */
    public final boolean bindLeService() {
        try {
            Intent gattServiceIntent = new Intent(context, BluetoothLeService.class);
            // BIND_AUTO_CREATE creates the service if needed. A true result only means the bind
            // was requested; the service arrives later through
            // serviceConnection.onServiceConnected.
            return context.bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Connect BLE on Login Success
    public void initialize() {

        Context context = this.context;
        BluetoothAdapter adapter = BluetoothHeadsetHandler.getInstance(context).getBluetoothAdapter();

        // 0 is PackageManager.PERMISSION_GRANTED. On Android 12 and later, without BLUETOOTH_CONNECT
        // the bonded devices cannot be read, so nothing is connected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") != 0) {
            Logger.logInfo(TAG, "BT permission not granted in connectBLEOnLogin()");
            return;
        }
        // Only bonded devices are considered; an empty set leaves the address, receiver and
        // broadcast untouched.
        Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
        Iterator<BluetoothDevice> iterator = pairedDevices.iterator();
        BluetoothDevice bluetoothdevice = null;
        while (iterator.hasNext()) {
            String deviceName = null;
            int deviceType = 0;
            bluetoothdevice = iterator.next();
            if (bluetoothdevice != null) {
                deviceType = bluetoothdevice.getType();
                deviceName = bluetoothdevice.getName();
            }
            if ((bluetoothdevice != null)
                    && (deviceType == 2)){
                Logger.logInfo(TAG,"After Login Success connected BLE device name = " + deviceName);
                // Devices that DeviceSpecificConfiguration flags are passed over without touching
                // the stored address.
                if (DeviceSpecificConfiguration.isSpenDevice(deviceName, deviceType)) {
                    continue;
                } else {
                    if (DeviceSpecificConfiguration.isGattAndAudioRouting(deviceName, deviceType)) {
                        continue;
                    }
                    // Every device that qualifies overwrites the name and address. With two
                    // matches, onServiceConnected connects to whichever address is stored when it
                    // runs.
                    GlobalSettingsAgent.connectedBleDeviceName = deviceName;
                    setDeviceAddress(bluetoothdevice.getAddress());
                    // Unregistering first keeps discoveryReceiver from being registered twice when
                    // several devices qualify.
                    unregisterDiscoveryReceiver();
                    registerDiscoveryReceiver();
                    // This broadcast reaches discoveryReceiver, which triggers the bind. If
                    // registerDiscoveryReceiver skipped registration, no bind follows from here.
                    sendBroadcastAction("com.fenmezo.ui.action.ble_device_discovered");
                }
            }
        }
    }

    /**
     * Replaced on each startBleCloseTimer; cancelCloseBleTimer uses them to stop a pending
     * unregister when the service reconnects.
     */
    public Timer bleCloseTimer = null;
    public TimerTask closeTimerTask = null;
    /**
     * A one-shot 500 ms countdown; each tick is logged. When it finishes, the PTT receiver is
     * unregistered, as bleCloseTimerTask also does.
     */
    public final CountDownTimer unregReceiverTimer = new CountDownTimer(500, 500) {
        public void onTick(long millisUntilFinished) {
            Logger.logInfo(TAG, "--------- onTick unRegBLEPTTRcvrTimer--------" + millisUntilFinished);
        }

        public void onFinish() {
            Logger.logInfo(TAG, "--------- onFinish unRegBLEPTTRcvrTimer ---------");
            PocBroadcastManagerUtils.unregisterLocalReceiver(getContext(BLEServiceManager.this),
                    getPttEventReceiver(BLEServiceManager.this));
        }
    };

    public void closeResources() {
        // Cleared first, so isActive reports false even if a later step throws.
        active = false;

        // release GATT LeService
        try {
            // Closes GATT before the service is stopped and unbound below.
            releaseLeService();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // unregister GATT receiver
        unregisterDiscoveryReceiver();

        try {
            // The PTT receiver is still registered here. The 500 ms timer started next removes it
            // later, giving it time to get this disconnected broadcast.
            sendBroadcastAction("com.fenmezo.ui.action.ble_ptt_disconnected");
            Logger.logInfo(TAG, "closeResource calling setBleCloseTimer");
            startBleCloseTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Intent gattServiceIntent = new Intent(context, BluetoothLeService.class);
            // Stopping alone does not end a service that is still bound, so the unbind below
            // follows.
            context.stopService(gattServiceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // unbindService runs only when a new bind succeeds, so the call always has a binding
            // to release. Otherwise the unbind is skipped.
            if (bindLeService()) {
                Logger.logInfo(TAG, "closeResource calling unRegBLEPTTRcvrTimer unbindService invoked....");
                context.unbindService(serviceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void releaseLeService() {
        // leService is nulled even when closeGattSafely throws, so a second call does nothing.
        if (leService != null) {
            try {
                leService.closeGattSafely();
            } catch (Exception e) {
                e.printStackTrace();
            }
            leService = null;
        }
    }

    /**
     * Static accessors take the manager explicitly; the anonymous callbacks pass
     * BLEServiceManager.this.
     */
    public static BluetoothLeService getLeService(BLEServiceManager manager) {
        return manager.leService;
    }

    public static BluetoothLeService setLeService(BLEServiceManager manager, BluetoothLeService mLeService) {
        manager.leService = mLeService;
        return mLeService;
    }

    public static Context getContext(BLEServiceManager manager) {
        return manager.context;
    }

    public static IntentFilter getPttIntentFilter(){
        return createPttIntentFilter();
    }

    /**
     * Returns the result of a new bind request, not the current binding state, so each call binds
     * again.
     */
    public static boolean isServiceBound(BLEServiceManager manager) {
        return manager.bindLeService();
    }

    public static BLEPTTEventReceiver getPttEventReceiver(BLEServiceManager manager){
        return manager.pttEventReceiver;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String address) {
        this.deviceAddress = address;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Set while the BLE PTT button holds the floor, so a link loss can release it.
     */
    public boolean isFloorHeld() {
        return floorHeld;
    }

    public void setFloorHeld(boolean floorHeld) {
        this.floorHeld = floorHeld;
    }

    public void registerDiscoveryReceiver() {
        String model = android.os.Build.MODEL;
        // On a model whose name contains this string, the receiver is not registered, so the
        // discovery broadcast does not lead to a bind.
        if (!model.contains("MSLB-MKZ")) {
            PocBroadcastManagerUtils.registerLocalReceiver(context, discoveryReceiver, BLEServiceManager.createDiscoveryIntentFilter());
            GlobalSettingsAgent.getInstance().setBleReceiverRegistered(true);
        } else {
            Logger.logInfo(TAG, "---------Not registering for Gatt - MKNZ");
        }
    }

    public void unregisterDiscoveryReceiver() {
        // unregister receiver
        try {
            // Failures are only logged, so initialize and closeResources can call this when
            // nothing is registered.
            PocBroadcastManagerUtils.unregisterLocalReceiver(context, discoveryReceiver);
        } catch (Exception ex) {
            Logger.logInfo(TAG, "Exception thrown while unregistering GATT receiver ex= " + ex.toString());
        }
    }


    public void startBleCloseTimer(){
        Logger.logInfo(TAG, "invoking cancelBleCloseTimer on previous timers");
        // Stops an earlier close that is still pending, so that two tasks are never queued at
        // once.
        cancelCloseBleTimer();
        Logger.logInfo(TAG, "new bleCloseTimer started...");
        // A new Timer is needed because a cancelled Timer cannot schedule again.
        bleCloseTimer = new Timer();
        closeTimerTask = new bleCloseTimerTask();
        // Runs once after 500 ms on the Timer's own thread, not on the main thread.
        bleCloseTimer.schedule(closeTimerTask, 500);
    }

    public void cancelCloseBleTimer() {
        // The fields are not nulled after cancelling, so later calls cancel the same objects
        // again, which has no further effect.
        if (bleCloseTimer != null && closeTimerTask != null) {
            Logger.logInfo(TAG, "cancelBleTimer bleTimer is not null bleTimerTask canceled");
            // This cancels the pending task and its Timer before the next start replaces them.
            closeTimerTask.cancel();
            bleCloseTimer.cancel();
        } else {
            Logger.logInfo(TAG, "bleTimer is null");
        }
    }


    /**
     * Unregisters the PTT receiver when the close delay expires, unless onServiceConnected cancels
     * it first through cancelCloseBleTimer.
     */
    public class bleCloseTimerTask extends TimerTask {

        private bleCloseTimerTask() {
        }

        @Override
        public void run() {
            try {
                Logger.logInfo(TAG, "bleCloseTimerTask :: expired...");
                // Exceptions are caught here, so a failed unregister does not end the Timer thread
                // with an uncaught error.
                PocBroadcastManagerUtils.unregisterLocalReceiver(getContext(BLEServiceManager.this),
                        getPttEventReceiver(BLEServiceManager.this));
            } catch (Exception e) {
                Logger.logInfo(TAG, "CountDownTimer :: bleCloseTimerTask Exception...");
                e.printStackTrace();
            }
        }
    }
}
