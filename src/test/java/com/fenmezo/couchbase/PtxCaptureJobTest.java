/*
 * Runs PtxMediaPlugin capture jobs through PtxJobsTest's bridge and script helpers. It sits in a
 * class of its own so the activity's started-for-result intents are recorded. The photo case reads
 * the success script pushed to the web view and checks the file size and MIME type. The video case
 * takes the intent the activity started, answers it as cancelled and waits for the cancel script.
 */
package com.fenmezo.couchbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;

import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Capture (see PtxJobsTest for why a class of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PtxJobsTest.ScriptsSeen.class, StartHost.Microphone.class})
public class PtxCaptureJobTest {

	static {
		AndroidKeyStore.install();
	}

	/** The phone's camera app (played by the host) takes the photo the capture asks for, and the web UI gets it; a cancelled video capture is told to the web UI. */
	@Test
	public void capturedPhotoAndCancelledVideo() throws Exception {
		// Marks how many scripts exist now, so pushed() only searches scripts that come later.
		int taken = PtxJobsTest.seen();
		// The empty answer means the result comes back as a pushed script, not on the bridge.
		assertEquals("", PtxJobsTest.run("PtxMediaPlugin captureImage [{\"fromCallScreen\":false}]"));
		String sent = PtxJobsTest.pushed(taken, "javascript:PtxMediaCb.onCaptureImage");
		assertTrue(sent, sent.startsWith("javascript:PtxMediaCb.onCaptureImageSuccess([{"));
		// Strips everything up to "(" and the final ")" to leave the JSON array argument.
		JSONObject photo = new JSONArray(sent.substring(sent.indexOf('(') + 1, sent.length() - 1)).getJSONObject(0);
		// The reported path and name, joined, must name a file whose length equals the reported
		// size.
		assertEquals(new File(photo.getString("filePath") + photo.getString("fileName")).length(), photo.getLong("fileSize"));
		assertEquals("image/jpeg", photo.getString("mimeType"));

		int from = PtxJobsTest.seen();
		assertEquals("", PtxJobsTest.run("PtxMediaPlugin captureVideo []"));
		// The next intent the activity started for a result, which is the video capture request.
		ShadowActivity.IntentForResult capture = shadowOf(PtxJobsTest.activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
		assertNotNull(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class));
		// Answers the capture as cancelled with no data intent.
		shadowOf(PtxJobsTest.activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
		assertEquals("javascript:PtxMediaCb.onCaptureVideoCancel()", PtxJobsTest.pushed(from, "javascript:PtxMediaCb.onCaptureVideo"));
	}
}
