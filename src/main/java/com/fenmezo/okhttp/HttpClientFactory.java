/*
 * Supplies the OkHttpClient that HttpRequest.send passes to execute.
 */
package com.fenmezo.okhttp;

import okhttp3.OkHttpClient;

public interface HttpClientFactory {
    OkHttpClient getOkHttpClient();
}
