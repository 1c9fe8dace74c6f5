/*
 * Cuts an MP4 to a time range with mp4parser. It snaps the range to sync-sample (key frame) times,
 * crops every given track to the matching sample range, writes the result to a destination file
 * and then overwrites bytes at offset 4. adjustTimeFrame and trimWithinSizeLimit call themselves
 * repeatedly, rewriting the file each time and checking its length against the maximum message
 * size from global settings. adjustTimeFrame grows the end toward the largest range that fits, and
 * trimWithinSizeLimit shrinks the moved end until the file fits. Between calls they keep their
 * state only in static fields, so two trims must not run at the same time. The remaining members
 * format times and sizes, read tracks and pass the finished file on.
 */
package com.fenmezo.ptx.videotrimmer.util;

import android.net.Uri;
import android.util.Pair;

import com.sylenor.apis.LifecycleAPIImpls;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceViaHeapImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Formatter;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class VideoTrimUtil {
    /**
     * Lazily created by getInstance; used only to reach the instance size formatters.
     */
    public static VideoTrimUtil trimmerUtil;
    /**
     * Working range in seconds; both trimming methods read and overwrite it, and its value carries
     * over into recursive passes and later calls.
     */
    public static double startTime;
    public static double endTime;
    /**
     * In adjustTimeFrame, the last range whose output fit the size limit; it is what that method
     * finally returns.
     */
    public static double adjustedStartTime;
    public static double adjustedEndTime;
    /**
     * False on the first pass of a trim, set true once a pass has to run again; it switches the
     * sync-snapping direction in later passes. Most exits reset it, but the exception path of
     * trimWithinSizeLimit leaves it unchanged.
     */
    public static boolean initialAdjustDone = false;
    /**
     * Shortest range in seconds that is written out; in this class adjustTimeFrame can only lower
     * it, to 1, and the lowered value stays for later calls.
     */
    public static double minDuration = 2;
    /**
     * Records which handle the last trimWithinSizeLimit call moved: 0 is the start, any other
     * value is the end.
     */
    public static int movedThumb;



    /**
     * Builds the time of each sync sample by adding up sample durations, then returns the time of
     * the last one. Example: timescale 1000, every duration 33 and sync samples {1, 31} give times
     * [0.0, 0.99], so the result is 0.99. With an empty sync array, reading index -1 throws.
     */
    public static double getLastSyncTime (Track track)
    {
        double timeOfLastSample;
        int length = track.getSyncSamples().length;
        double[] timeOfSyncSamples = new double[length];
        double currentTime = 0;
        int currentSample = 0;
        for (long delta : track.getSampleDurations()) {
            long sampleNumber = currentSample + 1;
            // Sync sample numbers start at 1, hence currentSample + 1. binarySearch needs the sync
            // array sorted ascending; its hit index is the slot that receives this sample's start
            // time.
            if ((Arrays.binarySearch(track.getSyncSamples(), sampleNumber)) >= 0) {
                timeOfSyncSamples[Arrays.binarySearch(track.getSyncSamples(), sampleNumber)] = currentTime;
            }
            // Durations are in track timescale units; dividing by the timescale gives seconds,
            // added after the sample is recorded so each entry is that sample's start.
            currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
            currentSample++;

        }
        //return last frame time of sync samples
        Logger.log("VideoTrimUtil", "jdoe getLastFrameOfSync timeOfSyncSamples : " + Arrays.toString(timeOfSyncSamples));
        timeOfLastSample = timeOfSyncSamples[timeOfSyncSamples.length - 1];
        return timeOfLastSample;
    }


    /**
     * Gives the end time adjustTimeFrame should grow to. With sync times [0, 2, 4, 6], a first
     * pass always returns 2 whatever the input. Later passes return 4 for an input of 2, and 6 for
     * an input of 7 because no later sync exists.
     */
    public static double findSyncTimeAfter(Track track, double timeInSeconds)
    {
        int length = track.getSyncSamples().length;
        double[] timeOfSyncSamples = new double[length];
        double currentTime = 0;
        int currentSample = 0;
        for (long delta : track.getSampleDurations()) {
            long sampleNumber = currentSample + 1;
            if ((Arrays.binarySearch(track.getSyncSamples(), sampleNumber)) >= 0) {
                timeOfSyncSamples[Arrays.binarySearch(track.getSyncSamples(), sampleNumber)] = currentTime;
            }
            currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
            currentSample++;

        }
        Logger.log("VideoTrimUtil", "timeOfSyncSamples : " + Arrays.toString(timeOfSyncSamples));
        // On the first pass the second sync time is returned without looking at timeInSeconds, so
        // a track with one sync sample throws here.
        if(!initialAdjustDone)
            return timeOfSyncSamples[1];
        else {
            for (int i = 0; i < length; i++) {
                if (timeOfSyncSamples[i] > timeInSeconds)
                    return timeOfSyncSamples[i];
            }
        }
        return timeOfSyncSamples[length-1];
    }

    // returns the sync time before timeInSeconds, or the one after it when isTimeStamp is set
    public static double findNearestSyncTime(Track track, double timeInSeconds, boolean isTimeStamp)
    {
        double currentTime = 0;
        int currentSample = 0;
        int length = track.getSyncSamples().length;
        double[] timeOfSyncSamples = new double[length];
        for (long delta : track.getSampleDurations()) {
            long sampleNumber = currentSample + 1;
            if ((Arrays.binarySearch(track.getSyncSamples(), sampleNumber)) >= 0) {
                timeOfSyncSamples[Arrays.binarySearch(track.getSyncSamples(), sampleNumber)] = currentTime;
            }
            currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
            currentSample++;

        }
        Logger.log("VideoTrimUtil", "timeOfSyncSamples : " + Arrays.toString(timeOfSyncSamples));
        // Finds the first sync at or after timeInSeconds. With syncs [0, 2, 4, 6] and input 3:
        // false returns 2 (the one before), true returns 4. With input exactly 4: false returns 2
        // and true returns 6. With input 7 no entry qualifies, so both return 6.
        for (int i = 0; i < length; i++) {
            if (timeOfSyncSamples[i] >= timeInSeconds)
            {
                if(!isTimeStamp)
                {
                    // Input at or before the first sync cannot step back further, so the first
                    // sync is returned.
                    if(i == 0)
                        return timeOfSyncSamples[i];
                    else
                        return timeOfSyncSamples[i - 1];
                }
                else
                {
                    // At the last sync there is no next entry, so an exact match there is returned
                    // as is instead of stepping forward.
                    if(i == length - 1)
                        return timeOfSyncSamples[i];
                    else if(timeOfSyncSamples[i] > timeInSeconds)
                        return timeOfSyncSamples[i];
                    else
                        return timeOfSyncSamples[i + 1];
                }
            }
        }
        return timeOfSyncSamples[length-1];
    }
    /**
     * Set when a written file was too large; the next adjustTimeFrame pass keeps the range it is
     * given as is, rewrites the file with it and returns the stored fitting range.
     */
    public static boolean useAdjustedRange = false;
    /**
     * Grows the end one sync at a time while the output stays under the size limit; the start is
     * never snapped. Recursive results are discarded; each level returns
     * adjustedStartTime/adjustedEndTime from the static fields. Example with syncs [0, 2, 4, 6]:
     * the first pass writes 0–2. If it fits, 0–2 is stored and the next pass tries 0–4. If 0–4 is
     * too large, a final pass rewrites 0–2 and (0, 2) is returned.
     */
    public static Pair adjustTimeFrame(File origin, File dest, List<Track> trackList, double startTimeMs, double endTimeMs) {
        try {
            Logger.log("VideoTrimUtil", "checkInitialTrimSizeLimit startMs : " + startTimeMs + ", endMs : " + endTimeMs + ", initialAdjustDone : " + initialAdjustDone);
            Movie movie;
            // The destination is deleted first so each pass writes a fresh file.
            dest.delete();
            int length;
            // The movie only serves as the container; its own tracks are dropped and cropped
            // copies of trackList are added instead.
            movie = MovieCreator.build(new FileDataSourceViaHeapImpl(origin.getAbsolutePath()));
            // Remove all tracks we will create new the ones
            movie.setTracks(new LinkedList<Track>());
            startTime = startTimeMs;
            endTime = endTimeMs;
            boolean setStartTime = false;
            // Only one track may carry sync samples. A second one throws, which the catch below
            // turns into returning the stored adjusted range.
            for (Track track : trackList) {
                if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                    if (setStartTime) {
                        throw new RuntimeException("The start time has already been corrected by another track with sync sample. Not supported.");
                    }
                    // When rewriting the last range that fit, the end must not move to a new sync.
                    if(!useAdjustedRange) {
                        endTime = findSyncTimeAfter(track, endTime);
                    }
                    setStartTime = true;
                }
            }

            int currentSample;
            Logger.log("VideoTrimUtil", "startTime : "+startTime+", endTime : "+endTime+", trackList : "+trackList.size());
            // Ranges shorter than minDuration are not written; the else branch decides whether to
            // extend or stop.
            if(endTime - startTime >= minDuration) {
                for (Track track : trackList) {
                    long firstSample = -1;
                    long lastSample = -1;
                    double currentTime;
                    double delta;
                    currentTime = 0;
                    double previousTime = -1;
                    currentSample = 0;
                    length = track.getSampleDurations().length;
                    // firstSample ends as the last sample starting at or before startTime, and
                    // lastSample as the last starting at or before endTime. The previousTime check
                    // keeps zero-duration samples from moving either index. Example: 0.5 s samples
                    // with a range of 1.0–3.0 give firstSample 2 and lastSample 6.
                    for (int i = 0; i < length; i++) {
                        delta = track.getSampleDurations()[i];
                        if (currentTime > previousTime && currentTime <= startTime) {
                            // current sample is still before the new starttime
                            firstSample = currentSample;
                        }
                        if (currentTime > previousTime && currentTime <= endTime) {
                            // current sample is still before the new endTime
                            lastSample = currentSample;
                        }
                        previousTime = currentTime;
                        currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
                        currentSample++;
                    }
                    Logger.log("VideoTrimUtil", "startSample : " + firstSample + ", endSample : " + lastSample + ", dest : " + dest.getAbsolutePath());
                    // CroppedTrack takes samples from firstSample up to but not including
                    // lastSample, so the sample that starts at endTime is left out.
                    movie.addTrack(new AppendTrack(new CroppedTrack(track, firstSample, lastSample)));
                }

                // Creates missing parent folders; a dest without a parent makes getParentFile null
                // and the exception is caught below.
                dest.getParentFile().mkdirs();
                if (!dest.exists()) {
                    dest.createNewFile();
                }
                Logger.log("VideoTrimUtil", "after file creation dest : " + dest.getAbsolutePath());
                // The whole output box tree is built in memory and then written through the file
                // channel. On an IOException both are closed and the error is rethrown to the
                // outer catch.
                Container out = new DefaultMp4Builder().build(movie);
                FileOutputStream fos = new FileOutputStream(dest);
                FileChannel fc = fos.getChannel();
                try {
                    out.writeContainer(fc);
                } catch (IOException e) {
                    fc.close();
                    fos.close();
                    throw e;
                }
                // The bytes decoded from the hex string replace the file's content from offset 4,
                // which in an MP4 is where the first box's type field starts. A failure here is
                // only logged, and the written file is kept.
                try {
                    String str1 = "667479704D534E56";
                    byte[] headerBytes = POCMisc.hexStringToBytes(str1);

                    // overwrite the header bytes at offset 4 of the written file
                    RandomAccessFile randomAccessFile = new RandomAccessFile(dest, "rw");
                    randomAccessFile.seek(4);
                    randomAccessFile.write(headerBytes);
                    randomAccessFile.close();
                }catch (Exception e) {
                    Logger.log("VideoTrimUtil", "Exception in RandomAccessFile...." + e.getMessage());
                    e.printStackTrace();
                }
                // The stream is closed only after the patch, so the RandomAccessFile and the
                // stream are both open on dest during the patch.
                fc.close();
                fos.close();
                Logger.log("VideoTrimUtil", "adjustTheTimeFrame : dest : " + dest.getAbsolutePath());
                Logger.log("VideoTrimUtil", "adjustTheTimeFrame : bytes : " + dest.length() + ", mbs : " + getInstance().formatSize(dest.length()));
                if(useAdjustedRange){
                    useAdjustedRange = false;
                    initialAdjustDone = false;
                    return new Pair<>(adjustedStartTime, adjustedEndTime);
                }
                else if(dest.length() < (GlobalSettingsAgent.getInstance().getMaxMessageSize())){
                    Logger.log("VideoTrimUtil", "checkTrimSizeIsInLimit");
                    // If the end did not move since the last fitting pass, no later sync was left
                    // to grow into, so the stored range is final.
                    if(adjustedEndTime == endTime) {
                        initialAdjustDone = false;
                        return new Pair<>(adjustedStartTime, adjustedEndTime);
                    }
                    else {
                        adjustedStartTime = startTime;
                        adjustedEndTime = endTime;
                        if(!initialAdjustDone) {
                            initialAdjustDone = true;
                        }
                        // Stores the fitting range and tries again; the next pass moves the end to
                        // the following sync.
                        adjustTimeFrame(origin, dest, trackList, adjustedStartTime, adjustedEndTime);
                    }
                }
                else {
                    // Too large: go back to the last range that fit, so that dest holds that file
                    // when the call returns.
                    useAdjustedRange = true;
                    adjustTimeFrame(origin, dest, trackList, adjustedStartTime, adjustedEndTime);
                    Logger.log("VideoTrimUtil", "checkTrimSizeIsInLimit return startTIme and endTime");
                }
            } else {
                    adjustedStartTime = startTime;
                    adjustedEndTime = endTime;
                    // During the final rewrite the minimum drops to 1 s, and the file is written
                    // only if the range still meets it.
                    if(useAdjustedRange) {
                        minDuration = 1;
                        if(endTime - startTime >= minDuration)
                            adjustTimeFrame(origin, dest, trackList, startTime, endTime);
                        useAdjustedRange = false;
                        initialAdjustDone = false;
                        return new Pair<>(adjustedStartTime, adjustedEndTime);
                    }
                    // Both times at 0 is treated as having nothing to trim. An end that did not
                    // move has no later sync to grow into.
                    if((startTime == 0 && endTime == 0) || (initialAdjustDone && endTime == endTimeMs)) {
                        initialAdjustDone = false;
                        return new Pair<>(startTime, endTime);
                    } else {
                        // Range still too short: retry with the same values. With
                        // initialAdjustDone now true, the next pass moves the end to the next sync
                        // after it.
                        if(!initialAdjustDone) {
                            initialAdjustDone = true;
                        }
                        adjustTimeFrame(origin, dest, trackList, startTime, endTime);
                    }
            }
        } catch (Exception e) {
            // Exceptions and AssertionErrors both fall through to returning the stored adjusted
            // range.
            Logger.log("VideoTrimUtil", "Exception in adjustTheTimeFrame :" + e.getMessage());
            e.printStackTrace();
        } catch (AssertionError ae){
            Logger.log("VideoTrimUtil", "AssertionError in adjustTheTimeFrame :" + ae.getMessage());
            ae.printStackTrace();
        }
        initialAdjustDone = false;
        return new Pair<>(adjustedStartTime, adjustedEndTime);
    }

    /**
     * Shrinks the range until the output is no larger than the size limit and returns the final
     * (startTime, endTime). Recursive passes pass trimBothEnds and trimExactRange as false, so
     * after the first pass only the side picked by moved_thumb changes. Each of those passes snaps
     * that side one sync inward. Returns null if an exception is caught.
     */
    public static Pair trimWithinSizeLimit(File origin, File dest, List<Track> trackList, double startTimeMs, double endTimeMs, int moved_thumb,
            boolean trimBothEnds, boolean trimExactRange, double videoStartRange, double videoEndRange) {
        try {
            Logger.log("VideoTrimUtil", "checkTrimSizeIsInLimit startMs : " + startTimeMs + ", endMs : " + endTimeMs
                    + ", initialAdjustDone : " + initialAdjustDone + ", moved_thumb : " + moved_thumb);
            Movie movie;
            dest.delete();
            int length;
            movedThumb = moved_thumb;
            movie = MovieCreator.build(new FileDataSourceViaHeapImpl(origin.getAbsolutePath()));
            // Remove all tracks we will create new the ones
            movie.setTracks(new LinkedList<Track>());
            // On recursive passes only the moved side is taken from the arguments; the other end
            // keeps its static value.
            if(!initialAdjustDone && trimBothEnds){
                startTime = startTimeMs;
                endTime = endTimeMs;
            }
            else if(trimExactRange){
                startTime = startTimeMs;
                endTime = endTimeMs;
            } else {
                if (moved_thumb == 0) {
                    startTime = startTimeMs;
                } else {
                    endTime = endTimeMs;
                }
            }
            Logger.log("VideoTrimUtil", "checkTrimSizeIsInLimit startTime : "+startTime+", endTime : "+endTime);
            boolean setStartTime = false;
            for (Track track : trackList) {
                if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                    if (setStartTime) {
                        throw new RuntimeException("The start time has already been corrected by another track with sync sample. Not supported.");
                    }
                    // Later passes snap inward (start to a later sync, end to an earlier one),
                    // shrinking the range. First passes snap outward, except in exact-range mode.
                    if(initialAdjustDone) {
                        if(trimExactRange) {
                            // A videoStartRange of exactly 0.0 leaves the start unsnapped, and a
                            // videoEndRange of exactly 100.0 leaves the end unsnapped.
                            if(videoStartRange != 0.0)
                                startTime = findNearestSyncTime(track, startTime, true);
                            if(videoEndRange != 100.0)
                                endTime = findNearestSyncTime(track, endTime, false);
                        }
                        else{
                            if(moved_thumb == 0)
                                startTime = findNearestSyncTime(track, startTime, true);
                            else
                                endTime = findNearestSyncTime(track, endTime, false);
                        }
                    }
                    else
                    {
                        if(trimBothEnds){
                            startTime = findNearestSyncTime(track, startTime, false);
                            endTime = findNearestSyncTime(track, endTime, true);
                        }
                        else if(trimExactRange){
                            if(videoStartRange != 0.0)
                                startTime = findNearestSyncTime(track, startTime, true);
                            if(videoEndRange != 100.0)
                                endTime = findNearestSyncTime(track, endTime, false);
                        }
                        else {
                            if (moved_thumb == 0) {
                                startTime = findNearestSyncTime(track, startTime, false);
                            } else {
                                endTime = findNearestSyncTime(track, endTime, true);
                            }
                        }
                    }
                    setStartTime = true;
                }
            }

            int currentSample;
            Logger.log("VideoTrimUtil", "startTime : "+startTime+", endTime : "+endTime+", trackList : "+trackList.size());
            if(endTime - startTime >= minDuration) {
                for (Track track : trackList) {
                    long firstSample = -1;
                    long lastSample = -1;
                    double currentTime;
                    double delta;
                    currentTime = 0;
                    double previousTime = -1;
                    currentSample = 0;
                    length = track.getSampleDurations().length;
                    for (int i = 0; i < length; i++) {
                        delta = track.getSampleDurations()[i];
                        if (currentTime > previousTime && currentTime <= startTime) {
                            // current sample is still before the new starttime
                            firstSample = currentSample;
                        }
                        if (currentTime > previousTime && currentTime <= endTime) {
                            // current sample is still before the new endTime
                            lastSample = currentSample;
                        }
                        previousTime = currentTime;
                        currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
                        currentSample++;
                    }
                    Logger.log("VideoTrimUtil", "startSample : " + firstSample + ", endSample : " + lastSample + ", dest : " + dest.getAbsolutePath());
                    movie.addTrack(new AppendTrack(new CroppedTrack(track, firstSample, lastSample)));
                }

                dest.getParentFile().mkdirs();
                if (!dest.exists()) {
                    dest.createNewFile();
                }
                Logger.log("VideoTrimUtil", "after file creation dest : " + dest.getAbsolutePath());
                Container out = new DefaultMp4Builder().build(movie);
                FileOutputStream fos = new FileOutputStream(dest);
                FileChannel fc = fos.getChannel();
                try {
                    out.writeContainer(fc);
                } catch (IOException e) {
                    fc.close();
                    fos.close();
                    throw e;
                }
                try {
                    String str1 = "667479704D534E56";
                    byte[] headerBytes = POCMisc.hexStringToBytes(str1);

                    // overwrite the header bytes at offset 4 of the written file
                    RandomAccessFile randomAccessFile = new RandomAccessFile(dest, "rw");
                    randomAccessFile.seek(4);
                    randomAccessFile.write(headerBytes);
                    randomAccessFile.close();
                }catch (Exception e) {
                    Logger.log("VideoTrimUtil", "Exception in RandomAccessFile...." + e.getMessage());
                    e.printStackTrace();
                }
                fc.close();
                fos.close();
                Logger.log("VideoTrimUtil", "adjustTheTimeFrame : dest : " + dest.getAbsolutePath());
                Logger.log("VideoTrimUtil", "adjustTheTimeFrame : bytes : " + dest.length() + ", mbs : " + getInstance().formatSize(dest.length()));
                // Fits: fall through to return the current range.
                if(dest.length() <= (GlobalSettingsAgent.getInstance().getMaxMessageSize())){
                    Logger.log("VideoTrimUtil", "checkTrimSizeIsInLimit return startTIme and endTime");
                }
                else {
                        Logger.log("VideoTrimUtil", "checkTrimSizeIsInLimit");
                        if(!initialAdjustDone) {
                            initialAdjustDone = true;
                        }
                        // Too large: shrink again from the current range; the recursion's return
                        // value is discarded and the updated statics are returned below.
                        trimWithinSizeLimit(origin, dest, trackList, startTime, endTime, moved_thumb, false, false, videoStartRange, videoEndRange);
                }
            } else {
                // Once shrinking has begun, snapping again only shortens the range further.
                if((startTime == 0 && endTime == 0) || initialAdjustDone || (!trimExactRange && startTime == startTimeMs && endTime == endTimeMs)) {
                    initialAdjustDone = false;
                    return new Pair<>(startTime, endTime);
                } else {
                    trimWithinSizeLimit(origin, dest, trackList, startTime, endTime, moved_thumb, false, false, videoStartRange, videoEndRange);
                }
            }
        } catch (Exception e) {
            Logger.log("VideoTrimUtil", "Exception in adjustTheTimeFrame :" + e.getMessage());
            e.printStackTrace();
            Logger.log("VideoTrimUtil", "return null as exception occured.");
            // This path does not reset initialAdjustDone.
            return null;
        }

        initialAdjustDone = false;
        Logger.log("VideoTrimUtil", "return startTime : "+startTime+", endTime : "+endTime);
        return new Pair<>(startTime, endTime);
    }
    /**
     * Lazy creation without synchronization.
     */
    public static VideoTrimUtil getInstance() {
        if(trimmerUtil == null){
            trimmerUtil = new VideoTrimUtil();
        }
        return trimmerUtil;
    }

    /**
     * Hours are not rounded down before the > 0 test, so any positive input uses the h:mm:ss form.
     * Example: 90,000 ms gives "0:01:30" and 3,725,000 ms gives "1:02:05". Only zero or negative
     * input gives mm:ss.
     */
    public static String formatTimeMs(double timeInMs) {
        double timeInSec = timeInMs/1000;
        double seconds = timeInSec % 60;
        double minutes = timeInSec / 60 % 60;
        double hours = timeInSec / 3600;
        Formatter formatter = new Formatter();
        if(hours > 0) {
            return formatter.format("%d:%02d:%02d", (int) hours, (int) minutes, (int) seconds)
                    .toString();
        }
        return formatter.format("%02d:%02d", (int) minutes, (int) seconds)
                .toString();
    }
    /**
     * Parses the whole file to reach its track list; the result can serve as trackList for the
     * trimming methods.
     */
    public static List readTracks(File file) throws IOException {

        return MovieCreator.build(new FileDataSourceViaHeapImpl(file.getAbsolutePath())).getTracks();
    }



    /**
     * Returns (display text, numeric string) without the whole-number shortening.
     */
    public Pair formatSize(long size) {
        return formatSizeDetailed(size, false);
    }

    /**
     * Uses binary units. Example: 1536 bytes give ("1.5 KB", "1.5"). With detailed set, 2048 gives
     * ("2 KB", "2"). In the MB and GB branches, the second value stays the float string even when
     * the text shows a whole number.
     */
    public final Pair formatSizeDetailed(long size, boolean detailed) {
        String result;
        if (size < 1024) {
            result = String.format("%d B", size);
            return new Pair(result, String.valueOf(size));
        } else if (size < (1024 * 1024)) {
            float d = size / 1024.0f;
            // (d - (int) d) * 10 equals zero only when d has no fractional part.
            if (detailed && (d - (int) d) * 10.0f == 0.0f) {
                int temp = (int) d;
                result = String.format("%d KB", temp);
                return new Pair(result, String.valueOf(temp));
            } else {
                result = String.format("%.1f KB", d);
                return new Pair(result, String.valueOf(d));
            }
        } else if (size < (1024 * 1024 * 1024)) {
            float d = size / 1024.0f / 1024.0f;
            if (detailed && (d - (int) d) * 10.0f == 0.0f) {
                int temp = (int) d;
                result = String.format("%d MB", temp);
                return new Pair(result, String.valueOf(d));
            } else {
                result = String.format("%.1f MB", d);
                return new Pair(result, String.valueOf(d));
            }
        } else {
            float d = size / 1024.0f / 1024.0f / 1024.0f;
            if (detailed && (d - (int) d) * 10.0f == 0.0f) {
                int temp = (int) d;
                result = String.format("%d GB", temp);
                return new Pair(result, String.valueOf(d));
            } else {
                result = String.format("%.1f GB", d);
                return new Pair(result, String.valueOf(d));
            }
        }
    }

    public void openVideo(File file, boolean croped) {
        // The plain path string is parsed, so the URI has no scheme.
        Uri outUri = Uri.parse(file.toString());
        // Hands the URI and crop flag to the API helper singleton's onVideoTrimCompleted.
        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().onVideoTrimCompleted(outUri, croped);

    }

    public String formatDuration(long duration) {
        // Integer division already drops the milliseconds, so Math.ceil below changes nothing.
        // Minutes are not capped: 125,400 ms gives "2:05" and 3,725,000 ms gives "62:05".
        long s = duration / 1000;
        int minutes = (int) (s / 60);
        return String.format(Locale.US, "%d:%02d", minutes, (int) Math.ceil(s) - minutes * 60);
    }


}
