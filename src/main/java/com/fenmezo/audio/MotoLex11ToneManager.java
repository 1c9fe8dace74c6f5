/*
 * Plays the app's alert tones through a core services audio PTT tone service that is reached only
 * by reflection. The tone API is resolved and a listener proxy is built by setupToneApis, then
 * loadSound opens WAV asset descriptors and registers each one with the service to get back an
 * integer tone id. The ids and descriptors are kept in public fields of one shared instance.
 * playSound then adjusts speakerphone and audio mode and maps an app sound id onto one of those
 * tone ids. setupToneApis must succeed before loadSound, or every tone id stays -1.
 */
package com.fenmezo.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;

import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.SettingsMgr;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Shared holder for the reflected tone API, the asset descriptors and the tone ids that the
 * service returned for them. Reach it through getInstance.
 */
public class MotoLex11ToneManager {

    public Context context = null;
    /**
     * Each tone id stays -1 until loadMCTone returns a service id for its descriptor. A tone that
     * failed to load or was never loaded keeps -1, and that value is still passed to playMCTone.
     */
    public int callSuspendTone = -1;
    public int incomingCallTone = -1;
    public int floorAcquiredTone = -1;
    public int floorBusyTone = -1;
    public int floorFreeTone = -1;
    public int floorFreeAltTone = -1;
    public int incomingCallPri1Tone = -1;
    public int tone25 = -1;
    public int tone23 = -1;
    public int tone24 = -1;
    public int emergencyIncomingCallTone = -1;
    public int pttRockerTone34 = -1;
    public int pttRockerTone35 = -1;
    public int pttRockerTone36 = -1;
    public int pttRockerTone37 = -1;

    /**
     * Set to true only at the end of a fully successful setupToneApis run, and never set back to
     * false here.
     */
    public boolean ready = false;

    /**
     * Descriptors opened by openSoundFds and handed to the service. This object owns them, and the
     * next openSoundFds call closes them before it opens new ones.
     */
    public AssetFileDescriptor callSuspendFd = null;
    public AssetFileDescriptor incomingCallFd = null;
    public AssetFileDescriptor floorAcquiredFd = null;
    public AssetFileDescriptor floorBusyFd = null;
    public AssetFileDescriptor floorFreeFd = null;
    public AssetFileDescriptor floorFreeAltFd = null;
    public AssetFileDescriptor incomingCallPri1Fd = null;
    public AssetFileDescriptor extraToneFd = null;
    public AssetFileDescriptor additionalToneFd = null;
    public AssetFileDescriptor auxiliaryToneFd = null;
    public AssetFileDescriptor pttRockerFd34 = null;
    public AssetFileDescriptor pttRockerFd36 = null;
    public AssetFileDescriptor pttRockerFd35 = null;
    public AssetFileDescriptor pttRockerFd37 = null;
    public AssetFileDescriptor emergencyIncomingCallFd = null;

    public static MotoLex11ToneManager instance;

    // CoreServiceManager API
    public Class coreServicesManagerClass = null;
    /**
     * Reflection handles filled in step by step by setupToneApis. A field may stay null when an
     * earlier step fails, so loadMCTone and playMCTone check them before use.
     */
    public Method getInstanceMethod = null;
    public Object coreServicesManager = null;
    public Object audioPttService = null;
    public Method getCoreServiceMethod = null;
    public Method loadToneMethod = null;
    public Method playToneMethod = null;
    public Method spareMethod = null;
    public Class toneListenerClass = null;
    public MotoLex11ToneEventListener toneEventListener = null;
    public Object toneListenerProxy = null;

    /**
     * Lazy singleton: the instance is created on the first call, and later calls return that same
     * object.
     */
    public static MotoLex11ToneManager getInstance() {
        if (instance == null) {
            instance = new MotoLex11ToneManager();
        }
        return instance;
    }

    /**
     * Registers one descriptor with the service's loadMissionCriticalTone, passing the listener
     * proxy so the service can report tone events back. It returns the service's id, or -1 when
     * the API is not resolved or the call throws. If the call returns null, the Integer cast
     * throws inside the try, iStatus stays -1, and -1 is returned.
     */
    public final int loadMCTone(AssetFileDescriptor toneData_) {
        Logger.logInfo("[MotoLex11ToneManager]", "Enetring loadMCTone() id ");

        int iStatus = -1;

        try {
            if (loadToneMethod == null) {
                Logger.logInfo("[MotoLex11ToneManager]", "loadMCTone or AudioPTTObj is null");
                return iStatus;
            }

            if (audioPttService == null) {
                Logger.logInfo("[MotoLex11ToneManager]", "loadMCTone or AudioPTTObj is null");
                return iStatus;
            }

            // The proxy is null if setupToneApis has not finished, but loadToneMethod is then null
            // too and the method has already returned.
            iStatus = (Integer) loadToneMethod.invoke(audioPttService, toneData_, toneListenerProxy);

        } catch (IllegalAccessException ex) {
            Logger.logInfo("[MotoLex11ToneManager]", "Exception loadMCTone()" + ex.getMessage());
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            Logger.logInfo("[MotoLex11ToneManager]", "Exception loadMCTone()" + ex.getMessage());
            ex.printStackTrace();
        } catch (Exception ex) {
            Logger.logInfo("[MotoLex11ToneManager]", "Exception loadMCTone()" + ex.getMessage());
            ex.printStackTrace();
        }

        Logger.logInfo("[MotoLex11ToneManager]", "Exiting loadMCTone() return id " + iStatus);
        return iStatus;
    }

    /**
     * Asks the service to play a loaded tone by its id and returns the service's boolean result.
     * It returns false when the API is not resolved or the call fails. The id is passed on
     * unchecked, so -1 reaches the service as-is.
     */
    public final boolean playMCTone(int toneId_) {
        Logger.logInfo("[MotoLex11ToneManager]", "Emtering playMCTone() id " + toneId_);

        boolean ret = false;
        try {
            if (playToneMethod == null || audioPttService == null) {
                return ret;
            }

            ret = (Boolean) playToneMethod.invoke(audioPttService, toneId_);

        } catch (IllegalAccessException ex) {
            Logger.logInfo("[MotoLex11ToneManager]", "Exception playMCTone()" + ex.getMessage());
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            Logger.logInfo("[MotoLex11ToneManager]", "Exception playMCTone()" + ex.getMessage());
            ex.printStackTrace();
        } catch (Exception ex) {
            Logger.logInfo("[MotoLex11ToneManager]", "Exception playMCTone()" + ex.getMessage());
            ex.printStackTrace();
        }

        Logger.logInfo("[MotoLex11ToneManager]", "Exiting playMCTone() id " + toneId_ + "state " + ret);
        return ret;
    }

    /**
     * Maps an app sound id onto a loaded tone and plays it, after applying routing adjustments. It
     * relies on context having been set earlier by setupToneApis or openSoundFds. Ids that no case
     * matches still go through routing but play nothing.
     */
    public void playSound(int soundId_) {
        Logger.logInfo("[MotoLex11ToneManager]", "playSound=" + soundId_);

        // The tone setting is consulted only when the build supports it. Otherwise tones always
        // get past this check.
        if (PoCMacro.isToneSettingSupported) {
            if (!SettingsMgr.getInstance().isTonePlayEnabled()) {
                return;
            }
        }

        AudioManager audiomanager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // Id -1 returns here before any routing change, so no speaker or mode state is touched for
        // it.
        if (soundId_ == -1) {
            Logger.logInfo("[MotoLex11ToneManager]",
                    "Do not route Audio in this case..");
            return;
        } else {

            // When the active route is anything other than the speaker, a speakerphone left on is
            // turned off, so that the tone does not come out of the loudspeaker.
            if (!PocCallAudioRoutingUtils
                    .getInstance(context)
                    .getActiveRoutingDevice()
                    .equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_SPEAKER)) {
                if (audiomanager.isSpeakerphoneOn()) {
                    Logger.logInfo("[MotoLex11ToneManager]", "setSpeakerphoneOn:"
                            + false);

                    audiomanager.setSpeakerphoneOn(false);
                }
            }

            // When the channel mode controller reports speaker on, the audio mode is switched to
            // MODE_IN_COMMUNICATION before the tone plays.
            if (AudioChannelModeController.getInstance().isSpeakerOn()) {
                audiomanager
                        .setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
        }

        Logger.logInfo("[MotoLex11ToneManager]",
                "Entering playSound with id = " + soundId_);

        // The audio route is prepared for every non-negative id, including ids that no switch case
        // handles.
        PlayToneManager.getInstance().routeAudioForSoundPool(soundId_);

        try {
            switch (soundId_) {

            // Some tones are reached by two ids: 4 and 33 both play the call suspend tone, and 16
            // and 32 both play the floor free tone.
            case 4:
            case 33:
                playMCTone(callSuspendTone);
                break;

            case 16:
            case 32:
                playMCTone(floorFreeTone);
                break;

            // Id 65 uses its own descriptor of the same FloorFree.wav asset, so it has a separate
            // service tone id from ids 16 and 32.
            case 65:
                playMCTone(floorFreeAltTone);
                break;

            case 5:
                playMCTone(floorBusyTone);
                break;

            case 17:
                Logger.logInfo("[MotoLex11ToneManager]",
                        "ID_FLOOR_INCOMINGCALL_TONE: Before MC Tone Play...");
                playMCTone(incomingCallTone);
                Logger.logInfo("[MotoLex11ToneManager]",
                        "ID_FLOOR_INCOMINGCALL_TONE: After MC Tone Play...");
                break;

            case 20:
                Logger.logInfo("[MotoLex11ToneManager]",
                        "ID_PLAY_TONE_PRIORITY: Before MC Tone Play...");
                playMCTone(incomingCallPri1Tone);
                Logger.logInfo("[MotoLex11ToneManager]",
                        "ID_PLAY_TONE_PRIORITY: After MC Tone Play...");
                break;

            // For the floor acquired tone, devices configured for a delayed tone have the
            // microphone muted while the tone plays. It is unmuted afterwards, after a per-device
            // delay when that delay is positive.
            case 9:
                try {
                    // The mic is muted only if it was not already muted, and the unmute below runs
                    // whenever it is muted at that point. So the unmute also fires when the mic
                    // had been muted before this call.
                    if (DeviceSpecificConfiguration.isDelayedSoundPoolTone(soundId_) && !audiomanager.isMicrophoneMute()) {
                        audiomanager.setMicrophoneMute(true);
                        Logger.logInfo("[MotoLex11ToneManager]", "-----soundPoolAudioMgr------ " + "MuteMicrophone() >> Microphone muted -----");
                    }
                    Logger.logInfo("[MotoLex11ToneManager]", "ID_FLOOR_AQUIRED_TONE: Before MC Tone Play...");
                    playMCTone(floorAcquiredTone);
                    Logger.logInfo("[MotoLex11ToneManager]", "ID_FLOOR_AQUIRED_TONE: After MC Tone Play...");
                    if (DeviceSpecificConfiguration.isDelayedSoundPoolTone(soundId_) && audiomanager.isMicrophoneMute()) {
                        if (DeviceSpecificConfiguration.getUnmuteMicDelay(soundId_) > 0) {
                            // Thread.sleep blocks the calling thread for the whole delay. An
                            // interrupt lands in the inner catch, and the mic then stays muted.
                            Thread.sleep(DeviceSpecificConfiguration.getUnmuteMicDelay(soundId_));
                        }
                        audiomanager.setMicrophoneMute(false);
                        Logger.logInfo("[MotoLex11ToneManager]", "-----soundPoolAudioMgr------ " + "MuteMicrophone() >> Microphone Unmuted -----");
                    }
                } catch (Exception e) {
                    Logger.logInfo("[MotoLex11ToneManager]", "Exception in playSound=" + e.getMessage());
                    break;
                }
                break;

            case 39:
                playMCTone(emergencyIncomingCallTone);
                break;
            // The hex cases are decimal 23 and 24, so they do not clash with case 17. Ids 25, 23
            // and 24 play the end call tone and the BLE connected and disconnected tones that
            // openSoundFds loads.
            case 25:
                playMCTone(tone25);
                break;
            case 0x17:
                playMCTone(tone23);
                break;
            case 0x18:
                playMCTone(tone24);
                break;

            // Rocker ids 34 to 37 each play their matching rocker tone. The cases are not in
            // numeric order, but each id maps to its own tone.
            case 34:
                playMCTone(pttRockerTone34);
                break;
            case 36:
                playMCTone(pttRockerTone36);
                break;

            case 35:
                playMCTone(pttRockerTone35);
                break;
            case 37:
                playMCTone(pttRockerTone37);
                break;
            } // End of switch.
        } catch (Exception e) {
            Logger.logInfo("[MotoLex11ToneManager]",
                    "Exception in playSound=" + e.getMessage());
        }

        Logger.logInfo("[MotoLex11ToneManager]", "Exiting playSound");
    }

    /**
     * Reports whether setupToneApis has completed. It says nothing about whether loadSound has
     * run.
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * Opens fresh descriptors and registers each one, assigning the returned id to its tone field.
     * A tone whose descriptor stayed null still calls loadMCTone, and it gets whatever id comes
     * back.
     */
    public void loadSound() {
        Logger.logInfo("[MotoLex11ToneManager]", "Entering loadSound");
        openSoundFds();

        callSuspendTone = loadMCTone(callSuspendFd);
        incomingCallTone = loadMCTone(incomingCallFd);
        floorAcquiredTone = loadMCTone(floorAcquiredFd);
        floorBusyTone = loadMCTone(floorBusyFd);
        floorFreeTone = loadMCTone(floorFreeFd);
        floorFreeAltTone = loadMCTone(floorFreeAltFd);
        incomingCallPri1Tone = loadMCTone(incomingCallPri1Fd);
        tone25 = loadMCTone(extraToneFd);
        tone23 = loadMCTone(additionalToneFd);
        tone24 = loadMCTone(auxiliaryToneFd);
        // The rocker tone ids are assigned only when the device supports the rocker intent.
        // Otherwise they stay -1, and cases 34 to 37 pass -1 to playMCTone.
        if(DeviceSpecificConfiguration.isPttRockerIntentSupported()){
	        pttRockerTone34 = loadMCTone(pttRockerFd34);
	        pttRockerTone36 = loadMCTone(pttRockerFd36);
	        pttRockerTone35 = loadMCTone(pttRockerFd35);
	        pttRockerTone37 = loadMCTone(pttRockerFd37);
        }
        // Mirrors the same flag check in openSoundFds. Without the flag the emergency tone is
        // never loaded, and case 39 plays -1.
        if (PoCMacro.isEmergencyCallSupported) {
            emergencyIncomingCallTone = loadMCTone(emergencyIncomingCallFd);
        }
        Logger.logInfo("[MotoLex11ToneManager]", "Exiting loadSound");
    }

    /**
     * Reopens every tone asset. Calling it again closes all previous descriptors first, so
     * repeated loadSound calls do not leak descriptors.
     */
    public void openSoundFds() {
        Logger.logInfo("[MotoLex11ToneManager]", "------ openSoundFds called ------");
        // Falls back to the application context when setupToneApis has not set one.
        if(context==null) {
            context = DroidApiManager.getAppContext();
        }
        // Descriptors from an earlier call are closed before they are opened again.
        callSuspendFd = closeFd(callSuspendFd);
        incomingCallFd = closeFd(incomingCallFd);
        floorAcquiredFd = closeFd(floorAcquiredFd);
        floorBusyFd = closeFd(floorBusyFd);
        floorFreeFd = closeFd(floorFreeFd);
        floorFreeAltFd = closeFd(floorFreeAltFd);
        incomingCallPri1Fd = closeFd(incomingCallPri1Fd);
        emergencyIncomingCallFd = closeFd(emergencyIncomingCallFd);
        extraToneFd = closeFd(extraToneFd);
        additionalToneFd = closeFd(additionalToneFd);
        auxiliaryToneFd = closeFd(auxiliaryToneFd);
        pttRockerFd34 = closeFd(pttRockerFd34);
        pttRockerFd36 = closeFd(pttRockerFd36);
        pttRockerFd35 = closeFd(pttRockerFd35);
        pttRockerFd37 = closeFd(pttRockerFd37);
        // If any openFd throws, the descriptors after it in this list stay null, and null is
        // still handed to loadMCTone.
        try {
            // Load the sounds.
            callSuspendFd = context.getAssets().openFd(
                    "assets_48KHz/CallSuspend.wav");
            // Mission critical tones come from the assets_48KHz folder. The end call, BLE and
            // rocker tones are opened from the asset root.
            incomingCallFd = context.getAssets().openFd(
                    "assets_48KHz/IncomingCall.wav");
            floorAcquiredFd = context.getAssets().openFd(
                    "assets_48KHz/FloorAcquired.wav");
            floorBusyFd = context.getAssets().openFd(
                    "assets_48KHz/floorbusy.wav");
            floorFreeFd = context.getAssets().openFd(
                    "assets_48KHz/FloorFree.wav");
            floorFreeAltFd = context.getAssets().openFd(
                    "assets_48KHz/FloorFree.wav");
            incomingCallPri1Fd = context.getAssets().openFd(
                    "assets_48KHz/IncomingCall-Pri1.wav");
            // The end call tone (25) and the BLE connected (23) and disconnected (24) tones.
            extraToneFd = context.getAssets().openFd("endcall.wav");
            additionalToneFd = context.getAssets().openFd("BTLE_Connected.wav");
            auxiliaryToneFd = context.getAssets().openFd("BTLE_Disconnected.wav");
            if (PoCMacro.isEmergencyCallSupported) {
                // Without the emergency flag this descriptor stays null after the close above.
                emergencyIncomingCallFd = context.getAssets().openFd(
                        "assets_48KHz/emrgIncomingCall.wav");
            }
            // The rocker tones: first, last and mid channel, and the error tone.
            if (DeviceSpecificConfiguration.isPttRockerIntentSupported()) {
                pttRockerFd34 = context.getAssets().openFd("first_channel.wav");
                pttRockerFd36 = context.getAssets().openFd("last_channel.wav");
                pttRockerFd35 = context.getAssets().openFd("mid_channel.wav");
                pttRockerFd37 = context.getAssets().openFd("error.wav");
            }
        } catch (IOException e) {
            Logger.logInfo("[MotoLex11ToneManager]",
                    "Exception in loading Sound from Assets" + e.toString());
        }
    }

    /**
     * Closes a descriptor when it is non-null and always returns null, so callers can clear the
     * field in the same assignment. A failure while closing is only logged.
     */
    private static AssetFileDescriptor closeFd(AssetFileDescriptor fd) {
        if (fd != null) {
            try {
                fd.close();
            } catch (IOException e) {
                Logger.logInfo("[MotoLex11ToneManager]", "Exception closing descriptor" + e.toString());
            }
        }
        return null;
    }

    /**
     * Resolves the core services audio PTT tone APIs through reflection.
     */
    public boolean setupToneApis() {
        // Each step needs the result of the one before it: the manager class, then its instance,
        // then the audioptt service, then the tone methods and the listener proxy. The first
        // failure returns false and leaves the later fields null, or keeps what an earlier run
        // set.
        Logger.logInfo("[MotoLex11ToneManager]", "Entering setupToneAPIs()");

        if(context==null) {
            context = DroidApiManager.getAppContext();
        }

        boolean status = false;
        try {

            coreServicesManagerClass = Class
                    .forName("com.zalvidor.coreservices.CoreServicesManager");
            getInstanceMethod = coreServicesManagerClass.getDeclaredMethod(
                    "getInstance", new Class[] {});

            if (getInstanceMethod == null) {
                Logger.logInfo("[MotoLex11ToneManager]", "methodGetInstance is null");
                return status;
            }

            // getInstance is invoked as a static method, so the receiver passed to invoke is
            // ignored.
            coreServicesManager = (Object) getInstanceMethod.invoke(
                    coreServicesManagerClass, new Object[] {});
            if (coreServicesManager == null) {
                Logger.logInfo("[MotoLex11ToneManager]",
                        "ICoreServiceMgrObj is null");
                return status;
            }

            // getDeclaredMethod looks only at methods declared on the runtime class itself.
            // Methods inherited from a superclass are not found, and a miss throws
            // NoSuchMethodException, which the catches below handle.
            getCoreServiceMethod = coreServicesManager.getClass()
                    .getDeclaredMethod("getCoreService",
                            new Class[] { String.class, Context.class });

            if (getCoreServiceMethod == null) {
                Logger.logInfo("[MotoLex11ToneManager]",
                        "methoGetCoreServiceWContext is null");
                return status;
            }

            // The service is requested by the name audioptt together with the context, which the
            // block above has just filled in if it was unset.
            audioPttService = getCoreServiceMethod.invoke(
                    coreServicesManager, new Object[] { "audioptt", context });
            if (audioPttService == null) {
                Logger.logInfo("[MotoLex11ToneManager]", "AudioPTTObj is null");
                return status;
            }

            toneListenerClass = Class
                    .forName("com.zalvidor.coreservices.audiopttservice.ICoreServiceAudioToneListener");
            loadToneMethod = audioPttService.getClass().getDeclaredMethod(
                    "loadMissionCriticalTone",
                    new Class[] { AssetFileDescriptor.class, toneListenerClass });

            playToneMethod = audioPttService.getClass().getDeclaredMethod(
                    "playMissionCriticalTone", new Class[] { int.class });

            toneEventListener = MotoLex11ToneEventListener.getInstance();
            // The proxy implements the service's listener interface and is built with that
            // interface's class loader. Every call the service makes on it is forwarded to
            // toneEventListener, which serves as the invocation handler.
            toneListenerProxy = Proxy.newProxyInstance(
                    (toneListenerClass).getClassLoader(),
                    new Class[] { toneListenerClass }, toneEventListener);

            // status and ready become true only after every reflected handle and the proxy exist.
            status = true;
            ready = true;
        } catch (IllegalAccessException ex) {
            Logger.logInfo("[MotoLex11ToneManager]", "Exception setupToneAPIs()"
                    + ex.getMessage());
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            Logger.logInfo("[MotoLex11ToneManager]", "Exception setupToneAPIs()"
                    + ex.getMessage());
            ex.printStackTrace();
        } catch (NoSuchMethodException ex) {
            Logger.logInfo("[MotoLex11ToneManager]", "Exception setupToneAPIs()"
                    + ex.getMessage());
            ex.printStackTrace();
        } catch (ClassNotFoundException ex) {
            Logger.logInfo("[MotoLex11ToneManager]", "Exception setupToneAPIs()"
                    + ex.getMessage());
            ex.printStackTrace();
        } catch (Exception ex) {
            Logger.logInfo("[MotoLex11ToneManager]", "Exception setupToneAPIs()"
                    + ex.getMessage());
            ex.printStackTrace();
        }

        Logger.logInfo("[MotoLex11ToneManager]", "Exiting setupToneAPIs()" + status);
        return status;
    }
}
