package com.fenmezo.mcvideo.edesix.client;

/**
 * Recording state of the camera as the companion app service reports it by id; an unknown id
 * counts as not recording.
 */
public enum CompanionAppRecordingStatus {
    NOT_RECORDING(0),
    RECORDING(1);

    public final int id;

    CompanionAppRecordingStatus(int id) {
        this.id = id;
    }

    public static CompanionAppRecordingStatus fromId(int id) {
        for (CompanionAppRecordingStatus status : values()) {
            if (status.id == id) {
                return status;
            }
        }
        return NOT_RECORDING;
    }
}
