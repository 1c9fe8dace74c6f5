package com.fenmezo.mcvideo.edesix.client.data;

/**
 * Stream metadata from the live stream's text messages: the packet version and, for each of the
 * video and audio streams present, its index, codec and format.
 */
public class CompanionAppLiveStreamMeta {
    public int version;

    public boolean videoSet;
    public int videoIdx;
    public String videoCodec;
    public String videoMimeCodec;
    public int videoWidth;
    public int videoHeight;

    public boolean audioSet;
    public int audioIdx;
    public String audioCodec;
    public int audioChannels;
    public int audioSampleRate;
}
