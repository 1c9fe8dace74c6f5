/*
 * Exposes LoggerManager.triggerAutoLogRollOver as a no-argument function object, for callers
 * expecting () -> Unit.
 */
package com.fenmezo.ui.util.logger

class AutoLogRollOverTrigger(private val loggerManager: LoggerManager) : () -> Unit {
    override fun invoke() {
        loggerManager.triggerAutoLogRollOver()
    }
}
