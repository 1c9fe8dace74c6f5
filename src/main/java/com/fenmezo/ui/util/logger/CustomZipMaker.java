/*
 * Builds a zip archive from a list of file paths as soon as a CustomZipMaker is constructed. The
 * constructor stores the source paths and the target path, then doZip streams each file into its
 * own entry in 1024-byte chunks. Entry names are the paths as given, except that two database file
 * names are rewritten. Paths containing "AL_" are passed through CustomLogPrinter.formatTag before
 * they are logged.
 */
package com.fenmezo.ui.util.logger;

import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * @description: This class used to create the zip file for Debug
 */
public class CustomZipMaker {

    /**
     * Size of the copy buffer; each read moves at most this many bytes into the current entry.
     */
    final int BUFFER = 1024;
    final String CLASSTAG = "com.fenmezo.ui.util.CustomZipMaker";
    public PrivateKey privateKey = null;
    public PublicKey publicKey = null;
    public String[] files;
    public String zipFile;

    /**
     * Constructor
     *
     * @param mFiles   Files to be zipped.
     * @param mZipfile Zip file name including the path.
     */
    public CustomZipMaker(String[] mFiles, String mZipfile) {
        // Both fields must be set before doZip runs, because doZip reads them instead of taking
        // arguments.
        this.files = mFiles;
        this.zipFile = mZipfile;
        doZip();
    }

    /**
     * Writes the files into the zip file. Files that cannot be opened or added are skipped;
     * a read or write error while copying aborts the zip. The MCD_INBOX.zip copy in the
     * app files directory is deleted afterwards.
     */
    public final void doZip() {
        ZipOutputStream out = null;
        FileOutputStream dest = null;
        FileInputStream fis = null;
        File file = null;
        try {
            Logger.logInfo(CLASSTAG, "----- doZip() >> start -----");

            // Checked before any stream is opened, so a null or empty target leaves no file
            // behind.
            if (zipFile == null || zipFile.equals("")) {
                Logger.logInfo(CLASSTAG, "----- doZip() >> mZipfile is NULL; Aborting! -----");
                return;
            }
            if (files == null) {
                Logger.logInfo(CLASSTAG, "----- doZip() >> mFiles is NULL; Aborting! -----");
                return;
            }

            byte[] data = new byte[BUFFER];

            dest = new FileOutputStream(zipFile);

            out = new ZipOutputStream(dest);
            for (int i = 0; i < files.length; i++) {
                // Paths containing "AL_" are logged through CustomLogPrinter.formatTag instead of
                // as raw text; the same rule applies to the later log lines.
                if(files[i].contains("AL_")){
                    Logger.logInfo(CLASSTAG, "----- doZip() >> Adding ./" + CustomLogPrinter.formatTag("Tag MDN", files[i]));
                }else{
                    Logger.logInfo(CLASSTAG, "----- doZip() >> Adding ./" + files[i]);
                }
                try {
                    fis = new FileInputStream(files[i]);
                    String name = files[i];
                    // the copy in the app files directory is deleted once the zip is written
                   if(files[i].contains("MCD_INBOX.zip")){
                       // Only remembered here; the finally block deletes this path after the
                       // streams are closed, even if zipping failed part way through.
                       file = new File(DroidApiManager.getAppContext().getFilesDir().getAbsolutePath() + "/MCD_INBOX.zip");
                   }
                    // String.replace rewrites every occurrence of the text. For example,
                    // ".../fenmezoP2T_DC.db" becomes ".../fenmezoP2T.db". After the first rename
                    // the name no longer matches the second check.
                    if (name.contains("fenmezoMasterP2T_DC.db")) {
                        name = name.replace("fenmezoMasterP2T_DC", "kodiakMasterP2T");
                    }
                    if (name.contains("fenmezoP2T_DC.db")) {
                        name = name.replace("fenmezoP2T_DC", "fenmezoP2T");
                    }
                    // The entry keeps the full path it was given, so the archive mirrors the
                    // source directories.
                    ZipEntry entry = new ZipEntry(name);

                    out.putNextEntry(entry);
                } catch (IOException e) {
                    Logger.logInfo(CLASSTAG, "File not found :-" + files[i]);
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException ignored) {
                        }
                        fis = null;
                    }
                    continue;
                }
                int count;
                // read returns -1 at end of file, which ends the loop; the condition also stops on
                // 0.
                while ((count = fis.read(data)) > 0) {
                    out.write(data, 0, count);

                }
                out.closeEntry();
                fis.close();
                fis = null;
            }
            // Closing here writes the zip's central directory; the close calls in the finally
            // block cover early exits.
            out.close();
            if (zipFile.contains("AL_")) {
                Logger.logInfo(CLASSTAG, "----- doZip() >> " + CustomLogPrinter.formatTag("Tag MDN", zipFile) + " file has been created! -----");
            } else {
                Logger.logInfo(CLASSTAG, "----- doZip() >> " + zipFile + " file has been created! -----");
            }

            Logger.logInfo(CLASSTAG, "----- doZip() >> exit -----");
        } catch (IOException e) {
            Logger.logInfo(CLASSTAG, "----- doZip() >> IOException :" + e.getMessage());
        } finally {
            try {
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
                Logger.logInfo(CLASSTAG, " loadLibFromZip Exception" + e.getMessage());
            }
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
                Logger.logInfo(CLASSTAG, " loadLibFromZip Exception" + e.getMessage());
            }
            try {
                if (dest != null)
                    dest.close();
                // This delete sits after dest.close in the same try, so an exception from that
                // close skips the deletion.
                if (file != null && file.exists()) {
                    if (file.getAbsolutePath().contains("AL_")) {
                        Logger.logInfo(CLASSTAG, "----- doZip() >> mcdFile path=> " + CustomLogPrinter.formatTag("Tag MDN", file.getAbsolutePath()) + " mcdFile.delete()=> " + file.delete());
                    } else {
                        Logger.logInfo(CLASSTAG, "----- doZip() >> mcdFile path=> " + file.getAbsolutePath() + " mcdFile.delete()=> " + file.delete());

                    }
                }

            } catch (IOException e) {
                Logger.logInfo(CLASSTAG, " loadLibFromZip Exception" + e.getMessage());
            }
        }
    }

}
