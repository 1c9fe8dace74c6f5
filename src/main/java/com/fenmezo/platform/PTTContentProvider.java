/*
 * Exposes three SQLite tables (poccontacts, pocgroups, pocusers) in the database "POCDB" through
 * content URIs under one authority. Each table has a text primary key. onCreate opens the writable
 * database, stores the context in a static field and publishes a static event handler. It must run
 * before any other method, since every call after that uses the shared database field. Insert,
 * update and delete choose a table with uriMatcher and catch every failure, returning null or 0;
 * query instead lets its errors reach the caller.
 */
package com.fenmezo.platform;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.fenmezo.ui.util.Logger;

import java.util.HashMap;

public class PTTContentProvider extends ContentProvider {

	/**
	 * Static copy of the provider's context, null until onCreate runs; any code in the process can
	 * read it through this field.
	 */
	public static Context context;

	public static String getAuthority() {
		return authority;
	}

	/**
	 * The URI constants and uriMatcher below are built from this value when the class initializes,
	 * so assigning a new authority later changes only what getAuthority returns.
	 */
	public static String authority = "com.fenmezo.platform.PTTContentProvider";
	/**
	 * Both fields are set at the start of insert, so they hold the latest request even when that
	 * insert fails.
	 */
	public Uri lastUri;
	public ContentValues lastValues;

	static public final Uri contactsUri = Uri.parse("content://" + authority + "/poccontacts");
	static public final Uri groupsUri = Uri.parse("content://" + authority + "/pocgroups");
	static public final Uri usersUri = Uri.parse("content://" + authority + "/pocusers");

	public SQLiteDatabase database;

	/**
	 * Takes the app's contact events (ContentProviderEventHandler's message codes) to
	 * PTTContentResolver, which writes them into these tables on the thread that created the
	 * provider. Set up in onCreate.
	 */
	public static Handler eventHandler;

	public static final UriMatcher uriMatcher;
	/**
	 * Codes that uriMatcher returns for the three table paths; any other path matches NO_MATCH.
	 */
	static final int CNTCT = 1, GRP = 2, USERS = 3;

	/**
	 * The same map is handed to the query builder for all three tables.
	 */
	public static HashMap<String, String> projectionMap;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(authority, "poccontacts", CNTCT);
		uriMatcher.addURI(authority, "pocgroups", GRP);
		uriMatcher.addURI(authority, "pocusers", USERS);
	}

	public static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			// Version 1 of "POCDB"; raising the version makes SQLiteOpenHelper call onUpgrade on
			// an existing database.
			super(context, "POCDB", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// If one CREATE fails, the exception is only logged and the later statements are
			// skipped, so some tables may not exist.
			try {
				db.execSQL(" CREATE TABLE poccontacts (mdn TEXT PRIMARY KEY ,  name TEXT NOT NULL,  contacturi TEXT NOT NULL,  presence TEXT NOT NULL)");
				db.execSQL(" CREATE TABLE pocgroups (groupid TEXT PRIMARY KEY ,  groupname TEXT NOT NULL,  zoneid int NOT NULL,  channelindex int NOT NULL)");
				db.execSQL(" CREATE TABLE pocusers (mdn TEXT PRIMARY KEY ,  clienttype int NOT NULL,  tgscmode boolean NOT NULL)");
			} catch (Exception e) {
				Logger.logInfo(getAuthority(), "onCreate Exception: " + e.getMessage());
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			try {
				// Every upgrade drops all three tables and their data whatever the old and new
				// versions are, then rebuilds them through onCreate.
				db.execSQL("DROP TABLE IF EXISTS poccontacts");
				db.execSQL("DROP TABLE IF EXISTS pocgroups");
				db.execSQL("DROP TABLE IF EXISTS pocusers");
				onCreate(db);
				Logger.logInfo(getAuthority(), "onUpgrade End: ");
			} catch (Exception e) {
				Logger.logInfo(getAuthority(), "onUpgrade Exception: " + e.getMessage());
			}
		}

	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Logger.logInfo(authority, "delete Start: URI " + uri);
		int count = 0;
		try {
			// A null selection deletes every row of the matched table. An unknown URI throws here
			// but is caught below, so the caller receives 0, the same as when no row matched.
			switch (uriMatcher.match(uri)) {
			case CNTCT:
				count = database.delete("poccontacts", selection, selectionArgs);
				Logger.logInfo(authority, "Contact Table entry deletion Successful");
				break;
			case GRP:
				count = database.delete("pocgroups", selection, selectionArgs);
				Logger.logInfo(authority, "Groups Table entry deletion Successful");
				break;
			case USERS:
				count = database.delete("pocusers", selection, selectionArgs);
				Logger.logInfo(authority, "Users Table entry deletion Successful");
				break;
			default:
				throw new IllegalArgumentException("UnKnown URI " + uri);
			}

		} catch (Exception e) {
			Logger.logInfo(authority, "Exception" + e.getMessage());
		}
		Logger.logInfo(authority, "delete End ");
		return count;
	}

	@Override
	public String getType(Uri uri) {
		Logger.logInfo(authority, "getType: URI " + uri);
		switch (uriMatcher.match(uri)) {
		case CNTCT:
		case GRP:
		case USERS:
			// All three tables report the same directory MIME type.
			return "vnd.android.cursor.dir/users";
		default:
			throw new IllegalArgumentException("UnSupported URI: " + uri);
		}

	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		lastUri = uri;
		lastValues = values;

		long rowid = 0;
		Uri row = null;
		Logger.logInfo(authority, "insert Start: URI " + uri);
		try {

			switch (uriMatcher.match(uri)) {
			case CNTCT:
				// The returned id is SQLite's implicit rowid, not the mdn key. insert returns -1
				// on failure, which fails the rowid > 0 check.
				rowid = database.insert("poccontacts", "", values);
				System.out.println(rowid);
				if (rowid > 0) {
					row = ContentUris.withAppendedId(contactsUri, rowid);
					Logger.logInfo(authority, "Contact Insertion Successful: URI " + uri);
				} else
					throw new SQLiteException("Failed to add a record into " + uri);
				break;
			case GRP:
				rowid = database.insert("pocgroups", "", values);
				System.out.println(rowid);
				if (rowid > 0) {
					row = ContentUris.withAppendedId(groupsUri, rowid);
					Logger.logInfo(authority, "Group Insertion Successful: URI " + uri);
				} else
					throw new SQLiteException("Failed to add a record into " + uri);
				break;
			case USERS:
				rowid = database.insert("pocusers", "", values);
				System.out.println(rowid);
				if (rowid > 0) {
					row = ContentUris.withAppendedId(usersUri, rowid);
					Logger.logInfo(authority, "User Insertion Successful: URI " + uri);
				} else
					throw new SQLiteException("Failed to add a record into " + uri);
				break;
			default:
				throw new IllegalArgumentException("UnSupported URI: " + uri);
			}
		} catch (Exception e) {
			Logger.logInfo(authority, "Exception" + e.getMessage());
		}
		return row;
	}

	@Override
	public boolean onCreate() {
		Log.d(authority, "onCreate Start: ");
		// The context must be stored before the helper is built, because the helper uses it to
		// open the database.
		context = getContext();
		ContentProviderEventHandler handler = new ContentProviderEventHandler();
		// The resolver is attached before the handler is published in eventHandler, so readers of
		// that field never see a handler without one.
		handler.resolver = new PTTContentResolver();
		eventHandler = handler;
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		// On first use this runs DatabaseHelper.onCreate and creates the tables; every CRUD method
		// depends on this field being set.
		database = dbHelper.getWritableDatabase();
		if (database != null) {
			Log.d(authority, "onCreate End: ");
			return true;
		}
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Logger.logInfo(authority, "query Start: URI " + uri);
		SQLiteQueryBuilder querybuilder = new SQLiteQueryBuilder();
		// Strict mode makes the builder check the selection and projection more tightly before the
		// query runs.
		querybuilder.setStrict(true);
		switch (uriMatcher.match(uri)) {
		case CNTCT:
			querybuilder.setTables("poccontacts");
			querybuilder.setProjectionMap(projectionMap);
			break;
		case GRP:
			querybuilder.setTables("pocgroups");
			querybuilder.setProjectionMap(projectionMap);
			break;
		case USERS:
			querybuilder.setTables("pocusers");
			querybuilder.setProjectionMap(projectionMap);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Unlike delete, insert and update, query runs outside any try block, so unknown URIs and
		// SQL errors reach the caller as exceptions.
		Cursor cursor = querybuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
		// Register to watch a content URI for changes
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		Logger.logInfo(authority, "query End: ");
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Logger.logInfo(authority, "update Start: URI " + uri);
		int count = 0;
		try {
			// update returns the number of rows changed. A null selection updates every row, and a
			// failure returns 0, the same as no match.
			switch (uriMatcher.match(uri)) {
			case CNTCT:
				count = database.update("poccontacts", values, selection, selectionArgs);
				Logger.logInfo(authority, "Contact Table entry updation Successful");
				break;
			case GRP:
				count = database.update("pocgroups", values, selection, selectionArgs);
				Logger.logInfo(authority, "Group Table entry updation Successful");
				break;
			case USERS:
				count = database.update("pocusers", values, selection, selectionArgs);
				Logger.logInfo(authority, "Users Table entry updation Successful");
				break;
			default:
				throw new IllegalArgumentException("UnKnown URI " + uri);
			}
		} catch (Exception e) {
			Logger.logInfo(authority, "Exception" + e.getMessage());
		}
		Logger.logInfo(authority, "update End: ");
		return count;
	}
}
