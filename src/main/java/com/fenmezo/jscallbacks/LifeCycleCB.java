/*
 * Forwards lifecycle events from the CCF layer to the web page. The singleton registers itself
 * with CCFLifeCycleAPIDelegator as the lifecycle callback listener. Each callback then builds a
 * "javascript:" call string for a page object, mostly CdeLifeCycleCB but also PlatformSpec,
 * AppSettingsCB, ContactMgrCB, HistoryMgrCB, PocAlertCB and AppDebgMnuCB, and hands it to
 * JavascriptInterface.runJavascript. JSON arguments are spliced in through their toString, so the
 * page receives object or array literals; ints and booleans go in bare and strings inside single
 * quotes. A few callbacks act natively instead: access-token requests drive the SSO handler, and
 * root detection and locale updates go to the StartupActivity.
 */
package com.fenmezo.jscallbacks;

import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFLifeCycleAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.ICCFLifeCycleDerivedCallbackListener;
import com.sylenor.apis.ccfLogger;
import com.sylenor.enums.EnumAccessTokenType;
import com.sylenor.enums.EnumActivationType;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumPresence;
import com.fenmezo.apiInterface.AppInterface;
import com.fenmezo.apiInterface.EnumAppInterfaceUI;
import com.fenmezo.apiInterface.interfaces.EnumSSOStateMachine;
import com.fenmezo.apiInterface.interfaces.ISSOEventHandler;
import com.zalvidor.waveoncloudMexico.ENUM_APP_EXIT;
import com.zalvidor.waveoncloudMexico.JavascriptInterface;
import com.zalvidor.waveoncloudMexico.R;
import com.zalvidor.waveoncloudMexico.StartupActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LifeCycleCB implements ICCFLifeCycleDerivedCallbackListener
{
  /**
   * Script bridge cached once in the constructor; most callbacks use it, but several call
   * JavascriptInterface.getInstance() at call time instead.
   */
  public JavascriptInterface        jsInterface = null;
  /**
   * Set only by getInstance, so an object built directly with new LifeCycleCB() is never stored
   * here.
   */
  public static LifeCycleCB         instance    = null;


  /**
   * Every construction registers the new object with CCFLifeCycleAPIDelegator and only then caches
   * the JavascriptInterface singleton.
   */
  public LifeCycleCB()
  {
    CCFLifeCycleAPIDelegator.getInstance().setLifeCycleCallbackListener(this);
    jsInterface               = JavascriptInterface.getInstance();
  }



  /**
   * Lazy singleton: the first call builds and registers the listener, and later calls return that
   * same object without registering again.
   */
  public static LifeCycleCB getInstance()
  {
    if (instance == null)
    {
      instance                = new LifeCycleCB();
    }
    return instance;
  }


  /**
   * Only two token types are handled; any other EnumAccessTokenType value is only logged.
   */
  @Override
  public void requestAccessToken(EnumAccessTokenType etype)
  {
    ccfLogger.logDebug(
            "LifeCycleCB",
            "onAccessTokenInfoCallback");

    // The SSO handler is looked up on every request, and when none is registered neither branch
    // sends anything, not even the page script.
    final ISSOEventHandler  ssoEventHandler           = (ISSOEventHandler) AppInterface.getInstance().getInterface(EnumAppInterfaceUI.ENUM_SSO_INTERFACE);

    if(etype == EnumAccessTokenType.ENUM_GET_ACCESS_TOKEN)
    {
      if (ssoEventHandler != null)
      {
        // The page is told to enter its login-retry state before SSO initialization is started, so
        // the page update comes first.
        onLoginRetry();
        ssoEventHandler.initialize();
      }
    }
    else if(etype == EnumAccessTokenType.ENUM_ACCESS_TOKEN_SESSION_EXPIRED)
    {
      if (ssoEventHandler != null)
      {
        // An expired session resets the SSO handler without any page notification from here.
        ssoEventHandler.reset();
      }
    }
  }

  @Override
  public void onConfigChangeCallback()
  {
    jsInterface.runJavascript("javascript: CdeLifeCycleCB.configChangeCB()");
  }

  @Override
  public void onDataResetCallback()
  {
    jsInterface.runJavascript("javascript: CdeLifeCycleCB.dataResetCB()");
  }

  @Override
  public void onForceLogoutCallback()
  {
    // Page function names differ from the Java ones: a forced logout arrives as forceLogoutReqCB,
    // onRetryLoginCallback as manualLoginReqCB, and onLoginRetry as retryLoginCB.
    jsInterface.runJavascript("javascript: CdeLifeCycleCB.forceLogoutReqCB()");
  }

  @Override
  public void onLoginRetry()
  {
    jsInterface.runJavascript("javascript: CdeLifeCycleCB.retryLoginCB()");
  }

  @Override
  public void onRetryLoginCallback()
  {
    jsInterface.runJavascript("javascript: CdeLifeCycleCB.manualLoginReqCB()");
  }

  @Override
  public void onAppInitProgressCallback()
  {
    jsInterface.runJavascript("javascript: CdeLifeCycleCB.appInitProgressCB()");
  }

  @Override
  public void onAppActivationInProgressCallback()
  {
    jsInterface.runJavascript("javascript: CdeLifeCycleCB.appActivationInProgressCB()");
  }

  @Override
  public void onForceSyncEndCallback()
  {
    // The no-argument variant; onForceSyncEnd below calls the same page function but passes the
    // sync result object.
    ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.cpltTag, ccfLogger.pltUiTag, "CALLED onSyncEndCallback");
    jsInterface.runJavascript("javascript: CdeLifeCycleCB.forceSyncEndedCB()");
  }

  @Override
  public void onRadioServicesUpdate(JSONArray jsonArray)
  {
    // The array is spliced in through toString, so [{"id":1}] becomes
    // PlatformSpec.onRadioServiceUpdate([{"id":1}]).
    String callbackMethod = "javascript: PlatformSpec.onRadioServiceUpdate("+ jsonArray+ ")";
    jsInterface.runJavascript(callbackMethod);
  }


  @Override
  public void onForceSyncEnd(JSONObject jsonObject)
  {
    ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.cpltTag, ccfLogger.pltUiTag, "CALLED onSyncEndCallback " + jsonObject);
    // A null object would be concatenated as the text null, so the page function receives null
    // rather than an object.
    String callbackMethod = "javascript: CdeLifeCycleCB.forceSyncEndedCB("
            + jsonObject + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  /**
   * Not part of the listener interface; it tells the page to fall back to implicit login, with no
   * arguments.
   */
  public void fallBackToImplicitLogin() {
    jsInterface.runJavascript("javascript:CdeLifeCycleCB.fallBackToImplicitLogin()");
  }

  /**
   * Triggers the page's own locale-change handling; setAppLocale further down updates the native
   * side through StartupActivity.
   */
  public void reloadForLocaleChange()
  {
        jsInterface.runJavascript("javascript:CdeLifeCycleCB.onLocaleChange()");
  }



  /**
   * Orientation data is passed through unchanged as an object literal.
   */
  public void onOrientationChange(JSONObject jsonObject) {
    String callbackMethod = "javascript:CdeLifeCycleCB.onOrientationChange("
            + jsonObject + ")";
    jsInterface.runJavascript(callbackMethod);
  }


  /**
   * Sends no data; the page's onRememberUser handler is only told to act.
   */
  public void processSavedAuthCode() {

    jsInterface.runJavascript("javascript:CdeLifeCycleCB.onRememberUser()");

  }




  @Override
  public void onSuccessFetchProfileLists(JSONArray jsonArray) {
    // Successful profile callbacks log with cpltTag, while the failure callbacks below log with
    // errTag and include the payload.
    ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.cpltTag, ccfLogger.pltUiTag, "CALLED onSuccessFetchProfileLists");
    String callbackMethod = "javascript:CdeLifeCycleCB.onSuccessFetchProfileLists("
            + jsonArray + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onSuccessSetProfile(JSONObject jsonObject) {
    ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.cpltTag, ccfLogger.pltUiTag, "CALLED onSuccessSetProfile");
    String callbackMethod = "javascript: CdeLifeCycleCB.onSuccessSetProfile("
            + jsonObject + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onSuccessCancelProfile() {
    ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.cpltTag, ccfLogger.pltUiTag, "CALLED onSuccessCancelProfile");
    jsInterface.runJavascript("javascript:CdeLifeCycleCB.onSuccessCancelProfile()");

  }

  @Override
  public void onFailureFetchProfileLists(JSONObject jsonObject) {
    // The failure object is logged in full as well as forwarded to the page.
    ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.errTag, ccfLogger.pltUiTag, "CALLED onFailureFetchProfileLists-->jsonObject"+jsonObject);
    String callbackMethod = "javascript:CdeLifeCycleCB.onFailureFetchProfileLists("
            + jsonObject + ")";
    jsInterface.runJavascript(callbackMethod);
  }



  @Override
  public void onFailureSetProfile(JSONObject jsonObject) {
    ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.errTag, ccfLogger.pltUiTag, "CALLED onFailureSetProfile-->errorCode"+jsonObject);
    String callbackMethod = "javascript:CdeLifeCycleCB.onFailureSetProfile("
            + jsonObject + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onUserProfileDeletedCallback() {
    ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.cpltTag, ccfLogger.pltUiTag, "CALLED userProfileDeleted");
    // Profile deletion reaches the page as userProfileDeleted, with no data.
    jsInterface.runJavascript("javascript: CdeLifeCycleCB.userProfileDeleted()");

  }

  @Override
  public void onSuccessFetchAULists(JSONArray jsonArray) {
    ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.cpltTag, ccfLogger.pltUiTag, "CALLED onSuccessFetchAULists");
    // AU list results go to ContactMgrCB under the DynamicAUList names rather than to
    // CdeLifeCycleCB.
    String callbackMethod="javascript:ContactMgrCB.onSuccessFetchDynamicAUList("
            + jsonArray + ")";
    jsInterface.runJavascript(callbackMethod);
    // The complete built script is written to the debug log after it is sent.
    ccfLogger.logDebug("LifeCycleCB", "onSuccessFetchAULists "+callbackMethod);
  }

  @Override
  public void onFailureFetchAULists(int errorCode) {
    ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.errTag, ccfLogger.pltUiTag, "CALLED onFailureFetchAULists"+errorCode);
    // The error code is written as a bare number, e.g. 5 gives
    // ContactMgrCB.onFailureFetchDynamicAUList(5).
    String callbackMethod="javascript:ContactMgrCB.onFailureFetchDynamicAUList(" + errorCode + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onSubscriberMDNChange(JSONObject jsonObject) {
    String callbackMethod = "javascript: CdeLifeCycleCB.activationSubscriberMDNChangeCB("
            + jsonObject + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onNotificationUpdateCallback(int event) {
    // The event int is passed unchanged, e.g. 2 gives CdeLifeCycleCB.subscriptionTypeCB(2).
    String callbackMethod="javascript:CdeLifeCycleCB.subscriptionTypeCB(" + event + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onPublicSubsTransitionCallabck() {
    // Each of the three subscription transitions maps to its own page function with no arguments.
    jsInterface.runJavascript("javascript: CdeLifeCycleCB.PublicSubsTransitionCB()");

  }

  @Override
  public void onCorpSubsTransitionCallback() {
    jsInterface.runJavascript("javascript: CdeLifeCycleCB.CorporateSubsTransitionCB()");

  }

  @Override
  public void onCorpPublicSubsTransitionCallbck() {
    jsInterface.runJavascript("javascript: CdeLifeCycleCB.CorporatePublicSubsTransitionCB()");

  }

  @Override
  public void onSubConfClientTypeChange(int clientType) {
    // The new client type goes to the page as a bare integer.
    final String callbackMethod ="javascript: CdeLifeCycleCB.subConfClientTypeChgCB(" + clientType + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onSubscriptionEnabled(JSONObject json) {
    String callbackMethod= "javascript:CdeLifeCycleCB.subscriptionEnabledCB(" + json + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onOptPrivacySummaryCallback(int option)
  {
    // The same int option goes to two page functions: the opt result here, and showOptPrivacyDlg
    // in the next callback.
    String callbackMethod="javascript:CdeLifeCycleCB.onPrivacyOptResCB(" + option + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onPrivacyDisplayNotificationCb(int option)
  {
    String callbackMethod="javascript:CdeLifeCycleCB.showOptPrivacyDlg(" + option + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onLedSettingsChange(JSONObject json) {
    String callbackMethod = "javascript:AppSettingsCB.onLedSettingsChangeCb("
            + json + ")";
    // Fetches the bridge at call time instead of using the cached jsInterface field.
    JavascriptInterface.getInstance().runJavascript(callbackMethod);

  }
  @Override
  public void onSuccessLoadUsageInfo(JSONArray json)
  {
    // Usage info goes to the AppSetting object, not to AppSettingsCB.
    String callbackMethod="javascript:AppSetting.onSuccessUsageInfo(" + json + ")";
    jsInterface.runJavascript(callbackMethod);
  }
  @Override
  public void onUpdateSelectedProfileInfo(JSONObject json) {
    ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.cpltTag, ccfLogger.pltUiTag, "CALLED onUpdateSelectedProfileInfo");
    String callbackMethod="javascript: CdeLifeCycleCB.onUpdateSelectedProfileInfo(" + json + ")";
    // Also fetches the bridge at call time rather than through the field.
    JavascriptInterface.getInstance().runJavascript(callbackMethod);

  }
  @Override
  public void updateHistoryThreadRecordsCallback(JSONArray json)
  {
    // Bulk history thread updates and the single-thread update below go to two separate
    // HistoryMgrCB functions.
    String callbackMethod="javascript:HistoryMgrCB.updateHistoryThreadRecordsCB(" + json + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void updateSingleHistoryThreadRecordsIOSCallback(JSONArray json) {
    ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.cpltTag, ccfLogger.pltUiTag, "CALLED updateSingleHistoryThreadRecordsIOSCB");
    String callbackMethod="javascript:HistoryMgrCB.updateSingleHistoryThreadRecordsIOSCB(" + json + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onReconnectingCqiCallback(JSONArray json)
  {
    // Reconnect CQI data goes to the alert object PocAlertCB.
    String callbackMethod="javascript:PocAlertCB.reconnectingCqiCB(" + json + ")";
    jsInterface.runJavascript(callbackMethod);
  }


  @Override
  public void fallBackToExplicitLogin()
  {

  }


  @Override
  public void onFailureCopyConfigCallback()
  {
    // Reports the copy-config failure to the debug-menu page object with no details.
    jsInterface.runJavascript("javascript:AppDebgMnuCB.onFailureCopyConfigCB()");
  }

  @Override
  public void onSelfPresenceFailedCallback()
  {
    // Self-presence failure goes to the page with no data.
    jsInterface.runJavascript("javascript:CdeLifeCycleCB.selfPresenceFailedCB()");
  }

  @Override
  public void onUnsupportedClientTypeCallback(JSONObject json)
  {
    // The unsupported client type details arrive as an object literal.
    String callbackMethod = "javascript: CdeLifeCycleCB.unsupportedClientTypeCB(" + json + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onBrowserNotFoundCallback(String browserName)
  {
    // The browser name is wrapped in single quotes so the page receives a string literal.
    String callbackMethod = "javascript: AppSettingsCB.browserNotFound('" + browserName + "')";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onErrorTypeCallback(EnumErrorType errorType)
  {

  }

  @Override
  public void activationPromptCallBack(EnumActivationType activationType) {
    String callbackMethod = null;
    // Ignore the activation prompt while SSO initialization is in progress.
    if (CCFMacroAccessor.isSSOEnabled())
    {
      // The SSO state is checked only when CCFMacroAccessor reports SSO enabled; with no
      // registered handler the prompt goes through.
      final ISSOEventHandler  ssoEventHandler           = (ISSOEventHandler) AppInterface.getInstance().getInterface(EnumAppInterfaceUI.ENUM_SSO_INTERFACE);
      if (ssoEventHandler != null)
      {
        if(ssoEventHandler.getState() == EnumSSOStateMachine.ENUM_SSO_STATE_INITIALIZATION_IN_PROGRESS){
          ccfLogger.logDebug(
                  "LifeCycleCB",
                  "ISSOEventHandler SSO login is progress so ignore onActivationPromptCallback");
          return;
        }
      }
    }
    // Each activation type becomes a quoted string argument, e.g. ACTIVATION_OVER_WIFI gives
    // CdeLifeCycleCB.activationPromptCB('wifi').
    switch (activationType) {
      case ACTIVATION_OVER_OFF_CARRIER:
        callbackMethod = "javascript: CdeLifeCycleCB.activationPromptCB("
                + "'" + "offcarrier" + "'" + ")";
        break;
      case ACTIVATION_OVER_OFF_CARRIER_SMS:
        callbackMethod = "javascript: CdeLifeCycleCB.activationPromptCB("
                + "'" + "offcarriersms" + "'" + ")";
        break;
      case ACTIVATION_OVER_WIFI:
        callbackMethod = "javascript: CdeLifeCycleCB.activationPromptCB("
                + "'" + "wifi" + "'" + ")";
        break;
      case ACTIVATION_OVER_WIFI_ONLY:
        callbackMethod = "javascript: CdeLifeCycleCB.activationPromptCB("
                + "'" + "wifionly" + "'" + ")";
        break;
      case ACTIVATION_OVER_AUTO:
        callbackMethod = "javascript: CdeLifeCycleCB.activationPromptCB("
                + "'" + "auto" + "'" + ")";
        break;
    }
    // One send point shared by all the switch cases.
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onCallEnhancementCallback(JSONObject json) {
    // Call enhancement config is forwarded as an object literal.
    String callbackMethod = "javascript: CdeLifeCycleCB.setCallEnhancementConfig("
            + json + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void setErrorInfoCallback(EnumOperation eType,
                                   EnumErrorType errorType, JSONObject message) {

    // Routing is by operation first, then refined by error type inside some cases.
    switch (eType) {
      case ENUM_OPERATION_APP_INIT:
        // During app init only two error types reach the page; any other value for this operation
        // sends nothing.
        if (errorType == EnumErrorType.ENUM_CELLULAR_NETWORK_DISABLED) {
          jsInterface.runJavascript("javascript: CdeLifeCycleCB.cellularNetworkDownCB()");
        } else if (errorType == EnumErrorType.ENUM_FAILURE) {
          jsInterface.runJavascript("javascript: CdeLifeCycleCB.appInitFailureCB()");
        }
        break;

      // Roaming-disabled is reported whatever the error type is.
      case ENUM_CALLBACK_ROAMING_DISABLED:
        jsInterface.runJavascript("javascript: CdeLifeCycleCB.roamingCB()");
        break;

      case ENUM_OPERATION_LOGIN_FAILED:
        // A version mismatch during login shows the version screen instead of the login failure.
        if (errorType == EnumErrorType.ENUM_VERSION_NOT_SUPPORTED) {
          jsInterface.runJavascript("javascript: CdeLifeCycleCB.versionNotSupportedCB()");
        } else {
          // When login-view messages are enabled, the shown flag is set in global settings and
          // configureDroid receives the localized str_login_view_msgs text before the page is told
          // of the failure.
          if (CCFMacroAccessor.isLoginViewMessageEnabled()) {
            CCFGlobalSettingsAPIDelegator
                    .getInstance().setLoginViewMessageShown(true);
            CCFPlatformApiDelegator
                    .getInstance().configureDroid(
                            "",
                            CCFPlatformApiDelegator.getDroidContext().getString(R.string.str_login_view_msgs),
                            "", "", false);
          }
          // The failure message object is spliced in as-is; a null message becomes the text null.
          String loginFailedMethod = "javascript: CdeLifeCycleCB.loginFailedCB("
                  + message + ")";
          jsInterface.runJavascript(loginFailedMethod);
        }
        break;

      case ENUM_OPERATION_APP_SERVICE_DEACTIVATED:
        // Deactivation details from the message object go to the page.
        String callbackMethod = "javascript: CdeLifeCycleCB.activationSubscriberDeactivedCB("
                + message + ")";
        jsInterface.runJavascript(callbackMethod);
        break;

      case ENUM_OPERATION_APP_SERVICE_DEPROVISIONED:
        // Deprovisioning is sent without the message object.
        jsInterface.runJavascript("javascript: CdeLifeCycleCB.activationSubscriberDeprovisionedCB()");
        break;

      case ENUM_OPERATION_APP_SERVICE_ACTIVATE:
        // SMS delivery failure and every unlisted error type both end in activationFailureCB; only
        // the SMS case writes the debug log.
        if (errorType == EnumErrorType.ENUM_ACTIVATION_SMS_DELIVERY_FAILED) {
          ccfLogger.logDebug("LifeCycleCB",
                  "--- Normal SMS failed -----");
          jsInterface.runJavascript("javascript: CdeLifeCycleCB.activationFailureCB()");
        } else if (errorType == EnumErrorType.ENUM_INVALID_PTT_SUBSCRIBER) {
          jsInterface.runJavascript("javascript: CdeLifeCycleCB.activationInvalidSubscriberCB()");
        } else if (errorType == EnumErrorType.ENUM_DEVICE_NOT_SUPPORTED) {
          jsInterface.runJavascript("javascript: CdeLifeCycleCB.activationDeviceNotSupportedCB()");
        } else if (errorType == EnumErrorType.ENUM_VERSION_NOT_SUPPORTED) {
          jsInterface.runJavascript("javascript: CdeLifeCycleCB.versionNotSupportedCB()");
        } else {
          jsInterface.runJavascript("javascript: CdeLifeCycleCB.activationFailureCB()");
        }
        break;

      case ENUM_OPERATION_SUBSCRIPTION_CRED_CHANGED:

        // Credential changes are reported without details.
        jsInterface.runJavascript("javascript: CdeLifeCycleCB.credentialChangedCB()");

        break;

      case ENUM_OPERATION_SUBSCRIPTION_CLIENT_TYPE_CHANGED:
        // Client type change here carries no value, unlike onSubConfClientTypeChange.
        jsInterface.runJavascript("javascript: CdeLifeCycleCB.clientTypeChangeCB()");
        break;
      case ENUM_OPERATION_PARTIAL_SERVICE:
        // Partial transport service goes to the alert object PocAlertCB.
        jsInterface.runJavascript("javascript:PocAlertCB.transportPartialServiceCB()");
        break;
      case ENUM_OPERATION_LOGIN_IN_PROGRESS:
        // Login-in-progress retries show the page's retry progress.
        jsInterface.runJavascript("javascript: CdeLifeCycleCB.loginRetryProgressCB()");
        break;
      // Operations not listed send nothing to the page.
      default:
        break;
    }
  }

  @Override
  public void selfPresenceChangeCallback(EnumPresence presence) {
    // The presence enum is converted through getValue, and that value is placed unquoted in the
    // call.
    String callbackMethod = "javascript:CdeLifeCycleCB.selfPresenceChangeCB("
            + presence.getValue() + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onSuccessGetSelectedProfile(JSONObject json) {
    // This callback and the LED callbacks after it fetch the bridge at call time.
    JavascriptInterface.getInstance().runJavascript("javascript:CdeLifeCycleCB.selectedProfileForLed(" + json + ")");
  }

  @Override
  public void onSuccessGetProfileList() {
    JavascriptInterface.getInstance().runJavascript("javascript:CdeLifeCycleCB.getProfileListForLed()");
  }

  @Override
  public void onStartLifeCycleDialogs(JSONObject json) {
    // Dialog requests from the LED side are forwarded as an object literal.
    String callbackMethod = "javascript:CdeLifeCycleCB.handleDialogsFromLED("
            + json + ")";
    jsInterface.runJavascript(callbackMethod);

  }

  @Override
  public void onCancelMoveStateToVisibleFromMinimized() {
    // Cancelling the move from minimized to visible reaches the page as cancelProfileForLed.
    JavascriptInterface.getInstance().runJavascript("javascript:CdeLifeCycleCB.cancelProfileForLed()");
  }

  @Override
  public void onCurrentScreenStateUpdateFromLed(JSONObject json) {
    String callbackMethod = "javascript:PlatformSpec.updatedCurrentScreenStateFromLed(" + json + ")";
    // The LED screen state goes to PlatformSpec rather than CdeLifeCycleCB.
    JavascriptInterface.getInstance().runJavascript(callbackMethod);
  }

  @Override
  public void onPDSServiceConfigModifyCallback(JSONObject json) {
    // PDS service config changes are forwarded as an object literal.
    String callbackMethod = "javascript: CdeLifeCycleCB.setPDSConfigInfo("
            + json + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void setActivationCodeCallback(JSONObject json) {
    // The activation code object is passed to the page unchanged.
    final String callbackMethod = "javascript:CdeLifeCycleCB.setActivationCode(" + json + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onAppNotInitializedCallback() {
    // The notification id from CCFConstantsAccessor is inserted into the call unquoted.
    String callbackMethod = "javascript: CdeLifeCycleCB.onAppNotInitializedCB(" + CCFConstantsAccessor.getNotificationId() + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onSuccessSetCrossCarrierInfo()
  {
    jsInterface.runJavascript("javascript:AppDebgMnuCB.onSuccessSetCrossCarrierInfo(\"\")");
  }

  @Override
  public void callToDefaultScreenCallback(JSONObject screenName) {
    // Despite its name, screenName is a JSONObject and arrives as an object literal.
    String callbackMethod = "javascript: CdeLifeCycleCB.callToDefaultScreen(" + screenName + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void getDeviceConfigInfoCB(JSONObject jsonObject)
  {
    // Device config info is forwarded under the same function name on the page.
    String callbackMethod = "javascript: CdeLifeCycleCB.getDeviceConfigInfoCB("+jsonObject+")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void setBrowserLaunchModeCB(boolean browserMode)
  {
    // The boolean is written as true or false and goes to setSatelliteMode.
    String callbackMethod = "javascript:CdeLifeCycleCB.setSatelliteMode("+browserMode+")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onUpdateAccessTokenCallback(JSONObject json)
  {
    // The updated access token data is passed as an object literal.
    String callbackMethod = "javascript: CdeLifeCycleCB.updateAccessToken(" + json + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void startRootedDeviceDetection() {
    // The current activity must be a StartupActivity when non-null, since the cast otherwise
    // throws ClassCastException; a null activity passes the cast and nothing happens.
    StartupActivity startupActivityRef = (StartupActivity)CCFPlatformApiDelegator.getInstance().getActivity();
    if(startupActivityRef != null){
      // On a rooted device the app exits through the activity's dialog, with the rooted-device
      // reason.
      startupActivityRef.exitAppWithDialog(ENUM_APP_EXIT.ENUM_APP_EXIT_ROOTED_DEVICE);
    }
  }

  @Override
  public void onFeatureUpdateCB(JSONArray json) {
    ccfLogger.logEvent(ccfLogger.pluginPltTag, ccfLogger.cpltTag, ccfLogger.pltUiTag, "CALLED updateActiveFS1");
    // Feature updates go to AppSettingsCB.updateActiveFS1CB, and the log line names that function.
    String callbackMethod = "javascript: AppSettingsCB.updateActiveFS1CB("+json+")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void setAppLocale()
  {
    // Same activity lookup as root detection; the locale update runs only when an activity exists.
    StartupActivity startupActivityRef = (StartupActivity)CCFPlatformApiDelegator.getInstance().getActivity();
    if(startupActivityRef != null){
      startupActivityRef.updateAppLocale();
    }
  }

  /**
   * Not part of the listener interface; saved PTT settings return to
   * AppSettingsCB.onSaveSettingsCB.
   */
  public void setPTTSettings(JSONArray json) {
    String callbackMethod = "javascript: AppSettingsCB.onSaveSettingsCB("+json+")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onSelfMdnCallback(String mdn) {
    // The MDN is wrapped in single quotes so the script sees it as a string literal, like
    // activeFS below.
    String callbackMethod = "javascript: ContactMgrCB.selfMdn('" + mdn + "')";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void setActiveFSCallback(String activeFS) {
    // The active FS string is quoted, e.g. fs2 gives CdeLifeCycleCB.setActiveFSCB('fs2').
    String callbackMethod = "javascript: CdeLifeCycleCB.setActiveFSCB('" + activeFS + "')";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void setTouchSupportCallback(boolean touchSupported) {
    // Touch support goes to PlatformSpec as a bare true or false.
    String callbackMethod = "javascript: PlatformSpec.setTouchSupport(" + touchSupported + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onSettingsDataCallback(JSONArray json) {
    // Full settings data and modified settings data below go to two separate AppSettingsCB
    // functions.
    String callbackMethod = "javascript:AppSettingsCB.setSettingsData(" + json + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onModifiedSettingsDataCallback(JSONArray json) {
    String callbackMethod = "javascript:AppSettingsCB.setModifiedSettingsData(" + json + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void getUITagsVersionCallback() {
    // Calls the page's PlatformSpec.getUITagsVersion with no arguments.
    jsInterface.runJavascript("javascript: PlatformSpec.getUITagsVersion()");
  }

  @Override
  public void onAppVersionCallback(JSONObject json) {
    // The app version object is passed to AppSettingsCB.
    String callbackMethod = "javascript:AppSettingsCB.setAppVersion(" + json + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onCqiDisplayConfigCallback(JSONObject json) {
    // CQI display config arrives as an object literal.
    String callbackMethod = "javascript:CdeLifeCycleCB.onCQIDisplayConfigCB(" + json + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onSuccessDisplayNameRequest(JSONObject json) {
    // Display-name success carries the result object; failure below sends no data.
    String callbackMethod= "javascript:AppSettingsCB.displayNameSuccessCB(" + json + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onFailureDisplayNameRequest() {
    jsInterface.runJavascript("javascript:AppSettingsCB.displayNameFailureCB()");
  }

  @Override
  public void onDRXChangeModeSuccessCallback(boolean enable) {
    // The DRX mode flag is written as a bare boolean.
    String callbackMethod= "javascript:AppSettingsCB.drxChangeModeCB(" + enable + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onSetSelfBlockingSuccessCallback(boolean enable) {
    // The self-blocking state goes to the page as true or false.
    String callbackMethod= "javascript:AppSettingsCB.selfNameBlockingStatusCB(" + enable + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void setFeaturesAccessibilityCB(JSONArray array) {
    // Feature accessibility is an array literal.
    String callbackMethod= "javascript: CdeLifeCycleCB.setFeaturesAccessibility(" + array + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onDateTimeSettingsChangeCb(int indexVal, String format){
    // The index is unquoted and the format quoted, e.g. 1 and dd/MM give
    // AppSettingsCB.onDateTimeSettingsChange(1,'dd/MM').
    final String callbackMethod="javascript:AppSettingsCB.onDateTimeSettingsChange("+indexVal+",'"+format+"')";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onDateTimeFormatChangeCb(JSONObject jObject)
  {
    // Format changes as an object go to PlatformSpec rather than AppSettingsCB.
    final String callbackMethod = "javascript:PlatformSpec.onDateTimeFormatChange("+jObject+")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onUpdateClientUpgradeNotification(JSONObject json)
  {
    // Client upgrade notification data is forwarded as an object literal.
    String callbackMethod = "javascript: CdeLifeCycleCB.onClientUpgradeNotificationCB(" + json + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onUserConfigUpdate(JSONObject json) {
    // User config data goes to setUserConfigData on the page.
    String callbackMethod = "javascript: CdeLifeCycleCB.setUserConfigData("
            + json + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onAppInitSuccessCallback(JSONArray json)
  {
    String callbackMethod = "javascript: CdeLifeCycleCB.onAppInitSuccessCB("+json+")";
    // App init success carries an array literal to the page.
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onUpdateAppDebugMenuOptionsCallback(JSONArray jsonArray) {
    // Debug menu options go to AppDebgMnuCB.setAppDebgMnuData.
    final String callbackMethod="javascript:AppDebgMnuCB.setAppDebgMnuData(" + jsonArray + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  /**
   * Sent when the UI is ready while a group call is still running, so the page returns to that
   * call instead of starting the app again.
   */
  public void resumeGroupCall() {
    jsInterface.runJavascript("javascript: CdeLifeCycleCB.resumeGroupCall()");
  }

  /**
   * Returns the tone picked in the native ringtone picker: one object holding selectedTone,
   * messageSelectedTone or geoFenceSelectedTone.
   */
  public void onToneSelected(JSONArray json) {
    String callbackMethod = "javascript: AppSettingsCB.onToneSelectedCB(" + json + ")";
    jsInterface.runJavascript(callbackMethod);
  }
}
