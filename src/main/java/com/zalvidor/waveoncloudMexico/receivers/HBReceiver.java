package com.zalvidor.waveoncloudMexico.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalvidor.waveoncloudMexico.AppHeartbeatService;

/**
 * Registered by AppHeartbeatService for "com.heartbeat.exchange.resp": the main process answers
 * each heartbeat with that broadcast (AppHBReceiver), and this marks the round as alive so the
 * watchdog does not look for an exit reason.
 */
public class HBReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if ((intent != null) && "com.heartbeat.exchange.resp".equals(intent.getAction()))
		{
			AppHeartbeatService.heartbeatAlive = true;
			Log.d("AppHeartbeatService", "Heartbeat response received isAlive =" + AppHeartbeatService.heartbeatAlive);
		}
	}
}
