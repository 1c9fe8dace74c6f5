/*
 * Adapts LoggerManager.replaceWithOldBackup into a (File) -> Unit callback that passes on the
 * renamed file.
 */
package com.fenmezo.ui.util.logger

import java.io.File

class OldBackupReplacement (private val loggerManager: LoggerManager) : (File) -> Unit {
    override fun invoke(renamedFile: File) {
        loggerManager.replaceWithOldBackup(renamedFile)
    }
}
