/*
 * Shared entry point for call history, reached through HistoryAPIImplsHelper. sendHistoryEntries
 * forwards a history list to the secondary display observer when history sync is allowed. The
 * other methods look up the calls interface from AppInterfaceFactory on each call and return its
 * result.
 */
package com.sylenor.apis;

import com.sylenor.enums.EnumErrorType;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.ui.macro.PoCMacro;

import org.json.JSONArray;

public class HistoryAPIImpls {
	
	private HistoryAPIImpls(){
	}
	
	public String tag = "com.sylenor.apis.HistoryAPIImpls";
	
	 public static class HistoryAPIImplsHelper {

		public static final HistoryAPIImpls instance = new HistoryAPIImpls();
		
		public static HistoryAPIImpls getInstance(){
			return instance;
		}
	}
	
	public void sendHistoryEntries(JSONArray histInfo) {
		// All three checks must pass: sync enabled, not suppressed, observer present. Otherwise
		// the list is dropped without any error.
		if(PoCMacro.historySyncEnabled==true && PoCMacro.historySyncSuppressed==false && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null){
		LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().onCallListUpdate(histInfo);
		}
	}
	
	public EnumErrorType clearHistory() {
		
		ICallsManager callsManager = (ICallsManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
		// Returns the calls interface's current error status; nothing else is done here.
		return callsManager.getErrorStatus();
	}
	
	public EnumErrorType deleteHistoryEntry(String peerId) {
		ICallsManager	callsManager = (ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
		return callsManager.dropCall(peerId);
	}
	
	public EnumErrorType updateHistoryEntry(String groupName, String groupId) {
		// Parsed before the interface lookup, so a null or non-numeric id throws
		// NumberFormatException to the caller; "42" becomes 42L.
		long id = Long.parseLong(groupId);
		ICallsManager   callsManager = (ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
		
		return callsManager.inviteToCall(groupName, id);
		
	}

}
