/*
 * Moves KAP messages between the native JNIBridge and the Bluetooth server, USB and broadcast
 * paths, through one shared instance. Inbound events of types 3 and 4 are tagged with their
 * source. Each inbound event is wrapped in a JniBridgeBtEvent and appended to a lazily created
 * queue. A JniKapThread drains that queue into JNIBridge.receivedBtEvent in arrival order, and a
 * new consumer is started when an event arrives and none is assigned. Outbound messages, and
 * starting or stopping the Bluetooth server, each run on a short-lived thread of their own.
 * setAppContext must be called before the server can be started or stopped.
 */
package obfuscated;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.fenmezo.jni.JNIBridge;

import java.util.concurrent.LinkedBlockingQueue;

public class BluetoothHeadsetControl {
    private static final String TAG = "com.fenmezo.kap.accessory.KapAccessoryApiManager";
    /**
     * Eagerly built shared instance returned by getInstance. The queue and consumer fields belong
     * to each instance, so a second instance would queue and drain its events independently.
     */
    public static final BluetoothHeadsetControl INSTANCE = new BluetoothHeadsetControl();
    /**
     * Static value returned by initiateBtRfcommConnection on every path and by getHandle; nothing
     * in this class changes it.
     */
    public static String handle = "12345";
    /**
     * Set through setAppContext. While it is null, initiateBtRfcommConnection skips starting the
     * server and the release thread skips stopping it.
     */
    public static Context appContext = null;
    /**
     * Created on the first event inside the synchronized block of onReceiveKapEvent2 and shared
     * with JniKapThread, which removes events from its head. It stays null until an event arrives.
     */
    public LinkedBlockingQueue<JniBridgeBtEvent> eventQueue;
    /**
     * Non-null while a consumer is assigned. The normal path of onReceiveKapEvent2 and
     * releaseJniThread test and set it under this instance's lock, so a new consumer is started
     * only when none is assigned.
     */
    public JniKapThread jniThread = null;
    /**
     * Last event built by onReceiveKapEvent2; written only inside that method's synchronized
     * block.
     */
    public JniBridgeBtEvent currentEvent = null;

    public static BluetoothHeadsetControl getInstance() {
        return INSTANCE;
    }

    public static Context getAppContext() {
        return BluetoothHeadsetControl.appContext;
    }

    /**
     * Returns the handle immediately while the server starts asynchronously, so the return value
     * says nothing about whether the server came up. The background thread is started only for
     * connectionMode 1 with a context set. On the two excluded models nothing is started.
     */
    public String initiateBtRfcommConnection(int connectionMode) {
        Logger2.log(TAG, "----- initiateBtRfcommConnection() >> Connection Mode = "
                + connectionMode + "-----");

        String model = Build.MODEL;
        // Don't do anything for MKNZ / VG
        if (!model.contains("MSLB-MKZ") && !model.contains("VanGogh")) {
            if (connectionMode == 1 && appContext != null) {

                try {
                    Thread serverThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Thread.currentThread().setName(
                                    "initiateBtRfcommConnection Thread");
                            try {

                                // Gives this new thread a Looper, as Android requires of any
                                // thread on which a Handler is created without an explicit looper.
                                Looper.prepare();

                                BluetoothKapServer mBluetoothKapServer = BluetoothKapServer
                                        .getInstance();

                                BluetoothHeadsetHandler headsetHandler = BluetoothHeadsetHandler
                                        .getInstance(BluetoothHeadsetControl.getAppContext());
                                BluetoothAdapter mBtAdapter = headsetHandler
                                        .getBluetoothAdapter();
                                Logger2.log(TAG,
                                        "----- initiateBtRfcommConnection()-------- mBtAdapter.isEnabled() : "
                                                + mBtAdapter.isEnabled());

                                // Resets the server before the delay so the later start begins
                                // from a fresh state. A null adapter throws on the isEnabled call
                                // above and is logged by the catch below.
                                if (mBtAdapter.isEnabled() && mBluetoothKapServer != null) {
                                    mBluetoothKapServer.reset();
                                }

                                // Optional device-specific pause between reset and start; zero or
                                // a negative value skips the sleep. An interrupt during the sleep
                                // ends the thread through the catch.
                                long delay = DeviceUtils.getBtServerStartDelay();
                                if (delay > 0) {
                                    Thread.sleep(delay);
                                }

                                // Adapter state is read again after the delay, since Bluetooth may
                                // have been switched off meanwhile. The server starts only for
                                // network types 1 and 3. Other types fall through without the
                                // warning, which is logged only when the adapter is off or the
                                // server instance is null.
                                if (mBtAdapter.isEnabled() && mBluetoothKapServer != null) {
                                    int networkType = AppSettings.networkType;
                                    if (networkType == 1
                                            || networkType == 3) {
                                        mBluetoothKapServer.startServer();
                                    }
                                }
                                else
                                {
                                    Logger2.log(TAG,
                                            "----- initiateBtRfcommConnection() >> Warning! Bluetooth is disabled --------");
                                }
                            } catch (Exception e) {
                                Logger2.log(
                                        TAG,
                                        "----- initiateBtRfcommConnection() >> Error! while starting KAP BT sever -----"
                                                + e.getMessage());
                                e.printStackTrace();
                            }

                        }
                    });
                    // The name set inside run replaces this one once the thread is running.
                    serverThread.setName("initBtRfComm");
                    serverThread.start();

                } catch (Exception e) {
                    // Reached only when creating or starting the thread fails; errors inside run
                    // are handled by the inner catch.
                    Logger2.log(TAG,
                            "----- initiateBtRfcommConnection() >> Error! -----"
                                    + e.getMessage());
                    e.printStackTrace();
                }

                Logger2.log(TAG,
                        "----- initiateBtRfcommConnection() >> Handle = "
                                + this.handle + "-------");

                return handle;

            } else {
                Logger2.log(TAG,
                        "----- initiateBtRfcommConnection() >> Warning! Context is NULL;  Handle = "
                                + this.handle + "-------");
                return handle;
            }
        } else {
            Logger2.log(
                    TAG,
                    "----- initiateBtRfcommConnection() >> Not starting for MKNZ / VG");
        }

        return this.handle;
    }

    /**
     * Entry point for Bluetooth-originated events, so events of types 3 and 4 get the EE=BT; tag.
     */
    public void onReceiveKapEventBt(int eventType, String msg, int size) {

        onReceiveKapEvent2(eventType, msg, size, EventSource.BT);
    }

    /**
     * Queues an event for ordered delivery to JNIBridge and returns without waiting for it. For a
     * MOC client, events of types 3 and 4 that acceptsMocMessage rejects are dropped before
     * queuing; other types are not filtered.
     */
    public void onReceiveKapEvent2(int eventType, String msg, int size, EventSource eventSource) {
        Logger2.log(TAG, "----- onReceiveKapEvent() ----");
        try {
            if(AppSettings.getInstance().isMocClient())
            {
                if(eventType == 3
                        ||eventType == 4)
                {
                        if(!AppSettings.getInstance().acceptsMocMessage(msg))
                        {
                            Logger2.log(TAG, "returning without handling as this is MOC client");
                            return;
                        }
                }

            }
            // The lock covers queue creation, the add and the check-and-start of jniThread, and is
            // the same lock releaseJniThread takes. A finishing consumer therefore cannot clear
            // jniThread between this add and the null check below.
            synchronized (this) {
                if(eventQueue == null) {
                    eventQueue = new LinkedBlockingQueue<JniBridgeBtEvent>();
                }
                // For source BT the tag is EE=BT;\r, seven characters. The message A=1\rB=2
                // becomes A=1EE=BT;\rB=2, and a size of 20 becomes 27. Only the first \r is
                // rewritten.
                if(eventType == 3 || eventType == 4) {
                    // Insert the event source as EE=<source>; before the first \r
                    String replace = "EE=" + eventSource + ";\r";
                    msg = msg.replaceFirst("\r", replace);
                    size = size + replace.length();
                }
                currentEvent = new JniBridgeBtEvent();
                Logger2.log(TAG,
                    "JNIBridgeBtEvent before setting the jNIBridgeBtEvent object eventType " + eventType + " message "
                        + msg + " messageSize " + size);
                currentEvent.setEventType(eventType);
                currentEvent.setMessage(msg);
                currentEvent.setMessageSize(size);
                Logger2.log(TAG,
                    "JNIBridgeBtEvent jNIBridgeBtEvent object eventType " + currentEvent.getEventType() + " message "
                        + currentEvent.getMessage() + " messageSize " + currentEvent.getMessageSize()
                        + " EventProcessedStatus ");

                try {
                    eventQueue.add(currentEvent);
                    Logger2.log(TAG,"jniBridgeBtEventsArrayDeque added an element and size of jniBridgeBtEventsArrayDeque is " + eventQueue.size());

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger2.log(TAG,"exception while jniBtEventQueue.add(jniBridgeBtEvent) getMessage " + ex.getMessage());
                }


                // After a successful add the queue is non-empty, so a consumer is started whenever
                // none is assigned. If the add threw, a consumer is started only for an existing
                // backlog.
                if (!eventQueue.isEmpty()) {
                    if (jniThread == null) {

                        Logger2.log(TAG,"calling jniKapThread.start since jniBridgeBtEventsArrayDeque size: " + eventQueue.size());
                        Logger2.log(TAG,"instantiating jniKapThread since jniBridgeBtEventsArrayDeque size: " + eventQueue.size());
                        jniThread = new JniKapThread();
                        jniThread.start();

                    }
                }
            }
        } catch (Exception e) {
            Logger2.log(TAG, "----- onReceiveKapEvent() >> Error!----" + e.getMessage());
            e.printStackTrace();
            // Restarts draining after an error when events are queued and no consumer thread is
            // set, as the path above does; a thread already started is not started again.
            if (eventQueue != null && !eventQueue.isEmpty()) {
                Logger2.log(TAG,"calling jniKapThread.start since jniBridgeBtEventsArrayDeque size: " + eventQueue.size());
                if(jniThread == null) {
                    Logger2.log(TAG,"instantiating jniKapThread onReceiveKapEvent() >> Error!----" + e.getMessage());
                    jniThread = new JniKapThread();
                    synchronized (this) {
                    	jniThread.start();
                    }
                }
            }
        }
    }

    /**
     * Sets the static context that initiateBtRfcommConnection and the release thread check before
     * touching the server; call it before initiating.
     */
    public void setAppContext(Context context) {
        BluetoothHeadsetControl.appContext = context;
    }

    /**
     * Stops the Bluetooth server on a new thread and returns before the stop completes. A stop and
     * a following start therefore run on separate threads with no ordering between them.
     */
    public void releaseBtRfcommConnection(String handle) {
        Logger2.log(TAG, "----- releaseBtRfcommConnection() >> Handle = " + handle
                + " ----");

        try {
            Thread serverThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setName("releaseBtRfcommConnection Thread");
                    try {

                        // Checks the static appContext field, whereas sendBtKapMessage checks
                        // AppRuntime's context.
                        if (BluetoothHeadsetControl.getAppContext() != null) {
                            BluetoothKapServer mBluetoothKapServer = BluetoothKapServer
                                    .getInstance();
                            mBluetoothKapServer.stopServer();
                        } else {
                            Logger2.log(TAG,
                                    "----- releaseBtRfcommConnection() >> Warning! Context is NULL ----");
                        }

                    } catch (Exception e) {
                        Logger2.log(
                                TAG,
                                "----- releaseBtRfcommConnection() >> Error! while stoping KAP BT server----"
                                        + e.getMessage());
                        e.printStackTrace();
                    }

                }

            });
            serverThread.setName("releaseRfComm");
            serverThread.start();

        } catch (Exception e) {
            Logger2.log(TAG, "----- releaseBtRfcommConnection() >> Error! ----"
                    + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Sends on a new thread for each call, so messages from consecutive calls are not guaranteed
     * to leave in call order.
     */
    public void sendBtKapMessage(String handle, final String message, int size) {

        Logger2.logEvent(Logger2.LOG_CATEGORY, Logger2.LOG_SOURCE, Logger2.LOG_LEVEL,
                "----- sendBtKapMasg(): = " + message);
        try {

            Thread serverThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        if (AppRuntime.getContext() != null) {
                            // USB is chosen whenever the message carries EE=USB; or a USB link is
                            // reported connected. A message tagged EE=APP2APP; therefore still
                            // goes to USB while isUsbConnected is true. The tag text is the enum
                            // constant's name.
                            if (message.contains("EE=" + EventSource.USB + ";")
                                    || AppSettings.getInstance().isUsbConnected()) {
                                AppSettings.getInstance().setUsbActive(true);
                                UsbDeviceHelper.getInstance(AppRuntime.getContext())
                                        .sendMessage(message);
                            } else if (message.contains("EE=" + EventSource.APP2APP + ";")) {
                                // Forwards the whole message, tag included, as the PTTNotifyData
                                // extra of a broadcast with the mobileapinotify action.
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.setAction("com.mcx.intent.action.mobileapinotify");
                                intent.putExtra("PTTNotifyData", message);
                                AppRuntime.getContext().sendBroadcast(intent);
                                Logger2
                                        .logEvent(Logger2.LOG_CATEGORY, Logger2.LOG_SOURCE, Logger2.LOG_LEVEL, "sendBroadcast for msg: " + message + " Completed");
                            } else {
                                // Messages with no tag, or tagged EE=BT;, are written to the
                                // Bluetooth server here.
                                BluetoothKapServer mBluetoothKapServer = BluetoothKapServer
                                        .getInstance();
                                mBluetoothKapServer.writeMessage(message);
                            }
                        } else {
                            Logger2.log(TAG,
                                    "----- sendBtKapMasg() >> Warning! Context is NULL----");
                        }

                    } catch (Exception e) {
                        Logger2.log(TAG,
                                "----- sendBtKapMasg() >> Error! while writing KAP message ----"
                                        + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
            serverThread.setName("sendKapMasg");
            serverThread.start();

        } catch (Exception e) {
            Logger2.log(TAG, "----- sendBtKapMasg() >> Error! ----" + e.getMessage());
            e.printStackTrace();
        }

    }

    public String getHandle() {
        return handle;
    }

    /**
     * Applies the same source tagging as onReceiveKapEvent2 but hands the event straight to
     * JNIBridge on the caller's thread. It skips the queue, the consumer thread and the MOC
     * filter, so it is not ordered relative to queued events.
     */
    public void onReceiveKapEventMobileApi(int eventType, String msg, int size, EventSource eventSource) {
        Logger2.log(TAG, "----- onReceiveKapEventMobileApi() ---- eventType: " + eventType);
        try {
            if(eventType == 3 || eventType == 4) {
                String replace = "EE=" + eventSource + ";\r";
                msg = msg.replaceFirst("\r", replace);
                size = size + replace.length();
            }

            JNIBridge.receivedBtEvent(eventType, msg, size);
        } catch (Exception e) {
            Logger2.log(TAG, "----- onReceiveKapEvent() >> Error!----" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Reports an already connected headset after login by queuing event type 2 with an empty
     * message and size 1; type 2 is neither tagged nor MOC-filtered. AppSettings.useBtAdapterState
     * chooses the test: either the adapter is on, or AppRuntime reports the headset as connected.
     */
    public void onLoginSendBtConnectedState() {
        Logger2.log(TAG, "----- onLoginSendBtConnectedState() ----");
        try {
            if (AppSettings.useBtAdapterState()) {

                BluetoothHeadsetHandler headsetHandler = BluetoothHeadsetHandler
                        .getInstance(appContext);
                BluetoothAdapter mBtAdapter = headsetHandler
                        .getBluetoothAdapter();
                if(mBtAdapter == null) {
                    Logger2.log(TAG, "----- onReceiveBtEvent(): Bluetooth adapter instance in NULL ----");
                    return;
                }

               // In this mode a powered-on adapter alone counts as connected.
               if(mBtAdapter.getState() == BluetoothAdapter.STATE_ON )
                {
                    AppSettings.getInstance().setBtConnected(true);
                    onReceiveKapEventBt(2, "", 1);
                }
            } else {
                if (AppRuntime.getInstance()
                        .getBluetoothHeadsetState() == BluetoothState.ENUM_BLUETOOTH_HEADSET_CONNECTED) {
                    AppSettings.getInstance().setBtConnected(true);
                    onReceiveKapEventBt(2, "", 1);
                }
            }
        } catch (Exception e) {
            Logger2.log(TAG, "----- onReceiveBtEvent() >> Error!----" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Consumer that delivers queued events to JNIBridge one at a time in FIFO order and clears
     * jniThread when the queue runs dry. Only onReceiveKapEvent2 and releaseJniThread create and
     * start it.
     */
    public class JniKapThread extends Thread {


        public JniKapThread() {

        }

        @Override
        public void run() {
            super.run();
            setName("JniKapThread");
                try {
                    // Peek, deliver and only then poll, so an event stays queued until the native
                    // call returns; a failure drops it in the catch below. The lock is this thread
                    // object, not the outer instance, so it does not exclude producers.
                    while (!eventQueue.isEmpty()) {
                        synchronized (this) {
                            Logger2.log(TAG, " jniBridgeBtEventsQueue isEmpty ? " + eventQueue.isEmpty());
                            JniBridgeBtEvent peekJniKapEvent = eventQueue.peek();
                            Logger2.log(TAG, "JNIBridgeBtEvent peekJniKapEventsQueue eventType " + peekJniKapEvent.getEventType() + " message "
                                + peekJniKapEvent.getMessage() + " messageSize " + peekJniKapEvent.getMessageSize()
                                + " EventProcessedStatus ");
                            // Runs on this consumer thread, so a slow native call delays every
                            // later event but not the producers, which only enqueue.
                            JNIBridge.receivedBtEvent(peekJniKapEvent.getEventType(),
                                peekJniKapEvent.getMessage(), peekJniKapEvent.getMessageSize());
                            // Producers add only at the tail, so the head removed here is the
                            // event just delivered.
                            JniBridgeBtEvent pollJniBridgeBtEventQueue = eventQueue.poll();
                            Logger2.log(TAG, "JNIBridgeBtEvent pollJniBridgeBtEventsArrayDeque eventType " + pollJniBridgeBtEventQueue.getEventType() + " message "
                                + pollJniBridgeBtEventQueue.getMessage() + " messageSize " + pollJniBridgeBtEventQueue.getMessageSize()
                                + " EventProcessedStatus ");
                        }
                    }
                    Logger2.log(TAG,"jniBridgeBtEventsQueue.isEmpty() " + eventQueue.isEmpty());
                    Logger2.log(TAG,"calling jniKapThread.interrupt and nullifying it");
                    // Marks the thread interrupted before it exits and clears jniThread so the
                    // next event starts a fresh consumer; one starts here instead if an event was
                    // added after the empty check.
                    JniKapThread.currentThread().interrupt();
                    releaseJniThread();
                } catch (Exception e) {
                    // The event that failed is dropped and jniThread is cleared, so later events
                    // still start a consumer.
                    Logger2.log(TAG,"exception at JniKapThread " + Thread.getAllStackTraces());
                    e.printStackTrace();
                    eventQueue.poll();
                    releaseJniThread();
                }

        }
    }

    /**
     * Takes the outer instance's lock, the same one producers hold, so clearing jniThread and
     * checking the queue cannot interleave with a producer's add and check. Example: the consumer
     * sees an empty queue, a producer then adds an event while jniThread is still set and starts
     * nothing, and this method finds that event and starts a replacement.
     */
    private synchronized void releaseJniThread() {
        jniThread = null;
        if (!eventQueue.isEmpty()) {
            jniThread = new JniKapThread();
            jniThread.start();
        }
    }

    /**
     * Mutable holder for one queued event: its type, the message text after tagging, and the
     * adjusted size, which are passed unchanged to JNIBridge.receivedBtEvent.
     */
    public class JniBridgeBtEvent {
        public int eventType;
        public String message;
        public int messageSize;

        public JniBridgeBtEvent() {
            super();
        }

        public int getEventType() {
            return this.eventType;
        }

        public void setEventType(int eventType) {
            this.eventType = eventType;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return this.message;
        }


        public void setMessageSize (int messageSize) {
            this.messageSize = messageSize;
        }

        public int getMessageSize() {
            return this.messageSize;
        }

    }

    /**
     * Constant names are written into messages as EE=<name>; and matched by sendBtKapMessage, so
     * renaming a constant changes both the text passed to the native side and the routing.
     */
    public enum EventSource
    {
        BT,
        USB,
        APP2APP,
    }

}
