package com.fenmezo.mcvideo.edesix.client;

/**
 * The camera's battery: charging or not, and its level in percent.
 */
public class CompanionAppBatteryStatus {
    private final boolean charging;
    private final int level;

    public CompanionAppBatteryStatus(boolean charging, int level) {
        this.charging = charging;
        this.level = level;
    }

    public boolean isCharging() {
        return charging;
    }

    public int getLevel() {
        return level;
    }
}
