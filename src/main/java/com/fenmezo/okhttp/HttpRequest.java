/*
 * Turns a request holder into an OkHttp request, runs it synchronously and reports the outcome
 * once through the completion callback. send, reached through run, calls buildRequest, which
 * applies headers, form parts and body in that order through methods subclasses override. It then
 * calls execute with the factory's client. execute stores the live call so cancel can abort it
 * from another thread, and every path ends in deliverResult before the response is closed.
 */
package com.fenmezo.okhttp;

import com.fenmezo.ui.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base request: builds an OkHttp request from holder, runs it synchronously on the calling thread
 * and reports through completion. Subclasses override attachBody, addFormParts and execute.
 */
public class HttpRequest implements CustomCancellableRunnable {
    public final HttpClientFactory clientFactory;
    public CdeHttpRequestResponseHolder holder;
    public String state = null;

    public HttpRequestCompletion completion;
    /**
     * Set by execute just before the call runs; null until then, which makes cancel a no-op.
     */
    public Call call;

    public HttpRequest(HttpClientFactory clientFactory, CdeHttpRequestResponseHolder holder, HttpRequestCompletion responseHandler) {
        this.clientFactory = clientFactory;
        this.holder = holder;
        this.completion = responseHandler;
    }

    public Request.Builder attachBody(Request.Builder requestBuilder) {
        // Always a POST of the JSON body, whatever methodType holds.
        RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"),
                holder.getJsonBody());
        requestBuilder.post(body);
        return requestBuilder;
    }


    public Request.Builder addFormParts(Request.Builder builder) {
        return addParams(builder);
    }

    public final Request.Builder addHeaders(Request.Builder ob) {
        // add the needed headers here
        if (holder.headers != null) {
            // addHeader appends rather than replaces, so a name present in both headers and params
            // is sent twice.
            Set<String> keysSet = (Set<String>) holder.headers.keySet();
            for (String key : keysSet) {
                ob.addHeader(key, holder.headers.get(key).toString());
            }
        }
        return ob;
    }

    public Request.Builder addParams(Request.Builder ob) {
        if (holder.getParams() != null) {
            // Params are added as headers too, each value sent through toString().
            HashMap<String, String> m = (HashMap<String, String>) holder.getParams();
            Set<String> keysSet = m.keySet();
            for (String key : keysSet) {
                ob.addHeader(key, m.get(key).toString());
            }
        }
        return ob;
    }

    public Request buildRequest() {
        Request.Builder builder = null;

        try {
            builder = new Request.Builder()
                    .url(new URL(holder.getUrl()))
            ;
        } catch (MalformedURLException | IllegalArgumentException e) {
            // A malformed string and a URL the builder rejects with IllegalArgumentException are
            // both reported to completion, and the null return makes send skip execute.
            e.printStackTrace();
            deliverResult(null, e, null);
            return null;
        }
        // Each step mutates the same builder, so their return values can be ignored here.
        addHeaders(builder);
        addFormParts(builder);
        attachBody(builder);
        return builder.build();
    }

    // Hands the outcome to the completion callback; failures inside the callback are only logged.
    public void deliverResult(String body, Throwable error, Response response) {
        try {
            completion.onComplete(this, response, body, error);
        } catch (Exception e) {
            Logger.logInfo("HttpRequest","respondWithResult Exception.." + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Values of 300 or more from response.code() take the error path. Only REMOTE_REQUEST bodies are
     * read into a string; other types leave result null.
     */
    public void execute(OkHttpClient client, Request request) {
        String result = null;
        Response response = null;
        Throwable error = null;

        try {
            try {
                Logger.logInfo("HttpRequest", "executeRequest Uploading....");
                call = client.newCall(request);
                response = call.execute();
                // If the response isn't successful then create an exception, cleans up, and errors
                if (response.code() >= 300) {
                    // On status 300 or more, the status and message become the error, and the
                    // response is still passed to completion.
                    error = new HttpRequestResponseException(response.code(), response.message(), null);
                    HttpRequestUtils.closeResponse(response);
                } else {
                    Logger.logInfo("HttpRequest", "executeRequest Uploading >=200.. :" + response.code());
                    if (holder.getRemoteRequestType() == CdeHttpRequestResponseHolder.RemoteRequestType.REMOTE_REQUEST) {
                        InputStream in = response.body().byteStream();
                        try {
                            result = readStream(in);
                            error = null;
                        } finally {
                            // Make sure we close the input stream.
                            try {
                                in.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logInfo("HttpRequest", "executeRequest Exception: " + e.getMessage());
                // Nulling response means completion gets no response and the finally has nothing
                // to close.
                response = null;
                error = e;
            }
            // completion runs before the finally closes the response, so it must read anything it
            // needs from the response during the callback.
            deliverResult(result, error, response);
        } finally {
            HttpRequestUtils.closeResponse(response);
        }
    }

    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int i;
        while ((i = in.read(buffer)) != -1) {
            bo.write(buffer, 0, i);
        }
        // Decodes with the platform default charset; an empty stream gives an empty string.
        return bo.toString();
    }

    /**
     * Does nothing before execute has created call, or when call.isCanceled() returns true.
     */
    public void cancel() {
        if (call != null && !call.isCanceled()) {
            Logger.logInfo("HttpRequest","cancel()");
            call.cancel();
        }
    }

    @Override
    public void run() {
       send();
    }

    public void send() {
        Request request = buildRequest();
        if (request != null) {
            execute(clientFactory.getOkHttpClient(), request);
        }
    }
}
