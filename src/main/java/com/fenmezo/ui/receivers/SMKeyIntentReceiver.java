/*
 * Turns SM key and voice-callback broadcasts into an SM_KEY event for the UI. It then resets the
 * lone-worker alarm and the person-down no-motion count when those features and modes are on.
 * onReceive maps the action to an index and puts it in a data object. It pairs that with a params
 * object carrying the event type and hands both to the generic callback receiver before doing the
 * resets.
 */
package com.fenmezo.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.persondownloneworker.PersonDownDetectionService;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;

import org.json.JSONObject;

/**
 * This class is responsible for handling the broadcasted Intent for the SM key
 * and forwarding the resulting key code to the UI.
 */
public class SMKeyIntentReceiver extends BroadcastReceiver {

    public final String logTag = SMKeyIntentReceiver.class.getName();

    /**
     * Instance fields that each broadcast overwrites; they hold the last action and key event
     * received.
     */
    public String action = null;
    public KeyEvent keyEvent = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        try {

            if (intent.getAction() == null) {
                Logger.logInfo(logTag, "-------onReceive intent.getAction is null");
                return;
            }

            action = intent.getAction();
            Logger.logInfo(logTag, "-------onReceive intent.getAction=" + action);
            keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // Stays -1 when the action matches none of the three names or the key event extra is
            // missing, and the UI still receives an event with -1.
            int smKeyIndex = -1;

            // Only this action takes the index from the key event's code; the two callback actions
            // use the fixed indexes 1 and 2.
            if (action.equalsIgnoreCase("com.zalvidor.intent.action.SendPTxMessage")) {
                if (keyEvent != null)
                    smKeyIndex = keyEvent.getKeyCode();
            } else if (action.equalsIgnoreCase("com.fenmezo.intent.action.REQUEST_VOICE_CALLBACK")) {
                smKeyIndex = 1;
            } else if (action.equalsIgnoreCase("com.fenmezo.intent.action.REQUEST_PRIORITY_VOICE_CALLBACK")) {
                smKeyIndex = 2;
            }

            Logger.logIfTraceEnabled(logTag, "smKeyCode: " + smKeyIndex);

            JSONObject data = new JSONObject();
            data.put("smKeyCode", smKeyIndex);

            JSONObject params = new JSONObject();
            params.put("eventType", "SM_KEY");

            UIController.getInstance().getGenericCallbackReceiver().onEvent(params, data);

            // These resets run for every non-null action, unmatched ones included, and only after
            // the UI event has been dispatched.
            if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER)) {
                if (SettingsMgr.getInstance().isLoanWorkerMode()) {
                    LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().resetLocalAlarm();
                }
            }

            if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN)) {
                if (SettingsMgr.getInstance().getPersonDownMode()) {
                    PersonDownDetectionService personDownDetectionService = GlobalSettingsAgent.getInstance().getPersonDownDetectionService();
                    // The detection service may not exist yet, so the count is reset only when it
                    // does.
                    if(personDownDetectionService != null) {
                        personDownDetectionService.resetNoMotionCount();
                    }
                }
            }

        } catch (Exception e) {
            // Exceptions from building or dispatching the event are logged only when trace logging
            // is on, and they also skip the resets below.
            Logger.logIfTraceEnabled(logTag, "Error!", e);
        }
    }

}
