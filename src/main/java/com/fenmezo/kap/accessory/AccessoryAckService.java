/*
 * Turns requests from elsewhere in the app into outgoing messages on the service's worker thread.
 * An "accessory_ack" intent carries an event name and a status name. A "poc_notification" intent
 * carries a notification type name. Each name is resolved to its enum constant and turned into a
 * string by the shared MessageHandler. The string is sent out as a local broadcast with action
 * "kod.poc" under the "kodevent" extra. Other actions are ignored. Any failure is only logged, so
 * nothing is broadcast for that intent.
 */
package com.fenmezo.kap.accessory;

import android.app.IntentService;
import android.content.Intent;

import com.fenmezo.kap.accesory.interfaces.EnumEventAck;
import com.fenmezo.kap.accesory.interfaces.EnumEventAckStatus;
import com.fenmezo.kap.accesory.interfaces.EnumEventRequests;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;

public class AccessoryAckService extends IntentService {

    public final String tag = "com.fenmezo.kap.accessory.AccessoryAckService";
    public AccessoryAckService() {
        // IntentService uses this name for the worker thread that runs onHandleIntent.
        super("AccessoryAckService");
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
                if (action.equals("accessory_ack")) {
                    try {
                        String accessoryEvent = intent.getStringExtra("accessory_event");
                        String accessoryEventStatus = intent.getStringExtra("accessory_event_status");
                        // valueOf needs the exact constant name: a missing extra (null) or an
                        // unknown name throws, and the catch below then logs it with no broadcast.
                        EnumEventAck accessoryCommand = EnumEventAck.valueOf(accessoryEvent);
                        EnumEventAckStatus accessoryCommandStatus = EnumEventAckStatus.valueOf(accessoryEventStatus);
                        String data = MessageHandler.getInstance().buildAck(accessoryCommand, accessoryCommandStatus);
                        // A null string from buildAck means there is nothing to send, so the
                        // broadcast is skipped.
                        if (data != null) {
                            Intent responseIntent = new Intent("kod.poc");
                            responseIntent.putExtra("kodevent", data);
                            PocBroadcastManagerUtils.sendLocalBroadcast(getApplicationContext(), responseIntent);
                        }
                    } catch (Exception ex) {
                        Logger.logInfo(tag, ex.toString());
                    }
                } else if (action.equals("poc_notification")) {
                    try {
                        String pocNotification = intent.getStringExtra("poc_notification_type");
                        // Same rule as above: a missing or unknown type name throws, and the
                        // intent ends with only a log line.
                        EnumEventRequests pocNotificationType = EnumEventRequests.valueOf(pocNotification);
                        String data = MessageHandler.getInstance().buildRequest(pocNotificationType);
                        if (data != null) {
                            Intent responseIntent = new Intent("kod.poc");
                            responseIntent.putExtra("kodevent", data);
                            PocBroadcastManagerUtils.sendLocalBroadcast(getApplicationContext(), responseIntent);
                        }
                    } catch (Exception ex) {
                        Logger.logInfo(tag, ex.toString());
                    }
                }
            }
        }
    }
}
