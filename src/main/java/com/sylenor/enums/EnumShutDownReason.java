/*
 * Lists the reasons for a shutdown, each paired with an integer code, and offers all of them as
 * one array.
 */
package com.sylenor.enums;

public enum EnumShutDownReason
{
   ENUM_SHUTDOWN_USER_INITIATED(0),
   ENUM_SHUTDOWN_SUBSCRIPTION_DELETED(1),
   ENUM_SHUTDOWN_SUBSCRIPTION_DEACTIVATED(2),
   ENUM_SHUTDOWN_ROAMING_DISABLED(3),
   ENUM_SHUTDOWN_FORCE_EXIT(4),
   ENUM_SHUTDOWN_INVALID_REASON(5);
   
   /**
    * Codes run 0 to 5 in declaration order and so match each constant's ordinal; for example
    * ENUM_SHUTDOWN_FORCE_EXIT has code 4.
    */
   public int code;
   
   private EnumShutDownReason(int code)
   {
      this.code = code;
   }
   
   /**
    * Returns a new array of all six constants in declaration order on every call.
    */
   public static EnumShutDownReason[] allValues()
   {
      return new EnumShutDownReason[]{ENUM_SHUTDOWN_USER_INITIATED,
                                      ENUM_SHUTDOWN_SUBSCRIPTION_DELETED,
                                      ENUM_SHUTDOWN_SUBSCRIPTION_DEACTIVATED,
                                      ENUM_SHUTDOWN_ROAMING_DISABLED,
                                      ENUM_SHUTDOWN_FORCE_EXIT,
                                      ENUM_SHUTDOWN_INVALID_REASON};
   }

}
