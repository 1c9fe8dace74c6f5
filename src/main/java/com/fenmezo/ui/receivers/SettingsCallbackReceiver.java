/*
 * Implements the settings callback observer and its nested listener interface with no state or
 * behaviour of its own.
 */
package com.fenmezo.ui.receivers;

import com.sylenor.apis.ICCFSettingsCallbackObserver;

public class SettingsCallbackReceiver implements ICCFSettingsCallbackObserver, ICCFSettingsCallbackObserver.ICCFSettingsCallbackListener
{
    public SettingsCallbackReceiver() {

    }
}
