package com.fenmezo.okhttp;

import java.io.IOException;

/**
 * A response with a status of 300 or more, handed to the request's completion as its error: the
 * status code, the status message and, where there is one, the exception behind it.
 */
public class HttpRequestResponseException extends IOException {

    public final int code;

    public HttpRequestResponseException(int code, String message) {
        this(code, message, null);
    }

    public HttpRequestResponseException(int code, String message, Throwable cause) {
        super("HTTP " + code + " " + message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
