/*
 * Acts as a single shared facade between the app and the APIAgent singleton. Most methods forward
 * a query or command to the agent, and several also translate network, wifi and bluetooth changes
 * into numbered events for the native layer through JNIBridge. The constructor fetches the agent
 * and registers eventListener as its bearer listener, so agent callbacks arrive in onEvent. That
 * listener routes ids 6, 7, 34 and 35 to a four-thread daemon pool running processNetworkEvent,
 * sends other ids to fresh threads, and schedules logout for ids 2 and 36. Tone requests pass
 * through gate methods that check settings, do-not-disturb, call state and feature flags before
 * anything plays, and networkTimer retries auto-login while the network comes up.
 */
package obfuscated;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.CountDownTimer;

import com.fenmezo.jni.JNIBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;

/**
 * Most members forward to apiAgent, but only some check it for null first; the rest dereference it
 * directly and throw NullPointerException if APIAgent.getInstance() gave null or the public field
 * was later cleared.
 */
public class DroidApiManager {
    /**
     * Compared with the string returned by the agent's getRingerMode() in playInCallTones; when
     * they are equal, vibration is allowed only at do-not-disturb level 2.
     */
    public static String silentLabel = "Silent";
    /**
     * Created lazily by getInstance and cleared by resetInstance, so the next getInstance builds a
     * new manager with its own pool and listener.
     */
    public static DroidApiManager instance = null;
    /**
     * Assigned once in the constructor and then also handed eventListener, so agent callbacks
     * reach onEvent of this particular manager.
     */
    public APIAgent apiAgent = null;
    public Class<?> deviceClass = null;
    /**
     * Cache for the reflectively obtained radio device; it is filled only on one device model, and
     * a null result is not cached, so the lookup is tried again on the next call.
     */
    public Object radioDevice = null;
    /**
     * Held only so callers can share a latch through setLatch and getLatch; this class neither
     * counts it down nor waits on it.
     */
    public CountDownLatch latch = null;
    /**
     * Caps the address polling for event 6 in processNetworkEvent: the loop breaks once loopCount
     * exceeds 20, so it makes at most 21 polls with a 300 ms sleep after each empty one, about 6.3
     * s of sleeping in total.
     */
    public final int pollLimit = 20;
    /**
     * Four daemon threads created in the constructor; once resetInstance shuts the pool down,
     * execute throws RejectedExecutionException, which postNetworkEventAsync catches and logs.
     */
    public ExecutorService eventExecutor;
    /**
     * Last bluetooth state reported to analytics; processBtEventNotification compares against it
     * so that only changes are forwarded.
     */
    public boolean btConnected = false;
    /**
     * Besides the agent, the handle* methods and onUseWifiSettingsChanged call this listener
     * directly; because onEvent is synchronized on the listener, calls run one at a time, and the
     * sleeps in case 2 hold that lock and delay every later event by 2 or 5 seconds.
     */
    public final EventListener eventListener = new EventListener() {
        @Override
        public synchronized void onEvent(final int eventId, final long value) {
            // Only ids 2, 6, 7, 34, 35 and 36 get special handling, and the value argument is
            // ignored for those; every other id is passed to the native layer along with its
            // value.
            switch (eventId) {
                case 6:
                    // A blocked mobile-data state drops event 6 entirely, so no address polling
                    // starts; event 7 has no such check.
                    if (PttAppState.getInstance().isMobileDataUpBlocked()) return;

                    postNetworkEventAsync(6);
                    break;
                case 2:
                    UIController.getEventDispatcher().scheduleLogout();
                    try {
                        // The sleep happens on the calling thread after logout is scheduled: 2000
                        // ms when the model name contains one specific string and 5000 ms
                        // otherwise. An interrupt only cuts the wait short.
                        if (DeviceCapabilities2.getDeviceModelName().contains("E4710")) {
                            Thread.sleep(2000L);
                        } else {
                            Thread.sleep(5000L);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;

                case 7:
                    postNetworkEventAsync(7);
                    break;
                case 34:
                    postNetworkEventAsync(34);
                    break;
                case 35:
                    postNetworkEventAsync(35);
                    break;
                case 36:
                    UIController.getEventDispatcher().scheduleLogout();
                    break;
                // Each unhandled id gets its own new thread, so the caller is not blocked by the
                // native call, but two quick events may reach the native layer in either order.
                default:

                    final Runnable defaultEventUpTask = new Runnable() {

                        @Override
                        public void run() {

                            Thread.currentThread().setName("onReceiveEvent default Thread ");
                            Logger2.info("com.fenmezo.platform.DroidApiManager",
                                    "------- Entering onReceiveEvent default case ---------" + value);

                            // Runs on the new thread with the original value; this is also where
                            // ids 47, 48 and 49 from the handle* methods end up, as their second
                            // delivery.
                            JNIBridge.receivedEvent(eventId, value);

                            Logger2.info("com.fenmezo.platform.DroidApiManager",
                                    "------- Exiting onReceiveEvent default case ---------" + value);

                        }
                    };
                    Thread t = new Thread(defaultEventUpTask);
                    t.start();

                    break;
            }
        }
    };
    /**
     * Counts down 30000 ms and ticks every 2000 ms, giving about 15 ticks; it runs only once
     * start() is called on it.
     */
    public final CountDownTimer networkTimer = new CountDownTimer(30000, 2000) {
        // Set only when a tick finds the network up and cancels the timer; onFinish is the only
        // place that clears it. A cancelled CountDownTimer skips onFinish, so the flag stays set
        // until some later run reaches onFinish.
        public boolean isStopped = false;

        @Override
        public void onFinish() {
            Logger2.info("com.fenmezo.platform.DroidApiManager",
                    "--------- onFinish ---------");
            if (isStopped) {
                isStopped = false;
            } else {
                // The validity check uses the manager that owns this timer, while the up check
                // uses the current singleton; after resetInstance these can be different objects.
                DroidApiManager manager = DroidApiManager.getInstance();
                if (!hasValidNetwork()) {
                    Logger2.info("com.fenmezo.platform.DroidApiManager",
                            "------- POC does not have a Valid network; Perhaps 3G/Wifi is Disabled in Settings ----------");
                    UIController.getEventDispatcher().onOperationStatus(
                            OperationType.ENUM_OPERATION_APP_INIT,
                            ResultCode.ENUM_CELLULAR_NETWORK_DISABLED);
                } else {
                    Logger2.info("com.fenmezo.platform.DroidApiManager",
                            "------- POC has Valid network ----------");
                    if (manager.isNetworkUp()) {
                        CdeLifecycleManager.getInstance().startAutoLogin();
                    } else {
                        Logger2.info("com.fenmezo.platform.DroidApiManager",
                                "------- Network/Wifi is Not Up ------");
                    }
                }
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (isStopped) {
                Logger2.info("com.fenmezo.platform.DroidApiManager",
                        "--------- Timer is Stopped --------");
            } else {
                DroidApiManager manager = DroidApiManager.getInstance();
                if (!hasValidNetwork()) {
                    Logger2.info("com.fenmezo.platform.DroidApiManager",
                            "------- POC does not have a Valid network ----------");
                } else {

                    Logger2.info("com.fenmezo.platform.DroidApiManager",
                            "------- POC has Valid network ----------");
                    if (manager.isNetworkUp()) {
                        // The flag is set before cancel so that any tick already delivered sees
                        // the timer as stopped and does not start auto-login a second time.
                        isStopped = true;
                        cancel();
                        Logger2.info("com.fenmezo.platform.DroidApiManager",
                                "-------- isNetworkUp true --------");
                        CdeLifecycleManager.getInstance().startAutoLogin();
                    } else {
                        Logger2.info("com.fenmezo.platform.DroidApiManager",
                                "------- Network/Wifi is Not Up ------");
                    }
                }

            }
        }
    };

    /**
     * Field initializers run before this body, so eventListener already exists when it is
     * registered, and the executor is built before the listener is handed over, so pooled events
     * have a pool to run on.
     */
    public DroidApiManager() {
        eventExecutor = Executors.newFixedThreadPool(4,
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread thread = Executors.defaultThreadFactory().newThread(runnable);
                        // Daemon threads do not keep the JVM alive for pending network events.
                        thread.setDaemon(true);
                        return thread;
                    }
                });

        apiAgent = APIAgent.getInstance();
        apiAgent.setBearerListener(eventListener);
    }

    /**
     * Synchronized lazy creation; the first caller also triggers the listener registration with
     * the agent.
     */
    public static synchronized DroidApiManager getInstance() {
        if (instance == null) {
            instance = new DroidApiManager();
        }
        return instance;
    }

    /**
     * shutdown lets queued network events finish but rejects new ones; networkTimer and the
     * agent's listener registration are left as they are.
     */
    public void resetInstance() {
        DroidApiManager old = instance;
        if (old != null && old.eventExecutor != null) {
            old.eventExecutor.shutdown();
        }
        instance = null;
    }

    /**
     * Returns whatever the agent's getMultiValueImei2 yields; there is no null check on apiAgent
     * here.
     */
    public String getCarrierName() {
        return apiAgent.getMultiValueImei2();
    }

    /**
     * Synchronized on the manager, the same lock used by processNetworkEvent and
     * onUseWifiSettingsChanged, and the native call runs on the caller's thread with -1 as the
     * value.
     */
    public synchronized void postNetworkEvent(int eventId) {
        JNIBridge.receivedEvent(eventId, -1L);
    }

    public void resetAgent() {
        if (apiAgent != null) {
            apiAgent.stopLocationUpdateTimer();
        }
    }

    /**
     * Gates apply in order: tone setting off without TTS, then do-not-disturb without TTS, then
     * the per-id permission for 22 and 53, then ringing. For example, id 22 while a call rings
     * plays if allowed, while id 10 in the same state is dropped.
     */
    public void playToneWithoutVibration(long id) {
        Logger2.info("com.fenmezo.platform.DroidApiManager",
                "---- playToneWithoutVibration -----id = " + id);
        if (FeatureFlags.toneSettingSupported && !SettingsManager.getInstance().isToneplayEnabled()
                && !GlobalSettings.ttsInitialized) {
            return;
        } else if (GlobalSettings.getInstance().isDoNotDisturbEnabled() && !GlobalSettings.ttsInitialized) {
            // Even though no tone plays in do-not-disturb, the agent's network state is refreshed
            // first.
            APIAgent.getInstance().updateNetworkState();
            Logger2.info("com.fenmezo.platform.DroidApiManager",
                    "Device in DND so no playTone!");
            return;
        }
        if (id == 22 || id == 53) {
            if (!SettingsManager.getInstance().isNetworkToneAllowed(id)) {
                return;
            }
        }
        if (GlobalSettings.isCallRinging()) {
            if ((id != 22) && (id != 53)) {
                Logger2.info("com.fenmezo.platform.DroidApiManager",
                        "As call is in ringing/dialing state, not playing the tone");
                return;
            }
        }
        // The false flag separates this path from playTone2, which passes true to the same agent
        // method.
        if (apiAgent != null) {
            apiAgent.playTone(id, false);
        }
    }

    public int getSignalLevel() {
        return apiAgent.getNetworkType3();
    }

    public void setCallFlag(boolean flag) {
        apiAgent.setFirstNetUp(flag);
    }

    public void stopAgentTimer() {
        if (apiAgent != null) {
            apiAgent.resetAgentState();
        }
    }

    public int getAgentStateCode() {
        return apiAgent.getVersionNumber();
    }

    public String getAgentVersion() {
        return apiAgent.getVersionString();
    }

    public void flushAgentQueue() {
        if (apiAgent != null) {
            apiAgent.clearAgentQueue();
        }
    }

    public void shutdownAgent() {
        try {
            if (apiAgent != null) {
                apiAgent.unregisterFromBroadcasts();
            }
        } catch (Exception e) {
            Logger2.error("com.fenmezo.platform.DroidApiManager", e);
        }
    }

    public void vibrateDevice(int duration) {
        apiAgent.vibrate(duration);
    }

    public String getDeviceInfo() {
        return apiAgent.getDeviceInfo();
    }

    /**
     * Chooses one of three players. The IncallToneController is used when the sound pool is
     * enabled for the context, PlayToneManager when only the soundPoolSupported flag is set, and
     * the agent otherwise. Ids 33 and 4 and excluded tones always go to the agent.
     */
    public void playIncallTone(long id) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // The ringer mode is read once up front and matters only on the PlayToneManager path.
        int ringerMode = audioManager.getRingerMode();

        if (!DeviceCapabilities2.isExcludedTone(id) && DeviceCapabilities2.isSoundPoolEnabled(getContext())
                && (id != 33) && (id != 4)) {
            // Records the id on PlayToneManager before the controller starts playback.
            PlayToneManager.getInstance().currentToneId = (int) id;
            IncallToneController.getInstance().playToneById((int) id);
        } else if (!DeviceCapabilities2.isExcludedTone(id) && FeatureFlags.soundPoolSupported &&
                (id != 33) && (id != 4)) {
            if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {                // ring normal
                PlayToneManager.getInstance().playSound((int) id);
            } else {    // vibrate or mute mode
                // In vibrate or silent ringer mode ids 41, 51 and 52 are skipped; for example, id
                // 41 in vibrate mode is only logged, never played.
                if ((id != 41) &&
                        ((id != 51) && (id != 52))) {
                    PlayToneManager.getInstance().playSound((int) id);
                }
                Logger2.info("com.fenmezo.platform.DroidApiManager",
                        "playIncallToneUsingSoundPool and id = " + id);
            }
        } else {
            apiAgent.playIncallTone(id);
        }
    }

    public void resumeAgent() {
        if (apiAgent != null) {
            apiAgent.resumeAgentTimers();
        }
    }

    public boolean setAudioMuted(boolean muted) {
        return apiAgent.setAudioMuted(muted);
    }

    public String getNetworkType() {
        return apiAgent.getRadioInfo();
    }

    /**
     * Returns null when no agent exists, so callers must handle a missing id.
     */
    public String getAgentId() {
        if (apiAgent != null) {
            return apiAgent.getUnitId();
        } else {
            return null;
        }
    }

    public String getPhoneNumber() {
        return apiAgent.getNid();
    }

    public void refreshAgent() {
        if (apiAgent != null) {
            apiAgent.releaseAgentAudio();
        }
    }

    public String getSimState() {
        return apiAgent.getRadioStateString();
    }

    /**
     * Silently does nothing without an agent.
     */
    public void setAgentEnabled(boolean isEnabled) {
        if (apiAgent == null) {
            return;
        }
        apiAgent.setPendingFlag(isEnabled);
    }

    /**
     * Returns a non-null object only when Build.MODEL contains one specific string and the class
     * can be loaded; any reflective failure is printed and turned into null.
     */
    public Object getRadioDevice() {
        if (Build.MODEL.contains("H55TG")) {
            if (radioDevice != null) return radioDevice;

            try {
                Class<?> cls = Class.forName("com.fenmezo.platform.RadioNextDevice");
                Method method = cls.getDeclaredMethod("getInstance");
                // The result is stored in the field, so later calls on that model return the
                // cached object without reflection.
                radioDevice = method.invoke(cls);

                if (radioDevice != null) {
                    return radioDevice;
                } else {
                    return null;
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return null;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns one of three outcomes: null when there is no agent, otherwise connected or
     * disconnected as the agent reports.
     */
    public WiredHeadsetState getWiredHeadsetState() {
        if (null == apiAgent) {
            return null;
        }
        if (apiAgent.isWiredHeadsetConnected()) {
            return WiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED;
        } else {
            return WiredHeadsetState.ENUM_WIRED_HEADSET_DISCONNECTED;
        }
    }

    public String getBatteryInfo() {
        return apiAgent.getBatteryInfoString();
    }

    public void clearAgentCache() {
        if (apiAgent != null) {
            apiAgent.resetCallState();
        }
    }

    /**
     * Returns -1 as a sentinel when there is no agent.
     */
    public int getAgentPriority() {
        if (apiAgent != null) {
            return apiAgent.getAgentPriorityValue();
        }
        return -1;
    }

    public void setSpeakerOn(boolean on) {
        if (apiAgent == null) {
            return;
        }
        apiAgent.setSpeakerOn(on);
    }

    public String getRegistrationInfo() {
        return apiAgent.getRegistrationInfoString();
    }

    /**
     * Reports false when no agent exists.
     */
    public boolean isAgentReady() {
        if (null == apiAgent) {
            return false;
        }
        return apiAgent.isAgentReady();
    }

    public int getCallState() {
        return apiAgent.getAgentState();
    }

    public String getNetworkMode() {
        return apiAgent.getRingerMode();
    }

    public String getImei() {
        return apiAgent.getStoragePath();
    }

    /**
     * The native layer receives event 47 twice: once here on the caller's thread, and again
     * through the listener's default case on a new thread. Ids 48 and 49 follow the same pattern.
     */
    public void handleBtNetworkRtt() {
        Logger2.info("com.fenmezo.platform.DroidApiManager",
                "------- Entering handleBTNetworkRTT---------");
        JNIBridge.receivedEvent(47, -1L);
        Logger2.info("com.fenmezo.platform.DroidApiManager",
                "------- handleBTNetworkRTT(): After first option---------");
        eventListener.onEvent(47, -1L);
        Logger2.info("com.fenmezo.platform.DroidApiManager",
                "------- Exiting handleBTNetworkRTT---------");
    }

    public String resolveDomain(String name, int family) {
        return apiAgent.resolveDomain(name, family);
    }

    public float getVolumeLevel() {
        return apiAgent.getVolume();
    }

    /**
     * getDeclaredMethod finds releaseResource only if the device's runtime class itself declares
     * it; without a radio device the call does nothing, and reflective failures are logged and
     * printed, not thrown.
     */
    public void releaseRadioResource() {
        Object obj = getRadioDevice();
        if (obj != null) {
            try {
                Logger2.info("com.fenmezo.platform.DroidApiManager",
                        "Releasing the MCIF resource requested - Start");
                Method method = obj.getClass().getDeclaredMethod("releaseResource");
                method.invoke(obj);

                Logger2.info("com.fenmezo.platform.DroidApiManager",
                        "Releasing the MCIF resource requested - End");
            } catch (NoSuchMethodException e) {
                Logger2.info("com.fenmezo.platform.DroidApiManager",
                        "Releasing the MCIF resource requested - No such Method");
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                Logger2.info("com.fenmezo.platform.DroidApiManager",
                        "Releasing the MCIF resource requested - Illegal Access");
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                Logger2.info("com.fenmezo.platform.DroidApiManager",
                        "Releasing the MCIF resource requested - InvocationTarget Exception");
                e.printStackTrace();
            }

        }
    }

    public void handlePtxTextSendFailure() {
        Logger2.info("com.fenmezo.platform.DroidApiManager",
                "------- Entering handlePTXTextSendFailure---------");
        JNIBridge.receivedEvent(49, -1L);
        Logger2.info("com.fenmezo.platform.DroidApiManager",
                "------- handlePTXTextSendFailure(): After first option---------");
        eventListener.onEvent(49, -1L);
        Logger2.info("com.fenmezo.platform.DroidApiManager",
                "------- Exiting handlePTXTextSendFailure---------");

    }

    /**
     * Any exception from the static agent call is printed and swallowed, so the caller cannot tell
     * whether the audio was unset.
     */
    public void unsetAudioCallType(int callType, int numOfRegfsOverAir) {
        try {
            Logger2.info("com.fenmezo.platform.DroidApiManager",
                    "unsetAudio call type :" + callType);

            APIAgent.endAudioInCall(callType, numOfRegfsOverAir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Context getAgentContext() {
        return apiAgent.getAppContext();
    }

    public void sendMessage(long messageId, String destination, String body) {
        apiAgent.sendMessage(messageId, destination, body);
    }

    public void handlePtxTextSendSuccess() {
        Logger2.info("com.fenmezo.platform.DroidApiManager",
                "------- Entering handlePTXTextSendSuccess---------");
        JNIBridge.receivedEvent(48, -1L);
        Logger2.info("com.fenmezo.platform.DroidApiManager",
                "------- handlePTXTextSendSuccess(): After first option---------");
        eventListener.onEvent(48, -1L);
        Logger2.info("com.fenmezo.platform.DroidApiManager",
                "------- Exiting handlePTXTextSendSuccess---------");

    }

    public void onActivityStarted(Activity activity) {
        if (null != apiAgent) {
            apiAgent.setActivity(activity);
        }
    }

    public void onContextAttached(Context context) {
        if (apiAgent != null) {
            apiAgent.setContext(context);
        }
    }

    public void onAppBackgrounded() {
        if (apiAgent != null) {
            apiAgent.resetNetworkState();
        }
    }

    /**
     * Static, so it reads the context through APIAgent.getInstance() rather than the apiAgent
     * field.
     */
    public static Context getContext() {
        return APIAgent.getInstance().getContext();
    }

    public void setRadioDevice(Object device) {
        apiAgent.setRadioDevice(device);
    }

    public String getDeviceModel() {
        return apiAgent.getDeviceModelName();
    }

    public void setLatch(CountDownLatch latch2) {
        this.latch = latch2;
    }

    public void startAgent() {
        apiAgent.acquireDoNotSleepWakeLock();
    }

    /**
     * Returns 0 and logs when no agent exists.
     */
    public int getBatteryStatus2() {
        if (apiAgent != null) {
            return apiAgent.getBatteryLevel();
        }
        Logger2.info("com.fenmezo.platform.DroidApiManager",
                "getBatteryStatus() >> APIAgent instance is NULL.");
        return 0;
    }

    /**
     * Falls back to ENUM_DENSITY_UNKOWN when there is no agent.
     */
    public ScreenDensity getDensity() {

        if (apiAgent != null) {
            return apiAgent.getScreenDensity();
        }
        Logger2.info("com.fenmezo.platform.DroidApiManager",
                "Object mApiAgent is null. So returning density as UnKnown");
        return ScreenDensity.ENUM_DENSITY_UNKOWN;

    }

    /**
     * A new thread is used because onUseWifiSettingsChanged is synchronized and makes native
     * calls; afterstart becomes its initializing argument, which suppresses the network-wait app
     * event.
     */
    public void onUseWifiDisable(final boolean afterstart) {
        Logger2.info("com.fenmezo.platform.DroidApiManager",
                "------- Entering onUsewifiDisable ---------");

        new Thread(new Runnable() {

            @Override
            public void run() {
                Thread.currentThread().setName("onUsewifiDisable Thread");
                applyWifiSetting(DroidApiManager.this, false, afterstart);
            }
        }).start();

    }

    public boolean isCallActive() {
        if (apiAgent != null) {
            return apiAgent.isCallActive();
        }
        return false;
    }

    /**
     * Used by networkTimer on every tick; there is no null check on apiAgent.
     */
    public boolean hasValidNetwork() {
        return apiAgent.hasValidNetwork();
    }

    /**
     * The order of steps matters. Without an agent nothing happens, and a headset-type device
     * returns before any state changes. A non-blank name is copied into two global settings,
     * typeId -1 keeps the current networkType, and only then is the agent told. For example, name
     * "X" with typeId -1 updates the names but not networkType.
     */
    public void setBluetoothHeadsetState(boolean isConnected, String btDeviceName, int typeId) {

        Logger2.info("com.fenmezo.platform.DroidApiManager",
                "setBluetoothHeadsetState = isConnected " + isConnected);

        if (apiAgent == null) {
            return;
        }
        Logger2.info("com.fenmezo.platform.DroidApiManager",
                "btDeviceName = " + btDeviceName);
        Logger2.info("com.fenmezo.platform.DroidApiManager",
                "btDevicetype = " + typeId);

        if (btDeviceName != null) {
            if (DeviceCapabilities2.isHeadsetDevice(btDeviceName, typeId)) {

                Logger2.info("com.fenmezo.platform.DroidApiManager",
                        "BLEConnStateReceiver btDeviceName " + btDeviceName + "and type is 2 returning");
                return;
            }
        }

        if (btDeviceName != null && !btDeviceName.trim().isEmpty()) {

            GlobalSettings.currentUserId = btDeviceName;
            GlobalSettings.appName = btDeviceName;
        }

        if (typeId != -1) {
            GlobalSettings.networkType = typeId;
        }

        apiAgent.setBluetoothHeadset(isConnected, btDeviceName);

        // Analytics is updated only when app init is not awaited and the bluetooth socket timer is
        // required.
        if (!FeatureFlags.waitForAppInit && GlobalSettings.isBtSocketTimerRequired()) {
            processBtEventNotification(isConnected);
        }
    }

    /**
     * Returns null without an agent; otherwise it logs and maps the agent's flag to connected or
     * disconnected.
     */
    public BluetoothHeadsetState getBluetoothHeadsetState2() {
        if (null == apiAgent) {
            return null;
        }
        if (apiAgent.isBluetoothHeadsetConnected()) {
            Logger2.info("com.fenmezo.platform.DroidApiManager",
                    "----- getBluetoothHeadsetState() >> BT state = Connected");
            return BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED;
        } else {
            Logger2.info("com.fenmezo.platform.DroidApiManager",
                    "----- getBluetoothHeadsetState() >> BT state = Disconnected");
            return BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_DISCONNECTED;
        }
    }

    public String getSubscriberId() {
        return apiAgent.getSubscriberId();
    }

    /**
     * Synchronized on the manager, like processNetworkEvent, so a wifi change and a pooled network
     * event never run at the same time. When enabled, event 37 is posted first, then the native
     * layer gets 34 if wifi is up, or the cellular path if it is down. When disabled, 35 and 38
     * are sent, followed by 29 if mobile data is on.
     */
    public final synchronized void onUseWifiSettingsChanged(boolean enabled, final boolean initializing) {
        Logger2.info("com.fenmezo.platform.DroidApiManager",
                "-------onUseWifiSettingsChanged: ---------" + enabled);

        if (enabled) {

            postNetworkEvent(37);

            if (isWifiEnabled()) {
                JNIBridge.receivedEventString(34, "",
                        "", -1l);
                // Same default-network handoff as in processNetworkEvent for event 34 and in
                // sendWifiUp: it runs only when the ringer is silenced and no multi-call is
                // active.
                if (GlobalSettings.getInstance().ringerSilenced
                        && !GlobalSettings.getInstance().multiVatActiveCall) {
                    Logger2.info("com.fenmezo.platform.DroidApiManager",
                            "Send PTX over Default Network...");
                    PttAppState.getInstance().setDefaultNetwork(null);
                    APIAgent.getInstance().callDefNetworkUp(true);
                }
            } else {
                Logger2.info("com.fenmezo.platform.DroidApiManager",
                        "-------onUsewifiEnable Wifi is Down ---------");
                Logger2.info("com.fenmezo.platform.DroidApiManager",
                        "-------7.8 so try Send 3G up---------");
                if (DeviceCapabilities2.isCellularDataEnabled()) {
                    // This goes through the listener, so the blocked-data check applies; the
                    // queued polling then waits in processNetworkEvent for this method's lock, so
                    // it starts only after this method returns.
                    eventListener.onEvent(6, -1L);
                } else {
                    JNIBridge.receivedEventString(29, "", "", -1L);
                }
            }
            // The network-wait app event is sent only when not initializing, in both branches.
            if (!initializing) {
                UIController.getEventDispatcher()
                        .sendAppEvent(AppEventType.ENUM_EVENT_APP_NTWK_WAIT);
            }

        } else {
            Logger2.info("com.fenmezo.platform.DroidApiManager",
                    "-------sendWifiDown-----");
            JNIBridge.receivedEventString(35, "", "", -1l);

            postNetworkEvent(38);

            if (APIAgent.getInstance().isMobileDataEnabled()) {
                JNIBridge.receivedEventString(29, "", "", -1l);
            }
            if (!initializing) {
                UIController.getEventDispatcher()
                        .sendAppEvent(AppEventType.ENUM_EVENT_APP_NTWK_WAIT);
            }
        }
    }

    /**
     * Static bridge used by the wifi threads; beforeLogin is passed on as initializing.
     */
    public static void applyWifiSetting(DroidApiManager instance, boolean enabled,
                                        boolean beforeLogin) {
        instance.onUseWifiSettingsChanged(enabled, beforeLogin);
    }

    /**
     * Returns false when there is no radio device or when the reflective call fails; the method
     * found on the device's class is invoked on the cached radioDevice field with the agent's
     * context.
     */
    public boolean isCcLoggedIn() {
        Object obj = getRadioDevice();
        boolean ccLoggedIn = false;
        if (obj != null) {
            try {
                Method method = obj.getClass().getDeclaredMethod("isCCLoggedIn", Context.class);
                ccLoggedIn = (Boolean) method.invoke(radioDevice, getContext());
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        Logger2.info("com.fenmezo.platform.DroidApiManager",
                "isCCLoggedIn() = " + ccLoggedIn);
        return ccLoggedIn;
    }

    public void printWakeLockStatus2() {
        if (apiAgent != null) {
            apiAgent.logWakeLockStatus();
        } else {
            Logger2.info("com.fenmezo.platform.DroidApiManager",
                    "printWakeLockStatus() >> APIAgent instance is NULL.");
        }
    }

    public void setRoutes(String[] routesArr) {
        if (apiAgent != null) {
            apiAgent.setRoutes(routesArr);
        }
    }

    public String getMacAddress() {
        return apiAgent.getMacAddress();
    }

    public String getSsid() {
        return apiAgent.getSsid();
    }

    public boolean isFeatureSupported(int features) {
        if (apiAgent != null) {
            return apiAgent.isFeatureSupported(features);
        }
        return false;
    }

    /**
     * Returns true when Build.MODEL equals one name, ignoring case, or contains another string;
     * any other model returns false.
     */
    public boolean isSpecialHardware() {
        String model = Build.MODEL;
        model.contains("EVOLVE");
        if (model.equalsIgnoreCase("sq80x")) {
            return true;
        } else return model.contains("VanGogh");
    }

    public void stopAudioRouting() {
        if (apiAgent != null) {
            apiAgent.registerHighPriorityNetwork();
        }
    }

    public boolean isToneEnabled(long id) {
        if (apiAgent != null) {
            return apiAgent.isToneEnabled(id);
        }
        return false;
    }

    public String getNetworkOperator() {
        return apiAgent.getPlatformVersionTag();
    }

    public String getLocale() {
        return apiAgent.getHomeNid();
    }

    /**
     * Ignores all arguments and always returns false.
     */
    public boolean checkCallPermission(String str1, String str2, String str3, String str4,
                                       boolean flag) {
        return false;
    }

    public boolean isServiceRunning() {
        return APIAgent.isLiteClientStatic();
    }

    public void flushCallQueue() {
        if (apiAgent != null) {
            apiAgent.enableCallAudio();
        }
    }

    /**
     * Ignores its arguments and always returns false.
     */
    public boolean checkAppPermission(String str, boolean flag) {
        return false;
    }

    /**
     * Returns the agent's getCellNetworkType value, or 0 without an agent.
     */
    public int getCallCount() {
        if (apiAgent != null) {
            return apiAgent.getCellNetworkType();
        }
        return 0;
    }

    public String getSimOperator() {
        return apiAgent.getLastKnownImei();
    }

    public float getSignalStrength() {
        return apiAgent.getSignalStrength();
    }

    public boolean isAudioActive() {
        return apiAgent.isLiteClient();
    }

    public void startAgentThread() {
        if (apiAgent != null) {
            apiAgent.resetAgentSession();
        }
    }

    public void releaseRadioForUnreg() {
        Object obj = getRadioDevice();
        if (obj != null) {
            try {
                Logger2.info("com.fenmezo.platform.DroidApiManager",
                        "Releasing the MCIF resource requested for UNREG- Start");
                Method method = obj.getClass().getDeclaredMethod("releaseResourceForUnreg");
                method.invoke(obj);

                Logger2.info("com.fenmezo.platform.DroidApiManager",
                        "Releasing the MCIF resource requested for UNREG - End");
            } catch (NoSuchMethodException e) {
                Logger2.info("com.fenmezo.platform.DroidApiManager",
                        "Releasing the MCIF resource requested for UNREG - No such Method");
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                Logger2.info("com.fenmezo.platform.DroidApiManager",
                        "Releasing the MCIF resource requested for UNREG - Illegal Access");
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                Logger2.info("com.fenmezo.platform.DroidApiManager",
                        "Releasing the MCIF resource requested for UNREG - InvocationTarget Exception");
                e.printStackTrace();
            }
        }
    }

    public String getUserAgent() {
        return apiAgent.getUserAgentString();
    }

    public String getHostName() {
        return apiAgent.getHostName();
    }

    /**
     * Up to four events can be taken by the pool at once, but processNetworkEvent is synchronized,
     * so they run one at a time in lock-acquisition order, which need not match submission order.
     */
    public void postNetworkEventAsync(final int eventId) {
        try {
            eventExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Pool threads keep the last name set here until the next task renames them.
                    Thread.currentThread().setName("Network_Events_thread" + eventId);
                    Logger2.info("com.fenmezo.platform.DroidApiManager",
                            "----executorService.execute():Netowrk Event Start id:"
                                    + eventId);

                    processNetworkEvent(eventId);
                    Logger2.info("com.fenmezo.platform.DroidApiManager",
                            "----executorService.execute():Netowrk Event End id:" + eventId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.info("com.fenmezo.platform.DroidApiManager",
                    "----Exception in Network Events id:" + eventId);
        }


    }

    /**
     * Reports whether mobile data is enabled; this is also the condition that keeps the polling
     * loop for event 6 running.
     */
    public boolean isNetworkAvailable() {
        return apiAgent.isMobileDataEnabled();
    }

    public void releaseWakeLock() {
        if (apiAgent != null) {
            apiAgent.releaseWakeLock();
        }
    }

    /**
     * Runs a chain of gates, and any of them can stop the tone. It checks phone and ambient calls,
     * the audio mode, restricted call types, vibration, the tone setting, the in-call tone setting
     * and do-not-disturb, and only then plays the tone or queues id 9.
     */
    public void playInCallTones(long id) {

        Logger2.info("com.fenmezo.platform.DroidApiManager",
                "---- playInCallTones -----id = " + id);

        AudioManager audioManager = (AudioManager) getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        audioManager.getRingerMode();
        // During a phone call or an ambient call, only ids 57, 55, 41, 40, 51, 52, 33 and 4 get
        // past this point.
        if (id != 57 && id != 55
                && id != 41 && id != 40
                && id != 51 && id != 52 &&
                (id != 33) && (id != 4) && (PttAppState.getInstance().isDeviceOnGsmCall()
                || PttAppState.getInstance().isAmbientCallActive2())) {
            return;
        }
        // Because && binds tighter than ||, this reads as (ambient call and id 41, 51 or 52) or id
        // 57 or id 55; ids 55 and 57 switch audio to MODE_NORMAL even with no ambient call.
        if ((PttAppState.getInstance().isAmbientCallActive2())
                && (id == 41 || id == 51 || (id == 52)) || id == 57 || id == 55) {
            Logger2.info("com.fenmezo.platform.DroidApiManager",
                    "setting mode to normal to play the incoming video call tone");
            AudioRoutingManager.getInstance(getContext()).setMode2(AudioManager.MODE_NORMAL);
        }

        // For id 16 under restriction, the call type comes from the first cached favorite, or else
        // the first cached group, and type 4 suppresses the tone. An empty array throws
        // JSONException, leaves callType at -1, and the tone continues.
        if (GlobalSettings.imsRestricted) {
            if (id == 16) {
                int callType = -1;
                try {
                    if (GlobalSettings.cachedFavoritesArray != null) {
                        callType = GlobalSettings.cachedFavoritesArray.getJSONObject(0).getInt("suppServCallType");
                    } else if (GlobalSettings.cachedGroupsArray != null) {
                        callType = GlobalSettings.cachedGroupsArray.getJSONObject(0).getInt("suppServCallType");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callType == 4) {
                    return;
                }
            }
        }

        boolean isVibrateEnabled = SettingsManager.getInstance().isVibrateCallEnabled();

        // Vibration needs the vibrate setting on, do-not-disturb off, and either a ringer string
        // other than silentLabel or do-not-disturb level 2; ids 57, 55, 41 and 17 vibrate for 1000
        // ms, and processing continues to the tone gates.
        if (isVibrateEnabled && !GlobalSettings.getInstance().isDoNotDisturbEnabled() &&
                (!APIAgent.getInstance().getRingerMode().equals(silentLabel) ||
                        GlobalSettings.getInstance().getDndLevel() == 2)) {
            if (id == 57 || id == 55 || id == 41
                    || id == 17) {
                Logger2.info("com.fenmezo.platform.DroidApiManager", "Vibrate Device");
                getInstance().vibrateDevice(1000);
            }
        }

        // With tone play disabled, every id except 39, 56 and 64 stops here. Before stopping, ids
        // 55 and 57 in a ringing or alerting dial state with an active call id, and id 41 before
        // UI init when alarm vibration is supported, are handed to handleEmergencyAlarm.
        if (FeatureFlags.toneSettingSupported && !SettingsManager.getInstance().isToneplayEnabled() &&
                id != 39 && id != 56 && id != 64) {
            if (GlobalSettings.getInstance().isDialing() || GlobalSettings.getInstance().isRinging() ||
                    GlobalSettings.getInstance().isCallConnecting()) {
                if ((id == 55 || id == 57) && (GlobalSettings.isCallRinging() || GlobalSettings.callAlerting)) {
                    long callId = CallsHandler.getInstance().getActiveCallId();
                    if (callId != -1) {
                        Logger2.info("com.fenmezo.platform.DroidApiManager",
                                "-----Tone Play is disabled, Set the alarm for Dialing or Ringing tone to vibrate ----" + callId);
                        APIAgent.getInstance().handleEmergencyAlarm(id);
                    }
                }
            }
            if (FeatureFlags.alarmToneVibrateSupported && id == 41 && GlobalSettings.blastToneSupported &&
                    !UIEventStateMachine.getInstance().isUiInitDone()) {
                APIAgent.getInstance().handleEmergencyAlarm(id);
            }
            return;
        }

        // Ids 33 and 4 need network-tone permission. Other ids, except -1, 56 and 64, that have
        // their in-call tone disabled get the same alarm fallback, and id 39 also resets the tone
        // play state.
        if ((id == 33 || id == 4)) {
            if (!SettingsManager.getInstance().isNetworkToneAllowed(id)) {
                return;
            }
        } else if (id != -1 && FeatureFlags.inCallToneSettingSupported && !SettingsManager.getInstance().isInCallToneEnabled(id)
                && id != 56 && id != 64) {
            if (GlobalSettings.getInstance().isDialing() || GlobalSettings.getInstance().isRinging() ||
                    GlobalSettings.getInstance().isCallConnecting()) {
                if ((id == 55 || id == 57) && GlobalSettings.isCallRinging()) {
                    long callId = CallsHandler.getInstance().getActiveCallId();
                    if (callId != -1) {
                        Logger2.info("com.fenmezo.platform.DroidApiManager",
                                "-----In call tone is disabled, Set the alarm for Dialing or Ringing tone to vibrate ----" + callId);
                        APIAgent.getInstance().handleEmergencyAlarm(id);
                    }
                }
            }
            if (FeatureFlags.alarmToneVibrateSupported && id == 41 && GlobalSettings.blastToneSupported &&
                    !UIEventStateMachine.getInstance().isUiInitDone()) {
                APIAgent.getInstance().handleEmergencyAlarm(id);
            }
            if (id == 39) {
                CdeLifecycleManager.getInstance().updateTonePlayState(false, false);
            }
            return;
        }

        // Do-not-disturb stops every id except 56 and 64, with the same fallback. For example, id
        // 57 while ringing with active call id 12 reaches handleEmergencyAlarm(57) and nothing
        // plays.
        if ((GlobalSettings.getInstance().isDoNotDisturbEnabled() &&
                id != 56 && id != 64)) {

            Logger2.info("com.fenmezo.platform.DroidApiManager",
                    "Device in DND so no playTone!");
            if (GlobalSettings.getInstance().isDialing() || GlobalSettings.getInstance().isRinging() ||
                    GlobalSettings.getInstance().isCallConnecting()) {
                if ((id == 55 || id == 57) && GlobalSettings.isCallRinging()) {
                    long callId = CallsHandler.getInstance().getActiveCallId();
                    if (callId != -1) {
                        Logger2.info("com.fenmezo.platform.DroidApiManager",
                                "-----Device in DND mode, Set the alarm for Dialing or Ringing tone ----" + callId);
                        APIAgent.getInstance().handleEmergencyAlarm(id);
                    }
                }
            }
            if (FeatureFlags.alarmToneVibrateSupported && id == 41 && GlobalSettings.blastToneSupported &&
                    !UIEventStateMachine.getInstance().isUiInitDone()) {
                APIAgent.getInstance().handleEmergencyAlarm(id);
            }
            if (id == 39) {
                CdeLifecycleManager.getInstance().updateTonePlayState(false, false);
            }
            return;
        }


        // While the emergency alert tone is playing, id 9 is put at the front of the agent's
        // connectionIds list instead of being played now.
        if (id == 9 && GlobalSettings.getInstance().isEmergencyToneActive()
                && APIAgent.emergencyAlertTonePlaying) {
            APIAgent.getInstance().connectionIds.add(0, Integer.valueOf(9));
            Logger2.info("com.fenmezo.platform.DroidApiManager",
                    "Emergency Tone play is going on. Play the First Grant tone after Emergency Tone play.");
        } else {
            playIncallTone(id);
        }
    }

    public String getTimeZone() {
        return apiAgent.getTimeZone();
    }

    public String getAgentInfo() {
        return apiAgent.getAgentInfo();
    }

    public void sendNotification(long day, String time, String networkString) {
        apiAgent.sendNotification(day, time, networkString);
    }

    /**
     * Returns false when no agent exists, which networkTimer treats as not up.
     */
    public boolean isNetworkUp() {
        if (apiAgent != null) {
            return apiAgent.isNetworkUp2();
        }
        return false;
    }

    /**
     * Runs the enabled branch of onUseWifiSettingsChanged on a new thread, so the caller does not
     * wait for its lock or native calls.
     */
    public void onUseWifiEnable(final boolean afterstart) {

        Logger2.info("com.fenmezo.platform.DroidApiManager",
                "------- Entering onUsewifiEnable ---------");
        new Thread(new Runnable() {

            @Override
            public void run() {
                Thread.currentThread().setName("onUsewifiEnable Thread");
                applyWifiSetting(DroidApiManager.this, true, afterstart);


            }
        }).start();

    }

    public int getCallType() {
        return apiAgent.getCallType();
    }

    public int getAgentErrorCode() {
        return apiAgent.getStoredVersionNumber();
    }

    /**
     * Returns the agent's isPocAppOnForeground2 result, or true when there is no agent.
     */
    public boolean isPhoneIdle() {
        if (null != apiAgent) {
            return apiAgent.isPocAppOnForeground2();
        } else {
            return true;
        }
    }

    /**
     * Reads the mobile-data flag and sends 29 from a new thread when it is enabled; otherwise it
     * reads the flag again and sends 28 from a new thread if it is still disabled.
     */
    public void send3GUp() {
        Logger2.info("com.fenmezo.platform.DroidApiManager",
                "------- Entering send3GUp ---------");

        if (APIAgent.getInstance().isMobileDataEnabled()) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Thread.currentThread().setName("send3GUp Thread");
                    JNIBridge.receivedEventString(29, "", "", -1l);

                }
            }).start();
        } else {
            Logger2.info("com.fenmezo.platform.DroidApiManager",
                    "-------send3GDown-----");
            if (!APIAgent.getInstance().isMobileDataEnabled()) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Thread.currentThread().setName("send3GDown Thread");
                        JNIBridge.receivedEventString(
                                28, "", "",
                                -1l);

                    }
                }).start();

                Logger2.info("com.fenmezo.platform.DroidApiManager",
                        "-------send3GUp, High Prior/Moble Data is Down ---------");
            }
        }

    }

    public void flushAudio() {
        if (apiAgent != null) {
            apiAgent.acquireScreenDimWakeLock();
        }
    }

    public CountDownLatch getLatch() {
        return latch;
    }

    public String getLastError() {
        return apiAgent.getLac2();
    }

    /**
     * Events arriving while app init is awaited and not done are dropped without retry. Otherwise
     * event 6 polls for an address, event 7 sends 28, 34 sends 34 and may hand off the default
     * network, and 35 sends 35.
     */
    public synchronized void processNetworkEvent(int eventId) {


        Logger2.info("com.fenmezo.platform.DroidApiManager",
                "-----SendNetworkEvent Start state=" + eventId);

        if (FeatureFlags.waitForAppInit && !PttAppState.getInstance()
                .isAppInitialized()) {
            Logger2.info("com.fenmezo.platform.DroidApiManager",
                    "-----Appinit is notyet done so returning");
            return;
        }

        if (eventId == 6) {
            Logger2.info("com.fenmezo.platform.DroidApiManager",
                    "Entering 3G UP...");
            try {
                Logger2.info("com.fenmezo.platform.DroidApiManager",
                        "------- sleeping  Logic starts ---------");
                int loopCount = 0;
                // Index 1 is checked first, then index 0; the code expects getIpAddresses to
                // return at least two slots.
                String ipAddress[] = null;
                // poll for an IP address while mobile data is enabled
                while (isNetworkAvailable()) {
                    ipAddress = ClientIpAddressHandler.getInstance().getIpAddresses();
                    loopCount++;
                    if (ipAddress[1] != null) {

                        JNIBridge.receivedEventString(
                                29, "", "", -1l);
                        Logger2.info("com.fenmezo.platform.DroidApiManager",
                                "-------Device got LTE IP so Breaks || Polling is done and n/w up sent ---------");
                        break;
                    } else if (DeviceCapabilities2.isCcClient() && GlobalSettings.getInstance().getCarrierMode() == CarrierMode.ENUM_OFF_CARRIER && ipAddress[0] != null) {
                        JNIBridge.receivedEventString(
                                29, "", "", -1l);
                        Logger2.info("com.fenmezo.platform.DroidApiManager",
                                "-------Device got LTE IP for CC client so Breaks || Polling is done and n/w up sent ---------");
                        break;

                    } else if (ipAddress[0] != null) {

                        JNIBridge.receivedEventString(
                                29, "", "", -1l);
                        Logger2.info("com.fenmezo.platform.DroidApiManager",
                                "-------Device got LTE IP so Breaks || Polling is done and n/w up sent ---------");
                        break;
                    } else {
                        Thread.sleep(300L);

                    }
                    if (loopCount > pollLimit) {
                        break;
                    }
                }

                // Event 28 follows only when the last poll found both slots empty, either after 21
                // tries or when mobile data turned off mid-polling.
                if (ipAddress != null) {
                    if (ipAddress[0] == null && ipAddress[1] == null) {
                        Logger2.info("com.fenmezo.platform.DroidApiManager",
                                "------ IP addresses are Null. So giving NETWORK_DOWN after max timeout");
                        JNIBridge.receivedEventString(
                                28, "", "", -1l);
                    }
                }

            } catch (Exception e) {
                Logger2.info("com.fenmezo.platform.DroidApiManager",
                        "------- 3G Up thread failed---------");
                e.printStackTrace();
            }

            Logger2.info("com.fenmezo.platform.DroidApiManager",
                    "------- Exiting 3G up---------");

        } else if (eventId == 7) {

            JNIBridge.receivedEventString(28, "", "", -1l);

        } else if (eventId == 34) {

            Logger2.info("com.fenmezo.platform.DroidApiManager",
                    "------- Entering wifi Up---------");
            // Renames the pool thread running this event; the name persists until another task
            // renames it.
            Thread.currentThread().setName("EVENT WIFI UP Thread");

            try {
                JNIBridge.receivedEventString(34, "",
                        "", -1l);
                if (GlobalSettings.getInstance().ringerSilenced
                        && !GlobalSettings.getInstance().multiVatActiveCall) {
                    Logger2.info("com.fenmezo.platform.DroidApiManager",
                            "Send PTX over Default Network...");
                    PttAppState.getInstance().setDefaultNetwork(null);
                    APIAgent.getInstance().callDefNetworkUp(true);
                }
            } catch (Exception e) {
                Logger2.info("com.fenmezo.platform.DroidApiManager",
                        "------- WiFi Up thread failed---------");

            }
            Logger2.info("com.fenmezo.platform.DroidApiManager",
                    "------- Exiting wifi Up---------");

        } else if (eventId == 35) {
            Logger2.info("com.fenmezo.platform.DroidApiManager",
                    "------- Entering wifi Down ---------");


            Thread.currentThread().setName("EVENT WIFI DOWN Thread");

            JNIBridge.receivedEventString(35, "", "", -1l);
            Logger2.info("com.fenmezo.platform.DroidApiManager",
                    "------- Exiting wifi Down---------");

        }

        Logger2.info("com.fenmezo.platform.DroidApiManager",
                "-----SendNetworkEvent End state=" + eventId);
    }

    public int getRegistrationState() {
        return apiAgent.getRegistrationStateCode();
    }

    /**
     * The lock covers only starting the thread, and the native call runs afterward without it.
     */
    public synchronized void sendNetworkDown() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Thread.currentThread().setName("sendNetworkDown Thread");
                JNIBridge.receivedEventString(28, "", "", -1l);

            }
        }).start();
    }

    /**
     * Plays unless do-not-disturb is on and TTS is not initialized; nothing happens without an
     * agent.
     */
    public void playToneIfAllowed(long id) {
        if (apiAgent != null) {
            if (!GlobalSettings.getInstance().isDoNotDisturbEnabled() || GlobalSettings.getInstance().ttsInitialized) {
                apiAgent.playTone(id, false);
            } else {
                Logger2.info("com.fenmezo.platform.DroidApiManager",
                        "Device in DND so no playTone!");
            }
        }
    }

    public String getCellId() {
        return apiAgent.getCurrentMcc();
    }

    public String getLteIp() {
        return apiAgent.getLteIpAddress();
    }

    /**
     * Analytics hears only transitions: two connected reports in a row produce one true, and a
     * disconnect is sent only after a connect. Exceptions from the analytics handler are logged.
     */
    public final void processBtEventNotification(boolean isConnected) {
        try {
            Logger2.info("com.fenmezo.platform.DroidApiManager",
                    "entered processBTEventNotification()   is bt Connected : "
                            + isConnected);
            if (isConnected == false) {
                if (btConnected == true) {
                    btConnected = false;
                    AnalyticsHubHolder.Companion.getInstance().getHandler().setBluetoothConnected(getContext(), false);
                }
            } else {
                if (btConnected != true) {
                    btConnected = true;
                    AnalyticsHubHolder.Companion.getInstance().getHandler().setBluetoothConnected(getContext(), true);
                }
            }
        } catch (Exception ex) {
            Logger2.info("com.fenmezo.platform.DroidApiManager",
                    "processBTEventNotification exception: " + ex.getMessage());
        }
    }

    public String getVoipStatus() {
        return apiAgent.getActivatedState();
    }

    /**
     * Does nothing beyond logging when wifi use is disabled; otherwise it sends 34 and applies the
     * same default-network handoff on a new thread.
     */
    public void sendWifiUp() {
        Logger2.info("com.fenmezo.platform.DroidApiManager",
                "------- Entering sendWifiUp ---------");

        if (GlobalSettings.getInstance().isWifiUseEnabled()) {

            new Thread(new Runnable() {

                @Override
                public void run() {
                    Thread.currentThread().setName("sendWifiUp Thread");
                    JNIBridge.receivedEventString(34, "",
                            "", -1l);
                    if (GlobalSettings.getInstance().ringerSilenced
                            && !GlobalSettings.getInstance().multiVatActiveCall) {
                        Logger2.info("com.fenmezo.platform.DroidApiManager",
                                "Send PTX over Default Network...");
                        PttAppState.getInstance().setDefaultNetwork(null);
                        APIAgent.getInstance().callDefNetworkUp(true);
                    }
                }

            }).start();

        } else {
            Logger2.info("com.fenmezo.platform.DroidApiManager",
                    "------- Use wifi disabled ---------");

        }

    }

    public int getNetworkGeneration() {
        return apiAgent.getNetworkMode();
    }

    public String getOperatorCode() {
        return apiAgent.getOperatorCode();
    }

    public String getTimeZoneId() {
        return apiAgent.getStateNid();
    }

    public void clearAgentState() {
        if (apiAgent != null) {
            apiAgent.acquireWifiLock();
        }
    }

    /**
     * Returns false without an agent.
     */
    public boolean isWifiEnabled() {
        if (apiAgent != null) {
            return apiAgent.isWifiUp();
        }
        return false;
    }

    public void wakeAgent() {
        apiAgent.wakeAgent();
    }

    /**
     * Starts in-call audio with mode as the argument; exceptions are printed and swallowed.
     */
    public void setRingerMode(int mode) {
        try {
            APIAgent.startAudioInCall(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the agent's getNetworkType2 value, or 0 without an agent.
     */
    public int getSignalBars() {
        if (apiAgent != null) {
            return apiAgent.getNetworkType2();
        }
        return 0;
    }

    public String getNetworkOperatorName() {
        return apiAgent.getNetworkOperatorName();
    }

    /**
     * Do-not-disturb blocks every id. Id 1 is dropped while a call rings or blastToneSupported is
     * set. With tone play disabled, ids other than 38, 70, 66 and 54 stop. The rest go to the
     * agent with the flag true.
     */
    public void playTone2(long id) {
        if (GlobalSettings.getInstance().isDoNotDisturbEnabled()) {
            Logger2.info("com.fenmezo.platform.DroidApiManager",
                    "Device in DND so no playTone!");
            return;
        }
        if (id == 1) {

            if (GlobalSettings.isCallRinging() || GlobalSettings.blastToneSupported) {
                Logger2.info("com.fenmezo.platform.DroidApiManager",
                        "playTone() isRinging:" + GlobalSettings.isCallRinging()
                                + "IS_VIDEO_CALL_RINGING "
                                + GlobalSettings.blastToneSupported);
                return;
            }
        }
        if (FeatureFlags.toneSettingSupported && !SettingsManager.getInstance().isToneplayEnabled()
                && id != 38 && id != 70
                && id != 66
                && id != 54) {

            // Before returning, wifi-only mode outside a phone call vibrates for 1000 ms for any
            // id except 21 and 56; for example, id 5 vibrates, while id 21 returns silently.
            if (GlobalSettings.getInstance().isWifiOnlyMode()
                    && !PttAppState.getInstance().isDeviceOnGsmCall()
                    && id != 21 && id != 56) {
                try {
                    vibrateDevice(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return;
        }
        if (apiAgent != null) {
            apiAgent.playTone(id, true);
        }

    }

    public void stopAgentPlayback() {
        if (apiAgent != null) {
            apiAgent.stopAgentPlayback();
        }
    }

    public void refreshAgentState() {
        apiAgent.refreshAgentState();
    }

    public void setHeadsetMode(boolean isHeadset) {
        if (apiAgent == null) {
            return;
        }
        apiAgent.setCallFlagState(isHeadset);
    }

    public int getNetworkType2() {
        return apiAgent.getActiveCallType();
    }

    public String getApnName() {
        return apiAgent.getDeviceModel();
    }

    /**
     * The state follows the agent's isRegistered flag; null means no agent.
     */
    public UsbHeadsetState getUsbHeadsetState() {
        if (null == apiAgent) {
            return null;
        }
        if (apiAgent.isRegistered()) {
            return UsbHeadsetState.ENUM_USB_HEADSET_CONNECTED;
        } else {
            return UsbHeadsetState.ENUM_USB_HEADSET_DISCONNECTED;
        }
    }

    public void stopVibrating() {
        if (apiAgent != null) {
            apiAgent.resetAgentAudioRoute();
        }
    }

    public void resetCallState() {
        if (apiAgent != null) {
            apiAgent.clearCallState();
        }
    }

    public void pauseAgent() {
        if (apiAgent != null) {
            apiAgent.pauseAgentTimers();
        }
    }

}
