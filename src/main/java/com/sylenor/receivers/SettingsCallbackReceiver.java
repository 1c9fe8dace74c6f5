package com.sylenor.receivers;

import com.sylenor.apis.ICCFSettingsCallbackObserver;

/**
 * Declares no members, so the observer interface must leave nothing unimplemented.
 */
public class SettingsCallbackReceiver implements ICCFSettingsCallbackObserver {
}
