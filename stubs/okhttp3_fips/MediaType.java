/*
 * Stand-in for okhttp3_fips.MediaType, the renamed and minified okhttp3.MediaType: f(String) is
 * get(String). It wraps the real okhttp3.MediaType (OkHttp 4.12).
 */
package okhttp3_fips;

public final class MediaType {
    final okhttp3.MediaType delegate;

    MediaType(okhttp3.MediaType delegate) {
        this.delegate = delegate;
    }

    static MediaType of(okhttp3.MediaType real) {
        return real == null ? null : new MediaType(real);
    }

    static okhttp3.MediaType real(MediaType type) {
        return type == null ? null : type.delegate;
    }

    /** get: parses a media type such as "application/json; charset=utf-8". */
    public static MediaType f(String mediaType) {
        return new MediaType(okhttp3.MediaType.get(mediaType));
    }
}
