/*
 * Receives group, talk-group, regroup and frequency results and hands each one to the listener
 * returned by uiController.getSecondaryKey(), which is read afresh on every call, so a listener
 * set or cleared later is honoured. getInstance lazily makes one shared receiver, which keeps the
 * controller it got at construction. Most plain callbacks log a RECEIVED line and call the
 * listener directly. Most derived callbacks are skipped while PoCMacro.derivedCallbacksDisabled is
 * true, and otherwise cast the listener to ICCFGroupCallbackDerivedCallbackListener. When no
 * listener is set, every method here does nothing beyond its logging.
 */
package com.sylenor.receivers;

import com.sylenor.apis.ICCFGroupCallbackDerivedCallbackListener;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumTGSCOperations;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.logger.CustomLogPrinter;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupCallbackReceiver {

	/**
	 * Shared instance; stays null until the first getInstance call creates it.
	 */
	public static GroupCallbackReceiver instance = null;

	/**
	 * Captured once in the constructor; every dispatch asks this controller for the current
	 * secondary key listener.
	 */
	public UIController uiController = null;

	public GroupCallbackReceiver() {
		uiController = UIController.getInstance();
	}

	/**
	 * Lazy creation behind a plain null check: the first caller constructs the receiver, and later
	 * calls return that same object.
	 */
	public static GroupCallbackReceiver getInstance() {
		if (instance == null) {
			instance = new GroupCallbackReceiver();
		}
		return instance;
	}

	/**
	 * Failure and success camp-mode results go to separate listener methods, each with the info
	 * array passed through unchanged.
	 */
	public void onFailureCampMode(JSONArray infoArray) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onFailureCampModeCallback");
		if (uiController.getSecondaryKey() != null) {
			uiController.getSecondaryKey()
					.onFailureCampModeCallback(infoArray);
		}
	}

	public void onSuccessCampMode(JSONArray infoArray) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onSuccessCampModeCallback");
		if (uiController.getSecondaryKey() != null) {
			uiController.getSecondaryKey()
					.onSuccessCampModeCallback(infoArray);
		}
	}

	public void onGroupCollection(JSONArray groupCollectionInfoArray) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onGroupCollectionCallback");
		if (uiController.getSecondaryKey() != null) {
			uiController.getSecondaryKey().onGroupCollectionCallback(
					groupCollectionInfoArray);
		}
	}

	public void onChannelGroupList(JSONArray channelGroupList) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED channelGroupListCallback");
		if (uiController.getSecondaryKey() != null) {
			uiController.getSecondaryKey().channelGroupListCallback(channelGroupList);
		}
	}

	public void onTalkGrpConfigUpdate(JSONObject configObject) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onTalkGrpConfigUpdateCallback");
		if (uiController.getSecondaryKey() != null) {
			uiController.getSecondaryKey().onTalkGrpConfigUpdateCallback(
					configObject);
		}
	}

	/**
	 * Derived callback: it returns silently while PoCMacro.derivedCallbacksDisabled is set.
	 * Otherwise the listener must implement ICCFGroupCallbackDerivedCallbackListener, because the
	 * cast throws ClassCastException if it does not. The gate-then-cast pattern repeats in the
	 * relay and derived methods below.
	 */
	public void onAddGroupSuccess(JSONArray groupListUpd) {

		if (!PoCMacro.derivedCallbacksDisabled) {
			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) uiController
						.getSecondaryKey()).addGroupSuccessCB(groupListUpd);
		}
	}

	/**
	 * Passes the operation type together with the response to the derived onTGScListOperationCB.
	 * onTgscListOperation, by contrast, passes only the object to the plain callback.
	 */
	public void relayTgscOperation(EnumTGSCOperations operation,
			JSONObject response) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) uiController
						.getSecondaryKey()).onTGScListOperationCB(operation, response);
		}
	}

	/**
	 * Hands the array to updateTalkGroupSuccessCB, reaching the listener through
	 * UIController.getInstance() rather than through the stored field used for the null check.
	 */
	public void relayTgscCollection(JSONArray groupCollectionArray) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) UIController
						.getInstance().getSecondaryKey())
						.updateTalkGroupSuccessCB(groupCollectionArray);
		}
	}

	/**
	 * Despite the relay name, the array goes to the failure callback updateTalkGroupFailureCB.
	 */
	public void relayGroupUpdate(JSONArray groupsUpdate) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) uiController
						.getSecondaryKey()).updateTalkGroupFailureCB(groupsUpdate);
		}
	}

	/**
	 * Goes to updateTalkGroupCB, a third talk-group update path beside the success and failure
	 * relays above.
	 */
	public void relayGroupEvent(JSONArray groupsUpdate) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) uiController
						.getSecondaryKey()).updateTalkGroupCB(groupsUpdate);
		}
	}

	/**
	 * The object goes unchanged to updateGroupDeltaSuccessCB.
	 */
	public void relayObjectEvent(JSONObject object) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) uiController
						.getSecondaryKey()).updateGroupDeltaSuccessCB(object);
		}
	}

	/**
	 * Plain callback that LifeCycleCBReceiver.relayObjectAlert also reaches, with its forwarded
	 * object, while derived callbacks are enabled.
	 */
	public void onTgscListOperation(JSONObject tgscList) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onTGScListOperationCallback");
		if (uiController.getSecondaryKey() != null) {
			uiController.getSecondaryKey().onTGScListOperationCallback(
					tgscList);
		}
	}

	public void onTgscListOperationSuccess(EnumTGSCOperations tgscOperation,
			JSONObject data) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onTGSListOperationSuccessCallback");
		if (uiController.getSecondaryKey() != null) {
			uiController.getSecondaryKey().onTGSListOperationSuccessCallback(tgscOperation,
					data);
		}

	}

	public void onUpdateSingleGroupSuccess(JSONArray info) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onUpdateSingleGroupSuccessCallBack");
		if (uiController.getSecondaryKey() != null) {
			uiController.getSecondaryKey().updateSingleGroupSuccessCB(info);
		}

	}

	/**
	 * Delete success passes the object to the plain deleteGroupSuccessCB. Delete failure
	 * (onDeleteGroupFailure) uses the gated, derived deleteGroupFailureCB instead.
	 */
	public void onDeleteGroupSuccess(JSONObject info) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onDeleteGroupSuccessCallBack");
		if (uiController.getSecondaryKey() != null) {
			uiController.getSecondaryKey().deleteGroupSuccessCB(info);
		}

	}

	/**
	 * Plain callback with no RECEIVED log line, unlike its neighbours.
	 */
	public void onGroupInfoCallback(JSONObject info) {

		if (uiController.getSecondaryKey() != null)
			uiController.getSecondaryKey().onGroupInfoCB(info);
	}

	public void onTgscCollectionCallback(JSONArray groupInfoList) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onTgscCollectionCallback");
		if (uiController.getSecondaryKey() != null) {
			uiController.getSecondaryKey().onTgscCollectionCallback(
					groupInfoList);
		}
	}

	/**
	 * Create, update and delete regroup responses, and onReGroupResponse, all end in
	 * fetchUserRegroupInfoFromServer with the response object as is. The listener therefore cannot
	 * tell from the call which operation produced the response.
	 */
	public void onCreateRegroupApiResponse(
			JSONObject createRegroupApiResponseInfoList) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onCreateRegroupApiResponse");
		if (uiController.getSecondaryKey() != null) {
			uiController.getSecondaryKey().fetchUserRegroupInfoFromServer(
					createRegroupApiResponseInfoList);
		}

	}

	public void onUpdatedRegroupApiResponse(
			JSONObject updatedRegroupApiResponse) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onUpdatedRegroupApiResponse");
		if (uiController.getSecondaryKey() != null) {
			uiController.getSecondaryKey().fetchUserRegroupInfoFromServer(
					updatedRegroupApiResponse);
		}

	}

	/**
	 * Both strings go through, in order, to the listener method of the same name; gated like the
	 * other derived callbacks.
	 */
	public void rockerFunctionKeyPress(String string, String string2) {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) uiController
						.getSecondaryKey()).rockerFunctionKeyPress(string, string2);
		}
	}

	/**
	 * The long press skips the derivedCallbacksDisabled gate and the logging but still casts.
	 * Whenever a listener is set, it must implement the derived interface.
	 */
	public void rockerFunctionKeyLongPress(String status, int code) {

		if (uiController.getSecondaryKey() != null)
			((ICCFGroupCallbackDerivedCallbackListener) uiController
					.getSecondaryKey()).onFastScrollRockerFunctionKeyPress(status, code);
	}

	/**
	 * Add, update, delete and member-name failures pass on only the EnumErrorType, with no group
	 * data.
	 */
	public void onAddGroupFailure(EnumErrorType errorType) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) uiController
						.getSecondaryKey()).addGroupFailureCB(errorType);
		}

	}

	/**
	 * Member name success goes to updateGroupMemberNameSuccessCB; the matching failure is
	 * onMemberNameUpdateFailed.
	 */
	public void onMemberNameUpdated(JSONArray array) {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) uiController
						.getSecondaryKey()).updateGroupMemberNameSuccessCB(array);
		}
	}

	public void onUpdateGroupFailure(EnumErrorType errorType) {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) uiController
						.getSecondaryKey()).updateGroupFailureCB(errorType);
		}

	}

	/**
	 * Unlike onUpdateSingleGroupSuccess, which uses the plain updateSingleGroupSuccessCB, this
	 * method goes to the derived updateGroupSuccessCB.
	 */
	public void onUpdateGroupSuccess(JSONArray array) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) uiController
						.getSecondaryKey()).updateGroupSuccessCB(array);
		}

	}

	public void onDeleteRegroupApiSuccess(JSONObject deleteRegroupApiSuccess) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onDeleteRegroupApiSuccess");
		if (uiController.getSecondaryKey() != null) {
			uiController.getSecondaryKey().fetchUserRegroupInfoFromServer(
					deleteRegroupApiSuccess);
		}
	}

	/**
	 * The object is wrapped in a one-element JSONArray because CustomLogPrinter.processArray is
	 * given an array. The log string is built even when ALA logging is off, since Java evaluates
	 * the argument before the call.
	 */
	public void onReGroupResponse(JSONObject reGroupResponse) {
		JSONArray silentLog = new JSONArray();
		silentLog.put(reGroupResponse);
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onReGroupResponseCallBack =>"
						+ CustomLogPrinter.processArray(silentLog));
		if (uiController.getSecondaryKey() != null) {

			uiController.getSecondaryKey().fetchUserRegroupInfoFromServer(reGroupResponse);
		}

	}

	/**
	 * Here the whole response array becomes the only element of silentLog, so what is logged holds
	 * the array one level down. The array itself goes to reGroupResponseCallBack, not to
	 * fetchUserRegroupInfoFromServer.
	 */
	public void onReGroupResponseArray(JSONArray reGroupResponse) {
		JSONArray silentLog = new JSONArray();
		silentLog.put(reGroupResponse);
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onReGroupResponseCallBack =>"
						+ CustomLogPrinter.processArray(silentLog));
		if (uiController.getSecondaryKey() != null) {

			uiController.getSecondaryKey().reGroupResponseCallBack(reGroupResponse);
		}

	}

	/**
	 * Frequency results are logged and cast to the derived interface but are not gated by
	 * derivedCallbacksDisabled; onFailureSetFrequency follows the same pattern.
	 */
	public void onSuccessSetFrequency() {

		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onSuccessSetFrequency");
		if (uiController.getSecondaryKey() != null) {
			((ICCFGroupCallbackDerivedCallbackListener) uiController
					.getSecondaryKey()).onSuccessSetFrequency();
		}

	}

	public void onFailureSetFrequency() {

		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onFailureSetFrequency");
		if (uiController.getSecondaryKey() != null) {
			((ICCFGroupCallbackDerivedCallbackListener) uiController
					.getSecondaryKey()).onFailureSetFrequency();
		}

	}

	public void onDeleteGroupFailure(EnumErrorType errorType) {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) uiController
						.getSecondaryKey()).deleteGroupFailureCB(errorType);
		}
	}

	public void onMemberNameUpdateFailed(EnumErrorType enumErrorType) {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) uiController
						.getSecondaryKey()).updateGroupMemberNameFailureCB(enumErrorType);
		}
	}
}
