/*
 * Runs a Bluetooth RFCOMM server that accepts one accessory connection, reads "\r"-terminated text
 * from it and hands each message to KapAccessoryApiManager, and writes acks, requests and raw
 * messages back over the same socket. The single instance comes from getInstance().
 * startKapBtServer() starts an AcceptThread that blocks in accept(). When a socket is accepted in
 * a ready state, connected() cancels that thread and starts a ConnectedThread that owns the socket
 * and its streams. Connection state lives in the volatile mState, written through the synchronized
 * setState(). If a read fails while a connection is live, the ConnectedThread marks the connection
 * dropped and restarts the server. Two 30-second timers guard the process: one closes an idle
 * listening socket, and the other restarts the connection attempt through KapAccessoryApiManager
 * if the state is not yet connected.
 */
package com.fenmezo.kap.accessory;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.sylenor.enums.EnumBluetoothConnectionType;
import com.fenmezo.audio.BluetoothHeadsetHandler;
import com.fenmezo.kap.accesory.interfaces.EnumEventAck;
import com.fenmezo.kap.accesory.interfaces.EnumEventAckStatus;
import com.fenmezo.kap.accesory.interfaces.EnumEventRequests;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class KapAccessoryBluetoothServer {

    /**
     * The listening socket advertises this service UUID when the engineering option is off.
     */
    private final static UUID serialPortUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");  // SPP serial port Unique UUIDs
    /**
     * The listening socket advertises this service UUID when the engineering option is on.
     */
    private static final UUID kapServiceUuid = UUID.fromString("40ef2fa0-befc-11e3-90ef-0002a5d5c51b");           // KAP Unique UUIDs
    /**
     * Created lazily by getInstance().
     */
    private static KapAccessoryBluetoothServer mInstance = null;

    /**
     * Fetched once in the constructor and may be null; the constructor only logs that case and
     * carries on.
     */
    private final BluetoothAdapter mAdapter;
    /**
     * This is the current listener. startKapBtServer() replaces it only when it is null or no
     * longer alive, and it is set to null by connected(), stopKapBtServer() and the drop handling
     * in ConnectedThread.
     */
    private AcceptThread mAcceptThread;
    /**
     * At most one connected thread is kept; connected() and startKapBtServer() cancel the previous
     * one before replacing it.
     */
    private ConnectedThread mConnectedThread;
    /**
     * Volatile because the AcceptThread loop, the ConnectedThread error path and the timer tasks
     * read it without holding the instance lock, while writes go through the synchronized
     * setState().
     */
    private volatile int mState;
    /**
     * Holds the last socket returned by accept() and is never cleared here. SocketTimerTask uses
     * it to decide whether the listening socket is still idle.
     */
    private BluetoothSocket mAcceptedSocket;
    private int mResetBtServerState = 0;
    /**
     * The accept-timeout timer and its task, armed by setSocketTimer() from the accept loop and
     * cancelled by cancelSocketTimer().
     */
    Timer mSockTimer = null;
    TimerTask mSockTimerTask = null;

    public static UUID getKapServiceUuid(){return kapServiceUuid;}

    public static UUID getSerialPortUuid(){return serialPortUuid;}

    // ==== Thread to run as the KAP BT Server ========================
    private class AcceptThread extends Thread {
        /**
         * Null when listening failed in the constructor. In that case run() gets a
         * NullPointerException at accept(), sets STATE_NONE and ends.
         */
        private final BluetoothServerSocket mServerSocket;

        // constructor
        public AcceptThread() {
            // A temporary is needed because mServerSocket is final and may be assigned only once,
            // after the try.
            BluetoothServerSocket tmp = null;

            try {
                // A single RFCOMM listening server socket is created in the constructor
                // and accepting a connection on that socket is purely blocking
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:AcceptThread() >> Using insecure BT connection -----");
                // With the engineering option on, a secure socket is opened with the KAP service
                // UUID; otherwise an insecure socket is opened with the serial port UUID.
                if(GlobalSettingsAgent.isEngOptionEnabled()) {

                    // A missing BLUETOOTH_CONNECT grant is only logged here. The listen call still
                    // runs, and a SecurityException it raises is caught below.
                    if (ContextCompat.checkSelfPermission(DroidApiManager.getAppContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED){
                        Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "BT permission not granted in AcceptThread()");
                    }
                    tmp = mAdapter.listenUsingRfcommWithServiceRecord("ExamplePoCCstdTool", getKapServiceUuid());
                }
                else
                {
                    tmp = mAdapter.listenUsingInsecureRfcommWithServiceRecord("ExamplePoCApplication", getSerialPortUuid());
                }
            }
            catch (IOException | SecurityException e){
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:AcceptThread() >> Error! listen for secure RFCOMM Bluetooth socket  failed--- " +  e.getMessage());
                setState(STATE_NONE);
            }
            if(tmp == null)
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:AcceptThread() >> Warning! KAP BT ServerSocket is null -----");
            mServerSocket = tmp;
        }

        public void run(){
            // Names the thread so it can be identified in thread dumps and logs.
            setName("AcceptThread");
            // If a connection was accepted;
            // do work associated with managing the connection in a separate thread ------

            while(mState != STATE_CONNECTED) {
                try {
                    // A set timer-running flag in GlobalSettingsAgent skips arming the 30-second
                    // accept timer once and clears the flag. Otherwise each pass cancels any
                    // earlier timer and arms a fresh one.
                    if (!GlobalSettingsAgent.getInstance().isTimerRunning()) {
                        setSocketTimer();
                    }else
                    {
                        GlobalSettingsAgent.getInstance().setTimerRunning(false);
                    }
                    Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> Establishing BT connection -----");
                    // When SocketTimerTask or cancel() closes mServerSocket, this call throws
                    // IOException and the loop ends below.
                    mAcceptedSocket = mServerSocket.accept();  // blocking call & returns on receiving a connection or exception;
                } catch (IOException e) {
                    Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> Error! accept() failed ----" + e.getMessage());
                    setState(STATE_NONE);
                    e.printStackTrace();
                    break;
                }catch (NullPointerException e){
                    Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> Error! server socket is null ----" + e.getMessage());
                    setState(STATE_NONE);
                    e.printStackTrace();
                    break;
                }catch (Exception e){
                    Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> Error! ----" + e.getMessage());
                    setState(STATE_NONE);
                    e.printStackTrace();
                    break;
                }

                if(mAcceptedSocket != null) {
                    // if accepted socket is null, knock at the door one more time
                    Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> BT Connection established -----");
                    // The state check and the hand-off to connected() run under the instance lock,
                    // so no other synchronized state change can slip in between.
                    synchronized (KapAccessoryBluetoothServer.this) {
                        switch (mState) {
                            case STATE_LISTEN:
                            case STATE_CONNECTING:
                            case STATE_CONNECTION_DROPPED:
                                // Situation normal. Start the connected thread
                                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> Starting connected thread -----");
                                try {
                                    // connected() runs on this accept thread and re-enters the
                                    // lock it already holds. It cancels this thread (closing its
                                    // server socket), starts the ConnectedThread and sets
                                    // STATE_CONNECTED, which ends the while loop.
                                    connected(mAcceptedSocket, mAcceptedSocket.getRemoteDevice());
                                } catch (Exception e) {
                                    Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> Error! while starting connected thread -----" + e.getMessage());
                                    e.printStackTrace();
                                }
                                break;
                            // A socket accepted while stopped or already connected is closed
                            // straight away rather than replacing the live connection.
                            case STATE_NONE:
                            case STATE_CONNECTED:
                                // Either not ready or already connected. Terminate new socket.
                                try {
                                    mAcceptedSocket.close();
                                    Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> New unwanted socket closed -----");
                                } catch (IOException e) {
                                    Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> Could not close unwanted socket" + e.getMessage());
                                }
                                break;
                        }
                    }
                }
                else
                {
                    // A null result from accept() only logs, and the loop calls accept() again.
                    Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:run() >> Warning! Not starting Connected thread; KAP BT Socket is null------");
                }
            }// end of while
        }// end of run

        // The method cancel closes the server socket and terminates the thread.
        public void cancel(){
            // Closing the server socket makes a blocked accept() in run() throw IOException, which
            // ends the thread.
            try{
                if(mServerSocket != null)
                    mServerSocket.close();
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:cancel() >> Currently connected KAP BT server socket closed -----");
            }
            catch(IOException e) {
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- AcceptThread:cancel() >> Error! while closing of KAP BT server socket ----" + e.getMessage());
            }
        }
    }
// ==== End of thread to run as the KAP BT Server ====================================


// ==== Thread for reading/writing from/to KAP BT server ======================
    private class ConnectedThread extends Thread {
        /**
         * The socket and its streams are owned by this thread. Its cancel() closes the socket,
         * which also ends a pending read in run().
         */
        private final BluetoothSocket  mBtSocket;
        private final InputStream      mInputStream;
        private final OutputStream     mOutputStream;

        /**
         * If getting either stream fails, that stream stays null. The first read in run() then
         * throws a NullPointerException, which the generic catch treats like any other read
         * failure.
         */
        public ConnectedThread(BluetoothSocket socket) {
        /* Get the input and output streams,
	     * using temp objects because member streams are final 	*/
            Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:ConnectedThread() -----");

            mBtSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            // Get the BluetoothSocket input and output streams
            try{
                tmpIn = mBtSocket.getInputStream();
                tmpOut = mBtSocket.getOutputStream();
            }
            catch (IOException e){
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:ConnectedThread() >> Error! while creating input/output stream associated with BT socket----" + e.getMessage());
            }
            mInputStream  = tmpIn;
            mOutputStream = tmpOut;
        }

        public void run() {
            Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:run() >> Begin mConnectedThread -----");
            Thread.currentThread().setName("ConnectedThread");
            int     bytesCount = 0;
            // Each read takes at most 100 bytes, so one message can span several reads, and one
            // read can hold several messages.
            int     bufferSize = 100;
            byte[]  btBuffer = null;
            // A message ends with "\r" and may take several reads; what follows the last "\r"
            // waits for the rest of its message
            String  strPending = "";

            while(true) {
                String strMessage;
                try{
                    // A new buffer is made for each read, so bytes from an earlier read never leak
                    // into the decoded string.
                    btBuffer = new byte[bufferSize];
                    // At end of stream read() returns -1. new String(btBuffer, 0, -1) then throws
                    // an IndexOutOfBoundsException, which is handled as a read error below.
                    bytesCount = mInputStream.read(btBuffer);
                    // Bytes are decoded with the platform default charset and added after the
                    // unfinished tail left by the previous read.
                    strMessage = strPending + new String(btBuffer, 0, bytesCount);
                }catch (Exception e){
                    Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:run() >> Error! while reading buffer -----" + e.getMessage() );
                    // Failures while the state is NONE or LISTEN end the thread quietly.
                    // stopKapBtServer() sets STATE_NONE before closing this socket, so a
                    // deliberate stop never triggers the restart below.
                    if(mState != STATE_NONE && mState != STATE_LISTEN) {
                        Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:run() >> Restarting KAP BT server as is Connection Dropped--------");
                        setState(STATE_CONNECTION_DROPPED);
                        UIController.getInstance().resetDataOnBtDisconnect();
                        // The drop is reported to KapAccessoryApiManager only when the initial
                        // event arrived over Bluetooth.
                        if (POCMisc.getInstance().isInitEventReceivedFromBt()) {
                            KapAccessoryApiManager.getInstance().receiveBtKapEvent(1, KapAccessoryApiManager.getInstance().getHandle(), 2);
                        } else {
                            Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:run() >> other than BT is inited--------");

                        }
                        // Under the instance lock, the old listener and this connection (including
                        // this thread's own socket) are torn down. startKapBtServer() then starts
                        // a fresh AcceptThread and moves the state to STATE_LISTEN.
                        synchronized (KapAccessoryBluetoothServer.this) {
                        try {
                            if (mAcceptThread != null) {
                                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:run() >> mAcceptThread is null, closing mAcceptThread");
                                mAcceptThread.cancel();
                                mAcceptThread = null;
                            }
                            if (mConnectedThread != null) {
                                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:run() >> mConnectedThread is null, closing the mConnectedThread ");
                                mConnectedThread.cancel();
                                mConnectedThread = null;
                            }
                        } catch (Exception ex) {
                            Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:run() >> mConnectedThread is null, closing the mConnectedThread exception " + ex.getMessage());
                        }
                        // try to regain connection with the KAP
                        startKapBtServer();
                        }
                    }
                    // The thread ends after any read failure; a replacement listener exists only
                    // if the drop branch above ran.
                    return;
                }
                // Keeps everything after the last '\r' for the next read. Example: pending "" plus
                // read "AB\rCD" gives a lastIndexOf of 2, a pending "CD" and a message "AB\r".
                // With no '\r' at all, lastIndexOf is -1, so the whole string stays pending.
                strPending = strMessage.substring(strMessage.lastIndexOf('\r') + 1);
                strMessage = strMessage.substring(0, strMessage.length() - strPending.length());
                // bytesCount now holds the character length of the complete messages, including
                // their trailing '\r'. Zero means nothing was complete yet, so the loop reads
                // again.
                bytesCount = strMessage.length();
                if(bytesCount == 0)
                    continue;
                // A batch longer than 30 characters with an "ET" past index 0 is treated as
                // several events run together. Example: "ETx=1\rETy=2\r" (12 chars) is too short;
                // a 40-character batch with a second "ET" at index 20 takes this path.
                if(bytesCount > 30 && strMessage.lastIndexOf("ET")>0){
                    Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "bytesCount more than 30 ? " +bytesCount);
                    // An "AT=3" anywhere in the batch marks the Bluetooth link as the source of
                    // the initial event, and USB as not the source.
                    if(strMessage.contains("AT=3")){
                        if (POCMisc.getInstance().isInitEventReceivedFromBt() ==  false) {
                            POCMisc.getInstance().setInitEventReceivedFromBt(true);
                            POCMisc.getInstance().setIntentIsFromUsb(false);
                        }
                    }
                    try {

                        // The zero-width lookahead splits before each "ET" and keeps it in the
                        // next part. "ETa\rETb\r" becomes "ETa\r" and "ETb\r", with no empty
                        // leading part because a zero-width match at index 0 adds none.
                        String[] parts = strMessage.split("(?=(ET))");
                        int i = 0;
                        for (String part : parts) {
                            Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "---parts--[" + i + "]" + part);

                            // Every part is passed with the length of the whole batch, not its own
                            // length.
                            KapAccessoryApiManager.getInstance().onReceiveKapEvent(3, part, bytesCount, KapAccessoryApiManager.EVENT_ENDPOINT.BT);
                            i++;
                        }
                    }catch (Exception e)
                    {
                        Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "Exception while spliting str"+strMessage+"exception :- " +e.getMessage());
                    }
                    // Skips the single-message path below, so the batch is not forwarded a second
                    // time as one string.
                    continue;
                }
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----onReceiveKapEvent()---" + strMessage);

                // The same flags are set for a single message, without first checking whether they
                // are already set.
                if (strMessage.contains("AT=3")) {
                    Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----onReceiveKapEvent()--- setting BT connected");
                    POCMisc.getInstance().setInitEventReceivedFromBt(true);
                    POCMisc.getInstance().setIntentIsFromUsb(false);
                }

                KapAccessoryApiManager.getInstance().onReceiveKapEvent(3, strMessage, bytesCount, KapAccessoryApiManager.EVENT_ENDPOINT.BT);
            }
        }

    // writes to Bt OS stream and flushes it
    public void write(byte[] buffer){
        // Runs on the caller's thread, not on this one. An IOException is only logged, so callers
        // cannot tell that the write failed.
        try {
            mOutputStream.write(buffer);
            mOutputStream.flush();
        }
        catch (IOException e)
        {
            Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:write() >> Error! during write/flush -----" + e.getMessage());
        }
    }
    // method cancel() closes and destroys the currently connected BT socket
        public void cancel(){
            try{
                // Closing the socket also ends a read blocked in run(). That read failure is then
                // handled by the state check in run().
                mBtSocket.close();
            }
            catch (IOException e){
                Logger.logIfTraceEnabled("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- ConnectedThread:cancel() >> Error! while closing BT socket ----" + e.getMessage() );
            }
        }
    }
// ==== End of thread for reading/writing from/to KAP BT server ======================


// ==== Implementation of KAP BT connection handling =========================
// constant that indicate the current connection state
    public static final int STATE_NONE              = 0; // we're doing nothing (init to this state)
    /**
     * connected() and AcceptThread treat this state as ready to take a new socket.
     */
    public static final int STATE_LISTEN            = 1; // now listening for incoming connections
    public static final int STATE_CONNECTING        = 2; // now initiating an outgoing connection
    public static final int STATE_CONNECTED         = 3; // now connected to a remote device
    /**
     * Set by ConnectedThread when a read fails while a connection is up. AcceptThread treats it as
     * ready to accept, and connected() reports a reconnection instead of a first connection when
     * it finds this state.
     */
    public static final int STATE_CONNECTION_DROPPED= 4; // connection dropped

// Constructor. Prepares a new BT KapAccessory session
    public KapAccessoryBluetoothServer(){
        // The adapter comes from BluetoothHeadsetHandler, so this class shares the same adapter
        // instance with the audio handling.
        mAdapter = BluetoothHeadsetHandler.getInstance(DroidApiManager.getAppContext()).getBluetoothAdapter();
        if(mAdapter == null)
            Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- KapAccessoryBluetoothServer() >> Warning! Adapter is NULL; BT not supported -----");
        mState = STATE_NONE;
    }
// returns the singleton instance
    static public KapAccessoryBluetoothServer getInstance(){
        // The second check inside the class lock stops a thread that waited on the lock from
        // creating another instance after the first thread already did.
        if (mInstance == null)
            synchronized (KapAccessoryBluetoothServer.class) {
                if (mInstance == null)
                    mInstance = new KapAccessoryBluetoothServer();
            }
        Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer","KapAccessoryBluetoothServer : getSingletonObject "+mInstance);
        return mInstance;
    }
// Return the current connection state
    public synchronized int getState() {
        // Only logs a readable name for the state. Because the method is synchronized, timer-task
        // callers wait for any synchronized method in progress.
        switch (mState) {
            case STATE_NONE:
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer","----- getState() >> BT SERVER NOT YET STARTED -----");
                break;
            case STATE_LISTEN :
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer","----- getState() >> LISTENING FOR INCOMMING CONNECTION -----");
                break;
            case STATE_CONNECTING:
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer","----- getState() >> INITIATING OUTGOING CONNECTION -----");
                break;
            case STATE_CONNECTED:
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer","----- getState() >> CONNECTED TO REMOTE DEVICE -----");
                break;
            case STATE_CONNECTION_DROPPED:
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer","----- getState() >> CONNECTION TO REMOTE DEVICE DROPPED -----");
                break;
            default:
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer","----- getState() >> KAP BT server connection state is  UNDEFINED -----");
                break;
        }
        return mState;
    }
    // Set the current connection state
    public synchronized void setState(int state) {
        // Any integer is accepted and stored; values outside 0–4 are only logged as undefined.
        switch (state) {
            case STATE_NONE:
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer","----- setState() >> BT SERVER NOT YET STARTED -----");
                break;
            case STATE_LISTEN :
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer","----- setState() >> LISTENING FOR INCOMMING CONNECTION -----");
                break;
            case STATE_CONNECTING:
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer","----- setState() >> INITIATING OUTGOING CONNECTION -----");
                break;
            case STATE_CONNECTED:
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer","----- setState() >> CONNECTED TO REMOTE DEVICE -----");
                break;
            case STATE_CONNECTION_DROPPED:
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer","----- setState() >> CONNECTION TO REMOTE DEVICE DROPPED -----");
                break;
            default:
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer","----- setState() >> KAP BT server connection state is  UNDEFINED -----");
                break;
        }
        mState = state;
    }
// API to start the KAP BT server
    public synchronized void startKapBtServer() {
        Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- startKapBTServer() ----- ");

        // Cancel any thread currently running a connection
        if (mConnectedThread != null) {mConnectedThread.cancel(); mConnectedThread = null;}

        // Start the thread to listen on a BluetoothServerSocket
        if (mAcceptThread == null || !mAcceptThread.isAlive()) {
            mAcceptThread = new AcceptThread();
            mAcceptThread.start();
        }
        else
        {
            Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer","----- startKapBTServer() >> Accept thread is not NULL; Not starting it ----- ");
        }
        // The state moves to STATE_LISTEN in both cases, even when the existing listener was kept.
        setState(STATE_LISTEN);
    }

// method connected is called when a connection is made with the remote device
    public synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- connected() -----");

        if(mConnectedThread != null) {mConnectedThread.cancel(); mConnectedThread = null;}
        // Closing the listener's server socket means no further connections are accepted until
        // startKapBtServer() runs again.
        if(mAcceptThread != null) {mAcceptThread.cancel(); mAcceptThread = null;}

        // Start the connection to manage KAP BT connection
        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();
        // The state is read before setState(STATE_CONNECTED) below, so it still shows whether this
        // connection follows a drop.
        if(mState == STATE_CONNECTION_DROPPED)
        {
            if(POCMisc.getInstance().isInitEventReceivedFromBt())
            {
                KapAccessoryApiManager.getInstance().receiveBtKapEvent(1, KapAccessoryApiManager.getInstance().getHandle(), 3);
            }
            else{
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer","----- connected () >> not giving disconnect to CDE -----");
            }
        }else {
            KapAccessoryApiManager.getInstance().receiveBtKapEvent(1, KapAccessoryApiManager.getInstance().getHandle(), 1);
        }
        setState(STATE_CONNECTED);
        UIController.getInstance().onBTConnectionStateChanged(EnumBluetoothConnectionType.ENUM_CONNECTED);
        UIController.getInstance().setBluetoothConnectionState(EnumBluetoothConnectionType.ENUM_CONNECTED);
        Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer","-----socket connected () >> cancelSocketConnectionTimer");
        // A successful connection stops the connection watchdog armed by
        // setSocketConnectionTimer().
        cancelConnectionTimer();
    }
// API to Stop the KAP BT Server
    public synchronized void stopKapBtServer() {
        Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer","----- stopKapBtServer() >> Stoping KAP BT server -----");
        // STATE_NONE is set before the threads are cancelled. As a result, the ConnectedThread
        // ends quietly instead of restarting, and any socket the AcceptThread accepts meanwhile is
        // closed.
        setState(STATE_NONE);

        UIController.getInstance().resetDataOnBtDisconnect();

        if (mConnectedThread != null) {mConnectedThread.cancel(); mConnectedThread = null;}

        if(mAcceptThread != null) {mAcceptThread.cancel(); mAcceptThread = null;}
        // The Bluetooth init flag is cleared, and KapAccessoryApiManager is notified, only if the
        // init event came over Bluetooth.
        if(POCMisc.getInstance().isInitEventReceivedFromBt())
        {
            Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- releaseBtRfcommConnection()-------- event is from  BT:");
            POCMisc.getInstance().setInitEventReceivedFromBt(false);
            KapAccessoryApiManager.getInstance().receiveBtKapEvent(1, KapAccessoryApiManager.getInstance().getHandle(), 0);
        }
        else
        {
            Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- releaseBtRfcommConnection()-------- event is not from  BT:");
        }

    }
// Stops the KAP BT server and resets it to the initial state
    public void reset() {
        Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- reset() -----");
        stopKapBtServer();
        mAcceptThread = null;
        setState(STATE_NONE);
    }
// API to send Ack to KAP via BT

    public void writeAck(EnumEventAck event, EnumEventAckStatus status){
        // MessageHandler builds the ack text, and getBytes() encodes it with the default charset.
        // A null or empty result sends nothing.
        String ack = MessageHandler.getInstance().buildAck(event, status);
        if((ack != null) && (ack.length() > 0)){
            try {
                write(ack.getBytes());
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- writeAck() >> Ack has been sent = " + ack);
            }catch (Exception e){
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- writeAck() >> Error! while sending ACK to KAP BT accessory-----" + e.getMessage());
                e.printStackTrace();
            }
        }
        else
        {
            Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer","----- writeAck() >> Warning! ACK not sent; either ACK is NULL or of length zero -----");
        }
    }

    // API to send KAP event to KAP accessory
    public void writeRequest(EnumEventRequests kapEvent){
        // Same flow as writeAck(), but the text comes from MessageHandler.buildRequest() for the
        // given event.
        String request = MessageHandler.getInstance().buildRequest(kapEvent);
        if((request != null) && (request.length() > 0)){
            try{
                write(request.getBytes());
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer","----- writeRequest() >> Request has been sent = "+request);
            }catch (Exception e){
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer","----- writeRequest() >> Error! while sending KAP event to KAP accessory ----- "+ e.getMessage());
                e.printStackTrace();
            }

        }else Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer","----- writeRequest() >> Warning! KAP event not sent; either event is NULL or of length zero -----");
    }

    /**
     * Sends caller-supplied text as is; a null or empty message is only logged.
     */
    public void writeMessage(String message) {
        if(message != null && message.length() > 0) {
            try
            {
                write(message.getBytes());
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer","----- writeBtMsgGeneric() >> KAP bt message sent: "+ message);
            }catch (Exception e)
            {
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer","----- writeBtMsgGeneric() >> Error! while sending message to KAP accessory ----- "+ e.getMessage());
                e.printStackTrace();
            }
        } else Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer","----- writeBtMsgGeneric() >> Warning! Message not sent; either it is NULL or of length zero -----");
    }

    // The method write(): Synchronize a copy of the ConnectedThread
    private void write(byte[] out){
        // Synchronize a copy of the ConnectedThread
        ConnectedThread r;
        // The state check and the snapshot of mConnectedThread happen under the lock. The write
        // itself runs outside it, so a slow socket write does not block state changes. When the
        // state is not connected, the bytes are dropped with only a log entry.
        synchronized (this){
            if(mState != STATE_CONNECTED){
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "----- write() >> Warning! KAP BT server is not connected; Aborting -----");
                return;
            }
            r = mConnectedThread;
        }
        // Performs the write in the unsynchronized manner
        r.write(out);
    }

    /**
     * Replaces any earlier accept timer with a fresh one. If no socket has been accepted after
     * 30000 ms (30 s), SocketTimerTask closes the listening socket.
     */
    public void setSocketTimer() {
        Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "invoking cancelSocketTimer on previous timers");
        cancelSocketTimer();
        Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "new socketTimer started...");

        mSockTimer = new Timer();
        mSockTimerTask = new SocketTimerTask();
        mSockTimer.schedule(mSockTimerTask, 30000);
    }
    /**
     * Replaces any earlier connection watchdog with one that fires once after 30000 ms (30 s).
     * connected() cancels it.
     */
    public void setSocketConnectionTimer() {
        Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "invoking cancelSocketConnectionTimer on previous timers");
        cancelConnectionTimer();
        Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "new setSocketConnectionTimer started...");

        mSocketTimerConnection = new Timer();
        mSocketTimerConnectionTask = new SocketTimerConnectionTask();
        mSocketTimerConnection.schedule(mSocketTimerConnectionTask, 30000);
    }
    /**
     * Cancels both the task and its timer thread. The fields are left set, so calling this again
     * just repeats cancels that have no further effect.
     */
    public void cancelSocketTimer() {
        if (mSockTimer != null && mSockTimerTask != null) {
            Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "cancelSocketTimer socketTimer is not null socketTimerTask canceled");
            mSockTimerTask.cancel();
            mSockTimer.cancel();
        } else {
            Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "socketTimer is null");

        }
    }
    /**
     * Unlike cancelSocketTimer(), this logs nothing when no connection timer has been set.
     */
    public void cancelConnectionTimer(){
        if(mSocketTimerConnection != null && mSocketTimerConnectionTask != null){
            Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "cancelSocketConnectionTimer socketTimer is not null socketTimerTask canceled");
            mSocketTimerConnectionTask.cancel();
            mSocketTimerConnection.cancel();
        }
    }

    /**
     * Runs on the Timer's own thread and reads mAcceptThread and mAcceptedSocket without the
     * instance lock.
     */
    class SocketTimerTask extends TimerTask {
        @Override
        public void run() {
            try {
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "SocketTimerTask :: expired...");
                if (mAcceptThread != null) {
                    // The listener is closed only while no socket has ever been accepted. Closing
                    // it makes accept() throw, and the accept loop then sets STATE_NONE and ends.
                    if(mAcceptedSocket == null) {
                        Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "Cancel Accept Thread...");
                        mAcceptThread.cancel();
                    }
                }
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "CountDownTimer :: SocketTimer Exception...");
                e.printStackTrace();
            }
        }
    }

    /**
     * The connection watchdog and its task, armed by setSocketConnectionTimer() and cancelled by
     * cancelConnectionTimer().
     */
    Timer mSocketTimerConnection = null;
    TimerTask mSocketTimerConnectionTask = null;
    class SocketTimerConnectionTask extends TimerTask {
        @Override
        public void run() {
            try {
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "SocketTimerConnectionTask :: expired... with KapAccessoryBluetoothServer "+ KapAccessoryBluetoothServer.this.getState());
                // getState() is synchronized, so this check waits for any state change in progress
                // before reading the state.
                if (KapAccessoryBluetoothServer.this.getState() != STATE_CONNECTED) {
                    Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "SocketTimerConnectionTask :: cancelSocketTimer >> setting kap state as none to re-invoke the initiateBtRfcommConnection");
                    // If the link is still not connected, the accept timer is stopped, the state
                    // is reset to STATE_NONE, and KapAccessoryApiManager is asked to start the
                    // RFCOMM connection again.
                    cancelSocketTimer();
                        setState(STATE_NONE);
                        KapAccessoryApiManager.getInstance().initiateBtRfcommConnection(1);
                } else {
                    Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "SocketTimerConnectionTask :: KapAccessoryBluetoothServer is already connected state");
                }
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer", "CountDownTimer :: SocketTimerConnectionTask Exception...");
                e.printStackTrace();
            }
        }
    }
}
