/*
 * Plays the standard click sound through the activity window's decor view; any exception raised
 * there is swallowed.
 */
package com.zalvidor.waveoncloudMexico;

import android.view.SoundEffectConstants;

class PlayClickSoundTask implements Runnable {
	public StartupActivity activity;

	@Override
	public void run()
	{
		try
		{
			activity.getWindow().getDecorView().playSoundEffect(SoundEffectConstants.CLICK);
		}
		catch(Exception e) {}
	}


}
