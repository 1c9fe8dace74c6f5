/*
 * Before each upgrade run, checks that config files are present in a directory, then passes the
 * upgrade data to a new UpgradeDataHandler. The directory File is resolved once from
 * DroidApiManager.getImei() and cached in customFile. getInstance lazily creates one shared
 * checker.
 */
package obfuscated;

import android.util.Log;

import java.io.File;

import org.json.JSONObject;

public class UpgradeFileChecker {
    public static final String TAG = "obfuscated.e2";

    public File customFile = null;
    public static UpgradeFileChecker instance = null;

    /**
     * The copy check is made before the data is handled.
     */
    public void upgrade(JSONObject data, int value) {
        copyUpgradeFileIfMissing();
        processUpgradeData(data, value);
    }

    public final void copyUpgradeFileIfMissing() {
        String str;
        // Resolved on first use and reused afterwards, so later changes in what getImei returns
        // are not picked up.
        if (this.customFile == null) {
            str = DroidApiManager.getInstance().getImei();
            this.customFile = new File(str);
        } else {
            str = this.customFile.getPath();
        }
        // If the directory is absent, nothing is copied and nothing is logged.
        if (this.customFile.exists()) {
            // Only kn_up_custom.xml is checked; its presence alone skips copyConfigFiles2.
            if (new File(str + "/kn_up_custom.xml").exists()) {
                String str2 = TAG;
                Logger2.log(str2, "File exists set flag so that it does not get copied again");
                Log.d(str2, "File exists set flag so that it does not get copied again");
                return;
            }
            String str3 = TAG;
            Logger2.log(str3, "File does not exists so copy");
            Log.d(str3, "File does not exists so c opy");
            ConfigFilesCopier.getInstance().copyConfigFiles2(DroidApiManager.getContext());
        }
    }

    public final void processUpgradeData(JSONObject data, int value) {
        // A new handler is built on every call, so no handler instance is shared between calls.
        new UpgradeDataHandler().handle(data, value);
    }

    public static UpgradeFileChecker getInstance() {
        if (instance == null) {
            instance = new UpgradeFileChecker();
        }
        return instance;
    }
}
