/*
 * Gathers client-specific data from the local Couchbase Lite database and migrates it to the CDE
 * service, and also opens the encrypted database, reads attachment bytes and names, saves
 * attachments to the gallery, stops recordings and starts push replication. Every method shares
 * the static ptxDatabase, and applyDbKey2 must open it before the lookup, attachment and migration
 * methods can work. Migration runs in two steps: getCsdDocuments collects source maps for user
 * settings, favourites and quick texts, and migrateCsdData turns them into JSON documents, sends
 * them to the CDE service, then purges or flags each original according to its returned state.
 * Most methods branch on AppConfig.useNewStorage and catch their own exceptions, logging them and
 * returning null or false.
 */
package obfuscated;

import com.couchbase.lite.Attachment;
import com.couchbase.lite.Database;
import com.couchbase.lite.DatabaseOptions;
import com.couchbase.lite.Document;
import com.couchbase.lite.Manager;
import com.couchbase.lite.replicator.Replication;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * CouchBase Lite implementation of CbLiteInterface
 */
public class CouchBaseLiteManager implements CbLiteInterface {

    /**
     * Shared database handle, replaced each time applyDbKey2 opens the database; document reads,
     * purges and local-document deletes in this class all go through it.
     */
    public static Database ptxDatabase;
    /**
     * Used by applyDbKey2 to open the database; it is static and nothing in this class assigns it.
     */
    public static Manager manager;
    public static CouchBaseLiteManager instance;
    /**
     * Returned unchanged by getOpenLatch and getOpenDbLatch; nothing in this class creates it or
     * counts it down, so callers get whatever was set elsewhere, possibly null.
     */
    public CountDownLatch openLatch;
    /**
     * While this is null, startPTXPushReplication does nothing and returns false.
     */
    public Replication pushReplication = null;
    public PushChangeListener pushListener;
    public PullChangeListener pttPullListener;
    public PttPushReplicationChangeListener pttPushListener;
    /**
     * Filled lazily by stopRecording from AudioPlayer.getInstance when a recording is in progress
     * but no player is held yet.
     */
    public AudioPlayer audioPlayer;
    public int retryAttempts;
    public HashMap<String, ArrayList<String>> attachmentIdsByDoc;


    public AttachmentFile cachedFile;

    /**
     * Pairs an attachment file on disk with the display name that saveToGallery passes to the
     * gallery.
     */
    public final class AttachmentFile {
        public final File file;
        public final String name;

        public AttachmentFile(File attachmentFile, String name) {
            this.file = attachmentFile;
            this.name = name;
        }

        public File getFile() {
            return file;
        }

        public String getName2() {
            return name;
        }
    }

    public List<String> channels;
    public List<String> allChannels;
    public List<String> channels2;

    /**
     * This method migrates csd data to mcdata
     *
     * @param csdList csd documents to migrate
     * @param onLaunch whether the migration runs on launch
     */
    public final void migrateCsdData(ArrayList<HashMap> csdList, boolean onLaunch) {
        // Each source map becomes a JSONObject marked as a clientSpecificDoc, with profileIndex
        // "0" and a userId of "tel:+" plus the current profile; only the types usersettings,
        // favourites and QuickText produce documents, and any other type is dropped. Any exception
        // aborts the whole batch, and setCameraInUse(null) is then called in the catch.
        try {
            Logger2.log("CouchBaseLiteManager", "migrateCsdToMcdata() migrateCsdToMcdata Start");
            ArrayList<JSONObject> docList = new ArrayList<>();
            String profileMdnString = GlobalSettings.getInstance().requestUserProfile();


            for (Map profileMap : csdList) {
                if (profileMap == null) continue;
                JSONObject mapdoc = new JSONObject();
                // A map with no "type" value throws on the equals calls below, which aborts
                // migration of every remaining entry.
                String csdDocumentType = (String) profileMap.get("type");
                String csdDocumentId = (String) profileMap.get("_id");
                mapdoc.put("doc-type", "clientSpecificDoc");
                mapdoc.put("profileIndex", "0");
                mapdoc.put("userId","tel:+"+profileMdnString);
                if (csdDocumentType.equals("usersettings")) {
                    mapdoc.put("PTX-Meta-Id", csdDocumentId);
                    // The part of _id before the first underscore loses its first character, so an
                    // _id of "s123_usersettings_local" gives the docId "stel:+123_usersettings".
                    String docId = csdDocumentId.split("_")[0].substring(1) + "_usersettings";
                    mapdoc.put("docId", "stel:+" + docId);
                    String cJson = new ObjectMapper().writeValueAsString((HashMap) profileMap.get("settings"));
                    Logger2.log("CouchBaseLiteManager", "migrateCsdToMcdata() usersettings json: "+ cJson);
                    // Jackson writes a null map as the text "null", so a usersettings entry
                    // without settings is never added to docList and is not migrated.
                    if (!cJson.equals("null")) {
                        JSONObject chatJsonObject = new JSONObject(cJson);
                        Logger2.log("CouchBaseLiteManager", "migrateCsdToMcdata() settingsJsonObject " + chatJsonObject);
                        mapdoc.put("settings", chatJsonObject);
                        mapdoc.put("isMigratedData",true);
                        docList.add(mapdoc);
                        GlobalSettings.getInstance().setCameraInUse(null);
                    }
                } else if (csdDocumentType.equals("favourites")) {
                    // Here the prefix keeps all its characters and nothing is prepended, so the
                    // "stel:+123_favourites" _id built by getCsdDocuments splits to "stel:+123"
                    // and gives the docId "stel:+123_favourites".
                    String docId = csdDocumentId.split("_")[0] + "_favourites";
                    mapdoc.put("docId", docId);
                    mapdoc.put("PTX-Meta-Id", profileMap.get("PTX-Meta-Id"));
                    String cJson = new ObjectMapper().writeValueAsString((HashMap) profileMap.get("contacts"));
                    Logger2.log("CouchBaseLiteManager", "migrateCsdToMcdata() contacts cJson: " + cJson);
                    if (!cJson.equals("null")) {
                        JSONObject chatJsonObject = new JSONObject(cJson);
                        Logger2.log("CouchBaseLiteManager", "migrateCsdToMcdata()  contactsJsonObject " + chatJsonObject);
                        mapdoc.put("contacts", chatJsonObject);

                    }
                    String gJson = new ObjectMapper().writeValueAsString((HashMap) profileMap.get("groups"));
                    Logger2.log("CouchBaseLiteManager", "migrateCsdToMcdata() groups gJson: "+ gJson);
                    if (!gJson.equals("null")) {
                        JSONObject chatJsonObject = new JSONObject(gJson);
                        Logger2.log("CouchBaseLiteManager", "migrateCsdToMcdata()  groupsJsonObject: "+ chatJsonObject);
                        mapdoc.put("groups", chatJsonObject);

                    }
                    mapdoc.put("isMigratedData",true);
                    // The favourites document is added when contacts, groups or both are present;
                    // an entry with neither is dropped.
                    if(!gJson.equals("null") || !cJson.equals("null"))
                            docList.add(mapdoc);

                } else if (csdDocumentType.equals("QuickText")) {
                    // The docId comes from the current profile, not from _id. PTX-Meta-Id is
                    // everything after the first "/" of _id; with no "/", indexOf returns -1 and
                    // the whole _id is kept.
                    mapdoc.put("docId", "stel:+"+profileMdnString + "_quicktext");
                    mapdoc.put("PTX-Meta-Id", csdDocumentId.substring(csdDocumentId.indexOf("/") + 1));
                    mapdoc.put("isMigratedData",true);
                    String qjson = new ObjectMapper().writeValueAsString((ArrayList) profileMap.get("quickTextInfo"));
                    Logger2.log("CouchBaseLiteManager", "migrateCsdToMcdata() groups qjson: "+ qjson);
                    if (!qjson.equals("null")) {
                        JSONArray jsonArray = new JSONArray(qjson);
                        JSONObject quickTextObject = new JSONObject();
                        // Flattens the quick-text list into an object keyed by quickTextId, so
                        // [{quickTextId: 3, message: "On my way"}] becomes {"3": "On my way"};
                        // when an id repeats, the last message wins.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            quickTextObject.put(String.valueOf(object.get("quickTextId")) , object.get("message"));


                        }
                        mapdoc.put("userDefined", quickTextObject);
                        docList.add(mapdoc);

                    }
                }
            }

            // All built documents go to the CDE service in one call; each returned record carries
            // a document id and a migration state, and the loop below uses both.
            CdeInterface mDb2 = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
            DocumentRecord[] dataDoc = mDb2.migrateDocuments(docList);

            for (int i = 0; i < dataDoc.length; i++) {
                Document doc = null;
                // Records whose id contains "QuickText" are only deleted as local documents, and
                // doc stays null for them, so the purge-or-flag step below is skipped. Any other
                // id reads the source document; a usersettings id such as
                // "s123_usersettings_local" registers "123", the text between its first character
                // and the first underscore, with addCsdMigration.
                if (!dataDoc[i].getDocumentId().contains("QuickText")){
                    doc = ptxDatabase.getDocument(dataDoc[i].getDocumentId());
                    String objId = doc.getId();
                    int indexUnderScore = objId.indexOf("_");
                    if (objId.contains("usersettings")) {
                        String msisdn = objId.substring(1, indexUnderScore);
                        GlobalSettings.getInstance().addCsdMigration(msisdn);
                    }
                }
                else {
                    ptxDatabase.deleteLocalDocument(dataDoc[i].getDocumentId());
                }


                if (doc != null && doc.getProperties() != null) {
                    // A failed migration keeps the source document and marks it through
                    // updateCBDocument2 with false and "unknown"; every other state purges the
                    // source document from the local database.
                    if (dataDoc[i].getMigrationState() == MigrationState.DOCUMENT_MIGRATION_STATE_FAILED) {
                        updateCBDocument2(doc.getId(), false, "unknown");
                    } else
                        doc.purge();

                    Logger2.log("CouchBaseLiteManager", "migrateCsdToMcdata docMap:==== " + Manager.getObjectMapper().writeValueAsString(doc.getProperties()));
                } else {
                    Logger2.log("CouchBaseLiteManager", "migrateCsdToMcdata document is null or document properties is null...");
                }
            }
        } catch (Exception e) {
            Logger2.log("CouchBaseLiteManager", "migrateCsdToMcdata Exception : " + e.getMessage());
            GlobalSettings.getInstance().setCameraInUse(null);
            e.printStackTrace();
        }
    }

    /**
     * This method will save attachment from jsonArray to gallery
     * @param requestAttachmentArray attachment request
     */
    @Override
    public void saveToGallery(JSONArray requestAttachmentArray){
        // With new storage the file is resolved from the whole request array; otherwise the
        // attachmentID of the first element is used as both arguments to getAttachmentFile. A
        // missing file or any exception reports error 1009 to the UI state holder instead of
        // throwing.
        try {
            AttachmentFile attachmentFile = null;
            if(AppConfig.useNewStorage){
                attachmentFile = getAttachmentFileFromArray(requestAttachmentArray);
            }else {
                String docId = requestAttachmentArray.getJSONObject(0).getString("attachmentID");
                attachmentFile = getAttachmentFile(docId, docId);
            }
            if(attachmentFile != null) {
                ImageUtils.addMediaToGallery2(attachmentFile.getFile(), attachmentFile.getName2());
            }else
                UIController.getEventDispatcher().getStateHolder().notifyError(1009);
        }catch (Exception e){
            Logger2.log("CouchBaseLiteManager", "-----Error in saveToGallery------" + ImageUtils.getStackTraceString(e));
            UIController.getEventDispatcher().getStateHolder().notifyError(1009);
        }
    }

    /**
     * this method will return db open latch
     */
    @Override
    public CountDownLatch getOpenLatch() {
        Logger2.log("CouchBaseLiteManager", "getopenDataBaseObj " + openLatch);
        return openLatch;
    }

    /**
     * this method will stop recording audio file
     */
    @Override
    public String stopRecording() {
        // Stops through the held player if there is one. If no player is held but PttAppState says
        // a recording has started, it takes the shared AudioPlayer, keeps it in audioPlayer and
        // stops through it. Returns null when there is neither a player nor a recording.
        Logger2.log("CouchBaseLiteManager", "stopRecording audioPlayer " + audioPlayer);
        if (audioPlayer != null) {
            Logger2.log("CouchBaseLiteManager", "------ stopRecording called --------");
            return audioPlayer.stopRecording2();
        } else if (audioPlayer == null && PttAppState.getInstance().isPtxRecordingStarted()) {
            Logger2.log("CouchBaseLiteManager", "------ stopRecording called and audio Player is null --------");
            audioPlayer = AudioPlayer.getInstance();
           return audioPlayer.stopRecording2();
        }
        return null;
    }

    /**
     * this method will apply the db encryption key and open the database
     *
     * @return returns db apply success or failure
     */
    public final boolean applyDbKey2(DatabaseOptions options, String dbKey, boolean addNullChar, String keyType) {
        // An empty key returns false without opening anything; a null key throws here and the
        // catch returns false.
        try {
            //Apply db key here
            if (dbKey.length() < 1) {
                Logger2.log("CouchBaseLiteManager", "applyDbKey()--> dbkey is null");
                return false;
            }
            // The key bytes are copied into a zero-filled 82-byte buffer, so the new string is
            // padded with NUL characters to length 82; a 64-byte key gets 18 NULs. A key longer
            // than 82 bytes throws in arraycopy, and the method returns false.
            if (addNullChar) {
                Logger2.log("CouchBaseLiteManager", "applyDbKey()--> adding null char to get old key");
                byte key2[] = new byte[82];
                byte oldKey[] = dbKey.getBytes();
                System.arraycopy(oldKey, 0, key2, 0, oldKey.length);
                dbKey = new String(key2);
            }
            Logger2.log("CouchBaseLiteManager", "applyDbKey() DB key apply");
            Logger2.log("CouchBaseLiteManager", "applyDbKey() DB key key len: " + dbKey.length());
            // The possibly padded key is stored in GlobalSettings before openDatabase runs, so it
            // stays recorded even when opening fails. On success, ptxDatabase is replaced by the
            // database at the configured path.
            options.setEncryptionKey(dbKey);
            GlobalSettings.getInstance().setDbKey(dbKey);
            ptxDatabase = manager.openDatabase(DatabasePaths.getInstance().getDbPath(), options);
            Logger2.log("CouchBaseLiteManager", "applyDbKey() DB key applied\u00EF\u00BF\u00BDsuccessfully keyType: " + keyType);
            return true;
        } catch (Exception e) {
            Logger2.log("CouchBaseLiteManager", "applyDbKey() DB key applied\u00EF\u00BF\u00BDfailed keyType:" + keyType);
            Logger2.log("CouchBaseLiteManager", "applyDbKey() Exception:" + e.getMessage());
        }
        return false;
    }

    /**
     * this method will return db open latch
     */
    @Override
    public CountDownLatch getOpenDbLatch(){
        return openLatch;
    }

    /**
     * This method will return the first bytes of the attachment file in the given message
     * @param jsonArray attachment request
     * @return byte[] array attachment data
     */
    public byte[] getAttachmentBytesFromCbLite(JSONArray jsonArray) {
    	// Under old storage this always returns null; callers such as getAttachmentFileBytes only
    	// use it with new storage.
    	if (AppConfig.useNewStorage) {
            if (jsonArray == null) {
                Logger2.log("CouchBaseLiteManager", "jsonArray is not a JsonArray object; its a null.");
                return null;
            }
            try {
                // Reads the document named by the first element's attachmentId and fills a
                // 1000-byte buffer from the first attachment of its current revision. One read
                // call may fill fewer bytes than asked; the unread tail stays zero, and the
                // returned array is always 1000 long whatever the attachment size. A document with
                // no attachments returns null.
                JSONObject jsonObj = jsonArray.getJSONObject(0);
                ImageUtils.getAttachmentDir();
                String docId = jsonObj.getString("attachmentId");
                if (docId != null) {
                    try {
                        Document retrievedDocument = ptxDatabase.getDocument(docId);
                        Iterator<Attachment> iterator = retrievedDocument.getCurrentRevision().getAttachments().iterator();
                        if (iterator.hasNext()) {
                            Attachment aAttachmentDetail = iterator.next();
                            InputStream in = aAttachmentDetail.getContent();
                            int range_to_read = 1000;
                            byte[] bytes = new byte[range_to_read];
                            in.read(bytes, 0, range_to_read);
                            in.close();
                            return bytes;
                        }
                    } catch (Exception e) {
                        Logger2.log("CouchBaseLiteManager", "Error in getAttachemntFileFromCbLite------------" + ImageUtils.getStackTraceString(e));
                        return null;
                    }
                }
            } catch (Exception e) {
                Logger2.logError("CouchBaseLiteManager", "getAttachemntFileFromCbLite() >> Exception! ", ImageUtils.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * This method will return the attachment file bytes in the given message
     * @param jsonArray attachment request
     * @return byte[] array attachment data
     */
    @Override
    public byte[] getAttachmentFileBytes(JSONArray jsonArray) {
        Logger2.log("CouchBaseLiteManager", "getAttachmentFileBytesFromCouchDB() Entry...");
        byte[] fileInByte = null;
        // With old storage the attachmentId serves as both document id and attachment name and
        // yields the stored bytes; with new storage the call is delegated, which returns at most
        // the first 1000 bytes. A null array or a missing key throws and ends in a null result.
        try {
            JSONObject jsonObj = jsonArray.getJSONObject(0);
            String docId = jsonObj.getString("attachmentId");
            if(!AppConfig.useNewStorage) {
                Logger2.log("CouchBaseLiteManager", "getAttachemntFileFromCbLite(attachID,attachID) start...");
                 fileInByte = getAttachmentFromCbLite(docId, docId);
                Logger2.log("CouchBaseLiteManager", "getAttachemntFileFromCbLite(attachID,attachID) end...");
            }else
            {
                Logger2.log("CouchBaseLiteManager", "getAttachemntFileFromCbLite(jsonArray) start...");
                fileInByte = getAttachmentBytesFromCbLite(jsonArray);
                Logger2.log("CouchBaseLiteManager", "getAttachemntFileFromCbLite(jsonArray) end...");
            }
            return fileInByte;
        } catch(Exception e) {
            Logger2.log("CouchBaseLiteManager", "getAttachmentFileFromCouchDB: Exception...");
            e.printStackTrace();
        }
        return null;
    }

    // Returns the value stored for the key, or null when there is none
    public final Object getMapValue(Map value, String key) {

        // A null map throws NullPointerException; a key that is absent and a key mapped to null
        // both give null.
        if (value.get(key) != null) {
            return (value.get((key)));
        }
         return  null;
    }

    /**
     * Removes duplicates and keeps the order in which values first appear, because LinkedHashSet
     * preserves insertion order; {5, 2, 5, 7, 2} gives {5, 2, 7}, and an empty array gives an
     * empty array.
     */
    public long[] distinctLongs( long[] values )
    {
        Set<Long> set = new LinkedHashSet<Long>();

        for( int i = 0; i < values.length; ++i )
            set.add( values[i] );

        long[] retval = new long[ set.size() ];
        int idx = 0;
        for( long d : set ) {
            retval[ idx++ ] = d;
        }

        return retval;
    }

    /**
     * This method will return the name of the attachment file in the given message
     * @param jsonArray attachment request
     * @return FileName
     */
    @Override
    public String getFileName(JSONArray jsonArray) {
        Logger2.log("CouchBaseLiteManager", "getFileNameFromCouchDB() Entry...");
        String filname = null;
        // Uses the same storage branch as getAttachmentFileBytes: old storage uses the
        // attachmentId as both document id and attachment name, and new storage resolves the name
        // from the whole array. Any exception gives null.
        try {
            JSONObject jsonObj = jsonArray.getJSONObject(0);
            String docId = jsonObj.getString("attachmentId");
            if(!AppConfig.useNewStorage) {
                Logger2.log("CouchBaseLiteManager", "getAttachemntFileFromCbLite(attachID,attachID) start...");
                filname = getAttachmentName(docId, docId);
                Logger2.log("CouchBaseLiteManager", "getAttachemntFileFromCbLite(attachID,attachID) end...");
            }else
            {
                Logger2.log("CouchBaseLiteManager", "getAttachemntFileFromCbLite(jsonArray) start...");
               filname = getAttachmentNameFromArray(jsonArray);
                Logger2.log("CouchBaseLiteManager", "getAttachemntFileFromCbLite(jsonArray) end...");
            }
            Logger2.log("CouchBaseLiteManager", "getFileNameFromCouchDB() Exit..."+filname);
            return filname;
        } catch(Exception e) {
            Logger2.log("CouchBaseLiteManager", "getAttachmentFileFromCouchDB: Exception...");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This method will start replication of local messages
     * @return true or false
     */
    @Override
    public boolean startPTXPushReplication() {
        // Works only under old storage and only when pushReplication exists; every other case
        // returns false.
        if(!AppConfig.useNewStorage) {
            try {
                if (pushReplication != null) {
                    Logger2.log("CouchBaseLiteManager", "-----------startPTXPushReplication ------------isRunning:" + pushReplication.isRunning());
                    // Before restarting a stopped replication it sets sync mode 5, removes
                    // pushListener and adds it again so it is registered once, and applies the
                    // "ptxFilter" filter. A replication that is already running is left alone and
                    // still reported as started.
                    if (!pushReplication.isRunning()) {
                        setSyncMode(5);
                        pushReplication.removeChangeListener(pushListener);
                        pushReplication.addChangeListener(pushListener);
                        pushReplication.setFilter("ptxFilter");
                        pushReplication.start();
                        return true;
                    } else {
                        Logger2.log("CouchBaseLiteManager", "-----------mPTXPushReplication running ingore startPTXPushReplication---------");
                        return true;
                    }
                }
            } catch (Exception e) {
                Logger2.log("CouchBaseLiteManager", "--------error startPTXPushReplication-----------" + ImageUtils.getStackTraceString(e));
            }
        }
        return false;
    }

    /**
     * Collects up to three source maps for migrateCsdData: the local usersettings document, or the
     * settings map kept in GlobalSettings when that document has no properties; a favourites map
     * built from the contacts and groups services; and the quick-text local document. Any
     * exception stops collection, and the method returns what it has gathered so far.
     */
    public final ArrayList getCsdDocuments(String profileMdnString) {
        ArrayList<Map> csdList = new ArrayList<Map>();
        try {
            Logger2.log("CouchBaseLiteManager", "getCSDDocumentsWithProfileMdn() start");
            String currentMdn = GlobalSettings.getInstance().requestUserProfile();
            // An empty argument falls back to the current profile; a null argument throws here, so
            // the method returns an empty list.
            if (profileMdnString.length() <= 0) {
                profileMdnString = currentMdn;
                Logger2.log("CouchBaseLiteManager", "profileMdnString length is below 0");
            }
            String usersettings = "s" + profileMdnString + "_usersettings_local";
            Logger2.log("CouchBaseLiteManager", "settingsdocumnetid -" + usersettings);
            Document document = ptxDatabase.getDocument(usersettings);
            if (document != null) {
                Map<String, Object> docMap = document.getProperties();
                if (docMap != null) {
                        csdList.add(docMap);
                } else {
                    Logger2.log("CouchBaseLiteManager", "[DB_Migration] Local settings doc not found get from pref", document);
                    Map settingsMap = GlobalSettings.getInstance().getSettingsMap();
                    if (settingsMap.size() > 0) {
                        csdList.add(settingsMap);
                    }
                }


            }
            Logger2.log("CouchBaseLiteManager", "Favourites extract start");
            String docId = "s" + profileMdnString + "_favourites";
            getDocument2(docId);
            JSONArray contacts = ((ContactsService) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CONTACTS_INTERFACE)).getContacts();
            Map contactMap = new HashMap<>();
            Map contactMapSubchild = new HashMap<>();
            Map groupMapSubchild = new HashMap<>();
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject participant = (JSONObject) contacts.get(i);
                String uri = (String) participant.get("teluri");
                ContactUtils contactUtils = ContactUtils.getInstance();
                Map localMap = new HashMap<>();
                // Each contact keeps at most one marker, checked in order: favorite, then a
                // non-zero avatar id stored as a string, then a non-zero color; a contact with
                // none of these is left out. A "favorite" value that is not a Boolean throws and
                // ends collection.
                if((Boolean)participant.get("favorite")) {
                        localMap.put("favorite",true);
                } else if (contactUtils.getAvatarId(uri) != 0) {
                    localMap.put("avatar", String.valueOf(contactUtils.getAvatarId(uri)));
                } else if (contactUtils.getColor(uri) != 0) {
                    localMap.put("color", contactUtils.getColor(uri));
                }
                if (!localMap.isEmpty()) {
                    contactMapSubchild.put(uri, localMap);
                }
            }
            if (!contactMapSubchild.isEmpty()) {
                contactMap.put("contacts", contactMapSubchild);
            }
            GroupsService mGroupsService = (GroupsService) ServiceRegistry.getInstance().getService(ServiceType.ENUM_GROUPS_INTERFACE);
            JSONArray groups = mGroupsService.getStoredGroups2();
            for (int i = 0; i < groups.length(); i++) {
                JSONObject participant = (JSONObject) groups.get(i);
                String id = (String) participant.get("id"); // get the groupId
                ContactUtils contactUtils = ContactUtils.getInstance();
                Map localMap = new HashMap<>();
                // Groups follow the same one-marker priority as contacts, keyed by group id
                // instead of teluri.
                if((Boolean)participant.get("favorite")) {
                    localMap.put("favorite",true);
                } else if (contactUtils.getAvatarId(id) != 0) {
                    localMap.put("avatar", String.valueOf(contactUtils.getAvatarId(id)));
                } else if (contactUtils.getColor(id) != 0) {
                    localMap.put("color", contactUtils.getColor(id));
                }
                if (!localMap.isEmpty()) {
                    groupMapSubchild.put(id, localMap);
                }
            }
            if (!groupMapSubchild.isEmpty()) {
                contactMap.put("groups", groupMapSubchild);
            }
            // The _id "stel:+" + profile + "_favourites" is the form migrateCsdData splits at the
            // first underscore, so profile "123" gives "stel:+123_favourites". The map is only
            // added when contacts or groups produced at least one entry.
            contactMap.put("type", "favourites");
            contactMap.put("userId", currentMdn);
            contactMap.put("_id", "stel:+" + profileMdnString + "_favourites");
            contactMap.put("PTX-Meta-Id",  "stel:"+profileMdnString + "_favourites");
            Logger2.log("CouchBaseLiteManager", "docMap data :" + contactMap);
            if (contactMapSubchild.size() > 0 || groupMapSubchild.size() > 0) {
                csdList.add(contactMap);
            }
            Logger2.log("CouchBaseLiteManager", "Favourites extract end");
            // The quick-text id always uses the current profile, even when a different
            // profileMdnString was passed; a null or empty local document adds nothing.
            String docIdQt = "s" + currentMdn + "_QuickText.doc";
            Logger2.log("CouchBaseLiteManager", "QuickText extract start");

            Map qucikTextMap = getLocalDocument(docIdQt);
            if (qucikTextMap != null) {
                if(qucikTextMap.size() > 0) {
                    Logger2.log("CouchBaseLiteManager", "quicktext" + qucikTextMap);
                    csdList.add(qucikTextMap);
                }
            }
            Logger2.log("CouchBaseLiteManager", "QuickText extract end");
            Logger2.log("CouchBaseLiteManager", "getCSDDocuments()  count: " + csdList.size());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return csdList;
    }
}
