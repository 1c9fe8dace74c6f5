/*
 * Extends the group listener with group and talk group add, update and delete outcomes, frequency
 * results, zone and channel requests, rocker key presses and ignored-item notices. Group failures
 * carry an EnumErrorType, talk group failures carry a JSONArray, and most successes carry JSON.
 */
package com.sylenor.apis;

import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumTGSCOperations;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ICCFGroupCallbackDerivedCallbackListener extends ICCFGroupCallbackObserver.ICCFGroupCallbackListener {

    void addGroupSuccessCB(JSONArray groupinfo);

    void addGroupFailureCB(EnumErrorType error);

    void updateGroupDeltaSuccessCB(JSONObject groupinfo);

    void onSuccessSetFrequency();

    /**
     * Returns void despite its name, so anything it yields has to travel through other calls.
     */
    void getChannels(String zone);

    void updateTalkGroupSuccessCB(JSONArray talkgroupObject);

    void updateGroupFailureCB(EnumErrorType error);

    void updateTalkGroupFailureCB(JSONArray talkGroupObject);

    void deleteGroupFailureCB(EnumErrorType error);

    void onFailureSetFrequency();

    /**
     * Two Strings, zone name then action, are told apart only by position; the fast-scroll variant
     * takes an int function type instead.
     */
    void rockerFunctionKeyPress(String zoneName,String action);

    void updateTalkGroupCB(JSONArray talkGroupObject);

    void getZones();

    void updateGroupMemberNameSuccessCB(JSONArray memberName);

    void updateGroupMemberNameFailureCB(EnumErrorType error);

    void onTGScListOperationCB(EnumTGSCOperations tgscActionType, JSONObject regrouperror);

    void updateGroupSuccessCB(JSONArray groupinfo);

    void onFastScrollRockerFunctionKeyPress(String zoneName, int functionType);

    void onGroupIgnoredCallback(JSONObject groupProperties);

    void onTgscIgnoredCallback(JSONObject tgscProperties);

    void onTalkGroupIgnored(JSONObject error);
}
