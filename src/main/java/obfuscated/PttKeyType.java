/*
 * PTT key types, each carrying an integer value.
 */
package obfuscated;

public enum PttKeyType {
    ENUM_PTT_KEY_NONE(0),
    ENUM_PTT_KEY_ONLY(1),
    ENUM_PTT_KEY_INTENT_BASED(2),
    /**
     * Four constants share value 2, so getValue cannot tell them apart.
     */
    ENUM_PTT_KEY_WIRED_HEADSET(2),
    ENUM_PTT_KEY_BTRSM(2),
    ENUM_PTT_KEY_BLE(2),
    ENUM_PTT_KEY_BTRSM_MULTIFUNCTION(3);
    
    public int value;

    private PttKeyType(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }
}
