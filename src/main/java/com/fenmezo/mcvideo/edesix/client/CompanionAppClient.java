/*
 * Binds to a remote service in another package and exchanges Android Messenger messages with it,
 * turning its status messages into listener callbacks posted to the main thread.
 * setServiceConnected(true) binds; on connection, serviceConnected(IBinder) stores the service
 * messenger and sends a CONNECT request whose reply carries the session token stamped on every
 * later message. Requests carry a numeric id, and replies reach the waiting callback through the
 * requests map, which a disconnect empties by passing null to each callback. Network status
 * messages build or drop the web client used by connectToLiveStream, and a 30-second timer clears
 * the network status if the network stays connected without the device.
 */
package com.fenmezo.mcvideo.edesix.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public class CompanionAppClient {
    private static final String TAG = "EdesixClient";

    private static final String REMOTE_SERVICE_PACKAGE = "com.edesix.android.companion";
    private static final String REMOTE_SERVICE_CLASS = "com.edesix.android.companion.AppInterfaceService";
    /**
     * Explicit component for the bind intent in setServiceConnected, so binding targets exactly
     * this package and class instead of being resolved from an action.
     */
    private static final ComponentName REMOTE_SERVICE_COMPONENT = new ComponentName(REMOTE_SERVICE_PACKAGE, REMOTE_SERVICE_CLASS);

    /**
     * Formats with String.format, so message must be a format string whose placeholders match
     * args; a stray % in message would throw instead of logging.
     */
    private void log(final String message, final Object... args) {
        logger.log(Log.INFO, TAG, String.format(message, args));
    }

    /**
     * Same formatting as the info variant, logged at error level with the throwable attached.
     */
    private void log(final Throwable e, final String message, final Object... args) {
        logger.log(Log.ERROR, TAG, String.format(message, args), e);
    }

    /**
     * Receives replies and status messages from the remote service; it is bound to the main
     * looper, so every handle* method it calls runs on the main thread.
     */
    public static class RemoteServiceMessageHandler extends Handler {
        /**
         * Weak so the Messenger wrapping this handler, which is sent to the service as replyTo,
         * does not keep the client reachable; once the client is collected, handleMessage drops
         * every message.
         */
        public final WeakReference clientRef;

        private RemoteServiceMessageHandler(final CompanionAppClient client) {
            super(Looper.getMainLooper());
            this.clientRef = new WeakReference(client);
        }

        @Override
        public void handleMessage(final Message msg) {
            final CompanionAppClient client = (CompanionAppClient)this.clientRef.get();
            if (client == null) {
                return;
            }
            client.log("message received %s", msg.what);
            // fromCode maps unlisted codes to UNKNOWN; CONNECTED and REQUEST_HTTP_TOKEN share
            // handleResponseMessage, which finds the waiting callback by message id rather than by
            // type.
            switch (CompanionAppMessage.fromCode(msg.what)) {
                case BATTERY_STATUS_CHANGED:
                    client.handleBatteryStatusChanged(msg.getData());
                    break;
                case CONNECTED:
                case REQUEST_HTTP_TOKEN:
                    client.handleResponseMessage(msg.getData());
                    break;
                case DEVICE_STATUS_CHANGED:
                    client.handleDeviceStatusChanged(msg.getData());
                    break;
                case NETWORK_STATUS_CHANGED:
                    client.handleNetworkStatusChanged(msg.getData());
                    break;
                case OPERATOR_CHANGED:
                    client.handleOperatorChanged(msg.getData());
                    break;
                case RECORDING_STATUS_CHANGED:
                    client.handleRecordingStatusChanged(msg.getData());
                    break;
                // UNKNOWN falls through to default after logging; CONNECT and
                // SET_NETWORK_CONNECTION_STATUS, which this client only sends, also land in
                // default and are ignored.
                case UNKNOWN:
                    client.log("Unknown message %s", msg.what);
                default:
                    break;
            }
        }
    }

    /**
     * Android delivers these callbacks on the main thread; onBindingDied and onNullBinding also
     * unbind, because disconnectFromService unbinds whenever serviceBound is still set.
     */
    public class RemoteServiceConnection implements ServiceConnection {

        private RemoteServiceConnection() {}

        @Override
        public void onBindingDied(final ComponentName componentName) {
            disconnectFromService("binding died");
        }

        @Override
        public void onNullBinding(final ComponentName componentName) {
            disconnectFromService("null binding");
        }

        @Override
        public void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
            log("service connected");
            // This only stores the messenger and sends CONNECT; listeners hear that the service is
            // connected only after the CONNECTED reply sets the session token.
            serviceConnected(iBinder);
        }

        @Override
        public void onServiceDisconnected(final ComponentName componentName) {
            // Unbinding here means the platform will not reconnect on its own when the service
            // restarts; setServiceConnected(true) has to be called again.
            disconnectFromService("service disconnected");
        }
    }

    private final Context context;
    /**
     * Single thread passed to every web client and used here for the 30-second network-status
     * timer; close() shuts it down.
     */
    private final ScheduledExecutorService executor;
    /**
     * Lets notifications raised on the executor thread by the timer reach listeners on the main
     * thread like all the others.
     */
    private final Handler mainThreadHandler;
    private final CompanionAppLogger logger;
    /**
     * Changed only inside synchronized blocks in addListener and removeListener; notifications
     * iterate over a copy.
     */
    private final List<CompanionAppClientListener> listeners = new ArrayList<>();
    private final ServiceConnection serviceConnection = new RemoteServiceConnection();
    private final Messenger serviceMessageHandler = new Messenger(new RemoteServiceMessageHandler(this));
    private final AtomicBoolean serviceConnected = new AtomicBoolean();
    /**
     * serviceBound tracks the bind call and serviceConnected a live binder; disconnectFromService
     * clears them separately, so a bind that never connected is still unbound.
     */
    private final AtomicBoolean serviceBound = new AtomicBoolean();
    /**
     * Pending request callbacks keyed by message id; an entry leaves when a reply with that id
     * arrives or when a disconnect fails them all. Every access synchronizes on the map itself.
     */
    private final Map<Integer, Consumer<Bundle>> requests = new HashMap<>();

    /**
     * Handle of the pending 30-second timer, or null; read and written only while holding the
     * client's monitor.
     */
    private ScheduledFuture<?> unifiedStatusFuture;
    /**
     * Last id handed out, so the first request uses 2.
     */
    private int requestId = 1;
    /**
     * Starts as a disconnected status; updateNetworkStatus replaces the whole object rather than
     * changing its fields.
     */
    private CompanionAppNetworkStatus networkStatus = new CompanionAppNetworkStatus();
    private boolean deviceConnected;
    /**
     * Set once the binder arrives; until then sendCompanionMessage drops every message.
     */
    private Messenger messenger;
    /**
     * Null until the CONNECTED reply and again after a disconnect; sent with every outgoing
     * message even while null.
     */
    private String sessionToken;
    /**
     * Non-null only while the last network status was connected; connectToLiveStream copies it
     * into a local before use.
     */
    private CompanionAppWebClient webClient;

    public CompanionAppClient(final Context context, final CompanionAppLogger logger) {
        this.context = context;
        this.logger = logger;
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.mainThreadHandler = new Handler(context.getMainLooper());
    }

    /**
     * The compareAndSet calls let only the first of several triggers unbind, clear the token, fail
     * pending requests and notify. The triggers are binding died, null binding, disconnected, a
     * send failure or a request.
     */
    private void disconnectFromService(final String reason) {
        log("disconnecting service: %s", reason);
        if (serviceBound.compareAndSet(true, false)) {
            log("unbinding service");
            context.unbindService(serviceConnection);
        }
        if (serviceConnected.compareAndSet(true, false)) {
            sessionToken = null;
            notifyServiceStatusChanged(false);
            // Each pending callback receives null: getHttpToken turns that into a null token and
            // the CONNECT callback ignores it.
            failPendingRequests();
        }
    }

    /**
     * Copies and clears under the lock, then runs callbacks outside it, so a callback that sends a
     * new request can take the lock without its new entry being wiped.
     */
    private void failPendingRequests() {
        final List<Consumer<Bundle>> pending;
        synchronized (requests) {
            pending = new ArrayList<>(requests.values());
            requests.clear();
        }
        for (Consumer<Bundle> callback : pending) {
            callback.accept(null);
        }
    }

    /**
     * Cycles through 0 to 255: starting from 1 the calls return 2, 3, ..., 255, then 0, 1, 2;
     * synchronized so concurrent callers get distinct consecutive values.
     */
    private synchronized int generateRequestId() {
        requestId = (requestId + 1) % 256;
        return requestId;
    }

    /**
     * Adapts the reply Bundle to a token string; a request failed by a disconnect reaches the
     * callback as null.
     */
    private void getHttpToken(final Consumer<String> callback) {
        final Consumer<Bundle> consumer = new Consumer<Bundle>() {
            @Override
            public void accept(final Bundle data) {
                final String token = data != null ? data.getString(CompanionAppBundleKey.NETWORK_HTTP_TOKEN.name()) : null;
                callback.accept(token);
            }
        };
        sendRequestMessage(CompanionAppMessage.REQUEST_HTTP_TOKEN, consumer);
    }

    private void handleBatteryStatusChanged(final Bundle data) {
        final boolean charging = data.getBoolean(CompanionAppBundleKey.BATTERY_STATUS_CHARGING.name());
        final int level = data.getInt(CompanionAppBundleKey.BATTERY_STATUS_LEVEL.name());
        // A level of 0xff produces no notification; any other value, including 0, is forwarded
        // together with the charging flag.
        if (level != 0xff) {
            notifyBatteryStatusChanged(new CompanionAppBatteryStatus(charging, level));
        }
    }

    /**
     * Synchronized because updateUnifiedStatus and the timer on the executor thread read
     * deviceConnected under the same monitor.
     */
    private synchronized void handleDeviceStatusChanged(final Bundle data) {
        deviceConnected = data.getBoolean(CompanionAppBundleKey.DEVICE_CONNECTION_STATUS.name());
        notifyDeviceStatusChanged(deviceConnected);
        updateUnifiedStatus();
    }

    private void handleNetworkStatusChanged(final Bundle data) {
        final CompanionAppNetworkStatus networkStatus = new CompanionAppNetworkStatus();
        networkStatus.connected = data.getBoolean(CompanionAppBundleKey.NETWORK_CONNECTION_STATUS.name());
        // Base URL and token are read only when connected, so a disconnected status keeps both
        // null and updateNetworkStatus drops the web client.
        if (networkStatus.connected) {
            networkStatus.baseUrl = data.getString(CompanionAppBundleKey.NETWORK_BASE_URL.name());
            networkStatus.httpToken = data.getString(CompanionAppBundleKey.NETWORK_HTTP_TOKEN.name());
        }
        updateNetworkStatus(networkStatus);
    }

    private void handleOperatorChanged(final Bundle data) {
        final String operator = data.getString(CompanionAppBundleKey.OPERATOR_NAME.name());
        notifyOperatorChanged(operator);
    }

    private void handleRecordingStatusChanged(final Bundle data) {
        final CompanionAppRecordingStatus status = CompanionAppRecordingStatus.fromId(data.getInt(CompanionAppBundleKey.RECORDING_STATUS.name()));
        notifyRecordingStatusChanged(status);
    }

    /**
     * A reply whose id matches no pending request, such as one arriving after a disconnect failed
     * that request, is logged and dropped.
     */
    private void handleResponseMessage(final Bundle data) {
        final int id = data.getInt(CompanionAppBundleKey.SERVICE_MESSAGE_ID.name());
        Consumer<Bundle> callback;
        synchronized (requests) {
            callback = requests.remove(id);
        }
        log("received response message %s %s", id, callback != null);
        if (callback != null) {
            callback.accept(data);
        }
    }

    private void notifyBatteryStatusChanged(final CompanionAppBatteryStatus status) {
        // Listeners receive only the level; the charging flag stops here.
        final int level = status.getLevel();
        log("battery level %d", level);
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Iterates over a copy so a listener can add or remove listeners from inside its
                // own callback.
                for (CompanionAppClientListener listener : new ArrayList<>(listeners)) {
                    listener.batteryStatusChanged(level);
                }
            }
        });
    }

    private void notifyDeviceStatusChanged(final boolean connected) {
        Log.i(TAG, String.format("device status %s", connected ? "connected" : "disconnected"));
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CompanionAppClientListener listener : new ArrayList<>(listeners)) {
                    listener.deviceStatusChanged(connected);
                }
            }
        });
    }

    private void notifyNetworkStatusChanged(final boolean connected) {
        log("network status %s", connected);
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CompanionAppClientListener listener : new ArrayList<>(listeners)) {
                    listener.networkStatusChanged(connected);
                }
            }
        });
    }

    private void notifyOperatorChanged(final String operatorName) {
        log("operator %s", operatorName == null ? "unassigned" : operatorName);
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CompanionAppClientListener listener : new ArrayList<>(listeners)) {
                    listener.operatorChanged(operatorName);
                }
            }
        });
    }

    private void notifyRecordingStatusChanged(final CompanionAppRecordingStatus status) {
        // Any status other than NOT_RECORDING is reported to listeners as recording.
        final boolean recording = status != CompanionAppRecordingStatus.NOT_RECORDING;
        log("recording status %s", recording);
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CompanionAppClientListener listener : new ArrayList<>(listeners)) {
                    listener.recordingStatusChanged(recording);
                }
            }
        });
    }

    private void notifyServiceStatusChanged(final boolean connected) {
        log("service status %s", connected ? "connected" : "disconnected");
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CompanionAppClientListener listener : new ArrayList<>(listeners)) {
                    listener.serviceStatusChanged(connected);
                }
            }
        });
    }

    private void sendCompanionMessage(final CompanionAppMessage msgType, final Bundle data) {
        try {
            final Message msg = Message.obtain(null, msgType.code);
            // Every message names this client's Messenger as replyTo, which is how replies reach
            // RemoteServiceMessageHandler.
            msg.replyTo = serviceMessageHandler;
            // A null bundle is replaced so the token can always be added; a caller's bundle is
            // modified in place.
            final Bundle msgData = data != null ? data : new Bundle();
            msgData.putString(CompanionAppBundleKey.SERVICE_SESSION_TOKEN.name(), sessionToken);
            msg.setData(msgData);
            log("sending message %s", msgType);
            // Read once into a local so the null check and the send use the same messenger.
            final Messenger target = messenger;
            if (target == null) {
                log("service not connected, message %s not sent", msgType);
                // Returns without telling the caller that the message was dropped.
                return;
            }
            target.send(msg);
        } catch (final RemoteException e) {
            log(e, "failed to send message");
            // Treats a send failure as a lost connection and tears it down, which also fails every
            // pending request.
            disconnectFromService("failed to send message");
        }
    }

    private void sendRequestMessage(final CompanionAppMessage msgType, final Consumer<Bundle> callback) {
        final int id = generateRequestId();
        final Bundle data = new Bundle();
        data.putInt(CompanionAppBundleKey.SERVICE_MESSAGE_ID.name(), id);
        // The callback is registered before sending, so a reply handled on the main thread right
        // after send already finds its entry.
        synchronized (requests) {
            requests.put(id, callback);
        }
        log("sending request message %s %s", msgType, id);
        sendCompanionMessage(msgType, data);
    }

    private void serviceConnected(final IBinder binder) {
        log("service connected");
        // A second onServiceConnected while still connected neither replaces the messenger nor
        // sends another CONNECT.
        if (serviceConnected.compareAndSet(false, true)) {
            log("assigning service messenger");
            messenger = new Messenger(binder);
            final Consumer<Bundle> callback = new Consumer<Bundle>() {
                @Override
                public void accept(final Bundle data) {
                    // null means a disconnect failed the CONNECT request; listeners then see only
                    // the disconnect notification.
                    if (data == null) {
                        return;
                    }
                    log("setting service session token");
                    sessionToken = data.getString(CompanionAppBundleKey.SERVICE_SESSION_TOKEN.name());
                    notifyServiceStatusChanged(true);
                }
            };
            sendRequestMessage(CompanionAppMessage.CONNECT, callback);
        }
    }

    /**
     * Called on the main thread for status messages and on the executor thread by the timer; the
     * monitor keeps webClient, networkStatus and the timer handle consistent, and the timer
     * re-enters it safely because Java monitors are reentrant.
     */
    private synchronized void updateNetworkStatus(final CompanionAppNetworkStatus networkStatus) {
        this.networkStatus = networkStatus;
        if (networkStatus.connected) {
            log("network connected %s", networkStatus.baseUrl);
            webClient = new CompanionAppWebClient(logger, executor, networkStatus.baseUrl, networkStatus.httpToken, context);
        } else {
            log("network disconnected");
            webClient = null;
        }
        notifyNetworkStatusChanged(networkStatus.connected);
        // Reschedules or cancels the timer for the new mix of device and network state.
        updateUnifiedStatus();
    }

    /**
     * Example: with the network up, the device drops at t=0 and the timer is set for t=30; if the
     * device returns at t=10 the timer is cancelled, otherwise at t=30 the status is replaced by a
     * disconnected one, which schedules no further timer.
     */
    private void updateUnifiedStatus() {
        synchronized (this) {
            if (unifiedStatusFuture != null) {
                // cancel(true) also interrupts a timer that has started and is waiting for the
                // lock.
                unifiedStatusFuture.cancel(true);
                unifiedStatusFuture = null;
            }
            // The isShutdown check avoids the RejectedExecutionException that schedule throws
            // after close().
            if (!deviceConnected && networkStatus.connected && !executor.isShutdown()) {
                unifiedStatusFuture = executor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (CompanionAppClient.this) {
                            // A timer cancelled while waiting for the lock leaves its
                            // replacement's handle alone.
                            if (Thread.currentThread().isInterrupted()) {
                                return;
                            }
                            // Cleared before updateNetworkStatus re-enters updateUnifiedStatus on
                            // this thread; otherwise that call would cancel and interrupt this
                            // very task.
                            unifiedStatusFuture = null;
                            // device lost, clear network status
                            updateNetworkStatus(new CompanionAppNetworkStatus());
                        }
                    }
                }, 30, TimeUnit.SECONDS);
            }
        }
    }

    public void addListener(final CompanionAppClientListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Interrupts running executor work and ends any scheduled timer; the binding and the listeners
     * are left as they are.
     */
    public void close() {
        executor.shutdownNow();
    }

    /**
     * errorHandler runs either at once on the calling thread when there is no web client, or later
     * from the token reply or a disconnect.
     */
    public void connectToLiveStream(final CompanionAppLiveStreamListener listener, final Consumer<CompanionAppError> errorHandler) {
        final CompanionAppWebClient client = webClient;
        if (client == null) {
            // return not connected error if there's no webclient
            errorHandler.accept(CompanionAppError.NOT_CONNECTED);
            // otherwise make sure http token is set
        } else if (client.hasToken()) {
            client.connectLiveStream(mainThreadHandler, listener, errorHandler);
            // otherwise we need to fetch the token
        } else {
            getHttpToken(new Consumer<String>() {
                @Override
                public void accept(final String token) {
                    // A null token while the service is still connected still goes on to connect
                    // with it; NOT_CONNECTED is reported only once the service is gone.
                    if (token == null && !serviceConnected.get()) {
                        errorHandler.accept(CompanionAppError.NOT_CONNECTED);
                        return;
                    }
                    client.setToken(token);
                    client.connectLiveStream(mainThreadHandler, listener, errorHandler);
                }
            });
        }
    }

    public void removeListener(final CompanionAppClientListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void setNetworkConnected(final boolean connected) {
        // No message id is attached, so no reply is matched to this call.
        final Bundle data = new Bundle();
        data.putBoolean(CompanionAppBundleKey.NETWORK_CONNECTION_STATUS.name(), connected);
        sendCompanionMessage(CompanionAppMessage.SET_NETWORK_CONNECTION_STATUS, data);
    }

    /**
     * true binds with BIND_AUTO_CREATE and throws IOException if the platform refuses, the binder
     * arriving later through RemoteServiceConnection; false tears down through
     * disconnectFromService.
     */
    public void setServiceConnected(final boolean connected) throws IOException {
        log("setting service %s", connected ? "connected" : "disconnected");
        if (connected) {
            final Intent intent = new Intent();
            intent.setComponent(REMOTE_SERVICE_COMPONENT);
            if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                throw new IOException("failed to bind companion app service");
            }
            // Set only after bindService succeeds, so a refused bind is never unbound.
            serviceBound.set(true);
        } else {
            disconnectFromService("requested");
        }
    }


}
