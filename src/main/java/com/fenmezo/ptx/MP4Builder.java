package com.fenmezo.ptx;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the compressed MP4 of VideoCompress. Tracks may be added after samples of an earlier
 * track were written (the audio track is copied once the video is done), which MediaMuxer does
 * not allow, so samples are first spooled to a side file and muxed in finishMovie.
 */
public class MP4Builder {

    public Mp4Movie movie;
    public File spoolFile;
    public RandomAccessFile spool;
    public final List<MediaFormat> formats = new ArrayList<>();
    public final List<Sample> samples = new ArrayList<>();
    public int maxSampleSize = 0;

    /**
     * One written sample: its track, where its bytes lie in the spool file, and its time and flags.
     */
    public static class Sample {
        public final int track;
        public final long offset;
        public final int size;
        public final long presentationTimeUs;
        public final int flags;

        public Sample(int track, long offset, int size, long presentationTimeUs, int flags) {
            this.track = track;
            this.offset = offset;
            this.size = size;
            this.presentationTimeUs = presentationTimeUs;
            this.flags = flags;
        }
    }

    public MP4Builder createMovie(Mp4Movie movie) throws IOException {
        this.movie = movie;
        spoolFile = new File(movie.getCacheFile().getAbsolutePath() + ".samples");
        spool = new RandomAccessFile(spoolFile, "rw");
        spool.setLength(0);
        return this;
    }

    public int addTrack(MediaFormat format, boolean isAudio) {
        formats.add(format);
        return formats.size() - 1;
    }

    /**
     * Returns true when the sample was kept; codec config buffers and empty buffers are not.
     */
    public boolean writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo, boolean isAudio) throws IOException {
        if (bufferInfo.size == 0 || (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            return false;
        }
        byte[] data = new byte[bufferInfo.size];
        ByteBuffer source = byteBuf.duplicate();
        source.position(bufferInfo.offset);
        source.limit(bufferInfo.offset + bufferInfo.size);
        source.get(data);
        long offset = spool.length();
        spool.seek(offset);
        spool.write(data);
        samples.add(new Sample(trackIndex, offset, bufferInfo.size, bufferInfo.presentationTimeUs, bufferInfo.flags));
        maxSampleSize = Math.max(maxSampleSize, bufferInfo.size);
        return true;
    }

    /**
     * Muxes every spooled sample into the movie's file. With error set the output is dropped.
     */
    public void finishMovie(boolean error) throws Exception {
        try {
            if (error || formats.isEmpty()) {
                return;
            }
            MediaMuxer muxer = new MediaMuxer(movie.getCacheFile().getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            try {
                muxer.setOrientationHint(movie.getRotation());
                int[] muxerTracks = new int[formats.size()];
                for (int i = 0; i < formats.size(); i++) {
                    muxerTracks[i] = muxer.addTrack(formats.get(i));
                }
                muxer.start();
                byte[] data = new byte[maxSampleSize];
                ByteBuffer buffer = ByteBuffer.allocate(Math.max(maxSampleSize, 1));
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                for (Sample sample : samples) {
                    spool.seek(sample.offset);
                    spool.readFully(data, 0, sample.size);
                    buffer.clear();
                    buffer.put(data, 0, sample.size);
                    buffer.flip();
                    info.set(0, sample.size, sample.presentationTimeUs, sample.flags);
                    muxer.writeSampleData(muxerTracks[sample.track], buffer, info);
                }
                muxer.stop();
            } finally {
                muxer.release();
            }
        } finally {
            spool.close();
            spoolFile.delete();
        }
    }
}
