package com.fenmezo.mcvideo.wgv300;

/**
 * Events of the WGV300 camera read over BLE: its recording state changed, and the telemetry
 * update that carried it is complete.
 */
public interface wgv300EventListener {
    void recordingStatusUpdated(boolean recording);

    void onTelemetryUpdateCompleted();
}
