/*
 * Handles the activation-timeout alarm broadcast. When it fires and the client is neither
 * activated nor waiting on a pending activation, it drops the high-priority network registration
 * and asks the UI controller to exit the app. Otherwise it only logs.
 */
package com.fenmezo.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenmezo.platform.APIAgent;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

public class ActivationTimeOutReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent.getAction().equals("activation.timeout.alarm.receive")) {
			Logger.log("com.fenmezo.ui.receivers.ActivationTimeOutReceiver", "---  ActivationAlertTimerTask Expired calling stop all network request ---");
			// Both checks must be false to exit, so a pending activation keeps the app running
			// even though it is not activated yet.
			if (!GlobalSettingsAgent.getInstance().isClientActivated() && !GlobalSettingsAgent.getInstance().isActivationPending()) {
				APIAgent.getInstance().unregisterHighPriorityNetwork();
				UIController.getInstance().sendAppExitMessage();
			} else {
				Logger.log("com.fenmezo.ui.receivers.ActivationTimeOutReceiver", "---  ActivationAlertTimerTask Expired client activated ---");
			} 
		}
	}
}
