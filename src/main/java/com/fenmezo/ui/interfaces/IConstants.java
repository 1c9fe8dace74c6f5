package com.fenmezo.ui.interfaces;

import com.sylenor.apis.ReadResourceFromThirdParty;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.R;

/**
 * These fields are set when the interface is first used, so the app context and the third-party
 * resource reader must be ready before any constant is read.
 */
public interface IConstants {
	public static final String model = android.os.Build.MODEL;
	/**
	 * The path ends with a slash, so a file name can be appended directly.
	 */
	public static final String pttStoragePath = android.os.Environment.getExternalStorageDirectory().getPath() + "/ptt/";
	public static final String thirdPartyResource = ReadResourceFromThirdParty.getInstance().getAppName();
	public static final String NULL_ADDR = DroidApiManager.getAppContext().getResources().getString(R.string.EMPTY_IP);
	/**
	 * Date and time of first use, for example 20240131_154500; it names the Documents/PTT/PTT_
	 * folder that the exports of this run go to.
	 */
	public static final String sdCardDateTime = new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US).format(new java.util.Date());
	/**
	 * Log-type tag of the zips that hold every log, next to the CDE, PLT, UI and CBL tags of the
	 * rollover zips.
	 */
	public static final String LOG_NAME_SUFFIX = "ALL";
	public static final Integer pocCodeRequest = 0x0403;
	public static final Integer pocCodeGrant = 0x6011;
	public static final Integer pocCodeRelease = 0x0483;
	public static final Integer pocCodeDeny = 0x5740;
	public static final Integer pocCodeIdle = 0x1809;
	public static final Integer pocCodeAck = 0x1002;
	/**
	 * Always equals pocCodeIdle, so changing that value changes both.
	 */
	public static final Integer pocCodeDefault = pocCodeIdle;
	public static final Integer pocCodeReserved = 0x1001;	
	
	/**
	 * Content types of a PTX message
	 */
	public enum enumPtxContentType {
		PTX_TEXT,PTX_IMAGE,PTX_VIDEO,PTX_AUDIO,PTX_LOCATION, PTX_FILE;
		enumPtxContentType(){}
		/**
		 * Returns a new array on every call, in the same order as the declarations.
		 */
		public static enumPtxContentType[] getAll(){ return new enumPtxContentType[]{PTX_TEXT,PTX_IMAGE,PTX_VIDEO,PTX_AUDIO,PTX_LOCATION,PTX_FILE}; };
	}
}
