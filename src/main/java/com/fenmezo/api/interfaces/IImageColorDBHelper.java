/*
 * Declares storage keyed by a String: storing an avatar long and a color int together, reading
 * each back, deleting an entry, and creating or dropping the table. setContext supplies the
 * Android Context.
 */
package com.fenmezo.api.interfaces;

import android.content.Context;

public abstract interface IImageColorDBHelper
{
  public abstract void createTable();
  
  public abstract void dropImagesColorsTable();
  
  /**
   * Returns a byte array here and a String from getColorOnUpgrade, unlike the long and int
   * returned by getAvatar and getColor.
   */
  public abstract byte[] getAvataronUpgrade(String paramString);
  
  public abstract String getColorOnUpgrade(String paramString);
  
  public abstract long getAvatar(String paramString);
  
  public abstract int getColor(String paramString);
  
  public abstract void setContext(Context paramContext);
  
  /**
   * Stores both values in one call, so the avatar and color for a key are written together.
   */
  public abstract void storeImageAndColor(String paramString, long paramLong, int paramInt);
  
  public abstract void deleteImageColorEntry(String paramString);
}
