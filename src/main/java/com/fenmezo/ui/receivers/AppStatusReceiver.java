/*
 * After the app package is replaced, reopens the main activity unless app launch is disabled. When
 * background launch is configured and no call is active, it also asks the activity observer to
 * bring the app to the foreground.
 */
package com.fenmezo.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sylenor.apis.LifecycleAPIImpls;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

public class AppStatusReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Logger.log(getClass().getName(), "Intent: "+intent.getAction());
		if (PoCMacro.disableAppLaunch) {
			return ;
		}

		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
			
			Intent displayIntent = new Intent (context, GlobalSettingsAgent.getMainActivityClass());
			displayIntent.setAction(Intent.ACTION_MAIN);
			displayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// NEW_TASK is needed because the activity is started from a non-activity context.
			context.getApplicationContext().startActivity(displayIntent);
			
			if(PoCMacro.launchInBackground){		// notify the activity observer only when no call is in progress
				if (!APIAgent.getInstance().isCallActive()) {
					if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null){
						LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(1);
					}
				}

			}//end If

		}//end If intent Action Check
	}//end onReceive()
}//end class AppStatusReceiver
