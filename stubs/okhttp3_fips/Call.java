/*
 * Stand-in for okhttp3_fips.Call, the renamed and minified okhttp3.Call: b() = isCanceled.
 * It wraps the real okhttp3.Call (OkHttp 4.12).
 */
package okhttp3_fips;

import java.io.IOException;

public final class Call {
    private final okhttp3.Call delegate;

    Call(okhttp3.Call delegate) {
        this.delegate = delegate;
    }

    /** Runs the request on the calling thread. */
    public Response execute() throws IOException {
        return new Response(delegate.execute());
    }

    public void cancel() {
        delegate.cancel();
    }

    /** isCanceled */
    public boolean b() {
        return delegate.isCanceled();
    }
}
