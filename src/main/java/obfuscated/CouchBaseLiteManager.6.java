/*
 * Sets up Couchbase Lite use for the app: it creates the shared Manager, registers push filters on
 * the PTT and PTX databases, turns legacy PTT history maps into "pttHistory" documents, and sends
 * video attachments either straight to saving or to a scheduled conversion. The static manager and
 * ptxDatabase are shared by every instance, while database and the replication fields belong to
 * one instance. initManager fills in manager, and feature flags decide which listener objects it
 * creates. setReplicationFilters only installs a filter on a database that is already assigned, so
 * it has effect only after database and ptxDatabase are set. convertPttHistory and
 * compressVideoFile2 do not depend on the replication state.
 */
package obfuscated;
import com.couchbase.lite.Database;
import com.couchbase.lite.Manager;
import com.couchbase.lite.ReplicationFilter;
import com.couchbase.lite.SavedRevision;
import com.couchbase.lite.android.AndroidContext;
import com.couchbase.lite.replicator.Replication;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class CouchBaseLiteManager implements CbLiteInterface {
    /**
     * Shared by all instances and assigned by initManager. It stays unchanged, null if never set,
     * when Manager construction throws.
     */
    public static Manager manager;
    /**
     * Static, so it is shared across instances. It gets the "ptxFilter" push filter only when it
     * is non-null and FeatureFlags.flagLowerN is false.
     */
    public static Database ptxDatabase;
    /**
     * Per-instance database that gets the "pttFilter" push filter when it is non-null and
     * Bluetooth audio is not ready.
     */
    public Database database;
    public Replication pullReplication = null;
    public Replication pushReplication = null;
    public Replication pttPushReplication = null;
    public URL syncUrl;
    public CbLiteInterface.Listener listener;
    public List<String> channels;
    public final String databaseName;
    public final String ptxDatabaseName;
    public final String attachmentDatabaseName;

    /**
     * Builds one output document per input map, in input order. Any exception while converting a
     * map is logged and that map is dropped, so the result can be shorter than the input but never
     * longer. The caller's list is only read.
     */
    public final ArrayList<HashMap> convertPttHistory(ArrayList<HashMap> list) {
        ArrayList<HashMap> arrayList2 = new ArrayList<>();
        // The self number and subscriber name are read once for the whole batch. They feed the
        // self entry and the fallback document id.
        String selfMobileNumber2 = CdeLifecycleManager.getInstance().getSelfMobileNumber2();
        String subscriberName = CdeLifecycleManager.getInstance().getSubscriberName();
        for (Map map : list) {
            try {
                Logger2.info("CouchBaseLiteManager",
                        "getCBLPTTHistoryJson docMap: " + Manager.getObjectMapper().writeValueAsString(map));
                String threadId = getMapString(map, "threadId");
                String fThreadId = getMapString(map, "fThreadId");
                ArrayList recipients = new ArrayList<>();
                // Each of these starts as its INVALID constant and keeps it whenever the switch
                // branch below does not set it. In that case the INVALID constant's value is
                // written into the document.
                CallType2 callType2 = CallType2.CALL_TYPE_9X_INVALID;
                RecipientType recipientType = RecipientType.RECIPIENT_TYPE_9X_INVALID;
                CallDirection2 callDirection2 = CallDirection2.CALL_DIRECTION_9X_INVALID;
                RecipientAttribute recipientAttribute = RecipientAttribute.RECIPIENT_ATTRIBUTE_9X_INVALID;
                // The self participant entry has id "tel:+" plus the self number; for example,
                // number 123 gives "tel:+123".
                HashMap self = new HashMap() {
                    {
                        put("id", "tel:+" + selfMobileNumber2);
                        put("name", subscriberName);
                    }
                };
                // A one-element list holding self, used as "to" whenever the local user is the
                // receiving side.
                ArrayList selfList = new ArrayList() {
                    {
                        add(0, self);
                    }
                };
                LegacyCallType callType = getCallType(map);
                LegacyCallDirection callDirection = getCallDirection(map);
                HashMap from;
                HashMap payload = null;
                // legacy call types are matched by their ordinal
                switch (callType.ordinal()) {
                    // Ad hoc calls: the sender is always self, the recipients come from
                    // "participants", and the direction is always outgoing whatever the legacy
                    // direction was. A type other than the two checked below keeps callType2
                    // INVALID.
                    case 3:
                    case 8:
                        from = self;
                        // The cast throws if "participants" holds something other than an
                        // ArrayList, and the outer catch then drops this map.
                        recipients = (ArrayList) getMapValue(map, "participants");
                        if (callType == LegacyCallType.CALL_TYPE_8X_ADHOC) {
                            callType2 = CallType2.CALL_TYPE_9X_AUDIO;
                        }
                        if (callType == LegacyCallType.CALL_TYPE_8X_VIDEO_ADHOC) {
                            callType2 = CallType2.CALL_TYPE_9X_VIDEO;
                        }
                        recipientType = RecipientType.RECIPIENT_TYPE_9X_ADHOC_GROUP;
                        callDirection2 = CallDirection2.CALL_DIRECTION_9X_OUTGOING;
                        break;
                    // One-to-one IPA: received gives the other party as sender and self as
                    // recipient, and called party gives self as sender and the called party as
                    // recipient. Any other direction leaves from null and the direction INVALID,
                    // while the type and recipient type are still set.
                    case 4:
                        from = self;
                        if (callDirection == LegacyCallDirection.CALL_DIRECTION_8X_CALL_RECEIVED) {
                            from = new HashMap() {
                                {
                                    put("id", fThreadId);
                                    put("name", CouchBaseLiteManager.getSessionIdFor(CouchBaseLiteManager.this, map, "originator"));
                                }
                            };
                            callDirection2 = CallDirection2.CALL_DIRECTION_9X_INCOMING;
                            recipients = selfList;
                        } else if (callDirection == LegacyCallDirection.CALL_DIRECTION_8X_CALL_CALLED_PARTY) {
                            HashMap calledParty = new HashMap() {
                                {
                                    put("id", fThreadId);
                                    put("name", CouchBaseLiteManager.getSessionIdFor(CouchBaseLiteManager.this, map, "calledParty"));
                                }
                            };
                            callDirection2 = CallDirection2.CALL_DIRECTION_9X_OUTGOING;
                            recipients = new ArrayList() {
                                {
                                    add(0, calledParty);
                                }
                            };
                        } else {
                            from = null;
                        }
                        callType2 = CallType2.CALL_TYPE_9X_IPA;
                        recipientType = RecipientType.RECIPIENT_TYPE_9X_CONTACT;
                        break;
                    // One-to-one calls: same mapping as the IPA case, plus missed calls, where the
                    // originator is the sender, self is the recipient and the direction is MISSED.
                    // Audio or video is chosen only by the PRIVATE and VIDEO_PRIVATE checks below.
                    case 1:
                    case 6:
                        from = self;
                        if (callDirection == LegacyCallDirection.CALL_DIRECTION_8X_CALL_RECEIVED) {
                            from = new HashMap() {
                                {
                                    put("id", fThreadId);
                                    put("name", CouchBaseLiteManager.getSessionIdFor(CouchBaseLiteManager.this, map, "originator"));
                                }
                            };
                            callDirection2 = CallDirection2.CALL_DIRECTION_9X_INCOMING;
                            recipients = selfList;
                        } else if (callDirection == LegacyCallDirection.CALL_DIRECTION_8X_CALL_CALLED_PARTY) {
                            HashMap calledParty = new HashMap() {
                                {
                                    put("id", fThreadId);
                                    put("name", CouchBaseLiteManager.getSessionIdFor(CouchBaseLiteManager.this, map, "calledParty"));
                                }
                            };
                            callDirection2 = CallDirection2.CALL_DIRECTION_9X_OUTGOING;
                            recipients = new ArrayList() {
                                {
                                    add(0, calledParty);
                                }
                            };
                        } else if (callDirection != LegacyCallDirection.CALL_DIRECTION_8X_CALL_MISSED) {
                            from = null;
                        } else {
                            from = new HashMap() {
                                {
                                    put("id", fThreadId);
                                    put("name", CouchBaseLiteManager.getSessionIdFor(CouchBaseLiteManager.this, map, "originator"));
                                }
                            };
                            callDirection2 = CallDirection2.CALL_DIRECTION_9X_MISSED;
                            recipients = selfList;
                        }
                        if (callType == LegacyCallType.CALL_TYPE_8X_PRIVATE) {
                            callType2 = CallType2.CALL_TYPE_9X_AUDIO;
                        }
                        if (callType == LegacyCallType.CALL_TYPE_8X_VIDEO_PRIVATE) {
                            callType2 = CallType2.CALL_TYPE_9X_VIDEO;
                        }
                        recipientType = RecipientType.RECIPIENT_TYPE_9X_CONTACT;
                        break;
                    // Group calls: the recipient is always a single group entry with fThreadId as
                    // its id and "groupName" as its name. For received and missed calls the sender
                    // is an originator entry with an empty id and only a name, and for called
                    // party the sender stays self.
                    case 5:
                    case 2:
                    case 9:
                    case 7:
                        from = self;
                        if (callDirection == LegacyCallDirection.CALL_DIRECTION_8X_CALL_RECEIVED) {
                            HashMap originator = new HashMap() {
                                {
                                    put("id", "");
                                    put("name", CouchBaseLiteManager.getSessionIdFor(CouchBaseLiteManager.this, map, "originator"));
                                }
                            };
                            HashMap group = new HashMap() {
                                {
                                    put("id", fThreadId);
                                    put("name", CouchBaseLiteManager.getSessionIdFor(CouchBaseLiteManager.this, map, "groupName"));
                                }
                            };
                            from = originator;
                            recipients = new ArrayList() {
                                {
                                    add(0, group);
                                }
                            };
                            callDirection2 = CallDirection2.CALL_DIRECTION_9X_INCOMING;
                        } else if (callDirection == LegacyCallDirection.CALL_DIRECTION_8X_CALL_CALLED_PARTY) {
                            HashMap group = new HashMap() {
                                {
                                    put("id", fThreadId);
                                    put("name", CouchBaseLiteManager.getSessionIdFor(CouchBaseLiteManager.this, map, "groupName"));
                                }
                            };
                            callDirection2 = CallDirection2.CALL_DIRECTION_9X_OUTGOING;
                            recipients = new ArrayList() {
                                {
                                    add(0, group);
                                }
                            };
                        } else if (callDirection == LegacyCallDirection.CALL_DIRECTION_8X_CALL_MISSED) {
                            HashMap originator = new HashMap() {
                                {
                                    put("id", "");
                                    put("name", CouchBaseLiteManager.getSessionIdFor(CouchBaseLiteManager.this, map, "originator"));
                                }
                            };
                            HashMap group = new HashMap() {
                                {
                                    put("id", fThreadId);
                                    put("name", CouchBaseLiteManager.getSessionIdFor(CouchBaseLiteManager.this, map, "groupName"));
                                }
                            };
                            from = originator;
                            recipients = new ArrayList() {
                                {
                                    add(0, group);
                                }
                            };
                            callDirection2 = CallDirection2.CALL_DIRECTION_9X_MISSED;
                        } else {
                            from = null;
                        }
                        // Status messages are the only type that can carry a payload. The cast
                        // throws if "smValue" is not a HashMap, and the map is then dropped.
                        if (callType == LegacyCallType.CALL_TYPE_8X_STATUS_MESSAGE) {
                            callType2 = CallType2.CALL_TYPE_9X_STATUS_MSG;
                            if (map.get("smValue") != null) {
                                payload = (HashMap) map.get("smValue");
                            }
                        } else if (callType == LegacyCallType.CALL_TYPE_8X_VIDEO_GROUP) {
                            callType2 = CallType2.CALL_TYPE_9X_VIDEO;
                        } else if (callType == LegacyCallType.CALL_TYPE_8X_GROUP || callType == LegacyCallType.CALL_TYPE_8X_BGC) {
                            callType2 = CallType2.CALL_TYPE_9X_AUDIO;
                        }
                        fThreadId.endsWith("org.openmobilealliance.groups");
                        // Every group-branch type gets an attribute here: BGC for the BGC type and
                        // CORP for all others. This branch is the only place that sets
                        // recipientAttribute.
                        recipientAttribute = callType == LegacyCallType.CALL_TYPE_8X_BGC
                                ? RecipientAttribute.RECIPIENT_ATTRIBUTE_9X_BGC
                                : RecipientAttribute.RECIPIENT_ATTRIBUTE_9X_CORP;
                        recipientType = RecipientType.RECIPIENT_TYPE_9X_GROUP;
                        break;
                    // An unhandled type is still emitted, with INVALID enums, a null sender and
                    // the empty recipients list from the start of the iteration.
                    default:
                        Logger2.info("CouchBaseLiteManager", "getCBLPTTHistoryJson ERROR not handled calltype" + callType);
                        from = null;
                        payload = null;
                        break;
                }
                // The delivery report is passed through as stored, or as an empty string when
                // absent.
                Object deliveryReport = map.get("delivery_report") != null ? map.get("delivery_report") : "";
                String duration = "";
                long timestamp = 0L;
                // The timestamp is kept only when it is stored as a boxed Long. An Integer fails
                // the cast, is logged, and leaves timestamp at 0, which then also appears in any
                // fallback id.
                if (map.get("timeStampOrig") != null) {
                    try {
                        timestamp = (Long) map.get("timeStampOrig");
                    } catch (Exception e) {
                        Logger2.info("CouchBaseLiteManager", "timestamp catch");
                    }
                }
                String timestampText = String.valueOf(timestamp);
                // Any non-null duration is turned into text with toString; an absent one stays an
                // empty string.
                if (map.get("callDuration") != null) {
                    try {
                        duration = map.get("callDuration").toString();
                    } catch (Exception e) {
                        Logger2.info("CouchBaseLiteManager", "callDuration catch");
                    }
                }
                String docId;
                // A missing "_id" makes toString throw, so the id is rebuilt from its parts. For
                // example, number 123, timestamp 1000 and threadId t1 give "s123_1000_t1_ptt.doc".
                try {
                    docId = map.get("_id").toString();
                } catch (Exception e) {
                    docId = "s" + selfMobileNumber2 + "_" + timestampText + "_" + threadId + "_ptt.doc";
                }
                Logger2.info("CouchBaseLiteManager", "lid : " + docId);
                // Every converted document is marked "localpending", and the enums are stored by
                // their getValue results rather than by name.
                HashMap doc = new HashMap<>();
                doc.put("type", "pttHistory");
                doc.put("_id", docId);
                doc.put("userId", selfMobileNumber2);
                // The key is left out entirely, rather than stored as null, when there is no
                // status-message payload.
                if (payload != null) {
                    doc.put("payload", payload);
                }
                doc.put("from", from);
                doc.put("to", recipients);
                doc.put("timestamp", timestamp);
                doc.put("recipientType", recipientType.getValue());
                doc.put("callType", callType2.getValue());
                doc.put("direction", callDirection2.getValue());
                doc.put("state", "localpending");
                doc.put("dr", deliveryReport);
                // Only group entries get this key, because every other branch leaves the attribute
                // INVALID.
                if (recipientAttribute != RecipientAttribute.RECIPIENT_ATTRIBUTE_9X_INVALID) {
                    doc.put("recipientAttribute", recipientAttribute.getValue());
                }
                doc.put("duration", duration);
                Logger2.info("CouchBaseLiteManager", "[DB_Migration] 8.x PTT CBL JSON doc :" + doc);
                arrayList2.add(doc);
            } catch (Exception e) {
                Logger2.info("CouchBaseLiteManager", "Exception in Convert 8.x_Ptt history data to JSON " + e.getMessage());
            }
        }
        return arrayList2;
    }

    /**
     * Registers named push filters that decide, per saved revision, whether it is replicated. Each
     * filter is installed only when its gate holds and its database is assigned; otherwise nothing
     * is registered for it.
     */
    public final void setReplicationFilters() {
        if (!AppSettings.getInstance().isBtAudioReady() && this.database != null) {
            this.database.setFilter("pttFilter", new ReplicationFilter() {
                @Override
                public boolean filter(SavedRevision savedRevision, Map<String, Object> map) {
                    try {
                        Logger2.info("CouchBaseLiteManager", "--------filter function called------------");
                        String str = (String) savedRevision.getProperty("type");
                        String str2 = (String) savedRevision.getProperty("id");
                        if (str2 == null && str == null) {
                            return false;
                        }
                        if (str.equals("selfLocation")) {
                            // A missing or non-map "selfLocation" property throws here, and the
                            // catch returns false.
                            String str3 = (String) ((Map) savedRevision.getUserProperties().get("selfLocation")).get("id");
                            StringBuilder sb = new StringBuilder();
                            sb.append("--------- filter Values ---------savedRevType:");
                            sb.append(str);
                            sb.append("---savedRevId:");
                            sb.append(str3);
                            Logger2.info("CouchBaseLiteManager", sb.toString());
                            if (str.equals("selfLocation") && str3 != null && str3.equals(AppSettings.getInstance().getOwnerId())) {
                                Logger2.info("CouchBaseLiteManager", "--------ownner owned doc sync it------------");
                                return true;
                            }
                            return false;
                        }
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("--------- filter Values ---------savedRevType:");
                        sb2.append(str);
                        sb2.append("---savedRevId:");
                        sb2.append(str2);
                        Logger2.info("CouchBaseLiteManager", sb2.toString());
                        // Only ptxreg is tied to the owner id; availablepresence, pcontact, pgroup
                        // and geoFenceConfig pass whatever their id, as do tgsc, locationRequest
                        // and subscribercp in the inner test.
                        if (!(str.equals("ptxreg") && str2 != null && str2.equals(AppSettings.getInstance().getOwnerId())) && !str.equals("availablepresence") && !str.equals("pcontact") && !str.equals("pgroup") && !str.equals("geoFenceConfig")) {
                            if (!str.equals("tgsc") && !str.equals("locationRequest") && !str.equals("subscribercp")) {
                                Logger2.info("CouchBaseLiteManager", "--------Not a ownner owned doc ingnore it ------------");
                                return false;
                            }
                            Logger2.info("CouchBaseLiteManager", "--------ownner owned doc sync it------------");
                            return true;
                        }
                        Logger2.info("CouchBaseLiteManager", "--------ownner owned doc sync it------------");
                        return true;
                    } catch (Exception e) {
                        Logger2.info("CouchBaseLiteManager", "--------filter function called Exception------------");
                        e.printStackTrace();
                        return false;
                    }
                }
            });
        }
        if (!FeatureFlags.flagLowerN && ptxDatabase != null) {
            ptxDatabase.setFilter("ptxFilter", new ReplicationFilter() {
                @Override
                public boolean filter(SavedRevision savedRevision, Map<String, Object> map) {
                    try {
                        Logger2.info("CouchBaseLiteManager", "--------PTX filter function called------------");
                        String str = (String) savedRevision.getProperty("type");
                        String str2 = (String) savedRevision.getProperty("_id");
                        String str3 = (String) savedRevision.getProperty("state");
                        if (str2 == null && str == null && str3 == null) {
                            return false;
                        }
                        if (str == null && str2 != null) {
                            return true;
                        }
                        StringBuilder sb = new StringBuilder();
                        sb.append("--------- PTX filter Values ---------savedRevType:");
                        sb.append(str);
                        sb.append("---savedRevId:");
                        sb.append(str2);
                        sb.append("------state");
                        sb.append(str3);
                        Logger2.info("CouchBaseLiteManager", sb.toString());
                        if (str != null && (str.equals("ptxcontent") || str.equals("ptxmeta") || str.equals("ptxdownload") || str.equals("ptxdelete"))) {
                            // A null state throws on this call, so a document of a listed type
                            // with no state falls to the catch and is not pushed.
                            if (str3.equals("pending")) {
                                Logger2.info("CouchBaseLiteManager", "--------Ptx pending doc sync it------------");
                                return true;
                            }
                        }
                        Logger2.info("CouchBaseLiteManager", "--------Ptx non pending docs, dont sync it ------------");
                        return false;
                    } catch (Exception e) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("-------- PTX filter function called Exception------------");
                        sb2.append(ImageUtils.getStackTraceString(e));
                        Logger2.info("CouchBaseLiteManager", sb2.toString());
                        return false;
                    }
                }
            });
        }
    }

    @Override
    public void compressVideoFile2(JSONObject jSONObject) {
        try {
            Logger2.info("CouchBaseLiteManager", "compressVideoFile() >> Entered");
            if (jSONObject == null) {
                Logger2.info("CouchBaseLiteManager", "compressVideoFile() >> Aborting! attachmnet info object is null");
                return;
            }
            // The two parts are joined with no separator, so filePath must end with one; for
            // example, "/a/" plus "b.mp4" gives "/a/b.mp4". A missing key makes getString throw
            // into the outer catch.
            String string = jSONObject.getString("filePath") + jSONObject.getString("fileName");
            boolean z = false;
            try {
                // A missing or non-boolean flag is logged and treated as false, which sends the
                // attachment to saveAttachmentDoc as it is.
                z = jSONObject.getBoolean("isCompressionPossible");
            } catch (Exception e) {
                Logger2.info("CouchBaseLiteManager", "isCompressionPossible ?" + ImageUtils.getStackTraceString(e));
            }
            File file = new File(string);
            if (!z) {
                Logger2.info("CouchBaseLiteManager", "----------Cant Compress give the same data to UI");
                saveAttachmentDoc(jSONObject, true);
                return;
            }
            Logger2.info("CouchBaseLiteManager", "compressVideoFile() >> Scheduling video compression");
            VideoCompressor videoCompressor = new VideoCompressor();
            // The encoding settings copied into the task below are read from this same
            // VideoCompressor instance after this call.
            boolean needsCompression = videoCompressor.needsCompression(string);
            // Conversion is scheduled when the compressor reports it is needed, or on devices with
            // that feature when the name lacks ".mp4". When neither holds, the method reaches the
            // end without saving or scheduling anything.
            if ((DeviceCapabilities2.hasPhoneFeatureEleven() && !file.getName().contains(".mp4")) || needsCompression) {
                // The converted output goes to a temp file; the source path is not changed by this
                // method, and the task carries the original attachment info.
                File tempFile = AppSettings.getTempFile(1);
                ConvertTask convertTask = new ConvertTask();
                convertTask.setOutputPath(tempFile.getAbsolutePath());
                convertTask.setWidth(videoCompressor.getWidth());
                convertTask.setHeight(videoCompressor.getHeight());
                convertTask.setFrameRate(videoCompressor.getFrameRate());
                convertTask.setBitRate(videoCompressor.getBitRate());
                convertTask.setRotation(videoCompressor.getRotation());
                convertTask.setAudioBitRate(videoCompressor.getAudioBitRate());
                convertTask.setDuration(videoCompressor.getDurationMs());
                convertTask.setSampleRate(videoCompressor.getSampleRate());
                convertTask.setCodec(videoCompressor.getCodec());
                convertTask.setAttachmentInfo(jSONObject);
                StringBuilder sb = new StringBuilder();
                sb.append("compressVideoFile() >> compresses video file path=> ");
                sb.append(tempFile.getAbsolutePath());
                Logger2.info("CouchBaseLiteManager", sb.toString());
                // The compression-required setting is cleared before the task is handed to the
                // scheduler.
                AppSettings.getInstance().setCompressionRequired(false);
                FilePaths.getInstance().scheduleVideoConvert(convertTask);
            }
        } catch (Exception e2) {
            Logger2.error("CouchBaseLiteManager", "compressVideoFile() >> Error! " + e2.getMessage());
        }
        // Logged after both the normal path and the outer catch, but not after the two early
        // returns.
        Logger2.info("CouchBaseLiteManager", "compressVideoFile() >> Exited");
    }

    /**
     * Turns on logging at level 2 for each listed tag before building the Manager, then creates
     * the manager with the application context and default options. The feature flags decide which
     * listener objects are created. Every call replaces the static manager, and a construction
     * failure is only logged.
     */
    public final void initManager() {
        Manager.enableLogging("CBLite", 2);
        Manager.enableLogging("Sync", 2);
        Manager.enableLogging("Batcher", 2);
        Manager.enableLogging("SyncAsyncTask", 2);
        Manager.enableLogging("RemoteRequest", 2);
        Manager.enableLogging("View", 2);
        Manager.enableLogging("Query", 2);
        Manager.enableLogging("ChangeTracker", 2);
        Manager.enableLogging("Router", 2);
        Manager.enableLogging("Database", 2);
        Manager.enableLogging("Listener", 2);
        Manager.enableLogging("MultistreamWriter", 2);
        Manager.enableLogging("BlobStore", 2);
        try {
            manager = new Manager(new AndroidContext(AppRuntime.getContext()), Manager.DEFAULT_OPTIONS);
            StringBuilder sb = new StringBuilder();
            sb.append("PLT CBL Manager: ");
            sb.append(manager);
            Logger2.info("CouchBaseLiteManager", sb.toString());
            if (!FeatureFlags.flagLowerN) {
                // These listeners are created with null arguments and no reference to them is kept
                // here.
                new MetaPullReplicationChangeListener(null);
                new AttachmentPullReplicationChangeListener(null);
                new PushChangeListener(null);
            }
            // The PTT pull and push listeners are created under the same Bluetooth-audio condition
            // that gates the "pttFilter" registration.
            if (!AppSettings.getInstance().isBtAudioReady()) {
                new PullChangeListener(null);
                new PttPushReplicationChangeListener(null);
            }
        } catch (Exception e) {
            Logger2.info("CouchBaseLiteManager", e.getMessage());
            e.printStackTrace();
        }
    }
}
