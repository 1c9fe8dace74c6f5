package com.fenmezo.mcvideo;

/**
 * Telemetry of the body worn camera sent to the server: its recording state.
 */
public class BWCTelemetryInfo {
    public enum RecordingState {
        NOT_RECORDING,
        RECORDING
    }
}
