/*
 * Device types with integer codes; fromCode looks a code up in a table filled at class load and
 * returns Undefined for unknown codes, e.g. 0 gives None and 5 gives Undefined.
 */
package obfuscated;

import java.util.HashMap;
import java.util.Map;

public enum DeviceType {
    Undefined(-1), None(0), Edesix(1), WatchGuard(2);
    public static Map BY_CODE = new HashMap();
    static {
        for (DeviceType e : values()) {
            BY_CODE.put(e.code, e);
        }
    };
    public int code;

    private DeviceType(int code) {
        this.code = code;
    }

    public static DeviceType fromCode(int code) {
        DeviceType ret = (DeviceType)BY_CODE.get(code);
        return ret == null ? Undefined : ret;
    }

}
