package com.fenmezo.ui.controller;
import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import com.sylenor.apis.ICCFMessagingCallbackObserver;
import com.sylenor.apis.ICCFNetworkCallbackObserver;
import com.sylenor.apis.ICCFVideoCallbackObserver;
import com.sylenor.apis.ICallsDetailsObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumBluetoothConnectionType;
import com.sylenor.enums.EnumPresence;
import com.sylenor.receivers.CallDetailsCBReceiver;
import com.sylenor.receivers.GenericCallbackReceiver;
import com.sylenor.receivers.GeoFenceCallbackReceiver;
import com.sylenor.receivers.LifeCycleCBReceiver;
import com.sylenor.receivers.VideoCallbackReceiver;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_SERVER_RESPONSE_CODE;
import com.fenmezo.api.interfaces.IEngineObserver;
import com.fenmezo.multiSim.MultiSimManager;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.UserCheckManager;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.SettingsMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIController  implements IEngineObserver {

    public Object lock;
    public Context context;
    public boolean active;
    public boolean isPaused;
    public Handler handler;
    public PowerManager.WakeLock wakeLock;
    public PowerManager.WakeLock wakeLock2;
    public LifeCycleCBReceiver lifeCycleReceiver;
    public CallDetailsCBReceiver callDetailsReceiver;
    public GenericCallbackReceiver genericReceiver;
    public ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener messagingListener2;
    public ICCFNetworkCallbackObserver.ICCFNetworkCallbackListener networkListener;
    public GeoFenceCallbackReceiver geoFenceReceiver;
    public ICallsDetailsObserver.ICCFCallDetailsCallbackListener callDetailsListener;
    public VideoCallbackReceiver videoCallbackReceiver;
    public ICCFVideoCallbackObserver.ICCFVideoCallbackListener videoListener;
    public EnumBluetoothConnectionType bluetoothConnectionType;

    /**
     * Wipes session state after a failed login auth. The platform manager is reset before it is
     * disconnected, and safety services are stopped last, after all user data is cleared.
     */
    public void clearPltDataOnLoginAuthFail() {
        Logger.logInfo(UIController.class.getName(), "----clearPLTDataOnLoginAuthFail----");
        PoCAlertQueue.getInstance().clearAllAlerts();
        DroidApiManager.getInstance().reset();
        DroidApiManager.getInstance().disconnect();
        // The location alarm exists only when the remote user-check feature bit is set, so it is
        // cancelled only in that case.
        if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_REM_USER_CHECK)) {
            UserCheckManager.getInstance().cancelLocAlarm();
        }
        // Notifications are cleared only when an app notification observer is registered.
        // Otherwise this step is skipped.
        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
            Logger.logInfo(UIController.class.getName(), "calling clearAllNotifications");
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().clearAllNotifications(getContext());
        }
        // Global defaults are applied first, then user-level defaults on top of them.
        SettingsMgr.getInstance().setDefaultSettings();
        SettingsMgr.getInstance().setUserLevelDefaultSettings();
        GlobalSettingsAgent.getInstance().setUserDataAvailable(false);

        // The user JSON is replaced with empty containers, not null, so later readers get an empty
        // list or object.
        GlobalSettingsAgent.getInstance().setUserListJson(new JSONArray());
        GlobalSettingsAgent.getInstance().setUserSettingsJson(new JSONObject());
        GlobalSettingsAgent.getInstance().setUserPolicyJson(new JSONObject());
        GlobalSettingsAgent.getInstance().setUserProfileJson(new JSONObject());
        stopSafetyServices();
    }

    @Override
    public void onEvent(int error, String requestId) {
        Logger.logInfo(UIController.class.getName(), "------------- Entering onSetDiscreteListening ------------");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", requestId);
            jsonObject.put("error", error);
            // Either the server success status or the engine success code counts as success.
            if (error == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS.swigValue() || error == KN_ERROR.KN_SUCCESS.swigValue()) {
                callDetailsReceiver.onDiscreteListeningSuccess(jsonObject);
            } else {
                // The flag is reset before the failure callback runs, so the receiver already sees
                // discrete listening as inactive.
                GlobalSettingsAgent.isDiscreteListeningActive = false;
                callDetailsReceiver.onDiscreteListeningFailure(jsonObject);
            }
        } catch (JSONException e) {
            Logger.logInfo(UIController.class.getName(), "-------------onSetDiscreteListening------------" + e.getMessage());
        }
        Logger.logInfo(UIController.class.getName(), "------------Exiting onSetDiscreteListening------------");
    }

    public final void releasePartialWakeLock2() {
        try {
            if (wakeLock != null) {
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagSystemPlt, "Wake Lock Status before releasing = " + wakeLock.isHeld());
                // Release only when held, since releasing an unheld reference-counted wake lock
                // throws.
                if (wakeLock.isHeld()) {
                    Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltSystem, "Called releasePartialWakeLock()");
                    wakeLock.release();
                    Logger.logInfo(UIController.class.getName(), "WAKE_LOCK_TAG kodiakptt:CDE_AND_JAVA_TIMER_DRIFT_LOCK STATE: RELEASED Wakelock held state: " + wakeLock.isHeld());
                    Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagSystemPlt, "returned releasePartialWakeLock()" + " with status = " + wakeLock.isHeld());
                }
            }

        } catch (Exception e) {
            Logger.logInfo(UIController.class.getName(), "Exception in releasing wake lock" + e.toString());
        }
    }

    public void setVideoCallbackListener(ICCFVideoCallbackObserver.ICCFVideoCallbackListener videoCallbackListener) {

        videoListener = videoCallbackListener;
    }
        public void notifyPdsError(int requestId, int eventId) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("apiId", requestId);
            jObj.put("errorCode", eventId);
        } catch (JSONException e) {
            Logger.logInfo(UIController.class.getName(), "------------Exception in notifyPDSError !!!------------");
        }
        genericReceiver.onObjectUpdate(jObj);
    }
    public final void startSimSwapCheck() {
        // The check runs only when dual SIM is enabled and a primary SIM is marked.
        if(MultiSimManager.getInstance().isDualSimFeatureEnabled() &&
                MultiSimManager.getInstance().isPrimarySimMarked()){
            // Runs on a separate named thread so the caller is not blocked. Each call starts a new
            // thread, and the result is discarded.
            Thread thread = new Thread(() -> {
                try {
                    Logger.logInfo(UIController.class.getName(), "isSimSwapDetected: Checking for SIM swap");
                    MultiSimManager.getInstance().isSimSwapDetected2();
                }
                catch (Exception e) {
                    Logger.logInfo(UIController.class.getName(), "isSimSwapDetected: " + e.getMessage());
                }
            },"SIM_SWAP_CHECK_WORKER");
            thread.start();
        }
    }

    @Override
    public synchronized void onPresenceChanged(EnumPresence presence,boolean isDuplicateLoginObserved) {
        // The global presence is updated before observers are notified, so they read the new
        // value.
        GlobalSettingsAgent.selfPresence = presence;
        if (null != LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance() && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().notifyPresenceChange(context, presence,isDuplicateLoginObserved);
        }
        // The receiver may not be set yet, in which case only the global and the notification
        // observer are updated.
        if(lifeCycleReceiver!=null)
            lifeCycleReceiver.onSelfPresenceChange(presence);
    }


    public GeoFenceCallbackReceiver getGeoFenceCallbackReceiver() {
        return geoFenceReceiver;
    }

    public void setCallDetailsListener(ICallsDetailsObserver.ICCFCallDetailsCallbackListener callDetailsListener) {
        this.callDetailsListener = callDetailsListener;
    }

    public void setBluetoothConnectionState(EnumBluetoothConnectionType state) {
        Logger.logInfo(UIController.class.getName(), "setBTConnectionState: " + state);
        bluetoothConnectionType = state;
    }

    public void sendEmptyHandlerMessage2() {
        // Does nothing when no handler is attached.
        if (handler != null)
            handler.sendEmptyMessage(18);
    }

    public VideoCallbackReceiver getVideoCallbackReceiver() {
        return videoCallbackReceiver;
    }
}
