package com.fenmezo.mcvideo.edesix.client;

/**
 * Basic data object holding the information about the network status of the device.
 */
class CompanionAppNetworkStatus {
    public boolean connected;
    public String baseUrl;
    public String httpToken;

    /**
     * A new instance means disconnected, with a null URL and token; it is used to clear the
     * status.
     */
    public CompanionAppNetworkStatus() {}
}
