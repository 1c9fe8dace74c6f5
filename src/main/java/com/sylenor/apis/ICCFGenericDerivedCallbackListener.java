/*
 * Collects app-wide callbacks that fall outside the other listeners: configuration and settings
 * results, server and generic success, error and message responses, log file copy, share and
 * delete outcomes, key and dial pad events, platform and device state changes, and radio and
 * upgrade notices. Payloads arrive as JSONObject, JSONArray, a String, an int, booleans or nothing
 * at all. The parameter type is the only hint about the payload's shape.
 */
package com.sylenor.apis;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementers must supply all of these plus the method of ICCFGenericCallbackListener, since
 * none has a default body.
 */
public interface ICCFGenericDerivedCallbackListener extends ICCFGenericCallbackObserver.ICCFGenericCallbackListener {
    void onMapStatsQuery();

    void onCallFromNativeDialPad(String phoneNumber);

    void onEndCall();

    void onSetSpeedDialData(JSONArray arg);

    void onSdCollection(JSONArray sdInfo);

    void notifyFGSStatus();

    /**
     * Takes the overlay boolean first and a JSONArray second.
     */
    void onCanDrawOverlays(boolean canDrawOverlays, JSONArray arg);

    void onGenericConfig(JSONObject savedSettings);

    void onServerResponseReceived(JSONObject responseSource);

    void onSetCountryCode(JSONObject countryDetails);

    void onSwitchNativeAccessibility(boolean control);

    void onSetKUID(String KUID);

    void onSetTouchDpadSupport(boolean enable);

    void onSetUCConfigInfo(JSONObject responseDetails);

    void onGenericErrorCB(JSONObject errorObject);

    void onDeviceLockState(String deviceLockState);

    void onPlatformExpiry(JSONObject platformExpiry);

    /**
     * Two booleans in a row, background state then boot-up; mixing up the order still compiles, so
     * keep it as declared.
     */
    void onApplicationBackgroundStateChange(boolean inBackground, boolean isBootUp);

    void onHandlePlatformNotification(JSONObject routeStatus, JSONObject connCallStatus);

    /**
     * Same two-boolean shape as the background change callback, here background state then device
     * lock; the order is enforced only by position.
     */
    void notifyUiReady(boolean inBackground, boolean isDeviceLocked);
    void onGenericSuccessResponse(JSONObject resultData);
    void onGenericErrorResponse(JSONObject resultData);
    void onUpdateLoggerState(JSONArray arg);
    void onGenericCallBack(JSONObject resultData);
    void onUpdateSelectedFrequencyInfo(JSONArray arg);
    void onCopyLogFilesSuccess();
    void onCopyLogFilesFailure();
    void onShareLogFilesSuccess();
    void onShareLogFilesFailure();
    void onSetFlipState(String state);
    void showSecondarySimUsageNotification();

    void onGetGenericSettingsSuccess(JSONArray appDetails);

    void onGenericMessageCB(JSONObject genericMessage);

    void fetchNativeContacts();

    void onDeleteLogFilesSuccess();

    void onGenericSuccessCB(JSONObject resultData);

    void onExternalDismissKey(int keyCode);

    void onMetricoDownEvent(JSONArray detail);

    void onMoveToHomeScreen();

    void onSpeakerKeyPressed();

    void onRestoreSettingsFailure();

    void onRadioServiceOn();

    void onClientUpgradeFailure();

    void onShowAppDebugMenu();

    void onGetGenericSettingsFailure();
}
