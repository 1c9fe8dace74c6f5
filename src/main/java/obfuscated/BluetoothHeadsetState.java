/*
 * Two states a Bluetooth headset can be in: connected or disconnected.
 */
package obfuscated;

public enum BluetoothHeadsetState {

    ENUM_BLUETOOTH_HEADSET_CONNECTED,
    ENUM_BLUETOOTH_HEADSET_DISCONNECTED
}
