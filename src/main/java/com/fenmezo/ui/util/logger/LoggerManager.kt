/*
 * Manages per-file log writers and rotates their files into zip archives. Each archive's name and
 * time span are kept in a SQLite metadata table under the fixed rows "CurrentActiveFile.zip" and
 * "CurrentActiveFile_Old.zip". A rotation stamps the active row's end time, renames live files
 * X.ext to X_old.ext, renames the active row to the "_Old" row, re-initialises the table, zips the
 * renamed files (encrypted ones are first rebuilt as X.gz.ext) and deletes the intermediates.
 * Rotations start from the writers' callback, from manual or upload requests and from upgrade
 * handling, and rolloverMutex serialises most of them. Native CdeApi upload requests and status
 * reports run on one background executor.
 */
package com.fenmezo.ui.util.logger

import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.storage.StorageManager
import android.util.Log
import com.kn.jni.CdeApi
import com.kn.jni.KN_ERROR
import com.kn.jni.KN_GENERIC_API_ID
import com.kn.jni.KN_LOG_UPLOAD_STATUS
import com.kn.jni.KN_LOG_UPLOAD_TYPE
import com.kn.jni.KN_LogUpload_Info
import com.kn.jni.KN_LogUpload_InfoNew_Array
import com.kn.jni.KN_LogUpload_Info_List
import com.kn.jni.KN_LogUpload_Req_Details
import com.kn.jni.SWIGTYPE_p__KN_ERROR
import com.fenmezo.AppInitMgr
import com.fenmezo.api.AppInterfaceFactory
import com.fenmezo.api.EnumAppInterface
import com.fenmezo.api.interfaces.IPocEngineManager
import com.fenmezo.platform.DroidApiManager
import com.fenmezo.sqlit3.DataBaseQueriesUtils
import com.fenmezo.sqlit3.SQLITE_RESULT_CODE
import com.fenmezo.sqlit3.SqliteDatabaseHelper
import com.fenmezo.ui.util.GlobalSettingsAgent
import com.fenmezo.ui.util.Logger
import com.fenmezo.ui.util.logger.LoggerConstants.FILE_EXT_TYPE
import com.fenmezo.ui.util.logger.LoggerConstants.FILE_STATUS
import com.fenmezo.ui.util.logger.LoggerConstants.ROLLOVER_TYPE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream

/**
 * Writers are created on demand in logDirectory, and each receives maxLogSize,
 * triggerAutoLogRollOver as its callback and the shared coroutine scope. On-disk naming is fixed:
 * a live file X.ext becomes X_old.ext during rotation, and an encrypted file yields an X.gz.ext
 * intermediate before zipping. Several methods below rebuild these sibling names independently, so
 * they must stay in step with each other.
 */
class LoggerManager(
    private val logDirectory: File,
    private val maxLogSize: Long,
) {
    private val tag: String = "com.fenmezo.ui.util.Logger.LoggerManager"

    /**
     * Single-thread executor for upload callbacks. It is null until the first callback and is
     * recreated after an idle shutdown, guarded by the synchronized runOnExecutor and
     * shutdownExecutor.
     */
    private var executor: ExecutorService? = null

    /**
     * Holds the pending idle-shutdown task for executor. runOnExecutor replaces it on every
     * submission, so only the most recent 60-second countdown can fire.
     */
    private var scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * Running total incremented by countUploadableFiles and not reset there; uploadLogsToTheServer
     * sets it back to 0 after choosing how to zip.
     */
    private var fileCount: Int = 0

    init {
        Log.d(tag, "TEST_LOGS inside constructor with parameters")
    }

    /**
     * Writers keyed by log file name. Every rollover path pauses, renames and resumes all entries
     * here, so a writer not registered through getLogFileWriter is not rotated by this class.
     */
    private val logFileWriters = ConcurrentHashMap<String, LogFileWriter>()

    /**
     * Serialises triggerAutoLogRollOver, performManualLogRollOver and the encrypted branch of
     * onDemandLogRollOver. The kotlinx Mutex is not reentrant, so code running inside withLock
     * must not call another method that takes it, or it suspends forever.
     */
    private val rolloverMutex = Mutex()

    /**
     * Background scope on Dispatchers.Default. triggerAutoLogRollOver uses it, and it is shared
     * with every writer; nothing in this class cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Returns the writer for a name, creating it on first use. Kotlin's getOrPut on a
     * ConcurrentMap goes through putIfAbsent, so racing callers get the same stored writer, though
     * the factory lambda may run more than once and the extra writer is discarded.
     */
    fun getLogFileWriter(logFileName: String): LogFileWriter {
        return logFileWriters.getOrPut(logFileName) {
            Log.d(tag, "TEST_LOGS inside getModuleLogger")
            LogFileWriter(File(logDirectory, logFileName), maxLogSize, ::triggerAutoLogRollOver, scope)
        }
    }



    /**
     * Finishes an interrupted rotation, then rotates again when the format or profile changed.
     * Only the ENC and TXT previous types are handled; any other type returns before touching
     * files. Example: previous TXT, current ENC, with a leftover X_old.txt. A PENDING_TXT rollover
     * runs first and keeps that X_old.txt, then a TXT rollover runs because the types differ.
     */
    fun handleOtherCases(previousLogFileExt: FILE_EXT_TYPE,
                         currentLogFileExt: FILE_EXT_TYPE, loggerManager: LoggerManager,
                         isProfileVersionChanged: Boolean) {
        try {
            Logger.logInfo(tag, "handleOtherCases")
            val prevFileExtension = when (previousLogFileExt) {
                FILE_EXT_TYPE.FILE_EXT_TYPE_ENC -> ".aes"
                FILE_EXT_TYPE.FILE_EXT_TYPE_TXT -> ".txt"
                else -> return
            }


            Logger.logInfo(tag, "prevFileExtension: $prevFileExtension")

            // Names are built from the writers' current names with the previous suffix, so after a
            // switch from .txt to .aes the old .txt files are still found.
            val logFilesWithExt = getLogFilesWithSuffix(prevFileExtension)

            // An X_old sibling left on disk means an earlier rotation renamed files without
            // finishing the archive. This check goes through the loggerManager argument, not this
            // instance.
            if (loggerManager.hasIncompleteRotation(logFilesWithExt)) {
                Logger.logInfo(tag, "rotationIsIncomplete is true")
                val rolloverType = when (previousLogFileExt) {
                    FILE_EXT_TYPE.FILE_EXT_TYPE_ENC -> ROLLOVER_TYPE.ROLLOVER_TYPE_PENDING_ENC
                    FILE_EXT_TYPE.FILE_EXT_TYPE_TXT -> ROLLOVER_TYPE.ROLLOVER_TYPE_PENDING_TXT
                    else -> ROLLOVER_TYPE.ROLLOVER_TYPE_INVALID
                }
                onDemandLogRollOver(rolloverType, logFilesWithExt)
            }

            Logger.logInfo(tag, "isProfileVersionChanged: $isProfileVersionChanged, previousLogFileExt: $previousLogFileExt, currentLogFileExt: $currentLogFileExt")

            // This can run right after the pending rollover above, so one call may perform two
            // rollovers. The type follows the previous extension because the files on disk are
            // still in that format.
            if (isProfileVersionChanged || previousLogFileExt != currentLogFileExt) {
                val rolloverType = when (previousLogFileExt) {
                    FILE_EXT_TYPE.FILE_EXT_TYPE_ENC -> ROLLOVER_TYPE.ROLLOVER_TYPE_ENC
                    FILE_EXT_TYPE.FILE_EXT_TYPE_TXT -> ROLLOVER_TYPE.ROLLOVER_TYPE_TXT
                    else -> ROLLOVER_TYPE.ROLLOVER_TYPE_INVALID
                }
                onDemandLogRollOver(rolloverType, logFilesWithExt)
            }
        }catch (e: Exception){
            Logger.logInfo(tag, "handleOtherCases() Exception: ${e.message}")
        }
    }

    /**
     * Pending types keep an existing _old file (backupFile); the others replace it. Encrypted
     * types are zipped under rolloverMutex, and this waits until they finish.
     * Text types are zipped on the calling thread without the lock.
     */
    fun onDemandLogRollOver(rolloverType: ROLLOVER_TYPE, logFiles: List<File>) {
        try {
            Logger.logInfo(tag, "onDemandLogRollOver")
            // Stamps the active row's end time before the row is renamed, so the archive name
            // later built from created_date and end_date covers the span up to now.
            DataBaseQueriesUtils.instance.updateEndDate(
                "CurrentActiveFile.zip", GlobalLogFileData.instance.currentTimeMillis())
            // A pending rotation keeps an existing "_old" file; any other rotation replaces it
            val renameFunction: (File) -> Unit = when (rolloverType) {
                ROLLOVER_TYPE.ROLLOVER_TYPE_PENDING_ENC, ROLLOVER_TYPE.ROLLOVER_TYPE_PENDING_TXT -> ::backupFile
                else -> ::replaceWithOldBackup
            }
            Logger.logInfo(tag, "renameFunction: $renameFunction")
            // Moves every given file to its X_old sibling through the chosen function. renameTo
            // results are not checked.
            logFiles.forEach { renameFunction(it) }

            // Moves the active metadata row to the "_Old" name that the zip step reads back.
            // initializeLogfileMetadataInfoDataBase runs next whatever the result.
            val result = DataBaseQueriesUtils.instance.updateFileName("CurrentActiveFile.zip", "CurrentActiveFile_Old.zip")
            Logger.logInfo(tag, "Result: $result")
            SqliteDatabaseHelper.instance.initializeLogfileMetadataInfoDataBase()

            // SQLITE_CONSTRAIN is accepted along with OK and DONE, so zipping still goes ahead
            // after a constraint result as long as an "_Old" row can be fetched.
            if (result == SQLITE_RESULT_CODE.SQLITE_OK || result == SQLITE_RESULT_CODE.SQLITE_DONE
                || result == SQLITE_RESULT_CODE.SQLITE_CONSTRAIN) {
                val fileInfo = DataBaseQueriesUtils.instance.fetchFileInfo("CurrentActiveFile_Old.zip")
                if (fileInfo != null) {
                    when (rolloverType) {
                        ROLLOVER_TYPE.ROLLOVER_TYPE_PENDING_ENC, ROLLOVER_TYPE.ROLLOVER_TYPE_ENC -> {
                            // runBlocking holds the calling thread until any in-flight automatic
                            // or manual rollover releases the lock and this decrypt-and-zip
                            // finishes.
                            runBlocking {
                                rolloverMutex.withLock {
                                    decryptAndZipLogs(fileInfo, logFiles)
                                }
                            }
                        }
                        else -> zipLogs(fileInfo, logFiles)
                    }
                }
            }
            Logger.logInfo(tag, "onDemandLogRollOver() > Log rollover completed successfully")
        } catch (e: Exception) {
            Logger.logInfo(tag, "onDemandLogRollOver() Exception: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Decides, once the previous and current log formats are known, whether existing files need a
     * catch-up rotation. The current format follows IS_LOG_ENCRYPTION_ENABLED. A TXT_OLD previous
     * format takes its own path and skips handleOtherCases entirely. Exceptions are logged and
     * swallowed.
     */
    fun upgradeHandling(mContext: Context, loggerManager: LoggerManager) {
        try {
            Logger.logInfo(tag, "upgradeHandling")

            val previousLogFileExt = GlobalLogFileData.instance.resolvePreviousLogFileExt(mContext)
            val currentLogFileExt = if (GlobalSettingsAgent.IS_LOG_ENCRYPTION_ENABLED) {
                FILE_EXT_TYPE.FILE_EXT_TYPE_ENC
            } else {
                FILE_EXT_TYPE.FILE_EXT_TYPE_TXT
            }
            val fileInfo = DataBaseQueriesUtils.instance.fetchFileInfo("CurrentActiveFile.zip")

            val currentVersion = LoggerProfile.instance.getVersion()
            // Counts as changed only when an active row exists, a current version is known and the
            // stored version text does not contain it. A missing row or a null version means no
            // change.
            val isProfileVersionChanged = fileInfo != null &&
                    currentVersion != null &&
                    !fileInfo.version.contains(currentVersion)

            Logger.logInfo(tag, "previousLogFileExt: $previousLogFileExt, currentLogFileExt: $currentLogFileExt isProfileVersionChanged: $isProfileVersionChanged")

            if (previousLogFileExt == FILE_EXT_TYPE.FILE_EXT_TYPE_TXT_OLD) {
                handleTxtOldCase()
                return
            }

            handleOtherCases(previousLogFileExt, currentLogFileExt, loggerManager, isProfileVersionChanged)
        }catch (e: Exception){
            Logger.logInfo(tag, "upgradeHandling() Exception: ${e.message}")
        }
    }

    /**
     * Handles the TXT_OLD layout by letting Logger archive the earlier files and fill the DB, then
     * deriving the encryption key from the active row. The row is fetched after updateAllFilesToDb
     * has run, so it reflects what that call wrote. A null row is passed straight to
     * deriveEncryptionKey.
     */
    private fun handleTxtOldCase() {
        try {
            Logger.logInfo(tag, "handleTxtOldCase")
            Logger.zipPreviousFiles()
            Logger.updateAllFilesToDb()
            GlobalLogFileData.instance.deriveEncryptionKey(DataBaseQueriesUtils.instance.fetchFileInfo("CurrentActiveFile.zip"))
            Logger.logInfo(tag, "handleTxtOldCase completed")

        }catch (e: Exception){
            Logger.logInfo(tag, "handleTxtOldCase() Exception: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Automatic rotation, given to each writer as its callback. It returns at once and does the
     * work in a coroutine under rolloverMutex, so concurrent triggers queue and each performs its
     * own rotation in turn. Unlike performManualLogRollOver, it also frees storage through
     * deleteCrunchFiles, wraps the renames in runCatching and treats SQLITE_CONSTRAIN as failure.
     */
    fun triggerAutoLogRollOver() {
        Logger.logInfo(tag, "Inside triggerAutoLogRollOver")
        scope.launch {

            rolloverMutex.withLock {
                try {
                    Logger.logInfo(tag, "Acquired lock for triggerAutoLogRollOver")
                    val updateResult = DataBaseQueriesUtils.instance.updateEndDate(
                        "CurrentActiveFile.zip", GlobalLogFileData.instance.currentTimeMillis())
                    Logger.logInfo(tag, "Error code for updating endDate: $updateResult")

                    // The same list feeds both pruning steps. Rows whose files
                    // clearExpiredLogFiles just deleted are still in it, and deleteCrunchFiles
                    // passes over them because their files no longer exist.
                    val metadataList = DataBaseQueriesUtils.instance.fetchMetadataWithinDateRange(0, 0, "ASC")
                    clearExpiredLogFiles(metadataList)

                    deleteCrunchFiles(metadataList)
                    // Writers are paused before the headers are written and the files renamed; the
                    // finally block resumes them on every exit path.
                    getLogFileWriters().values.forEach {
                        it.pauseLogging()
                    }
                    Logger.writeLogHeader(false)
                    Logger.writeLogHeader(true)
                    logTimeZoneInfo()
                    // An exception in any writer rename or in the DB rename becomes SQLITE_ERROR.
                    // That skips zipping, but the table is still re-initialised below.
                    val result = runCatching {
                        getLogFileWriters().values.forEach {
                            it.renameLogFiles()
                        }
                        DataBaseQueriesUtils.instance.updateFileName("CurrentActiveFile.zip", "CurrentActiveFile_Old.zip")
                    }.onFailure {
                        Logger.logInfo(tag, "triggerAutoLogRollOver() Exception: ${it.message}")
                        it.printStackTrace()
                    }.getOrDefault(SQLITE_RESULT_CODE.SQLITE_ERROR)

                    SqliteDatabaseHelper.instance.initializeLogfileMetadataInfoDataBase()

                    // Only OK and DONE go ahead; a SQLITE_CONSTRAIN result is logged as a failed
                    // rollover here.
                    if (result in listOf(SQLITE_RESULT_CODE.SQLITE_OK, SQLITE_RESULT_CODE.SQLITE_DONE)) {
                        // Resume logging before zipping logs
                        val fileInfo = DataBaseQueriesUtils.instance.fetchFileInfo("CurrentActiveFile_Old.zip")
                        // Paths are rebuilt from each writer's current file name in logDirectory.
                        // zipLogs and decryptAndZipLogs then derive the X_old and X.gz siblings
                        // from them.
                        val filesList = getLogFileWriters().values.map { writer ->
                            File(logDirectory, writer.logFile.name)
                        }
                        getLogFileWriters().values.forEach {
                            it.resumeLogging()
                            it.isRotating(false)
                        }
                        // A single .aes file sends the whole list through decryption. With a null
                        // "_Old" row, the encrypted branch deletes the intermediates, while the
                        // text branch does nothing and leaves the X_old files on disk.
                        val isEncFile = filesList.any { it.extension == "aes" }
                        if (isEncFile) {
                            decryptAndZipLogs(fileInfo, filesList)
                        } else {
                            fileInfo?.let { zipLogs(it, filesList) }
                        }

                    } else {
                        Logger.logInfo(tag, "triggerAutoLogRollOver() > Log rollover failed with result: $result")
                    }

                } catch (e: Exception) {
                    Logger.logInfo(tag, "triggerAutoLogRollOver() Exception: ${e.message}")
                    e.printStackTrace()
                } finally {
                    // Runs after success, failure and exceptions alike, so writers resume even if
                    // a rename threw; on the success path they are resumed twice.
                    getLogFileWriters().values.forEach {
                        it.resumeLogging()
                        it.isRotating(false)
                    }
                    Logger.logInfo(tag, "Released lock for triggerAutoLogRollOver")
                }
            }

        }
    }

    /**
     * Deletes each file the DB lists for deletion from the storage path, then calls
     * deleteExpiredFileName(name, true) for it whether or not the file existed. A null list does
     * nothing.
     */
    fun deleteExpiredFiles() {
        val fileNameList = fileNamesToDelete()
        Logger.logInfo(tag, "deleteExpiredFiles() $fileNameList")
        fileNameList?.forEach { fileName ->
            val file = File(AppInitMgr.getInstance().getStoragePath() + fileName)
            Logger.logInfo(tag, "deleteExpiredFiles() File Name: $fileName")
            if (file.exists()) {
                file.delete()
            }
            DataBaseQueriesUtils.instance.deleteExpiredFileName(fileName, true)
        }
    }

    private fun fileNamesToDelete(): List<String>?{
        return DataBaseQueriesUtils.instance.getFileNameListToDelete()
    }

    /**
     * Frees space by deleting files in list order while storage stays crunched. Storage is
     * re-checked before each file, and the loop stops at the first check that finds enough room.
     * The two active names are skipped, and only files that existed on disk are passed to one
     * deleteMultipleFileFromDB call, which is made even when nothing was deleted. Example: list
     * [A, B, C], crunched before A and B but not before C, so A and B are deleted and the loop
     * stops.
     */
    fun deleteCrunchFiles(fileNameList: List<SqliteDatabaseHelper.Metadata>?) {
        val deletedFilesList: MutableList<String> = mutableListOf()
        if (fileNameList != null) {
            for (fileName in fileNameList) {
                if (isStorageCrunched()) {
                    val fileNameStr = fileName.file_name
                    if (fileNameStr == "CurrentActiveFile.zip" || fileNameStr == "CurrentActiveFile_Old.zip") {
                        Logger.logInfo(tag, "Skipping file: $fileNameStr")
                        continue
                    }
                    val file = File(AppInitMgr.getInstance().getStoragePath() + fileNameStr)
                    if (file.exists()) {
                        Logger.logInfo(tag, "deleteCrunchFiles() File Name: $fileNameStr")
                        deletedFilesList.add(fileNameStr)
                        file.delete()
                    }
                }else{
                    Logger.logInfo(tag, "Memory Crunch not found")
                    break
                }
            }
        }
        val result = DataBaseQueriesUtils.instance.deleteMultipleFileFromDB(deletedFilesList)
        Logger.logInfo(tag, "deleteCrunchFiles() Result: $result")
    }


    /**
     * Reads total and free bytes per storage volume through StorageStatsManager, using
     * UUID_DEFAULT for a volume without a UUID. The first volume whose stats can be read decides
     * the answer. A volume that throws IOException is skipped, and false is returned when no
     * volume can be read.
     */
    fun isStorageCrunched(): Boolean {
        val storageManager = DroidApiManager.getAppContext().getSystemService(Context.STORAGE_SERVICE) as StorageManager
        val storageStatsManager = DroidApiManager.getAppContext().getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
        val volumes = storageManager.storageVolumes
        for (volume in volumes) {
            val uuidString = volume.uuid
            val uuid: UUID = if (uuidString == null) {
                StorageManager.UUID_DEFAULT
            } else {
                UUID.fromString(uuidString)
            }
            try {
                val totalBytes = storageStatsManager.getTotalBytes(uuid)
                Logger.logInfo(tag, "Total Storage : " + formatBytes(totalBytes))
                val availableBytes = storageStatsManager.getFreeBytes(uuid)
                Logger.logInfo(tag, "Free Storage : " + formatBytes(availableBytes))
                return isFreeSpaceBelowThreshold(totalBytes, availableBytes)
            } catch (e: IOException) {
                e.printStackTrace()
                Logger.logInfo(tag, "IOException: ${e.message}")
            }
        }
        return false
    }

    /**
     * Picks the unit by binary limits, divides by 1024 for KB and by powers of ten for MB, GB and
     * TB. Examples: 1536 gives "1.50 KB", 5,000,000 gives "5.00 MB", and 1,073,741,824 gives "1.07
     * GB". String.format uses the default locale, so the decimal separator may be a comma.
     */
    fun formatBytes(bytes: Long): String {
        Logger.logInfo(tag, "Bytes : $bytes")
        val bytesToDouble = bytes.toDouble()
        val kilobytes = bytesToDouble / 1024L
        val megabytes = bytesToDouble / 1E06
        val gigabytes = bytesToDouble / 1E09
        val terabytes = bytesToDouble / 1E12

        return when {
            bytes < 1024L -> "$bytes Bytes"
            bytes < 1048576L -> "${String.format("%.2f", kilobytes)} KB"
            bytes < 1073741824L -> "${String.format("%.2f", megabytes)} MB"
            bytes < 1099511627776L -> String.format("%.2f GB", gigabytes)
            else -> "${String.format("%.2f", terabytes)} TB"
        }
    }

    /**
     * The threshold is the smaller of 5% of total (integer division by 20) and 1 GiB, and free
     * space equal to it counts as crunched. Example: 64 GiB total gives 3.2 GiB at 5%, so the
     * threshold is 1 GiB. 8 GiB total gives a 409.6 MiB threshold, so 400 MiB free returns true.
     */
    fun isFreeSpaceBelowThreshold(totalBytes: Long, freeBytes: Long): Boolean {
        val fivePercentOfTotal = totalBytes / 20
        Logger.logInfo(tag, "5% of Total Storage : " + formatBytes(fivePercentOfTotal))
        val oneGB = minOf(fivePercentOfTotal, 1024L * 1024L * 1024L)
        Logger.logInfo(tag, "Threshold Storage : " + formatBytes(oneGB))
        return freeBytes <= oneGB
    }


    /**
     * Zips the given files into a new archive under filesDir/PTT_LOGS, named by
     * AutoLogPublisherIntentService, with one entry per existing file under its own name. Missing
     * files are logged and left out. mkdir returns false when the directory already exists, which
     * is only logged. Bytes are copied in 1 KB chunks, and use closes the stream.
     */
    private fun uploadNewZipFile(files: List<File>) : File{
        Logger.logInfo(tag, "inside uploadNewZipFile")
        val zipFileName = AutoLogPublisherIntentService.getCompressedRecentFileName()
        Logger.logInfo(tag, "zipFileName: $zipFileName")
        val outputZipDirectory = File(DroidApiManager.getAppContext().filesDir.absolutePath, "PTT_LOGS")
        val mkdirs = outputZipDirectory.mkdir()
        Logger.logInfo(tag, "outputZipDirectory: $mkdirs")
        val directory = DroidApiManager.getAppContext().filesDir.absolutePath + "/PTT_LOGS/"
        val zipFile = File(directory, zipFileName)

        ZipOutputStream(FileOutputStream(zipFile)).use { zipOutputStream ->
            files.forEach { file ->
                if (file.exists()) {
                    FileInputStream(file).use { fileInputStream ->
                        zipOutputStream.putNextEntry(ZipEntry(file.name))
                        val buffer = ByteArray(1024)
                        var count: Int
                        while (fileInputStream.read(buffer).also { count = it } > 0) {
                            zipOutputStream.write(buffer, 0, count)
                        }
                        zipOutputStream.closeEntry()
                    }
                } else {
                    Logger.logInfo(tag, "File does not exist: ${file.name}")
                }
            }
        }
        return zipFile
    }

    /**
     * A count of 2 or less writes an archive: the newest name per module by descending name order,
     * plus every non-module file. A larger count returns the File without creating it.
     */
    private fun uploadOldZipFile(metadata: List<SqliteDatabaseHelper.Metadata>, count: Int) : File{
        val sortedFiles = metadata.map { it.file_name }.sorted()
        Logger.logInfo(tag, "inside uploadOldZipFile")
        val zipFileName = AutoLogPublisherIntentService.getCompressedRecentFileName()
        Logger.logInfo(tag, "zipFileName: $zipFileName")
        val outputZipDirectory = File(DroidApiManager.getAppContext().filesDir.absolutePath, "PTT_LOGS")
        val mkdirs = outputZipDirectory.mkdir()
        Logger.logInfo(tag, "outputZipDirectory: $mkdirs")
        val directory = DroidApiManager.getAppContext().filesDir.absolutePath + "/PTT_LOGS/"
        val zipFile = File(directory, zipFileName)
        val modulesList = listOf("CDE", "PLT", "UI", "CBL")
        val latestFiles = mutableListOf<String>()

        if (count <= 2) {
            modulesList.forEach { module ->
                val filesForModule = sortedFiles.filter { it.contains("_$module" + "_") }
                val latestFileForModule = filesForModule.sortedDescending().take(1)
                latestFiles.addAll(latestFileForModule)
            }

            // This pass tests the bare module text without underscores, so any name containing UI,
            // PLT or CDE is excluded. CBL is not in this test, so a CBL name can arrive from both
            // passes; distinct() below keeps one copy.
            metadata.forEach {
                val fileName = it.file_name
                if (!fileName.contains("UI")
                    && !fileName.contains("PLT")
                    && !fileName.contains("CDE")
                    && fileName != "CurrentActiveFile.zip"
                    && fileName != "CurrentActiveFile_Old.zip"
                ) {
                    latestFiles.add(fileName)
                }
            }


            val basePath = DroidApiManager.getAppContext().filesDir.absolutePath + "/"
            // Names are resolved under filesDir; any that do not exist there are logged and left
            // out of the archive.
            val files = latestFiles.distinct().map { fileName -> File(basePath + fileName) }


            ZipOutputStream(FileOutputStream(zipFile)).use { zipOutputStream ->
                files.forEach { file ->
                    if (file.exists()) {
                        FileInputStream(file).use { fileInputStream ->
                            zipOutputStream.putNextEntry(ZipEntry(file.name))
                            val buffer = ByteArray(1024)
                            var length: Int
                            while (fileInputStream.read(buffer).also { length = it } > 0) {
                                zipOutputStream.write(buffer, 0, length)
                            }
                            zipOutputStream.closeEntry()
                        }
                    } else {
                        Logger.logInfo(tag, "File does not exist: ${file.name}")
                    }
                }
            }

        } else {
            Logger.logInfo(tag, "count is less than $count")
            return zipFile
        }
        return zipFile
    }

    /**
     * Requests a manual rotation first so the current logs become an archive row, then chooses
     * what to send. With 3 or more non-module rows, the last three rows are zipped; otherwise
     * uploadOldZipFile runs with the count. The single archive name is handed to
     * OnDemandLoggingHandler.publishLogs with the PTT_LOGS directory. An empty or null list, or
     * any exception, ends the call without publishing.
     */
    fun uploadLogsToTheServer() {
        try {
            Logger.logInfo(tag, "inside uploadLogsToTheServer")

            performManualLogRollOver()

            val metadataList = DataBaseQueriesUtils.instance.fetchMetadataWithinDateRange(0, 0)

            if (metadataList.isNullOrEmpty()) {
                Logger.logInfo(tag, "No files to found in the DB")
                return
            }

            Logger.logInfo(tag, "number of files found in the DB ${metadataList.size}")

            val zipFileDirectory = DroidApiManager.getAppContext().filesDir.absolutePath + "/PTT_LOGS/"
            val count = countUploadableFiles(metadataList)

            val zipFile = if (count >= 3) {
                // max keeps the start index at 0 for lists shorter than three; rows are taken in
                // the order the query returned them.
                val lastThreeFiles = metadataList.subList(kotlin.math.max(metadataList.size - 3, 0), metadataList.size)
                Logger.logInfo(tag, "Last 3 files: $lastThreeFiles")
                val directory = DroidApiManager.getAppContext().filesDir.absolutePath + "/"
                val files = lastThreeFiles.map { fileName -> File(directory + fileName.file_name) }
                // fileCount is reset after either branch, so the next count starts from zero.
                arrayOf(uploadNewZipFile(files).name).also { fileCount = 0 }
            } else {
                Logger.logInfo(tag, "count value $count")
                arrayOf(uploadOldZipFile(metadataList, count).name).also { fileCount = 0 }
            }
            OnDemandLoggingHandler.publishLogs(zipFileDirectory, zipFile)
        }catch (e: Exception){
            Logger.logInfo(tag, "uploadLogsToTheServer() Exception: ${e.message}")
        }
    }


    /**
     * Counts rows whose names contain none of UI, PLT or CDE and are not one of the two active
     * names, adding to the fileCount field instead of a local. Example: rows a_UI_b, a_CBL_b,
     * CurrentActiveFile.zip and c, with fileCount 0, give 2. A null list adds nothing and returns
     * the field as it stands.
     */
    fun countUploadableFiles(metadata: List<SqliteDatabaseHelper.Metadata>?): Int {
        Logger.logInfo(tag, "File Name: $metadata")
        val modulesList = listOf("UI",
            "PLT",
            "CDE")

        metadata?.forEach { meta ->
            val fileName = meta.file_name
            if (!modulesList.any { fileName.contains(it) }
                && fileName != "CurrentActiveFile.zip"
                && fileName != "CurrentActiveFile_Old.zip"
            )
                fileCount++
        }
        Logger.logInfo(tag, "File Count: $fileCount")
        return fileCount
    }

    /**
     * Takes the span from the first and last rows as ordered in the list. A first row with
     * created_date 0 falls back to its end_date: first row (0, 5000) and last end 9000 give (5000,
     * 9000). An empty list gives (now, now) from GlobalLogFileData.
     */
    fun extractStartDateAndEndDate(metadatList: List<SqliteDatabaseHelper.Metadata>):
            Pair<Long, Long>{
        Logger.logInfo(tag, "extractStartDateAndEndDate")
        val (startDate, endDate) = if (metadatList.isNotEmpty()) {
            val startDate = metadatList.first().created_date.takeIf { it != 0L } ?: metadatList.first().end_date
            val endDate = metadatList.last().end_date

            Pair(startDate, endDate)
        } else {
            Logger.logInfo(tag, "No files to upload for the given date range")
            val milliSecond = GlobalLogFileData.instance.currentTimeMillis()
            Pair(milliSecond, milliSecond)
        }
        return Pair(startDate, endDate)
    }

    /**
     * Sends a generic API request through the CDE engine interface: apiId FETCH_LOG_UPLOAD_STATUS,
     * with one argument of type code 0 and data {"value": true}. Nothing is returned here.
     * Exceptions, including a failed cast of the interface, are only logged.
     */
    fun fetchLogUploadStatus() {
        try{
            Logger.logInfo(tag, "fetchLogUploadStatus")
            val jsObjRequest = JSONObject()
            val argTypeArray = JSONArray()
            val argDataArray = JSONArray()
            val boolData = JSONObject()
            boolData.put("value", true)
            argDataArray.put(boolData)
            argTypeArray.put(0)
            jsObjRequest.put("apiId", KN_GENERIC_API_ID.KN_GENERIC_API_ID_FETCH_LOG_UPLOAD_STATUS.swigValue())
            jsObjRequest.put("argCount", 1)
            jsObjRequest.put("argType", argTypeArray)
            jsObjRequest.put("argData", argDataArray)

            (AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE) as
                    IPocEngineManager).sendGenericApi(jsObjRequest)
        }catch (e: Exception) {
            Logger.logInfo(tag, "Exception: ${e.message}")
        }
    }

    /**
     * Synchronous rotation used by the upload paths. runBlocking holds the calling thread until
     * the locked work ends, so code after the call sees the rotation's DB updates. Unlike
     * triggerAutoLogRollOver, it does no crunch deletion and accepts SQLITE_CONSTRAIN as success.
     * It must not be called while rolloverMutex is held.
     */
    fun performManualLogRollOver() {
        Logger.logInfo(tag, "Inside performManualLogRollOver")

         // Skips only when the largest writer file is empty, meaning every writer file is empty,
         // and forceEmptyLogRollover is false. With no writers at all, the rotation still runs.
         val largestWriter = logFileWriters.values.maxByOrNull { it.logFile.length() }

        if (GlobalSettingsAgent.forceEmptyLogRollover == false && largestWriter != null && largestWriter.logFile?.length() == 0L) {
            Logger.logInfo(tag, "Not performing performManualLogRollOver as file size is equal to 0 bytes")
            return
        }

        runBlocking {
            Logger.logInfo(tag, "Starting performManualLogRollOver")
            rolloverMutex.withLock {
                try {
                    Logger.logInfo(tag, "Acquired lock for performManualLogRollOver")
                    val updateResult = DataBaseQueriesUtils.instance.updateEndDate(
                        "CurrentActiveFile.zip", GlobalLogFileData.instance.currentTimeMillis())
                    Logger.logInfo(tag, "Error code for updating endDate: $updateResult")

                    val metadataList = DataBaseQueriesUtils.instance.fetchMetadataWithinDateRange(0, 0, "ASC")
                    clearExpiredLogFiles(metadataList)


                    getLogFileWriters().values.forEach {
                        it.pauseLogging()
                    }
                    Logger.writeLogHeader(false)
                    Logger.writeLogHeader(true)
                    logTimeZoneInfo()
                    // Unlike the automatic path, an exception in a rename here jumps to the catch
                    // and skips the DB rename and zip; finally still resumes the writers.
                    getLogFileWriters().values.forEach {
                        it.renameLogFiles()
                    }
                    val result =
                        DataBaseQueriesUtils.instance.updateFileName("CurrentActiveFile.zip", "CurrentActiveFile_Old.zip")
                    Logger.logInfo(tag, "Update result: $result")
                    SqliteDatabaseHelper.instance.initializeLogfileMetadataInfoDataBase()

                    // On any other result the writers are resumed only by the finally block.
                    if (result in listOf(SQLITE_RESULT_CODE.SQLITE_OK, SQLITE_RESULT_CODE.SQLITE_DONE, SQLITE_RESULT_CODE.SQLITE_CONSTRAIN)) {
                        // Resume logging before zipping logs
                        getLogFileWriters().values.forEach {
                            it.resumeLogging()
                        }
                        val fileInfo = DataBaseQueriesUtils.instance.fetchFileInfo("CurrentActiveFile_Old.zip")
                        val filesList = getLogFileWriters().values.map { writer ->
                            File(logDirectory, writer.logFile.name)
                        }
                        val isEncFile = filesList.any { it.extension == "aes" }
                        if(isEncFile) {
                            decryptAndZipLogs(fileInfo, filesList)
                        } else {
                            fileInfo?.let { zipLogs(it,filesList) }
                        }

                    }
                    Logger.logInfo(tag, "performManualLogRollOver() > Log rollover completed successfully")
                } catch (e: Exception) {
                    Logger.logInfo(tag, "performManualLogRollOver() Exception: ${e.message}")
                    e.printStackTrace()
                } finally {
                    getLogFileWriters().values.forEach {
                        it.resumeLogging()
                        it.isRotating(false)
                    }
                    Logger.logInfo(tag, "Released lock for performManualLogRollOver")
                }
            }
        }
    }

    /**
     * Logs the default zone's display name, ID and current UTC offset, such as +05:30. Each
     * rotation calls it after the headers, and zipLogs calls it again.
     */
    fun logTimeZoneInfo() {
        val timeZone = TimeZone.getDefault()
        val zoneId = ZoneId.systemDefault()
        val rules = zoneId.rules
        val instant = Instant.now()
        val offset = rules.getOffset(instant)

        Logger.logInfo(tag, "TimeZoneName: " + timeZone.displayName +
                " TimeZoneID: " + timeZone.id + "GMT Offset: " + offset)
    }


    /**
     * Without an "_Old" row or its key, the intermediates are deleted, the "_Old" row goes through
     * deleteExpiredFileName with false, and nothing is archived. Otherwise each X_old.aes is
     * rebuilt as X.gz.aes with the row's key and version, and zipLogs archives those with flag
     * true.
     */
    private fun decryptAndZipLogs(fileInfo: SqliteDatabaseHelper.Metadata?, filesList: List<File>) {
        Logger.logInfo(tag, "inside decryptAndZipLogs()")
        if (fileInfo == null || fileInfo.key == null) {
            Logger.logInfo(tag, "Failed to fetch fileInfo for 'CurrentActiveFile_Old.zip'")
            compressAndEncryptFiles(filesList)
            DataBaseQueriesUtils.instance
                .deleteExpiredFileName("CurrentActiveFile_Old.zip", false)
            return
        }

        filesList.forEach { logFile ->
            processModuleLogs(logFile, fileInfo)
        }
        zipLogs(fileInfo, filesList, true)
    }

    /**
     * Builds the archive name from the row's created_date and end_date, formatted as
     * yyyyMMdd_HHmmss in the default time zone, plus key, version and flag. If no name comes back,
     * it returns and leaves every intermediate on disk. Otherwise each .aes input contributes
     * X.gz.aes and each .txt input X_old.txt; other extensions and missing files add nothing.
     */
    private fun zipLogs(fileInfo: SqliteDatabaseHelper.Metadata, filesList: List<File>, flag: Boolean = false) {
        Logger.logInfo(tag,"inside zipLogs()")
        logTimeZoneInfo()
        val df: DateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
        val startDLong = fileInfo.created_date
        val endDLong = fileInfo.end_date
        val startDate = df.format(Date(startDLong))
        val endDate = df.format(Date(endDLong))
        val archiveName = GlobalLogFileData.instance.buildArchiveName(startDate, endDate, fileInfo.key, fileInfo.version, flag)

        if (archiveName == null) {
            Logger.logInfo(tag, "Failed to generate zip file name")
            return
        }

        val logDirPath = AppInitMgr.getInstance().getStoragePath()
        val zipFile = File(logDirPath, archiveName)

        try {
            ZipOutputStream(FileOutputStream(zipFile)).use { zipOut ->
                for (file in filesList) {
                    val logFile = when (file.extension) {
                        "aes" -> File(file.parent, "${file.nameWithoutExtension}.gz.${file.extension}")
                        "txt" -> File(file.parent, "${file.nameWithoutExtension}_old.${file.extension}")
                        else -> null
                    }

                    logFile?.let { addLogFileToZip(it, zipOut) }
                }
            }

            Logger.logInfo(tag, "Zipped logs successfully.")

            // Renames the "_Old" row to the archive name and records the archive's size. The
            // intermediates are deleted after success and after an exception alike.
            val size = zipFile.length()
            val result = DataBaseQueriesUtils.instance
                .updateFileNameAndSize("CurrentActiveFile_Old.zip", archiveName, size)
            Logger.logInfo(tag, "updateFileNameAndSize Result: $result")

            compressAndEncryptFiles(filesList)

        } catch (e: Exception) {
            Logger.logInfo(tag, "Exception in zipLogs. ${e.message}")
            e.printStackTrace()
            compressAndEncryptFiles(filesList)
        }
    }


    /**
     * Turns one framed encrypted log into a gzip stream that is encrypted again as one cipher
     * stream. Each frame payload is decrypted with a single doFinal call, so every frame is a
     * complete ciphertext on its own. Both ciphers come from createCipher with the row's version
     * and are initialised with the same derived key. The outer catch logs and swallows errors, so
     * the caller cannot tell a failed file from a good one.
     */
    private fun decryptCompressAndReEncryptLogFiles(
        inputFile: File,
        outputFile: File,
        fileInfo: SqliteDatabaseHelper.Metadata
    ) {
        Logger.logInfo("LogFileProcessor", "decryptCompressAndReEncryptLogFiles Starting processing for file: ${inputFile.name} -> ${outputFile.name}")

        try {
            val encryptionHelper = EncryptionHelper.instance
            val decryptionKey = encryptionHelper.deriveKey(fileInfo.key, fileInfo.version, "decrypt")

            val oldFileSize = inputFile.length()
            // Input buffering ranges from 1 MiB to 2 MiB: a 300 KB file gets 1,048,576 and a 10 MB
            // file gets 2,097,152. The same value is the starting size of rollingBuffer.
            val initialBufferSize = minOf(oldFileSize, 2097152L).toInt().coerceAtLeast(1048576)
            Logger.logInfo("LogFileProcessor", "Initial rollingBuffer size for ${inputFile.name}: $initialBufferSize bytes")

            inputFile.inputStream().buffered(initialBufferSize).use { bufferedInputStream ->
                outputFile.outputStream().buffered(2097152).use { bufferedFileOutputStream ->
                    val encryptCipherPair = encryptionHelper.createCipher(fileInfo.version, "encrypt")
                    val encryptCipher = encryptCipherPair.first
                    val encryptSpec = encryptCipherPair.second
                    encryptCipher.init(Cipher.ENCRYPT_MODE, decryptionKey, encryptSpec)
                    CipherOutputStream(bufferedFileOutputStream, encryptCipher).use { encryptedOutputStream ->
                        GZIPOutputStream(encryptedOutputStream).use { gzipOutputStream ->

                            val decryptCipherPair = encryptionHelper.createCipher(fileInfo.version, "decrypt")
                            var decryptCipher = decryptCipherPair.first
                            val decryptSpec = decryptCipherPair.second
                            decryptCipher.init(Cipher.DECRYPT_MODE, decryptionKey, decryptSpec)

                            var rollingBuffer = ByteArray(initialBufferSize)
                            var bytesInBuffer = 0
                            val decryptedDataBatch = ByteArrayOutputStream()

                            try {
                                while (true) {
                                    // A buffer full of unconsumed bytes means one frame is larger
                                    // than the buffer, so the buffer grows by 16 KB, for example
                                    // from 1,048,576 to 1,064,960. Past 5 MiB the file is
                                    // abandoned with an IOException.
                                    if (bytesInBuffer == rollingBuffer.size) {
                                        val newSize = maxOf(rollingBuffer.size + 1, rollingBuffer.size + 16384)
                                        Logger.logInfo("LogFileProcessor", "Expanding rollingBuffer for ${inputFile.name} from ${rollingBuffer.size} to $newSize")
                                        rollingBuffer = rollingBuffer.copyOf(newSize)
                                        if (rollingBuffer.size > 5242880) {
                                            Logger.logInfo("LogFileProcessor", "Rolling buffer exceeded maximum size (5242880 bytes) for file ${inputFile.name}. File might be corrupted or parsing is stuck. Aborting processing for this file.")
                                            throw IOException("Rolling buffer limit exceeded for ${inputFile.name}, indicating possible file corruption or parsing issue.")
                                        }
                                    }

                                    val bytesRead = bufferedInputStream.read(rollingBuffer, bytesInBuffer, rollingBuffer.size - bytesInBuffer)
                                    // At end of input, bytes still buffered, such as a truncated
                                    // last frame, are left undecrypted.
                                    if (bytesRead == -1) break

                                    bytesInBuffer += bytesRead
                                    var frameReadOffset = 0

                                    // Each frame: marker byte 1, 4-byte length, then the encrypted payload
                                    while (frameReadOffset + 5 <= bytesInBuffer) {
                                        // Bytes other than the marker are dropped one at a time
                                        // until a marker appears, so stray bytes between frames
                                        // are skipped.
                                        if (rollingBuffer[frameReadOffset] != 1.toByte()) {
                                            Logger.logInfo("LogFileProcessor", "Checksum mismatch at offset $frameReadOffset in ${inputFile.name}. Skipping 1 byte to resync.")
                                            frameReadOffset++
                                            continue
                                        }

                                        val headerStartOffset = frameReadOffset
                                        // ByteBuffer reads the length big-endian. Example: bytes
                                        // 01 00 00 00 20 start a frame with a 32-byte payload, so
                                        // the whole frame spans 37 bytes.
                                        val length = ByteBuffer.wrap(rollingBuffer, frameReadOffset + 1, 4).int
                                        val frameTotalLength = 5 + length

                                        // A frame is decrypted only when its whole payload is
                                        // buffered; otherwise the inner loop stops, and the
                                        // partial frame is kept for the next read.
                                        if (length > 0 && frameReadOffset + frameTotalLength <= bytesInBuffer) {
                                            try {
                                                val decryptedBytes = decryptCipher.doFinal(rollingBuffer, headerStartOffset + 5, length)
                                                decryptedDataBatch.write(decryptedBytes)
                                                flushBatchIfFull(decryptedDataBatch, gzipOutputStream)
                                            } catch (e: Exception) {
                                                Logger.logInfo("LogFileProcessor", "Decryption failed for a frame in ${inputFile.name}. Frame Length: $length. Error: ${e.message}", e)
                                                Logger.logInfo("LogFileProcessor", "Re-initializing decryption cipher for ${inputFile.name} due to frame error.")
                                                // A bad frame is skipped rather than ending the
                                                // file: the cipher is re-initialised with the same
                                                // key and spec, and the offset still moves past the
                                                // frame.
                                                decryptCipherPair.first.init(Cipher.DECRYPT_MODE, decryptionKey, decryptSpec)
                                                decryptCipher = decryptCipherPair.first
                                            }
                                            frameReadOffset += frameTotalLength
                                        } else {
                                            Logger.logInfo("LogFileProcessor", "Frame incomplete/invalid in ${inputFile.name}. Declared length: $length. Available post-header: ${bytesInBuffer - (headerStartOffset + 5)}. Awaiting more data.")
                                            break
                                        }
                                    }
                                    // Unconsumed bytes move to the front so the next read appends
                                    // after them. Example: offset 900 with 910 buffered moves 10
                                    // bytes to index 0, and bytesInBuffer becomes 10.
                                    if (frameReadOffset < bytesInBuffer) {
                                        System.arraycopy(rollingBuffer, frameReadOffset, rollingBuffer, 0, bytesInBuffer - frameReadOffset)
                                        bytesInBuffer -= frameReadOffset
                                    } else {
                                        bytesInBuffer = 0
                                    }
                                }

                                // Writes out the remainder that stayed below the 2 MiB batch
                                // threshold.
                                if (decryptedDataBatch.size() > 0) {
                                    Logger.logInfo("LogFileProcessor", "Flushing final batch of ${decryptedDataBatch.size()} decrypted bytes for ${inputFile.name}.")
                                    decryptedDataBatch.writeTo(gzipOutputStream)
                                    decryptedDataBatch.reset()
                                }
                                gzipOutputStream.flush()
                                Logger.logInfo("LogFileProcessor", "Successfully completed processing for: ${inputFile.name} -> ${outputFile.name}")
                            } catch (e: IOException) {
                                Logger.logInfo("LogFileProcessor", "IOException during core processing of ${inputFile.name}: ${e.message}", e)
                                throw e
                            } catch (e: Exception) {
                                Logger.error("LogFileProcessor", "Unexpected error during core processing of ${inputFile.name}: ${e.message}", e)
                                throw e
                            } finally {
                                decryptedDataBatch.reset()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error("LogFileProcessor", "Failed during overall processing or setup for ${inputFile.name}: ${e.message}", e)
        }
    }

    /**
     * Deletes rows and files whose end_date is at or before the seven-day cutoff. The two active
     * names are skipped here. A file still IN_PROGRESS is kept and only flagged to_be_deleted when
     * its flag is false. Both DB updates run once at the end, even with empty lists.
     */
    private fun clearExpiredLogFiles(fileNameList: List<SqliteDatabaseHelper.Metadata>?) {
        val filesToDelete: MutableList<String> = mutableListOf()
        val filesFlagToUpdate: MutableList<Pair<String, Boolean>> = mutableListOf()
        val thresholdTimestamp = getExpiryCutoffTime()
        fileNameList?.forEach { fileName ->
            val endDate = fileName.end_date
            if (endDate <= thresholdTimestamp) {
                val fileNameStr = fileName.file_name
                if (fileNameStr == "CurrentActiveFile.zip" || fileNameStr == "CurrentActiveFile_Old.zip") {
                    return@forEach
                }
                val fileStatus = fileName.fileStatus
                if (fileStatus == FILE_STATUS.FILE_STATUS_IN_PROGRESS.ordinal){
                    Logger.logInfo(tag, "clearExpiredLogFiles() File is in progress: $fileNameStr and delete flag: ${fileName.to_be_deleted}")
                    val toBedeleted = fileName.to_be_deleted == false
                    if (toBedeleted){
                        filesFlagToUpdate.add(Pair(fileNameStr, true))
                    }
                    return@forEach
                }
                Logger.logInfo(tag, "clearExpiredLogFiles() File Name: $fileNameStr")
                filesToDelete.add(fileNameStr)
                val file = File(AppInitMgr.getInstance().getStoragePath() + fileNameStr)
                if (file.exists()) {
                    file.delete()
                }
            }
        }
        DataBaseQueriesUtils.instance.updateBulkFileDeleteStatus(filesFlagToUpdate)
        DataBaseQueriesUtils.instance.deleteMultipleFileFromDB(filesToDelete)
    }

    /**
     * Seven days is 604,800,000 ms, so a clock reading of 1,000,000,000 gives a cutoff of
     * 395,200,000.
     */
    private fun getExpiryCutoffTime(): Long {
        val expirationDurationMillis = 7 * 24 * 60 * 60 * 1000L
        val data = System.currentTimeMillis() - expirationDurationMillis
        Logger.logInfo(tag, "FileExpired data: $data")
        return data
    }

    /**
     * True when any given file has an X_old sibling with the same extension, for example X.aes and
     * X_old.aes. The given files themselves need not exist, and an empty list gives false.
     */
    fun hasIncompleteRotation(filesList: List<File>): Boolean {
        for (file in filesList) {
            val oldFile = File(file.parent, "${file.nameWithoutExtension}_old.${file.extension}")
            if (oldFile.exists()) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the live map, not a copy. Iteration over a ConcurrentHashMap is weakly consistent,
     * so writers added during a rotation may or may not be seen.
     */
    fun getLogFileWriters(): ConcurrentHashMap<String, LogFileWriter> {
        return logFileWriters
    }

    fun getTag(): String {
        return tag
    }

    /**
     * An open-ended request, meaning a non-negative start with an end of 0 or at or past now, is
     * clamped to now; anything else keeps its end. Example with now 5000: (0, 0) gives 5000, (0,
     * 9000) gives 5000, (0, 3000) gives 3000 and (-1, 0) gives 0.
     */
    fun resolveEndDate(startDate: Long, endDate: Long, currentTimeMillis: Long): Long {
        return if ((startDate >= 0L && endDate >= currentTimeMillis)
            || (startDate >= 0L && endDate == 0L)
        ) {
            currentTimeMillis
        } else {
            endDate
        }
    }

    /**
     * Queues the status handling on the single upload executor, so it runs off the calling thread
     * and in order with queued upload requests.
     */
    fun onLogUploadStatus(logUploadInfoList: KN_LogUpload_Info_List, status: KN_LOG_UPLOAD_STATUS) {
        try {
            Logger.logInfo(tag, " LOG_CDE_PLT processOnLogUploadStatusCB status: $status")
            runOnExecutor(Runnable {
                handleUploadStatus(status, logUploadInfoList)
            })
        } catch (e: Exception) {
            Logger.logInfo(tag, "LOG_CDE_PLT processOnLogUploadStatusCB Exception: ${e.message}")
        }
    }

    /**
     * Queues uploadLogs with the request's range and type. Exceptions while queuing are logged
     * here; an exception inside uploadLogs stays in the Future that submit returns, which is not
     * kept.
     */
    fun onLogUploadRequest(txnId: String, startDate: Long, endDate: Long, logUploadType: KN_LOG_UPLOAD_TYPE) {
        try {
            Logger.logInfo(tag,
                "LOG_CDE_PLT processOnLogUploadRequestCB startDate: $startDate, \n endDate: $endDate \n txnId: $txnId \n logUploadType: $logUploadType")
            runOnExecutor(Runnable {
                uploadLogs(startDate, endDate, txnId,
                    logUploadType)
            })
        } catch (e: Exception) {
            Logger.logInfo(tag, "LOG_CDE_PLT processOnLogUploadRequestCB Exception: ${e.message}")
        }
    }

    /**
     * Synchronized with shutdownExecutor on this instance. Each call cancels the pending idle
     * shutdown by calling shutdownNow on the old scheduler, then creates a new scheduler, submits
     * the task and schedules a shutdown 60 seconds later. The executor therefore stops 60 seconds
     * after the last submission. shutdown lets queued tasks finish, and the next call creates a
     * fresh executor.
     */
    @Synchronized
    private fun runOnExecutor(runnable: Runnable) {
        if (executor == null || executor!!.isShutdown) {
            executor = Executors.newSingleThreadExecutor()
            Logger.logInfo(tag, "ExecutorService initialized")
        }
        scheduler.shutdownNow()
        scheduler = Executors.newSingleThreadScheduledExecutor()
        executor!!.submit(runnable)
        scheduler.schedule(Runnable {
            shutdownExecutor()
        }, 60L, TimeUnit.SECONDS)
    }

    /**
     * Only shuts down a live executor. The reference is kept, and runOnExecutor replaces it once
     * it sees isShutdown.
     */
    @Synchronized
    private fun shutdownExecutor() {
        if (executor?.isShutdown == false) {
            executor?.shutdown()
            Logger.logInfo(tag, "ExecutorService shut down after inactivity")
        }
    }

    /**
     * Serves one upload request. It rotates if the active file overlaps the requested range,
     * gathers the rows in the range, then hands them to KN_UploadCompressedLogEx, or reports
     * cancelled when there are none. The error is read back from ex afterwards; any non-success
     * code sets the listed rows back to IDLE, undoing the IN_PROGRESS mark from
     * submitLogUploadRequest.
     */
    private fun uploadLogs(startDate: Long, endDate: Long, txnId: String, logUploadType: KN_LOG_UPLOAD_TYPE) {
        val currentTimeMillis = GlobalLogFileData.instance.currentTimeMillis()
        val resolvedEndDate = resolveEndDate(startDate, endDate, currentTimeMillis)

        val dataObject = DataBaseQueriesUtils.instance
        val fileInfo = dataObject.fetchFileInfo("CurrentActiveFile.zip")

        val logRollOverRequired = shouldRollover(fileInfo, startDate, resolvedEndDate, currentTimeMillis)
        if (logRollOverRequired) {
            Logger.logInfo(tag, "Log Rollover Triggered for log upload request")
            performManualLogRollOver()
        }

        // Fetched after the rotation, so the archive just made from the active logs can fall
        // inside the range.
        val metadataList = dataObject.fetchMetadataWithinDateRange(startDate, resolvedEndDate)

        val knLogUploadInfoList = KN_LogUpload_Info_List()
        val knLogUploadReqDetails = KN_LogUpload_Req_Details()
        knLogUploadReqDetails.setTxn_id(txnId)
        // ex works as an out-parameter: the native call stores its error in it, and
        // get_enum_KN_ERROR reads it afterwards.
        val ex: SWIGTYPE_p__KN_ERROR = CdeApi.new_KN_ERROR()
        val fileIdleList = ArrayList<String>()
        Logger.logInfo(tag, "LOG_CDE_PLT fileNameList $metadataList")
        if (metadataList == null || metadataList.isEmpty()) {
            knLogUploadInfoList.setReqDetails(knLogUploadReqDetails)
            handleNoFilesToUpload(knLogUploadInfoList, ex)
        } else {
            submitLogUploadRequest(knLogUploadInfoList, knLogUploadReqDetails, ex, metadataList, logUploadType)
        }

        val errorCodeInt = CdeApi.get_enum_KN_ERROR(ex)
        if (errorCodeInt == KN_ERROR.KN_SUCCESS.swigValue()) {
            Logger.logInfo(tag, "returned KN_UploadCompressedLogEx with errorCode $errorCodeInt")
        } else {
            Logger.logInfo(tag, "returned KN_UploadCompressedLogEx with errorCode $errorCodeInt")
            metadataList?.forEach { fileIdleList.add(it.file_name) }
            DataBaseQueriesUtils.instance.updateFilesStatusOfCustomFiles(fileIdleList, FILE_STATUS.FILE_STATUS_IDLE.ordinal)
        }
    }

    /**
     * COMPLETED or CANCELLED resets every row to IDLE. IDLE is ignored and returns before pruning.
     * Any other status sets back to IDLE only the files reported as COMPLETED or CANCELLED. In
     * every case except IDLE, deleteExpiredFiles runs afterwards.
     */
    private fun handleUploadStatus(status: KN_LOG_UPLOAD_STATUS, logUploadInfoList: KN_LogUpload_Info_List) {

        if (status == KN_LOG_UPLOAD_STATUS.KN_LOG_UPLOAD_STATUS_COMPLETED || status == KN_LOG_UPLOAD_STATUS.KN_LOG_UPLOAD_STATUS_CANCELLED) {
            logUploadCompleted(logUploadInfoList, status)
        } else if (status == KN_LOG_UPLOAD_STATUS.KN_LOG_UPLOAD_STATUS_IDLE) {
            Logger.logInfo(tag, "LOG_CDE_PLT Ignoring status KN_LOG_UPLOAD_STATUS_IDLE as there will be no data in the CDE")
            return
        } else {
            updateUploadedFileStatus(logUploadInfoList, status)
        }
        deleteExpiredFiles()
    }


    /**
     * True when an active row exists and the request reaches live data. That holds when the row's
     * created_date lies in [start, end], or both bounds are 0. It also holds when the end is 0 or
     * at or past now with a non-negative start. Lastly, it holds when start or end lies between
     * created_date and now. Example with created 4000 and now 5000: (4500, 4800) matches the last
     * rule, while (1000, 3000) gives false. No row gives false.
     */
    private fun shouldRollover(fileInfo: SqliteDatabaseHelper.Metadata?, startDate: Long, endDate: Long, currentTimeMillis: Long): Boolean {
        if (fileInfo != null) {
            Logger.logInfo(tag,
                "StartDate: $startDate \n currentActiveFile.created_date ${fileInfo.created_date} \n currentEpochTime ${currentTimeMillis}}"
            )
            if ((startDate <= fileInfo.created_date && fileInfo.created_date <= endDate)
                || (startDate == 0L && endDate == 0L)
            ) {
                Logger.logInfo(tag, "TEST_LOGS Log Rollover Triggered for log upload request 1")
                return true
            } else if ((startDate >= 0 && endDate >= currentTimeMillis)
                || (startDate >= 0 && endDate == 0L)
            ) {
                Logger.logInfo(tag, "TEST_LOGS Log Rollover Triggered for log upload new request 2")
                return true
            } else if ((fileInfo.created_date <= startDate && startDate <= currentTimeMillis) || (fileInfo.created_date <= endDate && endDate <= currentTimeMillis)) {
                Logger.logInfo(tag, "TEST_LOGS Log Rollover Triggered for log upload new request 3")
                return true
            }
        }
        return false
    }

    /**
     * Reports an empty request to the native layer as CANCELLED, with count 0 and the request
     * details the caller already set.
     */
    private fun handleNoFilesToUpload(logUploadInfoList: KN_LogUpload_Info_List, ex: SWIGTYPE_p__KN_ERROR) {
        Logger.logInfo(tag, "LOG_CDE_PLT No files to upload")
        logUploadInfoList.setCount(0)
        Logger.logAlaSignalIfEnabled(Logger.tagPltSystem, Logger.tagPluginSystem, Logger.tagPltCde, "KN_UploadCompressedLogEx")
        CdeApi.KN_UploadCompressedLogEx(logUploadInfoList, KN_LOG_UPLOAD_STATUS.KN_LOG_UPLOAD_STATUS_CANCELLED, ex)
    }

    /**
     * Only records whose file exists are added, packed from index 0, and the count is the
     * number added. Those files are marked IN_PROGRESS so expiry pruning does not delete them
     * during upload.
     */
    private fun submitLogUploadRequest(
        knLogUploadInfoList: KN_LogUpload_Info_List,
        knLogUploadReqDetails: KN_LogUpload_Req_Details,
        ex: SWIGTYPE_p__KN_ERROR,
        metadataList: List<SqliteDatabaseHelper.Metadata>,
        logUploadType: KN_LOG_UPLOAD_TYPE) {
        try {
            val fileIdleList: ArrayList<String> = ArrayList<String>()
            val filesCount = metadataList.size
            Logger.logInfo(tag, "LOG_CDE_PLT processOnLogUploadRequestCB filesCount: $filesCount")
            // Allocated for every row, so when files are missing the trailing slots stay unset;
            // the count set below is the number of filled slots.
            val knLogUploadInfoNewArray = KN_LogUpload_InfoNew_Array(filesCount)
            val filePath: String = AppInitMgr.getInstance().getStoragePath()
            // Create ALL LogUpload files available.
            metadataList.forEachIndexed { fileIndex, metadata ->

                val file = File(AppInitMgr.getInstance().getStoragePath() + metadata.file_name)
                if (file.exists()) {
                    val knLogUploadInfo = KN_LogUpload_Info()
                    knLogUploadInfo.setFileName(metadata.file_name)
                    knLogUploadInfo.setFilesize(metadata.file_size)
                    knLogUploadInfo.setFilePath(filePath)
                    knLogUploadInfo.setStatus(KN_LOG_UPLOAD_STATUS.KN_LOG_UPLOAD_STATUS_IDLE)

                    Logger.logInfo(tag, "LOG_CDE_PLT processOnLogUploadRequestCB" +
                            " file name: " + "${metadata.file_name}" +
                            " file index: " + fileIndex +
                            " file size: " + "${metadata.file_size}" +
                            " file path: " + filePath
                    )
                    Logger.logInfo(tag, "LOG_CDE_PLT processOnLogUploadRequestCB" +
                            " knLogUploadInfo file index: " + fileIndex +
                            " knLogUploadInfo file path: " + "${knLogUploadInfo.filePath}" +
                            " knLogUploadInfo file name: " + "${knLogUploadInfo.fileName}" +
                            " knLogUploadInfo file size: " + "${knLogUploadInfo.filesize}" +
                            " knLogUploadInfo file status: " + "${knLogUploadInfo.status}"
                    )
                    // Slot index is the number added so far. With rows A (missing) and B
                    // (present), B goes to slot 0 and the count becomes 1.
                    knLogUploadInfoNewArray.setitem(fileIdleList.size, knLogUploadInfo)
                    fileIdleList.add(metadata.file_name)
                }
            }

            if (fileIdleList.isNotEmpty()) {
                DataBaseQueriesUtils.instance
                    .updateFilesStatusOfCustomFiles(fileIdleList, FILE_STATUS.FILE_STATUS_IN_PROGRESS.ordinal)
            }

            knLogUploadInfoList.setCount(fileIdleList.size.toLong())
            // The span is taken from every row in the list, including rows whose files were
            // missing on disk.
            val (startDate, endDate) = extractStartDateAndEndDate(metadataList)

            // As of now start date is milli seconds. If using epoch time, need to convert to seconds
            val convertedStartDate = startDate/1000
            // Integer division truncates, so 12,999 ms becomes 12.
            val convertedEndDate = endDate/1000
            knLogUploadReqDetails.setFileStartTime(convertedStartDate)
            knLogUploadReqDetails.setFileEndTime(convertedEndDate)
            knLogUploadReqDetails.setELoguploadType(logUploadType)
            knLogUploadInfoList.setLoguploadfileList(knLogUploadInfoNewArray.cast())
            knLogUploadInfoList.setReqDetails(knLogUploadReqDetails)
            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltCde, "CALLED KN_UploadCompressedLogEx")
            Logger.logInfo(tag, "TEST_LOGS txn_id: ${knLogUploadReqDetails.txn_id} \n Start Date ${knLogUploadReqDetails.fileStartTime} " +
                    "\nEnd Date: ${knLogUploadReqDetails.fileEndTime} " +
                    "\n logUploadType: ${knLogUploadReqDetails.eLoguploadType} \n")
            CdeApi.KN_UploadCompressedLogEx(knLogUploadInfoList, KN_LOG_UPLOAD_STATUS.KN_LOG_UPLOAD_STATUS_IDLE, ex)
        } catch (e: Exception) {
            Logger.logInfo(tag, "LOG_CDE_PLT processOnLogUploadRequestCB Exception: ${e.message}")
            e.printStackTrace()
            // On any exception the list is emptied and sent as CANCELLED, so the native side still
            // gets a reply. Rows already marked IN_PROGRESS are not reset here.
            knLogUploadInfoList.setCount(0)
            knLogUploadInfoList.setLoguploadfileList(null)
            knLogUploadInfoList.setReqDetails(null)
            CdeApi.KN_UploadCompressedLogEx(knLogUploadInfoList, KN_LOG_UPLOAD_STATUS.KN_LOG_UPLOAD_STATUS_CANCELLED, ex)
        }
    }

    /**
     * Reads count entries from the native array and sets back to IDLE only the files whose own
     * status is COMPLETED or CANCELLED. Null entries and other statuses are left as they are.
     */
    private fun updateUploadedFileStatus(logUploadInfoList: KN_LogUpload_Info_List, status: KN_LOG_UPLOAD_STATUS?) {
        val fileCount: Int = logUploadInfoList.count.toInt()
        Logger.logInfo(tag, "LOG_CDE_PLT processOnLogUploadStatusCB count: $fileCount")
        val arrayObj = KN_LogUpload_InfoNew_Array.frompointer(logUploadInfoList.getLoguploadfileList())

        // Collect the files whose upload has completed or was cancelled
        val customerUploadedFilesList: MutableList<String> = ArrayList()
        for (i in 0 until fileCount) {
            val knLogUploadStatusInfo = arrayObj.getitem(i)
            if (knLogUploadStatusInfo != null) {
                if (knLogUploadStatusInfo.status == KN_LOG_UPLOAD_STATUS.KN_LOG_UPLOAD_STATUS_COMPLETED
                    || knLogUploadStatusInfo.status == KN_LOG_UPLOAD_STATUS.KN_LOG_UPLOAD_STATUS_CANCELLED
                ) {
                    val file = knLogUploadStatusInfo.fileName
                    customerUploadedFilesList.add(file)
                }
            }
        }
        if (customerUploadedFilesList.isNotEmpty()) {
            Logger.logInfo(tag, "LOG_CDE_PLT Updating status of files to idle size: ${customerUploadedFilesList.size}")
            DataBaseQueriesUtils.instance
                .updateFilesStatusOfCustomFiles(customerUploadedFilesList, FILE_STATUS.FILE_STATUS_IDLE.ordinal)
        } else {
            Logger.logInfo(tag, "LOG_CDE_PLT No files to update status")
        }
    }



    /**
     * Resets every row to IDLE, not only the listed ones, for both COMPLETED and CANCELLED. On
     * COMPLETED it also logs the transaction id and the comma-separated file names.
     */
    private fun logUploadCompleted(logUploadInfoList: KN_LogUpload_Info_List, status: KN_LOG_UPLOAD_STATUS?) {
        DataBaseQueriesUtils.instance.updateAllFileStatusToIdle()
        if (status == KN_LOG_UPLOAD_STATUS.KN_LOG_UPLOAD_STATUS_COMPLETED) {
            val stringBuilder = StringBuilder()
            val fileCount: Int = logUploadInfoList.count.toInt()
            for (j in 0 until fileCount) {
                stringBuilder.append(
                    KN_LogUpload_InfoNew_Array.frompointer(
                        logUploadInfoList.getLoguploadfileList()
                    ).getitem(j).fileName
                ).append(", ")
            }
            Logger.logInfo(tag, "TEST_LOGS Log upload for :" + logUploadInfoList.reqDetails.txn_id
                    + " is completed successfully for " + stringBuilder)
        }
    }

    /**
     * Prepares one X.gz.ext from X_old.ext. A leftover X.gz.ext is deleted first so output from an
     * earlier run cannot be zipped. Without X_old.ext or a row nothing is produced, and zipLogs
     * later finds no file to add. Exceptions are logged, and the caller moves on to the next file.
     */
    private fun processModuleLogs(logFile: File, fileInfo: SqliteDatabaseHelper.Metadata?) {
        try {
            val oldLogFile = logFile.resolveSibling("${logFile.nameWithoutExtension}_old.${logFile.extension}")
            val newLogFile = logFile.resolveSibling("${logFile.nameWithoutExtension}.gz.${logFile.extension}")
            if (newLogFile.exists()) {
                newLogFile.delete()
            }

            Logger.logInfo(tag, "Processing logs for module: ${logFile.name}")

            if (!oldLogFile.exists()) {
                Logger.logInfo(tag, "Old log file does not exist for module: ${logFile.name}")
                return
            }

            fileInfo?.let {
                decryptCompressAndReEncryptLogFiles(oldLogFile, newLogFile, it)
            }

        } catch (e: Exception) {
            Logger.logInfo(tag, "Error processing logs for module: ${logFile.name}. Details: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Moves X.ext to X_old.ext only when no X_old.ext exists, so an unarchived backup is kept and
     * the live file stays in place.
     */
    fun backupFile(file: File) {
        val backupFile = File(file.parent, "${file.nameWithoutExtension}_old.${file.extension}")
        if (!backupFile.exists()) {
            file.renameTo(backupFile)
        }
    }

    /**
     * Discards any existing X_old.ext and moves X.ext into its place; neither the delete nor the
     * renameTo result is checked.
     */
    fun replaceWithOldBackup(file: File) {
        val backupFile = File(file.parent, "${file.nameWithoutExtension}_old.${file.extension}")
        if (backupFile.exists()) {
            backupFile.delete()
        }
        file.renameTo(backupFile)
    }

    /**
     * Maps each writer's file to the same base name with the given suffix in logDirectory; for
     * example, writer X.aes with ".txt" gives X.txt. The suffix must include the dot.
     */
    private fun getLogFilesWithSuffix(fileExtension: String): List<File> {
        return getLogFileWriters().values.mapNotNull { writer ->
            try {
                File(logDirectory, "${writer.logFile.nameWithoutExtension}$fileExtension")
            } catch (e: Exception) {
                Logger.logInfo(tag, "Exception: ${e.message}")
                null
            }
        }
    }


    /**
     * A failed delete is logged, and the method returns without throwing.
     */
    private fun deleteFileIfExists(file: File, fileType: String) {
        if (file.exists()) {
            Logger.logInfo(tag, "Deleting $fileType file: ${file.name}")
            if (!file.delete()) {
                Logger.logInfo(tag, "Failed to delete $fileType file: ${file.name}")
            }
        }
    }

    /**
     * Adds one entry named after the file and copies its bytes into it; a missing file is logged
     * and adds no entry.
     */
    private fun addLogFileToZip(file: File, zipOut: ZipOutputStream) {
        Logger.logInfo(tag, "zipLogs() text File: ${file.name}")
        if (file.exists()) {
            zipOut.putNextEntry(ZipEntry(file.name))
            Logger.logInfo(tag, "zipLogs() adding Log File to zip: ${file.name}")
            val fileInputStream = FileInputStream(file)
            fileInputStream.copyTo(zipOut)
            fileInputStream.close()
            zipOut.closeEntry()
        } else {
            Logger.logInfo(tag, "Compressed file does not exist: ${file.name}")
        }
    }

    /**
     * Deletes each file's X.gz.ext and X_old.ext siblings, the intermediates of a rotation, and
     * keeps the live X.ext. Each file is handled on its own, so one failure does not stop the
     * rest.
     */
    private fun compressAndEncryptFiles(filesList: List<File>) {
        filesList.forEach { originalFile ->
            try {
                val oldFilePath = originalFile.resolveSibling("${originalFile.nameWithoutExtension}_old.${originalFile.extension}")
                deleteFileIfExists(originalFile.resolveSibling("${originalFile.nameWithoutExtension}.gz.${originalFile.extension}"), "compressed")
                deleteFileIfExists(oldFilePath, "encrypted")
            } catch (e: Exception) {
                Logger.logInfo(tag, "Error processing file: ${originalFile.name}. Exception: ${e.message}")
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes the collected plaintext into gzip once it reaches 2 MiB (2,097,152 bytes), then
     * empties the batch, so the memory used per file stays near that size plus one frame.
     */
    private fun flushBatchIfFull(
        decryptedDataBatch: ByteArrayOutputStream,
        gzipOutputStream: GZIPOutputStream
    ) {
        if (decryptedDataBatch.size() >= 2097152) {
            Logger.logInfo(tag, "Flushing batch of ${decryptedDataBatch.size()} bytes to GZIP stream.")
            decryptedDataBatch.writeTo(gzipOutputStream)
            decryptedDataBatch.reset()
        }
    }

    companion object
}
