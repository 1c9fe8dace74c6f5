/*
 * Wraps Couchbase Lite for the app's message store. It opens the encrypted local database, sets up
 * replications to remote servers, and writes, updates and reads message documents and their file
 * attachments. initCouchBaseLite first calls openDataBase2, then builds channel names and
 * push/pull replications from the shared static ptxDatabase and manager. savePtxMessage and
 * deletePtxMessage turn caller JSON into document properties through Jackson maps, and
 * getAttachmentFile maps a stored attachment back to its file in the blob store. Most public
 * methods return early when FeatureFlags.flagLowerN is set, and failures are logged and reported
 * as false or null rather than thrown.
 */
package obfuscated;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.couchbase.lite.Attachment;
import com.couchbase.lite.BlobStore;
import com.couchbase.lite.Database;
import com.couchbase.lite.DatabaseOptions;
import com.couchbase.lite.Document;
import com.couchbase.lite.ICbSyncGatewayTimeChange;
import com.couchbase.lite.Manager;
import com.couchbase.lite.SavedRevision;
import com.couchbase.lite.UnsavedRevision;
import com.couchbase.lite.Validator;
import com.couchbase.lite.replicator.Replication;
import com.couchbase.lite.util.Log;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.kn.jni.KN_ERROR;

import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The database handle and manager are static, so every instance works on the one database opened
 * by openDataBase2.
 */
public class CouchBaseLiteManager implements CbLiteInterface {

    private static final String TAG = "CouchBaseLiteManager";
    /**
     * Appended to "PTX-" plus the user id to name the metadata channel, e.g. user id 42 gives
     * PTX-42-meta-CH.
     */
    private static final String PTX_META_REPL_CHANNEL_NAME = "-meta-CH";
    /**
     * Appended to "PTX-" plus the user id to name the attachment channel, e.g. PTX-42-content-CH
     * for user id 42.
     */
    private static final String PTX_CONTENT_REPL_CHANNEL_NAME = "-content-CH";
    /**
     * Appended to "s" plus the user id to name the location channel, e.g. s42_location-CH.
     */
    private static final String PTT_LOCATION_REPL_CHANNEL_NAME = "_location-CH";

    /**
     * Source for the location replications in initCouchBaseLite, which are created only when this
     * is non-null.
     */
    public Database database;
    /**
     * Shared message database; openDataBase2 may delete and reopen it, replacing this field, so
     * callers should read the field rather than keep their own reference.
     */
    public static Database ptxDatabase;

    /**
     * Shared by all instances; openDataBase2 uses it to reopen the database after a wipe.
     */
    public static Manager manager;
    public URL ptxDbUrl;

    /**
     * SharedPreferences key for the first-open timestamp, where a stored 0 means nothing was
     * written yet.
     */
    private static final String DB_CREATED_TIME = "DB_CREATED_TIME";

    // These are used to store the on-going replications
    public Replication metaPullReplication = null;
    /**
     * Created with metaPullReplication against ptxDbUrl in initCouchBaseLite, and left null while
     * FeatureFlags.flagLowerN is set or ptxDatabase is null.
     */
    public Replication pullReplication = null;
    public Replication pushReplication = null;

    /**
     * Filled in initCouchBaseLite: channels holds only the user's metadata channel, and
     * allChannels holds the wildcard "*".
     */
    public List<String> channels;
    public List<String> allChannels;

    public final String dbName;
    public final int configMode;
    public final String configName;

    public URL serverUrl;
    /**
     * Created against serverUrl only when no location server is configured and a secondary URL
     * exists.
     */
    public Replication pttPushReplication = null;
    public Replication pttPullReplication = null;

    public List<String> channels2;

    public List<String> contentChannels;
    /**
     * Registered under the name PtxValidator each time openDataBase2 gets past opening the
     * database.
     */
    public Validator ptxValidator;

    public final String configKey;
    public final String configPath;
    public final String configTag;
    public final DialogInterface.OnCancelListener cancelListener;

    /**
     * Immutable pair of an attachment's blob-store file and its MIME type, as returned by
     * getAttachmentFile; the file may not exist, which is only logged.
     */
    public final class AttachmentFile {
        public final File file;
        public final String contentType;

        public AttachmentFile(File file, String contentType) {
            this.file = file;
            this.contentType = contentType;
        }

        public File getFile() {
            return file;
        }

        public String getContentType() {
            return contentType;
        }
    }

    /**
     * Stores a message given as a JSON array: element 0 is the message document, and an optional
     * non-null element 1 is an array of payloads to attach. It returns true only when a video was
     * handed to a background conversion thread, and false for every other outcome, including
     * success. Synchronized so two saves do not interleave revisions.
     */
    @Override
    public synchronized boolean savePtxMessage(JSONArray jsonArray) {

        // With this flag set, nothing is stored and false is returned.
        if (FeatureFlags.flagLowerN) {
            return false;
        }

        boolean attachmentSaved = false;

        try {
            Logger2.log(TAG, "----------savePtxMessage Start---------- ");
            AppInitManager.getInstance().hideSoftKeyboard2();


            JSONObject jsonObjectMsg = jsonArray.getJSONObject(0);

            // A missing or JSON-null second element means a plain properties update; anything else
            // means attachment payloads follow.
            attachmentSaved = jsonArray.length() > 1 && !jsonArray.isNull(1);

            if (!attachmentSaved) {
                // PUT: Create revision ID on local

                String ptxID = jsonObjectMsg.getString("_id");

                // getDocument gives a new empty document for an unknown id, so putProperties below
                // either creates or updates it.
                Document document = ptxDatabase.getDocument(ptxID);

                ObjectMapper objectMapper1 = Manager.getObjectMapper();
                // Converts the org.json object to a plain map through its string form, because the
                // Couchbase API takes Map properties.
                Map<String, Object> objectMap = objectMapper1.readValue(jsonObjectMsg.toString(), HashMap.class);

                document.putProperties(objectMap);
            } else {
                String ptxID = jsonObjectMsg.getString("_id");
                Document document = ptxDatabase.getDocument(ptxID);


                ObjectMapper objectMapper1 = Manager.getObjectMapper();
                Map<String, Object> objectMap = objectMapper1.readValue(jsonObjectMsg.toString(), HashMap.class);

                // Each entry describes one attachment of the message; if the key is missing, get
                // throws and the catch below abandons the save.
                JSONArray attacherInfo = (JSONArray) jsonObjectMsg.get("attachments");

                for (int j = 0; j < attacherInfo.length(); j++) {
                    JSONObject attach12 = attacherInfo.getJSONObject(j);
                    attach12.getString("aID");
                    String aType = attach12.getString("aType");

                    // Audio and file entries carry no thumbnail, so the full message map is
                    // written as properties, once for each such entry.
                    if (aType.equals("audio") || aType.equals("file")) {
                        document.putProperties(objectMap);
                    } else {

                        String thumbnailUrl = attach12.getString("thumbnailUrl");

                        File thumbnailFile = new File(thumbnailUrl);
                        Logger2.log(TAG, "----------file exists---------- " + thumbnailFile.exists() + "--File---" + thumbnailFile.length());
                        URL thumbnailURL = thumbnailFile.toURI().toURL();
                        attach12.remove("thumbnailUrl");
                        attach12.remove("thumbnailName");

                        String thumbnailType = attach12.getString("aType");

                        // The removals above changed the entry inside jsonObjectMsg itself, so the
                        // map is rebuilt here to keep the local thumbnail path and name out of the
                        // stored properties.
                        objectMapper1 = Manager.getObjectMapper();
                        objectMap = objectMapper1.readValue(jsonObjectMsg.toString(), HashMap.class);

                        UnsavedRevision newRev = document.createRevision();
                        newRev.setProperties(objectMap);
                        // The attachment is named after the document id, typed with the entry's
                        // aType value, and saved at once as a new revision.
                        newRev.setAttachment(ptxID, thumbnailType, thumbnailURL);
                        newRev.save();

                        // Only thumbnails inside the app's temporary pictures directory are
                        // deleted after saving; files elsewhere are left in place.
                        if (thumbnailFile.getParent().equals(ImageUtils.getPicturesTempDir().toString())) {
                            thumbnailFile.delete();
                        }
                    }
                }
            }


            if (attachmentSaved) {
                JSONArray jsonAttachArray = jsonArray.getJSONArray(1);

                int msgAttachmentCount = jsonAttachArray.length();

                // Each payload names its target document in _id, the local file in fileUrl and the
                // MIME type in contentType.
                for (int index = 0; index < msgAttachmentCount; index++) {
                    JSONObject cblObj = jsonAttachArray.getJSONObject(index);

                    String ptxID = cblObj.getString("_id");

                    String ptxPayLoadUrl = cblObj.getString("fileUrl");

                    String fileType = cblObj.getString("contentType");

                    File imageFile = new File(ptxPayLoadUrl);
                    boolean isVideoProcessing = false;

                    Logger2.log(TAG, "----------attachMentFile length --------- " + imageFile.length() + "---Max size = " + GlobalSettings.getInstance().getMaxSize());

                    // prepare reports whether the video should be converted; when it returns
                    // false, the video is attached unchanged below.
                    if (fileType.equals("video")) {
                        VideoCompressor videoCompressor = new VideoCompressor();
                        isVideoProcessing = videoCompressor.prepare(ptxPayLoadUrl);
                    }

                    // Compression runs on a new thread that prepares the source again, fills a
                    // ConvertTask with the measured size, rates and codecs, and schedules it with
                    // the payload JSON as request object. The method then returns true at once, so
                    // later payloads in this array and the lock handling are skipped in this call.
                    if (fileType.equals("video") && isVideoProcessing) {
                        final JSONObject jsonObjectData = cblObj;

                        Logger2.log(TAG, "----------Video going for compress --------- ");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Thread.currentThread().setName("videoProcessThread");
                                VideoCompressor videoCompressor1 = new VideoCompressor();

                                videoCompressor1.prepare(ptxPayLoadUrl);

                                // setOutputPath points the conversion at this temporary file.
                                File sourceFile = GlobalSettings.getTempFile(1);

                                ConvertTask convertTask = new ConvertTask();
                                convertTask.setOutputPath(sourceFile.getAbsolutePath());
                                convertTask.setWidth(videoCompressor1.getWidth());
                                convertTask.setHeight(videoCompressor1.getHeight());
                                convertTask.setBitrate(videoCompressor1.getBitrate());
                                convertTask.setFrameRate(videoCompressor1.getFrameRate());
                                convertTask.setDuration(videoCompressor1.getDuration());
                                convertTask.setRotation(videoCompressor1.getRotation());
                                convertTask.setCodec(videoCompressor1.getCodec());
                                convertTask.setAudioBitrate(videoCompressor1.getAudioBitrate());
                                convertTask.setAudioCodec(videoCompressor1.getAudioCodec());
                                convertTask.setRequestObject(jsonObjectData);

                                FilePaths.getInstance().scheduleVideoConvert(convertTask);
                            }
                        }).start();

                        return true;
                    }

                    Document document = ptxDatabase.getDocument(ptxID);


                    Logger2.log(TAG, "----------file exists---------- " + imageFile.exists() + "--File---" + imageFile.length());
                    URL thumbnailURL = imageFile.toURI().toURL();

                    // The local path and file name are removed before mapping so they are not
                    // stored as properties; the file itself is attached by URL.
                    cblObj.remove("fileName");
                    cblObj.remove("fileUrl");
                    ObjectMapper objectMapper = new ObjectMapper();
                    Map<String, Object> objectMap = objectMapper.readValue(cblObj.toString(), HashMap.class);

                    UnsavedRevision newRev = document.createRevision();
                    newRev.setProperties(objectMap);
                    // As for thumbnails, the attachment is named after the payload's document id
                    // and typed with contentType.
                    newRev.setAttachment(ptxID, fileType, thumbnailURL);
                    newRev.save();

                    if (imageFile.getParent().equals(ImageUtils.getPicturesTempDir().toString())) {
                        imageFile.delete();
                    }
                }
            }

            // getString throws when lock is absent, which the catch turns into false. A value that
            // parses as true, case-insensitively, runs the window and background cleanup; any
            // other value logs and returns without clearing flags.
            String lockMsg = jsonObjectMsg.getString("lock");

            if (lockMsg == null || Boolean.parseBoolean(lockMsg)) {

                // The app is moved to the background, when required, in two cases: it is in the
                // foreground with no alerts open, or it is already out of the foreground.
                if (PttAppState.getInstance().isAppBgMovementRequired() && (AppState.getDisplay().isInForeground()) && (AlertService.getInstance().getAlertCount() == 0)) {
                    // Bring to background if app is already in front ground and all IPAs/MCAs are closed
                    AppInitManager.getInstance().moveToBack();

                    Logger2.log(TAG, "------Last IPA/MCA on end call we are moving to background -----");
                } else if (PttAppState.getInstance().isAppBgMovementRequired() && !AppState.getDisplay().isInForeground()) {
                    AppInitManager.getInstance().moveToBack();

                    Logger2.log(TAG, "----------- App move to background as its come from background-------");
                }

                // Window flags are cleared unless the app is in the foreground with alerts still
                // shown; keep-screen-on is cleared in every case of this branch.
                if (!AppState.getDisplay().isInForeground() || (AlertService.getInstance().getAlertCount() == 0)) {
                    Logger2.log(TAG, "-----------Clear the Window Flags-------");
                    AppInitManager.getInstance().clearWindowFlags();
                }

                AppInitManager.getInstance().clearScreenOn();
            } else {
                Logger2.log(TAG, "-------lockMsg-----" + lockMsg + "Not clearing the window flags. ");
                return false;
            }

            Logger2.log(TAG, "----------savePtxMessage End---------- ");
            return false;
        } catch (Exception ex) {
            Logger2.log(TAG, "----------savePtxMessage Failed ---------- " + ImageUtils.getStackTraceString(ex));
        }
        return false;
    }

    /**
     * Returns the first attachment of document ptxId's current revision as a blob-store file with
     * its content type. It returns null when flagLowerN is set, an id is null, there are no
     * attachments, or any step throws. The file is found by joining the content URL's file name to
     * the blob store path, so its existence is only logged, not checked.
     */
    public final CouchBaseLiteManager.AttachmentFile getAttachmentFile(String ptxId, String payDocId) {
        Logger2.log(TAG, "-----------getAttachemntFileFromCbLite doc id:" + ptxId + "attachmentID:" + payDocId);

        if (FeatureFlags.flagLowerN) {
            return null;
        }

        try {
            if (payDocId == null || ptxId == null) {
                Logger2.log(TAG, "attachmentId or docID is null..");
                return null;
            }

            Document document = ptxDatabase.getDocument(ptxId);
            SavedRevision currentRevision = document.getCurrentRevision();
            List<Attachment> attachments = currentRevision.getAttachments();
            for (Attachment attachment : attachments) {
                // Only the first attachment is used, so the loop returns on its first pass
                // whenever that attachment is non-null.
                Attachment attachment1 = attachments.get(0);

                if (attachment1 != null) {
                    File attachementFile;
                    String mimeType;
                    URL attachmentUrl = attachment1.getContentURL();

                    Logger2.log(TAG, "-----------attachment getContentURL" + attachmentUrl);
                    // toURI throws for a malformed URL, and new File needs a file: URI; either
                    // failure ends in the catch and null.
                    File file = new File(attachmentUrl.toURI());
                    String fileName = file.getName();

                    BlobStore blobStore = ptxDatabase.getAttachmentStore();

                    Logger2.log(TAG, "--------getAttachemntFileFromCbLite-----------blobStore.getPath():" + blobStore.getPath());

                    File blobStoreFile = new File(blobStore.getPath());
                    attachementFile = new File(blobStoreFile, fileName);
                    mimeType = attachment1.getContentType();
                    Logger2.log(TAG, "--------getAttachemntFileFromCbLite------------attachmentFile?:" + attachementFile.exists());

                    AttachmentFile attachmentFile = new CouchBaseLiteManager.AttachmentFile(attachementFile, mimeType);
                    return attachmentFile;
                }
            }
            return null;
        } catch (Exception e) {
            Logger2.log(TAG, "--------Error in getAttachemntFileFromCbLite------------" + ImageUtils.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Reads the GlobalSettings counter and writes it back one higher, e.g. 4 becomes 5.
     */
    public void incrementCounter() {
        int count = GlobalSettings.getInstance().getCounter();
        count = count + 1;
        GlobalSettings.getInstance().setCounter(count);
    }

    /**
     * Writes the delete message's properties to document _id, creating or updating it, then only
     * logs the ids listed under ptxIDRef and attachementIDs. Returns true when all of that
     * succeeds, and false when flagLowerN is set or anything throws.
     */
    @Override
    public boolean deletePtxMessage(JSONArray deletedPtxArray) {

        if (FeatureFlags.flagLowerN) {
            return false;
        }

        JSONArray deletePtxIdArray;
        JSONArray deletePayLoadIdArray;

        try {
            JSONObject deleteObject = deletedPtxArray.getJSONObject(0);
            String deleteID = deleteObject.getString("_id");

            Logger2.log(TAG, "----------deletePtxMessage deleteID ---------- " + deleteID);

            Document document = ptxDatabase.getDocument(deleteID);

            ObjectMapper objectMapper1 = Manager.getObjectMapper();
            Map<String, Object> objectMap = objectMapper1.readValue(deleteObject.toString(), HashMap.class);

            document.putProperties(objectMap);

            // getJSONArray throws when either key is missing, so such a message returns false even
            // though the properties above are already saved.
            deletePtxIdArray = deleteObject.getJSONArray("ptxIDRef");
            deletePayLoadIdArray = deleteObject.getJSONArray("attachementIDs");

            if (deletePtxIdArray != null) {
                for (int i = 0; i < deletePtxIdArray.length(); i++) {
                    Logger2.log(TAG, "--------Delete meta doc id " + deletePtxIdArray.getString(i));
                }
            }

            if (deletePayLoadIdArray != null) {
                for (int i = 0; i < deletePayLoadIdArray.length(); i++) {
                    Logger2.log(TAG, "--------Delete Attchement meta doc id " + deletePayLoadIdArray.getString(i));
                }
            }

        } catch (Exception e) {
            Logger2.log(TAG, "----------deletePtxMessage failed---------- ");
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Sets msgRetryCount and msgTransactionError on the given object from transResult and returns
     * that same object. For example, 0 gives retry 0 with the success code, 3 or 9 give retry 3
     * with the failure code, and 5 gives retry 0 with the failure code. A failing put is logged,
     * and the object is returned as far as it was filled.
     */
    public JSONObject setRetryAndError(int transResult, JSONObject jsonObject) {

        try {
            // The failure code is looked up once and shared by both non-success branches.
            int ERROR = KN_ERROR.KN_FAILURE.swigValue();

            switch (transResult) {
                case 0: {

                    int SUCCESS = KN_ERROR.KN_SUCCESS.swigValue();
                    jsonObject.put("msgRetryCount", 0);
                    jsonObject.put("msgTransactionError", SUCCESS);

                }

                break;

                case 3:
                case 9: {

                    jsonObject.put("msgRetryCount", 3);
                    jsonObject.put("msgTransactionError", ERROR);
                }

                break;

                default: {
                    jsonObject.put("msgRetryCount", 0);
                    jsonObject.put("msgTransactionError", ERROR);
                }
            }
        } catch (Exception ex) {
            Logger2.log(TAG, "Exception getAppInfo() : " + ex.getMessage());
        }

        return jsonObject;
    }

    /**
     * Opens or creates the shared encrypted SQLite message database, trying keys in a fixed order.
     * It then applies wipe requests, revision depth, validation, the time-change listener and
     * replication filters, records the first-open time and marks the database ready. Calls are
     * synchronized and wrapped by setOpenLatch and releaseOpenLatch with the same label, and the
     * release runs after both success and a handled failure.
     */
    public synchronized void openDataBase2() {

        try {
            Logger2.log(TAG, "Entering openDataBase");

            setOpenLatch("openDataBase");

            boolean appliedKey = false;

            initManager();

            Context context = APIAgent.getInstance().getContext();

            DatabaseOptions dbOptions = new DatabaseOptions();
            dbOptions.setCreate(true);
            dbOptions.setStorageType("SQLite");

            Logger2.log(TAG, "openDataBase(): 10.0 releases");

            String dbNewKey = CdeLifecycleManager.dbNewKey;
            String EMPTY_STRING = CdeLifecycleManager.EMPTY_STRING;

            // Key attempts stop at the first that returns true: dbNewKey in asymmetric or
            // symmetric mode depending on the setting, then EMPTY_STRING with the flag true, then
            // EMPTY_STRING with it false, then a fixed fallback whose result is not checked.
            if (GlobalSettings.getInstance().isAsymKeyEnabled()) {
                Logger2.log(TAG, "Try to openDataBase() with ASYM key");
                appliedKey = applyDbKey2(dbOptions, dbNewKey, false, "ASYMK");

                // Only a successful asymmetric open records the asymmetric key as used at this
                // point.
                if (appliedKey) {
                    Logger2.log(TAG, "No need to call changeEncryptionKey() api");
                    GlobalSettings.getInstance().setAsymKeyUsed(true);
                }
            } else {
                appliedKey = applyDbKey2(dbOptions, dbNewKey, true, "SYMM/IMEI");
            }

            if (!appliedKey) {
                Logger2.log(TAG, "openDataBase() Try to open with SYMMK/IMEI NULL key");
                appliedKey = applyDbKey2(dbOptions, EMPTY_STRING, true, "SYMMK/IMEI");
            }

            if (!appliedKey) {
                Logger2.log(TAG, "openDataBase() Try to open with IMEI");
                appliedKey = applyDbKey2(dbOptions, EMPTY_STRING, false, "IMEI");
            }

            if (!appliedKey) {
                Logger2.log(TAG, "openDataBase() Try to open with  Hardcoded key");
                applyDbKey2(dbOptions, "<fallback-db-key>", false, "HardKey");
            }

            Logger2.log(TAG, "openDataBase(): isUseDBAsymmetricKey:" + GlobalSettings.getInstance().isUseDbAsymmetricKey());
            // When asymmetric DB keys are not in use, the open database is re-keyed to dbNewKey
            // and that is recorded, whichever key opened it above.
            if (!GlobalSettings.getInstance().isUseDbAsymmetricKey()) {
                Logger2.log(TAG, "openDataBase(): DB key updated");
                Logger2.log(TAG, "openDataBase(): CouchDBKey Updated with Asymmetric key");
                ptxDatabase.changeEncryptionKey(dbNewKey);
                Logger2.log(TAG, "openDataBase(): CouchDBKey Updated Successfully");
                GlobalSettings.getInstance().setAsymKeyUsed(true);
            } else {
                Logger2.log(TAG, "openDataBase(): below M  device will support imei key");
            }

            Logger2.log(TAG, "openDatabase GlobalSettingsAgent.deleteCblDatabase = " + GlobalSettings.deleteCblDatabase);
            // A detected SIM swap or a deleteCblDatabase request wipes the database and reopens an
            // empty one with the same options; the flag is reset before reopening, so each request
            // wipes once.
            if (PttAppState.getInstance().isSimSwapDetected() || GlobalSettings.deleteCblDatabase) {
                ptxDatabase.delete();

                GlobalSettings.deleteCblDatabase = false;

                ptxDatabase = manager.openDatabase(DatabasePaths.getInstance().getDatabaseName(), dbOptions);
                Log.d(TAG, "mCBPTXdatabase is deleted and reinitialized");
            }

            // Keeps at most three levels of revision history per document.
            ptxDatabase.setMaxRevTreeDepth(3);

            ptxDatabase.setValidation("PtxValidator", ptxValidator);

            manager.setStorageType("SQLite");

            // The sync layer reports server time changes and resets through this listener. A
            // non-null date is posted to the call status tracker and passed to handleTimeChange,
            // and a reset error is wrapped as {"error": ...} and sent to the state holder.
            ptxDatabase.setCbtimeChangeListner(new ICbSyncGatewayTimeChange() {
                @Override
                public void onCbSyncGatewayTimeChange(String date) {
                    Logger2.log(TAG, "onCbSyncGatewayTimeChange date:" + date);
                    if (date != null) {
                        JSONArray jsonObjectTimeInfo = new JSONArray();
                        jsonObjectTimeInfo.put(date);
                        UIController.getEventDispatcher().getCallStatusTracker().postTimeChange(jsonObjectTimeInfo);

                        CouchBaseLiteManager.handleTimeChange(CouchBaseLiteManager.this, date);
                    }
                }

                @Override
                public void cblReset(String error) {
                    try {
                        Thread thread = Thread.currentThread();
                        Logger2.log(TAG, "cblReset event from CBL Thread Name : " + thread.getName() + "Thread ID: " + thread.getId());
                        JSONObject object = new JSONObject();
                        object.put("error", error);
                        UIController.getEventDispatcher().getStateHolder().notifyCblReset(object);
                    } catch (Exception e) {
                        Logger2.log(TAG, "onCbSyncGatewayTimeChange Exception: " + e.getMessage());
                    }
                }
            });

            GlobalSettings.getInstance().isLocationServerConfigured();

            //Call the internal method to set the Replication filters
            setReplicationFilters();

            // Store the time the database was first created; an existing value is not overwritten.
            SharedPreferences appInfoPreferences = PrefsProvider.getPreferences(
                    context,
                    context.getPackageName() + "_preferences_new");

            // 0 is the default for a missing key, so only the first successful open stores a
            // timestamp; later opens keep it, even after the wipe above.
            long cblDbCreatedTime = appInfoPreferences.getLong(DB_CREATED_TIME, 0);
            Logger2.log(TAG, " openDataBase :  cblDbCreatedTime: " + cblDbCreatedTime);

            if (cblDbCreatedTime == 0) {
                long timeStamp = System.currentTimeMillis();
                Logger2.log(TAG, "openDataBase : currentTimeStampInMilis " + timeStamp);
                Logger2.log(TAG, " openDataBase : result " + appInfoPreferences.edit().putLong(DB_CREATED_TIME, timeStamp).commit());
            }

            // Set only after every step above succeeded; the catch sets it false.
            GlobalSettings.getInstance().setDbReady(true);

            Logger2.log(TAG, "Exiting openDataBase");
        } catch (Exception e) {
            GlobalSettings.getInstance().setDbReady(false);
            Logger2.log(TAG, "Error in openDataBase");
            Logger2.log(TAG, e.getMessage());
            // Only this exact message triggers recovery; any other error leaves the database
            // unready.
            if ("Unable to create a storage engine".equals(e.getMessage())) {
                try {
                    // Delete the database files left in the app's storage, then try to open again.
                    File[] files = new File(DroidApiManager.getContext().getFilesDir().getAbsolutePath()).listFiles();
                    for (File file : files) {
                        String fileAbsoultePath = file.getAbsolutePath();
                        String fileName = fileAbsoultePath.substring(fileAbsoultePath.lastIndexOf("/") + 1);

                        if (fileName == null || fileName.contains(".amr") || fileName.contains(".wav")) {
                            continue;
                        }

                        if (file.isFile()) {
                            Logger2.log(TAG, "Error in DB fileName: " + fileName);
                        } else if (file.isDirectory()) {
                            Logger2.log(TAG, "Error in DB isDirectory: " + fileName);

                            File[] childrenInner = new File(fileAbsoultePath).listFiles();

                            int size = childrenInner.length;
                            Logger2.log(TAG, "Error in DB childrenInner size " + childrenInner.length);

                            for (int i = 0; i < size; i++) {
                                File fileInner = childrenInner[i];

                                fileAbsoultePath = fileInner.getAbsolutePath();
                                String fileNameInner = fileAbsoultePath.substring(fileAbsoultePath.lastIndexOf("/") + 1);

                                if (fileInner.isFile()) {
                                    Logger2.log(TAG, "Error in DB fileNameInner : " + fileNameInner);

                                    if (fileAbsoultePath.contains("ptxdata")) {
                                        fileInner.delete();
                                        Logger2.log(TAG, "Deleted file: " + fileNameInner);
                                    }
                                }
                            }
                        }
                    }

                    // Retries the whole open after the cleanup; the nested call sets and releases
                    // its own latch and re-enters the same reentrant lock.
                    openDataBase2();
                } catch (Exception ex) {
                    Logger2.logError(TAG, "Exception in checkFiles : " + ex.getMessage());
                    ex.printStackTrace();
                }
            }
        }

        releaseOpenLatch("openDataBase");
    }

    /**
     * Returns true at once when already initialized; otherwise it opens the database, builds
     * channels and replications, adds listeners and sets STATE_INITIALIZED. Any exception returns
     * false and leaves the state unchanged, so a later call starts over.
     */
    @Override
    public boolean initCouchBaseLite() {
        try {
            if (getState() == State.STATE_INITIALIZED) {
                Logger2.log(TAG, "CBLite already initialized. Do noting");
                return true;
            } else {
                Logger2.log(TAG, "CBLite is not initialized. Start initialized...");
            }

            //Create Local Database
            openDataBase2();

            if (!FeatureFlags.flagLowerN) {
                // The primary URL serves all three PTX replications; with user id 42 the channels
                // are PTX-42-meta-CH and PTX-42-content-CH.
                ptxDbUrl = new URL(DatabasePaths.getInstance().getPrimaryUrl());

                String userId = GlobalSettings.getInstance().getUserId();

                allChannels = Arrays.asList("*");

                channels = Arrays.asList("PTX-" + userId + PTX_META_REPL_CHANNEL_NAME);

                //Attachement replication channels
                contentChannels = Arrays.asList("PTX-"+GlobalSettings.getInstance().getUserId()+PTX_CONTENT_REPL_CHANNEL_NAME);

                //Create push and pull replicators
                if (ptxDatabase != null) {
                    // Replications are only created here, not started, and stay null if
                    // ptxDatabase is null after a failed open.
                    metaPullReplication = ptxDatabase.createPullReplication(ptxDbUrl);
                    Logger2.log(TAG, "-------------------mPTXMetaPullReplication getSessionID" + metaPullReplication.getSessionID());
                }

                if (ptxDatabase != null) {
                    pullReplication = ptxDatabase.createPullReplication(ptxDbUrl);
                    Logger2.log(TAG, "------------------- mPTXAttachmentPullReplication getSessionID" + pullReplication.getSessionID());
                }

                if (ptxDatabase != null) {
                    pushReplication = ptxDatabase.createPushReplication(ptxDbUrl);
                    Logger2.log(TAG, "------------------- mPTXPushReplication getSessionID" + pushReplication.getSessionID());
                }
            }

            // Location replications need both an unconfigured location server and a secondary URL;
            // the channel is then "s" plus the user id plus _location-CH, e.g. s42_location-CH.
            if (!GlobalSettings.getInstance().isLocationServerConfigured() && (DatabasePaths.getInstance().getSecondaryUrl() != null)) {
                serverUrl = new URL(DatabasePaths.getInstance().getSecondaryUrl());
                channels2 = Arrays.asList("s"+GlobalSettings.getInstance().getUserId() +PTT_LOCATION_REPL_CHANNEL_NAME);

                //Create push and pull replicators
                if (database != null) {
                    pttPushReplication = database.createPushReplication(serverUrl);
                    Logger2.log(TAG, "------------------- mPTTPushReplication getSessionID" + pttPushReplication.getSessionID());
                }

                if (database != null) {
                    pttPullReplication = database.createPullReplication(serverUrl);
                    Logger2.log(TAG, "------------------- mPTTPullReplication getSessionID" + pttPullReplication.getSessionID());
                }
            }

            // Listeners are added whether or not any replication was created.
            addDatabaseListeners();

            Logger2.log(TAG, "--------- initCouchBaseLite success ---------(mCBPTXdatabase == null) ? = "
                    + (ptxDatabase == null));

            // Set last, so a failure anywhere above lets the next call redo the whole setup.
            setState(State.STATE_INITIALIZED);

            return true;
        } catch (Exception e) {
            Logger2.log(TAG, "--------- initCouchBaseLite failed ---------" + ImageUtils.getStackTraceString(e));
            return false;
        }
    }

}
