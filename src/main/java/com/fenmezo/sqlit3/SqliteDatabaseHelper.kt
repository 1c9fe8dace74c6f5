package com.fenmezo.sqlit3

import android.util.Log
import com.fenmezo.AppInitMgr
import com.fenmezo.keystore.EncryptionUtils
import com.fenmezo.platform.DroidApiManager
import com.fenmezo.ui.util.GlobalSettingsAgent
import com.fenmezo.ui.util.Logger
import com.fenmezo.ui.util.logger.EncryptionHelper
import com.fenmezo.ui.util.logger.GlobalLogFileData
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class SqliteDatabaseHelper {

    private val TAG = this::class.java.name
    private val JOURNAL_MODE = "WAL"

    companion object {
        /**
         * The single shared instance means every synchronized block below locks the same monitor,
         * so all native calls run one at a time. The locks are reentrant, so nested calls such as
         * openLogfileMetadataInfoDataBase calling openDb do not deadlock.
         */
        val instance: SqliteDatabaseHelper by lazy { SqliteDatabaseHelper() }
    }

    // ==============================
    // Database Opening and Closing
    // ==============================

    /**
     * Creates or opens the database with the given name and password.
     * @param dbName The name of the database. (Optional, defaults to empty string)
     * @param password The password for the database.
     * @return The result of the open operation.
     */
    fun openDb(dbName: String = "", password: String): SQLITE_RESULT_CODE? {
        synchronized(this) {
            return when (val result = processDbOperations<SQLITE_RESULT_CODE>(DbOperation.CREATE_DB, dbName, password)) {
                is QueryResult.ResultSqliteResultCode -> result.result
                else -> SQLITE_RESULT_CODE.SQLITE_ERROR
            }
        }
    }

    /**
     * Opens the log file metadata information database.
     * @return The result code of the open operation.
     */
    @Synchronized
    fun openLogfileMetadataInfoDataBase(): SQLITE_RESULT_CODE? {
        Log.d(TAG, "openLogfileMetadataInfoDataBase() called")
        var rc: SQLITE_RESULT_CODE? = SQLITE_RESULT_CODE.SQLITE_ERROR
        val pwd = EncryptionUtils.getInstance().getDecryptedKey(DroidApiManager.getAppContext())
        // With no stored key the native open is never attempted and SQLITE_ERROR is returned.
        if (pwd.isNullOrEmpty()) {
            Log.d(TAG, "TEST_LOGS openLogfileMetadataInfoDataBase password.isNullOrEmpty(): ${rc}")
            return rc
        } else {
            rc = openDb("logfile_metadata_Info.db", pwd)
            Log.d(TAG, "TEST_LOGS openLogfileMetadataInfoDataBase openDB rc: ${rc}")
            Logger.logInfo(TAG, "open db:$rc")

            // The table is created only after a successful open. Its result is only logged; the
            // open code is what gets returned.
            if (rc == SQLITE_RESULT_CODE.SQLITE_OK) {
                val tableRc = DataBaseQueriesUtils.instance.createLogfileMetaTable(1)
                Log.d(TAG, "TEST_LOGS openLogfileMetadataInfoDataBase SQLITE_RESULT_CODE.SQLITE_OK ${rc}")
                Logger.logInfo(TAG, "createLogfileMetaTable result:$tableRc")
            }
        }

        return rc
    }

    /**
     * Opens a database for decryption.
     * @param dbName The name of the database. (Optional, defaults to empty string)
     * @param password The password for the database.
     * @return The result code of the database operation.
     */
    fun openDbForDecryption(dbName: String = "", password: String): SQLITE_RESULT_CODE? {
        synchronized(this) {
            return when (val result = processDbOperations<SQLITE_RESULT_CODE>(DbOperation.DEC_DB, dbName, password)) {
                is QueryResult.ResultSqliteResultCode -> result.result
                else -> SQLITE_RESULT_CODE.SQLITE_ERROR
            }
        }
    }

    /**
     * Closes the database with the given name.
     * @param dbName The name of the database to close.
     */
    fun closeDataBase(dbName: String) {
        synchronized(this) {
            processDbOperations<SQLITE_RESULT_CODE>(DbOperation.CLOSE_DB, dbName)
        }
    }

    // ==============================
    // Table Creation
    // ==============================

    /**
     * Generates an SQL command that creates a table if it doesn't exist yet.
     * @param tableName The name of the table to create.
     * @param columns A map of column names to their types.
     * @return A string containing the SQL command to create the table.
     */
    fun generateCreateTableQuery(tableName: String, columns: Map<String, String>): String {
        // Names and types are inserted unquoted, in the map's iteration order. For example, "id"
        // to "INTEGER" and "name" to "TEXT" give "CREATE TABLE IF NOT EXISTS t (id INTEGER, name
        // TEXT);". An empty map yields "()", which SQLite rejects.
        val columnDefinitions = columns.entries.joinToString(", ") { "${it.key} ${it.value}" }
        return "CREATE TABLE IF NOT EXISTS $tableName ($columnDefinitions);"
    }

    // ==============================
    // Data Manipulation
    // ==============================

    /**
     * Executes a SELECT query on the given database and returns the results as a list of maps.
     * @param dbName The name of the database.
     * @param sqlQuery The query to execute.
     * @param bindParams Arguments to bind to the query placeholders (?).
     * @return A list of maps representing the query results, or null if no result list was produced.
     */
    fun fetchDataFromDb(dbName: String, sqlQuery: String, bindParams: Array<String> = arrayOf("")): List<Map<String, String>>? {
        synchronized(this) {
            val result = processDbOperations<List<Map<String, String>>>(DbOperation.FETCH_DATA, dbName, sqlQuery =sqlQuery, bindParams = bindParams)
            when (result) {
                is QueryResult.ResultList -> {
                    // result.result can itself be null, so callers must handle null from both
                    // paths.
                    return result.result
                }
                else -> {
                    return null
                }
            }
        }
    }

    /**
     * Executes the given SQL query on the database with the given name.
     * @param dbName The name of the database.
     * @param sqlQuery The SQL query to execute.
     * @return The result of the query execution.
     */
    fun execQuery(dbName: String, sqlQuery: String): SQLITE_RESULT_CODE? {
        synchronized(this) {
            return when (val result = processDbOperations<SQLITE_RESULT_CODE>(DbOperation.EXEC_QUERY, dbName, sqlQuery = sqlQuery)) {
                is QueryResult.ResultSqliteResultCode -> result.result
                else -> SQLITE_RESULT_CODE.SQLITE_ERROR
            }
        }
    }

    /**
     * Executes an update query to modify rows in a table.
     * @param dbName The name of the database.
     * @param sqlQuery The update query to execute.
     * @param bindParams Arguments to bind to the query placeholders (?).
     * @return The result code of the update operation.
     */
    fun executeUpdateQuery(dbName: String, sqlQuery: String, bindParams: Array<String>): SQLITE_RESULT_CODE? {
        // This has no lock of its own; processDbOperations takes the same monitor.
        return when (val result = processDbOperations<SQLITE_RESULT_CODE>(DbOperation.UPDATE_DB, dbName, sqlQuery = sqlQuery, bindParams = bindParams)) {
            is QueryResult.ResultSqliteResultCode -> result.result
            else -> SQLITE_RESULT_CODE.SQLITE_ERROR
        }
    }

    // ==============================
    // Helper Functions
    // ==============================

    /**
     * Runs the given database operation through the native SQLite bridge.
     * @param operation The operation to perform.
     * @param dbName The name of the database.
     * @param password The password for the database.
     * @param sqlQuery The SQL query to execute.
     * @param bindParams The arguments to bind to placeholders (?) in the query.
     * @return A result code for most operations, or a list of maps for data fetches.
     */
    fun <T> processDbOperations(operation: DbOperation, dbName: String = "", password: String = "", sqlQuery: String = "", bindParams: Array<String> = arrayOf("")): QueryResult<T> {
        synchronized(this) {
            when (operation) {
                DbOperation.CREATE_DB -> {
                    // Only CREATE_DB passes JOURNAL_MODE; a database opened through DEC_DB gets no
                    // journal mode from this class.
                    return QueryResult.ResultSqliteResultCode(SQLITE_RESULT_CODE.fromCode(Sqlite3JniBridge.instance.openDb(dbName, password, JOURNAL_MODE))) as QueryResult<T>
                }
                DbOperation.CLOSE_DB -> {
                    return QueryResult.ResultSqliteResultCode(SQLITE_RESULT_CODE.fromCode(Sqlite3JniBridge.instance.closeDB(dbName))) as QueryResult<T>
                }
                DbOperation.EXEC_QUERY -> {
                    return QueryResult.ResultSqliteResultCode(SQLITE_RESULT_CODE.fromCode(Sqlite3JniBridge.instance.execute(dbName, sqlQuery))) as QueryResult<T>
                }
                DbOperation.FETCH_DATA -> {
                    Log.d("SqliteDatabaseHelper", "bindParams: ${bindParams.size}")
                    return QueryResult.ResultList(Sqlite3JniBridge.instance.fetchDataFromDataBase(dbName, sqlQuery, bindParams)) as QueryResult<T>
                }
                DbOperation.UPDATE_DB -> {
                    return QueryResult.ResultSqliteResultCode(SQLITE_RESULT_CODE.fromCode(Sqlite3JniBridge.instance.updateDb(dbName, sqlQuery, bindParams))) as QueryResult<T>
                }
                DbOperation.DEC_DB -> {
                    return QueryResult.ResultSqliteResultCode(SQLITE_RESULT_CODE.fromCode(Sqlite3JniBridge.instance.sqlite3OpenForDecryption(dbName, password))) as QueryResult<T>
                }
            }
        }
    }

    /**
     * processDbOperations only ever builds ResultSqliteResultCode or ResultList; Error and Success
     * are not produced in this class.
     */
    sealed class QueryResult<out T> {
        // Result of an SQLite query execution
        data class ResultSqliteResultCode(val result: SQLITE_RESULT_CODE?) : QueryResult<SQLITE_RESULT_CODE>()
        // Result of an error (nothing to add details for now)
        object Error : QueryResult<Nothing>()
        // Successful outcome with an associated message
        data class Success<out T>(val message: T) : QueryResult<T>()
        // List representing a result
        data class ResultList (val result: List<Map<String, String>>?): QueryResult<List<Map<String, String>>>()
    }

    // ==============================
    // Data classes
    // ==============================
    data class Metadata(
        var file_name: String = "",
        var key: String = "",
        var fileStatus: Int = 0,
        var to_be_deleted: Boolean = false,
        var created_date: Long = 0,
        var end_date: Long = 0,
        var file_size: Long = 0,
        var version: String = "",
    )

    data class LogFileMetaData(
        var fileName: String,
        var metaData: String,
        var flag: Int,
    )

    // ==============================
    // Initialisation functions
    // ==============================

    /**
     * Passes the app's private storage path to the native SQLite bridge.
     */
    @Synchronized
    fun onLoad() {
        /**
         * Exceptions are only logged, so callers get no signal that the path was not set.
         */
        try {

            val loaded = Sqlite3JniBridge.instance.setAppPrivatePath(AppInitMgr.instance.storagePath)
            Log.d("SqliteDatabaseHelper", "onLoad setAppPrivatePath ${loaded}")


        } catch (e: Exception) {
            Log.d("SqliteDatabaseHelper", "onLoad Exception ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Initializes the log file metadata information database and creates the necessary table.
     */
    @Synchronized
    fun initializeLogfileMetadataInfoDataBase() {
        Log.d(TAG, "TEST_LOGS initializeLogfileMetadataInfoDataBase")
        val rc = DataBaseQueriesUtils.instance.createLogfileMetaTable(1)
        Log.d(TAG, "TEST_LOGS create table:$rc")
        Logger.logInfo(TAG, "create table:$rc")
        if(GlobalSettingsAgent.IS_LOG_ENCRYPTION_ENABLED) {
            // The initial row must be inserted before it is fetched back, because the key is
            // derived from that row's stored data.
            val query = DataBaseQueriesUtils.instance.insertIntialDataToDB(EncryptionHelper.instance.generatePassword())
            val rc = DataBaseQueriesUtils.instance.insertDataToDB(query)
            Log.d(TAG, "Insert initial data to DB result:$rc")
            Logger.logInfo(TAG, "Insert initial data to DB result:$rc")
            val decryptedData = DataBaseQueriesUtils.instance.fetchFileInfo("CurrentActiveFile.zip")
            GlobalLogFileData.instance.deriveEncryptionKey(decryptedData)
        } else {
            // Without encrypted logs, the initial row is inserted with an empty password and no
            // key is derived.
            val query = DataBaseQueriesUtils.instance.insertIntialDataToDB("")
            Log.d(TAG, "Insert initial wo_enc query:$query")
            Logger.logInfo(TAG, "Insert initial wo_enc query:$query")
            val rc = DataBaseQueriesUtils.instance.insertDataToDB(query)
            Log.d(TAG, "Insert initial wo_enc data to DB result:$rc")
            Logger.logInfo(TAG, "Insert initial wo_enc data to DB result:$rc")
        }

    }

    /**
     * This copies the metadata database byte for byte to a separate file and then opens the copy
     * for decryption. The source file is left untouched.
     */
    fun decrypt() {
        val key = EncryptionUtils.getInstance().getDecryptedKey(DroidApiManager.getAppContext())
        if (key.isNullOrEmpty()) {
            Log.d("SqliteDatabaseHelper", "decrypt no stored key")
            return
        }
        val outputFile = File(AppInitMgr.instance.storagePath+"/logfile_metadata_Info_DC.db")
        val inputFile = File(AppInitMgr.instance.storagePath+"/logfile_metadata_Info.db")

        var inputStream: FileInputStream? = null
        var outputStream: FileOutputStream? = null

        try {
            inputStream = FileInputStream(inputFile)
            outputStream = FileOutputStream(outputFile)
            val buffer = ByteArray(1024)
            var brr: Int
            // read returns -1 at end of file, and only brr bytes are written because the last read
            // may be short. A 2500-byte file is copied as 1024, 1024 and 452 bytes.
            while (((inputStream.read(buffer)).also { brr = it }) != -1) {
                outputStream.write(buffer, 0, brr)
            }
            inputStream.close()
            outputStream.flush()
            outputStream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return
        } catch (e: IOException) {
            e.printStackTrace()
            return
        } finally {
            // Errors while closing the streams are ignored
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (e: IOException) {
            }
        }


        // This runs only if the copy succeeded and a key is stored.
        Log.d("SqliteDatabaseHelper", "decrypt Status: ${openDbForDecryption("logfile_metadata_Info_DC.db", key)}")
    }

}
