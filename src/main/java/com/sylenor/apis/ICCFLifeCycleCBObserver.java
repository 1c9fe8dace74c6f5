/*
 * Holds the nested lifecycle listener and declares nothing itself. The listener covers app
 * initialisation progress and success, settings and feature data, login retry, access token
 * requests and updates, self presence, display name, profile and AU list results, and error
 * reporting.
 */
package com.sylenor.apis;

import com.sylenor.enums.EnumAccessTokenType;
import com.sylenor.enums.EnumActivationType;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumPresence;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ICCFLifeCycleCBObserver {
    /**
     * Implicitly public and static; implementers must supply all of these methods, since none has a
     * default.
     */
    interface ICCFLifeCycleCallbackListener {
        void onSettingsDataCallback(JSONArray json);

        void onForceSyncEndCallback();

        void onCallEnhancementCallback(JSONObject json);

        void callToDefaultScreenCallback(JSONObject screenName);

        void onSelfPresenceFailedCallback();

        void onAppInitProgressCallback();

        void onLoginRetry();

        void setBrowserLaunchModeCB(boolean browserMode);

        void selfPresenceChangeCallback(EnumPresence presence);

        void onAppInitSuccessCallback(JSONArray json);

        void onUpdateAccessTokenCallback(JSONObject json);

        void onErrorTypeCallback(EnumErrorType errorType);

        void activationPromptCallBack(EnumActivationType activationType);

        void onFailureDisplayNameRequest();

        void onFeatureUpdateCB(JSONArray json);

        void onSuccessCancelProfile();

        void onSuccessDisplayNameRequest(JSONObject json);

        void onUserProfileDeletedCallback();

        /**
         * An error report carries the operation, the error type and a JSONObject message together,
         * in that order.
         */
        void setErrorInfoCallback(EnumOperation eType, EnumErrorType errorType, JSONObject message);

        /**
         * Returns void, so any token it leads to must reach the caller through another callback.
         */
        void requestAccessToken(EnumAccessTokenType etype);
        void onSuccessFetchProfileLists(JSONArray jsonArray);
        /**
         * A profile list failure carries a JSONObject, while an AU list failure carries only an
         * int code.
         */
        void onFailureFetchProfileLists(JSONObject jsonObject);
        void onUserConfigUpdate(JSONObject json);
        void onSuccessFetchAULists(JSONArray jsonArray);
        void onFailureFetchAULists(int errorCode);
        void setActiveFSCallback(String activeFS);
        void onSuccessSetProfile(JSONObject jsonObject);
    }
}
