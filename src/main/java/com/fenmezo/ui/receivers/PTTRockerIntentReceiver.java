/*
 * Turns channel-rocker, zone and channel broadcasts into calls on the group callback receiver and
 * the accessories receiver held by UIController. onReceive first drops the broadcast if any of
 * these hold: the message-only feature bit is set, a Lex L11 device has its radio active, the
 * radio client macro is off, or the main tab is not shown. It then picks a branch by device type.
 * On the Evolve/MSLB branch, endCallForChannelChange may run first: it reads entry 0 of the shared
 * incoming or outgoing call arrays in GlobalSettingsAgent and decides whether to end that call
 * before the channel moves. Unless a branch returns early or throws, the lone-worker alarm and the
 * person-down no-motion count are reset afterwards when their features are on.
 */
package com.fenmezo.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.sylenor.apis.CCFCallAPIDelegator;
import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumEndCallReason;
import com.sylenor.enums.EnumSuppServCallType;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.AppInitMgr;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.persondownloneworker.PersonDownDetectionService;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.MotoLexPTTDevices;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ActionReceiver which receives rocker, channel and zone intent actions and
 * forwards them to the group callback and accessories receivers.
 *
 */
public class PTTRockerIntentReceiver extends BroadcastReceiver
{
   public boolean enabled = false;
   /**
    * Holds the Context of the most recent onReceive call and is overwritten on every broadcast.
    */
   public Context context = null;
   
   /**
    * @method :  endCallForChannelChange
    * @description : changing the Channel on Rocker / GIP direction key 
    * event needs to be handled as mentioned below for TAURUS(TLK 110) device alone.
     -->Identify the active call and determine the call is private call
     -->In case its a private call, end the call and then change the channel.
     -->In case its a group call, make sure if scan mode is on.If yes, then end 
     the call and then change the channel.
     -->In case its ambient call, do not end the call,just change the channel

    */

   public void endCallForChannelChange(){
	   int callType, suppServCall = 0;
	   JSONObject incomingCallObject = null;
 	   
 	   // The incoming array takes priority. When it is non-null the outgoing array is never
 	   // consulted, even if the incoming path finds no call to end.
 	   if(GlobalSettingsAgent.incomingCallArray != null){
 		   try {
 			   // Only index 0 is examined. getJSONObject throws JSONException on an empty array,
 			   // which is caught below, so an empty array ends the method without ending any call.
 			   incomingCallObject = GlobalSettingsAgent.incomingCallArray.getJSONObject(0);

 	    	   if(incomingCallObject == null){
 	    		   Logger.log(getClass().getName(), "No Private/Group with scan Incoming call data");
 	    		   return;
 	    	   }
 	    	   
 	    	  // All three keys must be present as ints. A missing or non-numeric key throws
 	    	  // JSONException, and no end-call request is sent.
 	    	  suppServCall = incomingCallObject.getInt("suppServCallType");
		      callType = incomingCallObject.getInt("callType");
		      int callId = incomingCallObject.getInt("callId");
		      // The request carries the call id and a user-disconnect reason. The
		      // emergency/broadcast branch further down swaps that reason for ENUM_NORMAL.
		      JSONObject endCallJSON = new JSONObject();
		      endCallJSON.put("callId", callId);
		      endCallJSON.put("endCallReason", EnumEndCallReason.ENUM_DISCONNECTED_BY_USER.getValue());
 	    	   
 	    	   //If user is in active private call, release the call and then allow to change the channel.
 	    	   //Allow for ambient call
 	    	   if(POCMisc.getInstance().isActiveCall() && callType == EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL.getValue()){			  
 	    	     Logger.log(getClass().getName(), "Private call, end call and then change channel");
 			 	   // For an active private call, any of the five ambient sub-types keeps the call
 			 	   // running. Every other sub-type is ended with the user-disconnect reason before
 			 	   // the channel step.
 			 	   if(suppServCall == EnumSuppServCallType.ENUM_SUPPL_SERV_CALL_TYPE_AMBIENT.getValue() ||
		            		suppServCall == EnumSuppServCallType.ENUM_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT.getValue()||
		            		suppServCall == EnumSuppServCallType.ENUM_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT_REJOIN.getValue()||
		            		suppServCall == EnumSuppServCallType.ENUM_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT.getValue() ||
		            		suppServCall == EnumSuppServCallType.ENUM_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN.getValue()){				            	 
		            	  Logger.log(getClass().getName(), "Ambient call, do not end call change channel");
		             }else{
		            	 CCFCallAPIDelegator.getInstance().endCallWithResult(endCallJSON);
		             }
 		           }else if(POCMisc.getInstance().isActiveCall() && 
 		        		   ((GlobalSettingsAgent.scanModeOff == false) && callType == EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL.getValue()) ){
 		        	  // Reached only for an active pre-arranged group call while scanModeOff is
 		        	  // false. With scan mode off, the group call is left running and the channel
 		        	  // still changes.
 		        	  Logger.log(getClass().getName(), "scan mode on, end call and then change channel");					        	  
 		               CCFCallAPIDelegator.getInstance().endCallWithResult(endCallJSON);
 		            }else if(suppServCall == EnumSuppServCallType.ENUM_SUPPL_SERV_CALL_TYPE_EMERGENCY.getValue() 
 		            		|| callType == EnumCallType.ENUM_BROADCAST_GROUP_CALL.getValue()){
 		            	// This branch does not test isActiveCall. An emergency sub-type or a
 		            	// broadcast group call at index 0 is ended whenever the two branches above
 		            	// did not match, for example an emergency private call that isActiveCall
 		            	// reports as not active.
 		            	Logger.log(getClass().getName(), "Incoming emergency/BGC call, end and then change channel");		            	 
 		            	// The reason for these calls becomes ENUM_NORMAL instead of the
 		            	// user-disconnect value set above.
 		            	endCallJSON.remove("endCallReason");
 		 			    endCallJSON.put("endCallReason", EnumEndCallReason.ENUM_NORMAL.getValue());
 		            	CCFCallAPIDelegator.getInstance().endCallWithResult(endCallJSON);
 		             }
		   } catch (JSONException e) {
 			   // Bad call data is only printed. The caller goes on to the channel step regardless.
 			   e.printStackTrace();
 		   }
 	   } else{
 		  // The outgoing array is used only when there is no incoming array. A null outgoing array
 		  // means there is no call to end.
 		  JSONArray mOCAllID = GlobalSettingsAgent.outgoingCallArray;
 	      if(mOCAllID == null){
 	    	 Logger.log(getClass().getName(), "Taurus - Next/Prev No incoming/ out going call object");
 	         return;
 	      }
 	  	  try {
 		      incomingCallObject = mOCAllID.getJSONObject(0);
 		      if(incomingCallObject == null){
 			      Logger.log(getClass().getName(), "No private/group with scan on  with outgoing call data");
 			      return;
 		      }
		      suppServCall = incomingCallObject.getInt("suppServCallType");
		      callType = incomingCallObject.getInt("callType");
		      int callId = incomingCallObject.getInt("callId");
		      JSONObject endCallJSON = new JSONObject();
		      endCallJSON.put("callId", callId);
		      endCallJSON.put("endCallReason", EnumEndCallReason.ENUM_DISCONNECTED_BY_USER.getValue());
		      //If user is in active call, release the call and then allow to change the channel.
		      if(POCMisc.getInstance().isActiveCall() && callType == EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL.getValue()){
		    	// The outgoing path has no ambient exemption and no emergency/broadcast case. An
		    	// active private call is always ended, and an active pre-arranged group call is
		    	// ended only while scan mode is on.
		    	Logger.log(getClass().getName(), "Private call, end call and then change channel");
		        CCFCallAPIDelegator.getInstance().endCallWithResult(endCallJSON);
		      }else if(POCMisc.getInstance().isActiveCall() && 
		        		  ((GlobalSettingsAgent.scanModeOff == false) && callType == EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL.getValue()) ){
		        	  Logger.log(getClass().getName(), "scan mode on, end call and then change channel");					        	  
		              CCFCallAPIDelegator.getInstance().endCallWithResult(endCallJSON);
		      }
 	      } catch (JSONException e) {
			      e.printStackTrace();
		}
 	   }
   }
   
   /**
    * The guards run in a fixed order: message-only client, Lex L11 with radio active, radio client
    * disabled, main tab not shown, null action. Each one returns without any key dispatch, call
    * ending or safety-timer reset. Everything after the guards sits in one try block.
    */
   @Override
   public void onReceive(Context ctx, Intent intent)
   {
      // Stored before any guard, so the field reflects the latest Context even when the broadcast
      // is then ignored.
      this.context = ctx;
      Logger.log(getClass().getName(),"-------" + getClass().getSimpleName() + " " + intent.getAction());
      
      if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MESSAGE_ONLY))
      {
         Logger.log(getClass().getName(), "returning without handling as this is MOC client");
         return;
      }


      
      // For Lex L11 devices with the radio active, the broadcast is dropped before the
      // radio-client and screen checks are made.
      if( (DeviceSpecificConfiguration.isLexL11Device()) && (MotoLexPTTDevices.getInstance().isRadioActive()))
      {
      	Logger.log(getClass().getName(), "MOTO_LEX_L11 devices if Radio Service ON... key action ignored");
      	return;
      }
      
      if(PoCMacro.radioClientEnabled == false)
      {
         Logger.log(getClass().getName(), "------- isRadioClient" + PoCMacro.radioClientEnabled + " Hence not handling");
         return;
      }
      // Rocker actions are acted on only while the main tab is visible. On other screens the press
      // is lost, not queued.
      if(!UIController.getInstance().isMainTabShown())
      {
       Logger.log(getClass().getName(), "------- App is not in Main screen so Returing---");
       return;
      }
      KeyEvent keyEvent;
      try
      {
         // getAction is compared many times below. This check lets every equalsIgnoreCase call run
         // on a non-null receiver.
         if (intent.getAction() == null)
         {
            return;
         }
         // On the Lex L11 path, any action other than the NEXT action is treated as PREV. Each
         // broadcast here produces exactly one rockerFunctionKeyPress call, with "true" for
         // ACTION_UP and "false" for any other key action.
         if(DeviceSpecificConfiguration.isLexL11Device())
         {
        	 keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        		Logger.log(getClass().getName(), "------- onReceive inent.getAction=" + intent.toString());
        		Logger.log(getClass().getName(), "---KeyCode:" + keyEvent.getAction());
             
             if (intent.getAction().equalsIgnoreCase("com.fenmezo.intent.action.ACTION_BUTTON_NEXT"))
             {
            	if (keyEvent.getAction() == KeyEvent.ACTION_UP)
                {
            		Logger.logAlaSignalIfEnabled(Logger.SIGNAL_ROCKER, Logger.ROCKER_TAG, Logger.ROCKER_KEY_PRESS, "CALLED rockerFunctionKeyPress for Next : Action UP");
            		UIController.getInstance().getGroupCallbackReceiver().rockerFunctionKeyPress("NEXT", "true");
                }
            	else
            	{
            		Logger.logAlaSignalIfEnabled(Logger.SIGNAL_ROCKER, Logger.ROCKER_TAG, Logger.ROCKER_KEY_PRESS, "CALLED rockerFunctionKeyPress for Next : Action Down");
            		UIController.getInstance().getGroupCallbackReceiver().rockerFunctionKeyPress("NEXT", "false");
            	}
             }
             else
             {
            	if (keyEvent.getAction() == KeyEvent.ACTION_UP)
            	{
            		Logger.logAlaSignalIfEnabled(Logger.SIGNAL_ROCKER, Logger.ROCKER_TAG, Logger.ROCKER_KEY_PRESS, "CALLED rockerFunctionKeyPress for PREV : Action UP");
            		UIController.getInstance().getGroupCallbackReceiver().rockerFunctionKeyPress("PREV", "true");
            	}
            	else
            	{
            		Logger.logAlaSignalIfEnabled(Logger.SIGNAL_ROCKER, Logger.ROCKER_TAG, Logger.ROCKER_KEY_PRESS, "CALLED rockerFunctionKeyPress for PREV : Action Down");
            		UIController.getInstance().getGroupCallbackReceiver().rockerFunctionKeyPress("PREV", "false");
            	}
             }
      
         }else if(DeviceSpecificConfiguration.isEvolveOrMslbDevice()){
     		
     		 // The Evolve/MSLB path needs the KeyEvent extra. Without it the method returns before
     		 // the call-ending step and before the lone-worker and person-down resets.
     		 keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
         	 if (keyEvent == null){
         		 return;
      }
       
      
      Logger.log(getClass().getName(), "---KeyCode for device:" + keyEvent.getAction());
		
      // Only when the model string equals "TLK 110" is the current call checked, and possibly
      // ended, before the channel step. This runs for every broadcast on this path, so a single
      // press triggers it on both key-down and key-up.
      if(DeviceSpecificConfiguration.getDeviceModel().equalsIgnoreCase("TLK 110")){
          
    	   Logger.log(getClass().getName(), "Checking if there is ambient or any other call,during Next/Prev events");
    	   endCallForChannelChange();
       }
      
         
      // On this device only the two fenmezo actions are dispatched. Any other action falls through
      // to the resets without a channel step.
      if (intent.getAction().equalsIgnoreCase("com.fenmezo.intent.action.ACTION_BUTTON_NEXT"))
      {
         if (keyEvent.getAction() == KeyEvent.ACTION_UP)
         {
        	 Logger.logAlaSignalIfEnabled(Logger.SIGNAL_ROCKER, Logger.ROCKER_TAG, Logger.ROCKER_KEY_PRESS, "CALLED rockerFunctionKeyPress for Next : Action UP");
        	 UIController.getInstance().getGroupCallbackReceiver().rockerFunctionKeyPress("NEXT", "true");
         }
         else
         {
        	 Logger.logAlaSignalIfEnabled(Logger.SIGNAL_ROCKER, Logger.ROCKER_TAG, Logger.ROCKER_KEY_PRESS, "CALLED rockerFunctionKeyPress for Next : Action Down");
        	 // A key-down with a repeat count above zero is an auto-repeat. Once AppInitMgr
        	 // reports initialised, it goes to rockerFunctionKeyLongPress with the count, for
        	 // example 3 on the third repeat. Before init it is sent as a plain press with
        	 // "false".
        	 if(AppInitMgr.initialized && keyEvent.getRepeatCount()>0){
        		 UIController.getInstance().getGroupCallbackReceiver().rockerFunctionKeyLongPress("NEXT",keyEvent.getRepeatCount());
        	 }else{
        		 UIController.getInstance().getGroupCallbackReceiver().rockerFunctionKeyPress("NEXT", "false");
        	 }
         }
      }
      else if(intent.getAction().equalsIgnoreCase("com.fenmezo.intent.action.ACTION_BUTTON_PREVIOUS"))
      {
         if (keyEvent.getAction() == KeyEvent.ACTION_UP)
         {
        	 Logger.logAlaSignalIfEnabled(Logger.SIGNAL_ROCKER, Logger.ROCKER_TAG, Logger.ROCKER_KEY_PRESS, "CALLED rockerFunctionKeyPress for PREV : Action UP");
        	 UIController.getInstance().getGroupCallbackReceiver().rockerFunctionKeyPress("PREV", "true");
         }
         else
         {
        	 Logger.logAlaSignalIfEnabled(Logger.SIGNAL_ROCKER, Logger.ROCKER_TAG, Logger.ROCKER_KEY_PRESS, "CALLED rockerFunctionKeyPress for PREV : Action Down");
        	 // The same repeat handling as NEXT, applied to PREV: the repeat count is passed
        	 // through only after app init.
        	 if(AppInitMgr.initialized && keyEvent.getRepeatCount()>0){
        		 UIController.getInstance().getGroupCallbackReceiver().rockerFunctionKeyLongPress("PREV",keyEvent.getRepeatCount());
        	 }else{
        		 UIController.getInstance().getGroupCallbackReceiver().rockerFunctionKeyPress("PREV", "false");
        	 }
         }
      }
         }else
         {
        	 // Other devices send no usable KeyEvent, so each broadcast is turned into a full
        	 // press: "false" then "true", in that order. Three action strings per direction are
        	 // accepted, compared without regard to case.
        	 if((intent.getAction().equalsIgnoreCase("android.intent.action.PTT.CHANNEL.next")) ||
        			(intent.getAction().equalsIgnoreCase("com.fenmezo.intent.action.ACTION_BUTTON_NEXT")) ||
        			 (intent.getAction().equalsIgnoreCase("com.mcx.intent.action.ACTION_BUTTON_NEXT")))
        	 {
        	
		        	Logger.logAlaSignalIfEnabled(Logger.SIGNAL_ROCKER, Logger.ROCKER_TAG, Logger.ROCKER_KEY_PRESS, "CALLED rockerFunctionKeyPress for Next : false");
		    		UIController.getInstance().getGroupCallbackReceiver().rockerFunctionKeyPress("NEXT", "false");
		    		Logger.logAlaSignalIfEnabled(Logger.SIGNAL_ROCKER, Logger.ROCKER_TAG, Logger.ROCKER_KEY_PRESS, "CALLED rockerFunctionKeyPress for Next : true");
		    		UIController.getInstance().getGroupCallbackReceiver().rockerFunctionKeyPress("NEXT", "true");
        	}
        	 else if((intent.getAction().equalsIgnoreCase("android.intent.action.PTT.CHANNEL.prev")) ||
        			(intent.getAction().equalsIgnoreCase("com.fenmezo.intent.action.ACTION_BUTTON_PREVIOUS")) ||
        			(intent.getAction().equalsIgnoreCase("com.mcx.intent.action.ACTION_BUTTON_PREVIOUS")))
        	 {
        	
		        	Logger.logAlaSignalIfEnabled(Logger.SIGNAL_ROCKER, Logger.ROCKER_TAG, Logger.ROCKER_KEY_PRESS, "CALLED rockerFunctionKeyPress for PREV : false");
		    		UIController.getInstance().getGroupCallbackReceiver().rockerFunctionKeyPress("PREV", "false");
		    		Logger.logAlaSignalIfEnabled(Logger.SIGNAL_ROCKER, Logger.ROCKER_TAG, Logger.ROCKER_KEY_PRESS, "CALLED rockerFunctionKeyPress for PREV : true");
		    		UIController.getInstance().getGroupCallbackReceiver().rockerFunctionKeyPress("PREV", "true");
        	}
        	 else if(intent.getAction().equalsIgnoreCase("com.fenmezo.intent.action.PTT.ZONE")){
        		 // The zone number comes from the int extra "id". Bundle.getInt returns 0 when the
        		 // key is absent, so a broadcast without it selects zone 0.
        		 int zoneNumber = intent.getExtras().getInt("id");
        		 Logger.log(getClass().getName(), "zoneNumber: "+zoneNumber);
        		 UIController.getInstance().getAccessoriesReceiver().onZoneChange(zoneNumber);
        	 }else if((intent.getAction().equalsIgnoreCase("android.intent.action.PTT.CHANNEL")) ||
        			 (intent.getAction().equalsIgnoreCase("com.fenmezo.intent.action.PTT.CHANNEL"))){
        		 // The channel number is read the same way and is also 0 when "id" is missing.
        		 int channnelNumber = intent.getExtras().getInt("id");
        		 Logger.log(getClass().getName(), "channnelNumber: "+channnelNumber);
        		 UIController.getInstance().getAccessoriesReceiver().onChannelChange(channnelNumber);
        	 }
        	
         }
		// Any rocker broadcast that gets this far counts as user activity. The lone-worker local
		// alarm is reset only when both the feature bit and the mode are on.
		if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER) && SettingsMgr.getInstance().isLoanWorkerMode()){
				LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().resetLocalAlarm();
		}

		// The person-down no-motion count is reset the same way. The service may not exist yet,
		// which is why it is checked for null before use.
		if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN)
				&& SettingsMgr.getInstance().getPersonDownMode()) {
			PersonDownDetectionService personDownService = GlobalSettingsAgent
					.getInstance().getPersonDownDetectionService();
			if (personDownService != null)
				personDownService.resetNoMotionCount();
		}

         
      }
      catch(Exception e)
      {
         // Any exception from the handlers or the extras reads is printed and swallowed. If it is
         // thrown before the reset steps, those resets are skipped for this broadcast.
         e.printStackTrace();
      }
   }
}
