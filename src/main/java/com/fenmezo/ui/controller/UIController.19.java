package com.fenmezo.ui.controller;
import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;

import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.apis.ReadResourceFromThirdParty;
import com.sylenor.enums.EnumAlertType;
import com.sylenor.enums.EnumCallType;
import com.sylenor.receivers.GenericCallbackReceiver;
import com.sylenor.receivers.LifeCycleCBReceiver;
import com.sylenor.receivers.NetworkCallbackReceiver;
import com.kn.jni.KN_EMERGENCY_ALERT_TYPE;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IEngineObserver;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.kap.accesory.interfaces.EnumEventRequests;
import com.fenmezo.kap.accesory.interfaces.ITransportManager;
import com.fenmezo.multiapk.PlatformInterface;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.EnumBluetoothHeadsetState;
import com.fenmezo.ui.dataholder.EmergecyAlert;
import com.fenmezo.ui.dataholder.PoCAlert;
import com.fenmezo.ui.dataholder.StatusMessageAlert;
import com.fenmezo.ui.interfaces.IPocAlertReceiver;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.PtxEventStateMachine;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives engine alerts and routes them to tone, vibration, the alert receiver, the pending
 * queue, system notifications and the sub LCD.
 */
public class UIController implements IEngineObserver
{
    public Object lock;

    public Context mContext;

    /**
     * When null, alerts are queued in PoCAlertQueue instead of delivered.
     */
    public IPocAlertReceiver mAlertReceiver;

    public JSONArray cachedArrayList;

    public Timer mStopTimer;

    /**
     * Must be set before a missed-call alert takes the Bluetooth delay path.
     */
    public Handler uiHandler;

    /**
     * Posted through uiHandler to defer the missed-call handling while a Bluetooth headset is
     * connected. It must not be null when that path runs.
     */
    public final Runnable timeoutRunnable;

    public PowerManager.WakeLock mWakeLock;

    public PowerManager.WakeLock mOsmPartialWakeLock;

    public LifeCycleCBReceiver mLifeCycleCBReceiver;

    public GenericCallbackReceiver mGenericCallbackReceiver;

    public NetworkCallbackReceiver mNetworkCallbackReceiver;

    /**
     * Synchronized, so alerts are handled one at a time. The 500 ms sleeps in the missed-call
     * branches hold this monitor, so each queued alert waits for the one before it. Any exception,
     * including an interrupted sleep or a failed cast, ends handling of that alert after the stack
     * trace is printed.
     */
    @Override
    public synchronized void onAlert(final PoCAlert aAlert)
    {

        try
        {
            // JSON mode returns before the overlay check and before all tone, queue and
            // notification handling. Alert types not listed below, such as MCVIDEO, still deliver
            // an empty JSON object.
            if(PoCMacro.isJsonAlertMode){

                JSONObject jsonObj=new JSONObject();
                if(EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT.equals(aAlert.getAlertType()) || EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED.equals(aAlert.getAlertType()))
                {

                    jsonObj.put("teluri", aAlert.getTelUri());
                    jsonObj.put("name", aAlert.getName());
                    jsonObj.put("displayName", aAlert.getDisplayName());
                    jsonObj.put("alertType", aAlert.getAlertType().getValue());
                    jsonObj.put("callType", aAlert.getCallType().getValue());
                    jsonObj.put("timeStamp", aAlert.getTimeStamp());

                }
                else if(EnumAlertType.ENUM_ALERT_TYPE_EMERGENCY.equals(aAlert.getAlertType()))
                {

                    // The cast relies on emergency alerts always being EmergecyAlert instances.
                    // Any other instance throws here, and the outer catch ends handling.
                    EmergecyAlert  emergAlert=(EmergecyAlert)aAlert;
                    jsonObj.put("teluri", emergAlert.getTelUri());
                    jsonObj.put("name", emergAlert.getName());
                    jsonObj.put("displayName", emergAlert.getDisplayName());
                    jsonObj.put("alertType", emergAlert.getAlertType().getValue());
                    jsonObj.put("callType", emergAlert.getCallType().getValue());
                    jsonObj.put("timeStamp", emergAlert.getTimeStamp());
                    jsonObj.put("emrgAlertType", emergAlert.getEmrgAlertType());
                    jsonObj.put("emrgStartReason", emergAlert.getEmrgStartReason());
                    jsonObj.put("emrgCancelReason", emergAlert.getEmrgCancelReason());
                    jsonObj.put("targetType", emergAlert.getTargetType());
                    jsonObj.put("targetId", emergAlert.getTargetId());
                }else if(EnumAlertType.ENUM_ALERT_TYPE_SM.equals(aAlert.getAlertType())){

                    // Status message alerts carry only the data field, with no URI, name or type.
                    StatusMessageAlert msgAlert=(StatusMessageAlert)aAlert;
                    jsonObj.put("data", msgAlert.getData());
                }

                Logger.logEvent(Logger.EVENT_LEVEL,Logger.EVENT_CATEGORY,Logger.EVENT_TAG, "displayPocAlert");
                getAlertCallbackListener().onPocAlert(jsonObj);
                return;
            }
            // This is refreshed on every non-JSON alert, so it reflects the overlay permission at
            // the time the latest alert arrived.
            PoCMacro.isOverlayPermissionMissing = !Settings.canDrawOverlays(DroidApiManager.getAppContext());



            // In this branch alerts are only queued and shown as notifications, with no tone and
            // no receiver call. Emergency and status message alerts get neither. The accessory IPA
            // event below is sent even when IPA notifications are disabled.
            if (DeviceSpecificConfiguration.isUserProfileSwitchSupported() && !POCMisc.getInstance().isAutoSubscribeFlag())
            {
                if (aAlert.getAlertType() == EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT)
                {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController",
                            "Acme Accessory Cmd Receiver:ENUM_INSTANT_PERSONAL_ALERT --- ENUM_EVENT_IPA_RECEIVED_REQ ");
                    ((ITransportManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_TRANSPORT_INTERFACE))
                            .sendEventRequest(EnumEventRequests.ENUM_EVENT_IPA_RECEIVED_REQ);

                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "Acme Accessory Cmd Receiver: "
                            + "EnumEventRequests " + EnumEventRequests.ENUM_EVENT_IPA_RECEIVED_REQ);
                }

                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- In Force SYNC Add to Queue Only -----");

                // && binds tighter than ||, so each alert type is paired with its own setting.
                // MCVIDEO alerts use the missed-call setting.
                if (aAlert.getAlertType() == EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT && GlobalSettingsAgent.getInstance().isIpaNotificationEnabled(mContext)
                        || (aAlert.getAlertType() == EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED && GlobalSettingsAgent.getInstance().isMissedCallNotificationEnabled(mContext))
                        || (aAlert.getAlertType() == EnumAlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO && GlobalSettingsAgent.getInstance().isMissedCallNotificationEnabled(mContext))
                        )
                {
                    PoCAlertQueue.getInstance().addAlertToQueue(aAlert);
                    if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver()!=null)
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showAlertNotification(mContext,aAlert.getTelUri(),aAlert.getName(), aAlert.getAlertType(),true, aAlert.getCallType());
                }
            }
            else if ((UIEventStateMachine.getInstance().getAppState() == 2) || (UIEventStateMachine.getInstance().getAppState() == 5))
            {
                switch (aAlert.getAlertType())
                {
                    case ENUM_CALL_ALERT_TYPE_MISSED:
                    {
                        // Mode 3 does nothing for the alert: no tone, queue, receiver call or
                        // notification.
                        if (SettingsMgr.getInstance().getMcaTonePlayMode() == 3)
                        {
                        }

                        else
                        {
                            POCMisc.getInstance().setTonePlayed(false);
                            // The tone-played flag stays false during this wait. An interrupt here
                            // is caught by the outer catch and the alert is abandoned.
                            Thread.sleep(500);

                            if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD)
                                    || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS))
                            {
                                // With an MCData feature bit set and messaging type 2, missed
                                // calls are dropped silently and marked as tone played. The
                                // alert-type test is always true inside this case.
                                if ((GlobalSettingsAgent.mcDataMessagingType == 2)
                                        && (aAlert.getAlertType() == EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED))
                                {
                                    POCMisc.getInstance().setTonePlayed(true);
                                    return;
                                }
                            }
                            String mDisplName = aAlert.getDisplayName();

                            // The fallback name is used only for pre-arranged group call
                            // notifications and the log. Other call types show the raw name.
                            if (mDisplName == null)
                            {
                                mDisplName = aAlert.getName();
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "----------Display Name is " + aAlert.getName() + "----------");
                            }
                            if (GlobalSettingsAgent.getInstance().isMissedCallNotificationEnabled(mContext) == true)
                            {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController",
                                        "-- Recvd Missed Call --- URI = " + aAlert.getTelUri() + " Name = " + CustomLogPrinter.formatSensitive("Tag Name", aAlert.getName()) + " DisplayName = "
                                                + CustomLogPrinter.formatSensitive("Tag Name", mDisplName));

                                // The nested isActiveCall() test reduces to "active call and no
                                // ambient call", so a call paused by an ambient call does not
                                // count as busy. When busy, only the alert type is recorded and no
                                // tone is played. Flow still continues to the notification step
                                // below.
                                if ((POCMisc.getInstance().isActiveCall() && (POCMisc.getInstance().isActiveCall() && !POCMisc.getInstance().isAmbientCallActive2()))
                                        || POCMisc.getInstance().isDeviceOnGsmCall() || POCMisc.getInstance().isVideoCallActive() || POCMisc.getInstance().isPtxAudioRecordingStarted()
                                        || GlobalSettingsAgent.isCallBusy || (PtxEventStateMachine.getInstance().getState() == 3)
                                        || EmrgCallsManager.emrgState)
                                {

                                    POCMisc.getInstance().setAlertType(EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED.getValue());

                                }
                                else
                                {
                                    // Delay the missed call tone while a Bluetooth headset is connected
                                    EnumBluetoothHeadsetState state = DroidApiManager.getInstance().getBluetoothHeadsetState2();
                                    // This applies only when the package name matches, a headset
                                    // is connected and the delay setting is on. The runnable is
                                    // removed before it is posted, so alerts arriving within 2000
                                    // ms of each other restart one timer instead of stacking runs.
                                    // This path posts the runnable whatever the tone play mode is.
                                    if(mContext.getPackageName().equals("com.blink.ptt") && state.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)&& GlobalSettingsAgent.getInstance().isBluetoothToneDelayEnabled()) {
                                        uiHandler.removeCallbacks(timeoutRunnable);
                                        uiHandler.postDelayed(timeoutRunnable, 2000);
                                    }
                                    else{
                                    // Mode 2 skips the tone but still goes on to the receiver and
                                    // the notification.
                                    if(SettingsMgr.getInstance().getMcaTonePlayMode() != 2) {
                                    playMissedAlertTone2();
                                    }}
                                    // Mode 1 stops after the tone on the idle path, so the
                                    // receiver, the queue and the system notification are not
                                    // reached.
                                    if (SettingsMgr.getInstance().getMcaTonePlayMode() == 1)
                                    {
                                        return;
                                    }
                                    Logger.logStackTrace("UI should play the missed call tone", null);
                                }
                                // Only the busy path reaches this line in mode 1, because the idle
                                // path already returned above. For example, in mode 1 with an
                                // active call, the notification is marked pending instead of
                                // shown. In mode 1 while idle, the tone plays and nothing is
                                // marked pending.
                                if (SettingsMgr.getInstance().getMcaTonePlayMode() == 1)
                                {
                                    GlobalSettingsAgent.alertNotificationPending = true;
                                    return;
                                }

                                // Without a receiver the alert is queued for later. The system
                                // notification below is shown either way.
                                if (mAlertReceiver != null)
                                {
                                    mAlertReceiver.onAlertReceived(aAlert);

                                }
                                else
                                {
                                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- mAlertReceiver NULL Add to Queue Only -----");
                                    PoCAlertQueue.getInstance().addAlertToQueue(aAlert);
                                }

                                // Only pre-arranged group calls use the display-name fallback in
                                // the notification.
                                if (aAlert.getCallType() == EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL)
                                {
                                    if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver()!=null)
                                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showAlertNotification(mContext,aAlert.getTelUri(),mDisplName, aAlert.getAlertType(),true, aAlert.getCallType());
                                }
                                else
                                {
                                    if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver()!=null)
                                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showAlertNotification(mContext,aAlert.getTelUri(),aAlert.getName(), aAlert.getAlertType(),true, aAlert.getCallType());
                                }
                                if ((PoCMacro.isSubLcdSupported) && (GlobalSettingsAgent.isSubLcdEnabled))
                                {
                                    if (!GlobalSettingsAgent.subLcdLocked)
                                        APIAgent.getOrCreateInstance().notifyAlertReceived();
                                }
                            }
                            else
                            {
                                // Marking the tone as played means nothing is left pending for
                                // this alert.
                                POCMisc.getInstance().setTonePlayed(true);
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- Missed call Rcvd; Notification Disabled -----");
                            }
                        }
                    }
                    break; // EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED

                    // This mirrors the missed-call case with three differences. The busy test is
                    // narrower, the group check uses the video group call type, and the sub LCD is
                    // not notified during a video call.
                    case ENUM_CALL_ALERT_TYPE_MCVIDEO:
                    {
                        if (SettingsMgr.getInstance().getMcaTonePlayMode() == 3)
                        {
                        }

                        else
                        {
                            POCMisc.getInstance().setTonePlayed(false);
                            Thread.sleep(500);

                            if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD)
                                    || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS))
                            {
                                // Always true inside this case.
                                if ((GlobalSettingsAgent.mcDataMessagingType == 2)
                                        && (aAlert.getAlertType() == EnumAlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO))
                                {
                                    POCMisc.getInstance().setTonePlayed(true);
                                    return;
                                }
                            }
                            String mDisplName = aAlert.getDisplayName();

                            if (mDisplName == null)
                            {
                                mDisplName = aAlert.getName();
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "----------Display Name is " + aAlert.getName() + "----------");
                            }
                            if (GlobalSettingsAgent.getInstance().isMissedCallNotificationEnabled(mContext) == true)
                            {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController",
                                        "-- Recvd Missed Video Call --- URI = " + aAlert.getTelUri() + " Name = " + CustomLogPrinter.formatSensitive("Tag Name", aAlert.getName()) + " DisplayName = "
                                                + CustomLogPrinter.formatSensitive("Tag Name", mDisplName));

                                // Unlike missed voice calls, audio recording, call-busy and PTX
                                // state 3 do not count as busy here.
                                if ((POCMisc.getInstance().isActiveCall() && (POCMisc.getInstance().isActiveCall() && !POCMisc.getInstance().isAmbientCallActive2()))
                                        || POCMisc.getInstance().isDeviceOnGsmCall() || POCMisc.getInstance().isVideoCallActive()
                                        || EmrgCallsManager.emrgState)
                                {

                                    POCMisc.getInstance().setAlertType(EnumAlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO.getValue());

                                }
                                else
                                {
                                    // Delay the missed call tone while a Bluetooth headset is connected
                                    EnumBluetoothHeadsetState state = DroidApiManager.getInstance().getBluetoothHeadsetState2();
                                    if(mContext.getPackageName().equals("com.blink.ptt") && state.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)&& GlobalSettingsAgent.getInstance().isBluetoothToneDelayEnabled()) {
                                        uiHandler.removeCallbacks(timeoutRunnable);
                                        uiHandler.postDelayed(timeoutRunnable, 2000);
                                    }
                                    else{
                                        if(SettingsMgr.getInstance().getMcaTonePlayMode() != 2) {
                                        playMissedAlertTone2();
                                        }}

                                    if (SettingsMgr.getInstance().getMcaTonePlayMode() == 1)
                                    {
                                        return;
                                    }
                                    Logger.logStackTrace("UI should play the missed call tone", null);
                                }
                                // Reached in mode 1 only on the busy path, as in the missed-call
                                // case.
                                if (SettingsMgr.getInstance().getMcaTonePlayMode() == 1)
                                {
                                    GlobalSettingsAgent.alertNotificationPending = true;
                                    return;
                                }

                                if (mAlertReceiver != null)
                                {
                                    mAlertReceiver.onAlertReceived(aAlert);

                                }
                                else
                                {
                                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- mAlertReceiver NULL Add to Queue Only -----");
                                    PoCAlertQueue.getInstance().addAlertToQueue(aAlert);
                                }

                                if (aAlert.getCallType() == EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL)
                                {
                                    if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver()!=null)
                                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showAlertNotification(mContext,aAlert.getTelUri(),mDisplName, aAlert.getAlertType(),true, aAlert.getCallType());
                                }
                                else
                                {
                                    if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver()!=null)
                                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showAlertNotification(mContext,aAlert.getTelUri(),aAlert.getName(), aAlert.getAlertType(),true, aAlert.getCallType());
                                }
                                if ((PoCMacro.isSubLcdSupported) && (GlobalSettingsAgent.isSubLcdEnabled))
                                {
                                    if (!GlobalSettingsAgent.subLcdLocked)
                                    {
                                        if (!POCMisc.getInstance().isVideoCallActive())
                                        {
                                            APIAgent.getOrCreateInstance().notifyAlertReceived();
                                        }
                                    }
                                }
                            }
                            else
                            {
                                POCMisc.getInstance().setTonePlayed(true);
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- Missed call Rcvd; Notification Disabled -----");
                            }
                        }
                    }
                    break; // EnumAlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO

                    // smAlertMode defaults to 0. Mode 0 plays a tone and displays. Mode 1 plays a
                    // tone only, or marks the notification pending when busy. Mode 2 displays and
                    // vibrates. Mode 3 does nothing. Any other value reaches neither tone nor
                    // display.
                    case ENUM_ALERT_TYPE_SM:
                    {
                        /*******************SM Settings**************************/


                        int alertMode = SettingsMgr.getInstance().getIntSetting("smAlertMode", 0);
                        // This logs for every value other than 3, including values no branch below
                        // handles.
                        if (alertMode != 3)
                        {
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- SM Recieved and alerts are not disabled -----");

                        }

                        if (alertMode == 0 || alertMode == 1)
                        {
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- SM Recieved and attempting to play tone -----");
                            POCMisc.getInstance().setTonePlayed(false);
                            // Condition : Play tone if user is not in any call OR PTX call was paused due to ambient call.
                            if (((POCMisc.getInstance().isActiveCall() && (POCMisc.getInstance().isActiveCall() && !POCMisc.getInstance().isAmbientCallActive2()))
                                    || POCMisc.getInstance().isVideoCallActive() || POCMisc.getInstance().isDeviceOnGsmCall() || POCMisc.getInstance().isPtxAudioRecordingStarted()
                                    || GlobalSettingsAgent.isCallBusy || (PtxEventStateMachine.getInstance().getState() == 3)
                                    || EmrgCallsManager.emrgState))
                            {
                                POCMisc.getInstance().setAlertType(EnumAlertType.ENUM_ALERT_TYPE_SM.getValue());
                                // Only tone-only mode defers the notification. Mode 0 displays it
                                // in the step below even when busy.
                                if(alertMode == 1)
                                {
                                    GlobalSettingsAgent.alertNotificationPending = true;
                                }
                            }
                            else
                            {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- SM Recieved and attempting to playing tone -----");
                                // The flag is set before the tone call, so it reads true even if
                                // playTone2 throws.
                                POCMisc.getInstance().setTonePlayed(true);
                                DroidApiManager.getInstance().playTone2(1L);
                            }
                        }
                        else if (alertMode == 2)
                        {
                            // Vibration lasts 1000 ms and is skipped during a GSM call.
                            if (GlobalSettingsAgent.getInstance().isVibrateEnabled() && !POCMisc.getInstance().isDeviceOnGsmCall())
                            {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "When OSM is set to display only, vibrate the device");
                                DroidApiManager.getInstance().vibrate(1000);
                            }
                        }
                        else
                        {
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- SM Recieved and tones are disabled -----");
                        }

                        if (alertMode == 0 || alertMode == 2)
                        {
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- SM Recieved and attempting to display notification -----");
                            // Without a receiver the alert is only queued, and no system
                            // notification is posted.
                            if (mAlertReceiver != null)
                            {
                                mAlertReceiver.onAlertReceived(aAlert);
                                PlatformInterface.EnumNotificationType type;
                                int icon;
                                // The drawable is looked up by name at runtime. Android returns 0
                                // from getIdentifier when no resource has that name.
                                if(DeviceSpecificConfiguration.isE4610Family())
                                {
                                    icon = DroidApiManager.getAppContext().getResources().getIdentifier("presence_sb_pending_vector", "drawable", DroidApiManager.getAppContext().getPackageName());
                                    type = PlatformInterface.EnumNotificationType.ENUM_PRESENCE_PENDING_VECTOR;
                                }
                                else{
                                    icon = DroidApiManager.getAppContext().getResources().getIdentifier("presence_sb_pending", "drawable", DroidApiManager.getAppContext().getPackageName());
                                    type = PlatformInterface.EnumNotificationType.ENUM_PRESENCE_PENDING ;
                                }

                                if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver()!=null)
                                    aAlert.setNotificationId(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().postNotification(icon, aAlert.getTitle(), aAlert.getMessage(), System.currentTimeMillis(), true, null, 1000L,type.toString()));
                                // When the sub LCD is unavailable, the alert is queued even though
                                // the receiver already got it.
                                if ((PoCMacro.isSubLcdSupported) && (GlobalSettingsAgent.isSubLcdEnabled) && !GlobalSettingsAgent.subLcdLocked)
                                {
                                    APIAgent.getOrCreateInstance().notifyStatusMessage(aAlert.getTitle(), aAlert.getMessage(), aAlert.getName());
                                }
                                else
                                {
                                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- IS_PTT_CALL_ACTIVE is true, Add to Queue Only -----");
                                    PoCAlertQueue.getInstance().addAlertToQueue(aAlert);
                                }
                            }
                            else
                            {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- mAlertReceiver ENUM_ALERT_TYPE_SM NULL Add to Queue Only -----");
                                PoCAlertQueue.getInstance().addAlertToQueue(aAlert);
                            }
                        }
                        else
                        {
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- SM Recieved and display disabled -----");
                        }
                    }
                    break;

                    // Modes 1 and 3 skip emergency handling entirely, including the receiver, the
                    // notification and setCurrentAlert.
                    case ENUM_ALERT_TYPE_EMERGENCY:
                    {
                        /******************Emrg Settings**************************/
                        if ((SettingsMgr.getInstance().getEmergencyTonePlayMode() == 1)
                                || (SettingsMgr.getInstance().getEmergencyTonePlayMode() == 3))
                        {


                        }
                        else
                        {
                            refreshSafely();
                            // Vibration happens only in mode 2 with vibrate enabled. Other modes
                            // still deliver the alert without vibrating.
                            if ((SettingsMgr.getInstance().getEmergencyTonePlayMode() == 2)
                                    && GlobalSettingsAgent.getInstance().isVibrateEnabled())  // vibrate for Emergency Alert
                            {
                                if (!POCMisc.getInstance().isDeviceOnGsmCall())
                                {
                                    // Vibration failures are caught here so the alert is still
                                    // delivered below.
                                    try
                                    {
                                        Logger.logInfo("com.fenmezo.ui.controller.UIController","Platform vibrate for emergency alert: Urgent alert: 2");
                                        APIAgent.getOrCreateInstance().vibrate(1000);
                                    }
                                    catch (Exception e)
                                    {
                                        Logger.logInfo("com.fenmezo.ui.controller.UIController","Platform vibrate for emergency alert: Exception" +e.getMessage());
                                    }
                                }
                            }

                            if (mAlertReceiver != null)
                            {
                                mAlertReceiver.onAlertReceived(aAlert);

                            }
                            else
                            {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- mAlertReceiver NULL Add to Queue Only -----");
                                PoCAlertQueue.getInstance().addAlertToQueue(aAlert);
                            }
                            // This is set after delivery, so the receiver runs before the current
                            // alert changes.
                            CCFGeneralUtilAccessor.setCurrentAlert((EmergecyAlert)aAlert);

                            if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver()!=null)
                                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showEmergencyNotification(mContext,true);
                            if ((PoCMacro.isSubLcdSupported) && (GlobalSettingsAgent.isSubLcdEnabled))
                            {
                                if (!GlobalSettingsAgent.subLcdLocked)
                                {
                                    APIAgent.getOrCreateInstance().notifyEmergencyAlert(KN_EMERGENCY_ALERT_TYPE.swigToEnum(((EmergecyAlert) aAlert).getEmrgAlertType()));
                                }
                                else
                                {
                                    // With the sub LCD locked, only a cancel alert changes the
                                    // secondary display. Other emergency types leave it untouched.
                                    if (KN_EMERGENCY_ALERT_TYPE.swigToEnum(((EmergecyAlert) aAlert).getEmrgAlertType()) == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_CANCEL)
                                    {
                                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().setPrimaryText( ReadResourceFromThirdParty.getInstance().getString2("str_ptt_call"));
                                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().setSecondaryText( ReadResourceFromThirdParty.getInstance().getString2("str_sub_lcd_end_call"));
                                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().setDisplayMode(1);
                                    }
                                }
                            }
                        }
                    }
                    break; // EnumAlertType.ENUM_ALERT_TYPE_EMERGENCY

                    case ENUM_INSTANT_PERSONAL_ALERT:
                    {
                        // Mode 3 ignores IPAs. Unlike missed calls, there is no 500 ms wait before
                        // handling.
                        if (SettingsMgr.getInstance().getIpaTonePlayMode() == 3)
                        {
                        }

                        else
                        {
                            POCMisc.getInstance().setTonePlayed(false);

                            if (GlobalSettingsAgent.getInstance().isIpaNotificationEnabled(mContext))
                            {
                                Logger.logInfo("com.fenmezo.ui.controller.UIController",
                                        "-- Recvd IPA --- URI = " + aAlert.getTelUri() + " Name = " + CustomLogPrinter.formatSensitive("Tag Name", aAlert.getName()));

                                // These flags depend only on the sub LCD being enabled, not on
                                // whether it is supported.
                                if (GlobalSettingsAgent.isSubLcdEnabled)
                                {
                                    GlobalSettingsAgent.ipaReceived = true;
                                    GlobalSettingsAgent.ipaIndicationPending = true;
                                }

                                // Always true inside this case, so the accessory event is sent
                                // whenever IPA notifications are enabled.
                                if (aAlert.getAlertType() == EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT)
                                {
                                    Logger.logInfo("com.fenmezo.ui.controller.UIController",
                                            "Acme Accessory Cmd Receiver: ENUM_INSTANT_PERSONAL_ALERT --- ENUM_EVENT_IPA_RECEIVED_REQ ");
                                    ((ITransportManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_TRANSPORT_INTERFACE))
                                            .sendEventRequest(EnumEventRequests.ENUM_EVENT_IPA_RECEIVED_REQ);

                                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "Acme Accessory Cmd Receiver: "
                                            + "EnumEventRequests " + EnumEventRequests.ENUM_EVENT_IPA_RECEIVED_REQ);
                                }

                                // Condition : Play tone if user is not in any call OR PTX call is in pause state due to ambient call
                                if (POCMisc.getInstance().isActiveCall() && (!POCMisc.getInstance().isActiveCall() || !POCMisc.getInstance().isAmbientCallActive2())
                                        || POCMisc.getInstance().isVideoCallActive() || POCMisc.getInstance().isDeviceOnGsmCall() || POCMisc.getInstance().isPtxAudioRecordingStarted()
                                        || GlobalSettingsAgent.isCallBusy || (PtxEventStateMachine.getInstance().getState() == 3)
                                        || EmrgCallsManager.emrgState)
                                {

                                    POCMisc.getInstance().setAlertType(EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT.getValue());

                                }
                                else
                                {
                                    // Device is not on call
                                    playIPAAlertTone2();

                                    // Mode 1 stops after the tone while idle.
                                    if (SettingsMgr.getInstance().getIpaTonePlayMode() == 1)
                                    {
                                        return;
                                    }
                                }
                                // Reached in mode 1 only when busy, where the notification is
                                // marked pending instead of shown.
                                if (SettingsMgr.getInstance().getIpaTonePlayMode() == 1)
                                {
                                    GlobalSettingsAgent.alertNotificationPending = true;
                                    return;
                                }

                                // Without a receiver the alert is queued, and the notification
                                // below is still shown.
                                if (mAlertReceiver != null)
                                {
                                    mAlertReceiver.onAlertReceived(aAlert);

                                }
                                else
                                {
                                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- mAlertReceiver NULL Add to Queue Only -----");
                                    PoCAlertQueue.getInstance().addAlertToQueue(aAlert);
                                }
                                if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver()!=null)
                                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showAlertNotification(mContext,aAlert.getTelUri(),aAlert.getName(), aAlert.getAlertType(),true, aAlert.getCallType());
                                if ((PoCMacro.isSubLcdSupported) && (GlobalSettingsAgent.isSubLcdEnabled))
                                {
                                    if (!GlobalSettingsAgent.subLcdLocked)
                                        APIAgent.getOrCreateInstance().notifyAlertReceived();
                                }
                            }
                            else
                            {
                                // IPA notifications are disabled, so the alert is marked as
                                // handled and dropped.
                                POCMisc.getInstance().setTonePlayed(true);
                                Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- IPA Rcvd; Notification Disabled -----");
                            }
                        }
                    }
                    break; // EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT

                    // Alert types other than the five handled above are ignored.
                    default:
                        break;

                } // End of switch
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


}
