package com.fenmezo.copyConfig;

import android.content.Intent;
import android.net.Uri;

import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.fenmezo.apiInterface.interfaces.ICopyConfigFiles;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The config copier AppInterface loads by name. The config file picked from the SD card is handed
 * in (copyConfig); isCopied copies it into the private path the app reads its configuration files
 * from, where ConfigFilesCopier puts the bundled ones, and tells whether it did.
 */
public class CopyConfigFiles implements ICopyConfigFiles {
	public static CopyConfigFiles instance = null;
	public Uri configFileUri = null;

	public static CopyConfigFiles getInstance() {
		if (instance == null) {
			instance = new CopyConfigFiles();
		}
		return instance;
	}

	@Override
	public void copyConfig(Intent intent) {
		configFileUri = intent.getData();
		Logger.logInfo(CLS_NAME, "--------copyConfig(): picked " + configFileUri + "---------");
	}

	@Override
	public boolean isCopied() {
		if (configFileUri == null) {
			Logger.logInfo(CLS_NAME, "--------isCopied(): no config file picked---------");
			return false;
		}
		File file = new File(DroidApiManager.getInstance().getSessionId(), CCFGlobalSettingsAPIDelegator.getFileNameFromUri(configFileUri));
		try (InputStream inputStream = DroidApiManager.getAppContext().getContentResolver().openInputStream(configFileUri);
				OutputStream outputStream = new FileOutputStream(file)) {
			byte[] buffer = new byte[1024];
			int nChars;
			while ((nChars = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, nChars);
			}
			Logger.logInfo(CLS_NAME, "--------isCopied(): " + file + " copied---------");
			return true;
		} catch (Exception e) {
			Logger.logIfTraceEnabled(CLS_NAME, "--------isCopied(): Error! ", e.getMessage());
			e.printStackTrace();
			return false;
		}
	}

	private static final String CLS_NAME = "com.fenmezo.copyConfig.CopyConfigFiles";
}
