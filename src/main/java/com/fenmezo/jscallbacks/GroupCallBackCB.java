/*
 * Relays group, talk-group, regroup, zone/channel, camp-mode and rocker-key events from the groups
 * API to a JavaScript layer. It does this by building "javascript:" call strings and passing them
 * to JavascriptInterface.runJavascript. Building the lazily created singleton registers it with
 * CCFGroupsAPIDelegator as the group callback listener, so getInstance has to run before events
 * can reach this class. Each callback follows the same path: put the argument's string form into a
 * JS function call, sometimes log first, then run it. JSON arguments become their JSON text, zone
 * names are quoted, and EnumErrorType arguments become their numeric code. A few callbacks log a
 * sanitized copy of the payload, wrapped in a one-element array, before they dispatch.
 */
package com.fenmezo.jscallbacks;

import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGroupsAPIDelegator;
import com.sylenor.apis.ICCFGroupCallbackDerivedCallbackListener;
import com.sylenor.apis.ccfLogger;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumTGSCOperations;
import com.zalvidor.waveoncloudMexico.JavascriptInterface;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupCallBackCB implements ICCFGroupCallbackDerivedCallbackListener {

    /**
     * Cached in the constructor from JavascriptInterface.getInstance(). Every dispatch except
     * onFastScrollRockerFunctionKeyPress uses this cached reference.
     */
    public JavascriptInterface javascriptInterface = null;
    /**
     * Stays null until the first getInstance call, then holds the object that was registered with
     * the delegator.
     */
    public static GroupCallBackCB instance = null;

    /**
     * The object registers itself as the listener first and only then caches the JS bridge. Both
     * happen once per constructed object.
     */
    public GroupCallBackCB() {
        CCFGroupsAPIDelegator.getInstance().setGroupCallbackListener(this);
        javascriptInterface = JavascriptInterface.getInstance();
    }

    /**
     * The first call constructs the object, which also registers it. Later calls return the same
     * object, so getInstance adds no further registrations.
     */
    public static GroupCallBackCB getInstance() {
        if (instance == null) {
            instance = new GroupCallBackCB();
        }

        return instance;
    }

    @Override
    public void updateTalkGroupCB(JSONArray talkGroupObject) {
        // String concatenation calls the array's toString, so JS receives an array literal. For
        // example, [{"id":1}] produces "javascript: AppSettingsCB.updateTalkGroupCB([{"id":1}])".
        String js = "javascript: AppSettingsCB.updateTalkGroupCB(" + talkGroupObject + ")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void updateGroupFailureCB(EnumErrorType error) {
        // Only getErrorCode() is passed, and it is inserted without quotes, so the JS side
        // receives the bare code, not the enum name.
        String js = "javascript: GroupMgrCB.updateGroupFailureCB("+error.getErrorCode()+")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void reGroupResponseCallBack(JSONArray regrouparray) {

        // The payload is wrapped in a new one-element array so it can go to sanitizeJsonArray for
        // logging. The log therefore shows [[...]], while the JS call below still receives the
        // unwrapped regrouparray.
        JSONArray parsedProtocolInfo = new JSONArray();
        parsedProtocolInfo.put(regrouparray);
        ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.cpltTag, ccfLogger.pltUiTag,"CALLED reGroupResponseCallBack"+CCFGeneralUtilAccessor.sanitizeJsonArray(parsedProtocolInfo));

        String js = "javascript: RegroupMgrCB.regroupResponseCB(" + regrouparray + ")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void onGroupInfoCB(JSONObject groupinfo) {
        String js = "javascript: GroupMgrCB.onGroupInfoCB(" + groupinfo + ")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void getZones() {
        // This turns the listener call into a JS call with no arguments. Nothing comes back to
        // Java through this method.
        String js = "javascript: GroupMgrCB.getZones()";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void getChannels(String zone) {
        // String.valueOf turns a null zone into the text null, and JSONObject.quote escapes it and
        // wraps it in double quotes. For example, the zone A"1 is sent as "A\"1", so the JS string
        // literal stays intact.
        String js = "javascript: GroupMgrCB.getChannels(" + JSONObject.quote(String.valueOf(zone)) + ")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void updateGroupSuccessCB(JSONArray groupinfo) {
        String js = "javascript: GroupMgrCB.updateGroupSuccessCB(" + groupinfo + ")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void deleteGroupFailureCB(EnumErrorType error) {
        String js = "javascript: GroupMgrCB.deleteGroupFailureCB("+error.getErrorCode()+")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void updateSingleGroupSuccessCB(JSONArray updatesingleGroupSuccess) {
        String js = "javascript: GroupMgrCB.updateSingleGroupSuccessCB(" + updatesingleGroupSuccess + ")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void channelGroupListCallback(JSONArray channelGroupList) {
        // Only the fact of the call is logged, not the list, unlike onGroupCollectionCallback.
        ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.cpltTag, ccfLogger.pltUiTag,"CALLED channelGroupListCallback");
        String js = "javascript: CdeLifeCycleCB.channelGroupListCB(" + channelGroupList + ")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void updateGroupMemberNameSuccessCB(JSONArray memberName) {
        String js = "javascript: GroupMgrCB.updateGroupMemberNameSuccessCB(" + memberName + ")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void onTGSListOperationSuccessCallback(EnumTGSCOperations tgscOperations, JSONObject regrouperror) {
        ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.cpltTag, ccfLogger.pltUiTag,"CALLED onTGSListOperationSuccessCallback");
        // Only the JSON object is placed in the call. This goes to the same JS function as
        // onTGScListOperationCallback and onTGScListOperationCB, so the JS side cannot tell which
        // of the three callbacks fired from the function name alone.
        String js = "javascript: GroupMgrCB.onTGScListOperationCB(" + regrouperror + ")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void onTalkGrpConfigUpdateCallback(JSONObject config) {
        ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.cpltTag, ccfLogger.pltUiTag,"CALLED onTalkGrpConfigUpdateCallback");
        String js = "javascript: CdeLifeCycleCB.onTalkGrpConfigUpdateCB(" + config + ")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void onTGScListOperationCallback(JSONObject regrouperror) {
        ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.cpltTag, ccfLogger.pltUiTag,"CALLED onTGScListOperationCallback");
        String js = "javascript: GroupMgrCB.onTGScListOperationCB(" + regrouperror + ")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void onFailureCampModeCallback(JSONArray error) {
        String js = "javascript: GroupMgrCB.onFailureCampModeCB(" + error + ")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void onGroupCollectionCallback(JSONArray channelGroupList) {
        // This uses the same wrap-then-sanitize logging as reGroupResponseCallBack. The JS call
        // receives the original channelGroupList.
        JSONArray parsedProtocolInfo = new JSONArray();
        parsedProtocolInfo.put(channelGroupList);
        ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.cpltTag, ccfLogger.pltUiTag,"CALLED onGroupCollectionCallback"+CCFGeneralUtilAccessor.sanitizeJsonArray(parsedProtocolInfo));
        String js = "javascript: CdeLifeCycleCB.groupCollectionCB(" + channelGroupList + ")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void onGroupIgnoredCallback(JSONObject groupProperties) {

    }

    @Override
    public void onTgscIgnoredCallback(JSONObject tgscProperties) {

    }


    @Override
    public void addGroupFailureCB(EnumErrorType error) {
        // Like the other failure callbacks, this forwards just the numeric error code.
        String js = "javascript: GroupMgrCB.addGroupFailureCB("+error.getErrorCode()+")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void onTgscCollectionCallback(JSONArray channelGroupList) {
        ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.cpltTag, ccfLogger.pltUiTag,"CALLED onTgscCollectionCallback");
        String js = "javascript: CdeLifeCycleCB.tgscCollectionCB(" + channelGroupList + ")";
        javascriptInterface.runJavascript(js);
    }


    @Override
    public void updateGroupDeltaSuccessCB(JSONObject groupinfo) {
        String js = "javascript: GroupMgrCB.updateGroupDeltaSuccessCB(" + groupinfo + ")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void onSuccessCampModeCallback(JSONArray error) {
        // A log line is written before the JS call, which receives the array's JSON text.
        ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.cpltTag, ccfLogger.pltUiTag,"CALLED onSuccessCampModeCallback");
        String js = "javascript: GroupMgrCB.onSuccessCampModeCB(" + error + ")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void onFailureSetFrequency() {
        // This is a call with no arguments. Together with onSuccessSetFrequency, it reports only
        // the outcome and no details.
        String js = "javascript: GroupMgrCB.onFailureSetFrequency()";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void rockerFunctionKeyPress(String zoneName,String action){
        // zoneName is quoted, but action is inserted as raw text, so action must already be a
        // valid JS expression. For example, zone Z1 with action 1 yields
        // PlatformSpec.rockerFunctionKeyPress("Z1",1).
        String js = "javascript: PlatformSpec.rockerFunctionKeyPress("+ JSONObject.quote(String.valueOf(zoneName)) +","+ action+ ")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void addGroupSuccessCB(JSONArray groupinfo) {
        String js = "javascript: GroupMgrCB.addGroupSuccessCB(" + groupinfo + ")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void onSuccessSetFrequency() {
        String js = "javascript: GroupMgrCB.onSuccessSetFrequency()";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void deleteGroupSuccessCB(JSONObject groupinfo) {
        // The deleted group's JSON object is passed as an object literal.
        String js = "javascript: GroupMgrCB.deleteGroupSuccessCB(" + groupinfo + ")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void onTalkGroupIgnored(JSONObject error) {

    }

    @Override
    public void updateTalkGroupFailureCB(JSONArray talkGroupObject) {
        String js = "javascript: AppSettingsCB.updateTalkGroupFailuerCB(" + talkGroupObject + ")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void updateGroupMemberNameFailureCB(EnumErrorType error) {
        // This matches the other failure callbacks: only getErrorCode() reaches the JS function.
        String js = "javascript: GroupMgrCB.updateGroupMemberNameFailureCB("+error.getErrorCode()+")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void onTGScListOperationCB(EnumTGSCOperations tgscActionType, JSONObject regrouperror) {
        // tgscActionType is not placed in the call, so only regrouperror's JSON reaches
        // GroupMgrCB.onTGScListOperationCB.
        String js = "javascript: GroupMgrCB.onTGScListOperationCB(" + regrouperror + ")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void updateTalkGroupSuccessCB(JSONArray talkgroupObject) {
        String js = "javascript: AppSettingsCB.updateTalkGroupSuccessCB(" + talkgroupObject + ")";
        javascriptInterface.runJavascript(js);
    }

    @Override
    public void onFastScrollRockerFunctionKeyPress(String zoneName, int functionType) {
        // functionType is appended as a decimal integer after a quoted zone name. This method
        // fetches the bridge afresh through JavascriptInterface.getInstance() instead of reading
        // the cached field.
        String js = "javascript: PlatformSpec.onFastScrollRockerFunctionKeyPress("+ JSONObject.quote(String.valueOf(zoneName)) + ", "+functionType+")";
        JavascriptInterface.getInstance().runJavascript(js);
    }

    @Override
    public void fetchUserRegroupInfoFromServer(JSONObject regroupinfo) {
        JSONArray parsedProtocolInfo = new JSONArray();
        // The regroup object is wrapped in a one-element array only for sanitized logging.
        // RegroupMgrCB.regroupResponseFromServer receives the original object's JSON.
        parsedProtocolInfo.put(regroupinfo);
        ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.cpltTag, ccfLogger.pltUiTag,"CALLED fetchUserRegroupInfoFromServer"+CCFGeneralUtilAccessor.sanitizeJsonArray(parsedProtocolInfo));
        String js = "javascript: RegroupMgrCB.regroupResponseFromServer(" + regroupinfo + ")";
        javascriptInterface.runJavascript(js);
    }

}
