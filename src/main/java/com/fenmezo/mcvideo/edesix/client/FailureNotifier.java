/*
 * Runnable that reports a socket failure, choosing the report by whether the connection had opened
 * when it was created.
 */
package com.fenmezo.mcvideo.edesix.client;

import com.fenmezo.mcvideo.edesix.client.CompanionAppWebClient.LiveStreamSocketListener;

public class FailureNotifier implements Runnable {

    private final LiveStreamSocketListener socketListener;
    private final boolean opened;

    public FailureNotifier(LiveStreamSocketListener socketListener, boolean opened) {
        this.socketListener = socketListener;
        this.opened = opened;
    }

    @Override
    public void run() {
        // A failure before opening goes to the error consumer as REQUEST_FAILED; a failure after
        // opening goes to the callback listener as a plain closure.
        if (!opened)
            socketListener.errorConsumer.accept(CompanionAppError.REQUEST_FAILED);
        else
            socketListener.callbackListener.connectionClosed();
    }
}
