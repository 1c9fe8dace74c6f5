/*
 * Adds conference participant list fetch results, both as JSONObject, and an avatar selection
 * success carrying a String to the contacts listener.
 */
package com.sylenor.apis;

import org.json.JSONObject;

public interface ICCFContactsDerivedCallbackListener extends ICCFContactsObserver.ICCFContactCallbackListener {

    void fetchConfParticipantsListFailureCallback(JSONObject errObject);

    void fetchConfParticipantsListSuccessCallback(JSONObject groupContacts);

    void onAvatarSelectionSuccess(String avatarur);
}
