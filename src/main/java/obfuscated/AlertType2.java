/*
 * Two alert setting kinds, each carrying an integer code, 0 and 1.
 */
package obfuscated;

public enum AlertType2 {

    ENUM_SETTINGS_MESSAGE_ALERT(0),
    ENUM_SETTINGS_GEOFENCE_ALERT(1);

    public int code;

    private AlertType2(int code) {
        this.code = code;
    }
}
