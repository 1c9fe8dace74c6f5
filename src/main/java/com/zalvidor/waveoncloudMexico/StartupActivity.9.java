package com.zalvidor.waveoncloudMexico;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPTXDelegator;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.api.EnumVideoWindowType;
import com.fenmezo.mcvideo.AutoFitTextureView;
import com.fenmezo.videotrimmer.ImageZoomPreview;
import com.fenmezo.videotrimmer.VideoRecordingTextureView;
import com.fenmezo.videotrimmer.interfaces.ImagePreviewListener;
import com.fenmezo.videotrimmer.interfaces.VideoListener;
import com.fenmezo.videotrimmer.interfaces.VideoTrimListener;
import org.apache.cordova.CordovaActivity;
import org.json.JSONArray;

@SuppressLint("NewApi")
public class StartupActivity extends CordovaActivity implements ComponentCallbacks, View.OnTouchListener,VideoTrimListener, VideoListener, ImagePreviewListener {

    public TextView captionLeft;
    public TextView captionRight;
    public WebView secondaryWebView;
    public WebView sideWebView;
    public Rect cropRegion;
    public TextView filePreview;
    public View decorView;
    public FrameLayout containerLayout;
    public FrameLayout localVideoFrame;
    public JavascriptInterface jsInterface;
    public ImageView recordButton;
    public ImageView cameraButton;
    public ImageView flashButton;
    public FrameLayout cameraFrame;
    public AlertDialog alertDialog2;
    public ConstraintLayout recordControlsLayout;
    public Context context = null;
    public boolean isThisActivityVisible = true;
    public final int minSize;
    public final int baseHeight;
    public int previewMode;
    public int captureMode;
    public int lastOrientationAngle;
    public int displayState;
    public RelativeLayout menuLayout;
    public SurfaceView previewSurface;
    public AutoFitTextureView textureView;
    public VideoRecordingTextureView videoRecordingView;
    public AlertDialog mErrorDialog;
    public boolean mIsCameraReady;
    public ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    public WebView webView2;
    public TextureView.SurfaceTextureListener surfaceTextureListener;

    /**
     * Shows a blocking dialog that explains the phone-state permission, with the privacy policy
     * linked when a URL is configured, and offers either continue or exit.
     */
    public void showReadPhoneStateInfoDialog() {
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "showReadPhoneStateInfoDialog entry...");
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog);
        final Dialog myDialog = new Dialog(contextThemeWrapper);
        myDialog.setContentView(R.layout.phone_perm_dialogue);
        myDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back and outside taps are ignored, so the user has to pick either continue or exit.
        myDialog.setCancelable(false);
        // From Android 15 apps are drawn edge to edge, so the top view is told to fit system
        // windows to keep the dialog content clear of the system bars.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            View v = myDialog.findViewById(R.id.phone_perm_top);
            v.setFitsSystemWindows(true);
        }

        TextView myText = (TextView) myDialog.findViewById(R.id.phone_msg_Text);
        myDialog.setTitle(R.string.str_information);
        Resources resources = getResources();
        String url = resources.getString(R.string.str_privacy_policy_url);
        String text = resources.getString(R.string.str_privacy_policy);
        // The string "(unused)" marks that no privacy-policy URL is configured; in that case the
        // policy text is inserted as plain text and no link is built.
        if(!url.equals("(unused)")) {
            String htmlText = "<a href=\"" + url + "\">" + text + "</a>";
            String message = resources.getString(R.string.str_read_phone_state_permission_info);
            // Html.fromHtml treats newlines as whitespace, so the blank-line paragraph break is
            // turned into br tags before rendering, or the paragraphs would run together.
            message = message.replace("\n \n", "<br/> <br/>");
            myText.setText(Html.fromHtml((String.format(message, htmlText)),Html.FROM_HTML_MODE_LEGACY));
        } else {
            String message = resources.getString(R.string.str_read_phone_state_permission_info);
            myText.setText(String.format(message, text));
        }
        // Without this movement method the anchor in the HTML branch would render but not respond
        // to taps.
        myText.setMovementMethod(LinkMovementMethod.getInstance());
        Button myButton = (Button) myDialog.findViewById(R.id.phone_ok_button);
        myButton.setTextColor(Color.parseColor("#088B7D"));
        myButton.setText(R.string.str_ok_read_phone_state);
        myButton.setFocusable(true);
        myButton.setFocusableInTouchMode(true);
        myButton.requestFocus();
        StartupActivity _this = this;
        // The flag is set before the permission check runs again, so that check sees it.
        myButton.setOnClickListener(v -> {
            myDialog.dismiss();
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Read Phone state dialog onClick...");
            CCFGlobalSettingsAPIDelegator.getInstance().setPocQ(true);
            _this.checkPermissionGranted2();
        });
        Button resetButton = (Button) myDialog.findViewById(R.id.phone_cancel_button);
        resetButton.setText(R.string.str_exit_app);
        resetButton.setTextColor(Color.parseColor("#088B7D"));
        resetButton.setOnClickListener(v -> {
            myDialog.dismiss();
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Read Phone state exit app dialog onClick...");
            // Killing our own process ends the app at once, so no activity lifecycle callbacks run
            // after this.
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
        });
        myDialog.show();
    }

    @Override
    public void onPendingData(JSONArray pendingData) {
        final JSONArray data = pendingData;
        StartupActivity parentActivity = this;
        // All view changes below run on the UI thread, whichever thread delivered the data.
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The menu is removed only when both it and the side web view exist; the recording
                // view is recreated in either case.
                if(getSideWebView(parentActivity) != null && getMenuLayout(parentActivity)!=null)
                {
                    getSideWebView(parentActivity).removeView(getMenuLayout(parentActivity));
                    // Clearing these references lets later code rebuild the camera frame and menu.
                    setCameraFrame(parentActivity,null);
                    setMenuLayout(parentActivity,null);
                }
                processPendingData(parentActivity,data);
                parentActivity.createVideoRecordView2(true);
            }
        });
    }

    public void showFilePreview(final String filePath) {
        CCFGlobalSettingsAPIDelegator.getInstance().setFlagN(true);
        // Only the first call builds the overlay; while secondaryWebView stays set, later calls
        // only set flag N and show nothing new.
        if(secondaryWebView == null) {
            // Assigned here, before the UI work is posted, so a second call arriving before the
            // runnable runs does not post a second overlay.
            secondaryWebView = getWebView();
            StartupActivity activity = this;
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "-------Entering createFilePreview()------");
                    View view = null;
                    setBottomBar(activity,new RelativeLayout(PocApplication.appContext));
                    FrameLayout overlay = new FrameLayout(activity);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    overlay.setLayoutParams(params);
                    overlay.setBackgroundColor(Color.BLACK);
                    LayoutInflater inflater = getLayoutInflater();
                    // The overlay is passed only so its layout params apply; the view is added
                    // explicitly on the next line.
                    view = inflater.inflate(R.layout.activity_file_preview, overlay, false);

                    ImageZoomPreview imagePreview = ((ImageZoomPreview) view.findViewById(R.id.layout_file_preview));
                    setImageZoom(activity,imagePreview);
                    overlay.addView(view);
                    getBottomBar(activity).addView(overlay);
                    getSecondaryWebView(activity).addView(getBottomBar(activity));
                    // The image path is set only if the layout provided the zoom view.
                    if (getImageZoom(activity) != null) {
                        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "pickFile() mFilePreviewClass is not null");
                        getImageZoom(activity).setImagePath(filePath);
                    } else
                        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "pickFile() mFilePreviewClass is null");
                    setItemCount(activity,3);
                    setMaxItems(activity,1);
                    // Display mode 1 is used only on non-T2 devices with macro V0 and flag E1Ext
                    // both on.
                    if(!CCFGeneralUtilAccessor.isDeviceT2() && (CCFMacroAccessor.isMacroV0() && CCFGlobalSettingsAPIDelegator.getInstance().isFlagE1Ext()))
                    {
                        if(getImageZoom(activity)!=null)
                            getImageZoom(activity).setDisplayMode(1);
                    }
                }
            });
        }
    }

    /**
     * Switches the capture UI to photo mode by setting the capture-image flag, highlighting the
     * right caption and keeping the preview size in step with the recording view.
     */
    public final void updatePhotoTextState() {
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "photo text clicked");
        // Changing states
        CCFGlobalSettingsAPIDelegator.setCaptureImageFlag(true);
        captionLeft.setBackgroundResource(R.drawable.rectangular_shape_overlay_background);
        captionRight.setBackgroundResource(R.drawable.rectangular_shape_purple_background);
        CCFPTXDelegator.getInstance().setAudioEnabled(true);
        // If the texture already exists, its size goes straight to the preview; otherwise the
        // listener receives it once the surface becomes available.
        if(videoRecordingView.isAvailable()) {
            CCFPTXDelegator.getInstance().setPreviewSize(videoRecordingView.getWidth(), videoRecordingView.getHeight());
        } else{
            videoRecordingView.setSurfaceTextureListener(surfaceTextureListener);
        }
        // The record button is shown enabled in white only when flag M is off and the device is
        // supported; otherwise it is grayed.
        if (!(CCFGlobalSettingsAPIDelegator.getInstance().isPocFlagM()) && CCFGeneralUtilAccessor.isSupportedOnDevice(CCFPlatformApiDelegator.getDroidContext())) {
            recordButton.setColorFilter(Color.WHITE);
        } else {
            recordButton.setColorFilter(Color.GRAY);
        }
    }

    // Shows the video surface for the given window type unless the UI asked to hide it
    public void showVideoView(final EnumVideoWindowType type) {
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "showVideoView. Show surfaceview on TX/RX start");
        if(CCFGlobalSettingsAPIDelegator.getInstance().isPocK2()){
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "showVideoView. UI has requested to hide the surfaceview. So not showing");
            return;
        }

        final FrameLayout layout;
        final View videoParentView;
        // Preview windows use the texture view in the local frame; every other window type uses
        // the surface view in the container.
        if (type == EnumVideoWindowType.ENUM_VIDEO_WINDOW_PREVIEW) {
            videoParentView = textureView;
            layout = localVideoFrame;
        } else {
            videoParentView = previewSurface;
            layout = containerLayout;
        }

        // Settings are stored in fields as well, so the current orientation and modes stay
        // available after this call.
        lastOrientationAngle = CCFGlobalSettingsAPIDelegator.getInstance().getPocH();
        displayState = CCFGlobalSettingsAPIDelegator.getInstance().getPocK();
        previewMode =  CCFGlobalSettingsAPIDelegator.getInstance().getPocE();
        captureMode = CCFGlobalSettingsAPIDelegator.getInstance().getPocB();

        showSurfaceView(lastOrientationAngle, displayState, 0, 0, 1 , previewMode, captureMode, layout);
        resizeVideoView(videoParentView, previewMode, captureMode);

        if (type == EnumVideoWindowType.ENUM_VIDEO_WINDOW_PREVIEW) {
             // Any earlier touch listener is removed before setupFloatingPreview sets up the
             // preview.
             textureView.setOnTouchListener(null);
             setupFloatingPreview(textureView);
        }
    }
}
