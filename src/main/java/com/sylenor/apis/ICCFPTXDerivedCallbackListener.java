package com.sylenor.apis;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementers must supply these methods plus every method of ICCFPTXCallbackListener, which this
 * extends.
 */
public interface ICCFPTXDerivedCallbackListener extends ICCFPTXCallbackListener {
    void onPTXStarted();

    void onPTXContactsListed(JSONArray contacts);

    void onPTXStatusChanged(int status);

    void onPTXUserReceived(String userId);

    void onPTXUserUpdated(String user);

    void onPTXChannelChanged(int channel);

    void onPTXGroupsListed(JSONArray groupIds);

    void onPTXStopped();

    void onPTXSessionsListed(JSONArray groupIds);

    void onPTXSessionReceived(JSONObject session);

    void onPTXModeChanged(int i);

    void onPTXLevelChanged(int level);

    void onPTXDetailsReceived(JSONObject groupDetail);

    void onPTXDetailsUpdated(JSONObject loadedGroups);

    void onPTXErrorCode(int error);
}
