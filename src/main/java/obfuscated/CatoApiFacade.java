/*
 * Forwards group, data and callback calls to a UIController dispatcher and a GroupsManager, both
 * fetched once in the constructor, and speaks group announcements through the TextToSpeech engine
 * held in GlobalSettings. speakGroupName first hands the first JSON entry to SpeechDispatcher.
 * Then, on a new thread and under a class-wide lock, it picks an audio route, installs a progress
 * listener that restores routing when speech ends, and speaks the entry's "str" text.
 * speakUpdateGroup speaks on the caller's thread with no routing changes. The static btRouting
 * flag and PttAppState's cato-called flag are shared between the speaking thread and the later
 * listener callbacks.
 */
package obfuscated;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Html;
import android.view.accessibility.AccessibilityManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatoApiFacade {

    /**
     * Set on the speaking thread for each announcement and read again inside the Bluetooth
     * listener's onDone. Because it is static, every instance shares it, and the value from the
     * most recent announcement is the one onDone sees.
     */
    public static boolean btRouting;
    /**
     * Created on the first announcement and then reused. Each call overwrites the same three keys,
     * so the map always holds the values of the latest call when passed to speak.
     */
    public HashMap<String, String> ttsParams = null;

    public UIController apiManager = null;

    public GroupsManager groupService = null;

    /**
     * Extra name under which the broadcast carries the text to speak; changing it changes what the
     * receiver must read.
     */
    public String textExtraKey = "text_to_speak";
    /**
     * Extra name for the recognizer-pause flag that sendRealWearBroadcast always sends as false.
     */
    public String pauseRecognizerKey = "pause_speech_recognizer";

    /**
     * Sends TTS broadcast for RealWear devices.
     * @param args Input text to be converted into speech.
     */
    public final void sendRealWearBroadcast(String args) {
        Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "catoToSpeakGroupName sendTTSBroadcast for Realwear");
        // The broadcast is fire-and-forget: nothing here learns whether any receiver spoke the
        // text, and the shared engine and ttsParams are not used on this path.
        final Intent pttIntent = new Intent("com.realwear.ttsservice.intent.action.TTS");
        pttIntent.putExtra(textExtraKey, args);
        pttIntent.putExtra("tts_id", 34);
        pttIntent.putExtra(pauseRecognizerKey, false);
        DroidApiManager.getContext().sendBroadcast(pttIntent);
    }

    /**
     * Looks up both collaborators once; every delegating method below uses these references, so
     * they must be available by the time the instance is built.
     */
    public CatoApiFacade() {
        super();
        apiManager = UIController.getEventDispatcher();
        groupService = GroupsManager.getInstance();
    }

    public ResultCode getGroupInfo(final JSONObject params) {
        return groupService.getGroupInfo(params);
    }

    /**
     * Precondition: jsonArray holds at least one object. On an empty array, getJSONObject(0)
     * throws JSONException, and the outer catch prints it. Nothing is then dispatched or spoken.
     */
    public void speakGroupName(final JSONArray jsonArray) {

        try {
            // An active GSM call stops everything, both the dispatcher hand-off and the speech
            // thread.
            if (PttAppState.getInstance().isDeviceOnGsmCall()) {
                Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "catoToSpeakGroupName  returned due to active GSM. ");
                return;
            }
            Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", " catoToSpeakGroupName jsonArray = " + jsonArray);
            // The dispatcher hand-off depends on this flag, but the speech thread below starts
            // whether or not it is set.
            if (AppInitManager.enabled) {
                JSONObject modifiedJSONObject = jsonArray.getJSONObject(0);
                // All four keys are required for the dispatcher. An object that lacks any of them
                // skips SpeechDispatcher but still reaches the speech thread.
                if (modifiedJSONObject.has("line1") && modifiedJSONObject.has("line2") && modifiedJSONObject.has("grptype") && modifiedJSONObject.has("eventtype")) {
                    // Render the HTML entity in the group name on toronto_sd7 models
                    if (AppUtils.getModelName().contains("toronto_sd7")) {
                        if (modifiedJSONObject.has("line1")) {
                            String groupName = modifiedJSONObject.getString("line1");
                            // Each literal "&#9906;" is replaced by the rendered character plus a
                            // space, so the name shows the symbol instead of the entity text.
                            groupName = groupName.replace("&#9906;", Html.fromHtml("&#9906;", 0).toString() + " ");
                            modifiedJSONObject.put("line1", groupName);
                        }
                    }

                    // Example: with an active call and no ambient call, the object is queued. With
                    // an active call and an ambient call, it goes to speakImmediate. With no call
                    // and no emergency, it also goes to speakImmediate.
                    if ((PttAppState.getInstance().getActiveCall() || EmergencyCallsManager.emergencyState) && !PttAppState.getInstance().isAmbientCallActive2()) {
                        SpeechDispatcher.getInstance().enqueue(modifiedJSONObject);
                    } else {
                        SpeechDispatcher.getInstance().speakImmediate(modifiedJSONObject);
                    }
                }
            }

            // The work below runs on a new thread so that its sleeps, up to about 2.9 seconds in
            // total, do not block the caller. The payload is captured for that thread.
            final JSONObject payload = jsonArray.getJSONObject(0);
            new Thread(new Runnable() {
                @Override
                public void run() {

                    boolean forcePlay = false;
                    try {
                        // If "play" is missing or not a boolean, forcePlay stays false and only
                        // touch exploration can enable speech.
                        forcePlay = payload.getBoolean("play");
                    } catch (Exception e) {
                        Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "TTS API called without forcePlayParam");
                        forcePlay = false;
                    }

                    AccessibilityManager accessibilityManager = (AccessibilityManager) DroidApiManager.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
                    // Speech proceeds only when the accessibility touch-exploration mode is on or
                    // the caller forces play.
                    if (accessibilityManager != null || forcePlay) {
                        if (accessibilityManager.isTouchExplorationEnabled() || forcePlay) {
                            // Locking on the class serializes announcements across all threads and
                            // instances. Route choice, listener installation and speak for one
                            // announcement therefore never interleave with another's. The sleeps
                            // inside hold this lock.
                            synchronized (CatoApiFacade.class) {
                            try {
                                // Marks an announcement in progress; the onDone handlers skip
                                // routing resets while this flag is set. It is cleared once
                                // speak is issued or the block ends early.
                                PttAppState.getInstance().setCatoCalled(true);
                                // Creates the shared engine on first use. Its init completes
                                // asynchronously, and the fixed 100 ms sleep below runs on every
                                // call, whether or not a new engine was just built.
                                if (GlobalSettings.textToSpeech == null) {
                                    Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "CATO_TO_SPEAK_GROUP_NAME Plugin tts init");
                                    GlobalSettings.textToSpeech = new TextToSpeech(DroidApiManager.getContext(), new TextToSpeech.OnInitListener() {
                                        @Override
                                        public void onInit(int status) {
                                            Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "CATO_TO_SPEAK_GROUP_NAME Plugin tts onInit");
                                        }
                                    });
                                }
                                    Thread.sleep(100);
                                    Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "");
                                    if (GlobalSettings.textToSpeech != null) {
                                        Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "CATO_TO_SPEAK_GROUP_NAME Plugin speak");
                                        // The headset state and context are captured once here.
                                        // The listener uses these captured values when speech
                                        // ends, not the state at that later moment.
                                        final BluetoothHeadsetState bluetoothHeadsetState = DroidApiManager.getInstance().getBluetoothHeadsetState();
                                        final Context mContext = APIAgent.getInstance().getContext();
                                        // When the bluetooth is connected and speaker and wired is not enabled
                                        // then route using headset speaker
                                        btRouting = ((!AudioChannelModeController.getInstance().isSpeakerEnabled()) && GlobalSettings.getInstance().isBgcDialogEnabled())
                                                && bluetoothHeadsetState.equals(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
                                                && DroidApiManager.getInstance().getWiredHeadsetState().equals(WiredHeadsetState.ENUM_WIRED_HEADSET_DISCONNECTED)
                                                && APIAgent.getInstance().getRotaryKnobState().equals(RotaryKnobState.ENUM_ROTARY_KNOB_HEADSET_DISCONNECTED);
                                        Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "CATO_TO_SPEAK_GROUP_NAME Plugin speak = " + btRouting);
                                        // Example: speaker off, dialog setting on, Bluetooth
                                        // connected, wired and knob headsets disconnected gives
                                        // true and installs the Bluetooth listener. Turning the
                                        // speaker on makes it false, and the other listener is
                                        // installed instead.
                                        if (btRouting) {
                                            Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "Entering setOnUtteranceProgressListener...");
                                            // The engine keeps a single progress listener, so this
                                            // replaces any earlier one. It then handles callbacks
                                            // for every later utterance, including those queued by
                                            // earlier calls.
                                            GlobalSettings.textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                                                @Override
                                                public void onStart(String utteranceId) {
                                                    Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "setOnUtteranceProgressListener : onStart " + utteranceId);
                                                }

                                                @Override
                                                public void onDone(String utteranceId) {
                                                    Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "setOnUtteranceProgressListener : onDone " + utteranceId + " ttobj.isSpeaking():" + GlobalSettings.getInstance().textToSpeech.isSpeaking());
                                                    // Restoring routing waits until the engine has
                                                    // nothing left to speak, so queued announcements
                                                    // keep the headset route.
                                                    if (!GlobalSettings.getInstance().textToSpeech.isSpeaking()) {
                                                        // Re-reads the static btRouting, which a later
                                                        // announcement may already have changed. On devices
                                                        // flagged for a routing delay, onDone waits 1500 ms
                                                        // on the callback thread.
                                                        if (btRouting && (DeviceCapabilities2.requiresRoutingDelay())) {
                                                            if (bluetoothHeadsetState.equals(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)) {
                                                                Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "Delay added for safe routing...");
                                                                try {
                                                                    Thread.sleep(1500);
                                                                } catch (InterruptedException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        // Speaking is checked again after the wait. The
                                                        // reset is skipped while a new announcement is being
                                                        // set up (cato-called flag) or while IMS is
                                                        // restricted, an ambient call is active, or the
                                                        // device is on a call, so the route is not pulled
                                                        // from under them.
                                                        if (!GlobalSettings.getInstance().textToSpeech.isSpeaking()
                                                                && !PttAppState.getInstance().isCatoCalled()
                                                                && !GlobalSettings.imsRestricted
                                                                && !PttAppState.getInstance().isRemoteAmbientCallActive2()
                                                                && !PttAppState.getInstance().isAmbientCallActive2()
                                                                && !APIAgent.isDeviceOnCall2()) {
                                                            if (bluetoothHeadsetState.equals(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)) {
                                                                // The speaker reset runs only on devices with
                                                                // speaker or earpiece routing. Bluetooth routing is
                                                                // stopped and reset only where wired routing is not
                                                                // blocked.
                                                                if (DeviceCapabilities2.hasSpeakerRouting() || DeviceCapabilities2.hasEarpieceRouting())
                                                                    AudioRoutingManager.getInstance(mContext).resetSpeakerForPDevices();
                                                                if (!DeviceCapabilities2.isWiredRoutingBlocked()) {
                                                                    AudioRoutingManager.getInstance(mContext).stopBTRouting();
                                                                    AudioRoutingManager.getInstance(mContext).resetAudioRouting2();
                                                                }
                                                            } else {
                                                                AudioRoutingManager.getInstance(mContext).routeAlertAudioToSpeaker2(false);
                                                            }
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(String utteranceId) {
                                                    Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "setOnUtteranceProgressListener : onError " + utteranceId);
                                                }

                                                @Override
                                                public void onStop(String utteranceId, boolean interrupted) {
                                                    Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "setOnUtteranceProgressListener: onStop interrupted: " + interrupted + " ttobj.isSpeaking():" + GlobalSettings.getInstance().textToSpeech.isSpeaking());
                                                }
                                            });
                                        } else {
                                            Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "Entering setOnUtteranceProgressListener for other than BT...");
                                            // This listener undoes the pre-speech routing in three
                                            // separate checks: the USB case, the earpiece case and
                                            // the ambient-call case. Each one runs only once the
                                            // engine has gone quiet.
                                            GlobalSettings.getInstance().textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                                                @Override
                                                public void onStart(String utteranceId) {
                                                    Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "setOnUtteranceProgressListener other than BT: onStart " + utteranceId);
                                                }

                                                @Override
                                                public void onDone(String utteranceId) {
                                                    Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "setOnUtteranceProgressListener other than BT: onDone " + utteranceId);
                                                    // Same condition as the pre-speech USB check below,
                                                    // so the state that moved alert audio to the wired
                                                    // headset is the one that moves it back to the
                                                    // speaker.
                                                    if (DroidApiManager.getInstance().getUsbHeadsetState().equals(UsbHeadsetState.ENUM_USB_HEADSET_CONNECTED)
                                                            && AudioRoutingManager.getInstance(mContext).getActiveRoutingDevice() == AudioRoutingManager.RouteTarget.ENUM_ROUTE_TO_SPEAKER
                                                            && (GlobalSettings.imsRestricted || PttAppState.getInstance().isSpeakerRoutingActive())) {
                                                        // Routing stays untouched while another announcement
                                                        // is being prepared, since that one will route audio
                                                        // itself.
                                                        if (!GlobalSettings.getInstance().textToSpeech.isSpeaking() && !PttAppState.getInstance().isCatoCalled()) {
                                                            AudioRoutingManager.getInstance(mContext).setMode2(DeviceCapabilities2.getRouteValue());
                                                            AudioRoutingManager.getInstance(mContext).routeAlertAudioToSpeaker2(true);
                                                        } else {
                                                            Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "CATO announcement is going on, hence no need of audio routing..");
                                                        }
                                                    }
                                                    if (AudioRoutingManager.getInstance(mContext).getActiveRoutingDevice() == AudioRoutingManager.RouteTarget.ENUM_ROUTE_TO_EARPICE) {
                                                        if (!GlobalSettings.getInstance().textToSpeech.isSpeaking() && !PttAppState.getInstance().isCatoCalled()) {
                                                            AudioRoutingManager.getInstance(mContext).disableSpeakerPhone2();
                                                        } else {
                                                            Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "CATO announcement is going on, hence no need of audio routing..");
                                                        }
                                                    }
                                                    // During an ambient call, the device route mode is
                                                    // restored once speech has stopped.
                                                    if (PttAppState.getInstance().isAmbientCallActive2()) {
                                                        if (!GlobalSettings.getInstance().textToSpeech.isSpeaking()) {
                                                            AudioRoutingManager.getInstance(mContext).setMode2(DeviceCapabilities2.getRouteValue());
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(String utteranceId) {
                                                    Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "setOnUtteranceProgressListener other than BT: onError " + utteranceId);
                                                    // On a speech error, the shared engine is shut down
                                                    // and replaced. The new engine has no progress
                                                    // listener until the next announcement installs one.
                                                    GlobalSettings.textToSpeech.shutdown();
                                                    GlobalSettings.textToSpeech = new TextToSpeech(DroidApiManager.getContext(), new TextToSpeech.OnInitListener() {
                                                        @Override
                                                        public void onInit(int status) {
                                                            Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "onError Handled CATO_TO_SPEAK_GROUP_NAME Plugin tts onInit");
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onStop(String utteranceId, boolean interrupted) {
                                                    Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "setOnUtteranceProgressListener: onStop interrupted: ");
                                                }
                                            });
                                        }
                                        AudioManager lAudioManager;
                                        // The audio manager is fetched only for the Bluetooth SCO
                                        // state in the log line.
                                        lAudioManager = (AudioManager) DroidApiManager.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
                                        Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "lAudioManager.isBluetoothScoOn()====" + lAudioManager.isBluetoothScoOn());
                                        // For Bluetooth, alert audio moves to the headset first,
                                        // then 800 ms pass before speaking.
                                        if (btRouting) {
                                            AudioRoutingManager.getInstance(mContext).routeAlertAudioToBtHeadset2();
                                            Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "Delay added for proper CATO Speech routing...");
                                            Thread.sleep(800);
                                        }
                                        if (btRouting) {
                                            // Flagged devices wait a further 1500 ms, so Bluetooth
                                            // speech there starts at least 2300 ms after routing.
                                            if ((DeviceCapabilities2.requiresRoutingDelay())) {
                                                Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "Delay added for proper CATO Speech routing...");
                                                Thread.sleep(1500);
                                            }
                                        }
                                        // With a USB headset connected while routing targets the
                                        // speaker under IMS restriction or active speaker routing,
                                        // the mode is set to 0 and alert audio moves to the wired
                                        // headset. An interrupted 100 ms wait here is only logged,
                                        // and speaking continues.
                                        if ((DroidApiManager.getInstance().getUsbHeadsetState().equals(UsbHeadsetState.ENUM_USB_HEADSET_CONNECTED)
                                                && AudioRoutingManager.getInstance(mContext).getActiveRoutingDevice() == AudioRoutingManager.RouteTarget.ENUM_ROUTE_TO_SPEAKER
                                                && (GlobalSettings.imsRestricted || PttAppState.getInstance().isSpeakerRoutingActive()))) {
                                            Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "Inside USB connected state");
                                            AudioRoutingManager.getInstance(mContext).setMode2(0);
                                            AudioRoutingManager.getInstance(mContext).routeAlertAudioToWiredHeadset2();
                                            try {
                                                Thread.sleep(100);
                                            } catch (InterruptedException e) {
                                                Logger2.logException("com.sylenor.apis.GroupAPIImpls", e);
                                            }
                                        }
                                        // During an ambient call on the earpiece route,
                                        // speakerphone is enabled before speaking.
                                        if (PttAppState.getInstance().isAmbientCallActive2()) {
                                            if (AudioRoutingManager.getInstance(mContext).getActiveRoutingDevice() == AudioRoutingManager.RouteTarget.ENUM_ROUTE_TO_EARPICE) {
                                                AudioRoutingManager.getInstance(mContext).enableSpeakerPhone2();
                                            }
                                        }
                                        // The default stream type is 3, and Bluetooth routing
                                        // switches it to 0. The value reaches the engine as the
                                        // "streamType" string in ttsParams.
                                        int streamParam = 3;
                                        if (btRouting) {
                                            streamParam = 0;
                                        }

                                        Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "streamParam is: " + streamParam);
                                        if (ttsParams == null) {
                                            ttsParams = new HashMap<String, String>();
                                        }
                                        if (ttsParams != null) {
                                            // Every announcement uses the same utterance id, so
                                            // listener callbacks cannot tell announcements apart
                                            // by id.
                                            ttsParams.put("utteranceId", "messageID");
                                            ttsParams.put("streamType", String.valueOf(streamParam));
                                            ttsParams.put("volume", String.valueOf(1));
                                        }
                                        Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "isForceTTSNeeded : " + forcePlay);
                                        // Pitch is reset each time because the engine is shared
                                        // with other speakers that may change it.
                                        GlobalSettings.getInstance().textToSpeech.setPitch((float) 1);
                                        // Forced play flushes the queue and speaks at once, but
                                        // only when announcements are enabled or the privacy mode
                                        // level equals 2. Otherwise nothing is said. Unforced play
                                        // appends with QUEUE_ADD after any pending speech.
                                        if (forcePlay) {
                                            String str = payload.getString("str");
                                            if (GlobalSettings.getInstance().isAnnounceEnabled()) {
                                                if (DeviceCapabilities2.isRealWearDevice()) {
                                                    sendRealWearBroadcast(str);
                                                } else {
                                                    // This device model gets an extra 500 ms pause
                                                    // before speak. The same pause appears on each
                                                    // engine path below.
                                                    if (Build.MODEL.contains("MSLB-MKZ")) {
                                                        Thread.sleep(500);
                                                    }
                                                    GlobalSettings.getInstance().textToSpeech.speak(str, TextToSpeech.QUEUE_FLUSH, ttsParams);
                                                    Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "PsetOnUtteranceProgressListener : onStart:" + ttsParams);
                                                }
                                            } else {
                                                if (GlobalSettings.getInstance().getPrivacyModeLevel() == 2) {
                                                    if (DeviceCapabilities2.isRealWearDevice()) {
                                                        sendRealWearBroadcast(str);
                                                    } else {
                                                        if (Build.MODEL.contains("MSLB-MKZ")) {
                                                            Thread.sleep(500);
                                                        }
                                                        GlobalSettings.getInstance().textToSpeech.speak(str, TextToSpeech.QUEUE_FLUSH, ttsParams);
                                                        Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "Played announcement while privacy mode off Str is :" + str);
                                                    }
                                                }
                                            }
                                        } else {
                                            if (DeviceCapabilities2.isRealWearDevice()) {
                                                String str = payload.getString("str");
                                                sendRealWearBroadcast(str);
                                            } else {
                                                if (Build.MODEL.contains("MSLB-MKZ")) {
                                                    Thread.sleep(500);
                                                }
                                                GlobalSettings.getInstance().textToSpeech.speak(payload.getString("str"), TextToSpeech.QUEUE_ADD, ttsParams);
                                            }
                                        }

                                        // speak only queues the text, so onDone runs later with
                                        // this flag already false and may restore routing.
                                        PttAppState.getInstance().setCatoCalled(false);

                                    }
                            } catch (JSONException e) {
                                Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "Exception while playing TTS :" + e.getMessage());
                                e.printStackTrace();
                            } catch (InterruptedException e) {
                                Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "InterruptedException while playing TTS :" + e.getMessage());
                                e.printStackTrace();
                            } finally {
                                PttAppState.getInstance().setCatoCalled(false);
                            }
                            }

                        }
                    }
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the caller's thread without the class lock, routing changes, listener or ttsParams.
     * Speech is gated by the same "play" and touch-exploration checks as speakGroupName.
     */
    public void speakUpdateGroup(final JSONObject jsonObject) {
        boolean forcePlay = false;
        try {
            try {
                forcePlay = jsonObject.getBoolean("play");
            } catch (Exception ex) {
                Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "TTS API called without forcePlayParam");
                forcePlay = false;
            }
            AccessibilityManager accessibilityManager = (AccessibilityManager) DroidApiManager.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (accessibilityManager != null || forcePlay) {
                if (accessibilityManager.isTouchExplorationEnabled() || forcePlay) {
                    try {
                        // A new engine here is not ready yet, so speaking waits until its init
                        // finishes.
                        if (GlobalSettings.textToSpeech == null) {
                            Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "UPDATE_GROUP Plugin tts init");
                            // After a successful init, the same object is passed back into this
                            // method. The engine is then set, so the second pass speaks. A failed
                            // init logs and speaks nothing. The 200 ms sleep runs on the callback
                            // thread after that attempt.
                            GlobalSettings.textToSpeech = new TextToSpeech(DroidApiManager.getContext(), new TextToSpeech.OnInitListener() {

                                @Override
                                public void onInit(int status) {
                                    if (status == TextToSpeech.SUCCESS) {
                                        Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "UPDATE_GROUP Plugin tts onInit");
                                        speakUpdateGroup(jsonObject);
                                    } else {
                                        Logger2.logInfo("TAG", "Initilization Failed!");
                                    }
                                    try {
                                        Thread.sleep(200);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // The first call returns without speaking. Speech for this object
                            // happens only from the init callback.
                            return;
                        }
                        if (GlobalSettings.getInstance().textToSpeech != null) {
                            Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "UPDATE_GROUP Plugin speak");
                            if (forcePlay) {
                                String str = jsonObject.getString("str");
                                // Forced play flushes pending speech. It speaks only when
                                // announcements are enabled or the privacy mode level equals 2.
                                if (GlobalSettings.getInstance().isAnnounceEnabled()) {
                                    GlobalSettings.getInstance().textToSpeech.speak(str, TextToSpeech.QUEUE_FLUSH, null);
                                    Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "Played announcement for :" + str);
                                } else {
                                    if (GlobalSettings.getInstance().getPrivacyModeLevel() == 2) {
                                        GlobalSettings.getInstance().textToSpeech.speak(str, TextToSpeech.QUEUE_FLUSH, null);
                                        Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "Played announcement while privacy mode off Str is :" + str);
                                    }
                                }
                            } else {

                                String str = jsonObject.getString("str");
                                // When "prEmptonGoing" is true, stop discards the current
                                // utterance and everything queued before this text is added.
                                if (jsonObject.has("prEmptonGoing")) {
                                    if (jsonObject.getBoolean("prEmptonGoing")) {
                                        GlobalSettings.getInstance().textToSpeech.stop();
                                    }
                                }
                                GlobalSettings.getInstance().textToSpeech.speak(str, TextToSpeech.QUEUE_ADD, null);
                            }

                        }
                    } catch (JSONException e) {
                        Logger2.logInfo("com.sylenor.apis.GroupAPIImpls", "Exception while playing TTS :" + e.getMessage());
                        e.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void publishData(final JSONObject data) {
        apiManager.publishData(data);
    }

    public JSONObject sendRequest(final JSONObject data) {
        // Each request goes out with the fixed code 1001, and the dispatcher's reply is returned
        // as is.
        return apiManager.sendRequest(data, 1001);
    }

    public String formatArray(final JSONArray data) {
        return groupService.formatArray(data);
    }

    public void saveString(final String data) {
        apiManager.persistString(data);
    }

    public ResultCode fetchByName(final String data) {
        return groupService.fetchByName(data);
    }

    public JSONArray fetchArrayByName(final String data) {
        return groupService.fetchArrayByName(data);
    }

    public JSONArray fetchAll() {
        return groupService.fetchAll();
    }

    public void updateEntry(final String data, final boolean flag) {
        groupService.updateEntry(data, flag);
    }

    public void storeObject(final JSONObject data) {
        apiManager.storeObject(data);
    }

    public JSONObject fetchObject(final String data) {
        return groupService.fetchObject(data);
    }

    public JSONObject loadObject(final String data) {
        return groupService.loadObject(data);
    }

    public void registerCallback(final ApiCallback data) {
        apiManager.registerCallback(data);
    }

    public void submitData(final JSONObject jsonObject) {
        apiManager.submitData(jsonObject);
    }

    public ResultCode queryGroup(final JSONObject params) {
        return groupService.queryGroup(params);
    }

    /**
     * Stores the id in SettingsManager rather than in the group service, so it bypasses
     * groupService.
     */
    public void setPreference(final String data) {
        SettingsManager.getInstance().setScanModeSelectedGroupId(data);
    }

    public JSONObject fetchWithFlags(final String data, final boolean flag1, final boolean flag2) {
        return groupService.fetchWithFlags(data, flag1, flag2);
    }

    public void removeEntry(final String data) {
        groupService.removeEntry(data);
    }

    public ResultCode queryByFlag(final boolean flag) {
        return groupService.queryByFlag(flag);
    }

    public ResultCode queryObject(final JSONObject params) {
        return groupService.queryObject(params);
    }

    public ResultCode queryArray(final JSONArray params) {
        return groupService.queryArray(params);
    }

    /**
     * Events are dropped without notice while no handler is registered with the analytics holder.
     */
    public void sendAnalytics(final JSONObject jsonObject) {
        if (WebAppBridge.AnalyticsHubHolder.getInstance().getHandler() != null) {
            WebAppBridge.AnalyticsHubHolder.getInstance().getHandler().handleEvent(jsonObject);
        }
    }

    /**
     * The single instance is built when this holder class is first initialized. The constructor
     * stays public, so other instances can exist; each gets its own ttsParams but shares the
     * static btRouting.
     */
    public static class SingletonHolder {
        public static final CatoApiFacade instance = new CatoApiFacade();

        public static CatoApiFacade getInstance() {
            return instance;
        }
    }
}
