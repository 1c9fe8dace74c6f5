/*
 * Downloads a response body to the file path in holder and reports the outcome through the
 * completion callback with a null body string. It reuses HttpRequest's request building, sending
 * no body and adding params as headers, and replaces execute with a version that streams the
 * response to disk. Files over 128 KB whose name contains thumb are recompressed after writing.
 */
package com.fenmezo.okhttp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sylenor.apis.CCFMediaAndFileUtilAccessor;
import com.fenmezo.ui.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpMultipartDownloaderRequest extends HttpRequest {
    public HttpMultipartDownloaderRequest(HttpClientFactory clientFactory, CdeHttpRequestResponseHolder holder, HttpRequestCompletion responseHandler) {
        super(clientFactory, holder, responseHandler);
    }

    // downloads send no body
    @Override
    public Request.Builder attachBody(Request.Builder requestBuilder) {
        return requestBuilder;
    }

    @Override
    public Request.Builder addFormParts(Request.Builder builder) {
        // Params go out as request headers, the same as in the base class.
        return addParams(builder);
    }


    @Override
    public void execute(OkHttpClient client, Request request) {
        Response response = null;
        Throwable error = null;
        try {
            try {
                Logger.logInfo("HttpMultipartDownloaderRequest", "executeRequest downloading....");
                // Kept in the call field so cancel, called from another thread, can abort this
                // blocking call.
                call = client.newCall(request);
                response = call.execute();
                // If the response isn't successful then create an exception, cleans up, and errors
                if (response.code() >= 300) {
                    error = new HttpRequestResponseException(response.code(), response.message());
                    HttpRequestUtils.closeResponse(response);
                } else {
                    Logger.logInfo("HttpMultipartDownloaderRequest", "executeRequest downloading>=200.. :" + response.code());
                    ResponseBody responseBody = response.body();
                    InputStream in = responseBody.byteStream();
                    try {
                        File responseFile = new File(holder.getFilePath());
                        // Any earlier file at this path is removed and recreated before writing,
                        // so no bytes from a previous download remain.
                        boolean isDeleted = responseFile.exists();
                        Logger.logInfo("HttpMultipartDownloaderRequest", "executeRequest downloading>=200 fileExists: " + isDeleted);
                        if (isDeleted) {
                            responseFile.delete();
                        }
                        responseFile.createNewFile();
                        try (OutputStream outputStream = new FileOutputStream(responseFile)) {
                            // Copies in 4096-byte chunks until read returns -1; try-with-resources
                            // closes the file even when a read fails.
                            byte[] buffer = new byte[4096];
                            int bytesRead;
                            while ((bytesRead = in.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, bytesRead);
                            }
                            outputStream.flush();
                        }

                        long responseFileLength = responseFile.length();
                        Logger.logInfo("HttpMultipartDownloaderRequest", "Downloaded File size: " + responseFileLength);
                        long totalCompressedFileLength = 0;

                        // thumbnails larger than 128 KB are recompressed in place
                        if (responseFileLength > 131072L && responseFile.getName().contains("thumb")) {
                            Bitmap bitmap = BitmapFactory.decodeFile(responseFile.getAbsolutePath());
                            CCFMediaAndFileUtilAccessor.compressBitmap(bitmap, responseFile);
                                totalCompressedFileLength =  responseFile.length();
                            Logger.logInfo("HttpMultipartDownloaderRequest", "Downloaded thumb after compress file size: " +  totalCompressedFileLength);
                        }

                        error = null;
                    } finally {
                        in.close();
                    }
                }
            } catch (Exception e) {
                // Any failure, including I/O while writing the file, becomes the error, and
                // response is set to null so neither the callback nor the finally sees a response.
                Logger.logInfo("HttpMultipartDownloaderRequest", "executeRequest() Exception..." + e.getMessage());
                response = null;
                error = e;
            }
            // Runs once per execute with a null body; on success the response is still open here
            // and is closed only afterwards in finally.
            deliverResult(null, error, response);
        } finally {
            HttpRequestUtils.closeResponse(response);
        }
    }
}
