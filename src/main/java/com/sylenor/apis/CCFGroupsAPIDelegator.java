/*
 * Exposes group operations through a lazily created shared delegator that holds a GroupAPIImpls
 * taken from GroupAPIImplsHelper at construction. Every operation method works the same way: it
 * writes one CALLED log line under the same three Logger tags, then makes a single call on
 * groupImpls and returns that call's result, if any, unchanged. No arguments are checked,
 * converted or caught here, so validation and error reporting come from the implementation. Apart
 * from the groupImpls reference, the delegator keeps no state of its own.
 */
package com.sylenor.apis;

import com.sylenor.enums.EnumErrorType;
import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class CCFGroupsAPIDelegator {
	/**
	 * Public and non-final: reassigning it redirects every later call on this object, and the
	 * methods use it without a null check.
	 */
	public  GroupAPIImpls groupImpls= null;
	/**
	 * Set only by getInstance or by direct assignment; the derived class keeps its own object in a
	 * separate static field.
	 */
	public static CCFGroupsAPIDelegator  instance= null;
	public CCFGroupsAPIDelegator()
	{
		groupImpls= GroupAPIImpls.GroupAPIImplsHelper.getInstance();
		
	}
	/**
	 * The flag is not read, so this constructor does the same work as the no-argument one;
	 * CCFGroupsDerivedAPIDelegator reaches its parent through it.
	 */
	public CCFGroupsAPIDelegator(boolean isDelegateClass)
	{
		groupImpls= GroupAPIImpls.GroupAPIImplsHelper.getInstance();
		
	}
	
	/**
	 * Synchronized so the null check and the creation act as one step, and concurrent first
	 * callers get the same object; the log line is written on every call, not only the first.
	 */
	public static synchronized CCFGroupsAPIDelegator getInstance() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED CCFGroupsAPIDelegator getSingletonObject()");
		if(instance == null) {
			instance = new CCFGroupsAPIDelegator();
		}
		return instance;
	}
	public String createTGScList(JSONArray jsonArray) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED createTGScList");
		// The String comes from fetchGroupInfo and is returned as is; no list is built in this
		// method.
		return groupImpls.fetchGroupInfo(jsonArray);
	}
	
	public EnumErrorType updateTGScList(JSONArray jsonArray) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED updateTGScList");
		return groupImpls.processGroupArray(jsonArray);
	}
	
	public EnumErrorType deleteTGScList(String jsonStr) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED deleteTGScList");
		return groupImpls.processGroupString(jsonStr);
	}
	
	public EnumErrorType addTGScGroup(JSONObject jsonObj) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED addTGScGroup");
		return groupImpls.processGroupObject(jsonObj);
	}

	public EnumErrorType updateTGScGroup(JSONObject jsonObj) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED updateTGScGroup");
		// Forwards to createGroup on the implementation, so changes to how an update behaves
		// belong in that method.
		return groupImpls.createGroup(jsonObj);
	}
	
	
	public EnumErrorType removeTGScGroup(JSONObject jsonObj) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED removeTGScGroup");
		// Forwards to updateGroup; the pairing of delegator and implementation methods is set only
		// by these call lines.
		return groupImpls.updateGroup(jsonObj);
	}
	
	public void createGroup(JSONObject jsonObj) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED createGroup");
		groupImpls.sendToUiController(jsonObj);
	}
	
	public void deleteGroup(String jsonStr) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED deleteGroup");
		groupImpls.notifyUiWithString(jsonStr);
	}
	
	public void setGroupCallbackListener( ICCFGroupCallbackObserver.ICCFGroupCallbackListener listener) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED setGroupCallbackListener");
		groupImpls.addUiListener( listener);
	}
	
	public JSONArray getCallPermission(String groupId) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED getCallPermission");
		// Hands back the JSONArray that getGroupMembers returns for this id; no array is built or
		// copied here.
		return groupImpls.getGroupMembers(groupId);
	}
	
	public void getGroupInfo(String groupCallId, boolean state) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED getGroupInfo");
		// Returns nothing: the id and the flag go to setGroupState, so no group data comes back to
		// the caller.
		groupImpls.setGroupState(groupCallId, state);
	}

	public JSONObject getGroupStatusMessageValues(String groupCallId) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED getGroupStatusMessageValues");
		return groupImpls.getGroupDetails(groupCallId);
	}
	
	public JSONObject getRegroupInfo(String regroupJson) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED getRegroupInfo");
		return groupImpls.lookupGroup(regroupJson);
	}
	
	public JSONObject createRegroup(JSONObject regroupJson) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED createRegroup");
		return groupImpls.requestFromUi(regroupJson);
	}
	
	public void updateGroupInfo(JSONObject groupJson) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED updateGroupInfo");
		groupImpls.dispatchUiEvent(groupJson);
	}
	
	public void setStoreTGSCModeState(String Id)  {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED setStoreTGSCModeState");
		// The Id string is passed unchanged to removeGroupByName.
		groupImpls.removeGroupByName(Id);
		
	}
	
	public EnumErrorType setTGScMode(boolean IsTgscMode) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED setTGScMode");
		// The EnumErrorType from setGroupFlag is the caller's only sign of success or failure.
		return groupImpls.setGroupFlag(IsTgscMode);
		
	}
}
