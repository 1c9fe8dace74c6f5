/*
 * Emergency call modes coded 0 to 3: ENUM_EC_MODE_INVALID sets 0 explicitly and primes the
 * counter, and each later constant takes the next counter value.
 */
package com.sylenor.enums;

public enum EnumEmergencyCallMode {
    ENUM_EC_MODE_INVALID(0), 
    ENUM_EC_MODE_MANUAL,
    ENUM_EC_MODE_AUTOMATIC,
    ENUM_EC_MODE_MAX;

    public final int value;
    
    /**
     * Depends on an earlier explicit-code constant having set the counter; here
     * ENUM_EC_MODE_MANUAL gets 1 and ENUM_EC_MODE_MAX gets 3.
     */
    EnumEmergencyCallMode()
    {
        this.value = EnumValue.next();
    }

    EnumEmergencyCallMode(int iValue)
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
    
    public static EnumEmergencyCallMode[] getAllModes()
    {
        return new EnumEmergencyCallMode[]
        { 
                ENUM_EC_MODE_INVALID,
                ENUM_EC_MODE_MANUAL,
                ENUM_EC_MODE_AUTOMATIC,
                ENUM_EC_MODE_MAX
        };
    }
}
