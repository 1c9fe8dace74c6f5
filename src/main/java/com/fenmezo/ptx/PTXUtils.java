/*
 * Image and media helpers that shrink bitmaps into thumbnails, decode downsampled bitmaps, turn
 * content URIs into file paths, copy files into the shared Documents collection, and manage an
 * app-private temp folder. Compression runs compressImageToGoodResolution, then loadBitmap to
 * decode with sampling, then scaleAndSaveImage to pick the target size, then
 * scaleAndSaveImageInternal to write the JPEG. Publishing runs addMediaToGallery, then
 * saveToGallery, then storeToGalleryQDevice, which inserts a MediaStore row and streams the file
 * into it. loadScaledBitmap falls back on getPathFromUri and getDataColumn when it is handed only
 * a URI. The static fields instance and maxImageSize are filled in lazily on first use.
 */
package com.fenmezo.ptx;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Size;

import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.AndroidUtilities;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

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

/**
 * Nearly every member is static; the singleton from getInstance is needed only for the two
 * instance methods, stopAudioPlayer and clearAllFiles.
 */
public class PTXUtils {

    public String mode = "none";
    /**
     * Set lazily by getInstance; it is public, so other code can also assign it directly.
     */
    public static PTXUtils instance;
    public static Uri cachedUri = null;
    /**
     * Stays null until getMaxImageSize stores 1280 in it; because it is public, a caller can set a
     * different cap before the first read.
     */
    public static Integer maxImageSize = null;

    /**
     * The check-then-create is not guarded, so the first call should come from a single thread if
     * exactly one instance matters.
     */
    public static PTXUtils getInstance() {
        if (instance == null) {
            instance = new PTXUtils();
        }
        return instance;
    }


    /**
     * Tries the container's embedded primary image first and returns it untouched when one exists.
     * Otherwise mediaType 0 decodes a downsampled, EXIF-rotated bitmap, rescales it so its shorter
     * side equals the target, and overwrites sourceImagePath with a quality-60 JPEG. mediaType 1
     * returns a video frame thumbnail and writes nothing. On any exception it logs and returns
     * whatever bitmap it holds at that point, which may be null.
     */
    public static Bitmap getThumbnail(int mediaType, File sourceImagePath) {

        Logger.logInfo("com.fenmezo.platform.PTXUtils", "-------getThumbNail Image ----" + "mediaType :" + mediaType + " file:" + sourceImagePath);
        Bitmap bitmap = null;
        FileOutputStream stream = null;

        bitmap = getThumbnailFromMediaRetriever(mediaType, sourceImagePath);
        Logger.logInfo("com.fenmezo.platform.PTXUtils", "-------getThumbNail Image ----" + "originalBitmap :" + bitmap);
        if (bitmap != null) {
            return bitmap;
        }

        try {
            Logger.logInfo("com.fenmezo.platform.PTXUtils", "-------getThumbNail Image ----" + "start :");
            // The target edge is the smaller of 180 and a quarter of the shorter display side. For
            // a 1080x2340 display that is min(180, 270) = 180; if the display size is still 0, the
            // result is 0 and maxWidth3 falls back to 180.
            int maxWidth1 = Math.min(AndroidUtilities.displaySize.x, AndroidUtilities.displaySize.y) / 4;
            int maxWidth2 = 180;
            int maxWidth4 = Math.min(maxWidth2, maxWidth1);
            int maxWidth3 = (maxWidth4 > 0 ? maxWidth4 : maxWidth2);
            if (mediaType == 0) {
                bitmap = loadScaledBitmap(sourceImagePath.toString(), null, maxWidth3, maxWidth3, false);
            } else if (mediaType == 1) {

                // For video, each bound is a quarter of the matching display side, so a 1080x2340
                // display asks for 270x585. If either quarter is 0, both bounds keep the square
                // maxWidth3 value.
                maxWidth1 = AndroidUtilities.displaySize.x / 4;
                maxWidth2 = AndroidUtilities.displaySize.y / 4;
                maxWidth4 = maxWidth3;
                if (maxWidth1 > 0 && maxWidth2 > 0) {
                    maxWidth4 = maxWidth1;
                    maxWidth3 = maxWidth2;
                }

                //Available from API 29

                Size size = new Size(maxWidth4, maxWidth3);
                // createVideoThumbnail throws IOException when no frame can be extracted; the
                // catch below logs it and the method returns null.
                bitmap = ThumbnailUtils.createVideoThumbnail(sourceImagePath, size, null);

                Logger.logInfo("com.fenmezo.platform.PTXUtils", "-------getThumbNail Image ----" + "start :originalBitmap");
                return bitmap;
            }
            // For any mediaType other than 0 or 1, or when loadScaledBitmap fails, bitmap is still
            // null here. The resulting exception is logged by the catch and null is returned.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();


            if (width == 0 || height == 0) {
                Logger.logInfo("com.fenmezo.platform.PTXUtils", "-------Bad Image ----");
                return null;
            }
            // The divisor makes the shorter side land exactly on the target while keeping the
            // aspect ratio. For 4000x3000 with target 180, it is min(22.2, 16.67) = 16.67, which
            // gives 240x180. Small images are enlarged: 90x60 gives 0.333, which gives 270x180.
            float smallestSide = Math.min(width / (float) maxWidth3, height / (float) maxWidth3);
            float widthRatio = width / smallestSide;
            float heightRatio = height / smallestSide;
            int w = (int) widthRatio;
            int h = (int) heightRatio;
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);

            // createScaledBitmap can return the same instance when the size is unchanged;
            // recycling in that case would destroy the bitmap being returned.
            if (scaledBitmap != bitmap) {
                bitmap.recycle();
                bitmap = scaledBitmap;
            }
            // The thumbnail replaces the original file's contents at the same path.
            stream = new FileOutputStream(sourceImagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            // The finally block closes the stream again; a second close on a FileOutputStream does
            // nothing.
            stream.close();
        } catch (Exception exp) {
            Logger.logInfo("com.fenmezo.platform.PTXUtils", "------- Exception getThumbNail----" + exp.getMessage() + "\n" + PTXUtils.getStackTraceString(exp));
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Logger.logInfo("com.fenmezo.platform.PTXUtils", "Exception on closing streams" + e.getMessage());
                }
            }
        }

        return bitmap;
    }

    /**
     * getPrimaryImage pulls the main still image stored in a media container. Files without one,
     * or with an unreadable source, end in a logged exception and a null result.
     */
    public static Bitmap getThumbnailFromMediaRetriever(int mediaType, File sourceImagePath) {
        Logger.logInfo("com.fenmezo.platform.PTXUtils", "-------getThumbnailImageFromMediaRetriever ---- " + "start :");
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        Object bmp = null;
        try {
            String mPath = sourceImagePath.getAbsolutePath();
            //Set DataSource
            mediaMetadataRetriever.setDataSource(mPath);
            Logger.logInfo("com.fenmezo.platform.PTXUtils", "-------getThumbnailImageFromMediaRetriever ---- " + "returned :" + mediaMetadataRetriever);
            bmp = mediaMetadataRetriever.getPrimaryImage();
            Logger.logInfo("com.fenmezo.platform.PTXUtils", "-------getThumbnailImageFromMediaRetriever ---- " + "returned :" + bmp);
        } catch (IllegalArgumentException ex) {
            Logger.logInfo("com.fenmezo.platform.PTXUtils", "IllegalArgumentException :" + ex.getMessage());
        } catch (RuntimeException ex) {
            Logger.logInfo("com.fenmezo.platform.PTXUtils", "RuntimeException :" + ex.getMessage());
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.PTXUtils", "Exception :" + e.getMessage());
        } finally {
            // Releasing in finally frees the retriever's native resources on both the success and
            // failure paths; release itself can throw, hence the inner try.
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                Logger.logInfo("com.fenmezo.platform.PTXUtils", "Exception :" + e.getMessage());
            }
        }
        return (Bitmap) bmp;
    }

    /**
     * Scales an in-memory bitmap, recycles the input when a new bitmap is produced, and overwrites
     * sourceImagePath with a quality-80 JPEG. Unlike getThumbnail, it never enlarges an image. It
     * returns the scaled bitmap; if writing fails it may return the input instead, and it returns
     * null for a zero-sized image or a null input.
     */
    public static Bitmap getThumbNailBitmap(Bitmap bitmap, File sourceImagePath) {
        FileOutputStream stream = null;
        Bitmap scaledBitmap = null;
        try {
            Logger.logInfo("com.fenmezo.platform.PTXUtils", "-------getThumbNailBitMap Image start ----" + bitmap);
            int maxWidth1 = Math.min(AndroidUtilities.displaySize.x, AndroidUtilities.displaySize.y) / 4;
            int maxWidth2 = 180;
            int maxWidth3 = maxWidth1 > 0 ? Math.min(maxWidth2, maxWidth1) : maxWidth2;

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            if (width == 0 || height == 0) {
                Logger.logInfo("com.fenmezo.platform.PTXUtils", "-------Bad Image ----");
                return null;
            }
            // 4000x3000 at 180 gives 16.67, so the result is 240x180. For 200x100, min is 0.556,
            // which is below 1, so max 1.11 is used and the result is 180x90, fitting the longer
            // side. For 100x50 both ratios are below 1, so the divisor clamps to 1 and the size is
            // kept.
            float smallestSide = Math.min(width / (float) maxWidth3, height / (float) maxWidth3);
            if (smallestSide < 1f) {
                smallestSide = Math.max(width / (float) maxWidth3, height / (float) maxWidth3);
            }
            if (smallestSide < 1f) {
                smallestSide = 1f;
            }

            // On devices whose Build.MODEL contains either listed model string, the bitmap is
            // rebuilt at its own size, so only the JPEG re-encode shrinks the output.
            if (android.os.Build.MODEL.contains("Core-X5") || android.os.Build.MODEL.contains("RG750")) {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            } else {
                float widthRatio = width / smallestSide;
                float heightRatio = height / smallestSide;
                int w = (int) widthRatio;
                int h = (int) heightRatio;
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);

            }

            if (scaledBitmap != bitmap) {
                bitmap.recycle();
                bitmap = scaledBitmap;
            }



            // Overwrites the file at sourceImagePath even when the bitmap came from somewhere
            // else.
            stream = new FileOutputStream(sourceImagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            stream.close();
            Logger.logInfo("com.fenmezo.platform.PTXUtils", "-------getThumbNailBitMap Image end ----" + bitmap);
        } catch (Exception exp) {
            Logger.logInfo("com.fenmezo.platform.PTXUtils", "-------getThumbNailBitMap Image exception ----" + exp.getMessage());
            // If the failure came after the recycle step, bitmap already points at the scaled
            // copy, so the returned bitmap is never a recycled one.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Logger.logInfo("com.fenmezo.platform.PTXUtils", "Exception on closing streams" + e.getMessage());
                }
            }
        }
        return bitmap;

    }

    /**
     * Same flow as getThumbNailBitmap, but it uses a single model-string check and JPEG quality
     * 30. It has no clamp, so small inputs are enlarged until their shorter side reaches the
     * target.
     */
    public static Bitmap getThumbNailFromBitmap30(Bitmap bitmap, File sourceImagePath) {
        FileOutputStream stream = null;
        try {
            Logger.logInfo("com.fenmezo.platform.PTXUtils", "-------getThumbNailFromBitMap30 Image start ----" + bitmap);
            int maxWidth1 = Math.min(AndroidUtilities.displaySize.x, AndroidUtilities.displaySize.y) / 4;
            int maxWidth2 = 180;
            int maxWidth3 = maxWidth1 > 0 ? Math.min(maxWidth2, maxWidth1) : maxWidth2;

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            if (width == 0 || height == 0) {
                Logger.logInfo("com.fenmezo.platform.PTXUtils", "-------Bad Image ----");
                return null;
            }
            Bitmap scaledBitmap = null;
            // Without the clamp used in getThumbNailBitmap, a 90x60 input at target 180 gives
            // 0.333 and becomes 270x180.
            float smallestSide = Math.min(width / (float) maxWidth3, height / (float) maxWidth3);
            if (android.os.Build.MODEL.contains("Core-X5")) {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            } else {
                float widthRatio = width / smallestSide;
                float heightRatio = height / smallestSide;
                int w = (int) widthRatio;
                int h = (int) heightRatio;
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
            if (scaledBitmap != bitmap) {
                bitmap.recycle();
                bitmap = scaledBitmap;
            }

            stream = new FileOutputStream(sourceImagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
            stream.close();
            Logger.logInfo("com.fenmezo.platform.PTXUtils", "-------getThumbNailFromBitMap30 Image end ----" + bitmap);
        } catch (Exception exp) {
            Logger.logInfo("com.fenmezo.platform.PTXUtils", "-------getThumbNailFromBitMap30 Image exception ----" + exp.getMessage());
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Logger.logInfo("com.fenmezo.platform.PTXUtils", "Exception on closing streams" + e.getMessage());
                }
            }
        }
        return bitmap;

    }

    /**
     * Does a two-pass decode: the first pass reads only the dimensions, the second decodes the
     * pixels with an integer inSampleSize. It returns null when path is null or decoding fails.
     * The EXIF orientation is read into a Matrix, but the returned bitmap is the plain decode.
     */
    public static Bitmap loadBitmap(String path, float maxWidth, float maxHeight, boolean useMaxScale) {
        Bitmap b = null;
        try {
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
            // allocates no pixels.
            bmOptions.inJustDecodeBounds = true;
            if (path != null) {
                BitmapFactory.decodeFile(path, bmOptions);
            }
            float srcWidth = bmOptions.outWidth;
            float srcHeight = bmOptions.outHeight;

            float scaleFactor = 1;
            if (useMaxScale) {
                // With useMaxScale the larger ratio wins, so the whole image fits inside the box.
                // For 4000x3000 into 1280x1280 the factor is 3.125 and inSampleSize becomes 3,
                // which the decoder rounds down to the power of two 2, giving 2000x1500.
                scaleFactor = Math.max(srcWidth / maxWidth, srcHeight / maxHeight);
            } else {
                scaleFactor = Math.min(srcWidth / maxWidth, srcHeight / maxHeight);
            }
            // A factor below 1 means the image already fits; inSampleSize is never below 1, so
            // decoding never enlarges.
            if (scaleFactor < 1) {
                scaleFactor = 1;
            }
            bmOptions.inJustDecodeBounds = false;
            bmOptions.inSampleSize = (int) scaleFactor;


            String fileLocation = null;
            if (path != null) {
                fileLocation = path;
            }

            Matrix matrix = null;
            if (path != null) {
                try {
                    ExifInterface exif = new ExifInterface(fileLocation);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                    matrix = new Matrix();
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix.postRotate(90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix.postRotate(180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            matrix.postRotate(270);
                            break;
                    }
                } catch (Throwable e) {
                    Logger.logStackTrace("com.fenmezo.platform.PTXUtils", e);
                }
            }


            // A second decode with the same options follows any Throwable, including
            // OutOfMemoryError, from the first attempt.
            if (path != null) {
                try {
                    b = BitmapFactory.decodeFile(path, bmOptions);
                } catch (Throwable e) {
                    Logger.logStackTrace("com.fenmezo.platform.PTXUtils", e);
                    try {
                        b = BitmapFactory.decodeFile(path, bmOptions);
                    } catch (Throwable e2) {
                        Logger.logStackTrace("com.fenmezo.platform.PTXUtils", e2);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.PTXUtils", "------- loadBitmap Exception:" + e.getMessage());
        }
        return b;
    }

    /**
     * imagePath takes priority; imageUri is used only when imagePath is null. When neither yields
     * a file path, it decodes through a content-resolver file descriptor that stays open for both
     * passes and is closed at the end. The decoded bitmap is rotated to match the EXIF
     * orientation. It returns null whenever opening or decoding fails.
     */
    public static Bitmap loadScaledBitmap(String imagePath, Uri imageUri, float maxWidth, float maxHeight, boolean useMaxScale) {
        Logger.logInfo("com.fenmezo.platform.PTXUtils", "loadBitmap() >> maxWidth: " + maxWidth + " , maxHeight: " + maxHeight + " , useMaxScale: " + useMaxScale);
        ParcelFileDescriptor parcelFD = null;
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        String fileLocation = null;
        Bitmap b = null;
        // Any scheme containing "file" is read straight from the URI path. Other schemes go
        // through getPathFromUri with its errors swallowed, so fileLocation stays null and the
        // descriptor route below is taken.
        if (imagePath == null && imageUri != null && imageUri.getScheme() != null) {
            if (imageUri.getScheme().contains("file")) {
                fileLocation = imageUri.getPath();
            } else {
                try {
                    fileLocation = getPathFromUri(imageUri);
                } catch (Throwable e) {
                }
            }
        } else {
            fileLocation = imagePath;
        }
        FileDescriptor fileDescriptor = null;
        if (fileLocation != null) {
            BitmapFactory.decodeFile(fileLocation, bmOptions);
        } else if (imageUri != null) {
            try {
                // If opening the descriptor or reading the bounds fails, the descriptor is closed
                // and null is returned before any pixels are decoded.
                parcelFD = DroidApiManager.getAppContext().getContentResolver().openFileDescriptor(imageUri, "r");
                fileDescriptor = parcelFD.getFileDescriptor();
                BitmapFactory.decodeFileDescriptor(fileDescriptor, null, bmOptions);
            } catch (Throwable e) {
                try {
                    if (parcelFD != null) parcelFD.close();
                } catch (Throwable e1) {
                }
                return b;
            }
        }

        float srcWidth = bmOptions.outWidth;
        float srcHeight = bmOptions.outHeight;

        // Without useMaxScale the smaller ratio wins, so the decoded image still covers the box.
        // For 4000x3000 into 180x180 the factor is 16.67, inSampleSize is 16, and the result is
        // about 250x187.
        float scaleFactor = 1;
        if (useMaxScale) {
            scaleFactor = Math.max(srcWidth / maxWidth, srcHeight / maxHeight);
        } else {
            scaleFactor = Math.min(srcWidth / maxWidth, srcHeight / maxHeight);
        }
        if (scaleFactor < 1) {
            scaleFactor = 1;
        }
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = (int) scaleFactor;


        // On the descriptor route, getPathFromUri is asked again only so EXIF can be read; a null
        // answer just skips rotation.
        String picturePath = null;
        if (fileLocation != null) {
            picturePath = fileLocation;
        } else if (imageUri != null) {
            picturePath = getPathFromUri(imageUri);
        }

        // matrix stays null when there is no path or EXIF cannot be read, and createBitmap then
        // applies no transform.
        Matrix matrix = null;
        if (picturePath != null) {
            try {
                ExifInterface exif = new ExifInterface(picturePath);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                matrix = new Matrix();
                // Any other orientation value, including the flipped ones and the normal one,
                // leaves an identity matrix.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.postRotate(90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.postRotate(180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        matrix.postRotate(270);
                        break;
                }
            } catch (Throwable e) {
            }
        }

        if (fileLocation != null) {
            try {
                b = BitmapFactory.decodeFile(fileLocation, bmOptions);
                if (b != null) {
                    Logger.logInfo("com.fenmezo.platform.PTXUtils", "b.getHeight()+" + b.getHeight() + "b.getWidth()" + b.getWidth());
                    // A 90 or 270 degree rotation swaps width and height, so a 250x187 decode
                    // comes back 187x250.
                    b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
                }
            } catch (Throwable e) {
                // If the decode threw, b is null and the decode is tried once more. If only the
                // rotation threw, b holds the unrotated decode and the rotation is retried. If
                // that retry fails too, the unrotated bitmap is returned.
                if (b == null) {
                    try {
                        b = BitmapFactory.decodeFile(fileLocation, bmOptions);
                    } catch (Throwable e2) {
                        return b;
                    }
                }
                if (b != null) {
                    try {
                        b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
                    } catch (Throwable e2) {
                    }
                }
            }
        } else if (imageUri != null) {
            try {
                b = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, bmOptions);
                if (b != null) {
                    Logger.logInfo("com.fenmezo.platform.PTXUtils", "b.getHeight():+" + b.getHeight() + "b.getWidth():" + b.getWidth());
                    b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
                }
            } catch (Throwable e) {
            } finally {
                // Closed in finally because the descriptor was held open since the bounds pass,
                // whatever the outcome of the second decode.
                try {
                    if (parcelFD != null) parcelFD.close();
                } catch (Throwable e) {
                }
            }
        }
        return b;
    }

    /**
     * A thin entry point; all work and cleanup happen in storeToGalleryQDevice, including deleting
     * the source file.
     */
    public static Uri saveToGallery(File sourceImagePath, String destinationFileName, String fileTypes) {
        return storeToGalleryQDevice(sourceImagePath, destinationFileName, fileTypes);
    }

    /**
     * Only encodingType 4 is accepted; anything else throws IllegalArgumentException. The prefix
     * serves as both the uppercased name and the extension: "jpg" gives
     * JPG-yyyyMMdd-HHmmssSSS.jpg. Two calls in the same millisecond get the same name.
     */
    public static File createTimestampedFile(int encodingType, String fileNamePrefix) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmssSSS", Locale.US);
        String timestamp = dateFormat.format(new Date());
        String fileName = "";
        switch (encodingType) {
            case 4:
                String oriFileNamePrefix = fileNamePrefix.toUpperCase();
                fileName = oriFileNamePrefix + "-" + timestamp + "." + fileNamePrefix;
                break;
            default:
                throw new IllegalArgumentException("Invalid Encoding Type: " + encodingType);
        }
        getInstance();
        // If getTempDir returns null, new File(null, fileName) becomes a path relative to the
        // working directory.
        File tempDir = getTempDir();
        return new File(tempDir, fileName);
    }

    /**
     * Byte copy through a 1 KB buffer. destinationFile is returned whether or not the copy
     * succeeded, so the return value does not prove the copy happened, and a failed copy can leave
     * a partial file behind.
     */
    public static File copyFile(File sourceFile, File destinationFile) {
        Logger.logInfo("com.fenmezo.platform.PTXUtils", "copyFile start");
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(sourceFile);
            os = new FileOutputStream(destinationFile);
            byte[] buffer = new byte[1024];
            int length;
            // For a non-empty buffer, read returns at least 1 byte or -1 at end of file, so the >
            // 0 test ends the loop only at end of file.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            is.close();
            os.close();
            // The single-argument setReadable changes only the owner's read permission.
            destinationFile.setReadable(true);
            Logger.logInfo("com.fenmezo.platform.PTXUtils", "copyFile end");
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.PTXUtils", "copyFile Exception:" + e.getMessage());
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e1) {
                Logger.logInfo("com.fenmezo.platform.PTXUtils", "Exception on closing stream" + e1.getMessage());
            }
        }
        return destinationFile;
    }

    /**
     * Reads the _data column of the first row without catching anything: a missing column or an
     * empty cursor makes getString throw to the caller. The cursor is still closed in finally.
     */
    public static String getDataPath(Context context, Uri uri) {
        int column_index = 0;
        String column = "_data";
        String[] proj = {column};
        String result = null;
        Cursor cursor = null;
        try {
            if (uri != null) {
                cursor = context.getContentResolver().query(uri, proj, null, null, null);
                column_index = cursor.getColumnIndexOrThrow(column);
                cursor.moveToFirst();
            }
            result = cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns the _data value of the first matching row, or null when there is no cursor, the
     * result is empty, or the query throws.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {

        String column = "_data";
        String[] projection = {column};

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow(column);
                    return cursor.getString(column_index);
                }
            }
        } catch (Exception e) {
            Logger.logStackTrace("com.fenmezo.platform.PTXUtils", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /*
     * Computes the target size for the bitmap and writes it as a JPEG to the
     * given path.
     */
    public static String scaleAndSaveImage(Bitmap original, float maxWidth, float maxHeight, int maximumPictureQuality,
                                           int minWidth, int minHeight, final String scaledFull) {

        // enableBacklight becomes the blackMargin argument of scaleAndSaveImageInternal and is set
        // only when the minimum-size branch runs.
        boolean enableBacklight = false;

        if (original == null)
            return null;
        try {
            float srcWidth = original.getWidth();
            float srcHeight = original.getHeight();

            if (srcWidth == 0 || srcHeight == 0) {
                return null;
            }

            // By default the image is fitted inside maxWidth x maxHeight, and smaller images are
            // enlarged to reach it. With a 1280 box, 4000x3000 becomes 1280x960, and 800x600 also
            // becomes 1280x960.
            float scaleFactor = Math.max(srcWidth / maxWidth, srcHeight / maxHeight);
            // The minimum rule applies only when both minimums are non-zero and one side falls
            // short. With minimum 101, an 80x300 image gets divisor 80/101 and becomes about
            // 101x378, so the short side is raised to the minimum.
            if (minWidth != 0 && minHeight != 0) {
                if (srcWidth < minWidth || srcHeight < minHeight) {
                    if (srcWidth < minWidth && srcHeight > minHeight) {
                        scaleFactor = srcWidth / minWidth;
                    } else if (srcWidth > minWidth && srcHeight < minHeight) {
                        scaleFactor = srcHeight / minHeight;
                    } else {
                        // When both sides are short, the larger ratio wins: 50x60 gives max(0.495,
                        // 0.594) and becomes 84x101, so the longer side reaches its minimum.
                        scaleFactor = Math.max(srcWidth / minWidth, srcHeight / minHeight);
                    }
                    enableBacklight = true;
                }
            }
            // Both sides are truncated toward zero; a very thin image can shrink a side to 0, and
            // that returns null instead of writing a file.
            int finalWidth = (int) (srcWidth / scaleFactor);
            int finalHeight = (int) (srcHeight / scaleFactor);
            if (finalHeight == 0 || finalWidth == 0) {
                return null;
            }

            try {
                // Throwable also catches OutOfMemoryError. After one garbage collection the same
                // parameters are tried exactly once more.
                return scaleAndSaveImageInternal(original, finalWidth, finalHeight, srcWidth, srcHeight, scaleFactor, maximumPictureQuality, enableBacklight, scaledFull);
            } catch (Throwable e) {
                Logger.logStackTrace("com.fenmezo.platform.PTXUtils", e);
                System.gc();
                try {
                    return scaleAndSaveImageInternal(original, finalWidth, finalHeight, srcWidth, srcHeight, scaleFactor, maximumPictureQuality, enableBacklight, scaledFull);
                } catch (Throwable e2) {
                    Logger.logStackTrace("com.fenmezo.platform.PTXUtils", e2);
                }
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.PTXUtils", "------- scaleAndSaveImage Exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * This returns scaledFull once the JPEG is written, or null when the write fails.
     */
    public static String scaleAndSaveImageInternal(Bitmap original, int finalWidth, int finalHeight, float srcWidth, float srcHeight, float scaleFactor, int maximumPictureQuality, boolean blackMargin, final String scaledFull) {

        FileOutputStream stream = null;
        try {

            // createScaledBitmap can hand back original itself when the size matches. The recycle
            // below runs only for a distinct copy, so the caller's bitmap is never recycled here.
            Bitmap scaled = Bitmap.createScaledBitmap(original, finalWidth, finalHeight, true);
            stream = new FileOutputStream(scaledFull);
            // compress returns false when encoding fails. The stream is closed before that result
            // is checked so the file handle is released either way, but a failed write can leave a
            // partial file at scaledFull.
            boolean written = scaled.compress(Bitmap.CompressFormat.JPEG, maximumPictureQuality, stream);
            stream.close();
            if (scaled != original) {
                scaled.recycle();
            }
            if (!written) {
                return null;
            }

        } catch (Exception exp) {
            Logger.logInfo("com.fenmezo.platform.PTXUtils", "------- scaleAndSaveImageInternal Exception:" + exp.getMessage());
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Logger.logInfo("com.fenmezo.platform.PTXUtils", "Exception on closing streams" + e.getMessage());
                }
            }
            return null;
        }
        return scaledFull;
    }

    /**
     * Recognises a document URI by its authority string alone.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Resolves a URI to a file system path, returning null for anything it cannot map and for any
     * exception. Examples: external-storage id primary:DCIM/a.jpg becomes the external storage
     * root plus /DCIM/a.jpg, and other volumes give null. A downloads id raw:/x is returned as /x;
     * a numeric downloads id is looked up in public_downloads, and a non-numeric one makes
     * Long.valueOf throw, which is caught. A media id image:42 queries the images table with
     * _id=42.
     */
    public static String getPathFromUri(Uri uri) {
        String selection = null;
        String[] selectionArgs = null;
        try {
            if (DocumentsContract.isDocumentUri(DroidApiManager.getAppContext(), uri)) {

                if (isExternalStorageDocument(uri)) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    final String[] split = docId.split(":");
                    if ("primary".equalsIgnoreCase(split[0])) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }

                } else if (isDownloadsDocument(uri)) {
                    if (DocumentsContract.isDocumentUri(DroidApiManager.getAppContext(), uri)) {
                        String id = DocumentsContract.getDocumentId(uri);
                        if (id != null && id.length() > 0) {
                            if (id.startsWith("raw:")) {
                                return id.replaceFirst("raw:", "");
                            }
                        }
                        Uri contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                        return getDataColumn(DroidApiManager.getAppContext(), contentUri, selection, selectionArgs);
                    }

                } else if (isMediaDocument(uri)) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    final String[] split = docId.split(":");
                    final String type = split[0];
                    Uri contentUri = null;
                    // A type other than image, audio or video leaves contentUri null, and that
                    // null is passed on to getDataColumn.
                    if (type.equals("image")) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if (type.equals("audio")) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else if (type.equals("video")) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    }
                    selection = "_id=?";
                    selectionArgs = new String[]{split[1]};
                    return getDataColumn(DroidApiManager.getAppContext(), contentUri, selection, selectionArgs);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                return getDataColumn(DroidApiManager.getAppContext(), uri, selection, selectionArgs);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }

        } catch (Exception e) {
            Logger.logStackTrace("com.fenmezo.platform.PTXUtils", e);
        }
        return null;
    }


    /**
     * Decodes with the getMaxImageSize cap and retries with an 800 cap if that decode yields
     * nothing. When the feature flag is on, it rotates the bitmap, then scales it to the
     * tablet-width box with a 101 minimum side and quality 80, overwriting the same path. It
     * returns the path on success and null when scaling fails. If an exception escapes before the
     * assignment, the original path is returned unchanged.
     */
    public static String compressImageToGoodResolution(String imagePath) {
        String resulPhotoPath = imagePath;
        try {
            Bitmap origianalBitmap = loadBitmap(imagePath, getMaxImageSize(), getMaxImageSize(), true);
            // The 800 retry is skipped when the cap is already 800, because it would repeat the
            // same decode.
            if (origianalBitmap == null && getMaxImageSize() != 800) {
                origianalBitmap = loadBitmap(imagePath, 800, 800, true);
            }
            Uri imageUri = Uri.fromFile((new File(imagePath)));
            Bitmap rotatedBitmap = origianalBitmap;
            if (DeviceSpecificConfiguration.isAlwaysEnabledFeature()) {
                rotatedBitmap = GlobalSettingsAgent.getInstance().rotateBitmap(DroidApiManager.getAppContext(), origianalBitmap, imageUri);
            }
            resulPhotoPath = scaleAndSaveImage(rotatedBitmap, AndroidUtilities.getMinTabletWidth(), AndroidUtilities.getMinTabletWidth(), 80, 101, 101, resulPhotoPath);
            // scaleAndSaveImage never recycles its input, so the bitmap that was scaled is
            // released here.
            if(rotatedBitmap  != null){
                rotatedBitmap.recycle();
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.platform.PTXUtils", "------- compressImageToGoodResolution Exception:" + e.getMessage());
        }
        return resulPhotoPath;
    }

    /**
     * Prints the full trace, including causes, into an in-memory buffer instead of a stream.
     */
    public static String getStackTraceString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer, true);
        throwable.printStackTrace(printWriter);
        String stacktraceAsString = writer.getBuffer().toString();
        return stacktraceAsString;
    }

    public void stopAudioPlayer() {
        AudioPlayer.getInstance().stopPlayback();
    }

    /**
     * A null file is ignored. The work is queued through AndroidUtilities.post. A null URI from
     * the save step means failure or an existing copy, so it logs and returns without the success
     * toast; the duplicate case has already shown its own toast inside storeToGalleryQDevice.
     */
    public static void addMediaToGallery(final File sourceFile, final String mimeType) {
        if (sourceFile == null) return;
        AndroidUtilities.post(new Runnable() {
            public void run() {
                try {
                    Logger.logInfo("com.fenmezo.platform.PTXUtils", "------- addMediaToGallery() Inside Android Q block --------");
                    Uri gUri = PTXUtils.saveToGallery(sourceFile, sourceFile.getName(), mimeType);
                    if (gUri == null) {
                        Logger.logInfo("com.fenmezo.platform.PTXUtils", "addMediaToGallery() >> file in null.");
                        return;
                    }

                    MediaScannerConnection.scanFile(DroidApiManager.getAppContext(), // context
                            new String[]{gUri.getPath()}, // files[] to scan
                            null, // mimetypes - null means the type will be detected from the file extension
                            null); //MediaScannerConnection.OnScanCompletedListener - if no action required, then null.
                    UIController.getInstance().getPtxReceiver().showToast(1008);
                } catch (Exception e) {
                    UIController.getInstance().getPtxReceiver().showToast(1009);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Inserts a MediaStore Files row under Documents/<app name>, using the RELATIVE_PATH column.
     * If a file with that name already exists in the public Documents/<app name> folder, it
     * deletes the new row, shows a toast and returns null; otherwise it streams sourceFile into
     * the row and returns its URI. Any failure deletes the row and returns null. The source file
     * is deleted on every path unless either of the two feature bits is enabled.
     */
    public static Uri storeToGalleryQDevice(File sourceFile, String destinationFileName, String fileTypes) {

        Logger.logInfo("com.fenmezo.platform.PTXUtils", "------- storeToGalleryQDevice() --------");
        Context context = DroidApiManager.getAppContext();
        Uri pictureUri = null;
        String appName = com.sylenor.apis.ReadResourceFromThirdParty.getInstance().getString("str_app_name");
        ContentValues values = new ContentValues();
        FileInputStream fIn = null;
        OutputStream output = null;
        ParcelFileDescriptor pfd = null;
        try {

            values.put(MediaStore.Files.FileColumns.TITLE, destinationFileName);
            values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, destinationFileName);
            values.put(MediaStore.Files.FileColumns.MIME_TYPE, "");
            values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, "Documents" + "/" + appName);
            pictureUri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"),
                    values);

            Logger.logInfo("com.fenmezo.platform.PTXUtils", "------- storeToGalleryQDevice()  FileUri-------- " + pictureUri);
            File destinationFileDir = getSdcardDocDir();
            // If getSdcardDocDir returns null, string concatenation yields a path starting with
            // "null/", which does not exist, so the copy goes ahead.
            File extDownFile = new File(destinationFileDir + "/" + destinationFileName);
            Logger.logInfo("com.fenmezo.platform.PTXUtils", "destination Path with file name " + extDownFile);
            // The duplicate check runs after the insert, so the freshly inserted row has to be
            // deleted again here.
            if (extDownFile.exists()) {
                if (pictureUri != null) {
                    context.getContentResolver().delete(pictureUri, null, null);
                }
                UIController.getInstance().getPtxReceiver().showToast(1010);
                if (!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD)
                        && !POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
                    if (sourceFile.exists()) {
                        Logger.logInfo("com.fenmezo.platform.PTXUtils", "storeToGalleryQDevice() >> temp file exist; deleting... ");
                        Logger.logInfo("com.fenmezo.platform.PTXUtils", "storeToGalleryQDevice() >> Is temp file delete success? " + sourceFile.delete());
                    }
                }
                return null;
            }

            // The row is opened for writing through a descriptor, and the raw bytes are copied in
            // unchanged.
            pfd = DroidApiManager.getAppContext().getContentResolver().
                    openFileDescriptor(pictureUri, "w");
            FileDescriptor fileDiscriptor = pfd.getFileDescriptor();
            fIn = new FileInputStream(sourceFile);
            output = new FileOutputStream(fileDiscriptor);


            byte[] bytes = new byte[1024];
            int i;
            while ((i = fIn.read(bytes)) > 0) {
                output.write(bytes, 0, i);
            }

            fIn.close();
            output.close();
            pfd.close();
        } catch (Exception fnfe1) {
            if (!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) && !POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
                if (sourceFile.exists()) {
                    Logger.logInfo("com.fenmezo.platform.PTXUtils", "storeToGallery() >> temp file exist; deleting... ");
                    Logger.logInfo("com.fenmezo.platform.PTXUtils", "storeToGallery() >> Is temp file delete success? " + sourceFile.delete());
                }
            }
            try {
                if (fIn != null) {
                    fIn.close();
                }
                if (output != null) {
                    output.close();
                }
                if (pfd != null) {
                    pfd.close();
                }
            } catch (IOException e) {
                Logger.logInfo("com.fenmezo.platform.PTXUtils", "Exception on closing I/Ostreams" + e.getMessage());
            }
            Logger.logInfo("com.fenmezo.platform.PTXUtils", "storeToGallery() >> copy failed: " + fnfe1.getMessage());
            if (pictureUri != null) {
                context.getContentResolver().delete(pictureUri, null, null);
                pictureUri = null;
            }
        }
        // On the success path this is the only deletion of the source file; after a failure the
        // file is usually already gone, so exists() is false.
        if (!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) && !POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
            if (sourceFile.exists()) {
                Logger.logInfo("com.fenmezo.platform.PTXUtils", "storeToGallery() >> temp file exist; deleting... ");
                Logger.logInfo("com.fenmezo.platform.PTXUtils", "storeToGallery() >> Is temp file delete success? " + sourceFile.delete());
            }
        }
        return pictureUri;
    }

    /**
     * Returns the public Documents/<app name> folder, creating it if needed, or null when external
     * storage is not mounted or the folder cannot be created.
     */
    public static File getSdcardDocDir() {
        File sdDir = null;
        String storageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            String externalStoragePrivateDocDir = com.sylenor.apis.ReadResourceFromThirdParty.getInstance().getString("str_app_name");
            sdDir = new File((Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)), externalStoragePrivateDocDir);
            // mkdirs returns false when the directory already exists, so exists() separates
            // "already there" from a real failure.
            if (!sdDir.mkdirs() && !sdDir.exists()) {
                Logger.logInfo("com.fenmezo.platform.PTXUtils", "failed to create SDcardDocDir");
                return null;
            }
        } else {
            Logger.logInfo("com.fenmezo.platform.PTXUtils", "SDcardDocDir External storage is not mounted READ/WRITE.");
            return null;
        }
        return sdDir;
    }

    /**
     * Builds <internal files dir>/<app name>_temp, creating it if needed; null means it could
     * neither be created nor found.
     */
    public static File getTempDir() {
        File tempStorageDir = null;
        String tempStorage = com.sylenor.apis.ReadResourceFromThirdParty.getInstance().getString("str_app_name");
        tempStorageDir = new File(DroidApiManager.getAppContext().getFilesDir().getAbsolutePath(), tempStorage + "_temp");
        if (!tempStorageDir.mkdirs() && !tempStorageDir.exists()) {
            Logger.logInfo("com.fenmezo.platform.PTXUtils", "failed to create directory");
            return null;
        }
        return tempStorageDir;
    }

    /**
     * Deletes only the regular files directly inside the temp folder; subdirectories and their
     * contents are left alone. Nothing is deleted unless the temp path contains
     * VideoCompress.packageName.
     */
    public void clearAllFiles() {
        String path = getTempDir().getAbsolutePath();
        Logger.logInfo("com.fenmezo.platform.PTXUtils", "-----clearAllFiles => Delete all files left in Temp: " + path);
        if (path == null) return;
        if (path.contains(VideoCompress.packageName)) {
            File file = new File(path);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    int num_files = files.length;
                    Logger.logInfo("com.fenmezo.platform.PTXUtils", "-----clearAllFiles inside loop: " + files.length);
                    for (int i = 0; i < num_files; i++) {
                        File leftOutTempFile = files[i];
                        if (leftOutTempFile != null && leftOutTempFile.isFile()) {
                            Logger.logInfo("com.fenmezo.platform.PTXUtils", "----- Delete leftOut Temp file left out?:" + leftOutTempFile.getAbsolutePath());
                            leftOutTempFile.delete();
                        } else if (leftOutTempFile.isDirectory()) { //bad case?
                            Logger.logInfo("com.fenmezo.platform.PTXUtils", "----bad case? tempFilesCleanup------");
                        }
                    }
                }
            }
        }
    }

    /**
     * The first call fixes the default at 1280, and later calls return the stored value, including
     * one assigned directly to the field.
     */
    public static int getMaxImageSize() {
        if (PTXUtils.maxImageSize == null) {
            PTXUtils.maxImageSize = 1280;
        }
        return PTXUtils.maxImageSize;
    }
}
