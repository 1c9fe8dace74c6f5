/*
 * Manages Couchbase Lite databases and their replications for a messaging client. It covers
 * one-shot and continuous pulls and pushes against a PTX database and a PTT database, change
 * listeners that pass database events to handleChangeEvent, and migration of CSD documents at
 * login. Replication objects sit in public fields, and each start method does nothing when its
 * field is null. Before starting a PTT replication, the start methods set a sync mode through
 * setSyncMode and re-register a shared listener object. getAdhocMigrationData turns a CSD
 * document's to and from maps into the JSON fields used for an ad hoc group call, and cachedFile
 * holds an attachment file until deleteTempFile removes it.
 */
package obfuscated;
import android.content.DialogInterface;
import com.couchbase.lite.Database;
import com.couchbase.lite.auth.BasicAuthenticator;
import com.couchbase.lite.replicator.Replication;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouchBaseLiteManager implements CbLiteInterface {
    private static final String TAG = "CouchBaseLiteManager";

    public final String cblDbName;

    public URL ptxDbUrl;
    public URL serverUrl;
    public boolean dbReady;

    /**
     * Static, so every instance shares one PTX database; the attachment pull and the PTX change
     * listener both read it.
     */
    public static Database ptxDatabase;
    public Database database;

    public int retryAttempts;
    public final int maxRetries;

    public long lastSyncTime;

    public Replication metaPullReplication = null;
    public Replication pullReplication = null;
    public Replication pushReplication = null;
    /**
     * PTT push replication, reused by startPTTPushReplication, which returns false while this is
     * null.
     */
    public Replication pttPushRepFunction = null;
    public Replication pttPullReplication = null;

    /**
     * Listener objects are kept in fields so the start methods can remove and re-add the same
     * instance instead of stacking new ones.
     */
    public PullChangeListener pttPullListener;
    public PttPushReplicationChangeListener pttPushListener;

    public AudioPlayer audioPlayer;
    public final String loginId;

    /**
     * Changed only through setState in the code here, which logs every transition.
     */
    public CbLiteInterface.State state;

    /**
     * Holds the last attachment file until deleteTempFile deletes it from disk and clears this
     * field.
     */
    public AttachmentFile cachedFile;

    public final DialogInterface.OnCancelListener cancelListener;

    /**
     * Channel list applied to pttPullReplication each time startPTTPullReplication starts it.
     */
    public List<String> channels2;

    public void setState(CbLiteInterface.State stateVar) {
        Logger2.log(TAG, "setState: " + stateVar);
        state = stateVar;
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
     * Immutable pair of an attachment's file on disk and its name.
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
}
