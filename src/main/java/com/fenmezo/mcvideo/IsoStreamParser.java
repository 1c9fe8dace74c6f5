/*
 * Turns fragmented MP4 input, fed chunk by chunk through setData, into H.264 parameter sets and
 * Annex B frames. Each chunk is copied into one fixed-size in-memory data source, and the whole
 * valid region is reparsed with mp4parser. The chunk holding the movie box yields SPS and PPS and
 * pins the write offset just past that box. Every later chunk is written at that offset, so each
 * fragment is parsed after the stored header and overwrites the previous one. Extracted frames
 * wait in a FIFO that callers drain with getFrame.
 */
package com.fenmezo.mcvideo;

import android.util.Log;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.HandlerBox;
import com.coremedia.iso.boxes.MediaBox;
import com.coremedia.iso.boxes.MediaInformationBox;
import com.coremedia.iso.boxes.MovieBox;
import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.SampleTableBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.fragment.MovieFragmentBox;
import com.coremedia.iso.boxes.fragment.TrackFragmentBox;
import com.coremedia.iso.boxes.fragment.TrackRunBox;
import com.coremedia.iso.boxes.sampleentry.AbstractSampleEntry;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.DataSource;
import com.googlecode.mp4parser.Version;
import com.googlecode.mp4parser.util.CastUtils;
import com.mp4parser.iso14496.part15.AvcConfigurationBox;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayDeque;
import java.util.List;

public class IsoStreamParser {
    private static final String TAG = "IsoStreamParser";

    private ByteBuffer mSps;
    private ByteBuffer mPps;

    /**
     * True once a video track's AVC configuration has been read; both buffers are set together.
     */
    public boolean isSpsAndPpsAvailable() {
        return mSps != null && mPps != null;
    }

    /**
     * Returns the shared buffer holding a 4-byte start code and the first sequence parameter set,
     * or null before a movie box is processed.
     */
    public ByteBuffer getSPS() {
        return mSps;
    }

    public ByteBuffer getPPS() {
        return mPps;
    }

    /**
     * DataSource over a single 128000-byte heap buffer: the limit marks the end of valid data, the
     * position is the read cursor, and writeOffset is where the next chunk lands.
     */
    public static class IsoDataSource implements DataSource {

        public int writeOffset = 0;
        @SuppressWarnings("DevelopersConfirmed (ArrayAllocation)")
        public final ByteBuffer buffer = ByteBuffer.allocate(128000);

        private IsoDataSource() {
        }

        @Override
        public void close() {
        }

        @Override
        public int read(ByteBuffer byteBuffer) {
            int len = Math.min(buffer.remaining(), byteBuffer.remaining());

            for (int i = 0; i < len; i++) {
                byteBuffer.put(buffer.get());
            }
            return len;
        }

        @Override
        public long size() {
            // Counts only the valid bytes, because appendBuffer moves the limit to the end of the
            // latest chunk.
            return buffer.limit();
        }

        @Override
        public long position() {
            return buffer.position();
        }

        @Override
        public void position(long l) {
            buffer.position(CastUtils.l2i(l));
        }

        @Override
        public ByteBuffer map(long startPosition, long size) {
            // Returns a view on the same backing array, so nothing is copied; its position is
            // startPosition and its remaining count is size.
            return ByteBuffer.wrap(buffer.array(), CastUtils.l2i(startPosition), CastUtils.l2i(size));
        }

        @Override
        public long transferTo(long l, long l1, WritableByteChannel writableByteChannel) throws IOException {
            // Checks the range against the valid data rather than the capacity before handing one
            // wrapped view to the channel.
            if (l < 0 || l1 < 0 || l + l1 > buffer.limit()) {
                throw new IOException("transferTo range outside of data: " + l + "+" + l1);
            }
            return writableByteChannel.write(ByteBuffer.wrap(buffer.array(), CastUtils.l2i(l), CastUtils.l2i(l1)));
        }

        static public void seekTo(IsoDataSource src, int offset) {
            src.setWriteOffset(offset);
        }

        static public boolean appendData(IsoDataSource src, ByteBuffer buffer) {
            return src.appendBuffer(buffer);
        }

        public final void setWriteOffset(int offset) {
            writeOffset = offset;
        }

        public final boolean appendBuffer(ByteBuffer byteBuffer) {
            // Moving the limit to the chunk's end hides bytes left by an earlier, longer chunk,
            // and rewinding lets the parser start at byte 0 and see the stored header too; for
            // example offset 2000 and a 500-byte chunk leave valid data 0..2500.
            buffer.position(writeOffset);
            buffer.limit(writeOffset + byteBuffer.remaining());
            buffer.put(byteBuffer);
            buffer.rewind();
            // Signifies appending data to file...
            return (writeOffset > 0);
        }
    }

    // parser
    private final IsoDataSource mDataSource = new IsoDataSource();
    private final ArrayDeque<Frame> mFrames = new ArrayDeque<>();

    public IsoStreamParser() {
        Log.d(TAG, Version.VERSION);
    }

    public void setData(ByteBuffer chunk) {
        Log.d(TAG, "setData: len=" + chunk.remaining());
        process(chunk);
    }

    public Frame getFrame() {
        // Removes the oldest frame, or returns null when none is queued.
        return mFrames.poll();
    }

    /**
     * Swaps a sample's 4-byte length prefix for a start code; samples under 4 bytes, or whose
     * prefix differs from the rest, are dropped, so only single-NAL samples pass (10 bytes with
     * prefix 6 pass and stay 10 bytes).
     */
    private void addVideoEntry(ByteBuffer videoEntry) {
        int remaining = videoEntry.remaining();
        if (remaining < 4) {
            return;
        }

        int len = videoEntry.getInt();
        if (len != videoEntry.remaining()) {
            return;
        }

        byte headByte = videoEntry.get();

        // The low five bits of the NAL header are the unit type; type 5, an IDR slice, marks a key
        // frame.
        int type = headByte & 0x1F;
        boolean keyFrame = (type == 5);

        ByteBuffer dst = ByteBuffer.allocate(remaining);

        // assuming 4 bytes as NAL # at start
        dst.putInt(1);
        // The header byte was consumed to read the type, so it is written back before the rest of
        // the unit.
        dst.put(headByte);
        dst.put(videoEntry);
        dst.rewind();

        mFrames.add(new Frame(dst, keyFrame));
    }

    public static class Frame {

        public final ByteBuffer mData;
        public final boolean mIsKey;

        private Frame(ByteBuffer data, boolean isKey) {
            mData = data;
            mIsKey = isKey;
        }
    }

    /**
     * Prefixes a parameter set with the start code 00 00 00 01 and rewinds it for reading.
     */
    private static ByteBuffer createAnnexB(byte[] data) {
        ByteBuffer annexB = ByteBuffer.allocate(4 + data.length);
        annexB.putInt(1);
        annexB.put(data);
        annexB.rewind();
        return annexB;
    }

    /**
     * A chunk that would overflow the buffer at the current offset is logged and dropped with no
     * state change. Movie boxes are handled only while writeOffset is 0, and fragment boxes only
     * after it has moved.
     */
    private void process(ByteBuffer chunk) {
        int writeOffset = mDataSource.writeOffset;
        if (writeOffset < 0 || (long) writeOffset + chunk.remaining() > mDataSource.buffer.capacity()) {
            Log.d(TAG, "process: chunk does not fit into buffer, offset=" + writeOffset
                    + " len=" + chunk.remaining());
            return;
        }
        boolean appending = IsoDataSource.appendData(mDataSource, chunk);

        try {
            IsoFile isoFile = new IsoFile(mDataSource);

            for (Box box : isoFile.getBoxes()) {
                // Pinning the offset at the box's end keeps the header and everything before it,
                // so later chunks parse as fragments of the same file.
                if (box instanceof MovieBox && !appending) {
                    long end = box.getOffset() + box.getSize();
                    if (end < 0 || end > mDataSource.buffer.capacity()) {
                        Log.d(TAG, "process: movie box outside of buffer, end=" + end);
                        continue;
                    }
                    IsoDataSource.seekTo(mDataSource, CastUtils.l2i(end));
                    processMovieBox((MovieBox)box);
                } else if (box instanceof MovieFragmentBox && appending) {
                    processMovieFragmentBox((MovieFragmentBox)box);
                }
            }
            isoFile.close();
        } catch (IOException ex) {
            // Errors are only logged; the chunk stays written and frames queued before the error
            // remain.
            Log.d(TAG, "isoFile exception" + ex);
        }
    }

    /**
     * Follows each track down to its sample entry, skipping non-video handlers and incomplete box
     * chains; a later video track overwrites an earlier one's SPS and PPS.
     */
    private void processMovieBox(MovieBox movieBox) {
        Log.d(TAG, "processMovieBox");
        List<TrackBox> trackBoxes = movieBox.getBoxes(TrackBox.class);
        for (TrackBox trackBox : trackBoxes) {
            MediaBox mediaBox = trackBox.getMediaBox();
            if (mediaBox == null) {
                continue;
            }

            HandlerBox handlerBox = mediaBox.getHandlerBox();
            if (handlerBox == null) {
                continue;
            }

            if (!"vide".equals(handlerBox.getHandlerType())) {
                continue;
            }

            MediaInformationBox mediaInformationBox = mediaBox.getMediaInformationBox();
            if (mediaInformationBox == null) {
                continue;
            }

            SampleTableBox sampleTableBox = mediaInformationBox.getSampleTableBox();
            if (sampleTableBox == null) {
                continue;
            }

            SampleDescriptionBox sampleDescriptionBox = sampleTableBox.getSampleDescriptionBox();
            if (sampleDescriptionBox == null) {
                continue;
            }

            AbstractSampleEntry sampleEntry = sampleDescriptionBox.getSampleEntry();
            if (!(sampleEntry instanceof VisualSampleEntry)) {
                continue;
            }

            List<Box> sampleEntryBoxes = ((VisualSampleEntry) sampleEntry).getBoxes();
            for (Box box : sampleEntryBoxes) {
                if (box instanceof AvcConfigurationBox) {
                    AvcConfigurationBox avcConfigurationBox = (AvcConfigurationBox) box;

                    mSps = createAnnexB(avcConfigurationBox.getSequenceParameterSets().get(0));
                    mPps = createAnnexB(avcConfigurationBox.getPictureParameterSets().get(0));
                }
            }
        }
    }

    /**
     * Each track run starts at the fragment's offset plus the run's data offset, and each entry's
     * size advances to the next sample; a fragment at 1200 with data offset 80 and sizes 300 and
     * 40 gives samples at 1280 and 1580. A sample past the valid data ends only that run.
     */
    private void processMovieFragmentBox(MovieFragmentBox movie) throws IOException {
        Log.d(TAG, "processMovieFragmentBox");

        DataSource channel = movie.getFileChannel();
        long offset = movie.getOffset();

        List<TrackFragmentBox> trackFragmentBoxes = movie.getBoxes(TrackFragmentBox.class);
        for (TrackFragmentBox trackFragmentBox : trackFragmentBoxes) {
            List<Box> trackFragmentChildBoxes = trackFragmentBox.getBoxes();
            for (Box box : trackFragmentChildBoxes) {
                if (box instanceof TrackRunBox) {
                    TrackRunBox trackRunBox = (TrackRunBox) box;
                    List<TrackRunBox.Entry> entries = trackRunBox.getEntries();
                    long position = offset + trackRunBox.getDataOffset();
                    for (TrackRunBox.Entry entry : entries) {
                        long size = entry.getSampleSize();
                        if (position < 0 || size < 0 || position + size > channel.size()) {
                            Log.d(TAG, "processMovieFragmentBox: sample outside of data");
                            break;
                        }
                        ByteBuffer videoEntry = channel.map(position, size);
                        addVideoEntry(videoEntry);
                        position += size;
                    }
                }
            }
        }
    }
}
