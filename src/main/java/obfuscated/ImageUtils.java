/*
 * Image and media-file helpers that decode, downscale, rotate and JPEG-encode bitmaps, build
 * thumbnails, copy files, resolve content URIs to file paths and publish files into shared
 * storage. Decoding runs through loadScaledBitmap or decodeScaledBitmap, which both pick a sample
 * size from the raw bounds and apply EXIF rotation; their results feed the thumbnail writers and
 * scaleAndSaveImage, which writes the final JPEG. Paths come from getPathFromUri, which hands the
 * provider query to getDataColumn. Folders are derived from the configured app name, under the
 * app's private files directory or the public Pictures and Documents directories. Every failure is
 * logged and surfaces as a null return rather than a thrown exception, except queryDataPath and
 * createNamedFile.
 */
package obfuscated;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtils {
    /**
     * Null until getMaxResolution first runs and stores 1280; because the field is public, a value
     * assigned before that first call is kept instead.
     */
    public static Integer maxResolution = null;
    public static Uri lastUri = null;
    public static ImageUtils instance = null;

    /**
     * Creates the shared instance lazily on first call; createNamedFile calls this only for that
     * side effect and ignores the result.
     */
    public static ImageUtils getInstance() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    public static int getMaxResolution() {
        if (maxResolution == null) {
            maxResolution = 1280;
        }
        return maxResolution;
    }

    /**
     * Returns "<filesDir>/<app name>_temp" in app-private storage, creating it when absent, or
     * null if it can neither be created nor found afterwards.
     */
    public static File getTempDir() {
        String appName = AppConfig2.getInstance().getString("str_app_name");
        File tempDir = new File(DroidApiManager.getContext().getFilesDir().getAbsolutePath(), appName + "_temp");
        // mkdirs returns false both on failure and when the directory already exists, so creation
        // counts as failed only if the directory is still missing afterwards.
        if (!tempDir.mkdirs() && !tempDir.exists()) {
            Logger2.log("com.fenmezo.platform.PTXUtils", "failed to create directory");
            return null;
        }
        return tempDir;
    }

    /**
     * Same naming as getTempDir but under the public Pictures directory; the result is null when
     * external storage is not mounted read/write as well as when the folder cannot be created.
     */
    public static File getPicturesTempDir() {
        File tempDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String appName = AppConfig2.getInstance().getString("str_app_name");
            tempDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appName + "_temp");
            if (!tempDir.mkdirs() && !tempDir.exists()) {
                Logger2.log("com.fenmezo.platform.PTXUtils", "failed to create directory");
                return null;
            }
        } else {
            Logger2.log("com.fenmezo.platform.PTXUtils", "External storage is not mounted READ/WRITE.");
        }
        return tempDir;
    }

    public String status = "none";

    /**
     * Only stops audio playback; no cached files are touched here, clearAllFiles does that.
     */
    public void clearCache() {

        AudioPlayer.getInstance().stopPlaying2();

    }

    /**
     * Deletes the plain files directly inside the temp directory; nested directories and their
     * contents are left in place and only logged.
     */
    public void clearAllFiles() {

        File tempDir = getTempDir();
        String tempFilePath = tempDir != null ? tempDir.getAbsolutePath() : null;
        Logger2.log("com.fenmezo.platform.PTXUtils", "-----clearAllFiles => Delete all files left in Temp: " + tempFilePath);
        // Deletion only proceeds when the temp path contains FilePaths.rootPath, so a null temp
        // dir or one outside that root is left untouched.
        if (tempFilePath != null && tempFilePath.contains(FilePaths.rootPath)) {
            File dir = new File(tempFilePath);
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();

                if (files != null) {
                    final int count = files.length;
                    Logger2.log("com.fenmezo.platform.PTXUtils", "-----clearAllFiles inside loop: " + files.length);
                    for (int i = 0; i < count; ++i) {

                        File currFile = files[i];
                        // Results of delete() are not checked, so a file that cannot be removed is
                        // skipped silently.
                        if ((currFile != null) && currFile.isFile()) {
                            Logger2.log("com.fenmezo.platform.PTXUtils", "----- Delete leftOut Temp file left out?:" + currFile.getAbsolutePath());
                            currFile.delete();

                        } else if (currFile.isDirectory()) {
                            Logger2.log("com.fenmezo.platform.PTXUtils", "----bad case? tempFilesCleanup------");
                        }
                    }

                }
            }
        }
    }

    /**
     * Produces a thumbnail for an image (mediaType 0) or video (mediaType 1). The embedded primary
     * image from getThumbnailFromRetriever wins when present and is returned as is; otherwise the
     * image is decoded at reduced size, scaled so its shorter side equals the thumbnail width, and
     * written back over the given file as a quality-60 JPEG.
     */
    public static Bitmap getThumbnail(int mediaType, File image) {
        Logger2.log("com.fenmezo.platform.PTXUtils", "-------getThumbNail Image ----mediaType :" + mediaType + " file:" + image);
        Bitmap originalBitmap = getThumbnailFromRetriever(mediaType, image);

        Logger2.log("com.fenmezo.platform.PTXUtils", "-------getThumbNail Image ----originalBitmap :" + originalBitmap);
        // An image obtained from the retriever is returned without scaling and without rewriting
        // the file.
        if (originalBitmap != null) {
            return originalBitmap;
        }
        Bitmap scaledBitmap = null;
        FileOutputStream fos = null;
        File outputFile = null;
        try {
            Logger2.log("com.fenmezo.platform.PTXUtils", "-------getThumbNail Image ----start :");
            Point screenSize = UiThread.screenSize;
            // Thumbnail edge is a quarter of the shorter screen side, capped at 180; a 1080x1920
            // screen gives min(180, 270) = 180, and a 600x1024 screen gives 150.
            final int tbWidth = Math.min(180, Math.min(screenSize.x, screenSize.y) / 4);
            if (mediaType == 0) {
                final String filePath = image.toString();
                final float maxW = tbWidth;
                final float maxH = tbWidth;
                originalBitmap = decodeScaledBitmap(filePath, (Uri) null, maxW, maxH, false);
            } else if (mediaType == 1) {
                // Kind 1 is MediaStore's MINI_KIND; the video frame goes back to the caller
                // directly, skipping the scaling and file rewrite below.
                originalBitmap = ThumbnailUtils.createVideoThumbnail(image.toString(), 1);

                Logger2.log("com.fenmezo.platform.PTXUtils", "-------getThumbNail Image ----start :originalBitmap");
                return originalBitmap;

            }
            int actualWidth = originalBitmap.getWidth();
            int actualHeight = originalBitmap.getHeight();
            if (actualWidth == 0 || actualHeight == 0) {
                Logger2.log("com.fenmezo.platform.PTXUtils", "-------Bad Image ----");
                return null;
            }

            // Dividing by the smaller ratio makes the shorter side match tbWidth: a 4000x3000
            // image with tbWidth 180 gives ratios 22.2 and 16.7, so it becomes 240x180.
            float ratioWidth = (float) actualWidth / (float) tbWidth;
            float ratioHeight = (float) actualHeight / (float) tbWidth;
            float ratio = Math.min(ratioWidth, ratioHeight);
            int desiredWidth = (int) ((float) actualWidth / ratio);
            int desiredHeight = (int) ((float) actualHeight / ratio);
            scaledBitmap = BitmapScaler.createScaledBitmap(originalBitmap, desiredWidth, desiredHeight, true);
            // The source bitmap is freed only when the scaler returned a distinct object, since
            // recycling a bitmap that is also the result would break it.
            if (scaledBitmap != originalBitmap) {
                originalBitmap.recycle();
            }
        } catch (Exception e) {
            Logger2.log("com.fenmezo.platform.PTXUtils", "------- Exception getThumbNail----" + e.getMessage());
            // scaling failed, so the unscaled bitmap is handed back
            return originalBitmap;
        }
        // The thumbnail replaces the original file's contents; a write failure is only logged and
        // the scaled bitmap is still returned.
        try {
            outputFile = image;
            fos = new FileOutputStream(outputFile);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            // Closing here and again in finally is harmless because a second close on
            // FileOutputStream does nothing.
            fos.close();
        } catch (Exception e) {
            Logger2.log("com.fenmezo.platform.PTXUtils", "------- Exception getThumbNail----" + e.getMessage());
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Logger2.log("com.fenmezo.platform.PTXUtils", "Exception on closing streams" + e.getMessage());
            }
        }
        return scaledBitmap;
    }

    /**
     * Same shorter-side scaling as getThumbnail, but on a bitmap the caller supplies and at JPEG
     * quality 80. On a scaling exception the input bitmap is returned unscaled and no file is
     * written; zero dimensions return null.
     */
    public static Bitmap saveThumbnailBitmap(Bitmap originalBitmap, File image) {
        Bitmap scaledBitmap = null;
        FileOutputStream fos = null;
        File outputFile = null;
        try {
            Logger2.log("com.fenmezo.platform.PTXUtils", "-------getThumbNailBitMap Image start ----" + originalBitmap);
            Point screenSize = UiThread.screenSize;
            int tbWidth = Math.min(180, Math.min(screenSize.x, screenSize.y) / 4);
            int actualWidth = originalBitmap.getWidth();
            int actualHeight = originalBitmap.getHeight();
            if (actualWidth == 0 || actualHeight == 0) {
                Logger2.log("com.fenmezo.platform.PTXUtils", "-------Bad Image ----");
                return null;
            }
            float ratioWidth = (float) actualWidth / (float) tbWidth;
            float ratioHeight = (float) actualHeight / (float) tbWidth;
            float ratio = Math.min(ratioWidth, ratioHeight);
            int desiredWidth = (int) ((float) actualWidth / ratio);
            int desiredHeight = (int) ((float) actualHeight / ratio);
            // Build.MODEL is matched by substring, so any model name containing either string
            // takes the full-size branch.
            String productName = Build.MODEL;
            // These models keep the original size.
            if (productName.contains("Core-X5") || productName.contains("RG750")) {
                scaledBitmap = BitmapScaler.createScaledBitmap(originalBitmap, actualWidth, actualHeight, true);
            } else {
                scaledBitmap = BitmapScaler.createScaledBitmap(originalBitmap, desiredWidth, desiredHeight, true);
            }
            // After this point the caller's bitmap may be recycled, so the caller must use the
            // returned bitmap, not the one it passed in.
            if (scaledBitmap != originalBitmap) {
                originalBitmap.recycle();
            }
        } catch (Exception e) {
            Logger2.log("com.fenmezo.platform.PTXUtils", "-------getThumbNailBitMap Image exception ----" + e.getMessage());
            return originalBitmap;
        }
        // Both the success path and the failure path return scaledBitmap; a failed write differs
        // only in the logged message.
        try {
            outputFile = image;
            fos = new FileOutputStream(outputFile);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
            Logger2.log("com.fenmezo.platform.PTXUtils", "-------getThumbNailBitMap Image end ----" + scaledBitmap);
            return scaledBitmap;
        } catch (Exception e) {
            Logger2.log("com.fenmezo.platform.PTXUtils", "-------getThumbNailBitMap Image exception ----" + e.getMessage());
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Logger2.log("com.fenmezo.platform.PTXUtils", "Exception on closing streams" + e.getMessage());
            }

        }

        return scaledBitmap;
    }

    /**
     * Reads the file's embedded primary image through MediaMetadataRetriever and returns null on
     * any failure; release runs in finally so the native retriever is freed on every path.
     */
    public static Bitmap getThumbnailFromRetriever(int mediaType, File image) {
        Logger2.log("com.fenmezo.platform.PTXUtils", "-------getThumbnailImageFromMediaRetriever ---- start :");
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        Bitmap originalBitmap = null;
        try {
            // setDataSource throws IllegalArgumentException for missing or unreadable files, which
            // the first catch logs.
            mmr.setDataSource(image.getAbsolutePath());
            Logger2.log("com.fenmezo.platform.PTXUtils", "-------getThumbnailImageFromMediaRetriever ---- returned :" + mmr);
            originalBitmap = mmr.getPrimaryImage();
            Logger2.log("com.fenmezo.platform.PTXUtils", "-------getThumbnailImageFromMediaRetriever ---- returned :" + originalBitmap);
        } catch (IllegalArgumentException e) {
            Logger2.log("com.fenmezo.platform.PTXUtils", "IllegalArgumentException :" + e.getMessage());
        } catch (RuntimeException e) {
            Logger2.log("com.fenmezo.platform.PTXUtils", "RuntimeException :" + e.getMessage());
        } catch (Exception e) {
            Logger2.log("com.fenmezo.platform.PTXUtils", "Exception :" + e.getMessage());
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                Logger2.log("com.fenmezo.platform.PTXUtils", "Exception :" + e.getMessage());
            }

        }
        return originalBitmap;
    }

    /**
     * Copies srcFile to destFile in 1 KB chunks and marks the destination readable. destFile is
     * returned whether or not the copy succeeded, so callers cannot tell failure from the return
     * value.
     */
    public static File copyFile(File srcFile, File destFile) {
        Logger2.log("com.fenmezo.platform.PTXUtils", "copyFile start");

        InputStream in = null;
        OutputStream out = null;

        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(destFile);
            byte[] buf = new byte[1024];

            int len;
            // The loop stops at end of stream (-1); an empty source yields an empty destination
            // file.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }

            in.close();
            out.close();
            destFile.setReadable(true);

            Logger2.log("com.fenmezo.platform.PTXUtils", "copyFile end");
        } catch (Exception e) {
            Logger2.log("com.fenmezo.platform.PTXUtils", "copyFile Exception:" + e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Logger2.log("com.fenmezo.platform.PTXUtils", "Exception on closing stream" + e.getMessage());
            }
        }

        return destFile;
    }

    /**
     * Decodes a file at reduced size with EXIF rotation applied, returning null on failure or when
     * filePath is null. With fitOnScreen the larger of the two ratios is used so the whole image
     * fits inside maxWidth x maxHeight; otherwise the smaller ratio is used so it covers them.
     */
    public static Bitmap loadScaledBitmap(String filePath, float maxWidth, float maxHeight, boolean fitOnScreen) {
        Bitmap scaledBitmap = null;

        try {
            BitmapFactory.Options bo = new BitmapFactory.Options();
            bo.inJustDecodeBounds = true;

            if (filePath != null) {
                BitmapFactory.decodeFile(filePath, bo);
            }

            float rawWidth = (float) bo.outWidth;
            float rawHeight = (float) bo.outHeight;
            // Example: a 4000x3000 file with max 1280x1280 gives ratios 3.125 and 2.34;
            // fitOnScreen picks 3.125, otherwise 2.34. Images already smaller are clamped to 1 so
            // they are never decoded larger.
            float scale = fitOnScreen ? Math.max(rawWidth / maxWidth, rawHeight / maxHeight) : Math.min(rawWidth / maxWidth, rawHeight / maxHeight);
            if (scale < 1.0F) {
                scale = 1.0F;
            }

            bo.inJustDecodeBounds = false;
            // The float scale is truncated to an int sample size, so 3.125 becomes 3 and 2.34
            // becomes 2; the decoded result can therefore exceed the max bounds.
            bo.inSampleSize = (int) scale;
            String exifFilePath = null;
            Matrix matrix = null;
            if (filePath != null) {
                exifFilePath = filePath;
            }

            if (exifFilePath != null) {
                try {
                    ExifInterface exif = new ExifInterface(exifFilePath);
                    // EXIF orientation 3, 6 and 8 map to 180, 90 and 270 degree rotations; any
                    // other value, including the default 1, leaves an identity matrix.
                    int orientation = exif.getAttributeInt("Orientation", 1);
                    matrix = new Matrix();
                    switch (orientation) {
                        case 3:
                            matrix.postRotate(180.0F);
                            break;
                        case 6:
                            matrix.postRotate(90.0F);
                            break;
                        case 8:
                            matrix.postRotate(270.0F);
                    }

                } catch (Throwable e) {
                    // If EXIF cannot be read, matrix stays null and the rotation step below is
                    // skipped.
                    Logger2.logException("com.fenmezo.platform.PTXUtils", e);
                }
            }

            if (filePath != null) {
                try {
                    scaledBitmap = BitmapFactory.decodeFile(filePath, bo);
                } catch (Throwable e) {
                    Logger2.logException("com.fenmezo.platform.PTXUtils", e);

                    // The retry repeats the same decode with the same options, giving a transient
                    // failure such as an out-of-memory error a second chance.
                    try {
                        scaledBitmap = BitmapFactory.decodeFile(filePath, bo);
                    } catch (Throwable retryError) {
                        Logger2.logException("com.fenmezo.platform.PTXUtils", retryError);
                    }
                }
                if (scaledBitmap != null && matrix != null) {
                    try {
                        // The rotated copy replaces the decoded bitmap; if rotation throws, the
                        // unrotated bitmap is kept.
                        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                    } catch (Throwable e) {
                        Logger2.logException("com.fenmezo.platform.PTXUtils", e);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.log("com.fenmezo.platform.PTXUtils", "------- loadBitmap Exception:" + e.getMessage());
        }

        return scaledBitmap;
    }

    /**
     * Like loadScaledBitmap, but the source may be a path or a Uri. A Uri is first resolved to a
     * path where possible; otherwise it is decoded through a content-resolver file descriptor that
     * stays open across both decode passes and is closed afterwards. Returns null if that
     * descriptor cannot be opened.
     */
    public static Bitmap decodeScaledBitmap(String filePath, Uri uri, float maxwidth, float maxheight, boolean fitOnScreen) {
        BitmapFactory.Options bo = new BitmapFactory.Options();
        bo.inJustDecodeBounds = true;
        int rawWidth = 0;
        int rawHeight = 0;
        Bitmap scaledBitmap = null;
        String exifFilePath = null;
        FileDescriptor fd = null;
        ParcelFileDescriptor pfd = null;
        Matrix matrix = null;
        // A file-scheme Uri uses its path directly; other schemes go through getPathFromUri, and
        // any error there leaves filePath null so the descriptor route is taken.
        if (filePath == null && uri != null && uri.getScheme() != null) {
            if (uri.getScheme().contains("file")) {
                filePath = uri.getPath();
            } else {
                try {
                    filePath = getPathFromUri(uri);
                } catch (Throwable ignored) {
                }
            }
        }

        if (filePath != null) {
            BitmapFactory.decodeFile(filePath, bo);
        } else if (uri != null) {
            try {
                // The descriptor is opened read-only and kept in pfd, because the second, full
                // decode below reuses the same FileDescriptor.
                pfd = DroidApiManager.getContext().getContentResolver().openFileDescriptor(uri, "r");
                fd = pfd.getFileDescriptor();
                BitmapFactory.decodeFileDescriptor(fd, null, bo);
            } catch (Throwable e) {
                if (pfd != null) {
                    try {
                        pfd.close();
                    } catch (Throwable ignored) {
                    }
                }

                // Failing to open or bounds-decode the Uri ends the method with null after
                // releasing the descriptor.
                return null;
            }
        }

        rawWidth = bo.outWidth;
        rawHeight = bo.outHeight;
        float scale = fitOnScreen ? Math.max((float) rawWidth / maxwidth, (float) rawHeight / maxheight) : Math.min((float) rawWidth / maxwidth, (float) rawHeight / maxheight);
        if (scale < 1.0F) {
            scale = 1.0F;
        }

        bo.inJustDecodeBounds = false;
        // Sample size is derived exactly as in loadScaledBitmap: the truncated ratio, never below
        // 1.
        bo.inSampleSize = (int) scale;
        if (filePath != null) {
            exifFilePath = filePath;
        } else if (uri != null) {
            // When decoding by descriptor, EXIF is read only if the Uri resolves to a path;
            // otherwise no rotation is applied.
            exifFilePath = getPathFromUri(uri);
        }

        if (exifFilePath != null) {
            try {
                ExifInterface exif = new ExifInterface(exifFilePath);
                int orientation = exif.getAttributeInt("Orientation", 1);
                matrix = new Matrix();
                switch (orientation) {
                    case 3:
                        matrix.postRotate(180.0F);
                        break;
                    case 6:
                        matrix.postRotate(90.0F);
                        break;
                    case 8:
                        matrix.postRotate(270.0F);
                }
            } catch (Throwable e) {
                // An unreadable EXIF block resets matrix to null, and createBitmap below then
                // applies no transform.
                matrix = null;
            }
        }

        // If decoding or rotation throws, the fallback decodes again only when nothing was decoded
        // yet, then retries the rotation.
        if (filePath != null) {
            try {
                scaledBitmap = BitmapFactory.decodeFile(filePath, bo);
                if (scaledBitmap != null) {
                    scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                }
            } catch (Throwable e) {
                try {
                    if (scaledBitmap == null) {
                        scaledBitmap = BitmapFactory.decodeFile(filePath, bo);
                    }

                    if (scaledBitmap != null) {
                        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                    }
                } catch (Throwable ignored) {
                }
            }
        } else if (uri != null) {
            try {
                scaledBitmap = BitmapFactory.decodeFileDescriptor(fd, null, bo);
                if (scaledBitmap != null) {
                    scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                }
            } catch (Throwable ignored) {
            } finally {
                // The descriptor opened for the bounds pass is closed here, after the full decode.
                try {
                    if (pfd != null) {
                        pfd.close();
                    }
                } catch (Throwable ignored) {
                }

            }
        }

        return scaledBitmap;
    }

    /**
     * Thin entry point that always delegates to storeToGalleryQDevice2.
     */
    public static Uri storeToGallery(File tmpFile, String fileName, String mimeType) {
        Uri fileUri = storeToGalleryQDevice2(tmpFile, fileName, mimeType);

        return fileUri;
    }

    /**
     * Publishes tempFile through MediaStore under "Documents/<app name>" and returns the new
     * content Uri, or null on failure. A MediaStore row is inserted first; if a file of the same
     * name already exists in the public Documents folder, a status is raised, the new row is
     * removed and null is returned. The temp file is deleted at the end unless the keep-temp
     * setting is on.
     */
    public static Uri storeToGalleryQDevice2(File tempFile, String fileName, String mimeType) {

        Logger2.log("com.fenmezo.platform.PTXUtils", "------- storeToGalleryQDevice() --------");
        Context context = DroidApiManager.getContext();
        String appName = AppConfig2.getInstance().getString("str_app_name");
        ContentValues values = new ContentValues();
        Uri uri = null;

        ParcelFileDescriptor pfd = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            values.put(MediaStore.Images.Media.TITLE, fileName);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "");
            // RELATIVE_PATH places the entry in a per-app folder under Documents, matching the
            // folder getDocumentsDir checks for duplicates.
            String relativePath = "Documents/" + appName;
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);

            Uri writeToFileUri = MediaStore.Files.getContentUri("external");
            // Inserting into the external Files collection reserves an entry before any bytes are
            // written; every failure path below deletes it again.
            uri = context.getContentResolver().insert(writeToFileUri, values);
            Logger2.log("com.fenmezo.platform.PTXUtils", "------- storeToGalleryQDevice()  FileUri-------- " + uri);

            File file = getDocumentsDir();
            File desinationFile = new File(file + "/" + fileName);
            Logger2.log("com.fenmezo.platform.PTXUtils", "destination Path with file name " + desinationFile);
            // The duplicate check inspects the public Documents folder on disk, not the MediaStore
            // rows.
            if (desinationFile.exists()) {
                UIController.getInstance().getStatusNotifier().notifyStatus(1010);
                if (!GlobalSettings.getInstance().isKeepTempFile() && tempFile.exists()) {
                    Logger2.log("com.fenmezo.platform.PTXUtils", "storeToGalleryQDevice() >> temp file exist; deleting... ");
                    boolean isDeleted = tempFile.delete();
                    Logger2.log("com.fenmezo.platform.PTXUtils", "storeToGalleryQDevice() >> Is temp file delete success? " + isDeleted);
                }
                if (uri != null) {
                    context.getContentResolver().delete(uri, null, null);
                }
                return null;
            }

            // The reserved entry is opened for writing and filled with the temp file's bytes in 1
            // KB chunks.
            pfd = DroidApiManager.getContext().getContentResolver().openFileDescriptor(uri, "w");
            FileDescriptor fd = pfd.getFileDescriptor();
            in = new FileInputStream(tempFile);
            out = new FileOutputStream(fd);

            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            pfd.close();

        } catch (Exception e) {
            // On any error the half-created MediaStore entry is deleted and null is returned, so
            // no empty entry is left behind.
            Logger2.log("com.fenmezo.platform.PTXUtils", "storeToGalleryQDevice() Exception:" + e.getMessage());
            if (uri != null) {
                context.getContentResolver().delete(uri, null, null);
                uri = null;
            }
        } finally {
            // This runs on success and on failure, so the temp file is gone afterwards unless the
            // keep-temp setting is on.
            if (!GlobalSettings.getInstance().isKeepTempFile() && tempFile.exists()) {
                Logger2.log("com.fenmezo.platform.PTXUtils", "storeToGallery() >> temp file exist; deleting... ");
                boolean isDeleted = tempFile.delete();
                Logger2.log("com.fenmezo.platform.PTXUtils", "storeToGallery() >> Is temp file delete success? " + isDeleted);
            }

            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                if (pfd != null) {
                    pfd.close();
                }

            } catch (IOException e) {
                Logger2.log("com.fenmezo.platform.PTXUtils", "Exception on closing I/Ostreams" + e.getMessage());
            }
        }
        return uri;
    }

    /**
     * Reads the "_data" column from the first row of the Uri's query and returns null for a null
     * Uri. Unlike getDataColumn, exceptions from the query or cursor reach the caller; the cursor
     * is still closed.
     */
    public static String queryDataPath(Context context, Uri u) {
        String path = null;
        Cursor cursor = null;

        try {
            if (u != null) {
                String[] proj = new String[]{"_data"};
                cursor = context.getContentResolver().query(u, proj, (String) null, (String[]) null, (String) null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                cursor.moveToFirst();
                path = cursor.getString(column_index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return path;
    }

    /**
     * Builds a timestamped File in the temp directory without creating it on disk. The timestamp
     * is formatted with Locale.US so its digits stay ASCII on every device locale.
     */
    public static File createNamedFile(int fileType, String extension) {
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd-HHmmssSSS", Locale.US);
        String timeStamp = timeStampFormat.format(new Date());
        // Only encoding type 4 is accepted; any other value throws IllegalArgumentException before
        // a file name is built.
        if (fileType != 4) {
            throw new IllegalArgumentException("Invalid Encoding Type: " + fileType);
        }
        // With extension "jpg" the name is "JPG-<yyyyMMdd-HHmmssSSS>.jpg"; millisecond precision
        // keeps names distinct unless two calls land in the same millisecond.
        String name = extension.toUpperCase() + "-" + timeStamp + "." + extension;
        getInstance();
        // If getTempDir returns null, new File(null, name) yields a bare relative name.
        File tempDir = getTempDir();
        return new File(tempDir, name);
    }

    /**
     * Returns the "_data" column of the first matching row, or null when the query yields no
     * cursor, no rows, or throws; errors are logged, not propagated.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = new String[]{"_data"};
        String path = null;

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, (String) null);
            // moveToFirst is checked together with getCount, so an empty result leaves path null
            // instead of reading from an invalid row.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                path = cursor.getString(column_index);
            }
        } catch (Exception e) {

            Logger2.logException("com.fenmezo.platform.PTXUtils", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return path;
    }

    /**
     * Matches the Downloads documents provider by authority; a Uri with no authority returns
     * false.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Scales a bitmap to fit maxWidth x maxHeight and writes it to outFile as JPEG, returning
     * outFile or null. When requestedWidth and requestedHeight are both non-zero and the image is
     * smaller than them in either dimension, the scale is recomputed from the requested size
     * instead.
     */
    public static String scaleAndSaveImage(Bitmap originalBitmap, float maxWidth, float maxHeight, int compressQuality, int requestedWidth, int requestedHeight, String outFile) {
        if (originalBitmap == null) {
            return null;
        } else {
            boolean hasMinParms = true;

            try {
                float rawWidth = (float) originalBitmap.getWidth();
                float rawHeight = (float) originalBitmap.getHeight();
                if (rawWidth != 0.0F && rawHeight != 0.0F) {
                    // Default fit: a 4000x3000 bitmap with max 1280x1280 gets scale 3.125 and is
                    // saved at 1280x960. A bitmap smaller than the max gets a scale below 1 and is
                    // enlarged until one side reaches the max.
                    float scale = Math.max(rawWidth / maxWidth, rawHeight / maxHeight);
                    if (requestedWidth != 0 && requestedHeight != 0) {
                        // an image smaller than the requested size in some dimension is scaled against that size
                        if (rawWidth < (float) requestedWidth || rawHeight < (float) requestedHeight) {
                            // Example with requested 101x101: an 80x300 bitmap is narrow but tall,
                            // so scale = 80/101 = 0.79, enlarging it to about 101x378 so the short
                            // side reaches the requested width.
                            if (rawWidth < (float) requestedWidth && rawHeight > (float) requestedHeight) {
                                scale = rawWidth / (float) requestedWidth;
                            } else if (rawWidth > (float) requestedWidth && rawHeight < (float) requestedHeight) {
                                scale = rawHeight / (float) requestedHeight;
                            } else {
                                scale = Math.max(rawWidth / (float) requestedWidth, rawHeight / (float) requestedHeight);
                            }
                            hasMinParms = true;
                        } else {
                            hasMinParms = false;
                        }
                    } else {
                        hasMinParms = false;
                    }

                    // Truncation can give 0 for extreme aspect ratios; that case returns null
                    // without writing.
                    int scaledWidth = (int) (rawWidth / scale);
                    int scaledHeight = (int) (rawHeight / scale);
                    if (scaledHeight != 0 && scaledWidth != 0) {
                        String savedPath;
                        try {
                            savedPath = scaleAndSaveImageInternal(originalBitmap, scaledWidth, scaledHeight, rawWidth, rawHeight, scale, compressQuality, hasMinParms, outFile);
                            return savedPath;
                        } catch (Throwable e) {
                            Logger2.logException("com.fenmezo.platform.PTXUtils", e);
                            // After the first attempt throws, a garbage collection is requested
                            // and the identical write is tried once more before giving up with
                            // null.
                            System.gc();

                            try {
                                savedPath = scaleAndSaveImageInternal(originalBitmap, scaledWidth, scaledHeight, rawWidth, rawHeight, scale, compressQuality, hasMinParms, outFile);
                                return savedPath;
                            } catch (Throwable retryError) {
                                Logger2.logException("com.fenmezo.platform.PTXUtils", retryError);
                                return null;
                            }
                        }
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } catch (Exception e) {
                Logger2.log("com.fenmezo.platform.PTXUtils", "------- scaleAndSaveImage Exception:" + e.getMessage());
                return null;
            }
        }
    }

    /**
     * Scales to the given size, writes a JPEG at compressQuality to outFile and returns outFile.
     * Every failure, including compress returning false, is rethrown as RuntimeException, which
     * scaleAndSaveImage relies on to trigger its retry.
     */
    public static String scaleAndSaveImageInternal(Bitmap originalBitmap, int scaledWidth, int scaledHeight, float rawWidth, float rawHeight, float scale, int compressQuality, boolean doMinSizeCheck, String outFile) {
        FileOutputStream fos = null;

        try {
            Bitmap scaledBitmap = BitmapScaler.createScaledBitmap(originalBitmap, scaledWidth, scaledHeight, true);
            fos = new FileOutputStream(outFile);
            boolean written = scaledBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, fos);
            fos.close();
            // Only the scaled copy is recycled; the caller's bitmap stays valid because the caller
            // still owns and recycles it.
            if (scaledBitmap != originalBitmap) {
                scaledBitmap.recycle();
            }
            // compress can report failure without throwing, so the boolean result is turned into
            // an exception here.
            if (!written) {
                throw new IOException("compress failed");
            }
        } catch (Exception e) {
            Logger2.log("com.fenmezo.platform.PTXUtils", "------- scaleAndSaveImageInternal Exception:" + e.getMessage());
            throw new RuntimeException(e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Logger2.log("com.fenmezo.platform.PTXUtils", "Exception on closing streams" + e.getMessage());
            }

        }

        return outFile;
    }

    /**
     * Resolves a Uri to a filesystem path, or returns null. Document Uris are dispatched by
     * provider authority: external-storage ids of the form "primary:<rel>" map under the external
     * storage root, downloads ids are either "raw:<path>" or a numeric row id, and media ids
     * "<type>:<id>" select the image, audio or video table. Other content Uris query "_data"
     * directly, and file Uris use their path.
     */
    public static String getPathFromUri(Uri uri) {
        String path = null;

        try {
            if (DocumentsContract.isDocumentUri(DroidApiManager.getContext(), uri)) {
                if (isExternalStorageDocument(uri)) {
                    String docId = DocumentsContract.getDocumentId(uri);
                    // Only the "primary" volume is mapped; ids for other volumes fall through and
                    // leave path null.
                    String[] split = docId.split(":");
                    String type = split[0];
                    if ("primary".equalsIgnoreCase(type)) {
                        path = Environment.getExternalStorageDirectory() + "/" + split[1];
                        return path;
                    }
                } else {
                    String id;
                    if (isDownloadsDocument(uri)) {
                        if (DocumentsContract.isDocumentUri(DroidApiManager.getContext(), uri)) {
                            id = DocumentsContract.getDocumentId(uri);
                            // A "raw:" id already carries the absolute path, so the prefix is
                            // stripped and returned as is.
                            if (id != null && id.length() > 0 && id.startsWith("raw:")) {
                                return id.replaceFirst("raw:", "");
                            }

                            // Non-raw ids are parsed as a number; a non-numeric id throws
                            // NumberFormatException, which the outer catch logs, and the method
                            // returns null.
                            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                            path = getDataColumn(DroidApiManager.getContext(), contentUri, (String) null, (String[]) null);
                        }
                    } else if (isMediaDocument(uri)) {
                        id = DocumentsContract.getDocumentId(uri);
                        String[] split = id.split(":");
                        String type = split[0];
                        Uri contentUri = null;
                        // For "image:42" the images table is queried with _id = 42; an unknown
                        // type leaves contentUri null for the query.
                        if (type.equals("image")) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if (type.equals("audio")) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        } else if (type.equals("video")) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        }

                        String selection = "_id=?";
                        String[] selectionArgs = new String[]{split[1]};
                        path = getDataColumn(DroidApiManager.getContext(), contentUri, selection, selectionArgs);
                    }
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // Plain content Uris such as MediaStore item Uris are resolved through their own
                // "_data" column.
                path = getDataColumn(DroidApiManager.getContext(), uri, (String) null, (String[]) null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                path = uri.getPath();
            }
        } catch (Exception e) {
            Logger2.logException("com.fenmezo.platform.PTXUtils", e);
        }

        return path;
    }

    /**
     * Re-encodes an image file in place at a bounded size. The file is decoded to fit
     * getMaxResolution, optionally transformed, then saved at JPEG quality 80 with a 101x101
     * minimum size. The return value is scaleAndSaveImage's result, so a failed save returns null;
     * only an exception before that point returns the original name.
     */
    public static String compressImageToGoodResolution(String fileName) {
        try {
            Bitmap bm = loadScaledBitmap(fileName, (float) getMaxResolution(), (float) getMaxResolution(), true);
            // A decode that yields null is retried once at 800x800, unless the configured limit is
            // already 800.
            if (bm == null && getMaxResolution() != 800) {
                bm = loadScaledBitmap(fileName, 800.0F, 800.0F, true);
            }
            Uri fileUri = Uri.fromFile(new File(fileName));
            if (DeviceCapabilities2.isImageTransformSupported()) {
                bm = GlobalSettings.getInstance().transformBitmap(DroidApiManager.getContext(), bm, fileUri);
            }

            // The output overwrites the input file.
            fileName = ImageUtils.scaleAndSaveImage(bm, UiThread.getMaxImageSize(), UiThread.getMaxImageSize(), 80, 101, 101, fileName);
            if (bm != null) {
                bm.recycle();
                bm = null;
            }
        } catch (Exception e) {
            Logger2.log("com.fenmezo.platform.PTXUtils", "------- compressImageToGoodResolution Exception:" + e.getMessage());
        }

        return fileName;
    }

    /**
     * Renders the full stack trace, including causes, into a string via an in-memory writer.
     */
    public static String getStackTraceString(Throwable t) {
        StringWriter sr = new StringWriter();
        PrintWriter pr = new PrintWriter(sr, true);
        t.printStackTrace(pr);
        StringBuffer sb = sr.getBuffer();
        return sb.toString();
    }

    /**
     * Publishes a file through storeToGallery on the UI thread, then broadcasts a media-scanner
     * request for the returned Uri. A null file returns immediately, and a null Uri ends the task
     * without a broadcast or status.
     */
    public static void addMediaToGallery2(final File f, final String mimeType) {
        if (f == null) {
            return;
        } else {

            // The work runs asynchronously, so the caller returns before the copy happens and must
            // not delete f in the meantime.
            UiThread.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger2.log("com.fenmezo.platform.PTXUtils", "------- addMediaToGallery() Inside Android Q block --------");
                        Uri contentUri = ImageUtils.storeToGallery(f, f.getName(), mimeType);
                        if (contentUri == null) {
                            Logger2.log("com.fenmezo.platform.PTXUtils", "addMediaToGallery() >> file in null.");
                            return;
                        }

                        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        scanIntent.setData(contentUri);
                        DroidApiManager.getContext().sendBroadcast(scanIntent);
                        // Status 1008 is reported only after a successful store and broadcast; any
                        // exception reports 1009 instead.
                        UIController.getInstance().getStatusNotifier().notifyStatus(1008);

                    } catch (Exception e) {
                        UIController.getInstance().getStatusNotifier().notifyStatus(1009);
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Matches the external-storage documents provider by authority; used by getPathFromUri to read
     * "primary:" ids.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Matches the media documents provider by authority, whose ids have the form "<type>:<id>".
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Returns "<public Documents>/<app name>", creating it if needed, or null when storage is not
     * mounted read/write or the folder cannot be created. storeToGalleryQDevice2 uses it for its
     * duplicate-name check.
     */
    public static File getDocumentsDir() {
        File rootDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String appName = AppConfig2.getInstance().getString("str_app_name");
            rootDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), appName);
            if (!rootDir.mkdirs() && !rootDir.exists()) {
                Logger2.log("com.fenmezo.platform.PTXUtils", "failed to create SDcardDocDir");
                return null;
            }
        } else {
            Logger2.log("com.fenmezo.platform.PTXUtils", "SDcardDocDir External storage is not mounted READ/WRITE.");
        }

        return rootDir;
    }

    /**
     * Returns "<filesDir>/attpath" in private storage, creating one directory level if missing.
     * The mkdir result is not checked, and any exception yields null.
     */
    public static File getAttachmentDir() {
        File rootDir = null;

        try {

            File privateInternalDir = new File(DroidApiManager.getContext().getFilesDir(), "attpath");
            if (!privateInternalDir.exists()) {
                privateInternalDir.mkdir();
            }

            rootDir = privateInternalDir;
        } catch (Exception e) {
        }

        return rootDir;
    }


}
