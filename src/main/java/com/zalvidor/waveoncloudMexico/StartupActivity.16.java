package com.zalvidor.waveoncloudMexico;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.BaseBundle;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFCallDerivedAPIDelegator;
import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGenericDerivedAPIDelegator;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPTXDelegator;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.CCFPtxAccessor;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.jscallbacks.PTXCB;
import com.fenmezo.videotrimmer.VideoTrimmer;
import com.fenmezo.videotrimmer.interfaces.ImagePreviewListener;
import com.fenmezo.videotrimmer.interfaces.VideoListener;
import com.fenmezo.videotrimmer.interfaces.VideoTrimListener;
import com.zalvidor.waveoncloudMexico.observers.ActivityObserver;
import org.apache.cordova.CordovaActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * NewApi is suppressed for the whole class, so calls such as setTurnScreenOn and setShowWhenLocked
 * raise no lint error even without a version check.
 */
@SuppressLint("NewApi")
public class StartupActivity extends CordovaActivity implements  ComponentCallbacks, View.OnTouchListener, VideoTrimListener, VideoListener, ImagePreviewListener {

    public final int cameraFacing2;
    public VideoTrimmer videoTrimmer;
    public String outputPath;
    public boolean recordingActive = false;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null){
            String intentAction = intent.getAction();
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "ACTION TYPE:" + intentAction);
            // Unlike accept and decline, this extra does not end the method; the intent still goes
            // through the steps below.
            if(intent.hasExtra("video_call_notification")){
                if(CCFGlobalSettingsAPIDelegator.getI4Array()!= null)
                    CCFCallDerivedAPIDelegator.getDerivedInstance().dispatchUiAction(CCFGlobalSettingsAPIDelegator.getI4Array());
            }
            // Accept and decline return early, even on failure, so the USB, handlePocIntent and
            // setIntent steps below never run for them, and getIntent() still returns the previous
            // intent.
            if(intentAction != null && (intentAction.equalsIgnoreCase("ConstantApp.CALL_RECEIVE_ACTION_ACCEPT") || intentAction.equalsIgnoreCase("ConstantApp.CALL_RECEIVE_ACTION_DECLINE"))){
                try {
                    // Notification id 50 is cleared before the click is reported, so the alert is
                    // gone whether or not the JSON step succeeds.
                    AppNotificationMgr.clearIncomingVideoCallAlertNotification(PocApplication.appContext, 50);
                    // Only the first element is used; an empty array throws JSONException, which
                    // is caught below and ends the method.
                    JSONObject jsonObject = CCFGlobalSettingsAPIDelegator.jsonArray.getJSONObject(0);
                    if(jsonObject != null){
                        // A missing "action" extra is stored as 0.
                        jsonObject.put("action", intent.getIntExtra("action", 0));
                        // Presence of "app_bg_state" is enough to move the app state to foreground
                        // before the click is reported.
                        if(intent.getStringExtra("app_bg_state")!= null)
                            CCFGenericDerivedAPIDelegator.getDerivedInstance().setAppStateBackgroundToForeground();
                        PTXCB.getInstance().notifyNotificationClick(jsonObject);
                    }
                    return;
                }catch (Exception ex){
                        ex.printStackTrace();
                        return;
                }
            }
        }
        if (intent != null) {
            String action = intent.getAction();
            if (action != null && UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "USB device attached");
                UsbDevice device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if(device != null){
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Device PID:" + device.getProductId() + " Device VID" + device.getVendorId());
                    UsbManager manager = (UsbManager) CCFPlatformApiDelegator.getDroidContext().getSystemService(Context.USB_SERVICE);
                    // Without permission the device is only logged; no permission request is made
                    // here.
                    if (manager.hasPermission(device)) {
                        //if has already permission
                        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Device has permission go ahead check KAP Capable");
                        CCFPlatformApiDelegator.getInstance().attachUsbDevice(manager, device);
                    } else {
                        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Device does not have permission");
                    }
                }
                // The screen lock is released on every USB attach unless L2 is set, whether or not
                // the device had permission.
                if(!CCFGlobalSettingsAPIDelegator.isFlagL2Set()) {
                    CCFActivityLifeCycleAPIDelegator.getInstance().releaseScreenLock();
                }
            }
        }
        if(intent != null)
            CCFGlobalSettingsAPIDelegator.getInstance().handlePocIntent(this,intent,false);

        CCFGlobalSettingsAPIDelegator.getInstance().setPocZ(true);
        // Later steps read getIntent(), so this must come before them; a null intent makes
        // getIntent() null and skips the block.
        setIntent(intent);
        if (getIntent() != null) {
            CCFGlobalSettingsAPIDelegator.setFlagD3(false);

            // When all three hold, the screen lock is released and the method returns, so
            // notification types and activity flags are not handled.
            if (CCFActivityLifeCycleAPIDelegator.getInstance().isPocConnected()
                    && CCFGlobalSettingsAPIDelegator.isFlagK2() && CCFActivityLifeCycleAPIDelegator.isDeviceSpecificSupported()) {
                ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onNewIntent:  getIntExtra = Moving app to BG");
                CCFActivityLifeCycleAPIDelegator.getInstance().releaseScreenLock();
                CCFActivityLifeCycleAPIDelegator.getInstance().setPocActive(false);
                return;
            }

            BaseBundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey("type")) {
                String type = extras.getString("type");
                ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onNewIntent intent type -- " + type);

                if(type != null && (type.equalsIgnoreCase("geo_fence_cross_notify_req") || type.equalsIgnoreCase("ptx_notify_req"))) {
                    {
                        CCFGlobalSettingsAPIDelegator.getInstance().setFlagM6(false);
                        CCFPTXDelegator.getInstance().setCdeEnabled(true);
                        CCFGlobalSettingsAPIDelegator.getInstance().setMultimediaActivity(this);
                        CCFPlatformApiDelegator.getInstance().resetAgent();
                        String threadId = extras.getString("thread_id");
                        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "received threadID " + CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getMdnTagName(), threadId));
                        try {
                            JSONObject json = new JSONObject();
                            json.put("type", type);
                            json.put("threadID", threadId);

                            // JSONObject.toString() is compact, so this gives "javascript:
                            // NotificationsPluginCB.onNotificationClick({"type":...,"threadID":...})".
                            String notifyData = "javascript: NotificationsPluginCB.onNotificationClick(" + json + ")";
                            // While the keyguard is locked, the script is kept in outputPath
                            // instead of being delivered; the JSON is logged either way.
                            if (CCFActivityLifeCycleAPIDelegator.isKeyguardLocked2(this)) {
                                // kept until the device is unlocked
                                outputPath = notifyData;
                                ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onNewIntent:  device is locked. Not giving the ptx notification data");
                            } else
                                PTXCB.getInstance().notifyNotificationClick(json);
                            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "GcmNotificationsCB json " + CCFGeneralUtilAccessor.sanitizeJsonObject(json));
                        } catch (JSONException e) {
                            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Exception in onNewIntent: " + e.getMessage());
                        }
                    }
                }
                else if(type!=null && (type.equalsIgnoreCase("ipa_notification"))){
                    {
                        CCFPTXDelegator.getInstance().setCdeEnabled(true);
                    }
                }
                else if (type != null && (type.equalsIgnoreCase("emergency_notification"))) {
                    CCFPTXDelegator.getInstance().setCdeEnabled(true);
                }
            }
            else{
                // -1 means the extra is absent; any other value, even one with no case below,
                // still gets the wake lock and sets C3.
                int flag = getIntent().getIntExtra(CCFConstantsAccessor.getFlagActivityKey(), -1);
                ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onNewIntent:  getIntExtra = " + flag);
                if (flag != -1) {
                    PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                    // A new lock is created on every call, so it is never held yet; the 1000 ms
                    // timeout releases it after one second without an explicit release.
                    PowerManager.WakeLock mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "pttApp:com.zalvidor.waveoncloudMexico.StartupActivity");
                    if (mWakeLock != null && !mWakeLock.isHeld()) {
                        mWakeLock.acquire(1000);
                    }

                    CCFGlobalSettingsAPIDelegator.setMiscFlagC3(true);
                    switch (flag) {
                        // Flag 0 keeps the screen on; flag 1 only wakes and shows over the lock
                        // screen.
                        case 0: {
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            setTurnScreenOn(true);
                            setShowWhenLocked(true);
                            ActivityObserver.getInstance().onCameraReady();
                            break;
                        }
                        case 1: {
                            setTurnScreenOn(true);
                            setShowWhenLocked(true);
                            ActivityObserver.getInstance().onCameraReady();
                            break;
                        }
                        // Flag 20 falls through into 21, so setTurnScreenOn and onCameraReady run
                        // a second time for it.
                        case 20:
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            setShowWhenLocked(true);
                            setTurnScreenOn(true);
                            ActivityObserver.getInstance().onCameraReady();
                            // falls through
                        case 21:
                            setTurnScreenOn(true);
                            ActivityObserver.getInstance().onCameraReady();
                            break;
                    }
                }

                String appStateBackground = getIntent().getStringExtra("app_bg_state");
                String appStateForeground = getIntent().getStringExtra("app_fg_state");
                // Comparing an extra with itself is true whenever it is present, so this is a
                // presence test; the background state wins when both extras are set.
                if(appStateBackground!= null && appStateBackground.equals(getIntent().getStringExtra("app_bg_state"))) {
                    CCFGenericDerivedAPIDelegator.getDerivedInstance().setAppStateBackgroundToForeground();

                }else if(appStateForeground!= null && appStateForeground.equals(getIntent().getStringExtra("app_fg_state"))) {
                    CCFGenericDerivedAPIDelegator.getDerivedInstance().setAppStateForeground();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "--------------- onPause() called ---------------");


        CCFGlobalSettingsAPIDelegator.getInstance().setAgentQ6(false);
        CCFGlobalSettingsAPIDelegator.getInstance().setAgentN2(false);

        CCFActivityLifeCycleAPIDelegator.getInstance().stopAppInit();

        // Playback is paused only when S0 holds and the state equals the starting state.
        if (CCFMacroAccessor.isMacroS0()) {

            if (CCFPtxAccessor.getCurrentState() == CCFPtxAccessor.getStateStarting()) {

                if (videoTrimmer != null) {
                    videoTrimmer.pauseVideoPlay();
                }
            }
        }

        // Suspension applies only to E2 devices with K2 set and M0 not set.
        if(CCFGeneralUtilAccessor.isDeviceE2()) {
            if( CCFGlobalSettingsAPIDelegator.isFlagK2() && !CCFGlobalSettingsAPIDelegator.isPocFlagM0()){
                CCFActivityLifeCycleAPIDelegator.getInstance().suspendApp();
            }
        }
    }
}
