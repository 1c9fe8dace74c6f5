/*
 * Turns database change events into JSON batches for the UI's database listener, and restarts the
 * pull replication that produces those events. handleDbChange reads each changed document's
 * "type", sorts it into one list per category, adds local file paths to attachment and content
 * documents, and then passes each non-empty list to a listener callback or to the processed and
 * purge handlers. The ptx lists are created only when FeatureFlags.ptxDisabled is clear, so every
 * later use checks the same flag again. The other methods restart the meta pull replication, reset
 * the sync state, and flip a retry marker on a document while saving a migration timestamp.
 */
package obfuscated;

import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.DocumentChange;
import com.couchbase.lite.Manager;
import com.couchbase.lite.SavedRevision;
import com.couchbase.lite.UnsavedRevision;
import com.couchbase.lite.replicator.Replication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Manages the CouchBase Lite database, its replications and the handling of database change events.
public class CouchbaseLiteManager implements CbLiteInterface {
    /**
     * Log tag used by every Logger2 call here, including the call inside the anonymous Runnable.
     */
    private static final String COUCHBASE_LITE_MANAGER = "CouchBaseLiteManager";
    public CbLiteInterface.State listener2;
    /**
     * Static, so all instances share it; updateCBDocument2 reads documents from it and
     * resetSyncGatewayTimeValue acts only when it is non-null.
     */
    public static Database ptxDatabase;
    /**
     * Set back to null by resetSyncGatewayTimeValue.
     */
    public String ownerId = null;
    /**
     * When true, a processed self-location document for this device makes handleDbChange save the
     * current location again.
     */
    public boolean dbReady;
    public final String databaseName;
    public final int mapVersion;
    /**
     * Given to metaPullReplication before each restart, so a change here takes effect on the next
     * start.
     */
    public List<String> channels;
    public Wakelock wakeLock;
    public HashMap cache;
    public HashMap<String, ArrayList<String>> attachmentIdsByDoc;
    /**
     * startMetaPullReplication only restarts this object and never creates it; while it is null
     * that method returns false.
     */
    public Replication metaPullReplication = null;
    public Replication documentPullReplication = null;
    /**
     * Detached and then attached again after each restart, so it is registered exactly once.
     */
    public MetaPullReplicationChangeListener metaChangeListener;
    public AttachmentPullReplicationChangeListener documentChangeListener;

    /**
     * Sorts each change by document type into lists, then sends each non-empty list as JSON to a
     * fixed callback. One bad document is skipped without stopping the batch, and any other
     * failure is logged, never thrown.
     */
    public final void handleDbChange(Database.ChangeEvent event2, Database database) {
        try {
            List<DocumentChange> changes = event2.getChanges();
            Logger2.log(COUCHBASE_LITE_MANAGER, "----------- handleDbChange -------isExternal:" + event2.isExternal() + "--Size is:" + changes.size());
            List<Object> ptxMetaListMap = null;
            List<Object> fileListMap = null;
            List<Object> deletedListMap = null;
            List<Object> ptxProcessedListMap = null;
            List<Object> ptxNonDeliverableListMap = null;
            List<Object> ptxDeleteListMap = null;
            List<Object> ptxDrDocsListMap = null;
            List<Object> locationListMap = new ArrayList<>();
            // Holds selfLocation documents and documents of any unrecognised type; it is filled
            // whether or not ptx is disabled.
            List<Object> contentListMap = new ArrayList<>();
            if (!FeatureFlags.ptxDisabled) {
                ptxMetaListMap = new ArrayList<>();
                fileListMap = new ArrayList();
                deletedListMap = new ArrayList();
                ptxProcessedListMap = new ArrayList();
                ptxNonDeliverableListMap = new ArrayList();
                ptxDeleteListMap = new ArrayList();
                ptxDrDocsListMap = new ArrayList();
            }
            for (DocumentChange change : changes) {
                try {
                    String docId = change.getDocumentId();
                    // getExistingDocument returns null for a document that is no longer stored,
                    // which leads to the deletion stub below.
                    Document doc = database.getExistingDocument(docId);
                    Logger2.log(COUCHBASE_LITE_MANAGER, "----------- DocumentChange -------change.isConflict():" + change.isConflict());
                    if (doc != null) {
                        Logger2.log(COUCHBASE_LITE_MANAGER, "-------document RevisionHistory count:" + doc.getRevisionHistory().size());
                        SavedRevision rev = doc.getCurrentRevision();
                        if (rev != null) {
                            Logger2.log(COUCHBASE_LITE_MANAGER, "----------- DocumentChange :getSequence:" + rev.getSequence() + ":isDeletion:" + rev.isDeletion() + ":isGone:" + rev.isGone());
                            Map<String, Object> docMap = rev.getProperties();
                            // Documents with no "type" property fall through every branch and are
                            // dropped.
                            String docType = (String) docMap.get("type");
                            String docId2 = (String) docMap.get("_id");
                            Logger2.log(COUCHBASE_LITE_MANAGER, "----------- handleDbChange id:" + docId2 + "-----type:" + docType);
                            if (docType != null) {
                                if (docType.equals("ptxmeta")) {
                                    if (FeatureFlags.ptxDisabled) {
                                        // Skips this change only; the loop goes on to the next
                                        // one.
                                        continue;
                                    } else {
                                        // The copy is shallow, so the attachments list and its
                                        // maps are shared with docMap; thumbnail edits below are
                                        // visible through both.
                                        Map<String, Object> updatedPTTMap = new HashMap<>(docMap);
                                        final ArrayList<Map<String, Object>> attachments = (ArrayList) updatedPTTMap.get("attachments");
                                        // With no attachments, the whole document is emitted
                                        // exactly once.
                                        if (attachments == null) {
                                            ptxMetaListMap.add(updatedPTTMap);
                                        } else {
                                            // Each attachment adds one entry. For example, [audio,
                                            // image with a local file] adds docMap and then
                                            // updatedPTTMap, which both hold the same updated
                                            // attachments list.
                                            for (int i = 0; i < attachments.size(); i++) {
                                                Map<String, Object> map = attachments.get(i);
                                                String aType = (String) map.get("aType");
                                                // A missing aType throws here, and the per-change
                                                // catch drops this document.
                                                if (aType.equals("audio") || aType.equals("file")) {
                                                    ptxMetaListMap.add(docMap);
                                                } else {
                                                    // The lookup takes the document's own _id for both
                                                    // arguments, so every non-audio attachment of a
                                                    // document gets the same file.
                                                    AttachmentFile attachmentFile = getAttachmentFile(docId2, docId2);
                                                    if (attachmentFile == null) {
                                                        ptxMetaListMap.add(docMap);
                                                    } else {
                                                        File attachment = attachmentFile.getFile();
                                                        if (attachment != null) {
                                                            // The thumbnail fields are set only when a file
                                                            // exists, but the entry is still put back and
                                                            // emitted either way.
                                                            map.put("thumbnailUrl", attachment.getAbsolutePath());
                                                            map.put("thumbnailName", attachment.getName());
                                                        }
                                                        // Removing and re-adding at the same index keeps the
                                                        // list order.
                                                        attachments.remove(i);
                                                        attachments.add(i, map);
                                                        updatedPTTMap.remove("attachments");
                                                        updatedPTTMap.put("attachments", attachments);
                                                        ptxMetaListMap.add(updatedPTTMap);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (docType.equals("ptxcontent")) {
                                    if (!FeatureFlags.ptxDisabled) {
                                        // If this returns null, the next line throws and the
                                        // per-change catch drops the document.
                                        AttachmentFile attachmentFile = getAttachmentFile(docId2, docId2);
                                        File attachment = attachmentFile.getFile();
                                        if (attachment != null) {
                                            // fileUrl and fileName are replaced with the local
                                            // absolute path and name; a ptxcontent document
                                            // without a local file is not emitted.
                                            Map<String, Object> updatedPTTMap = new HashMap<String, Object>(docMap);
                                            updatedPTTMap.remove("fileUrl");
                                            updatedPTTMap.remove("fileName");
                                            updatedPTTMap.put("fileUrl", attachment.getAbsolutePath());
                                            updatedPTTMap.put("fileName", attachment.getName());
                                            fileListMap.add(updatedPTTMap);
                                        }
                                    }
                                } else if (docType.equals("selfLocation")) {
                                    // The document is always emitted; the extra handling below
                                    // runs only when the embedded id is this device's id and the
                                    // state is "processed".
                                    String selfDeviceId = (String) ((Map) docMap.get("selfLocation")).get("id");
                                    contentListMap.add(docMap);
                                    if (selfDeviceId.equals(AppSettings.getInstance().getDeviceId()) && ((String) docMap.get("state")).equals("processed")) {
                                        // Resends the current location string as a new location
                                        // document when the database is ready and a location is
                                        // available.
                                        if (this.dbReady) {
                                            String docUpdate = ((GeolocationService) ServiceLocator2.getRegistry().getService(ServiceType.ENUM_GEOLOCATION_INTERFACE)).getCurrentLocation2();
                                            Logger2.log(COUCHBASE_LITE_MANAGER, "----------Self location processed and we missed a location update before send locationData now" + docUpdate);
                                            if (docUpdate != null) {
                                                saveLocationDocument(docUpdate);
                                            }
                                        }
                                        // The interval is read as whole seconds in a string. A
                                        // non-numeric value throws, but docMap was already added
                                        // to contentListMap, so the document is still emitted.
                                        String locationMap = (String) docMap.get("locUpdInterval");
                                        if (locationMap != null) {
                                            final long locationIntervalValueL = Long.parseLong(locationMap);
                                            Logger2.log(COUCHBASE_LITE_MANAGER, "---------- Received locationIntervalValueL:" + locationIntervalValueL + "-------Stored locationIntervalValue " + GlobalSettingsHolder.getInstance().getGeoLocationInterval());
                                            // Applies the value when none is stored (0) or it
                                            // differs. For example, stored 0 and received "30"
                                            // stores 30; stored 30 and received "30" does nothing.
                                            if (GlobalSettingsHolder.getInstance().getGeoLocationInterval() == 0 || GlobalSettingsHolder.getInstance().getGeoLocationInterval() != locationIntervalValueL) {
                                                GlobalSettingsHolder.getInstance().setGeoLocationInterval(locationIntervalValueL);
                                                // The new interval is always stored, but location
                                                // updates restart only when they are enabled and BT
                                                // audio is ready.
                                                if (FeatureFlags.locationUpdatesEnabled && AppSettings.getInstance().isBtAudioReady()) {
                                                    // Posted to the UI thread so the location service is
                                                    // stopped and restarted there.
                                                    UiThreadHelper.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Logger2.log(CouchbaseLiteManager.COUCHBASE_LITE_MANAGER, "--------Start location now with-----" + locationIntervalValueL);
                                                            GeolocationService geoLocationService = (GeolocationService) ServiceLocator2.getRegistry().getService(ServiceType.ENUM_GEOLOCATION_INTERFACE);
                                                            geoLocationService.stopLocationUpdates();
                                                            // Seconds to milliseconds: 30 becomes 30000, used
                                                            // for both interval arguments.
                                                            long miseconds = locationIntervalValueL * 1000L;
                                                            geoLocationService.setLocationRequest(miseconds, miseconds, 0L, 100);
                                                            geoLocationService.startLocationUpdates2();
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                        // When the user is not logged in, the pull replication is
                                        // stopped once the self-location is processed.
                                        if (!AppSettings.loggedInFlag) {
                                            stopPTTPullReplication();
                                        }
                                        // Releases the partial wake lock once per matching
                                        // processed self-location document.
                                        APIAgent.getInstance().releasePartialWakeLock();
                                    }
                                } else {
                                    if (docType.equals("ptxdownload")) {
                                        if (FeatureFlags.ptxDisabled) {
                                            continue;
                                        } else {
                                            // "processed" goes to the processed list and
                                            // "nondeliverable" to the non-deliverable list; other
                                            // states are dropped, and a missing state throws and
                                            // drops the document.
                                            String state = (String) docMap.get("state");
                                            if (!state.equals("processed")) {
                                                if (state.equals("nondeliverable")) {
                                                    ptxNonDeliverableListMap.add(docMap);
                                                }
                                            } else {
                                                ptxProcessedListMap.add(docMap);
                                            }
                                        }
                                    } else if (docType.equals("ptxdelete")) {
                                        if (FeatureFlags.ptxDisabled) {
                                            continue;
                                        } else {
                                            // "processed" goes to the processed list and "pending"
                                            // to the purge list; other states are dropped.
                                            String state = (String) docMap.get("state");
                                            if (!state.equals("processed")) {
                                                if (state.equals("pending")) {
                                                    ptxDeleteListMap.add(docMap);
                                                }
                                            } else {
                                                ptxProcessedListMap.add(docMap);
                                            }
                                        }
                                    } else if (docType.equals("ptxdr")) {
                                        if (!FeatureFlags.ptxDisabled) {
                                            ptxDrDocsListMap.add(docMap);
                                        }
                                    } else {
                                        // Any other type goes into the generic content batch.
                                        contentListMap.add(docMap);
                                    }
                                }
                            }
                        }
                    } else if (!FeatureFlags.ptxDisabled) {
                        // Deletion stubs go through onDocumentsChanged, the same callback as
                        // generic content.
                        Map<String, Object> updatedPTTMap = new HashMap<>();
                        updatedPTTMap.put("_id", docId);
                        updatedPTTMap.put("_deleted", true);
                        deletedListMap.add(updatedPTTMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.log(COUCHBASE_LITE_MANAGER, "-------Error in parsing doc proceed futher for other docs now---------");
                }
            }
            if (locationListMap.size() > 0) {
                String updatedLocation = convertListToJson(locationListMap);
                Logger2.log(COUCHBASE_LITE_MANAGER, "-------DB update Value is :" + updatedLocation);
                UIController.getEventDispatcher().getDatabaseListener().onDocumentsChanged(updatedLocation);
            }
            // Order of dispatch: meta, content files, deletions, non-deliverable, dr, then the
            // processed and purge handlers; generic content goes last.
            if (!FeatureFlags.ptxDisabled) {
                if (ptxMetaListMap.size() > 0) {
                    String ptxMeta = convertListToJson(ptxMetaListMap);
                    Logger2.log(COUCHBASE_LITE_MANAGER, "-------DB update Value is :" + ptxMeta);
                    UIController.getEventDispatcher().getDatabaseListener().onPtxMetaChanged(ptxMeta);
                }
                if (fileListMap.size() > 0) {
                    String file = convertListToJson(fileListMap);
                    Logger2.log(COUCHBASE_LITE_MANAGER, "-------DB update Value is :" + file);
                    UIController.getEventDispatcher().getDatabaseListener().onPtxContentChanged(file);
                }
                if (deletedListMap.size() > 0) {
                    String deleteDoc = convertListToJson(deletedListMap);
                    Logger2.log(COUCHBASE_LITE_MANAGER, "-------DB update Value is :" + deleteDoc);
                    UIController.getEventDispatcher().getDatabaseListener().onDocumentsChanged(deleteDoc);
                }
                if (ptxNonDeliverableListMap.size() > 0) {
                    String nonDeliverableUpdate = convertListToJson(ptxNonDeliverableListMap);
                    Logger2.log(COUCHBASE_LITE_MANAGER, "-------DB update Value is :" + nonDeliverableUpdate);
                    UIController.getEventDispatcher().getDatabaseListener().onNonDeliverableChanged(nonDeliverableUpdate);
                }
                if (ptxDrDocsListMap.size() > 0) {
                    String ptxDrDocs = convertListToJson(ptxDrDocsListMap);
                    Logger2.log(COUCHBASE_LITE_MANAGER, "-------DB update Value is :" + ptxDrDocs);
                    UIController.getEventDispatcher().getDatabaseListener().onPtxDrChanged(ptxDrDocs);
                }
                if (ptxProcessedListMap.size() > 0) {
                    handleProcessedDocs(ptxProcessedListMap);
                }
                if (ptxDeleteListMap.size() > 0) {
                    handlePurgeDocs(ptxDeleteListMap);
                }
            }
            if (contentListMap.size() > 0) {
                String updatedValue = convertListToJson(contentListMap);
                Logger2.log(COUCHBASE_LITE_MANAGER, "-------DB update Value is :" + updatedValue);
                UIController.getEventDispatcher().getDatabaseListener().onDocumentsChanged(updatedValue);
            }
        } catch (Exception e) {
            Logger2.log(COUCHBASE_LITE_MANAGER, "--------Error in handleDbChange  ------------" + ImageUtils.getStackTraceString(e));
        }
    }

    /**
     * Synchronized so two callers cannot both see the replication stopped and start it twice.
     * Returns true if it was already running or was restarted, and false if ptx is disabled or no
     * replication exists.
     */
    @Override
    public synchronized boolean startMetaPullReplication() {
        if (FeatureFlags.ptxDisabled) {
            return false;
        }

        Logger2.log(COUCHBASE_LITE_MANAGER, "--------startMetaPullReplication-----");
        if (metaPullReplication != null) {
            Logger2.log(COUCHBASE_LITE_MANAGER, "----startMetaPullReplication-----mPTXMetaPullReplication.isRunning():" + metaPullReplication.isRunning());
            if (metaPullReplication.isRunning()) {
                Logger2.log(COUCHBASE_LITE_MANAGER, "----mPTXMetaPullReplication isRunning() ignore the startMetaPullReplication -------");
                return true;
            }
            // The sync mode is set before each restart, not when the replication is already
            // running.
            setSyncMode(2);
            Logger2.log(COUCHBASE_LITE_MANAGER, "----startMetaPullReplication before----" + metaPullReplication.isRunning());
            metaPullReplication.setChannels(channels);
            metaPullReplication.start();
            Logger2.log(COUCHBASE_LITE_MANAGER, "----startMetaPullReplication after ----" + metaPullReplication.isRunning());
            // Removing and then adding keeps repeated restarts from stacking duplicate listeners.
            metaPullReplication.removeChangeListener(metaChangeListener);
            metaPullReplication.addChangeListener(metaChangeListener);
            return true;
        }

        return false;
    }

    /**
     * Reads a document time chosen by the document's type, subtracts one, and stores it in the
     * setting chosen by docID. That parameter is compared with type names, not document ids.
     */
    public void updateLastMigratedDocTime2(Document doc, String docID) {
        try {
            Map<String, Object> properties = doc.getProperties();
            long lastMigratedDocTime = 0;
            if ((properties.get("type") != null) && (properties.get("type").equals("pttHistory"))) {
                try {
                    // Casting a missing or non-Long value throws, so the code falls back to the
                    // "timeStamp" spelling.
                    lastMigratedDocTime = (long) properties.get("timestamp");
                } catch (Exception e) {
                    lastMigratedDocTime = (long) properties.get("timeStamp");
                }
            } else if ((properties.get("type") != null) && (properties.get("type").equals("ptxmeta"))) {
                try {
                    lastMigratedDocTime = (long) properties.get("msgCreateTime");
                } catch (Exception e) {
                    // A msgCreateTime stored as an Integer is taken as seconds: 1234 becomes
                    // 1234000, and 1233999 after the decrement.
                    lastMigratedDocTime = (int) properties.get("msgCreateTime") * 1000L;
                }
            }
            Logger2.log(COUCHBASE_LITE_MANAGER, "updateLastMigratedDocTime() lastMigratedDocTime before: " + lastMigratedDocTime + "documentType: " + docID);
            // The stored value is always one below the document's time; a document matching
            // neither type gives 0 - 1 = -1.
            lastMigratedDocTime = lastMigratedDocTime - 1;
            Logger2.log(COUCHBASE_LITE_MANAGER, "updateLastMigratedDocTime() lastMigratedDocTime after: " + lastMigratedDocTime + "documentType: " + docID);


            // A docID matching no name, such as "unknown", stores nothing. If the name matches but
            // the document's type does not, -1 is stored.
            if (docID.equals("pttHistory"))
                AppSettings.getInstance().setPttHistoryTimestamp(lastMigratedDocTime);
            else if (docID.equals("ptxmeta"))
                AppSettings.getInstance().setPtxMetaTimestamp(lastMigratedDocTime);
            else if (docID.equals("multimedia"))
                AppSettings.getInstance().setMultimediaTimestamp(lastMigratedDocTime);
        } catch (Exception e) {

        }
    }

    /**
     * Cancels the compression in progress through FilePaths.
     */
    @Override
    public void stopVideoCompression2() {
        Logger2.log(COUCHBASE_LITE_MANAGER, "stopVideoCompression()");
        FilePaths.getInstance().cancelCompression();
    }

    /**
     * Optionally increments the counter, marks the explicit link as called, saves a new revision
     * that flips retryCount, and logs the result as JSON. A type of "unknown" skips the timestamp
     * update, and a null type throws into the outer catch.
     */
    public final void updateCBDocument2(String docId, final boolean isIncreamentCount, final String type) {
        try {
            if (isIncreamentCount) {
                incrementCounter();
            }
            AppSettings.getInstance().setExplicitLinkCalled(true);
            Document mDoc = null;
            if (docId != null) {
                // getDocument returns a new document when the id is absent, so mDoc is null only
                // when docId is null. A null ptxDatabase throws into the outer catch.
                mDoc = ptxDatabase.getDocument(docId);
            }
            if (mDoc != null) {
                if (!type.equals("unknown"))
                    updateLastMigratedDocTime2(mDoc, type);
                mDoc.update(new Document.DocumentUpdater() {
                    @Override
                    public boolean update(UnsavedRevision newRevision) {
                        try {
                            Logger2.log(COUCHBASE_LITE_MANAGER, "updateCBDocument() update..." + newRevision);
                            if (newRevision != null) {
                                Map<String, Object> properties = newRevision.getUserProperties();
                                if (properties != null) {
                                    // Flips the marker: absent becomes 3, present is removed, so
                                    // calling this twice restores the original properties.
                                    if (!properties.containsKey("retryCount")) {
                                        properties.put("retryCount", 3);
                                    } else if (properties.containsKey("retryCount")) {
                                        properties.remove("retryCount");
                                    }
                                    newRevision.setUserProperties(properties);
                                }
                            }
                        } catch (Exception ex) {
                            Logger2.log(COUCHBASE_LITE_MANAGER, "updateCBDocument() Exception... " + ex.getMessage());
                            ex.printStackTrace();
                        }
                        // Returning true makes the update save a revision even when nothing was
                        // changed or the edit threw.
                        return true;
                    }
                });
                // Read after the update, so the log shows the new revision's properties.
                final Map<String, Object> docMap = mDoc.getProperties();
                final String jsonString = Manager.getObjectMapper().writeValueAsString(docMap);

                Logger2.log(COUCHBASE_LITE_MANAGER, "updateCBDocument docMap:==== " + jsonString);
            } else {
                Logger2.log(COUCHBASE_LITE_MANAGER, "Document is null...");
            }
        } catch (Exception ex) {
            Logger2.log(COUCHBASE_LITE_MANAGER, "Exception :: updateCBDocument(): " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing while ptxDatabase is null; otherwise clears the static Database.isFirsttime
     * flag and ownerId together.
     */
    @Override
    public void resetSyncGatewayTimeValue() {
        Logger2.log(COUCHBASE_LITE_MANAGER, "resetSyncGatewayTimeValue mCBPTXdatabase.isFirsttime :" + ptxDatabase);
        if (ptxDatabase != null) {
            Logger2.log(COUCHBASE_LITE_MANAGER, "resetSyncGatewayTimeValue mCBPTXdatabase.isFirsttime enter:" + Database.isFirsttime);
            Database.isFirsttime = false;
            ownerId = null;
            Logger2.log(COUCHBASE_LITE_MANAGER, "resetSyncGatewayTimeValue mCBPTXdatabase.isFirsttime enter:" + Database.isFirsttime);
        }
    }

    /**
     * Holds a local file with a name. It is an inner class, so each instance is tied to a manager;
     * handleDbChange reads only getFile.
     */
    public final class AttachmentFile {

        public final File file;
        public final String name;

        public AttachmentFile(File inputFile, String inputName) {
            file = inputFile;
            name = inputName;
        }

        public File getFile() {
            return file;
        }

        public String getName2() {
            return name;
        }
    }
}
