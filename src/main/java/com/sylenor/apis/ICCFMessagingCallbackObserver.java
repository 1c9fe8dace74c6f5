/*
 * Holds the nested messaging listener and declares nothing itself. The listener reports FDS and
 * SDS status and receipt, history, message sync, flag, delete and attachment download status,
 * client-specific documents, and migration start and end. Status kinds, where typed, use dedicated
 * enums, while message details travel as JSONObject and CDB id lists as JSONArray.
 */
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
	interface ICCFMessagingCallbackListener {
		/**
		 * Six parameters mixing enums and JSON; the two JSONObjects are told apart only by
		 * position.
		 */
		void onFdsStatus(EnumOperation eOperation, EnumServerResponse eServerResponse, JSONObject receipt, JSONArray cdbIds, JSONObject msgId, EnumFdSessionDispositionNotification eFdSessionDispositionNotification);

		void onMsgReceiptReceived(JSONObject recvdMsgInfo, EnumDataMsgReceiptType eDataMsgReceiptType);

		void onMCDBHistory(JSONObject msg);

		void onMIFlagUpdateStatus(EnumMIFlagUpdateStatus status, JSONObject msgInfo);

		void onUpdateClientSpecificDocument(JSONObject msg);

		/**
		 * Three JSONObjects lead the list, so their order (message info, FDS info, core message
		 * id) must match the declaration.
		 */
		void onFdsReceived(JSONObject msgInfo, JSONObject fdsInfo, JSONObject coreMsgID, EnumDataMsgReceiptType eReceiptType, JSONArray cdbIds);

		void onFetchClientSpecificDocument(JSONObject msg);

		void onMIMessageDeleteStatus(EnumMIMessageDeleteStatus status, JSONObject msg);

		void onMigrationEnd();

		void onMISyncStatus(EnumMISyncStatus status, JSONObject msg);

		void onAttachmentDownloadStatus(EnumMIFileDownloadStatus status, JSONObject response);

		void onSdsReceived(JSONObject msgInfo, JSONArray cdbIds, EnumDataMsgReceiptType eReceiptType, EnumDataMsgCommType eDataMsgCommType);

		void onMISyncData(JSONObject messages);

		void onSdsStatus(JSONObject msgInfo);

		void onMigrationStart();

		void onSdsMessageAck(JSONObject msgInfo);

		void onMIMessageSent(JSONObject coreMsgId);

	}
}
