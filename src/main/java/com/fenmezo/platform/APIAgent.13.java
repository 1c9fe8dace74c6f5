package com.fenmezo.platform;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoNr;
import android.telephony.TelephonyManager;
import com.sylenor.enums.EnumForTimers;
import com.kn.jni.KN_DISCONNECT_REASON;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.AwsDmReceiver;
import com.fenmezo.ui.receivers.LedDisplayReceivers;
import com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.test.doze.AppAlarmMgr;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class APIAgent {

	private static final String TAG = "com.fenmezo.platform.APIAgent";

	public static APIAgent instance;
	public static WiFiNetworkEventCallback wifiNetworkCallback = null;
	public static NetworkCapabilities networkCapabilities = null;
	public static boolean fakePowerOffMode = false;
	public long bootTimeoutMs;
	public PocCallAudioRoutingUtils audioRouting;
	public final String deviceId;
	public final String carrierName;
	public final String groupId;
	public final String keyAlias;
	public final String clientId;
	public final String oAuthKey;
	public final String fleetId;
	public final String vehicleId;
	public Context context;
	public DroidEventListener eventListener;
	public TelephonyManager telephonyManager;
	public boolean active;
	public final int defaultToneId;
	public final int audio_pauseSuccess;
	public ConcurrentHashMap pendingRequests;
	public boolean dataConnected2;
	public double speed;
	public RockerButtonLedOptionsReceiver rockerLedReceiver;
	public AwsDmReceiver awsDmReceiver;
	public AwsDmReceiver awsDmReceiverAlt;
	public LedDisplayReceivers ledDisplayReceiver;
	public PowerManager powerManager2;
	public PowerManager.WakeLock partialWakeLock;
	public LocationPlugin locationPlugin2;
	public LocationPlugin locationPlugin3;
	public PowerManager powerManager;
	public PowerManager.WakeLock alarmWakeLock;
	public HandlerThread handlerThread;
	public boolean cellLocationListening;
	public Timer locationTimer;
	public TimerTask locationTimerTask;
	public Timer eaTimer;
	public TimerTask retryTask;
	public Timer heartbeatTimer;
	public TimerTask alertTask;
	public List pendingList;
	public Map cachedValues;
	public final int maxAlarmCount;
	public float audioVolume;
	public boolean audioRouted;
	public boolean bluetoothConnected2;
	public Network cellNetwork;
	public int callState;
	public TimerTask geoFenceTimerTask;
	public Timer timer;
	public ArrayList callHistory;
	public TimerTask auxTimerTask;
	public final BroadcastReceiver alarmReceiver;
	public long nrofTokens;
	public CountDownTimer wakeLockTimer;
	public Timer batteryTimer;
	public CountDownTimer countDownTimer;
	public PhoneStateLocationCallback phoneStateLocationCallback;

	/**
	 * Runs on the Timer thread, not the UI thread.
	 */
	public class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			locationPlugin3.publishLocationToUi(false);
		}
	}

	public class IDMExpiryTask extends TimerTask {
		private IDMExpiryTask() {}

		@Override
		public void run() {
			Logger.logInfo(TAG, "--- On IDMExpiryTask Expired calling onIdmTokenExpired() ---");
			APIAgent.notifyIdmTokenExpiry(APIAgent.this);
		}
	}

	public final void attachChannelToneListeners(MediaPlayer player) {
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			// Bluetooth headset state taken when the listener is attached
			public final EnumBluetoothHeadsetState headsetState = DroidApiManager.getInstance().getBluetoothHeadsetState();

			@Override
			public void onCompletion(MediaPlayer mp) {
				Logger.logInfo(TAG, "---PlayChannelTonethread :: onCompletion()---");
				if (player != null) {
					// Leaves earpiece routing only when no call is active, so a tone during a call
					// keeps the call's route.
					if (audioRouting.getActiveAudioRoutingDevice()
							.equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_EARPICE)
							&& GlobalSettingsAgent.getInstance().getCurrentCallState() == 0) {
						audioRouting.setEarpieceRoute(false);
					}
					// Waits 100 ms, or 200 ms in total on a wired accessory, before the player is
					// released. An interrupt cuts the wait short, and the release still runs.
					try {
						Thread.sleep(100L);
						if (audioRouting.getActiveAudioRoutingDevice()
								.equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_WIRED_ACCESSORY)) {
							Thread.sleep(100L);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					player.release();
					// Bluetooth audio is turned off only when lone worker is inactive, the headset
					// was connected when the listener was attached, the setting is on, no call is
					// in progress, text to speech is silent and the call state is 0.
					if (!LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().isLoneWorkerActive()
							&& headsetState.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
							&& GlobalSettingsAgent.getInstance().isBtOffAfterToneEnabled()) {
						GlobalSettingsAgent.getInstance();
						if (!GlobalSettingsAgent.callInProgress) {
							GlobalSettingsAgent.getInstance();
							if (!GlobalSettingsAgent.textToSpeech.isSpeaking()
									&& GlobalSettingsAgent.getInstance().getCurrentCallState() == 0) {
								// Devices that keep the Bluetooth route get it reset instead of
								// turned off. Devices that skip turn-off leave Bluetooth
								// untouched.
								if (!DeviceSpecificConfiguration.keepsBluetoothAudioRoute()
										&& !DeviceSpecificConfiguration.keepsBluetoothAudioRouteOnIdle()) {
									if (!DeviceSpecificConfiguration.skipsBluetoothTurnOff()) {
										Logger.logInfo(TAG, "---PlayChannelTonethread :: onCompletion()---Turn OFF BT.");
										audioRouting.stopBluetoothSco();
										audioRouting.disableBluetoothAudio();
									}
								} else {
									audioRouting.resetBluetoothRoute();
								}
							}
						}
					}
				}
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Logger.logInfo(TAG, "---PlayChannelTonethread :: OnErrorListener()---");
				// The extra code is checked before the what code, so a timeout is logged as a
				// timeout even if what is also 100.
				if (extra == -110) {
					Logger.logInfo(TAG, "---PlayChannelTonethread :: OnErrorListener() -- MEDIA_ERROR_TIMED_OUT-----");
				} else if (what == 100) {
					Logger.logInfo(TAG, "-----PlayChannelTonethread :: OnErrorListener() -- MEDIA_ERROR_SERVER_DIED-----");
				} else {
					Logger.logInfo(TAG, "---PlayChannelTonethread :: OnErrorListener()---" + what);
				}
				if (player != null) {
					player.release();
				}
				// Returning true marks the error as handled, so the completion listener does not
				// also run for this player, and the release above is the only one on this path.
				return true;
			}
		});
	}

	/**
	 * Returns an empty string when Wi-Fi is off, no capabilities are found, the transport info is
	 * not WifiInfo, or an exception occurs.
	 */
	public String getWifiSSID2(){
		String ssid = "";
		try{
			WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if(wifiMgr.getWifiState() == WifiManager.WIFI_STATE_ENABLED){

				final ConnectivityManager connectivityManager = (ConnectivityManager) APIAgent.getOrCreateInstance().getContext2().getSystemService(Context.CONNECTIVITY_SERVICE);
				// Get capabilities of current active network
				NetworkCapabilities nc = null;
				nc = getNetworkCapabilities2();
				WifiInfo info = null;
				if(nc != null) {
					if (nc.getTransportInfo() != null && nc.getTransportInfo() instanceof WifiInfo) {
						info = (WifiInfo) nc.getTransportInfo();
						ssid = info.getSSID();
						ssid = (ssid != null) ? ssid : "";
					}
				}
			}
			Logger.logInfo(TAG, "----- getWifiSSID() >> SSID : " + ssid);
		}catch(Exception e){
			Logger.logInfo(TAG, "----- getWifiSSID() >> Error! in tetching SSID. " + e.getMessage());
			e.printStackTrace();
		}
		return ssid;
	}

	/**
	 * Only the static slot is cleared; this object's fields are left as they are.
	 */
	public void clearInstance() {
		instance = null;
	}

	public void clearCDEAlarmTimersOnLogout() {
		if (true) {
			Logger.logInfo(TAG, "Entering clearCDEAlarmTimersOnLogout");
		}

		// With the app alarm manager, every alarm is cancelled there and pendingRequests is left
		// as it is. Otherwise each pending id is cancelled and then the map is dropped.
		if(PoCMacro.useAppAlarmMgr) {
			AppAlarmMgr.getInstance().cancelAllAlarms();
			return;
		}
		if (pendingRequests != null) {
			// pendingRequests is a ConcurrentHashMap, so its weakly consistent iterator does not
			// throw if cancelCDEAlarm3 changes the map during the loop. Every key must be a Long
			// timer id; any other key type fails on unboxing.
			for (Iterator<Long> i = pendingRequests.keySet().iterator(); i
					.hasNext();) {
				long timerId = i.next();
				if (true) {
					Logger.logInfo(TAG,
							"clearCDEAlarmTimersOnLogout: timerId " + timerId);
				}
				cancelCDEAlarm3(timerId, EnumForTimers.ENUM_TIMER_FROM_CDE);
			}

			pendingRequests = null;
		}
	}

	public int getBatteryPercentage(){
		try {
			IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			// A null receiver only reads the sticky battery intent; nothing stays registered.
			Intent batteryStatus = context.registerReceiver(null, ifilter);

			int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
			int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

			// For example level 180 and scale 200 give 90. The cast truncates, so 2 of 3 gives 66.
			return (int) (((float) level / (float) scale) * 100.0f);
		}catch(Exception e){
			Logger.logInfo(TAG, "Exception in getBatteryPercentage"+e.getMessage());

			return 0;
		}
	}

	public void setCurrentNetwork(Network network){
		cellNetwork=network;
	}

	public void onIdle() {

	}

	public final void cancelEATimers() {
		if (true) {
			Logger.logInfo(TAG, "cancelEATimers");
		}
		// Cancelling the Timer drops its scheduled tasks. Fields are nulled so later calls see
		// nothing to cancel.
		if (eaTimer != null) {
			eaTimer.cancel();
			eaTimer = null;
		}

		if (retryTask != null) {
			retryTask.cancel();
			retryTask = null;
		}
	}

	public final void cancelPrimaryTimers() {

		if(locationTimer != null) {
			locationTimer.cancel();
			locationTimer = null;
		}

		if(locationTimerTask != null) {
			locationTimerTask.cancel();
			locationTimerTask = null;
		}
	}

	public String getNci2() {
		String nci = "";
		try {
			Logger.logInfo(TAG, "----- getNci() -----");
			List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
			if(cellInfoList == null) {
				Logger.logInfo(TAG, "----- getCI() >> CellInfoList is NULL; Aborting ----");
				return "";
			}
			// If several NR cells are reported, the last one in the list wins. The result is empty
			// when the list is null, no NR cell is present, or an exception occurs.
			for (final CellInfo info : cellInfoList) {
				if (info instanceof CellInfoNr) {
					int nci1 = (int) ((CellIdentityNr) ((CellInfoNr) info).getCellIdentity()).getNci();
					nci = String.valueOf(nci1);
					nci = (nci != null) ? nci : "";
					Logger.logInfo(TAG, "----- getNCI() >> CellInfoNr = " + nci + "-----");
				}
			}
		} catch (Exception e) {
			Logger.logInfo(TAG, "----- getNCI() >> CellInfoNr :: Exception" + e.getMessage());
			e.printStackTrace();
		}
		return nci;
	}

	public String getRingerModeName() {
		// Stays "error" when the audio service call throws or the mode is none of the four handled
		// values.
		String ringerModeName = "error";
		
		try {
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			int ringerMode = audioManager.getRingerMode();
			
			if ( ringerMode == AudioManager.RINGER_MODE_NORMAL )
			{				
				ringerModeName = "Normal";
			} else if ( ringerMode == AudioManager.RINGER_MODE_SILENT ) {
				ringerModeName = "Silent";
							
			} else if ( ringerMode == AudioManager.RINGER_MODE_VIBRATE ) {
				ringerModeName = "Vibrate";								
			}
			else if (ringerMode == 3){
					ringerModeName = "CustomSilent";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return ringerModeName;
	}
	
	public void sendAmbientCallBroadcast(int callSate, int dReason) {
		Logger.logInfo(TAG, "Entering sendAmbientCallBroadcast. callState = "+callSate+", isFakePowerOffMode = "+fakePowerOffMode+", dReason = "+dReason);

		// Only device configuration J gets these broadcasts.
		if(!DeviceSpecificConfiguration.isDeviceConfigJ()) return;

		// 102 and 103 are the only states broadcast, and the code goes in the EXTRA_USER extra.
		if(callSate == 102) {
			Intent intentCallStart = new Intent();
			intentCallStart.setAction("com.mcx.intent.action.PTT_CALL_STATUS");
			intentCallStart.putExtra(android.content.Intent.EXTRA_USER, 102);
			this.context.sendBroadcast(intentCallStart);
		}
		else if(callSate == 103 ) {
			// During fake power-off, the call end is broadcast only for a normal disconnect.
			if (!fakePowerOffMode || dReason == KN_DISCONNECT_REASON.KN_DISCONNECT_REASON_NORMAL.swigValue()) {
				Intent intentCallEnd = new Intent();
				intentCallEnd.setAction("com.mcx.intent.action.PTT_CALL_STATUS");
				intentCallEnd.putExtra(android.content.Intent.EXTRA_USER, 103);
				this.context.sendBroadcast(intentCallEnd);
			}
		}
		
		Logger.logInfo(TAG, "Exiting sendAmbientCallBroadcast.");
	}

	public void acquirePartialWakeLock() {
		Logger.logInfo(TAG, "----------------aquirePartialWakeLock)---------------");

		powerManager2 = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (partialWakeLock == null) {
			// lazy loading: first call, create mWakeLock via PowerManager.
			partialWakeLock = powerManager2.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "kodiakptt:POC PARTIAL_WAKE_LOCK");
		}
		// Wake locks count references by default, so the isHeld check keeps repeated calls from
		// needing several releases. The lock has no timeout and stays held until released.
		if (partialWakeLock != null && !partialWakeLock.isHeld()) {
			partialWakeLock.acquire();
		}
		Logger.logInfo(TAG, "----------------Lock mWakeLock.isHeld()---------------"
						+ partialWakeLock.isHeld());

	}

	public void setCurrentCallStateForTelePhoneMgr(int i) {
		this.callState = i;
		Logger.logInfo(TAG, "setCurrentCallStateForTelePhoneMgr = " + callState);
	}

	/**
	 * Fires once after timeoutMs on the Timer's own thread. A new Timer replaces the field on each
	 * call.
	 */
	public final void startIDMExpiryTimer(long timeoutMs) {
		try {
			heartbeatTimer = new Timer();
			alertTask = new IDMExpiryTask();
			heartbeatTimer.schedule(alertTask, timeoutMs);
			Logger.logInfo(TAG, "-----startIDMExpiryTimer scheduled for :- " + timeoutMs);
		} catch (Exception e) {
			Logger.logInfo(TAG, "---Exception in startIDMExpiryTimer()---");
			e.printStackTrace();
		}
	}

	/*
	 * Function to listen to cell location changes
	 */
	public void listenToCellLocation() {
		Logger.logInfo(TAG, "listenToCellLocation: " + cellLocationListening);
		if (cellLocationListening) return;
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
		}
		try {
			telephonyManager.registerTelephonyCallback(Executors.newSingleThreadExecutor(),
					phoneStateLocationCallback);
		} catch (Exception e) {
			Logger.logInfo(TAG, "Exception : " + e.getMessage());
		}
		// The flag is set even when registration throws, so later calls do not try to register
		// again.
		cellLocationListening = true;
	}

	public void processFGSHeartBeatAlarm() {
		try{
			Logger.logInfo(TAG,"processFGSHeartBeatAlarm");
			// Runs only on display devices that are activated, on API 33 or later, while the
			// heartbeat is not suspended.
			if(!DeviceSpecificFeatureBitHandler.getInstance().isNonDisplayDevice() && GlobalSettingsAgent.getInstance().isClientActivated() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !GlobalSettingsAgent.fgsHeartbeatSuspended){
				// The previous heartbeat alarm is cancelled first, so only one stays pending under
				// the fixed timer id.
				cancelHeartbeatAlarm();
				String heartbeatInterval = AppAlarmMgr.dozeModeActive ? "20" : "5";
				// 20 s in doze, otherwise 5 s; for example "20" gives 20 * 1000 = 20000 ms.
				int heartbeatIntervalInt = Integer.parseInt(heartbeatInterval)*1000;
				AppAlarmMgr.getInstance().setAlarmForCde(DroidApiManager.getAppContext(), heartbeatIntervalInt, 679932L, EnumForTimers.ENUM_TIMER_FROM_PLT);
			}
		}catch(Exception e) {
			Logger.logInfo(TAG,"processFGSHeartBeatAlarm exception: "+e.getMessage());
		}
	}

	/**
	 * eventListener must be set before events are forwarded.
	 */
	public void forwardEvent(int event, long status) {
		eventListener.onEvent(event, status);
	}

	public void manageWakeLock(int i) {
		Logger.logInfo(TAG, "Entering manageWakeLock: " + i);
		
		try {
          	
			// alarmWakeLock is created only on the call that also creates powerManager, so it is
			// built at most once per instance.
			if (powerManager == null) {
				if(context == null) {
					Logger.logInfo(TAG, "Application Context is Null");
					return;
				}
				powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				Logger.logInfo(TAG, "Power Mgr Obj was Null");
			
				if(alarmWakeLock == null) {
					Logger.logInfo(TAG, "Wake Lock Obj was Null");
					alarmWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "kodiakptt:CDE-DRIFT-TIMER");
				}
			}
			
			// Not being activated turns every case into a no-op, release included. The lazy setup
			// above still runs first.
			if(!GlobalSettingsAgent.getInstance().isClientActivated()) {
				Logger.logInfo(TAG, "manageWakeLock returning as client not activated");
				return;
			}
			
			switch(i)
			{
				case 0:
				{
					// In doze mode the drift lock is not taken.
					if(AppAlarmMgr.dozeModeActive) break;
					if (alarmWakeLock != null && !alarmWakeLock.isHeld()) 
					{
						alarmWakeLock.acquire();
						Logger.logInfo(TAG, "WAKE_LOCK_TAG kodiakptt:CDE-DRIFT-TIMER mWLock.acquire() API called... ");
					}
					break;
				}				
					
				case 1:
				{
					if(alarmWakeLock != null) {
						try {
						if (alarmWakeLock.isHeld()) {		
							alarmWakeLock.release();
							Logger.logInfo(TAG, "WAKE_LOCK_TAG kodiakptt:CDE-DRIFT-TIMER mWLock.release() API called...");
						}
						}catch(Exception e) { Logger.logInfo(TAG, "---Exception while mWLock.release()---"); }
					}
					
					break;
				}	

				case 2:
				{
					// Each call makes a new lock that is never held yet, and the 10000 ms timeout
					// releases it without a matching release call.
					PowerManager powerManager1 = (PowerManager)getContext2().getSystemService(Context.POWER_SERVICE);
					PowerManager.WakeLock w = powerManager1.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "kodiakptt:ACQUIRE_TIMEOUT_LOCK");
					if(!w.isHeld())
					{
						w.acquire(10000);
						Logger.logInfo(TAG, "WAKE_LOCK_TAG kodiakptt:ACQUIRE_TIMEOUT_LOCK pw.acquire(10000) API called...");
					}
					break;
				}
			}
		} catch (Exception e) {
			Logger.logInfo(TAG, "---Exception while manageWakeLock()---");		
		}

		Logger.logInfo(TAG, "Exiting manageWakeLock");
	}

	public final void restartLocationAlarm(long interval) {
		PowerManager powerManager = null;
		PowerManager.WakeLock pw = null;

		if(context == null) {
			Logger.logInfo(TAG, "Context is null, return without restartAlarm ");
			return;
		}

		powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		pw = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "kodiakptt:" + TAG);

		// The temporary wake lock covers rescheduling and the plugin restart, and it is released
		// on both the normal and the exception path.
		try {
			if (pw != null)
				pw.acquire();
			// An interval of 0 skips rescheduling, but the plugin still gets restartAlarm(0).
			if (interval != 0) {
				Logger.logInfo(TAG, "---------  locationAlarmTimeElapsed --- Restarted Location Update Timer :- " + interval);
				scheduleLocationUpdate(interval);
			}

			if(locationPlugin2.restartAlarm(interval)) {

				startLocationUpdates();

			}
			if (pw != null)
				pw.release();
		} catch(Exception e) {
			e.printStackTrace();
			if(pw != null) pw.release();
		}
	}

	public boolean isHeadsetOrSpeakerActive() {
		try {
			EnumBluetoothHeadsetState btState = DroidApiManager.getInstance().getBluetoothHeadsetState();
			EnumWiredHeadsetState wiredHsState = DroidApiManager.getInstance().getWiredHeadsetState();
			if (btState.equals( EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED ) && (GlobalSettingsAgent.getInstance().isHeadsetAudioEnabled()))
				return true;
			else if ((wiredHsState.equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) && (GlobalSettingsAgent.getInstance().isHeadsetAudioEnabled()))
				return true;
			else if (GlobalSettingsAgent.getInstance().isSpeakerOn()) return true;
		}catch(Exception e) { Logger.logStackTrace(TAG, e); return true;}

		return false;
	}

	public void unregisterWiFiNetworkEventCallback(){
		try{
			// The callback is static and shared by all instances. It is cleared only after
			// unregistering succeeds, so after a failure a later call tries again.
			if(wifiNetworkCallback!=null){
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				cm.unregisterNetworkCallback(wifiNetworkCallback);
				wifiNetworkCallback = null;
			}
		}catch(Exception e) {
			Logger.logInfo(TAG, "Exception unRegisterWiFiNetworkEventCallback: "+e.getMessage());
		}
	}

	public void startLocationTimer(int sec, LocationPlugin loctionObj) {
		locationPlugin3 = loctionObj;
		restartLocationAlarm2(0);
		timer = new Timer();		
		geoFenceTimerTask = new MyTimerTask();
		
		// Seconds become milliseconds for both the first delay and the period; for example 30
		// gives 30000 ms. Timer rejects 0 or negative values, and values above 2147483 overflow
		// int.
		sec *= 1000;
		
		timer.schedule(geoFenceTimerTask , sec, sec);
	}

	public boolean isMobileDataUp() {
		try {
			final ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            GlobalSettingsAgent  globalSettingsAgent = GlobalSettingsAgent.getInstance();

			// The dedicated, satellite or roaming path needs IMS when the network type is 1 and
			// CBS when it is 0. Any other type counts as down.
			if(globalSettingsAgent.dedicatedNetworkEnabled || globalSettingsAgent.satelliteNetworkEnabled || (POCMisc.getInstance().isNwkRoamingStateEnabled() &&
					globalSettingsAgent.roamingNetworkEnabled && (globalSettingsAgent.roamingImsState == 1 || globalSettingsAgent.roamingCbsState == 1)) ) {

				Network network = getCurrentNetwork();

				if (network != null) {

					NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);

					if (capabilities != null) {
						int getIp = globalSettingsAgent.getDedicatedNetworkType();
						boolean hasInetCapability;

						if (getIp == 1) {
							hasInetCapability = hasNetworkCapability(capabilities, EnumNetworkTypes.NETWORK_TYPE_IMS);
						} else if (getIp == 0) {
							hasInetCapability = hasNetworkCapability(capabilities, EnumNetworkTypes.NETWORK_TYPE_CBS);
						} else {
							hasInetCapability = false;
						}

						if (hasInetCapability) {

							Logger.logInfo(TAG, "---------isMobileDataUP(): Network TYPE_MOBILE State Connected--------");
							return true;
						}
					}
				} else {
					Logger.logInfo(TAG, "---------isMobileDataUP(): Dedicated Network and Satellite Network  Instance is NULL --------");

				}
			}else {

               if(!PoCMacro.defaultNetworkMode) {
                   Network network = getDefaultNetwork();

                   if (network != null) {

                       NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);

                       if (capabilities != null) {

                           boolean hasInetCapability = hasNetworkCapability(capabilities, EnumNetworkTypes.NETWORK_TYPE_INET);


                           if (hasInetCapability) {

                               Logger.logInfo(TAG, "---------isMobileDataUP(): Network TYPE_MOBILE State Connected--------");
                               return true;
                           }
                       }
                   } else {
                       Logger.logInfo(TAG, "---------isMobileDataUP(): Default Network instance is NULL --------");

                   }
               }
               else {

                   Network network = getDefaultNetwork();

                   if (network != null) {

                       NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);

                       if (capabilities != null) {

                           boolean hasInetCapability = hasNetworkCapability(capabilities, EnumNetworkTypes.NETWORK_TYPE_INET);


                           if (hasInetCapability) {

                               Logger.logInfo(TAG, "---------isMobileDataUP(): Network TYPE_MOBILE State Connected--------");
                               return true;
                           }
                       }
                   } else {
                       Logger.logInfo(TAG, "---------isMobileDataUP(): Default Network instance is NULL --------");

                   }
               }
			}
		} catch (Exception e) {
			Logger.logStackTrace(TAG, e);
		}
		return false;
	}
}
