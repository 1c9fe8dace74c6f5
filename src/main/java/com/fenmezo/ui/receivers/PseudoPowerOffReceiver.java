/*
 * Switches the app in and out of a pseudo power-off state on broadcast. It sets
 * APIAgent.fakePowerOffMode, then reports the matching event to native code through JNIBridge on a
 * new named thread, so onReceive does not wait on the native call. Two action strings are accepted
 * for each direction. A null action returns early, and any other action is only logged.
 */
package com.fenmezo.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenmezo.jni.JNIBridge;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.ui.util.Logger;

/**
 * Broadcast Receiver which receives Intent for Pseudo Power OFf/ON and handles
 * the same.
 *
 */
public class PseudoPowerOffReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			String action = intent.getAction();
			Logger.log(getClass().getName(), "onReceive()-> action : "
					+ action);
			Logger.logAlaSignalIfEnabled(Logger.SIGNAL_DEVICE, getClass().getName(), "",
					"RECEIVED " + action);
			if (action == null) {
				Logger.log(getClass().getName(),
						"onReceive()-> Returning action = null.");
				return;
			}

			if (action.equals("com.fenmezo.intent.action.PSEUDOPOWEROFF")||action.equals("com.mcx.intent.action.PSEUDOPOWEROFF")) {
				Logger.log(getClass().getName(),
						"onReceive()-> action = PSEUDO_POWER_OFF.");
				// The flag is set on the receiver thread before the native event thread is
				// started.
				APIAgent.fakePowerOffMode = true;
				new Thread(new Runnable() {
					@Override
					public void run() {
						Thread.currentThread().setName(
								"PSEUDO_POWER_OFF Thread");
						// 45: client power off event
						JNIBridge.receivedEvent(45, -1);
					}
				}).start();

			} else if (action.equals("com.fenmezo.intent.action.PSEUDOPOWERON")||action.equals("com.mcx.intent.action.PSEUDOPOWERON")) {
				Logger.log(getClass().getName(),
						"onReceive()-> action = PSEUDO_POWER_ON.");
				// The same order applies when powering back on: the flag is cleared first, then
				// the power-on event thread starts.
				APIAgent.fakePowerOffMode = false;
				new Thread(new Runnable() {
					@Override
					public void run() {
						Thread.currentThread().setName("PSEUDO_POWER_ON Thread");
						// 46: client power on event
						JNIBridge.receivedEvent(46, -1);
					}
				}).start();
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log(getClass().getName(),
					"onReceive()-> Exception e = " + e.getMessage());
		}
	}
}
