package com.fenmezo.mcvideo.wgv300;

import java.util.UUID;

/**
 * The WGV300's BLE GATT service; its characteristics (a002 connection request, a003 hotspot
 * state, a004 Wi-Fi SSID, a005 Wi-Fi password, a010 notifications) share the same base.
 */
public final class wgv300BleCharacteristics {
    public static final UUID serviceUuid = UUID.fromString("a001af9d-b772-4229-bbe3-41dcc7218167");

    private wgv300BleCharacteristics() {
    }
}
