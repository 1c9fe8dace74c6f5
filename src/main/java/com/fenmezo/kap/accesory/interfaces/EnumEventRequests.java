/*
 * Request codes that a transport manager sends to a connected accessory, such as call, talk,
 * volume, wake and sleep notices. getAllValues returns the thirteen constants in declaration order
 * in a new array.
 */
package com.fenmezo.kap.accesory.interfaces;

/**
* Accessory Event Requests
*/
public enum EnumEventRequests {
    /**
     * Ordinal 0; unlike the event and ack enums, this enum has no invalid entry.
     */
    ENUM_EVENT_REGISTER_SUCCESS_REQ,
    ENUM_EVENT_REGISTER_FAILED_REQ,
    ENUM_EVENT_INCOMING_CALL_REQ,
    ENUM_EVENT_IPA_RECEIVED_REQ,
    ENUM_EVENT_TALK_PERMITTED_REQ,
    ENUM_EVENT_FIRST_AUDIO_PACKET_REQ,
    ENUM_EVENT_TALK_BURST_ENDED_REQ,
    ENUM_EVENT_CALL_ENDED_REQ,
    ENUM_EVENT_VOLUME_UP_REQ,
    ENUM_EVENT_VOLUME_DOWN_REQ,
    ENUM_EVENT_WAKEUP_REQ,
    ENUM_EVENT_SLEEP_REQ,
    ENUM_EVENT_ACCESSORY_QUERY_REQ;

    //Prevent constructing enum externally
    EnumEventRequests() {
    }

    /**
     * Get all enum values
     * @return EnumEventRequests array.
     */
    public static EnumEventRequests[] getAllValues(){
        // Hand-written list of all thirteen constants, so the index equals the ordinal; for
        // example, element 7 is ENUM_EVENT_CALL_ENDED_REQ.
        return new EnumEventRequests[] {
                ENUM_EVENT_REGISTER_SUCCESS_REQ,
                ENUM_EVENT_REGISTER_FAILED_REQ,
                ENUM_EVENT_INCOMING_CALL_REQ,
                ENUM_EVENT_IPA_RECEIVED_REQ,
                ENUM_EVENT_TALK_PERMITTED_REQ,
                ENUM_EVENT_FIRST_AUDIO_PACKET_REQ,
                ENUM_EVENT_TALK_BURST_ENDED_REQ,
                ENUM_EVENT_CALL_ENDED_REQ,
                ENUM_EVENT_VOLUME_UP_REQ,
                ENUM_EVENT_VOLUME_DOWN_REQ,
                ENUM_EVENT_WAKEUP_REQ,
                ENUM_EVENT_SLEEP_REQ,
                ENUM_EVENT_ACCESSORY_QUERY_REQ
        };
    }
}
