/*
 * Forwards battery low and battery okay broadcasts to the platform API once per transition. The
 * last handled status lives in encrypted preferences under battery_status, where low writes 0 and
 * okay writes 1, with a default of 1. A repeat of the same kind therefore returns early. Otherwise
 * the level is read and a status event is sent once CDE init is done. Low also checks the
 * battery-low location trigger, and okay clears the trigger-sent flag.
 */
package com.fenmezo.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.kn.jni.KN_LOCATION_TRIGGER_IDS;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.LocationReporting;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;

public class BatteryIntentReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.logInfo("BatteryIntentReceiver", "Intent: " + intent.getAction());

		// The API agent is initialized with this context when it has none yet, because a broadcast
		// can start the process before anything else has set it up.
		if(APIAgent.getInstance().getContext() == null){
			APIAgent.getInstance().initialize(context);
		}

		if(intent.getAction()!=null){
			if(intent.getAction().equals(Intent.ACTION_BATTERY_LOW)){
				Logger.logInfo("BatteryIntentReceiver", "ACTION_BATTERY_LOW received.");
				if(context!=null){
					try{
						SharedPreferences stickyPrefs = ObscuredSharedPreferences
								.getEncryptedPreferences(context,
										context.getPackageName() + "_preferences_new");
					// battery low is handled only once until battery okay is received
						int previousStatus=stickyPrefs.getInt("battery_status",1);
						// With no stored value, the default 1 lets the first LOW through and makes
						// a first OKAY count as a duplicate.
						if(previousStatus==0){
							Logger.logInfo("BatteryIntentReceiver", "BATTERY_STATUS_LOW already received. So not handling again");
							return;
						}
						else {
							SharedPreferences.Editor stickyPrefsEditor = stickyPrefs.edit();
							stickyPrefsEditor.putInt("battery_status", 0);
							// commit() writes synchronously, and its boolean result is logged.
							Logger.logInfo("BatteryIntentReceiver", "------------- set battery_low preference() : -----------" + stickyPrefsEditor.commit());
						}
					}catch (Exception e) {
						Logger.logInfo("BatteryIntentReceiver", "-------------Exception while setting battery_low preference : -----------");
						e.printStackTrace();
					}
					// If reading or writing the preference throws, the error is logged and
					// handling goes on, so the event is sent without the duplicate guard.
					APIAgent.getInstance().getBatteryLevel();
					Logger.logInfo("BatteryIntentReceiver", "------- ACTION_BATTERY_LOW Event Received ");
					// Before CDE init the status change is still recorded in preferences, but no
					// event is sent.
					if(UIEventStateMachine.getInstance().isCdeInitDone()) {
						APIAgent.getInstance().sendBatteryStatusEvent(0L);
					}
				}
			    // This check runs outside the context null check, but a duplicate LOW has already
			    // returned above and never reaches it.
			    LocationReporting.LocationReportingHelper.getInstance().validateTrigger(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_BATTERY_LOW);
			}else if(intent.getAction().equals(Intent.ACTION_BATTERY_OKAY)){
				Logger.logInfo("BatteryIntentReceiver", "ACTION_BATTERY_OKAY received.");
				if(context!=null){
					try{
						SharedPreferences stickyPrefs = ObscuredSharedPreferences
								.getEncryptedPreferences(context,
										context.getPackageName() + "_preferences_new");
						// battery okay is handled only once until battery low is received
						int previousStatus=stickyPrefs.getInt("battery_status",1);
						if(previousStatus==1){
							Logger.logInfo("BatteryIntentReceiver", "BATTERY_STATUS_OKAY already received. So not handling again");
							return;
						}
						SharedPreferences.Editor stickyPrefsEditor = stickyPrefs.edit();
						stickyPrefsEditor.putInt("battery_status", 1);
						Logger.logInfo("BatteryIntentReceiver", "------------- set battery_okay preference : -----------" + stickyPrefsEditor.commit());
					}catch (Exception e) {
						Logger.logInfo("BatteryIntentReceiver", "-------------Exception while setting battery_okay preference : -----------");
						e.printStackTrace();
					}
					// As with LOW, a preference failure above is only logged and does not stop the
					// event.
					APIAgent.getInstance().getBatteryLevel();
					Logger.logInfo("BatteryIntentReceiver", "------- ACTION_BATTERY_OKAY Event Received");
					if(UIEventStateMachine.getInstance().isCdeInitDone()) {
					   APIAgent.getInstance().sendBatteryStatusEvent(1L);
					}
					// allows the trigger to be sent when battery level goes low again
					LocationReporting.bIsBatteryLevelTriggerSent = false;
				}
			}
		}
	}
}
