/*
 * Thread that translates shutDownReason into the matching KN_SHUTDOWN_REASON and asks the engine
 * interface to shut down with it. Each known reason maps one-to-one to the same-named native
 * reason. Only an ENUM_FAILURE result is passed to
 * controller.lifeCycleReceiver.notifyOperationResult as the app-shutdown operation. Success, other
 * codes and null are ignored. No exceptions are caught, so one thrown here ends this thread.
 */
package com.fenmezo.ui.controller;

import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumShutDownReason;
import com.kn.jni.KN_SHUTDOWN_REASON;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IPocEngineManager;

class ShutDownAppThread
        extends Thread {
    public EnumShutDownReason shutDownReason;
    public UIController controller;

    public void run() {
        EnumErrorType result = null;
        Thread.currentThread().setName("shutDownApp Thread");
        // The interface is fetched and cast on every run; a failed cast throws before any shutdown
        // is attempted.
        IPocEngineManager pocEngineManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
        // A null shutDownReason matches no branch and falls through to the final else.
        if (this.shutDownReason == EnumShutDownReason.ENUM_SHUTDOWN_USER_INITIATED) {
            result = pocEngineManager.shutdown(KN_SHUTDOWN_REASON.KN_SHUTDOWN_USER_INITIATED);
        }
        else if (this.shutDownReason == EnumShutDownReason.ENUM_SHUTDOWN_SUBSCRIPTION_DELETED) {
            result = pocEngineManager.shutdown(KN_SHUTDOWN_REASON.KN_SHUTDOWN_SUBSCRIPTION_DELETED);
        }
        else if (this.shutDownReason == EnumShutDownReason.ENUM_SHUTDOWN_SUBSCRIPTION_DEACTIVATED) {
            result = pocEngineManager.shutdown(KN_SHUTDOWN_REASON.KN_SHUTDOWN_SUBSCRIPTION_DEACTIVATED);
        }
        else if (this.shutDownReason == EnumShutDownReason.ENUM_SHUTDOWN_ROAMING_DISABLED) {
            result = pocEngineManager.shutdown(KN_SHUTDOWN_REASON.KN_SHUTDOWN_ROAMING_DISABLED);
        }
        else if (this.shutDownReason == EnumShutDownReason.ENUM_SHUTDOWN_FORCE_EXIT) {
            result = pocEngineManager.shutdown(KN_SHUTDOWN_REASON.KN_SHUTDOWN_FORCE_EXIT);
        }
        else if (this.shutDownReason == EnumShutDownReason.ENUM_SHUTDOWN_INVALID_REASON) {
            result = pocEngineManager.shutdown(KN_SHUTDOWN_REASON.KN_SHUTDOWN_INVALID_REASON);
        }
        else {
            // Unknown reason: the engine is still asked to shut down, without a reason
            result = pocEngineManager.shutdown(null);
        }
        // Only explicit failure is reported; the lifeCycleReceiver is read from the controller at
        // this point, on this thread.
        if (result == EnumErrorType.ENUM_FAILURE) {
            this.controller.lifeCycleReceiver.notifyOperationResult(EnumOperation.ENUM_OPERATION_APP_SHUTDOWN, result, null);
        }
    }
}
