/*
 * Emergency cancel reasons whose codes start at -1 for the invalid marker; the later constants
 * continue from a counter set to one past it.
 */
package com.sylenor.enums;

public enum EnumEmergencyCancelReason {
    ENUM_REASON_INVALID(-1),
    ENUM_REASON_VALID_EMERGENCY,
    ENUM_REASON_FALSE_EMERGENCY,
    ENUM_REASON_MAX;

    public final int value;
    
    EnumEmergencyCancelReason()
    {
        this.value = EnumValue.next();
    }

    /**
     * With -1 the counter becomes 0, so ENUM_REASON_VALID_EMERGENCY is 0,
     * ENUM_REASON_FALSE_EMERGENCY is 1 and ENUM_REASON_MAX is 2; each code is one less than its
     * ordinal.
     */
    EnumEmergencyCancelReason(int iValue)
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
    
    public static EnumEmergencyCancelReason[] getAllReasons()
    {
        return new EnumEmergencyCancelReason[]
        { 
                ENUM_REASON_INVALID,
                ENUM_REASON_VALID_EMERGENCY,
                ENUM_REASON_FALSE_EMERGENCY,
                ENUM_REASON_MAX
        };
    }


}
