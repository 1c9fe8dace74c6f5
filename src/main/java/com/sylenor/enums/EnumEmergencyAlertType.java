/*
 * Emergency alert kinds: the first constant takes code 0 explicitly and each later one takes the
 * next value of a shared counter, giving codes 0 to 6 in declaration order.
 */
package com.sylenor.enums;

public enum EnumEmergencyAlertType {
    ENUM_TYPE_INVALID(0), 
    ENUM_TYPE_EMERGENCY_START,
    ENUM_TYPE_EMERGENCY_CANCEL,    
    ENUM_TYPE_EMERGENCY_UPDATE,
    ENUM_TYPE_REMOTE_EMERGENCY_START,
    ENUM_TYPE_REMOTE_EMERGENCY_CANCEL,       
    ENUM_TYPE_MAX; 
    
    public final int value;

    public static class EnumValue 
    {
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
    
    /**
     * Takes the current counter and advances it; ENUM_TYPE_MAX ends up with 6.
     */
    EnumEmergencyAlertType()
    {
        this.value = EnumValue.next();
    }

    /**
     * Leaves the counter at one past the given code, so the next no-argument constant,
     * ENUM_TYPE_EMERGENCY_START, gets 1.
     */
    EnumEmergencyAlertType(int iValue)
    {
        value = iValue;
        EnumValue.setCounter(iValue+1);
    }
    
    public static EnumEmergencyAlertType[] getAllTypes()
    {
        return new EnumEmergencyAlertType[]
        {
                ENUM_TYPE_INVALID, 
                ENUM_TYPE_EMERGENCY_START,
                ENUM_TYPE_EMERGENCY_CANCEL,
                ENUM_TYPE_EMERGENCY_UPDATE,
                ENUM_TYPE_REMOTE_EMERGENCY_START,
                ENUM_TYPE_REMOTE_EMERGENCY_CANCEL,
                ENUM_TYPE_MAX
        };
    }
}
