/*
 * Builds one OkHttpClient lazily and hands back that same instance on every later call, applying
 * the static timeouts and, when they are set, the socket factory and hostname verifier.
 */
package com.fenmezo.okhttp;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

/**
 * A simple HTTP client factory that creates an OkHttp client with preferred default parameters.
 *
 */
public class McDataHttpClientFactory implements HttpClientFactory
{
    // Timeouts in seconds
    public static int connectTimeout = 10;
    /**
     * Seconds, like the other two; the timeouts are read only when the client is built.
     */
    public static int writeTimeout = 100;
    public static int readTimeout = 10;
    public boolean enabled = true;
    public OkHttpClient client;
    public SSLSocketFactory sslSocketFactory;
    public HostnameVerifier hostnameVerifier;


    /**
     * Synchronized so that concurrent first calls build only one client. Fields changed after the
     * first call have no effect on the cached client.
     */
    @Override
    public synchronized OkHttpClient getOkHttpClient()
    {
        if (client == null)
        {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(connectTimeout, TimeUnit.SECONDS)
                   .readTimeout(readTimeout, TimeUnit.SECONDS)
                   .writeTimeout(writeTimeout, TimeUnit.SECONDS);
            if (sslSocketFactory != null)
            {
                builder.sslSocketFactory(sslSocketFactory);
            }
            if (hostnameVerifier != null)
            {
                builder.hostnameVerifier(hostnameVerifier);
            }
            client = builder.build();

        }
        return client;
    }
}
