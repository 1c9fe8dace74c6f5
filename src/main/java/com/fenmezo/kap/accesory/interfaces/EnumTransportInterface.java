package com.fenmezo.kap.accesory.interfaces;

/**
 * Unlike the other enums here, the invalid value is declared last, not at ordinal 0.
 */
public enum EnumTransportInterface {
    ENUM_BT_INTERFACE,
    ENUM_IPC_INTERFACE,
    ENUM_INVALID_INTERFACE;

    //Prevent constructing enum externally
    EnumTransportInterface() {
    }

    /**
     * Get all enum values
     * @return EnumTransportInterface array.
     */
    public static EnumTransportInterface[] getAllValues(){
        return new EnumTransportInterface[] {
                ENUM_BT_INTERFACE,
                ENUM_IPC_INTERFACE,
                ENUM_INVALID_INTERFACE
        };
    }
}
