package com.fenmezo.mcvideo.edesix.client;

import com.fenmezo.mcvideo.edesix.client.data.CompanionAppLiveStreamMeta;

/**
 * Events of one live stream connection, delivered on the handler given to connectLiveStream.
 * frameReceived gets the bytes of one binary web socket message.
 */
public interface CompanionAppLiveStreamListener {
    void connectionInitiated();

    void connectionOpened(CompanionAppLiveStreamController controller);

    void metadataReceived(CompanionAppLiveStreamMeta meta);

    void frameReceived(byte[] frame);

    void connectionClosed();
}
