package com.sylenor.apis;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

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
	
	
	public static String resolveMediaPath(String str)
	{
		// Despite the name, this returns whatever PTXUtils.compressImageToGoodResolution produces
		// for the given path.
		return PTXUtils.compressImageToGoodResolution(str);
		
	}
	public static File copyFile(File src,File dst)
	{ 
		return PTXUtils.copyFile(src,dst);
	}
	
	public static File getSettingsFile(int noToAppend)
	{
		// Delegates to GlobalSettingsAgent.createCaptureFile. noToAppend is passed through
		// unchanged.
		return GlobalSettingsAgent.createCaptureFile(noToAppend);
	}
	public static AudioPlayer getAudioPlayer()
	{
		return AudioPlayer.getInstance(); 
	}
	
	public static String getFileBackendName()
	{
		// Reads the current mode from the POCMisc singleton. setFileName writes the same value
		// through setCurrentMode.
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
	
	public static String getNoneStorageName()
	{
		// The three storage-name methods return fixed literals, and the value never changes
		// between calls.
		return "none";
	}
	
	public static String getVoiceMessageFallbackName()
	{
		return "voicemsgfallback";
	}
	
	public static String getSdCardName()
	{
		return "sdcard";
	}
	
	public static String getFileNameFromUri(Context context, Uri contentUri)
	{
		return PTXUtils.getDataPath(context, contentUri);
	}
	
	public static String getErrorMessage(Throwable e)
	{
		return  PTXUtils.getStackTraceString(e);
	}
	
	public static Bitmap loadThumbnail(int type, File f2)
	{
		return PTXUtils.getThumbnail(type, f2);
	}
	
	public static File createTimestampedFile(int noToAppend, String storage)
	{
		return PTXUtils.createTimestampedFile(noToAppend, storage);
	}
	
	public static Bitmap saveBitmap(Bitmap mBitmap,File f2)
	{
		// Maps to the thumbnail helper getThumbNailBitmap. compressBitmap uses
		// getThumbNailFromBitmap30 instead.
		return PTXUtils.getThumbNailBitmap(mBitmap, f2);
	}
	
	public static Bitmap compressBitmap(Bitmap mBitmap,File f2)
	{
		return PTXUtils.getThumbNailFromBitmap30(mBitmap, f2);
	}
	
	public static String getVideoCompressPath()
	{
		return VideoCompress.packageName;
	}
	
	public static boolean isAudioPlayerReady (){
		// Reads the ready field of the same shared AudioPlayer instance that the playback methods
		// below act on.
		return AudioPlayer.getInstance().isPlaying;
	}
	
	public static void setFileName(String name){
		POCMisc.getInstance().setCurrentMode(name);
	}
	
	public static boolean startAudioPlayback (String str){
		return AudioPlayer.getInstance().startPlayback(str);
	}
	public static boolean pauseAudioPlayback (String str){
		return AudioPlayer.getInstance().pausePlayback(str);
	}
	public static void stopAudioPlayback (){
		AudioPlayer.getInstance().stopPlayback();
	}
	public static String getAudioPlaybackState (){
		return AudioPlayer.getInstance().getPlaybackState();
	}
	
	public static boolean isValidFileType(String filePath, byte[] buf, String node_title)
	{
		// The same magic-byte check that CCFMessagingAPIImpls runs on the first bytes of a file
		// before sending it.
		return FileTypeValidation.getInstance().validateMagicBytes2(filePath, buf, node_title);
	}

	

}
