/*
 * Wraps two Couchbase Lite databases behind CbLiteInterface: the static ptxDatabase and the
 * instance database. Most methods register a map view that selects documents by their "type"
 * field, then query it. Many paths branch on FeatureFlags.isEnableDeltaArch: the ptxDatabase view
 * queries run only when it is off, and getAttachmentName runs only when it is on. Attachment
 * migration reads the shared maps attachmentIdsByDoc, cache and masterPaths, which must be filled
 * before migrateAttachmentsToFds runs and are cleared by it afterwards. Migration cleanup purges
 * view rows in batches until none remain, then compacts ptxDatabase.
 */
package obfuscated;

import com.couchbase.lite.Attachment;
import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.Emitter;
import com.couchbase.lite.Mapper;
import com.couchbase.lite.Query;
import com.couchbase.lite.QueryEnumerator;
import com.couchbase.lite.QueryRow;
import com.couchbase.lite.View;
import com.couchbase.lite.replicator.Replication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouchBaseLiteManager implements CbLiteInterface {

    private static final String TAG = "CouchBaseLiteManager";
    /**
     * Static, so every instance shares it. getAttachmentName, the view queries, deleteTempDocs and
     * the migration methods dereference it directly, so it must be opened before any of them run.
     */
    public static Database ptxDatabase;
    /**
     * Per-instance database used by logCgroupsCount, getAllPttConflictDocs and the first
     * compaction step of lifecycle event 2.
     */
    public Database database;

    public ChangeCallback listener;

    public final String databaseName;
    public String ownerId = null;
    public final String mcdataView;
    public final String deleteView;
    public final String drView;
    public final String ptxIdView;
    public final String ptxDrDocKey;
    public final String cGroupDocKey;
    public final String contentDocsView;
    public final String downloadView;
    public final String contentDocKey;

    /**
     * Checked by lifecycle event 1, which stops it only when its status is not REPLICATION_ACTIVE.
     */
    public Replication metaPullReplication = null;
    public Replication pullReplication = null;
    public Replication pttPushReplication = null;

    /**
     * Cleared together with masterPaths and cache at the end of every migrateAttachmentsToFds run,
     * including the empty-input case.
     */
    public HashMap<String, ArrayList<String>> attachmentIdsByDoc;
    /**
     * Maps a meta document id plus the suffix "Thumb" to a thumbnail file path, which migration
     * deletes once the record succeeds.
     */
    public HashMap cache;
    /**
     * Maps a meta document id plus the suffix "Master" to the master file path that migration
     * deletes after a successful record.
     */
    public HashMap masterPaths;

    public CountDownLatch openLatch;

    /**
     * Returns the owner id.
     */
    @Override
    public String getOwnerId() {
        return ownerId;
    }

    /**
     * Returns the name of an attachment on the document whose id is the "attachmentId" of the
     * array's first object. It returns null when the flag is off, the array is null or empty, the
     * key is absent, or the document has no attachments. Every lookup failure is caught and also
     * ends in null.
     */
    public final String getAttachmentName(JSONArray jsonArray) {
        if (FeatureFlags.isEnableDeltaArch) {
            if (jsonArray == null) {
                Logger.f(TAG, "jsonArray is not a JsonArray object; its a null.");
                return null;
            }

            try {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                ImageUtils.getAttachmentDir();
                String attachmentDocumentId = jsonObject.getString("attachmentId");
                if (attachmentDocumentId != null) {
                    try {
                        Document attachmentDocument = ptxDatabase.getDocument(attachmentDocumentId);
                        // Only the first attachment the iterator yields is used; any further
                        // attachments on the revision are ignored.
                        Iterator<Attachment> attachmentIterator = attachmentDocument.getCurrentRevision().getAttachments().iterator();
                        if (attachmentIterator.hasNext()) {
                            Attachment attachment = attachmentIterator.next();
                            Logger.f(TAG, "attachment.getName() is: " + attachment.getName());
                            return attachment.getName();
                        }
                    } catch (Exception except) {
                        Logger.f(TAG, "Error in getAttachemntFileFromCbLite------------" + ImageUtils.getStackTraceString(except));
                    }
                }

            } catch (Exception except) {
                Logger.m(TAG, "getAttachemntFileFromCbLite() >> Exception! ", ImageUtils.getStackTraceString(except));
            }
        }
        return null;
    }

    @Override
    public String getAllDrDocs(String ttlKey) {
        if (!FeatureFlags.isEnableDeltaArch) {
            Logger.f(TAG, "---------getAllDRDocs Start-----");
            View drView = ptxDatabase.getView("ptxdrview");
            drView.setMap(new Mapper() {
                @Override
                public void map(Map<String, Object> document, Emitter emitter) {
                    // The null check comes before equals, so documents without a "type" field are
                    // skipped instead of throwing.
                    if (document.get("type") != null && document.get("type").equals("ptxdr")) {
                        emitter.emit(document.get("_id"), document);
                    }
                }
            }, "1");
            ArrayList drlist = convertRowsToValueMap(drView, ttlKey, false, false);
            if (drlist != null) {
                return convertListToJson(drlist);
            }
        }
        return null;
    }

    /**
     * Collects the recipient MDNs of a document: from its channels first, then from
     * the sender profile id, and finally from the user id.
     */
    public final JSONArray getProfileMdns(Map documentMap) {
        JSONArray mdns = new JSONArray();
        String userId = null;
        try {
            List channels;
            try {
                // A value that is not an ArrayList throws ClassCastException here, which leaves
                // channels null and moves on to the profile-id path.
                channels = (ArrayList) documentMap.get("channels");
            } catch (Exception ex) {
                Logger.f(TAG, "getProfileMdns() channels Exception:");
                channels = null;
            }
            if (channels != null && channels.size() > 0) {
                Logger.f(TAG, "getProfileMdns() channels present: ");
                int size = channels.size();
                String[] channelMdns = new String[size];
                for (int i = 0; i < channels.size(); i++) {
                    // Takes the segment after the first "-"; for example "abc-123" yields "123",
                    // later sent as "tel:+123". An entry without "-" throws, and the outer catch
                    // returns the still-empty array.
                    channelMdns[i] = ((String) channels.get(i)).split("-")[1];
                }
                if (size > 0) {
                    // The HashSet drops duplicate MDNs, so the output order does not follow the
                    // channel order.
                    String[] uniqueMdns = new HashSet<>(Arrays.asList(channelMdns)).toArray(new String[0]);
                    for (int i = 0; i < uniqueMdns.length; i++) {
                        mdns.put("tel:+" + uniqueMdns[i]);
                    }
                }
            }
            if (mdns.length() > 0) {
                return mdns;
            }
            // A missing "from" map leaves from null; the following get then throws inside the
            // inner try, which turns profileId into null.
            HashMap from = (HashMap) documentMap.get("from");
            String profileId;
            try {
                profileId = (String) from.get("profileID");
            } catch (Exception ex) {
                profileId = null;
            }
            // Unlike the channel and user-id paths, this one drops the first character and adds no
            // "tel:+" prefix; for example "x123" becomes "123".
            if (profileId != null && profileId.length() > 0) {
                String type = (String) documentMap.get("type");
                // A document without "type" throws here, and the outer catch returns the empty
                // array.
                if (!type.equals("pttHistory") && !type.equals("ptthistory") && !type.equals("notifyhist")) {
                    mdns.put(profileId.substring(1));
                } else {
                    int recipientAttribute;
                    try {
                        // A missing or non-Integer value falls back to 1, so the profile id is
                        // added. Only a value of exactly 113 suppresses it, and the method then
                        // returns an empty array without trying userId.
                        recipientAttribute = (Integer) documentMap.get("recipientAttribute");
                    } catch (Exception ex) {
                        recipientAttribute = 1;
                    }
                    if (recipientAttribute != 113) {
                        mdns.put(profileId.substring(1));
                    }
                }
                Logger.f(TAG, "getProfileMdns() profileID jsonArray: " + mdns.toString());
                return mdns;
            }
            if (mdns.length() == 0) {
                try {
                    userId = (String) documentMap.get("userId");
                } catch (Exception ex) {
                    // no user id available
                }
                // The user id is prefixed with "tel:+"; an empty or missing id leaves the result
                // empty.
                if (userId != null && userId.length() > 0) {
                    mdns.put("tel:+" + userId);
                }
                Logger.f(TAG, "getProfileMdns() userID jsonArray: " + mdns.toString());
                return mdns;
            }
            return mdns;
        } catch (Exception ex) {
            Logger.f(TAG, "getProfileMdns() profileID Exception: " + ex.getMessage());
            ex.printStackTrace();
        }
        return mdns;
    }

    @Override
    public void handleHaEvent(int state) {
        // Ignores the state argument and changes no state.
        Logger.f(TAG, "-------NO HA LOGIC FOR CBL");
    }

    /**
     * Builds "cgroupsview" on the instance database for documents of type "cgroup" and runs an
     * unrestricted query only to obtain its row count. Failures are swallowed after the stack
     * trace is printed.
     */
    public void logCgroupsCount() {
        try {
            Logger.f(TAG, "---------getAllCGroups Start-----");
            View cgView = database.getView("cgroupsview");
            cgView.setMap(new Mapper() {
                @Override
                public void map(Map<String, Object> document, Emitter emitter) {
                    if (document.get("type") != null && document.get("type").equals("cgroup")) {
                        emitter.emit(document.get("_id"), document);
                    }
                }
            }, "1");
            Query query = cgView.createQuery();
            QueryEnumerator enumerator = query.run();
            Logger.f(TAG, "---------getAllCGroups Count:" + enumerator.getCount());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void getAllPttConflictDocs() {
        try {
            Query conflictDocsQuery = database.createAllDocumentsQuery();
            conflictDocsQuery.setAllDocsMode(Query.AllDocsMode.ONLY_CONFLICTS);
            QueryEnumerator queryEnumerator = conflictDocsQuery.run();
            Logger.f(TAG, "-------getAllPTTConflictDocs Count?:" + queryEnumerator.getCount());
            ArrayList<Object> conflictsDocs = new ArrayList<Object>();
            while (queryEnumerator.hasNext()) {
                QueryRow queryRow = queryEnumerator.next();
                Document document = queryRow.getDocument();
                Logger.f(TAG, "-------document id:" + document.getId() + "---document revision history length:" + document.getRevisionHistory().size());
                conflictsDocs.add(document.getProperties());
            }
            Logger.f(TAG, "conflictsDocs :" + convertListToJson(conflictsDocs));
        } catch (Exception ex) {
            Logger.f(TAG, "--------Error in getAllPTTConflictDocs ------------" + ImageUtils.getStackTraceString(ex));

        }
    }

    /**
     * Converts each input map with getAttachmentMappedFdsObject and inserts the batch through the
     * CDE interface from ServiceLocator2, which returns one DocumentRecord per insert. A failed
     * record is passed to updateCBDocument2 with false and "unknown". For any other record, the
     * attachment document named by the first "attachments" entry's "aID" is purged, and its master
     * and thumbnail files are deleted.
     */
    public final void migrateAttachmentsToFds(final ArrayList<HashMap> attachmentDocments) {
        try {
            Logger.f(TAG, "migrateAttachmentToFds()");
            ArrayList metaDocuments = new ArrayList();
            for (Map attachmentMap : attachmentDocments) {
                JSONObject jsonObject = getAttachmentMappedFdsObject(attachmentMap);
                metaDocuments.add(jsonObject);
            }

            if (metaDocuments.size() > 0) {
                CdeInterface cdeInterface = (CdeInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
                DocumentRecord metaDocumentIds[] = cdeInterface.insertDocumentsById(metaDocuments);
                Logger.f(TAG, "migrateAttachmentToFds()  insertDocumentsById metaDocumentIds.length: " + metaDocumentIds.length);
                // Each record has its own try, so an exception on one record is logged and the
                // loop goes on with the next.
                for (int counter = 0; counter < metaDocumentIds.length; counter++) {
                    try {
                        if (metaDocumentIds[counter] != null) {
                            Document metaDocument = ptxDatabase.getDocument(metaDocumentIds[counter].getDocumentId());
                            // updateLastMigratedDocTime2 runs once per batch, only for the last
                            // record and before its migration state is checked, so it runs even
                            // when that record failed.
                            if (counter == (metaDocumentIds.length - 1)) {
                                updateLastMigratedDocTime2(metaDocument, "multimedia");
                            }
                            if (metaDocumentIds[counter].getMigrationState() == MigrationState.DOCUMENT_MIGRATION_STATE_FAILED) {
                                updateCBDocument2(metaDocumentIds[counter].getDocumentId(), false, "unknown");
                            } else {
                                if (metaDocument != null && metaDocument.getProperties() != null) {
                                    ArrayList list = (ArrayList) metaDocument.getProperties().get("attachments");
                                    // Assumes "attachments" is a non-empty ArrayList of HashMaps;
                                    // any other shape throws and is caught by the per-record
                                    // handler.
                                    HashMap objHash = (HashMap) list.get(0);
                                    String attachmentIdHere = (String) objHash.get("aID");
                                    Logger.f(TAG, "migrateAttachmentToFds() Purged meta Doc: " + metaDocumentIds[counter].getDocumentId());
                                    if (attachmentIdHere != null) {
                                        Document attachmentDocument = ptxDatabase.getDocument(attachmentIdHere);
                                        if (attachmentDocument != null && attachmentDocument.getProperties() != null) {
                                            Logger.f(TAG, "migrateAttachmentToFds() purging attachmentIdHere Doc: " + attachmentIdHere);
                                            // Purging removes the document locally without leaving
                                            // a deletion revision to replicate.
                                            attachmentDocument.purge();
                                        }
                                    }
                                } else {
                                    Logger.f(TAG, "migrateAttachmentToFds() already perged?: " + metaDocumentIds[counter].getDocumentId());
                                }

                                String masterFile = (String) masterPaths.get(metaDocumentIds[counter].getDocumentId() + "Master");
                                // If masterPaths has no entry for this id, the File constructor
                                // throws on null and the per-record catch skips the thumbnail step
                                // too. The thumbnail lookup below checks for null first.
                                File masterFileFinal = new File(masterFile);
                                if (masterFileFinal.exists()) {
                                    masterFileFinal.delete();
                                    Logger.f(TAG, "migrateAttachmentToFds() masterFileFinal deleted");
                                }

                                String thumbnailFile = (String) cache.get(metaDocumentIds[counter].getDocumentId() + "Thumb");
                                if (thumbnailFile != null) {
                                    File thumbnailFileFinal = new File(thumbnailFile);
                                    if (thumbnailFileFinal.exists()) {
                                        thumbnailFileFinal.delete();
                                        Logger.f(TAG, "migrateAttachmentToFds() thumbnailFile deleted");
                                    }
                                }
                            }
                        } else {
                            Logger.f(TAG, "migrateAttachmentToFds() meta null from cde retry");
                        }
                    } catch (Exception ex) {
                        Logger.f(TAG, "migrateAttachmentToFds() delete Exception: " + ex.getMessage());
                        ex.getMessage();
                        ex.printStackTrace();
                    }
                }
            } else {
                Logger.f(TAG, "migrateAttachmentToFds() as attachmentDocumets size is 0");
                // An empty batch still resets the shared maps before returning, so stale paths
                // never carry into the next run.
                attachmentIdsByDoc.clear();
                masterPaths.clear();
                cache.clear();
                return;
            }
            attachmentIdsByDoc.clear();
            masterPaths.clear();
            cache.clear();
        } catch (Exception ex) {
            // An exception that reaches this handler, such as from the service lookup or the batch
            // insert, skips the map clearing above, so the shared maps keep their entries.
            Logger.f(TAG, "migrateAttachmentToFds() Exception: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    @Override
    public void onLifecycleEvent(int event) {
        switch (event) {
            case 1:
                // Stop the meta pull replication unless it is still active
                if (!FeatureFlags.isEnableDeltaArch) {
                    if (metaPullReplication != null) {
                        Replication.ReplicationStatus metaReplicationStatus = metaPullReplication.getStatus();
                        Logger.f(TAG, "--------------- onPause() metaReplicationStatus status ---------------" + metaReplicationStatus);
                        if (metaReplicationStatus != Replication.ReplicationStatus.REPLICATION_ACTIVE) {
                            stopMetaPullReplication();
                        }
                    }
                }
                break;
            case 2:
                // On-demand database compaction
                try {
                    Logger.f(TAG, "---------- restartCBDataBaseCompation entry------------");
                    // The skip setting and the null check govern only the instance database. The
                    // ptxDatabase step below ignores the skip setting.
                    if (!AppSettings.getInstance().isCompactionSkipped() && (database != null)) {
                        database.compact();
                        Logger.f(TAG, "---------- restartCBDataBaseCompation exit------------");
                    }

                    if (!FeatureFlags.isEnableDeltaArch) {
                        if (ptxDatabase != null) {
                            ptxDatabase.compact();
                            Logger.f(TAG, "---------- restartCBDataBaseCompation exit------------");
                        }
                    } else {
                        // With delta architecture on, the database manager from the UI event
                        // dispatcher is compacted instead of ptxDatabase.
                        UIController.getEventDispatcher().getDatabaseManager().compact();
                    }
                } catch (Exception exception) {
                    Logger.f(TAG, "--------Error in DB compact" + ImageUtils.getStackTraceString(exception));
                }
                break;
            case 4:
                // Runs the contact, group, cgroup and presence count queries one after another;
                // they are called only for their side effects.
                Logger.f(TAG, "--------PTT Views count start---------");
                loadCContacts();
                getAllPContacts();
                getAllPGroups();
                logCgroupsCount();
                getAllPresence();
                Logger.f(TAG, "--------PTT Views count End---------");
                break;
        }
    }

    /**
     * Does nothing with the delta-arch flag on. Each element must be a map holding "_id". delete()
     * adds a deletion revision that can replicate, unlike the purge used elsewhere. The try wraps
     * the whole loop, so the first failure abandons the remaining deletions.
     */
    public final void deleteTempDocs(List<Object> deleteDocsList) {
        if (FeatureFlags.isEnableDeltaArch) return;
        try {
            for (Object deleteMsgDoc : deleteDocsList) {
                String docId = (String) ((Map<String, Object>) deleteMsgDoc).get("_id");
                Document document = ptxDatabase.getDocument(docId);
                document.delete();
            }
        } catch (Exception ex) {
            Logger.f(TAG, "-------handleTempDocsDelete Failed----" + ImageUtils.getStackTraceString(ex));
        }
    }

    @Override
    public void handlePurgeAfterMigration2() {
        try {
            while (!AppSettings.getInstance().isMigrationPurgeDone()) {
                Logger.f(TAG, "handlePurgeAfterMigration ");
                if (ptxDatabase != null) {
                    View mView = getMigrationDocsView();
                    Query query = mView.createQuery();
                    query.setMapOnly(true);
                    query.setDescending(true);
                    query.setLimit(1000);
                    QueryEnumerator mAllDocQuery = query.run();
                    if ((mAllDocQuery.getCount()) == 0) {
                        AppSettings.getInstance().setMigrationPurgeDone(true);
                        Logger.f(TAG, "[DB_Migration] Purge is Done");
                        break;
                    }

                    while (mAllDocQuery.hasNext()) {
                        QueryRow queryRow = mAllDocQuery.next();
                        Document document = queryRow.getDocument();
                        Map<String, Object> docProperties = document.getProperties();
                        // Documents that carry a "retryCount" are left in place; the view's map
                        // already excludes them.
                        if (docProperties != null && docProperties.get("retryCount") == null) {
                            Logger.f(TAG, "handlePurgeAfterMigration() document getId: " + document.getId());
                            if (docProperties.get("type") != null && docProperties.get("type").equals("ptxmeta")) {
                                // parts[1] is the segment between the first and second "_" of the
                                // meta document id.
                                String[] parts = document.getId().split("_");
                                // A ptxmeta document without "recipientType" throws here. The
                                // outer catch then ends the whole purge loop, leaving the done
                                // flag unset.
                                if (docProperties.get("recipientType").equals("contact")) {
                                    String toMdn = (String) ((HashMap) ((ArrayList) (docProperties.get("to"))).get(0)).get("recipientId");
                                    String fromMdn = (String) (((HashMap) docProperties.get("from")).get("senderId"));
                                    if (toMdn != null && fromMdn != null) {
                                        // For example, toMdn "tel:+111", fromMdn "tel:+222" and id
                                        // "a_42_b" give "s111_42_s222_DR.doc". An MDN without "+"
                                        // has indexOf return -1, so it is used whole.
                                        String drDocId = "s" + toMdn.substring(toMdn.indexOf("+") + 1) + "_" + parts[1] + "_s" + fromMdn.substring(fromMdn.indexOf("+") + 1) + "_DR.doc";
                                        Document drDocument = ptxDatabase.getDocument(drDocId);
                                        if (drDocument != null) {
                                            Logger.f(TAG, "handlePurgeAfterMigration() document drDocId: " + drDocId);
                                            drDocument.purge();
                                        }
                                    }
                                }
                            }
                            // The row's own document is purged whatever its type, once any
                            // matching DR document has been handled.
                            document.purge();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger.f(TAG, "handlePurgeAfterMigration() catch Exception " + ex.getMessage());
        } finally {
            Logger.f(TAG, "handlePurgeAfterMigration() Calling  mCBPTXdatabase.compact()");
            try {
                ptxDatabase.compact();
            } catch (CouchbaseLiteException ex) {
                Logger.f(TAG, "handlePurgeAfterMigration() mCBPTXdatabase.compact() CouchbaseLiteException " + ex.getMessage());
            }
        }
    }

    /**
     * Keys are [emitKey, timestamp], with emitKey one of "multimedia", "ptxmeta", "pttHistory" or
     * "usersettings". A descending query therefore returns usersettings rows first and multimedia
     * rows last, newest first within each group. Only documents without "retryCount" are indexed,
     * and usersettings only while its state is "localpending".
     */
    public View getMigrationDocsView() {
        View mView = ptxDatabase.getView("migrationdocumentsview");
        mView.setMap(new Mapper() {
            @Override
            public void map(Map<String, Object> document, Emitter emitter) {
                Logger.f(TAG, "getAllMigrationView() DATA: " + document);
                if (document.get("type") != null && document.get("retryCount") == null) {
                    String emitKey = "";
                    long timeStampVal = 0;
                    if (document.get("type").equals("pttHistory") || (document.get("type").equals("ptthistory")) || document.get("type").equals("notifyhist") || document.get("type").equals("ptxmeta") || (document.get("type").equals("usersettings") && document.get("state") != null && document.get("state").equals("localpending"))) {
                        List key = new ArrayList();
                        if (document.get("type").equals("ptxmeta")) {
                            try {
                                // A stored long is used as is. If the value comes back as an
                                // Integer, the cast throws and the fallback multiplies it by 1000;
                                // for example 1700 becomes 1700000.
                                timeStampVal = (long) document.get("msgCreateTime");
                            } catch (Exception ex) {
                                timeStampVal = ((int) document.get("msgCreateTime")) * 1000L;
                            }
                            emitKey = "ptxmeta";
                            // ptxType must be an ArrayList. A list containing "multimedia" moves
                            // the row from the "ptxmeta" group to the "multimedia" group.
                            if (((ArrayList) document.get("ptxType")).contains("multimedia")) {
                                emitKey = "multimedia";
                            }

                        } else if (document.get("type").equals("pttHistory") || (document.get("type").equals("ptthistory")) || document.get("type").equals("notifyhist")) {
                            emitKey = "pttHistory";
                            try {
                                timeStampVal = (long) document.get("timestamp");
                            } catch (Exception ex) {
                                // Falls back to the "timeStamp" spelling when "timestamp" is
                                // missing or not a long.
                                timeStampVal = (long) document.get("timeStamp");
                            }
                        } else if (document.get("type").equals("usersettings")) {
                            // usersettings rows take a fixed constant instead of a document field,
                            // so they all share one key and their order among themselves is not
                            // time-based.
                            timeStampVal = 41697900;
                            emitKey = "usersettings";
                        }
                        key.add(emitKey);
                        key.add(timeStampVal);
                        emitter.emit(key, document);
                    }
                }
            }
        }, "1");
        return mView;
    }

    @Override
    public String getAllPtxContentDocs(String ttlKey) {
        if (!FeatureFlags.isEnableDeltaArch) {
            Logger.f(TAG, "---------getAllPTXContentDocs Start-----");
            View contentView = ptxDatabase.getView("ptxcontentdocs");
            contentView.setMap(new Mapper() {
                @Override
                public void map(Map<String, Object> document, Emitter emitter) {
                    if (document.get("type") != null && document.get("type").equals("ptxcontent")) {
                        emitter.emit(document.get("_id"), document);
                    }
                }
            }, "1");
            ArrayList contentList = convertRowsToValueMap(contentView, ttlKey, false, false);
            if (contentList != null) {
                return convertListToJson(contentList);
            }
        }
        return null;
    }

    /**
     * Builds a tel URI from the own MDN and the part of the given id starting at "k";
     * falls back to the (possibly trimmed) id on failure.
     */
    public String buildTelUri(String sessionPart) {
        String telUri;
        try {
            // For example, own MDN "100" and sessionPart "abk7" give "tel:+100;k7". Without a "k",
            // indexOf returns -1 and substring throws before reassignment, so the untouched input
            // is returned.
            sessionPart = sessionPart.substring(sessionPart.indexOf("k"));
            telUri = "tel:+" + AppSettings.getInstance().getSelfMdn() + ";" + sessionPart;
        } catch (Exception ex) {
            telUri = sessionPart;
        }
        return telUri;
    }
}
