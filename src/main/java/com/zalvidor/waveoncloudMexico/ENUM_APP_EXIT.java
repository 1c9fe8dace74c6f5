/*
 * Lists two app-exit causes; allValues builds a new two-element array in declaration order on each
 * call.
 */
package com.zalvidor.waveoncloudMexico;

public enum ENUM_APP_EXIT {
    ENUM_APP_EXIT_WEB_VIEW,
    ENUM_APP_EXIT_ROOTED_DEVICE;
    ENUM_APP_EXIT() {

    }

    public static ENUM_APP_EXIT[] allValues() {
        ENUM_APP_EXIT[] values = new ENUM_APP_EXIT[2];
        values[0] = ENUM_APP_EXIT_WEB_VIEW;
        values[1] = ENUM_APP_EXIT_ROOTED_DEVICE;
        return values;
    }
}
