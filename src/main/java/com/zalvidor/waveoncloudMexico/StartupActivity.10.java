package com.zalvidor.waveoncloudMexico;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFCallDerivedAPIDelegator;
import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.CCFSettingsAPIDelegator;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.jscallbacks.SpeedDialCB;
import com.fenmezo.videotrimmer.interfaces.ImagePreviewListener;
import com.fenmezo.videotrimmer.interfaces.VideoListener;
import com.fenmezo.videotrimmer.interfaces.VideoTrimListener;
import org.apache.cordova.CordovaActivity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Main Cordova activity. Hardware keys are mapped here to PTT, speed dial, speaker and volume
 * actions before default dispatch, and key or touch activity resets idle timers.
 */
@SuppressLint("NewApi")
public class StartupActivity extends CordovaActivity implements ComponentCallbacks, View.OnTouchListener,
        VideoTrimListener, VideoListener, ImagePreviewListener {

    private static final String TAG = "com.zalvidor.waveoncloudMexico.StartupActivity";
    public Context context = null;
    public boolean recordingActive = false;
    /**
     * keyCodeFromString gives KEYCODE_UNKNOWN for names the platform lacks. That is why later
     * matches against these fields also test for KEYCODE_UNKNOWN.
     */
    public final int userKeyCode = KeyEvent.keyCodeFromString("KEYCODE_USER");
    public static final int headsetHookPttKeyCode = KeyEvent.keyCodeFromString("KEYCODE_HEADSETHOOK_PTT");
    public final int pttKeyCode = KeyEvent.keyCodeFromString("KEYCODE_PTT");
    public final int speakerKeyCode = KeyEvent.keyCodeFromString("KEYCODE_SPEAKER");
    public ImageView cameraSwitchButton;
    public final int cameraFacing2;
    public final int baseWidth;

    public boolean cameraReady2;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        ccfLogger.debug(TAG, "----- key code is: "+keyCode);
        // Unknown keys and the SOS key leave here unconsumed, before the idle counter, the timers
        // or any PTT mapping are touched.
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN || KeyEvent.keyCodeToString(keyCode).equals("KEYCODE_SOS")) return false;

        // Every key except 1 resets the idle counter, but resetTimers below still runs for 1.
        if (keyCode != KeyEvent.KEYCODE_1)
            CCFActivityLifeCycleAPIDelegator.getInstance().setIdleCounter(0);

        resetTimers();
        // Speed dial needs either speed-dial flag, the app in the foreground and a logged-in user.
        // Only a long press of 0 to 9 or SLEEP builds an entry. Any other long-pressed key returns
        // false at the default branch and skips all PTT mapping below. When not logged in, the
        // press falls through to normal handling.
        if (event.isLongPress()) {
            ccfLogger.debug(TAG, "----- event.isLongPress() is: "+keyCode);
            boolean speedDialEnabled = CCFMacroAccessor.isSpeedDialEnabled();
            if (!speedDialEnabled) {
                CCFMacroAccessor.getInstance();
                speedDialEnabled = CCFMacroAccessor.isLongPressSpeedDialEnabled();
            }
            if (speedDialEnabled && !CCFActivityLifeCycleAPIDelegator.getInstance().isInBackground()) {
                boolean isLoggedIn = CCFActivityLifeCycleAPIDelegator.getInstance().isLoggedIn();
                if(isLoggedIn) {
                    String channelIndex = "", uri = "";
                    // The number is looked up in the "<package>_preferences_new" store. A missing
                    // entry is sent as an empty teluri rather than dropped.
                    SharedPreferences sharedPrefs = CCFGeneralUtilAccessor.getSharedPreferences(context, context.getPackageName() + "_preferences_new");
                    JSONArray jsonArray = new JSONArray();
                    JSONObject obj = null;
                    try {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_1: {
                                channelIndex = CCFConstantsAccessor.getSdkNumber1();
                                uri = sharedPrefs.getString(channelIndex, "");
                                obj = new JSONObject();
                                obj.put("channelIndex", channelIndex);
                                obj.put("teluri", uri);
                                jsonArray.put(obj);
                            }
                            break;
                            case KeyEvent.KEYCODE_2: {
                                channelIndex = CCFConstantsAccessor.getSdkNumber2();
                                uri = sharedPrefs.getString(channelIndex, "");
                                obj = new JSONObject();
                                obj.put("channelIndex", channelIndex);
                                obj.put("teluri", uri);
                                jsonArray.put(obj);
                            }
                            break;
                            case KeyEvent.KEYCODE_3: {
                                channelIndex = CCFConstantsAccessor.getSdkNumber3();
                                uri = sharedPrefs.getString(channelIndex, "");
                                obj = new JSONObject();
                                obj.put("channelIndex", channelIndex);
                                obj.put("teluri", uri);
                                jsonArray.put(obj);

                            }
                            break;
                            case KeyEvent.KEYCODE_4: {
                                channelIndex = CCFConstantsAccessor.getSdkNumber4();
                                uri = sharedPrefs.getString(channelIndex, "");
                                obj = new JSONObject();
                                obj.put("channelIndex", channelIndex);
                                obj.put("teluri", uri);
                                jsonArray.put(obj);
                            }
                            break;
                            case KeyEvent.KEYCODE_5: {
                                channelIndex = CCFConstantsAccessor.getSdkNumber5();
                                uri = sharedPrefs.getString(channelIndex, "");
                                obj = new JSONObject();
                                obj.put("channelIndex", channelIndex);
                                obj.put("teluri", uri);
                                jsonArray.put(obj);
                            }
                            break;
                            case KeyEvent.KEYCODE_6: {
                                channelIndex = CCFConstantsAccessor.getSdkNumber6();
                                uri = sharedPrefs.getString(channelIndex, "");
                                obj = new JSONObject();
                                obj.put("channelIndex", channelIndex);
                                obj.put("teluri", uri);
                                jsonArray.put(obj);
                            }
                            break;
                            case KeyEvent.KEYCODE_7: {
                                channelIndex = CCFConstantsAccessor.getSdkNumber7();
                                uri = sharedPrefs.getString(channelIndex, "");
                                obj = new JSONObject();
                                obj.put("channelIndex", channelIndex);
                                obj.put("teluri", uri);
                                jsonArray.put(obj);
                            }
                            break;
                            case KeyEvent.KEYCODE_8: {
                                channelIndex = CCFConstantsAccessor.getSdkNumber8();
                                uri = sharedPrefs.getString(channelIndex, "");
                                obj = new JSONObject();
                                obj.put("channelIndex", channelIndex);
                                obj.put("teluri", uri);
                                jsonArray.put(obj);
                            }
                            break;
                            case KeyEvent.KEYCODE_9: {
                                channelIndex = CCFConstantsAccessor.getSdkNumber9();
                                uri = sharedPrefs.getString(channelIndex, "");
                                obj = new JSONObject();
                                obj.put("channelIndex", channelIndex);
                                obj.put("teluri", uri);
                                jsonArray.put(obj);
                            }
                            break;
                            case KeyEvent.KEYCODE_0: {
                                channelIndex = CCFConstantsAccessor.getSdkNumber0();
                                uri = sharedPrefs.getString(channelIndex, "");
                                obj = new JSONObject();
                                obj.put("channelIndex", channelIndex);
                                obj.put("teluri", uri);
                                jsonArray.put(obj);
                            }
                            break;
                            case KeyEvent.KEYCODE_SLEEP: {
                                channelIndex = CCFConstantsAccessor.getSdkNumberSpeakerKey();
                                uri = sharedPrefs.getString(channelIndex, "");
                                obj = new JSONObject();
                                obj.put("channelIndex", channelIndex);
                                obj.put("teluri", uri);
                                jsonArray.put(obj);
                            }
                            break;
                            default: {
                                return false;
                            }
                        }
                    } catch (Exception ex) {
                        // A JSON failure returns the press unconsumed, and no list is sent.
                        return false;
                    }
                    SpeedDialCB.getInstance().onSpeedDialList(jsonArray);
                    return true;
                }
                else {
                    ccfLogger.debug(TAG, "Ignoring speed dial key codes as app is not logged in");
                }
            }
        }
        CCFMacroAccessor.getInstance();
        boolean isDualProfileEnabled = CCFMacroAccessor.isDualProfileEnabled();
        // This stays false unless dual profile and portrait mode are both on. The 228 case
        // refreshes it again because it can be reached without this block running.
        boolean isPortraitModeOnly = false;
        if (isDualProfileEnabled)
        {
            CCFActivityLifeCycleAPIDelegator.getInstance().setKeyRemapMode(CCFSettingsAPIDelegator.getInstance().getKeyRemapMode());
            if (CCFMacroAccessor.isPortraitModeSupported()) {
                CCFActivityLifeCycleAPIDelegator.getInstance().refreshPortraitMode(PocApplication.appContext);
                isPortraitModeOnly = CCFActivityLifeCycleAPIDelegator.getInstance().isPortraitModeOnly();
            }
            try {
                // The remap mode is a numeric string read fresh on each use: 3 turns remapping
                // off, 0 makes the volume keys PTT, 1 makes camera and sleep PTT. A value that
                // does not parse throws, is logged below, and dispatch goes on as if no remap
                // applied.
                if (CCFActivityLifeCycleAPIDelegator.getInstance().getKeyRemapMode() != null && ((Integer.parseInt(CCFActivityLifeCycleAPIDelegator.getInstance().getKeyRemapMode().trim()) != 3)))
                {
                    if (((event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) || (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP)) && Integer.parseInt(CCFActivityLifeCycleAPIDelegator.getInstance().getKeyRemapMode().trim()) == 0)
                    {
                        // With volume-key PTT disabled under mode 0, the volume key is returned
                        // unconsumed here, so it never reaches the volume handling further down.
                        if (CCFGlobalSettingsAPIDelegator.getInstance().isVolumeKeyPttDisabled())
                        {
                            return false;
                        }
                        CCFCallDerivedAPIDelegator.getInstance().handlePttKeyEvent(event,
                                isPortraitModeOnly);
                        return true;

                    } else if (((event.getKeyCode() == KeyEvent.KEYCODE_CAMERA) || (event.getKeyCode() == KeyEvent.KEYCODE_SLEEP)) && Integer.parseInt(CCFActivityLifeCycleAPIDelegator.getInstance().getKeyRemapMode().trim()) == 1)
                    {
                        CCFCallDerivedAPIDelegator.getInstance().handlePttKeyEvent(event,
                                isPortraitModeOnly);
                        return true;
                    }
                }
            }
            catch (Exception ex)
            {
                ccfLogger.error(TAG,"Exception in dispatchKeyEvent() :: "+ex.getMessage());
            }

        }


        // This runs before the mapping and the switch below, so on this model SLEEP never reaches
        // the speaker-key case.
        if (Build.MODEL.contains(CCFConstantsAccessor.getSleepKeyPttModel()) && keyCode == KeyEvent.KEYCODE_SLEEP)
        {
            CCFCallDerivedAPIDelegator.getInstance().handlePttKeyEvent(event, isPortraitModeOnly);
            return true;
        }
        if (Build.MODEL.contains(CCFConstantsAccessor.getE7110Model()) && keyCode == 138)
        {
            ccfLogger.debug(TAG, "Device Model: E7110,  keyCode: 138");
            return false;
        }
        // On a generic five-pole device, with the app in the foreground and five-pole PTT enabled,
        // only first, uncancelled down and up events start or stop PTT, and every event is
        // consumed. Otherwise, only first events are consumed here with no action. Repeats fall
        // through to the mapping below, where the key becomes the PTT key code.
        if (CCFGeneralUtilAccessor.getDeviceInfo().contains(CCFConstantsAccessor.getGenericFivePoleDevice()))
        {
            if (keyCode == headsetHookPttKeyCode && CCFPlatformApiDelegator.getInstance().isAppInForeground() && CCFGlobalSettingsAPIDelegator.isFivePolePttEnabled())
            {
                //handle events for generic 5-pole WA device
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 && !event.isCanceled()) {
                    ccfLogger.debug(TAG, "----GENERIC_5POLE_WA_PTT_KEY----Is Floor Acquired ?"+CCFGlobalSettingsAPIDelegator.isFloorAcquired());
                    if (CCFGlobalSettingsAPIDelegator.getInstance().isOrientationAwarePttEnabled()) {
                        CCFCallDerivedAPIDelegator.getInstance().onPttKeyDown(CCFActivityLifeCycleAPIDelegator.getInstance().isPortraitModeOnly(), CCFConstantsAccessor.getGenericFivePolePttSource());
                    } else {
                        CCFCallDerivedAPIDelegator.getInstance().onPttKeyDown(false, CCFConstantsAccessor.getGenericFivePolePttSource());
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP  && event.getRepeatCount() == 0 && !event.isCanceled()) {
                    ccfLogger.debug(TAG, "----GENERIC_5POLE_WA_PTT_KEY----Is Floor Acquired ?"+CCFGlobalSettingsAPIDelegator.isFloorAcquired());
                    CCFCallDerivedAPIDelegator.getInstance().onPttKeyUp(CCFConstantsAccessor.getGenericFivePolePttSource());
                }
                //Ignore all repeat key events
                return true;
            }
            else if(keyCode == headsetHookPttKeyCode && event.getRepeatCount() == 0 ) {

                ccfLogger.debug(TAG, "----GENERIC_5POLE_WA_PTT_KEY----ignore as app is BG and Flip is Closed");
                return true;
            }
        }

        // These checks apply only in the foreground. DPAD up and down leave here unconsumed, so in
        // the foreground they never reach the DPAD-blocked check in the switch.
        if(!CCFActivityLifeCycleAPIDelegator.getInstance().isInBackground())
        {
            CCFActivityLifeCycleAPIDelegator.getInstance().onHardKeyEvent(event);
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
                return false;
            if(CCFGeneralUtilAccessor.isDpadHorizontalNavigationEnabled() && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT))
                return false;
            if (keyCode == KeyEvent.KEYCODE_CALL && CCFGeneralUtilAccessor.isCallKeyBlocked())
            {
                return true;
            }
            if (keyCode == CCFGeneralUtilAccessor.getCenterKeyCode())
            {
                ccfLogger.debug(TAG, " Center button pressed event consumed for non-touch devices");
                return true;
            }
        }
        // Map vendor specific PTT keys to the common PTT key code 228
        if(keyCode != KeyEvent.KEYCODE_UNKNOWN && (keyCode == userKeyCode || keyCode == pttKeyCode))
        {
            keyCode = 228;
        } else if(keyCode == 211 && CCFGeneralUtilAccessor.getDeviceInfo().contains(CCFConstantsAccessor.getZenkakuPttDevice())) {
            keyCode = 228;
        } else if(keyCode == 220 ||
                keyCode == 228 ||
                keyCode == 181 ||
                CCFGeneralUtilAccessor.isOemPttKeyCode(keyCode)) {
            keyCode = 228;
        } else if (Build.MODEL.contains("KC-S701") && keyCode == KeyEvent.KEYCODE_SLEEP) {
            keyCode = 228;
        } else if (CCFGeneralUtilAccessor.isWakeupKeyPttDevice() && keyCode == 224) {
            keyCode = 228;
        } else if ((keyCode == 230 || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) && Build.MODEL.contains(CCFConstantsAccessor.getMediaNextPttModel())) {
            keyCode = 228;
        } else if ((CCFPlatformApiDelegator.getInstance().getDeviceType() == CCFGeneralUtilAccessor.getBasicDeviceType().ordinal())
                && (keyCode == KeyEvent.KEYCODE_UNKNOWN) && Build.MODEL.contains(CCFConstantsAccessor.getUnknownKeyPttModel())) {
            keyCode = 228;
        }
        else if(CCFGeneralUtilAccessor.getDeviceInfo().contains(CCFConstantsAccessor.getNavigatePttDevice()) && (keyCode == 260 || keyCode == 191))
        {
            keyCode = 228;
        }
        else if (Build.MODEL.contains(CCFConstantsAccessor.getInfoKeyPttModel()) && keyCode == 165) {
            keyCode = 228;
        } else if (keyCode != KeyEvent.KEYCODE_UNKNOWN && keyCode == headsetHookPttKeyCode) {
            keyCode = CCFConstantsAccessor.getPttKeyCode();
        } else if (CCFGeneralUtilAccessor.getDeviceInfo().contains(CCFConstantsAccessor.getForcedFenmezoPttDevice()) || (CCFGeneralUtilAccessor.getDeviceInfo().contains(CCFConstantsAccessor.getNexus5xDevice()) && getPackageName().equals(CCFConstantsAccessor.getDefaultPackageName()) && keyCode == KeyEvent.KEYCODE_VOLUME_UP) ) {
            ccfLogger.debug(TAG, "Set Fenmezo PTT Keycode for Nexus5X Volume UP Key");
            keyCode = 228;
        }

        // The speaker key is routed to the SLEEP case. This runs after the PTT mapping, so a key
        // already turned into 228 is not changed.
        if(keyCode != KeyEvent.KEYCODE_UNKNOWN && keyCode == speakerKeyCode)
        {
            keyCode = KeyEvent.KEYCODE_SLEEP;
        }

        // Every case returns except the DPAD group when it falls through and the default. Only
        // those reach the screen-capture and keypad-lock checks.
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_CALL:
                ccfLogger.debug(TAG, "----- key code is: "+keyCode);
                if (CCFGeneralUtilAccessor.isCallKeyHandledByJs() && event.getAction() == KeyEvent.ACTION_UP) {
                    String script = "javascript: HardKeyEvents.onKeyUp(" + keyCode + ")";
                    JavascriptInterface.getInstance().executeJavascript(script);
                }
                return true;

            case KeyEvent.KEYCODE_MENU:
                if (CCFGeneralUtilAccessor.getDeviceInfo().contains(CCFConstantsAccessor.getMenuKeyDevice()) && event.getAction() == KeyEvent.ACTION_UP
                        && !event.isCanceled()) {
                    ccfLogger.debug(TAG, "----- event.isCanceled(): " + event.isCanceled());
                    String script = "javascript: HardKeyEvents.onKeyUp(" + keyCode + ")";
                    JavascriptInterface.getInstance().executeJavascript(script);
                    // On menu-key devices an uncancelled release is passed to the page and
                    // returned unconsumed. Every other menu event is swallowed.
                    return false;
                }
                return true;

            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                ccfLogger.debug(TAG, "dispatchKeyEvent: KEYCODE_MEDIA_PLAY_PAUSE");
                if (CCFGeneralUtilAccessor.isMediaButtonPttEnabled()) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // The media key is routed straight to this activity's key handlers instead
                        // of the normal dispatch.
                        onKeyDown(keyCode, event);
                    } else {
                        onKeyUp(keyCode, event);
                    }
                    return true;
                }
                return false;

            case 214:
                ccfLogger.debug(TAG, "----- key code is: " + keyCode);
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    JavascriptInterface.getInstance().executeJavascript("javascript: PlatformSpec.speakerKeyPressed()");
                }
                return true;

            case KeyEvent.KEYCODE_SLEEP:
                ccfLogger.debug(TAG, " CCFConstantsAccessor.KYOCERA_SPEAKER_KEY Pressed = " + keyCode);
                if (CCFGeneralUtilAccessor.isSpeakerKeyDisabled()) {
                    return true;
                }
                // The page is told of the speaker key only on the down event and only outside
                // excluded devices. The key is always consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN && !CCFGeneralUtilAccessor.getDeviceInfo().contains(CCFConstantsAccessor.getSpeakerKeyExcludedDevice())) {
                    JavascriptInterface.getInstance().executeJavascript("javascript: PlatformSpec.speakerKeyPressed()");
                }
                return true;

            case 228:
                // With OEM PTT disabled, mapped PTT keys are swallowed so no other handler acts on
                // them.
                if (CCFGeneralUtilAccessor.isOemPttKeyDisabled()) {
                    return true;
                }
                if (CCFMacroAccessor.isPortraitModeSupported()) {
                    CCFActivityLifeCycleAPIDelegator.getInstance().refreshPortraitMode(PocApplication.appContext);
                    isPortraitModeOnly = CCFActivityLifeCycleAPIDelegator.getInstance().isPortraitModeOnly();
                }
                return CCFCallDerivedAPIDelegator.getInstance().handlePttKeyEvent(event, isPortraitModeOnly);

            case 286:
                // On UV350 devices this code comes from another hard key, so it is swallowed
                // without starting PTT.
                if (CCFGeneralUtilAccessor.isUv350Device()) {
                    ccfLogger.debug(TAG, "UV350 device was giving 286 key code for GPS Hard Key, So PLT avoided it.");
                    return true;
                }
                // Only the first down starts PTT and is consumed. The up event stops PTT but is
                // returned unconsumed, as are repeats.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    ccfLogger.debug(TAG, "---------KEYCODE_PTT_5POLE_WA_KEY--------");
                    CCFCallDerivedAPIDelegator.getInstance()
                            .onPttKeyDown(CCFActivityLifeCycleAPIDelegator.getInstance().isPortraitModeOnly(), CCFConstantsAccessor.getFivePoleWaPttSource());
                    return true;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    CCFCallDerivedAPIDelegator.getInstance().onPttKeyUp(CCFConstantsAccessor.getFivePoleWaPttSource());
                }
                return false;

            case KeyEvent.KEYCODE_VOLUME_UP:
                // When no volume-control mode applies and no call is in progress, the key goes
                // back to the system unhandled.
                if (!CCFGlobalSettingsAPIDelegator.isVolumeControlEnabled()
                        && !CCFActivityLifeCycleAPIDelegator.isCallInProgress()
                        && !CCFGlobalSettingsAPIDelegator.isVolumeControlForMediaEnabled()
                        && !CCFGlobalSettingsAPIDelegator.isVolumeControlForVideoEnabled()
                        && !CCFGlobalSettingsAPIDelegator.isVolumeControlForSpeakerEnabled()) {
                    return false;
                }
                // Only the down event adjusts volume and broadcasts. Up and repeat events are
                // still consumed. A broadcast failure is only logged.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    CCFActivityLifeCycleAPIDelegator.getInstance().onVolumeKeyDown();
                    if (CCFGlobalSettingsAPIDelegator.isVolumeControlForSpeakerEnabled()) {
                        CCFActivityLifeCycleAPIDelegator.getInstance().updateSpeakerVolume();
                    }
                    ccfLogger.debug(TAG, "---------Volume increased: sending broadcast----");
                    try {
                        CCFPlatformApiDelegator.getInstance().sendBroadcast(CCFGeneralUtilAccessor.getVolumeUpAction(), false, 0);
                    } catch (Exception ex) {
                        ccfLogger.debug(TAG, "KEYCODE_VOLUME_UP exception " + ex.getMessage());
                    }
                }
                return true;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Same rule as volume up: without any volume-control mode or an active call, the
                // key is left to the system.
                if (!CCFGlobalSettingsAPIDelegator.isVolumeControlEnabled()
                        && !CCFActivityLifeCycleAPIDelegator.isCallInProgress()
                        && !CCFGlobalSettingsAPIDelegator.isVolumeControlForMediaEnabled()
                        && !CCFGlobalSettingsAPIDelegator.isVolumeControlForVideoEnabled()
                        && !CCFGlobalSettingsAPIDelegator.isVolumeControlForSpeakerEnabled()) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    CCFActivityLifeCycleAPIDelegator.getInstance().onVolumeKeyDown();
                    if (CCFGlobalSettingsAPIDelegator.isVolumeControlForSpeakerEnabled()) {
                        CCFActivityLifeCycleAPIDelegator.getInstance().updateSpeakerVolume();
                    }
                    ccfLogger.debug(TAG, "---------Volume decreased: sending broadcast----");
                    try {
                        CCFPlatformApiDelegator.getInstance().sendBroadcast(CCFGeneralUtilAccessor.getVolumeDownAction(), false, 0);
                    } catch (Exception ex) {
                        ccfLogger.debug(TAG, "KEYCODE_VOLUME_DOWN exception " + ex.getMessage());
                    }
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:

                // Both down and up events of left and right go to sendHardKeyUp when channel
                // switch is on. They are then returned unconsumed, and super is not called.
                if (CCFGeneralUtilAccessor.isDpadNavigationBlocked())
                    return true;
                else if(CCFGeneralUtilAccessor.isDpadChannelSwitchEnabled() &&(keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT))
                {
                    sendHardKeyUp(event);

                    return false;
                }
                break;

            default:
                break;
        }
        // When screen capture is enabled, these codes are returned unconsumed before the keypad
        // lock or super can act on them.
        boolean ignoreScrcapFlag = CCFConstantsAccessor.isScrCapEnabled() &&
                ( keyCode == 303 ||
                        keyCode == 304 ||
                        keyCode == 339 ||
                        keyCode == 340 );

        if(ignoreScrcapFlag)
        {
            return false;
        }
        // A locked keypad swallows digits, letters, star and pound. Everything else goes to the
        // default Cordova dispatch.
        if(CCFGlobalSettingsAPIDelegator.getInstance().isKeypadLocked() && ((keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) || (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) || keyCode == KeyEvent.KEYCODE_STAR || keyCode == KeyEvent.KEYCODE_POUND))
            return true;
        else
            return super.dispatchKeyEvent(event);
    }

    /**
     * Only down and move events reset the timers; up and cancel do not. The touch is always passed
     * on unconsumed by this step.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        ccfLogger.debug(TAG, "----- dispatchTouchEvent() -----"+event.getAction());
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            resetTimers();
        }
        else if(event.getAction() == MotionEvent.ACTION_MOVE)
            resetTimers();

        return super.dispatchTouchEvent(event);
    }

}
