package com.fenmezo.platform;

/**
 * Interfacec to get the notification for wired headset connect/disconnect
 */
public interface IWireHeadsetSateObserver {

    /**
     * This method is used to receive notification for wired headset connect / disconnect.
     * @param[in] state - Enum
     */
    void onWiredHeadsetStateChanged(EnumWiredHeadsetState state);
}
