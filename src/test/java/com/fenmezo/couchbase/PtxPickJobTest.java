/*
 * Checks the gallery-pick job of the media plugin end to end: the plugin is run through the shared
 * PtxJobsTest helpers, and the success script it pushes to the web view is parsed for the picked
 * image's metadata. The test then opens the file the metadata names and checks its size and its
 * first bytes against what the metadata and the MIME type claim, and checks that the thumbnail
 * file exists.
 */
package com.fenmezo.couchbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Picking media in the gallery (see PtxJobsTest for why a class of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PtxJobsTest.ScriptsSeen.class, StartHost.Microphone.class})
public class PtxPickJobTest {

	static {
		// Runs once when the class loads, so it is in place before any test method runs.
		AndroidKeyStore.install();
	}

	/** The photo picked in the gallery comes back through onActivityResult to the web view. */
	@Test
	public void pickedImageComesBackToTheWebView() throws Exception {
		// Marks where the pushed scripts stand now, so the lookup below only sees scripts pushed
		// by this job.
		int from = PtxJobsTest.seen();
		// The job itself returns no text; its answer arrives later as a pushed script.
		assertEquals("", PtxJobsTest.run("PtxMediaPlugin openPublicGallery []"));
		// Looks up the pushed script by the prefix that the gallery callbacks share, so a failure
		// callback is found as well; the next line then requires the success form.
		String success = PtxJobsTest.pushed(from, "javascript:PtxMediaCb.onOpenPublicGallery");
		assertTrue(success, success.startsWith("javascript:PtxMediaCb.onOpenPublicGallerySuccess(["));
		// Takes the text between the first '(' and the last ')' as the JSON argument:
		// "javascript:PtxMediaCb.onOpenPublicGallerySuccess([{...}])" gives "[{...}]", and the
		// first element is the picked image.
		JSONObject image = new JSONArray(success.substring(success.indexOf('(') + 1, success.lastIndexOf(')'))).getJSONObject(0);
		assertEquals("image", image.getString("attachmentType"));
		assertEquals("image/jpeg", image.getString("mimeType"));
		// Path and name are joined with no separator, so filePath must already end in one.
		File sent = new File(image.getString("filePath") + image.getString("fileName"));
		assertEquals(sent.length(), image.getLong("fileSize"));
		byte[] head = new byte[2];
		try (FileInputStream in = new FileInputStream(sent)) {
			assertEquals(2, in.read(head));
		}
		// Joins the two bytes big-endian; the & 0xFF stops a signed byte from spreading into the
		// high bits, so 0xFF and 0xD8 give 0xFFD8, the JPEG start-of-image marker that matches the
		// image/jpeg MIME type.
		assertEquals(0xFFD8, (head[0] & 0xFF) << 8 | (head[1] & 0xFF));
		assertTrue(new File(image.getString("thumbnailPath") + image.getString("thumbnailName")).exists());
	}
}
