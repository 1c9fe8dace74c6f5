package com.sylenor.apis;

import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumTGSCOperations;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementers must supply these methods plus every method of ICCFGroupCallbackListener.
 */
public interface ICCFGroupCallbackDerivedCallbackListener extends ICCFGroupCallbackObserver.ICCFGroupCallbackListener {

    void onGroupSearchResults(JSONArray groups);

    void onGroupSearchError(EnumErrorType errorType);

    void onGroupDetailReceived(JSONObject payload);

    void onGroupOperationComplete();

    void onGroupIdReceived(String id);

    void onGroupContactsReceived(JSONArray payload);

    void onGroupContactsError(EnumErrorType errorType);

    void onGroupItemsReceived(JSONArray response);

    void onGroupError(EnumErrorType reason);

    void onGroupsUnchanged();

    /**
     * Both id arguments are single Strings rather than arrays; callers and implementers must agree
     * on their format.
     */
    void onGroupMemberAdded(String addedIds, String failedIds);

    void onGroupMembersRemoved(JSONArray members);

    void onGroupListCleared();

    void onGroupInvitesReceived(JSONArray invitedUsers);

    void onGroupInviteError(EnumErrorType error);

    void onGroupTaskResult(EnumTGSCOperations taskType, JSONObject response);

    void onGroupTasksListed(JSONArray configs);

    /**
     * The group id comes with the code, so one handler can serve many groups.
     */
    void onGroupStatusCodeReceived(String groupId, int statusCode);
}
