/*
 * Stand-in for okio_fips.BufferedSink, the renamed and minified okio.BufferedSink. It wraps a real
 * okio.BufferedSink (Okio 3). The minified API declares no checked exceptions, so an IOException
 * from Okio travels as UncheckedIOException and is turned back into the IOException at the edge
 * where the real OkHttp called in (see okhttp3_fips.RequestBody).
 */
package okio_fips;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class BufferedSink {
    private final okio.BufferedSink delegate;

    public BufferedSink(okio.BufferedSink delegate) {
        this.delegate = delegate;
    }

    /** The real Okio sink behind this one. */
    public okio.BufferedSink okioSink() {
        return delegate;
    }

    public void flush() {
        try {
            delegate.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
