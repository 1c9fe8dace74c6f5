/*
 * Checks that the media plugin's native-player job hands a video file to another app as a content
 * URI of the app's file provider, not as a raw file path. The test writes a small file under the
 * public Movies directory, runs the job through the shared PtxJobsTest helper, and then reads the
 * activities started under Robolectric until it finds the view intent, whose type and URI it
 * checks.
 */
package com.fenmezo.couchbase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Viewers (see PtxJobsTest for why a class of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PtxJobsTest.ScriptsSeen.class, StartHost.Microphone.class})
public class PtxViewerJobTest {

	static {
		// Runs once when the class loads, before any test method.
		AndroidKeyStore.install();
	}

	/** A video attachment opens in the device's player through the app's file provider. */
	@Test
	public void videoOpensInTheNativePlayer() throws Exception {
		// Called before the public storage directory is used below.
		StartHost.deviceStorage();
		File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "clip.mp4");
		video.getParentFile().mkdirs();
		// The content is a short fixed header; the checks below look only at the intent's type and
		// URI, which come from the file's location and name.
		Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
		// filePath ends in a slash because the plugin gets path and name as separate fields, the
		// same form in which the gallery job reports them.
		PtxJobsTest.run("PtxMediaPlugin launchVideoNativePlayer [{\"filePath\":\"" + video.getParent() + "/\",\"fileName\":\"clip.mp4\"}]");
		// Each call takes the next started activity from Robolectric's queue, so activities
		// started before this job are skipped until a VIEW intent turns up; if none is found, view
		// ends up null and the test fails on the next line.
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (view != null && !Intent.ACTION_VIEW.equals(view.getAction())) {
			view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals("video/*", view.getType());
		assertEquals("content", view.getData().getScheme());
		// The authority is the package name plus ".provider", so the file goes out through the
		// app's file provider.
		assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".provider", view.getData().getAuthority());
		// Only the last path segment is checked, because the provider's path mapping decides the
		// segments in front of it.
		assertEquals("clip.mp4", view.getData().getLastPathSegment());
	}
}
