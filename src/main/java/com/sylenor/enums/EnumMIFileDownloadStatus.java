package com.sylenor.enums;

/**
 * Counted values are INVALID 0, INPROGRESS 1, FAILED 2, SUCCESS 3, NOT_DOWNLOAD 4. NOT_DOWNLOAD is
 * last, not 0.
 */
public enum EnumMIFileDownloadStatus {

	// value is invalid
	MI_SERV_FDS_FILE_DOWNLOAD_INVALID(0),
	// indicates the downloading is in progress
	MI_SERV_FDS_FILE_DOWNLOAD_INPROGRESS,
	// indicates the downloading is failed
	MI_SERV_FDS_FILE_DOWNLOAD_FAILED,
	// indicates the downloading is success
	MI_SERV_FDS_FILE_DOWNLOAD_SUCCESS,
	// indicates the file is not been downloaded at all
	MI_SERV_FDS_FILE_NOT_DOWNLOAD;
	// Value of the constant
	public final int value;

	// Get the next constant value
	public static class EnumValue {
		/**
		 * Starts at 0, so an unnumbered first constant would also get 0.
		 */
		public static int counter; // default 0

		public static int nextValue() {
			return counter++;
		}
		
		/**
		 * Used by the explicit-value constructor: after INVALID(0) the counter becomes 1, so
		 * INPROGRESS gets 1.
		 */
		public static int setCounter(int value) {
			counter = value;
			return counter;
		}
	}

	// get current operation constant value and increment the internal count
	EnumMIFileDownloadStatus() {
		value = EnumValue.nextValue();
	}

	// For entries that have specific values
	EnumMIFileDownloadStatus(int givenValue) { value = givenValue; EnumValue.setCounter(givenValue + 1); }

	public static EnumMIFileDownloadStatus[] getAll() {
		EnumMIFileDownloadStatus[] values = { MI_SERV_FDS_FILE_DOWNLOAD_INVALID, MI_SERV_FDS_FILE_DOWNLOAD_INPROGRESS,
				MI_SERV_FDS_FILE_DOWNLOAD_FAILED, MI_SERV_FDS_FILE_DOWNLOAD_SUCCESS,
				MI_SERV_FDS_FILE_NOT_DOWNLOAD };
		return values;
	}

	public int getValue()
    { return value; }
}
