/*
 * Runs the real native SQLite library through Sqlite3JniBridge, with each test's database in a
 * fresh temporary folder that is set as the app's private path. Native calls return int codes,
 * which are mapped through SQLITE_RESULT_CODE.fromCode before they are compared.
 */
package com.fenmezo.sqlit3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SQLite bridge opens, writes and reads a database through the native library, and the log
 * file metadata queries run on it.
 */
@RunWith(RobolectricTestRunner.class)
public class Sqlite3JniBridgeTest {

	/**
	 * Gives each test a new empty directory, so no database file carries over between tests.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void writesAndReadsBackThroughTheNativeLibrary() throws Exception {
		Sqlite3JniBridge db = Sqlite3JniBridge.Companion.getInstance();
		// Must come before openDb, because the file is created under this path, which the last
		// assertion checks.
		db.setAppPrivatePath(dir.getRoot().getPath());
		assertOk(db.openDb("calls.db", "key", "WAL"));
		assertOk(db.execute("calls.db", "CREATE TABLE call(id TEXT, peer TEXT)"));
		// A successful insert returns SQLITE_DONE, not SQLITE_OK, as sqlite3_step does for a
		// statement that yields no rows.
		assertEquals(SQLITE_RESULT_CODE.SQLITE_DONE, SQLITE_RESULT_CODE.Companion.fromCode(
				db.updateDb("calls.db", "INSERT INTO call VALUES(?, ?)", new String[] {"7", "O'Brien"})));
		// The quote in O'Brien goes through a bound parameter, so it is stored and read back
		// unescaped.
		List<Map<String, String>> rows = db.fetchDataFromDataBase("calls.db", "SELECT peer FROM call WHERE id = ?", new String[] {"7"});
		assertEquals(1, rows.size());
		assertEquals("O'Brien", rows.get(0).get("peer"));
		assertOk(db.closeDB("calls.db"));
		assertTrue(new java.io.File(dir.getRoot(), "calls.db").exists());
	}

	@Test
	public void listsLogFilesMarkedForDeletion() {
		Sqlite3JniBridge.Companion.getInstance().setAppPrivatePath(dir.getRoot().getPath());
		assertEquals(SQLITE_RESULT_CODE.SQLITE_OK, SqliteDatabaseHelper.Companion.getInstance().openDb("logfile_metadata_Info.db", "key"));
		DataBaseQueriesUtils queries = DataBaseQueriesUtils.Companion.getInstance();
		queries.createLogfileMetaTable(1);
		queries.insertDataToDB(queries.createInsertQuery("logfile_metadata", "log_1.zip", "", 0, true, 1L, 2L, 10L, 0, ""));
		// The one row inserted for log_1.zip is the only name returned.
		assertEquals(List.of("log_1.zip"), queries.getFileNameListToDelete());
	}

	private static void assertOk(int code) {
		assertEquals(SQLITE_RESULT_CODE.SQLITE_OK, SQLITE_RESULT_CODE.Companion.fromCode(code));
	}
}
