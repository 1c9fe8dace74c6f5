package com.zalvidor.waveoncloudMexico;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPTXDelegator;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.CCFPtxAccessor;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.mcvideo.AutoFitTextureView;
import com.fenmezo.videotrimmer.VideoRecordingTextureView;
import com.fenmezo.videotrimmer.interfaces.ImagePreviewListener;
import com.fenmezo.videotrimmer.interfaces.VideoListener;
import com.fenmezo.videotrimmer.interfaces.VideoTrimListener;
import com.zalvidor.waveoncloudMexico.observers.ActivityObserver;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import org.apache.cordova.CordovaActivity;
import org.json.JSONObject;

/**
 * Cordova host activity that also drives camera zoom, the runtime permission flow, media capture
 * touch handling and several dialogs.
 */
@SuppressLint("NewApi") public class StartupActivity extends CordovaActivity implements ComponentCallbacks, View.OnTouchListener, VideoTrimListener, VideoListener, ImagePreviewListener {
   public LinearLayout contentLayout;
   public LinearLayout recordOptionsLayout;
   public TextView statusText;
   public TextView captionRight;
   public HashSet newPermissionList;
   /**
    * Maps a permission name to a Boolean flag: TRUE means mandatory, FALSE means optional, absent
    * means untracked.
    */
   public Map settingsMap;
   public Dialog activeDialog;
   public float maxZoom;
   /**
    * Null until the first successful zoom change.
    */
   public Rect cropRegion;
   public Runnable recordingStartTimeoutRunnable;
   public JavascriptInterface jsInterface;
   public ImageView recordButton;
   public ImageView previewImage;
   public ImageView cameraSwitchButton;
   public AlertDialog alertDialog2;
   public Context context = null;
   public boolean finished = false;
   public final int pttKeyCode = KeyEvent.keyCodeFromString("KEYCODE_PTT");
   public final int ledKeyCode;
   public final int baseWidth;
   public boolean isRecording;
   public final int baseHeight;
   public final int cameraFacing2;
   public final int keyCodeDelay;
   public int captureMode;
   public int cameraFacing;
   public RelativeLayout overlayLayout;
   public int mDeniedPermissionCount;
   public AutoFitTextureView textureView;
   public VideoRecordingTextureView videoRecordingView;
   public int recordingState;
   public int displayState;
   /**
    * Accumulates denials across permission rounds. Cleared only when no mandatory permission is
    * refused.
    */
   public HashSet mDeniedPermissionList;
   public WebView webView2;
   public boolean isLocationPermissionShownOnce;
   public int previewWidth;
   public int previewHeight;
   public Handler mainHandler;
   public long recordStartTime;
   public Runnable pendingRunnable;
   /**
    * Kept between 1 and maxZoom by applyZoom.
    */
   public float currentZoom;


   /**
    * Steps the zoom by delta, clamped to the range 1 to maxZoom. Returns true only when a new crop
    * region was sent to the capture session.
    */
   public final boolean applyZoom(float delta) {
      if (!isZoomedIn()) {
         ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Zoom not supported on this device");
         return false;
      }

      try {
         CCFPTXDelegator ccfptxDelegator = CCFPTXDelegator.getInstance();

         // All three camera objects must exist. Before the session is ready, zoom requests are
         // refused, not queued.
         if (ccfptxDelegator.getCameraCharacteristics() == null ||
                 ccfptxDelegator.getCaptureRequestBuilder() == null ||
                 ccfptxDelegator.getCaptureSession() == null) {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Zoom controls not ready yet");
            return false;
         }

         Rect sensorRect = ccfptxDelegator.getCameraCharacteristics().get(
                 CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
         if (sensorRect == null) {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Sensor rect unavailable for zoom adjustments");
            return false;
         }

         // A reported maximum at or below 1 is treated as 1. That pins every request to 1x, and
         // each call then returns false below.
         float maxZoom = this.maxZoom > 1f ? this.maxZoom : 1f;
         float nextZoom = currentZoom + delta;
         if (nextZoom < 1f) {
            nextZoom = 1f;
         } else if (nextZoom > maxZoom) {
            nextZoom = maxZoom;
         }

         // Skips resubmitting when clamping leaves the zoom at the same bound, for example zooming
         // in again at maximum. The false result tells the caller nothing changed.
         if (Math.abs(nextZoom - currentZoom) < 0.001f) {
            return false; // No meaningful change
         }
         currentZoom = nextZoom;

         // The crop is the sensor area divided by the zoom and centred. For a 4000x3000 active
         // array at zoom 2.0 the factor is 0.5, so 2000 px are trimmed from the width, 1000 on
         // each side, which gives left 1000 and right 3000.
         float cropFactor = 1f / nextZoom;
         // This is the total margin removed across the width, not the width of the crop.
         int cropWidth = sensorRect.width() - Math.round(sensorRect.width() * cropFactor);
         int cropHeight = sensorRect.height() - Math.round(sensorRect.height() * cropFactor);
         int cropLeft = cropWidth / 2;
         int cropTop = cropHeight / 2;
         // Edges are measured from zero, not from sensorRect.left. Right mirrors left so the
         // region stays centred. With an odd margin, such as 1001, left is 500 and the region ends
         // up one pixel wider than the exact crop.
         int cropRight = sensorRect.width() - cropLeft;
         int cropBottom = sensorRect.height() - cropTop;

         cropRegion = new Rect(cropLeft, cropTop, cropRight, cropBottom);
         ccfptxDelegator.getCaptureRequestBuilder().set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
         // The new crop reaches the live preview only when the repeating request is replaced. No
         // per-frame capture callback is used.
         ccfptxDelegator.getCaptureSession().setRepeatingRequest(ccfptxDelegator.getCaptureRequestBuilder().build(), null, ccfptxDelegator.getHandler());
         return true;
      } catch (Exception e) {
         ccfLogger.logInfo("com.zalvidor.waveoncloudMexico.StartupActivity", "Error adjusting zoom level: " + e.getMessage());
      }
      return false;
   }

   /**
    * Decides whether permissionName belongs in the next request. Every missing permission that
    * reaches a check is also added to newPermissionList, even when this returns false.
    */
   public final boolean shouldRequestPermission(String permissionName, boolean is_mandatory, boolean isRetry) {
      boolean requestPermission = true;

      // On a first pass with flag H6 set, nothing is requested and newPermissionList is not
      // touched. Only retries get past this point.
      if (!isRetry && CCFGlobalSettingsAPIDelegator.getInstance().isFlagH6()) {
         ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Non mandatory permission already shown permissionName: " + permissionName);
         return false;
      }

      switch (permissionName) {
         case Manifest.permission.POST_NOTIFICATIONS:
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older releases it
            // is never requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
               if (checkSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED) {
                  requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
               } else {
                  ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "POST_NOTIFICATIONS not required");
                  requestPermission = false;
               }
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "POST_NOTIFICATIONS not required");
               requestPermission = false;
            }
            break;
         case Manifest.permission.READ_CONTACTS:
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
               requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "READ_CONTACTS not required");
               requestPermission = false;
            }
            break;
         case Manifest.permission.WRITE_CONTACTS:
            if (checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
               requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "WRITE_CONTACTS not required");
               requestPermission = false;
            }
            break;
         case Manifest.permission.GET_ACCOUNTS:
            if (checkSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED) {
               requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "GET_ACCOUNTS not required");
               requestPermission = false;
            }
            break;
         case Manifest.permission.ANSWER_PHONE_CALLS:
            if (checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
               requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "ANSWER_PHONE_CALLS not required");
               requestPermission = false;
            }
            break;
         case Manifest.permission.READ_PHONE_STATE:
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
               requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "READ_PHONE_STATE not required");
               requestPermission = false;
            }
            break;
         case Manifest.permission.CALL_PHONE:
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
               requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "CALL_PHONE not required");
               requestPermission = false;
            }
            break;
         case Manifest.permission.SEND_SMS:
            // SEND_SMS is never requested while isFixedTrueT() holds.
            if (!CCFMacroAccessor.isFixedTrueT() && checkSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED) {
               requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "SEND_SMS not required");
               requestPermission = false;
            }
            break;
         case Manifest.permission.RECORD_AUDIO:
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
               requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "RECORD_AUDIO not required");
               requestPermission = false;
            }
            break;
         case Manifest.permission.CAMERA:
            // The camera permission is never requested when the device check reports no support.
            if (CCFGeneralUtilAccessor.isSupportedOnDevice(CCFPlatformApiDelegator.getDroidContext())) {
               if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                  requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
               } else {
                  ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "CAMERA not required");
                  requestPermission = false;
               }
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "CAMERA not available");
               requestPermission = false;
            }
            break;
         case Manifest.permission.BLUETOOTH_CONNECT:
            if (checkSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED) {
               requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "BLUETOOTH_CONNECT not required");
               requestPermission = false;
            }
            break;
         case Manifest.permission.ACCESS_COARSE_LOCATION:
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "ACCESS_COARSE_LOCATION is required");
               requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "ACCESS_COARSE_LOCATION not required");
               requestPermission = false;
            }
            break;


         case Manifest.permission.ACCESS_FINE_LOCATION:
            // Fine location is forced to optional before the check, overriding any mandatory flag.
            // Its denial therefore never blocks in handlePermissionResult2, and
            // checkMandatoryPermission always returns true for it.
            settingsMap.put(permissionName, Boolean.FALSE);
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "ACCESS_FINE_LOCATION is required");
               requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "ACCESS_FINE_LOCATION not required");
               requestPermission = false;
            }
            break;
         case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
            // Background location requires fine or coarse location first. Without either it is not
            // requested here and is left to the follow-up request after the permission result.
            if ((checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
               requestPermission = false;
            } else if (checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "ACCESS_BACKGROUND_LOCATION is required");
               requestPermission = checkMandatoryPermission(is_mandatory, permissionName);
            } else {
               requestPermission = false;
            }
            break;
         default:
            // Permissions not listed above bypass checkMandatoryPermission. They are added
            // directly and reported as needed whatever their settingsMap flag.
            if (checkSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED) {
               newPermissionList.add(permissionName);
            } else {
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Default permission not added");
               requestPermission = false;
            }
      }
      return requestPermission;
   }

   public void sendVideoDataToUi(boolean isFromCamera) {
      ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "senVideoDataToUIAfterCompression isFromCamera : " + isFromCamera);
      // Posted to the UI thread. When this runs on another thread, the data below may be sent
      // before these views are removed.
      runOnUiThread(new Runnable() {
         @Override public void run() {
            if (getSideWebView(com.zalvidor.waveoncloudMexico.StartupActivity.this) != null && getMenuLayout(com.zalvidor.waveoncloudMexico.StartupActivity.this) != null) {
               // Camera frame and menu layout are cleared together after removal, so the null
               // check above skips repeated calls.
               getSideWebView(com.zalvidor.waveoncloudMexico.StartupActivity.this).removeView(getMenuLayout(com.zalvidor.waveoncloudMexico.StartupActivity.this));
               setCameraFrame(com.zalvidor.waveoncloudMexico.StartupActivity.this, null);
               setMenuLayout(com.zalvidor.waveoncloudMexico.StartupActivity.this, null);
            }
         }
      });
      JSONObject jsonObj = CCFGlobalSettingsAPIDelegator.getInstance().getN3Object();
      ActivityObserver.getInstance().getPtxMediaPlugin().sendVideoDataToUIFromNonTouch(jsonObj, isFromCamera);
   }

   public void showCopyConfigDialog() {
      final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
      // The mode string selects both the message and the cancel behaviour. The engineering menu
      // resets the UI controller; the launcher path hides the controls.
      if (CCFGlobalSettingsAPIDelegator.getInstance().getV1String().equals("copy_From_Eng_menu")) {
         alertDialogBuilder.setMessage("Copy Config Zip File from SD card");
      } else {
         alertDialogBuilder.setMessage("You have selected app Launcher, do you want copy Custom files from SD card");
      }
      alertDialogBuilder.setTitle("Copy Config Files");
      alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
         @Override public void onClick(DialogInterface arg0, int arg1) {
            openFile2();
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Yes is clicked");
         }
      });

      alertDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
         @Override public void onClick(DialogInterface dialog, int which) {
            if (CCFGlobalSettingsAPIDelegator.getInstance().getV1String().equals("copy_From_Eng_menu")) {
               CCFActivityLifeCycleAPIDelegator.getInstance().resetUiController();
            } else {
               hideControls(com.zalvidor.waveoncloudMexico.StartupActivity.this);
            }
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "canceled launcher copy file");
         }
      });
      AlertDialog alertDialog = alertDialogBuilder.create();
      // Not cancelable, so back presses and outside taps cannot dismiss it without running one of
      // the two button handlers.
      alertDialog.setCancelable(false);
      alertDialog.show();
   }

   public final void handlePermissionResult2(String[] perms, int[] grantResults) {
      ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "------handlePermissionResult() entry------");
      // An empty result means the request was interrupted. Nothing is evaluated and the denied
      // list is left as it was.
      if (grantResults.length > 0) {
         ArrayList<String> shouldShowRequestPermissionRationaleList = new ArrayList<>();
         Map<String, Boolean> shouldShowRequestPermissionRationaleMap = new HashMap<String, Boolean>();
         int permissionSize = perms.length;
         ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "permissionSize onRequestPermissionsResult : " + permissionSize);
         int permissionNotGranted = 0;
         boolean showRational = false;
         // The loop bound comes from perms, so grantResults must have at least the same length.
         for (int i = 0; i < permissionSize; i++) {
            boolean showRationaleAvailable = ActivityCompat.shouldShowRequestPermissionRationale(this, perms[i]);
            String permissionName = perms[i];
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Permission Name : " + permissionName + " \t mPermissionListWithFlag.get(permissionName) : " + settingsMap.get(permissionName) + "\t is_mandatory: " + Boolean.TRUE.equals(settingsMap.get(permissionName)));
            if (showRationaleAvailable) {
               showRational = true;
               shouldShowRequestPermissionRationaleMap.put(permissionName, true);
            }
            // Only permissions flagged in settingsMap are tracked. TRUE (mandatory) denials are
            // counted and block progress. FALSE (optional) denials are recorded but do not block.
            // Unflagged permissions are ignored.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
               if (Boolean.TRUE.equals(settingsMap.get(permissionName))) {
                  permissionNotGranted++;
                  mDeniedPermissionList.add(permissionName);
               }
               if (Boolean.FALSE.equals(settingsMap.get(permissionName))) {
                  mDeniedPermissionList.add(permissionName);
               }
            }
         }
         ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "shouldShowRationaleMap : " + shouldShowRequestPermissionRationaleMap);
         ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "mDeniedPermissionList is: " + mDeniedPermissionList);

         ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "is showRational : " + showRational + "\t permissionNotGranted : " + permissionNotGranted, "\t isLocationPermissionShownOnce : " + isLocationPermissionShownOnce);
         // Background location is requested on its own, after the rest, and only when four things
         // hold: no mandatory permission was refused, no rationale is pending, fine or coarse
         // location is held, and background location is not.
         if ((!isLocationPermissionShownOnce) && (permissionNotGranted <= 0) && (!showRational) && ((checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) && (checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            // The once-flag is set only when background location is optional. A mandatory
            // background permission can therefore be requested again on each pass.
            if (Boolean.FALSE.equals(settingsMap.get(Manifest.permission.ACCESS_BACKGROUND_LOCATION))) {
               isLocationPermissionShownOnce = true;
            }
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Requesting ACCESS_BACKGROUND_LOCATION permission");
            requestPermissions(new String[] {Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 7777);
         } else if (permissionNotGranted > 0) {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Permission not granted");
            if (showRational) {
               // When background location is the only mandatory denial, the user is sent to the
               // settings screen instead of back through the request flow.
               if ((permissionNotGranted == 1) && (mDeniedPermissionList.size() == 1) && mDeniedPermissionList.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                  ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Permission not granted and showRational is false call launchPermissionSettingsScreen");
                  launchPermissionSettings();
               } else {
                  if (CCFActivityLifeCycleAPIDelegator.getInstance().isAppVisible()) {
                     removeAllDynamicViews2();
                  }
                  ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Permission not granted and showRational is true call getPermissionsToBeRequested");
                  // Restarts the request flow. Dynamic views are removed first, but only while the
                  // app is visible.
                  getPermissionsToBeRequested2(false);
               }
            } else {
               // No rationale after a mandatory denial means the system will not prompt again, so
               // the settings screen is the only route left.
               ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Permission not granted and showRational is false call launchPermissionSettingsScreen");
               launchPermissionSettings();
            }
         } else {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "All Permissions Are Granted");
            // This branch is also reached when only optional permissions were denied. The list
            // otherwise accumulates across calls, so it is emptied here to keep those denials out
            // of the next round.
            mDeniedPermissionList.clear();
            onAllPermissionsGranted();
         }
      }
      ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "------handlePermissionResult() exit------");
   }

   public void setPreviewSize(int width, int height) {
      videoRecordingView.setAspectRatio(width, height);
   }

   public void updateCameraSwitchDescription(boolean isBackCameraSelected) {
      if (isBackCameraSelected) {
         cameraSwitchButton.setContentDescription(getResources().getString(R.string.aria_camera_chosen_back));
      } else {
         cameraSwitchButton.setContentDescription(getResources().getString(R.string.aria_camera_chosen_front));
      }
   }
   /**
    * Returns false only when is_mandatory is true and settingsMap has no Boolean flag for the
    * permission. Every other case requests it. The permission is added to newPermissionList in all
    * cases, so the list can hold entries this call declined.
    */
   public final boolean checkMandatoryPermission(boolean is_mandatory, String permissionName) {
      boolean shouldRequest = false;
      boolean isMandatoryPermission = is_mandatory && Boolean.TRUE.equals(settingsMap.get(permissionName));
      if (!is_mandatory) {
         shouldRequest = true;
      } else if (isMandatoryPermission) {
         shouldRequest = true;
      } else if (Boolean.FALSE.equals(settingsMap.get(permissionName))) {
         shouldRequest = true;
      }
      newPermissionList.add(permissionName);
      return shouldRequest;
   }
   /**
    * Runs only while PTX is in the running state and both tab views exist. Flag Y4 marks the photo
    * tab as selected; otherwise the video tab is. Any exception is only logged.
    */
   public final void updateVideoPhotoTabs() {
      try {
         if ((CCFPtxAccessor.getCurrentState() == CCFPtxAccessor.getStateRunning()) && captionRight != null && statusText != null) {
            if (CCFGlobalSettingsAPIDelegator.isFlagY4()) {
               captionRight.setBackgroundResource(R.drawable.rectangular_shape_purple_background);
               statusText.setBackgroundResource(R.drawable.rectangular_shape_overlay_background);
               captionRight.setContentDescription(getResources().getString(R.string.aria_photo_selected));
               statusText.setContentDescription(getResources().getString(R.string.aria_video_notselected));
               recordButton.setContentDescription(getResources().getString(R.string.aria_photo_capture));
            } else {
               statusText.setBackgroundResource(R.drawable.rectangular_shape_purple_background_video);
               captionRight.setBackgroundResource(R.drawable.rectangluar_shape_overlay_background_video);
               captionRight.setContentDescription(getResources().getString(R.string.aria_photo_notselected));
               statusText.setContentDescription(getResources().getString(R.string.aria_video_selected));
               recordButton.setContentDescription(getResources().getString(R.string.aria_video_capture));
            }
         }
      } catch (Exception exception) {
         ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "setBackgroundResourceVideoPhoto Exception : " + exception.getMessage());
      }
   }

   /**
    * Copies the last zoom crop onto a newly built request so the zoom carries over. While
    * cropRegion is null, the builder keeps its default crop.
    */
   public void applyZoomToRequest(CaptureRequest.Builder builder){
      if(cropRegion!=null){
         ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity","zoom is not null");
         builder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
      }
      else{
         ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity","zoom is null");
      }
   }

   public void onVideoRecordFailedToStart() {
      ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "handleVideoRecordFailedToStart start");
      // The pending runnable is removed before the view is rebuilt, so it cannot fire after the
      // failure.
      mainHandler.removeCallbacks(pendingRunnable);
      createVideoRecordView2(true);
      ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "handleVideoRecordFailedToStart end");
   }
   /**
    * Type 0: cancelling activeDialog closes the disclosure and exits. Type 1: alertDialog2 can be
    * cancelled with back but not by an outside tap. Other values and null dialogs are ignored.
    */
   public final void setDialogCancelListener(final int dialogType) {
      switch (dialogType) {
         case 0:
            if (activeDialog != null) {
               activeDialog.setOnCancelListener(dialog -> closeDisclosureAndExit());
            }
            break;
         case 1:
            if (alertDialog2 != null) {
               alertDialog2.setCancelable(true);
               alertDialog2.setCanceledOnTouchOutside(false);
               alertDialog2.setOnCancelListener(dialog -> onDialogCancelled());
            }
            break;
      }
   }

   /**
    * Returns the builder without showing it; the caller creates and shows the dialog. Each button
    * opens its gallery and then dismisses the dialog.
    */
   public final AlertDialog.Builder createGalleryDialog() {
      LayoutInflater inflater = getLayoutInflater();
      View dialogView = inflater.inflate(R.layout.gallery_dialogue, null);
      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
      dialogBuilder.setView(dialogView).setCancelable(true);
      Button openImageGalleryBtn = dialogView.findViewById(R.id.openImageGalleryBtn);
      Button openVideoGalleryBtn = dialogView.findViewById(R.id.openVideoGalleryBtn);
      openImageGalleryBtn.setOnClickListener(v -> {
         String openGalleryAction = "openImageGallery";
         ActivityObserver.getInstance().getPtxMediaPlugin().openGallery(openGalleryAction, true);
         dismissGalleryDialog();
      });
      openVideoGalleryBtn.setOnClickListener(v -> {
         String openGalleryAction = "openVideoGallery";
         ActivityObserver.getInstance().getPtxMediaPlugin().openGallery(openGalleryAction, true);
         dismissGalleryDialog();
      });
      return dialogBuilder;
   }
   /**
    * Each step is 0.2, so going from 1x to a 4x maximum takes about 15 steps. The controls are
    * refreshed even when the zoom did not change.
    */
   public final boolean adjustZoom(boolean zoomIn) {
      boolean adjusted = applyZoom(zoomIn ? 0.2f : -0.2f);
      updateZoomControls();
      return adjusted;
   }

   public void setPreviewVisible(boolean visible) {
      if(visible) {
         previewImage.setVisibility(View.VISIBLE);
      }
      else{
         // INVISIBLE keeps the preview's layout space, so surrounding views do not shift.
         previewImage.setVisibility(View.INVISIBLE);
      }
   }

   /**
    * True when PocX1 is set without PocFlagM0, or when D0 is active regardless of the other two.
    */
   public final boolean isFeatureEnabled() {
      return (CCFGlobalSettingsAPIDelegator.getInstance().isPocX1() && !CCFGlobalSettingsAPIDelegator.isPocFlagM0()) || CCFGlobalSettingsAPIDelegator.isD0Active();
   }
   /**
    * A press starts the pending poll only when canZoom allows it. Release, cancel or dragging off
    * the button cancels the pending task and restores the background. Every path returns false.
    */
   public final boolean handleCaptureTouch(ImageView button, MotionEvent event, boolean videoCaptureEnabled) {
      switch (event.getActionMasked()) {
         case MotionEvent.ACTION_DOWN:
            if (!canZoom(videoCaptureEnabled)) {
               return false;
            }
            setImageBackground(button, true);
            button.performHapticFeedback(1);
            schedulePermissionPoll(videoCaptureEnabled);
            break;
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
            cancelPendingTask();
            setImageBackground(button, false);
            break;
         case MotionEvent.ACTION_MOVE:
            if (!isTouchInsideView(event, button)) {
               cancelPendingTask();
               setImageBackground(button, false);
            }
            break;
         default:
            return false;
      }
      return false;
   }
}
