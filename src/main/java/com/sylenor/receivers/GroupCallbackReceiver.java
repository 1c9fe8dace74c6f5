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

/**
 * Forwards group, talkgroup-collection and regroup callbacks to the listener the UI controller
 * currently holds as its secondary key. Each method reads that listener at call time. If none is
 * set, the callback is dropped, so nothing is kept for a listener registered later.
 */
public class GroupCallbackReceiver {

	/**
	 * Created on the first getInstance call. The constructor captures UIController.getInstance()
	 * once, and this receiver keeps using that controller object for its whole life.
	 */
	public static GroupCallbackReceiver instance = null;

	public UIController uiController = null;

	public GroupCallbackReceiver() {
		uiController = UIController.getInstance();
	}

	public static GroupCallbackReceiver getInstance() {
		if (instance == null) {
			instance = new GroupCallbackReceiver();
		}
		return instance;
	}

	/**
	 * Each plain callback writes an ALA signal log entry (when that logging is enabled) before the
	 * listener check. The log therefore records the arrival even when no listener is set to
	 * receive it.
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
			uiController.getSecondaryKey().onChannelGroupListCallback(channelGroupList);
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
	 * Every relay method is skipped entirely while PoCMacro.derivedCallbacksDisabled is set. The
	 * secondary key is cast to ICCFGroupCallbackDerivedCallbackListener, so a listener that does
	 * not implement that interface fails with ClassCastException rather than being skipped.
	 */
	public void relayGroupArray(JSONArray groupListUpd) {

		if (!PoCMacro.derivedCallbacksDisabled) {
			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) uiController
						.getSecondaryKey()).onGroupArray(groupListUpd);
		}
	}

	public void relayTgscOperation(EnumTGSCOperations operation,
			JSONObject response) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) uiController
						.getSecondaryKey()).onTgscOperation(operation, response);
		}
	}

	public void relayTgscCollection(JSONArray groupCollectionArray) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) UIController
						.getInstance().getSecondaryKey())
						.onTgscCollection(groupCollectionArray);
		}
	}

	public void relayGroupUpdate(JSONArray groupsUpdate) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) uiController
						.getSecondaryKey()).onGroupUpdate(groupsUpdate);
		}
	}

	public void relayGroupEvent(JSONArray groupsUpdate) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) uiController
						.getSecondaryKey()).onGroupEvent(groupsUpdate);
		}
	}

	public void relayObjectEvent(JSONObject object) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) uiController
						.getSecondaryKey()).onObjectEvent(object);
		}
	}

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
			uiController.getSecondaryKey().onUpdateSingleGroupSuccessCallBack(info);
		}

	}

	public void onDeleteGroupSuccess(JSONObject info) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onDeleteGroupSuccessCallBack");
		if (uiController.getSecondaryKey() != null) {
			uiController.getSecondaryKey().onDeleteGroupSuccessCallBack(info);
		}

	}

	/**
	 * No log entry is written for this callback. It only forwards, and only when a listener is
	 * set.
	 */
	public void onGroupInfoCallback(JSONObject info) {

		if (uiController.getSecondaryKey() != null)
			uiController.getSecondaryKey().onGroupInfoCallback(info);
	}

	public void onTgscCollectionCallback(JSONArray groupInfoList) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onTgscCollectionCallback");
		if (uiController.getSecondaryKey() != null) {
			uiController.getSecondaryKey().onTgscCollectionCallback(
					groupInfoList);
		}
	}

	public void onCreateRegroupApiResponse(
			JSONObject createRegroupApiResponseInfoList) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onCreateRegroupApiResponse");
		if (uiController.getSecondaryKey() != null) {
			uiController.getSecondaryKey().onCreateRegroupApiResponse(
					createRegroupApiResponseInfoList);
		}

	}

	public void onUpdatedRegroupApiResponse(
			JSONObject updatedRegroupApiResponse) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onUpdatedRegroupApiResponse");
		if (uiController.getSecondaryKey() != null) {
			uiController.getSecondaryKey().onUpdatedRegroupApiResponse(
					updatedRegroupApiResponse);
		}

	}

	public void relayStringPair(String string, String string2) {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) uiController
						.getSecondaryKey()).onStringPair(string, string2);
		}
	}

	/**
	 * This relay method is not gated by PoCMacro.derivedCallbacksDisabled. The status and code
	 * reach the derived listener even while derived callbacks are turned off.
	 */
	public void relayStringStatus(String status, int code) {

		if (uiController.getSecondaryKey() != null)
			((ICCFGroupCallbackDerivedCallbackListener) uiController
					.getSecondaryKey()).onStringStatus(status, code);
	}

	public void relayErrorNotice(EnumErrorType errorType) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) uiController
						.getSecondaryKey()).onErrorNotice(errorType);
		}

	}

	public void relayArrayStatus(JSONArray array) {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) uiController
						.getSecondaryKey()).onArrayStatus(array);
		}
	}

	public void relayErrorEvent(EnumErrorType errorType) {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) uiController
						.getSecondaryKey()).onErrorEvent(errorType);
		}

	}

	public void relayListEvent(JSONArray array) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) uiController
						.getSecondaryKey()).onListEvent(array);
		}

	}

	public void onDeleteRegroupApiSuccess(JSONObject deleteRegroupApiSuccess) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onDeleteRegroupApiSuccess");
		if (uiController.getSecondaryKey() != null) {
			uiController.getSecondaryKey().onDeleteRegroupApiSuccess(
					deleteRegroupApiSuccess);
		}
	}

	/**
	 * The response is wrapped in a one-element array only so CustomLogPrinter.processArray can
	 * format it for the log. The listener receives the original object, not the wrapper.
	 */
	public void onReGroupResponse(JSONObject reGroupResponse) {
		JSONArray silentLog = new JSONArray();
		silentLog.put(reGroupResponse);
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onReGroupResponseCallBack =>"
						+ CustomLogPrinter.processArray(silentLog));
		if (uiController.getSecondaryKey() != null) {

			uiController.getSecondaryKey().onReGroupResponseCallBack(reGroupResponse);
		}

	}

	/**
	 * The incoming array becomes the single element of the log wrapper, so it is logged nested, as
	 * [[...]]. The log text reuses the onReGroupResponseCallBack label, so the object and array
	 * variants look alike in logs. The listener gets the unwrapped array through its own array
	 * callback.
	 */
	public void onReGroupResponseArray(JSONArray reGroupResponse) {
		JSONArray silentLog = new JSONArray();
		silentLog.put(reGroupResponse);
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onReGroupResponseCallBack =>"
						+ CustomLogPrinter.processArray(silentLog));
		if (uiController.getSecondaryKey() != null) {

			uiController.getSecondaryKey().onReGroupResponseArrayCallBack(reGroupResponse);
		}

	}

	/**
	 * This casts to the derived listener interface like the relay methods do, but it is delivered
	 * regardless of PoCMacro.derivedCallbacksDisabled. onFailureSetFrequency follows the same
	 * rule.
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

	public void relayFailure(EnumErrorType errorType) {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) uiController
						.getSecondaryKey()).onFailure(errorType);
		}
	}

	public void reportError(EnumErrorType enumErrorType) {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getSecondaryKey() != null)
				((ICCFGroupCallbackDerivedCallbackListener) uiController
						.getSecondaryKey()).onReportedError(enumErrorType);
		}
	}
}
