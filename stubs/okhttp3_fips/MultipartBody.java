/*
 * Stand-in for okhttp3_fips.MultipartBody, the renamed and minified okhttp3.MultipartBody:
 * i = FORM; Builder a(Part) = addPart(Part), b(RequestBody) = addPart(RequestBody), c() = build(),
 * d(MediaType) = setType; Part.b(Headers, RequestBody) = Part.create. It wraps the real
 * okhttp3.MultipartBody (OkHttp 4.12).
 */
package okhttp3_fips;

public final class MultipartBody extends RequestBody {
    /** FORM: multipart/form-data */
    public static final MediaType i = new MediaType(okhttp3.MultipartBody.FORM);

    MultipartBody(okhttp3.MultipartBody delegate) {
        super(delegate);
    }

    @Override
    okhttp3.RequestBody toOkHttp() {
        return delegate;
    }

    public static final class Builder {
        private final okhttp3.MultipartBody.Builder delegate;

        public Builder(String boundary) {
            this.delegate = new okhttp3.MultipartBody.Builder(boundary);
        }

        /** addPart(Part) */
        public Builder a(Part part) {
            delegate.addPart(part.delegate);
            return this;
        }

        /** addPart(RequestBody): a part without headers. */
        public Builder b(RequestBody body) {
            delegate.addPart(body.toOkHttp());
            return this;
        }

        /** build: fails if no part was added. */
        public MultipartBody c() {
            return new MultipartBody(delegate.build());
        }

        /** setType */
        public Builder d(MediaType type) {
            delegate.setType(type.delegate);
            return this;
        }
    }

    public static final class Part {
        final okhttp3.MultipartBody.Part delegate;

        private Part(okhttp3.MultipartBody.Part delegate) {
            this.delegate = delegate;
        }

        /** create(Headers, RequestBody) */
        public static Part b(Headers headers, RequestBody body) {
            return new Part(okhttp3.MultipartBody.Part.create(headers == null ? null : headers.delegate, body.toOkHttp()));
        }
    }
}
