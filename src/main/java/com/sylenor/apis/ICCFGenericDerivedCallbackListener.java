package com.sylenor.apis;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementers must supply all of these plus both methods of ICCFGenericCallbackListener, since
 * none has a default body.
 */
public interface ICCFGenericDerivedCallbackListener extends ICCFGenericCallbackObserver.ICCFGenericCallbackListener {
    void onSyncStarted();

    void onSyncFailed(String reason);

    void onSyncFinished();

    void onItemsReceived(JSONArray items);

    void onItemsUpdated(JSONArray items);

    void onLoginRequired();

    /**
     * The flag and the item list arrive together in one call, so handlers can read both at once.
     */
    void onStatusWithItems(boolean isActivated, JSONArray items);

    void onProfileReceived(JSONObject profile);

    void onProfileUpdated(JSONObject profile);

    void onResultCode(int resultCode);

    void onSessionStarted();

    void onSessionEnded();

    void onSessionExpired();

    void onSessionDataReceived(JSONObject session);

    void onLogout();

    void onOnlineStateChanged(boolean isOnline);

    void onTokenReceived(String token);

    void onVisibilityChanged(boolean isVisible);

    void onSetupComplete();

    void onConnectionLost();

    void onConnectionRestored();

    void onDeviceInfoReceived(JSONObject payload);

    void onDeviceReady();

    void onDeviceInfoUpdated(JSONObject payload);

    void fetchNativeContacts();

    void onGroupsReceived(JSONArray mCollection);

    void onGroupsCleared();

    void onMembersReceived(JSONArray mCollection);

    void onMembersUpdated(JSONArray value);

    void onGroupNameReceived(String mCurrentGroupId);

    void onGroupsRefreshed();

    void onGroupInfoReceived(JSONObject value);

    void onGroupDetailUpdated(JSONObject value);

    void onGroupDetailRemoved(JSONObject value);

    void onMessageReceived(String value);

    /**
     * Both flags arrive together; an implementer sees their combined state in one call.
     */
    void onFlagsChanged(boolean isSimulateDown, boolean isSimulateWeak);

    void onStateReset();

    /**
     * Two separate objects are passed; implementers must not assume either is merged into the
     * other.
     */
    void onPairReceived(JSONObject value, JSONObject profile);

    void onUserReceived(JSONObject mCollection);

    void onUserCleared();

    void onUsersListed(JSONArray users);

    void onUserUpdated(JSONObject value);

    void onUsersCleared();
}
