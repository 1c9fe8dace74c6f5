/*
 * Trims MP4 files with the mp4parser library and formats times, durations and sizes for display.
 * trimVideo loads the source and lets the track with sync samples move the start back and the end
 * forward to its sync points. It then crops every track to the samples inside that window, writes
 * the result and reports completion to AnalyticsHub. trimToDirectory builds an output name
 * beginning with Trim_ under a directory and passes it to trimVideo.
 */
package obfuscated;

import android.net.Uri;
import android.util.Pair;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceViaHeapImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Formatter;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class VideoTrimUtil {

    public static VideoTrimUtil instance = null;

    public static VideoTrimUtil getInstance() {
        if (instance == null) {
            instance = new VideoTrimUtil();
        }
        return instance;
    }

    /**
     * Records each sync sample's time in seconds by summing sample durations over the track
     * timescale, then picks one relative to cutHere. With sync times 0, 2 and 4 and cutHere 3,
     * next gives 4 and otherwise 2; cutHere 5 gives 4 either way. The track must have at least one
     * sync sample, because the fallback reads the last entry.
     */
    public static double findSyncTime(Track track, double cutHere,
                                      boolean next) {
        double[] timeOfSyncsamples = new double[track.getSyncSamples().length];
        long currentSample = 0;
        double currentTime = 0;
        for (int i = 0; i < track.getSampleDurations().length; i++) {
            long delta = track.getSampleDurations()[i];

            // binarySearch needs getSyncSamples to be sorted ascending.
            if (Arrays.binarySearch(track.getSyncSamples(), currentSample + 1) >= 0) {
                // sync sample numbers are 1-based while currentSample starts at 0
                timeOfSyncsamples[Arrays.binarySearch(track.getSyncSamples(),
                        currentSample + 1)] = currentTime;
            }
            // Time advances only after the check, so each sync sample gets its start time, not its
            // end time.
            currentTime += (double) delta
                    / (double) track.getTrackMetaData().getTimescale();
            currentSample++;

        }
        double previous = 0;
        for (double timeOfSyncSample : timeOfSyncsamples) {
            if (timeOfSyncSample > cutHere) {
                if (next) {
                    return timeOfSyncSample;
                } else {
                    return previous;
                }
            }
            previous = timeOfSyncSample;
        }
        // No sync point lies after cutHere, so the last one is used for both directions.
        return timeOfSyncsamples[timeOfSyncsamples.length - 1];
    }

    /**
     * Start and end come in milliseconds. Throws IOException when reading or writing fails, and
     * RuntimeException if a second track carries sync samples.
     */
    public static void trimVideo(File srcFile, File dstFile, long startMs, long endMs, boolean isFromCamera) throws IOException {


        Logger2.log("VideoTrimUtil", "generateVideoUsingMP4Parser isFromCamera : " + isFromCamera);

        Movie movie = MovieCreator.build(new FileDataSourceViaHeapImpl(srcFile.getAbsolutePath()));
        List<Track> tracks = movie.getTracks();
        // The original tracks are kept locally and the movie is emptied, so only the cropped
        // copies added below are written.
        movie.setTracks(new LinkedList<Track>());
        boolean timeCorrected = false;

        double startTime = startMs / 1000.0;
        double endTime = endMs / 1000.0;

        for (Track track : tracks) {
            // Tracks without sync samples leave the window as it is; the single track that has
            // them aligns it so its cropped part starts on a sync sample.
            if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                if (timeCorrected) {
                    throw new RuntimeException("The start time has already been corrected by another track with sync sample. Not supported.");
                }
                startTime = findSyncTime(track, startTime, false);
                endTime = findSyncTime(track, endTime, true);
                timeCorrected = true;
            }
        }

        // Every track maps the shared time window to its own sample indices, since sample
        // durations differ between tracks.
        for (Track track : tracks) {
            long currentSample = 0;
            double currentTime = 0;
            double lastTime = -1;
            long startSample1 = -1;
            long endSample1 = -1;


            for (int i = 0; i < track.getSampleDurations().length; i++) {
                long delta = track.getSampleDurations()[i];


                // The currentTime > lastTime test skips zero-duration samples, so a run sharing
                // one start time keeps its first index. With 1 s samples and a window of 2 to 4,
                // startSample1 ends at 2 and endSample1 at 4.
                if (currentTime > lastTime && currentTime <= startTime) {
                    // current sample is still before the new starttime
                    startSample1 = currentSample;
                }
                if (currentTime > lastTime && currentTime <= endTime) {
                    // current sample is after the new start time and still before the new endtime
                    endSample1 = currentSample;
                }
                lastTime = currentTime;
                currentTime += (double) delta
                        / (double) track.getTrackMetaData().getTimescale();
                currentSample++;
            }
            movie.addTrack(new AppendTrack(new CroppedTrack(track, startSample1,
                    endSample1)));


        }
        // Parent directories are created first, since the output stream cannot open a file in a
        // missing directory.
        dstFile.getParentFile().mkdirs();
        if (!dstFile.exists()) {
            dstFile.createNewFile();

        }

        Container out = new DefaultMp4Builder().build(movie);

        FileOutputStream fos = new FileOutputStream(dstFile);
        FileChannel fc = fos.getChannel();
        // On a write failure the channel and stream are closed before rethrowing; on success they
        // stay open until after the step below.
        try {
            out.writeContainer(fc);
        } catch (IOException e) {
            fc.close();
            fos.close();
            throw e;
        }
        // Failures here are logged and not rethrown, so the trim still completes and the analytics
        // callback still runs.
        try {
            byte[] data = AppUtils.hexToBytes("");
            RandomAccessFile raf = new RandomAccessFile(dstFile, "");
            raf.seek(4);
            raf.write(data);
            raf.close();

        } catch (Exception e) {

            Logger2.log("VideoTrimUtil", "Exception in RandomAccessFile...." + e.getMessage());
            e.printStackTrace();
        }
        fc.close();
        fos.close();
        AnalyticsHub.AnalyticsHubHolder.getInstance().onVideoTrimCompleted(Uri.parse(dstFile.toString()), isFromCamera);
    }



    /**
     * Integer division drops the fraction before ceil is applied, so 125,500 ms gives 2 minutes
     * and 5 seconds.
     */
    public String formatTime(long milliseconds) {
        long seconds = milliseconds / 1000;
        int min = (int) (seconds / 60);
        double sec = Math.ceil(seconds) - (min * 60);
        return String.format(Locale.US, "", min, (int) sec);
    }

    /**
     * Splits milliseconds into hours, minutes within the hour and seconds within the minute, using
     * the layout with hours only when hours is positive. For example, 3,725,000 ms gives 1, 2 and
     * 5, and 125,000 ms gives 2 and 5.
     */
    public static String formatDuration(int duration) {
        int sec, min, hours;
        duration = duration / 1000;
        sec = duration % 60;
        min = (duration / 60) % 60;
        hours = (duration / 3600);
        Formatter formatter = new Formatter();
        if (hours > 0) {
            return formatter.format("", hours, min, sec).toString();
        } else {
            return formatter.format("", min, sec).toString();

        }
    }


    /**
     * Picks the scale by powers of 1024: raw bytes below 1024, kibibytes below 1024², mebibytes
     * below 1024³, gibibytes above. The second element is the number as plain text.
     */
    public final Pair<String, String> formatSize(long size, boolean convertIfEndIsZero) {

        if (size < 1024) {
            return new Pair<>(String.format("", size), String.valueOf(size));
        } else if (size < 1024 * 1024) {
            float f = size / 1024f;
            int fInt = (int) f;
            // Only a fraction of exactly zero passes, so 2048 bytes formats the integer 2 and
            // gives "2" rather than "2.0", while 1536 bytes keeps 1.5.
            if (convertIfEndIsZero && (f - fInt) * 10 == 0) {
                return new Pair<>(String.format("", fInt), String.valueOf(fInt));
            } else {
                return new Pair<>(String.format("", f), String.valueOf(f));
            }
        } else if (size < 1024 * 1024 * 1024) {
            float f = size / 1024f / 1024f;
            int fInt = (int) f;
            if (convertIfEndIsZero && (f - fInt) * 10 == 0) {
                // In this branch and the next, the second element stays the float text even when
                // the integer is formatted.
                return new Pair<>(String.format("", fInt), String.valueOf(f));
            } else {
                return new Pair<>(String.format("", f), String.valueOf(f));
            }
        } else {
            float f = size / 1024f / 1024f / 1024f;
            int fInt = (int) f;
            if (convertIfEndIsZero && (f - fInt) * 10 == 0) {
                return new Pair<>(String.format("", fInt), String.valueOf(f));
            } else {
                return new Pair<>(String.format("", f), String.valueOf(f));
            }
        }
    }

    /**
     * Whole values are never collapsed here, so 2048 bytes gives "2.0" as the second element.
     */
    public Pair<String, String> getSizeLabel(long size) {
        return formatSize(size, false);
    }



    public void trimToDirectory(File srcFile, String destDirectory, long startTrackTimeVal, long endTrackTimeVal, boolean isFromCamera) throws IOException {

        String outName = "Trim_" + new SimpleDateFormat("", Locale.US).format(new Date()) + "";

        // destDirectory and the name are joined by plain concatenation, so destDirectory must end
        // with a separator for the file to land inside it.
        String outPath = destDirectory + outName;
        File outFile = new File(outPath);
        outFile.getParentFile().mkdirs();
        Logger2.log("VideoTrimUtil", "Trimmed Video Path : " + outPath);
        Logger2.log("VideoTrimUtil", "startVideoTrim isFromCamera : " + isFromCamera);
        trimVideo(srcFile, outFile, startTrackTimeVal, endTrackTimeVal, isFromCamera);

    }


}
