/*
 * Forwards an elapsed alarm timer to the platform API agent, passing the timer id, the process id
 * stored with the alarm and its originator, all read from the intent extras.
 */
package com.fenmezo.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenmezo.platform.APIAgent;
import com.fenmezo.ui.util.Logger;

public class AlarmReceiver extends BroadcastReceiver {

	public final String logTag = "[AlarmReceiver]";
	@Override public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			Logger.log(logTag, "Null Intent ");
			return;
		}
		
		String action = intent.getAction();
		// Broadcasts with no extras or empty extras are only logged. Missing keys default to 0, 0
		// and -1.
		if(intent.getExtras() != null && !intent.getExtras().isEmpty()){
			long timerId = intent.getExtras().getLong("timer_id" , 0);
			int pId =  intent.getExtras().getInt("PID", 0);
			int originator = intent.getExtras().getInt("originator", -1);
			Logger.log(logTag, "Timer ID = " + timerId + "action = " + action);
			APIAgent.getInstance().notifyOnAlarmTimerElapse(timerId,pId, originator);
		}
		Logger.log(logTag, "Exiting onReceive");
	}
	
}
