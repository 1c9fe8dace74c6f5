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
		}
		public File getFile() {
			return file;
		}

		public String getName2() {
			return name;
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
	public Database database;

	public boolean dbReady ;
	public final String cblDbName      			    = "pending";
	public State listener2 							= State.STATE_UNINITIALIZED;
	public MetaPullReplicationChangeListener metaChangeListener = null;
	public AttachmentPullReplicationChangeListener documentChangeListener = null;
	public PushChangeListener pushListener 					= null;
	public PullReplicationListener pttPullListener 				= null;
	public PttPushReplicationChangeListener pttPushListener 			= null;
	public AttachmentFile cachedFile									= null;
	public List<String> channels 										= null;
	public List<String> allChannels 									= null;
	public List<String> channels2 										= null;
	public List<String> contentChannels 								= null;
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
	public AudioPlayer audioPlayer = null;
	public HashMap cache = new HashMap();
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
	public Replication pullReplication = null;
	public Replication pushReplication = null;
	public Replication pttPushReplication = null;
	public Replication pttPullReplication = null;
	public int retryAttempts = 20000;
	/**
	 * Static, so it is shared by all instances; if it is null, resavePtxMessage aborts and the
	 * validator skips its attachment branch.
	 */
	public static Database ptxDatabase;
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

}
