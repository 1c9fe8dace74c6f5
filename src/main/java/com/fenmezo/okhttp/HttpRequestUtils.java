/*
 * Releases an OkHttp response by closing its body when present, or the response itself otherwise;
 * null is ignored.
 */
package com.fenmezo.okhttp;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRequestUtils {
    public static void closeResponse(Response response) {
        if (response != null) {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                responseBody.close();
            } else {
                response.close();
            }
        }
    }
}
