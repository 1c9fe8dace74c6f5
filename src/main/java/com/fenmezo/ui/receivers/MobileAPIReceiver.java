/*
 * Lazily created singleton, not itself a BroadcastReceiver, that logs each intent's action and
 * passes the context and intent unchanged to POCMisc.processEeiEvents with the flag true.
 */
package com.fenmezo.ui.receivers;

import android.content.Context;
import android.content.Intent;

import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

/***
 * this class will be responsible for handling Mobile API commands via intent.
 */



public class MobileAPIReceiver {

    public static MobileAPIReceiver instance;

    public static MobileAPIReceiver getInstance() {
        if (instance == null) {
            instance = new MobileAPIReceiver();
        }
        return instance;
    }

    public void handleIntent (Context context, Intent intent) {

        // Precondition: the intent and its action must be non-null, since getAction().toString()
        // is called.
        Logger.logInfo("com.fenmezo.ui.receivers.MobileAPIReceiver", "Intent Action "+intent.getAction().toString());

        POCMisc.getInstance().processEeiEvents(context, intent, true);

    }

}
