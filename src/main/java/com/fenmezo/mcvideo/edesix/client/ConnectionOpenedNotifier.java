/*
 * Runnable that, once run, wraps the open web socket in a new CompanionAppLiveStreamController and
 * hands it to the listener's connectionOpened callback.
 */
package com.fenmezo.mcvideo.edesix.client;

import com.fenmezo.mcvideo.edesix.client.CompanionAppWebClient.LiveStreamSocketListener;

import okhttp3.WebSocket;

public class ConnectionOpenedNotifier implements Runnable {
    private final LiveStreamSocketListener socketListener;
    private final WebSocket webSocket;

    public ConnectionOpenedNotifier(LiveStreamSocketListener socketListener, WebSocket webSocket) {
        this.socketListener = socketListener;
        this.webSocket = webSocket;
    }

    @Override
    public void run() {
        // Each run builds a new controller around the same socket, so running this twice would
        // give the listener two controllers.
        socketListener.getListener().connectionOpened(new CompanionAppLiveStreamController(webSocket));
    }
}
