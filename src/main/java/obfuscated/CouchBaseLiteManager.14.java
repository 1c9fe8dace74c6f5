/*
 * Reports Couchbase Lite replication change events and holds a static database handle along with
 * push-replication fields. Three inner listener classes each read the replication behind an event
 * and pass its session ID, status, progress counts and any error to Logger2.f. The push listener
 * reports every event. The two pull listeners ignore all events while
 * FeatureFlags.skipReplicationEvents is set. Only the meta-pull listener changes state: it calls
 * the enclosing manager's stopMetaPullReplication.
 */
package obfuscated;

import com.couchbase.lite.Database;
import com.couchbase.lite.replicator.Replication;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

public class CouchBaseLiteManager implements CbLiteInterface {

    public CountDownLatch openLatch;
    public CbLiteInterface.State listener2;
    /**
     * Static, so every CouchBaseLiteManager instance shares one database handle.
     */
    public static Database ptxDatabase;
    public Replication mPTTPushReplication = null;
    public Replication pushReplication = null;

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
