/*
 * Turns messaging-core events into script calls on the web page: message history, client-specific
 * documents, inbox sync, file and short data messages, receipts, migration and attachment
 * downloads. The singleton registers itself as the messaging delegator's listener when
 * constructed. Every handler builds a "javascript:" string of the form Target.function(arg) and
 * hands it to the cached JavascriptInterface. Some handlers forward the received JSON unchanged.
 * Others first wrap it in a new object whose key names the page reads, with enum arguments turned
 * into numbers.
 */
package com.fenmezo.jscallbacks;

import com.sylenor.apis.CCFMessagingAPIDelegator;
import com.sylenor.apis.ICCFMessagingCallbackObserver;
import com.sylenor.enums.EnumDataMsgCommType;
import com.sylenor.enums.EnumDataMsgReceiptType;
import com.sylenor.enums.EnumFdSessionDispositionNotification;
import com.sylenor.enums.EnumMIFileDownloadStatus;
import com.sylenor.enums.EnumMIFlagUpdateStatus;
import com.sylenor.enums.EnumMIMessageDeleteStatus;
import com.sylenor.enums.EnumMISyncStatus;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumServerResponse;
import com.zalvidor.waveoncloudMexico.JavascriptInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class McDataCB implements ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener {

	public static McDataCB instance = null;
	public JavascriptInterface javascriptInterface = null;

	public McDataCB() {
		CCFMessagingAPIDelegator.getInstance().setMessagingCallbackListener(this);
		javascriptInterface = JavascriptInterface.getInstance();
	}

	public static McDataCB getInstance() {
		if (instance == null)
			instance = new McDataCB();//NOSONAR
		return instance;
	}

	@Override
	public void onMCDBHistory(JSONObject msg) {
		String targetMethod = "PluginMcdataHistoryCb";
		String function = "onMCDBHistoryCB";
		// Concatenation inserts the object's JSON text, and a null msg becomes the literal null,
		// giving PluginMcdataHistoryCb.onMCDBHistoryCB(null).
		String javascript = "javascript:" + targetMethod + "." + function + "(" + msg + ")";
		javascriptInterface.runJavascript(javascript);

	}

	@Override
	public void onUpdateClientSpecificDocument(JSONObject msg) {
		String targetMethod = "MCDataPluginCSDDocCB";
		String function = "onUpdateClientSpecificDocumentCB";
		String javascript = "javascript:" + targetMethod + "." + function + "(" + msg + ")";
		javascriptInterface.runJavascript(javascript);

	}

	@Override
	public void onFetchClientSpecificDocument(JSONObject msg) {
		String targetMethod = "MCDataPluginCSDDocCB";
		String function = "onFetchClientSpecificDocumentCB";
		String javascript = "javascript:" + targetMethod + "." + function + "(" + msg + ")";
		javascriptInterface.runJavascript(javascript);
	}

	@Override
	public void onMIMessageDeleteStatus(EnumMIMessageDeleteStatus status, JSONObject msg) {
	}

	@Override
	public void onMISyncData(JSONObject messages) {
		String targetMethod = "PluginMcdataMessageInboxCb";
		String function = "onMISyncDataCallback";
		String javascript = "javascript:" + targetMethod + "." + function + "(" + messages + ")";
		javascriptInterface.runJavascript(javascript);
	}

	@Override
	public void onMISyncStatus(EnumMISyncStatus status, JSONObject msg) {
		try {
			// The status number is written into the passed msg object itself, not a copy. If put
			// throws, the trace is printed and the script still runs without that key.
			msg.put("enumMISyncStatus", status.getValue());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String targetMethod = "PluginMcdataMessageInboxCb";
		String function = "onMISyncStatusCallback";
		String javascript = "javascript:" + targetMethod + "." + function + "(" + msg + ")";
		javascriptInterface.runJavascript(javascript);
	}

	@Override
	public void onFdsStatus(EnumOperation eOperation, EnumServerResponse eServerResponse, JSONObject receipt,
			JSONArray cdbIds, JSONObject msgId, EnumFdSessionDispositionNotification eFdSessionDispositionNotification) {

		// Any exception while building or dispatching, such as one from a null enum argument, is
		// caught here and no script runs.
		try {
			JSONObject fdsOnStatusCallbackObject = new JSONObject();
			// Operation and disposition are sent as ordinal(), their position in the enum
			// declaration, so reordering those constants changes the numbers the page gets. The
			// server response uses getSequence() instead.
			fdsOnStatusCallbackObject.put("operation", eOperation.ordinal());
			fdsOnStatusCallbackObject.put("serverResponse", eServerResponse.getSequence());
			// With org.json, putting a null value removes the key rather than storing null, so a
			// null receipt or msgId leaves "receipt" or "dataMessageInfo" out of the object.
			fdsOnStatusCallbackObject.put("receipt", receipt);
			fdsOnStatusCallbackObject.put("dataContent", cdbIds);
			fdsOnStatusCallbackObject.put("dataMessageInfo", msgId);
			fdsOnStatusCallbackObject.put("FdSessionDispositionNotification", eFdSessionDispositionNotification.ordinal());

			String targetMethod = "PluginMcdataMessagingCb";
			String function = "onFdsStatusCb";
			String javascript = "javascript: " + targetMethod + "." + function + "(" + fdsOnStatusCallbackObject + ")";
			javascriptInterface.runJavascript(javascript);
		} catch (Exception e) {
		}

	}

	@Override
	public void onFdsReceived(JSONObject msgInfo, JSONObject fdsInfo, JSONObject coreMsgID, EnumDataMsgReceiptType eReceiptType,
			JSONArray cdbIds) {

		try {
			JSONObject recvdFileObject = new JSONObject();
			recvdFileObject.put("msgInfo", msgInfo);
			recvdFileObject.put("fileMeta", fdsInfo);
			// The core message id reaches the page under the key "thumbnailMeta", next to fdsInfo
			// under "fileMeta".
			recvdFileObject.put("thumbnailMeta", coreMsgID);
			recvdFileObject.put("msgReceipt", eReceiptType.getValue());
			recvdFileObject.put("payload", cdbIds);

			String targetMethod = "PluginMcdataMessagingCb";
			String function = "onFdsReceivedCb";
			String javascript = "javascript: " + targetMethod + "." + function + "(" + recvdFileObject + ")";
			javascriptInterface.runJavascript(javascript);
		} catch (Exception e) {
		}

	}

	@Override
	public void onSdsStatus(JSONObject msgInfo) {

		try {

			String targetMethod = "PluginMcdataMessagingCb";
			String function = "onSdsStatusCb";
			String javascript = "javascript: " + targetMethod + "." + function + "(" + msgInfo + ")";
			javascriptInterface.runJavascript(javascript);
		} catch (Exception e) {
		}

	}

	@Override
	public void onSdsReceived(JSONObject msgInfo, JSONArray cdbIds, EnumDataMsgReceiptType eReceiptType,
			EnumDataMsgCommType eDataMsgCommType) {
		try {
			JSONObject recvdMsg = new JSONObject();
			recvdMsg.put("msgInfo", msgInfo);
			recvdMsg.put("payload", cdbIds);
			recvdMsg.put("msgReceiptType", eReceiptType.getValue());
			recvdMsg.put("commType", eDataMsgCommType.getValue());
			// opt returns null when msgInfo lacks the key, and putting null drops it, so the group
			// indicator appears only when the core supplied it. A null msgInfo throws here and is
			// only printed.
			recvdMsg.put("eDataMsgGrpIndType", msgInfo.opt("eDataMsgGrpIndType"));

			String targetMethod = "PluginMcdataMessagingCb";
			String function = "onSdsReceivedCb";
			String javascript = "javascript: " + targetMethod + "." + function + "(" + recvdMsg + ")";
			javascriptInterface.runJavascript(javascript);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onSdsMessageAck(JSONObject msgInfo) {

	}

	@Override
	public void onMsgReceiptReceived(JSONObject recvdMsgInfo, EnumDataMsgReceiptType eDataMsgReceiptType) {

		try {
			// As in onMISyncStatus, the receipt type is added to the received object itself before
			// it is forwarded.
			recvdMsgInfo.put("msgReceiptType", eDataMsgReceiptType.getValue());

			String targetMethod = "PluginMcdataMessagingCb";
			String function = "msgReceiptRecvdCb";
			String javascript = "javascript: " + targetMethod + "." + function + "(" + recvdMsgInfo + ")";
			javascriptInterface.runJavascript(javascript);
		} catch (Exception e) {
		}
	}

	@Override
	public void onMIFlagUpdateStatus(EnumMIFlagUpdateStatus status, JSONObject msgInfo) {
	}

	@Override
	public void onMigrationEnd() {
		String targetMethod = "PluginMcdataMessagingCb";
		String function = "onMigrationEnd";
		// Migration start and end carry no data, so the page function is called with an empty
		// argument list.
		String javascript = "javascript: " + targetMethod + "." + function + "()";
		javascriptInterface.runJavascript(javascript);
	}

	@Override
	public void onMigrationStart() {
		String targetMethod = "PluginMcdataMessagingCb";
		String function = "onMigrationStart";
		String javascript = "javascript: " + targetMethod + "." + function + "()";
		javascriptInterface.runJavascript(javascript);
	}
	
	@Override
	public void onAttachmentDownloadStatus(EnumMIFileDownloadStatus status, JSONObject response) {
		try {
			JSONObject attachmentDownloadObject = new JSONObject();
			// The page gets the status number beside the untouched response, in the shape
			// {"status":n,"response":{...}}.
			attachmentDownloadObject.put("status", status.getValue());
			attachmentDownloadObject.put("response", response);
			String targetMethod = "PluginMcdataMessagingCb";
			String function = "attachmentDownloadStatusCb";
			String javascript = "javascript: " + targetMethod + "." + function + "(" + attachmentDownloadObject + ")";
			javascriptInterface.runJavascript(javascript);
		} catch (Exception e) {
		}
		
	}

	@Override
	public void onMIMessageSent(JSONObject coreMsgId) {
		
	}
}
