/*
 * Wraps a native file metadata record: path, name, type, size, several date strings, a hash, an
 * auto-download flag, an availability string, a download address and a content duration. Each
 * accessor passes this wrapper's native address and the plain Java value to its CdeApiJNI
 * counterpart. The no-argument constructor allocates and owns the record. delete frees it only
 * while it is owned, then zeroes the address so repeated calls do nothing.
 */
package com.kn.jni;

public class KN_FileMetadataInfo {
	 /**
	  * Native address of the record. It is set once by a constructor and zeroed by delete.
	  */
	 private long swigCPtr;
	  
	  /**
	   * Public, so callers may change ownership directly. When it is false, delete leaves the
	   * record allocated and only drops the address.
	   */
	  public boolean swigCMemOwn;
	  
	  public KN_FileMetadataInfo(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  /**
	   * Allocates a new native record through CdeApiJNI and marks this wrapper as its owner.
	   */
	  public KN_FileMetadataInfo() {
	    this(CdeApiJNI.new_KN_FileMetadataInfo(), true);
	  }
	  
	  public static long getCPtr(KN_FileMetadataInfo obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  /**
	   * The flag is cleared before the free and the address after it, so a second delete, or a
	   * finalize after an explicit delete, frees nothing.
	   */
	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        CdeApiJNI.delete_KN_FileMetadataInfo(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  @Override
	  public void finalize() {
	    delete();
	  }
	  
	  public void setChFilePath(String value) {
	    CdeApiJNI.KN_FileMetadataInfo_chFilePath_set(swigCPtr, this, value);
	  }
	  
	  public String getChFilePath() {
	    return CdeApiJNI.KN_FileMetadataInfo_chFilePath_get(swigCPtr, this);
	  }
	  
	  public void setChFileName(String value) {
	    CdeApiJNI.KN_FileMetadataInfo_chFileName_set(swigCPtr, this, value);
	  }
	  
	  public String getChFileName() {
	    return CdeApiJNI.KN_FileMetadataInfo_chFileName_get(swigCPtr, this);
	  }
	  
	  public void setChFileType(String value) {
	    CdeApiJNI.KN_FileMetadataInfo_chFileType_set(swigCPtr, this, value);
	  }
	  
	  public String getChFileType() {
	    return CdeApiJNI.KN_FileMetadataInfo_chFileType_get(swigCPtr, this);
	  }
	  
	  public void setUiFileSize(long value) {
	    CdeApiJNI.KN_FileMetadataInfo_uiFileSize_set(swigCPtr, this, value);
	  }
	  
	  public long getUiFileSize() {
	    return CdeApiJNI.KN_FileMetadataInfo_uiFileSize_get(swigCPtr, this);
	  }
	  
	  public void setChFileCreationDate(String value) {
	    CdeApiJNI.KN_FileMetadataInfo_chFileCreationDate_set(swigCPtr, this, value);
	  }
	  
	  public String getChFileCreationDate() {
	    return CdeApiJNI.KN_FileMetadataInfo_chFileCreationDate_get(swigCPtr, this);
	  }
	  
	  public void setChFileModifiedDate(String value) {
	    CdeApiJNI.KN_FileMetadataInfo_chFileModifiedDate_set(swigCPtr, this, value);
	  }
	  
	  public String getChFileModifiedDate() {
	    return CdeApiJNI.KN_FileMetadataInfo_chFileModifiedDate_get(swigCPtr, this);
	  }
	  
	  public void setChFileReadDate(String value) {
	    CdeApiJNI.KN_FileMetadataInfo_chFileReadDate_set(swigCPtr, this, value);
	  }
	  
	  public String getChFileReadDate() {
	    return CdeApiJNI.KN_FileMetadataInfo_chFileReadDate_get(swigCPtr, this);
	  }
	  
	  public void setChFileHash(String value) {
	    CdeApiJNI.KN_FileMetadataInfo_chFileHash_set(swigCPtr, this, value);
	  }
	  
	  public String getChFileHash() {
	    return CdeApiJNI.KN_FileMetadataInfo_chFileHash_get(swigCPtr, this);
	  }
	  
	  /**
	   * The flag is carried as a short, not a boolean, so callers pass and test numeric values.
	   */
	  public void setBAutoDownload(short value) {
	    CdeApiJNI.KN_FileMetadataInfo_bAutoDownload_set(swigCPtr, this, value);
	  }
	  
	  public short getBAutoDownload() {
	    return CdeApiJNI.KN_FileMetadataInfo_bAutoDownload_get(swigCPtr, this);
	  }
	  
	  public void setChFileAvailableUntil(String value) {
	    CdeApiJNI.KN_FileMetadataInfo_chFileAvailableUntil_set(swigCPtr, this, value);
	  }
	  
	  public String getChFileAvailableUntil() {
	    return CdeApiJNI.KN_FileMetadataInfo_chFileAvailableUntil_get(swigCPtr, this);
	  }
	  
	  public void setSDownloadURL(String value) {
	    CdeApiJNI.KN_FileMetadataInfo_sDownloadURL_set(swigCPtr, this, value);
	  }
	  
	  public String getSDownloadURL() {
	    return CdeApiJNI.KN_FileMetadataInfo_sDownloadURL_get(swigCPtr, this);
	  }
	  
	  public void setChContentDuration(long value) {
	    CdeApiJNI.KN_FileMetadataInfo_chContentDuration_set(swigCPtr, this, value);
	  }
	  
	  public long getChContentDuration() {
	    return CdeApiJNI.KN_FileMetadataInfo_chContentDuration_get(swigCPtr, this);
	  }
}
