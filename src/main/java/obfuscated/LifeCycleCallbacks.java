/*
 * Forwards native events about app start-up, activation, login, profiles, settings, sync and
 * history to the app's JavaScript UI. Each callback builds a "javascript:" command naming a
 * handler object such as CdeLifeCycleCB, AppSettingsCB, PlatformSpec, ContactMgrCB or PocAlertCB,
 * and evaluates it through JavascriptBridge. Any argument goes in through Java string conversion:
 * JSON values become JSON text, and ints and booleans become literals. The shared instance comes
 * from getInstance; it registers with EventBus2 when built and keeps the bridge it fetched then,
 * although a few LED and profile callbacks look the bridge up again on each call.
 * onOperationError, onActivationPrompt, onAccessTokenInfo and onRootedDeviceDetected branch on
 * codes or states, or act natively, instead of only forwarding.
 */
package obfuscated;

import com.zalvidor.waveoncloudMexico.R;
import com.zalvidor.waveoncloudMexico.StartupActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every callback calls evaluateScript directly on the thread that invoked it, since no thread
 * change happens in this class.
 */
public class LifeCycleCallbacks implements LifeCycleListener {

    /**
     * Holds the shared instance. It stays null until the first getInstance call.
     */
    public static LifeCycleCallbacks instance = null;
    /**
     * Captured once in the constructor, and most callbacks send through it. If
     * JavascriptBridge.getInstance later returns a different object, those callbacks keep using
     * the first one.
     */
    public JavascriptBridge bridge = null;

    public LifeCycleCallbacks() {
        // Registers this object with the default EventBus2 before it fetches the bridge. The
        // constructor is public, so each direct new registers another listener besides the shared
        // one.
        EventBus2.getDefault().register(this);
        bridge = JavascriptBridge.getInstance();
    }

    public static LifeCycleCallbacks getInstance() {

        // The shared instance is created lazily on the first call, and the constructor's bus
        // registration runs then. Later calls return the same object, and there is no lock around
        // the null check.
        if (instance == null) {
            instance = new LifeCycleCallbacks();
        }

        return instance;
    }

    @Override
    public void onOperationError(OperationType operationType, ResultCode errorCode, JSONObject extraParams) {
        // The operation type picks the handler first. errorCode is read only for the app-init,
        // activation and login-failed types, and extraParams only for deactivation and for login
        // failure outside the version-mismatch branch.
        switch (operationType) {
            case ENUM_OPERATION_APP_INIT:
                // App-init errors other than these two codes send nothing to JavaScript.
                if (errorCode == ResultCode.ENUM_CELLULAR_NETWORK_DISABLED) {
                    String command = "javascript: CdeLifeCycleCB.cellularNetworkDownCB()";
                    bridge.evaluateScript(command);
                } else if (errorCode == ResultCode.ENUM_FAILURE) {
                    String command = "javascript: CdeLifeCycleCB.appInitFailureCB()";
                    bridge.evaluateScript(command);
                }
                break;

            case ENUM_OPERATION_APP_SERVICE_ACTIVATE:
                // SMS delivery failure and the final else branch both reach activationFailureCB;
                // the SMS case differs only by its debug log. Any error code not listed here,
                // including a new one, also ends in activationFailureCB.
                if (errorCode == ResultCode.ENUM_ACTIVATION_SMS_DELIVERY_FAILED) {
                    Logger3.logDebug("LifeCycleCB", "--- Normal SMS failed -----");
                    String command = "javascript: CdeLifeCycleCB.activationFailureCB()";
                    bridge.evaluateScript(command);
                } else if (errorCode == ResultCode.ENUM_INVALID_PTT_SUBSCRIBER) {
                    String command = "javascript: CdeLifeCycleCB.activationInvalidSubscriberCB()";
                    bridge.evaluateScript(command);
                } else if (errorCode == ResultCode.ENUM_DEVICE_NOT_SUPPORTED) {
                    String command = "javascript: CdeLifeCycleCB.activationDeviceNotSupportedCB()";
                    bridge.evaluateScript(command);
                } else if (errorCode == ResultCode.ENUM_VERSION_NOT_SUPPORTED) {
                    // This is the same versionNotSupportedCB handler that the login-failed case
                    // calls on a version mismatch.
                    String command = "javascript: CdeLifeCycleCB.versionNotSupportedCB()";
                    bridge.evaluateScript(command);
                } else {
                    String command = "javascript: CdeLifeCycleCB.activationFailureCB()";
                    bridge.evaluateScript(command);
                }
                break;

            case ENUM_OPERATION_APP_SERVICE_DEACTIVATED:
                // A switch body is one block, so this declaration of command is in scope in every
                // later case, and those cases assign it before use. Removing this case, or moving
                // it below them, breaks their compilation. If extraParams is null, string
                // concatenation produces activationSubscriberDeactivedCB(null).
                String command = "javascript: CdeLifeCycleCB.activationSubscriberDeactivedCB("
                        + extraParams + ")";
                bridge.evaluateScript(command);
                break;

            case ENUM_OPERATION_APP_SERVICE_DEPROVISIONED:
                command = "javascript: CdeLifeCycleCB.activationSubscriberDeprovisionedCB()";
                bridge.evaluateScript(command);
                break;

            case ENUM_OPERATION_PARTIAL_SERVICE:
                // Partial-service errors go to the PocAlertCB handler, not CdeLifeCycleCB.
                command = "javascript:PocAlertCB.transportPartialServiceCB()";
                bridge.evaluateScript(command);

                break;

            case ENUM_OPERATION_SUBSCRIPTION_CLIENT_TYPE_CHANGED:
                command = "javascript: CdeLifeCycleCB.clientTypeChangeCB()";
                bridge.evaluateScript(command);
                break;

            case ENUM_OPERATION_SUBSCRIPTION_CRED_CHANGED:
                command = "javascript: CdeLifeCycleCB.credentialChangedCB()";
                bridge.evaluateScript(command);
                break;

            case ENUM_CALLBACK_ROAMING_DISABLED:
                command = "javascript: CdeLifeCycleCB.roamingCB()";
                bridge.evaluateScript(command);
                break;

            case ENUM_OPERATION_LOGIN_FAILED:
                // A version mismatch during login ends here: no dialog is shown and loginFailedCB
                // is not called.
                if (errorCode == ResultCode.ENUM_VERSION_NOT_SUPPORTED) {
                    String commandVersion = "javascript: CdeLifeCycleCB.versionNotSupportedCB()";
                    bridge.evaluateScript(commandVersion);
                } else {
                    // When the device needs a login dialog, setV2Flag(true) runs first and then a
                    // native dialog shows the str_login_view_msgs text. loginFailedCB below is
                    // still sent in both cases.
                    if (DeviceCapabilities.isLoginDialogRequired()) {
                        GroupApiFacade.getInstance().setV2Flag(true);
                        AppContextHolder.getInstance().showDialog("", AppContextHolder.getContext().getString(R.string.str_login_view_msgs), "", "", false);
                    }

                    // extraParams is appended as JSON text. For example, {"code":5} gives
                    // loginFailedCB({"code":5}).
                    command = "javascript: CdeLifeCycleCB.loginFailedCB(" + extraParams + ")";
                    bridge.evaluateScript(command);
                }
                break;
            case ENUM_OPERATION_LOGIN_IN_PROGRESS:
                command = "javascript: CdeLifeCycleCB.loginRetryProgressCB()";
                bridge.evaluateScript(command);
                break;

            // Operation types not listed above are ignored without a log or script call.
            default:
                break;
        }
    }

    @Override
    public void onSuccessSetProfile(JSONObject obj) {
        Logger3.log(Logger3.LEVEL_INFO, Logger3.LEVEL_DEBUG, Logger3.TYPE_CALLBACK, "CALLED onSuccessSetProfile");
        // JSONObject's toString gives compact JSON, which the script receives as an object-literal
        // argument.
        String command = "javascript: CdeLifeCycleCB.onSuccessSetProfile(" + obj + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void onFailureSetProfile(int errorCode) {
        Logger3.log(Logger3.LEVEL_INFO, Logger3.LEVEL_ERROR, Logger3.TYPE_CALLBACK, "CALLED onFailureSetProfile-->errorCode" + errorCode);
        // The int is appended as a plain number; for example, 404 gives onFailureSetProfile(404).
        String command = "javascript:CdeLifeCycleCB.onFailureSetProfile(" + errorCode + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void onSuccessFetchProfileLists(JSONArray list) {
        Logger3.log(Logger3.LEVEL_INFO, Logger3.LEVEL_DEBUG, Logger3.TYPE_CALLBACK, "CALLED onSuccessFetchProfileLists");
        String command = "javascript:CdeLifeCycleCB.onSuccessFetchProfileLists(" + list + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void getProfileListForLed() {
        // This method and the other LED profile callbacks, onUpdateSelectedProfileInfo and
        // onLedScreenStateUpdate look up JavascriptBridge.getInstance on every call instead of
        // using the bridge field.
        JavascriptBridge bridgeInstance = JavascriptBridge.getInstance();
        String command = "javascript:CdeLifeCycleCB.getProfileListForLed()";
        bridgeInstance.evaluateScript(command);
    }

    @Override
    public void onSelectedProfileForLed(JSONObject selectedThemeMap) {
        String command = "javascript:CdeLifeCycleCB.selectedProfileForLed(" + selectedThemeMap + ")";
        JavascriptBridge bridgeInstance = JavascriptBridge.getInstance();
        bridgeInstance.evaluateScript(command);
    }

    @Override
    public void cancelProfileForLed() {
        JavascriptBridge bridgeInstance = JavascriptBridge.getInstance();
        String command = "javascript:CdeLifeCycleCB.cancelProfileForLed()";
        bridgeInstance.evaluateScript(command);
    }

    @Override
    public void onUpdateSelectedProfileInfo(JSONObject obj) {
        Logger3.log(Logger3.LEVEL_INFO, Logger3.LEVEL_DEBUG, Logger3.TYPE_CALLBACK, "CALLED onUpdateSelectedProfileInfo");
        String command = "javascript: CdeLifeCycleCB.onUpdateSelectedProfileInfo(" + obj + ")";
        // Uses a fresh bridge lookup rather than the captured field.
        JavascriptBridge.getInstance().evaluateScript(command);
    }

    @Override
    public void onSuccessCancelProfile() {
        Logger3.log(Logger3.LEVEL_INFO, Logger3.LEVEL_DEBUG, Logger3.TYPE_CALLBACK, "CALLED onSuccessCancelProfile");
        String command = "javascript:CdeLifeCycleCB.onSuccessCancelProfile()";
        bridge.evaluateScript(command);
    }

    @Override
    public void onFailureFetchProfileLists(int errorCode) {
        Logger3.log(Logger3.LEVEL_INFO, Logger3.LEVEL_ERROR, Logger3.TYPE_CALLBACK, "CALLED onFailureFetchProfileLists-->errorCode" + errorCode);
        // Like onFailureSetProfile, this logs at error level and passes the code on unchanged as a
        // number.
        String command = "javascript:CdeLifeCycleCB.onFailureFetchProfileLists(" + errorCode + ")";
        bridge.evaluateScript(command);
    }

    public void onRememberUser() {
        String command = "javascript:CdeLifeCycleCB.onRememberUser()";
        bridge.evaluateScript(command);

    }

    public void onLocaleChange() {
        String command = "javascript:CdeLifeCycleCB.onLocaleChange()";
        bridge.evaluateScript(command);

    }

    public void fallBackToImplicitLogin() {
        String command = "javascript:CdeLifeCycleCB.fallBackToImplicitLogin()";
        bridge.evaluateScript(command);
    }

    @Override
    public void showOptPrivacyDialog(int option) {
        String command = "javascript:CdeLifeCycleCB.showOptPrivacyDlg(" + option + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void onPrivacyOptResult(int option) {
        String command = "javascript:CdeLifeCycleCB.onPrivacyOptResCB(" + option + ")";
        bridge.evaluateScript(command);

    }

    /**
     * Does nothing; no script is sent for this event.
     */
    @Override
    public void onReady() {
    }

    @Override
    public void retryLogin() {
        String command = "javascript: CdeLifeCycleCB.retryLoginCB()";
        bridge.evaluateScript(command);
    }

    /**
     * Does nothing with errorCode, and no script call results from it.
     */
    @Override
    public void onError(ResultCode errorCode) {
    }

    @Override
    public void onAppActivationInProgress() {
        String command = "javascript: CdeLifeCycleCB.appActivationInProgressCB()";
        bridge.evaluateScript(command);
    }

    @Override
    public void onAppInitProgress() {
        String command = "javascript: CdeLifeCycleCB.appInitProgressCB()";
        bridge.evaluateScript(command);
    }

    @Override
    public void onAppInitSuccess(JSONArray list) {
        String command = "javascript: CdeLifeCycleCB.onAppInitSuccessCB(" + list + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void onAppNotInitialized() {
        // The init status is read from PreferenceKeys at the moment of the call, not cached, and
        // is appended by string conversion.
        String command = "javascript: CdeLifeCycleCB.onAppNotInitializedCB("
                + PreferenceKeys.getInitStatus() + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void onSelfPresenceChange(PresenceState presence) {
        // presence must not be null, because getValue is called on it before any script is built.
        String command = "javascript:CdeLifeCycleCB.selfPresenceChangeCB(" + presence.getValue() + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void subscriptionTypeChanged(int level) {
        // The level is appended as a plain integer. onSubConfClientTypeChange passes its level the
        // same way.
        String command = "javascript:CdeLifeCycleCB.subscriptionTypeCB(" + level + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void onSubscriptionEnabled(JSONObject obj) {
        String command = "javascript:CdeLifeCycleCB.subscriptionEnabledCB(" + obj + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void onUnsupportedClientType(JSONObject obj) {
        String command = "javascript: CdeLifeCycleCB.unsupportedClientTypeCB(" + obj + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void onSubscriberMdnChange(JSONObject mdnStatus) {
        String command = "javascript: CdeLifeCycleCB.activationSubscriberMDNChangeCB("
                + mdnStatus + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void onDataReset() {
        String command = "javascript: CdeLifeCycleCB.dataResetCB()";
        bridge.evaluateScript(command);

    }

    @Override
    public void onSubConfigInfo(JSONArray list) {
        String command = "javascript: CdeLifeCycleCB.subConfigInfoCB(" + list + ")";
        bridge.evaluateScript(command);

    }

    @Override
    public void onSubConfClientTypeChange(int level) {
        String command = "javascript: CdeLifeCycleCB.subConfClientTypeChgCB(" + level + ")";
        bridge.evaluateScript(command);

    }

    @Override
    public void onUserProfileDeleted() {
        Logger3.log(Logger3.LEVEL_INFO, Logger3.LEVEL_DEBUG, Logger3.TYPE_CALLBACK, "CALLED userProfileDeleted");
        String command = "javascript: CdeLifeCycleCB.userProfileDeleted()";
        bridge.evaluateScript(command);
    }

    @Override
    public void onSuccessFetchAuLists(JSONArray list) {
        Logger3.log(Logger3.LEVEL_INFO, Logger3.LEVEL_DEBUG, Logger3.TYPE_CALLBACK, "CALLED onSuccessFetchAULists");

        // AU list results go to ContactMgrCB rather than CdeLifeCycleCB.
        String command = "javascript:ContactMgrCB.onSuccessFetchDynamicAUList(" + list + ")";
        bridge.evaluateScript(command);

        // Logs the whole command, list included, after it has been handed to the bridge.
        Logger3.logDebug("LifeCycleCB", "onSuccessFetchAULists " + command);

    }

    @Override
    public void onFailureFetchAuLists(int errorCode) {
        Logger3.log(Logger3.LEVEL_INFO, Logger3.LEVEL_ERROR, Logger3.TYPE_CALLBACK, "CALLED onFailureFetchAULists" + errorCode);
        String command = "javascript:ContactMgrCB.onFailureFetchDynamicAUList(" + errorCode + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void onClientUpgradeNotification(JSONObject jsonArray) {

        String command = "javascript: CdeLifeCycleCB.onClientUpgradeNotificationCB(" + jsonArray + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void onFailureCopyConfig() {
        // The copy-config results and setAppDebugMenuData all target the AppDebgMnuCB handler.
        String command = "javascript:AppDebgMnuCB.onFailureCopyConfigCB()";
        bridge.evaluateScript(command);
    }

    @Override
    public void onSuccessCopyConfig() {
        String command = "javascript:AppDebgMnuCB.onSuccessCopyConfigCB()";
        bridge.evaluateScript(command);
    }

    @Override
    public void onSuccessSetCrossCarrierInfo() {
        String script = "javascript:AppDebgMnuCB.onSuccessSetCrossCarrierInfo(\"\")";
        bridge.evaluateScript(script);
    }

    @Override
    public void onConfigChange() {
        String command = "javascript: CdeLifeCycleCB.configChangeCB()";
        bridge.evaluateScript(command);
    }

    @Override
    public void onManualLoginRequest() {
        String command = "javascript: CdeLifeCycleCB.manualLoginReqCB()";
        bridge.evaluateScript(command);
    }

    @Override
    public void onDrxChangeMode(boolean drxMode) {
        // The boolean is appended as true or false, both of which are JavaScript literals.
        // onSelfNameBlockingStatus and setTouchSupport work the same way.
        String driMode = "javascript:AppSettingsCB.drxChangeModeCB(" + drxMode + ")";
        bridge.evaluateScript(driMode);

    }

    @Override
    public void onBrowserNotFound() {
        String command = "javascript: AppSettingsCB.browserNotFound()";
        bridge.evaluateScript(command);
    }

    @Override
    public void onRootedDeviceDetected() {
        // With no current activity nothing happens. A present activity must be a StartupActivity
        // for the cast to succeed.
        StartupActivity activity = (StartupActivity) AppContextHolder.getInstance().getCurrentActivity();
        if (activity != null) {
            // The app exits natively with the rooted-device reason, and no script is sent to
            // JavaScript.
            activity.exitApp(AppExitReason.ENUM_APP_EXIT_ROOTED_DEVICE);
        }
    }

    @Override
    public void onAccessTokenInfo(AccessTokenAction action) {

        Logger3.logDebug("LifeCycleCB", "onAccessTokenInfoCallback");

        // The SSO handler is looked up on each call. If the locator returns null, neither action
        // does anything.
        SsoService ssoService = (SsoService) ServiceLocator.getInstance().getHandler(ServiceInterfaceType.ENUM_SSO_INTERFACE);

        if (action == AccessTokenAction.ENUM_GET_ACCESS_TOKEN) {
            if (ssoService != null) {
                // Sends retryLoginCB to the UI before asking the SSO service for a token. Actions
                // other than the two handled here are ignored.
                retryLogin();
                ssoService.requestToken();
            }
        } else if (action == AccessTokenAction.ENUM_ACCESS_TOKEN_SESSION_EXPIRED) {
            if (ssoService != null) {
                ssoService.handleSessionExpired();
            }
        }
    }

    @Override
    public void onLedScreenStateUpdate(JSONObject ledScreenStateJson) {
        String command = "javascript:PlatformSpec.updatedCurrentScreenStateFromLed(" + ledScreenStateJson + ")";
        JavascriptBridge bridgeInstance = JavascriptBridge.getInstance();
        bridgeInstance.evaluateScript(command);

    }

    @Override
    public void onRadioServiceUpdate(JSONArray radioStateInfo) {
        String command = "javascript: PlatformSpec.onRadioServiceUpdate(" + radioStateInfo + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void onDateTimeFormatChange(JSONObject dateTimeFmtJson) {
        String command = "javascript:PlatformSpec.onDateTimeFormatChange(" + dateTimeFmtJson + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void onLedSettingsChange(JSONObject settingsJson) {
        String command = "javascript:AppSettingsCB.onLedSettingsChangeCb(" + settingsJson + ")";
        JavascriptBridge bridgeInstance = JavascriptBridge.getInstance();
        bridgeInstance.evaluateScript(command);
    }

    public void onSaveSettings(JSONArray list) {
        String command = "javascript: AppSettingsCB.onSaveSettingsCB(" + list + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void setAppVersion(JSONObject obj) {
        String command = "javascript:AppSettingsCB.setAppVersion(" + obj + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void onForceSyncEnd(JSONObject resultObj) {
        // Ends in the same forceSyncEndedCB as onSyncEnd, but passes the result object.
        Logger3.log(Logger3.LEVEL_INFO, Logger3.LEVEL_DEBUG, Logger3.TYPE_CALLBACK, "CALLED onSyncEndCallback " + resultObj);
        String command = "javascript: CdeLifeCycleCB.forceSyncEndedCB(" + resultObj + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void onSyncEnd() {
        Logger3.log(Logger3.LEVEL_INFO, Logger3.LEVEL_DEBUG, Logger3.TYPE_CALLBACK, "CALLED onSyncEndCallback");
        // Passes no argument, so the script's parameter is undefined. That is how the script tells
        // this call apart from onForceSyncEnd.
        String command = "javascript: CdeLifeCycleCB.forceSyncEndedCB()";
        bridge.evaluateScript(command);
    }

    @Override
    public void onForceLogoutRequest() {
        String command = "javascript: CdeLifeCycleCB.forceLogoutReqCB()";
        bridge.evaluateScript(command);
    }

    @Override
    public void setPdsConfigInfo(JSONObject obj) {
        String command = "javascript: CdeLifeCycleCB.setPDSConfigInfo(" + obj + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void updateActiveFs1(JSONArray list) {
        Logger3.log(Logger3.LEVEL_INFO, Logger3.LEVEL_DEBUG, Logger3.TYPE_CALLBACK, "CALLED updateActiveFS1");
        String command = "javascript: AppSettingsCB.updateActiveFS1CB(" + list + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void setSettingsData(JSONArray list) {
        String command = "javascript:AppSettingsCB.setSettingsData(" + list + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void setModifiedSettingsData(JSONArray list) {
        String command = "javascript:AppSettingsCB.setModifiedSettingsData(" + list + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void onSuccessUsageInfo(JSONArray list) {
        String command = "javascript:AppSetting.onSuccessUsageInfo(" + list + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void setUserConfigData(JSONObject obj) {
        String command = "javascript:CdeLifeCycleCB.setUserConfigData(" + obj + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void setFeaturesAccessibility(JSONArray list) {
        String command = "javascript: CdeLifeCycleCB.setFeaturesAccessibility(" + list + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void onDeviceConfigInfo(JSONObject obj) {
        String command = "javascript: CdeLifeCycleCB.getDeviceConfigInfoCB(" + obj + ")";
        bridge.evaluateScript(command);

    }

    @Override
    public void setAppDebugMenuData(JSONArray list) {
        String command = "javascript:AppDebgMnuCB.setAppDebgMnuData(" + list + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void getUiTagsVersion() {
        // Returns nothing despite the get prefix; the result of the script call is not read here.
        String command = "javascript: PlatformSpec.getUITagsVersion()";
        bridge.evaluateScript(command);
    }

    @Override
    public void onSelfMdn(String mdn) {
        String command = "javascript: ContactMgrCB.selfMdn(" + mdn + ")";
        bridge.evaluateScript(command);
    }

    public void onOrientationChange(JSONObject jsonObj) {
        String command = "javascript:CdeLifeCycleCB.onOrientationChange(" + jsonObj + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void onSelfPresenceFailed() {
        String command = "javascript:CdeLifeCycleCB.selfPresenceFailedCB()";
        bridge.evaluateScript(command);
    }

    @Override
    public void onDisplayNameFailure() {
        String script = "javascript:AppSettingsCB.displayNameFailureCB()";
        bridge.evaluateScript(script);

    }

    @Override
    public void onDisplayNameSuccess(JSONObject obj) {
        String script = "javascript:AppSettingsCB.displayNameSuccessCB(" + obj + ")";
        bridge.evaluateScript(script);
    }

    @Override
    public void onSelfNameBlockingStatus(boolean isBlocked) {
        String script = "javascript:AppSettingsCB.selfNameBlockingStatusCB(" + isBlocked + ")";
        bridge.evaluateScript(script);
    }

    @Override
    public void onDateTimeSettingsChange(int dateMode, String timeMode) {
        // dateMode goes in as a number and timeMode inside single quotes. For example, 2 and
        // "hh:mm" give onDateTimeSettingsChange(2,'hh:mm').
        String script = "javascript:AppSettingsCB.onDateTimeSettingsChange(" + dateMode + ",'" + timeMode + "')";
        bridge.evaluateScript(script);
    }

    @Override
    public void updateAccessToken(JSONObject obj) {
        String command = "javascript: CdeLifeCycleCB.updateAccessToken(" + obj + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void updateHistoryThreadRecords(JSONArray responseList) {
        // The full thread list goes to updateHistoryThreadRecordsCB. The single-thread update
        // below uses its own handler and logs first.
        String type = "javascript:HistoryMgrCB.updateHistoryThreadRecordsCB(" + responseList + ")";
        bridge.evaluateScript(type);
    }

    @Override
    public void updateSingleHistoryThreadRecords(JSONArray list) {
        Logger3.log(Logger3.LEVEL_INFO, Logger3.LEVEL_DEBUG, Logger3.TYPE_CALLBACK, "CALLED updateSingleHistoryThreadRecordsIOSCB");
        String type = "javascript:HistoryMgrCB.updateSingleHistoryThreadRecordsIOSCB(" + list + ")";
        bridge.evaluateScript(type);
    }

    @Override
    public void onCqiDisplayConfig(JSONObject obj) {
        String command = "javascript:CdeLifeCycleCB.onCQIDisplayConfigCB(" + obj + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void reconnectingCqi(JSONArray info) {
        String command = "javascript:PocAlertCB.reconnectingCqiCB(" + info + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void onCorporateSubsTransition() {
        // The three subscription-transition callbacks send commands with no arguments; only the
        // handler name differs among them.
        String command = "javascript: CdeLifeCycleCB.CorporateSubsTransitionCB()";
        bridge.evaluateScript(command);
    }

    @Override
    public void onCorporatePublicSubsTransition() {
        String command = "javascript: CdeLifeCycleCB.CorporatePublicSubsTransitionCB()";
        bridge.evaluateScript(command);

    }

    @Override
    public void publicSubsTransition() {
        String command = "javascript: CdeLifeCycleCB.PublicSubsTransitionCB()";
        bridge.evaluateScript(command);
    }

    @Override
    public void callToDefaultScreen(JSONObject jsonObject) {
        String command = "javascript: CdeLifeCycleCB.callToDefaultScreen(" + jsonObject + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void setTouchSupport(boolean isTouchSupported) {
        String command = "javascript: PlatformSpec.setTouchSupport(" + isTouchSupported + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void setActiveFs(String activeFs) {
        // activeFs is wrapped in single quotes so the script gets a string; for example, "fs2"
        // gives setActiveFSCB('fs2').
        String command = "javascript: CdeLifeCycleCB.setActiveFSCB('" + activeFs + "')";
        bridge.evaluateScript(command);
    }

    @Override
    public void handleDialogsFromLed(JSONObject jsonObject) {
        String command = "javascript:CdeLifeCycleCB.handleDialogsFromLED(" + jsonObject + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void setCallEnhancementConfig(JSONObject jsonObject) {
        String command = "javascript: CdeLifeCycleCB.setCallEnhancementConfig(" + jsonObject + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void setActivationCode(JSONObject jsonObject) {
        String command = "javascript:CdeLifeCycleCB.setActivationCode(" + jsonObject + ")";
        bridge.evaluateScript(command);
    }

    @Override
    public void onActivationPrompt(ActivationMode mode) {

        // Starts as null and is set by the switch below from the mode.
        String command = null;

        // While an SSO login is still initializing, the activation prompt is ignored
        if (DeviceCapabilities.isGoogleSsoAvailable()) {

            // This check runs only when isGoogleSsoAvailable is true. A null handler, or any SSO
            // state other than initialization in progress, lets the prompt through.
            SsoService ssoService = (SsoService) ServiceLocator.getInstance().getHandler(ServiceInterfaceType.ENUM_SSO_INTERFACE);

            if (ssoService != null) {

                if (ssoService.getState() == SsoState.ENUM_SSO_STATE_INITIALIZATION_IN_PROGRESS) {
                    Logger3.logDebug("LifeCycleCB", "ISSOEventHandler SSO login is progress so ignore onActivationPromptCallback");
                    return;
                }
            }
        }
        // Each handled mode maps to one quoted argument. For example, ACTIVATION_OVER_WIFI_ONLY
        // gives activationPromptCB('wifionly'), and ACTIVATION_OVER_OFF_CARRIER_SMS gives
        // activationPromptCB('offcarriersms').
        switch (mode) {
            case ACTIVATION_OVER_AUTO:
                command = "javascript: CdeLifeCycleCB.activationPromptCB('auto')";
                break;

            case ACTIVATION_OVER_WIFI_ONLY:
                command = "javascript: CdeLifeCycleCB.activationPromptCB('wifionly')";
                break;

            case ACTIVATION_OVER_WIFI:
                command = "javascript: CdeLifeCycleCB.activationPromptCB('wifi')";
                break;

            case ACTIVATION_OVER_OFF_CARRIER_SMS:
                command = "javascript: CdeLifeCycleCB.activationPromptCB('offcarriersms')";
                break;

            case ACTIVATION_OVER_OFF_CARRIER:
                command = "javascript: CdeLifeCycleCB.activationPromptCB('offcarrier')";
                break;

            default:
                break;
        }
        bridge.evaluateScript(command);

    }
}
