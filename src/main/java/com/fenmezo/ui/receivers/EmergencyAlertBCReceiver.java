/*
 * Turns emergency and SOS key intents passed to onReceive into emergency events for the
 * accessories receiver. In alert-only mode it instead raises a local alert by setting a dialog
 * flag and an alert-active flag and arming an alarm. Before it looks at the action, it resets the
 * lone-worker alarm and the person-down no-motion count when those features are on. It then drops
 * the intent if a device radio is active, the OIDC page is in the foreground, or the message-only
 * feature is set. Key intents carry a KeyEvent whose down and up actions become separate keydown
 * and keyup events.
 */
package com.fenmezo.ui.receivers;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.view.KeyEvent;

import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.api.EnumEmergencyKeyEvent;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.persondownloneworker.PersonDownDetectionService;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.MotoLexPTTDevices;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;

/**
 * Does not extend BroadcastReceiver, so onReceive is an ordinary method that code must call
 * directly.
 */
public class EmergencyAlertBCReceiver
{
    public final String tag = "com.fenmezo.ui.receivers.EmergencyAlertBCReceiver";
    public static EmergencyAlertBCReceiver instance = null;

    public EmergencyAlertBCReceiver()
    {
    }
    
    /**
     * Creates the instance on the first call and returns that same object on later calls, unless
     * the public field is replaced.
     */
    public static EmergencyAlertBCReceiver getInstance()
    {
        if( instance == null )
            instance = new EmergencyAlertBCReceiver();
   
        return instance;
    }
    
    public void onReceive(Context context, Intent intent) 
    {
        Logger.logInfo(tag, "-------EmergencyAlertBCReceiver onReceive---------" + intent.getAction());
        
        // These resets run for every intent, before the null-action check and the early returns
        // below, so even intents that are ignored later still reset the lone-worker alarm and the
        // no-motion count.
        if ( POCMisc.getInstance().isFeatureBitEnabled( KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER )
                && SettingsMgr.getInstance().isLoanWorkerMode() ) 
            LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().resetLocalAlarm();
       
        if ( POCMisc.getInstance().isFeatureBitEnabled( KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN )
                && SettingsMgr.getInstance().getPersonDownMode() )
        {
            PersonDownDetectionService l_personDownService = GlobalSettingsAgent.getInstance().getPersonDownDetectionService();
            if (l_personDownService != null)
            {
                l_personDownService.resetNoMotionCount();
            }
        }

        Logger.logAlaSignalIfEnabled(Logger.tagSystemPlt, tag,"", "RECEIVED "+intent.getAction());
        
        // Any exception while handling the action is caught below, printed and logged, and is not
        // rethrown.
        try
        {             
            if (intent.getAction() != null)
            {
                // These three checks return before the action is matched, so each of them blocks
                // all three actions, including key ups.
                if (DeviceSpecificConfiguration.isLexL11Device() && MotoLexPTTDevices.getInstance().isRadioActive()) {
                   Logger.logInfo(tag,"MOTO_LEX_L11 devices if Radio Service ON... key action ignored");
                   return;
                }

                String action = intent.getAction();
                
                if (GlobalSettingsAgent.isOidcPageInForeground)
                {
                    Logger.logInfo(tag, "OIDC Page in FG, returning without handling");
                    return;
                }
               
                if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MESSAGE_ONLY))
                {
                    Logger.logInfo(tag,"returning without handling as this is MOC client");
                    return;
                }
                
                // In alert-only mode all three actions raise the local alert; otherwise the first
                // action declares an emergency and the two key actions carry a KeyEvent.
                if (action.equals("com.zalvidor.intent.action.ACTION_EMERGENCY_ALERT") || action.equals("com.fenmezo.intent.action.KEYCODE_SOS") || action.equals("com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY"))
                {
                    // Sets the state that EmergencyAlertClearBCReceiver later reverses: the dialog
                    // flag, the alert-active flag and the alarm.
                    if(PoCMacro.emergencyAlertOnly)
                    {
                        Logger.logInfo(tag,"-------EmergencyAlertBCReceiver Emergency Alert Received---------");
                        GlobalSettingsAgent.isShowEmergencyAlertDialog = true;
                        UIController.getInstance().getAlertCallbackReceiver().setEmergencyAlertActive(true);
                        if(DeviceSpecificConfiguration.isRg720Family() && UIEventStateMachine.getInstance().getState() == 2 )
                        	APIAgent.getOrCreateInstance().playTone( 38L , true );
                         
                        // Arms the emergency alert alarm with 300000; the clear receiver cancels
                        // it through cancelEmergencyAlertAlarm.
                        APIAgent.getOrCreateInstance().setAlarmForEmergencyAlert(300000L); 
                    } else {
                    // Without the emergency calls and alerts feature bit, neither branch runs and
                    // the intent ends here after the earlier resets.
                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)
                        && action.equals("com.zalvidor.intent.action.ACTION_EMERGENCY_ALERT") )
                    {
    
                        boolean isSelfChanged = false;
                       
                        
                        // A missing extras bundle or a missing flag counts as false, so an alert
                        // intent without extras still declares the emergency.
                        BaseBundle intentBundle = intent.getExtras();
                        if ( intentBundle != null )
                            isSelfChanged = intentBundle.getBoolean("isSelfChange", false);
                        
                        
                        if ( !isSelfChanged )
                        // Only if settings change is triggered from self then do not call the event.
                        {
                            Logger.logInfo(tag,"----Received intent calling emrgKeyPresssed()----");
    
                            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED onEmrgKeyPresssed");
                           
                            // This action reads no KeyEvent, so it sends a single declare event
                            // rather than a keydown and keyup pair.
                            UIController.getInstance().getAccessoriesReceiver().onEmergencyKeyEvent(EnumEmergencyKeyEvent.ENUM_EVENT_DECLARE.getValue());

                        }
                    }
                    else if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)
                        && (action.equals("com.fenmezo.intent.action.KEYCODE_SOS") || action.equals("com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY") ))
                    {
                     
                        // Without a KeyEvent under Intent.EXTRA_KEY_EVENT the method returns and
                        // sends no event.
                        KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                        Logger.logInfo(tag, "keyEvent is: " + keyEvent);
                        if (keyEvent == null)
                            return;
                        Logger.logAlaSignalIfEnabled(Logger.tagSystemPlt, tag,"", "RECEIVED "+keyEvent.getAction());
                        
                        Logger.logInfo(tag,"ACTION_EMERGENCY_SOS with KeyEvent action : " + keyEvent.getAction());
                        
                        Logger.logInfo(tag," ACTION_EMERGENCY_ALERT_MCX keyEvent.getRepeatCount() ----" + keyEvent.getRepeatCount() );
                        
                        Logger.logInfo(tag,"ACTION_EMERGENCY_ALERT_MCX keyEvent.getRepeatCount() ----" +keyEvent.isCanceled() );
                        
                        Logger.logInfo(tag,"ACTION_EMERGENCY_ALERT_MCX keyEvent.getKeyCode() ----" +keyEvent.getKeyCode() );

                        // A held key gives a down with repeat count 0, further downs with counts
                        // 1, 2 and so on, then one up. This sends one keydown, nothing for the
                        // repeats, and one keyup. Other KeyEvent actions are ignored.
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                        {
                            // Tone playback is on: flag the emergency key tone.
                            if ( SettingsMgr.getInstance().isTonePlayEnabled() && GlobalSettingsAgent.isEmergencyToneEnabled ) {
                                // Set on every down, repeats included; nothing in this method
                                // clears it.
                                GlobalSettingsAgent.isEmergencyKeyToneRequested = true;
                            }
                            if( keyEvent.getRepeatCount() == 0 )
                            {
                                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED onEmrgKeyPresssed");
                                
                                UIController.getInstance().getAccessoriesReceiver().onEmergencyKeyEvent(EnumEmergencyKeyEvent.ENUM_EVENT_KEYDOWN.getValue());
                            }
                        }
                        else if (keyEvent.getAction() == KeyEvent.ACTION_UP)
                        {
                            // The keyup is sent whatever the repeat count, so a tap and a long
                            // press both end with exactly one keyup.
                            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "CALLED onEmrgKeyPresssed");
                            Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi, "Emergency KeyUp event with repeatcount:" + keyEvent.getRepeatCount());
                            UIController.getInstance().getAccessoriesReceiver().onEmergencyKeyEvent(EnumEmergencyKeyEvent.ENUM_EVENT_KEYUP.getValue());
                        }
                        
                    }
                  }
                }
            }
            
        }
        catch(Exception pExp)
        {   
            pExp.printStackTrace();
            Logger.logIfDetailedEnabled(tag,"Exception during  EmergencyAlert  onReceive : "+pExp.getMessage());
        }
    }

}
