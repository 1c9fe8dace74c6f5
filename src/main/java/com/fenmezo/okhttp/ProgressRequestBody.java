package com.fenmezo.okhttp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A decorated RequestBody that notifies the ProgressCallback
 * of the data transmission in {@link #writeTo(BufferedSink)}.
 *
 */
public class ProgressRequestBody extends RequestBody
{
    /** The callback to notify on the transmission progress.  */
    public ProgressCallback callback;
    /** the wrapped request body */
    public RequestBody body;

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    /**
     * The wrapped body writes through a forwarding sink that counts bytes on their way to sink.
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException
    {
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
            long bytesWritten = 0L;
            // Read once when writing starts, so max stays fixed for the whole transfer.
            long contentLength = ProgressRequestBody.this.contentLength();

            @Override
            public void write(Buffer source, long byteCount) throws IOException
            {
                // Counting after the super call reports bytes only once they have been passed on;
                // if that call throws, they are not counted. Example: chunks of 8192 and 1808
                // bytes report progress 8192, then 10000.
                super.write(source, byteCount);
                bytesWritten += byteCount;
                if (callback != null) {
                    callback.onProgress(bytesWritten, contentLength);
                }
            }
        });

        body.writeTo(bufferedSink);
        // Flushing pushes bytes still held in bufferedSink through the counter, so the final
        // progress report arrives before this method returns.
        bufferedSink.flush();
    }

    /**
     * A callback to deliver the progress of the current operation.
     */
    public static interface ProgressCallback
    {
        public abstract void onProgress(long progress, long max);
    }

}
