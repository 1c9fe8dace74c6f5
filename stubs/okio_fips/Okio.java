/*
 * Stand-in for okio_fips.Okio, the renamed and minified okio.Okio: b(Sink) is buffer(Sink),
 * done by the real Okio 3 over the given ForwardingSink.
 */
package okio_fips;

public final class Okio {
    private Okio() {
    }

    /** buffer: a BufferedSink whose writes reach sink.b0. */
    public static BufferedSink b(ForwardingSink sink) {
        return new BufferedSink(okio.Okio.buffer(sink.okioSink));
    }
}
