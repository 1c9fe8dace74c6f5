package com.fenmezo.okhttp;

import okhttp3.Response;

/**
 * Called once per execute from deliverResult. Exceptions it throws are caught and logged, not
 * propagated.
 */
public interface HttpRequestCompletion {
    void onComplete(HttpRequest client, Response response, String body, Throwable error);
}
