/*
 * Holds one avatar number and one color int in a lazily created shared instance; callers set and
 * read them through plain accessors, and only creation is locked.
 */
package com.fenmezo.ui.util;

import com.fenmezo.api.interfaces.IImageColorCacheHelper;

public class ImageColorCacheHelper implements IImageColorCacheHelper {
    public static ImageColorCacheHelper instance;
    /**
     * Zero until setAvatar is called.
     */
    public long avatar = 0;
    /**
     * Zero until setColor is called, like avatar.
     */
    public int color = 0;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized ImageColorCacheHelper getSingletonObject() {
        if (instance == null) {
            instance = new ImageColorCacheHelper();
        }
        return instance;
    }

    public long getAvatar() {
        return avatar;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setAvatar(long avatar) {
        this.avatar = avatar;
    }

    public int getColor() {
        return this.color;
    }
}
