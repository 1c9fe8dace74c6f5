/*
 * Reasons a call ended, each with an explicit integer code that getValue returns; getAllReasons
 * lists both in declaration order.
 */
package com.sylenor.enums;

public enum EnumEndCallReason
{
    ENUM_NORMAL(0),
    ENUM_DISCONNECTED_BY_USER(1);

    public final int value;
    
    /**
     * Besides storing the code, it sets the shared counter to one past it, leaving 2 after both
     * constants are built.
     */
    private EnumEndCallReason (int iValue)
    {
        value = iValue;
        EnumValue.setCounter(iValue+1);
    }

    public static class EnumValue
    {
        public static int counter;

        public static int setCounter(int iVal)
        { 
            counter = iVal;
            return iVal;
        }
    }
    
    public int getValue()
    {
        return value;
    }

    public static EnumEndCallReason[] getAllReasons()
    {
        return new EnumEndCallReason[]
        {
                ENUM_NORMAL,
                ENUM_DISCONNECTED_BY_USER
        };
    }
}
