package com.fenmezo.couchbase;

import com.sylenor.enums.Enum_CALL_DIRECTION_8X;
import com.sylenor.enums.Enum_CALL_TYPE_8X;
import com.couchbase.lite.Database;
import com.couchbase.lite.DatabaseOptions;
import com.couchbase.lite.Document;
import com.couchbase.lite.Emitter;
import com.couchbase.lite.Manager;
import com.couchbase.lite.Mapper;
import com.couchbase.lite.Query;
import com.couchbase.lite.QueryEnumerator;
import com.couchbase.lite.QueryRow;
import com.couchbase.lite.Validator;
import com.couchbase.lite.View;
import com.couchbase.lite.replicator.Replication;
import com.kn.jni.KN_GRP_ATTR_TYPE;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.ICouchBaseLiteManager;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.mcData.Documents;
import com.fenmezo.mcData.ENUMDocumentMigrationState;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.XmlConfigParser;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the Couchbase Lite manager, the main and ptx databases, their replications and the helpers
 * that load views and migrate documents.
 */
public class CouchBaseLiteManager implements ICouchBaseLiteManager{

	private static final String TAG = "CouchBaseLiteManager";

	public static Manager liteManager;

	public static Database ptxDatabase;

	public static CouchBaseLiteManager sharedInstance;

	public boolean initialized;
	public Database database;
	public String userId = null;
	public String defaultNumber = "000000000000";

	public Replication pullReplication = null;
	public Replication pushReplication = null;
	public Replication secondaryPullReplication = null;
	public Replication pttPushReplication = null;
	public Replication pttPullReplication = null;

	public final String dbName;
	public final int dbVersion;
	public URL syncUrl;
	public URL ptxSyncUrl;
	public final String cdeDbName;

	public ICouchBaseLiteManager.COUCHBASELITE_STATE state;

	public PttPullReplicationChangeListener pttPullListener;

	public PttPushReplicationChangeListener pttPushChangeListener;

	public List channels;

	public List pendingDocs;

	public List failedDocs;

	public List migrationDocuments;

	public CountDownLatch databaseOpenLatch;

	public Validator documentValidator;

	public final String typeKey;
	public final String idKey;
	public final String retryCountKey;
	public final String callTypeKey;
	public final String callDirectionKey;
	public final int batchSize;
	public final String cContactType;
	public final String cGroupType;
	public final String pContactType;
	public final String pGroupType;
	public final String presenceType;
	public final String contactType;
	public final String metaType;
	public final String contentType;
	public final String deleteType;
	public final String downloadType;
	public final String selfLocationType;
	public final String notifyHistoryType;
	public final String cContactsViewName;
	public final String cGroupsViewName;
	public final String pContactsViewName;
	public final String presenceViewName;
	public final String migrationFailedViewName;
	public final String contentDocsViewName;
	public final String migrationDocsViewName;
	public final String settingsViewName;
	public final String groupsViewName;
	public final String historyViewName;
	public final String deviceKey;
	public final String dbPathKey;
	public final String selfNumberKey;
	public final String unreadMessagesSuffix;
	public final String ptxMetaKey;
	public final String groupAttrTypeKey;

	public ICouchBaseLiteManager.PTXChangeListener ptxChangeListener;

	public HashMap documentCache;

	public HashMap documentCache2;

	public HashMap attachmentDocCache;

	public int documentSkipCount;

	public long lastSyncTime;

	public static String setUserId(CouchBaseLiteManager manager, String userId) {
		manager.userId = userId;
		return userId;
	}

	public void loadCContacts() {
		try {
			Logger.logInfo(TAG, "---------getAllCContacts Start-----");
			Database db = database;
			View view = db.getView("ccontactsview");
			view.setMap(new Mapper() {
				@Override
				public void map(Map<String, Object> document, Emitter emitter) {
					if (document.get("type") != null
							&& (document.get("type").equals("ccontact"))) {
						emitter.emit(document.get("_id"), document);
					}
				}
			}, "1");
			Query query = view.createQuery();
			QueryEnumerator result = query.run();
			Logger.logInfo(TAG,
					"---------getAllCContacts Count:" + result.getCount());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadCGroups() {
		try {
			Logger.logInfo(TAG, "---------getAllCGroups Start-----");
			Database db = database;
			View view = db.getView("cgroupsview");
			view.setMap(new Mapper() {
				@Override
				public void map(Map<String, Object> document, Emitter emitter) {
					if (document.get("type") != null
							&& (document.get("type").equals("cgroup"))) {
						emitter.emit(document.get("_id"), document);
					}
				}
			}, "1");
			Query query = view.createQuery();
			QueryEnumerator result = query.run();
			Logger.logInfo(TAG,
					"---------getAllCGroups Count:" + result.getCount());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The value must be an Integer. A missing entry fails on unboxing and another type fails the
	 * cast, and neither is caught here. Codes other than 1-3 map to INVALID.
	 */
	public final Enum_CALL_DIRECTION_8X toCallDirection(Map<String, Object> map) {
		int callDirection;

		callDirection = (Integer) map.get("callDirection");
		switch (callDirection) {
		case 1:
			return Enum_CALL_DIRECTION_8X.CALL_DIRECTION_8X_CALL_RECEIVED;
		case 2:
			return Enum_CALL_DIRECTION_8X.CALL_DIRECTION_8X_CALL_CALLED_PARTY;
		case 3:
			return Enum_CALL_DIRECTION_8X.CALL_DIRECTION_8X_CALL_MISSED;

		}
		return Enum_CALL_DIRECTION_8X.CALL_DIRECTION_8X_INVALID;
	}

	public void loadPContacts() {
		try {
			Logger.logInfo(TAG, "---------getAllPContacts Start-----");
			Database db = database;
			View view = db.getView("pcontactsview");
			view.setMap(new Mapper() {
				@Override
				public void map(Map<String, Object> document, Emitter emitter) {
					if (document.get("type") != null
							&& (document.get("type").equals("pcontact"))) {
						emitter.emit(document.get("_id"), document);
					}
				}
			}, "1");
			Query query = view.createQuery();
			QueryEnumerator result = query.run();
			Logger.logInfo(TAG,
					"---------getAllPContacts Count:" + result.getCount());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadPGroups() {
		try {
			Logger.logInfo(TAG, "---------getAllPGroups Start-----");
			Database db = database;
			View view = db.getView("cgroupsview");
			view.setMap(new Mapper() {
				@Override
				public void map(Map<String, Object> document, Emitter emitter) {
					if (document.get("type") != null
							&& (document.get("type").equals("pgroup"))) {
						emitter.emit(document.get("_id"), document);
					}
				}
			}, "1");
			Query query = view.createQuery();
			QueryEnumerator result = query.run();
			Logger.logInfo(TAG,
					"---------getAllPGroups Count:" + result.getCount());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void releaseLatch(String s) {
		Logger.logInfo(TAG, "mopenDataBase Latch Un set by: " + s);
		// Release is a no-op until a latch has been created.
		if (databaseOpenLatch != null) {
			databaseOpenLatch.countDown();
		}
	}

	/**
	 * Drops every character except ASCII letters, digits, '.' and '-'. For example, "+1
	 * (555)-12.3" becomes "1555-12.3". Null gives an empty string.
	 */
	public final String sanitizeId(String dbKey) {
		if (dbKey != null)
			return dbKey.replaceAll("[^a-zA-Z0-9.-]", "");
		else
			return "";
	}


	/**
	 * This replaces any existing latch with a fresh count of 1. Call it before work that ends in
	 * releaseLatch, or the release has nothing to count down.
	 */
	public void createLatch(String s) {
		Logger.logInfo(TAG, "openDataBase Latch Set by: " + s);
		databaseOpenLatch = new CountDownLatch(1);
	}

	public static Database getDatabase(CouchBaseLiteManager manager) {
		return manager.database;
	}

	public static void dispatchDatabaseChange(CouchBaseLiteManager manager, Database.ChangeEvent event, Database database) {
		manager.onDatabaseChanged(event, database);
	}

	/**
	 * Synchronized so that concurrent first calls share one instance.
	 */
	public static synchronized CouchBaseLiteManager getInstance() {
		if (sharedInstance == null) {
			sharedInstance = new CouchBaseLiteManager();
		}
		return sharedInstance;
	}

	/**
	 * Logs failed migration documents from ptxDatabase in pages of 5. The skip only advances on a
	 * full page, and the loop keeps going while a page holds at least 5 rows. For 12 matching
	 * documents, the pages are rows 0-4, 5-9 and 10-11, and the run stops after the third.
	 */
	public final void logFailedPtxMigrationDocs() {
		QueryEnumerator result = null;
		int skip = 0;
		do {
			try {
				Logger.logInfo(TAG, "getFailedPTXDBMigrationDocs() mCBPTXdatabase: " + ptxDatabase);
				View view = ptxDatabase.getView("migrationfailed");
				view.setMap(new Mapper() {
					@Override
					public void map(Map<String, Object> document, Emitter emitter) {
						// Any document with both a type and a retryCount is treated as a failed
						// migration, whatever its type value.
						if (document.get("type") != null  && document.get("retryCount") != null) {
							emitter.emit(document.get("_id"), document);
						}
					}
				}, "1");
				Query query =  view.createQuery();
				query.setLimit(5);
				query.setSkip(skip);
				result = query.run();
				if (result != null) {
					result.getCount();
					Logger.logInfo(TAG,"result.getCount() is:=== "+ result.getCount());
					if (result.getCount() == 5) {
						skip = skip + 5;
					}
					while (result.hasNext()) {
						QueryRow currentRow = result.next();
						Document document = currentRow.getDocument();
						Map<String, Object> docMap = document.getProperties();
						Logger.logInfo(TAG, "getFailedPTXDBMigrationDocs docMap: " + Manager.getObjectMapper().writeValueAsString(docMap));
					}
				}
			} catch (Exception e) {
				Logger.logInfo(TAG, "getFailedPTXDBMigrationDocs() Exception: " + e.getMessage());
			}
		} while(result != null && result.getCount() >= 5);
	}

	public static String lookupValue(CouchBaseLiteManager s, Map map, String s1) {
		return s.mapString(map, s1);
	}

	public void loadPresence() {
		try {
			Logger.logInfo(TAG, "---------getAllPresence Start-----");
			Database db = database;
			View view = db.getView("presenceview");
			view.setMap(new Mapper() {
				@Override
				public void map(Map<String, Object> document, Emitter emitter) {
					if (document.get("type") != null
							&& (document.get("type").equals("presence"))) {
						emitter.emit(document.get("_id"), document);
					}
				}
			}, "1");
			Query query = view.createQuery();
			QueryEnumerator result = query.run();
			Logger.logInfo(TAG,
					"---------getAllPresence Count:" + result.getCount());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ArrayList processList(CouchBaseLiteManager s, ArrayList arraylist) {
		return s.process(arraylist);
	}

	public static void forwardMigration(CouchBaseLiteManager s, ArrayList arraylist, boolean flag) {
		s.forward(arraylist, flag);
	}

	/**
	 * Keeps the text from the first "k" onward. For example, "abck123" becomes "tel:+<self
	 * number>;k123". With no "k", substring(-1) throws and the input comes back unchanged; a null
	 * input comes back as null.
	 */
	public String buildTelUri(String to) {
		try {
			to = to.substring(to.indexOf("k"));
			String res = "tel:+" + GlobalSettingsAgent.getInstance().getSelfMobileNumber() + ";" + to;
			return res;
		} catch (Exception e) {
			return to;
		}
	}

	/**
	 * Null or empty keys return false without opening anything. When asciiKey is set, a key longer
	 * than 82 bytes makes the copy throw, so that also ends in false. On success the key is stored
	 * in GlobalSettingsAgent and ptxDatabase is replaced by the newly opened database.
	 */
	public final boolean applyDatabaseKey(DatabaseOptions options , String DBKey, boolean asciiKey, String keyType){
		try {
			if(DBKey.length() < 1){
				Logger.logInfo(TAG, "applyDbKey()--> dbkey is null");
				return false;
			}
			String text = DBKey;
			if(asciiKey){
				// Legacy keys were padded with null characters to a fixed length of 82 bytes
				Logger.logInfo(TAG, "applyDbKey()--> adding null char to get old key");
				// Bytes after the key stay zero, so a 5-byte key becomes 5 bytes followed by 77
				// zero bytes, decoded with the platform default charset.
				int i = 82;
				byte dbkeychars[] = new byte[i];
				byte dbkeychar[] = text.getBytes();
				System.arraycopy(dbkeychar, 0, dbkeychars, 0, dbkeychar.length);
				text = new String(dbkeychars);
			}
			Logger.logInfo(TAG, "applyDbKey() DB key apply");
			Logger.logInfo(TAG, "applyDbKey() DB key key len: "+ text.length());
			options.setEncryptionKey(text);
			GlobalSettingsAgent.getInstance().setDbKey(text);
			ptxDatabase = liteManager.openDatabase(XmlConfigParser.getInstance().getPtxDataName(), options);
			Logger.logInfo(TAG, "applyDbKey() DB key applied\u00ef\u00bf\u00bdsuccessfully keyType: "+ keyType);
			return true;

		} catch (Exception e) {
			Logger.logInfo(TAG, "applyDbKey() DB key applied\u00ef\u00bf\u00bdfailed keyType:"+ keyType);
			Logger.logInfo(TAG, "applyDbKey() Exception:"+ e.getMessage());
		}
		return false;
	}

	/**
	 * Adds j to the stored fetch count through separate get and set calls.
	 */
	public void incrementGlobalCounter(int j) {
		int i = GlobalSettingsAgent.getInstance().getCblFetchCount();
		GlobalSettingsAgent.getInstance().setCblFetchCount(i + j);
	}

	/**
	 * Returns null until ptxDatabase has been opened by applyDatabaseKey.
	 */
	public Document getDocumentById(String s) {
		if (CouchBaseLiteManager.ptxDatabase == null) {
			return null;
		}
		return CouchBaseLiteManager.ptxDatabase.getDocument(s);
	}

	/**
	 * The same casting rule applies to callType. Only codes 1, 2, 3, 5, 7 and 12-15 are mapped,
	 * and every other code gives INVALID.
	 */
	public final Enum_CALL_TYPE_8X toCallType(Map<String, Object> map) {
		int callType;

		callType = (Integer) map.get("callType");
		switch (callType) {
		case 1:
			return Enum_CALL_TYPE_8X.CALL_TYPE_8X_PRIVATE;
		case 2:
			return Enum_CALL_TYPE_8X.CALL_TYPE_8X_GROUP;
		case 3:
			return Enum_CALL_TYPE_8X.CALL_TYPE_8X_ADHOC;
		case 12:
			return Enum_CALL_TYPE_8X.CALL_TYPE_8X_VIDEO_PRIVATE;
		case 13:
			return Enum_CALL_TYPE_8X.CALL_TYPE_8X_VIDEO_GROUP;
		case 14:
			return Enum_CALL_TYPE_8X.CALL_TYPE_8X_VIDEO_ADHOC;
		case 7:
			return Enum_CALL_TYPE_8X.CALL_TYPE_8X_BGC;
		case 5:
			return Enum_CALL_TYPE_8X.CALL_TYPE_8X_IPA;
		case 15:
			return Enum_CALL_TYPE_8X.CALL_TYPE_8X_STATUS_MESSAGE;

		}
		return Enum_CALL_TYPE_8X.CALL_TYPE_8X_INVALID;
	}

	/**
	 * True only when an entry's id equals s and its groupAttrType equals the ABDG swig value. The
	 * first malformed entry throws, which ends the scan and returns false.
	 */
	public final boolean isAbdgGroup(String s) {
		try {
			JSONArray jsonarray = GlobalSettingsAgent.getInstance().getAllGroupsJson();
			if (jsonarray != null) {
				int groupAttr = KN_GRP_ATTR_TYPE.KN_GRP_ATTR_ABDG.swigValue();
				for (int i = 0; i < jsonarray.length(); i++) {

					JSONObject jsonobject = (JSONObject) jsonarray.get(i);
					if (jsonobject != null) {
						String g_id = (String) jsonobject.get("id");
						int g_attr = (Integer) jsonobject.get("groupAttrType");
						if (g_id != null && s != null && s.equals(g_id)
								&& g_attr == groupAttr) {
							return true;
						} else {
							continue;
						}
					}

				}

			}
		} catch (Exception e) {
			Logger.logInfo(TAG, "Exception isABDGGroup(): " + e.getMessage());
		}
		return false;
	}

	/**
	 * Converts meta documents through the CDE interface. It marks each document that comes back
	 * FAILED and records the last-migrated time from the final entry of the returned array.
	 */
	public final void migrateMetaDocumentsToSds2(ArrayList<Map<String, Object>> arraylist) {
		try {
			Logger.logInfo(TAG, "migrateMetaDocumentsToSds()");
			ArrayList<JSONObject> mArrListSdsMsg = new ArrayList<JSONObject>();
			String selfNumber = "s"+ GlobalSettingsAgent.getInstance().getSelfMobileNumber()+ "_unreadmessages";
			ptxDatabase.getDocument(selfNumber);
			Iterator<Map<String, Object>> it = arraylist.iterator();
			while (it.hasNext()) {
				mArrListSdsMsg.add(getMetaMappedSdsObject2(it.next()));
			}

			// attachmentDocCache is cleared on both normal exits, but it is left as is when the
			// outer try throws.
			if (mArrListSdsMsg.size() <= 0) {
				Logger.logInfo(TAG,
						"migrateMetaDocumentsToSds() as meta size is 0");
				attachmentDocCache.clear();
				return;
			}
			Documents documentIds[] = ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).toDocuments(mArrListSdsMsg);
			
			Logger.logInfo(TAG,
					"migrateMetaDocumentsToSds()  insertDocumentsById metaDocumentIds.length: " + documentIds.length);
			
			 // Each entry has its own try, so one bad document does not stop the rest of the
			 // batch.
			 for (int k = 0; k < documentIds.length; k++) {
				 try{
					 Documents documents = documentIds[k];
					 if(documents != null){
						 if(k == documentIds.length-1){
							 Document cbDoc = ptxDatabase.getDocument(documents.getDocumentId());
							 updateLastMigratedDocTime2(cbDoc, "ptxmeta");
						}
						if(documentIds[k].getMigrationState() == ENUMDocumentMigrationState.DOCUMENT_MIGRATION_STATE_FAILED){
							updateCBDocument2(documentIds[k].getDocumentId(), false, "unknown");
						}
					 }
					 else{
						 Logger.logInfo(TAG, "migrateMetaDocumentsToSds() meta null from cde retry");
					 }
				 }catch(Exception e){
					 Logger.logInfo(TAG, "migrateMetaDocumentsToSds() delete Exception: " + e.getMessage());
					 e.printStackTrace();
				 }
			 }
			attachmentDocCache.clear();
		} catch (Exception e1) {
			Logger.logInfo(TAG,
					"migrateMetaDocumentsToSds() Exception: " + e1.getMessage());
			e1.printStackTrace();
		}
	}

}
