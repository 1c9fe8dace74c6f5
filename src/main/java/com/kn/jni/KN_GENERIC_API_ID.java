/*
 * Defines the integer identifiers of generic native API calls as a SWIG-style Java enum, where
 * each constant carries the int value exchanged with native code. Most values are chained, each
 * constant taking the previous one plus one, so the list starts at 0 and runs consecutively, while
 * INVALID and MAX have fixed values. swigValue gives the int for a constant, and swigToEnum maps
 * an int back to its constant. The constructors also update a shared counter in SwigNext, which
 * only the no-argument constructor reads.
 */
package com.kn.jni;

public enum KN_GENERIC_API_ID {
  /**
   * Sits at ordinal 0 with value -1, so every chained constant's ordinal is one more than its
   * value.
   */
  KN_GENERIC_API_ID_INVALID(-1),
  KN_GENERIC_API_ID_UPDATE_PTX_QOS(0),
  /**
   * Each constant takes the previous one's value plus one, so UPDATE_VOLUME_BOOST is 1,
   * FETCH_VOLUME_BOOST is 2, and so on. Inserting a constant in the middle shifts every value
   * after it, which changes the ints sent to native code.
   */
  KN_GENERIC_API_ID_UPDATE_VOLUME_BOOST(KN_GENERIC_API_ID_UPDATE_PTX_QOS.swigValue() + 1),
  KN_GENERIC_API_ID_FETCH_VOLUME_BOOST(KN_GENERIC_API_ID_UPDATE_VOLUME_BOOST.swigValue() + 1),
  KN_GENERIC_API_ID_UPDATE_EMERGENCY_QOS(KN_GENERIC_API_ID_FETCH_VOLUME_BOOST.swigValue() + 1),
  KN_GENERIC_API_ID_UPDATE_AUDIO_ONSPEAKER(KN_GENERIC_API_ID_UPDATE_EMERGENCY_QOS.swigValue() + 1),
  KN_GENERIC_API_ID_FETCH_INTERNAL_KEY(KN_GENERIC_API_ID_UPDATE_AUDIO_ONSPEAKER.swigValue() + 1),
  KN_GENERIC_API_ID_UPDATE_RECORDSTATE(KN_GENERIC_API_ID_FETCH_INTERNAL_KEY.swigValue() + 1),
  KN_GENERIC_API_ID_UPDATE_PLAYBACKSTATE(KN_GENERIC_API_ID_UPDATE_RECORDSTATE.swigValue() + 1),
  KN_GENERIC_API_ID_APN_FRAMEWORK(KN_GENERIC_API_ID_UPDATE_PLAYBACKSTATE.swigValue() + 1),
  KN_GENERIC_API_ID_UPGRADE_DETECTED(KN_GENERIC_API_ID_APN_FRAMEWORK.swigValue() + 1),
  KN_GENERIC_API_ID_ENABLE_SHARED_MODE(KN_GENERIC_API_ID_UPGRADE_DETECTED.swigValue() + 1),
  KN_GENERIC_API_ID_UPDATE_BUILDNUM(KN_GENERIC_API_ID_ENABLE_SHARED_MODE.swigValue() + 1),
  KN_GENERIC_API_ID_START_PDS(KN_GENERIC_API_ID_UPDATE_BUILDNUM.swigValue() + 1),
  KN_GENERIC_API_ID_STOP_PDS(KN_GENERIC_API_ID_START_PDS.swigValue() + 1),
  KN_GENERIC_API_ID_PDS_RESULT(KN_GENERIC_API_ID_STOP_PDS.swigValue() + 1),
  KN_GENERIC_API_ID_PCM_DUMP(KN_GENERIC_API_ID_PDS_RESULT.swigValue() + 1),
  KN_GENERIC_API_ID_JITTER_LOGS(KN_GENERIC_API_ID_PCM_DUMP.swigValue() + 1),
  KN_GENERIC_API_ID_JITTER_PREFETCH_COUNT(KN_GENERIC_API_ID_JITTER_LOGS.swigValue() + 1),
  KN_GENERIC_API_ID_MEDIA_FRAMEPP_COUNT(KN_GENERIC_API_ID_JITTER_PREFETCH_COUNT.swigValue() + 1),
  KN_GENERIC_API_ID_PCM_SAMPLING_RATE(KN_GENERIC_API_ID_MEDIA_FRAMEPP_COUNT.swigValue() + 1),
  KN_GENERIC_API_ID_PCM_CHANNEL_COUNT(KN_GENERIC_API_ID_PCM_SAMPLING_RATE.swigValue() + 1),
  KN_GENERIC_API_ID_SUB_ENH(KN_GENERIC_API_ID_PCM_CHANNEL_COUNT.swigValue() + 1),
  KN_GENERIC_API_ID_LOC_TRIGGER_INDICATION(KN_GENERIC_API_ID_SUB_ENH.swigValue() + 1),
  KN_GENERIC_API_ID_GET_PREV_LOCATION(KN_GENERIC_API_ID_LOC_TRIGGER_INDICATION.swigValue() + 1),
  KN_GENERIC_API_ID_REESTABLISH_AMBIENT_CALL(KN_GENERIC_API_ID_GET_PREV_LOCATION.swigValue() + 1),
  KN_GENERIC_API_ID_FETCH_INTERNAL_PREV_KEY(KN_GENERIC_API_ID_REESTABLISH_AMBIENT_CALL.swigValue() + 1),
  KN_GENERIC_API_ID_DEC_DB(KN_GENERIC_API_ID_FETCH_INTERNAL_PREV_KEY.swigValue() + 1),
  KN_GENERIC_API_ID_FETCH_CORP_INFO(KN_GENERIC_API_ID_DEC_DB.swigValue() + 1),
  KN_GENERIC_API_ID_CALL_SWITCH(KN_GENERIC_API_ID_FETCH_CORP_INFO.swigValue() + 1),
  KN_GENERIC_API_ID_DEV_POWEROFF_INDICATION(KN_GENERIC_API_ID_CALL_SWITCH.swigValue() + 1),
  KN_GENERIC_API_ID_APN_SWITCH_STATUS(KN_GENERIC_API_ID_DEV_POWEROFF_INDICATION.swigValue() + 1),
  KN_GENERIC_API_ID_EXTERNAL_IDM_CLI(KN_GENERIC_API_ID_APN_SWITCH_STATUS.swigValue() + 1),
  KN_GENERIC_API_ID_PTT_FUNCTIONS_OFF(KN_GENERIC_API_ID_EXTERNAL_IDM_CLI.swigValue() + 1),
  KN_GENERIC_API_ID_FETCH_MAP_PROVIDER_CONFIG_INFO(KN_GENERIC_API_ID_PTT_FUNCTIONS_OFF.swigValue() + 1),
  KN_GENERIC_API_ID_FETCH_MAP_PROVIDER_TOKEN(KN_GENERIC_API_ID_FETCH_MAP_PROVIDER_CONFIG_INFO.swigValue() + 1),
  KN_GENERIC_API_ID_SEND_GSM_DONE(KN_GENERIC_API_ID_FETCH_MAP_PROVIDER_TOKEN.swigValue() + 1),
  KN_GENERIC_API_ID_CONTACT_SELECTION_CANCEL(KN_GENERIC_API_ID_SEND_GSM_DONE.swigValue() + 1),
  KN_GENERIC_API_ID_DEV_LOCATIONDENY_INDICATION(KN_GENERIC_API_ID_CONTACT_SELECTION_CANCEL.swigValue() + 1),
  KN_GENERIC_API_ID_KPI_LOGS(KN_GENERIC_API_ID_DEV_LOCATIONDENY_INDICATION.swigValue() + 1),
  KN_GENERIC_API_ID_GEN_ENCRYPTION_KEY(KN_GENERIC_API_ID_KPI_LOGS.swigValue() + 1),
  KN_GENERIC_API_IDM_IDENTIFICATION(KN_GENERIC_API_ID_GEN_ENCRYPTION_KEY.swigValue() + 1),
  KN_GENERIC_API_ID_FETCH_RECORDING_STATUS_CONFIG(KN_GENERIC_API_IDM_IDENTIFICATION.swigValue() + 1),
  KN_GENERIC_API_ID_LOCATION_PUBLISH(KN_GENERIC_API_ID_FETCH_RECORDING_STATUS_CONFIG.swigValue() + 1),
  KN_GENERIC_API_ID_UPDATE_VOICE_FLAG_STATUS(KN_GENERIC_API_ID_LOCATION_PUBLISH.swigValue() + 1),
  KN_GENERIC_API_ID_FETCH_ACCESSTOKEN_LENGTH(KN_GENERIC_API_ID_UPDATE_VOICE_FLAG_STATUS.swigValue() + 1),
  KN_GENERIC_API_ID_FETCH_ACCESSTOKEN(KN_GENERIC_API_ID_FETCH_ACCESSTOKEN_LENGTH.swigValue() + 1),
  KN_GENERIC_API_ID_UPDATE_ENGG_MENU_SETTINGS_INFO(KN_GENERIC_API_ID_FETCH_ACCESSTOKEN.swigValue() + 1),
  KN_GENERIC_API_ID_UPDATE_MID_CALL_LOCATION(KN_GENERIC_API_ID_UPDATE_ENGG_MENU_SETTINGS_INFO.swigValue() + 1),
  KN_GENRIC_API_ID_UPDATE_DEVICE_CHANGE(KN_GENERIC_API_ID_UPDATE_MID_CALL_LOCATION.swigValue() + 1),
  KN_GENRIC_API_ID_SET_USER_RGRP_URI_PARTICIPANT_DEPENDENT(KN_GENRIC_API_ID_UPDATE_DEVICE_CHANGE.swigValue() + 1),
  KN_GENERIC_API_ID_UPDATE_CARRIER_SELECTION(KN_GENRIC_API_ID_SET_USER_RGRP_URI_PARTICIPANT_DEPENDENT.swigValue() + 1),
  KN_GENERIC_API_ID_VMF(KN_GENERIC_API_ID_UPDATE_CARRIER_SELECTION.swigValue() + 1),
  KN_GENERIC_API_ID_UPDATE_SIM_SWAP_DETECTION(KN_GENERIC_API_ID_VMF.swigValue() + 1),
  KN_GENERIC_API_ID_UPDATE_PRIMARY_SIM_IMSI(KN_GENERIC_API_ID_UPDATE_SIM_SWAP_DETECTION.swigValue() + 1),
  KN_GENERIC_API_ID_FETCH_LOG_UPLOAD_STATUS(KN_GENERIC_API_ID_UPDATE_PRIMARY_SIM_IMSI.swigValue() + 1),
  /**
   * Fixed at 128 rather than chained, so values 55 through 127 match no constant.
   * FETCH_LOG_UPLOAD_STATUS, the last chained constant, is 54.
   */
  KN_GENERIC_API_ID_MAX(128);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * First tries the value as an array index, then falls back to a linear scan over all constants.
   * Because INVALID shifts ordinals by one, the index check never matches here. For example,
   * swigToEnum(0) looks at swigValues[0], finds INVALID with -1, and the loop then returns
   * UPDATE_PTX_QOS. swigToEnum(128) is past the array length of 57, so the loop returns MAX. A
   * value such as 60 matches nothing and throws IllegalArgumentException.
   */
  public static KN_GENERIC_API_ID swigToEnum(int swigValue) {
    KN_GENERIC_API_ID[] swigValues = KN_GENERIC_API_ID.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (KN_GENERIC_API_ID swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + KN_GENERIC_API_ID.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private KN_GENERIC_API_ID() {
    // Takes the counter's current value and advances it. No constant here uses this constructor.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private KN_GENERIC_API_ID(int swigValue) {
    this.swigValue = swigValue;
    // Keeps the counter one past the latest explicit value, so a following no-argument constant
    // would continue the sequence.
    SwigNext.next = swigValue+1;
  }

  /**
   * Copies another constant's value, making an alias with the same int, and moves the counter past
   * it.
   */
  @SuppressWarnings("unused")
  private KN_GENERIC_API_ID(KN_GENERIC_API_ID swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Holds the counter outside the enum because an enum constructor cannot read or write the enum's
   * own non-constant static fields.
   */
  public static class SwigNext {
    private SwigNext() {
    }
    private static int next = 0;
  }
}
