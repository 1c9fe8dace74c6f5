/*
 * Bridges calls from a Cordova web UI into the native life-cycle layer. Each action string the
 * JavaScript side sends arrives in execute, which matches it against the constant table below. It
 * then forwards the JSON arguments to the derived life-cycle delegator, or to the platform,
 * global-settings, LED display and SSO helpers. Most branches reply at once on the callback
 * context with OK, sometimes carrying a value the delegator returns; a few hand work to a
 * background thread or a countdown timer and reply before that work ends. Exceptions and unmatched
 * actions end in an ERROR reply.
 */
package com.fenmezo.jsplugin;

import android.os.CountDownTimer;

import com.sylenor.apis.CCFAPIDerivedLedDisplayLibrary;
import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFLifeCycleDerivedAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.ccfLogger;
import com.sylenor.enums.EnumAccessTokenType;
import com.sylenor.enums.EnumAvailabilityStatus;
import com.fenmezo.apiInterface.AppInterface;
import com.fenmezo.apiInterface.EnumAppInterfaceUI;
import com.fenmezo.apiInterface.interfaces.EnumSSOStateMachine;
import com.fenmezo.apiInterface.interfaces.ISSOEventHandler;
import com.fenmezo.jscallbacks.LifeCycleCB;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova creates this plugin and routes every exec call the web UI makes for it into execute,
 * passing the action name, the argument array and the context used to answer the JavaScript
 * caller.
 */
public class LifeCyclePlugin extends CordovaPlugin {
	private static final String TAG = "[LifeCyclePlugin]";

	/**
	 * Holds the first instance whose pluginInitialize ran; it stays null until then, so
	 * getInstance can return null if called too early.
	 */
	private static LifeCyclePlugin instance;

	/**
	 * Action names compared with equals in execute; each value must match, character for
	 * character, the action string the web UI passes, or the call falls through to the ERROR reply
	 * at the end of execute.
	 */
	private static final String SET_USER_PROFILE 		= "setUserProfile";
	private static final String FETCH_USER_PROFILES 	= "fetchUserProfiles";
	private static final String CUPS 					= "cancelUserProfileSelection";
	private static final String GPI 					= "getProfileInfo";
	private static final String EULA_DECLINE 			= "eulaDecline";
	private static final String DOM_INITIALIZED 		= "domInitialized";
	private static final String INITIALIZE_APP 			= "initializeApp";
	private static final String EXPLICIT_LOGIN  		= "explicitLogin";
	private static final String GET_CLIENT_ACTVN_TIME	= "getClientActvnTime";
	private static final String SET_CLIENT_ACTVN_TIME	= "setClientActvnTime";
	private static final String SAVE_USER 				= "saveUser";
	private static final String USER_LOGIN 				= "userLogin";
	private static final String STOP_APP 				= "appStop";
	private static final String RELOGIN_APP				= "appRelogin";
	private static final String LOGIN_APP 				= "appLogin";
	private static final String EXIT_APP 				= "appExit";
	private static final String SET_PROFILE_DNS 		= "setProfileDns";
	private static final String REMOVE_SPLASH_SCREEN	= "removeSplashScreen";
	private static final String CLIENT_UPGRADE_SHOW_DAILOG	= "clientUpgradeShowDialog";
	private static final String UPDATE_PRESENCE_NOTIFICATION = "updatePresenceNotification";
	private static final String UPDATE_SUB_CONFIG 		= "updateSubConfig";
	private static final String CLIENT_EULA_VERSION 	= "currentEulaVersion";
	private static final String CLEAR_SAVED_ACTIVEFS 	= "clearSavedActiveFS";
	private static final String CONSUME_TOUCH_EVENT 	= "consumeTouchEvents";
	private static final String PRIVACY_OPT_STATUS 		= "privacyOptStatus";
	private static final String UPDATE_DOMAIN_NAME 		= "updateDomainName";
	private static final String ON_SUCCESS_PROFILE_LIST_FOR_LED = "onSuccessProfileListForLed";

	private static final String ACTIVATE_APP 			= "activateService";
	private static final String SET_CLIENT_FEATURE_BITS	= "setClientFeatureBits";

	private static final String SET_SELF_PRESENCE 		= "setSelfPresence";
	private static final String GET_SELF_PRESENCE 		= "getSelfPresence";
	private static final String GET_SELF_NAME 			= "getSelfName";
	private static final String GET_MAX_CONTACT_COUNT 	= "getMaxContactCount";
	private static final String GET_MAX_GROUP_COUNT 	= "getMaxGroupCount";
	private static final String GET_MAX_FAVORITE_COUNT 	= "getMaxFavoriteCount";
	private static final String GET_FORMATTED_NUMBER 	= "getFormattedNumber";
	private static final String GET_SELF_SUBSCRIPTION_TYPE 	= "getSelfSubscription";
	private static final String IS_MDN_VALID 			= "isMDNValid";
	private static final String WIFI_ACTIVATION_KEY_CODE = "validateActivationCode";
	private static final String GET_UI_TAG               = "getUITag";
	private static final String HANDLE_STOP_START_SYNC   = "handleStopStartSync";

	/**
	 * Integer payloads sent with an ERROR result from the isMDNValid branch, so the UI can tell a
	 * length failure (1) from a character failure (2).
	 */
	private static final int INVALID_NUMBER_LENGTH 		= 1;
	private static final int INVALID_NUMBER_SPECIAL_CHARS = 2;

	/**
	 * Returns the instance captured by pluginInitialize, or null if no plugin object has been
	 * initialized yet.
	 */
	public static LifeCyclePlugin getInstance() {
		return instance;
	}

	@Override
	public void pluginInitialize() {
		super.pluginInitialize();
		ccfLogger.logDebug(TAG, "Entering LifeCyclePlugin pluginInitialize");
		// Only the first initialized object is kept; a later one leaves the stored instance
		// unchanged.
		if(instance == null) instance = this;
	}

	//dispatches the actions sent from the web UI to the life cycle API
	@Override
	public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) {
		// The delegator is looked up on every call and captured as final so the anonymous thread
		// and timer bodies below can use it.
		final CCFLifeCycleDerivedAPIDelegator lifeCycleAPIDelegator = CCFLifeCycleDerivedAPIDelegator.getDerivedInstance();
		boolean res = false;
		try {
			// Arguments are logged only when present; the null check matters because several
			// branches below accept a null array and must not fail here first.
			if (args != null) {
				// For saveUser only the action name is logged, so that branch's payload is not
				// written to the debug log; every other action logs its arguments after passing
				// them through sanitizeJsonArray.
				if(action.equals(SAVE_USER)) {
					ccfLogger.logDebug(TAG, "LifeCyclePlugin UI -> Platform JSON =  action = " + action);
				} else {
					ccfLogger.logToConsole(TAG, "LifeCyclePlugin UI -> Platform JSON = " + CCFGeneralUtilAccessor.sanitizeJsonArray(args) + " action = " + action);
				}
			}

			// A malformed first argument is caught locally, so this branch still reports success
			// to execute even when the profile was never passed on; no result is sent on the
			// context from this branch.
			if(action.equals(SET_USER_PROFILE)) {
				try {
					lifeCycleAPIDelegator.setUserProfile(args.getJSONObject(0));
				} catch(JSONException e) {
					e.printStackTrace();
				}
				res = true;
			}
			else if(action.equals(FETCH_USER_PROFILES))	{
				// As with setUserProfile, this branch returns true without sending anything on the
				// callback context.
				lifeCycleAPIDelegator.fetchUserProfile();
				res = true;
			}
			else if(action.equals(CUPS)) {
				lifeCycleAPIDelegator.cancelProfileSelection();
				callbackContext.success();
				res = true;
			}
			else if(action.equals(GPI)) {
				// The profile value the delegator returns is passed straight to success as the
				// reply payload.
				callbackContext.success(lifeCycleAPIDelegator.getProfile());
				res = true;
			}
			else if(action.equals(DOM_INITIALIZED)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED DOM_INITIALIZED Plugin");
				ccfLogger.logDebug(TAG, "DOM_INITIALIZED Plugin");
				// When SSO is enabled, a DOM reload puts the SSO state machine back to
				// uninitialized; the interface lookup may yield null, in which case the reset is
				// skipped.
				if(CCFMacroAccessor.isSSOEnabled()) {
					ISSOEventHandler ssoEvent = (ISSOEventHandler) AppInterface.getInstance().getInterface(EnumAppInterfaceUI.ENUM_SSO_INTERFACE);
					if(ssoEvent != null) {
						ssoEvent.setState(EnumSSOStateMachine.ENUM_SSO_STATE_UNINITIALIZED);
					}
				}
				if (args != null) {
					try {
						// The active client is cleared first, so if the argument lacks
						// activeClient or reading it throws, the platform is left with an empty
						// client name rather than the previous one.
						CCFPlatformApiDelegator.getInstance().setActiveClient("");
						final JSONObject obj = args.getJSONObject(0);
						if (obj.has("activeClient")) {
							ccfLogger.logDebug(TAG, "DOM_INITIALIZED >> active client : " + obj.get("activeClient"));
							String clientName = obj.get("activeClient").toString();
							CCFPlatformApiDelegator.getInstance().setActiveClient(clientName);
						}
					} catch (Exception e) {
						ccfLogger.logDebug(TAG, "DOM_INITIALIZED >> Exception while getting active client");
					}
				}
				// The array the delegator returns becomes the payload of the OK reply.
				final JSONArray dom_initialized = lifeCycleAPIDelegator.domInitialized();
				final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, dom_initialized);
				callbackContext.sendPluginResult(pluginResult);
				res = true;
			}
			else if(action.equals(SET_CLIENT_FEATURE_BITS)){
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED INITIALIZE_APP Plugin");
				// If the platform is not ready yet, the feature set is not applied now; only the
				// pending flag in global settings is raised, and the UI still gets OK either way.
				if(CCFPlatformApiDelegator.getInstance().isDroidReady()) {
					lifeCycleAPIDelegator.setClientFeatureSet();
				}else {
					CCFGlobalSettingsAPIDelegator.getInstance().setPendingClientFeatureBits(true);

				}
				callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
				res = true;
			}
			else if(action.equals(INITIALIZE_APP)){
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED INITIALIZE_APP Plugin");
				ccfLogger.logDebug(TAG, "INITIALIZE_APP Plugin");
				// After app init, the flag is turned on only when the macro setting is off and the
				// flag is not already set, so an existing value is never rewritten.
				lifeCycleAPIDelegator.appInit();
				if(!CCFMacroAccessor.isMacroEnabled() && !(CCFGlobalSettingsAPIDelegator.getInstance().isPocFlagSet())){
					CCFGlobalSettingsAPIDelegator.getInstance().setPocFlagEnabled(true);
				}
				final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
				callbackContext.sendPluginResult(pluginResult);
				res = true;
			}
			else if(action.equals(ACTIVATE_APP)){
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED ACTIVATE_APP Plugin");
				ccfLogger.logDebug(TAG, "-------ACTIVATE_APP Plugin");
				lifeCycleAPIDelegator.activateService();

				final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
				callbackContext.sendPluginResult(pluginResult);
				res = true;
			}

			else if(action.equals(EXPLICIT_LOGIN)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED EXPLICIT_LOGIN Plugin");
				// idmType defaults to 0 when the key is absent, which never matches the SSO case
				// below.
				int idmType = 0;
				final JSONObject obj = args.getJSONObject(0);
				if (obj.has("idmType")) {
					idmType = obj.getInt("idmType");
				}
				ccfLogger.logDebug(TAG, "--------idmType is: " + idmType);
				// SSO login path: with SSO enabled and idmType 2, the SSO state is reset and an
				// access-token request is issued, then the branch replies OK and returns early
				// without reading isExplicitLink.
				if(CCFMacroAccessor.isSSOEnabled() && idmType == 2) {
					ISSOEventHandler ssoEvent = (ISSOEventHandler)
							AppInterface.getInstance().getInterface(EnumAppInterfaceUI.ENUM_SSO_INTERFACE);
					if(ssoEvent != null) {
						ssoEvent.setState(EnumSSOStateMachine.ENUM_SSO_STATE_UNINITIALIZED);
						LifeCycleCB.getInstance().requestAccessToken(EnumAccessTokenType.ENUM_GET_ACCESS_TOKEN);
					}
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
					return true;
				}
				// isExplicitLink is required on the non-SSO path; if it is missing, getBoolean
				// throws, the outer catch logs it, and the UI receives ERROR.
				final boolean islink =  obj.getBoolean("isExplicitLink");
				ccfLogger.logDebug(TAG, "-------EXPLICIT_LOGIN Plugin =" + islink);
				lifeCycleAPIDelegator.isExplicitLogin(islink);
				final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
				callbackContext.sendPluginResult(pluginResult);
				res = true;
			}
			else if(action.equals(GET_CLIENT_ACTVN_TIME)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED GET_CLIENTACTVNTIME Plugin");
				// With a null argument array nothing is sent back on the context, although the
				// branch still returns true.
				if (args != null) {
					final JSONObject clientTimeObj = lifeCycleAPIDelegator.getClientActvnTime(args.getJSONObject(0));

					// A null object from the delegator is reported as ERROR; otherwise the object
					// is the OK payload.
					if(clientTimeObj != null) {
						final PluginResult pluginResult_1 = new PluginResult(PluginResult.Status.OK, clientTimeObj);
						callbackContext.sendPluginResult(pluginResult_1);
					}else {
						final PluginResult pluginResult_1 = new PluginResult(PluginResult.Status.ERROR);
						callbackContext.sendPluginResult(pluginResult_1);
					}
				}
				res = true;
			}
			else if(action.equals(SET_CLIENT_ACTVN_TIME)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED SET_CLIENTACTVNTIME Plugin");
				// As in the get branch, a null argument array sends no reply but still returns
				// true.
				if (args != null) {
					lifeCycleAPIDelegator.setClientActvnTime(args.getJSONObject(0));
					final PluginResult pluginResult_1 = new PluginResult(PluginResult.Status.OK);
					callbackContext.sendPluginResult(pluginResult_1);
				}
				res = true;
			}
			else if(action.equals(SAVE_USER)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED SAVE_USER Plugin");
				// A null argument array throws here and ends in the generic ERROR reply after the
				// outer catch.
				lifeCycleAPIDelegator.saveUser(args.getJSONObject(0));
				final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
				callbackContext.sendPluginResult(pluginResult);
				res = true;
			}
			else if(action.equals(USER_LOGIN)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED USER_LOGIN Plugin");
				ccfLogger.logDebug(TAG, "-------KN_USER_LOGIN Plugin");
				lifeCycleAPIDelegator.userLogin();
				final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
				callbackContext.sendPluginResult(pluginResult);
				res = true;

			}
			else if(action.equals(STOP_APP)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED STOP_APP Plugin");
				ccfLogger.logDebug(TAG, "--------STOP_APP Plugin");
				// During an active call the LED display's device options are reset before anything
				// else, even if the arguments later prove missing.
				if(CCFAPIDerivedLedDisplayLibrary.hasActiveCall()) {
					CCFAPIDerivedLedDisplayLibrary.getInstance().resetDeviceOptions();
				}
				if(args == null)
				{
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
					return false;
                }
				// The stop arguments are nested: the first element is itself an array whose first
				// element is the object handed to stopApp, e.g. [[{...}]].
				final JSONArray arrObjects = args.getJSONArray(0);
				final JSONObject obj = arrObjects.getJSONObject(0);
				if(CCFAPIDerivedLedDisplayLibrary.hasActiveCall()) {
					// During an active call a platform timeout is set, and stopApp runs only when
					// the countdown finishes, 15000 ms after start, with ticks every 1000 ms
					// ignored.
					CCFPlatformApiDelegator.getInstance().setTimeout(CCFConstantsAccessor.getThreeValue());
					// delay the stop so the LED display can finish first
					new CountDownTimer(15000, 1000) {
						public void onFinish() {
							lifeCycleAPIDelegator.stopApp(obj);
						}
						public void onTick(long millisUntilFinished) {
							// not used
						}
					}.start();
				}
				else {
					lifeCycleAPIDelegator.stopApp(obj);
				}
				// The OK reply goes out immediately, echoing the inner array, so in the
				// active-call case the UI is answered about 15 seconds before stopApp actually
				// runs.
				PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, arrObjects);
				callbackContext.sendPluginResult(pluginResult);
				res = true;
			}
			else if(action.equals(RELOGIN_APP)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED RELOGIN_APP Plugin");
				ccfLogger.logDebug(TAG, "------------RELOGIN_APP Plugin");
				lifeCycleAPIDelegator.reLogin();
				final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
				callbackContext.sendPluginResult(pluginResult);
				res = true;

			}
			else if(action.equals(LOGIN_APP)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED LOGIN_APP Plugin");
				ccfLogger.logDebug(TAG, "--------------LOGIN_APP Plugin");
				lifeCycleAPIDelegator.loginApp();
				final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
				callbackContext.sendPluginResult(pluginResult);
				res = true;
			}
			else if(action.equals(SET_SELF_PRESENCE)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED SET_SELF_PRESENCE Plugin");
				ccfLogger.logDebug(TAG, "-------------SET_SELF_PRESENCE Plugin");
				if(args == null)
				{
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
					return false;
                }

				// Both fields are read before replying, so a missing presenceValue or
				// isUserTriggered throws and yields ERROR instead of OK.
				final JSONObject presenceObj = args.getJSONObject(0);
				final int presenceValue = presenceObj.getInt("presenceValue");
				final boolean isUserTriggered = presenceObj.getBoolean("isUserTriggered");
				// OK is sent before the presence is set; the delegator call runs on a new thread,
				// so the UI is not told whether it succeeded.
				PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
				callbackContext.sendPluginResult(pluginResult);
				ccfLogger.logDebug(TAG, "-------Plugin --- Setting self presence state = "+presenceValue);
				new Thread() {
					@Override
					public void run() {
						Thread.currentThread().setName("SET SELF PRESENCE Thread");
						// The raw integer is mapped by comparing with each status code; a value
						// equal to neither the available nor the DND code, e.g. one sent for a
						// status this branch does not list, becomes the invalid status.
						if(presenceValue == EnumAvailabilityStatus.ENUM_AVAILABLE.getStatusCode()) {
							lifeCycleAPIDelegator.setSelfPresence(EnumAvailabilityStatus.ENUM_AVAILABLE, isUserTriggered);
						}
						else if(presenceValue == EnumAvailabilityStatus.ENUM_DND.getStatusCode()) {
							lifeCycleAPIDelegator.setSelfPresence(EnumAvailabilityStatus.ENUM_DND, isUserTriggered);
						}
						else {
							lifeCycleAPIDelegator.setSelfPresence(EnumAvailabilityStatus.ENUM_INVALID_AVAIL_STS, isUserTriggered);
						}
					}
				}
				.start();
				res = true;
			}
			else if(action.equals(GET_SELF_PRESENCE)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED GET_SELF_PRESENCE Plugin");
				ccfLogger.logDebug(TAG, "------------GET_SELF_PRESENCE Plugin");
				// The presence returned by the delegator is sent as an integer payload, not as an
				// enum name.
				final int selfPresence = lifeCycleAPIDelegator.getSelfPresence();
				final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, selfPresence);
				callbackContext.sendPluginResult(pluginResult);
				res = true;
			}
			else if(action.equals(GET_SELF_NAME)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED GET_SELF_NAME Plugin");
				ccfLogger.logDebug(TAG, "------------GET_SELF_NAME Plugin");
				String selfName = lifeCycleAPIDelegator.getSelfName();
				final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, selfName);
				callbackContext.sendPluginResult(pluginResult);
				res = true;

			}
			else if(action.equals(GET_MAX_CONTACT_COUNT)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED GET_MAX_CONTACT_COUNT Plugin");
				ccfLogger.logDebug(TAG, "--------------GET_MAX_CONTACT_COUNT Plugin");
				// The reported maximum is the sum of the first two array elements, e.g. [500, 100]
				// gives 600; the array needs at least two entries or the index throws and ERROR is
				// sent.
				int maxCount[] = lifeCycleAPIDelegator.getMaxContactsCount();
				final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, maxCount[0]+maxCount[1]);
				callbackContext.sendPluginResult(pluginResult);
				res = true;
			}
			else if(action.equals(GET_MAX_GROUP_COUNT)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED GET_MAX_GROUP_COUNT Plugin");
				ccfLogger.logDebug(TAG, "-------------GET_MAX_GROUP_COUNT Plugin");
				// The group and favorite limits are sent unchanged as the OK payload.
				callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, lifeCycleAPIDelegator.getMaxGroupCount()));
				res = true;
			}
			else if(action.equals(GET_MAX_FAVORITE_COUNT)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED GET_MAX_FAVORITE_COUNT Plugin");
				ccfLogger.logDebug(TAG, "-------------GET_MAX_FAVORITE_COUNT Plugin");
				callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, lifeCycleAPIDelegator.getMaxFavoriteCount()));
				res = true;
			}
			else if(action.equals(GET_FORMATTED_NUMBER)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED GET_FORMATTED_NUMBER Plugin");
				ccfLogger.logDebug(TAG, "GET_FORMATTED_NUMBER Plugin");
				if(args == null)
				{
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
					return false;
                }
				final String aliasNumber = args.getString(0);
				// An empty string is answered with ERROR and a false return, without calling the
				// formatter.
				if(aliasNumber!=null && !aliasNumber.equals("")) {
					String formattedAlias = lifeCycleAPIDelegator.getFormattedPhoneNumber(aliasNumber);
					// A null from the formatter also yields ERROR, but the branch still returns
					// true since the action itself was recognized.
					if(formattedAlias!=null) {
						final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, formattedAlias);
						callbackContext.sendPluginResult(pluginResult);
					}
					else {
						final PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR);
						callbackContext.sendPluginResult(pluginResult);
					}
					res = true;
				}else {
					final PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR);
				    callbackContext.sendPluginResult(pluginResult);
                    return false;
				}

			}
			else if(action.equals(GET_SELF_SUBSCRIPTION_TYPE)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED GET_SELF_SUBSCRIPTION_TYPE Plugin");
				ccfLogger.logDebug(TAG, "---------------GET_SELF_SUBSCRIPTION_TYPE Plugin");
				// The subscription type value returned here is not used; the UI receives only an
				// empty OK.
				lifeCycleAPIDelegator.getSubscriptionType();
				final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
				callbackContext.sendPluginResult(pluginResult);
				res = true;
			}
			else if(action.equals(EXIT_APP)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED EXIT_APP Plugin");
				ccfLogger.logDebug(TAG, "----------EXIT_APP Plugin");
				lifeCycleAPIDelegator.appExit();
				final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
				callbackContext.sendPluginResult(pluginResult);
				res = true;
			}
			else if(action.equals(EULA_DECLINE)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED EULA_DECLINE Plugin");
				ccfLogger.logDebug(TAG, "--------------EULA_DECLINE Plugin");
				try {
					// The EULA decline stops the app with argument -1; any failure is logged and
					// the UI still gets OK.
					lifeCycleAPIDelegator.appStop(-1);
				}catch(Exception e) {
					ccfLogger.logDebug(TAG, "Error in EULA_DECLINE plugin");
				}
				final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
				callbackContext.sendPluginResult(pluginResult);
				res = true;

			}
			else if(action.equals(IS_MDN_VALID)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED IS_MDN_VALID Plugin");
				ccfLogger.logDebug(TAG, "---------------IS_MDN_VALID Plugin");
				String mdn = null;
				boolean validCall;
				boolean validLength;

				if(args == null)
				{
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
					return false;
                }
                mdn = args.getString(0);
			    // Validation runs in order: length first, then allowed characters. The first
			    // failing check sends ERROR with its code and returns false, so a number with both
			    // problems reports only code 1.
			    validLength = lifeCycleAPIDelegator.isValidLength(mdn);
				if(!validLength)
				{
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, INVALID_NUMBER_LENGTH));
					return false;
				}

				validCall = lifeCycleAPIDelegator.isValidCallNumber(mdn);
				if(!validCall)
				{
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, INVALID_NUMBER_SPECIAL_CHARS));
					return false;
				}

                // A valid number is echoed back unchanged as the OK payload.
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, mdn);
                callbackContext.sendPluginResult(pluginResult);
                res =true;

			}
			else if(action.equals(WIFI_ACTIVATION_KEY_CODE)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED WIFI_ACTIVATION_KEY_CODE Plugin");
				ccfLogger.logDebug(TAG, "---------------WIFI_ACTIVATION_KEY_CODE Plugin");

				if(args == null)
				{
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
					return false;
                }

				String keyCode =  null;
				// The argument shape depends on call state: during an active call the first
				// element is an object carrying activationCode, which also feeds the LED display
				// update; otherwise it is the code as a plain string.
				if(CCFAPIDerivedLedDisplayLibrary.hasActiveCall()) {
					final JSONObject arrObj = args.getJSONObject(0);
					keyCode = arrObj.getString("activationCode");
					CCFAPIDerivedLedDisplayLibrary.getInstance().updateDisplay(arrObj);
				}else {
					keyCode = args.getString(0);
				}
				lifeCycleAPIDelegator.activatePTTService(keyCode);

				final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
				callbackContext.sendPluginResult(pluginResult);
				res = true;
			}
			else if(action.equals(GET_UI_TAG)) {
				ccfLogger.logDebug(TAG, "---------------GET_UI_TAG Plugin");
				if(args == null)
				{
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
					return  false;
				}
				// The UI sends its version as the first string argument; once stored, tag logs are
				// printed only if tag logging is enabled in global settings.
				String uiVersion = args.getString(0);
				lifeCycleAPIDelegator.setAppUIVersion(uiVersion);
				if(CCFGlobalSettingsAPIDelegator.getInstance().isTagLoggingEnabled()) {
					ccfLogger.logDebug(TAG, "Printing TAG logs when GET_UI_TAG action received ");
					CCFGlobalSettingsAPIDelegator.getInstance().printTagLogs();
				}
				final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
				callbackContext.sendPluginResult(pluginResult);
				res = true;
			}
			else if(action.equals(REMOVE_SPLASH_SCREEN)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED REMOVE_SPLASH_SCREEN Plugin");
				ccfLogger.logDebug(TAG, "REMOVE_SPLASH_SCREEN Plugin");
				// Only logs and marks the action handled; no result is sent on the context.
				res = true;
			}
			else if(action.equals(CLIENT_UPGRADE_SHOW_DAILOG)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED CLIENT_UPGRADE_SHOW_DAILOG Plugin");
				ccfLogger.logDebug(TAG, "CLIENT_UPGRADE_SHOW_DAILOG Plugin");
				// The dialog data is forwarded and the action marked handled, but no result is
				// sent on the context from this branch.
				lifeCycleAPIDelegator.clientShowUpgradeDailog(args.getJSONObject(0));
				res=true;
			}
			else if(action.equals(UPDATE_PRESENCE_NOTIFICATION)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED UPDATE_PRESENCE_NOTIFICATION Plugin");
				ccfLogger.logDebug(TAG, "UPDATE_PRESENCE_NOTIFICATION Plugin");
				// The first argument must be an integer; a missing or non-numeric value throws and
				// ends in ERROR.
				lifeCycleAPIDelegator.updatePresenceNotification(args.getInt(0));
				final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
				callbackContext.sendPluginResult(pluginResult);
				res = true;
			}
			else if(action.equals(UPDATE_SUB_CONFIG)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED UPDATE_SUB_CONFIG Plugin");
				ccfLogger.logDebug(TAG, "UPDATE_SUB_CONFIG Plugin");
				// The xmlData string is read and passed to updateDomainName on a separate thread;
				// its errors are only printed there, and the OK below is sent without waiting for
				// it.
				new Thread(new Runnable() {
					String tempDomain = "";
					@Override
					public void run() {
						Thread.currentThread().setName("UPDATE SUB CONFIG Thread");
						try {
							// A value that is not a String fails the cast and is caught inside the
							// thread, so the domain update is simply skipped.
							tempDomain = (String)args.getJSONObject(0).get("xmlData");
							if(tempDomain == null) {
								tempDomain = "";
							}
							CCFLifeCycleDerivedAPIDelegator.getDerivedInstance().updateDomainName(tempDomain);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
				final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
				callbackContext.sendPluginResult(pluginResult);
				res = true;
			}
			else if(action.equals(CLIENT_EULA_VERSION)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED CLIENT_EULA_VERSION");
				// The EULA version, touch-consume flag and privacy status in the next three
				// branches each come from the first argument; a missing or wrongly typed value
				// throws and yields ERROR.
				lifeCycleAPIDelegator.setEulaVersion(args.getString(0));
				final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
				callbackContext.sendPluginResult(pluginResult);
				res = true;
			}
			else if(action.equals(CLEAR_SAVED_ACTIVEFS)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED CLEAR_SAVED_ACTIVEFS");
				lifeCycleAPIDelegator.clearSavedActiveFS();
				final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
				callbackContext.sendPluginResult(pluginResult);
				res = true;
			}
			else if(action.equals(CONSUME_TOUCH_EVENT)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED CONSUME_TOUCH_EVENT");
				lifeCycleAPIDelegator.setConsumeTouchEvent(args.getBoolean(0));
				final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
				callbackContext.sendPluginResult(pluginResult);
				res = true;
			}
			else if(action.equals(PRIVACY_OPT_STATUS)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED PRIVACY_OPT_STATUS");
				lifeCycleAPIDelegator.setPrivacyOptStatus(args.getInt(0));
				final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
				callbackContext.sendPluginResult(pluginResult);
				res = true;
			}
			else if(action.equals(UPDATE_DOMAIN_NAME)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED When Domain Name changes");
				if(args != null){
					// The boolean from updateDomainName chooses OK or ERROR; with a null argument
					// array no reply is sent, though the branch returns true.
					boolean status = lifeCycleAPIDelegator.updateDomainName(args.getString(0));
					if(status){
						final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
						callbackContext.sendPluginResult(pluginResult);
					}else{
						final PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR);
						callbackContext.sendPluginResult(pluginResult);
					}
				}
				res = true;
			} else if(action.equals(ON_SUCCESS_PROFILE_LIST_FOR_LED)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED to select the profile for Siyata SD7 device");
				// The first argument object is forwarded to select a profile, and OK is sent once
				// the call returns.
				lifeCycleAPIDelegator.selectProfileName(args.getJSONObject(0));
				final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
				callbackContext.sendPluginResult(pluginResult);
				res = true;
			}
		} catch(Exception e) {
			ccfLogger.logInfo(TAG, "Exception in LifeCyclePlugin execute() : " + e);
		}
		// Reached for unmatched actions and for branches that threw before setting res; branches
		// that returned early have already sent their own ERROR, so this block does not run for
		// them.
		if(res == false) {
			final PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR);
			callbackContext.sendPluginResult(pluginResult);
		}
		// Cordova reads a false return as an action this plugin did not handle.
		return res;
	}

}
