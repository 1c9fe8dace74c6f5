package com.zalvidor.waveoncloudMexico;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.CCFSettingsAPIDelegator;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.jscallbacks.GenericCB;
import com.fenmezo.jscallbacks.LifeCycleCB;
import com.fenmezo.ui.receivers.SubLcdKeysReceivers;
import com.fenmezo.videotrimmer.interfaces.ImagePreviewListener;
import com.fenmezo.videotrimmer.interfaces.VideoListener;
import com.fenmezo.videotrimmer.interfaces.VideoTrimListener;
import com.zalvidor.waveoncloudMexico.observers.ActivityObserver;
import com.zalvidor.waveoncloudMexico.receivers.HomeButtonDetection;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;
import java.util.Scanner;
import org.apache.cordova.CordovaActivity;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class StartupActivity extends CordovaActivity  implements ComponentCallbacks,View.OnTouchListener, VideoTrimListener, VideoListener, ImagePreviewListener {

    private static final String TAG = "com.zalvidor.waveoncloudMexico.StartupActivity";

    public Context context = null;
    public LinearLayout footerLayout;
    public boolean permissionsRequested;
    public boolean cameraReady;
    public boolean isInitialized;
    public Dialog activeDialog;
    public String currentMode;
    public boolean isVideoTrimmerClosedRestore;
    public WebView webView;
    public ImageView cameraSwitchButton;
    public final int cameraFacing;
    public final int baseWidth;
    public BroadcastReceiver broadcastReceiver;
    public long lastTimestamp;
    public Runnable pendingRunnable;
    public ImageView iconSecondary;
    public JavascriptInterface jsInterface;
    public SubLcdKeysReceivers mSubLcdKeysReceiver;
    public boolean recordingActive = false;
    public Boolean cachedFlag;
    public HomeButtonDetection homeReceiver;
    public OnBackPressedCallback onBackPressedCallback;
 
    public final Handler mainHandler;

    @Override
    public void showPreviewDialog(final String filePath, final boolean isBtnPressAction, boolean isOpenPicker)
    {
        // Opening the picker stops PTT and resets the UI before the image is handled.
        if(isOpenPicker) {
            stopPttAndResetUi();
        }
        ActivityObserver.getInstance().getPtxMediaPlugin().handleImage(filePath, isBtnPressAction);
    }

    /**
     * Removes only the tracked runnable from mainHandler. Clearing the field makes repeat calls a
     * no-op.
     */
    public final void cancelPendingTask() {
        Runnable runnable = pendingRunnable;
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable);
            pendingRunnable = null;
        }
    }
   
    @Override
    public void failMediaOperations(int mediaOperation) {
        ActivityObserver.getInstance().getPtxMediaPlugin().failPTXMediaOperations(mediaOperation);
    }

    @Override
    public void previewVideo(final String filePath,final Intent intent,final boolean isRecording,final boolean isVideoTrimmerClosed) {
        ActivityObserver.getInstance().getPtxMediaPlugin().setVideoRecordingPath(filePath);
        ccfLogger.logDebug(TAG,"previewVideo isFromCamera : "+isRecording);
        ActivityObserver.getInstance().getPtxMediaPlugin().handleVideo(intent,isRecording,isVideoTrimmerClosed);
    }

     public final void onVideoCallScreenSwiped(final int gestureType) 
     {
        // No swipe event is sent while the UI has asked to hide the surface view.
        if (CCFGlobalSettingsAPIDelegator.getInstance().isSurfaceViewHidden()) 
        {
            ccfLogger.logDebug(TAG, "swipedVideoCallScreen. UI has requested to hide the surfaceview. So not calling");
            return;
        }
        long videoCallId = CCFGeneralUtilAccessor.getVideoCallId();
        try 
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("videoCallId", videoCallId);
            jsonObject.put("eventType", gestureType);
            GenericCB.getInstance().sendVideoCallScreenSwiped(jsonObject);
            ccfLogger.logDebug(TAG, "swipedVideoCallScreen:"+jsonObject.toString());
        } catch (JSONException e) {
            ccfLogger.logDebug(TAG, "Exception in json packet creation:"+e.getMessage());
        }
    }

    /**
     * Appends one permission row to footerLayout. The non-mandatory heading and separator are
     * added only once, detected by looking up their id in the footer.
     */
    public final void generatePermissionViewsDynamically(String icon, String title, String desc, boolean isMandatory) {
        ccfLogger.logDebug(TAG, "------generatePermissionViewsDynamically() entry------");


        TextView  mandatory = new TextView(this);

        if (!isMandatory) {
            int mandatoryId = getResources().getIdentifier("str_non_mandatory", "string", getPackageName());
            if (footerLayout.findViewById(mandatoryId) == null) {
                mandatory.setId(mandatoryId);

                mandatory.setText(getResources().getString(mandatoryId));
                mandatory.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.5f);
                mandatory.setTypeface(mandatory.getTypeface(), Typeface.BOLD);
                // 17 is Gravity.CENTER (CENTER_VERTICAL 16 | CENTER_HORIZONTAL 1).
                mandatory.setGravity(17);
                mandatory.setPadding(20, 30, 20, 10);
                footerLayout.addView(mandatory);

                View viewSep = new View(this);

                LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3);
                viewSep.setLayoutParams(viewParam);
                viewSep.setBackgroundColor(getResources().getColor(android.R.color.black, null));
                // This later padding replaces the one set above, leaving (0,10,0,30).
                mandatory.setPadding(0, 10, 0, 30);
                footerLayout.addView(viewSep);
            }
        }

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setWeightSum(1.0f);

        ImageView img = new ImageView(this);
        // The icon name is resolved among framework drawables. An unknown name gives id 0, and
        // getDrawable then throws.
        @SuppressLint("DiscouragedApi") int icId = getResources().getIdentifier("android:drawable/" + icon, null, null);

        Drawable pd = getDrawable(icId);
        img.setImageDrawable(pd);
        img.setPadding(20, 10, 20, 10);

        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The weights 0.15 and 0.85 fill the weight sum of 1.0, splitting the row between icon and
        // text.
        param1.weight = 0.15f;
        img.setLayoutParams(param1);

        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setPadding(10, 10, 10, 10);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        param2.weight = 0.85f;
        linearLayout2.setLayoutParams(param2);

        TextView tv1 = new TextView(this);

        tv1.setText(title);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.5f);
        tv1.setTypeface(tv1.getTypeface(), Typeface.BOLD);
        tv1.setPadding(10, 0, 10, 0);

        TextView tv2 = new TextView(this);
        if (desc.equalsIgnoreCase("str_read_phone_state_permission_info")) {
            Resources resources = getResources();
            String privacyPolicyURL = resources.getString(R.string.str_privacy_policy_url);
            String privacyPolicy = resources.getString(R.string.str_privacy_policy);
            if (!privacyPolicyURL.equals("(unused)")) {
                // Blank lines become <br/> because HTML collapses newlines. The link fills the
                // format placeholder.
                String permissionInfoText = String.format(
                        resources.getString(R.string.str_read_phone_state_permission_info).replace("\n \n", "<br/> <br/>"),
                        "<a href=\"" + privacyPolicyURL + "\">" + privacyPolicy + "</a>");
                tv2.setText(Html.fromHtml(permissionInfoText, Html.FROM_HTML_MODE_LEGACY));
            } else {
                // When the URL is "(unused)", only the policy name is inserted, as plain text.
                tv2.setText(String.format(resources.getString(R.string.str_read_phone_state_permission_info), privacyPolicy));
            }
            tv2.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // An unknown string name gives id 0, and getString then throws.
            int textId = getResources().getIdentifier(desc, "string", getPackageName());
            tv2.setText(getResources().getString(textId));
        }
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv2.setPadding(20, 10, 20, 20 / 2);

        linearLayout2.addView(tv1);
        linearLayout2.addView(tv2);
        linearLayout.addView(img);
        linearLayout.addView(linearLayout2);
        footerLayout.addView(linearLayout);

        tv1.setTextColor(ContextCompat.getColor(this, R.color.prominent_disclosure_text_color));
        tv2.setTextColor(ContextCompat.getColor(this, R.color.prominent_disclosure_text_color));
        // This is applied even when the heading view was never added to the layout.
        mandatory.setTextColor(ContextCompat.getColor(this, R.color.prominent_disclosure_text_color));

        ccfLogger.logDebug(TAG, "generatePermissionViewsDynamically() mPermissionParentLayout.getChildCount() : " + footerLayout.getChildCount());
        ccfLogger.logDebug(TAG, "------generatePermissionViewsDynamically() exit------");
    }

    public final String readPermissionsJson() {
        ccfLogger.logDebug(TAG, "------readFromJsonFile() entry------");
        String ret = "";
        InputStream is = getResources().openRawResource(R.raw.permissions);
        // The "\A" delimiter matches only the start of input, so next() returns the whole raw
        // resource as one token. An empty resource makes next() throw NoSuchElementException.
        Scanner s = new Scanner(is).useDelimiter("\\A");
        ret = s.next();
        ccfLogger.logDebug(TAG, "------readFromJsonFile() exit------");
        return ret;
    }

    /**
     * The activity is marked active and the overlay permission is recorded before startup runs,
     * which checks the permission again.
     */
    public final void prepareTaskOnCreate() {
        CCFActivityLifeCycleAPIDelegator.getInstance().setActivityActive(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        CCFMacroAccessor.setOverlayPermissionMissing(!Settings.canDrawOverlays(PocApplication.appContext));
        taskOnCreate();
    }

    /**
     * Returns the usable window size minus the navigation bar. In portrait, bounds of 1080x2400
     * with a 126px bottom inset give a height of 2274. In landscape, the larger side inset is
     * subtracted from the width. Any other orientation keeps the full bounds.
     */
    public DisplayMetrics computeDisplayMetrics(Context activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();

        try {
            WindowMetrics metrics = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getCurrentWindowMetrics();
            Rect bounds = metrics.getBounds();
            WindowInsets insets = metrics.getWindowInsets();
            Insets navigationBarInsets = insets.getInsets(WindowInsets.Type.navigationBars());
            Insets statusBarInsets = insets.getInsets(WindowInsets.Type.statusBars());
            int width = bounds.width();
            int height = bounds.height();
            int orientation = activity.getResources().getConfiguration().orientation;

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                height -= navigationBarInsets.bottom;
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width -= Math.max(navigationBarInsets.left, navigationBarInsets.right);
            }
            displayMetrics.widthPixels = width;
            displayMetrics.heightPixels = height;

            DisplayMetrics rawDisplayMetrics = activity.getResources().getDisplayMetrics();
            // Density values come from resources, because WindowMetrics carries only sizes and
            // insets.
            displayMetrics.density = rawDisplayMetrics.density;
            displayMetrics.scaledDensity = rawDisplayMetrics.scaledDensity;
            displayMetrics.xdpi = rawDisplayMetrics.xdpi;
            displayMetrics.ydpi = rawDisplayMetrics.ydpi;
            return displayMetrics;
        } catch (Exception e) {
            e.printStackTrace();
            return displayMetrics;
        }
    }

    /**
     * Registers at most one callback. It is enabled from the start, so every back press goes to
     * resumeRecording instead of the default handling.
     */
    public final void registerBackPressCallback() {
        if (onBackPressedCallback == null) {
            onBackPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    ccfLogger.logDebug(TAG, "Back key pressed (OnBackPressedCallback)");
                    resumeRecording(StartupActivity.this);
                }
            };
            getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
         }
      }

  public void taskOnCreate() {
        try {
            ccfLogger.logDebug(TAG, "-------Entering taskOnCreate()------" + CCFActivityLifeCycleAPIDelegator.getInstance().getActivityState());

            if (!CCFActivityLifeCycleAPIDelegator.getInstance().arePermissionsGranted()) {
                ccfLogger.logDebug(TAG, "taskOnCreate() getPermissionsToBeRequested");
                permissionsRequested = false;
                  getPermissionsToBeRequested(false);
            } else {
                // Once permissions are granted, any leftover dialog is closed and the camera-ready
                // flag is reset.
                if (activeDialog != null && activeDialog.isShowing()) {
                    activeDialog.dismiss();
                    cameraReady = false;
                }
            }
            // Showing the overlay dialog returns before isInitialized is set, so the rest of
            // startup only happens on a later call to taskOnCreate.
            if (CCFMacroAccessor.isOverlayCheckDisabled() == false) {
                ccfLogger.logDebug(TAG,"Calling showcanDrawOverlaysDialog"+CCFActivityLifeCycleAPIDelegator.getInstance().isOverlayDialogShown());
                if ((!Settings.canDrawOverlays(PocApplication.appContext)) && (!CCFActivityLifeCycleAPIDelegator.getInstance().isOverlayDialogShown()) && (!CCFGlobalSettingsAPIDelegator.isOverlayDialogSuppressed()) && (CCFGlobalSettingsAPIDelegator.getPendingLaunchData() == null) && (CCFGlobalSettingsAPIDelegator.getPendingRequestData() == null) && !CCFGlobalSettingsAPIDelegator.isOverlayDialogDeferred()) {

             showSystemAlertDialog();
                    return;
                }
            }

            // isInitialized is set before the one-shot guard below, so repeat calls still mark the
            // activity initialized but skip the rest of startup.
            isInitialized = true;
            if (isVideoTrimmerClosedRestore == true) {
                ccfLogger.logDebug(TAG, "------- Returning as isTaskOnCreateCalled ----" + isVideoTrimmerClosedRestore);
                return;
            }
            // The guard is set before super.init(), so a failed WebView init is never retried on a
            // later call.
            isVideoTrimmerClosedRestore = true;

            try {
                ccfLogger.logDebug(TAG, "Initialize WebView");
                super.init();
            } catch (Exception e) {
              ccfLogger.logDebug(TAG, "Initialize WebView failed: " + e.getMessage());

                // Only on SDK 31 does a WebView init failure exit the app. On other versions,
                // execution carries on past this catch.
                if (Build.VERSION.SDK_INT == 31) {
                    exitAppWithDialog(ENUM_APP_EXIT.ENUM_APP_EXIT_WEB_VIEW);
                    try {
                        PocApplication.appContext.stopService(new Intent(context, AppHeartbeatService.class));
                    } catch (Exception e1) {
                        ccfLogger.logDebug(TAG, "Webview disabled stop the Appheartbeatservice on tap of exit");
                    }
                    return;
                }
            }

            // The locale is recorded here as the baseline that updateAppLocale compares against.
            currentMode = CCFPlatformApiDelegator.getInstance().getLocale(false);
            CCFGlobalSettingsAPIDelegator.getInstance().setWebViewInitialized(true);

            // Both web storage directories are cleared on each first init, before the WebView is
            // fetched and configured.
            File file = new File("/data/data/" + this.getApplicationContext().getPackageName() + "/app_database/localstorage");
            if (file != null && file.exists()) {
                CCFActivityLifeCycleAPIDelegator.getInstance().clearStorage(file);
            }
            file = new File("/data/data/" + this.getApplicationContext().getPackageName() + "/app_webview/Local Storage");
            if (file != null && file.exists()) {
                CCFActivityLifeCycleAPIDelegator.getInstance().clearStorage(file);
            }
            ccfLogger.logDebug(TAG, "-------PoCMacro.oneTouchPttKeyAction------" + CCFMacroAccessor.getOneTouchPttKeyAction());
            webView =  (WebView) appView.getEngine().getView();
            CCFActivityLifeCycleAPIDelegator.getInstance().setWebView(webView);
            if (!CCFMacroAccessor.isWebViewSettingsSkipped()) {
                configureWebViewSettings();
            }
            String lang = CCFPlatformApiDelegator.getInstance().getLocale(true);
            String currLang = CCFSettingsAPIDelegator.getInstance().getCurrentLanguage();
            String deviceLocale = Locale.getDefault().getLanguage();
            // For a "dl" language value, the device language is appended when supported. For
            // example, "dl" with device language "es" becomes "dles".
            if(currLang.contains("dl") && isLocaleSupported(deviceLocale))
            {
                currLang=currLang+deviceLocale;
                ccfLogger.logDebug(TAG, "-------Default currentLanguage------" + currLang);
            }

            ccfLogger.logDebug(TAG, "-------Entering taskOnCreate() currentLanguage------" + currLang);
            // With force-load enabled, the UI loads even if the service is already bound or the
            // app was already launched.
            if (CCFGlobalSettingsAPIDelegator.isForceLoadEnabled() != true) {
                if (CCFActivityLifeCycleAPIDelegator.getInstance().isServiceBound() == true || CCFGlobalSettingsAPIDelegator.getInstance().isAppLaunched() == true) {
                    ccfLogger.logDebug(TAG,"Duplicate Activity, Do not load UI");
                } else {
                    if (Build.MODEL.equals(CCFConstantsAccessor.getSq80xModel())) {
                        // start sq80x wakelock
                        ccfLogger.logDebug(TAG, "sq80x start wakelock");
                        CCFActivityLifeCycleAPIDelegator.getInstance().acquireWakeLock();
                    }
                    // For example, lang "en" on a touch device gives launchUrl +
                    // "?lang=en&istouch=true".
                    loadUrl(launchUrl + "?lang=" + lang + "&istouch=" + CCFActivityLifeCycleAPIDelegator.getInstance().isTouchDevice());
                    recordingActive =true;
                }

            } else {
               if (Build.MODEL.equals(CCFConstantsAccessor.getSq80xModel())) {
                  // start sq80x wakelock
                  ccfLogger.logDebug(TAG, "sq80x start wakelock");
                  CCFActivityLifeCycleAPIDelegator.getInstance().acquireWakeLock();
               }
               loadUrl(launchUrl + "?lang=" + lang + "&istouch=" + CCFActivityLifeCycleAPIDelegator.getInstance().isTouchDevice());
                recordingActive= true;
                  }

            // The ring stream drives the volume keys only when no orientation listener is used.
            if(!CCFGeneralUtilAccessor.isOrientationListenerRequired()){
            setVolumeControlStream(AudioManager.STREAM_RING);
         }
            ccfLogger.logDebug(TAG, "----------- Is App Launched is " + CCFGlobalSettingsAPIDelegator.getInstance().isAppLaunched() + "--Service Bound Status is "+CCFActivityLifeCycleAPIDelegator.getInstance().isServiceBound());
            jsInterface = JavascriptInterface.getInstance();
            jsInterface = JavascriptInterface.getInstance();
            jsInterface.attachCordovaWebView(appView);
            if (CCFMacroAccessor.isHomeKeyDetectionEnabled() || CCFMacroAccessor.isSystemDialogDetectionEnabled()) {
                // Above TIRAMISU, the receiver export flag is passed explicitly, because newer
                // Android requires it for receivers registered at runtime.
                if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(homeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                } else {
                    // NOT_EXPORTED, so only system or same-app senders reach the home receiver.
                    registerReceiver(homeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_NOT_EXPORTED);
                }
            }
            CCFActivityLifeCycleAPIDelegator.getInstance().onAppLaunched();
            ccfLogger.logDebug(TAG, "------------ First time app launched");
            CCFActivityLifeCycleAPIDelegator.getInstance().initializeComponents();
            CCFActivityLifeCycleAPIDelegator.getInstance().onStartupComplete();
            if (SecondaryDisplayNotificationManager.isSubLcdSupported()) {
                ccfLogger.logDebug(TAG, "----- Device Registering mSubLcdKeysReceiver ----");
                mSubLcdKeysReceiver = new SubLcdKeysReceivers(); //sub lcd screen status change events
                IntentFilter filterSub = new IntentFilter();
                filterSub.addAction(CCFConstantsAccessor.getSubLcdKeyAction());
                if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.TIRAMISU) {
                    this.registerReceiver(mSubLcdKeysReceiver, filterSub);
                } else {
                    // EXPORTED, so sub-LCD key broadcasts from outside this app are delivered.
                    this.registerReceiver(mSubLcdKeysReceiver, filterSub, Context.RECEIVER_EXPORTED);
                }
            }
            // The screen-state listener is registered only if broadcastReceiver was assigned
            // beforehand. Sub-screen actions are added only when supported.
            if (broadcastReceiver != null) {
                ccfLogger.logDebug(TAG, "----- Device Registering mScreenStateListner ----");
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_USER_PRESENT);
                if (CCFGlobalSettingsAPIDelegator.isSubScreenSupported()) {
                    filter.addAction(CCFConstantsAccessor.getSubScreenOffAction());
                    filter.addAction(CCFConstantsAccessor.getSubScreenOnAction());
                    filter.addAction(CCFConstantsAccessor.getSubScreenLockAction());
                    filter.addAction(CCFConstantsAccessor.getSubScreenUnlockAction());
                    filter.addAction(CCFConstantsAccessor.getSubScreenUserPresentAction());
                    filter.addAction(CCFConstantsAccessor.getSubScreenKeyAction());
                    ccfLogger.logDebug(TAG, "registerReceiver mScreenStateListner for ACTION_SUB_SCREEN_OFF/ACTION_SUB_SCREEN_ON");
                }

                if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.TIRAMISU) {
                    this.registerReceiver(broadcastReceiver, filter);
                } else {
                    this.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_EXPORTED);
                }
            }
            if(CCFGeneralUtilAccessor.isOrientationListenerRequired())
                startOrientationListener();
        } catch (Exception e) {
            ccfLogger.logDebug(TAG, "-------Exception:taskOnCreate()------" + e.getMessage());
        }
      if(CCFMacroAccessor.isTaskCreateCallbackEnabled()) {
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityLifecycleApi().onTaskCreated();
      }
    }

    /**
     * Needs at least two pointers, since index 1 must exist. Pointers at (0,0) and (3,4) give 5.
     */
    public final float getPointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(x * x + y * y);
    }

    public final void removeAllDynamicViews() {
        ccfLogger.logDebug(TAG, "------removeAllDynamicViews()------");
        footerLayout.removeAllViews();
    }

    public void updateAppLocale(){
        try{
            String newConfig1Locale = CCFPlatformApiDelegator.getInstance().getLocale(false);
            ccfLogger.logDebug(TAG,"------ OldConfig.locale = " + currentMode);
            ccfLogger.logDebug(TAG,"------ newConfig.locale = " + newConfig1Locale);
            boolean isSupported = isLocaleSupported(newConfig1Locale);
            ccfLogger.logDebug(TAG,"---------- isNewLocaleSupported ----------"+isSupported);
            // contains() means "en_US" against a currentMode of "en" counts as unchanged. A reload
            // happens only when it is not disabled, the locale differs and the new locale is
            // supported. Otherwise the current locale and hour format are pushed to JS.
            if(!CCFMacroAccessor.isLocaleReloadDisabled() && !newConfig1Locale.contains(currentMode) && isSupported) {
                ccfLogger.logDebug(TAG,"------ Locale config is changed -----");
                CCFGlobalSettingsAPIDelegator.setLocaleChanged(true);
                LifeCycleCB.getInstance().reloadForLocaleChange();
            } else {
                ccfLogger.logDebug(TAG,"------ Locale not changed or changed lang is not supported -----");
                JSONObject jsonLocale = new JSONObject();
                jsonLocale.put("locale", CCFPlatformApiDelegator.getInstance().getCurrentLocale());
                jsonLocale.put("is24HourFormat",CCFPlatformApiDelegator.getInstance().is24HourFormat());
                ccfLogger.logDebug(TAG,"JSON object data = " + jsonLocale);
                LifeCycleCB.getInstance().sendLocaleUpdate(jsonLocale);
            }
        } catch(Exception err){
            ccfLogger.logDebug(TAG,"Error in updateAppLocale: "+err.toString());
        }
    }

    /**
     * May return null if the flag was never set.
     */
    public Boolean getOpenFile(){
        ccfLogger.logDebug(TAG," getOpenFile : "+cachedFlag );
        return cachedFlag;
    }
}
