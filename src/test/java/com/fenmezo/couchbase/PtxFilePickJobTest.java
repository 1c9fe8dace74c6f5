package com.fenmezo.couchbase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
		String answer = PtxJobsTest.run("PtxMediaPlugin launchDocumentGallery []");
		for (int wait = 0; wait < 50 && answer.isEmpty(); wait++) {
			StartHost.idle(100);
			answer = PtxJobsTest.bridge.poll().replaceAll("RESULT \\S+ ", "RESULT ");
		}
		assertTrue(answer, answer.startsWith("RESULT status=OK [{"));
		JSONObject picked = new JSONArray(answer.substring("RESULT status=OK ".length())).getJSONObject(0);
		assertEquals("file", picked.getString("attachmentType"));
		assertEquals("application/pdf", picked.getString("mimeType"));
		File doc = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Report.pdf");
		assertEquals(doc.length(), picked.getLong("fileSize"));
		assertArrayEquals(Files.readAllBytes(doc.toPath()), Files.readAllBytes(new File(picked.getString("filePath") + picked.getString("fileName")).toPath()));
	}
}
