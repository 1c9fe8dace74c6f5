/*
 * Runnable that passes one binary web socket message to the listener's frameReceived callback as a
 * byte array.
 */
package com.fenmezo.mcvideo.edesix.client;

import com.fenmezo.mcvideo.edesix.client.CompanionAppWebClient.LiveStreamSocketListener;

import okio.ByteString;

public class FrameReceivedNotifier implements Runnable {

    private final LiveStreamSocketListener socketListener;
    private final ByteString message;

    public FrameReceivedNotifier(LiveStreamSocketListener socketListener, ByteString message) {
        this.socketListener = socketListener;
        this.message = message;
    }

    @Override
    public void run() {
        // The okio ByteString is converted only when this runs, and toByteArray gives the listener
        // its own copy of the bytes.
        socketListener.getListener().frameReceived(message.toByteArray());
    }
}
