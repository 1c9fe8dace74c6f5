/*
 * Emergency target kinds: the first three constants carry explicit codes 0 to 2, and the last
 * draws its code from a counter that they prime.
 */
package com.sylenor.enums;

public enum EnumEmergencyTargetType {
    ENUM_TYPE_INVALID(0), 
    ENUM_TYPE_CORP_CONTACT(1),
    ENUM_TYPE_CORP_GROUP(2),   
    ENUM_TYPE_MAX;

    public final int value;
    
    EnumEmergencyTargetType()
    {
        this.value = EnumValue.next();
    }

    /**
     * Each explicit code pushes the counter to one past itself, so after ENUM_TYPE_CORP_GROUP(2)
     * the counter is 3 and ENUM_TYPE_MAX gets 3 through the no-argument constructor.
     */
    EnumEmergencyTargetType(int iValue)
    {
        value = iValue;
        EnumValue.setCounter(iValue+1);
    }
    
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
    
    public static EnumEmergencyTargetType[] getAllTypes()
    {
        return new EnumEmergencyTargetType[]
        { 
                ENUM_TYPE_INVALID,
                ENUM_TYPE_CORP_CONTACT,
                ENUM_TYPE_CORP_GROUP, 
                ENUM_TYPE_MAX
        };
    }
}
