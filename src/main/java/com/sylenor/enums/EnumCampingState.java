/*
 * Camping states with no integer code field; where a number is needed only the ordinal exists,
 * running 0 to 3 in declaration order.
 */
package com.sylenor.enums;

public enum EnumCampingState
{
    ENUM_CAMPING_STATE_OFF,
    ENUM_CAMPING_STATE_ON,
    ENUM_CAMPING_STATE_NOT_ALLOWED,
    ENUM_CAMPING_STATE_INVALID;
    
    public static EnumCampingState[] getAllStates()
    {
        // Builds a new array in declaration order on each call.
        return new EnumCampingState[]
        { 
                ENUM_CAMPING_STATE_OFF,
                ENUM_CAMPING_STATE_ON,
                ENUM_CAMPING_STATE_NOT_ALLOWED,
                ENUM_CAMPING_STATE_INVALID
        };
    }
}
