/*
 * Wraps the APIAgent and DroidApiManager singletons behind one lazily built facade whose methods
 * mostly forward a single call. initialize wires the given context into APIAgent, DroidApiManager
 * and the alarm manager, then passes the app context to the BLE, accessory, transport, keyguard,
 * UI, settings and download managers. locationPlugin is the only state owned here: initLocation
 * fills it, and the other location methods pass it on, so they pass null until initLocation has
 * run.
 */
package com.sylenor.apis;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.sylenor.enums.EnumForTimers;
import com.sylenor.enums.EnumPTXContextTypes;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IKnGeoLocation;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.audio.VolumeController;
import com.fenmezo.ble.BLEServiceManager;
import com.fenmezo.kap.accessory.KapAccessoryApiManager;
import com.fenmezo.kap.accessory.transport.TransportManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.AppDownloadManager;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DeviceSpecificFeatureBitHandler;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.LocationPlugin;
import com.fenmezo.platform.UserCheckManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.AppRestartAlarmReceivcer;
import com.fenmezo.ui.util.AppEngOptionMgr;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.SettingsMgr;
import com.test.doze.AppAlarmMgr;

public class CCFPlatformApiDelegator
{
	public static CCFPlatformApiDelegator instance;
	public LocationPlugin locationPlugin = null;
	public APIAgent apiAgent = null;
	public DroidApiManager droidApiManager = null;
	
	/**
	 * Both managers are fetched once here; later calls use these stored references, except for the
	 * few methods that call getInstance or getOrCreateInstance again.
	 */
	public CCFPlatformApiDelegator()
	{
		this.apiAgent = APIAgent.getOrCreateInstance();
		this.droidApiManager = DroidApiManager.getInstance();
	}
    
    /**
     * Static, so it works before any delegator exists; it returns whatever
     * DroidApiManager.getInstance().getContext() gives.
     */
    public static Context getAppContext()
    {
    	return DroidApiManager.getInstance().getContext();
    }
    
    public static CCFPlatformApiDelegator getInstance() 
    {
        if(instance == null)
        {
        	instance = new CCFPlatformApiDelegator();
        }
        return instance;
    }

	/**
	 * Forwards the context type, camera name and dual-camera value unchanged to
	 * APIAgent.notifySubLcdAlert.
	 */
	public void setContext(EnumPTXContextTypes ptxContextType, String camName, String dualCamUC) 
	{
		apiAgent.notifySubLcdAlert(ptxContextType,camName, dualCamUC);
	}
	
	public boolean isCheckEnabled() 
	{
		return droidApiManager.isWifiUp();
	}
	
	public void resetApi() 
	{
		droidApiManager.releaseAgent();
	}

	public void setTargetName(String receipentId) 
	{
		apiAgent.notifySecondaryDisplay(receipentId);
	}
	
	/**
	 * Plays a tone for the given duration; setInterval below does the same without vibration.
	 */
	public void setTimeout(long pttTblLightUpDuration) 
	{
		droidApiManager.playTone(pttTblLightUpDuration);
	}

	public void setInterval(long hdrTblLightUpDuration) 
	{
		droidApiManager.playToneWithoutVibration(hdrTblLightUpDuration);
	}

	/**
	 * Answers from hasValidNetwork on the stored manager, while isDroidReady asks isNetworkUp on a
	 * fresh getInstance() instead.
	 */
	public boolean isActive() 
	{
		return droidApiManager.hasValidNetwork();
	}

	public void startAgent() 
	{
		apiAgent.logMemoryInfo();
	}
	
	public void stopAgent() 
	{
		apiAgent.stopServices();
	}

	/**
	 * Releases DroidApiManager's locks; stopDroid clears pending tones instead.
	 */
	public void startDroid() 
	{
		droidApiManager.releaseLocks();
	}

	/**
	 * Both this method and pauseAgent register APIAgent receivers: this one for sub-LCD key
	 * intents, pauseAgent for talkback changes.
	 */
	public void resumeAgent() 
	{
		apiAgent.registerForSubLcdKeysIntent();
	}

	public void pauseAgent() 
	{
		apiAgent.registerForTalkBackChanges();
	}

	public void processAgent() 
	{
		apiAgent.onIdle();
	}
	
	public void stopDroid() 
	{
		droidApiManager.clearPendingTones();
	}

	/**
	 * Stops the stored plugin; before initLocation has run, it passes null.
	 */
	public void attachLocation() 
	{
		apiAgent.stopLocationPlugin(locationPlugin);
	}

	/**
	 * Uses APIAgent.getOrCreateInstance() rather than the stored apiAgent, after logging the call.
	 */
	public void resetUiTimer(long milliSeconds, EnumForTimers timerName) 
	{	
	    Logger.logInfo(CCFPlatformApiDelegator.class.getSimpleName(), "resetUITimer()");
		APIAgent.getOrCreateInstance().resetUiTimer(milliSeconds, timerName);
	}

	/**
	 * The static tone reset runs before the audio routing reset on APIAgent's current instance.
	 */
	public void resetAgent() 
	{
		APIAgent.resetTonePlay();
		APIAgent.getOrCreateInstance().resetAudioRouting();
	}

	public void setActiveClient(String clientName)
	{
		apiAgent.setActiveClient(clientName);
	}
	
	public void attachActivity(Activity activity) 
	{
		 apiAgent.setActivity(activity);
	}


	/**
	 * The context argument is not used; DroidApiManager receives its own getAppContext() value
	 * back.
	 */
	public void setDroidContext(Context context)
	{
		droidApiManager.setContext(CCFPlatformApiDelegator.getDroidContext());
	}
	
	public static Context getDroidContext()
	{
		return DroidApiManager.getAppContext();
	}
	
	/**
	 * APIAgent, DroidApiManager and AppAlarmMgr get the passed context, while every manager given
	 * a context after AppAlarmMgr gets DroidApiManager.getAppContext(), read after
	 * droidApiManager.setContext has run.
	 */
	public void initialize(Context context) 
	{
		apiAgent.initialize(context);
		
		// KeyGaurdManager is started here, before it gets its context from init further down.
		KeyGaurdManager.getInstance().start();
		
		droidApiManager.setContext(context);

		DeviceSpecificFeatureBitHandler.getInstance().handleDeviceSpecificFeatureBits();

		AppAlarmMgr.getInstance().setContext(context);
		
        BLEServiceManager.getInstance().setContext(DroidApiManager.getAppContext());
        
        KapAccessoryApiManager.getInstance().setContext(DroidApiManager.getAppContext());

        TransportManager.getInstance().setContext(DroidApiManager.getAppContext());

        KeyGaurdManager.getInstance().init(DroidApiManager.getAppContext());
        
        UIController.getInstance().setContext(DroidApiManager.getAppContext());
        
        SettingsMgr.getInstance().initialize(DroidApiManager.getAppContext());

        AppEngOptionMgr.getInstance().setContext(DroidApiManager.getAppContext());
        
        AppDownloadManager.getInstance().setContext(DroidApiManager.getAppContext());
        
        // UserCheckManager system services are initialised only when PoCMacro.userCheckSupported is set.
        if(PoCMacro.userCheckSupported)
            UserCheckManager.getInstance().initSystemServices(DroidApiManager.getAppContext());

	}
	
	public void setDroidFlag(boolean flag) 
	{
		 droidApiManager.setCallFlag(flag);
	}

	public void initLocation() 
	{
		// APIAgent's existing plugin is kept when there is one; only when it returns null is a
		// geolocation plugin built and passed to setUiLocationPlugin.
		this.locationPlugin = getLocationPlugin();
        if (  this.locationPlugin == null ) 
        { 
        	this.locationPlugin = new LocationPlugin(LocationPlugin.enumLocationInstance.INSTANCE_GEOLOCATION);
        	 apiAgent.setUiLocationPlugin(locationPlugin);
        }
	}
	
	public void setDisplaySize(int width, int height) 
	{
		APIAgent.getOrCreateInstance().setDisplaySize(width, height) ;
	}
	
	/**
	 * True when APIAgent reports a headset or the speaker as active.
	 */
	public boolean isAgentReady()
		{
		return apiAgent.isHeadsetOrSpeakerActive();
		}
	
	public static boolean isSpecificDevice() 
	{
		return DeviceSpecificConfiguration.isNotE4830Device();
	}

	public void restartApplication() 
	{
	    Logger.logInfo(CCFPlatformApiDelegator.class.getSimpleName(),
				"Cordova activity instance null restartng application");
		Intent intent = new Intent(DroidApiManager.getAppContext(), AppRestartAlarmReceivcer.class);
		intent.setAction("com.fenmezo.ui.action.restart_app");
		Bundle bundle = new Bundle();
		// The current process id travels under the PID key, for the receiver of the restart
		// broadcast.
		bundle.putInt("PID", android.os.Process.myPid());
		intent.putExtras(bundle);
		AlarmManager alarmManager = (AlarmManager) DroidApiManager.getAppContext().getSystemService(Context.ALARM_SERVICE);
		// Request code 0 with an equal intent makes Android return the same PendingIntent on a
		// repeat call.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(DroidApiManager.getAppContext(), 0,	intent, PendingIntent.FLAG_MUTABLE);
		Logger.logInfo(CCFPlatformApiDelegator.class.getSimpleName(), "restarting app calling setExactAndAllowWhileIdle");
		// The alarm fires 1500 ms after now on the elapsed-time clock, waking the device and
		// firing even in idle mode; killAppService runs right after, so the restart comes from
		// this alarm.
		alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1500, pendingIntent);	
		AppInitMgr.getInstance().killAppService();
	}

	public void refreshDroid() 
	{
		droidApiManager.releaseMcifResource();
	}

	public void setLocationMode(int mode) 
	{
		// Starts APIAgent's location timer with the mode and the stored plugin, which is null
		// before initLocation.
		apiAgent.startLocationTimer(mode, locationPlugin);
	}

	public void attachUsbDevice(UsbManager manager, UsbDevice device) 
	{
		apiAgent.onUsbDeviceAttached(CCFPlatformApiDelegator.getDroidContext(), manager, device);
	}

	public void closeDroid()
	{
		droidApiManager.reset();
	}

	/**
	 * Returns the operator name; getAgentName below returns the app version and getAgentToken
	 * returns the PoC engine string.
	 */
	public String getAgentId() 
	{  
		return apiAgent.getOperatorName();
	}

	public void releaseDroidApi() 
	{
		droidApiManager.disconnect();
	}

	public Activity getActivity() 
	{
		return apiAgent.getCurrentActivity();
	}

	public void detachLocation() 
	{
		apiAgent.stopUILocationListening(locationPlugin);
	}

	public String getAgentStatus(boolean value) 
	{
		return apiAgent.getAgentStatus(value);
	}

	public void disposeAgent() 
	{
		apiAgent.stopLocationUpdateTimer2();
	}

	public String getAgentName() 
	{
		return apiAgent.getAppVersion();
	}

	public void clearAgent() 
	{
		apiAgent.unbindProcessFromDedicatedNetwork();
	}

	public void loadDroid() 
	{
		droidApiManager.releaseAudioFocus();
	}

	public void flushAgent() 
	{
		apiAgent.unregisterFromBroadcasts();
	}

	/**
	 * Returns APIAgent's client type; getAgentCounter returns the data saver state.
	 */
	public int getAgentState() 
	{
		return apiAgent.getClientType();
	}

	/**
	 * Cancels vibration before doing what resetApi does.
	 */
	public void resetDroidState() 
	{	
		droidApiManager.cancelVibrate();
		droidApiManager.releaseAgent();
	}

	public  int getAgentCounter() 
	{
		return apiAgent.getDataSaverState();
	}

	public void unbindAgent() 
	{
		apiAgent.releaseCpuWakeLock();
	}

	/**
	 * Returns the density's own int value, not its ordinal.
	 */
	public int getDroidCode() 
	{
		return droidApiManager.getDeviceDensity().getValue();
	}

	public void shutdownAgent() 
	{
		apiAgent.unregisterRockerReceiver();	
	}

	public void enableAgent()
	{
		apiAgent.onCleanup();
	}

	public String getAgentToken()
	{
		return apiAgent.getPocEngineString();
	}

	public void configureDroid(String udid, String mdn,String msid, String ssid, boolean value) 
	{
		// All five values go unchanged to handleUnsupportedCall.
		droidApiManager.handleUnsupportedCall(udid, mdn, msid, ssid, value);
	}

	public void syncAgent() 
	{
		apiAgent.getLocationInfo();
	}

	public void setDroidValue(String codeRegionSource, boolean flag) 
	{
		// Whatever hasPermission returns is not used here.
		droidApiManager.hasPermission(codeRegionSource, flag);
	}
	
	/**
	 * Returns AppInitMgr's stub util field as a plain Object, so callers must cast it.
	 */
	public Object getAppState()
	{
		return  AppInitMgr.getInstance().mStubAppUtilInstance;
	}

	 public void setAgentLevel(int level) 
	 {
		 apiAgent.vibrateDevice(level);
	 }

	public void bindLocation() 
	{
		 apiAgent.requestUiLocationInfo(locationPlugin);
	}

	public LocationPlugin getLocationPlugin() 
	{ 
		return apiAgent.getLocationPlugin();
	}

	public int getDroidStatusCode() 
	{
		// An ordinal follows the declaration order of the headset-state enum, so reordering that
		// enum changes the numbers callers get.
		return droidApiManager.getWiredHeadsetState().ordinal();
	}

	public void restartAppIfNeeded() 
	{
		// All three conditions must hold: the service runs, the app is started or DRX is ready,
		// and feature bit 3 is set. With the service running and DRX ready but bit 3 clear,
		// nothing happens.
		if(droidApiManager.isServiceRunning() 
				&& (AppInitMgr.getInstance().isStarted() || AppInitMgr.getInstance().isDrxReady())
						 && AppInitMgr.isFeatureBit3Set() 
								 )
			{
				// DRX mode goes to 0 before the routes are removed; no restart is made here.
				AppInitMgr.getInstance().changeDrxMode(0);
				AppInitMgr.getInstance().removeRoutes();
			}
		
	}

	public void setVolume(int key, boolean val, int action) 
	{
		// Only keys 1000 and 1001 reach VolumeController, each passed on unchanged with val and
		// action; any other key does nothing.
		switch(key) 
		{
		case 1000 : 
			VolumeController.getInstance(getDroidContext()).handleVolumeKeyEvent(1000, val, action);
			break;
		case 1001 :
			VolumeController.getInstance(getDroidContext()).handleVolumeKeyEvent(1001, val, action);
			break;
		}
		
	}

	public boolean isAgentActive() 
	{
		return apiAgent.isAgentActive();
	}

	public boolean isLocationEnabled() 
	{
		// The geolocation interface is fetched from AppInterfaceFactory on each call and cast to
		// IKnGeoLocation; a null from the factory would throw on the call.
		return ( (IKnGeoLocation)(AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE))).isLocationEnabled();
	}

	public boolean isDroidReady() 
	{
		return DroidApiManager.getInstance().isNetworkUp();
	}

	public boolean isDroidEnabled(int value) 
	{
		return droidApiManager.isFeatureSupported(value);
	}

	/**
	 * Ordinal of the ActiveAudioRoutingDevice audio is routed to now.
	 */
	public int getAudioMode()
	{
		return PocCallAudioRoutingUtils.getInstance(getDroidContext()).getActiveRoutingDevice().ordinal();
	}

	public String getCurrentLocale()
	{
		return apiAgent.getLocale();
	}

	public String getLocale(boolean getFullName)
	{
		return apiAgent.getAppCurrentLanguage(getFullName);
	}

	public boolean is24HourFormat()
	{
		return apiAgent.is24HourFormat();
	}

	public boolean isPocAppOnForeground()
	{
		return droidApiManager.isPocAppOnForeground();
	}

	public void prepareAutoStart()
	{
		apiAgent.registerForAppAutoStart();
	}

	/**
	 * Drops the cached contact, group, favourite and recent-call lists.
	 */
	public void releaseMemory()
	{
		GlobalSettingsAgent.getInstance().clearCache();
	}

	/**
	 * Lets go of the plain settings store SettingsMgr holds.
	 */
	public void releaseSharedPreferences()
	{
		// Only SettingsMgr's static mSharedPref field is cleared; SettingsMgr itself stays.
		SettingsMgr.mSharedPref = null;
	}

	/**
	 * Starts the app service (GlobalSettingsAgent.getServiceClass()).
	 */
	public void startServices()
	{
		Context context = getDroidContext();
		// getDroidContext() must already be non-null here, or startService throws.
		context.startService(new Intent(context, GlobalSettingsAgent.getServiceClass()));
	}

	public void startExtendedServices()
	{
		// Registers APIAgent's PTT rocker receiver; shutdownAgent unregisters the rocker receiver.
		apiAgent.registerPttRockerReceiver();
	}

	/**
	 * Only logs: the tree has no store or server call for a thread's unread state.
	 */
	public void updateThreadUnreadStatus(String threadId, boolean unReadStatus)
	{
		Logger.logInfo(CCFPlatformApiDelegator.class.getSimpleName(), "updateThreadUnreadStatus threadId: " + threadId + " unReadStatus: " + unReadStatus);
	}

	public boolean isDroidBusy() 
	{
		return droidApiManager.isAppReady();
	}

}
