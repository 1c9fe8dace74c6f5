/*
 * Enum of two data-session states whose int values come from the SwigNext counter as the constants
 * are created, so DOWN is 0 and UP is 1. swigToEnum converts an int back into a constant.
 */
package com.fenmezo.jni;

public enum KN_PLT_DATA_SESSION_STATUS {
    KN_PLT_NW_DATA_SESSION_DOWN,
    KN_PLT_NW_DATA_SESSION_UP;

    @SuppressWarnings("unused")
    public static KN_PLT_DATA_SESSION_STATUS swigToEnum(int swigValue) {
        KN_PLT_DATA_SESSION_STATUS[] swigValues = KN_PLT_DATA_SESSION_STATUS.class.getEnumConstants();
        // The values match the ordinals, so 1 returns KN_PLT_NW_DATA_SESSION_UP through the direct
        // index; 2 is out of range, finds nothing in the scan and throws IllegalArgumentException.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue() == swigValue)
            return swigValues[swigValue];
        for (KN_PLT_DATA_SESSION_STATUS swigEnum : swigValues)
            if (swigEnum.swigValue() == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + KN_PLT_DATA_SESSION_STATUS.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private KN_PLT_DATA_SESSION_STATUS() {
        this.swigValue = SwigNext.next();
    }

    @SuppressWarnings("unused")
    private KN_PLT_DATA_SESSION_STATUS(int swigValue) {
        this.swigValue = swigValue;
        // Not used by either constant here, but it would restart numbering at value+1 for any
        // constants declared after it.
        SwigNext.setCounter(swigValue+1);
    }

    @SuppressWarnings("unused")
    public final int swigValue() {
        return swigValue;
    }

    public final int swigValue;

    public static class SwigNext {
        /**
         * Static state advanced once per no-argument constant during enum initialization.
         */
        public static int counter = 0;
        public static int next() {
            return counter++;
        }
        public static int setCounter(int value) {
            counter = value;
            return counter;
        }
    }
}
