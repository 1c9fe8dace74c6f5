/*
 * Delivers login, activation, settings, presence, sync and other lifecycle results to the listener
 * from uiController.getLifeCycleCallbackListener(), which is looked up on each call. getInstance
 * lazily makes one shared receiver and release clears it. Most relay methods return without effect
 * while PoCMacro.derivedCallbacksDisabled is true or no listener is set, and they cast the
 * listener to ICCFLifeCycleDerivedCallbackListener. The logged plain callbacks lower down call the
 * listener directly, several of them without a null check, so those need a listener registered
 * first. Some events take other routes: retryLogin defers its call through AndroidUtilities.post,
 * relayObjectAlert goes to the group receiver, onPttFilesCopied goes to the generic receiver, and
 * a few file events are only logged.
 */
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

public class LifeCycleCBReceiver {
	/**
	 * Shared instance; created by getInstance and set back to null by release.
	 */
	public static LifeCycleCBReceiver instance = null;

	public UIController uiController = null;

	public LifeCycleCBReceiver() {
		uiController = UIController.getInstance();
	}

	/**
	 * Returns the existing instance or builds one. After release, the next call yields a new
	 * receiver with a freshly captured controller.
	 */
	public static LifeCycleCBReceiver getInstance() {
		if (instance == null) {
			instance = new LifeCycleCBReceiver();
		}
		return instance;
	}

	/**
	 * The gate is checked at the time of the call, but the listener lookup and onLoginRetry run
	 * only when the posted Runnable runs. The listener present at that later moment is the one
	 * notified. retryLoginCallback reaches the same onLoginRetry immediately and without the cast.
	 */
	public void retryLogin() {

		if (!PoCMacro.derivedCallbacksDisabled)
			AndroidUtilities.post(new Runnable() {

				@Override
				public void run() {
					if (uiController.getLifeCycleCallbackListener() != null) {
						((ICCFLifeCycleDerivedCallbackListener) uiController
								.getLifeCycleCallbackListener())
								.onLoginRetry();
					}
				}
			});
	}


	/**
	 * The array goes unchanged to onReconnectingCqiCallback. The relayArray and relayObject names
	 * below do not describe their targets, so each method's call is the only guide to where the
	 * data ends up.
	 */
	public void relayArrayCallback(JSONArray array) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onReconnectingCqiCallback(array);
		}

	}

	public void relayArrayResult(JSONArray array) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onRadioServicesUpdate(array);
		}

	}

	/**
	 * No gate and no null check: the listener must exist and implement the derived interface, or
	 * the call throws.
	 */
	public void relayObjectResult(JSONObject object) {

		((ICCFLifeCycleDerivedCallbackListener) uiController
				.getLifeCycleCallbackListener()).onStartLifeCycleDialogs(object);

	}

	public void relayUiReadyData(JSONArray array) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onUpdateAppDebugMenuOptionsCallback(array);
		}

	}

	public void relayObjectAlert(JSONObject object) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			// The object is the TGSC config info (opType TGSC_INFO); the page takes it with the
			// TGSC list operation results.
			uiController.getGroupCallbackReceiver().onTgscListOperation(object);
		}

	}

	public void relayArrayReport(JSONArray array) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.setFeaturesAccessibilityCB(array);
		}

	}

	public void relayObjectNotice(JSONObject object) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onCqiDisplayConfigCallback(object);
		}

	}

	/**
	 * relayArrayStatus and onSystemDateChanged make the identical call to
	 * updateHistoryThreadRecordsCallback. Neither consults the history feature bit that
	 * relayArraySignal and relayAppArray check.
	 */
	public void relayArrayStatus(JSONArray array) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.updateHistoryThreadRecordsCallback(array);
		}

	}

	public void onSystemDateChanged(JSONArray array) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.updateHistoryThreadRecordsCallback(array);
		}

	}

	/**
	 * Carries no data; the listener's getUITagsVersionCallback is invoked purely as a
	 * notification.
	 */
	public void relayVoidEvent() {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).getUITagsVersionCallback();
		}
	}

	public void onPrivateTransition() {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onPublicSubsTransitionCallabck();
		}
	}

	public void onCorporateTransition() {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onCorpSubsTransitionCallback();
		}
	}

	public void refreshCrossCarrierInfo() {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onSuccessSetCrossCarrierInfo();
		}
	}

	/**
	 * Same target as onDmActivationRetry: both signal onAppActivationInProgressCallback.
	 */
	public void relayEventNoArgs() {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onAppActivationInProgressCallback();
		}
	}

	public void onCorporatePrivateTransition() {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onCorpPublicSubsTransitionCallbck();
		}
	}

	public void onConfigChange() {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onConfigChangeCallback();

		}
	}

	public void handleExplicitLogin() {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).fallBackToExplicitLogin();
		}
	}

	public void relayVoidReply() {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onDataResetCallback();
		}
	}

	/**
	 * Despite its name, this method resets nothing here; it reports onFailureCopyConfigCallback to
	 * the listener.
	 */
	public void resetState() {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onFailureCopyConfigCallback();
		}
	}

	public void onDmActivationRetry() {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onAppActivationInProgressCallback();
		}
	}

	/**
	 * Gated counterpart of onPublishFailure; both reach onSelfPresenceFailedCallback, this one
	 * through the derived interface.
	 */
	public void onAvailabilityStatusFailed() {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onSelfPresenceFailedCallback();
		}
	}

	/**
	 * The int is passed through untouched, and no range check is made on it here.
	 */
	public void relayIntEvent(int event) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onSubConfClientTypeChange(event);
		}
	}

	public void relayIntNotice(int notice) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onNotificationUpdateCallback(notice);
		}
	}

	/**
	 * Both arguments go on, in the same order, to onDateTimeSettingsChangeCb.
	 */
	public void onTimeChanged(int i, String string) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onDateTimeSettingsChangeCb(i, string);
		}
	}

	public void relayIntSignal(int signal) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onFailureFetchAULists(signal);
		}
	}

	public void relayIntStatus(int status) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onOptPrivacySummaryCallback(status);
		}
	}

	public void relayIntMessage(int message) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onPrivacyDisplayNotificationCb(message);
		}
	}

	/**
	 * The listener for the call is looked up through UIController.getInstance(), while the null
	 * check uses the stored controller.
	 */
	public void setClientFs(String string) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) UIController
						.getInstance().getLifeCycleCallbackListener())
						.setActiveFSCallback(string);
		}
	}

	public void relayStringStatus(String string) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onSelfMdnCallback(string);
		}
	}

	public void relayStringEvent(String string) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onBrowserNotFoundCallback(string);
		}

	}

	public void relayBooleanNotice(boolean bool) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onDRXChangeModeSuccessCallback(bool);
		}
	}

	public void relayBooleanReply(boolean bool) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).onSetSelfBlockingSuccessCallback(bool);
		}
	}

	public void relayBooleanFlag(boolean bool) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).setTouchSupportCallback(bool);
		}
	}

	/**
	 * Like relayObjectResult, this runs with no gate and no null check, so a derived listener must
	 * already be registered when the object arrives.
	 */
	public void relayObjectAction(JSONObject object) {

		((ICCFLifeCycleDerivedCallbackListener) uiController
				.getLifeCycleCallbackListener())
				.setActivationCodeCallback(object);

	}

	public void handleProfileUpdate(JSONObject object) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onUserConfigUpdate(object);
		}

	}

	public void relayObjectUpdate(JSONObject object) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onUpdateClientUpgradeNotification(object);
		}

	}

	/**
	 * relayArrayUpdate and onRegistrationInfo both end in onSuccessLoadUsageInfo with the array
	 * unchanged.
	 */
	public void relayArrayUpdate(JSONArray array) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onSuccessLoadUsageInfo(array);
		}

	}

	public void onRegistrationInfo(JSONArray array) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onSuccessLoadUsageInfo(array);
		}

	}

	public void onUserProfileFetched(JSONObject object) {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onSuccessSetProfile(object);
		}
	}

	public void relayObjectReport(JSONObject object) {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onUpdateSelectedProfileInfo(object);
		}

	}

	public void relayObjectReply(JSONObject object) {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onPDSServiceConfigModifyCallback(object);
		}

	}

	public void relayObjectRequest(JSONObject object) {
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onAppVersionCallback(object);
		}

	}

	/**
	 * Reports login progress through the error channel: the operation LOGIN_IN_PROGRESS is paired
	 * with ENUM_SUCCESS and a null details object.
	 */
	public void onAuthActivityStarted() {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener()).setErrorInfoCallback(
								EnumOperation.ENUM_OPERATION_LOGIN_IN_PROGRESS, EnumErrorType.ENUM_SUCCESS, null);
		}

	}

	/**
	 * Relays event object.
	 *
	 * @param object
	 */

	public void relayEventObject(JSONObject object) {

		// The object goes unchanged to getDeviceConfigInfoCB.
		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.getDeviceConfigInfoCB(object);
		}

	}

	/**
	 * Same target as onMoveToMainScreen, but gated, null-checked and cast to the derived
	 * interface.
	 */
	public void relayRegistrationData(JSONObject object) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (uiController.getLifeCycleCallbackListener() != null)
				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.callToDefaultScreenCallback(object);
		}

	}

	/**
	 * Checks run in this order: the derived gate, then the device history feature bit, then the
	 * listener. If the device lacks history support, the array is dropped without any log line.
	 */
	public void relayArraySignal(JSONArray array) {

		if (!PoCMacro.derivedCallbacksDisabled) {

			if (DeviceSpecificFeatureBitHandler.getInstance()
					.isSupportHistory()) {
				if (uiController.getLifeCycleCallbackListener() != null)
					((ICCFLifeCycleDerivedCallbackListener) uiController
							.getLifeCycleCallbackListener())
							.updateHistoryThreadRecordsCallback(array);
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
							.updateHistoryThreadRecordsCallback(array);
			}
		}

	}

	/**
	 * Ungated plain dispatch to onFeatureUpdateCB; onActiveFeatureSet routes here too.
	 */
	public void forwardArrayToController(JSONArray object) {

		if (uiController.getLifeCycleCallbackListener() != null)
			uiController.getLifeCycleCallbackListener()
					.onFeatureUpdateCB(object);

	}

	/**
	 * The synced flag is set before the listener check, so it becomes true even when no listener
	 * is registered to receive the data.
	 */
	public void onGlobalSettingsSync(JSONArray globalSettingsVersionInfoArray) {

		CCFGlobalSettingsAPIDelegator.getInstance().setGlobalSettingsSynced(true);

		if (uiController.getLifeCycleCallbackListener() != null) {

			uiController.getLifeCycleCallbackListener().onSettingsDataCallback(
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

		// Called without a null check, so the listener must be registered before this config
		// arrives.
		uiController.getLifeCycleCallbackListener().onCallEnhancementCallback(configObject);

	}

	/**
	 * On sat mode.
	 * 
	 * @param enable
	 */
	public void onSatelliteMode(boolean enable) {

		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED setSatelliteMode");

		// The enable flag goes to setBrowserLaunchModeCB, whatever the method name suggests.
		uiController.getLifeCycleCallbackListener().setBrowserLaunchModeCB(enable);
	}

	/**
	 * On logout status.
	 * 
	 * @param errorType
	 */
	public void onAppStop(EnumErrorType errorType) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onLogoutStatusCallback");
		// Only the error type is handed on, through onErrorTypeCallback.
		uiController.getLifeCycleCallbackListener().onErrorTypeCallback(errorType);
	}

	/**
	 * On sync end.
	 * 
	 * @param tgscUpdatedArray
	 */
	public void onSyncEnd(JSONObject tgscUpdatedArray) {

		// String concatenation prints the object's JSON text, or the word null when no object is
		// passed.
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onSyncEndCallback" + tgscUpdatedArray);

		if (uiController.getLifeCycleCallbackListener() != null) {

			// Branches on whether the key is present, not on its value. For example,
			// {"isFullSync":false} still takes the derived onForceSyncEnd path with the whole
			// object. A null argument, or an object without the key, gets the no-argument
			// onForceSyncEndCallback.
			if (tgscUpdatedArray != null && tgscUpdatedArray.has("isFullSync")) {

				((ICCFLifeCycleDerivedCallbackListener) uiController
						.getLifeCycleCallbackListener())
						.onForceSyncEnd(tgscUpdatedArray);
			} else {
				uiController.getLifeCycleCallbackListener()
						.onForceSyncEndCallback();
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
		uiController.getLifeCycleCallbackListener().selfPresenceChangeCallback(presence);
	}

	/**
	 * On app init success.
	 * 
	 * @param appInfo
	 */
	public void onLoginSuccess(JSONArray appInfo) {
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
		// Reports the fixed pair ENUM_OPERATION_APP_INIT and ENUM_CELLULAR_NETWORK_DISABLED, with
		// a null details object.
		uiController.getLifeCycleCallbackListener().setErrorInfoCallback(EnumOperation.ENUM_OPERATION_APP_INIT,
				EnumErrorType.ENUM_CELLULAR_NETWORK_DISABLED, null);
	}

	public void onPublishFailure() {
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
		uiController.getLifeCycleCallbackListener().callToDefaultScreenCallback(respObj);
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
		uiController.getLifeCycleCallbackListener().activationPromptCallBack(authority);
	}

	/**
	 * Immediate, ungated counterpart of retryLogin, with no cast and no null check.
	 */
	public void retryLoginCallback() {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onRetryingLoginCallback");
		uiController.getLifeCycleCallbackListener().onLoginRetry();
	}

	public void onUpdateAccessToken(JSONObject callbackDetails) {

		// Logs through logInfo rather than an ALA signal; the details then pass on unchanged.
		Logger.logInfo(Logger.UI_TAG,
				"Entering KN_PltUpdateValueCB onUpdateAccessTokenCallback called");
		uiController.getLifeCycleCallbackListener()
				.onUpdateAccessTokenCallback(callbackDetails);

	}

	/**
	 * Only the static reference is cleared; this object's uiController field is left as it is.
	 */
	public void release() {
		Logger.logInfo(Logger.UI_TAG, "onShutDownCompleteCB ");
		// Shutdown is complete: drop this receiver so the next start builds a fresh one.
		instance = null;

	}

	/**
	 * Central error and status path. The three delegating methods below and onLifecycleOperations
	 * itself all end in setErrorInfoCallback with the same three arguments in the same order.
	 */
	public void onLifecycleOperations(EnumOperation operation,
			EnumErrorType failureCause, JSONObject operationDetails) {

		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED onLifecycleOperationsCallback");
		uiController.getLifeCycleCallbackListener().setErrorInfoCallback(operation,
				failureCause, operationDetails);

	}

	/**
	 * Display name success and failure both check for a listener before calling it, unlike most of
	 * the logged callbacks here.
	 */
	public void onSelfNameUpdated(JSONObject object) {

		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED displayNameSuccessCB");
		if (uiController.getLifeCycleCallbackListener() != null)

			uiController.getLifeCycleCallbackListener()
					.onSuccessDisplayNameRequest(object);

	}

	public void onSelfNameUpdateFailed() {

		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED displayNameFailureCB");
		if (uiController.getLifeCycleCallbackListener() != null) {
			uiController.getLifeCycleCallbackListener()
					.onFailureDisplayNameRequest();

		}
	}

	public void relayOperationStatus(EnumOperation operation, EnumErrorType failureCause,
			JSONObject operationDetails) {
		onLifecycleOperations(operation, failureCause, operationDetails);
	}

	public void onOperationResult(EnumOperation operation, EnumErrorType failureCause,
			JSONObject operationDetails) {
		onLifecycleOperations(operation, failureCause, operationDetails);
	}

	public void notifyOperationResult(EnumOperation operation, EnumErrorType failureCause,
			JSONObject operationDetails) {
		onLifecycleOperations(operation, failureCause, operationDetails);
	}

	/**
	 * Alias for onSelfPresenceChange, so it shares that method's log line and its need for a
	 * registered listener.
	 */
	public void onPresenceChanged(EnumPresence presence) {
		onSelfPresenceChange(presence);
	}

	public void onActiveFeatureSet(JSONArray featureSet) {
		forwardArrayToController(featureSet);
	}

	/**
	 * Settings rebuilt after a change (audio profile, migration) go to the page as modified data,
	 * without marking the global settings as synced again.
	 */
	public void updateSettings(JSONArray settings) {
		// Guarded only by the listener check, not by derivedCallbacksDisabled, yet it still casts
		// to the derived interface.
		if (uiController.getLifeCycleCallbackListener() != null)
			((ICCFLifeCycleDerivedCallbackListener) uiController
					.getLifeCycleCallbackListener()).onModifiedSettingsDataCallback(settings);
	}

	/**
	 * Wraps the int as a one-key object; for example, reason 2 gives {"reason":2}. If put throws
	 * JSONException, the message is logged and the callback still receives the object, without the
	 * key.
	 */
	public void onUnsupportedClient(int reason) {
		Logger.logAlaSignalIfEnabled(Logger.UI_TAG, Logger.ALA_CATEGORY, Logger.ALA_LEVEL,
				"RECEIVED unsupportedClientTypeCB " + reason);
		if (uiController.getLifeCycleCallbackListener() != null) {
			JSONObject reasonInfo = new JSONObject();
			try {
				reasonInfo.put("reason", reason);
			} catch (org.json.JSONException e) {
				Logger.logInfo(Logger.UI_TAG, "onUnsupportedClient " + e.getMessage());
			}
			((ICCFLifeCycleDerivedCallbackListener) uiController
					.getLifeCycleCallbackListener()).onUnsupportedClientTypeCallback(reasonInfo);
		}
	}

	/**
	 * The copied PTT files are the log and database files, so the page gets the copy-logs result.
	 */
	public void onPttFilesCopied() {
		// Goes through the generic callback receiver, with no derived gate, rather than to the
		// lifecycle listener.
		uiController.getGenericCallbackReceiver().onCopyLogsSucceeded();
	}

	/**
	 * The page has no callback for the engineering-menu file housekeeping below; they are logged.
	 */
	public void onPrivateZipsDeleted() {
		Logger.logInfo(Logger.UI_TAG, "onPrivateZipsDeleted");
	}

	/**
	 * The array is logged in its JSON text form through string concatenation.
	 */
	public void showMcdFileList(JSONArray fileNames) {
		Logger.logInfo(Logger.UI_TAG, "showMcdFileList " + fileNames);
	}

	public void showNoMcdFiles() {
		Logger.logInfo(Logger.UI_TAG, "showNoMcdFiles");
	}
}
