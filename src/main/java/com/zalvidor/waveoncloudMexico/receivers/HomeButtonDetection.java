/*
 * Resets the timer of CCFPersonDownHandlerDerivedAPIDelegator when the system closes its dialogs
 * because the home key was pressed. Any other reason or action is only logged.
 */
package com.zalvidor.waveoncloudMexico.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sylenor.apis.CCFPersonDownHandlerDerivedAPIDelegator;
import com.sylenor.apis.ccfLogger;

public class HomeButtonDetection extends BroadcastReceiver
{
	public final String reasonExtraKey = "reason";
	public final String globalActionsReason = "globalactions";
	public final String recentAppsReason = "recentapps";
	public final String homeKeyReason = "homekey";

	@Override
	public void onReceive(Context paramContext, Intent paramIntent)
	{
		ccfLogger.debug("HomeButtonDetection", "Home button pressed event");
		String mCurAction = paramIntent.getAction();
		ccfLogger.debug("HomeButtonDetection", "action:" + mCurAction);
		if (mCurAction.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS"))
		{
			String mCurReason = paramIntent.getStringExtra("reason");
			// A missing "reason" extra is ignored; only the exact value "homekey" triggers the
			// reset, so other reasons are just logged.
			if (mCurReason != null)
			{
				ccfLogger.debug("HomeButtonDetection", "reason:" + mCurReason);
				if (mCurReason.equals("homekey"))
				{
					ccfLogger.debug("HomeButtonDetection", "Home button pressed");
					CCFPersonDownHandlerDerivedAPIDelegator.getDerivedInstance().resetTimer();
				}
			}
		}
	}
}
