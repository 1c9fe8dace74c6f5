package com.fenmezo.mcvideo.edesix.client;

/**
 * Keys of the message bundles exchanged with the companion app service; the name of each constant
 * is the key.
 */
public enum CompanionAppBundleKey {
    BATTERY_STATUS_CHARGING,
    BATTERY_STATUS_LEVEL,
    DEVICE_CONNECTION_STATUS,
    NETWORK_BASE_URL,
    NETWORK_CONNECTION_STATUS,
    NETWORK_HTTP_TOKEN,
    OPERATOR_NAME,
    RECORDING_STATUS,
    SERVICE_MESSAGE_ID,
    SERVICE_SESSION_TOKEN
}
