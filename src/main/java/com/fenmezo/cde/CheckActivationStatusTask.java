/*
 * Runnable that reports activation status to the native layer. When the app is activated and Wi-Fi
 * is up it sends event 34; otherwise it sends event 29. In the activated case, if the default
 * network is enabled and PTT over WWAN is off, it also routes PTX over the default network.
 */
package com.fenmezo.cde;

import com.fenmezo.jni.JNIBridge;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

class CheckActivationStatusTask implements Runnable {

	@Override
	public void run() {
		// Names the thread so logs and thread dumps identify this task.
		Thread.currentThread().setName("checkActivationStatusThread");
		if (GlobalSettingsAgent.getInstance().isActivated() && DroidApiManager.getInstance().isWifiUp()) {
			JNIBridge.receivedEventString(34, "", "", -1);

            if (GlobalSettingsAgent.getInstance().defaultNetworkEnabled && !GlobalSettingsAgent.getInstance().sendPttOverWwan) {
                Logger.logInfo(CdeLifecycleManager.getLifecycleClassName(), "Send PTX over Default Network...");
                // The stored default network is cleared with null before the API agent is asked to
                // bring the default network up for PTX.
                POCMisc.getInstance().setDefaultNetwork(null);
                APIAgent.getOrCreateInstance().callDefNetworkUpForPtx(true);
            }
        } else
			JNIBridge.receivedEventString(29, "", "", -1);
	}

}
