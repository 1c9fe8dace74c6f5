package com.fenmezo.couchbase;

import android.util.Log;
import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.Emitter;
import com.couchbase.lite.Manager;
import com.couchbase.lite.Mapper;
import com.couchbase.lite.Query;
import com.couchbase.lite.QueryEnumerator;
import com.couchbase.lite.QueryRow;
import com.couchbase.lite.ReplicationFilter;
import com.couchbase.lite.SavedRevision;
import com.couchbase.lite.View;
import com.couchbase.lite.android.AndroidContext;
import com.couchbase.lite.replicator.Replication;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.api.interfaces.ICouchBaseLiteManager;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ptx.PTXUtils;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.XmlConfigParser;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Implements ICouchBaseLiteManager over Couchbase Lite: the PTT push and pull replications, the
 * pttFilter, and the migration and purge queries. liteManager and mCBPTXdatabase are static, so
 * every instance shares them.
 */
public class CouchBaseLiteManager implements ICouchBaseLiteManager {
    private static final String ALL_META_FILE_SYNCED_VIEW = "ptxmetadocsattachments";
    private static final String ALL_META_DOCS_VIEW = "ptxmetadocs";
    private static final String FILTER_NAME = "pttFilter";

    public String userId = null;

    public Replication pushReplication = null;
    public Replication pullReplication2 = null;

    public Replication mPTTPushReplication = null;
    public Replication mPTTPullReplication = null;
    public static Manager liteManager;
    public static Database mCBPTXdatabase;
    public List channels;
    public ICouchBaseLiteManager.COUCHBASELITE_STATE state;

    public int documentSkipCount;
    public long lastSyncTime;
    public static final String MIGRATION_DOCUMENTS_VIEW = "migrationdocumentslimitview" ;

    public CountDownLatch databaseOpenLatch;
    public final int dbVersion;

    public Database database;
    public final String dbName;

    public URL remoteUrl;
    public URL syncUrl;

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
        return com.couchbase.lite.replicator.Replication.DEFAULT_HEARTBEAT;
    }

    @Override
    public boolean initCouchBaseLite() {
        boolean success = false;
        try {
            // state becomes STATE_INITIALIZED only after every step below succeeds, so after a
            // failure a later call runs the whole setup again.
            if (getState() == ICouchBaseLiteManager.COUCHBASELITE_STATE.STATE_INITIALIZED) {
                Logger.logInfo("CouchBaseLiteManager", "CBLite already initialized. Do noting");
                return true;
            } else {
                Logger.logInfo("CouchBaseLiteManager", "CBLite is not initialized. Start initialized...");
                openDataBase();
                // PTT replication is set up only when FEATURE_XCAP_CGP is off and a PTT URL is
                // configured. Otherwise both replications stay null, and goOnline and goOffline
                // skip them.
                if (!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP) && XmlConfigParser.getInstance().getPttUrl() != null) {
                    remoteUrl = new URL(XmlConfigParser.getInstance().getPttUrl());
                    // The channel name is "s" plus the own mobile number plus "_location-CH".
                    String pttChannelName = "s" + GlobalSettingsAgent.getInstance().getSelfMobileNumber() + "_location-CH";
                    channels = Arrays.asList(new String[]{pttChannelName});
                    if (database != null) {
                        mPTTPushReplication = database.createPushReplication(remoteUrl);
                        Logger.logInfo("CouchBaseLiteManager", "------------------- mPTTPushReplication getSessionID" + mPTTPushReplication.getSessionID());
                    }
                    if (database != null) {
                        mPTTPullReplication = database.createPullReplication(remoteUrl);
                        Logger.logInfo("CouchBaseLiteManager", "------------------- mPTTPullReplication getSessionID" + mPTTPullReplication.getSessionID());
                    }
                }
                addDbChangeListener();
                success = true;
                Logger.logInfo("CouchBaseLiteManager", "--------- initCouchBaseLite success ---------" + "(mCBPTXdatabase == null) ? = " + (mCBPTXdatabase == null));
                // State is set last, after the listener is added, so STATE_INITIALIZED means the
                // whole sequence completed.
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

    /**
     * Returns the timestamp of the documentSkipCount-th newest migratable document. If there is
     * none, it returns the oldest one's timestamp, or 0 when the view is empty or a query fails.
     */
    public long getMigrationTimestamp() {
        long timestamp = 0;
        try {
            View view = createMigrationView();
            Query query = view.createQuery();
            // Skip is one less than the count because the row wanted is that position counting
            // from the newest. For example, with documentSkipCount 500 it skips 499 rows and reads
            // the 500th newest.
            query.setSkip(documentSkipCount-1);
            query.setDescending(true);
            query.setLimit(1);
            query.setMapOnly(true);
            QueryEnumerator result = query.run();
            timestamp = 0;
            // With a limit of 1 this loop runs at most once.
            for (Iterator it = result; it.hasNext();) {
                QueryRow row = (QueryRow) it.next();
                final Document document = row.getDocument();
                document.getProperties();
                timestamp = getDocumentTimestamp(document);
            }
            // Zero here means fewer rows exist than documentSkipCount, so the oldest document's
            // timestamp is used as the offset instead.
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

    /**
     * Keys are the creation time in milliseconds. Only the four migratable types are emitted, and
     * never documents that carry a retryCount.
     */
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
                            // msgCreateTime may be stored as a long in milliseconds or as an int
                            // in seconds. Casting an Integer to long throws, so the fallback
                            // scales it: 1700000000 becomes 1700000000000. The 1000L keeps the
                            // product from overflowing int.
                            try {
                                timestamp = (long)document.get("msgCreateTime");
                            } catch (Exception e) {
                                timestamp = ((int)document.get("msgCreateTime"))*1000L;
                            }
                        } else if (tempType.equals("pttHistory") || tempType.equals("ptthistory") || tempType.equals("notifyhist")) {
                            // A missing or non-long "timestamp" lands in the catch, which reads
                            // the alternate "timeStamp" spelling.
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
                // The migration offset is computed once and cached in settings, where 0 means not
                // yet computed. Usersettings ignore it.
                if (!type.equals("usersettings")) {
                    long offset = GlobalSettingsAgent.getInstance().getMigrationOffsetTime();
                    if (offset == 0L) {
                        offset = getMigrationTimestamp();
                        GlobalSettingsAgent.getInstance().setMigrationOffsetTime(offset);
                    }
                    lastSyncTime = offset;
                }
                long now = 0;
                if (type.equals("usersettings")) {
                    now = System.currentTimeMillis();
                    // Usersettings use this fixed lower bound instead of the migration offset.
                    lastSyncTime = 41697900L;
                } else if (type.equals("pttHistory") || type.equals("ptthistory") || type.equals("notifyhist")) {
                    now = GlobalSettingsAgent.getInstance().getHistoryMigrationTime();
                    // A stored time of 0 means none is recorded, so the current time serves as the
                    // upper bound.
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
                // In descending order the start key must be the higher key, so now goes in the
                // start key and lastSyncTime in the end key. Swapping them returns no rows.
                query.setDescending(true);
                if (type.equals("usersettings")) {
                    query.setLimit(100);
                } else {
                    query.setLimit(25); // fetch a maximum of this many documents
                }

                List startKeyList = new ArrayList();
                // Keys compare by type first and then by time, so only rows of this type fall
                // between the two keys.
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
            // On any failure the rows gathered so far are returned, which may be none.
            Logger.logInfo("CouchBaseLiteManager", "getAllMigrationDocuments() Exception: " + e.getMessage());
        }

        Logger.logInfo("CouchBaseLiteManager", "getAllMigrationDocuments() documentType: " + type + " count: " + retArr.size());
        return retArr;
    }

    /**
     * Returns up to 10 multimedia ptxmeta documents without a retryCount, keyed by document id.
     */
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
        // Failures in the block above are swallowed, so the list may be empty or cut short.
        Logger.logInfo("CouchBaseLiteManager", "getAttachmentDocumentCount() count: " + retArr.size());
        return retArr;
    }

    /**
     * Returns up to 25 ptxmeta documents of type text or location without a retryCount, keyed by
     * document id.
     */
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
            while (!GlobalSettingsAgent.getInstance().isCblPurgeDone()) {
                Logger.logInfo("CouchBaseLiteManager", "handlePurgeAfterMigration ");
                if (mCBPTXdatabase != null) {
                    View view = createMigrationDocumentsView();
                    Query query = view.createQuery();
                    query.setMapOnly(true);
                    query.setDescending(true);
                    // Purged documents leave the view, so each pass re-queries and picks up the
                    // next batch of up to 1000.
                    query.setLimit(1000); // fetch a maximum of 1000 at a time
                    QueryEnumerator queryEnumerator = query.run();
                    // The done flag is stored only when a pass finds no rows. A purge that is
                    // interrupted by an exception therefore resumes on the next call.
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
                                // docIdArr[1] is the second underscore-separated segment of the
                                // document id, and it is reused in the DR document id below.
                                String[] docIdArr = document.getId().split("_");
                                if (props.get("recipientType").equals("contact")) {
                                    // Also purge the matching DR document of a contact message
                                    String to = (String)((HashMap)((ArrayList)props.get("to")).get(0)).get("recipientId");
                                    String from = (String)((HashMap)props.get("from")).get("senderId");

                                    if ((to != null) && (from != null)) {
                                        // Each number is taken after its first '+', or whole when
                                        // there is no '+'. For example, to "+100", from "+200" and
                                        // id "a_42_b" give "s100_42_s200_DR.doc".
                                        String drDocId = "s"+to.substring(to.indexOf("+")+1)+ "_" + docIdArr[1] + "_s" + from.substring(from.indexOf("+")+1) + "_"+"DR.doc";
                                        Document drDocument = mCBPTXdatabase.getDocument(drDocId);
                                        if (drDocument != null) {
                                            Logger.logInfo("CouchBaseLiteManager", "handlePurgeAfterMigration() document drDocId: " + drDocId);
                                            drDocument.purge();
                                        }
                                    }
                                }
                            }
                            // The main document is purged only after its properties have been read
                            // for the DR lookup.
                            document.purge();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logInfo("CouchBaseLiteManager", "handlePurgeAfterMigration() catch Exception " + e.getMessage());
        } finally {
            // Compaction runs on every exit, including when the purge was already done or failed,
            // and reclaims the space the purges freed.
            Logger.logInfo("CouchBaseLiteManager", "handlePurgeAfterMigration() Calling  mCBPTXdatabase.compact()");
            try {
                mCBPTXdatabase.compact();
            } catch (CouchbaseLiteException e) {
                Logger.logInfo("CouchBaseLiteManager", "handlePurgeAfterMigration() mCBPTXdatabase.compact() CouchbaseLiteException " + e.getMessage());
            }
        }
    }

    /**
     * Registers pttFilter only when FEATURE_XCAP_CGP is off and the database is open. The filter
     * passes revisions owned by this user and the listed shared types.
     */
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
                            // A revision with neither field is rejected here. One with an id but
                            // no type ends in the catch below and is rejected as well.
                            if (savedRevId == null && savedRevType == null) {
                                return false;
                            } else if (savedRevType.equals("selfLocation")) {
                                // For selfLocation the owner id sits inside the nested
                                // selfLocation map, not in the top-level id.
                                String selfLocationId = (String) ((Map<String, Object>) revision.getUserProperties().get("selfLocation")).get("id");
                                Logger.logInfo("CouchBaseLiteManager", "--------- filter Values ---------" + "savedRevType:" + savedRevType + "---savedRevId:" + selfLocationId);
                                if (savedRevType.equals("selfLocation") && selfLocationId != null && selfLocationId.equals(GlobalSettingsAgent.getInstance().getSelfMobileNumber())) {
                                    Logger.logInfo("CouchBaseLiteManager", "--------ownner owned doc sync it------------");
                                    return true;
                                }
                                return false;
                            }
                            Logger.logInfo("CouchBaseLiteManager", "--------- filter Values ---------" + "savedRevType:" + savedRevType + "---savedRevId:" + savedRevId);
                            // ptxreg passes only for the user's own number. The other listed types
                            // always pass regardless of id.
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

    /**
     * Logging is enabled before the Manager is built so that its creation is logged. liteManager
     * is static, so calling this again replaces the shared Manager.
     */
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
                new PttPullReplicationChangeListener();
                new PttPushReplicationChangeListener();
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

    public void goOffline() {
        Logger.logInfo("CouchBaseLiteManager", "----Network down. Triggering Replication OFFLINE");
        if(!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP)) {
            // Each replication is checked on its own because either may be null.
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

    public HashMap getReplicationObjects() {
        return null;
    }

    @Override
    public void getAllPTTConflictDocs() {
        try {
            com.couchbase.lite.Query query = database.createAllDocumentsQuery();
            // Only documents with conflicting revisions are returned. This method only logs them
            // and resolves nothing.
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
    @Override
    public void getAllReplicationStatus() {
        try {
            Logger.logInfo("CouchBaseLiteManager", "-----------getAllReplicationStatus called start-------------");
            Logger.logInfo("CouchBaseLiteManager", "-----------getAllReplicationStatus called end-------------");
        } catch (Exception exception) {
            Logger.logInfo("CouchBaseLiteManager", "--------Error in getAllReplicationStatus ------------" + PTXUtils.getStackTraceString(exception));
        }
    }
}
