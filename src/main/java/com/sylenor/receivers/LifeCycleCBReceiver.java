package com.sylenor.receivers;

import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.ICCFLifeCycleDerivedCallbackListener;
import com.sylenor.enums.EnumActivationType;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumPresence;
import com.fenmezo.platform.DeviceSpecificFeatureBitHandler;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.AndroidUtilities;
import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Forwards lifecycle callbacks to the UI controller's lifecycle listener. Most relay methods
 * require both that PoCMacro.derivedCallbacksDisabled is clear and that a listener is set. A few
 * relay methods check neither. Most on methods log and then call the listener directly, so they
 * expect it to be registered before the first such callback arrives.
 */
public class LifeCycleCBReceiver {
	/**
	 * Created on the first getInstance call. The constructor captures UIController.getInstance()
	 * once and reuses it for every later call.
	 */
	public static LifeCycleCBReceiver instance = null;

	public UIController uiController = null;

	public LifeCycleCBReceiver() {
		uiController = UIController.getInstance();
	}

	public static LifeCycleCBReceiver getInstance() {
		if (instance == null) {
			instance = new LifeCycleCBReceiver();
		}
		return instance;
	}

	/**
	 * The disabled flag is read now, at post time, but the listener is looked up only when the
	 * runnable runs. If the listener is cleared in between, the callback is dropped. Setting the
	 * flag after posting does not cancel an already queued callback.
	 */
	public void postAsyncCallback() {

		if (!PoCMacro.derivedCallbacksDisabled)
			AndroidUtilities.post(new Runnable() {

				@Override
				public void run() {
					if (uiController.getLifeCycleCallbackListener() != null) {
						((ICCFLifeCycleDerivedCallbackListener) uiController
								.getLifeCycleCallbackListener())
								.onAsyncCallback();
					}
				}
			});
	}


	/**
	 * The relay methods below follow one rule. Nothing is delivered while
	 * PoCMacro.derivedCallbacksDisabled is set or no listener is registered. The listener must
	 * implement ICCFLifeCycleDerivedCallbackListener, or the cast throws ClassCastException.
	 */
	public void relayArrayCallback(JSONArray array) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onArrayCallback(array);
		}

	}

	public void relayArrayResult(JSONArray array) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onArrayResult(array);
		}

	}

	/**
	 * Delivered unconditionally: neither the disabled flag nor a missing listener stops this call,
	 * so the listener must already be set. relayObjectInfo and relayObjectAction behave the same
	 * way.
	 */
	public void relayObjectResult(JSONObject object) {

		((ICCFLifeCycleDerivedCallbackListener) uiController
				.getLifeCycleCallbackListener()).onObjectResult(object);

	}

	public void relayArrayDetail(JSONArray array) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onArrayDetail(array);
		}

	}

	public void relayObjectAlert(JSONObject object) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onObjectAlert(object);
		}

	}

	public void relayArrayReport(JSONArray array) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onArrayReport(array);
		}

	}

	public void relayObjectNotice(JSONObject object) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onObjectNotice(object);
		}

	}

	public void relayArrayNotice(JSONArray array) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onArrayNotice(array);
		}

	}

	public void relayObjectMessage(JSONObject object) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onObjectMessage(object);
		}

	}

	public void relayArrayInfo(JSONArray array) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onArrayInfo(array);
		}

	}

	/**
	 * Like relayObjectResult, this checks neither the disabled flag nor the listener. A listener
	 * must be registered before it is called.
	 */
	public void relayObjectInfo(JSONObject object) {

		((ICCFLifeCycleDerivedCallbackListener) uiController
				.getLifeCycleCallbackListener()).onObjectInfo(object);

	}

	public void relayVoidEvent() {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onVoidEvent();
		}
	}

	public void relayVoidResult() {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onVoidResult();
		}
	}

	public void relayVoidNotice() {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onVoidNotice();
		}
	}

	public void relayVoidInfo() {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onVoidInfo();
		}
	}

	public void relayEventNoArgs() {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onEventNoArgs();
		}
	}

	public void relayVoidRequest() {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onVoidRequest();
		}
	}

	public void relayVoidSignal() {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onVoidSignal();

		}
	}

	public void relayVoidStatus() {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onVoidStatus();
		}
	}

	public void relayVoidReply() {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onVoidReply();
		}
	}

	public void relayPlainEvent() {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onPlainEvent();
		}
	}

	public void relayVoidFlag() {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onVoidFlag();
		}
	}

	public void relayVoidNotify() {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onVoidNotify();
		}
	}

	public void relayIntEvent(int event) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onIntEvent(event);
		}
	}

	public void relayIntNotice(int notice) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onIntNotice(notice);
		}
	}

	public void relayIndexedString(int i, String string) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onIndexedString(i, string);
		}
	}

	public void relayIntSignal(int signal) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onIntSignal(signal);
		}
	}

	public void relayIntStatus(int status) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onIntStatus(status);
		}
	}

	public void relayIntMessage(int message) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onIntMessage(message);
		}
	}

	public void relayStringNotice(String string) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) UIController
						.getInstance().getLifeCycleCallbackListener())
						.onStringNotice(string);
		}
	}

	public void relayStringStatus(String string) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onStringStatus(string);
		}
	}

	public void relayStringEvent(String string) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onStringEvent(string);
		}

	}

	public void relayBooleanNotice(boolean bool) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onBooleanNotice(bool);
		}
	}

	public void relayBooleanReply(boolean bool) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onBooleanReply(bool);
		}
	}

	public void relayBooleanFlag(boolean bool) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onBooleanFlag(bool);
		}
	}

	/**
	 * Like relayObjectResult, this checks neither the disabled flag nor the listener. A listener
	 * must be registered before it is called.
	 */
	public void relayObjectAction(JSONObject object) {

		((ICCFLifeCycleDerivedCallbackListener) uiController
				.getLifeCycleCallbackListener())
				.onObjectAction(object);

	}

	public void relayObjectChange(JSONObject object) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onObjectChange(object);
		}

	}

	public void relayObjectUpdate(JSONObject object) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onObjectUpdate(object);
		}

	}

	public void relayArrayUpdate(JSONArray array) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onArrayUpdate(array);
		}

	}

	public void relayArrayEvent(JSONArray array) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onArrayEvent(array);
		}

	}

	public void relayObjectSignal(JSONObject object) {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onObjectSignal(object);
		}
	}

	public void relayObjectStatus(JSONObject object) {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onObjectStatus(object);
		}

	}

	public void relayObjectFlag(JSONObject object) {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onObjectFlag(object);
		}

	}

	public void relayObjectNotify(JSONObject object) {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onObjectNotify(object);
		}

	}

	public void relayObjectReport(JSONObject object) {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onObjectReport(object);
		}

	}

	public void relayObjectReply(JSONObject object) {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onObjectReply(object);
		}

	}

	public void relayObjectRequest(JSONObject object) {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onObjectRequest(object);
		}

	}

	/**
	 * The listener is null-checked, but the call is not gated by the disabled flag. It still
	 * reaches the listener while derived callbacks are off.
	 */
	public void relayObjectStatusAlt(JSONObject object) {

		if (uiController.getLifeCycleCallbackListener() != null)
			((ICCFLifeCycleDerivedCallbackListener) uiController
					.getLifeCycleCallbackListener()).onObjectStatusAlt(object);

	}

	public void relayVoidStatusAlt() {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onVoidStatusAlt();
		}

	}

	/**
	 * Relays event object.
	 *
	 * @param object
	 */

	public void relayEventObject(JSONObject object) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onEventObject(object);
		}

	}

	public void relayMainScreenObject(JSONObject object) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onMainScreenObject(object);
		}

	}

	/**
	 * Delivery also needs device history support, besides the disabled flag and a listener. On
	 * devices without that support the array is dropped without any log entry. relayAppArray
	 * applies the same three conditions.
	 */
	public void relayArraySignal(JSONArray array) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (DeviceSpecificFeatureBitHandler.getInstance()
					.isSupportHistory()) {
				if (uiController.getLifeCycleCallbackListener() != null)
					((ICCFLifeCycleDerivedCallbackListener) uiController
							.getLifeCycleCallbackListener())
							.onArraySignal(array);
			}
		}

	}

	public void relayAppArray(JSONArray array) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (DeviceSpecificFeatureBitHandler.getInstance()
					.isSupportHistory()) {
				if (uiController.getLifeCycleCallbackListener() != null)
					((ICCFLifeCycleDerivedCallbackListener) uiController
							.getLifeCycleCallbackListener())
							.onAppArray(array);
			}
		}

	}

	/**
	 * This calls a method on the base listener type, so no derived-interface cast is involved and
	 * the disabled flag is not consulted. Only a missing listener stops delivery.
	 */
	public void forwardArrayToController(JSONArray object) {

		if (uiController.getLifeCycleCallbackListener() != null)
			uiController.getLifeCycleCallbackListener()
					.onForwardedArray((JSONArray) object);

	}

	public void onGlobalSettingsSync(JSONArray globalSettingsVersionInfoArray) {

		// The synced flag is set before, and independently of, the listener check. Global settings
		// count as synced even when no listener receives the version info.
		CCFGlobalSettingsAPIDelegator.getInstance().setGlobalSettingsSynced(true);

		if (uiController.getLifeCycleCallbackListener() != null) {

			uiController.getLifeCycleCallbackListener().onGlobalSettingsVersionInfo(
					globalSettingsVersionInfoArray);
		}

	}

	/**
	 * On call enhancement config.
	 * 
	 * @param configObject
	 */
	public void onCallEnhancementConfig(JSONObject configObject) {

		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED setCallEnhancementConfig");

		// The listener must be registered before this arrives, because it is called without a null
		// check. The same precondition holds for the other on methods down through
		// onLifecycleOperations.
		uiController.getLifeCycleCallbackListener().setCallEnhancementConfig(configObject);

	}

	/**
	 * On sat mode.
	 * 
	 * @param enable
	 */
	public void onSatelliteMode(boolean enable) {

		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED setSatelliteMode");

		uiController.getLifeCycleCallbackListener().setSatelliteMode(enable);
	}

	/**
	 * On logout status.
	 * 
	 * @param errorType
	 */
	public void onLogoutStatus(EnumErrorType errorType) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onLogoutStatusCallback");
		uiController.getLifeCycleCallbackListener().onLogoutStatusCallback(errorType);
	}

	/**
	 * On sync end.
	 * 
	 * @param tgscUpdatedArray
	 */
	public void onSyncEnd(JSONObject tgscUpdatedArray) {

		// String concatenation puts the object's JSON text into the log message, or the word null
		// when no object is passed.
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onSyncEndCallback" + tgscUpdatedArray);

		if (uiController.getLifeCycleCallbackListener() != null) {

			// Only the presence of the isFullSync key decides the branch, not its value:
			// {"isFullSync":false} still goes to onFullSyncEnd. A null object, or one without the
			// key, takes onSyncEndCallback, which receives no payload. The full-sync path casts to
			// the derived interface but is not gated by PoCMacro.derivedCallbacksDisabled.
			if (tgscUpdatedArray != null && tgscUpdatedArray.has("isFullSync")) {

				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onFullSyncEnd(tgscUpdatedArray);
			} else {
				uiController.getLifeCycleCallbackListener()
						.onSyncEndCallback();
			}

		}
	}

	/**
	 * On self presence change.
	 * 
	 * @param presence
	 */
	public void onSelfPresenceChange(EnumPresence presence) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onSelfPresenceChangeCallback");
		uiController.getLifeCycleCallbackListener().onSelfPresenceChangeCallback(presence);
	}

	/**
	 * On app init success.
	 * 
	 * @param appInfo
	 */
	public void onAppInitSuccess(JSONArray appInfo) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onAppInitSuccessCallback");
		uiController.getLifeCycleCallbackListener().onAppInitSuccessCallback(appInfo);
	}

	/**
	 * On initial network down.
	 * 
	 * @param errorType
	 */
	public void onInitialNetworkDown(int errorType) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onInitialNetworkDownCallback");
		uiController.getLifeCycleCallbackListener().onInitialNetworkDownCallback();
	}

	public void onSelfPresenceFailed() {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onSelfPresenceFailedCallback");
		uiController.getLifeCycleCallbackListener().onSelfPresenceFailedCallback();
	}

	/**
	 * On move to main screen.
	 * 
	 * @param respObj
	 */
	public void onMoveToMainScreen(JSONObject respObj) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onMoveToMainScreen");
		uiController.getLifeCycleCallbackListener().onMoveToMainScreen(respObj);
	}

	public void onAppInitProgress() {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onAppInitProgressCallback");
		uiController.getLifeCycleCallbackListener().onAppInitProgressCallback();
	}

	/**
	 * On activation prompt.
	 * 
	 * @param authority
	 */
	public void onActivationPrompt(EnumActivationType authority) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onActivationPromptCallback");
		uiController.getLifeCycleCallbackListener().onActivationPromptCallback(authority);
	}

	public void onRetryingLogin() {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onRetryingLoginCallback");
		uiController.getLifeCycleCallbackListener().onRetryingLoginCallback();
	}

	public void onUpdateAccessToken(JSONObject callbackDetails) {

		// This goes through logInfo rather than the ALA signal path used by the neighbouring
		// callbacks. onShutDownComplete does the same.
		Logger.logInfo(Logger.UI_TAG,
				"Entering KN_PltUpdateValueCB onUpdateAccessTokenCallback called");
		uiController.getLifeCycleCallbackListener()
				.onUpdateAccessTokenCallback(callbackDetails);

	}

	public void onShutDownComplete() {
		Logger.logInfo(Logger.UI_TAG, "onShutDownCompleteCB ");
		uiController.getLifeCycleCallbackListener().onShutDownCompleteCallback();

	}

	public void onLifecycleOperations(EnumOperation operation,
			EnumErrorType failureCause, JSONObject operationDetails) {

		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onLifecycleOperationsCallback");
		uiController.getLifeCycleCallbackListener().onLifecycleOperationsCallback(operation,
				failureCause, operationDetails);

	}

	public void onDisplayNameSuccess(JSONObject object) {

		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED displayNameSuccessCB");
		// Both display-name callbacks log first and forward only if a listener is set. A result
		// that arrives with no listener is recorded in the log but otherwise lost.
		if (uiController.getLifeCycleCallbackListener() != null)

			uiController.getLifeCycleCallbackListener()
					.onDisplayNameSuccess(object);

	}

	public void onDisplayNameFailure() {

		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED displayNameFailureCB");
		if (uiController.getLifeCycleCallbackListener() != null) {
			uiController.getLifeCycleCallbackListener()
					.onDisplayNameFailure();

		}
	}
}
