/*
 * Declares one no-argument callback, onServiceStateChanged, for state-change notifications.
 */
package com.fenmezo.bootup;

public interface ServiceObserverforAPI18 {
    void onServiceStateChanged();
}
