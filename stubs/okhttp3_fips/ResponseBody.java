/*
 * Stand-in for okhttp3_fips.ResponseBody, the renamed and minified okhttp3.ResponseBody:
 * a() = byteStream. It wraps the real okhttp3.ResponseBody (OkHttp 4.12).
 */
package okhttp3_fips;

import java.io.InputStream;

public final class ResponseBody {
    private final okhttp3.ResponseBody delegate;

    ResponseBody(okhttp3.ResponseBody delegate) {
        this.delegate = delegate;
    }

    /** byteStream */
    public InputStream a() {
        return delegate.byteStream();
    }

    public void close() {
        delegate.close();
    }
}
