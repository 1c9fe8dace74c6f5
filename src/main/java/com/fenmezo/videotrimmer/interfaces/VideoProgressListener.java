package com.fenmezo.videotrimmer.interfaces;

/**
 * Playback progress of VideoTrimmer: the position and duration in milliseconds, and the position
 * as a percentage of the duration.
 */
public interface VideoProgressListener {
    void onProgressUpdate(double currentTime, int duration, float progress);
}
