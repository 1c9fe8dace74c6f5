/*
 * Passes app lifecycle requests such as login, profile, presence, listener registration and stop
 * to a LifecycleAPIImpls that FenmezoAPIImplsHelper supplies when the delegator is built. Each
 * operation writes one CALLED log line under the shared three tags, then makes exactly one call on
 * lifecycleImpls and returns its result unchanged, so behaviour and failures come from that
 * implementation. getInstance lazily creates the shared base object; subclasses get the same setup
 * through the boolean constructor.
 */
package com.sylenor.apis;

import com.sylenor.enums.EnumAvailabilityStatus;
import com.fenmezo.ui.util.Logger;

import org.json.JSONObject;

public class CCFLifeCycleAPIDelegator {

	/**
	 * Public and non-final; every method uses it without a null check, so a constructor must have
	 * set it before any forwarding call.
	 */
	public LifecycleAPIImpls lifecycleImpls = null;
	/**
	 * Filled only by getInstance; CCFLifeCycleDerivedAPIDelegator keeps its object in its own
	 * derivedInstance field.
	 */
	public static CCFLifeCycleAPIDelegator instance = null;

	public CCFLifeCycleAPIDelegator() {
		lifecycleImpls = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance();
	}

	public CCFLifeCycleAPIDelegator(boolean isDelegateClass) {
		// The flag is ignored; chaining to this() keeps the lookup of lifecycleImpls in a single
		// place.
		this();
	}

	public void userLogin() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED userLogin");
		lifecycleImpls.fetchProfileList();

	}

	public void keepScreenOnWithLockscreen() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED keepScreenOnWithLockscreen");
		lifecycleImpls.resetAppInit();
	}

	public void isExplicitLogin(boolean flag) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED isExplicitLogin");
		lifecycleImpls.updateLoginSettings(flag);

	}

	public void reLogin() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED reLogin");
		lifecycleImpls.refreshUserActivity();

	}

	public void loginApp() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED loginApp");
		lifecycleImpls.startLogin();

	}

	public void activatePTTService(String activePTT) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED activatePTTService");
		lifecycleImpls.setUiStatus(activePTT);

	}

	public void cancelProfileSelection() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED cancelProfileSelection");
		lifecycleImpls.refreshHomeUi();

	}

	public void saveUser(JSONObject jsonUserId) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED saveUser");
		lifecycleImpls.saveUserCredentials(jsonUserId);
	}

	public boolean stopApp(JSONObject jsonObject) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED stopApp");
		// The boolean from lifecycleImpls.stopApp is returned as is; this layer adds no decision
		// of its own.
		return lifecycleImpls.stopApp(jsonObject);
	}

	public void fetchUserProfile() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED fetchUserProfile");
		// Returns no data: the call goes to stopUiServices.
		lifecycleImpls.stopUiServices();

	}

	public void setLifeCycleCallbackListener(
			ICCFLifeCycleCBObserver.ICCFLifeCycleCallbackListener listener) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED setLifeCycleCallbackListener");
		lifecycleImpls.registerLifeCycleListener(listener);
	}

	public JSONObject getProfile() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED getProfile");
		return lifecycleImpls.getSettingsJson();
	}
	
	public boolean isPocAppOnForeground() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED isPocAppOnForeground");
		// The answer is whatever isDeviceReady reports; this method does not check the foreground
		// itself.
		return lifecycleImpls.isDeviceReady();
	}

	public void setUserProfile(JSONObject jsonProfileData) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED setUserProfile");
		lifecycleImpls.updateUiData(jsonProfileData);
	}
	
	public void setSelfPresence(EnumAvailabilityStatus activeAvailabilityStatus, boolean autoAnswerEnabled) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED setSelfPresence");
		lifecycleImpls.setAvailability(activeAvailabilityStatus, autoAnswerEnabled);
	}

	/**
	 * Synchronized so concurrent first calls share one object; it logs on every call, even when
	 * the instance already exists.
	 */
	public static synchronized CCFLifeCycleAPIDelegator getInstance() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,
				"CALLED CCFLifeCycleAPIDelegator getSingletonObject()");
		if (instance == null) {
			instance = new CCFLifeCycleAPIDelegator();
		}
		return instance;
	}
}
