/*
 * Detaches the activity's overlay view from its overlay root and clears both references. When
 * either is null nothing changes, so repeated runs have no effect.
 */
package com.zalvidor.waveoncloudMexico;

class RemoveOverlayTask implements Runnable {
	public StartupActivity activity;

	@Override
	public void run()
	{
		if(StartupActivity.getOverlayRoot(activity)!=null &&StartupActivity. getOverlayView(activity)!=null) {
			StartupActivity.getOverlayRoot(activity).removeView(StartupActivity.getOverlayView(activity));
			StartupActivity.setOverlayView(activity, null);
			StartupActivity.setOverlayRoot(activity, null);

		}
	}


}
