/*
 * Forwards broadcasts with action "kod.accessory" to AccessoryIntentService as an explicit intent
 * with the same action, so the message is handled on that service's worker thread. Broadcasts with
 * any other action are logged and dropped.
 */
package com.fenmezo.kap.accessory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenmezo.ui.util.Logger;

public class AccessoryEventsReceiver extends BroadcastReceiver {

    public final String tag = "com.fenmezo.kap.accessory.AccessoryEventsReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                Logger.logInfo(tag, "------action------"+action);
                if (action.equals("kod.accessory")) {
                    Intent i = new Intent(context, 
                    AccessoryIntentService.class);
                    i.setAction("kod.accessory");
                    String data = intent.getStringExtra("kodevent");
                    // Only the "kodevent" string is copied, so any other extras on the incoming
                    // broadcast do not reach the service.
                    i.putExtra("kodevent", data);
                    context.startService(i);
                }
            }
        }
    }
}
