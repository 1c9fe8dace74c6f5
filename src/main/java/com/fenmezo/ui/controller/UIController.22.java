package com.fenmezo.ui.controller;
import android.os.PowerManager;
import com.sylenor.receivers.PTXCallbacksReceiver;
import com.fenmezo.api.interfaces.IEngineObserver;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import java.util.TimerTask;

import org.json.JSONArray;

public class UIController implements IEngineObserver {
    public boolean isStarted;
    public PTXCallbacksReceiver ptxReceiver;
    public PowerManager.WakeLock cpuWakeLock;

    public PTXCallbacksReceiver getPtxReceiver() {
        return ptxReceiver;
    }

    public void setLocationPublishDisabled() {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "setLocationPublishDisabled ==> callingSetCDEGenericAPI");
        // 42 is the CDE generic API code that disables location publishing
        POCMisc.getInstance().sendCdeGenericApi(42);
    }

    public class WaitTask extends TimerTask {
        public JSONArray pendingArray = null;

        /**
         * Only UIController code can construct a WaitTask, and each one is bound to an enclosing
         * controller instance.
         */
        private WaitTask() {
        }

        @Override
        public void run() {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-----WaitTask expired ---------");
        }
    }

    public class AlertRepeatTask extends TimerTask {
        @Override
        public void run() {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------------On AlertRepeatTask Expired------------");
            // Being an inner class, the task calls back into the controller that created it, and
            // it does so on the Timer's background thread rather than the main thread.
            UIController.this.onAlertRepeatTimerExpired();
        }
    }

    public static class HashMapHolder {
    }

}
