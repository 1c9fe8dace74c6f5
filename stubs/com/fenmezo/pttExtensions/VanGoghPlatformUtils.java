/*
 * Stand-in for VanGoghPlatformUtils of the device platform's PTT extensions library (the system
 * shared library com.fenmezo.pttExtensions), which LED devices carry and no registry serves. It
 * answers from the device it runs on: the models with an LED display profile (toronto_sd7, sq80x,
 * EVOLVE, VanGogh) have one, named by their model; any other model has none.
 */
package com.fenmezo.pttExtensions;

import android.os.Build;

public final class VanGoghPlatformUtils {
    private static final String[] PROFILED_MODELS = {"toronto_sd7", "sq80x", "EVOLVE", "VanGogh"};
    private static final VanGoghPlatformUtils INSTANCE = new VanGoghPlatformUtils();

    public static VanGoghPlatformUtils getInstance() {
        return INSTANCE;
    }

    /** The device's LED display profile, or null on a model that has none. */
    public String getProfile() {
        for (String model : PROFILED_MODELS) {
            if (Build.MODEL.contains(model)) {
                return model;
            }
        }
        return null;
    }
}
