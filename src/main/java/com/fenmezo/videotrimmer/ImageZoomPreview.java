/*
 * Shows an image in a zoomable view, with a choose-file button and zoom-in and zoom-out buttons
 * whose layouts can be outlined for key-based movement. initView, run from the constructor,
 * inflates the layout, binds the fields, hides the zoom controls on some devices and wires the
 * buttons. Zooming works by changing the view's own X and Y scale in steps of 0.5, with 1.0 as the
 * lower stop. setDisplayMode decides whether the choose-file button is shown, and setImagePath
 * loads the bitmap to display.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.videotrimmer.util.CustomImageZoomView;
import com.zalvidor.waveoncloudMexico.PocApplication;
import com.zalvidor.waveoncloudMexico.R;

public class ImageZoomPreview extends FrameLayout {

    public CustomImageZoomView zoomImageView;

    public Button filePickerButton;

    public RelativeLayout selectLayout;

    public ImageView zoomInButton;

    public ImageView zoomOutButton;

    public RelativeLayout zoomInLayout;

    public RelativeLayout zoomOutLayout;

    /**
     * The ids taken by setHighlightPosition; because they are final ints with constant values they
     * can serve as switch case labels.
     */
    public final int zoomInState = 1;

    public final int zoomOutState = 2;

    /**
     * Holds the last mode passed to setDisplayMode; 0 until that is called.
     */
    public int displayMode = 0;

    /**
     * Default constructor
     * @param context context
     * @param attrs attribute set
     */
    public ImageZoomPreview(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Overloaded Constructor
     * @param context context
     * @param attrs attribute set
     * @param defStyleAttr default Style
     */
    public ImageZoomPreview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Initialize the views
     * @param context context
     */
    public final void initView(Context context) {
        // Attaching to this FrameLayout lets the findViewById calls below find the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_file_preview, this, true);
        zoomImageView = findViewById(R.id.iv_image_preview);
        filePickerButton = findViewById(R.id.btn_file_picker);
        selectLayout = findViewById(R.id.btn_img_select_layout);
        zoomOutLayout = findViewById(R.id.btn_zoom_out_select_layout);
        zoomInLayout = findViewById(R.id.btn_zoom_in_select_layout);
        zoomInButton = findViewById(R.id.btn_zoom_in);
        zoomOutButton = findViewById(R.id.btn_zoom_out);

        // On devices where isT21gDevice is true, GONE removes both zoom layouts so they take no
        // space; elsewhere they are shown.
        if(CCFGeneralUtilAccessor.isT21gDevice()) {
            zoomOutLayout.setVisibility(View.GONE);
            zoomInLayout.setVisibility(View.GONE);
        } else {
            zoomOutLayout.setVisibility(View.VISIBLE);
            zoomInLayout.setVisibility(View.VISIBLE);
        }
        setClickListeners();
    }

    private void setClickListeners() {
        filePickerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Taps on the zoom buttons go to the same methods that callers can invoke directly for key
        // presses.
        zoomInButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                zoomIn();
            }
        });
        zoomOutButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                zoomOut();
            }
        });
    }

    /**
     * All three layouts are cleared first so at most one is outlined; zoomInState (1) outlines
     * zoom in and zoomOutState (2) outlines zoom out, while the choose-file layout is only ever
     * cleared here and any other id leaves nothing outlined.
     */
    public void setHighlightPosition(int buttonId) {
        selectLayout.setBackground(ContextCompat.getDrawable(PocApplication.appContext, android.R.color.transparent));
        zoomOutLayout.setBackground(ContextCompat.getDrawable(PocApplication.appContext, android.R.color.transparent));
        zoomInLayout.setBackground(ContextCompat.getDrawable(PocApplication.appContext, android.R.color.transparent));
        switch (buttonId) {
            case zoomInState:
                zoomInLayout.setBackground(ContextCompat.getDrawable(PocApplication.appContext, R.drawable.white_square));
                break;
            case zoomOutState:
                zoomOutLayout.setBackground(ContextCompat.getDrawable(PocApplication.appContext, R.drawable.white_square));
                break;
            default:
                break;
        }
    }

    /**
     * Enlarges the preview image by one scale step.
     */
    public void zoomIn() {
        ccfLogger.logDebug("FilePreview", "zoomIn()");
        // Scale is read from the view itself, so repeated calls build on each other and no zoom
        // level is stored in this class.
        float currentScaleX = zoomImageView.getScaleX();
        float currentScaleY = zoomImageView.getScaleY();
        ccfLogger.logDebug("FilePreview", "zoomIn scaleX : " + currentScaleX);
        ccfLogger.logDebug("FilePreview", "zoomIn scaleY : " + currentScaleY);
        // No upper limit: from 1.0, three calls give 1.5, 2.0 and 2.5.
        currentScaleX = currentScaleX + 0.5f;
        currentScaleY = currentScaleY + 0.5f;
        zoomImageView.setScaleX(currentScaleX);
        zoomImageView.setScaleY(currentScaleY);
    }

    /**
     * Shrinks the preview image by one scale step, unless it is at its original scale.
     */
    public void zoomOut() {
        ccfLogger.logDebug("FilePreview", "zoomOut()");

        float currentScaleX = zoomImageView.getScaleX();
        float currentScaleY = zoomImageView.getScaleY();
        ccfLogger.logDebug("FilePreview", "zoomOut scaleX : " + currentScaleX);
        ccfLogger.logDebug("FilePreview", "zoomOut scaleY : " + currentScaleY);
        // Exact float comparison works for scales reached by 0.5 steps from 1.0, since all such
        // values are exact in binary; from 2.0, zoomOut gives 1.5, then 1.0, then stays at 1.0.
        if(currentScaleX == 1f  && currentScaleY == 1f) {
            // At 1.0 the same scale is written back, so the image never shrinks below its original
            // size by this path.
            zoomImageView.setScaleX(currentScaleX);
            zoomImageView.setScaleY(currentScaleY);
        } else {
            currentScaleX = currentScaleX - 0.5f;
            currentScaleY = currentScaleY - 0.5f;
            zoomImageView.setScaleX(currentScaleX);
            zoomImageView.setScaleY(currentScaleY);
        }
    }

    /**
     * Display mode 1 is attachment viewing with the zoom controls: the choose-file button is
     * hidden, leaving zoom in, zoom out and the image as the three items to move between. Any
     * other mode shows it.
     */
    public void setDisplayMode(int mode) {
        displayMode = mode;
        // Mode 1 removes the choose-file layout with GONE so it takes no space; any other value
        // shows it again.
        selectLayout.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Set the image path of the preview image
     * @param imagePath path of the image
     */
    public void setImagePath(String imagePath) {

        ccfLogger.logDebug("FilePreview", "Image Path for setting image : " + imagePath);
        // A path that cannot be decoded yields a null bitmap, which leaves the zoom view empty.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, new BitmapFactory.Options());
        zoomImageView.setImageBitmap(bitmap);
    }

}
