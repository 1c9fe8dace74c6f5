/*
 * Client kinds, each with an integer code assigned as the constants are built in declaration
 * order. The first takes an explicit 0 and primes a shared counter, and every later one draws the
 * next counter value. fromValue maps a code back to its constant or throws.
 */
package com.sylenor.enums;

public enum EnumClientType
{
  ENUM_INVALID_CLIENT_TYPE             (0)
, ENUM_HANDSET_CLIENT
, ENUM_DESKTOP_CLIENT
, ENUM_DISPATCH_CLIENT
, ENUM_INTER_OP_DONOR_RADIO
, ENUM_WIFI_ONLY_CLIENT
, ENUM_THIRD_PARTY_POC_CLIENT
, ENUM_NNI_ALIAS_MDN_CLIENT
, ENUM_NNI_GROUP_MDN_CLIENT
, ENUM_RESERVED_CLIENT1
, ENUM_CROSS_CARRIER_CLIENT
, ENUM_RESERVED_CLIENT 
, ENUM_THIRD_PARTY_DISPATCHER_CLIENT
, ENUM_THIRD_PARTY_MOBILE_CLIENT
, ENUM_PTT_RADIO_HANDSET
, ENUM_PTT_RADIO_CROSS_CARRIER
, ENUM_PTT_RADIO_WIFI_ONLY
, ENUM_SG_MDN_CLIENT
;

  public final int value;
  /**
   * The counter lives in a nested class because enum constructors may not read the enum's own
   * non-constant static fields.
   */
  public static class IntNext
  {
    public static int counter;
    public static int next()
    {
      return counter++;
    }

    public static int setCounter(int iVal)
    { 
      counter =  iVal;
      return iVal;
    }
  }

  /**
   * ENUM_HANDSET_CLIENT gets 1 here, and ENUM_SG_MDN_CLIENT ends at 17.
   */
  EnumClientType()
  {
   this.value = IntNext.next();
  }

  EnumClientType(int iValue)
  {
    value = iValue;
    IntNext.setCounter(iValue+1);
  }

  public static EnumClientType[] getAllTypes()
  {
      return new EnumClientType[]
      {
        ENUM_INVALID_CLIENT_TYPE
      , ENUM_HANDSET_CLIENT
      , ENUM_DESKTOP_CLIENT
      , ENUM_DISPATCH_CLIENT
      , ENUM_INTER_OP_DONOR_RADIO
      , ENUM_WIFI_ONLY_CLIENT
      , ENUM_THIRD_PARTY_POC_CLIENT
      , ENUM_NNI_ALIAS_MDN_CLIENT
      , ENUM_NNI_GROUP_MDN_CLIENT
      , ENUM_RESERVED_CLIENT1
      , ENUM_CROSS_CARRIER_CLIENT
      , ENUM_RESERVED_CLIENT 
      , ENUM_THIRD_PARTY_DISPATCHER_CLIENT
      , ENUM_THIRD_PARTY_MOBILE_CLIENT
      , ENUM_PTT_RADIO_HANDSET
      , ENUM_PTT_RADIO_CROSS_CARRIER
      , ENUM_PTT_RADIO_WIFI_ONLY
      , ENUM_SG_MDN_CLIENT
      };
  }

  public final int getValue()
  {
    return value;
  }

  /**
   * Find the enum value associated with its int representation.
   * valueOf requires a name (as a String), not an int.
   *  
   * @param iValue - the int associated with the enum value to find
   * @return the matching enum value
   */
  static public EnumClientType fromValue(int iValue)
  {
    EnumClientType[] aEls = EnumClientType.class.getEnumConstants();

    // Codes equal ordinals, so 5 finds ENUM_WIFI_ONLY_CLIENT at index 5 with no scan; the range
    // checks keep negative or large codes from indexing out of bounds.
    if ( iValue < aEls.length  
      && iValue >= 0 
      && aEls[iValue].value == iValue)
    {
      return aEls[iValue];

    }
    // else - check all values, in case they are not sequential
    for (EnumClientType elValue: aEls)
    {
      if (elValue.value == iValue)
      {
        return elValue;
      }
    }
    // Any code without a constant, such as -1 or 18, ends here.
    throw new IllegalArgumentException("No enum "+EnumClientType.class + " with value " + iValue);
  }

}
