package com.fenmezo.ptx;

import com.fenmezo.MultimediaOpearations.MultimediaOpearations;

import org.json.JSONObject;

/**
 * One video queued for compression: the source file, the output (cache) file, the attachment info
 * the UI sent, and the source's properties as ProcessVideo read them. The size to compress to is
 * worked out from the source size and rotation. A start or end time of -1 means the whole video.
 */
public class PtxVideoMessage {

    public String sourcePath;
    public String outputPath;
    public JSONObject attachmentInfo;
    public int originalWidth;
    public int originalHeight;
    public int bitrate;
    public int frameRate;
    public int rotation;
    public long duration;
    public int audioBitrate;
    public int sampleRate;
    public long startTime = -1;
    public long endTime = -1;

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public JSONObject getAttachmentInfo() {
        return attachmentInfo;
    }

    public void setAttachmentInfo(JSONObject attachmentInfo) {
        this.attachmentInfo = attachmentInfo;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public void setWidth(int width) {
        this.originalWidth = width;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public void setHeight(int height) {
        this.originalHeight = height;
    }

    /**
     * The width to compress to, from MultimediaOpearations.calculateScaledSize; 0 when the video
     * is too small to scale.
     */
    public int getResultWidth() {
        return MultimediaOpearations.getInstance().calculateScaledSize(originalWidth, originalHeight, rotation)[0];
    }

    public int getResultHeight() {
        return MultimediaOpearations.getInstance().calculateScaledSize(originalWidth, originalHeight, rotation)[1];
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
