/*
 * Adds more group entry points on top of CCFGroupsAPIDelegator; each writes a CALLED log line
 * under the shared tags, then forwards once to the inherited groupImpls. getDerivedInstance
 * creates its own lazily built object, separate from the base class's static instance, so the two
 * accessors return different delegators.
 */
package com.sylenor.apis;

import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class CCFGroupsDerivedAPIDelegator extends CCFGroupsAPIDelegator{
	
	public static CCFGroupsDerivedAPIDelegator derivedInstance = null;
	/**
	 * Static, and overwritten by each constructor call, so every derived object sees the reference
	 * set by the most recent construction.
	 */
	public static GroupAPIImpls derivedGroupImpls = null;
	
	public CCFGroupsDerivedAPIDelegator(boolean isDerivedDelegateClass) {
		super(isDerivedDelegateClass);
		derivedGroupImpls = GroupAPIImpls.GroupAPIImplsHelper.getInstance();
		
	}
	
	/**
	 * Synchronized like the base getInstance but writes no log line; the true flag goes to the
	 * base constructor, which does not read it.
	 */
	public static synchronized CCFGroupsDerivedAPIDelegator getDerivedInstance() {
		if(derivedInstance == null) {
			derivedInstance = new CCFGroupsDerivedAPIDelegator(true);
		}
		return derivedInstance;
	}
	
	public void catoToSpeakGroupName (JSONArray jsonArray){
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED catoToSpeakGroupName");
		 groupImpls.speakCatoAnnouncement(jsonArray);
	}
	public void notifyABDG (JSONObject jsonObject){
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED notifyABDG");
		 groupImpls.notifyLifecycleListener(jsonObject);
	}
	public void checkBoxChecked (JSONObject jsonObject){
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED checkBoxChecked");
		 groupImpls.playAnnouncement(jsonObject);
	}
	public void scanModeSelectedGroupId (String scanModeSelectedJsonArrObjects){
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED scanModeSelectedGroupId");
		 groupImpls.saveScanModeSelection(scanModeSelectedJsonArrObjects);
	}
	public JSONObject setCampInfo (String callId, boolean state, boolean isScanMode){
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED setCampInfo");
		// All three arguments go to queryGroups unchanged, and its JSONObject is returned as is.
		return groupImpls.queryGroups(callId, state, isScanMode);
	}
	
	public void setSelectedFrequency (JSONObject jsonObject){
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib,
				Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED setSelectedFrequency");
		 groupImpls.applyUiUpdate(jsonObject);
	}
}
