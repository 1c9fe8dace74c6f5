/*
 * Handles the emergency clear intent and undoes what the alert path set up. In alert-only mode it
 * clears the dialog flag and the alert-active flag and cancels the emergency alert alarm.
 * Otherwise, when the emergency calls and alerts feature is on, it sends a cancel event to the
 * accessories receiver unless the intent marks itself as a self change. The message-only feature
 * and an active device radio stop handling before the action is matched.
 */
package com.fenmezo.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.api.EnumEmergencyKeyEvent;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.MotoLexPTTDevices;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

/**
 * Unlike the alert receiver, this class is a BroadcastReceiver, so the platform can deliver
 * matching broadcasts to onReceive directly.
 */
public class EmergencyAlertClearBCReceiver extends BroadcastReceiver
{

    public final String tag = "com.fenmezo.ui.receivers.EmergencyAlertClearBCReceiver";
       
    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) 
    {
        Logger.logInfo(tag, "-------EmergencyAlertClearBCReceiver onReceive---------" + intent.getAction());
        
        Logger.logAlaSignalIfEnabled(Logger.tagSystemPlt, tag,"", "RECEIVED "+intent.getAction());
        
        try
        {             
            if (intent.getAction() != null)
            {
                if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MESSAGE_ONLY))
                {
                    Logger.logInfo(tag,"returning without handling as this is MOC client");
                    return;
                }
                
                if (DeviceSpecificConfiguration.isLexL11Device() && MotoLexPTTDevices.getInstance().isRadioActive()) {
                    Logger.logInfo(tag,"MOTO_LEX_L11 devices if Radio Service ON... key action ignored");
                    return;
                }
                

  
                // Only this action is handled; any other non-null action gets past the early
                // checks and then does nothing.
                if (intent.getAction().equals("com.zalvidor.intent.action.ACTION_EMERGENCY_CLEAR"))
                {
                    
                    if(PoCMacro.emergencyAlertOnly)
                    {
                        Logger.logInfo(tag,"-------EmergencyAlertClearBCReceiver onReceive---------" + intent.getAction());
                        Logger.logInfo(tag,"-------EmergencyAlertClearBCReceiver Emergency Alert Received---------");
                        GlobalSettingsAgent.isShowEmergencyAlertDialog = false;
                        UIController.getInstance().getAlertCallbackReceiver().setEmergencyAlertActive(false);
                        APIAgent.getOrCreateInstance().cancelEmergencyAlertAlarm();
                    } else {
                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS))
                    {
                   
                        boolean isSelfChanged = false;
                       
                        
                        // A missing bundle or flag counts as false, so a plain clear intent sends
                        // the cancel event.
                        BaseBundle intentBundle = intent.getExtras();
                        if ( intentBundle != null )
                            isSelfChanged = intentBundle.getBoolean("isSelfChange", false);
                        
                        
                        if ( !isSelfChanged )
                        // Only if settings change is triggered from self then do not call the event.
                        {
                            Logger.logInfo(tag,"----Received intent calling emrgKeyPresssed()----");
    
                            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED onEmrgKeyPresssed");
                        
                            UIController.getInstance().getAccessoriesReceiver().onEmergencyKeyEvent(EnumEmergencyKeyEvent.ENUM_EVENT_CANCEL.getValue());
                        }
                    } 
                  }
                    
                    // Runs for each clear action that reaches this point, in both modes, even when
                    // the cancel event was skipped for a self change or the feature bit was off.
                    APIAgent.getOrCreateInstance().releaseWLOnTimerTasksDone();
                }
            }
        }
        catch(Exception pExp)
        {
            // Only this fixed message is logged; the exception text is not recorded, and the
            // exception is not rethrown.
            Logger.logIfDetailedEnabled(tag,"Exception during  EmergencyAlert Clear  onReceive" );
        }
    }
    
}
