package com.fenmezo.ui.util;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Tells whether the device is rooted: a test-keys build or an su binary in one of the usual
 * places.
 */
public class DeviceRootDetection {
    public static DeviceRootDetection instance;
    public static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su",
            "/system/bin/.ext/.su", "/system/usr/we-need-root/su-backup", "/system/xbin/mu", "/data/local/su",
            "/data/local/bin/su", "/data/local/xbin/su", "/system/app/Superuser.apk"};

    /**
     * Result of the last checkRoot call.
     */
    public boolean rooted = false;

    public static synchronized DeviceRootDetection getInstance() {
        if (instance == null) {
            instance = new DeviceRootDetection();
        }
        return instance;
    }

    public boolean isRooted(Context context) {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public void checkRoot() {
        rooted = isRooted(null);
        Logger.logInfo("DeviceRootDetection", "checkRoot rooted: " + rooted);
    }
}
