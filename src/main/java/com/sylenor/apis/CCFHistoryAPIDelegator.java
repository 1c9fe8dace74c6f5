/*
 * Forwards call history requests to a HistoryAPIImpls obtained from HistoryAPIImplsHelper. Each
 * method writes a CALLED log line first and returns the implementation's EnumErrorType where there
 * is one. There is no static accessor here; the shared object comes from
 * CCFHistoryDerivedAPIDelegator.getInstance.
 */
package com.sylenor.apis;

import com.sylenor.enums.EnumErrorType;
import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;

public class CCFHistoryAPIDelegator {

	public HistoryAPIImpls historyImpls = null;

	/**
	 * The flag is not read; construction only fetches historyImpls.
	 */
	public CCFHistoryAPIDelegator(boolean isDerivedDelegate) {
		historyImpls = HistoryAPIImpls.HistoryAPIImplsHelper.getInstance();
	}

	public void sortedHistoryData(JSONArray jsonArray) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED sortedHistoryData");
		historyImpls.sendHistoryEntries(jsonArray);
	}

	public EnumErrorType deleteCallHistory() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED deleteCallHistory");
		return historyImpls.clearHistory();
	}

	public EnumErrorType deleteCallHistoryThread(String emailId) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED deleteCallHistoryThread");
		return historyImpls.deleteHistoryEntry(emailId);
	}

	public EnumErrorType deleteThreadRecord(String emailId, String type) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED deleteThreadRecord");
		return historyImpls.updateHistoryEntry(emailId, type);
	}
}
