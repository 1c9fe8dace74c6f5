/*
 * Compresses video files one at a time from a FIFO queue, each on its own background thread. There
 * are three ways to compress: hand the file to an external compressor loaded by reflection,
 * re-encode the video to a new size through a decoder-to-encoder surface pipeline, or copy the
 * video samples unchanged; in the last two, the audio track is then copied as is into the same
 * muxer. scheduleVideoConvert adds a task and starts work only when that task is alone in the
 * queue. startFirstConversion runs the head task on a new thread through encodeAndCompress, and
 * saveCompressedAttachment then reports on the UI thread, removes the head and starts the next.
 * The static cancelRequested flag is read by every sample and codec loop, cleared by each new
 * start and set by cancelCompression.
 */
package obfuscated;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FilePaths {

    /**
     * Read once when the class is loaded; saveCompressedAttachment deletes a source file only if
     * its absolute path contains this string.
     */
    public static final String packageName = DroidApiManager.getContext().getPackageName();
    /**
     * Used both to create the H.264 encoder and to build the track format the muxer receives from
     * the codec-config branch, so the two always agree.
     */
    public final String mimeType = "video/avc";
    public final int levelNone = 0;
    public final int levelLow = 1;
    public final int levelMedium = 2;
    public final int levelHigh = 3;
    public final int levelUltra = 4;
    public final int levelMax = 5;
    /**
     * The head element is the task being converted; it stays in the list until
     * saveCompressedAttachment removes it with remove(Object), which matches by equals, or
     * cancelCompression clears the whole list.
     */
    public final ArrayList<ConvertTask> videoConvertQueue = new ArrayList<>();
    public final String logTag = "com.fenmezo.ptx.VideoCompress";
    /**
     * Created on the first call to getInstance; VideoConvertRunnable runs each conversion on this
     * same instance, so the queue it advances is the one tasks were scheduled into.
     */
    public static FilePaths instance;
    /**
     * Replaced by each startConvert call; cancelCompression interrupts whichever thread it holds
     * at that moment.
     */
    public static Thread compressionThread;
    /**
     * Cleared by startConvert and set by cancelCompression. The copy and codec loops test it on
     * each pass, and at the end of encodeAndCompress it decides between reporting the result and
     * deleting the partial output.
     */
    public static boolean cancelRequested = false;

    public static FilePaths getInstance() {
        if (instance == null) {
            instance = new FilePaths();
        }
        return instance;
    }

    /**
     * Scans tracks in index order and returns the first whose MIME type has the wanted prefix. For
     * tracks [video/avc, audio/mp4a-latm], isAudio true returns 1 and false returns 0. Callers
     * treat any negative result as no such track.
     */
    public final int findTrack(MediaExtractor extractor, boolean isAudio) {
        int trackCount = extractor.getTrackCount();
        // Return the first audio or video track, depending on isAudio.
        for (int i = 0; i < trackCount; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (isAudio) {
                if (mime.startsWith("audio/")) {
                    return i;
                }
            } else {
                if (mime.startsWith("video/")) {
                    return i;
                }
            }
        }
        // -5 means no matching track; the same value marks a muxer video track not yet added in
        // encodeAndCompress.
        return -5;
    }

    @SuppressLint("WrongConstant")
    public final long readAndWriteTrack(MediaExtractor extractor, TrackMuxer mediaMuxer, MediaCodec.BufferInfo bufferInfo, long start, long end, File file, boolean isAudio) throws IOException {
        int trackIndex = findTrack(extractor, isAudio);
        if (trackIndex >= 0) {
            // Selecting only this track makes getSampleTrackIndex report just its samples, or -1
            // at the end.
            extractor.selectTrack(trackIndex);
            MediaFormat format = extractor.getTrackFormat(trackIndex);
            int muxerTrackIndex = mediaMuxer.addTrack(format, isAudio);
            // The direct buffer is sized to the format's largest sample, so each readSampleData
            // fits in one read.
            int maxBufferSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
            boolean inputDone = false;
            // Seeking to the sync sample at or before start lets the copied stream begin on a key
            // frame, so the first sample may be earlier than start. startTime records where it
            // really began.
            if (start > 0) {
                extractor.seekTo(start, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            } else {
                extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            }
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(maxBufferSize);
            long startTime = -1;

            // The loop ends when the extractor runs dry, when a sample reaches end, or when
            // cancellation is requested.
            while (!inputDone && !cancelRequested) {

                boolean eof = false;
                // Only this track is selected, so the index is either trackIndex or -1 once no
                // samples remain.
                int index = extractor.getSampleTrackIndex();
                if (index == trackIndex) {
                    bufferInfo.size = extractor.readSampleData(byteBuffer, 0);
                    if (bufferInfo.size < 0) {
                        bufferInfo.size = 0;
                        eof = true;
                    } else {
                        bufferInfo.presentationTimeUs = extractor.getSampleTime();
                        // Only the first sample after a positive start is recorded; with start of
                        // 0, startTime stays -1 and the caller keeps its own start.
                        if (start > 0 && startTime == -1) {
                            startTime = bufferInfo.presentationTimeUs;
                        }
                        // A negative end copies to the end of the track. Otherwise only samples
                        // earlier than end are written; with end = 5000000, a sample at 4960000 µs
                        // is kept and one at 5000000 stops the copy. An end of exactly 0 stops at
                        // the first sample.
                        if (end < 0 || bufferInfo.presentationTimeUs < end) {
                            bufferInfo.offset = 0;
                            bufferInfo.flags = extractor.getSampleFlags();
                            mediaMuxer.writeSampleData(muxerTrackIndex, byteBuffer, bufferInfo, isAudio);
                            // The extractor advances only after a write; a stop leaves the current
                            // sample unread.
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

            // Unselecting lets a later call on the same extractor, such as the audio copy, see
            // only its own track.
            extractor.unselectTrack(trackIndex);
            return startTime;
        }
        return -1;
    }

    /**
     * Chooses one of three paths for a task. Non-.mp4 sources on devices that require it go to the
     * external compressor. A target size that differs from the rotation-adjusted source size is
     * re-encoded, and any other size is sample-copied. Both of the last two then copy audio unless
     * an error occurred, and the result is reported or the output deleted depending on
     * cancellation.
     */
    public final void encodeAndCompress(ConvertTask inFile) {
        try {
            Logger2.log(logTag, "---------encodeDecodeAndCompressAMp4File Start--------");

            String source = inFile.getInputPath();
            long start = inFile.getStartTime();
            long end = inFile.getEndTime();
            int inFileWidth = inFile.getWidth();
            int inFileHeight = inFile.getHeight();
            int rotationValue = inFile.getRotation();
            int newWidth = inFile.getTargetWidth();
            int newHeight = inFile.getTargetHeight();
            int bitrate = inFile.getBitrate();


            File outFile = new File(inFile.getOutputPath());

            File sourceFile = new File(inFile.getInputPath());
            // The check is case-sensitive and matches anywhere in the name, so "clip.MP4" takes
            // this path and "a.mp4.mov" does not.
            if (DeviceCapabilities2.isFfmpegRequired() && !sourceFile.getName().contains(".mp4")) {
                Logger2.log(logTag, "Start colorFormat executeCompressCommand() call ");

                // getDeclaredMethod needs these parameter types in exactly this order to find the
                // method.
                Class<?>[] args2 = new Class[3];
                args2[0] = String.class;
                args2[1] = String.class;
                args2[2] = ConvertTask.class;
                try {
                    // The class is loaded by name at run time. Reflection failures are printed
                    // and reported as an error result, and the method still returns.
                    Object object = Class.forName("com.fenmezo.ptx.FfmpegVideoCompress").newInstance();
                    Method method = object.getClass().getDeclaredMethod("executeCompressCommand", args2);
                    // Allows the call even when the method is not public.
                    method.setAccessible(true);
                    method.invoke(object, source, inFile.getOutputPath(), inFile);
                    Logger2.log(logTag, "End colorFormat executeCompressCommand() call");
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    saveCompressedAttachment(inFile, true);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    saveCompressedAttachment(inFile, true);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    saveCompressedAttachment(inFile, true);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    saveCompressedAttachment(inFile, true);
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    saveCompressedAttachment(inFile, true);
                }

                // On success this path returns before saveCompressedAttachment, so the queue is
                // not advanced here.
                return;
            }
            // For 90 and 270 the width and height are swapped so they compare against the target
            // in display orientation; 1920x1080 at 90 becomes 1080x1920. These three values end
            // with rotation 0, while any other value passes through unchanged.
            if (rotationValue == 90) {
                int temp = inFileHeight;
                inFileHeight = inFileWidth;
                inFileWidth = temp;
                rotationValue = 0;
            } else if (rotationValue == 180) {
                rotationValue = 0;
            } else if (rotationValue == 270) {
                int temp = inFileHeight;
                inFileHeight = inFileWidth;
                inFileWidth = temp;
                rotationValue = 0;
            }


            int selectedColorFormat;
            boolean error = false;


            File f = new File(source);
            long time = System.currentTimeMillis();
            // A zero dimension skips all muxing, so the output stays empty or absent and the
            // length check below turns that into an error.
            if (inFileWidth != 0 && inFileHeight != 0) {

                MediaExtractor extractor = null;

                TrackMuxer muxer = null;

                try {

                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    OutputSettings outputSettings = new OutputSettings();
                    outputSettings.setOutputFile(outFile);
                    // A re-encode draws the decoded frames upright, so it drops the rotation; a
                    // sample copy keeps the pixels as recorded, so it keeps the source's rotation.
                    outputSettings.setRotation(inFileWidth != newWidth || inFileHeight != newHeight ? rotationValue : inFile.getRotation());
                    // The muxer is given the source size after the swap, not the target size.
                    outputSettings.setSize(inFileWidth, inFileHeight);

                    // prepare returns the muxer itself, so the chained result is the prepared
                    // instance.
                    muxer = new TrackMuxer().prepare(outputSettings);

                    MediaCodec encoder = null;
                    InputSurface inputSurface = null;
                    extractor = new MediaExtractor();
                    extractor.setDataSource(f.toString());
                    // Either dimension differing is enough to re-encode; otherwise the video
                    // samples are copied unchanged.
                    if (inFileWidth != newWidth || inFileHeight != newHeight) {
                        int videoIndex = findTrack(extractor, false);
                        if (videoIndex >= 0) {
                            MediaCodec decoder = null;
                            OutputSurface outputSurface = null;
                            try {
                                Build.MANUFACTURER.toLowerCase();
                                // COLOR_FormatSurface makes the encoder take frames from its input
                                // Surface instead of byte buffers, which is what the surface
                                // pipeline below relies on.
                                selectedColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
                                Logger2.log(logTag, "colorFormat = " + selectedColorFormat);
                                int selectedFrameSize = inFileWidth * inFileHeight * 3 / 2;
                                if (inFileHeight % 16 != 0) {
                                    int height16 = inFileHeight + (16 - (inFileHeight % 16));
                                    selectedFrameSize = (height16 - inFileHeight) * inFileWidth * 5 / (int) 4;
                                }

                                extractor.selectTrack(videoIndex);
                                // As in readAndWriteTrack, decoding starts at the preceding sync
                                // frame, and frames before start are dropped later.
                                if (start > 0) {
                                    extractor.seekTo(start, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                                } else {
                                    extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                                }
                                MediaFormat inputFormat = extractor.getTrackFormat(videoIndex);

                                MediaFormat outputFormat = MediaFormat.createVideoFormat(mimeType, newWidth, newHeight);

                                outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, selectedColorFormat);
                                // A bitrate of 0 falls back to 921600 bits per second; the I-frame
                                // interval is given in seconds.
                                outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate == 0 ? 921600 : bitrate);
                                outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
                                outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);

                                encoder = MediaCodec.createEncoderByType(mimeType);
                                encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                                // createInputSurface is valid only after configure and before
                                // start; makeCurrent binds the drawing context to it so later
                                // draws reach the encoder.
                                inputSurface = new InputSurface(encoder.createInputSurface());
                                inputSurface.makeCurrent();
                                encoder.start();

                                decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));

                                outputSurface = new OutputSurface();
                                // The decoder renders into the output surface's Surface, so
                                // decoded frames arrive as images for drawImage rather than as
                                // buffers.
                                decoder.configure(inputFormat, outputSurface.getSurface(), null, 0);
                                decoder.start();

                                boolean outputDone = false;
                                boolean consumedInputEOS = false;
                                boolean decoderDone = false;
                                long videoStartTime = -1;
                                int outputVideoTrack = -5;
                                // Each pass feeds at most one sample to the decoder, then drains
                                // both codecs until neither has output ready.
                                while (!outputDone && !cancelRequested) {
                                    if (!consumedInputEOS) {
                                        int index = extractor.getSampleTrackIndex();
                                        if (index == videoIndex) {
                                            // Each dequeue waits up to 2500 microseconds; a
                                            // negative index means no buffer yet, and the sample
                                            // is retried next pass.
                                            int inputBufferIndex = decoder.dequeueInputBuffer(2500);
                                            if (inputBufferIndex >= 0) {
                                                ByteBuffer inputBuffer = decoder.getInputBuffer(inputBufferIndex);
                                                int sampleSize = extractor.readSampleData(inputBuffer, 0);
                                                // A negative size means no data remains, so an empty
                                                // end-of-stream buffer is queued instead.
                                                if (sampleSize < 0) {
                                                    decoder.queueInputBuffer(inputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                                    consumedInputEOS = true;
                                                } else {
                                                    decoder.queueInputBuffer(inputBufferIndex, 0, sampleSize, extractor.getSampleTime(), 0);
                                                    extractor.advance();
                                                }
                                            }
                                        } else if (index == -1) {
                                            // The extractor has no samples left, so end of stream
                                            // is sent in an empty buffer once an input slot frees
                                            // up.
                                            index = decoder.dequeueInputBuffer(2500);
                                            if (index >= 0) {
                                                decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                                consumedInputEOS = true;
                                            }
                                        }
                                    }

                                    // The encoder is drained first. The decoder is polled only
                                    // after the encoder reports try-again, so a frame is pushed
                                    // into the encoder only when its output is clear.
                                    boolean decoderOutputAvailable = !decoderDone;
                                    boolean encoderOutputAvailable = true;
                                    while (decoderOutputAvailable || encoderOutputAvailable) {
                                        int encoderStatus = encoder.dequeueOutputBuffer(info, 2500);
                                        if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                                            encoderOutputAvailable = false;
                                        } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                            // The track is added from the encoder's reported
                                            // format only if the codec-config branch has not
                                            // already added it, so the track is added at most
                                            // once.
                                            MediaFormat newFormat = encoder.getOutputFormat();
                                            if (outputVideoTrack == -5) {
                                                outputVideoTrack = muxer.addTrack(newFormat, false);
                                            }
                                        } else if (encoderStatus < 0) {
                                            throw new RuntimeException("unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
                                        } else {
                                            ByteBuffer encodedData = encoder.getOutputBuffer(encoderStatus);
                                            if (encodedData == null) {
                                                throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                                            }
                                            // Buffers of 0 or 1 bytes, such as an empty
                                            // end-of-stream buffer, are neither parsed nor
                                            // written, but their flags are still checked.
                                            if (info.size > 1) {
                                                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                                    if (outputVideoTrack == -5) {
                                                        byte[] csd = new byte[info.size];
                                                        encodedData.limit(info.offset + info.size);
                                                        encodedData.position(info.offset);
                                                        encodedData.get(csd);
                                                        // Example: a 30-byte config with start codes at
                                                        // offsets 0 and 18 matches at i = 21, so aSep = 18.
                                                        // csd-0 gets bytes 0 to 17 and csd-1 gets bytes 18
                                                        // to 29. The scan stops before i = 3, so a start
                                                        // code at offset 0 alone leaves aSep at -1.
                                                        int aSep = -1;

                                                        // Split the codec config at the last 00 00 00 01 start code
                                                        for (int i = info.size - 1; i >= 0; i--) {
                                                            if (i > 3) {
                                                                if (csd[i] == 1 && csd[i - 1] == 0 && csd[i - 2] == 0 && csd[i - 3] == 0) {
                                                                    aSep = i - 3;
                                                                    break;
                                                                }
                                                            } else {
                                                                break;
                                                            }
                                                        }

                                                        ByteBuffer a = null;
                                                        ByteBuffer b = null;

                                                        // With no second start code found, the track is
                                                        // added with no csd entries.
                                                        if (aSep > 0) {
                                                            a = ByteBuffer.allocate(aSep);
                                                            b = ByteBuffer.allocate(info.size - aSep);
                                                            a.put(csd, 0, aSep).position(0);
                                                            b.put(csd, aSep, info.size - aSep).position(0);
                                                        }
                                                        MediaFormat newFormat = MediaFormat.createVideoFormat(mimeType, newWidth, newHeight);
                                                        if (a != null && b != null) {

                                                            newFormat.setByteBuffer("csd-0", a);
                                                            newFormat.setByteBuffer("csd-1", b);
                                                        }
                                                        outputVideoTrack = muxer.addTrack(newFormat, false);
                                                    }

                                                } else {
                                                    // The boolean result is only logged; the sample is
                                                    // written either way.
                                                    if (muxer.writeSampleData(outputVideoTrack, encodedData, info, false)) {
                                                        Logger2.log(logTag, "-------Recalling ED code?");
                                                    }
                                                }
                                            }

                                            // The encoder's end-of-stream flag is what ends the
                                            // outer loop after signalEndOfInputStream.
                                            outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                                            encoder.releaseOutputBuffer(encoderStatus, false);
                                        }
                                        // After real encoder output, the encoder is polled again;
                                        // once the decoder is done, only the encoder is drained.
                                        if (encoderStatus != MediaCodec.INFO_TRY_AGAIN_LATER || decoderDone) {
                                            continue;
                                        }

                                        int decoderStatus = decoder.dequeueOutputBuffer(info, 2500);
                                        if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                                            decoderOutputAvailable = false;
                                        } else if (decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                                        } else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                            Logger2.log(logTag, "newFormat = " + decoder.getOutputFormat());
                                        } else if (decoderStatus < 0) {
                                            throw new RuntimeException("unexpected result from decoder.dequeueOutputBuffer: " + decoderStatus);
                                        } else {
                                            // Empty decoder buffers are released without
                                            // rendering.
                                            boolean doRender = info.size != 0;
                                            // In this path only a positive end limits the clip.
                                            // The first frame at or past it is not rendered,
                                            // feeding stops, and the end-of-stream flag is forced
                                            // so the check below signals the encoder.
                                            if (end > 0 && info.presentationTimeUs >= end) {
                                                consumedInputEOS = true;
                                                decoderDone = true;
                                                info.flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                                                doRender = false;
                                            }
                                            // Frames before start come from the earlier sync frame
                                            // and are dropped; the first kept frame's time is
                                            // stored once.
                                            if (start > 0 && videoStartTime == -1) {
                                                if (info.presentationTimeUs < start) {
                                                    doRender = false;
                                                    Logger2.log(logTag, "drop frame startTime = " + start + " present time = " + info.presentationTimeUs);
                                                } else {
                                                    videoStartTime = info.presentationTimeUs;
                                                }
                                            }

                                            // Releasing with render true sends the frame to the
                                            // output surface, and it must happen before
                                            // awaitNewImage can receive that frame.
                                            decoder.releaseOutputBuffer(decoderStatus, doRender);

                                            if (doRender) {
                                                boolean errorWait = false;
                                                try {
                                                    // A failed wait skips drawing this one frame but
                                                    // does not stop the conversion.
                                                    outputSurface.awaitNewImage();
                                                } catch (Exception e) {
                                                    Logger2.log(logTag, e.toString());
                                                    errorWait = true;
                                                }

                                                if (!errorWait) {
                                                    outputSurface.drawImage(false);
                                                    // Presentation time converts from microseconds to
                                                    // the nanoseconds the surface expects; 40000 µs
                                                    // becomes 40000000 ns.
                                                    inputSurface.setPresentationTime(info.presentationTimeUs * 1000);
                                                    inputSurface.swapBuffers();
                                                }
                                            }
                                            // All decoded frames have been rendered, we can stop playing now
                                            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                                Logger2.log(logTag, "decoder stream end");
                                                // This makes the encoder emit its own end-of-stream
                                                // buffer, which the drain loop above turns into
                                                // outputDone.
                                                encoder.signalEndOfInputStream();
                                                decoderOutputAvailable = false;
                                            }
                                        }
                                    }
                                }
                                // The audio copy then starts from the first kept video frame, not
                                // from the requested start, keeping the two tracks in step.
                                if (videoStartTime != -1) {
                                    start = videoStartTime;
                                }


                            } catch (Exception e) {
                                Logger2.log(logTag, e.toString());
                                error = true;
                            }
                            // Unselecting the video track leaves the extractor free for the audio
                            // copy, which selects only the audio track.
                            extractor.unselectTrack(videoIndex);

                            // The surfaces are released before the codecs; each is checked for
                            // null because a failure can happen before it is created.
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
                        Logger2.log("com.fenmezo.ptx.VideoCompress", "-------- Else readAndWriteTrack needed huh?");

                        // The first copied video sample time, not an audio time, becomes the start
                        // for the audio copy below.
                        long audioStartTime = readAndWriteTrack(extractor, muxer, info, start, end, outFile, false);
                        if (audioStartTime != -1) {
                            start = audioStartTime;
                        }
                    }
                    if (!error) {
                        Logger2.log("com.fenmezo.ptx.VideoCompress", "--------Else error huh?");

                        // Audio is copied from the possibly adjusted start so it lines up with the
                        // first written video frame; its return value is not needed.
                        readAndWriteTrack(extractor, muxer, info, start, end, outFile, true);
                    }

                } catch (Exception e) {
                    // Failures from setup, the muxer or the audio copy only mark the result as an
                    // error; the output is still finished and reported.
                    error = true;
                    Logger2.log(logTag, e.getMessage());
                } catch (java.lang.AssertionError e) {
                    error = true;
                    Logger2.log(logTag, "AssertionError:" + e.getMessage());
                } finally {
                    // The finally block releases the extractor and finishes the muxer even after
                    // an error. Failures from finish are only logged, so the timing log and the
                    // report still happen.
                    if (extractor != null) {
                        extractor.release();
                    }
                    if (muxer != null) {
                        try {
                            muxer.finish(false);
                        } catch (Exception e) {
                            Logger2.log(logTag, e.getMessage());
                        } catch (java.lang.AssertionError e) {
                            Logger2.log(logTag, "AssertionError:" + e.getMessage());
                        }
                    }
                    long currentTime = System.currentTimeMillis() - time;
                    Logger2.log("com.fenmezo.ptx.VideoCompress", "time = " + currentTime);

                }
            }


            // File.length returns 0 for a missing file as well, so a removed or never-written
            // output counts as an error.
            if (outFile.length() == 0) {
                Logger2.log(logTag, "File is deleted by user before compression get completed...");
                error = true;
            }
            Logger2.log(logTag, "------- All ok huh?" + outFile.length()+"error ="+error);
            Logger2.log(logTag, "Cache File Absolute Path : "+outFile.getAbsolutePath());
            Logger2.log(logTag, "Cache File Path : "+outFile.getPath());
            Logger2.log(logTag, "Cache File Name : "+outFile.getName());
            // When cancelled, nothing is reported and the queue is not advanced, since
            // cancelCompression has already cleared it; any partial output is deleted.
            if (!cancelRequested)
                saveCompressedAttachment(inFile, error);
            else
            {
                Logger2.log(logTag, "File compression interrupted...");
                if(outFile.exists()) {
                    Logger2.log(logTag, "Cache File is deleted by user before compression get completed...");
                    boolean isFileDeleted = outFile.delete();
                    Logger2.log(logTag, "Is Cache File deleted? "+isFileDeleted);
                }
            }

            Logger2.log(logTag, "---------encodeDecodeAndCompressAMp4File End--------");

        } catch (Throwable throwable) {
            throw throwable;
        }
    }


    /**
     * Runs on the UI thread. On success it deletes the source under the package-name rule, points
     * the metadata fileName and filePath at the output and records the attachment path. It then
     * sends the result with the error flag, drops the task and starts the next head. The
     * reflection path calls it with error true.
     */
    public void saveCompressedAttachment(final ConvertTask task, final boolean error) {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String filename = task.getInputPath();
                    File fileToDelete = new File(filename);
                    // The service is looked up each time; a failed lookup or cast lands in the
                    // catch below.
                    CbLiteInterface serviceACK = (CbLiteInterface) ServiceRegistry.getRegistry().getService(ServiceType.ENUM_CBLITE_INTERFACE);
                    JSONObject metaData = task.getMetadata();
                    if(!error && fileToDelete.exists()){
                        // Only source files whose path contains the app's package name are
                        // deleted, and only after a successful compression.
                        if (fileToDelete.getAbsolutePath().contains(packageName)) {
                            boolean isFileDeleted = fileToDelete.delete();
                            Logger2.log(logTag, "isFileDeleted=>  " + isFileDeleted + "takeActionAfterConvertion=> compressed File path=> " + fileToDelete.getAbsolutePath());
                        }
                    }
                    Logger2.log(logTag, "Compression done. Save attachment in progress");
                    // fileUrl is dropped and fileName and filePath are set from the output path
                    // instead. For an output of /x/y/out.mp4, fileName is out.mp4 and filePath is
                    // /x/y/ with a trailing slash.
                    metaData.remove("fileUrl");
                    File compressedFile = new File(task.getOutputPath());
                    metaData.put("fileName", compressedFile.getName());
                    metaData.put("filePath", compressedFile.getParent()+"/");
                    // The stored path joins the parent and the name with a slash.
                    GlobalSettings.getInstance().setAttachmentPath(compressedFile.getParent()+"/"+compressedFile.getName());
                    serviceACK.sendAttachment(metaData, error);
                    // remove the file that was compressed from the FIFO queue
                    videoConvertQueue.remove(task);
                    // start the conversion of the next video file from queue
                    startFirstConversion();
                } catch (Exception er) {
                    // Any exception before the queue update leaves the task at the head and starts
                    // no further conversion.
                    Logger2.log(logTag, er.getMessage());
                    er.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds a task unless another queued task has the same trimmed metadata fileName, compared
     * case-insensitively; " clip.MP4 " is dropped if "Clip.mp4" is queued. A task with no readable
     * name counts as a duplicate, so it is queued only when the queue is empty.
     */
    public void scheduleVideoConvert(ConvertTask task) {
        Logger2.log(logTag, "----------- scheduleVideoConvert and the videoConvertQueue size is " + videoConvertQueue.size());
        String fileName;
        try {
            fileName = task.getMetadata().getString("fileName").trim();
        } catch (JSONException e) {
            Logger2.log(logTag, "Exception getting file name : " + e.getMessage());
            fileName = "";
        }
        if(videoConvertQueue.size()==0){
            videoConvertQueue.add(task);
        } else {
            // An empty name starts as already present, so the loop cannot make it unique.
            boolean nameExists = fileName.isEmpty();
            for (int i = 0; i < videoConvertQueue.size(); i++) {
                try {
                    Logger2.log(logTag, "File Name to be compared with : " + fileName);
                    String queueFileName = videoConvertQueue.get(i).getMetadata().getString("fileName").
                            trim();
                    Logger2.log(logTag, "File Name : " + queueFileName);
                    if (fileName.equalsIgnoreCase(queueFileName)) {
                        nameExists = true;
                    }
                }
                catch (JSONException je)
                {
                    Logger2.log(logTag, "JSON Exception getting file name : "+je.getMessage());
                }
                catch (Exception e){
                    Logger2.log(logTag, "Exception getting file name 2 : "+e.getMessage());
                }
            }
            if (!nameExists) {
                Logger2.log(logTag, "File name doesn't exist so adding it to queue");
                videoConvertQueue.add(task);
            } else {
                Logger2.log(logTag, "File name exists so, not adding to queue");
            }
        }
        // A conversion starts here only when this task is the sole element. Otherwise a running
        // conversion reaches it when saveCompressedAttachment advances the queue.
        if(videoConvertQueue.size()==1 && videoConvertQueue.get(0) == task) {
            startFirstConversion();
        }
    }

    public static Thread getCompressionThread() {
        return compressionThread;
    }

    /**
     * Returns the value just stored.
     */
    public static Thread setCompressionThread(Thread compressionThread) {
        FilePaths.compressionThread = compressionThread;
        return compressionThread;
    }

    /**
     * Returns the value just stored.
     */
    public static boolean setCancelRequested(boolean cancelRequested) {
        FilePaths.cancelRequested = cancelRequested;
        return cancelRequested;
    }

    /**
     * Starts the head task without removing it; removal happens after the result is reported.
     */
    public final void startFirstConversion() {
        if(!videoConvertQueue.isEmpty()) {
            VideoConvertRunnable.startConvert(videoConvertQueue.get(0));
        }
    }

    /**
     * Runs one queued task through the shared instance on its own thread.
     */
    public static class VideoConvertRunnable implements Runnable {
        public String tag = "VideoConvertRunnable";
        public final ConvertTask job;

        public VideoConvertRunnable(ConvertTask job) {
            this.job = job;
        }


        /**
         * Clears the cancel flag before the thread starts, so a cancel from an earlier task cannot
         * stop this one. Each call makes a new thread and replaces the stored reference.
         */
        public static void startConvert(ConvertTask job) {
            FilePaths.setCancelRequested(false);
            VideoConvertRunnable videoConvertRunnable = new VideoConvertRunnable(job);
            FilePaths.setCompressionThread(new Thread(videoConvertRunnable, "VideoConvertRunnable"));
            FilePaths.getCompressionThread().start();
        }

        @Override
        public void run() {
            Logger2.log(tag, "---------Compression Start--------");
            FilePaths.getInstance().encodeAndCompress(job);
            Logger2.log(tag, "---------Compression End--------");
        }
    }

    /**
     * Sets the flag that the conversion loops check, interrupts the running thread and empties the
     * queue, so nothing further starts. With no thread ever started, only a log line results.
     */
    public void cancelCompression() {
        if (FilePaths.getCompressionThread() != null) {
            Logger2.log(logTag, "---------mVideoCompressionThread  != null--------");
            FilePaths.setCancelRequested(true);
            FilePaths.getCompressionThread().interrupt();
            videoConvertQueue.clear();
        }
        else
        {
            Logger2.log(logTag, "---------mVideoCompressionThread  is null--------");
        }
    }
}
