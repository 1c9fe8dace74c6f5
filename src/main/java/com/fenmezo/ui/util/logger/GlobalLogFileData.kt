package com.fenmezo.ui.util.logger

import android.content.Context
import android.util.Log
import com.fenmezo.platform.DroidApiManager
import com.fenmezo.sqlit3.SqliteDatabaseHelper
import com.fenmezo.ui.util.GlobalSettingsAgent
import com.fenmezo.ui.util.Logger
import com.fenmezo.ui.util.logger.LoggerConstants.FILE_EXT_TYPE
import com.fenmezo.ui.util.security.ObscuredSharedPreferences
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import javax.crypto.SecretKey

class GlobalLogFileData {

    val logTag = "com.fenmezo.ui.util.Logger.GlobalLogFileData"

    // This flag indicates whether log file encryption is enabled for the current log file.
    var encryptionEnabled = false

    /**
     * Provides a shared GlobalLogFileData instance lazily and ensures thread safety during initialization.
     *
     * Uses the [lazy] delegate to defer instance creation until first access and offloads construction
     * to [createInstance].
     */
    companion object {
        val instance: GlobalLogFileData by lazy { createInstance() }
        fun isLogFile(dir: File?, name: String): Boolean {
            return if (name.endsWith(".txt")) {
                name.contains(Logger.CDE_FNAME)
                        || name.contains(Logger.PLT_FNAME)
                        || name.contains(Logger.UI_FNAME)
            } else false
        }

        /**
         * Factory method to create a new instance of GlobalLogFileData.
         */
        private fun createInstance(): GlobalLogFileData = GlobalLogFileData()
    }

    var secretKey: SecretKey? = null
        private set

    fun formatTimestamp(mTimeInMillisec: Long): String {
        val date = Date(mTimeInMillisec)
        val dateFormat: DateFormat = SimpleDateFormat("yyyyMMdd")
        val timeFormat: DateFormat = SimpleDateFormat("HHmmss")
        val dateStr = dateFormat.format(date)
        val timeStr = timeFormat.format(date)
        return dateStr + "_" + timeStr
    }

    /**
     * This function will provided Archive file name
     * @param version Version of the archive naming code
     * @return String return back with filename
     */
    fun buildArchiveName(siteId: String?, date: String?, deviceId: String?, version: String, isEncrypt: Boolean): String? {
        var archiveLogFileName : String? = null

        if (siteId != null && date != null) {

            if (isEncrypt){
                if (deviceId === null){
                    return null
                }
                archiveLogFileName = "CENC_AL_${siteId}_${date}_${deviceId}_${version}.zip"
            } else {
                archiveLogFileName = "AL_${siteId}_${date}.zip"
            }

        }

        return archiveLogFileName
    }

    /**
     * This function will derive the AES key from the key and version of the given metadata
     * @param metadata metadata holding the key, version and file name of the log file
     */
    fun deriveEncryptionKey(metadata: SqliteDatabaseHelper.Metadata?) {
        try {
            if (metadata === null){
                return
            }

            Logger.logInfo(logTag, "TEST_LOGS key derived for encrypting log file: " + metadata.file_name)
            secretKey = EncryptionHelper.instance.deriveKey(metadata.key, metadata.version, "encrypt")
        } catch (e: Exception) {
            Log.e(logTag, "Error while deriving AES key")
        }
    }

    /**
     * This function will save the fileExtType into shared preference
     * @param value value of the ext file that need to saved
     */
    fun saveLogFileExt(value: FILE_EXT_TYPE) {

        val obscuredSharedPreferences =
            ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().packageName + "_preferences_new")

        obscuredSharedPreferences.edit().putString("currentLogFileExt", value.name).apply()
        return
    }

    /**
     * This function will retrieve the fileExtType from shared preference
     * @return value of the ext file loaded from the shared preferences
     */
    fun loadLogFileExt(): FILE_EXT_TYPE {

        val obscuredSharedPreferences =
            ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().packageName + "_preferences_new")

        val extensionStr = obscuredSharedPreferences.getString("currentLogFileExt", null)

        return if (extensionStr !== null) {
            try {
                FILE_EXT_TYPE.valueOf(extensionStr)
            } catch (ex: IllegalArgumentException) {
                FILE_EXT_TYPE.FILE_EXT_TYPE_INVALID
            }
        }  else FILE_EXT_TYPE.FILE_EXT_TYPE_INVALID

    }

    /**
     * This function will return the file extension type of the previous log files
     * @return the file extension information
     */
    fun resolvePreviousLogFileExt(mContext: Context): FILE_EXT_TYPE {

        val fileExtTypeResolved = when (loadLogFileExt()) {
            FILE_EXT_TYPE.FILE_EXT_TYPE_TXT -> FILE_EXT_TYPE.FILE_EXT_TYPE_TXT
            FILE_EXT_TYPE.FILE_EXT_TYPE_ENC -> FILE_EXT_TYPE.FILE_EXT_TYPE_ENC
            // we have to consider listFiles when there is no usable previous record available
            // this can happen for a fresh set up or migrated setup
            else -> {
                val txtFilePlusDbFile = mContext.filesDir.listFiles { dir: File?, name: String -> isLogFile(dir, name) }
                val listOfFiles = if (txtFilePlusDbFile?.isNotEmpty() == true) mContext.filesDir.listFiles() else null
                val foundFenmezoDb = (listOfFiles?.any { it.name == "fenmezoMasterP2T.db" }) ?:false

                if (txtFilePlusDbFile?.isNotEmpty() == true  && foundFenmezoDb){
                    Logger.logInfo(logTag, "getPreviousLogFileExt() > Found existing .txt log files and fenmezoMasterP2T.db proper upgrade not the fresh launch")
                    FILE_EXT_TYPE.FILE_EXT_TYPE_TXT_OLD
                } else if (GlobalSettingsAgent.IS_LOG_ENCRYPTION_ENABLED) {
                    Logger.logInfo(logTag, "getPreviousLogFileExt() > FILE_EXT_TYPE_ENC")
                    FILE_EXT_TYPE.FILE_EXT_TYPE_ENC
                } else {
                    Logger.logInfo(logTag, "getPreviousLogFileExt() > FILE_EXT_TYPE_TXT")
                    FILE_EXT_TYPE.FILE_EXT_TYPE_TXT
                }
            }
        }

        return fileExtTypeResolved
    }

    /**
     * This function will provide system current time in millisec
     * @return Long return back with time value
     */
    fun currentTimeMillis(): Long {
        return Instant.now().toEpochMilli()
    }

}
