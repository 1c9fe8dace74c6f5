/*
 * Keeps feature flags on a lazily created singleton and fills them from JSON; a key absent from
 * the JSON leaves its flag unchanged, and any failure is logged rather than thrown.
 */
package obfuscated;

import org.json.JSONObject;

public class FeatureBits {
    public static FeatureBits instance = null;
    public boolean pocAccountSyncEnabled = false;

    public static FeatureBits getInstance() {
        if (instance == null) {
            synchronized (FeatureBits.class) {
                if (instance == null) {
                    instance = new FeatureBits();
                }
            }
        }
        return instance;
    }

    public void applyFeatureBits(JSONObject jo) {
        try {
            if (instance == null)
                instance = FeatureBits.getInstance();
            // The flag is written to the shared instance, not to this, so a call on any
            // FeatureBits object updates the singleton.
            if (jo.has("isPOCAccountSyncEnabled"))
                instance.pocAccountSyncEnabled = jo.getBoolean("isPOCAccountSyncEnabled");

        } catch (Exception e) {
            Logger2.log("com.fenmezo.ui.macro.AppFeatureBit", "featureBitAutoMap Exception:" + e.getMessage());
        }
    }
}
