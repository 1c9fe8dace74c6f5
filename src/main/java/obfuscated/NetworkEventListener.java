package obfuscated;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This interface provides call back methods for network related events.
 */
public interface NetworkEventListener extends Tag {
    /**
     * This callback method will be called when the network is up.
     */
    void onNetworkUp();

    /**
     * This callback method will be called when the available lists are updated.
     *
     * @param listInfoJsonArray This contains new list info.
     */
    void onListUpdate(JSONArray listInfoJsonArray);

    /**
     * This callback method will be called when the code is modified.
     *
     * @param code This contains updated code info.
     */
    void onCodeChanged(int code);

    /**
     * This callback method will be called when the name is modified.
     *
     * @param name This contains updated name info.
     */
    void onNameChanged(String name);

    /**
     * This callback method will be called when the address is modified.
     *
     * @param address This contains updated address info.
     */
    void onAddressChanged(String address);

    /**
     * This callback method will be called when the text is modified.
     *
     * @param txt This contains updated text.
     */
    void onTextChanged(String txt);

    /**
     * This callback method will be called when the count of new messages is modified.
     *
     * @param newMessagesCount This contains updated messages count.
     */
    void onCountChanged(int newMessagesCount);

    /**
     * This callback method will be called when the roster (available contacts) info is modified.
     *
     * @param contactsInfo This is the updated contacts list info.
     */
    void onRosterUpdate(JSONArray contactsInfo);

    /**
     * This callback method will be called when the subscriber info is modified.
     *
     * @param subscribersInfo This is the updated subscribers list info.
     */
    void onSubscriberUpdate(JSONArray subscribersInfo);

    /**
     * This callback method will be called when the available call groups are modified.
     *
     * @param arrayEvent This contains updated groups info.
     */
    void onGroupUpdate(JSONArray arrayEvent);

    /**
     * This callback method will be called when the network is down.
     */
    void onNetworkDown();

    /**
     * This callback method will be called when the set of members is modified.
     *
     * @param membersInfo This contains updated members info.
     */
    void onMembersUpdate(JSONArray membersInfo);

    /**
     * This callback method will be called when the label is modified.
     *
     * @param membersLabel This contains updated member label.
     */
    void onLabelChanged(String membersLabel);

    /**
     * This callback method will be called when the call detail info is modified.
     *
     * @param callDetail This contains updated call detail info.
     */
    void onCallDetail(JSONObject callDetail);

    /**
     * This callback method will be called when the level is modified.
     *
     * @param level This contains updated level info.
     */
    void onLevelChanged(int level);

    /**
     * This callback method will be called when records are updated.
     *
     * @param updatedRecords This contains updated record info.
     */
    void onRecordUpdate(JSONArray updatedRecords);

    /**
     * This callback method will be called when the title is modified.
     *
     * @param title This contains updated title.
     */
    void onTitleChanged(String title);

    /**
     * This callback method will be called when the status is modified.
     *
     * @param status This contains updated status.
     */
    void onStatusChanged(String status);

    /**
     * This callback method will be called when the mode is modified.
     *
     * @param mode This contains updated mode.
     */
    void onModeChanged(int mode);

    /**
     * This callback method will be called when the session settings are modified.
     *
     * @param sessionSettings This contains updated session settings.
     */
    void onSettingsUpdate(JSONObject sessionSettings);

    /**
     * This callback method will be called when presence data is modified.
     *
     * @param presenceData This contains updated presence data.
     */
    void onPresenceUpdate(JSONArray presenceData);

    /**
     * This callback method will be called when the account info is modified.
     *
     * @param accountInfo This contains updated account info.
     */
    void onAccountUpdate(JSONObject accountInfo);

    /**
     * This callback method will be called when the flag is modified.
     *
     * @param flag This contains updated flag status.
     */
    void onFlagChanged(int flag);
}
