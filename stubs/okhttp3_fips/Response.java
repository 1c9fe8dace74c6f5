/*
 * Stand-in for okhttp3_fips.Response, the renamed and minified okhttp3.Response: b() = body,
 * f() = code, p() = headers, q() = message. It wraps the real okhttp3.Response (OkHttp 4.12).
 */
package okhttp3_fips;

public final class Response {
    private final okhttp3.Response delegate;

    Response(okhttp3.Response delegate) {
        this.delegate = delegate;
    }

    static Response of(okhttp3.Response real) {
        return real == null ? null : new Response(real);
    }

    /** body: null for responses that carry none. */
    public ResponseBody b() {
        okhttp3.ResponseBody body = delegate.body();
        return body == null ? null : new ResponseBody(body);
    }

    /** code: the HTTP status code. */
    public int f() {
        return delegate.code();
    }

    /** headers */
    public Headers p() {
        return new Headers(delegate.headers());
    }

    /** message: the HTTP status message. */
    public String q() {
        return delegate.message();
    }

    public void close() {
        delegate.close();
    }
}
