/*
 * Declares a nested listener interface; neither interface has any methods.
 */
package com.sylenor.apis;

public interface ICCFSettingsCallbackObserver {
    public static interface ICCFSettingsCallbackListener {
    }
}
