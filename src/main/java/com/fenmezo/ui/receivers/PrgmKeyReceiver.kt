/*
 * Turns a programmable-key broadcast into an SM_KEY event for the UI layer. register sets up a
 * non-exported receiver for the PRGM_KEY action. onReceive then checks that the intent carries
 * both a KeyEvent and a program number before acting. The program number goes to the UI
 * controller's generic callback as smKeyCode. The key press also resets the lone-worker local
 * alarm and the person-down no-motion count, each only when its feature bit and its settings mode
 * are both on.
 */
package com.fenmezo.ui.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.KeyEvent
import com.kn.jni.KN_FEATURE_SET_BITS
import com.fenmezo.persondownloneworker.LoneWorkerHandler
import com.fenmezo.ui.controller.UIController
import com.fenmezo.ui.util.GlobalSettingsAgent
import com.fenmezo.ui.util.Logger
import com.fenmezo.ui.util.POCMisc
import com.fenmezo.ui.util.SettingsMgr
import org.json.JSONObject

/**
 * Call back for PRGM_KEY intent
 */
class PrgmKeyReceiver : BroadcastReceiver() {

    /**
     * Function called to register PrgmKeyReceiver
     */
    companion object{
        fun register(context: Context, receiver: PrgmKeyReceiver) {
            val intentFilter = IntentFilter("com.mcx.intent.action.PRGM_KEY")

            // From API 33 the flag overload is called directly; older devices go through the
            // five-argument overload.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                val receiverNotExported = try {
                    // Reads the flag by reflection; if the field is absent or unreadable, 0
                    // registers without flags.
                    Context::class.java.getField("RECEIVER_NOT_EXPORTED").getInt(null)
                } catch (_: Exception) {
                    0
                }
                context.registerReceiver(
                    receiver,
                    intentFilter,
                    null,
                    null,
                    receiverNotExported
                )
            }
        }

        private const val TAG = "com.fenmezo.ui.receivers.PrgmKeyReceiver"
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // Rejects any intent whose action is not PRGM_KEY, even though register already filters on
        // that action.
        if (intent == null || "com.mcx.intent.action.PRGM_KEY" != intent.action) {
            Logger.logInfo(TAG, "Exit due to invalid intent ($intent) or action (${intent?.action}).")
            return
        }

        val keyEvent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT, KeyEvent::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<KeyEvent?>(Intent.EXTRA_KEY_EVENT)
        }

        // The extra's key is the literal text "Intent.EXTRA_PRG_NUM". A value of -1 marks it as
        // missing, so a sent value of -1 is also rejected below.
        val smKeyCode = if (intent.hasExtra("Intent.EXTRA_PRG_NUM")){
            intent.getIntExtra("Intent.EXTRA_PRG_NUM", -1)
        } else -1

        if (keyEvent == null || smKeyCode == -1) {
            Logger.logInfo(TAG, "Exit due to invalid KeyEvent ($keyEvent) or PRG_NUM ($smKeyCode).")
            return
        }

        // A program number of 3 yields details {"smKeyCode":3} sent with the event
        // {"eventType":"SM_KEY"}.
        val details = JSONObject()
        details.put("smKeyCode",smKeyCode)

        val genericCallBackJson = JSONObject()
        genericCallBackJson.put("eventType", "SM_KEY")

        val genericCallBack = UIController.getInstance().genericCallbackReceiver
        genericCallBack.onEvent(genericCallBackJson, details)

        Logger.logInfo(TAG, "HandlePlatformNotification PRGM_KEY: json=$details, jsonEvent=$genericCallBackJson")

        if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER) && SettingsMgr.getInstance().isLoanWorkerMode) {
            LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().resetLocalAlarm()
        }

        // Handle the SM_KEY event
        if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN) && SettingsMgr.getInstance().personDownMode){
            GlobalSettingsAgent.getInstance().getPersonDownDetectionService()?.resetNoMotionCount()
        }
    }

}
