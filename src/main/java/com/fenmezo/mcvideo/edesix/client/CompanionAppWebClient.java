/*
 * Opens a live-stream web socket to the companion app and turns its traffic into listener
 * callbacks: JSON text messages become stream metadata, binary messages become frames, and open,
 * close and failure become connection events, all posted to the caller's handler. The session
 * token goes into the stream URL once and is then cleared, so setToken must supply a new one
 * before the next connect. Every socket the HTTP client creates goes through BtSocketFactory,
 * which saves the process's bound network in boundNetwork and unbinds it. The socket callbacks for
 * open, close and failure bind the process back to that network and clear the field.
 */
package com.fenmezo.mcvideo.edesix.client;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.util.Log;

import com.fenmezo.mcvideo.edesix.client.data.CompanionAppLiveStreamMeta;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Consumer;

import javax.net.SocketFactory;

import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CompanionAppWebClient
{
    private static final String TAG = CompanionAppWebClient.class.getSimpleName();
    private final CompanionAppLogger logger;
    private final ScheduledExecutorService executor;
    private final OkHttpClient httpClient;
    private final String baseUrl;
    /**
     * Sent as the version query parameter of the stream URL, so every request asks for version 1.
     */
    private final int apiVersion = 1;
    private final ConnectivityManager connectivityManager;
    /**
     * Cleared by connectLiveStream right after use and set again by setToken; hasToken reports
     * whether one is waiting.
     */
    private String token;
    /**
     * Shared between the socket factory, which fills it when a socket is made, and the socket
     * callbacks, which restore and clear it.
     */
    private Network boundNetwork;

    CompanionAppWebClient(CompanionAppLogger logger,
                          ScheduledExecutorService executor,
                          String baseUrl,
                          String token,
                          Context context)
    {
        this.logger = logger;
        this.executor = executor;
        this.baseUrl = baseUrl;
        this.token = token;
        this.connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Routing the client through BtSocketFactory is what makes each connection undo the
        // process network binding before connecting.
        this.httpClient = new OkHttpClient.Builder().socketFactory(new BtSocketFactory()).cookieJar(new SimpleCookieJar()).build();
    }

    void connectLiveStream(final Handler handler, final CompanionAppLiveStreamListener streamListener, final  Consumer<CompanionAppError> consumer) {
        log("connect to live stream...");

       final String url = String.format("%s/ws/live?version=%s&token=%s&want_audio=true", baseUrl.replace("http", "ws"), apiVersion, token);
        /* The token is kept out of the log */
        final String loggedUrl = (token == null || token.isEmpty()) ? url : url.replace(token, "***");
        // After this, hasToken returns false until setToken is called again.
        token = null; //token can be used only once

        Request request = new Request.Builder()
            .url(url)
            .addHeader("Sec-WebSocket-Protocol", "live-stream")
            .build();

        // Queued before the socket is requested, so on this handler connectionInitiated comes
        // ahead of every callback the socket posts later.
        handler.post(new Runnable() {
            @Override
            public void run() {
               streamListener.connectionInitiated();
            }
        });

        log("url: %s", loggedUrl);
        httpClient.newWebSocket(request, new LiveStreamSocketListener(streamListener, consumer) {
            private CompanionAppLiveStreamListener listener = streamListener;
            private boolean opened;

            @Override
            public void onClosed(WebSocket socket, int code, final String reason) {
                log("web socket closed");
                if(boundNetwork != null) {
                    // Binding the process back to the saved network and then clearing the field
                    // means a later callback does not rebind it a second time.
                    connectivityManager.bindProcessToNetwork(boundNetwork);
                    boundNetwork = null;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.connectionClosed();
                    }
                });
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                log("web socket closed by peer");
                // The peer's close is answered, so the socket closes and onClosed follows.
                socket.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                logError(t,"web socket failure");
                if(boundNetwork != null) {
                    connectivityManager.bindProcessToNetwork(boundNetwork);
                    boundNetwork = null;
                }
                // Reads the flag now, when the failure happens. A failure before onOpen reports
                // REQUEST_FAILED to the consumer; a failure after it is reported as a closed
                // connection.
                final boolean wasOpened = opened;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!wasOpened) {
                            consumer.accept(CompanionAppError.REQUEST_FAILED);
                        }
                        else {
                            listener.connectionClosed();
                        }
                    }
                });
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                log("onMessage: %s", text);
                final CompanionAppLiveStreamMeta meta = new CompanionAppLiveStreamMeta();
                try {
                    JSONObject jmeta = new JSONObject(text);
                    // A message without a numeric "version" is taken as version 0. For example,
                    // {"codec":...,"aspectWidth":...} is read as one video stream at index 0.
                    try {
                        meta.version = jmeta.getInt("version");
                    } catch (final JSONException e) {
                        /* No Version Property - Assume Legacy Stream Meta Packet */
                        meta.version = 0;
                    }
                    if (meta.version == 0) {
                        /* Legacy Single Video Metadata Packet */
                        meta.videoSet = true;
                        meta.videoIdx = 0;
                        meta.videoCodec = jmeta.getString("codec");
                        meta.videoMimeCodec = jmeta.getString("mimeCodec");
                        meta.videoWidth = jmeta.getInt("aspectWidth");
                        meta.videoHeight = jmeta.getInt("aspectHeight");
                    } else if (meta.version == 1) {
                        /* Stream List Metadata Packet */
                        JSONArray jstreams = jmeta.getJSONArray("streams");
                        for (int i = 0; i < jstreams.length(); i++) {
                            JSONObject jstream = jstreams.getJSONObject(i);
                            String type = jstream.getString("type");
                            if (type.equals("video")) {
                                meta.videoSet = true;
                                meta.videoIdx = jstream.getInt("idx");
                                meta.videoCodec = jstream.getString("codec");
                                meta.videoMimeCodec = jstream.getString("mimeCodec");
                                meta.videoWidth = jstream.getInt("width");
                                meta.videoHeight = jstream.getInt("height");
                            } else if (type.equals("audio")) {
                                meta.audioSet = true;
                                meta.audioIdx = jstream.getInt("idx");
                                meta.audioCodec = jstream.getString("codec");
                                meta.audioChannels = jstream.getInt("channels");
                                meta.audioSampleRate = jstream.getInt("sampleRate");
                            } else {
                                log("Unexpected stream type: " + type);
                            }
                        }
                    } else {
                        // An unknown version, or any missing or mistyped field caught below, is
                        // only logged, and the listener gets no metadata for that message.
                        log("Unsupported version: " + meta.version);
                        return;
                    }
                }
                catch(final JSONException e) {
                    log("JSON exception: " + e);
                    return;
                }

                // Runs only when parsing succeeded, so the listener never sees a half-filled meta
                // object from a failed message.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.metadataReceived(meta);
                    }
                });
            }
            @Override
            public void onMessage(WebSocket socket, final ByteString bytes) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The payload is copied to a byte array on the handler's thread, not on
                        // the socket thread.
                        listener.frameReceived(bytes.toByteArray());
                    }
                });
            }

            @Override
            public void onOpen(WebSocket socket, Response response) {
                log("web socket opened %s", loggedUrl);
                if(boundNetwork != null) {
                    connectivityManager.bindProcessToNetwork(boundNetwork);
                    boundNetwork = null;
                }
                // Set before the connection is reported, so a failure after this point is treated
                // as a close and not as a failed request.
                opened = true;

                response.body().byteStream();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The controller wraps the open socket and is handed to the listener on
                        // the handler's thread.
                        listener.connectionOpened(new CompanionAppLiveStreamController(socket));
                    }
                });
            }
        });
    }

    /**
     * The web socket listener of one live stream: the stream's listener and where a failed
     * request is reported.
     */
    abstract static class LiveStreamSocketListener extends WebSocketListener {
        final CompanionAppLiveStreamListener callbackListener;
        final Consumer<CompanionAppError> errorConsumer;

        LiveStreamSocketListener(CompanionAppLiveStreamListener callbackListener, Consumer<CompanionAppError> errorConsumer) {
            this.callbackListener = callbackListener;
            this.errorConsumer = errorConsumer;
        }

        CompanionAppLiveStreamListener getListener() {
            return callbackListener;
        }
    }

    /**
     * Only the next connectLiveStream uses this token, because that call clears it again.
     */
    void setToken(String token) {
        log("new session token received");
        this.token = token;
    }

    private void log(final String format, final Object... args) {
        // The format is always passed through String.format, so a literal '%' in a message built
        // by concatenation is read as a format specifier.
        final String message = String.format(format, (Object[]) args);
        logger.log(Log.INFO, TAG, message);
    }

    private void logError(final Throwable t, final String format, final Object... args) {
        final String message = String.format(format, (Object[]) args);
        logger.log(Log.ERROR, TAG, message, t);
    }

    boolean hasToken() {
        return token != null;
    }

    /**
     * Keeps cookies in memory, keyed only by host name, so every port and path on a host shares
     * one list.
     */
    private static class SimpleCookieJar implements CookieJar {
        private Map cookies = new HashMap<>();

        @Override public void saveFromResponse(HttpUrl url, List toGoogleCookies) {
            // Each save replaces the whole list stored for that host; it does not merge with
            // cookies saved earlier.
            cookies.put(url.host(),toGoogleCookies);
        }

        @Override public List loadForRequest(HttpUrl url) {
            // A host with no saved cookies gets an empty list, never null.
            List fromGoogleCookies = (List) cookies.get(url.host());
            return fromGoogleCookies != null
                    ? fromGoogleCookies
                    : Collections.emptyList();
        }
    }

    /**
     * Every overload first records and clears the process network binding, then delegates to the
     * default factory, so the new socket follows the system's default routing.
     */
    class BtSocketFactory extends SocketFactory {
        public Socket createSocket() throws IOException {
            unbindNetwork();
            return SocketFactory.getDefault().createSocket();
        }

        public Socket createSocket(String host, int port) throws IOException {
            unbindNetwork();
            return SocketFactory.getDefault().createSocket(host, port);
        }

        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            unbindNetwork();
            return SocketFactory.getDefault().createSocket(host, port, localHost, localPort);
        }

        public Socket createSocket(InetAddress host, int port) throws IOException {
            unbindNetwork();
            return SocketFactory.getDefault().createSocket(host, port);
        }

        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            unbindNetwork();
            return SocketFactory.getDefault().createSocket(address, port, localAddress, localPort);
        }

        private void unbindNetwork() {
            // Overwritten each time a socket is made. When no network is bound it becomes null,
            // and the socket callbacks then leave the binding unchanged.
            boundNetwork = connectivityManager.getBoundNetworkForProcess();
            Log.d("Edesix", "bounded network " + boundNetwork);
            if(boundNetwork != null) {
                // Passing null removes the process-wide binding, so sockets created afterwards use
                // default routing until the saved network is bound again.
                connectivityManager.bindProcessToNetwork(null);
            }
        }
    };
}
