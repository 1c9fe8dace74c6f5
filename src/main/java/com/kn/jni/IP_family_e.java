/*
 * Enum of two IP family classes whose int values differ from their ordinals. IPV4_CLASS is given
 * 1, which sets the counter to 2, so IPV6_CLASS takes 2.
 */
package com.kn.jni;

public enum IP_family_e {
    IPV4_CLASS(1),
    IPV6_CLASS;

    @SuppressWarnings("unused")
    public static IP_family_e swigToEnum(int swigValue) {
        IP_family_e[] swigValues = IP_family_e.class.getEnumConstants();
        // For 1, the index is in range but swigValues[1] is IPV6_CLASS with value 2, so the scan
        // finds IPV4_CLASS. For 2, the index is out of range and the scan returns IPV6_CLASS. For
        // 0, nothing matches and it throws.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue() == swigValue)
            return swigValues[swigValue];
        for (IP_family_e swigEnum : swigValues)
            if (swigEnum.swigValue() == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + IP_family_e.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private IP_family_e() {
        this.swigValue = SwigNext.next();
    }

    @SuppressWarnings("unused")
    private IP_family_e(int swigValue) {
        this.swigValue = swigValue;
        // This is how IPV4_CLASS(1) makes the next constant start at 2.
        SwigNext.setCounter(swigValue+1);
    }

    @SuppressWarnings("unused")
    public final int swigValue() {
        return swigValue;
    }

    public final int swigValue;

    public static class SwigNext {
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
