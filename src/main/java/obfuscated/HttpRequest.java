/*
 * Runs one HTTP exchange described by an HttpMethods object and hands the outcome to a
 * ResponseCallback. run calls execute2, which builds a Request from the URL, params, headers and a
 * JSON body, then executes it synchronously on a client from the OkHttpClientProvider, so the
 * running thread blocks until the exchange ends. Build errors, HTTP errors and exceptions reach
 * the listener through respond once per run. The in-flight Call is kept in a field so cancel can
 * abort it.
 */
package obfuscated;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpRequest implements Runnable {

    public HttpMethods request;
    public ResponseCallback listener;
    public String message = null;
    public final OkHttpClientProvider clientProvider;
    /**
     * Set only once executeRequest has created the call; until then cancel does nothing.
     */
    public Call call;

    public HttpRequest(OkHttpClientProvider clientProvider, HttpMethods request, ResponseCallback httpListener) {
        this.clientProvider = clientProvider;
        this.request = request;
        this.listener = httpListener;
    }

    
    /**
     * Send data stored in its builder
     */
    public void execute2() {
        Request built;
        try {
            // Only IllegalArgumentException is caught here, so the listener gets a null body and a
            // null response along with the error.
            built = buildRequest();
        } catch (IllegalArgumentException e) {
            Logger2.log("HttpRequest", "buildRequest Exception: " + e.getMessage());
            respond(null, e, null);
            return;
        }
        executeRequest(this.clientProvider.getOkHttpClient(), built);
    }

    /**
     * Cancel the request
     */
    public void cancel() {
        // Skips a call that is already marked canceled.
        if (this.call != null && !this.call.isCanceled()) {
            Logger2.log("HttpRequest", "cancel()");
            this.call.cancel();
        }
    }

    public void respond(String str, Throwable th, Response response) {
        // Exceptions thrown by the listener are logged and swallowed rather than propagated to
        // whoever called execute2 or run.
        try {
            this.listener.onResponse(this, response, str, th);
        } catch (Exception e) {
            Logger2.log("HttpRequest", "respondWithResult Exception.." + e.getMessage());
            e.printStackTrace();
        }
    }

    public void executeRequest(HttpClient httpClient, Request request) {
        Response response = null;
        Response response2 = null;
        String str = null;
        Throwable th = null;
        try {
            Logger2.log("HttpRequest", "executeRequest Uploading....");
            Call newCall = httpClient.newCall(request);
            // Stored before execute blocks so that cancel can reach the running call.
            this.call = newCall;
            response2 = newCall.execute();
            // Any status below 300 counts as success, for example 204; a 404 becomes an
            // HttpException carrying the code and message.
            if (response2.code() < 300) {
                Logger2.log("HttpRequest", "executeRequest Uploading >=200.. :" + response2.code());
                // Only REMOTE_REQUEST reads the body into a string; other types pass a null string
                // even on success, and the stream is closed even if reading fails.
                if (this.request.getRequestType() == HttpMethods.RequestType.REMOTE_REQUEST) {
                    InputStream byteStream = response2.body().byteStream();
                    try {
                        str = readStream(byteStream);
                    } finally {
                        try {
                            byteStream.close();
                        } catch (IOException e2) {
                        }
                    }
                }
            } else {
                th = new HttpException(response2.code(), response2.message(), null);
                Closer.closeQuietly(response2);
            }
            // only a completed exchange is handed to the listener
            response = response2;
        } catch (Exception e) {
            // The response stays null here, so the listener gets only the exception.
            th = e;
            Logger2.log("HttpRequest", "executeRequest Exception: " + e.getMessage());
        } catch (Throwable th2) {
            Closer.closeQuietly(response2);
            throw th2;
        }
        // The response is closed as soon as the listener returns, so the listener cannot keep
        // reading its body afterwards.
        try {
            respond(str, th, response);
        } finally {
            Closer.closeQuietly(response);
        }
    }


    /**
     * Build the request to be executed
     *
     * @return request
     */
    public Request buildRequest() {
        Request.RequestBuilder builder = null;
        try {
            // A malformed URL is printed and rethrown as an IllegalArgumentException.
            builder = new Request.RequestBuilder().url(new URL(this.request.getUrl()));
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }
        // Params are applied before headers, so both land on the builder as headers in that order.
        applyParams(builder);
        applyHeaders(builder);
        applyBody(builder);
        return builder.build();
    }

    /**
     * Apply the headers to the request being built
     *
     * @param builder request builder
     * @return the same builder
     */
    public Request.RequestBuilder applyHeaders(Request.RequestBuilder builder) {
        return applyRequestHeaders(builder);
    }

    /**
     * Set all headers set by the user
     *
     * @param builder request builder
     * @return the same builder
     */
    public Request.RequestBuilder applyRequestHeaders(Request.RequestBuilder builder) {
        if (this.request.getHeaders() != null) {
            for (String str : this.request.getHeaders().keySet()) {
                // Each value is cast to String; a non-String value throws ClassCastException,
                // which execute2 does not catch.
                builder.addHeader(str, ((String) this.request.getHeaders().get(str)).toString());
            }
        }
        return builder;
    }

    /**
     * Set the body of the request
     *
     * @param builder request builder
     * @return the same builder
     */
    public Request.RequestBuilder applyBody(Request.RequestBuilder builder) {
        // Every request gets a JSON body from getBody, whatever its method.
        builder.body(RequestBodies.create(MediaType.parse("application/json; charset=utf-8"), this.request.getBody()));
        return builder;
    }

    /**
     * Set all parameters of a request
     *
     * @param builder request builder
     * @return the same builder
     */
    public final Request.RequestBuilder applyParams(Request.RequestBuilder builder) {
        if (this.request.params != null) {
            for (String str : this.request.params.keySet()) {
                // Each param is added as a header, with its value's toString as the header value.
                builder.addHeader(str, this.request.params.get(str).toString());
            }
        }
        return builder;
    }

    @Override
    public void run() {
        execute2();
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, then decodes all bytes with the platform
     * default charset; the caller closes the stream.
     */
    public static String readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bArr = new byte[1024];
        while (true) {
            int read = inputStream.read(bArr);
            if (read == -1) {
                return byteArrayOutputStream.toString();
            }
            byteArrayOutputStream.write(bArr, 0, read);
        }
    }
}
