package com.sylenor.apis;

import com.sylenor.enums.EnumDataMsgCommType;
import com.sylenor.enums.EnumDataMsgReceiptType;
import com.sylenor.enums.EnumFdSessionDispositionNotification;
import com.sylenor.enums.EnumMIFileDownloadStatus;
import com.sylenor.enums.EnumMIFlagUpdateStatus;
import com.sylenor.enums.EnumMIMessageDeleteStatus;
import com.sylenor.enums.EnumMISyncStatus;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumServerResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ICCFMessagingCallbackObserver {
	/**
	 * Implicitly public and static; implementers must supply all seventeen methods, as none has a
	 * default.
	 */
	interface ICCFMessagingCallbackListener {
		/**
		 * The six positional arguments must stay in this order for every caller and implementer;
		 * the three JSON ones share compatible types, so the compiler cannot catch a swap.
		 */
		void onMessagingOperation(EnumOperation operation, EnumServerResponse response, JSONObject data, JSONArray items, JSONObject dataMsgObj, EnumFdSessionDispositionNotification dispositionNotification);

		void onReceiptReceived(JSONObject jSession, EnumDataMsgReceiptType dataMsgReceiptType);

		void onMessageReceivedData(JSONObject messages);

		void onFlagUpdated(EnumMIFlagUpdateStatus status, JSONObject meta);

		void onMessageSent(JSONObject messageSent);

		/**
		 * Three JSONObject arguments come in a row, so the compiler cannot catch them being
		 * swapped; keep the declared order.
		 */
		void onMessageReceipt(JSONObject addressResolved, JSONObject duration, JSONObject userRegEx, EnumDataMsgReceiptType dataMsgReceiptType, JSONArray response);

		void onMessageEdited(JSONObject time);

		void onMessageDeleted(EnumMIMessageDeleteStatus status, JSONObject ev);

		void onMessagingReset();

		void onSyncResult(EnumMISyncStatus status, JSONObject data);

		void onFileDownloaded(EnumMIFileDownloadStatus status, JSONObject peerId);

		void onCommunicationReceived(JSONObject response, JSONArray addressResolved, EnumDataMsgReceiptType receipt, EnumDataMsgCommType commType);

		void onThreadReceived(JSONObject response);

		void onThreadUpdated(JSONObject sessionDescriptions);

		void onThreadsCleared();

		void onAttachmentReceived(JSONObject response);

		void onAttachmentRemoved(JSONObject response);

	}
}
