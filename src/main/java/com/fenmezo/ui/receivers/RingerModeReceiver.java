/*
 * Reacts to system ringer-mode, interruption-filter and volume broadcasts. A ringer or filter
 * change does several things: it updates the geofence tone manager, re-caches notification
 * settings, resets the DroidApiManager context, sends a local ringer-change broadcast and
 * re-evaluates the audio channel mode. When the volume UI is enabled and no GSM call is up, it
 * also refreshes the volume display 100 ms later on a new thread. A volume change on a selected
 * stream is passed to APIAgent only when it differs from the app slider level and the volume UI is
 * active.
 */
package com.fenmezo.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;

import com.fenmezo.audio.AudioChannelModeController;
import com.fenmezo.audio.VolumeController;
import com.fenmezo.geofence.GeofenceBlastToneManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;

/**
 * Broadcast Receiver which receives notification of changes in Audio Ringer
 * mode and volume.
 */
public class RingerModeReceiver extends BroadcastReceiver
{
	

   @Override
   public void onReceive(final Context context, final Intent intent)
   {
      try
      {
         
         if(intent.getAction() == null){
        	 return;
         }
         
         String action = intent.getAction();
         // When the extra is missing, the mode defaults to 2, which is
         // AudioManager.RINGER_MODE_NORMAL. Broadcasts without the extra therefore report 2.
         int ringerMode = intent.getIntExtra("android.media.EXTRA_RINGER_MODE", 2);
         
         Logger.log(" com.fenmezo.ui.receivers.RingerModeReceiver", "---------- action recieved :" + action + " ----- ringerMode :" + ringerMode);
   		 
         if(action != null && (action.equalsIgnoreCase("android.media.RINGER_MODE_CHANGED") 
   				 || action.equalsIgnoreCase("android.app.action.INTERRUPTION_FILTER_CHANGED"))) {
        	 
         	// Both the ringer-mode and the interruption-filter actions pass through here. A filter
         	// change therefore also forwards the value read above, which is 2 unless the extra is
         	// present.
         	GeofenceBlastToneManager.getInstance().onNativeRingerModeChanged(ringerMode);
         	
         	GlobalSettingsAgent.getInstance().cacheNotificationSettings(context.getApplicationContext());
         	// Repopulate droid api manager
   		    DroidApiManager.getInstance().setContext(context.getApplicationContext());
            
            PocBroadcastManagerUtils.sendLocalBroadcast(context, new Intent("com.fenmezo.ui.action.ringer.mode.change"));
            AudioChannelModeController.getInstance().onHeadsetConnectionChanged();
            // Refresh the volume shown in the UI after a short delay
            if(PoCMacro.showVolumeUi && !POCMisc.getInstance().isDeviceOnGsmCall()){
            	// The thread waits 100 ms before updating. An interrupted sleep is swallowed, and
            	// the update still runs.
            	Thread t = new Thread(new Runnable() {					
    				@Override
    				public void run() {
    					try {
    						Thread.sleep(100);
    					} catch (Exception e) {
    					}
    					VolumeController.getInstance(DroidApiManager.getAppContext()).updateVolumeToUI();					
    				}
    			});
    			t.start();
            }
         }
         else if (action != null && action.equalsIgnoreCase("android.media.VOLUME_CHANGED_ACTION"))
         {
        	 // Volume changes are not handled here for Taurus (TLK 110)
        	if(Build.MODEL.contains("TLK 110")){
        		Logger.log(" com.fenmezo.ui.receivers.RingerModeReceiver", "Returning for Taurus...");
        		return;
        	}
            AudioManager mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            // The extra is cast and unboxed directly. If it is absent, the null unboxing throws,
            // and the outer catch ends handling for this broadcast.
            int currentVolumeLevel = (Integer) intent.getExtras().get("android.media.EXTRA_VOLUME_STREAM_VALUE");
            Logger.log(" com.fenmezo.ui.receivers.RingerModeReceiver", "currentVolumeLevel is:== "+currentVolumeLevel);
            
            final int appSliderVolume = AudioChannelModeController.getInstance().getAppSliderVolumeLevel(mAudioManager);
            final int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", 0);
            //To handle volume change, only for selected stream volumes
            Logger.log(" com.fenmezo.ui.receivers.RingerModeReceiver", "streamType is:== "+streamType);
            // Only the voice-call and notification streams are handled, plus the music stream
            // where isR5NotSupported is true. A ring-stream change (type 2) is ignored. A missing
            // stream-type extra defaults to 0, which is STREAM_VOICE_CALL, so it is handled as a
            // voice-call change.
            if(streamType == AudioManager.STREAM_VOICE_CALL || streamType == AudioManager.STREAM_NOTIFICATION ||
            		(streamType == AudioManager.STREAM_MUSIC  && DeviceSpecificConfiguration.isR5NotSupported())) {
            	// The change is forwarded only when the new level differs from the slider level.
            	// For example, slider 5 with stream 7 is passed on, while slider 7 with stream 7
            	// is logged as unchanged.
            	if(appSliderVolume != currentVolumeLevel && GlobalSettingsAgent.volumeUiActive){
					 APIAgent.getOrCreateInstance().handleVolumeChange(intent);		
            	}else{
            		Logger.log(" com.fenmezo.ui.receivers.RingerModeReceiver", "Volume level is not changed...");
            	}
            }
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }
}
