/*
 * Keeps one shared registry of optional components, each found by class name through reflection so
 * it can be missing at run time. getInstance builds the single AppInterface on first use. Its
 * constructor calls static factory methods to get the native contact handler, test framework
 * manager and config copier, stores each in its typed field and in the interfaces map, and
 * creates, initializes and registers the app plugins with Constants. Callers then use getInterface
 * and get null for any component that failed to load.
 */
package com.fenmezo.apiInterface;

import com.sylenor.apis.ccfLogger;
import com.fenmezo.apiInterface.interfaces.IAppDistribution;
import com.fenmezo.apiInterface.interfaces.ICopyConfigFiles;
import com.fenmezo.apiInterface.interfaces.INativeContactHandler;
import com.fenmezo.apiInterface.interfaces.IPTTFCMService;
import com.fenmezo.apiInterface.interfaces.ISSOEventHandler;
import com.fenmezo.apiInterface.interfaces.ITestFrameworkManager;
import com.fenmezo.couchbase.GeoLocationPlugin;
import com.fenmezo.jsplugin.AppDebgMnuPlugin;
import com.fenmezo.jsplugin.CallHandlerPlugin;
import com.fenmezo.jsplugin.ContactMgmtPlugin;
import com.fenmezo.jsplugin.FavouriteMgmtPlugin;
import com.fenmezo.jsplugin.GenericPlugin;
import com.fenmezo.jsplugin.GeoFenceMgmtPlugin;
import com.fenmezo.jsplugin.GroupMgmtPlugin;
import com.fenmezo.jsplugin.HistoryMgmtPlugin;
import com.fenmezo.jsplugin.LifeCyclePlugin;
import com.fenmezo.jsplugin.McdataMessagingPlugin;
import com.fenmezo.jsplugin.MediaPlugin;
import com.fenmezo.jsplugin.PoCAlertPlugin;
import com.fenmezo.jsplugin.SettingsMgrPlugin;
import com.fenmezo.jsplugin.UserCheckPlugin;
import com.fenmezo.jsplugin.VideoCallHandlerPlugin;
import com.zalvidor.waveoncloudMexico.Constants;

import java.lang.reflect.Method;
import java.util.HashMap;

public class AppInterface {
	public static  AppInterface instance=null;
	public IAppDistribution appDistribution = null;
	public ISSOEventHandler ssoEventHandler = null;
	public INativeContactHandler nativeContactHandler = null;
	public IPTTFCMService pttFcmService = null;
	public ICopyConfigFiles copyConfigFiles = null;
	public ITestFrameworkManager testFrameworkManager = null;
	
	public String logTag = "com.fenmezo.api.AppInterface";
	
	/**
	 * Maps each EnumAppInterfaceUI key to the object found for it; a key is present only if its
	 * lookup succeeded.
	 */
	public HashMap interfaces = new HashMap();
	
	/**
	 * The three lookups sit in separate try blocks, so a missing class or failing factory only
	 * logs, leaves its own field null and leaves its own key absent; the other lookups still run.
	 */
	public AppInterface()
	{
		try {
			Class nativeConts = Class.forName("com.fenmezo.pim.contacts.NativeContactHandler");
			Method getInstanceNc = nativeConts.getMethod("getSingletonObject");
			// Passing the Class object as receiver works only when getSingletonObject is static;
			// otherwise invoke throws and the catch below logs it.
			nativeContactHandler = (INativeContactHandler) getInstanceNc.invoke(nativeConts);
			interfaces.put(EnumAppInterfaceUI.ENUM_NATIVE_CONTACT_INTERFACE,nativeContactHandler);
		
		} catch (Exception e) {
			ccfLogger.logDebug(logTag, "Exception: "+e.getMessage());
		}
		
		try
		{
			Class testFrameworkClass = Class.forName("com.fenmezo.testframework.TestFrameworkManager");
			Method getInstance = testFrameworkClass.getMethod("getInstance");
			testFrameworkManager = (ITestFrameworkManager) getInstance.invoke(testFrameworkClass);
			interfaces.put(EnumAppInterfaceUI.ENUM_TEST_FRAMEWORK_INTERFACE,testFrameworkManager);
		}
		catch(Exception e)
		{
			ccfLogger.logDebug(logTag, "Exception: "+e.getMessage());
		}

		try
		{
			// Plugin setup has its own try block, so it runs even if TestFrameworkManager cannot
			// be loaded. An exception from one plugin also skips every plugin after it.
			CallHandlerPlugin ch = new CallHandlerPlugin();
	        // Each plugin runs pluginInitialize before Constants.setPlugin receives it, so every
	        // registered plugin is already initialized.
	        ch.pluginInitialize();
			Constants.setPlugin(ch);
			McdataMessagingPlugin mdm = new McdataMessagingPlugin();
	        mdm.pluginInitialize();
			Constants.setPlugin(mdm);
			ContactMgmtPlugin cmp = new ContactMgmtPlugin();
	        cmp.pluginInitialize();
			Constants.setPlugin(cmp);
			GroupMgmtPlugin gmp = new GroupMgmtPlugin();
	        gmp.pluginInitialize();
			Constants.setPlugin(gmp);
			MediaPlugin mp = new MediaPlugin();
	        mp.pluginInitialize();
			Constants.setPlugin(mp);
			UserCheckPlugin ucp = new UserCheckPlugin();
			Constants.setPlugin(ucp);
			VideoCallHandlerPlugin vchp = new VideoCallHandlerPlugin();
	        vchp.pluginInitialize();
			Constants.setPlugin(vchp);
			AppDebgMnuPlugin adp = new AppDebgMnuPlugin();
	        adp.pluginInitialize();
			Constants.setPlugin(adp);
			FavouriteMgmtPlugin fmgp = new FavouriteMgmtPlugin();
	        fmgp.pluginInitialize();
			Constants.setPlugin(fmgp);
			GenericPlugin gp = new GenericPlugin();
	        gp.pluginInitialize();
			Constants.setPlugin(gp);
			GeoFenceMgmtPlugin gfmp = new GeoFenceMgmtPlugin();
	        gfmp.pluginInitialize();
			Constants.setPlugin(gfmp);
			HistoryMgmtPlugin hmp = new HistoryMgmtPlugin();
	        hmp.pluginInitialize();
			Constants.setPlugin(hmp);
			LifeCyclePlugin lcp = new LifeCyclePlugin();
	        lcp.pluginInitialize();
			Constants.setPlugin(lcp);
			PoCAlertPlugin pap = new PoCAlertPlugin();
			Constants.setPlugin(pap);
			SettingsMgrPlugin smp = new SettingsMgrPlugin();
	        smp.pluginInitialize();
			Constants.setPlugin(smp);
	        
			GeoLocationPlugin glp = new GeoLocationPlugin();
			glp.pluginInitialize();
			Constants.setPlugin(glp);
		}
		catch(Exception e)
		{
			ccfLogger.logDebug(logTag, "Exception: "+e.getMessage());
		}
        
		try {
			Class copyConfig = Class.forName("com.fenmezo.copyConfig.CopyConfigFiles");
			Method getInstanceTestFw = copyConfig.getMethod("getInstance");
			copyConfigFiles = (ICopyConfigFiles) getInstanceTestFw.invoke(copyConfig);
			interfaces.put(EnumAppInterfaceUI.ENUM_COPY_CONFIG_INTERFACE,copyConfigFiles);
		
		} catch (Exception e) {
			ccfLogger.logDebug(logTag, "Exception in copyConfigFiles "+e.getMessage());
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns the object stored under the key, or null if none was stored; the constructor never
	 * stores ENUM_SSO_INTERFACE or ENUM_FIREBASE_SERVICE.
	 */
	public Object getInterface(EnumAppInterfaceUI enumAppInterfaceUI) {
		
		if(interfaces != null){
			return interfaces.get(enumAppInterfaceUI);
		}
		return null;
	}

	/**
	 * The first call runs the constructor's reflective lookups and plugin setup; later calls
	 * return the same object for as long as instance stays set.
	 */
	public static AppInterface getInstance() {
		if(instance == null) {
			instance = new AppInterface();
		}
		return instance;
	}

	/**
	 * Lets go of the components found at start-up when the app service is killed: the native
	 * contact handler stops its worker and content observer, and the registry forgets them all,
	 * so the next getInstance looks them up again.
	 */
	public void releaseResources() {
		if (nativeContactHandler != null) {
			try {
				nativeContactHandler.stopNativeContactThreadExecutorService();
				nativeContactHandler.unRegisterContentObserver(com.fenmezo.platform.DroidApiManager.getAppContext());
			} catch (Exception e) {
				ccfLogger.logDebug(logTag, "Exception in releaseResources " + e.getMessage());
			}
		}
		interfaces.clear();
		instance = null;
	}
	
	
	
}
