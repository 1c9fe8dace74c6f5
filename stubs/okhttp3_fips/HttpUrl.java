/*
 * Stand-in for okhttp3_fips.HttpUrl, the renamed and minified okhttp3.HttpUrl: g() = host().
 * It wraps the real okhttp3.HttpUrl (OkHttp 4.12).
 */
package okhttp3_fips;

public final class HttpUrl {
    private final okhttp3.HttpUrl delegate;

    HttpUrl(okhttp3.HttpUrl delegate) {
        this.delegate = delegate;
    }

    /** host */
    public String g() {
        return delegate.host();
    }
}
