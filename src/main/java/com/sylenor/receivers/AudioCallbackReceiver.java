/*
 * Forwards audio callbacks to the UIController's audio listener, through a lazily created shared
 * instance, always casting it to IAudioCallBackDerivedListener. Every method except
 * onVolumeChanged(int) does nothing when useBaseListener is true. Only onVolumeChanged in both
 * forms and onAudioEnabled check that a listener exists, and the rest call it directly.
 */
package com.sylenor.receivers;

import com.sylenor.apis.IAudioCallBackDerivedListener;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;

import org.json.JSONArray;

public class AudioCallbackReceiver 
{
	public static AudioCallbackReceiver instance=null;
	public UIController controller=null;

	public AudioCallbackReceiver()
	{
		controller=UIController.getInstance();
	}
	
	public static AudioCallbackReceiver getInstance()
	{
		if(instance == null)
		{
			instance = new AudioCallbackReceiver();
		}
		return instance;
	}
	
	/**
	 * Without a listener null check, a registered derived listener is required whenever this runs.
	 */
	public void onAudioRouteChanged(int audioMode)
	{
		if(!PoCMacro.useBaseListener)
			((IAudioCallBackDerivedListener)controller.getAudioCallbackListener()).onAudioRouteChanged(audioMode);
	}

	/**
	 * The array overload goes to onAudioDevicesChanged, and the int overload goes to onAudioLevel.
	 */
	public void onVolumeChanged(JSONArray argJArray)
	{
		if(!PoCMacro.useBaseListener && controller.getAudioCallbackListener()!=null)
			((IAudioCallBackDerivedListener)controller.getAudioCallbackListener()).onAudioDevicesChanged(argJArray);
	}

	public void onAudioEnabled(boolean isMuted)
	{
		if(!PoCMacro.useBaseListener)
		{
			// Checks that both the controller and the listener are non-null before toggling mute.
			if(controller != null && controller.getAudioCallbackListener()!=null)
			{
				((IAudioCallBackDerivedListener)controller.getAudioCallbackListener()).onMuteToggled(isMuted);	
			}			
		}
	}

	public void onSpeakerStateChanged(boolean isMuted)
	{
		if(!PoCMacro.useBaseListener)
			((IAudioCallBackDerivedListener)controller.getAudioCallbackListener()).onSpeakerToggled(isMuted);	
	}

	/**
	 * The mode integer is forwarded to onAudioError.
	 */
	public void onAudioMode(int argMode)
	{
		if(!PoCMacro.useBaseListener)
			((IAudioCallBackDerivedListener)controller.getAudioCallbackListener()).onAudioError(argMode);	
	}

	public void onAudioReset() {
		if(!PoCMacro.useBaseListener)
			((IAudioCallBackDerivedListener)controller.getAudioCallbackListener()).onAudioReady();
	}

	/**
	 * The only method here without a useBaseListener check. The cast runs in either mode, so any
	 * registered listener must implement the derived interface.
	 */
	public void onVolumeChanged(int argVolume)
	{
		if(controller.getAudioCallbackListener()!=null)
		{
			((IAudioCallBackDerivedListener)controller.getAudioCallbackListener()).onAudioLevel(argVolume);	
		}
	}
	
	/**
	 * The route integer goes to onAudioStateA, a different callback from the one
	 * onAudioRouteChanged uses.
	 */
	public void onAudioRoute(int argRoute)
	{
		if(!PoCMacro.useBaseListener)
			((IAudioCallBackDerivedListener)controller.getAudioCallbackListener()).onAudioStateA(argRoute);
	}
}
