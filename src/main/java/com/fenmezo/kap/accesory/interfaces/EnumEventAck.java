/*
 * Acknowledgement codes that a transport manager sends back for accessory events. The fifteen
 * constants follow the first fifteen EnumCdeKapEvent constants in name and order. getAllValues
 * repeats them by hand in declaration order.
 */
package com.fenmezo.kap.accesory.interfaces;

/**
* Accessory Event Acknowledgements
*/
public enum EnumEventAck {
    /**
     * Ordinal 0, matching EVENT_INVALID; likewise ENUM_EVENT_EMERGENCY_ACK and EVENT_EMERGENCY
     * both have ordinal 9.
     */
    ENUM_EVENT_INVALID,
    ENUM_EVENT_INIT_ACK,
    ENUM_EVENT_PTT_CALL_SETUP_ACK,
    ENUM_EVENT_PTT_KEY_DOWN_ACK,
    ENUM_EVENT_PTT_KEY_UP_ACK,
    ENUM_EVENT_PTT_END_CALL_ACK,
    ENUM_EVENT_SEND_IPA_ACK,
    ENUM_EVENT_JOG_DIAL_UP_ACK,
    ENUM_EVENT_JOG_DIAL_DOWN_ACK,
    ENUM_EVENT_EMERGENCY_ACK,
    ENUM_EVENT_SPEAKER_ON_ACK,
    ENUM_EVENT_SPEAKER_OFF_ACK,
    ENUM_EVENT_PRESENCE_DND_ACK,
    ENUM_EVENT_PRESENCE_AVAILABLE_ACK,
    ENUM_EVENT_LOGOUT_ACK;

    //Prevent constructing enum externally
    EnumEventAck() {
    }

    /**
     * Get all enum values
     * @return EnumEventAck array.
     */
    public static EnumEventAck[] getAllValues(){
        // Hand-kept copy in declaration order, which must be updated whenever a constant is added.
        return new EnumEventAck[] {
                ENUM_EVENT_INVALID,
                ENUM_EVENT_INIT_ACK,
                ENUM_EVENT_PTT_CALL_SETUP_ACK,
                ENUM_EVENT_PTT_KEY_DOWN_ACK,
                ENUM_EVENT_PTT_KEY_UP_ACK,
                ENUM_EVENT_PTT_END_CALL_ACK,
                ENUM_EVENT_SEND_IPA_ACK,
                ENUM_EVENT_JOG_DIAL_UP_ACK,
                ENUM_EVENT_JOG_DIAL_DOWN_ACK,
                ENUM_EVENT_EMERGENCY_ACK,
                ENUM_EVENT_SPEAKER_ON_ACK,
                ENUM_EVENT_SPEAKER_OFF_ACK,
                ENUM_EVENT_PRESENCE_DND_ACK,
                ENUM_EVENT_PRESENCE_AVAILABLE_ACK,
                ENUM_EVENT_LOGOUT_ACK
        };
    }
}
