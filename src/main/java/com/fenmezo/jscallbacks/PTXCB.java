/*
 * Carries push-to-X media, notification and database events from the core to the page. Public
 * send, notify and refresh methods without @Override report gallery, camera, notification and
 * state results the same way. Construction registers the singleton with the PTX delegator and
 * caches the JavascriptInterface. Most methods insert their argument by concatenation into a call
 * on PtxMediaCb, PushToXCBInterface, NotificationsPluginCB, CblPlatformCB or PocAlertCB.
 * onDbChanged instead runs its text through toScriptArgument so plain text arrives quoted, and
 * onRawScript runs the core's text as given.
 */
package com.fenmezo.jscallbacks;

import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFPTXDelegator;
import com.sylenor.apis.ICCFPTXDerivedCallbackListener;
import com.zalvidor.waveoncloudMexico.JavascriptInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * This class shall handle the PTX callbacks.
 */
public class PTXCB implements ICCFPTXDerivedCallbackListener {

	public static PTXCB instance = null;
	public JavascriptInterface javascriptInterface = null;

	public PTXCB() {
		CCFPTXDelegator.getInstance().setCallbackListener(this);
		javascriptInterface = JavascriptInterface.getInstance();
	}

	public static PTXCB getInstance() {
		if (instance == null) {
			instance = new PTXCB();//NOSONAR
		}

		return instance;
	}

	
	@Override
	public void onOpenPublicGalleryError(int errorCode) {
		// The reported code comes from the core constants, not from errorCode
		String javascript = "javascript:PtxMediaCb.onOpenPublicGalleryFailure(" + CCFConstantsAccessor.getGalleryFailureErrorCode() + ")";
		javascriptInterface.runJavascript(javascript);
	}

	/**
	 * Gallery success and both gallery failure paths use the onOpenPublicGallery functions.
	 * sendGalleryError passes the caller's code unchanged.
	 */
	public void sendGalleryMedia(JSONArray msgArr) {
		String javascript = "javascript:PtxMediaCb.onOpenPublicGallerySuccess(" + msgArr + ")";
		javascriptInterface.runJavascript(javascript);
	}

	public void sendGalleryError(int errorCode) {
		String javascript = "javascript:PtxMediaCb.onOpenPublicGalleryFailure(" + errorCode + ")";
		javascriptInterface.runJavascript(javascript);
	}

	public void sendInvalidFile() {
		String javascript = "javascript:PtxMediaCb.onFailureValidateAttachment()";
		javascriptInterface.runJavascript(javascript);
	}

	public void sendCameraImage(JSONArray msgArr) {
		String javascript = "javascript:PtxMediaCb.onCaptureImageSuccess(" + msgArr + ")";
		javascriptInterface.runJavascript(javascript);
	}

	public void sendCameraImageError(int errorCode) {
		String javascript = "javascript:PtxMediaCb.onCaptureImageFailure(" + errorCode + ")";
		javascriptInterface.runJavascript(javascript);
	}

	public void sendCameraVideo(JSONArray msgArr) {
		String javascript = "javascript:PtxMediaCb.onCaptureVideoSuccess(" + msgArr + ")";
		javascriptInterface.runJavascript(javascript);
	}

	public void sendCameraVideoError(int errorCode) {
		String javascript = "javascript:PtxMediaCb.onCaptureVideoFailure(" + errorCode + ")";
		javascriptInterface.runJavascript(javascript);
	}

	public void sendVideoCaptureCanceled() {
		String javascript = "javascript:PtxMediaCb.onCaptureVideoCancel()";
		javascriptInterface.runJavascript(javascript);
	}

	@Override
	public void onStopRecordingAudioFailure(int errorCode) {
		// The code is inserted as a bare number, so 5 gives
		// PtxMediaCb.onStopRecordingAudioFailure( 5).
		String javascript = "javascript: PtxMediaCb.onStopRecordingAudioFailure( " + errorCode + ")";
		javascriptInterface.runJavascript(javascript);
	}

	@Override
	public void onStopPlayingAudioSuccess() {
		String javascript = "javascript:PtxMediaCb.OnStopPlayingAudioSuccess()";
		javascriptInterface.runJavascript(javascript);
	}

	@Override
	public void onStartRecordingAudioFailure(int errorCode) {
		String javascript = "javascript:PtxMediaCb.onStartRecordingAudioFailure( " + errorCode + ")";
		javascriptInterface.runJavascript(javascript);
	}

	@Override
	public void onGetCompressedVideo(JSONArray msgArr) {
		String javascript = "javascript: PtxMediaCb.onGetCompressedVideo(" + msgArr + ")";
		javascriptInterface.runJavascript(javascript);
	}

	@Override
	public void onGetCompressedVideoFailure(JSONArray msgArr) {
		String javascript = "javascript: PtxMediaCb.onGetCompressedVideoFailure(" + msgArr + ")";
		javascriptInterface.runJavascript(javascript);
	}

	@Override
	public void onSipNotify(JSONObject msgObj) {
		String javascript = "javascript: PushToXCBInterface.sipNotify(" + msgObj + ")";
		javascriptInterface.runJavascript(javascript);
	}

	@Override
	public void onStopRecordingAudioSuccess(JSONArray msgArr) {
		String javascript = "javascript: PtxMediaCb.onStopRecordingAudioSuccess(" + msgArr + ")";
		javascriptInterface.runJavascript(javascript);
	}

	@Override
	public void onPushNotify(JSONObject msgObj) {
		String javascript = "javascript: NotificationsPluginCB.pushNotify(" + msgObj + ")";
		javascriptInterface.runJavascript(javascript);
	}

	@Override
	public void onDbChanged(String msgObj) {
		// The argument here is a String, which plain concatenation would place in the script
		// unquoted. toScriptArgument first decides whether it is JSON or plain text.
		String javascript = "javascript: CblPlatformCB.cblPltDbChangedCB(" + toScriptArgument(msgObj) + ")";
		javascriptInterface.runJavascript(javascript);
	}

	/**
	 * Turns text into a script literal. Null gives null, and text that parses to a JSON object,
	 * array, number, boolean or null is re-serialized from the parsed value. Anything else is
	 * quoted as a JSON string.
	 */
	private static String toScriptArgument(String text) {
		if (text == null) {
			return "null";
		}
		try {
			// nextValue reads one value. For example {"id":1} yields a JSONObject, 42 a Number and
			// true a Boolean, while an unquoted word such as changed comes back as a String and
			// falls through to quoting.
			Object value = new JSONTokener(text).nextValue();
			if (value instanceof JSONObject || value instanceof JSONArray || value instanceof Number
					|| value instanceof Boolean || value == JSONObject.NULL) {
				// Re-serializing from the parsed value drops surrounding whitespace, so " [1, 2] "
				// is sent as [1,2].
				return value.toString();
			}
		} catch (JSONException e) {
			// not JSON text, passed on as a string literal
		}
		// quote wraps the text in double quotes and escapes quotes, backslashes and control
		// characters, so changed becomes "changed". Text that is already a quoted JSON string also
		// lands here and is sent with its own quotes escaped inside the new literal.
		return JSONObject.quote(text);
	}

	@Override
	public void onShowToast(int msgId) {
		String javascript = "javascript:PocAlertCB.showToast(" + msgId + ")";
		javascriptInterface.runJavascript(javascript);

	}

	public void notifyNotificationClick(JSONObject msgObj) {
		String javascript = "javascript: NotificationsPluginCB.onNotificationClick(" + msgObj + ")";
		javascriptInterface.runJavascript(javascript);
	}

	@Override
	public void onResetSgwConnection(JSONObject msgObj) {
		String javascript = "javascript: CblPlatformCB.resetSgwConnectionCB(" + msgObj + ")";
		javascriptInterface.runJavascript(javascript);
	}

	@Override
	public void onRawScript(String msg) {
		// The text runs exactly as received; no prefix or target object is added here.
		javascriptInterface.runJavascript(msg);
	}

	@Override
	public void onPerformDbCompaction() {
		String javascript = "javascript:PushToXCBInterface.performDbCompaction()";
		javascriptInterface.runJavascript(javascript);

	}

	/**
	 * The server's "Date" header (null when it could not be had), from which the page works out
	 * the NTP difference it then sets with PTXMgmtPlugin setNtpDiff.
	 */
	@Override
	public void onNtpDiffResult(JSONArray dateHeader) {
		String javascript = "javascript: PushToXCBInterface.onNtpDiffResult(" + dateHeader + ")";
		javascriptInterface.runJavascript(javascript);
	}

	@Override
	public void onRecordVoiceMsgFallbackFailure(int msgId) {
		// Always reports the fixed fallback failure code
		String javascript = "javascript:PtxMediaCb.onRecordVoiceMsgFallbackFailure(9037)";
		javascriptInterface.runJavascript(javascript);		
	}


	/**
	 * Sent after the PTX utilities are restarted, so the page reloads its PTX state.
	 */
	public void refreshState() {
		String javascript = "javascript: PushToXCBInterface.refreshState()";
		javascriptInterface.runJavascript(javascript);
	}
}
