/*
 * Runs as a JobIntentService that packs the app's log files into zip archives and delivers them by
 * rollover archiving, email, a share chooser, a copy into shared Documents storage, or on-demand
 * publishing. handleIntent reads the intent's action and type. With a type set, the four rollover
 * actions zip their own old log file into the files directory, trim older rollover zips and delete
 * the source log. Without one, zips go into the PTT_LOGS folder and are then published, shared,
 * copied or mailed. The listing methods pick bare file names from the files directory, sorted
 * oldest first by sortFiles; the name builders stamp each zip with the self number or IMEI plus
 * date and time; and the zip writers hand full paths to CustomZipMaker or an encryption handler.
 */
package com.fenmezo.ui.util.logger;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.core.app.JobIntentService;
import androidx.core.content.FileProvider;

import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IEncryptionHandler;
import com.fenmezo.api.interfaces.ISendEmail;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.interfaces.IConstants;
import com.fenmezo.ui.util.AppEngOptionMgr;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.UIEventStateMachine;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Each job reaches handleIntent through onHandleWork. createZip locks the instance, so two
 * createZip calls on one service do not overlap. createEncryptedZipFile and the listing and
 * deleting helpers take no lock.
 */
public class AutoLogPublisherIntentService extends JobIntentService
{
  /**
   * Size in bytes, 1 KB, of the read array and the BufferedInputStream buffer that
   * zipFolder and zipSubFolder allocate for each file they zip.
   */
  public static int bufferSize = 1024;

  /**
   * Builds the zip name from the action and the format preference. copy_log gives
   * PTT_LOGS_<yyyyMMdd>_<HHmmss>_<LOG_NAME_SUFFIX>.zip. Other actions pick a prefix: AL for an
   * empty or unlisted action such as manual_log_publish, APP for OD, SHARE for share_log, and ALP
   * for a rollover action at preference 2. The self number, or else the IMEI, follows. At
   * preference 2 the suffix is LOG_NAME_SUFFIX. Otherwise rollover actions add their type tag and
   * the next number, for example AL_<id>_<date>_<time>_CDE_8.zip. A null action returns
   * PTT_LOGS.zip.
   */
  public final String getCompressedFileName(String action, int fileFormatPreference)
  {
    // These defaults stand when action is null. If a lookup throws before the name is reassigned,
    // they stand as well.
    String fileName = "PTT_LOGS.zip";
    String strIdentification = "AL";
    String tempMSIDN = "";

    try
    {
      // One Date feeds both formatters, so the date and time parts of a name come from the same
      // instant. Locale.US keeps the digits ASCII whatever the device locale is.
      Date date = new Date();
      SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
      SimpleDateFormat timeFormatter = new SimpleDateFormat("HHmmss", Locale.US);

      if (action != null)
      {
        if (action.equals("copy_log"))
        {
          fileName = "PTT_LOGS_" + dateFormatter.format(date) + "_" + timeFormatter.format(date) + "_" + IConstants.LOG_NAME_SUFFIX + ".zip";
        }
        else
        {
          if (action.equals(""))
          {
            strIdentification = "AL";
          }
          else if (action.equals("OD"))
          {
            strIdentification = "APP";
          }
          else if (action.equals("share_log"))
          {
            strIdentification = "SHARE";
          }
          // this condition marks the filename appropriately when the fileFormatPreference
          // is set to ALP, there by every file starts with ALP_
          else if ((action.equalsIgnoreCase("cde_log_rollover") || action.equalsIgnoreCase("plt_log_rollover") || action.equalsIgnoreCase("ui_log_rollover") || action.equalsIgnoreCase("cbl_log_rollover")) && fileFormatPreference == 2)
          {
            strIdentification = "ALP";
          }
          // on a later error the identification alone is used as the name
          fileName = strIdentification;
          // The self number is preferred. The IMEI takes its place when the self number is null or
          // empty, and the result goes into every name format below.
          tempMSIDN = GlobalSettingsAgent.getInstance().getSelfMobileNumber();
          if (tempMSIDN == null || tempMSIDN.equals(""))
            tempMSIDN = DroidApiManager.getInstance().getImei();
          // Any preference other than 2 uses the tagged format. Rollover zips named here keep the
          // AL prefix. getLastFileNumber, deleteExtraZipFiles and groupZipFiles search for that
          // prefix together with the type tag.
          if (fileFormatPreference != 2)
          {
            // mandatory fields for new file name format are MSISDN, DATE, TIME AND LOG_TYPE.
            if (action.equalsIgnoreCase("cde_log_rollover"))
            {
              // The number is read before the new zip exists, so it continues from the newest zip
              // of this type already in the files directory. After ..._CDE_7.zip it returns 8.
              int num = getLastFileNumber(action);
              fileName = strIdentification + "_" + tempMSIDN + "_" + dateFormatter.format(date) + "_" + timeFormatter.format(date) + "_CDE_" + num + ".zip";
            }
            else if (action.equalsIgnoreCase("plt_log_rollover"))
            {
              int num = getLastFileNumber(action);
              fileName = strIdentification + "_" + tempMSIDN + "_" + dateFormatter.format(date) + "_" + timeFormatter.format(date) + "_PLT_" + num + ".zip";
            }
            else if (action.equalsIgnoreCase("ui_log_rollover"))
            {
              int num = getLastFileNumber(action);
              fileName = strIdentification + "_" + tempMSIDN + "_" + dateFormatter.format(date) + "_" + timeFormatter.format(date) + "_UI_" + num + ".zip";
            }
            else if (action.equalsIgnoreCase("cbl_log_rollover"))
            {
              int num = getLastFileNumber(action);
              fileName = strIdentification + "_" + tempMSIDN + "_" + dateFormatter.format(date) + "_" + timeFormatter.format(date) + "_CBL_" + num + ".zip";
            }
            else
            {
              fileName = strIdentification + "_" + tempMSIDN + "_" + dateFormatter.format(date) + "_" + timeFormatter.format(date) + ".zip";
            }
          }
          else
            fileName = strIdentification + "_" + tempMSIDN + "_" + dateFormatter.format(date) + "_" + timeFormatter.format(date) + "_" + IConstants.LOG_NAME_SUFFIX + ".zip";
        }
      }

    }
    catch (Exception exGetCompressedFileName) {
      exGetCompressedFileName.printStackTrace();
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- getCompressedFileName() >> Error! " + exGetCompressedFileName.getMessage());
    }

    // Names containing AL_ include the self number or IMEI and are logged through
    // CustomLogPrinter.formatTag under the tag "Tag MDN"; other names are logged as they are.
    if (fileName.contains("AL_"))
    {
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- getCompressedFileName() >> name " + CustomLogPrinter.formatTag("Tag MDN", fileName));
    }
    else
    {
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- getCompressedFileName() >> name " + fileName);
    }
    if (fileName.equals(""))
    {
      fileName = "PTT_LOGS.zip";
    }
    return fileName;
  }

  /**
   * Names one zip of grouped rollover zips for on-demand publishing:
   * APP_<id>_<yyyyMMdd>_<HHmmss>_<type>.zip when pieceNumber is NA, and with _<piece> added
   * otherwise. Type PLT with piece 1 gives APP_<id>_<date>_<time>_PLT_1.zip. A null pieceNumber
   * throws in equals, and the bare APP is returned. The APP prefix makes such zips a target for
   * deleteOldZips on later jobs.
   */
  public final String getCompressedZipFileName(String strLogType, String pieceNumber)
  {
    String fileName = null;
    String strIdentification = "APP";
    String tempMSIDN = "";

    try
    {
      fileName = strIdentification;
      tempMSIDN = GlobalSettingsAgent.getInstance().getSelfMobileNumber();
      if (tempMSIDN == null || tempMSIDN.equals(""))
        tempMSIDN = DroidApiManager.getInstance().getImei();
      Date date = new Date();
      SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
      SimpleDateFormat timeFormatter = new SimpleDateFormat("HHmmss", Locale.US);
      if (pieceNumber.equals("NA"))
        fileName = strIdentification + "_" + tempMSIDN + "_" + dateFormatter.format(date) + "_" + timeFormatter.format(date) + "_" + strLogType + ".zip";
      else
        fileName = strIdentification + "_" + tempMSIDN + "_" + dateFormatter.format(date) + "_" + timeFormatter.format(date) + "_" + strLogType + "_" + pieceNumber + ".zip";
    }
    catch (Exception e) {
      e.printStackTrace();
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- getCompressedZipFileName() >> Error! " + e.getMessage());
    }
    Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- getCompressedZipFileName() >> name " + fileName);

    if (fileName == null || fileName.equals(""))
    {
      fileName = "PTT_LOGS.zip";
    }
    return fileName;
  }

  /**
   * Takes the groups from groupZipFiles, each a Vector of bare zip names in the files directory,
   * and hands one group per target name in PTT_LOGS to CustomZipMaker. Returns the names in group
   * order, or null for an empty list. A single group gets no piece number; three groups get pieces
   * 0, 1 and 2. All names are built before any zipping starts, so the whole list is returned even
   * if writing one zip throws.
   */
  public final ArrayList createZipsFromZipGroups(ArrayList listOfZips, String strLogType)
  {
    String dirPath = getFilesDir().getAbsolutePath() + "/PTT_LOGS/";
    ArrayList listOfCompressedFileNames = new ArrayList();
    try {
      if (listOfZips.size() == 0)
      {
        Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- CreateZipfileofZip() >> list of files Vector is null; Aborting! -----");
        return null;
      }

      if (listOfZips.size() > 1) {
        for (int j = 0; j < listOfZips.size(); j++) {
          listOfCompressedFileNames.add(getCompressedZipFileName(strLogType, String.valueOf(j)));
        }
      }
      else
        listOfCompressedFileNames.add(getCompressedZipFileName(strLogType, "NA"));

      if (listOfCompressedFileNames.size() > 0)
      {
        for (int i = 0; i < listOfCompressedFileNames.size(); i++) {
          String tempFileName = (String)listOfCompressedFileNames.get(i);
          if (tempFileName == null || tempFileName.equals(""))
          {
            tempFileName = "PTT_LOGS.zip";
          }

          // Group i is paired with name i, so both lists must keep the same order. Each entry is a
          // bare name and is joined to the files directory below.
          Vector listOfFiles = (Vector)listOfZips.get(i);

          String zipFilePath[] = new String[listOfFiles.size()];
          for (int j = 0; j < zipFilePath.length; j++)
          {
            zipFilePath[j] = (getFilesDir().getAbsolutePath() + "/" + (String)listOfFiles.elementAt(j));
            Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- CreateZipfileofZip() >> File listed(" + j + ")" + (String)listOfFiles.elementAt(j) + "------" + zipFilePath[j]);
          }


          // The target is PTT_LOGS plus the name returned for this group. The CustomZipMaker
          // object itself is not kept.
          new CustomZipMaker(zipFilePath, dirPath + tempFileName);
        }
      }
    }
    catch (Exception exCreateZip) {
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- CreateZipfileofZip() >> Error! " + exCreateZip.getMessage());
    }
    return listOfCompressedFileNames;
  }

  /**
   * Lists the files for the action, names the zip and hands both to CustomZipMaker while holding
   * this instance's lock. Returns the zip name. Returns null when no file qualifies, and still
   * returns the name when zipping threw. For actions other than the four rollovers, it then
   * deletes the DB files through AppEngOptionMgr; listFilesToZip may have had them prepared.
   */
  public final String createZip(String action)
  {
    synchronized (AutoLogPublisherIntentService.this)
    {
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- createZip() -----");
      String zipFilePath[];
      // The preference is read once and passed to both the listing and the naming, so both see the
      // same value even if the setting changes during the call.
      int fileFormatPreference = GlobalSettingsAgent.getInstance().getLogFileFormat();

      Vector listOfFiles = listFilesToZip(action, fileFormatPreference);

      // The name is computed before any zip is written. For rollovers, this means
      // getLastFileNumber sees only the earlier zips of the type.
      String compressedFileName = getCompressedFileName(action, fileFormatPreference);

      try
      {
        if (listOfFiles.size() == 0)
        {
          Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- createZip() >> list of files Vector is empty; Aborting! -----");
          return null;
        }
        // The in-progress flag on POCMisc is raised only once there is something to zip. It is
        // lowered after the CustomZipMaker call returns.
        POCMisc.getInstance().setLogZipInProgress(true);

        if (compressedFileName == null || compressedFileName.equals(""))
        {
          compressedFileName = "PTT_LOGS.zip";
        }

        zipFilePath = new String[listOfFiles.size()];
        for (int i = 0; i < zipFilePath.length; i++)
        {
          zipFilePath[i] = (getFilesDir().getAbsolutePath() + "/" + (String)listOfFiles.elementAt(i));
          Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- createZip() >> File listed(" + i + ")" + (String)listOfFiles.elementAt(i) + "------" + zipFilePath[i]);
        }


        // rollover logs are kept in a different folder unless the format is ALP.
        if (action.equalsIgnoreCase("plt_log_rollover") || action.equalsIgnoreCase("ui_log_rollover") || action.equalsIgnoreCase("cbl_log_rollover") || action.equalsIgnoreCase("cde_log_rollover"))
        {
          if (fileFormatPreference == 2) // ALP
          {
            CustomZipMaker nutZipper = new CustomZipMaker(zipFilePath,
                                                          getFilesDir().getAbsolutePath() + "/PTT_LOGS/" + compressedFileName);
          }
          else
          {
            // Rollover zips at other preferences land in the files directory itself. That is where
            // getLastFileNumber, deleteExtraZipFiles and groupZipFiles look for them; every other
            // case targets PTT_LOGS.
            CustomZipMaker nutZipper = new CustomZipMaker(zipFilePath,
                                                          getFilesDir().getAbsolutePath() + "/" + compressedFileName);
          }
        }
        else
        {
          CustomZipMaker nutZipper = new CustomZipMaker(zipFilePath,
                                                        getFilesDir().getAbsolutePath() + "/PTT_LOGS/" + compressedFileName);
        }

        POCMisc.getInstance().setLogZipInProgress(false);
      }
      catch (Exception exCreateZip)
      {
        Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- createZip() >> Error! " + exCreateZip.getMessage());
      }

      // The list is local, so clearing it only drops the names; the files on disk stay.
      listOfFiles.clear();

      // DB files are kept for rollover zips.
      if (!action.equalsIgnoreCase("plt_log_rollover") && !action.equalsIgnoreCase("ui_log_rollover") && !action.equalsIgnoreCase("cbl_log_rollover") && !action.equalsIgnoreCase("cde_log_rollover"))
      {
        Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "deleting DB files..");
        AppEngOptionMgr.getInstance().deleteDbFiles();
      }
      // The name is returned whatever happened in the try block, so a non-null value does not by
      // itself show that the zip exists.
      return compressedFileName;
    }
  }

  /**
   * Same flow as createZip, but the IEncryptionHandler writes the zip and the DB files are always
   * deleted. The method is not synchronized. When isEncrypted() reports true, ".enc" is appended
   * to the returned name, for example "X.zip" becomes "X.zip.enc". Without a handler, or when
   * zipping throws, null is returned, as no zip was written.
   */
  public final String createEncryptedZipFile(String action) {
    Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- createEncryptedZipFile() -----");
    boolean zipEncryptStatus = false;
    int fileFormatPreference = GlobalSettingsAgent.getInstance().getLogFileFormat();

    // listFilesToEncrypt does not branch on the action, so even a rollover action zips the whole
    // filtered files directory here.
    Vector listOfFiles = listFilesToEncrypt(action, fileFormatPreference);

    String compressedFileName = getCompressedFileName(action, fileFormatPreference);

    try
    {
      if (listOfFiles.size() == 0)
      {
        Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- createZip() >> list of files Vector is empty; Aborting! -----");
        return null;
      }

      if (compressedFileName == null || compressedFileName.equals("")) {
        compressedFileName = "PTT_LOGS.zip";
      }

      String zipFilePath[] = new String[listOfFiles.size()];
      for (int i = 0; i < zipFilePath.length; i++)
      {
        zipFilePath[i] = (getFilesDir().getAbsolutePath() + "/" + (String)listOfFiles.elementAt(i));
        Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- createZip() >> File listed(" + i + ")" + (String)listOfFiles.elementAt(i) + "------" + zipFilePath[i]);
      }

      // Rollover actions at a preference other than 2 write to the files directory. Every other
      // case, copy_log among them, writes into PTT_LOGS, the folder that handleIntent copies from.
      if ((action.equalsIgnoreCase("plt_log_rollover") || action.equalsIgnoreCase("ui_log_rollover") || 
              action.equalsIgnoreCase("cbl_log_rollover") || action.equalsIgnoreCase("cde_log_rollover")) && fileFormatPreference != 2)
      {
        // provide encoding
        IEncryptionHandler objEnc = (IEncryptionHandler) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_ZIP_ENCRYPT);
        if (objEnc != null)
        {
          objEnc.zipAndEncrypt(zipFilePath, getFilesDir().getAbsolutePath() + "/" + compressedFileName, action);
          // isEncrypted is read from the same handler right after zipAndEncrypt, and it decides
          // whether .enc is appended to the returned name.
          zipEncryptStatus = objEnc.isEncrypted();
        }
        else
          compressedFileName = null;
      }
      else
      {
        IEncryptionHandler objEnc = (IEncryptionHandler) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_ZIP_ENCRYPT);
        if(objEnc != null){
          objEnc.zipAndEncrypt(zipFilePath, getFilesDir().getAbsolutePath() + "/PTT_LOGS/" + compressedFileName, action);
          zipEncryptStatus = objEnc.isEncrypted();
        }
        else
          compressedFileName = null;
      }
    }
    catch (Exception exCreateZip)
    {
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- createZip() >> Error! " + exCreateZip.getMessage());
      compressedFileName = null;
    }

    listOfFiles.clear();
    // DB files are deleted on every path past the empty-list check, rollover actions included.
    AppEngOptionMgr.getInstance().deleteDbFiles();
    if (zipEncryptStatus == true)
      return compressedFileName + ".enc";
    else
      return compressedFileName;
  }

  /**
   * Static builder for the recent-log zip name, APP_<id>_<yyyyMMdd>_<HHmmss>_RECENT.zip, with the
   * self number or else the IMEI as the id. If a lookup throws, the bare APP is returned. The APP
   * prefix makes this zip a target for deleteOldZips on a later job.
   */
  public static String getCompressedRecentFileName()
  {
    String fileName = null;
    String strIdentification = "APP";
    String tempMSIDN = "";

    try
    {
      fileName = strIdentification;
      tempMSIDN = GlobalSettingsAgent.getInstance().getSelfMobileNumber();
      if (tempMSIDN == null || tempMSIDN.equals(""))
        tempMSIDN = DroidApiManager.getInstance().getImei();
      Date date = new Date();
      SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
      SimpleDateFormat timeFormatter = new SimpleDateFormat("HHmmss", Locale.US);
      fileName = strIdentification + "_" + tempMSIDN + "_" + dateFormatter.format(date) + "_" + timeFormatter.format(date) + "_RECENT.zip";
    }
    catch (Exception e) {
      e.printStackTrace();
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- getCompressedRecentFileName() >> Error! " + e.getMessage());
    }
    Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- getCompressedRecentFileName() >> name " + fileName);

    if (fileName == null || fileName.equals(""))
    {
      fileName = "PTT_LOGS.zip";
    }
    return fileName;
  }

  /**
   * Zips the files chosen by listRecentFiles into PTT_LOGS for on-demand publishing and returns
   * the name. listRecentFiles leaves out every zip, so rollover zips reach the publisher only
   * through createZipOfZips. DB files are deleted afterwards, and the name is returned even if
   * zipping threw.
   */
  public final String createOnDemandRecentZip()
  {
    Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- createOnDemandRecentZip() -----");
    Vector listOfFiles = listRecentFiles();

    String compressedFileName = getCompressedRecentFileName();
    try
    {
      if (listOfFiles == null)
      {
        Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- createOnDemandRecentZip() >> list of files Vector is null; Aborting! -----");
        return null;
      }

      if (compressedFileName == null || compressedFileName.equals(""))
        compressedFileName = "PTT_LOGS.zip";
      String zipFilePath[] = new String[listOfFiles.size()];
      for (int i = 0; i < zipFilePath.length; i++)
      {
        zipFilePath[i] = (getFilesDir().getAbsolutePath() + "/" + (String)listOfFiles.elementAt(i));
        Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- createOnDemandRecentZip() >> File listed(" + i + ")" + (String)listOfFiles.elementAt(i) + "------" + zipFilePath[i]);
      }
      CustomZipMaker nutZipper = new CustomZipMaker(zipFilePath,
                                                    getFilesDir().getAbsolutePath() + "/PTT_LOGS/" + compressedFileName);
    }
    catch (Exception exCreateZip)
    {
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- createOnDemandRecentZip() >> Error! " + exCreateZip.getMessage());
    }
    listOfFiles.clear();

    AppEngOptionMgr.getInstance().deleteDbFiles();

    return compressedFileName;
  }

  /**
   * Only the file name of sourceFolder is used. The data is always read from PTT_LOGS in the app
   * files dir, and written to a new MediaStore row under Documents/PTT. Returns whether the copy
   * was written.
   */
  public final boolean copyToExternalStorage(Context context, String sourceFolder,
                                     String dest)
  {
    Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "-------copyFile()-----");
    String fileName = new File(sourceFolder).getName(); //this is the file name
    Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "--- copyFilesToSdcard() Inside Android Q block ---");
    try {
      ContentValues values = new ContentValues();
      values.put(MediaStore.MediaColumns.TITLE, fileName);
      values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
      values.put(MediaStore.MediaColumns.MIME_TYPE, "");
      // RELATIVE_PATH is a MediaStore column from API level 29 on. Together with the external
      // Files URI, it places the new row under Documents/PTT of shared storage, the same path
      // handleIntent later gives to makeFileVisible.
      values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Documents/PTT");
      // insert returns null when the row cannot be created. toString then throws, the exception is
      // caught below, nothing is written, and false is returned.
      Uri extVolumeUri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "--- Writing ---" + extVolumeUri.toString());
      // The source is rebuilt from the app's files directory and the bare name. Whatever directory
      // sourceFolder named, the bytes come from PTT_LOGS.
      final File safeLogDir = new File(DroidApiManager.getAppContext().getFilesDir() + "/PTT_LOGS/");
      File source = new File(safeLogDir.toString() + "/" + fileName);
      return writeToExternalStorage(extVolumeUri, source);
    } catch (Exception e) {
      Logger.error("com.fenmezo.ui.AutoLogPublisherIntentService", "------copyFile()-----", e);
    }
    return false;
  }

  /**
   * Returns bare file names from the files directory, oldest first. The manual, OD, autoLogPublish
   * and share actions, and any action at preference 2, take every regular file that passes the
   * name filter, plus MCD_INBOX zipped into MCD_INBOX.zip. For these, AppEngOptionMgr first
   * prepares the DB files once CDE init is done. Rollover actions at other preferences take only
   * their own old log file. Any other action at another preference gets an empty list. An
   * unreadable directory also yields an empty list, since listFiles returns null and the catch
   * ends the scan.
   */
  public final Vector listFilesToZip(String action, int fileFormatPreference)
  {
    Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- checkFiles() >> Start -----");
    Vector listOfFiles = new Vector();

    // Rollover actions only take their own old log files.
    if (action.equalsIgnoreCase("manual_log_publish") || action.equalsIgnoreCase("OD") || action.equalsIgnoreCase("autoLogPublish") ||
            action.equalsIgnoreCase("share_log") || fileFormatPreference == 2)
    {
      // DB files are prepared only once CDE init is done. Before that, the listing takes whatever
      // DB files are already on disk and pass the filter.
      if (UIEventStateMachine.getInstance().isCdeInitDone())
      {
        AppEngOptionMgr.getInstance().prepareDbFiles();
      }
      try
      {
        File dir = new File(getFilesDir().getAbsolutePath());
        dir.setWritable(true);
        File listFile[] = dir.listFiles();
        int noOfFiles = listFile.length;
        if (noOfFiles > 0)
        {
          sortFiles(listFile);

          for (int j = 0; j < noOfFiles; j++)
          {
            File listFileObj = listFile[j];
            String absoluteFilePath = listFileObj.getAbsolutePath();
            // The filter tests are substring matches, so .txt anywhere in a name excludes the
            // file. The two main database names are always left out. logfile_metadata_Info.db is
            // left out only when isDbExcludedFromLogs returns true, since the inner group reduces
            // to that test once the outer name checks have passed.
            String fileName = absoluteFilePath.substring(absoluteFilePath.lastIndexOf("/") + 1);
            // Leaves audio, .aes and .txt files and the database files out of the zip.
            if (fileName != null && !fileName.contains(".amr") && !fileName.contains(".wav") && !fileName.contains(".opus") && !fileName.contains("fenmezoP2T.db") && !fileName.contains("fenmezoMasterP2T.db") && ((!fileName.contains("fenmezoP2T.db") && !fileName.contains("fenmezoMasterP2T.db") && !fileName.contains("logfile_metadata_Info.db")) || !GlobalSettingsAgent.getInstance().isDbExcludedFromLogs()) && !fileName.contains(".aes") && !fileName.contains(".txt"))
            {
              // Only regular files are added by name. Of the directories, only MCD_INBOX is taken,
              // and it goes in through an archive of its own.
              if (listFileObj.isFile())
              {
                if (listFileObj.exists())
                {
                  listOfFiles.add(fileName);
                }
              }
              else if ((listFileObj.isDirectory()) && (fileName.equals("MCD_INBOX")))
              {
                // zip the MCD folder, and add the folder to the list
                String mdcLogFileName = getFilesDir().getAbsolutePath() + "/MCD_INBOX.zip";
                File mcdFolderZip = new File(mdcLogFileName);
                if (mcdFolderZip.exists())
                  mcdFolderZip.delete();
                File targetFile = new File(mdcLogFileName);
                String sourceLocation = listFileObj.getAbsolutePath();
                String targetLocation = targetFile.getAbsolutePath();
                // zipFolder writes the folder's archive into the files directory. The name
                // MCD_INBOX.zip is added in place of the folder, so the caller joins it to the
                // files directory like every other entry.
                zipFolder(sourceLocation, targetLocation);
                listOfFiles.add(targetFile.getName());
              }
            }
          }
        }
        Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- checkFiles() >> End-----");
      }
      catch (Exception exCheckFiles) {
        exCheckFiles.printStackTrace();
        Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- checkFiles() >> Error!  " + exCheckFiles.getMessage());
      }
    }
    else
    {
      try
      {
        // getting the old log files of the rolled over log type
        File dir = new File(getFilesDir().getAbsolutePath());
        dir.setWritable(true);
        File listFile[] = dir.listFiles();
        int noOfFiles = listFile.length;
        if (noOfFiles > 0)
        {
          sortFiles(listFile);

          for (int j = 0; j < noOfFiles; j++)
          {
            File listFileObj = listFile[j];
            String absoluteFilePath = listFileObj.getAbsolutePath();
            // File.separator and the "/" used in the other branch are the same character on
            // Android, so both branches cut the name the same way.
            String fileName = absoluteFilePath.substring(absoluteFilePath.lastIndexOf(File.separator) + 1);

            if (fileName.contains("AL_"))
            {
              Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- checkFiles() >> filename----- " + CustomLogPrinter.formatTag("Tag MDN", fileName));
            }
            else
            {
              Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- checkFiles() >> filename----- " + fileName);
            }
            // Only regular files whose names contain the type's _old marker are taken; for
            // example, cde_log_rollover picks names containing poc_app_logs_old. deleteOldLogFile
            // later removes one file by the same marker.
            if (listFileObj.isFile())
            {
              if (action.equalsIgnoreCase("cde_log_rollover"))
              {
                if (fileName.contains("poc_app_logs_old"))
                {
                  listOfFiles.add(fileName);
                }

              }
              else if (action.equalsIgnoreCase("plt_log_rollover"))
              {
                if (fileName.contains("poc_plt_logs_old"))
                {
                  listOfFiles.add(fileName);
                }

              }
              else if (action.equalsIgnoreCase("ui_log_rollover"))
              {
                if (fileName.contains("poc_ui_logs_old"))
                {
                  listOfFiles.add(fileName);
                }

              }
              else if (action.equalsIgnoreCase("cbl_log_rollover"))
              {
                if (fileName.contains("cbl_log_old"))
                {
                  listOfFiles.add(fileName);
                }
              }
            }
          }
        }
        Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- checkFiles() >> End-----");
      }
      catch (Exception exCheckFiles) {
        exCheckFiles.printStackTrace();
        Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- checkFiles() >> Error!  " + exCheckFiles.getMessage());
      }
    }

    return listOfFiles;
  }


  /**
   * Lists the regular files of the files directory, oldest first, that pass the same name filter
   * as listFilesToZip, with .zip names also left out. No rollover zip, MCD_INBOX.zip or earlier
   * archive is included. Here .aes and .txt files are kept, and MCD_INBOX is not zipped. DB files
   * are prepared first once CDE init is done. A null listing ends in the catch and yields an empty
   * Vector.
   */
  public final Vector listRecentFiles()
  {
    if (UIEventStateMachine.getInstance().isCdeInitDone())
    {
      AppEngOptionMgr.getInstance().prepareDbFiles();
    }
    Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- checkRecentFiles() >> Start -----");
    Vector listOfFiles = new Vector();
    try
    {
      File dir = new File(getFilesDir().getAbsolutePath());
      dir.setWritable(true);
      File listFile[] = dir.listFiles();
      // sort base on timestamp
      sortFiles(listFile);
      for (File listFileObj : listFile)
      {
        String absoluteFilePath = listFileObj.getAbsolutePath();
        String fileName = absoluteFilePath.substring(absoluteFilePath.lastIndexOf(File.separator) + 1);
        // do not include audio, zip and database files in the Zip
        if (fileName != null && !fileName.contains(".amr") && !fileName.contains(".zip") && !fileName.contains(".wav") && !fileName.contains(".opus") && !fileName.contains("fenmezoP2T.db") && !fileName.contains("fenmezoMasterP2T.db") && ((!fileName.contains("fenmezoP2T.db") && !fileName.contains("fenmezoMasterP2T.db") && !fileName.contains("logfile_metadata_Info.db")) || !GlobalSettingsAgent.getInstance().isDbExcludedFromLogs()))
        {
          if (listFileObj.isFile() && listFileObj.exists())
          {
            listOfFiles.add(fileName);
          }
        }
      }
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- checkRecentFiles() >> End-----");
    }
    catch (Exception exCheckRecentFiles) {
      exCheckRecentFiles.printStackTrace();
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- checkRecentFiles() >> Error!  " + exCheckRecentFiles.getMessage());
    }
    return listOfFiles;
  }

  /**
   * Gives the same listing as the shared branch of listFilesToZip, but for every action and
   * without leaving out .aes and .txt files. MCD_INBOX is zipped straight over any existing
   * MCD_INBOX.zip, which FileOutputStream truncates, and that name is added. Names are bare and
   * oldest first; an unreadable directory gives an empty list.
   */
  public final Vector listFilesToEncrypt(String action, int fileFormatPreference)
  {
    Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- checkFilesToZipAndEncrypt() >> Start -----");
    Vector listOfFiles = new Vector();

    if (UIEventStateMachine.getInstance().isCdeInitDone())
    {
      AppEngOptionMgr.getInstance().prepareDbFiles();
    }
    {
      try
      {
        File dir = new File(getFilesDir().getAbsolutePath());
        dir.setWritable(true);
        File listFile[] = dir.listFiles();
        int noOfFiles = listFile.length;
        if (noOfFiles > 0)
        {
          sortFiles(listFile);

          for (int j = 0; j < noOfFiles; j++)
          {
            File listFileObj = listFile[j];
            String absoluteFilePath = listFileObj.getAbsolutePath();
            String fileName = absoluteFilePath.substring(absoluteFilePath.lastIndexOf("/") + 1);
            // Leaves audio files and the database files out of the zip.
            if (fileName != null && !fileName.contains(".amr") && !fileName.contains(".wav") && !fileName.contains(".opus") && !fileName.contains("fenmezoP2T.db") && !fileName.contains("fenmezoMasterP2T.db") && ((!fileName.contains("fenmezoP2T.db") && !fileName.contains("fenmezoMasterP2T.db") && !fileName.contains("logfile_metadata_Info.db")) || !GlobalSettingsAgent.getInstance().isDbExcludedFromLogs()))
            {
              if (listFileObj.isFile())
              {
                if (listFileObj.exists())
                {
                  listOfFiles.add(fileName);
                }
              }
              else if ((listFileObj.isDirectory()) && (fileName.equals("MCD_INBOX")))
              {
                // zip the MCD folder, and add the folder to the list
                String mdcLogFileName = getFilesDir().getAbsolutePath() + "/MCD_INBOX.zip";

                File targetFile = new File(mdcLogFileName);
                String sourceLocation = listFileObj.getAbsolutePath();
                String targetLocation = targetFile.getAbsolutePath();
                zipFolder(sourceLocation, targetLocation);

                listOfFiles.add(targetFile.getName());
              }
            }
          }
        }
        Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- checkFiles() >> End-----");
      }
      catch (Exception exCheckFiles) {
        exCheckFiles.printStackTrace();
        Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- checkFiles() >> Error!  " + exCheckFiles.getMessage());
      }
    }

    return listOfFiles;
  }

  /* Makes a copied file visible in external storage,
   * using MediaScannerConnection.scanFile(...)
   */
  public static void makeFileVisible(Context mContext, File mFile) {

    Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "Entered fixUsbVisibleFile");
    // Inserting file name in media Base
    try {
      // The path is scanned with null MIME types and no callback, so the scanner infers the type
      // and nothing is notified when the scan ends. scanFile returns before the scan finishes.
      MediaScannerConnection.scanFile(mContext, new String[]{mFile.toString()}, null, null);
    } catch (Exception e) {
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "Exception in fixUsbVisibleFile " + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Empties and removes temp_zip in the files directory. Subfolders first go through
   * GlobalSettingsAgent.deleteDirectory, every entry then gets File.delete, and the folder itself
   * goes last. If temp_zip does not exist, listFiles returns null, the loop throws and the catch
   * logs a fixed message.
   */
  public final void deleteTempFolder()
  {
    Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "-------DeleteTempFolder-----");
    try {
      File dir = new File(getFilesDir().getAbsolutePath() + "/temp_zip");
      dir.setWritable(true);
      File listFilePath[] = dir.listFiles();
      for (File listFilePathObj : listFilePath) {
        if (listFilePathObj.isDirectory()) {
          GlobalSettingsAgent.getInstance().deleteDirectory(listFilePathObj);
          Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- DeleteTempFolder() >> deleted file-----" + listFilePathObj);

        }
        Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- DeleteTempFolder() >> deleted file-----" + listFilePathObj);
        listFilePathObj.delete();
      }
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- DeleteTempFolder() >> deleted file-----" + dir);
      dir.delete();
    } catch (Exception e) {
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "-----Exception DeleteTempFolder() >> -----");
    }
  }

  /**
   * Deletes at most one file in PTT_LOGS: the first, in listing order, whose name contains both
   * fileName and .zip. handleIntent passes X.zip.enc and then X.zip. The first call matches only
   * the .enc file, and once that file is gone the second call matches the plain zip. PTT_LOGS must
   * exist, because a null listing throws to the caller; handleIntent creates the folder before any
   * copy.
   */
  public final void deleteExistingZip(String fileName)
  {
    Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "-------DeleteExistPTTFolder-----");

    File dir = new File(getFilesDir().getAbsolutePath() + "/PTT_LOGS/");
    dir.setWritable(true);
    File listFilePath[] = dir.listFiles();
    for (File listFilePathObj : listFilePath)
    {
      String absoluteFilePath = listFilePathObj.getAbsolutePath();
      String absFileName = absoluteFilePath.substring(absoluteFilePath.lastIndexOf("/") + 1);
      if (absFileName.contains(fileName) && absFileName.contains(".zip"))
      {
        listFilePathObj.delete();
        Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- DeleteExistZipFile() >> deleted file-----" + absFileName);
        break;
      }
    }
  }

  /**
   * Deletes the first file, in the unsorted order of listFiles, whose name contains the old-log
   * marker of the rollover action. The markers are the ones listFilesToZip used to pick the zipped
   * file, and only one file goes per call. cbl_log_rollover is compared case-sensitively here,
   * unlike the other three; other actions delete nothing.
   */
  public final void deleteOldLogFile(String action)
  {
    Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- deleteOldLogFile Entered with action " + action);
    File dir = new File(getFilesDir().getAbsolutePath());
    File listFilePath[] = dir.listFiles();

    for (File listFilePathObj : listFilePath)
    {
      // file name without the directory path
      String absoluteFilePath = listFilePathObj.getAbsolutePath();
      String absFileName = absoluteFilePath.substring(absoluteFilePath.lastIndexOf("/") + 1);
      if (action.equalsIgnoreCase("cde_log_rollover"))
      {
        if (absFileName.contains("poc_app_logs_old"))
        {
          listFilePathObj.delete();
          Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- deleteOldCDELogFile >> deleted file-----" + absFileName);
          break;
        }
      }
      else if (action.equalsIgnoreCase("plt_log_rollover"))
      {
        if (absFileName.contains("poc_plt_logs_old"))
        {
          listFilePathObj.delete();
          Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- deleteOldPLTLogFile >> deleted file-----" + absFileName);
          break;
        }
      }
      else if (action.equalsIgnoreCase("ui_log_rollover"))
      {
        if (absFileName.contains("poc_ui_logs_old"))
        {
          listFilePathObj.delete();
          Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- deleteOldUILogFile >> deleted file-----" + absFileName);
          break;
        }
      }
      else if (action.equals("cbl_log_rollover"))
      {
        if (absFileName.contains("cbl_log_old"))
        {
          listFilePathObj.delete();
          Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- deleteOldCBLLogFile >> deleted file-----" + absFileName);
          break;
        }
      }
    }
  }

  /**
   * Runs at the start of every job that has an action. It deletes at most one zip from PTT_LOGS:
   * the oldest by lastModified whose name contains APP, SHARE or ALP. This covers the APP, SHARE
   * and ALP names built here, so such zips are cleared one per job. Names with only the AL or
   * PTT_LOGS_ prefix do not match. A missing folder is skipped by the null check.
   */
  public final void deleteOldZips()
  {
    Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- DeleteOldZips() Entered-----");
    try
    {
      File dir = new File(getFilesDir().getAbsolutePath() + File.separator + "PTT_LOGS");
      dir.setWritable(true);
      File listFilePath[] = dir.listFiles();

      if (listFilePath != null && listFilePath.length > 0)
      {
        sortFiles(listFilePath);
        for (File listFilePathObj : listFilePath)
        {
          String absoluteFilePath = listFilePathObj.getAbsolutePath();
          String absFileName = absoluteFilePath.substring(absoluteFilePath.lastIndexOf(File.separator) + 1);
          if ((absFileName.contains("APP") || absFileName.contains("SHARE") || absFileName.contains("ALP")) && absFileName.contains(".zip"))
          {
            listFilePathObj.delete();
            Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- DeleteOldZips() >> deleted file-----" + absFileName);
            break;
          }
        }
      }
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- DeleteOldZips() Exit-----");
    } catch (Exception e) {
      e.printStackTrace();
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- DeleteOldZips() >> Error! " + e.getMessage());
    }
  }
  /**
   * Removes the two _DC database files from the files directory if they exist. The result of
   * delete is not checked, and any exception is only printed. handleIntent calls this after every
   * copy_log attempt that produced a name.
   */
  public void deleteDcDatabases()
  {
    try
    {
      File dir = new File(getFilesDir().getAbsolutePath());
      Vector dbListToDelete = new Vector();
      dbListToDelete.add("fenmezoMasterP2T_DC.db");
      dbListToDelete.add("fenmezoP2T_DC.db");
      int dbListSize = dbListToDelete.size();
      for (int i = 0; i < dbListSize; i++)
      {
        String tempCachedFilePath = dir.getPath() + "/" + (String)dbListToDelete.elementAt(i);
        File tempFile = new File(tempCachedFilePath);
        if (tempFile.exists())
        {
          tempFile.delete();

        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  // delete the oldest zip of the log type when there are more than two of them.
  public final void deleteExtraZipFiles(String action)
  {
    Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- deleteExtraZipFiles() Entered-----");
    try
    {
      File dir = new File(getFilesDir().getAbsolutePath());
      dir.setWritable(true);
      File listFile[] = dir.listFiles();

      int num = listFile.length;
      String fileNamePrefix = null;
      // The switch compares case-sensitively, so only the exact lowercase action names reach a
      // type tag. Anything else returns with nothing deleted.
      switch (action) {
        case "cde_log_rollover":
          fileNamePrefix = "CDE";
          break;
        case "plt_log_rollover":
          fileNamePrefix = "PLT";
          break;
        case "ui_log_rollover":
          fileNamePrefix = "UI";
          break;
        case "cbl_log_rollover":
          fileNamePrefix = "CBL";
          break;
        default:
          return;
      }
      int logNum = 0;
      if (num > 0) {
        sortFiles(listFile);
        for (int j = 0; j < num; j++) {
          File listFileObj = listFile[j];
          // file name without the directory path
          String absoluteFilePath = listFileObj.getAbsolutePath();
          String fileName = absoluteFilePath.substring(absoluteFilePath.lastIndexOf(File.separator) + 1);
          // Counts zips in the files directory whose names contain AL, .zip and the type tag, the
          // same test that getLastFileNumber and groupZipFiles use.
          if (fileName.contains("AL") && fileName.contains(".zip")) {
            if (fileName.contains(fileNamePrefix)) {
              logNum++;
            }
          }
        }
      }
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "num=" + 2 );
      // Only one file is deleted per call: the first match in oldest-first order. With three CDE
      // zips, the oldest goes and two remain. With four, three remain until the next rollover.
      if (logNum > 2) {
        for (int i = 0; i < num; i++) {
          File listFilePathObj = listFile[i];
          // file name without the directory path
          String absoluteFilePath = listFilePathObj.getAbsolutePath();
          String absFileName = absoluteFilePath.substring(absoluteFilePath.lastIndexOf("/") + 1);
          if (absFileName.contains("AL") && absFileName.contains(".zip")) {
            if (absFileName.contains(fileNamePrefix)) {
              listFilePathObj.delete();
              Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- deleteExtraZipFiles() >> deleted file-----" + CustomLogPrinter.formatTag("Tag MDN", absFileName));
              break;
            }
          }
        }
      }
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- deleteExtraZipFiles() Exit-----");
    }
    catch (Exception exDeleteExtraZipFiles) {
      exDeleteExtraZipFiles.printStackTrace();
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- deleteExtraZipFiles() >> Error! " + exDeleteExtraZipFiles.getMessage());
    }
  }

  /**
   * Returns the number for the next rollover zip of logType. For ..._CDE_7.zip, the text after the
   * last underscore is 7.zip; stripping the non-digits leaves 7, and 8 is returned. With no match,
   * or with an unknown logType, the result is 1. Above 1000 it wraps back to 1. If the suffix
   * holds no digits, parseInt throws and the catch leaves 1.
   */
  public final int getLastFileNumber(String logType)
  {
    int last_file_num = 1;
    try
    {
      File dir = new File(getFilesDir().getAbsolutePath());
      dir.setWritable(true);
      File listFile[] = dir.listFiles();
      sortFiles(listFile);
      int num = listFile.length;
      String strFilter = null;
      String fileName = null;
      String strNumber = null;
      switch (logType) {
        case "cde_log_rollover":
          strFilter = "CDE";
          break;
        case "plt_log_rollover":
          strFilter = "PLT";
          break;
        case "ui_log_rollover":
          strFilter = "UI";
          break;
        case "cbl_log_rollover":
          strFilter = "CBL";
          break;
      }
      if (num > 0) {
        sortFiles(listFile);
        for (int j = 0; j < num; j++) {
          File listFileObj = listFile[j];
          // file name without the directory path
          String absoluteFilePath = listFileObj.getAbsolutePath();
          fileName = absoluteFilePath.substring(absoluteFilePath.lastIndexOf(File.separator) + 1);
          if (strFilter != null && fileName != null) {
            if (fileName.contains("AL") && fileName.contains(".zip")) {
              if (fileName.contains(strFilter)) {
                if (fileName.contains("AL_")) {
                  Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- getLastFileNumber() >> filename -----" + CustomLogPrinter.formatTag("Tag MDN", fileName));
                } else {
                  Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- getLastFileNumber() >> filename -----" + fileName);
                }
                // Files are sorted oldest first and later matches overwrite earlier ones. After
                // the loop, this holds the suffix of the newest matching zip.
                strNumber = absoluteFilePath.substring(absoluteFilePath.lastIndexOf("_") + 1);
              }
            }
          }
        }
        if (strNumber != null) {
          String parsedNum = strNumber.replaceAll("[\\D]", "");
          last_file_num = Integer.parseInt(parsedNum);
          last_file_num++;
        }
        if (last_file_num > 1000) {
          last_file_num = 1;
        }
      }
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- getLastFileNumber() >> number-----" + last_file_num);
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- getLastFileNumber() >> End-----");
    }
    catch (Exception exGetLastFileNumber) {
      exGetLastFileNumber.printStackTrace();
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- getLastFileNumber() >> Error! " + exGetLastFileNumber.getMessage());
    }
    return last_file_num;
  }

  /**
   * Offers the zip through the system share chooser. zipFilePath and fileName are joined with no
   * separator, so the folder path must end in one, as handleIntent's .../PTT_LOGS/ does.
   * FileProvider.getUriForFile needs a provider with the authority <package>.fileprovider whose
   * paths cover that folder; otherwise it throws IllegalArgumentException.
   * FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the content URI.
   */
  public final void shareFile(String zipFilePath, String fileName)
  {
    Intent emailIntent = null;
    emailIntent = new Intent(android.content.Intent.ACTION_SEND);
    emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

    File newFile = new File(zipFilePath + fileName);
    Context ctx = getApplicationContext();
    emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ctx, getPackageName() + ".fileprovider", newFile));
    emailIntent.setType("application/zip");
    Intent chooserIntent = Intent.createChooser(emailIntent, "Share via");
    // createChooser wraps the send intent, so NEW_TASK must be set on the chooser as well.
    // Starting an activity from the application context, outside any activity, requires that flag.
    chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    getApplicationContext().startActivity(chooserIntent);
  }

  public static void enqueue(Context context, Intent intent)
  {
    // JobIntentService requires every enqueueWork call that uses job id 50 to name this same
    // class.
    enqueueWork(context, AutoLogPublisherIntentService.class, 50, intent);
  }

  /**
   * JobIntentService calls this on its background worker thread, one intent at a time.
   * handleIntent and the zip work it starts therefore run off the main thread, while sendEmail
   * still starts its own thread.
   */
  @Override
  public void onHandleWork(Intent intent)
  {
    handleIntent(intent);
  }

  /**
   * Dispatches one job by action and type. A null action ends the job; otherwise deleteOldZips
   * runs first. With a type set, each rollover action runs createZip, deleteExtraZipFiles and
   * deleteOldLogFile, and any other action does nothing more. Without a type, PTT_LOGS is made to
   * exist. Then an active on-demand timer sends the recent and rollover zips to
   * OnDemandLoggingHandler, share_log zips and shares, copy_log encrypts and copies to shared
   * storage, and any other action zips and mails. Any exception is logged with its stack trace.
   */
  public void handleIntent(Intent intent)
  {
    try
    {
      String action = intent.getAction();
      String type = intent.getType();

      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- onHandleIntent() >> action= " + action + "-----");

      if (action == null)
      {
        Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "------ onHandleIntent() >> Action is null-----");
        return;
      }
      deleteOldZips(); // delete old zipfile from folder
      if (type != null)
      {
        if (action.equalsIgnoreCase("plt_log_rollover"))
        {
          Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "------ onHandleIntent() >> Action =  PLT_LOG_ROLLOVER -----");
          // The order matters. createZip names the new zip after the existing numbers and zips the
          // old log. deleteExtraZipFiles then removes the oldest zip of that type if more than two
          // exist. Only then is the already zipped old log file deleted.
          createZip(action);
          deleteExtraZipFiles(action);
          deleteOldLogFile(action);
        }
        else if (action.equalsIgnoreCase("ui_log_rollover"))
        {
          Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "------ onHandleIntent() >> Action =  UI_LOG_ROLLOVER -----");
          createZip(action);
          deleteExtraZipFiles(action);
          deleteOldLogFile(action);
        }
        else if (action.equalsIgnoreCase("cde_log_rollover"))
        {
          Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "------ onHandleIntent() >> Action =  CDE_LOG_ROLLOVER -----");
          createZip(action);
          deleteExtraZipFiles(action);
          deleteOldLogFile(action);
        }
        else if (action.equalsIgnoreCase("cbl_log_rollover"))
        {
          Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "------ onHandleIntent() >> Action =  CBL_LOG_ROLLOVER -----");
          createZip(action);
          deleteExtraZipFiles(action);
          deleteOldLogFile(action);
        }
      }
      else
      {

        String zipFilePath = null;
        String msgSubject = "";
        String msgBody = "";
        String messageTimeStamp = "";
        String imeiNumber = "";
        String msdnNumber = "";
        zipFilePath = getFilesDir().getAbsolutePath() + "/PTT_LOGS/";
        File tempFolder = new File(getFilesDir().getAbsolutePath() + "/", "PTT_LOGS");
        if (tempFolder.exists())
        {
          Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "------ onHandleIntent() >>  COMPRESSED_FILE_FOLDER is already exist----");
        }
        else
        {
          // mkdirs also returns false when the folder appeared meanwhile, so isDirectory and
          // exists are checked before giving up. Only a folder that cannot be made ends the job.
          if (tempFolder.mkdirs() || tempFolder.isDirectory())
          {
            Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "------ onHandleIntent() >>  COMPRESSED_FILE_FOLDER has been created-----");
          }
          else if (tempFolder.exists())
          {
            Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "------ onHandleIntent() >>  COMPRESSED_FILE_FOLDER is already exist----");
          }
          else
          {
            Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "------ onHandleIntent() >>  COMPRESSED_FILE_FOLDER does not exist----");
            return;
          }
        }
        if (OnDemandLoggingHandler.isTimerActive())
        {
          Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "------ onHandleIntent() >> On demand timer is Active -----");
          // While the on-demand timer runs, manual publish requests are dropped. Every other
          // action, share_log and copy_log included, takes the on-demand path below.
          if (action.equalsIgnoreCase("manual_log_publish"))
          {
            Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "------ onHandleIntent() >> On demand timer is Active so ignoring MANUAL_LOG_PUBLISH-----");
            return;
          }
          ArrayList listOfCompressedFiles = new ArrayList();
          ArrayList listOfZips = new ArrayList();
          String recentFile = createOnDemandRecentZip();
          // The recent zip goes first, at index 0, followed by the PLT, UI, CDE and CBL group
          // zips. All are names in PTT_LOGS, and publishLogs receives them with that folder path.
          listOfCompressedFiles.add(0, recentFile);

          listOfCompressedFiles.addAll(createZipOfZips());

          String fileArray[] = new String[listOfCompressedFiles.size()];
          fileArray = (String[])listOfCompressedFiles.toArray(fileArray);

          OnDemandLoggingHandler.publishLogs(zipFilePath, fileArray);
        }
        else
        {
          if (action.equalsIgnoreCase("share_log"))
          {
            Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "TEST_LOGS Log Rollover Triggered for share logs");
            Logger.loggerManager.triggerAutoLogRollOver();

            Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "------ onHandleIntent() >> Share compressed logs -----");

            String compressedFileName = createZip(action);
            // A null name means no file qualified. A non-null name is shared from PTT_LOGS, which
            // is where createZip puts share zips.
            if (compressedFileName != null)
            {
              UIController.getInstance().getGenericCallbackReceiver().onShareLogsCreated();
              shareFile(zipFilePath, compressedFileName);
            }
            else {
              UIController.getInstance().getGenericCallbackReceiver().onShareLogsFailed();
            }
            // temp_zip is cleared whatever the share outcome.
            deleteTempFolder();
          }
          else if (action.equalsIgnoreCase("copy_log"))
          {
            Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "------ onHandleIntent() >> Copy compressed logs -----");
            // copy_log goes through the encryption handler, and the name may end in .enc. A null
            // result means nothing was listed, no handler was found or zipping threw.
            String compressedFileName = createEncryptedZipFile(action);
            if (compressedFileName != null)
            {
              String strPath = DroidApiManager.getInstance().getExternalStoragePath() + "/PTT/";
              String strPathMCD = DroidApiManager.getInstance().getExternalStoragePath() + "/PTT" + "/MCD_INBOX";

              File destFolder = new File(strPathMCD);

              File directory = new File(strPath);
              // File.delete removes a directory only when it is empty. A non-empty PTT folder
              // stays, only the failure is logged, and mkdirs then creates the folder if it is
              // missing.
              if (directory.exists())
              {
                Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "------ CopyPttFilesAsyncTask.doInBackground(): The directory is already exists; deleting the Directory ------");
                if (!directory.delete())
                {
                  Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "------ CopyPttFilesAsyncTask.doInBackground(): Unable to delete directory ------");
                }
              }
              directory.mkdirs();
              if (!directory.isDirectory())
              {
                Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "------ CopyPttFilesAsyncTask.doInBackground(): Directory may not exist------");
              }

              // copyToExternalStorage reads the zip from PTT_LOGS by its name and writes it into a
              // new MediaStore row under Documents/PTT.
              boolean copied = copyToExternalStorage(getApplicationContext(),
                                    zipFilePath + compressedFileName, strPath + compressedFileName);
              // This path matches the Documents/PTT relative path given to MediaStore, and it is
              // passed to makeFileVisible for a media scan.
              String filePath = DroidApiManager.getInstance().getExternalStoragePath() + "/Documents/PTT/" + compressedFileName;
              File document = new File(filePath);
              // The local zips are deleted only after the copy to external storage has succeeded;
              // a failed copy keeps them.
              if (copied)
                deleteExistingZip(compressedFileName);

              if(copied && compressedFileName.contains("enc")){
                // For X.zip.enc, this strips the last extension to give X.zip, so a plain zip of
                // that name in PTT_LOGS is removed as well.
                String fileName = compressedFileName.substring(0,compressedFileName.lastIndexOf("."));
                deleteExistingZip(fileName);
              }
              // The _DC database files are removed after every copy attempt that produced a name,
              // whether or not the copy worked.
              deleteDcDatabases();
              makeFileVisible(getApplicationContext(), document);
              if (copied)
                UIController.getInstance().getGenericCallbackReceiver().onCopyLogsSucceeded();
              else
                UIController.getInstance().getGenericCallbackReceiver().onCopyLogsFailed();
              // sendLogCollectionState gets the copy result in both outcomes, right after the
              // matching callback.
              UIController.getInstance().sendLogCollectionState(copied);
            }
            else
            {
              UIController.getInstance().getGenericCallbackReceiver().onCopyLogsFailed();
              UIController.getInstance().sendLogCollectionState(false);
            }
            deleteTempFolder();

            // Delete the PTT_LOGS_RECENT zip file
            File delRecentZipfile = new File(getFilesDir() + File.separator + "PTT_LOGS" + File.separator + "PTT_LOGS_RECENT.zip");

            // Deletes PTT_LOGS_RECENT.zip from PTT_LOGS only when it exists as a regular file; the
            // result is only logged.
            if (delRecentZipfile.exists())
              if (delRecentZipfile.isFile()) {
                boolean bOdFileDeleted = delRecentZipfile.delete();
                Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "------ onHandleIntent() >> delete PTT_LOGS_RECENT -----" + bOdFileDeleted);
              }
          }
          else
          {
            Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "------ onHandleIntent() >> Emailling compressed logs -----");
            // createZip may return null when nothing qualifies. sendEmail then logs and stops
            // inside its worker thread without sending.
            String compressedFileName = createZip(action);
            // Only the CDE and UI rollovers and manual publish set a subject here. Other actions
            // start from an empty subject and body, which sendEmail replaces with defaults only if
            // the whole subject is empty.
            if (action.equalsIgnoreCase("cde_log_rollover"))
            {
              msgSubject = "CDELogRollover";
            }
            else if (action.equalsIgnoreCase("ui_log_rollover"))
            {
              msgSubject = "UILogRollover";
            }
            else if (action.equalsIgnoreCase("manual_log_publish"))
            {
              msgBody = intent.getStringExtra("log_publish.massege_body");
              msgSubject = "Manual Log Publish";
            }

            Date currentDate = new Date();
            DateFormat df = DateFormat.getDateTimeInstance();
            // DateFormat.getDateTimeInstance uses the device's default locale and style, unlike
            // the Locale.US patterns in the zip names.
            messageTimeStamp = df.format(currentDate).toString();
            imeiNumber = DroidApiManager.getInstance().getImei();
            msdnNumber = GlobalSettingsAgent.getInstance().getSelfMobileNumber();

            // The subject always ends with the number, IMEI and time. For manual publish it reads
            // Manual Log Publish/MSIDN:<number>/IMEI:<imei>/<timestamp>/, and a null self number
            // appears as the text null.
            msgSubject = msgSubject + "/MSIDN:" + msdnNumber + "/IMEI:" + imeiNumber + "/" + messageTimeStamp + "/";

            sendEmail(msgSubject, msgBody, compressedFileName);
          }
        }
      }

      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- onHandleIntent() >> exit -----");
    }
    catch (Exception ex)
    {
      // Any exception from the steps above ends the job here, with its stack trace logged. Steps
      // already done, such as deletions, stay done.
      Logger.logStackTrace("com.fenmezo.ui.AutoLogPublisherIntentService", ex);
    }
  }

  /**
   * Copies sourceFile into the URI opened in "w" mode, 1 KB at a time, and returns whether it was
   * written. A null descriptor returns false without writing. The streams are closed on the
   * normal path and again in the catch.
   */
  public final boolean writeToExternalStorage(Uri extVolumeUri, File sourceFile) {
    Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "-------writeToExternalStorage()----- sourceFile: " + sourceFile.toString());
    ParcelFileDescriptor pfd = null;
    InputStream in = null;
    OutputStream out = null;
    try {
      // Opening in w mode gives a write descriptor for the MediaStore row that was just inserted,
      // and the FileOutputStream writes through it.
      pfd = DroidApiManager.getAppContext().getContentResolver().
              openFileDescriptor(extVolumeUri, "w");
      if (pfd == null)
        return false;
      FileDescriptor fd = pfd.getFileDescriptor();
      in = new FileInputStream(sourceFile);
      out = new FileOutputStream(fd);
      byte[] b = new byte[1024];
      int length;
      // FileInputStream.read returns -1 at end of file, so the > 0 test ends the loop there; a
      // non-empty buffer never yields 0.
      while ((length = in.read(b)) > 0) {
        out.write(b, 0, length);
      }
      in.close();
      out.close();
      pfd.close();
      return true;
    } catch (Exception e) {
      Logger.error("com.fenmezo.ui.AutoLogPublisherIntentService", "------writeToExternalStorage()-----", e);
      try {
        if (in != null) in.close();
        if (out != null) out.close();
        if (pfd != null) pfd.close();
      } catch (IOException ex) {
        Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService","Exception on closing stream" + ex.getMessage());
      }
    }
    return false;
  }

  /**
   * Writes targetPath as a zip of sourcePath. A single file becomes one entry named by its last
   * path component. A folder is walked by zipSubFolder, with the parent path's length as the base,
   * so entry names start at the folder itself: with parent /d/files, /d/files/MCD_INBOX/a.log
   * becomes /MCD_INBOX/a.log. Closing zipOut finishes the archive and closes the file stream
   * beneath it. An exception is printed and logged.
   */
  public void zipFolder(final String sourcePath, String targetPath)
  {
    final File sourceFile = new File(sourcePath);
    try
    {
      FileOutputStream fos = new FileOutputStream(targetPath);
      ZipOutputStream zipOut = new ZipOutputStream(new BufferedOutputStream(fos));
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- zipFolder() >>  ----- sourceFile.isDirectory() " + sourceFile.isDirectory());

      if (!sourceFile.isDirectory())
      {
        byte data[] = new byte[bufferSize];
        FileInputStream fileInputStreamObj = new FileInputStream(sourcePath);
        BufferedInputStream bufferInputStream = new BufferedInputStream(fileInputStreamObj, bufferSize);
        Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- zipFolder() >>  ----- sourcePath " + sourcePath);
        String lastPathComponent = "";
        lastPathComponent = getLastPathComponent(sourcePath);
        ZipEntry entry = new ZipEntry(lastPathComponent);
        zipOut.putNextEntry(entry);
        int count;
        while ((count = bufferInputStream.read(data, 0, bufferSize)) != -1)
        {
          zipOut.write(data, 0, count);
        }
      }
      else
      {
        Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- zipFolder() >>  ----- sourceFile " + sourceFile);
        zipSubFolder(zipOut, sourceFile, sourceFile.getParent().length());
      }
      zipOut.close();
    } catch (Exception e) {
      e.printStackTrace();
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- zipFolder() >>  ----- exception " + e.getMessage());
    }
  }

  /**
   * Splits on / and returns the last piece. split drops trailing empty strings, so a/b/ gives b,
   * and a name without / comes back whole.
   */
  public String getLastPathComponent(String filePath) {
    String[] segments = filePath.split("/");
    String lastPathComponent = segments[segments.length - 1];
    Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- zipFileAtPath() >> start ----- lastPathComponent " + lastPathComponent);
    return lastPathComponent;
  }

  /**
   * Adds every file under folder to out, recursing into subfolders. Entry names are cut to the
   * part after basePathLength, which stays the same through the recursion, so nested files keep
   * their folder path. Skips metastore.db, documentstore.db, names containing -shm or -wal, and
   * any subfolder whose absolute path contains attachments or ephemeral. An exception ends only
   * the current folder's loop; a parent call carries on with its next entry.
   */
  public final void zipSubFolder(ZipOutputStream out, File folder,
                             int basePathLength)
  {
    try
    {
      final int BUFFER_SIZE = bufferSize;
      File[] fileList = folder.listFiles();
      BufferedInputStream origin;
      if (fileList != null)
      {
        Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- zipSubFolder()  ----- fileList " + fileList.length);

        for (File dbFile : fileList)
        {
          if (dbFile.getName().equals("metastore.db") ||
                  dbFile.getName().equals("documentstore.db")) {
            continue; // skip documentstore and metastore databases.

          } else if (dbFile.getName().contains("-shm") || dbFile.getName().contains("-wal")) {
            continue;
          }
          Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- zipSubFolder() ----- dbFile.getAbsolutePath() " + dbFile.getAbsolutePath());

          if (!dbFile.isDirectory())
          {
            byte data[] = new byte[BUFFER_SIZE];
            String unmodifiedFilePath = dbFile.getPath();
            String relativePath = unmodifiedFilePath
                    .substring(basePathLength);
            Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- zipSubFolder() >>  ----- relativePath " + relativePath);
            FileInputStream fi = new FileInputStream(unmodifiedFilePath);
            Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- zipSubFolder() >>  MCDbasePath " + unmodifiedFilePath);
            origin = new BufferedInputStream(fi, BUFFER_SIZE);

            ZipEntry entry = new ZipEntry(relativePath);
            out.putNextEntry(entry);
            int count;

            while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1)
            {
              out.write(data, 0, count);
            }
            // Each file's input stream is closed after its entry is copied, and the next
            // putNextEntry closes the current entry.
            origin.close();
          }
          else
          {
            if (dbFile.getAbsolutePath().contains("attachments") || dbFile.getAbsolutePath().contains("ephemeral")) {
              Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- zipSubFolder() ----- this file no need to copy");
            } else {
              Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- zipSubFolder() ----- file.isDirectory() " + dbFile.getAbsolutePath());
              zipSubFolder(out, dbFile, basePathLength);
            }
          }
        }
      }
    }
    catch (Exception exp) {
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- zipSubFolder() >>  ----- exception " + exp.getMessage());
    }
  }

  /**
   * Returns at once: the synchronized lock covers only starting the thread, and all the work runs
   * on a new thread named sendEmail Thread. The thread gives up when the sender id, password or
   * attachment name is null or empty, and fills an empty subject or body with a default. After the
   * send attempt, whether it succeeded or threw, it deletes the attachment from PTT_LOGS. The
   * early exits leave the zip in place.
   */
  public synchronized void sendEmail(final String subject, final String body,
                          final String attachmentFileName)
  {
    try
    {
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- sendEmail() -----");
      // Prepare Final Data
      new Thread(new Runnable()
      {
        public void run()
        {
          Thread.currentThread().setName("sendEmail Thread");
          String strSubject = subject;
          String strBody = body;
          String senderEmailId = "";
          String password = "";
          // getting sender's credentials
          senderEmailId = AppEngOptionMgr.getInstance().getEmailId();
          password = AppEngOptionMgr.getInstance().getEmailPassword();

          if (senderEmailId == null || senderEmailId.equals(""))
          {
            Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- sendEmail() >> Sender's email Id is null; Aborting! -----");
            return;
          }
          if (password == null || password.equals(""))
          {
            Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- sendEmail() >> Sender's password is null; Aborting! -----");
            return;
          }
          if (attachmentFileName == null || attachmentFileName.equals(""))
          {
            Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- sendEmail() >> Attachement is not available; Aborting! -----");
            return;
          }

          if (strSubject == null || strSubject.equals(""))
          {
            strSubject = "No Subject";
          }
          if (strBody == null || strBody.equals(""))
          {
            strBody = "No Message Body";
          }

          // Preparing the Mail Object
          try
          {
            ISendEmail emailSender = (ISendEmail) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_SEND_EMAIL_INTERFACE);
            // If the factory returns no ISendEmail, nothing is sent, yet the deletion below still
            // runs.
            if (emailSender != null)
            {
              emailSender.sendEmail(senderEmailId, password, senderEmailId, strSubject, strBody,
                                    attachmentFileName);
            }
          }
          catch (Exception exInnerSendMail)
          {
            exInnerSendMail.printStackTrace();
            Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- sendEmail() >> Error! " + exInnerSendMail.getMessage());
          }

          // deleting the zip file after sending the email.
          try {

            // The attachment is looked up in PTT_LOGS, the folder createZip writes non-rollover
            // zips into.
            File file = new File(getFilesDir().getAbsolutePath() + "/PTT_LOGS/", attachmentFileName);

            if (file.exists())
            {
              if (file.delete())
              {
                Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- sendEmail() >> " + attachmentFileName + " deleted -----");
              }
              else
              {
                Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- sendEmail() >> " + attachmentFileName + " could not delete!----");
              }
            }
            else
            {
              Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- sendEmail() >> " + attachmentFileName + " does not exist -----");
            }
          } catch (Exception e) {
            Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- sendEmail() >> Error! --" + e.getMessage());
            e.printStackTrace();
          }
        }
      }).start();
    }
    catch (Exception exSendMail) {
      exSendMail.printStackTrace();
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- sendEmail() >> Error! Could not send email " + exSendMail.getMessage());
    }
  }

  /**
   * Sorts the array in place by lastModified, oldest first. Callers rely on this order to treat
   * the first match as the oldest and the last as the newest. Arrays.sort on objects is stable, so
   * files with equal times keep their listing order. Each name and time is printed to standard
   * output. A null array throws inside and is only logged, and the caller then meets the null
   * itself.
   */
  public final void sortFiles(File files[])
  {
    try
    {
      if (files.length > 0)
      {
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File file : files)
        {
          System.out.printf("File: %s - " + new Date(file.lastModified()) + "\n", file.getName());
        }
      }
    }
    catch (Exception exSortFiles) {
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- sortFiles() >> Error! " + exSortFiles.getMessage());
    }
  }

  /**
   * Splits the rollover zips of one type, found in the files directory by AL, .zip and strFilter
   * in the name, into groups for createZipsFromZipGroups, oldest first. A running total of the
   * measured sizes is kept. A file that would push it past 10 MB closes the current group and
   * starts the next. With sizes of 6, 5 and 3 MB, the groups are [6] and [5, 3]. The last open
   * group is added only if it holds files.
   */
  public final ArrayList groupZipFiles(String strFilter)
  {
    Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- checkZipFiles() >> Start -----");
    ArrayList listOfZips = new ArrayList(); //arrayList of files
    Vector listOfFiles = new Vector(); // each group of files
    long listSize = 10 * 1024 * 1024; // 10 MB max allowed for SINGLE group

    try {
      File dir = new File(getFilesDir().getAbsolutePath());
      long sumFilesSize = 0;
      dir.setWritable(true);
      File listFile[] = dir.listFiles();
      sortFiles(listFile);
      int noOfFiles = listFile.length;
      for (int j = 0; j < noOfFiles; j++) {
        File listFileObj = listFile[j];
        String absoluteFilePath = listFileObj.getAbsolutePath();
        String fileName = absoluteFilePath.substring(absoluteFilePath.lastIndexOf(File.separator) + 1);
        long tempSize = 0;
        if (fileName.contains(".zip") && fileName.contains(strFilter) && fileName.contains("AL")) {
          ZipFile zip = new ZipFile(listFileObj);
          Enumeration<? extends ZipEntry> entries = zip.entries();
          // check for compressed size.
          while (entries.hasMoreElements()) {
            tempSize = entries.nextElement().getCompressedSize();
          }
          zip.close();
          sumFilesSize += tempSize;
          // At or under the limit, the file joins the current group. Otherwise the current group
          // is stored, and the total restarts from this file's size.
          if (sumFilesSize <= listSize) {
            listOfFiles.add(fileName);
          } else {
            listOfZips.add(listOfFiles);
            listOfFiles = new Vector(); // start a new group
            listOfFiles.add(fileName); // add new file
            sumFilesSize = tempSize;
          }
        }
      }
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "listOfFiles size: " + listOfFiles.size());
      if(listOfFiles.size() > 0){
        listOfZips.add(listOfFiles);
      }
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- checkZipFiles() >> End-----");
    }
    catch (Exception
            exCheckZipFiles) {
      exCheckZipFiles.printStackTrace();
      Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- checkZipFiles() >> Error!  " + exCheckZipFiles.getMessage());
    }
    Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "listofZips " + listOfZips.size());
    return listOfZips;
  }


  /**
   * Builds the group zips for each log type in the order PLT, UI, CDE, CBL and returns all their
   * names in PTT_LOGS in that order. A type with no zips adds nothing. handleIntent places these
   * names after the recent zip in the list it hands to OnDemandLoggingHandler.
   */
  public final ArrayList createZipOfZips()
  {
    Logger.log("com.fenmezo.ui.AutoLogPublisherIntentService", "----- createZipofZips() -----");

    ArrayList compressedFilePaths = new ArrayList();
    ArrayList listofPLTFiles = groupZipFiles("PLT");
    ArrayList listofUIFiles = groupZipFiles("UI");
    ArrayList listofCDEFiles = groupZipFiles("CDE");
    ArrayList listofCBLFiles = groupZipFiles("CBL");


    if (listofPLTFiles.size() > 0) {
      ArrayList compressedFiles = createZipsFromZipGroups(listofPLTFiles, "PLT");
      if (compressedFiles != null && compressedFiles.size() > 0) {
        compressedFilePaths.addAll(compressedFiles);
      }
    }
    if (listofUIFiles.size() > 0) {
      ArrayList compressedFiles = createZipsFromZipGroups(listofUIFiles, "UI");
      if (compressedFiles != null && compressedFiles.size() > 0) {
        compressedFilePaths.addAll(compressedFiles);
      }
    }
    if (listofCDEFiles.size() > 0) {
      ArrayList compressedFiles = createZipsFromZipGroups(listofCDEFiles, "CDE");
      if (compressedFiles != null && compressedFiles.size() > 0) {
        compressedFilePaths.addAll(compressedFiles);
      }
    }
    if (listofCBLFiles.size() > 0) {
      ArrayList compressedFiles = createZipsFromZipGroups(listofCBLFiles, "CBL");
      if (compressedFiles != null && compressedFiles.size() > 0) {
        compressedFilePaths.addAll(compressedFiles);
      }
    }
    return compressedFilePaths;
  }

}
