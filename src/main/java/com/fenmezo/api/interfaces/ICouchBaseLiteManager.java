/*
 * Declares nested enums for change kinds, document kinds, document subtypes and a two-value state,
 * plus the operations an implementation must expose around a local database: initialization,
 * opening, replication start and stop, migrations, purging, cleanup and closing. Two methods
 * return a CountDownLatch, which lets a caller block in await until the implementation counts it
 * down. getState reports one of the two COUCHBASELITE_STATE values.
 */
package com.fenmezo.api.interfaces;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public interface ICouchBaseLiteManager {

	/**
	 * Has no methods, so it serves only as a type tag.
	 */
	public static interface PTXChangeListener {
	}

	public static enum CHANGE_TYPE {
		UPSERT(), DELETE();
		private CHANGE_TYPE() {
		}

		/**
		 * Builds a new array on each call, so a caller may change it without affecting other
		 * callers. The list is written out by hand, so a new constant must also be added here.
		 */
		public static CHANGE_TYPE[] allValues() {
			return new CHANGE_TYPE[] { UPSERT, DELETE };
		}
	}

	/**
	 * Document types.
	 */
	public static enum DOC_TYPE {
		DOC_TYPE_META(), // doc id type meta
		DOC_TYPE_CONTENT(), // doc id type content
		DOC_TYPE_CONTACTS(), // doc id type contacts
		DOC_TYPE_GROUPS(), // doc id type groups
		DOC_TYPE_PRESENCE(), // doc id type Presence
		DOC_TYPE_REG(), // doc id type registration
		DOC_TYPE_ANY(); // doc type any

		/**
		 * Lists all seven constants in declaration order; a constant added to the enum but not
		 * here would be missing from the result, unlike values().
		 */
		public static DOC_TYPE[] allValues() {
			return new DOC_TYPE[] { DOC_TYPE_META, DOC_TYPE_CONTENT,
					DOC_TYPE_CONTACTS, DOC_TYPE_GROUPS, DOC_TYPE_PRESENCE,
					DOC_TYPE_REG, DOC_TYPE_ANY };
		}
	}

	public static enum DOC_PTX_SUBTYPE {
		DOC_SUBTYPE_GROUPS(), DOC_SUBTYPE_CONTACTS(), DOC_SUBTYPE_ADHOC(), DOC_SUBTYPE_ANY();
		/**
		 * Same hand-written pattern as the other allValues methods: four constants, returned as a
		 * new array on each call.
		 */
		public static DOC_PTX_SUBTYPE[] allValues() {
			return new DOC_PTX_SUBTYPE[] { DOC_SUBTYPE_GROUPS,
					DOC_SUBTYPE_CONTACTS, DOC_SUBTYPE_ADHOC, DOC_SUBTYPE_ANY };
		}
	}

	public static enum COUCHBASELITE_STATE {
		STATE_UNINITIALIZED(), STATE_INITIALIZED();
		/**
		 * Returns a new two-element array on each call, in declaration order.
		 */
		public static COUCHBASELITE_STATE[] allValues() {
			return new COUCHBASELITE_STATE[] { STATE_UNINITIALIZED,
					STATE_INITIALIZED };
		}
	}

	void doPtxDbMigration();

	void getAllPTTConflictDocs();

	void goOnline();

	void handlePurgeAfterMigration();

	void doCdePttHistoryMigration(boolean reverseMigration);

	boolean startPTTPullReplication();

	boolean startPTTPushReplication();

	void getAllReplicationStatus();

	int getDefaultCBLHBTTimer();

	void setHeartbeatTimer(int heartbeatTimer);

	String getCbSyncGatewayTime();

	boolean saveLocationDocument(String document);

	/**
	 * Returns a raw ArrayList, so its element type is not checked at compile time.
	 */
	public ArrayList getAllMigrationDocuments(String documentId);

	/**
	 * The returned latch lets a caller wait with await until the implementation counts it down.
	 */
	public CountDownLatch mopenDataBase();

	public CountDownLatch getopenDataBaseObj();

	void migrateCsdToMcdataOnLogin(String csdFrom, boolean blockContext);

	boolean initCouchBaseLite();

	COUCHBASELITE_STATE getState();

	/**
	 * Only some action codes do anything; the others are ignored.
	 */
	void takeActionInCbManager(int desiredAction);

	boolean stopPTTPullReplication();

	boolean closeDb();

	boolean cleanUp();

	void deleteAllPttData();

}
