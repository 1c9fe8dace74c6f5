/*
 * Passes messaging events to the messaging listener held by the UI controller: attachment download
 * status, sent messages, receipts and received message data. It also keeps the last MI config and
 * MI URL config status in fields. These methods do not check PoCMacro.derivedCallbacksDisabled,
 * and they call the plain observer interface without a cast. stop clears the shared instance, so
 * the next getInstance builds a new one.
 */
package com.sylenor.receivers;

import com.sylenor.apis.ICCFMessagingCallbackObserver;
import com.sylenor.enums.EnumDataMsgCommType;
import com.sylenor.enums.EnumDataMsgReceiptType;
import com.sylenor.enums.EnumMIFileDownloadStatus;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessagingCBReceiver {
	public static MessagingCBReceiver instance = null;
	public UIController uiController = null;

	public MessagingCBReceiver() {
		uiController = UIController.getInstance();
	}
	public static MessagingCBReceiver getInstance() {
		if (instance == null) {
			instance = new MessagingCBReceiver();
		}
		return instance;
	}
	public void notifyFileDownloadStatus(
			EnumMIFileDownloadStatus enumDownloadStatus,
			JSONObject jsonObjNotify) {
		
		// While no listener is registered, the download status is dropped.
		if(uiController.getMessagingCallbackListener()!=null){
			uiController.getMessagingCallbackListener().onAttachmentDownloadStatus(enumDownloadStatus, jsonObjNotify);
		}

	}
	public void notifyMessageObject(JSONObject msgObject) {
		// Requires a registered messaging listener, because the result of
		// getMessagingCallbackListener is used without a null check. The same holds for
		// notifyReceipt.
		UIController.getInstance().getMessagingCallbackListener().onMIMessageSent(msgObject);
	}
	public void notifyReceipt(JSONObject msgObject, EnumDataMsgReceiptType receiptType) {
		UIController.getInstance().getMessagingCallbackListener().onMsgReceiptReceived(msgObject, receiptType);
	}
	public void notifyMessageComm(JSONObject jsonObjRcvdMiInfo,
			JSONArray jsonRcvdArgs, EnumDataMsgReceiptType receiptType,
			EnumDataMsgCommType commType) {
		if(uiController.getMessagingCallbackListener()!=null){
			uiController.getMessagingCallbackListener().onSdsReceived(jsonObjRcvdMiInfo,
					jsonRcvdArgs, receiptType, commType);
		}

	}
	
	public void notifyMessageDelivery(JSONObject msgObject,
			JSONObject msgInfoObject, JSONObject callObject,
			EnumDataMsgReceiptType receiptType, JSONArray jsonArgs) {
		if(uiController.getMessagingCallbackListener()!=null){
			uiController.getMessagingCallbackListener().onFdsReceived(msgObject, msgInfoObject, callObject,receiptType, jsonArgs);
		}

	}
	

	/**
	 * The MI limits (maxSimulFdTxns, maxSimulSdsTxns) and the MI URL config status last sent by
	 * the engine. The messaging listener has no callback for them, so they are kept here.
	 */
	public JSONObject miConfig = null;
	public JSONObject miUrlConfigStatus = null;

	/**
	 * Each call replaces the stored object and logs it in full. A null argument clears the stored
	 * config.
	 */
	public void setMiConfig(JSONObject config) {
		Logger.logInfo("MessagingCBReceiver", "setMiConfig: " + config);
		miConfig = config;
	}

	public void setMiUrlConfigStatus(JSONObject status) {
		Logger.logInfo("MessagingCBReceiver", "setMiUrlConfigStatus: " + status);
		miUrlConfigStatus = status;
	}

	/**
	 * Registers the messaging listener on the controller; null removes it.
	 */
	public void setListener(ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener listener) {
		// Uses UIController.getInstance() rather than the cached field, so the listener goes to
		// the current controller.
		UIController.getInstance().setMessagingCallbackListener(listener);
	}

	/**
	 * Drops the shared instance at shutdown, so the next getInstance binds to the current
	 * controller.
	 */
	public void stop() {
		// A new instance made after this starts with miConfig and miUrlConfigStatus both null.
		instance = null;
	}
}
