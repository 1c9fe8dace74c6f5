/*
 * Shows a video preview with a two-thumb range selector for cutting a clip, and reports the length
 * and file size of the cut. Setting a URI starts the VideoView. Its first prepare callback sizes
 * the view, reads the duration and sets a default end from maxFileSize. When trimming applies, it
 * also reads the tracks and starts a calculation thread. Dragging a thumb updates the positions
 * live through onSeek; releasing it starts a new calculation whose adjusted range moves the thumbs
 * and refreshes the labels. Progress flows from the main-thread MessageHandler through
 * notifyProgressListeners to updateVideoProgress and the progress bar. Save goes through
 * checkTrimmingConditions, which either hands the source on or writes the trimmed tracks in the
 * background.
 */
package com.fenmezo.videotrimmer;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMediaAndFileUtilAccessor;
import com.sylenor.apis.CCFPTXDelegator;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.CCFPtxAccessor;
import com.sylenor.apis.CCFSettingsDerivedAPIDelegator;
import com.sylenor.apis.ccfLogger;
import com.googlecode.mp4parser.authoring.Track;
import com.fenmezo.jscallbacks.CallDetailsCB;
import com.fenmezo.jscallbacks.PTXCB;
import com.fenmezo.videotrimmer.interfaces.RangeSeekBarListener;
import com.fenmezo.videotrimmer.interfaces.VideoListener;
import com.fenmezo.videotrimmer.interfaces.VideoProgressListener;
import com.fenmezo.videotrimmer.interfaces.VideoTrimListener;
import com.fenmezo.videotrimmer.util.BackgroundExecutor;
import com.fenmezo.videotrimmer.util.UIThreadExecutor;
import com.fenmezo.videotrimmer.view.CustomProgressBar;
import com.fenmezo.videotrimmer.view.CustomRangeSeekBar;
import com.fenmezo.videotrimmer.view.Thumb;
import com.fenmezo.videotrimmer.view.TimeLine;
import com.zalvidor.waveoncloudMexico.PocApplication;
import com.zalvidor.waveoncloudMexico.R;
import com.zalvidor.waveoncloudMexico.StartupActivity;
import com.zalvidor.waveoncloudMexico.observers.ActivityObserver;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps selection and playback state in public mutable fields that are shared by the main thread,
 * the calculation thread started in adjustThumbs and background save tasks. Positions and values
 * are milliseconds on the scale of the current duration.
 */
public class VideoTrimmer extends FrameLayout {

    /**
     * Message code that playback start sends and pausing removes; MessageHandler does not look at
     * the code of the message it receives.
     */
    private static final int SHOW_PROGRESS = 2;

    /**
     * Static, so the output path last built by initializeFiles is shared by every instance.
     */
    public static String trimFilePath;

    /**
     * Source video; its path is opened as a local file by calculateOriginalFileSize,
     * initializeFiles, getTracks and checkTrimmingConditions.
     */
    public Uri videoUri;
    /**
     * Byte length of the source file. Zero means not measured yet, which is what makes
     * calculateOriginalFileSize measure it again.
     */
    public long originalFileSize;
    /**
     * Source length in milliseconds from the file metadata, or 0 when it could not be read.
     */
    public long originalDuration;
    /**
     * Upper size limit compared against byte counts in calculateEndValue and refreshVideoInfo; it
     * defaults to 5 * 1024 * 1024.
     */
    public long maxFileSize;
    public int maxDuration;
    /**
     * Filled in initListeners: index 0 forwards to updateVideoProgress and index 1 is the progress
     * bar, an order that notifyProgressListeners(false) depends on.
     */
    public List<VideoProgressListener> progressListeners;
    public VideoListener videoListener;
    public VideoTrimListener trimListener;
    /**
     * Selects the camera or the gallery branch in save, cancel and setIsFromCamera.
     */
    public boolean fromCamera;

    /**
     * Video length in milliseconds, first taken from the VideoView and then replaced by a track
     * duration when tracks are read; zero until prepared.
     */
    public float duration = 0;
    /**
     * Length of the current selection in milliseconds, endPosition minus startPosition.
     */
    public double selectionDuration = 0;
    /**
     * Selection start in milliseconds, written by the thumb callbacks on the main thread and by
     * the calculation thread.
     */
    public double startPosition = 0;
    public double endPosition = 0;
    /**
     * Unrounded start in milliseconds that goes with startPosition; reset to 0 by
     * calculateEndValue.
     */
    public double startValue;
    /**
     * Unrounded end in milliseconds; 0 means not set yet, and resetRange and refreshVideoInfo then
     * fall back to the full duration.
     */
    public double endValue = 0;
    /**
     * Numeric part of the trimmed file size, in KB or MB depending on which unit formatFileSize
     * chose.
     */
    public float fileSize = 0;

    public RelativeLayout playLayout, cancelLayout, saveLayout, parentLayout;
    public CustomRangeSeekBar rangeSeekBar;
    public View timeDurationLayout;
    public VideoView videoView;
    public SeekBar seekBar;

    public ImageView playImageView, pauseImageView, callWidgetView;

    public TextView fileSizeView, timeSelectionView, trimmedDurationView;
    public TextView receiverNameView;

    public RelativeLayout trimLayout, loadingLayout, sizeLayout, surfaceLayout, buttonLayout, bottomLayout;

    public TimeLine timeLineView;
    public CustomProgressBar progressBar;

    public Button cancelButton, saveButton;

    /**
     * Last playback position in milliseconds, kept so a new prepare can resume there; 0 means no
     * position is kept, and the video starts from the selection start.
     */
    public double currentPlayTime;
    /**
     * When set, the next play first seeks to the selection start; it starts true and is set again
     * when playback reaches endPosition.
     */
    public boolean resetSeekBar = true;

    /**
     * Player captured in onVideoPrepared; seeks are skipped while it is still null.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Both are set by initializeFiles before trimVideo, writeTracks or refreshVideoInfo read them.
     */
    public File originalFile, trimmedFile;

    /**
     * Drives the progress polling loop on the main looper.
     */
    public MessageHandler handler = new MessageHandler(this);

    /**
     * Prefix joined directly to the output file name in initializeFiles, so it needs its own
     * trailing separator.
     */
    public String destinationPath;
    /**
     * Set when a calculation returns a zero range. checkTrimmingConditions then hands the source
     * on untrimmed and clears the flag.
     */
    public boolean trimError = false;
    /**
     * Untyped list of mp4parser Track objects from getTracks, passed to trimVideo and cast back in
     * onVideoPrepared.
     */
    public List tracks;

    /**
     * needsSetup limits the layout and range setup to the first prepare after a new URI.
     * threadInterrupted is set when a running calculation is superseded by a newer one.
     */
    public volatile boolean needsSetup = false, threadInterrupted = false;

    /**
     * The run whose result counts: a calculation applies its result only if it is still the thread
     * stored here, and onSeekStop clears it when it supersedes a run.
     */
    public volatile Thread calculateThread;

    /**
     * Delegates with a default style of 0, so both inflation paths end in initViews.
     */
    public VideoTrimmer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates and wires the whole layout at construction, so every view field is bound before any
     * setter is called.
     */
    public VideoTrimmer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Static nested class holding only a weak reference, so a queued message cannot keep a
     * detached trimmer alive.
     */
    public static class MessageHandler extends Handler {

        /**
         * Cleared by the garbage collector once the trimmer is unreachable, which turns later
         * messages into no-ops.
         */
        @NonNull
        public final WeakReference<VideoTrimmer> videoTrimmerWeakReference;

        public MessageHandler(VideoTrimmer view) {

            // Bound to the main looper, so handleMessage can touch views even when a message is
            // sent from another thread.
            super(Looper.getMainLooper());
            videoTrimmerWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoTrimmer view = videoTrimmerWeakReference.get();
            // Stops the loop when the trimmer has been collected or has no video view.
            if (view == null || view.videoView == null) {
                return;
            }

            // Updates every listener, so both the time label and the progress bar move.
            view.notifyProgressListeners(true);
            if (view.videoView.isPlaying()) {
                // Queues the next message with no delay, so updates repeat on each pass of the
                // main loop until the video stops playing; updateVideoProgress pauses it at the
                // selection end, which ends the loop.
                sendEmptyMessageDelayed(0, 0);
            }
        }
    }

    /**
     * Moves the plain seek bar to a playback position given in milliseconds; with a zero duration
     * nothing happens, which avoids dividing by zero.
     */
    private void setProgressBarPosition(int position) {
        if (duration > 0) {
            // The int product is divided by the float duration, giving a percentage: position
            // 15000 with duration 60000 gives 25.0, which the range seek bar converts to its own
            // progress scale.
            int pos = rangeSeekBar.percentToProgress((position * 100) / duration);
            ccfLogger.logDebug("VideoTrimmer", "position : " + position + ", pos : " + pos);
            seekBar.setProgress(pos);
        }
    }

    /**
     * Rounds to the nearest millisecond before the int overload scales it, so 1499.6 becomes 1500.
     */
    private void setProgressBarPosition(double position) {
        setProgressBarPosition((int) Math.round(position));
    }

    /**
     * Runs the trim calculation on its own thread and keeps the save controls hidden until it
     * ends. The calculation turns the thumb percentages into a millisecond range, lets trimVideo
     * adjust it, and moves the thumbs to the adjusted range. Every view change is posted to the
     * main thread, because this body runs off the main thread.
     */
    public final void adjustThumbs(int current_thumb, boolean from_seek) {
        // This catch only covers creating and starting the thread; failures inside run are not
        // caught here.
        try {
            calculateThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Names the thread so it can be told apart in logs and thread dumps.
                    Thread.currentThread().setName("CalculateTrimValues Thread");
                    ccfLogger.logDebug("VideoTrimmer", "AdjustThumbsOnCalculation started...");
                    ccfLogger.logDebug("VideoTrimmer", "AdjustThumbsOnCalculation mStartPosition : " + startPosition + ", mEndPosition : " + endPosition + ", current_thumb : " + current_thumb + ", threadInterrupted : " + threadInterrupted);

                    // The save controls stay hidden while a calculation runs; the run whose result
                    // is applied shows them again.
                    setSaveLayoutVisibility(View.GONE);

                    // Thumb values are percentages of the duration: a left thumb at 25 on a 60000
                    // ms video gives a start of 15000.0 ms.
                    startPosition = (rangeSeekBar.getThumbs().get(0).getValue() * duration) / 100.0;
                    endPosition = (rangeSeekBar.getThumbs().get(1).getValue() * duration) / 100.0;

                    ccfLogger.logDebug("VideoTrimmer", "AdjustThumbsOnCalculation mStartPosition : " + startPosition + ", mEndPosition : " + endPosition + ", current_thumb : " + current_thumb + ", threadInterrupted : " + threadInterrupted);

                    // trimVideo takes the range in seconds, while startPosition and endPosition
                    // are in milliseconds. For example, a 60000 ms video with the left thumb at 25
                    // gives 15000 ms, which is passed as 15.0. threadInterrupted is read here
                    // once, so a later drag only takes effect through the check below.
                    Pair<Double, Double> startEnd = CCFPTXDelegator.getInstance().trimVideo(originalFile, trimmedFile, tracks, startPosition / 1000, endPosition / 1000,  current_thumb, from_seek, threadInterrupted, rangeSeekBar.isSeekBarChanged(), rangeSeekBar.getThumbs().get(0).getValue(), rangeSeekBar.getThumbs().get(1).getValue());

                    // Cleared after the flag has been passed to trimVideo, so the next calculation
                    // sees only thumb changes made after this one.
                    rangeSeekBar.setSeekBarChanged(false);

                    // A result is dropped if onSeekStop has replaced this run with a newer one
                    // for a later drag, so an older calculation never overwrites a newer selection.
                    if (startEnd != null && Thread.currentThread() == calculateThread) {
                        ccfLogger.logDebug("VideoTrimmer", "start : " + startEnd.first + ", end : " + startEnd.second);
                        // trimVideo returns seconds; they are turned back into milliseconds and
                        // stored as both the position and the value.
                        startPosition = startEnd.first * 1000;
                        startValue = startPosition;
                        endPosition = startEnd.second * 1000;
                        endValue = endPosition;
                        ccfLogger.logDebug("VideoTrimmer", "mStartPosition : " + startPosition + ", mEndPosition : " + endPosition);

                        // A range of 0 to 0 is taken as a failed trim: the trim controls are
                        // hidden, the original length is shown, and the selection end becomes the
                        // whole video.
                        if (startPosition == 0 && endPosition == 0) {
                            ccfLogger.logDebug("VideoTrimmer", "trim error occured");
                            // Zeroing the size makes calculateOriginalFileSize measure the file
                            // again, which refreshes the size label.
                            originalFileSize = 0;
                            trimError = true;
                            ccfLogger.logDebug("VideoTrimmer", "trim error occured adjusting the size and duration before ");
                            StartupActivity startupActivity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
                            // Views may only be changed on the UI thread, so the layout changes
                            // are posted through the activity.
                            startupActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ccfLogger.logDebug("VideoTrimmer", "trim error occured adjusting the size and duration");
                                    bottomLayout.setVisibility(View.GONE);
                                    calculateOriginalFileSize();
                                    fileSizeView.setText(CCFPTXDelegator.getInstance().formatMillis(originalDuration));
                                    startupActivity.hideCompressionDialog();
                                    ccfLogger.logDebug("VideoTrimmer", "trim error occured adjusting the size and duration complete");
                                }
                            });
                            // Ends the selection at the original length, so
                            // checkTrimmingConditions sees no cut at the end.
                            endPosition = (int) originalDuration;

                            setSaveLayoutVisibility(View.VISIBLE);

                            return;
                        }

                        // Converts the adjusted range back to thumb percentages: an end of 30000
                        // ms on a 60000 ms video gives 50.0.
                        final double endPercent = endValue * 100 / duration;
                        final double startPercent = startValue * 100 / duration;
                        // The latch makes this thread wait until the main thread has moved both
                        // thumbs, so the values read back below are the ones the range seek bar
                        // actually kept.
                        CountDownLatch thumbsSet = new CountDownLatch(1);
                        handler.post(() -> {
                            // The end thumb is set before the start thumb.
                            rangeSeekBar.setThumbValue(1, endPercent);
                            rangeSeekBar.setThumbValue(0, startPercent);
                            thumbsSet.countDown();
                        });
                        try {
                            thumbsSet.await();
                        } catch (InterruptedException e) {
                            // Restores the interrupt flag that await cleared; the code then
                            // carries on with the current thumb values.
                            Thread.currentThread().interrupt();
                        }

                        // Positions are recomputed from the thumbs, so any adjustment the seek bar
                        // made when setting them carries into the selection.
                        startPosition = (rangeSeekBar.getThumbs().get(0).getValue() * duration) / 100.0;
                        endPosition = (rangeSeekBar.getThumbs().get(1).getValue() * duration) / 100.0;

                        if (mediaPlayer != null) {
                            // Clearing the kept play time makes the next prepare start from the
                            // new selection start rather than an old position.
                            currentPlayTime = 0;
                            try {
                                // SEEK_CLOSEST moves to the exact frame rather than the nearest
                                // sync frame, so the preview shows the adjusted start; a player in
                                // the wrong state only leads to a log entry.
                                mediaPlayer.seekTo(Math.round(startPosition), MediaPlayer.SEEK_CLOSEST);
                            }catch (IllegalStateException e){
                                ccfLogger.logDebug("VideoTrimmer", "error in Adjust thumb Media player seek : "+e.getMessage());
                            }
                        }

                        selectionDuration = endPosition - startPosition;

                        ccfLogger.logDebug("VideoTrimmer", "Testing_positions mStartPosition : " + startPosition + " left_pos : "
                                + rangeSeekBar.getThumbs().get(0).getPos() + " left_val : " + rangeSeekBar.getThumbs().get(0).getValue() + ", duration : " + duration);

                        ccfLogger.logDebug("VideoTrimmer", "Testing_positions mEndPosition : " + endPosition + "right_pos : "
                                + rangeSeekBar.getThumbs().get(1).getPos() + " right_val : " + rangeSeekBar.getThumbs().get(1).getValue());

                        // Reads the trimmed file that trimVideo wrote to update the length and
                        // size labels, so it has to come after the trim.
                        refreshVideoInfo();
                        ccfLogger.logDebug("VideoTrimmer", "AdjustThumbsOnCalculation ended...");

                        setSaveLayoutVisibility(View.VISIBLE);

                    } else {
                        ccfLogger.logDebug("VideoTrimmer", "Not updated the video info");
                    }
                    // Cleared at the end of every run, whether or not its result was applied.
                    threadInterrupted = false;
                }
            });
            calculateThread.start();
        } catch (Exception e) {
            ccfLogger.logDebug("VideoTrimmer", "Exception : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Called for each move during a drag with a thumb index (0 for start, 1 for end) and a
     * percentage. For example, 25 on a 60000 ms video sets the value to 15000.0 and the position
     * to 15000.
     */
    public final void updateThumbValue(int index, double value) {
        switch (index) {
            case 0:
                startValue = (duration * value) / 100;
                startPosition = (int) ((duration * value) / 100);
                // Only the start thumb seeks the preview, so the shown frame follows the left edge
                // while it is dragged.
                seekVideoTo(startPosition);
                break;

            case 1:
                endValue = (duration * value) / 100;
                endPosition = (int) ((duration * value) / 100);
                break;
        }
        ccfLogger.logDebug("VideoTrimmer", "mStartPosition : " + startPosition + ", mStartValue : " + startValue + ", mEndPosition : " + endPosition + ", mEndValue : " + endValue);
        // Recomputed after either thumb moves; any other index leaves both ends as they were and
        // only recomputes this.
        selectionDuration = endPosition - startPosition;
    }

    /**
     * Stops the progress messages before pausing and shows the play icon, without checking whether
     * the video is playing.
     */
    public final void pausePlayback() {
        handler.removeMessages(SHOW_PROGRESS);
        videoView.pause();
        playImageView.setVisibility(VISIBLE);
        pauseImageView.setVisibility(GONE);
    }

    /**
     * On completion the kept position is cleared and the preview goes back to the selection start,
     * ready to play again.
     */
    public final void onVideoCompleted() {
        ccfLogger.logDebug("VideoTrimmer", "onVideoCompleted");
        currentPlayTime = 0;
        seekVideoTo(startPosition);
        playImageView.setVisibility(VISIBLE);
        pauseImageView.setVisibility(GONE);
    }

    /**
     * Runs on every prepare. Each time it resumes at the kept play time or just after the
     * selection start; only the first prepare after setVideoURI does the full setup.
     */
    public final void onVideoPrepared(@NonNull MediaPlayer mp) {
        try {
            // Adjust the size of the video
            // so it fits on the screen
            mediaPlayer = mp;

            ccfLogger.logDebug("VideoTrimmer", "onVideoPrepared currentPlayTime : " + currentPlayTime);

            // A kept position is resumed, otherwise the player seeks 1 ms past the start.
            if (currentPlayTime != 0) {
                mp.seekTo(Math.round(currentPlayTime), MediaPlayer.SEEK_CLOSEST);
            } else {
                mp.seekTo(Math.round(startPosition + 1), MediaPlayer.SEEK_CLOSEST);
            }
            // The seek bar is moved only when the seek has completed, to the same position that
            // was requested.
            mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mediaPlayer) {
                    ccfLogger.logDebug("VideoTrimmer", "onVideoPrepared currentPlayTime onSeekComplete");
                    if (currentPlayTime != 0) {
                        setProgressBarPosition(currentPlayTime);
                    } else {
                        setProgressBarPosition(startPosition);
                    }
                }
            });

            playImageView.setVisibility(VISIBLE);
            pauseImageView.setVisibility(GONE);
            // needsSetup is cleared here, so a later prepare on the same URI returns before the
            // layout, range and track setup below run again.
            if (needsSetup) {
                needsSetup = false;
            } else {
                return;
            }
            // Fits the video inside the surface while keeping its shape: a 1920x1080 video (ratio
            // about 1.78) on a 1080x1920 surface (0.5625) is wider, so it gets width 1080 and
            // height 607.
            float videoProportion = (float) mp.getVideoWidth() / (float) mp.getVideoHeight();

            int screenWidth = surfaceLayout.getWidth();
            int screenHeight = surfaceLayout.getHeight();
            float screenProportion = (float) screenWidth / (float) screenHeight;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();

            if (videoProportion > screenProportion) {
                layoutParams.width = screenWidth;
                layoutParams.height = (int) ((float) screenWidth / videoProportion);
            } else {
                layoutParams.width = (int) (videoProportion * (float) screenHeight);
                layoutParams.height = screenHeight;
            }
            // -1 is RelativeLayout.TRUE, so the video is centred in its parent.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            videoView.setLayoutParams(layoutParams);

            // VideoView reports the length in milliseconds, which is the scale for every position
            // and value.
            duration = videoView.getDuration();
            // Gives the plain seek bar the same range as the range seek bar, so the progress
            // values from percentToProgress fit it.
            seekBar.setMax((int) rangeSeekBar.maxProgress);

            // The call widget shows only when isTrimmingAllowed holds and the setting enables it;
            // INVISIBLE keeps its space in the layout.
            if (isTrimmingAllowed() && CCFSettingsDerivedAPIDelegator.getInstance().getCallWidget()) {
                callWidgetView.setVisibility(View.VISIBLE);
            } else {
                callWidgetView.setVisibility(View.INVISIBLE);
            }

            // calculateEndValue has to run before resetRange, because resetRange takes its end
            // position from endValue.
            calculateEndValue();

            resetRange();
            setTimeVideo(0);

            if (videoListener != null) {
                videoListener.onVideoPrepared();
            }

            // With the trim controls hidden, the size and duration are measured again from scratch
            // and the duration label shows the whole video.
            if (bottomLayout.getVisibility() == View.GONE) {
                originalFileSize = 0;
                originalDuration = 0;
                calculateOriginalFileSize();
                String formatted_size = CCFPTXDelegator.getInstance().formatMillis((long) duration);
                fileSizeView.setText(formatted_size);
            }

            // Trimming is set up only for an mp4 that passes isMp4File while the trim controls are
            // visible; otherwise the compression dialog is closed at once.
            if (CCFGeneralUtilAccessor.isVideoTrimSupported() && isMp4File() && bottomLayout.getVisibility() == View.VISIBLE) {
                initializeFiles();
                getTracks();
                // Each track with sync samples replaces the duration with its own length in
                // milliseconds, so when there are several, the last one decides.
                for (Object track1 : tracks) {
                    Track track = (Track) track1;
                    if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                        double duration1 = CCFPTXDelegator.getInstance().getTrackDuration(track) * 1000;
                        duration = (int) duration1;
                        ccfLogger.logDebug("VideoTrimmer", "onVideoPrepared mDuration : " + duration);
                    }
                }

                // Runs a first calculation for the initial range, treated as a start-thumb change
                // that did not come from a drag.
                adjustThumbs(0, false);

            } else {
                ccfLogger.logDebug("VideoTrimmer", "Trimming is not supported.");
                StartupActivity startupActivity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
                startupActivity.hideCompressionDialog();
            }

        } catch (Exception e) {
            ccfLogger.logDebug("VideoTrimmer", "onVideoPrepared exception : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * True while a call session is active and PTT is not suspended, or while a call is pending;
     * the shown code uses it only to decide whether the call widget is visible.
     */
    public final boolean isTrimmingAllowed(){
        return (CCFGlobalSettingsAPIDelegator.isCallSessionActive() && !CCFGlobalSettingsAPIDelegator.isPttCallSuspended()) || CCFGlobalSettingsAPIDelegator.isCallPending();
    }

    /**
     * Measures only when originalFileSize is 0, so callers reset it to 0 to force a new reading;
     * the result sets the size label.
     */
    public final void calculateOriginalFileSize() {
        try {

        if (originalFileSize == 0) {
            File file = new File(videoUri.getPath());
            originalFileSize = file.length();
            originalDuration = getMetadataDuration(file);
            float fileSizeInKB = (float) originalFileSize / 1024;
            ccfLogger.logDebug("VideoTrimmer", "mOriginalFileSize : " + originalFileSize);
            ccfLogger.logDebug("VideoTrimmer", "fileSizeInKB : " + fileSizeInKB);

            // Switches to MB above 500 KB: 3145728 bytes is 3072 KB, shown as 3.0 with the MB unit
            // string; 409600 bytes is 400 KB, shown as 400.0 with the KB unit string.
            if (fileSizeInKB > 500) {
                float fileSizeInMB = fileSizeInKB / 1024;
                ccfLogger.logDebug("VideoTrimmer", "fileSizeInMB : " + fileSizeInMB);
                timeSelectionView.setText(String.format(Locale.US , "%.1f " + getResources().getString(R.string.str_mb), fileSizeInMB));

            } else {
                timeSelectionView.setText(String.format(Locale.US , "%.1f " + getResources().getString(R.string.str_kb), fileSizeInKB));
            }
        }

        } catch (Exception e) {
            ccfLogger.logDebug("VideoTrimmer", "calculateOriginalFileSize Exception : " + e.getMessage());
        }
    }

    /**
     * Picks the default selection end. If the file is over maxFileSize, the end is cut to the
     * share of the duration that fits; otherwise it is the whole video and there is no threshold.
     */
    public final void calculateEndValue() {
        ccfLogger.logDebug("VideoTrimmer", "calculateTheEndValue() mOriginalFileSize : " + originalFileSize + ", mDuration : " + duration + ", mMaxFileSize : " + maxFileSize);

        startValue = 0;

        if (originalFileSize > maxFileSize) {

            float newMaxFileSize = maxFileSize;
            ccfLogger.logDebug("VideoTrimmer", "calculateTheEndValue() newMaxFileSize : " + newMaxFileSize);

            // Assumes size grows in proportion to time: maxFileSize 5242880 and a 10485760-byte,
            // 60000 ms file give 30000 ms.
            float size = (newMaxFileSize * duration) / originalFileSize;
            ccfLogger.logDebug("VideoTrimmer", "calculateTheEndValue() size : " + size);

            ccfLogger.logDebug("VideoTrimmer", "calculateTheEndValue() mStartValue : " + startValue);
            endValue = Double.sum(size, startValue);
            ccfLogger.logDebug("VideoTrimmer", "calculateTheEndValue() endValue : " + endValue);

            // That 30000 ms end is 50 percent, so the end thumb moves there and the same
            // percentage becomes the seek bar's threshold.
            rangeSeekBar.setThumbValue(1, endValue * 100 / duration);

            rangeSeekBar.setVideoThreshold(endValue * 100 / duration);

            ccfLogger.logDebug("VideoTrimmer", "calculateTheEndValue() setVideoThreshold : " + endValue * 100 / duration);

        } else {
            // A threshold of 0 goes with a file that already fits, and the end stays at the full
            // duration.
            rangeSeekBar.setVideoThreshold(0);
            ccfLogger.logDebug("VideoTrimmer", "calculateTheEndValue() setVideoThreshold : 0");
            ccfLogger.logDebug("VideoTrimmer", "calculateTheEndValue() Setting endValue to max duration");
            endValue = duration;
        }
    }

    /**
     * Decides what to hand on when the user saves. The source goes on unchanged if nothing is cut,
     * if the last trim failed, or if the file is 2097152 bytes (2 * 1024 * 1024) or smaller;
     * otherwise the trimmed tracks are written in the background.
     */
    public final void checkTrimmingConditions(final StartupActivity activity) {
        try {
            ccfLogger.logDebug("VideoTrimmer", "-------Calling checkTrimmingConditions()------");
            File inFile = new File(videoUri.getPath());
            // A cut exists when the start is after 0 or the end is before the duration.
            if ((startPosition > 0 || endPosition < duration) && !trimError) {
                if (inFile.length() > 2097152) {
                    playImageView.setVisibility(VISIBLE);
                    pauseImageView.setVisibility(GONE);
                    videoView.pause();
                    try {
                        MediaMetadataRetriever m = new MediaMetadataRetriever();
                        m.setDataSource(getContext(), videoUri);
                        // This local long shadows the duration field and holds the metadata
                        // length, used only to check room after the selection end.
                        long duration = Long.parseLong(m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        m.release();
                        // Stretch selections shorter than one second where the video allows it
                        if (selectionDuration < 1000) {
                            // Selections under a second are stretched to 1000 ms: a 600 ms
                            // selection needs 400 more. The end moves forward if more than 400 ms
                            // remain after it, else the start moves back if it is past 400, else
                            // nothing changes.
                            if ((duration - endPosition) > (1000 - selectionDuration)) {
                                endPosition += (1000 - selectionDuration);
                            } else if (startPosition > (1000 - selectionDuration)) {
                                startPosition -= (1000 - selectionDuration);
                            }
                        }

                        // The progress dialog is shown on the calling thread, before the
                        // background write begins.
                        if (trimListener != null) {
                            trimListener.showProgressDialog();
                        }

                        BackgroundExecutor.execute(new BackgroundExecutor.CustomTask("", 0L, "") {
                            @Override
                            public void execute() {
                                try {
                                    ccfLogger.logDebug("VideoTrimmer", "-------Calling checkTrimmingConditions() else mIsFromCamera------" + fromCamera);
                                    ccfLogger.logDebug("VideoTrimmer", "-------Calling checkTrimmingConditions() mStartPosition------" + startPosition + " --------mEndPosition --------" + endPosition + " --------mDuration--------" + VideoTrimmer.this.duration);
                                    // Writing runs off the UI thread because it copies the media;
                                    // it reads the positions as they are when the task runs.
                                    CCFPTXDelegator.getInstance().writeTracks(trimmedFile, fromCamera);
                                } catch (Exception e) {
                                    // A write failure is passed to the default uncaught handler
                                    // instead of being logged and dropped.
                                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        ccfLogger.logDebug("VideoTrimmer", "-------checkTrimmingConditions() exception------" + e.getMessage());
                    }

                } else {
                    ccfLogger.logDebug("VideoTrimmer", "compressed file size is less than 2 MB");
                    // Files of 2 MB or less are handed on without trimming, even when a range is
                    // selected.
                    activity.onVideoTrimmed(videoUri, fromCamera);
                }
            } else {
                // The trim error is cleared here, so it affects only this one save.
                if (trimError) {
                    trimError = false;
                }
                if (activity != null) {
                    ccfLogger.logDebug("VideoTrimmer", "-------Calling checkTrimmingConditions() mIsFromCamera ------" + fromCamera);
                    activity.onVideoTrimmed(videoUri, fromCamera);
                } else {
                    ccfLogger.logDebug("VideoTrimmer", "-------checkTrimmingConditions StartupActivity is null------");
                }
            }
        } catch (Exception e) {
            ccfLogger.logDebug("VideoTrimmer", "checkTrimmingConditions Exception : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Clears the size-exceeded flag and cancels pending work in both executors.
     */
    public void releaseTasks(){
        CCFGlobalSettingsAPIDelegator.getInstance().setFileSizeExceeded(false);
        BackgroundExecutor.cancelAll("", true);
        UIThreadExecutor.cancelAll("");
    }

    /**
     * Returns the text shown to the user and the bare number as a string, which refreshVideoInfo
     * reads back with Float.parseFloat.
     */
    public final Pair<String, String> formatFileSize(long fileSize) {

        String sizeInStr, fileSizeStr = null;
        // Below 1048576 bytes the size is in KB, so 524288 gives 512.0; from 1048576 up it is in
        // MB, so 3145728 gives 3.0.
        if (fileSize < 1048576) {
            float sizeInKb = (float) fileSize / 1024;
            sizeInStr = String.format(Locale.US , "%.1f " + getResources().getString(R.string.str_kb), sizeInKb);
            fileSizeStr = String.valueOf(sizeInKb);
            return new Pair<>(sizeInStr, fileSizeStr);
        } else {
            float sizeInMb = (float) fileSize / 1024 / 1024;
            sizeInStr = String.format(Locale.US , "%.1f " + getResources().getString(R.string.str_mb), sizeInMb);
            fileSizeStr = String.valueOf(sizeInMb);
            return new Pair<>(sizeInStr, fileSizeStr);
        }
    }

    /**
     * The loading state hides save and size and shows the spinner; showVideoLayouts is its
     * opposite.
     */
    public final void showLoading() {
        saveLayout.setVisibility(GONE);
        loadingLayout.setVisibility(VISIBLE);
        sizeLayout.setVisibility(GONE);
    }

    /**
     * Binds all views and listeners. It sets the initial visibility from the trim support and
     * compression state and excludes the lower quarter of the preview from system gestures.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.time_line_view, this, true);

        parentLayout = findViewById(R.id.rl_parent_view);

        playLayout = findViewById(R.id.iv_play_layout);
        cancelLayout = findViewById(R.id.btn_cancel_layout);
        saveLayout = findViewById(R.id.btn_save_layout);

        seekBar = findViewById(R.id.seekbar);
        // The plain seek bar is display only and moves from code as playback progresses.
        seekBar.setEnabled(false);

        progressBar = findViewById(R.id.custom_progressbar_view);

        trimLayout = findViewById(R.id.trim_layout);

        rangeSeekBar = findViewById(R.id.custom_range_seekbar_view);
        surfaceLayout = findViewById(R.id.rl_surface_view);
        buttonLayout = findViewById(R.id.ll_btn_layout);
        bottomLayout = findViewById(R.id.rl_bottom);
        sizeLayout = findViewById(R.id.size_layout);
        loadingLayout = findViewById(R.id.loading_layout);

        receiverNameView = findViewById(R.id.video_preview_receiver_name);
        callWidgetView = findViewById(R.id.video_preview_call_widget);

        // Tapping the call widget turns CDE on and reports the click through the call-details
        // callback.
        callWidgetView.setOnClickListener(v -> {
            CCFPTXDelegator.getInstance().setCdeEnabled(true);
            CallDetailsCB.getInstance().notifyWidgetClicked();
        });

        try {
            // The receiver name is shown only when the current user info has a name; a JSON
            // failure is rethrown unchecked.
            if (ActivityObserver.getInstance().getPtxMediaPlugin().currentUserInfo.has("name")) {
                String receiver = ActivityObserver.getInstance().getPtxMediaPlugin().currentUserInfo.getString("name");
                receiverNameView.setText(receiver);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        fromCamera = false;
        // Trim controls are shown only where trimming is supported; later calls may change this
        // again.
        if (CCFGeneralUtilAccessor.isVideoTrimSupported()) {
            bottomLayout.setVisibility(VISIBLE);
        } else {
            bottomLayout.setVisibility(GONE);
        }

        videoView = findViewById(R.id.video_view);
        playImageView = findViewById(R.id.iv_video_play);
        pauseImageView = findViewById(R.id.iv_video_pause);
        timeDurationLayout = findViewById(R.id.rl_time_duration_layout);
        fileSizeView = findViewById(R.id.tv_file_size);
        timeSelectionView = findViewById(R.id.tv_time_selection);
        trimmedDurationView = findViewById(R.id.tv_trimmed_video_duration);
        timeLineView = findViewById(R.id.timeline_view);
        cancelButton = findViewById(R.id.btn_cancel);
        saveButton = findViewById(R.id.btn_save);
        // Default limit of 5 * 1024 * 1024 bytes until setMaxFileSize replaces it.
        maxFileSize = 5 * 1024 * 1024;

        // Listeners and margins need the view fields bound above, so these calls come after every
        // findViewById.
        initListeners();
        adjustLayoutMargins();

        // If compression has already finished, the save and size areas show at once; otherwise the
        // loading state shows.
        if (CCFGlobalSettingsAPIDelegator.getInstance().isCompressionCompleted()) {
            saveLayout.setVisibility(VISIBLE);
            loadingLayout.setVisibility(GONE);
            sizeLayout.setVisibility(VISIBLE);
        } else {
            saveLayout.setVisibility(GONE);
            loadingLayout.setVisibility(VISIBLE);
            sizeLayout.setVisibility(GONE);
        }

        // Posted so the surface has been measured first: for a 1600-pixel-tall surface the
        // excluded band runs from 1200 to 1600 across the full width, so back gestures there reach
        // the range controls instead.
        videoView.post(() -> {
            Rect exclusionRect = new Rect(0, surfaceLayout.getHeight() - surfaceLayout.getHeight()/4, surfaceLayout.getWidth(), surfaceLayout.getHeight());
            List<Rect> exclusionRects = new ArrayList<>();
            exclusionRects.add(exclusionRect);

            ccfLogger.logDebug("VideoTrimmer","exclusionRect : " + exclusionRect.left + ", " + exclusionRect.top + ", " + exclusionRect.right + ", " + exclusionRect.bottom);
            StartupActivity startupActivity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
            startupActivity.getWindow().setSystemGestureExclusionRects(exclusionRects);
        });

    }

    /**
     * Prepares the output file for the trimmed video and the source file.
     */
    public final void initializeFiles() {
        // The output name is Trim_ plus the local date and time to the second plus .mp4.
        try {
        String dateFormat = "yyyyMMdd_HHmmss";
        String filename = "Trim_" + new SimpleDateFormat(dateFormat, Locale.US).format(new Date());
        filename += ".mp4";
        trimFilePath = destinationPath + filename;
        trimmedFile = new File(trimFilePath);
        // Creates any missing parent folders of the output path before anything writes there.
        trimmedFile.getParentFile().mkdirs();

        ccfLogger.logDebug("VideoTrimmer", "inside initializeFiles API trim video file name " + filename + " trimFilePath " + trimFilePath);

        originalFile = new File(videoUri.getPath());

        } catch (Exception e) {
            ccfLogger.logDebug("VideoTrimmer", "initializeFiles Exception : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * True only when the stored video name contains .mp4, the file is over 2097152 bytes and
     * longer than 3000 ms. The size and duration come from calculateOriginalFileSize, so it must
     * have run first.
     */
    public final boolean isMp4File() {

        JSONObject videoJSONObject;
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(CCFGlobalSettingsAPIDelegator.getInstance().getVideoJSONObject());
        ccfLogger.logDebug("VideoTrimmer", "getVideoJSONObject :" + CCFGeneralUtilAccessor.sanitizeJsonArray(jsonArray));
        boolean ismp4File = false;

        if (CCFGlobalSettingsAPIDelegator.getInstance().getVideoJSONObject() != null) {
            try {
                videoJSONObject = CCFGlobalSettingsAPIDelegator.getInstance().getVideoJSONObject();
                // getString throws when fileName is missing; the exception is logged and the
                // result stays false.
                String fileName = videoJSONObject.getString("fileName");
                ccfLogger.logDebug("VideoTrimmer", "fileName :" + fileName);
                if (fileName.contains(".mp4") && originalFileSize > 2097152 && originalDuration > 3000) {
                    ismp4File = true;
                }
                ccfLogger.logDebug("VideoTrimmer", "isMp4File :" + ismp4File);
            } catch (JSONException e) {
                ccfLogger.logDebug("VideoTrimmer", "JSONException :" + e.getMessage());
                e.printStackTrace();
            }
        }
        return ismp4File;
    }

    /**
     * Formats the value with formatSeconds and appends the literal sec for the trimmed-duration
     * label.
     */
    private void setTimeVideo(double seconds) {
        String duration = CCFPTXDelegator.getInstance().formatSeconds(seconds);
        trimmedDurationView.setText(String.format("%s %s", duration, "sec"));
    }

    /**
     * Reports the save area's visibility, which is GONE while a calculation runs or compression is
     * pending.
     */
    public int getTrimViewVisibility(){
        return saveLayout.getVisibility();
    }

    /**
     * True while the trim controls are shown, which is when trimming is set up for this video.
     */
    public boolean isBottomLayoutVisible(){
        return bottomLayout.getVisibility() == View.VISIBLE;
    }

    // Update the progress of the listeners
    public final void notifyProgressListeners(boolean all) {
        if (duration == 0) return;

        int position = videoView.getCurrentPosition();
        ccfLogger.logDebug("VideoTrimmer", "notifyProgressUpdate : position " + position);
        // A position before the selection start is reported as the start, so progress never shows
        // left of the left thumb.
        if (position < startPosition) {
            position = (int) startPosition;
        }

        // With all false only index 1, the progress bar, is told; updateVideoProgress is not
        // called, so the time label and end check are skipped.
        if (!all) {
            VideoProgressListener videoProgressUpdater = progressListeners.get(1);
            videoProgressUpdater.onProgressUpdate(position, (int) duration, (position * 100) / duration);
            return;
        }

        VideoProgressListener videoProgressUpdater;
        for (int i = 0; i < progressListeners.size(); i++) {
            videoProgressUpdater = progressListeners.get(i);
            // Progress is a percentage: position 30000 with duration 60000 gives 50.0.
            videoProgressUpdater.onProgressUpdate(position, (int) duration, (position * 100) / duration);
        }
    }

    /**
     * Cancels the trim: stops playback, resets the video flags and notifies the listener.
     */
    public void onCancelButtonClicked() {

        // During a video call, the call's video view is restored before the trimmer closes.
        if (CCFGlobalSettingsAPIDelegator.getInstance().isVideoCallActive()) {
            StartupActivity startupActivity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
            startupActivity.hideVideoView(false);
        }

        CCFGlobalSettingsAPIDelegator.getInstance().setVideoSelectionActive(false);
        CCFGlobalSettingsAPIDelegator.getInstance().setFileSizeExceeded(false);
        CCFGlobalSettingsAPIDelegator.getInstance().setVideoPreviewActive(false);
        CCFGlobalSettingsAPIDelegator.getInstance().setVideoShareActive(false);
        // A pending user info, if not empty, becomes the current one when the trimmer closes.
        if (ActivityObserver.getInstance().ptxMediaPlugin.newUserInfo.length() > 0) {
            ActivityObserver.getInstance().ptxMediaPlugin.currentUserInfo = ActivityObserver.getInstance().ptxMediaPlugin.newUserInfo;
        }
        // Playback is stopped before the PTX state is reset and PTX utilities restart.
        videoView.stopPlayback();
        CCFPtxAccessor.setCurrentState(CCFPtxAccessor.getStateUnknown());
        CCFGlobalSettingsAPIDelegator.setVideoTrimmerOpen(false);
        // PTX utilities restart only when no PTX session is active, and the callback state is
        // refreshed after.
        if(!CCFGlobalSettingsAPIDelegator.isPtxSessionActive()){
            CCFPTXDelegator.getInstance().startPtxUtils();
            PTXCB.getInstance().refreshState();
        }
        // Gallery videos stop their compression; camera videos release the recording.
        if (!fromCamera) {
            ccfLogger.logDebug("VideoTrimmer", "onCancelButtonClicked gallery option");
            if (CCFGlobalSettingsAPIDelegator.getInstance().isCompressionRunning()) {
                CCFGlobalSettingsAPIDelegator.getInstance().stopVideoCompression();
            }
            CCFGlobalSettingsAPIDelegator.getInstance().stopVideoCompression();

        } else {
            ccfLogger.logDebug("VideoTrimmer", "onCancelButtonClicked camera option");
            CCFPTXDelegator.getInstance().releaseRecording();
        }
        // The listener is told last, with false as its second argument, after every flag has been
        // reset.
        if (trimListener != null) {
            trimListener.onTrimViewClosed(fromCamera, false);
        }
    }

    /**
     * Use this method to update the view when the compression is completed.
     */
    public void onCompressionCompleted() {
        ccfLogger.logDebug("VideoTrimmer", "onCompressionCompleted()");

        // While a call or video call is on and preview is not allowed, the views stay as they are;
        // otherwise the save path runs with sendVideoDataToUi false.
        if ((CCFGlobalSettingsAPIDelegator.getInstance().isCallInProgress()
                || CCFGlobalSettingsAPIDelegator.getInstance().isVideoCallActive()) && !CCFGlobalSettingsAPIDelegator.getInstance().isVideoPreviewAllowed()) {
            ccfLogger.logDebug("VideoTrimmer", "onCompressionCompleted but not showing the views as the call is ongoing.");
        } else {
            onSaveButtonClicked(false);
        }
    }

    /**
     * Unlike pausePlayback, this does nothing unless the video is actually playing.
     */
    public void pauseVideoPlay() {
        if (videoView != null && videoView.isPlaying()) {
            ccfLogger.logDebug("VideoTrimmer", "pauseVideoPlay");
            playImageView.setVisibility(VISIBLE);
            pauseImageView.setVisibility(GONE);
            handler.removeMessages(SHOW_PROGRESS);
            videoView.pause();
        }
    }

    public void onPlayImageViewClicked() {
        ccfLogger.logDebug("VideoTrimmer", "onPlayImageViewClicked() entered : ");
        // No playback while a call is in progress
        if ((CCFGlobalSettingsAPIDelegator.getInstance().isCallInProgress() && !CCFGlobalSettingsAPIDelegator.isPttCallSuspended())
                || CCFGlobalSettingsAPIDelegator.isPhoneCallActive()
                || CCFGlobalSettingsAPIDelegator.getInstance().isGsmCallRinging()
                || CCFGlobalSettingsAPIDelegator.getInstance().isVideoCallActive()) {
            if (CCFGlobalSettingsAPIDelegator.getInstance().isCallInProgress() && !CCFGlobalSettingsAPIDelegator.isPttCallSuspended()) {
                Toast.makeText(getContext(), getResources().getString(R.string.str_ptt_call_in_progress), Toast.LENGTH_SHORT).show();
                ccfLogger.logDebug("VideoTrimmer", "Ptt Call is in progress");
            } else if (CCFGlobalSettingsAPIDelegator.getInstance().isVideoCallActive()) {
                Toast.makeText(getContext(), getResources().getString(R.string.str_video_call_in_progress), Toast.LENGTH_SHORT).show();
                ccfLogger.logDebug("VideoTrimmer", "Video Call is in progress");
            } else if (CCFGlobalSettingsAPIDelegator.isPhoneCallActive() || CCFGlobalSettingsAPIDelegator.getInstance().isGsmCallRinging()) {
                Toast.makeText(getContext(), getResources().getString(R.string.str_unable_to_play_during_gsm), Toast.LENGTH_SHORT).show();
                ccfLogger.logDebug("VideoTrimmer", "GSM Call is in progress");
            } else {
                ccfLogger.logDebug("VideoTrimmer", "Call is in progress");
            }
        } else {
            if (videoView.isPlaying()) {
                playImageView.setVisibility(VISIBLE);
                pauseImageView.setVisibility(GONE);
                handler.removeMessages(SHOW_PROGRESS);
                videoView.pause();
            } else {
                playImageView.setVisibility(GONE);
                pauseImageView.setVisibility(VISIBLE);

                ccfLogger.logDebug("VideoTrimmer", "onClickVideoPlayPause() mStartPosition : " + startPosition);
                ccfLogger.logDebug("VideoTrimmer", "onClickVideoPlayPause() mEndPosition : " + endPosition);
                ccfLogger.logDebug("VideoTrimmer", "onClickVideoPlayPause() mStartValue : " + startValue);
                ccfLogger.logDebug("VideoTrimmer", "onClickVideoPlayPause() mEndValue : " + endValue);
                ccfLogger.logDebug("VideoTrimmer", "onClickVideoPlayPause() mResetSeekBar : " + resetSeekBar);

                // The first play and any play after the selection end reached its limit start from
                // the selection start.
                if (resetSeekBar) {
                    resetSeekBar = false;
                    seekVideoTo(startPosition);
                }

                // The first progress message starts the polling loop in MessageHandler.
                handler.sendEmptyMessage(SHOW_PROGRESS);
                videoView.start();
            }
        }

        // The accessibility description follows the icon now shown: play while paused, pause while
        // playing.
        if (videoView != null) {
            if (playImageView.getVisibility() == VISIBLE) {
                videoView.setContentDescription(getResources().getString(R.string.aria_play_video));
            } else {
                videoView.setContentDescription(getResources().getString(R.string.aria_pause_video));
            }
        }
    }

    /**
     * The camera path always checks the trim. The gallery path depends on compression: when it has
     * finished, visible trim controls lead to a trim check; hidden controls with sendVideoDataToUi
     * send the data; otherwise a listener reloads from settings. When compression has not
     * finished, only an uncompressible video with sendVideoDataToUi is checked, else a toast
     * shows.
     */
    public void onSaveButtonClicked(boolean sendVideoDataToUi) {
        try {

            // Clears the size-exceeded flag before deciding what to do.
            CCFGlobalSettingsAPIDelegator.getInstance().setFileSizeExceeded(false);
            StartupActivity startupActivity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
            if(CCFGlobalSettingsAPIDelegator.getInstance().isVideoCallActive()){
                startupActivity.hideVideoView(false);
            }
            if (fromCamera) {
                checkTrimmingConditions(startupActivity);
            } else {
                if (CCFGlobalSettingsAPIDelegator.getInstance().isCompressionCompleted()) {
                    ccfLogger.logDebug("VideoTrimmer", "-------onSaveButtonClicked()------");
                    if(bottomLayout.getVisibility() == VISIBLE) {
                        if (startupActivity != null) {
                            ccfLogger.logDebug("VideoTrimmer", "-------Calling onSaveButtonClicked() mIsFromCamera ------" + fromCamera);
                            checkTrimmingConditions(startupActivity);
                        } else {
                            ccfLogger.logDebug("VideoTrimmer", "-------StartupActivity is null------");
                        }
                    }else if(bottomLayout.getVisibility() == GONE && sendVideoDataToUi){
                        if (startupActivity != null) {
                            ccfLogger.logDebug("VideoTrimmer", "-------Calling onSaveButtonClicked() senVideoDataToUIAfterCompression ------" + fromCamera);
                            startupActivity.sendVideoDataToUi(fromCamera);
                        } else {
                            ccfLogger.logDebug("VideoTrimmer", "-------StartupActivity in senVideoDataToUIAfterCompression is null------");
                        }
                    } else if (trimListener != null) {
                        loadVideoFromSettings();
                    }
                } else {
                    ccfLogger.logDebug("VideoTrimmer", "-------onSaveButtonClicked() displayCompressionErrorMessage------");
                    // getBoolean throws when the flag is missing, and a missing video object
                    // throws too; both end in the outer catch, so nothing happens.
                    if (sendVideoDataToUi && !CCFGlobalSettingsAPIDelegator.getInstance().getVideoJSONObject().getBoolean("isCompressionPossible")){
                        checkTrimmingConditions(startupActivity);
                    }else {
                        if (trimListener != null) {
                            trimListener.showCompressionToast();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the size and duration labels from the trimmed file and sets the size-exceeded flag;
     * it runs on the calculation thread, so only the final view changes are posted.
     */
    public final void refreshVideoInfo() {
        try {
            StartupActivity startupActivity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
            if (endValue == 0 || endValue == 0){
                endValue = duration;
            }
            ccfLogger.logDebug("VideoTrimmer", "updateVideoInfo mStartValue : " + startValue);
            ccfLogger.logDebug("VideoTrimmer", "updateVideoInfo mEndValue : " + endValue);
            // The length shown is the trimmed file's own metadata length, not the selected range.
            long destDuration = getMetadataDuration(trimmedFile);
            ccfLogger.logDebug("VideoTrimmer", "updateVideoInfo estimatedDuration : " + destDuration);

            long fileSizeInbytes = originalFileSize;

            // The long-by-float division gives a fraction: a 10000000-byte source with a 30000 ms
            // result and a 60000 ms duration gives 5000000 bytes.
            long estimatedSize = (int) (fileSizeInbytes * (destDuration / duration));
            ccfLogger.logDebug("VideoTrimmer", "updateVideoInfo estimatedSize : " + estimatedSize);

            // The estimate, not the real trimmed length, decides whether the size limit is
            // exceeded.
            CCFGlobalSettingsAPIDelegator.getInstance().setFileSizeExceeded(estimatedSize >= maxFileSize);

            long fileSize = trimmedFile.length();
            Pair<String, String> sizeAndFileSizeStr = formatFileSize(fileSize);
            ccfLogger.logDebug("VideoTrimmer", "updateVideoInfo formattedFileSize : " + trimmedFile.length());
            // Reads the bare number that formatFileSize returned as the second value.
            this.fileSize = Float.parseFloat(sizeAndFileSizeStr.second);
            ccfLogger.logDebug("VideoTrimmer", "updateVideoInfo mFileSize : " + this.fileSize);

            String formatted_size = sizeAndFileSizeStr.first;
            String durationText = CCFPTXDelegator.getInstance().formatMillis(destDuration);
            String videoTimeSize = String.format(Locale.US, "%s, ~%s", durationText, sizeAndFileSizeStr.first);
            ccfLogger.logDebug("VideoTrimmer", "updateVideoInfo estimatedDuration : " + destDuration);
            ccfLogger.logDebug("VideoTrimmer", "updateVideoInfo videoTimeSize : " + videoTimeSize);

           // Label and dialog changes go to the UI thread because this method runs on the
           // calculation thread.
           startupActivity.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                   fileSizeView.setText(durationText);
                   timeSelectionView.setText(formatted_size);
                   startupActivity.hideCompressionDialog();
               }
           });

        } catch (Exception e) {
            ccfLogger.logDebug("VideoTrimmer", "updateVideoInfo Exception : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Receives each progress tick. Reaching the selection end pauses the video, stops the ticks
     * and marks the next play to start over; otherwise the time is kept and the bar and label
     * move.
     */
    public final void updateVideoProgress(double time) {
        ccfLogger.logDebug("VideoTrimmer", "updateVideoProgress time : " + time + ", mEndPosition : " + endPosition);
        if (videoView == null) {
            return;
        }

        // Pausing here makes isPlaying false, which ends the MessageHandler loop.
        if (time >= endPosition) {
            currentPlayTime = 0;
            handler.removeMessages(SHOW_PROGRESS);
            videoView.pause();
            playImageView.setVisibility(VISIBLE);
            pauseImageView.setVisibility(GONE);
            resetSeekBar = true;
            return;
        }

        // A zero time does not replace the kept position, so a prepare still resumes where
        // playback was.
        if (time != 0) {
            currentPlayTime = time;
        }

        if (seekBar != null) {
            setProgressBarPosition(time);
        }
        setTimeVideo(time);
    }

    /**
     * Seeks the player to a millisecond position; without a player nothing happens, and a wrong
     * player state is only logged.
     */
    public final void seekVideoTo(double value) {
        ccfLogger.logDebug("VideoTrimmer", "updateVideoViewSeek : value" + value + ", currentTime : " + currentPlayTime);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.seekTo(Math.round(value), MediaPlayer.SEEK_CLOSEST);
            }catch (IllegalStateException e){
                ccfLogger.logDebug("VideoTrimmer", "error in updateVideoViewSeek Media player seek : "+e.getMessage());
            }
        }
    }

    /**
     * Reloads the video described by the stored settings. It shows trim controls only for files
     * over 2097152 bytes and 3000 ms where trimming is supported, then sets the URI and the size
     * limit.
     */
    public void loadVideoFromSettings() {
        JSONObject videoObject = CCFGlobalSettingsAPIDelegator.getInstance().getVideoJSONObject();

        if (videoObject == null || videoObject.length() <= 0) {
            ccfLogger.logDebug("VideoTrimmer", "Video json object is null");
            return;
        }
        try {
            // The path is the stored folder and file name joined with nothing between them.
            String fileNamePath = videoObject.getString("filePath") + videoObject.getString("fileName");

            ccfLogger.logDebug("VideoTrimmer", "Video file path : " + fileNamePath);
            // Zeroed so calculateOriginalFileSize, run from setVideoURI, measures the new file.
            originalFileSize = 0;
            originalDuration = 0;
            if (CCFGeneralUtilAccessor.isVideoTrimSupported() && videoObject.getLong("fileSize") > 2097152 && videoObject.getLong("duration") > 3000) {
                bottomLayout.setVisibility(VISIBLE);
            } else {
                bottomLayout.setVisibility(GONE);
            }
            showVideoLayouts();

            setVideoInfoVisibility(true);
            setVideoURI(Uri.parse(fileNamePath));
            setMaxFileSize(CCFGlobalSettingsAPIDelegator.getInstance().getMaxVideoFileSize());
        } catch (JSONException e) {
            e.printStackTrace();
            ccfLogger.logDebug("VideoTrimmer", "JSONException in getting video filepath : " + e.getMessage());
        }
    }

    public void setDestinationPath(String path) {
        destinationPath = path;
        ccfLogger.logDebug("VideoTrimmer", "Setting destination path : " + destinationPath);
    }

    /**
     * Shows the trim controls only for supported mp4 files. A gallery video that can still be
     * compressed shows the loading state until compression finishes; one that cannot be compressed
     * has no trim controls.
     */
    public void setIsFromCamera(boolean isFromCamera) {
        try {
            ccfLogger.logDebug("VideoTrimmer", "Setting isFromCamera : " + isFromCamera);
            ccfLogger.logDebug("VideoTrimmer", "setIsFromCamera isCompressionCompleted : " + CCFGlobalSettingsAPIDelegator.getInstance().isCompressionCompleted());
            fromCamera = isFromCamera;
            if (!isFromCamera) {
                if(CCFGlobalSettingsAPIDelegator.getInstance().getVideoJSONObject() != null && CCFGlobalSettingsAPIDelegator.getInstance().getVideoJSONObject().getBoolean("isCompressionPossible")) {
                    if(CCFGlobalSettingsAPIDelegator.getInstance().isCompressionCompleted()) {
                        if (CCFGeneralUtilAccessor.isVideoTrimSupported() && isMp4File()) {
                            bottomLayout.setVisibility(VISIBLE);
                        } else {
                            bottomLayout.setVisibility(GONE);
                        }
                        showVideoLayouts();
                    }else{
                        bottomLayout.setVisibility(GONE);
                        showLoading();
                    }
                } else {
                    bottomLayout.setVisibility(GONE);
                    showVideoLayouts();
                }
            } else {
                if (CCFGeneralUtilAccessor.isVideoTrimSupported() && isMp4File()) {
                    bottomLayout.setVisibility(VISIBLE);
                } else {
                    bottomLayout.setVisibility(GONE);
                }
                showVideoLayouts();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the limit in milliseconds, so 30 seconds becomes 30000.
     */
    public void setMaxDuration(int maxVideoDurationInSeconds) {
        maxDuration = maxVideoDurationInSeconds * 1000;
    }

    /**
     * A positive value is stored as given and compared with byte counts; zero or negative restores
     * 5 * 1024 * 1024.
     */
    public void setMaxFileSize(long sizeInMega) {
        ccfLogger.logDebug("VideoTrimmer", "Setting max file size : " + sizeInMega);
        if (sizeInMega > 0) {
            maxFileSize = sizeInMega;
        } else {
            maxFileSize = 5 * 1024 * 1024;
        }
    }

    public void setVideoInfoVisibility(boolean visible) {
        timeDurationLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setVideoTrimListener(VideoTrimListener videoTrimListener) {
        trimListener = videoTrimListener;
    }

    /**
     * Sets the URI before anything reads its path, then arms needsSetup before loading it, so the
     * coming prepare runs the full setup.
     */
    public void setVideoURI(Uri videoURI) {
        ccfLogger.logDebug("VideoTrimmer", "Setting Video URI setVideoURI : " + videoURI);
        videoUri = videoURI;
        // Measures with the new URI; the size only changes if a caller has zeroed originalFileSize
        // first.
        calculateOriginalFileSize();
        needsSetup = true;
        videoView.setVideoURI(videoUri);
        videoView.requestFocus();
        timeLineView.setVideo(videoUri);
    }

    public final void showVideoLayouts(){
        saveLayout.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        sizeLayout.setVisibility(VISIBLE);
    }

    /**
     * Draws the white square behind play for 1, cancel for 2 or save for 3 after clearing all
     * three; any other value leaves all three clear.
     */
    public void setHighlightPosition(int ID){
        try {
            playLayout.setBackground(ContextCompat.getDrawable(PocApplication.appContext, android.R.color.transparent));
            cancelLayout.setBackground(ContextCompat.getDrawable(PocApplication.appContext, android.R.color.transparent));
            saveLayout.setBackground(ContextCompat.getDrawable(PocApplication.appContext, android.R.color.transparent));

            if(ID == 1){
                playLayout.setBackground(ContextCompat.getDrawable(PocApplication.appContext, R.drawable.white_square));
            }else if(ID == 2){
                cancelLayout.setBackground(ContextCompat.getDrawable(PocApplication.appContext, R.drawable.white_square));
            }else if(ID == 3){
                saveLayout.setBackground(ContextCompat.getDrawable(PocApplication.appContext, R.drawable.white_square));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Showing the widget pauses playback first.
     */
    public void updateCallWidgetIcon(boolean visible){
        if(visible){
            pauseVideoPlay();
            callWidgetView.setVisibility(View.VISIBLE);
        }else{
            callWidgetView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Zeroes the margins of the seek bar, timeline and progress bar, so the three line up under
     * the range seek bar.
     */
    public final void adjustLayoutMargins(){

        rangeSeekBar.getThumbs().get(0).getWidth();
        seekBar.getThumb().getMinimumWidth();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        seekBar.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) timeLineView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        timeLineView.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        progressBar.setLayoutParams(params);
    }

    /**
     * Posts the change to the UI thread through the activity, so background code like the
     * calculation thread can call it; without an activity nothing happens.
     */
    public final void setSaveLayoutVisibility(int visibility){
        StartupActivity startupActivity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
        ccfLogger.logDebug("VideoTrimmer", "showOrHideSaveLayout startupActivity : "+startupActivity);
        if (startupActivity != null) {
            startupActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    saveLayout.setVisibility(visibility);
                }
            });

        }

    }

    /**
     * Reads the tracks of the source file into the field that trimVideo and onVideoPrepared use.
     */
    public void getTracks() {
        File file = new File(videoUri.getPath());
        tracks = CCFPTXDelegator.getInstance().readTracks(file);
    }

    /**
     * Returns the metadata length in milliseconds, or 0 when the file cannot be read or has no
     * duration entry.
     */
    public final long getMetadataDuration(File file) {
        long videoDuration = 0;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Uri videoPath = Uri.fromFile(file);
            try {
                retriever.setDataSource(CCFPlatformApiDelegator.getDroidContext(), videoPath);
            } catch (Exception e) {
                // The retriever is released before the failure is passed to the outer catch, which
                // then returns 0.
                retriever.release();
                throw e;
            }
            // Get the duration of the video in milliseconds
            String durationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (durationString != null) {
                videoDuration = Long.parseLong(durationString);
            }

            // Release the MediaMetadataRetriever object
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoDuration;
    }

    /**
     * Resets the selection to start at zero and end at the full duration,
     * or at the calculated end value when the trim layout is shown.
     */
    public final void resetRange() {

        // The start always goes back to 0; the end is endValue only while trim controls are shown
        // and it is set, otherwise the full duration.
        startPosition = 0;

        if (bottomLayout.getVisibility() == View.VISIBLE) {
            if (endValue == 0) {
                endPosition = (int) duration;
            } else {
                endPosition = (int) endValue;
            }
        }else{
            endPosition = (int) duration;
        }

        seekVideoTo(startPosition);
        selectionDuration = (int) duration;

        // Moves the thumbs back to their initial places after the positions are reset.
        rangeSeekBar.resetThumbs();
    }

    /**
     * Creates the progress listener list and wires the buttons, the preview taps, player errors,
     * the range seek bar callbacks and the prepare and completion callbacks.
     */
    public final void initListeners() {
        progressListeners = new ArrayList<>();

        // Index 0 feeds updateVideoProgress, which handles the time label and the stop at the
        // selection end.
        progressListeners.add(new VideoProgressListener() {
            @Override
            public void onProgressUpdate(double currentTime, int duration, float progress) {
                updateVideoProgress(currentTime);
            }
        });

        // Index 1 is the progress bar, the one notifyProgressListeners(false) updates.
        progressListeners.add(progressBar);

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Made unclickable before the work, so a second tap while closing does nothing.
                cancelButton.setClickable(false);
                onCancelButtonClicked();
                if (trimListener != null) {
                    trimListener.resetCaptureState();
                }
            }
        });

        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard for save; true asks the save path to send video data when trim
                // controls are hidden.
                saveButton.setClickable(false);
                onSaveButtonClicked(true);
            }
        });

        // A confirmed single tap, not a double tap, toggles play and pause.
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onPlayImageViewClicked();
                return true;
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if(trimListener!=null){
                    try {
                        ccfLogger.logDebug("VideoTrimmer", "setOnErrorListener occured Something went wrong ");
                        StartupActivity startupActivity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
                        // On a player error with a listener set, the data is sent on with false,
                        // handling and compression stop, and the flags reset as in cancel.
                        startupActivity.sendVideoDataToUi(false);
                        ActivityObserver.getInstance().getPtxMediaPlugin().interruptHandleVideoThread();
                        CCFGlobalSettingsAPIDelegator.getInstance().stopVideoCompression();
                        HashMap<String, String> vidPathWithName = ActivityObserver.getInstance().getPtxMediaPlugin().orgPathWithName;
                        String fileName = CCFGlobalSettingsAPIDelegator.getInstance().getVideoFileName();
                        if (vidPathWithName.containsKey(fileName)) {
                            String vid_File = vidPathWithName.get(fileName);
                            if (vid_File != null) {
                                File vid_Mp4File = new File(vid_File);
                                ccfLogger.logDebug("VideoTrimmer", " vid_File=>  " + vid_File + "vid_Mp4File.exists() " + vid_Mp4File.exists());
                                if (vid_Mp4File.exists()) {
                                    // The original file is deleted only if it exists and lies
                                    // under the app media path; its entry is removed from the map
                                    // either way.
                                    if (vid_Mp4File.getAbsolutePath().contains(CCFMediaAndFileUtilAccessor.getAppMediaPath())) {
                                        boolean isVidFileDeleted = vid_Mp4File.delete();
                                        ccfLogger.logDebug("VideoTrimmer", " isVidFileDeleted=>  " + isVidFileDeleted + " vidPathWithName size " + vidPathWithName.size());
                                    }
                                }
                            }
                            vidPathWithName.remove(fileName);
                            ccfLogger.logDebug("VideoTrimmer", " vidPathWithName size " + vidPathWithName.size());
                        }
                        CCFGlobalSettingsAPIDelegator.getInstance().setVideoSelectionActive(false);
                        CCFGlobalSettingsAPIDelegator.getInstance().setFileSizeExceeded(false);
                        CCFGlobalSettingsAPIDelegator.getInstance().setVideoPreviewActive(false);
                        CCFGlobalSettingsAPIDelegator.getInstance().setVideoShareActive(false);
                        CCFPtxAccessor.setCurrentState(CCFPtxAccessor.getStateUnknown());
                        CCFGlobalSettingsAPIDelegator.setVideoTrimmerOpen(false);
                    } catch (Exception e) {
                        ccfLogger.logDebug("VideoTrimmer", "setOnErrorListener Exception occured " + e.getMessage());
                    }

                }
                // Returning false tells MediaPlayer the error was not handled, which leads it to
                // call the completion listener, so onVideoCompleted runs next.
                return false;
            }
        });

        // Consumes every touch on the preview and hands it to the gesture detector.
        surfaceLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        rangeSeekBar.addOnRangeSeekBarListener(new RangeSeekBarListener() {
            @Override
            public void onInit(int index, double value) {

            }

            @Override
            public void onSeekStart(int index, double value) {

            }

            @Override
            public void onSeekStop(int index, double value, boolean from_seek) {
                ccfLogger.logDebug("VideoTrimmer", "onSeekStop");
                // Any thumb release pauses playback, even if the drag did not come from the seek.
                pausePlayback();
                if(from_seek) {
                    try {
                        // A drag that ends while a calculation is still running marks that run as
                        // interrupted. A fresh run is then started for the new thumb positions, so
                        // the older run's result is discarded (see adjustThumbs).
                        if (calculateThread != null && calculateThread.isAlive()) {
                            threadInterrupted = true;
                            calculateThread.interrupt();
                            ccfLogger.logDebug("VideoTrimmer", "thread interrupted");
                            calculateThread = null;
                        }
                    }catch(Exception e){
                        ccfLogger.logDebug("VideoTrimmer", "executor Exception : " + e.getMessage());
                        e.printStackTrace();
                    }
                    // Starts the new calculation for the released thumb after any older run has
                    // been detached.
                    adjustThumbs(index, from_seek);
                }
            }

            @Override
            public void onSeek(int index, double value) {
                // Keeps the positions current during a drag, before any calculation runs.
                updateThumbValue(index, value);
            }
        });

        // The progress bar also follows the range seek bar's thumb events.
        rangeSeekBar.addOnRangeSeekBarListener(progressBar);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(@NonNull MediaPlayer mp) {
                // Each prepare goes through onVideoPrepared, including any prepare after the
                // first.
                onVideoPrepared(mp);
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(@NonNull MediaPlayer mp) {
                // Called when playback reaches the end of the file.
                onVideoCompleted();
            }
        });
    }

}
