/*
 * Converts between native file-category integers and Java constants. INVALID is pinned at 0, and
 * THUMBNAIL, MASTER and MAX continue at 1, 2 and 3.
 */
package com.kn.jni;

public enum KN_FD_FILE_CATEGORY {
  KN_FD_FILE_CATEGORY_INVALID(0),
  KN_FD_FILE_CATEGORY_THUMBNAIL,
  KN_FD_FILE_CATEGORY_MASTER,
  KN_FD_FILE_CATEGORY_MAX;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Works as the reverse of swigValue. For example, 3 indexes the array straight to MAX, while
   * values outside 0..3 throw IllegalArgumentException.
   */
  public static KN_FD_FILE_CATEGORY swigToEnum(int swigValue) {
    KN_FD_FILE_CATEGORY[] swigValues = KN_FD_FILE_CATEGORY.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_FD_FILE_CATEGORY swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_FD_FILE_CATEGORY.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_FD_FILE_CATEGORY() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_FD_FILE_CATEGORY(int swigValue) {
    // An explicit number also resets the counter to that number plus one, which is how THUMBNAIL
    // gets 1 after INVALID(0).
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_FD_FILE_CATEGORY(KN_FD_FILE_CATEGORY swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
