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
     * Implicitly public and static; implementers must supply all twenty methods, since none has a
     * default.
     */
    interface ICCFLifeCycleCallbackListener {
        void onSessionsListed(JSONArray users);

        void onSessionReset();

        void onSessionDetailsReceived(JSONObject token);

        void onSessionUpdated(JSONObject token);

        void onLoginSucceeded();

        void onLoginFailed();

        void onStarted();

        void onReadyChanged(boolean activated);

        void onPresenceChanged(EnumPresence presence);

        void onPresenceListed(JSONArray supportedVideos);

        void onPresenceUpdated(JSONObject users);

        void onLifeCycleError(EnumErrorType uris);

        void onActivationChanged(EnumActivationType access_token);

        void onActivationCompleted();

        void onDevicesListed(JSONArray loadedGroups);

        void onTokenRefreshed();

        void onAccountUpdated(JSONObject network);

        void onAccountReset();

        /**
         * Three arguments arrive together, so a handler can match the result with its operation
         * and error type in one call.
         */
        void onOperationResult(EnumOperation uris, EnumErrorType httpStatus, JSONObject groupDetail);

        void onAccessTokenChanged(EnumAccessTokenType access_token);
    }
}
