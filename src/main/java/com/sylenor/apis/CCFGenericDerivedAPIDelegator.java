package com.sylenor.apis;

import android.graphics.Bitmap;

import com.fenmezo.AppInitMgr;
import com.fenmezo.contacts.ContactsManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.AppFeatureBit;
import com.fenmezo.ui.util.EnumAppBGState;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds the extended API set on top of the generic one. Each method either logs a signal and hands
 * the call to apiImpls, or goes straight to an app-level manager.
 */
public class CCFGenericDerivedAPIDelegator extends CCFGenericAPIDelegator {
	/** Static instance of this delegator */
	public static CCFGenericDerivedAPIDelegator derivedInstance = null;

	/** Generic APIs impl class reference. */
	public GenericAPIImpls derivedImpls = null;

	public CCFGenericDerivedAPIDelegator(boolean isDerived) {
		// Passing the flag through reaches the superclass overload, which fills apiImpls.
		super(isDerived);
		// derivedImpls comes from the same helper call as apiImpls. The methods below route
		// through apiImpls.
		derivedImpls = GenericAPIImpls.GenericAPIIImplsHelper.getInstance();
	}

	/**
	 * Public static API to get the instance of CCFGenericDerivedAPIDelegator.
	 * 
	 * @return reference instance.
	 */
	public synchronized static CCFGenericDerivedAPIDelegator getDerivedInstance() {
		// This is kept separate from CCFGenericAPIDelegator.instance. getDerivedInstance() and
		// getInstance() hand out two different objects, and only this one exposes the methods
		// below.
		if (null == derivedInstance) {
			derivedInstance = new CCFGenericDerivedAPIDelegator(true);
		}

		return derivedInstance;
	}

	public static boolean isDeviceSpecificEnabled() {
		// This is static and reads only the manufacturer check in DeviceSpecificConfiguration, so
		// it can be used before any delegator instance exists.
		return DeviceSpecificConfiguration.isManufacturerSamsung();
	}

	/**
	 * API to set the Eula changed status.
	 * 
	 * @param isEulaChanged
	 */
	public void onEulaChange(boolean isEulaChanged) {
		// As in the other logged methods, the signal is written before delegating, so it appears
		// even if the impl call throws.
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
				Logger.tagExtlibPlt, "CALLED isEulaChanged");
		apiImpls.eulaChange(isEulaChanged);
	}

	/**
	 * API to set Tab screen display status.
	 * 
	 * @param isTabShown
	 */

	public void setTabScreenShown(boolean isTabShown) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
				Logger.tagExtlibPlt, "CALLED isTabScreenShown");
		apiImpls.resumeAppIfNeeded(isTabShown);
	}

	/**
	 * API to launch third party MAP app.
	 * 
	 * @param URI
	 */
	public void openThirdPartyMap(String URI) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
				Logger.tagExtlibPlt, "CALLED launchThirdpartyMapApp");
		apiImpls.launchThirdpartyMapApp(URI);
	}

	/**
	 * API to move the application to background.
	 */

	public void moveToBackground() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
				Logger.tagExtlibPlt, "CALLED moveToBackGround");
		apiImpls.resetAppState();
	}

	/**
	 * API to open PTT App.
	 */
	public void openPttApp() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
				Logger.tagExtlibPlt, "CALLED openPttApp");
		apiImpls.launchAppIfNeeded();
	}

	/**
	 * API to play Touch Tone.
	 * 
	 * @param args
	 */
	public boolean playTouchTone(JSONArray args) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
				Logger.tagExtlibPlt, "CALLED playTouchTone");
		return apiImpls.canHandleArray(args);
	}

	/**
	 * API to handle the last PTX entry.
	 * 
	 * @param json
	 */
	public boolean savePtxLastEntry(JSONObject json) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
				Logger.tagExtlibPlt, "CALLED ptxLastEntry");
		return apiImpls.canHandleObject(json);
	}

	/**
	 * 
	 * API to perform RegisterForWebViewTouch.
	 */
	public void registerForWebViewTouch() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
				Logger.tagExtlibPlt, "CALLED registerForWebViewTouch");
		apiImpls.registerForWebViewTouch();
	}

	/**
	 * API to delete a specific cached number.
	 * 
	 * @param number
	 */

	public void deleteAddressBookEntry(String number) {
		// Goes straight to the ContactsManager cache, without a log signal and without passing
		// through apiImpls.
		ContactsManager.getInstance().removeFromCache(number);
	}

	/**
	 * API to send micro event data.
	 * 
	 * @param argMicroValue
	 */
	public void sendMetricoEventData(int argMicroValue) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
				Logger.tagExtlibPlt, "CALLED senMicroEventData");
		apiImpls.handleMetricoPtxEvent(argMicroValue);
	}

	/**
	 * API to send EEI event data.
	 * 
	 * @param json
	 */
	public void sendEeiEventData(JSONObject json) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
				Logger.tagExtlibPlt, "CALLED sendEEIEventData");
		apiImpls.forwardCdeRequest(json);
	}

	/**
	 * 
	 * API to set application state to background to foreground.
	 */
	public void setAppStateBackgroundToForeground() {
		// The three app-state setters write POCMisc directly. They differ only in the
		// EnumAppBGState value stored.
		POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_BACKGROUND_TO_FOREGROUND);
	}

	/**
	 * 
	 * API to set application state to foreground.
	 */
	public void setAppStateForeground() {
		POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_FOREGROUND);
	}

	/**
	 * 
	 * API to set application state to background PTX intent.
	 */
	public void setAppStateBackgroundPtxIntent() {
		POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_BACKGROUND_PTXINTENT);
	}

	/**
	 * API to set text in clipboard.
	 * 
	 * @param data
	 */

	public void setClipboardText(String data) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
				Logger.tagExtlibPlt, "CALLED setClipBoardText");
		apiImpls.setAgentString(data);
	}

	/**
	 * API to set application feature bits
	 * 
	 * @param json
	 */
	public void setAppFeatureBits(JSONObject json) {
		// Feature bits are mapped directly into the AppFeatureBit singleton, and no log signal is
		// raised.
		AppFeatureBit.getInstance().mapFromJson(json);
	}

	/**
	 * API to set the location watcher.
	 * 
	 * @param seconds
	 */
	public void setLocationWatcher(int seconds) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
				Logger.tagExtlibPlt, "CALLED setLocationWatcher");
		apiImpls.applyLocationWatcher(seconds);
	}

	/**
	 * API to set native contact callback listener.
	 * 
	 * @param nativeContactCBListener
	 */
	public void setNativeContactCallbackListener(ICCFNativeContactCallbackListener nativeContactCBListener)
	{
		// The listener is stored by UIController, not by apiImpls, so setGenericCallbackListener
		// does not replace or affect it.
		UIController.getInstance().setNativeContactCallbackListener(nativeContactCBListener);
	}

	/**
	 * API to set privilege type.
	 * 
	 * @param privilegeType
	 */

	public void setPrivilegeType(int privilegeType) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
				Logger.tagExtlibPlt, "CALLED setPrivilegeType");
		apiImpls.applyJsonSettingInt(privilegeType);
	}

	/**
	 * API to set Video talker info.
	 * 
	 * @param json
	 */
	public void setTalkerInfo(String json) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
				Logger.tagExtlibPlt, "CALLED setVideoTalkerInfo");
		apiImpls.applyJsonSettingString(json);
	}

	/**
	 * API to show soft keyboard.
	 */
	public void showSoftKeyboard() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
				Logger.tagExtlibPlt, "CALLED showSoftKeyBoard");
		apiImpls.startAppInit();
	}

	/**
	 * API to show system specific toast.
	 * 
	 * @param json
	 */
	public void showSystemToast(JSONObject json) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
				Logger.tagExtlibPlt, "CALLED showSystemToast");
		apiImpls.showCustomToast(json);
	}

	/**
	 * 
	 * API to process the FGS heartbeat alarm of the agent.
	 */

	public void releaseAgent()
    {
        // Uses getOrCreateInstance, so this call can create the APIAgent if none exists yet.
        APIAgent.getOrCreateInstance().processFGSHeartBeatAlarm();
    }


	/**
	 * 
	 * API to subscribe to LCD error message.
	 */

	public void showSubLcdMessage(String msg) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
				Logger.tagExtlibPlt, "CALLED subLcdErrorMsg");
		apiImpls.handleAppNotification(msg);
	}

	public void onTabScreenTraversal(JSONArray args) {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
				Logger.tagExtlibPlt, "CALLED tabScreenTraversal");
		apiImpls.selectTab(args);
	}

	/**
	 * API to traverse all tab screen.
	 */
	public void onTabTraversal() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
				Logger.tagExtlibPlt, "CALLED tabTraversal");
		apiImpls.traverseAllScreens();
	}

    /**
     * forwardStringToImpls, forwardTextToImpls and handleCallData forward to apiImpls without a
     * log signal.
     */
    public void writeKpiLog(String json) {
        apiImpls.logHtml5Kpi(json);
    }
    
    public void writeWebUiLog(String json) {
    	apiImpls.processText(json);
    }

	/**
	 * API to indicate postCallKeepAlive.
	 */

	public void sendKeepAlive() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
				Logger.tagExtlibPlt, "CALLED PostCallKeepAlive");
		apiImpls.traverseTabs();
	}

    public void writeAuditLog(JSONObject json) {
        apiImpls.logAuditEntry(json);
    }
    
    /**
     * API to indicate contact selected on call screen.
     *
     * @param array
     */

    public void onCallableContactSelected(JSONArray array) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
                Logger.tagExtlibPlt, "CALLED callScreenContactSelected");
        apiImpls.notifyContactSelected(array);
    }
    
    /**
     * API to traverse all screens on call screen.
     */
    public void onCallScreenTraversal() {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
                Logger.tagExtlibPlt, "CALLED callScreenTraversal");
        apiImpls.traverseCallableScreens();
    }
    
    
    public void refreshMainScreen() {
    	// The value returned by isMainTabShown is discarded here.
    	UIController.getInstance().isMainTabShown();
    }
    
    public void trackAppEvent(int appEvent) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
                Logger.tagExtlibPlt, "CALLED trackAppEvent");
        apiImpls.setAppEvent(appEvent);
    }

    public void refreshAgent() {
        // Like releaseAgent, this may create the APIAgent on first use.
        APIAgent.getOrCreateInstance().setLocationPublishDisabled();
    }
    
    public void clearIpaQueue(JSONArray args) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
                Logger.tagExtlibPlt, "CALLED clearIpaQueue");
        apiImpls.clearIpaQueue(args);
    }

	public void deregisterForWebViewTouch() {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
                Logger.tagExtlibPlt, "CALLED deRegisterForWebViewTouch");
        apiImpls.deRegisterForWebViewTouch();
	    
	}

    public void resetState() {
        apiImpls.deleteTempDataOnAppKill();
    }
    
    /**
     * API to dismiss notification.
     *
     * @param notificationType 
     */

    public void dismissNotification(int notificationType) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
                Logger.tagExtlibPlt, "CALLED dismissNotification");
        apiImpls.dispatchKeyAction(notificationType);
    }

    /**
     * API to dismiss soft keyboard.
     */
    public void dismissSoftKeyboard() {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
                Logger.tagExtlibPlt, "CALLED dissmissSoftKeyBoard");
        apiImpls.recoverAppInit();
    }
    
    /**
     * API to process JSON Request.
     * 
     * @param json
     * @return JSONOBject
     */

    public JSONObject executeGenericApi(JSONObject json) {
        // Returns whatever requestCdeData yields, and no log signal is raised for this request.
        return apiImpls.requestCdeData(json);
    }
    
	/**
	 * API to get App version.
	 * 
	 * @return JSONOBject
	 */
	public JSONObject getAppVersion() {
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
				Logger.tagExtlibPlt, "CALLED getAppVersion");
		return apiImpls.getAppVersion();
	}

    public String getClipboardText() {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
                Logger.tagExtlibPlt, "CALLED getClipBoardText");
        return apiImpls.getAgentString();
    }

    public Bitmap processBitmap(Bitmap bmp) {
        // Handled by AppInitMgr rather than apiImpls, with no log signal.
        return AppInitMgr.getInstance().getCompressedImage(bmp);
    }
    
    public ConcurrentHashMap getContactsMap() {
        // The map from ContactsManager.getCache() is passed back unchanged.
        return  ContactsManager.getInstance().getCache();
    }
    
    /**
     * API to get MCC.
     * 
     * @return MCC
     */
    public String getHomeMcc() {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
                Logger.tagExtlibPlt, "CALLED getMcc");
        return apiImpls.getMcc();
    }
    
    /**
     * API to get MNC.
     *
     * @return MNC
     */
    public String getHomeMnc() {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
                Logger.tagExtlibPlt, "CALLED getMnc");
        return apiImpls.getMnc();
    }
    
    /**
     * API to get network state.
     * 
     * @return network state
     */
    public boolean isNetworkAvailable() {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
                Logger.tagExtlibPlt, "CALLED getNetworkState");
        return apiImpls.getNetworkState();
    }
    
    /**
     * API to get a UUID for the given string.
     * 
     * @param s
     * @return UUID
     */
    
    public UUID getUuidNameBased(String s) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
                Logger.tagExtlibPlt, "CALLED getUUID");
        return apiImpls.createUuidFromString(s);
    }
}
