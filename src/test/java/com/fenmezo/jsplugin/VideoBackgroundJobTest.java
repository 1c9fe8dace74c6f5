package com.fenmezo.jsplugin;

import static com.fenmezo.jsplugin.CallJobsTest.call;
import static com.fenmezo.jsplugin.CallJobsTest.group;
import static com.fenmezo.jsplugin.CallJobsTest.id;
import static com.fenmezo.jsplugin.CallJobsTest.loggedInWithTeam;
import static com.fenmezo.jsplugin.CallJobsTest.run;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sylenor.apis.CCFPlatformApiDelegator;
import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app goes to the background during a group video call and comes back. A class (and so a
 * process) of its own: the receivers the app registers when it pauses live as long as its process,
 * which Robolectric ends with each test of a class while the app's static state stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartHost.PrintingWebView.class)
public class VideoBackgroundJobTest {

	static {
		AndroidKeyStore.install();
	}

	@Test
	public void theAppGoesToTheBackgroundDuringAGroupVideoCall() throws Exception {
		loggedInWithTeam(() -> { });
		String out = run("VideoCallHandlerPlugin makeGroupVideoCall [{\"id\":\"" + group + "\",\"groupName\":\"Team\",\"callScreen\":0}]",
				"VideoCallStatusCB.onMakeVideoCallSuccess", "VideoCallStatusCB.updateVideoTransmissionStatus");
		long id = id(out, "VideoCallStatusCB.onMakeVideoCallSuccess");
		try {
			Activity activity = CCFPlatformApiDelegator.getInstance().getActivity();
			InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
			StartHost.idle(300);
			InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
			StartHost.idle(300);
			assertNotNull(call(id, "camera"));
		} finally {
			run("VideoCallHandlerPlugin endVideoCall [{\"videoCallId\":" + id + "}]", "VideoCallStatusCB.videoCallDisconnected");
		}
	}
}
