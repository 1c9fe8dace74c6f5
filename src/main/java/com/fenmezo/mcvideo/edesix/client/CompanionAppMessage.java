/*
 * Message types exchanged with the remote service, each tied to the integer code carried in
 * Message.what. fromCode turns an incoming code into its constant by a linear scan over values(),
 * returning UNKNOWN for any code not listed, and all() returns every constant in declaration
 * order.
 */
package com.fenmezo.mcvideo.edesix.client;

/**
 * Enumeration of messages to and from the Companion app
 */
enum CompanionAppMessage {
    UNKNOWN(-1),
    CONNECT(1),
    CONNECTED(2),
    OPERATOR_CHANGED(5),
    DEVICE_STATUS_CHANGED(20),
    BATTERY_STATUS_CHANGED(25),
    RECORDING_STATUS_CHANGED(30),
    SET_NETWORK_CONNECTION_STATUS(50),
    NETWORK_STATUS_CHANGED(51),
    REQUEST_HTTP_TOKEN(60);

    public final int code;

    private CompanionAppMessage(final int code) {
        this.code = code;
    }

    /**
     * Example: 51 gives NETWORK_STATUS_CHANGED, 3 matches nothing and gives UNKNOWN, and -1 gives
     * UNKNOWN through its own code.
     */
    public static CompanionAppMessage fromCode(final int code) {
        for (CompanionAppMessage msg : values()) {
            if (msg.code == code) {
                return msg;
            }
        }
        return UNKNOWN;
    }

    public static CompanionAppMessage[] all() {
        return new CompanionAppMessage[] {
            UNKNOWN,
            CONNECT,
            CONNECTED,
            OPERATOR_CHANGED,
            DEVICE_STATUS_CHANGED,
            BATTERY_STATUS_CHANGED,
            RECORDING_STATUS_CHANGED,
            SET_NETWORK_CONNECTION_STATUS,
            NETWORK_STATUS_CHANGED,
            REQUEST_HTTP_TOKEN,
        };
    }
}
