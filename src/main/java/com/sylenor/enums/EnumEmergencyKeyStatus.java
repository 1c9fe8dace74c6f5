/*
 * Emergency key press states with no integer code field; their ordinals run 0 to 2 in declaration
 * order.
 */
package com.sylenor.enums;

public enum EnumEmergencyKeyStatus
{
    ENUM_EVENT_EMERGENCY_KEY_STATUS_PRESS_START,
    ENUM_EVENT_EMERGENCY_KEY_STATUS_PRESS_ABORT,
    ENUM_EVENT_KN_EMERGENCY_KEY_STATUS_PRESS_END,
    ;
    
    public static EnumEmergencyKeyStatus[] getAllStatuses()
    {
        // Builds a new array in declaration order on each call.
        return new EnumEmergencyKeyStatus[]
        { 
                ENUM_EVENT_EMERGENCY_KEY_STATUS_PRESS_START,
                ENUM_EVENT_EMERGENCY_KEY_STATUS_PRESS_ABORT,
                ENUM_EVENT_KN_EMERGENCY_KEY_STATUS_PRESS_END
        };
    }

}
