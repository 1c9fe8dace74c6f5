package com.fenmezo.couchbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmezo.ptx.fileexplorer.FileChooserActivity;
import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Job 63: the app's own file chooser, on a device without a system document picker (see PtxJobsTest for why a class of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PtxJobsTest.ScriptsSeen.class, StartHost.Microphone.class})
public class PtxFilePickJobTest {

	static {
		AndroidKeyStore.install();
	}

	/** The document tapped in the chooser comes back to the web view as the attachment picked. */
	@Test
	public void documentTappedInTheFileChooserComesBackToTheWebView() throws Exception {
		StartHost.deviceStorage();
		File doc = new File(Environment.getExternalStorageDirectory(), "roster.pdf");
		Files.write(doc.toPath(), "%PDF-1.4".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(Environment.getExternalStorageDirectory(), "skip.txt").toPath(), new byte[1]);
		assertEquals("", PtxJobsTest.run("PtxMediaPlugin launchDocumentGallery []"));
		ShadowActivity.IntentForResult asked = shadowOf(PtxJobsTest.activity).getNextStartedActivityForResult();
		assertEquals(FileChooserActivity.class.getName(), asked.intent.getComponent().getClassName());

		FileChooserActivity picker = Robolectric.buildActivity(FileChooserActivity.class, asked.intent).setup().get();
		RecyclerView list = picker.recyclerView;
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		View row = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = list.getChildAt(i).findViewById(com.fenmezo.ui.R.id.TextView01);
			assertTrue(!"skip.txt".equals(name.getText().toString()));
			if ("roster.pdf".equals(name.getText().toString())) {
				row = list.getChildAt(i);
			}
		}
		assertNotNull(row);
		row.performClick();
		assertTrue(picker.isFinishing());
		shadowOf(PtxJobsTest.activity).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		String answer = "";
		for (int wait = 0; wait < 50 && answer.isEmpty(); wait++) {
			StartHost.idle(100);
			answer = PtxJobsTest.bridge.poll().replaceAll("RESULT \\S+ ", "RESULT ");
		}
		assertTrue(answer, answer.startsWith("RESULT status=OK [{"));
		JSONObject picked = new JSONArray(answer.substring("RESULT status=OK ".length())).getJSONObject(0);
		assertEquals("file", picked.getString("attachmentType"));
		assertEquals("application/pdf", picked.getString("mimeType"));
		assertEquals(doc.length(), picked.getLong("fileSize"));
		assertEquals("%PDF-1.4", new String(Files.readAllBytes(new File(picked.getString("filePath") + picked.getString("fileName")).toPath()), StandardCharsets.UTF_8));
	}
}
