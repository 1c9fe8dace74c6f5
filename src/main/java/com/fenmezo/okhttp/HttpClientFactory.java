package com.fenmezo.okhttp;

import okhttp3_fips.OkHttpClient;

/**
 * HttpRequest.send asks for a client each time a request runs.
 */
public interface HttpClientFactory {
    OkHttpClient getOkHttpClient();
}
