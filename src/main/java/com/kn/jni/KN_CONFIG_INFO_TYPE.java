/*
 * Maps configuration info kinds to sparse int codes and back; explicit codes at 0, 3, 5 and 10 set
 * where each run of implicit constants starts, leaving gaps at 2, 4 and 9 that swigToEnum rejects.
 */
package com.kn.jni;

public enum KN_CONFIG_INFO_TYPE {
  KN_DISPATCH_SW_UPGRADE_INFO(0),
  /**
   * Follows 0 as 1; the next constant jumps to 3, so no constant has 2.
   */
  KN_NETWORK_DOWN_WAIT_TIMER_INFO,
  KN_TGSC_CONFIG_INFO(3),
  /**
   * Starts a run at 5 that gives IPA_ALERT 6, PTX 7 and IP_CAP 8, skipping 9.
   */
  KN_MSYNC_AND_PTX_CONFIG_INFO(5),
  KN_IPA_ALERT_TIMER_CONFIG_INFO,
  KN_PTX_CONFIG_INFO,
  KN_IP_CAP_PREF_CONFIG_INFO,
  /**
   * Starts the final run at 10, ending with FENCE at 22.
   */
  KN_UFMI_STATUS(10),
  KN_CONFIG_HOOK_SIGNALLING_INFO,
  KN_CONFIG_INFO_TYPE_FD,
  KN_CONFIG_INFO_TYPE_USER_CHECK,
  KN_SDS_ONE_TO_ONE_CONFIG_INFO,
  KN_TALKGROUPS_CONFIG_INFO,
  KN_EMERGENCY_CONFIG_INFO,
  KN_CONFIG_INFO_TYPE_SM,
  KN_ABDG_CONFIG_INFO,
  KN_PDS_CONFIG_INFO,
  KN_CLIENT_CONFIG_INFO,
  KN_CQI_CONFIG_INFO,
  KN_FENCE_CONFIG_INFO;

  public final int swigValue() {
    return swigValue;
  }

  public static KN_CONFIG_INFO_TYPE swigToEnum(int swigValue) {
    KN_CONFIG_INFO_TYPE[] swigValues = KN_CONFIG_INFO_TYPE.class.getEnumConstants();
    // With twenty constants, swigToEnum(3) finds MSYNC's 5 at index 3 and scans to TGSC; 22
    // exceeds the length, scans and returns FENCE; 2 scans and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_CONFIG_INFO_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_CONFIG_INFO_TYPE.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_CONFIG_INFO_TYPE() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_CONFIG_INFO_TYPE(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private KN_CONFIG_INFO_TYPE(KN_CONFIG_INFO_TYPE swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
