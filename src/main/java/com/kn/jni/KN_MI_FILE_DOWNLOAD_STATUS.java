/*
 * Reports the state of a file download, from INVALID at 0 through INPROGRESS, FAILED and SUCCESS
 * to NOT_DOWNLOAD at 4, as the numbers passed to and from native code.
 */
package com.kn.jni;

public enum KN_MI_FILE_DOWNLOAD_STATUS {
  MI_SERV_FDS_FILE_DOWNLOAD_INVALID(0),
  MI_SERV_FDS_FILE_DOWNLOAD_INPROGRESS,
  MI_SERV_FDS_FILE_DOWNLOAD_FAILED,
  MI_SERV_FDS_FILE_DOWNLOAD_SUCCESS,
  MI_SERV_FDS_FILE_NOT_DOWNLOAD;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_MI_FILE_DOWNLOAD_STATUS swigToEnum(int swigValue) {
    KN_MI_FILE_DOWNLOAD_STATUS[] swigValues = KN_MI_FILE_DOWNLOAD_STATUS.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Reached only when the indexed check fails. Since values here equal ordinals, that means the
    // number is outside 0 to 4, and the loop ends in the exception.
    for (KN_MI_FILE_DOWNLOAD_STATUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_MI_FILE_DOWNLOAD_STATUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_MI_FILE_DOWNLOAD_STATUS() {
    // Takes the counter's value, then bumps it by one.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_MI_FILE_DOWNLOAD_STATUS(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_MI_FILE_DOWNLOAD_STATUS(KN_MI_FILE_DOWNLOAD_STATUS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
