package com.fenmezo.api.interfaces;

public abstract interface IFavoritesManager
{
  /**
   * Enum constructors are always private, so the explicit one changes nothing.
   */
  public static enum EnumFavType
  {
    EnumFavIsContact,  EnumFavIsGroup;
    
    private EnumFavType() {}
    
    /**
     * values() already returns a new array, so the clone adds a second copy. New constants are
     * picked up automatically.
     */
    public static EnumFavType[] allValues() {
      return (EnumFavType[])values().clone();
    }
  }
}
