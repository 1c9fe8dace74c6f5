/*
 * analyze fills the fields from two readers in turn: MediaMetadataRetriever for size, rotation,
 * bitrate and duration, then MediaExtractor for the video frame rate and the audio bitrate and
 * sample rate. Only a failure of the first reader ends the call early. Errors from the second
 * reader are logged and leave its fields as they stand. The getters return what the last analyze
 * call left.
 */
package com.fenmezo.ptx;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import com.fenmezo.MultimediaOpearations.MultimediaOpearations;
import com.fenmezo.ui.util.Logger;

/**
 * Reads a video file's properties (size, rotation, bitrates, frame rate, duration, audio sample
 * rate) and tells whether compressing it would make it smaller: its size is above the size
 * MultimediaOpearations.calculateScaledSize picks for it.
 */
public class ProcessVideo {

    public final String tag = "ProcessVideo";
    public String sourcePath;
    public int width;
    public int height;
    public int bitrate;
    public int frameRate;
    public int rotation;
    public long duration;
    public int audioBitrate;
    public int sampleRate;

    /**
     * False when the file has no readable video track or is already at or below the scaled size.
     */
    public boolean analyze(String path) {
        // Recorded before anything is read, so the path is kept even when analyze returns false.
        sourcePath = path;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            bitrate = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            // Parsed with the int helper and widened to long; the retriever gives duration in
            // milliseconds.
            duration = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            Logger.logInfo(tag, "analyze: cannot read " + path + " : " + e.getMessage());
            return false;
        } finally {
            // A failing release is only logged, so it neither masks the early return nor stops the
            // track scan.
            try {
                retriever.release();
            } catch (Exception e) {
                Logger.logInfo(tag, "analyze: release " + e.getMessage());
            }
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            // Every track is visited, and a later video or audio track overwrites values taken
            // from an earlier one. Fields are not reset here, so a value from an earlier call
            // stays when this file lacks that key.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime == null) {
                    continue;
                }
                if (mime.startsWith("video/") && format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                } else if (mime.startsWith("audio/")) {
                    if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
                        audioBitrate = format.getInteger(MediaFormat.KEY_BIT_RATE);
                    }
                    if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logInfo(tag, "analyze: tracks of " + path + " : " + e.getMessage());
        } finally {
            extractor.release();
        }
        // Zero comes from size metadata that is missing or unparsable, which parseInt turns into
        // 0.
        if (width == 0 || height == 0) {
            return false;
        }
        int[] scaled = MultimediaOpearations.getInstance().calculateScaledSize(width, height, rotation);
        // Compares the shorter sides. For a 1920x1080 source and a scaled size of 1280x720, 1080 >
        // 720 gives true; a 640x360 source against the same scaled size gives false. A scaled
        // width of 0 also gives false.
        boolean possible = scaled[0] != 0 && Math.min(width, height) > Math.min(scaled[0], scaled[1]);
        Logger.logInfo(tag, "analyze " + width + "x" + height + " rotation " + rotation + " -> " + scaled[0] + "x" + scaled[1] + " compress: " + possible);
        return possible;
    }

    /**
     * Null or non-numeric text yields 0 instead of throwing; surrounding spaces are trimmed, so "
     * 90" gives 90.
     */
    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getRotation() {
        return rotation;
    }

    public long getDuration() {
        return duration;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
