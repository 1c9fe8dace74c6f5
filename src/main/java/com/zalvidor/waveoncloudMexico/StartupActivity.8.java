package com.zalvidor.waveoncloudMexico;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPTXDelegator;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.CCFPtxAccessor;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.jscallbacks.GenericCB;
import com.fenmezo.mcvideo.AutoFitTextureView;
import com.fenmezo.videotrimmer.VideoRecordingTextureView;
import com.fenmezo.videotrimmer.VideoTrimmer;
import com.fenmezo.videotrimmer.interfaces.ImagePreviewListener;
import com.fenmezo.videotrimmer.interfaces.VideoListener;
import com.fenmezo.videotrimmer.interfaces.VideoTrimListener;
import com.zalvidor.waveoncloudMexico.observers.ActivityObserver;
import com.zalvidor.waveoncloudMexico.receivers.HomeButtonDetection;

import java.io.File;

import org.apache.cordova.AllowListPlugin;
import org.apache.cordova.CordovaActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova activity that also receives the video trim, video and image preview callbacks of the
 * listener interfaces it implements.
 */
@SuppressLint("NewApi")
public class StartupActivity extends CordovaActivity
        implements ComponentCallbacks, View.OnTouchListener,  VideoTrimListener, VideoListener, ImagePreviewListener {

    private static final String TAG = "com.zalvidor.waveoncloudMexico.StartupActivity";
    public WebView secondaryWebView;
    public HomeButtonDetection homeButtonDetection;
    public WebView mainWebView;
    public Dialog activeDialog;
    public LinearLayout footerLayout;
    public float maxZoom;
    public FrameLayout containerLayout;
    public FrameLayout localVideoFrame;
    public JavascriptInterface jsInterface;
    public ImageView flipCameraIcon;
    public ImageView previewImage;
    public AlertDialog permissionDialog;
    public View overlayView;
    public VideoTrimmer videoTrimmer;
    public Context context = null;
    public AllowListPlugin allowListPlugin = null;
    public boolean active = true;
    public boolean recordingActive = false;
    /**
     * keyCodeFromString returns KEYCODE_UNKNOWN (0) when the platform has no key named
     * KEYCODE_PTT. On such devices this field is 0, so code comparing key codes against it must
     * not treat 0 as a PTT press.
     */
    public final int pttKeyCode = KeyEvent.keyCodeFromString("KEYCODE_PTT");
    public final int recordingState;
    public final int cameraState;
    public final int minSize;
    public final int flashId;
    public final int baseHeight;
    public long lastKeyTime;
    public int previewMode;
    public int captureMode;
    public int lastOrientationAngle;
    public int displayState;
    public RelativeLayout overlayLayout;
    public SurfaceView previewSurface;
    public int retryCount;
    public int previewHeight;
    public int cameraFacing;
    public int frameHeight;
    public int focusState;
    public AutoFitTextureView textureView;
    public VideoRecordingTextureView videoRecordingView;
    public int cameraFacing1;
    public int focusState1;
    public WebView webView2;
    public BroadcastReceiver broadcastReceiver;
    public int pendingState;
    public int previewWidthPixels;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public Runnable pendingRunnable;
    public TextureView.SurfaceTextureListener surfaceTextureListener;


    public void showLocationDialog() {

        // The context field must already be set, or this throws before any dialog is built.
        if (context.getPackageName().equals(CCFConstantsAccessor.getForunPackageName())) {
            View dialogLayout = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);
            final Button okBtn = (Button) dialogLayout.findViewById(R.id.ok);
            dialogLayout.setScrollbarFadingEnabled(false);
            okBtn.setFocusable(true);
            okBtn.requestFocus();
            okBtn.setFocusableInTouchMode(true);
            final AlertDialog locationDialog = new AlertDialog.Builder(this, R.style.LocationAlertDialog).create();
            locationDialog.setView(dialogLayout);
            locationDialog.show();
            okBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    locationDialog.cancel();
                    ccfLogger.logDebug(TAG, "location dialog onClick...");
                    // Both branches record that the info was shown before checking permissions, so
                    // the dialog is not offered again whichever layout was used.
                    CCFGlobalSettingsAPIDelegator.getInstance().setLocationInfoShown(true);
                    checkPermissionGranted2();
                }
            });
        } else {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(this,
                    android.R.style.Theme_Holo_Light_Dialog);

            AlertDialog.Builder alt_bld = new AlertDialog.Builder(themedContext);
            alt_bld.setMessage(R.string.str_location_info_details);
            alt_bld.setTitle(R.string.str_information);
            // Back and outside taps cannot close the dialog. OK is the only way out, so the flag
            // is always set and the permission check always runs.
            alt_bld.setCancelable(false);
            alt_bld.setPositiveButton(HtmlCompat.fromHtml("<b>" + getString(R.string.str_ok) + "</b>",
                    HtmlCompat.FROM_HTML_MODE_LEGACY), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    ccfLogger.logDebug(TAG, "location dialog onClick...");
                    CCFGlobalSettingsAPIDelegator.getInstance().setLocationInfoShown(true);
                    checkPermissionGranted2();

                }
            });
            AlertDialog alert11 = alt_bld.create();
            // The dialog's buttons exist only once it is shown, so styling and focus are applied
            // in onShow rather than after create.
            alert11.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    AlertDialog alert = (AlertDialog) dialog;
                    Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setTextColor(Color.parseColor("#088B7D"));
                    positiveButton.setTextSize(15);
                    positiveButton.setFocusable(true);
                    positiveButton.setFocusableInTouchMode(true);
                    positiveButton.requestFocus();
                }
            });

            alert11.show();
        }
    }

    public void createVideoTrimView(String filePath, boolean isImageBriefcase, boolean isFromCamera, JSONArray fileInfoArray) {
        ccfLogger.logDebug(TAG, "createVideoTrimView isFromCamera : " + isFromCamera);
        // Any compression dialog is hidden before the preview replaces it.
        hideCompressionDialog();
        showMediaPreview(filePath, isImageBriefcase, isFromCamera, fileInfoArray);
    }

    public final void stopActiveRecording() {
        hideCompressionDialog();
        // This is the same condition as in onBackKeyPressed. When it is false, only the
        // compression dialog is hidden.
        if (CCFPtxAccessor.getCurrentState() != CCFPtxAccessor.getStateUnknown() &&
                !CCFGlobalSettingsAPIDelegator.isPtxClosedOnActiveCall() && CCFMacroAccessor.isPtxScreenSupported()) {
            CCFPTXDelegator.getInstance().setCdeEnabled(true);
            CCFGlobalSettingsAPIDelegator.getInstance().setPtxScreenOpen(false);
        }
    }

    public final void showConfirmDialog(String message, DialogInterface.OnClickListener positiveListener,
                                   String positiveButtonText, String negativeButtonText) {
        AlertDialog dialog = null;
        // The dialog is themed on the delegator's current activity rather than this instance.
        ContextThemeWrapper themedContext = new ContextThemeWrapper(CCFPlatformApiDelegator.getInstance().getActivity(),
                android.R.style.Theme_Holo_Light_Dialog);
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(themedContext);
        alt_bld.setMessage(message);
        alt_bld.setCancelable(false);
        alt_bld.setPositiveButton(HtmlCompat.fromHtml("<b>" + positiveButtonText + "</b>",
                HtmlCompat.FROM_HTML_MODE_LEGACY), positiveListener);
        alt_bld.setNegativeButton(HtmlCompat.fromHtml("<b>" + negativeButtonText + "</b>",
                HtmlCompat.FROM_HTML_MODE_LEGACY), new DialogInterface.OnClickListener() {
            // Declining finishes the activity returned by the delegator, not necessarily this one.
            public void onClick(final DialogInterface dialog, final int id) {
                CCFPlatformApiDelegator.getInstance().getActivity().finish();
            }
        });
        dialog = alt_bld.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog alert = (AlertDialog) dialog;
                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(Color.parseColor("#088B7D"));
                positiveButton.setTextSize(15);

                Button negativeButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setTextColor(Color.parseColor("#088B7D"));
                negativeButton.setTextSize(15);
            }
        });

        dialog.show();
    }

    public void createVideoViewOnCallEnd() {
        try {
            ccfLogger.logDebug(TAG, "-------Entering createVideoViewOnCallEnd()------");
            // These four fields act as the layout size and position of both views built below.
            // They are not just state flags, so they must keep these values until both layout
            // params are created.
            previewMode = 0x1;
            captureMode = 0x1;
            lastOrientationAngle = 0x0;
            displayState = 0x0;
            DisplayMetrics metrics = computeDisplayMetrics(getApplicationContext());
            textureView = new AutoFitTextureView(getApplicationContext());

            // Width and height come from previewMode and captureMode, both set to 1 above, so this
            // is a 1 x 1 pixel view placed at x = lastOrientationAngle and y = displayState (0,
            // 0). Those four fields must be assigned before this line, and changing them changes
            // the view's size and position.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(previewMode, captureMode, Gravity.CENTER);
            textureView.setLayoutParams(params);
            textureView.setX(lastOrientationAngle);
            textureView.setY(displayState);

            ccfLogger.logDebug(TAG, "previewTextureView setting FLAG NONE ACCELERATED 8");
            textureView.setLayerType(View.LAYER_TYPE_NONE, null);
            localVideoFrame.addView(textureView);
            textureView.setVisibility(View.VISIBLE);


            retryCount = 0x0;
            previewHeight = 0x0;
            cameraFacing = 0x0;
            frameHeight = 0x0;
            focusState = 0x0;
            previewSurface = new SurfaceView(getApplicationContext());
            // Built with the same 1 x 1 size and 0, 0 position as the texture view above.
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(previewMode, captureMode, Gravity.CENTER);

            previewSurface.setLayoutParams(params1);
            previewSurface.setX(lastOrientationAngle);
            previewSurface.setY(displayState);

            ccfLogger.logDebug(TAG, "previewTextureView setting FLAG NONE ACCELERATED 9");
            previewSurface.setLayerType(View.LAYER_TYPE_NONE, null);
            containerLayout.addView(previewSurface);
            previewSurface.setVisibility(View.VISIBLE);

            setPreviewTouchListener(previewSurface);
            // pendingState receives the display height in pixels and previewWidthPixels the width,
            // both taken from the metrics computed before the views.
            pendingState = metrics.heightPixels;
            previewWidthPixels = metrics.widthPixels;
            ccfLogger.logDebug(TAG, "-------Exiting createVideoViewOnCallEnd()------");

        } catch (Exception e) {
            ccfLogger.logDebug(TAG, "exception in createVideoViewOnCallEnd:" + e.getMessage());
        }
    }


    public final void sendSwipedVideoCallScreen(int aEventType, int flag) {
        long videoCallId = 0;
        // The value sent as videoCallId is whatever getVideoCallDuration returns.
        videoCallId = CCFGeneralUtilAccessor.getVideoCallDuration();
        try {
            JSONObject aVideoCallObject = new JSONObject();
            aVideoCallObject.put("videoCallId", videoCallId);
            aVideoCallObject.put("eventType", aEventType);
            aVideoCallObject.put("screenPosition", flag);
            GenericCB.getInstance().notifySwipedVideoCallScreen(aVideoCallObject);
            ccfLogger.logDebug(TAG, "swipedVideoCallScreen:" + aVideoCallObject.toString());
        } catch (JSONException e) {
            // On a JSON failure nothing is sent to the web layer.
            ccfLogger.logDebug(TAG, "Exception in json packet creation:" + e.getMessage());
        }
    }

    public final void showMessageDialog(String message,
                                   DialogInterface.OnClickListener positiveListener, String positiveButtonText) {
        AlertDialog dialog = null;
        ContextThemeWrapper themedContext = new ContextThemeWrapper(this,
                android.R.style.Theme_Holo_Light_Dialog);
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(themedContext);

        // The message is parsed as HTML, so markup in it is interpreted. Literal "<" or "&" must
        // be escaped by the caller.
        alt_bld.setMessage(HtmlCompat.fromHtml("<font color='#4F4E4E'>" + message
                + "</font>", HtmlCompat.FROM_HTML_MODE_LEGACY));
        alt_bld.setCancelable(false);

        alt_bld.setPositiveButton(HtmlCompat.fromHtml("<b>" + positiveButtonText + "</b>",
                HtmlCompat.FROM_HTML_MODE_LEGACY), positiveListener);
        dialog = alt_bld.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog alert = (AlertDialog) dialog;
                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(Color.parseColor("#088B7D"));
                positiveButton.setTextSize(18);
            }
        });
        //Show the dialog
        dialog.show();
    }


    @Override
    public void onVideoPrepared() {
        ccfLogger.logDebug(TAG, "onVideoPrepared");
        String message = CCFPlatformApiDelegator.getDroidContext().getString(R.string.str_loading_video);
        // The compression dialog doubles as the loading indicator while the video is prepared.
        showCompressionDialog(message);

    }

    public final void deleteThumbnailFile(JSONArray fileInfoArray) {
        // Only the first entry is used. A null or empty array does nothing.
        if (fileInfoArray != null && fileInfoArray.length() > 0) {
            try {
                JSONObject aVideoTrimObject = fileInfoArray.getJSONObject(0);

                if (aVideoTrimObject.has("thumbnailName") && aVideoTrimObject.has("thumbnailPath")) {
                    // The path and name are joined with no separator, so thumbnailPath must end in
                    // one. For example, "/a/b/" + "t.jpg" gives "/a/b/t.jpg", while "/a/b" would
                    // give "/a/bt.jpg".
                    String filePath = aVideoTrimObject.getString("thumbnailPath") + aVideoTrimObject.getString("thumbnailName");
                    ccfLogger.logDebug(TAG, "Thumbnail file path : " + filePath);
                    File file = new File(filePath);
                    if (file.exists()) {
                        // The result of delete is ignored, so a failed delete is neither logged
                        // nor retried.
                        file.delete();
                    } else {
                        ccfLogger.logDebug(TAG, "Thumbnail file doesn't exist.");
                    }
                }
            } catch (JSONException e) {
                ccfLogger.logDebug(TAG, "JSONException in delete thumbnail file : " + e.getMessage());
            } catch (Exception e) {
                ccfLogger.logDebug(TAG, "Exception while deleting thumbnail file : " + e.getMessage());
            }
        }
    }

    public final void onFlipCameraClicked() {
        ccfLogger.logDebug(TAG, "flip btn clicked");
        // Audio is turned off and the selected camera cleared before the preview size is passed
        // on.
        CCFPTXDelegator.getInstance().setAudioEnabled(false);
        CCFGlobalSettingsAPIDelegator.getInstance().setSelectedCamera(null);

        // When the surface is ready, the size is passed at once. Otherwise the listener is
        // attached so the size can be handled once the surface becomes available.
        if (videoRecordingView.isAvailable()) {
            CCFPTXDelegator.getInstance().setPreviewSize(videoRecordingView.getWidth(), videoRecordingView.getHeight());
        } else {
            videoRecordingView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    public void showPreviewFromSettings() {
        // The closed-on-active-call flag is cleared before the preview opens.
        CCFGlobalSettingsAPIDelegator.setPtxClosedOnActiveCall(false);
        if (CCFGlobalSettingsAPIDelegator.isImageMedia()) {
            showImagePreview(CCFGlobalSettingsAPIDelegator.getInstance().getMediaFilePath(),
                    CCFGlobalSettingsAPIDelegator.getInstance().isPreviewOptionSet(), false);
        } else {
            previewVideo(CCFGlobalSettingsAPIDelegator.getInstance().getMediaFilePath(),
                    null, CCFGlobalSettingsAPIDelegator.getInstance().isPreviewOptionSet(), false);
        }
    }

    @Override
    public void onTrimViewClosed(final boolean isFromCamera, boolean isImageBriefcase) {
        if (permissionDialog != null)
            permissionDialog.dismiss();
        if (videoTrimmer != null) {
            ccfLogger.logDebug(TAG, "mVideoTrimmer detroy");
            videoTrimmer.releaseTasks();
        }
        // The view changes must run on the UI thread, so they are posted there. The trimmer tasks
        // above are released on the calling thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getVideoTrimmer(StartupActivity.this) != null) {
                    getVideoTrimmer(StartupActivity.this).pauseVideoPlay();
                }
                if (getSideWebView(StartupActivity.this) != null &&
                        getMenuLayout(StartupActivity.this) != null) {
                    ccfLogger.logDebug(TAG, "mImageAndVideoTrimWebView remove isFromCamera :" + isFromCamera);
                    // For a briefcase image with the bottom layout visible, the menu layout is
                    // removed from the main web view and both references are kept. Otherwise it is
                    // removed from the side web view and both references are cleared.
                    if (isImageBriefcase && getVideoTrimmer(StartupActivity.this) != null
                            && getVideoTrimmer(StartupActivity.this).isBottomLayoutVisible()) {
                        getVideoTrimmer(StartupActivity.this).pauseVideoPlay();
                        StartupActivity.this.getWebView().removeView(getMenuLayout(StartupActivity.this));
                    } else {
                        getSideWebView(StartupActivity.this).removeView(getMenuLayout(StartupActivity.this));
                        setCameraFrame(StartupActivity.this, null);
                        setMenuLayout(StartupActivity.this, null);
                    }
                    // Readiness is reported only for camera captures that are not briefcase
                    // images.
                    if (isFromCamera && !isImageBriefcase) {
                        notifyReady(StartupActivity.this);
                    }
                } else {
                    ccfLogger.logDebug(TAG, "not removing imageVideoLayout");
                }
            }
        });
    }

    public final void deleteVideoAndThumbnailFiles() {
        // A null trimmed video info means there is nothing to delete. The video and thumbnail are
        // handled independently, so either may be removed without the other.
        if (CCFGlobalSettingsAPIDelegator.getInstance().getTrimmedVideoInfo() != null) {
            JSONObject aVideoTrimObject = CCFGlobalSettingsAPIDelegator.getInstance().getTrimmedVideoInfo();
            try {
                if (aVideoTrimObject.has("fileName") && aVideoTrimObject.has("filePath")) {
                    // Same rule as for thumbnails: filePath must end with a separator.
                    String filePath = aVideoTrimObject.getString("filePath") + aVideoTrimObject.getString("fileName");
                    File file = new File(filePath);

                    if (file.exists()) {
                        file.delete();
                    } else {
                        ccfLogger.logDebug(TAG, "Video file doesn't exist.");
                    }
                }

                if (aVideoTrimObject.has("thumbnailName") && aVideoTrimObject.has("thumbnailPath")) {
                    String filePath = aVideoTrimObject.getString("thumbnailPath") + aVideoTrimObject.getString("thumbnailName");
                    ccfLogger.logDebug(TAG, "Thumbnail file path : " + filePath);
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    } else {
                        ccfLogger.logDebug(TAG, "Thumbnail file doesn't exist.");
                    }
                }
            } catch (JSONException e) {
                ccfLogger.logDebug(TAG, "JSONException in delete video/thumbnail file : " + e.getMessage());
            } catch (Exception e) {
                ccfLogger.logDebug(TAG, "Exception in delete video/thumbnail file : " + e.getMessage());
            }
        }
    }

    public final void onBackKeyPressed() {
        ccfLogger.logDebug(TAG, "KEYCODE_BACK is pressed!!!");
        // Priority order: an open PTX screen is closed first, then the secondary web view's
        // preview, and only otherwise is the back key passed to the web page. The video view is
        // hidden separately, whichever branch ran.
        if (CCFPtxAccessor.getCurrentState() != CCFPtxAccessor.getStateUnknown() &&
                !CCFGlobalSettingsAPIDelegator.isPtxClosedOnActiveCall() && CCFMacroAccessor.isPtxScreenSupported()) {
            hideCompressionDialog();
            CCFPTXDelegator.getInstance().setCdeEnabled(true);
            CCFGlobalSettingsAPIDelegator.getInstance().setPtxScreenOpen(false);
        } else if (CCFMacroAccessor.isSecondaryWebViewSupported() && secondaryWebView != null) {
            closeImagePreview2();
        } else {
            JavascriptInterface.getInstance().runJavascript("javascript: PlatformSpec.backKeyPressed()");
        }
        if (CCFGlobalSettingsAPIDelegator.getInstance().isVideoViewShown()) {
            ((StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity()).hideVideoView(false);
        }

    }

    public final void showProminentDisclosureDialog() {
        ccfLogger.logDebug(TAG, "---showProminentDisclosureDialog()----");
        // requestFeature must run before any content is set on the window, so it only happens when
        // the dialog is first created. Later calls reuse the same dialog and just replace its
        // content.
        if (activeDialog == null) {
            activeDialog = new Dialog(this, R.style.ProminentDisclosureDialog);
            activeDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // A fresh layout is inflated on every call, so footerLayout and the click listeners always
        // belong to the newest content.
        View view = getLayoutInflater().inflate(R.layout.activity_permission_screen, null);
        activeDialog.setContentView(view);
        activeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Button btnSettings = (Button) view.findViewById(R.id.btn_proceed);
        TextView tvExit = (TextView) view.findViewById(R.id.tv_exit);
        tvExit.setAllCaps(true);

        footerLayout = (LinearLayout) view.findViewById(R.id.permissionLL);

        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
        // From API 35 the window can draw edge to edge. Fitting system windows here keeps the top
        // layout clear of the system bars.
        if (Build.VERSION.SDK_INT >= 35) {
            view.findViewById(R.id.prominence_top_payout).setFitsSystemWindows(true);
        }

        TextView tvFirstTitle = (TextView) view.findViewById(R.id.tv_first_title);
        TextView tvMandatoryPermission = (TextView) view.findViewById(R.id.mandatory_tv);

        mainLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.prominent_disclosure_bg_color));
        tvFirstTitle.setTextColor(ContextCompat.getColor(this,R.color.prominent_disclosure_text_color));
        tvMandatoryPermission.setTextColor(ContextCompat.getColor(this,R.color.prominent_disclosure_text_color));

        tvExit.setBackgroundColor(ContextCompat.getColor(this,R.color.prominent_disclosure_button_color));
        btnSettings.setBackgroundColor(ContextCompat.getColor(this,R.color.prominent_disclosure_button_color));
        tvExit.setTextColor(Color.parseColor(CCFConstantsAccessor.getWhiteColorHex()));
        btnSettings.setTextColor(Color.parseColor(CCFConstantsAccessor.getWhiteColorHex()));
        tvExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                resetRecordingUi(StartupActivity.this);
            }
        });

        btnSettings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finishRecording(StartupActivity.this);
            }
        });

        // The dialog is shown only when it is not already showing, so calling this again while it
        // is visible just swaps its content.
        if (null != activeDialog && !activeDialog.isShowing()) {
            activeDialog.show();
        }

        // From API 36 back handling is set through setDialogCancelListener. Older versions install
        // a key listener instead.
        if (Build.VERSION.SDK_INT >= 36) {
            setDialogCancelListener(0);
        } else {
            activeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    ccfLogger.logDebug(TAG, "---mProminentDisclosureDialog onKey----");
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        resetRecordingUi(StartupActivity.this);
                    }
                    // Returning true consumes every key while the dialog is up, not only back, so
                    // no key reaches the activity.
                    return true;
                }
            });
        }

    }


    @Override
    public void onSendButtonClicked(boolean isFromCamera, final JSONArray fileInfoArray) {
        try {
            ccfLogger.logDebug(TAG, "onSendButtonClicked isFromCamera : " + isFromCamera);

            // The file info is handed to the UI before the views are removed. If that call throws,
            // the views are left in place.
            ActivityObserver.getInstance().getPtxMediaPlugin().sendImageDataToUI(isFromCamera, fileInfoArray);
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getSideWebView(StartupActivity.this) != null
                            && getMenuLayout(StartupActivity.this) != null) {
                        getSideWebView(StartupActivity.this).removeView(getMenuLayout(StartupActivity.this));
                        setCameraFrame(StartupActivity.this, null);
                        setMenuLayout(StartupActivity.this, null);
                    }
                }
            });
        } catch (Exception e) {
            ccfLogger.logDebug(TAG, "onSendButtonClicked exception :" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void displayCompressionCompletedMessage() {
        ccfLogger.logDebug(TAG, "displayCompressionCompletedMessage()");
        // videoTrimmer must be non-null here, since this method does not check it.
        videoTrimmer.onCompressionCompleted2();
    }

    public final void openGalleryForMedia() {
        // The gallery type follows the current media type: images open the image gallery,
        // everything else opens the video gallery.
        if (CCFGlobalSettingsAPIDelegator.isImageMedia())
            ActivityObserver.getInstance().getPtxMediaPlugin().openGallery("openImageGallery", true);
        else
            ActivityObserver.getInstance().getPtxMediaPlugin().openGallery("openVideoGallery", true);
    }

}
