/*
 * Handles system broadcasts for date, time-zone and clock changes, boot and quick-boot power-on,
 * and shutdown or power-off. Time events are passed to UIController as successful operation
 * results, with zone and clock changes reported only when a macro flag or automatic device time is
 * on. On boot it records overlay permission, sets up the shared context and settings, and reads an
 * autostart flag. If login has completed, it starts NetworkListenerService, either at once or
 * after the first service-state report, which also syncs roaming state. The boot path stores
 * appContext, and startNetworkService needs it, so that branch must run before any service start.
 */
package com.fenmezo.ui.receivers;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.Logger;
import com.sylenor.enums.EnumOperation;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.sylenor.enums.EnumErrorType;
import com.fenmezo.ui.controller.UIController;

public class AppAutostartMgr extends BroadcastReceiver {

	/**
	 * Static, so it outlives one receiver instance within the process; it is set on the boot path
	 * when autostart is allowed and is only logged here.
	 */
	public static boolean bootCompleted = false;
	/**
	 * Set only in the boot branch; startNetworkService builds its Intent from it, so it is null
	 * until that branch has run on this instance.
	 */
	public Context appContext = null;
	/**
	 * Kept so the service-state callbacks can unregister themselves; stays null until the boot
	 * branch registers one.
	 */
	public TelephonyManager telephonyManager = null;
	/**
	 * Dispatches on the action string; any exception in a branch is caught at the end, so a
	 * failing step skips the rest of that branch without crashing the receiver.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr","-- AppAutostartMgr Action = " + intent.getAction());
		try {
			String action = intent.getAction();
			// An intent with no action is ignored here rather than reaching the equals calls
			// below.
			if (action == null) {
				return;
			}
			if (action.equals(Intent.ACTION_DATE_CHANGED)) {
                UIController.getInstance().onOperationResult(EnumOperation.ENUM_OPERATION_SYSTEM_DATE_CHANGED, EnumErrorType.ENUM_SUCCESS);
			} else if(action.equals(Intent.ACTION_TIMEZONE_CHANGED)){
                // The platform puts the new zone ID in the "time-zone" extra; Logger is updated
                // even when the change is not reported onward.
                String tz = intent.getStringExtra("time-zone");
                Logger.updateTimeZone(tz);
                if (PoCMacro.reportTimeChanges || GlobalSettingsAgent.getInstance().isDeviceTimeAutoSet()) {
                    UIController.getInstance().onOperationResult(EnumOperation.ENUM_OPERATION_TIME_ZONE_CHANGED, EnumErrorType.ENUM_SUCCESS);
                }
			} else if(action.equals(Intent.ACTION_TIME_CHANGED)){
                if (PoCMacro.reportTimeChanges || GlobalSettingsAgent.getInstance().isDeviceTimeAutoSet()) {
                    UIController.getInstance().onOperationResult(EnumOperation.ENUM_OPERATION_DEVICE_TIME_CHANGED, EnumErrorType.ENUM_SUCCESS);
                }
			} else if(action.equals(Intent.ACTION_BOOT_COMPLETED) || action.equals("android.intent.action.QUICKBOOT_POWERON") || action.equals("com.htc.intent.action.QUICKBOOT_POWERON")){

				// Handles the standard boot broadcast and two quick-boot power-on variants alike;
				// the application context is kept because the receiver's own context is
				// short-lived.
				appContext = context.getApplicationContext();
				// Holds the Android API level (SDK_INT), compared below with 31 to choose the
				// telephony registration style.
				int iOSVersion = Build.VERSION.SDK_INT;
				// Records whether draw-over-other-apps permission is granted, using
				// DroidApiManager's context.
				if (Settings.canDrawOverlays (DroidApiManager.getAppContext())) {
					PoCMacro.overlayPermissionDenied = false;
				} else if (!Settings.canDrawOverlays (DroidApiManager.getAppContext())){
                    PoCMacro.overlayPermissionDenied = true;
                }

				// Sets the shared context before settings are loaded and before the platform calls
				// below use it.
				DroidApiManager.getInstance().setContext(appContext);

                GlobalSettingsAgent.getInstance().loadSettings(appContext);

                // A forced-data-disabled or data-only device configuration clears
                // forceDataSupported; otherwise the flag keeps its current value.
                if (DeviceSpecificConfiguration.isForceDataDisabled()) {
                    PoCMacro.forceDataSupported = false;
                    Logger.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr", "------- forceDataSupported value set to " + PoCMacro.forceDataSupported);
                } else if (DeviceSpecificConfiguration.isDataOnly()) {
                    PoCMacro.forceDataSupported = false;
                    Logger.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr", "------- forceDataSupported value set to " + PoCMacro.forceDataSupported);
                }

				if(bootCompleted){
					Logger.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr","--- mIsBootCompleted = true ----- ");
				} else {
					Logger.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr","--- mIsBootCompleted = false ---- ");
				}

                SharedPreferences sharedPreference;
                // Reads the encrypted preferences file named after the package plus
                // "_preferences_new".
                sharedPreference = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                // Default is off for model "sq80x" or any model containing "VanGogh", on
                // otherwise; a stored "autostart" value overrides it, e.g. model "VanGogh2" with
                // no stored key gives false, with stored true gives true.
                boolean isAutoStartEnabled = !((Build.MODEL.equals("sq80x")) || (Build.MODEL.contains("VanGogh")));
                isAutoStartEnabled = sharedPreference.getBoolean("autostart", isAutoStartEnabled);
                Logger.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr","--- isAutoStartEnabled : "+isAutoStartEnabled);

				// Needs autostart on and the locker setting off; bootCompleted is set before the
				// login check, so it becomes true even when login has not completed.
				if(isAutoStartEnabled && !SettingsMgr.isMLockerEnabled()){
					bootCompleted = true;
					if(GlobalSettingsAgent.loginCompleted) {
						// Reduces to PTT inactive or Wi-Fi down; then locks are released and
						// auto-start registration runs.
						if(!GlobalSettingsAgent.getInstance().isPttActive() || (GlobalSettingsAgent.getInstance().isPttActive() && !DroidApiManager.getInstance().isWifiUp())) {
							DroidApiManager.getInstance().releaseLocks();
							APIAgent.getInstance().registerForAppAutoStart();
						}

						// With either roaming-follow setting equal to 1, the service start may
						// wait for the first service-state report so roaming can be synced first.
						if(GlobalSettingsAgent.getInstance().deviceRoamingFollowTrafficOn == 1 ||GlobalSettingsAgent.getInstance().genericRoamingFollowTrafficOn == 1) {
							// This condition holds only when PTT is active and Wi-Fi is up; in
							// that case the service starts immediately without waiting.
							if(GlobalSettingsAgent.getInstance().isPttActive() && (!GlobalSettingsAgent.getInstance().isPttActive() || DroidApiManager.getInstance().isWifiUp())) {
								startNetworkService();
							} else {
                                Logger.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr","--------- start listen to TelephonyMgr SERVICE_STATE");
								// From API 31 a new TelephonyCallback runs on the main executor;
								// older levels use the listen call with the phoneStateListener
								// field.
								if(iOSVersion>=31){
                                    Logger.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr","--------- New Telephony CallBack---------");
                                    telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                                    telephonyManager.registerTelephonyCallback(appContext.getMainExecutor(), new ServiceStateCallback());
                                }else{
                                    Logger.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr","--------- Old PhoneState Listener---------");
                                    telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);
                                }
							}
						} else {
							// With no roaming-follow setting on, the service starts right away.
							startNetworkService();
						}
					}
				} 
			} else if(action.equals(Intent.ACTION_SHUTDOWN) || action.equals("android.intent.action.QUICKBOOT_POWEROFF") || action.equals("com.htc.intent.action.QUICKBOOT_POWEROFF")) {
                // Shutdown and power-off broadcasts are only logged.
                Logger.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr","-------------- ShutDown/PowerOff broadcast message received ---------------");
            }

		} catch (Exception e) {
			// Errors are printed only; the broadcast is not retried.
			e.printStackTrace();
		}

	}

	/**
	 * Service-state listener for API levels below 31; a null state returns early and leaves it
	 * registered, so the next report is handled.
	 */
	public final PhoneStateListener phoneStateListener = new PhoneStateListener(){

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
			boolean isRoamingEnabled = false;

			if (serviceState == null) {
                return;
            }

            Logger.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr", "---------SIM ServiceState is--------" + serviceState.getState());

			// Roaming is synced only when a follow setting is on, and only when the reported
			// roaming differs from POCMisc's stored state, e.g. reported true and stored false
			// sets both GlobalSettingsAgent and POCMisc to true.
			if(GlobalSettingsAgent.getInstance().deviceRoamingFollowTrafficOn == 1 || GlobalSettingsAgent.getInstance().genericRoamingFollowTrafficOn == 1) {
				isRoamingEnabled = serviceState.getRoaming();
				Logger.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr", "------onServiceStateChanged isRoamingEnabled=" + isRoamingEnabled);
                if(isRoamingEnabled && !POCMisc.getInstance().isNwkRoamingStateEnabled()) {
                    Logger.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr", "--- serviceStateChange received and isRoamingEnabled="+isRoamingEnabled);
                    GlobalSettingsAgent.getInstance().setRoamingState(isRoamingEnabled, true);

					POCMisc.getInstance().setRoaming(isRoamingEnabled);

					// Audio focus and locks are released under the same PTT-inactive or Wi-Fi-down
					// condition used on boot.
					if (!GlobalSettingsAgent.getInstance().isPttActive() || (GlobalSettingsAgent.getInstance().isPttActive() && !DroidApiManager.getInstance().isWifiUp())) {
                        DroidApiManager.getInstance().releaseAudioFocus();
                        DroidApiManager.getInstance().releaseLocks();
                    }
                } else if(!isRoamingEnabled && POCMisc.getInstance().isNwkRoamingStateEnabled()) {
                    Logger.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr", "--- serviceStateChange received and isRoamingEnabled="+isRoamingEnabled);
                    GlobalSettingsAgent.getInstance().setRoamingState(isRoamingEnabled, true);

                    POCMisc.getInstance().setRoaming(isRoamingEnabled);

					if (!GlobalSettingsAgent.getInstance().isPttActive() || (GlobalSettingsAgent.getInstance().isPttActive() && !DroidApiManager.getInstance().isWifiUp())) {
                        DroidApiManager.getInstance().releaseAudioFocus();
                        DroidApiManager.getInstance().releaseLocks();
                    }
                }
			}

            // After any non-null report the service is started and the listener removed, so only
            // the first such report acts; this passes the same final field instance that was
            // registered.
            startNetworkService();
			if(telephonyManager!=null)
			    telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_NONE);
        }
    };

	/**
	 * Mirror of phoneStateListener for API 31 and above, registered only on those levels; lint's
	 * API check is suppressed for that reason.
	 */
	@SuppressLint("NewApi")
	public class ServiceStateCallback extends TelephonyCallback implements TelephonyCallback.ServiceStateListener{
		@Override
		public void onServiceStateChanged(ServiceState serviceState) {
			if (serviceState == null) {
				return;
			}
			Logger.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr", "---------SIM ServiceState is--------" + serviceState.getState());

			if (GlobalSettingsAgent.getInstance().deviceRoamingFollowTrafficOn == 1 || GlobalSettingsAgent.getInstance().genericRoamingFollowTrafficOn == 1) {
				boolean isRoamingEnabled = serviceState.getRoaming();
				Logger.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr", "------onServiceStateChanged isRoamingEnabled=" + isRoamingEnabled);
				if (isRoamingEnabled && !POCMisc.getInstance().isNwkRoamingStateEnabled()) {
					Logger.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr", "--- serviceStateChange received and isRoamingEnabled=" + isRoamingEnabled);
					GlobalSettingsAgent.getInstance().setRoamingState(isRoamingEnabled, true);

					POCMisc.getInstance().setRoaming(isRoamingEnabled);

					if (!GlobalSettingsAgent.getInstance().isPttActive() || (GlobalSettingsAgent.getInstance().isPttActive() && !DroidApiManager.getInstance().isWifiUp())) {
						DroidApiManager.getInstance().releaseAudioFocus();
						DroidApiManager.getInstance().releaseLocks();
					}
				} else if (!isRoamingEnabled && POCMisc.getInstance().isNwkRoamingStateEnabled()) {
					Logger.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr", "--- serviceStateChange received and isRoamingEnabled=" + isRoamingEnabled);
					GlobalSettingsAgent.getInstance().setRoamingState(isRoamingEnabled, true);

					POCMisc.getInstance().setRoaming(isRoamingEnabled);

					if (!GlobalSettingsAgent.getInstance().isPttActive() || (GlobalSettingsAgent.getInstance().isPttActive() && !DroidApiManager.getInstance().isWifiUp())) {
						DroidApiManager.getInstance().releaseAudioFocus();
						DroidApiManager.getInstance().releaseLocks();
					}
				}
			}

			// Starts the service, then unregisters this callback through the stored manager so
			// later state changes are ignored.
			startNetworkService();
			if(telephonyManager!=null)
				telephonyManager.unregisterTelephonyCallback(this);
		}
	}
	/**
	 * Starts NetworkListenerService with an explicit Intent from appContext, so it needs the boot
	 * branch to have set appContext first.
	 */
	public final void startNetworkService(){
        Logger.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr", "-- startNetworkService Called for all Android Versions---");

        Logger.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr","-- Before Calling NetworkListenerService---");
        Intent serviceIntent = new Intent(appContext, NetworkListenerService.class);
        appContext.startService(serviceIntent);
	}
}
