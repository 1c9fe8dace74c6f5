/*
 * Declares a get/set pair for a long avatar value and an int color.
 */
package com.fenmezo.api.interfaces;

public abstract interface IImageColorCacheHelper
{
  public abstract long getAvatar();
  
  public abstract int getColor();
  
  public abstract void setAvatar(long paramLong);
  
  public abstract void setColor(int paramInt);
}
