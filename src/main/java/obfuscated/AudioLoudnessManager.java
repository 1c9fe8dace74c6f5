/*
 * Drives device audio tuning for push-to-talk and other call types through classes found only by
 * reflection at run time, so a missing class, object or method mostly ends in a logged false or no
 * action rather than an error. One path builds an extension object with the app context, caches
 * whether enhanced audio is supported, and then sends call-status and enhancement-mode integers to
 * it. A second path gets a core services manager singleton, fetches its "audioptt" service and
 * resolves call-state, audio-profile and floor-state methods; later setters invoke these with
 * codes mapped from call types and floor states. The core-service setup must run before the
 * locked-focus setup, which needs the manager object and getCoreService method it stores. Several
 * entry points hand their work to a new named thread, and those threads read and overwrite the
 * static currentProfile.
 */
package obfuscated;

import android.content.Context;
import android.os.Build;

import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * State lives in public fields filled by the setup methods, and the class has a public
 * constructor, so an instance other than the holder's shared one starts with nothing resolved.
 */
public class AudioLoudnessManager {
    /**
     * Passed to getCoreService; the core-service setup fills it from DroidApiManager only when it
     * is still null, while initEnhanceLoudness ignores it and takes DroidApiManager's context
     * directly.
     */
    public Context context = null;
    /**
     * Cached reply of the extension's isEnhanceAudioSupported; stays false until
     * initEnhanceLoudness gets that far.
     */
    public boolean enhanceAudioSupported = false;
    /**
     * Status values sent to the extension's setPTTCallStatus: setAudioLoudnessParams sends 1,
     * while initEnhanceLoudness and unSetAudioLoudnessParams send 2. Both are static and
     * non-final, so a change applies to every instance.
     */
    public static int pttCallStatus = 1;
    /**
     * setPttCallStatus compares against the current value of this field to decide which status may
     * skip the extension.
     */
    public static int videoCallStatus = 2;
    public Class<?> audioLoudnessClass = null;
    /**
     * Extension instance; while it is null every extension call below is skipped and reports
     * false.
     */
    public  Object audioLoudnessObj = null;

    /**
     * Loaded by the locked-focus setup and used as the third parameter type in the
     * requestLockedAudioFocus lookup, which needs exact types.
     */
    public Class<?> audioFocusListenerClass = null;
    public Class<?> platformClass = null;
    public Object platformHolder = null;
    public Object focusHolder = null;

    /**
     * The manager class, its getInstance method, the singleton and getCoreService are filled in
     * this order by the core-service setup; the locked-focus setup does nothing unless the
     * singleton and getCoreService are both set.
     */
    public Class<?> coreServicesManagerClass = null;
    public Method getInstanceMethod = null;
    public Object coreServiceManagerObj = null;
    public Method getCoreServiceMethod = null;
    /**
     * Methods of the audioptt service; when setup does not reach them they stay null and the
     * matching setter returns false.
     */
    public Method setPttCallStateMethod;
    public Method setAudioProfileMethod;
    public Method setPttFloorStateMethod;
    /**
     * Filled by the locked-focus setup; abandonAudioFocusMethod is looked up only after
     * requestAudioFocusMethod is found.
     */
    public Method requestAudioFocusMethod;
    public Method abandonAudioFocusMethod = null;

    /**
     * Kept across calls: if a later getCoreService call throws, the object from an earlier call
     * remains.
     */
    public Object platformObj = null;
    public Object audioPttObj = null;
    /**
     * Mode sent to enhanceAudio; starts at 0 and is replaced by SettingsManager's
     * getAudioEnhanceMode2 value when an enhancement attempt reports false, with writes made from
     * worker threads.
     */
    public static int currentProfile = 0;

    public AudioLoudnessManager(){}

    /**
     * Loads the extension class, builds it with a Context argument, caches its support flag and
     * then sends status 2 through setPttCallStatus, which returns early without the extension
     * while IMS is restricted or a video call is active. Failures are logged and leave the fields
     * as far as they got: a missing support method leaves audioLoudnessObj set but
     * enhanceAudioSupported false.
     */
    public void initEnhanceLoudness(){

            try {
                Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","---Entering in initEnhanceLoudnessObj()---");
                // Class.forName throws rather than returning null, so a missing class goes
                // straight to the ClassNotFoundException handler.
                audioLoudnessClass = Class.forName("com.fenmezo.pttExtensions.AudioLoudness");
                Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","---mAudioLoudness()---" + audioLoudnessClass);
                if (audioLoudnessClass != null) {
                    final Constructor<?> ctor = audioLoudnessClass.getConstructor(Context.class);
                    Object[] initArguments = new Object[]{DroidApiManager.getContext()};
                    audioLoudnessObj = ctor.newInstance(initArguments);
                    Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","---objAudioLoudness()---" + audioLoudnessObj);
                    if (audioLoudnessObj != null) {
                        // getDeclaredMethod sees only methods declared on the object's runtime
                        // class, not inherited ones, and throws NoSuchMethodException instead of
                        // returning null.
                        Method onpermLoudness = audioLoudnessObj.getClass().getDeclaredMethod("isEnhanceAudioSupported");
                        if (onpermLoudness != null) {

                            // A null result would throw on unboxing and be caught below, leaving
                            // the flag false.
                            enhanceAudioSupported = ((Boolean) onpermLoudness.invoke(audioLoudnessObj)).booleanValue();
                            setPttCallStatus(videoCallStatus);
                            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","IS device supports initEnhanceLoudness???  " + enhanceAudioSupported);
                        }
                    }
                }

            } catch (ClassNotFoundException e2) {
                Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Enhance Loudness class not found " + e2.getMessage());
            }  catch (InvocationTargetException e3) {
                Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","InvocationTargetException in initEnhanceLoudnessObjs()" + e3.getMessage());
            } catch (Exception e4) {
                Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Exception in initEnhanceLoudnessObjs()" + e4.getMessage());
            }
        }

    /**
     * Returns the cached flag without asking the extension again, so it reflects the last
     * initEnhanceLoudness run.
     */
    public boolean isEnhanceAudioSupported(){
        Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","---isEnhanceAudioSupported---"+enhanceAudioSupported);
            return  enhanceAudioSupported;

       }

    /**
     * Sends currentProfile to the extension on a new thread and returns at once. If the extension
     * answers false, currentProfile is reset from settings and the new value is passed to the
     * presence manager's onPrivacyOptionResult; no reset happens when audioLoudnessObj is null or
     * the lookup or call throws, since that branch sits inside the successful call.
     */
    public void setEnhanceLoudness(){
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","---Entering setEnhanceLoudness() called with---"+ currentProfile);
                        boolean status=false;
                        if (audioLoudnessObj != null) {
                            Method enhanceAudio = audioLoudnessObj.getClass().getDeclaredMethod("enhanceAudio", int.class);
                            if (enhanceAudio != null) {
                                // Lets invoke reach the method even when it is not public.
                                enhanceAudio.setAccessible(true);
                                // currentProfile is read when the thread runs, not when
                                // setEnhanceLoudness was called, so a change in between is what
                                // gets sent.
                                status = (Boolean) enhanceAudio.invoke(audioLoudnessObj, currentProfile);
                                if(!status) {
                                    currentProfile = SettingsManager.getInstance().getAudioEnhanceMode2();
                                    UIController.getEventDispatcher().getPresenceManager().onPrivacyOptionResult(currentProfile);
                                }
                            }
                        }
                        Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","---setEnhanceLoudness() API returned value ? ---" + status);
                    } catch (InvocationTargetException e2) {
                        Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","---InvocationTargetException in setEnhanceLoudness()---" + e2.getMessage());
                    } catch (Exception e3) {
                        Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","---Exception in setEnhanceLoudness()---" + e3.getMessage());
                    }
                }}, "setEnhanceLoudnessThread").start();
        } catch (Exception e4) {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","---Exception in setEnhanceLoudness()---" + e4.getMessage());
        }

    }

    /**
     * Synchronous form that sends the given mode and returns the extension's reply, or false when
     * the object, method or call is missing or fails; unlike the threaded callers it neither
     * changes currentProfile nor notifies anyone.
     */
    public boolean enhanceAudio(int mode){
        boolean status = false;
        try {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","---Entering setEnhanceAudio()---" + mode);
            if (audioLoudnessObj != null) {
                Method enhanceAudio = audioLoudnessObj.getClass().getDeclaredMethod("enhanceAudio", int.class);
                if (enhanceAudio != null) {
                    enhanceAudio.setAccessible(true);
                    status = (Boolean) enhanceAudio.invoke(audioLoudnessObj, mode);
                }
            }
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","---setEnhanceAudio() API returned value ? ---" + status);
        } catch (InvocationTargetException e2) {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","---InvocationTargetException in setEnhanceAudio()---" + e2.getMessage());
        } catch (Exception e3) {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","---Exception in setEnhanceAudio()---" + e3.getMessage());
        }

        return status;
    }

    /**
     * On a new thread, sends status 1 and, only if that succeeded, currentProfile; if either step
     * gave false, currentProfile is reset from settings and reported. Example: with no extension
     * object, setPttCallStatus(1) returns false, enhanceAudio is skipped, and the reset still
     * happens.
     */
    public void setAudioLoudnessParams(){
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean status = false;
                        status = setPttCallStatus(pttCallStatus);
                        if (status) {
                            status = enhanceAudio(currentProfile);
                        }
                        if (!status) {
                            currentProfile = SettingsManager.getInstance().getAudioEnhanceMode2();
                            UIController.getEventDispatcher().getPresenceManager().onPrivacyOptionResult(currentProfile);
                        }
                    } catch (Exception e3) {
                        Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr", "Exception in setAudioLoudnessParams()" + e3.getMessage());
                    }
                }}, "setAudioLoudnessParamsThread").start();
        } catch (Exception e4) {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Exception in setAudioLoudnessParams()" + e4.getMessage());
        }

    }

    /**
     * On a new thread, sends status 2 and then mode 0 whatever the first result; only the status
     * result is logged. While IMS is restricted or a video call is active the status call returns
     * true without the extension, but mode 0 is still sent.
     */
    public void unSetAudioLoudnessParams() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean status = setPttCallStatus(videoCallStatus);
                        enhanceAudio(0);
                        Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr", "Called unSetAudioLoudnessParams() with API success ?" + status);
                    } catch (Exception e3) {
                        Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr", "Exception in unSetAudioLoudnessParams()" + e3.getMessage());
                    }
                }
            }, "unSetAudioLoudnessParamsThread").start();
        } catch (Exception e4) {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr", "Exception in unSetAudioLoudnessParams()" + e4.getMessage());
        }
    }

    /**
     * Returns true only when both requestLockedAudioFocus (two ints and the listener type) and
     * abandonLockedAudioFocus (no arguments) are found, and returns false at once if the
     * core-service setup has not stored the manager and getCoreService.
     */
    public boolean setupMotoPlatformServiceApis(){
        // Resolves the locked audio focus methods of the platform core service
        boolean status = false;

        if(coreServiceManagerObj != null && getCoreServiceMethod != null) {

            try {
                // Only these two exceptions are caught here; any other thrown by invoke, such as
                // IllegalArgumentException, leaves this method.
                platformObj = getCoreServiceMethod.invoke(coreServiceManagerObj, "platform", context);
            }catch (IllegalAccessException e){
                Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Failed to create Platform object for MKNZ" + e.getMessage());
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Failed to create Platform object for MKNZ" + e.getMessage());
                e.printStackTrace();
            }

            if (platformObj == null) {
                Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","PlatformObj is null");
                return status;
            }

            try {
                audioFocusListenerClass = Class.forName("com.zalvidor.coreservices.platformservice.ICoreServicePlatformAudioFocusListener");
            }catch (ClassNotFoundException e){
                Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Failed to create Platform object for MKNZ" + e.getMessage());
                e.printStackTrace();
            }
            // Fields are not cleared on failure, so a class or method stored by an earlier call
            // still passes these checks.
            if(audioFocusListenerClass ==null){
                Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","mAudioFocusListenerObj is null");
                return status;
            }

           try {
                requestAudioFocusMethod = platformObj.getClass().getDeclaredMethod("requestLockedAudioFocus",int.class,int.class,audioFocusListenerClass);
            }catch (NoSuchMethodException e){
                Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr", "requestLockedAudioFocus no method" + e.getMessage());
                e.printStackTrace();
            }


            if (requestAudioFocusMethod == null) {
                Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","getDeclaredMethod returned NULL");
                Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Failed in setupMotoPlatformServiceAPIs for MKNZ");
            } else {
                Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Successfully initialized requestLockedAudioFocus for MKNZ");
                status = true;

                try{
                    abandonAudioFocusMethod = platformObj.getClass().getDeclaredMethod("abandonLockedAudioFocus");
                }catch (NoSuchMethodException e){
                    Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr", "abandonAudioFocus no method" + e.getMessage());
                    e.printStackTrace();
                }

                // A missing abandon method makes the result false even though
                // requestAudioFocusMethod stays stored.
                if (abandonAudioFocusMethod == null) {
                    Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","abandonAudioFocus getDeclaredMethod returned NULL");
                    Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Failed in abandonAudioFocus for MKNZ");
                    status = false;
                } else {
                    Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Successfully initialized abandonAudioFocus for MKNZ");
                }
            }
        }

        return status;
    }

    /**
     * Walks manager class, static getInstance, getCoreService(String, Context), the "audioptt"
     * service and its three methods, returning false at the first null. A missing method throws
     * NoSuchMethodException, caught below, so fields resolved before it stay set: if
     * setPTTFloorState is absent, the call-state and profile methods remain usable although the
     * result is false.
     */
    public boolean setupLexAudioApis(){
        Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Entering setupLexAudioAPIs()");
        boolean status = true;
        // Filled here once and then reused by the locked-focus setup, which passes the same
        // context to getCoreService.
        if(context == null) {
            context = DroidApiManager.getContext();
        }
        try {
            coreServicesManagerClass = Class.forName("com.zalvidor.coreservices.CoreServicesManager");
            getInstanceMethod = coreServicesManagerClass.getDeclaredMethod("getInstance");
            if (getInstanceMethod != null) {
                // The Class object is passed as receiver, which reflection ignores for a static
                // method; a non-static getInstance would throw IllegalArgumentException, caught by
                // the generic handler.
                coreServiceManagerObj = getInstanceMethod.invoke(coreServicesManagerClass);
                if (coreServiceManagerObj != null) {
                    getCoreServiceMethod = coreServiceManagerObj.getClass().getDeclaredMethod("getCoreService", String.class, Context.class);
                    if (getCoreServiceMethod != null) {
                        audioPttObj = getCoreServiceMethod.invoke(coreServiceManagerObj, "audioptt", context);
                        if (audioPttObj != null) {
                            setPttCallStateMethod = audioPttObj.getClass().getDeclaredMethod("setPTTCallState", int.class, int.class, int.class);
                            setAudioProfileMethod = audioPttObj.getClass().getDeclaredMethod("setAudioProfile", int.class);
                            setPttFloorStateMethod = audioPttObj.getClass().getDeclaredMethod("setPTTFloorState", int.class);
                        } else {
                            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","AudioPTTObj is null");
                            return false;
                        }
                    } else {
                        Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","methoGetCoreServiceWContext is null");
                        return false;
                    }
                } else {
                    Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","ICoreServiceMgrObj is null");
                    return false;
                }
            } else {
                Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","methodGetInstance is null");
                return false;
            }
        } catch (IllegalAccessException e1) {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Exception setupLexAudioAPIs()" + e1.getMessage());
            e1.printStackTrace();
            status = false;
        } catch (InvocationTargetException e2) {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Exception setupLexAudioAPIs()" + e2.getMessage());
            e2.printStackTrace();
            status = false;
        } catch (NoSuchMethodException e3) {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Exception setupLexAudioAPIs()" + e3.getMessage());
            e3.printStackTrace();
            status = false;
        } catch (ClassNotFoundException e4) {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Exception setupLexAudioAPIs()" + e4.getMessage());
            e4.printStackTrace();
            status = false;
        } catch (Exception e5) {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Exception setupLexAudioAPIs()" + e5.getMessage());
            e5.printStackTrace();
            status = false;
        }
        Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Exiting setupLexAudioAPIs()" + status);
        return status;
    }

    /**
     * Sends a status to the extension and returns its reply, or false when the object, method or
     * call is missing or fails. Status 2 returns true without reflection while
     * GlobalSettings.imsRestricted is set or PttAppState reports an active video call; any other
     * value, 1 included, always goes to the extension.
     */
    public boolean setPttCallStatus(int callStatus) {
        boolean status = false;
        if(videoCallStatus == callStatus &&
                (GlobalSettings.imsRestricted || PttAppState.getInstance().isVideoCallActive())) {
          // Video call in progress not need to do AudioMgr API calls.
          status = true;
          Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","---PTT/Video call in progress---");
          return status;
        }

        try {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","---Entering setPTTCallStatus()---" + callStatus);
            if (audioLoudnessObj != null) {
                Method setPTTCallStatus = audioLoudnessObj.getClass().getDeclaredMethod("setPTTCallStatus", int.class);
                if (setPTTCallStatus != null) {
                    setPTTCallStatus.setAccessible(true);
                    status = (Boolean) setPTTCallStatus.invoke(audioLoudnessObj, callStatus);
                }
            }
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","---setPTTCallStatus() API returned value ? ---" + status);
        } catch (InvocationTargetException e2) {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","---InvocationTargetException in setPTTCallStatus---" + e2.getMessage());
        } catch (Exception e3) {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","---Exception in setPTTCallStatus---" + e3.getMessage());
        }
        return status;
    }

    /**
     * Runs on the caller's thread, unlike the other public setters: sends the code from
     * getCallStateCode and, only if accepted, the profile from getAudioProfileCode. Example: for
     * an emergency type that is not ambient, 106 is sent, then profile 4 when the feature flag is
     * on and the model matches, else 0.
     */
    public void setAudioProfileParams(final KN_SUPPL_SERV_CALL_TYPE callType) {
        try {
            boolean status = setPttCallStateNew(getCallStateCode(callType));
            if(status) {
                boolean success = setAudioProfile2(getAudioProfileCode(callType));
                Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr", "setAudioProfile() API Success ?? " + success);
            }
        } catch (Exception e4) {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Exception in setAudioProfileParams()" + e4.getMessage());
        }

    }

    /**
     * On a thread named Thread-setFloorParams, maps the state through getFloorStateCode (granted
     * 2, taken 3, anything else including null 1) and passes the code to setFloorStateNew.
     */
    public void setFloorState2(final FloorState2 floorState) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr", "setFloorState() state " + floorState);
                        boolean success = setFloorStateNew(floorStateCodeOf(AudioLoudnessManager.this, floorState));
                        Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr", "setFloorState() API Success ?? " + success);
                    } catch (Exception e4) {
                        Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr", "Exception in setFloorParams()" + e4.getMessage());
                    }
                }
            }, "Thread-setFloorParams").start();
        } catch (Exception e4) {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Exception in setFloorParams()" + e4.getMessage());
        }
    }

    /**
     * On a new thread, sends a code from getPttCallStateCode (101, 103 or 107), not the 100, 102
     * or 106 from getCallStateCode that setAudioProfileParams uses.
     */
    public void setPttCallStateAsync(final KN_SUPPL_SERV_CALL_TYPE callType) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean success = setPttCallStateNew(callStateCodeOf(AudioLoudnessManager.this, callType));
                        Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr", "Called setPTTCallState() with API success ?" + success);
                    } catch (Exception e3) {
                        Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr", "Exception in unSetAudioProfileParams()" + e3.getMessage());
                    }
                }
            }, "Thread-unSetAudioProfileParams").start();
        } catch (Exception e4) {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Exception in unSetAudioProfileParams()" + e4.getMessage());
        }
    }

    /**
     * Invokes setPTTCallState with the given state and fixed -1 for the two other ints, returning
     * false when setup did not resolve it or after logging any exception. Synchronized on the
     * instance, so worker threads and setAudioProfileParams do not overlap here; the floor and
     * profile setters are not synchronized.
     */
    public final synchronized boolean setPttCallStateNew(int callState) {
        Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Entering setPTTCallStateNew() callState " + callState);
        boolean status = false;

       try {
            if ((setPttCallStateMethod != null) && audioPttObj != null) {
                status = (Boolean) setPttCallStateMethod.invoke(audioPttObj, callState, -1, -1);
            } else {
                return false;
            }
        } catch (IllegalAccessException e) {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr", "Exception setPTTCallStateNew()" + e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr", "Exception setPTTCallStateNew()" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr", "Exception setPTTCallStateNew()" + e.getMessage());
            e.printStackTrace();
        }

        Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Exiting setPTTCallStateNew() callState " + callState + "status " + status);
        return status;
    }

    /**
     * Invokes setPTTFloorState with the code; false when unresolved, when the call throws, or when
     * the service replies false.
     */
    public final boolean setFloorStateNew(int floorState) {
        Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Entering setFloorState() state " + floorState);
        boolean status = false;

        try {
            if ((setPttFloorStateMethod != null) && audioPttObj != null) {
                status = (Boolean) setPttFloorStateMethod.invoke(audioPttObj, floorState);
            } else {
                return false;
            }
        } catch (IllegalAccessException e) {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr", "Exception setFloorState()" + e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr", "Exception setFloorState()" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr", "Exception setFloorState()" + e.getMessage());
            e.printStackTrace();
        }

        Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Exiting setFloorState() state " + floorState + "status " + status);
        return status;
    }

    /**
     * Invokes setAudioProfile with the mode; false when unresolved, when the call throws, or when
     * the service replies false.
     */
    public final boolean setAudioProfile2(int pttAudioProfileMode) {
        Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr","Entering setAudioProfileNew() profile " + pttAudioProfileMode);
        boolean status = false;

        try {
            if ((setAudioProfileMethod!= null) && audioPttObj != null) {
                status = (Boolean) setAudioProfileMethod.invoke(audioPttObj, pttAudioProfileMode);
            } else {
                return false;
            }
        } catch (IllegalAccessException e) {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr", "Exception setAudioProfileNew()" + e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr", "Exception setAudioProfileNew()" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr", "Exception setAudioProfileNew()" + e.getMessage());
            e.printStackTrace();
        }

        Logger2.log(" com.fenmezo.audio.AudioLoudnessMgr", "Exiting setAudioProfileNew() profile " + pttAudioProfileMode + "status " + status);
        return status;
    }

    /**
     * Maps none and any unmatched type to 101, ambient types to 103 and emergency to 107; the
     * ambient test by swig value runs before the emergency test, so an emergency type counted as
     * ambient gives 103. A null argument fails the first test and throws NullPointerException at
     * swigValue.
     */
    public final int getPttCallStateCode(KN_SUPPL_SERV_CALL_TYPE  callTypeVal) {
        if (callTypeVal == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE) {
            return 101;
        } else if (PttAppState.getInstance().isAmbientCallType(callTypeVal.swigValue())) {
            return 103;
        } else if (callTypeVal == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
            return 107;
        } else {
            return 101;
        }
    }

    /**
     * Same decision order as getPttCallStateCode with each code one lower: 100, 102 and 106.
     */
    public final int getCallStateCode(KN_SUPPL_SERV_CALL_TYPE  callTypeVal) {
        if (callTypeVal == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE) {
            return 100;
        } else if (PttAppState.getInstance().isAmbientCallType(callTypeVal.swigValue())) {
            return 102;
        } else if (callTypeVal == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
            return 106;
        } else {
            return 100;
        }
    }

    /**
     * Gives 0 for none, 2 for ambient and 0 for emergency and anything else; when
     * FeatureFlags.deviceAudioProfileEnabled is set and Build.MODEL contains the checked
     * substring, none and emergency give 4 and ambient 5. Unmatched types give 0 either way.
     */
    public final int getAudioProfileCode(KN_SUPPL_SERV_CALL_TYPE  callTypeVal) {
        if (callTypeVal == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE) {
            if(FeatureFlags.deviceAudioProfileEnabled && Build.MODEL.contains("MSLB-MKZ")) {
                return 4;
            }
            return 0;
        } else if (PttAppState.getInstance().isAmbientCallType(callTypeVal.swigValue())) {
            if(FeatureFlags.deviceAudioProfileEnabled && Build.MODEL.contains("MSLB-MKZ")) {
                return 5;
            }
            return 2;
        } else if (callTypeVal == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
            if(FeatureFlags.deviceAudioProfileEnabled && Build.MODEL.contains("MSLB-MKZ")) {
                return 4;
            }
        }
        return 0;
    }

    public final int getFloorStateCode(FloorState2 state) {
        if (state == FloorState2.ENUM_FLOOR_GRANTED) {
            return 2;
        } else if (state == FloorState2.ENUM_FLOOR_TAKEN) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * Static forwarders that take the manager explicitly; the worker Runnables pass
     * AudioLoudnessManager.this.
     */
    public static int floorStateCodeOf(AudioLoudnessManager audioLoudnessManager, FloorState2 state) {
        return audioLoudnessManager.getFloorStateCode(state);
    }

    public static int callStateCodeOf(AudioLoudnessManager audioLoudnessManager, KN_SUPPL_SERV_CALL_TYPE  callTypeVal) {
        return audioLoudnessManager.getPttCallStateCode(callTypeVal);
    }

    /**
     * The instance is made when this holder class is first initialized, which the JVM does once
     * and thread-safely; nothing runs setup on it, so callers still call the setup methods.
     */
    public static class InstanceHolder {
        public static final AudioLoudnessManager instance = new AudioLoudnessManager();

        public static AudioLoudnessManager getInstance() {
            return instance;
        }
    }
}
