package com.fenmezo.mcvideo.edesix.client;

/**
 * Status changes of the body camera reported through the companion app service, delivered on the
 * main thread.
 */
public interface CompanionAppClientListener {
    void batteryStatusChanged(int level);

    void deviceStatusChanged(boolean connected);

    void networkStatusChanged(boolean connected);

    void operatorChanged(String operatorName);

    void recordingStatusChanged(boolean recording);

    void serviceStatusChanged(boolean connected);
}
