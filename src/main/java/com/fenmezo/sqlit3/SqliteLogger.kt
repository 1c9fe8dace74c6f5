/*
 * Turns SQLite log text into queued log messages and exposes native switches for file and console
 * logging.
 */
package com.fenmezo.sqlit3

import com.fenmezo.ui.util.Logger

object SqliteLogger {
    external fun setLogToFile(value: Short)
    external fun setLogToConsole(value: Short)

    @JvmStatic
    fun writeLog(logMsg: String) {
        try {
            Logger.pltLogWriter?.let {
                if (logMsg.isNotEmpty()) {
                    it.enqueueLogMessage(logMsg)
                }
            }
        } catch (e: Exception) {
            // Logging failures are ignored
        }
    }
}
