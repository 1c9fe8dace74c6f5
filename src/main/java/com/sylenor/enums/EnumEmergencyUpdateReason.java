/*
 * Reasons for an emergency update, coded 0 to 4 in declaration order: the first constant fixes 0
 * and the rest take successive values from a shared counter.
 */
package com.sylenor.enums;

public enum EnumEmergencyUpdateReason {
    ENUM_REASON_FULL(0), 
    ENUM_REASON_LOCATION,
    ENUM_REASON_DEVICE_INFO,
    ENUM_REASON_NONE,
    ENUM_REASON_MAX;

    public final int value;

    /**
     * ENUM_REASON_NONE lands on 3 and ENUM_REASON_MAX on 4; inserting a constant before them would
     * shift both codes.
     */
    EnumEmergencyUpdateReason()
    {
        this.value = EnumValue.next();
    }

    EnumEmergencyUpdateReason(int iValue)
    {
        value = iValue;
        EnumValue.setCounter(iValue+1);
    }
    
    public static class EnumValue {
        public static int counter;

        public static int next() 
        {
            return counter++;
        }
        
        public static int setCounter(int iVal)
        { 
            counter = iVal;
            return iVal;
        }
    }

    public static EnumEmergencyUpdateReason[] getAllReasons()
    {
        return new EnumEmergencyUpdateReason[]
        { 
                ENUM_REASON_FULL,
                ENUM_REASON_LOCATION,
                ENUM_REASON_DEVICE_INFO,
                ENUM_REASON_NONE,
                ENUM_REASON_MAX
        };
    }
}
