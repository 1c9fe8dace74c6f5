/*
 * A TextureView that, while the app is visible, keeps its full measured width and derives its
 * height from a stored aspect ratio, flipping the ratio in portrait. setAspectRatio stores the
 * ratio and asks for a new layout, which makes onMeasure run again. onMeasure then passes the
 * chosen height to the current StartupActivity so it can resize its bottom layout.
 */
package com.fenmezo.videotrimmer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.ccfLogger;
import com.zalvidor.waveoncloudMexico.StartupActivity;

/**
 * Texture View aspect ratio helper.
 */

public class VideoRecordingTextureView extends TextureView {

    public final String logTag = "VideoRecordingTextureView";

    /**
     * Filled instead of aspectRatio when setAspectRatio is called while the app is not visible;
     * onMeasure does not read them.
     */
    public int desiredWidth = 0;

    public int desiredHeight = 0;

    /**
     * 0 means no ratio set, in which case onMeasure uses the size it was offered.
     */
    public float aspectRatio = 0f;

    public VideoRecordingTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRecordingTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAspectRatio(int width, int height) {
        // Negative sizes are rejected; zero values are accepted.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        if(CCFActivityLifeCycleAPIDelegator.getInstance().isAppVisible()) {
            ccfLogger.logDebug(logTag, "setAspectRatio " + " received: w " + width + ", h" + height);
            aspectRatio = (float) width / (float) height;
        } else {
            desiredWidth = width;
            desiredHeight = height;
        }
        // Called in both branches, so a layout pass follows even when only the desired size was
        // stored.
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass sets a measured size first; when the app is not visible nothing below
        // replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int newHeight = 0;

        if(CCFActivityLifeCycleAPIDelegator.getInstance().isAppVisible()) {
            ccfLogger.logDebug(logTag, "onMeasure" + " received : w " + width + ", h" + height);

            if (aspectRatio == 0) {
                setMeasuredDimension(width, height);
            } else {
                // In portrait the ratio is inverted; the height is derived from the full width.
                float actualRatio = aspectRatio;
                if (width <= height) {
                    actualRatio = 1.0f / actualRatio;
                }
                ccfLogger.logDebug(logTag, "onMeasure dimensions set" + "1 actualRatio" + actualRatio + " and aspectRatio" + aspectRatio + "width" + width +  "and height"+ height);
                // With a 2.0 ratio, landscape 1000x600 gives a height of 1000 / 2.0 = 500, and
                // portrait 600x1000 flips the ratio to 0.5, giving 600 / 0.5 = 1200.
                newHeight = (int) (width / actualRatio);

                ccfLogger.logDebug(logTag, "Measured dimensions set: w " + width + ", h" + newHeight);

                setMeasuredDimension(width, newHeight);

            }

        }

        // newHeight is still 0 here when the app is not visible or no ratio is set, and that 0 is
        // what the activity receives.
        StartupActivity activity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();

        if (activity != null) {
            activity.updateBottomLayoutSize(newHeight);
        }

    }

}
