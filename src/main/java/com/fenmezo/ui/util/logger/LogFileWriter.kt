/*
 * Buffers log lines in a queue and drains them from one coroutine into an appended log file,
 * either as raw UTF-8 text or as length-prefixed encrypted records, chosen once from
 * GlobalSettingsAgent.IS_LOG_ENCRYPTION_ENABLED when the worker starts. Callers push lines with
 * enqueueLogMessage. The constructor starts the writer paused, so nothing reaches the file until
 * resumeLogging is called. After each write the worker compares the file length with maxFileSize
 * and, guarded by isRotating, invokes rotationCallback. The rename methods close the stream, move
 * the file to an _old name and reopen a fresh one.
 */
package com.fenmezo.ui.util.logger

import android.util.Log
import com.fenmezo.ui.util.GlobalSettingsAgent
import com.fenmezo.ui.util.Logger.logIfVerboseEnabled
import com.fenmezo.ui.util.Logger.logIfTraceEnabled
import com.fenmezo.ui.util.Logger.logIfDetailedEnabled
import com.fenmezo.ui.util.Logger.logInfo
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.BufferOverflowException
import java.security.spec.AlgorithmParameterSpec
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.Cipher
import javax.crypto.SecretKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * This class handles writing a log file into internal storage with rotation support.
 * When the log file size reaches maxFileSize, rotationCallback is invoked;
 * renameLogFiles() renames the file to <filename>_old.<extension> (deleting an existing _old file)
 * and opens a fresh new log file.
 *
 * @property logFile file to write logs into
 * @property maxFileSize is the max file size
 * @property rotationCallback callback that will be invoked in case of log file reaches its max file size limit.
 * @property coroutineScope defines coroutine scope of this request
 */
class LogFileWriter(
    val logFile: File,
    private val maxFileSize: Long = 2097152L,
    private val rotationCallback:() -> Unit,
    coroutineScope: CoroutineScope
) {
    private val TAG = LogFileWriter::class.java.name
    /**
     * Unbounded, so enqueueing never blocks and messages keep piling up while the writer is
     * paused.
     */
    private val loggerQueue: LinkedBlockingQueue<ByteArray> = LinkedBlockingQueue()
    /**
     * Read by the worker before every poll; it is set to true in init, so the first resumeLogging
     * call is what starts writing.
     */
    private val isPaused = AtomicBoolean(false)

    /**
     * Stays null if opening the file failed; both writers then drop their message instead of
     * writing.
     */
    var fileOutputStream: BufferedOutputStream? = null

    /**
     * Reused for every encrypted record whose framed size fits its 6144 bytes. Only the worker
     * coroutine touches it, so a record never shares it with another write.
     */
    private var sharedWriteBuffer: ByteBuffer = ByteBuffer.allocate(6 * 1024) // 6KB buffer

    /**
     * The worker flips this from false to true just before calling rotationCallback. It stays true
     * until isRotating(false) is called, and no further callback fires before then.
     */
    val isRotating = AtomicBoolean(false)

    init {
        // Pausing before the launch guarantees the worker's first loop pass waits instead of
        // draining.
        pauseLogging()
        openLogFileOutputStream()
        // The coroutine's own scope is passed in, so the isActive checks follow this launched
        // job's cancellation.
        coroutineScope.launch { processLogQueue(this) }
    }

    /**
     * Sets the rotation-in-progress flag
     */
    fun isRotating(rotating: Boolean) {
        // Must be reset to false once rotation is done; otherwise later size overruns never
        // trigger rotationCallback again.
        isRotating.set(rotating)
    }

    /**
     * Coroutine that encrypt the enqueued log message and write to log file
     * @param scope Coroutine scope of this request
     */
    private suspend fun processEncryptLog(scope: CoroutineScope) {
        try {
            logInfo(TAG, "processEncryptLog() coroutine started within scope: $scope.")
            // One cipher and parameter spec serve the whole life of the loop; the cipher is
            // re-initialised per message below.
            val cipherPair: Pair<Cipher, AlgorithmParameterSpec?> = EncryptionHelper.instance.createCipher()
            val cipher = cipherPair.first
            val fixedIvSpec: AlgorithmParameterSpec? = cipherPair.second

            // Detects the mode by substring of the transformation name; for example,
            // "AES/GCM/NoPadding" matches.
            val algorithmUsesIv: Boolean = cipher.algorithm.contains("GCM") || cipher.algorithm.contains("CBC")

            if (algorithmUsesIv && fixedIvSpec == null) {
                logIfTraceEnabled(TAG, "CRITICAL CONFIG ERROR: Fixed AlgorithmParameterSpec (IV) is null, but cipher mode ('${cipher.algorithm}') likely requires it. Encryption may fail or be insecure. Halting encryption processing for this logger instance.")
                // Returning here ends the worker, so queued messages are never drained or written
                // for this writer.
                return
            }

            while (scope.isActive) {
                // While paused, poll every 20 ms until resumed or a stop is signaled
                while (isPaused.get()) {
                    // The stop condition is also checked while paused, so a paused writer can
                    // still exit; when it exits, the queued messages are discarded.
                    if (!scope.isActive || GlobalLogFileData.instance.encryptionEnabled) {
                        logIfDetailedEnabled(
                            TAG, "Exiting processEncryptLog loop WHILE PAUSED: Stop signaled " +
                                    "(scope active: ${scope.isActive}, shouldStopFlag: ${GlobalLogFileData.instance.encryptionEnabled})."
                        )
                        loggerQueue.clear()
                        return
                    }
                    try {
                        // delay suspends, so a cancelled scope surfaces here as
                        // CancellationException rather than looping on.
                        delay(20)
                    } catch (e: CancellationException) {
                        logIfDetailedEnabled(TAG, "Delay during pause was cancelled. Exiting processEncryptLog loop.", e)
                        throw e
                    }
                }

                if (!scope.isActive || GlobalLogFileData.instance.encryptionEnabled) {
                    logIfDetailedEnabled(
                        TAG, "Exiting processEncryptLog loop: Stop signaled before taking from queue " +
                                "(scope active: ${scope.isActive}, shouldStopFlag: ${GlobalLogFileData.instance.encryptionEnabled})."
                    )
                    loggerQueue.clear()
                    break
                }

                val logMessageBytes: ByteArray = try {
                    // A timed poll is used instead of take, so the loop gets back to the stop and
                    // pause checks at least every 20 ms. An empty poll just restarts the loop.
                    loggerQueue.poll(20, TimeUnit.MILLISECONDS) ?: continue
                } catch (e: InterruptedException) {
                    logIfVerboseEnabled(TAG, "Thread interrupted while waiting to take log message from queue. Assuming cancellation and exiting processEncryptLog loop.", e)
                    // Restores the interrupt status that the catch consumed, so callers higher up
                    // can still see it.
                    Thread.currentThread().interrupt()
                    loggerQueue.clear()
                    break
                }

                // The key is read per message, so a key set or replaced later applies from the
                // next message onward.
                val activeSecretKey: SecretKey? = GlobalLogFileData.instance.secretKey

                if (activeSecretKey == null) {
                    logIfTraceEnabled(TAG, "Active secret key is null. Cannot encrypt log message. Skipping this entry.")
                    // The message was already removed from the queue, so it is lost, not retried.
                    continue
                }

                var encryptedBytes: ByteArray? = null
                try {
                    // Re-initialising before each doFinal makes every record an independent
                    // ciphertext under the same key and parameter spec.
                    cipher.init(Cipher.ENCRYPT_MODE, activeSecretKey, fixedIvSpec)
                    encryptedBytes = cipher.doFinal(logMessageBytes)
                } catch (ex: Exception) {
                    logIfTraceEnabled(TAG, "Encryption failed for a log message. Skipping this entry. Error: ${ex.message}", ex)
                }

                if (encryptedBytes != null) {
                    writeEncryptedLogToFile(encryptedBytes)
                }

                // The size is checked only after a write, so the file can pass maxFileSize by up
                // to one record before the callback fires.
                if (logFile.exists() && logFile.length() >= maxFileSize) {
                    // compareAndSet ensures a single callback even though every later message
                    // still sees the oversized file.
                    if (isRotating.compareAndSet(false, true)) {
                        logIfDetailedEnabled(TAG, "Log file rotation triggered: File '${logFile.name}' reached size ${logFile.length()} (max: $maxFileSize bytes).")
                        rotationCallback.invoke()
                    }
                }
            }
        } catch (e: CancellationException) {
            logIfDetailedEnabled(TAG, "processEncryptLog() coroutine was cancelled.", e)
            // Rethrown so the coroutine completes as cancelled instead of appearing to finish
            // normally.
            throw e
        } catch (ex: Exception) {
            // Any other exception ends the loop after logging, and the writer stops draining for
            // good.
            logIfTraceEnabled(TAG, "processEncryptLog() encountered an unhandled exception: ${ex.message}", ex)
        } finally {
            logIfDetailedEnabled(TAG, "processEncryptLog() coroutine finishing or finished. Scope active: ${scope.isActive}.")
        }
    }

    /**
     * Process log queue based on encryption status
     * @param scope Coroutine scope of this request
     */
    private suspend fun processLogQueue(scope: CoroutineScope) {
        Log.d(TAG,"TEST_LOGS inside processLogQueue")
        // Evaluated once per writer, so changing the setting later does not switch the running
        // loop's mode.
        if (GlobalSettingsAgent.IS_LOG_ENCRYPTION_ENABLED) {
            processEncryptLog(scope)
        } else {
            processPlainLog(scope)
        }
    }

    /**
     * Proccess log queue for non encrypted log
     * @param scope Coroutine scope of this request
     */
    private suspend fun processPlainLog(scope: CoroutineScope) {
        try {
            logInfo(TAG, "processPlainLog coroutine started within scope: $scope.")

            while (scope.isActive) {
                // While paused, poll every 20 ms until resumed or a stop is signaled
                while (isPaused.get()) {
                    if (!scope.isActive || GlobalLogFileData.instance.encryptionEnabled) {
                        logInfo(TAG, "Exiting processPlainLog loop WHILE PAUSED: Stop signaled (scope active: ${scope.isActive}, shouldStopFlag: ${GlobalLogFileData.instance.encryptionEnabled}).")
                        loggerQueue.clear()
                        return
                    }
                    try {
                        delay(20)
                    } catch (e: CancellationException) {
                        logIfDetailedEnabled(TAG, "Delay during plain log pause was cancelled. Exiting processPlainLog loop.", e)
                        throw e
                    }
                }

                if (!scope.isActive || GlobalLogFileData.instance.encryptionEnabled) {
                    logInfo(TAG, "Exiting processPlainLog loop: Stop signaled before taking from queue (scope active: ${scope.isActive}, shouldStopFlag: ${GlobalLogFileData.instance.encryptionEnabled}).")

                    loggerQueue.clear()
                    break
                }

                val logMessageBytes: ByteArray = try {
                    loggerQueue.poll(20, TimeUnit.MILLISECONDS) ?: continue
                } catch (e: InterruptedException) {
                    logIfVerboseEnabled(TAG, "Plain log: Thread interrupted while waiting to take log message from queue. Assuming cancellation and exiting processPlainLog loop.", e)
                    Thread.currentThread().interrupt()
                    loggerQueue.clear()
                    break
                }


                // Written with no framing; records are separated only by the trailing newline
                // added in enqueueLogMessage.
                writePlainLogToFile(logMessageBytes)

                if (logFile.exists() && logFile.length() >= maxFileSize) {
                    if (isRotating.compareAndSet(false, true)) {
                        logIfDetailedEnabled(TAG, "Plain log: Rollover triggered for file '${logFile.name}' due to size ${logFile.length()} (max: $maxFileSize bytes).")
                        rotationCallback.invoke()
                    }
                }
            }
        } catch (e: CancellationException) {
            logIfDetailedEnabled(TAG, "processPlainLog() coroutine was cancelled.", e)
            throw e
        } catch (ex: Exception) {
            logIfTraceEnabled(TAG, "processPlainLog() encountered an unhandled exception: ${ex.message}", ex)
        } finally {
            logIfDetailedEnabled(TAG, "processPlainLog() coroutine finishing or finished. Scope active: ${scope.isActive}.")
        }
    }

    /**
     * Writes encrypted log bytes to file with length prefix
     *
     * @property encryptedBytes Encrypted log bytes to write
     */
    private fun writeEncryptedLogToFile(encryptedBytes: ByteArray) {
            // Frame is 1 marker byte plus a 4-byte length plus the payload; for example, 100
            // ciphertext bytes become a 105-byte record.
            val requiredCapacity = encryptedBytes.size + 1 + 4
            // Ciphertext up to 6139 bytes gives at most 6144 and uses the shared buffer, while
            // 6140 bytes needs 6145 and takes this one-off buffer.
            if (requiredCapacity > this.sharedWriteBuffer.capacity()) {
                try {
                    val tempBuffer = ByteBuffer.allocate(requiredCapacity)
                    tempBuffer.put(1.toByte())
                    // ByteBuffer defaults to big-endian, so readers must decode the length
                    // most-significant byte first.
                    tempBuffer.putInt(encryptedBytes.size)
                    tempBuffer.put(encryptedBytes)
                    // The temporary buffer is sized exactly, so writing the whole backing array
                    // writes only the record.
                    this.fileOutputStream?.write(tempBuffer.array())
                    this.fileOutputStream?.flush()
                } catch (e: Exception) {
                    Log.e(
                        TAG, "Error writing oversized log with temporary buffer: ${e.message}", e
                    )
                }
            } else {
                try {
                    // clear() resets the position to 0, and the write below stops at position(),
                    // so leftover bytes from a longer earlier record are never written.
                    this.sharedWriteBuffer.clear()
                    this.sharedWriteBuffer.put(1.toByte())
                    this.sharedWriteBuffer.putInt(encryptedBytes.size)
                    this.sharedWriteBuffer.put(encryptedBytes)

                    this.fileOutputStream?.write(
                        this.sharedWriteBuffer.array(), 0, this.sharedWriteBuffer.position()
                    )
                    this.fileOutputStream?.flush()
                } catch (e: BufferOverflowException) {
                    Log.e(
                        TAG,
                        "BufferOverflowException with sharedWriteBuffer. This is unexpected. Log possibly lost.",
                        e
                    )
                } catch (e: IOException) {
                    Log.e(TAG, "IOException in writeEncryptedLogToFile: ${e.message}", e)
                } catch (e: Exception) {
                    Log.e(TAG, "Generic Exception in writeEncryptedLogToFile: ${e.message}", e)
                }
            }
    }

    /**
     * Writes plain (non-encrypted) log bytes to file
     *
     * @property logBytes Log bytes to write
     */
    private fun writePlainLogToFile(logBytes: ByteArray) {
        try {
            // With no open stream the message is dropped; the early return also skips the flush.
            fileOutputStream?.write(logBytes) ?: run {
                logIfVerboseEnabled(TAG, "writePlainLogToFile: fileOutputStream is null. Cannot write log.")
                return
            }
            fileOutputStream?.flush()
        } catch (e: IOException) {
            logIfTraceEnabled(TAG, "IOException in writePlainLogToFile: ${e.message}", e)
        } catch (e:Exception){
            logIfTraceEnabled(TAG, "Exception in writePlainLogToFile: ${e.message}", e)
        }
    }

    /**
     * close file output stream
     */
    fun closeLogFileOutputStream() {
        try {
            // Flushing first pushes out bytes still held by the BufferedOutputStream before the
            // file handle is released.
            fileOutputStream?.flush()
            fileOutputStream?.close()
        } catch (ex: Exception) {
            // Failures are logged and swallowed, so rename methods continue and reopen the stream
            // regardless.
            Log.d(TAG,"TEST_LOGS closeLogFileOutputStream() Exception: ${ex.message}")
            logInfo(TAG, "closeLogFileOutputStream() Exception: ${ex.message}")
        }
    }

    /**
     * enqueue log message into logger queue
     *
     * @property message message to be logged
     */
    fun enqueueLogMessage(message: String) {
        try {
            // Guarantees one line per message in plain mode, where the newline is the only record
            // separator.
            val newMessage = if (!message.endsWith("\n")) "$message\n" else message
            // offer always succeeds on this unbounded queue; text is stored as UTF-8 bytes for
            // both writers.
            loggerQueue.offer(newMessage.toByteArray(Charsets.UTF_8))
        } catch (ex: Exception){
            logIfTraceEnabled(TAG, "enqueueLogMessage() Exception: ${ex.message}")

        }
    }

    /**
     * create file output stream
     */
    fun openLogFileOutputStream(){
        try {
            // Append mode keeps earlier content, so reopening after a failed rename continues the
            // same file.
            fileOutputStream = BufferedOutputStream(FileOutputStream(logFile, /* append = */ true))

        } catch (ex: Exception){
            Log.d(TAG, "TEST_LOGS openLogFileOutputStream() Exception: ${ex.message}")
            logInfo(TAG, "openLogFileOutputStream() Exception: ${ex.message}")
        }
    }

    /**
     * Stops log queue processing
     */
    fun pauseLogging(){
        // The worker keeps polling the flag every 20 ms and still honours the stop condition while
        // paused.
        isPaused.set(true)
    }

    /**
     * Renames old file to "_old" suffix, and starts writer on new file
     */
    fun renameLogFiles() {
        closeLogFileOutputStream()

        // For example, "app.log" maps to "app_old.log"; a name with no extension gets a trailing
        // dot after "_old".
        val oldFile = File(logFile.parent, "${logFile.nameWithoutExtension}_old.${logFile.extension}")
        if (oldFile.exists()) {
            // Discarding the previous backup keeps at most one _old file on disk.
            oldFile.delete()
        }
        // The Boolean result is ignored; if the rename fails, the reopened stream appends to the
        // same oversized file.
        logFile.renameTo(oldFile)

        openLogFileOutputStream()
    }

    /**
     * Renames old file to "_old" suffix if no such file exists yet, and starts writer on new file
     */
    fun renamePendingLogFiles() {
        closeLogFileOutputStream()

        val pendingOldFile = File(logFile.parent, "${logFile.nameWithoutExtension}_old.${logFile.extension}")

        // An existing backup is kept. In that case logFile is not moved, and the reopened stream
        // appends to it.
        if (!pendingOldFile.exists()) {
            logFile.renameTo(pendingOldFile)
        }

        openLogFileOutputStream()
    }

    /**
     * Starts/continue log queue processing
     */
    fun resumeLogging(){
        // A paused worker notices this within about 20 ms, then drains everything that queued up
        // while paused.
        isPaused.set(false)
    }
}
