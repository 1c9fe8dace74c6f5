/*
 * Passes group, talk-group, channel, frequency and rocker-key events to the web page by turning
 * each callback into a javascript: command and running it through JavascriptBridge. Constructing
 * the handler, as getInstance does on its first call, registers it with GroupsDelegator, so events
 * arrive only after one exists. Each command is built by string concatenation: JSON objects and
 * arrays are inserted as their JSON text, ResultCode values and some Strings are inserted as
 * given, and ids are wrapped in single quotes. Some callbacks log before sending, and onGroupAck,
 * onGroupNotice and onGroupEventNoop send nothing.
 */
package obfuscated;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebCallbackHandler implements GroupCallbackListener {

    /**
     * Holds the handler created by the first getInstance call; later calls return it unchanged.
     */
    public static WebCallbackHandler instance;
    /**
     * Bridge captured at construction and used by most callbacks; sendFastScrollKeyPress fetches
     * the bridge again through getInstance instead.
     */
    public JavascriptBridge webView = null;

    public WebCallbackHandler() {
        // The handler registers itself during construction, so building another one through the
        // public constructor would register that one as well.
        GroupsDelegator.getInstance().registerListener(this);
        webView = JavascriptBridge.getInstance();
    }

    public static WebCallbackHandler getInstance() {
        if (instance == null) {
            instance = new WebCallbackHandler();
        }
        return instance;
    }

    @Override
    public void sendFastScrollKeyPress(String shortCutKeyId, int keyId) {
        // shortCutKeyId goes inside single quotes and keyId as a bare number, e.g. ("up", 3)
        // yields PlatformSpec.onFastScrollRockerFunctionKeyPress('up', 3).
        String cmd = "javascript: PlatformSpec.onFastScrollRockerFunctionKeyPress('" + shortCutKeyId + "', " + keyId + ")";
        JavascriptBridge.getInstance().loadJavascript(cmd);
    }

    @Override
    public void onRegroupInfoFetched(JSONObject reGroupListJsonObject) {

        // The object is wrapped in a one-element array only for the log line; the command embeds
        // the bare object.
        JSONArray reGroupListJsonArray = new JSONArray();
        reGroupListJsonArray.put(reGroupListJsonObject);
        Logger3.log(Logger3.Service, Logger3.TAG, Logger3.Util,
                "CALLED fetchUserRegroupInfoFromServer" + AppUtils.toLogString(reGroupListJsonArray));
        final String jsCmd = "javascript: RegroupMgrCB.regroupResponseFromServer("
                + reGroupListJsonObject + ")";
        webView.loadJavascript(jsCmd);
    }

    @Override
    public void onTalkGroupUpdated(JSONArray talkGroupInfo) {
        // A JSONArray prints as JSON text, so the page receives it as an array literal argument.
        final String talkGroupInfoJsonCallBack = "javascript: AppSettingsCB.updateTalkGroupCB("
                + talkGroupInfo + ")";
        webView.loadJavascript(talkGroupInfoJsonCallBack);
    }

    /**
     * Passes the regroup response to the web layer.
     */
    @Override
    public void onRegroupResponse(JSONArray reGroupResponseInfo) {

        // The response array becomes the single element of a new array, so the log shows it
        // nested, e.g. [[...]]; the command passes the original array.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(reGroupResponseInfo);
        Logger3.log(Logger3.Service, Logger3.TAG, Logger3.Util,
                "CALLED reGroupResponseCallBack" + AppUtils.toLogString(jsonArray));
        final String jsCmd = "javascript: RegroupMgrCB.regroupResponseCB("
                + reGroupResponseInfo + ")";
        webView.loadJavascript(jsCmd);
    }

    @Override
    public void onGroupInfo(final JSONObject groupInfo) {
        final String jsCmd = "javascript: GroupMgrCB.onGroupInfoCB(" + groupInfo + ")";
        webView.loadJavascript(jsCmd);
    }

    @Override
    public void getZones() {
        // Calls a page function with no arguments; nothing comes back to the caller of getZones.
        final String jsCmd = "javascript: GroupMgrCB.getZones()";
        webView.loadJavascript(jsCmd);
    }

    @Override
    public void getChannels(final String zoneId) {
        // zoneId is quoted so the page gets a string; a null zoneId turns into the text 'null'.
        final String jsCmd = "javascript: GroupMgrCB.getChannels('" + zoneId + "')";
        webView.loadJavascript(jsCmd);
    }

    @Override
    public void onGroupUpdateSuccess(JSONArray updatedGroupList) {
        final String jsCmd = "javascript: GroupMgrCB.updateGroupSuccessCB(" + updatedGroupList
                + ")";
        webView.loadJavascript(jsCmd);
    }

    @Override
    public void onSingleGroupUpdateSuccess(JSONArray updatedGroupList) {
        final String jsCmd = "javascript: GroupMgrCB.updateSingleGroupSuccessCB("
                + updatedGroupList + ")";
        webView.loadJavascript(jsCmd);
    }

    @Override
    public void onChannelGroupList(JSONArray groupListJSONArray) {
        // TAG_FXN serves only the log line; the command text does not use it.
        final String TAG_FXN = "channelGroupListCallback";
        Logger3.log(Logger3.Service, Logger3.TAG, Logger3.Util, "CALLED " + TAG_FXN);
        final String jsCmd = "javascript: CdeLifeCycleCB.channelGroupListCB("
                + groupListJSONArray + ")";
        webView.loadJavascript(jsCmd);

    }

    /**
     * Group acks are accepted and dropped; the page is not told.
     */
    @Override
    public void onGroupAck(JSONObject ack) {

    }

    @Override
    public void onGroupUpdateFailure(ResultCode failure) {
        // The ResultCode value is inserted without quotes, so the page evaluates it as script
        // text, e.g. 12 arrives as the number 12; a null failure throws NullPointerException here.
        String failureResultase = failure.getValue();
        final String jsCmd = "javascript: GroupMgrCB.updateGroupFailureCB(" + failureResultase
                + ")";
        webView.loadJavascript(jsCmd);

    }

    /**
     * Group notices are ignored.
     */
    @Override
    public void onGroupNotice(JSONObject groupNotice) {

    }

    @Override
    public void onGroupAddFailure(ResultCode resultCode) {
        // Same unquoted insertion of the ResultCode value as onGroupUpdateFailure;
        // onGroupMemberNameUpdateFailure and onGroupDeleteFailure follow it too.
        final String jsCmd = "javascript: GroupMgrCB.addGroupFailureCB(" + resultCode.getValue() + ")";
        webView.loadJavascript(jsCmd);
    }

    @Override
    public void onGroupMemberNameUpdateSuccess(JSONArray data) {
        final String jsCmd = "javascript: GroupMgrCB.updateGroupMemberNameSuccessCB(" + data + ")";
        webView.loadJavascript(jsCmd);
    }

    @Override
    public void onGroupMemberNameUpdateFailure(ResultCode reason) {
        final String jsCmd = "javascript: GroupMgrCB.updateGroupMemberNameFailureCB("
                + reason.getValue() + ")";
        webView.loadJavascript(jsCmd);
    }

    @Override
    public void onTalkGroupConfigUpdate(JSONObject response) {
        final String TAG_FXN = "onTalkGrpConfigUpdateCallback";
        Logger3.log(Logger3.Service, Logger3.TAG, Logger3.Util, "CALLED " + TAG_FXN);

        final String jsCmd = "javascript: CdeLifeCycleCB.onTalkGrpConfigUpdateCB(" + response
                + ")";
        webView.loadJavascript(jsCmd);

    }

    @Override
    public void onGroupDeltaUpdateSuccess(JSONObject groupListJson) {
        final String jsCmd = "javascript: GroupMgrCB.updateGroupDeltaSuccessCB(" + groupListJson
                + ")";
        webView.loadJavascript(jsCmd);
    }

    @Override
    public void onTgscListOperation(JSONObject data) {
        final String TAG_FXN = "onTGScListOperationCallback";
        Logger3.log(Logger3.Service, Logger3.TAG, Logger3.Util, "CALLED " + TAG_FXN);

        // onTGScListOperationCB is also the target of onTgsListOperationSuccess and
        // onTgscListOperationResult, so the page cannot tell these three sources apart by function
        // name.
        final String jsCmd = "javascript: GroupMgrCB.onTGScListOperationCB(" + data + ")";
        webView.loadJavascript(jsCmd);

    }

    @Override
    public void onGroupDeleteFailure(ResultCode resultCode) {
        final String jsCmd = "javascript: GroupMgrCB.deleteGroupFailureCB(" + resultCode.getValue()
                + ")";
        webView.loadJavascript(jsCmd);

    }

    @Override
    public void onCampModeFailure(JSONArray failure) {
        final String jsCmd = "javascript: GroupMgrCB.onFailureCampModeCB(" + failure + ")";
        webView.loadJavascript(jsCmd);

    }

    @Override
    public void onGroupCollection(JSONArray groupInfo) {
        final String TAG_FXN = "onGroupCollectionCallback";
        JSONArray jsonArray = new JSONArray();
        // groupInfo is nested in a new array only for logging; the page receives groupInfo itself.
        jsonArray.put(groupInfo);
        Logger3.log(Logger3.Service, Logger3.TAG, Logger3.Util, "CALLED " + TAG_FXN + AppUtils.toLogString(jsonArray));

        final String jsCmd = "javascript: CdeLifeCycleCB.groupCollectionCB(" + groupInfo + ")";

        webView.loadJavascript(jsCmd);

    }

    @Override
    public void onTgscCollection(JSONArray data) {
        final String TAG_FXN = "onTgscCollectionCallback";
        Logger3.log(Logger3.Service, Logger3.TAG, Logger3.Util, "CALLED " + TAG_FXN);

        String jsCmd = "javascript: CdeLifeCycleCB.tgscCollectionCB(" + data + ")";
        webView.loadJavascript(jsCmd);

    }

    @Override
    public void onTgsListOperationSuccess(TalkGroup talkgroup, JSONObject data) {
        final String TAG_FXN = "onTGSListOperationSuccessCallback";
        Logger3.log(Logger3.Service, Logger3.TAG, Logger3.Util, "CALLED " + TAG_FXN);

        // The talkgroup argument is not used; only data reaches the page.
        final String jsCmd = "javascript: GroupMgrCB.onTGScListOperationCB(" + data + ")";
        webView.loadJavascript(jsCmd);

    }

    @Override
    public void onTgscListOperationResult(TalkGroup talkgroup, JSONObject data) {
        // Differs from onTgsListOperationSuccess only in skipping the log line; talkgroup is again
        // unused.
        final String jsCmd = "javascript: GroupMgrCB.onTGScListOperationCB(" + data + ")";
        webView.loadJavascript(jsCmd);
    }

    @Override
    public void onCampModeSuccess(JSONArray success) {
        final String TAG_FXN = "onSuccessCampModeCallback";
        Logger3.log(Logger3.Service, Logger3.TAG, Logger3.Util, "CALLED " + TAG_FXN);

        final String jsCmd = "javascript: GroupMgrCB.onSuccessCampModeCB(" + success + ")";
        webView.loadJavascript(jsCmd);

    }

    /**
     * No-op events produce no page call.
     */
    @Override
    public void onGroupEventNoop(JSONObject data) {

    }

    @Override
    public void onTalkGroupUpdateFailure(JSONArray talkGroupInfo) {
        final String talkGroupInfoJsonCallBack = "javascript: AppSettingsCB.updateTalkGroupFailuerCB("
                + talkGroupInfo + ")";
        webView.loadJavascript(talkGroupInfoJsonCallBack);
    }

    @Override
    public void onSetFrequencySuccess() {
        // Frequency results carry no payload; success and failure are told apart only by the page
        // function called.
        final String jsCmd = "javascript: GroupMgrCB.onSuccessSetFrequency()";
        webView.loadJavascript(jsCmd);
    }

    @Override
    public void onSetFrequencyFailure() {
        final String jsCmd = "javascript: GroupMgrCB.onFailureSetFrequency()";
        webView.loadJavascript(jsCmd);

    }

    /**
     * Passes the function mapped to the pressed rocker key to the web layer.
     */
    @Override
    public void sendRockerFunctionKeyPress(String shortCutKeyId, String value) {
        // value is not quoted, unlike shortCutKeyId, so it must already be valid script text, e.g.
        // ("k1", "true") yields PlatformSpec.rockerFunctionKeyPress('k1',true).
        final String jsCmd = "javascript: PlatformSpec.rockerFunctionKeyPress('" + shortCutKeyId
                + "'," + value + ")";
        webView.loadJavascript(jsCmd);
    }

    @Override
    public void onGroupAddSuccess(JSONArray createdGroupInfo) {
        final String jsCmd = "javascript: GroupMgrCB.addGroupSuccessCB(" + createdGroupInfo
                + ")";
        webView.loadJavascript(jsCmd);
    }

    @Override
    public void onTalkGroupUpdateSuccess(JSONArray talkGroupInfo) {
        final String talkGroupInfoJsonCallBack = "javascript: AppSettingsCB.updateTalkGroupSuccessCB("
                + talkGroupInfo + ")";
        webView.loadJavascript(talkGroupInfoJsonCallBack);
    }

    @Override
    public void onGroupDeleteSuccess(JSONObject DeletedGroupInfo) {
        // Unlike the add and update success callbacks, which pass arrays, the delete result is a
        // single JSON object.
        final String jsCmd = "javascript: GroupMgrCB.deleteGroupSuccessCB(" + DeletedGroupInfo
                + ")";
        webView.loadJavascript(jsCmd);
    }
}
