package com.fenmezo.kap.accesory.interfaces;

/**
* Status of an event
*/
public enum EnumEventAckStatus {
    /**
     * Passed together with an EnumEventAck to ITransportManager.sendAck.
     */
    ENUM_EVENT_SUCCESS,
    ENUM_EVENT_FAILURE,
    ENUM_MANUAL_INPUT,
    ENUM_UI_NOT_READY,
    ENUM_NOT_APPLICABLE;

    //Prevent constructing enum externally
    EnumEventAckStatus() {
    }

    /**
     * Get all enum values
     * @return EnumEventAckStatus array.
     */
    public static EnumEventAckStatus[] getAllValues(){
        // New array in declaration order; keep it in step with the constants.
        return new EnumEventAckStatus[] {
            ENUM_EVENT_SUCCESS,
            ENUM_EVENT_FAILURE,
            ENUM_MANUAL_INPUT,
            ENUM_UI_NOT_READY,
            ENUM_NOT_APPLICABLE
        };
    }
}
