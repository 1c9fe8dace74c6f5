package com.fenmezo.couchbase;
import android.content.Context;
import android.content.SharedPreferences;
import com.sylenor.apis.IAppNotificationMgrObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumForTimers;
import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Database;
import com.couchbase.lite.DatabaseOptions;
import com.couchbase.lite.Document;
import com.couchbase.lite.ICbSyncGatewayTimeChange;
import com.couchbase.lite.Manager;
import com.couchbase.lite.UnsavedRevision;
import com.couchbase.lite.Validator;
import com.couchbase.lite.replicator.Replication;
import com.couchbase.lite.util.Log;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.AppInitMgr;
import com.fenmezo.MultimediaOpearations.MultimediaOpearations;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.ICouchBaseLiteManager;
import com.fenmezo.api.interfaces.IKnGeoLocation;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ptx.PTXUtils;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.XmlConfigParser;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class which performs the functionality of the sync between the devices
 */
public class CouchBaseLiteManager implements ICouchBaseLiteManager {

	public static Manager liteManager;
	public static Database ptxDatabase;
	private static final String TAG = "CouchBaseLiteManager";
	public Database database;
	public final String databaseName;
	public final String dbName;
	public final String cblUserId;
	public final String asymmetricKeyName;
	public final int dbVersion;
	public final String documentType;
	public URL syncUrl;
	public String userId = null;
	public String defaultNumber = "YOUR_SENDER_ID";
	public Validator documentValidator;
	public Replication pullReplication = null;
	public Replication pushReplication = null;
	public Replication pullReplication2 = null;
	public Replication pttPushReplication = null;
	public Replication pttPullReplication = null;
	public PttPushReplicationChangeListener pttPushChangeListener;
	public PttPullReplicationChangeListener pttPullListener;
	public List channels;
	

	public CountDownLatch databaseOpenLatch;
	public boolean initialized;
	public ICouchBaseLiteManager.COUCHBASELITE_STATE state;


	@Override
	public synchronized void migrateCsdToMcdataOnLogin(String loginId, boolean flag) {
		Logger.logInfo(TAG, "migrateCsdToMcdataOnLogin entered");
		// Runs only when migration is enabled and this loginId has not been migrated. The count is
		// set before migrateDocuments starts. A null or empty list is only logged.
		if (GlobalSettingsAgent.getInstance().isCsdMigrationEnabled()
				&& !GlobalSettingsAgent.getInstance().isCsdMigrated(loginId)) {
			ArrayList documents = getCsdDocuments(loginId);
			try {
				if (documents != null && documents.size() > 0 && !documents.isEmpty()) {
					setMigrationCount(documents.size());
					migrateDocuments(documents, flag);
					return;
				}
				Logger.logInfo(TAG, "No Docs for migrateCsdToMcdata");
			} catch (Exception e) {
				Logger.logInfo(TAG, "migrateCsdToMcdataOnLogin" + e.getMessage());
			}
		}
	}

	@Override
	public CountDownLatch mopenDataBase() {

		// Callers wait on this latch until openDataBase finishes, whether or not the open
		// succeeded.
		return databaseOpenLatch;
	}

	public void incrementCounter() {
		// Stores the count plus one: a stored 4 becomes 5.
		int documentsCount = GlobalSettingsAgent.getInstance().getDocumentsCount();
		documentsCount = documentsCount + 1;
		GlobalSettingsAgent.getInstance().setDocumentsCount(
				documentsCount);
	}
	
	public synchronized void openDataBase() {

		try {
			Logger.logInfo(TAG, "Entering openDataBase");
			createLatch("openDataBase");

			initLiteManager();
			Context mAppContext = APIAgent.getInstance().getAppContext();
			DatabaseOptions options = new DatabaseOptions();
			options.setCreate(true);
			options.setStorageType(Manager.SQLITE_STORAGE);
			
			Logger.logInfo(TAG, "openDataBase(): 10.0 releases");
			String asymKey = CdeLifecycleManager.asymmetricKey;
			String imeiKey = CdeLifecycleManager.imeiKey;
			boolean isDBOpenSuccess = false;
			if(GlobalSettingsAgent.getInstance().isAsymmetricKeySupported())
			{
				Logger.logInfo(TAG, "Try to openDataBase() with ASYM key");
				// Keys are tried in a fixed order, stopping at the first success: asymKey, then
				// imeiKey with the flag true, then imeiKey with it false, then a literal key.
				// Moving one changes which existing stores can still be opened.
				isDBOpenSuccess = applyDatabaseKey(options, asymKey, false, "ASYMK");
				if(isDBOpenSuccess)
				{
					Logger.logInfo(TAG, "No need to call changeEncryptionKey() api");
					GlobalSettingsAgent.getInstance().setUseDBAsymmetricKey(true);
				}
				
			}
				else
				{
					
					isDBOpenSuccess = applyDatabaseKey(options, asymKey, true, "SYMM/IMEI");
				}
				
			
			if (!isDBOpenSuccess) {
				Logger.logInfo(TAG, "openDataBase() Try to open with SYMMK/IMEI NULL key");
				
				isDBOpenSuccess = applyDatabaseKey(options, imeiKey, true, "SYMMK/IMEI");
			}

			if (!isDBOpenSuccess) {
				Logger.logInfo(TAG, "openDataBase() Try to open with IMEI");
				
				isDBOpenSuccess = applyDatabaseKey(options, imeiKey, false, "IMEI");
			}

			if (!isDBOpenSuccess) {
				Logger.logInfo(TAG, "openDataBase() Try to open with  Hardcoded key");
				// This is the last attempt and its result is ignored. If it fails too, the calls
				// on ptxDatabase below decide what happens, and any exception ends in the catch.
				applyDatabaseKey(options, "YOUR_FALLBACK_DB_KEY", false, "HardKey");
			}
			
			Logger.logInfo(TAG, "openDataBase(): isUseDBAsymmetricKey:" + GlobalSettingsAgent.getInstance().isUseDBAsymmetricKey() );
			
			if(!GlobalSettingsAgent.getInstance().isUseDBAsymmetricKey())
			{
				Logger.logInfo(TAG, "openDataBase(): DB key updated");
				Logger.logInfo(TAG, "openDataBase(): CouchDBKey Updated with Asymmetric key");
				// The store was opened with some other key, so it is re-keyed to asymKey and the
				// flag is set. A later open with the asymmetric path then succeeds on the first
				// try.
				ptxDatabase.changeEncryptionKey(asymKey);
				Logger.logInfo(TAG, "openDataBase(): CouchDBKey Updated Successfully");
				GlobalSettingsAgent.getInstance().setUseDBAsymmetricKey(true);
			}
			else
			{
				Logger.logInfo(TAG, "openDataBase(): below M  device will support imei key");
			}
			
			Logger.logInfo(TAG, "openDatabase GlobalSettingsAgent.deleteCblDatabase = " + GlobalSettingsAgent.deleteCblDatabase);
			if(POCMisc.getInstance().isDatabaseResetRequired()||GlobalSettingsAgent.deleteCblDatabase)
			{
				// The reset deletes the store and reopens it under the same name and options, so
				// it keeps the key chosen above. This must run before the depth, validator and
				// listener are set, or those would go to the deleted instance.
				ptxDatabase.delete(); 
				
				GlobalSettingsAgent.deleteCblDatabase = false;
				ptxDatabase = liteManager.openDatabase(XmlConfigParser.getInstance().getPtxDataName(), options);
				Log.d(TAG, "mCBPTXdatabase is deleted and reinitialized");
			}
			
			// Only three revisions of history are kept per document.
			ptxDatabase.setMaxRevTreeDepth(3);
			
			ptxDatabase.setValidation("PtxValidator", documentValidator);
			
			liteManager.setStorageType(Manager.SQLITE_STORAGE);
			
			ptxDatabase.setCbtimeChangeListner(new ICbSyncGatewayTimeChange() {
				
				@Override
				public void onCbSyncGatewayTimeChange(String time) {
					Logger.logInfo(TAG, "onCbSyncGatewayTimeChange date:" + time);
					
					// A null time is ignored. Otherwise it goes to the network receiver as a
					// one-element JSON array, then to setUserId.
					if (time != null) {
						JSONArray dateTimeNode = new JSONArray();
						dateTimeNode.put(time);
						//Call receiver of NW server time sync
						UIController.getInstance().getNetworkReceiver().onServerTimeSync(dateTimeNode);
						setUserId(CouchBaseLiteManager.this,time);
					}
					
				}
				
				@Override
				public void cblReset(String error) {
					
					try 
					{
						Thread currentThread = Thread.currentThread();
						Logger.logInfo(TAG, "cblReset event from CBL Thread Name : "+ currentThread.getName() +"Thread ID: "+currentThread.getId());
						JSONObject errorObj = new JSONObject();
						errorObj.put("error", error);
						
						// A failure to build or deliver the reset event is only logged and never
						// reaches the database thread.
						UIController.getInstance().getPtxReceiver().onCblReset(errorObj);
						
						
					} catch(Exception e)
					{
						Logger.logInfo(TAG, "onCbSyncGatewayTimeChange Exception: " + e.getMessage() );
					}
					
				}
			});

			POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP);
			installPttFilter();
			
			SharedPreferences sharedPreferences = ObscuredSharedPreferences
					.getPreferences(mAppContext,
							mAppContext.getPackageName()
									+ "_preferences_new");
			
			long cblDbCreatedTime = sharedPreferences.getLong(
					"DB_CREATED_TIME", 0);
			
			Logger.logInfo(TAG,
					" openDataBase :  cblDbCreatedTime: " + cblDbCreatedTime);
			
			// A stored 0 means no creation time has been recorded yet. The first successful open
			// writes it, and later opens never overwrite it.
			if (cblDbCreatedTime == 0) 
			{
				long currentTimeStampInMilis = System.currentTimeMillis();
				Logger.logInfo(TAG,	"openDataBase : currentTimeStampInMilis " + currentTimeStampInMilis);
				boolean result = sharedPreferences.edit()
						.putLong("DB_CREATED_TIME", currentTimeStampInMilis)
						.commit();
				Logger.logInfo(TAG,	" openDataBase : result " + result);		
			}
			GlobalSettingsAgent.getInstance().setDatabaseOpened(true);
			Logger.logInfo(TAG, "Exiting openDataBase");
		} catch (Exception e) {
			
			GlobalSettingsAgent.getInstance().setDatabaseOpened(
					false);
			Logger.logInfo(TAG, "Error in openDataBase");
			Logger.logInfo(TAG, e.getMessage());
			
			//check files and delete ptxdata db files
			if("Unable to create a storage engine".equals(e.getMessage()))
			{
				try
				{
					File deleteFile;
					String fileName;
					//Check files 
					Context appliactionContext = DroidApiManager.getAppContext();
					String docFiles = appliactionContext.getFilesDir().getAbsolutePath();
					File file = new File(docFiles);
					File[] children = file.listFiles();
					
					// Only one level of subdirectories is searched. In there, only files whose
					// path contains "ptxdata" are deleted. A null listing throws and is logged by
					// the inner catch.
					for(File file2 : children)
					{
		    			String fileNamePath = file2.getAbsolutePath();
					    fileName = fileNamePath.substring(fileNamePath.lastIndexOf("/")+1);
					   	
					    if(fileName!=null)
					    {
					    	//skip audio files
		    				if(fileName.contains(".amr") || (fileName.contains(".wav")))
		    				{
		    					continue;
		    				}	
		    			
			    			if(file2.isFile())
			    			{
			    				Logger.logInfo(TAG,"Error in DB fileName: " + fileName);
			    			}	
			    			else if (file2.isDirectory()) 
			    			{
			    				Logger.logInfo(TAG,"Error in DB isDirectory: " + fileName);
			    				
			    				String filePath = fileNamePath;
			    				
			    				File innerFile = new File(filePath);
			    				File[] childrenInner = innerFile.listFiles();
			    				int innerFileLength = childrenInner.length;
			    					    				
			    				Logger.logInfo(TAG,"Error in DB childrenInner size " + innerFileLength);
			    				
			    				
			    				for(File fileInner : childrenInner)
			    				{
			    					fileNamePath = fileInner.getAbsolutePath();
			    					fileName = fileNamePath.substring(fileNamePath.lastIndexOf("/")+1);
			    					if(fileInner.isFile())
			    					{
			    						Logger.logInfo(TAG,"Error in DB fileNameInner : " + fileName);	
			    						if(fileNamePath.contains("ptxdata"))
			    						{
				    						//delete corrupted db file	
			    							deleteFile = fileInner;
						    				deleteFile.delete();
						    				Logger.logInfo(TAG,"Deleted file: " + fileName);
			    						}
			    					}
			    					
			    				}
			    			}
					    }	
		    		}
					
					// This retries the whole open after the files are removed. The method is
					// synchronized and reentrant, so the same thread re-enters and creates its own
					// latch.
					openDataBase();
					
				}catch(Exception ex)
				{
					Logger.logIfN1Enabled(TAG,
							"Exception in checkFiles : " + ex.getMessage());
					ex.printStackTrace();
				}
				
				
			}
		}

		// This is reached on success and after a caught failure, so waiters on the latch are
		// always let go.
		releaseLatch("openDataBase");

	}

	public void resetSyncGatewayTimeValue() {
		Logger.logInfo(TAG, "resetSyncGatewayTimeValue mCBPTXdatabase.isFirsttime :" + ptxDatabase);
		// With no database open, neither Database.isFirsttime nor userId is cleared.
		if (ptxDatabase != null) {
			Logger.logInfo(TAG, "resetSyncGatewayTimeValue mCBPTXdatabase.isFirsttime enter:" + Database.isFirsttime);
			Database.isFirsttime = false;
			userId = null;
			Logger.logInfo(TAG, "resetSyncGatewayTimeValue mCBPTXdatabase.isFirsttime enter:" + Database.isFirsttime);
		}
	}
	

	@Override
	public boolean startPTTPullReplication() {
		// When the FEATURE_XCAP_CGP bit is set, nothing is started and the result is false.
		if (POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP)) {
			return false;
		}
		try {
			// In the foreground the UI does the CGP sync. This returns true without starting a
			// pull.
			if(GlobalSettingsAgent.isAppInForeground)
			{
				Logger.logInfo(TAG, "-----------startPTTPullReplication app in foreground use UI CGP sync----------");
				return true;
			}
			
			Logger.logInfo(TAG, "--------startPTTPullReplication-----");
			
			if (pttPullReplication != null) {
				Logger.logInfo(TAG, "----startPTTPullReplication-----mPTTPullReplication.isRunning():" + pttPullReplication.isRunning());
				if (pttPullReplication.isRunning() == true) {
					Logger.logInfo(TAG, "----startPTTPullReplication isRunning() ignore the startPTTPullReplication -------");
					return true;
				}
				else
				{
					authenticateForType(3);
					Logger.logInfo(TAG, "----mPTTPullReplication before----"
							+ pttPullReplication.isRunning() );
					pttPullReplication.setChannels(channels);
					
					pttPullReplication.start();
				
					Logger.logInfo(TAG, "----startPTTPullReplication after ----"
							+ pttPullReplication.isRunning() );
					// Removing before adding keeps exactly one registration of the listener across
					// repeated starts.
					pttPullReplication.removeChangeListener(pttPullListener);
					pttPullReplication.addChangeListener(pttPullListener);
				}
			}

		} catch (Exception e) {
			Logger.logInfo(TAG, "--------error startPTTPullReplication-----------"
							+ PTXUtils.getStackTraceString(e));
		}

		// A pull started here also ends up here, so true only means the start was skipped as not
		// needed.
		return false;
	}

	@Override
	public boolean startPTTPushReplication() {
		if (POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP)) {
			return false;
		}
		try {
			if(pttPushReplication != null )
			{
				Logger.logInfo(TAG, "-----------startPTTPushReplication----------");
				if(pttPushReplication.isRunning() == true)
				{
					Logger.logInfo(TAG, "-----------mPTTPushReplication running ingore startPTTPushReplication---------");
					// An already running push counts as success and is not restarted.
					return true;
				}
				authenticateForType(4);
				pttPushReplication.removeChangeListener(pttPushChangeListener);
				pttPushReplication.addChangeListener(pttPushChangeListener);
				// Only documents that pass the filter registered as "pttFilter" are pushed.
				pttPushReplication.setFilter("pttFilter");
				pttPushReplication.start();
				return true;
			}
		} catch (Exception e) {
			Logger.logInfo(TAG, "--------error startPTTPushReplication-----------"
							+ PTXUtils.getStackTraceString(e));
		}

		return false;
	}

	@Override
	public boolean saveLocationDocument(String value) {
		
		try {
			// A push and a pull are started before the document is written, each subject to its
			// own checks.
			APIAgent.getInstance().prepareForSync();
			if(!GlobalSettingsAgent.isAppInForeground){
				APIAgent.getInstance().prepareBackgroundSync();
			}

			startPTTPushReplication();
			this.startPTTPullReplication();
			
			final Map<String, Object> docDic = new HashMap<String, Object>();
			docDic.put("type", "selfLocation");
			docDic.put("ver", "1.0");
			docDic.put("state", "pending");

			final Map<String, Object> subDic = new HashMap<String, Object>();
			subDic.put("type", "Feature");
			subDic.put("id", GlobalSettingsAgent.getInstance().getSubscriberId());
			
			final Map<String, Object> geoDic = new HashMap<String, Object>();
			geoDic.put("type", "Point");

			double longitude, altitude;
			final ArrayList<Double> coordinates = new ArrayList<Double>();
			// value must be "first,second", split at the first comma. Without a comma,
			// substring(0, -1) throws and the catch below logs it. For "12.5,77.3" the list
			// becomes [77.3, 12.5], with the second number first.
			longitude = Double.parseDouble(value.substring(0, value.indexOf(",")));

			altitude = Double.parseDouble(value.substring(value.indexOf(",") + 1));
			coordinates.add(altitude);
			coordinates.add(longitude);

			geoDic.put("coordinates", coordinates);
			subDic.put("geometry", geoDic);

			final Map<String, Object> propDic = new HashMap<String, Object>();
			propDic.put("clientReportTime", "" + System.currentTimeMillis());
			propDic.put("accuracy", "10.0");
			propDic.put("locDescp", "");

			subDic.put("properties", propDic);
			docDic.put("selfLocation", subDic);
			
			String value1 = "s";
			value1 += "" + GlobalSettingsAgent.getInstance().getSubscriberId();
			// One location document per subscriber. Subscriber 1234 gives "s1234_Location.doc".
			String docId = value1 + "_Location.doc";
			
			Document doc = database.getExistingDocument(docId);
			
	    	if (doc == null) 
	    	{
	    		Logger.logInfo(TAG,	"--------saveLocationDocument First location doc from Client --------" );
	    		
	    		final Document couchDoc = database.getDocument(docId);	     	               
	   			couchDoc.putProperties(docDic);
	    	}
	    	else
	    	{	
				doc.update(new Document.DocumentUpdater() {
					
					@Override
					public boolean update(UnsavedRevision newRevision) {
						Map<String, Object> userProperties;
						
						try {
							userProperties = newRevision.getUserProperties();
							
							Object prop = userProperties.get("state");

							boolean stateOfLocDoc = prop.equals("pending");
							Logger.logInfo(TAG, "--------saveLocationDocument stateOfLocDoc pending?:"
											+ stateOfLocDoc
											+ "---_rev ID"
											+ userProperties.get("_rev"));
							
							// A document still marked pending is left as it is: false writes no
							// new revision. Only a document whose state changed is set back to
							// pending with fresh coordinates and time.
							if (stateOfLocDoc) {
								initialized = true;
								return false;
							} else {
							
								initialized = false;
								userProperties.remove("state");
								userProperties.put("state","pending");
								Map<String, Object> subDic = (Map<String, Object>) userProperties.get("selfLocation");
								Map<String, Object> geoDic = (Map<String, Object>) subDic.get("geometry");
								geoDic.remove("coordinates");
								geoDic.put("coordinates", coordinates);
								Map<String, Object> propDic = (Map<String, Object>) subDic.get("properties");
								propDic.remove("clientReportTime");
								propDic.put("clientReportTime", "" + System.currentTimeMillis());
								
								newRevision.setUserProperties(userProperties);
							}
						} catch (Exception e) {

						}

						return true;
					}
				});
	    	}
	
		} catch (Exception e) {
			
			Logger.logInfo(TAG, "-----Error in saveLocationDocument------" + PTXUtils.getStackTraceString(e));
		}
		
		// This returns false even when the document is saved, so the result says nothing about
		// success.
		return false;

	}
	
	public boolean saveDocument(JSONObject msg) {
		// Always false. No document is written.
		return false;
		
	}
	public boolean saveAttachmentmentDocument(JSONObject msg) {
		return false;
		
	}
	
	
	/**
	 * Register for push notifications
	 * 
	 * @param registrationId
	 *            , Registration Id of the device
	 */
	public void sendRegistrationIdToServer(final String registrationId) {
		try {
			
			Logger.logInfo(TAG, "------------registration succeeded."
					+ registrationId);
			String userId = GlobalSettingsAgent.getInstance().getUserId(null);

			if (database != null) {

				// The registration document's ID is the user ID. A second registration only
				// refreshes deviceToken and imei.
				Document doc = database.getExistingDocument(userId);

				if (doc == null) {
					final Map<String, Object> docDic = new HashMap<String, Object>();

					docDic.put("appId", "kpns");
					docDic.put("userId", userId);
					docDic.put("id", userId);

					docDic.put("ver", "1.0");
					docDic.put("deviceToken", registrationId);
					docDic.put("deviceType", "android");
					docDic.put("status", "active");
					docDic.put("type", "userregister");
					docDic.put("imei", DroidApiManager.getInstance().getCellId());
					docDic.put("loopbackModel", "installation");

					Document couchDoc = database.getDocument(userId);
					couchDoc.putProperties(docDic);

				} else {
					try {
						doc.update(new Document.DocumentUpdater() {
							@Override
							public boolean update(UnsavedRevision newRevision) {
								Map<String, Object> userProperties;

								try {
									userProperties = newRevision.getUserProperties();
									userProperties.put("deviceToken",
											registrationId);
									userProperties.put("imei", DroidApiManager.getInstance().getCellId());
									newRevision.setUserProperties(userProperties);
								} catch (Exception e) {

								}

								return true;
							}
						});
					} catch (CouchbaseLiteException e) {
						e.printStackTrace();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setCbSyncGatewayTime(String time) {
	}

	public boolean setContinuousPTTPull(boolean isContinuous) {
		return false;
	}

	public boolean setContinuousPTTPush(boolean isContinuous) {
		if (POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP)) {
			return false;
		}
		// Returns true only when the feature bit is clear and the push replication exists.
		if (pttPushReplication != null) {
			pttPushReplication.setContinuous(isContinuous);
			return true;
		} else
			return false;
	}

	public void setState(ICouchBaseLiteManager.COUCHBASELITE_STATE state) {
		Logger.logInfo(TAG,"setState: " + state);
		this.state = state;

	}

	public void stopAllPTXOperations() {
		
		Logger.logInfo(TAG,	"stopAllPTXOperations - Enter");
		 
        try
        {
        	// The steps below run in order. An exception in any of them skips the rest, including
        	// cleanUp(), and is only logged.
        	if((LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null))
        	{
        		IAppNotificationMgrObserver notificationObserver = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver();
        		
        		// Clear Alert Notification
        		notificationObserver.onAlertShown(DroidApiManager.getAppContext());
        		
        		// Vibration is turned off and then back on, which leaves it enabled.
        		notificationObserver.setVibrate(DroidApiManager.getAppContext(), false);
        		notificationObserver.setVibrate(DroidApiManager.getAppContext(), true);
        		
        		notificationObserver.onAppBackground(DroidApiManager.getAppContext());
        	}
        	
        	// Stop GPS	
        	((IKnGeoLocation)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE)).stopLocationUpdates();
        	
        	// Stop CDE timer
        	APIAgent.getInstance().cancelCDEAlarm2(999L, EnumForTimers.ENUM_TIMER_FROM_CDE);
        	
        	// Stop MM
        	MultimediaOpearations multiMediaManager = MultimediaOpearations.getInstance();
        	multiMediaManager.stopMultimedia();
        	
        	// Finish the activities
        	AppInitMgr.getInstance().finishCurrentActivity(102);
			AppInitMgr.getInstance().finishCurrentActivity(101);
			AppInitMgr.getInstance().finishCurrentActivity(8);
			AppInitMgr.getInstance().finishCurrentActivity(9);
			AppInitMgr.getInstance().finishCurrentActivity(10);
			AppInitMgr.getInstance().finishCurrentActivity(11);
			AppInitMgr.getInstance().finishCurrentActivity(12);
			
			// With password protection on, the activities are closed first and then activity 1 is
			// launched.
			if(GlobalSettingsAgent.isPasswordProtected)
			{
				if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null)
				{
					LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().launchActivity(1);
				}
			}
			
			multiMediaManager.terminateCalls();
			//stop XCAP
			multiMediaManager.stopXcap();
			
			if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null)
			{
				LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().stopLocalServer();
			}
        	
        	cleanUp();
        }
        catch (Exception e) 
        {
        	Logger.logInfo(TAG,	"stopAllPTXOperations exception:" + e.getMessage());
        }
	}

	public boolean stopLocalServer()
	{
		try {
			if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
				LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().stopLocalServer();
			}
		}
		catch(Exception e)
		{
			Logger.logInfo(TAG,	" ExceptionstopLocalServer :" + e.getMessage());
		}
		// Always true, even if stopping the server throws.
		return true;
	}
}
