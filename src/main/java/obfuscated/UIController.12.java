package obfuscated;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import com.kn.jni.KN_EMERGENCY_ALERT_TYPE;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Central class managing the UI events; incoming alerts are dispatched from here to the UI layers.
 */
public class UIController implements CdeEventListener {

    public Timer repeatTimer;
    public JSONArray cachedArray2;

    public PowerManager.WakeLock cpuWakeLock;
    public PowerManager.WakeLock partialWakeLock;
    public PowerManager.WakeLock geoFenceWakeLock;

    public NetworkCallback authManager2;

    public AppConfig alertHelper;
    public UiBridge alertDispatcher;
    public Handler handler2;
    public final Runnable callbackTask;

    public Context context;

    /**
     * Parses the man-down config as JSON and forwards it to the zone controller. A parse or
     * dispatch failure is only logged.
     */
    public final void sendManDownDataToUI() {
        try {
            String manDownConfig = SettingsManager.getInstance().getManDownConfig2();
            JSONObject manDownData = new JSONObject(manDownConfig);
            getEventDispatcher().getZoneController().dispatch(manDownData);
        } catch (Exception e) {
            Logger2.logInfo("com.fenmezo.ui.controller.UIController", "sendManDownDataToUI " + e.getMessage());
        }
    }

    /**
     * Replaces the bridge target; no null check is made here.
     */
    public void setUiTarget(UiBridge uiTarget) {
        alertDispatcher = uiTarget;
    }

    @Override
    public synchronized void onAlert(CallAlert alert) {
        try {

            // In POC UI mode, every alert becomes a JSON object sent to the bridge. Types not
            // listed below send an empty object.
            if (FeatureFlags.pocUiMode) {

                JSONObject jsonCallAlert = new JSONObject();
                if (alert.getAlertType() == AlertType.ENUM_INSTANT_PERSONAL_ALERT || alert.getAlertType() == AlertType.ENUM_CALL_ALERT_TYPE_MISSED) {
                    jsonCallAlert.put("teluri",alert.getUri());
                    jsonCallAlert.put("name",alert.getName());
                    jsonCallAlert.put("displayName",alert.getDisplayName());
                    jsonCallAlert.put("alertType",alert.getAlertType().getCode());
                    jsonCallAlert.put("callType",alert.getCallType().getCode());
                    jsonCallAlert.put("timeStamp",alert.getTimeStamp());
                }else if (alert.getAlertType() == AlertType.ENUM_ALERT_TYPE_EMERGENCY){
                    // Emergency alerts are assumed to be CallState instances; a mismatch throws
                    // and is only printed by the outer catch.
                    CallState callState = (CallState) alert;
                    jsonCallAlert.put("teluri", callState.getUri());
                    jsonCallAlert.put("name", callState.getName());
                    jsonCallAlert.put("displayName",callState.getDisplayName());
                    jsonCallAlert.put("alertType",callState.getAlertType().getCode());
                    jsonCallAlert.put("callType",callState.getCallType().getCode());
                    jsonCallAlert.put("timeStamp",callState.getTimeStamp());
                    jsonCallAlert.put("emrgAlertType",callState.getEmrgAlertType());
                    jsonCallAlert.put("emrgCancelReason",callState.getEmrgCancelReason());
                    jsonCallAlert.put("targetType",callState.getTargetType());
                    jsonCallAlert.put("targetId",callState.getTargetId());
                }else if (alert.getAlertType() == AlertType.ENUM_ALERT_TYPE_SM){
                    // SM alerts are assumed to be MessageEvent instances and send only their data
                    // field.
                    MessageEvent msgEvent = (MessageEvent) alert;
                    jsonCallAlert.put("data", msgEvent.getData());
                }

                Logger2.logEvent(
                    Logger2.moduleName,
                    Logger2.classTag,
                    Logger2.eventSource,
                    "displayPocAlert");

                getUiBridge().sendToUi(jsonCallAlert);

            } else {

                // overlayDenied is refreshed on every non-POC alert, before any type handling, so
                // later code sees the current permission.
                if (Settings.canDrawOverlays(DroidApiManager.getContext())) {
                    FeatureFlags.overlayDenied = false;
                } else if (!Settings.canDrawOverlays(DroidApiManager.getContext())) {
                    FeatureFlags.overlayDenied = true;
                }

                // In accessory mode before PTT is ready, alerts are only queued if allowed, and no
                // tone is played. Emergency and SM alerts are dropped here.
                if (DeviceUtils.isAccessoryMode() && !AppState.getInstance().isPttReady()) {
                    if (alert.getAlertType() == AlertType.ENUM_INSTANT_PERSONAL_ALERT) {
                        Logger2.logInfo(
                            "com.fenmezo.ui.controller.UIController",
                            "Acme Accessory Cmd Receiver:ENUM_INSTANT_PERSONAL_ALERT --- ENUM_EVENT_IPA_RECEIVED_REQ ");
                        ((KapMessageListener) ServiceLocator2.getInstance().getService(ServiceType.ENUM_TRANSPORT_INTERFACE)).onStatus(KapEvent.ENUM_EVENT_IPA_RECEIVED_REQ);

                        Logger2.logInfo(
                            "com.fenmezo.ui.controller.UIController",
                            "Acme Accessory Cmd Receiver: EnumEventRequests "
                                + KapEvent.ENUM_EVENT_IPA_RECEIVED_REQ);
                    }

                    Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- In Force SYNC Add to Queue Only -----");
                    // The && operators bind tighter than ||, so each alert type is paired with its
                    // own permission check.
                    if (alert.getAlertType() == AlertType.ENUM_INSTANT_PERSONAL_ALERT && GlobalSettings.getInstance().isAlertAllowed(context)
                            || alert.getAlertType() == AlertType.ENUM_CALL_ALERT_TYPE_MISSED && GlobalSettings.getInstance().isCallAlertAllowed(context)
                            || alert.getAlertType() == AlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO && GlobalSettings.getInstance().isCallAlertAllowed(context)) {
                        AlertService.getInstance().queueAlert(alert);

                        if (ServiceRegistry.AnalyticsHubHolder.getInstance().getHub() != null) {
                            ServiceRegistry.AnalyticsHubHolder.getInstance().getHub().showAlert(context, alert.getUri(), alert.getName(), alert.getAlertType(), true, alert.getCallType());
                        }
                    }
                } else if (AppInitTracker.getInstance().getState() == 2
                    || AppInitTracker.getInstance().getState() == 5) {
                    switch (alert.getAlertType()) {
                        case ENUM_INSTANT_PERSONAL_ALERT:
                            // IPA tone mode 3 drops the alert entirely, before tonePlayed is
                            // reset.
                            if (SettingsManager.getInstance().getIpaTonePlayMode() == 3) {
                                return;
                            }
                            AppState.getInstance().setTonePlayed(false);
                            if (GlobalSettings.getInstance().isAlertAllowed(context)) {
                                Logger2.logInfo(
                                    "com.fenmezo.ui.controller.UIController",
                                    "-- Recvd IPA --- URI = "
                                        + alert.getUri()
                                        + " Name = Tag-NAME:("
                                        + alert.getName()
                                        + ")");

                                // With the sensor enabled, airplaneModeOn is forced true for every
                                // IPA that passes the permission check.
                                if (GlobalSettings.sensorEnabled) {
                                    GlobalSettings.airplaneModeOn = true;
                                }

                                if (alert.getAlertType() == AlertType.ENUM_INSTANT_PERSONAL_ALERT) {
                                    Logger2.logInfo(
                                        "com.fenmezo.ui.controller.UIController",
                                        "Acme Accessory Cmd Receiver: ENUM_INSTANT_PERSONAL_ALERT --- ENUM_EVENT_IPA_RECEIVED_REQ ");
                                    ((KapMessageListener) ServiceLocator2.getInstance().getService(ServiceType.ENUM_TRANSPORT_INTERFACE)).onStatus(KapEvent.ENUM_EVENT_IPA_RECEIVED_REQ);

                                    Logger2.logInfo(
                                        "com.fenmezo.ui.controller.UIController",
                                        "Acme Accessory Cmd Receiver: EnumEventRequests "
                                            + KapEvent.ENUM_EVENT_IPA_RECEIVED_REQ);
                                }

                                // Tone gate: plays only when there is no call, or only an ambient
                                // call, and no video, GSM call, recording, media playback, route
                                // type 3 or emergency. Otherwise the alert type is saved in
                                // AppState.
                                if ((!AppState.getInstance().isCallActive()
                                    || AppState.getInstance().isCallActive()
                                    && AppState.getInstance().isAmbientCallActive2())
                                    && !AppState.getInstance().isVideoCallActive()
                                    && !AppState.getInstance().isDeviceOnGsmCall()
                                    && !AppState.getInstance().isPtxRecordingStarted()
                                    && !GlobalSettings.mediaPlaying
                                    && AudioRouteManager.getInstance().getRouteType() != 3
                                    && !EmergencyCallsManager.emergencyState) {
                                    playIPAAlertTone2();
                                    // In tone play mode 1 a played tone ends handling here, so no
                                    // UI dispatch, analytics or sub-LCD trigger happens.
                                    if (SettingsManager.getInstance().getIpaTonePlayMode() == 1) {
                                        return;
                                    }
                                } else {
                                    AppState.getInstance().setAlertType(AlertType.ENUM_INSTANT_PERSONAL_ALERT.getCode());
                                }
                                // Reached in mode 1 only when the tone was held back; dataEnabled
                                // is set before returning, and the alert still never reaches the
                                // helper or queue.
                                if (SettingsManager.getInstance().getIpaTonePlayMode() == 1) {
                                    GlobalSettings.dataEnabled = true;
                                    return;
                                }
                                AppConfig helper = alertHelper;
                                // Read into a local once, so a concurrent setter swap cannot turn
                                // the null check and the call into different objects.
                                if (helper != null) {
                                    helper.onAlertReceived(alert);
                                } else {
                                    Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- mAlertReceiver NULL Add to Queue Only -----");
                                    AlertService.getInstance().queueAlert(alert);
                                }

                                if (ServiceRegistry.AnalyticsHubHolder.getInstance().getHub() != null) {
                                    ServiceRegistry.AnalyticsHubHolder.getInstance().getHub().showAlert(context, alert.getUri(), alert.getName(), alert.getAlertType(), true, alert.getCallType());
                                }

                                if (FeatureFlags.subLcdSupported
                                        && GlobalSettings.sensorEnabled
                                        && !GlobalSettings.imsRestricted) {
                                    APIAgent.getInstance().triggerAlert();
                                }
                            } else {
                                // A disallowed alert is marked as tone played so nothing later
                                // tries to play it.
                                AppState.getInstance().setTonePlayed(true);
                                Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- IPA Rcvd; Notification Disabled -----");
                            }
                            break;

                        case ENUM_CALL_ALERT_TYPE_MISSED:
                            if (SettingsManager.getInstance().getMcaTonePlayMode() == 3) {
                                return;
                            }
                            AppState.getInstance().setTonePlayed(false);
                            // The 500 ms sleep runs while this synchronized method holds the lock,
                            // so every other alert waits at least that long before dispatch.
                            Thread.sleep(500L); // 500 milliseconds delay
                            // With missed-call type, the call proceeds unless external audio mode
                            // or busy audio combines with volumeLevel 2. In that case the tone is
                            // marked played and the method returns.
                            if (!FeatureFlags.externalAudioMode && !GlobalSettings.getInstance().isAudioBusy()
                                    || GlobalSettings.volumeLevel != 2
                                    || alert.getAlertType() != AlertType.ENUM_CALL_ALERT_TYPE_MISSED) {

                                String dispName = alert.getDisplayName();
                                // A null display name falls back to the plain name for the logs
                                // and analytics below.
                                if (dispName == null) {
                                    dispName = alert.getName();
                                    Logger2.logInfo("com.fenmezo.ui.controller.UIController", "----------Display Name is " + alert.getName() + "----------");
                                }

                                if (GlobalSettings.getInstance().isCallAlertAllowed(context)) {
                                    Logger2.logInfo("com.fenmezo.ui.controller.UIController", "-- Recvd Missed Call --- URI = "
                                                + alert.getUri()
                                                + " Name = Tag-NAME:("
                                                + alert.getName()
                                                + ")"
                                                + " DisplayName = Tag-NAME:("
                                                + dispName
                                                + ")"
                                    );
                                    if ((!AppState.getInstance().isCallActive()
                                        || AppState.getInstance().isCallActive()
                                        && AppState.getInstance().isAmbientCallActive2())
                                        && !AppState.getInstance().isDeviceOnGsmCall()
                                        && !AppState.getInstance().isVideoCallActive()
                                        && !AppState.getInstance().isPtxRecordingStarted()
                                        && !GlobalSettings.mediaPlaying
                                        && AudioRouteManager.getInstance().getRouteType() != 3
                                        && !EmergencyCallsManager.emergencyState) {
                                        if (FeatureFlags.externalAudioMode
                                            || GlobalSettings.getInstance().isAudioBusy()) {
                                            BluetoothState statusBT = DroidApiManager.getInstance().getBluetoothHeadsetState2();
                                            // Applies only to one package name with a connected
                                            // Bluetooth headset and Bluetooth audio preferred. The
                                            // tone then runs after 2000 ms through callbackTask
                                            // instead of at once.
                                            if (context.getPackageName().equals("com.blink.ptt")
                                                && statusBT
                                                .equals(
                                                    BluetoothState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
                                                && GlobalSettings.getInstance().isBluetoothAudioPreferred()) {
                                                // Removing the pending callback first keeps repeated
                                                // alerts to one scheduled tone, each restarting the
                                                // delay.
                                                handler2.removeCallbacks(callbackTask);
                                                handler2.postDelayed(callbackTask, 2000);
                                            } else if (SettingsManager.getInstance().getMcaTonePlayMode() != 2) {
                                                playMissedAlertTone2();
                                            }
                                        } else if (FeatureFlags.externalAudioMode && GlobalSettings.getInstance().isBtAudioActive()) {
                                                if (context.getPackageName().equals("com.blink.ptt")) {
                                                    // Same de-duplication as above, with a 700 ms delay
                                                    // for the Bluetooth-audio-active case.
                                                    handler2.removeCallbacks(callbackTask);
                                                    handler2.postDelayed(callbackTask, 700);
                                                } else {
                                                playMissedAlertTone2();
                                            }
                                        }
                                        // Mode 1 stops here once the tone path ran, before the log
                                        // line and dispatch below.
                                        if (SettingsManager.getInstance().getMcaTonePlayMode() == 1) {
                                            return;
                                        }

                                        Logger2.logWarning(
                                            "UI should play the missed call tone", null);
                                    } else {
                                        AppState.getInstance().setAlertType(AlertType.ENUM_CALL_ALERT_TYPE_MISSED.getCode());
                                    }

                                    // Mode 1 with the tone held back sets dataEnabled and skips
                                    // dispatch, as in the IPA case.
                                    if (SettingsManager.getInstance().getMcaTonePlayMode() == 1) {
                                        GlobalSettings.dataEnabled = true;
                                        return;
                                    }

                                    AppConfig helper = alertHelper;
                                    if (helper != null) {
                                        helper.onAlertReceived(alert);
                                    } else {
                                        Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- mAlertReceiver NULL Add to Queue Only -----");
                                        AlertService.getInstance().queueAlert(alert);
                                    }

                                    // Pre-arranged group calls pass the resolved display name to
                                    // analytics; other call types pass the raw name.
                                    if (alert.getCallType() == CallType.ENUM_PRE_ARRANGED_GROUP_CALL) {
                                        if (ServiceRegistry.AnalyticsHubHolder.getInstance().getHub() != null) {
                                            ServiceRegistry.AnalyticsHubHolder.getInstance().getHub().showAlert(context, alert.getUri(), dispName, alert.getAlertType(), true, alert.getCallType());
                                        }
                                    } else {
                                        if (ServiceRegistry.AnalyticsHubHolder.getInstance().getHub() != null) {
                                            ServiceRegistry.AnalyticsHubHolder.getInstance().getHub().showAlert(context, alert.getUri(), alert.getName(), alert.getAlertType(), true, alert.getCallType());
                                        }
                                    }

                                    if (FeatureFlags.subLcdSupported
                                        && GlobalSettings.sensorEnabled
                                        && !GlobalSettings.imsRestricted) {
                                        APIAgent.getInstance().triggerAlert();
                                    }
                                } else {
                                    AppState.getInstance().setTonePlayed(true);
                                    Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- Missed call Rcvd; Notification Disabled -----");
                                }
                            } else {
                                AppState.getInstance().setTonePlayed(true);
                                return;
                            }
                            break;

                        case ENUM_CALL_ALERT_TYPE_MCVIDEO:
                            if (SettingsManager.getInstance().getMcaTonePlayMode() == 3) {
                                return;
                            }
                            AppState.getInstance().setTonePlayed(false);
                            // The 500 ms sleep runs while the lock is held, so later alerts of any
                            // type queue behind each missed video call.
                            Thread.sleep(500L); // 500 milliseconds delay
                            // Same entry rule as missed calls. Only external audio or busy audio
                            // together with volumeLevel 2 marks the tone played and returns.
                            if (!FeatureFlags.externalAudioMode && !GlobalSettings.getInstance().isAudioBusy()
                                    || GlobalSettings.volumeLevel != 2
                                    || alert.getAlertType() != AlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO) {

                                String dispName = alert.getDisplayName();
                                if (dispName == null) {
                                    dispName = alert.getName();
                                    Logger2.logInfo("com.fenmezo.ui.controller.UIController", "----------Display Name is " + alert.getName() + "----------");
                                }

                                if (GlobalSettings.getInstance().isCallAlertAllowed(context)) {
                                    Logger2.logInfo("com.fenmezo.ui.controller.UIController",
                                        "-- Recvd Missed Video Call --- URI = "
                                            + alert.getUri()
                                            + " Name = "
                                            + alert.getName()
                                            + " DisplayName = "
                                            + dispName);
                                    // This gate omits the recording, media and route checks used
                                    // for voice missed calls, so the tone decision can differ
                                    // here.
                                    if ((!AppState.getInstance().isCallActive()
                                        || AppState.getInstance().isCallActive()
                                        && AppState.getInstance().isAmbientCallActive2())
                                        && !AppState.getInstance().isDeviceOnGsmCall()
                                        && !AppState.getInstance().isVideoCallActive()
                                        && !EmergencyCallsManager.emergencyState) {
                                        // This branch depends only on externalAudioMode, unlike
                                        // the missed-call branch, which also checks isAudioBusy.
                                        if (!FeatureFlags.externalAudioMode) {
                                            BluetoothState statusBT = DroidApiManager.getInstance().getBluetoothHeadsetState2();
                                            if (context.getPackageName().equals("com.blink.ptt")
                                                && statusBT
                                                .equals(
                                                    BluetoothState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
                                                && GlobalSettings.getInstance().isBluetoothAudioPreferred()) {
                                                handler2.removeCallbacks(callbackTask);
                                                handler2.postDelayed(callbackTask, 2000);
                                            } else if (SettingsManager.getInstance().getMcaTonePlayMode() != 2) {
                                                playMissedAlertTone2();
                                            }
                                        } else if (FeatureFlags.externalAudioMode && GlobalSettings.getInstance().isBtAudioActive()) {
                                            playMissedAlertTone2();
                                        }
                                        if (SettingsManager.getInstance().getMcaTonePlayMode() == 1) {
                                            return;
                                        }

                                        Logger2.logWarning(
                                            "UI should play the missed call tone", null);
                                    } else {
                                        AppState.getInstance().setAlertType(AlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO.getCode());
                                    }

                                    if (SettingsManager.getInstance().getMcaTonePlayMode() == 1) {
                                        GlobalSettings.dataEnabled = true;
                                        return;
                                    }

                                    AppConfig helper = alertHelper;
                                    if (helper != null) {
                                        helper.onAlertReceived(alert);
                                    } else {
                                        Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- mAlertReceiver NULL Add to Queue Only -----");
                                        AlertService.getInstance().queueAlert(alert);
                                    }

                                    // Only pre-arranged group video calls use the resolved display
                                    // name in analytics.
                                    if (alert.getCallType() == CallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL) {
                                        if (ServiceRegistry.AnalyticsHubHolder.getInstance().getHub() != null) {
                                            ServiceRegistry.AnalyticsHubHolder.getInstance().getHub().showAlert(context, alert.getUri(), dispName, alert.getAlertType(), true, alert.getCallType());
                                        }
                                    } else {
                                        if (ServiceRegistry.AnalyticsHubHolder.getInstance().getHub() != null) {
                                            ServiceRegistry.AnalyticsHubHolder.getInstance().getHub().showAlert(context, alert.getUri(), alert.getName(), alert.getAlertType(), true, alert.getCallType());
                                        }
                                    }

                                    // The sub-LCD trigger is also skipped while a video call is
                                    // active.
                                    if (FeatureFlags.subLcdSupported
                                        && GlobalSettings.sensorEnabled
                                        && !GlobalSettings.imsRestricted
                                        && !AppState.getInstance().isVideoCallActive()) {
                                        APIAgent.getInstance().triggerAlert();
                                    }
                                } else {
                                    AppState.getInstance().setTonePlayed(true);
                                    Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- Missed call Rcvd; Notification Disabled -----");
                                }
                            } else {
                                AppState.getInstance().setTonePlayed(true);
                                return;
                            }
                            break;

                        case ENUM_ALERT_TYPE_EMERGENCY:
                            // Emergency modes 1 and 3 return before the state reset, vibration,
                            // dispatch or emergency state update.
                            if (SettingsManager.getInstance().getEmergencyTonePlayMode() == 1
                                    || SettingsManager.getInstance().getEmergencyTonePlayMode() == 3) {
                                return;
                            }

                            // The reset runs before dispatch, so the helper or queue sees the
                            // emergency after alert state is cleared.
                            resetAlertState();

                            // Vibration happens only in mode 2 with vibrate enabled and no GSM
                            // call. A vibrate failure is logged locally so dispatch still runs.
                            if (SettingsManager.getInstance().getEmergencyTonePlayMode() == 2) {
                                if (GlobalSettings.getInstance().isVibrateEnabled()) {
                                    if (!AppState.getInstance().isDeviceOnGsmCall()) {
                                        try {
                                            Logger2.logInfo("com.fenmezo.ui.controller.UIController", "Platform vibrate for emergency alert: Urgent alert: 2");
                                            APIAgent.getInstance().vibrate(1000);
                                        } catch (Exception e) {
                                            Logger2.logInfo(
                                                "com.fenmezo.ui.controller.UIController",
                                                "Platform vibrate for emergency alert: Exception"
                                                    + e.getMessage());
                                        }
                                    }
                                }
                            }

                            AppConfig emergencyHelper = alertHelper;
                            if (emergencyHelper != null) {
                                emergencyHelper.onAlertReceived(alert);
                            } else {
                                Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- mAlertReceiver NULL Add to Queue Only -----");
                                AlertService.getInstance().queueAlert(alert);
                            }

                            // The cast assumes every emergency alert is a CallState. Any other
                            // subtype throws, and the outer catch then drops the remaining steps.
                            DeviceModel.applyEmergencyState((CallState) alert);

                            if (ServiceRegistry.AnalyticsHubHolder.getInstance().getHub() != null) {
                                ServiceRegistry.AnalyticsHubHolder.getInstance().getHub().showEmergency(context, true);
                            }

                            // With IMS restricted, the sub-LCD gets no direct notification. Only a
                            // cancel type updates the notification title, body and sub-LCD state
                            // 1.
                            if (FeatureFlags.subLcdSupported && GlobalSettings.sensorEnabled) {
                                if (!GlobalSettings.imsRestricted) {
                                    APIAgent.getInstance().notifyEmergencyToSubLcd(KN_EMERGENCY_ALERT_TYPE.swigToEnum(((CallState) alert).getEmrgAlertType()));
                                } else {
                                    if (KN_EMERGENCY_ALERT_TYPE.swigToEnum(((CallState) alert).getEmrgAlertType()) == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_CANCEL) {
                                        ServiceRegistry.AnalyticsHubHolder.getInstance().getNotificationManager().setTitle(ResourceLookup.getInstance().getString("str_ptt_call"));
                                        ServiceRegistry.AnalyticsHubHolder.getInstance().getNotificationManager().setBody(ResourceLookup.getInstance().getString("str_sub_lcd_end_call"));
                                        ServiceRegistry.AnalyticsHubHolder.getInstance().getNotificationManager().setSubLcdState(1);
                                    }
                                }

                            }
                            break;

                        case ENUM_ALERT_TYPE_SM:
                            // smAlertMode defaults to 0 when unset. Modes 0 and 1 try a tone, mode
                            // 2 only vibrates, and 0 and 2 show a notification. For example, mode
                            // 0 gets both, and mode 3 gets neither.
                            int smAlertMode = SettingsManager.getInstance().getIntSetting("smAlertMode", 0);
                            if (smAlertMode != 3) {
                                Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- SM Recieved and alerts are not disabled -----");
                            }

                            if (smAlertMode == 0 || smAlertMode == 1) {
                                Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- SM Recieved and attempting to play tone -----");
                                AppState.getInstance().setTonePlayed(false);
                                if ((!AppState.getInstance().isCallActive()
                                        || AppState.getInstance().isCallActive()
                                        && AppState.getInstance().isAmbientCallActive2())
                                        && !AppState.getInstance().isVideoCallActive()
                                        && !AppState.getInstance().isDeviceOnGsmCall()
                                        && !AppState.getInstance().isPtxRecordingStarted()
                                        && !GlobalSettings.mediaPlaying
                                        && AudioRouteManager.getInstance().getRouteType() != 3
                                        && !EmergencyCallsManager.emergencyState) {
                                    Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- SM Recieved and attempting to playing tone -----");
                                    // tonePlayed is set true before playTone2, so a tone failure
                                    // still leaves it marked played.
                                    AppState.getInstance().setTonePlayed(true);
                                    DroidApiManager.getInstance().playTone2(1L);
                                } else {
                                    AppState.getInstance().setAlertType(AlertType.ENUM_ALERT_TYPE_SM.getCode());
                                    // dataEnabled is set only in mode 1 when the tone is held
                                    // back. Mode 0 keeps the deferred alert type and goes on to
                                    // display.
                                    if (smAlertMode == 1) {
                                        GlobalSettings.dataEnabled = true;
                                    }
                                }
                            } else if (smAlertMode == 2) {
                                if (GlobalSettings.getInstance().isVibrateEnabled()) {
                                    if (!AppState.getInstance().isDeviceOnGsmCall()) {
                                        Logger2.logInfo("com.fenmezo.ui.controller.UIController", "When OSM is set to display only, vibrate the device");
                                        DroidApiManager.getInstance().vibrateDevice(1000);
                                    }
                                }
                            } else {
                                Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- SM Recieved and tones are disabled -----");
                            }

                            if (smAlertMode == 0 || smAlertMode == 2) {
                                Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- SM Recieved and attempting to display notification -----");

                                AppConfig helper = alertHelper;
                                // The notification and sub-LCD presence post happen only when a
                                // helper exists. When the alert is queued instead, no notification
                                // is built.
                                if (helper != null) {
                                    helper.onAlertReceived(alert);
                                    int dataIconId;
                                    NativeLibProvider.PresenceIcon icon;
                                    // display the notification
                                    if (DeviceUtils.usesVectorIcons()) {
                                        dataIconId = DroidApiManager.getContext().getResources().getIdentifier("presence_sb_pending_vector", "drawable", DroidApiManager.getContext().getPackageName());
                                        icon = NativeLibProvider.PresenceIcon.ENUM_PRESENCE_PENDING_VECTOR;
                                    } else {
                                        dataIconId = DroidApiManager.getContext().getResources().getIdentifier("presence_sb_pending", "drawable", DroidApiManager.getContext().getPackageName());
                                        icon = NativeLibProvider.PresenceIcon.ENUM_PRESENCE_PENDING;
                                    }

                                    if (ServiceRegistry.AnalyticsHubHolder.getInstance().getHub() != null) {
                                        // The notification is stored on the alert only when an
                                        // analytics hub exists; otherwise the alert keeps whatever
                                        // it had.
                                        alert.setNotification(ServiceRegistry.AnalyticsHubHolder.getInstance().getHub().createNotification(dataIconId,
                                                alert.getPresenceId(), alert.getPresenceLabel(), System.currentTimeMillis(), true,
                                                null, 1000L, icon.toString()));
                                    }

                                    if (FeatureFlags.subLcdSupported
                                            && GlobalSettings.sensorEnabled && !GlobalSettings.imsRestricted) {
                                        APIAgent.getInstance().postPresenceNotification(alert.getPresenceId(),
                                                alert.getPresenceLabel(),
                                                alert.getName());
                                    }
                                } else {
                                    Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- mAlertReceiver ENUM_ALERT_TYPE_SM NULL Add to Queue Only -----");
                                    AlertService.getInstance().queueAlert(alert);
                                }
                            } else {
                                Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- SM Recieved and display disabled -----");
                            }
                            break;

                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure ends handling for this alert without a retry or requeue.
            e.printStackTrace();
        }
    }
}
