/*
 * Stand-in for okhttp3_fips.WebSocketListener, the renamed and minified okhttp3.WebSocketListener:
 * a = onClosed, b = onClosing, c = onFailure, d = onMessage(String), e = onMessage(ByteString),
 * f = onOpen. toOkHttp() gives the real OkHttp 4.12 a listener that calls these.
 */
package okhttp3_fips;

import okio_fips.ByteString;

public abstract class WebSocketListener {
    /** onClosed: both sides have closed. */
    public void a(WebSocket webSocket, int code, String reason) {
    }

    /** onClosing: the peer sent a close frame. */
    public void b(WebSocket webSocket, int code, String reason) {
    }

    /** onFailure: response is null when none was received. */
    public void c(WebSocket webSocket, Throwable t, Response response) {
    }

    /** onMessage: a text message. */
    public void d(WebSocket webSocket, String text) {
    }

    /** onMessage: a binary message. */
    public void e(WebSocket webSocket, ByteString bytes) {
    }

    /** onOpen: the server accepted the upgrade. */
    public void f(WebSocket webSocket, Response response) {
    }

    okhttp3.WebSocketListener toOkHttp() {
        final WebSocketListener listener = this;
        return new okhttp3.WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket webSocket, okhttp3.Response response) {
                listener.f(new WebSocket(webSocket), Response.of(response));
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, String text) {
                listener.d(new WebSocket(webSocket), text);
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, okio.ByteString bytes) {
                listener.e(new WebSocket(webSocket), new ByteString(bytes));
            }

            @Override
            public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                listener.b(new WebSocket(webSocket), code, reason);
            }

            @Override
            public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
                listener.a(new WebSocket(webSocket), code, reason);
            }

            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, okhttp3.Response response) {
                listener.c(new WebSocket(webSocket), t, Response.of(response));
            }
        };
    }
}
