/*
 * Starts the app by itself after the device boots, and reacts to date and time-zone changes.
 * onReceive sorts each broadcast: date changes are reported, time-zone changes update the logger
 * and are reported when a feature allows it, boot actions lead to startAppOnBoot, and shutdown
 * actions are only logged. startAppOnBoot sets up the settings and platform layers with the
 * application context. It then starts the connection and services and launches the application, or
 * marks the user offline. When a network mode is 1, it registers the static
 * CustomTelephonyCallback; the first service-state report syncs roaming, launches the application
 * and unregisters the callback, using the manager kept in the static fields.
 */
package com.zalvidor.waveoncloudMexico.receivers;

import android.app.ActivityManager;
import android.app.ApplicationStartInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.ServiceState;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFLifeCycleDerivedAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.CCFSettingsDerivedAPIDelegator;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.ui.util.Logger;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumPresence;
import com.zalvidor.waveoncloudMexico.PTTApplicationService;
import com.zalvidor.waveoncloudMexico.PocApplication;

import java.util.List;

public class AppAutostartMgr extends BroadcastReceiver
{
	private static final String TAG = "com.zalvidor.waveoncloudMexico.receivers.AppAutostartMgr";

	/**
	 * Static, so it outlasts this receiver instance; set true only when startAppOnBoot goes ahead
	 * with auto start, and never reset here.
	 */
	public static boolean mIsBootCompleted = false;

	/**
	 * Stored by startAppOnBoot and kept static so the callback, which runs later, can unregister
	 * itself through it.
	 */
	public static TelephonyManager mTelephonyManager = null;
	public static Context mAppContext = null;
	/**
	 * A single shared instance, so the object registered in startAppOnBoot is the same one
	 * unregistered in onServiceStateChanged.
	 */
	public static CustomTelephonyCallback mCustomTelephonyCallback = new CustomTelephonyCallback();
	public static class CustomTelephonyCallback extends TelephonyCallback implements TelephonyCallback.ServiceStateListener
	{
		@Override
		public void onServiceStateChanged(ServiceState serviceState)
		{
			if (serviceState != null)
			{
				ccfLogger.debug(TAG, "---------SIM ServiceState is--------" + serviceState.getState());
				// Roaming is synced only when the primary or secondary network mode is 1, the same
				// condition under which startAppOnBoot registers this callback.
				if (CCFGlobalSettingsAPIDelegator.getInstance().getNetworkMode() == 1 || CCFGlobalSettingsAPIDelegator.getInstance().getSecondaryNetworkMode() == 1)
				{
					boolean isRoamingEnabled = serviceState.getRoaming();
					ccfLogger.debug(TAG, "------onServiceStateChanged isRoamingEnabled=" + isRoamingEnabled);
					// Acts only when the radio's roaming flag differs from the stored one: stored
					// false with radio roaming true takes this branch, stored true with radio
					// false takes the next, and matching values change nothing.
					if ((isRoamingEnabled) && (!CCFGlobalSettingsAPIDelegator.getInstance().isRoamingEnabled()))
					{
						ccfLogger.debug(TAG, "--- serviceStateChange received and isRoamingEnabled=" + isRoamingEnabled);
						// Both the roaming state and the enabled flag are stored first, then
						// loadDroid and startDroid run.
						CCFGlobalSettingsAPIDelegator.getInstance().setRoamingState(isRoamingEnabled, true);
						CCFGlobalSettingsAPIDelegator.getInstance().setRoamingEnabled(isRoamingEnabled);
						// The restart is skipped only when connection override is on and the agent
						// is active; in every other case it runs.
						if (!CCFGlobalSettingsAPIDelegator.getInstance().isConnectionOverrideEnabled() || (CCFGlobalSettingsAPIDelegator.getInstance().isConnectionOverrideEnabled() && !CCFPlatformApiDelegator.getInstance().isAgentActive()))
						{
							CCFPlatformApiDelegator.getInstance().loadDroid();
							CCFPlatformApiDelegator.getInstance().startDroid();
						}
					}
					else if ((!isRoamingEnabled) && (CCFGlobalSettingsAPIDelegator.getInstance().isRoamingEnabled()))
					{
						ccfLogger.debug(TAG, "--- serviceStateChange received and isRoamingEnabled=" + isRoamingEnabled);
						CCFGlobalSettingsAPIDelegator.getInstance().setRoamingState(isRoamingEnabled, true);
						CCFGlobalSettingsAPIDelegator.getInstance().setRoamingEnabled(isRoamingEnabled);
						if (!CCFGlobalSettingsAPIDelegator.getInstance().isConnectionOverrideEnabled() || (CCFGlobalSettingsAPIDelegator.getInstance().isConnectionOverrideEnabled() && !CCFPlatformApiDelegator.getInstance().isAgentActive()))
						{
							CCFPlatformApiDelegator.getInstance().loadDroid();
							CCFPlatformApiDelegator.getInstance().startDroid();
						}
					}
				}
				// The application is launched for any non-null state, even when roaming did not
				// change.
				CCFActivityLifeCycleAPIDelegator.getInstance();
				CCFActivityLifeCycleAPIDelegator.launchApplication();
				// Unregistering after the first non-null state makes the listener one-shot; a null
				// state leaves it registered for the next report.
				if ((mTelephonyManager != null) && (AppAutostartMgr.mCustomTelephonyCallback != null)) {
					mTelephonyManager.unregisterTelephonyCallback(AppAutostartMgr.mCustomTelephonyCallback);
				}
			}
		}
	}

	/**
	 * Synchronized on the class so two boot broadcasts cannot run this set-up at once. It stops
	 * early when the settings manager is enabled, or when the overlay permission is missing on SDK
	 * 34 and above. Any exception is logged and not rethrown.
	 */
	public static synchronized void startAppOnBoot(Context context)
	{
		try
		{
			// The application context is stored, not the receiver's context, because it sits in a
			// static field and is used after onReceive returns.
			mAppContext = context.getApplicationContext();
			CCFMacroAccessor.setOverlayPermissionMissing(!Settings.canDrawOverlays(PocApplication.appContext));
			// The platform and settings layers get the context before any of the settings checks
			// below read from them.
			CCFPlatformApiDelegator.getInstance().setDroidContext(mAppContext);
			CCFGlobalSettingsAPIDelegator.getInstance().initSettings(mAppContext);
			// Either the device check or the config check turns force-data support off; neither
			// turns it on, so otherwise the earlier value stays.
			if (CCFGeneralUtilAccessor.isForceDataUnsupportedDevice())
			{
				CCFMacroAccessor.setForceDataSupported(false);
				ccfLogger.debug(TAG, "------- forceDataSupported value set to " + CCFMacroAccessor.isForceDataSupported());
			}
			else if (CCFGeneralUtilAccessor.isForceDataUnsupportedConfig())
			{
				CCFMacroAccessor.setForceDataSupported(false);
				ccfLogger.debug(TAG, "------- forceDataSupported value set to " + CCFMacroAccessor.isForceDataSupported());
			}
			if (mIsBootCompleted) {
				ccfLogger.debug(TAG, "--- mIsBootCompleted = true ----- ");
			} else {
				ccfLogger.debug(TAG, "--- mIsBootCompleted = false ---- ");
			}
			SharedPreferences sharedPrefs = CCFGeneralUtilAccessor.getObscuredPreferences(context, context.getPackageName() + "_preferences_new");
			boolean isAutoStartEnabled;
			// On the model that getSq80xModel names, auto start is always off; on other models the
			// "autostart" preference decides, and it is true when never set.
			if (CCFConstantsAccessor.getSq80xModel().equals(Build.MODEL)) {
				isAutoStartEnabled = false;
			} else {
				isAutoStartEnabled = sharedPrefs.getBoolean("autostart", true);
			}
			// With the settings manager enabled, nothing further happens: no presence update and
			// no service start.
			if (CCFSettingsDerivedAPIDelegator.getInstance().isSettingsMgrEnabled())
			{
				ccfLogger.debug(TAG, "Auto start disabled due to MLocker support enabled.");
				return;
			}
			ccfLogger.debug(TAG, "--- isAutoStartEnabled : " + isAutoStartEnabled);
			ccfLogger.debug(TAG, "--- getManualLoginState--" + CCFGeneralUtilAccessor.getManualLoginState());
			// Auto start on with manual login state false starts the app below. Auto start off
			// passes the overlay check, then starts nothing. Auto start on with manual login state
			// true goes to the else branch and sets presence offline.
			if ((!isAutoStartEnabled) || (!CCFGeneralUtilAccessor.getManualLoginState()))
			{
				// The overlay-denied flag is true only for the duration of the offline setPresence
				// call and is cleared right after it.
				if ((Build.VERSION.SDK_INT >= 34) && (!Settings.canDrawOverlays(PocApplication.appContext)))
				{
					ccfLogger.debug(TAG, "On reboot, Not starting app as SDK>=34 and display over permission deny.");
					CCFGlobalSettingsAPIDelegator.getInstance().setOverlayDeniedPresenceUpdate(true);
					CCFLifeCycleDerivedAPIDelegator.getDerivedInstance().setPresence(mAppContext, EnumPresence.ENUM_PRESENCE_OFFLINE, true);
					CCFGlobalSettingsAPIDelegator.getInstance().setOverlayDeniedPresenceUpdate(false);
					return;
				}
				ccfLogger.debug(TAG, "On reboot proceeding to start the service.");
				if (isAutoStartEnabled)
				{
					// Marked before the start sequence, so it stays true even when login is not
					// completed and nothing else starts.
					mIsBootCompleted = true;
					CCFPlatformApiDelegator.getInstance().prepareAutoStart();
					// Without a completed login, nothing runs after prepareAutoStart.
					if (CCFGlobalSettingsAPIDelegator.getInstance().isLoginCompleted())
					{
						// Same override rule as in the callback: the connection starts unless
						// override is on and the agent is active, either at once or through
						// startDelayedConnection.
						if ((!CCFGlobalSettingsAPIDelegator.getInstance().isConnectionOverrideEnabled()) || ((CCFGlobalSettingsAPIDelegator.getInstance().isConnectionOverrideEnabled()) && (!CCFPlatformApiDelegator.getInstance().isAgentActive())))
						{
							if (!CCFGlobalSettingsAPIDelegator.getInstance().isDelayedConnectionEnabled())
							{
								CCFPlatformApiDelegator.getInstance().startDroid();
							}
							else
							{
								CCFGlobalSettingsAPIDelegator.getInstance().startDelayedConnection();
							}
						}
						// startServices runs whether or not the connection was started; extended
						// services follow only when supported.
						CCFPlatformApiDelegator.getInstance().startServices();
						if (CCFMacroAccessor.isExtendedServicesSupported()) {
							CCFPlatformApiDelegator.getInstance().startExtendedServices();
						}
						// When either mode is 1, a service-state listener may be registered before
						// the launch so roaming is synced on the first report; both branches
						// launch the application.
						if ((CCFGlobalSettingsAPIDelegator.getInstance().getNetworkMode() == 1) || (CCFGlobalSettingsAPIDelegator.getInstance().getSecondaryNetworkMode() == 1))
						{
							if ((!CCFGlobalSettingsAPIDelegator.getInstance().isConnectionOverrideEnabled()) || ((CCFGlobalSettingsAPIDelegator.getInstance().isConnectionOverrideEnabled()) && (!CCFPlatformApiDelegator.getInstance().isAgentActive())))
							{
								ccfLogger.debug(TAG, "--------- start listen to TelephonyMgr SERVICE_STATE");
								// "phone" is the system service name for TelephonyManager; the
								// main executor delivers the callback on the main thread.
								mTelephonyManager = ((TelephonyManager)context.getSystemService("phone"));
								ccfLogger.debug(TAG, "--------- New Telephony CallBack---------");
								mTelephonyManager.registerTelephonyCallback(mAppContext.getMainExecutor(), mCustomTelephonyCallback);
							}
							CCFActivityLifeCycleAPIDelegator.getInstance();
							CCFActivityLifeCycleAPIDelegator.launchApplication();
						}
						else
						{
							CCFActivityLifeCycleAPIDelegator.getInstance();
							CCFActivityLifeCycleAPIDelegator.launchApplication();
						}
					}
				}
			}
			else
			{
				CCFGlobalSettingsAPIDelegator.getInstance().setManualLoginPresenceUpdate(true);
				CCFLifeCycleDerivedAPIDelegator.getDerivedInstance().setPresence(mAppContext, EnumPresence.ENUM_PRESENCE_OFFLINE, true);
				CCFGlobalSettingsAPIDelegator.getInstance().setManualLoginPresenceUpdate(false);
			}
		}
		catch (Exception localException)
		{
			// The sequence stops at the step that threw and only the message is logged, so the
			// remaining steps are skipped without notice.
			ccfLogger.debug(TAG, "Exception: " + localException.getMessage());
		}
	}

	/**
	 * A null action does nothing; every non-null action first sets the service class before any
	 * branch. Exceptions are printed, not rethrown.
	 */
	@Override
	public void onReceive(Context paramContext, Intent intent) {
		ccfLogger.debug(TAG, "-- AppAutostartMgr Action = " + intent.getAction());
		try
		{
			String receiverAction = intent.getAction();
			if (receiverAction != null)
			{
				CCFGlobalSettingsAPIDelegator.setServiceClass(PTTApplicationService.class);
				if (receiverAction.equals("android.intent.action.DATE_CHANGED"))
				{
					CCFGeneralUtilAccessor.notifyOperationResult(EnumOperation.ENUM_OPERATION_SYSTEM_DATE_CHANGED, EnumErrorType.ENUM_SUCCESS);
					return;
				}
				if (receiverAction.equals("android.intent.action.TIMEZONE_CHANGED"))
				{
					String mTimezone = intent.getStringExtra("time-zone");
					Logger.updateTimeZone(mTimezone);
					// The result is reported only when feature 65 or 64 is on; otherwise control
					// falls through to the boot and shutdown checks below.
					if ((CCFGlobalSettingsAPIDelegator.getInstance().isFeatureEnabled(65)) || (CCFGlobalSettingsAPIDelegator.getInstance().isFeatureEnabled(64)))
					{
						CCFGeneralUtilAccessor.notifyOperationResult(EnumOperation.ENUM_OPERATION_TIME_ZONE_CHANGED, EnumErrorType.ENUM_SUCCESS);
						return;
					}
				}
				else if (receiverAction.equals("android.intent.action.TIME_SET"))
				{
					ccfLogger.logInfo(TAG, "Time Changed:: not handling");
					return;
				}
				// The standard boot action counts only when isBootCompletedIgnored is false; the
				// custom and vendor boot actions are accepted regardless of that flag.
				if (((receiverAction.equals("android.intent.action.BOOT_COMPLETED")) && (!CCFMacroAccessor.isBootCompletedIgnored())) || (receiverAction.equals(CCFConstantsAccessor.getCustomBootAction())) || (receiverAction.equals(CCFConstantsAccessor.getVendorBootAction())))
				{
					// On SDK 35 and above, getHistoricalProcessStartReasons(1) returns at most the
					// latest start record, which is checked before starting.
					if(Build.VERSION.SDK_INT >= 35){
						ActivityManager am = (ActivityManager) PocApplication.appContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
						if(am != null){
							ccfLogger.logInfo(TAG, "am is not null for ACTION_BOOT_COMPLETED");
							List<ApplicationStartInfo> applicationStartInfos = am.getHistoricalProcessStartReasons(1);
							// An empty history, or a null ActivityManager, falls through to a
							// normal startAppOnBoot.
							if(!applicationStartInfos.isEmpty()) {
								ApplicationStartInfo applicationStartInfo = applicationStartInfos.get(0);
								ccfLogger.debug(TAG, "applicationStartInfos recent force stopped : " + applicationStartInfo.wasForceStopped()
										+ " reason : " + applicationStartInfo.getReason());
								// BOOT_COMPLETED also arrives when the user relaunches a force-stopped app;
								// startAppOnBoot is skipped in that case.
								if(applicationStartInfo.wasForceStopped()) {
									ccfLogger.debug(TAG, "App was force-stopped AND BOOT_COMPLETED received on user relaunch." +
											" SKIPPING OTHER FUNCTION CALLS typically meant for clean boots.");
									return;
								}
							} else {
								ccfLogger.debug(TAG, "applicationStartInfos is empty for ACTION_BOOT_COMPLETED");
							}
						}
						startAppOnBoot(paramContext);
					} else {
						startAppOnBoot(paramContext);
					}
				}
				else if ((receiverAction.equals("android.intent.action.ACTION_SHUTDOWN")) || (receiverAction.equals("android.intent.action.QUICKBOOT_POWEROFF")) || (receiverAction.equals(CCFConstantsAccessor.getVendorShutdownAction()))) {
					ccfLogger.debug(TAG, "-------------- ShutDown/PowerOff broadcast message received ---------------");
				}
			}
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}
}
