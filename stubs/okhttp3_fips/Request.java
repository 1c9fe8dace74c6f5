/*
 * Stand-in for okhttp3_fips.Request, the renamed and minified okhttp3.Request. Builder: s(String) /
 * t(URL) = url, a(String, String) = addHeader, l() = get, p(RequestBody) = post,
 * q(RequestBody) = put, b() = build. It wraps the real okhttp3.Request (OkHttp 4.12).
 */
package okhttp3_fips;

import java.net.URL;

public final class Request {
    final okhttp3.Request delegate;

    Request(okhttp3.Request delegate) {
        this.delegate = delegate;
    }

    public static final class Builder {
        private final okhttp3.Request.Builder delegate = new okhttp3.Request.Builder();

        /** url(String): ws: and wss: are taken as http: and https:. */
        public Builder s(String url) {
            delegate.url(url);
            return this;
        }

        /** url(URL) */
        public Builder t(URL url) {
            delegate.url(url);
            return this;
        }

        /** addHeader */
        public Builder a(String name, String value) {
            delegate.addHeader(name, value);
            return this;
        }

        /** get */
        public Builder l() {
            delegate.get();
            return this;
        }

        /** post */
        public Builder p(RequestBody body) {
            delegate.post(body.toOkHttp());
            return this;
        }

        /** put */
        public Builder q(RequestBody body) {
            delegate.put(body.toOkHttp());
            return this;
        }

        /** build: fails if no URL was set. */
        public Request b() {
            return new Request(delegate.build());
        }
    }
}
