/*
 * Runs one Bluetooth RFCOMM listener that accepts a single remote accessory at a time, reads text
 * events ending in carriage returns, hands them to KapAccessoryManager, and writes encoded
 * requests, acks and plain messages back. startServer creates an AcceptThread that blocks in
 * accept(). An accepted socket goes to connected2, which tears down the listener, starts a
 * ConnectedThread and moves the shared state to 3. When the ConnectedThread's read fails while the
 * state is 2, 3 or 4, it marks the link dropped (4), cancels both threads and calls startServer
 * again, so listening resumes on its own. stopServer and reset2 end this cycle by setting state 0
 * before closing sockets.
 */
package obfuscated;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Obtain through getInstance. The int state takes the values logged by setState2: 0 not started, 1
 * listening, 2 initiating outgoing, 3 connected, 4 dropped.
 */
public class BluetoothKapServer {

    /**
     * Listener thread: its constructor opens the server socket, and run accepts connections until
     * the state reaches 3 or an accept fails.
     */
    public class AcceptThread extends Thread {

        public final BluetoothServerSocket serverSocket;

        /**
         * GlobalSettings.wiredAccessoryActive() picks the listener. When true, a secure record
         * under getKapUuid() is opened, but on API 31 and above only if BLUETOOTH_CONNECT is
         * granted (checkPermission returns 0 for granted). When false, an insecure record under
         * getSppUuid() is opened. A missing permission or an IOException leaves serverSocket null,
         * and an IOException also sets the server state to 0.
         */
        public AcceptThread() {
            BluetoothServerSocket serverSocket = null;
            try {
                Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:AcceptThread() >> Using insecure BT connection -----");
                if (GlobalSettings.wiredAccessoryActive()) {
                    if (Build.VERSION.SDK_INT >= 31 && PermissionHelper.checkPermission(DroidApiManager.getContext(), "android.permission.BLUETOOTH_CONNECT") != 0) {
                        Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "BT permission not granted in AcceptThread()");
                    } else {
                        serverSocket = BluetoothKapServer.this.getAdapter().listenUsingRfcommWithServiceRecord("ExamplePoCCstdTool", BluetoothKapServer.getKapUuid());
                    }
                } else {
                    serverSocket = BluetoothKapServer.this.getAdapter().listenUsingInsecureRfcommWithServiceRecord("ExamplePoCApplication", BluetoothKapServer.getSppUuid());
                }
            } catch (IOException e) {
                Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:AcceptThread() >> Error! listen for secure RFCOMM Bluetooth socket  failed--- " + e.getMessage());
                BluetoothKapServer.this.setState2(0);
            }
            // A null socket does not stop construction; run later calls accept() on it, lands in
            // the NullPointerException handler and returns at once.
            if (serverSocket == null) {
                Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:AcceptThread() >> Warning! KAP BT ServerSocket is null -----");
            }
            this.serverSocket = serverSocket;
        }

        /**
         * Closing the server socket makes a blocked accept() in run throw an IOException, which
         * ends run. connected2, stopServer, the drop handling in ConnectedThread.run and
         * SocketTimerTask all stop the listener this way.
         */
        public void cancel() {
            try {
                if (this.serverSocket != null) {
                    this.serverSocket.close();
                }
                Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:cancel() >> Currently connected KAP BT server socket closed -----");
            } catch (IOException e) {
                Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:cancel() >> Error! while closing of KAP BT server socket ----" + e.getMessage());
            }
        }

        @Override
        public void run() {
            setName("AcceptThread");
            // The loop ends normally only once connected2 has set state 3. Every accept failure
            // returns from run instead, so a cancelled listener never retries.
            while (BluetoothKapServer.this.getState() != 3) {
                try {
                    // Clearing socket before each accept is how SocketTimerTask tells that no
                    // connection has arrived yet.
                    BluetoothKapServer.this.socket = null;
                    // Unless GlobalSettings.btSocketTimerNotReqd().dummyFlag26() is true, a
                    // 30-second timer is rearmed before each accept. If no socket has been
                    // accepted when it fires, the listener is cancelled and this accept throws.
                    // When the flag is true, no timer runs and cblPurgeRequired(false) is called
                    // instead.
                    if (!GlobalSettings.btSocketTimerNotReqd().dummyFlag26()) {
                        BluetoothKapServer.this.startSocketTimer();
                    } else {
                        GlobalSettings.btSocketTimerNotReqd().cblPurgeRequired(false);
                    }
                    Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> Establishing BT connection -----");
                    BluetoothKapServer.this.socket = this.serverSocket.accept();
                } catch (IOException e) {
                    Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> Error! accept() failed ----" + e.getMessage());
                    e.printStackTrace();
                    return;
                } catch (NullPointerException e2) {
                    Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> Error! server socket is null ----" + e2.getMessage());
                    e2.printStackTrace();
                    return;
                } catch (Exception e3) {
                    Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> Error! ----" + e3.getMessage());
                    e3.printStackTrace();
                    return;
                }
                // accept() handing back null starts nothing, and the loop accepts again.
                if (BluetoothKapServer.this.socket != null) {
                    Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> BT Connection established -----");
                    // Holding the server's monitor keeps the state from changing between this
                    // check and connected2, which is synchronized on the same object and so
                    // reenters without blocking.
                    synchronized (BluetoothKapServer.this) {
                        switch (BluetoothKapServer.this.getState()) {
                            case 1:
                            case 2:
                            case 4:
                                Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> Starting connected thread -----");
                                try {
                                    // connected2 cancels this very AcceptThread, closing its
                                    // server socket, and sets state 3. After the break, the while
                                    // condition fails and run returns.
                                    BluetoothKapServer.this.connected2(BluetoothKapServer.this.socket, BluetoothKapServer.this.socket.getRemoteDevice());
                                    break;
                                } catch (Exception e4) {
                                    Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> Error! while starting connected thread -----" + e4.getMessage());
                                    e4.printStackTrace();
                                    break;
                                }
                            case 0:
                            case 3:
                                // Not listening or already connected: drop the new socket
                                try {
                                    BluetoothKapServer.this.socket.close();
                                    Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> New unwanted socket closed -----");
                                    break;
                                } catch (IOException e5) {
                                    Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> Could not close unwanted socket" + e5.getMessage());
                                    break;
                                }
                        }
                    }
                } else {
                    Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> Warning! Not starting Connected thread; KAP BT Socket is null------");
                }
            }
        }
    }

    /**
     * Owns one accepted socket: run reads and dispatches events until a read fails, while write3
     * sends bytes on the same socket from callers' threads.
     */
    public class ConnectedThread extends Thread {

        public final InputStream inputStream;
        public final BluetoothSocket socket;

        public final OutputStream outputStream;

        /**
         * If getInputStream throws, both streams stay null. If only getOutputStream throws,
         * outputStream alone is null. A null inputStream makes the first read in run fail and
         * sends the thread straight to its drop handling.
         */
        public ConnectedThread(BluetoothSocket connectedSocket) {
            OutputStream mmOutStream;
            Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:ConnectedThread() -----");
            this.socket = connectedSocket;
            InputStream mmInStream = null;
            try {
                mmInStream = connectedSocket.getInputStream();
                mmOutStream = connectedSocket.getOutputStream();
            } catch (IOException e) {
                Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:ConnectedThread() >> Error! while creating input/output stream associated with BT socket----" + e.getMessage());
                mmOutStream = null;
            }
            this.inputStream = mmInStream;
            this.outputStream = mmOutStream;
        }

        /**
         * Closing the socket unblocks a pending read in run with an exception, which moves run
         * past its loop to the drop handling.
         */
        public void cancel() {
            try {
                this.socket.close();
            } catch (IOException e) {
                Logger2.error("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:cancel() >> Error! while closing BT socket ----" + e.getMessage());
            }
        }

        @Override
        public void run() {
            String rxString;
            int bytes;
            Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:run() >> Begin mConnectedThread -----");
            Thread.currentThread().setName("ConnectedThread");
            // A message ends with "\r" and may take several reads; what follows the last "\r"
            // waits for the rest of its message
            String pending = "";
            while (true) {
                try {
                    // Each read returns at most 100 bytes, decoded with the platform default
                    // charset. At end of stream read returns -1, which makes the String
                    // constructor throw, so a closed stream ends the loop like any other read
                    // error.
                    byte[] buffer = new byte[100];
                    bytes = this.inputStream.read(buffer);
                    rxString = pending + new String(buffer, 0, bytes);
                } catch (Exception e2) {
                    Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:run() >> Error! while reading buffer -----" + e2.getMessage());
                    break;
                }
                // Example: with pending "" and a read of "AT=3\rET=1", lastIndexOf('\r') is 4, so
                // pending becomes "ET=1", rxString "AT=3\r" and bytes 5. A read with no '\r' gives
                // index -1, so all of it moves to pending, rxString is empty and the loop reads
                // again.
                pending = rxString.substring(rxString.lastIndexOf('\r') + 1);
                rxString = rxString.substring(0, rxString.length() - pending.length());
                bytes = rxString.length();
                if (bytes == 0) {
                    continue;
                }
                // Completed text of 30 characters or less, or with no "ET" after index 0, is
                // passed whole to onReceiveKapEvent2 with its length.
                if (bytes <= 30 || rxString.lastIndexOf("ET") <= 0) {
                    Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----onReceiveKapEvent()---" + rxString);
                    // Text containing "AT=3" marks BT in PttAppState as where the init event came
                    // from and clears the USB intent flag. This happens every time it is seen,
                    // unlike the longer branch below.
                    if(rxString.contains("AT=3")){
                        Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----onReceiveKapEvent()--- setting BT connected");
                        PttAppState.getInstance().setInitEventReceivedFromBt(true);
                        PttAppState.getInstance().setIntentFromUsb(false);
                    }
                    KapAccessoryManager.getInstance().onReceiveKapEvent2(3, rxString, bytes,KapAccessoryManager.EventSource.BT);

                } else {
                    // A longer read may hold two events; split it at the last "ET"
                    Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "bytesCount more than 30 ? " + bytes);
                    // In this branch the flags are set only when BT was not already marked.
                    if(rxString.contains("AT=3")){
                        if(PttAppState.getInstance().isInitEventReceivedFromBt() == false){
                            PttAppState.getInstance().setInitEventReceivedFromBt(true);
                            PttAppState.getInstance().setIntentFromUsb(false);
                        }
                    }
                    try {
                        // Example: a 40-character rxString whose last "ET" is at index 22 gives
                        // parts[0] of characters 0 to 21 and parts[1] of 22 to 39. Both calls
                        // still receive bytes 40, the combined length. Only the last "ET" splits,
                        // so a third event in the same read stays inside parts[0].
                        int k = rxString.lastIndexOf("ET");
                        String[] parts = new String[]{rxString.substring(0, k), rxString.substring(k)};
                        Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "---parts[0]" + parts[0]);
                        Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "---parts[1]" + parts[1]);
                        KapAccessoryManager.getInstance().onReceiveKapEvent2(3, parts[0], bytes,KapAccessoryManager.EventSource.BT);
                        KapAccessoryManager.getInstance().onReceiveKapEvent2(3, parts[1], bytes,KapAccessoryManager.EventSource.BT);

                    } catch (Exception e) {
                        Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "Exception while spliting str" + rxString + "exception :- " + e.getMessage());

                    }
                }
            }
            // The read loop has ended. States 0 and 1 skip the restart, which covers stopServer
            // because it sets 0 before cancelling this thread. In states 2, 3 or 4 the connection
            // is treated as dropped and the server rebuilds itself.
            if (BluetoothKapServer.this.getState() != 0 && BluetoothKapServer.this.getState() != 1) {
                Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:run() >> Restarting KAP BT server as is Connection Dropped--------");
                // State 4 is what makes connected2 report code 3 rather than 1 on the next
                // accepted connection. The manager hears code 2 now, and only if BT had delivered
                // the init event.
                BluetoothKapServer.this.setState2(4);
                if(PttAppState.getInstance().isInitEventReceivedFromBt() == true)
                    KapAccessoryManager.getInstance().onReceiveKapEventBt(1, KapAccessoryManager.getInstance().getHandle(), 2);
                else
                    Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:run() >> other than BT is inited--------");

                // Cancelling the current connectedThread, normally this thread, closes its socket
                // again and clears the field. Clearing acceptThread too means startServer finds it
                // null and builds a fresh listener with a new server socket.
                try {
                    if (BluetoothKapServer.this.getAcceptThread() != null) {
                        Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:run() >> mAcceptThread is null, closing mAcceptThread");
                        BluetoothKapServer.this.getAcceptThread().cancel();
                        BluetoothKapServer.this.setAcceptThread(null);
                    }
                    if (BluetoothKapServer.this.getConnectedThread() != null) {
                        Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:run() >> mConnectedThread is null, closing the mConnectedThread ");
                        BluetoothKapServer.this.getConnectedThread().cancel();
                        BluetoothKapServer.this.setConnectedThread(null);
                    }
                } catch (Exception e3) {
                    Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:run() >> mConnectedThread is null, closing the mConnectedThread exception " + e3.getMessage());
                }
                // startServer sets the state back to 1, so listening resumes without any outside
                // call.
                BluetoothKapServer.this.startServer();
            }
        }

        /**
         * Runs on the caller's thread, not this one. An IOException is only logged, so callers of
         * write2 cannot tell a failed write from a sent one.
         */
        public void write3(byte[] buffer) {
            try {
                this.outputStream.write(buffer);
                this.outputStream.flush();
            } catch (IOException e) {
                Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:write() >> Error! during write/flush -----" + e.getMessage());
            }
        }
    }

    /**
     * Fires once, 30 seconds after startSocketTimer. Acting only while socket is still null leaves
     * an accepted connection alone.
     */
    public class SocketTimerTask extends TimerTask {
        public SocketTimerTask() {
        }

        @Override
        public void run() {
            try {
                Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "SocketTimerTask :: expired...");
                // Cancelling only closes the server socket; the state is left unchanged here.
                if (BluetoothKapServer.this.getAcceptThread() != null && BluetoothKapServer.this.socket == null) {
                    Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "Cancel Accept Thread...");
                    BluetoothKapServer.this.getAcceptThread().cancel();
                }
            } catch (Exception e) {
                Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "CountDownTimer :: SocketTimer Exception...");
                e.printStackTrace();
            }
        }
    }

    /**
     * acceptThread and connectedThread are replaced and cleared in connected2, startServer,
     * stopServer, reset2 and the drop handling of ConnectedThread.run.
     */
    public AcceptThread acceptThread;
    public int counter = 0;
    public ConnectedThread connectedThread;
    /**
     * The socket most recently returned by accept(); null while an accept is pending, which
     * SocketTimerTask checks.
     */
    public BluetoothSocket socket;
    public Timer socketTimer = null;
    public TimerTask socketTimerTask = null;
    /**
     * Written through setState2 and read by both worker threads, the timer task and write2.
     */
    public int state;
    /**
     * Fetched once when the singleton is built; null when the device has no adapter, which the
     * constructor only logs.
     */
    public final BluetoothAdapter adapter = BluetoothHeadsetHandler.getInstance(DroidApiManager.getContext()).getBluetoothAdapter();
    /**
     * Service record UUIDs chosen in the AcceptThread constructor: sppuuid for the insecure
     * listener, kapuuid for the secure one.
     */
    public static final UUID sppuuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public static final UUID kapuuid = UUID.fromString("40ef2fa0-befc-11e3-90ef-0002a5d5c51b");
    public static BluetoothKapServer instance = null;

    public BluetoothKapServer() {
        if (this.adapter == null) {
            Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- KapAccessoryBluetoothServer() >> Warning! Adapter is NULL; BT not supported -----");
        }
        // Nothing is opened here; listening starts only when startServer is called.
        this.state = 0;
    }

    /**
     * Lazily creates the one shared server. The second null check inside the class lock stops two
     * first callers from each building an instance.
     */
    public static BluetoothKapServer getInstance() {
        if (instance == null) {
            synchronized (BluetoothKapServer.class) {
                if (instance == null) {
                    instance = new BluetoothKapServer();
                }
            }
        }
        Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "KapAccessoryBluetoothServer : getSingletonObject " + instance);
        return instance;
    }

    public AcceptThread getAcceptThread() {
        return this.acceptThread;
    }

    public BluetoothAdapter getAdapter() {
        return this.adapter;
    }

    public ConnectedThread getConnectedThread() {
        return this.connectedThread;
    }

    public static UUID getKapUuid() {
        return kapuuid;
    }

    public static UUID getSppUuid() {
        return sppuuid;
    }

    public void setAcceptThread(AcceptThread thread) {
        this.acceptThread = thread;
    }

    public void setConnectedThread(ConnectedThread thread) {
        this.connectedThread = thread;
    }

    /**
     * Order matters: the old connection is closed first, then the listener is cancelled so no
     * second socket is accepted, then the new reader starts. After a drop (state 4) the manager
     * gets code 3, but only if BT delivered the init event; in any other state it gets code 1.
     * State 3 is set last, which ends the AcceptThread loop.
     */
    public synchronized void connected2(BluetoothSocket connectedSocket, BluetoothDevice device) {
        Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- connected() -----");
        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }
        if (this.acceptThread != null) {
            this.acceptThread.cancel();
            this.acceptThread = null;
        }
        this.connectedThread = new ConnectedThread(connectedSocket);
        this.connectedThread.start();
        if (getState() == 4) {
            if (PttAppState.getInstance().isInitEventReceivedFromBt() == true)
                KapAccessoryManager.getInstance().onReceiveKapEventBt(1, KapAccessoryManager.getInstance().getHandle(), 3);
            else
                Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- connected () >> not giving disconnect to CDE -----");
        } else {
            KapAccessoryManager.getInstance().onReceiveKapEventBt(1, KapAccessoryManager.getInstance().getHandle(), 1);
        }
        setState2(3);
    }

    /**
     * Null or empty text is dropped with a log. Otherwise it is encoded with String.getBytes() in
     * the platform default charset and goes through write2, so nothing leaves unless the state is
     * 3.
     */
    public void writeMessage(String str) {
        if (str == null || str.length() <= 0) {
            Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- writeBtMsgGeneric() >> Warning! Message not sent; either it is NULL or of length zero -----");
            return;
        }
        try {
            write2(str.getBytes());
            Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- writeBtMsgGeneric() >> KAP bt message sent: " + str);
        } catch (Exception e) {
            Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- writeBtMsgGeneric() >> Error! while sending message to KAP accessory ----- " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The ack is encoded by MessageEncoder.encodeAck; a null or empty result is not sent. The
     * "sent" log follows even when write2 returned early or write3 failed.
     */
    public void writeAck2(KapAck kapAck, SpeechEventResult speechEventResult) {
        String ack = MessageEncoder.getInstance().encodeAck(kapAck, speechEventResult);
        if (ack == null || ack.length() <= 0) {
            Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- writeAck() >> Warning! ACK not sent; either ACK is NULL or of length zero -----");
            return;
        }
        try {
            write2(ack.getBytes());
            Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- writeAck() >> Ack has been sent = " + ack);
        } catch (Exception e) {
            Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- writeAck() >> Error! while sending ACK to KAP BT accessory-----" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same path as writeAck2, for a KapEvent encoded by MessageEncoder.encodeRequest.
     */
    public void writeRequest2(KapEvent kapEvent) {
        String request = MessageEncoder.getInstance().encodeRequest(kapEvent);
        if (request == null || request.length() <= 0) {
            Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- writeRequest() >> Warning! KAP event not sent; either event is NULL or of length zero -----");
            return;
        }
        try {
            write2(request.getBytes());
            Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- writeRequest() >> Request has been sent = " + request);
        } catch (Exception e) {
            Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- writeRequest() >> Error! while sending KAP event to KAP accessory ----- " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The state check and the read of connectedThread happen under the monitor, but write3 runs
     * after the lock is released. A blocking socket write therefore does not hold up connected2,
     * startServer or stopServer. In any state other than 3 the call returns after a log.
     */
    public final void write2(byte[] buffer) {
        ConnectedThread xTemp;
        synchronized (this) {
            if (this.state != 3) {
                Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- write() >> Warning! KAP BT server is not connected; Aborting -----");
                return;
            }
            xTemp = this.connectedThread;
        }
        xTemp.write3(buffer);
    }

    /**
     * Cancelling the Timer ends its background thread. The fields keep the cancelled objects until
     * startSocketTimer replaces them.
     */
    public void cancelSocketTimer() {
        if (this.socketTimer != null) {
            Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "cancelSocketTimer socketTimer is not null socketTimerTask canceled");
            this.socketTimerTask.cancel();
            this.socketTimer.cancel();
        }
    }

    public int getState() {
        return this.state;
    }

    /**
     * stopServer already clears acceptThread and sets state 0, so reset2 ends in the same state
     * stopServer leaves.
     */
    public void reset2() {
        Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- reset() -----");
        stopServer();
        this.acceptThread = null;
        setState2(0);
    }

    /**
     * Only logs the meaning of newState and stores it. Any int is accepted; values outside 0 to 4
     * are logged as undefined.
     */
    public synchronized void setState2(int newState) {
        switch (newState) {
            case 0:
                Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- setState() >> BT SERVER NOT YET STARTED -----");
                break;
            case 1:
                Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- setState() >> LISTENING FOR INCOMMING CONNECTION -----");
                break;
            case 2:
                Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- setState() >> INITIATING OUTGOING CONNECTION -----");
                break;
            case 3:
                Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- setState() >> CONNECTED TO REMOTE DEVICE -----");
                break;
            case 4:
                Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- setState() >> CONNECTION TO REMOTE DEVICE DROPPED -----");
                break;
            default:
                Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- setState() >> KAP BT server connection state is  UNDEFINED -----");
        }

        this.state = newState;
    }

    /**
     * Each call cancels and replaces the previous timer, so only the latest accept attempt is
     * timed, for 30000 ms.
     */
    public void startSocketTimer() {
        Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "socketTimer() started...");
        cancelSocketTimer();
        this.socketTimer = new Timer();
        this.socketTimerTask = new SocketTimerTask();
        this.socketTimer.schedule(this.socketTimerTask, 30000);
    }

    /**
     * The current connection is closed first. An existing AcceptThread is kept as it is, even if
     * its server socket is null or already closed, and the state becomes 1 either way.
     */
    public synchronized void startServer() {
        Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- startKapBTServer() ----- ");
        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }
        if (this.acceptThread == null) {
            this.acceptThread = new AcceptThread();
            this.acceptThread.start();
        } else {
            Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- startKapBTServer() >> Accept thread is not NULL; Not starting it ----- ");
        }
        setState2(1);
    }

    /**
     * State goes to 0 before the threads are cancelled so that the ConnectedThread, seeing its
     * read fail, skips the drop path and does not restart the server. The manager gets code 0 only
     * when BT had delivered the init event, and that flag is cleared so a second stop sends
     * nothing.
     */
    public synchronized void stopServer() {
        Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- stopKapBtServer() >> Stoping KAP BT server -----");
        setState2(0);
        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }
        if (this.acceptThread != null) {
            this.acceptThread.cancel();
            this.acceptThread = null;
        }

        if (PttAppState.getInstance().isInitEventReceivedFromBt() == true) {
            Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- releaseBtRfcommConnection()-------- event is from  BT:");
            PttAppState.getInstance().setInitEventReceivedFromBt(false);
            KapAccessoryManager.getInstance().onReceiveKapEventBt(1, KapAccessoryManager.getInstance().getHandle(), 0);
        } else
            Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- releaseBtRfcommConnection()-------- event is not from  BT:");
    }
}
