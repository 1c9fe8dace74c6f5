package com.fenmezo.couchbase;

import com.couchbase.lite.Database;
import com.couchbase.lite.replicator.Replication;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.api.interfaces.ICouchBaseLiteManager;
import com.fenmezo.ptx.PTXUtils;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import java.util.Locale;

public class CouchBaseLiteManager implements ICouchBaseLiteManager {

    public String defaultNumber = "908521457411";

	public Replication pullReplication2 = null;

    public Replication pullReplication = null;

    public Replication pttPushReplication = null;
    public Replication pttPullReplication = null;
    public Database database;

    /**
     * Logs each status change of the PTT pull replication. Any exception is caught and logged, so
     * none escapes the replicator's callback.
     */
    public class PttPullReplicationChangeListener implements Replication.ChangeListener {
        private PttPullReplicationChangeListener() {}

        @Override
        public void changed(Replication.ChangeEvent event) {
            try{
                Replication replication = event.getSource();
                Logger.log("CouchBaseLiteManager", "-----------mPTTPullReplication Changed----getSessionID:"+replication.getSessionID()+"--getStatus:"+replication.getStatus()+"--IS_POC_APP_IN_FOREGROUND:"+ GlobalSettingsAgent.isPocAppInForeground);
                if (!replication.isRunning()) {
                    String msg = String.format("mPTTPullReplication %s not running",
                            replication);
                    Logger.log("CouchBaseLiteManager", msg);
                } else {
                    int processed = replication.getCompletedChangesCount();
                    int total = replication.getChangesCount();
                    // Locale.US keeps the digit format fixed whatever the device locale is, e.g.
                    // "processed 12 / 40".
                    String msg = String.format(Locale.US,
                            "mPTTPullReplication processed %d / %d", processed, total);
                    Logger.log("CouchBaseLiteManager", msg);
                }

                // The error check is independent of the running state, so a stopped replication
                // still reports its error.
                if (event.getError() != null) {
                    Logger.log(" mPTTPullReplication sync error", event.getError().toString());
                }

            }catch (Exception ex){
                Logger.log("CouchBaseLiteManager","-------- error PttPullReplicationChangeListener changed------------"+PTXUtils.getStackTrace(ex));
            }
        }
    }

    /**
     * Same logging as the pull listener, applied to the PTT push replication.
     */
    public class PttPushReplicationChangeListener implements Replication.ChangeListener {
        private PttPushReplicationChangeListener() {}

        @Override
        public void changed(Replication.ChangeEvent event) {
            try {
                Replication replication = event.getSource();
                Logger.log("CouchBaseLiteManager", "-----------mPTTPushReplication : "+ replication +" changed---getSessionID:"+replication.getSessionID()+"---getStatus"+replication.getStatus());
                if (!replication.isRunning()) {
                    String msg = String.format("mPTTPushReplication %s not running",
                            replication);
                    Logger.log("CouchBaseLiteManager", msg);
                } else {
                    int processed = replication.getCompletedChangesCount();
                    int total = replication.getChangesCount();
                    String msg = String.format(Locale.US,
                            "mPTTPushReplication processed %d / %d", processed, total);
                    Logger.log("CouchBaseLiteManager", msg);
                }

                if (event.getError() != null) {
                    Logger.log(" mPTTPushReplication error", event.getError().toString());
                }

                if (replication.getStatus() == Replication.ReplicationStatus.REPLICATION_IDLE) {
                    Locale locale = GlobalSettingsAgent.currentLocale;
                }
            }catch (Exception ex){
        Logger.log("CouchBaseLiteManager","-------- error PttPushReplicationChangeListener changed------------"+PTXUtils.getStackTrace(ex));
    }
        }
    }

	@Override
	public boolean stopPTTPullReplication(){
		Logger.log("CouchBaseLiteManager","-----------stopPTTPullReplication -------------");
		// Stopping before the pull replication exists is a no-op, and the result is true either
		// way.
		if(pttPullReplication != null){
			pttPullReplication.stop();
		}
		return true;
	}

	@Override
	public void takeActionInCbManager(int desiredAction){
		// Only actions 2 and 4 do anything; every other value is silently ignored.
		switch (desiredAction){
			// compact the local database
			case 2:
		        try {
		            Logger.log("CouchBaseLiteManager","---------- restartCBDataBaseCompation entry------------");
		            // Compaction is skipped when FEATURE_XCAP_CGP is enabled or no database is
		            // set, but the refresh below still runs in both cases. If compact throws, the
		            // shared try skips the refresh too.
		            if (!POCMisc.getInstance().isFeatureEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP)) {
		                if (database != null) {
		                    database.compact();
		                    Logger.log("CouchBaseLiteManager","---------- restartCBDataBaseCompation exit------------");
		                }
		            }

		            UIController.getInstance().getDataManager().refresh();
		        } catch (Exception e) {
		            Logger.log("CouchBaseLiteManager","--------Error in DB compact" + PTXUtils.getStackTrace(e));
		        }
				break;
			// refresh the PTT views
			case 4:
				Logger.log("CouchBaseLiteManager","--------PTT Views count start---------");
				// These five loads run in this order with no try around them, so an exception from
				// one skips the rest and reaches the caller.
				loadPContacts();
				loadCContacts();
				loadPGroups();
				loadCGroups();
				loadPresence();
				Logger.log("CouchBaseLiteManager","--------PTT Views count End---------");
				break;
			default:
				break;
		}
	}
}
