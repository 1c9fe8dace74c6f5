/*
 * Returns the fixed integers 1, 2 and 3 from three static getters.
 */
package com.sylenor.apis;

/**
 * Description: CCF Call Accessor
 */
public class CCFCallAccessor {

    public static int getStateOne() {
        return 1;
    }

    public static int getStateTwo() {
        return 2;
    }

    public static int getStateThree() {
        return 3;
    }
}
