package com.fenmezo.platform;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import com.sylenor.apis.ISecondaryDisplayNotificationMgrObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.apis.ReadResourceFromThirdParty;
import com.sylenor.enums.EnumForTimers;
import com.sylenor.enums.EnumPTXContextTypes;
import com.kn.jni.KN_EMERGENCY_ALERT_TYPE;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.EnumBearerType;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.ui.R;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.dataholder.PoCAlert;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.AwsDmReceiver;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.test.doze.AppAlarmMgr;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ExecutorService;

/**
 * Platform API agent used by the application.
 */
public class APIAgent {
    private static final String CLASS_NAME = "com.fenmezo.platform.APIAgent";

    public static Activity currentActivity = null;
    public static boolean isMediaPlayerPlaying = false;
    public static boolean staticStateFlag = false;
    public static boolean staticModeFlag = false;
    public static boolean uiTimer1016Running = false;
    // Used to set, reset and manage multiple UI timers, keyed by timer id
    public static final Map uiTimerMap = new HashMap<>();
    public long savedTime;
    public Handler locationUpdateHandler;
    public final String primaryString;
    public final String secondaryString;
    public final String tertiaryString;
    public Context context;
    public DroidEventListener eventListener;
    public TelephonyManager telephonyManager;
    public boolean callActive;
    public boolean busyToneEnabled;
    public LollipopNetworkCallback lollipopNetworkCallback;
    public AwsDmReceiver ledKeyBoardSelectReceiver;
    public PowerManager.WakeLock partialWakeLock;
    public LocationPlugin locationPlugin;
    public Map valueMap;
    public boolean stateFlag;
    public boolean satelliteMode;
    public Network currentNetwork;
    public Vector eventQueue;
    public ExecutorService executorService;
    public int stateCode;
    public Handler callbackHandler;
    // Used for Repeatable Timer
    public Timer repeatTimer;
    public TimerTask alarmTimerTask;
    public BroadcastReceiver broadcastReceiver;
    public TimerTask scheduledTask;

    /**
     * Runs on the Timer's own background thread, not the main thread.
     */
    public class AlertRepeatTask extends TimerTask {
        @Override
        public void run() {
            Logger.logInfo(CLASS_NAME, "-------------On onToneRepeateTimerExpired------------");
            APIAgent.this.onToneRepeatTimerExpired();
        }
    }

    public void unregisterLedKeyBoardSelectReceiver() {
        try {
            if (AppInitMgr.isLedKeyboardSupported) {
                Logger.logInfo(CLASS_NAME, "----Entering unregisterLedKeyBoardSelectReceiver()---");
                // The receiver is nulled after unregistering, so a second call does not unregister
                // it twice. Any exception is swallowed.
                if (ledKeyBoardSelectReceiver != null && context != null) {
                    Logger.logInfo(CLASS_NAME, " UnRegistering LedKeyBoardSelectReceiver.");
                    context.unregisterReceiver(ledKeyBoardSelectReceiver);
                    ledKeyBoardSelectReceiver = null;
                    Logger.logInfo(CLASS_NAME, "----Exiting unregister LedKeyBoardSelectReceiver()---");
                }
            }
        } catch (Exception e) {
            Logger.logInfo(CLASS_NAME, "----Exception while  unregisterLedKeyBoardSelectReceiver()---");
        }
    }

    public void sendAlertToSubLCDDashboard(EnumPTXContextTypes contextType, String alertText, String contextText) {
        int noticeStatus = 0;
        Logger.logInfo(CLASS_NAME, "Alert Notifying to sub-lcd ");
        ISecondaryDisplayNotificationMgrObserver mAlertImpl = null;
        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null)
            mAlertImpl = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver();

        if (contextType != null) {
            if (!PoCMacro.isSubLcdDisabled && mAlertImpl != null) {
                mAlertImpl.onNoticeContext(contextType, contextText);
            }
            if (!PoCMacro.isSubLcdDisabled && mAlertImpl != null) {
                // The notice text, footer and update are cleared to empty after the tapped text is
                // set.
                mAlertImpl.onNoticeTapped(alertText);
                mAlertImpl.setNoticeText("");
                mAlertImpl.showNoticeFooter("");
                mAlertImpl.onNoticeUpdate("");
                noticeStatus = mAlertImpl.getNoticeStatus(2);
            }
            // As in notifyEmergencyAlert, the initial 0 passes this check even when the observer
            // was never called.
            if (noticeStatus > -1) {
                GlobalSettingsAgent.noticeDisplayed = true;
            }
        }
    }

    public void resetUITimer(long timerId, EnumForTimers timerType) {
        Map timers = uiTimerMap;
        TimerTask timerTask = (TimerTask) timers.get(timerId);
        if (timerTask != null) {
            Logger.logInfo(CLASS_NAME, "resetUITimer() Entry, Cancelling the UITimers for ID:== " + timerId);
            timerTask.cancel();
            // The lookup above boxes the long id to a Long, so keys must be stored as Long; an
            // Integer key with the same value would never match here or in remove.
            timers.remove(Long.valueOf(timerId));
            // Cleared together with the map entry so the 1016 running flag never reports a timer
            // that was just cancelled.
            if (timerId == 1016L) {
                uiTimer1016Running = false;
            }
        }
        // A new timer is started even when no timer existed for this id, so reset also serves as a
        // first start.
        startUITimer(timerId, timerType);
    }

    public void releaseWakeLock() {
        Logger.logInfo(CLASS_NAME, "----------------releasePartialWakeLock)---------------");
        // WakeLock.release throws if the lock is not held, hence the isHeld check.
        if (partialWakeLock != null && partialWakeLock.isHeld()) {
            partialWakeLock.release();
        }

        if (partialWakeLock != null) {
            Logger.logInfo(CLASS_NAME, "----------------Lock mWakeLock.isHeld()---------------" + partialWakeLock.isHeld());
        }
    }

    public void setRepeatingAlarmNetworkLoss(int seconds) {
        try {
            Logger.logInfo(CLASS_NAME, "setRepeatingAlarmNetworkLoss() Start");
            if (PoCMacro.useAlarmManagerTimers) {
                Logger.logInfo(CLASS_NAME, "---Calling setRepeatingAlarmNetworkLoss() for timer id ---679914");
                // seconds * 1000 is int arithmetic, so seconds must stay at or below 2,147,483 to
                // fit. For example, 30 gives 30000 ms.
                AppAlarmMgr.getInstance().setRepeatingAlarm(context, seconds * 1000, 679914L,
                        EnumForTimers.ENUM_TIMER_FROM_PLT);
                // The alarm-manager path returns here, so it never also creates a java.util.Timer.
                return;
            }
            Logger.logInfo(CLASS_NAME, "---setRepeatingAlarmNetworkLoss () called with Timer---");
            // The previous Timer is stopped before its reference is overwritten, so only one
            // network-loss task stays pending.
            stopRepeatingTimer();
            repeatTimer = new Timer();
            AlertRepeatTask task = new AlertRepeatTask();
            alarmTimerTask = task;
            // Timer.schedule with a single delay runs the task once, after seconds * 1000 ms.
            repeatTimer.schedule(task, seconds * 1000);
        } catch (Exception e) {
            Logger.logInfo(CLASS_NAME, "setRepeatingAlarmNetworkLoss () Error!", e.toString());
        }
    }

    public String getLocationInfo() {
        Logger.logInfo(CLASS_NAME, "--------- Entering getLocationInfo :- ");
        return LocationReporting.LocationReportingHelper.getInstance().getLocationInfo();
    }

    public void stopLocationUpdateTimer() {
        try {
            Logger.logInfo(CLASS_NAME, "--------- stopLocationUpdateTimer :- ");
            Handler handler = locationUpdateHandler;
            if (handler != null) {
                // The stop is handled on the handler's looper, so the timer may still be running
                // when this returns.
                handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyEmergencyAlert(KN_EMERGENCY_ALERT_TYPE ealertId) {
        // While an emergency is active, no pending emergency alert text replaces what the sub-LCD
        // shows.
        if (EmrgCallsManager.emrgState) {
            Logger.logInfo(CLASS_NAME, "Not displaying any other msg to sub lcd since emergency is active");
            return;
        }

        Logger.logInfo(CLASS_NAME, " Pending emergency Alert Notifying to sub-lcd ");
        PoCAlert pocAlert = PoCAlertQueue.getInstance().getLastAlert();

        if (pocAlert == null) {
            return;
        }

        // The sub-LCD notice is only shown for the other play modes.
        if (SettingsMgr.getInstance().getEmergencyTonePlayMode() == 1 //tone
                || SettingsMgr.getInstance().getEmergencyTonePlayMode() == 3) { //none
            Logger.logInfo(CLASS_NAME, "Emergency state is Either tone / none");
            return;
        }

        ISecondaryDisplayNotificationMgrObserver mAlertImpl = null;
        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null)
            mAlertImpl = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver();

        int noticeStatus = 0;
        if (mAlertImpl != null && !PoCMacro.isSubLcdDisabled) {
            switch (ealertId) {
                case KN_EA_TYPE_EMERGENCY_START:
                    mAlertImpl.onNoticeError(ReadResourceFromThirdParty.getInstance().getStringByKey("str_emerg_declared"));
                    mAlertImpl.onNoticeTapped(pocAlert.getName());
                    break;

                case KN_EA_TYPE_EMERGENCY_CANCEL:
                    mAlertImpl.onNoticeError(ReadResourceFromThirdParty.getInstance().getStringByKey("str_emerg_canceled"));
                    mAlertImpl.onNoticeTapped(pocAlert.getName());
                    break;

                case KN_EA_TYPE_REMOTE_EMERGENCY_START:
                    mAlertImpl.onNoticeError(ReadResourceFromThirdParty.getInstance().getStringByKey("str_emerg_declared"));
                    mAlertImpl.onNoticeTapped(pocAlert.getName());
                    break;

                case KN_EA_TYPE_REMOTE_EMERGENCY_CANCEL:
                    mAlertImpl.onNoticeError(ReadResourceFromThirdParty.getInstance().getStringByKey("str_emerg_canceled"));
                    mAlertImpl.onNoticeTapped(pocAlert.getName());
                    break;

                default:
                    break;
            }

            mAlertImpl.setNoticeText("");
            mAlertImpl.showNoticeFooter("");
            String errorText = ReadResourceFromThirdParty.getInstance().getStringByKey("str_system_alert_dismiss");
            mAlertImpl.onNoticeUpdate(errorText);
            noticeStatus = mAlertImpl.getNoticeStatus(2);
        }
        // noticeStatus starts at 0, so the flag is also set when no observer exists or the sub-LCD
        // is disabled.
        if (noticeStatus > -1)
            GlobalSettingsAgent.noticeDisplayed = true;
    }

    public final void sendTextMsgViaIntent(long messageId, String destinationAddr, String message) {
        try {
            Logger.logInfo(CLASS_NAME, "sendTextMsgViaIntent MessageId: " + messageId);
            Logger.logInfo(CLASS_NAME, "sendTextMsgViaIntent destinationAddr: " + destinationAddr);
            Logger.logInfo(CLASS_NAME, "sendTextMsgViaIntent message: " + message);
            // Stored before the intent is sent. The failure thread and the activation step read
            // this field, not the messageId parameter.
            GlobalSettingsAgent.pendingSmsMessageId = messageId;
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(Uri.parse(String.format("smsto: %s", destinationAddr)));
            intent.putExtra("sms_body", message);
            try {
                // With no current activity nothing is launched and nothing is thrown, so success
                // is still logged and the ACTIVATE branch still runs.
                if (getCurrentActivity() != null) {
                    // The result comes back to that activity's onActivityResult with request code
                    // 888.
                    getCurrentActivity().startActivityForResult(intent, 888);
                }
                Logger.logInfo(CLASS_NAME, "sendTextMsgViaIntent SMS sent successfully!");
            } catch (Exception e) {
                Logger.logInfo(CLASS_NAME, "Can't resolve app for ACTION_SENDTO Intent.");
                // Report the send failure asynchronously
                new Thread() {
                    @Override
                    public void run() {
                        Thread.currentThread().setName("Sms sent Failure Thread");
                        try {
                            Logger.logInfo(CLASS_NAME, "Sms Failure Start...");
                            // The failure event is posted after a one-second delay, off the
                            // calling thread.
                            Thread.sleep(1000L);
                            APIAgent.getEventListener(APIAgent.this).onEvent(18, GlobalSettingsAgent.pendingSmsMessageId);
                            Logger.logInfo(CLASS_NAME, "Sms Failure End...");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                return;
            }
            // An activation SMS overwrites the stored "imsi" with the current one. The old value
            // is logged first.
            if (message != null && message.contains("ACTIVATE")) {
                SharedPreferences preferences = ObscuredSharedPreferences.getPrefs(context,
                        context.getPackageName() + "_preferences_new");
                Logger.logInfo(CLASS_NAME, "IMSI from Local Prefs = " + preferences.getString("imsi", ""));
                preferences.edit().putString("imsi", getImsi()).apply();
                onActivationSmsSent(GlobalSettingsAgent.pendingSmsMessageId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendBatteryStatusEvent(long batteryStatus) {
        Logger.logInfo(CLASS_NAME, "------- sendBatteryStatusEvent batteryStatus=" + batteryStatus);
        // -1 means no reading, and no event is sent for it.
        if (batteryStatus != -1L) {
            DroidEventListener listener = this.eventListener;
            if (listener != null) {
                listener.onEvent(41, batteryStatus);
                return;
            }
            Logger.logInfo(CLASS_NAME, "sendBatteryStatusEvent mEventListener is Null");
        }
    }

    public int getRoamingState() {
        TelephonyManager manager = this.telephonyManager;
        // It returns 1 only when roaming. No telephony manager counts as not roaming.
        if (manager != null && manager.isNetworkRoaming()) {
            return 1;
        }
        return 0;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public int getMaxVoiceCallVolume() {
        try {
            // "audio" is Context.AUDIO_SERVICE, and stream 0 is STREAM_VOICE_CALL. It returns 0
            // when the service or context is unavailable.
            AudioManager audioManager = (AudioManager) context.getSystemService("audio");
            if (audioManager != null) {
                return audioManager.getStreamMaxVolume(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Synchronized so concurrent calls for different bearers do not interleave their socket probes
     * and holder updates.
     */
    public synchronized void getIpAddress(EnumBearerType bearerType) {
        Logger.logInfo(CLASS_NAME, "getIpAddres for bearerType = " + bearerType);
        // index 0 holds the IPv4 address, index 1 the IPv6 address
        String[] ipAddresses = new String[2];
        try {
            DatagramSocket socketV6 = null;
            try {
                Logger.logInfo("", "Create socket to fetch IPV6 address");
                socketV6 = new DatagramSocket();
                // Binding to the default network makes the route, and so the reported local
                // address, come from that network rather than the system default.
                if (POCMisc.getInstance().getDefaultNetwork() != null) {
                    POCMisc.getInstance().getDefaultNetwork().bindSocket(socketV6);
                }
                // Connecting a UDP socket only selects the local address to use
                socketV6.connect(new InetSocketAddress("1::1", 3333));
                InetAddress localAddress = socketV6.getLocalAddress();
                if (localAddress != null && !ClientIPAddressHandler.getInstance().isValidAddress(localAddress)) {
                    ipAddresses[1] = null;
                } else {
                    String address = localAddress.toString();
                    if (address != null && address.length() > 0) {
                        ipAddresses[1] = address.substring(1);
                        Logger.logInfo(CLASS_NAME, "V6 IP:" + ipAddresses[1]);
                    }
                }
                socketV6.close();
                socketV6 = null;
            } catch (Exception e) {
                Logger.logInfo(CLASS_NAME, " Exception while creating socket for IPV6 address:-" + e.getMessage());
            } finally {
                if (socketV6 != null) {
                    try {
                        socketV6.close();
                    } catch (Exception e) {
                        Logger.logInfo(CLASS_NAME, "Exception on closing socketv6" + e.getMessage());
                    }
                }
            }

            DatagramSocket socketV4 = null;
            try {
                Logger.logInfo(CLASS_NAME, "fetching IPV4 Address");
                socketV4 = new DatagramSocket();
                if (POCMisc.getInstance().getDefaultNetwork() != null) {
                    Logger.logInfo(CLASS_NAME, "Def Nwk is not null...");
                    POCMisc.getInstance().getDefaultNetwork().bindSocket(socketV4);
                }
                socketV4.connect(new InetSocketAddress(DroidApiManager.getAppContext()
                        .getResources().getString(R.string.hostname), 4444));
                InetAddress localAddress = socketV4.getLocalAddress();
                if (localAddress != null && ClientIPAddressHandler.getInstance().isValidAddress(localAddress)) {
                    String address = localAddress.toString();
                    socketV4.close();
                    socketV4 = null;
                    if (address != null && address.length() > 0) {
                        if (bearerType == EnumBearerType.ENUM_NETWORK_BEARER_3G) {
                            String ipV4 = address.substring(1);
                            // Only on the 3G bearer are addresses inside the reserved range
                            // dropped. On Wi-Fi any address that passes isValidAddress is kept.
                            if (ClientIPAddressHandler.getInstance().isInReservedRange(ipV4,
                                    ClientIPAddressHandler.getInstance().reservedRangeStart,
                                    ClientIPAddressHandler.getInstance().reservedRangeEnd)) {
                                Logger.logInfo(CLASS_NAME, "This is reserved IPV4 address=" + ipV4);
                            } else {
                                Logger.logInfo(CLASS_NAME, "This is Not reserved IPV4 address=" + ipV4);
                                ipAddresses[0] = ipV4;
                            }
                        } else if (bearerType == EnumBearerType.ENUM_NETWORK_BEARER_WIFI) {
                            ipAddresses[0] = address.substring(1);
                        }
                        Logger.logInfo(CLASS_NAME, "V4 IP:" + ipAddresses[0]);
                    }
                }
            } catch (Exception e) {
                Logger.logInfo(CLASS_NAME, " Exception while creating socket for IPV4 address:-" + e.getMessage());
            } finally {
                if (socketV4 != null) {
                    try {
                        socketV4.close();
                    } catch (Exception e) {
                        Logger.logInfo(CLASS_NAME, "Exception on closing socketv4" + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo("", "bad case,socket or other exception" + e.getMessage().toString());
            Logger.logInfo("", "Take action on V4 LTE support" + e.getMessage().toString());
        }
        Logger.logInfo(CLASS_NAME, "getIpAddres ipAdreess[1] IPv6 = " + ipAddresses[1]);
        Logger.logInfo(CLASS_NAME, "getIpAddres ipAdreess[0] IPv4= " + ipAddresses[0]);
        Logger.logInfo(CLASS_NAME, "getIpAddres bearerType = " + bearerType);
        // Results are stored only for the 3G and Wi-Fi bearers. A slot left unset is passed on as
        // null, replacing what the holder had before.
        if (bearerType == EnumBearerType.ENUM_NETWORK_BEARER_3G) {
            PtxIpAddressHolder.getInstance().setLteIpv4Address(ipAddresses[0]);
            PtxIpAddressHolder.getInstance().setLteIpv6Address(ipAddresses[1]);
        }
        if (bearerType == EnumBearerType.ENUM_NETWORK_BEARER_WIFI) {
            PtxIpAddressHolder.getInstance().setWifiIpv4Address(ipAddresses[0]);
            PtxIpAddressHolder.getInstance().setWifiIpv6Address(ipAddresses[1]);
        }
    }

    public final void startStopMediaPlayerThread(final MediaPlayer mediaPlayer) {
        // Runs on the main thread 1100 ms after posting. A player that has already stopped is left
        // as is, and the playing flag is only cleared on the stop path.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.logInfo(CLASS_NAME, "startStopMediaPlayerThread");
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    APIAgent.isMediaPlayerPlaying = false;
                    Logger.logInfo(CLASS_NAME, "startStopMediaPlayerThread release");
                    return;
                }
                Logger.logInfo(CLASS_NAME, "startStopMediaPlayerThread else release");
            }
        }, 1100L);
    }

    public void bindProcessToDedicatedNwk() {
        Logger.logInfo(CLASS_NAME,
                "bindProcessToDedicatedNwk: isCDENeedsToBeNotified:==" + GlobalSettingsAgent.getInstance().isCDENeedsToBeNotified);
        Logger.logInfo(CLASS_NAME,
                "bindProcessToDedicatedNwk: isPTTTrafficDedicated:==" + GlobalSettingsAgent.getInstance().isPTTTrafficDedicated);
        if (GlobalSettingsAgent.getInstance().isCDENeedsToBeNotified) {
            // This reduces to "secondary network not active or not enabled", because the third
            // clause is covered by the first. So the process binds to the dedicated network unless
            // the secondary network is both enabled and active.
            if (GlobalSettingsAgent.getInstance().isPTTTrafficDedicated && getDedicatedNetwork() != null
                    && (!isSecondaryNetworkActive() || !GlobalSettingsAgent.getInstance().isSecondaryNetworkEnabled()
                    || GlobalSettingsAgent.getInstance().isSecondaryNetworkEnabled() && !isSecondaryNetworkActive())) {
                // bindProcessToNetwork needs API level 23 or later. Its boolean result is only
                // logged, so a failed bind is not acted on.
                Logger.logInfo(CLASS_NAME,
                        "--------------setProcessDefaultNetwork Android M api used --"
                        + ((ConnectivityManager) getInstance().getContext().getSystemService("connectivity"))
                                .bindProcessToNetwork(getDedicatedNetwork()));
            }
        }
    }

    public void updateSatelliteMode(boolean satelliteModeValue) {
        Logger.logInfo(CLASS_NAME, "Entering updateSatelliteMode() previous state : " + satelliteMode
                + " updated value: " + satelliteModeValue);

        // Both notifications run before the field is updated, so any code they reach that reads
        // satelliteMode still sees the previous state.
        UIController.getInstance().notifyServiceState(satelliteModeValue);

        notifyNetworkDownForSatellite(satelliteModeValue);

        //Updating the current status for Satellite Mode
        this.satelliteMode = satelliteModeValue;

        Logger.logInfo(CLASS_NAME, "----Exiting updateSatelliteMode()----");
    }
}
