/*
 * Draws a row of white dots with one of them enlarged, and moves the enlarged dot one step to the
 * right each time a looping 400 ms animation repeats. The animation starts when the view is
 * attached to a window, redraws the view on every frame, and changes only the shared currentDot
 * index that drawDots reads.
 */
package com.fenmezo.videotrimmer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class HorizontalDottedProgress extends View {
    /**
     * Index of the enlarged dot; onAnimationRepeat keeps it in 0..dotCount-1.
     */
    public int currentDot;
    public int inactiveDotRadius = 6;
    public int activeDotRadius = 9;
    public int dotCount = 3;

    public HorizontalDottedProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalDottedProgress(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        drawDots(canvas, paint);
    }

    public final void drawDots(Canvas canvas, Paint paint) {
        int distance = 20;
        for (int i = 0; i < dotCount; i++) {
            if ((i) == currentDot) {
                // Centers are 20 px apart from x = 10, so three dots sit at 10, 30 and 50; y =
                // activeDotRadius centers every dot in the 18 px tall view.
                canvas.drawCircle(10 + (i * distance), activeDotRadius, activeDotRadius, paint);
            } else {
                canvas.drawCircle(10 + (i * distance), activeDotRadius, inactiveDotRadius, paint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The incoming measure specs are ignored, so the size is always 180 by twice
        // activeDotRadius (18 with the default radius).
        setMeasuredDimension(180, activeDotRadius * 2);
    }

    public class ProgressAnimation extends Animation {

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // The transformation is left unchanged; this only forces onDraw on each animation
            // frame.
            invalidate();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoopAnimation();
    }

    public final void startLoopAnimation() {
        ProgressAnimation animation = new ProgressAnimation();
        animation.setDuration(400);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                currentDot++;
                // Wraps the index, so with three dots it cycles 0, 1, 2, 0.
                if (currentDot == dotCount) {
                    currentDot = 0;
                }

            }
        });

        this.startAnimation(animation);
    }

}
