/*
 * Names the settings the application can address as a fixed set of constants, grouped under the
 * headings below, with allValues returning every constant in one array. The constants carry no
 * data of their own, so only a constant's identity or its ordinal position tells it apart from the
 * others.
 */
package com.sylenor.enums;

/**
 * The Enumeration for SETTINGS.
 */
public enum EnumSettings
{
   /* General available */
   SETTINGS_VIBRATE_CALL,
   SETTINGS_VIBRATE_ALERT,
   SETTINGS_VOLUME_BOOST,
   SETTINGS_INSTANT_PERSONAL_ALERT,
   SETTINGS_MISSED_CALL_ALERT,

   /* Audio Setting */
   SETTINGS_ALERT_TONE,
   SETTINGS_ALERT_REPEAT,
   SETTINGS_MESSAGE_ALERT,
   SETTINGS_MESSAGE_ALERT_TONE,
   SETTINGS_NETWORK_UP_DOWN_TONES,
   SETTINGS_NETWORK_LOSS_TONE_REPEAT,

   /* General Setting */
   SETTINGS_CALL_PRIORITY,
   SETTINGS_CALL_FROM_LOCKp_SCREEN,
   SETTINGS_IN_CALL_TONES,
   SETTINGS_DISPLAY_NAME,
   SETTINGS_MY_PTT_NUMBER,
   SETTINGS_USE_BLUETOOTH,
   SETTINGS_CONTACT_SORTING,
   SETTINGS_HISTORY_SORTING,

   /* Status Setting */
   SETTINGS_STATUS_MESSAGING,

   /* Application Settings */
   SETTINGS_AUTO_START,
   SETTINGS_AUTOMATIC_DOWNLOAD,
   SETTINGS_AUTO_ANSWER_VIDEO_CALL,
   SETTINGS_ALLOW_UNCONFIRMED_VIDEO_TRANSMISSION,
   SETTINGS_AUDIO_INTERACTION,
   SETTINGS_SCAN_TALKBACK,
   SETTINGS_RESTORE_DEFAULTS,
   SETTINGS_PRIVACY_MODE,
   /**
    * Ordinals follow declaration order, so inserting a constant above this one shifts the ordinal
    * of every constant after the insertion point.
    */
   SETTINGS_BACKGROUND_MODE;

   /**
    * Lists the same 29 constants as values(), in declaration order, so SETTINGS_VIBRATE_CALL is at
    * index 0 and SETTINGS_BACKGROUND_MODE at index 28; a constant added to the enum must also be
    * added here or it will be missing from the result.
    */
   public static EnumSettings[] allValues() 
   {
      // A fresh array is built on each call, so a caller may change its elements without affecting
      // later calls.
      return new EnumSettings[]{SETTINGS_VIBRATE_CALL,
                                SETTINGS_VIBRATE_ALERT,
                                SETTINGS_VOLUME_BOOST,
                                SETTINGS_INSTANT_PERSONAL_ALERT,
                                SETTINGS_MISSED_CALL_ALERT,
                                SETTINGS_ALERT_TONE,
                                SETTINGS_ALERT_REPEAT,
                                SETTINGS_MESSAGE_ALERT,
                                SETTINGS_MESSAGE_ALERT_TONE,
                                SETTINGS_NETWORK_UP_DOWN_TONES,
                                SETTINGS_NETWORK_LOSS_TONE_REPEAT,
                                SETTINGS_CALL_PRIORITY,
                                SETTINGS_CALL_FROM_LOCKp_SCREEN,
                                SETTINGS_IN_CALL_TONES,
                                SETTINGS_DISPLAY_NAME,
                                SETTINGS_MY_PTT_NUMBER,
                                SETTINGS_USE_BLUETOOTH,
                                SETTINGS_CONTACT_SORTING,
                                SETTINGS_HISTORY_SORTING,
                                SETTINGS_STATUS_MESSAGING,
                                SETTINGS_AUTO_START,
                                SETTINGS_AUTOMATIC_DOWNLOAD,
                                SETTINGS_AUTO_ANSWER_VIDEO_CALL,
                                SETTINGS_ALLOW_UNCONFIRMED_VIDEO_TRANSMISSION,
                                SETTINGS_AUDIO_INTERACTION,
                                SETTINGS_SCAN_TALKBACK,
                                SETTINGS_RESTORE_DEFAULTS,
                                SETTINGS_PRIVACY_MODE,
                                SETTINGS_BACKGROUND_MODE};

   }

}
