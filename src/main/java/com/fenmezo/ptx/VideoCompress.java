/*
 * Queues video messages and compresses them one at a time on a background thread, writing each
 * result to the message's output path. scheduleConvert adds a message and, when the queue was
 * empty, starts VideoConvertRunnable, whose thread calls compressVideo on the shared instance.
 * compressVideo either hands non-MP4 input to a class loaded by reflection, or copies the video
 * track as-is or decodes and re-encodes it at the result size through surfaces, then copies the
 * audio track into an MP4Builder movie. saveCompressedAttachment then updates the message's
 * attachment JSON, removes the message from the queue and starts the next one, so the queue head
 * is always the message in progress. A static cancelled flag, set by cancelCompression and cleared
 * when a conversion starts, is polled inside the copy and codec loops.
 */
package com.fenmezo.ptx;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import com.fenmezo.MultimediaOpearations.MultimediaOpearations;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.ICouchBaseLiteManager;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.AndroidUtilities;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Compresses queued video messages one at a time on a background thread.
 */

public class VideoCompress {
    /**
     * H.264 MIME type used both to create the encoder and to build the encoder's and muxer's
     * output formats.
     */
    public final String mimeType = "video/avc";

    public final int statusNone = 0;
    public final int statusStarted = 1;
    public final int statusRunning = 2;
    public final int statusPaused = 3;
    public final int statusDone = 4;
    public final int statusFailed = 5;

    // Compression attribute
    public static Thread compressionThread;
    /**
     * Holds PtxVideoMessage objects; index 0 is the message being compressed, removed only by the
     * runnable posted in saveCompressedAttachment, and the whole list is emptied by
     * cancelCompression and cleanup.
     */
    public final ArrayList videoQueue =new ArrayList();

    public final String tag = VideoCompress.class.getName();
    /**
     * Reset at the start of each compressVideo run and set only by its outer Exception catch;
     * passed on to saveCompressedAttachment as the compressionFailure flag.
     */
    public boolean compressionFailed = false;
    public static VideoCompress instance = null;
    /**
     * Read when the class is initialized, so the app context must already be available then; used
     * as a substring of a source file's absolute path to decide whether that file may be deleted.
     */
    public static final String packageName = DroidApiManager.getAppContext().getPackageName();
    /**
     * Creates the shared instance on first call; VideoConvertRunnable compresses through this
     * instance, so its queue and flags are the ones callers of getInstance see.
     */
    public static VideoCompress getInstance() {
        if(instance == null) {
            instance = new VideoCompress();
        }
        return instance;
    }

    public static Thread getCompressionThread() {
        return compressionThread;
    }

    /**
     * Returns the thread it was given, so startConversion can store and start it in one expression
     * chain.
     */
    public static Thread setCompressionThread(Thread compressionThread) {
        VideoCompress.compressionThread = compressionThread;
        return compressionThread;
    }

    /**
     * Static forwarders used by the inner runnables to reach the instance's queue and methods.
     */
    public static ArrayList getQueue(VideoCompress compress) {
        return compress.videoQueue;
    }

    public static void encodeMessage(VideoCompress compress, final PtxVideoMessage message){
        compress.compressVideo(message);
    }

    public static void convertNext(VideoCompress compress) {
        compress.startNextConvert();
    }

    /**
     * Scans tracks in index order and returns the first whose MIME type starts with "audio/" or
     * "video/", as requested; -5 means no such track, and callers only test for an index of at
     * least zero.
     */
    public final int findTrack(MediaExtractor extractor, boolean audio) {
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (audio) {
                if (mime.startsWith("audio/")) {
                    return i;
                }
            } else {
                if (mime.startsWith("video/")) {
                    return i;
                }
            }
        }
        return -5;
    }

    /**
     * Remuxes one track without re-encoding: it seeks to the sync sample at or before start and
     * writes samples until one reaches end. Returns the presentation time of the first sample read
     * when start is positive, otherwise -1, and also -1 when the track is absent. Example: start
     * 2000000 with the previous sync sample at 1500000 returns 1500000.
     */
    public final long copyTrack(MediaExtractor extractor, MP4Builder mediaMuxer, MediaCodec.BufferInfo info, long start, long end, File file, boolean isAudio) throws IOException {
        int trackIndex = findTrack(extractor, isAudio);
        if (trackIndex >= 0) {
            extractor.selectTrack(trackIndex);
            MediaFormat trackFormat = extractor.getTrackFormat(trackIndex);
            int muxerTrackIndex = mediaMuxer.addTrack(trackFormat, isAudio);
            // getInteger throws if the extractor's format lacks this key, and the exception
            // reaches compressVideo's outer catch.
            int maxBufferSize = trackFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
            boolean inputDone = false;
            if (start > 0) {
                extractor.seekTo(start, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            } else {
                extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            }
            // One direct buffer sized to the largest declared sample is reused for every sample of
            // the track.
            ByteBuffer buffer = ByteBuffer.allocateDirect(maxBufferSize);
            long startTime = -1;

            while (!inputDone) {
                // Cancellation is checked before each read, so a cancelled copy leaves the samples
                // already written in the movie.
                if (VideoCompress.cancelled) {
                    inputDone = true;
                    continue;
                }
                boolean eof = false;
                // A value of -1 from getSampleTrackIndex means the extractor has no more samples.
                int index = extractor.getSampleTrackIndex();
                if (index == trackIndex) {
                    info.size = extractor.readSampleData(buffer, 0);

                    if (info.size < 0) {
                        info.size = 0;
                        eof = true;
                    } else {
                        info.presentationTimeUs = extractor.getSampleTime();
                        // Captured once, from the first sample read after the seek, which may lie
                        // before start.
                        if (start > 0 && startTime == -1) {
                            startTime = info.presentationTimeUs;
                        }
                        // Only a negative end disables the limit here; with end 0 every sample
                        // with a non-negative time counts as past the end and nothing is written.
                        if (end < 0 || info.presentationTimeUs < end) {
                            info.offset = 0;
                            info.flags = extractor.getSampleFlags();
                            mediaMuxer.writeSampleData(muxerTrackIndex, buffer, info, isAudio);
                            extractor.advance();
                        } else {
                            eof = true;
                        }
                    }
                } else if (index == -1) {
                    eof = true;
                }
                if (eof) {
                    inputDone = true;
                }
            }

            // Unselected so a later copy of the other track on the same extractor reads only that
            // track's samples.
            extractor.unselectTrack(trackIndex);
            return startTime;
        }
        return -1;
    }

    /**
     * Runs on the compression thread and always ends either in saveCompressedAttachment or, when
     * cancelled, in deleting the partial output. The one exception is a successful reflective call
     * for non-MP4 input, which returns straight away.
     */
    public final void compressVideo(PtxVideoMessage message) {
        Logger.logInfo(tag, "---------encodeDecodeAndCompressAMp4File Start--------");
        compressionFailed = false;
        String attachmentPath = message.getSourcePath();
        long startTime = message.getStartTime();
        long endTime = message.getEndTime();
        int width = message.getResultWidth();
        int height = message.getResultHeight();
        int rotationValue = message.getRotation();
        int originalWidth = message.getOriginalWidth();
        int originalHeight = message.getOriginalHeight();
        int bitrate = message.getBitrate();
        File cacheFile = new File(message.getOutputPath());
        File attachmentFile = new File(message.getSourcePath());

        // Non-MP4 input is handed to FfmpegVideoCompress, which is looked up by reflection
        if(DeviceSpecificConfiguration.isAndroidApi11Supported() && !attachmentFile.getName().contains(".mp4") ) {
            // The name test is case-sensitive and matches ".mp4" anywhere in the name, so
            // "clip.MP4" takes this branch. A reflection failure here prints the stack trace and
            // is reported as a failed compression.
            Logger.logInfo(tag,"Start colorFormat executeCompressCommand() call ");
            try{
                // Class.forName and newInstance need a public no-argument constructor; the
                // reflected method receives the source path, output path and message.
                Object ffmpegVideoCompress = Class.forName("com.fenmezo.ptx.FfmpegVideoCompress").newInstance();
                Class[] paramTypes = new Class[] { String.class, String.class, PtxVideoMessage.class };
                Method executeCompressCommand = ffmpegVideoCompress.getClass().getDeclaredMethod("executeCompressCommand", paramTypes );
                executeCompressCommand.setAccessible(true);
                // Any exception thrown inside executeCompressCommand arrives here wrapped in
                // InvocationTargetException and is caught below.
                executeCompressCommand.invoke(ffmpegVideoCompress,attachmentPath,message.getOutputPath(),message);
                Logger.logInfo(tag,"End colorFormat executeCompressCommand() call");
            }catch (InstantiationException e) {
                e.printStackTrace();
                saveCompressedAttachment(message, true, true);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                saveCompressedAttachment(message, true, true);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                saveCompressedAttachment(message, true, true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                saveCompressedAttachment(message, true, true);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                saveCompressedAttachment(message, true, true);
            }
            // On success nothing below runs for this branch, including saveCompressedAttachment
            // and the queue advance it performs.
            return;
        }

        // 90 and 270 degree rotations swap the output size; the rotation itself is then dropped
        switch (rotationValue) {
            // Example: a result of 640x360 with rotation 90 becomes width 360 and height 640 with
            // rotation 0.
            case 90:
                rotationValue = 0;
                int temp = height;
                height = width;
                width = temp;
                break;
            // A 180 rotation keeps the size and only clears the rotation; any value other than 90,
            // 180 or 270 passes through to setRotation unchanged.
            case 180:
                rotationValue = 0;
                break;
            case 270:
                rotationValue = 0;
                temp = height;
                height = width;
                width = temp;
                break;
        }

        File inputFile = new File(attachmentPath);
        long startEncodingTime = System.currentTimeMillis();
        boolean error = false;

        // With a zero width or height nothing is encoded; the empty-file test after this block
        // then marks the run as an error.
        if (width != 0 && height != 0) {
            MP4Builder mediaMuxer = null;
            MediaExtractor extractor = null;

            try {
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                Mp4Movie quickTimeModel = new Mp4Movie();
                quickTimeModel.setCacheFile(cacheFile);
                quickTimeModel.setRotation(rotationValue);
                quickTimeModel.setSize(width, height);
                // The movie is created at the cache file, which is the message's output path.
                mediaMuxer = new MP4Builder().createMovie(quickTimeModel);
                extractor = new MediaExtractor();

                extractor.setDataSource(inputFile.toString());
                // Start time handed to the audio track copy
                long videoStartTime = startTime;
                // Re-encodes only when the result size differs from the original, comparing after
                // the rotation swap. Example: original 1280x720, rotation 90, result 1280x720
                // becomes 720x1280 and is re-encoded; the same clip with rotation 0 is copied
                // as-is.
                if (originalWidth != width || originalHeight != height) {

                    int videoIndex;

                    videoIndex = findTrack(extractor, false);
                    // With no video track nothing in this branch runs and the audio track is still
                    // copied.
                    if (videoIndex >= 0) {
                        MediaCodec decoder = null;
                        MediaCodec encoder = null;
                        InputSurface inputSurface = null;
                        OutputSurface outputSurface = null;
                        try {
                            boolean outputDone = false;
                            boolean inputDone = false;
                            boolean decoderDone = false;
                            int searchColorFormat = 2130708361;

                            Build.MANUFACTURER.toLowerCase();

                            Logger.logInfo(tag, "colorFormat = " + searchColorFormat);

                            extractor.selectTrack(videoIndex);

                            // Decoding starts at the keyframe at or before startTime; frames
                            // decoded before startTime are dropped further down.
                            if (startTime > 0) {
                                extractor.seekTo(startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                            } else {
                                extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                            }

                            MediaFormat inputFormat = extractor.getTrackFormat(videoIndex);

                            // Encoder settings: result size, the message bitrate or a fallback
                            // when it is 0, 25 frames per second and a keyframe every 10 seconds.
                            MediaFormat outputFormat = MediaFormat.createVideoFormat(mimeType, width, height);
                            outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, searchColorFormat);
                            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate == 0 ? 921600 : bitrate);
                            outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
                            outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);
                            // When the configuration asks for it, the named software H.264 codecs
                            // are used instead of the platform's default codec for the type; the
                            // decoder name is then fixed regardless of the input MIME type.
                            if (DeviceSpecificConfiguration.isUseGoogleMediaCodec() == false) {
                                encoder = MediaCodec.createEncoderByType(mimeType);
                            } else {
                                encoder = MediaCodec.createByCodecName("OMX.google.h264.encoder");
                            }
                            // The order matters: MediaCodec only allows createInputSurface after
                            // configure and before start, and the surface's GL context is made
                            // current on this thread before any frame is drawn.
                            encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

                            inputSurface = new InputSurface(encoder.createInputSurface());
                            inputSurface.makeCurrent();
                            encoder.start();
                            if (DeviceSpecificConfiguration.isUseGoogleMediaCodec() == false) {
                                decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
                            } else {
                                decoder = MediaCodec.createByCodecName("OMX.google.h264.decoder");
                            }
                            outputSurface = new OutputSurface();
                            // The decoder renders into the OutputSurface, so each frame goes
                            // decoder, OutputSurface, drawImage on the InputSurface, then encoder
                            // input, without copying pixels through ByteBuffers.
                            decoder.configure(inputFormat, outputSurface.getSurface(), null, 0);
                            decoder.start();
                            final int TIMEOUT_USEC = 2500;
                            int outputIndex;
                            // -5 marks that no muxer track exists yet; whichever comes first, a
                            // format change or a codec-config buffer, adds the track.
                            int muxerTrackIndex = -5;
                            // Presentation time of the first frame kept at or after startTime;
                            // stays -1 when startTime is not positive.
                            long currentTime = -1;
                            // Each pass feeds at most one input sample to the decoder, then drains
                            // encoder and decoder output.
                            while (!outputDone) {
                                // A cancel leaves the loop with error still false; the codecs are
                                // released below, and the audio copy that follows stops at its own
                                // cancel check.
                                if(VideoCompress.cancelled) {
                                    break;
                                }
                                if (!inputDone) {
                                    boolean eof = false;
                                    int index = extractor.getSampleTrackIndex();
                                    if (index == videoIndex) {
                                        int inputBufIndex = decoder.dequeueInputBuffer(TIMEOUT_USEC);
                                        if (inputBufIndex >= 0) {
                                            ByteBuffer inputBuf = decoder.getInputBuffer(inputBufIndex);
                                            int chunkSize = extractor.readSampleData(inputBuf, 0);
                                            // A negative size means the track has no more data, so
                                            // an empty end-of-stream buffer is queued instead.
                                            if (chunkSize < 0) {
                                                decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                                inputDone = true;
                                            } else {
                                                decoder.queueInputBuffer(inputBufIndex, 0, chunkSize, extractor.getSampleTime(), 0);
                                                extractor.advance();
                                            }
                                        }
                                    } else if (index == -1) {
                                        eof = true;
                                    }
                                    // If no input buffer frees up within the timeout, inputDone
                                    // stays false and the end-of-stream buffer is retried on the
                                    // next pass.
                                    if (eof) {
                                        int inputBufIndex = decoder.dequeueInputBuffer(TIMEOUT_USEC);
                                        if (inputBufIndex >= 0) {
                                            decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                            inputDone = true;
                                        }
                                    }
                                }

                                boolean decoderOutputAvailable = !decoderDone;
                                boolean encoderOutputAvailable = true;
                                // The encoder is polled first, and any result other than -1
                                // (MediaCodec's try-again-later) polls it again; the decoder is
                                // polled only once the encoder has nothing, and the loop ends when
                                // both report nothing.
                                while (decoderOutputAvailable || encoderOutputAvailable) {
                                    outputIndex = encoder.dequeueOutputBuffer(info, TIMEOUT_USEC);
                                    if (outputIndex == -1) {
                                        encoderOutputAvailable = false;
                                    } else if (outputIndex == -2) {
                                        MediaFormat newFormat = encoder.getOutputFormat();
                                        // A format change adds the track only if the codec-config
                                        // path has not already added it.
                                        if (muxerTrackIndex == -5) {
                                            muxerTrackIndex = mediaMuxer.addTrack(newFormat, false);
                                        }
                                    } else if (outputIndex >= 0) {
                                        ByteBuffer outputBuf = encoder.getOutputBuffer(outputIndex);
                                        if (outputBuf != null) {
                                            // Buffers of size 0 or 1 are not written, but their
                                            // end-of-stream flag is still read below.
                                            if (info.size > 1) {
                                                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                                                    if (mediaMuxer.writeSampleData(muxerTrackIndex, outputBuf, info, false)) {
                                                        Logger.logInfo(tag, "-------Recalling ED code?");
                                                    }
                                                } else if (muxerTrackIndex == -5) {
                                                    // Split the codec config at the last 00 00 00 01 start code into csd-0 and csd-1
                                                    byte[] csd = new byte[info.size];
                                                    // Limits the buffer to the valid bytes so get copies
                                                    // exactly info.size bytes.
                                                    outputBuf.limit(info.offset + info.size);
                                                    outputBuf.position(info.offset);
                                                    outputBuf.get(csd);
                                                    ByteBuffer sps = null;
                                                    ByteBuffer pps = null;
                                                    // Scans backward for the last 00 00 00 01 start
                                                    // code; since pos must exceed 3, a start code at
                                                    // offset 0 is never a split point. Example: size 30
                                                    // with a start code at bytes 18 to 21 gives pos 21,
                                                    // csd-0 bytes 0 to 17 (18 bytes) and csd-1 bytes 18
                                                    // to 29 (12 bytes), each keeping its own start code.
                                                    for (int pos = info.size - 1; pos >= 0; pos--) {
                                                        if (pos > 3) {
                                                            if (csd[pos] == 1 && csd[pos - 1] == 0 && csd[pos - 2] == 0 && csd[pos - 3] == 0) {
                                                                sps = ByteBuffer.allocate(pos - 3);
                                                                pps = ByteBuffer.allocate(info.size - (pos - 3));
                                                                sps.put(csd, 0, pos - 3).position(0);
                                                                pps.put(csd, pos - 3, info.size - (pos - 3)).position(0);
                                                                break;
                                                            }
                                                        } else {
                                                            break;
                                                        }
                                                    }

                                                    MediaFormat newFormat = MediaFormat.createVideoFormat(mimeType, width, height);
                                                    // If no split point was found, the track is added
                                                    // without csd entries.
                                                    if (sps != null && pps != null) {
                                                        newFormat.setByteBuffer("csd-0", sps);
                                                        newFormat.setByteBuffer("csd-1", pps);
                                                    }
                                                    muxerTrackIndex = mediaMuxer.addTrack(newFormat, false);
                                                }
                                            }

                                            // The encoder's end-of-stream flag ends the outer loop
                                            // after this drain finishes.
                                            outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                                            encoder.releaseOutputBuffer(outputIndex, false);
                                        } else {
                                            // Both runtime exceptions here go to the catch below,
                                            // which marks the run as an error and skips the audio
                                            // copy.
                                            throw new RuntimeException("encoderOutputBuffer " + outputIndex + " was null");
                                        }
                                    } else {
                                        throw new RuntimeException("unexpected result from encoder.dequeueOutputBuffer: " + outputIndex);
                                    }
                                    if (outputIndex != -1) {
                                        continue;
                                    }

                                    if (!decoderDone) {
                                        outputIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_USEC);
                                        // -1 means no decoder output yet, -3 (buffers changed) is
                                        // ignored and -2 (format changed) is only logged.
                                        if (outputIndex == -1) {
                                            decoderOutputAvailable = false;
                                        } else if (outputIndex == -3) {
                                        } else if (outputIndex == -2) {
                                            Logger.logInfo(tag, "newFormat = " + decoder.getOutputFormat());
                                        } else if (outputIndex < 0) {
                                            throw new RuntimeException("unexpected result from decoder.dequeueOutputBuffer: " + outputIndex);
                                        } else {
                                            // Empty decoder buffers are released without
                                            // rendering.
                                            boolean doRender = (info.size != 0);

                                            // The first frame at or past a positive endTime is not
                                            // rendered and gets the end-of-stream flag, so the
                                            // block below ends encoder input; an endTime of 0 or
                                            // less sets no limit.
                                            if (endTime > 0 && info.presentationTimeUs >= endTime) {
                                                inputDone = true;
                                                decoderDone = true;
                                                doRender = false;
                                                info.flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                                            }
                                            // Until a frame at or after startTime appears, earlier
                                            // frames, decoded from the preceding keyframe, are
                                            // dropped; the first kept frame's time is stored once.
                                            if (startTime > 0 && currentTime == -1) {
                                                if (info.presentationTimeUs < startTime) {
                                                    doRender = false;
                                                    Logger.logInfo(tag, "drop frame startTime = " + startTime + " present time = " + info.presentationTimeUs);
                                                } else {
                                                    currentTime = info.presentationTimeUs;
                                                }
                                            }

                                            // Rendering true sends the frame to the OutputSurface,
                                            // and awaitNewImage waits for it to arrive there.
                                            decoder.releaseOutputBuffer(outputIndex, doRender);
                                            if (doRender) {
                                                boolean errorWait = false;
                                                try {
                                                    outputSurface.awaitNewImage();
                                                } catch (Exception e) {
                                                    Logger.logInfo(tag, e.toString());
                                                    errorWait = true;
                                                }

                                                if (!errorWait) {
                                                    outputSurface.drawImage(false);
                                                    // Source timestamps are kept, not rebased to zero;
                                                    // setPresentationTime takes nanoseconds, so 40000
                                                    // microseconds becomes 40000000.
                                                    inputSurface.setPresentationTime(info.presentationTimeUs * 1000);
                                                    inputSurface.swapBuffers();
                                                }
                                            }
                                            // Ending the surface input makes the encoder emit its
                                            // own end-of-stream buffer, which sets outputDone.
                                            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                                decoderOutputAvailable = false;
                                                Logger.logInfo(tag, "decoder stream end");
                                                encoder.signalEndOfInputStream();
                                            }
                                        }
                                    }
                                }
                            }
                            // The audio copy then starts at the first kept video frame, so both
                            // tracks begin together.
                            if (currentTime != -1) {
                                videoStartTime = currentTime;
                            }
                        } catch (Exception e) {
                            error = true;
                            Logger.logInfo(tag, "Encoder/decoder exception: " + e.getMessage());
                        }
                        // Cleanup runs after success, cancel or error: the video track is
                        // unselected first so the audio copy reads only audio, then surfaces and
                        // codecs are released.
                        extractor.unselectTrack(videoIndex);
                        if (outputSurface != null) {
                            outputSurface.release();
                        }
                        if (inputSurface != null) {
                            inputSurface.release();
                        }
                        if (decoder != null) {
                            decoder.stop();
                            decoder.release();
                        }
                        if (encoder != null) {
                            encoder.stop();
                            encoder.release();
                        }
                    }
                } else {
                    Logger.logInfo(tag, "--------Else readAndWriteTrack needed huh?");
                    // The video track is copied unchanged; since copyTrack returns -1 when
                    // startTime is not positive, that case falls back to startTime.
                    videoStartTime = copyTrack(extractor,mediaMuxer,info,startTime,endTime,cacheFile,false);
                    if (videoStartTime == -1) {
                        videoStartTime = startTime;
                    }
                }

                // After a plain copy, the audio starts at the keyframe time at or before
                // startTime, matching the copied video.
                if (!error) {
                    Logger.logInfo(tag, "--------Else error huh?");
                    copyTrack(extractor, mediaMuxer, info, videoStartTime, endTime, cacheFile, true);
                }
            } catch (Exception e) {
                // Only an exception raised outside the inner codec catch, such as from
                // setDataSource, addTrack or copyTrack, sets compressionFailed.
                compressionFailed = true;
                Logger.logInfo(tag, "Compression failure Exception" + e.getMessage());
                error = true;
            } catch (AssertionError assertionError) {
                error = true;
                Logger.logInfo(tag, "AssertionError:" + assertionError.getMessage());
            } finally {
                // The movie is finished even after an error or cancel, so a partial file may
                // remain; errors while finishing are only logged.
                if (extractor != null) {
                    extractor.release();
                }
                try {
                    if (mediaMuxer != null) {
                        mediaMuxer.finishMovie(false);
                    }
                } catch (Exception eSeg) {
                    Logger.logInfo(tag, "Compression Exception:" + eSeg.getMessage());
                } catch (AssertionError assertionError) {
                    Logger.logInfo(tag, "AssertionError:" + assertionError.getMessage());
                }
                Logger.logInfo(tag, "time = " + (System.currentTimeMillis() - startEncodingTime));
            }
        }

        // File.length returns 0 for a missing file too, so a skipped encode, a deleted file or an
        // empty result all count as an error.
        if (cacheFile.length() == 0) {
            Logger.logInfo(tag, "File is deleted by user before compression get completed...");
            error = true;
        }

        long length = cacheFile.length();
        Logger.logInfo(tag, "------- All ok huh?"+ length + " error = "+ error + " compressionFailure = " + compressionFailed);
        Logger.logInfo(tag, "Cache File Absolute Path : "+ cacheFile.getAbsolutePath());
        Logger.logInfo(tag, "Cache File Path : "+ cacheFile.getPath());
        Logger.logInfo(tag, "Cache File Name : "+ cacheFile.getName());

        // When cancelled, saveCompressedAttachment is not called, so the queue is not advanced
        // here; the partial output is deleted instead.
        if(!VideoCompress.cancelled) {
            saveCompressedAttachment(message, error, compressionFailed);
        }else{
            Logger.logInfo(tag,"File compression interrupted...");
            if(cacheFile.exists()) {
                Logger.logInfo(tag, "Cache File is deleted by user before compression get completed...");
                boolean isFileDeleted = cacheFile.delete();
                Logger.logInfo(tag, "Is Cache File deleted? "+isFileDeleted);
            }
        }
        Logger.logInfo(tag, "---------encodeDecodeAndCompressAMp4File End--------");
    }

    /**
     * Does its work in a runnable handed to AndroidUtilities.post. Either flag makes the
     * attachment point back to the original file; otherwise it points to the output file and the
     * source is deleted when its path contains the package name. It then reports to the UI,
     * removes the message from the queue and starts the next one; an exception is logged and the
     * queue is not advanced.
     */
    public void saveCompressedAttachment(final PtxVideoMessage message,final boolean error,final boolean compressionFailure){
        AndroidUtilities.post(new Runnable() {
            @Override
            public void run() {
                try{
                    String attachmentPath = message.getSourcePath();
                    File attachmentFile = new File(attachmentPath);
                    ICouchBaseLiteManager couchBaseLiteAgent = (ICouchBaseLiteManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CBLITE_INTERFACE);
                    JSONObject msg = message.getAttachmentInfo();

                    File cacheFile = null;
                    Logger.logInfo(tag,"Compression done. Save attachment in progress");

                    // fileUrl is removed so the attachment is described only by the fileName and
                    // filePath set below.
                    msg.remove("fileUrl");
                    if(compressionFailure || error){
                        Logger.logInfo(tag,"Taking original file path");
                        cacheFile = new File(attachmentFile.getAbsolutePath());
                    }else {
                        Logger.logInfo(tag,"Taking compressed file path");
	                    cacheFile = new File(message.getOutputPath());
	                    // Only sources whose absolute path contains the package name are deleted;
	                    // files elsewhere are left alone.
	                    if (attachmentFile.exists() && attachmentFile.getAbsolutePath().contains(packageName)) {
		                    boolean isFileDeleted = attachmentFile.delete();
		                    Logger.logInfo(tag, "isFileDeleted=>  " + isFileDeleted + "takeActionAfterConvertion=> compressed File path=> " + attachmentFile.getAbsolutePath());
	                    }
                    }
                    msg.put("fileName", cacheFile.getName());
                    // filePath is the parent directory with a trailing slash, so "dir/out.mp4"
                    // gives fileName "out.mp4" and filePath "dir/".
                    msg.put("filePath", cacheFile.getParent()+"/");

                    GlobalSettingsAgent.getInstance().setCompressedVideoPath(cacheFile.getParent()+"/"+cacheFile.getName());
                    MultimediaOpearations.getInstance().sendAttachmentToUi(msg,error,compressionFailure);

                    // Removal must come before convertNext, because startNextConvert always starts
                    // whatever is at index 0.
                    VideoCompress.getQueue(VideoCompress.this).remove(message);

                    VideoCompress.convertNext(VideoCompress.this);
                }catch(Exception ex){
                    Logger.logInfo(tag,ex.getMessage());
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Acts on the queue head; with an empty queue, get(0) throws and the exception is only logged.
     */
    public void deleteOriginalFile(){
        try{
            Logger.logInfo(tag,"---------deleteOrgFile_entered--------");
            // The head is the message being compressed, so this deletes that message's source when
            // it lies under the package path.
            PtxVideoMessage messageMP = (PtxVideoMessage)videoQueue.get(0);
            String attachPath = messageMP.getSourcePath();
            File attachmentFile = new File(attachPath);
            if(attachmentFile.exists() && attachmentFile.getAbsolutePath().contains(packageName)) {
                boolean isFileDeleted = attachmentFile.delete();
                Logger.logInfo(tag, "isFileDeleted=>  " + isFileDeleted + "deleteOrgFile when cancel/save button tapped compression failure file");
            }
        }catch (Exception ex){
            Logger.logInfo(tag,"Exception in deleteOrgFile : "+ex.getMessage());
        }
    }

    /**
     * Adds a message unless one with the same trimmed file name, ignoring case, is already queued,
     * and starts compression only when this call took the queue from empty to one entry. Example:
     * with "a.mp4" queued, " A.MP4" trims to a match and is not added.
     */
    public void scheduleConvert(PtxVideoMessage message) {
        Logger.logInfo(tag,"----------- scheduleVideoConvert and the videoConvertQueue size is " + videoQueue.size());
        int sizeBefore = videoQueue.size();

        String fileName = "";
        try {
            // A missing fileName key leaves fileName empty.
            fileName = message.getAttachmentInfo().getString("fileName").trim();
        } catch (JSONException e) {
            Logger.logInfo(tag,"Exception getting file name : "+ e.getMessage());
        }

        // An empty queue takes the message without any duplicate check, even when its file name is
        // empty.
        if(videoQueue.size() == 0){
            videoQueue.add(message);
        }else{
            boolean isExistInQueue = false;
            for (int i = 0; i < videoQueue.size(); i++) {
                try{
                    Logger.logInfo(tag,"File Name to be compared with : "+ fileName);
                    PtxVideoMessage messageMP = (PtxVideoMessage) videoQueue.get(i);
                    String queueFileName = messageMP.getAttachmentInfo().getString("fileName").trim();
                    Logger.logInfo(tag,"File Name : "+ queueFileName);

                    // An empty file name counts as a duplicate as soon as the queue holds
                    // anything, so such a message is never added behind another.
                    if(fileName.isEmpty() || fileName.equalsIgnoreCase(queueFileName)){
                        isExistInQueue = true;
                        Logger.logInfo(tag,"File name exists so, not adding to queue");
                        break;
                    }

                } catch (JSONException e) {
                    Logger.logInfo(tag,"JSON Exception getting file name : "+ e.getMessage());
                }catch (Exception e) {
                    Logger.logInfo(tag,"Exception getting file name 2 : "+ e.getMessage());
                }
            }
            if (!isExistInQueue) {
                Logger.logInfo(tag,"File name doesn't exist so adding it to queue");
                videoQueue.add(message);
            }
        }

        // When the queue already held messages, the running compression reaches this one through
        // saveCompressedAttachment.
        if (videoQueue.size() == 1 && sizeBefore == 0) {
            startNextConvert();
        }
    }

    /**
     * Starts the head without removing it; removal happens only after its result is saved.
     */
    public final void startNextConvert(){

        if(!videoQueue.isEmpty()) {
            PtxVideoMessage vcmp = (PtxVideoMessage) videoQueue.get(0);
            VideoConvertRunnable.startConversion(vcmp);
        }
    }

    /**
     * Runs one compressVideo call for a single message on its own thread.
     */
    public static class VideoConvertRunnable implements Runnable {
        public final PtxVideoMessage message;
        public String tag = VideoConvertRunnable.class.getSimpleName();

        public VideoConvertRunnable(PtxVideoMessage message)	 {
            this.message  = message;
        }

        /**
         * The cancel flag is cleared before the thread starts so an earlier cancel does not stop
         * the new run; the thread is stored statically so cancelCompression can reach it.
         */
        public static void startConversion(final PtxVideoMessage message) {
            /* Set the Cancel Flag to false */
            VideoCompress.setCancelled(false);
            Runnable videoCompressRunnable = new VideoConvertRunnable(message);
            VideoCompress.setCompressionThread(new Thread(videoCompressRunnable, VideoConvertRunnable.class.getSimpleName()));
            VideoCompress.getCompressionThread().start();
        }

        @Override
        public void run() {
            Logger.logInfo(tag, "---------Compression Start--------");
            VideoCompress.encodeMessage(VideoCompress.getInstance(), message);
            Logger.logInfo(tag,"---------Compression End--------");
        }
    }

    /**
     * Sets the cancel flag that the copy and codec loops poll, interrupts the thread and empties
     * the queue, so the running compressVideo deletes its output instead of saving it and nothing
     * further starts. Nothing but the settings flag changes when no thread was ever stored.
     */
    public void cancelCompression(){
        GlobalSettingsAgent.getInstance().setVideoCompressed(false);
        if(compressionThread != null){
            Logger.logInfo(tag, "---------mVideoCompressionThread  != null--------");
            /* Set the cancel variable to true */
            cancelled = true;
            compressionThread.interrupt();
            videoQueue.clear();
        }else{
            Logger.logInfo(tag,"---------mVideoCompressionThread  is null--------");
        }
    }

    /**
     * Drops the queue and the run state once the media screens close, so the next video starts a
     * fresh queue.
     */
    public void cleanup() {
        // Only drops the thread reference; a thread still running is not interrupted or stopped.
        videoQueue.clear();
        compressionThread = null;
        cancelled = false;
        compressionFailed = false;
    }

    /**
     * Shared by all threads: set by cancelCompression, cleared by startConversion and cleanup, and
     * read by copyTrack, the codec loop and the end of compressVideo.
     */
    public static boolean cancelled;

    /**
     * Returns the value just stored.
     */
    public static boolean setCancelled(boolean cancelled) {
        VideoCompress.cancelled = cancelled;
        return cancelled;
    }
}
