/*
 * Event kinds numbered with explicit codes 301 to 315, consecutive in declaration order. fromValue
 * turns a code back into its constant by scanning all constants, and getValue returns a constant's
 * code. getAllEvents gives the constants in declaration order as a new array.
 */
package com.sylenor.enums;

public enum EnumEEIEvents {
            ENG_MENU_DIAL_CODES             (301),
            SCREEN_NAVIGATION               (302),
            HIDE_OFFLINE                    (303),
            SHOW_OFFLINE                    (304),
            BACKGROUND_MODE_ENABLE          (305),
            BACKGROUND_MODE_DISABLE         (306),
            USE_WIFI_SETTINGS_ENABLE        (307),
            USE_WIFI_SETTINGS_DISABLE       (308),
            ENABLE_TONES_SETTINGS           (309),
            DISABLE_TONES_SETTINGS          (310),
            PROFILE_SELECT                  (311),
            CONSOLE_LOGS_ENABLE             (312),
            CONSOLE_LOGS_DISABLE            (313),
            WEB_CONTENT_DEBUG_ENABLE        (314),
            WEB_CONTENT_DEBUG_DISABLE       (315);
        
        /**
         * Codes do not start at 0, so neither the ordinal nor an array index equals the code; 303
         * is HIDE_OFFLINE at ordinal 2.
         */
        public int value;
        
        EnumEEIEvents (int iValue) {
            value = iValue;
        }
        
        public static EnumEEIEvents[] getAllEvents() {
            return new EnumEEIEvents[] { 
                    ENG_MENU_DIAL_CODES,
                    SCREEN_NAVIGATION,
                    HIDE_OFFLINE,
                    SHOW_OFFLINE,
                    BACKGROUND_MODE_ENABLE,
                    BACKGROUND_MODE_DISABLE,
                    USE_WIFI_SETTINGS_ENABLE,
                    USE_WIFI_SETTINGS_DISABLE,
                    ENABLE_TONES_SETTINGS,
                    DISABLE_TONES_SETTINGS,
                    PROFILE_SELECT,
                    CONSOLE_LOGS_ENABLE,
                    CONSOLE_LOGS_DISABLE,
                    WEB_CONTENT_DEBUG_ENABLE,
                    WEB_CONTENT_DEBUG_DISABLE
            };
        }
        
        /**
         * Linear search of at most 15 comparisons that returns null rather than throwing when
         * nothing matches, e.g. for 300 or 316, so callers must check the result before using it.
         */
        public static EnumEEIEvents fromValue (int iValue)
        {
             // The loop variable holds a constant, not its code; the code comes from getValue.
             for (EnumEEIEvents value : EnumEEIEvents.values())
             {
                if (value.getValue() == iValue)
                {
                  return value;
                }
             }
        return null;
        }
        
        public int getValue() {
            return value;
        }
}
