/*
 * Keeps a native address as an opaque long and frees nothing; getCPtr returns it, or 0 for null.
 */
package com.kn.jni;

public class SWIGTYPE_p_p_KN_FavoriteEntry {
  private long swigCPtr;

  public SWIGTYPE_p_p_KN_FavoriteEntry(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p_KN_FavoriteEntry() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p_KN_FavoriteEntry obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
