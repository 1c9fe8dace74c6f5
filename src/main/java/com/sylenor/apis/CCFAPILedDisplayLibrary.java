/*
 * On construction, stores the shared LedDisplayLibrary in a static field that needs no instance to
 * read.
 */
package com.sylenor.apis;

import com.fenmezo.platform.LedDisplayLibrary;

public class CCFAPILedDisplayLibrary {
    public static LedDisplayLibrary ledDisplayLibrary;

    public CCFAPILedDisplayLibrary(boolean flag) {
        super();
        CCFAPILedDisplayLibrary.ledDisplayLibrary = LedDisplayLibrary.getInstance();
    }
}
