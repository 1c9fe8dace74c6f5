/*
 * Declares adding and removing favorites by an id and an EnumFavType, with each call reporting an
 * EnumErrorType.
 */
package com.fenmezo.api.interfaces;

import com.sylenor.enums.EnumErrorType;

public abstract interface IFavoritesManager
{
  public abstract EnumErrorType addFavorite(String id, EnumFavType type);
  
  public abstract EnumErrorType removeFavorite(String entryId, EnumFavType type);
  
  public static enum EnumFavType
  {
    EnumFavIsContact,  EnumFavIsGroup;
    
    private EnumFavType() {}
    
    public static EnumFavType[] allValues() {
      // Returns a copy, so callers can change the array without affecting the enum.
      return values().clone();
    }
  }
}
