/*
 * Tracks four connection states of an external camera (device, network, service, stream) and
 * reacts when they change; each setter stores a new value and forwards it to the camera's matching
 * callback only when it differs. During a running, connected call, a network or stream drop
 * triggers a stream restart or a network reconnect. Each reconnect arms a ten-second timer on a
 * single-thread scheduler. If the network does not return in time, the timer shows a dialog
 * offering the phone's camera or ending the call. A second timer, armed when the service connects,
 * shows a "not detected" toast unless the device reports connected first. A pending call acceptor
 * thread is started once the network connects.
 */
package com.fenmezo.mcvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.sylenor.enums.EnumCallDisconnectReason;
import com.fenmezo.AppInitMgr;
import com.fenmezo.calls.VideoCallHandler;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.AndroidUtilities;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ExternalCameraConnectivityManager {
    private static final String TAG = "ExternalCameraConnectivityManager";
    private static final int BWC_DISCONNECTED = 1011;
    private static final int BWC_NOT_DETECTED = 1012;
    private static final int BWC_READY = 1013;
    /**
     * Both timers run on this one background thread, so their callbacks never touch dialogs
     * directly; the dialog helpers post to the activity's UI thread.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final ExternalCamera camera;
    /**
     * Assigned on the UI thread when the dialog is shown and nulled again by its dismiss listener,
     * so a non-null value means the dialog is still open.
     */
    AlertDialog bluetoothDisabledAlertDialog;
    /**
     * All four states start as DISCONNECTED, so a first DISCONNECTED report is dropped by the
     * early return in the matching status method.
     */
    private ExternalCamera.ConnectionState mConnectionState = ExternalCamera.ConnectionState.DISCONNECTED;
    private ExternalCamera.ConnectionState mNetworkState = ExternalCamera.ConnectionState.DISCONNECTED;
    private ExternalCamera.ConnectionState mStreamState = ExternalCamera.ConnectionState.DISCONNECTED;
    private ExternalCamera.ConnectionState mServiceState = ExternalCamera.ConnectionState.DISCONNECTED;
    private AlertDialog cameraDisconnectedAlertDialog;
    private boolean isRunning;
    /**
     * Started at most once: networkStatusChanged clears it right after start, since a Thread
     * cannot be started twice. Ending the call from a dialog also clears it, so it never runs for
     * a call that is already over.
     */
    private Thread callAcceptor;
    /**
     * Non-null between a service CONNECTED report and the device's CONNECTED report, and
     * deviceStatusChanged uses that to decide whether to show the ready toast. It is not nulled
     * when the timer fires, so a late device connection still shows the ready toast.
     */
    private ScheduledFuture<?> deviceConnectionFuture;
    /**
     * Non-null while a network reconnect attempt is pending, and connectNetwork uses it as its
     * guard. The timer does not null it when it fires, so further reconnects are refused until a
     * CONNECTED report or setNetworkConnected clears it.
     */
    private ScheduledFuture<?> networkConnectionFuture;

    public ExternalCameraConnectivityManager(ExternalCamera camera) {
        this.camera = camera;
    }

    /**
     * The disconnected dialog is dismissed only when a future was held. Because the fired timer
     * keeps its future, a later network CONNECTED still reaches this branch and closes the dialog
     * the timer opened.
     */
    private void clearNetworkConnectionFuture() {
        if (networkConnectionFuture != null) {
            networkConnectionFuture.cancel(true);
            networkConnectionFuture = null;
            dismissCameraDisconnectedAlertDialog();
        }
    }

    /**
     * Synchronized so that status callbacks arriving on different threads cannot both pass the
     * null check and arm two timers. For example, if the network drops at t=0 and reports
     * CONNECTED at t=4, the timer is cancelled; if no report comes, the dialog appears at t=10.
     */
    private synchronized void connectNetwork(boolean bodyCamera) {
        if (networkConnectionFuture == null) {
            Logger.logInfo(TAG, "network connection initiated");
            networkConnectionFuture = executor.schedule(new Runnable() {
                @Override
                public void run() {
                    Logger.logInfo(TAG, "network connection failed");
                    // The bodyCamera flag only chooses the dialog's wording; the camera is always
                    // asked to connect with true.
                    showCameraDisconnectedAlertDialog(bodyCamera);
                }
            }, 10, TimeUnit.SECONDS);

            // The state becomes CONNECTING before the camera is asked to connect, so a CONNECTED
            // callback from the camera is seen as a change. The switch in networkStatusChanged has
            // no CONNECTING case, so this inner call does nothing further.
            networkStatusChanged(ExternalCamera.ConnectionState.CONNECTING);
            camera.connectNetwork(true);
        } else {
            Logger.logInfo(TAG, "network reconnection already started");
        }
    }

    private void dismissBluetoothDisabledDialog() {
        if (bluetoothDisabledAlertDialog != null) {
            bluetoothDisabledAlertDialog.dismiss();
            bluetoothDisabledAlertDialog = null;
        }
    }

    private void dismissCameraDisconnectedAlertDialog() {
        // The dialog field is read inside the posted task, not here, so a dialog created by a task
        // queued earlier on the UI thread is still found.
        Activity activity = APIAgent.getOrCreateInstance().getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (cameraDisconnectedAlertDialog != null)
                        cameraDisconnectedAlertDialog.dismiss();
                }
            });
        }
    }

    private void setConnectionState(ExternalCamera.ConnectionState connectionState) {
        if (mConnectionState != connectionState) {
            Logger.logInfo(TAG, "setConnectionState: " + connectionState);
            mConnectionState = connectionState;
            camera.onConnectionStateChanged(connectionState);
        }
    }

    private void setNetworkState(ExternalCamera.ConnectionState networkState) {
        if (mNetworkState != networkState) {
            Logger.logInfo(TAG, "setNetworkState: " + networkState);
            mNetworkState = networkState;
            camera.onNetworkStateChanged(networkState);
        }
    }

    private void setServiceState(ExternalCamera.ConnectionState serviceState) {
        if (mServiceState != serviceState) {
            Logger.logInfo(TAG, "setServiceState: " + serviceState);
            mServiceState = serviceState;
            camera.onServiceStateChanged(serviceState);
        }
    }

    private void setStreamState(ExternalCamera.ConnectionState streamState) {
        // Unlike the other setters, this one logs before the equality check, so repeated values
        // are logged too.
        Logger.logInfo(TAG, "setStreamState: " + streamState);

        if (mStreamState != streamState) {
            mStreamState = streamState;
            camera.onStreamStateChanged(streamState);
        }
    }

    private void showBluetoothDisabledDialog() {
        Activity activity = APIAgent.getOrCreateInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            Logger.logInfo(TAG, "Activity not available");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            // Enabling Bluetooth needs the BLUETOOTH_CONNECT permission on Android 12 and later.
            // Without it the request is silently skipped.
            private void enableBluetooth() {
                final BluetoothManager bluetoothManager = (BluetoothManager) AppInitMgr.appContext.getSystemService(Context.BLUETOOTH_SERVICE);

                // The version check comes first, so on releases before Android 12 the permission
                // is never checked.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(DroidApiManager.getAppContext(), android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    Logger.logInfo(TAG, "BT permission not granted in enableBluetooth()");
                    return;
                }

                bluetoothManager.getAdapter().enable();
            }

            @Override
            public void run() {
                // The dialog is built on the platform manager's context rather than the activity
                // found above; that activity only provides the UI thread.
                AlertDialog.Builder builder = new AlertDialog.Builder(DroidApiManager.getInstance().getContext())
                        .setMessage("Bluetooth is turned off. Do you want to enable?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                enableBluetooth();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Clearing the field here lets dismissBluetoothDisabledDialog skip
                                // a dialog the user already closed.
                                bluetoothDisabledAlertDialog = null;
                            }
                        });
                bluetoothDisabledAlertDialog = builder.create();
                bluetoothDisabledAlertDialog.show();
            }
        });
    }

    private void showCameraDisconnectedAlertDialog(boolean bodyCamera) {
        // True comes from reconnects after a drop during a call; false comes from
        // setNetworkConnected(true).
        final String message = bodyCamera ? "Body camera disconnected. Do you want to use the phone's camera?" :
                "Cannot connect to body camera. Do you want to use the phone's camera?";
        Activity activity = APIAgent.getOrCreateInstance().getCurrentActivity();
        // With no live activity, no choice can be offered, so the call ends at once, and the
        // pending acceptor is dropped first so it is never started for the ended call.
        if (activity == null || activity.isFinishing()) {
            Logger.logInfo(TAG, "Activity not available, will end call");
            setCallAcceptor(null);
            camera.endVideoCall();
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(DroidApiManager.getInstance().getContext())
                        .setMessage(message)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Switches the active call to the phone's camera by its id, cast
                                // to int, and records INTERNAL as the default.
                                VideoCallHandler.getInstance().switchCamera((int) camera.getCallId());
                                camera.setDefaultCamera(ExternalCamera.DefaultCamera.INTERNAL);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The acceptor is cleared before the call ends so that a later
                                // network CONNECTED does not start it.
                                setCallAcceptor(null);
                                camera.endVideoCall();
                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cameraDisconnectedAlertDialog = null;
                            }
                        });
                cameraDisconnectedAlertDialog = builder.create();
                cameraDisconnectedAlertDialog.show();
            }
        });
    }

    private void showToast(final int toastCode) {
        // The global setting suppresses every bridge toast, including ready, disconnected and
        // not-detected.
        if (!GlobalSettingsAgent.bwcToastsEnabled)
            return;

        AndroidUtilities.post(new Runnable() {
            @Override
            public void run() {
                UIController.getInstance().getPtxReceiver().showToast(toastCode);
            }
        });
    }

    /**
     * Only CONNECTED triggers any action. The ready toast appears only when a detection timer was
     * pending, meaning the service had connected first. The switch runs even when the state is
     * unchanged, so every CONNECTED report sets the default camera to EXTERNAL again.
     */
    public void deviceStatusChanged(ExternalCamera.ConnectionState state) {
        Logger.logInfo(TAG, "deviceStatusChanged: " + state);
        setConnectionState(state);

        switch (state) {
            case CONNECTED:
                if (deviceConnectionFuture != null) {
                    deviceConnectionFuture.cancel(true);
                    deviceConnectionFuture = null;
                    showToast(BWC_READY);
                }
                camera.setDefaultCamera(ExternalCamera.DefaultCamera.EXTERNAL);
                break;
        }
    }

    public final ExternalCamera.ConnectionState getConnectionState() {
        return mConnectionState;
    }

    public final ExternalCamera.ConnectionState getNetworkState() {
        return mNetworkState;
    }

    public final ExternalCamera.ConnectionState getServiceState() {
        return mServiceState;
    }

    public final ExternalCamera.ConnectionState getStreamState() {
        return mStreamState;
    }

    /**
     * Passing null cancels a pending acceptor; this method itself never starts the thread.
     */
    public void setCallAcceptor(Thread callAcceptor) {
        this.callAcceptor = callAcceptor;
    }

    public void networkStatusChanged(ExternalCamera.ConnectionState state) {
        networkStatusChanged(state, ExternalCamera.Reason.UNKNOWN);
    }

    public void networkStatusChanged(ExternalCamera.ConnectionState state, ExternalCamera.Reason reason) {
        // Returning early also skips the switch, so a repeated DISCONNECTED report does not start
        // a second reconnect or show a second toast.
        if (state == getNetworkState())
            return;

        Logger.logInfo(TAG, "networkStatusChanged: " + state);
        setNetworkState(state);
        switch (state) {
            case CONNECTED:
                clearNetworkConnectionFuture();
                if (callAcceptor != null) {
                    callAcceptor.start();
                    setCallAcceptor(null);
                }

                // The stream is restarted only when the call is connected, the stream is down and
                // the manager is running; otherwise a reconnect only affects the network state.
                if (camera.getCallState() == ExternalCamera.CallState.CONNECTED &&
                        getStreamState() == ExternalCamera.ConnectionState.DISCONNECTED) {
                    if (isRunning) {
                        camera.startLiveStream();
                    }
                }

                break;
            case DISCONNECTED:
                clearNetworkConnectionFuture();
                // The && binds tighter than the ||, so this means a connected call while running,
                // or any initiated call.
                if (camera.getCallState() == ExternalCamera.CallState.CONNECTED && isRunning ||
                        camera.getCallState() == ExternalCamera.CallState.INITIATED) {
                    // The Wi-Fi reasons cancel the call with a matching disconnect reason and end
                    // it; any other reason shows a toast and starts a reconnect with the
                    // body-camera wording.
                    if (reason == ExternalCamera.Reason.WIFI_DISABLED) {
                        Logger.logInfo(TAG, "WiFi Disabled");
                        camera.cancelVideoCall(EnumCallDisconnectReason.DISCONNECT_REASON_WIFI_DISABLED);
                        camera.endVideoCall();
                    } else if (reason == ExternalCamera.Reason.WIFI_UNAVAILABLE) {
                        camera.cancelVideoCall(EnumCallDisconnectReason.DISCONNECT_REASON_CAMRERA_UNAVAILABLE);
                        camera.endVideoCall();
                    } else {
                        showToast(BWC_DISCONNECTED);
                        connectNetwork(true);
                    }
                }
                break;
        }
    }

    public void serviceStatusChanged(ExternalCamera.ConnectionState state) {
        serviceStatusChanged(state, ExternalCamera.Reason.UNKNOWN);
    }

    public void serviceStatusChanged(ExternalCamera.ConnectionState state, ExternalCamera.Reason reason) {
        if (state == getServiceState())
            return;

        Logger.logInfo(TAG, "serviceStatusChanged: " + state);
        setServiceState(state);
        switch (state) {
            case CONNECTING:
                dismissBluetoothDisabledDialog();
                break;

            case CONNECTED:
                dismissBluetoothDisabledDialog();
                // Any earlier timer is cancelled before a new one is armed, so at most one is
                // pending. For example, service CONNECTED at t=0 and device CONNECTED at t=3 gives
                // the ready toast; no device by t=10 gives the not-detected toast.
                if (deviceConnectionFuture != null)
                    deviceConnectionFuture.cancel(true);
                deviceConnectionFuture = executor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        showToast(BWC_NOT_DETECTED);
                    }
                }, 10, TimeUnit.SECONDS);
                break;

            case DISCONNECTED:
                if (deviceConnectionFuture != null) {
                    deviceConnectionFuture.cancel(true);
                    deviceConnectionFuture = null;
                }
                showToast(BWC_DISCONNECTED);
                // The enable prompt appears only for the BLUETOOTH_DISABLED reason; every service
                // drop gets the toast.
                if (reason == ExternalCamera.Reason.BLUETOOTH_DISABLED)
                    showBluetoothDisabledDialog();
                break;
        }
    }

    public void streamStatusChanged(ExternalCamera.ConnectionState state) {
        streamStatusChanged(state, ExternalCamera.Reason.UNKNOWN);
    }

    /**
     * Turning the network off cancels any pending reconnect, tells the camera to disconnect and
     * marks the stream DISCONNECTED through the setter. This skips streamStatusChanged, so no
     * restore attempt follows.
     */
    public void setNetworkConnected(boolean connected) {
        Logger.logInfo(TAG, "setNetworkConnected: " + connected);
        if (connected) {
            // Cancelling and dropping the pending timer makes connectNetwork start a fresh attempt
            // instead of logging that one is already running.
            clearNetworkConnectionFuture();
            // The false flag selects the "cannot connect" wording if this attempt times out.
            connectNetwork(false);
        } else {
            clearNetworkConnectionFuture();
            camera.connectNetwork(false);
            setStreamState(ExternalCamera.ConnectionState.DISCONNECTED);
        }
    }

    public void streamStatusChanged(ExternalCamera.ConnectionState state, ExternalCamera.Reason reason) {
        if (state == getStreamState())
            return;

        Logger.logInfo(TAG, "streamStatusChanged: " + state);
        setStreamState(state);
        switch (state) {
            case CONNECTED:
                // A connected stream means the network is working, so any pending reconnect timer
                // and its dialog are cleared.
                clearNetworkConnectionFuture();
                break;
            case DISCONNECTED:
                // A Wi-Fi-disabled drop is not restored. Otherwise, if the network is still up,
                // only the stream restarts; if not, a full network reconnect with the body-camera
                // wording begins.
                if (camera.getCallState() == ExternalCamera.CallState.CONNECTED &&
                        isRunning && reason != ExternalCamera.Reason.WIFI_DISABLED) {
                    Logger.logInfo(TAG, "trying to restore connection");
                    if (getNetworkState() == ExternalCamera.ConnectionState.CONNECTED) {
                        camera.startLiveStream();
                    } else {
                        showToast(BWC_DISCONNECTED);
                        connectNetwork(true);
                    }
                }
                break;
        }
    }

    /**
     * The flag gates every automatic stream restart and reconnect in the status methods; while it
     * is false, drops during a connected call are only recorded.
     */
    public void setRunning(boolean running) {
        isRunning = running;
    }
}
