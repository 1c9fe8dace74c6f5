/*
 * Keeps the latest values the body worn camera reported and turns them into the engine's native
 * presence and telemetry structures on demand. Setters and both publish methods are synchronized
 * on the instance, so a publish reads one consistent snapshot even while another thread updates
 * fields. Each publish allocates a native error slot, sends, records Published or Failed from that
 * slot, then frees it. clearCache returns every field and both results to their starting values
 * for the next camera.
 */
package com.fenmezo.mcvideo;

import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_BWC_TelemetryInfo;
import com.kn.jni.KN_DeviceIdentityDetails;
import com.kn.jni.KN_DevicePresenceAndCapability;
import com.kn.jni.KN_DeviceTelemetryDetails;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_TelemetryInfo;
import com.kn.jni.KN_TelemetryInfo_Array;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_void;

/**
 * Collects what the body worn camera reports (identity, officer and agency, battery, memory,
 * recording state, video details) and publishes its presence and telemetry to the server through
 * the engine, under the subscriber's number.
 */
public class BWCPresenceAndTelemetryManager {

    public static final String TAG = "BWCPresenceAndTelemetryManager";

    /**
     * Result of the most recent publish call; NotPublished means none has been tried since
     * creation or the last clearCache.
     */
    public enum PublishState {
        NotPublished,
        Published,
        Failed
    }

    public PublishState lastPresencePublishState = PublishState.NotPublished;
    public PublishState lastTelemetryPublishState = PublishState.NotPublished;

    public String deviceId;
    public String deviceName;
    public String makeModel;
    public String agencyId;
    public String officerId;
    public String officerName;
    public String videoResolution;
    public String videoCodec;
    /**
     * -1 until the camera reports a level; a telemetry publish before then sends -1 as the battery
     * value.
     */
    public int batteryLevel = -1;
    public String remainingAvailableMemory;
    /**
     * Null means no state is known; publishTelemetry then clears the provided flag instead of
     * sending a state.
     */
    public BWCTelemetryInfo.RecordingState recordingStatus;
    public BWCPresenceAndCapabilityInfo.PresenceStatus presenceState = BWCPresenceAndCapabilityInfo.PresenceStatus.OFFLINE;

    /**
     * Forgets everything the previous camera reported.
     */
    public synchronized void clearCache() {
        deviceId = null;
        deviceName = null;
        makeModel = null;
        agencyId = null;
        officerId = null;
        officerName = null;
        videoResolution = null;
        videoCodec = null;
        batteryLevel = -1;
        remainingAvailableMemory = null;
        recordingStatus = null;
        presenceState = BWCPresenceAndCapabilityInfo.PresenceStatus.OFFLINE;
        lastPresencePublishState = PublishState.NotPublished;
        lastTelemetryPublishState = PublishState.NotPublished;
    }

    /**
     * Setters only store the value; nothing is sent until publishPresence or publishTelemetry is
     * called.
     */
    public synchronized void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public synchronized void setRemainingAvailableMemory(String remainingAvailableMemory) {
        this.remainingAvailableMemory = remainingAvailableMemory;
    }

    public synchronized void setRecordingStatus(BWCTelemetryInfo.RecordingState recordingStatus) {
        this.recordingStatus = recordingStatus;
    }

    public synchronized void setVideoDetails(String videoResolution, String videoCodec) {
        this.videoResolution = videoResolution;
        this.videoCodec = videoCodec;
    }

    public synchronized void updateDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public synchronized void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public synchronized void setMakeModel(String makeModel) {
        this.makeModel = makeModel;
    }

    public synchronized void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public synchronized void setOfficerName(String officerName) {
        this.officerName = officerName;
    }

    public synchronized void setOfficerId(String officerId) {
        this.officerId = officerId;
    }

    public synchronized void setPresenceState(BWCPresenceAndCapabilityInfo.PresenceStatus presenceState) {
        this.presenceState = presenceState;
    }

    /**
     * Sends the camera's identity (agency, officer) as the device presence of the subscriber.
     */
    public synchronized void publishPresence() {
        // In publishPresence the presence state, device and video fields reach only this log line;
        // the structure sent carries the identity and the subscriber number.
        Logger.logInfo(TAG, "publishPresence " + presenceState + " device " + deviceId + " (" + deviceName + ", " + makeModel
                + ") video " + videoResolution + " " + videoCodec);
        KN_DeviceIdentityDetails identity = new KN_DeviceIdentityDetails();
        identity.setAgencyID(agencyId);
        identity.setOfficerID(officerId);
        identity.setOfficerName(officerName);
        KN_DevicePresenceAndCapability presence = new KN_DevicePresenceAndCapability();
        presence.setMdn(GlobalSettingsAgent.getInstance().getSelfMobileNumber());
        presence.setIdentityDetails(identity);
        // No capabilities are attached, so the count is zero to match.
        presence.setCapabilityCount((short) 0);
        // The error slot is allocated natively and read after the call; any value other than
        // KN_SUCCESS is recorded as Failed.
        SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
        CdeApi.KN_SendDevicePresenceAndCapability(presence, error);
        lastPresencePublishState = CdeApi.get_enum_KN_ERROR(error) == KN_ERROR.KN_SUCCESS.swigValue()
                ? PublishState.Published : PublishState.Failed;
        // Frees the slot after its value has been read; nothing may read it after this line.
        CdeApi.free(new SWIGTYPE_p_void(SWIGTYPE_p__KN_ERROR.getCPtr(error), false));
        Logger.logInfo(TAG, "publishPresence result " + lastPresencePublishState);
    }

    /**
     * Sends battery level, remaining memory and recording state as the camera's telemetry.
     */
    public synchronized void publishTelemetry() {
        KN_BWC_TelemetryInfo bwcTelemetry = new KN_BWC_TelemetryInfo();
        // Narrowed to short: a level of 85 is sent as 85, and the unset -1 as -1.
        bwcTelemetry.setBatteryLevel((short) batteryLevel);
        bwcTelemetry.setMemoryRemaining(remainingAvailableMemory);
        // Two flags describe the state: provided is 1 for any non-null state and recording is 1
        // only for RECORDING, so null sends 0/0 and NOT_RECORDING sends 1/0.
        bwcTelemetry.setRecordingStatusProvided((short) (recordingStatus != null ? 1 : 0));
        bwcTelemetry.setRecordingStatus((short) (recordingStatus == BWCTelemetryInfo.RecordingState.RECORDING ? 1 : 0));
        KN_TelemetryInfo telemetryInfo = new KN_TelemetryInfo();
        // The camera's device id identifies the source of this telemetry entry.
        telemetryInfo.setSourceID(deviceId);
        telemetryInfo.getEncTelemetryData().setTelemetryBWC(bwcTelemetry);
        // A one-element native array holds the single entry; the count set below must stay equal
        // to its length.
        KN_TelemetryInfo_Array infoArray = new KN_TelemetryInfo_Array(1);
        infoArray.setitem(0, telemetryInfo);
        KN_DeviceTelemetryDetails details = new KN_DeviceTelemetryDetails();
        details.setMdn(GlobalSettingsAgent.getInstance().getSelfMobileNumber());
        // cast() hands the native array's element pointer to the details structure.
        details.setTelemetryInfo(infoArray.cast());
        details.setTelemetryInfoCount((short) 1);
        SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
        CdeApi.KN_SendDeviceTelemetryDetails(details, error);
        lastTelemetryPublishState = CdeApi.get_enum_KN_ERROR(error) == KN_ERROR.KN_SUCCESS.swigValue()
                ? PublishState.Published : PublishState.Failed;
        CdeApi.free(new SWIGTYPE_p_void(SWIGTYPE_p__KN_ERROR.getCPtr(error), false));
        Logger.logInfo(TAG, "publishTelemetry battery " + batteryLevel + " recording " + recordingStatus + " result " + lastTelemetryPublishState);
    }
}
