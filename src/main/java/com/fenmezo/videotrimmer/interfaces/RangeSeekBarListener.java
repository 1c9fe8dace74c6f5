package com.fenmezo.videotrimmer.interfaces;

/**
 * Thumb events of CustomRangeSeekBar. index is the thumb (0 start, 1 end) and value its position
 * as a percentage of the video, 0 to 100. fromSeek is true when the user dragged the thumb.
 */
public interface RangeSeekBarListener {
    void onInit(int index, double value);

    void onSeekStart(int index, double value);

    void onSeekStop(int index, double value, boolean fromSeek);

    void onSeek(int index, double value);
}
