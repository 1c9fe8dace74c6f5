/*
 * Draws a horizontal strip of square video thumbnails sized to the view's width. When the width
 * changes, onSizeChanged starts extractFrames on a background task. That task samples evenly
 * spaced frames with MediaMetadataRetriever, scales each to a frameHeight square, and hands the
 * keyed list to applyFrames. applyFrames swaps the shared frames field on the UI thread and
 * invalidates, so onDraw lays the bitmaps out left to right. setVideo must be called before the
 * first width change, because extraction reads video at that point.
 */
package com.fenmezo.videotrimmer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.videotrimmer.util.BackgroundExecutor;
import com.fenmezo.videotrimmer.util.UIThreadExecutor;
import com.zalvidor.waveoncloudMexico.R;
import com.zalvidor.waveoncloudMexico.StartupActivity;

public class TimeLine extends View {

    public Uri video;
    /**
     * Thumbnails keyed by index 0..n-1 in sampling order; null until the first extraction
     * finishes, and only reassigned on the UI thread.
     */
    public LongSparseArray frames;
    /**
     * Edge length in pixels of each square thumbnail, also used as the content height requested in
     * onMeasure.
     */
    public int frameHeight;

    public TimeLine(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFrameHeight();
    }

    public final void extractFrames(int width) {

        BackgroundExecutor.execute(new BackgroundExecutor.CustomTask("", 0, "") {
            @Override
            public void execute() {

                try {
                    final LongSparseArray bitmapList = new LongSparseArray();
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    try {
                    ccfLogger.log("TimeLine", "getBitMap API  mVideoPath --> " + video + " -- getContext()  --> " + getContext());
                    mediaMetadataRetriever.setDataSource(getContext(), video);

                    long duration;
                    try {
                        // Duration metadata is in milliseconds; multiplying by 1000 gives
                        // microseconds, the unit getFrameAtTime expects. A missing value makes
                        // parseInt throw, leaving duration 0 so every frame is requested at time
                        // 0.
                        duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000L;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        duration = 0;
                    }

                    int frameWidth = frameHeight;
                    int height = frameHeight;
                    // Square thumbnails, enough of them to cover the view's width
                    int numOfThumbnails = (int) Math.ceil(width / (float) frameWidth);
                    // Example: width 1000 px and frameHeight 120 give ceil(8.33) = 9 thumbnails,
                    // and a 90,000,000 µs video is then sampled every 10,000,000 µs.
                    long interval = duration / numOfThumbnails;

                    for (int i = 0; i < numOfThumbnails; ++i) {
                        // Nearest sync frame is used, so the returned frame may sit away from i *
                        // interval.
                        Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(i * interval, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        try {
                            // If scaling throws, the unscaled bitmap, possibly null, is still
                            // stored; onDraw skips null entries.
                            bitmap = Bitmap.createScaledBitmap(bitmap, frameWidth, height, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        bitmapList.put(i, bitmap);
                    }

                    } finally {
                        // Released in finally so the retriever is freed even when a frame call
                        // throws.
                        mediaMetadataRetriever.release();
                    }
                    // Frames are published only after the whole loop, so the view never shows a
                    // partial strip.
                    applyFrames(bitmapList);
                } catch (final Throwable e) {
                    // Any failure, including a bad source, falls back to asking the current
                    // StartupActivity to show the media preview for the global media file path.
                    ccfLogger.log("TimeLine", "getBitMap Exception" + e.getMessage());
                    ((StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity()).showMediaPreview(CCFGlobalSettingsAPIDelegator.getInstance().getMediaFilePath(),false, false, null);
                }

            }
        });

    }

    public final void loadFrameHeight() {
        // Read once at construction; a later change to the dimension needs another call before the
        // next extraction.
        frameHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.frames_video_height);
    }

    public final void applyFrames(final LongSparseArray bitmapList) {
        // Posted to the UI thread so the frames assignment and invalidate run there rather than on
        // the background task.
        UIThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                frames = bitmapList;
                invalidate();
            }
        }, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frames != null) {
            canvas.save();
            int x = 0;
            // Keys match the indices put during extraction, so get(i) walks them in order; x
            // advances only by drawn bitmaps, leaving no gap for null entries.
            for (int i = 0; i < frames.size(); i++) {
                Bitmap bitmap = (Bitmap) frames.get(i);
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, x, 0, null);
                    x += bitmap.getWidth();
                }
            }
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Try for a width based on our minimum
        int minw = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
        int w = resolveSizeAndState(minw, widthMeasureSpec, 1);

        // Height fits one row of frames plus padding
        int minh = getPaddingBottom() + getPaddingTop() + frameHeight;
        int h = resolveSizeAndState(minh, heightMeasureSpec, 1);

        setMeasuredDimension(w, h);
    }

    @Override
    public void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        // Only width drives the thumbnail count, so a height-only change keeps the current frames;
        // the first layout counts as a change from width 0.
        if (xNew != xOld) {
            extractFrames(xNew);
        }
    }

    /**
     * Does not start extraction itself; the new value is used at the next width change.
     */
    public void setVideo(Uri video) {
        this.video = video;
    }
}
