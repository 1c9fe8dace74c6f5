package com.fenmezo.okhttp;

import okhttp3_fips.MediaType;
import okhttp3_fips.RequestBody;

import okio_fips.Buffer;
import okio_fips.BufferedSink;
import okio_fips.ForwardingSink;
import okio_fips.Okio;

/**
 * A decorated RequestBody that notifies the ProgressCallback
 * of the data transmission in {@link #i(BufferedSink)}.
 *
 */
public class ProgressRequestBody extends RequestBody
{
    /** The callback to notify on the transmission progress.  */
    public ProgressCallback callback;
    /** the wrapped request body */
    public RequestBody body;

    @Override
    public long a() {
        return body.a();
    }

    @Override
    public MediaType b() {
        return body.b();
    }

    /**
     * The wrapped body writes through a forwarding sink that counts bytes on their way to sink.
     */
    @Override
    public void i(BufferedSink sink)
    {
        BufferedSink bufferedSink = Okio.b(new ForwardingSink(sink) {
            long bytesWritten = 0L;
            // Read once when writing starts, so max stays fixed for the whole transfer.
            long contentLength = ProgressRequestBody.this.a();

            @Override
            public void b0(Buffer source, long byteCount)
            {
                // Counting after the super call reports bytes only once they have been passed on;
                // if that call throws, they are not counted. Example: chunks of 8192 and 1808
                // bytes report progress 8192, then 10000.
                super.b0(source, byteCount);
                bytesWritten += byteCount;
                if (callback != null) {
                    callback.onProgress(bytesWritten, contentLength);
                }
            }
        });

        body.i(bufferedSink);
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
