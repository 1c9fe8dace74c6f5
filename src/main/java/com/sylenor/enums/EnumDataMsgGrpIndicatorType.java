/*
 * Group indicator kinds for data messages, each given an explicit integer code 0 to 6 that
 * getValue returns; getAllTypes lists them in declaration order as a new array on each call.
 */
package com.sylenor.enums;

public enum EnumDataMsgGrpIndicatorType {
    ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_NONE(0),
    ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_BROADCAST(1),
    ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_PUBLIC(2),
    ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_USER_REGROUP(3),
    ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_GRP_REGROUP(4),
    ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_ABDG(5),
    ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_MAX(6);

    /**
     * Codes equal declaration positions here, so ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_PUBLIC at
     * index 2 has code 2.
     */
    public int value;
    
    public static class EnumValue
    {
        public static int counter;
 
        public static int setCounter(int iVal)
        { 
            counter = iVal;
            return iVal;
        }
    }   

    /**
     * Also stores one past the code in the shared counter, so once all constants are built it
     * holds 7.
     */
    private EnumDataMsgGrpIndicatorType(int iValue)
    {
        value = iValue;
        EnumValue.setCounter(iValue+1);
    }
    
    public static EnumDataMsgGrpIndicatorType[] getAllTypes()
    {
        return new EnumDataMsgGrpIndicatorType[] 
        {
                ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_NONE, 
                ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_BROADCAST,
                ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_PUBLIC,
                ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_USER_REGROUP,
                ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_GRP_REGROUP,
                ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_ABDG,
                ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_MAX
        };
    }
    
    public int getValue()
    {
        return value;
    }    
}
