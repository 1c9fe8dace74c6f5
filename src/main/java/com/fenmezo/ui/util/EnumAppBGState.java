/*
 * App foreground and background states, each numbered in declaration order by a shared counter.
 */
package com.fenmezo.ui.util;

public enum EnumAppBGState {
    APP_STATE_UNKNOWN,
    APP_STATE_BACKGROUND,
    APP_STATE_FOREGROUND,
    APP_STATE_BACKGROUND_TO_FOREGROUND,
    APP_STATE_BACKGROUND_PTXINTENT,
    APP_STATE_BACKGROUND_NATIVEDIALOG,
    APP_STATE_BACKGROUND_LOCKSCREEN,
    APP_STATE_LOCKSCREEN_TO_FOREGROUND,
    APP_STATE_PTX_AUDIO_PREVIEW_IN_FG,
    APP_STATE_PTX_AUDIO_RECORDING_IN_FG,
    APP_STATE_BG_PTX_ALLOWED_BG;
    
    /**
     * Each constant's initializer runs in declaration order while the enum loads and takes the
     * next counter value. APP_STATE_UNKNOWN gets 0 and APP_STATE_BG_PTX_ALLOWED_BG gets 10, the
     * same numbers as ordinal().
     */
    public final int ordinalId = IdCounter.nextId();

    public int getValue() {
        return ordinalId;
    }

    public static class IdCounter {
        public static int counter;

        /**
         * Returns the current value and then advances the counter, so the first call gives 0.
         */
        public static int nextId() {
            int i = counter;
            counter = i + 1;
            return i;
        }
    }
}
