/*
 * Handles the alarm that ends on-demand logging. It checks the action and the timer extra, stops
 * the logging timer and, if logging is still flagged on, turns it off. The global flag is cleared
 * first. The UI then gets a logger-state array holding loggerenable false, and the engineering
 * options store the disabled state.
 */
package com.fenmezo.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.AppEngOptionMgr;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.logger.OnDemandLoggingHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receiver class to receive receiver broadcasted by AlarmManager that has
 * registered for onDemand Logging timer alarm.
 */
@SuppressWarnings("deprecation")
public class TimerExpiryReceiver extends BroadcastReceiver {

	private final String TAG = TimerExpiryReceiver.class.getName();

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			if (action == null) {
				Logger.logInfo(TAG, "----- onReceive() >> action is NULL; Aborting! -----");
				return;
			}
			// The action and the extra are compared case-sensitively.
			if(!action.equals("action.timer.expired")){
				Logger.logInfo(TAG, "----- onReceive() >> action is not equal to ACTION_TIMER_EXPIRED; Aborting! -----");
				return;
			}
			
			String extra = intent.getStringExtra("extra.timer.expired");
			if (extra == null) {
				Logger.logInfo(TAG, "----- onReceive() >> action is NULL; Aborting! -----");
				return;
			}
			if (extra.equals("data.ondemand")) {
				Logger.logInfo(TAG, "----- onReceive() >> Extra data = EXTRA_DATA_ONDEMAND_LOGGING; Timer expired! -----");
				// The timer is stopped whether or not the flag is still set.
				OnDemandLoggingHandler.stopLoggingTimer();
				boolean onDemandLoggingEnabled = GlobalSettingsAgent.onDemandLoggingEnabled;
				if(onDemandLoggingEnabled){
					// The flag is cleared before notifying, so a later expiry that finds it
					// already false sends nothing.
					GlobalSettingsAgent.onDemandLoggingEnabled = false;
					JSONArray array = null;
					try {
						array = new JSONArray();
						JSONObject updateLogger_socket_server_obj_false = new JSONObject();
						updateLogger_socket_server_obj_false.put("loggerenable", false);
						array.put(updateLogger_socket_server_obj_false);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED updateLoggerStateCB");
					UIController.getInstance().getGenericCallbackReceiver().updateLoggerState(array);
					AppEngOptionMgr.getInstance().setLoggerEnabled(false);
				}
				
			}
		} catch (Exception ex) {
			// Any failure is printed and logged, and the steps after it are not run.
			ex.printStackTrace();
			Logger.logInfo(TAG, "----- onReceive() >> Error! " + ex.getMessage());
		}
	}
}
