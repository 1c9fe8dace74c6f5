/*
 * Declares location operations that mostly report success as booleans, with the current location
 * available as a String or a JSONArray.
 */
package com.fenmezo.api.interfaces;

import org.json.JSONArray;

public abstract interface IKnGeoLocation
{
  public abstract boolean checkPlayServices();
  
  public abstract boolean isLocationEnabled();
  
  public abstract boolean stopLocationUpdates();
  
  public abstract boolean createLocationRequest();
  
  public abstract boolean saveCurrentLocation();
  
  public abstract String getCurrentLocation();
  
  /**
   * Returns a JSONArray, while getCurrentLocation returns a String.
   */
  public abstract JSONArray getLocation();
}
