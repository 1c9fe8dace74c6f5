/*
 * Routes many device-specific broadcast actions to the matching handler singleton by exact action
 * string. Null intents and null actions are logged and ignored, and every other received action is
 * logged before dispatch. Each handler comes from getInstance(), and a null instance drops the
 * broadcast without further logging. Unlisted actions are only logged.
 */
package com.fenmezo.ui.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fenmezo.ui.util.Logger

class UnifiedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {

        if(intent == null)
        {
            Logger.logInfo(UnifiedReceiver::class.java.name, "Intent is null")
            return
        }

        val action = intent.action

        if(action == null) {
            Logger.logInfo(UnifiedReceiver::class.java.name, " Received action: is null")
            return
        }
        Logger.logInfo(UnifiedReceiver::class.java.name, "Received action: $action")

        when (action) {
            "com.zalvidor.intent.action.ACTION_EMERGENCY_ALERT",
            "com.fenmezo.intent.action.KEYCODE_SOS",
            "com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY" -> {
                // SOS actions reuse the emergency receiver's own onReceive with the same context
                // and intent.
                val sosIntentReceiver = EmergencyAlertBCReceiver.getInstance()
                sosIntentReceiver?.onReceive(context, intent)
            }
            "com.fenmezo.intent.action.PTT_BUTTON",
            "com.zalvidor.intent.action.ACTION_PTT_BUTTON_UP",
            "com.fenmezo.intent.action.KEYCODE_HEADSETHOOK_PTT",
            "android.intent.action.PTT.down",
            "com.android.phone.kptt_key",
            "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY",
            "cn.ruggear.customkey.MyAction",
            "android.intent.action.PTT.up",
            "com.zalvidor.intent.action.ACTION_PTT_BUTTON_DOWN" -> {
                // Both press and release actions arrive here, so handlePttKeyIntent must tell them
                // apart from the intent's action.
                val pttIntentReceiver = PttKeyIntentReceiver.getInstance()
                pttIntentReceiver?.handlePttKeyIntent(context, intent)
            }
            "com.mcx.intent.action.mobileapi" -> {
                // Mobile API requests go through handleIntent rather than onReceive.
                val mobileApiReceiver = MobileAPIReceiver.getInstance()
                mobileApiReceiver?.handleIntent(context, intent)
            }
            "com.mcx.intent.action.END_KEY",
            "com.intent.action.RED_KEY_DOWN",
            "com.fenmezo.intent.action.END_KEY" -> {
                // Each end-key variant is forwarded unchanged, so the end-call receiver sees the
                // original action.
                val endCallKeyBCReceiver = EndCallKeyBCReceiver.getInstance()
                endCallKeyBCReceiver?.onReceive(context,intent)
            }
            "com.kyocera.intent.action.PTT_SELECTED_INDEX",
            "com.fenmezo.intent.action.PTT_SELECTED_INDEX" -> {
                // Two vendor actions for the PTT selected index share this handler.
                val selectedIndexIntentReceiver = SelectedIndexIntentReceiver.getInstance()
                selectedIndexIntentReceiver?.onReceive(context, intent)
            }
            else -> {
                // Handle other actions
                Logger.logInfo(UnifiedReceiver::class.java.name, "Unknown action received: $action")
            }
        }
    }

    companion object{

    }
}
