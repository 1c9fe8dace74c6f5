/*
 * Forwards call events from the call API delegator to the web page. Each callback turns its
 * argument into a "javascript:" string that names a handler on a page object such as CallStatusCB,
 * PocAlertCB, UserCheckMgmtCB, PlatformSpec or EndKey, and hands it to
 * JavascriptInterface.runJavascript. getInstance builds one shared object. Its constructor
 * registers that object with CCFCallAPIDelegator and caches the JavascriptInterface, so an
 * instance must exist before events can reach it. JSON payloads are pasted in as their own text,
 * so the page receives them as literals. The two notify methods outside the interface let other
 * code raise page events through the same object.
 */
package com.fenmezo.jscallbacks;

import com.sylenor.apis.CCFCallAPIDelegator;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.ICCFCallDetailsDerivedCallbackListener;
import com.sylenor.apis.ccfLogger;
import com.sylenor.enums.EnumAmbCallReleaseReason;
import com.sylenor.enums.EnumErrorType;
import com.zalvidor.waveoncloudMexico.JavascriptInterface;
import com.zalvidor.waveoncloudMexico.R;
import com.zalvidor.waveoncloudMexico.SecondaryDisplayNotificationManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallDetailsCB implements ICCFCallDetailsDerivedCallbackListener {

	/**
	 * Holds the object that getInstance creates on its first call. It is public and non-final, so
	 * code outside the class can also replace it.
	 */
	public static CallDetailsCB instance;

	/**
	 * On the first call this builds the object, which also registers it with the call delegator.
	 * Every later call returns that same object, unless the field has been changed from outside.
	 */
	public static CallDetailsCB getInstance() {
		if (instance == null) {
			instance = new CallDetailsCB();
		}
		return instance;
	}

	/**
	 * Registration happens here, so any object built from this class, through getInstance or
	 * directly, is handed to CCFCallAPIDelegator as its call-details listener. The field's own
	 * null initializer runs right after super() and before this body, so it does not wipe the
	 * jsInterface assigned here.
	 */
	public CallDetailsCB() {
		super();
		CCFCallAPIDelegator.getInstance().setCallsDetailsCallbackListener(this);
		jsInterface = JavascriptInterface.getInstance();
	}


	/**
	 * This bridge runs the built scripts. The constructor sets it once and most callbacks reuse
	 * it, while onEndKey looks up JavascriptInterface afresh on each call.
	 */
	public JavascriptInterface jsInterface = null;

	@Override
	public void onCallDialing(JSONObject callDetails) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag,ccfLogger.pltUiTag, "CALLED onCallDialing");
		// Concatenating a JSONObject inserts its JSON text, which the page reads as an object
		// literal. A null argument becomes the literal null.
		String javaScriptString = "javascript:CallStatusCB.callDialing("
				+ callDetails + ")";
		jsInterface.runJavascript(javaScriptString);		
	}


	@Override
	public void onCallRinging(JSONObject callDetails) {
		String javaScriptString = "javascript:CallStatusCB.callRinging("
				+ callDetails + ")";
		jsInterface.runJavascript(javaScriptString);
		
	}


	@Override
	public void onCallInfoChange(JSONObject callDetails) {
		String javaScriptString = "javascript:CallStatusCB.onCallInfoChangeCB("
				+ callDetails + ")";
		jsInterface.runJavascript(javaScriptString);
		
	}


	@Override
	public void onUpdateFloorStatus(JSONObject resultData) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag,ccfLogger.pltUiTag, "CALLED onUpdateFloorStatus");
		String javaScriptString = "javascript:CallStatusCB.updateFloorStatus("
				+ resultData + ")";
		jsInterface.runJavascript(javaScriptString);
		
	}


	@Override
	public void onMakeCallSuccess(JSONObject resultData) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag,ccfLogger.pltUiTag, "CALLED onMakeCallSuccess");
		String javaScriptString = "javascript:CallStatusCB.onMakeCallSuccess("
				+ resultData + ")";
		jsInterface.runJavascript(javaScriptString);
		
	}


	@Override
	public void onCallConnected(JSONObject callDetails) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag,ccfLogger.pltUiTag, "CALLED onCallConnected");
		String javaScriptString = "javascript:CallStatusCB.callConnected("
				+ callDetails + ")";
		jsInterface.runJavascript(javaScriptString);
		
	}


	@Override
	public void onReconnectingCall(JSONObject targetParticipant) {
		String javaScriptString;
		
		// A null participant produces a call with no argument, so the JS handler sees undefined
		// rather than null. Any other value is passed as its JSON text.
		if(targetParticipant != null) {
			javaScriptString = "javascript:PocAlertCB.reconnectingCallCB("
							+ targetParticipant + ")";
		}else {
			javaScriptString = "javascript:PocAlertCB.reconnectingCallCB()";
		}
		
		jsInterface.runJavascript(javaScriptString);
		
	}


	@Override
	public void onFetchUserCheckFailure(int errorCode) {
		// This failure is logged under errTag rather than pluginPltTag. The int code reaches the
		// page as a plain number.
		ccfLogger.logEvent(ccfLogger.cpltTag,ccfLogger.errTag,ccfLogger.pltUiTag, "CALLED onFetchUserCheckFailureCB --> errorCode = "+errorCode);
		String javaScriptString = "javascript: UserCheckMgmtCB.onFetchUserCheckFailureCB("
				+errorCode + ")";
		jsInterface.runJavascript(javaScriptString);
		
	}


	@Override
	public void onCallDisconnected(JSONObject callStateInfo) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag,ccfLogger.pltUiTag, "CALLED onCallDisconnected");
		String javaScriptString = "javascript:CallStatusCB.callDisconnected("+
										callStateInfo + ")";
		jsInterface.runJavascript(javaScriptString);
		
	}


	@Override
	public void onUpdateCallInfoForLED(JSONObject callDetails) {
		String javaScriptString = "javascript: CallStatusCB.updateCallInfoForLEDFromPLT("+
				callDetails+ ")";
		jsInterface.runJavascript(javaScriptString);	
	}


	@Override
	public void onAmbientCallDisconnectInfo(EnumAmbCallReleaseReason enumAmbCallReleaseReason) {
		// getReleaseCode is called on the argument, so a null reason throws before any script is
		// built. The page gets the release code, not the enum name.
		String javaScriptString = "javascript: CallStatusCB.onAmbientCallDisconnectInfoCB("+
				enumAmbCallReleaseReason.getReleaseCode()+ ")";
		jsInterface.runJavascript(javaScriptString);	
		
	}


	@Override
	public void onSetTUStateSuccess(JSONObject tuState) {
		String javaScriptString = "javascript: UserCheckMgmtCB.onSetTUStateSuccessCB("+ tuState+ ")";
			jsInterface.runJavascript(javaScriptString);	
		
	}


	@Override
	public void onFetchUserCheckSuccessCallback(int statusCode) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag,ccfLogger.pltUiTag, "CALLED onFetchUserCheckSuccessCallback");
		String javaScriptString = "javascript: UserCheckMgmtCB.onFetchUserCheckSuccessCB("+ statusCode + ")";
		jsInterface.runJavascript(javaScriptString);	
		
	}


	@Override
	public void onPttKeyReleased(JSONArray body) {
		// The PTT payload is a JSONArray, so the page receives an array literal here and in
		// onPttKeyPressed.
		String javaScriptString="javascript: PlatformSpec.pttKeyReleased("+body+")"; 
		jsInterface.runJavascript(javaScriptString);
		
	}


	@Override
	public void onTalkerChangedCallBack(JSONObject resultData) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag,ccfLogger.pltUiTag, "CALLED onTalkerChangedCallBack");
		String javaScriptString = "javascript:CallStatusCB.talkerChangedCB("+ resultData + ")";
		jsInterface.runJavascript(javaScriptString);
		
	}


	@Override
	public void onSetTUStateFailure(JSONObject errorst) {
		String javaScriptString = "javascript: UserCheckMgmtCB.onSetTUStateFailureCB("+ errorst + ")";
		jsInterface.runJavascript(javaScriptString);
		
	}


	@Override
	public void onEndKey() {
		// When the M3 flag is set, the page gets endKey() with no argument. Otherwise it gets an
		// object telling whether the current call is a video call.
		if(CCFGlobalSettingsAPIDelegator.isFlagM3())
		{	
			JavascriptInterface.getInstance().runJavascript("javascript: EndKey.endKey()");
		}else
		{
			JSONObject json = new JSONObject();
			// Any exception while reading the call type or its resource strings is swallowed
			// before CallType is put, and endKey is still sent with the empty object. For example,
			// a call type equal, ignoring case, to the str_group_video_call text gives
			// {"CallType":1}, and any other type gives {"CallType":0}.
			try
			{
				// CallType 1 for video calls, 0 otherwise
				if(SecondaryDisplayNotificationManager.getCallType().equalsIgnoreCase(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_quick_video_group_name))||
						SecondaryDisplayNotificationManager.getCallType().equalsIgnoreCase(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_group_video_call))||
						SecondaryDisplayNotificationManager.getCallType().equalsIgnoreCase(SecondaryDisplayNotificationManager.getContext().getString(R.string.str_pvt_video_call)))
				{
					json.put("CallType", 1);
				}
				else
				{	json.put("CallType", 0);
				}
			}
			catch(Exception e){}
			ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag,ccfLogger.pltUiTag, "CALLED onEndKeyCB--"+json);
			String javaScriptString = "javascript: EndKey.endKey("+ json+ ")";
			JavascriptInterface.getInstance().runJavascript(javaScriptString);
		}
	}


	@Override
	public void onEndCallCompletedCallback(EnumErrorType endCallCompletionType) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag,ccfLogger.pltUiTag, "CALLED onEndCallCompletedCallback");
		// The page receives the numeric error code taken from EnumErrorType, not the enum itself.
		String javaScriptString = "javascript:CallStatusCB.onEndCallCompleted("+ endCallCompletionType.getErrorCode() + ")";
		jsInterface.runJavascript(javaScriptString);
		
	}


	@Override
	public void onPttKeyPressed(JSONArray body) {
		String javaScriptString="javascript: PlatformSpec.pttKeyPressed("+body+")"; 
		jsInterface.runJavascript(javaScriptString);
		
	}


	@Override
	public void onDiscreteListeningFailureCallBack(JSONObject ucUpdateList) {
		// The error code is read only so it can be logged. The page receives the whole object
		// either way, and a null object arrives as null. A JSONException while reading is only
		// logged at debug level and does not stop the script from being sent.
		if ((ucUpdateList != null)&&(ucUpdateList.has("error")))
		{
			int errorCode;
			try {
				errorCode = (Integer) ucUpdateList.get("error");
				ccfLogger.logEvent(ccfLogger.cpltTag,ccfLogger.errTag,ccfLogger.pltUiTag, "CALLED onDiscreteListeningFailureCallBack --> errorCode = "+errorCode);
			} catch (JSONException e) {
				ccfLogger.logDebug("CallDetailsCB", "Exception while getting the error code");

			}
			
		}
		String javaScriptString = "javascript: UserCheckMgmtCB.onDiscreteListeningFailureCB("
				+ ucUpdateList + ")";
		jsInterface.runJavascript(javaScriptString);
		
	}


	@Override
	public void onReconnectingCompleteCallBack(JSONObject userDetails) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag,ccfLogger.pltUiTag, "onReconnectingCompleteCallBack");
		String javaScriptString;
		
		// The null handling matches onReconnectingCall: a null argument calls the JS handler with
		// no argument at all.
		if(userDetails != null) {
			javaScriptString = "javascript:PocAlertCB.reconnectingCompleteCB("
							+ userDetails + ")";
		}else {
			javaScriptString = "javascript:PocAlertCB.reconnectingCompleteCB()";
		}
		
		jsInterface.runJavascript(javaScriptString);
	}


	@Override
	public void onReconnectingParticipant(JSONObject targetParticipant) {
		String javaScriptString;
		
		// The null handling is the same as in the other reconnecting callbacks.
		if(targetParticipant != null) {
			javaScriptString = "javascript:PocAlertCB.reconnectingParticipantCB("
							+ targetParticipant + ")";
		}else {
			javaScriptString = "javascript:PocAlertCB.reconnectingParticipantCB()";
		}
		
		jsInterface.runJavascript(javaScriptString);
		
	}


	@Override
	public void onAnswerCall(JSONObject ccfEventData) {
		String javaScriptString = "javascript: CallStatusCB.onAnswerCallCB("
				+ ccfEventData + ")";
		jsInterface.runJavascript(javaScriptString);
		
	}


	@Override
	public void onCallIncoming(JSONArray body) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag,ccfLogger.pltUiTag, "CALLED onCallIncoming");
		// The incoming-call body is a JSONArray, so the page receives an array literal, not an
		// object.
		String javaScriptString = "javascript:CallStatusCB.callIncoming("
				+ body + ")";
		jsInterface.runJavascript(javaScriptString);
		
	}


	@Override
	public void onDiscreteListeningSuccessCallBack(JSONObject ucUpdateList) {
		ccfLogger.logEvent(ccfLogger.pluginPltTag,ccfLogger.cpltTag,ccfLogger.pltUiTag, "CALLED onDiscreteListeningSuccessCallBack");
		String javaScriptString = "javascript: UserCheckMgmtCB.onDiscreteListeningSuccessCB(" + ucUpdateList
				+ ")";
		jsInterface.runJavascript(javaScriptString);
		
	}
	/**
	 * This method is not part of the listener interface. It raises a widget-click event in the
	 * page with no payload.
	 */
	public void notifyWidgetClicked(){
		String javaScriptString = "javascript:CallStatusCB.onWidgetClicked()";
		jsInterface.runJavascript(javaScriptString);
		
	}
	/**
	 * This method is also outside the listener interface. It forwards the phone-book access status
	 * to ContactMgrCB, while the matching success notice goes through
	 * GenericCB.notifyPhoneBookSuccess.
	 */
	public void notifyPhoneBookFailure(JSONObject phoneBookAccessStatus) {
		String javaScriptString = "javascript: ContactMgrCB.onPhoneBookFailureCB("
				+ phoneBookAccessStatus + ")";
		jsInterface.runJavascript(javaScriptString);
		
	}

}
