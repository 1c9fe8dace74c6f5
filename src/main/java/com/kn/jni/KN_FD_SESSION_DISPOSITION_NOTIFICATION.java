/*
 * Maps native disposition-notification integers to Java constants. Numbering starts at 1, so
 * FILE_DOWNLOAD_COMPLETE is 1 and FILE_DOWNLOAD_DEFERRED is 2.
 */
package com.kn.jni;

public enum KN_FD_SESSION_DISPOSITION_NOTIFICATION {
  KN_FD_SESSION_DISPOSITION_NOTIFICATION_FILE_DOWNLOAD_COMPLETE(1),
  KN_FD_SESSION_DISPOSITION_NOTIFICATION_FILE_DOWNLOAD_DEFERRED;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Because numbering starts at 1, the index shortcut never matches here. swigToEnum(1) finds
   * DEFERRED at index 1 holding 2, and swigToEnum(2) is past the array end, so both resolve
   * through the linear scan. Any other value, such as 0, throws IllegalArgumentException.
   */
  public static KN_FD_SESSION_DISPOSITION_NOTIFICATION swigToEnum(int swigValue) {
    KN_FD_SESSION_DISPOSITION_NOTIFICATION[] swigValues = KN_FD_SESSION_DISPOSITION_NOTIFICATION.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_FD_SESSION_DISPOSITION_NOTIFICATION swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_FD_SESSION_DISPOSITION_NOTIFICATION.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_FD_SESSION_DISPOSITION_NOTIFICATION() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_FD_SESSION_DISPOSITION_NOTIFICATION(int swigValue) {
    // COMPLETE(1) sets the counter to 2, which becomes DEFERRED's value.
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_FD_SESSION_DISPOSITION_NOTIFICATION(KN_FD_SESSION_DISPOSITION_NOTIFICATION swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
