/*
 * Stand-in for okhttp3_fips.WebSocket, the renamed and minified okhttp3.WebSocket.
 * It wraps the real okhttp3.WebSocket (OkHttp 4.12).
 */
package okhttp3_fips;

public final class WebSocket {
    private final okhttp3.WebSocket delegate;

    WebSocket(okhttp3.WebSocket delegate) {
        this.delegate = delegate;
    }

    /** Starts a graceful close; false if the socket is already closing or closed. */
    public boolean close(int code, String reason) {
        return delegate.close(code, reason);
    }
}
