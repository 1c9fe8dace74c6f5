/*
 * Runs a Bluetooth RFCOMM server that serves one client at a time, reads its commands and answers
 * with semicolon-separated key=value text messages. startServer launches an AcceptThread that
 * blocks on an insecure listening socket registered under a fixed SDP name and service UUID. When
 * a client arrives, connected() closes that listener and starts a ConnectedThread, which feeds
 * each read to the shared message handler and broadcasts any resulting event type within the app.
 * Acks and requests are built as strings and sent through write(), which only sends while
 * connected. The state value and both thread references are guarded by the instance monitor, and
 * init must store a context before getSingletonInstance returns the instance.
 */
package com.telralor.bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.fenmezo.audio.BluetoothHeadsetHandler;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/*
 * Singleton class to handle all Messaging sent between the MOS client
 * and MOS BT server
 *
 * This class initiates a AcceptThread which listens for any
 * incoming client connections over BT
 *
 */
public class MOSBluetoothServer implements
        IMOSCmdAcknoledgementObeserver {

    /**
     * Returns the eagerly created INSTANCE only after init has stored a non-null context; before
     * that it returns null, so callers must check the result.
     */
    public static MOSBluetoothServer getSingletonInstance() {
        Logger.logInfo(TAG, "----- getSingletonInstance() -----");
        if (MOSBluetoothServer.context == null) {
            Logger.logInfo(TAG, "-----getSingletonInstance() >> mContext is null; Aborting! ----");
            return null;
        }

        return INSTANCE;

    }

	/* Producer  intent to send event responses to consumer */
    private void sendBroadcastToConsumer(String eventType) {
        // Wraps the event type in an intent with a fixed action and extra key and sends it as a
        // local broadcast, so it stays within the app, using the static context. ConnectedThread
        // calls this after each parsed message that yields a non-null event type.
        Intent lIntent = new Intent();

        // Sets the action of the broadcast intent
        lIntent.setAction("com.fenmezo.mos.event.actions");
        // Sets the event type
        lIntent.putExtra("com.fenmezo.extra.mos.event.type", eventType);

        PocBroadcastManagerUtils.sendLocalBroadcast(MOSBluetoothServer.getContext(), lIntent);
    }

    /*
     * Set the current state of the MOS Communicator server
     */
    public final synchronized void setState(int state) {
        // Any int is accepted; a value outside the four STATE_ constants is logged as undefined
        // but still stored. The method is synchronized, so getState and write, which read under
        // the same monitor, see a consistent value.
        switch (state) {
            case STATE_NONE:
                Logger.logInfo(TAG,
                        "-----setState() >> MOS SERVER NOT YET STARTED");
                break;

            case STATE_LISTEN:
                Logger.logInfo(TAG,
                        "-----setState() >> MOS SERVER LISTENING FOR INCOMMING CONNECTION");
                break;

            case STATE_CONNECTING:
                Logger.logInfo(TAG,
                        "-----setState() >> MOS SERVER INITIATING OUTGOING CONNECTION");
                break;

            case STATE_CONNECTED:
                Logger.logInfo(TAG,
                        "-----setState() >> MOS SERVER CONNECTED TO REMOTE DEVICE");
                break;

            default:
                Logger.logInfo(TAG,
                        "-----setState() >> MOS SERVER STATE UNDEFINED");
                break;
        }

        this.state = state;
    }

    /*
     * Start the ConnectedThread to begin managing a Bluetooth connection
     *
     * @param socket The BluetoothSocket on which the connection was made
     * @param device The BluetoothDevice that has been connected
     */
    public synchronized void connected(BluetoothSocket socket, BluetoothDevice
            device) {
        // The steps run in a fixed order: drop any previous connection, close the accept thread's
        // server socket so no second client can connect, start the reader for the new socket, and
        // only then mark the server connected. AcceptThread calls this while holding the monitor,
        // from its own run loop. After this returns, that loop sees STATE_CONNECTED and exits.
        Logger.logInfo(TAG, "----- connected() -----");

        // Cancel the thread that completed the connection
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }

        // Cancel the accept thread because we only want to connect to one device
        if (mAcceptThread != null) {
            mAcceptThread.cancel();
            mAcceptThread = null;
        }

        // Start the thread to manage the connection and perform transmissions
        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();

        // State is set after the thread starts. write() refuses to send until this point, so no
        // message goes out before the reader and the streams exist.
        setState(STATE_CONNECTED);
    }

    /*
     * Return the current connection state.
     */
    public synchronized int getState() {
        Logger.logInfo(TAG, "----- getState() ----");
        return state;
    }

    /*
     * Start the MOS server. Specifically start AcceptThread to begin a
     * session in listening (server) mode.
     */
    public synchronized void startServer() {
        // Closes any current connection and returns the server to listening. It is used for the
        // first start and as recovery after errors in both threads.
        Logger.logInfo(TAG, "----- startMosBluetoothServer() ----");

        // Cancel any thread currently running a connection
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }

        // Start the thread to listen on a BluetoothServerSocket
        if (mAcceptThread == null) {
            mAcceptThread = new AcceptThread();
            mAcceptThread.start();
        }
        setState(STATE_LISTEN);
    }

    /*
     * Stop all threads
     */
    public synchronized void stop() {
        // Closing the sockets unblocks accept() and read() in the two threads, and both throw
        // IOException. The references are cleared under the lock first, so the threads' identity
        // checks (mAcceptThread == this, mConnectedThread == this) fail and they exit without
        // restarting the server.
        Logger.logInfo(TAG, "------ stop() -----");

        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }

        if (mAcceptThread != null) {
            mAcceptThread.cancel();
            mAcceptThread = null;
        }
        setState(STATE_NONE);
    }


    /**
     * Builds a message as event ack, session, version and status code, ended by ';'. For example,
     * GROUP_CALL_ACK with MOS_EVENT_SUCCESS, session 5 and version 2 gives "EA=4;SI=5;VI=2;SC=0;".
     * The message is written to the connected client.
     */
    public void onSendAck(EnumMosEventAck pMosCmnctrEventsAck,
                           EnumMosAckStatusCode pMosAckStatusCde) {
        Logger.logInfo(TAG, "----- onSendAck() -----");
        final String REPLACE_STRING = ";";
        String lAckString = new String("");
        String lEventAck;
        String lSessionIdentifier;
        String lVersionIdentifier;
        String lStatucCode;

        // Returns early when there is no client, so the handler is not queried and nothing is
        // built.
        if (getState() != STATE_CONNECTED) {
            Logger.logInfo(TAG, "----- onSendAck() >> Aborting send ack as MOS server is not connected -----");
            return;
        }

        switch (pMosCmnctrEventsAck) {
            case PRIVATE_CALL_ACK:
                lEventAck = "EA=3";
                break;
            case GROUP_CALL_ACK:
                lEventAck = "EA=4";
                break;
            case FLOOR_REQUESTED_ACK:
                lEventAck = "EA=5";
                break;
            case FLOOR_RELEASE_ACK:
                lEventAck = "EA=6";
                break;
            case END_CALL_ACK:
                lEventAck = "EA=7";
                break;
            case NETWORK_ROUND_TRIP_ACK:
                lEventAck = "EA=12";
                break;
            case SELECT_FIRST_PTX_CONTACT_ACK:
                lEventAck = "EA=19";
                break;
            case SEND_PTX_TEXT_ACK:
                lEventAck = "EA=20";
                break;
            case CHANNEL_SWITCH_REQUEST_ACK:
                lEventAck = "EA=24";
                break;
            default:
                // An unlisted ack type is still sent, with an empty event code: "EA=;SI=..".
                lEventAck = "EA=";
                break;

        }

        //Get Session identifier
        lSessionIdentifier = String.valueOf(messageHandler.getSessionIdentifier());

        // Get Version identifier
        lVersionIdentifier = String.valueOf(messageHandler.getVersionIdentifier());

        lAckString = lEventAck + ";SI=" + lSessionIdentifier + ";VI="
                + lVersionIdentifier;

        // The status maps to 0 for success, 1 for failure, 2 for no contact and 3 for no group.
        // Any other value sends an empty "SC=" field and is logged as invalid.
        switch (pMosAckStatusCde) {
            case MOS_EVENT_SUCCESS:
                lStatucCode = "0";
                lAckString = lAckString + ";SC=" + lStatucCode;
                break;

            case MOS_EVENT_FAILURE:
                lStatucCode = "1";
                lAckString = lAckString + ";SC=" + lStatucCode;
                break;

            case NO_CONTACT_PRESENT:
                lStatucCode = "2";
                lAckString = lAckString + ";SC=" + lStatucCode;
                break;

            case NO_GROUP_PRESENT:
                lStatucCode = "3";
                lAckString = lAckString + ";SC=" + lStatucCode;
                break;

            default:
                // Empty status code
                lStatucCode = "";
                lAckString = lAckString + ";SC=" + lStatucCode;

                Logger.logInfo(TAG, "----- onSendAck() >> Invalid Acknowledgement parameters recieved! ");
                break;
        }

        // The trailing ';' closes the last field, the same way the request messages end.
        lAckString = lAckString + REPLACE_STRING;

        if (lAckString.length() > 0) {
            // Send the ack connected thread
            write(lAckString.getBytes());

            Logger.logInfo(TAG, "----- onSendAck() >> Acknowledgement is sent: " + lAckString);
        }

    }

    /*
     * Write to the ConnectedThread in an unsynchronized manner
     *
     * @param in The bytes to write
     * @see ConnectedThread#write(byte[])
     */
    public void write(byte[] in) {
        // Copies the thread reference under the lock and writes outside it, so a slow Bluetooth
        // write does not block setState, connected or stop. When the server is not connected the
        // bytes are dropped without notice. Any exception from the write is logged and not passed
        // back to the caller.
        Logger.logInfo(TAG, "-----write()-----");
        // Create temporary object
        ConnectedThread r;

        // Synchronize a copy of the ConnectedThread
        synchronized (this) {
            if (state != STATE_CONNECTED)
                return;
            r = mConnectedThread;
        }
        // Perform the write unsynchronized
        try {
            r.write(in);
        } catch (Exception e) {
            Logger.logInfo(TAG, "-----write() >> Error! --- " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Maps the request to an "ET=" code and appends the session and version identifiers. For
     * example, TALK_PERMIT_REQ with session 5 and version 2 sends "ET=8;SI=5;VI=2;". The codes
     * come from the case mapping, not from the enum order: FIRST_PACKET_SENT_REQ is 11 while
     * PTX_TEXT_SEND_SUCCESS is 21.
     */
    public void onSendRequest(EnumMosEventRequests pMosCmnctrEventsRequest) {
        Logger.logInfo(TAG, "----- onSendRequest() -----");
        String lRequestString = new String("");
        String lEventRequest = null;
        String lVersionIdentifier;
        String lSessionIdentifier;
        final String REPLACE_STRING = ";";

        // Like onSendAck, this returns before any work when no client is connected.
        if (getState() != STATE_CONNECTED) {
            Logger.logInfo(TAG, "----- onSendRequest() >> Aborting send request as MOS server is not connected -----");
            return;
        }

        switch (pMosCmnctrEventsRequest) {
            case TALK_PERMIT_REQ:
                lEventRequest = "ET=8";
                break;

            case FIRST_PACKET_RECEIVED_REQ:
                lEventRequest = "ET=9";
                break;

            case TALK_BUSRT_END_REQ:
                lEventRequest = "ET=10";
                break;

            case SIP_REQUEST_SENT:
                lEventRequest = "ET=13";
                break;

            case SIP_RESPONSE_SUCCESS:
                lEventRequest = "ET=14";
                break;

            case SIP_RESPONSE_FAILURE:
                lEventRequest = "ET=15";
                break;

            case MEDIA_NAT_OUT:
                lEventRequest = "ET=16";
                break;

            case MEDIA_NAT_IN:
                lEventRequest = "ET=17";
                break;

            case MEDIA_NAT_FAILURE:
                lEventRequest = "ET=18";
                break;

            case FIRST_PACKET_SENT_REQ:
                lEventRequest = "ET=11";
                break;

            case PTX_TEXT_SEND_FAILURE:
                lEventRequest = "ET=22";
                break;

            case PTX_TEXT_SEND_SUCCESS:
                lEventRequest = "ET=21";
                break;

            case CHANNEL_SWITCH_SUCCESS:
                lEventRequest = "ET=25";
                break;

            case CHANNEL_SWITCH_FAILURE:
                lEventRequest = "ET=26";
                break;

            case CALL_PREEMPTED_INFO:
                lEventRequest = "ET=23";
                break;

            case HOOK_SIGNALLING_CALL_ALERT:
                lEventRequest = "ET=27";
                break;

            default:
                // An unknown request leaves lEventRequest null, so the string stays empty and only
                // ";" is sent.
                Logger.logIfTraceEnabled(TAG, "Invalid request parameters recieved! ");
                break;
        }

        // Session and version identifiers are only appended for known requests
        if (lEventRequest != null) {
            lSessionIdentifier = String.valueOf(messageHandler.getSessionIdentifier());
            lVersionIdentifier = String.valueOf(messageHandler.getVersionIdentifier());

            lRequestString = lEventRequest + ";SI=" + lSessionIdentifier + ";VI=" +
                    lVersionIdentifier;
        }

        lRequestString = lRequestString + REPLACE_STRING;

        if (lRequestString.length() > 0) {
            // Send the request over connected thread
            write(lRequestString.getBytes());
            Logger.logInfo(TAG, "----- onSendRequest() >> Request message is sent: " + lRequestString);
        } else {
            Logger.logInfo(TAG, "----- onSendRequest() >> Request message not sent: " + lRequestString);
        }
    }

    /*
     * This class is responsible for the MOS server to listen on a Bluetooth serial socket.
     * Uses BluetoothServerSocket.accept() call to get the BT connections.
     */
    public class AcceptThread extends Thread {

        /**
         * Null when the listening socket could not be created. In that case run() fails on
         * accept() with NullPointerException and takes its recovery branch.
         */
        public final BluetoothServerSocket mServerSocket;

        public AcceptThread() {
            Logger.logInfo(TAG, "----- AcceptThread: AcceptThread() -----");
            BluetoothServerSocket lTempSocket = null;

            try {
                // Create a listening, insecure Blutooth server socket
                Logger.logInfo(TAG, "-----AcceptThread: AcceptThread() >> Create a listening, " +
                        "insecure RFCOMM Bluetooth socket-------");
                // The permission check only logs. Socket creation is still attempted, and a
                // SecurityException it raises is caught below.
                if(ContextCompat.checkSelfPermission(MOSBluetoothServer.getContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    Logger.logInfo(TAG, "-----BT permission not granted in Accept Thread-------");
                }
                // Registers an SDP record under MOS_SDP_NAME with the service UUID, so clients
                // find this server by that UUID. The insecure variant accepts connections without
                // requiring an authenticated link.
                lTempSocket = MOSBluetoothServer.getBluetoothAdapter(MOSBluetoothServer.this)
                        .listenUsingInsecureRfcommWithServiceRecord(MOS_SDP_NAME,
                                MOSBluetoothServer.getServiceUuid());

            } catch (IOException | SecurityException e) {
                Logger.logInfo(TAG,
                        "-----AcceptThread: AcceptThread() >> Creation of a listening RFCOMM Bluetooth socket failed" + e.getMessage());
                lTempSocket = null;
            }

            if (lTempSocket == null) {
                Logger.logInfo(TAG, "-----AcceptThread: AcceptThread() >> mmServerSocket is NULL -----");
            }

            mServerSocket = lTempSocket;
        }

        /**
         * Repeats accept() until the server state becomes connected. Each accepted socket is
         * either handed to connected() or closed. Any exception ends the loop, after an attempt to
         * restart through startServer.
         */
        public void run() {
            Logger.logInfo(TAG, "----- AcceptThread:run() -----" + this);
            BluetoothSocket lConnectedSocket = null;

            setName(THREAD_ACCEPT_THREAD);

            // Loop infinitely while BT connection has not been established
            while (MOSBluetoothServer.getServerState(MOSBluetoothServer.this) != STATE_CONNECTED) {
                try {
                    Logger.logInfo(TAG, "----- AcceptThread:run() >> Establishing BT connection" + this);
                    // blocks until BT connection is made or an exception is caught
                    lConnectedSocket = mServerSocket.accept();
                } catch (IOException e) {
                    // Covers errors from accept(), including the one thrown when cancel() closes
                    // the socket. Only if this thread is still the registered listener does it
                    // close its socket, clear the reference and call startServer, which then
                    // builds a fresh AcceptThread. When stop() or connected() has already replaced
                    // it, the thread simply exits.
                    Logger.logInfo(TAG, "----- AcceptThread:run() >> accept() failed" + e.getMessage());
                    synchronized (MOSBluetoothServer.this) {
                        if (mAcceptThread == this) {
                            cancel();
                            mAcceptThread = null;
                            MOSBluetoothServer.this.startServer();
                        }
                    }
                    break;
                } catch (NullPointerException e1) {
                    // Reached when mServerSocket is null because creation failed in the
                    // constructor.
                    Logger.logInfo(TAG, "----- AcceptThread:run() >> server socket is null" + e1.getMessage());
                    MOSBluetoothServer.this.startServer();
                    break;
                } catch (Exception e2) {
                    // Any other failure also calls startServer and ends this loop.
                    Logger.logInfo(TAG, "----- AcceptThread:run() >> Error!!" + e2.getMessage());
                    MOSBluetoothServer.this.startServer();
                    break;
                }

                // If a connection was accepted
                if (lConnectedSocket != null) {
                    // The state is checked again under the monitor, because stop() or another
                    // connection may have changed it since the loop test, which reads without the
                    // lock.
                    Logger.logInfo(TAG, "----- AcceptThread:run() >> BT Connection established" + this);
                    synchronized (MOSBluetoothServer.this) {
                        switch (MOSBluetoothServer.getServerState(MOSBluetoothServer.this)) {

                            // Listening or connecting counts as ready. connected() then closes
                            // this thread's server socket and sets STATE_CONNECTED, which ends the
                            // while loop.
                            case STATE_LISTEN:
                            case STATE_CONNECTING:
                                // Situation Normal; start the connected thread
                                Logger.logInfo(TAG, "----- AcceptThread:run() >> Starting connected thread");
                                MOSBluetoothServer.this.connected(lConnectedSocket, lConnectedSocket.getRemoteDevice());
                                break;

                            // When stopped or already serving a client, the extra socket is closed
                            // so that only one client is ever served.
                            case STATE_NONE:
                            case STATE_CONNECTED:
                                // Either not ready or already connected.
                                try {
                                    lConnectedSocket.close();
                                    Logger.logInfo(TAG, "----- AcceptThread:run() >> New unwanted socket closed");
                                } catch (IOException e) {
                                    Logger.logIfTraceEnabled(TAG,
                                            "----- AcceptThread:run() >> Could not close unwanted socket", e);
                                }
                                break;

                        }
                    }
                }
            }
        }

        /**
         * Closing the server socket makes a blocked accept() throw IOException, which is how run()
         * is made to stop.
         */
        public void cancel() {
            try {
                mServerSocket.close();
                Logger.logInfo(TAG, "----- AcceptThread:cancel() >> Current connected server socket closed");
            } catch (IOException e) {
                Logger.logInfo(TAG, "----- AcceptThread:cancel() >> Failed to close Server socket ----" + e.getMessage());
            }
        }

    }

    /*
	 * This thread is handled by MOS server when a connection has been
     * established with a MOS client. This thread handles all incoming.
     */
    public class ConnectedThread extends Thread {
        /**
         * Both streams are null if getInputStream or getOutputStream failed. A later read or write
         * then throws NullPointerException, which run() handles in its generic branch.
         */
        public final BluetoothSocket mSocket;
        public final InputStream mInputStream;
        public final OutputStream mOutputStream;

        public ConnectedThread(BluetoothSocket socket) {
            Logger.logInfo(TAG, "----- ConnectedThread: ConnectedThread() -----");

            mSocket = socket;
            InputStream lTempIn = null;
            OutputStream lTempOut = null;

            // Get the BluetoothSocket input and output streams
            try {
                lTempIn = socket.getInputStream();
                lTempOut = socket.getOutputStream();
            } catch (IOException e) {
                Logger.logInfo(TAG, "----- ConnectedThread: ConnectedThread() >> " +
                        "Error in creating temp BT sockets " + e.getMessage());
            }

            mInputStream = lTempIn;
            mOutputStream = lTempOut;
        }

        /**
         * Reads until the socket fails or is closed. Each chunk is parsed by the shared handler,
         * and a non-null event type is broadcast to local consumers.
         */
        public void run() {
            Logger.logIfDetailedEnabled(TAG, "----- ConnectedThread: run() -----");
            setName(THREAD_CONNECTED_THREAD);

            String lMosCommand;
            String lEventType = null;
            while (true) {
                try {

                    // A new 100-byte buffer is made for each read, so a single read returns at
                    // most 100 bytes. read() reports how many were filled, or -1 at end of stream.
                    byte[] buffer = new byte[100];
                    int bytes;

                    // Read from the InputStream
                    bytes = mInputStream.read(buffer);

                    // The String is built from the whole buffer, and the byte count is passed
                    // alongside it to parseMessage.
                    lMosCommand = new String(buffer);

                    // Parse and process the wholistic mos command sent by MOS Client
                    messageHandler.parseMessage(lMosCommand, bytes);

                    // The event type is read back from the same handler that parsed the message.
                    lEventType = (MOSBluetoothServer.getMessageHandler(MOSBluetoothServer.this)).getEventType();

                    if (lEventType != null) {
                        sendBroadcastToConsumer(lEventType);
                    }
                } catch (IOException e) {
                    // An IOException means the client disconnected or the socket was closed by
                    // cancel(). Only when this is still the current connection does the server
                    // fall back to STATE_LISTEN and restart listening. When stop() or connected()
                    // cleared or replaced the reference, the thread just exits.
                    Logger.logInfo(TAG, "----- ConnectedThread: run() >> Connected thread disconnected"
                            + e.getMessage());
                    synchronized (MOSBluetoothServer.this) {
                        if (mConnectedThread == this) {
                            MOSBluetoothServer.notifyConnectionLost(MOSBluetoothServer.this);
                            MOSBluetoothServer.this.startServer();
                        }
                    }
                    break;
                } catch (Exception e) {
                    // Other errors, such as a null input stream, restart the server without the
                    // identity check and end this thread.
                    Logger.logInfo(TAG, "----- ConnectedThread: run() >> Error!! -----" + e.getMessage());
                    MOSBluetoothServer.this.startServer();
                    break;
                }
            }
        }

        //Write to the connected OutStream.
        public void write(byte[] buffer) {
            // Flushing after each write pushes the message out at once. An IOException is only
            // logged, so the outer write() and its callers never learn that a send failed.
            try {
                mOutputStream.write(buffer);
                mOutputStream.flush();
            } catch (IOException e) {
                Logger.logInfo(TAG, "----- ConnectedThread: write() >>  " +
                        "Exception during write/flush ----" + e.getMessage());
            }
        }

        /**
         * Closing the socket unblocks a pending read() in run(), which then takes the IOException
         * path.
         */
        public void cancel() {
            try {
                mSocket.close();
            } catch (IOException e) {
                Logger.logInfo(TAG, "----- ConnectedThread: cancel() >> Failed to close connected thread ----" + e.getMessage());
            }
        }
    }

    /**
     * Service UUID that the listening socket advertises and that clients must use to connect.
     */
    public static final UUID SPP_UUID = UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66");

    /**
     * Service name published in the SDP record alongside the UUID.
     */
    private static final String MOS_SDP_NAME = "MosPocInterface";

    //Context
    public static Context context = null;

    /**
     * Shared message handler, used both to parse incoming commands and to supply session and
     * version identifiers for outgoing messages.
     */
    public MOSMessageHandler messageHandler = null;
    /**
     * Holds one of the STATE_ constants. setState writes it under the monitor, while
     * getServerState reads it without the lock, for example in the accept loop test.
     */
    public int state;

    // Member objects
    public final BluetoothAdapter bluetoothAdapter;

    /**
     * Null when no connection is active. Each thread compares this field, or mAcceptThread, with
     * itself to decide whether it should restart the server after an error.
     */
    public ConnectedThread mConnectedThread;
    public AcceptThread mAcceptThread;

    /**
     * Created eagerly when the class loads. init and getSingletonInstance hand out this same
     * object.
     */
    public static final MOSBluetoothServer INSTANCE = new MOSBluetoothServer();

    /**
     * Takes the adapter from the headset handler. A null adapter is logged as Bluetooth not
     * supported, and the server starts in STATE_NONE.
     */
    public MOSBluetoothServer() {
        bluetoothAdapter = BluetoothHeadsetHandler.getInstance(context).getBluetoothAdapter();

        if (bluetoothAdapter == null) {
            Logger.logIfTraceEnabled(TAG, "------MOSBluetoothServer() >> Bluetooth Not Supported!", bluetoothAdapter);
        }

        // initialize CurrentState to STATE_NONE
        state = STATE_NONE;

        messageHandler = MOSMessageHandler.getInstance();
    }

    /**
     * Stores the context that getSingletonInstance requires and that the broadcasts and permission
     * checks use, then returns the shared instance.
     */
    public static MOSBluetoothServer init(Context context1) {
        context = context1;
        return INSTANCE;
    }

    /**
     * Static accessors like this one let the inner thread classes reach instance members through
     * an explicit server argument.
     */
    public static void notifyConnectionLost(MOSBluetoothServer pMosBluetoothServer) {
        pMosBluetoothServer.connectionLost();
    }

    public static BluetoothAdapter getBluetoothAdapter(MOSBluetoothServer mosBluetoothServer) {
        return mosBluetoothServer.bluetoothAdapter;
    }

    public static UUID getServiceUuid() {
        return SPP_UUID;
    }

    /**
     * Reads state without taking the monitor, unlike getState.
     */
    public static int getServerState(MOSBluetoothServer mosBluetoothServer) {
        return mosBluetoothServer.state;
    }

    public static MOSMessageHandler getMessageHandler(MOSBluetoothServer pMosBluetoothServer) {
        return pMosBluetoothServer.messageHandler;
    }

    private static final String TAG = "com.telralor.bluetooth.MOSBluetoothServer";

    // Constants that indicate the current connection state
    private static final int STATE_NONE = 0; // we're doing nothing
    /**
     * The accept loop treats STATE_LISTEN and STATE_CONNECTING the same way, as ready to take a
     * client.
     */
    private static final int STATE_LISTEN = 1; // now listening for incoming connections
    private static final int STATE_CONNECTING = 2; // now initiating an outgoing connection
    private static final int STATE_CONNECTED = 3; // now connected to a remote device

    // Default port number
    public static int DEFAULT_PORT = 4300;

    /**
     * Only moves the state back to listening. The caller in ConnectedThread then calls startServer
     * to open a new listening socket.
     */
    public final void connectionLost() {

        Logger.logInfo(TAG, "----- connectionLost() -----");
        // Return to listening state
        MOSBluetoothServer.this.setState(STATE_LISTEN);
    }

    /**
     * Returns the context set by init, which stays null until init has been called.
     */
    public static Context getContext() {
        return context;
    }

    // Thread names
    private static final String THREAD_CONNECTED_THREAD = "ConnectedThread";
    /**
     * Names given to the threads through setName in their run methods, so they can be told apart
     * in thread dumps and logs.
     */
    private static final String THREAD_ACCEPT_THREAD = "AcceptThread";
}
