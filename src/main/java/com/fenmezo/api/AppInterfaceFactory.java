/*
 * Builds one shared registry, keyed by EnumAppInterface, of the app's manager objects so other
 * code can fetch them by key. The constructor first stores six managers taken straight from their
 * getInstance methods. It then loads the rest by reflection from the class-name fields, each group
 * in its own try block, so a class that is absent or of the wrong type only leaves its field null
 * and its key unmapped. getInstance creates the object lazily with double-checked locking, and
 * getInterface is a plain map lookup.
 */
package com.fenmezo.api;

import com.sylenor.apis.InterfaceEEIEventHandler;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.api.interfaces.ICouchBaseLiteManager;
import com.fenmezo.api.interfaces.ICouchbaseAuthSSL;
import com.fenmezo.api.interfaces.IEncryptionHandler;
import com.fenmezo.api.interfaces.IFavoritesManager;
import com.fenmezo.api.interfaces.IImageColorCacheHelper;
import com.fenmezo.api.interfaces.IImageColorDBHelper;
import com.fenmezo.api.interfaces.IKnGeoLocation;
import com.fenmezo.api.interfaces.IKodCamera;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.api.interfaces.ISendEmail;
import com.fenmezo.api.interfaces.IUserAgeVerificationHandler;
import com.fenmezo.calls.CallsManager;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.contacts.ContactsManager;
import com.fenmezo.favorites.FavoritesManager;
import com.fenmezo.groups.GroupsManager;
import com.fenmezo.kap.accesory.interfaces.ITransportManager;
import com.fenmezo.kap.accessory.transport.TransportManager;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.Logger;

import java.lang.reflect.Method;
import java.util.HashMap;

public class AppInterfaceFactory {

	public static String logTag = "com.fenmezo.api.AppInterfaceFactory";
	/**
	 * Volatile so that a thread taking the unsynchronized fast path in getInstance sees a fully
	 * constructed object, not one whose fields are still being written.
	 */
	public static volatile AppInterfaceFactory instance = null;
	/**
	 * Raw map from EnumAppInterface key to manager object; a key is present only if its load
	 * succeeded, so the size logged at the end of the constructor counts successful loads.
	 */
	public HashMap interfaces = null;

	public GroupsManager groupsManager = null;
	public ContactsManager contactsManager = null;
	public IFavoritesManager favoritesManager = null;
	public ICallsManager callsManager = null;
	public IPocEngineManager pocEngineManager = null;
	public ITransportManager transportManager = null;
	public ICouchBaseLiteManager couchBaseLiteManager = null;
	public IKnGeoLocation geoLocation = null;
	public ICouchbaseAuthSSL couchbaseAuthSSL = null;
	public IKodCamera camera = null;
	public IKodCamera extCamera = null;
	public IEncryptionHandler encryptionHandler = null;
	public ISendEmail sendEmail = null;
	public IImageColorDBHelper imageColorDbHelper = null;
	public InterfaceEEIEventHandler eeiEventHandler = null;
	public IImageColorCacheHelper imageColorCacheHelper = null;
	public IUserAgeVerificationHandler userAgeVerificationHandler = null;
 
	public String couchBaseLiteClassName = "com.fenmezo.couchbase.CouchBaseLiteManager";
	public String geoLocationClassName = "com.fenmezo.geolocation.KnGeoLocationManager";
	public String couchbaseAuthClassName = "com.fenmezo.couchbase.CouchbaseAuthSSLManager";
	/**
	 * Class whose static couchBaseInstance and couchbaseAuthInstance methods supply both couchbase
	 * interfaces. Field initializers run before the constructor body, so the reflective loads
	 * always use these default names; changing a name later has no effect on an existing instance.
	 */
	public String couchHandlerClassName = "com.fenmezo.MultimediaOpearations.CouchHandler";
	public String camera2ClassName = "com.fenmezo.mcvideo.KodCamera2";
	public String extCameraClassName = "com.fenmezo.mcvideo.KodExtCamera";

	public String acraEventHandlerClassName = "com.fenmezo.acra.AcraEventHandler";
	public String encryptionHandlerClassName = "com.fenmezo.ui.util.Encrypt.EncryptionHandler";
	public String sendEmailHandlerClassName = "com.fenmezo.sendMail.SendEmailEventHandler";
	public String imageColorDbHelperClassName = "com.fenmezo.ui.db.ImageColorDBHelper";
	public String imageColorCacheHelperClassName = "com.fenmezo.ui.util.ImageColorCacheHelper";
	public String eeiEventHandlerClassName = "com.fenmezo.kap.accessory.EEIEventHandler";
	public String userAgeVerificationClassName = "com.fenmezo.agesignals.UserAgeVerificationHandler";

	/**
	 * Exceptions from the six direct getInstance calls are not caught here and would propagate,
	 * whereas each reflective block below catches Exception, logs it and moves on.
	 */
	public AppInterfaceFactory() {
		
		Logger.logInfo(logTag, "AppInterfaceFactory Constructor called");
		interfaces = new HashMap();
		groupsManager = GroupsManager.getInstance();
		interfaces.put(EnumAppInterface.ENUM_GROUPS_INTERFACE,groupsManager);
		
		contactsManager = ContactsManager.getInstance();
			interfaces.put(EnumAppInterface.ENUM_CONTACTS_INTERFACE, contactsManager);
		
		favoritesManager = FavoritesManager.getInstance();
		interfaces.put(EnumAppInterface.ENUM_FAVORITES_INTERFACE, favoritesManager);

		callsManager = CallsManager.getInstance();
		interfaces.put(EnumAppInterface.ENUM_CALLS_INTERFACE, callsManager);

		pocEngineManager = CdeLifecycleManager.getInstance();
		interfaces.put(EnumAppInterface.ENUM_CDE_INTERFACE, pocEngineManager);

		transportManager =TransportManager.getInstance();
		interfaces.put(EnumAppInterface.ENUM_TRANSPORT_INTERFACE, transportManager);
		
		//Get the couchbase lite handler
		try {
			
			Class clazz = null;
			Class fenmezoHandler = null;
			Method meth = null;
			Object obj = null;
			String methName = "couchBaseInstance";
			// Class.forName throws ClassNotFoundException when the class is not on the classpath;
			// that and any later failure go to the catch, skipping the rest of this block.
			clazz = Class.forName(couchHandlerClassName);
			meth = clazz.getMethod(methName);
			// The method takes no parameters and is static, so Method.invoke ignores the Class
			// object passed as receiver.
			obj = meth.invoke(clazz);

			// The cast can throw ClassCastException; the entry is put only after it succeeds, so a
			// failed load leaves no key.
			couchBaseLiteManager = (ICouchBaseLiteManager)obj;
			interfaces.put(EnumAppInterface.ENUM_CBLITE_INTERFACE, couchBaseLiteManager);
			
			
			// Reached only if the couchbase lite load above succeeded, since both share one try
			// block.
			methName = "couchbaseAuthInstance";
			fenmezoHandler = Class.forName(couchHandlerClassName);
			// The method is looked up on clazz but invoked with fenmezoHandler; both come from the
			// same class name.
			meth = clazz.getMethod(methName);
			obj = meth.invoke(fenmezoHandler);
			
			
			couchbaseAuthSSL = (ICouchbaseAuthSSL)obj;
			interfaces.put(EnumAppInterface.ENUM_CBAUTH_INTERFACE, couchbaseAuthSSL);
			
		} catch (Exception e) {
			Logger.logInfo(logTag,"---------Error in AppInterfaceFactory while loading couchBaseInstance :  " + e.getMessage());
			e.printStackTrace();
		}
		
		//Load other classes, if errors its all okay.
		try {
			
			Class clazz = null;
			Method meth = null;
			Object obj = null;
			String methName = "getInstance";
			clazz = Class.forName(geoLocationClassName);
			meth = clazz.getMethod(methName);
			obj = meth.invoke(clazz);

			geoLocation = (IKnGeoLocation)obj;
			interfaces.put(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE, geoLocation); 

		} catch (Exception e) {
			Logger.logInfo(logTag,"---------Error in AppInterfaceFactory GeoLocation " + e.getMessage());
			e.printStackTrace();
		}

		try {

			Class clazz = null;
			Method meth = null;
			Object obj = null;
			String methName = "getInstance";
			clazz = Class.forName(sendEmailHandlerClassName);
			meth = clazz.getMethod(methName);
			obj = meth.invoke(clazz);

			sendEmail = (ISendEmail)obj;
			interfaces.put(EnumAppInterface.ENUM_SEND_EMAIL_INTERFACE, sendEmail);

		} catch (Exception e) {
			Logger.logInfo(logTag,"---------Error in AppInterfaceFactory SendEmail " + e.getMessage());
			e.printStackTrace();
		}

		// Cameras are tried only when PoCMacro enables video; otherwise both fields stay null and
		// getInterface returns null for their keys.
		if ( PoCMacro.mcVideoSupported) {
			try {

				Class clazz = null;
				Class clazzExt = null;
				Method meth = null;
				Object obj = null;
				String methName = "getInstance";
				// Both classes are resolved before either instance is fetched, so if either class
				// is missing neither camera is registered; a failure only in the external camera's
				// getInstance still leaves the first camera registered.
				clazz = Class.forName(camera2ClassName);
				clazzExt = Class.forName(extCameraClassName);

				meth = clazz.getMethod(methName);
				obj = meth.invoke(clazz);
				camera = (IKodCamera)obj;
				interfaces.put(EnumAppInterface.ENUM_CAMERA_INTERFACE, camera);

				methName = "getInstance";
				meth = clazzExt.getMethod(methName);
				obj = meth.invoke(clazzExt);
				extCamera = (IKodCamera)obj;
				interfaces.put(EnumAppInterface.ENUM_EXT_CAMERA_INTERFACE, extCamera);

			} catch (Exception e) {
				Logger.logInfo(logTag,"---------Error in AppInterfaceFactory while loading KodCamera2/KodExtCamera : " + e.getMessage());
			}
		}
		
		try {
			Class clazz = null;
			Method method = null;
			
			clazz = Class.forName(imageColorDbHelperClassName);
			// The color helpers expose getSingletonObject, not getInstance; a wrong name makes
			// getMethod throw NoSuchMethodException and the helper stays unregistered.
			String methodName = "getSingletonObject";
			method = clazz.getMethod(methodName);
			imageColorDbHelper = (IImageColorDBHelper) method.invoke(clazz);

			interfaces.put(EnumAppInterface.ENUM_COLOR_DB_HELPER,imageColorDbHelper);

		} catch (Exception e) {
			Logger.logInfo(logTag,"Exception:"+e.getMessage());
			e.printStackTrace();
		}
		
		try {
			Class clazz = null;
			Method method = null;
			
			clazz = Class.forName(imageColorCacheHelperClassName);
			String methodName = "getSingletonObject";
			method = clazz.getMethod(methodName);
			imageColorCacheHelper = (IImageColorCacheHelper) method.invoke(clazz);
			interfaces.put(EnumAppInterface.ENUM_COLOR_CACHE_HELPER,imageColorCacheHelper);
		} catch (Exception e){
			Logger.logInfo(logTag,"Exception:"+e.getMessage());
			e.printStackTrace();
		}
		
		// With every load succeeding and video on, the count is 14 (six direct plus eight
		// reflective); with video off it is at most 12.
		Logger.logInfo(logTag, "AppInterfaceFactory Constructor completed. Interfaces Loaded: " + interfaces.size());

	}

	/**
	 * The unsynchronized check avoids locking once the instance exists; the second check under the
	 * class lock makes two racing first callers build only one object. If the constructor throws,
	 * instance stays null and the next call tries again.
	 */
	public static AppInterfaceFactory getInstance() {
		if (instance != null)	{
			return instance;
		}
		synchronized (AppInterfaceFactory.class) {
			if ( null == instance){
				instance = new AppInterfaceFactory();
				Logger.logInfo(logTag, "AppInterfaceFactory Constructor completed loading all interfaces");

			}
		}
		return instance;
	}

	
	/**
	 * Returns null when the key was never loaded or the map is null; callers cast the result to
	 * the matching interface and must handle null.
	 */
	public Object getInterface(EnumAppInterface eai ) {
		if (interfaces != null) 
		{
			return interfaces.get(eai);
		}
		return null;

	}
}
