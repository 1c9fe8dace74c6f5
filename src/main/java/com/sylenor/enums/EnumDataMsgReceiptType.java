/*
 * Receipt kinds for data messages, coded by a counter that advances once per constant in
 * declaration order; getValue returns the code.
 */
package com.sylenor.enums;

public enum EnumDataMsgReceiptType {
    DATA_MSG_RECEIPT_INVALID,  // 0 
    DATA_MSG_RECEIPT_NONE,
    DATA_MSG_RECEIPT_DELIVERED,
    DATA_MSG_RECEIPT_READ,
    DATA_MSG_RECEIPT_DELIVERED_READ,
    DATA_MSG_RECEIPT_FILE_DOWNLOAD_COMPLETE,
    DATA_MSG_RECEIPT_MAX; // 6

    /**
     * Each constant takes the counter value and then bumps it, so DATA_MSG_RECEIPT_READ is 3 and
     * DATA_MSG_RECEIPT_FILE_DOWNLOAD_COMPLETE is 5.
     */
    public final int value = EnumValue.next();

    /**
     * The counter sits in a nested class because an enum may not read its own non-constant static
     * fields while its constants are being built.
     */
    public static class EnumValue 
    {
        public static int counter;
        public static int next() 
        {
            return counter++;
        }
    }
    
    private EnumDataMsgReceiptType()
    {
    }
    
    public static EnumDataMsgReceiptType[] getAllTypes() 
    {
        return new EnumDataMsgReceiptType[] 
        {
                DATA_MSG_RECEIPT_INVALID,
                DATA_MSG_RECEIPT_NONE,
                DATA_MSG_RECEIPT_DELIVERED,
                DATA_MSG_RECEIPT_READ,
                DATA_MSG_RECEIPT_DELIVERED_READ,
                DATA_MSG_RECEIPT_FILE_DOWNLOAD_COMPLETE,
                DATA_MSG_RECEIPT_MAX                
      };
    }
    
    public int getValue() {
        return value;
    }
}
