/*
 * Extends the lifecycle listener with callbacks for radio services, profile and usage info,
 * history thread records, subscription and MDN changes, client type, LED, privacy, date and time,
 * locale, activation, DRX, self blocking, upgrade and app version events. Payloads are JSONObject
 * or JSONArray where present, with a few int, String or boolean arguments, and many callbacks take
 * none. Every one is abstract, so an implementer supplies all of them as well as every parent
 * method.
 */
package com.sylenor.apis;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ICCFLifeCycleDerivedCallbackListener extends ICCFLifeCycleCBObserver.ICCFLifeCycleCallbackListener {
    void onRadioServicesUpdate(JSONArray jsonArray);

    /**
     * This is distinct from the parent's no-argument onForceSyncEndCallback; both are abstract, so
     * an implementer writes each one.
     */
    void onForceSyncEnd(JSONObject jsonObject);

    void onConfigChangeCallback();

    /**
     * Pairs with the parent's onSuccessSetProfile, and both carry a JSONObject.
     */
    void onFailureSetProfile(JSONObject jsonObject);

    void onSuccessLoadUsageInfo(JSONArray json);

    void updateHistoryThreadRecordsCallback(JSONArray json);

    void onDataResetCallback();

    void updateSingleHistoryThreadRecordsIOSCallback(JSONArray json);

    void onSubscriberMDNChange(JSONObject jsonObject);

    void onNotificationUpdateCallback(int event);

    void onSubscriptionEnabled(JSONObject json);

    void onLedSettingsChange(JSONObject json);

    void onReconnectingCqiCallback(JSONArray json);

    void onUpdateSelectedProfileInfo(JSONObject json);

    void onUnsupportedClientTypeCallback(JSONObject json);

    void onSuccessGetSelectedProfile(JSONObject json);

    void onSubConfClientTypeChange(int clientType);

    void onForceLogoutCallback();

    void onStartLifeCycleDialogs(JSONObject json);

    void onModifiedSettingsDataCallback(JSONArray json);

    void onBrowserNotFoundCallback(String browserName);

    void onOptPrivacySummaryCallback(int option);

    void onRetryLoginCallback();

    void setFeaturesAccessibilityCB(JSONArray array);

    /**
     * Takes an int index and a format String, whereas onDateTimeFormatChangeCb receives a single
     * JSONObject.
     */
    void onDateTimeSettingsChangeCb(int indexVal, String format);

    void onCurrentScreenStateUpdateFromLed(JSONObject json);

    void onAppActivationInProgressCallback();

    void onPublicSubsTransitionCallabck();

    void onCorpSubsTransitionCallback();

    void onSelfMdnCallback(String mdn);

    void onCorpPublicSubsTransitionCallbck();

    void setTouchSupportCallback(boolean touchSupported);

    void onPDSServiceConfigModifyCallback(JSONObject json);


    void onUpdateAppDebugMenuOptionsCallback(JSONArray jsonArray);

    void setActivationCodeCallback(JSONObject json);

    void onDRXChangeModeSuccessCallback(boolean enable);

    void fallBackToExplicitLogin();

    void getDeviceConfigInfoCB(JSONObject jsonObject);

    void onFailureCopyConfigCallback();

    void onSuccessGetProfileList();

    void onPrivacyDisplayNotificationCb(int option);


    void onCancelMoveStateToVisibleFromMinimized();


    void onAppVersionCallback(JSONObject json);

    void onSetSelfBlockingSuccessCallback(boolean enable);

    void onAppNotInitializedCallback();

    void onCqiDisplayConfigCallback(JSONObject json);


    void onDateTimeFormatChangeCb(JSONObject jObject);

    void onSuccessSetCrossCarrierInfo();

    void onUpdateClientUpgradeNotification(JSONObject json);

    void startRootedDeviceDetection();



    /**
     * Takes no arguments and returns void, so an implementation must obtain the locale by itself.
     */
    void setAppLocale();


    void getUITagsVersionCallback();
    void reloadForLocaleChange();
}
