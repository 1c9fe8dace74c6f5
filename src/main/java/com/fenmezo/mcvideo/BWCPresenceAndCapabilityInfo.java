package com.fenmezo.mcvideo;

/**
 * Presence of the body worn camera published to the server.
 */
public class BWCPresenceAndCapabilityInfo {
    public enum PresenceStatus {
        OFFLINE,
        ONLINE
    }
}
