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

import obfuscated.APIAgent;
import obfuscated.AppRuntime;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import obfuscated.AppState;
import obfuscated.BluetoothManager2;
import obfuscated.DeviceUtils;
import obfuscated.FeatureFlags;
import obfuscated.Logger2;
import obfuscated.OperationType;
import obfuscated.PreferencesHelper;
import obfuscated.ResultCode;
import obfuscated.ServiceLocator;

/**
 * Handles time, boot and shutdown broadcasts, and after boot may start NetworkListenerService at
 * once or after the first service-state report.
 */
public class AppAutostartMgr extends BroadcastReceiver {

	/**
	 * Static so it persists across receiver instances in the same process; set once autostart
	 * proceeds after boot.
	 */
	public static boolean bootCompleted = false;
	public Context appContext = null;
	public TelephonyManager telephonyManager = null;
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger2.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr","-- AppAutostartMgr Action = " + intent.getAction());
		try {
			String action = intent.getAction();
			if (action == null) {
				return;
			}
			if (action.equals(Intent.ACTION_DATE_CHANGED)) {
                ServiceLocator.getEventDispatcher().onOperationStatus(OperationType.ENUM_OPERATION_SYSTEM_DATE_CHANGED, ResultCode.ENUM_SUCCESS);
			} else if(action.equals(Intent.ACTION_TIMEZONE_CHANGED)){
                String tz = intent.getStringExtra("time-zone");
                Logger2.logTimeZone(tz);
                // Time changes are reported only when the feature flag is on or the device sets
                // time automatically.
                if (FeatureFlags.reportTimeChanges || GlobalSettingsAgent.getInstance().isDeviceTimeAutoSet()) {
                    ServiceLocator.getEventDispatcher().onOperationStatus(OperationType.ENUM_OPERATION_TIME_ZONE_CHANGED, ResultCode.ENUM_SUCCESS);
                }
			} else if(action.equals(Intent.ACTION_TIME_CHANGED)){
                if (FeatureFlags.reportTimeChanges || GlobalSettingsAgent.getInstance().isDeviceTimeAutoSet()) {
                    ServiceLocator.getEventDispatcher().onOperationStatus(OperationType.ENUM_OPERATION_DEVICE_TIME_CHANGED, ResultCode.ENUM_SUCCESS);
                }
			} else if(action.equals(Intent.ACTION_BOOT_COMPLETED) || action.equals("android.intent.action.QUICKBOOT_POWERON") || action.equals("com.htc.intent.action.QUICKBOOT_POWERON")){

				// Stored in a field because startNetworkService and the telephony callbacks use it
				// after onReceive returns.
				appContext = context.getApplicationContext();
				int iOSVersion = Build.VERSION.SDK_INT;
				if (Settings.canDrawOverlays (AppRuntime.getContext())) {
					FeatureFlags.overlayPermissionDenied = false;
				} else if (!Settings.canDrawOverlays (AppRuntime.getContext())){
                    FeatureFlags.overlayPermissionDenied = true;
                }

				// The runtime context must be attached before loadSettings, which reads settings
				// through it.
				AppRuntime.getInstance().onContextAttached(appContext);

                GlobalSettingsAgent.getInstance().loadSettings(appContext);

                if (DeviceUtils.needsForceData()) {
                    FeatureFlags.forceDataSupported = false;
                    Logger2.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr", "------- forceDataSupported value set to " + FeatureFlags.forceDataSupported);
                } else if (DeviceUtils.needsForceDataFallback()) {
                    FeatureFlags.forceDataSupported = false;
                    Logger2.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr", "------- forceDataSupported value set to " + FeatureFlags.forceDataSupported);
                }

				if(bootCompleted){
					Logger2.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr","--- mIsBootCompleted = true ----- ");
				} else {
					Logger2.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr","--- mIsBootCompleted = false ---- ");
				}

                SharedPreferences sharedPreference;
                sharedPreference = PreferencesHelper.getSharedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                // On these two models autostart defaults to off; a stored "autostart" preference
                // overrides the default either way.
                boolean isAutoStartEnabled = !((Build.MODEL.equals("sq80x")) || (Build.MODEL.contains("VanGogh")));
                isAutoStartEnabled = sharedPreference.getBoolean("autostart", isAutoStartEnabled);
                Logger2.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr","--- isAutoStartEnabled : "+isAutoStartEnabled);

				if(isAutoStartEnabled && !BluetoothManager2.getInstance().isMLockerEnabled()){
					bootCompleted = true;
					if(GlobalSettingsAgent.getInstance().isAutoStartAllowed()) {
						// Audio routing is stopped and auto start registered unless PTT is active
						// while Wi-Fi is on.
						if(!GlobalSettingsAgent.getInstance().isPttActive() || (GlobalSettingsAgent.getInstance().isPttActive() && !AppRuntime.getInstance().isWifiEnabled())) {
							AppRuntime.getInstance().stopAudioRouting();
							APIAgent.getInstance().registerForAutoStart();
						}

						// With either roaming option set, the service start waits for a
						// service-state report so roaming is known first, unless PTT runs over
						// Wi-Fi.
						if(GlobalSettingsAgent.getInstance().deviceRoamingFollowTrafficOn == 1 ||GlobalSettingsAgent.getInstance().genericRoamingFollowTrafficOn == 1) {
							if(GlobalSettingsAgent.getInstance().isPttActive() && (!GlobalSettingsAgent.getInstance().isPttActive() || AppRuntime.getInstance().isWifiEnabled())) {
								startNetworkService();
							} else {
                                Logger2.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr","--------- start listen to TelephonyMgr SERVICE_STATE");
								// API 31 and later use TelephonyCallback; older releases use
								// PhoneStateListener.
								if(iOSVersion>=31){
                                    Logger2.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr","--------- New Telephony CallBack---------");
                                    telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                                    telephonyManager.registerTelephonyCallback(appContext.getMainExecutor(), new ServiceStateCallback());
                                }else{
                                    Logger2.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr","--------- Old PhoneState Listener---------");
                                    telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);
                                }
							}
						} else {
							startNetworkService();
						}
					}
				} 
			} else if(action.equals(Intent.ACTION_SHUTDOWN) || action.equals("android.intent.action.QUICKBOOT_POWEROFF") || action.equals("com.htc.intent.action.QUICKBOOT_POWEROFF")) {
                Logger2.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr","-------------- ShutDown/PowerOff broadcast message received ---------------");
            }

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Legacy listener: updates roaming state, starts the service, then unregisters itself so it
	 * runs once per boot.
	 */
	public final PhoneStateListener phoneStateListener = new PhoneStateListener(){

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
			boolean isRoamingEnabled = false;

			if (serviceState == null) {
                return;
            }

            Logger2.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr", "---------SIM ServiceState is--------" + serviceState.getState());

			if(GlobalSettingsAgent.getInstance().deviceRoamingFollowTrafficOn == 1 || GlobalSettingsAgent.getInstance().genericRoamingFollowTrafficOn == 1) {
				isRoamingEnabled = serviceState.getRoaming();
				Logger2.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr", "------onServiceStateChanged isRoamingEnabled=" + isRoamingEnabled);
                // Acts only when roaming differs from the stored state, so repeated reports do not
                // reset audio and timers.
                if(isRoamingEnabled && !AppState.getInstance().isNwkRoamingEnabled()) {
                    Logger2.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr", "--- serviceStateChange received and isRoamingEnabled="+isRoamingEnabled);
                    GlobalSettingsAgent.getInstance().setRoamingState(isRoamingEnabled, true);

					AppState.getInstance().setNwkRoamingEnabled(isRoamingEnabled);

					if (!GlobalSettingsAgent.getInstance().isPttActive() || (GlobalSettingsAgent.getInstance().isPttActive() && !AppRuntime.getInstance().isWifiEnabled())) {
                        AppRuntime.getInstance().stopAgentTimer();
                        AppRuntime.getInstance().stopAudioRouting();
                    }
                } else if(!isRoamingEnabled && AppState.getInstance().isNwkRoamingEnabled()) {
                    Logger2.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr", "--- serviceStateChange received and isRoamingEnabled="+isRoamingEnabled);
                    GlobalSettingsAgent.getInstance().setRoamingState(isRoamingEnabled, true);

                    AppState.getInstance().setNwkRoamingEnabled(isRoamingEnabled);

					if (!GlobalSettingsAgent.getInstance().isPttActive() || (GlobalSettingsAgent.getInstance().isPttActive() && !AppRuntime.getInstance().isWifiEnabled())) {
                        AppRuntime.getInstance().stopAgentTimer();
                        AppRuntime.getInstance().stopAudioRouting();
                    }
                }
			}

            // Runs on every report, including when roaming is off or unchanged.
            startNetworkService();
			if(telephonyManager!=null)
			    telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_NONE);
        }
    };

	@SuppressLint("NewApi")
	public class ServiceStateCallback extends TelephonyCallback implements TelephonyCallback.ServiceStateListener{
		@Override
		public void onServiceStateChanged(ServiceState serviceState) {
			if (serviceState == null) {
				return;
			}
			Logger2.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr", "---------SIM ServiceState is--------" + serviceState.getState());

			if (GlobalSettingsAgent.getInstance().deviceRoamingFollowTrafficOn == 1 || GlobalSettingsAgent.getInstance().genericRoamingFollowTrafficOn == 1) {
				boolean isRoamingEnabled = serviceState.getRoaming();
				Logger2.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr", "------onServiceStateChanged isRoamingEnabled=" + isRoamingEnabled);
				if (isRoamingEnabled && !AppState.getInstance().isNwkRoamingEnabled()) {
					Logger2.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr", "--- serviceStateChange received and isRoamingEnabled=" + isRoamingEnabled);
					GlobalSettingsAgent.getInstance().setRoamingState(isRoamingEnabled, true);

					AppState.getInstance().setNwkRoamingEnabled(isRoamingEnabled);

					if (!GlobalSettingsAgent.getInstance().isPttActive() || (GlobalSettingsAgent.getInstance().isPttActive() && !AppRuntime.getInstance().isWifiEnabled())) {
						AppRuntime.getInstance().stopAgentTimer();
						AppRuntime.getInstance().stopAudioRouting();
					}
				} else if (!isRoamingEnabled && AppState.getInstance().isNwkRoamingEnabled()) {
					Logger2.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr", "--- serviceStateChange received and isRoamingEnabled=" + isRoamingEnabled);
					GlobalSettingsAgent.getInstance().setRoamingState(isRoamingEnabled, true);

					AppState.getInstance().setNwkRoamingEnabled(isRoamingEnabled);

					if (!GlobalSettingsAgent.getInstance().isPttActive() || (GlobalSettingsAgent.getInstance().isPttActive() && !AppRuntime.getInstance().isWifiEnabled())) {
						AppRuntime.getInstance().stopAgentTimer();
						AppRuntime.getInstance().stopAudioRouting();
					}
				}
			}

			startNetworkService();
		}
	}
	/**
	 * appContext must have been set by the boot branch, or the Intent constructor fails.
	 */
	public final void startNetworkService(){
        Logger2.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr", "-- startNetworkService Called for all Android Versions---");

        Logger2.logInfo("com.fenmezo.ui.receivers.AppAutostartMgr","-- Before Calling NetworkListenerService---");
        Intent serviceIntent = new Intent(appContext, NetworkListenerService.class);
        appContext.startService(serviceIntent);
	}
}
