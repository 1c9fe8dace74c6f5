/*
 * Data-message payload kinds, each given an integer code 0 to 6 from a counter advanced as the
 * constants are built in declaration order.
 */
package com.sylenor.enums;

public enum EnumDataMsgPayloadType {
    DATA_MSG_PAYLOAD_INVALID, 
    DATA_MSG_PAYLOAD_TEXT,
    DATA_MSG_PAYLOAD_BINARY,
    DATA_MSG_PAYLOAD_HYPERLINKS,
    DATA_MSG_PAYLOAD_LOCATION,
    DATA_MSG_PAYLOAD_ENHANCED_STATUS,
    DATA_MSG_PAYLOAD_MAX;
    
    /**
     * DATA_MSG_PAYLOAD_TEXT gets 1 and DATA_MSG_PAYLOAD_MAX gets 6; inserting a constant shifts
     * the codes of all constants after it.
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

    private EnumDataMsgPayloadType()
    {
    }
    
    public static EnumDataMsgPayloadType[] getAllTypes() 
    {
        return new EnumDataMsgPayloadType[]
        {
              DATA_MSG_PAYLOAD_INVALID,
              DATA_MSG_PAYLOAD_TEXT,
              DATA_MSG_PAYLOAD_BINARY,
              DATA_MSG_PAYLOAD_HYPERLINKS,
              DATA_MSG_PAYLOAD_LOCATION,
              DATA_MSG_PAYLOAD_ENHANCED_STATUS,
              DATA_MSG_PAYLOAD_MAX
      };
    }
}
