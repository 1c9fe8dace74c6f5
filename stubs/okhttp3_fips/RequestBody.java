/*
 * Stand-in for okhttp3_fips.RequestBody, the renamed and minified okhttp3.RequestBody:
 * a() = contentLength, b() = contentType, i(BufferedSink) = writeTo, and the static c/d/e/f are the
 * create(...) overloads. Bodies made by c/d/e/f wrap a real okhttp3.RequestBody (OkHttp 4.12); an
 * app subclass (ProgressRequestBody) overrides a/b/i, and toOkHttp() hands the real OkHttp a body
 * that calls those overrides. The minified API declares no checked exceptions: an IOException
 * inside i() travels as UncheckedIOException and leaves toOkHttp()'s writeTo as the IOException.
 */
package okhttp3_fips;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import okio_fips.BufferedSink;

public class RequestBody {
    /** The real body behind c/d/e/f and MultipartBody; null in app subclasses. */
    final okhttp3.RequestBody delegate;

    public RequestBody() {
        this.delegate = null;
    }

    RequestBody(okhttp3.RequestBody delegate) {
        this.delegate = delegate;
    }

    /** contentLength: the number of bytes i() writes, or -1 if unknown. */
    public long a() {
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** contentType */
    public MediaType b() {
        return MediaType.of(delegate.contentType());
    }

    /** writeTo: writes the body to sink. */
    public void i(BufferedSink sink) {
        try {
            delegate.writeTo(sink.okioSink());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The body as the real OkHttp sees it: its calls go to this object's a/b/i. */
    okhttp3.RequestBody toOkHttp() {
        if (delegate != null && getClass() == RequestBody.class) {
            return delegate;
        }
        final RequestBody body = this;
        return new okhttp3.RequestBody() {
            @Override
            public okhttp3.MediaType contentType() {
                return MediaType.real(body.b());
            }

            @Override
            public long contentLength() throws IOException {
                try {
                    return body.a();
                } catch (UncheckedIOException e) {
                    throw e.getCause();
                }
            }

            @Override
            public void writeTo(okio.BufferedSink sink) throws IOException {
                try {
                    body.i(new BufferedSink(sink));
                } catch (UncheckedIOException e) {
                    throw e.getCause();
                }
            }
        };
    }

    /** create(File, MediaType): the file's bytes. */
    public static RequestBody c(File file, MediaType contentType) {
        return new RequestBody(okhttp3.RequestBody.create(file, MediaType.real(contentType)));
    }

    /** create(String, MediaType): the text, encoded in the media type's charset (UTF-8 if none). */
    public static RequestBody d(String content, MediaType contentType) {
        return new RequestBody(okhttp3.RequestBody.create(content, MediaType.real(contentType)));
    }

    /** create(MediaType, File) */
    public static RequestBody e(MediaType contentType, File file) {
        return new RequestBody(okhttp3.RequestBody.create(MediaType.real(contentType), file));
    }

    /** create(MediaType, String) */
    public static RequestBody f(MediaType contentType, String content) {
        return new RequestBody(okhttp3.RequestBody.create(MediaType.real(contentType), content));
    }
}
