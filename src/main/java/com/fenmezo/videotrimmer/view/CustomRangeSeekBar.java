/*
 * Keeps each thumb's percentage value and its pixel position in step: setThumbValue clamps the
 * value and recomputes pos, onSizeChanged recomputes every pos once the width is known, and touch
 * handling maps finger x back to a percentage. A drag picks a thumb on ACTION_DOWN, moves it
 * through moveThumb on each ACTION_MOVE and lets go on ACTION_UP or ACTION_CANCEL. currentThumb
 * holds the dragged index between these events, -1 when none.
 */
package com.fenmezo.videotrimmer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenmezo.videotrimmer.interfaces.RangeSeekBarListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The trim range over the timeline: a start thumb (index 0) and an end thumb (index 1), each
 * valued as a percentage of the video. Dragging a thumb reports onSeekStart, onSeek and
 * onSeekStop to the listeners. A non-zero video threshold is the widest range allowed, in percent.
 */
public class CustomRangeSeekBar extends View {

    /**
     * Scale used only by percentToProgress: 50 percent maps to 500.
     */
    public float maxProgress = 1000f;
    public final List<Thumb> thumbs = new ArrayList<>();
    public final List<RangeSeekBarListener> listeners = new ArrayList<>();
    public double videoThreshold = 0;
    /**
     * Set on any drag move and cleared only through its setter.
     */
    public boolean seekBarChanged = false;
    public int currentThumb = -1;
    /**
     * Pixels a thumb's left edge can travel: view width minus one thumb width, so value 100 puts
     * the end thumb flush with the right edge. Zero until the first onSizeChanged.
     */
    public float pixelRangeMax = 0;
    public final Paint shadowPaint = new Paint();
    public final Paint thumbPaint = new Paint();

    public CustomRangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12 dp in pixels: at density 2.0 this is 24, and the cast drops any fraction.
        int thumbWidth = (int) (12 * context.getResources().getDisplayMetrics().density);
        thumbs.add(new Thumb(0, thumbWidth));
        thumbs.add(new Thumb(1, thumbWidth));
        // The end thumb starts at 100 so the whole video is selected; its pos stays 0 until a
        // layout or setThumbValue computes it.
        thumbs.get(1).value = 100;
        shadowPaint.setColor(Color.argb(160, 0, 0, 0));
        thumbPaint.setColor(Color.WHITE);
        setFocusable(true);
    }

    public List<Thumb> getThumbs() {
        return thumbs;
    }

    public void addOnRangeSeekBarListener(RangeSeekBarListener listener) {
        listeners.add(listener);
    }

    /**
     * Rounds to the nearest step: 33.33 percent gives 333.3, rounded to 333.
     */
    public int percentToProgress(float percent) {
        return Math.round(percent * maxProgress / 100f);
    }

    public boolean isSeekBarChanged() {
        return seekBarChanged;
    }

    public void setSeekBarChanged(boolean seekBarChanged) {
        this.seekBarChanged = seekBarChanged;
    }

    public void setVideoThreshold(double threshold) {
        this.videoThreshold = threshold;
    }

    public void setThumbValue(int index, double value) {
        Thumb thumb = thumbs.get(index);
        // Out-of-range input is pulled back, so -5 becomes 0 and 120 becomes 100. No listener is
        // told; only a redraw follows.
        thumb.value = Math.max(0, Math.min(100, value));
        thumb.pos = valueToPixel(thumb.value);
        invalidate();
    }

    /**
     * Start thumb back at 0 and end thumb at 100, then each listener hears onInit for both.
     */
    public void resetThumbs() {
        setThumbValue(0, 0);
        setThumbValue(1, 100);
        for (RangeSeekBarListener listener : listeners) {
            listener.onInit(0, thumbs.get(0).value);
            listener.onInit(1, thumbs.get(1).value);
        }
    }

    public float valueToPixel(double value) {
        // With pixelRangeMax 376, value 50 maps to 188 px.
        return (float) (value * pixelRangeMax / 100);
    }

    public double pixelToValue(float pixel) {
        // Before the first layout every pixel maps to 0 instead of dividing by zero.
        if (pixelRangeMax <= 0) {
            return 0;
        }
        return pixel * 100.0 / pixelRangeMax;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The start thumb's width stands for both, since the constructor gives them the same
        // width.
        pixelRangeMax = w - thumbs.get(0).width;
        for (Thumb thumb : thumbs) {
            thumb.pos = valueToPixel(thumb.value);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Thumb start = thumbs.get(0);
        Thumb end = thumbs.get(1);
        // Shades what lies outside the range: left of the start thumb and right of the end thumb's
        // right edge. Thumbs are drawn after, on top.
        canvas.drawRect(0, 0, start.pos, getHeight(), shadowPaint);
        canvas.drawRect(end.pos + end.width, 0, getWidth(), getHeight(), shadowPaint);
        canvas.drawRect(start.pos, 0, start.pos + start.width, getHeight(), thumbPaint);
        canvas.drawRect(end.pos, 0, end.pos + end.width, getHeight(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentThumb = closestThumb(x);
                // A touch on neither thumb is not consumed, so the rest of that gesture does not
                // reach this view.
                if (currentThumb == -1) {
                    return false;
                }
                for (RangeSeekBarListener listener : listeners) {
                    listener.onSeekStart(currentThumb, thumbs.get(currentThumb).value);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentThumb == -1) {
                    return false;
                }
                // Subtracting half a thumb width keeps the finger at the thumb's centre: with 24
                // px thumbs and x 200 the left edge goes to 188 px.
                moveThumb(currentThumb, pixelToValue(x - thumbs.get(currentThumb).width / 2f));
                seekBarChanged = true;
                for (RangeSeekBarListener listener : listeners) {
                    listener.onSeek(currentThumb, thumbs.get(currentThumb).value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentThumb == -1) {
                    return false;
                }
                for (RangeSeekBarListener listener : listeners) {
                    // Within this class onSeekStop is reported only here, always with fromSeek
                    // true.
                    listener.onSeekStop(currentThumb, thumbs.get(currentThumb).value, true);
                }
                currentThumb = -1;
                return true;
            default:
                return false;
        }
    }

    /**
     * The thumb under x (within its width), or -1 when x is on neither.
     */
    public int closestThumb(float x) {
        // The start thumb is checked first, so where the two overlap a touch picks the start
        // thumb.
        for (Thumb thumb : thumbs) {
            if (x >= thumb.pos && x <= thumb.pos + thumb.width) {
                return thumb.index;
            }
        }
        return -1;
    }

    /**
     * A thumb never passes the other one, and with a threshold the range never grows past it:
     * the other thumb is pulled along.
     */
    public void moveThumb(int index, double value) {
        Thumb start = thumbs.get(0);
        Thumb end = thumbs.get(1);
        if (index == 0) {
            // Capping at the end value keeps the thumbs from crossing. With threshold 30, end 80
            // and start dragged to 40, the range is 40, so end is pulled to 70.
            value = Math.min(value, end.value);
            setThumbValue(0, value);
            if (videoThreshold > 0 && end.value - start.value > videoThreshold) {
                setThumbValue(1, start.value + videoThreshold);
                for (RangeSeekBarListener listener : listeners) {
                    // end is the thumb setThumbValue just changed, so listeners hear its new
                    // value.
                    listener.onSeek(1, end.value);
                }
            }
        } else {
            // Mirror case: end dragged to 90 with start 50 and threshold 30 gives range 40, so
            // start moves up to 60.
            value = Math.max(value, start.value);
            setThumbValue(1, value);
            if (videoThreshold > 0 && end.value - start.value > videoThreshold) {
                setThumbValue(0, end.value - videoThreshold);
                for (RangeSeekBarListener listener : listeners) {
                    listener.onSeek(0, start.value);
                }
            }
        }
    }
}
