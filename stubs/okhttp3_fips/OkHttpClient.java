/*
 * Stand-in for okhttp3_fips.OkHttpClient, the renamed and minified okhttp3.OkHttpClient:
 * B(Request) = newCall, C(Request, WebSocketListener) = newWebSocket. Builder: b / S / O =
 * connectTimeout / readTimeout / writeTimeout, R = sslSocketFactory, L = hostnameVerifier,
 * Q = socketFactory, c = cookieJar, a() = build. It wraps the real okhttp3.OkHttpClient (OkHttp 4.12).
 */
package okhttp3_fips;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public final class OkHttpClient {
    private final okhttp3.OkHttpClient delegate;

    public OkHttpClient() {
        this(new okhttp3.OkHttpClient());
    }

    private OkHttpClient(okhttp3.OkHttpClient delegate) {
        this.delegate = delegate;
    }

    /** newCall */
    public Call B(Request request) {
        return new Call(delegate.newCall(request.delegate));
    }

    /** newWebSocket: connects in the background and reports to listener. */
    public WebSocket C(Request request, WebSocketListener listener) {
        return new WebSocket(delegate.newWebSocket(request.delegate, listener.toOkHttp()));
    }

    public static final class Builder {
        private final okhttp3.OkHttpClient.Builder delegate = new okhttp3.OkHttpClient.Builder();

        /** connectTimeout */
        public Builder b(long timeout, TimeUnit unit) {
            delegate.connectTimeout(timeout, unit);
            return this;
        }

        /** readTimeout */
        public Builder S(long timeout, TimeUnit unit) {
            delegate.readTimeout(timeout, unit);
            return this;
        }

        /** writeTimeout */
        public Builder O(long timeout, TimeUnit unit) {
            delegate.writeTimeout(timeout, unit);
            return this;
        }

        /** sslSocketFactory */
        public Builder R(SSLSocketFactory sslSocketFactory) {
            delegate.sslSocketFactory(sslSocketFactory);
            return this;
        }

        /** hostnameVerifier */
        public Builder L(HostnameVerifier hostnameVerifier) {
            delegate.hostnameVerifier(hostnameVerifier);
            return this;
        }

        /** socketFactory */
        public Builder Q(SocketFactory socketFactory) {
            delegate.socketFactory(socketFactory);
            return this;
        }

        /** cookieJar */
        public Builder c(final CookieJar cookieJar) {
            delegate.cookieJar(new okhttp3.CookieJar() {
                @Override
                public void saveFromResponse(okhttp3.HttpUrl url, List<okhttp3.Cookie> cookies) {
                    cookieJar.a(new HttpUrl(url), cookies);
                }

                @SuppressWarnings("unchecked")
                @Override
                public List<okhttp3.Cookie> loadForRequest(okhttp3.HttpUrl url) {
                    return (List<okhttp3.Cookie>) cookieJar.b(new HttpUrl(url));
                }
            });
            return this;
        }

        /** build */
        public OkHttpClient a() {
            return new OkHttpClient(delegate.build());
        }
    }
}
