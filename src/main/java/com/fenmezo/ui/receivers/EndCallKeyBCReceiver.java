/*
 * Lets a hardware end key end the current call. onReceive returns early unless a PTT call, a video
 * call, a pending call or ringing is in progress, and it also returns when the intent has no
 * action. After that it accepts three end-key actions and, unless the device is on a GSM call,
 * asks the call details receiver to end the call. getInstance creates the shared instance on first
 * use.
 */
package com.fenmezo.ui.receivers;

import android.content.Context;
import android.content.Intent;

import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

public class EndCallKeyBCReceiver
{
    public final String tag = "[EndCallKeyBCReceiver]";
    public static EndCallKeyBCReceiver instance = null;
    public String pendingAction = null;
    
    public EndCallKeyBCReceiver()
    {
    }
    
    public static EndCallKeyBCReceiver getInstance()
    {
        if( instance == null )
            instance = new EndCallKeyBCReceiver();
   
        return instance;
    }


    public void onReceive(Context context, Intent intent) 
    {
        // Because && binds tighter than ||, a null action returns even during a call, so the
        // equals calls below never see a null action.
        Logger.logInfo(tag, "-------EndCallKeyBCReceiver onReceive 1---------" + intent.getAction());
        // Ignore the key when no call is active.
        if( (!GlobalSettingsAgent.IS_PTT_CALL_ACTIVE) &&
                !POCMisc.getInstance().isVideoCallActive() && 
                (!GlobalSettingsAgent.isCallPending)     &&
                (!GlobalSettingsAgent.isRinging())
                || intent.getAction() == null) 
        {
            Logger.logInfo(tag,"-------EndCallKeyBCReceiver Returning  since call in not active---------");
            return;
        }               
        
        if  (intent.getAction().equals("com.intent.action.RED_KEY_DOWN") || 
            intent.getAction().equals("com.fenmezo.intent.action.END_KEY") || 
            intent.getAction().equals("com.mcx.intent.action.END_KEY") )
        {
            //If device is on GSM Call, then return.
            if ( POCMisc.getInstance().isDeviceOnGsmCall() )
                return ;
            
            Logger.logInfo(tag,"-------EndCallKeyBCReceiver onReceive 2---------");
            // let user terminate call
            UIController.getInstance().getCallDetailsReceiver().endCall();
        }
    }

}
