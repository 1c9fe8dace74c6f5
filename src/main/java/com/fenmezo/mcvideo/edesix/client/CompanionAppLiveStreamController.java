/*
 * Wraps an OkHttp WebSocket so callers can end a live stream with a normal-closure close, code
 * 1000.
 */
package com.fenmezo.mcvideo.edesix.client;

import okhttp3.WebSocket;

public class CompanionAppLiveStreamController {

    private final WebSocket webSocket;

    public CompanionAppLiveStreamController(WebSocket webSocket) {
        this.webSocket = webSocket;
    }

    public void close() {
        webSocket.close(1000, "closed by client");
    }
}
