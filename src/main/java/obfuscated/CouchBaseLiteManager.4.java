/*
 * Wraps a Couchbase Lite store for call history, attachments and migration of message records to
 * another document service, and exposes it through CbLiteInterface. Static state (ptxDatabase,
 * manager, instance) is shared by every caller, while replications, channel lists and the cached
 * attachment are per object. Replications are tuned by applyReplicationMode, resumed by
 * triggerOnlineReplication and torn down by cleanUp, which only acts while listener2 is
 * STATE_INITIALIZED and then resets it. Several view methods register a map function and run a
 * query only to log the row count. Most methods catch their own exceptions and return a default
 * value instead of throwing.
 */
package obfuscated;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.core.content.FileProvider;
import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.Emitter;
import com.couchbase.lite.Manager;
import com.couchbase.lite.Mapper;
import com.couchbase.lite.Query;
import com.couchbase.lite.QueryEnumerator;
import com.couchbase.lite.View;
import com.couchbase.lite.auth.BasicAuthenticator;
import com.couchbase.lite.replicator.Replication;
import com.google.android.gms.common.ConnectionResult;
import obfuscated.GoogleApiAvailability;
import com.kn.jni.KN_GRP_ATTR_TYPE;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouchBaseLiteManager implements CbLiteInterface {

    public final String drHistoryView;
    public final String pttHistoryView2;
    public final String pttHistoryKey;
    public final String ptxHistoryView;
    public final String userView;
    public final String callView;
    public final String historyView;

    public final String ptxGroupKey;

    public final String mcdataView;

    public Database database;
    /**
     * Static, so every instance shares it; cleanUp deletes it and, when FeatureFlags.flagLowerN is
     * false, sets it to null, after which getLocalDocument returns null.
     */
    public static Database ptxDatabase;
    public URL serverUrl;
    public URL ptxDbUrl;
    /**
     * Static handle cleared by cleanUp; nothing shown here assigns it.
     */
    public static CouchBaseLiteManager instance;
    public Replication metaPullReplication = null;
    public Replication pullReplication = null;
    public Replication pushReplication = null;
    public Replication pttPushReplication = null;
    public Replication pttPullReplication = null;
    /**
     * Emptied at the end of migrateMetaDocumentsToSds2, both when nothing was built and after the
     * insert results are processed, but not when that method's outer catch fires.
     */
    public HashMap<String, ArrayList<String>> attachmentIdsByDoc;
    public List<String> channels;
    public List<String> allChannels;
    public List<String> channels2;
    public List<String> contentChannels;

    public static Manager manager;
    /**
     * Count-of-one latch replaced on each setOpenLatch and counted down by releaseOpenLatch.
     */
    public CountDownLatch openLatch;
    /**
     * Holds the last attachment fetched by getAttachmentFileFromCouchDB or playAudio, overwritten
     * on each call.
     */
    public AttachmentFile cachedFile;

    /**
     * Lifecycle state checked by cleanUp; only STATE_INITIALIZED lets teardown run, and cleanUp
     * sets it to STATE_UNINITIALIZED so a second call does nothing.
     */
    public State listener2;
    public final String databaseName2;
    public final String databaseName;

    /**
     * Passed to the Play Services error dialog in checkPlayServices, so it runs when the user
     * cancels that dialog.
     */
    public final DialogInterface.OnCancelListener cancelListener;


    /**
     * Immutable pair of a file on disk and its name, returned by the attachment fetch helpers and
     * kept in cachedFile.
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

        public String getName2() {
            return name;
        }

    }

    /**
     * The cast unboxes the stored value, so a missing key throws NullPointerException and a
     * non-Integer value throws ClassCastException. Codes 1 to 3 map to received, called party and
     * missed, and any other number, such as 4 or 0, gives CALL_DIRECTION_8X_INVALID.
     */
    public final LegacyCallDirection getCallDirection(Map body) {
        int callDir = (int) body.get("callDirection");
        return switch (callDir) {
            case 1 -> LegacyCallDirection.CALL_DIRECTION_8X_CALL_RECEIVED;
            case 2 -> LegacyCallDirection.CALL_DIRECTION_8X_CALL_CALLED_PARTY;
            case 3 -> LegacyCallDirection.CALL_DIRECTION_8X_CALL_MISSED;
            default -> LegacyCallDirection.CALL_DIRECTION_8X_INVALID;
        };
    }

    @Override
    public void cleanTempFiles() {
        Logger2.log("CouchBaseLiteManager", "tempFilesCleanup() >>  Enter");
        try {
            ImageUtils.getInstance().clearAllFiles();
        } catch (Exception e) {
            Logger2.log("CouchBaseLiteManager", "tempFilesCleanup()" + ImageUtils.getStackTraceString(e));
        }
        Logger2.log("CouchBaseLiteManager", "tempFilesCleanup() >>  Exited");
    }

    /**
     * Each map becomes a JSON object through buildSdsObject, and all of them go to the CDE service
     * in one insertDocumentsById call. The returned records are then walked by index. A failure on
     * one record is logged and the loop goes on with the next.
     */
    public final void migrateMetaDocumentsToSds2(ArrayList<HashMap> metaDocumentIds) {
        try {
            Logger2.log("CouchBaseLiteManager", "migrateMetaDocumentsToSds()");
            ArrayList arrayList = new ArrayList<>();
            ptxDatabase.getDocument("s" + AppSettings.getInstance().requestUserProfile() + "_unreadmessages");
            for (HashMap body : metaDocumentIds) {
                JSONObject object = buildSdsObject(body);
                arrayList.add(object);
            }
            // An empty input list stops here, before the CDE service is called.
            if (arrayList.size() <= 0) {
                Logger2.log("CouchBaseLiteManager", "migrateMetaDocumentsToSds() as meta size is 0");
                attachmentIdsByDoc.clear();
                return;
            }
            DocumentRecord[] metaDocIds = ((CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).insertDocumentsById(arrayList);
            Logger2.log("CouchBaseLiteManager", "migrateMetaDocumentsToSds()  insertDocumentsById metaDocumentIds.length: " + metaDocIds.length);
            for (int i = 0; i < metaDocIds.length; i++) {
                try {
                    if (metaDocIds[i] != null) {
                        // The last-migrated time is taken only from the final array entry, under
                        // the "ptxmeta" key; if that entry is null, the time is not updated.
                        if (i == metaDocIds.length - 1) {
                            Document lastMigratedDocument = ptxDatabase.getDocument(metaDocIds[i].getDocumentId());
                            updateLastMigratedDocTime2(lastMigratedDocument, "ptxmeta");
                        }
                        // Records reported as failed have their Couchbase document updated with
                        // false and "unknown", so they can later be found by their retry fields.
                        if (metaDocIds[i].getMigrationState() == MigrationState.DOCUMENT_MIGRATION_STATE_FAILED)
                            updateCBDocument2(metaDocIds[i].getDocumentId(), false, "unknown");
                    } else {
                        Logger2.log("CouchBaseLiteManager", "migrateMetaDocumentsToSds() meta null from cde retry");
                    }


                } catch (Exception e) {
                    Logger2.log("CouchBaseLiteManager", "migrateMetaDocumentsToSds() delete Exception: " + e.getMessage());
                    e.printStackTrace();
                }
            }
            attachmentIdsByDoc.clear();
        } catch (Exception e) {
            Logger2.log("CouchBaseLiteManager", "migrateMetaDocumentsToSds() Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Only writes the start and end markers; no replication state is read.
     */
    @Override
    public void logAllReplicationStatus() {
        try {
            Logger2.log("CouchBaseLiteManager", "-----------getAllReplicationStatus called start-------------");

            Logger2.log("CouchBaseLiteManager", "-----------getAllReplicationStatus called end-------------");
        } catch (Exception e) {
            Logger2.log("CouchBaseLiteManager", "--------Error in getAllReplicationStatus ------------" + ImageUtils.getStackTraceString(e));
        }
    }

    /**
     * Builds one basic authenticator from the current user profile and applies it to the
     * replication picked by op. Op 1 sets pull to one-shot, while 2 (meta pull), 3 (PTT pull), 4
     * (PTT push) and 5 (push) set continuous mode. Ops 1, 2 and 5 are skipped when
     * FeatureFlags.flagLowerN is set, ops 3 and 4 when btAudioReady() is true, and any op outside
     * 1 to 5 changes nothing. The method returns false in every case.
     */
    public boolean applyReplicationMode(int op) {
        final var username = AppSettings.getInstance().requestUserProfile();
        final var authentication = new BasicAuthenticator(username, "REPLICATION_PASSWORD");
        switch (op) {
            case 1 -> {
                if (!FeatureFlags.flagLowerN && pullReplication != null) {
                    pullReplication.setContinuous(false);
                    pullReplication.setAuthenticator(authentication);
                }
            }
            case 2 -> {
                if (!FeatureFlags.flagLowerN && metaPullReplication != null) {
                    metaPullReplication.setContinuous(true);
                    metaPullReplication.setAuthenticator(authentication);
                }
            }
            case 3 -> {
                if (!AppSettings.getInstance().btAudioReady() && pttPullReplication != null) {
                    pttPullReplication.setContinuous(true);
                    pttPullReplication.setAuthenticator(authentication);
                }
            }
            case 4 -> {
                if (!AppSettings.getInstance().btAudioReady() && pttPushReplication != null) {
                    pttPushReplication.setContinuous(true);
                    pttPushReplication.setAuthenticator(authentication);
                }
            }
            case 5 -> {
                if (!FeatureFlags.flagLowerN && pushReplication != null) {
                    pushReplication.setContinuous(true);
                    pushReplication.setAuthenticator(authentication);
                }
            }
        }
        return false;
    }

    @Override
    public File getAttachmentFileFromCouchDB(JSONArray attachmentInfo) {
        try {
            final var result = (FeatureFlags.flagLowerN) ?
                    getAttachmentBytesFromCbLite(attachmentInfo)
                    : getAttachmentFile(
                    attachmentInfo.getJSONObject(
                            0).getString("attachmentID"),
                    attachmentInfo.getJSONObject(0).getString("attachmentID"));
            cachedFile = result;
            Logger2.log("CouchBaseLiteManager", "attachmentResult.getAFile() start...");
            final var ret = result.getFile();
            Logger2.log("CouchBaseLiteManager", "attachmentResult.getAFile() end...");
            return ret;
        } catch (Exception ex) {
            Logger2.log("CouchBaseLiteManager", "getAttachmentFileFromCouchDB() Exception..!" + ImageUtils.getStackTraceString(ex));
        }
        return null;
    }

    /**
     * Returns null when the PTX database is not open, and also, through getExistingLocalDocument,
     * when no local document has that id.
     */
    public Map<String, Object> getLocalDocument(String mLocalDocId) {
        if (ptxDatabase == null)
            return null;
        Map<String, Object> localDocMap = ptxDatabase.getExistingLocalDocument(mLocalDocId);
        return localDocMap;
    }

    @Override
    public void playAudio(JSONArray mamIndexList) {
        try {
            String tempAudioId = mamIndexList.getJSONObject(0).getString("attachmentId");
            final var attachmentResult = (!FeatureFlags.flagLowerN) ?
                    getAttachmentFile(tempAudioId, tempAudioId)
                    : getAttachmentBytesFromCbLite(mamIndexList);
            cachedFile = attachmentResult;
            Logger2.log("CouchBaseLiteManager", "---------playAudio attachmentResult.getAFile() : " + attachmentResult.getFile());
            // The authority is the package name plus ".fileprovider", so it has to match the
            // provider the app declares or getUriForFile throws.
            final var uri = FileProvider.getUriForFile(
                    DroidApiManager.getContext(),
                    DroidApiManager.getContext().getPackageName() + ".fileprovider",
                    attachmentResult.getFile());
            Intent dialerIntent = new Intent();
            dialerIntent.setAction(Intent.ACTION_VIEW);
            // setFlags replaces all flags, so it has to come before addFlags; otherwise the read
            // grant on the content URI would be lost.
            dialerIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            dialerIntent.setData(uri);
            dialerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The app is flagged as moving to the background for an intent before the viewer
            // starts, so the state handler sees the transition first.
            AppSettings.mainActivityClass = true;
            PttAppState.getInstance().handleAppBgFgTransition(AppState2.APP_STATE_BACKGROUND_PTXINTENT);
            AppInitManager.getInstance().startActivity(dialerIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same unboxing rules as getCallDirection. Codes 4, 6 and 8 to 11 have no mapping and give
     * CALL_TYPE_8X_INVALID, like any other unknown value.
     */
    public final CallType getCallType(Map body) {
        final var callType = (int) body.get("callType");
        return switch (callType) {
            case 1 -> CallType.CALL_TYPE_8X_PRIVATE;
            case 2 -> CallType.CALL_TYPE_8X_GROUP;
            case 3 -> CallType.CALL_TYPE_8X_ADHOC;
            case 5 -> CallType.CALL_TYPE_8X_IPA;
            case 7 -> CallType.CALL_TYPE_8X_BGC;
            case 12 -> CallType.CALL_TYPE_8X_VIDEO_PRIVATE;
            case 13 -> CallType.CALL_TYPE_8X_VIDEO_GROUP;
            case 14 -> CallType.CALL_TYPE_8X_VIDEO_ADHOC;
            case 15 -> CallType.CALL_TYPE_8X_STATUS_MESSAGE;
            default -> CallType.CALL_TYPE_8X_INVALID;
        };
    }

    @Override
    public boolean getPtxAttachment(JSONArray mamIndexList) {
        if (!FeatureFlags.flagLowerN) {
            try {
                Document metaDOcument = null;
                String attachmentId = mamIndexList.getJSONObject(0).getString("attachementID");

                startAttachmentPullReplication(new String[]{attachmentId});
                Logger2.log("CouchBaseLiteManager", "----------getPtxAttachment metaDocument---------- " + metaDOcument);
                return true;
            } catch (Exception e) {
                Logger2.log("CouchBaseLiteManager", "--------Error in getPtxAttachment------------" + ImageUtils.getStackTraceString(e));
            }
            return false;
        }

        return false;
    }


    /**
     * Emits every document of type "pcontact" keyed by its _id, runs the query and only logs the
     * row count. The map's version string "1" tells Couchbase Lite whether the stored index is
     * still valid, so changing the map body without changing that string keeps the old index.
     */
    public void getAllPContacts() {
        try {
            Logger2.log("CouchBaseLiteManager", "---------getAllPContacts Start-----");
            final var view = database.getView("pcontactsview");
            view.setMap(new Mapper() {
                @Override
                public void map(Map<String, Object> document, Emitter emitter) {
                    if (document.get("type") != null && document.get("type").equals("pcontact")) {
                        emitter.emit(document.get("_id"), document);
                    }
                }
            }, "1");
            final var query = view.createQuery();
            final var result = query.run();
            Logger2.log("CouchBaseLiteManager", "---------getAllPContacts Count:" + result.getCount());
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void triggerOnlineReplication() {

        Logger2.log("CouchBaseLiteManager", "----Network UP. Triggering Replication ONLINE");
        if (!FeatureFlags.flagLowerN && metaPullReplication != null) {
            metaPullReplication.goOnline();
            startMetaPullReplication();
        }
        if (!AppSettings.getInstance().btAudioReady()) {
            if (pttPullReplication != null) {
                pttPullReplication.goOnline();
            }

            if (pttPushReplication != null) {
                pttPushReplication.goOnline();
            }
        }
    }

    /**
     * Same pattern as getAllPContacts, for documents of type "pgroup" in the "cgroupsview" view;
     * the result is only counted in the log.
     */
    public void getAllPGroups() {
        try {
            Logger2.log("CouchBaseLiteManager", "---------getAllPGroups Start-----");
            final var view = database.getView("cgroupsview");
            view.setMap(new Mapper() {
                @Override
                public void map(Map<String, Object> document, Emitter emitter) {
                    if (document.get("type") != null && document.get("type").equals("pgroup")) {
                        emitter.emit(document.get("_id"), document);
                    }
                }
            }, "1");
            final var query = view.createQuery();
            final var result = query.run();
            Logger2.log("CouchBaseLiteManager", "---------getAllPGroups Count:" + result.getCount());
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Documents with no type, and typed documents other than the history types, use msgCreateTime.
     * A Long value is returned as is, while an Integer fails the Long cast and is taken as
     * seconds. For example 1700000000 becomes 1700000000000. The history types try "timestamp" and
     * then "timeStamp". A missing value makes unboxing throw, which moves on to the next attempt,
     * and when every attempt fails the outer catch returns 0.
     */
    public long getTimestamp(Document document) {
        try {
            final var properties = document.getProperties();
            if (properties.get("type") == null) {
                try {
                    return (long) properties.get("msgCreateTime");
                } catch (final Exception e) {
                    return (Integer) properties.get("msgCreateTime") * (long) 1000;
                }
            }
            if ((properties.get("type").equals("pttHistory") || properties.get("type").equals("ptthistory") || properties.get("type").equals("notifyhist"))) {
                try {
                    return (Long) properties.get("timestamp");
                } catch (final Exception e) {
                    return (Long) properties.get("timeStamp");
                }
            }

            try {
                return (Long) properties.get("msgCreateTime");
            } catch (final Exception e) {
                return (Integer) properties.get("msgCreateTime") * (long) 1000;
            }
        } catch (Exception e) {
            return (long) 0;
        }
    }

    /**
     * Scans the JSON array from dedicatedApnActive() for an entry whose "id" equals groupID and
     * whose groupAttrType equals the ABDG swig value. A null array or groupID gives false. An
     * entry missing either key makes JSONObject.get throw, which ends the scan with false.
     */
    public final boolean isABDGGroup2(String groupID) {
        try {
            final var groups = AppSettings.getInstance().dedicatedApnActive();
            if (groups != null) {
                final var abdgCode = KN_GRP_ATTR_TYPE.KN_GRP_ATTR_ABDG.swigValue();
                for (int i = 0; i < groups.length(); i++) {
                    final var grp = (JSONObject) groups.get(i);
                    if (grp != null) {
                        final var id = (String) grp.get("id");
                        final var attr = (int) grp.get("groupAttrType");
                        if (id != null && groupID != null && groupID.equals(id) && attr == abdgCode)
                            return true;
                    }
                }
                return false;
            }
            return false;
        } catch (Exception e) {
            Logger2.log("CouchBaseLiteManager", "Exception isABDGGroup(): " + e.getMessage());
        }
        return false;
    }


    // Accepts plain milliseconds or an "mm:ss" duration
    public final long durationToMillis(String duration) {
        long timeInMillis = 0;
        try {
            timeInMillis = Long.parseLong(duration);
        } catch (Exception e) {
            try {
                int minutes = Integer.parseInt(duration.substring(0, 2));
                int seconds = Integer.parseInt(duration.substring(3));
                long ttotalSeconds = (minutes * 60L) + seconds;
                timeInMillis = TimeUnit.SECONDS.toMillis(ttotalSeconds);
            } catch (Exception ex) {
                Logger2.log("CouchBaseLiteManager", "durationtimestampcheck " + ex.getMessage());
                ex.printStackTrace();
            }
        }
        return timeInMillis;
    }

    /**
     * Same pattern as getAllPContacts, emitting documents of type "presence"; only the count is
     * logged.
     */
    public void getAllPresence() {
        try {
            Logger2.log("CouchBaseLiteManager", "---------getAllPresence Start-----");
            final var view = database.getView("presenceview");
            view.setMap(new Mapper() {
                @Override
                public void map(Map<String, Object> document, Emitter emitter) {
                    if (document.get("type") != null && document.get("type").equals("presence")) {
                        emitter.emit(document.get("_id"), document);
                    }
                }
            }, "1");
            final var query = view.createQuery();
            final var result = query.run();
            Logger2.log("CouchBaseLiteManager", "---------getAllPresence Count:" + result.getCount());
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the current latch down, releasing any thread waiting on it. With no latch it does
     * nothing, and once the count is zero further calls have no effect.
     */
    public void releaseOpenLatch(String mCaller) {
        Logger2.log("CouchBaseLiteManager", "mopenDataBase Latch Un set by: " + mCaller);
        if (openLatch != null)
            openLatch.countDown();
    }

    /**
     * A new SimpleDateFormat is built on each call because that class is not thread-safe. The
     * result is in GMT with milliseconds and no zone suffix, and null comes back only if
     * formatting throws.
     */
    public String getZuluTime2(long timeStamp) {
        try {

            final var date = new Date(timeStamp);
            final var df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            return df.format(date);

        } catch (final Exception e) {
            Logger2.log("CouchBaseLiteManager", "getZuluTime() Exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * Keeps only ASCII letters, digits, dots and hyphens, so "a_b c-1.2" becomes "abc-1.2". Null
     * gives an empty string.
     */
    public final String sanitizeId(String value) {
        return (value != null) ? value.replaceAll("[^a-zA-Z0-9.-]", "") : "";
    }

    /**
     * Serialises with the Couchbase Lite Manager's shared object mapper; when serialisation fails,
     * the stack trace is printed and null is returned.
     */
    public final String convertListToJson(List<Object> doc) {
        Logger2.log("CouchBaseLiteManager", "---------convertArrayListToJsonStr Start-----");
        String jsonString = null;
        try {

            jsonString = Manager.getObjectMapper().writeValueAsString(doc);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return jsonString;
    }

    // Pages through documents whose migration failed, five at a time
    public final void getFailedPtxDbMigrationDocs() {
        QueryEnumerator result = null;
        int skipQuery = 0;
        do {
            try {
                Logger2.log("CouchBaseLiteManager", "getFailedPTXDBMigrationDocs() mCBPTXdatabase: " + ptxDatabase);
                final View view = ptxDatabase.getView("migrationfailed");
                view.setMap(new Mapper() {
                    @Override
                    public void map(Map<String, Object> document, Emitter emitter) {
                        if (document.get("type") != null && document.get("retryCount") != null) {
                            emitter.emit(document.get("_id"), document);
                        }
                    }
                }, "1");
                final Query query = view.createQuery();
                query.setLimit(5);
                query.setSkip(skipQuery);
                result = query.run();
                if (result != null) {
                    Logger2.log("CouchBaseLiteManager", "result.getCount() is:=== " + result.getCount());
                    if (result.getCount() == 5)
                        skipQuery += 5;
                    while (result.hasNext()) {
                        final var row = result.next();
                        final var docMap = row.getDocument().getProperties();
                        Logger2.log("CouchBaseLiteManager", "getFailedPTXDBMigrationDocs docMap: " + Manager.getObjectMapper().writeValueAsString(docMap));
                    }
                }
            } catch (Exception e) {
                Logger2.log("CouchBaseLiteManager", "getFailedPTXDBMigrationDocs() Exception: " + e.getMessage());
            }
        } while (result != null && result.getCount() >= 5);
    }

    @Override
    public boolean checkPlayServices() {
        try {
            final var googleAPI = GoogleApiAvailability.getInstance();
            final var checkGPlayServices = googleAPI.isGooglePlayServicesAvailable(DroidApiManager.getContext());
            Logger2.log("CouchBaseLiteManager", "checkPlayServices resultCode: " + checkGPlayServices);
            boolean isuickerror = googleAPI.isUserResolvableError(checkGPlayServices);
            Logger2.log("CouchBaseLiteManager", "isUserRecoverableError: " + isuickerror);
            if (checkGPlayServices != ConnectionResult.SUCCESS) {
                if (checkGPlayServices != ConnectionResult.SERVICE_MISSING
                        && checkGPlayServices != ConnectionResult.SERVICE_INVALID) {
                    Logger2.log("CouchBaseLiteManager",
                            "This device supports Play Services APK but not up to date or enabled??");
                    if (isuickerror) {
                        if (UIController.getEventDispatcher().isManualLogout()) {
                            UIController.getEventDispatcher().saveManualLogout(true);
                        }
                        googleAPI.getErrorDialog(APIAgent.getInstance().getCurrentActivity(), checkGPlayServices,
                                1000, cancelListener).show();
                    } else {
                        PttAppState.getInstance().setDeviceGpsState(false);
                        Logger2.log("CouchBaseLiteManager", "This device does not support Play Services APK.");
                    }
                    return false;
                }
                PttAppState.getInstance().setDeviceGpsState(false);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * A missing key or a null value gives an empty string; any other value gives its toString().
     */
    public final String getMapString(Map data, final String keyValue) {
        return (data.get(keyValue) != null) ? data.get(keyValue).toString() : "";
    }

    @Override
    public boolean cleanUp() {
        try {
            Logger2.log("CouchBaseLiteManager", "-------Entering cleanUP-------" + listener2);
            Context context = APIAgent.getInstance().getContext();
            if (listener2 == State.STATE_INITIALIZED) {
                if (!AppSettings.getInstance().btAudioReady()) {
                    stopMetaPullReplication();

                    if (database != null)
                        database.delete();
                }

                if (ptxDatabase != null)
                    ptxDatabase.delete();

                final var mainStoragePreferences = PrefsProvider.getSharedPreferences(context, context.getPackageName() + "_preferences_new");
                final var result = mainStoragePreferences.edit().putLong("DB_CREATED_TIME", 0).commit();
                Logger2.log("CouchBaseLiteManager", "Entering cleanUP : result " + result);
                if (!FeatureFlags.flagLowerN) {
                    stopPTTPullReplication();
                    stopPTXPushReplication();
                    channels = null;
                    allChannels = null;
                    contentChannels = null;
                    metaPullReplication = null;
                    pullReplication = null;
                    pushReplication = null;
                    ptxDatabase = null;
                    serverUrl = null;
                    ptxDbUrl = null;
                }

                LocationProvider locationProvider = (LocationProvider) ServiceRegistry.getInstance().getService(ServiceType.ENUM_GEOLOCATION_INTERFACE);
                if (locationProvider != null)
                    locationProvider.disconnectClient();
                instance = null;
                channels2 = null;

                pttPushReplication = null;
                pttPullReplication = null;
                manager = null;

                database = null;
                listener2 = State.STATE_UNINITIALIZED;

                Logger2.log("CouchBaseLiteManager", "-------- CouchBase DB delete or clean up done---------");
                return true;
            }
            Logger2.log("CouchBaseLiteManager", "-----cleanUP End------" + listener2);
        } catch (Exception e) {
            Logger2.log("CouchBaseLiteManager", "--------Error  in cleanUp------------" + ImageUtils.getStackTraceString(e));
        }
        return true;
    }

    /**
     * Replaces any existing latch with a new one of count one, so a release meant for the old
     * latch does not reach threads waiting on the new one.
     */
    public void setOpenLatch(String mCaller) {
        Logger2.log("CouchBaseLiteManager", "openDataBase Latch Set by: " + mCaller);
        openLatch = new CountDownLatch(1);
    }

}
