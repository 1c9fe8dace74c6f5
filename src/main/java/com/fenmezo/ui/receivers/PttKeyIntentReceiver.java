/*
 * Handles PTT key intents handed to it by other code; it is not itself a BroadcastReceiver. It
 * forwards them to PTTHardKeyEventProcessor. A lazily created singleton serves every caller. An
 * intent with a non-null action first resets the lone-worker alarm and the person-down no-motion
 * count when those features are on, even if the intent is then dropped on a Lex L11 device. All
 * exceptions are logged only when tracing is enabled.
 */
package com.fenmezo.ui.receivers;

import android.content.Context;
import android.content.Intent;

import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.persondownloneworker.PersonDownDetectionService;
import com.fenmezo.platform.DeviceSpecificFeatureBitHandler;
import com.fenmezo.platform.MotoLexPTTDevices;
import com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;

public class PttKeyIntentReceiver {
	public static PttKeyIntentReceiver instance;
	public final String tag = "com.fenmezo.ui.receivers.PttKeyIntentReceiver";
	public int keyEventState = -1;


	public static PttKeyIntentReceiver getInstance() {
		if (instance == null)
			instance = new PttKeyIntentReceiver();
		return instance;
	}
	
	public void handlePttKeyIntent(Context context, Intent intent) {
		try {
			
			
			if(intent.getAction()==null){
				return;
			}
			
			// Touches the GlobalSettingsAgent singleton before the feature checks read settings
			// through it.
			GlobalSettingsAgent.getInstance();
			if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER) && SettingsMgr.getInstance().isLoanWorkerMode()){
				LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().resetLocalAlarm();
			}
			
			if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN)&&SettingsMgr.getInstance().getPersonDownMode()){
				PersonDownDetectionService personDownService = GlobalSettingsAgent.getInstance().getPersonDownDetectionService();
				if(personDownService!=null)
					personDownService.resetNoMotionCount();
			}
						
			// On Lex L11 devices the intent is ignored while the radio is active. Once the app is
			// initialised it is also ignored, because a key-event listener handles PTT at that
			// point. The intent path runs on these devices only before init.
			if(DeviceSpecificFeatureBitHandler.getInstance().isDeviceMotoLexL11()){
				if( MotoLexPTTDevices.getInstance().isRadioActive() ){
					Logger.log(tag, "For MOTO_LEX_L11 || MOTO_LEX_L11e, Radio Service ON... PTT key intent ignored");
			      	return;
			    }
				if(POCMisc.getInstance().isAppInit()){
					Logger.log(tag, "For MOTO_LEX_L11 || MOTO_LEX_L11e, PTT key handled using keyEvent Listener");
					return;
				}else{
					Logger.log(tag, "For Lex 11 devices, Need to handle PTT key Intent as MotoLexKeyEventHandler is not init yet");
				}
			}
						
			Logger.logAlaSignalIfEnabled(Logger.SIGNAL_DEVICE,tag , Logger.PTT_KEY_PRESS, "------- onReceive inent.getAction=" + intent.getAction());
			POCMisc.storeCurrentTimestamp();
			
			// On devices that use both intents and key codes, this flag records that the press
			// arrived as an intent. It is set before handlePttHardKeyEvent is called.
			if(DeviceSpecificFeatureBitHandler.getInstance().isIntentAndKeyCodeBasedDevice()){
				GlobalSettingsAgent.setPttKeyIntentFlag(true);
			}
			PTTHardKeyEventProcessor.getInstance().handlePttHardKeyEvent(context, intent, null, null);
			
		} catch (Exception e) {
			Logger.logIfTraceEnabled(tag,"Error!", e);
		}
	}
	
	
}
