/*
 * Draws the trim range and playback position as two filled rectangles from three stored
 * percentages. The thumb callbacks move the range edges, onProgressUpdate moves the played edge,
 * and each change calls invalidate so onDraw repaints.
 */
package com.fenmezo.videotrimmer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenmezo.videotrimmer.interfaces.RangeSeekBarListener;
import com.fenmezo.videotrimmer.interfaces.VideoProgressListener;

/**
 * Thin bar under the timeline: the selected range (between the two thumbs) in grey and the part
 * already played in it in colour. Values are percentages of the video.
 */
public class CustomProgressBar extends View implements RangeSeekBarListener, VideoProgressListener {

    public double rangeStart = 0;
    public double rangeEnd = 100;
    public double progress = 0;
    public final Paint rangePaint = new Paint();
    public final Paint progressPaint = new Paint();

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rangePaint.setColor(Color.GRAY);
        progressPaint.setColor(Color.rgb(0x33, 0xb5, 0xe5));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        // Percent to pixels: with width 400, rangeStart 25 gives left 100 and rangeEnd 75 gives
        // right 300.
        float left = (float) (rangeStart * width / 100);
        float right = (float) (rangeEnd * width / 100);
        canvas.drawRect(left, 0, right, getHeight(), rangePaint);
        // Nothing is coloured until playback passes the range start, and the played edge is held
        // at rangeEnd: with range 25 to 75 and progress 90 the colour stops at 75.
        if (progress > rangeStart) {
            float played = (float) (Math.min(progress, rangeEnd) * width / 100);
            canvas.drawRect(left, 0, played, getHeight(), progressPaint);
        }
    }

    /**
     * Index 0 moves the start and any other index moves the end; the value is stored as given.
     */
    public void setRange(int index, double value) {
        if (index == 0) {
            rangeStart = value;
        } else {
            rangeEnd = value;
        }
        invalidate();
    }

    @Override
    public void onInit(int index, double value) {
        setRange(index, value);
    }

    @Override
    public void onSeekStart(int index, double value) {
        setRange(index, value);
    }

    @Override
    public void onSeekStop(int index, double value, boolean fromSeek) {
        setRange(index, value);
    }

    @Override
    public void onSeek(int index, double value) {
        setRange(index, value);
    }

    /**
     * Only progress is kept, taken as a percentage like the range values.
     */
    @Override
    public void onProgressUpdate(double currentTime, int duration, float progress) {
        this.progress = progress;
        invalidate();
    }
}
