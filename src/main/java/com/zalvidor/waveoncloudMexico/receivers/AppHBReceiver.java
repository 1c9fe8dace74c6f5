/*
 * Answers each heartbeat request broadcast with a response broadcast and records the heartbeat
 * with the lifecycle layer. Each time, it also checks the battery-optimization exemption and
 * prompts the user when the app is not exempt.
 */
package com.zalvidor.waveoncloudMexico.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFLifeCycleDerivedAPIDelegator;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.ccfLogger;

public class AppHBReceiver extends BroadcastReceiver
{
	private static final String TAG = "[AppHBReceiver]";
	/**
	 * Incremented for every received action, including ones other than the heartbeat request, so
	 * the logged count can exceed the number of responses sent.
	 */
	public int heartbeatCount = 0;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if ((intent != null) && (intent.getAction() != null))
		{
			String receiverAction = intent.getAction();
			ccfLogger.debug(TAG, "receiverAction = " + receiverAction);
			heartbeatCount++;
			if (receiverAction.equals("com.heartbeat.exchange"))
			{
				ccfLogger.debug(TAG, "send GETHEARTBEAT_EXCHANGE_RESP broadcast");

				Intent heartbeatResponseIntent = new Intent("com.heartbeat.exchange.resp");
				// The response is sent before the heartbeat flag is set.
				context.sendBroadcast(heartbeatResponseIntent);

				CCFActivityLifeCycleAPIDelegator.getInstance().setHeartbeatReceived(true);
				ccfLogger.debug(TAG, "Response sent: com.heartbeat.exchange.resp =" + heartbeatCount);

				PowerManager pm = (PowerManager) CCFPlatformApiDelegator.getAppContext().getSystemService(Context.POWER_SERVICE);
				// While the exemption is missing, the prompt is shown again on every heartbeat.
				if (pm.isIgnoringBatteryOptimizations(CCFPlatformApiDelegator.getAppContext().getPackageName())){
					ccfLogger.debug(TAG, "Battery optimization allowed");
				}
				else {
					ccfLogger.debug(TAG, "Battery optimization not allowed");
					CCFLifeCycleDerivedAPIDelegator.getDerivedInstance().showPrompt(CCFConstantsAccessor.getBatteryOptimizationPrompt());
				}
			}
		}
	}
}
