/*
 * Overrides the header and body hooks of HttpRequest for the inherited request. Headers come from
 * the inherited applyRequestHeaders; a body is attached only for PUT or POST when the request
 * carries mcdata info, combining that info as mcdata XML with the file at the request's path as
 * octet-stream.
 */
package obfuscated;

import java.io.File;

public class PttRequestTask extends HttpRequest {

    public PttRequestTask(OkHttpClientProvider okHttpClientProvider, HttpMethods httpMethods, ResponseCallback responseCallback) {
        super(okHttpClientProvider, httpMethods, responseCallback);
    }

    @Override
    public o80.a applyHeaders(o80.a requestBuilder) {
        return applyRequestHeaders(requestBuilder);
    }

    @Override
    public o80.a applyBody(o80.a requestBuilder) {
        // With no mcdata info nothing is built; for a method other than PUT or POST the body is
        // built but not attached, and the builder comes back unchanged.
        if (request.getMcdataInfo() != null) {
            w00.a multipartBody = buildMultipartBody();
            w00 body = multipartBody.d();
            if (request.getMethod() == HttpMethods.HttpMethod.KN_PLT_HTTP_PUT) {
                requestBuilder.h(body);
            } else if (request.getMethod() == HttpMethods.HttpMethod.KN_PLT_HTTP_POST) {
                requestBuilder.g(body);
            }
        }
        return requestBuilder;
    }

    public final w00.a buildMultipartBody() {
        // The request's own boundary is given to the builder, and the two entries are added in
        // order: info first, then the file.
        w00.a multipartBuilder = new w00.a(request.getBoundary());
        multipartBuilder.e(w00.f);
        multipartBuilder.c(
                p80.create(qz.b("application/vnd.3gpp.mcdata-info+xml"),request.getMcdataInfo())
        );
        multipartBuilder.c(p80.create(qz.b("application/octet-stream"), new File(request.getFilePath())));
        multipartBuilder.d();
        return multipartBuilder;
    }
}
