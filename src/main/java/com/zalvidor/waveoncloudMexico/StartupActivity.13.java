package com.zalvidor.waveoncloudMexico;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFGenericDerivedAPIDelegator;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPtxAccessor;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.mcvideo.AutoFitTextureView;
import com.fenmezo.videotrimmer.interfaces.ImagePreviewListener;
import com.fenmezo.videotrimmer.interfaces.VideoListener;
import com.fenmezo.videotrimmer.interfaces.VideoTrimListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import org.apache.cordova.CordovaActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova activity that also receives touch, video-trim, video and image-preview callbacks, so all
 * of these share the view fields below.
 */
@SuppressLint("NewApi")
public class StartupActivity extends CordovaActivity
        implements ComponentCallbacks, View.OnTouchListener, VideoTrimListener, VideoListener, ImagePreviewListener {
    public HashSet mNewPermissionList;
    public Map mSettingsMap;
    public JSONArray mPendingArray;
    public FrameLayout mContainerLayout;
    public FrameLayout localVideoFrame;
    public JavascriptInterface myJavaScriptInterface;
    public FrameLayout cameraStartLayout;
    public ConstraintLayout bottomLayout;
    public Context context = null;
    public boolean stateFlag = false;
    /**
     * keyCodeFromString returns KEYCODE_UNKNOWN when the platform has no key by this name, so this
     * can be 0.
     */
    public final int pttKeyCode = KeyEvent.keyCodeFromString("KEYCODE_PTT");
    public final int secondaryKeyCode;
    public RelativeLayout mOverlayLayout;
    public SurfaceView surfaceView1;
    public SurfaceView surfaceView2;
    public AutoFitTextureView textureView;
    public boolean keyboardOpen;
    /**
     * getPermissionsToBeRequested2 sets this once titles have been localized, and tests it so the
     * permission list is not localized a second time.
     */
    public boolean cameraReady;
    public WebView webView2;
    public BroadcastReceiver broadcastReceiver;
    public boolean cameraReady2;
    public int pendingState;
    public int deniedPermissionCount;
    public ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;


    /**
     * Detaches each view from its parent and clears the field, so a later pass skips it. Every
     * view must still be attached: the whole sweep shares one try, so a null parent stops the
     * removals after it.
     */
    public void removeAllSurfaceViews() {
        try {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Removing all surfaceView reference");
            if (surfaceView1 != null) {
                ViewGroup parent1 = (ViewGroup) surfaceView1.getParent();
                parent1.removeView(surfaceView1);
                surfaceView1 = null;
            }

            if (surfaceView2 != null) {
                ViewGroup parent2 = (ViewGroup) surfaceView2.getParent();
                parent2.removeView(surfaceView2);
                surfaceView2 = null;
            }

            if (textureView != null) {
                ViewGroup parent3 = (ViewGroup) textureView.getParent();
                parent3.removeView(textureView);
                textureView = null;
            }

            if (mContainerLayout != null) {
                ViewGroup parent4 = (ViewGroup) mContainerLayout.getParent();
                parent4.removeView(mContainerLayout);
                mContainerLayout = null;
            }

            if (localVideoFrame != null) {
                ViewGroup parent5 = (ViewGroup) localVideoFrame.getParent();
                parent5.removeView(localVideoFrame);
                localVideoFrame = null;
            }

            if (mOverlayLayout != null) {
                ViewGroup parent6 = (ViewGroup) mOverlayLayout.getParent();
                parent6.removeView(mOverlayLayout);
                mOverlayLayout = null;
            }
        } catch (Exception e) {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Removing all surfaceView reference exception....." + e.getMessage());
        }
    }

    /**
     * Rebuilds mSettingsMap as permission name to mandatory flag, then shows a view for each
     * permission entry that still needs asking. restoreAppState runs after the try even when
     * loading failed, so it can receive a partial map.
     */
    public void getPermissionsToBeRequested2(boolean isFromRequestPermissionResult) {
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "------getPermissionsToBeRequested() entry------");
        try {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "------getPermissionsToBeRequested() isFromRequestPermissionResult------" + isFromRequestPermissionResult);
            if (CCFActivityLifeCycleAPIDelegator.getInstance().isAppVisible())
                dismissPermissionDialog();

            mSettingsMap = new HashMap<>();
            // The JSON is read only when the array exists but is empty. A filled array is reused
            // as-is, which keeps its titles already localized.
            if (mPendingArray != null && mPendingArray.length() <= 0) {
                String permissionsJson = readPermissionsJson();
                mPendingArray = new JSONArray(permissionsJson);
            }
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Loaded Permissions : " + mPendingArray);
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Loaded Permissions list size : " + mPendingArray.length());

            // Titles are localized only once
            if (cameraReady == false)
                for (int i = 0; i < mPendingArray.length(); i++) {
                    JSONObject permissionObject = mPendingArray.getJSONObject(i);
                    if (permissionObject.has("permission_title")) {
                        String permissionTitle = permissionObject.getString("permission_title");
                        try {
                            // An unknown name gives id 0, and getString(0) throws. The title then
                            // stays the key, and the mandatory overrides below are skipped for
                            // that entry.
                            int resourceId = this.getResources().getIdentifier(permissionTitle, "string", this.getPackageName());
                            permissionObject.put("permission_title", this.getResources().getString(resourceId));
                            if (permissionObject.has("is_mandatory")) {
                                if (permissionObject.has("permission_title") && (permissionObject.getString("permission_title").equals("Location") || permissionObject.getString("permission_title").equals("str_location_less_q")) && CCFMacroAccessor.isLocationPermissionOptional()) {
                                    // Location is optional when the macro allows it
                                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Location permission is not mandatory");
                                    permissionObject.put("is_mandatory", false);
                                }
                                if (permissionObject.has("permission_title") && (permissionObject.getString("permission_title").equals("Contacts") || permissionObject.getString("permission_title").equals("str_contacts"))) {
                                    // Contacts is optional when the device specific setting is enabled
                                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Contacts permission is not mandatory");
                                    if (CCFGenericDerivedAPIDelegator.isDeviceSpecificEnabled())
                                        permissionObject.put("is_mandatory", false);
                                }
                            }
                        } catch (Exception e) {
                            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Exception: " + e.getMessage());
                        }
                    }
                }
            cameraReady = true;
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "modified string array - " + mPendingArray);
            JSONArray tempMandatoryArray = new JSONArray();
            JSONArray tempNonMandatoryArray = new JSONArray();

            // An entry with privacy_policy goes to the mandatory list. If it is also mandatory, it
            // is added twice. Entries with neither key are dropped from the merged list.
            for (int i = 0; i < mPendingArray.length(); i++) {
                JSONObject permissionObject = mPendingArray.getJSONObject(i);

                if (permissionObject.has("privacy_policy")) {
                    tempMandatoryArray.put(permissionObject);
                }

                if (permissionObject.has("is_mandatory")) {
                    if (permissionObject.getBoolean("is_mandatory")) {
                        tempMandatoryArray.put(permissionObject);
                    } else {
                        tempNonMandatoryArray.put(permissionObject);
                    }
                }
            }
            // sortedMandatoryArray is extended in place, so mergedArray is the same object. The
            // order is mandatory entries first, then optional ones.
            JSONArray sortedMandatoryArray = sortJsonArray(tempMandatoryArray);
            JSONArray sortedNonMandatoryArray = sortJsonArray(tempNonMandatoryArray);

            // Then, merge the sorted arrays
            for (int i = 0; i < sortedNonMandatoryArray.length(); i++) {
                sortedMandatoryArray.put(sortedNonMandatoryArray.getJSONObject(i));
            }
            JSONArray mergedArray = sortedMandatoryArray;
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Merged arrays " + mergedArray);

            for (int i = 0; i < mergedArray.length(); i++) {
                JSONObject permissionObject = mergedArray.getJSONObject(i);
                // privacy_policy entries only affect the ordering and never get a view. Every
                // other entry needs all four string keys and is_mandatory. One missing key throws
                // and ends the whole pass at the JSONException catch.
                if (permissionObject != null && !permissionObject.has("privacy_policy")) {
                    String permissionTitle = permissionObject.getString("permission_title");
                    String permissionIcon = permissionObject.getString("permission_icon");
                    String permissionDesc = permissionObject.getString("permission_descr");
                    String permissionName = permissionObject.getString("permission_name");

                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Permission Title: " + permissionTitle);
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Permission Icon: " + permissionIcon);
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Permission Description: " + permissionDesc);
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Permission Name: " + permissionName);

                    Object permissionNameObject = permissionObject.get("permission_name");
                    boolean isMandatory = permissionObject.getBoolean("is_mandatory");
                    // permission_name is either one name or an array of names that share one view.
                    if (permissionNameObject instanceof String) {
                        String singlePermissionName = permissionObject.getString("permission_name");
                        // A name that appears in several entries keeps the mandatory flag of the
                        // last one.
                        mSettingsMap.put(singlePermissionName, isMandatory);
                        boolean shouldDisplayThePermission = shouldRequestPermission(singlePermissionName, isFromRequestPermissionResult, isMandatory);
                        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Permission shouldDisplayThePermission : " + shouldDisplayThePermission);
                        if (shouldDisplayThePermission && CCFActivityLifeCycleAPIDelegator.getInstance().isAppVisible()) {
                            generatePermissionViewsDynamically2(permissionIcon, permissionTitle, permissionDesc, isMandatory);
                        }
                    } else if (permissionNameObject instanceof JSONArray) {
                        JSONArray permissionArray = (JSONArray) permissionNameObject;
                        int permissionCount = permissionArray.length();
                        List<Boolean> shouldDisplayThePermissionList = new ArrayList<>();

                        // Every sub-permission is recorded in the map, even when none of them is
                        // shown. An empty array records nothing and shows no view.
                        for (int j = 0; j < permissionCount; j++) {
                            String permissionName2 = permissionArray.getString(j);
                            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Sub-Permission Name : " + permissionName2);
                            mSettingsMap.put(permissionName2, isMandatory);
                            boolean shouldDisplayThePermission = shouldRequestPermission(permissionName2, isFromRequestPermissionResult, isMandatory);
                            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Sub-Permission shouldDisplayThePermission : " + shouldDisplayThePermission);
                            shouldDisplayThePermissionList.add(shouldDisplayThePermission);
                        }
                        // One view stands for the whole group when any member still needs
                        // requesting. For example, results false and true give one view.
                        if (shouldDisplayThePermissionList.contains(Boolean.TRUE) && CCFActivityLifeCycleAPIDelegator.getInstance().isAppVisible()) {
                            generatePermissionViewsDynamically2(permissionIcon, permissionTitle, permissionDesc, isMandatory);
                        }
                    }
                }
            }
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "---getPermissionsToBeRequested() mNewPermissionList.size()----" + mNewPermissionList);
        } catch (JSONException e) {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Error loading permissions from assets json : " + e.getMessage());
        } catch (Exception e) {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Error loading permissions from assets exception : " + e.getMessage());
        }

        CCFActivityLifeCycleAPIDelegator.getInstance().restoreAppState(mNewPermissionList, mSettingsMap);
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "------getPermissionsToBeRequested() exit------");
        // The disclosure dialog is shown only when the app is not visible. Dismissal at the top
        // likewise happens only when it is visible.
        if (!CCFActivityLifeCycleAPIDelegator.getInstance().isAppVisible()) {
            this.showProminentDisclosureDialog2();
        }
    }

    /**
     * Clears the keyboard flag before hiding the video view and then removing it.
     */
    public void removeSurfaceView() {
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Entering removeSurfaceView:");
        keyboardOpen = false;
        hideVideoView(true);
        removeVideoView();
    }

    public void updateCallWidgetIcon(boolean isCallWidgetVisible) {
        // Posted to the UI thread because it changes views. The state is read when the runnable
        // runs, not when it was posted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (CCFPtxAccessor.getCurrentState() == CCFPtxAccessor.getStateRunning()) {
                    StartupActivity.this.setOverlayIconVisible(isCallWidgetVisible);
                } else if (CCFPtxAccessor.getCurrentState() == CCFPtxAccessor.getStateStarting()) {
                    // The starting state shows either the image preview or the video trimmer
                    if (CCFGlobalSettingsAPIDelegator.isImagePreviewEnabled()) {
                        if (StartupActivity.getImagePreview(StartupActivity.this) != null)
                            StartupActivity.getImagePreview(StartupActivity.this).updateCallWidgetIcon(isCallWidgetVisible);
                    } else {
                        if (StartupActivity.getVideoTrimmer(StartupActivity.this) != null)
                            StartupActivity.getVideoTrimmer(StartupActivity.this).updateCallWidgetIcon(isCallWidgetVisible);
                    }
                } else {
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "updateCallWidgetIcon no matched layout to update.");
                }
            }
        });
    }

    /**
     * Pins the bottom layout to the screen bottom when the texture is at least as tall as the
     * screen or the app is not visible. Otherwise it aligns with the texture view's bottom. For
     * example, a 1920 px screen with a 2000 px texture pins to the parent, while a 1080 px texture
     * aligns with the texture. bottomLayout must carry RelativeLayout params; anything else throws
     * and is only logged.
     */
    public void updateBottomLayoutSize(final int texturHeight) {
        try {
            DisplayMetrics displayMetrics = computeDisplayMetrics(getApplicationContext());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "updateBottomLayoutSize textureViewHeight : " + texturHeight + ", screen height : " + displayMetrics.heightPixels);
            if ((displayMetrics.heightPixels <= texturHeight) || (!CCFActivityLifeCycleAPIDelegator.getInstance().isAppVisible())) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.video_record_texture_view);
            }
            bottomLayout.setLayoutParams(params);
        } catch (Exception e) {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "updateBottomLayoutSize exception : " + e.getMessage());
            e.printStackTrace();
        }
    }
}
