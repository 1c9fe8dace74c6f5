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
import com.sylenor.enums.Enum_CALL_DIRECTION_9X;
import com.sylenor.enums.Enum_CALL_TYPE_9X;
import com.sylenor.enums.Enum_RECIPIENT_TYPE_9X;
import com.couchbase.lite.DocumentChange;
import com.couchbase.lite.SavedRevision;
import com.google.gson.Gson;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.api.interfaces.IKnGeoLocation;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.ptx.PTXUtils;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import java.io.File;
import org.json.JSONException;
import com.kn.jni.KN_DATA_MSG_RECEIPT_TYPE;
import com.kn.jni.KN_DATA_MSG_TRANSACTION_STATE;
import java.util.Arrays;
import java.util.HashSet;
import com.sylenor.enums.Enum_RECIPIENT_ATTRIBUTE_9X;
import com.kn.jni.KN_ERROR;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.sylenor.apis.CCFMediaAndFileUtilAccessor;
import com.couchbase.lite.Attachment;
import com.kn.jni.KN_SERVER_RESPONSE_CODE;
import com.fenmezo.platform.DroidApiManager;
import java.io.InputStream;
import java.net.URLEncoder;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.kn.jni.KN_CALL_HIST_REC_TYPE;
import com.kn.jni.KN_EMERGENCY_TARGET_TYPE;
import com.fenmezo.api.interfaces.IImageColorDBHelper;
import com.fenmezo.contacts.ContactsManager;
import com.fenmezo.groups.GroupsManager;
import java.util.concurrent.TimeUnit;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import com.couchbase.lite.Revision;
import com.couchbase.lite.UnsavedRevision;
import com.couchbase.lite.ValidationContext;
import com.couchbase.lite.util.Log;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.TimeZone;
import com.couchbase.lite.auth.BasicAuthenticator;
import com.kn.jni.KN_History_Migration_Status;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.ui.util.JSONObjectData;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.ReplicationFilter;
import com.couchbase.lite.android.AndroidContext;
import android.content.SharedPreferences;
import com.sylenor.apis.IAppNotificationMgrObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumForTimers;
import com.couchbase.lite.ICbSyncGatewayTimeChange;
import com.fenmezo.AppInitMgr;
import com.fenmezo.MultimediaOpearations.MultimediaOpearations;

/**
 * Instances normally come from getInstance, which caches one in sharedInstance; cleanUp and
 * closeDb drop that reference so the next getInstance builds a fresh object. The unchecked and
 * raw-type warnings are suppressed because document properties arrive as untyped maps and lists
 * that the methods cast directly.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class CouchBaseLiteManager implements ICouchBaseLiteManager{

	private static final String TAG = "CouchBaseLiteManager";

	//Static variables
	public static Manager liteManager;

	// Set by applyDatabaseKey and by the reopen step in openDataBase, always together with
	// mCBPTXdatabase and the instance field database, so all three refer to one open database.
	// cleanUp and closeDb null the instance field but leave this static reference as it was.
	public static Database ptxDatabase;

	//Static objects
	public static CouchBaseLiteManager sharedInstance;

	// Written by the updater in saveLocationDocument: true when the stored self-location document
	// was still pending, so no new position was written. handleDbChange reads it when that
	// document comes back processed, and then sends the current location.
	public boolean initialized;
	//Synchronization
	public Database database;
	// Holds the time string last delivered through the sync gateway time callback set in
	// openDataBase, not a user identifier. getCbSyncGatewayTime returns it and
	// resetSyncGatewayTimeValue clears it.
	public String userId = null;
	public String defaultNumber = "000000000000";

	//Replication objects
	public Replication pullReplication = null;
	public Replication pushReplication = null;
	public Replication secondaryPullReplication = null;
	// Created by initCouchBaseLite in the same statement that sets mPTTPushReplication, so both
	// fields name one replication. The start and stop methods use this field, while goOnline and
	// goOffline go through the m-prefixed one.
	public Replication pttPushReplication = null;
	// Created together with mPTTPullReplication in initCouchBaseLite. startPTTPullReplication
	// configures and starts it, and handleDbChange stops it after the own location document is
	// processed unless pull replication is flagged as required.
	public Replication pttPullReplication = null;
	public URL ptxSyncUrl;

	public String typeKey;
	public String idKey;
	public String callDirectionKey;
	public int batchSize;
	public String cContactType;
	public String pGroupType;
	public String presenceType;
	public String cContactsViewName;
	public String cGroupsViewName;
	public String pContactsViewName;
	public String presenceViewName;
	public String migrationFailedViewName;
	public String contentDocsViewName;
	public String migrationDocsViewName;
	public String groupsViewName;
	public String historyViewName;
	public String selfNumberKey;
	public String unreadMessagesSuffix;
	public String ptxMetaKey;
	public String groupAttrTypeKey;

	public ICouchBaseLiteManager.PTXChangeListener ptxChangeListener;

	// Static setter used from the anonymous gateway time callback in openDataBase, where the field
	// cannot be named directly on the outer instance without a qualifier. It returns the same
	// value it stores.
	public static String setUserId(CouchBaseLiteManager manager, String userId) {
		manager.userId = userId;
		return userId;
	}

	// Runs the ccontactsview query only to log how many ccontact documents it holds; the rows are
	// discarded, so the only lasting effect is an up-to-date view index. When database is still
	// null the NullPointerException is caught and printed. takeActionInCbManager calls this
	// together with the other four load methods.
	public void loadCContacts() {
		try {
			Logger.logInfo(TAG, "---------getAllCContacts Start-----");
			Database db = database;
			View view = db.getView("ccontactsview");
			// Couchbase Lite keeps the built index as long as the version string stays "1", so
			// setting the same map on every call is cheap. Changing the map body without a new
			// version string leaves the old index in use.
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
			// The query has no limit, so the count covers every matching document in the view.
			QueryEnumerator result = query.run();
			Logger.logInfo(TAG,
					"---------getAllCContacts Count:" + result.getCount());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Same pattern as loadCContacts for documents whose type is cgroup, indexed under cgroupsview
	// and only counted for the log.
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

	// The value must be stored as an Integer: a missing key throws NullPointerException on
	// unboxing, and a Long throws ClassCastException. Callers run it inside their own try blocks,
	// so either exception drops only that record. For example a stored 2 gives CALLED_PARTY, which
	// the converters turn into an outgoing 9.x direction. Every value other than 1, 2 or 3 gives
	// INVALID.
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

	// Counts pcontact documents through pcontactsview in the same way as loadCContacts; nothing is
	// returned.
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

	// Counts pgroup documents through pgroupsview; only the log line shows the result.
	public void loadPGroups() {
		try {
			Logger.logInfo(TAG, "---------getAllPGroups Start-----");
			Database db = database;
			View view = db.getView("pgroupsview");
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

	// Counts down whichever latch createLatch stored last, so threads waiting on
	// getopenDataBaseObj are released. The null check makes a call before any createLatch do
	// nothing, and extra calls on an already released latch have no effect.
	public void releaseLatch(String s) {
		Logger.logInfo(TAG, "mopenDataBase Latch Un set by: " + s);
		if (databaseOpenLatch != null) {
			databaseOpenLatch.countDown();
		}
	}

	// Keeps only ASCII letters, digits, dots and hyphens, so underscores, spaces and slashes
	// disappear. For example "s12_thumb 1.jpg" becomes "s12thumb1.jpg". A null key gives "", not
	// null. buildMessageJson uses it to turn attachment names into file names.
	public final String sanitizeId(String dbKey) {
		if (dbKey != null)
			return dbKey.replaceAll("[^a-zA-Z0-9.-]", "");
		else
			return "";
	}


	// Each call replaces the latch with a new one of count 1. A thread that fetched the earlier
	// latch keeps waiting on that object, not on the new one.
	public void createLatch(String s) {
		Logger.logInfo(TAG, "openDataBase Latch Set by: " + s);
		databaseOpenLatch = new CountDownLatch(1);
	}

	// Static accessor so the anonymous change listener in addDbChangeListener reads the field's
	// value at event time instead of capturing it at registration.
	public static Database getDatabase(CouchBaseLiteManager manager) {
		return manager.database;
	}

	// Entry point used by the database change listener; all change handling is in handleDbChange.
	public static void dispatchDatabaseChange(CouchBaseLiteManager manager, Database.ChangeEvent event, Database database) {
		manager.handleDbChange(event, database);
	}

	// Synchronized lazy creation, so concurrent first calls share one instance. After cleanUp or
	// closeDb clear sharedInstance the next call creates a new object, whose constructor skips
	// receiver registration because the static flag is already set.
	public static synchronized CouchBaseLiteManager getInstance() {
		if (sharedInstance == null) {
			sharedInstance = new CouchBaseLiteManager();
		}
		return sharedInstance;
	}

	// Logs every document that carries both a type and a retryCount, that is, every document
	// updateCBDocument has flagged, five per query. doPtxDbMigration calls it once at the end when
	// GlobalSettingsAgent reports failed documents.
	public final void logFailedPtxMigrationDocs() {
		QueryEnumerator result = null;
		int skip = 0;
		do {
			try {
				Logger.logInfo(TAG, "getFailedPTXDBMigrationDocs() mCBPTXdatabase: " + ptxDatabase);
				// The migrationfailed view emits any typed document with a retryCount regardless
				// of type, so history, meta and settings failures all appear here.
				View view = ptxDatabase.getView("migrationfailed");
				view.setMap(new Mapper() {
					@Override
					public void map(Map<String, Object> document, Emitter emitter) {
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
					// Paging moves forward only after a full page. For example with 12 flagged
					// documents the queries skip 0, then 5, then 10; the third returns 2 rows and
					// the loop ends because the count is below 5.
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
				// An exception in one page is logged and the loop condition is checked against the
				// last successful result. If the very first query throws, result stays null and
				// the loop ends at once.
				Logger.logInfo(TAG, "getFailedPTXDBMigrationDocs() Exception: " + e.getMessage());
			}
		} while(result != null && result.getCount() >= 5);
	}

	// Static wrapper so the double-brace initializers in convertPttHistoryToJson can call
	// getMapString through an explicit outer instance. Missing keys give "".
	public static String lookupValue(CouchBaseLiteManager s, Map map, String s1) {
		return s.getMapString(map, s1);
	}

	// Counts presence documents through presenceview for the log, like the other load methods.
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

	// Static wrapper around buildPttHistoryDocs; it returns that method's list unchanged.
	public static ArrayList processList(CouchBaseLiteManager s, ArrayList arraylist) {
		return s.buildPttHistoryDocs(arraylist);
	}

	// Static wrapper that doCdePttHistoryMigration uses to hand converted records to
	// migratePttHistoryToMcdata.
	public static void forwardMigration(CouchBaseLiteManager s, ArrayList arraylist, boolean flag) {
		s.migratePttHistoryToMcdata(arraylist, flag);
	}

	// Keeps the id from its first "k" onward and puts the own number before it. For example, with
	// own number 5550100, "grp-k42" becomes "tel:+5550100;k42". An id without "k" makes
	// substring(-1) throw, and the catch returns the input unchanged; a null input also comes back
	// as null. Both message converters and the history migration use it for cgroup and group
	// recipients.
	public String buildTelUri(String to) {
		try {
			to = to.substring(to.indexOf("k"));
			return "tel:+" + GlobalSettingsAgent.getInstance().getSelfMobileNumber() + ";" + to;
		} catch (Exception e) {
			return to;
		}
	}

	// Returns true only when the database opened with this key, so openDataBase can move on to the
	// next key. An empty key returns false at once. A null key throws NullPointerException, which
	// is caught and also gives false.
	public final boolean applyDatabaseKey(DatabaseOptions options , String DBKey, boolean asciiKey, String keyType){
		try {
			if(DBKey.length() < 1){
				Logger.logInfo(TAG, "applyDbKey()--> dbkey is null");
				return false;
			}
			String text = DBKey;
			// A key longer than the padded buffer makes System.arraycopy throw; the catch below
			// then logs the failure and returns false.
			if(asciiKey){
				// Legacy keys were padded with null characters to a fixed length of 82 bytes
				Logger.logInfo(TAG, "applyDbKey()--> adding null char to get old key");
				int i = 82;
				byte dbkeychars[] = new byte[i];
				byte dbkeychar[] = text.getBytes();
				System.arraycopy(dbkeychar, 0, dbkeychars, 0, dbkeychar.length);
				text = new String(dbkeychars);
			}
			Logger.logInfo(TAG, "applyDbKey() DB key apply");
			Logger.logInfo(TAG, "applyDbKey() DB key key len: "+ text.length());
			// The key is set on the shared options object, so whichever call sets it last also
			// decides the key of any later openDatabase that reuses these options, such as the
			// reopen after a SIM swap.
			options.setEncryptionKey(text);
			// The key is recorded before openDatabase is tried, so after a failed attempt
			// GlobalSettingsAgent still holds the key of that attempt until a later call replaces
			// it.
			GlobalSettingsAgent.getInstance().setDbKey(text);
			// Opening with a key that does not match the stored data throws, which is how a wrong
			// key is detected.
			ptxDatabase = liteManager.openDatabase(XmlConfigParser.getInstance().getPtxDataName(), options);
			// All three database references are pointed at the same object, so code reading
			// database, mCBPTXdatabase or ptxDatabase sees one store.
			database = mCBPTXdatabase = ptxDatabase;
			Logger.logInfo(TAG, "applyDbKey() DB key applied\u00ef\u00bf\u00bdsuccessfully keyType: "+ keyType);
			return true;

		} catch (Exception e) {
			Logger.logInfo(TAG, "applyDbKey() DB key applied\u00ef\u00bf\u00bdfailed keyType:"+ keyType);
			Logger.logInfo(TAG, "applyDbKey() Exception:"+ e.getMessage());
		}
		return false;
	}

	// Adds j to the fetched-document count kept in GlobalSettingsAgent; doPtxDbMigration logs the
	// total when migration ends. The read and the write are separate calls, so concurrent callers
	// could lose an increment.
	public void incrementGlobalCounter(int j) {
		int i = GlobalSettingsAgent.getInstance().getCblFetchCount();
		GlobalSettingsAgent.getInstance().setCblFetchCount(i + j);
	}

	// Returns null only while the database is closed. Otherwise Couchbase Lite hands back a
	// document object even for an unknown id, and callers detect "not stored" through
	// getProperties returning null.
	public Document getDocumentById(String s) {
		if (CouchBaseLiteManager.ptxDatabase == null) {
			return null;
		}
		return CouchBaseLiteManager.ptxDatabase.getDocument(s);
	}

	// Same unboxing rules as toCallDirection: the value must be an Integer, or the caller's catch
	// drops the record. For example 13 maps to VIDEO_GROUP and 7 to BGC. Numbers such as 4, 6 or 8
	// have no case and give INVALID, which convertPttHistoryToJson sends to its default branch.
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

	// Scans the cached group list for an entry whose id equals s and whose groupAttrType equals
	// the ABDG attribute value. A null s never matches. An entry without id or groupAttrType
	// throws a JSONException that ends the whole scan, so entries after it are never checked and
	// the result is false.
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

	public final void migrateMetaDocumentsToSds(ArrayList<Map<String, Object>> arraylist) {
		try {
			Logger.logInfo(TAG, "migrateMetaDocumentsToSds()");
			ArrayList<JSONObject> mArrListSdsMsg = new ArrayList<JSONObject>();
			String selfNumber = "s"+ GlobalSettingsAgent.getInstance().getSelfMobileNumber()+ "_unreadmessages";
			ptxDatabase.getDocument(selfNumber);
			Iterator<Map<String, Object>> it = arraylist.iterator();
			while (it.hasNext()) {
				mArrListSdsMsg.add(getMetaMappedSdsObject(it.next()));
			}

			// getMetaMappedSdsObject returns null on failure and those nulls are still added, so
			// the size is 0 only for an empty input batch, not for a batch in which every
			// conversion failed.
			if (mArrListSdsMsg.size() <= 0) {
				Logger.logInfo(TAG,
						"migrateMetaDocumentsToSds() as meta size is 0");
				// The cache is cleared on this early return as well, so delivery report ids from
				// this batch never reach the next one.
				attachmentDocCache.clear();
				return;
			}
			Documents documentIds[] = ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).toDocuments(mArrListSdsMsg);
			
			Logger.logInfo(TAG,
					"migrateMetaDocumentsToSds()  insertDocumentsById metaDocumentIds.length: " + documentIds.length);
			
			 // Each result is handled in its own try, so an exception while updating one document
			 // does not stop the others.
			 for (int k = 0; k < documentIds.length; k++) {
				 try{
					 Documents documents = documentIds[k];
					 if(documents != null){
						 // Only the last entry of the returned array moves the checkpoint.
						 // updateLastMigratedDocTime stores its time minus one, and the next
						 // ptxmeta query starts from that key downward.
						 if(k == documentIds.length-1){
							 Document cbDoc = ptxDatabase.getDocument(documents.getDocumentId());
							 updateLastMigratedDocTime(cbDoc, "ptxmeta");
						}
						// updateCBDocument is called here with deleteDocument false and type
						// "unknown", so it neither counts the document nor touches any checkpoint;
						// it only toggles retryCount.
						if(documentIds[k].getMigrationState() == ENUMDocumentMigrationState.DOCUMENT_MIGRATION_STATE_FAILED){
							updateCBDocument(documentIds[k].getDocumentId(), false, "unknown");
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
    public Replication ptxPushReplication = null;


    // Converts documents of the older notify-history shape into pttHistory maps in the layout
    // migratePttHistoryToMcdata reads: from and to as id/name maps, a numeric callType, direction
    // and recipientType code, state "localpending". A record that throws at any step is logged and
    // left out, so the returned list can be shorter than the input.
    public final ArrayList buildPttHistoryDocs(ArrayList history) {

        StringBuilder msgId;
        ArrayList<Map<String, Object>> pttressionData = new ArrayList<Map<String, Object>>();
        Logger.logInfo(TAG, "pttNotifyHist --> "+history);

        Map<String, Object> emergencyHistoryMap =  null;

        List<Map<String, Object>> to = null;

        for(Map historyIn : (ArrayList<Map>)history) {
            try {
                to = new ArrayList<Map<String, Object>>();
                Map<String,Object> from_data = new HashMap<String,Object>();
                Enum_RECIPIENT_TYPE_9X recipientType = Enum_RECIPIENT_TYPE_9X.RECIPIENT_TYPE_9X_INVALID;
                Enum_CALL_DIRECTION_9X direction = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_INVALID;
                String message = null;
                int callType = 0;
                // A missing payload makes the size() call throw and drops the record. An empty
                // payload keeps callType 0 and a null message, and the record is still built.
                if(((HashMap<String, Object>) historyIn.get("payload")).size() > 0) {
                    HashMap<String, Object> payload = (HashMap<String, Object>)historyIn.get("payload");
                    message = (String) payload.get("msg");
                    int payloadType = (Integer)payload.get("type");
                    switch(payloadType){
                        case 1:
                            callType = Enum_CALL_TYPE_9X.CALL_TYPE_9X_GEO.getValue();
                            break;
                        case 2:
                            callType = Enum_CALL_TYPE_9X.CALL_TYPE_9X_ABDG.getValue();
                            break;
                        case 3:
                            callType = Enum_CALL_TYPE_9X.CALL_TYPE_9X_EMERGENCY.getValue();
                            break;
                        default:
                            Logger.logInfo(TAG, "getCBLPTTNotifyHistoryJson ERROR not handled payLoadType"+ payload.get("type"));
                            // Inside the switch this continue moves the enclosing for loop on to
                            // the next record, so payload types other than 1, 2 and 3 produce no
                            // output.
                            continue;
                    }
                }
                ArrayList<HashMap<String,Object>> recipients = null;

                // "to" is preferred over "recipients". When neither key exists, recipients stays
                // null and get(0) below throws, which drops the record.
                if(historyIn.containsKey("to")){
                    recipients = (ArrayList<HashMap<String, Object>>) historyIn.get("to");
                }else if(historyIn.containsKey("recipients")){
                    recipients = (ArrayList<HashMap<String, Object>>) historyIn.get("recipients");
                }

                // Only the first recipient is kept; further entries in the list are ignored.
                HashMap<String, Object> recipient = recipients.get(0);
                Object senderId = recipient.get("recipientId");
                Object name = recipient.get("recipientName");
                Map<String,Object> to_data = new HashMap<String,Object>();
                to_data.put("id",senderId);
                to_data.put("name",name);

                to.add(to_data);
                HashMap<String,Object>fromMap = (HashMap<String, Object>) historyIn.get("from");
                Object fromName = fromMap.get("name");
                Object fromId = fromMap.get("senderId");
                from_data.put("id",fromId);
                from_data.put("name",fromName);
                long msgCreateTime = 0;
                // The time must be stored as a Long: an Integer value throws ClassCastException
                // and the record is dropped. When neither key exists the time stays 0.
                if(historyIn.containsKey("timeStamp")) {
                    msgCreateTime = (Long) historyIn.get("timeStamp");
                }else if(historyIn.containsKey("timeStampOrig")){
                    msgCreateTime = (Long) historyIn.get("timeStampOrig");
                }
                String recipientType_str = (String) historyIn.get("recipientType");
                // A missing recipientType makes the switch on a null string throw
                // NullPointerException, which drops the record.
                switch (recipientType_str) {
                    case "group":
                        recipientType = Enum_RECIPIENT_TYPE_9X.RECIPIENT_TYPE_9X_GROUP;
                        break;
                    case "contact":
                        recipientType= Enum_RECIPIENT_TYPE_9X.RECIPIENT_TYPE_9X_CONTACT;
                        break;
                    default:
                        recipientType =Enum_RECIPIENT_TYPE_9X.RECIPIENT_TYPE_9X_INVALID;
                        Logger.logInfo(TAG, "getCBLPTTHistoryEmergencyJson ERROR not handled recipientType"+ historyIn.get("recipientType"));
                        break;
                }

                // convert the Callhistory callDirection to UI understanding
                Enum_CALL_DIRECTION_8X callDirectionEnum = toCallDirection(historyIn);
                // Only outgoing and received map to a 9.x direction; a missed direction and every
                // other value leave the direction INVALID, and the record is still emitted.
                switch (callDirectionEnum){
                    case CALL_DIRECTION_8X_CALL_CALLED_PARTY:
                        direction = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_OUTGOING;
                        break;
                    case CALL_DIRECTION_8X_CALL_RECEIVED:
                        direction = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_INCOMING;
                        break;
                    default :
                        Logger.logInfo(TAG, "getCBLPTTHistoryEmergencyJson ERROR not handled callDirection");
                }

                String userId = CdeLifecycleManager.getInstance().getUserId();
                // threadId is only used for the fallback id below; getMapString returns "" when it
                // is missing.
                String recipient_id = getMapString(historyIn,"threadId");
                String timestamp = String.valueOf(msgCreateTime);

                msgId = null;

                try{
                    String msgId_str = historyIn.get("_id").toString();
                    msgId = new StringBuilder().append(msgId_str);

                }catch (Exception e){
                    // Built when the source has no _id. For example user 100, time 1700000000000
                    // and thread g7 give "s100_1700000000000_g7_ptt.doc".
                    msgId = new StringBuilder().append("s").append(userId).append("_").append(timestamp).append("_").append(recipient_id).append("_").append("ptt.doc");
                }


                emergencyHistoryMap = new HashMap<String, Object>();
                emergencyHistoryMap.put("type", "pttHistory");
                emergencyHistoryMap.put("_id", msgId.toString());
                emergencyHistoryMap.put("userId", userId);
                emergencyHistoryMap.put("msg", message);
                emergencyHistoryMap.put("from", from_data);
                emergencyHistoryMap.put("to", to);
                emergencyHistoryMap.put("timestamp", msgCreateTime);
                emergencyHistoryMap.put("recipientType", recipientType.getCode());
                emergencyHistoryMap.put("callType", callType);
                emergencyHistoryMap.put("direction", direction.getValue());
                emergencyHistoryMap.put("state", "localpending");

                pttressionData.add(emergencyHistoryMap);
                Logger.logInfo(TAG, "pttEmergencyHistoryCBLJsonList Value -->"+ pttressionData);

            } catch (Exception je) {
                Logger.logInfo(TAG, "Exception in getCBLPTTHistoryEmergencyJson history data to JSON " + je.getMessage());
            }
        }

        return pttressionData;
    }


    // Converts a batch of multimedia meta documents with buildMessageJson, which also copies their
    // attachments into files, and hands them to the engine. For each document the engine accepted,
    // it then purges the separate attachment document and deletes the copied master and thumbnail
    // files. Documents reported as failed only get their retryCount toggled and keep their data.
    public final void migrateAttachmentsToFds(ArrayList<Map> attachmentDocuments) {
        Documents[] metaDocumentIds;

        try {
            Logger.logInfo(TAG, "migrateAttachmentToFds()");
            ArrayList<JSONObject> jsonData = new ArrayList<JSONObject>();

            for (Map documentData : attachmentDocuments) {
                // buildMessageJson returns null when a conversion fails, and that null still goes
                // into the list sent to the engine.
                jsonData.add(buildMessageJson(documentData));
            }
            if(jsonData.size()>0) {

                IPocEngineManager pocEngineManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                metaDocumentIds = pocEngineManager.toDocuments(jsonData);
                Logger.logInfo(TAG, "migrateAttachmentToFds()  insertDocumentsById metaDocumentIds.length: " + metaDocumentIds.length);

                //Delete sent media attachments form document
                for (int index=0; index < metaDocumentIds.length;index++) {

                    try {
                        Documents metaDoc = metaDocumentIds[index];
                        if (metaDoc != null) {
                            Document metaDocument = ptxDatabase.getDocument(metaDoc.getDocumentId());
                            // The checkpoint is moved before the failure check, so it also
                            // advances when the last document in the batch failed; that document
                            // is then excluded by its retryCount, not by the checkpoint.
                            if (index == metaDocumentIds.length - 1) {
                                updateLastMigratedDocTime(metaDocument, "multimedia");
                            }

                            if (metaDocumentIds[index].getMigrationState() == ENUMDocumentMigrationState.DOCUMENT_MIGRATION_STATE_FAILED) {
                                updateCBDocument(metaDocumentIds[index].getDocumentId(), false, "unknown");
                                continue;

                            }else {

                                // The meta document can already be gone, for instance when
                                // buildMessageJson purged it after a failure; then nothing is
                                // purged here, but the files below are still deleted if their
                                // paths were cached.
                                if (metaDocumentIds[index] != null && metaDocument != null && metaDocument.getProperties() != null) {
                                    Map<String, Object> attachmentContentArrMap = metaDocument.getProperties();
                                    // The attachment document id comes from the first entry of the
                                    // meta document's attachments list, the same entry
                                    // buildMessageJson used to find the master content.
                                    ArrayList<HashMap<String, String>> attachmentArray = (ArrayList<HashMap<String, String>>) attachmentContentArrMap.get("attachments");
                                    HashMap<String, String> attachmentMap = attachmentArray.get(0);
                                    String attachmentIdHere = attachmentMap.get("aID");
                                    Logger.logInfo(TAG, "migrateAttachmentToFds() Purged meta Doc: " + CustomLogPrinter.formatTag("Tag MDN", metaDocumentIds[index].getDocumentId()));
                                    if (attachmentIdHere != null) {
                                        Document attachmentDocument = ptxDatabase.getDocument(attachmentIdHere);
                                        if (attachmentDocument != null && attachmentDocument.getProperties() != null) {
                                            Logger.logInfo(TAG, "migrateAttachmentToFds() purging attachmentIdHere Doc: " + CustomLogPrinter.formatTag("Tag MDN", attachmentIdHere));
                                            // Purge removes the document locally without creating
                                            // a deletion revision, so nothing about it is pushed
                                            // to the server.
                                            attachmentDocument.purge();
                                        }
                                    }
                                }else{
                                    Logger.logInfo(TAG, "migrateAttachmentToFds() already perged?: " + CustomLogPrinter.formatTag("Tag MDN", metaDocumentIds[index].getDocumentId()));
                                }


                                //Delete the master and thumbnail files from the file system
                                String masterFile = (String) masterFileCache.get(metaDocumentIds[index].getDocumentId() + "Master");

                                if (masterFile != null) {
                                    File masterFileFinal = new File(masterFile);
                                    if (masterFileFinal.exists()) {
                                        masterFileFinal.delete();
                                        Logger.logInfo(TAG, "migrateAttachmentToFds() masterFileFinal deleted");
                                    }
                                }
                                String thumbnailFilePath = (String) documentCache.get(metaDocumentIds[index].getDocumentId() + "Thumb");

                                if(thumbnailFilePath!=null) {
                                    File thumbnailFile = new File(thumbnailFilePath);
                                    if (thumbnailFile.exists()) {
                                        thumbnailFile.delete();
                                        Logger.logInfo(TAG, "migrateAttachmentToFds() thumbnailFile deleted");
                                    }
                                }

                            }
                        }else{
                            Logger.logInfo(TAG, "migrateAttachmentToFds() meta null from cde retry");
                        }
                    } catch (Exception e) {
                        Logger.logInfo(TAG, "migrateAttachmentToFds() delete Exception: " + e.getMessage());
                        e.getMessage();
                        e.printStackTrace();

                    }

                }
            }else{
                Logger.logInfo(TAG, "migrateAttachmentToFds() as attachmentDocumets size is 0");

            }

            // All three caches are cleared after every batch, successful or not, so a later batch
            // never sees paths or ids from this one.
            attachmentDocCache.clear();
            masterFileCache.clear();
            documentCache.clear();


        } catch (Exception e) {
            Logger.logInfo(TAG, "migrateAttachmentToFds() Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }


    // Local documents are kept outside the replicated document set. Returns null when the database
    // is closed or no local document has that id.
    public Map getLocalDocument(String docId) {

        if(ptxDatabase == null )
            return null;
        Map<String,Object> locald = ptxDatabase.getExistingLocalDocument(docId);

        return locald;
    }

    // Registers the listener only when none of the three feature bits is enabled and the database
    // is open. Each call adds another listener; initCouchBaseLite calls it once per
    // initialization, and the state check there prevents a second call until the state is reset.
    public final void addDbChangeListener() {
        if (!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP) && !POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD)
                && !POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
            if (database != null) {
                database.addChangeListener(new Database.ChangeListener() {
                    @Override
                    public void changed(Database.ChangeEvent changeEvent) {
                        try {
                            Logger.logInfo(TAG, "-----------mCBPTTdatabase changed called-------");
                            // The database passed on is read from the field at event time, not the
                            // one the listener was registered on.
                            dispatchDatabaseChange(CouchBaseLiteManager.this, changeEvent, getDatabase(CouchBaseLiteManager.this));
                        } catch (Exception e) {
                            Logger.logInfo(TAG, "---------- Error in mCBPTTdatabase CB changed -----------");
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    // Forwards flags 1 to 5 unchanged to doAuthenticate and ignores every other value.
    // doAuthenticate only acts on 3 (pull) and 4 (push).
    public void authenticateForType(int authFlag) {

        switch (authFlag){

            case 1:
                doAuthenticate(1);
                break;
            case 2:
                doAuthenticate(2);
                break;
            case 3:
                doAuthenticate(3);
                break;
            case 4:
                doAuthenticate(4);
                break;

            case 5:
                doAuthenticate(5);
                break;

            default:
                break;

        }


    }


    // Serializes with the Jackson mapper Couchbase Lite provides. When serialization throws, the
    // stack trace is printed and null is returned, which the callers log and pass on unchanged.
    public final String convertListToJsonString(final List list){
        Logger.logInfo(TAG,"---------convertArrayListToJsonStr Start-----");
        String jsonString = null;
        try {
            jsonString = Manager.getObjectMapper()
                    .writeValueAsString(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }
    // Turns a batch of database changes into one JSON list for the UI. Every changed document that
    // still exists and has a type is included; documents without a type are skipped. The own
    // selfLocation document in state processed also triggers side effects: a pending location is
    // resent, the update interval is stored, pull replication is stopped unless required, and the
    // wake lock is released.
    public final void handleDbChange(Database.ChangeEvent  event, Database  CBDatabase ) {
        try {
            List<DocumentChange> changes = event.getChanges();


            Logger.logInfo(TAG, "----------- handleDbChange -------isExternal:" + event.isExternal() + "--Size is:" + changes.size());
            List<Map<String, Object>> lstDataObject =new ArrayList<>();
            List<Map<String, Object>> lstNotifyObject =new ArrayList<>();

            for (DocumentChange change : changes) {
                try {
                    // getExistingDocument returns null for documents that are not stored, so those
                    // changes are skipped.
                    Document doc = CBDatabase.getExistingDocument(change.getDocumentId());
                    Logger.logInfo(TAG, "----------- DocumentChange -------change.isConflict():" + change.isConflict());

                    if (doc != null) {
                        Logger.logInfo(TAG, "-------document RevisionHistory count:" + doc.getRevisionHistory().size());
                        SavedRevision dbRevision = doc.getCurrentRevision();
                        if(dbRevision!=null) {
                            Logger.logInfo(TAG, "----------- DocumentChange :getSequence:" + dbRevision.getSequence()+":isDeletion:"+dbRevision.isDeletion()+":isGone:"+dbRevision.isGone());
                            Map<String, Object> documentProperties = dbRevision.getProperties();
                            String jsonType = (String) documentProperties.get("type");
                            Logger.logInfo(TAG, "----------- handleDbChange id:" + documentProperties.get("_id") + "-----type:" + jsonType);
                            if (jsonType != null) {

                                if (jsonType.equals("selfLocation")) {
                                    Map<String, Object> selfMapObject = (Map<String, Object>) documentProperties.get("selfLocation");
                                    String recipientId = (String) selfMapObject.get("id");
                                    // The document is added before the checks below, so it still
                                    // reaches the UI when a missing id or state makes the checks
                                    // throw.
                                    lstNotifyObject.add(documentProperties);

                                    if (recipientId.equals(GlobalSettingsAgent.getInstance().getSelfMobileNumber())) {
                                        // A missing state throws NullPointerException here; the
                                        // per-document catch logs it and the loop continues with
                                        // the next change.
                                        if (((String) documentProperties.get("state")).equals("processed")) {
                                            // initialized is true only when saveLocationDocument
                                            // skipped a position because this document was still
                                            // pending, so the location is resent only in that
                                            // case.
                                            if (initialized) {
                                                String selfValue = ((IKnGeoLocation) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE)).getCurrentLocation();
                                                Logger.logInfo(TAG, "----------Self location processed and we missed a location update before send locationData now" + selfValue);

                                                if(selfValue!=null)
                                                    saveLocationDocument(selfValue);
                                            }

                                            String locInterval = (String) documentProperties.get("locUpdInterval");
                                            if (locInterval != null) {
                                                // A non-numeric interval throws
                                                // NumberFormatException. The per-document catch then
                                                // ends this document's handling, so pull replication
                                                // is not stopped and the wake lock is not released
                                                // for it.
                                                long locationIntervalValueL = Long.parseLong(locInterval);
                                                Logger.logInfo(TAG, "---------- Received locationIntervalValueL:" + locationIntervalValueL + "-------Stored locationIntervalValue " + SettingsMgr.getInstance().getGeoLocationInterval());
                                                // The received interval is stored when it differs
                                                // from the current setting or when no interval is
                                                // set yet, so an unchanged value causes no write.
                                                if (SettingsMgr.getInstance().getGeoLocationInterval() == 0 || SettingsMgr.getInstance().getGeoLocationInterval() != locationIntervalValueL) {
                                                    SettingsMgr.getInstance().setGeoLocationInterval(locationIntervalValueL);
                                                }
                                            }

                                            if(GlobalSettingsAgent.pttPullReplicationRequired == false){
                                                stopPTTPullReplication();
                                            }

                                            APIAgent.getOrCreateInstance().releaseWakeLock();

                                        }

                                    }

                                } else {
                                    lstNotifyObject.add(documentProperties);
                                }
                            }

                        }
                    }
                }catch(Exception e) {
                    e.printStackTrace();
                    Logger.logInfo(TAG, "-------Error in parsing doc proceed futher for other docs now---------");
                }

            }

            // lstDataObject is never filled in this method, so only the second block sends
            // anything.
            if(lstDataObject.size()>0) {
                String jsonString1= convertListToJsonString(lstDataObject);
                Logger.logInfo(TAG, "-------DB update Value is :" +jsonString1  );
                UIController.getInstance().getPtxReceiver().notifyDbUpdate(jsonString1);
            }


            // All qualifying documents of one change event are sent to the UI as a single JSON
            // array.
            if(lstNotifyObject.size()>0) {
                String jsonString1= convertListToJsonString(lstNotifyObject);
                Logger.logInfo(TAG, "-------DB update Value is :" +jsonString1  );
                UIController.getInstance().getPtxReceiver().notifyDbUpdate(jsonString1);
            }


        }catch (Exception e){
            Logger.logInfo(TAG, "--------Error in handleDbChange  ------------"+ PTXUtils.getStackTraceString(e));

        }
    }

    // Defines the view that feeds migration. It emits documents without retryCount whose type is
    // one of the history types, ptxmeta, or usersettings in state localpending. The key is a
    // two-element list [kind, timestamp], so a query can take one kind and a time range at once.
    // getAllMigrationDocuments and handlePurgeAfterMigration both query it.
    public View createMigrationDocumentsView() {
        // create a view
        View migrationDocumentsView = ptxDatabase.getView("migrationdocumentsview");
        migrationDocumentsView.setMap(new Mapper() {
            @Override
            public void map(Map<String, Object> document, Emitter emitter) {

                // Every document passed to the map function is serialized and logged, matching or
                // not. A serialization error is rethrown as an unchecked exception from inside the
                // map function.
                Gson gson = new Gson();
                JSONObject jsonObject = null;
                String dataToPost = gson.toJson(document);
                try {
                    jsonObject = new JSONObject(dataToPost);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                Logger.logInfo(TAG, "getAllMigrationView() DATA: " + CustomLogPrinter.sanitizeJson(jsonObject));
                if (document.get("type") != null) {
                    // Documents flagged with a retryCount are left out here, which keeps failed
                    // documents from being fetched again until their flag is toggled off.
                    if (document.get("retryCount") == null) {

                        if (null != document.get("type")
                                && (
                                document.get("type").equals("pttHistory")
                                        || document.get("type").equals("ptthistory")
                                        || document.get("type").equals("notifyhist")
                                        || document.get("type").equals("ptxmeta")
                                        || (document.get("type").equals("usersettings") //only save usersettings if it is localpending
                                        && document.get("state") != null
                                        && document.get("state").equals("localpending"))
                        )
                        ) {

                            // Times are reduced to milliseconds: a Long msgCreateTime is used as
                            // is, and an Integer is read as seconds. For example 1700000000
                            // becomes 1700000000000.
                            long timeStamp = 0L;
                            List returnList = null;
                            String documentTypeMigrate = "";
                            if (document.get("type").equals("ptxmeta")) {
                                try {
                                    timeStamp += (Long) document.get("msgCreateTime");
                                } catch (Exception e) {
                                    timeStamp += ((Integer) document.get("msgCreateTime")) * 1000L;
                                }
                                // A ptxmeta document whose ptxType list contains "multimedia"
                                // anywhere is keyed as multimedia; all other meta documents stay
                                // under ptxmeta.
                                if (((ArrayList) document.get("ptxType")).contains("multimedia")) {
                                    documentTypeMigrate = "multimedia";
                                } else {
                                    documentTypeMigrate = "ptxmeta";
                                }
                            } else if (document.get("type").equals("pttHistory") || document.get("type").equals("ptthistory") || document.get("type").equals("notifyhist")) {
                                try {
                                    timeStamp += (Long) document.get("timestamp");
                                } catch (Exception e) {
                                    timeStamp += (Long) document.get("timeStamp");
                                }
                                // All three history spellings share the key "pttHistory", so one
                                // query covers them.
                                documentTypeMigrate = "pttHistory";
                            } else if (document.get("type").equals("usersettings")) {
                                // Settings documents get this fixed timestamp, which is exactly
                                // the lower bound getAllMigrationDocuments uses for usersettings,
                                // so every localpending settings document falls in that range.
                                timeStamp += 41697900;
                                documentTypeMigrate = "usersettings";
                            }


                            returnList = new ArrayList();
                            returnList.add(documentTypeMigrate);
                            returnList.add(timeStamp);
                            // Keys are collated element by element: first the kind string, then
                            // the number. All keys of one kind are therefore contiguous and
                            // ordered by time.
                            emitter.emit(returnList, document);

                        }
                    }
                }
            }
        }, "1");

        return migrationDocumentsView;

    }

    // Picks the profile numbers of a document from three sources, in order, and returns after the
    // first source that yields anything: the channels list, then from.profileID, then userId. Any
    // unexpected exception is logged and the array built so far, normally empty, is returned.
    public final JSONArray getProfileMdns(Map documentMap){
        JSONArray profileMdn = new JSONArray();

        try {
            ArrayList<String> channels = null;
            try {
                channels = (ArrayList)documentMap.get("channels");
            } catch (Exception ignored) {
                Logger.logInfo("CouchBaseLiteManager", "getProfileMdns() channels Exception:");
            }

            if(channels != null && channels.size() > 0){
                Logger.logInfo("CouchBaseLiteManager", "getProfileMdns() channels present: ");

                String[] recipientIds = new String[channels.size()];

                for(int idx=0; idx<channels.size(); idx++){
                    String channel = channels.get(idx);
                    // Takes the part after the first hyphen of each channel. For example "x-111",
                    // "y-111" and "z-222" give 111 twice and 222 once. A channel without a hyphen
                    // throws, and the outer catch returns the still empty array.
                    recipientIds[idx] = channel.split("-")[1];
                }

                if(recipientIds.length > 0){
                    // Duplicates are removed through a HashSet, so the order of the resulting
                    // "tel:+" entries is not the order of the channels. The example above yields
                    // two entries.
                    HashSet uniqueIds = new HashSet(Arrays.asList(recipientIds));
                    String[] uniqueIdsArray = (String[]) uniqueIds.toArray(new String[0]);

                    for(int idx=0; idx<uniqueIdsArray.length; idx++){
                        profileMdn.put("tel:+"+uniqueIdsArray[idx]);
                    }
                }
            }

            if(profileMdn.length() > 0){
                return profileMdn;
            }

            HashMap fromMap = (HashMap) documentMap.get("from");
            String profileID = null;
            try {
                // A missing from map makes this get throw NullPointerException, which the inner
                // catch turns into a null profileID, so the userId fallback is used.
                profileID = (String) fromMap.get("profileID");
            }catch (Exception exception){
                profileID = null;
            }

            if(profileID != null && profileID.length() > 0){
                String type = (String)documentMap.get("type");

                if(type.equals("pttHistory") || type.equals("ptthistory") || type.equals("notifyhist")){
                    int recipientAttribute;
                    try {
                        // A missing recipientAttribute makes the unboxing throw, and the default 1
                        // is used instead.
                        recipientAttribute = (int)documentMap.get("recipientAttribute");
                    } catch (Exception ignored) {
                        recipientAttribute = 1;
                    }

                    // History documents with recipientAttribute 113 add no profile number here,
                    // yet the method still returns at this point, so such documents end with an
                    // empty array.
                    if(recipientAttribute != 113){
                        // Only the first character of profileID is dropped and no "tel:+" prefix
                        // is added, unlike the channel and userId sources.
                        profileMdn.put(profileID.substring(1));
                    }
                } else {
                    profileMdn.put(profileID.substring(1));
                }
                Logger.logInfo("CouchBaseLiteManager", "getProfileMdns() profileID jsonArray: " + CustomLogPrinter.tagMdnArray(profileMdn));

                return profileMdn;
            }

            if (profileMdn.length() == 0) {
                String userID = null;
                try {
                    userID = (String) documentMap.get("userId");
                } catch (Exception ignored) {
                }

                if (userID != null && userID.length() > 0) {
                    profileMdn.put("tel:+" + userID);
                }
                Logger.logInfo("CouchBaseLiteManager", "getProfileMdns() userID jsonArray: " + profileMdn.toString());
            }

        } catch (Exception e) {
            Logger.logInfo("CouchBaseLiteManager", "getProfileMdns() profileID Exception: " + e.getMessage());
            e.printStackTrace();
        }

        return profileMdn;
    }

    // Returns the stored value, or null when the key is absent or maps to null, which is what
    // map.get alone already gives.
    public final Object getMapValue(Map map, String key){
        return (map.get(key) != null) ? map.get(key) : null;
    }

    // Builds the SDS message JSON for one ptxmeta document: addresses by recipient type, payload
    // parts by ptxType, delivery data from the matching DR document, transaction state from the
    // stored state, profile index, direction, date and flags. On any exception it flags the DR and
    // meta documents through updateCBDocument and returns null.
    public final JSONObject getMetaMappedSdsObject(Map documentMap){
        Logger.logInfo("CouchBaseLiteManager", "getMetaMappedSdsObject ");
        JSONObject updatedMetaDocumentMap = new JSONObject();

        String recipientId = null, recipientName = null, drDocId = null;
        String senderName = null;
        String senderId = null, ptxDocId = null;
        boolean isAdhocMigratedDocument = false;
        JSONArray tempPayloadPart = new JSONArray();
        JSONArray tempMessageContext = new JSONArray();

        try {
            Logger.logInfo("CouchBaseLiteManager", "getMetaMappedSdsObject docMap: "+Manager.getObjectMapper().writeValueAsString(documentMap));

            Object recipientType = documentMap.get("recipientType");
            // A missing recipientType throws NullPointerException here, which leads straight to
            // the failure handling at the end.
            boolean isContactType = recipientType.equals("contact")?true:false;
            boolean isAdhocType = recipientType.equals("adhoc")?true:false;
            boolean isPgrouptype = recipientType.equals("pgroup")?true:false;
            boolean isCgrouptype = recipientType.equals("cgroup")?true:false;
            ptxDocId = (String) documentMap.get("_id");

            HashMap fromMap = (HashMap) documentMap.get("from");
            senderId = (String) fromMap.get("senderId");
            senderName = (String)fromMap.get("name");
            JSONObject adhocDocMap = null;
            if(isContactType){
                ArrayList<HashMap> toList = (ArrayList)documentMap.get("to");
                HashMap toObject = toList.get(0);
                recipientId = (String) toObject.get("recipientId");
                recipientName = (String) toObject.get("recipientName");
            } else if(isPgrouptype||isCgrouptype){
                ArrayList<HashMap> toList = (ArrayList)documentMap.get("to");
                HashMap toObject = toList.get(0);
                // Group ids lose their first two characters before use; the cgroup case later
                // turns the rest into a tel URI with buildTelUri.
                recipientId = ((String) toObject.get("recipientId")).substring(2);
                recipientName = (String) toObject.get("recipientName");
            } else {
                // Every recipient type other than contact, pgroup and cgroup is handled as adhoc
                // here, including unknown values; recipientId stays null for them.
                isAdhocMigratedDocument = true;
                adhocDocMap = getAdhocMigrationData(documentMap, isAdhocMigratedDocument);
                updatedMetaDocumentMap.put("AdhocParticipants", adhocDocMap.get("AdhocParticipants"));
            }

            ArrayList<String> ptxTypes = (ArrayList)documentMap.get("ptxType");
            // Each entry adds one Message-Context value; text and location entries also add a
            // payload part, in the order the types are listed.
            for(int count = 0; count < ptxTypes.size(); count++){
                String type = ptxTypes.get(count);
                switch (type){
                    case "text":
                        tempMessageContext.put("text-message");

                        String text = (String) documentMap.get("msgText");
                        if(text != null){
                            // Encoding and decoding as UTF-8 gives back the same text; UiLength is
                            // the UTF-8 byte count, not the character count. For example "héllo"
                            // has 5 characters and 6 bytes.
                            byte[] textBytes = text.getBytes("UTF-8");
                            String uiData = new String(textBytes, "UTF-8");

                            JSONObject textPayloadPart = new JSONObject();
                            textPayloadPart.put("eType", "DATA_MSG_PAYLOAD_TEXT");
                            textPayloadPart.put("pData", uiData);
                            textPayloadPart.put("UiLength", textBytes.length);

                            tempPayloadPart.put(textPayloadPart);
                        }

                        break;

                    case "multimedia":

                        tempMessageContext.put("multimedia-message");
                        break;

                    case "location":
                        tempMessageContext.put("location-message");

                        JSONObject locPayloadPartMap = new JSONObject();

                        HashMap msgLocation = (HashMap) documentMap.get("msgLocation");
                        HashMap geoLocation = (HashMap) msgLocation.get("geoLocation");
                        HashMap geometry = (HashMap) geoLocation.get("geometry");
                        // The coordinates list holds longitude first and latitude second, the
                        // GeoJSON order, which is why index 1 is written as latitude and index 0
                        // as longitude.
                        ArrayList coordinates = (ArrayList) geometry.get("coordinates");
                        HashMap locProperties = (HashMap) geoLocation.get("properties");

                        long clientReportTime;
                        try {
                            // saveLocationDocument stores this time as a string, so parsing comes
                            // first. A numeric Long is accepted by the fallback cast; any other
                            // type makes the whole conversion fail.
                            clientReportTime = Long.parseLong((String) locProperties.get("clientReportTime"));
                        } catch (Exception exception) {
                            clientReportTime = (long) locProperties.get("clientReportTime");
                        }

                        // getZuluTime returns the time without a zone suffix, so "Z" is appended
                        // when the value is written.
                        String timeStamp = getZuluTime(clientReportTime);

                        locPayloadPartMap.put("eType", "DATA_MSG_PAYLOAD_LOCATION");
                        locPayloadPartMap.put("mcc", ""); //mcc
                        locPayloadPartMap.put("mnc", ""); //mnc
                        locPayloadPartMap.put("lac", ""); //lac
                        locPayloadPartMap.put("cellId", ""); //cellId

                        locPayloadPartMap.put("latitude", coordinates.get(1));
                        locPayloadPartMap.put("longitude", coordinates.get(0));
                        locPayloadPartMap.put("timeStamp", timeStamp+"Z");
                        locPayloadPartMap.put("horiztlAccuracy", locProperties.get("accuracy"));

                        tempPayloadPart.put(locPayloadPartMap);
                        break;

                    default:
                        // unknown types still take a (null) slot in the message context
                        tempMessageContext.put((String) null);
                }
            }
            updatedMetaDocumentMap.put("Message-Context", tempMessageContext);
            updatedMetaDocumentMap.put("payloadPart", tempPayloadPart);
            updatedMetaDocumentMap.put("lastModSeq", "");

            long msgCreationTime;
            try {
                // A Long msgCreateTime is taken as milliseconds; an Integer is read as seconds and
                // multiplied by 1000, the same rule the migration view uses.
                msgCreationTime = (long)documentMap.get("msgCreateTime");
            } catch (Exception exception) {
                msgCreationTime = (int)documentMap.get("msgCreateTime");
                msgCreationTime = msgCreationTime * 1000L;
            }

            try {
                int receivedTime;
                String status;
                String requestType = "group-sds";

                // True when the sender id contains the own number, meaning the message was sent
                // from this device; it selects the user name, the Direction value, the date source
                // and the transaction state.
                boolean isRecipientMacAddress = senderId.contains(GlobalSettingsAgent.getInstance().getSelfMobileNumber());
                status = (String) documentMap.get("state");

                if(isContactType) {
                    Logger.logInfo("CouchBaseLiteManager", "contact check");

                    updatedMetaDocumentMap.put("From", senderId.substring(1));
                    updatedMetaDocumentMap.put("To", recipientId.substring(1));

                    if(isRecipientMacAddress) {
                        //message sent
                        updatedMetaDocumentMap.put("Calling-User-Name", recipientName);
                    }else {
                        //message received
                        updatedMetaDocumentMap.put("Calling-User-Name", senderName);
                        updatedMetaDocumentMap.put("dispositionRequestType", "81");
                    }
                    
                    String[] ptxIdSplit = ptxDocId.split("_");
                    // Rebuilds the delivery report id from the recipient digits after '+', the
                    // second underscore-separated part of the meta id, and the sender digits. For
                    // example recipient "tel:+111", meta id "s111_abc_meta" and sender "tel:+222"
                    // give "s111_abc_s222_DR.doc".
                    drDocId = "s"+recipientId.substring(recipientId.indexOf("+")+1)+"_"+ptxIdSplit[1]+"_s"+senderId.substring(senderId.indexOf("+")+1)+"_DR.doc";
                    Logger.logInfo("CouchBaseLiteManager", "getMetaMappedSdsObject() drDocId: "+drDocId);
                    Document drDoc = ptxDatabase.getDocument(drDocId);
                    Map drDocMap = drDoc.getProperties();
                    // getProperties is null when no document with the ".doc" id is stored, so the
                    // same id without that suffix is tried next.
                    if(drDocMap == null) {
                        drDocId = "s"+recipientId.substring(recipientId.indexOf("+")+1)+"_"+ptxIdSplit[1]+"_s"+senderId.substring(senderId.indexOf("+")+1)+"_DR";
                        Logger.logInfo("CouchBaseLiteManager", "12x DR doc getMetaMappedSdsObject() drDocId: "+drDocId);
                        drDoc = ptxDatabase.getDocument(drDocId);
                        drDocMap = drDoc.getProperties();
                    }

                    if(drDocMap != null){
                        Logger.logInfo("CouchBaseLiteManager", "drDocumentMap check");
                        // deliverytime must be an Integer number of seconds; it is turned into
                        // milliseconds for getZuluTime, and any other type aborts the conversion.
                        int deliveryTime = (int)drDocMap.get("deliverytime");
                        long lDeliveryTime = deliveryTime * 1000L;
                        String deliveredDate = this.getZuluTime(lDeliveryTime);
                        JSONObject imdnsObject = new JSONObject();
                        JSONArray imdnArray = new JSONArray();
                        JSONArray imdnInfoArray = new JSONArray();
                        JSONObject imdnData = new JSONObject();
                        imdnData.put("type", "delivered");
                        imdnData.put("date", deliveredDate+"Z");
                        imdnInfoArray.put(imdnData);
                        JSONObject imdnObj3 = new JSONObject();
                        imdnObj3.put("originalTo", recipientId.substring(1));
                        imdnObj3.put("imdnInfo", imdnInfoArray);
                        imdnArray.put(imdnObj3);
                        imdnsObject.put("imdn", imdnArray);
                        imdnsObject.put("lastModSeq", "");
                        imdnsObject.put("resourceURL", "");
                        updatedMetaDocumentMap.put("imdns", imdnsObject);
                        // Finding a delivery report overrides the stored state, so the transaction
                        // state below becomes delivered.
                        status = "delivered";
                    }
                    Logger.logInfo("CouchBaseLiteManager", "migrateMetaDocumentsToSds() drDocId: "+ drDocId);
                    requestType = "one-to-one-sds";
                } else if(isAdhocType) {
                    updatedMetaDocumentMap.put("From", senderId.substring(1));
                    updatedMetaDocumentMap.put("To", adhocDocMap.get("To"));
                    updatedMetaDocumentMap.put("Calling-Group-Name", adhocDocMap.get("Calling-Group-Name"));
                    updatedMetaDocumentMap.put("Calling-User-Name", adhocDocMap.get("Calling-User-Name"));
                } else {
                    updatedMetaDocumentMap.put("From", senderId.substring(1));
                    if(isCgrouptype){
                        // Only cgroup recipients are rewritten as tel URIs; pgroup ids are sent as
                        // they stand after the two-character cut.
                        recipientId = buildTelUri(recipientId);
                    }
                    updatedMetaDocumentMap.put("To", recipientId);
                    updatedMetaDocumentMap.put("Calling-Group-Name", recipientName);
                    updatedMetaDocumentMap.put("Calling-User-Name", senderName);
                }
                updatedMetaDocumentMap.put("request-type", requestType);
                updatedMetaDocumentMap.put("Subject", "");
                updatedMetaDocumentMap.put("applicationID", "0");
                updatedMetaDocumentMap.put("LastUpdateDate", "");
                JSONArray contentTypeArray = new JSONArray();
                contentTypeArray.put("application\\\\\\/vnd.3gpp.mcdata-payload");
                updatedMetaDocumentMap.put("Content-Type", contentTypeArray);

                int mediaTransferStateInt = 0;
                int errorCode = 0;

                // the error code is only read for processed, non-deliverable and delivered messages
                try {
                    // A null state throws here and leaves both values 0. For processed,
                    // nondeliverable and delivered, the state is set first, so a missing "status"
                    // only leaves errorCode at 0.
                    if (status.equals("pending")) {
                        mediaTransferStateInt = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_PENDING_IN_DB.swigValue();
                    } else if (status.equals("processed")) {
                        if (isRecipientMacAddress)
                            mediaTransferStateInt = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_SENT.swigValue();
                        else
                            mediaTransferStateInt = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_RECEIVED.swigValue();
                        errorCode = (int) documentMap.get("status");
                    } else if (status.equals("nondeliverable")) {
                        mediaTransferStateInt = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_FAILED.swigValue();
                        errorCode = (int) documentMap.get("status");
                    } else if (status.equals("attachmentpending")) {
                        mediaTransferStateInt = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_PENDING_IN_DB.swigValue();
                    } else if (status.equals("delivered")) {
                        mediaTransferStateInt = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_DELIVERED.swigValue();
                        errorCode = (int) documentMap.get("status");
                    }
                } catch (Exception exception) {
                    Logger.logInfo("CouchBaseLiteManager", "metaDocumentMap.get(\"status\") "+exception.getMessage());
                }

                // With errorCode 0 the app info reports success and no retries; 3 or 9 report a
                // failure with retry count 3; any other code reports a failure with retry count 0.
                JSONObject _appInfo = this.setRetryAndErrorFields(errorCode, new JSONObject());
                _appInfo.put("msg_receipt_type", KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_DELIVERED.swigValue());
                _appInfo.put("msgTransactionState", mediaTransferStateInt);
                updatedMetaDocumentMap.put("_appinfo", _appInfo);

                //Adding user-profile-index
                JSONArray profileIndexArray = new JSONArray();
                boolean isAbdgGroup = false;

                // ABDG lookup is skipped for adhoc messages and whenever recipientId is null,
                // which covers every recipient type handled as adhoc above.
                if(recipientId != null && !isAdhocType) {
                    isAbdgGroup = isAbdgGroup(recipientId);
                }

                if(isAbdgGroup) {
                    profileIndexArray.put("c");
                    updatedMetaDocumentMap.put("user-profile-index", profileIndexArray);
                } else if(isCgrouptype) {
                    // For company groups the profile numbers from getProfileMdns are sent with an
                    // empty index array; only when none are found does the index fall back to "c".
                    JSONArray profileMdnArray = getProfileMdns(documentMap);
                    if(profileMdnArray.length() > 0) {
                        updatedMetaDocumentMap.put("user-profile-mdn", profileMdnArray);
                        updatedMetaDocumentMap.put("user-profile-index", profileIndexArray);
                    }
                    else {
                        profileIndexArray.put("c");
                        updatedMetaDocumentMap.put("user-profile-index", profileIndexArray);
                    }
                } else {
                    profileIndexArray.put("c");
                    updatedMetaDocumentMap.put("user-profile-index", profileIndexArray);
                }

                updatedMetaDocumentMap.put("doc-type", "mcdata-msg");

                updatedMetaDocumentMap.put("PTX-Meta-Id", ptxDocId);
                updatedMetaDocumentMap.put("docId", "");

                if(isRecipientMacAddress) {
                    //outgoing
                    updatedMetaDocumentMap.put("Direction", "OUT");
                    String messageTime = getZuluTime(msgCreationTime);
                    updatedMetaDocumentMap.put("Date", messageTime+"Z");
                } else {
                    // incoming
                    receivedTime = (int) documentMap.get("msgReceivedTime");
                    updatedMetaDocumentMap.put("Direction", "IN");
                    // The multiplication uses a long operand, so the product is computed as long
                    // and does not overflow int. For example 1700000000 seconds becomes
                    // 1700000000000 ms.
                    String messageTime = getZuluTime(receivedTime * 1000L);
                    updatedMetaDocumentMap.put("Date", messageTime+"Z");
                    
                    JSONObject flagObj = new JSONObject();
                    JSONArray flagArray = new JSONArray();
                    // Incoming messages are always marked seen; "$MDNSent" is added only when the
                    // message counts as delivered.
                    if(status.equals("delivered")) {
                        flagArray.put("$MDNSent");
                    }
                    flagArray.put("\\Seen");
                    flagObj.put("flag", flagArray);
                    flagObj.put("resourceURL", "");
                    updatedMetaDocumentMap.put("flags", flagObj);

                }

                ArrayList drDocIds = null;
                // Records the DR id under the meta id for this batch. For recipient types other
                // than contact, drDocId is still null and a null entry is added.
                if(attachmentDocCache.containsKey(ptxDocId)) {
                    drDocIds = (ArrayList)attachmentDocCache.get(ptxDocId);
                    if(drDocIds == null) {
                        drDocIds = new ArrayList();
                    }
                    drDocIds.add(drDocId);
                } else {
                    drDocIds = new ArrayList();
                    drDocIds.add(drDocId);
                }
                attachmentDocCache.put(ptxDocId, drDocIds);
                return updatedMetaDocumentMap;

            }catch (Exception exception){
                // Rethrown so that all failures go through the single handler below, which flags
                // the documents.
                throw exception;
            }

        } catch (Exception exception){
            // drDocId is null unless a contact message failed after its DR id was built;
            // updateCBDocument then only logs that the document is null.
            updateCBDocument(drDocId, false, "unknown");
            // deleteDocument true counts this document in the document count, moves the ptxmeta
            // checkpoint to its time and toggles its retryCount.
            updateCBDocument(ptxDocId, true, "ptxmeta");
            Logger.logInfo("CouchBaseLiteManager", "Exception getMetaMappedSdsObject(): "+exception.getMessage());

            exception.printStackTrace();

        }
        return null;
    }
	public Replication pullReplication2 = null;


	// Converts 8.x PTT call history documents into 9.x CBL documents.
	// 8.x call types that do not exist in 9.x are mapped to existing 9.x enum values.
	public final ArrayList convertPttHistoryToJson(ArrayList callLogList) {
		// Entries hold the same from, to, timestamp, recipientType, callType, direction and state
		// keys as buildPttHistoryDocs produces, plus dr, duration and, for group calls,
		// recipientAttribute. A record whose conversion throws is logged and left out.
		ArrayList<Map<String, Object>> pttHistoryList = new ArrayList<Map<String, Object>>();

		String USER_LOGIN_ID = CdeLifecycleManager.getInstance().getUserId();	//USER_ID --> "userId"
		String USER_ALIAS_NAME = CdeLifecycleManager.getInstance().getUsername();	//USER_ALIAS_NAME --> "name"

		for(int i=0 ; i<callLogList.size() ; i++) {
			Enum_CALL_DIRECTION_9X callDirection_9X = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_INVALID;
			Enum_CALL_TYPE_9X callType_9X = Enum_CALL_TYPE_9X.CALL_TYPE_9X_INVALID;
			Enum_RECIPIENT_TYPE_9X recipientType_9X = Enum_RECIPIENT_TYPE_9X.RECIPIENT_TYPE_9X_INVALID;
			Enum_RECIPIENT_ATTRIBUTE_9X recipientAttribute_9X = Enum_RECIPIENT_ATTRIBUTE_9X.RECIPIENT_ATTRIBUTE_9X_INVALID;
			HashMap<String, Object> fromMap = null;
			ArrayList<Map<String, Object>> toList= null;
			Map<String, Object> docMap = (Map<String, Object>)callLogList.get(i);
			HashMap<String, Object> payload = null;
			try {
				Logger.log("CouchBaseLiteManager", "getCBLPTTHistoryJson docMap: " + Manager.getObjectMapper().writeValueAsString(docMap));
				String fThreadId = getMapString(docMap, "fThreadId");
				String threadId = getMapString(docMap, "threadId");
				toList = new ArrayList<Map<String, Object>>();
				// Default sender is the local user, so branches for outgoing calls only have to
				// set the recipient list. selfList is reused as the recipient list for incoming
				// and missed calls.
				final HashMap<String, Object> self = new HashMap<String, Object>() {{
					put("id", "tel:+" + USER_LOGIN_ID);
					put("name", USER_ALIAS_NAME);
				}};
				final ArrayList<Map<String, Object>> selfList = new ArrayList<Map<String, Object>>() {{
					add(0, self);
				}};
				fromMap = self;

				Enum_CALL_TYPE_8X calltype = toCallType(docMap);
				Enum_CALL_DIRECTION_8X callDirection = toCallDirection(docMap);
				// cases are ordinals of Enum_CALL_TYPE_8X
				switch (calltype.ordinal()) {
					case 3:
					case 8: {
						// adhoc calls: recipients are the stored participants
						toList = (ArrayList)getMapValue(docMap, "participants");
						if (calltype == Enum_CALL_TYPE_8X.CALL_TYPE_8X_ADHOC)
							callType_9X = Enum_CALL_TYPE_9X.CALL_TYPE_9X_AUDIO;
						if (calltype == Enum_CALL_TYPE_8X.CALL_TYPE_8X_VIDEO_ADHOC)
							callType_9X = Enum_CALL_TYPE_9X.CALL_TYPE_9X_VIDEO;
						recipientType_9X = Enum_RECIPIENT_TYPE_9X.RECIPIENT_TYPE_9X_ADHOC_GROUP;
						callDirection_9X = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_OUTGOING;
					}
					break;

					case 4: {
						// A received call swaps the roles: the thread id becomes the sender and
						// the local user the recipient. Any direction other than received or
						// called party leaves from as null.
						if (Enum_CALL_DIRECTION_8X.CALL_DIRECTION_8X_CALL_RECEIVED == callDirection) {
							// incoming call from another user
							fromMap =  new HashMap<String, Object>() {{
								put("id", fThreadId);
								put("name", lookupValue(CouchBaseLiteManager.this, docMap, "originator"));
							}};
							callDirection_9X = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_INCOMING;
							toList = selfList;
						} else if (Enum_CALL_DIRECTION_8X.CALL_DIRECTION_8X_CALL_CALLED_PARTY == callDirection) {
							// outgoing call to another user
							final HashMap<String, Object> callParty = new HashMap<String, Object>() {{
								put("id", fThreadId);
								put("name", lookupValue(CouchBaseLiteManager.this, docMap, "calledParty"));
							}};
							toList = new ArrayList<Map<String, Object>>() {{
								add(0, callParty);
							}};
							callDirection_9X = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_OUTGOING;
						} else {
							fromMap = null;
						}
						// Every call handled in this branch becomes an IPA call type with a
						// contact recipient, regardless of direction.
						callType_9X = Enum_CALL_TYPE_9X.CALL_TYPE_9X_IPA;
						recipientType_9X = Enum_RECIPIENT_TYPE_9X.RECIPIENT_TYPE_9X_CONTACT;
					}
					break;

					case 1:
					case 6: {
						if (Enum_CALL_DIRECTION_8X.CALL_DIRECTION_8X_CALL_RECEIVED == callDirection) {
							// incoming call from another user
							fromMap =  new HashMap<String, Object>() {{
								put("id", fThreadId);
								put("name", lookupValue(CouchBaseLiteManager.this, docMap, "originator"));
							}};
							callDirection_9X = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_INCOMING;
							toList = selfList;
						} else if (Enum_CALL_DIRECTION_8X.CALL_DIRECTION_8X_CALL_CALLED_PARTY == callDirection) {
							// outgoing call to another user
							final HashMap<String, Object> callParty = new HashMap<String, Object>() {{
								put("id", fThreadId);
								put("name", lookupValue(CouchBaseLiteManager.this, docMap, "calledParty"));
							}};
							toList = new ArrayList<Map<String, Object>>() {{
								add(0, callParty);
							}};
							callDirection_9X = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_OUTGOING;
						} else if (Enum_CALL_DIRECTION_8X.CALL_DIRECTION_8X_CALL_MISSED == callDirection) {
							// missed call from another user
							fromMap =  new HashMap<String, Object>() {{
								put("id", fThreadId);
								put("name", lookupValue(CouchBaseLiteManager.this, docMap, "originator"));
							}};
							callDirection_9X = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_MISSED;
							toList = selfList;
						} else {
							fromMap = null;
						}
						if (calltype == Enum_CALL_TYPE_8X.CALL_TYPE_8X_PRIVATE)
							callType_9X = Enum_CALL_TYPE_9X.CALL_TYPE_9X_AUDIO;
						if (calltype == Enum_CALL_TYPE_8X.CALL_TYPE_8X_VIDEO_PRIVATE)
							callType_9X = Enum_CALL_TYPE_9X.CALL_TYPE_9X_VIDEO;
						recipientType_9X = Enum_RECIPIENT_TYPE_9X.RECIPIENT_TYPE_9X_CONTACT;
					}
					break;

					case 5:
					case 2:
					case 9:
					case 7: {
						// group calls: the group is the recipient
						if (Enum_CALL_DIRECTION_8X.CALL_DIRECTION_8X_CALL_RECEIVED == callDirection) {
							// In group calls the sender's number is not known, so the sender gets
							// an empty id and only the originator's name; the group itself is
							// always the recipient.
							fromMap =  new HashMap<String, Object>() {{
								put("id", "");
								put("name", lookupValue(CouchBaseLiteManager.this, docMap, "originator"));
							}};
							final HashMap<String, Object> callParty = new HashMap<String, Object>() {{
								put("id", fThreadId);
								put("name", lookupValue(CouchBaseLiteManager.this, docMap, "groupName"));
							}};
							toList = new ArrayList<Map<String, Object>>() {{
								add(0, callParty);
							}};
							callDirection_9X = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_INCOMING;
						} else if (Enum_CALL_DIRECTION_8X.CALL_DIRECTION_8X_CALL_CALLED_PARTY == callDirection) {
							final HashMap<String, Object> callParty = new HashMap<String, Object>() {{
								put("id", fThreadId);
								put("name", lookupValue(CouchBaseLiteManager.this, docMap, "groupName"));
							}};
							toList = new ArrayList<Map<String, Object>>() {{
								add(0, callParty);
							}};
							callDirection_9X = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_OUTGOING;
						} else if (Enum_CALL_DIRECTION_8X.CALL_DIRECTION_8X_CALL_MISSED == callDirection) {
							fromMap =  new HashMap<String, Object>() {{
								put("id", "");
								put("name", lookupValue(CouchBaseLiteManager.this, docMap, "originator"));
							}};
							final HashMap<String, Object> callParty = new HashMap<String, Object>() {{
								put("id", fThreadId);
								put("name", lookupValue(CouchBaseLiteManager.this, docMap, "groupName"));
							}};
							toList = new ArrayList<Map<String, Object>>() {{
								add(0, callParty);
							}};
							callDirection_9X = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_MISSED;
						} else {
							fromMap = null;
						}
						// Status message calls carry their smValue map as payload;
						// migratePttHistoryToMcdata later reads its text fields from that payload.
						if (calltype == Enum_CALL_TYPE_8X.CALL_TYPE_8X_STATUS_MESSAGE) {
							callType_9X = Enum_CALL_TYPE_9X.CALL_TYPE_9X_STATUS_MSG;
							if (docMap.get("smValue") != null)
								payload =  (HashMap<String, Object>)docMap.get("smValue");
						} else if (calltype == Enum_CALL_TYPE_8X.CALL_TYPE_8X_VIDEO_GROUP) {
							callType_9X = Enum_CALL_TYPE_9X.CALL_TYPE_9X_VIDEO;
						} else if (calltype == Enum_CALL_TYPE_8X.CALL_TYPE_8X_GROUP
							|| calltype == Enum_CALL_TYPE_8X.CALL_TYPE_8X_BGC) {
							callType_9X = Enum_CALL_TYPE_9X.CALL_TYPE_9X_AUDIO;
						}

						String organizationId = fThreadId;
						boolean isGroup = organizationId.endsWith("org.openmobilealliance.groups");
						// Broadcast group calls get the BGC recipient attribute; every other call
						// in this branch is marked as corporate.
						if (calltype == Enum_CALL_TYPE_8X.CALL_TYPE_8X_BGC)
							recipientAttribute_9X = Enum_RECIPIENT_ATTRIBUTE_9X.RECIPIENT_ATTRIBUTE_9X_BGC;
						else
							recipientAttribute_9X = Enum_RECIPIENT_ATTRIBUTE_9X.RECIPIENT_ATTRIBUTE_9X_CORP;
						recipientType_9X = Enum_RECIPIENT_TYPE_9X.RECIPIENT_TYPE_9X_GROUP;
					}
					break;
					// Unhandled types still produce a record: from and payload are null and call
					// type, direction and recipient type stay INVALID.
					default:
						Logger.log("CouchBaseLiteManager", "getCBLPTTHistoryJson ERROR not handled calltype" + calltype);
						fromMap = null;
						payload = null;
				}//switch calltype

				Object delivery_report = "";
				if (docMap.get("delivery_report") != null)
					delivery_report = docMap.get("delivery_report");
				else
					delivery_report = "";

				long timestamp = 0;
				// Only a Long timeStampOrig is used; an Integer makes the cast throw, the catch
				// logs it and the time stays 0.
				if (docMap.get("timeStampOrig") != null) {
					try {
						timestamp =  Long.valueOf((Long)docMap.get("timeStampOrig"));
					} catch (Exception ex) {
						Logger.log("CouchBaseLiteManager", "timestamp catch");
					}
				}
				String time = String.valueOf(timestamp);
				String callDuration ="";
				if (docMap.get("callDuration") != null) {
					try {
						callDuration =  docMap.get("callDuration").toString();
					} catch (Exception ex) {
						Logger.log("CouchBaseLiteManager", "callDuration catch");
					}
				}

				String lid = "";
				try {
					lid = docMap.get("_id").toString();
				} catch (Exception e) {
					// Fallback id used when the source has no _id; it follows the same pattern as
					// the fallback in buildPttHistoryDocs.
					lid = "s" + USER_LOGIN_ID + "_" + time + "_" + threadId + "_ptt.doc";
				}
				Logger.log("CouchBaseLiteManager", "lid : " + lid);

				//Transform Data to CBL Object
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("type", "pttHistory");
				data.put("_id", lid);
				data.put("userId", USER_LOGIN_ID);
				if (payload != null)
					data.put("payload", payload);
				data.put("from", fromMap);
				data.put("to", toList);
				data.put("timestamp", timestamp);
				data.put("recipientType", recipientType_9X.getCode());
				data.put("callType", callType_9X.getValue());
				data.put("direction", callDirection_9X.getValue());
				data.put("state", "localpending");
				data.put("dr", delivery_report);
				// Only the group branch sets an attribute, so the key is absent for contact and
				// adhoc records.
				if (recipientAttribute_9X != Enum_RECIPIENT_ATTRIBUTE_9X.RECIPIENT_ATTRIBUTE_9X_INVALID)
					data.put("recipientAttribute", recipientAttribute_9X.getCode());
				data.put("duration", callDuration);

				Logger.log("CouchBaseLiteManager", "[DB_Migration] 8.x PTT CBL JSON doc :" + data);
				pttHistoryList.add(data);
			} catch (Exception e) {
				Logger.log("CouchBaseLiteManager", "Exception in Convert 8.x_Ptt history data to JSON " + e.getMessage());
			}
		} //For loop

		return pttHistoryList;
	}

	// Returns "" for a missing key or a null value, otherwise the value's toString. For example a
	// Long 5 gives "5". A null map throws NullPointerException.
	public final String getMapString(Map mapObj, String key) {
		String result = "";
		if (mapObj.get(key) != null)
			result = mapObj.get(key).toString();
		return result;
	}

	// Fills msgRetryCount and msgTransactionError into the given object and returns that same
	// object. Flag 0 means success with no retries; 3 or 9 mean failure with retry count 3;
	// anything else means failure with retry count 0. A JSON error is logged and the object
	// returned as far as it was filled.
	public JSONObject setRetryAndErrorFields(int flag, JSONObject jsonObject) {
		try {
			int retrycnt = 0;
			int errNo = KN_ERROR.KN_FAILURE.swigValue();
			if(flag == 0)
				errNo = KN_ERROR.KN_SUCCESS.swigValue();
			else if(flag == 3 || flag == 9){
				retrycnt = 3;
			}

			jsonObject.put("msgRetryCount", retrycnt);
			jsonObject.put("msgTransactionError", errNo);
		}catch (Exception e) {			
			Logger.log("CouchBaseLiteManager", "Exception getAppInfo() : " + e.getMessage());
		}
		return jsonObject;
	}

    /**
     * Converts one meta document map into the message JSON. Along the way it writes the thumbnail
     * and master content under filesDir/migrationPath and records their paths in documentCache and
     * masterFileCache, keyed by meta id plus "Thumb" or "Master". The delivery report id goes into
     * attachmentDocCache. Any exception returns null after the purge-or-update handling in the
     * catch.
     */
    public final JSONObject buildMessageJson(Map docMap) {
        JSONObject jsonObject = new JSONObject();
        Document metaDocument = null;
        String metaDocId = null;
        String docId = null;

        try {
            Logger.logInfo("CouchBaseLiteManager", "getAttachmentMappedfdsObject docMap: " + Manager.getObjectMapper().
                    writeValueAsString(docMap));
            // A missing recipientType throws here, before any file has been written.
            boolean isContact = docMap.get("recipientType").equals("contact");
            boolean isAdhoc = docMap.get("recipientType").equals("adhoc");
            boolean isPgroup = docMap.get("recipientType").equals("pgroup");
            boolean isCgroup = docMap.get("recipientType").equals("cgroup");
            metaDocId = (String) docMap.get("_id");
            metaDocument = ptxDatabase.getDocument(metaDocId);

            JSONObject fileIconSelector = null;
            Map thumbAttachment = null;
            File appDocFile = null;
            // getCurrentRevision is null when the meta document is not stored, and the resulting
            // exception leads to the failure handling at the end.
            List<Attachment> attachmentList = metaDocument.getCurrentRevision().getAttachments();
            Map attachment = (HashMap) docMap.get("_attachments");
            if (attachment != null) {
                String appDocFileName = null;
                // The loop keeps the last key it sees, so with several inline attachments the one
                // used is whichever the map yields last.
                for (Object key : attachment.keySet()) {
                    thumbAttachment = (HashMap) attachment.get(key);
                    appDocFileName = sanitizeId((String) key);
                }
                File migrationPathAppDoc = new File(DroidApiManager.
                        getAppContext().getFilesDir(), "migrationPath");
                // The sanitized name is also URL-encoded, so the file name contains no characters
                // that need escaping on disk.
                appDocFile = new File(migrationPathAppDoc, URLEncoder.encode(appDocFileName, "UTF-8"));
                // every pass writes the revision's first attachment to the thumbnail file
                for (Attachment att1 : attachmentList) {
                    Attachment firstAttachment = attachmentList.get(0);
                    if (firstAttachment != null) {
                        InputStream inputStream1 = firstAttachment.getContent();
                        GlobalSettingsAgent.getInstance().copyStreamToFile(inputStream1, appDocFile);
                        long file_size = appDocFile.length();
                        Logger.logInfo("CouchBaseLiteManager", "FDS File size: " + file_size);
                        // 131072 bytes is 128 KiB; only files larger than that whose name contains
                        // "thumb" are recompressed, everything else is kept as copied.
                        if (file_size > 131072L) {
                            if (appDocFile.getName().contains("thumb")) {
                                Bitmap bitmap = BitmapFactory.decodeFile(appDocFile.getAbsolutePath());
                                CCFMediaAndFileUtilAccessor.compressBitmap(bitmap, appDocFile);
                                Logger.logInfo("CouchBaseLiteManager", "FDS thumb after compress file size: " + appDocFile.length());
                            }
                        }
                        // The stream is closed only on the normal path; when copyStreamToFile
                        // throws, control goes to the method's catch.
                        inputStream1.close();
                    }
                }
                fileIconSelector = new JSONObject();
                fileIconSelector.put("name", appDocFileName);
                fileIconSelector.put("size", thumbAttachment.get("length"));
                fileIconSelector.put("type", thumbAttachment.get("content_type"));
                documentCache.put(metaDocId + "Thumb", appDocFile.getAbsolutePath());
            }

            JSONArray list = new JSONArray();
            JSONObject payloadObject = new JSONObject();
            // The first entry of the attachments list names, through aID, a separate document that
            // holds the full-size content.
            Map attachmentMap2 = (HashMap) ((ArrayList) docMap.get("attachments")).get(0);
            String aID = (String) (attachmentMap2.get("aID"));
            Document thumbDocument = ptxDatabase.getDocument(aID);
            File appDocMasterFile = null;
            String string = null;
            // getProperties is null when that document is not stored; the else branch then
            // describes the content from the attachment entry and the thumbnail alone.
            if ((thumbDocument != null) && (thumbDocument.getProperties()) != null) {
                Map<String, Object> thumbDocumentMap = thumbDocument.getProperties();
                List<Attachment> attachmentList2 = thumbDocument.getCurrentRevision().getAttachments();
                Map AppDocAttachmentMap = (HashMap) thumbDocumentMap.get("_attachments");

                if (AppDocAttachmentMap != null) {
                    Map msgType = null;
                    String masterFileName = null;
                    // As with the thumbnail, the last key of the attachment map decides the master
                    // file name and content type.
                    for (Object key : AppDocAttachmentMap.keySet()) {
                        msgType = (HashMap) AppDocAttachmentMap.get(key);
                        masterFileName = sanitizeId((String) key);
                    }
                    File migrationPathAppDoc = new File(DroidApiManager.getAppContext().getFilesDir(), "migrationPath");
                    appDocMasterFile = new File(migrationPathAppDoc, URLEncoder.encode(masterFileName, "UTF-8"));
                    for (Attachment att1 : attachmentList2) {
                        Attachment firstAttachment = attachmentList2.get(0);
                        if (firstAttachment != null) {
                            InputStream inputStream1 = firstAttachment.getContent();
                            GlobalSettingsAgent.getInstance().copyStreamToFile(inputStream1, appDocMasterFile);
                            inputStream1.close();
                        }
                    }

                    // Cached so migrateAttachmentsToFds can delete the copied master file once the
                    // engine has taken the message.
                    masterFileCache.put(metaDocId + "Master", appDocMasterFile.getAbsolutePath());
                    string = (String) attachmentMap2.get("aType");
                    if (string != null && string.equals("audio")) {
                        payloadObject.put("contentType", "audio/mp4");
                        // Audio entries must carry aDuration; a missing value turns into the text
                        // "null", parseLong throws, and the whole conversion fails.
                        payloadObject.put("content-duration", Long.parseLong(String.valueOf(attachmentMap2.get("aDuration"))));
                    } else {
                        payloadObject.put("contentType", msgType.get("content_type"));
                    }
                    payloadObject.put("size", msgType.get("length"));
                    payloadObject.put("contentId", aID);
                    JSONObject fileSelector;
                    fileSelector = new JSONObject();
                    fileSelector.put("name", masterFileName);
                    fileSelector.put("size", msgType.get("length"));

                    if (string != null && string.equals("audio")) {
                        payloadObject.put("type", "audio/mp4");
                        fileSelector.put("type", "audio/mp4");
                    } else {
                        payloadObject.put("type", msgType.get("content_type"));
                        fileSelector.put("type", msgType.get("content_type"));
                    }
                    payloadObject.put("file-selector", fileSelector);
                    JSONArray mediaList = new JSONArray();
                    if (string != null && string.equals("audio")) {
                        mediaList.put("audio/mp4");
                    } else {
                        mediaList.put(msgType.get("content_type"));
                    }
                    jsonObject.put("Content-Type", mediaList);
                }
            } else {
                // no master document: describe the content from the attachment entry and the thumbnail
                string = (String) attachmentMap2.get("aType");
                if (string != null && string.equals("audio")) {
                    payloadObject.put("contentType", "audio/mp4");
                    payloadObject.put("content-duration", Long.parseLong(String.valueOf(attachmentMap2.get("aDuration"))));
                } else if (string != null && string.equals("file")) {
                    // File attachments are always described as PDF in this branch, whatever their
                    // actual content.
                    payloadObject.put("contentType", "application/pdf");
                } else {
                    // For other types the content type comes from the thumbnail; without inline
                    // attachments thumbAttachment is null and the conversion fails here.
                    payloadObject.put("contentType", thumbAttachment.get("content_type"));
                }
                payloadObject.put("size", attachmentMap2.get("aFilesize"));
                payloadObject.put("contentId", (attachmentMap2.get("aID")));
                JSONObject fileSelector;
                fileSelector = new JSONObject();
                fileSelector.put("name", sanitizeId((String) attachmentMap2.get("aFilename")));
                fileSelector.put("size", (attachmentMap2.get("aFilesize")));
                if (string != null && string.equals("audio")) {
                    payloadObject.put("type", "audio/mp4");
                    fileSelector.put("type", "audio/mp4");
                } else if (string != null && string.equals("file")) {
                    payloadObject.put("type", "application/pdf");
                } else {
                    payloadObject.put("type", thumbAttachment.get("content_type"));
                    fileSelector.put("type", thumbAttachment.get("content_type"));
                }
                payloadObject.put("file-selector", fileSelector);
                JSONArray mediaArray = new JSONArray();
                if (string != null && string.equals("audio")) {
                    mediaArray.put("audio/mp4");
                } else if (string != null && string.equals("file")) {
                    mediaArray.put("application/pdf");
                } else {
                    mediaArray.put(thumbAttachment.get("content_type"));
                }
                jsonObject.put("Content-Type", mediaArray);
                // A null master file makes the response code logic below report a failed upload or
                // download.
                appDocMasterFile = null;
            }

            if (fileIconSelector != null) {
                payloadObject.put("file-icon-selector", fileIconSelector);
            }
            HashMap fromMap = (HashMap) docMap.get("from");
            String from = (String) fromMap.get("senderId");
            String senderName = (String) fromMap.get("name");
            // True when the sender id contains the own number, meaning this device sent the
            // message; it picks upload versus download codes, the Direction, the date source and
            // the flags.
            boolean isSelf = from.contains(GlobalSettingsAgent.getInstance().getSelfMobileNumber());
            String state = (String) docMap.get("state");

            String to = null;
            String name = null;
            JSONObject goupObj = null;

            if (isContact) {
                HashMap metaDocumentMap = (HashMap) ((ArrayList) docMap.get("to")).get(0);
                to = (String) metaDocumentMap.get("recipientId");
                name = (String) metaDocumentMap.get("recipientName");
            } else if (isPgroup || isCgroup) {
                HashMap metaDocumentMap = (HashMap) ((ArrayList) docMap.get("to")).get(0);
                // Group ids lose their first two characters, exactly as in getMetaMappedSdsObject.
                to = ((String) metaDocumentMap.get("recipientId")).substring(2);
                name = (String) metaDocumentMap.get("recipientName");
            } else {
                // Every recipient type other than contact, pgroup and cgroup is treated as adhoc;
                // to stays null for these.
                goupObj = getAdhocMigrationData(docMap, true);
                jsonObject.put("AdhocParticipants", goupObj.get("AdhocParticipants"));
            }

            if (isContact) {
                Logger.logInfo("CouchBaseLiteManager", "contact check");
                String[] array = metaDocId.split("_");
                String docId2 = to.substring(to.indexOf("+") + 1);
                // Same DR id scheme as getMetaMappedSdsObject. For example recipient "tel:+111",
                // meta id "s111_abc_meta" and sender "tel:+222" give "s111_abc_s222_DR.doc".
                docId = "s" + docId2 + '_' + array[1] + '_' +
                        "s" + from.substring(from.indexOf("+") + 1) + '_' + "DR.doc";
                Logger.logInfo("CouchBaseLiteManager", "migrateAttachmentToFds() drDocId: " + docId);
                Map<String, Object> drDocumentMap = ptxDatabase.getDocument(docId).getProperties();
                if (drDocumentMap == null) {
                    docId = "s" + docId2 + '_' + array[1] + '_' +
                            "s" + from.substring(from.indexOf("+") + 1) + '_' + "DR";
                    Logger.logInfo("CouchBaseLiteManager", "12x DR doc getAttachmentMappedfdsObject() drDocId: " + docId);
                    drDocumentMap = ptxDatabase.getDocument(docId).getProperties();
                }
                // a delivery report document marks the message as delivered
                if (drDocumentMap != null) {
                    Logger.logInfo("CouchBaseLiteManager", "drDocumentMap check");
                    // The delivery time must be an Integer number of seconds; it is turned into
                    // milliseconds before formatting.
                    long deliverytime = ((Integer) drDocumentMap.get("deliverytime")).intValue() * 1000L;
                    String createTime = getZuluTime(deliverytime);
                    JSONObject imdns = new JSONObject();
                    JSONArray imdnArray = new JSONArray();
                    JSONArray indnArray2 = new JSONArray();
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("type", "delivered");
                    jsonObject2.put("date", createTime + "Z");
                    indnArray2.put(jsonObject2);

                    JSONObject jsonObject3 = new JSONObject();
                    jsonObject3.put("originalTo", to.substring(1));
                    jsonObject3.put("imdnInfo", indnArray2);
                    imdnArray.put(jsonObject3);
                    imdns.put("imdn", imdnArray);
                    imdns.put("lastModSeq", "");
                    imdns.put("resourceURL", "");
                    jsonObject.put("imdns", imdns);
                    state = "delivered";
                }
            }

            int msgTransactionState = 0;
            int serverResponse = 0;
            try {
                // Unlike getMetaMappedSdsObject, attachmentpending here is grouped with pending in
                // one test. A missing "status" for the processed, nondeliverable or delivered
                // states leaves serverResponse at 0.
                if (state.equals("pending") || state.equals("attachmentpending")) {
                    msgTransactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_PENDING_IN_DB.swigValue();
                } else if (state.equals("processed")) {
                    if (isSelf) {
                        msgTransactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_SENT.swigValue();
                    } else {
                        msgTransactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_RECEIVED.swigValue();
                    }
                    serverResponse = (int) docMap.get("status");
                } else if (state.equals("nondeliverable")) {
                    msgTransactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_FAILED.swigValue();
                    serverResponse = (int) docMap.get("status");
                } else if (state.equals("delivered")) {
                    msgTransactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_DELIVERED.swigValue();
                    serverResponse = (int) docMap.get("status");
                }
            } catch (Exception e) {
                Logger.logInfo("CouchBaseLiteManager", "migrateAttachmentToFds() metaDocumentMap.get(\"status\"): " + e.getMessage());
            }

            JSONObject appInfo2 = setRetryAndErrorFields(serverResponse, new JSONObject());
            appInfo2.put("msgTransactionState", msgTransactionState);
            jsonObject.put("_appinfo", appInfo2);

            JSONObject appInfo3 = new JSONObject();
            // A non-empty master file means the content is available: the code reports success for
            // sent or received messages and failure otherwise, picking upload codes for own
            // messages and download codes for received ones. The codes are enum ordinals, so they
            // depend on the declaration order of the response code enum.
            if (appDocMasterFile != null && appDocMasterFile.length() > 0) {
                if (appDocFile != null) {
                    appInfo3.put("thumbnailFilePath", appDocFile.getParent() + "/");
                }
                appInfo3.put("masterFilePath", appDocMasterFile.getParent() + "/");
                if (msgTransactionState == KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_SENT.swigValue() ||
                        msgTransactionState == KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_RECEIVED.swigValue()) {
                    if (isSelf) {
                        jsonObject.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_UPLOAD_SUCCESS.ordinal());
                    } else {
                        jsonObject.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DOWNLOAD_SUCCESS.ordinal());
                    }
                } else {
                    if (isSelf) {
                        jsonObject.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_UPLOAD_FAILED.ordinal());
                    } else {
                        jsonObject.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DOWNLOAD_FAILED.ordinal());
                    }
                }
            } else if (appDocFile != null && appDocFile.length() > 0 && appDocMasterFile == null) {
                appInfo3.put("thumbnailFilePath", appDocFile.getParent() + "/");
                if (isSelf) {
                    jsonObject.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_UPLOAD_FAILED.ordinal());
                } else {
                    jsonObject.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DOWNLOAD_FAILED.ordinal());
                }
            } else if (appDocFile == null && appDocMasterFile == null) {
                if (isSelf) {
                    jsonObject.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_UPLOAD_FAILED.ordinal());
                } else {
                    jsonObject.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DOWNLOAD_FAILED.ordinal());
                }
            }

            payloadObject.put("_appinfo", appInfo3);
            list.put(payloadObject);
            // msgCreateTime must be a Long here; there is no seconds fallback as in the meta path,
            // so an Integer value makes the conversion fail.
            long msgCreateTime = (long) docMap.get("msgCreateTime");

            String requestType;
            // Adhoc addressing comes from getAdhocMigrationData; company groups get a tel URI
            // through buildTelUri; contacts drop the first character of both numbers.
            if (!isContact) {
                if (isAdhoc) {
                    jsonObject.put("From", from.substring(1));
                    jsonObject.put("To", goupObj.get("To"));
                    jsonObject.put("Calling-Group-Name", goupObj.get("Calling-Group-Name"));
                    jsonObject.put("Calling-User-Name", goupObj.get("Calling-User-Name"));
                    requestType = "group-fd";
                } else {
                    jsonObject.put("From", from.substring(1));
                    if (isCgroup) {
                        to = buildTelUri(to);
                    }
                    jsonObject.put("To", to);
                    requestType = "group-fd";
                    jsonObject.put("Calling-Group-Name", name);
                    jsonObject.put("Calling-User-Name", senderName);
                }
            } else {
                jsonObject.put("From", from.substring(1));
                jsonObject.put("To", to.substring(1));
                requestType = "one-to-one-fd";
                if (isSelf) {
                    jsonObject.put("Calling-User-Name", name);
                } else {
                    jsonObject.put("Calling-User-Name", senderName);
                    jsonObject.put("dispositionRequestType", "91");
                }
            }
            jsonObject.put("request-type", requestType);
            jsonObject.put("Subject", "");
            jsonObject.put("applicationID", "0");
            jsonObject.put("LastUpdateDate", "");
            ArrayList ptxType = (ArrayList) docMap.get("ptxType");
            JSONArray contextArray = new JSONArray();
            boolean hasText = false;
            JSONObject msgPayload = null;
            // Text parts are appended after the media payload; the multimedia and location
            // branches add nothing to this list.
            for (int i = 0; i < ptxType.size(); i++) {
                String type = (String) (ptxType.get(i));
                if (type.equals("text")) {
                    msgPayload = new JSONObject();
                    String msgText = (String) docMap.get("msgText");
                    if (msgText != null) {
                        byte[] msgTextBytes = msgText.getBytes("UTF-8");
                        String nativeEncoding = new String(msgTextBytes, "UTF-8");
                        msgPayload.put("eType", "DATA_MSG_PAYLOAD_TEXT");
                        msgPayload.put("pData", nativeEncoding);
                        msgPayload.put("UiLength", msgTextBytes.length);
                        list.put(msgPayload);
                        hasText = true;
                    }
                } else if (type.equals("multimedia")) {

                } else if (type.equals("location")) {

                }
            }
            jsonObject.put("payloadPart", list);
            jsonObject.put("lastModSeq", "");

            // Every converted message carries multimedia and file contexts, then one context
            // chosen by aType, checked in the order audio, video, image. Anything else, including
            // a null aType, counts as a document.
            contextArray.put("multimedia-message");
            contextArray.put("file-message");

            if (string != null && string.contains("audio")) {
                contextArray.put("voice-message");
            } else if (string != null && string.contains("video")) {
                contextArray.put("video-message");
            } else if (string != null && string.contains("image")) {
                contextArray.put("image-message");
            } else {
                contextArray.put("document-message");
            }
            if (hasText) {
                contextArray.put("text-message");
            }

            jsonObject.put("Message-Context", contextArray);
            jsonObject.put("replyTo-correlationId", "");
            JSONArray profileIndexArray = new JSONArray();

            // The ABDG lookup runs only with a known recipient and never for adhoc messages.
            boolean isAbdg = to != null && !isAdhoc && isAbdgGroup(to);
            if (isAbdg) {
                profileIndexArray.put("c");
                jsonObject.put("user-profile-index", profileIndexArray);
            } else if (isCgroup) {
                JSONArray groupMdnArray = getProfileMdns(docMap);
                if (groupMdnArray.length() > 0) {
                    jsonObject.put("user-profile-mdn", groupMdnArray);
                    jsonObject.put("user-profile-index", profileIndexArray);
                } else {
                    profileIndexArray.put("c");
                    jsonObject.put("user-profile-index", profileIndexArray);
                }
            } else {
                profileIndexArray.put("c");
                jsonObject.put("user-profile-index", profileIndexArray);
            }
            jsonObject.put("doc-type", "mcdata-msg");
            jsonObject.put("PTX-Meta-Id", metaDocId);
            jsonObject.put("docId", "");
            if (isSelf) {
                jsonObject.put("Direction", "OUT");
                jsonObject.put("Date", getZuluTime(msgCreateTime) + "Z");
            } else {
                // Received time is read as an Integer number of seconds; the long factor makes the
                // product long.
                long msgReceivedTime = 1000L * (int) (docMap.get("msgReceivedTime"));
                jsonObject.put("Direction", "IN");
                jsonObject.put("Date", getZuluTime(msgReceivedTime) + "Z");
                JSONObject flagsObject = new JSONObject();
                JSONArray flagsArray = new JSONArray();
                boolean isDelivered = state.equals("delivered");
                if (isDelivered) {
                    flagsArray.put("$MDNSent");
                }
                flagsArray.put("\\Seen");
                flagsObject.put("flag", flagsArray);
                flagsObject.put("resourceURL", "");
                jsonObject.put("flags", flagsObject);
            }

            ArrayList<String> docIdArrayList;
            // docId is still null for recipient types other than contact, and that null is cached
            // as an entry like any other id.
            if (!attachmentDocCache.containsKey(metaDocId)) {
                docIdArrayList = new ArrayList<String>();
                docIdArrayList.add(docId);
            } else {
                docIdArrayList = ((ArrayList<String>) attachmentDocCache.get(metaDocId));
                if (docIdArrayList == null) {
                    docIdArrayList = new ArrayList<String>();
                }
                docIdArrayList.add(docId);
            }
            attachmentDocCache.put(metaDocId, docIdArrayList);
            return jsonObject;
        } catch (Exception e) {
            String message = e.getMessage();
            Logger.logInfo("CouchBaseLiteManager", "getAttachmentMappedfdsObject Exception: " + message);
            // Only this exact message leads to counting and purging the meta document. The DR id
            // and meta id are passed to updateCBDocument only when the purge throws, or for any
            // other failure. docId is still null if the failure came before it was built.
            if (message.contains("Attempt to get length of null array")) {
                try {
                    incrementCounter();
                    if (metaDocument != null) {
                        Logger.logInfo("CouchBaseLiteManager", "getAttachmentMappedfdsObject fail purging: " + metaDocument.getId());
                        metaDocument.purge();
                    }
                } catch (Exception e1) {
                    Logger.logInfo("CouchBaseLiteManager", "getAttachmentMappedfdsObject fail Exception: " + e1.getMessage());
                    updateCBDocument(docId, false, "unknown");
                    updateCBDocument(metaDocId, true, "multimedia");
                }
            } else {
                updateCBDocument(docId, false, "unknown");
                updateCBDocument(metaDocId, true, "multimedia");
            }
            e.printStackTrace();
            return null;
        }
    }
    public String userName = null;
    public String senderId = "000000000000";
    public PttPullReplicationChangeListener pttPullReplicationChangeListener;

    /**
     * Migrate the ptt history from PTX to McData.
     *
     * @param pttHisDocList pttHistory list of documents
     * @param lastDoc should save checkpoint for the last document
     */
    public final void migratePttHistoryToMcdata(ArrayList pttHisDocList, boolean lastDoc) {
        // Each source document is converted on its own. A conversion exception flags that document
        // through updateCBDocument and the loop moves on, so one bad record never stops the
        // batch.
        ArrayList mcdataPttHistoryDocuments = new ArrayList();
        // Sends one JSON record per history document to the engine. When lastDoc is true, it
        // afterwards moves the pttHistory checkpoint and flags failures; when lastDoc is false,
        // the returned states are ignored.
        Logger.logInfo("CouchBaseLiteManager", "migratePttHistoryToMcdata() Start");

        ArrayList mcdataPttHistoryArray = new ArrayList();
        GlobalSettingsAgent.getInstance().getSelfMobileNumber();

        // Holds the id of the last document read, also used when its conversion fails
        String docId = null;
        for (Object doc : pttHisDocList) {
            Map<String, Object> docMap = (Map<String, Object>) doc;
            try {
                JSONObject mcPttHisObj = new JSONObject();
                Logger.logInfo("CouchBaseLiteManager", "migratePttHistoryToMcdata docMap: " + Manager.getObjectMapper().writeValueAsString(docMap));

                // These Integer casts throw when a key is missing or stored as another type, which
                // sends the document to the failure handling at the end of the loop.
                int callType = (Integer) docMap.get("callType");
                String msgType = (String) docMap.get("type");
                docId = (String) docMap.get("_id");
                int recipientType = (Integer) docMap.get("recipientType");

                int direction = (Integer) docMap.get("direction");
                String duration = null;
                // Durations are only read for call types 121 and 122, which the branches below
                // treat as voice and video calls; every other record gets a null Duration.
                if (callType == 121 || callType == 122)
                    duration = (String) docMap.get("duration");

                String zuluTime = null;
                try {
                    // Falls back to the "timeStamp" key when "timestamp" is missing
                    long timeStamp = (long) docMap.get("timestamp");
                    zuluTime = getZuluTime(timeStamp);
                } catch (Exception e) {
                    long timeStamp = (long) docMap.get("timeStamp");
                    zuluTime = getZuluTime(timeStamp);
                }
                HashMap<String, String> fromHashMap = (HashMap<String, String>) docMap.get("from");
                ArrayList toHashMapList = (ArrayList<HashMap<String, String>>) docMap.get("to");
                HashMap<String, String> toHashMap = (HashMap<String, String>) toHashMapList.get(0);

                // Flags deciding how the user-profile fields are filled
                boolean isAbdgRecord = false;
                boolean isOldUser_PttHistory = false;
                boolean isBgcOldUser_Push = false;
                boolean bgcStatsReceived = false;

                // Update the doc-type
                mcPttHisObj.put("doc-type", "ptthistory");
                mcPttHisObj.put("PTX-Meta-Id", docId);

                // Only 132 is written as OUT; every other direction value, including the one
                // checked as missed further down, is written as IN.
                if (direction == 132) {
                    mcPttHisObj.put("Direction", "OUT");
                } else if (direction == 131) {
                    mcPttHisObj.put("Direction", "IN");
                } else {
                    mcPttHisObj.put("Direction", "IN");
                }

                mcPttHisObj.put("Duration", duration);
                mcPttHisObj.put("Date", zuluTime + "Z");

                // In this branch the stored from and to ids are used as given. Call type 121
                // becomes a private call record and 122 a private video call; 124 adds emergency
                // alert data aimed at a corporate contact, and 127 an IPA record.
                if (recipientType == 102) {
                    if ((fromHashMap != null) && (toHashMap != null)) {
                        String from = fromHashMap.get("id");
                        String to = toHashMap.get("id");
                        mcPttHisObj.put("From", from);
                        mcPttHisObj.put("To", to);
                        mcPttHisObj.put("DisplayName", fromHashMap.get("name"));
                    }
                    int Recordtype = 0;
                    if (callType == 121) {
                        Recordtype = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_PVT_CALL.swigValue();
                    } else if (callType == 122) {
                        Recordtype = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_PVT_VIDEO_CALL.swigValue();
                    } else if (callType == 124) {
                        Recordtype = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_EMERGENCY.swigValue();
                        String msg = (String) docMap.get("msg");
                        JSONObject emergenyAlertInfo = new JSONObject();
                        emergenyAlertInfo.put("msg", msg);
                        emergenyAlertInfo.put("alert-type", 100);
                        emergenyAlertInfo.put("targetType", KN_EMERGENCY_TARGET_TYPE.KN_ET_TYPE_CORP_CONTACT.swigValue());
                        mcPttHisObj.put("EmergenyAlertInfo", emergenyAlertInfo);
                    } else if (callType == 127) {
                        Recordtype = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_IPA.swigValue();
                    }
                    mcPttHisObj.put("Recordtype", Recordtype);
                    mcPttHisObj.put("recipientAttribute", 1);
                } else if (recipientType == 101) {
                    String sTo = null;
                    if ((fromHashMap != null) && (toHashMap != null)) {
                        String from = fromHashMap.get("id");
                        sTo = buildTelUri(toHashMap.get("id"));
                        mcPttHisObj.put("From", from);
                        mcPttHisObj.put("To", sTo);
                        mcPttHisObj.put("DisplayName", toHashMap.get("name"));
                        mcPttHisObj.put("Calling-User-Name", fromHashMap.get("name"));
                    }
                    boolean isAbdgGroup = false;
                    if ((sTo != null) && (recipientType != 103)) {
                        isAbdgGroup = isAbdgGroup(sTo);
                    }
                    isAbdgRecord = (sTo != null) && isAbdgGroup;

                    int recipientAttribute = 1;
                    try {
                        recipientAttribute = (Integer) docMap.get("recipientAttribute");
                    } catch (Exception e) {
                        // A missing attribute keeps the default
                    }

                    int Recordtype = 0;
                    int receiptAttributePos = 0;
                    if (recipientAttribute == 112) {
                        isOldUser_PttHistory = true;
                        receiptAttributePos = 1;
                    } else if (recipientAttribute == 114) {
                        receiptAttributePos = 2;
                    } else if (recipientAttribute == 111) {
                        isBgcOldUser_Push = true;
                        Recordtype = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_BGC_CALL.swigValue();
                        try {
                            // The delivery report map is reserialized with Jackson; an absent
                            // value writes "null" and is skipped. Values that do not parse as a
                            // JSON object end in the catch, which leaves the stats unset.
                            String drJson = new ObjectMapper().writeValueAsString((HashMap<String, String>) docMap.get("dr"));
                            JSONObject bgcDeliveryObj = null;
                            if (!drJson.equals("null")) {
                                bgcDeliveryObj = new JSONObject(drJson);
                            }
                            if (bgcDeliveryObj != null) {
                                JSONObject bgcDeliveryreport = new JSONObject();
                                bgcDeliveryreport.put("totalCount", bgcDeliveryObj.get("total"));
                                bgcDeliveryreport.put("succCnt", bgcDeliveryObj.get("success"));
                                bgcDeliveryreport.put("rejectCnt", bgcDeliveryObj.get("failure"));
                                mcPttHisObj.put("BGCDeliveryreport", bgcDeliveryreport);
                                bgcStatsReceived = true;
                            }
                        } catch (Exception e) {
                            Logger.logInfo("CouchBaseLiteManager", "No drPtxJsonObject()");
                        }
                    }

                    switch (callType) {
                        case 121:
                            // A broadcast call already got its record type from the attribute
                            // above, so call type 121 only sets the group call type for other
                            // attributes.
                            if (recipientAttribute != 111) {
                                Recordtype = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_GROUP_CALL.swigValue();
                            }
                            break;
                        case 122:
                            Recordtype = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_GROUP_VIDEO_CALL.swigValue();
                            break;
                        case 123: {
                            Recordtype = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_GEO.swigValue();
                            JSONObject geofenceNotification = new JSONObject();
                            String msg = (String) docMap.get("msg");
                            geofenceNotification.put("msg", msg);
                            geofenceNotification.put("alert-type", 100);
                            mcPttHisObj.put("GeofenceNotification", geofenceNotification);
                            break;
                        }
                        case 124: {
                            Recordtype = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_EMERGENCY.swigValue();
                            String msg = (String) docMap.get("msg");
                            JSONObject emergenyAlertInfo = new JSONObject();
                            emergenyAlertInfo.put("msg", msg);
                            emergenyAlertInfo.put("alert-type", 100);
                            emergenyAlertInfo.put("targetType", KN_EMERGENCY_TARGET_TYPE.KN_ET_TYPE_CORP_GROUP.swigValue());
                            mcPttHisObj.put("EmergenyAlertInfo", emergenyAlertInfo);
                            break;
                        }
                        case 125: {
                            Recordtype = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_ABDG.swigValue();
                            JSONObject abdgNotification = new JSONObject();
                            String abdgMsg = (String) docMap.get("msg");
                            abdgNotification.put("msg", abdgMsg);
                            abdgNotification.put("alert-type", 100);
                            mcPttHisObj.put("ABDGNotification", abdgNotification);
                            isAbdgRecord = true;
                            break;
                        }
                        case 126: {
                            Recordtype = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_SM.swigValue();
                            JSONObject smPresence = new JSONObject();
                            // Status message records need a payload map. Without one the
                            // serialized text is "null", the JSONObject constructor throws, and
                            // the whole document is flagged.
                            String payloadJson = new ObjectMapper().writeValueAsString((HashMap<String, String>) docMap.get("payload"));
                            JSONObject payloadObj = new JSONObject(payloadJson);
                            smPresence.put("StatusMessageData", payloadObj.get("longDescText"));
                            smPresence.put("smShortText", payloadObj.get("shortDescText"));
                            if (payloadObj.has("formText"))
                                smPresence.put("smFormText", payloadObj.get("formText"));
                            mcPttHisObj.put("OSM", smPresence);
                            break;
                        }
                        default:
                            break;
                    }

                    mcPttHisObj.put("Recordtype", Recordtype);
                    mcPttHisObj.put("recipientAttribute", receiptAttributePos);
                } else if (recipientType == 103) {
                    // Adhoc records map 121 to the adhoc call type, 122 to adhoc video, and
                    // anything else to 0, with addressing built by getAdhocMigrationData from the
                    // id/name layout.
                    mcPttHisObj.put("Recordtype", callType == 121 ? KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_ADHOC_CALL.swigValue() : (callType == 122) ? KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_ADHOC_VIDEO_CALL.swigValue() : 0 );
                    mcPttHisObj.put("recipientAttribute",  1);
                    JSONObject adhocData = getAdhocMigrationData(docMap, false);
                    mcPttHisObj.put("To", adhocData.get("To"));
                    mcPttHisObj.put("AdhocParticipants", adhocData.get("AdhocParticipants"));
                    if ((fromHashMap != null) && (toHashMap != null)) {
                        mcPttHisObj.put("From", fromHashMap.get("id"));
                        mcPttHisObj.put("DisplayName", adhocData.get("Calling-Group-Name"));
                        mcPttHisObj.put("Calling-User-Name", fromHashMap.get("name"));
                    }
                }

                JSONArray profileMdnArray = new JSONArray();
                // ABDG records always use index "c". Old-user and broadcast records try profile
                // numbers first and fall back to "c" when getProfileMdns finds none; all other
                // records use "c".
                if (isAbdgRecord) {
                    profileMdnArray.put("c");
                    mcPttHisObj.put("user-profile-index", profileMdnArray);
                } else if (isOldUser_PttHistory || bgcStatsReceived || isBgcOldUser_Push) {
                    JSONArray userProfileMdnArray = getProfileMdns(docMap);
                    if (userProfileMdnArray.length() > 0) {  //user-profile-mdn
                        mcPttHisObj.put("user-profile-mdn", userProfileMdnArray);
                        mcPttHisObj.put("user-profile-index", profileMdnArray);
                    } else {
                        profileMdnArray.put("c");
                        mcPttHisObj.put("user-profile-index", profileMdnArray);
                    }
                } else {
                    profileMdnArray.put("c");
                    mcPttHisObj.put("user-profile-index", profileMdnArray);
                }

                JSONObject recordflagObj = new JSONObject();
                // Call types 123 and 127 get an all-empty Recordflag; every other record gets a
                // call status, a BGC stats marker and Seen set to Yes.
                if( callType == 123 || callType == 127 ){
                    recordflagObj.put("callstatus", "");
                    recordflagObj.put("BGC_Stats_Received", "");
                    recordflagObj.put("Seen", "");
                    mcPttHisObj.put("Recordflag", recordflagObj);
                }else {
                    if (direction == 143) {
                        recordflagObj.put("callstatus", "MISSED");
                    } else {
                        // A duration that parses to more than zero marks the call as connected.
                        // For example "01:30" is 90000 ms and counts as connected, while "0" does
                        // not.
                        if ((duration != null) && (getDurationMillis(duration) > 0)) {
                            recordflagObj.put("callstatus", "CONNECTED");
                        } else {
                            recordflagObj.put("callstatus", "NOT_CONNECTED");
                        }
                    }
                    if (!bgcStatsReceived) {
                        recordflagObj.put("BGC_Stats_Received", "No");
                    } else {
                        recordflagObj.put("BGC_Stats_Received", "Yes");
                    }
                    recordflagObj.put("Seen", "Yes");

                    mcPttHisObj.put("Recordflag", recordflagObj);
                }

                mcPttHisObj.put("docId", "");
                mcdataPttHistoryArray.add(mcPttHisObj);
            } catch (Exception e) {
                Logger.logInfo("CouchBaseLiteManager", "Exception in Convert Ptt history data to JSON " + e.getMessage());
                // If the exception came before this document's _id was read, docId still holds the
                // previous document's id, so that earlier document is the one flagged.
                updateCBDocument(docId, true, "pttHistory");
                e.printStackTrace();
            }
        }

        try {
            if (mcdataPttHistoryArray.size() > 0) {
                Documents[] metaDocumentIds = ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).toDocuments(mcdataPttHistoryArray);
                Logger.logInfo("CouchBaseLiteManager", "migratePttHistoryToMcdata()  insertDocumentsById metaDocumentIds.length: " + metaDocumentIds.length);
                // Only callers that pass lastDoc true get checkpointing and failure flags;
                // doCdePttHistoryMigration passes false.
                if (lastDoc) {
                    for (int i = 0; i < metaDocumentIds.length; i++) {
                        if (metaDocumentIds[i] != null) {
                            //Update when lastMigratedDoc id is last doc from the DocumentIds list
                            if (i == (metaDocumentIds.length - 1)) {
                                Document lastDoc_cb = ptxDatabase.getDocument(metaDocumentIds[i].getDocumentId());
                                updateLastMigratedDocTime(lastDoc_cb, "pttHistory");
                            }

                            // If failed updating the cbdoc check point to 1 for retry
                            if (metaDocumentIds[i].getMigrationState() == ENUMDocumentMigrationState.DOCUMENT_MIGRATION_STATE_FAILED) {
                                updateCBDocument(metaDocumentIds[i].getDocumentId(), false, "unknown");
                            }
                        } else {
                            Logger.logInfo("CouchBaseLiteManager", "migratePttHistoryToMcdata() doc id null from cde retry?");
                        }
                    }
                }
            } else {
                Logger.logInfo("CouchBaseLiteManager", "migratePttHistoryToMcdata() as mcdataPttHistoryArray size is 0");
            }

        } catch (Exception e) {
            Logger.logInfo("CouchBaseLiteManager", "migratePttHistoryToMcdata Exception : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Collects the settings, favourites and quick text documents of the given profile.
     *
     * @return the collected documents
     */
    public final ArrayList getCSDDocumentsWithProfileMdn(String profileMdnString) {
        // Gathers up to three maps for migrateCsdToMcdata: the stored settings, a favourites
        // document built from current contacts and groups, and the local quick text document. Any
        // exception ends collection and returns whatever was gathered, so a failure while reading
        // contacts leaves only the settings.
        ArrayList documents = new ArrayList();
        try {
            Logger.logInfo("CouchBaseLiteManager", "getCSDDocumentsWithProfileMdn() start");
            String selfMdn = GlobalSettingsAgent.getInstance().getSelfMobileNumber();
            // An empty argument falls back to the own number; a null argument throws
            // NullPointerException and the method returns an empty list.
            if (profileMdnString.length() <= 0) {
                Logger.logInfo("CouchBaseLiteManager", "profileMdnString length is below 0");
                profileMdnString = selfMdn;
            }
            //Settings
            String settingsdocumnetid = "s" + profileMdnString + "_usersettings_local";
            Logger.logInfo("CouchBaseLiteManager", "settingsdocumnetid -" + CustomLogPrinter.formatTag("Tag MDN", settingsdocumnetid));
            Document settingsDocumnetObj = ptxDatabase.getDocument(settingsdocumnetid);
            if (settingsDocumnetObj != null) {
                Map<String, Object> profileSettings = settingsDocumnetObj.getProperties();
                // getProperties is null when no settings document is stored; the settings kept in
                // preferences are used instead, if there are any.
                if (profileSettings != null) {
                    documents.add(profileSettings);
                } else {
                    Logger.logInfo("CouchBaseLiteManager", "[DB_Migration] Local settings doc not found get from pref", settingsDocumnetObj);
                    Map settings = GlobalSettingsAgent.getInstance().getPrefSettings();
                    if (settings.size() > 0) {
                        documents.add(settings);
                    }
                }
            }

            // Fav contacts and groups
            Logger.logInfo("CouchBaseLiteManager", "Favourites extract start");
            Document favListDocs = getDocumentById("s" + profileMdnString + "_favourites");
            ContactsManager _contactsManager = (ContactsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CONTACTS_INTERFACE);

            JSONArray contacts = _contactsManager.getStoredContacts();
            HashMap<String, Object> _favDocumentMap = new HashMap<String, Object>();
            HashMap<String, HashMap<String, Object>> _contacts = new HashMap<>();
            HashMap<String, HashMap<String, Object>> _groups = new HashMap<>();

            JSONObject contact;
            for (int i = 0; i < contacts.length(); i++) {
                contact = (JSONObject) contacts.get(i);
                String tel = (String) contact.get("teluri");
                IImageColorDBHelper iImageColorDBHelper = (IImageColorDBHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
                if (iImageColorDBHelper != null) {
                    HashMap<String, Object> _contact = new HashMap<String, Object>();
                    // Each contact records one attribute in this priority: favourite, then avatar,
                    // then colour. Entries with none of them are left out. A contact without a
                    // favorite field throws and ends collection.
                    if ((Boolean) contact.get("favorite")) {
                        _contact.put("favorite", true);
                    } else if (iImageColorDBHelper.getAvatar(tel) != 0) {
                        _contact.put("avatar", String.valueOf(iImageColorDBHelper.getAvatar(tel)));
                    } else if (iImageColorDBHelper.getColor(tel) != 0) {
                        _contact.put("color", iImageColorDBHelper.getColor(tel));
                    }
                    if (!_contact.isEmpty()) {
                        _contacts.put(tel, _contact);
                    }
                }
            }
            if (!_contacts.isEmpty()) {
                _favDocumentMap.put("contacts", _contacts);
            }

            JSONArray groups = ((GroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE)).getStoredGroups();

            JSONObject group;
            for (int i = 0; i < groups.length(); i++) {
                group = (JSONObject) groups.get(i);
                String teluri = (String) group.get("id");
                IImageColorDBHelper iImageColorDBHelper = (IImageColorDBHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
                if (iImageColorDBHelper != null) {
                    HashMap<String, Object> _group = new HashMap<String, Object>();
                    if ((Boolean) group.get("favorite")) {
                        _group.put("favorite", true);
                    } else if (iImageColorDBHelper.getAvatar(teluri) != 0) {
                        _group.put("avatar", String.valueOf(iImageColorDBHelper.getAvatar(teluri)));
                    } else if (iImageColorDBHelper.getColor(teluri) != 0) {
                        _group.put("color", iImageColorDBHelper.getColor(teluri));
                    }
                    if (!_group.isEmpty()) {
                        _groups.put(teluri, _group);
                    }
                }
            }
            if (!_groups.isEmpty()) {
                _favDocumentMap.put("groups", _groups);
            }

            _favDocumentMap.put("type", "favourites");
            _favDocumentMap.put("userId", selfMdn);
            // The favourites document is built in memory and never saved; migrateCsdToMcdata takes
            // its docId from the part of this _id before the first underscore.
            _favDocumentMap.put("_id", "stel:+" + profileMdnString + "_favourites" );

            _favDocumentMap.put("PTX-Meta-Id", "stel:" + profileMdnString + "_favourites" );
            Logger.logInfo("CouchBaseLiteManager", "docMap data :" + _favDocumentMap);

            // The favourites map is added only when at least one contact or group had an
            // attribute.
            if ((_contacts.size() > 0) || (_groups.size() > 0))
                documents.add(_favDocumentMap);
            Logger.logInfo("CouchBaseLiteManager", "Favourites extract end");

            // Quick text
            Logger.logInfo("CouchBaseLiteManager", "QuickText extract start");
            // Quick text is looked up under the own number even when another profile number was
            // passed.
            Map getQuickTextDocsById = getLocalDocument("s" + selfMdn + "_QuickText.doc");
            if ((getQuickTextDocsById != null) && (getQuickTextDocsById.size() > 0)) {
                Logger.logInfo("CouchBaseLiteManager", "quicktext" + getQuickTextDocsById);
                documents.add(getQuickTextDocsById);
            }
            Logger.logInfo("CouchBaseLiteManager", "QuickText extract end");

            Logger.logInfo("CouchBaseLiteManager", "getCSDDocuments()  count: " + documents.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return documents;

    }

    /**
     * Convert duration in string to long.
     *
     * @param durationStr duration in string format
     * @return the duration in long
     */
    public final long getDurationMillis(String durationStr) {
        // A plain number is returned unchanged, with no unit conversion. Otherwise the text is
        // read as minutes and seconds: the first two characters are minutes, and everything after
        // the third character is seconds. For example "02:05" gives 125 seconds, returned as
        // 125000 ms, while "7" gives 7. Any other shape logs and returns 0.
        long duration = 0;
        try {
            duration = Long.parseLong(durationStr);
        } catch (Exception e) {
            try {
                int min = Integer.parseInt(durationStr.substring(0, 2));
                int sec = Integer.parseInt(durationStr.substring(3));
                duration = (60L * min) + sec;
                TimeUnit timeUnit = TimeUnit.SECONDS;
                duration = timeUnit.toMillis(duration);
            } catch (Exception e2) {
                Logger.logInfo("CouchBaseLiteManager","durationtimestampcheck "+e2.getMessage());
                e2.printStackTrace();
                duration = 0;
            }
        }
        return duration;
    }

    // Used as the log tag by the later methods; it is not a database name.
    public final String databaseName = "CouchBaseLiteManager";
    public final int dbVersion = 3;
    public final String dbPathKey = "ptxdr";

    public URL remoteUrl = null;
    public URL syncUrl = null;
    public final String dbName = "pending";

    // Set to STATE_INITIALIZED only by initCouchBaseLite after openDataBase returns. cleanUp and
    // closeDb act only in that state and set it back to uninitialized.
    public COUCHBASELITE_STATE state = COUCHBASELITE_STATE.STATE_UNINITIALIZED;

    // Both listeners are created by initLiteManager unless the XCAP_CGP feature bit is set. The
    // start methods remove a listener before adding it, so a replication carries each listener
    // only once.
    public PttPullReplicationChangeListener pttPullListener = null;
    public PttPushReplicationChangeListener pttPushChangeListener = null;

    public List pendingDocs = null;
    public List failedDocs = null;
    // Set by initCouchBaseLite to the single location channel of the own number;
    // startPTTPullReplication limits the pull to it.
    public List channels = null;
	//Migration objects
    public List migrationDocuments = null;

    // Created by createLatch at the start of openDataBase and counted down at its end;
    // getopenDataBaseObj and mopenDataBase return whichever latch is current.
    public CountDownLatch databaseOpenLatch = null;

    public final int defaultBatchSize = 1;


    // Ignores or rejects server-side deletions of PTX meta, attachment and DR documents
    public Validator documentValidator = new Validator() {
        @Override
        public void validate(Revision newRevision, ValidationContext context) {

            Log.d("Database", "validate called");
            try {
                // Returning without calling reject accepts the revision, so missing input lets the
                // change through.
                if (context == null || newRevision == null) {
                    Log.d("Database", "newRevision ||  ValidationContext is null");
                    return;
                }
                boolean isNewDocDeleted = false;
                boolean isNewDocRemoved = false;
                final Document document = newRevision.getDocument();

                isNewDocDeleted = newRevision.isDeletion();

                isNewDocRemoved = newRevision.isGone();

                if (document == null) {
                    Log.d("Database", "newRevision old revision doc is null");
                    return;
                }
                String docId = document.getId();
                Log.d("Database", "validate called isNewDocDeleted: " + isNewDocDeleted +
                        " isNewDocRemoved: " + isNewDocRemoved + " docId :" + docId);
                // For meta, attachment and DR documents that are already stored, two state pairs
                // end validation early without rejecting: processed followed by processed, and a
                // stored pseudodelete. The deletion checks below are then skipped and the revision
                // is accepted.
                if (docId != null && (docId.contains("_meta") || docId.contains("_attachment") || docId.contains("_DR"))) {
                    Document oldRevision = ptxDatabase.getExistingDocument(docId);
                    Log.d("Database", "existingDocument: " + oldRevision);
                    if (oldRevision != null) {
                        try {
                            Map<String, Object> oldMap = oldRevision.getProperties();
                            String oldState = (String) oldMap.get("state");
                            Log.d("Database", "oldState: " + oldState);

                            Map<String, Object> newRevdoc = newRevision.getProperties();
                            String newState = null;
                            if (newRevdoc != null) {
                                newState = (String) newRevdoc.get("state");

                            }
                            Log.d("Database", "newState: " + newState);

                            if (newState != null && oldState != null) {
                                if (oldState.equals("processed") && newState.equals("processed")) {
                                    Log.d("Database", "Other User deleted/pseudodelete doc coming in reject");
                                    return;
                                } else if (oldState.equals("pseudodelete")) {
                                    Log.d("Database", "Other User deleted/pseudodelete doc coming in reject");
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            Log.d("Database", "validate Exception" + e.getMessage());
                        }

                    }
                }
                // Deletions and channel removals are checked only for these three id kinds. Meta
                // and DR ones are rejected, so they stay in the local store. Attachment ones are
                // only logged and accepted, whether or not the attachment was ever stored.
                if (isNewDocDeleted || isNewDocRemoved) {
                    if (docId != null && docId.contains("_meta") || docId.contains("_attachment") || docId.contains("_DR")) {
                        if (docId.contains("_attachment")) {
                            Database database = ptxDatabase;
                            if (database != null) {
                                Document oldRevision = database.getExistingDocument(docId);
                                Log.d("Database", "existingDocument: " + oldRevision);
                                if (oldRevision != null) {
                                    Log.d("Database", "reject PTX server TTL doc delete or channel removed..");
                                    APIAgent.getInstance().logMemoryInfo();
                                } else {
                                    Log.d("Database", "TTL Case..Device never downloaded this attachment so show error that ist not in server");
                                }
                            }
                        } else {
                            Log.d("Database", "reject PTX server TTL doc delete or channel removed..");
                            context.reject();
                        }
                    }
                }
            } catch (Exception e) {
                Log.d("Database", "validate exception: " + e.getMessage());
            }

        }
    };



    public final void migrateCsdToMcdata(final ArrayList docList, boolean isLastProcess) {
        try {
            Logger.logInfo(databaseName, "migrateCsdToMcdata() migrateCsdToMcdata Start");

            ArrayList ros = new ArrayList();
            String userNumber = GlobalSettingsAgent.getInstance().getSelfMobileNumber();



            Iterator docIterator = docList.iterator();

            while(docIterator.hasNext()) {
                Map profile = (Map)docIterator.next();
                if (profile == null) {
                    continue;
                }

                JSONObject docs = new JSONObject();

                String docType = (String)profile.get("type");
                String docId = (String)profile.get("_id");
                docs.put("doc-type", "clientSpecificDoc");
                docs.put("profileIndex", "0");
                docs.put("userId", "tel:+" + userNumber);
                // A map without a type throws NullPointerException here, which ends the whole
                // method through the outer catch.
                if (docType.equals("usersettings")) {
                    docs.put("PTX-Meta-Id", docId);
                    // The docId is built from the source id's part before the first underscore,
                    // without its first character. For example "s5550100_usersettings_local" gives
                    // "stel:+5550100_usersettings".
                    String docDpa = "stel:+" + docId.split("_")[0].substring(1) + "_usersettings";
                    docs.put("docId", docDpa);
                    String settings = (new ObjectMapper()).writeValueAsString((HashMap)profile.get("settings"));
                    Logger.logInfo(databaseName, "migrateCsdToMcdata() usersettings json: " + settings);
                    // A settings document without a settings map writes "null" and is not sent at
                    // all.
                    if (!settings.equals("null")) {
                        JSONObject settingsJsonObject = new JSONObject(settings);
                        Logger.logInfo(databaseName, "migrateCsdToMcdata() settingsJsonObject " + settingsJsonObject);
                        docs.put("settings", settingsJsonObject);
                        docs.put("isMigratedData", true);
                        ros.add(docs);
                        GlobalSettingsAgent.getInstance().setSettingsMigrationFlag(null);
                    }
                } else if (docType.equals("favourites")) {
                    String fDpa = docId.split("_")[0] + "_favourites";
                    docs.put("docId", fDpa);
                    docs.put("PTX-Meta-Id", profile.get("PTX-Meta-Id"));
                    String cJson = (new ObjectMapper()).writeValueAsString((HashMap)profile.get("contacts"));
                    Logger.logInfo(databaseName, "migrateCsdToMcdata() contacts cJson: " + cJson);
                    if (!cJson.equals("null")) {
                        JSONObject contactsJsonObject = new JSONObject(cJson);
                        Logger.logInfo(databaseName, "migrateCsdToMcdata()  contactsJsonObject " + contactsJsonObject);
                        docs.put("contacts", contactsJsonObject);
                    }

                    String gJson = (new ObjectMapper()).writeValueAsString((HashMap)profile.get("groups"));
                    Logger.logInfo(databaseName, "migrateCsdToMcdata() groups gJson: " + gJson);
                    if (!gJson.equals("null")) {
                        JSONObject groupsJsonObject = new JSONObject(gJson);
                        Logger.logInfo(databaseName, "migrateCsdToMcdata()  groupsJsonObject: " + groupsJsonObject);
                        docs.put("groups", groupsJsonObject);
                    }

                    docs.put("isMigratedData", true);
                    // A favourites record is sent when it has contacts, groups or both.
                    if (!gJson.equals("null") || !cJson.equals("null")) {
                        ros.add(docs);
                    }
                } else if (docType.equals("QuickText")) {
                    String quickDpa = "stel:+" + userNumber + "_quicktext";
                    docs.put("docId", quickDpa);
                    // The meta id is whatever follows the first slash of the local document id; an
                    // id without a slash is used whole.
                    String quickText = docId.substring(docId.indexOf("/") + 1);
                    docs.put("PTX-Meta-Id", quickText);
                    docs.put("isMigratedData", true);
                    String qJson = (new ObjectMapper()).writeValueAsString((ArrayList)profile.get("quickTextInfo"));
                    Logger.logInfo(databaseName, "migrateCsdToMcdata() groups qjson: " + qJson);
                    if (!qJson.equals("null")) {
                        JSONArray js = new JSONArray(qJson);
                        JSONObject userDefineJson = new JSONObject();

                        for(int i = 0; i < js.length(); ++i) {
                            JSONObject quickTextObject = js.getJSONObject(i);
                            // The quick text list becomes an object keyed by quickTextId with the
                            // message as value.
                            userDefineJson.put(String.valueOf(quickTextObject.get("quickTextId")), quickTextObject.get("message"));
                        }

                        docs.put("userDefined", userDefineJson);
                        ros.add(docs);
                    }
                }
            }

            IPocEngineManager cdeEngineManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
            Documents[] doc = cdeEngineManager.toDocuments(ros);

            for(int i = 0; i < doc.length; ++i) {
                Document migratedDoc = null;
                String localDocId = doc[i].getDocumentId();
                // Returned ids containing "QuickText" are treated as local documents and deleted
                // as such; all others are loaded as regular documents.
                if (!localDocId.contains("QuickText")) {
                    migratedDoc = ptxDatabase.getDocument(doc[i].getDocumentId());
                    localDocId = migratedDoc.getId();
                    int pos = localDocId.indexOf("_");
                    if (localDocId.contains("usersettings")) {
                        // The profile number is taken between the first character and the first
                        // underscore. For example "s5550100_usersettings_local" gives "5550100".
                        String contactId = localDocId.substring(1, pos);
                        GlobalSettingsAgent.getInstance().markUserSettingsMigrated(contactId);
                    }
                } else {
                    ptxDatabase.deleteLocalDocument(doc[i].getDocumentId());
                }

                if (migratedDoc != null && migratedDoc.getProperties() != null) {
                    if (doc[i].getMigrationState() == ENUMDocumentMigrationState.DOCUMENT_MIGRATION_STATE_FAILED) {
                        this.updateCBDocument(migratedDoc.getId(), false, "unknown");
                    } else {
                        // Purging removes the source without a deletion revision, so nothing about
                        // it replicates.
                        migratedDoc.purge();
                    }

                    Map<String, Object> docMap = migratedDoc.getProperties();
                    Object docMapStr = Manager.getObjectMapper().writeValueAsString(docMap);
                    Logger.logInfo(this.databaseName, "migrateCsdToMcdata docMap:==== " + (String)docMapStr);
                } else {
                    Logger.logInfo(this.databaseName, "migrateCsdToMcdata document is null or document properties is null...");
                }
            }

        } catch (Exception e) {
            Logger.logInfo(this.databaseName, "migrateCsdToMcdata Exception : " + e.getMessage());
            GlobalSettingsAgent.getInstance().setSettingsMigrationFlag(null);
            e.printStackTrace();
        }

    }




    // Formats epoch milliseconds in GMT as yyyy-MM-dd'T'HH:mm:ss.SSS without any zone marker;
    // every caller appends "Z". A new formatter is made per call, so calls from several threads
    // share no formatter state.
    public String getZuluTime(long claenderTime) {
        String converted_sent_date = null;

        try {
            Date date = new Date(claenderTime);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            converted_sent_date = sdf.format(date);
        } catch (Exception e) {
            Logger.logInfo(this.databaseName, "getZuluTime() Exception:" + e.getMessage());
        }

        return converted_sent_date;
    }

    // Keeps the first occurrence of each value in its original order, using the insertion order of
    // LinkedHashSet. For example [5, 3, 5, 0, 0] becomes [5, 3, 0].
    public long[] removeDuplicates(long[] values) {
        int i = 0;
        LinkedHashSet<Long> set = new LinkedHashSet();

        for(i = 0; i < values.length; ++i) {
            set.add(values[i]);
        }

        long[] newValues = new long[set.size()];
        i = 0;

        for(Iterator iterator = set.iterator(); iterator.hasNext(); ++i) {
            long s = (Long)iterator.next();
            newValues[i] = s;
        }

        return newValues;
    }

    // Builds adhoc addressing: the participant list, a To value made of the sorted unique
    // participant numbers followed by "**adhoc**", the group name as comma-joined names, and the
    // caller's name. isLoper true reads recipientId, recipientName and senderId; false reads the
    // id and name keys of history records.
    public JSONObject getAdhocMigrationData(Map pttsourceMap, boolean isLoper) {
        Logger.logInfo(this.databaseName, "getAdhocMigrationData: " + isLoper);
        JSONObject adhocInfo = new JSONObject();

        try {
            String recieverNames = null;
            String receieverId = null;
            String adhaocGroupName = null;
            ArrayList<HashMap> adhocObject = (ArrayList)pttsourceMap.get("to");
            JSONArray adhocMembers = new JSONArray();
            // One slot per recipient; slots of skipped own entries stay 0 until the caller's
            // number fills them.
            long[] groupId = new long[adhocObject.size()];

            for(int i = 0; i < adhocObject.size(); ++i) {
                HashMap adhocMap = adhocObject.get(i);
                if (isLoper) {
                    receieverId = adhocMap.get("recipientId").toString().substring(1);
                    if (receieverId.contains(GlobalSettingsAgent.getInstance().getSelfMobileNumber())) {
                        continue;
                    }
                    recieverNames = (String)adhocMap.get("recipientName");
                    // The number is whatever follows the first four characters after the first one
                    // was removed, so it depends on the stored id format. Text that does not parse
                    // as a long throws and ends the method with partial data.
                    groupId[i] = Long.parseLong(receieverId.substring(4));
                } else {
                    receieverId = (String)adhocMap.get("id");
                    if (receieverId.contains(GlobalSettingsAgent.getInstance().getSelfMobileNumber())) {
                        continue;
                    }
                    recieverNames = (String)adhocMap.get("name");
                    // For example an id "tel:+111" gives "+111", which Long.parseLong accepts as
                    // 111.
                    groupId[i] = Long.parseLong(receieverId.substring(4));
                }
                adhocMembers.put(receieverId);
                if (adhaocGroupName == null) {
                    adhaocGroupName = recieverNames;
                } else {
                    adhaocGroupName = adhaocGroupName + "," + recieverNames;
                }
            }

            String migratedNumber = null;
            HashMap<String, String> fromMap = (HashMap)pttsourceMap.get("from");
            String callingUserNumber;
            String callingUserName;
            if (isLoper) {
                callingUserNumber = fromMap.get("senderId");
            } else {
                callingUserNumber = fromMap.get("id");
            }

            // The caller is the local user: the caller's name is taken from the recipients instead
            boolean isSelf = callingUserNumber.contains(GlobalSettingsAgent.getInstance().getSelfMobileNumber());
            // When someone else started the call, the caller joins the participants, fills the
            // empty slots of the local user, and is appended to the group name.
            if (!isSelf) {
                if (isLoper) {
                    migratedNumber = callingUserNumber.substring(1);
                    adhocMembers.put(migratedNumber);
                    String number = migratedNumber.substring(4);

                    for(int i = 0; i < groupId.length; ++i) {
                        if (groupId[i] == 0L) {
                            groupId[i] = Long.parseLong(number);
                        }
                    }

                    callingUserName = fromMap.get("name");
                } else {
                    adhocMembers.put(callingUserNumber);
                    migratedNumber = callingUserNumber.substring(4);

                    for(int i = 0; i < groupId.length; ++i) {
                        if (groupId[i] == 0L) {
                            groupId[i] = Long.parseLong(migratedNumber);
                        }
                    }

                    callingUserName = fromMap.get("name");
                }
                if (adhaocGroupName == null) {
                    adhaocGroupName = callingUserName;
                } else {
                    adhaocGroupName = adhaocGroupName + "," + callingUserName;
                }
            } else {
                // When the local user is the caller, the empty slots stay 0, so after sorting the
                // To value starts with 0. For example numbers 333 and 111 plus an own slot give
                // "0111333**adhoc**".
                callingUserName = null;
            }

            // Duplicates are removed before sorting and concatenating. For example 333, 222 and
            // 111 with caller 222 give "111222333**adhoc**".
            groupId = this.removeDuplicates(groupId);
            Arrays.sort(groupId);
            callingUserNumber = "";

            long member;
            for(int i = 0; i < groupId.length; ++i) {
                member = groupId[i];
                callingUserNumber = callingUserNumber + member;
            }

            if (isSelf) {
                // With the local user as caller, the user name is the last recipient name read in
                // the loop above.
                adhocInfo.put("Calling-User-Name", recieverNames);
            } else {
                adhocInfo.put("Calling-User-Name", callingUserName);
            }

            adhocInfo.put("To", callingUserNumber + "**adhoc**");
            adhocInfo.put("AdhocParticipants", adhocMembers);
            adhocInfo.put("Calling-Group-Name", adhaocGroupName);
        } catch (Exception e) {
            Logger.logInfo(this.databaseName, "getAdhocMigrationData Exception:" + e.getMessage());
            e.printStackTrace();
        }

        return adhocInfo;
    }

    // Reads a document's time in milliseconds: timestamp or timeStamp for history types, otherwise
    // msgCreateTime as a Long or as Integer seconds times 1000. Any failure, including a null
    // document, returns 0, which makes getMigrationTimestamp try the oldest document.
    public long getDocumentTimestamp(Document document) {
        long msgTime = 0L;

        try {
            Map<String, Object> docMap = document.getProperties();
            int oldTimeStamp;
            if (docMap.get("type") != null && (docMap.get("type").equals("pttHistory") || docMap.get("type").equals("ptthistory") || docMap.get("type").equals("notifyhist"))) {
                try {
                    msgTime = (Long)docMap.get("timestamp");
                } catch (Exception e) {
                    msgTime = (Long)docMap.get("timeStamp");
                }
            } else {
                try {
                    msgTime = (Long)docMap.get("msgCreateTime");
                } catch (Exception e) {
                    oldTimeStamp = (Integer)docMap.get("msgCreateTime");
                    msgTime = (long)oldTimeStamp * 1000L;
                }
            }
        } catch (Exception e) {
        }

        return msgTime;
    }

    // Stores a checkpoint for the given kind, one millisecond below the document's time, so the
    // next descending query, which starts at this value, skips the document just handled. For
    // example a time of 1000 stores 999.
    public void updateLastMigratedDocTime(Document document, String docType) {
        try {
            long lastDocTime = 0L;
            Map<String, Object> docMap = document.getProperties();
            int oldTimeStamp;
            // Only the exact types pttHistory and ptxmeta are read; for any other type the time
            // stays 0 and -1 is stored.
            if (docMap.get("type") != null && docMap.get("type").equals("pttHistory")) {
                try {
                    lastDocTime = (Long)docMap.get("timestamp");
                } catch (Exception e) {
                    lastDocTime = (Long)docMap.get("timeStamp");
                }
            } else if (docMap.get("type") != null && docMap.get("type").equals("ptxmeta")) {
                try {
                    lastDocTime = (Long)docMap.get("msgCreateTime");
                } catch (Exception e) {
                    oldTimeStamp = (Integer)docMap.get("msgCreateTime");
                    lastDocTime = (long)oldTimeStamp * 1000L;
                }
            }

            Logger.logInfo(this.databaseName, "updateLastMigratedDocTime() lastMigratedDocTime before: " + lastDocTime + "documentType: " + docType);
            lastDocTime--;
            Logger.logInfo(this.databaseName, "updateLastMigratedDocTime() lastMigratedDocTime after: " + lastDocTime + "documentType: " + docType);
            // The kind argument decides which checkpoint is written, not the document's type;
            // multimedia checkpoints are therefore computed from ptxmeta documents.
            if (docType.equals("pttHistory")) {
                GlobalSettingsAgent.getInstance().setPttHistoryMigrationTime(lastDocTime);
            } else if (docType.equals("ptxmeta")) {
                GlobalSettingsAgent.getInstance().setPtxMetaMigrationTime(lastDocTime);
            } else if (docType.equals("multimedia")) {
                GlobalSettingsAgent.getInstance().setMultimediaMigrationTime(lastDocTime);
            }
        } catch (Exception e) {
        }

    }

    // Used for failed conversions and failed engine results. A true deleteDocument only adds to
    // the document count, it deletes nothing. Any kind other than "unknown" also moves that kind's
    // checkpoint to this document. A null id or a missing document is only logged.
    public final void updateCBDocument(final String documentId, final boolean deleteDocument, final String docType) {
        try {
            if (deleteDocument) {
                this.incrementCounter();
            }

            // Marks migration as in progress whenever any document is flagged, even when the
            // document turns out not to exist.
            GlobalSettingsAgent.getInstance().setMigrationInProgress(true);
            Document document = null;
            if (documentId != null) {
                document = ptxDatabase.getDocument(documentId);
            }

            if (document != null) {
                if (!docType.equals("unknown")) {
                    this.updateLastMigratedDocTime(document, docType);
                }

                // Toggles the retry marker on the document
                document.update(new Document.DocumentUpdater() {
                    @Override
                    public boolean update(UnsavedRevision newRev) {
                        try {
                            Logger.logInfo(CouchBaseLiteManager.this.databaseName, "updateCBDocument() update..." + newRev);
                            if (newRev != null) {
                                Map<String, Object> userData = newRev.getUserProperties();
                                if (userData != null) {
                                    // retryCount is toggled: added with value 3 when absent,
                                    // removed when present. Calling this twice for one document
                                    // therefore clears the flag again, and the migration views
                                    // pick the document up once more.
                                    if (!userData.containsKey("retryCount")) {
                                        int retryCount = 3;
                                        userData.put("retryCount", retryCount);
                                    } else if (userData.containsKey("retryCount")) {
                                        userData.remove("retryCount");
                                    }

                                    newRev.setUserProperties(userData);
                                }
                            }
                        } catch (Exception e) {
                            Logger.logInfo(CouchBaseLiteManager.this.databaseName, "updateCBDocument() Exception... " + e.getMessage());
                            e.printStackTrace();
                        }

                        // Returning true saves the new revision even when the properties could not
                        // be read or changed.
                        return true;
                    }
                });
                Map<String, Object> docMap = document.getProperties();
                String mapString = Manager.getObjectMapper().writeValueAsString(docMap);
                Logger.logInfo(this.databaseName, "updateCBDocument docMap:==== " + mapString);
            } else {
                Logger.logInfo(this.databaseName, "Document is null...");
            }
        } catch (Exception e) {
            Logger.logInfo(this.databaseName, "Exception :: updateCBDocument(): " + e.getMessage());
            e.printStackTrace();
        }

    }

    // A public constructor; getInstance is what keeps a single shared object, and cleanUp or
    // closeDb drop it so a later getInstance calls this again.
    public CouchBaseLiteManager() {
        // Only the first instance registers its receiver. Every "restartSync" broadcast is reported to
        // the event handler as a 503 error, so that handler drives the actual restart.
        BroadcastReceiver restartSyncReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the action is checked; the receiver reads no extras from the intent.
                if (intent != null && intent.getAction().equals("restartSync")) {
                    Logger.logInfo(databaseName, "restartSync called");
                    try {
                        Thread thread = Thread.currentThread();
                        Logger.logInfo(databaseName, "cblReset event from CBL Thread Name : " + thread.getName()
                                + "Thread ID: " + thread.getId());
                        JSONObject errorInfo = new JSONObject();
                        errorInfo.put("error", "503");
                        UIController.getInstance().getPtxReceiver().onCblReset(errorInfo);
                    } catch (Exception e) {
                        Logger.logInfo(databaseName, "onCbSyncGatewayTimeChange Exception: " + e.getMessage());
                    }
                }
            }
        };
        if (!restartSyncRegistered) {
            IntentFilter filter = new IntentFilter("restartSync");
            PocBroadcastManagerUtils.registerLocalReceiver(DroidApiManager.getAppContext(), restartSyncReceiver, filter);
            restartSyncRegistered = true;
        }
    }

    // Static, so it survives the replacement of sharedInstance; the receiver stays registered from
    // the first instance and uses nothing from later ones.
    private static boolean restartSyncRegistered = false;

    // thumbnail file paths, keyed by meta document id + "Thumb"
    public HashMap documentCache = new HashMap();
    // master file paths, keyed by meta document id + "Master"
    public HashMap masterFileCache = new HashMap();
    // delivery report document ids, keyed by meta document id
    public HashMap attachmentDocCache = new HashMap();
    public final String ccontactType = "ptxhistoryview";
    // getMigrationTimestamp skips this many minus one documents in newest-first order, so the
    // offset is the time of the 20000th newest migratable document.
    public int documentSkipCount = 20000;
    // Lower key bound of the current migration query; getAllMigrationDocuments sets it per call,
    // using the stored offset, or the fixed settings value for usersettings.
    public long lastSyncTime = 0L;

    public final String settingsViewName = "pttsettingsview";
    public final String cblUserId = "ptxmetadocs";
    public final String asymmetricKeyName = "ptxmetadocsattachments";
    public final String callTypeKey = "type";
    public final String retryCountKey = "retryCount";
    public final String metaType = "ptxmeta";
    public final String docTypePrefix = "multimedia";
    public final String cdeDbName = "usersettings";
    public final String contentDocsView = "ptxcontentdocs";
    public final String contentType = "ptxcontent";
    public final String selfLocationType = "selfLocation";
    public final String downloadType = "ptxdownload";
    public final String deleteType = "ptxdelete";
    public final String contactsViewName = "ptxdrview";

    public final String pcontactType = "pttHistory";
    public final String pgroupType = "ptthistory";
    public final String notifyHistoryType = "notifyhist";
    public final String cgroupType = "migrationfailed";
    public final String unknownDocType = "unknown";

    public final String migrationDocsView = "migrationdocumentsview";
    public final String dbKeyPrefix = "migrationdocumentslimitview";

    public final String contactsView = "ccontactsview";
    public final String pContactsView = "pcontactsview";
    public final String attachmentPath = "cgroupsview";
    public final String groupsViewAlt = "cgroupsview";
    public final String deviceKey = "presenceview";
    public final String contactType = "ccontact";
    public final String pContactType = "pcontact";
    public final String mapperVersion = "pgroup";
    public final String cGroupType = "cgroup";
    public final String dbKeyType = "presence";
	
	// Deletes the store and resets this object, but only while state is STATE_INITIALIZED; in any
	// other state nothing happens. It always returns true, also after an exception.
	public boolean cleanUp(){
		try{
			Logger.logInfo("CouchBaseLiteManager", "-------Entering cleanUP-------" + state);
			Context context = APIAgent.getOrCreateInstance().getContext2();
			if(state == ICouchBaseLiteManager.COUCHBASELITE_STATE.STATE_INITIALIZED) {
				if(!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP)) {
					stopPTTPullReplication();
					if(database != null){
						// database and ptxDatabase normally hold the same database, so it is
						// deleted once here and again just below.
						database.delete();
					}
				}
				if(ptxDatabase != null){
					ptxDatabase.delete();
				}
				final SharedPreferences prefs2 = ObscuredSharedPreferences.getEncryptedPreferences(context, 
						context.getPackageName() + "_preferences_new");
				// Resetting the creation time to 0 makes the next openDataBase record a new
				// creation time.
				boolean result = prefs2.edit().putLong("DB_CREATED_TIME", 0L).commit();
				Logger.logInfo("CouchBaseLiteManager", "Entering cleanUP : result " + result);
				sharedInstance = null;
				channels = null;
				pttPushReplication = null;
				pttPullReplication = null;
				// Only the instance fields are cleared; the static ptxDatabase and mCBPTXdatabase
				// keep their references.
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
	
	// Closes the database without deleting it and clears the same fields as cleanUp, only while
	// initialized; always returns true.
	public boolean closeDb(){
		try {
			Logger.logInfo("CouchBaseLiteManager", "-------Entering closeDb-------"+state);
			if(state == COUCHBASELITE_STATE.STATE_INITIALIZED){
				Logger.logInfo("CouchBaseLiteManager", " closeDb Start");
				// stopLocalServer only tells the activity observer that the camera is ready; no
				// server is stopped.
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
	
	// Deletes every document through an all-documents query. Unlike the purges used by the
	// migration, each delete creates a deletion revision that can replicate. An error stops the
	// loop, leaving the remaining documents untouched.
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
	
	// Builds basic credentials from the own number and the configured auth key, and attaches them
	// to the pull (3) or push (4) replication, making it continuous. It does nothing with the
	// XCAP_CGP feature bit set. It always returns false.
	public boolean doAuthenticate(int select) { 
		String userName = GlobalSettingsAgent.getInstance().getSelfMobileNumber();
		String password = XmlConfigParser.getInstance().authKey;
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
					 // Each history record holds a details array; every detail becomes one
					 // converted entry, so one thread can produce several history documents.
					 hisMigrationObjList  =  JSONObjectData.getHistoryRecordsJsonArrayInitial();
					 if(hisMigrationObjList.length() > 0)
					 {
						// Migration start is announced whenever records exist, but the end
						// callback in finally only runs for user-initiated runs.
						UIController.getInstance().getMessagingCallbackListener().onMigrationStart();
					 }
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
								// When the called party is empty for these directions, the phone
								// number is used in its place.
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

						// Records without threadId use their id as thread id; the same value is
						// later used to drop the call.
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
							// The shared per-thread fields are copied over each detail, so they
							// win over detail keys of the same name.
							detailsMap.putAll(mmsMap);
							migrationDataMap.add(detailsMap);
						}

						migrationDataMap = convertPttHistoryToJson(migrationDataMap);
						// false means migratePttHistoryToMcdata neither moves a checkpoint nor
						// flags failures for these records.
						CouchBaseLiteManager.forwardMigration(CouchBaseLiteManager.this, migrationDataMap, false);
						((ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE)).dropCall(threadId);
					}
					// Both flags are cleared only when every record was processed; an exception
					// leaves the migration marked as pending.
					GlobalSettingsAgent.getInstance().setCdeHistoryMigrationPending(false);
					GlobalSettingsAgent.getInstance().setHistoryMigrationNeeded(false);
					Logger.logInfo("CouchBaseLiteManager", "doCdePttHistoryMigration END ");
				} catch (Exception exp) {
					Logger.logInfo("CouchBaseLiteManager", "doCdePttHistoryMigration Exception: " + exp.getMessage());
				} finally {
					if(isUserInteraction)
					{
						UIController.getInstance().getMessagingCallbackListener().onMigrationEnd();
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
			// Each pass migrates one batch of the first category that still has documents, in the
			// order settings, call history, ptxmeta messages, multimedia messages. When a category
			// comes back empty, its done flag is set while the next category is fetched. The loop
			// only ends through the return at the top, after the final pass has set
			// CblMigrationDone.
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
						// Fetched counts are added up here for the summary logged when migration
						// ends; multimedia batches are counted below.
						incrementGlobalCounter(cAvalue);
					}
				}
				//If value is zero and ptthistory Migration is not done, then get Ptthistory documents
				if(cAvalue <= 0) {
					if (!(GlobalSettingsAgent.getInstance().isPttMigrationDone())) {
						// Reaching here means the settings query returned nothing in this pass, so
						// settings are marked done for all later passes.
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
						// Engine migration info is stored once, at the moment history is finished
						// and meta migration begins.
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
					incrementGlobalCounter(ptxmultiMediaDocs.size());
				}
				else {
					// All four queries came back empty, so both remaining flags are set and the
					// finishing block below runs in this same pass.
					GlobalSettingsAgent.getInstance().setPttaMigrationDone(true);
					GlobalSettingsAgent.getInstance().setCblMigrationDone(true);
				}
				
				if(GlobalSettingsAgent.getInstance().isCblMigrationDone())
				{
					Logger.logInfo("CouchBaseLiteManager", "doPtxDbMigration() End metaMappedrArray.size(): "+attachmentDocCache.size()+
							" metaMappedAttament.size(): "+ masterFileCache.size()+" metaMappedThumb.size(): "+ documentCache.size());
					UIController.getInstance().getMessagingCallbackListener().onMigrationEnd();
					GlobalSettingsAgent.getInstance().setCblMigrationDone(true);
					GlobalSettingsAgent.getInstance().setPtxMigrationInProgress(false);
					// Failed documents are logged before any decision about deleting the database.
					if(GlobalSettingsAgent.getInstance().hasFailedMigrationDocs()) {logFailedPtxMigrationDocs();}
					Logger.logInfo("CouchBaseLiteManager", "doPtxDbMigration() DONE, CBL fetch doc count: " + GlobalSettingsAgent.getInstance().getCblFetchCount()
							+ " MCDATA migrated doc count: " + GlobalSettingsAgent.getInstance().getCblDocCount()
							+ " MCDATA duplicate doc count " + GlobalSettingsAgent.getInstance().getDuplicateDocCount()
							+ " MCDATA failed doc count " + GlobalSettingsAgent.getInstance().getFailedDocCount());

					JSONObject hisObj = new JSONObject();
					hisObj.put("apiName", "notifyHistoryMigrationStatus");
					hisObj.put("HistoryMigrationStatus", KN_History_Migration_Status.KN_History_Migration_End.swigValue());
					((CdeLifecycleManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).requestCdeData(hisObj);

					ICouchBaseLiteManager couchBaseLiteManager =  (ICouchBaseLiteManager) AppInterfaceFactory.getInstance()
							.getInterface(EnumAppInterface.ENUM_CBLITE_INTERFACE);
					// The whole database is deleted only when no document failed; otherwise
					// handlePurgeAfterMigration removes the migrated documents and keeps the
					// flagged ones.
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
							migrateCsdToMcdata(csdMigrationDocs, false);
							break;

					case 2: 
						try
						{
							// The first document decides the format of the whole batch. If it has
							// originatorId or any value equal to "notifyhist", every document is
							// split by the same two tests and converted accordingly, and a
							// document matching neither is left out. Otherwise the batch is sent
							// as already converted.
							Map mapObject = (Map) pttHistoryDocs.get(0);
							Logger.logInfo("CouchBaseLiteManager", "mapObject value--> "+mapObject);
							if(mapObject.containsKey("originatorId") || mapObject.containsValue("notifyhist"))
							{
								ArrayList notCblDocs  = new ArrayList();
								ArrayList NotifyHisDocs  = new ArrayList();
								Iterator itr = pttHistoryDocs.iterator();
								while (itr.hasNext()) {
									Map obj = (Map) itr.next();
									if(obj.containsKey("originatorId"))
									{
										// Copies the document into a new HashMap by walking keySet
										// and values of the same map together, which keeps each
										// key paired with its value.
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
									migratePttHistoryToMcdata(jsonArrayList, true);
								}
								if(NotifyHisDocs.size() > 0)
								{
									Logger.logInfo("CouchBaseLiteManager", "[DB_Migration] 9.0.0 Client which is having docType as notifyhist ");
									ArrayList jsonArrayList = buildPttHistoryDocs(NotifyHisDocs);
									migratePttHistoryToMcdata(jsonArrayList, true);									
								}
							}
							else
							{
								Logger.logInfo("CouchBaseLiteManager", "[DB_Migration] more than 8.x or 9.0.0 Client or migration of CblClient ");
								migratePttHistoryToMcdata(pttHistoryDocs, true);
							}	
						}
						catch(Exception ex)
						{
							Logger.logInfo("CouchBaseLiteManager", "Exception ptthistory "+ex.getMessage());
						}
						break;
						
					// ptxmeta batches hold only meta documents without multimedia in ptxType,
					// because the migration view keys those as multimedia.
					case 3: 
							migrateMetaDocumentsToSds(ptxMetaDocs);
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
			// Each DR query registers its own map function under its own view name with
			// version "1". Couchbase Lite keys the view index on the version, so changing either
			// map needs a new version or view name.
			View myView = ptxDatabase.getView("ptxdrview");
			myView.setMap(new Mapper() {
				@Override
				public void map(Map<String, Object> document, Emitter emitter) {
					Object docType = document.get("type");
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
	
	// Returns up to 25 ptxdr documents that have no retryCount, through a separate view from
	// getAllDRAttachmentDocs. Query errors are logged and give an empty list.
	public ArrayList getAllDRMetaDocs() {
		Logger.logInfo("CouchBaseLiteManager", "getAllDRDocs Start");
		ArrayList allDRDocs = new ArrayList();
		try {
			View myView = ptxDatabase.getView("ptxdrmetaview");
			myView.setMap(new Mapper() {
				@Override
				public void map(Map<String, Object> document, Emitter emitter) {
					Object docType = document.get("type");
					if (docType != null && docType.equals("ptxdr")) {
						Object retryCount = document.get("retryCount");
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

    private static final String ALL_META_FILE_SYNCED_VIEW = "ptxmetadocsattachments";
    private static final String ALL_META_DOCS_VIEW = "ptxmetadocs";
    // installPttFilter registers the push filter under this name, and startPTTPushReplication
    // selects the same name as a literal.
    private static final String FILTER_NAME = "pttFilter";

    // Set by initCouchBaseLite to the same replication as pttPushReplication; goOnline and
    // goOffline use this field, which cleanUp and closeDb leave set.
    public Replication mPTTPushReplication = null;
    public Replication mPTTPullReplication = null;
    // Holds the same database as ptxDatabase; the view and purge methods below read this
    // reference.
    public static Database mCBPTXdatabase;
    public static final String MIGRATION_DOCUMENTS_VIEW = "migrationdocumentslimitview" ;

    // Returns the time string kept in userId by the gateway time callback; it is null before the
    // first callback and after resetSyncGatewayTimeValue.
    @Override
    public String getCbSyncGatewayTime() {
        return userId;
    }

    @Override
    public CountDownLatch getopenDataBaseObj() {
        Logger.logInfo("CouchBaseLiteManager", "getopenDataBaseObj " + databaseOpenLatch);
        return databaseOpenLatch;
    }

    @Override
    public int getDefaultCBLHBTTimer() {
        // The library's default heartbeat constant; heartbeatTimer set below does not change it.
        return com.couchbase.lite.replicator.Replication.DEFAULT_HEARTBEAT;
    }

    /**
     * Heartbeat in seconds for the sync gateway replications, chosen by the engine lifecycle for
     * the current bearer; 0 until it is set.
     */
    public int heartbeatTimer = 0;

    @Override
    public void setHeartbeatTimer(int heartbeatTimer) {
        Logger.logInfo(TAG, "setHeartbeatTimer " + heartbeatTimer);
        this.heartbeatTimer = heartbeatTimer;
    }

    // Returns true at once when already initialized. Otherwise it opens the database, creates but
    // does not start the location replications, registers the change listener and sets the state.
    // openDataBase handles its own errors, so a database that failed to open still ends with
    // success true and no replications.
    @Override
    public boolean initCouchBaseLite() {
        boolean success = false;
        try {
            if (getState() == ICouchBaseLiteManager.COUCHBASELITE_STATE.STATE_INITIALIZED) {
                Logger.logInfo("CouchBaseLiteManager", "CBLite already initialized. Do noting");
                return true;
            } else {
                Logger.logInfo("CouchBaseLiteManager", "CBLite is not initialized. Start initialized...");
                openDataBase();
                if (!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP) && XmlConfigParser.getInstance().getPttUrl() != null) {
                    remoteUrl = new URL(XmlConfigParser.getInstance().getPttUrl());
                    // The pull is limited to the own location channel, "s" plus the own number
                    // plus "_location-CH".
                    String pttChannelName = "s" + GlobalSettingsAgent.getInstance().getSelfMobileNumber() + "_location-CH";
                    channels = Arrays.asList(new String[]{pttChannelName});
                    if (database != null) {
                        pttPushReplication = mPTTPushReplication = database.createPushReplication(remoteUrl);
                        Logger.logInfo("CouchBaseLiteManager", "------------------- mPTTPushReplication getSessionID" + mPTTPushReplication.getSessionID());
                    }
                    if (database != null) {
                        pttPullReplication = mPTTPullReplication = database.createPullReplication(remoteUrl);
                        Logger.logInfo("CouchBaseLiteManager", "------------------- mPTTPullReplication getSessionID" + mPTTPullReplication.getSessionID());
                    }
                }
                addDbChangeListener();
                success = true;
                Logger.logInfo("CouchBaseLiteManager", "--------- initCouchBaseLite success ---------" + "(mCBPTXdatabase == null) ? = " + (mCBPTXdatabase == null));
                setState(ICouchBaseLiteManager.COUCHBASELITE_STATE.STATE_INITIALIZED);
            }
        } catch (Exception e) {
            Logger.logInfo("CouchBaseLiteManager", "--------- initCouchBaseLite failed ---------" + PTXUtils.getStackTraceString(e));
        }
        return success;
    }

    public ICouchBaseLiteManager.COUCHBASELITE_STATE getState() {
        Logger.logInfo("CouchBaseLiteManager", "getState: " + state);
        return state;
    }

    // Finds the oldest time migration should reach: the time of the 20000th newest migratable
    // document. When there are fewer documents, or that time is 0, it uses the oldest document
    // instead. For example with 50 documents the first query returns nothing, so the oldest time
    // is used and all 50 fall in range. Errors return what was found so far, often 0.
    public long getMigrationTimestamp() {
        long timestamp = 0;
        try {
            View view = createMigrationView();
            Query query = view.createQuery();
            // Newest-first order plus the skip lands on exactly one document, the 20000th newest.
            query.setSkip(documentSkipCount-1);
            query.setDescending(true);
            query.setLimit(1);
            query.setMapOnly(true);
            QueryEnumerator result = query.run();
            timestamp = 0;
            for (Iterator it = result; it.hasNext();) {
                QueryRow row = (QueryRow) it.next();
                final Document document = row.getDocument();
                document.getProperties();
                timestamp = getDocumentTimestamp(document);
            }
            if (timestamp == 0) {
                // Get the oldest doc timestamp
                query = view.createQuery();
                query.setSkip(0);
                query.setDescending(false);
                query.setLimit(1);
                query.setMapOnly(true);
                result = query.run();
                for (Iterator it = result; it.hasNext();) {
                    QueryRow row = (QueryRow) it.next();
                    final Document document = row.getDocument();
                    timestamp = getDocumentTimestamp(document);
                }
            }
            return timestamp;
        } catch (Exception e) {
            e.printStackTrace();
            return timestamp;
        }
    }

    // Unlike the migration documents view, the key is the bare timestamp, with no kind element and
    // no usersettings documents, so this view orders every migratable history and meta document on
    // one time axis.
    public View createMigrationView() {
        // Emits the migratable documents keyed by their creation timestamp
        View view = mCBPTXdatabase.getView(MIGRATION_DOCUMENTS_VIEW);
        view.setMap(new Mapper() {
            @Override
            public void map(Map<String, Object> document, Emitter emitter) {
                if ((document.get("type") != null) && (document.get("retryCount") == null)) {
                    if (document.get("type").equals("pttHistory") || document.get("type").equals("ptthistory") || document.get("type").equals("notifyhist") || document.get("type").equals("ptxmeta")) {
                        String tempType = (String)document.get("type");
                        long timestamp = 0;
                        if (tempType.equals("ptxmeta")) {
                            try {
                                timestamp = (long)document.get("msgCreateTime");
                            } catch (Exception e) {
                                // An Integer msgCreateTime is read as seconds and scaled to
                                // milliseconds, the same rule as the other view.
                                timestamp = ((int)document.get("msgCreateTime"))*1000L;
                            }
                        } else if (tempType.equals("pttHistory") || tempType.equals("ptthistory") || tempType.equals("notifyhist")) {
                            try {
                                timestamp = (long)document.get("timestamp");
                            } catch (Exception e) {
                                timestamp = (long)document.get("timeStamp");
                            }
                        }
                        emitter.emit(timestamp,document);
                    }
                }
            }
        }, "1");
        return view;
    }

    @Override
    public ArrayList getAllMigrationDocuments(String type) {
        ArrayList<Object> retArr = new ArrayList<Object>();
        try {
            Logger.logInfo("CouchBaseLiteManager", "getAllMigrationDocuments() mCBPTXdatabase: " + mCBPTXdatabase);
            View view = createMigrationDocumentsView();
            if (view != null) {
                if (!type.equals("usersettings")) {
                    long offset = GlobalSettingsAgent.getInstance().getMigrationOffsetTime();
                    // The offset is computed once, from getMigrationTimestamp, and stored in
                    // GlobalSettingsAgent, so later batches keep the same lower bound.
                    if (offset == 0L) {
                        offset = getMigrationTimestamp();
                        GlobalSettingsAgent.getInstance().setMigrationOffsetTime(offset);
                    }
                    lastSyncTime = offset;
                }
                long now = 0;
                if (type.equals("usersettings")) {
                    now = System.currentTimeMillis();
                    lastSyncTime = 41697900L;
                } else if (type.equals("pttHistory") || type.equals("ptthistory") || type.equals("notifyhist")) {
                    // A missing checkpoint reads as 0 and is replaced by the current time, so the
                    // first batch starts from the newest documents.
                    now = GlobalSettingsAgent.getInstance().getHistoryMigrationTime();
                    if (now == 0) {
                        now = System.currentTimeMillis();
                    }
                } else if (type.equals("ptxmeta")) {
                    now = GlobalSettingsAgent.getInstance().getPtxMetaMigrationTime();
                    if (now == 0) {
                        now = System.currentTimeMillis();
                    }
                } else if (type.equals("multimedia")) {
                    now = GlobalSettingsAgent.getInstance().getMultimediaMigrationTime();
                    if (now == 0) {
                        now = System.currentTimeMillis();
                    }
                }

                // Descending query from the newer bound (now) down to the stored offset time
                Query query = view.createQuery();
                query.setMapOnly(true);
                query.setDescending(true);
                if (type.equals("usersettings")) {
                    query.setLimit(100);
                } else {
                    query.setLimit(25); // fetch a maximum of this many documents
                }

                // Range runs from [kind, now] down to [kind, offset], both ends included. For
                // example a ptxmeta checkpoint of 999 and an offset of 100 select keys ["ptxmeta",
                // 999] down to ["ptxmeta", 100].
                List startKeyList = new ArrayList();
                startKeyList.add(type);
                startKeyList.add(now);

                List endKeyList = new ArrayList();
                endKeyList.add(type);
                endKeyList.add(lastSyncTime);

                query.setStartKey(startKeyList);
                query.setEndKey(endKeyList);
                QueryEnumerator result = query.run();

                for (Iterator it = result; it.hasNext();) {
                        QueryRow row = (QueryRow) it.next();
                        final Document document = row.getDocument();
                        retArr.add(document.getProperties());
                }
            }

        } catch (Exception e) {
            Logger.logInfo("CouchBaseLiteManager", "getAllMigrationDocuments() Exception: " + e.getMessage());
        }

        Logger.logInfo("CouchBaseLiteManager", "getAllMigrationDocuments() documentType: " + type + " count: " + retArr.size());
        return retArr;
    }

    // Returns up to 10 unflagged ptxmeta documents whose first ptxType is multimedia. Any error,
    // such as a document without a ptxType list, is swallowed and gives the rows collected so far.
    public ArrayList getAttachmentDocuments() {
        ArrayList<Object> retArr = new ArrayList<Object>();
        try {
            Logger.logInfo("CouchBaseLiteManager", "getAttachmentDocuments() mCBPTXdatabase: " + mCBPTXdatabase);
            View view = mCBPTXdatabase.getView(ALL_META_FILE_SYNCED_VIEW);
            view.setMap(new Mapper() {
                @Override
                public void map(Map<String, Object> document, Emitter emitter) {
                    if ((document.get("type") != null) && document.get("type").equals("ptxmeta") && (document.get("retryCount") == null)
                            && ((String) ((ArrayList) document.get("ptxType")).get(0)).equals("multimedia")) {
                        emitter.emit(document.get("_id"), document);
                    }
                }
            }, "1");
            Query query = view.createQuery();
            query.setLimit(10);
            QueryEnumerator result = query.run();
            for (Iterator it = result; it.hasNext();) {
                QueryRow row = (QueryRow) it.next();
                retArr.add(row.getDocument().getProperties());
            }
        } catch (Exception e) {
        }
        Logger.logInfo("CouchBaseLiteManager", "getAttachmentDocumentCount() count: " + retArr.size());
        return retArr;
    }

    // Returns up to 25 unflagged ptxmeta documents whose first ptxType is text or location; errors
    // are logged and give an empty or partial list.
    public ArrayList getMetaDocuments() {
        ArrayList<Object> retArr = new ArrayList<Object>();
        try {
            Logger.logInfo("CouchBaseLiteManager", "getMetaDocuments() mCBPTXdatabase: " + mCBPTXdatabase);
            View view = mCBPTXdatabase.getView(ALL_META_DOCS_VIEW);
            view.setMap(new Mapper() {
                @Override
                public void map(Map<String, Object> document, Emitter emitter) {
                    if ((document.get("type") != null) && document.get("type").equals("ptxmeta") && (document.get("retryCount") == null)) {
                        String ptxType = (String) ((ArrayList) document.get("ptxType")).get(0);
                        if (ptxType.equals("text") || ptxType.equals("location")) {
                            emitter.emit(document.get("_id"), document);
                        }
                    }
                }
            }, "1");
            Query query = view.createQuery();
            query.setLimit(25);
            QueryEnumerator result = query.run();
            for (Iterator it = result; it.hasNext();) {
                QueryRow row = (QueryRow) it.next();
                retArr.add(row.getDocument().getProperties());
            }
        } catch (Exception e) {
            Logger.logInfo("CouchBaseLiteManager", "getMetaDocuments() Exception: " + e.getMessage());
        }
        Logger.logInfo("CouchBaseLiteManager", "getMetaDocumentCount() count:" + retArr.size());
        return retArr;
    }

    /**
     * Purges the migrated documents (those without a retryCount) in batches until the purge
     * is marked done, then compacts the database.
     */
    @Override
    public void handlePurgeAfterMigration() {
        try {
            // The loop only ends when the view comes back empty or an exception leaves it; each
            // pass purges up to 1000 documents.
            while (mCBPTXdatabase != null && !GlobalSettingsAgent.getInstance().isCblPurgeDone()) {
                Logger.logInfo("CouchBaseLiteManager", "handlePurgeAfterMigration ");
                if (mCBPTXdatabase != null) {
                    View view = createMigrationDocumentsView();
                    Query query = view.createQuery();
                    query.setMapOnly(true);
                    query.setDescending(true);
                    // Flagged documents never reach this view, so they survive the purge and the
                    // loop still finishes once everything unflagged is gone.
                    query.setLimit(1000); // fetch a maximum of 1000 at a time
                    QueryEnumerator queryEnumerator = query.run();
                    if (queryEnumerator.getCount() == 0) {
                        GlobalSettingsAgent.getInstance().setCblPurgeDone(true);
                        Logger.logInfo("CouchBaseLiteManager", "[DB_Migration] Purge is Done");
                        break;
                    }
                    for (Iterator it = queryEnumerator; it.hasNext();) {
                        QueryRow queryRow = (QueryRow) it.next();
                        final Document document = queryRow.getDocument();
                        Map<String, Object> props = document.getProperties();
                        if ((props != null) && (props.get("retryCount") == null)) {
                            Logger.logInfo("CouchBaseLiteManager", "handlePurgeAfterMigration() document getId: " + document.getId());
                            if ((props.get("type") != null) && (props.get("type").equals("ptxmeta"))) {
                                String[] docIdArr = document.getId().split("_");
                                if (props.get("recipientType").equals("contact")) {
                                    // Also purge the matching DR document of a contact message
                                    String to = (String)((HashMap)((ArrayList)props.get("to")).get(0)).get("recipientId");
                                    String from = (String)((HashMap)props.get("from")).get("senderId");

                                    if ((to != null) && (from != null)) {
                                        // Only the ".doc" form of the DR id is purged here; DR
                                        // documents stored without that suffix stay.
                                        String drDocId = "s"+to.substring(to.indexOf("+")+1)+ "_" + docIdArr[1] + "_s" + from.substring(from.indexOf("+")+1) + "_"+"DR.doc";
                                        Document drDocument = mCBPTXdatabase.getDocument(drDocId);
                                        if (drDocument != null) {
                                            Logger.logInfo("CouchBaseLiteManager", "handlePurgeAfterMigration() document drDocId: " + drDocId);
                                            drDocument.purge();
                                        }
                                    }
                                }
                            }
                            document.purge();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logInfo("CouchBaseLiteManager", "handlePurgeAfterMigration() catch Exception " + e.getMessage());
        } finally {
            // Compaction runs on every exit with an open database, including when the purge was
            // already done or failed, and reclaims the space the purges freed.
            Logger.logInfo("CouchBaseLiteManager", "handlePurgeAfterMigration() Calling  mCBPTXdatabase.compact()");
            try {
                if (mCBPTXdatabase != null)
                    mCBPTXdatabase.compact();
            } catch (CouchbaseLiteException e) {
                Logger.logInfo("CouchBaseLiteManager", "handlePurgeAfterMigration() mCBPTXdatabase.compact() CouchbaseLiteException " + e.getMessage());
            }
        }
    }

    // Registers the filter that decides which local documents the push replication sends. The own
    // selfLocation document is sent, and so is the ptxreg document whose id is the own number.
    // Every document of the listed types is sent. Everything else, and any document whose check
    // throws, stays local.
    public final void installPttFilter() {
        if (!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP)) {
            if (database != null) {
                database.setFilter(FILTER_NAME, new ReplicationFilter() {
                    @Override
                    public boolean filter(SavedRevision revision, Map<String, Object> params) {
                        try {
                            Logger.logInfo("CouchBaseLiteManager", "--------filter function called------------");
                            String savedRevType = (String) revision.getProperty("type");
                            String savedRevId = (String) revision.getProperty("id");
                            // A document with neither type nor id is not pushed. One with an id
                            // but no type throws NullPointerException on equals, and the catch
                            // also returns false.
                            if (savedRevId == null && savedRevType == null) {
                                return false;
                            } else if (savedRevType.equals("selfLocation")) {
                                // The owner of a selfLocation document is the id inside its
                                // selfLocation map, not the top-level id property.
                                String selfLocationId = (String) ((Map<String, Object>) revision.getUserProperties().get("selfLocation")).get("id");
                                Logger.logInfo("CouchBaseLiteManager", "--------- filter Values ---------" + "savedRevType:" + savedRevType + "---savedRevId:" + selfLocationId);
                                if (savedRevType.equals("selfLocation") && selfLocationId != null && selfLocationId.equals(GlobalSettingsAgent.getInstance().getSelfMobileNumber())) {
                                    Logger.logInfo("CouchBaseLiteManager", "--------ownner owned doc sync it------------");
                                    return true;
                                }
                                return false;
                            }
                            Logger.logInfo("CouchBaseLiteManager", "--------- filter Values ---------" + "savedRevType:" + savedRevType + "---savedRevId:" + savedRevId);
                            if ((savedRevType.equals("ptxreg") && savedRevId != null && savedRevId.equals(GlobalSettingsAgent.getInstance().getSelfMobileNumber()))
                                    || (savedRevType.equals("availablepresence")) || (savedRevType.equals("pcontact")) || (savedRevType.equals("pgroup")) || (savedRevType.equals("geoFenceConfig")) || (savedRevType.equals("tgsc")) || (savedRevType.equals("locationRequest")) || (savedRevType.equals("subscribercp"))) {
                                Logger.logInfo("CouchBaseLiteManager", "--------ownner owned doc sync it------------");
                                return true;
                            }
                            Logger.logInfo("CouchBaseLiteManager", "--------Not a ownner owned doc ingnore it ------------");
                            return false;
                        } catch (Exception e) {
                            Logger.logInfo("CouchBaseLiteManager", "--------filter function called Exception------------");
                            e.printStackTrace();
                            return false;
                        }
                    }
                });
            }
        }
    }

    // Turns on verbose Couchbase Lite logging for these tags and creates a new Manager on each
    // call; openDataBase calls it every time it runs. The replication listeners are recreated with
    // the Manager unless the XCAP_CGP feature bit is set.
    public final void initLiteManager() {
        Manager.enableLogging("CBLite", Log.VERBOSE);
        Manager.enableLogging("Sync", Log.VERBOSE);
        Manager.enableLogging("Batcher", Log.VERBOSE);
        Manager.enableLogging("SyncAsyncTask", Log.VERBOSE);
        Manager.enableLogging("RemoteRequest", Log.VERBOSE);
        Manager.enableLogging("View", Log.VERBOSE);
        Manager.enableLogging("Query", Log.VERBOSE);
        Manager.enableLogging("ChangeTracker", Log.VERBOSE);
        Manager.enableLogging("Router", Log.VERBOSE);
        Manager.enableLogging("Database", Log.VERBOSE);
        Manager.enableLogging("Listener", Log.VERBOSE);
        Manager.enableLogging("MultistreamWriter", Log.VERBOSE);
        Manager.enableLogging("BlobStore", Log.VERBOSE);
        try {
            liteManager = new Manager(new AndroidContext(DroidApiManager.getAppContext()), Manager.DEFAULT_OPTIONS);
            Logger.logInfo("CouchBaseLiteManager", "PLT CBL Manager: " + liteManager);
            if (!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP)) {
                pttPullListener = new PttPullReplicationChangeListener();
                pttPushChangeListener = new PttPushReplicationChangeListener();
            }
        } catch (Exception e) {
            Logger.logInfo("CouchBaseLiteManager", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void goOnline() {
        Logger.logInfo("CouchBaseLiteManager", "----Network UP. Triggering Replication ONLINE");
        if(!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP)) {
            if(mPTTPullReplication != null)
                mPTTPullReplication.goOnline();
            if(mPTTPushReplication != null)
                mPTTPushReplication.goOnline();
        }
    }

    // Each replication is stopped before it is marked offline; going online again does not restart
    // a stopped replication.
    public void goOffline() {
        Logger.logInfo("CouchBaseLiteManager", "----Network down. Triggering Replication OFFLINE");
        if(!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP)) {
            if(mPTTPullReplication != null) {
                mPTTPullReplication.stop();
                mPTTPullReplication.goOffline();
            }
            if(mPTTPushReplication != null) {
                mPTTPushReplication.stop();
                mPTTPushReplication.goOffline();
            }
        }
    }

    // Always returns null.
    public HashMap getReplicationObjects() {
        return null;
    }

    // Logs every document that has conflicting revisions, with its revision history length and
    // current properties as JSON; nothing is returned or resolved. Errors, including a closed
    // database, are logged.
    @Override
    public void getAllPTTConflictDocs() {
        try {
            com.couchbase.lite.Query query = database.createAllDocumentsQuery();
            query.setAllDocsMode(com.couchbase.lite.Query.AllDocsMode.ONLY_CONFLICTS);
            QueryEnumerator result = query.run();
            Logger.logInfo("CouchBaseLiteManager", "-------getAllPTTConflictDocs Count?:" + result.getCount());
            ArrayList<Object> conflictsDocs = new ArrayList<Object>();
            for (Iterator it = result; it.hasNext(); ) {
                QueryRow row = (QueryRow) it.next();
                final Document document = row.getDocument();
                Logger.logInfo("CouchBaseLiteManager", "-------document id:" + document.getId() + "---document revision history length:" + document.getRevisionHistory().size());
                conflictsDocs.add(document.getProperties());
            }
            Logger.logInfo("CouchBaseLiteManager", "conflictsDocs :" + convertListToJsonString((List) conflictsDocs));

        } catch (Exception e) {
            Logger.logInfo("CouchBaseLiteManager", "--------Error in getAllPTTConflictDocs ------------" + PTXUtils.getStackTraceString(e));
        }
    }
    // Only writes two log lines; no replication status is read.
    @Override
    public void getAllReplicationStatus() {
        try {
            Logger.logInfo("CouchBaseLiteManager", "-----------getAllReplicationStatus called start-------------");
            Logger.logInfo("CouchBaseLiteManager", "-----------getAllReplicationStatus called end-------------");
        } catch (Exception exception) {
            Logger.logInfo("CouchBaseLiteManager", "--------Error in getAllReplicationStatus ------------" + PTXUtils.getStackTraceString(exception));
        }
    }
	public String documentType;


	// Synchronized, so overlapping logins run one after another. It only runs when settings
	// migration is enabled and not yet done for this login id; at least one collected document is
	// required before anything is migrated.
	@Override
	public synchronized void migrateCsdToMcdataOnLogin(String loginId, boolean flag) {
		Logger.logInfo(TAG, "migrateCsdToMcdataOnLogin entered");
		if (GlobalSettingsAgent.getInstance().isCsdMigrationEnabled()
				&& !GlobalSettingsAgent.getInstance().isCsdMigrated(loginId)) {
			ArrayList documents = getCSDDocumentsWithProfileMdn(loginId);
			try {
				if (documents != null && documents.size() > 0 && !documents.isEmpty()) {
					incrementGlobalCounter(documents.size());
					migrateCsdToMcdata(documents, flag);
					return;
				}
				Logger.logInfo(TAG, "No Docs for migrateCsdToMcdata");
			} catch (Exception e) {
				Logger.logInfo(TAG, "migrateCsdToMcdataOnLogin" + e.getMessage());
			}
		}
	}

	// Returns the same latch as getopenDataBaseObj, without logging.
	@Override
	public CountDownLatch mopenDataBase() {

		return databaseOpenLatch;
	}

	// Adds one to the document count kept in GlobalSettingsAgent; updateCBDocument calls it for
	// documents flagged with deleteDocument true, and buildMessageJson for meta documents it
	// purges.
	public void incrementCounter() {
		int documentsCount = GlobalSettingsAgent.getInstance().getDocumentsCount();
		documentsCount = documentsCount + 1;
		GlobalSettingsAgent.getInstance().setDocumentsCount(
				documentsCount);
	}
	
	// Opens the database, trying keys in turn until one works, then moves it to the asymmetric key
	// if it is not already on it. It deletes and recreates the store after a SIM swap or when
	// requested. It then installs the validator, push filter and gateway callbacks, and records
	// the creation time once. The latch is created at the start and released at the end, on every
	// path.
	public synchronized void openDataBase() {

		try {
			Logger.logInfo(TAG, "Entering openDataBase");
			createLatch("openDataBase");

			initLiteManager();
			Context mAppContext = APIAgent.getInstance().getContext();
			DatabaseOptions options = new DatabaseOptions();
			options.setCreate(true);
			options.setStorageType(Manager.SQLITE_STORAGE);
			
			Logger.logInfo(TAG, "openDataBase(): 10.0 releases");
			String asymKey = CdeLifecycleManager.asymmetricKey;
			String imeiKey = CdeLifecycleManager.imeiKey;
			boolean isDBOpenSuccess = false;
			// Only devices with asymmetric key support try the asymmetric key as stored; on other
			// devices it is tried in its padded form.
			if(GlobalSettingsAgent.getInstance().isAsymmetricKeySupported())
			{
				Logger.logInfo(TAG, "Try to openDataBase() with ASYM key");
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
				
			
			// The remaining attempts run in order, each only while the previous one failed: the
			// device key padded, the device key as stored, then a last fixed key.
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
				// This result is not checked. If every key failed and ptxDatabase was still null,
				// the following calls throw and the catch below handles it.
				applyDatabaseKey(options, "YOUR_FALLBACK_DB_KEY", false, "HardKey");
			}
			
			Logger.logInfo(TAG, "openDataBase(): isUseDBAsymmetricKey:" + GlobalSettingsAgent.getInstance().isUseDBAsymmetricKey() );
			
			// Re-encrypts with the asymmetric key whenever the stored flag says it is not in use
			// yet, then sets the flag so later opens skip this step.
			if(!GlobalSettingsAgent.getInstance().isUseDBAsymmetricKey())
			{
				Logger.logInfo(TAG, "openDataBase(): DB key updated");
				Logger.logInfo(TAG, "openDataBase(): CouchDBKey Updated with Asymmetric key");
				ptxDatabase.changeEncryptionKey(asymKey);
				Logger.logInfo(TAG, "openDataBase(): CouchDBKey Updated Successfully");
				GlobalSettingsAgent.getInstance().setUseDBAsymmetricKey(true);
			}
			else
			{
				Logger.logInfo(TAG, "openDataBase(): below M  device will support imei key");
			}
			
			Logger.logInfo(TAG, "openDatabase GlobalSettingsAgent.deleteCblDatabase = " + GlobalSettingsAgent.deleteCblDatabase);
			// The store is recreated with the same options, and so with the key applied last.
			if(POCMisc.getInstance().isSimSwapDetected()||GlobalSettingsAgent.deleteCblDatabase)
			{
				ptxDatabase.delete(); 
				
				GlobalSettingsAgent.deleteCblDatabase = false;
				ptxDatabase = liteManager.openDatabase(XmlConfigParser.getInstance().getPtxDataName(), options);
				database = mCBPTXdatabase = ptxDatabase;
				Log.d(TAG, "mCBPTXdatabase is deleted and reinitialized");
			}
			
			// Limits how many revisions of each document are kept in the revision tree; older ones
			// are pruned.
			ptxDatabase.setMaxRevTreeDepth(3);
			
			ptxDatabase.setValidation("PtxValidator", documentValidator);
			
			liteManager.setStorageType(Manager.SQLITE_STORAGE);
			
			ptxDatabase.setCbtimeChangeListner(new ICbSyncGatewayTimeChange() {
				
				@Override
				public void onCbSyncGatewayTimeChange(String time) {
					Logger.logInfo(TAG, "onCbSyncGatewayTimeChange date:" + time);
					
					if (time != null) {
						JSONArray dateTimeNode = new JSONArray();
						dateTimeNode.put(time);
						//Call receiver of NW server time sync
						UIController.getInstance().getNetworkReceiver().onServerTimeSync(dateTimeNode);
						// The gateway time is kept in the userId field, where getCbSyncGatewayTime
						// reads it.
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
						
						UIController.getInstance().getPtxReceiver().onCblReset(errorObj);
						
						
					} catch(Exception e)
					{
						Logger.logInfo(TAG, "onCbSyncGatewayTimeChange Exception: " + e.getMessage() );
					}
					
				}
			});

			POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP);
			installPttFilter();
			
			SharedPreferences sharedPreferences = ObscuredSharedPreferences
					.getEncryptedPreferences(mAppContext,
							mAppContext.getPackageName()
									+ "_preferences_new");
			
			long cblDbCreatedTime = sharedPreferences.getLong(
					"DB_CREATED_TIME", 0);
			
			Logger.logInfo(TAG,
					" openDataBase :  cblDbCreatedTime: " + cblDbCreatedTime);
			
			// The creation time is written only while the stored value is 0, that is, on first
			// open or after cleanUp reset it.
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
					
					// Files directly in the app's files directory are only logged. Inside each
					// subdirectory, files whose path contains "ptxdata" are deleted. Names
					// containing ".amr" or ".wav" are skipped at the top level.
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
					
					// Opens again from the start after the cleanup; this nested call creates and
					// releases its own latch.
					openDataBase();
					
				}catch(Exception ex)
				{
					Logger.logIfTraceEnabled(TAG,
							"Exception in checkFiles : " + ex.getMessage());
					ex.printStackTrace();
				}
				
				
			}
		}

		// Counts down whichever latch is current; after a nested retry that is the latch the retry
		// created.
		releaseLatch("openDataBase");

	}

	// Clears the stored gateway time and sets the library's isFirsttime flag to false, but only
	// while the database reference is set.
	public void resetSyncGatewayTimeValue() {
		Logger.logInfo(TAG, "resetSyncGatewayTimeValue mCBPTXdatabase.isFirsttime :" + ptxDatabase);
		if (ptxDatabase != null) {
			Logger.logInfo(TAG, "resetSyncGatewayTimeValue mCBPTXdatabase.isFirsttime enter:" + Database.isFirsttime);
			Database.isFirsttime = false;
			userId = null;
			Logger.logInfo(TAG, "resetSyncGatewayTimeValue mCBPTXdatabase.isFirsttime enter:" + Database.isFirsttime);
		}
	}
	

	// Returns false with the XCAP_CGP feature bit set. While the app is in the foreground it
	// returns true without starting anything. It returns true when the replication is already
	// running. When it actually starts the replication, or no replication exists, it returns
	// false, so true does not mean a start happened.
	@Override
	public boolean startPTTPullReplication() {
		if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP)) {
			return false;
		}
		try {
			if(GlobalSettingsAgent.isPocAppInForeground)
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
					// The pull is limited to the channels set in initCouchBaseLite, so it only
					// receives the own location channel.
					pttPullReplication.setChannels(channels);
					
					pttPullReplication.start();
				
					Logger.logInfo(TAG, "----startPTTPullReplication after ----"
							+ pttPullReplication.isRunning() );
					// Removing before adding keeps the listener from being registered twice across
					// restarts.
					pttPullReplication.removeChangeListener(pttPullListener);
					pttPullReplication.addChangeListener(pttPullListener);
				}
			}

		} catch (Exception e) {
			Logger.logInfo(TAG, "--------error startPTTPullReplication-----------"
							+ PTXUtils.getStackTraceString(e));
		}

		return false;
	}

	// Returns false with the XCAP_CGP feature bit set or when no push replication exists; returns
	// true when it was already running or has just been started with credentials, listener and
	// filter.
	@Override
	public boolean startPTTPushReplication() {
		if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP)) {
			return false;
		}
		try {
			if(pttPushReplication != null )
			{
				Logger.logInfo(TAG, "-----------startPTTPushReplication----------");
				if(pttPushReplication.isRunning() == true)
				{
					Logger.logInfo(TAG, "-----------mPTTPushReplication running ingore startPTTPushReplication---------");
					return true;
				}
				authenticateForType(4);
				pttPushReplication.removeChangeListener(pttPushChangeListener);
				pttPushReplication.addChangeListener(pttPushChangeListener);
				// Uses the filter that installPttFilter registered under the same name during
				// openDataBase.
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

	// Writes the own location as a selfLocation document in state pending after making sure both
	// replications run. The value is "first,second" and is stored as coordinates [second, first];
	// for example "12.5,77.6" becomes [77.6, 12.5]. A value without a comma throws, which is
	// logged. It always returns false.
	@Override
	public boolean saveLocationDocument(String value) {
		
		try {
			APIAgent.getInstance().prepareForSync();
			if(!GlobalSettingsAgent.isPocAppInForeground){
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
			String docId = value1 + "_Location.doc";
			
			Document doc = database.getExistingDocument(docId);
			
	    	// A first save creates the document with the full property set; later saves update the
	    	// existing one.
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
							
							// While the previous position is still pending, the updater returns
							// false so no revision is written, and initialized tells
							// handleDbChange to send the current position once the pending one is
							// processed.
							if (stateOfLocDoc) {
								initialized = true;
								return false;
							} else {
							
								// Otherwise the state is set back to pending and only the
								// coordinates and the report time are replaced; the rest of the
								// stored document stays.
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
		
		return false;

	}
	
	public boolean saveDocument(JSONObject msg) {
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
		// Saves or updates the push registration document, whose id is the user id from
		// GlobalSettingsAgent. A new document gets the full property set; an existing one only
		// gets the new token and the IMEI. Nothing happens while the database is closed, and
		// errors are printed.
		try {
			
			Logger.logInfo(TAG, "------------registration succeeded."
					+ registrationId);
			String userId = GlobalSettingsAgent.getInstance().getUserId(null);

			if (database != null) {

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
					docDic.put("imei", DroidApiManager.getInstance().getImei());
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
									userProperties.put("imei", DroidApiManager.getInstance().getImei());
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

	// Returns true only when a push replication exists and the XCAP_CGP feature bit is off; the
	// flag takes effect the next time the replication starts.
	public boolean setContinuousPTTPush(boolean isContinuous) {
		if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP)) {
			return false;
		}
		if (pttPushReplication != null) {
			pttPushReplication.setContinuous(isContinuous);
			return true;
		} else
			return false;
	}

	// Also called by initCouchBaseLite after setup; cleanUp and closeDb set the field directly.
	public void setState(ICouchBaseLiteManager.COUCHBASELITE_STATE state) {
		Logger.logInfo(TAG,"setState: " + state);
		this.state = state;

	}

	// Shuts the app side down in a fixed order: notifications, location updates, the CDE timer,
	// multimedia, open activities, calls and XCAP, then cleanUp deletes the database. Any
	// exception skips every remaining step, including cleanUp.
	public void stopAllPTXOperations() {
		
		Logger.logInfo(TAG,	"stopAllPTXOperations - Enter");
		 
        try
        {
        	if((LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null))
        	{
        		IAppNotificationMgrObserver notificationObserver = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver();
        		
        		// Clear Alert Notification
        		notificationObserver.onAlertShown(DroidApiManager.getAppContext());
        		
        		notificationObserver.setVibrate(DroidApiManager.getAppContext(), false);
        		notificationObserver.setVibrate(DroidApiManager.getAppContext(), true);
        		
        		notificationObserver.onAppBackground(DroidApiManager.getAppContext());
        	}
        	
        	// Stop GPS	
        	((IKnGeoLocation)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE)).stopLocationUpdates();
        	
        	// Stop CDE timer
        	APIAgent.getInstance().cancelCDEAlarm(999L, EnumForTimers.ENUM_TIMER_FROM_CDE);
        	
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
			
			// For password-protected apps the app is brought back to the foreground after its
			// activities are finished.
			if(GlobalSettingsAgent.isPasswordProtected)
			{
				if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null)
				{
					LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(1);
				}
			}
			
			multiMediaManager.terminateCalls();
			//stop XCAP
			multiMediaManager.stopXcap();
			
			if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null)
			{
				LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onCameraReady();
			}
        	
        	cleanUp();
        }
        catch (Exception e) 
        {
        	Logger.logInfo(TAG,	"stopAllPTXOperations exception:" + e.getMessage());
        }
	}

	// Only signals camera readiness to the activity observer when one exists; always returns true.
	public boolean stopLocalServer()
	{
		try {
			if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
				LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onCameraReady();
			}
		}
		catch(Exception e)
		{
			Logger.logInfo(TAG,	" ExceptionstopLocalServer :" + e.getMessage());
		}
		return true;
	}

    // Attached to the pull replication by startPTTPullReplication; it only logs the status, the
    // progress counts and any error, and changes nothing. The private constructor means only this
    // class creates it, in initLiteManager.
    public class PttPullReplicationChangeListener implements Replication.ChangeListener {
        private PttPullReplicationChangeListener() {}

        @Override
        public void changed(Replication.ChangeEvent event) {
            try{
                Replication replication = event.getSource();
                Logger.log("CouchBaseLiteManager", "-----------mPTTPullReplication Changed----getSessionID:"+replication.getSessionID()+"--getStatus:"+replication.getStatus()+"--IS_POC_APP_IN_FOREGROUND:"+ GlobalSettingsAgent.isPocAppInForeground);
                if (!replication.isRunning()) {
                    String msg = String.format("mPTTPullReplication %s not running",
                            replication);
                    Logger.log("CouchBaseLiteManager", msg);
                } else {
                    int processed = replication.getCompletedChangesCount();
                    int total = replication.getChangesCount();
                    String msg = String.format(Locale.US,
                            "mPTTPullReplication processed %d / %d", processed, total);
                    Logger.log("CouchBaseLiteManager", msg);
                }

                if (event.getError() != null) {
                    Logger.log(" mPTTPullReplication sync error", event.getError().toString());
                }

            }catch (Exception ex){
                Logger.log("CouchBaseLiteManager","-------- error PttPullReplicationChangeListener changed------------"+PTXUtils.getStackTraceString(ex));
            }
        }
    }

    // Attached to the push replication by startPTTPushReplication; it logs status, progress and
    // errors like the pull listener and takes no other action.
    public class PttPushReplicationChangeListener implements Replication.ChangeListener {
        private PttPushReplicationChangeListener() {}

        @Override
        public void changed(Replication.ChangeEvent event) {
            try {
                Replication replication = event.getSource();
                Logger.log("CouchBaseLiteManager", "-----------mPTTPushReplication : "+ replication +" changed---getSessionID:"+replication.getSessionID()+"---getStatus"+replication.getStatus());
                if (!replication.isRunning()) {
                    String msg = String.format("mPTTPushReplication %s not running",
                            replication);
                    Logger.log("CouchBaseLiteManager", msg);
                } else {
                    int processed = replication.getCompletedChangesCount();
                    int total = replication.getChangesCount();
                    String msg = String.format(Locale.US,
                            "mPTTPushReplication processed %d / %d", processed, total);
                    Logger.log("CouchBaseLiteManager", msg);
                }

                if (event.getError() != null) {
                    Logger.log(" mPTTPushReplication error", event.getError().toString());
                }

                if (replication.getStatus() == Replication.ReplicationStatus.REPLICATION_IDLE) {
                    Locale locale = GlobalSettingsAgent.currentLocale;
                }
            }catch (Exception ex){
        Logger.log("CouchBaseLiteManager","-------- error PttPushReplicationChangeListener changed------------"+PTXUtils.getStackTraceString(ex));
    }
        }
    }

	// Stops the pull replication if it exists; always returns true. handleDbChange calls it once
	// the own location document is processed.
	@Override
	public boolean stopPTTPullReplication(){
		Logger.log("CouchBaseLiteManager","-----------stopPTTPullReplication -------------");
		if(pttPullReplication != null){
			pttPullReplication.stop();
		}
		return true;
	}

	@Override
	public void takeActionInCbManager(int desiredAction){
		switch (desiredAction){
			// compact the local database
			case 2:
		        // Compaction only runs without the XCAP_CGP feature bit and with an open database,
		        // but the UI refresh below runs in every case unless compaction throws.
		        try {
		            Logger.log("CouchBaseLiteManager","---------- restartCBDataBaseCompation entry------------");
		            if (!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP)) {
		                if (database != null) {
		                    database.compact();
		                    Logger.log("CouchBaseLiteManager","---------- restartCBDataBaseCompation exit------------");
		                }
		            }

		            UIController.getInstance().getPtxReceiver().refresh();
		        } catch (Exception e) {
		            Logger.log("CouchBaseLiteManager","--------Error in DB compact" + PTXUtils.getStackTraceString(e));
		        }
				break;
			// refresh the PTT views
			case 4:
				Logger.log("CouchBaseLiteManager","--------PTT Views count start---------");
				// Each load method runs its view query and logs a count, which brings all five
				// view indexes up to date.
				loadPContacts();
				loadCContacts();
				loadPGroups();
				loadCGroups();
				loadPresence();
				Logger.log("CouchBaseLiteManager","--------PTT Views count End---------");
				break;
			default:
				break;
		}
	}

}
