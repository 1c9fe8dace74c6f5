/*
 * Stand-in for okio_fips.ForwardingSink, the renamed and minified okio.ForwardingSink: b0 is
 * write(Buffer, long). Writes go to the wrapped BufferedSink's real Okio sink; the real Okio
 * reaches the app's b0 override through the okio.Sink held in okioSink (see Okio.b).
 */
package okio_fips;

import java.io.IOException;
import java.io.UncheckedIOException;

public class ForwardingSink {
    private final BufferedSink delegate;

    /** What Okio.b buffers: every write goes through b0, so an override of b0 sees it. */
    final okio.Sink okioSink = new okio.Sink() {
        @Override
        public void write(okio.Buffer source, long byteCount) throws IOException {
            try {
                b0(new Buffer(source), byteCount);
            } catch (UncheckedIOException e) {
                throw e.getCause();
            }
        }

        @Override
        public void flush() throws IOException {
            delegate.okioSink().flush();
        }

        @Override
        public okio.Timeout timeout() {
            return delegate.okioSink().timeout();
        }

        @Override
        public void close() throws IOException {
            delegate.okioSink().close();
        }
    };

    public ForwardingSink(BufferedSink delegate) {
        this.delegate = delegate;
    }

    /** write: hands byteCount bytes from source on to the wrapped sink. */
    public void b0(Buffer source, long byteCount) {
        try {
            delegate.okioSink().write(source.delegate, byteCount);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
