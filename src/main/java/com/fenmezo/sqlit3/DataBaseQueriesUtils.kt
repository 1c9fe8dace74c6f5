package com.fenmezo.sqlit3

import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.fenmezo.ui.util.Logger
import com.fenmezo.ui.util.logger.GlobalLogFileData
import com.fenmezo.ui.util.logger.LoggerConstants
import com.fenmezo.ui.util.logger.LoggerProfile

/**
 * Utility class for handling SQLite database queries related to log file metadata.
 * This class provides methods to create, read, update, and delete records in the database.
 */
class DataBaseQueriesUtils {
    private val TAG: String = this::class.java.name

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still create a
         * single shared instance.
         */
        val instance by lazy { DataBaseQueriesUtils() }
    }

    // Database and table names for log file metadata
    private val mLogMetaDbName = "logfile_metadata_Info.db"
    private val mTableName = "logfile_metadata"
    private val mDBVersionTableName = "logfile_metadata_db_version"
    /**
     * Converts a list of maps (containing metadata fields) into a list of Metadata objects.
     * Returns null if conversion fails.
     */
    private fun convertListMapToMetaDataObject(data: List<Map<String, String>>?): List<SqliteDatabaseHelper.Metadata>? {
        try {
            val gs = GsonBuilder().create()
            // A null list throws here and is caught, so the result is null. A row without a
            // metadata entry gives null from Gson and is dropped. A single malformed JSON row
            // makes the whole result null, not just that row.
            return data!!.mapNotNull {
                gs.fromJson(it["metadata"], SqliteDatabaseHelper.Metadata::class.java)
            }
        } catch (e: Exception) {
            Logger.logInfo(TAG, "convertListMapToMetaDataObject exception: ${e.message}")
        }
        return null
    }

    /**
     * Quotes a value for use inside a single-quoted SQLite string literal.
     */
    private fun escapeSqlString(value: String): String = value.replace("'", "''")

    /**
     * Creates a `logfile_metadata_db_version` table to track the database version using a single row.
     * Ensures only one record is present by using `id = 1` as the primary key.
     */
    private fun createDBVersionTable(): SQLITE_RESULT_CODE? {
        val createDBVersionTableQuery = """
        CREATE TABLE IF NOT EXISTS $mDBVersionTableName (
           id INTEGER PRIMARY KEY,
           db_version INTEGER NOT NULL,
           updated_at INTEGER NOT NULL
        );
        """.trimIndent()
        Logger.logInfo("createDBVersionTable", "Query: $createDBVersionTableQuery")
        return SqliteDatabaseHelper.instance.execQuery(mLogMetaDbName, createDBVersionTableQuery)
    }

    /**
     * Fetches the current database version from the `logfile_metadata_db_version` table.
     * If no version exists, returns `null`.
     */
    private fun getCurrentDBVersion(): Int? {
        val fetchVersionQuery = """
        SELECT db_version
        FROM $mDBVersionTableName;
    """.trimIndent()

        Logger.logInfo(TAG, "getCurrentDBVersion: Query = $fetchVersionQuery")

        val result = SqliteDatabaseHelper.instance.fetchDataFromDb(mLogMetaDbName, fetchVersionQuery)
        // A missing row or a non-numeric db_version both give null, and the caller treats null as
        // a first run.
        return result?.firstOrNull()?.get("db_version")?.toIntOrNull()
    }

    /**
     * Checks the current DB version. If an older version is stored, records the new version
     * and returns SQLITE_ERROR; otherwise creates the metadata table if missing and records the version.
     */
    private fun handleDBVersionUpgrade(newVersion: Int): SQLITE_RESULT_CODE? {
        val currentVersion = getCurrentDBVersion()

        Logger.logInfo(TAG, "handleDBVersionUpgrade: currentDBVersion = $currentVersion")

        // Check if we need to upgrade the database
        if (currentVersion != null && currentVersion < newVersion) {
            Logger.logInfo(TAG, "handleDBVersionUpgrade: Upgrading DB from $currentVersion to $newVersion")
            insertDBVersion(newVersion)
            // On an upgrade the new version is stored but the metadata table is not created here,
            // and SQLITE_ERROR is returned. A later call with the same version finds the versions
            // equal and takes the creation path below.
            return SQLITE_RESULT_CODE.SQLITE_ERROR
        }

        // Create `logfile_metadata` table if it doesn't exist
        val columns = mapOf(
            "filename" to "TEXT NOT NULL PRIMARY KEY",
            "metadata" to "TEXT NOT NULL",
            "flag" to "INTEGER"
        )
        val createTableQuery = SqliteDatabaseHelper.instance.generateCreateTableQuery(mTableName, columns)
        Logger.logInfo(TAG, "createLogfileMetaTable: query = $createTableQuery")
        val result = createTable(mLogMetaDbName, createTableQuery)
        // **Insert the current version into `logfile_metadata_db_version`**
        insertDBVersion(newVersion)
        return result
    }
    /**
     * Inserts the database version into `logfile_metadata_db_version`.
     * If a record exists, it replaces it.
     */
    private fun insertDBVersion(newVersion: Int): SQLITE_RESULT_CODE? {
        // The fixed id 1 with INSERT OR REPLACE keeps the table at one row, which lets
        // getCurrentDBVersion read only the first row.
        val insertOrUpdateQuery = """
            INSERT OR REPLACE INTO $mDBVersionTableName (id, db_version, updated_at)
            VALUES (1, $newVersion, ${GlobalLogFileData.instance.currentTimeMillis()});
            """.trimIndent()

        Logger.logInfo("createDBVersionTable", "Insert Query: $insertOrUpdateQuery")
        val result = SqliteDatabaseHelper.instance.execQuery(mLogMetaDbName, insertOrUpdateQuery)
        Logger.logInfo("createDBVersionTable", "Insert result: $result")
        return result
    }
    /**
     * Creates an SQL `INSERT` query to add a new log file record into the database.
     */
    fun createInsertQuery(
        tableName: String = mTableName,
        filename: String = "CurrentActiveFile.zip",
        encryptionKey : String = "defaultEncryptionKey",
        fileStatus: Int = LoggerConstants.FILE_STATUS.FILE_STATUS_IDLE.ordinal,
        toBeDeleted: Boolean = false,
        startTime: Long = GlobalLogFileData.instance.currentTimeMillis(),
        endTime: Long = 0,
        fileSize: Long = 0,
        flag: Int = 0,
        version: String =  LoggerProfile.instance.getVersion() ?:""
    ): String {
        val metaDataObject = mapOf(
            "file_name" to filename,
            "key" to encryptionKey,
            "fileStatus" to fileStatus,
            "to_be_deleted" to toBeDeleted,
            "created_date" to startTime,
            "end_date" to endTime,
            "file_size" to fileSize,
            "version" to version
        )
        val metaDataJson = Gson().toJson(metaDataObject)
        // filename is the primary key and the insert uses OR IGNORE, so an existing record with
        // the same name keeps its old metadata and nothing reports the clash. flag is stored in
        // its own column, not in the JSON.
        val query = """
        INSERT OR IGNORE INTO $tableName (filename, metadata, flag) 
        VALUES ('${escapeSqlString(filename)}', '${escapeSqlString(metaDataJson)}', $flag);
    """.trimIndent()
        Logger.logInfo(TAG, "createInsertQuery for $filename")
        return query
    }

    /**
     * Converts the fetched data from the database into a list of LogFileMetaData objects.
     */
    fun convertToLogFileMetaDataList(data: List<Map<String, String>>): List<SqliteDatabaseHelper.LogFileMetaData> {
        // A missing column falls back to "Unknown", "{}" or 0, and a non-numeric flag also becomes
        // 0, so every row yields an object.
        return data.map { row ->
            SqliteDatabaseHelper.LogFileMetaData(
                fileName = row["filename"] ?: "Unknown",
                metaData = row["metadata"] ?: "{}",
                flag = row["flag"]?.toIntOrNull() ?: 0
            )
        }
    }

   /**
    * Constructs an SQL query to fetch logs within a given time range.
    */
  fun createDateRangeQuery(startDate: String, endDate: String): String {
        return """
        SELECT * FROM $mTableName 
        WHERE json_extract(metaData, '$.created_date') >= CAST('${escapeSqlString(startDate)}' AS INTEGER) 
          AND json_extract(metaData, '$.end_date') <= CAST('${escapeSqlString(endDate)}' AS INTEGER);
    """.trimIndent()

    }

    /**
     * Creates the necessary tables in the database for log file metadata.
     */
    public fun createLogfileMetaTable(newVersion:Int): SQLITE_RESULT_CODE? {
        Logger.logInfo(TAG,"createLogfileMetaTable: dbVersion = $newVersion")
        // **Ensure the DB Version Table Exists**
        val result = createDBVersionTable()
        Logger.logInfo(TAG,"createLogfileMetaTable: DB Version table creation: $result")
        // Upgrade the version or create the metadata table
        return handleDBVersionUpgrade(newVersion)

    }
    /**
     * Executes the given create-table query on the log metadata database.
     */
    public fun createTable(dbName:String,createTableQuery : String):SQLITE_RESULT_CODE? {
        return SqliteDatabaseHelper.instance.execQuery(mLogMetaDbName, createTableQuery)
    }

    /**
     * Deletes a record from the database by file name.
     * Skips the active log file entries when [currentActiveFileDeleted] is set.
     */
    fun deleteExpiredFileName(expiredFileName: String, currentActiveFileDeleted: Boolean): SQLITE_RESULT_CODE? {
        // While currentActiveFileDeleted is set, the two active file names report SQLITE_OK
        // without touching the database.
        if ((expiredFileName == "CurrentActiveFile.zip" || expiredFileName == "CurrentActiveFile_Old.zip") &&
            currentActiveFileDeleted) {
            return SQLITE_RESULT_CODE.SQLITE_OK
        }
        // This matches the JSON file_name rather than the filename column. updateFileName and
        // updateFileNameAndSize write both, which keeps them equal.
        val sqlQuery = (" \n" + "            DELETE FROM $mTableName \n" + "            " +
                "WHERE json_extract(metadata, '$.file_name') = ?;\n        ").trimIndent()
        Logger.logInfo(TAG, "deleteExpiredFileName: $sqlQuery")
        // Execute the query with parameters
        return SqliteDatabaseHelper.instance.executeUpdateQuery(mLogMetaDbName, sqlQuery, arrayOf(expiredFileName))
    }

    /**
     * Deletes multiple files from the database based on their file names.
     */
    fun deleteMultipleFileFromDB(fileList : List<String>): SQLITE_RESULT_CODE? {

        // Returning early avoids building an IN clause with no values.
        if(fileList.isEmpty()){
            Logger.logInfo(TAG, "deleteMultipleFileFromDB: Empty file list")
            return SQLITE_RESULT_CODE.SQLITE_OK
        }
        // For example, ["a.zip", "b'c.zip"] becomes 'a.zip','b''c.zip'.
        val fileNameListStr = fileList.joinToString(",") { "'${escapeSqlString(it)}'" }
        // Construct the query
        val sqlQuery = (" \n" + "            DELETE FROM $mTableName \n" + "            " +
                "WHERE json_extract(metadata, '$.file_name') IN ($fileNameListStr);\n        ").trimIndent()
        return SqliteDatabaseHelper.instance.execQuery(mLogMetaDbName, sqlQuery)
    }

    /**
     * Fetches metadata for a specific file from the database.
     */
    fun fetchFileInfo(fileName: String): SqliteDatabaseHelper.Metadata? {
        // SQL query to fetch metaData for the specific fileName
        val sqlQuery = """
            SELECT metaData
            FROM $mTableName 
            WHERE fileName = '${escapeSqlString(fileName)}';
        """.trimIndent()

        // Execute query and get results
        Logger.logInfo(TAG, "fetchFileInfo: $sqlQuery")
        val result = convertListMapToMetaDataObject(
            SqliteDatabaseHelper.instance.fetchDataFromDb(mLogMetaDbName, sqlQuery)
        )
        return  result?.firstOrNull()
    }

    /**
     * Fetches the encryption key for a specific file.
     */
    fun fetchKey(fileName: String): SqliteDatabaseHelper.Metadata? {
        // SQL query to fetch the key for the specific fileName
        val sqlQuery = """
            SELECT 
                json_extract(metaData, '$.key') AS key 
            FROM $mTableName 
            WHERE fileName = '${escapeSqlString(fileName)}';
        """.trimIndent()

        // Execute query and get results
        Logger.logInfo(TAG, "fetchkey: $sqlQuery")
        // No matching row gives null. A row without a key column yields a Metadata with an empty
        // key.
        val result = SqliteDatabaseHelper.instance.fetchDataFromDb(mLogMetaDbName, sqlQuery)?.firstOrNull()?.let {
            SqliteDatabaseHelper.Metadata(key = it.getOrDefault("key", ""))
        }
        Log.d("SqliteDatabaseHelper", "fetchKeyAndIv: found = ${result != null}")
        return result
    }

    /**
     * Fetches file metadata within a specified date range.
     * If both startDate and endDate are 0, fetches all records excluding "CurrentActiveFile".
     */
    fun fetchMetadataWithinDateRange(
        startDate: Long,
        endDate: Long,
        order: String = "ASC"
    ): List<SqliteDatabaseHelper.Metadata>? {

        // SQL query to fetch metaData for files within the specified date range
        val sqlQuery = if (startDate == 0L && endDate == 0L) {
            // Fetch all files except the active log files
            """
                SELECT metaData
                FROM $mTableName
                WHERE fileName NOT IN ('CurrentActiveFile.zip', 'CurrentActiveFile_Old.zip')
                ORDER BY json_extract(metaData, '$.created_date') $order;
            """.trimIndent()
        } else {
            // Fetch files within the specified date range
            """
                SELECT metaData
                FROM $mTableName
                WHERE json_extract(metaData, '$.created_date') <= $endDate
                AND json_extract(metaData, '$.end_date') >= $startDate
                ORDER BY json_extract(metaData, '$.created_date') $order;
                """.trimIndent()
        }

        // Execute query and return results
        return convertListMapToMetaDataObject(
            SqliteDatabaseHelper.instance.fetchDataFromDb(mLogMetaDbName, sqlQuery)
        )
    }

    /**
     * Fetches a list of expired file names based on the provided end date.
     */
    fun getExpiredFileNameList(endDate: Long): List<String>? {
        // Query to fetch expired file names based on endDate condition
        val sqlQuery = """
            SELECT filename
            FROM $mTableName
            WHERE json_extract(metadata, '$.end_date') < $endDate;
        """.trimIndent()

        // Fetch data from the database
        val result = SqliteDatabaseHelper.instance.fetchDataFromDb(mLogMetaDbName, sqlQuery)
        Logger.logInfo(TAG, "Rotation triggered Manual result: $sqlQuery" )
        // Extract filenames from the result
        return result?.mapNotNull { it["filename"] }
    }

    /**
     * Retrieves a list of file names marked for deletion based on their status.
     */
    fun getFileNameListToDelete(): List<String>? {
        // SQL query to fetch filenames where to_be_deleted is 'true' and fileStatus is idle
        val sqlQuery = """
            SELECT filename
            FROM $mTableName
            WHERE json_extract(metaData, '$.to_be_deleted') IN (1, 'true') 
              AND json_extract(metaData, '$.fileStatus') IN (${LoggerConstants.FILE_STATUS.FILE_STATUS_IDLE.ordinal}, '${LoggerConstants.FILE_STATUS.FILE_STATUS_IDLE.ordinal}');
        """

        // Fetch data from the database
        val result = SqliteDatabaseHelper.instance.fetchDataFromDb(mLogMetaDbName, sqlQuery)
        Logger.logInfo(TAG, "getFileNameListToDelete: $sqlQuery")
        // Return the list of filenames marked for deletion
        return result?.mapNotNull { it["filename"] }

    }
    /**
     * Inserts data into the logfile metadata table using the provided SQL query.
     */
    fun insertDataToDB(sqlQuery : String): SQLITE_RESULT_CODE? {
        return SqliteDatabaseHelper.instance.execQuery(mLogMetaDbName, sqlQuery)
    }

    /**
     * Builds the insert query for the initial active log file record.
     */
    fun insertIntialDataToDB(encryptionKey:String = ""): String {
        // Every other field takes the createInsertQuery defaults, so this builds the
        // CurrentActiveFile.zip record with status idle and end_date 0.
        return createInsertQuery(encryptionKey = encryptionKey)
    }

    /**
     * Updates all files with 'in_progress' status to 'idle' status in the database.
     */
    fun updateAllFileStatusToIdle(): SQLITE_RESULT_CODE? {
        val sqlQuery = """
        UPDATE $mTableName 
        SET metadata = json_set(metadata, '$.fileStatus', ${LoggerConstants.FILE_STATUS.FILE_STATUS_IDLE.ordinal})
        WHERE json_extract(metadata, '$.fileStatus') = ${LoggerConstants.FILE_STATUS.FILE_STATUS_IN_PROGRESS.ordinal};
    """.trimIndent()
        return SqliteDatabaseHelper.instance.executeUpdateQuery(mLogMetaDbName, sqlQuery, arrayOf(""))
    }

    /**
     * Updates the file delete status in bulk for multiple files.
     * Processes files in batches, each wrapped in a transaction.
     */
    fun updateBulkFileDeleteStatus(fileStatusList: List<Pair<String, Boolean>>): SQLITE_RESULT_CODE? {
        if (fileStatusList.isEmpty()) {
            Logger.logInfo(TAG, "updateBulkFileDeleteStatus: Empty file status list")
            return SQLITE_RESULT_CODE.SQLITE_OK
        }
        val sqlQuery = StringBuilder()
        val batchSize = 20

        // Process files in batches of 20
        for (i in fileStatusList.indices step batchSize) {
            // The last batch is cut at the list end. With 45 entries the batches are 0–19, 20–39
            // and 40–44.
            val batch = fileStatusList.subList(i, minOf(i + batchSize, fileStatusList.size))

            // Reset the SQL query for each batch
            sqlQuery.clear()
            sqlQuery.append("BEGIN TRANSACTION;")

            // This return leaves the whole function, not only the lambda. Batches already executed
            // stay committed, and no later batch runs.
            val updateStatements = batch.mapNotNull { (currentFileName, toBeDeleted) ->
                if (currentFileName.isNullOrEmpty()) {
                    Logger.error(TAG, "updateBulkFileDeleteStatus: Null or empty file name in pair")
                    return SQLITE_RESULT_CODE.SQLITE_ERROR
                }
                """
            UPDATE $mTableName
            SET metaData = json_set(metaData, '$.to_be_deleted', json('$toBeDeleted'))
            WHERE filename = '${escapeSqlString(currentFileName)}';
        """.trimIndent()
            }

            if (updateStatements.isEmpty()) {
                return SQLITE_RESULT_CODE.SQLITE_OK
            }

            // Append all update statements for this batch
            sqlQuery.append(updateStatements.joinToString("\n"))
            sqlQuery.append("COMMIT;")

            Logger.logInfo(TAG, "updateBulkFileDeleteStatus: $sqlQuery")

            // Execute the batch query
            val result = SqliteDatabaseHelper.instance.execQuery(mLogMetaDbName, sqlQuery.toString())

            Logger.logInfo(TAG, "updateBulkFileDeleteStatus: result = $result")

            // If there are any failures in the current batch, return the result
            if (result != SQLITE_RESULT_CODE.SQLITE_OK) {
                return result
            }
        }

        return SQLITE_RESULT_CODE.SQLITE_OK
    }


    /**
     * Updates the end date of a file in the database.
     */
    fun updateEndDate(fileName: String,endDate : Long): SQLITE_RESULT_CODE? {
        // endDate is a Long written as a number literal, so it is stored as a JSON number. The
        // file name is bound as a parameter.
        val sqlQuery = """
        UPDATE $mTableName
        SET
            metaData = json_set(
                metaData,
                '$.end_date', ${endDate}
            )
        WHERE fileName = ?;
    """.trimIndent()
        Logger.logInfo(TAG, "update enddate $sqlQuery")
        return SqliteDatabaseHelper.instance.executeUpdateQuery(mLogMetaDbName, sqlQuery, arrayOf(fileName))

    }

    /**
     * Updates the delete status of a specific file in the database.
     */
    fun updateFileDeleteStatus(fileName: String,value : Boolean): SQLITE_RESULT_CODE? {
        // SQL query to update or append the 'to_be_deleted' field in metaData
        val sqlQuery = """
            UPDATE $mTableName 
            SET metaData = json_set(metaData, '$.to_be_deleted',  '$value') 
            WHERE fileName = ?;
        """.trimIndent()

        Logger.logInfo(TAG, "updateFileDeleteStatus: $sqlQuery")
        // Execute the update query
        return SqliteDatabaseHelper.instance.executeUpdateQuery(mLogMetaDbName, sqlQuery, arrayOf(fileName))
    }

    /**
     * Updates the file name of a record in the database.
     */
    fun updateFileName(fileName: String,newFileName: String): SQLITE_RESULT_CODE? {
        val sqlQuery = """
        UPDATE $mTableName
        SET
            fileName = ?,
            metaData = json_set(
                metaData,
                '$.file_name', ?
            )
        WHERE fileName = ?;
    """.trimIndent()
        Logger.logInfo(TAG, "update filename $sqlQuery")
        // newFileName is bound twice so the filename column and the JSON file_name stay equal. The
        // argument order follows the three placeholders.
        return SqliteDatabaseHelper.instance.executeUpdateQuery(mLogMetaDbName, sqlQuery, arrayOf(newFileName, newFileName, fileName))

    }

    /**
     * Updates the file name and size of a record in the database.
     */
    fun updateFileNameAndSize(fileName: String,newFileName: String,newFileSize: Long): SQLITE_RESULT_CODE? {
        // newFileSize is a Long written as a number literal. Both names are bound in placeholder
        // order: new name, new name, old name.
        val sqlQuery = """
        UPDATE $mTableName
        SET
            fileName = ?,
            metaData = json_set(
                metaData,
                '$.file_name', ?,
                '$.file_size', ${newFileSize}
            )
        WHERE fileName = ?;
    """.trimIndent()
        Logger.logInfo(TAG, "updateFileNameAndSize: $sqlQuery")
        return SqliteDatabaseHelper.instance.executeUpdateQuery(mLogMetaDbName, sqlQuery, arrayOf(newFileName, newFileName, fileName))
    }

    /**
     * Updates the status of a file in the database.
     */
    fun updateFileStatus(fileName: String,newFileStatus: String): SQLITE_RESULT_CODE? {
        // newFileStatus is bound as text, so json_set stores it as a JSON string.
        val sqlQuery = """
            UPDATE $mTableName 
            SET metaData = json_set(metaData, '$.fileStatus', ?) 
            WHERE fileName = ?;
        """.trimIndent()
        Logger.logInfo(TAG, "updateFileStatus: $sqlQuery")
        return SqliteDatabaseHelper.instance.executeUpdateQuery(mLogMetaDbName, sqlQuery, arrayOf(newFileStatus, fileName))
    }

    /**
     * Updates the status of multiple files in bulk based on their filenames.
     * Builds a SQL query using the provided list of filenames.
     */
    fun updateFilesStatusOfCustomFiles(fileNames: List<String>,fileStatus : Int): SQLITE_RESULT_CODE? {
        // One placeholder is made per name, for example three names give "?,?,?". The names are
        // then bound in the same order.
        val filenames = fileNames.joinToString(",") { "?" } // Creates placeholders (?, ?, ?, ...)

        val sqlQuery = """
        UPDATE $mTableName 
        SET metaData = json_set(metaData, '$.fileStatus', $fileStatus)
        WHERE fileName IN ($filenames);
    """.trimIndent()

        Logger.logInfo(TAG, "updateFilesStatusOfCustomFiles: $sqlQuery")
        // Execute with the file names as parameters
        return SqliteDatabaseHelper.instance.executeUpdateQuery(
            mLogMetaDbName,
            sqlQuery,
            fileNames.toTypedArray()
        )
    }
}
