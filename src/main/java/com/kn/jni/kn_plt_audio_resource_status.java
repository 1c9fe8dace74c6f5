/*
 * Java mirror of a native enum whose constants would hold their native integers, with swigToEnum
 * mapping an integer back to its constant. No constants are declared, so the constant array is
 * empty and swigToEnum throws for any value.
 */
package com.kn.jni;

public enum kn_plt_audio_resource_status {
  ;

  public final int swigValue() {
    return swigValue;
  }

  public static kn_plt_audio_resource_status swigToEnum(int swigValue) {
    kn_plt_audio_resource_status[] swigValues = kn_plt_audio_resource_status.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (kn_plt_audio_resource_status swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Reached when neither the index shortcut nor the scan finds a match.
    throw new IllegalArgumentException("No enum " + kn_plt_audio_resource_status.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private kn_plt_audio_resource_status() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private kn_plt_audio_resource_status(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private kn_plt_audio_resource_status(kn_plt_audio_resource_status swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * A holder class, because an enum constructor may not read a non-constant static field of its
   * own enum.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
