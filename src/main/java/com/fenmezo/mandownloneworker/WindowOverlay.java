/*
 * Places a small overlay window at the top-left of the screen. While overlay permission is
 * granted, the window resets the man-down no-motion counter whenever it receives a touch,
 * including touches outside it. drawOverlay builds the window manager and touch view through
 * initialize on first use, then adds the view; stopOverlay removes it if it is attached. The
 * window manager and view are kept on the object returned by getInstance, so both methods work on
 * the same view.
 */
package com.fenmezo.mandownloneworker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fenmezo.platform.APIAgent;
import com.fenmezo.ui.util.Logger;
import com.google.android.gms.base.R;

public class WindowOverlay {
    public static String TAG = "WindowOverlay";
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public static WindowOverlay instance = null;
    public LinearLayout touchLayout;


    public static String getTag() {
        return TAG;
    }


    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static WindowOverlay getInstance() {
        if (instance == null) {
            Logger.log(TAG, "creating new instance WindowOverlayAPI");
            instance = new WindowOverlay();
        }
        return instance;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initialize() {
        Logger.log(TAG, "initialize WindowManager");
        windowManager = (WindowManager) APIAgent.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);

        touchLayout = new LinearLayout(APIAgent.getInstance().getContext());


        touchLayout.setFocusable(false);
        touchLayout.setBackgroundColor(APIAgent.getInstance().getContext().getResources().getColor(R.color.common_google_signin_btn_text_dark, APIAgent.getInstance().getContext().getTheme()));

        // These 30-wide, full-height params are replaced by the 20 x 20 window params when
        // drawOverlay adds the view.
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(30, LinearLayout.LayoutParams.MATCH_PARENT);
        touchLayout.setLayoutParams(buttonLayoutParams);


        // Any touch counts as movement and resets the no-motion count, including the outside-touch
        // events that FLAG_WATCH_OUTSIDE_TOUCH delivers for taps elsewhere. Returning false leaves
        // the event unconsumed.
        touchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.log(getTag(), "user clicked on outside window");
                ManDownDetectionService.InstanceHolder.getInstance().resetNoMotionCount();
                return false;
            }
        });


    }

    /**
     * This function draws a overlay window by creating a layout & adds it to window manager.
     */
    public void drawOverlay() {
        try {
            // Without overlay permission, nothing is drawn and only a log line is written.
            if (!Settings.canDrawOverlays(APIAgent.getInstance().getContext())) {
                Logger.log(TAG, "OVERLAY_PERMISSION not given");
            } else {
                if (windowManager == null) {
                    initialize();
                } else {
                    Logger.log(TAG, "mWindowManager already initialized");
                }
                Logger.log(TAG, "OVERLAY_PERMISSION given");

                // FLAG_NOT_FOCUSABLE keeps key input with other windows, and
                // FLAG_WATCH_OUTSIDE_TOUCH reports touches beyond the 20 x 20 pixel area to the
                // view.
                layoutParams = new WindowManager.LayoutParams(20, 20, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;


                // Calling drawOverlay again while the view is still attached makes addView throw,
                // and the catch below logs that.
                windowManager.addView(touchLayout, layoutParams);


                Logger.log(TAG, "Draw overlay end. mWindowManager " + windowManager + ", touchLayout :" + touchLayout);
            }

        } catch (Exception e) {
            Logger.log(TAG, "drawOverlay exception : " + e.getMessage());
            e.printStackTrace();
        }

    }

    public void stopOverlay() {

        try {
            // A null window token means the view is not attached, so removal is skipped;
            // stopOverlay can therefore run before drawOverlay or twice in a row.
            if ((touchLayout != null) && (touchLayout.getWindowToken() != null)) {
                Logger.log(TAG, "stopWindowOverlay remove view mWindowManager " + windowManager + ", touchLayout :" + touchLayout);
                windowManager.removeView(touchLayout);
            } else {
                Logger.log(TAG, "stopWindowOverlay nothing to remove");
            }

        } catch (IllegalArgumentException e) {
            Logger.log(TAG, "removeOverlay exception :" + e.getMessage());
            e.printStackTrace();
        }
    }

}
