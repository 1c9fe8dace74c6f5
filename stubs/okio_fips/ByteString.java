/*
 * Stand-in for okio_fips.ByteString, the renamed and minified okio.ByteString. It wraps a real
 * okio.ByteString (Okio 3); a() gives its bytes.
 */
package okio_fips;

public final class ByteString {
    private final okio.ByteString delegate;

    public ByteString(okio.ByteString delegate) {
        this.delegate = delegate;
    }

    /** toByteArray: a copy of the bytes. */
    public byte[] a() {
        return delegate.toByteArray();
    }
}
