package com.sylenor.receivers;

import com.sylenor.enums.EnumDataMsgCommType;
import com.sylenor.enums.EnumDataMsgReceiptType;
import com.sylenor.enums.EnumMIFileDownloadStatus;
import com.fenmezo.ui.controller.UIController;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Unlike the other receivers, nothing here checks derivedCallbacksDisabled, so messaging events
 * always reach a registered listener.
 */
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
	/**
	 * Skipped silently when no messaging listener is registered.
	 */
	public void notifyFileDownloadStatus(
			EnumMIFileDownloadStatus enumDownloadStatus,
			JSONObject jsonObjNotify) {
		
		if(uiController.getMessagingCallbackListener()!=null){
			uiController.getMessagingCallbackListener().onFileDownloadStatus(enumDownloadStatus, jsonObjNotify);
		}

	}
	/**
	 * This method and notifyReceipt have no null check, so a messaging listener must be registered
	 * before either is called.
	 */
	public void notifyMessageObject(JSONObject msgObject) {
		UIController.getInstance().getMessagingCallbackListener().onMessageObject(msgObject);
	}
	public void notifyReceipt(JSONObject msgObject, EnumDataMsgReceiptType receiptType) {
		UIController.getInstance().getMessagingCallbackListener().onReceipt(msgObject, receiptType);
	}
	public void notifyMessageComm(JSONObject jsonObjRcvdMiInfo,
			JSONArray jsonRcvdArgs, EnumDataMsgReceiptType receiptType,
			EnumDataMsgCommType commType) {
		if(uiController.getMessagingCallbackListener()!=null){
			uiController.getMessagingCallbackListener().onMessageComm(jsonObjRcvdMiInfo,
					jsonRcvdArgs, receiptType, commType);
		}

	}
	
	public void notifyMessageDelivery(JSONObject msgObject,
			JSONObject msgInfoObject, JSONObject callObject,
			EnumDataMsgReceiptType receiptType, JSONArray jsonArgs) {
		if(uiController.getMessagingCallbackListener()!=null){
			uiController.getMessagingCallbackListener().onMessageDelivery(msgObject, msgInfoObject, callObject,receiptType, jsonArgs);
		}

	}
	
}
