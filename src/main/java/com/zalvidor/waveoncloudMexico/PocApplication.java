/*
 * Application class that sets up the shared CCF framework in the main process only. Each lifecycle
 * callback first checks whether it runs in the :secondary process and returns early there. In the
 * main process onCreate publishes the application context and class loader as statics. It then
 * initializes platform, settings and feature bits in order, creates the observer and callback
 * singletons, registers interfaces and starts lifecycle tracking. The memory callbacks release
 * framework memory when the macro allows it.
 */
package com.zalvidor.waveoncloudMexico;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.jscallbacks.AccessoriesCB;
import com.fenmezo.jscallbacks.AudioCallBackListener;
import com.fenmezo.jscallbacks.GenericCB;
import com.fenmezo.jscallbacks.LifeCycleCB;
import com.fenmezo.jscallbacks.NativeContactCB;
import com.fenmezo.platform.DeviceSpecificFeatureBitHandler;
import com.zalvidor.waveoncloudMexico.observers.ActivityObserver;
import com.zalvidor.waveoncloudMexico.observers.AppNotificationMgrObserver;
import com.zalvidor.waveoncloudMexico.observers.DialogControllerObserver;
import com.zalvidor.waveoncloudMexico.observers.SecondaryDisplayNotificationMgrObserver;
import com.zalvidor.waveoncloudMexico.utils.AppFeatureBit;

import java.util.List;

public class PocApplication extends MultiDexApplication {
	/**
	 * Set only by onCreate in the main process; it stays null in the secondary process and before
	 * onCreate, yet other classes read it as their context.
	 */
	public static Context appContext ;
	public static ClassLoader appClassLoader;

	/**
	 * Finds this process in the running-process list by its pid and compares its name with the
	 * secondary process name. A null or empty list, or no match, gives false.
	 */
	public final boolean isSecondaryProcess(final Context context) {
		final Context appContext = context.getApplicationContext();
		final long pid = android.os.Process.myPid();
		final ActivityManager manager = (ActivityManager) appContext.getSystemService(ACTIVITY_SERVICE);
		final List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
		if (processInfos != null && processInfos.size() != 0) {
			for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
				Log.d("PocApplication", "Running process PID: " + processInfo.pid);
				Log.d("PocApplication", "Running process Name: " + processInfo.processName);
				if (processInfo.pid == pid && "com.zalvidor.waveoncloudMexico:secondary".equals(processInfo.processName)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The early return leaves appContext and appClassLoader null in the secondary process, so
		// nothing below is initialized there.
		if (isSecondaryProcess(getApplicationContext())) {
			Log.d("PocApplication", "Return the code because created from Secondary Process");
			return;
		} else {
			Log.d("PocApplication", "Execution continue");
		}

		appContext =  getApplicationContext();
		// The class loader must be set before the interface registration below, which receives it.
		appClassLoader = getClass().getClassLoader();

		CCFPlatformApiDelegator.getInstance().initialize(appContext); // Initialize CCF with application context
		CCFGlobalSettingsAPIDelegator.getInstance ().initSettings(appContext); // Configure universal settings
		DeviceSpecificFeatureBitHandler.getInstance().handleDeviceSpecificFeatureBits(); // Read app feature bits
		AppFeatureBit.getInstance().sendPocAccountSettings();
		// These getInstance calls are made for their side effect of creating each singleton now,
		// at startup.
		AppNotificationMgrObserver.getInstance ();
		ActivityObserver.getInstance();
		SecondaryDisplayNotificationMgrObserver.getInstance();
		DialogControllerObserver.getInstance().setContext(appContext);
		
		AccessoriesCB.getInstance();
		AudioCallBackListener.getInstance();
		LifeCycleCB.getInstance ();
		GenericCB.getInstance();
		NativeContactCB.getInstance();
		AudioCallBackListener.getInstance();
		
		LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().registerInterfaces(appClassLoader); // Registering all the interface classes
 
		CCFActivityLifeCycleAPIDelegator.getInstance().init(getApplicationContext(), this);
		CCFGeneralUtilAccessor.setPackageName (getPackageName()) ;
	}
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		ccfLogger.log("com.zalvidor.waveoncloudMexico.PocApplication","onLowMemory() = ");
		// The log above runs in both processes; only the memory release below is limited to the
		// main process.
		if (isSecondaryProcess(getApplicationContext())) {
			Log.d("PocApplication", "Return the code because created from Secondary Process");
			return;
		} else {
			Log.d("PocApplication", "Execution continue");
		}

		if (CCFMacroAccessor.isMemoryReleaseEnabled()) {
			CCFPlatformApiDelegator.getInstance().releaseMemory();
		}
	}
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		ccfLogger.log("com.zalvidor.waveoncloudMexico.PocApplication","onTrimMemory() = "+level);
		if (isSecondaryProcess(getApplicationContext())) {
			Log.d("PocApplication", "Return the code because created from Secondary Process");
			return;
		} else {
			Log.d("PocApplication", "Execution continue");
		}

		if (CCFMacroAccessor.isMemoryReleaseEnabled()) {
			CCFPlatformApiDelegator.getInstance().releaseMemory();
		}
	}	
}
