/*
 * Routes audio to a Bluetooth headset. startRoutingAudioToBt2 sets the audio mode, may start SCO
 * and asks the adapter for the headset profile proxy; serviceListener then polls for a connected
 * device and starts voice recognition on the first one, and stopRoutingAudioToBt2 undoes this and
 * closes the proxy. The static btStarted flag links these paths, so a proxy that arrives while it
 * is false is closed at once instead of kept. getInstance must run first, because it sets the
 * static appContext that the other methods read. startSco and stopSco switch SCO on their own,
 * keeping their state in AppSettings.
 */
package obfuscated;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import java.util.List;

public class BluetoothHeadsetHandler
{
    /**
     * Created on the first getInstance call; every later call returns this same object.
     */
    public static BluetoothHeadsetHandler instance = null;
    /**
     * Taken from the first getInstance call; contexts passed later are ignored.
     */
    public static Context appContext = null;
    /**
     * Holds the proxy while routing is active; stopRoutingAudioToBt2 clears it in its finally
     * block.
     */
    public BluetoothProfile headsetProfile = null;
    /**
     * The device voice recognition was started on, which is the target of stopVoiceRecognition.
     */
    public BluetoothDevice connectedDevice = null;
    /**
     * Static, so shared by all instances; it becomes true on a start request and goes back to
     * false on stop, on a refused proxy request, or when no connected device is found.
     */
    public static boolean btStarted = false;

    public BluetoothHeadsetHandler()
    {
    }

    public static BluetoothHeadsetHandler getInstance(Context paramContext) {
        if (instance == null) {
            instance = new BluetoothHeadsetHandler();
        }

        if (appContext == null) {
            appContext = paramContext.getApplicationContext();
        }
        return instance;
    }

    public final BluetoothProfile.ServiceListener serviceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int paramAnonymousInt, BluetoothProfile paramAnonymousBluetoothProfile) {
            Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "onServiceConnected()");

            if (paramAnonymousBluetoothProfile == null) {
                Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "onServiceConnected() >> profile proxy is null.");
                return;
            }

            // Routing was stopped before the proxy arrived, so the proxy is not stored:
            // recognition is stopped on any remembered device and the proxy is closed.
            if (!btStarted) {
                try {
                    // Casts the proxy just delivered, which is the one to close here.
                    BluetoothHeadset bt = (BluetoothHeadset)paramAnonymousBluetoothProfile;

                    if (connectedDevice != null) {
                        Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "stopRoutingAudioToBt() >> Stoping voice recognition");
                        // On Android S and above, checkPermission must return 0 (granted) for
                        // BLUETOOTH_CONNECT; any other value returns before closeProfileProxy is
                        // reached.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && PermissionUtils.checkPermission(appContext, Manifest.permission.BLUETOOTH_CONNECT) != 0) {
                            Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "BT permission not granted in onServiceConnected()");
                            return;
                        }
                        bt.stopVoiceRecognition(connectedDevice);
                    }
                    else {
                        Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "stopRoutingAudioToBt() >> BluetootDevice instance is null");
                    }

                    BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
                    bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, paramAnonymousBluetoothProfile);
                } catch (Exception e) {
                    Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "onServiceConnected: Exception while closing proxy." + e.getMessage());
                }
                return;
            }

            // Stored so stopRoutingAudioToBt2 can later stop recognition and close this same
            // proxy.
            headsetProfile = paramAnonymousBluetoothProfile;

            BluetoothHeadset bth = (BluetoothHeadset)paramAnonymousBluetoothProfile;

            List<BluetoothDevice> dList = null;
            int counter = 0;
            // Checks up to 5 times and sleeps 200 ms after each empty result, including the last,
            // so the calling thread can wait about 1 s in all.
            while (counter < 5) {
                Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "onServiceConnected() >>  entry while :" + counter);
                dList = bth.getConnectedDevices();
                if (dList.size() > 0) {
                    Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "onServiceConnected() >>  size grter than zero break :");
                    break;
                }

                try {
                    Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "onServiceConnected() >>  size is  zero sleep for 200 ms :");
                    // An interrupted sleep is only printed, and the loop goes on to the next
                    // attempt.
                    Thread.sleep(200);

                } catch (Exception mE) {
                    mE.printStackTrace();
                }
                counter++;
            }

            // With no connected device after polling, routing is stopped, which clears the started
            // flag so the next start request runs the full sequence again.
            if ((dList != null) && (dList.size() == 0)) {
                stopRoutingAudioToBt2();
                Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "onServiceConnected() >> device size empty  mIsBtStarted made false:");
            }

            counter = 0;
            Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "onServiceConnected() >>  counter reset  to zero ::" + counter);

            // An empty list skips the loop; otherwise only the first non-null device gets voice
            // recognition and becomes connectedDevice.
            for (BluetoothDevice d : dList) {
                if (d == null) {
                    continue;
                }


                Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "onServiceConnected() >> Starting voice recognition");
                try {
                    // A false result or an exception is only logged; the device is recorded anyway
                    // so that stop can target it.
                    boolean isConnected = bth.startVoiceRecognition(d);
                    Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "onServiceConnected() >> Is retrial success = " + isConnected);
                } catch (Exception e) {
                    Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "onServiceConnected() >> Error " + e.getMessage());
                }
                connectedDevice = d;
                break;
            }
        }

        @Override
        public void onServiceDisconnected(int paramAnonymousInt) {
            Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "onServiceDisconnected()");
        }
    };

    /**
     * Returns true if routing was already started or the proxy request was accepted; on false the
     * flag, SCO and mode changes made here are rolled back.
     */
    public boolean startRoutingAudioToBt2() {
        Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "startRoutingAudioToBt()");

        AudioManager am = (AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE);

        // This guard stops a second proxy request from being made while routing is active.
        if (btStarted) {
            Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "startRoutingAudioToBt() >> BT is already started!");
            return true;
        }
        // Set before the proxy request, because onServiceConnected keeps the proxy only while this
        // flag is true.
        btStarted = true;

        // Models containing MSLB-MKZ get communication mode and all others normal mode; the stop
        // and rollback paths reset only those models to normal.
        if (Build.MODEL.contains("MSLB-MKZ")) {
            am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            am.setMode(AudioManager.MODE_NORMAL);
        }
        // Starts SCO only when both DeviceUtils checks are false; the same condition guards every
        // stopBluetoothSco call in the routing methods.
        if (!DeviceUtils.isScoControlDisabled() && !DeviceUtils.isScoControlDeferred()) {
            am.startBluetoothSco();
        }

        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
        // The proxy is not returned here; it arrives later through
        // serviceListener.onServiceConnected.
        boolean requested = bluetoothAdapter.getProfileProxy(appContext, serviceListener, BluetoothProfile.HEADSET);
        // A refused request resets the flag, so a later start runs the full sequence again.
        if (!requested) {
            btStarted = false;
            if (!DeviceUtils.isScoControlDisabled() && !DeviceUtils.isScoControlDeferred()) {
                am.stopBluetoothSco();
            }
            if (Build.MODEL.contains("MSLB-MKZ")) {
                am.setMode(AudioManager.MODE_NORMAL);
            }
        }
        return requested;
    }

    public void stopRoutingAudioToBt2() {
        Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "stopRoutingAudioToBt()");

        // Does nothing unless routing was started, so a repeated stop, or a stop before any start,
        // changes nothing.
        if (!btStarted) {
            Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "stopRoutingAudioToBt() >> BT is already stopped!");
            return;
        }
        // Cleared before the proxy check, so a proxy that has not arrived yet is closed by
        // onServiceConnected instead of being kept.
        btStarted = false;

        // No proxy has arrived yet, so there is nothing to close, and SCO is not stopped on this
        // path.
        if (headsetProfile == null) {
            Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "stopRoutingAudioToBt() >> profile proxy is null.");
            return;
        }

        try {
            BluetoothHeadset bt = (BluetoothHeadset)headsetProfile;

            if (connectedDevice != null) {
                Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "stopRoutingAudioToBt() >> Stoping voice recognition");
                // The early return still runs the finally block, so both fields are cleared even
                // though SCO stays on and the proxy is not closed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && PermissionUtils.checkPermission(appContext, Manifest.permission.BLUETOOTH_CONNECT) != 0) {
                    Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "BT permission not granted in stopRoutingAudioToBt()");
                    return;
                }
                bt.stopVoiceRecognition(connectedDevice);
            } else {
                Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "stopRoutingAudioToBt() >> BluetootDevice instance is null");
            }

            AudioManager am = (AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE);

            if (!DeviceUtils.isScoControlDisabled() && !DeviceUtils.isScoControlDeferred()) {
                am.stopBluetoothSco();
            }
            BluetoothAdapter adapter = getBluetoothAdapter();
            adapter.closeProfileProxy(BluetoothProfile.HEADSET, headsetProfile);

            if (Build.MODEL.contains("MSLB-MKZ")) {
                am.setMode(AudioManager.MODE_NORMAL);
            }
        } catch (Exception e) {
            Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "Error:" + e.getMessage());
        } finally {
            headsetProfile = null;
            connectedDevice = null;
        }
    }

    /**
     * For getNetworkGeneration values below 18 it uses the static default adapter; otherwise it
     * takes the adapter from the BluetoothManager system service.
     */
    public BluetoothAdapter getBluetoothAdapter() {
        if (AppRuntime.getInstance().getNetworkGeneration() < 18) {
            Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "getBluetoothAdapter: getting the defaultAdapter from BluetoothAdapter");
            return BluetoothAdapter.getDefaultAdapter();
        }
        BluetoothManager btManager = (BluetoothManager)appContext.getSystemService(Context.BLUETOOTH_SERVICE);
        Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "getBluetoothAdapter: getting the adapter from BluetoothManager");
        return btManager.getAdapter();
    }

    /**
     * Synchronized with stopSco on this instance. Does nothing if SCO is not available off call,
     * and a repeated start is skipped while the AppSettings flag is set.
     */
    public synchronized void startSco()
    {
        AudioManager lAudioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);

        Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "Start lAudioManager.isBluetoothScoOn()." + lAudioManager.isBluetoothScoOn());

        if (lAudioManager.isBluetoothScoAvailableOffCall()) {
            if (!AppSettings.getInstance().isBtScoStarted()) {
                AppSettings.getInstance().setBtScoStarted(true);
                if (Build.MODEL.contains("MSLB-MKZ")) {
                    lAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                } else {
                    lAudioManager.setMode(AudioManager.MODE_NORMAL);
                }

                Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "Before calling startBluetoothSco");
                // SCO is switched on before it is started; stopSco undoes these two calls in the
                // reverse order.
                lAudioManager.setBluetoothScoOn(true);
                lAudioManager.startBluetoothSco();
                Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "After calling startBluetoothSco");
            }
        }
    }

    public synchronized void stopSco()
    {
        AudioManager lAudioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);

        Logger2.log("com.fenmezo.audio.BluetoothHeadsetHandler", "Stop lAudioManager.isBluetoothScoOn()." + lAudioManager.isBluetoothScoOn());
        if (lAudioManager.isBluetoothScoAvailableOffCall()) {
            // Acts only on SCO recorded by startSco; startRoutingAudioToBt2 starts SCO without
            // setting this flag.
            if (AppSettings.getInstance().isBtScoStarted()) {
                AppSettings.getInstance().setBtScoStarted(false);

                lAudioManager.stopBluetoothSco();
                lAudioManager.setBluetoothScoOn(false);
            }
        }
    }
}
