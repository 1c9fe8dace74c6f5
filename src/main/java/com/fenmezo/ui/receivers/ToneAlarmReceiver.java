/*
 * Maps four tone alarm actions to numeric setting ids and applies the matching setting through the
 * API agent. Actions are matched ignoring case, and any other action only logs entry and exit.
 */
package com.fenmezo.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenmezo.platform.APIAgent;
import com.fenmezo.ui.util.Logger;

/**
 * Receives tone alarm intents and applies the matching tone setting.
 */
public class ToneAlarmReceiver extends BroadcastReceiver {



    @Override
    public void onReceive(Context context, Intent intent) {
	String action = intent.getAction();
	Logger.logInfo("ToneAlarmReceiver","---- ToneAlarmReceiver onReceive entry ---"+action);
	if(action.equalsIgnoreCase("dial.tone.alarm.receive")){
            // Dial tone maps to 56 and ring tone to 55; their fd variants map to 64 and 57.
            APIAgent.getOrCreateInstance().applyDroidSetting(56);
	} else if(action.equalsIgnoreCase("ring.tone.alarm.receive")){
            APIAgent.getOrCreateInstance().applyDroidSetting(55);
	} else if(action.equalsIgnoreCase("fd.dial.tone.alarm.receive")){
            APIAgent.getOrCreateInstance().applyDroidSetting(64);
	} else if(action.equalsIgnoreCase("fd.ring.tone.alarm.receive")){
            APIAgent.getOrCreateInstance().applyDroidSetting(57);
	}
	Logger.logInfo("ToneAlarmReceiver","---- ToneAlarmReceiver onReceive exit ---");
    }
}
