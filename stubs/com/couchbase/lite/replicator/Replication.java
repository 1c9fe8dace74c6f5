/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.replicator.Replication, the pull or push
 * replication of a database with the Sync Gateway. PLAIN STAND-IN: there is no sync server here,
 * so nothing is sent or received. It keeps its settings and goes through the states the callers
 * watch for: start() makes it ACTIVE, then IDLE when continuous (STOPPED when one-shot); goOffline
 * makes a running one OFFLINE and goOnline brings it back through ACTIVE; stop() makes it STOPPED.
 * Each change is reported to the listeners on the Android main looper, as a real replication
 * reports from its own thread, so a listener added just after start() hears it too. The change
 * counts stay 0 and no event carries an error.
 */
package com.couchbase.lite.replicator;

import android.os.Handler;
import android.os.Looper;

import com.couchbase.lite.Database;
import com.couchbase.lite.auth.BasicAuthenticator;

import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Replication {

	/** Heartbeat interval of the changes feed, in seconds. */
	public static final int DEFAULT_HEARTBEAT = 300;

	private static final AtomicInteger SESSION_COUNTER = new AtomicInteger();

	public enum ReplicationStatus {
		REPLICATION_STOPPED, REPLICATION_OFFLINE, REPLICATION_IDLE, REPLICATION_ACTIVE
	}

	public interface ChangeListener {
		void changed(ChangeEvent event);
	}

	public static class ChangeEvent {
		private final Replication source;

		ChangeEvent(Replication source) {
			this.source = source;
		}

		public Replication getSource() {
			return source;
		}

		/** Nothing is transferred, so no change fails. */
		public Throwable getError() {
			return null;
		}
	}

	private final Database database;
	private final URL remoteUrl;
	private final boolean pull;
	private final String sessionId = String.format("repl%03d", SESSION_COUNTER.incrementAndGet());
	private final List<ChangeListener> changeListeners = new CopyOnWriteArrayList<ChangeListener>();
	private ReplicationStatus status = ReplicationStatus.REPLICATION_STOPPED;
	private boolean online = true;
	private boolean continuous;
	private List<String> channels;
	private List<String> docIds;
	private String filter;
	private BasicAuthenticator authenticator;

	public Replication(Database database, URL remoteUrl, boolean pull) {
		this.database = database;
		this.remoteUrl = remoteUrl;
		this.pull = pull;
	}

	public synchronized void start() {
		if (status != ReplicationStatus.REPLICATION_STOPPED) {
			return;
		}
		if (online) {
			status = ReplicationStatus.REPLICATION_ACTIVE;
			report(true);
		} else {
			status = ReplicationStatus.REPLICATION_OFFLINE;
			report(false);
		}
	}

	public synchronized void stop() {
		if (status != ReplicationStatus.REPLICATION_STOPPED) {
			status = ReplicationStatus.REPLICATION_STOPPED;
			report(false);
		}
	}

	public synchronized void goOffline() {
		online = false;
		if (status != ReplicationStatus.REPLICATION_STOPPED && status != ReplicationStatus.REPLICATION_OFFLINE) {
			status = ReplicationStatus.REPLICATION_OFFLINE;
			report(false);
		}
	}

	public synchronized void goOnline() {
		online = true;
		if (status == ReplicationStatus.REPLICATION_OFFLINE) {
			status = ReplicationStatus.REPLICATION_ACTIVE;
			report(true);
		}
	}

	/**
	 * Tells the listeners of the current state on the main looper; after an ACTIVE report the
	 * (empty) transfer is over, so the replication turns IDLE, or STOPPED when one-shot, and
	 * reports again.
	 */
	private void report(final boolean thenFinish) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				notifyListeners();
				if (thenFinish) {
					synchronized (Replication.this) {
						if (status != ReplicationStatus.REPLICATION_ACTIVE) {
							return;
						}
						status = continuous ? ReplicationStatus.REPLICATION_IDLE : ReplicationStatus.REPLICATION_STOPPED;
					}
					notifyListeners();
				}
			}
		});
	}

	private void notifyListeners() {
		ChangeEvent event = new ChangeEvent(this);
		for (ChangeListener listener : changeListeners) {
			listener.changed(event);
		}
	}

	public synchronized ReplicationStatus getStatus() {
		return status;
	}

	public synchronized boolean isRunning() {
		return status != ReplicationStatus.REPLICATION_STOPPED;
	}

	public String getSessionID() {
		return sessionId;
	}

	public int getChangesCount() {
		return 0;
	}

	public int getCompletedChangesCount() {
		return 0;
	}

	public void addChangeListener(ChangeListener listener) {
		changeListeners.add(listener);
	}

	public void removeChangeListener(ChangeListener listener) {
		changeListeners.remove(listener);
	}

	public synchronized void setContinuous(boolean continuous) {
		this.continuous = continuous;
	}

	public synchronized void setChannels(List<String> channels) {
		this.channels = channels;
	}

	public synchronized void setDocIds(List<String> docIds) {
		this.docIds = docIds;
	}

	public synchronized void setFilter(String filterName) {
		this.filter = filterName;
	}

	public synchronized void setAuthenticator(BasicAuthenticator authenticator) {
		this.authenticator = authenticator;
	}

	@Override
	public String toString() {
		return (pull ? "PullReplication[" : "PushReplication[") + remoteUrl + "]";
	}
}
