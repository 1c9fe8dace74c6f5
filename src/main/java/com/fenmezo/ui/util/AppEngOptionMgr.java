/*
 * Keeps engineering and debug options in an obscured preferences file named after the package plus
 * "_preferences_new", and exports logs and database copies to shared storage. Most setters write
 * one key and then push the value into GlobalSettingsAgent, the native JNIBridge, the UI
 * controller or AppInitMgr. Most getters read the same key and fall back to a device or global
 * default. An export is queued by copyPttFilesToSdcard and runs on one worker thread: it rolls the
 * log over and lists files through checkFiles, which first makes "_DC" database copies and hands
 * them to the native layer for decryption. Each file is then written through MediaStore, and a
 * post to the main thread notifies the UI and deletes the copies. The shared context field must be
 * set through setContext before any method that uses it without a null check.
 */
package com.fenmezo.ui.util;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Xml;
import android.widget.Toast;

import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_GENERIC_API_ID;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumLogLevel;
import com.fenmezo.api.interfaces.ICouchBaseLiteManager;
import com.fenmezo.audio.BluetoothHeadsetHandler;
import com.fenmezo.calls.VideoCallHandler;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.kap.accessory.KapAccessoryApiManager;
import com.fenmezo.platform.CellTowerAndLocation;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.EnumBluetoothHeadsetState;
import com.fenmezo.platform.NetworkInfoHolder;
import com.fenmezo.ui.R;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.interfaces.IConstants;
import com.fenmezo.ui.macro.AppFeatureBit;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.logger.AutoLogPublisherIntentService;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xmlpull.v1.XmlSerializer;

/**
 * Process-wide singleton reached through getInstance. Its public vectors and path fields are state
 * shared by the preference methods, the export worker thread and the main-thread cleanup in
 * updateUiOfCopiedFiles, so a change to one of them affects every stage of an export.
 */
public class AppEngOptionMgr {

    /**
     * Tag passed as the first argument to the Logger calls in this class. Because nearly every
     * catch here logs and carries on, the log is usually the only place a failed preference write
     * or file copy shows up.
     */
    private static final String appEngOptionMgr = "com.fenmezo.ui.util.AppEngOptionMgr";

    public static AppEngOptionMgr instance;
    /**
     * In-memory copies of the log-publishing address and password. setEmailId and setEmailPassword
     * assign them before writing the preference. The getters and getSecretSettingsData use them
     * only as the fallback when the preference key is absent. Being static, they start null in
     * each process until a setter runs.
     */
    public static String EMAIL_ID;
    public static String EMAIL_PASSWORD;
    /**
     * Application context used to open the preferences and the files directory. It is null until
     * setContext runs. Some readers replace a null with DroidApiManager.getAppContext(), others
     * check and return early, and the rest dereference it directly, so a null there ends in their
     * catch block or reaches the caller as an exception.
     */
    public Context context = null;
    /**
     * Bare file names under CBPTXPath and CBPTTPath that the export copies only when
     * FEATURE_MCDATA_FD or FEATURE_MCDATA_SDS is enabled. Each entry is joined to its directory
     * with "/". The export worker clears both vectors at the start of every run.
     */
    public final Vector<String> cbptxFiles = new Vector<>();
    public final Vector<String> cbpttFiles = new Vector<>();
    /**
     * Bare names of top-level files in the app files directory. checkFiles fills this vector and
     * the export loop reads it. checkFiles only appends, so the worker clears it before each
     * listing; a second export would otherwise copy every name twice.
     */
    public final Vector<String> copyFiles = new Vector<>();
    // decrypted (_DC) copies created for export; removed after copying
    public Vector<String> dcFiles = new Vector<>();
    /**
     * Directories the cbPTT and cbPTX names are resolved against. copyPttFilesInBackground builds
     * each source as directory + "/" + name, so a null directory gives a path starting with
     * "null/", and that copy fails inside the catch of copyFilesToSdcard.
     */
    public String CBPTTPath = null;
    public String CBPTXPath = null;
    public String path = null;
    public String saveLogFileName = null;
    public String testCode = null;
    /**
     * Last preferences object opened by the email getters and setters and by
     * setAutoLogPublisherState. Each of those methods reopens it before use, so none of them reads
     * a stale handle left here by another.
     */
    public SharedPreferences sharedPreferences = null;
    /**
     * Single worker thread for copyPttFilesInBackground. With only one thread, a second export
     * request waits for the first to finish instead of clearing and refilling copyFiles and the cb
     * vectors while the first run is still reading them.
     */
    private static final ExecutorService copyExecutor = Executors.newSingleThreadExecutor();

    /**
     * Removes a MediaStore row by display name. It resolves the row URI through
     * getUriFromDisplayName and then deletes with a "_display_name=?" selection. True means only
     * that delete returned without throwing: a delete that removed zero rows still returns true.
     * No matching row, or an exception from the resolver, gives false.
     */
    public static boolean deleteMediaStoreRecord(Context context, String displayName) {
        Uri uri = getUriFromDisplayName(context, displayName);
        if (uri != null) {
            Logger.debug(appEngOptionMgr, "URI which we are trying to delete" + uri.toString());
            ContentResolver contentResolver = context.getContentResolver();
            String[] selectionArgs = {displayName};
            try {
                Logger.debug(appEngOptionMgr,
                        "Number of rows deleted:" + contentResolver.delete(uri, "_display_name=?", selectionArgs));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger.debug(appEngOptionMgr, "No URI from getUriFromDisplayName, returning false");
        return false;
    }

    /**
     * Finds the first row in the external files collection whose display name matches and builds
     * its item URI as the collection URI + "/" + the row id; for id 42 the result is the
     * collection URI followed by "/42". The match uses LIKE, so "%" and "_" in displayName act as
     * wildcards, and "_" matches any single character. A null cursor or an empty result gives
     * null.
     */
    public static Uri getUriFromDisplayName(Context context, String displayName) {
        String[] projection = {"_id"};
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Files.getContentUri("external"), projection, "_display_name LIKE ?", new String[]{displayName}, null);
        if (cursor == null) {
            return null;
        }
        // The row count decides the branch, not the result of moveToFirst. On an empty cursor
        // moveToFirst just returns false, and the cursor is closed below before null is returned.
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
            cursor.close();
            return Uri.parse(MediaStore.Files.getContentUri("external").toString() + "/" + id);
        }
        cursor.close();
        return null;
    }

    /**
     * Creates the shared object on the first call and returns that same object afterwards. It does
     * not set context, so callers must pass a context to setContext before using preference
     * methods that have no null check.
     */
    public static AppEngOptionMgr getInstance() {
        if (null == AppEngOptionMgr.instance) {
            instance = new AppEngOptionMgr();
        }
        return instance;
    }

    /**
     * True only for the MEDIA_MOUNTED state. A read-only mount or any other state returns false,
     * and copyPttFilesToSdcard then queues no export.
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Fetches the Couchbase Lite interface from AppInterfaceFactory and asks it for the PTT
     * conflict documents and the replication status, discarding both return values. If the factory
     * returns null, nothing happens.
     */
    public static void logCouchBaseLiteStatus() {
        ICouchBaseLiteManager manager = (ICouchBaseLiteManager) AppInterfaceFactory.getInstance()
                .getInterface(EnumAppInterface.ENUM_CBLITE_INTERFACE);
        if (manager != null) {
            manager.getAllPTTConflictDocs();
            manager.getAllReplicationStatus();
        }
    }

    /**
     * Stores the address and password only when both are non-null, calling setEmailId and then
     * setEmailPassword, each of which commits on its own. A single null argument leaves both
     * values unchanged. A failure inside the first setter is caught there, so the second still
     * runs.
     */
    public void saveMailConfig(String mailId, String mailPassword) {
        try {
            Logger.logInfo(appEngOptionMgr, "-------------saveMailConfig()-------------");
            if (mailId != null && mailPassword != null) {
                setEmailId(mailId.toString());
                setEmailPassword(mailPassword.toString());
            }
        } catch (Exception e) {
            Logger.error(appEngOptionMgr, "Error!", e);
        }
    }

    /**
     * Stores the flag as the text "true" or "false", not as a boolean.
     * getScreenShotNotAllowedMacro and getSecretSettingsData read it with getString and compare
     * the text, and an absent key reads as "uninitialized". The commit result is only logged.
     */
    public void setScreenShotNotAllowedMacroPref(boolean isEnabled) {
        Logger.debug(appEngOptionMgr, "------ setRootDetectMacroPref() called --------");
        SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
        boolean success = isEnabled
                ? preferences.edit().putString("screenshot.not.allowed.macro", "true").commit()
                : preferences.edit().putString("screenshot.not.allowed.macro", "false").commit();
        Logger.debug(appEngOptionMgr, "------ setRootDetectMacroPref(): set isEnabled = " + isEnabled + "; Is shared pref commit success? " + success + "--------");
    }

    /**
     * Replaces kn_up_custom.xml with a pocdefaults document. It holds the SMS address, the
     * cellular URL twice (as ims-url and inet-url) and the Wi-Fi URL, each URL passed through
     * getFormattedIpv6Address first. The path is the session id with the file name appended
     * directly, so the session id must already end with a path separator. A null URL throws inside
     * getFormattedIpv6Address, and the write ends in the catch below.
     */
    public void changeConfiguration(String smsAddress, String cellUrl, String wifiUrl) {
        Logger.logInfo(appEngOptionMgr, "-------------chageConfiguration()-------------");
        String configDir = DroidApiManager.getInstance().getSessionId();
        File file = new File(configDir + "kn_up_custom.xml");
        try {
            // Deleting and recreating the file leaves it empty if writing fails later. A
            // createNewFile failure is only logged, and the FileOutputStream below still tries to
            // open the path.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            Logger.error(appEngOptionMgr, "-------------chageConfiguration(): Exception in create new File", e);
        }
        // If the stream cannot be opened it stays null. The write block then fails, at the latest
        // at outputStream.close(), and ends in its catch, so nothing reaches the file.
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            Logger.debug(appEngOptionMgr, e.toString());
            outputStream = null;
        }
        XmlSerializer serializer = Xml.newSerializer();
        try {
            serializer.setOutput(outputStream, "UTF-8");
            serializer.startDocument(null, null);
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            serializer.startTag(null, "pocdefaults");
            serializer.attribute(null, "id", "1");
            serializer.startTag(null, "server-smsaddr");
            serializer.text(smsAddress);
            serializer.endTag(null, "server-smsaddr");
            serializer.startTag(null, "server-url-cell");
            serializer.startTag(null, "ims-url");
            serializer.text(getFormattedIpv6Address(cellUrl));
            serializer.endTag(null, "ims-url");
            serializer.startTag(null, "inet-url");
            serializer.text(getFormattedIpv6Address(cellUrl));
            serializer.endTag(null, "inet-url");
            serializer.endTag(null, "server-url-cell");
            serializer.startTag(null, "server-url-wifi");
            serializer.text(getFormattedIpv6Address(wifiUrl));
            serializer.endTag(null, "server-url-wifi");
            serializer.endTag(null, "pocdefaults");
            serializer.endDocument();
            serializer.flush();
            // The stream is closed here on success and again in finally. Closing a
            // FileOutputStream a second time does nothing, and the finally is what releases the
            // stream when serializing throws partway.
            outputStream.close();
            Logger.debug(appEngOptionMgr, "-------------chageConfiguration(): configfaration replaced---------------");
        } catch (Exception e) {
            Logger.error(appEngOptionMgr, "-------------chageConfiguration(): Exception occured in wroting", e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Logger.debug(appEngOptionMgr, "Exception on closing stream" + e.getMessage());
                }
            }
        }
    }

    /**
     * Returns the stored "audio.source" int, or the device default from
     * DeviceSpecificConfiguration when the key is absent. The initial 0 is returned only when
     * opening the preferences throws, for example with a null context.
     */
    public int getAudioSourcePref() {
        int audioSource = 0;
        try {
            SharedPreferences mySharedPref = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
            audioSource = mySharedPref.getInt("audio.source", DeviceSpecificConfiguration.getDefaultAudioSource());
            Logger.debug(appEngOptionMgr, "---- getAudioSourcePref -------- " + audioSource);
            return audioSource;
        } catch (Exception e) {
            e.printStackTrace();
            return audioSource;
        }
    }

    /**
     * Runs on a new thread, so the encrypted write and the native call stay off the caller's
     * thread. The four values are always stored and always sent to the native layer as event 12 in
     * one string "mcc;mnc;lac;cellId", for example "001;01;100;200". Only while roaming simulation
     * is on are MCC and MNC also pushed into NetworkInfoHolder and GlobalSettingsAgent.
     */
    public void setMccMnc(final String mcc, final String mnc, final String lac, final String cellId) {
        Logger.debug(appEngOptionMgr, "----- setMccMnc() >> Setting roaming preferences -----");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("setMccMnc Thread");
                ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new").edit()
                        .putString("mcc", mcc).putString("mnc", mnc).putString("lac", lac).putString("cell_id", cellId).apply();
                if (GlobalSettingsAgent.getInstance().isRoamingSimulationEnabled()) {
                    NetworkInfoHolder.getInstance().setMcc(mcc);
                    NetworkInfoHolder.getInstance().setMnc(mnc);
                    GlobalSettingsAgent.getInstance().setMcc(mcc);
                    GlobalSettingsAgent.getInstance().setMnc(mnc);
                }
                JNIBridge.receivedEventString(12, mcc + ";" + mnc + ";" + lac + ";" + cellId, "", -1L);
                Logger.debug(appEngOptionMgr, "----- setMccMnc() >> Roaming prefs set as MCC = " + mcc + ", MNC = " + mnc + " -----");
            }
        }).start();
    }

    /**
     * Pushes the flag into GlobalSettingsAgent and VideoCallHandler only when the commit
     * succeeded, so a failed write leaves the running video-stats state as it was.
     */
    public void setVideoStatsEnabled(boolean isEnabled) {
        boolean commit = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new").edit()
                .putBoolean("video.debug.info", isEnabled).commit();
        if (commit) {
            GlobalSettingsAgent.getInstance().setVideoStatsEnabled(isEnabled);
            VideoCallHandler.getInstance().setVideoStatsEnabled(isEnabled);
        }
        Logger.debug(appEngOptionMgr, "------ setVideoStatsEnabled(): set isEnabled = " + isEnabled + "; Is shared pref commit success? " + commit + "--------");
    }

    /**
     * Stores the home MCC, MNC, SID, NID and device type on a new thread, then asks the lifecycle
     * receiver to refresh its cross-carrier information. Null arguments are stored as given and
     * appear as "null" in the log line.
     */
    public void setCrossCarrierInfo(final String homeMcc, final String homeMnc, final String homeSid, final String homeNid, final String deviceType) {
        Logger.debug(appEngOptionMgr, "----- setCrossCarrierInfo() >> Setting cross carrier info preferences -----");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("setCrossCarrierInfo Thread");
                ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new").edit()
                        .putString("home.mcc", homeMcc).putString("home.mnc", homeMnc).putString("home.sid", homeSid)
                        .putString("home.nid", homeNid).putString("device_Type", deviceType).apply();
                Logger.debug(appEngOptionMgr, "----- setCrossCarrierInfo() >> Cross Carrier info set as MCC = " + homeMcc + ", MNC = " + homeMnc
                        + ", SID = " + homeSid + ", NID = " + homeNid + ", DeviceType = " + deviceType + " -----");
                UIController.getInstance().getLifeCycleReceiver().refreshCrossCarrierInfo();
            }
        }).start();
    }

    /**
     * Returns the stored "audio.stream" int, or the device default when the key is absent. The
     * initial 0 is returned only when opening the preferences throws.
     */
    public int getAudioStreamPref() {
        int audioStream = 0;
        try {
            SharedPreferences mySharedPref = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
            audioStream = mySharedPref.getInt("audio.stream", DeviceSpecificConfiguration.getDefaultAudioStream());
            Logger.debug(appEngOptionMgr, "---- getAudioStreamPref -------- " + audioStream);
            return audioStream;
        } catch (Exception e) {
            Logger.debug(appEngOptionMgr, "---- getAudioStreamPref failed -----");
            e.printStackTrace();
            return audioStream;
        }
    }

    /**
     * Writes "fake.crosscarrier" on a new thread and does nothing more; unlike setRoamingEnabled,
     * it pushes no value to other components. With a null context the thread ends without writing
     * and without logging.
     */
    public void setCrossCarrierSettingsEnabled(final boolean isEnabled) {
        Logger.debug(appEngOptionMgr, "------------ setCrossCarrierSettingsEnabled() --------");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("setCrossCarrierSetttingsEnabled Thread");
                if (context != null) {
                    try {
                        boolean commit = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new").edit()
                                .putBoolean("fake.crosscarrier", isEnabled).commit();
                        Logger.debug(appEngOptionMgr, "------------ setCrossCarrierSettingsEnabled(): -------- set Is enabled = " + isEnabled
                                + "  Is commit success? " + commit);
                    } catch (Exception e) {
                        Logger.error(appEngOptionMgr,
                                "------------ setCrossCarrierSettingsEnabled(): Exception while setting cross carrier settings enabled pref-----", e);
                    }
                }
            }
        }).start();
    }

    /**
     * The flag reaches AppInitMgr whether or not the commit succeeded. A failed write therefore
     * changes the running state for this session only, and the next isWebContentDebugEnabled call
     * still reads the old stored value.
     */
    public void setWebContentDebugEnabled(boolean isEnabled) {
        boolean commit = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new").edit()
                .putBoolean("web.content.debug", isEnabled).commit();
        Logger.debug(appEngOptionMgr, "------ setWebContentDebugEnabled(): set isEnabled = " + isEnabled + "; Is shared pref commit success? "
                + commit + "--------");
        AppInitMgr.getInstance().setWebContentDebugEnabled(isEnabled);
    }

    /**
     * Reads the state that setAutoLogPublisherState stores as text and parses it, using "0" when
     * the key is absent. Text that is not an integer throws NumberFormatException, which is caught
     * and gives 0. A null context is first replaced by the app context, which also fills the
     * shared field.
     */
    public int getAutoLogPublishState() {
        try {
            Logger.debug(appEngOptionMgr, "getAutoLogPublishState()");
            if (context == null) {
                context = DroidApiManager.getAppContext();
                Logger.debug(appEngOptionMgr, "getAutoLogPublishState() >> Context is null");
            }
            String autoLogPublishState = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new")
                    .getString("autoLogPublish", "0");
            Logger.debug(appEngOptionMgr, "getAutoLogPublishState() >> autoLogPublishState = " + autoLogPublishState);
            return Integer.parseInt(autoLogPublishState);
        } catch (Exception e) {
            Logger.error(appEngOptionMgr, "getAutoLogPublishState() >> Exception while retrieving auto log shared pref", e);
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Copies each database file to a "_DC" file next to it and asks the native layer to decrypt the copies.
     */
    public boolean createDecryptMcdDbFiles(Vector<String> dbFiles) {
        Logger.error(appEngOptionMgr, "createDecryptMCDDbFiles()");
        // Only the main database copies go into decryptFiles. Every copy, including the -wal and
        // -shm companions, goes into dcFiles so that deleteDbFiles can remove them after the
        // export. Each entry must contain "/", because the split at the last "/" below runs
        // outside any try block.
        Vector<String> decryptFiles = new Vector<>();
        int size = dbFiles.size();
        for (int index = 0; index < size; index++) {
            int lastIndexOf = dbFiles.elementAt(index).lastIndexOf("/");
            String fileName = dbFiles.elementAt(index).substring(lastIndexOf + 1);
            String dirPath = dbFiles.elementAt(index).substring(0, lastIndexOf);
            // Copy names keep the file's suffix. "metastore.db" loses its last 3 characters and
            // becomes "metastore_DC.db". "documentstore.db-wal" loses its last 7 (".db-wal") and
            // becomes "documentstore_DC.db-wal". Only the documentstore and metastore companions
            // get the 7-character rule; every other name is treated as ending in ".db".
            String dcFileName;
            if (!fileName.contains("documentstore.db-shm") && !fileName.contains("metastore.db-shm")) {
                if (!fileName.contains("documentstore.db-wal") && !fileName.contains("metastore.db-wal")) {
                    dcFileName = fileName.substring(0, fileName.length() - 3) + "_DC.db";
                } else {
                    dcFileName = fileName.substring(0, fileName.length() - 7) + "_DC.db-wal";
                }
            } else {
                dcFileName = fileName.substring(0, fileName.length() - 7) + "_DC.db-shm";
            }
            String sourcePath = dbFiles.elementAt(index);
            String destPath = dirPath + "/" + dcFileName;
            this.dcFiles.add(destPath);
            // Companion -wal and -shm files are copied but left out of the decryption list.
            if (!fileName.contains("documentstore.db-shm") && !fileName.contains("documentstore.db-wal")
                    && !fileName.contains("metastore.db-shm") && !fileName.contains("metastore.db-wal")) {
                decryptFiles.add(destPath);
            }
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                File destFile = new File(destPath);
                if (destFile.exists()) {
                    destFile.delete();
                }
                // A missing source returns false at once. Later files are not copied and
                // sendMCDFilesForDecrypt is not called, but this entry's destination is already in
                // dcFiles. Since prepareDbFiles always lists its three fixed databases, any one of
                // them being absent stops the whole step.
                if (!new File(sourcePath).exists()) {
                    Logger.debug(appEngOptionMgr, "Error! DB file not exist" + sourcePath);
                    return false;
                }
                inputStream = new FileInputStream(sourcePath);
                outputStream = new FileOutputStream(destPath);
                byte[] buffer = new byte[1024];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                inputStream.close();
                if (!new File(destPath).exists()) {
                    Logger.debug(appEngOptionMgr, "sqliteDbDecryption()>> Backup DB file creation issue!:" + dcFileName);
                    return false;
                }
                outputStream.flush();
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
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
                    Logger.debug(appEngOptionMgr, "Exception on closing stream" + e.getMessage());
                }
            }
        }
        // Sends only the main .db copies, under the DEC_DB generic API id. The method returns true
        // once the request has been passed on, without waiting for or checking the decryption
        // result.
        POCMisc.getInstance().sendMCDFilesForDecrypt(KN_GENERIC_API_ID.KN_GENERIC_API_ID_DEC_DB.swigValue(), decryptFiles);
        return true;
    }

    /**
     * Returns the stored "catoCode" boolean, or FALSE when the key is absent or the lookup throws,
     * for example with a null context.
     */
    public Boolean getCatoCode() {
        Boolean catoCode = Boolean.FALSE;
        try {
            return ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new").getBoolean("catoCode", false);
        } catch (Exception e) {
            Logger.debug(appEngOptionMgr, "---- getCATOCode Failed -----");
            return catoCode;
        }
    }

    public JSONArray getCellTowerInfo() {
        return CellTowerAndLocation.getInstance().getCellTowerInfo();
    }

    /**
     * Wraps the host part of an IPv6 URL in square brackets if it is not already.
     */
    public final String getFormattedIpv6Address(String url) {
        char[] chars = url.toCharArray();
        int colonCount = 0;
        for (char c : chars) {
            if (c == ':') {
                colonCount++;
            }
        }
        if (colonCount > 3) {
            Logger.debug(appEngOptionMgr, "-----getFormatedIPV6IpAddress() >> URL is a IPv6 Ip address -----");
            if (!url.contains("[") && !url.contains("]")) {
                StringBuilder builder = new StringBuilder(url);
                builder.insert(builder.indexOf("//") + 2, '[');
                builder.insert(builder.lastIndexOf(":"), ']');
                return builder.toString();
            }
            // A URL that already has one or both brackets is returned exactly as given. The
            // one-bracket cases are only logged as malformed.
            if (url.contains("[") && !url.contains("]")) {
                Logger.debug(appEngOptionMgr, "-----chageConfiguration() >> Warning!! Malformed Ip address -----");
                return url;
            }
            if (!url.contains("[") && url.contains("]")) {
                Logger.debug(appEngOptionMgr, "-----chageConfiguration() >> Warning!! Malformed Ip address -----");
            }
            return url;
        }
        Logger.debug(appEngOptionMgr, "-----getFormatedIPV6IpAddress() >> URL is not a IPv6 Ip address -----");
        return url;
    }

    /**
     * Returns "console.enable", defaulting to the current GlobalSettingsAgent.consoleLogEnabled
     * when the key has never been written. A null context is replaced by the app context first.
     */
    public boolean isConsoleEnabled() {
        if (null == context) {
            context = DroidApiManager.getAppContext();
        }
        SharedPreferences mySharedPref =
                ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
        return mySharedPref.getBoolean("console.enable", GlobalSettingsAgent.consoleLogEnabled);
    }

    /**
     * Returns the stored address, falling back to the in-memory EMAIL_ID when the key is absent,
     * and null when opening the preferences throws. setDefaultSecretValues passes this result
     * straight to putString.
     */
    public String getEmailId() {
        Logger.logInfo(appEngOptionMgr, "getEMAIL_ID()");
        try {
            sharedPreferences = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
            return sharedPreferences.getString("com.fenmezo.ui.autolog.publisher.email.address", EMAIL_ID);
        } catch (Exception e) {
            Logger.error(appEngOptionMgr, "getEMAIL_ID() >> Error while retrieving shared preference ", e);
            return null;
        }
    }

    /**
     * Deletes top-level files in the app files directory whose names contain both "AL_" and
     * ".zip". The lifecycle receiver is told after the try, so it is notified even when listing
     * fails: a null listing throws inside the try and is only logged.
     */
    public final void deletePrivateZips() {
        Logger.debug(appEngOptionMgr, "----- DeletePrivateZips() Entered-----");
        try {
            File dir = new File(context.getFilesDir().getAbsolutePath());
            for (File file : dir.listFiles()) {
                if (file.isFile()) {
                    String fileName = file.getName();
                    if (fileName.contains("AL_") && fileName.contains(".zip")) {
                        file.delete();
                        Logger.debug(appEngOptionMgr, "----- DeletePrivateZips() >> deleted file-----" + CustomLogPrinter.formatTag("Tag MDN", fileName));
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug(appEngOptionMgr, e.toString());
        }
        UIController.getInstance().getLifeCycleReceiver().onPrivateZipsDeleted();
    }

    /**
     * Returns the stored password, falling back to the in-memory EMAIL_PASSWORD when the key is
     * absent, and null when opening the preferences throws.
     */
    public String getEmailPassword() {
        Logger.debug(appEngOptionMgr, "getEMAIL_PASSWD()");
        try {
            sharedPreferences = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
            return sharedPreferences.getString("com.fenmezo.ui.autolog.publisher.email.password", EMAIL_PASSWORD);
        } catch (Exception e) {
            Logger.error(appEngOptionMgr, "getEMAIL_PASSWD() >> Exception while retrieving shared preference", e);
            return null;
        }
    }

    /**
     * Stores the level first. Only while console logging is on does it then set the five
     * GlobalSettingsAgent level flags, send event 30 with the matching EnumLogLevel code to the
     * native layer, and record GlobalSettingsAgent.logLevel. Level 1 turns on all five flags;
     * levels 2 to 5 each turn on exactly one (info, debug, warn and error in that order). With
     * console logging off, or a level outside 1 to 5, only the preference changes.
     */
    public void setLogLevels(int level) {
        try {
            SharedPreferences sharedPreferences = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            boolean pref = editor.putInt("log.level", level).commit();
            Logger.debug(appEngOptionMgr, "------ logLevels(): Set type = " + level + "; Is shared pref commit success? " + pref + "--------");
        } catch (Exception e) {
            Logger.error(appEngOptionMgr, "------ logLevels()-----", e);
        }

        if (GlobalSettingsAgent.consoleLogEnabled) {
            if (level == 1) {
                Logger.logInfo(appEngOptionMgr, "------ logLevels(): Log level = LOG_LEVEL_VERBOSE -------------");
                GlobalSettingsAgent.verboseLogEnabled = true;
                GlobalSettingsAgent.infoLogEnabled = true;
                GlobalSettingsAgent.debugLogEnabled = true;
                GlobalSettingsAgent.warnLogEnabled = true;
                GlobalSettingsAgent.errorLogEnabled = true;

                JNIBridge.receivedEvent(30, EnumLogLevel.LOG_LEVEL_VERBOSE.getCode());
                GlobalSettingsAgent.logLevel = 1;
            } else if (level == 2) {
                Logger.logInfo(appEngOptionMgr, "------ logLevels(): Log level = LOG_LEVEL_INFO -------------");
                GlobalSettingsAgent.verboseLogEnabled = false;
                GlobalSettingsAgent.infoLogEnabled = true;
                GlobalSettingsAgent.debugLogEnabled = false;
                GlobalSettingsAgent.warnLogEnabled = false;
                GlobalSettingsAgent.errorLogEnabled = false;

                JNIBridge.receivedEvent(30, EnumLogLevel.LOG_LEVEL_INFO.getCode());
                GlobalSettingsAgent.logLevel = 2;
            } else if (level == 3) {
                Logger.logInfo(appEngOptionMgr, "------ logLevels(): Log level = LOG_LEVEL_DEBUG -------------");
                GlobalSettingsAgent.verboseLogEnabled = false;
                GlobalSettingsAgent.infoLogEnabled = false;
                GlobalSettingsAgent.debugLogEnabled = true;
                GlobalSettingsAgent.warnLogEnabled = false;
                GlobalSettingsAgent.errorLogEnabled = false;

                JNIBridge.receivedEvent(30, EnumLogLevel.LOG_LEVEL_DEBUG.getCode());
                GlobalSettingsAgent.logLevel = 3;
            } else if (level == 4) {
                Logger.logInfo(appEngOptionMgr, "------ logLevels(): Log level = LOG_LEVEL_WARN -------------");
                GlobalSettingsAgent.verboseLogEnabled = false;
                GlobalSettingsAgent.infoLogEnabled = false;
                GlobalSettingsAgent.debugLogEnabled = false;
                GlobalSettingsAgent.warnLogEnabled = true;
                GlobalSettingsAgent.errorLogEnabled = false;

                JNIBridge.receivedEvent(30, EnumLogLevel.LOG_LEVEL_WARN.getCode());
                GlobalSettingsAgent.logLevel = 4;
            } else if (level == 5) {
                Logger.logInfo(appEngOptionMgr, "------ logLevels(): Log level = LOG_LEVEL_ERROR -------------");
                GlobalSettingsAgent.verboseLogEnabled = false;
                GlobalSettingsAgent.infoLogEnabled = false;
                GlobalSettingsAgent.debugLogEnabled = false;
                GlobalSettingsAgent.warnLogEnabled = false;
                GlobalSettingsAgent.errorLogEnabled = true;

                JNIBridge.receivedEvent(30, EnumLogLevel.LOG_LEVEL_ERROR.getCode());
                GlobalSettingsAgent.logLevel = 5;
                System.out.println("Error Level Selected");
            }
        }
    }

    /**
     * Asks GlobalSettingsAgent for the current MCD file names, then shows the list, or the empty
     * state when the array has no entries.
     */
    public void refreshMcdFileList() {
        JSONArray fileNames = GlobalSettingsAgent.getInstance().getMcdFileNames();
        if (fileNames.length() > 0) {
            UIController.getInstance().getLifeCycleReceiver().showMcdFileList(fileNames);
        } else {
            UIController.getInstance().getLifeCycleReceiver().showNoMcdFiles();
        }
    }

    /**
     * Exports one file through MediaStore into Documents/PTT/PTT_ followed by
     * IConstants.sdCardDateTime, with a display name taken from the source file name.
     * writeToExternalStorage copies the bytes. Any failure, including a null URI returned by
     * insert, ends in the catch below.
     */
    public void copyFilesToSdcard(String sourceFileName, String destFileName, String destFileDir) {
        File sourceFile = new File(sourceFileName);
        Context appCtx = DroidApiManager.getAppContext();
        Logger.debug(appEngOptionMgr, "--- copyFilesToSdcard() Inside Android Q block ---" + sourceFile);
        try {
            ContentValues values = new ContentValues();
            String fileName = sourceFile.getName();

            // The metastore and documentstore "_DC" copies are shown under their original names,
            // so the export holds "metastore.db" rather than "metastore_DC.db". Every other name,
            // including other "_DC" files, is kept as it is.
            if (fileName.equals("metastore_DC.db"))
                fileName = "metastore.db";
            else if (fileName.equals("documentstore_DC.db"))
                fileName = "documentstore.db";

            values.put(MediaStore.MediaColumns.TITLE, fileName);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);

            // The relative path groups every file of one export under the same timestamped folder,
            // since copyFileToMediaStore builds its path from the same IConstants.sdCardDateTime.
            values.put(MediaStore.MediaColumns.MIME_TYPE, "");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Documents/PTT/PTT_" + IConstants.sdCardDateTime);

            Uri uri = appCtx.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
            Logger.debug(appEngOptionMgr, "copyFilesToSdcard() --- Writing ---" + uri.toString());
            writeToExternalStorage(uri, sourceFile);
        } catch (Exception e) {
            Logger.error(appEngOptionMgr, "------copyFile()-----", e);
        }
    }

    /**
     * Commits the preference and, only on success, starts a thread that reconnects the Bluetooth
     * accessory while UIEventStateMachine reports state 2. Enabling reconnects only when the
     * adapter is on; disabling does so only when a headset is connected. The reconnect is
     * accessory event 2 with 0, a 500 ms pause, then event 2 with 1. A null context or a failed
     * commit leaves the accessory untouched.
     */
    public void setCstdToolSupportPreference(final boolean isEnabled) {
        try {
            if (context == null) {
                Logger.debug(appEngOptionMgr, "----- setCstdToolSupportPreference() >> Warning! Context is Null -----");
                return;
            }
            if (ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new").edit()
                    .putBoolean("cstd.tool.preference", isEnabled).commit()) {
                Logger.debug(appEngOptionMgr, "----- setCstdToolSupportPreference() >> CSTD pref successfully added. Value = " + isEnabled + "-----");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Thread.currentThread().setName("setCstdToolSupportPreference Thread");
                        if (UIEventStateMachine.getInstance().getState() == 2) {
                            BluetoothAdapter adapter = BluetoothHeadsetHandler.getInstance(context).getBluetoothAdapter();
                            if (adapter == null) {
                                Logger.debug(appEngOptionMgr, "----- onReceiveBtEvent() >> Bluetooth adapter instance in NULL ----");
                                return;
                            }
                            // reconnect the accessory so that the new preference takes effect
                            if (isEnabled) {
                                if (adapter.getState() == BluetoothAdapter.STATE_ON) {
                                    KapAccessoryApiManager.getInstance().receiveBtKapEvent(2, "", 0);
                                    try {
                                        Thread.sleep(500L);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    KapAccessoryApiManager.getInstance().receiveBtKapEvent(2, "", 1);
                                }
                            } else if (DroidApiManager.getInstance().getBluetoothHeadsetState()
                                    == EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) {
                                KapAccessoryApiManager.getInstance().receiveBtKapEvent(2, "", 0);
                                try {
                                    Thread.sleep(500L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                KapAccessoryApiManager.getInstance().receiveBtKapEvent(2, "", 1);
                            }
                        }
                    }
                }).start();
                // Returning here skips the failure log below, which is reached only when commit
                // returned false.
                return;
            }
            Logger.debug(appEngOptionMgr, "----- setCstdToolSupportPreference() >> CSTD pref commit failed!-----");
        } catch (Exception e) {
            Logger.debug(appEngOptionMgr, "" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Reads "EnableDisableLauncherApk", false by default. A null context is replaced by the app
     * context first, which also fills the shared field for later calls.
     */
    public boolean isLauncherApkEnabled() {
        if (null == context) {
            context = DroidApiManager.getAppContext();
        }
        SharedPreferences mySharedPref =
                ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
        return mySharedPref.getBoolean("EnableDisableLauncherApk", false);
    }

    /**
     * Collects the names of the private files that are to be copied.
     */
    public final void checkFiles() {
        // When isCdeInitDone reports true, the "_DC" copies are made first, so the directory
        // listing below already includes them. Otherwise only files already present are listed.
        if (UIEventStateMachine.getInstance().isCdeInitDone()) {
            prepareDbFiles();
        }
        Logger.debug(appEngOptionMgr, "------checkFiles()------");
        try {
            File dir = new File(context.getFilesDir().getAbsolutePath());
            // A null listing throws before the loop and is logged, leaving copyFiles as it was.
            // Names are only ever appended here, so the caller must clear the vector beforehand.
            for (File file : dir.listFiles()) {
                String absolutePath = file.getAbsolutePath();
                String fileName = absolutePath.substring(absolutePath.lastIndexOf("/") + 1);
                // Audio files (.amr, .wav, .opus), .aes and .txt files are skipped. Any name
                // containing "fenmezoP2T.db" or "fenmezoMasterP2T.db" is also skipped, which covers
                // their -wal and -shm files. The "_DC" copies do not contain those substrings, so
                // they pass. "logfile_metadata_Info.db" is skipped only while database encryption
                // is on; "logfile_metadata_Info_DC.db" always passes.
                if (fileName != null && !fileName.contains(".amr") && !fileName.contains(".wav") && !fileName.contains(".opus")
                        && !fileName.contains("fenmezoP2T.db") && !fileName.contains("fenmezoMasterP2T.db")
                        && (!fileName.contains("fenmezoP2T.db") && !fileName.contains("fenmezoMasterP2T.db")
                        && !fileName.contains("logfile_metadata_Info.db") || !GlobalSettingsAgent.getInstance().isDbEncryptionEnabled())
                        && !fileName.contains(".aes") && !fileName.contains(".txt") && file.isFile()) {
                    // Names containing "AL_" are logged through CustomLogPrinter.formatTag rather
                    // than as plain text, the same treatment deletePrivateZips gives them.
                    if (fileName.contains("AL_")) {
                        Logger.debug(appEngOptionMgr, "-----checkFiles(): File NAME: " + CustomLogPrinter.formatTag("Tag MDN", fileName) + "------");
                    } else {
                        Logger.debug(appEngOptionMgr, "-----checkFiles(): File NAME: " + fileName + "------");
                    }
                    copyFiles.add(fileName);
                }
            }
        } catch (Exception e) {
            Logger.error(appEngOptionMgr, "Exception in checkFiles : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns "logger.enable", defaulting to the current GlobalSettingsAgent.loggerEnabled. A null
     * context is replaced by the app context first.
     */
    public boolean isLoggerEnabled() {
        if (null == context) {
            context = DroidApiManager.getAppContext();
        }
        SharedPreferences mySharedPref =
                ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
        return mySharedPref.getBoolean("logger.enable", GlobalSettingsAgent.loggerEnabled);
    }

    /**
     * The key is "audio.mode " with a trailing space. getAudioModePref, resetAudioParams,
     * setDefaultSecretValues and getSecretSettingsData use the same spelling, so changing it in
     * one place would leave stored values unreadable elsewhere. A null context skips the write
     * without logging.
     */
    public void setAudioModePref(final int audioMode) {
        if (null != context) {
            try {
                Logger.debug(appEngOptionMgr, "---- setAudioModePref -------- " + audioMode);
                SharedPreferences mySharedPref = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
                mySharedPref.edit().putInt("audio.mode ", audioMode).apply();
            } catch (Exception e) {
                Logger.debug(appEngOptionMgr, "---- setAudioModePref failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Has no null check, so a null context throws to the caller. Returns 0 when "engMapType" has
     * never been set.
     */
    public int getMapType() {
        int mapType = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new").getInt("engMapType", 0);
        Logger.debug(appEngOptionMgr, "---- getMapType -------- " + mapType);
        return mapType;
    }

    /**
     * Hands log publishing to AutoLogPublisherIntentService from a new thread, with action
     * "manual_log_publish" and the body in the "log_publish.massege_body" extra. A null or empty
     * body becomes "No message Body!", so the service always gets some text. The outer try covers
     * only creating and starting the thread, not what runs inside it.
     */
    public void sendMail(final String messageBody) {
        Logger.logInfo(appEngOptionMgr, "-------------sendMail()-------------");
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setName("sendMail Thread");
                    String messageBody1 = messageBody;

                    if (messageBody1 == null || messageBody1.equals("")) {
                        messageBody1 = "No message Body!";
                    }

                    Intent intent = new Intent(context.getApplicationContext(), AutoLogPublisherIntentService.class);
                    intent.setAction("manual_log_publish");
                    intent.putExtra("log_publish.massege_body", messageBody1);
                    AutoLogPublisherIntentService.enqueue(context, intent);
                }
            }).start();
        } catch (Exception e) {
        }
    }

    public void setFakeLte(boolean isEnabled) {
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                boolean pref = editor.putBoolean("fakelte", false)
                        .commit();
                Logger.debug(appEngOptionMgr, "---- setFakeLTE : -------- set Value is---------- " + isEnabled + "Comment is " + pref);
            } catch (Exception e) {
                Logger.debug(appEngOptionMgr, "---- setMissCallAlertEnabled failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Exports the "_DC" files in MCD_INBOX, one level deep: files directly inside it and files
     * inside each subdirectory. Names without "_DC" are skipped. Every export goes through
     * copyFilesToSdcard. A missing directory gives a null listing and returns early.
     */
    public final void copyMcdFiles() {
        try {
            File dir = new File(context.getFilesDir().getAbsolutePath() + "/MCD_INBOX");
            File fileNames[] = dir.listFiles();
            if (fileNames == null) {
                Logger.debug(appEngOptionMgr, "No files found in MCD_INBOX directory");
                return;
            }
            for (int index = 0; index < fileNames.length; index++) {
                File file = fileNames[index];
                String FileName = file.getAbsolutePath();
                if (file.isDirectory()) {
                    Logger.debug(appEngOptionMgr, "-----copyMCDFiles(): isDirectory " + file.getName() + "------");
                    File poccdeDir = new File(FileName);
                    File[] poccdeFiles = poccdeDir.listFiles();
                    // A subdirectory that cannot be listed gives null here. The resulting
                    // exception ends the whole walk in the outer catch, and the remaining entries
                    // are not exported.
                    for (int poccdeindex = 0; poccdeindex < poccdeFiles.length; poccdeindex++) {
                        File poccdeFile = poccdeFiles[poccdeindex];
                        String poccdeFileNameWithPath = poccdeFile.getAbsolutePath();
                        String poccdeFileName = poccdeFileNameWithPath.substring(poccdeFileNameWithPath.lastIndexOf("/") + 1);
                        if (poccdeFile.isFile() && poccdeFileName.contains("_DC")) {
                            if (poccdeFileName.equals("documentstore_DC.db"))
                                poccdeFileName = "documentstore.db";

                            copyFilesToSdcard(poccdeFileNameWithPath, "/" + poccdeFileName,
                                    "PTT/MCD_INBOX/" + file.getName());
                        }
                    }
                } else if (file.isFile()) {
                    String filePath = file.getAbsolutePath();
                    String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                    if (fileName.contains("_DC")) {
                        if (fileName.equals("metastore_DC.db"))
                            fileName = "metastore.db";
                        copyFilesToSdcard(filePath, DroidApiManager.getInstance().getExternalStoragePath()
                                + "/PTT/MCD_INBOX/" + fileName, "PTT/MCD_INBOX/");
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(appEngOptionMgr, "------ copyMCDFiles() error in copying files ------" + e);
        }
    }

    /**
     * Stores "audio.source" with apply for getAudioSourcePref to read back. A null context skips
     * the write.
     */
    public void setAudioSourcePref(final int audioSource) {
        if (null != context) {
            try {
                Logger.debug(appEngOptionMgr, "---- setAudioSourcePref -------- " + audioSource);
                SharedPreferences mySharedPref = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
                mySharedPref.edit().putInt("audio.source", audioSource).apply();
            } catch (Exception e) {
                Logger.debug(appEngOptionMgr, "---- setAudioSourcePref failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the state as text. getAutoLogPublishState and getSecretSettingsData parse it with
     * Integer.parseInt, so it should be integer text such as "1". Otherwise the first returns 0
     * and the second returns an empty array.
     */
    public void setAutoLogPublisherState(String state) {
        try {
            Logger.debug(appEngOptionMgr, "setAutoLogPublisherState()");
            sharedPreferences = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("autoLogPublish", state);
            if (editor.commit()) {
                Logger.debug(appEngOptionMgr, "setAutoLogPublisherState() >> Auto log publisher state successfully added to Shared preference");
            } else {
                Logger.debug(appEngOptionMgr, "setAutoLogPublisherState() >> Shared preference failed to add Auto log publisher state");
            }
        } catch (Exception e) {
            Logger.error(appEngOptionMgr, "setAutoLogPublisherState() >> Exception in settings auto log publish pref", e);
        }
    }

    /**
     * Stores the flag. Turning it off also resets audio mode, source and stream to the device
     * defaults through resetAudioParams, so values tuned while debugging are dropped.
     */
    public void setIsAudioDebugging(boolean isEnabled) {
        if (null != context) {
            try {
                Logger.debug(appEngOptionMgr, "---- setIsAudioDebugging -------- " + isEnabled);
                ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new").edit()
                        .putBoolean("audio.debug", isEnabled).apply();
                if (!isEnabled) {
                    resetAudioParams();
                }
            } catch (Exception e) {
                Logger.debug(appEngOptionMgr, "---- setIsAudioDebugging failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores "audio.stream" with apply for getAudioStreamPref to read back. A null context skips
     * the write.
     */
    public void setAudioStreamPref(final int audioStream) {
        if (null != context) {
            try {
                Logger.debug(appEngOptionMgr, "---- setAudioStreamPref -------- " + audioStream);
                SharedPreferences mySharedPref = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
                mySharedPref.edit().putInt("audio.stream", audioStream).apply();
            } catch (Exception e) {
                Logger.debug(appEngOptionMgr, "---- setAudioStreamPref failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the stored text "true" or "false", or "uninitialized" when the key is absent or the
     * lookup throws. getSecretSettingsData treats every value except "false" as root detection
     * switched on.
     */
    public String getRootCheckPref() {
        Logger.debug(appEngOptionMgr, "------ getRootDetectMacro() called --------");
        String rootDetectMacro = "uninitialized";
        try {
            if (context == null) {
                context = DroidApiManager.getAppContext();
            }
            rootDetectMacro = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new")
                    .getString("root.detect.macro", "uninitialized");
            Logger.debug(appEngOptionMgr, "------ getRootDetectMacro() rootDetectMacro =" + rootDetectMacro);
            return rootDetectMacro;
        } catch (Exception e) {
            e.printStackTrace();
            return rootDetectMacro;
        }
    }

    /**
     * EMAIL_ID is assigned before the write, so the in-memory value changes even when the commit
     * fails or the preferences cannot be opened.
     */
    public void setEmailId(String emailId) {
        try {
            AppEngOptionMgr.EMAIL_ID = emailId;
            sharedPreferences = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("com.fenmezo.ui.autolog.publisher.email.address", emailId);
            boolean txtCommit = editor.commit();

            if (txtCommit) {
                Logger.debug(appEngOptionMgr, "setEMAIL_ID() >> Email Id successfully added to Shared preference");
            } else {
                Logger.debug(appEngOptionMgr, "setEMAIL_ID() >> Shared preference failed to add Email Id");
            }
        } catch (Exception e) {
            Logger.error(appEngOptionMgr, "setEMAIL_ID() >> Exception while setting email Id", e);
        }
    }

    /**
     * Returns the stored text, or "uninitialized" when the key is absent or the lookup throws.
     * getSecretSettingsData reports screenshots as enabled only when this reads "false".
     */
    public String getScreenShotNotAllowedMacro() {
        Logger.debug(appEngOptionMgr, "------ getScreenShotNotAllowedMacro() called --------");
        String screenShotNotAllowedMacro = "uninitialized";
        try {
            if (context == null) {
                context = DroidApiManager.getAppContext();
            }
            screenShotNotAllowedMacro = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new")
                    .getString("screenshot.not.allowed.macro", "uninitialized");
            Logger.debug(appEngOptionMgr, "------ getScreenShotNotAllowedMacro() isScreenShotNotAllowedMacro =" + screenShotNotAllowedMacro);
            return screenShotNotAllowedMacro;
        } catch (Exception e) {
            e.printStackTrace();
            return screenShotNotAllowedMacro;
        }
    }

    /**
     * Fills a null context from the app context and stores the flag with apply, which reports no
     * result, so the caller cannot tell whether the write succeeded.
     */
    public void setLauncherApkEnabled(boolean isEnabled) {
        if (null == context) {
            context = DroidApiManager.getAppContext();
        }
        SharedPreferences.Editor editor = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new").edit();
        editor.putBoolean("EnableDisableLauncherApk", isEnabled);
        editor.apply();
    }

    /**
     * Collects the engineering settings as one JSON object inside a one-element array. Values come
     * from the preferences, with defaults taken from globals, device configuration or other
     * getters in this class; a few are derived, as noted below. Any exception, such as a null
     * context or autolog text that does not parse, returns an empty array, because the object is
     * added only at the very end.
     */
    public JSONArray getSecretSettingsData() {
        Logger.debug(appEngOptionMgr, "------------- getSecretSettingsData() -----------");
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
            object.put("fakemenu", preferences.getBoolean("fake.roaming", false));
            object.put("enablePttLauncher", preferences.getBoolean("EnableDisableLauncherApk", false));
            object.put("loggerenable", preferences.getBoolean("logger.enable", GlobalSettingsAgent.loggerEnabled));
            object.put("logPrintConsole", preferences.getBoolean("console.enable", GlobalSettingsAgent.consoleLogEnabled));
            object.put("cstdtool", preferences.getBoolean("cstd.tool.preference", false));
            object.put("emailId", preferences.getString("com.fenmezo.ui.autolog.publisher.email.address", EMAIL_ID));
            object.put("credntls", preferences.getString("com.fenmezo.ui.autolog.publisher.email.password", EMAIL_PASSWORD));
            // The fallback is getAutoLogPublishState(), which reads the same key with default "0",
            // so an absent key gives 0. A stored non-integer throws here and empties the whole
            // result.
            object.put("autolog", Integer.parseInt(preferences.getString("autoLogPublish", String.valueOf(getAutoLogPublishState()))));
            object.put("logLevel", preferences.getInt("log.level", 3));
            object.put("mcc", preferences.getString("mcc", ""));
            object.put("mnc", preferences.getString("mnc", ""));
            object.put("lac", preferences.getString("lac", ""));
            object.put("cellid", preferences.getString("cell_id", ""));
            object.put("fakeCrossCarrierSettings", preferences.getBoolean("fake.crosscarrier", false));
            object.put("homemcc", preferences.getString("home.mcc", ""));
            object.put("homemnc", preferences.getString("home.mnc", ""));
            object.put("homesid", preferences.getString("home.sid", ""));
            object.put("homenid", preferences.getString("home.nid", ""));
            object.put("deviceType", preferences.getString("device_Type", ""));
            object.put("automationCATO", preferences.getBoolean("catoCode", false));
            object.put("configInfo", DroidApiManager.getInstance().getSessionId() + "kn_up_custom.xml");
            Logger.error(appEngOptionMgr, "------------- getSecretSettingsData():fakeLte ---" + false);
            object.put("fakelte", false);
            // Stored as an int: only 1 reports true, while 0, 2 or an absent key report false. The
            // MOS value on the next line follows the same rule.
            object.put("allowWifiActivation", preferences.getInt("wifi.activation.allowed", 0) == 1);
            object.put("mosenable", GlobalSettingsAgent.getInstance().getMosEnabledState() == 1);
            object.put("audioDebug", preferences.getBoolean("audio.debug", false));
            object.put("audioMode", preferences.getInt("audio.mode ", DeviceSpecificConfiguration.getDefaultAudioMode()));
            object.put("audioSource", preferences.getInt("audio.source", DeviceSpecificConfiguration.getDefaultAudioSource()));
            object.put("audioStream", preferences.getInt("audio.stream", DeviceSpecificConfiguration.getDefaultAudioStream()));
            object.put("mapType", getInstance().getMapType());
            boolean videoStatsEnabled = getInstance().isVideoStatsEnabled();
            GlobalSettingsAgent.getInstance().setVideoStatsEnabled(videoStatsEnabled);
            object.put("videoStatsEnabled", videoStatsEnabled);
            object.put("webContentDebugEnabled", preferences.getBoolean("web.content.debug", isWebContentDebugEnabled()));
            // Root detection is reported on unless the stored text equals "false", ignoring case,
            // so "true" and "uninitialized" both give true. The getter in the default argument
            // runs on every call, even when the key exists.
            object.put("rootDetectMacro", !preferences.getString("root.detect.macro", getRootCheckPref()).equalsIgnoreCase("false"));
            // This is the inverse rule: screenshots are reported enabled only when the not-allowed
            // flag reads "false", so "uninitialized" gives false.
            object.put("screenShotEnabled",
                    preferences.getString("screenshot.not.allowed.macro", getScreenShotNotAllowedMacro()).equalsIgnoreCase("false"));
            array.put(object);
            return array;
        } catch (Exception e) {
            Logger.error(appEngOptionMgr, "------------- getSecretSettingsData(): Exception while fetching secret data", e);
            return array;
        }
    }

    /**
     * This method will copies particular files to SdCard
     *
     * @return true
     */
    public boolean copyPttFilesToSdcard() {
        // Returns true once the copy is queued, not once it finishes; completion is signalled
        // through updateUiOfCopiedFiles. With no mounted volume nothing is queued and the result
        // is false. A SecurityException shows a toast, which needs the calling thread to have a
        // Looper.
        Logger.debug(appEngOptionMgr, "-----copyPttFilesToSDcard()-------");
        try {
            Logger.debug(appEngOptionMgr, "TEST_LOGS Log Rollover Triggered for copy PTT logs");
            if (isSdCardMounted()) {
                copyPttFilesInBackground();
                return true;
            }
            Logger.debug(appEngOptionMgr, "------copyPttFilesToSDcard(): SD card not available------");
            return false;
        } catch (SecurityException e) {
            Toast.makeText(context, "Write_External_Storage Permission in settings is disabled", Toast.LENGTH_SHORT).show();
            Logger.debug(appEngOptionMgr, "copyPTTLogs SecurityException" + e.toString());
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            Logger.error(appEngOptionMgr, "------copyPttFilesToSDcard(): Error------", e);
            return false;
        }
    }

    /**
     * Reads "video.debug.info", false by default, and also pushes the value into
     * GlobalSettingsAgent, so calling this getter brings the running state in line with the stored
     * one.
     */
    public boolean isVideoStatsEnabled() {
        if (context == null) {
            context = DroidApiManager.getAppContext();
        }
        boolean isEnabled = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new")
                .getBoolean("video.debug.info", false);
        GlobalSettingsAgent.getInstance().setVideoStatsEnabled(isEnabled);
        return isEnabled;
    }

    /**
     * Reads "web.content.debug", false by default. Unlike isVideoStatsEnabled, it pushes nothing
     * to other components.
     */
    public boolean isWebContentDebugEnabled() {
        if (context == null) {
            context = DroidApiManager.getAppContext();
        }
        return ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new")
                .getBoolean("web.content.debug", false);
    }

    /**
     * This method will copies PTT files to SdCard in background
     */
    public final void copyPttFilesInBackground() {
        // The steps run in a fixed order on the single copy thread: roll the log over, reset the
        // name lists, log a thread dump, delete the old share zip, collect file names (making the
        // "_DC" copies), clear the old PTT folder, copy each file, copy the cb files when enabled,
        // then the MCD files and the UI update. checkFiles must follow the clears, or names would
        // repeat across runs.
        copyExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.loggerManager.triggerAutoLogRollOver();
                    if (copyFiles != null) {
                        copyFiles.clear();
                    }
                    if (cbpttFiles != null) {
                        cbpttFiles.clear();
                    }
                    if (cbptxFiles != null) {
                        cbptxFiles.clear();
                    }

                    dumpThreads();
                    deleteOldZips();
                    checkFiles();

                    // A single 300 ms pause while a zip is being built in the background. It does
                    // not loop, so the copy may still overlap the zip work.
                    if (POCMisc.getInstance().isZipCreatingInBg()) {
                        try {
                            Thread.sleep(300L);
                            Logger.debug(appEngOptionMgr, "Copy logs and also zip is happening parallel");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    String destPath = DroidApiManager.getInstance().getExternalStoragePath() + "/PTT/";
                    // File.delete removes only an empty directory, so the recursive delete comes
                    // first. Both failures are only logged, and copying goes on.
                    deleteExistPttFolder(destPath);
                    File destDir = new File(destPath);
                    if (destDir.exists()) {
                        Logger.debug(appEngOptionMgr, "------ CopyPttFilesInBackground(): The directory is already exists; deleting the Directory ------");
                        if (!destDir.delete())
                            Logger.debug(appEngOptionMgr, "------ CopyPttFilesInBackground(): Unable to delete directory ------");
                    }

                    if (!destDir.isDirectory()) {
                        Logger.debug(appEngOptionMgr, "------ CopyPttFilesInBackground(): Directory may not exist------");
                    }

                    int noOfFiles = copyFiles.size();
                    Logger.debug(appEngOptionMgr, "------- CopyPttFilesInBackground(): Number of Files = " + noOfFiles + "-------");
                    // destFilename maps the "_DC" database copies back to their original names for
                    // the log line and the destination string. copyFileToMediaStore applies the
                    // same renaming when it sets the display name, and it receives the bare name
                    // from copyFiles.
                    for (int index = 0; index < noOfFiles; index++) {
                        String destFilename = copyFiles.elementAt(index);
                        if (copyFiles.elementAt(index).contains("fenmezoMasterP2T_DC.db")) {
                            destFilename = "fenmezoMasterP2T.db";
                        }
                        if (copyFiles.elementAt(index).contains("fenmezoP2T_DC.db")) {
                            destFilename = "fenmezoP2T.db";
                        }
                        if (copyFiles.elementAt(index).contains("logfile_metadata_Info_DC.db")) {
                            destFilename = "logfile_metadata_Info.db";
                        }
                        Logger.debug(appEngOptionMgr, "---- CopyPttFilesInBackground(): Copying File <" + index + ">, File Name = " + destPath + destFilename + "------");
                        copyFileToMediaStore(context, copyFiles.elementAt(index), destPath + destFilename);
                    }

                    // The cbPTT and cbPTX lists are exported only when one of the two MCDATA
                    // feature bits is on, and each list only when it is non-empty.
                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
                        int cbpttNoOfFiles = cbpttFiles.size();
                        int cbptxNoOfFiles = cbptxFiles.size();
                        if (cbpttNoOfFiles > 0) {
                            String cbpttPath = DroidApiManager.getInstance().getExternalStoragePath() + "/PTT/cbPTT/";
                            File cbpttDir = new File(cbpttPath);
                            if (cbpttDir.exists()) {
                                Logger.debug(appEngOptionMgr, "------ CopyPttFilesInBackground(): The directory is already exists; deleting the Directory ------");
                                if (!cbpttDir.delete())
                                    Logger.debug(appEngOptionMgr, "------ CopyPttFilesInBackground(): Unable to delete directory ------");
                            }

                            for (int index = 0; index < cbpttNoOfFiles; index++) {
                                Logger.debug(appEngOptionMgr, "---- CopyPttFilesInBackground(): Copying File <" + index + ">, File Name = " + destPath + cbpttFiles.elementAt(index) + "------");
                                // The source is CBPTTPath + "/" + name. copyFilesToSdcard names
                                // the row after the source file and puts it in the same
                                // timestamped Documents folder as the other exported files.
                                copyFilesToSdcard(CBPTTPath + "/" + cbpttFiles.elementAt(index), cbpttPath
                                        + cbpttFiles.elementAt(index), "PTT/cbPTT");
                            }
                        }

                        if (cbptxNoOfFiles > 0) {
                            String cbptxPath = DroidApiManager.getInstance().getExternalStoragePath() + "/PTT/cbPTX/";
                            File cbptxDir = new File(cbptxPath);
                            if (cbptxDir.exists()) {
                                Logger.debug(appEngOptionMgr, "------ CopyPttFilesInBackground(): The directory is already exists; deleting the Directory ------");
                                if (!cbptxDir.delete())
                                    Logger.debug(appEngOptionMgr, "------ CopyPttFilesInBackground(): Unable to delete directory ------");
                            }

                            for (int index = 0; index < cbptxNoOfFiles; index++) {
                                Logger.debug(appEngOptionMgr, "---- CopyPttFilesInBackground(): Copying File <" + index + ">, File Name = " + destPath + cbptxFiles.elementAt(index) + "------");
                                copyFilesToSdcard(CBPTXPath + "/" + cbptxFiles.elementAt(index), cbptxPath
                                        + cbptxFiles.elementAt(index), "PTT/cbPTX");
                            }
                        }
                    }

                    Logger.debug(appEngOptionMgr, "------ CopyPttFilesInBackground(): Copying of files Completed ------ ");
                } catch (Exception e) {
                    Logger.error(appEngOptionMgr, "------ CopyPttFilesInBackground(): error in copying files ------" + e);
                }
                // These calls sit after the try, so even when copying throws, the MCD copies are
                // still attempted and the UI is notified, which also deletes the "_DC" copies.
                copyMcdFiles();
                updateUiOfCopiedFiles();
            }
        });
    }

    /**
     * Reads "audio.debug", returning false when the key is absent or the lookup throws.
     */
    public boolean isAudioDebuggingEnabled() {
        boolean isEnabled;
        try {
            isEnabled = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new").getBoolean("audio.debug", false);
        } catch (Exception e) {
            e.printStackTrace();
            isEnabled = false;
        }
        Logger.debug(appEngOptionMgr, "isAudioDebuggingEnabled() >> Is audio debug mode active? " + isEnabled);
        return isEnabled;
    }

    /**
     * Stores "engMapType" with apply for getMapType to read back. A null context skips the write.
     */
    public void setMapType(int mapType) {
        if (context != null) {
            Logger.debug(appEngOptionMgr, "---- setMapType -------- " + mapType);
            ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new").edit().putInt("engMapType", mapType)
                    .apply();
        }
    }

    /**
     * A null context returns false without filling in the app context, unlike the readers that do
     * fill it in.
     */
    public boolean isCstdToolSupportEnabled() {
        try {
            if (context == null) {
                Logger.debug(appEngOptionMgr, "----- isCSTDToolSupportEnabled() >> Warning! Context is Null -----");
                return false;
            }
            boolean isEnabled = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new")
                    .getBoolean("cstd.tool.preference", false);
            Logger.debug(appEngOptionMgr, "----- isCSTDToolSupportEnabled() >> Is Enabled = " + isEnabled + " -----");
            return isEnabled;
        } catch (Exception e) {
            Logger.debug(appEngOptionMgr, "" + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * EMAIL_PASSWORD is assigned before the write, so the in-memory value changes even when the
     * commit fails or the preferences cannot be opened.
     */
    public void setEmailPassword(String emailPassword) {
        try {
            Logger.debug(appEngOptionMgr, "setEMAIL_PASSWD()");
            AppEngOptionMgr.EMAIL_PASSWORD = emailPassword;
            sharedPreferences = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("com.fenmezo.ui.autolog.publisher.email.password", emailPassword);
            boolean txtCommit = editor.commit();

            if (txtCommit) {
                Logger.debug(appEngOptionMgr, "setEMAIL_PASSWD() >> Email password successfully added to Shared preference");
            } else {
                Logger.debug(appEngOptionMgr, "setEMAIL_PASSWD() >> Shared preference failed to add Email password");
            }
        } catch (Exception e) {
            Logger.error(appEngOptionMgr, "setEMAIL_PASSWD() >> Exception while setting email id preference", e);
        }
    }

    /**
     * Reads "fake.crosscarrier", giving false when the key is absent or the lookup throws.
     */
    public boolean isFakeCrossCarrierSettingsEnabled() {
        boolean isEnabled;
        try {
            Logger.logInfo(appEngOptionMgr, "------------- isCrossCarrierSettingsEnabled() -------------");
            SharedPreferences mySharedPref = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
            isEnabled = mySharedPref.getBoolean("fake.crosscarrier", false);
        } catch (Exception e) {
            Logger.error(appEngOptionMgr, "-----------isFakeCrossCarrierSettingsEnabled(): Error in reading shared preference", e);
            isEnabled = false;
        }
        Logger.debug(appEngOptionMgr, "--------- isFakeCrossCarrierSettingsEnabled : " + isEnabled);
        return isEnabled;
    }

    /**
     * The globals below change even when the commit fails. Enabling the logger while its streams
     * are closed, with a context present, starts a new log session under the session id and writes
     * a banner of feature flags and the build version tag. Last, the UI controller is told whether
     * to log to file.
     */
    public void setLoggerEnabled(boolean isEnabled) {
        try {
            SharedPreferences sharedPreferences = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            boolean pref = editor.putBoolean("logger.enable", isEnabled)
                    .commit();
            Logger.debug(appEngOptionMgr, "------ setLoggerEnabled(): set isEnabled = " + isEnabled + "; Is shared pref commit success? " + pref + "--------");
        } catch (Exception e) {
            Logger.debug(appEngOptionMgr, "------------ setLoggerEnabled(): Commit failed!-----");
        }

        // loggerEnabled and fileLoggingEnabled are set together, so enabling the logger also turns
        // on file logging. setLoggerFlag changes only the first of the two.
        GlobalSettingsAgent.loggerEnabled = isEnabled;
        GlobalSettingsAgent.fileLoggingEnabled = isEnabled;
        if (isEnabled && !Logger.areStreamsOpen() && null != context) {
            Logger.init(DroidApiManager.getInstance().getSessionId(), context);
            Logger.debug(appEngOptionMgr, "---------------------------- New Log Session ------------------------");
            Logger.debug(appEngOptionMgr, "---------------------------- AppEngOptionMgr init logs ------------------------");
            Logger.debug(appEngOptionMgr, "----- Feature enabled details:\nbleSupported:true\nbtAccessorySupported:true\ncrossCarrierSupported:true\ndrxChangeSupported:false\nforceDataSupported:"
                    + PoCMacro.forceDataSupported
                    + "\nipV6Supported:true\nmobileApiSupported:true\npagerModeSupported:false\npdrTestClientSupported:false\nsmsOnlyActivationSupported:false\nuiStatsSupportedphase1:true\nuiStatsSupportedphase2:true\nvibrateCallSupported:true\nwifiIpV6Supported:true\nwiredAccessorySupported:true\nfipsSupported:true\nPocAppStateToCDE:true\nsecurityFeatureSupported:true\nlauncherConfigSupported:false\nimmediateReconnectSupported:true\nisCBClient:"
                    + PoCMacro.isCBClient + "\nPMODealSupported: false\ncallPrioritySupported: " + PoCMacro.callPrioritySupported
                    + "\npttKeyUserAssignSupported: " + PoCMacro.pttKeyUserAssign + "\naudioProfileSupported: " + PoCMacro.audioProfileSupported
                    + "\naccessoryCompatibilitySupported: " + PoCMacro.accessoryCompatibilitySupported + "\njavaTimersSupported: " + PoCMacro.javaTimersSupported
                    + "\nsubLCDSupported: " + PoCMacro.SECONDARY_DISPLAY
                    + "\ncellularIpv4Supported: true\npttKeyAssignmentSupported: false\nisWifiOnlyActivationSupported: false\nisPOCAccountSyncEnabled"
                    + AppFeatureBit.getInstance().pocAccountSyncEnabled + "\nisBackgroundModeSupportedtrue\ncallPermissiontrue\nisSimpleUI"
                    + PoCMacro.isSimpleUI
                    + "\nisFetchConfigInfotrue\nlMRSubscriberIndentification:true\nisAppRestartFeatureSupported:true\ncblFipsSupported:"
                    + PoCMacro.cblFipsSupported + "\nRESTbasedCGP:false\nRESTbasedPTX:" + PoCMacro.restBasedPtx
                    + "\nisMovetoBackDelaySupported:\ntrue\nclientCertChange:\nfalse\nclientConfigChange:false\nisPLTPlayToneEnabled:true\nisTabletCCFeatureEnabled:true\nisIDENSwGwSupported:false\ntonePlayMode:true\noneTouchPttKeyAction:"
                    + PoCMacro.oneTouchPttKeyAction + "\nandroid_N_Supported:true\ndeeplinkingPhase2:false\nnonTouchSpeedDial:"
                    + PoCMacro.nonTouchSpeedDial
                    + "\nisCODP3FeatureEnabledPhase3:true\nisCODFeatureEnabled:true\ndownloadMgrSupported:false\nvolumeSliderSupported:"
                    + PoCMacro.volumeSliderSupported + "\nptxSupported:" + PoCMacro.ptxSupport
                    + "\nisEulaUpdateSupported:true\nisConvergedClient:trueinstaDrxSupported:true\nInCallTones:"
                    + PoCMacro.inCallTones + "\nNetworkTones:true\n\nNativeDialerSpeedDialEnabled:" + PoCMacro.nativeDialerSpeedDialEnabled
                    + "\nenhanceLoudness:true\nipV4FilterSupported:false\nipV4FallbackSupported:false\nisCBSRoamingSupported:false\nisCBSAPNSupported:"
                    + PoCMacro.cbsApnSupported + "\nlanguageSupport:" + PoCMacro.languageSupport + "\nisPTXOverInet: false\nisStealthModeEnabled :"
                    + PoCMacro.stealthMode + "\nscanTalkBackSupport:true\nisUADFeatureEnabled" + PoCMacro.uadFeatureEnabled
                    + "\nemrCallnAlertsSupported:" + PoCMacro.emrCallAndAlertsSupported + "\nisStatusMessageEnabled:" + PoCMacro.statusMessageEnabled
                    + "\nisPTXSIPPushMessageSupported:" + PoCMacro.ptxSipPushMessageSupported + "\nisActivationViaCode:" + PoCMacro.isActivationViaCode
                    + "\nisPortingViaLCMS:" + PoCMacro.portingViaLcms + "\nplayIncallToneUsingSoundPool:" + PoCMacro.playInCallToneUsingSoundPool
                    + "\nisNativeDialerSpeedDialEnabled:" + PoCMacro.nativeDialerSpeedDialEnabled + "\njavaTimersSupported :" + PoCMacro.javaTimersSupported
                    + "isEnhancedStatusMessageSupportedtrueisLocReportingSupported :true\nisFileTypeValidationSupported:true\nisHookSignallingSupported: "
                    + PoCMacro.hookSignallingSupported + "\nisFullDuplexSupported: " + PoCMacro.fullDuplexSupported
                    + "\nisCopyZipSupported: false\nisMcPttBannerSupported: false\nisQuickCallSupported:" + PoCMacro.quickCallSupported);
            Logger.debug(appEngOptionMgr, "--------------- Build Version UI--- " + context.getString(R.string.app_platform_version_tag));
        }
        UIController.getInstance().setLogToFile(isEnabled);
    }

    public synchronized boolean isFakeLteEnabled() {
        boolean isEnabled;
        try {
            SharedPreferences sharedPreferences = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
            isEnabled = sharedPreferences.getBoolean("fakelte", false);
        } catch (Exception e) {
            e.printStackTrace();
            isEnabled = false;
        }
        Logger.debug(appEngOptionMgr, "----- isFakeLteEnabled() -----" + isEnabled);
        return false;
    }

    /**
     * Runs copyPttFilesToSdcard, drops its boolean result and logs the message of any exception
     * that escapes it.
     */
    public void copyPttFilesSafely() {
        try {
            copyPttFilesToSdcard();
        } catch (Exception e) {
            Logger.debug(appEngOptionMgr, "----" + e.getMessage());
        }
    }

    /**
     * Synchronized on this object, like isFakeLteEnabled. Reads "fake.roaming", giving false when
     * the key is absent or the lookup throws.
     */
    public synchronized boolean isFakeRoamingSettingsEnabled() {
        boolean isEnabled;
        try {
            Logger.logInfo(appEngOptionMgr, "------------- isFakeRoamingSettingsEnabled() -------------");
            SharedPreferences mySharedPref =
                    ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
            isEnabled = mySharedPref.getBoolean("fake.roaming", false);
        } catch (Exception e) {
            Logger.error(appEngOptionMgr, "-----------FakeRoamingSettingsEnabled(): Error in reading shared preference", e);
            isEnabled = false;
        }
        Logger.debug(appEngOptionMgr, "------------- isFakeRoamingSettingsEnabled() -------------" + isEnabled);
        return isEnabled;
    }

    /**
     * The value is masked as "***" in the log; only the commit result is shown. A null context
     * skips the write.
     */
    public void setSecretCode(String secretCode) {
        if (context != null) {
            try {
                boolean commit = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new").edit()
                        .putString("secretCode", secretCode).commit();
                Logger.debug(appEngOptionMgr, "---- setSecretCode : -------- set Value is---------- " + "***" + "Comment is " + commit);
            } catch (Exception e) {
                Logger.debug(appEngOptionMgr, "---- setSecretCode Failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs a header row, then one row for each live thread taken from Thread.getAllStackTraces:
     * name, state, priority and daemon flag, passed as a pattern with four values. The export
     * worker calls this before files are listed.
     */
    public void dumpThreads() {
        Set<Thread> threads = Thread.getAllStackTraces().keySet();
        Logger.debug(appEngOptionMgr, "Thread dump---: %-15s \t %-15s \t %-15s \t %s\n", "Name",
                "State", "Priority", "isDaemon");
        Iterator<Thread> iterator = threads.iterator();
        while (iterator.hasNext()) {
            Object[] threadInfo = new Object[4];
            Thread thread = iterator.next();
            threadInfo[0] = thread.getName();
            threadInfo[1] = thread.getState();
            threadInfo[2] = thread.getPriority();
            threadInfo[3] = thread.isDaemon();
            Logger.debug(appEngOptionMgr, "Thread dump---: %-15s \t %-15s \t %-15d \t %s\n", threadInfo);
        }
    }

    /**
     * The global console flag and the UI controller change whether or not the commit succeeds.
     */
    public void setPrintLogToConsoleEnabled(boolean isEnabled) {
        boolean commit = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new").edit()
                .putBoolean("console.enable", isEnabled).commit();
        Logger.debug(appEngOptionMgr, "------ setPrintLogToConsoleEnabled(): set isEnabled = " + isEnabled + "; Is shared pref commit success? "
                + commit + "--------");
        GlobalSettingsAgent.consoleLogEnabled = isEnabled;
        UIController.getInstance().setLogToConsole(isEnabled);
    }

    /**
     * Writes the three device defaults in one commit, so mode, source and stream are reset
     * together. The "audio.mode " key keeps its trailing space so that getAudioModePref finds it.
     */
    public void resetAudioParams() {
        Logger.debug(appEngOptionMgr, "------------- reSetAudioParams() -----------");
        if (context != null) {
            try {
                SharedPreferences.Editor editor = ObscuredSharedPreferences.getEncryptedPreferences(context,
                        context.getPackageName() + "_preferences_new").edit();
                editor.putInt("audio.mode ", DeviceSpecificConfiguration.getDefaultAudioMode());
                editor.putInt("audio.source", DeviceSpecificConfiguration.getDefaultAudioSource());
                editor.putInt("audio.stream", DeviceSpecificConfiguration.getDefaultAudioStream());
                Logger.debug(appEngOptionMgr, "------------- reSetAudioParams() : Reset Done ?-----------" + editor.commit());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the input for createDecryptMcdDbFiles: the three fixed top-level databases, then
     * every file directly in MCD_INBOX and in each of its subdirectories, including -wal and -shm
     * files. Because the fixed entries are always listed, a missing database aborts the copy step
     * inside createDecryptMcdDbFiles. The MCD_INBOX copies are later exported by copyMcdFiles.
     */
    public void prepareDbFiles() {
        Logger.error(appEngOptionMgr, "decryptMCDFiles()");
        try {
            Vector<String> dbFiles = new Vector<>();
            File filesDir = new File(context.getFilesDir().getAbsolutePath());
            dbFiles.add(filesDir.getPath() + "/fenmezoMasterP2T.db");
            dbFiles.add(filesDir.getPath() + "/fenmezoP2T.db");
            dbFiles.add(filesDir.getPath() + "/logfile_metadata_Info.db");
            File[] fileNames = new File(context.getFilesDir().getAbsolutePath() + "/MCD_INBOX").listFiles();
            if (fileNames != null) {
                for (int index = 0; index < fileNames.length; index++) {
                    File file = fileNames[index];
                    String absolutePath = file.getAbsolutePath();
                    if (file.isDirectory()) {
                        Logger.debug(appEngOptionMgr, "-----decryptMCDFiles(): isDirectory " + file.getName() + "------");
                        File[] innerFiles = new File(absolutePath).listFiles();
                        // A subdirectory with a null listing throws here. The outer catch logs it,
                        // and createDecryptMcdDbFiles is not called.
                        for (int innerIndex = 0; innerIndex < innerFiles.length; innerIndex++) {
                            File innerFile = innerFiles[innerIndex];
                            String innerPath = innerFile.getAbsolutePath();
                            if (innerFile.isFile()) {
                                dbFiles.add(innerPath);
                            }
                        }
                    } else if (file.isFile()) {
                        dbFiles.add(file.getAbsolutePath());
                    }
                }
            } else {
                Logger.debug(appEngOptionMgr, "No files found in MCD_INBOX directory");
            }
            if (dbFiles.size() > 0) {
                createDecryptMcdDbFiles(dbFiles);
            }
        } catch (Exception e) {
            Logger.error(appEngOptionMgr, "------ decryptMCDFiles() error in copying files ------" + e);
        }
    }

    /**
     * Resets the engineering keys in one commit: fake roaming and the CSTD and audio debug flags
     * off, logger and console flags to the current globals, log level 3, MCC, MNC, LAC and cell id
     * empty, and audio parameters to the device defaults. The email values and autolog state are
     * read back and rewritten unchanged. Cross-carrier, video stats, map type and macro keys are
     * not touched. Returns the commit result, or false with a null context or on an exception.
     */
    public boolean setDefaultSecretValues() {
        Logger.debug(appEngOptionMgr, "setDefaultSecretValues()");

        if (null != context) {
            boolean success = false;
            try {
                SharedPreferences mySharedPref = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
                SharedPreferences.Editor editor = mySharedPref.edit();
                editor.putBoolean("fake.roaming", false);
                editor.putBoolean("logger.enable", GlobalSettingsAgent.loggerEnabled);
                editor.putBoolean("console.enable", GlobalSettingsAgent.consoleLogEnabled);
                editor.putString("com.fenmezo.ui.autolog.publisher.email.address", getEmailId());
                editor.putString("com.fenmezo.ui.autolog.publisher.email.password", getEmailPassword());
                editor.putInt("log.level", 3);
                editor.putString("autoLogPublish", String.valueOf(getAutoLogPublishState()));
                editor.putString("mcc", "");
                editor.putString("mnc", "");
                editor.putString("lac", "");
                editor.putString("cell_id", "");
                editor.putBoolean("cstd.tool.preference", false);
                editor.putBoolean("audio.debug", false);
                editor.putInt("audio.mode ", DeviceSpecificConfiguration.getDefaultAudioMode());
                editor.putInt("audio.source", DeviceSpecificConfiguration.getDefaultAudioSource());
                editor.putInt("audio.stream", DeviceSpecificConfiguration.getDefaultAudioStream());

                success = editor.commit();
                Logger.debug(appEngOptionMgr, "setDefaultSecretValues() >> Is commit success? " + success);
                return success;
            } catch (Exception e) {
                Logger.error(appEngOptionMgr, "setDefaultSecretValues() >> Exception while setting default secret values");
                return success;
            }
        }
        Logger.debug(appEngOptionMgr, "setDefaultSecretValues() >> AppEngOptionMgr is NULL");
        return false;
    }

    /**
     * Enqueues a "share_log" request on AutoLogPublisherIntentService from a new thread. The outer
     * catch covers only starting the thread.
     */
    public void shareLogs() {
        Logger.logInfo(appEngOptionMgr, "-------------ShareLogs()-------------");
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setName("ShareLogs Thread");

                    Intent intent = new Intent(context.getApplicationContext(), AutoLogPublisherIntentService.class);
                    intent.setAction("share_log");
                    AutoLogPublisherIntentService.enqueue(context, intent);
                }
            }).start();
        } catch (Exception e) {
            Logger.debug(appEngOptionMgr, "Exception in ShareLogs " + e.getMessage());
        }
    }

    /**
     * Changes only the in-memory logger flag. The "logger.enable" preference, file logging and the
     * log streams stay as they are, unlike with setLoggerEnabled.
     */
    public void setLoggerFlag(boolean isEnabled) {
        GlobalSettingsAgent.loggerEnabled = isEnabled;
    }

    public final void updateUiOfCopiedFiles() {
        // Posts to the main looper. There the receiver is told the copy finished, log collection
        // state true is sent, and only then are the "_DC" copies deleted, after every export step
        // on the copy thread has read them.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Logger.debug(appEngOptionMgr, "------updateUIOfCopyPttFiles------");
                UIController.getInstance().getLifeCycleReceiver().onPttFilesCopied();
                UIController.getInstance().sendLogCollectionState(true);
                deleteDbFiles();
            }
        });
    }

    /**
     * Only top-level files in the app files directory are touched. The metadata database, the
     * master database, zips, .txt and .aes files are kept. Everything else is deleted, including
     * fenmezoP2T.db.
     */
    public void deleteFiles() {
        Logger.debug(appEngOptionMgr, "------deleteFiles() start------");
        try {
            File dir = new File(context.getFilesDir().getAbsolutePath());
            for (File file : dir.listFiles()) {
                if (file.isFile()) {
                    String fileName = file.getName();
                    Logger.debug("deleteAllFiles: ", file.getName());
                    // endsWith, not contains, decides what is kept. The -wal and -shm files of the
                    // kept databases and the "_DC" copies end in other text, so they are deleted.
                    if (!fileName.endsWith("logfile_metadata_Info.db") && !fileName.endsWith(".zip") && !fileName.endsWith(".txt")
                            && !fileName.endsWith(".aes") && !fileName.endsWith("fenmezoMasterP2T.db")) {
                        file.delete();
                    }
                }
            }
            Logger.debug(appEngOptionMgr, "------deleteFiles() end------");
        } catch (Exception e) {
            Logger.debug(appEngOptionMgr, e.toString());
        }
    }

    /**
     * Looks in PTT_LOGS and deletes only the first file whose name contains both "SHARE" and
     * ".zip", then stops. listFiles returns files in no guaranteed order, so when there are
     * several such zips, which one is deleted is not fixed. A missing folder gives a null listing,
     * which is caught and logged.
     */
    public final void deleteOldZips() {
        Logger.debug(appEngOptionMgr, "----- DeleteOldZips() Entered-----");
        try {
            File zipFolder = new File(context.getFilesDir().getAbsolutePath() + "/PTT_LOGS");
            for (File zipfile : zipFolder.listFiles()) {
                String pathName = zipfile.getAbsolutePath();
                String fileName = pathName.substring(pathName.lastIndexOf("/") + 1);
                if (fileName.contains("SHARE") && fileName.contains(".zip")) {
                    zipfile.delete();
                    Logger.debug(appEngOptionMgr, "----- DeleteOldZips() >> deleted file-----" + fileName);
                    break;
                }
            }
            Logger.debug(appEngOptionMgr, "----- DeleteOldZips() Exit-----");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(appEngOptionMgr, "----- DeleteOldZips() >> Error! " + e.getMessage());
        }
    }

    /**
     * Writes "fake.roaming" on a new thread. Turning it off restores the real network values: MCC
     * and MNC are cleared, set again from DroidApiManager, and sent to the native layer as event
     * 12 in the same "mcc;mnc;lac;cellId" format that setMccMnc uses. Turning it on only stores
     * the flag.
     */
    public void setRoamingEnabled(final boolean isEnabled) {
        Logger.debug(appEngOptionMgr, "------------ setRaomingEnabled() --------");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("setRoamingEnabled Thread");
                if (context != null) {
                    try {
                        boolean commit = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new").edit()
                                .putBoolean("fake.roaming", isEnabled).commit();
                        Logger.debug(appEngOptionMgr, "------------ setRaomingEnabled(): -------- set Is enabled = " + isEnabled
                                + "  Is commit success? " + commit);
                        if (!isEnabled) {
                            // restore the real network values
                            GlobalSettingsAgent.getInstance().setMcc("");
                            GlobalSettingsAgent.getInstance().setMnc("");
                            GlobalSettingsAgent.getInstance().setMcc(DroidApiManager.getInstance().getMcc());
                            GlobalSettingsAgent.getInstance().setMnc(DroidApiManager.getInstance().getMnc());
                            JNIBridge.receivedEventString(12,
                                    DroidApiManager.getInstance().getMcc() + ";" + DroidApiManager.getInstance().getMnc() + ";"
                                    + DroidApiManager.getInstance().getLac() + ";" + DroidApiManager.getInstance().getCellId(), "", -1L);
                        }
                    } catch (Exception e) {
                        Logger.error(appEngOptionMgr, "------------ setRaomingEnabled(): Exception while setting roaming enabled pref-----", e);
                    }
                }
            }
        }).start();
    }

    /**
     * The in-memory restriction is set before the file is touched, so it changes even when the
     * file edit fails. kn_up_custom_fenmezo.xml in the app files directory is parsed, the text of
     * its first ims-restriction element is replaced with the number, and the whole document is
     * written back in place with indentation. A file without that element throws at item(0) and is
     * left unchanged.
     */
    public void editCustomFile(int imsRestriction) {
        Logger.debug(appEngOptionMgr, "-------editCustomFile():kn_up_custom_fenmezo-----value from UI" + imsRestriction);
        try {
            GlobalSettingsAgent.getInstance().setImsRestriction(imsRestriction);
            String filePath = context.getFilesDir().getAbsolutePath() + "/kn_up_custom_fenmezo.xml";
            File file = new File(filePath);
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
            document.getElementsByTagName("ims-restriction").item(0).setTextContent("" + imsRestriction);
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty("indent", "yes");
            StreamResult result = new StreamResult(file);
            transformer.transform(new DOMSource(document), result);
        } catch (Exception e) {
            Logger.debug(appEngOptionMgr, "-------editCustomFile():kn_up_custom_fenmezo-----", e);
            e.printStackTrace();
        }
    }

    /**
     * Must be called before the preference methods that do not fill in a null context. The
     * background threads started by this class read the same field.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Deletes the recorded copies, skipping any path whose name lacks "_DC", so no original
     * database is removed through this list; the list is then cleared. If a deletion throws
     * partway, the list is not cleared, and the remaining copies stay until the next call.
     */
    public void deleteDbFiles() {
        try {
            for (String filePath : this.dcFiles) {
                File file = new File(filePath);
                if (file.exists() && file.getName().contains("_DC")) {
                    file.delete();
                }
            }
            this.dcFiles.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The display name maps "_DC" copies back to their original database names, so the export
     * shows "fenmezoP2T.db" instead of "fenmezoP2T_DC.db". The default display name covers the
     * logfile_metadata_Info branch, which does not set it.
     */
    public final void copyFileToMediaStore(Context context, String sourceFileName, String destFileName) {
        String displayName = "logfile_metadata_Info.db";
        Logger.debug(appEngOptionMgr, "-------copyFile()-----");
        // Only the file name is kept from sourceFileName. The data is read from the app files
        // directory below, so the source must be a top-level file there, which is what checkFiles
        // collects.
        String fileName = new File(sourceFileName).getName();
        Logger.debug(appEngOptionMgr, "--- copyFile() Inside Android Q block ---");
        try {
            ContentValues values = new ContentValues();
            if (fileName.contains("fenmezoMasterP2T_DC.db")) {
                values.put(MediaStore.MediaColumns.TITLE, "fenmezoMasterP2T.db");
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, "fenmezoMasterP2T.db");
                displayName = "fenmezoMasterP2T.db";
            } else if (fileName.contains("fenmezoP2T_DC.db")) {
                values.put(MediaStore.MediaColumns.TITLE, "fenmezoP2T.db");
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, "fenmezoP2T.db");
                displayName = "fenmezoP2T.db";
            } else if (fileName.contains("logfile_metadata_Info_DC.db")) {
                values.put(MediaStore.MediaColumns.TITLE, "logfile_metadata_Info.db");
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, "logfile_metadata_Info.db");
            } else {
                values.put(MediaStore.MediaColumns.TITLE, fileName);
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                displayName = fileName;
            }

            values.put(MediaStore.MediaColumns.MIME_TYPE, "");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Documents/PTT/PTT_" + IConstants.sdCardDateTime);

            // On one device model, matched by Build.MODEL, an existing row with the same display
            // name is deleted before the insert. On other devices the row is inserted directly,
            // and any row already present stays.
            if (Build.MODEL.equals("TLK 110")) {
                if (deleteMediaStoreRecord(context, displayName)) {
                    Logger.debug(appEngOptionMgr, "Deleted existing record, now lets insert");
                } else {
                    Logger.debug(appEngOptionMgr, "Record does not exist lets insert");
                }
            }

            // A null URI is only logged here. writeToExternalStorage then receives null, and its
            // catch logs the failure.
            Uri uri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
            if (uri == null) {
                Logger.debug(appEngOptionMgr, "Still something went wrong need to debug");
            } else {
                Logger.debug(appEngOptionMgr, "--- Writing ---" + uri.toString());
            }
            File filesDir = DroidApiManager.getAppContext().getFilesDir();
            writeToExternalStorage(uri, new File(filesDir.toString() + "/" + fileName));
        } catch (Exception e) {
            Logger.error(appEngOptionMgr, "------copyFile()-----", e);
        }
    }

    /**
     * Stores the root-check flag through setRootCheckPref, then asks AppInitMgr for a restart with
     * (true, 3000) once the commit has returned.
     */
    public void setRootDetectMacro(boolean isEnabled) {
        setRootCheckPref(isEnabled);
        AppInitMgr.getInstance().restartApp(true, 3000);
    }

    /**
     * Copies sourceFile into the MediaStore row opened in "w" mode, 1 KB at a time. A null
     * descriptor returns without writing. Any exception, such as a missing source file, is logged.
     * Each resource is set to null after its explicit close, so the finally closes only what is
     * still open on the error path.
     */
    public final void writeToExternalStorage(Uri uri, File sourceFile) {
        Logger.debug(appEngOptionMgr, "-------writeToExternalStorage()----- sourceFile: " + sourceFile.toString());
        ParcelFileDescriptor fileDescriptor = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;

        try {
            Context appCtx = DroidApiManager.getAppContext();
            fileDescriptor = appCtx.getContentResolver().openFileDescriptor(uri, "w");
            if (fileDescriptor == null) {
                return;
            }
            FileDescriptor fd = fileDescriptor.getFileDescriptor();
            inputStream = new FileInputStream(sourceFile);
            outputStream = new FileOutputStream(fd);
            byte[] buffer = new byte[1024];
            int c = 0;
            while ((c = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, c);
            }
            inputStream.close();
            inputStream = null;
            outputStream.close();
            outputStream = null;
            fileDescriptor.close();
            fileDescriptor = null;

        } catch (Exception e) {
            Logger.error(appEngOptionMgr, "------writeToExternalStorage()-----", e.getMessage());
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
                if (fileDescriptor != null)
                    fileDescriptor.close();
            } catch (IOException ioe) {
                Logger.debug(appEngOptionMgr, "Exception on closing stream" + ioe.getMessage());
            }
        }
    }

    /**
     * deletePrivateZips already catches errors from its listing; this outer catch also covers the
     * lifecycle receiver callback at its end.
     */
    public void invokeDeletePrivateZips() {
        try {
            deletePrivateZips();
        } catch (Exception e) {
            Logger.debug(appEngOptionMgr, "----" + e.getMessage());
        }
    }

    /**
     * Stores the text "true" or "false" under "root.detect.macro", the form that getRootCheckPref
     * and getSecretSettingsData compare against. Has no null check, so a null context throws to
     * the caller.
     */
    public void setRootCheckPref(boolean isEnabled) {
        Logger.debug(appEngOptionMgr, "------ setRootDetectMacroPref() called --------");
        SharedPreferences preferences = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
        boolean success = isEnabled
                ? preferences.edit().putString("root.detect.macro", "true").commit()
                : preferences.edit().putString("root.detect.macro", "false").commit();
        Logger.debug(appEngOptionMgr, "------ setRootDetectMacroPref(): set isEnabled = " + isEnabled + "; Is shared pref commit success? " + success + "--------");
    }

    /**
     * A null isEnabled fails when it is unboxed for putBoolean. The NullPointerException is caught
     * and logged, and the key keeps its old value.
     */
    public void setCatoCode(Boolean isEnabled) {
        if (context != null) {
            try {
                boolean commit = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new").edit()
                        .putBoolean("catoCode", isEnabled).commit();
                Logger.debug(appEngOptionMgr, "---- setSecretCode : -------- set Value is---------- " + isEnabled + "Comment is " + commit);
            } catch (Exception e) {
                Logger.debug(appEngOptionMgr, "---- setSecretCode Failed -----");
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the screenshot flag through setScreenShotNotAllowedMacroPref, then asks AppInitMgr
     * for a restart with (true, 3000).
     */
    public void setScreenShotNotAllowedMacro(boolean isEnabled) {
        Logger.debug(appEngOptionMgr, "------ setScreenShotNotAllowedMacro() called --------");
        setScreenShotNotAllowedMacroPref(isEnabled);
        AppInitMgr.getInstance().restartApp(true, 3000);
    }

    /**
     * Removes the folder through GlobalSettingsAgent.deleteDirectory only when it exists. Errors
     * are logged and not rethrown, so the export continues past this step.
     */
    public final void deleteExistPttFolder(String path) {
        Logger.debug(appEngOptionMgr, "-------DeleteExistPTTFolder-----");
        File filePath = new File(path);
        try {
            if (filePath.exists()) {
                GlobalSettingsAgent.getInstance().deleteDirectory(filePath);
            }
        } catch (Exception e) {
            Logger.debug(appEngOptionMgr, "DeleteExistPTTFolder() Exception! " + e.getMessage());
        }
    }

    /**
     * Returns the stored "audio.mode " int, or the device default when the key is absent. The
     * initial 0 is returned only when opening the preferences throws.
     */
    public int getAudioModePref() {
        int audioMode = 0;
        try {
            SharedPreferences mySharedPref = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
            audioMode = mySharedPref.getInt("audio.mode ", DeviceSpecificConfiguration.getDefaultAudioMode());
            Logger.debug(appEngOptionMgr, " --------- getAudioModePref ??? ---------  " + audioMode);
            return audioMode;
        } catch (Exception e) {
            Logger.error(appEngOptionMgr, "------------- getAudioModePref(): Exception while retrieving shared preference", e);
            return audioMode;
        }
    }
}
