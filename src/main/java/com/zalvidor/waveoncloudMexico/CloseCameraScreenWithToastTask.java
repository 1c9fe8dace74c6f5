/*
 * Shows a short toast with the message, detaches the activity's overlay view as RemoveOverlayTask
 * does, then closes the in-app camera start screen and refreshes the UI controller. Both fields
 * must be set before run.
 */
package com.zalvidor.waveoncloudMexico;

import android.widget.Toast;
import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;

class CloseCameraScreenWithToastTask implements Runnable {
	public StartupActivity activity;
	public String message;
	@Override
	public void run()
	{
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		if(StartupActivity.getOverlayRoot(activity)!=null && StartupActivity.getOverlayView(activity)!=null ) {
			StartupActivity.getOverlayRoot(activity).removeView(StartupActivity.getOverlayView(activity));
			StartupActivity.setOverlayView(activity, null);
			StartupActivity.setOverlayRoot(activity, null);

		}
		activity.closeInAppCameraStartScreen();
		CCFActivityLifeCycleAPIDelegator.getInstance().refreshUiController();
	}


}
