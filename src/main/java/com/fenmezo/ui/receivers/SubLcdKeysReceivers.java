/*
 * Routes external soft-key presses from the sub LCD according to the subId extra. Depending on
 * subId, it ends a call, dismisses the secondary display, queries its notice count, or passes a
 * left or right soft-key id to the accessories receiver. The soft-key codes are looked up by name
 * on each broadcast rather than fixed.
 */
package com.fenmezo.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.view.KeyEvent;

import com.sylenor.apis.LifecycleAPIImpls;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

/**
 * Receives external soft key intents for the sub LCD.
 */
public class SubLcdKeysReceivers extends BroadcastReceiver {
	public final String logTag = "SubLcdKeysReceivers";
	public Context context = null;
	/**
	 * Ids sent to onSoftKeyPressed for the left (1001) and right (1002) soft keys.
	 */
	public int leftSoftKeyId = 1001;
	public int rightSoftKeyId = 1002;


	@Override
	public void onReceive(Context context, Intent intent) {
		int keyEventId=0;
		this.context = context;
		if(intent.getAction() == null) {
			Logger.logInfo(logTag,"..Action is null");
			return;
		}
		String action = intent.getAction();
		Logger.logInfo(logTag,"..Action is " + action);
		if (action.equalsIgnoreCase("com.mcx.intent.externalsoftkey")) {
			BaseBundle extras = intent.getExtras();
			int notificationId = extras.getInt("NotificationId");
			int subId = extras.getInt("subId");
			KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			int keyCode = keyEvent.getKeyCode();
			// keyCodeFromString returns KEYCODE_UNKNOWN when the name is not defined on the
			// device. That is why the branches below rule out KEYCODE_UNKNOWN before comparing.
			int codeLsk = KeyEvent.keyCodeFromString("KEYCODE_ELSK");
			int codeRsk = KeyEvent.keyCodeFromString("KEYCODE_ERSK");
			Logger.logInfo(logTag,"codeLsk : " + codeLsk);
			Logger.logInfo(logTag,"codeRsk : " + codeRsk);
			Logger.logInfo(logTag,"keyCode : " + keyCode);
			// For subId 1, only the right soft key ends the call, and never while a GSM call is
			// active.
			if (subId == 1) {
				if (keyCode != KeyEvent.KEYCODE_UNKNOWN && keyCode == codeRsk) {
					if(!(POCMisc.getInstance().isDeviceOnGsmCall())) {
						Logger.logInfo(logTag, "-------end call to UI---------");
						UIController.getInstance().getCallDetailsReceiver().endCall();
					}
				}
			} else if (subId == 3){
				Logger.logInfo(logTag, "cancelHistoryNotification");
				// Key code 296 leaves the display in place; any other key dismisses it.
				if (keyCode == 296) {
					Logger.logInfo(logTag, "cancelHistoryNotification returned as Keycode is 296");
					return;
				}
				LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().onDisplayDismissed();
			} else if (subId == 5) {
				Logger.logInfo(logTag,"cancel busy notification");
				LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().getNoticeCount(subId);
			} else if (subId != 1 && subId != 3) {
				Logger.logInfo(logTag,"subId != SubLCDConstants.CALL_NOTIFICATION");
				if(keyCode != KeyEvent.KEYCODE_UNKNOWN) {
					if (keyEvent.getKeyCode() == KeyEvent.keyCodeFromString("KEYCODE_ELSK")) {
						Logger.logInfo(logTag,"keyCodeFromString(\"KEYCODE_ELSK\")");
						keyEventId = leftSoftKeyId;
					} else if(keyEvent.getKeyCode() == KeyEvent.keyCodeFromString("KEYCODE_ERSK")) {
						Logger.logInfo(logTag,"keyCodeFromString(\"KEYCODE_ERSK\")");
						keyEventId = rightSoftKeyId;
					}
					UIController.getInstance().getAccessoriesReceiver().onSoftKeyPressed(keyEventId);
				}
			}
		}
	}
}
