/*
 * Kinds of data-message addressing, each given an integer code 0 to 4 by a counter read as each
 * constant is built in declaration order.
 */
package com.sylenor.enums;

public enum EnumDataMsgCommType {
    DATA_MSG_COMM_INVALID,
    DATA_MSG_COMM_ONE_TO_ONE,
    DATA_MSG_COMM_PRE_ARRANGED_GROUP,
    DATA_MSG_COMM_ADHOC_GROUP,
    DATA_MSG_COMM_MAX;

    /**
     * The initializer runs once per constant, so DATA_MSG_COMM_INVALID gets 0 and
     * DATA_MSG_COMM_MAX gets 4.
     */
    public final int value = EnumValue.next();
    
    public static class EnumValue 
    {
        public static int counter;
        public static int next() 
        {
            return counter++;
        }
    }

    public static EnumDataMsgCommType[] getAllTypes() 
    {
        return new EnumDataMsgCommType[] 
        {
              DATA_MSG_COMM_INVALID,
              DATA_MSG_COMM_ONE_TO_ONE,
              DATA_MSG_COMM_PRE_ARRANGED_GROUP,
              DATA_MSG_COMM_ADHOC_GROUP,
              DATA_MSG_COMM_MAX
        };
    }

    public int getValue() {
        return value;
    }
    
}
