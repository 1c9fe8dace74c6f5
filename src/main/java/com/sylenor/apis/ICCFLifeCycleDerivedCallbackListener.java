package com.sylenor.apis;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementers must supply this long list plus every method of ICCFLifeCycleCallbackListener; a
 * method added to either breaks them all.
 */
public interface ICCFLifeCycleDerivedCallbackListener extends ICCFLifeCycleCBObserver.ICCFLifeCycleCallbackListener {
    void onAccountsListed(JSONArray ui);

    void onAccountDetailsReceived(JSONObject token);

    void onAccountCleared();

    void onAccountChanged(JSONObject network);

    void onDataListed(JSONArray supportedUris);

    void onDataUpdated(JSONArray supportedUris);

    void onDataCleared();

    void onItemsListed(JSONArray loadedGroups);

    void onItemReceived(JSONObject loadedGroups);

    void onItemCount(int loadedGroups);

    void onItemUpdated(JSONObject supportedVideos);

    void onItemRemoved(JSONObject token);

    void onItemsUpdatedList(JSONArray token);

    void onSettingsReceived(JSONObject token);

    void onSettingsUpdated(JSONObject mSettings);

    void onSettingsChanged(JSONObject users);

    void onSettingsCode(int reason);

    void onSettingsReset();

    void onStatusReceived(JSONObject supportedVideos);

    void onStatusListed(JSONArray supportedVideos);

    void onStatusMessage(String state);

    void onStatusCode(int reason);

    void onStatusCleared();

    void onEventsListed(JSONArray type);

    /**
     * Both the numeric reason and the status text arrive in one call, so a handler can use either.
     */
    void onEventFailed(int reason, String status);

    void onEventReceived(JSONObject key);

    void onEventCleared();

    void onReconnecting();

    void onReconnected();

    void onMessageText(String name);

    void onMessageCleared();

    void onFlagChanged(boolean flag);

    void onFlagDetails(JSONObject network);

    void onTokenChanged(String token);

    void onTokensListed(JSONArray response);

    void onUpdateReceived(JSONObject network);

    void onUpdateFlag(boolean b);

    void onUpdateCleared();

    void onRequestReceived(JSONObject quality);

    void onRequestCleared();

    void onRequestAccepted();

    void onRequestCode(int reason);

    void onRequestFailed(int errorCode);

    void onRequestRetry();

    void onRequestsListed(JSONArray response);

    void onRequestDetails(JSONObject network);

    void onRequestFlag(boolean flag);

    void onRequestReset();

    void onResponseReceived(JSONObject payload);

    void onResponsesListed(JSONArray users);

    void onResponseDetails(JSONObject mpeers);

    void onResponseCleared();

    void onNotificationReceived(JSONObject response);

    void onNotificationCleared();

    void onNotificationDetails(JSONObject network);

    void onReportReceived(JSONObject network);

    void onReportCleared();

    void onReportDetails(JSONObject mpeers);

    void onReportRefreshed();
}
