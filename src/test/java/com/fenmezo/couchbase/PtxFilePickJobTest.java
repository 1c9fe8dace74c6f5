/*
 * Tests PtxMediaPlugin's launchDocumentGallery on its two paths, through PtxJobsTest's bridge
 * helpers. With no system document picker, the app's own chooser answers on the bridge, and the
 * test polls until a result arrives. When the package manager resolves ACTION_OPEN_DOCUMENT to a
 * picker activity, the result is delivered as an activity result. The plugin then pushes a success
 * script holding the video attachment. ThreeSecondClips makes the media framework report a fixed
 * duration for that case.
 */
package com.fenmezo.couchbase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import com.sylenor.apis.CCFConstantsAccessor;
import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPackageManager;

/** The app's own file chooser, on a device without a system document picker (see PtxJobsTest for why a class of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PtxJobsTest.ScriptsSeen.class, StartHost.Microphone.class})
public class PtxFilePickJobTest {

	static {
		AndroidKeyStore.install();
	}

	/** The document the user taps in the file chooser comes back to the web view as the attachment picked. */
	@Test
	public void documentTappedInTheFileChooserComesBackToTheWebView() throws Exception {
		// The chooser's answer may not be ready at once.
		String answer = PtxJobsTest.run("PtxMediaPlugin launchDocumentGallery []");
		// Polls the bridge for up to 50 rounds of idle(100) until a non-empty answer arrives.
		for (int wait = 0; wait < 50 && answer.isEmpty(); wait++) {
			StartHost.idle(100);
			// Drops the callback id, as run() does, so the prefix check below matches.
			answer = PtxJobsTest.bridge.poll().replaceAll("RESULT \\S+ ", "RESULT ");
		}
		assertTrue(answer, answer.startsWith("RESULT status=OK [{"));
		// Cuts the status prefix to leave the JSON array of picked attachments.
		JSONObject picked = new JSONArray(answer.substring("RESULT status=OK ".length())).getJSONObject(0);
		assertEquals("file", picked.getString("attachmentType"));
		assertEquals("application/pdf", picked.getString("mimeType"));
		// The copy handed back must match Report.pdf in public Downloads in both length and bytes.
		File doc = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Report.pdf");
		assertEquals(doc.length(), picked.getLong("fileSize"));
		assertArrayEquals(Files.readAllBytes(doc.toPath()), Files.readAllBytes(new File(picked.getString("filePath") + picked.getString("fileName")).toPath()));
	}

	/** The phone's media framework, which reads each clip as three seconds long. */
	@Implements(MediaMetadataRetriever.class)
	public static class ThreeSecondClips extends ShadowMediaMetadataRetriever {
		@Implementation
		protected String extractMetadata(int keyCode) {
			// Only the duration key is overridden, to "3000" ms. Every other key falls back to
			// Robolectric's shadow.
			return keyCode == MediaMetadataRetriever.METADATA_KEY_DURATION ? "3000" : super.extractMetadata(keyCode);
		}
	}

	/** A clip picked in the phone's document picker comes back to the web view as the video attachment. */
	@Test
	@Config(shadows = ThreeSecondClips.class)
	public void clipPickedInTheDocumentPickerComesBackToTheWebView() throws Exception {
		File clip = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "clip.mp4");
		clip.getParentFile().mkdirs();
		// The clip is 4096 bytes, zero except for "ftypisom" at offset 4. This makes it start like
		// an MP4 file-type box.
		byte[] bytes = new byte[4096];
		System.arraycopy("ftypisom".getBytes(StandardCharsets.US_ASCII), 0, bytes, 4, 8);
		Files.write(clip.toPath(), bytes);
		// The phone has a system document picker.
		ComponentName picker = new ComponentName("com.android.documentsui", "com.android.documentsui.picker.PickActivity");
		// Picker filter matches ACTION_OPEN_DOCUMENT with the default and openable categories for
		// any type.
		IntentFilter opens = new IntentFilter(Intent.ACTION_OPEN_DOCUMENT);
		opens.addCategory(Intent.CATEGORY_DEFAULT);
		opens.addCategory(Intent.CATEGORY_OPENABLE);
		opens.addDataType("*/*");
		// Registering the picker activity with this filter lets the package manager resolve the
		// intent, which sends the plugin down the picker path.
		ShadowPackageManager device = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		device.addActivityIfNotPresent(picker);
		device.addIntentFilterForActivity(picker, opens);

		int from = PtxJobsTest.seen();
		// An empty answer means the result will come back as a pushed script.
		assertEquals("", PtxJobsTest.run("PtxMediaPlugin launchDocumentGallery []"));
		// Delivers the pick result directly, with the plugin's request code and a file URI to the
		// clip, as the picker would.
		shadowOf(PtxJobsTest.activity).callOnActivityResult(CCFConstantsAccessor.getPickFileRequestCode(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
		String success = PtxJobsTest.pushed(from, "javascript:PtxMediaCb.onOpenPublicGallery");
		assertTrue(success, success.startsWith("javascript:PtxMediaCb.onOpenPublicGallerySuccess(["));
		// Uses lastIndexOf(')') to cut the closing paren and leave the JSON array.
		JSONObject video = new JSONArray(success.substring(success.indexOf('(') + 1, success.lastIndexOf(')'))).getJSONObject(0);
		assertEquals("video", video.getString("attachmentType"));
		// The 3000 comes from ThreeSecondClips, which this test's @Config installs.
		assertEquals(3000, video.getLong("duration"));
		assertArrayEquals(bytes, Files.readAllBytes(new File(video.getString("filePath") + video.getString("fileName")).toPath()));
	}
}
