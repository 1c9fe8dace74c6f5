/*
 * Forwards alert, tone, generic engine API and emergency requests to the engine, UI controller and
 * emergency call components. One instance comes from FenmezoAPIImplsHelper. Generic API sends run
 * on a two-thread pool, while fetches each get a new thread. Both look up the engine through
 * AppInterfaceFactory under ENUM_CDE_INTERFACE. playAlertTone first checks call, recording, video
 * and event-state conditions, then picks the IPA or missed alert tone, sometimes after a delay.
 * Most methods catch exceptions and only log or print them.
 */
package com.sylenor.apis;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.sylenor.enums.EnumAlertType;
import com.kn.jni.KN_GENERIC_API_ID;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PtxEventStateMachine;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoCAlertImpls {
    /**
     * At most two generic API sends run at once; further tasks wait in the pool's queue in
     * submission order.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(2);

    private PoCAlertImpls() {
    }

    public void setAudioRoute(boolean isKeyUpPresent, boolean ispocTonePlayed) {
        try {
            // Exceptions are logged with their message only and are not rethrown.
            AppInitMgr.getInstance().onAlertDialogRemoved(isKeyUpPresent, ispocTonePlayed);
        } catch (Exception E) {
            Logger.logInfo("com.sylenor.apis.PoCAlertImpls", "---" + E.getMessage());
        }
    }

    public void executeGenericApi(final JSONObject apiJsonObject) {
        try {
            // Returns at once; the send happens later on an executor thread, so callers get no
            // result or error back.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagPluginPlt, Logger.tagUiPlt, "GENRIC_API_CALL");
                        Logger.logInfo("com.sylenor.apis.PoCAlertImpls", "GENRIC_API_CALL");
                        JSONObject apiObject = null;
                        // A null object skips the shared-mode check but is still handed to
                        // sendGenericApi below.
                        if (apiJsonObject != null) {
                            apiObject = apiJsonObject;
                            // A missing apiId throws here, and the catch then logs it, so the send
                            // is skipped.
                            int apId = apiObject.getInt("apiId");
                            // When apiId matches the enable-shared-mode ID, private-user login is
                            // cleared before the request is sent.
                            if (apId == KN_GENERIC_API_ID.KN_GENERIC_API_ID_ENABLE_SHARED_MODE.swigValue()) {
                                GlobalSettingsAgent.getInstance().setPrivateUserLogin(false);
                            }
                        }
                        // A wrong interface type fails this cast, and the failure is logged like
                        // any other send error.
                        IPocEngineManager pocEngineManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                        pocEngineManager.sendGenericApi(apiJsonObject);
                    } catch (Exception e) {
                        Logger.logInfo("com.sylenor.apis.PoCAlertImpls", "GENRIC_API_CALL Exception: " + e);
                    }
                }
            });
        } catch (Exception e1) {
            // execute can throw RejectedExecutionException, for example after the pool has been
            // shut down; it is only printed here.
            e1.printStackTrace();
        }
    }

    public void showAlertMessage(String message) {
        try {
            // The toast is shown only if a dialog observer is registered; otherwise the message is
            // dropped.
            if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver() != null)
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver().showToastText(message);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void fetchGenericApi(final JSONObject apiJsonObject) {
        // Each call starts its own thread, so concurrent fetches are not limited the way
        // executeGenericApi's pool limits sends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.currentThread().setName("GENRIC_API_FETCH_Thread");
                    Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagPluginPlt, Logger.tagUiPlt, "GENRIC_API_CALL");
                    Logger.logInfo("com.sylenor.apis.PoCAlertImpls", "GENRIC_API_FETCH");
                    IPocEngineManager pocEngineManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                    pocEngineManager.sendMessage(apiJsonObject, true);
                } catch (Exception e) {
                    Logger.logInfo("com.sylenor.apis.PoCAlertImpls", "GENRIC_API_CALL Exception: " + e);
                }
            }
        }).start();
    }

    public boolean isPocEnabled() {
        POCMisc pocmisc = POCMisc.getInstance();
        // Returns the tonePlayed flag, which setPocMuted writes.
        return pocmisc.isTonePlayed();
    }

    public boolean isPocInProgress() {
        POCMisc pocmisc = POCMisc.getInstance();
        // Returns whether the device is on a GSM call.
        return pocmisc.isDeviceOnGsmCall();
    }

    /**
     * This method is used to play Tone.
     *
     * @param tonetype id of the Tone
     */
    public void playAlertTone(int tonetype) {
        try {
            // Because && binds tighter than ||, the first test is an active call with no ambient
            // call. Any one of the remaining conditions also returns early. Example: an active
            // call while an ambient call is running does not suppress the tone unless another
            // condition holds.
            if (POCMisc.getInstance().isActiveCall()
                    && !POCMisc.getInstance().isAmbientCallActive()
                    || POCMisc.getInstance().isDeviceOnGsmCall()
                    || POCMisc.getInstance().isPtxAudioRecordingStarted()
                    || PtxEventStateMachine.getInstance().getState() == 3
                    || POCMisc.getInstance().isVideoCallActive()) {
                return;
            }
            // Type 1 or the SM alert code plays the IPA tone, and types 3 and 5 play the missed
            // alert tone. Every other value is only logged.
            if (tonetype == 1 || EnumAlertType.ENUM_ALERT_TYPE_SM.getAlertCode() == tonetype) {
                Logger.logInfo("com.sylenor.apis.PoCAlertImpls", "PLAY_ALERT_TONE Type :: " + tonetype);
                Logger.logInfo("com.sylenor.apis.PoCAlertImpls", "isEmergencyTonePlayInprogress " + APIAgent.busyToneEnabled);
                // While the busy tone flag is set, the IPA tone is posted 1500 ms later on the
                // main looper instead of playing at once.
                if (APIAgent.busyToneEnabled) {
                    Logger.logInfo("com.sylenor.apis.PoCAlertImpls", "Play tone after 1.5 secs when emergency tone play is in progress");
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UIController.getInstance().playIPAAlertTone();
                        }
                    }, 1500);
                } else
                    UIController.getInstance().playIPAAlertTone();
            } else if (tonetype == 3 || tonetype == 5) {
                Logger.logInfo("com.sylenor.apis.PoCAlertImpls", "PLAY_ALERT_TONE Type :: " + tonetype);
                // On this device family, toneTimer delays the missed alert tone by about 50 ms;
                // elsewhere it plays at once.
                if (DeviceSpecificConfiguration.isXp7700Family()) {
                    toneTimer.start();
                } else
                    UIController.getInstance().playMissedAlertTone();

            } else
                Logger.logInfo("com.sylenor.apis.PoCAlertImpls", "PLAY_ALERT_TONE NO Match found");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * This method sets the state of POCTone Call.
     *
     * @param isKeyUpPresent  key up Present
     * @param ispocTonePlayed PocTonePlayed
     */
    public void setPocState(boolean isKeyUpPresent, boolean ispocTonePlayed) {
        try {
            // Exceptions are logged with their message only and are not rethrown.
            AppInitMgr.getInstance().handlePtxAlterClicked(isKeyUpPresent, ispocTonePlayed);
        } catch (Exception E) {
            Logger.logInfo("com.sylenor.apis.PoCAlertImpls", "---" + E.getMessage());
        }
    }


    public void resetApi() {
        // Tone play state is reset first, then audio routing, both through APIAgent.
        APIAgent.resetTonePlay();
        APIAgent.getOrCreateInstance().resetAudioRouting();
    }

    public void sendEmrgCallRequest(JSONObject arg) {
        EmrgCallsManager.EmrgCallsManagerHelper.getInstance().processSendEmergencyAlert(arg);
    }

    public long startEmrgCall(JSONArray arg) {
        // Returns the value from sendStatusMessage unchanged.
        return EmrgCallsManager.EmrgCallsManagerHelper.getInstance().sendStatusMessage(arg);

    }

    public void registerAlertListener(ICCFAlertCallbackObserver.ICCFAlertCallbackListener iccfAlertCallbackListener) {
        // The listener is stored on UIController, so a later registration goes through the same
        // setter.
        UIController.getInstance().setAlertListener(iccfAlertCallbackListener);
    }

    public void setPocMuted(boolean isMuted) {
        try {
            // Writes the flag that isPocEnabled returns, so muting here changes what that method
            // reports.
            POCMisc.getInstance().setTonePlayed(isMuted);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public static class FenmezoAPIImplsHelper {
        /**
         * Created eagerly when the holder class initializes; the private constructor allows no
         * other instance.
         */
        public static final PoCAlertImpls instance = new PoCAlertImpls();

        public static PoCAlertImpls getInstance() {
            return instance;
        }
    }

    /**
     * Total time and tick interval are both 50 ms, and onTick does nothing, so the timer acts only
     * as a short one-shot delay before onFinish.
     */
    public final CountDownTimer toneTimer = new CountDownTimer(50, 50) {
        @Override
        public void onTick(long arg0) {
        }

        @Override
        public void onFinish() {
            Logger.logInfo("com.sylenor.apis.PoCAlertImpls", "mPlayTone --------- onFinish ---------");
            UIController.getInstance().playMissedAlertTone();

        }

    };
}
