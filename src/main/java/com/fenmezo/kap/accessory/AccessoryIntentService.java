/*
 * Handles accessory commands that arrive as "kod.accessory" intents carrying a "kodevent" string.
 * The shared MessageHandler parses that string, and the service then reads the results back
 * through getters on the same singleton, so parseMessage must return 0 before any getter is used.
 * Until the UI state machine reports state 2 and the stored app-init flag is true, every command
 * except Init is refused with a failure acknowledgement, sent as a local "kod.poc" broadcast. Init
 * is answered through the transport manager, and on success the init flag is saved through
 * AccessoryUtils. Every other accepted command becomes an intent named after its action, with call
 * data attached for call setup and send IPA, and is handed to KapCommandReceiver.
 */
package com.fenmezo.kap.accessory;

import android.app.IntentService;
import android.content.Intent;

import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.kap.accesory.interfaces.EnumEventAck;
import com.fenmezo.kap.accesory.interfaces.EnumEventAckStatus;
import com.fenmezo.kap.accesory.interfaces.EnumTransportInterface;
import com.fenmezo.kap.accesory.interfaces.ITransportManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;
import com.fenmezo.ui.util.UIEventStateMachine;

public class AccessoryIntentService extends IntentService {

    public final String tag = "com.fenmezo.kap.accessory.AccessoryIntentService";

    public AccessoryIntentService() {
        // IntentService uses this name for its worker thread, and intents are handled there one at
        // a time in arrival order.
        super("AccessoryIntentService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logInfo(tag, "------onDestroy()------");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                // The context must be set before the guard below, because isAppInit and
                // saveAppInit open preferences through it. Each intent sets it again to this
                // service.
                AccessoryUtils.getInstance().setContext(this);
                Logger.logInfo(tag, "------action------"+action);
                if (action.equals("kod.accessory")) {
                    try {
                        // A missing extra gives null, and the data.length() call then throws. The
                        // catch at the end only logs this, so the sender gets no reply.
                        String data = intent.getStringExtra("kodevent");
                         /**
                           * Validate the received command from IPC interface
                           */
                        if(MessageHandler.getInstance().parseMessage(data, 
                                                              data.length()) == 0) {
                            /**
                             * Check if the client is in state 2
                             * and app_init = true,
                             * otherwise fail every command except INIT
                             */
                            String eventType = 
                                MessageHandler.getInstance().getEventAction();
                            // A command is refused when the state is not 2 or the init flag is
                            // false, unless its action is Init. For example, state 2 with the flag
                            // false and action ptt_key_down gets a failure ack. Init always
                            // passes, because it is the command that sets the flag.
                            if((UIEventStateMachine.getInstance().getState() != 2 ||
                                !AccessoryUtils.getInstance().isAppInit()) && 
                               !eventType.equals("poc.kap.action.Init")) {
                                // getAckEvent picks the ack matching the refused action and falls
                                // back to the Init ack for an action it does not list.
                                String ackEvent = 
                                    MessageHandler.getInstance().buildAck(AccessoryUtils.getInstance().getAckEvent(eventType),
                                                                          EnumEventAckStatus.ENUM_EVENT_FAILURE);
                                Intent responseIntent = 
                                    new Intent("kod.poc");
                                responseIntent.putExtra("kodevent", ackEvent);
                                PocBroadcastManagerUtils.sendLocalBroadcast(getApplicationContext(),
                                                                             responseIntent);
                                // Returning here keeps a refused command from reaching the Init
                                // handling and the forwarding below.
                                return;
                            }
                            Logger.logInfo(tag, "------eventType------"+eventType);
                            if (eventType == null) {
                                String ackEvent = 
                                    MessageHandler.getInstance().buildAck(EnumEventAck.valueOf(eventType),
                                                                          EnumEventAckStatus.ENUM_EVENT_FAILURE);
                                Intent responseIntent = 
                                    new Intent("kod.poc");
                                responseIntent.putExtra("kodevent", ackEvent);
                                PocBroadcastManagerUtils.sendLocalBroadcast(getApplicationContext(),
                                                                             responseIntent);
                            } else {
                                // The outgoing intent takes the event action as its own action.
                                // Extras are added only for call setup and send IPA.
                                Intent brIntent = new Intent(eventType);
                                // Before its fields are checked, Init first sets the IPC interface
                                // as MessageHandler's transport interface.
                                if (eventType.equals("poc.kap.action.Init")) {
                                    /**
                                     * Register the transport interface
                                     * Handle INIT command
                                     */
                                    MessageHandler.getInstance().setTransportInterface(EnumTransportInterface.ENUM_IPC_INTERFACE);
                                    String accessoryType = 
                                        MessageHandler.getInstance().getAccessoryType();
                                    String modelName = 
                                        MessageHandler.getInstance().getModelName();
                                    // A value of -1 from these two getters counts as a missing
                                    // field in the checks below.
                                    long featureCapabilities = 
                                        MessageHandler.getInstance().getFeatureCapabilities();
                                    long featuresRequested = 
                                        MessageHandler.getInstance().getFeaturesRequested();
                                    // The four checks run in order and the first one that fails
                                    // decides the reply: null accessory type, null model name,
                                    // capabilities of -1, then requested features of -1. Each
                                    // failure sends a failure Init ack. Only when all four are
                                    // present is success sent.
                                    if (accessoryType == null) {
                                        EnumEventAck enumEvent = 
                                            EnumEventAck.ENUM_EVENT_INIT_ACK;
                                        EnumEventAckStatus enumEventAck = 
                                            EnumEventAckStatus.ENUM_EVENT_FAILURE;
                                        // Init replies go through the transport manager from
                                        // AppInterfaceFactory, not through the local "kod.poc"
                                        // broadcast used for refused commands.
                                        ITransportManager transportManager = 
                                            (ITransportManager) 
                                            AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_TRANSPORT_INTERFACE);
                                        transportManager.sendAck(enumEvent, 
                                            enumEventAck);
                                        Logger.logInfo(tag, "Fenmezo Accessory Cmd Receiver: mAccessoryType"+accessoryType+"EnumEventAck "+
                                            enumEvent+"EnumEventAckStatus"+enumEventAck);
                                    } else if (modelName == null) {
                                        EnumEventAck enumEvent = 
                                            EnumEventAck.ENUM_EVENT_INIT_ACK;
                                        EnumEventAckStatus enumEventAck = 
                                            EnumEventAckStatus.ENUM_EVENT_FAILURE;
                                        ITransportManager transportManager = 
                                            (ITransportManager) 
                                            AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_TRANSPORT_INTERFACE);
                                        transportManager.sendAck(enumEvent, 
                                            enumEventAck);
                                        Logger.logInfo(tag, "Fenmezo Accessory Cmd Receiver: mModelName"+modelName+"EnumEventAck "+
                                            enumEvent+"EnumEventAckStatus"+enumEventAck);
                                    } else if (featureCapabilities == -1) {
                                        EnumEventAck enumEvent = 
                                            EnumEventAck.ENUM_EVENT_INIT_ACK;
                                        EnumEventAckStatus enumEventAck = 
                                            EnumEventAckStatus.ENUM_EVENT_FAILURE;
                                        ITransportManager transportManager = 
                                            (ITransportManager) 
                                            AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_TRANSPORT_INTERFACE);
                                        transportManager.sendAck(enumEvent, 
                                            enumEventAck);
                                        Logger.logInfo(tag, "Fenmezo Accessory Cmd Receiver: mFeatureCapabilities"+featureCapabilities+"EnumEventAck "+
                                            enumEvent+"EnumEventAckStatus"+enumEventAck);
                                    } else if (featuresRequested == -1) {
                                        EnumEventAck enumEvent = 
                                            EnumEventAck.ENUM_EVENT_INIT_ACK;
                                        EnumEventAckStatus enumEventAck = 
                                            EnumEventAckStatus.ENUM_EVENT_FAILURE;
                                        ITransportManager transportManager = 
                                            (ITransportManager) 
                                            AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_TRANSPORT_INTERFACE);
                                        transportManager.sendAck(enumEvent, 
                                            enumEventAck);
                                        Logger.logInfo(tag, "Fenmezo Accessory Cmd Receiver: mFeaturesRequested"+featuresRequested+"EnumEventAck "+
                                            enumEvent+"EnumEventAckStatus"+enumEventAck);
                                    } else {
                                        // On success the ack is sent first and the flag is saved
                                        // after it. Later commands then pass the state and init
                                        // guard as long as the state is also 2.
                                        EnumEventAck enumEvent = 
                                            EnumEventAck.ENUM_EVENT_INIT_ACK;
                                        EnumEventAckStatus enumEventAck = 
                                            EnumEventAckStatus.ENUM_EVENT_SUCCESS;
                                        ITransportManager transportManager = 
                                            (ITransportManager) 
                                            AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_TRANSPORT_INTERFACE);
                                        transportManager.sendAck(enumEvent, 
                                            enumEventAck);
                                        Logger.logInfo(tag, "Fenmezo Accessory Cmd Receiver: EnumEventAck "+
                                            enumEvent+"EnumEventAckStatus"+enumEventAck);
                                        /**
                                         * Save the app init state to application preferences
                                         */
                                        AccessoryUtils.getInstance().saveAppInit(true);
                                    }
                                } else if (eventType.equals("poc.kap.action.ptt_call_setup")) {
                                    /**
                                     * Validate the call type
                                     */
                                    int callType = 
                                        MessageHandler.getInstance().getCallType();
                                    // Types 0 and 1 carry a single index and URI taken from the
                                    // first entries. Type 2 puts the full index and URI lists
                                    // under the same keys. Any other type adds no extras, but the
                                    // intent is still forwarded below.
                                    switch (callType) {
                                    case 0:
                                        brIntent.putExtra("accessory_key_index", 
                                                          MessageHandler.getInstance().getFirstIndex());
                                        brIntent.putExtra("accessory_key_call_type",
                                                          callType);
                                        brIntent.putExtra("accessory_key_uri", 
                                                          MessageHandler.getInstance().getFirstUri());
                                        break;
                                    case 1:
                                        brIntent.putExtra("accessory_key_index", MessageHandler.getInstance().getFirstIndex());
                                        brIntent.putExtra("accessory_key_call_type",
                                                          callType);
                                        brIntent.putExtra("accessory_key_uri", 
                                                          MessageHandler.getInstance().getFirstUri());
                                        break;
                                    case 2:
                                        brIntent.putExtra("accessory_key_index", MessageHandler.getInstance().getIndexList());
                                        brIntent.putExtra("accessory_key_call_type",
                                                          callType);
                                        brIntent.putExtra("accessory_key_uri", 
                                                          MessageHandler.getInstance().getUriList());
                                    default:
                                    }
                                } else if (eventType.equals("poc.kap.action.send_ipa")) {
                                    /**
                                     * Handle send IPA command
                                     */
                                    brIntent.putExtra("accessory_key_index", MessageHandler.getInstance().getFirstIndex());
                                    // Send IPA uses the same index and URI keys as call setup,
                                    // with only the first entry of each.
                                    brIntent.putExtra("accessory_key_uri", MessageHandler.getInstance().getFirstUri());
                                }
                                
                                // Init is not forwarded because its reply was already sent through
                                // the transport manager. Every other command that gets this far
                                // reaches handleBTEvents, including ones with no extras added.
                                if (!eventType.equals("poc.kap.action.Init")) {
                                    KapCommandReceiver.getInstance().handleBTEvents(getApplicationContext(),
                                                                                 brIntent);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // Any exception is only logged and no reply is sent for that intent, for
                        // example when the "kodevent" extra is missing.
                        Logger.logInfo(tag, ex.toString());
                    }
                } 
            } 
        }
    }
}
