package com.fenmezo.audio;

/**
 * Defines all Bluetooth Audio Connection states
 */
public enum Enum_BT_AUDIO_CONNECTION_STATES {

    /**
     * Bluetooth audio is in disconnected state
     */
    ENUM_BT_AUDIO_DISCONNECTED,

    /**
     * Bluetooth audio is Connecting state
     */
    ENUM_BT_AUDIO_CONNECTING,

    /**
     * Bluetooth audio is in Connected state
     */
    ENUM_BT_AUDIO_CONNECTED;

    /**
     * Gets all possible Bluetooth audio connection states
     * @return Array of all possible enum values
     */
    public static Enum_BT_AUDIO_CONNECTION_STATES[] getAllStates () {
        // Returns a new array in declaration order on every call, so callers may change it without
        // affecting others.
        return new Enum_BT_AUDIO_CONNECTION_STATES[] {
                ENUM_BT_AUDIO_DISCONNECTED,
                ENUM_BT_AUDIO_CONNECTING,
                ENUM_BT_AUDIO_CONNECTED
        };
    } //getAllStates END
}
