/*
 * Immutable record of one log file's name, path and size for upload.
 */
package com.fenmezo.ui.util.logger

data class LogFileUploadInfo(
    val fileName: String,
    val filePath: String,
    val fileSize: Long
)
