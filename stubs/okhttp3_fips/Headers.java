/*
 * Stand-in for okhttp3_fips.Headers, the renamed and minified okhttp3.Headers: static g = of,
 * b(String) = get, h() = toMultimap. It wraps the real okhttp3.Headers (OkHttp 4.12).
 */
package okhttp3_fips;

import java.util.List;
import java.util.Map;

public final class Headers {
    final okhttp3.Headers delegate;

    Headers(okhttp3.Headers delegate) {
        this.delegate = delegate;
    }

    /** of: headers from name, value, name, value... */
    public static Headers g(String... namesAndValues) {
        return new Headers(okhttp3.Headers.of(namesAndValues));
    }

    /** get: the last value of the named header, or null. */
    public String b(String name) {
        return delegate.get(name);
    }

    /** toMultimap: every header name (case-insensitive keys) to the list of its values. */
    public Map<String, List<String>> h() {
        return delegate.toMultimap();
    }
}
