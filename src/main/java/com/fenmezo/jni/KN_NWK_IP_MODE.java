/*
 * Enum whose constants each carry an int, turned back into a constant by swigToEnum. All constants
 * here use the no-argument constructor, so each takes the next value from the SwigNext counter: 0
 * through 4 in declaration order, from KN_MODE_INVALID to KN_MODE_MAX.
 */
package com.fenmezo.jni;

public enum KN_NWK_IP_MODE {
    KN_MODE_INVALID,
    KN_MODE_IPV4,
    KN_MODE_IP_SECURE,
    KN_MODE_IP_UNSECURE,
    KN_MODE_MAX;

    @SuppressWarnings("unused")
    public static KN_NWK_IP_MODE swigToEnum(int swigValue) {
        KN_NWK_IP_MODE[] swigValues = KN_NWK_IP_MODE.class.getEnumConstants();
        // Fast path when the value equals the ordinal, otherwise a linear scan. For example, 3
        // returns KN_MODE_IP_UNSECURE directly, while 7 fails both and throws
        // IllegalArgumentException.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue() == swigValue)
            return swigValues[swigValue];
        for (KN_NWK_IP_MODE swigEnum : swigValues)
            if (swigEnum.swigValue() == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + KN_NWK_IP_MODE.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private KN_NWK_IP_MODE() {
        this.swigValue = SwigNext.next();
    }

    @SuppressWarnings("unused")
    private KN_NWK_IP_MODE(int swigValue) {
        this.swigValue = swigValue;
        // Moves the counter to value+1 so that later no-argument constants continue numbering from
        // there.
        SwigNext.setCounter(swigValue+1);
    }

    @SuppressWarnings("unused")
    public final int swigValue() {
        return swigValue;
    }

    public final int swigValue;

    public static class SwigNext {
        /**
         * Shared by all constants as they are created; because it is public, other code can also
         * change it.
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
