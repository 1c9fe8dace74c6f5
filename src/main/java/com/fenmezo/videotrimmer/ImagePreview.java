/*
 * Shows a captured or chosen image full screen with cancel and send buttons, an optional call
 * widget and the receiver's name, and reports the user's choice to an ImagePreviewListener.
 * initView runs from the constructor: it inflates the layout, binds every view field, sets the
 * call widget's visibility and the receiver name, and wires the click handlers. Callers then
 * supply the listener, the camera flag, the image data array and the image path through the
 * setters, since each tap hands the current values of these fields to the listener.
 * setHighlightPosition marks which button is selected when moving between them with keys rather
 * than touch.
 */
package com.fenmezo.videotrimmer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFPTXDelegator;
import com.sylenor.apis.CCFPtxAccessor;
import com.sylenor.apis.CCFSettingsDerivedAPIDelegator;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.jscallbacks.CallDetailsCB;
import com.fenmezo.videotrimmer.interfaces.ImagePreviewListener;
import com.zalvidor.waveoncloudMexico.PocApplication;
import com.zalvidor.waveoncloudMexico.R;
import com.zalvidor.waveoncloudMexico.observers.ActivityObserver;

import org.json.JSONArray;
import org.json.JSONException;

public class ImagePreview extends FrameLayout {

    public ImageView previewImageView;

    public Button cancelButton;

    public Button sendButton;

    public RelativeLayout cancelLayout;

    public RelativeLayout sendLayout;

    public RelativeLayout parentLayout;

    public ImageView callWidget;

    public TextView receiverNameView;

    /**
     * May be null; both click handlers check it, so a tap before setImagePreviewListener still
     * resets the shared state but reports nothing.
     */
    public ImagePreviewListener imagePreviewListener;

    /**
     * Passed to the listener only on send; cancel does not report it.
     */
    public boolean isFromCamera;

    /**
     * Handed unchanged to the listener on both cancel and send, so the listener receives null if
     * setImageDataJsonArray was never called.
     */
    public JSONArray imageDataJsonArray = null;

    /**
     * Default constructor
     * @param context context
     * @param attrs attribute set
     */
    public ImagePreview(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Overloaded Constructor
     * @param context context
     * @param attrs attribute set
     * @param defStyleAttr default Style
     */
    public ImagePreview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Binding happens during construction, so the view fields are set before any setter or
        // highlight method can run.
        initView(context);
    }

    /**
     * Initialize the views
     * @param context context
     */
    public final void initView(Context context) {
        // Attaching to this FrameLayout puts the inflated children under it, which is why the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_image_preview, this, true);
        previewImageView = findViewById(R.id.iv_image_preview);
        cancelButton = findViewById(R.id.btn_cancel_img_preview);
        sendButton = findViewById(R.id.btn_send_img);
        cancelLayout = findViewById(R.id.btn_img_cancel_layout);
        sendLayout = findViewById(R.id.btn_img_send_layout);
        parentLayout = findViewById(R.id.rl_image_preview_parent_layout);
        callWidget = findViewById(R.id.image_preview_call_widget);
        receiverNameView = findViewById(R.id.image_preview_receiver_name);
        // The widget needs both shouldShowCallWidget and the derived-settings flag; INVISIBLE
        // rather than GONE keeps its space, so the header does not shift when updateCallWidgetIcon
        // toggles it later.
        if(shouldShowCallWidget() && CCFSettingsDerivedAPIDelegator.getInstance().getCallWidget()) {
            callWidget.setVisibility(VISIBLE);
        } else {
            callWidget.setVisibility(INVISIBLE);
        }
        callWidget.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap sets the PTX delegator's Cde flag and then notifies CallDetailsCB; nothing
                // on this view changes.
                CCFPTXDelegator.getInstance().setCdeEnabled(true);
                CallDetailsCB.getInstance().notifyWidgetClicked();
            }
        });
        try {
            // The name is read once, at construction, so a later replacement of currentUserInfo
            // (as onCancelClick can do) does not update this label; a JSON error becomes unchecked
            // and makes construction fail.
            if(ActivityObserver.getInstance().getPtxMediaPlugin().currentUserInfo.has("name")) {
                receiverNameView.setText(ActivityObserver.getInstance().getPtxMediaPlugin().currentUserInfo.getString("name"));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        //This dummy click listener is attached to avoid click to propagate behind image preview
        parentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        setClickListeners();
    }

    /**
     * True when K2 is set and M0 is not, or whenever D0 is active; for example K2 and M0 both set
     * with D0 off gives false.
     */
    public final boolean shouldShowCallWidget() {
        return (CCFGlobalSettingsAPIDelegator.isFlagK2() &&
                !CCFGlobalSettingsAPIDelegator.isPocFlagM0()) || CCFGlobalSettingsAPIDelegator.isD0Active();
    }

    /**
     * Cancels by resetting the shared PTX state to unknown, clearing the E5 flag, releasing the
     * recording and clearing the pending user-info flag, and then hands the image data back to the
     * listener as pending.
     */
    public void onCancelClick() {
        CCFPtxAccessor.setCurrentState(CCFPtxAccessor.getStateUnknown());
        CCFGlobalSettingsAPIDelegator.getInstance().setFlagE5(false);
        CCFPTXDelegator.getInstance().releaseRecording();
        CCFGlobalSettingsAPIDelegator.getInstance().setUserInfoUpdatePending(false);
        ccfLogger.logDebug(ImagePreview.class.getSimpleName(), "Cancel Button OnClick()");
        // The pending flag was just cleared, so a waiting newUserInfo is applied here instead; an
        // empty one leaves currentUserInfo as it was.
        if (ActivityObserver.getInstance().ptxMediaPlugin.newUserInfo.length() > 0) {
            ActivityObserver.getInstance().ptxMediaPlugin.currentUserInfo = ActivityObserver.getInstance().ptxMediaPlugin.newUserInfo;
        }
        if (imagePreviewListener != null) {
            imagePreviewListener.onPendingData(imageDataJsonArray);
        }
    }

    public void onSendClick() {
        CCFPtxAccessor.setCurrentState(CCFPtxAccessor.getStateUnknown());
        // Send only resets the PTX state; unlike cancel it leaves the recording, flags and user
        // info untouched for the listener to use.
        if (imagePreviewListener != null) {
            imagePreviewListener.onSendButtonClicked(isFromCamera, imageDataJsonArray);
        }
    }

    public final void setClickListeners() {
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stops taking clicks before the handler runs, so a quick second tap
                // cannot report the choice twice; this class does not make it clickable again.
                ImagePreview.getCancelButton(ImagePreview.this).setClickable(false);
                onCancelClick();          //Method to handle cancel button click
            }
        });

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ImagePreview.getSendButton(ImagePreview.this).setClickable(false);
                onSendClick();        //method to handle send
            }
        });
    }

    public static Button getCancelButton(ImagePreview preview) {
        return preview.cancelButton;
    }

    public static Button getSendButton(ImagePreview preview) {
        return preview.sendButton;
    }

    public void setIsFromCamera(boolean isFromCamera) {
        this.isFromCamera = isFromCamera;
    }

    /**
     * Sets visibility directly from the argument and skips the settings checks made in initView.
     */
    public void updateCallWidgetIcon(boolean visible) {
        if(visible)
            callWidget.setVisibility(VISIBLE);
        else
            callWidget.setVisibility(INVISIBLE);
    }

    public void setImageDataJsonArray(JSONArray imageDataJsonArray) {
        this.imageDataJsonArray = imageDataJsonArray;
    }

    /**
     * Both layouts are cleared first so at most one is outlined: 1 outlines cancel, 2 outlines
     * send, and any other id leaves neither highlighted.
     */
    public void setHighlightPosition(int buttonId) {
        try {
            cancelLayout.setBackground(ContextCompat.getDrawable(PocApplication.appContext, android.R.color.transparent));
            sendLayout.setBackground(ContextCompat.getDrawable(PocApplication.appContext, android.R.color.transparent));
            switch (buttonId) {
                case 1:
                    cancelLayout.setBackground(ContextCompat.getDrawable(PocApplication.appContext, R.drawable.white_square));
                    break;
                case 2:
                    sendLayout.setBackground(ContextCompat.getDrawable(PocApplication.appContext, R.drawable.white_square));
                    break;
                default:
                    break;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set the image path of the preview image
     * @param imagePath path of the image
     */
    public void setImagePath(String imagePath) {

        ccfLogger.logDebug(ImagePreview.class.getSimpleName(), "Image Path for setting image : " + imagePath);
        // decodeFile returns null when the path cannot be decoded, and setting a null bitmap
        // leaves the preview empty rather than throwing.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, new BitmapFactory.Options());
        previewImageView.setImageBitmap(bitmap);

    }

    /**
     * Set the ImagePreviewListener
     * @param imagePreviewListener instance of the ImagePreviewListener
     */
    public void setImagePreviewListener(ImagePreviewListener imagePreviewListener) {
        this.imagePreviewListener = imagePreviewListener;
    }

}
