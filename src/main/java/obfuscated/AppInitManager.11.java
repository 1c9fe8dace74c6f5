package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import com.fenmezo.mandownloneworker.LoneWorkerHandler;
import com.fenmezo.mandownloneworker.ManDownDetectionService;
import com.fenmezo.platform.MotoLexPTTDevices;
import com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver;
import com.fenmezo.ui.receivers.PttKeyIntentReceiver;
import com.fenmezo.ui.receivers.RingerModeReceiver;
import com.fenmezo.ui.receivers.SelectedIndexIntentReceiver;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Holds app start-up state and the DRX, PTT key, overlay and custom config entry points. DRX calls
 * go through classes held in drxClass and drxLibClass, found at run time and called by reflection,
 * so a missing class or method is logged and gives false instead of failing.
 */
public class AppInitManager{

    public static Context appContext;
    public static boolean enabled2 = true;
    public boolean initialized2;
    public Set<Integer> keyCodes;
    public boolean disconnectPending;
    public static int drxCycle;
    public static long drxSetTime;
    public static int drxDuration;
    public Class<?> drxLibClass = null;
    public SelectedIndexIntentReceiver selectedIndexReceiver;
    public Class<?> drxClass = null;
    public PttKeyIntentReceiver pttKeyReceiver = null;
    public BluetoothHeadsetStateReceiver bluetoothHeadsetReceiver = null;
    public RingerModeReceiver ringerModeReceiver = null;
    public HandlerThread handlerThread;
    public Handler handler;
    public final BroadcastReceiver appHbReceiver;
    public final BroadcastReceiver appStateReceiver;

    /**
     * With no valid network, the app waits for the first network up broadcast and moves its state
     * machines to their network down states instead of calling app init. With a network, init runs
     * right away and the call flag is cleared.
     */
    public final void initializeApp() {
        if (!DroidApiManager.getInstance().hasValidNetwork()) {
            IntentFilter filter;
            // The receiver is only registered when it exists; without it the network up broadcast
            // is never heard here.
            if (appHbReceiver != null) {
                filter = new IntentFilter();
                filter.addAction("com.fenmezo.ui.action.first_time_network_up");
                BroadcastHelper.registerReceiver(DroidApiManager.getContext(), appHbReceiver, filter);
            }
            DroidApiManager.getInstance().setCallFlag(true);
            Logger2.log("com.fenmezo.AppInitMgr", "---------- Network is Down, so listen to Broadcast for Network Up --------");
            UIEventStateMachine.getInstance().setState(3);
            AppRestartStateMachine.getInstance().setState(18);
            Logger2.log("com.fenmezo.AppInitMgr", "---------- App Launch: Network is Down --------");
            Logger2.logEvent(Logger2.EVENT_LEVEL, Logger2.APP_MODULE, Logger2.Info, "CALLED onAppNotInitializedCB");
            // During a firmware upgrade the app state is handled directly instead of raising
            // profile event 1053.
            if(!GlobalSettings.fwUpgradeOn){
                        UIController.getEventDispatcher().getProfileManager().notifyEvent(1053);
            }else{
                Logger2.log("com.fenmezo.AppInitMgr", "-------Network down Loading fake UI--------");
                UIController.getEventDispatcher().handleAppState();
            }
        } else {
            Logger2.log("com.fenmezo.AppInitMgr", "-------callAppinit called in MainActivity---------------");
            DroidApiManager.getInstance().setCallFlag(false);
            UIController.getEventDispatcher().callAppInit();
        }
    }

    /**
     * The request flag is set before the overlay check, so the missing permission flag is always
     * refreshed at the same time.
     */
    public void checkOverlayPermission(){
        AppInitManager.getInstance().setCanOverlayRequested(true);
        FeatureFlags.overlayPermissionMissing = !Settings.canDrawOverlays(DroidApiManager.getContext());
        WebAppBridge.Companion.getInstance().taskOnCreate();
    }
    public void pickImage() {

        // Nothing happens when no activity is current, because startActivityForResult needs one.
        // The result comes back with request code 2.
        if (APIAgent.getInstance().getCurrentActivity() != null) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            APIAgent.getInstance().getCurrentActivity().startActivityForResult(Intent.createChooser(intent, "Complete action using"), 2);
        }
    }
    /**
     * Changes DRX through drxClass with one int argument. Gives false when feature 3 is off, when
     * audio is not active, or when the launcher APK with the InstaDRX library is in use, because
     * setDrxMode2 handles that case.
     */
    public boolean changeDrx(int value) {
        Logger2.log("com.fenmezo.AppInitMgr", "Entering changeDRX() Mode is : " + value);
        if(!(APIAgent.getInstance().isFeatureEnabled(3))||!(DroidApiManager.getInstance().isAudioActive())) {
            return false;
        }
        if (getUsingLauncherApk() && GlobalSettings.getInstance().hasInstaDrxLibrary()) {
            Logger2.log("com.fenmezo.AppInitMgr","--------- Not required to changeDRX using this api as InstaDRX library exist");
            return false;
        }
        // Stays FALSE when the class or method is missing or the call throws, so the cast on
        // return always has a Boolean. A reflective call that returns null would make the unboxing
        // throw.
        Object didHandle = Boolean.FALSE;
        try {
            if ((drxClass != null)) {
                Class[] drxRunCls = {int.class};
                // A new instance is made for every call, so no state is kept between calls.
                Object object = drxClass.newInstance();
                Method method = drxClass.getDeclaredMethod("changeDRX", drxRunCls);
                if (method != null) {
                    Logger2.logEvent(Logger2.EVENT_LEVEL, Logger2.APP_MODULE, Logger2.CHANGE_DRX, "Called ChangeDRX(mode) " + value);
                    didHandle = method.invoke(object, value);
                    Logger2.logEvent(Logger2.EVENT_LEVEL, Logger2.APP_MODULE, Logger2.RETURN_DRX, "Returned ChangeDRX() with Result = " + didHandle);
                } else {
                    Logger2.log("com.fenmezo.AppInitMgr", "couldn't able to find changeDRX() method");
                }
            } else {
                Logger2.log("com.fenmezo.AppInitMgr", "couldn't able to find DRX class");
            }

        } catch (NoSuchMethodException ex) {
            Logger2.log("com.fenmezo.AppInitMgr", "NoSuchMethodException = " + ex.toString());
        } catch (IllegalAccessException ex) {
            Logger2.log("com.fenmezo.AppInitMgr", "IllegalAccessException() = " + ex.toString());
        } catch (InstantiationException ex) {
            Logger2.log("com.fenmezo.AppInitMgr", "InstantiationException() = " + ex.toString());
        } catch (InvocationTargetException ex) {
            Logger2.log("com.fenmezo.AppInitMgr", "InvocationTargetException() = " + ex.getTargetException().getMessage());
        }

        Logger2.log("com.fenmezo.AppInitMgr", "Exiting changeDRX() method");
        // Reflection errors are logged and swallowed, so the caller only sees false.
        return (Boolean) didHandle;
    }
    /**
     * Sets the DRX cycle through the DRX library for the given duration.
     *
     * @param value
     *            The DRX cycle. A value that is not positive falls back
     *            to the default cycle, or to -1 when there is none.
     */

    public boolean setDrxMode2(int value, int timerValue) {
        // Only runs with the launcher APK and the InstaDRX library, the opposite of changeDrx. The
        // library class is tried first, then the MotoLex device path.
        Logger2.log("com.fenmezo.AppInitMgr", "Entering setDrxMode() value=" + value + " duration=" + timerValue);
        Logger2.logEvent(Logger2.EVENT_LEVEL, Logger2.APP_MODULE, Logger2.CHANGE_DRX, "Called setDRXMode value=" + value + " Duration=" + timerValue);
        if (!getUsingLauncherApk()
                || !GlobalSettings.getInstance().hasInstaDrxLibrary()) {
            Logger2.log("com.fenmezo.AppInitMgr", "setDrxMode: instaDrxSupported macro is disabled || DRX library does not exist || DRXFeatureBit disabled");
            return false;
        }
        boolean bDrxMode = false;
        try {
            if ((drxLibClass != null)) {
                //let's init the new DRX Library
                Object object = null;
                try {
                     // Tries the no-argument constructor first. When that cannot instantiate, it
                     // falls back to a constructor that takes the app context.
                     object = drxLibClass.newInstance();
                } catch (InstantiationException ex) {
                    Logger2.log("com.fenmezo.AppInitMgr", "InstantiationException() for default Constructor =" + ex.toString());
                    try {
                         //Initialize the DRXLibClass with Constructor with APPContext as argument
                         Class[] ctorArgs2 = { Context.class };
                         Constructor constructor = drxLibClass.getDeclaredConstructor(ctorArgs2);
                         object = constructor.newInstance(new Object[]{appContext});
                    }
                    catch (InstantiationException Ins) {
                        // If both constructors fail, object stays null and the method is still
                        // invoked on it, so only a static changeDRX would work.
                        Logger2.log("com.fenmezo.AppInitMgr", "InstantiationException() for Constructor with AppContext as ARGS =" + ex.toString());

                    }
                }
                Class[] drxRunCls = {int.class, int.class};
                Method method = drxLibClass.getDeclaredMethod("changeDRX", drxRunCls);
                if (method != null) {
                    Logger2.logEvent(Logger2.EVENT_LEVEL, Logger2.APP_MODULE, Logger2.CHANGE_DRX, "Called changeDRX value=" + value + " Duration=" + timerValue);
                    // Values are fixed up after the log line, so the log shows what the caller
                    // passed. Example: value 0 with default 8 sends 8; value 0 with default 0
                    // sends -1; a timer of -5 sends 0.
                    value = (value > 0) ? value : getDefaultDrxValue2();
                    value = (value > 0) ? value : -1;
                    timerValue = (timerValue > 0) ? timerValue : 0;
                    bDrxMode = (Boolean) method.invoke(object, value, timerValue);
                    Logger2.logEvent(Logger2.EVENT_LEVEL, Logger2.APP_MODULE, Logger2.RETURN_DRX, "Returned changeDRX with Result = " + bDrxMode);
                } else {
                    Logger2.log("com.fenmezo.AppInitMgr", "couldn't able to find setDRXMode() method");
                }
            } else if (DeviceCapabilities2.isMotoLexDevice()) {

                // On this path value and timerValue are passed without the fallback to defaults.
                bDrxMode = MotoLexPTTDevices.getInstance().changeDrx(value, timerValue);
                Logger2.logEvent(Logger2.EVENT_LEVEL, Logger2.APP_MODULE, Logger2.RETURN_DRX, "Returned changeDRX for LEX L10ig/L10i with Result = " + bDrxMode);
            } else {
                Logger2.log("com.fenmezo.AppInitMgr", "couldn't able to find mDrxLibCls class");
            }

        } catch (NoSuchMethodException ex) {
            Logger2.log("com.fenmezo.AppInitMgr", "NoSuchMethodException = " + ex.toString());
        } catch (IllegalAccessException ex) {
            Logger2.log("com.fenmezo.AppInitMgr", "IllegalAccessException() = " + ex.toString());
        } catch (InvocationTargetException ex) {
            Logger2.log("com.fenmezo.AppInitMgr", "InvocationTargetException() = " + ex.getTargetException().getMessage());
        }

        // The stored cycle, duration and set time record the last successful change and go back to
        // 0 after a failure. Note that on the MotoLex path the stored value is the raw one.
        if (isDrxUnsupported()) {
            if (bDrxMode) {
                drxCycle = value;
                drxDuration = timerValue;
                drxSetTime = System.currentTimeMillis();
            } else {
                drxCycle = 0;
                drxDuration = 0;
                drxSetTime = 0;
            }
            Logger2.log("com.fenmezo.AppInitMgr", "setDrxMode() CURRENT_DRX_CYCLE_SET=" + drxCycle);
            Logger2.log("com.fenmezo.AppInitMgr", "setDrxMode() CURRENT_DRX_DURATION=" + drxDuration);
            Logger2.log("com.fenmezo.AppInitMgr", "setDrxMode() DRX_SET_TIME=" + drxSetTime);
        }
        Logger2.log("com.fenmezo.AppInitMgr", "Exiting setDrxMode() method");
        return bDrxMode;
    }

    public void setPaused(boolean buse){
        this.disconnectPending = buse;
    }

    /**
     * Parses the client config with ConfigXmlHandler. Once CDE init is done it reads the CDE
     * config; before that it reads the bundled asset. If CDE init is done but gives no data,
     * nothing is parsed.
     */
    public void loadCustomConfig() {

        InputStream is = null;
        try {
            AssetManager assetManager = DroidApiManager.getContext().getAssets();
            // The CDE string is encoded as UTF-8 bytes so the parser decodes it the same way every
            // time.
            if(UIEventStateMachine.getInstance().isCdeInitDone() )
            {
                String cdeRawData = CdeLifecycleManager.getInstance().getClientConfigInfo();
                if(cdeRawData !=null){
                    is = new ByteArrayInputStream(cdeRawData.getBytes("UTF-8"));
                }
            }else{
                // CDE config not ready yet, use the bundled file
                is = assetManager.open("kn_up_custom_fenmezo.xml");
            }

            ConfigXmlHandler handler = new ConfigXmlHandler();
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlreader = parser.getXMLReader();
            // external entities are never resolved in the config
            try {
                // Each feature is set on its own call, but one SAXException skips the rest, and
                // parsing goes on either way.
                xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
                // the reader does not know these features
            }
            xmlreader.setContentHandler(handler);

            if(is != null) {
                InputSource source = new InputSource(is);
                xmlreader.parse(source);
            }


        }catch (Exception ex) {
            Logger2.logError("com.fenmezo.AppInitMgr", "Error!", ex.getMessage());
        }finally {
            // The stream is closed on every path, and a close error is only logged.
            if(is != null) {
                try {
                    is.close();
                }catch (Exception ex) {
                    Logger2.logDetail("com.fenmezo.AppInitMgr", "Error!", ex.getMessage());
                }
            }
        }
    }

    /**
     * Handles a hardware PTT key. Returns true when the event is used, false so the system can
     * handle it. Any key press first resets the lone worker and man down timers when they are
     * active.
     */
    public boolean handlePttKeyEvent(KeyEvent event, boolean isScreenLocked) {
        Logger2.log("com.fenmezo.AppInitMgr", Logger2.PTT_KEY + " handlePTTKeyEvent:  " + event.toString());
        if (GlobalSettings.getInstance().isLoneWorkerEnabled() && SettingsManager.getInstance().isLoneWorkerActive()) {
            LoneWorkerHandler.Companion.getInstance().resetTimer();
        }
        if (GlobalSettings.getInstance().isManDownEnabled() && SettingsManager.getInstance().isManDownActive()) {
            ((ManDownDetectionService.LocalBinder) null).getService().resetDetection();
        }
        Logger2.logEvent(Logger2.DEBUG_LEVEL, "com.fenmezo.AppInitMgr", Logger2.PTT_KEY, " handlePTTKeyEvent:  " + event.toString());
        GlobalSettings.getInstance();
        if (GlobalSettings.isMocClient()) {
            Logger2.log("com.fenmezo.AppInitMgr", "returning without handling as this is MOC client");
            return false;
        }
        PttDeviceHelper.getInstance();
        if (DeviceCapabilities2.isPttKeyHandlingDisabled()) {
            Logger2.log("com.fenmezo.AppInitMgr", "----- handlePTTKeyEvent returned " + event.getKeyCode());
            return false;
        }
        GlobalSettings.getInstance();
        // In donor radio interop mode the key is used up with no PTT action.
        if (GlobalSettings.getInterOpMode() == InterOpMode.ENUM_INTER_OP_DONOR_RADIO) {
            return true;
        }
        Logger2.log("com.fenmezo.AppInitMgr",
                "----- event.getRepeatCount() is: " + event.getRepeatCount() + "event.getAction: " + event.getAction()
                + " event.isCanceled() is:" + event.isCanceled());
        if (DeviceCapabilities2.isPttKeyOnlyDevice(DeviceCapabilities2.getDeviceModel())) {
            long currentTimeMillis = System.currentTimeMillis();
            Logger2.log("com.fenmezo.AppInitMgr", "mAppOnResumeTimeStamp = " + getInstance().getmAppOnResumeTimeStamp());
            Logger2.log("com.fenmezo.AppInitMgr",
                    "(mCurrentTimeStamp - AppInitMgr.getInstance().getmAppOnResumeTimeStamp())= "
                    + (currentTimeMillis - getInstance().getmAppOnResumeTimeStamp()));
            // key pressed right after the app came to the front
            if (currentTimeMillis - getInstance().getmAppOnResumeTimeStamp() <= 500L) {
                if (FeatureFlags.oneTouchPttEnabled) {
                    try {
                        if (!getInstance().isOneTouchPttHandled() && !GlobalSettings.oneTouchPttSuppressed) {
                            Logger2.log("com.fenmezo.AppInitMgr",
                                    "--- Called PTT key press for one touch on PTT key only device -----");
                            JSONArray oneTouchArray = new JSONArray();
                            JSONObject object = new JSONObject();
                            object.put("accessoryType", 3);
                            object.put("isPhoneScreenLocked", isScreenLocked);
                            if (GlobalSettings.shouldIgnoreMakeCall()) {
                                object.put("ignoreMakeCall", true);
                            }
                            oneTouchArray.put(object);
                            UIController.getEventDispatcher().getPttEventHandler().pttKeyDown(oneTouchArray);
                            getInstance().setOneTouchPttHandled(true);
                            if (GlobalSettings.isScreenWakeOnPttEnabled()) {
                                ScreenWakeHelper.wakeUp(null);
                            }
                            PttDeviceHelper.getKeyHandler().notifyPttPressed();
                        }
                    } catch (Exception ex) {
                        Logger2.log("com.fenmezo.AppInitMgr", "---Exception while handling PTT key---- " + ex.getMessage());
                    }
                } else {
                    UIController.getEventDispatcher().getKeyEventHandler().handleEarlyPttKey();
                }
            }
        }
        JSONArray array = null;
        // Only the first down event is sent, so holding the key and its repeats do not send
        // another key down.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            Logger2.log("KeyCode", "DOWN Code: " + event.getKeyCode());
            try {
                array = new JSONArray();
                JSONObject object = new JSONObject();
                object.put("accessoryType", 3);
                object.put("isPhoneScreenLocked", isScreenLocked);
                if (GlobalSettings.shouldIgnoreMakeCall()) {
                    object.put("ignoreMakeCall", true);
                }
                // With state sync on, the pressed flag follows the key. The index field is sent as
                // empty only when sendEmptyIndex is set.
                if (FeatureFlags.pttKeyStateSync) {
                    GlobalSettings.pttKeyPressed = true;
                    if (GlobalSettings.sendEmptyIndex) {
                        object.put("index", "");
                    }
                }
                array.put(object);
                Logger2.log("com.fenmezo.AppInitMgr", " JSON array data = " + array);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            // If building the JSON failed, key down is still sent, with a part-built or empty
            // array.
            UIController.getEventDispatcher().getPttEventHandler().pttKeyDown(array);
            if (GlobalSettings.isScreenWakeOnPttEnabled()) {
                ScreenWakeHelper.wakeUp(null);
            }
            PttDeviceHelper.getKeyHandler().notifyPttPressed();
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            GlobalSettings.getInstance();
            // Key up is ignored when a PTT intent was received, so the release is not handled
            // twice.
            if (GlobalSettings.isPttIntentReceived()) {
                Logger2.log("com.fenmezo.AppInitMgr", "Intent is received so ignoring key code for KEY UP");
                return false;
            }
            // On devices that ignore canceled key up, a canceled release gives no key up at all.
            // The talk state then relies on other signals.
            if (DeviceCapabilities2.isCanceledKeyUpIgnored(DeviceCapabilities2.getDeviceModel()) && event.isCanceled()) {
                Logger2.log("com.fenmezo.AppInitMgr", "KEY UP Event not handled as isCanceled(): " + event.isCanceled());
                return false;
            }
            Logger2.log("KeyCode", "UP Code: " + event.getKeyCode());
            try {
                array = new JSONArray();
                JSONObject object = new JSONObject();
                object.put("accessoryType", 3);
                object.put("isPhoneScreenLocked", isScreenLocked);
                if (FeatureFlags.pttKeyStateSync) {
                    GlobalSettings.pttKeyPressed = false;
                    if (GlobalSettings.sendEmptyIndex) {
                        object.put("index", "");
                    }
                }
                array.put(object);
                Logger2.log("com.fenmezo.AppInitMgr", " JSON array data = " + array);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            UIController.getEventDispatcher().getPttEventHandler().pttKeyUp(array);
            return true;
        }
        return false;
    }

    /**
     * Returns the keyCodes field itself, so changes made by the caller change this object's state.
     */
    public Set<Integer> getSupportedCycles() {
        return keyCodes;
    }

    /**
     * Reports whether drxClass declares a no-argument getDefaultCycle. The instances it makes are
     * thrown away and only test that the class can be constructed. A failed construction with the
     * app context is logged without stopping the check.
     */
    public final boolean hasDefaultCycleMethod(Class drxClass) {
        boolean hasMethod = false;
        try {
            if (drxClass != null) {
                try {
                    drxClass.newInstance();
                } catch (InstantiationException ex) {
                    Logger2.log("com.fenmezo.AppInitMgr", "InstantiationException() for default Constructor =" + ex.toString());
                    try {
                        Class[] ctorArgs2 = {Context.class};
                        Constructor constructor = drxClass.getDeclaredConstructor(ctorArgs2);
                        constructor.newInstance(new Object[]{appContext});
                    } catch (InstantiationException Ins) {
                        Logger2.log("com.fenmezo.AppInitMgr", "InstantiationException() for Constructor with AppContext as ARGS =" + ex.toString());
                    }
                }
                Method method = drxClass.getDeclaredMethod("getDefaultCycle");
                // getDeclaredMethod throws instead of returning null, so a missing method ends up
                // in the NoSuchMethodException branch.
                if (method != null) {
                    hasMethod = true;
                } else {
                    Logger2.log("com.fenmezo.AppInitMgr", "couldn't able to find getDefaultCycle() method");
                }
            } else {
                Logger2.log("com.fenmezo.AppInitMgr", "couldn't able to find mDrxLibCls class");
            }

        } catch (NoSuchMethodException ex) {
            Logger2.log("com.fenmezo.AppInitMgr", "NoSuchMethodException = " + ex.toString());
        } catch (IllegalAccessException ex) {
            Logger2.log("com.fenmezo.AppInitMgr", "IllegalAccessException() = " + ex.toString());
        } catch (InvocationTargetException ex) {
            Logger2.log("com.fenmezo.AppInitMgr", "InvocationTargetException() = " + ex.toString());
        }
        return hasMethod;
    }

}
