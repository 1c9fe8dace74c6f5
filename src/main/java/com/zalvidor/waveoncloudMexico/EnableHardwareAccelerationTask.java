/*
 * When the utility accessor reports hardware acceleration as enabled, logs it and sets the
 * hardware-accelerated flag on the activity's window; otherwise it does nothing. The activity
 * field must be set before run.
 */
package com.zalvidor.waveoncloudMexico;

import android.view.WindowManager;

import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.ccfLogger;

class EnableHardwareAccelerationTask implements Runnable {
	public StartupActivity activity;
	@Override
	public void run()
	{
		if(CCFGeneralUtilAccessor.isHardwareAccelerationEnabled()){
			ccfLogger.log("com.zalvidor.waveoncloudMexico.StartupActivity", "Startupactivity setting FLAG HARDWARE ACCELERATED 2");
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
	}


}
