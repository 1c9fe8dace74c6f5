package com.zalvidor.waveoncloudMexico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The packaged resources answer to the ids of the first commit's R classes. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void resourcesKeepTheFirstCommitIds() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("com.zalvidor.waveoncloudMexico", context.getPackageName());
		assertEquals(context.getString(R.string.app_name), context.getString(com.fenmezo.ui.R.string.app_name));
		assertNotNull(View.inflate(context, R.layout.main, null));
	}
}
