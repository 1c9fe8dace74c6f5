/*
 * Bridges the app's PTT call, floor and loudness events to two optional device audio services that
 * are reached only through reflection. initEnhanceLoudnessObj loads an AudioLoudness class and
 * caches one instance of it. setEnhanceAudio, setPttCallStatus and the background-thread wrappers
 * look up that object's methods by name on every call. setupLexAudioAPIs gets a core-services
 * manager singleton, fetches its "audioptt" service and caches three Method handles, and
 * setFloorState, setPttCallStateNew and setAudioProfileNew return false until those handles exist.
 * setupMotoPlatformServiceAPIs reuses the manager, getCoreService handle and context that
 * setupLexAudioAPIs stored, so it must run after it. The static currentLoudness is shared between
 * callers and worker threads, and some failure paths reset it from SettingsMgr and report it to
 * the UI callback.
 */
package com.fenmezo.audio;

import android.content.Context;
import android.os.Build;

import com.sylenor.enums.EnumFloorStatus;
import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide singleton: the constructor is private and the only instance lives in
 * AudioLoudnessHelper.instance.
 */
public class AudioLoudnessMgr {

    private static final String TAG = " com.fenmezo.audio.AudioLoudnessMgr";

    /** Runs floor state updates one at a time, in the order they were set. */
    private final ExecutorService floorExecutor = Executors.newSingleThreadExecutor();

    /**
     * Call-status codes passed to the AudioLoudness setPTTCallStatus method:
     * setAudioLoudnessParams sends pttCallStatus, while initEnhanceLoudnessObj and
     * unSetAudioLoudnessParams send videoCallStatus. Both are static and not final, and
     * setPttCallStatus compares its argument against videoCallStatus at call time.
     */
    public static int pttCallStatus = 1;
    public static int videoCallStatus = 2;

    /**
     * Filled lazily by setupLexAudioAPIs from DroidApiManager and kept afterwards;
     * setupMotoPlatformServiceAPIs passes this same field to getCoreService.
     */
    Context context = null;

    /**
     * Set only in initEnhanceLoudnessObj from the loaded object's own answer; it stays false if
     * the class is missing or any reflective step throws before the invoke.
     */
    boolean enhanceAudioSupported = false;
    /**
     * Loudness level that setAudioLoudnessParams and setEnhanceLoudness send; their worker threads
     * read it when they run, not when they are started, and overwrite it with the stored enhance
     * mode when the call fails.
     */
    public static int currentLoudness = 0;
    Class audioLoudnessClass = null;
    /**
     * Stays null unless initEnhanceLoudnessObj succeeds; while null, setEnhanceAudio and
     * setPttCallStatus (outside its early-return case) return false without invoking anything.
     */
    Object audioLoudnessObj = null;

    /** Variables for reflection */
    private Class audioFocusListenerClass  = null;

    private Class platformClass  = null;
    Object coreServiceObj  = null;
    Object focusListenerObj = null;

    /** Class instance for the CoreServicesManager.*/
    private Class coreServicesManagerClass = null;

    /** Method instance for the getInstance().*/
    private Method getInstanceMethod = null;

    /** Holds CoreServicesManager instance.*/
    private Object coreServiceMgrObj = null;

    /** Class that implements a PTT audio service.*/
    private Object audioPttObj = null;

    /** Holds PlatformServicesManager instance. */
    private Object platformObj = null;

    /** Holds getCoreService() Method instance.*/
    private Method getCoreServiceMethod = null;

    /** Holds setPTTCallState Method instance. */
    private Method pttCallStateMethod;

    /** Holds setFloorState Method instance. */
    private Method setFloorStateMethod;

    /** Holds setAudioProfile Method instance. */
    private Method setAudioProfileMethod;

    /** Holds requestAudioFocus Method instance. */
    private Method requestAudioFocusMethod;

    /** Holds abandonLockedAudioFocus Method instance. */
    private Method abandonAudioFocusMethod = null;

    /** @see #setAudioProfileNew(int) */
    private static final int PTTCALL_STATE_PROFILE_CONFERENCE = 2;

    /** @see #setAudioProfileNew(int) */
    private static final int PTTCALL_STATE_PROFILE_EMERGENCY = 4;
    
    /** @see #setAudioProfileNew(int) */
    private static final int PTTCALL_STATE_PROFILE_EMERGENCY_CONTEXT1 = 5;

    /**
     * Private so that the holder below is the only way to get the instance.
     */
    private AudioLoudnessMgr(){}

    /**
     * Holder class: the JVM creates instance once, when AudioLoudnessHelper is first initialized,
     * so no explicit locking is needed for the singleton.
     */
    public static class AudioLoudnessHelper
    {
        public static final AudioLoudnessMgr instance = new AudioLoudnessMgr();

        public static AudioLoudnessMgr getInstance()
        {
            return instance;
        }
    }

    /** Maps the floor status to the value expected by setPTTFloorState. */
    private int mapFloorStatus(EnumFloorStatus aStatus)
    {
        // Granted maps to 2, taken to 3, and every other status, including null, to 1; for example
        // ENUM_FLOOR_TAKEN becomes 3, which setFloorState passes to setPTTFloorState.
        if (aStatus == EnumFloorStatus.ENUM_FLOOR_GRANTED)
        {
            return 2;
        }
        else if (aStatus == EnumFloorStatus.ENUM_FLOOR_TAKEN)
        {
            return 3;
        }
        else
        {
            return 1;
        }
    }

    /** Maps the call type to the call state sent when the call ends. */
    private int mapNewCallState(KN_SUPPL_SERV_CALL_TYPE aCallType)
    {
        // Each end state is the matching start state from mapCallState plus one: 100 to 101, 102
        // to 103, 106 to 107. NONE is tested first because the ambient test calls swigValue(); a
        // null call type passes the NONE test and then throws NullPointerException there.
        if (aCallType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE) {
            return 101;
        }
        else if (POCMisc.getInstance().isAmbientCallTU(aCallType.swigValue()))
        {
            return 103;
        }
        else if (aCallType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY)   
        { 
            return 107;
        }
        else
        {
            return 101;
        }
    }

    /** Maps the call type to the call state sent when the call starts. */
    private int mapCallState(KN_SUPPL_SERV_CALL_TYPE aCallType)
    {
        // Tests run in this order, so a type for which isAmbientCallTU is true yields 102 even if
        // it is also the emergency type; any unmatched type falls back to 100, the same code as
        // NONE.
        if (aCallType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE)
        {    
            return 100;
        }    
        else if (POCMisc.getInstance().isAmbientCallTU(aCallType.swigValue()))
        {
            return 102;
        }
        else if (aCallType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY)  
        {   
            return 106;
        }
        else
        {
            return 100;
        }
    }
   
   /**
    * Profile code passed to setAudioProfile. With the macro on and a model string match, NONE
    * gives 4, ambient gives 5 and emergency gives 4. Otherwise NONE gives 0, ambient gives 2 and
    * emergency falls through to 0. Any other type always gives 0.
    */
   private int getAudioProfileCode(KN_SUPPL_SERV_CALL_TYPE aCallType)
   {
       if (aCallType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE)
       { 
            // In the unbraced ambient branch below, the inner else belongs to the inner if, so the
            // following "else if" continues the outer chain.
            if (PoCMacro.motoAudioProfileEnabled && (Build.MODEL.contains("MSLB-MKZ")))
                return PTTCALL_STATE_PROFILE_EMERGENCY;
            else
                return 0;
       }
       else if (POCMisc.getInstance().isAmbientCallTU(aCallType.swigValue())) 
           if (PoCMacro.motoAudioProfileEnabled && (Build.MODEL.contains("MSLB-MKZ")))
               return PTTCALL_STATE_PROFILE_EMERGENCY_CONTEXT1;
           else
               return PTTCALL_STATE_PROFILE_CONFERENCE;
        else if (aCallType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
            // When this condition is false, the emergency branch returns nothing and control
            // reaches the final return 0.
            if (PoCMacro.motoAudioProfileEnabled && (Build.MODEL.contains("MSLB-MKZ")))
               return PTTCALL_STATE_PROFILE_EMERGENCY;
        }
        return 0; 
   }

    /**
     * Returns the flag cached by initEnhanceLoudnessObj and does not query the loaded object
     * again; it is false if init was never called.
     */
    public boolean isEnhanceAudioSupported() {
        Logger.logInfo(TAG, "---isEnhanceAudioSupported---" + enhanceAudioSupported);
        return enhanceAudioSupported;
    }

    /**
     * Creates the AudioLoudness object and checks whether enhanced audio is supported.
     */
    public void initEnhanceLoudnessObj(){
        // getDeclaredMethod below finds only methods declared on the runtime class itself, not
        // inherited ones.
        final String	METHOD_ISENHANCEAUDIOSUPPORT 	= "isEnhanceAudioSupported";
        Method 	methodIsEnhanceAudioSupport	        = null;

        try {
            Logger.logInfo(TAG, "---Entering in initEnhanceLoudnessObj()---");
            // If the class is absent, Class.forName throws ClassNotFoundException, which is logged
            // below; the flag then stays false and audioLoudnessObj stays null.
            this.audioLoudnessClass       	= Class.forName("com.fenmezo.pttExtensions.AudioLoudness");

            Logger.logInfo(TAG, "---mAudioLoudness()---"+this.audioLoudnessClass);

            if (this.audioLoudnessClass != null) {

                // getConstructor finds only a public constructor taking a Context; a missing one
                // throws NoSuchMethodException, which reaches the generic catch.
                Constructor<?> constructor = this.audioLoudnessClass.getConstructor(Context.class);
                // Uses the application context from DroidApiManager, not the context field that
                // setupLexAudioAPIs fills.
                Object [] args ={DroidApiManager.getAppContext()};

                // An exception thrown inside the constructor arrives wrapped as
                // InvocationTargetException and is logged by its own catch.
                this.audioLoudnessObj = constructor.newInstance(args);
                Logger.logInfo(TAG, "---objAudioLoudness()---"+this.audioLoudnessObj);
                if(this.audioLoudnessObj != null) {
                    methodIsEnhanceAudioSupport = this.audioLoudnessObj.getClass().getDeclaredMethod(METHOD_ISENHANCEAUDIOSUPPORT);
                    if (methodIsEnhanceAudioSupport != null) {
                        // The cast unboxes the result; a non-Boolean return value throws
                        // ClassCastException into the generic catch and leaves the flag unchanged.
                        enhanceAudioSupported = (boolean) methodIsEnhanceAudioSupport.invoke(this.audioLoudnessObj);
                        // Sends videoCallStatus as soon as the object exists, whether or not
                        // enhanced audio is supported; the result is ignored, and while a PTT or
                        // video call is active setPttCallStatus skips the call.
                        setPttCallStatus(videoCallStatus);
                        Logger.logInfo(TAG, "IS device supports initEnhanceLoudness???  " + enhanceAudioSupported);
                        return;
                    }
                }
            }
        }
        catch (ClassNotFoundException cnfe)
        {
            Logger.logInfo(TAG, "Enhance Loudness class not found " + cnfe.getMessage());
        }
        catch (InvocationTargetException ite)
        {
            Logger.logInfo(TAG, "InvocationTargetException in initEnhanceLoudnessObjs()"+ite.getMessage());
        }
        catch (Exception e)
        {
            Logger.logInfo(TAG, "Exception in initEnhanceLoudnessObjs()"+e.getMessage());
        }

    }

    /**
     * set floor granted or taken, then adjust the loudness based on floor state
     *
     * @param floorStatus
     */
    public void setFloorParams(final EnumFloorStatus floorStatus){
        // execute can throw RejectedExecutionException, which this outer catch logs; exceptions
        // raised inside the task are caught by the task itself.
        try {

            // Calls run one at a time on a single background thread, so successive floor states
            // reach the service in the order they were set.
            floorExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        Logger.logInfo(TAG, "setFloorState() state " + floorStatus);
                        // Mapping and the service call both run on the executor thread. For
                        // example ENUM_FLOOR_GRANTED maps to 2 and setFloorState(2) returns false
                        // if setupLexAudioAPIs has not succeeded.
                        Logger.logInfo(TAG, "setFloorState() API Success ?? " + setFloorState(mapFloorStatus(floorStatus)));
                    } catch(Exception e){
                        Logger.logInfo(TAG, "Exception in setFloorParams()" + e.getMessage());
                    }
                }
            });
        }
        catch(Exception e){
            Logger.logInfo(TAG, "Exception in setFloorParams()" + e.getMessage());
        }
    }
    
    /**
     * Sets the PTT call status and the loudness on a background thread.
     */
    public void setAudioLoudnessParams(){
        try {

            // Each call starts a new thread, so unlike floor updates, successive calls have no
            // guaranteed order.
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // On failure the stored enhance mode is restored and reported
                        if(!setPttCallStatus(pttCallStatus) || !setEnhanceAudio(currentLoudness)){
                            currentLoudness = SettingsMgr.getInstance().getAudioEnhanceMode();
                            UIController.getInstance().getAudioCallbackReceiver().
                                    onVolumeChanged(currentLoudness);
                        }
                    } catch(Exception e){
                        Logger.logInfo(TAG, "Exception in setAudioLoudnessParams()" + e.getMessage());
                    }
                }
            }, "setAudioLoudnessParamsThread");
            thread.start();

        }
        catch(Exception e){
            Logger.logInfo(TAG, "Exception in setAudioLoudnessParams()" + e.getMessage());
        }
    }

    /**
     * Applies the current loudness on a background thread.
     */
    public void setEnhanceLoudness(){
        try {
            // Runs the enhanceAudio call off the caller's thread and reads currentLoudness when
            // the thread runs.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.logInfo(TAG, "---Entering setEnhanceLoudness() called with---" + currentLoudness);
                        final String METHOD_ENHANCEAUDIO = "enhanceAudio";
                        boolean enhanceLoudnessReturn = false;
                        // Unlike setAudioLoudnessParams, a null audioLoudnessObj only logs false
                        // here; currentLoudness is not reset and the UI is not notified.
                        if (audioLoudnessObj != null) {
                            Method methodEnhanceLoudness = null;
                            methodEnhanceLoudness = audioLoudnessObj.getClass().getDeclaredMethod(METHOD_ENHANCEAUDIO, int.class);
                            if (methodEnhanceLoudness != null) {
                                // Lets a non-public declared method be invoked.
                                methodEnhanceLoudness.setAccessible(true);
                                enhanceLoudnessReturn = (boolean) methodEnhanceLoudness.invoke(audioLoudnessObj, currentLoudness);
                                // Only an explicit false result restores the stored mode and
                                // notifies the UI; an exception is just logged and currentLoudness
                                // keeps the rejected value.
                                if (!enhanceLoudnessReturn) {
                                    currentLoudness = SettingsMgr.getInstance().getAudioEnhanceMode();
                                    UIController.getInstance().getAudioCallbackReceiver().
                                            onVolumeChanged(currentLoudness);
                                }
                            }
                        }
                        Logger.logInfo(TAG, "---setEnhanceLoudness() API returned value ? ---" + enhanceLoudnessReturn);
                    } catch (InvocationTargetException ite) {
                        Logger.logInfo(TAG, "---InvocationTargetException in setEnhanceLoudness()---" + ite.getMessage());
                    } catch (Exception e) {
                        Logger.logInfo(TAG, "---Exception in setEnhanceLoudness()---" + e.getMessage());
                    }
                }
            }, "setEnhanceLoudnessThread");
            thread.start();
        }
        catch (Exception e)
        {
            Logger.logInfo(TAG, "---Exception in setEnhanceLoudness()---" + e.getMessage());
        }
    }

    /**
     * Synchronous version: it returns false when the object is null, the method is absent or any
     * step throws, and it never changes currentLoudness or notifies the UI, leaving that to the
     * caller.
     */
    public boolean setEnhanceAudio(int loudness) {
        boolean signalRssiSetReturn = false;
        try {
            Logger.logInfo(TAG, "---Entering setEnhanceAudio()---" + loudness);
            final String METHOD_ENHANCEAUDIO = "enhanceAudio";
            if (audioLoudnessObj != null) {
                Method methodEnhanceLoudness = null;
                // The method is looked up again on each call rather than cached.
                methodEnhanceLoudness = audioLoudnessObj.getClass().getDeclaredMethod(METHOD_ENHANCEAUDIO, int.class);
                if (methodEnhanceLoudness != null) {
                    methodEnhanceLoudness.setAccessible(true);
                    signalRssiSetReturn = (boolean) methodEnhanceLoudness.invoke(audioLoudnessObj, loudness);
                 }
            }
            Logger.logInfo(TAG, "---setEnhanceAudio() API returned value ? ---" + signalRssiSetReturn);
            return signalRssiSetReturn;
        } catch (InvocationTargetException ite) {
            Logger.logInfo(TAG, "---InvocationTargetException in setEnhanceAudio()---" + ite.getMessage());
        } catch (Exception e) {
            Logger.logInfo(TAG, "---Exception in setEnhanceAudio()---" + e.getMessage());
        }
        return signalRssiSetReturn;
    }

    /**
     * Set the call status on the AudioLoudness object
     *
     * @param callStatus
     */
    public boolean setPttCallStatus(int callStatus) {

        // Early success: only when the requested status equals videoCallStatus and a PTT or video
        // call is active is the service left untouched and true returned. For example,
        // unSetAudioLoudnessParams during an active PTT call reports success, yet it still sends
        // loudness 0.
        if(callStatus == videoCallStatus && (GlobalSettingsAgent.IS_PTT_CALL_ACTIVE || POCMisc.getInstance().isVideoCallActive())) {
            Logger.logInfo(TAG, "---PTT/Video call in progress---");
            return true;
        }
        boolean signalRssiSetReturn = false;
        try {
            Logger.logInfo(TAG, "---Entering setPTTCallStatus()---" + callStatus);
            final String METHOD_SETCALLSTATUS = "setPTTCallStatus";
            if (audioLoudnessObj != null) {
                Method methodSetCallStatus = null;
                methodSetCallStatus = audioLoudnessObj.getClass().getDeclaredMethod(METHOD_SETCALLSTATUS, int.class);
                if (methodSetCallStatus != null) {
                    methodSetCallStatus.setAccessible(true);
                    // The cast unboxes the service's result; every failure path below leaves the
                    // value false.
                    signalRssiSetReturn = (boolean) methodSetCallStatus.invoke(audioLoudnessObj, callStatus);
                }
            }
            Logger.logInfo(TAG, "---setPTTCallStatus() API returned value ? ---"+ signalRssiSetReturn);
            return signalRssiSetReturn;
        } catch (InvocationTargetException ite) {
            Logger.logInfo(TAG, "---InvocationTargetException in setPTTCallStatus---" + ite.getMessage());
        } catch (Exception e) {
            Logger.logInfo(TAG, "---Exception in setPTTCallStatus---" + e.getMessage());
        }
        return signalRssiSetReturn;
    }


    /**
     * Sets the Android audio profiles per the input values.
     *
     * @param profile
     */
    private boolean setAudioProfileNew(int profile) {
        Logger.logInfo(TAG, "Entering setAudioProfileNew() profile "+profile);

        boolean apiSuccess = false;
        try {
            // Both fields stay null until setupLexAudioAPIs caches them, so the method returns
            // false early without the exit log.
            if (setAudioProfileMethod == null || audioPttObj == null) {
                return false;
            }
            apiSuccess = (boolean) setAudioProfileMethod.invoke(audioPttObj, profile);
        } catch (IllegalAccessException e) {
            Logger.logInfo(TAG, "Exception setAudioProfileNew()" + e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Logger.logInfo(TAG, "Exception setAudioProfileNew()" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Logger.logInfo(TAG, "Exception setAudioProfileNew()" + e.getMessage());
            e.printStackTrace();
        }
        Logger.logInfo(TAG, "Exiting setAudioProfileNew() profile "+profile+ "status "+apiSuccess);
        return apiSuccess;
    }

    /**
     * Set audio profile based call type
     * @param callType
     */
    public void setAudioProfileParams(final KN_SUPPL_SERV_CALL_TYPE callType){
        try {
            // The profile is applied only if the start-state call succeeds, and both run
            // synchronously on the caller's thread. For example, an ambient type with the macro
            // off sends state 102 and then profile 2.
            if(setPttCallStateNew(mapCallState(callType))){
                Logger.logInfo(TAG, "setAudioProfile() API Success ?? " + setAudioProfileNew(getAudioProfileCode(callType)));
            }
        }
        catch(Exception e){
            // The log call in the catch is itself wrapped so that nothing escapes to the caller.
            try {
                Logger.logInfo(TAG, "Exception in setAudioProfileParams()" + e.getMessage());
            } catch(Exception we){
                Logger.logInfo(TAG, "Exception in setAudioProfileParams()" + we.getMessage());
            }
        }
    }

    /**
     * Sends the end-of-call state for the call type on a background thread.
     * @param callType
     */
    public void unSetAudioProfileParams(final KN_SUPPL_SERV_CALL_TYPE callType){
        try {
            // Sends only the end state on a new thread and does not reset the profile;
            // setPttCallStateNew is synchronized, so this call cannot overlap a start-state call,
            // but their order is not fixed.
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Logger.logInfo(TAG, "Called setPTTCallState() with API success ?"
                                + setPttCallStateNew(mapNewCallState(callType)));
                    } catch(Exception e){
                        Logger.logInfo(TAG, "Exception in unSetAudioProfileParams()" + e.getMessage());
                    }
                }
            }, "Thread-unSetAudioProfileParams");
            thread.start();
        }
        catch(Exception e){
            Logger.logInfo(TAG, "Exception in unSetAudioProfileParams()" + e.getMessage());
        }
    }

    /**
     * Sets up the audio PTT core service API instances.
     */
    public boolean setupLexAudioAPIs() {
       
        Logger.logInfo(TAG, "Entering setupLexAudioAPIs()");

        boolean apiSuccess = false;
        // The first call caches the application context; later calls, and
        // setupMotoPlatformServiceAPIs, reuse it.
        if (context == null) context = DroidApiManager.getAppContext();
        try {
            coreServicesManagerClass = Class.forName("com.zalvidor.coreservices.CoreServicesManager");
            getInstanceMethod = coreServicesManagerClass.getDeclaredMethod("getInstance");

            if (getInstanceMethod == null) {
                Logger.logInfo(TAG, "methodGetInstance is null");
                return false;
            }
            // getInstance is invoked with the Class object as the receiver; for a static method
            // Method.invoke ignores the receiver.
            coreServiceMgrObj = getInstanceMethod.invoke(coreServicesManagerClass);

            if (coreServiceMgrObj == null) {
                Logger.logInfo(TAG, "ICoreServiceMgrObj is null");
                return false;
            }
            getCoreServiceMethod = coreServiceMgrObj.getClass().getDeclaredMethod(
                    "getCoreService", String.class, Context.class);
            if (getCoreServiceMethod == null) {
                Logger.logInfo(TAG, "methoGetCoreServiceWContext is null");
                return false;
            }
            // Requests the service named "audioptt" from the manager, passing the cached context.
            audioPttObj = getCoreServiceMethod.invoke(coreServiceMgrObj,
                    "audioptt", context);

            if (audioPttObj == null) {
                Logger.logInfo(TAG, "AudioPTTObj is null");
                return false;
            }
            // Fields are assigned one by one, so if a later lookup throws, earlier handles such as
            // pttCallStateMethod stay cached and usable even though this method returns false.
            pttCallStateMethod = audioPttObj.getClass().getDeclaredMethod("setPTTCallState",
                    new Class[]{int.class, int.class, int.class});
            setAudioProfileMethod = audioPttObj.getClass().getDeclaredMethod("setAudioProfile",
                    new Class[]{int.class});
            setFloorStateMethod = audioPttObj.getClass().getDeclaredMethod("setPTTFloorState",
                    new Class[]{int.class});
            // True only once all three handles are found; these are the handles that
            // setFloorState, setAudioProfileNew and setPttCallStateNew check.
            apiSuccess = true;
        } catch (IllegalAccessException e) {
            Logger.logInfo(TAG, "Exception setupLexAudioAPIs()" + e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Logger.logInfo(TAG, "Exception setupLexAudioAPIs()" + e.getMessage());
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Logger.logInfo(TAG, "Exception setupLexAudioAPIs()" + e.getMessage());
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            Logger.logInfo(TAG, "Exception setupLexAudioAPIs()" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Logger.logInfo(TAG, "Exception setupLexAudioAPIs()" + e.getMessage());
            e.printStackTrace();
        }

        Logger.logInfo(TAG, "Exiting setupLexAudioAPIs()" + apiSuccess);
        return apiSuccess;
    }

    /**
     * Notifies the audio service of the PTT floor state.
     * @return true if the API was called successfully; false, otherwise.
     */
    private boolean setFloorState(int state) {
        Logger.logInfo(TAG, "Entering setFloorState() state "+state);
        
        boolean apiSuccess = false;
        try {
            // Returns false until setupLexAudioAPIs has cached both the service object and the
            // setPTTFloorState handle.
            if (setFloorStateMethod == null || audioPttObj == null) {
                return false;
            }
            apiSuccess = (boolean) setFloorStateMethod.invoke(audioPttObj, state);
        } catch (IllegalAccessException e) {
            Logger.logInfo(TAG, "Exception setFloorState()" + e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Logger.logInfo(TAG, "Exception setFloorState()" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Logger.logInfo(TAG, "Exception setFloorState()" + e.getMessage());
            e.printStackTrace();
        }
        Logger.logInfo(TAG, "Exiting setFloorState() state "+state+ "status "+apiSuccess);
        return apiSuccess;

    }

    /**
     * Set call state of the radio on the audio service.
     * - Params: int callState, int sourceId, int targetId
     *
     * @return true if the API was called successfully; false, otherwise.
     */
    private synchronized boolean setPttCallStateNew(int callState) {
        // Synchronized on the singleton, so call-state updates from the caller thread and from
        // unSetAudioProfileParams threads run one at a time.
        Logger.logInfo(TAG, "Entering setPTTCallStateNew() callState "+callState);

        boolean apiSuccess = false;
        try {
            if (pttCallStateMethod == null || audioPttObj == null) {
                return false;
            }
            // The second and third int arguments, which the method comment names source and target
            // ids, are always passed as -1.
            apiSuccess = (boolean) pttCallStateMethod.invoke(audioPttObj, callState, -1, -1);
        } catch (IllegalAccessException e) {
            Logger.logInfo(TAG, "Exception setPTTCallStateNew()" + e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Logger.logInfo(TAG, "Exception setPTTCallStateNew()" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Logger.logInfo(TAG, "Exception setPTTCallStateNew()" + e.getMessage());
            e.printStackTrace();
        }
        Logger.logInfo(TAG, "Exiting setPTTCallStateNew() callState "+callState+ "status "+apiSuccess);
        return apiSuccess;

    }

    /**
     * Sets up the platform service audio focus APIs.
     */
    public boolean setupMotoPlatformServiceAPIs(){

        // Needs the manager object and getCoreService handle that setupLexAudioAPIs caches, and
        // otherwise returns false at once. It also passes the context field, which that setup
        // filled.
        if(coreServiceMgrObj != null && getCoreServiceMethod != null){

            try {
                // Only the two checked reflection exceptions are caught here; an unchecked
                // exception from invoke, such as IllegalArgumentException, propagates to the
                // caller.
                platformObj = getCoreServiceMethod.invoke(coreServiceMgrObj,
                        "platform", context);
            }catch(IllegalAccessException iae){
                Logger.logInfo(TAG, "Failed to create Platform object for MKNZ" + iae.getMessage());
                iae.printStackTrace();
            }catch(InvocationTargetException ite){
                Logger.logInfo(TAG, "Failed to create Platform object for MKNZ" + ite.getMessage());
                ite.printStackTrace();
            }
            // If the invoke threw, platformObj keeps its earlier value, which is null on a first
            // call.
            if(platformObj == null){
                Logger.logInfo(TAG, "PlatformObj is null");
                return false;
            }
            try {
                // The listener interface is loaded only to build the parameter-type list for the
                // lookup below.
                audioFocusListenerClass =
                        Class.forName("com.zalvidor.coreservices.platformservice.ICoreServicePlatformAudioFocusListener");
            }catch(ClassNotFoundException cnfe){
                Logger.logInfo(TAG, "Failed to create Platform object for MKNZ" + cnfe.getMessage());
                cnfe.printStackTrace();
            }
            if(audioFocusListenerClass == null){
                Logger.logInfo(TAG, "mAudioFocusListenerObj is null");
                return false;
            }
            try {
                // The signature must match exactly: two ints followed by the listener interface
                // type.
                requestAudioFocusMethod = platformObj.getClass().getDeclaredMethod("requestLockedAudioFocus",
                        new Class[] {int.class, int.class, audioFocusListenerClass});
            }catch(NoSuchMethodException nsmEx){
                Logger.logInfo(TAG, "requestLockedAudioFocus no method"+nsmEx.getMessage());
                nsmEx.printStackTrace();

            }
            if(requestAudioFocusMethod == null){
                Logger.logInfo(TAG, "getDeclaredMethod returned NULL");
                Logger.logInfo(TAG, "Failed in setupMotoPlatformServiceAPIs for MKNZ");
                return false;
            }
            Logger.logInfo(TAG, "Successfully initialized requestLockedAudioFocus for MKNZ");
            try {
                // Both this handle and requestAudioFocusMethod must be found for the method to
                // return true; each stays cached in its field on later calls.
                abandonAudioFocusMethod = platformObj.getClass().getDeclaredMethod("abandonLockedAudioFocus");
            }catch(NoSuchMethodException nsmEx){
                Logger.logInfo(TAG, "abandonAudioFocus no method"+nsmEx.getMessage());
                nsmEx.printStackTrace();
            }

            if(abandonAudioFocusMethod == null) {
                Logger.logInfo(TAG, "abandonAudioFocus getDeclaredMethod returned NULL");
                Logger.logInfo(TAG, "Failed in abandonAudioFocus for MKNZ");
                return false;
            }
            Logger.logInfo(TAG, "Successfully initialized abandonAudioFocus for MKNZ");
            return true;
        }
        return false;
    }

    /**
     * Resets the call status and the loudness on a background thread.
     */
    public void unSetAudioLoudnessParams(){
        try {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Resets the call status before sending loudness 0; success reflects only
                        // the call status, because the result of setEnhanceAudio is ignored and
                        // currentLoudness is left unchanged.
                        boolean success = setPttCallStatus(videoCallStatus);
                        setEnhanceAudio(0);
                        Logger.logInfo(TAG, "Called unSetAudioLoudnessParams() with API success ?" + success);
                    } catch(Exception e){
                        Logger.logInfo(TAG, "Exception in unSetAudioLoudnessParams()" + e.getMessage());
                    }
                }
            }, "unSetAudioLoudnessParamsThread");
            thread.start();
        }
        catch(Exception e){
            Logger.logInfo(TAG, "Exception in unSetAudioLoudnessParams()" + e.getMessage());
        }
    }
}
