/*
 * Names the device event codes. fromCode scans every constant in declaration order and falls back
 * to UNKNOWN for any code not listed, so 20 gives DEVICE_STATUS_CHANGED while 3 gives UNKNOWN.
 */
package obfuscated;

public enum DeviceEventType {
    UNKNOWN(-1),
    CONNECT(1),
    CONNECTED(2),
    OPERATOR_CHANGED(5),
    DEVICE_STATUS_CHANGED(20),
    BATTERY_STATUS_CHANGED(25),
    RECORDING_STATUS_CHANGED(30),
    SET_NETWORK_CONNECTION_STATUS(50),
    NETWORK_STATUS_CHANGED(51),
    REQUEST_HTTP_TOKEN(60);

    public final int code;

    private DeviceEventType(int i) {
        this.code = i;
    }

    public static DeviceEventType fromCode(int i) {
        for(DeviceEventType type: values()) {
            if(type.code == i) {
                return type;
            }
        }

        return UNKNOWN;
    }
}
