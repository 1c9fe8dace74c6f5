/*
 * Maps named feature bits to fixed integers shared with native code, and converts back from those
 * integers. swigValue() gives the number sent across JNI, and swigToEnum() turns a native number
 * back into a constant, trying the ordinal as an index before scanning every constant. The
 * constructors keep a counter in SwigNext so that a constant without an explicit value would take
 * the number after the previous one. Every constant here gives its value explicitly.
 */
package com.kn.jni;

public enum KN_FEATURE_SET_BITS {
  FEATURE_PREDICTIVE_WAKEUP(0),
  FEATURE_MISSED_CALL_ALERT(1),
  FEATURE_CALL_ENDED_ALERT(2),
  FEATURE_LOCATION_SUBSCRIPTION(3),
  FEATURE_SUPERVISORY_OVERRIDE(4),
  FEATURE_BROADCAST_GROUP(5),
  FEATURE_3G_MEDIA_RECONNECT(6),
  FEATURE_QOS_PTX(7),
  /**
   * Numbering skips 8 here, so from this constant on the ordinal no longer equals the value and
   * lookups fall through to the scan in swigToEnum.
   */
  FEATURE_STATUS_MESSAGE(9),
  FEATURE_SIP_PUSH_NOTIFICATION(10),
  FEATURE_PRESENCE_ROBUSTNESS(14),
  FEATURE_XCAP_DIFF(15),
  FEATURE_WIFI_SUPPORT(16),
  FEATURE_HTTPS_SUPPORT(17),
  FEATURE_SMPP_SUPPORT(18),
  FEATURE_SERVER_TRIGGERED_RELOGIN(19),
  FEATURE_JITTER_STATS_REPORTING(22),
  FEATURE_DECOUPLE_PRES_SUPPORT(24),
  FEATURE_PERIODIC_STATISTICS(25),
  FEATURE_ON_DEMAND_LOGS(26),
  FEATURE_LOCATION_PUBLISH(27),
  FEATURE_SCAN_LIST_SUPPORT(28),
  FEATURE_UI_STATISTICS(30),
  FEATURE_CAMP_GROUP_SUPPORT(31),
  FEATURE_PRE_CALL_CQI_SUPPORT(32),
  FEATURE_PTX_TEXT(33),
  FEATURE_PTX_MULTIMEDIA(34),
  FEATURE_PTX_LOCATION(35),
  FEATURE_PTX_URGENT_MESSAGE(36),
  FEATURE_CBMS(37),
  FEATURE_GROUP_MEMBER_LOCATION(38),
  FEATURE_GEO_FENCE(39),
  FEATURE_PUSH_NOTIFICATION(40),
  FEATURE_IN_CALL_CQI_SUPPORT(41),
  FEATURE_RADIO_CLIENT(44),
  FEATURE_XCAP_CGP(45),
  FEATURE_VMF(46),
  FEATURE_INSTADRX_SUPPORT(50),
  FEATURE_AMBIENT_LISTENING(54),
  FEATURE_REM_DISCRETE_LISTENING(55),
  FEATURE_REM_USER_CHECK(56),
  FEATURE_REM_USER_SERVICE_CHANGE(57),
  FEATURE_EMRG_CALLS_ALERTS(58),
  FEATURE_ABDG_SUPPORT(59),
  FEATURE_ABDG_EDIT_SUPPORT(60),
  FEATURE_QOS_CALL(62),
  FEATURE_PRESENCE_OVER_BG_FG(63),
  FEATURE_MCDATA_SDS(64),
  FEATURE_MCDATA_FD(65),
  FEATURE_ENHANCED_STATUS_MESSAGE(66),
  FEATURE_MC_VIDEO_TX_SUPPORT(67),
  FEATURE_MC_VIDEO_RX_SUPPORT(68),
  FEATURE_MC_VIDEO_GRP_RX_SUPPORT(69),
  FEATURE_MC_VIDEO_CONFIRMED_VIDEO_PULL_SUPPORT(70),
  FEATURE_MC_VIDEO_UNCONFIRMED_VIDEO_PULL_SUPPORT(71),
  FEATURE_RESTRICT_TO_4GLTE_ONLY(72),
  FEATURE_USER_PROFILE_MANAGMENT(76),
  FEATURE_MCPTT_USER(81),
  FEATURE_POC_CALL_CONTROL_VIA_GATEWAY(82),
  FEATURE_MCPTT_LOCATION_TRIGGER_VIA_GATEWAY(83),
  FEATURE_USERLESS_MODE_SUPPORT(84),
  FEATURE_HOOK_SIGNALLING(85),
  /**
   * Declaration order is not numeric order here; swigToEnum matches on the stored value, never on
   * position.
   */
  FEATURE_MESSAGE_INBOX(96),
  FEATURE_FULL_DUPLEX(87),
  FEATURE_MESSAGE_ONLY(98),
  FEATURE_DUAL_MODE_SUPPORT(99),
  FEATURE_EXTERNAL_CAM_CAPABLE(101),
  FEATURE_TELEMETRY_PUBLISH(102),
  FEATURE_TELEMETRY_SUBSCRIBE(103),
  FEATURE_IO_PRESENCE_PUBLISH(104),
  FEATURE_IO_PRESENCE_SUBSCRIBE(105),
  FEATURE_SIMULTANEOUS_MCVIDEO_SESSION(107),
  FEATURE_MCDATA_SDS_PUBLIC_GRP_SUPPORT(108),
  FEATURE_MCDATA_USER_REGROUP(109),
  FEATURE_MCDATA_GROUP_REGROUP_NOTIFICATION_PRIV(111),
  FEATURE_MCDATA_USER_REGROUP_MODIFY_PRIV(114),
  FEATURE_3GPP_GEO_FENCE(115),
  FEATURE_BLAST_TONE_MEMBER(116),
  FEATURE_BLAST_TONE_OWNER(117),
  FEATURE_ASTRO_CONVTL_FREQ_SELECT(118),
  FEATURE_ASTRO_CONVTL_PRIVACY_STATUS(119),
  FEATURE_PBX_FULL_DUPLEX(120),
  FEATURE_MAN_DOWN(121),
  FEATURE_LONE_WORKER(122),
  FEATURE_PERSON_DOWN(123),
  FEATURE_DND_SUPPORT(124),
  FEATURE_DUAL_SIM_SUPPORT(126),
  KN_MAX_CLIENT_FS_LEN(1023);
  
  public final int swigValue() {
    return swigValue;
  }
  
  public static KN_FEATURE_SET_BITS swigToEnum(int swigValue) {
    KN_FEATURE_SET_BITS[] swigValues = KN_FEATURE_SET_BITS.class.getEnumConstants();
    // Fast path: 3 finds FEATURE_LOCATION_SUBSCRIPTION at index 3 and the value check passes. For
    // 9, index 9 holds FEATURE_SIP_PUSH_NOTIFICATION (value 10), so the check fails and the loop
    // finds FEATURE_STATUS_MESSAGE. A value at or beyond the array length, such as 1023, goes
    // straight to the loop.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_FEATURE_SET_BITS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Any number with no matching constant, negative numbers included, ends here.
    throw new IllegalArgumentException("No enum " + KN_FEATURE_SET_BITS.class + " with value " + swigValue);
  }
  
  @SuppressWarnings("unused")
  private KN_FEATURE_SET_BITS() {
    // Would take the number after the previous constant; no constant here uses this form.
    this.swigValue = SwigNext.next++;
  }
  
  @SuppressWarnings("unused")
  private KN_FEATURE_SET_BITS(int swigValue) {
    this.swigValue = swigValue;
    // Keeps the counter one past the latest explicit value, so a following no-argument constant
    // would continue from it.
    SwigNext.next = swigValue+1;
  }
  
  @SuppressWarnings("unused")
  private KN_FEATURE_SET_BITS(KN_FEATURE_SET_BITS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }
  
  private final int swigValue;
  
  /**
   * The counter sits in a nested class because enum constructors may not read the enum's own
   * non-constant static fields.
   */
  public static class SwigNext {
    private static int next = 0;
    
    private SwigNext() {}
  }
}
