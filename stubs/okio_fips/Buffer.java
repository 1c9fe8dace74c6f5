/*
 * Stand-in for okio_fips.Buffer, the renamed and minified okio.Buffer that the app's OkHttp build
 * ships. It carries a real okio.Buffer (Okio 3) from the sink chain to ForwardingSink.b0.
 */
package okio_fips;

public final class Buffer {
    final okio.Buffer delegate;

    Buffer(okio.Buffer delegate) {
        this.delegate = delegate;
    }
}
