/*
 * Singleton helper, not a registered BroadcastReceiver, that forwards a PTT selected-index
 * broadcast to the UI as JSON and then raises the app. onReceive stores the caller's context and
 * builds an object with the current flip state and the selected index. It dispatches that object
 * as a string and calls bringToFront. bringToFront picks a display mode from the keyguard state
 * and asks the activity observer to bring the app to the foreground.
 */
package com.fenmezo.ui.receivers;

import android.content.Context;
import android.content.Intent;

import com.sylenor.apis.LifecycleAPIImpls;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles PTT selected index intents and brings the app to the front.
 */
public class SelectedIndexIntentReceiver {
	/**
	 * Created lazily on the first getInstance call and reused afterwards.
	 */
	public static SelectedIndexIntentReceiver instance = null;
	public final String logTag = "[SelectedIndexIntentReceiver]";
	public Context context = null;


	public static SelectedIndexIntentReceiver getInstance() {
		if (instance == null) {
			instance = new SelectedIndexIntentReceiver();
		}
		return instance;
	}

	/**
	 * Returns at once when the macro disables bringing to front. Otherwise it uses display mode
	 * 21, or 1 when the keyguard is locked, and does nothing if no activity observer is
	 * registered.
	 */
	public final void bringToFront() {
		if (PoCMacro.bringToFrontDisabled)
			return;
		if (context == null) {
			context = DroidApiManager.getAppContext();
		}
		int displayMode = 21;
		if(KeyGaurdManager.getInstance().isKeyguardLocked()) {
			//Device is locked so set as Lock mode
			displayMode = 1;
		}
		if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
			LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(displayMode);
		}
	}

	public void onReceive(Context context, Intent intent) {
		this.context = context;
		if(intent.getAction() != null) {
			String action = intent.getAction();
			Logger.logInfo(logTag, "..Action Received..." + action);
			if (action.equalsIgnoreCase("com.kyocera.intent.action.PTT_SELECTED_INDEX") || action.equalsIgnoreCase("com.fenmezo.intent.action.PTT_SELECTED_INDEX")) {
				JSONObject object = new JSONObject();
				try {
							// A missing extra reads as index 0, both in the log and in the JSON.
							Logger.logInfo(logTag, "Selcted Index Received from Intent " + intent.getIntExtra("EXTRA_PTT_SELECTED_INDEX", 0));
							object.put("flipState", GlobalSettingsAgent.flipStateValue);
							object.put("selectedIndex", intent.getIntExtra("EXTRA_PTT_SELECTED_INDEX", 0));
							UIController.getInstance().getGenericCallbackReceiver().dispatchJson(""+object.toString());
					// Runs only after a successful dispatch; a JSONException skips it.
					bringToFront();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
