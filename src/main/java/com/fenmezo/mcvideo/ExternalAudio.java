package com.fenmezo.mcvideo;

import java.util.ArrayDeque;

/**
 * The body camera's audio while it is the call's camera: decoded PCM frames are queued here
 * between attach and detach. startSilence drops what is queued and keeps out new audio until the
 * next attach, so the call hears silence while the camera stream is down.
 */
public final class ExternalAudio {

    public static final int MAX_QUEUED_FRAMES = 50;
    public static final ArrayDeque<byte[]> frames = new ArrayDeque<>();
    public static boolean attached = false;
    public static boolean silent = false;

    private ExternalAudio() {
    }

    public static synchronized void attach() {
        frames.clear();
        attached = true;
        silent = false;
    }

    public static synchronized void detach() {
        attached = false;
        frames.clear();
    }

    public static synchronized void startSilence() {
        silent = true;
        frames.clear();
    }

    /**
     * Queues one decoded PCM frame; the oldest is dropped when the queue is full.
     */
    public static synchronized void write(byte[] pcm) {
        if (!attached || silent) {
            return;
        }
        if (frames.size() >= MAX_QUEUED_FRAMES) {
            frames.pollFirst();
        }
        frames.addLast(pcm);
    }
}
