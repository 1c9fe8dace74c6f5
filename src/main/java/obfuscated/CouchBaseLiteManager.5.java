/*
 * Connects the app to a Couchbase Lite store. It writes the device's own location as a
 * GeoJSON-style document and turns query rows into plain property maps, filling in local
 * attachment paths. It also moves stored history, meta and multimedia documents out to other
 * services. That migration runs as a loop in runPtxDbMigration that handles one stage per pass in
 * a fixed order, and AppSettings flags record which stages have started so later passes skip them.
 * getMigrationDocumentsView indexes the shared static ptxDatabase by timestamp,
 * findMigrationTimestamp reads from that index using retryAttempts, and migratePttHistoryAsync
 * converts legacy history JSON on its own thread.
 */
package obfuscated;
import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.Emitter;
import com.couchbase.lite.Manager;
import com.couchbase.lite.Mapper;
import com.couchbase.lite.Query;
import com.couchbase.lite.QueryEnumerator;
import com.couchbase.lite.QueryRow;
import com.couchbase.lite.SavedRevision;
import com.couchbase.lite.UnsavedRevision;
import com.couchbase.lite.Validator;
import com.couchbase.lite.View;
import com.couchbase.lite.replicator.Replication;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.kn.jni.KN_History_Migration_Status;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouchBaseLiteManager implements CbLiteInterface {

    private static final String TAG = "CouchBaseLiteManager";

    public final String deviceId;

    public final String cblDbName;
    public URL serverUrl;

    /**
     * Static, so every instance shares one handle; both the migration index and the
     * end-of-migration delete act on it.
     */
    public static Database ptxDatabase;
    public final String ptxGroupKey;
    public final String ptxIdView;
    public Validator ptxValidator;
    public MetaPullReplicationChangeListener metaChangeListener;
    public PttPushReplicationChangeListener pttPushListener;
    public static Manager manager;
    /**
     * Set only inside saveLocationDocument's updater: true when the existing location document was
     * still pending and no revision was written, false when a new pending revision was prepared.
     */
    public boolean dbReady;
    public State listener2;
    /**
     * Only its size is read here, in the completion log of runPtxDbMigration, so it must be
     * non-null by the time migration finishes.
     */
    public HashMap<String, ArrayList<String>> attachmentIdsByDoc;

    public final String pGroupType;

    /**
     * Holds the self-location document; it is a separate handle from the static ptxDatabase that
     * migration reads.
     */
    public Database database;
    /**
     * All four start as null until replication is started.
     */
    public Replication pullReplication = null, pushReplication = null, metaPullReplication = null, pttPushReplication = null;

    //Migration specific variables
    public HashMap masterPaths;
    /**
     * Like masterPaths, only its size is read here, in the final migration log, so it must be
     * non-null by then.
     */
    public HashMap cache;
    /**
     * Selects the row findMigrationTimestamp reads: the query skips retryAttempts - 1 rows of the
     * newest-first index, so 1 means the newest document and 3 the third newest.
     */
    public int retryAttempts;

    /**
     * Immutable pairing of a file with a name; convertRowsToValueMap reads only the file and takes
     * the stored name from the file itself.
     */
    public final class AttachmentFile {
        public final File file;
        public final String name;

        public AttachmentFile(File file, String name) {
            this.file = file;
            this.name = name;
        }

        public File getFile() {
            return file;
        }

        public String getName() {
            return name;
        }
    }


    /**
     * Writes the self-location document with state pending. An existing document is rewritten only
     * after its state has left pending, so at most one pending report exists at a time.
     */
    @Override
    public boolean saveLocationDocument(final String latLong) {
        try {
            // The wake lock is released first and reacquired only when the user is not logged in,
            // so a logged-in session leaves this method without holding it.
            APIAgent.getInstance().releasePartialWakeLock();
            if (AppSettings.loggedInFlag == false) {
                APIAgent.getInstance().acquirePartialWakeLock();
            }
            // Final so the updater callback below reuses the same parsed coordinates for the
            // existing-document path.
            final ArrayList<Double> coordinates = new ArrayList<Double>();
            startPTTPushReplication();
            startPTTPullReplication();
            Map<String, Object> locDocObj = new HashMap<String, Object>();
            locDocObj.put("type", "selfLocation");
            locDocObj.put("ver", "1.0");
            locDocObj.put("state", "pending");
            Map selfLocObj = new HashMap();
            selfLocObj.put("type", "Feature");
            selfLocObj.put("id", AppSettings.getInstance().getSelfMobileNumber());
            Map selfLoc = new HashMap();
            selfLoc.put("type", "Point");
            // latLong must be "lat,lon" split at the first comma; for "12.5,77.6" lat is 12.5 and
            // lon 77.6. Without a comma indexOf gives -1, substring throws, and the outer catch
            // returns false.
            double lat = Double.parseDouble(latLong.substring(0, latLong.indexOf(",")));
            double lon = Double.parseDouble(latLong.substring(latLong.indexOf(",") + 1));
            // Longitude goes first, as GeoJSON Point coordinates require, so the example above
            // stores [77.6, 12.5].
            coordinates.add(lon);
            coordinates.add(lat);
            selfLoc.put("coordinates", coordinates);
            selfLocObj.put("geometry", selfLoc);
            Map props = new HashMap();
            // The report time is stored as a string of epoch milliseconds, not as a number.
            props.put("clientReportTime", System.currentTimeMillis() + "");
            props.put("accuracy", "10.0");
            props.put("locDescp", "");
            selfLocObj.put("properties", props);
            locDocObj.put("selfLocation", selfLocObj);

            // One document per user: for self number N the id is "sN_Location.doc", so every
            // report replaces the same document instead of adding new ones.
            String selfReportGroup = "s" + AppSettings.getInstance().getSelfMobileNumber();
            String docId = selfReportGroup + "_Location.doc";
            Document ExistingdocId = this.database.getExistingDocument(docId);
            // The first report creates the document with putProperties; later reports go through
            // update so the new revision is based on the current one.
            if (ExistingdocId == null) {
                Logger2.log(TAG, "--------saveLocationDocument First location doc from Client --------");
                Document doc = database.getDocument(docId);
                doc.putProperties(locDocObj);
            } else {
                // In Couchbase Lite a false return from the updater cancels the update and no
                // revision is saved; true saves newRevision.
                ExistingdocId.update(new Document.DocumentUpdater() {
                    @Override
                    public boolean update(UnsavedRevision newRevision) {
                        try {
                            Map<String, Object> properties = newRevision.getUserProperties();
                            final Object stateOfLocDoc = properties.get("state");
                            Logger2.log(TAG, "--------saveLocationDocument stateOfLocDoc pending?:" + stateOfLocDoc.equals("pending") + "---_rev ID" + properties.get("_rev"));
                            // Still pending means the previous report has not been taken up yet,
                            // so nothing is written and the new coordinates are dropped.
                            if (stateOfLocDoc.equals("pending")) {
                                dbReady = true;
                                return false;
                            } else {
                                dbReady = false;
                                // Only state, coordinates and clientReportTime change; accuracy
                                // and locDescp keep whatever the previous revision held.
                                properties.remove("state");
                                properties.put("state", "pending");
                                Map selfLocation = (Map) properties.get("selfLocation");
                                Map geometry = (Map) selfLocation.get("geometry");
                                geometry.remove("coordinates");
                                geometry.put("coordinates", coordinates);
                                Map propertyMap = (Map) selfLocation.get("properties");
                                propertyMap.remove("clientReportTime");
                                propertyMap.put("clientReportTime", System.currentTimeMillis() + "");

                                newRevision.setUserProperties(properties);
                                return true;
                            }
                        } catch (Exception e1) {
                            return true;
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Failures building or saving the document, including a malformed latLong, are logged
            // with their stack trace and give false.
            Logger2.log(TAG, "-----Error in saveLocationDocument------" + ImageUtils.getStackTraceString(e));
            return false;
        }
        return false;
    }

    /**
     * Reads one row of the migration index and turns its document into a timestamp through
     * getTimestamp. It returns 0 when no row is found or an exception is swallowed.
     */
    public long findMigrationTimestamp() {

        long migrationTimestamp = 0L;
        try {
            View view = getMigrationDocumentsView();
            Query dataQuery = view.createQuery();
            // Newest first, skipping retryAttempts - 1 rows and taking one row. With three indexed
            // documents and retryAttempts 2, the second newest is used.
            dataQuery.setSkip(retryAttempts - 1);
            dataQuery.setDescending(true);
            dataQuery.setLimit(1);
            dataQuery.setMapOnly(true);
            Iterator<QueryRow> iterator = dataQuery.run();

            // With limit 1 the loop runs at most once, so the result comes from the single
            // selected row.
            while (iterator.hasNext()) {
                QueryRow row = iterator.next();
                Document doc = row.getDocument();
                doc.getProperties();

                migrationTimestamp = getTimestamp(doc);
            }

            // A zero result, from no row at that offset or a zero timestamp, falls back to the
            // oldest indexed document through an ascending query from offset 0.
            if (migrationTimestamp == 0) {
                Query query = view.createQuery();
                query.setSkip(0);
                query.setDescending(false);
                query.setLimit(1);
                query.setMapOnly(true);
                Iterator<QueryRow> rows = query.run();
                while (rows.hasNext()) {
                    QueryRow row = rows.next();
                    Document doc = row.getDocument();
                    migrationTimestamp = getTimestamp(doc);
                }
            }
        } catch (Exception e) {
            // Errors are printed and the value found so far is returned, possibly 0.
            e.printStackTrace();
        }
        return migrationTimestamp;
    }

    /**
     * Converts legacy history records into migration documents on a new named thread and returns
     * at once. Callers learn of completion only through the history notifier, and only when
     * sendNotification is true.
     */
    @Override
    public void migratePttHistoryAsync(final boolean sendNotification) {
        Thread cdePttHistoryMigratonThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.log(TAG, "doCdePttHistoryMigration Start ");
                    JSONArray historyRecordsArray = JSONObjectData.getHistoryRecordsJsonInitial();
                    // beginMigration is signalled whenever there are records, regardless of
                    // sendNotification, while endMigration below depends on that flag.
                    if (historyRecordsArray.length() > 0) {
                        UIController.getEventDispatcher().getPttHistoryNotifier().beginMigration();
                    }

                    for (int i = 0; i < historyRecordsArray.length(); i++) {
                        String threadId = null;
                        // Stays false for every record, so applyDocuments is always called with
                        // false from here.
                        boolean pushNotification = false;
                        ArrayList<HashMap<String, Object>> migrationDocuments = new ArrayList<HashMap<String, Object>>();
                        JSONObject obj = (JSONObject) historyRecordsArray.get(i);
                        HashMap<String, Object> migDoc = new HashMap<String, Object>();
                        int callDirection = obj.getInt("callDirection");
                        String calledParty = obj.has("calledParty") == true ? obj.getString("calledParty") : null;

                        // For directions 2 and 3, an absent or empty calledParty is replaced by
                        // phoneNumber, so such records still name a counterpart.
                        if (callDirection == 2 || callDirection == 3) {
                            if (obj.has("phoneNumber")) {
                                String phoneNumber = obj.getString("phoneNumber");
                                if (calledParty == null || calledParty.length() == 0) {
                                    if (phoneNumber != null) {
                                        calledParty = phoneNumber.substring(0);
                                    }
                                }
                            }
                        }
                        if (obj.has("participants")) {
                            JSONArray participantsArray = obj.getJSONArray("participants");
                            // Jackson reparses the org.json array text into a plain ArrayList, so
                            // the document stores ordinary Java lists rather than JSONArray
                            // objects.
                            ObjectMapper participantsMapper = new ObjectMapper();
                            if (participantsArray != null) {
                                JsonNode participantsTree = participantsMapper.readTree(participantsArray.toString());
                                ArrayList<String> participants = participantsMapper.convertValue(participantsTree, ArrayList.class);
                                migDoc.put("participants", participants);
                            }
                        }
                        if (calledParty != null) {
                            migDoc.put("calledParty", calledParty);
                        }

                        if (obj.has("groupName")) {
                            String groupName = obj.getString("groupName");
                            if (groupName != null) {
                                migDoc.put("groupName", groupName);
                            }
                        }

                        // threadId takes priority over id. If neither key exists, threadId stays
                        // null and migrateThread below receives null.
                        if (obj.has("threadId")) {
                            threadId = obj.getString("threadId");
                            if (threadId != null) {
                                migDoc.put("fThreadId", threadId);
                            }
                        }

                        if (threadId == null && obj.has("id")) {
                            threadId = obj.getString("id");
                            if (threadId != null) {
                                migDoc.put("fThreadId", threadId);
                            }
                        }

                        // Each details entry becomes its own document: the entry's fields are
                        // copied first, then the record-level fields in migDoc overwrite any with
                        // the same name. A record with three details yields three documents
                        // sharing calledParty, participants, groupName and fThreadId. A record
                        // without details throws, which ends the whole run in the catch below.
                        JSONArray detailsArray = obj.getJSONArray("details");
                        for (int j = 0; j < detailsArray.length(); j++) {
                            JSONObject historyObj = detailsArray.getJSONObject(j);
                            ObjectMapper historyMapper = new ObjectMapper();
                            HashMap<String, Object> historyMap = historyMapper.readValue(historyObj.toString(), HashMap.class);
                            historyMap.putAll(migDoc);
                            migrationDocuments.add(historyMap);
                        }

                        migrationDocuments = CouchBaseLiteManager.mergeDocuments(CouchBaseLiteManager.this, migrationDocuments);
                        CouchBaseLiteManager.applyDocuments(CouchBaseLiteManager.this, migrationDocuments, pushNotification);
                        ServiceLocator2 serviceLocator = ServiceLocator2.getInstance();
                        CallsInterface callsInterface = (CallsInterface) serviceLocator.getService(ServiceType.ENUM_CALLS_INTERFACE);
                        // Called once per record, after that record's documents are applied, with
                        // the thread id derived above.
                        callsInterface.migrateThread(threadId);
                    }
                    // The flags are cleared only after every record succeeds; an exception skips
                    // them, so the migration stays marked as pending.
                    AppSettings.getInstance().setHistoryMigrationPending(false);
                    AppSettings.getInstance().setCdeHistoryMigrationRequired(false);
                    Logger2.log(TAG, "doCdePttHistoryMigration END ");
                } catch (Exception e) {
                    Logger2.log(TAG, "doCdePttHistoryMigration Exception: " + e.getMessage());
                } finally {
                    if (sendNotification) {
                        UIController.getEventDispatcher().getPttHistoryNotifier().endMigration();
                    }
                }
            }
        });
        cdePttHistoryMigratonThread.setName("cdePttHistoryMigratonThread");
        cdePttHistoryMigratonThread.start();
    }

    /**
     * Runs a query on the given view and returns each row's current properties as copied maps,
     * filling in local attachment paths for some document types. It returns null when CBL is
     * disabled or on any error, and an empty list when touchDocuments is set.
     */
    public final ArrayList<Object> convertRowsToValueMap(View allDocs, String key, boolean reduceValue, boolean touchDocuments) {
        if (FeatureFlags.cblDisabled == true)
            return null;

        Logger2.log(TAG, "---------convertCbRowsToValueMap Start-----");
        try {
            Query query = allDocs.createQuery();
            // A non-null key narrows the query to rows with exactly that key.
            if (key != null) {
                List<Object> keys = Arrays.<Object>asList(key);
                query.setKeys(keys);
            }
            // reduceValue only caps the result at one row.
            if (reduceValue) {
                query.setLimit(1);
            }

            QueryEnumerator result = query.run();
            ArrayList<Object> data = new ArrayList<Object>();
            Logger2.log(TAG, "----------------query count" + result.getCount());
            while (result.hasNext()) {

                QueryRow row = result.next();
                String docType;
                try {
                    // Touch mode loads each document's properties and adds nothing, so the caller
                    // gets an empty list after every row has been read.
                    if (touchDocuments) {
                        row.getDocument().getProperties();
                        continue;
                    }

                    final SavedRevision savedRevision = row.getDocument().getCurrentRevision();
                    // Rows whose document has no current revision or no properties are skipped
                    // rather than added as empty entries.
                    if (savedRevision == null || savedRevision.getProperties() == null)
                        continue;

                    // The copy lets fileUrl, fileName and attachments be replaced without editing
                    // the revision's own top-level map; nested values such as the attachments list
                    // are still shared.
                    HashMap<String, Object> properties = new HashMap<String, Object>(savedRevision.getProperties());
                    String docId = (String) properties.get("_id");

                    // A document without a type makes equals throw, and the catch below turns that
                    // into a null result for the whole query.
                    docType = (String) properties.get("type");
                    // For ptxcontent, fileUrl and fileName are replaced by the absolute path and
                    // name of the local attachment when one exists.
                    if (docType.equals("ptxcontent")) {
                        AttachmentFile attachmentFile = getAttachmentFile(docId, docId);
                        File attachmentPath = attachmentFile.getFile();
                        if (attachmentPath != null) {
                            properties.remove("fileUrl");
                            properties.remove("fileName");
                            properties.put("fileUrl", attachmentPath.getAbsolutePath());
                            properties.put("fileName", attachmentPath.getName());
                        }

                        data.add(properties);
                    } else if (docType.equals("ptxmeta")) {
                        // For ptxmeta, the document is added once per attachment. A document with
                        // two attachments appears twice in the result, and both entries are the
                        // same map.
                        List<HashMap<String, Object>> attachments = (ArrayList<HashMap<String, Object>>) properties.get("attachments");
                        if (attachments != null) {
                            HashMap<String, Object> attachment;
                            for (int j = 0; j < attachments.size(); j++) {
                                attachment = attachments.get(j);
                                String thumbnailId = (String) attachment.get("aID");
                                String type = (String) attachment.get("aType");
                                // Audio and file attachments get no thumbnail fields.
                                if (type.equals("audio") || type.equals("file")) {
                                    data.add(properties);
                                    continue;
                                }
                                // The thumbnail lookup passes the document id for both arguments,
                                // the same call used for ptxcontent.
                                AttachmentFile attachmentFile = getAttachmentFile(docId, docId);
                                if (attachmentFile == null) {
                                    data.add(properties);
                                    continue;
                                }
                                File attachmentPath = attachmentFile.getFile();
                                if (attachmentPath != null) {
                                    attachment.put("thumbnailUrl", attachmentPath.getAbsolutePath());
                                    attachment.put("thumbnailName", attachmentPath.getName());
                                }

                                // Putting the element back at index j keeps the list's size and
                                // order, so the loop index stays valid.
                                attachments.remove(j);
                                attachments.add(j, attachment);
                                properties.remove("attachments");
                                properties.put("attachments", attachments);

                                data.add(properties);
                            }
                        } else {
                            data.add(properties);
                        }
                    } else if (docType.equals("ptxdr")) {
                        data.add(properties);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            Logger2.log(TAG, "---------convertCbRowsToValueMap End----- Length is:" + data.size());
            return data;
        } catch (Exception e) {
            Logger2.log(TAG, "--------error convertCbRowsToValueMap------------" + ImageUtils.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Defines an index on the shared ptxDatabase of history and meta documents that have no
     * retryCount. Each entry is keyed by timestamp in milliseconds, with the whole document as its
     * value. The map is set again on every call with version "1"; Couchbase Lite rebuilds a view
     * index only when that version string changes, so any change to the map logic needs a new
     * version.
     */
    public View getMigrationDocumentsView() {
        View allDocs = ptxDatabase.getView("migrationdocumentslimitview");
        allDocs.setMap(new Mapper() {
            @Override
            public void map(Map<String, Object> document, Emitter emitter) {
                // Documents carrying a retryCount are left out, so documents that have been
                // retried drop out of the index. Both spellings of pttHistory are accepted.
                if (document.get("type") != null && document.get("retryCount") == null && (document.get("type").equals("pttHistory") ||
                        document.get("type").equals("ptthistory") ||
                        document.get("type").equals("notifyhist") ||
                        document.get("type").equals("ptxmeta"))) {
                    String type = (String) document.get("type");
                    long timestamp = 0;
                    if (type != null && type.equals("ptxmeta")) {
                        // msgCreateTime may hold a long in milliseconds or an int in seconds. The
                        // long cast throws ClassCastException for an Integer, and the fallback
                        // scales by 1000, so 1600000000 becomes 1600000000000.
                        try {
                            timestamp = (long) document.get("msgCreateTime");
                        } catch (Exception e) {
                            timestamp = (((int) document.get("msgCreateTime")) * 1000L)/*converting seconds to milliseconds*/;
                        }
                    } else if (type != null && (type.equals("pttHistory") || type.equals("ptthistory") || type.equals("notifyhist"))) {
                        // History documents use timestamp, or timeStamp when timestamp is missing
                        // or not a long; a failure in that fallback propagates out of the mapper.
                        try {
                            timestamp = (long) document.get("timestamp");
                        } catch (Exception e) {
                            timestamp = (long) document.get("timeStamp");
                        }
                    }
                    emitter.emit(timestamp, document);
                }
            }
        }, "1");
        return allDocs;
    }


    /**
     * Loops until AppSettings marks the migration complete, handling at most one stage per pass. A
     * stage is fetched only when every earlier stage came back empty in the same pass.
     */
    @Override
    public void runPtxDbMigration() {

        try {

            while (!AppSettings.getInstance().isPtxDbMigrationComplete()) {
                Logger2.log(TAG, "doPtxDbMigration() >> Entered");
                ArrayList usettingsArray = null;
                ArrayList pttHistoryArray = null;
                ArrayList ptxMetaArray = null;
                String ptthistory = "pttHistory";

                int csdEntrySize = 0;
                // User settings are fetched on every pass until AppSettings reports them migrated,
                // and their count feeds incrementCounter like the other stages.
                if (!AppSettings.getInstance().isUserSettingsMigrated()) {
                    usettingsArray = getAllMigrationDocuments2("usersettings");
                    if (usettingsArray != null) {
                        csdEntrySize = usettingsArray.size();
                        incrementCounter(csdEntrySize);
                    }
                }

                int pttHistoryArraySize = 0;
                // The started flag is set before fetching. Once set, later passes skip this fetch
                // even if it returned nothing or its migration failed.
                if (csdEntrySize <= 0 && !AppSettings.getInstance().isPttHistoryMigrationStarted()) {
                    AppSettings.getInstance().setPttHistoryMigrationStarted(true);
                    pttHistoryArray = getAllMigrationDocuments2(ptthistory);
                    if (pttHistoryArray != null) {
                        pttHistoryArraySize = pttHistoryArray.size();
                        incrementCounter(pttHistoryArraySize);
                    }
                }

                int ptxMetaArraysize = 0;
                if (csdEntrySize <= 0 && pttHistoryArraySize <= 0 && !AppSettings.getInstance().isPtxMetaMigrationStarted()) {
                    AppSettings.getInstance().setPtxMetaMigrationStarted(true);
                    // The self number is recorded before the meta documents are fetched.
                    AppSettings.getInstance().setMigrationSelfNumber(CdeLifecycleManager.getInstance().getSelfMobileNumber2());
                    ptxMetaArray = getAllMigrationDocuments2("ptxmeta");
                    if (ptxMetaArray != null) {
                        ptxMetaArraysize = ptxMetaArray.size();
                        incrementCounter(ptxMetaArraysize);
                    }
                }

                ArrayList multiMediaArrays = null;
                // The multimedia count is added to the counter only when this stage is the one
                // chosen below.
                if (csdEntrySize <= 0 && pttHistoryArraySize <= 0 && ptxMetaArraysize <= 0 && !AppSettings.getInstance().isMultimediaMigrationStarted()) {
                    AppSettings.getInstance().setMultimediaMigrationStarted(true);
                    multiMediaArrays = getAllMigrationDocuments2("multimedia");
                }

                // 0 means every stage was empty in this pass, which completes the migration; 1 to
                // 4 select a switch case below. For example, empty user settings and 12 history
                // documents give state 2.
                int migrationState = 0;
                if (csdEntrySize > 0) {
                    migrationState = 1;
                } else if (pttHistoryArraySize > 0) {
                    migrationState = 2;
                } else if (ptxMetaArraysize > 0) {
                    migrationState = 3;
                } else if (multiMediaArrays != null && multiMediaArrays.size() > 0) {
                    migrationState = 4;
                    incrementCounter(multiMediaArrays.size());
                } else {
                    AppSettings.getInstance().setPtxDbMigrationComplete(true);
                    AppSettings.getInstance().setMigrationFinished(true);
                }

                // Runs on the pass that found nothing to migrate; with state 0 the switch does
                // nothing and the loop condition then ends the loop.
                if (AppSettings.getInstance().isPtxDbMigrationComplete()) {
                    Logger2.log(TAG, ("doPtxDbMigration() End metaMappedrArray.size(): " + attachmentIdsByDoc.size() + " metaMappedAttament.size(): " + masterPaths.size() + " metaMappedThumb.size(): " + cache.size()));
                    UIController.getEventDispatcher().getPttHistoryNotifier().endMigration();
                    AppSettings.getInstance().setMigrationFinished(true);
                    AppSettings.getInstance().setMigrationInProgress(false);
                    // Failed documents are updated first, and the check is repeated before
                    // deciding whether to delete the database.
                    if (AppSettings.getInstance().hasFailedMigrationDocs()) {
                        updateFailedMigrationDocs();
                    }
                    Logger2.log(TAG, "doPtxDbMigration() DONE, CBL fetch doc count: " + AppSettings.getInstance().getCblFetchDocCount()
                            + " MCDATA migrated doc count: " + AppSettings.getInstance().getMigratedDocCount()
                            + " MCDATA duplicate doc count " + AppSettings.getInstance().getDuplicateDocCount()
                            + " MCDATA failed doc count " + AppSettings.getInstance().getFailedDocCount());
                    // Tells the native layer that history migration has ended, using the enum's
                    // swig value.
                    JSONObject statusObject = new JSONObject();
                    statusObject.put("apiName", "notifyHistoryMigrationStatus");
                    statusObject.put("HistoryMigrationStatus", KN_History_Migration_Status.KN_History_Migration_End.swigValue());
                    ((CdeLifecycleManager) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).sendCommand(statusObject);
                    CbLiteInterface cbLiteInterface = (CbLiteInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CBLITE_INTERFACE);
                    // The CBL database is deleted only when no failed documents remain. Otherwise
                    // it is kept, and the failed documents are pushed through the registered
                    // CBLite service.
                    if (ptxDatabase != null && !AppSettings.getInstance().hasFailedMigrationDocs()) {
                        Logger2.log(TAG, "[DB_Migration] Deleting CBL DB");
                        ptxDatabase.delete();
                        AppSettings.getInstance().setCblDbDeleted(true);
                    } else {
                        Logger2.log(TAG, "[DB_Migration] CBL DB updated with migration failed docs, hence not deleting CBL DB");
                        if (cbLiteInterface != null) {
                            cbLiteInterface.pushFailedMigrationDocs();
                        }
                    }
                }

                switch (migrationState) {
                    case 1:
                        migrateCsdData(usettingsArray, false);
                        break;
                    case 2:
                        try {
                            // The first document alone decides the format of the whole batch: with
                            // no originatorId and no value equal to notifyhist, the batch goes to
                            // migratePttHistoryToMcdata2 unchanged. The list is non-empty here
                            // because state 2 requires a positive size.
                            Map mapObject = (Map) pttHistoryArray.get(0);
                            Logger2.log(TAG, "mapObject value--> " + mapObject);
                            if (!(mapObject.containsKey("originatorId") || mapObject.containsValue("notifyhist"))) {
                                Logger2.log(TAG, "[DB_Migration] more than 8.x or 9.0.0 Client or migration of CblClient ");
                                migratePttHistoryToMcdata2(pttHistoryArray, true);
                            } else {
                                ArrayList<HashMap> ptxPttHistoryList = new ArrayList<HashMap>();
                                ArrayList<HashMap> ptxNotifyHistoryList = new ArrayList<HashMap>();
                                Iterator<Map> iterator = pttHistoryArray.iterator();
                                while (iterator.hasNext()) {
                                    Map pttHistory = iterator.next();
                                    // In the mixed branch, documents with originatorId go through
                                    // convertPttHistory and documents with a notifyhist value go
                                    // through toPttHistoryDocs. A document with neither is
                                    // dropped, and one with both goes to both lists.
                                    if (pttHistory.containsKey("originatorId")) {
                                        // Keys and values are paired by walking keySet and values
                                        // in step, which relies on both views iterating the map in
                                        // the same order.
                                        Iterator<Object> keyIterator = pttHistory.keySet().iterator();
                                        Iterator<Object> valueIterator = pttHistory.values().iterator();
                                        HashMap<String, Object> pttHistoryCbl = new HashMap<String, Object>();
                                        while (keyIterator.hasNext()) {
                                            pttHistoryCbl.put((String) keyIterator.next(), valueIterator.next());
                                        }
                                        ptxPttHistoryList.add(pttHistoryCbl);
                                    }

                                    if (pttHistory.containsValue("notifyhist")) {
                                        Iterator<Object> keyIterator = pttHistory.keySet().iterator();
                                        Iterator<Object> valueIterator = pttHistory.values().iterator();
                                        HashMap<String, Object> notifyHistoryCbl = new HashMap<String, Object>();
                                        while (keyIterator.hasNext()) {
                                            notifyHistoryCbl.put((String) keyIterator.next(), valueIterator.next());
                                        }
                                        ptxNotifyHistoryList.add(notifyHistoryCbl);
                                    }
                                }
                                if (ptxPttHistoryList.size() > 0) {
                                    Logger2.log(TAG, "[DB_Migration] 8.x or 9.0.0 Client [NonCblClient]");
                                    ArrayList<HashMap> list = convertPttHistory(ptxPttHistoryList);
                                    migratePttHistoryToMcdata2(list, true);
                                }

                                if (ptxNotifyHistoryList.size() > 0) {
                                    Logger2.log(TAG, "[DB_Migration] 9.0.0 Client which is having docType as notifyhist ");
                                    ArrayList<HashMap> list = toPttHistoryDocs(ptxNotifyHistoryList);
                                    migratePttHistoryToMcdata2(list, true);
                                }
                            }
                        } catch (Exception e) {
                            // A failure here is logged and the loop moves on to the next pass. The
                            // history started flag is already set, so this batch is not fetched
                            // again.
                            Logger2.log(TAG, "Exception ptthistory " + e.getMessage());
                            continue;
                        }
                        // continue and break both lead back to the loop condition, since nothing
                        // follows the switch.
                        continue;
                    case 3:
                        migrateMetaDocumentsToSds2(ptxMetaArray);
                        continue;
                    case 4:
                        migrateAttachmentsToFds(multiMediaArrays);

                }

            }
        } catch (Exception e) {
            // Any exception outside the history case ends the whole loop, leaving the migration
            // incomplete until this method is called again.
            Logger2.log(TAG, "Exception doPtxDbMigration(): " + e.getMessage());
            e.printStackTrace();
        }

    }


}
