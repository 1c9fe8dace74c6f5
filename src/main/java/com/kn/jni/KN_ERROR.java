/*
 * Result codes from the native layer, with success at 0 and failures numbered from 1000 upward.
 * Callers get one of these through swigToEnum.
 */
package com.kn.jni;

public enum KN_ERROR {
  /**
   * SUCCESS is 0 and FAILURE is 1000. Each unnumbered entry after FAILURE adds one, so LOGGED_OUT
   * is 1001 and FD_UNSUPPORTED_FILE_TYPE is 1036.
   */
  KN_SUCCESS(0),
  KN_FAILURE(1000),
  KN_LOGGED_OUT,
  KN_INTERNAL_ERROR,
  KN_SQLITE_DB_DELETED,
  KN_PUT_CLIENT_FS_PENDING,
  KN_TOKEN_ALREADY_PROCESSED,
  KN_MCDATA_DB_DOC_ALREADY_EXISTS,
  KN_SQLITE_DB_ENTRY_EXIST,
  KN_SUBSCRIBER_INFO_UNAVAILABLE,
  KN_SUBCRIBER_CONFIG_INVALID,
  KN_CDF_SUBSCRIBER_DEACTIVATED,
  KN_MEMBER_OFFLINE,
  KN_MEMBER_NOT_EXISTS,
  KN_USER_PRIVACY_OPT_IN_NEEDED,
  KN_USER_TEMPORARY_UNAVAILABLE,
  KN_USER_OUT_OF_COVERAGE_AREA,
  KN_USER_NON_POC_SUBSCRIBER,
  KN_MEMBER_DND,
  KN_INVALID_CALL_ID,
  KN_CANNOT_CALL_THE_API,
  KN_INVALID_PRIVILEGE,
  KN_POC_TOO_FREQUENT_FLR_REQUESTS,
  KN_INVALID_MEMBER,
  KN_INVALID_SIZE,
  KN_HIGHER_PRIORITY_CALL_PENDING,
  KN_CANNOT_CALL_TO_SELF_MDN,
  KN_CALL_VOICE_SERVICE_DISABLED,
  KN_MEMBER_ALREADY_EXISTS,
  KN_CANNOT_ADD_SELF_URI,
  KN_GROUP_MEMBER_LIMIT_REACHED,
  KN_INVALID_NUMBER_SIZE,
  KN_GROUP_ALREADY_EXISTS,
  KN_INVALID_COUNT,
  KN_MAX_GROUPS_EXCEEDED,
  KN_MAX_FAVORITE_CONTACT_REACHED,
  KN_MAX_FAVORITE_GROUP_REACHED,
  KN_FD_UNSUPPORTED_FILE_TYPE,
  /**
   * Set explicitly to 1046, which leaves codes 1037 to 1045 with no constant, so swigToEnum throws
   * for them.
   */
  KN_NETWORK_ERROR(1046);

  public final int swigValue() {
    return swigValue;
  }

  public static KN_ERROR swigToEnum(int swigValue) {
    KN_ERROR[] swigValues = KN_ERROR.class.getEnumConstants();
    // The array holds 39 constants, so only code 0 returns here. Every failure code is 1000 or
    // more and is matched by the linear scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_ERROR swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_ERROR.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_ERROR() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_ERROR(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_ERROR(KN_ERROR swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
