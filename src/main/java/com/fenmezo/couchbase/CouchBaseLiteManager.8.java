package com.fenmezo.couchbase;
import android.content.Context;
import com.couchbase.lite.Database;
import com.couchbase.lite.Emitter;
import com.couchbase.lite.Manager;
import com.couchbase.lite.Mapper;
import com.couchbase.lite.Query;
import com.couchbase.lite.QueryEnumerator;
import com.couchbase.lite.QueryRow;
import com.couchbase.lite.View;
import com.couchbase.lite.auth.BasicAuthenticator;
import com.couchbase.lite.replicator.Replication;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_History_Migration_Status;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.api.interfaces.ICouchBaseLiteManager;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.ptx.PTXUtils;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.JSONObjectData;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the Couchbase Lite manager, the PTT and PTX databases, their replications and the state
 * used to migrate PTX documents into MCDATA. liteManager, ptxDatabase and sharedInstance are
 * static, so every instance shares them.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class CouchBaseLiteManager implements ICouchBaseLiteManager {

	//Static variables
	public static Manager liteManager;
	public static Database ptxDatabase;
	
	//Static objects
	public static CouchBaseLiteManager sharedInstance;

	//Synchronization
	public Database database;
	public URL syncUrl;

	public String userId = null;
	public COUCHBASELITE_STATE state;
	public String defaultNumber = "000000000000";
	
	public final String databaseName;

	//Replication objects
	public Replication pullReplication = null;
	public Replication pushReplication = null;
	public Replication pullReplication2 = null;
	public Replication pttPushReplication = null;
	public Replication pttPullReplication = null;

	public List channels;
	public PttPullReplicationChangeListener pttPullListener;

	//Migration objects
	public List migrationDocuments;
	public HashMap documentCache, documentCache2, attachmentDocCache;
	
	// Always returns true, even when nothing was deleted or an exception was caught. Only
	// STATE_INITIALIZED triggers deletion; other states just log.
	public boolean cleanUp(){
		try{
			Logger.logInfo("CouchBaseLiteManager", "-------Entering cleanUP-------" + state);
			Context context = APIAgent.getOrCreateInstance().getContext2();
			if(state == ICouchBaseLiteManager.COUCHBASELITE_STATE.STATE_INITIALIZED) {
				// When FEATURE_XCAP_CGP is enabled, the PTT database and its pull replication are
				// left untouched; only ptxDatabase is deleted.
				if(!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP)) {
					// Stops the pull replication before deleting the database it writes into.
					stopPTTPullReplication();
					if(database != null){
						database.delete();
					}
				}
				if(ptxDatabase != null){
					ptxDatabase.delete();
				}
				final ObscuredSharedPreferences prefs2 = ObscuredSharedPreferences.getEncryptedPreferences(context, 
						context.getPackageName() + "_preferences_new");
				// Resets DB_CREATED_TIME to 0 in the encrypted preferences as part of the cleanup.
				boolean result = prefs2.edit().putLong("DB_CREATED_TIME", 0L).commit();
				Logger.logInfo("CouchBaseLiteManager", "Entering cleanUP : result " + result);
				sharedInstance = null;
				channels = null;
				pttPushReplication = null;
				pttPullReplication = null;
				liteManager = null;
				database = null;
				state = ICouchBaseLiteManager.COUCHBASELITE_STATE.STATE_UNINITIALIZED;
				Logger.logInfo("CouchBaseLiteManager", "-------- CouchBase DB delete or clean up done---------");
				return true;
			}
			Logger.logInfo("CouchBaseLiteManager", "-----cleanUP End------" + state);
		}catch(Exception e){
			Logger.logInfo("CouchBaseLiteManager", "--------Error  in cleanUp------------" + PTXUtils.getStackTraceString(e));
		}
		return true;
	}
	
	// Always returns true. Acts only in STATE_INITIALIZED, and resets the same fields as cleanUp
	// without deleting any data.
	public boolean closeDb(){
		try {
			Logger.logInfo("CouchBaseLiteManager", "-------Entering closeDb-------"+state);
			if(state == COUCHBASELITE_STATE.STATE_INITIALIZED){
				Logger.logInfo("CouchBaseLiteManager", " closeDb Start");
				// Stops the local server before the PTX database is closed.
				stopLocalServer();
				if(ptxDatabase != null){
					ptxDatabase.close();
				}
				sharedInstance = null;
				channels = null;
				pttPushReplication = null;
				pttPullReplication = null;
				liteManager = null;
				database = null;
				state = COUCHBASELITE_STATE.STATE_UNINITIALIZED;
				Logger.logInfo("CouchBaseLiteManager", " closeDb End");
			}
		} catch (Exception e) {
			Logger.logInfo("CouchBaseLiteManager", "--------Error  in closeDb------------" + PTXUtils.getStackTraceString(e));
		}
		return true;
	}
	
	// Deletes every document returned by the all-docs query. If database is null, the exception is
	// caught and logged.
	public void deleteAllPttData(){
		try {
			Query allDocsQuery = database.createAllDocumentsQuery();
	        allDocsQuery.setAllDocsMode(Query.AllDocsMode.ALL_DOCS);
	        QueryEnumerator enumerator = allDocsQuery.run();
	        while (enumerator.hasNext()) {
	            QueryRow row = enumerator.next();
	            row.getDocument().delete();
	        }
		} catch (Exception e) {
			Logger.logInfo("CouchBaseLiteManager", "-----Error in deleteAllPttData------" + PTXUtils.getStackTraceString(e));
			e.printStackTrace();
		}
	}
	
	// Always returns false. 3 configures the PTT pull replication and 4 the push; any other value
	// does nothing. Nothing changes while FEATURE_XCAP_CGP is enabled or the replication is null.
	public boolean doAuthenticate(int select) { 
		String userName = GlobalSettingsAgent.getInstance().getSelfMobileNumber();
		String password = "password_placeholder";
		BasicAuthenticator auth = new BasicAuthenticator(userName, password);
		switch (select) {
		case 3: // Pull replication
			if (!(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP))) {
				if (pttPullReplication != null) {
					pttPullReplication.setContinuous(true);
					pttPullReplication.setAuthenticator(auth);
				}
			}
			return false;

		case 4: // Push replication
			if (!(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP))) {
				if (pttPushReplication != null) {
					pttPushReplication.setContinuous(true);
					pttPushReplication.setAuthenticator(auth);
				}
			}
		}
		return false;
	}
	/*
	 * Migrates the CDE PTT history records, one history entry per thread,
	 * in a background thread.
	 */
	@Override
	public void doCdePttHistoryMigration(final boolean isUserInteraction) {
		//Run in background thread
		Thread hisMgrtnThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Logger.logInfo("CouchBaseLiteManager", "doCdePttHistoryMigration Start ");
					JSONArray hisMigrationObjList = null;
					 hisMigrationObjList  =  JSONObjectData.getHistoryRecordsJsonArrayInitial();
					 if(hisMigrationObjList.length() > 0)
					 {
						UIController.getInstance().getMessagingCallbackListener().onMigrationStarted();
					 }
					// Each history record becomes one migrated thread. An exception stops the
					// remaining records and skips the flag resets after the loop, so the migration
					// stays pending.
					for (int i = 0; i < hisMigrationObjList.length(); i++) {
						ArrayList<Map<String, Object>> migrationDataMap = new ArrayList<Map<String, Object>>();
						JSONObject newObj = (JSONObject) hisMigrationObjList.get(i);
						HashMap<String, Object> mmsMap = new HashMap<String, Object>();

						/*
						 * For call directions 2 and 3, the phone number is used
						 * as the called party when no called party is set
						 */
						int callDir = newObj.getInt("callDirection");
						String numParty = null;
						
						if (newObj.has("calledParty"))
							numParty = newObj.getString("calledParty");

						if (callDir == 2 || callDir == 3) {
							if (newObj.has("phoneNumber")) {
								String numFrom = newObj.getString("phoneNumber");
								// substring(0) yields the same text. The phone number is used only
								// when calledParty is missing or empty.
								if ((numParty == null || numParty.length() == 0 ) && numFrom != null)
									numParty = numFrom.substring(0);
							}
						}

						String threadId = null;
						if (newObj.has("participants")) {
							JSONArray participantArray = newObj.getJSONArray("participants");
							ObjectMapper mapper = new ObjectMapper();
							if (participantArray != null) {
								mmsMap.put("participants", mapper.convertValue(
										mapper.readTree(participantArray.toString()), ArrayList.class));
							}
						}
						if (numParty != null)
							mmsMap.put("calledParty", numParty);

						if (newObj.has("groupName")) {
							String groupName = newObj.getString("groupName");
							if (groupName != null)
								mmsMap.put("groupName", groupName);
						}

						if (newObj.has("threadId")) {
							threadId = newObj.getString("threadId");
							if (threadId != null)
								mmsMap.put("fThreadId", threadId);
						}

						// Falls back to the record's "id" when there is no threadId. If neither is
						// present, threadId stays null and is passed to dropCall as is.
						if (threadId == null) {
							if (newObj.has("id")) {
								threadId = newObj.getString("id");
								if (threadId != null)
									mmsMap.put("fThreadId", threadId);
							}
						}

						JSONArray detailArray = newObj.getJSONArray("details");
						for (int i1 = 0; i1 < detailArray.length(); i1++) {
							JSONObject detailObj = detailArray.getJSONObject(i1);
							ObjectMapper detailMapper = new ObjectMapper();
							HashMap<String, Object> detailsMap = detailMapper.readValue(detailObj.toString(), HashMap.class);
							// Thread-level fields are put after the detail fields, so
							// participants, calledParty, groupName and fThreadId override detail
							// keys of the same name.
							detailsMap.putAll(mmsMap);
							migrationDataMap.add(detailsMap);
						}

						migrationDataMap = CouchBaseLiteManager.processList(CouchBaseLiteManager.this, migrationDataMap);
						CouchBaseLiteManager.forwardMigration(CouchBaseLiteManager.this, migrationDataMap, false);
						((ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE)).dropCall(threadId);
					}
					GlobalSettingsAgent.getInstance().setCdeHistoryMigrationPending(false);
					GlobalSettingsAgent.getInstance().setHistoryMigrationNeeded(false);
					Logger.logInfo("CouchBaseLiteManager", "doCdePttHistoryMigration END ");
				} catch (Exception exp) {
					Logger.logInfo("CouchBaseLiteManager", "doCdePttHistoryMigration Exception: " + exp.getMessage());
				} finally {
					// onMigrationCompleted runs for user-triggered runs even when the migration
					// failed. onMigrationStarted runs only when there were records.
					if(isUserInteraction)
					{
						UIController.getInstance().getMessagingCallbackListener().onMigrationCompleted();
					}
				}
			}
		});
		hisMgrtnThread.setName("cdePttHistoryMigratonThread");
		hisMgrtnThread.start();
	}
	
	/*
	 * Method to Migrate PTX DB items to MCDATA DataBase
	 */
	@Override
	public void doPtxDbMigration() {
		try {
			// Each pass migrates one batch from one stage, in this order: usersettings,
			// pttHistory, ptxmeta, multimedia. The loop ends only when a pass finds all four
			// stages empty. Any exception ends the whole migration.
			while (true) {
				//Stop once the migration is done
				if(GlobalSettingsAgent.getInstance().isCblMigrationDone()) {
					return;
				}
				Logger.logInfo("CouchBaseLiteManager", "doPtxDbMigration() >> Entered");
				int cAvalue = 0, pttPno =0, ptxPno = 0;
				ArrayList csdMigrationDocs =null, pttHistoryDocs = null, ptxMetaDocs = null;
				ArrayList ptxmultiMediaDocs = null;
				if (!GlobalSettingsAgent.getInstance().isCsdMigrationDone()) {
					csdMigrationDocs = getAllMigrationDocuments("usersettings");
					if(csdMigrationDocs != null) {
						cAvalue = csdMigrationDocs.size();
						incrementGlobalCounter(cAvalue);
					}
				}
				//If value is zero and ptthistory Migration is not done, then get Ptthistory documents
				if(cAvalue <= 0) {
					if (!(GlobalSettingsAgent.getInstance().isPttMigrationDone())) {
						// A stage's done flag is set only once the stage before it returns no
						// documents. Here, an empty usersettings fetch marks CSD done.
						GlobalSettingsAgent.getInstance().setCsdMigrationDone(true);
						pttHistoryDocs = getAllMigrationDocuments("pttHistory");
						if(pttHistoryDocs != null ) {
							pttPno = pttHistoryDocs.size();
							incrementGlobalCounter(pttPno);
						}
					}
				}
				//If value is zero and ptxmeta Migration is not done, then get ptxmeta documents
				if(cAvalue <= 0 &&  pttPno <=0) {
					if (!(GlobalSettingsAgent.getInstance().isPtxMigrationDone())) {
						GlobalSettingsAgent.getInstance().setPttMigrationDone(true);
						GlobalSettingsAgent.getInstance().setPtxMigrationCdeInfo(CdeLifecycleManager.getInstance().getMigrationInfo());
						ptxMetaDocs = getAllMigrationDocuments("ptxmeta");
						if(ptxMetaDocs != null) {
							ptxPno = ptxMetaDocs.size();
							incrementGlobalCounter(ptxPno);
						}
					}
				}
				//If value is zero, then get multimedia documents
				if(cAvalue <= 0 &&  pttPno <=0 && ptxPno <=0) {
					if (!(GlobalSettingsAgent.getInstance().isPttaMigrationDone())) {
						GlobalSettingsAgent.getInstance().setPtxMigrationDone(true);
						ptxmultiMediaDocs =  getAllMigrationDocuments("multimedia");
					}
				}
				//If values is more than zero, then create documents to migrate
				int migrationType = 0;
				if(cAvalue > 0) {
					//Migrate csd docs to newcsd object
					migrationType = 1;
				}
				else if(pttPno > 0) {
					migrationType = 2;
				}
				
				else if(ptxPno > 0) {
					migrationType = 3;
				}
				else if(ptxmultiMediaDocs!= null && ptxmultiMediaDocs.size() > 0) {
					migrationType = 4;
					// Multimedia documents are counted only when that stage is chosen, while the
					// other stages count at fetch time.
					incrementGlobalCounter(ptxmultiMediaDocs.size());
				}
				else {
					// Every stage was empty in this pass. The completion block below then runs,
					// migrationType stays 0 so the switch does nothing, and the next pass returns.
					GlobalSettingsAgent.getInstance().setPttaMigrationDone(true);
					GlobalSettingsAgent.getInstance().setCblMigrationDone(true);
				}
				
				if(GlobalSettingsAgent.getInstance().isCblMigrationDone())
				{
					Logger.logInfo("CouchBaseLiteManager", "doPtxDbMigration() End metaMappedrArray.size(): "+attachmentDocCache.size()+
							" metaMappedAttament.size(): "+ documentCache2.size()+" metaMappedThumb.size(): "+ documentCache.size());
					UIController.getInstance().getMessagingCallbackListener().onMigrationCompleted();
					GlobalSettingsAgent.getInstance().setCblMigrationDone(true);
					GlobalSettingsAgent.getInstance().setPtxMigrationInProgress(false);
					if(GlobalSettingsAgent.getInstance().hasFailedMigrationDocs()) {logFailedPtxMigrationDocs();}
					Logger.logInfo("CouchBaseLiteManager", "doPtxDbMigration() DONE, CBL fetch doc count: " + GlobalSettingsAgent.getInstance().getCblFetchCount()
							+ " MCDATA migrated doc count: " + GlobalSettingsAgent.getInstance().getCblDocCount()
							+ " MCDATA duplicate doc count " + GlobalSettingsAgent.getInstance().getDuplicateDocCount()
							+ " MCDATA failed doc count " + GlobalSettingsAgent.getInstance().getFailedDocCount());

					JSONObject hisObj = new JSONObject();
					hisObj.put("apiName", "notifyHistoryMigrationStatus");
					hisObj.put("HistoryMigrationStatus", KN_History_Migration_Status.KN_History_Migration_End.swigValue());
					((CdeLifecycleManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).sendApiRequest(hisObj);

					ICouchBaseLiteManager couchBaseLiteManager =  (ICouchBaseLiteManager) AppInterfaceFactory.getInstance()
							.getInterface(EnumAppInterface.ENUM_CBLITE_INTERFACE);
					// The PTX database is deleted only when no document failed to migrate.
					// Otherwise it is kept, and purging is handed to handlePurgeAfterMigration.
					if (ptxDatabase != null && !(GlobalSettingsAgent.getInstance().hasFailedMigrationDocs())) {
						Logger.logInfo("CouchBaseLiteManager", "[DB_Migration] Deleting CBL DB");
						ptxDatabase.delete();
						GlobalSettingsAgent.getInstance().setCblPurgeDone(true);
					} else {
						Logger.logInfo("CouchBaseLiteManager", "[DB_Migration] CBL DB updated with migration failed docs, hence not deleting CBL DB");
						if(couchBaseLiteManager != null) {
							couchBaseLiteManager.handlePurgeAfterMigration();
						}
					}
				}
				
				switch (migrationType)
				{	
					case 1:
							migrateCsdToMcdata2(csdMigrationDocs, false);
							break;

					case 2: 
						try
						{
							Map mapObject = (Map) pttHistoryDocs.get(0);
							Logger.logInfo("CouchBaseLiteManager", "mapObject value--> "+mapObject);
							// Only the first document decides the format of the whole batch. In
							// the legacy branch, a document with neither originatorId nor a
							// "notifyhist" value is not migrated, and one with both is migrated by
							// both paths.
							if(mapObject.containsKey("originatorId") || mapObject.containsValue("notifyhist"))
							{
								ArrayList notCblDocs  = new ArrayList();
								ArrayList NotifyHisDocs  = new ArrayList();
								Iterator itr = pttHistoryDocs.iterator();
								while (itr.hasNext()) {
									Map obj = (Map) itr.next();
									if(obj.containsKey("originatorId"))
									{
										// Copies the map by walking keySet and values side by
										// side. This relies on both views of the same map
										// iterating in the same order.
										Iterator keyItr = obj.keySet().iterator();
										Iterator valueItr = obj.values().iterator();
										HashMap<Object, Object> map = new HashMap<Object, Object>();
										while (keyItr.hasNext()) {
											map.put(keyItr.next(), valueItr.next());
										}
										notCblDocs.add(map);
									}
									if(obj.containsValue("notifyhist"))
									{
										Iterator keyItr = obj.keySet().iterator();
										Iterator valueItr = obj.values().iterator();
										HashMap<Object, Object> map = new HashMap<Object, Object>();
										while (keyItr.hasNext()) {
											map.put(keyItr.next(), valueItr.next());
										}
										NotifyHisDocs.add(map);
									} 
								}
								if(notCblDocs.size() > 0)
								{
									Logger.logInfo("CouchBaseLiteManager", "[DB_Migration] 8.x or 9.0.0 Client [NonCblClient]");
									ArrayList jsonArrayList = convertPttHistoryToJson(notCblDocs);
									migratePttHistoryToMcdata2(jsonArrayList, true);
								}
								if(NotifyHisDocs.size() > 0)
								{
									Logger.logInfo("CouchBaseLiteManager", "[DB_Migration] 9.0.0 Client which is having docType as notifyhist ");
									ArrayList jsonArrayList = buildPttHistoryDocs(NotifyHisDocs);
									migratePttHistoryToMcdata2(jsonArrayList, true);									
								}
							}
							else
							{
								Logger.logInfo("CouchBaseLiteManager", "[DB_Migration] more than 8.x or 9.0.0 Client or migration of CblClient ");
								migratePttHistoryToMcdata2(pttHistoryDocs, true);
							}	
						}
						catch(Exception ex)
						{
							Logger.logInfo("CouchBaseLiteManager", "Exception ptthistory "+ex.getMessage());
						}
						break;
						
					case 3: 
							migrateMetaDocumentsToSds2(ptxMetaDocs);
							break;
							
					case 4:
							migrateAttachmentsToFds(ptxmultiMediaDocs);
				}
			}
		} catch (Exception e) {
			Logger.logInfo("CouchBaseLiteManager", "Exception doPtxDbMigration(): " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	public ArrayList getAllDRAttachmentDocs() {
		Logger.logInfo("CouchBaseLiteManager", "getAllDRDocs Start");
		ArrayList allDRDocs = new ArrayList();
		try {
			// Both DR queries register a different map function under view "ptxdrview" with
			// version "1". Couchbase Lite keys the view index on the version, so changing either
			// map needs a new version or view name.
			View myView = ptxDatabase.getView("ptxdrview");
			myView.setMap(new Mapper() {
				@Override
				public void map(Map<String, Object> document, Emitter emitter) {
					Object docType = document.get("type");
					// Keys are document ids, so rows come back in id order.
					if (docType != null && docType.equals("ptxdr")) {
						Object id = document.get("_id");
						emitter.emit(id, document);
					}
				}
			}, "1");
			Query query = myView.createQuery();
			//Fetch one attachment doc per call
			query.setLimit(1);
			QueryEnumerator result = query.run();
			while (result.hasNext()) {
				QueryRow row = result.next();
				allDRDocs.add(row.getDocument().getProperties());
			}
			Logger.logInfo("CouchBaseLiteManager", "getAllDRDocs count: " + allDRDocs.size());
			return allDRDocs;
		} catch (Exception ex) {
			Logger.logInfo("CouchBaseLiteManager", "getAllDRDocs Exception: " + ex.getMessage());
		}
		return allDRDocs;
	}
	
	public ArrayList getAllDRMetaDocs() {
		Logger.logInfo("CouchBaseLiteManager", "getAllDRDocs Start");
		ArrayList allDRDocs = new ArrayList();
		try {
			View myView = ptxDatabase.getView("ptxdrview");
			myView.setMap(new Mapper() {
				@Override
				public void map(Map<String, Object> document, Emitter emitter) {
					Object docType = document.get("type");
					if (docType != null && docType.equals("ptxdr")) {
						Object retryCount = document.get("retryCount");
						// Documents that already have a retryCount are excluded from this batch.
						if(retryCount == null) {
							Object id = document.get("_id");
							emitter.emit(id, document);
						}
					}
				}
			}, "1");
			Query query = myView.createQuery();
			//Fetch the meta docs in batches
			query.setLimit(25);
			QueryEnumerator result = query.run();
			while (result.hasNext()) {
				QueryRow row = result.next();
				allDRDocs.add(row.getDocument().getProperties());
			}
			Logger.logInfo("CouchBaseLiteManager", "getAllDRDocs count: " + allDRDocs.size());
			return allDRDocs;
		} catch (Exception ex) {
			Logger.logInfo("CouchBaseLiteManager", "getAllDRDocs Exception: " + ex.getMessage());
		}
		return allDRDocs;
	}
	
}
