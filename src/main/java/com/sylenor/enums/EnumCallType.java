/*
 * Call kinds, each tagged with a fixed integer code passed to its constructor; getAllTypes lists
 * the constants in declaration order and getValue reads a constant's code back.
 */
package com.sylenor.enums;

public enum EnumCallType
{
    ENUM_INVALID_CALL_TYPE(0),
    ENUM_ONE_TO_ONE_PRIVATE_CALL(1),
    ENUM_PRE_ARRANGED_GROUP_CALL(2),
    ENUM_ADHOC_GROUP_CALL(3),
    ENUM_CONFERENCE_CALL(4),
    ENUM_INSTANT_PERSONAL_ALERT(5),
    ENUM_ANY_CALL_TYPE(6),
    ENUM_BROADCAST_GROUP_CALL(7),
    ENUM_PRIVATE_VIDEO_CALL(8),
    ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL(9),
    ENUM_ADHOC_GROUP_VIDOE_CALL(10),
    ENUM__GROUP_VIDEO_CALL(11),
    /**
     * Codes run 0 to 11 and then jump to 15, so codes 12 to 14 match no constant, and a code can't
     * be used as an index into getAllTypes.
     */
    ENUM_STATUS_MESSAGE_ALERT(15);
    
    public int value;
    
    private EnumCallType (int iValue)
    {
        value = iValue;
    }
    
    public static EnumCallType[] getAllTypes()
    {
        // A fresh array is built on each call, so a caller may change its copy without affecting
        // other callers.
        return new EnumCallType[]
        { 
                ENUM_INVALID_CALL_TYPE,
                ENUM_ONE_TO_ONE_PRIVATE_CALL,
                ENUM_PRE_ARRANGED_GROUP_CALL,
                ENUM_ADHOC_GROUP_CALL,
                ENUM_CONFERENCE_CALL,
                ENUM_INSTANT_PERSONAL_ALERT,
                ENUM_ANY_CALL_TYPE,
                ENUM_BROADCAST_GROUP_CALL,
                ENUM_PRIVATE_VIDEO_CALL,
                ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL,
                ENUM_ADHOC_GROUP_VIDOE_CALL,
                ENUM__GROUP_VIDEO_CALL,
                ENUM_STATUS_MESSAGE_ALERT
        };
    }
 
    public int getValue()
    {
        return value;
    }
}
