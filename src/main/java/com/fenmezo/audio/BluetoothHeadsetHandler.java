/*
 * Routes audio to a Bluetooth headset in two ways: voice recognition on a connected headset device
 * through the HEADSET profile proxy, and SCO through AudioManager or PocCallAudioRoutingUtils.
 * getBluetoothProxy requests the proxy, and serviceListener stores it in headsetProxy when it
 * arrives. startRoutingAudioToBt sets routingStarted and either starts recognition at once or,
 * while the proxy is missing, runs proxyTimer, whose onFinish retries. The static context,
 * routingStarted and audioRoutingUtils are shared state that getInstance must set before any other
 * method runs. Latches in audioRoutingUtils are set before each routing change and reset on
 * completion or failure.
 */
package com.fenmezo.audio;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.CountDownTimer;

import androidx.core.content.ContextCompat;

import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

import java.util.List;

/**
 * getInstance shares one lazily created instance, but the static fields are shared by every
 * instance anyway.
 */
public class BluetoothHeadsetHandler {
    public static BluetoothHeadsetHandler instance;

    /**
     * Holds the HEADSET proxy from serviceListener. It is null until the service connects and
     * again after closeBluetoothProxy, and it is cast to BluetoothHeadset wherever it is used.
     */
    public BluetoothProfile headsetProxy = null;
    /**
     * Holds the device on which voice recognition was last started, which stopVoiceRecognition
     * later uses. Stopping does not clear it.
     */
    public BluetoothDevice connectedDevice = null;
    /**
     * Keeps the application context from the first getInstance call, and later callers' contexts
     * are ignored. Because getApplicationContext is stored, no Activity is held.
     */
    public static Context context = null;
    /**
     * Set by startRoutingAudioToBt and cleared by stopRoutingAudioToBt. It is also cleared when
     * the timer ends without a proxy, when no headset is connected, or when starting recognition
     * throws.
     */
    public static boolean routingStarted = false;
    public static PocCallAudioRoutingUtils audioRoutingUtils = null;

    /**
     * Creates the instance on first use. audioRoutingUtils is refreshed on every call with the
     * stored application context, not with the argument.
     */
    public static BluetoothHeadsetHandler getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothHeadsetHandler();
        }
        if (BluetoothHeadsetHandler.context == null) {
            BluetoothHeadsetHandler.context = context.getApplicationContext();
        }
        audioRoutingUtils = PocCallAudioRoutingUtils.getInstance(BluetoothHeadsetHandler.context);
        return instance;
    }

    /**
     * This method will close the bluetooth profile proxy
     */
    public void closeBluetoothProxy() {
        if (headsetProxy != null) {
            // Routing is stopped while headsetProxy is still set, so stopVoiceRecognition can
            // still reach the headset. After the field is nulled, a stop would only cancel the
            // timer.
            stopRoutingAudioToBt ();
            getBluetoothAdapter().closeProfileProxy(BluetoothProfile.HEADSET, headsetProxy);
            headsetProxy = null;
            Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler","closeBluetoothProxy() called... ");
        }
    } // close Bluetooth Proxy

    /**
     * This method will return the bluetooth adapter
     * @return - the bluetooth adapter
     */
    public BluetoothAdapter getBluetoothAdapter() {
        BluetoothAdapter btAdapter = null;
        // The adapter is looked up again on each call. If getInstance has not set context yet,
        // this line throws NullPointerException.
        BluetoothManager btManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler","getBluetoothAdapter: getting the adapter from BluetoothManager");
        btAdapter = btManager.getAdapter();
        return btAdapter;
    } // get Bluetooth Adapter

    /**
     * This method will retrieve the headset proxy
     */
    public void getBluetoothProxy() {
        // getProfileProxy returns at once, and the proxy arrives later through
        // serviceListener.onServiceConnected. The boolean only tells whether the request was
        // accepted.
        boolean isProfileProxySuccess = getBluetoothAdapter().getProfileProxy(context, serviceListener, BluetoothProfile.HEADSET);
        Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler","getBluetoothProxy() isProfileProxySuccess:=== " + isProfileProxySuccess);
    } // get Bluetooth Proxy

    /**
     * This method will start routing Audio to Bluetooth
     */
    public void startRoutingAudioToBt() {
        Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler","startRoutingAudioToBt()");
        // Repeated starts do nothing until stopRoutingAudioToBt clears the flag.
        if (routingStarted == true) {
            Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler","startRoutingAudioToBt() >> BT is already started!");
        } else {
            routingStarted = true;
            // If the proxy has not arrived, proxyTimer waits 5000 ms (its ticks every 1000 ms only
            // log) and then retries. onServiceConnected can end the wait early.
            if (headsetProxy == null) {
                // Adding a delay timer
                Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler", "Starting timer as Headset Proxy instance is null...");
                proxyTimer.start();
            } else {
                startVoiceRecognition();
            } // headsetProxy is null
        } // routingStarted flag is false
    }

    /**
     * The path depends on routingStarted. When it is true, recognition starts on the first
     * non-null connected device. When it is false, recognition on connectedDevice is stopped
     * instead and the connected latch is reset.
     */
    public final void startVoiceRecognition() {
        Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler","startVoiceRecognition() Entry...");
        AudioManager lAudioManager = (AudioManager) context.getSystemService(android.content.Context.AUDIO_SERVICE);
        // The connected latch is set before any attempt and reset on each failure path. After a
        // successful start it stays set.
        audioRoutingUtils.setBtAudioConnectedLatch("startRoutingAudioToBt");
        if (headsetProxy == null) {
            Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler","Headset Proxy instance is null...");
            audioRoutingUtils.resetBtAudioConnectedLatch("startRoutingAudioToBt");
            return;
        }
        if (routingStarted) {

            try {
                BluetoothHeadset headsetInstance = (BluetoothHeadset) headsetProxy;

                List<BluetoothDevice> connectedDevices = headsetInstance.getConnectedDevices();

                // An empty list means no headset is connected. Clearing routingStarted abandons
                // the route so a later start can try again.
                if (connectedDevices.isEmpty()) {
                    Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler", "startVoiceRecognition: No Connected devices.");
                    audioRoutingUtils.resetBtAudioConnectedLatch("startRoutingAudioToBt");
                    routingStarted = false;
                } else {
                    for (BluetoothDevice tempBtDeviceInstance : connectedDevices) {
                        if (tempBtDeviceInstance != null) {
                            Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler", "startVoiceRecognition() >> Starting voice recognition");
                            // The boolean result is only logged. The device is recorded and the
                            // latch is kept whether or not the start succeeded.
                            boolean isRetrialSuccess = headsetInstance.startVoiceRecognition(tempBtDeviceInstance);
                            Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler", "startVoiceRecognition() >> Is retrial success = " + isRetrialSuccess);
                            connectedDevice = tempBtDeviceInstance;
                            return;
                        }
                    }
                }

            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler", "Exception in startVoiceRecognition." + e.getMessage());
                audioRoutingUtils.resetBtAudioConnectedLatch("startRoutingAudioToBt");
                routingStarted = false;
            }

            return;
        }


        // Reached only when routingStarted is false. Any recognition still running on
        // connectedDevice is undone, then the connected latch is reset.
        try {
            BluetoothHeadset headsetInstance = (BluetoothHeadset) headsetProxy;
            if (connectedDevice != null) {
                Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler","stopRoutingAudioToBt() >> Stoping voice recognition");
                // Stopping recognition needs BLUETOOTH_CONNECT from Android 12 on. Without it the
                // call is skipped and only the latch is reset.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler","BT permission not granted in onServiceConnected()");
                    audioRoutingUtils.resetBtAudioConnectedLatch("startRoutingAudioToBt");
                    return;
                } else {
                    headsetInstance.stopVoiceRecognition(connectedDevice);
                }
            } else {
                Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler","stopRoutingAudioToBt() >> BluetootDevice instance is null");
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler", "onServiceConnected: Exception while closing proxy." + e.getMessage());
        }
        audioRoutingUtils.resetBtAudioConnectedLatch("startRoutingAudioToBt");
    }

    /**
     * This method will stop routing audio to bluetooth
     */
    public void stopRoutingAudioToBt() {
        Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler","stopRoutingAudioToBt()");
        // Stopping twice does nothing, because the flag is already false.
        if (routingStarted == false) {
            Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler","stopRoutingAudioToBt() >> BT is already stopped!");
        } else {
            routingStarted = false;
            // With no proxy, no recognition can have started, so only the pending retry timer
            // needs cancelling.
            if (headsetProxy == null) {
                proxyTimer.cancel();
                Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler", "stopRoutingAudioToBt() >> profile proxy is null.");
                return;
            }
            stopVoiceRecognition ();
            AudioManager lAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            // Models whose name contains this text are put into MODE_IN_COMMUNICATION by
            // startBluetoothSco, so here they are returned to normal mode.
            if (Build.MODEL.contains("MSLB-MKZ")){
                lAudioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
    }



    /**
     * This method will stop voice recognition
     */
    public final void stopVoiceRecognition () {

        // The disconnected latch is set just before the stop call and reset if anything throws. On
        // Android 12 and later without BLUETOOTH_CONNECT, the method returns before touching
        // either latch.
        try {
            BluetoothHeadset headsetInstance = (BluetoothHeadset) headsetProxy;
            if (connectedDevice != null) {
                Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler","stopRoutingAudioToBt() >> Stoping voice recognition");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler", "BT permission not granted in stopRoutingAudioToBt()");
                    return;
                } else {
                    audioRoutingUtils.setBtAudioDisconnectedLatch("stopRoutingAudioToBt");
                    headsetInstance.stopVoiceRecognition(connectedDevice);
                }
            } else {
                Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler", "stopRoutingAudioToBt() >> BluetootDevice instance is null");
            }
            // Reached whether or not a device was recorded, so the connected latch from
            // startVoiceRecognition is always released here unless an exception occurred first.
            audioRoutingUtils.resetBtAudioConnectedLatch("startRoutingAudioToBt");
        } catch (Exception e) {
            audioRoutingUtils.resetBtAudioDisconnectedLatch("stopRoutingAudioToBt");
            Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler", "Error:" + e.getMessage());
        }
    }


    /**
     * This method will set the bluetooth Sco on
     */
    public synchronized void startBluetoothSco() {
        AudioManager lAudioManager = (AudioManager) context.getSystemService(android.content.Context.AUDIO_SERVICE);
        Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler","Start lAudioManager.isBluetoothScoOn()." + audioRoutingUtils.isBluetoothScoStateOn());
        // The GlobalSettingsAgent flag pairs start with stop. Start runs only while the flag is
        // clear and stop only while it is set, so a repeated start does nothing. Nothing happens
        // if the device cannot use SCO outside a call.
        if (lAudioManager.isBluetoothScoAvailableOffCall() && !GlobalSettingsAgent.getInstance().isStartBtScoCalled()) {
            GlobalSettingsAgent.getInstance().setStartBtScoCalled(true);
            audioRoutingUtils.setBtAudioConnectedLatch("startBluetoothSCO");
            // On Android 14 and later SCO is enabled through audioRoutingUtils. Older versions set
            // the audio mode and then switch SCO on through AudioManager directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler", "Before calling enableBluetoothScoState");
                audioRoutingUtils.enableBluetoothScoState();
                Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler", "After calling enableBluetoothScoState");
            } else {
                // Only models whose name contains this text use communication mode. All other
                // models stay in normal mode.
                if (Build.MODEL.contains("MSLB-MKZ")){
                    lAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                } else {
                    lAudioManager.setMode(AudioManager.MODE_NORMAL);
                }
                Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler","Before calling startBluetoothSco lAudioManager Mode: " + lAudioManager.getMode());
                lAudioManager.setBluetoothScoOn(true);
                lAudioManager.startBluetoothSco();
                Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler", "After calling startBluetoothSco");
            }
        }
    }


    /**
     * This method will set the bluetooth Sco off
     */
    public synchronized void stopBluetoothSco() {
        AudioManager lAudioManager = (AudioManager) context.getSystemService(android.content.Context.AUDIO_SERVICE);
        Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler", "Stop isBluetoothScoStateOn()." + audioRoutingUtils.isBluetoothScoStateOn());
        // Both SCO methods are synchronized on this instance, so the flag check and its update
        // cannot interleave between them.
        if (lAudioManager.isBluetoothScoAvailableOffCall() && GlobalSettingsAgent.getInstance().isStartBtScoCalled()) {
            GlobalSettingsAgent.getInstance().setStartBtScoCalled(false);
            audioRoutingUtils.setBtAudioDisconnectedLatch("stopBluetoothSCO");
            // Teardown is skipped when AudioChannelModeController already reports Bluetooth audio
            // as disconnected. The flag is still cleared and the latches are still handled.
            if (AudioChannelModeController.getInstance().getBTAudioConnectionState() != Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_DISCONNECTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler", "Before calling disableBluetoothScoState");
                    audioRoutingUtils.disableBluetoothScoState();
                    Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler", "After calling disableBluetoothScoState");
                } else {
                    lAudioManager.stopBluetoothSco();
                    lAudioManager.setBluetoothScoOn(false);
                }
            }
            // Releases the connected latch that startBluetoothSco set under the same tag.
            audioRoutingUtils.resetBtAudioConnectedLatch("startBluetoothSCO");
        }
    }

    /**
     * This timer is used to retry for starting voice recognition
     */
    public CountDownTimer proxyTimer = new CountDownTimer(5000, 1000) {

        // Ticks only log, and the retry waits for onFinish.
        @Override
        public void onTick(long millisUntilFinished) {
            Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler", "onServiceConnectedTimer Ontick Called...");
        }

        @Override
        public void onFinish() {

            // If the proxy still has not arrived after the wait, routing is abandoned so a later
            // start can run again.
            if (headsetProxy == null){
                routingStarted = false;
            }

            // Recognition starts only if routing is still wanted. A stop during the wait cancels
            // the timer and clears the flag.
            if (headsetProxy != null && routingStarted) {
                runVoiceRecognition ();
            }
        }
    };

    /**
     * This method will run Voice Recognition of bluethooth
     */
    private void runVoiceRecognition () {
        // Delegates to startVoiceRecognition, which still checks the proxy and routingStarted
        // itself.
        startVoiceRecognition();
    }

    /**
     * This is sevice listener
     */
    public final BluetoothProfile.ServiceListener serviceListener = new BluetoothProfile.ServiceListener() {

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {

            Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler","onServiceConnected()");
            // A null proxy is ignored and headsetProxy stays unchanged.
            if(proxy == null) {
                Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler","onServiceConnected() >> profile proxy is null.");
                return;
            }

            // Only the first proxy is kept until closeBluetoothProxy clears the field.
            if (headsetProxy == null) {
                headsetProxy = proxy;
                // onFinish is called directly, so a pending start proceeds at once instead of
                // waiting out the countdown. With no pending start, routingStarted is false and it
                // does nothing. cancel then stops the countdown so it does not fire a second time.
                proxyTimer.onFinish ();
                proxyTimer.cancel();
            }

        }

        @Override
        public void onServiceDisconnected(int profile) {
            // Only logs, so headsetProxy keeps its old proxy until closeBluetoothProxy clears it.
            Logger.logInfo("com.fenmezo.audio.BluetoothHeadsetHandler","onServiceDisconnected()");
        }
    };
}
