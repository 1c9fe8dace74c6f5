/*
 * Turns encoded body camera audio frames into PCM through one synchronized singleton holding a
 * single MediaCodec. setMetaData and setCodecData only record parameters and stop any running
 * decoder; the next onFrameReceived then calls start, which builds a decoder only when the MIME
 * type, codec data, sample rate and channel count are all present. Until then, and after any
 * decode error, frames are dropped; each decoded buffer is copied and handed to
 * ExternalAudio.write.
 */
package com.fenmezo.mcvideo;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.fenmezo.ui.util.Logger;

import java.nio.ByteBuffer;

/**
 * Decodes the body camera's audio frames to PCM for ExternalAudio. The decoder is built once both
 * the stream metadata (codec, sample rate, channels) and the codec specific data have arrived.
 */
public final class ExternalAudioDecoder {

    public static final String TAG = "ExternalAudioDecoder";
    /**
     * Input waits up to 10 ms per frame; output is polled without waiting.
     */
    public static final long TIMEOUT_US = 10000;
    public static ExternalAudioDecoder instance = null;

    public MediaCodec decoder;
    public String mimeType;
    public int sampleRate;
    public int channelCount;
    public byte[] codecData;
    public long presentationTimeUs = 0;

    public static synchronized ExternalAudioDecoder getInstance() {
        if (instance == null) {
            instance = new ExternalAudioDecoder();
        }
        return instance;
    }

    public synchronized void setCodecData(byte[] csd) {
        codecData = csd;
        // Stopping forces the next frame to rebuild the decoder with the new codec data.
        stop();
    }

    /**
     * codecName is the stream's codec, e.g. "aac", or a MIME type.
     */
    public synchronized void setMetaData(String codecName, int sampleRate, int channelCount) {
        // Example: "aac" becomes "audio/mp4a-latm", "opus" becomes "audio/opus", and "audio/raw"
        // is kept because it contains a slash.
        this.mimeType = codecName != null && codecName.contains("/") ? codecName
                : "audio/" + ("aac".equalsIgnoreCase(codecName) ? "mp4a-latm" : String.valueOf(codecName).toLowerCase());
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        stop();
    }

    public synchronized void onFrameReceived(byte[] content) {
        if (decoder == null && !start()) {
            return;
        }
        try {
            int inIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
            // With no free input buffer within the timeout the frame is dropped and the timestamp
            // does not advance.
            if (inIndex >= 0) {
                ByteBuffer input = decoder.getInputBuffer(inIndex);
                input.clear();
                input.put(content);
                decoder.queueInputBuffer(inIndex, 0, content.length, presentationTimeUs, 0);
                // Timestamps advance as if every frame held 1024 samples: at 48000 Hz each frame
                // adds 1000000*1024/48000 = 21333 µs; the max guards against a zero rate.
                presentationTimeUs += 1000000L * 1024 / Math.max(sampleRate, 1);
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int outIndex = decoder.dequeueOutputBuffer(info, 0);
            // Drains every ready output buffer; negative results such as try-again or
            // format-changed end the loop until the next frame.
            while (outIndex >= 0) {
                ByteBuffer output = decoder.getOutputBuffer(outIndex);
                byte[] pcm = new byte[info.size];
                output.position(info.offset);
                output.get(pcm, 0, info.size);
                decoder.releaseOutputBuffer(outIndex, false);
                ExternalAudio.write(pcm);
                outIndex = decoder.dequeueOutputBuffer(info, 0);
            }
        } catch (Exception e) {
            Logger.logInfo(TAG, "onFrameReceived failed: " + e.getMessage());
            // Releases the failed decoder so the next frame starts a fresh one.
            stop();
        }
    }

    public synchronized boolean start() {
        if (mimeType == null || codecData == null || sampleRate <= 0 || channelCount <= 0) {
            return false;
        }
        try {
            MediaFormat format = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);
            format.setByteBuffer("csd-0", ByteBuffer.wrap(codecData));
            decoder = MediaCodec.createDecoderByType(mimeType);
            decoder.configure(format, null, null, 0);
            decoder.start();
            presentationTimeUs = 0;
            return true;
        } catch (Exception e) {
            Logger.logInfo(TAG, "start failed: " + e.getMessage());
            if (decoder != null) {
                decoder.release();
            }
            decoder = null;
            return false;
        }
    }

    public synchronized void stop() {
        if (decoder != null) {
            try {
                decoder.stop();
            } catch (Exception e) {
                Logger.logInfo(TAG, "stop failed: " + e.getMessage());
            }
            decoder.release();
            decoder = null;
        }
    }
}
