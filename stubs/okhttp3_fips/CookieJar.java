/*
 * Stand-in for okhttp3_fips.CookieJar, the renamed and minified okhttp3.CookieJar:
 * a(HttpUrl, List) = saveFromResponse, b(HttpUrl) = loadForRequest. The lists hold the real
 * okhttp3.Cookie objects; OkHttpClient.Builder.c hands the jar to the real OkHttp 4.12.
 */
package okhttp3_fips;

import java.util.List;

public interface CookieJar {
    /** saveFromResponse: cookies received from url. */
    void a(HttpUrl url, List<?> cookies);

    /** loadForRequest: cookies to send to url, never null. */
    List<?> b(HttpUrl url);
}
