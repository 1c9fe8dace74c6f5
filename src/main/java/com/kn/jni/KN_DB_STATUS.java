/*
 * Enum of database change events, such as contact, group, TGSC list and regroup updates, each tied
 * to an integer code that swigValue() reads and swigToEnum resolves.
 */
package com.kn.jni;

public enum KN_DB_STATUS {
  /**
   * All 33 constants take codes in declaration order from 0, so KN_DB_GROUP_CREATED is 6 and
   * KN_DB_REGROUP_REGISTERED_LOCALLY is 32. Inserting a constant shifts every later code.
   */
  KN_DB_SUBSCRIBER_NAME_UPDATED,
  KN_DB_CONTACT_ADDED,
  KN_DB_CONTACT_DELETED,
  KN_DB_CONTACT_RENAMED,
  KN_DB_CONTACT_LIST_UPDATED,
  KN_DB_CONTACT_PRESENCE_CHANGE,
  KN_DB_GROUP_CREATED,
  KN_DB_GROUP_DELETED,
  KN_DB_GROUP_LIST_UPDATED,
  KN_DB_MEMBER_NAME_CHANGED,
  KN_DB_GROUP_MODIFIED,
  KN_DB_CALL_HISTORY_UPDATED,
  KN_DB_CONTACT_UPDATED,
  KN_DB_GROUP_UPDATED,
  KN_DB_TGSC_LIST_MODE_UPDATED,
  KN_DB_TGSC_LIST_CREATED,
  KN_DB_TGSC_LIST_ACTIVE_STATUS_UPDATED,
  KN_DB_TGSC_LIST_GROUP_ADDED,
  KN_DB_TGSC_LIST_GROUP_UPDATED,
  KN_DB_TGSC_LIST_GROUP_DELETED,
  KN_DB_TGSC_LIST_UPDATED,
  KN_DB_TGSC_LIST_DELETED,
  KN_DB_CHANNEL_LIST_UPDATED,
  KN_DB_CAMP_SETTING_UPDATED,
  KN_DB_GROUP_CALL_PERMISSION_UPDATED,
  KN_DB_TARGET_USER_SERVICE_UPDATED,
  KN_DB_GROUP_ASTRO_CONVTL_INFO_LIST_UPDATED,
  KN_DB_GROUP_SELECTED_FREQUENCY_UPDATED,
  KN_DB_GROUP_ASTRO_CONVTL_INFO_UPDATED,
  KN_DB_SELECTED_GROUP_CHANGE_BY_AU,
  KN_DB_LOCATION_UPDATE,
  KN_DB_REGROUP_CHANGE,
  KN_DB_REGROUP_REGISTERED_LOCALLY;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_DB_STATUS swigToEnum(int swigValue) {
    KN_DB_STATUS[] swigValues = KN_DB_STATUS.class.getEnumConstants();
    // Because codes equal positions, any value from 0 to 32 returns through the index test without
    // a scan. A value of 33 or a negative value scans all constants and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_DB_STATUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_DB_STATUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_DB_STATUS() {
    // Reads and then advances the counter kept in SwigNext, the nested holder that enum
    // constructors are allowed to use.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_DB_STATUS(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_DB_STATUS(KN_DB_STATUS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
