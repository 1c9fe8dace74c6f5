package com.fenmezo.couchbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.provider.MediaStore;

import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Issue 14, job 53: capture (see PtxJobsTest for why a class of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PtxJobsTest.ScriptsSeen.class, StartHost.Microphone.class})
public class PtxCaptureJobTest {

	static {
		AndroidKeyStore.install();
	}

	/** On a device without a camera the capture offers the gallery; a cancelled video capture is told to the web UI. */
	@Test
	public void captureWithoutCameraAndCancelledVideo() throws Exception {
		assertEquals("", PtxJobsTest.run("PtxMediaPlugin captureImage [{\"fromCallScreen\":false}]"));
		Dialog gallery = ShadowDialog.getLatestDialog();
		assertTrue(gallery.isShowing());
		assertNotNull(gallery.findViewById(com.zalvidor.waveoncloudMexico.R.id.openImageGalleryBtn));
		gallery.dismiss();

		int from = PtxJobsTest.seen();
		assertEquals("", PtxJobsTest.run("PtxMediaPlugin captureVideo []"));
		ShadowActivity.IntentForResult capture = shadowOf(PtxJobsTest.activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
		assertNotNull(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class));
		shadowOf(PtxJobsTest.activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
		assertEquals("javascript:PtxMediaCb.onCaptureVideoCancel()", PtxJobsTest.pushed(from, "javascript:PtxMediaCb.onCaptureVideo"));
	}
}
