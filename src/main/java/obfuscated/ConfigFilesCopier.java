/*
 * Installs the app's configuration files into a private directory whose path comes from
 * DroidApiManager.getImei(). copyConfigFiles2 drives the process: it creates that directory,
 * copies bundled assets through copyFile2, pulls any files from an external "ptt_config" folder
 * through copyConfigFolder and copyCustomFile2, and then deletes ".bak" leftovers. copyFile2 uses
 * isCustomFileEncrypted and agent and settings state to decide whether an existing asset copy is
 * kept or replaced. Every copy streams bytes in 1024-byte chunks, and errors are logged rather
 * than thrown.
 */
package obfuscated;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ConfigFilesCopier {
    /**
     * Shared instance, filled lazily by getInstance; it is public, so outside code can also
     * replace it.
     */
    public static ConfigFilesCopier mFileCopierInstance;
    /**
     * Creates the instance on the first call and returns the same object afterwards; there is no
     * locking around the null check.
     */
    public static ConfigFilesCopier getInstance() {
        if (mFileCopierInstance == null) {
            mFileCopierInstance = new ConfigFilesCopier();
        }
        return mFileCopierInstance;
    }

    /**
     * Copies one file between two filesystem paths, but only when the destination does not exist
     * yet, so an existing destination is never overwritten here; callers that want a refresh must
     * delete it first. The context argument is not used.
     */
    public final void copyCustomFile2(Context ctx, String source, String destination)
    {
        InputStream in = null;
        OutputStream out = null;
        try {
            File sFile = new File(source);
            File dFile = new File(destination);
            if (!dFile.exists()) {
                Logger2.logDebug("com.fenmezo.ui.util.ConfigFilesCopier" , "-----------copyCustomFile(): File = " + dFile + " doesnt exist------");

                in = new FileInputStream(sFile);
                out = new FileOutputStream(dFile);

                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, which ends the loop; each chunk writes only
                // the len bytes actually read, so a 2500-byte file is written as 1024 + 1024 +
                // 452.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                // Streams are closed here on success; on an exception the catch block below closes
                // whichever of them were opened.
                in.close();
                out.flush();
                out.close();
            } else {
                Logger2.logDebug("com.fenmezo.ui.util.ConfigFilesCopier" , "-----------copyCustomFile(): File = " +dFile+ " already exist------");
            }
        } catch (Exception e) {
            Logger2.logError("com.fenmezo.ui.util.ConfigFilesCopier" , "-----------copyCustomFile(): Error! ", e.getMessage());
            e.printStackTrace();
            // Either stream may still be null if the failure happened before it was opened, hence
            // the null checks.
            try {
                if( in != null )
                    in.close();
                if( out != null )
                    out.close();
            } catch (IOException ei) {
                Logger2.logDebug("com.fenmezo.ui.util.ConfigFilesCopier" , "Exception on closing stream" + ei.getMessage());
                ei.printStackTrace();
            }
        }
    }
    /**
     * Returns true once the main copy steps finish, even if the ".bak" cleanup fails, and false if
     * any earlier step throws.
     */
    public boolean copyConfigFiles2(Context ctx){
        String mPrivatePath;
        // File names are appended to this value without a separator, so it must end with one for
        // the files to land inside the directory created below.
        mPrivatePath = DroidApiManager.getInstance().getImei();
        try {
            File file = new File(mPrivatePath);
            // mkdirs also creates missing parent directories; its result is not checked, so a
            // failed create only shows up later as copy errors.
            if (!file.exists()) {
                file.mkdirs();
            }
            Logger2.logDebug("com.fenmezo.ui.util.ConfigFilesCopier" , "--------copyConfigFiles(): " + mPrivatePath + "---------");
            // Copying the bundled config files to private path
            if(FeatureFlags.flagLowerJ){
                // The certificate asset is installed only while FeatureFlags.flagLowerJ is set.
                copyFile2(ctx, "couchbaseserver.cer", mPrivatePath + "couchbaseserver.cer");
            }
            // Each copyFile2 call catches its own errors, so one failing asset does not stop the
            // remaining copies.
            copyFile2(ctx, "kn_up_custom_fenmezo.xml", mPrivatePath + "kn_up_custom_fenmezo.xml");
            copyFile2(ctx, "kn_up_custom.xml", mPrivatePath + "kn_up_custom.xml");
            copyFile2(ctx, "kn_kodiakincludedcacert.pem", mPrivatePath + "kn_kodiakincludedcacert.pem");
            copyFile2(ctx,"preCallFakeMedia.opus", mPrivatePath+"/preCallFakeMedia.opus");
            //copying the config folder from external storage to private path
            if(isConfigDirExists2(ctx)){
                Logger2.logDebug("com.fenmezo.ui.util.ConfigFilesCopier" , "--------isConfigDirExists()....");
                // Runs after the bundled assets, so files from the external folder replace any
                // asset copy with the same name.
                copyConfigFolder(ctx, mPrivatePath);
            }
            //clean up
            try{
                // listFiles returns null if the directory cannot be read; the resulting exception
                // is caught by this inner handler, which leaves the method's result as true.
                for(File f : file.listFiles()) {
                    Logger2.logDebug("com.fenmezo.ui.util.ConfigFilesCopier" , "Private path file :" + f.getName());

                    if(f.getName().endsWith(".bak")) {
                        Logger2.logDebug("com.fenmezo.ui.util.ConfigFilesCopier" , "Private path file with .bak: " + f.getName());
                        f.delete();
                    }
                }
            } catch (Exception e) {
                Logger2.logError("com.fenmezo.ui.util.ConfigFilesCopier" , "--------Private path file with .bak: Exception! ", e.getMessage());
                e.printStackTrace();
            }
            return true;
        }catch (Exception e) {
            Logger2.logError("com.fenmezo.ui.util.ConfigFilesCopier" , "--------copyConfigFiles(): Error! ", e.getMessage());
            e.printStackTrace();
        }
        return false;
    }
    public  void copyFile2(Context ctx, String sourceFileName, String destFileName) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File file = new File(destFileName);

            // Takes the plain-copy branch only for a new destination whose asset is not flagged as
            // encrypted; an existing file, or the encrypted custom XML, goes to the else branch.
            boolean flag = !file.exists() && !isCustomFileEncrypted(ctx, sourceFileName);
            if (flag) {
                Logger2.logDebug("com.fenmezo.ui.util.ConfigFilesCopier" , "-----------copyFile(): File = " + sourceFileName + " does not exist; creating------");

                in = ctx.getAssets().open(sourceFileName);
                out = new FileOutputStream(file);

                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.flush();
                out.close();
            } else {
                // The existing file is kept when the agent error code equals the agent state code
                // and settings have been given; in any other state the asset is installed again.
                if ((DroidApiManager.getInstance().getAgentErrorCode() == DroidApiManager.getInstance().getAgentStateCode())
                        && (GlobalSettings.getInstance().isSettingsGiven())) {
                    Logger2.logDebug("com.fenmezo.ui.util.ConfigFilesCopier" , "-----------copyFile(): File = " + sourceFileName + " already exist------");
                    return;
                }
                // Deletes the old copy so it can be replaced. For the encrypted custom XML with no
                // existing file, nothing is deleted and the asset is copied in fresh.
                if (file.exists()) {
                    file.delete();
                }
                file = new File(destFileName);
                // If the delete failed and the file is still there, the method returns and leaves
                // the old copy unchanged.
                if (file.exists()) {
                    return;
                }
                Logger2.logDebug("com.fenmezo.ui.util.ConfigFilesCopier" , "-----------copyFile(): Upgrade/Downgrade Version  Detected------");
                in = ctx.getAssets().open(sourceFileName);
                out = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.flush();
                out.close();
            }
        } catch (Exception e) {
            Logger2.logError("com.fenmezo.ui.util.ConfigFilesCopier" , "-----------copyFile(): Error! ", e.getMessage());
            e.printStackTrace();
            try {
                if( out != null )
                    out.close();
                if( in != null )
                    in.close();
            } catch (IOException ei) {
                Logger2.logDebug("com.fenmezo.ui.util.ConfigFilesCopier" , "Exception on closing stream" + ei.getMessage());
                ei.printStackTrace();
            }
        }
    }
    /**
     * Returns true only for the custom XML asset, and only when the stored preference says it is
     * encrypted; every other asset name gives false.
     */
    public final boolean isCustomFileEncrypted(Context ctx, String assetName) {
        // check encryption of filename at runtime
        String fileName = "kn_up_custom_fenmezo.xml";
        boolean isCustomFileEncrypted = false;
        if (assetName.equals(fileName)) {
            // Reads from the preferences set named after the package plus "_preferences_new", and
            // defaults to false when the key is absent.
            isCustomFileEncrypted = PrefsProvider.getPrefs(ctx, ctx.getPackageName() + "_preferences_new")
                    .getBoolean("IS_CUSTOM_FILE_ENCRYPTED", false);
            return isCustomFileEncrypted;
        }
        return isCustomFileEncrypted;
    }
    /**
     * Moves every entry of the external "ptt_config" folder into the private path. In documents
     * mode it only copies; otherwise it also deletes each source file whose copy has the same
     * length, and then the folder.
     */
    public final void copyConfigFolder(Context ctx, String privatePath)
    {
        String sdPath = "";
        GlobalSettings settings = GlobalSettings.getInstance();
        // Documents mode reads from the attachments directory; otherwise the folder sits at the
        // root of external storage.
        if( settings.useDocumentsDir() )
            sdPath = GlobalSettings.getAttachmentsDir().getAbsolutePath()+ "/ptt_config";

        else
            sdPath  = Environment.getExternalStorageDirectory().toString()+"/ptt_config";
        Logger2.logDebug("com.fenmezo.ui.util.ConfigFilesCopier" , "sdPath"+sdPath +" private path "+privatePath);
        try{
            File sPath = new File(sdPath);
            if (sPath.exists()) {
                Logger2.logDebug("com.fenmezo.ui.util.ConfigFilesCopier" , "dir exist copy to assets and delete the directory...");
                String[] files;
                File source = new File(sdPath);
                Logger2.logDebug("com.fenmezo.ui.util.ConfigFilesCopier" , "sdPath"+sdPath +" private path "+privatePath);
                // list returns null if the folder cannot be read; the loop then throws, and the
                // catch below logs it.
                files = source.list();
                for (int len = 0; len < files.length; len++) {
                    Logger2.logDebug("com.fenmezo.ui.util.ConfigFilesCopier" , "delete file " + files[len]);
                    String destFName = privatePath + files[len];
                    String srcFName = sdPath + "/" + files[len];
                    File f = new File(destFName);
                    // copyCustomFile2 skips destinations that already exist, so the old file is
                    // removed first to make the copy happen.
                    if (f.exists()) {
                        f.delete();
                    }
                    copyCustomFile2(ctx, srcFName, destFName);
                    // The length match is the only check that the copy succeeded before the source
                    // is removed; a source of 4096 bytes whose copy has 1024 bytes is kept.
                    if (!settings.useDocumentsDir() && f.exists() && f.length() == new File(srcFName).length()) {
                        File sFile = new File(srcFName);
                        sFile.delete();
                    }
                }
                if (!settings.useDocumentsDir()) {
                  // File.delete removes a directory only when it is empty, so the folder survives
                  // if any source file was kept.
                  final boolean isFolderDeleted = sPath.delete();
                  Logger2.logDebug("com.fenmezo.ui.util.ConfigFilesCopier" , "updateLauncherConfigFile  . isFolderDeleted."+isFolderDeleted);
                }
            }
        }catch( Exception e )
        {
            Logger2.logDebug("com.fenmezo.ui.util.ConfigFilesCopier" , "copy folder fails..."+e.getMessage());
            e.printStackTrace();
        }
        Logger2.logDebug("com.fenmezo.ui.util.ConfigFilesCopier" , "copy folder Success...");
    }
    /**
     * Returns true only when external storage is mounted and the "ptt_config" folder for the
     * current mode exists; an unmounted card or an exception gives false.
     */
    public boolean isConfigDirExists2(Context ctx)  {
        boolean isDirectoryExists = false;
        String sdStatus = Environment.getExternalStorageState();
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            String mSdCardDir = "";
            boolean useDocDir = GlobalSettings.getInstance().useDocumentsDir();
            if (useDocDir) {
                // In documents mode the folder is looked for under "Documents" on external
                // storage, built from the storage root rather than from the attachments directory.
                mSdCardDir = Environment.getExternalStorageDirectory().toString() + "/Documents/ptt_config";
            } else {
                mSdCardDir  = Environment.getExternalStorageDirectory().toString()+"/ptt_config";
            }
            try {
                File sdDir = new File(mSdCardDir);
                if (sdDir.exists()) {
                    isDirectoryExists = true;
                    Logger2.logDebug("com.fenmezo.ui.util.ConfigFilesCopier" , "isConfigDirExists true");
                }
            } catch (Exception e) {
                Logger2.logDebug("com.fenmezo.ui.util.ConfigFilesCopier" , "Exception isConfigDirExists()"+e.getMessage());
                e.printStackTrace();
            }
        } else {
            Logger2.logDebug("com.fenmezo.ui.util.ConfigFilesCopier" , "SD Card Busy/Not Available");
        }
        return isDirectoryExists;
    }

}
