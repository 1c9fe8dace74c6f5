package com.fenmezo.couchbase;
import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.Manager;
import com.couchbase.lite.replicator.Replication;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.kn.jni.KN_CALL_HIST_REC_TYPE;
import com.kn.jni.KN_EMERGENCY_TARGET_TYPE;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.ICouchBaseLiteManager;
import com.fenmezo.api.interfaces.IImageColorDBHelper;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.contacts.ContactsManager;
import com.fenmezo.groups.GroupsManager;
import com.fenmezo.mcData.Documents;
import com.fenmezo.mcData.ENUMDocumentMigrationState;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ptxDatabase is static and therefore shared by every instance. The migration and collection
 * methods below read documents from it directly.
 */
public class CouchBaseLiteManager implements ICouchBaseLiteManager {
    public static Database ptxDatabase;
    public String userName = null;
    public String senderId = "000000000000";
    public Replication pullReplication = null;
    public Replication pushReplication = null;
    public Replication pullReplication2 = null;
    public Replication pttPushReplication = null;
    public final String databaseName;
    public URL syncUrl;
    public PttPullReplicationChangeListener pttPullReplicationChangeListener;

    /**
     * Migrate the ptt history from PTX to McData.
     *
     * @param pttHisDocList pttHistory list of documents
     * @param lastDoc should save checkpoint for the last document
     */
    public final void migratePttHistoryToMcdata2(ArrayList pttHisDocList, boolean lastDoc) {
        // Each source document is converted on its own. A conversion exception flags that document
        // through updateCBDocument2 and the loop moves on, so one bad record never stops the
        // batch.
        ArrayList mcdataPttHistoryDocuments = new ArrayList();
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

                // These unboxing casts need the keys present as Integer values. A missing key or
                // another type throws, and the record goes to the catch below instead of being
                // migrated.
                int callType = (Integer) docMap.get("callType");
                String msgType = (String) docMap.get("type");
                docId = (String) docMap.get("_id");
                int recipientType = (Integer) docMap.get("recipientType");

                int direction = (Integer) docMap.get("direction");
                String duration = null;
                // Duration is read only for 121 and 122. Every other call type leaves Duration
                // null, which later yields NOT_CONNECTED unless the record is missed.
                if (callType == 121 || callType == 122)
                    duration = (String) docMap.get("duration");

                String zuluTime = null;
                try {
                    // Falls back to the "timeStamp" key when "timestamp" is missing
                    long timeStamp = (long) docMap.get("timestamp");
                    zuluTime = getZuluTime2(timeStamp);
                } catch (Exception e) {
                    long timeStamp = (long) docMap.get("timeStamp");
                    zuluTime = getZuluTime2(timeStamp);
                }
                HashMap<String, String> fromHashMap = (HashMap<String, String>) docMap.get("from");
                ArrayList toHashMapList = (ArrayList<HashMap<String, String>>) docMap.get("to");
                // The "to" list must hold at least one entry. An empty or missing list throws here
                // and the record is not migrated.
                HashMap<String, String> toHashMap = (HashMap<String, String>) toHashMapList.get(0);

                // Flags deciding how the user-profile fields are filled
                boolean isAbdgRecord = false;
                boolean isOldUser_PttHistory = false;
                boolean isBgcOldUser_Push = false;
                boolean bgcStatsReceived = false;

                // Update the doc-type
                mcPttHisObj.put("doc-type", "ptthistory");
                mcPttHisObj.put("PTX-Meta-Id", docId);

                // Only 132 maps to OUT. Every other value, including 131 and the missed marker
                // 143, is stored as IN.
                if (direction == 132) {
                    mcPttHisObj.put("Direction", "OUT");
                } else if (direction == 131) {
                    mcPttHisObj.put("Direction", "IN");
                } else {
                    mcPttHisObj.put("Direction", "IN");
                }

                mcPttHisObj.put("Duration", duration);
                mcPttHisObj.put("Date", zuluTime + "Z");

                // For 102 the raw ids are stored, while 101 wraps the target id with buildTelUri.
                // Call types other than 121, 122, 124 and 127 keep Recordtype 0.
                if (recipientType == 102) {
                    if ((fromHashMap != null) && (toHashMap != null)) {
                        String from = (String) fromHashMap.get("id");
                        String to = (String) toHashMap.get("id");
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
                        String from = (String) fromHashMap.get("id");
                        sTo = buildTelUri((String) toHashMap.get("id"));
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

                    // If the key is absent, the unboxing throws, which is swallowed so the default
                    // 1 stays. Since 1 matches none of 112, 114 and 111, receiptAttributePos then
                    // stays 0.
                    int recipientAttribute = 1;
                    try {
                        recipientAttribute = (Integer) docMap.get("recipientAttribute");
                    } catch (Exception e) {
                        // A missing attribute keeps the default
                    }

                    int Recordtype = 0;
                    int receiptAttributePos = 0;
                    // Attribute codes map to stored positions: 112 gives 1, 114 gives 2,
                    // everything else gives 0. 111 also fixes the record as a BGC call before the
                    // call type is checked.
                    if (recipientAttribute == 112) {
                        isOldUser_PttHistory = true;
                        receiptAttributePos = 1;
                    } else if (recipientAttribute == 114) {
                        receiptAttributePos = 2;
                    } else if (recipientAttribute == 111) {
                        isBgcOldUser_Push = true;
                        Recordtype = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_BGC_CALL.swigValue();
                        try {
                            String drJson = new ObjectMapper().writeValueAsString((HashMap<String, String>) docMap.get("dr"));
                            JSONObject bgcDeliveryObj = null;
                            // Serialising a missing "dr" entry with Jackson gives the text "null".
                            // This check keeps that case from building a delivery report.
                            // BGC_Stats_Received then stays No.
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
                            // For a 111 record the BGC type chosen above must survive, so a 121
                            // call type does not overwrite it with the group call type.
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
                            // This case needs a "payload" map with longDescText and shortDescText.
                            // A missing payload serialises to "null", which org.json rejects, so
                            // the whole record fails. formText is optional.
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
                    // Ad hoc records get a non-zero type only for 121 and 122. To and
                    // AdhocParticipants come from getAdhocMigrationData even when from or to is
                    // null.
                    mcPttHisObj.put("Recordtype", callType == 121 ? KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_ADHOC_CALL.swigValue() : (callType == 122) ? KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_ADHOC_VIDEO_CALL.swigValue() : 0 );
                    mcPttHisObj.put("recipientAttribute",  1);
                    JSONObject adhocData = getAdhocMigrationData(docMap, false);
                    mcPttHisObj.put("To", adhocData.get("To"));
                    mcPttHisObj.put("AdhocParticipants", adhocData.get("AdhocParticipants"));
                    if ((fromHashMap != null) && (toHashMap != null)) {
                        mcPttHisObj.put("From", (String) fromHashMap.get("id"));
                        mcPttHisObj.put("DisplayName", adhocData.get("Calling-Group-Name"));
                        mcPttHisObj.put("Calling-User-Name", fromHashMap.get("name"));
                    }
                }

                // ABDG takes priority over the old-user and BGC paths. Only those paths can carry
                // user-profile-mdn, and then user-profile-index is left as an empty array. Every
                // other record gets index "c".
                JSONArray profileMdnArray = new JSONArray();
                if (isAbdgRecord) {
                    profileMdnArray.put("c");
                    mcPttHisObj.put("user-profile-index", profileMdnArray);
                } else if (isOldUser_PttHistory || bgcStatsReceived || isBgcOldUser_Push) {
                    JSONArray userProfileMdnArray = getProfileMdnArray(docMap);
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
                // Geofence and IPA records carry empty flags. All other records get a call status,
                // a BGC flag and Seen set to Yes.
                if( callType == 123 || callType == 127 ){
                    recordflagObj.put("callstatus", "");
                    recordflagObj.put("BGC_Stats_Received", "");
                    recordflagObj.put("Seen", "");
                    mcPttHisObj.put("Recordflag", recordflagObj);
                }else {
                    if (direction == 143) {
                        recordflagObj.put("callstatus", "MISSED");
                    } else {
                        // CONNECTED needs a duration that converts to more than zero milliseconds.
                        // A zero or unparsable duration counts as NOT_CONNECTED.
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
                updateCBDocument2(docId, true, "pttHistory");
                e.printStackTrace();
            }
        }

        // Conversion is per document, but hand-over is one batch after the loop. Checkpoints and
        // retry flags are written only when lastDoc is true; otherwise the returned states are
        // only logged by count.
        try {
            if (mcdataPttHistoryArray.size() > 0) {
                Documents[] metaDocumentIds = ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).toDocuments(mcdataPttHistoryArray);
                Logger.logInfo("CouchBaseLiteManager", "migratePttHistoryToMcdata()  insertDocumentsById metaDocumentIds.length: " + metaDocumentIds.length);
                if (lastDoc) {
                    for (int i = 0; i < metaDocumentIds.length; i++) {
                        if (metaDocumentIds[i] != null) {
                            //Update when lastMigratedDoc id is last doc from the DocumentIds list
                            if (i == (metaDocumentIds.length - 1)) {
                                Document lastDoc_cb = ptxDatabase.getDocument(metaDocumentIds[i].getDocumentId());
                                updateLastMigratedDocTime2(lastDoc_cb, "pttHistory");
                            }

                            // If failed updating the cbdoc check point to 1 for retry
                            if (metaDocumentIds[i].getMigrationState() == ENUMDocumentMigrationState.DOCUMENT_MIGRATION_STATE_FAILED) {
                                updateCBDocument2(metaDocumentIds[i].getDocumentId(), false, "unknown");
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
    public final ArrayList getCSDDocumentsWithProfileMdn2(String profileMdnString) {
        ArrayList documents = new ArrayList();
        try {
            Logger.logInfo("CouchBaseLiteManager", "getCSDDocumentsWithProfileMdn() start");
            String selfMdn = GlobalSettingsAgent.getInstance().getSelfMobileNumber();
            // An empty profile falls back to the self number. A null profile throws and is caught
            // below, so the method then returns an empty list.
            if (profileMdnString.length() <= 0) {
                Logger.logInfo("CouchBaseLiteManager", "profileMdnString length is below 0");
                profileMdnString = selfMdn;
            }
            //Settings
            String settingsdocumnetid = "s" + profileMdnString + "_usersettings_local";
            Logger.logInfo("CouchBaseLiteManager", "settingsdocumnetid -" + CustomLogPrinter.formatTag("Tag MDN", settingsdocumnetid));
            Document settingsDocumnetObj = ptxDatabase.getDocument(settingsdocumnetid);
            // If the settings document is missing, nothing is added for settings. The preference
            // fallback applies only when the document exists but has no properties.
            if (settingsDocumnetObj != null) {
                Map<String, Object> profileSettings = settingsDocumnetObj.getProperties();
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

            JSONArray contacts = _contactsManager.getStoredContacts2();
            HashMap<String, Object> _favDocumentMap = new HashMap<String, Object>();
            HashMap<String, HashMap<String, Object>> _contacts = new HashMap<>();
            HashMap<String, HashMap<String, Object>> _groups = new HashMap<>();

            JSONObject contact;
            for (int i = 0; i < contacts.length(); i++) {
                contact = (JSONObject) contacts.get(i);
                // A missing teluri or favorite key, or a non-Boolean favorite, throws. The catch
                // below then returns only the documents collected so far.
                String tel = (String) contact.get("teluri");
                IImageColorDBHelper iImageColorDBHelper = (IImageColorDBHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
                // Without the color helper, no contact entries are kept, so the favourites
                // document may be left out entirely.
                if (iImageColorDBHelper != null) {
                    HashMap<String, Object> _contact = new HashMap<String, Object>();
                    // Each entry keeps exactly one attribute, checked in this order: favourite,
                    // then avatar, then color. A zero avatar or color counts as unset, and entries
                    // with none of these are dropped.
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

            JSONArray groups = ((GroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE)).getStoredGroups2();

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
            _favDocumentMap.put("userId", CustomLogPrinter.formatTag("Tag MDN", selfMdn));
            _favDocumentMap.put("_id", "stel:+" + profileMdnString + "_favourites" );
            _favDocumentMap.put("_id", "stel:+" + CustomLogPrinter.formatTag("Tag MDN", profileMdnString) + "_favourites" );

            _favDocumentMap.put("PTX-Meta-Id", "stel:" + profileMdnString + "_favourites" );
            _favDocumentMap.put("PTX-Meta-Id", "stel:" + CustomLogPrinter.formatTag("Tag MDN", profileMdnString) + "_favourites" );
            Logger.logInfo("CouchBaseLiteManager", "docMap data :" + _favDocumentMap);

            // The favourites document is added only when at least one contact or group entry was
            // kept.
            if ((_contacts.size() > 0) || (_groups.size() > 0))
                documents.add(_favDocumentMap);
            Logger.logInfo("CouchBaseLiteManager", "Favourites extract end");

            // Quick text
            Logger.logInfo("CouchBaseLiteManager", "QuickText extract start");
            // Quick text is read for the self number, whatever profile was passed in. It is added
            // only when the map is non-empty.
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
        long duration = 0;
        try {
            // A plain number is returned exactly as parsed, with no unit conversion, so "45"
            // yields 45. The minutes-and-seconds form alone is scaled to milliseconds.
            duration = Long.parseLong(durationStr);
        } catch (Exception e) {
            try {
                // Only the "MM:SS" form is converted. Minutes are the first two characters and
                // seconds everything after the separator, so "02:30" gives 2 * 60 + 30 = 150 s,
                // which is 150000 ms. "2:30" fails here because "2:" does not parse, and the
                // result is 0.
                int min = Integer.parseInt(durationStr.substring(0, 2));
                int sec = Integer.parseInt(durationStr.substring(3));
                duration = (60L * min) + sec;
                TimeUnit timeUnit = TimeUnit.SECONDS;
                duration = timeUnit.toMillis(duration);
            } catch (Exception e2) {
                Logger.logInfo("CouchBaseLiteManager","durationtimestampcheck "+e2.getMessage());
                e2.printStackTrace();
                // Any unparsable or null input ends up as 0, which callers read as "not
                // connected".
                duration = 0;
            }
        }
        return duration;
    }
}
