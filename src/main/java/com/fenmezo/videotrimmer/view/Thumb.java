package com.fenmezo.videotrimmer.view;

/**
 * One handle of CustomRangeSeekBar: its value is a percentage of the video (0 to 100) and its pos
 * the matching x offset in pixels.
 */
public class Thumb {

    public int index;
    public double value;
    public float pos;
    public int width;

    public Thumb(int index, int width) {
        this.index = index;
        this.width = width;
    }

    public double getValue() {
        return value;
    }

    public float getPos() {
        return pos;
    }

    public int getWidth() {
        return width;
    }
}
