package com.fenmezo.ui.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stores avatar bitmaps as PNG files in the avatar directory. The file name is the given name
 * plus ".png", the name the image/color database keeps for the entry.
 */
public class ImageUtils {

    public static final String logTag = "com.fenmezo.ui.util.ImageUtils";

    /**
     * Writes bitmap to the avatar directory as name + ".png". Returns the file path, or null when
     * the bitmap is null or the file cannot be written.
     */
    public static String encodeImage(Bitmap bitmap, String name) {
        if (bitmap == null || name == null) {
            return null;
        }
        File dir = new File(GlobalSettingsAgent.getInstance().getAvatarPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            Logger.debug(logTag, "Image saved: " + file.getName());
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logger.logStackTrace(logTag, e);
        }
        return null;
    }
}
