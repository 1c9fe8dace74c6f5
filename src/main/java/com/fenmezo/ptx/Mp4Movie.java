package com.fenmezo.ptx;

import java.io.File;

/**
 * What MP4Builder writes: the output file, the rotation to record in it and the video size.
 */
public class Mp4Movie {

    public File cacheFile;
    public int rotation;
    public int width;
    public int height;

    public void setCacheFile(File cacheFile) {
        this.cacheFile = cacheFile;
    }

    public File getCacheFile() {
        return cacheFile;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
