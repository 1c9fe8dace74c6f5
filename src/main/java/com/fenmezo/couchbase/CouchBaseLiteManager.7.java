package com.fenmezo.couchbase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.Manager;
import com.couchbase.lite.Revision;
import com.couchbase.lite.UnsavedRevision;
import com.couchbase.lite.ValidationContext;
import com.couchbase.lite.Validator;
import com.couchbase.lite.replicator.Replication;
import com.couchbase.lite.util.Log;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.ICouchBaseLiteManager;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.mcData.Documents;
import com.fenmezo.mcData.ENUMDocumentMigrationState;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the static PTX database, the validator applied to incoming revisions, and the CSD to
 * mcData migration helpers.
 */
public class CouchBaseLiteManager implements ICouchBaseLiteManager {
    public final String databaseName = "CouchBaseLiteManager";
    /**
     * This is shared by all instances and read by the validator and by the migration code.
     */
    public static Database ptxDatabase;
    public final int dbVersion = 3;
    public final String dbPathKey = "ptxdr";

    public URL remoteUrl = null;
    public URL syncUrl = null;
    public String userId = null;
    public String defaultNumber = "YOUR_SENDER_ID";
    public final String dbName = "pending";

    public COUCHBASELITE_STATE state = COUCHBASELITE_STATE.STATE_UNINITIALIZED;

    public Replication pushReplication = null;
    public Replication pullReplication2 = null;
    public Replication pttPullReplication = null;

    public PttPullReplicationChangeListener pttPullListener = null;
    public PttPushReplicationChangeListener pttPushChangeListener = null;

    public List pendingDocs = null;
    public List failedDocs = null;
    public List channels = null;
    public List migrationDocuments = null;

    public CountDownLatch databaseOpenLatch = null;

    public final int defaultBatchSize = 1;


    // Ignores or rejects server-side deletions of PTX meta, attachment and DR documents
    public Validator documentValidator = new Validator() {
        @Override
        public void validate(Revision newRevision, ValidationContext context) {

            Log.d("Database", "validate called");
            try {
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
                if (docId != null && (docId.contains("_meta") || docId.contains("_attachment") || docId.contains("_DR"))) {
                    // The stored revision comes from the static ptxDatabase. If that is still
                    // null, this throws and the outer catch only logs it, so the incoming revision
                    // is never rejected.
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

                            // When both states are "processed", or the stored state is
                            // "pseudodelete", validation returns without calling reject. The
                            // revision is then accepted, including a deletion, and the checks
                            // below are skipped.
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
                if (isNewDocDeleted || isNewDocRemoved) {
                    if (docId != null && docId.contains("_meta") || docId.contains("_attachment") || docId.contains("_DR")) {
                        // Attachment deletions are not rejected. A local copy only changes what is
                        // logged.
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
                            // Meta and DR deletions or channel removals are rejected, so the local
                            // copy stays.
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



    public final void migrateCsdToMcdata2(final ArrayList docList, boolean isLastProcess) {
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
                // A profile without "type" throws here, and the outer catch ends the whole batch,
                // so no queued document is converted.
                if (docType.equals("usersettings")) {
                    docs.put("PTX-Meta-Id", docId);
                    // The id prefix before the first "_" loses its first character. Example:
                    // "+5551234_usersettings" becomes "stel:+5551234_usersettings".
                    String docDpa = "stel:+" + docId.split("_")[0].substring(1) + "_usersettings";
                    docs.put("docId", docDpa);
                    String settings = (new ObjectMapper()).writeValueAsString((HashMap)profile.get("settings"));
                    Logger.logInfo(databaseName, "migrateCsdToMcdata() usersettings json: " + settings);
                    // Jackson writes a null map as the text "null". A profile without settings is
                    // therefore not queued and does not clear the migration flag.
                    if (!settings.equals("null")) {
                        JSONObject settingsJsonObject = new JSONObject(settings);
                        Logger.logInfo(databaseName, "migrateCsdToMcdata() settingsJsonObject " + settingsJsonObject);
                        docs.put("settings", settingsJsonObject);
                        docs.put("isMigratedData", true);
                        ros.add(docs);
                        GlobalSettingsAgent.getInstance().setSettingsMigrationFlag(null);
                    }
                } else if (docType.equals("favourites")) {
                    // Unlike usersettings, the prefix keeps its first character. Example:
                    // "+5551234_x" becomes "+5551234_favourites".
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
                    // A favourites document is queued only if it has contacts, groups or both.
                    if (!gJson.equals("null") || !cJson.equals("null")) {
                        ros.add(docs);
                    }
                } else if (docType.equals("QuickText")) {
                    // The target id is built from the local user's number, not from the source id.
                    String quickDpa = "stel:+" + userNumber + "_quicktext";
                    docs.put("docId", quickDpa);
                    // The meta id is the part after the first "/", or the whole id when there is
                    // none. Example: "QuickText/abc" gives "abc".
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
                            // Entries are keyed by quickTextId as a string. A repeated id keeps
                            // the last message.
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
                // QuickText results only remove the local document. Every other result is looked
                // up in ptxDatabase to be purged or marked.
                if (!localDocId.contains("QuickText")) {
                    migratedDoc = ptxDatabase.getDocument(doc[i].getDocumentId());
                    localDocId = migratedDoc.getId();
                    int pos = localDocId.indexOf("_");
                    if (localDocId.contains("usersettings")) {
                        // The contact id lies between the first character and the first "_".
                        // Example: "+5551234_usersettings" gives "5551234". An id without "_"
                        // throws and ends the loop.
                        String contactId = localDocId.substring(1, pos);
                        GlobalSettingsAgent.getInstance().markUserSettingsMigrated(contactId);
                    }
                } else {
                    ptxDatabase.deleteLocalDocument(doc[i].getDocumentId());
                }

                if (migratedDoc != null && migratedDoc.getProperties() != null) {
                    // A failed migration keeps the document and toggles its retry marker without
                    // touching migration times. A successful one purges the local document.
                    if (doc[i].getMigrationState() == ENUMDocumentMigrationState.DOCUMENT_MIGRATION_STATE_FAILED) {
                        this.updateCBDocument2(migratedDoc.getId(), false, "unknown");
                    } else {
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
            // Any failure during migration also clears the settings migration flag.
            GlobalSettingsAgent.getInstance().setSettingsMigrationFlag(null);
            e.printStackTrace();
        }

    }




    public String getZuluTime2(long claenderTime) {
        String converted_sent_date = null;

        try {
            Date date = new Date(claenderTime);
            // The output is UTC without a trailing "Z". Example: 0 gives
            // "1970-01-01T00:00:00.000". The result is null if formatting throws.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            converted_sent_date = sdf.format(date);
        } catch (Exception e) {
            Logger.logInfo(this.databaseName, "getZuluTime() Exception:" + e.getMessage());
        }

        return converted_sent_date;
    }

    /**
     * Returns the distinct values in first-seen order. Example: {5, 3, 5, 0, 0} gives {5, 3, 0},
     * and an empty array gives an empty array.
     */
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

    public JSONObject getAdhocMigrationData(Map pttsourceMap, boolean isLoper) {
        Logger.logInfo(this.databaseName, "getAdhocMigrationData: " + isLoper);
        JSONObject adhocInfo = new JSONObject();

        try {
            String recieverNames = null;
            String receieverId = null;
            String adhaocGroupName = null;
            ArrayList<HashMap> adhocObject = (ArrayList)pttsourceMap.get("to");
            JSONArray adhocMembers = new JSONArray();
            // Slots for skipped recipients stay 0 here. When the caller is not the local user,
            // they are later filled with the caller's number; otherwise they survive as a 0
            // member.
            long[] groupId = new long[adhocObject.size()];

            for(int i = 0; i < adhocObject.size(); ++i) {
                HashMap adhocMap = adhocObject.get(i);
                if (isLoper) {
                    // The first character is dropped here, then substring(4) drops four more. A
                    // remainder that doesn't parse as a long throws, and the catch below returns
                    // an empty object, since every key is put only at the end.
                    receieverId = adhocMap.get("recipientId").toString().substring(1);
                    if (receieverId.contains(GlobalSettingsAgent.getInstance().getSelfMobileNumber())) {
                        continue;
                    }
                    recieverNames = (String)adhocMap.get("recipientName");
                    groupId[i] = Long.parseLong(receieverId.substring(4));
                } else {
                    receieverId = (String)adhocMap.get("id");
                    if (receieverId.contains(GlobalSettingsAgent.getInstance().getSelfMobileNumber())) {
                        continue;
                    }
                    recieverNames = (String)adhocMap.get("name");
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
                callingUserNumber = (String)fromMap.get("senderId");
            } else {
                callingUserNumber = (String)fromMap.get("id");
            }

            // The caller is the local user: the caller's name is taken from the recipients instead
            boolean isSelf = callingUserNumber.contains(GlobalSettingsAgent.getInstance().getSelfMobileNumber());
            if (!isSelf) {
                if (isLoper) {
                    migratedNumber = callingUserNumber.substring(1);
                    // The caller is added as a participant after the recipients, with the same
                    // first character dropped as for Loper recipient ids.
                    adhocMembers.put(migratedNumber);
                    String number = migratedNumber.substring(4);

                    for(int i = 0; i < groupId.length; ++i) {
                        if (groupId[i] == 0L) {
                            groupId[i] = Long.parseLong(number);
                        }
                    }

                    callingUserName = (String)fromMap.get("name");
                } else {
                    adhocMembers.put(callingUserNumber);
                    migratedNumber = callingUserNumber.substring(4);

                    for(int i = 0; i < groupId.length; ++i) {
                        if (groupId[i] == 0L) {
                            groupId[i] = Long.parseLong(migratedNumber);
                        }
                    }

                    callingUserName = (String)fromMap.get("name");
                }
                // The group name is the comma-joined recipient names followed by the caller's
                // name.
                if (adhaocGroupName == null) {
                    adhaocGroupName = callingUserName;
                } else {
                    adhaocGroupName = adhaocGroupName + "," + callingUserName;
                }
            } else {
                callingUserName = null;
            }

            // Duplicates are removed, then the numbers are sorted and joined without a separator.
            // Example: {30, 10, 30} gives "1030**adhoc**", and {0, 10, 30} gives "01030**adhoc**".
            groupId = this.removeDuplicates(groupId);
            Arrays.sort(groupId);
            // The caller-number variable is reused as the accumulator for the joined member
            // numbers.
            callingUserNumber = "";

            long member;
            for(int i = 0; i < groupId.length; ++i) {
                member = groupId[i];
                callingUserNumber = callingUserNumber + member;
            }

            if (isSelf) {
                // This is the name of the last non-self recipient processed, since each loop pass
                // overwrites it.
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

    public long getDocumentTimestamp(Document document) {
        long msgTime = 0L;

        try {
            Map<String, Object> docMap = document.getProperties();
            int oldTimeStamp;
            if (docMap.get("type") != null && (docMap.get("type").equals("pttHistory") || docMap.get("type").equals("ptthistory") || docMap.get("type").equals("notifyhist"))) {
                try {
                    // If "timestamp" is missing or not a Long, unboxing or the cast throws and
                    // "timeStamp" is tried instead. Any other failure leaves the result at 0.
                    msgTime = (Long)docMap.get("timestamp");
                } catch (Exception e) {
                    msgTime = (Long)docMap.get("timeStamp");
                }
            } else {
                try {
                    msgTime = (Long)docMap.get("msgCreateTime");
                } catch (Exception e) {
                    oldTimeStamp = (Integer)docMap.get("msgCreateTime");
                    // An Integer msgCreateTime is read as seconds and converted to milliseconds in
                    // long arithmetic, so it cannot overflow int. Example: 1700000000 becomes
                    // 1700000000000.
                    msgTime = (long)oldTimeStamp * 1000L;
                }
            }
        } catch (Exception e) {
        }

        return msgTime;
    }

    public void updateLastMigratedDocTime2(Document document, String docType) {
        try {
            long lastDocTime = 0L;
            Map<String, Object> docMap = document.getProperties();
            int oldTimeStamp;
            // Only pttHistory and ptxmeta documents supply a time. Other types keep 0, which
            // becomes -1 after the decrement.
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
            // The stored mark is one below the document's time. Example: 1000 is stored as 999.
            lastDocTime--;
            Logger.logInfo(this.databaseName, "updateLastMigratedDocTime() lastMigratedDocTime after: " + lastDocTime + "documentType: " + docType);
            // An unrecognised docType stores nothing. A null docType throws and is swallowed
            // silently.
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

    public final void updateCBDocument2(final String documentId, final boolean deleteDocument, final String docType) {
        try {
            if (deleteDocument) {
                this.incrementCounter();
            }

            // The in-progress flag is set on every call, even when no document is found.
            GlobalSettingsAgent.getInstance().setMigrationInProgress(true);
            Document document = null;
            if (documentId != null) {
                document = ptxDatabase.getDocument(documentId);
            }

            if (document != null) {
                // "unknown" leaves every migration time unchanged.
                if (!docType.equals("unknown")) {
                    this.updateLastMigratedDocTime2(document, docType);
                }

                // Toggles the retry marker on the document
                document.update(new Document.DocumentUpdater() {
                    @Override
                    public boolean update(UnsavedRevision newRev) {
                        // The retry marker is toggled. An absent retryCount becomes 3 and a
                        // present one is removed, so two calls restore the original state.
                        try {
                            Logger.logInfo(CouchBaseLiteManager.this.databaseName, "updateCBDocument() update..." + newRev);
                            if (newRev != null) {
                                Map<String, Object> userData = newRev.getUserProperties();
                                if (userData != null) {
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

                        // Returning true saves the revision even when the block above threw.
                        return true;
                    }
                });
                Map<String, Object> docMap = document.getProperties();
                String mapString = (String)Manager.getObjectMapper().writeValueAsString(docMap);
                Logger.logInfo(this.databaseName, "updateCBDocument docMap:==== " + mapString);
            } else {
                Logger.logInfo(this.databaseName, "Document is null...");
            }
        } catch (Exception e) {
            Logger.logInfo(this.databaseName, "Exception :: updateCBDocument(): " + e.getMessage());
            e.printStackTrace();
        }

    }

    public CouchBaseLiteManager() {
        // Each instance registers its own receiver. Every "restartSync" broadcast is reported to
        // the event handler as a 503 error, so that handler drives the actual restart.
        BroadcastReceiver restartSyncReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getAction().equals("restartSync")) {
                    Logger.logInfo(databaseName, "restartSync called");
                    try {
                        Thread thread = Thread.currentThread();
                        Logger.logInfo(databaseName, "cblReset event from CBL Thread Name : " + thread.getName()
                                + "Thread ID: " + thread.getId());
                        JSONObject errorInfo = new JSONObject();
                        errorInfo.put("error", "503");
                        UIController.getInstance().getCouchBaseEventHandler().onCouchBaseError(errorInfo);
                    } catch (Exception e) {
                        Logger.logInfo(databaseName, "onCbSyncGatewayTimeChange Exception: " + e.getMessage());
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("restartSync");
        PocBroadcastManagerUtils.registerReceiver(DroidApiManager.getAppContext(), restartSyncReceiver, filter);
    }

    public HashMap documentCache = new HashMap();
    public HashMap documentCache2 = new HashMap();
    public HashMap attachmentDocCache = new HashMap();
    public PTXChangeListener ptxChangeListener = null;
    public final String ccontactType = "ptxhistoryview";
    public int documentSkipCount = 20000;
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
    /**
     * This and groupsViewAlt hold the same view name.
     */
    public final String attachmentPath = "cgroupsview";
    public final String groupsViewAlt = "cgroupsview";
    public final String deviceKey = "presenceview";
    public final String contactType = "ccontact";
    public final String pContactType = "pcontact";
    public final String mapperVersion = "pgroup";
    public final String cGroupType = "cgroup";
    public final String dbKeyType = "presence";

}
