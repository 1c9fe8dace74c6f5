/*
 * Turns a numeric toneType from a JSON argument into tone playback calls on DroidApiManager or
 * APIAgent, and stops tones through APIAgent. The nested helper creates one instance, and the
 * private constructor binds it to DroidApiManager's instance. playTone plays most tones at once,
 * but two cases defer through the main looper. Type 9017 waits 300 ms while an ambient call is
 * active. Type 41 waits one second through delayEmrgPlayTask while APIAgent.busyToneEnabled is
 * set. Any exception in playTone is caught and logged, so callers never see a failure.
 */
package com.sylenor.apis;

import android.os.Handler;
import android.os.Looper;

import com.sylenor.enums.EnumResourceId;
import com.fenmezo.AppInitMgr;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.LedDisplayLibrary;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

import org.json.JSONArray;

public class MediaAPIsImpls {
    public String tag = MediaAPIsImpls.class.getName();
    public DroidApiManager apiManager = null;

    /**
     * The instance is built when this holder class is first initialized, so getInstance always
     * returns that same object.
     */
    public static class MediaAPIsImplsHelper {
        public static final MediaAPIsImpls instance = new MediaAPIsImpls();

        public static MediaAPIsImpls getInstance() {
            return instance;
        }
    }

    private MediaAPIsImpls() {
        apiManager = DroidApiManager.getInstance();
    }

    /**
     * Bound to the main looper; delayEmrgPlayTask is posted and cancelled only through this
     * handler, so removeCallbacks can find earlier posts.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public void playTone(JSONArray arg) {
        try {
            Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagPluginPlt, Logger.tagUiPlt, "CALLED PLAY_TONE Plugin");
            Logger.logInfo(tag, "PLAY_TONE Plugin called ");
            // An empty array, a missing key or a non-integer value throws here; the catch below
            // then logs, and no tone plays. Example: [{"toneType":3}] leads to playTone(6L).
            int type = arg.getJSONObject(0).getInt("toneType");
            Logger.logInfo(tag, "PLAY_TONE toneType :: " + " " + type);
            // Types 0 and 2 both play 3L, types 6, 7 and 18 only log, and any value with no branch
            // falls through without a call.
            if (type == 0) {
                apiManager.playTone(3L);
            } else if (type == 1) {
                // The 2L tone plays only when the audio mode is 0. The app-ready check runs
                // independently, and the toast is skipped if no dialog observer is registered.
                if (apiManager.getAudioMode() == 0) {
                    apiManager.playTone(2L);
                }
                if (!apiManager.isAppReady()) {
                    CCFGeneralUtilAccessor.setLifecycleContext(UIController.getInstance().getContext());
                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver() != null)
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver().showEnumToast(EnumResourceId.ENUM_CALL_ACTIVATED);
                }
            } else if (type == 2) {
                apiManager.playTone(3L);
            } else if (type == 3) {
                apiManager.playTone(6L);
            } else if (type == 4) {
                apiManager.playTone(7L);
            } else if (type == 5) {
                apiManager.playTone(8L);
            } else if (type == 6) {
                Logger.logInfo(tag, "No need to play tone here...");
            } else if (type == 7) {
                Logger.logInfo(tag, "No need to play tone here...");
            } else if (type == 9017) {
                POCMisc pocmisc = POCMisc.getInstance();
                if (pocmisc.isAmbientCallActive()) {
                    Logger.logInfo(tag, "Play tone after 300ms when ambient call is active");
                    // A fresh Handler is used here, so this 300 ms delayed play cannot be
                    // cancelled by removeCallbacks on the shared handler.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            apiManager.playTone(21L);
                        }
                    }, 300);
                } else
                    apiManager.playTone(21L);
            } else if (type == 8) {
                apiManager.playTone(33L);
            } else if (type == 9) {
                // Types 9, 11 and 12 go through playInCallTones instead of playTone.
                apiManager.playInCallTones(40L);
            } else if (type == 10) {
                // Types 10, 11 and 12 reset the tone media player before playing.
                APIAgent.resetPlayToneMediaPlayer();
                apiManager.playTone(41L);
            } else if (type == 11) {
                APIAgent.resetPlayToneMediaPlayer();
                apiManager.playInCallTones(51L);
            } else if (type == 12) {
                APIAgent.resetPlayToneMediaPlayer();
                apiManager.playInCallTones(52L);
            } else if (type == 34) {
                // Types 34 to 37 go through APIAgent.playChannelTone and pass the same number as
                // the type.
                APIAgent.getOrCreateInstance().playChannelTone(34L);
            } else if (type == 35) {
                APIAgent.getOrCreateInstance().playChannelTone(35L);
            } else if (type == 36) {
                APIAgent.getOrCreateInstance().playChannelTone(36L);
                // Type 36 also sends the LED device options, but only when LED display is enabled.
                if (AppInitMgr.ledDisplayEnabled) {
                    LedDisplayLibrary.getInstance().dispatchLedEvent(LedDisplayLibrary.getInstance().getDeviceOptions());
                }

            } else if (type == 37) {
                APIAgent.getOrCreateInstance().playChannelTone(37L);
            } else if (type == 38) {
                apiManager.playTone(38L);
            } else if (type == 46) {
                apiManager.playTone(70L);
            } else if (type == 18) {
                Logger.logInfo(tag, "No need to play tone here...");
            } else if (type == 39) {
                // Type 39 is the only type that plays without vibration.
                apiManager.playToneWithoutVibration(1L);
            } else if (type == 40) {
                apiManager.playTone(48L);
            } else if (type == 30) {
                apiManager.playTone(49L);
            } else if (type == 31) {
                apiManager.playTone(50L);
            } else if (type == 41) {
                if (APIAgent.busyToneEnabled) {
                    // Removing before posting means repeated type 41 requests within a second
                    // restart the wait. Only one 54L play then happens, one second after the last
                    // request.
                    handler.removeCallbacks(delayEmrgPlayTask);
                    handler.postDelayed(delayEmrgPlayTask, 1000);
                } else {
                    apiManager.playTone(54L);
                }
            } else if (type == 42) {
                apiManager.playTone(66L);
            } else if (type == 43) {
                apiManager.playTone(67L);
            } else if (type == 44) {
                apiManager.playTone(68L);
            }
            Logger.logInfo(tag, "--------- PLAY_TONE toneType done returing control to UI --------");
        } catch (Exception e2) {
            // Only a fixed message is logged; the exception's details are dropped.
            Logger.logInfo(tag, "---Exception in Playtone---");
        }

    }

    /**
     * A single final Runnable is kept so that handler.removeCallbacks can match earlier posts of
     * it. Its own catch stops a playback failure from escaping on the main thread.
     */
    public final Runnable delayEmrgPlayTask = new Runnable() {
        @Override
        public void run() {
            try {
                Logger.logInfo(tag, "---- delayEMRGDistinctPlay ------");
                apiManager.playTone(54L);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Stops tones through APIAgent.resetTone rather than through apiManager.
     */
    public void stopTone() {
        Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagPluginPlt, Logger.tagUiPlt, "CALLED STOP_TONE Plugin");
        Logger.logInfo(tag, "STOP_TONE Plugin called ");
        APIAgent.getOrCreateInstance().resetTone();
    }

}
