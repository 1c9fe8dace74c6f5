/*
 * Runs submitted tasks one at a time on a lazily created single-thread executor, and shuts that
 * executor down after 60 seconds pass with no new submission. Each submission replaces the idle
 * scheduler, so only the latest countdown survives. The next submission then builds a fresh
 * executor.
 */
package com.fenmezo.platform

import com.fenmezo.ui.util.Logger
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class AudioCallbackProcessor {

    private var scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    private var executor: ExecutorService? = null

    companion object {
        private var instance: AudioCallbackProcessor? = null

        /**
         * Synchronized so that concurrent first callers share a single instance.
         */
        @Synchronized
        fun getInstance(): AudioCallbackProcessor {
            if (instance == null) {
                instance = AudioCallbackProcessor()
            }
            return instance!!
        }
    }

    @Synchronized
    fun submitTask(task: Runnable) {
        // The executor is rebuilt here after an idle shutdown, so a task submitted after a quiet
        // spell still runs.
        if (executor == null || executor!!.isShutdown) {
            executor = Executors.newSingleThreadExecutor()
            Logger.logInfo("AudioCallbackProcessor", "ExecutorService initialized")
        }

        // Restart the idle timer on every submitted task
        scheduler.shutdownNow()
        scheduler = Executors.newSingleThreadScheduledExecutor()
        executor!!.submit(task)
        // Submitting at 0s and again at 30s cancels the first timer, so shutdown happens at 90s.
        scheduler.schedule({ shutdownIfIdle() }, 60, TimeUnit.SECONDS)
    }

    @Synchronized
    fun shutdownIfIdle() {
        if (executor != null && !executor!!.isShutdown) {
            // Only stops new work: tasks already queued or running still finish.
            executor!!.shutdown()
            Logger.logInfo("AudioCallbackProcessor", "ExecutorService shut down after inactivity")
        }
        scheduler.shutdown()
    }

}
