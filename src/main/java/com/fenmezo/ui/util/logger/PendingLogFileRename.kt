/*
 * Adapts LoggerManager.backupFile into a (File) -> Unit callback that receives the renamed file.
 */
package com.fenmezo.ui.util.logger

import java.io.File

class PendingLogFileRename(private val loggerManager: LoggerManager) : (File) -> Unit {
    override fun invoke(renamedFile: File) {
        loggerManager.backupFile(renamedFile)
    }
}
