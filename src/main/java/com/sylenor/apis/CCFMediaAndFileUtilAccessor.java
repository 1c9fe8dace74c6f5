/*
 * A static facade over media and file helpers. Most methods forward their arguments unchanged and
 * return the result of PTXUtils, the AudioPlayer singleton, the POCMisc singleton,
 * GlobalSettingsAgent or FileTypeValidation. A few return fixed strings. Two methods build
 * directory paths from the application context held by DroidApiManager.
 */
package com.sylenor.apis;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ptx.AudioPlayer;
import com.fenmezo.ptx.PTXUtils;
import com.fenmezo.ptx.VideoCompress;
import com.fenmezo.ui.util.FileTypeValidation;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.POCMisc;

import java.io.File;

/**
 * Class used to provide Media & File API functionality
 *
 */
public class CCFMediaAndFileUtilAccessor {
	
	
	public static String compressImage(String str)
	{
		return PTXUtils.compressImageToGoodResolution(str);
		
	}
	public static File copyFile(File src,File dst)
	{ 
		return PTXUtils.copyFile(src,dst);
	}
	
	public static File createMediaFile(int noToAppend)
	{
		return GlobalSettingsAgent.createCaptureFile(noToAppend);
	}
	public static AudioPlayer getAudioRecorder()
	{
		// Every audio method in this class goes through this one AudioPlayer.getInstance() object,
		// so playback and recording share its state.
		return AudioPlayer.getInstance(); 
	}
	
	public static String getRecordingFeature()
	{
		// Reads the mode that setRecordingFeature stored on the POCMisc singleton.
		return POCMisc.getInstance().getCurrentMode();
	}
	
	public static String getPathFromUri(Uri uri)
	{
		return PTXUtils.getPathFromUri(uri);
	}
	
	public static File getTempDirectory()
	{
		return PTXUtils.getTempDir();
	}
	
	public static String getDefaultFeature()
	{
		// Fixed literal; it is not read from any setting. The same holds for the next two methods.
		return "none";
	}
	
	public static String getPttFeature()
	{
		return "voicemsgfallback";
	}
	
	public static String getSdCardStorageType()
	{
		return "sdcard";
	}
	
	public static String getRealPathFromUri(Context context, Uri contentUri)
	{
		return PTXUtils.getDataPath(context, contentUri);
	}
	
	public static String getStackTrace(Throwable e)
	{
		return  PTXUtils.getStackTraceString(e);
	}
	
	public static Bitmap createThumbnail(int type, File f2)
	{
		return PTXUtils.getThumbnail(type, f2);
	}
	
	public static File createTempMediaFile(int noToAppend, String storage)
	{
		return PTXUtils.createTimestampedFile(noToAppend, storage);
	}
	
	public static Bitmap saveThumbnail(Bitmap mBitmap,File f2)
	{
		return PTXUtils.getThumbNailBitmap(mBitmap, f2);
	}
	
	public static Bitmap compressBitmap(Bitmap mBitmap,File f2)
	{
		return PTXUtils.getThumbNailFromBitmap30(mBitmap, f2);
	}
	
	public static String getAppMediaPath()
	{
		// Returns the static packageName field of VideoCompress and computes no path here.
		return VideoCompress.packageName;
	}
	
	public static boolean isAudioPlayerReady (){
		// Reads the public isPlaying field, so the result is true while the shared player is
		// playing.
		return AudioPlayer.getInstance().isPlaying;
	}
	
	public static void setRecordingFeature(String name){
		POCMisc.getInstance().setCurrentMode(name);
	}
	
	public static boolean startPlaying(String str){
		return AudioPlayer.getInstance().startPlayback(str);
	}
	public static boolean pauseAudioPlayback (String str){
		return AudioPlayer.getInstance().pausePlayback(str);
	}
	public static void stopPlaying(){
		AudioPlayer.getInstance().stopPlayback();
	}
	public static String getAudioPlaybackState (){
		return AudioPlayer.getInstance().getPlaybackState();
	}
	
	public static boolean isValidMediaFile(String filePath, byte[] buf, String node_title)
	{
		return FileTypeValidation.getInstance().validateMagicBytes(filePath, buf, node_title);
	}

	public static boolean startRecording(String path)
	{
		return AudioPlayer.getInstance().startRecording(path);
	}

	/**
	 * @return path of the recorded file
	 */
	public static String stopRecording()
	{
		return AudioPlayer.getInstance().stopRecording();
	}

	/**
	 * The app's private data directory; files below it belong to the app.
	 */
	public static String getAppStoragePath()
	{
		// Builds the path from the application info's data directory, so DroidApiManager must
		// already hold a context.
		return DroidApiManager.getAppContext().getApplicationInfo().dataDir;
	}

	/**
	 * Directory where attachments are put together before they are sent.
	 */
	public static File getAttachmentsDir()
	{
		File dir = new File(DroidApiManager.getAppContext().getFilesDir().getAbsolutePath() + "/AttachmentsTemp");
		// mkdirs also succeeds when the directory already exists. Its result is not checked, and
		// the File is returned either way.
		dir.mkdirs();
		return dir;
	}
}
