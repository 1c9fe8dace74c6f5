/*
 * Handles the app-restart alarm. For the restart action with extras, it either re-initialises the
 * platform and settings singletons with the application context and starts the network listener
 * service, or, when the bring-to-foreground flag is set, launches the startup activity through the
 * activity observer. Exceptions are caught and printed.
 */
package com.fenmezo.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.sylenor.apis.LifecycleAPIImpls;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.UIEventStateMachine;

public class AppRestartAlarmReceivcer extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		Logger.log("com.fenmezo.ui.receivers.AppRestartAlarmReceivcer", "AppRestartAlarmReceivcer:onReceive() >> action = " + intent.getAction() );
		try {
			String action = intent.getAction();
			// Requires both an action and a non-empty extras bundle. Any other broadcast is
			// ignored.
			if (action != null && !intent.getExtras().isEmpty()) {
				BaseBundle receivedBundle = intent.getExtras();
				android.os.Process.myPid();
				receivedBundle.getInt("PID", 0);
				if (action.equals("com.fenmezo.ui.action.restart_app")) {
					// Restart the app.
					if (receivedBundle.getBoolean("bringapptoforgound", false) == false) {
						Logger.log("com.fenmezo.ui.receivers.AppRestartAlarmReceivcer", "AppRestartAlarmReceivcer:onReceive() >> Attempting to restart application" );
						DroidApiManager.getInstance().setContext(context.getApplicationContext());
						GlobalSettingsAgent.getInstance().initContext(context.getApplicationContext());
						// Force-data support is turned off when either device check is true.
						// Otherwise the flag keeps its earlier value.
						if(DeviceSpecificConfiguration.isForceDataDisabled()){
							PoCMacro.forceDataSupported = false;
							Logger.log("com.fenmezo.ui.receivers.AppRestartAlarmReceivcer", "------- forceDataSupported value set to " + PoCMacro.forceDataSupported);
						}else if(DeviceSpecificConfiguration.isLteOnlyDevice()){
							PoCMacro.forceDataSupported = false;
							Logger.log("com.fenmezo.ui.receivers.AppRestartAlarmReceivcer", "------- forceDataSupported value set to " + PoCMacro.forceDataSupported);
						}
						// This amounts to auto start not allowed or Wi-Fi down. In that case the
						// locks are released and the app registers for auto start before the
						// service is started.
						if ((!GlobalSettingsAgent.getInstance().isAutoStartAllowed())|| (GlobalSettingsAgent.getInstance().isAutoStartAllowed() && !DroidApiManager.getInstance().isWifiUp())){
							DroidApiManager.getInstance().releaseLocks();
							Logger.log("com.fenmezo.ui.receivers.AppRestartAlarmReceivcer", "------- Called registerForAppAutoStart------");
							APIAgent.getInstance().registerForAppAutoStart();
						}
						// The listener service starts on this path whichever branch above ran.
						context.startService(new Intent(context, NetworkListenerService.class));
					}else{
						launchApp(context);
					}
				}
			}
		} catch (Exception o) {
			o.printStackTrace();
		}
	}
	
	/**
	 * Builds an intent for the StartupActivity class in the app's own package and hands it to the
	 * activity observer. A missing class or any other exception is only logged.
	 */
	public final void launchApp(Context context){
		Logger.log("com.fenmezo.ui.receivers.AppRestartAlarmReceivcer", "-----------------Application in Backgroud Launching the app-------------");
		if(PoCMacro.disableAppLaunch){
			return ;
		}
		try{
			Intent launchIntent = new Intent(context, Class.forName(DroidApiManager.getAppContext().getPackageName() + ".StartupActivity"));
			// Both setFlags calls below replace these flags, so only their values take effect.
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			launchIntent.setAction(Intent.ACTION_MAIN);
			// State -1 gets a launcher-style intent that resets the task if needed. Other states
			// clear the activities above the startup one.
			if(UIEventStateMachine.getInstance().getState() == -1){
				launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			} else{
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			// With no observer registered, nothing is launched.
			if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null){
				LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForegroundWithIntent(1,launchIntent);
			}
		}catch(Exception ex){
			Logger.log("com.fenmezo.ui.receivers.AppRestartAlarmReceivcer", "-----------------Exception-------------" + ex);
		}
	}
}
