/*
 * Turns Bluetooth headset-profile, ACL link and adapter broadcasts into one connected or
 * disconnected headset state. onReceive first filters on the device extra (permission check,
 * isSpenDevice), then runs one of two handler sets chosen by
 * DeviceSpecificConfiguration.useDeviceSpecificBluetoothHandling. Connect events push true to
 * DroidApiManager.setBluetoothHeadsetState and AudioChannelModeController. When Bluetooth routing
 * is enabled, they also refresh PocCallAudioRoutingUtils and notify the static observer.
 * Disconnect events clear the device fields in GlobalSettingsAgent, then ask
 * isBluetoothHeadsetConnected whether the headset profile still has a connection, so losing one
 * device while another stays connected still reports connected.
 */
package com.fenmezo.ui.receivers;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.fenmezo.audio.AudioChannelModeController;
import com.fenmezo.audio.BluetoothHeadsetHandler;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.EnumBluetoothHeadsetState;
import com.fenmezo.platform.IBluetoothHeadsetStateObserver;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

public class BluetoothHeadsetStateReceiver extends BroadcastReceiver {
    /**
     * Static, so whichever receiver instance gets a broadcast reaches the same listener. Null
     * means nobody listens; every notification in onReceive is null-checked, so broadcasts still
     * update the headset state without an observer.
     */
    public static IBluetoothHeadsetStateObserver observer;

    /**
     * Clearing stops only the notifications; later broadcasts still update DroidApiManager, the
     * audio mode and the routing.
     */
    public static void clearObserver() {
        if (observer != null) {
            observer = null;
        }
    }

    /**
     * Replaces any observer already set, so only one listener is registered at a time.
     */
    public static void setObserver(IBluetoothHeadsetStateObserver observer) {
        BluetoothHeadsetStateReceiver.observer = observer;
    }

    /**
     * Returns true only when the permission is granted where the release has it, the adapter exists and is enabled, and the
     * HEADSET profile reports STATE_CONNECTED. The disconnect paths use it to see whether some
     * headset is still connected.
     */
    public static boolean isBluetoothHeadsetConnected(Context context) {
        BluetoothAdapter bluetoothAdapter = BluetoothHeadsetHandler.getInstance(context).getBluetoothAdapter();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            Logger.logInfo("com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver", "BT permission not granted in isBluetoothHeadsetConnected()");
            return false;
        }
        // The adapter null check comes first, so isEnabled is never called on null.
        // getProfileConnectionState reports the HEADSET profile as a whole, so this is true if any
        // headset is connected, not only the device named in the current broadcast.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled() &&
                bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
    }

    @Override
    public void onReceive (Context context, Intent intent){
        try {
            BluetoothDevice bluetoothDevice;
            // These defaults remain when the broadcast carries no device, as with adapter state
            // broadcasts: the name stays null and the type stays -1, and those are the values the
            // handlers below pass to setBluetoothHeadsetState.
            String bondedDeviceName = null;
            String action = intent.getAction();
            int bondedDeviceType = -1;
            Logger.logInfo("com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver","----- onReceive() >> action: "+ action+"-----");
            bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (bluetoothDevice != null) {
                // This check is reached only when a device is present. Without BLUETOOTH_CONNECT
                // on Android 12 and later, the broadcast is dropped before getName or getType is
                // called and before any state changes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    Logger.logInfo("com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver", "BT permission not granted in onReceive()");
                    return;
                }
                bondedDeviceName = bluetoothDevice.getName();
                bondedDeviceType = bluetoothDevice.getType();
                // Devices matched by isSpenDevice are dropped before their type is stored, so they
                // never affect the headset state, the global device type or the routing.
                if (DeviceSpecificConfiguration.isSpenDevice(bondedDeviceName, bondedDeviceType)) {
                    Logger.logInfo("com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver", "Since BT is Spen ignoring it");
                    return;
                }
                // The type is stored globally before the action is examined. The disconnect
                // branches below reset it to -1, so after a disconnect the global holds -1 even
                // though the event's device had a type.
                GlobalSettingsAgent.btDeviceType = bondedDeviceType;
            }
            Logger.logInfo("com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver", "bondedDeviceName " +bondedDeviceName);
            Logger.logInfo("com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver", "bondedDeviceType " +bondedDeviceType);

            // A null action skips every handler, but the device filtering above has already run
            // and may have set the global device type.
            if (action != null) {
                // Chooses between two handler sets. The device-specific set matches actions
                // case-insensitively and also handles ACL and BLE ACL link broadcasts. The generic
                // set handles only headset connection state and adapter state, matched with exact
                // equals.
                if (DeviceSpecificConfiguration.useDeviceSpecificBluetoothHandling()){
                    // An ACL link coming up is reported as a headset connection at once, without
                    // waiting for the headset profile to connect.
                    if (action.equalsIgnoreCase(BluetoothDevice.ACTION_ACL_CONNECTED) ||
                            action.equalsIgnoreCase("ACTION_BLE_ACL_CONNECTED")) {
                        Logger.logInfo("com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver", "----- onReceive() ACTION_ACL_CONNECTED>> BT STATE CONNECTED-----");
                        DroidApiManager.getInstance().setBluetoothHeadsetState(true, bondedDeviceName, bondedDeviceType);
                        AudioChannelModeController.getInstance().onAudioModeChanged(bondedDeviceType);
                        // The routing refresh and the observer notification happen only with
                        // Bluetooth routing enabled; the headset state and audio mode are updated
                        // either way.
                        if (GlobalSettingsAgent.getInstance().isBluetoothRoutingEnabled()) {
                            PocCallAudioRoutingUtils.getInstance(DroidApiManager.getAppContext()).updateAudioRouting();
                                if (observer != null)
                                    observer.onBluetoothHeadsetStateChanged(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED);
                            }
                    }else if (action.equalsIgnoreCase(BluetoothDevice.ACTION_ACL_DISCONNECTED) ||
                      action.equalsIgnoreCase("ACTION_BLE_ACL_DISCONNECTED")) {

                            Logger.logInfo("com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver", "----- onReceive() ACTION_ACL_DISCONNECTED >> BT STATE DISCONNECTED-----");

                            // The stored device is cleared before checking what is still
                            // connected. The local name and type still hold this event's device,
                            // and those are what get passed on below.
                            GlobalSettingsAgent.btDeviceName = "";
                            GlobalSettingsAgent.btDeviceType = -1;

                            // Example: two headsets are connected and one drops its ACL link. The
                            // profile still reports STATE_CONNECTED, so the state stays true and,
                            // if routing is enabled, the observer hears CONNECTED rather than
                            // DISCONNECTED.
                            if (isBluetoothHeadsetConnected(context)) {
                                DroidApiManager.getInstance().setBluetoothHeadsetState(true, bondedDeviceName, bondedDeviceType);
                                AudioChannelModeController.getInstance().onAudioModeChanged(bondedDeviceType);

                                if (GlobalSettingsAgent.getInstance().isBluetoothRoutingEnabled())
                                    if (observer != null) {
                                        observer.onBluetoothHeadsetStateChanged(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED);
                                    }


                            } else {
                                // No headset is left: the observer is told DISCONNECTED whether or
                                // not Bluetooth routing is enabled.
                                DroidApiManager.getInstance().setBluetoothHeadsetState(false, bondedDeviceName, bondedDeviceType);
                                AudioChannelModeController.getInstance().onAudioModeChanged(bondedDeviceType);
                                if (observer != null) {
                                    observer.onBluetoothHeadsetStateChanged(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_DISCONNECTED);
                                }

                            }
                            // Unlike the connect path, routing is refreshed here whatever the
                            // routing setting and whichever branch ran above.
                            PocCallAudioRoutingUtils.getInstance(DroidApiManager.getAppContext()).updateAudioRouting();

                    }else if (action.equalsIgnoreCase(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                        // A missing state extra reads as STATE_DISCONNECTED and takes the
                        // disconnect path.
                        int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                        Logger.logInfo("com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver", "-----DS onReceive() >> BT STATE -----"+state);
                        // Does the same re-check as the ACL disconnect, because the profile may
                        // still report another connected headset.
                        if (state == BluetoothProfile.STATE_DISCONNECTED) {
                            GlobalSettingsAgent.btDeviceName = "";
                            GlobalSettingsAgent.btDeviceType = -1;

                            Logger.logInfo("com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver", "-----DS onReceive() >> BT STATE DISCONNECTED-----");
                            if (isBluetoothHeadsetConnected(context)) {
                                DroidApiManager.getInstance().setBluetoothHeadsetState(true, bondedDeviceName, bondedDeviceType);
                                AudioChannelModeController.getInstance().onAudioModeChanged(bondedDeviceType);
                                if (GlobalSettingsAgent.getInstance().isBluetoothRoutingEnabled())
                                    if(observer != null) {
                                        observer.onBluetoothHeadsetStateChanged(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED);
                                    }
                            } else {
                                DroidApiManager.getInstance().setBluetoothHeadsetState(false, bondedDeviceName, bondedDeviceType);
                                AudioChannelModeController.getInstance().onAudioModeChanged(bondedDeviceType);
                                if (observer != null) {
                                    observer.onBluetoothHeadsetStateChanged(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_DISCONNECTED);
                                }

                            }
                            PocCallAudioRoutingUtils.getInstance(DroidApiManager.getAppContext()).updateAudioRouting();

                        } else if (state == BluetoothProfile.STATE_CONNECTED) {
                            Logger.logInfo("com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver", "-----DS ACTION_CONNECTION_STATE_CHANGED  BT STATE CONNECTED-----");
                                DroidApiManager.getInstance().setBluetoothHeadsetState(true, bondedDeviceName, bondedDeviceType);
                                AudioChannelModeController.getInstance().onAudioModeChanged(bondedDeviceType);
                                if (GlobalSettingsAgent.getInstance().isBluetoothRoutingEnabled()) {
                                    PocCallAudioRoutingUtils.getInstance(DroidApiManager.getAppContext()).updateAudioRouting();
                                    if (observer != null) {
                                        observer.onBluetoothHeadsetStateChanged(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED);
                                    }
                                }


                        } else if (state == BluetoothProfile.STATE_DISCONNECTING) {
                            // DISCONNECTING only logs, and any state change waits for
                            // DISCONNECTED; STATE_CONNECTING matches none of these branches and is
                            // ignored.
                            Logger.logInfo("com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver", "----- onReceive() >> BT STATE DISCONNECTING-----");

                        }
                    }else if (action.equalsIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED)
                            && DeviceSpecificConfiguration.isBluetoothAdapterOffHandled()) {
                        // Adapter changes reach this point only when isBluetoothAdapterOffHandled
                        // is true; otherwise the action matches nothing in this set. A missing
                        // state extra defaults to STATE_OFF.
                        int bluetoothAdapterState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                        // Only STATE_OFF is acted on. Turning on and the intermediate states
                        // change nothing here, and a new connection is reported later by the ACL
                        // or profile broadcasts.
                        if (bluetoothAdapterState == BluetoothAdapter.STATE_OFF) {
                            // On models whose name contains this string, the flag set through
                            // setStartBtScoCalled is reset to false when the adapter goes off.
                            if(DeviceSpecificConfiguration.getDeviceModel().contains("MSLB-MKZ")) {
                                Logger.logInfo("com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver", "----- onReceive() >> Resetting1 setBTScoCalled to False -----");
                                GlobalSettingsAgent.getInstance().setStartBtScoCalled(false);
                            }
                            GlobalSettingsAgent.btDeviceName = "";
                            GlobalSettingsAgent.btDeviceType = -1;
                            Logger.logInfo("com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver", "----- onReceive() >> BT STATE DISCONNECTED-----");
                            // With the adapter off, isEnabled is false, so
                            // isBluetoothHeadsetConnected returns false and the disconnected
                            // branch is the expected one.
                            if (isBluetoothHeadsetConnected(context)) {
                                DroidApiManager.getInstance().setBluetoothHeadsetState(true, bondedDeviceName, bondedDeviceType);
                                AudioChannelModeController.getInstance().onAudioModeChanged(bondedDeviceType);
                                if (GlobalSettingsAgent.getInstance().isBluetoothRoutingEnabled())
                                    if (observer != null)
                                        observer.onBluetoothHeadsetStateChanged(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED);

                            } else {
                                DroidApiManager.getInstance().setBluetoothHeadsetState(false, bondedDeviceName, bondedDeviceType);
                                AudioChannelModeController.getInstance().onAudioModeChanged(bondedDeviceType);
                                if (observer != null) {
                                    observer.onBluetoothHeadsetStateChanged(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_DISCONNECTED);
                                }

                            }
                            PocCallAudioRoutingUtils.getInstance(DroidApiManager.getAppContext()).updateAudioRouting();

                        }
                    }
                }else{
                    // In the generic set, ACL link broadcasts are not handled, so a connection is
                    // reported only from the headset profile state. Actions must match exactly,
                    // including case.
                    if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                        int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                        // CONNECTING only logs, and the headset state stays as it was until
                        // CONNECTED arrives.
                        if (state == BluetoothProfile.STATE_CONNECTING) {
                            Logger.logInfo("com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver", "----- onReceive() >> BT STATE CONNECTING-----");
                        }else if (state == BluetoothProfile.STATE_CONNECTED) {
                            Logger.logInfo("com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver", "----- onReceive() >> BT STATE CONNECTED-----");
                            DroidApiManager.getInstance().setBluetoothHeadsetState(true, bondedDeviceName, bondedDeviceType);
                            AudioChannelModeController.getInstance().onAudioModeChanged(bondedDeviceType);
                            if (GlobalSettingsAgent.getInstance().isBluetoothRoutingEnabled()) {
                                PocCallAudioRoutingUtils.getInstance(DroidApiManager.getAppContext()).updateAudioRouting();
                                if (observer != null) {
                                    observer.onBluetoothHeadsetStateChanged(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED);
                                }
                            }

                        }else if (state == BluetoothProfile.STATE_DISCONNECTING) {
                            Logger.logInfo("com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver", "----- onReceive() >> BT STATE DISCONNECTING-----");
                        }
                        else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                            Logger.logInfo("com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver", "----- onReceive() >> BT STATE DISCONNECTED-----");
                            // This set reads the model straight from Build.MODEL, while the
                            // device-specific set asks DeviceSpecificConfiguration.getDeviceModel.
                            if(Build.MODEL.contains("MSLB-MKZ")){
                                Logger.logInfo("com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver", "----- onReceive() >> Resetting setBTScoCalled to False -----");
                                GlobalSettingsAgent.getInstance().setStartBtScoCalled(false);
                            }
                            GlobalSettingsAgent.btDeviceName = "";
                            GlobalSettingsAgent.btDeviceType = -1;
                            if (isBluetoothHeadsetConnected(context)) {
                                DroidApiManager.getInstance().setBluetoothHeadsetState(true, bondedDeviceName, bondedDeviceType);
                                AudioChannelModeController.getInstance().onAudioModeChanged(bondedDeviceType);
                                if (GlobalSettingsAgent.getInstance().isBluetoothRoutingEnabled())
                                    if (observer != null) {
                                        observer.onBluetoothHeadsetStateChanged(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED);
                                    }
                            } else {
                                DroidApiManager.getInstance().setBluetoothHeadsetState(false, bondedDeviceName, bondedDeviceType);
                                AudioChannelModeController.getInstance().onAudioModeChanged(bondedDeviceType);
                                if (observer != null) {
                                    observer.onBluetoothHeadsetStateChanged(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_DISCONNECTED);
                                }
                            }
                            // Routing is refreshed after every profile disconnect, whatever the
                            // routing setting.
                            PocCallAudioRoutingUtils.getInstance(DroidApiManager.getAppContext()).updateAudioRouting();

                        }
                    }
                    else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                        int bluetoothAdapterState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                                BluetoothAdapter.STATE_OFF);
                        // Only STATE_OFF changes anything here. The stored device is cleared and
                        // the state is recomputed through isBluetoothHeadsetConnected, as in the
                        // profile disconnect above.
                        if (bluetoothAdapterState == BluetoothAdapter.STATE_OFF) {
                            GlobalSettingsAgent.btDeviceName = "";
                            GlobalSettingsAgent.btDeviceType = -1;
                            Logger.logInfo("com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver", "----- onReceive() >> BT STATE DISCONNECTED-----");
                            if (isBluetoothHeadsetConnected(context)) {
                                DroidApiManager.getInstance().setBluetoothHeadsetState(true, bondedDeviceName, bondedDeviceType);
                                AudioChannelModeController.getInstance().onAudioModeChanged(bondedDeviceType);
                                if (GlobalSettingsAgent.getInstance().isBluetoothRoutingEnabled())
                                    if (observer != null) {
                                        observer.onBluetoothHeadsetStateChanged(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED);
                                    }
                            } else {
                                DroidApiManager.getInstance().setBluetoothHeadsetState(false, bondedDeviceName, bondedDeviceType);
                                AudioChannelModeController.getInstance().onAudioModeChanged(bondedDeviceType);
                                if (observer != null) {
                                    observer.onBluetoothHeadsetStateChanged(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_DISCONNECTED);
                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged instead of escaping onReceive. Steps after the failing call
            // are skipped, so the state may be left partly updated.
            Logger.logStackTrace("com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver", e);
        }
    }


}
