/*
 * Runs submitted tasks one at a time on a lazily created single-thread executor, and shuts that
 * executor down once 60 seconds pass with no new submission. Each submit throws away the pending
 * timer by replacing the scheduler and arms a new one, so the idle countdown restarts with every
 * task. A submit after shutdown builds a fresh executor. Callers reach it through the synchronized
 * companion singleton.
 */
package com.fenmezo.contacts

import com.fenmezo.ui.util.Logger
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class CallbackProcessor private constructor() {
    private var executor: ExecutorService? = null
    private var scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    @Synchronized
    fun submit(task: Runnable?) {
        if (executor == null || executor!!.isShutdown) {
            executor = Executors.newSingleThreadExecutor()
            Logger.logInfo("CallbackProcessor", "ExecutorService initialized")
        }
        // shutdownNow drops the timer that is still pending. A stopped scheduler cannot accept new
        // work, so a new one is created before the next timer is armed.
        scheduler.shutdownNow()
        scheduler = Executors.newSingleThreadScheduledExecutor()
        executor!!.submit(task)
        scheduler.schedule({ shutdownFromTimer(this) }, 60, TimeUnit.SECONDS)
    }

    @Synchronized
    fun shutdownExecutor() {
        if (executor != null && !executor!!.isShutdown) {
            executor!!.shutdown()
            Logger.logInfo("CallbackProcessor", "ExecutorService shut down after inactivity")
        }
    }

    companion object {
        private var sharedInstance: CallbackProcessor? = null

        @get:Synchronized
        val instance: CallbackProcessor?
            get() {
                if (sharedInstance == null) {
                    sharedInstance = CallbackProcessor()
                }
                return sharedInstance
            }

        /**
         * Shuts down the executor from the scheduler thread.
         */
        private fun shutdownFromTimer(processor: CallbackProcessor) {
            processor.shutdownExecutor()
        }
    }
}
