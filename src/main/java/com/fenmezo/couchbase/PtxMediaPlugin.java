/*
 * Cordova plugin that gives the web layer photo and video capture, gallery and document picking,
 * audio recording and playback, location lookup and removal of temporary attachments. execute
 * dispatches on the action string. Actions that open another activity store the callback and
 * continue in onActivityResult, which routes by request code to background threads (handleImage,
 * handleVideo, handleGallerySelection, handleFilePickSelection); these copy, validate, size-check
 * and describe the picked or captured file as JSON. Results return through the stored
 * callbackContext or the PTXCB callbacks. In-app camera builds first send video through a preview
 * and trim screen and compression, and sendVideoDataToUI reports the final file. Instance fields
 * (currentPicturePath, the video size estimates, the user-info objects) and the global settings
 * delegator carry state between steps, so each capture must start through execute before its
 * result arrives.
 */
package com.fenmezo.couchbase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGenericDerivedAPIDelegator;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFMediaAndFileUtilAccessor;
import com.sylenor.apis.CCFMultimediaOperationsDerivedDelegator;
import com.sylenor.apis.CCFPTXDelegator;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.CCFPtxAccessor;
import com.sylenor.apis.ReadResourceFromThirdParty;
import com.sylenor.apis.ccfLogger;
import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.MediaBox;
import com.coremedia.iso.boxes.MediaHeaderBox;
import com.coremedia.iso.boxes.SampleSizeBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.TrackHeaderBox;
import com.googlecode.mp4parser.util.Path;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IKnGeoLocation;
import com.fenmezo.jscallbacks.POCAlertCB;
import com.fenmezo.jscallbacks.PTXCB;
import com.fenmezo.ptx.fileexplorer.FileChooserActivity;
import com.fenmezo.videotrimmer.VideoTrimmer;
import com.zalvidor.waveoncloudMexico.R;
import com.zalvidor.waveoncloudMexico.StartupActivity;
import com.zalvidor.waveoncloudMexico.observers.ActivityObserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*****************************************************************************
 * Functionalities related to Camera, Audio and gallery
 *****************************************************************************/
public class PtxMediaPlugin extends CordovaPlugin {

	/**
	 * Set by pluginInitialize to the first instance it runs on and never replaced, so getInstance
	 * returns that first plugin object even if Cordova later builds another one.
	 */
	private static PtxMediaPlugin instance = null;
    /**
     * Full path of the video handleVideo last prepared (parent directory, "/" and file name). It
     * is handed to handleFlowBasedOnMacro as the path to preview or trim.
     */
    public static String newFilePath;

	/*****************************************************************************
	 *  PTX related Actions
	 *****************************************************************************/
	private final String CAPTURE_IMAGE = "captureImage";
	/**
	 * Action names compared with the action string in execute. The audio actions such as
	 * "stopPlayingAudio" and "getDurationAudio" are matched by literal strings there instead.
	 */
	private final String CAPTURE_VIDEO = "captureVideo";
	private final String OPEN_PUBLIC_GALLERY = "openPublicGallery";
	private final String OPEN_IMAGE_GALLERY = "openImageGallery";
	private final String OPEN_VIDEO_GALLERY = "openVideoGallery";
	private final String START_RECORDING_AUDIO = "startRecordingAudio";
	private final String START_PLAYING_AUDIO = "startPlayingAudio";
	private final String LAUNCH_VIDEO_NATIVE_PLAYER = "launchVideoNativePlayer";
	private final String LAUNCH_DOCUMENT_GALLERY = "launchDocumentGallery";
	private final String LAUNCH_DOCUMENT_READER = "launchDocumentReader";
	private final String GET_SELF_CURRENT_LOCATION = "getSelfCurrentLocation";
	private final String REMOVE_TEMP_MEDIA_FILE = "removeTempMediaFile";
	private final String REMOVE_TEMP_MCD_FILE = "removeTempMCDFile";
	private final String COMPRESS_VIDEO = "getCompressedVideo";
	private final String GET_MAX_ATTACHMENT_SIZE_ALLOWED = "getMaxAttachmentSizeAllowed";
	private final String STOP_AUDIO_RECORDING = "stopRecordingAudio";
	private final String VALIDATE_FILE_TYPE = "validateAttachment";
	private final String OPEN_IN_APP_CAMERA = "openInAppCamera";
	private final String VIEW_ATTACHMENT = "viewAttachmentdata";

	/**
	 * The callback of the latest execute call, except removeTempMediaFile and getCompressedVideo,
	 * which do not overwrite it. Background handlers and failPTXMediaOperations answer through
	 * this field later. Several handlers set it to null once they have answered, after which
	 * failPTXMediaOperations does nothing.
	 */
	private CallbackContext callbackContext;

	/**
	 * Path of the media file being worked on. takePicture and captureVideo set it to the output
	 * file they create, setVideoRecordingPath can set it from outside, and the pick handlers set
	 * it to a temp copy. handleImage, handleVideo and the send methods read it and clear it to
	 * null.
	 */
	private String currentPicturePath;

	private final String TAG = "com.fenmezo.couchbase.PtxMediaPlugin";

	/**
	 * Copied from the "fromCallScreen" flag of a captureImage request. When it is true, the image
	 * result in onActivityResult skips the portrait/landscape lock and unlock step; either way it
	 * is reset to false there.
	 */
	boolean fromCamera = false;

	/** The original with of video **/
	private int originalWidth = 0;
	/** The original height of video **/
	private int originalHeight = 0;
	/** The result with of video **/
	private int resultWidth = 0;
	/** The result height video **/
	private int resultHeight = 0;
	/** The result bit rate of video **/
	private int bitrate = 0;

	/**
	 * Filled by processOpenVideo. While the tracks are parsed it holds seconds (track duration /
	 * timescale). It is multiplied by 1000 just before a true return, so callers read
	 * milliseconds. Example: 12.3456 s becomes 12345.6.
	 */
	private float videoDuration = 0;
	/**
	 * Byte totals of the audio and video samples found by processOpenVideo, or the rough figures
	 * from calculateEstimatedOtherVideoSize. calculateEstimatedSize adds them together.
	 */
	private long audioFramesSize = 0;
	private long videoFramesSize = 0;
	/**
	 * Screen orientation saved before a camera launch on portrait devices, and read when the image
	 * result arrives. -1 means nothing is saved; case 8 of onActivityResult sets it back to -1.
	 */
	int orientation = -1;
	/**
	 * Content URI whose read and write grants captureVideo gave to the matching camera packages.
	 * The take-video result revokes those grants and clears this field.
	 */
	private Uri filePermissionUri = null;
	/**
	 * Output URI of the last video capture, kept so the persistable grant can be revoked when the
	 * result arrives.
	 */
	Uri videoFileURI = null;

	/**
	 * Caller data from the latest openInAppCamera request. On in-app camera builds its keys are
	 * copied into every image and video JSON sent to the UI. newUserInfo holds a second request
	 * that arrives while a capture for a different "uri" is still under way.
	 */
	public JSONObject currentUserInfo = new JSONObject();
	public JSONObject newUserInfo = new JSONObject();

	/**
	 * Each construction registers the new object with ActivityObserver, so the observer refers to
	 * the most recently built plugin. The static instance field keeps the first one.
	 */
	public PtxMediaPlugin() {
		ActivityObserver.getInstance().setPtxMediaPlugin(this);
		ccfLogger.log(TAG, "PtxMediaPlugin constructor: " + this);

	}

	/**
	 * Despite its name it adds nothing to the array, which is only logged. On in-app camera builds
	 * it replaces both user-info objects with empty ones, so the next openInAppCamera starts
	 * fresh. It then asks the settings delegator to send any pending user-info update. Any
	 * exception is logged and swallowed.
	 */
	private void appendUserInfoAndSendToUi(JSONArray jsonArray){
		try {
			if(CCFMacroAccessor.isInAppCameraSupported()) {
				ccfLogger.log(TAG , "appendUserInfoAndSendToUi : " + CCFGeneralUtilAccessor.sanitizeJsonArray(jsonArray));
				currentUserInfo = new JSONObject();
				newUserInfo = new JSONObject();
			}
			if(CCFGlobalSettingsAPIDelegator.getInstance().isUserInfoUpdatePending()){
				CCFGlobalSettingsAPIDelegator.getInstance().sendPendingUserInfo();
			}
		}catch (Exception e){
			ccfLogger.log(TAG , "appendUserInfoAndSendToUi : " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Fallback size estimate for videos without an mp4a box, based only on the duration in the
	 * container metadata. Example: a duration of 10500 ms becomes 10 s (integer division),
	 * videoFramesSize 10 * 56250 = 562500, and audioFramesSize 562500 / 4.6 = 122282 after
	 * truncation. videoDuration is left in seconds here; processOpenVideo multiplies it by 1000
	 * afterwards. If the metadata has no duration, Long.parseLong throws, and the exception
	 * propagates to processOpenVideo's catch.
	 */
	private boolean calculateEstimatedOtherVideoSize(File file) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(CCFPlatformApiDelegator.getDroidContext(), Uri.fromFile(file));
		long durationSeconds = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
		videoDuration = durationSeconds;
		ccfLogger.log(TAG, "calculateEstimatedOtherVideoSize duration: " + videoDuration);

		try {
			retriever.release();
		} catch (IOException ex) {
			ccfLogger.log(TAG, "Exception: " +ex.getMessage());
		}

		/**Audio frame size is not calculated from TrackHeaderBox, it is estimated as video frame size divided by 4.6**/
		videoFramesSize = durationSeconds * 56250;
		audioFramesSize = (long) (videoFramesSize/4.6);
		ccfLogger.log(TAG, "calculateEstimatedOtherVideoSize videoFramesSize: " + videoFramesSize);
		return true;
	}

	/**
	 * Scales the combined audio and video byte totals by the ratio f, then adds 16 bytes for every
	 * full 32768 bytes. Example: 100000 + 460000 = 560000 with f = 1.0; 560000 / 32768 = 17 in
	 * integer division, overhead 17 * 16 = 272, result 560272. The int cast limits the result to
	 * about 2 GB.
	 */
	private int calculateEstimatedSize(float f) {
		ccfLogger.log(TAG, "calculateEstimatedSize audioFramesSize: " + audioFramesSize + " videoFramesSize: " + videoFramesSize + " timeDelta: " + f);
		int estimatedSize = (int) ((audioFramesSize + videoFramesSize) * f);
		int overhead = estimatedSize / 32768 * 16;
		estimatedSize += overhead;
		ccfLogger.log(TAG, "calculateEstimatedSize size: " + estimatedSize);
		return estimatedSize;
	}

	/**
	 * Opens the system video recorder writing into a new app media file (type 1). The result
	 * returns to onActivityResult, where the grants made here are revoked and handleVideo reads
	 * currentPicturePath. If createMediaFile returns null, the intent is still launched, but
	 * without an output URI or any of the size, quality or duration extras.
	 */
	private void captureVideo()
	{
		ccfLogger.log(TAG,"Entering Capture Video " );
		CCFGenericDerivedAPIDelegator.getInstance().prepareForMediaCapture();
		try
		{
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			File file;

			file =  CCFMediaAndFileUtilAccessor.createMediaFile(1);
			if ( file != null)
			{
				Uri fileUri;
				ccfLogger.log(TAG, "File Video is not null" );
				// On devices that need explicit grants, every activity that can handle a plain
				// intent carrying this content URI gets read and write access to it. The grant is
				// needed because the camera app writes into a FileProvider file it does not own.
				if(CCFGeneralUtilAccessor.isUriPermissionGrantRequired()) {
					Intent intentTemp = new Intent();
					// The ".fileprovider1" authority must match a FileProvider declared by the app
					// under its package name, or getUriForFile throws.
					fileUri = FileProvider.getUriForFile(CCFPlatformApiDelegator.getDroidContext(), CCFPlatformApiDelegator.getDroidContext().getPackageName() + ".fileprovider1", file);
					intentTemp.setDataAndType(fileUri, CCFPlatformApiDelegator.getDroidContext().getContentResolver().getType(fileUri));
					filePermissionUri = fileUri;
					PackageManager pm = CCFPlatformApiDelegator.getDroidContext().getPackageManager();

					List<ResolveInfo> infoList =
							pm.queryIntentActivities(intentTemp, PackageManager.MATCH_DEFAULT_ONLY);
					for (ResolveInfo resolveInfo : infoList) {
						String packageName = resolveInfo.activityInfo.packageName;
						ccfLogger.log("CaptureVide", "PackName:" + packageName);
						CCFPlatformApiDelegator.getDroidContext().grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					}
				}
				// The URI is built again here, so it exists even when the grant block above was
				// skipped. It is also kept in videoFileURI so the persistable grant can be revoked
				// later.
				videoFileURI = fileUri = FileProvider.getUriForFile(CCFPlatformApiDelegator.getDroidContext(), CCFPlatformApiDelegator.getDroidContext().getPackageName() + ".fileprovider1", file);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				if(CCFGeneralUtilAccessor.isPersistableUriPermissionRequired()) {
					intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
				}
				// Size cap of 400 * 1024 * 1024 = 419430400 bytes passed to the recorder.
				// EXTRA_DURATION_LIMIT below is in seconds, so 780 caps a clip at 13 minutes.
				intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 400*(1024 * 1024L));
				if(CCFGeneralUtilAccessor.isHighVideoQualityRequired()) {
					intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 2);
				}
				if(CCFGeneralUtilAccessor.isVideoDurationLimitRequired()) {
					intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 780);
				}

                // The rugged models are checked after the high-quality flag, so on those models
                // quality 1 replaces any value set earlier.
                if (CCFGeneralUtilAccessor.getDeviceModel().equals(CCFConstantsAccessor.getRuggedPhoneModel()) || CCFGeneralUtilAccessor.getDeviceModel().equals(CCFConstantsAccessor.getRuggedFlipModel()) || CCFGeneralUtilAccessor.getDeviceModel().equals(CCFConstantsAccessor.getRuggedTabletModel())|| CCFGeneralUtilAccessor.getDeviceModel().equals(CCFConstantsAccessor.getRuggedHandheldModel())) {
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                }
				currentPicturePath = file.getAbsolutePath();
				ccfLogger.log(TAG, "currentPicturePath " + currentPicturePath );
			}

			// These flags are set before launch so the rest of the app sees that an external
			// activity holds the foreground. onActivityResult sets both back to false.
			CCFGlobalSettingsAPIDelegator.setExternalActivityLaunched(true);
			CCFGlobalSettingsAPIDelegator.setVideoCaptureInProgress(true);

			// Orientation is saved only on portrait-class devices. The take-image result uses the
			// saved value to lock the screen for a short time.
			if(CCFGeneralUtilAccessor.isPortraitDevice(CCFPlatformApiDelegator.getDroidContext())) {
				orientation = CCFActivityLifeCycleAPIDelegator.getInstance().getCurrentActivity().getResources().getConfiguration().orientation;
			}
			ccfLogger.log(TAG,"startActivityForResult ");

			cordova.startActivityForResult((CordovaPlugin) PtxMediaPlugin.this, intent, CCFConstantsAccessor.getTakeVideoRequestCode());

		}
		catch (Exception e)
		{
			ccfLogger.log(TAG,"Exception in captureVideo: " );
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the file only if it exists. A missing file only produces a log line, and exceptions
	 * are logged rather than thrown.
	 */
	private void deleteFile(String strFileName) {

		try {
			File mediaFile = new File(strFileName);

			if (mediaFile.exists()) {
				mediaFile.delete();
			} else {
				ccfLogger.log(TAG, "Unsupported file doesn't exist.");
			}
		} catch (Exception e) {
			ccfLogger.log(TAG, "Exception while deleting the unsupported file" + e.getMessage());
		}
	}

	/**
	 * Returns the object set by pluginInitialize, or null before the plugin has been initialized.
	 */
	public static PtxMediaPlugin getInstance() {
		return instance;
	}

	/**
	 * Answers the stored callback with the geolocation interface's current location. When no
	 * location is known, it sends error(0) and shows a dialog on the UI thread that offers to open
	 * the system location settings.
	 */
	private void getSelfCurrentLocation() {
		final IKnGeoLocation objGPS = (IKnGeoLocation) AppInterfaceFactory
				.getInstance().getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE);

		String strCurrent = objGPS.getCurrentLocation();

		// getCurrentLocation yields "lat,lng", which is split at the first comma. Example:
		// "12.5,77.6" gives "12.5" and "77.6". A non-null string without a comma makes indexOf
		// return -1, so substring throws before the try block.
		if (strCurrent != null) {
			String strLat = strCurrent.substring(0,
					strCurrent.indexOf(","));
			String strLng = strCurrent.substring(strCurrent.indexOf(",") + 1);
			
			try {
				JSONArray args = new JSONArray();
				JSONObject attachmentMessage = new JSONObject();
				attachmentMessage.put("attachmentType", "location");
				attachmentMessage.put("locLat", strLat);
				attachmentMessage.put("locLong", strLng);
				args.put(attachmentMessage);
				// The success payload is objGPS.getLocation(), not the strings parsed above.
				callbackContext.success(objGPS.getLocation());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			callbackContext.error(0);
			
			// For the condition where location is not available
			Activity activity = CCFActivityLifeCycleAPIDelegator.getInstance().getCurrentActivity();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AlertDialog.Builder(
							CCFPlatformApiDelegator.getInstance().getActivity())
							.setTitle(
									CCFPlatformApiDelegator.getDroidContext()
											.getString(R.string.str_enable_gps_title))
							.setMessage(
									CCFPlatformApiDelegator.getDroidContext()
											.getString(R.string.str_enable_gps_message))
							.setPositiveButton(
									CCFPlatformApiDelegator.getDroidContext()
											.getString(R.string.str_yes),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent myIntent = new Intent(
													android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
											// NEW_TASK is needed because the settings screen is
											// started from the application context, not from an
											// activity.
											myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											CCFGlobalSettingsAPIDelegator.setExternalActivityLaunched(true);
											CCFPlatformApiDelegator.getDroidContext()
													.startActivity(myIntent);

											ccfLogger.log(TAG,
													"startLocationUpdates called");

										}
									})
							.setNegativeButton(
									CCFPlatformApiDelegator.getDroidContext()
											.getString(R.string.str_no),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											ccfLogger.log(TAG,
													"User not intrested in enabling GPS");

										}

									}).show();
				}
			});
		}
	}

	/**
	 * Runs on its own thread. It turns a document-picker or file-chooser result into a local file
	 * and sorts it by extension: images go through handleImage, videos through handleVideo, and
	 * audio and other documents are answered directly through callbackContext with a JSON
	 * description. With isFromImageGallery true, the path comes from the "GetFileName" and
	 * "GetPath" extras; otherwise the content URI is copied into a temp file.
	 */
	private void handleFilePickSelection(final Intent intent, final boolean isFromImageGallery) {

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A null result intent is answered with error 9030 on the stored callback.
					if (intent == null) {
						PtxMediaPlugin.this.callbackContext.error(9030);
						return;
					}

					ccfLogger.log(TAG,"handleFilePickSelection intent.getData(): " + intent.getData());

					String tempPath = null;
					String parentDirPickedFile = null;
					if (isFromImageGallery) {

						String strPickedFile = intent.getStringExtra("GetFileName");
						String strPickedFileParentDir = intent.getStringExtra("GetPath");
						String pickedFileWithAbsolutePath = strPickedFileParentDir + "/" + strPickedFile;

						Uri tempUri = Uri.fromFile(new File(pickedFileWithAbsolutePath));
						tempPath = CCFMediaAndFileUtilAccessor.getPathFromUri(tempUri);
						ccfLogger.log(TAG, " handleFilePickSelection tempPath " + tempPath);
					} else {

						if (intent.getData() != null) {
							ccfLogger.log(TAG, " handleFilePickSelection tempPath " + tempPath);
						}
					}
					String pickedFile = null;
					boolean requiresDelete = false;
					// When the extras gave no usable path, or this is the document-picker branch,
					// the content is copied to a temp file. requiresDelete records that the copy
					// belongs to this method and can be removed once it has been copied again.
					if (tempPath == null) {
						ccfLogger.log(TAG, "tempPath after copy: " + tempPath);
						tempPath = copyFileToTemp(intent.getData(), "file");/* No I18N */
						requiresDelete = true;
						ccfLogger.log(TAG, "tempPath  is " + tempPath );
					}

					if (tempPath == null) {
						ccfLogger.log(TAG, "tempPath  is null " + tempPath);
						PtxMediaPlugin.this.callbackContext.error(9030);
						return;
					}

					final File fileObj = new File(tempPath);
					pickedFile = fileObj.getName();
					ccfLogger.log(TAG, "pickedFile  is: " + pickedFile);
					String realMimeType = null;
					// The MIME type comes from the lowercased text after the last dot. It is used
					// only in the audio reply; a name without a dot leaves it null.
					int lastIndexOfs = pickedFile.lastIndexOf(".");
					if (lastIndexOfs != -1) {

						String extension = pickedFile.substring(lastIndexOfs + 1);
						MimeTypeMap mime = MimeTypeMap.getSingleton();
						realMimeType = mime.getMimeTypeFromExtension(extension.toLowerCase());
						ccfLogger.log(TAG, "realMimeType: " + realMimeType);
					}

					String filePath = fileObj.getAbsolutePath();
					ccfLogger.log(TAG, "File URI: " + filePath + " exists: " + fileObj.exists());
					parentDirPickedFile = fileObj.getAbsoluteFile().getParent();

					// A missing file counts as length 0, which passes the "< max" tests below. The
					// copy and JSON steps run anyway.
					long fileLength = fileObj.exists() ? fileObj.length() : 0;
					ccfLogger.log(TAG, "File fileLength: " + fileLength);
					// The extension test is case-sensitive for each listed spelling. ".jpeg",
					// ".JPEG", ".jpg" and ".JPG" match, but a mixed-case name such as ".Jpg" falls
					// through to the generic file branch.
					if (filePath.endsWith(".jpeg") || filePath.endsWith(".JPEG")|| filePath.endsWith(".jpg") || filePath.endsWith(".JPG")
							|| filePath.endsWith(".png") || filePath.endsWith(".PNG")|| filePath.endsWith(".gif") || filePath.endsWith(".GIF")
							|| filePath.endsWith(".bmp") || filePath.endsWith(".BMP")) {

						File out;
						// GIFs get media file type 3 and other images type 0. handleImage also
						// checks for ".gif" so that GIFs skip compression and are labelled
						// image/gif.
						if(!filePath.endsWith(".gif") && !filePath.endsWith(".GIF")) {
							out = CCFMediaAndFileUtilAccessor.createMediaFile(0);
						} else {
							out = CCFMediaAndFileUtilAccessor.createMediaFile(3);
						}

						File in = new File(filePath);
						ccfLogger.log(TAG,"imageFileGallery Size is: " + in.length());
						boolean bCreateNewFile = false;
						try {
							bCreateNewFile = out.createNewFile();
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						ccfLogger.log(TAG,"imageFileGallery SDcard: "+ out.getName()+" exists: "+out.exists()+" created: "+bCreateNewFile);

						CCFMediaAndFileUtilAccessor.copyFile(in, out);

						if(requiresDelete && fileObj.exists()) {
							fileObj.delete();
						}

						handleImage(out.getAbsolutePath(), false);
					} else if (filePath.endsWith(".mp4") || filePath.endsWith(".3gp") || filePath.endsWith(".mkv")) {

						currentPicturePath = filePath;
						handleVideo(intent, false, false);
					} else if (filePath.endsWith(".mp3") || filePath.endsWith(".wav") || filePath.endsWith(".m4a")
							|| filePath.endsWith(".amr")) {

						// Audio must be strictly smaller than the maximum attachment size,
						// otherwise error 9006. The duration is read from container metadata and
						// stays "0" if the retriever fails.
						if (fileLength < CCFGlobalSettingsAPIDelegator.getInstance().getMaxAttachmentSize()) {
							String audioDur = "0";
							MediaMetadataRetriever retriever = new MediaMetadataRetriever();
							try {
								retriever.setDataSource(filePath);
								audioDur = retriever
										.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

							} catch (Exception e) {
								ccfLogger.log(TAG, "setDataSourceException : "+ e.getMessage());
							} finally {
								try {
									retriever.release();
								} catch (Exception e) {
									ccfLogger.log(TAG, "retriever release exception : " + e.getMessage());
								}
							}
							JSONArray args = new JSONArray();
							JSONObject audioJsonObject = new JSONObject();
							audioJsonObject.put("fileName",fileObj.getName());
							audioJsonObject.put("mimeType", realMimeType);
							audioJsonObject.put("attachmentType", "audio");
							audioJsonObject.put("filePath",parentDirPickedFile + "/");
							audioJsonObject.put("fileSize", fileLength);
							audioJsonObject.put("duration", audioDur);
							args.put(audioJsonObject);
							ccfLogger.log(TAG, "callbackContext id: " + callbackContext.getCallbackId());
							callbackContext.success(args);
						} else {
							failPTXMediaOperations(9006);
						}
						// Clearing the callback after answering means a later
						// failPTXMediaOperations call cannot answer the same request a second
						// time.
						callbackContext = null;
						currentPicturePath = null;
					} else {
						// Other documents get the same strict size test; if it fails, error 9008
						// is sent. A passing file is copied into the attachments directory under a
						// timestamped name of the form "File-yyyyMMdd-HHmmss.<ext>", with the
						// extension lowercased.
						if (fileLength < CCFGlobalSettingsAPIDelegator.getInstance().getMaxAttachmentSize()) {

							JSONArray args = new JSONArray();
							JSONObject fileJsonObject = new JSONObject();

							String tempFileName = fileObj.getName();
							// Without a dot, lastIndexOf returns -1, so the whole name becomes the
							// "extension".
							String fileExt = tempFileName.substring(tempFileName.lastIndexOf(".") + 1).trim().toLowerCase();
							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyyMMdd-HHmmss");/* No I18N */
							String strfileName = "File" + "-" + formatter.format(new Date()) + "." + fileExt;/* No I18N */

							File out = new File(CCFMediaAndFileUtilAccessor.getAttachmentsDir(), strfileName);
							out.createNewFile();

							File in = new File(filePath);

							CCFMediaAndFileUtilAccessor.copyFile(in, out);

							if(requiresDelete && fileObj.exists()) {
								fileObj.delete();
							}
							fileJsonObject.put("fileName", strfileName);
							// Office and OpenDocument types are mapped by suffix. For any other
							// suffix mimeType stays null, and JSONObject.put with a null value
							// removes the key, so the reply has no "mimeType" entry.
							String mimeType = null;
							if(strfileName.endsWith("pptx")){
								mimeType = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
							}else if(strfileName.endsWith("ppt")){
								mimeType = "application/vnd.ms-powerpoint";
							}else if(strfileName.endsWith("doc")){
								mimeType = "application/msword";
							}else if(strfileName.endsWith("docx")){
								mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
							}else if(strfileName.endsWith("xls")){
								mimeType = "application/vnd.ms-excel";
							}else if(strfileName.endsWith("xlsx")){
								mimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
							}else if(strfileName.endsWith("pdf")){
								mimeType = "application/pdf";
							}else if(strfileName.endsWith("ods")){
								mimeType = "application/vnd.oasis.opendocument.spreadsheet";
							}else if(strfileName.endsWith("odt")){
								mimeType = "application/vnd.oasis.opendocument.text";
							}
							fileJsonObject.put("mimeType", mimeType);
							fileJsonObject.put("attachmentType", "file");
							fileJsonObject.put("filePath", out.getAbsoluteFile().getParent() + "/");
							fileJsonObject.put("fileSize", fileLength);
							args.put(fileJsonObject);
							ccfLogger.log(TAG, "callbackContext id: " + callbackContext.getCallbackId());
							callbackContext.success(args);
						} else {

							failPTXMediaOperations(9008);
						}
						callbackContext = null;
						currentPicturePath = null;
					}

				} catch (Exception e) {
					// Any failure on this thread, including JSON errors, reaches the JS side as
					// error 9030 through failPTXMediaOperations.
					ccfLogger.log(TAG, "Exception in PICK FILE " + CCFMediaAndFileUtilAccessor.getStackTrace(e));
					failPTXMediaOperations(9030);
				}
			}
		});
		thread.setName("handleFilePickSelection");
		thread.start();
	}

	/**
	 * Chooses what happens to a prepared video. Builds without the in-app camera send it straight
	 * to the UI. In-app camera builds open the trim preview when no call is ringing or being set
	 * up. When a call is ringing or in progress, they only start background compression, and open
	 * the preview only if compression has already finished.
	 */
	private void handleFlowBasedOnMacro(JSONObject data, boolean isFromCamera, String videoPath, boolean isCompressionPossible) {
		if(CCFMacroAccessor.isInAppCameraSupported()) {
			ccfLogger.log(TAG , "handleFlowBasedOnMacro() isInAppCameraSupported isFromCamera : " + isFromCamera);
			// The first branch needs all of: no incoming call, no call setup in progress, and
			// either not ringing or already in a call. For example, ringing while not in a call
			// fails it and goes to the ringing/in-call branch.
			if(!CCFGlobalSettingsAPIDelegator.isIncomingCall() && ((!CCFGlobalSettingsAPIDelegator.getInstance().isRinging() || CCFGlobalSettingsAPIDelegator.isInCall()) && !CCFGlobalSettingsAPIDelegator.isCallSetupInProgress())) {
				// Handle flow in case of no incoming call and call is not in progress
				ccfLogger.log(TAG , "handleFlowBasedOnMacro() no incoming call and call is not in progress");
				CCFGlobalSettingsAPIDelegator.getInstance().setVideoTrimFlowStarted(true);
				compressFileAndStartVideoTrimView(isFromCamera, videoPath);
			} else if(CCFGlobalSettingsAPIDelegator.getInstance().isRinging() || CCFGlobalSettingsAPIDelegator.getInstance().isCallInProgress()){
				ccfLogger.log(TAG , "handleFlowBasedOnMacro() call in progress and ptx button clicked");
				CCFGlobalSettingsAPIDelegator.getInstance().setVideoTrimFlowStarted(true);
				// During a call the video trim flow is marked as started. The preview opens only
				// once compression is complete; otherwise compression starts from the video JSON
				// stored by handleVideo, but only if it has not started already and the file was
				// judged compressible.
				if(CCFGlobalSettingsAPIDelegator.getInstance().isCompressionCompleted()){
					// Compression is complete so send file for view video trimming
					compressFileAndStartVideoTrimView(isFromCamera, videoPath);
				} else {
					// Start compression of the data received from native in case of call in progress
					if(!CCFGlobalSettingsAPIDelegator.getInstance().isCompressionStarted() && isCompressionPossible) {
						CCFMultimediaOperationsDerivedDelegator.getDerivedInstance().compressVideo(CCFGlobalSettingsAPIDelegator.getInstance().getVideoJSONObject());
					}
				}
			} else {
				ccfLogger.log(TAG , "handleFlowBasedOnMacro() CCFGlobalSettingsAPIDelegator.isRinging() else");
			}
		} else {
			// Handle flow in all other cases
			ccfLogger.log(TAG , "handleFlowBasedOnMacro() !isInAppCameraSupported");
			sendVideoDataToUIFromNonTouch(data, isFromCamera);
		}
	}

	/**
	 * Replays or starts the in-app camera flow, depending on the shared PTX state. If media is
	 * still being processed, it reopens the right screen for the current stage (preview, trim view
	 * or loader). Otherwise it shows the camera. Media processing is flagged true first, and the
	 * send methods set it back to false.
	 */
	private void handleInAppCameraAction() {
		ccfLogger.log(TAG , "Inside handleInAppCameraAction");
		StartupActivity startupActivity =	(StartupActivity)CCFPlatformApiDelegator.getInstance().getActivity();
		CCFGlobalSettingsAPIDelegator.getInstance().setMediaProcessing(true);
		// In the processing state, a finished job reopens its preview: gallery videos are shown
		// with the stored image JSON array, everything else without it.
		if(	CCFPtxAccessor.getCurrentState() == CCFPtxAccessor.getProcessingState()) {
			if (CCFGlobalSettingsAPIDelegator.getInstance().isProcessingDone()) {
				// Processing is done so launching compression screen
				ccfLogger.log(TAG , "Processing is done so, launching compression screen");
				currentPicturePath = CCFGlobalSettingsAPIDelegator.getInstance().getMediaFilePath();
				if(CCFGlobalSettingsAPIDelegator.isGalleryVideoSelected()){
					// in case of gallery video directly show view video screen
					startupActivity.showMediaPreview(currentPicturePath, true, CCFGlobalSettingsAPIDelegator.getInstance().isVideoFromCamera(), CCFGlobalSettingsAPIDelegator.getInstance().getImageJsonArray());
				} else {
					startupActivity.showMediaPreview(currentPicturePath, false, CCFGlobalSettingsAPIDelegator.getInstance().isVideoFromCamera(), null);
				}
				return;
			} else {
                // Processing is not done so showing progress dialog
                ccfLogger.log(TAG, "Processing is not done so, showing progress dialog");
                // An unfinished camera video opens the trim view on the recorded file right away.
                // An unfinished gallery video only shows the loading indicator until handleVideo
                // moves it along.
                if (CCFGlobalSettingsAPIDelegator.getInstance().isVideoFromCamera()) {
                    currentPicturePath = CCFGlobalSettingsAPIDelegator.getInstance().getMediaFilePath();
                    File file = new File(currentPicturePath);
                    ccfLogger.log(TAG, "video file length-- " + file.length());

					ccfLogger.log(TAG, "Processing is not done so, showing trimming screen");
					currentPicturePath = CCFGlobalSettingsAPIDelegator.getInstance().getMediaFilePath();
					compressFileAndStartVideoTrimView(CCFGlobalSettingsAPIDelegator.getInstance().isVideoFromCamera(), currentPicturePath);
				} else {
					ccfLogger.log(TAG, "Processing is not done so, showing progress dialog for video from gallery");
					if (startupActivity != null) {
						startupActivity.showLoader(CCFPlatformApiDelegator.getDroidContext().getString(R.string.str_loading_video));
					}
				}
			}
		}else {
			if (startupActivity != null) {
				startupActivity.showCameraAction(true);
			}
		}
	}

	/**
	 * Hides the compression or loading dialog if the startup activity is available.
	 */
	private void hidePD() {
		StartupActivity startupActivity =	(StartupActivity)CCFPlatformApiDelegator.getInstance().getActivity();
		if ( startupActivity != null) {
			startupActivity.hideCompressionDialog();
		}
	}

	/**
	 * Launches the system document picker limited to office, PDF, OpenDocument and MPEG/AMR/M4A
	 * audio types. The result is handled by handleFilePickSelection.
	 */
	private void openDocumentGallery() {
		try {
			CCFGenericDerivedAPIDelegator.getInstance().prepareForMediaCapture();
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf",
                    "application/msword", "application/vnd.ms-excel",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    "application/vnd.ms-powerpoint",
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                    "application/vnd.oasis.opendocument.spreadsheet",
                    "application/vnd.oasis.opendocument.text",
                    "audio/mpeg","audio/amr",
                    "audio/x-m4a"}); //if multiple types are supported
			// CATEGORY_OPENABLE limits the picker to items that openInputStream can read, which
			// copyFileToTemp depends on.
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			if (cordova != null) {
				CCFGlobalSettingsAPIDelegator.setExternalActivityLaunched(true);
				// resolveActivity returns null when no installed activity handles
				// ACTION_OPEN_DOCUMENT. In that case the app's own chooser is started with a
				// different request code, so the result reaches the extras-based branch of
				// handleFilePickSelection.
				if (intent.resolveActivity(CCFPlatformApiDelegator.getDroidContext().getPackageManager()) == null) {
					// No system document picker on the device: the app's own file chooser lists the
					// documents, and hands back the one picked by path and name.
					cordova.startActivityForResult((CordovaPlugin) PtxMediaPlugin.this,
							new Intent(CCFPlatformApiDelegator.getDroidContext(), FileChooserActivity.class), CCFConstantsAccessor.getLaunchRequestType());
				} else {
				cordova.startActivityForResult((CordovaPlugin) PtxMediaPlugin.this, intent,
						CCFConstantsAccessor.getPickFileRequestCode());
				}
			}
		} catch (Exception ex) {
			ccfLogger.log(TAG, "Error in openDocumentGallery : "+ ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Calculate file sizes for the video file
	 */

	private boolean processOpenVideo(File inFile) {
		// Decides whether a video is worth compressing and fills the dimension, bitrate, duration
		// and frame-size fields that handleVideo and sendVideoDataToUI read afterwards. It parses
		// the MP4 boxes with IsoFile: tracks with a non-zero width and height count as video, the
		// rest as audio. Frames of 640 or more are scaled down to 640 on the long side. Returns
		// false for files of 2 MB or less, for files without an mp4a box unless other formats are
		// allowed, when no video track is found, on any exception, and for non-avc1 files whose
		// size would not change.
		IsoFile inputIso = null;
		try {
			long videoSize = inFile.length();
			long MIN_ACCEPTABLE_VIDEO_SIZE_MB = 2;
			// 2 * 1024 * 1024 = 2097152 bytes. A file of exactly that size is rejected because the
			// test is <=.
			long MIN_ACCEPTABLE_VIDEO_SIZE = MIN_ACCEPTABLE_VIDEO_SIZE_MB * 1024 * 1024;
			if (videoSize <= MIN_ACCEPTABLE_VIDEO_SIZE) {
				ccfLogger.log(TAG,"picked file size is less than 2 MB");
				return false;
			} else {
				ccfLogger.log(TAG,"picked file size is greater than 2 MB");
				if(CCFGeneralUtilAccessor.isVideoProcessingDelayRequired()) {
					Thread.sleep(1000);
				}
			}
			// All result fields are reset here, so values from an earlier video cannot leak into
			// this one. This happens after the size check, so the early false return above leaves
			// the previous values in place.
			originalWidth = 0;
			originalHeight = 0;
			resultWidth = 0;
			resultHeight = 0;
			bitrate = 0;
			videoDuration = 0;
            audioFramesSize = 0;
            videoFramesSize = 0;
			List<TrackBox> trackBox = new ArrayList<TrackBox>();
			String inFileStr = inFile.getAbsolutePath();
			try {
				inputIso = new IsoFile(inFileStr);
				trackBox = Path.getPaths(inputIso, "/moov/trak/");
			} catch (java.lang.OutOfMemoryError e) {
				ccfLogger.log(TAG, "Exception in process video " + e);
			}
			TrackHeaderBox header = null;
			Box video = null;

			// The mp4a audio-codec box is looked up only on models other than the exempt one.
			// Without it, the file is either estimated from metadata duration or rejected,
			// depending on the global flag.
			if(!CCFGeneralUtilAccessor.getDeviceModel().contains(CCFConstantsAccessor.getAudioCheckExemptModel())) {
				try {
					video = Path.getPath(inputIso, "/moov/trak/mdia/minf/stbl/stsd/mp4a/");
				} catch (java.lang.OutOfMemoryError e) {
					ccfLogger.log(TAG, "Exception in process video " + e);
				}
				if (video == null) {
					if(CCFGeneralUtilAccessor.isOtherVideoFormatSupported()) {
						ccfLogger.log(TAG, "Video file is other than mp4 format");
						boolean isEstimated = calculateEstimatedOtherVideoSize(inFile);
						// calculateEstimatedOtherVideoSize stores seconds, so this converts to
						// milliseconds to match the normal return path.
						videoDuration = videoDuration * 1000;
						return isEstimated;
					} else {
						return false;
					}
				}
			}
			// An avc1 sample entry marks H.264 video. Without one, the final check below rejects
			// the file unless both dimensions were actually scaled.
			Box avc = Path.getPath(inputIso, "/moov/trak/mdia/minf/stbl/stsd/avc1/");
			boolean isMp4vFileFormat = true;
			if (avc == null) {
				isMp4vFileFormat = false;
			}

            TrackBox trackBox1 = null;
			for (Iterator<TrackBox> iterator = trackBox.iterator(); iterator.hasNext();) {
				trackBox1 = iterator.next();
				long trackbitrate = 0;
				// increment the file size counter
				long thisSize = 0;
				try {
					MediaBox mb = trackBox1.getMediaBox();
					MediaHeaderBox mediaHeaderBox = mb.getMediaHeaderBox();
					SampleSizeBox sampleSizeBox = mb.getMediaInformationBox().getSampleTableBox().getSampleSizeBox();
					try {

						// A track's byte size is the sum of its sample sizes. Its bitrate is bytes
						// * 8 / seconds. Example: 2,125,000 bytes over 20 s gives 850,000 bits per
						// second.
						for (long sampleSize : sampleSizeBox.getSampleSizes()) {
							thisSize += sampleSize;
						}
						float time = (float) mediaHeaderBox.getDuration() / (float) mediaHeaderBox.getTimescale();
						if (time > 0) {
							this.videoDuration = (float) mediaHeaderBox.getDuration() / (float) mediaHeaderBox.getTimescale();
							trackbitrate = (int) ((thisSize * 8) / this.videoDuration);
						}
					} catch (Exception e) {
						ccfLogger.log(TAG, " Error in processOpenVideo");
					}

				} catch (Exception err) {
					thisSize = 0;
					ccfLogger.log(TAG, " Error in processOpenVideo");
				}
				// With the width limit enabled, a width above 1920 is changed on the parsed header
				// itself. resultWidth and originalWidth then read 1920, not the stored value.
				TrackHeaderBox thb = trackBox1.getTrackHeaderBox();
                // limit the video width to 1920
                if(thb.getWidth() > 1920 && CCFGeneralUtilAccessor.isVideoWidthLimitRequired()) {
                    thb.setWidth(1920);
                }
				// The video bitrate is rounded down to a multiple of 100000 and capped at 900000.
				// Example: 850,000 becomes 800,000, and 2,000,000 becomes 900,000. If several
				// tracks have dimensions, the last one sets header and bitrate, while their byte
				// sizes are added together.
				if (thb.getWidth() != 0 && thb.getHeight() != 0) {
					bitrate = (int) (trackbitrate / 100000 * 100000);
					if (bitrate > 900000) {
						bitrate = 900000;
					}
					videoFramesSize += thisSize;
					header = thb;
				} else {
					audioFramesSize += thisSize;
				}

			}
			trackBox1.close();
			// we've not found the TrackHeaderBox
			if (header == null) {
				return false;
			}
			resultWidth = (int) header.getWidth();
			resultHeight = (int) header.getHeight();

			originalWidth = (int) header.getWidth();
			originalHeight = (int) header.getHeight();
			// if either is 640 or above, reduce
			if (resultWidth >= 640 || resultHeight >= 640) {
				float scaleFactor = (float)640 / (float)Math.max(resultWidth, resultHeight);

				resultHeight = (int) (this.resultHeight  * scaleFactor);
				resultWidth = (int) (resultWidth * scaleFactor);

				if (bitrate != 0) {
					float bitrateMultiplier = Math.max(0.5f, scaleFactor);
					bitrate = (int) (bitrate * bitrateMultiplier );
					videoFramesSize = (long)(bitrate / 8 * videoDuration);

				}
			}
			ccfLogger.log(TAG,"resultWidth :" + resultWidth + ", originalWidth : "+ originalWidth + ", resultHeight : "+resultHeight + ", originalHeight :"+ originalHeight);
			// A non-avc1 file is kept only if both dimensions change. Example: a 480x360 file is
			// not scaled at all, so it returns false.
			if (!isMp4vFileFormat
					&& (resultWidth == originalWidth || resultHeight == originalHeight)) {
				return false;
			}
		}  catch (Exception ex) {
			ccfLogger.log(TAG, "Error in processOpenVideo");
			return false;
		} finally {
			// The IsoFile holds the input file open and is closed on every exit, including the
			// early returns.
			if (inputIso != null) {
				try {
					inputIso.close();
				} catch (Exception ex) {
					ccfLogger.log(TAG, "Error closing video file in processOpenVideo");
				}
			}
		}

		videoDuration = videoDuration * 1000;
		return true;
	}

	/**
	 * Strips the text after the last dot, but only if that dot comes after the last '/' or '\'.
	 * Example: "clip.mp4" gives "clip", while "dir.v1/clip" is returned unchanged because its dot
	 * lies in a directory name. Null input gives null.
	 */
	private static String removeFileNameExtension(String fileNameWithExtension) {
		String fileName = null;
		if (fileNameWithExtension == null) {
			return null;
		}

		int extensionIndex = fileNameWithExtension.lastIndexOf('.');
		int directoryIndex = Math.max(fileNameWithExtension.lastIndexOf('/'), fileNameWithExtension.lastIndexOf('\\'));
		if (directoryIndex > extensionIndex) {
			extensionIndex = -1;
		}
		if (extensionIndex == -1) {
			fileName = fileNameWithExtension;
		} else {
			fileName = fileNameWithExtension.substring(0, extensionIndex);
		}
		return fileName;
	}

	/**
	 * Camera video errors and gallery errors go through different PTXCB callbacks. Every gallery
	 * error, image or video, uses sendGalleryError.
	 */
	private void sendErrorMessageToUI(int errorCode, boolean isFromCamera) {
		if(isFromCamera) {
			PTXCB.getInstance().sendCameraVideoError(errorCode);
		} else {
			PTXCB.getInstance().sendGalleryError(errorCode);
		}
	}

	/**
	 * Same split as sendErrorMessageToUI, but camera failures use the camera-image callback.
	 */
	private void sendImageErrorMessageToUI(int errorCode, boolean isFromCamera) {
		if(isFromCamera) {
			PTXCB.getInstance().sendCameraImageError(errorCode);
		} else {
			PTXCB.getInstance().sendGalleryError(errorCode);
		}
	}

	/**
	 * Returns the container's duration in milliseconds, or 0 when the key is missing or reading
	 * fails. handleVideo treats 0 as an unreadable video (error 3016). The retriever is released
	 * on both the normal path and the exception path.
	 */
	private long setDuration(File pickedMediaFile) {
		MediaMetadataRetriever mediaRetriever = null;
		long duration = 0;
		try {
			mediaRetriever = new MediaMetadataRetriever();
			mediaRetriever.setDataSource(CCFPlatformApiDelegator.getDroidContext(), Uri.fromFile(pickedMediaFile));
			String videoDurationStr = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			if(videoDurationStr != null) {
				duration = Long.parseLong(videoDurationStr);
				ccfLogger.log(TAG,"set Video duration: "+ duration);
			}
			mediaRetriever.release();
			return duration;
		} catch (Exception ex) {
			try {
				mediaRetriever.release();
			} catch (IOException ex1) {
				ex.printStackTrace();
			}
			ex.printStackTrace();
		}
		return duration;
	}

	/**
	 * Resets the shared PTX state, which ends the in-app camera flow as seen by
	 * handleInAppCameraAction and openInAppCamera.
	 */
	private void setStateToUnknown() {
		CCFPtxAccessor.setCurrentState(CCFPtxAccessor.getStateUnknown());
	}

	/**
	 * Tests whether the canonical path contains the app storage path, as given or in its canonical
	 * form. Canonical paths resolve ".." and symbolic links, so a path that only names the storage
	 * directory textually does not pass. Used before every delete in removeTempMediaFile.
	 */
	private static boolean isInAppStorage(File file) throws IOException {
		String storagePath = CCFMediaAndFileUtilAccessor.getAppStoragePath();
		String canonicalPath = file.getCanonicalPath();
		return canonicalPath.contains(storagePath)
				|| canonicalPath.contains(new File(storagePath).getCanonicalPath());
	}

	/**
	 * filePath must end with a separator, because it is joined directly to the name. Up to the
	 * first 1000 bytes are read and passed to isValidMediaFile. A shorter file leaves the rest of
	 * the buffer zero, and any error counts as invalid.
	 */
	private boolean validateGalleryPickedFile(String pickedFile, String filePath) {
		boolean proceed = false;
		FileInputStream fs = null;
		try {
			ccfLogger.log(TAG, "validateGalleryPickedFile entry filePath : "+ filePath + ", fileName : "	+ pickedFile);
			File pickedFileObj = new File(filePath + pickedFile);

			fs = new FileInputStream(pickedFileObj);

			byte[] b = new byte[1000];
			fs.read(b, 0, 1000);
			proceed = CCFMediaAndFileUtilAccessor.isValidMediaFile(filePath + pickedFile, b,pickedFile);

			fs.close();
			b = null;

			ccfLogger.log(TAG, "validateGalleryPickedFile exit");
		} catch (Exception ex) {
			ccfLogger.log(TAG, "validatePickedFile exception : " + ex.getMessage());
			proceed = false;
		} finally {
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException ex) {
					ccfLogger.log(TAG, "validatePickedFile close exception : " + ex.getMessage());
				}
			}
		}
		return proceed;
	}

	/**
	 * Opens the media preview for a prepared video. Camera videos only get the preview. Gallery
	 * videos also start compression, if it has not started yet and the video JSON stored by
	 * handleVideo has "isCompressionPossible" true. A missing key there throws JSONException,
	 * which is caught and logged.
	 */
	public void compressFileAndStartVideoTrimView(boolean isFromCamera, String videoPathOrURI) {

		if(isFromCamera) {
			ccfLogger.log(TAG,"Video is from camera");
			try {
				StartupActivity startupActivity =	(StartupActivity)CCFPlatformApiDelegator.getInstance().getActivity();
				ccfLogger.log(TAG,"-------Calling createVideoTrimView()------");
				if ( startupActivity != null) {
					ccfLogger.log(TAG,"-------Calling createVideoTrimView() 1------");
					startupActivity.showMediaPreview(videoPathOrURI, false, isFromCamera, null);
				}else{
					ccfLogger.log(TAG,"-------StartupActivity is null------");
				}
			} catch (Exception e) {
				ccfLogger.log(TAG,"Exception in Video/IMAGE: " + e.getMessage());
			}
		} else {
			ccfLogger.log(TAG,"Video is from gallery");
			// create a new video view trim screen and start progress bar in trim screen
			try {
				StartupActivity startupActivity =	(StartupActivity)CCFPlatformApiDelegator.getInstance().getActivity();
				if ( startupActivity != null) {
					ccfLogger.log(TAG,"-------Calling previewVideoTrimView() 2------");
					startupActivity.showMediaPreview(videoPathOrURI, false, isFromCamera, null);
				}else{
					ccfLogger.log(TAG,"-------StartupActivity is null 2------");
				}
				if(!CCFGlobalSettingsAPIDelegator.getInstance().isCompressionStarted() && CCFGlobalSettingsAPIDelegator.getInstance().getVideoJSONObject().getBoolean("isCompressionPossible")) {
					CCFMultimediaOperationsDerivedDelegator.getDerivedInstance().compressVideo(CCFGlobalSettingsAPIDelegator.getInstance().getVideoJSONObject());
				}
			} catch (Exception e3) {
				ccfLogger.log(TAG,"error in COMPRESS_VIDEO()--------" + CCFMediaAndFileUtilAccessor.getStackTrace(e3));
			}
		}
	}

	/**
	 * Copies the content behind the uri into a new temp file with the same extension
	 * and returns its path, or null on failure.
	 **/

	public String copyFileToTemp(Uri uri, String prefix) {
		// The extension is taken from getFileName. A name without a dot returns null before
		// anything is opened. The data is copied in 20 KB chunks into a temp media file (type 4)
		// with the same extension. Both streams are closed in finally, including when the copy
		// fails midway, in which case null is returned.
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		String strTempFileName = null;

		try {
			String fileName = getFileName(uri);
			int lastIndexOfs = fileName.lastIndexOf(".");/* No I18N */
			if (lastIndexOfs != -1) {
				strTempFileName = fileName.substring(lastIndexOfs + 1);
			} else {
				return null;
			}
			inputStream = CCFPlatformApiDelegator.getDroidContext()
					.getContentResolver().openInputStream(uri);

			File destFile = CCFMediaAndFileUtilAccessor.createTempMediaFile(4 , strTempFileName);
			outputStream = new FileOutputStream(destFile);
			byte[] byteBuffer = new byte[20 * 1024];
			int bytesRead = 0;
			while ((bytesRead = inputStream.read(byteBuffer)) != -1) {
				outputStream.write(byteBuffer, 0, bytesRead);
			}

			return destFile.getAbsolutePath();
		} catch (Exception ex) {
			ccfLogger.log(TAG,
							"copyFileToTemp exception " + ex.getMessage());
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception ex) {
					ccfLogger.log(
							TAG,
									"copyFileToTemp exception "
											+ ex.getMessage());
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception ex) {
					ccfLogger.log(
							TAG,
									"copyFileToTemp exception "
											+ ex.getMessage());
				}
			}
		}
		return null;
	}

	/**
	 * Returning false makes Cordova report the action as invalid to the JS side. Several branches
	 * return false on purpose for actions that are not supported, and for audio stops that
	 * produced no file.
	 */
	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		boolean retVal = true;
		// These two actions can arrive while a capture is waiting for its result, so they must not
		// replace the callback that result will answer.
		if (!action.equals(REMOVE_TEMP_MEDIA_FILE) && !action.equals(COMPRESS_VIDEO)) {
			this.callbackContext = callbackContext;
		}
		ccfLogger.log(TAG,"callbackContext id: " + callbackContext.getCallbackId() + " action: " + action);
		// Before the camera or in-app flow starts, an ERROR result is sent if reading the
		// arguments or launching throws. Otherwise NO_RESULT with keepCallback leaves the JS
		// callback open for a later answer.
		if (action.equals(CAPTURE_IMAGE)) {
			try {
				JSONObject data = args.getJSONObject(0);
				if(data != null) {
					fromCamera = data.getBoolean("fromCallScreen");
				}
				if(!CCFMacroAccessor.isInAppCameraSupported()) {
					takePicture();
				}else{
					handleInAppCameraAction();
				}
			} catch (Exception e) {
				callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
				ccfLogger.log(TAG,"Exception in CAPTURE_IMAGE: " + e.getMessage());
				e.printStackTrace();
				return true;
			}
			PluginResult r = new PluginResult(PluginResult.Status.NO_RESULT);
			r.setKeepCallback(true);
			callbackContext.sendPluginResult(r);
			return true;
		} else if (action.equals(CAPTURE_VIDEO)) {
			// During a call with a configured delay, the camera launch is moved to a background
			// thread that sleeps first. The video-from-camera flag is set only on the direct path.
			if(CCFGlobalSettingsAPIDelegator.isInCall() && CCFGeneralUtilAccessor.getCaptureVideoDelay() > 0){
                	/* PTX Code to invoke camera **/
				Thread captureVideoThread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
                            int sleepDuration = CCFGeneralUtilAccessor.getCaptureVideoDelay();
							Thread.currentThread().setName("CAPTURE_VIDEO Thread");
                            if(sleepDuration > 0) {
								Thread.sleep(sleepDuration);
							}
							captureVideo();
						} catch (InterruptedException e) {
							ccfLogger.log(TAG, "Exception in CAPTURE_VIDEO: " + e.getMessage());
						}
					}
				});
				captureVideoThread.start();
			} else{
				CCFGlobalSettingsAPIDelegator.setVideoFromCamera(true);
				captureVideo();
			}
			PluginResult r = new PluginResult(PluginResult.Status.NO_RESULT);
			r.setKeepCallback(true);
			callbackContext.sendPluginResult(r);
			return true;
		} else if (action.equals(OPEN_PUBLIC_GALLERY)) {
			openGallery(OPEN_PUBLIC_GALLERY, false);
		} else if (action.equals(OPEN_IMAGE_GALLERY)) {
			openGallery(OPEN_IMAGE_GALLERY, false);
		} else if (action.equals(OPEN_VIDEO_GALLERY)) {
			CCFGlobalSettingsAPIDelegator.setVideoFromCamera(false);
			openGallery(OPEN_VIDEO_GALLERY, false);
		} else if (action.equals(COMPRESS_VIDEO)) {
			try {
				JSONArray compressVideoMessage = args.getJSONArray(0);
				JSONObject videoPathObj = compressVideoMessage.getJSONObject(0);
				ccfLogger.log(TAG,"COMPRESS_VIDEO_OBJECT : " + CCFGeneralUtilAccessor.sanitizeJsonObject(videoPathObj));
				CCFMultimediaOperationsDerivedDelegator.getDerivedInstance().compressVideo(videoPathObj);
			} catch (Exception e3) {
				ccfLogger.log(TAG,"error in COMPRESS_VIDEO " + CCFMediaAndFileUtilAccessor.getStackTrace(e3));
			}
		} else if (action.equals(GET_MAX_ATTACHMENT_SIZE_ALLOWED)) {
			try {

				long MAX_ATTACHMENT_SIZE_ALLOWED = CCFGlobalSettingsAPIDelegator.getInstance().getMaxAttachmentSize();
				JSONObject attachJsonObject = new JSONObject();
				attachJsonObject.put("getMaxAttachmentSizeAllowed", MAX_ATTACHMENT_SIZE_ALLOWED);
				callbackContext.success(attachJsonObject);
			} catch (Exception e2) {
				ccfLogger.log(TAG,"GET_MAX_ATTACHMENT_SIZE_ALLOWED >> Exception! "
										+ CCFMediaAndFileUtilAccessor.getStackTrace(e2));
				callbackContext.sendPluginResult(new PluginResult(
						PluginResult.Status.ERROR));
				return false;
			}
		} else if (action.equals(VALIDATE_FILE_TYPE)) {
			ccfLogger.log(TAG, "VALIDATE_FILE_TYPE called...");

			// Validation runs only when the feature flag is on and the storage type is SD card. In
			// every other case nothing is sent and execute returns true.
			if (CCFMacroAccessor.isFileValidationEnabled()) {
				JSONObject data = args.getJSONObject(0);
				String storageType = data.getString("storageType");
				if (storageType.equals(CCFMediaAndFileUtilAccessor.getSdCardStorageType())) {
					FileInputStream fs = null;
					try {
						String fileName = data.getString("fileName");
						String filePath = data.getString("filePath");
						String pickedFileName = fileName;
						File pickedFileObj = new File(filePath + fileName);
						fs = new FileInputStream(pickedFileObj);
						// Same check as validateGalleryPickedFile: up to 1000 header bytes are
						// read, and the caller's object comes back with "isValid" added.
						byte[] b = new byte[1000];
						fs.read(b, 0, 1000);
						boolean bIsValidFile = CCFMediaAndFileUtilAccessor
								.isValidMediaFile(filePath + fileName, b, pickedFileName);
						fs.close();

						ccfLogger.log(TAG, "isValidFile: " + bIsValidFile);
						JSONArray objArray = new JSONArray();
						data.put("isValid", bIsValidFile);
						objArray.put(data);
						callbackContext.success(objArray);

					} catch (Exception e) {
						ccfLogger.log(TAG,
								"VALIDATE_FILE_TYPE: PTX_STORAGE_SDCARD Exception..!");
						callbackContext.error(0);
						return retVal;
					} finally {
						if (fs != null) {
							try {
								fs.close();
							} catch (IOException ex) {
								ccfLogger.log(TAG, "VALIDATE_FILE_TYPE close exception : " + ex.getMessage());
							}
						}
					}
				}
			}
		} else if (action.equals(START_RECORDING_AUDIO)) {

			/*
			 * if recording is already started ignore this request
			 */
			if (CCFGlobalSettingsAPIDelegator.isRecorderStarted()) {
				ccfLogger.log(TAG,"Recording already started. Ignore this request");
				return true;
			}
			// The restriction flag refuses one start outside a call and is cleared at once, so the
			// next request goes ahead.
			if (!CCFGlobalSettingsAPIDelegator.isInCall() && CCFGlobalSettingsAPIDelegator.isRecordingRestricted()) {
				CCFGlobalSettingsAPIDelegator.setRecordingRestricted(false);
				this.callbackContext.error(0);
				return true;
			}
			final JSONObject recordOptions = args.getJSONObject(0);
			// Recording starts on its own thread. Any text-to-speech playback is stopped first,
			// the recorder is initialized for the requested "feature", and the output goes to a
			// new media file of type 2. In speaker audio mode the recording route is applied only
			// after a successful start.
			Thread startRecordingAudio = new Thread(new Runnable() {
				public void run() {
					boolean isRecordingStarted;
					Thread.currentThread().setName("RecorderState Thread");
					try {
						String feature = recordOptions.getString("feature");
						File file = CCFMediaAndFileUtilAccessor.createMediaFile(2);
						ccfLogger.log(TAG, "-Recorder old State : "+CCFGlobalSettingsAPIDelegator.isRecorderStarted());
						if (CCFGlobalSettingsAPIDelegator.isTextToSpeechActive()) {
							ccfLogger.log(TAG, "Stop Cato Speak... PtxMediaPlugin");
							CCFGlobalSettingsAPIDelegator.getTextToSpeech().stop();
						}
						CCFMediaAndFileUtilAccessor.setRecordingFeature(feature);
						CCFMultimediaOperationsDerivedDelegator.getDerivedInstance().initRecorder(CCFMediaAndFileUtilAccessor.getAudioRecorder());
						if (CCFMediaAndFileUtilAccessor.getAudioRecorder() != null) {

							CCFMediaAndFileUtilAccessor.setRecordingFeature(feature);
							isRecordingStarted = CCFMediaAndFileUtilAccessor.startRecording(file.getAbsolutePath());
							if(CCFPlatformApiDelegator.getInstance().getAudioMode() == CCFGeneralUtilAccessor.getSpeakerAudioMode().ordinal() && isRecordingStarted){
								CCFGeneralUtilAccessor.applyAudioRoute(CCFGeneralUtilAccessor.getRecordingAudioRoute());
							}
						} else {
							isRecordingStarted = false;
						}
						if (isRecordingStarted) {
							PtxMediaPlugin.this.callbackContext.success();
							return;
						} else {
							PtxMediaPlugin.this.callbackContext.error(0);
						}
					} catch (JSONException e) {
						PtxMediaPlugin.this.callbackContext.error(0);
					}
				}
			});
			startRecordingAudio.start();
			return true;
		}  else if (action.equals(STOP_AUDIO_RECORDING)) {	

			// Stopping returns false, without a file, when the recorder was never started, and the
			// recording feature is set back to the default. The order below matters: a discard
			// request deletes the file and reports 9058 before the size check runs, and an
			// oversized file is deleted and reported as 9006.
			ccfLogger.log(TAG, "handleImage() >> stopRecordingAudio called");
			JSONObject data = null;
			try {
				data = args.getJSONObject(0);
				ccfLogger.log(TAG,"data " + data);
			} catch (Exception e) {
				ccfLogger.log(TAG, "Error while reading discardVMF");
				e.printStackTrace();
			}
			CCFGeneralUtilAccessor.prepareStopRecording();
			if (!CCFGlobalSettingsAPIDelegator.isRecorderStarted()) {			
				ccfLogger.log(TAG,"handleImage() >> Aborting!  Recorder never started-----");
				CCFMediaAndFileUtilAccessor.setRecordingFeature(CCFMediaAndFileUtilAccessor.getDefaultFeature());
				return false;			
			}

			String filePath = CCFMediaAndFileUtilAccessor.stopRecording();
			File file = null;
			if(filePath != null){
				file = new File(filePath);
			}
			if (file != null && file.exists()) {
				
				/* check file length against maximum limit */

				long size = file.length();
				String fileName = file.getName();
				String parentDirPickedFile = file.getParent();
				String feature = CCFMediaAndFileUtilAccessor.getRecordingFeature();
				if(data != null && data.getBoolean("discardVMF")){
					ccfLogger.log(TAG,"discardVMF true, so calling failure with 9058");
					failPTXMediaOperations(9058);
					file.delete();
					return false;
				}

				if (size >  CCFGlobalSettingsAPIDelegator.getInstance().getMaxAttachmentSize()) {
					ccfLogger.log(TAG, "handleImage() >> Aborting! audio file size greater than " + CCFGlobalSettingsAPIDelegator.getInstance().getMaxAttachmentSize());
					failPTXMediaOperations(9006);
					file.delete();
					return false;
				}
				
				/* Calculating the duration of the audio file */
				
				int duration = 0;
				Uri fileUri = Uri.fromFile(file);
				if (fileUri != null) {
					MediaPlayer mp = null;
					try {
						// MediaPlayer.create returns null when the file cannot be opened.
						// getDuration then throws, the catch logs it, and the duration stays 0.
						mp = MediaPlayer.create(CCFPlatformApiDelegator.getDroidContext(), fileUri);
						duration = mp.getDuration();
						mp.release();
					} catch (Exception e) {
						ccfLogger.log(TAG, "STOP_AUDIO_RECORDING >> Exception! " + CCFMediaAndFileUtilAccessor.getStackTrace(e));
						if (mp != null)
							mp.release();
					}
				} else {
					ccfLogger.log(TAG,"STOP_AUDIO_RECORDING >> Warning! fileUri is null");
				}

				/* Ends the calculating the duration of the audio file */
				JSONArray audioArgs = new JSONArray();
				JSONObject audioJsonObject = new JSONObject();
				audioJsonObject.put("fileName", fileName);
				// The recorder's output is always described as audio/aac. The "feature" entry
				// tells the UI which recording feature produced the file.
				audioJsonObject.put("mimeType", "audio/aac");
				audioJsonObject.put("attachmentType", "audio");
				audioJsonObject.put("filePath", parentDirPickedFile + "/");
				audioJsonObject.put("fileSize", size);
				audioJsonObject.put("duration", duration);
				audioJsonObject.put("feature", feature);
				audioArgs.put(audioJsonObject);
				ccfLogger.log(TAG, "handleImage() >> stopRecordingAudio file details "+ audioJsonObject.toString());
				callbackContext.success(audioArgs);
				CCFMediaAndFileUtilAccessor.setRecordingFeature(CCFMediaAndFileUtilAccessor.getDefaultFeature());
				ccfLogger.log(TAG, "handleAudio() >> stopRecordingAudio finished");
				
				return true;
			} else {
				ccfLogger.log(TAG, "handleAudio() >> stopRecordingAudio file is NULL ");
				if(data != null && data.getBoolean("discardVMF")){
					ccfLogger.log(TAG,"discardVMF true, so calling failure with 9058");
					failPTXMediaOperations(9058);
					return false;
				}
				// With no output file, push-to-talk recordings report 9023 and other features
				// report 9027, unless a discard was requested, which reports 9058.
				if (CCFMediaAndFileUtilAccessor.getRecordingFeature().equalsIgnoreCase(
						CCFMediaAndFileUtilAccessor.getPttFeature())) {
					failPTXMediaOperations(9023);
				} else {
					failPTXMediaOperations(9027);
				}
				CCFMediaAndFileUtilAccessor.setRecordingFeature(CCFMediaAndFileUtilAccessor.getDefaultFeature());
				return false;
			}

		}  else if (action.equals(START_PLAYING_AUDIO)) {
			// args[0] holds filePath and fileName, which are joined directly. args[1] chooses
			// between in-process playback, which answers according to whether playback started,
			// and the native player, which is always answered with success.
			JSONObject recordOptions = args.getJSONObject(0);
			JSONObject options_obj = args.getJSONObject(1);
			Boolean bIsNativePlayerReq = options_obj.getBoolean("isNativePlayerReq");
			String strAudioFilePath = recordOptions.getString("filePath");
			strAudioFilePath += recordOptions.getString("fileName");
			if (bIsNativePlayerReq == false) {
				if (CCFMediaAndFileUtilAccessor.startPlaying(strAudioFilePath)) {
					this.callbackContext.success();
				} else {
					this.callbackContext.error(0);
				}
			} else {
				CCFMultimediaOperationsDerivedDelegator.getDerivedInstance().playAudio(args);
				this.callbackContext.success();
			}

		} else if (action.equals("seekToAudio") || action.equals("pausePlayingAudio")) {
			return false;
		} else if (action.equals("stopPlayingAudio")) {
			CCFMediaAndFileUtilAccessor.stopPlaying();
		} else if (action.equals("setVolume")) {
			return false;
		} else if (action.equals("getCurrentPositionAudio")) {
			// The position is read from the audio recorder object returned by the accessor.
			this.callbackContext.success(CCFMediaAndFileUtilAccessor.getAudioRecorder().getCurrentPosition());
		} else if (action.equals("getDurationAudio")) {
			JSONObject recordOptions = args.getJSONObject(0);
			// A null MediaPlayer means the file could not be opened, which is reported as
			// error(0).
			MediaPlayer mp = MediaPlayer.create(CCFPlatformApiDelegator.getDroidContext(), Uri.fromFile(new File(recordOptions.getString("filePath") + recordOptions.getString("fileName"))));
			if (mp != null) {
				this.callbackContext.success(mp.getDuration());
				mp.release();
			} else {
				this.callbackContext.error(0);
			}
		} else if (action.equals("create")) {
			args.getString(0);
			return false;
		} else if (action.equals("release")) {
			return true;
		} else if (action.equals(LAUNCH_DOCUMENT_GALLERY)) {
			openDocumentGallery();
			return true;
		} else if (action.equals(GET_SELF_CURRENT_LOCATION)) {
			// When location is not ready yet, a background thread only initializes and binds
			// location. This branch sends no answer to the callback.
			if (CCFGlobalSettingsAPIDelegator.getInstance().isGeoLocationReady()) {
				getSelfCurrentLocation();
			} else {
				new Thread() {
					public void run() {
						Thread.currentThread().setName("getLocation Thread");
						// the UI location plugin is set up here when the web UI has not yet used GeoLocationPlugin
						CCFPlatformApiDelegator.getInstance().initLocation();
						CCFPlatformApiDelegator.getInstance().bindLocation();
					}
				}.start();
			}
		} else if (action.equals(LAUNCH_VIDEO_NATIVE_PLAYER)) {
			if(args != null) {
				CCFGlobalSettingsAPIDelegator.getInstance().launchVideoNativePlayer(args);
			}
			return true;
		} else if (action.equals(LAUNCH_DOCUMENT_READER)) {
			if(args != null) {
				CCFGlobalSettingsAPIDelegator.getInstance().launchDocumentReader(args);
			}
			return true;
		} else if (action.equals(REMOVE_TEMP_MEDIA_FILE)) {
			try {
				JSONObject jsonFilePath = args.getJSONObject(0);
				String filePath = jsonFilePath.getString("filePath");
				String fileName = jsonFilePath.getString("fileName");
				String finalPath = filePath + fileName;
				ccfLogger.log(TAG,
						"REMOVE_TEMP_MEDIA_FILE=>  called  file path => "
								+ filePath + " called  file name => " + fileName
								+ " finalpath --> " + finalPath + " attachment "
								+ jsonFilePath);

				File f = new File(finalPath);
				if (f.exists()&& isInAppStorage(f)) {
					boolean isFileDeleted = f.delete();
					ccfLogger.log(TAG, "isFileDeleted=>  " + isFileDeleted);
				}
				if(jsonFilePath.getString("attachmentType").contains("video")) {
					if(orgPathWithName.containsKey(fileName) || trimFileHashMap.containsKey(fileName)) {
						String orgFileNameWithPath = orgPathWithName.get(fileName);
						if(orgFileNameWithPath != null) {
							File orgMp4File = new File(orgFileNameWithPath);
							ccfLogger.log(TAG," orgFile=>  " + orgFileNameWithPath + "orgMp4File.exists() " + orgMp4File.exists());
							if (orgMp4File.exists()&& isInAppStorage(orgMp4File)) {
								boolean isOrgFileDeleted = orgMp4File.delete();
								ccfLogger.log(TAG, " isOrgFileDeleted=>  " + isOrgFileDeleted + " orgPathWithName size " + orgPathWithName.size());
							}
						}
						orgPathWithName.remove(fileName);
						ccfLogger.log(TAG, " orgPathWithName size " + orgPathWithName.size());
						if(trimFileHashMap.get(fileName) != null) {
							String trimMp4FileWithFileName = trimFileHashMap.get(fileName);
							if(trimMp4FileWithFileName != null) {
								File tirmMp4File = new File(trimMp4FileWithFileName);
								ccfLogger.log(TAG, " tirmMp4File=>  " + trimMp4FileWithFileName + "tirmMp4File.exists() " + tirmMp4File.exists());
								if (tirmMp4File.exists()&& isInAppStorage(tirmMp4File)) {
									boolean istrimFileDeleted = tirmMp4File.delete();
									ccfLogger.log(TAG, " istrimFileDeleted=>  " + istrimFileDeleted + "  trimFileHashMap. size " + trimFileHashMap.size());
								}
							}
							trimFileHashMap.remove(fileName);
							ccfLogger.log(TAG, "trimFileHashMap size " + trimFileHashMap.size());
						}
					}
				}
				if(jsonFilePath.getString("attachmentType").equalsIgnoreCase("audio")) {
					CCFMediaAndFileUtilAccessor.stopPlaying();
				}
			} catch (Exception e2) {
				ccfLogger.log(TAG,
								"error in REMOVE_TEMP_MEDIA_FILE "
										+ CCFMediaAndFileUtilAccessor.getStackTrace(e2));
				return true;
			}
		}else if (action.equals(REMOVE_TEMP_MCD_FILE)) {
				try {
					// Only the AttachmentsTemp directory under the app's files directory is
					// removed, and only if its path contains the app storage path.
					File dir = new File(CCFPlatformApiDelegator.getDroidContext().getFilesDir().getAbsolutePath() + "/AttachmentsTemp");
					if (dir.exists() && dir.getAbsolutePath().contains(CCFMediaAndFileUtilAccessor.getAppStoragePath())) {
						CCFGlobalSettingsAPIDelegator.getInstance().deleteDirectory(dir);
					}

				} catch (Exception e2) {
					ccfLogger.log(TAG,"error in REMOVE_TEMP_MCD_FILE ");
					return true;
				}

		} else if (action.equals(OPEN_IN_APP_CAMERA)){
			try {
				JSONArray inAppCameraActionArray = new JSONArray();
				inAppCameraActionArray.put(currentUserInfo);
				ccfLogger.log(TAG, "OPEN_IN_APP_CAMERA : " + CCFGeneralUtilAccessor.sanitizeJsonArray(inAppCameraActionArray));
				// A request for a different "uri", made while a PTX flow is active and a current
				// user is set, is parked in newUserInfo and leaves currentUserInfo as it is.
				// Otherwise the request replaces currentUserInfo. The array is used only for
				// logging.
				if(CCFPtxAccessor.getCurrentState() != CCFPtxAccessor.getStateUnknown() && currentUserInfo.length() > 0 && !currentUserInfo.getString("uri").equalsIgnoreCase(args.getJSONObject(0).getString("uri"))){
					newUserInfo = args.getJSONObject(0);
				}else {
					inAppCameraActionArray.remove(0);
					currentUserInfo = args.getJSONObject(0);
					inAppCameraActionArray.put(currentUserInfo);
				}
				ccfLogger.log(TAG, "OPEN_IN_APP_CAMERA : " + CCFGeneralUtilAccessor.sanitizeJsonArray(inAppCameraActionArray));
			}catch (Exception e){
				ccfLogger.log(TAG, "OPEN_IN_APP_CAMERA exception : " + e.getMessage());
				e.printStackTrace();
			}
			handleInAppCameraAction();
		} else if(action.equals(VIEW_ATTACHMENT)){
			ccfLogger.log(TAG, "VIEW_ATTACHMENT");
			if(CCFMacroAccessor.isZoomFeatureEnabled()) {
				try {
					if (args.getJSONObject(0) != null) {
						JSONObject attachmentObject = args.getJSONObject(0);
						ccfLogger.log(TAG, "VIEW_ATTACHMENT attachmentObject : " + attachmentObject.toString());
						StartupActivity startupActivity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
						if (startupActivity != null) {
							// Missing "filePath" or "fileName" keys count as empty strings, so the
							// viewer gets whatever part is present.
							String filePathString = attachmentObject.has("filePath") ? attachmentObject.getString("filePath") : "";
							String fileNameString = attachmentObject.has("fileName") ? attachmentObject.getString("fileName") : "";
							String fullFilePath = filePathString + fileNameString;
							ccfLogger.log(TAG, "VIEW_ATTACHMENT fullFilePath : " + fullFilePath);
							startupActivity.viewAttachment(fullFilePath);
						} else {
							ccfLogger.log(TAG, "VIEW_ATTACHMENT startupActivity is null");
						}
					}
					callbackContext.success();
				} catch (Exception e) {
					ccfLogger.log(TAG, "VIEW_ATTACHMENT: Parsing data Exception..!");
					callbackContext.error(0);
				}
			}else{
				ccfLogger.log(TAG, "VIEW_ATTACHMENT ImageZoomEnabledInDetailScreen is not enabled");
				retVal = false;
			}
		} else {
			retVal = false;
		}
		return retVal;
	}

	/**
	 * Sends the error code through the stored callback. After a handler has cleared
	 * callbackContext, only the log line remains.
	 */
	public void failPTXMediaOperations(int iErrorCode) {
		ccfLogger.log(
				TAG,
				"failPTXMediaOperations : " + iErrorCode
						+ ", callbackContext id: "
								+ (callbackContext != null ? callbackContext.getCallbackId() : null));

		if (callbackContext != null) {
			callbackContext.error(iErrorCode);
		}
	}

	/**
	 * Uses 1024-based units with one decimal. Example: 1023 gives "1023 B", 1536 gives "1.5 KB",
	 * and 5,242,880 gives "5.0 MB". String.format uses the default locale, so the decimal mark can
	 * be a comma.
	 */
	public String formatFileSize(long size) {
		String hrSize = null;

		if (size < 1024) {
			hrSize = String.format("%d B", size);
		} else if (size < 1048576) {
			hrSize = String.format("%.1f KB", size / 1024f);
		} else if (size < 1073741824) {
			hrSize = String.format("%.1f MB", size / 1024f / 1024f);
		} else {
			hrSize = String.format("%.1f GB", size / 1024f / 1024f / 1024f);
		}

		return hrSize;
	}

	public String getFileName(Uri uri) {
		String strResult = null;
		if (uri.getScheme().equals("content")) {
			Cursor cursor = null;
			try {
				cursor = CCFPlatformApiDelegator.getDroidContext().getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
				if (cursor.moveToFirst()) {
					strResult = cursor.getString(cursor.getColumnIndex("_display_name"));
				}
			} catch (Exception ex) {
				ccfLogger.log(TAG, "getFileName exception "+ ex.getMessage());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		if (strResult == null) {
			strResult = uri.getPath();
			int cut = strResult.lastIndexOf('/');
			if (cut != -1) {
				strResult = strResult.substring(cut + 1);
			}
		}
		return strResult;
	}

	/**
	 * Runs on its own thread. It copies the picked gallery item to a temp file, then routes by
	 * extension. Images are copied into a new media file, the temp copy is deleted, and
	 * handleImage continues. .mp4, .3gp and .mkv go to handleVideo through currentPicturePath.
	 * Anything else, or a failed copy, resets the PTX state, hides the dialog and reports 9024; a
	 * null URI reports 9008.
	 */
	public void handleGallerySelection(final Intent intent) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Uri uri = intent.getData();
				if (uri != null) {
					ccfLogger.log(TAG, "Uri: " + uri.getPath());
					boolean requiresDelete = false;
					// The picked URI is also handed to the PTX delegator before the copy.
					CCFPTXDelegator.setMediaUri(uri);
					currentPicturePath = null;
					if (currentPicturePath == null) {
						currentPicturePath = copyFileToTemp(intent.getData(), "file");/* No I18N */
						requiresDelete = true;
					}

					if (currentPicturePath != null) {

						ccfLogger.log(TAG, "currentPicturePath " + "  is not null " + currentPicturePath);

						if (currentPicturePath.endsWith(".jpeg") || currentPicturePath.endsWith(".JPG") || currentPicturePath.endsWith(".jpg")
								|| currentPicturePath.endsWith(".png") || currentPicturePath.endsWith(".PNG") || currentPicturePath.endsWith(".gif")
								|| currentPicturePath.endsWith(".GIF") || currentPicturePath.endsWith(".bmp") || currentPicturePath.endsWith(".BMP") ) {
							// Tells the UI an image, not a video, was picked. The video branch
							// below sets it to false.
							CCFGlobalSettingsAPIDelegator.setGalleryImageSelected(true); //Handling for UI

							File out;
							if(!currentPicturePath.endsWith(".gif") && !currentPicturePath.endsWith(".GIF")) {
								out = CCFMediaAndFileUtilAccessor.createMediaFile(0);
							} else {
								out = CCFMediaAndFileUtilAccessor.createMediaFile(3);
							}

							File in = new File(currentPicturePath);
							ccfLogger.log(TAG, " imageFileGallery Size is " + in.length());
							try {
								out.createNewFile();
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							ccfLogger.log(TAG, "imageFileGallery SDcard: "+ out.getName()+" exists: "+out.exists());

							CCFMediaAndFileUtilAccessor.copyFile(in, out);

							if(requiresDelete && in.exists()) {
								in.delete();
							}

							// The selected-media path given to the UI is the final media file, not
							// the temp copy deleted just above.
							CCFGlobalSettingsAPIDelegator.getInstance().setSelectedMediaPath(out.getAbsolutePath());
							handleImage(out.getAbsolutePath(), false);
						} else if (currentPicturePath.endsWith(".mp4") || currentPicturePath.endsWith(".3gp") || currentPicturePath.endsWith(".mkv")) {
							CCFGlobalSettingsAPIDelegator.setGalleryImageSelected(false); //Handling for UI
							handleVideo(intent, false, false);
						} else {
							ccfLogger.log(TAG, " Operation Failed ");
							CCFPtxAccessor.setCurrentState(CCFPtxAccessor.getStateUnknown());
							hidePD();
							PTXCB.getInstance().sendGalleryError(9024);
							deleteFile(currentPicturePath);
						}
					} else {

						ccfLogger.log(TAG,"currentPicturePath null after copy, operation failed");
						CCFPtxAccessor.setCurrentState(CCFPtxAccessor.getStateUnknown());
						hidePD();
						PTXCB.getInstance().sendGalleryError(9024);
					}
				} else {
					ccfLogger.log(TAG, " Operation Failed uri");
					CCFPtxAccessor.setCurrentState(CCFPtxAccessor.getStateUnknown());
					hidePD();
					PTXCB.getInstance().sendGalleryError(9008);
					deleteFile(currentPicturePath);
				}
			}
		});
		thread.setName("handleGallerySelection");
		thread.start();
	}

	/**
	 * Compresses the image, creates its thumbnail and sends the image details to the UI.
	 */
	public void handleImage(final String picImagePath,
			final boolean isFromCamera) {
		// Runs on its own thread. It compresses non-GIF images in place, writes a thumbnail named
		// "<name>thumb.jpg" beside the image, and checks the size. If the file exceeds the maximum
		// (9007) or is empty (3015), it deletes both files, resets state and reports the error.
		// Otherwise it sends the JSON description to the preview (in-app camera builds) or to the
		// camera or gallery callback. A missing input file ends the thread silently.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					File jpgImageFile = new File(picImagePath);
					ccfLogger.log(TAG, "handleImage isFromCamera: " + isFromCamera + " size: " + jpgImageFile.length());
					if (!jpgImageFile.exists()) {
						ccfLogger.log(TAG, "File Not exists camera capture image failed ");
						return;
					}
					if(!picImagePath.endsWith(".gif") && !picImagePath.endsWith(".GIF")) {
						CCFMediaAndFileUtilAccessor.compressImage(jpgImageFile.getAbsolutePath());
					}
					ccfLogger.log(TAG, "imageFile after compress: " + jpgImageFile.length());

					// Example: "IMG_1.jpg" gives the thumbnail "IMG_1thumb.jpg" in the same
					// directory.
					String fileName = removeFileNameExtension(jpgImageFile.getName());
					String tumbnilFilePath = jpgImageFile.getParent() + "/" + fileName + "thumb.jpg";
					File tumbNailFile = new File(tumbnilFilePath);
					tumbNailFile.createNewFile();
					// The thumbnail file starts as a full copy of the image, and that copy is what
					// createThumbnail(0, ...) receives. Only the returned bitmap is recycled here.
					tumbNailFile = CCFMediaAndFileUtilAccessor.copyFile(jpgImageFile, tumbNailFile);
					ccfLogger.log(TAG, "tumbNailFile length: " + tumbNailFile.length() + " path: " + tumbNailFile.getAbsolutePath());
					Bitmap bitmap = CCFMediaAndFileUtilAccessor.createThumbnail(0, tumbNailFile);
					if (bitmap != null) {
						bitmap.recycle();
					}
					ccfLogger.log(TAG, "File URI is" + jpgImageFile.getAbsolutePath());
					long size = 0;
					if (jpgImageFile.exists()) {
						size = jpgImageFile.length();
						// The size is measured after compression, so an image that compression
						// brings under the limit is accepted.
						if (size > CCFGlobalSettingsAPIDelegator.getInstance().getMaxAttachmentSize()) {
							ccfLogger.log(TAG,"handleImage() >> Aborting! Image file size greater than "
											+ CCFGlobalSettingsAPIDelegator.getInstance().getMaxAttachmentSize());
							setStateToUnknown();
                            hidePD();
							sendImageErrorMessageToUI(9007, isFromCamera);
							if(tumbNailFile.exists()) {
								tumbNailFile.delete();
							}
							jpgImageFile.delete();
							if(CCFPTXDelegator.getInstance().getMediaFile().exists()){
								ccfLogger.log(TAG,"Since image length is greater than the "+ CCFGlobalSettingsAPIDelegator.getInstance().getMaxAttachmentSize());
								CCFPTXDelegator.getInstance().clearMediaFile();
							}
							return;
						} else if (size <= 0) {
							ccfLogger.log(TAG,"handleImage() >> Aborting! Image file size is 0");
							setStateToUnknown();
                            hidePD();
							sendImageErrorMessageToUI(3015, isFromCamera);
							if(tumbNailFile.exists()) {
								tumbNailFile.delete();
							}
							jpgImageFile.delete();
							if(CCFPTXDelegator.getInstance().getMediaFile().exists()){
								ccfLogger.log(TAG,"Since Image file size is 0 making mFile as null");
								CCFPTXDelegator.getInstance().clearMediaFile();
							}
							return;
						}
					}
					JSONArray args = new JSONArray();
					JSONObject fileJsonObject = new JSONObject();
					fileJsonObject.put("fileName",jpgImageFile.getName());
					fileJsonObject.put("mimeType", (picImagePath.endsWith(".gif") || picImagePath.endsWith(".GIF")) ? "image/gif" : "image/jpeg");
					fileJsonObject.put("attachmentType","image");
					fileJsonObject.put("filePath",	jpgImageFile.getParent() + "/");
					fileJsonObject.put("fileSize", size);
					fileJsonObject.put("thumbnailName",	tumbNailFile.getName());
					fileJsonObject.put("thumbnailPath",	tumbNailFile.getParent() + "/");
					fileJsonObject.put("thumbnailType", "image/jpeg");
					fileJsonObject.put("thumbnailSize", tumbNailFile.length());

					// On in-app camera builds each key of currentUserInfo is copied into the image
					// JSON, overwriting any entry with the same name.
					if (CCFMacroAccessor.isInAppCameraSupported()) {
						Iterator<String> iterator = currentUserInfo.keys();
						while (iterator.hasNext()) {
							String key = iterator.next();
							fileJsonObject.put(key, currentUserInfo.get(key));
						}
					}
					args.put(fileJsonObject);
					CCFGlobalSettingsAPIDelegator.getInstance().setMediaReady(true);
					try {
						if (CCFMacroAccessor.isInAppCameraSupported()) {
							StartupActivity startupActivity = (StartupActivity) CCFPlatformApiDelegator.getInstance().getActivity();
							if (startupActivity != null) {
								ccfLogger.log(TAG, "Calling showImagePreview");
								// The array is stored globally before the preview opens, so
								// handleInAppCameraAction can reopen the preview with it and
								// sendImageDataToUI can clear it afterwards.
								CCFGlobalSettingsAPIDelegator.getInstance().setImageJsonArray(args);
								startupActivity.showMediaPreview(jpgImageFile.getAbsolutePath(), true, isFromCamera, args);
							} else {
								ccfLogger.log(TAG, "-------StartupActivity is null showImagePreview()------");
							}
						} else if (isFromCamera) {
							PTXCB.getInstance().sendCameraImage(args);
						} else {
							PTXCB.getInstance().sendGalleryMedia(args);
						}
					} catch (Exception e) {
						ccfLogger.log(TAG, "Exception in CAPTURE_IMAGE: " + e.getMessage());
					}
					callbackContext = null;
					currentPicturePath = null;
				} catch (Exception e) {
					ccfLogger.log(TAG,"Exception in handleImage(): " + CCFMediaAndFileUtilAccessor.getStackTrace(e));
				}
			}
		});

		thread.setName("handleImage");
		thread.start();
	}

	/**
	 * The thread most recently started by handleVideo. interruptHandleVideoThread interrupts it,
	 * and handleVideo checks its interrupted flag at its checkpoints.
	 */
	Thread handleVideoThread = null;
	/**
	 * Keyed by a sent video's file name: the original video path in orgPathWithName and the
	 * trimmed file path in trimFileHashMap. sendVideoDataToUI fills both, and removeTempMediaFile
	 * deletes the files and removes the entries.
	 */
	public HashMap<String, String> orgPathWithName = new HashMap<>();
	HashMap<String, String> trimFileHashMap = new HashMap<>();

	/**
	 * Runs on its own thread. It finds the video file, validates its header, builds a
	 * whitespace-free thumbnail, decides on compression and estimates the final size, stores the
	 * video JSON globally, and then reports an error or continues through handleFlowBasedOnMacro.
	 * isFromMen stops the fallback to currentPicturePath, so only a path taken from the camera
	 * result URI is used.
	 */
	public void handleVideo(final Intent intent, final boolean isFromCamera,
			final boolean isFromMen) {
		handleVideoThread = new Thread(new Runnable() {
			public void run() {
				try {
					ccfLogger.log(TAG,"handleVideo " + "isFromCamera: "+ isFromCamera);
					Uri originalVideoURI = null;
					String videoPath = null;
					if (intent != null) {
						originalVideoURI = intent.getData();
						// For camera results the path comes from the result URI, unless a device
						// flag prefers the recorded output path. Either way currentPicturePath is
						// cleared so a later call does not reuse it.
						if (originalVideoURI != null && isFromCamera) {
							if(!CCFGeneralUtilAccessor.isRecordedVideoPathPreferred() && !CCFGeneralUtilAccessor.isCameraUriPathUnsupported()) {
								videoPath = CCFMediaAndFileUtilAccessor.getRealPathFromUri( CCFPlatformApiDelegator.getDroidContext(), originalVideoURI);
							} else {
								videoPath = currentPicturePath;
							}
							currentPicturePath = null;
						}
					}

					// The fallback path is used only if that file exists. currentPicturePath is
					// cleared whether or not it was used.
					if (videoPath == null && currentPicturePath != null) {
						File file = new File(currentPicturePath);
						if (file.exists() && !isFromMen) {
							videoPath = currentPicturePath;
						}
						currentPicturePath = null;
					}

					ccfLogger.log(TAG, "videoPath: " + videoPath);
					if (videoPath != null) {

						CCFGlobalSettingsAPIDelegator.getInstance().setSelectedMediaPath(videoPath); // Handling for UI

						File file = new File(videoPath);

						// A file that fails header validation is deleted, the state is reset and
						// sendInvalidFile is called before any thumbnail is made.
						boolean bIsValidFile = validateGalleryPickedFile(file.getName(), file.getAbsoluteFile().getParent() + "/");

						if (!bIsValidFile) {
							ccfLogger.log(TAG, "picked file is not proper, So giving error to UI");
							setStateToUnknown();
							hidePD();
							file.delete();
							PTXCB.getInstance().sendInvalidFile();
							return;
						}

						long length = file.length();
						ccfLogger.log(TAG,"handleVideo file: " + file.getName() + " size: " + length);

						/** Added to handle zero length video **/
						if (length == 0) {
							ccfLogger.log(TAG, "handleVideo ZERO length, aborting");
							setStateToUnknown();
							hidePD();
							sendErrorMessageToUI(3015, isFromCamera);
							return;
						}
						// if the file is the app's temp file then we need
						// to get original filename
						String physicalVideoFileName = null;
						// A file carrying the app's "_temp" name gets its display name from the
						// original URI instead, so the thumbnail name matches what the user
						// picked.
						if (file.getName().equalsIgnoreCase(
								ReadResourceFromThirdParty.getInstance().getString("str_app_name") +"_temp")) {
							physicalVideoFileName = CCFGlobalSettingsAPIDelegator
									.getFileNameFromUri(originalVideoURI);
							file = new File(videoPath);
						} else {
							physicalVideoFileName = file.getName();
						}
						// The media file created here supplies only the thumbnail directory. The
						// thumbnail is named from the video name without extension or whitespace.
						// Example: "My Clip.mp4" gives "MyClipthumb.jpg".
						File tumbNailFile = CCFMediaAndFileUtilAccessor
								.createMediaFile(1);

						String fileName = removeFileNameExtension(physicalVideoFileName);
						fileName = fileName.replaceAll("\\s", "");
						ccfLogger.log(TAG,"file name after removing whitespace: " + fileName);
						String tumbnilFilePath = tumbNailFile.getParent() + "/"
								+ fileName + "thumb.jpg";
						tumbNailFile = new File(tumbnilFilePath);
						tumbNailFile.createNewFile();

						/** stop if the thread is interrupted at thumb nail creation stage */
						if(handleVideoThread.isInterrupted()) {
							ccfLogger.log(TAG, "thread is interrupted in thumb nail creation");
							hidePD();
							if(tumbNailFile.exists()){
								tumbNailFile.delete();
							}
							file.delete();
							return;
						}

						tumbNailFile  = CCFMediaAndFileUtilAccessor.copyFile(file, tumbNailFile);
						Bitmap bitmap = CCFMediaAndFileUtilAccessor.saveThumbnail(CCFMediaAndFileUtilAccessor.createThumbnail(1, file), tumbNailFile);
						ccfLogger.log(TAG, "thumbNailFile Stored file length: " + tumbNailFile.length());

						/** stop if the thread is interrupted after thumb nail data is present */
						if(handleVideoThread.isInterrupted()) {
							ccfLogger.log(TAG, "thread is interrupted thumb nail data present");
							hidePD();
							if(tumbNailFile.exists()){
								tumbNailFile.delete();
							}
							file.delete();
							return;
						}

						if (bitmap != null) {
							bitmap.recycle();
						}

						String pickedFileParentDir = file.getAbsoluteFile().getParent();

						boolean isCompressionPossible = false;
						newFilePath = pickedFileParentDir + "/" + file.getName();
						long estEmail, delta;
						long msDuration = 0;

						try {
							if (file.exists()) {

                                // Camera videos on in-app camera builds are never marked
                                // compressible. Without native compression, processOpenVideo
                                // decides. With native compression, the file is marked
                                // compressible but still reported with its real size and duration
                                // below.
                                if(CCFMacroAccessor.isInAppCameraSupported() && isFromCamera){
                                    isCompressionPossible = false;
                                } else if(!CCFGlobalSettingsAPIDelegator.getInstance().isNativeCompressionEnabled()) {
                                    isCompressionPossible = processOpenVideo(file);
                                } else {
                                	isCompressionPossible = true;
								}

								ccfLogger.log(TAG,"handleVideo isCompressionPossible : " + isCompressionPossible);

								if (!isCompressionPossible || CCFGlobalSettingsAPIDelegator.getInstance().isNativeCompressionEnabled()) {
									/**Can't compress the file*/
									ccfLogger.log(TAG, "Can't compress the file");
									length = file.length();
									msDuration = setDuration(file);
									/** Duration not found in case of other formats, so returning error **/
									if(msDuration == 0) {
										setStateToUnknown();
										hidePD();
										sendErrorMessageToUI(3016, isFromCamera);
										if(tumbNailFile.exists()) {
											tumbNailFile.delete();
										}
										if(isFromCamera) {
											file.delete();
										}
										return;
									}
								} else {
									// videoDuration is in milliseconds here. The ratio ceil(d)/d
									// is just above 1. Example: d = 12345.6 gives 12346, the size
									// is scaled by 1.0000324, and the reported duration is 12346
									// ms.
									long esimatedDuration = (long) Math.ceil(videoDuration);
									ccfLogger.log(TAG, "esimatedDuration: " + esimatedDuration + " videoDuration: " + videoDuration);
									estEmail = calculateEstimatedSize(esimatedDuration
											/ videoDuration);
									delta = length - estEmail;
									length = estEmail;
									msDuration = esimatedDuration;
									// If either dimension is unchanged and the estimate saves at
									// most 500 * 1024 = 512000 bytes, compression is dropped and
									// the real size and duration are reported. Example: 3,000,000
									// bytes estimated at 2,600,000 saves 400,000, so the file is
									// sent as it is.
									if ((resultWidth == originalWidth
                                            || resultHeight == originalHeight) && delta <= 500*1024) {
                                        ccfLogger.log(TAG, "size difference of original and estimated size is less than 500 KB");
                                        length = file.length();
                                        msDuration = setDuration(file);
                                        isCompressionPossible = false;
									} else {
										ccfLogger.log(TAG, "size difference of original and estimated size is greater than 500 KB");
									}
								}

								ccfLogger.log(TAG, "handleVideo file: " + file.getAbsolutePath() + " size: " + length);
								JSONObject videoJsonObject = new JSONObject();
								try {
									videoJsonObject.put("fileName",file.getName());
									videoJsonObject.put("mimeType","video/mp4");
									videoJsonObject.put("attachmentType","video");
									videoJsonObject.put("filePath",	pickedFileParentDir + "/");
									videoJsonObject.put("fileSize", length);
									videoJsonObject.put("thumbnailName", tumbNailFile.getName());
									videoJsonObject.put("thumbnailPath", tumbNailFile.getParent() + "/");
									videoJsonObject.put("isCompressionPossible", isCompressionPossible);
									videoJsonObject.put("duration", msDuration);
									videoJsonObject.put("thumbnailType", "image/jpeg");
									videoJsonObject.put("thumbnailSize", tumbNailFile.length());
									if (CCFMacroAccessor.isInAppCameraSupported()) {
										Iterator<String> iterator = currentUserInfo.keys();
										while (iterator.hasNext()) {
											String key = iterator.next();
											videoJsonObject.put(key, currentUserInfo.get(key));
										}
									}

									// The JSON is stored globally before the size checks.
									// Compression, the trim screen and sendVideoDataToUI read it
									// back from there.
									CCFGlobalSettingsAPIDelegator.getInstance().setVideoJsonObject(videoJsonObject);
									JSONArray videoJSONArray = new JSONArray();
									videoJSONArray.put(videoJsonObject);
									ccfLogger.log(TAG, "videoJsonObject : " + CCFGeneralUtilAccessor.sanitizeJsonArray(videoJSONArray));
								} catch (JSONException e) {
									ccfLogger.log(TAG,"Json Exception:" + e.getMessage());
								}
								CCFGlobalSettingsAPIDelegator.getInstance().setMediaReady(true);
								// The length here is the estimate when compression is planned.
								// Files over the limit are rejected with 9005 only on builds
								// without the in-app camera; in-app builds still continue through
								// handleFlowBasedOnMacro.
								if (length <= 0) {
									ccfLogger.log(TAG, "File size is Zero");
									setStateToUnknown();
									hidePD();
									sendErrorMessageToUI(3015, isFromCamera);
									if(tumbNailFile.exists()) {
										tumbNailFile.delete();
									}
									if(isFromCamera) {
										file.delete();
									}
								} else if (length > CCFGlobalSettingsAPIDelegator.getInstance().getMaxAttachmentSize()) {
									ccfLogger.log(TAG,
											"File size is > "+ CCFGlobalSettingsAPIDelegator.getInstance().getMaxAttachmentSize());
									if(!CCFMacroAccessor.isInAppCameraSupported()) {
										setStateToUnknown();
										hidePD();
										sendErrorMessageToUI(9005, isFromCamera);
										if (tumbNailFile.exists()) {
											tumbNailFile.delete();
										}
										if (isFromCamera) {
											file.delete();
										}
									} else {
										ccfLogger.log(TAG, "videoLength > maxsize in handleVideo()");
										hidePD();
										handleFlowBasedOnMacro(videoJsonObject, isFromCamera, newFilePath, isCompressionPossible);
									}
								} else {
									ccfLogger.log(TAG, "else in handleVideo()");
									// Send video data to ui in all other cases.
									hidePD();
									/** stop if the thread is interrupted before sending the video **/
									if(handleVideoThread.isInterrupted()) {
										ccfLogger.log(TAG, "thread is interrupted before macro process");
										if(tumbNailFile.exists()) {
											tumbNailFile.delete();
										}
										file.delete();
										return;
									}
									handleFlowBasedOnMacro(videoJsonObject, isFromCamera, newFilePath, isCompressionPossible);
								}
							}
						} catch (Exception e) {
							ccfLogger.log(TAG,e.getMessage());
							e.printStackTrace();
						}
					} else {
						ccfLogger.log(TAG, "handleVideo() Build.VERSION.SDK_INT < 16 || videoPath null");
					}
				} catch (Exception e) {
					ccfLogger.log(TAG,"Exception in handleVideo(): " + CCFMediaAndFileUtilAccessor.getStackTrace(e));
				}
			}
		});
		handleVideoThread.setName("handleVideo");
		handleVideoThread.start();
	}

	/**
	 * Interrupts only a handleVideo thread that is still running. The thread stops at its next
	 * checkpoint, not immediately.
	 */
	public void interruptHandleVideoThread(){
		try {
			if(handleVideoThread != null && handleVideoThread.isAlive()) {
				ccfLogger.log(TAG, "interruptHandleVideoThread: "+ handleVideoThread);
				handleVideoThread.interrupt();
			}
		} catch (Exception e) {
			e.printStackTrace();
			ccfLogger.log(TAG, "interruptHandleVideoThread Exception : "+e.getMessage());
		}
	}

	/**
	 * Called when the activity receives a result.
	 * 
	 * @param requestCode
	 *            The request code originally supplied to startActivityForResult(),
	 *            allowing you to identify who this result came from.
	 * @param resultCode
	 *            The integer result code returned by the child activity through
	 *            its setResult().
	 * @param intent
	 *            An Intent, which can return result data to the caller
	 *            (various data can be attached to Intent "extras").
	 */
	@SuppressLint("WrongConstant")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// When location is required but disabled, the method returns before any flags are reset,
		// the result is handled or super is called. Otherwise the external-activity and
		// video-capture flags are cleared, and the result is routed by request code: 9 video
		// capture, 8 image capture, 21 and 11 file pick with and without name extras, 10 and 83
		// gallery.
		ccfLogger.log(TAG,"onActivityResult requestCode: " + requestCode + " resultCode ="+ resultCode);
		if (CCFMacroAccessor.isLocationRequired()) {
			IKnGeoLocation objGPS = (IKnGeoLocation) AppInterfaceFactory
					.getInstance().getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE);
			if (!objGPS.isLocationEnabled()) {
				return;
			}
		}
		CCFGlobalSettingsAPIDelegator.setExternalActivityLaunched(false);
		CCFGlobalSettingsAPIDelegator.setVideoCaptureInProgress(false);
		switch (requestCode) {
		case 9: // take video
			ccfLogger.log(TAG,
							"Entered Take video, resultCode: " + resultCode);
			// The grants given in captureVideo are revoked as soon as the recorder returns,
			// whatever the result code.
			if(filePermissionUri != null && CCFGeneralUtilAccessor.isUriPermissionGrantRequired()) {
				CCFPlatformApiDelegator.getDroidContext().revokeUriPermission(filePermissionUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				filePermissionUri = null;
			}
			if(videoFileURI != null && CCFGeneralUtilAccessor.isPersistableUriPermissionRequired()) {
				CCFPlatformApiDelegator.getDroidContext().revokeUriPermission(videoFileURI, Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
				videoFileURI = null;
			}
			if (resultCode == Activity.RESULT_OK) {
				handleVideo(intent, true, false);
			 } else if (resultCode == Activity.RESULT_CANCELED) {
				ccfLogger.log(TAG, "User canceled TAKE_VIDEO operation");
				// A cancel the user made still processes whatever the recorder produced, with
				// isFromMen set. The fallback temp file is then deleted if it lies under the app
				// storage path.
				if(CCFGlobalSettingsAPIDelegator.isCancelledByUser()) {
					handleVideo(intent, true, true);
					if(!CCFGeneralUtilAccessor.isPersistableUriPermissionRequired()){
						CCFGlobalSettingsAPIDelegator.setCameraRecording(false);
					}
				}
				if (currentPicturePath != null) { //Deleting the canceled temp file
					ccfLogger.log(TAG, "Deleting the canceled temp file =>  "
							+ currentPicturePath);
					File f = new File(currentPicturePath);
					if (f.exists() && f.getAbsolutePath().contains(CCFMediaAndFileUtilAccessor.getAppStoragePath())) {
						boolean isFileDeleted = f.delete();
						ccfLogger.log(TAG, "isFileDeleted=>  " + isFileDeleted);
					}
				}
				PTXCB.getInstance().sendVideoCaptureCanceled();
				// Cancels that did not come from the user, for example when a call interrupts the
				// capture, also notify the alert callback.
				if (!CCFGlobalSettingsAPIDelegator.isCancelledByUser()) {
					POCAlertCB.getInstance().notifyMediaCaptureCanceled();
				}

			} else {
				ccfLogger.log(TAG, "User canceled TAKE_VIDEO operation");
				PTXCB.getInstance().sendVideoCaptureCanceled();
			}
			break;

		case 8: // take image
			if (CCFGeneralUtilAccessor.isPortraitDevice(CCFPlatformApiDelegator.getDroidContext())) {
				final Activity activity =  CCFActivityLifeCycleAPIDelegator.getInstance().getCurrentActivity();
				// Unless the capture came from the call screen, the saved orientation is locked
				// right away, and a background thread sets it back to unspecified after 2000 ms.
				if(!fromCamera) {
					if (orientation == Configuration.ORIENTATION_PORTRAIT) {
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					} else {
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.currentThread().setName("setRequestedOrientation Thread");
								Thread.sleep(2000);
								CCFActivityLifeCycleAPIDelegator.getInstance().getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
							} catch (InterruptedException e) {
							}
						}
					}).start();
				}
				fromCamera = false;
				orientation = -1;
			}

			if (resultCode == Activity.RESULT_OK) {
				if (currentPicturePath != null) {
					CCFGlobalSettingsAPIDelegator.setImageCaptureInProgress(false);
					handleImage(currentPicturePath, true);
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// A cancel the user did not make still keeps a photo the camera managed to write,
				// as long as the file exists and is not empty.
				if(!CCFGlobalSettingsAPIDelegator.isCancelledByUser()) {
					ccfLogger.log(TAG," canceled TAKE_IMAGE operation due to PTT call Interaction:" + currentPicturePath);
					File file = new File(currentPicturePath);
					if(file.exists() && file.length() > 0) {
						if (currentPicturePath != null) {
							CCFGlobalSettingsAPIDelegator.setImageCaptureInProgress(false);//Check for UI response
							handleImage(currentPicturePath, true);
						}
					}
				} else {
					ccfLogger.log(TAG, "User canceled TAKE_IMAGE operation "+ currentPicturePath);
					CCFGlobalSettingsAPIDelegator.setImageCaptureInProgress(false);
					currentPicturePath = null;
				}
			}
			break;

		// These request codes are compared with the codes passed to startActivityForResult by
		// openDocumentGallery and openGallery. Case 83 matches the literal code used by
		// openGallery when isGalleryIntentReq is true.
		case 21: // pick file with file name and path extras
			if (resultCode == Activity.RESULT_OK) {
				handleFilePickSelection(intent, true);
			} else {
				ccfLogger.log(TAG, "User canceled PICK_FILE operation");
			}
			break;

		case 11: // pick document
			if (resultCode == Activity.RESULT_OK) {
				ccfLogger.log(TAG, "User  PICK_FILE operation with RESULT_OK");
				handleFilePickSelection(intent, false);
			} else {
				ccfLogger.log(TAG, "User canceled PICK_FILE operation");
			}
			break;

		case 10: //PTX from Gallery
			try {

				if (resultCode == Activity.RESULT_OK) {
					handleGallerySelection(intent);
				} else if (resultCode == Activity.RESULT_CANCELED) {
					ccfLogger.log(TAG," User canceled TAKE_IMAGE operation");
				} else {
					ccfLogger.log(TAG, " User canceled TAKE_IMAGE operation ");
					failPTXMediaOperations(9008);
				}
			} catch (Exception e) {
				ccfLogger.log(TAG,"Exception PTX_PICK_FROM_GALLERY "+ CCFMediaAndFileUtilAccessor.getStackTrace(e));
			}
			break;
		case 83: //NEW PTX from Gallery
			try {
				StartupActivity startupActivity = (StartupActivity)CCFPlatformApiDelegator.getInstance().getActivity();
				if(startupActivity != null) {
					CCFGlobalSettingsAPIDelegator.setExternalActivityLaunched(false);
					if (resultCode == Activity.RESULT_OK) {

						// The new gallery flow marks the capture as not from the camera and enters
						// the processing state before the copy, so handleInAppCameraAction can
						// show the right screen if it is called meanwhile.
						CCFPTXDelegator.getInstance().setCaptureFromCamera(false);
						CCFPtxAccessor.setCurrentState(CCFPtxAccessor.getProcessingState());
						String path = CCFMediaAndFileUtilAccessor.getPathFromUri(intent.getData());
						ccfLogger.log(TAG, " Gallery path : "+path);
						CCFGlobalSettingsAPIDelegator.getInstance().setMediaReady(false);// Handling for UI
						// The loader is shown only when no call is active, ringing or being set
						// up. Its text depends on whether the resolved path has an image
						// extension.
						if (!CCFGlobalSettingsAPIDelegator.isIncomingCall() && !CCFGlobalSettingsAPIDelegator.getInstance().isOutgoingCallActive() && !CCFGlobalSettingsAPIDelegator.getInstance().isGroupCallActive() && !CCFGlobalSettingsAPIDelegator.getInstance().isPrivateCallActive() && !CCFGlobalSettingsAPIDelegator.getInstance().isRinging() && !CCFGlobalSettingsAPIDelegator.isCallSetupInProgress()) {
							if (path != null && (path.endsWith(".jpeg") || path.endsWith(".JPG") || path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".PNG") || path.endsWith(".gif") || path.endsWith(".GIF") || path.endsWith(".bmp") || path.endsWith(".BMP"))) {
								startupActivity.showLoader(CCFPlatformApiDelegator.getDroidContext().getString(R.string.str_loading_image));
							} else {
								startupActivity.showLoader(CCFPlatformApiDelegator.getDroidContext().getString(R.string.str_loading_video));
							}
						} else {
							ccfLogger.log(TAG, "call is active not showing the loader");
						}
						handleGallerySelection(intent);
					} else if (resultCode == Activity.RESULT_CANCELED) {
						ccfLogger.log(TAG, " User canceled In-App Camera operation");
						startupActivity.hideCompressionDialog();
					} else {
						ccfLogger.log(TAG, " User canceled VIDEO/IMAGE operation, result code is unknown");
						startupActivity.hideCompressionDialog();
						PTXCB.getInstance().sendGalleryError(9008);
					}
				} else {
					ccfLogger.log(TAG,"NEW_PTX_PICK_FROM_GALLERY startupActivity is null");
				}
			} catch (Exception ex) {
				ccfLogger.log(TAG,"Exception PTX_PICK_FROM_GALLERY "+ CCFMediaAndFileUtilAccessor.getStackTrace(ex));
			}
			break;
		}
		// Cordova's base handler runs after the plugin's own handling for every request code that
		// gets past the location check.
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * This plugin does not react to Cordova messages, and returning null tells Cordova the message
	 * was not handled.
	 */
	@Override
	public Object onMessage(String action, Object data) {
		return null;
	}

	/**
	 * Builds the picker intent for the requested gallery type. Public gallery uses GET_CONTENT
	 * with image and video MIME extras, while image-only and video-only use PICK. On devices that
	 * require the document picker, the action becomes ACTION_OPEN_DOCUMENT with matching MIME
	 * extras. The request code is the gallery constant, or 83 when isGalleryIntentReq is true.
	 */
	public void openGallery(final String galleryTypeString, boolean isGalleryIntentReq) {
		try {
			ccfLogger.log(TAG,"openGallery");
			CCFGlobalSettingsAPIDelegator.getInstance().setGallerySelectionDone(false); //Handling for UI
			CCFGenericDerivedAPIDelegator.getInstance().prepareForMediaCapture();

			Intent intent = new Intent();

			if (galleryTypeString.equalsIgnoreCase(OPEN_PUBLIC_GALLERY)) {

				intent.setAction(Intent.ACTION_GET_CONTENT);
				if(CCFGeneralUtilAccessor.getDeviceModel().contains(CCFConstantsAccessor.getUv350Model())) {
					ccfLogger.log(TAG, "openGallery Inside UV350");
					intent.setType("*/*");
				}
				else {
					ccfLogger.log(TAG, "openGallery inside generic");
					intent.setType("video/*, image/*");
				}

				intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
			} else if (galleryTypeString.equalsIgnoreCase(OPEN_IMAGE_GALLERY)) {

				intent.setAction(Intent.ACTION_PICK);
				intent.setType("image/*");
			} else if (galleryTypeString.equalsIgnoreCase(OPEN_VIDEO_GALLERY)) {

				intent.setAction(Intent.ACTION_PICK);
				intent.setType("video/*");
			}

			if(CCFGeneralUtilAccessor.isDocumentPickerRequired()) {
				intent.setAction(Intent.ACTION_PICK);
				intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
				if (galleryTypeString.equalsIgnoreCase(OPEN_PUBLIC_GALLERY)) {
					intent.setType("*/*");
					intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
				} else if (galleryTypeString.equalsIgnoreCase(OPEN_IMAGE_GALLERY)) {
					intent.setType("image/*");
					intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
				} else if (galleryTypeString.equalsIgnoreCase(OPEN_VIDEO_GALLERY)) {
					intent.setType("video/*");
					intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*"});
				}
			}

			ccfLogger.log(TAG, "this.cordova : "+ cordova);

			if (cordova != null) {
				if (!isGalleryIntentReq) {
					ccfLogger.log(TAG,"startActivityForResult inside cordova");
					CCFGlobalSettingsAPIDelegator.setExternalActivityLaunched(true);
					cordova.startActivityForResult((CordovaPlugin) PtxMediaPlugin.this,
							intent, CCFConstantsAccessor.getPickFromGalleryRequestCode());
				} else {
					ccfLogger.log(TAG, "startActivityForResult with new intent");
					CCFGlobalSettingsAPIDelegator.setExternalActivityLaunched(true);
					cordova.startActivityForResult((CordovaPlugin) PtxMediaPlugin.this,
							intent, 83);
				}
			}

		} catch (ActivityNotFoundException ex) {
			ccfLogger.log(TAG, "ActivityNotFoundException in open gallery : " + ex.getMessage());
			Activity activity = CCFActivityLifeCycleAPIDelegator.getInstance().getCurrentActivity();
			if(activity != null){
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(CCFPlatformApiDelegator.getDroidContext(), CCFPlatformApiDelegator.getDroidContext().getString(R.string.str_something_wrong), Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				ccfLogger.log(TAG, "ActivityNotFoundException in open gallery activity is null");
			}
		} catch (Exception ex) {
			ccfLogger.log(TAG,"Exception in open gallery : " + ex.getMessage());
		}
	}

	/**
	 * The static instance is set only the first time, so later plugin objects do not replace it.
	 */
	@Override
	public void pluginInitialize() {
		super.pluginInitialize();
		ccfLogger.log(TAG, "Entering PtxMediaPlugin pluginInitialize");
		if (instance == null) {
			instance = this;
		}
	}

	/**
	 * Clears the stored image array, resets the user-info objects, sends the images to the camera
	 * or gallery callback, and ends media processing for the UI.
	 */
	public void sendImageDataToUI(boolean isFromCam, JSONArray imageArgArray) {
		ccfLogger.log(TAG,"sendImageDataToUI() isFromCamera: " + isFromCam);
		CCFGlobalSettingsAPIDelegator.getInstance().setImageJsonArray(new JSONArray());
		appendUserInfoAndSendToUi(imageArgArray);
		if(isFromCam) {
			PTXCB.getInstance().sendCameraImage(imageArgArray);
		} else {
			PTXCB.getInstance().sendGalleryMedia(imageArgArray);
		}
		CCFGlobalSettingsAPIDelegator.getInstance().setMediaProcessing(false); //This is for UI
	}

	/**
	 * Runs on its own thread after trimming or compression. If handleVideo stored video JSON, or
	 * the video is from the gallery, that JSON is updated with the final file's name, path, size,
	 * duration and a new thumbnail. Otherwise a camera video's JSON is built from scratch. The
	 * result is then sent and the shared video state, flags and PTX state are reset.
	 */
	public void sendVideoDataToUI(final String videoPath, final boolean isFromCamera) {

		try {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {

					JSONArray videoDataArray = new JSONArray();
					JSONObject videoJSONObject = new JSONObject();
					JSONObject videoJsonObjectFromMainTemp = CCFGlobalSettingsAPIDelegator.getInstance().getVideoJSONObject();

					if((videoJsonObjectFromMainTemp != null && videoJsonObjectFromMainTemp.length() != 0) || !isFromCamera) {
						videoJSONObject = videoJsonObjectFromMainTemp;
						try {
							File video = new File(videoPath);
							long length = video.length();
							if(!TextUtils.isEmpty(videoPath)) {
								String tempStr = videoPath;
								// The file name is the text after the last "/". Example:
								// "/a/b/clip_trim.mp4" gives "clip_trim.mp4". That name keys both
								// cleanup maps.
								String[] splitVideoPath = tempStr.split("/");
								String videoName = "";
								if(splitVideoPath != null){
									videoName = splitVideoPath[splitVideoPath.length-1];
									ccfLogger.log(TAG, "Trimmed Video File Name : " + videoName);
								}

                                //Handling Video Resolution Reduce Size Case
								orgPathWithName.put(videoName, CCFGlobalSettingsAPIDelegator.getInstance().getOriginalVideoPath());
								String trimVideoPath = VideoTrimmer.trimFilePath;
								if(trimVideoPath != null) {
									trimFileHashMap.put(videoName, trimVideoPath);
								}

								for(String key : orgPathWithName.keySet()){
									ccfLogger.log(TAG,"orgPathWithName " + " key " + key + " value " + orgPathWithName.get(key) + " orgPathWithName size " + orgPathWithName.size());
								}

								for(String key : trimFileHashMap.keySet()){
									ccfLogger.log(TAG," trimFileHashMap " + " key " + key + " value " + trimFileHashMap.get(key) + " trimFileHashMap size " + trimFileHashMap.size());
								}

								videoJSONObject.put("fileName", videoName);
								videoJSONObject.put("filePath",	video.getAbsoluteFile()
		                           .getParent()
		                              + "/");
		                    // A zero length leaves the stored "fileSize" as it was.
		                    if (length != 0) {
									videoJSONObject.put("fileSize", length);
		                        }

								long videoDuration = setDuration(video);
								ccfLogger.log(TAG, "Trimmed Video File Duration : " +videoDuration);
								videoJSONObject.put("duration", videoDuration);

								String fileName = video.getName();
								File tumbNailFile = CCFMediaAndFileUtilAccessor
										.createMediaFile(1);
								fileName = removeFileNameExtension(fileName);
								fileName = fileName.replaceAll("\\s", "");
								ccfLogger.log(TAG,"sendVideoDataToUI file name after removing whitespace: " + fileName);
								String tumbnilFilePath =  tumbNailFile.getParent() +
										"/"+ fileName + "thumb.jpg";
								tumbNailFile= new File(tumbnilFilePath);
								tumbNailFile.createNewFile();
								tumbNailFile= CCFMediaAndFileUtilAccessor.copyFile(video, tumbNailFile);
								Bitmap bitmap = CCFMediaAndFileUtilAccessor.saveThumbnail(CCFMediaAndFileUtilAccessor.createThumbnail(1, video), tumbNailFile);
								ccfLogger.log(TAG, "sendVideoDataToUI thumbNailFile Stored file length: " + tumbNailFile.length());
								if(bitmap != null) {
		                    	bitmap.recycle();}
								videoJSONObject.put("thumbnailName",tumbNailFile.getName());
								videoJSONObject.put("thumbnailPath",tumbNailFile.getParent() + "/");
								videoJSONObject.put("thumbnailType", "image/jpeg");
								videoJSONObject.put("thumbnailSize", tumbNailFile.length());
							}
							// Gallery videos stay marked compressible unless compression is
							// disabled globally. Camera videos in this branch are always marked
							// not compressible.
							if (!CCFGeneralUtilAccessor.isCompressionDisabled()) {
								videoJSONObject.put("isCompressionPossible", !isFromCamera);
		                    } else {
								videoJSONObject.put("isCompressionPossible", false);
		                    }
						} catch (Exception e) {
							ccfLogger.log(TAG,"sendVideoDataToUI Gallery Exception:" + e.getMessage());
						}

					} else {
						videoJSONObject = new JSONObject();
						ccfLogger.log(TAG,"sendVideoDataToUI new JSONObject, videoPath: " + videoPath);
						try {
							if (videoPath != null) {
								CCFGlobalSettingsAPIDelegator.getInstance().setSelectedMediaPath(videoPath); // Handling for UI
								File video = new File(videoPath);
								long length = video.length();

								if (length == 0) {
									sendErrorMessageToUI(3015, true);
									return;
								}

								String videoName = video.getName();
								ccfLogger.log(TAG,"sendVideoDataToUI file: " + video.getName() + " size: " + length);

								File tumbNailFile = CCFMediaAndFileUtilAccessor
										.createMediaFile(1);
								String fileName = removeFileNameExtension(videoName);
								fileName = fileName.replaceAll("\\s", "");
								ccfLogger.log(TAG,"sendVideoDataToUI file name after removing whitespace: " + fileName);
								String tumbnilFilePath =  tumbNailFile.getParent() +
										"/"+ fileName + "thumb.jpg";
								tumbNailFile= new File(tumbnilFilePath);
								tumbNailFile.createNewFile();
								tumbNailFile= CCFMediaAndFileUtilAccessor.copyFile(video, tumbNailFile);
								Bitmap bitmap = CCFMediaAndFileUtilAccessor.saveThumbnail(CCFMediaAndFileUtilAccessor.createThumbnail(1, video), tumbNailFile);
								ccfLogger.log(TAG, "sendVideoDataToUI thumbNailFile Stored file length: " + tumbNailFile.length());

								if(bitmap !=null){
									bitmap.recycle();
								}

								String pickedFileParentDir = video.getAbsoluteFile().getParent();
								videoName = video.getName();

								boolean isCompressionPossible = false;
								long msDuration = 0;

								if (video.exists()) {
									long length1 = video.length();
									// The estimate runs as in handleVideo, but this branch is only
									// reached when isFromCamera is true, so the flag set just
									// below is always false. The estimate only changes the
									// reported fileSize and duration.
									isCompressionPossible = processOpenVideo(video);

									if (isCompressionPossible) {
											long esimatedDuration = (long) Math.ceil(videoDuration);
											ccfLogger.log(TAG,"sendVideoDataToUI esimatedDuration: "+esimatedDuration+" videoDuration: "+videoDuration);
											long estEmail = calculateEstimatedSize(esimatedDuration
													/ videoDuration);
											long delta = length1 - estEmail;
											length1 = estEmail;
											msDuration = esimatedDuration;
											if ((resultWidth == originalWidth
													|| resultHeight == originalHeight) && delta <= 500*1024) {
												ccfLogger.log(TAG, "size difference of original and estimated size is less than 500 KB");
												length1 = video.length();
												msDuration = setDuration(video);
												isCompressionPossible = false;
											} else {
												ccfLogger.log(TAG, "size difference of original and estimated size is greater than 500 KB");
											}
									} else {
										ccfLogger.log(TAG,"sendVideoDataToUI Can't compress the file");
										length1 = video.length();
										msDuration = setDuration(video);
									}

									ccfLogger.log(TAG,"sendVideoDataToUI path: " + video.getAbsolutePath()
											+ " size: " + length1
											+ " compress: "
											+ isCompressionPossible);

									if (!CCFGeneralUtilAccessor.isCompressionDisabled()) {
										isCompressionPossible = !isFromCamera;
									} else {
										isCompressionPossible = false;
									}
									try {
										videoJSONObject
												.put("fileName",
														video.getName());
										videoJSONObject
												.put("mimeType",
														"video/mp4");
										videoJSONObject
												.put("attachmentType",
														"video");
										videoJSONObject
												.put("filePath",
														pickedFileParentDir
																+ "/");
										videoJSONObject.put(
												"fileSize",
												length1);
										videoJSONObject
												.put("thumbnailName",
														tumbNailFile.getName());
										videoJSONObject
												.put("thumbnailPath",
														tumbNailFile
																.getParent()
																+ "/");
										videoJSONObject
												.put("isCompressionPossible",
														isCompressionPossible);
										videoJSONObject.put("duration", msDuration);
										videoJSONObject.put("thumbnailType", "image/jpeg");
										videoJSONObject.put("thumbnailSize", tumbNailFile.length());
										if (CCFMacroAccessor.isInAppCameraSupported()) {
											Iterator<String> iterator = currentUserInfo.keys();
											while (iterator.hasNext()) {
												String key = iterator.next();
												videoJSONObject.put(key, currentUserInfo.get(key));
											}
										}

                                        //Handling Video Resolution Reduce Size Case
                                        String videoName1 = video.getName();
                                        orgPathWithName.put(videoName1, CCFGlobalSettingsAPIDelegator.getInstance().getOriginalVideoPath());

                                        String trimVideoPath1 = VideoTrimmer.trimFilePath;
                                        if(trimVideoPath1 != null) {
                                            trimFileHashMap.put(videoName1, trimVideoPath1);
                                        }

                                        for(String key : orgPathWithName.keySet()){
                                            ccfLogger.log(TAG,"orgPathWithName " + " key " + key + " value " + orgPathWithName.get(key) + " orgPathWithName size " + orgPathWithName.size());
                                        }

                                        for(String key : trimFileHashMap.keySet()){
                                            ccfLogger.log(TAG," trimFileHashMap " + " key " + key + " value " + trimFileHashMap.get(key) + " trimFileHashMap size " + trimFileHashMap.size());
                                        }

                                        CCFGlobalSettingsAPIDelegator.getInstance().setVideoJsonObject(videoJSONObject);
										JSONArray videoJSONArray1 = new JSONArray();
										videoJSONArray1.put(videoJSONObject);
										ccfLogger.log(TAG, "sendVideoDataToUI videoJsonObject : "+ CCFGeneralUtilAccessor.sanitizeJsonArray(videoJSONArray1));
									} catch (JSONException e) {
										ccfLogger.log(TAG,"sendVideoDataToUI Json Exception:" + e.getMessage());
									}
								}
							}
						} catch (Exception e) {
							ccfLogger.log(TAG,"sendVideoDataToUI Camera Record Exception:" + e.getMessage());
						}
					}

				   	ccfLogger.log(TAG, "Trimmed Video File Data "+"isFromCamera : "+ isFromCamera);
					JSONArray videoJSONArray = new JSONArray();
					videoJSONArray.put(videoJSONObject);
					ccfLogger.log(TAG, "Trimmed Video File Data : "+ CCFGeneralUtilAccessor.sanitizeJsonArray(videoJSONArray));
					videoDataArray.put(videoJSONObject);
					appendUserInfoAndSendToUi(videoDataArray);
					if(isFromCamera) {
						ccfLogger.log(TAG,"SendVideoDataToUI setting isFromCamera to false: " +isFromCamera);
						PTXCB.getInstance().sendCameraVideo(videoDataArray);
					} else {
						PTXCB.getInstance().sendGalleryMedia(videoDataArray);
					}
					// Clearing the stored JSON and resetting the flags and the PTX state ends the
					// flow, so the next capture starts from an empty state.
					currentPicturePath = null;
					CCFGlobalSettingsAPIDelegator.getInstance().setVideoJsonObject(new JSONObject());
					CCFGlobalSettingsAPIDelegator.getInstance().setCompressing(false); // This is for UI.. To compressing
					CCFGlobalSettingsAPIDelegator.getInstance().setMediaReady(false); // This is for UI.. To compressing
					CCFPtxAccessor.setCurrentState(CCFPtxAccessor.getStateUnknown());
					CCFGlobalSettingsAPIDelegator.getInstance().setMediaProcessing(false); //To stop creating video trim view as message received and to stop progress bar in Media compress screen.
				}
			});
			thread.setName("Prepare Video Object");
			thread.start();
		} catch (Exception e) {
			ccfLogger.log(TAG, "Trimmed Video File Exception : "+e.getMessage());
		}

	}

	/**
	 * Sends a prepared video straight to the UI without preview or trim. It hides the dialog and
	 * resets the PTX state only when the main web view is null. On in-app camera builds it also
	 * forces "isCompressionPossible" to false in the JSON.
	 */
	public void sendVideoDataToUIFromNonTouch(JSONObject videoJSONObject, boolean isFromCamera) {
		hidePD();
		StartupActivity startupActivity =	(StartupActivity)CCFPlatformApiDelegator.getInstance().getActivity();
		if(startupActivity.mainWebView == null) {
			CCFPtxAccessor.setCurrentState(CCFPtxAccessor.getStateUnknown());
		} else {
			ccfLogger.log(TAG, "create video record view opened, so not setting state to unknown");
		}
		CCFGlobalSettingsAPIDelegator.getInstance().setMediaReady(false);
		CCFGlobalSettingsAPIDelegator.getInstance().setCompressing(false);
		JSONArray videoJSONArray1 = new JSONArray();
		try {
			if(CCFMacroAccessor.isInAppCameraSupported()) {
				videoJSONObject.put("isCompressionPossible", false);
			}
		} catch (JSONException e) {
			ccfLogger.log(TAG, "sendVideoDataToUI() exception : " + e.getMessage());
		}
		videoJSONArray1.put(videoJSONObject);
		appendUserInfoAndSendToUi(videoJSONArray1);
		if(isFromCamera) {
			PTXCB.getInstance().sendCameraVideo(videoJSONArray1);
		} else {
			PTXCB.getInstance().sendGalleryMedia(videoJSONArray1);
		}
		CCFGlobalSettingsAPIDelegator.getInstance().setMediaProcessing(false); //to stop video preparing screen in Media Compression
	}

	/**
	 * Lets other code set the path handleVideo falls back to when the camera result carries no
	 * usable URI.
	 */
	public void setVideoRecordingPath(String path) {
		currentPicturePath = path;
	}

	/**
	 * Answers the stored callback. The caller must ensure it is still set, since several handlers
	 * null it after answering.
	 */
	public void successPTXMediaOperations(JSONArray args) {
		callbackContext.success(args);
	}

	/**
	 * Launches the image capture action writing into a new media file (type 0) through the
	 * FileProvider URI. currentPicturePath names that file, so the image result in
	 * onActivityResult can pass it to handleImage. The launch, the orientation save and the
	 * in-progress flag all depend on cordova being present.
	 */
	public void takePicture() {
		CCFGenericDerivedAPIDelegator.getInstance().prepareForMediaCapture();
		Intent intent;
		try {
			intent = new Intent(CCFGeneralUtilAccessor.getImageCaptureAction());
			File file = CCFMediaAndFileUtilAccessor.createMediaFile(0);
			currentPicturePath = file.getAbsolutePath();
			Uri fileUri;
			fileUri = FileProvider.getUriForFile(CCFPlatformApiDelegator.getDroidContext(), CCFPlatformApiDelegator.getDroidContext().getPackageName() + ".fileprovider1", file);
			CCFPTXDelegator.setMediaUri(fileUri);

			intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			if (cordova != null) {
				CCFGlobalSettingsAPIDelegator.setExternalActivityLaunched(true);

				if(CCFGeneralUtilAccessor.isPortraitDevice(CCFPlatformApiDelegator.getDroidContext())) {
					orientation = CCFActivityLifeCycleAPIDelegator.getInstance().getCurrentActivity().getResources().getConfiguration().orientation;
					ccfLogger.log(TAG,"Orientation  before capture: "+ orientation);
				}

				/**Handling for UI Updates**/
				CCFGlobalSettingsAPIDelegator.setImageCaptureInProgress(true);

				cordova.startActivityForResult((CordovaPlugin) PtxMediaPlugin.this, intent,
						CCFConstantsAccessor.getTakeImageRequestCode());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			ccfLogger.log(TAG, "Exception: " +ex.getMessage());
		}
	}
}
