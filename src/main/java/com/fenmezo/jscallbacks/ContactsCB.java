/*
 * Forwards contact events from the contacts API delegator to the web page. Each callback pastes
 * its JSON array, JSON object or int error code into a "javascript:" call and runs it through the
 * cached JavascriptInterface. Most go to ContactMgrCB, the full contact collection goes to
 * CdeLifeCycleCB, and the avatar result goes to AppSettingsCB. getInstance builds the single
 * shared object, whose constructor registers it with CCFContactsAPIDelegator, so the object must
 * exist before contact events can arrive.
 */
package com.fenmezo.jscallbacks;

import com.sylenor.apis.CCFContactsAPIDelegator;
import com.sylenor.apis.ICCFContactsDerivedCallbackListener;
import com.sylenor.apis.ccfLogger;
import com.zalvidor.waveoncloudMexico.JavascriptInterface;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactsCB implements ICCFContactsDerivedCallbackListener{

	/**
	 * Holds the object that getInstance creates on first use. It is public and non-final, so other
	 * code can replace it.
	 */
	public static ContactsCB instance;

	/**
	 * This returns the existing object, or builds and registers one on the first call.
	 */
	public static ContactsCB getInstance() {
		if (instance == null) {
			instance = new ContactsCB();
		}
		return instance;
	}

	/**
	 * Any object built here, through getInstance or directly, is passed to CCFContactsAPIDelegator
	 * as its contact listener. The field initializer for jsInterface runs before this body, so the
	 * assignment below stands.
	 */
	public ContactsCB() {
		super();
		CCFContactsAPIDelegator.getInstance().setContactCallbackListener(this);
		jsInterface = JavascriptInterface.getInstance();
	}
	
	/**
	 * This bridge is looked up once in the constructor and then reused by every callback.
	 */
	public JavascriptInterface jsInterface = null;

	@Override
	public void onDeleteContactSuccess(JSONArray contactList) {
		// The contact list is pasted as JSON array text, so the page gets an array literal, or
		// null if the list is null.
		String javaScriptString = "javascript: ContactMgrCB.deleteContactSuccessCB("
				+ contactList + ")";
		jsInterface.runJavascript(javaScriptString);
		
	}

	@Override
	public void onAddContactSuccess(JSONArray contactList) {
		String javaScriptString = "javascript: ContactMgrCB.addContactSuccessCB("
				+ contactList + ")";
		jsInterface.runJavascript(javaScriptString);
		
	}

	@Override
	public void fetchConfParticipantsListFailureCallback(JSONObject errObject) {
		// The conference-participant results carry a JSONObject, unlike the contact add, update
		// and delete results, which carry arrays.
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag,ccfLogger.pltUiTag, "CALLED fetchConfParticipantsListFailureCallback");
		String javaScriptString = "javascript: ContactMgrCB.onFailureFetchConfParticipantsList("+ errObject+")";
		jsInterface.runJavascript(javaScriptString);
		
	}

	@Override
	public void onUpdateContactDeltaSuccessCallback(JSONArray deltaChange) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag,ccfLogger.pltUiTag, "CALLED onUpdateContactDeltaSuccessCallback");
		String javaScriptString = "javascript: ContactMgrCB.updateContactDeltaSuccessCB("+ deltaChange+ ")";
		jsInterface.runJavascript(javaScriptString);
		
	}

	@Override
	public void onUpdateContactPresence(JSONArray deltaChange) {
		String javaScriptString = "javascript: ContactMgrCB.updateContactPresence("+ deltaChange + ")";
		jsInterface.runJavascript(javaScriptString);
		
	}

	@Override
	public void fetchConfParticipantsListSuccessCallback(JSONObject groupContacts) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag,ccfLogger.pltUiTag, "CALLED fetchConfParticipantsListSuccessCallback");
		String javaScriptString = "javascript: ContactMgrCB.onSuccessFetchConfParticipantsList("+groupContacts + ")";
		jsInterface.runJavascript(javaScriptString);
		
	}

	@Override
	public void onUpdateContactSuccess(JSONArray contact) {
		String javaScriptString = "javascript: ContactMgrCB.updateContactSuccessCB("+ contact + ")";
		jsInterface.runJavascript(javaScriptString);
		
	}

	@Override
	public void onUpdateContactFailure(int errorcode) {
		// Failure callbacks pass only the int error code, which the page sees as a number.
		String javaScriptString = "javascript: ContactMgrCB.updateContactFailureCB("+ errorcode + ")";
		jsInterface.runJavascript(javaScriptString);
		
	}

	@Override
	public void onContactsCollectionCallback(JSONArray contactList) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag,ccfLogger.pltUiTag, "CALLED onContactsCollectionCallback");
		// The whole contact collection goes to the lifecycle handler CdeLifeCycleCB rather than to
		// ContactMgrCB.
		String javaScriptString = "javascript: CdeLifeCycleCB.contactCollectionCB("
				+ contactList + ")";
		jsInterface.runJavascript(javaScriptString);
		
	}

	@Override
	public void onDeleteContactFailure(int errorcode) {
		String javaScriptString = "javascript: ContactMgrCB.deleteContactFailureCB("+ errorcode + ")";
		jsInterface.runJavascript(javaScriptString);
		
	}

	@Override
	public void onAddContactFailure(int errorcode) {
		String javaScriptString = "javascript: ContactMgrCB.addContactFailureCB("+ errorcode + ")";
		jsInterface.runJavascript(javaScriptString);
		
	}

	@Override
	public void onAvatarSelectionSuccess(String avatarur) {
		// quoted as a JS string literal so quotes in the path cannot break out
		String javaScriptString = "javascript: AppSettingsCB.cameraGalleryAvatarSelectionSuccessCB("+ JSONObject.quote(avatarur) + ")";
		jsInterface.runJavascript(javaScriptString);
		
	}

}
