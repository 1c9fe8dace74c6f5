/*
 * Keeps the Couchbase Lite handles, a set of view and key name constants, replication slots and
 * listeners for one shared manager, and implements several CbLiteInterface operations. The
 * constructor registers a broadcast receiver that turns a "restartSync" intent into a 503 error
 * handed to the app state holder. A Validator works against the static PTX database: it refuses
 * deletions and removals of "_meta" and "_DR" documents, and lets revisions for already processed
 * or pseudo-deleted documents through early. Other methods reset a stored PTX document to
 * "pending", build and count a contacts view, and turn a finished audio recording into an
 * attachment description.
 */
package obfuscated;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.Emitter;
import com.couchbase.lite.Manager;
import com.couchbase.lite.Mapper;
import com.couchbase.lite.Revision;
import com.couchbase.lite.UnsavedRevision;
import com.couchbase.lite.ValidationContext;
import com.couchbase.lite.Validator;
import com.couchbase.lite.View;
import com.couchbase.lite.replicator.Replication;
import com.couchbase.lite.util.Log;
import com.fenmezo.ui.receivers.WiredHeadsetplugReciever;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;
import android.app.Activity;
import com.couchbase.lite.Attachment;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.kn.jni.KN_CALL_HIST_REC_TYPE;
import com.kn.jni.KN_EMERGENCY_TARGET_TYPE;
import java.io.InputStream;
import java.util.Iterator;
import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Query;
import com.couchbase.lite.QueryEnumerator;
import com.couchbase.lite.QueryRow;
import java.util.Arrays;
import java.util.HashSet;
import androidx.core.content.FileProvider;
import com.couchbase.lite.auth.BasicAuthenticator;
import com.google.android.gms.common.ConnectionResult;
import obfuscated.GoogleApiAvailability;
import com.kn.jni.KN_GRP_ATTR_TYPE;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import com.couchbase.lite.SavedRevision;
import com.fasterxml.jackson.databind.JsonNode;
import com.kn.jni.KN_History_Migration_Status;
import com.couchbase.lite.ReplicationFilter;
import com.couchbase.lite.android.AndroidContext;
import android.content.SharedPreferences;
import com.couchbase.lite.BlobStore;
import com.couchbase.lite.DatabaseOptions;
import com.couchbase.lite.ICbSyncGatewayTimeChange;
import com.kn.jni.KN_ERROR;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.kn.jni.KN_DATA_MSG_TRANSACTION_STATE;
import com.kn.jni.KN_SERVER_RESPONSE_CODE;
import java.net.URLEncoder;
import com.couchbase.lite.DocumentChange;
import java.util.LinkedHashSet;
import java.util.Set;
import org.json.JSONException;
import com.kn.jni.KN_DATA_MSG_RECEIPT_TYPE;

/**
 * Manages the Couchbase Lite databases, views and replications.
 */
public class CouchBaseLiteManager implements CbLiteInterface {
	/**
	 * Immutable pair of a file and a name; both fields are set once in the constructor and only
	 * read afterwards.
	 */
	public final class AttachmentFile {
		public final File file;
		public final String name;
		public AttachmentFile(File file, String name) {
			this.file = file;
			this.name = name;
			this.contentType = name;
		}
		public File getFile() {
			return file;
		}

		public String getName2() {
			return name;
		}

        public String getName() {
            return name;
        }
        public final String contentType;

        public String getContentType() {
            return contentType;
        }
	}

	public final String dbName             				;
	public final int maxRetries                    = 3;
	/**
	 * Filled lazily by getInstance; the constructor is public, so every direct construction also
	 * registers its own restartSync receiver.
	 */
	public static CouchBaseLiteManager instance     = null;
	public URL serverUrl                                = null;
	public URL ptxDbUrl                                 = null;
	/**
	 * Static, so every instance shares it; loadCContacts works on the per-instance database field,
	 * while the validator and resavePtxMessage use the static ptxDatabase.
	 */
	public static Manager manager;
    /**
     * Per-instance database used by logCgroupsCount, getAllPttConflictDocs and the first
     * compaction step of lifecycle event 2.
     */
	public Database database;
    /**
     * Set only inside saveLocationDocument's updater: true when the existing location document was
     * still pending and no revision was written, false when a new pending revision was prepared.
     */
	public boolean dbReady ;
	public final String cblDbName      			    = "pending";

    /**
     * Lifecycle state checked by cleanUp; only STATE_INITIALIZED lets teardown run, and cleanUp
     * sets it to STATE_UNINITIALIZED so a second call does nothing.
     */
	public State listener2 							= State.STATE_UNINITIALIZED;
    /**
     * Detached and then attached again after each restart, so it is registered exactly once.
     */
	public MetaPullReplicationChangeListener metaChangeListener = null;
	public AttachmentPullReplicationChangeListener documentChangeListener = null;
	public PushChangeListener pushListener 					= null;

    /**
     * Listener objects are kept in fields so the start methods can remove and re-add the same
     * instance instead of stacking new ones.
     */
	public PullReplicationListener pttPullListener 				= null;
	public PttPushReplicationChangeListener pttPushListener 			= null;
    /**
     * Holds the last attachment fetched by getAttachmentFileFromCouchDB or playAudio, overwritten
     * on each call.
     */
	public AttachmentFile cachedFile									= null;

    /**
     * Filled in initCouchBaseLite: channels holds only the user's metadata channel, and
     * allChannels holds the wildcard "*".
     */
	public List<String> channels 										= null;
	public List<String> allChannels 									= null;

    /**
     * Channel list applied to pttPullReplication each time startPTTPullReplication starts it.
     */
	public List<String> channels2 										= null;
	public List<String> contentChannels 								= null;
    /**
     * Count-of-one latch replaced on each setOpenLatch and counted down by releaseOpenLatch.
     */
	public CountDownLatch openLatch 									= null;
	// Rejects deletions and removals of PTX meta, attachment and DR documents coming from the server.
	public Validator ptxValidator 		  = new Validator()  {

        @Override
        public void validate(Revision revision, ValidationContext context) {
            Log.d("Database", "validate called");

            try {
                // A null revision or context returns without calling reject, which leaves the
                // revision accepted.
                if (context == null || revision == null) {
                    Log.d("Database", "newRevision ||  ValidationContext is null");
                    return;
                }
                Document doc;
                boolean isNewDocDeleted = revision.isDeletion();
				boolean isNewDocRemoved = revision.isGone();
				// A revision without a document is accepted the same way.
				if(revision.getDocument() !=null) {
					doc = revision.getDocument();
				}else {
					Log.d("Database", "newRevision old revision doc is null");
					return;
				}
                String docId = doc.getId();

                Log.d("Database", "validate called " +
                        "isNewDocDeleted: " + isNewDocDeleted + " isNewDocRemoved: " + isNewDocRemoved + " docId :" + docId);

				// This first pass only looks at ids containing one of the three markers, and
				// compares the "state" of the locally stored copy with the incoming one.
				if(docId != null && (docId.contains("_meta") || docId.contains("_attachment") || docId.contains("_DR"))) {

					Document existingDoc = ptxDatabase.getExistingDocument(docId);
					Log.d("Database", "existingDocument: " + existingDoc);
					if(existingDoc != null) {
						try {
							// The cast expects "state" to be a String; a ClassCastException or
							// missing properties is caught below, and checking continues with the
							// deletion test.
							String oldState = (String) existingDoc.getProperties().get("state");
							Log.d("Database", "oldState: " + oldState);
							String newState = null;
							Map<String, Object> revisionProperties = revision.getProperties();
							if(revisionProperties !=null){
								newState = (String) revisionProperties.get("state");
							}
							Log.d("Database", "newState: " + newState);
							// Already processed or pseudo-deleted locally: accept the revision without further checks
							if (newState != null && oldState !=null &&
									(oldState.equals("processed") && newState.equals("processed")
									|| oldState.equals("pseudodelete"))) {
								// Returning here skips the deletion test below, so even a deleting
								// revision is accepted. Both states must be non-null: old
								// "pseudodelete" with new "processed" returns, but old
								// "pseudodelete" with new null falls through.
								Log.d("Database", "Other User deleted/pseudodelete doc coming in reject");
								return;
							}
						}catch (Exception ex){
							Log.d("Database", "validate Exception"+ex.getMessage());
						}
					}
				}


				// Only deleted or removed revisions reach this branch, and only for ids containing
				// "_meta", "_attachment" or "_DR".
				if ((isNewDocDeleted || isNewDocRemoved) && (docId != null && docId.contains("_meta") || docId.contains("_attachment") || docId.contains("_DR"))) {

					// Attachment documents never reach context.reject(); this branch only logs,
					// plus a memory snapshot when a local copy exists.
					if (docId.contains("_attachment")) {
						if (ptxDatabase != null) {
							Document existingDoc = ptxDatabase.getExistingDocument(docId);
							Log.d("Database", "existingDocument: " + existingDoc);
							if (existingDoc != null) {
								Log.d("Database", "reject PTX server TTL doc delete or channel removed..");
								APIAgent.getInstance().logMemoryInfo();

							} else {
								Log.d("Database", "TTL Case..Device never downloaded this attachment so show error that ist not in server");
							}
						}
					} else {
						Log.d("Database", "reject PTX server TTL doc delete or channel removed..");
						// Rejecting keeps the local "_meta" or "_DR" copy in place when the server
						// deletes it or the channel is dropped.
						context.reject();
					}
				}
			}catch (Exception e){
				Log.d("Database", "validate exception: "+e.getMessage());
			}
        }
	};
	/**
	 * View and key names; of these, only callView, ptxMetaView and ptxIdView are read in this
	 * class.
	 */
	public final String settingsViewName     				= "pttsettingsview";
	public final String metaDocsView                       = "ptxmetadocs";
	public final String metaAttachmentsView = "ptxmetadocsattachments";
	public final String ptxMetaView = "type";
	public final String attachmentView = "retryCount";
	public final int mapVersion = 1;
	public final String pttHistoryView						= "ptxmeta";

	public final String asymKeyName                        =  "multimedia";
	public final String ptxDrDocKey                        = "usersettings";
	public final String cGroupDocKey = "ptxcontent";
	public final String contentDocsView = "ptxcontentdocs";
	public final String contentDocKey = "selfLocation";
	public final String downloadView = "ptxdownload";
	public final String deleteView = "ptxdelete";
	public final String drView = "ptxdr";
	public final String drHistoryView = "ptxdrview";
	public final String historyView = "ptxhistoryview";
	public final String migrationFailedView = "migrationfailed";
	public final String pttHistoryKey                      = "pttHistory";
	public final String pttHistoryView2                    =   "ptthistory";
	public final String mcdataView                         =   "notifyhist";
    /**
     * Set back to null by resetSyncGatewayTimeValue.
     */
	public String ownerId = null;
	public final String ptxGroupKey = "unknown";
	public final String userView = "migrationdocumentsview";
	public final String loginId = "migrationdocumentslimitview";
	public final String symKeyName = "cgroupsview";
	public final String ptxIdView = "ccontact";
	public final String deviceId = "pcontact";
	public final String callView = "ccontactsview";
	public final String databaseName = "pcontactsview";
	public final String databaseName2 = "cgroupsview";
	public final String pGroupType = "pgroup";
	public final String cGroupType = "cgroup";
	public final String userId = "presenceview";
	public final String databasePath = "presence";
	public String senderId = "YOUR_SENDER_ID";
	public ChangeCallback listener = null;
    /**
     * Filled lazily by stopRecording from AudioPlayer.getInstance when a recording is in progress
     * but no player is held yet.
     */
	public AudioPlayer audioPlayer = null;
    /**
     * Maps a meta document id plus the suffix "Thumb" to a thumbnail file path, which migration
     * deletes once the record succeeds.
     */
	public HashMap cache = new HashMap();
    /**
     * Maps a meta document id plus the suffix "Master" to the master file path that migration
     * deletes after a successful record.
     */
	public HashMap masterPaths = new HashMap();
	/**
	 * Passes any dialog cancellation on to CapabilityFlags; the dialog itself is ignored.
	 */
	public final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			CapabilityFlags.getInstance().onDialogCancelled();
		}
	};
	/**
	 * Replication slots start empty.
	 */
	public Replication metaPullReplication = null;
    /**
     * Created with metaPullReplication against ptxDbUrl in initCouchBaseLite, and left null while
     * FeatureFlags.flagLowerN is set or ptxDatabase is null.
     */
	public Replication pullReplication = null;
    /**
     * While this is null, startPTXPushReplication does nothing and returns false.
     */
	public Replication pushReplication = null;
    /**
     * Created against serverUrl only when no location server is configured and a secondary URL
     * exists.
     */
	public Replication pttPushReplication = null;
	public Replication pttPullReplication = null;
    /**
     * Selects the row findMigrationTimestamp reads: the query skips retryAttempts - 1 rows of the
     * newest-first index, so 1 means the newest document and 3 the third newest.
     */
	public int retryAttempts = 20000;
	/**
	 * Static, so it is shared by all instances; if it is null, resavePtxMessage aborts and the
	 * validator skips its attachment branch.
	 */
	public static Database ptxDatabase;

    /**
     * Cleared together with masterPaths and cache at the end of every migrateAttachmentsToFds run,
     * including the empty-input case.
     */
	public HashMap<String, ArrayList<String>> attachmentIdsByDoc = new HashMap<>();
	public long lastSyncTime = 0;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized CouchBaseLiteManager getInstance() {
		if (instance == null) {
			instance = new CouchBaseLiteManager();
		}
		return instance;
	}

	/**
	 * Needs AppRuntime.getContext() to be available, because the receiver is registered while the
	 * object is being built.
	 */
	public CouchBaseLiteManager() {
		dbName = "CouchBaseLiteManager";
		ptxHistoryView = null;
		ptxDatabaseName = null;
		attachmentDatabaseName = null;
		configMode = 0;
		configName = null;
		configKey = null;
		configPath = null;
		configTag = null;
		// On "restartSync", report a 503 error so that sync gets restarted
		BroadcastReceiver cblReset = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A null intent is ignored; the filter already limits delivery to "restartSync",
				// and the action is checked again here.
				if ((null != intent) && (intent.getAction().equals("restartSync"))) {
					Logger2.log("CouchBaseLiteManager", "restartSync called");
					try {
						Thread ct = Thread.currentThread();
						Logger2.log("CouchBaseLiteManager", "cblReset event from CBL Thread Name : " + ct.getName() + "Thread ID: " + ct.getId());
						// The payload is {"error":"503"}; JSON or handler exceptions are logged
						// and swallowed, so the receiver never throws.
						JSONObject errorMsg = new JSONObject();
						errorMsg.put("error", "503");
						AppEventDispatcher.getInstance().getStateHolder().handleError(errorMsg);
					} catch (Exception e) {
						Logger2.log("CouchBaseLiteManager", "onCbSyncGatewayTimeChange Exception: " + e.getMessage());
					}
				}
			}
		};
		IntentFilter filterRestartSync = new IntentFilter("restartSync");
		ReceiverRegistrar.register(AppRuntime.getContext(), cblReset, filterRestartSync);
	}

	@Override
	public boolean resavePtxMessage(JSONArray object) {
		// When PTX is disabled, this reports success without touching any data.
		if (FeatureFlags.ptxDisabled) return true;
		Logger2.log("CouchBaseLiteManager", "----------resavePtxMessage Start---------- ");
		if (object == null) {
			Logger2.log("CouchBaseLiteManager", "----------resavePtxMessage >> Aborting! data is null.");
			return false;
		}

		String documentId = "";
		Document retrievedDocument = null;
		try {
			// Only the first element's "_id" is used. An empty array throws JSONException, which
			// is caught below and gives false.
			documentId = object.getJSONObject(0).getString("_id");
			if (ptxDatabase == null) {
				Logger2.log("CouchBaseLiteManager", "----------resavePtxMessage >> Aborting! PTX DB is null---------- ");
				return false;
			}
			retrievedDocument = ptxDatabase.getExistingDocument(documentId);
			if (retrievedDocument != null) {
				// The boolean from update is not checked, so the method returns true once update
				// returns without throwing.
				retrievedDocument.update(new Document.DocumentUpdater() {
					@Override
					public boolean update(UnsavedRevision newRevision) {
						try {
							Map<String, Object> properties = newRevision.getUserProperties();
							// For example, {"state":"processed","status":"sent"} is saved as
							// {"state":"pending"}, with "status" removed.
							properties.put("state", "pending");
							properties.remove("status");
							newRevision.setUserProperties(properties);
							return true;
						} catch (Exception e) {
							Logger2.log("CouchBaseLiteManager", "----------resavePtxMessage >> Exception " +
									FileUtils.getStackTraceString(e));
							e.printStackTrace();
							return false;
						}
					}
				});
			} else {
				Logger2.log("CouchBaseLiteManager", "----------resavePtxMessage >> Aborting! PTX Doc does not exist---------- ");
				return false;
			}
		} catch (Exception e) {
			Logger2.log("CouchBaseLiteManager", "----------resavePtxMessage >> Exception " +
					FileUtils.getStackTraceString(e));
			e.printStackTrace();
			return false;
		}
		Logger2.log("CouchBaseLiteManager", "----------resavePtxMessage End---------- ");
		return true;
	}

	public void loadCContacts() {
		try {
			Logger2.log("CouchBaseLiteManager", "---------getAllCContacts Start-----");
			// A null database throws here; the catch only prints the stack trace, so callers see
			// no failure.
			View ptxView = database.getView(callView);
			// Emits every document whose "type" equals "ccontact", keyed by its "_id" with the
			// whole document as value. Couchbase Lite rebuilds the index only when the version
			// string "1" changes, so a changed map function needs a new version.
			ptxView.setMap(new Mapper() {
				@Override
				public void map(Map<String, Object> document, Emitter emitter) {
					if (document.get(ptxMetaView) != null && document.get(ptxMetaView).equals(ptxIdView)) {
						emitter.emit(document.get("_id"), document);
					}
				}
			}, "1");
			com.couchbase.lite.Query allCContactQuery = ptxView.createQuery();
			// Running the query indexes the view; the count is only logged, not returned.
			int allCContactsCount = allCContactQuery.run().getCount();
			Logger2.log("CouchBaseLiteManager", "---------getAllCContacts Count:" + allCContactsCount);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public int getHeartbeat() {
		// Returns the library's default heartbeat; this class sets no custom value.
		return Replication.DEFAULT_HEARTBEAT;
	}

	/**
	 * Adds to the stored counter, so a negative increment lowers it. For example, 5 with increment
	 * 3 becomes 8; int overflow wraps.
	 */
	public void incrementCounter(int increment) {
		int current = AppSettings.getInstance().getCounter();
		AppSettings.getInstance().setCounter(current + increment);
	}








	/**
	 * Stop Audio Recording
	 */
	@Override
	public void stopAudioRecording() {
		try {
		Logger2.log("CouchBaseLiteManager", "stopAudioRecorderAndSendDataToUI() >>  Entered");

		// If recording never started, the status is set to "voicemsgfallback" and the method
		// returns before the reset to "none" further down.
		if (!PttAppState.getInstance().isPtxRecordingStarted()) {
			Logger2.log("CouchBaseLiteManager", "stopAudioRecorderAndSendDataToUI() >> Aborting!  Recorder never started");
			PttAppState.getInstance().setNetworkStatus("voicemsgfallback");
			return;
		}

		if (AppRuntime.getInstance().getWiredHeadsetState().equals(HeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {
			WiredHeadsetplugReciever.getInstance().onWiredHeadsetConnected();
		}

		// The path is fetched through the service registry's CbLiteInterface rather than from this
		// object.
		String pathRecordedAudio = ((CbLiteInterface) ServiceLocator2.getRegistry().get(ServiceType.ENUM_CBLITE_INTERFACE)).getRecordingPath();
		File fMessage = new File(pathRecordedAudio);

		/**********
		 * Notify application of attachments
		 **********/
		try {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			// Reads metadata from the recorded file; a missing or unreadable file throws, is
			// caught below, and the file is deleted.
			retriever.setDataSource(AppRuntime.getContext(), Uri.fromFile(fMessage));
			String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			// The duration comes back as a string of milliseconds; if it is null, parseInt throws
			// and the recording is discarded.
			int duration2 = Integer.parseInt(duration);

			JSONArray attachmentsArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("fileName", fMessage.getName());
			jsonObject.put("mimeType", "audio/aac");
			jsonObject.put("attachmentType", "audio");
			// The parent directory is stored with a trailing slash, so the full path is filePath
			// plus fileName.
			jsonObject.put("filePath", fMessage.getParent() + "/");
			jsonObject.put("fileSize", fMessage.length());
			jsonObject.put("fileSize", fMessage.length());
			jsonObject.put("duration", duration2);
			// Captures the current network status before it is reset to "none" below.
			jsonObject.put("feature", PttAppState.getInstance().getNetworkStatus());

			attachmentsArray.put(jsonObject);

			// A one-element array describing the audio file is handed to the state holder.
			AppEventDispatcher.getInstance().getStateHolder().handleAttachments(attachmentsArray);
		}
		catch (Exception e) {
			e.printStackTrace();
			Logger2.log("CouchBaseLiteManager", "stopAudioRecorderAndSendDataToUI() >> Aborting!  Recorder never started" + e.getMessage());
			// Delete the file since there is a problem with the recording
			fMessage.delete();
		}

		// Reached after both success and a failed recording, but not after the early return for a
		// recording that never started.
		PttAppState.getInstance().setNetworkStatus("none");

		}catch (Exception e){
			e.printStackTrace();
		}

		// Logged on every path except the early return for a recording that never started.
		Logger2.log("CouchBaseLiteManager", "stopAudioRecorderAndSendDataToUI() >>  Exited");
	}


    /**
     * Returned as is by getState; it stays null until something assigns it.
     */
    public CbLiteInterface.State status;
    /**
     * The replication fields are only stopped and taken offline here, in onNetworkDown; a null
     * field means that replication is skipped.
     */
    public Replication fileReplicationpull = null;
    public Replication fileReplicationPush = null;

    /**
     * Each source map is turned into one JSONObject in the new shape, and all of them are sent in
     * a single insertDocumentsById call. A record that throws during conversion is skipped and
     * reported through updateCBDocument2, so the other records still migrate. When updateFlag is
     * false, the returned results are ignored.
     */
    public final void migratePttHistoryToMcdata2(ArrayList<HashMap> docsList, boolean updateFlag)
    {
        ArrayList<HashMap> docsById = new ArrayList<>();
        Logger2.log("CouchBaseLiteManager", "migratePttHistoryToMcdata() Start");
        ArrayList<Object> mcdataPttHistoryArray = new ArrayList<>();
        AppSettings.getInstance().prepareForMigration();
        Iterator<HashMap> it = docsList.iterator();
        // Declared outside the loop so the catch block can report the id. If a record fails before
        // its _id is read, the catch sees the previous record's id, or null for the first record.
        String docId = null;

        while (it.hasNext()) {
            HashMap value = it.next();
            Map<String, Object> keyValueMap = value;
            try {
                JSONObject documentJsonById = new JSONObject();
                Logger2.log("CouchBaseLiteManager", "migratePttHistoryToMcdata docMap: " + Manager.getObjectMapper().writeValueAsString(keyValueMap));
                // Unboxing casts: if callType, recipientType or direction is missing, a
                // NullPointerException sends this record to the catch block.
                int callType = (Integer) keyValueMap.get("callType");
                String type = (String) keyValueMap.get("type");
                docId = (String) keyValueMap.get("_id");
                int recipientType = (Integer) keyValueMap.get("recipientType");
                int direction = (Integer) keyValueMap.get("direction");
                // Duration is kept only for call types 121 and 122. Every other type gets null,
                // which later gives NOT_CONNECTED unless the call was missed.
                String duration = (callType == 121 || callType == 122) ? (String) keyValueMap.get("duration") : null;
                String zuluTime;
                // Records may store the time under "timestamp" or "timeStamp"; the second key is
                // tried only if the first attempt throws.
                try {
                    zuluTime = getZuluTime2((Long) keyValueMap.get("timestamp"));
                } catch (Exception e) {
                    zuluTime = getZuluTime2((Long) keyValueMap.get("timeStamp"));
                }
                HashMap<String, Object> fromMap = (HashMap) keyValueMap.get("from");
                // Only the first entry of "to" is used. A missing or empty list throws, and the
                // record goes to the catch block.
                HashMap<String, Object> toMap = (HashMap) ((ArrayList) keyValueMap.get("to")).get(0);
                documentJsonById.put("doc-type", "ptthistory");
                documentJsonById.put("PTX-Meta-Id", docId);
                // Only 132 maps to OUT; 131 and every other value become IN.
                if (direction == 132) {
                    documentJsonById.put("Direction", "OUT");
                } else if (direction == 131) {
                    documentJsonById.put("Direction", "IN");
                } else {
                    documentJsonById.put("Direction", "IN");
                }
                documentJsonById.put("Duration", duration);
                // getZuluTime2's result gets a trailing "Z" appended here.
                documentJsonById.put("Date", zuluTime + "Z");
                // Flags deciding the profile index and the record flags below
                boolean isABDG = false;
                boolean isIndv = false;
                boolean isBGC = false;
                boolean bgcStatsReceived = false;
                // For recipientType 102, From and To are the raw ids and DisplayName is the
                // sender's name. recipientAttribute is always 1 here, and callType maps directly
                // to a record type, with 0 for anything unmapped.
                if (recipientType == 102) {
                    if (fromMap != null && toMap != null) {
                        String from = (String) fromMap.get("id");
                        String to = (String) toMap.get("id");
                        documentJsonById.put("From", from);
                        documentJsonById.put("To", to);
                        documentJsonById.put("DisplayName", fromMap.get("name"));
                    }
                    int callTypeMig;
                    if (callType == 121) {
                        callTypeMig = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_PVT_CALL.swigValue();
                    } else if (callType == 122) {
                        callTypeMig = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_PVT_VIDEO_CALL.swigValue();
                    } else if (callType == 124) {
                        // An emergency record here also carries an alert object whose target type
                        // is the corp-contact value. The group branch below uses the corp-group
                        // value instead.
                        callTypeMig = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_EMERGENCY.swigValue();
                        String msg = (String) keyValueMap.get("msg");
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("msg", msg);
                        jsonObject.put("alert-type", 100);
                        jsonObject.put("targetType", KN_EMERGENCY_TARGET_TYPE.KN_ET_TYPE_CORP_CONTACT.swigValue());
                        documentJsonById.put("EmergenyAlertInfo", jsonObject);
                    } else if (callType == 127) {
                        callTypeMig = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_IPA.swigValue();
                    } else {
                        callTypeMig = 0;
                    }
                    documentJsonById.put("Recordtype", callTypeMig);
                    documentJsonById.put("recipientAttribute", 1);
                } else if (recipientType == 101) {
                    String telAddress = null;
                    if (fromMap != null && toMap != null) {
                        String from = (String) fromMap.get("id");
                        telAddress = buildTelAddress((String) toMap.get("id"));
                        documentJsonById.put("From", from);
                        documentJsonById.put("To", telAddress);
                        documentJsonById.put("DisplayName", toMap.get("name"));
                        documentJsonById.put("Calling-User-Name", fromMap.get("name"));
                    }
                    // A group counts as ABDG if its tel address passes isABDGGroup2. Call type 125
                    // below also sets this flag.
                    isABDG = telAddress != null && isABDGGroup2(telAddress);
                    int recipientAttribute = 1;
                    // A missing attribute unboxes null and throws, so the default of 1 stays.
                    // Because 1 matches none of 111, 112 or 114, attributeMig then stays 0.
                    try {
                        recipientAttribute = (Integer) keyValueMap.get("recipientAttribute");
                    } catch (Exception e) {
                        // a missing attribute keeps the default
                    }
                    int callTypeMig = 0;
                    int attributeMig = 0;
                    // Attribute mapping: 112 gives 1 and marks the record individual, 114 gives 2,
                    // and 111 gives attribute 0 with the BGC call type and a possible delivery
                    // report.
                    if (recipientAttribute == 112) {
                        attributeMig = 1;
                        isIndv = true;
                    } else if (recipientAttribute == 114) {
                        attributeMig = 2;
                    } else if (recipientAttribute == 111) {
                        callTypeMig = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_BGC_CALL.swigValue();
                        try {
                            // The "dr" map goes through Jackson and then org.json. Jackson writes
                            // a null map as "null", which is skipped, so bgcStatsReceived stays
                            // false. Keys are renamed: total to totalCount, success to succCnt and
                            // failure to rejectCnt.
                            String drPtxJson = new ObjectMapper().writeValueAsString((HashMap) keyValueMap.get("dr"));
                            JSONObject drPtxJsonObject = null;
                            if (!drPtxJson.equals("null")) {
                                drPtxJsonObject = new JSONObject(drPtxJson);
                            }
                            if (drPtxJsonObject != null) {
                                JSONObject drJsonObject = new JSONObject();
                                drJsonObject.put("totalCount", drPtxJsonObject.get("total"));
                                drJsonObject.put("succCnt", drPtxJsonObject.get("success"));
                                drJsonObject.put("rejectCnt", drPtxJsonObject.get("failure"));
                                documentJsonById.put("BGCDeliveryreport", drJsonObject);
                                bgcStatsReceived = true;
                            }
                        } catch (Exception e) {
                            Logger2.log("CouchBaseLiteManager", "No drPtxJsonObject()");
                        }
                        // Set even when the delivery report is missing or fails to parse, so the
                        // record is still treated as BGC when the profile index is chosen.
                        isBGC = true;
                    }
                    // The switch can overwrite the BGC type set above. For example, attribute 111
                    // with callType 122 becomes GROUP_VIDEO_CALL, while 111 with 121 keeps
                    // BGC_CALL. The default case leaves callTypeMig unchanged.
                    switch (callType) {
                        case 121:
                            // This check keeps BGC_CALL for attribute 111; any other attribute
                            // becomes GROUP_CALL.
                            if (recipientAttribute != 111) {
                                callTypeMig = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_GROUP_CALL.swigValue();
                            }
                            break;
                        case 122:
                            callTypeMig = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_GROUP_VIDEO_CALL.swigValue();
                            break;
                        case 123:
                            callTypeMig = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_GEO.swigValue();
                            JSONObject jsonObject2 = new JSONObject();
                            jsonObject2.put("msg", (String) keyValueMap.get("msg"));
                            jsonObject2.put("alert-type", 100);
                            documentJsonById.put("GeofenceNotification", jsonObject2);
                            break;
                        case 124:
                            callTypeMig = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_EMERGENCY.swigValue();
                            String msg = (String) keyValueMap.get("msg");
                            JSONObject jsonObject3 = new JSONObject();
                            jsonObject3.put("msg", msg);
                            jsonObject3.put("alert-type", 100);
                            jsonObject3.put("targetType", KN_EMERGENCY_TARGET_TYPE.KN_ET_TYPE_CORP_GROUP.swigValue());
                            documentJsonById.put("EmergenyAlertInfo", jsonObject3);
                            break;
                        case 125:
                            callTypeMig = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_ABDG.swigValue();
                            JSONObject jsonObject4 = new JSONObject();
                            jsonObject4.put("msg", (String) keyValueMap.get("msg"));
                            jsonObject4.put("alert-type", 100);
                            documentJsonById.put("ABDGNotification", jsonObject4);
                            isABDG = true;
                            break;
                        case 126:
                            callTypeMig = KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_SM.swigValue();
                            JSONObject statusMsgJsonObject = new JSONObject();
                            // If "payload" is missing, Jackson writes "null", and the JSONObject
                            // constructor rejects it. A missing longDescText or shortDescText also
                            // throws, so in both cases the record goes to the catch block.
                            JSONObject pyloadJsonObject = new JSONObject(new ObjectMapper().writeValueAsString((HashMap) keyValueMap.get("payload")));
                            statusMsgJsonObject.put("StatusMessageData", pyloadJsonObject.get("longDescText"));
                            statusMsgJsonObject.put("smShortText", pyloadJsonObject.get("shortDescText"));
                            // formText is optional and is copied only when present.
                            if (pyloadJsonObject.has("formText")) {
                                statusMsgJsonObject.put("smFormText", pyloadJsonObject.get("formText"));
                            }
                            documentJsonById.put("OSM", statusMsgJsonObject);
                            break;
                        default:
                            break;
                    }
                    documentJsonById.put("Recordtype", callTypeMig);
                    documentJsonById.put("recipientAttribute", attributeMig);
                } else if (recipientType == 103) {
                    // Ad hoc record type: callType 121 gives ADHOC_CALL, 122 gives
                    // ADHOC_VIDEO_CALL, and anything else gives 0.
                    documentJsonById.put("Recordtype", callType != 121
                            ? callType != 122 ? 0 : KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_ADHOC_VIDEO_CALL.swigValue()
                            : KN_CALL_HIST_REC_TYPE.KN_CALL_HIST_REC_ADHOC_CALL.swigValue());
                    documentJsonById.put("recipientAttribute", 1);
                    // To and AdhocParticipants always come from getAdhocMigrationData, even when
                    // the from or to maps are missing. Other recipientType values get no From, To
                    // or Recordtype fields but are still added.
                    JSONObject adhocJsonObject = getAdhocMigrationData(keyValueMap, false);
                    documentJsonById.put("To", adhocJsonObject.get("To"));
                    documentJsonById.put("AdhocParticipants", adhocJsonObject.get("AdhocParticipants"));
                    if (fromMap != null && toMap != null) {
                        documentJsonById.put("From", (String) fromMap.get("id"));
                        documentJsonById.put("DisplayName", adhocJsonObject.get("Calling-Group-Name"));
                        documentJsonById.put("Calling-User-Name", fromMap.get("name"));
                    }
                }
                // Profile index rule: ABDG records always get ["c"]. Records that are neither
                // individual nor BGC also get ["c"]; bgcStatsReceived implies isBGC, so that test
                // reduces to !isIndv && !isBGC. Individual or BGC records look up profile MDNs,
                // and only a non-empty result replaces "c" with user-profile-mdn plus an empty
                // index.
                JSONArray pofileIndex = new JSONArray();
                if (isABDG) {
                    pofileIndex.put("c");
                    documentJsonById.put("user-profile-index", pofileIndex);
                } else if (!isIndv && !bgcStatsReceived && !isBGC) {
                    pofileIndex.put("c");
                    documentJsonById.put("user-profile-index", pofileIndex);
                } else {
                    JSONArray profileMdns = getProfileMdns2(keyValueMap);
                    if (profileMdns.length() > 0) {
                        documentJsonById.put("user-profile-mdn", profileMdns);
                        documentJsonById.put("user-profile-index", pofileIndex);
                    } else {
                        pofileIndex.put("c");
                        documentJsonById.put("user-profile-index", pofileIndex);
                    }
                }
                JSONObject recordFlagJsonObject = new JSONObject();
                // Geofence (123) and IPA (127) records get empty strings for all three flags.
                // Other records are MISSED when direction is 143, even though 143 was written as
                // IN above. Otherwise they are CONNECTED only if the duration converts to more
                // than 0 ms.
                if (callType != 123 && callType != 127) {
                    if (direction == 143) {
                        recordFlagJsonObject.put("callstatus", "MISSED");
                    } else if (duration != null && durationToMillis(duration) > 0L) {
                        recordFlagJsonObject.put("callstatus", "CONNECTED");
                    } else {
                        recordFlagJsonObject.put("callstatus", "NOT_CONNECTED");
                    }
                    if (!bgcStatsReceived) {
                        recordFlagJsonObject.put("BGC_Stats_Received", "No");
                    } else {
                        recordFlagJsonObject.put("BGC_Stats_Received", "Yes");
                    }
                    // Migrated records are always marked as seen.
                    recordFlagJsonObject.put("Seen", "Yes");
                    documentJsonById.put("Recordflag", recordFlagJsonObject);
                } else {
                    recordFlagJsonObject.put("callstatus", "");
                    recordFlagJsonObject.put("BGC_Stats_Received", "");
                    recordFlagJsonObject.put("Seen", "");
                    documentJsonById.put("Recordflag", recordFlagJsonObject);
                }
                documentJsonById.put("docId", "");
                mcdataPttHistoryArray.add(documentJsonById);
            } catch (Exception e3) {
                Logger2.log("CouchBaseLiteManager", "Exception in Convert Ptt history data to JSON " + e3.getMessage());
                updateCBDocument2(docId, true, "pttHistory");
                e3.printStackTrace();
            }
        }
        try {
            // If nothing converted, the CDE service is never called and no last migrated time is
            // stored.
            if (mcdataPttHistoryArray.size() <= 0) {
                Logger2.log("CouchBaseLiteManager", "migratePttHistoryToMcdata() as mcdataPttHistoryArray size is 0");
                return;
            }
            DocumentRecord[] metaDocumentIds = ((CdeInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).insertDocumentsById(mcdataPttHistoryArray);
            Logger2.log("CouchBaseLiteManager", "migratePttHistoryToMcdata()  insertDocumentsById metaDocumentIds.length: " + metaDocumentIds.length);
            // Without updateFlag, the documents are inserted, but the last-migrated time and
            // failed states are not recorded.
            if (!updateFlag) {
                return;
            }
            for (int i = 0; i < metaDocumentIds.length; i++) {
                if (metaDocumentIds[i] != null) {
                    // Only the final result sets the last migrated time, using the database
                    // document with the returned id. If that last entry is null, no time is
                    // stored.
                    if (i == metaDocumentIds.length - 1) {
                        updateLastMigratedDocTime2(ptxDatabase.getDocument(metaDocumentIds[i].getDocumentId()), "pttHistory");
                    }
                    // Each failed result is flagged through updateCBDocument2 with false and
                    // "unknown"; a null result is only logged.
                    if (metaDocumentIds[i].getMigrationState() == MigrationState.DOCUMENT_MIGRATION_STATE_FAILED) {
                        updateCBDocument2(metaDocumentIds[i].getDocumentId(), false, "unknown");
                    }
                } else {
                    Logger2.log("CouchBaseLiteManager", "migratePttHistoryToMcdata() doc id null from cde retry?");
                }
            }
        } catch (Exception e4) {
            Logger2.log("CouchBaseLiteManager", "migratePttHistoryToMcdata Exception : " + e4.getMessage());
            e4.printStackTrace();
        }
    }

    @Override
    public String getAllPtxMetaDocs(String tableDataString) {

        String metaDocListString = null;
        if (!FeatureFlags.cbLiteDisabled) {
            Logger2.log("CouchBaseLiteManager", "---------getAllPTXMetaDocs Start-----");
            View view = ptxDatabase.getView("ptxmetadocs");
            // Couchbase Lite rebuilds a view's index only when the map version string changes. If
            // this map function is edited, "1" must change too, or stale rows remain.
            view.setMap(new Mapper() {
                @Override
                public void map(Map<String, Object> document, Emitter emitter) {
                    if (document.get("type") != null && document.get("type").equals("ptxmeta")) {
                        // Rows are keyed by document id, and each row's value is the whole
                        // document map.
                        emitter.emit(document.get("_id"), document);
                    }
                }
            }, "1");

            ArrayList<Object> metaDocList = convertRowsToValueMap(view, tableDataString, false, false);

            if (metaDocList != null) {
                metaDocListString = convertListToJson(metaDocList);
            }
        }
        return metaDocListString;
    }


    /**
     * The whole list is handed to the state holder's applyPurge first. Then every non-null id in
     * each entry's ptxIDRef and attachementIDs lists is purged from the local database. Couchbase
     * Lite's purge removes a document locally without leaving a deletion to replicate. An
     * exception stops the remaining purges, but earlier ones stay purged.
     */
    public final void handlePurgeDocs(List<Object> purgedList) {
        if (!FeatureFlags.cbLiteDisabled) {
            try {
                JSONArray jsonArray = new JSONArray(purgedList);
                AppController.getInstance().getStateHolder().applyPurge(jsonArray);
                for (Map value : (List<Map>) (List) purgedList) {
                    ArrayList<String> mainDocs = (ArrayList<String>) value.get("ptxIDRef");
                    ArrayList<String> attchDocs = (ArrayList<String>) value.get("attachementIDs");
                    if (mainDocs != null) {
                        for (String mainId : mainDocs) {
                            if (mainId != null) {
                                Logger2.log("CouchBaseLiteManager", "-------- meta doc id " + mainId);
                                ptxDatabase.getDocument(mainId).purge();
                                Logger2.log("CouchBaseLiteManager", "--------meta doc purging done " + mainId);
                            }
                        }
                    }
                    if (attchDocs != null) {
                        for (String attchId : attchDocs) {
                            if (attchId != null) {
                                Logger2.log("CouchBaseLiteManager", "--------Attchement meta doc id " + attchId);
                                ptxDatabase.getDocument(attchId).purge();
                                Logger2.log("CouchBaseLiteManager", "--------Attchement Purging Done" + attchId);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                Logger2.log("CouchBaseLiteManager", "-------handlePurgeDocs Failed----" + ImageUtils.getStackTraceString(ex));
            }
        }
    }

    @Override
    public void onNetworkDown() {
        Logger2.log("CouchBaseLiteManager", "----Network down. Triggering Replication OFFLINE");
        if(!FeatureFlags.cbLiteDisabled) {
            if (fileReplicationpull != null) {
                fileReplicationpull.stop();
                fileReplicationpull.goOffline();
            }
        }

        if(!AppSettings.getInstance().btAudioReady()) {
            if (pttPullReplication != null) {
                pttPullReplication.stop();
                pttPullReplication.goOffline();
            }

            if (pttPushReplication != null) {
                pttPushReplication.stop();
                pttPushReplication.goOffline();
            }
        }
    }


    /**
     * Returns a fixed 1000-byte buffer from the first attachment of the document's current
     * revision. The content is read with a single read call, so any unfilled bytes stay zero.
     * attchID must be non-null but does not choose which attachment is read. With no attachments,
     * a disabled flag, a null argument or any exception, the result is null.
     */
    public final byte[] getAttachmentFromCbLite(String locationUrl, String attchID) {
        Logger2.log("CouchBaseLiteManager", "-----------getAttachemntFileFromCbLite doc id:" + locationUrl + "attachmentID:" + attchID);
        if (!FeatureFlags.cbLiteDisabled && attchID != null && locationUrl != null) {
            try {
                Document doc = ptxDatabase.getDocument(locationUrl);
                List<Attachment> attachments = doc.getCurrentRevision().getAttachments();
                for (Attachment attachment : attachments) {
                    Attachment attchFile = attachments.get(0);
                    if (attchFile != null) {
                        InputStream inputStream = attchFile.getContent();
                        byte[] att = new byte[1000];
                        inputStream.read(att, 0, 1000);
                        inputStream.close();
                        attchFile.getName();
                        return att;
                    }
                }
            } catch (Exception ex) {
                Logger2.log("CouchBaseLiteManager", "--------Error in getAttachemntFileFromCbLite------------" + ImageUtils.getStackTraceString(ex));
            }
        }
        return null;
    }

    @Override
    public void onActivityStart(Activity activity){
        AudioPlayer.getInstance().stopPlaying2();
        if(ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView() != null)
        {
            ActivityCallbacks2 cameraActivity = ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView();
            cameraActivity.release(102);
            cameraActivity.release(101);
        }
    }

    /**
     * Returns null only when the static database is unset; otherwise the lookup goes straight to
     * ptxDatabase.getDocument.
     */
    public Document getDocument2(String locationUrl)
    {
        if(ptxDatabase == null)
            return null;
        else
            return ptxDatabase.getDocument(locationUrl);
    }

    @Override
    public boolean stopLocalServer(){
        try {
            if (ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView() != null) {
                ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().stopServer();
            }
        }catch (Exception e) {
            Logger2.log("CouchBaseLiteManager", " ExceptionstopLocalServer :"+ e.getMessage());
        }
        return true;
    }

    /**
     * Uses the same selection as getAttachmentFromCbLite and returns the first attachment's name.
     * It returns null when there are no attachments, when the flag is disabled, when an argument
     * is null or when an exception occurs.
     */
    public final String getAttachmentName(String locationUrl, String attchID) {
        Logger2.log("CouchBaseLiteManager", "-----------getAttachemntFileFromCbLite doc id:" + locationUrl + "attachmentID:" + attchID);
        if (!FeatureFlags.cbLiteDisabled && attchID != null && locationUrl != null) {
            try {
                Document doc = ptxDatabase.getDocument(locationUrl);
                List<Attachment> attachments = doc.getCurrentRevision().getAttachments();

                for (Attachment attachment : attachments) {
                    Attachment attchFile = attachments.get(0);
                    if (attchFile != null) {
                        return attchFile.getName();
                    }
                }
            } catch (Exception ex) {
                Logger2.log("CouchBaseLiteManager", "--------Error in getAttachemntFileFromCbLite------------" + ImageUtils.getStackTraceString(ex));
            }
        }
        return null;
    }

    @Override
    public CbLiteInterface.State getState() {
        Logger2.log("CouchBaseLiteManager", "getState: " + status);
        return status;
    }


    private static final String TAG = "CouchBaseLiteManager";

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
                if (ptxDatabase == null) {
                    break;
                }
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
                if (ptxDatabase != null)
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
    public final String ptxHistoryView;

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
                    getAttachmentFile(attachmentInfo)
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
                    : getAttachmentFile(mamIndexList);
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
    public final LegacyCallType getCallType(Map body) {
        final var callType = (int) body.get("callType");
        return switch (callType) {
            case 1 -> LegacyCallType.CALL_TYPE_8X_PRIVATE;
            case 2 -> LegacyCallType.CALL_TYPE_8X_GROUP;
            case 3 -> LegacyCallType.CALL_TYPE_8X_ADHOC;
            case 5 -> LegacyCallType.CALL_TYPE_8X_IPA;
            case 7 -> LegacyCallType.CALL_TYPE_8X_BGC;
            case 12 -> LegacyCallType.CALL_TYPE_8X_VIDEO_PRIVATE;
            case 13 -> LegacyCallType.CALL_TYPE_8X_VIDEO_GROUP;
            case 14 -> LegacyCallType.CALL_TYPE_8X_VIDEO_ADHOC;
            case 15 -> LegacyCallType.CALL_TYPE_8X_STATUS_MESSAGE;
            default -> LegacyCallType.CALL_TYPE_8X_INVALID;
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
     * Same pattern as getAllPContacts, for documents of type "pgroup" in the "pgroupsview" view;
     * the result is only counted in the log.
     */
    public void getAllPGroups() {
        try {
            Logger2.log("CouchBaseLiteManager", "---------getAllPGroups Start-----");
            final var view = database.getView("pgroupsview");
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
                if (pttPushRepFunction != null)
                    pttPushRepFunction.stop();
                pttPushRepFunction = null;
                pttPullReplication = null;
                manager = null;

                database = null;
                listener2 = State.STATE_UNINITIALIZED;
                setState(State.STATE_UNINITIALIZED);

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
                        File attachmentPath = (attachmentFile != null) ? attachmentFile.getFile() : null;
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
    public URL syncUrl;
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
                // These listeners are created without arguments and no reference to them is kept
                // here.
                new MetaPullReplicationChangeListener();
                new AttachmentPullReplicationChangeListener();
                new PushChangeListener();
            }
            // The PTT pull and push listeners are created under the same Bluetooth-audio condition
            // that gates the "pttFilter" registration.
            if (!AppSettings.getInstance().isBtAudioReady()) {
                new PullChangeListener();
                new PttPushReplicationChangeListener();
            }
        } catch (Exception e) {
            Logger2.info("CouchBaseLiteManager", e.getMessage());
            e.printStackTrace();
        }
    }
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
     * SharedPreferences key for the first-open timestamp, where a stored 0 means nothing was
     * written yet.
     */
    private static final String DB_CREATED_TIME = "DB_CREATED_TIME";
    public final int configMode;
    public final String configName;

    public final String configKey;
    public final String configPath;
    public final String configTag;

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
                    metaPullReplication = mMetaPullReplication = ptxDatabase.createPullReplication(ptxDbUrl);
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
                    pttPushRepFunction = pttPushReplication;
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
            listener2 = State.STATE_INITIALIZED;

            return true;
        } catch (Exception e) {
            Logger2.log(TAG, "--------- initCouchBaseLite failed ---------" + ImageUtils.getStackTraceString(e));
            return false;
        }
    }

    /**
     * Transforming the CBLite attached attachment files into fds format.
     **/
    public final JSONObject getAttachmentMappedFdsObject(Map docMap) {
        // messageJson is built up in place and returned. docId and drDocId are declared outside
        // the try so the catch block can still pass them to updateCBDocument2.
        JSONObject messageJson = new JSONObject();
        String drDocId = null;
        String docId = null;
        Document document = null;
        try {
            Logger2.log("CouchBaseLiteManager", "getAttachmentMappedfdsObject docMap: " + Manager.getObjectMapper().writeValueAsString(docMap));
            // A missing recipientType throws NullPointerException here, which the outer catch
            // handles. Only "contact", "pgroup" and "cgroup" get their own "to" handling further
            // down; any other value takes the adhoc path.
            boolean contact = docMap.get("recipientType").equals("contact");
            boolean adhoc = docMap.get("recipientType").equals("adhoc");
            boolean isPgroup = docMap.get("recipientType").equals("pgroup");
            boolean isCgroup = docMap.get("recipientType").equals("cgroup");
            docId = (String) docMap.get("_id");
            document = ptxDatabase.getDocument(docId);
            // Attachments of the message document's current revision; the loop below copies
            // content out of this list.
            List<Attachment> attachmentList = document.getCurrentRevision().getAttachments();
            HashMap migrationAttachments = (HashMap) docMap.get("_attachments");
            File templateThumbFile = null;
            JSONObject fileIcon = null;
            Map<String, Object> migrationProps = null;
            String attName = null;
            // "_attachments" in the map describes the thumbnail. When it is absent, nothing is
            // written here and templateThumbFile, fileIcon and migrationProps stay null.
            if (migrationAttachments != null) {
                // Only the last key the iterator returns survives, so with several entries attName
                // and migrationProps describe whichever key a HashMap happens to yield last.
                Iterator it = migrationAttachments.keySet().iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    migrationProps = (HashMap) migrationAttachments.get(key);
                    attName = sanitizeId(key);
                }

                File migrationPath = new File(AppRuntime.getContext().getFilesDir(), "migrationPath");
                // The name is URL-encoded with UTF-8, so for example "a b/c.jpg" becomes
                // "a+b%2Fc.jpg". A "/" in a name therefore cannot point outside migrationPath.
                templateThumbFile = new File(migrationPath, URLEncoder.encode(attName, "UTF-8"));
                // The first attachment is written out once per attachment in the list
                for (Attachment attachment : attachmentList) {
                    Attachment firstAttachment = attachmentList.get(0);
                    if (firstAttachment != null) {
                        InputStream inputStream = firstAttachment.getContent();
                        GlobalSettings.getInstance().writeStreamToFile(inputStream, templateThumbFile);
                        long size = templateThumbFile.length();
                        Logger2.log("CouchBaseLiteManager", "FDS File size: " + size);
                        // Recompression happens only when the written file exceeds 131072 bytes
                        // and its encoded name contains "thumb". A 200000-byte "img_thumb.jpg" is
                        // decoded to a Bitmap and rewritten by ImageCompressor into the same file.
                        // A 200000-byte "photo.jpg" is left as written.
                        if (size > 128 * 1024 && templateThumbFile.getName().contains("thumb")) {
                            Bitmap bitmap = BitmapFactory.decodeFile(templateThumbFile.getAbsolutePath());
                            ImageCompressor.compress(bitmap, templateThumbFile);
                            Logger2.log("CouchBaseLiteManager", "FDS thumb after compress file size: " + templateThumbFile.length());
                        }
                        inputStream.close();
                    }
                }
                // Describes the thumbnail by name, byte length and content type from its
                // "_attachments" entry. Further down it is attached to fileData as
                // "file-icon-selector" only when it was built.
                fileIcon = new JSONObject();
                fileIcon.put("name", attName);
                fileIcon.put("size", migrationProps.get("length"));
                fileIcon.put("type", migrationProps.get("content_type"));
                // Records the thumbnail's absolute path in cache under the message id followed by
                // "Thumb".
                cache.put(docId + "Thumb", templateThumbFile.getAbsolutePath());
            }

            JSONArray payloadArray = new JSONArray();
            JSONObject fileData = new JSONObject();
            // The master attachment is described by the first element of the "attachments" list.
            // Its "aID" names the separate database document that holds the master content. A
            // missing or empty list throws, and the outer catch handles it.
            HashMap firstAttachmentMap = (HashMap) ((ArrayList) docMap.get("attachments")).get(0);
            String attId = (String) firstAttachmentMap.get("aID");
            Document attDoc = ptxDatabase.getDocument(attId);
            File masterFile = null;
            String aType = null;
            // When that document exists with properties, the master content is copied from it.
            // Otherwise only the metadata in firstAttachmentMap is used, masterFile stays null,
            // and a failure server response code is chosen later.
            if (attDoc != null && attDoc.getProperties() != null) {
                Map<String, Object> props = attDoc.getProperties();
                List<Attachment> docAttachmentList = attDoc.getCurrentRevision().getAttachments();
                Map regProps = null;
                String regAttName = null;
                HashMap regAttachments = (HashMap) props.get("_attachments");
                // If the attachment document has no "_attachments", masterFile stays null and
                // neither fileData nor "Content-Type" gets any entries in this branch.
                if (regAttachments != null) {
                    Iterator it = regAttachments.keySet().iterator();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        regProps = (HashMap) regAttachments.get(key);
                        regAttName = sanitizeId(key);
                    }
                    File imagesDir = new File(AppRuntime.getContext().getFilesDir(), "migrationPath");
                    masterFile = new File(imagesDir, URLEncoder.encode(regAttName, "UTF-8"));
                    // Each pass writes the list's first attachment to the same masterFile path, so
                    // the file holds that attachment's content however long the list is.
                    for (Attachment attachment : docAttachmentList) {
                        attachment = docAttachmentList.get(0);
                        if (attachment != null) {
                            InputStream inputStream = attachment.getContent();
                            GlobalSettings.getInstance().writeStreamToFile(inputStream, masterFile);
                            inputStream.close();
                        }
                    }

                    // Records the master file's absolute path under the message id followed by
                    // "Master".
                    masterPaths.put(docId + "Master", masterFile.getAbsolutePath());
                    aType = (String) firstAttachmentMap.get("aType");
                    // Audio overrides the stored content type everywhere with "audio/mp4". It also
                    // adds "content-duration", parsed through String.valueOf so a stored Integer
                    // 37 and a string "37" both give 37L. A missing or non-numeric aDuration
                    // throws NumberFormatException.
                    if (aType != null && aType.equals("audio")) {
                        fileData.put("contentType", "audio/mp4");
                        fileData.put("content-duration", Long.parseLong(String.valueOf(firstAttachmentMap.get("aDuration"))));
                    } else {
                        fileData.put("contentType", regProps.get("content_type"));
                    }
                    fileData.put("size", regProps.get("length"));
                    // contentId is the id of the attachment document, the same value as "aID".
                    fileData.put("contentId", attId);
                    JSONObject fileSelector = new JSONObject();
                    fileSelector.put("name", regAttName);
                    fileSelector.put("size", regProps.get("length"));
                    if (aType != null && aType.equals("audio")) {
                        fileData.put("type", "audio/mp4");
                        fileSelector.put("type", "audio/mp4");
                    } else {
                        fileData.put("type", regProps.get("content_type"));
                        fileSelector.put("type", regProps.get("content_type"));
                    }
                    fileData.put("file-selector", fileSelector);
                    JSONArray jsonArrayType = new JSONArray();
                    if (aType != null && aType.equals("audio")) {
                        jsonArrayType.put("audio/mp4");
                    } else {
                        jsonArrayType.put(regProps.get("content_type"));
                    }
                    // "Content-Type" is a one-element JSON array holding the same type written to
                    // fileData.
                    messageJson.put("Content-Type", jsonArrayType);
                }

            } else {
                // Without a readable attachment document, the type comes from aType. "audio" gives
                // audio/mp4 and "file" gives application/pdf. Anything else takes content_type
                // from the thumbnail's migrationProps, which is null when the message had no
                // "_attachments", so that case throws into the outer catch.
                aType = (String) firstAttachmentMap.get("aType");
                if (aType != null && aType.equals("audio")) {
                    fileData.put("contentType", "audio/mp4");
                    fileData.put("content-duration", Long.parseLong(String.valueOf(firstAttachmentMap.get("aDuration"))));
                } else if (aType != null && aType.equals("file")) {
                    fileData.put("contentType", "application/pdf");

                } else {
                    fileData.put("contentType", migrationProps.get("content_type"));
                }

                // Size and contentId come straight from the list entry's "aFilesize" and "aID",
                // not from a stored attachment.
                fileData.put("size", firstAttachmentMap.get("aFilesize"));
                fileData.put("contentId", firstAttachmentMap.get("aID"));

                JSONObject fileSelector = new JSONObject();
                // For aType "file", the selector gets a name and size but no "type" key, while
                // fileData still gets "application/pdf".
                fileSelector.put("name", sanitizeId((String) firstAttachmentMap.get("aFilename")));
                fileSelector.put("size", firstAttachmentMap.get("aFilesize"));
                if (aType != null && aType.equals("audio")) {
                    fileData.put("type", "audio/mp4");
                    fileSelector.put("type", "audio/mp4");
                } else if (aType != null && aType.equals("file")) {
                    fileData.put("type", "application/pdf");
                } else {
                    fileData.put("type", migrationProps.get("content_type"));
                    fileSelector.put("type", migrationProps.get("content_type"));
                }
                fileData.put("file-selector", fileSelector);

                JSONArray jsonArrayType = new JSONArray();
                if (aType != null && aType.equals("audio")) {
                    jsonArrayType.put("audio/mp4");
                } else if (aType != null && aType.equals("file")) {
                    jsonArrayType.put("application/pdf");
                } else {
                    jsonArrayType.put(migrationProps.get("content_type"));
                }
                messageJson.put("Content-Type", jsonArrayType);
            }

            if (fileIcon != null) {
                fileData.put("file-icon-selector", fileIcon);
            }

            // "from" and its "senderId" must be present. isSelf is a substring test: it is true
            // whenever senderId contains the id returned by getSelfId.
            HashMap fromMap = (HashMap) docMap.get("from");
            String from = (String) fromMap.get("senderId");
            String callingUserName = (String) fromMap.get("name");
            boolean isSelf = from.contains(GlobalSettings.getInstance().getSelfId());
            String state = (String) docMap.get("state");
            String to = null;
            String callingGroupName = null;
            JSONObject adhocMsg = null;
            if (contact) {
                // Only the first entry of "to" is used, for both one-to-one and group messages.
                HashMap toMap = (HashMap) ((ArrayList) docMap.get("to")).get(0);
                to = (String) toMap.get("recipientId");
                callingGroupName = (String) toMap.get("recipientName");
            } else if (isPgroup || isCgroup) {
                HashMap toMap = (HashMap) ((ArrayList) docMap.get("to")).get(0);
                to = (String) toMap.get("recipientId");
                callingGroupName = (String) toMap.get("recipientName");
                // Group recipient ids lose their first two characters, for example "ab9876"
                // becomes "9876". That shortened value is what later feeds buildTelAddress, "To"
                // and isABDGGroup2.
                to = to.substring(2);
            } else {
                // In this branch "to" stays null, so the profile check further down is skipped.
                // The adhoc "To" and calling names are read from adhocMsg later.
                adhocMsg = getAdhocMigrationData(docMap, true);
                messageJson.put("AdhocParticipants", adhocMsg.get("AdhocParticipants"));
            }


            /**** For one to one messages, a delivery report from the _DR.doc (or _DR) document
             * marks the message as delivered ****/
            JSONObject payloadJson = null;
            // Stays 0 when the state matches none of the cases below.
            int msgTransactionState = 0;
            if (contact) {
                Logger2.log("CouchBaseLiteManager", "contact check");
                String[] toArray = docId.split("_");
                // Built from the recipient and sender ids after their "+" and from the second
                // underscore-separated part of docId. For example, to "t+111", docId "m_42_x" and
                // from "f+222" give "s111_42_s222_DR.doc". With no "+", indexOf returns -1 and the
                // whole string is used.
                drDocId = "s" + to.substring(to.indexOf("+") + 1) + "_" + toArray[1] + "_s" + from.substring(from.indexOf("+") + 1) + "_DR.doc";
                Logger2.log("CouchBaseLiteManager", "migrateAttachmentToFds() drDocId: " + drDocId);
                Document drDocument = ptxDatabase.getDocument(drDocId);
                Map<String, Object> drDocumentMap = drDocument.getProperties();
                // If the ".doc" report has no properties, the same id without ".doc" is tried
                // next.
                if (drDocumentMap == null) {
                    drDocId = "s" + to.substring(to.indexOf("+") + 1) + "_" + toArray[1] + "_s" + from.substring(from.indexOf("+") + 1) + "_DR";

                    Logger2.log("CouchBaseLiteManager", "12x DR doc getAttachmentMappedfdsObject() drDocId: " + drDocId);
                    drDocument = ptxDatabase.getDocument(drDocId);
                    drDocumentMap = drDocument.getProperties();
                }
                // If neither report document exists, no "imdns" are added and the stored state is
                // kept.
                if (drDocumentMap != null) {
                    Logger2.log("CouchBaseLiteManager", "drDocumentMap check");
                    // "deliverytime" must be stored as an Integer; a Long throws
                    // ClassCastException into the outer catch. It is widened to long before the
                    // multiplication by 1000, which turns seconds into milliseconds without int
                    // overflow.
                    int deliveryTimeInt = (int) drDocumentMap.get("deliverytime");
                    long deliveryTimeLong = (long) deliveryTimeInt;
                    String deliveryTime = getZuluTime2(deliveryTimeLong * 1000);
                    JSONObject imdnJson = new JSONObject();
                    JSONArray imdnJsonArray = new JSONArray();
                    JSONArray imdnInfoJsonArray = new JSONArray();
                    JSONObject imdnInfoJson = new JSONObject();
                    imdnInfoJson.put("type", "delivered");
                    imdnInfoJson.put("date", deliveryTime + "Z");
                    imdnInfoJsonArray.put(imdnInfoJson);
                    payloadJson = new JSONObject();
                    // originalTo drops the first character of the recipient id.
                    payloadJson.put("originalTo", to.substring(1));
                    payloadJson.put("imdnInfo", imdnInfoJsonArray);
                    imdnJsonArray.put(payloadJson);
                    imdnJson.put("imdn", imdnJsonArray);
                    imdnJson.put("lastModSeq", "");
                    imdnJson.put("resourceURL", "");
                    messageJson.put("imdns", imdnJson);
                    // Overwriting the state makes the switch below choose DELIVERED, and makes an
                    // incoming message get the "$MDNSent" flag.
                    state = "delivered";
                }
            }

            // The message status is only read for processed, non deliverable and delivered messages
            int msgStatus = 0;
            // A missing or non-Integer "status", or a null state, throws inside this try. In that
            // case msgStatus stays 0 and msgTransactionState keeps whatever was already assigned,
            // or 0.
            try {
                // "pending" and "attachmentpending" share PENDING_IN_DB. "processed" becomes SENT
                // for the user's own messages and RECEIVED for everyone else's.
                switch (state) {
                    case "pending":
                    case "attachmentpending":
                        msgTransactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_PENDING_IN_DB.swigValue();
                        break;
                    case "processed":
                        if (isSelf) {
                            msgTransactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_SENT.swigValue();
                        } else {
                            msgTransactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_RECEIVED.swigValue();
                        }
                        msgStatus = (int) docMap.get("status");
                        break;
                    case "nondeliverable":
                        msgTransactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_FAILED.swigValue();
                        msgStatus = (int) docMap.get("status");
                        break;
                    case "delivered":
                        msgTransactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_DELIVERED.swigValue();
                        msgStatus = (int) docMap.get("status");
                        break;
                }
            } catch (Exception ex) {
                Logger2.log("CouchBaseLiteManager", "migrateAttachmentToFds() metaDocumentMap.get(\"status\"): " + ex.getMessage());
            }

            // msgStatus goes to setRetryAndError with a fresh object, and the returned object gets
            // the transaction state before becoming the message's "_appinfo".
            JSONObject appinfoJson = setRetryAndError(msgStatus, new JSONObject());
            appinfoJson.put("msgTransactionState", msgTransactionState);
            messageJson.put("_appinfo", appinfoJson);

            JSONObject templateJson = new JSONObject();
            // Success codes are chosen only when a non-empty master file was written and the state
            // is SENT or RECEIVED. isSelf picks upload over download. A thumbnail alone, or no
            // files at all, gives a failure code. A master file of zero bytes matches none of
            // these branches, so no code or paths are set.
            if (masterFile != null && masterFile.length() > 0) {
                if (templateThumbFile != null) {
                    // Paths are parent directories with a trailing "/", for example
                    // ".../files/migrationPath/", not the file paths themselves.
                    templateJson.put("thumbnailFilePath", templateThumbFile.getParent() + "/");
                }
                templateJson.put("masterFilePath", masterFile.getParent() + "/");
                if (msgTransactionState != KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_SENT.swigValue() &&
                        msgTransactionState != KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_RECEIVED.swigValue()) {
                    if (isSelf) {
                        messageJson.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_UPLOAD_FAILED.ordinal());
                    } else {
                        messageJson.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DOWNLOAD_FAILED.ordinal());
                    }
                } else {
                    if (isSelf) {
                        messageJson.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_UPLOAD_SUCCESS.ordinal());
                    } else {
                        messageJson.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DOWNLOAD_SUCCESS.ordinal());
                    }
                }
            } else if (templateThumbFile != null && templateThumbFile.length() > 0 && masterFile == null) {
                templateJson.put("thumbnailFilePath", templateThumbFile.getParent() + "/");
                if (isSelf) {
                    messageJson.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_UPLOAD_FAILED.ordinal());
                } else {
                    messageJson.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DOWNLOAD_FAILED.ordinal());
                }
            } else if (templateThumbFile == null && masterFile == null) {
                if (isSelf) {
                    messageJson.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_UPLOAD_FAILED.ordinal());
                } else {
                    messageJson.put("serverResponseCode", KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DOWNLOAD_FAILED.ordinal());
                }
            }

            /**** Mapping group, 1:1, adhoc payload, request-type, states and payloads etc. ****/
            fileData.put("_appinfo", templateJson);
            // The file part is always the first payload element; text parts are appended after it.
            payloadArray.put(fileData);
            // "msgCreateTime" must be stored as a Long, and it is used below without scaling,
            // unlike the received and delivery times.
            long msgCreateTime = (long) docMap.get("msgCreateTime");
            String requestType = null;
            if (contact) {
                // "From" and "To" drop the leading character of each id.
                messageJson.put("From", from.substring(1));
                messageJson.put("To", to.substring(1));
                requestType = "one-to-one-fd";
                if (isSelf) {
                    // For one-to-one messages, "Calling-User-Name" is the recipient's name when
                    // the user sent the message and the sender's name when it was received.
                    messageJson.put("Calling-User-Name", callingGroupName);
                } else {
                    messageJson.put("Calling-User-Name", callingUserName);
                    messageJson.put("dispositionRequestType", "91");
                }
            } else if (adhoc) {
                messageJson.put("From", from.substring(1));
                messageJson.put("To", adhocMsg.get("To"));
                messageJson.put("Calling-Group-Name", adhocMsg.get("Calling-Group-Name"));
                messageJson.put("Calling-User-Name", adhocMsg.get("Calling-User-Name"));
                requestType = "group-fd";
            } else {
                messageJson.put("From", from.substring(1));
                if (isCgroup) {
                    // Only "cgroup" ids go through buildTelAddress; "pgroup" ids keep the
                    // shortened value.
                    to = buildTelAddress(to);
                }
                messageJson.put("To", to);
                messageJson.put("Calling-Group-Name", callingGroupName);
                messageJson.put("Calling-User-Name", callingUserName);
                requestType = "group-fd";
            }

            messageJson.put("request-type", requestType);
            messageJson.put("Subject", "");
            messageJson.put("applicationID", "0");
            messageJson.put("LastUpdateDate", "");
            // "ptxType" must be present. Only "text" adds a payload part, and "location" and
            // "multimedia" are accepted without effect.
            ArrayList messageTypeArrayList = (ArrayList) docMap.get("ptxType");
            JSONArray messageTypeArray = new JSONArray();
            boolean isText = false;
            for (int i = 0; i < messageTypeArrayList.size(); i++) {
                String messageType = (String) messageTypeArrayList.get(i);
                switch (messageType) {
                    case "text":
                        JSONObject textJson = new JSONObject();
                        String msgText = (String) docMap.get("msgText");
                        if (msgText != null) {
                            // UiLength counts UTF-8 bytes, not characters, so "héllo" gives 6. A
                            // null msgText adds no part and leaves isText false.
                            byte[] finalMessage = msgText.getBytes("UTF-8");
                            String messageText = new String(finalMessage, "UTF-8");
                            textJson.put("eType", "DATA_MSG_PAYLOAD_TEXT");
                            textJson.put("pData", messageText);
                            textJson.put("UiLength", finalMessage.length);
                            payloadArray.put(textJson);
                            isText = true;
                        }
                        break;
                    case "location":
                    case "multimedia":
                        break;
                }
            }

            messageJson.put("payloadPart", payloadArray);
            messageJson.put("lastModSeq", "");
            // The context always starts with multimedia-message and file-message, then adds one
            // kind by substring match on aType, then text-message if a text part was added. aType
            // "audio" with text gives [multimedia-message, file-message, voice-message,
            // text-message]. "file" or a null aType gives document-message.
            messageTypeArray.put("multimedia-message");
            messageTypeArray.put("file-message");
            if (aType != null) {
                if (aType.contains("audio")) {
                    messageTypeArray.put("voice-message");
                } else if (aType.contains("video")) {
                    messageTypeArray.put("video-message");
                } else if (aType.contains("image")) {
                    messageTypeArray.put("image-message");
                } else {
                    messageTypeArray.put("document-message");
                }
            } else {
                messageTypeArray.put("document-message");
            }
            if (isText) {
                messageTypeArray.put("text-message");
            }
            messageJson.put("Message-Context", messageTypeArray);
            messageJson.put("replyTo-correlationId", "");
            JSONArray userProfileTypeArray = new JSONArray();
            boolean isABDGcontact = false;
            // isABDGGroup2 is only consulted for non-adhoc messages with a recipient id. For
            // pgroup and cgroup that id is the shortened form, and for cgroup it is the one
            // returned by buildTelAddress.
            if (to != null) {
                if (!adhoc) {
                    isABDGcontact = isABDGGroup2(to);
                }
            }

            // A cgroup with profile mdns gets "user-profile-mdn" plus an empty index array. Every
            // other case gets the one-element index array ["c"].
            if (isABDGcontact) {
                userProfileTypeArray.put("c");
                messageJson.put("user-profile-index", userProfileTypeArray);
            } else if (isCgroup) {
                JSONArray userProfileMdns = getProfileMdns2(docMap);
                if (userProfileMdns.length() > 0) {
                    messageJson.put("user-profile-mdn", userProfileMdns);
                    messageJson.put("user-profile-index", userProfileTypeArray);
                } else {
                    userProfileTypeArray.put("c");
                    messageJson.put("user-profile-index", userProfileTypeArray);
                }
            } else {
                userProfileTypeArray.put("c");
                messageJson.put("user-profile-index", userProfileTypeArray);
            }

            messageJson.put("doc-type", "mcdata-msg");
            // The source message id travels in "PTX-Meta-Id", while "docId" is left empty.
            messageJson.put("PTX-Meta-Id", docId);
            messageJson.put("docId", "");
            if (!isSelf) {
                // "msgReceivedTime" must be an Integer in seconds. Multiplying by 1000L does the
                // arithmetic in long, since any value above 2147483 seconds would overflow int.
                int msgReceivedTime = (int) docMap.get("msgReceivedTime");
                messageJson.put("Direction", "IN");
                String receivedTime = getZuluTime2(msgReceivedTime * 1000L);
                messageJson.put("Date", receivedTime + "Z");
                JSONObject flagJson = new JSONObject();
                JSONArray flagJsonArray = new JSONArray();
                // In the Java source "\\Seen" is the string \Seen, and it is added to every
                // incoming message; "$MDNSent" is added only when the state is delivered.
                if (state.equals("delivered")) {
                    flagJsonArray.put("$MDNSent");
                }
                flagJsonArray.put("\\Seen");
                flagJson.put("flag", flagJsonArray);
                flagJson.put("resourceURL", "");
                messageJson.put("flags", flagJson);
            } else {
                messageJson.put("Direction", "OUT");
                // Outgoing messages are dated from msgCreateTime as stored, without the ×1000
                // applied to the received time.
                String createTime = getZuluTime2(msgCreateTime);
                messageJson.put("Date", createTime + "Z");
            }

            ArrayList<String> attIdList;
            // A key mapped to null gets a new list, and the drDocId from this call is appended to
            // whichever list is used.
            if (attachmentIdsByDoc.containsKey(docId)) {
                attIdList = attachmentIdsByDoc.get(docId);
                if (attIdList == null) {
                    attIdList = new ArrayList<String>();
                }
                attIdList.add(drDocId);
            } else {
                attIdList = new ArrayList<String>();
                attIdList.add(drDocId);
            }

            // Writing the list back is what stores a newly created list; an existing list was
            // already changed in place.
            attachmentIdsByDoc.put(docId, attIdList);
            return messageJson;
        } catch (Exception ex) {
            String errorString = ex.getMessage();
            Logger2.log("CouchBaseLiteManager", "getAttachmentMappedfdsObject Exception: " + errorString);
            // Only this message text leads to incrementCounter and a purge of the message
            // document. updateCBDocument2 is called for both ids only when the purge itself
            // throws, or for any other exception. drDocId is null there for messages that are not
            // one-to-one.
            if (errorString.contains("Attempt to get length of null array")) {
                try {
                    incrementCounter();
                    if (document != null) {
                        Logger2.log("CouchBaseLiteManager", "getAttachmentMappedfdsObject fail purging: " + document.getId());
                        document.purge();
                    }
                } catch (Exception ex1) {
                    Logger2.log("CouchBaseLiteManager", "getAttachmentMappedfdsObject fail Exception: " + ex1.getMessage());
                    updateCBDocument2(drDocId, false, "unknown");
                    updateCBDocument2(docId, true, "multimedia");
                }
            } else {
                updateCBDocument2(drDocId, false, "unknown");
                updateCBDocument2(docId, true, "multimedia");
            }
            ex.printStackTrace();
            // null tells the caller the mapping failed, after the document has been purged or both
            // documents have been updated.
            return null;
        }
    }
    /**
     * PTT push replication, reused by startPTTPushReplication, which returns false while this is
     * null.
     */
    public Replication pttPushRepFunction = null;

    /**
     * Changed only through setState in the code here, which logs every transition.
     */
    public CbLiteInterface.State state;

    public void setState(CbLiteInterface.State stateVar) {
        Logger2.log(TAG, "setState: " + stateVar);
        state = stateVar;
        status = stateVar;
    }

    @Override
    public void deleteTempFile() {
        // Any exception, including one from getFile or delete, is caught and logged, so callers
        // never see a failure.
        try {
            if (null != cachedFile) {
                File file = cachedFile.getFile();
                if (file.exists()) {
                    Logger2.log(TAG, "Temp file exists. path:" + file.getAbsolutePath() + " Deleting now");
                    file.delete();
                }
                // Cleared whether or not the file existed, so a second call does nothing; if an
                // exception is thrown before this line, the field keeps its value.
                cachedFile = null;
            }
        } catch (Exception le) {
            Logger2.log(TAG, "Temp file exists. path:" + le.getMessage());
        }
    }

    /**
     * Builds the header set for an ad hoc call from a CSD document. "To" is the sorted participant
     * numbers joined with "**adhoc**", "AdhocParticipants" lists the raw ids, "Calling-Group-Name"
     * joins the names with commas, and "Calling-User-Name" names the caller. On any exception it
     * returns whatever was put so far, possibly an empty object.
     */
    public JSONObject getAdhocMigrationData(Map csdData, boolean isOneToOne) {
        Logger2.log(TAG, "getAdhocMigrationData: " + isOneToOne);
        JSONObject adhocJsonObj = new JSONObject();
        try {
            // A missing "to" entry throws a NullPointerException here; the catch below handles it
            // and the method returns an empty object.
            ArrayList<HashMap> adhocParticipants = (ArrayList<HashMap>) csdData.get("to");
            JSONArray jsonArry = new JSONArray();

            // One slot per entry in "to". A slot stays 0 when its entry belongs to the current
            // user and is skipped, and is filled later with the sender's number.
            long array[] = new long[adhocParticipants.size()];
            String adhocPartcipantsName = null;
            // keeps the last participant name; used as caller name when the sender is the current user
            String partcipantsName = null;
            for (int i = 0; i < adhocParticipants.size(); i++) {
                String partcipantsNumber;
                HashMap toList = adhocParticipants.get(i);
                if (isOneToOne) {
                    // One-to-one ids carry one leading character that is dropped, then four more
                    // are dropped before parsing. For example, "+12345678" becomes "12345678" in
                    // the id list and 5678 in the array.
                    partcipantsNumber = toList.get("recipientId").toString().substring(1);
                    // This is a substring match, not equality, so any id that contains the current
                    // username is skipped.
                    if (partcipantsNumber.contains(AppSettings.getInstance().getCurrentUsername())) {
                        continue;
                    }
                    partcipantsName = (String) toList.get("recipientName");
                    array[i] = Long.parseLong(partcipantsNumber.substring(4));
                } else {
                    partcipantsNumber = (String) toList.get("id");
                    // Group ids are used as given, with no leading character dropped; only the
                    // first four characters are dropped before parsing.
                    if (partcipantsNumber.contains(AppSettings.getInstance().getCurrentUsername())) {
                        continue;
                    }
                    partcipantsName = (String) toList.get("name");
                    array[i] = Long.parseLong(partcipantsNumber.substring(4));
                }
                jsonArry.put(partcipantsNumber);
                if (adhocPartcipantsName == null) {
                    adhocPartcipantsName = partcipantsName;
                } else {
                    adhocPartcipantsName = adhocPartcipantsName + "," + partcipantsName;
                }
            }
            // The sender entry uses "senderId" for one-to-one documents and "id" for group
            // documents; both paths read the display name from "name".
            HashMap adhocToFrom = (HashMap) csdData.get("from");
            String who;
            String fromName = null;
            if (isOneToOne) {
                who = (String) adhocToFrom.get("senderId");
            } else {
                who = (String) adhocToFrom.get("id");
            }
            boolean from_is_me = false;
            if (who.contains(AppSettings.getInstance().getCurrentUsername())) {
                from_is_me = true;
            }

            if (!from_is_me) {
                if (isOneToOne) {
                    // Mirrors the recipient handling: one character is dropped for the list entry,
                    // then four more for the numeric value.
                    who = who.substring(1);
                    jsonArry.put(who);
                    who = who.substring(4);
                    // Every slot left at 0 gets the sender's number, so if several entries were
                    // skipped they all hold the same value before distinctLongs runs.
                    for (int j = 0; j < adhocParticipants.size(); j++) {
                        if (array[j] == 0) {
                            array[j] = Long.parseLong(who);
                        }
                    }
                    fromName = (String) adhocToFrom.get("name");
                } else {
                    jsonArry.put(who);
                    who = who.substring(4);
                    for (int j = 0; j < adhocParticipants.size(); j++) {
                        if (array[j] == 0) {
                            array[j] = Long.parseLong(who);
                        }
                    }
                    fromName = (String) adhocToFrom.get("name");
                }
                // The sender's name goes after the recipients' names, or stands alone when every
                // recipient was the current user.
                if (adhocPartcipantsName == null) {
                    adhocPartcipantsName = fromName;
                } else {
                    adhocPartcipantsName = adhocPartcipantsName + "," + fromName;
                }
            }

            // The numbers pass through distinctLongs and are then sorted ascending, so the "To"
            // value does not depend on the order of the participants.
            long result[] = distinctLongs(array);

            Arrays.sort(result);
            String adhoc = "";
            // The digits are joined with no separator. For example, {5678, 1234} becomes
            // "12345678", and "To" becomes "12345678**adhoc**".
            for (int k = 0; k < result.length; k++) {
                adhoc = adhoc + result[k];
            }
            // When the current user sent the message, the caller name is the last recipient name
            // seen in the loop, which may be null if no recipient was kept.
            if (from_is_me) {
                adhocJsonObj.put("Calling-User-Name", partcipantsName);
            } else {
                adhocJsonObj.put("Calling-User-Name", fromName);
            }

            adhocJsonObj.put("To", adhoc + "**adhoc**");
            adhocJsonObj.put("AdhocParticipants", jsonArry);
            adhocJsonObj.put("Calling-Group-Name", adhocPartcipantsName);

        } catch (Exception e) {
            Logger2.log(TAG, "getAdhocMigrationData Exception:" + e.getMessage());
            e.printStackTrace();
        }
        return adhocJsonObj;
    }

    /**
     * Pulls the given attachment documents once from the PTX database.
     */
    public synchronized boolean startAttachmentPullReplication(String attachmentIds[]) {
        // Returns false when the PTX feature flag is off, or when pullReplication is null. The new
        // replication is built on ptxDatabase and is separate from pullReplication.
        if (FeatureFlags.ptxDisabled) {
            return false;
        }
        Logger2.log(TAG, "--------startAttachmentPullReplication-----");
        if (null != pullReplication) {
            Logger2.log(TAG, "----startAttachmentPullReplication-----mPTXAttachmentPullReplication.isRunning():" + metaPullReplication.isRunning());
            String getCurrentUsername = AppSettings.getInstance().getCurrentUsername();
            BasicAuthenticator auth = new BasicAuthenticator(getCurrentUsername, "YOUR_PASSWORD");
            Replication mPTXAttachmentPullReplication = ptxDatabase.createPullReplication(ptxDbUrl);
            // A one-shot pull limited to the given document ids; a new replication object is
            // created on every call and is not stored in any field.
            mPTXAttachmentPullReplication.setContinuous(false);
            mPTXAttachmentPullReplication.setAuthenticator(auth);
            Logger2.log(TAG, "----mPTXAttachmentPullReplication before----" + metaPullReplication.isRunning());
            mPTXAttachmentPullReplication.setDocIds(Arrays.asList(attachmentIds));
            mPTXAttachmentPullReplication.start();
            Logger2.log(TAG, "----mPTXAttachmentPullReplication after ----" + pullReplication.isRunning());
            // The listener is attached after start() and only logs progress and errors; it does
            // not report completion back to the caller.
            mPTXAttachmentPullReplication.addChangeListener(new Replication.ChangeListener() {
                @Override
                public void changed(Replication.ChangeEvent event) {
                    try {
                        Replication mPTXAttachmentPullReplication = event.getSource();

                        Logger2.log(TAG, "-----------ptxAttachmentPullReplication Changed----getSessionID:" + mPTXAttachmentPullReplication.getSessionID() + "--getStatus:" + mPTXAttachmentPullReplication.getStatus());
                        if (!mPTXAttachmentPullReplication.isRunning()) {
                            Logger2.log(TAG, String.format("ptxAttachmentPullReplication %s not running", mPTXAttachmentPullReplication));
                        } else {
                            // Progress counts are read only while the replication reports itself
                            // as running.
                            int processed = mPTXAttachmentPullReplication.getCompletedChangesCount();
                            int total = mPTXAttachmentPullReplication.getChangesCount();
                            Logger2.log(TAG, String.format(Locale.US, "ptxAttachmentPullReplication processed %d / %d", processed, total));
                        }

                        Throwable error = event.getError();

                        if (error != null) {
                            Logger2.log(" ptxAttachmentPullReplication sync error", error.toString());
                        }

                    } catch (Exception e) {
                        Logger2.log(TAG, "-------- error ptxAttachmentPullReplication changed------------" + FileUtils.getStackTraceString(e));
                    }
                }
            });
            return true;
        } else
            return false;
    }

    @Override
    public boolean startPTTPushReplication() {
        // A disabled PTT sync setting returns false before any replication is touched.
        if (AppSettings.getInstance().isPttSyncDisabled()) {
            return false;
        }
        try {
            if (null != pttPushRepFunction) {
                Logger2.log(TAG, "-----------startPTTPushReplication----------");

                // A push that is already running is left alone and counts as success.
                if (pttPushRepFunction.isRunning()) {
                    Logger2.log(TAG, "-----------mPTTPushReplication running ingore startPTTPushReplication---------");
                    return true;
                }
                // Sync mode 4 is applied before the push starts, so the replication mode is in
                // place when it begins.
                setSyncMode(4);
                // Removing before adding keeps pttPushListener registered once, even when this
                // method runs many times.
                pttPushRepFunction.removeChangeListener(pttPushListener);
                pttPushRepFunction.addChangeListener(pttPushListener);
                // The push sends only the documents accepted by the filter named "pttFilter".
                pttPushRepFunction.setFilter("pttFilter");

                pttPushRepFunction.start();
                return true;
            }
        } catch (Exception e) {
            Logger2.log(TAG, "--------error startPTTPushReplication-----------" + FileUtils.getStackTraceString(e));
        }
        return false;
    }

    @Override
    public boolean startPTTPullReplication() {
        if (AppSettings.getInstance().isPttSyncDisabled()) {
            return false;
        }
        try {
            // While the app is in the foreground, the pull is not started and the call still
            // returns true.
            if (AppSettings.appInForeground) {
                Logger2.log(TAG, "-----------startPTTPullReplication app in foreground use UI CGP sync----------");
                return true;
            }
            Logger2.log(TAG, "--------startPTTPullReplication-----");
            if (pttPullReplication != null) {
                Logger2.log(TAG, "----startPTTPullReplication-----mPTTPullReplication.isRunning():" + pttPullReplication.isRunning());
                // A pull that is already running is left alone and returns true.
                if (pttPullReplication.isRunning()) {
                    Logger2.log(TAG, "----startPTTPullReplication isRunning() ignore the startPTTPullReplication -------");
                    return true;
                }

                // Sync mode 3 is applied before the channels are set and the pull is started.
                setSyncMode(3);
                Logger2.log(TAG, "----mPTTPullReplication before----" + pttPullReplication.isRunning());
                pttPullReplication.setChannels(channels2);
                pttPullReplication.start();
                Logger2.log(TAG, "----startPTTPullReplication after ----" + pttPullReplication.isRunning());
                // Remove-then-add keeps a single registration of pttPullListener across repeated
                // starts.
                pttPullReplication.removeChangeListener(pttPullListener);
                pttPullReplication.addChangeListener(pttPullListener);
            }
        } catch (Exception e) {
            Logger2.log(TAG, "--------error startPTTPullReplication-----------" + FileUtils.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Each call adds new anonymous listeners, so calling it more than once makes every change
     * event handled more than once. The PTX listener depends on the feature flag; the PTT listener
     * depends on both sync and change-listener settings being enabled and on database being
     * non-null.
     */
    public final void addDatabaseListeners() {
        if (!FeatureFlags.ptxDisabled) {
            ptxDatabase.addChangeListener(new Database.ChangeListener() {
                @Override
                public void changed(Database.ChangeEvent event) {
                    try {
                        Logger2.log(TAG, "-----------mCBPTXdatabase changed called-------");
                        // PTX changes that arrive before the UI is ready are dropped, not queued.
                        if (!ServiceLocator.getEventDispatcher().isAppUiReady()) {// if apps UI is not ready dnt processe msg to apps,  get out from here
                            Logger2.log(TAG, "---------- APP UI is not ready yet.. Not giving any docs to UI -----------");
                            return;
                        }
                        // Exceptions from handling are logged, so one failing event does not stop
                        // the listener.
                        handleChangeEvent(CouchBaseLiteManager.this, event, ptxDatabase);
                    } catch (Exception e) {
                        Logger2.log(TAG, "---------- Error in mCBPTXdatabase CB changed -----------");
                        e.printStackTrace();
                    }
                }
            });
        }

        if (!AppSettings.getInstance().isPttSyncDisabled() && !AppSettings.getInstance().isPttChangeListenerDisabled()) {
            if (null != database) {
                database.addChangeListener(new Database.ChangeListener() {
                    @Override
                    public void changed(Database.ChangeEvent event) {
                        try {
                            Logger2.log(TAG, "-----------mCBPTTdatabase changed called-------");
                            // PTT events pass through getDatabase(this) instead of the database
                            // field.
                            handleChangeEvent(CouchBaseLiteManager.this, event, getDatabase(CouchBaseLiteManager.this));
                        } catch (Exception e) {
                            Logger2.log(TAG, "---------- Error in mCBPTTdatabase CB changed -----------");
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Always returns true, whether or not a PTT pull existed to stop.
     */
    public boolean stopPTTPullReplication() {
        Logger2.log(TAG, "-----------stopPTTPullReplication -------------");
        if (pttPullReplication != null)
            pttPullReplication.stop();
        return true;
    }

    @Override
    public synchronized void migrateCsdToMcdataOnLogin(String loginId, boolean isPTTMessages) {
        Logger2.log(TAG, "migrateCsdToMcdataOnLogin entered");
        // Migration runs only when it is enabled in the settings and has not yet been marked done
        // for this loginId; otherwise the call only logs its entry.
        if (AppSettings.getInstance().isCsdMigrationEnabled()) {
            if (!AppSettings.getInstance().isCsdMigrationDone(loginId)) {
                ArrayList csdDocs = getCsdDocuments(loginId);
                try {
                    // Null and empty document lists are both logged and skipped.
                    if (csdDocs != null && !csdDocs.isEmpty() && csdDocs.size() > 0) {
                        // The counter is raised by the number of documents before migrateCsdData
                        // runs.
                        incrementCounter(csdDocs.size());
                        migrateCsdData(csdDocs, isPTTMessages);
                    } else {
                        Logger2.log(TAG, "No Docs for migrateCsdToMcdata");
                    }
                } catch (Exception ex) {
                    Logger2.log(TAG, "migrateCsdToMcdataOnLogin" + ex.getMessage());
                }
            }
        }
    }

    /**
     * Applies the given sync mode (1 to 5); other values are ignored.
     *
     * @param sync_mode
     */
    public void setSyncMode(int sync_mode) {
        // Each case from 1 to 5 passes the same value to applyReplicationMode. Any other value,
        // such as 0 or 6, does nothing.
        switch (sync_mode) {
            case 1:
                applyReplicationMode(sync_mode);
                break;
            case 2:
                applyReplicationMode(sync_mode);
                break;
            case 3:
                applyReplicationMode(sync_mode);
                break;
            case 4:
                applyReplicationMode(sync_mode);
                break;
            case 5:
                applyReplicationMode(sync_mode);
                break;
        }
    }

    public boolean stopPTXPushReplication() {
        // When the PTX feature flag is off, nothing is stopped, yet the method still returns true.
        if (!FeatureFlags.ptxDisabled) {
            Logger2.log(TAG, "-----------stopPTXPushReplication -------------");
            if (null != pushReplication) {
                pushReplication.stop();
            }
        }
        return true;
    }

    /**
     * Log tag used by every Logger2 call here, including the call inside the anonymous Runnable.
     */
    private static final String COUCHBASE_LITE_MANAGER = "CouchBaseLiteManager";
    public Wakelock wakeLock;
    public Replication documentPullReplication = null;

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
                                                            Logger2.log(CouchBaseLiteManager.COUCHBASE_LITE_MANAGER, "--------Start location now with-----" + locationIntervalValueL);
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
    /**
     * Replication that stopMetaPullReplication stops; null means there is nothing to stop.
     */
    public Replication mMetaPullReplication = null;
    public List<String> mNpttContentChannels;
    public CountDownLatch mOpenLatch;
    /**
     * Lower bound (end key) of the migration query. Every getAllMigrationDocuments2 call
     * overwrites it, so its value depends on the last docType queried.
     */
    public long mLastSyncTime;

    /**
     * Returns true only when the attachment reached the UI or the revision was saved. isMaxSize is
     * a parameter copy, so setting it here changes only this call.
     */
    @Override
    public boolean saveAttachmentDoc(JSONObject attachMentObject, boolean isMaxSize) {
        if (FeatureFlags.flagLowerN) {
            try {
                if (null != attachMentObject) {   //there is noneed to store attachment doc just pass in to UI as json array
                    // The path is plain string concatenation, so filePath must already end with a
                    // separator.
                    String filePath = attachMentObject.getString("filePath");
                    String fileName = attachMentObject.getString("fileName");
                    String attachmentPath = filePath + fileName;
                    File attachMentFile = new File(attachmentPath);
                    // File.length() returns 0 for a missing file, so a missing file always passes
                    // the size check below.
                    long attachMentFileLength = attachMentFile.length();
                    Logger2.d("CouchBaseLiteManager", "Compress File Length: " + attachMentFileLength);
                    // Converted to whole megabytes only for the analytics event; 15728640 bytes
                    // gives 15. The comparison on the next lines uses the raw byte limit.
                    long maxFileSize = AppSettings.getInstance().getMaxFileSize() / 1024L / 1024L;
                    Logger2.d("CouchBaseLiteManager", "attachMentFile.length(): " + attachMentFileLength);
                    if (attachMentFileLength > AppSettings.getInstance().getMaxFileSize()) {
                        Logger2.d("CouchBaseLiteManager", "file is more than server configured after compress");
                        isMaxSize = true;
                        if (AnalyticsHubHolder.Companion.getInstance().getCallbackHandler() != null) {
                            AnalyticsHubHolder.Companion.getInstance().getCallbackHandler().onEvent(ServiceEvent.ENUM_MAX_MSG_SIZE, maxFileSize);
                        }
                    }
                    JSONArray attachMentInfoArray = new JSONArray();
                    // Replaces any caller-supplied size with the measured length, so the UI sees
                    // the real on-disk size.
                    attachMentObject.remove("fileSize");
                    attachMentObject.put("fileSize", attachMentFileLength);
                    // Flagged when the caller already passed true or the file exceeds the limit;
                    // the same condition sends the array to the error view below.
                    if (isMaxSize) {
                        attachMentObject.put("errorCode", 9005);
                    }
                    attachMentInfoArray.put(attachMentObject);
                    Logger2.d("CouchBaseLiteManager", "CouchBaseLiteManager.saveAttachmentDoc() >> Passing attachment in to UI");
                    Logger2.d("CouchBaseLiteManager", "CouchBaseLiteManager.saveAttachmentDoc() >> PoCMacro.isInAppCameraSupportedfalse");
                    if (isMaxSize) {
                        UIController.getEventDispatcher().getStateHolder().showAttachmentError(attachMentInfoArray);
                    } else {
                        UIController.getEventDispatcher().getStateHolder().showAttachment(attachMentInfoArray);
                    }
                    return true;
                } else {
                    Logger2.d("CouchBaseLiteManager", "CouchBaseLiteManager.saveAttachmentDoc() >> Could not pass attachment info to UI");
                }
            } catch (Exception e) {
                Logger2.d("CouchBaseLiteManager",  "CouchBaseLiteManager.saveAttachmentDoc() Exception >> Could not pass attachment info to UI");
            }
        } else {
            // Database-backed path: a null object skips straight to returning false.
            if (null != attachMentObject) {
                try {
                    String docId = attachMentObject.getString("_id");
                    String attachmentUrl = attachMentObject.getString("fileUrl");
                    String contentType = attachMentObject.getString("contentType");

                    File attachMentFile = new File(attachmentUrl);

                    // Only video is rejected for size; every other content type is saved whatever
                    // its length.
                    if (contentType.equals("video") && attachMentFile.length() > AppSettings.getInstance().getMaxFileSize()) {
                        Logger2.d("CouchBaseLiteManager", "----------file is more than 15 mb after compress --------");
                        return false;
                    }

                    Document doc = ptxDatabase.getDocument(docId);

                    File file = new File(attachmentUrl);
                    Logger2.d("CouchBaseLiteManager", "----------file exists---------- " + file.exists() + "--File---" + file.length());

                    // Removed so these keys don't become document properties; every remaining
                    // field, including _id, is copied into the revision.
                    attachMentObject.remove("fileName");
                    attachMentObject.remove("fileUrl");

                    URL url = file.toURI().toURL();
                    // Jackson parses the JSON text into a plain map so it can be set as revision
                    // properties.
                    Map<String, Object> docObj = (new ObjectMapper()).readValue(attachMentObject.toString(), HashMap.class);
                    UnsavedRevision rev = doc.createRevision();
                    rev.setProperties(docObj);
                    // The attachment is named after the document id, so each document carries one
                    // attachment under that name.
                    rev.setAttachment(docId, contentType, url);
                    rev.save();

                    //delete if it compressed file
                    if (file.getParent().equals(ImageUtils.getPicturesTempDir().toString())) {
                        // Reached only after rev.save() succeeds; if saving throws, the temporary
                        // file stays on disk.
                        file.delete();
                    }

                    return true;
                } catch (Exception e) {
                    Logger2.d("CouchBaseLiteManager",  "-------saveAttachmentDoc Failed----" + ImageUtils.getStackTraceString(e));
                }
            }
        }
        // Reached when the UI path gets a null object or an exception, or the database path fails
        // or gets null.
        return false;
    }

    /**
     * API is to convert the PTTHistory Response Data into PTTHistory To be stored in CBL
     *
     * @param pttNotifyHistoryList
     * @return CBL Compatible PTTHistory Data
     */
    public final ArrayList<HashMap> toPttHistoryDocs(ArrayList<HashMap> pttNotifyHistoryList) {
        // Each entry is converted inside its own try. Any exception in one entry is logged and
        // only that entry is dropped, so the output may be shorter than the input.
        ArrayList<HashMap> pttHistoryCBLJsonList = new ArrayList<>();
        ArrayList<HashMap> recipientsList;
        HashMap senderMap;
        Logger2.d("CouchBaseLiteManager", "pttNotifyHist --> " + pttNotifyHistoryList);
        for (Map<String, Object> eachContent : pttNotifyHistoryList) {
            String msg = null;
            try {
                recipientsList = new ArrayList<>();
                senderMap = new HashMap<>();
                long timeStamp = 0;
                RecipientType recipientType = RecipientType.RECIPIENT_TYPE_9X_INVALID;
                CallDirection dir = CallDirection.CALL_DIRECTION_9X_INVALID;

                HashMap<String, Object> payLoad = (HashMap<String, Object>) eachContent.get("payload");
                // The payload is required; a missing one throws here and the entry is skipped. An
                // empty payload leaves msg null and callType 0.
                int payLoadSize = payLoad.size();
                ArrayList<HashMap<String, Object>> toMapArray = null;
                int callType = 0;
                if (payLoadSize > 0) {
                    msg = (String) payLoad.get("msg");
                    int payLoadType = (Integer) payLoad.get("type");
                    // Payload type 1 maps to GEO, 2 to ABDG and 3 to EMERGENCY. Any other value
                    // drops the entry.
                    switch (payLoadType) {
                        case 1: {
                            callType = CallType.CALL_TYPE_9X_GEO.getValue();
                        }

                        break;
                        case 2: {
                            callType = CallType.CALL_TYPE_9X_ABDG.getValue();
                        }

                        break;
                        case 3: {
                            callType = CallType.CALL_TYPE_9X_EMERGENCY.getValue();
                        }

                        break;
                        default: {
                            Logger2.d("CouchBaseLiteManager", "getCBLPTTNotifyHistoryJson ERROR not handled payLoadType" + (String) payLoad.get("type"));
                            continue;
                        }
                    }
                }
                // "to" wins over "recipients". If neither key exists, toMapArray stays null and
                // get(0) throws, which skips the entry.
                if (eachContent.containsKey("to")) {
                    toMapArray = (ArrayList<HashMap<String, Object>>) eachContent.get("to");
                } else if (eachContent.containsKey("recipients")) {
                    toMapArray = (ArrayList<HashMap<String, Object>>) eachContent.get("recipients");
                }
                // Only the first recipient is kept, renamed to id and name. Recipients after the
                // first are ignored.
                HashMap<String, Object> eachToMap = toMapArray.get(0);
                Object senderEntityType = eachToMap.get("recipientId");
                Object senderName = eachToMap.get("recipientName");
                HashMap recipientMap = new HashMap();
                recipientMap.put("id", senderEntityType);
                recipientMap.put("name", senderName);
                recipientsList.add(recipientMap);
                HashMap<String, Object> eachFromMap;
                // The sender map is required; without "from", the get below throws and the entry
                // is skipped.
                eachFromMap = (HashMap<String, Object>) eachContent.get("from");
                Object entityType = eachFromMap.get("senderId");
                Object name = eachFromMap.get("name");
                senderMap.put("id", entityType);
                senderMap.put("name", name);
                // "timeStamp" wins over "timeStampOrig", and if neither is present the value stays
                // 0. The cast needs a boxed Long, so an Integer value throws and drops the entry.
                if (eachContent.containsKey("timeStamp")) {
                    timeStamp = (long) eachContent.get("timeStamp");
                } else if (eachContent.containsKey("timeStampOrig")) {
                    timeStamp = (long) eachContent.get("timeStampOrig");
                }
                String recipientTypeStr = (String) eachContent.get("recipientType");
                // A missing recipientType makes the string switch throw and drops the entry. An
                // unknown string keeps RECIPIENT_TYPE_9X_INVALID.
                switch (recipientTypeStr) {
                    case "contact": {
                        recipientType = RecipientType.RECIPIENT_TYPE_9X_CONTACT;
                    }

                        break;
                    case "group": {
                        recipientType = RecipientType.RECIPIENT_TYPE_9X_GROUP;
                    }

                        break;
                    default: {
                        Logger2.d("CouchBaseLiteManager", "getCBLPTTHistoryEmergencyJson ERROR not handled recipientType" + (String) eachContent.get("recipientType"));
                        break;
                    }
                }
                LegacyCallDirection callDirection = getCallDirection(eachContent);
                // Received calls become incoming and called-party calls become outgoing; every
                // other direction keeps CALL_DIRECTION_9X_INVALID.
                switch (callDirection) {
                    case CALL_DIRECTION_8X_CALL_RECEIVED: {
                        dir = CallDirection.CALL_DIRECTION_9X_INCOMING;
                    }
                    break;
                    case CALL_DIRECTION_8X_CALL_CALLED_PARTY: {
                        dir = CallDirection.CALL_DIRECTION_9X_OUTGOING;
                    }
                    break;
                    default: {
                        Logger2.d("CouchBaseLiteManager", "getCBLPTTHistoryEmergencyJson ERROR not handled callDirection");
                    }
                    break;
                }
                String userId = CdeLifecycleManager.getInstance().getSelfMobileNumber2();
                String threadId = getMapString(eachContent, "threadId");

                String docid;
                try {
                    // A missing _id throws here, so an id is built instead. For example, userId
                    // 555, timestamp 1000 and threadId t1 give "s555_1000_t1_ptt.doc".
                    docid = eachContent.get("_id").toString();
                } catch (Exception exe) {
                    docid = "s" + userId + "_" + timeStamp + "_" + threadId + "_" + "ptt.doc";
                }
                //make it to push to CBL db
                HashMap pttNotifyHistoryCBLJson = new HashMap();

                pttNotifyHistoryCBLJson.put("type", "pttHistory");
                pttNotifyHistoryCBLJson.put("_id", docid);
                pttNotifyHistoryCBLJson.put("userId", userId);
                pttNotifyHistoryCBLJson.put("msg", msg);
                pttNotifyHistoryCBLJson.put("from", senderMap);
                pttNotifyHistoryCBLJson.put("to", recipientsList);
                pttNotifyHistoryCBLJson.put("timestamp", timeStamp);
                pttNotifyHistoryCBLJson.put("recipientType", recipientType.getValue());
                pttNotifyHistoryCBLJson.put("callType", callType);
                pttNotifyHistoryCBLJson.put("direction", dir.getValue());
                // Every converted record starts in state "localpending".
                pttNotifyHistoryCBLJson.put("state", "localpending");
                pttHistoryCBLJsonList.add(pttNotifyHistoryCBLJson);
                Logger2.d("CouchBaseLiteManager", "pttEmergencyHistoryCBLJsonList Value -->" + pttHistoryCBLJsonList);
            } catch (Exception e) {
                Logger2.d("CouchBaseLiteManager", "Exception in getCBLPTTHistoryEmergencyJson history data to JSON " + e.getMessage());
            }
        }
        return pttHistoryCBLJsonList;
    }

    /**
     * Returns false on every path, including after a stop, so the result cannot tell callers
     * whether replication was stopped. Under the flag it never touches replication.
     */
    @Override
    public synchronized boolean stopMetaPullReplication() {
        if (FeatureFlags.flagLowerN) {
            return false;
        }
        Logger2.d("CouchBaseLiteManager", "-----------stopMetaPullReplication -------------");
        if (null != mMetaPullReplication)
            mMetaPullReplication.stop();
        else
            return false;
        return false;
    }

    public final AttachmentFile getAttachmentFile(JSONArray attachMentInfoArray) {
        File attachMentFile = null;
        String type = null;

        // While a call is active the file comes straight from the UI JSON. Only JSONException is
        // caught, so a null array throws out of this method.
        if (AppSettings.getInstance().isCallActive()) {
            Logger2.d("CouchBaseLiteManager", "---getAttachmentFile From UIdata---");
            try {
                final JSONObject currentobject = attachMentInfoArray.getJSONObject(0);
                String filePath = currentobject.getString("filePath");
                String fileName = currentobject.getString("fileName");
                String attachmentPath = filePath + fileName;
                attachMentFile = new File(attachmentPath);
                type = currentobject.getString("attachmentType");
            } catch (JSONException json) {
                Logger2.d("CouchBaseLiteManager", "Exception getAttachmentFileFromUIdata: " + json.getMessage());
            }
            // On a JSONException this still returns an AttachmentFile, with file and/or type left
            // null, rather than null.
            return new AttachmentFile(attachMentFile, type);
        } else {
            // Without the flag, and no active call, the method always returns null.
            if (FeatureFlags.flagLowerN) {
                if (null == attachMentInfoArray) {
                    Logger2.d("CouchBaseLiteManager", "jsonArray is not a JsonArray object; its a null.");
                    return null;
                }
                JSONObject lAttachmentInfoObject;
                try {
                    // Each required field (attachmentType, fileName, filePath) gets its own catch,
                    // so a missing key logs which field failed and returns null.
                    lAttachmentInfoObject = attachMentInfoArray.getJSONObject(0);
                } catch (JSONException jsonExce) {
                    Logger2.d("CouchBaseLiteManager", "attachmnet info object is not mapped into jsonArray" + ImageUtils.getStackTraceString(jsonExce));
                    return null;
                }
                String lType;
                try {
                    lType = lAttachmentInfoObject.getString("attachmentType");
                } catch (JSONException jsonExce) {
                    Logger2.d("CouchBaseLiteManager", "attachmnet type is not mapped into attachmnet info jsonObject" + ImageUtils.getStackTraceString(jsonExce));
                    return null;
                }
                String lFileName;
                try {
                    lFileName = lAttachmentInfoObject.getString("fileName");
                } catch (JSONException jsonExce) {
                    Logger2.d("CouchBaseLiteManager", "attachmnet file name is not mapped into attachmnet info jsonObject" + ImageUtils.getStackTraceString(jsonExce));
                    return null;
                }
                String lFilePath;
                try {
                    lFilePath = lAttachmentInfoObject.getString("filePath");
                } catch (JSONException jsonExce) {
                    Logger2.d("CouchBaseLiteManager", "attachmnet file path is not mapped into attachmnet info jsonObject" + ImageUtils.getStackTraceString(jsonExce));
                    return null;
                }
                Logger2.d("CouchBaseLiteManager", "getAttachemntFileFromCbLite lAttachmentInfoObject------------" + lAttachmentInfoObject.toString());
                try {
                    // Only validates that path and name form a URL; throws otherwise
                    new URL(lFilePath + URLEncoder.encode(lFileName, "UTF-8"));

                    ImageUtils.getAttachmentDir();
                    // The copy goes to the files directory under "attpath", with the name
                    // URL-encoded; "my file.jpg" becomes "my+file.jpg".
                    File attachMentDirInCBLite = new File(DroidApiManager.getContext().getFilesDir(), "attpath");
                    File lAttachmentFile = new File(attachMentDirInCBLite, URLEncoder.encode(lFileName, "UTF-8"));
                    // getString throws on a missing key, which the outer catch turns into a null
                    // result.
                    String lAttachmentId = lAttachmentInfoObject.getString("attachmentId");
                    if (null == lAttachmentId) {
                        return null;
                    }
                    try {

                        // The attachment content comes from the document's current revision. The
                        // destination file holds the content of the first attachment in that
                        // revision.
                        Document doc = ptxDatabase.getDocument(lAttachmentId);
                        SavedRevision newRev = doc.getCurrentRevision();
                        List<Attachment> attachments = newRev.getAttachments();
                        // With no attachments the loop never runs, and the AttachmentFile returned
                        // still points at a file that may not exist.
                        for (Attachment attachmentTemp : attachments) {
                            Attachment lAttachment = attachments.get(0);
                            if (null != lAttachment) {
                                InputStream inputStream = lAttachment.getContent();
                                AppSettings.getInstance().saveStreamToFile(inputStream, lAttachmentFile);
                                inputStream.close();
                            }
                        }
                    } catch (Exception e) {
                        Logger2.d("CouchBaseLiteManager", "Error in getAttachemntFileFromCbLite------------" + ImageUtils.getStackTraceString(e));
                        return null;
                    }
                    // The logged exists/length is the only check that the copy produced data; the
                    // caller gets the file either way.
                    Logger2.d("CouchBaseLiteManager", "getAttachemntFileFromCbLite " + "lAttachmentFile?:" + lAttachmentFile.exists() + " lAttachmentFile Length: " + lAttachmentFile.length());
                    return new AttachmentFile(lAttachmentFile, lType);
                } catch (Exception e) {
                    Logger2.e("CouchBaseLiteManager", "getAttachemntFileFromCbLite() >> Exception! " + ImageUtils.getStackTraceString(e));
                }
            } else {
                return null;
            }
        }
        // Reached after an exception in the URL, encoding or lookup steps.
        return null;
    }

    /**
     * Returns up to 25 document property maps (100 for usersettings), newest first, for one
     * docType. On an exception it logs and returns whatever was collected, possibly an empty list.
     */
    @Override
    public ArrayList getAllMigrationDocuments2(String docType) {
        ArrayList<Map<String, Object>> docList2 = new ArrayList<>();
        try {
            Logger2.d("CouchBaseLiteManager", "getAllMigrationDocuments() mCBPTXdatabase: " + ptxDatabase);
            View ptxView = getMigrationDocsView();
            if (ptxView != null) {
                // The migration lower bound is cached in AppSettings. When it is 0, it is computed
                // once and stored so later calls reuse it.
                if (!docType.equals("usersettings")) {
                    mLastSyncTime = AppSettings.getInstance().getMigrationTimestamp();
                    if (0 == mLastSyncTime) {
                        mLastSyncTime = findMigrationTimestamp();
                        AppSettings.getInstance().setMigrationTimestamp(mLastSyncTime);
                    }
                }
                long startKeyLong = 0;
                // For usersettings, the range runs from now down to a fixed lower bound, and that
                // bound replaces the shared field.
                if (docType.equals("usersettings")) {
                    startKeyLong = System.currentTimeMillis();
                    mLastSyncTime = 41697900L;
                } else if (docType.equals("pttHistory") || docType.equals("ptthistory") || docType.equals("notifyhist")) {
                    startKeyLong = AppSettings.getInstance().getPttHistoryTimestamp();
                    if (0 == startKeyLong) {
                        startKeyLong = System.currentTimeMillis();
                    }
                } else if (docType.equals("ptxmeta")) {
                    startKeyLong = AppSettings.getInstance().getPtxMetaTimestamp();
                    if (0 == startKeyLong) {
                        startKeyLong = System.currentTimeMillis();
                    }
                } else if (docType.equals("multimedia")) {
                    startKeyLong = AppSettings.getInstance().getMultimediaTimestamp();
                    if (0 == startKeyLong) {
                        startKeyLong = System.currentTimeMillis();
                    }
                }
                Query qry = ptxView.createQuery();
                qry.setMapOnly(true);
                // In a descending query the start key must be the larger one, which is why start
                // uses the newer timestamp. With startKeyLong 2000 and mLastSyncTime 1000, the
                // query returns keys from [docType,2000] down to [docType,1000].
                qry.setDescending(true);
                if (docType.equals("usersettings")) {
                    qry.setLimit(100);
                } else {
                    qry.setLimit(25);
                }
                List<Object> startKey = new ArrayList<>();
                startKey.add(docType);
                startKey.add(startKeyLong);
                List<Object> endKey = new ArrayList<>();
                endKey.add(docType);
                endKey.add(mLastSyncTime);
                qry.setStartKey(startKey);
                qry.setEndKey(endKey);
                // QueryEnumerator is itself the iterator. Each row contributes its document's
                // current properties.
                QueryEnumerator rows = qry.run();
                for (Iterator<QueryRow> it = rows; it.hasNext(); ) {
                    QueryRow queryRow = it.next();
                    docList2.add(queryRow.getDocument().getProperties());
                }
            }
        } catch (Exception ex) {
            Logger2.d("CouchBaseLiteManager", "getAllMigrationDocuments() Exception: " + ex.getMessage());
        }
        Logger2.d("CouchBaseLiteManager", "getAllMigrationDocuments() documentType: " + docType + " count: " + docList2.size());
        return docList2;
    }


    /**
     * Logs the session, status and foreground flag, then either a not-running note or
     * processed/total change counts, then any sync error; it never changes replication state.
     */
    public class PullChangeListener implements Replication.ChangeListener {

        @Override
        public void changed(Replication.ChangeEvent event) {
            try {
                Replication replication = event.getSource();
                Logger2.log("CouchBaseLiteManager", "-----------mPTTPullReplication Changed----getSessionID:" + replication.getSessionID() + "--getStatus:" + replication.getStatus() + "--IS_POC_APP_IN_FOREGROUND:" + AppManager.isPocAppInForeground);
                if (!replication.isRunning()) {
                    Logger2.log("CouchBaseLiteManager", String.format("mPTTPullReplication %s not running", replication));
                } else {
                    int processed = replication.getCompletedChangesCount();
                    int total = replication.getChangesCount();
                    Logger2.log("CouchBaseLiteManager", String.format(Locale.US, "mPTTPullReplication processed %d / %d", processed, total));
                }

                if (event.getError() != null) {
                    Logger2.log(" mPTTPullReplication sync error", event.getError().toString());
                }
            } catch (Exception e) {
                Logger2.log("CouchBaseLiteManager", "-------- error PttPullReplicationChangeListener changed------------" + ImageUtils.getStackTraceString(e));
            }
        }

    }

    /**
     * Returns the SDS record, or null after any exception, since every step runs inside one try
     * block; a missing or wrongly typed key, such as no recipientType or a non-list ptxType, ends
     * up in the catch.
     */
    public final JSONObject buildSdsObject(Map documentMap) {
        Logger2.log("CouchBaseLiteManager", "getMetaMappedSdsObject ");
        JSONObject sdsObject = new JSONObject();
        String docId = null;
        String metaDocId = null;
        String recipientId = null;
        try {
            Logger2.log("CouchBaseLiteManager", "getMetaMappedSdsObject docMap: " + Manager.getObjectMapper().writeValueAsString(documentMap));
            boolean isOneToOne, isAdhoc, isPGroup, isCGroup;
            // A missing recipientType throws here; any value other than the four listed falls into
            // the adhoc branch below but leaves isAdhoc false.
            isOneToOne = documentMap.get("recipientType").equals("contact");
            isAdhoc = documentMap.get("recipientType").equals("adhoc");
            isPGroup = documentMap.get("recipientType").equals("pgroup");
            isCGroup = documentMap.get("recipientType").equals("cgroup");
            metaDocId = (String) documentMap.get("_id");
            HashMap fromMap = (HashMap) documentMap.get("from");
            String senderId = (String) fromMap.get("senderId");
            String fromUserName = (String) fromMap.get("name");
            String toUserName = null;
            JSONObject adhocObject = null;
            if (isOneToOne) {
                ArrayList<HashMap> toArr = (ArrayList<HashMap>) documentMap.get("to");
                Map toMap = toArr.get(0);
                recipientId = (String) toMap.get("recipientId");
                toUserName = (String) toMap.get("recipientName");
            } else if (isPGroup || isCGroup) {
                ArrayList<HashMap> toArr = (ArrayList<HashMap>) documentMap.get("to");
                Map map = toArr.get(0);
                recipientId = (String) map.get("recipientId");
                // Group recipient ids lose their first two characters, so a value like "ab123"
                // becomes "123".
                recipientId = recipientId.substring(2);
                toUserName = (String) map.get("recipientName");
            } else {
                // Only the adhoc branch fills adhocObject, and later adhoc code reads To and the
                // two names from it.
                adhocObject = getAdhocMigrationData(documentMap, true);
                sdsObject.put("AdhocParticipants", adhocObject.get("AdhocParticipants"));
            }

            ArrayList<String> ptxTypes = (ArrayList<String>) documentMap.get("ptxType");
            JSONArray messageContextArray = new JSONArray();
            JSONArray payloadParts = new JSONArray();
            // Each ptxType entry adds one Message-Context entry, but only text with a non-null
            // msgText and location add a payload part, so the two arrays can differ in length; an
            // unrecognised type leaves messageContextType null for its entry.
            for (int i = 0; i < ptxTypes.size(); i++) {
                String messageContextType = null;
                String type = ptxTypes.get(i);
                if (type.equals("text")) {
                    messageContextType = "text-message";
                    JSONObject msgPayload = new JSONObject();
                    String textMessage = (String) documentMap.get("msgText");
                    if (textMessage != null) {
                        // UiLength is the UTF-8 byte count, not the character count, so "é" gives
                        // 2.
                        byte[] utf8Bytes = textMessage.getBytes("UTF-8");
                        String text = new String(utf8Bytes, "UTF-8");
                        msgPayload.put("eType", "DATA_MSG_PAYLOAD_TEXT");
                        msgPayload.put("pData", text);
                        msgPayload.put("UiLength", utf8Bytes.length);
                        payloadParts.put(msgPayload);
                    }
                } else if (type.equals("multimedia")) {
                    messageContextType = "multimedia-message";
                } else if (type.equals("location")) {
                    messageContextType = "location-message";
                    JSONObject msgPayload = new JSONObject();
                    HashMap msgLocation = (HashMap) documentMap.get("msgLocation");
                    HashMap geoLocation = (HashMap) msgLocation.get("geoLocation");
                    HashMap geometry = (HashMap) geoLocation.get("geometry");
                    // Coordinates follow the GeoJSON order of longitude then latitude, which is
                    // why index 1 is stored as latitude and index 0 as longitude.
                    ArrayList coordinates = (ArrayList) geometry.get("coordinates");
                    HashMap properties = (HashMap) geoLocation.get("properties");
                    long millis = 0;
                    // clientReportTime may be stored as a string or a number; a string is parsed,
                    // anything else is cast to long, and the result goes straight to getZuluTime2
                    // as milliseconds.
                    try {
                        String clientReportTime = (String) properties.get("clientReportTime");
                        millis = Long.parseLong(clientReportTime);
                    } catch (Exception e) {
                        millis = (long) properties.get("clientReportTime");
                    }
                    String zuluTime = getZuluTime2(millis);
                    msgPayload.put("eType", "DATA_MSG_PAYLOAD_LOCATION");
                    msgPayload.put("mcc", "");
                    msgPayload.put("mnc", "");
                    msgPayload.put("lac", "");
                    msgPayload.put("cellId", "");
                    msgPayload.put("latitude", coordinates.get(1));
                    msgPayload.put("longitude", coordinates.get(0));
                    msgPayload.put("timeStamp", zuluTime + "Z");
                    msgPayload.put("horiztlAccuracy", properties.get("accuracy"));
                    payloadParts.put(msgPayload);
                }
                messageContextArray.put(messageContextType);
            }
            sdsObject.put("Message-Context", messageContextArray);
            sdsObject.put("payloadPart", payloadParts);
            sdsObject.put("lastModSeq", "");
            long msgCreateTime = 0;
            // A long value is used as milliseconds; if it is stored as an int it is taken as
            // seconds and scaled, so 1500 becomes 1500000.
            try {
                msgCreateTime = (long) documentMap.get("msgCreateTime");
            } catch (Exception e) {
                int createTime = (int) documentMap.get("msgCreateTime");
                msgCreateTime = createTime * 1000L;
            }

            // Direction depends only on whether senderId contains the current user profile string;
            // it drives the user name, status, date and flag choices below.
            boolean isOutgoing = senderId.contains(AppManager.getInstance().getRequestUserProfile());
            String docMessageStatus = (String) documentMap.get("state");
            if (isOneToOne) {
                Logger2.log("CouchBaseLiteManager", "contact check");
                // From and To drop the first character of each id.
                sdsObject.put("From", senderId.substring(1));
                sdsObject.put("To", recipientId.substring(1));
                if (isOutgoing) {
                    sdsObject.put("Calling-User-Name", toUserName);
                } else {
                    sdsObject.put("Calling-User-Name", fromUserName);
                    sdsObject.put("dispositionRequestType", "81");
                }
                // The uuid is the second underscore-separated part of the meta id; an id with no
                // underscore throws here and the method returns null.
                String[] metaDocAry = metaDocId.split("_");
                String uuid = metaDocAry[1];
                // With recipientId "x+123", uuid "u1" and senderId "y+456" this gives
                // "s123_u1_s456_DR.doc"; an id with no "+" has indexOf -1, so the whole id is
                // kept.
                docId = "s" + recipientId.substring(recipientId.indexOf("+") + 1) + "_" + uuid + "_s" + senderId.substring(senderId.indexOf("+") + 1) + "_DR.doc";
                Logger2.log("CouchBaseLiteManager", "getMetaMappedSdsObject() drDocId: " + docId);
                // A document with no stored revision has null properties, which is what the next
                // check relies on.
                Document drDoc = ptxDatabase.getDocument(docId);
                Map drDocumentMap = drDoc.getProperties();

                if (drDocumentMap == null) {// Fall back to the delivery report id without the ".doc" suffix.
                    docId = "s" + recipientId.substring(recipientId.indexOf("+") + 1) + "_" + uuid + "_s" + senderId.substring(senderId.indexOf("+") + 1) + "_DR";
                    Logger2.log("CouchBaseLiteManager", "12x DR doc getMetaMappedSdsObject() drDocId: " + docId);
                    drDoc = ptxDatabase.getDocument(docId);
                    drDocumentMap = drDoc.getProperties();
                }

                // Only when one of the two delivery report ids has content is the imdn block
                // added.
                if (drDocumentMap != null) {
                    Logger2.log("CouchBaseLiteManager", "drDocumentMap check");
                    // deliverytime must be an int of seconds; it is scaled to milliseconds before
                    // formatting.
                    int deliveryTimeStamp = (int) drDocumentMap.get("deliverytime");
                    String deliveryTime = getZuluTime2(deliveryTimeStamp * 1000L);
                    JSONObject imdnObject = new JSONObject();
                    JSONArray imdnArray = new JSONArray();
                    JSONArray imdnInfoArray = new JSONArray();
                    JSONObject imdnInfoObject = new JSONObject();
                    imdnInfoObject.put("type", "delivered");
                    imdnInfoObject.put("date", deliveryTime + "Z");
                    imdnInfoArray.put(imdnInfoObject);
                    JSONObject imdnDetailObject = new JSONObject();
                    imdnDetailObject.put("originalTo", recipientId.substring(1));
                    imdnDetailObject.put("imdnInfo", imdnInfoArray);
                    imdnArray.put(imdnDetailObject);
                    imdnObject.put("imdn", imdnArray);
                    imdnObject.put("lastModSeq", "");
                    imdnObject.put("resourceURL", "");
                    sdsObject.put("imdns", imdnObject);
                    // Overriding the state makes the status switch below choose DELIVERED and adds
                    // the $MDNSent flag for incoming messages.
                    docMessageStatus = "delivered";
                }
                Logger2.log("CouchBaseLiteManager", "migrateMetaDocumentsToSds() drDocId: " + docId);
                sdsObject.put("request-type", "one-to-one-sds");
            } else {
                if (!isAdhoc) {
                    sdsObject.put("From", senderId.substring(1));
                    if (isCGroup) {
                        // Only cgroup recipients pass through buildTelAddress; pgroup ids stay as
                        // the trimmed value from above.
                        recipientId = buildTelAddress(recipientId);
                    }
                    sdsObject.put("To", recipientId);
                    sdsObject.put("Calling-Group-Name", toUserName);
                    sdsObject.put("Calling-User-Name", fromUserName);
                } else {
                    sdsObject.put("From", senderId.substring(1));
                    sdsObject.put("To", adhocObject.get("To"));
                    sdsObject.put("Calling-Group-Name", adhocObject.get("Calling-Group-Name"));
                    sdsObject.put("Calling-User-Name", adhocObject.get("Calling-User-Name"));
                }
                sdsObject.put("request-type", "group-sds");
            }

            sdsObject.put("Subject", "");
            sdsObject.put("applicationID", "0");
            sdsObject.put("LastUpdateDate", "");
            JSONArray contentTypeArray = new JSONArray();
            contentTypeArray.put("application\\\\\\/vnd.3gpp.mcdata-payload");
            sdsObject.put("Content-Type", contentTypeArray);
            // Pending states keep status 0; the others read it from the document.
            int transactionState = 0;
            int status = 0;
            // If status is missing or not an int, the exception is only logged: transactionState
            // keeps the value already set and status stays 0. A null or unknown state leaves both
            // at 0.
            try {
                if (docMessageStatus.equals("pending")) {
                    transactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_PENDING_IN_DB.swigValue();
                } else if (docMessageStatus.equals("processed")) {
                    if (isOutgoing) {
                        transactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_SENT.swigValue();
                    } else {
                        transactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_RECEIVED.swigValue();
                    }
                    status = (int) documentMap.get("status");
                } else if (docMessageStatus.equals("nondeliverable")) {
                    transactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_FAILED.swigValue();
                    status = (int) documentMap.get("status");
                } else if (docMessageStatus.equals("attachmentpending")) {
                    transactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_PENDING_IN_DB.swigValue();
                } else if (docMessageStatus.equals("delivered")) {
                    transactionState = KN_DATA_MSG_TRANSACTION_STATE.KN_DATA_MSG_TRANSACTION_DELIVERED.swigValue();
                    status = (int) documentMap.get("status");
                }
            } catch (Exception ex) {
                Logger2.log("CouchBaseLiteManager", "metaDocumentMap.get(\"status\") " + ex.getMessage());
            }
            JSONObject appInfoObject = new JSONObject();
            // setRetryAndError receives status and its returned object replaces the empty one.
            appInfoObject = setRetryAndError(status, appInfoObject);
            appInfoObject.put("msg_receipt_type", KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_DELIVERED.swigValue());
            appInfoObject.put("msgTransactionState", transactionState);
            sdsObject.put("_appinfo", appInfoObject);
            JSONArray userProfileIndexArray = new JSONArray();
            // Index "c" is used unless a cgroup that fails the isABDGGroup2 test has profile mdns;
            // then the mdn array is added with an empty index array.
            if ((recipientId != null) && (!isAdhoc && isABDGGroup2(recipientId))) {
                userProfileIndexArray.put("c");
                sdsObject.put("user-profile-index", userProfileIndexArray);
            } else {
                if (isCGroup) {
                    JSONArray userProfileMdnArray = getProfileMdns2(documentMap);
                    if (userProfileMdnArray.length() > 0) {
                        sdsObject.put("user-profile-mdn", userProfileMdnArray);
                        sdsObject.put("user-profile-index", userProfileIndexArray);
                    } else {
                        userProfileIndexArray.put("c");
                        sdsObject.put("user-profile-index", userProfileIndexArray);
                    }
                } else {
                    userProfileIndexArray.put("c");
                    sdsObject.put("user-profile-index", userProfileIndexArray);
                }
            }
            sdsObject.put("doc-type", "mcdata-msg");
            sdsObject.put("PTX-Meta-Id", metaDocId);
            sdsObject.put("docId", "");
            // Outgoing dates use msgCreateTime as milliseconds; incoming dates read
            // msgReceivedTime as int seconds and scale it.
            if (isOutgoing) {
                sdsObject.put("Direction", "OUT");
                sdsObject.put("Date", getZuluTime2(msgCreateTime) + "Z");
            } else {
                int msgReceivedTime = (int) documentMap.get("msgReceivedTime");

                sdsObject.put("Direction", "IN");
                sdsObject.put("Date", getZuluTime2(msgReceivedTime * 1000L) + "Z");
                JSONObject flagsObject = new JSONObject();
                JSONArray flagArray = new JSONArray();
                // $MDNSent is added only for delivered messages, and \Seen is always added after
                // it.
                if (docMessageStatus.equals("delivered")) {
                    flagArray.put("$MDNSent");
                }
                flagArray.put("\\Seen");
                flagsObject.put("flag", flagArray);
                flagsObject.put("resourceURL", "");
                sdsObject.put("flags", flagsObject);
            }

            // An existing list is changed in place, and a null entry is replaced by a new list.
            // The appended id is the last delivery report id tried for one-to-one messages and
            // null for group and adhoc ones, so repeated calls can add duplicates.
            ArrayList<String> attachmentDocIds = new ArrayList<>();
            if (attachmentIdsByDoc.containsKey(metaDocId)) {
                attachmentDocIds = attachmentIdsByDoc.get(metaDocId);
                if (attachmentDocIds == null) {
                    attachmentDocIds = new ArrayList<>();
                }
                attachmentDocIds.add(docId);
            } else {
                attachmentDocIds.add(docId);
            }
            attachmentIdsByDoc.put(metaDocId, attachmentDocIds);

            return sdsObject;
        } catch (Exception e) {
            // docId is still null if the failure came before the one-to-one lookup; both ids are
            // passed on anyway, with different flag and type arguments.
            updateCBDocument2(docId, false, "unknown");
            updateCBDocument2(metaDocId, true, "ptxmeta");
            Logger2.log("CouchBaseLiteManager", "Exception getMetaMappedSdsObject(): " + e.getMessage());
            e.printStackTrace();
        }
        // Reached only after the catch, so null always means the conversion failed.
        return null;
    }

    /**
     * Returns at once while FeatureFlags.ignorePushReplicationEvents is set; otherwise logs
     * progress and errors just like the pull listener.
     */
    public class PushChangeListener implements Replication.ChangeListener {

        @Override
        public void changed(Replication.ChangeEvent event) {
            if (FeatureFlags.ignorePushReplicationEvents) {
                return;
            }
            try {
                Replication replication = event.getSource();
                Logger2.log("CouchBaseLiteManager", "-----------mPTXPushReplication : " + replication + "--Changed----getSessionID:" + replication.getSessionID() + "getStatus:" + replication.getStatus());
                if (!replication.isRunning()) {
                    Logger2.log("CouchBaseLiteManager", String.format("mPTXPushReplication %s not running", replication));
                } else {
                    int processed = replication.getCompletedChangesCount();
                    int total = replication.getChangesCount();

                    Logger2.log("CouchBaseLiteManager", String.format(Locale.US, "mPTXPushReplication processed %d / %d", processed, total));
                }
                if (event.getError() != null) {
                    Logger2.log(" mPTXPushReplication Sync error", event.getError().toString());
                }

                if (replication.getStatus() == Replication.ReplicationStatus.REPLICATION_IDLE) {
                    Locale locale = AppManager.defaultLocale;
                }
            } catch (Exception e) {
                Logger2.log("CouchBaseLiteManager", "-------- error PtxPushReplicationChangeListener changed------------" + ImageUtils.getStackTraceString(e));
            }

        }

    }
    public Replication mPTTPushReplication = null;

    /**
     * A non-static inner class, so an instance can only be created through an enclosing
     * CouchBaseLiteManager.
     */
    public class PttPushReplicationChangeListener implements Replication.ChangeListener {

        public PttPushReplicationChangeListener() {
        }

        @Override
        public void changed(Replication.ChangeEvent event) {
            // The try covers the whole handler, so an exception from any replication getter is
            // caught and reported here rather than thrown out of changed.
            try {
                Replication replication = event.getSource();


                Logger2.f("CouchBaseLiteManager", "-----------mPTTPushReplication : " + replication + " changed"
                        + "---getSessionID:" + replication.getSessionID()
                        + "---getStatus" + replication.getStatus());

                // Change counts are read only while the replication is running; a stopped
                // replication is reported by its string form alone.
                if (!replication.isRunning()) {
                    String msg = String.format("mPTTPushReplication %s not running", replication);
                    Logger2.f("CouchBaseLiteManager", msg);
                } else {
                    int processed = replication.getCompletedChangesCount();
                    int total = replication.getChangesCount();
                    // Locale.US keeps the digits in ASCII whatever the device locale is; with 40
                    // of 100 changes done, the message ends "processed 40 / 100".
                    String msg = String.format(Locale.US, "mPTTPushReplication processed %d / %d", processed, total);
                    Logger2.f("CouchBaseLiteManager", msg);
                }

                // This check is independent of the running branch, so a stopped replication that
                // carries an error produces both messages.
                if (event.getError() != null) {
                    Logger2.f(" mPTTPushReplication error", event.getError().toString());
                }

                if (replication.getStatus() == Replication.ReplicationStatus.REPLICATION_IDLE) {
                    Locale locale = GlobalSettings.defaultLocale;
                }

            } catch (Exception ex) {
                // The stack trace is turned into text with ImageUtils.getStackTraceString and
                // appended to the message.
                Logger2.f("CouchBaseLiteManager", "-------- error PttPushReplicationChangeListener changed------------" + ImageUtils.getStackTraceString(ex));
            }

        }
    }


    public class AttachmentPullReplicationChangeListener implements Replication.ChangeListener {
        public AttachmentPullReplicationChangeListener() {
        }

        @Override
        public void changed(Replication.ChangeEvent event) {
            // The flag is checked before the try, so while it is set the event is dropped and
            // nothing is reported.
            if (!FeatureFlags.skipReplicationEvents) {
                try {
                    Replication replication = event.getSource();

                    Logger2.f("CouchBaseLiteManager", "-----------mPTXAttachmentPullReplication Changed" + "----getSessionID:" + replication.getSessionID()
                            + "--getStatus:" + replication.getStatus());


                    // The same running-or-not split as in the push listener: counts are read only
                    // while running.
                    if (!replication.isRunning()) {
                        String msg = String.format("mPTXAttachmentPullReplication %s not running", replication);
                        Logger2.f("CouchBaseLiteManager", msg);
                    } else {
                        int processed = replication.getCompletedChangesCount();
                        int total = replication.getChangesCount();
                        String msg = String.format(Locale.US, "mPTXAttachmentPullReplication processed %d / %d", processed, total);
                        Logger2.f("CouchBaseLiteManager", msg);
                    }

                    if (event.getError() != null) {
                        // The error is passed with its own tag rather than the class tag used for
                        // the other messages.
                        Logger2.f(" mPTXAttachmentPullReplication sync error", event.getError().toString());
                    }

                    if (replication.getStatus() == Replication.ReplicationStatus.REPLICATION_IDLE) {
                        Locale locale = GlobalSettings.defaultLocale;

                    }
                } catch (Exception ex) {
                    Logger2.f("CouchBaseLiteManager", "-------- error AttachmentPullReplicationChangeListener changed------------" + ImageUtils.getStackTraceString(ex));
                }
            }
        }
    }

    public class MetaPullReplicationChangeListener implements Replication.ChangeListener {
        public MetaPullReplicationChangeListener() {
        }

        @Override
        public void changed(Replication.ChangeEvent event) {

            // The same skip flag applies here, so when it is set the meta pull is never stopped
            // from this listener.
            if (!FeatureFlags.skipReplicationEvents) {
                try {
                    Replication replication = event.getSource();

                    Logger2.f("CouchBaseLiteManager", "-----------mPTXMetaPullReplication Changed" + "----getSessionID:" + replication.getSessionID()
                            + "--getStatus:" + replication.getStatus());


                    if (!replication.isRunning()) {
                        String msg = String.format("mPTXMetaPullReplication %s not running", replication);
                        Logger2.f("CouchBaseLiteManager", msg);
                    } else {
                        int processed = replication.getCompletedChangesCount();
                        int total = replication.getChangesCount();
                        String msg = String.format(Locale.US, "mPTXMetaPullReplication processed %d / %d", processed, total);
                        Logger2.f("CouchBaseLiteManager", msg);
                    }
                    if (event.getError() != null) {
                        Logger2.f(" mPTXMetaPullReplication sync error", event.getError().toString());
                    }

                    // Idle is the only status that can lead to a stop; running, stopped and
                    // offline events are only reported.
                    if (replication.getStatus() == Replication.ReplicationStatus.REPLICATION_IDLE) {
                        // The stop happens only when GlobalSettings.loggedInFlag is false. For
                        // example, an idle event while logged out stops the meta pull, but while
                        // logged in the replication is left to keep running.
                        if (!GlobalSettings.loggedInFlag) {
                            CouchBaseLiteManager.this.stopMetaPullReplication();
                        }
                    }


                } catch (Exception ex) {
                    // Failures from the stop call are caught here too, so they never leave
                    // changed.
                    Logger2.f("CouchBaseLiteManager", "-------- error MetaPullReplicationChangeListener changed------------" + ImageUtils.getStackTraceString(ex));
                }
            }
        }
    }

}
