package com.fenmezo.platform;
import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.view.accessibility.AccessibilityManager;
import androidx.core.content.ContextCompat;
import com.sylenor.apis.ISecondaryDisplayNotificationMgrObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumForTimers;
import com.fenmezo.AppInitMgr;
import com.fenmezo.multiSim.MultiSimManager;
import com.fenmezo.ui.R;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.BatteryIntentReceiver;
import com.fenmezo.ui.receivers.EmergencyAlertAlarmReceiver;
import com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.test.doze.AppAlarmMgr;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class APIAgent {
  public TelephonyManager mTelephonyManager;
  public LocationPlugin locationPlugin;

  public void stopTonePlayback() {
    if (GlobalSettingsAgent.isToneTimerRunning) {
      MediaPlayer player = toneMediaPlayer;
      if (player != null) {
        player.reset();
      }
      // The player reset and this timer cancel happen only while the tone timer runs; the cancel
      // below always runs.
      getOrCreateInstance().cancelTimer(1001L, EnumForTimers.ENUM_TIMER_FROM_UI);
    }
    cancelToneTimer3(679927L);
  }

  public int getCellSignalLevel2() {
    Logger.logInfo("com.fenmezo.platform.APIAgent","----- getCellSignalLevel() -----");
    int cellSignalLevel = 999;
    try {
      SignalStrength signalStrength = mTelephonyManager.getSignalStrength();
      if (signalStrength != null) {
        cellSignalLevel = signalStrength.getLevel();
        Logger.logInfo("com.fenmezo.platform.APIAgent","getCellSignalLevel signalStrength.getLevel =" + cellSignalLevel);
      } else {
        Logger.logInfo("com.fenmezo.platform.APIAgent","getCellSignalLevel signalStrength is NULL");
      }
    } catch (Exception e) {
      Logger.logInfo("com.fenmezo.platform.APIAgent"," Exception in CELLULAR SIGNAL STRENGTH Level ");
    }

    // 999 means no reading (null strength or an exception) and passes through unchanged; any other
    // value above 4 is capped at 4.
    if (cellSignalLevel > 4 && cellSignalLevel!=999) cellSignalLevel = 4;
    Logger.logAlaSignalIfEnabled(Logger.tagCplt, "com.fenmezo.platform.APIAgent", Logger.tagPlt,"CELLULAR SIGNAL STRENGTH Level = " + cellSignalLevel );

    return cellSignalLevel;
  }

  public boolean hasSharedPreferencesFile(Context context) {
    try {
      File ff = new File(context.getFilesDir().getParent() + "/shared_prefs/");
      String[] myFiles = ff.list();
      Logger.logInfo("com.fenmezo.platform.APIAgent","<------getSharedPreferences----->");
      // If the directory does not exist list returns null; the exception is caught and false is
      // returned.
      for (int i = 0; i < myFiles.length; i++) {
        // Matches the exact name, e.g. package "com.x" needs "com.x_preferences_new.xml".
        if (myFiles[i].equals(context.getPackageName() + "_preferences_new.xml")) return true;
      }

    } catch (Exception e) {
      Logger.logInfo("com.fenmezo.platform.APIAgent","Exception" + e.getMessage());
    }
    return false;
  }

  /**
   * Returns only the sign; the hours and minutes go into audioPath and batteryLevelText as
   * two-digit strings. Example: +5:30 is 19800000 ms, giving "+", "05" and "30".
   */
  public String getTimeZoneOffset(long systemTimeStamp) {
    String result = "+";
    try {
      Configuration config = new Configuration();
      // With no context, or on an exception, "+" is returned and the two string fields keep their
      // earlier values.
      if (context != null) {
        Settings.System.getConfiguration(context.getContentResolver(), config);

        Locale finalLocale = config.getLocales().get(0);
        // If locale is null use the default calendar.
        Calendar calendarInstance = (finalLocale == null) ? Calendar.getInstance() : Calendar.getInstance(finalLocale);

        TimeZone timeZone = calendarInstance.getTimeZone();

        if (timeZone != null) {
          Date date = new Date(systemTimeStamp);
          TimeZone tz = TimeZone.getTimeZone(timeZone.getID());
          boolean isDayLight = tz.inDaylightTime(date);
          Logger.logInfo("com.fenmezo.platform.APIAgent", "--------isDayLight----------" + isDayLight);
          // getOffset includes daylight saving at this instant, so the same zone can give
          // different results for summer and winter timestamps.
          int offsetFromUtc = tz.getOffset(systemTimeStamp);

          // An offset of exactly zero counts as negative, so UTC gives "-".
          boolean isNegative = (offsetFromUtc <= 0);
          offsetFromUtc = Math.abs(offsetFromUtc);

          int offsetHours = offsetFromUtc / (60 * 60 * 1000);

          result = (isNegative) ? "-" : "+";
          audioPath = offsetHours + "";

          if (offsetHours < 10) {
            audioPath = "0" + offsetHours;
          }

          int offsetMins = offsetFromUtc / (60 * 1000) % 60;
          batteryLevelText = offsetMins + "";
          if (offsetMins < 10) {
            batteryLevelText = "0" + offsetMins;
          }
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public void setAlarmActive(boolean lockState) {
    this.isLocked = lockState;
  }

  public boolean isActiveNetworkWiFi() {
    boolean isWifiUp;
    try {
      Logger.logInfo("com.fenmezo.platform.APIAgent", "Called isWifiUp");
      ConnectivityManager connectivityManager = (ConnectivityManager) DroidApiManager.getAppContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
      // Uses the network stored by setWifiNetwork, not the current default network; null means not
      // up.
      Network network = this.wifiNetwork;
      if (network != null) {
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
        Logger.logInfo("com.fenmezo.platform.APIAgent", "NetworkCapabilities: " + networkCapabilities);
        EnumNetworkTypes types = EnumNetworkTypes.NETWORK_TYPE_WIFI;
        // Both the Wi-Fi transport and internet with not-suspended are required.
        isWifiUp = hasNetworkTransport(networkCapabilities, types) && hasNetworkCapability(networkCapabilities, types);
      } else {
        isWifiUp = false;
      }
    } catch (Exception e) {
      Logger.logInfo("com.fenmezo.platform.APIAgent", "isWifiUp Exception:" + e.getMessage());
      isWifiUp = false;
    }
    Logger.logInfo("com.fenmezo.platform.APIAgent", "isWifiUp is: " + isWifiUp);
    return isWifiUp;
  }

  public String getPlatformVersionTag() {
    try {
      if (context != null) {
        // Returns null with no context or if the lookup fails, while getAppVersion returns "" with
        // no context.
        return context.getResources().getString(R.string.app_platform_version_tag);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public String getTimeZoneId() {
    // Uses the default zone, not the locale-based calendar zone used by getTimeZoneOffset.
    TimeZone zone = TimeZone.getDefault();
    Logger.logInfo("com.fenmezo.platform.APIAgent", "Timezone id :" + zone.getID());
    return zone.getID();
  }

  public boolean hasNetworkCapability(NetworkCapabilities capabilities, EnumNetworkTypes types) {
    boolean hasCapability;
    boolean isNotSuspended;
    try {
      if (capabilities == null) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "Returning hasNetworkCapability is null");
        return false;
      }
      Logger.logInfo("com.fenmezo.platform.APIAgent", "hasNetworkCapability: networkType: " + types);
      // Any type not listed, including Wi-Fi, is checked for internet capability.
      switch (types) {
        case NETWORK_TYPE_IMS:
          hasCapability = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_IMS);
          break;
        case NETWORK_TYPE_CBS:
          hasCapability = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_CBS);
          break;
        case NETWORK_TYPE_VPN:
          // VPN is detected by the absence of NOT_VPN.
          hasCapability = !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN);
          break;
        default:
          hasCapability = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
          break;
      }
      Logger.logInfo("com.fenmezo.platform.APIAgent", "hasCapability: " + hasCapability);
      // A VPN network only needs the VPN check.
      if (types == EnumNetworkTypes.NETWORK_TYPE_VPN) {
        return hasCapability;
      }
      // Every type except VPN must also not be suspended.
      isNotSuspended = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED);
      Logger.logInfo("com.fenmezo.platform.APIAgent",
        "NetworkCapabilities values: " + capabilities + " isNotSuspended: " + isNotSuspended
          + " isPrivateNetworkSupported: false");
    } catch (Exception e) {
      Logger.logInfo("com.fenmezo.platform.APIAgent", "hasNetworkCapability Exception:" + e.getMessage());
      e.printStackTrace();
      return false;
    }
    return hasCapability && isNotSuspended;
  }

  public void setWifiNetwork(Network network) {
    this.wifiNetwork = network;
  }

  public boolean isLocked;
  public final String primaryText;
  public final String secondaryText;
  public final String infoText;
  public Context context;
  public boolean isInitialized;
  public final int configuredValue;
  public boolean active2;
  public boolean isAvailable;
  public boolean bFlag;
  public long lastTimestamp;
  public ConcurrentHashMap valueMap;
  public int stateValue;
  public boolean isReady;
  public double measuredValue;
  public CountDownTimer btDisconnectTimer;
  public CountDownTimer countDownTimer;
  public final BroadcastReceiver broadcastReceiver;
  public String audioPath;
  public String batteryLevelText;

  public PowerManager.WakeLock partialWakeLock;
  public PowerManager.WakeLock cpuWakeLock2;

  public WifiManager.WifiLock wifiLock;
  public Network activeNetwork;
  public Network wifiNetwork;

  public BatteryIntentReceiver batteryReceiver;
  public RockerButtonLedOptionsReceiver rockerLedReceiver;

  public boolean isMonitoring;
  public boolean isWaiting;
  public Timer timer;
  public TimerTask timerTask;
  public Timer delayTimer;
  public Timer eaTimer;
  public TimerTask retryTask;
  public final int limitValue;
  public Timer periodicTimer;
  public TimerTask periodicTask;
  public MediaPlayer toneMediaPlayer;
  public final Runnable pendingRunnable;

  public void cancelInitialEmergencyLocation() {
    if (locationPlugin != null) {
      Logger.logInfo("com.fenmezo.platform.APIAgent","cancel location updates for initial emergency");
      locationPlugin.removeLocationUpdates();
      // Clearing the field makes repeated calls do nothing.
      locationPlugin = null;
    }

  }

  public void saveAppVersion() {
    if (context != null) {
      SharedPreferences sharedPref = ObscuredSharedPreferences
        .getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
      SharedPreferences.Editor editor = sharedPref.edit();
      // Stored as a float, so readers must use getFloat for this key; getString on it throws
      // ClassCastException.
      editor.putFloat("application.version.name", getAppVersion2());
      editor.apply();
    }
  }

  public String getTimeZoneHour() {
    return getSoundPath();
  }

  public void registerForTalkBackChanges() {
    Logger.logInfo("com.fenmezo.platform.APIAgent","registerForTalkBackChanges");
    AccessibilityManager accessibilityManager =
      (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    // Each call registers one more listener; nothing here removes it.
    accessibilityManager.addAccessibilityStateChangeListener(
      new AccessibilityManager.AccessibilityStateChangeListener() {

        @Override
        public void onAccessibilityStateChanged(boolean enabled) {

          Logger.logInfo("com.fenmezo.platform.APIAgent","onAccessibilityStateChanged " + enabled);
          if (enabled) {
            UIController.getInstance().getGenericCallbackReceiver().setTalkBackEnabled(true);
          } else {
            UIController.getInstance().getGenericCallbackReceiver().setTalkBackEnabled(false);
          }
        }
      });
  }

  public Network getActiveNetwork() {
    return activeNetwork;
  }

  public boolean hasCameraFeature() {
    // Requires a non-null context.
    return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
  }

  public void handleEmergencyState() {
    try {
      // A tone plays only when tones are not suppressed, no GSM call is active, and the network is
      // down or the UI state is not 2; otherwise the skip handler runs.
      if (!GlobalSettingsAgent.isToneSuppressed && !POCMisc.getInstance().isDeviceOnGsmCall()
          && (!DroidApiManager.getInstance().isNetworkUp()
          || UIEventStateMachine.getInstance().getState() != 2)) {
        SettingsMgr.getInstance().getCurrentNetworkTone2();
        if (GlobalSettingsAgent.useInCallTones) {

          DroidApiManager.getInstance().playInCallTones(4L);
        } else {

          DroidApiManager.getInstance().playToneWithoutVibration(22L);
        }
      } else {

        onEmergencyToneSkipped();
      }
    } catch (Exception e) {
      Logger.logError("com.fenmezo.platform.APIAgent","Error!",e);
    }
  }

  public void unregisterRockerButtonLedReceiver() {
    try {
      if (AppInitMgr.initialized) {
        Logger.logInfo("com.fenmezo.platform.APIAgent","----Entering unregister RockerButtonLedOptionsReceiver()---");
        if (rockerLedReceiver != null && context != null) {
          Logger.logInfo("com.fenmezo.platform.APIAgent", " UnRegistering RockerButtonLedOptionsReceiver.");
          // Throws if the receiver is not registered; the catch covers that, and nulling the field
          // makes later calls do nothing.
          context.unregisterReceiver(rockerLedReceiver);
          rockerLedReceiver = null;
          Logger.logInfo("com.fenmezo.platform.APIAgent","----Exiting unregister RockerButtonLedOptionsReceiver()---");
        }
      }
    } catch (Exception e) {
      Logger.logInfo("com.fenmezo.platform.APIAgent","----Exception while  unregisterRockerButtonLedOptions()---");
    }

  }

  public void stopUILocationListening(LocationPlugin mLocationPlugin) {
    Logger.logInfo("com.fenmezo.platform.APIAgent","Entering stopUILocationListening");
    if (mLocationPlugin != null) {
      mLocationPlugin.unRegisterLocationListener();
    }
  }

  /**
   * Validates whether the IMSI has changed by comparing the locally stored IMSI
   * with the current IMSI obtained from the platform. If a change is detected
   * on an activated client, the new IMSI is stored in SharedPreferences.
   *@return returns {@code true} if the IMSI has changed and the new value is stored;
   *         returns {@code false} otherwise.
   */
  public boolean hasImsiChanged() {
    // Order matters here: each early return assumes the checks above it already failed, and only
    // the last path writes the new value and clears activation.
    try {
      // SIM switching is handled by MultiSimManager. so ignore IMSI validation here.
      final MultiSimManager multiSimManager = MultiSimManager.getInstance();
      if (multiSimManager.isDualSimFeatureEnabled() && multiSimManager.isPrimarySimMarked()) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "hasIMSIChangeDetected: SIM swap is handled by MultiSimManager.");
        return false;
      }

      final SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(
          this.getContext2(), this.getContext2().getPackageName() + "_preferences_new");

      // Null stored and platform values both become "" so the equals checks below never throw.
      String localImsi = preferences.getString("imsi", "");
      if (localImsi == null) {
        localImsi = "";
      }
      Logger.logInfo("com.fenmezo.platform.APIAgent", "hasIMSIChangeDetected: IMSI from local prefs = " + localImsi);

      String platformImsi = DroidApiManager.getInstance().getNetworkName();
      if (platformImsi == null) {
        platformImsi = "";
      }
      Logger.logInfo("com.fenmezo.platform.APIAgent", "hasIMSIChangeDetected: IMSI from platform = " + platformImsi);

      boolean isActivated = GlobalSettingsAgent.getInstance().isActivated();
      int serviceState = DroidApiManager.getInstance().getSignalLevel();
      Logger.logInfo("com.fenmezo.platform.APIAgent", "hasIMSIChangeDetected: isActivated = " + isActivated + ", serviceState = " + serviceState);
      // This only logs; the decision is made by the checks that follow.
      if (localImsi.equals(platformImsi)) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "hasIMSIChangeDetected: IMSI values are same.");
      }
      // Skip IMSI validation during an active call while the client is activated.
      if (DroidApiManager.getInstance().isCallTypeActive(4) && isActivated) {
        return false;
      }
      //if IMSI values are same and service is in service, no change in imsi.
      if (localImsi.equals(platformImsi) && serviceState == 0) {
        return false;
      }
      //if client is activated and the IMSI is unknown or unchanged, we can avoid imsi check.
      if ((platformImsi.isEmpty() || localImsi.equals(platformImsi)) && serviceState != 0 && isActivated) {
        return false;
      }
      // Activated over Wi-Fi: Update the IMSI but return false (no change), do not make true so that client can reactivate when network is up
      if (localImsi.equals("") && isActivated) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "hasIMSIChangeDetected: Activated over Wi-Fi. Updating stored IMSI and ignoring change.");
        preferences.edit().putString("imsi", platformImsi).apply();
        return false;
      }
      //if client is not activated, we can skip imsi change validation,no need to display as an error.
      if (!isActivated) {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "hasIMSIChangeDetected: Client is not activated.");
        return false;
      }
      Logger.logInfo("com.fenmezo.platform.APIAgent", "hasIMSIChangeDetected: IMSI change detected.");
      // Reached with an empty platform value if service state is 0 and the stored value is not
      // empty; then "" is stored and true returned.
      preferences.edit().putString("imsi", platformImsi).apply();
      GlobalSettingsAgent.getInstance().updateActivationState(false);
      return true;
    } catch (Exception e) {
      Logger.logError("com.fenmezo.platform.APIAgent","hasIMSIChangeDetected: Exception while validating IMSI change: " + e);
      return false;
    }
  }

  public void setAlarmForEmergencyAlert(long deadline) {
    Logger.logInfo("com.fenmezo.platform.APIAgent","----- setAlarmForEmergencyAlert called timeInMillisecond :- " + deadline);
    // In this branch the AppAlarmMgr timer always uses 300000 ms whatever the deadline; only the
    // AlarmManager alarm uses the deadline.
    if (PoCMacro.useAlarmManager) {
      AppAlarmMgr.getInstance().setAlarmOrTimer(context, 300000L,
        23L, EnumForTimers.ENUM_TIMER_FROM_PLT);
      Logger.logInfo("com.fenmezo.platform.APIAgent","----- Called setAlarmorTimer for-----23");
      Intent intent = new Intent(context, EmergencyAlertAlarmReceiver.class);
      intent.setAction("emergencyalert.alarm.receive");
      AlarmManager alarmManager = (AlarmManager) context.getSystemService(
        Context.ALARM_SERVICE);
      // Same request code and an equal intent give back the same PendingIntent, so a new call
      // replaces the previous alarm instead of adding one.
      PendingIntent pendIntent = PendingIntent.getBroadcast(context, 0, intent,
        PendingIntent.FLAG_MUTABLE);
      long when = SystemClock.elapsedRealtime() + deadline;
      // Elapsed realtime with wakeup fires even while the device sleeps and is not moved by
      // wall-clock changes.
      alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, when, pendIntent);
    } else {
      // Existing emergency alert timers are cancelled first so only one task is pending; the
      // deadline is a delay in milliseconds from now.
      cancelEATimers();
      eaTimer = new Timer();
      retryTask = new EmergenceyAlertTimerTask();
      eaTimer.schedule(retryTask, deadline);
      Logger.logInfo("com.fenmezo.platform.APIAgent","-----mEmergencyAlertTimer scheduled for :- " + deadline);

    }
  }

  public String getDeviceModel() {
    return Build.MODEL;
  }

  /**
   * Release the CPU wake lock
   */
  public void releaseCpuWakeLock() {
    if (cpuWakeLock2 != null) {
      // Releasing a wake lock that is not held throws, so the check is needed.
      if (cpuWakeLock2.isHeld()) {
        cpuWakeLock2.release();
        Logger.logInfo("com.fenmezo.platform.APIAgent","sq80x pm wake lock stopped");
      } else {
        Logger.logInfo("com.fenmezo.platform.APIAgent","sq80x pm wake lock already stopped");
      }
    } else {
      Logger.logInfo("com.fenmezo.platform.APIAgent","sq80x pm wake lock not initialized so not stopping");
    }
  }

  public int getCellSignalLevelOr99() {
    // Same as getCellSignalLevel2 but with 99 as the no-reading value.
    int cellSignalLevel = 99;
    try {
      SignalStrength signalStrength = mTelephonyManager.getSignalStrength();
      if (signalStrength != null) {
        cellSignalLevel = signalStrength.getLevel();
        Logger.logInfo("com.fenmezo.platform.APIAgent","getCellSignalLevel signalStrength.getLevel =" + cellSignalLevel);
        if (cellSignalLevel > 4 && cellSignalLevel!=99) {
          cellSignalLevel = 4;
          Logger.logInfo("com.fenmezo.platform.APIAgent","getCellSignalLevel signalStrength.getLevel inside loop =" + cellSignalLevel);
        }
      } else {
        Logger.logInfo("com.fenmezo.platform.APIAgent","getCellSignalLevel signalStrength is NULL");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    Logger.logAlaSignalIfEnabled(Logger.tagCplt, "com.fenmezo.platform.APIAgent", Logger.tagPlt,"CELLULAR SIGNAL STRENGTH = " + cellSignalLevel);

    return cellSignalLevel;
  }

  public String getClipBoardText2() {
    Logger.logInfo("com.fenmezo.platform.APIAgent","Entering getClipBoardText() ");

    Context context = DroidApiManager.getAppContext();
    if (context == null) {
      Logger.logError("com.fenmezo.platform.APIAgent","Context is null");
      return "";
    }

    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    if (clipboard == null) {
      Logger.logError("com.fenmezo.platform.APIAgent","ClipboardManager is null");
      return "";
    }

    // On Android 10 and later this is null unless the app has focus, which also gives "".
    ClipData clipboardData = clipboard.getPrimaryClip();
    if (clipboardData == null || clipboardData.getItemCount() <= 0) {
      Logger.logInfo("com.fenmezo.platform.APIAgent","Clipboard is empty or null");
      return "";
    }

    // Only the first item is read; items without text give "".
    CharSequence itemText = clipboardData.getItemAt(0).getText();
    String clipBoardText = itemText != null ? itemText.toString() : null;
    if (clipBoardText == null) {
      Logger.logInfo("com.fenmezo.platform.APIAgent","Clipboard item text is null");
      return "";
    }

    return clipBoardText;
  }

  public void notifySecondaryDisplay(String msg) {

    Logger.logInfo("com.fenmezo.platform.APIAgent"," Pending  Alert Notifying to sub-lcd " + CustomLogPrinter.formatTag("Tag Name", msg));
    // Starting at 0 means the flag below is set even when the display is disabled or no observer
    // exists; only a negative status keeps it unset.
    int status = 0;

    if (!PoCMacro.secondaryDisplayDisabled && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
      ISecondaryDisplayNotificationMgrObserver secondaryDisplayNotificationMgrObserver =
        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver();
      secondaryDisplayNotificationMgrObserver.onNoticeError(msg);
      secondaryDisplayNotificationMgrObserver.onNoticeTapped("");
      secondaryDisplayNotificationMgrObserver.setNoticeText("");
      secondaryDisplayNotificationMgrObserver.showNoticeFooter("");
      secondaryDisplayNotificationMgrObserver.onNoticeUpdate("");
      status = secondaryDisplayNotificationMgrObserver.getNoticeStatus(2);
    }

    if (status > -1) {
      GlobalSettingsAgent.pendingAlertNotified = true;
    }

  }

  /**
   * Releases the wifi wake lock
   */
  public void releaseWifiWakeLock() {
    try {
      if (null != wifiLock) {
        Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagSystemAlert,"WiFi Wake Lock Status before releasing = " + wifiLock.isHeld());
        // bFlag gates the release and is cleared afterwards, so a second call only logs.
        if (bFlag) {

          if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
          }
          Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagSystemAlert,"returned releaseWiFiWakeLock() with status = " + wifiLock.isHeld());
          bFlag = false;
        } else {
          Logger.logInfo("com.fenmezo.platform.APIAgent","----------------Lock already Released---------------");
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Returns the home SID, either from the stored preferences or from the CDMA cell location.
   */
  public String getHomeSid() {
    // Stays "000" when the location is unavailable, not CDMA, or the SID is unknown (-1).
    String homeSID = "000";
    if (GlobalSettingsAgent.getInstance().useStoredHomeSid()) {
      if (context != null) {
        SharedPreferences mEncryptedPreferences = ObscuredSharedPreferences
          .getEncryptedPreferences(context,
            context.getPackageName() + "_preferences_new");
        if (mEncryptedPreferences != null) {
          try {
            // If the key is missing this returns "", which is not turned into "000" below.
            homeSID = mEncryptedPreferences.getString("home.sid", "");
          } catch (Exception e) {
            homeSID = "000";
            Logger.logInfo("com.fenmezo.platform.APIAgent","Exception in getHomeSID while fetching from shared preferences: " + e.getMessage());
          }
        }
      }
    } else {
      try {
        if (getPhoneType() == 2) {

          Logger.logInfo("com.fenmezo.platform.APIAgent","--------------CDMA Device -----------");
          // This only logs; without permission getCellLocation throws a SecurityException, which
          // the catch below handles.
          if (ContextCompat.checkSelfPermission(this.context,
            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(this.context,
            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.logInfo("com.fenmezo.platform.APIAgent","----- getHomeSID() >> Location Permission disabled. ----");
          }

          CellLocation cellLocation = mTelephonyManager.getCellLocation();
          if (cellLocation != null) {
            // A cell location of another type throws ClassCastException here, which is caught and
            // leaves "000".
            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
            int sid = cdmaCellLocation.getSystemId();
            if (sid != -1) {
              homeSID = String.valueOf(sid);
            }
          }
        }

      } catch (Exception e) {
        Logger.logInfo("com.fenmezo.platform.APIAgent","------- getHomeSID Exception thrown = " + e.getMessage());
        e.printStackTrace();
      }
    }

    // A SID of "0" is reported as "000", so callers never see "0".
    if (homeSID.equals("0")) {
      homeSID = "000";
    }
    Logger.logInfo("com.fenmezo.platform.APIAgent","--------------getHomeSID-----------" + homeSID);
    return homeSID;
  }

  public boolean isEmergencyRunning() {
    return active2;
  }

  public String getAppVersion() {
    if (context != null) {
      return context.getResources().getString(R.string.app_version);
    }
    return "";
  }

  /**
   * Runs on the Timer thread, not the main thread; the private constructor means only this class
   * creates it.
   */
  public class EmergenceyAlertTimerTask extends TimerTask {
    private EmergenceyAlertTimerTask() {}

    @Override
    public void run() {
      Logger.logInfo("com.fenmezo.platform.APIAgent","--- On EmergenceyAlertTimerTask Expired calling onEmergencyAlertTimerElapsed() ---");
      manageWakeLock2(0);
      // The count is raised before the handler runs, so it includes a run whose handler throws.
      GlobalSettingsAgent.getInstance().emergencyAlertTimerElapsedCount += 1L;
      onEmergencyAlertTimerElapsed();
    }
  }
}
