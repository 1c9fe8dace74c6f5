/*
 * Decodes H.264 access units with MediaCodec and renders them straight onto a Surface. The
 * constructor configures an AVC decoder with SPS and PPS as codec config and starts it. Each call
 * to input() queues one access unit and then renders and releases every output buffer that is
 * ready. stop() releases the codec and sets it to null; later input() calls then fail on the null
 * codec, and that NullPointerException is caught and printed.
 */
package com.fenmezo.mcvideo;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.sylenor.apis.LifecycleAPIImpls;
import com.fenmezo.ui.util.POCMisc;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaDecoder {

    private static final String TAG = "MediaDecoder";

    private MediaCodec mediaCodec;
    private MediaCodec.BufferInfo info;
    private Surface surface;

    public MediaDecoder(Surface surface, ByteBuffer sps, ByteBuffer pps) {
        this.surface = surface;

        initMediaCodec(sps, pps);

        start();
    }

    private void adjustPreview(int originalWidth,
                               int originalHeight) {
        int left = POCMisc.getInstance().getFloorCount();
        int top = POCMisc.getInstance().getCallSlot();
        int canvasWidth = POCMisc.getInstance().getSimSlotB();
        int canvasHeight = POCMisc.getInstance().getSimSlotA();

        double scale = originalWidth * 1.0 / canvasWidth;
        int previewImgHeight;
        if (scale > 1.0) {
            previewImgHeight = (int) Math.round(originalHeight / scale);
            top += (canvasHeight - previewImgHeight) / 2;
        } else {
            Log.e(TAG, "This is not supported yet");
            previewImgHeight = canvasHeight;
        }

        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().
                layoutViews(
                        left, top,
                        left + canvasWidth,
                        top + previewImgHeight, 0,
                        canvasWidth, previewImgHeight);
    }

    private void initMediaCodec(ByteBuffer sps, ByteBuffer pps) {
        try {
            info = new MediaCodec.BufferInfo();
            // 1280x720 is a fixed value given at configure time; the decoder reports the stream's
            // real size through INFO_OUTPUT_FORMAT_CHANGED.
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720);
            // csd-0 and csd-1 are MediaCodec's keys for the AVC SPS and PPS; a null buffer is
            // simply left out of the format.
            if (sps != null) {
                mediaFormat.setByteBuffer("csd-0", sps);
            }

            if (pps != null) {
                mediaFormat.setByteBuffer("csd-1", pps);
            }
            mediaCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            // Passing the Surface makes output buffers render directly to it; there is no crypto,
            // and flags 0 configures the codec as a decoder.
            mediaCodec.configure(mediaFormat, surface, null, 0);

        } catch (IOException e) {
            Log.e(TAG, "initialize MediaCodec error = " + e);
            e.printStackTrace();
        }
    }

    /**
     * Handles one access unit per call: it queues the buffer, then releases every output buffer
     * that is ready.
     */
    public synchronized void input(byte[] buffer) {
        try {
            // Timeout 10000 waits at most 10 ms; while no input buffer is free, ready output
            // buffers are released so the decoder can free one.
            int inputIndex = mediaCodec.dequeueInputBuffer(10000);
            while (inputIndex < 0) {
                releaseReadyOutputBuffers();
                inputIndex = mediaCodec.dequeueInputBuffer(10000);
            }

            if (inputIndex >= 0) {
                ByteBuffer buff = mediaCodec.getInputBuffer(inputIndex);
                if (buff != null) {
                    // The whole array is written, and its length is given as the size; every
                    // buffer gets the same presentation time of 33 and no flags.
                    buff.put(buffer);
                    mediaCodec.queueInputBuffer(inputIndex, 0, buffer.length, 33L, 0);
                }
            }

            // A timeout of 0 makes this a non-blocking poll.
            int outputIndex = mediaCodec.dequeueOutputBuffer(info, 0);

            switch (outputIndex) {
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    MediaFormat outputFormat = mediaCodec.getOutputFormat();
                    int width = outputFormat.getInteger(MediaFormat.KEY_WIDTH);
                    int height = outputFormat.getInteger(MediaFormat.KEY_HEIGHT);

                    break;

                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    break;

                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    break;

                default:
                    // Non-negative values are real buffer indices; the value true renders the
                    // buffer to the Surface before releasing it.
                    mediaCodec.releaseOutputBuffer(outputIndex, true);
                    break;
            }
            releaseReadyOutputBuffers();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drains output until the codec reports INFO_TRY_AGAIN_LATER; other negative statuses, such as
     * a format change, just loop for another poll.
     */
    private void releaseReadyOutputBuffers() {
        while (true) {
            int outputIndex = mediaCodec.dequeueOutputBuffer(info, 0);
            if (outputIndex >= 0) {
                mediaCodec.releaseOutputBuffer(outputIndex, true);
            } else if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return;
            }
        }
    }

    public synchronized void start() {
        mediaCodec.start();
    }

    /**
     * The field is nulled even if stop or release throws, so a second call does nothing.
     */
    public synchronized void stop() {
        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
                mediaCodec.release();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mediaCodec = null;
            }
        }
    }
}
