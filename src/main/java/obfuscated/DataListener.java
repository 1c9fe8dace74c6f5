/*
 * Receiver interface for roster updates: member, group and contact lists as JSON arrays, a status
 * JSON object, and connect, disconnect and reset signals.
 */
package obfuscated;

import org.json.JSONArray;
import org.json.JSONObject;

public interface DataListener extends UiEventHandler {
    void onMembersUpdated(JSONArray members);

    void onGroupsUpdated(JSONArray groups);

    void onStatusChanged(JSONObject status);

    void onConnected();

    void onDisconnected();

    void onReset();

    void onContactsUpdated(JSONArray contacts);
}
