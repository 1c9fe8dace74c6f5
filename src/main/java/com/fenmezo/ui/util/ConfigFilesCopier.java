/*
 * Copies configuration files into the directory named by DroidApiManager's session id, and then
 * deletes any .bak files left in that directory. copyConfigFiles drives the whole run. It first
 * calls copyFile for each of four fixed asset names, which decides per file whether to keep, write
 * or replace the destination. When the launcher engineering option is on and isConfigDirExists
 * finds the external folder, it then calls copyConfigFromSdCard, which replaces destinations
 * through copyCustomFile. The only shared state is the lazily created singleton, and every copy
 * helper logs its errors instead of throwing them.
 */
package com.fenmezo.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 *
 * This class helps to copy all the PTTClient specific configuration files from assets
 * folder to the private path of the application. It will also remove all the
 * .bak files from the private path, if any.
 */
public class ConfigFilesCopier {
	/**
	 * Set on the first getInstance call and reused afterwards; the field is public, so callers can
	 * also read or replace it directly.
	 */
	public static ConfigFilesCopier instance = null;

    /**
     * Get singleton instance
     *
     * @return instance
     */
    public static ConfigFilesCopier getInstance() {
        if (instance == null) {
            instance = new ConfigFilesCopier();
        }
        return instance;
    }

    /**
     * Returns false only when an exception reaches one of its own catch blocks. copyFile and
     * copyCustomFile catch their own failures, so a single failed copy still returns true.
     */
    public boolean copyConfigFiles(Context context) {
        // The first three destinations append the name straight to this path, while the media file
        // inserts "/"; so those three land inside the directory only if the path ends with a
        // separator.
        final String path = DroidApiManager.getInstance().getSessionId();
        try {
        	File pathDir = new File(path);
			// The result of mkdirs is not checked; if creation fails, the later copies fail inside
			// copyFile and are only logged.
			if (pathDir.exists() == false)
				pathDir.mkdirs();

			Logger.logInfo (CLS_NAME, "--------copyConfigFiles(): " + path + "---------");

            String fileName;
            fileName = "kn_up_custom_fenmezo.xml";
            copyFile(context, fileName, path + fileName);

            fileName = "kn_up_custom.xml";
            copyFile(context, fileName, path + fileName);

            fileName = "kn_kodiakincludedcacert.pem";
            copyFile(context, fileName, path + fileName);

            fileName = "preCallFakeMedia.opus";
            copyFile(context, fileName, path + "/" + fileName);

            // This runs after the asset copies, so files from the external folder replace the
            // asset versions just written.
            if(AppEngOptionMgr.getInstance().isLauncherApkEnabled()) {
            	boolean isConfigDirExists = isConfigDirExists(context);
				if (isConfigDirExists) {
					Logger.logInfo(CLS_NAME, "--------isConfigDirExists()....");
					copyConfigFromSdCard(context, path);
				}
			}

			// Remove the .bak files left in the private path
			try {
				// listFiles returns null when the path is not a readable directory; the .length
				// read then throws, and the inner catch makes the method return false.
				File[] listFiles = pathDir.listFiles();
				int nFiles = listFiles.length;

				for (int cnt = 0; cnt < nFiles; ++cnt) {
					File fi = listFiles[cnt];
					// File names containing "AL_" are logged through CustomLogPrinter.formatTag
					// instead of as plain text.
					if (fi.getName().contains("AL_"))
						Logger.logInfo(CLS_NAME, "Private path file :" + CustomLogPrinter.formatTag("Tag MDN", fi.getName()));
					else
						Logger.logInfo(CLS_NAME, "Private path file :" + fi.getName());
					// Only names ending in ".bak" are deleted, and the result of delete is
					// ignored.
					if (fi.getName().endsWith(".bak")) {
						if (fi.getName().contains("AL_"))
							Logger.logInfo(CLS_NAME, "Private path file with .bak: " + CustomLogPrinter.formatTag("Tag MDN", fi.getName()));
						else
							Logger.logInfo(CLS_NAME, "Private path file with .bak: " + fi.getName());
						fi.delete();
					}
				}
			} catch (Exception e) {
				Logger.logIfTraceEnabled(CLS_NAME, "--------Private path file with .bak: Exception! ", e.getMessage());
				e.printStackTrace();
				return false;
			}
        } catch (Exception e) {
			Logger.logIfTraceEnabled(CLS_NAME, "--------copyConfigFiles(): Error! ", e.getMessage());
			e.printStackTrace();
			return false;
        }

		return true;
	}

	/**
	 * This function is responsible for copying a file to a specific path,
	 * unless a file already exists there.
	 * @param context Context
	 * @param assetSetFileName
	 *            path of the source file
	 * @param localFile
	 *            path of the file we're going to write
	 */
	public final void copyCustomFile(Context context,String assetSetFileName, String localFile) {
		// Reads from a file-system path, not from assets, and never overwrites an existing
		// destination; any error is logged and swallowed.
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			File assetFile = new File(assetSetFileName);
			File file = new File(localFile);

			if (file.exists()) {
				Logger.logInfo(CLS_NAME, "-----------copyCustomFile(): File = " + file + " already exist------");
				return;
			}

			Logger.logInfo(CLS_NAME, "-----------copyCustomFile(): File = " + file + " doesnt exist------");

			inputStream = new FileInputStream(assetFile);
			outputStream = new FileOutputStream(file);

			byte[] buffer = new byte[1024];
			int nChars;

			// read returns -1 at end of stream, and with this non-empty buffer it never returns 0,
			// so the loop stops exactly at the end.
			while ((nChars = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, nChars);
			}

			// The streams are closed here and again in finally; closing an already closed file
			// stream has no effect.
			inputStream.close();
			outputStream.flush();
			outputStream.close();
		} catch (Exception e) {
			Logger.logIfTraceEnabled(CLS_NAME, "-----------copyCustomFile(): Error! ", e.getMessage());
			e.printStackTrace();
		} finally {

			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				Logger.logInfo(CLS_NAME, "Exception on closing stream" + e.getMessage());
				e.printStackTrace();
			}

		}
	}

	/**
	 * Copy a file from the assets folder to the given path. An existing file is
	 * replaced when an upgrade or downgrade is detected.
     * @param context
     * @param fileName asset file name
     * @param absPath destination path
     */
    public void copyFile(Context context, String fileName, String absPath) {
        // With no destination file and no encryption flag, the asset is copied. Otherwise the
        // existing file is kept when the two agent codes match and config is initialized, or else
        // deleted and rewritten. For example, a missing kn_up_custom_fenmezo.xml flagged encrypted
        // falls into the second branch and is still copied when the codes differ.
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            File file = new File(absPath);
            if (!file.exists() && !isCustomFileEncrypted(context, fileName)) {

                Logger.logInfo(CLS_NAME, "-----------copyFile(): File = " + fileName + " does not exist; creating------");

                inputStream = context.getAssets().open(fileName);
                outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int nChars;
                while ((nChars = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, nChars);
                }
                inputStream.close();
                outputStream.flush();
                outputStream.close();
            }
            else {
            	// Both conditions must hold for the existing file to be kept; if either fails, the
            	// file is replaced from assets.
            	if (DroidApiManager.getInstance().getAgentErrorCode() == DroidApiManager.getInstance().getAgentStateCode()
            			&& GlobalSettingsAgent.getInstance().isConfigInitialized()) {
            		Logger.logInfo(CLS_NAME, "-----------copyFile(): File = " + fileName + " already exist------");
            		return;
            	}
            	
            	// Re-checking after delete means that if deletion failed, the method returns
            	// without writing, so an existing file is never overwritten in place.
            	if(file.exists() == true)
            		file.delete();
            	File upgradefile = new File(absPath);
            	
            	if(upgradefile.exists() == true)
            		return;

            	
            	Logger.logInfo(CLS_NAME, "-----------copyFile(): Upgrade/Downgrade Version  Detected------");
            	inputStream = context.getAssets().open(fileName);
                outputStream = new FileOutputStream(upgradefile);
                byte[] buffer = new byte[1024];
                int nChars;
                while ((nChars = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, nChars);
                }
                inputStream.close();
                outputStream.flush();
                outputStream.close();
  
            }
        } catch (Exception e) {
        	Logger.logIfTraceEnabled(CLS_NAME, "-----------copyFile(): Error! ", e.getMessage());
            e.printStackTrace();
        } finally {

            try {
                if (outputStream != null) {
                     outputStream.close();
                 }
                 if (inputStream != null) {
                     inputStream.close();
                 }
            } catch (IOException e) {
                Logger.logInfo(CLS_NAME, "Exception on closing stream" +  e.getMessage());
                e.printStackTrace();
            }

        }
    }

    public final boolean isCustomFileEncrypted(Context context, String filename) {

		// Only this one file name consults the flag; it is read from encrypted preferences named
		// after the package plus "_preferences_new", defaulting to false.
		if (filename.equals("kn_up_custom_fenmezo.xml")) {
			SharedPreferences pref = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
			boolean isEncrypt = pref.getBoolean("IS_CUSTOM_FILE_ENCRYPTED", false);
			if (isEncrypt) {
				return true;
			}
			return false;
		}
		return false;

	}

	/**
	 * Checks whether the /Documents/ptt_config folder exists on the external storage.
	 */
	public boolean isConfigDirExists(Context context) {
		// True only when external storage is mounted and the folder exists; unmounted storage, a
		// missing folder or an exception all give false.
		File destFile = null;
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			destFile = new File(Environment.getExternalStorageDirectory() + "/Documents/ptt_config");
			try {
				if (destFile.exists()) {
					Logger.logInfo(CLS_NAME, "isConfigDirExists true");
					return true;
				}
			} catch (Exception e) {
				Logger.logInfo(CLS_NAME, "Exception isConfigDirExists()" + e.getMessage());
				e.printStackTrace();
				return false;
			}

		} else {
			Logger.logInfo(CLS_NAME, "SD Card Busy/Not Available");
		}
		return false;

	}

	/**
	 * The source is ptt_config under GlobalSettingsAgent's temp directory, a path looked up
	 * separately from the folder tested by isConfigDirExists.
	 */
	public final void copyConfigFromSdCard(Context context, String path) {
		String sdPath = GlobalSettingsAgent.getInstance().getTempDirectory().getAbsolutePath() + "/ptt_config";
		Logger.logInfo(CLS_NAME, "sdPath" + sdPath + " private path " + path);
		try {
			File file = new File(sdPath);

			if (file.exists()) {
				Logger.logInfo(CLS_NAME, "dir exist copy to assets and delete the directory...");
				Logger.logInfo(CLS_NAME, "sdPath" + sdPath + " private path " + path);

				// list returns null when the folder cannot be listed; the resulting exception is
				// caught below and only logged.
				String[] listFiles = file.list();
				for (int i = 0; i < listFiles.length; i++) {
					Logger.logInfo(CLS_NAME, "delete file " + listFiles[i]);
					// The destination is the private path with the name appended directly,
					// matching how copyConfigFiles builds the first three destination paths.
					String deletePath = path + listFiles[i];
					String srcPath = sdPath + "/" + listFiles[i];
					File fi = new File(deletePath);
					// Deleting first is required because copyCustomFile skips any destination that
					// already exists.
					if (fi.exists())
						fi.delete();
					copyCustomFile(context, srcPath, deletePath);
				}

			}
		} catch (Exception e) {

			Logger.logInfo(CLS_NAME, "copy folder fails..." + e.getMessage());
			e.printStackTrace();

		}
		Logger.logInfo(CLS_NAME, "copy folder Success...");
		return;
	}

	/**
	 * Tag passed to every Logger call in this class.
	 */
	private static final String CLS_NAME = "com.fenmezo.ui.util.ConfigFilesCopier";
}
