/*
 * Sends acknowledgements and requests back to the MOS Bluetooth server in response to call and
 * floor changes, and tracks whether the floor is held. The class is used through a single eagerly
 * created instance. Every method except getInstance first returns with no effect unless
 * GlobalSettingsAgent reports MOS Bluetooth mode 1, and every sender fetches
 * MOSBluetoothServer.getSingletonInstance, logging and stopping if it is null. The static
 * floorHeld flag is shared state: a successful call and an idle floor clear it; a granted or taken
 * floor and a connected call set it. onFloorStatus reads it to decide whether to report the end of
 * a talk burst.
 */
package com.telralor.bluetooth;

import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumFloorStatus;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumTraversal;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

public class MOSEventsResponseHandler {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    public static final MOSEventsResponseHandler instance = new MOSEventsResponseHandler();
    /**
     * Static and public, so there is one flag for the whole process, written by onFloorStatus,
     * sendCallEventAck, markFloorTaken, resetFloorState and handleCallConnected.
     */
    public static boolean floorHeld = false;

    public static MOSEventsResponseHandler getInstance(){
        return instance;
    }

    /**
     * This function is called after call is initiated and sends acknowledgements to MOS indicating call initiated or failed
     * @param eventType type of call
     * @param statusType status of ACK sent
     */
    public void sendCallEventAck(final EnumCallType eventType, EnumMosAckStatusCode statusType)
    {
        // Mode 1 is the only value for which this method, or any other method here, does anything.
        if(GlobalSettingsAgent.getInstance().getMosBluetoothMode() != 1) return;
        final MOSBluetoothServer mosServer = MOSBluetoothServer.getSingletonInstance();
        if(mosServer == null)
        {
            String tag = "com.telralor.bluetooth.MOSEventsResponseHandler";
            Logger.logInfo(tag, "----- handleMosOutgoingCallEvent() >> mosServer is null; Aborting!");
            return;
        }

        // Only a successful result takes the delayed path on a new thread; a failure status is
        // acknowledged immediately on the caller's thread.
        if(statusType == EnumMosAckStatusCode.MOS_EVENT_SUCCESS)
        {
            // Cleared on the calling thread before the worker starts, so a new call begins with no
            // floor held.
            floorHeld = false;
            Thread handleMosOutgoingCallEventThread = new Thread()
            {
                @Override
                public void run ()
                {
                    Thread.currentThread().setName("handleMosOutgoingCallEvent Thread");

                    IPocEngineManager pocMgr = (IPocEngineManager)(AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE));
                    if(pocMgr != null)
                    {
                        // The two traversal settings are applied in this order before the delay; a
                        // null CDE interface skips them, but the acknowledgement is still sent.
                        pocMgr.setTraversal(EnumTraversal.ENUM_CALLABLE_SCREEN_TRAVERSAL);
                        pocMgr.setTraversal(EnumTraversal.ENUM_TAB_TRAVERSAL);
                    }

                    String tag = "com.telralor.bluetooth.MOSEventsResponseHandler";
                    Logger.logInfo(tag, "Adding PW delay of" + MOSBluetoothServer.DEFAULT_PORT + " msec before sending Source Acknowledgement ");
                    try {
                        // Pauses the worker for MOSBluetoothServer.DEFAULT_PORT milliseconds; an
                        // interrupt only cuts the pause short, and the acknowledgement is still
                        // sent.
                        Thread.sleep(MOSBluetoothServer.DEFAULT_PORT);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Call types other than pre-arranged group and one-to-one private get no
                    // acknowledgement on either path.
                    if(eventType == EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL)
                    {
                        mosServer.onSendAck(EnumMosEventAck.GROUP_CALL_ACK, EnumMosAckStatusCode.MOS_EVENT_SUCCESS);
                    }
                    else if(eventType == EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL)
                    {
                        mosServer.onSendAck(EnumMosEventAck.PRIVATE_CALL_ACK, EnumMosAckStatusCode.MOS_EVENT_SUCCESS);
                    }
                }
            };
            handleMosOutgoingCallEventThread.start();
        }
        else if(eventType == EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL)
        {
            mosServer.onSendAck(EnumMosEventAck.GROUP_CALL_ACK, statusType);
        }
        else if(eventType == EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL)
        {
            mosServer.onSendAck(EnumMosEventAck.PRIVATE_CALL_ACK, statusType);
        }
    }

    /**
     * This function handles a change of the floor status and notifies MOS accordingly
     * @param floorStatus it could be floor granted, taken or idle
     */
    public void onFloorStatus (EnumFloorStatus floorStatus)
    {
        if(GlobalSettingsAgent.getInstance().getMosBluetoothMode() != 1) return;
        MOSBluetoothServer mosServer = MOSBluetoothServer.getSingletonInstance();
        if (mosServer == null)
        {
            String tag = "com.telralor.bluetooth.MOSEventsResponseHandler";
            Logger.logInfo(tag, "----- handleMosFloorStatusEvent() >> mosServer is null; Aborting!");
            return;
        }

        // Example: GRANTED then IDLE sends TALK_PERMIT_REQ and then TALK_BUSRT_END_REQ; TAKEN then
        // IDLE sends only the end request; a second IDLE sends nothing because floorHeld is
        // already false.
        if(floorStatus == EnumFloorStatus.ENUM_FLOOR_GRANTED)
        {
            floorHeld = true;
            mosServer.onSendRequest(EnumMosEventRequests.TALK_PERMIT_REQ);

        }
        else if (floorStatus == EnumFloorStatus.ENUM_FLOOR_TAKEN)
        {
            // A taken floor reports nothing to the server but marks the floor held, so the next
            // idle status still sends the end request.
            floorHeld = true;
        }
        else if (floorStatus == EnumFloorStatus.ENUM_FLOOR_IDLE)
        {
            // floorHeld is cleared whether or not the end request was sent.
            if(floorHeld)	mosServer.onSendRequest(EnumMosEventRequests.TALK_BUSRT_END_REQ);
            floorHeld = false;
        }
    }

    /**
     * Sent by MOSEventHandler after the floor request reaches onAccessoryCallRequest; it does not
     * change floorHeld.
     */
    public void sendFloorRequestedAck()
    {
        if(GlobalSettingsAgent.getInstance().getMosBluetoothMode() != 1) return;
        MOSBluetoothServer mosServer = MOSBluetoothServer.getSingletonInstance();
        if(mosServer == null)
        {
            String tag = "com.telralor.bluetooth.MOSEventsResponseHandler";
            Logger.logInfo(tag, "----- handleMosAcquireFloorEvent() >> mosServer is null; Aborting!");
            return;
        }

        mosServer.onSendAck(EnumMosEventAck.FLOOR_REQUESTED_ACK, EnumMosAckStatusCode.MOS_EVENT_SUCCESS);
    }


    /**
     * Both branches leave floorHeld true: during a call this method also sends TALK_PERMIT_REQ,
     * otherwise markFloorTaken sets the flag silently.
     */
    public void handleCallConnected()
    {
        if(GlobalSettingsAgent.getInstance().getMosBluetoothMode() != 1) return;
        MOSBluetoothServer mosServer = MOSBluetoothServer.getSingletonInstance();
        if (mosServer == null)
        {
            String tag = "com.telralor.bluetooth.MOSEventsResponseHandler";
            Logger.logInfo(tag, "----- handleMosCallConnectedEvent() >> mosServer is null; Aborting!");
            return;
        }

        // isInCall decides whether the server is sent a talk permit now.
        ICallsManager callsMngr = (ICallsManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
        if (callsMngr.isInCall())
        {
            floorHeld = true;
            mosServer.onSendRequest(EnumMosEventRequests.TALK_PERMIT_REQ);
        }
        else
        {
            markFloorTaken();
        }

    }

    /**
     * Clears the flag without telling the server, so a following idle floor status sends no end
     * request.
     */
    public void resetFloorState()
    {
        if(GlobalSettingsAgent.getInstance().getMosBluetoothMode() != 1) return;
        floorHeld = false;
    }

    public void sendCallEndedAck()
    {
        if(GlobalSettingsAgent.getInstance().getMosBluetoothMode() != 1) return;
        MOSBluetoothServer mosServer = MOSBluetoothServer.getSingletonInstance();
        if(mosServer == null)
        {
            String tag = "com.telralor.bluetooth.MOSEventsResponseHandler";
            Logger.logInfo(tag, "----- handleMosCallEndedEvent() >> mosServer is null; Aborting!");
            return;
        }

        // Always acknowledges success; no failure status is sent for a call end.
        mosServer.onSendAck(EnumMosEventAck.END_CALL_ACK, EnumMosAckStatusCode.MOS_EVENT_SUCCESS);
    }

    /**
     * Sent by MOSEventHandler after the channel switch request (event 24) has been handed to the
     * accessories receiver.
     */
    public void sendChannelSwitchAck()
    {
        if(GlobalSettingsAgent.getInstance().getMosBluetoothMode() != 1) return;
        MOSBluetoothServer mosServer = MOSBluetoothServer.getSingletonInstance();
        if(mosServer == null)
        {
            String tag = "com.telralor.bluetooth.MOSEventsResponseHandler";
            Logger.logInfo(tag, "----- handleMosChannelSwitchRequest() >> mosServer is null; Aborting!");
            return;
        }

        mosServer.onSendAck(EnumMosEventAck.CHANNEL_SWITCH_REQUEST_ACK, EnumMosAckStatusCode.MOS_EVENT_SUCCESS);
    }

    public void notifyFirstPacketReceived()
    {
        if (GlobalSettingsAgent.getInstance().getMosBluetoothMode() != 1) return;
        MOSBluetoothServer mosServer = MOSBluetoothServer.getSingletonInstance();
        if (mosServer == null)
        {
            String tag = "com.telralor.bluetooth.MOSEventsResponseHandler";
            Logger.logInfo(tag, "----- handleMosFirstPacketReceived() >> mosServer is null; Aborting!");
            return;
        }

        // Unlike the acknowledgement senders, this starts a request through onSendRequest instead
        // of answering an event.
        mosServer.onSendRequest(EnumMosEventRequests.FIRST_PACKET_RECEIVED_REQ);

    }

    /**
     * Sets the flag without messaging the server; handleCallConnected uses it when no call is
     * active.
     */
    public void markFloorTaken ()
    {
        if(GlobalSettingsAgent.getInstance().getMosBluetoothMode() != 1) return;
        floorHeld = true;
    }

    /**
     * Sent by MOSEventHandler before it reports the round trip to the droid-API.
     */
    public void sendNetworkRoundTripAck()
    {
        if(GlobalSettingsAgent.getInstance().getMosBluetoothMode() != 1) return;
        MOSBluetoothServer mosServer = MOSBluetoothServer.getSingletonInstance();
        if (mosServer == null)
        {
            String tag = "com.telralor.bluetooth.MOSEventsResponseHandler";
            Logger.logInfo(tag, "----- handleMosNetworkRoundTrip() >> mosServer is null; Aborting!");
            return;
        }

        mosServer.onSendAck(EnumMosEventAck.NETWORK_ROUND_TRIP_ACK, EnumMosAckStatusCode.MOS_EVENT_SUCCESS);
    }

    /**
     * Sent by MOSEventHandler after the UI has released the floor.
     */
    public void sendFloorReleaseAck()
    {
        if(GlobalSettingsAgent.getInstance().getMosBluetoothMode() != 1) return;
        MOSBluetoothServer mosServer = MOSBluetoothServer.getSingletonInstance();
        if(mosServer == null)
        {
            String tag = "com.telralor.bluetooth.MOSEventsResponseHandler";
            Logger.logInfo(tag, "----- handleMosReleaseFloorEvent() >> mosServer is null; Aborting!");
            return;
        }

        mosServer.onSendAck(EnumMosEventAck.FLOOR_RELEASE_ACK, EnumMosAckStatusCode.MOS_EVENT_SUCCESS);
    }


    /**
     * Sent by MOSEventHandler after the accessories receiver has handled event 19.
     */
    public void sendSelectFirstPtxContactAck()
    {
        if(GlobalSettingsAgent.getInstance().getMosBluetoothMode() != 1) return;
        MOSBluetoothServer mosServer = MOSBluetoothServer.getSingletonInstance();
        if(mosServer == null)
        {
            String tag = "com.telralor.bluetooth.MOSEventsResponseHandler";
            Logger.logInfo(tag, "----- handleMosSelectFirstPtxContact() >> mosServer is null; Aborting!");
            return;
        }

        mosServer.onSendAck(EnumMosEventAck.SELECT_FIRST_PTX_CONTACT_ACK, EnumMosAckStatusCode.MOS_EVENT_SUCCESS);
    }

    /**
     * Sent by MOSEventHandler after event 20 has been passed to the accessories receiver.
     */
    public void sendPtxTextAck()
    {
        if(GlobalSettingsAgent.getInstance().getMosBluetoothMode() != 1) return;
        MOSBluetoothServer mosServer = MOSBluetoothServer.getSingletonInstance();
        if(mosServer == null)
        {
            String tag = "com.telralor.bluetooth.MOSEventsResponseHandler";
            Logger.logInfo(tag, "----- handleMosSendPtxText() >> mosServer is null; Aborting!");
            return;
        }

        mosServer.onSendAck(EnumMosEventAck.SEND_PTX_TEXT_ACK, EnumMosAckStatusCode.MOS_EVENT_SUCCESS);
    }
}
