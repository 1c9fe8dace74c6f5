/*
 * Thin static wrappers that log and then register, unregister or send through
 * LocalBroadcastManager, so these broadcasts reach only receivers registered inside the same app
 * process.
 */
package com.fenmezo.ui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class PocBroadcastManagerUtils {
	
	/**
	 * The receiver must have been registered through the local manager, as registerLocalReceiver
	 * does; a system-wide registration is not affected.
	 */
	public static void unregisterLocalReceiver(Context context,
			BroadcastReceiver receiver) {
		String TAG = "com.fenmezo.ui.util.PocBroadcastManagerUtils";
		Logger.logInfo(TAG,
				"unRegisterLocalBroadcastReceiver() >> Unregistering Receiver ");
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
	}

	public static void registerLocalReceiver(Context context,
			BroadcastReceiver receiver, IntentFilter filter) {
		String TAG = "com.fenmezo.ui.util.PocBroadcastManagerUtils";
		Logger.logInfo(TAG,
				"registerLocalBroadcastReceiver() >> Registering Receiver "
						+ receiver.getClass().getName());
		// The same receiver can be registered with several filters; each registration matches on
		// its own filter.
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
	}

	public static void sendLocalBroadcast(Context context, Intent intent) {
		String TAG = "com.fenmezo.ui.util.PocBroadcastManagerUtils";
		Logger.logInfo(TAG, "sendLocalBroadcast() >> Sending local Broadcast");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

}
