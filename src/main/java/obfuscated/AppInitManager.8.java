package obfuscated;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import com.fenmezo.ui.receivers.BTRSMKeyReceiver;
import com.fenmezo.ui.receivers.RingerModeReceiver;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class AppInitManager {

	private static final String TAG = "com.fenmezo.AppInitMgr";

    public Class<?> imsClass = null;
    public Object imsInstance =null;

    public boolean isRegistered = false;
    public boolean bound  =false;

    public Class<?> drxLibClass = null;


    public RingerModeReceiver ringerModeReceiver = null;
    public TextView statusText = null;


    public static boolean enabled;
    public static boolean enabled2 = true;

	 // Log features
    public void logFeatureDetails() {

        Logger2.log(TAG, ("----- Feature enabled details:"
		 + "\nisPortingViaLCMS: " + FeatureFlags.isPortingViaLCMS
		 + "\nbleSupported: " + true
		 + "\nbtAccessorySupported: " + true
		 + "\ncrossCarrierSupported: " + true
		 + "\ndrxChangeSupported: " + false
		 + "\nforceDataSupported: " + FeatureFlags.forceDataSupported
		 + "\nipV6Supported: " + true
		 + "\nmobileApiSupported: " + true
		 + "\npagerModeSupported: " + false
		 + "\npdrTestClientSupported: " + false
		 + "\nsmsOnlyActivationSupported: " + false
		 + "\nuiStatsSupportedphase1: " + true
		 + "\nuiStatsSupportedphase2: " + true
		 + "\nvibrateCallSupported: " + true
		 + "\nwifiIpV6Supported: " + true
		 + "\nwiredAccessorySupported: " + true
		 + "\nfipsSupported: " + true
		 + "\nPocAppStateToCDE: " + true
		 + "\nsecurityFeatureSupported: " + true
		 + "\nlauncherConfigSupported: " + true
		 + "\nimmediateReconnectSupported: " + true
		 + "\nisCBClient: " + FeatureFlags.isCBClient
		 + "\nsfBitSupported: " + true
		 + "\nPMODealSupported: " + false
		 + "\ncallPrioritySupported: " + FeatureFlags.callPrioritySupported
		 + "\npttKeyUserAssignSupported: " + FeatureFlags.pttKeyUserAssignSupported
		 + "\naudioProfileSupported: " + FeatureFlags.audioProfileSupported
		 + "\naccessoryCompatibilitySupported: " + FeatureFlags.accessoryCompatibilitySupported
		 + "\njavaTimersSupported: " + FeatureFlags.javaTimersSupported
		 + "\nsubLCDSupported: " + FeatureFlags.subLCDSupported
		 + "\ncellularIpv4Supported: " + true
		 + "\npttKeyAssignmentSupported: " + false
		 + "\nisWifiOnlyActivationSupported: " + false
		 + "\n\nisBackgroundModeSupported: " + true
		 + "\ncallPermission: " + true
		 + "\nisSimpleUI: " + FeatureFlags.isSimpleUI
		 + "\nisFetchConfigInfo: " + true
		 + "\nlMRSubscriberIndentification: " + true
		 + "\nisAppRestartFeatureSupported: " + true
		 + "\ncblFipsSupported: " + FeatureFlags.cblFipsSupported
		 + "\nRESTbasedCGP: " + false
		 + "\nRESTbasedPTX: " + FeatureFlags.restBasedPtx
		 + "\nisMovetoBackDelaySupported: " + true
		 + "\nclientCertChange: " + false
		 + "\nclientConfigChange: " + false
		 + "\nisPLTPlayToneEnabled: " + true
		 + "\nisTabletCCFeatureEnabled: " + true
		 + "\nisIDENSwGwSupported: " + false
		 + "\ntonePlayMode: " + true
		 + "\noneTouchPttKeyAction: " + FeatureFlags.oneTouchPttKeyAction
		 + "\nandroid_N_Supported: " + true
		 + "\ndeeplinkingPhase2: " + false
		 + "\nnonTouchSpeedDial: " + FeatureFlags.nonTouchSpeedDial
		 + "\nisCODP3FeatureEnabledPhase3: " + true
		 + "\nisCODFeatureEnabled: " + true
		 + "\ndownloadMgrSupported: " + false
		 + "\nvolumeSliderSupported: " + FeatureFlags.volumeSliderSupported
		 + "\nptxSupported: " + FeatureFlags.ptxSupported
		 + "\nisEulaUpdateSupported: " + true
		 + "\nisConvergedClient: " + true
		 + "\ninstaDrxSupported: " + true
		 + "\nInCallTones: " + FeatureFlags.inCallTones
		 + "\nNetworkTones: " + true
		 + "\nNativeDialerSpeedDialEnabled: " + FeatureFlags.nativeDialerSpeedDialEnabled
		 + "\nenhanceLoudness: " + true
		 + "\nipV4FilterSupported: " + false
		 + "\nipV4FallbackSupported: " + false
		 + "\nisCBSRoamingSupported: " + false
		 + "\nisCBSAPNSupported: " + FeatureFlags.isCBSAPNSupported
		 + "\nlanguageSupport: " + FeatureFlags.languageSupport
		 + "\nisPTXOverInet: " + false
		 + "\nisStealthModeEnabled: " + FeatureFlags.isStealthModeEnabled
		 + "\nscanTalkBackSupport: " + true
		 + "isprintMemoryInfo: " + true
		 + "\nplayIncallToneUsingSoundPool: " + FeatureFlags.playIncallToneUsingSoundPool
		 + "\nisBulkContactAdditionSupported: " + false
		 + "\nisOIDCLoginEnabled: " + FeatureFlags.isOIDCLoginEnabled
		 + "\nisUADFeatureEnabled: " + FeatureFlags.isUADFeatureEnabled
		 + "\nemrCallnAlertsSupported: " + FeatureFlags.emrCallnAlertsSupported
		 + "\nisStatusMessageEnabled: " + FeatureFlags.isStatusMessageEnabled
		 + "\nisPTXSIPPushMessageSupported: " + FeatureFlags.isPTXSIPPushMessageSupported
		 + "\nisIntentBasedSMSSupported: " + true
		 + "\nisActivationViaCode: " + FeatureFlags.isActivationViaCode
		 + "\nisEnhancedStatusMessageSupported: " + true
		 + "\nvpnNwkSupported: " + false
		 + "\nvpnFallbackToDefaultNwkSupported: " + false
		 + "\nisAmbientAlertSupported: " + false
		 + "\nisDefaultChannelSupported: " + false
		 + "\nisLocReportingSupported: " + true
		 + "\nisRadioNext" + false
		 + "\nisRememberLastCallSupported:" + false
		 + "\nisUseAsymmetricKey:" + true
		 + "\nisFileTypeValidationSupported: " + true
		 + "\nisDeviceRootCheckSuppported: " + FeatureFlags.isDeviceRootCheckSupported
		 + "\nmanualDialSupported" + FeatureFlags.manualDialSupported
		 + "\nisOnePTTLiteSupported" + false
		 + "\nisLocationNotMandatory: " + true
		 + "\nisEmergencyPhase2: " + true
		 + "\nisLocationSubscribeSupported: " + true
		 + "\nisHookSignallingSupported: " + true
		 + "\nisMcPttBannerSupported: " + false
		 + "\nisQuickCallSupported: " + FeatureFlags.isQuickCallSupported
		 + "\nisMCToneSupported: " + false
		 + "\nisMessageOnlyClientSupported: " + true
		 + "\nisProfileForUserLessSupported: " + false
		 + "\nmcpttStandardSupport: " + false
		 + "\nshowPriorityFences: " + true
		 + "\nshowGeoFences: " + true
		 + "\nis3GppGeoFenceSupported: " + true
		 + "\nisBlastToneSupported: " + false
		 + "\nisFrequencyChangeSupported: " + false
		 + "\nisDndForRadioSupported: " + false
		 + "\nisManDownIndication: " + false
		 + "\nisLoneWorkerMode: " + false
		 + "\nisTrimZeroSupported" + false
		 + "\nisCallWidgetSupported" + false
		 + "\nisLockScreenOptSupported: " + false
		 + "\nisVideoNotificationSupported" + false
		 + "\nisSettingSearchSupported" + false
		 + "\nisUcEnhancementSupported" + false
		 + "\nisEncryptedSharedPref: " + true
		 + "\nisHMenuLogoutSupported: " + false
		 + "\nisContactCardSelectionSupported: " + false

		 ));
    }



/**
 * Logs when imsClass is null but still returns it, so callers must handle null.
 */
public Class<?> getImsClass() {

	if(imsClass == null)
		Logger2.log(TAG, "------- IMS Class is NULL ---------");

	return imsClass;
}

    public final int maxAttempts;
public final Handler mainHandler2;
public Uri captureUri = null; //taking a photo
public Uri ringtoneUri; //for crop
public final BTRSMKeyReceiver btRsmKeyReceiver;
public boolean cropPending;
public boolean stateFlag;
public boolean pocAlertShown;
public final String tagName;


    public final BroadcastReceiver bluetoothReceiver;
    public final BroadcastReceiver auxiliaryReceiver;


/**
 * Builds a square crop request (1:1 aspect, 300x300 output) for imageUri and starts it with
 * request code 5. iTheUriPath is used as the output only below API 30 and only when a matching
 * crop app was found; otherwise the output stays imageUri.
 */
public final void startCropIntent(Uri imageUri, Uri iTheUriPath) {

Intent intent = new Intent("com.android.camera.action.CROP");

intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

intent.setType("image/*");
intent.setDataAndType(imageUri, "image/*");

intent.putExtra("aspectX", 1);
intent.putExtra("aspectY", 1);
intent.putExtra("outputY", 300);
intent.putExtra("outputX", 300);

intent.putExtra("scale", true);
intent.putExtra("crop", "true");

// From API 30 the crop result is written back over the source image, so ringtoneUri must point at
// imageUri whenever this branch is taken.
if (Build.VERSION.SDK_INT >= 30) {
	intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
}

// Only crop activities from the two package names checked below are offered; any other resolver in
// this list is logged and ignored.
List<ResolveInfo> list = AppRuntime.getContext().getPackageManager().queryIntentActivities(intent, 0);

ArrayList<ResolveInfo> cropOptions = new ArrayList<ResolveInfo>();
for (ResolveInfo res : list) {

	Logger2.log(TAG, "CropImage(): res.packageName=" + res.activityInfo.packageName);
	Logger2.log(TAG, "CropImage(): res.Name=" + res.activityInfo.name);

	if (res.activityInfo.packageName.equalsIgnoreCase("com.sec.android.gallery3d")){
		cropOptions.add(res);
	} else if (res.activityInfo.packageName.equalsIgnoreCase("com.google.android.apps.photos")) {
		cropOptions.add(res);
	}

}

Logger2.log(TAG, "cropImage():cropOptions.size=" + cropOptions.size());

int totalOptions = cropOptions.size();
Intent activityIntent;
if (totalOptions == 0) {
	// With no matching crop app the plain intent is launched, so the result will land in imageUri;
	// ringtoneUri records that location for the result handler.
	ringtoneUri = imageUri;

            if (DeviceUtils.needsOutputUriWithoutCropOptions()) {
		Logger2.log(TAG, "If size is 0 send Image URI...");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
	}

	// Every launch in this class is skipped silently when there is no current activity, so no
	// result callback will arrive in that case.
	if (APIAgent.getInstance().getActivity() != null) {
		APIAgent.getInstance().getActivity().startActivityForResult(intent, 5);
	}
} else {
            // Below API 30 EXTRA_OUTPUT was not set above, so the separate output path is added
            // here and remembered in ringtoneUri. On API 30 and later ringtoneUri keeps its
            // previous value in this branch.
            if (Build.VERSION.SDK_INT < 30) {
		intent.putExtra(MediaStore.EXTRA_OUTPUT, iTheUriPath);
		ringtoneUri = iTheUriPath;
	}

	// A single match is launched directly by component, which skips the system chooser.
	if (totalOptions == 1) {
		activityIntent = new Intent(intent);
		ResolveInfo res = cropOptions.get(0);

		Logger2.log(TAG, "CropImage(): size=1 res.packageName=" + res.activityInfo.packageName);
		activityIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

		if (APIAgent.getInstance().getActivity() != null) {
			APIAgent.getInstance().getActivity().startActivityForResult(activityIntent, 5);
		}

	} else {
		activityIntent = new Intent(intent);
		// The chooser extra holds the filtered ResolveInfo list as it is; the launched intent
		// itself still has no component, so the system resolves it.
		activityIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cropOptions);

		if (APIAgent.getInstance().getActivity() != null) {
			APIAgent.getInstance().getActivity().startActivityForResult(activityIntent, 5);
		}
	}
}
}

public void setCropPending(boolean cropPending) {
	this.cropPending = cropPending;
}

public boolean getActive() {
return pocAlertShown;
}

//taking a photo
public void openCameraApp() {
try {
	// use standard intent to capture an image

	if (DeviceUtils.usesDirectCapture()) {

		startDirectCapture();
	} else {

		Intent captureIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                if (DeviceUtils.usesFileProviderOutput()) {
			File pictureFile = AppInitManager.getInstance().getAvatarTempFile();
			// The authority is the package name plus ".fileprovider1"; it must match the provider
			// declared for this app, or getUriForFile throws IllegalArgumentException, which the
			// catch below does not handle.
			Uri finalUri = FileProvider.getUriForFile(APIAgent.getInstance().getContext(),AppRuntime.getContext().getPackageName()+".fileprovider1",pictureFile);
			captureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, finalUri);
			captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		}

                if (DeviceUtils.usesMediaStoreCapture()) {

			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, "Camera_Example.jpg");
			values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");

			// insert can return null; captureUri then stays null and EXTRA_OUTPUT is set to null.
			captureUri = AppRuntime.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);

		}

		if (APIAgent.getInstance().getActivity() != null) {

			APIAgent.getInstance().getActivity().startActivityForResult(captureIntent, 1);
		}
	}

} catch (ActivityNotFoundException anfe) {
	Logger2.log(TAG, "Error in openCameraApp: " + anfe.toString());

}

}




/**
 * Starts a crop of imageUri with a 96x96 square output and request code 5. If no crop app is
 * found, or on the two listed models, the image is decoded and passed straight to
 * handleGalleryImage instead. Any exception falls back to decoding imageUri, but that only happens
 * on devices that use media-store capture.
 */
public void doCrop(final Uri imageUri, boolean isFromCamera) {

try {
	Logger2.log(TAG, "doCrop: called");

	ArrayList<ResolveInfo> cropOption = new ArrayList<ResolveInfo>();

	Intent intent = new Intent("com.android.camera.action.CROP");
	intent.setType("image/*");

                if (DeviceUtils.usesDirectCapture()) {
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.setDataAndType(imageUri, "image/*");

		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputY", 300);
		intent.putExtra("outputX", 300);

		intent.putExtra("scale", true);
		intent.putExtra("crop", "true");
	}

	List<ResolveInfo> list = AppRuntime.getContext().getPackageManager().queryIntentActivities(intent, 0);
	int size = list.size();
	Logger2.log(TAG, "doCrop: Image Crop options size = " + size);
	// These two models always bypass cropping, whatever crop apps are installed, and the Bitmap is
	// handed over uncropped.
	if (Build.MODEL.equals("R5") || Build.MODEL.equals("RG230")) {
		handleGalleryImage(MediaStore.Images.Media.getBitmap(AppRuntime.getContext().getContentResolver(), imageUri));
		return;
	}

	if (size == 0) {
		UiThreadHelper.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The toast is posted to the UI thread because doCrop may be called from another
				// thread; the fallback decode below still runs on the calling thread.
				Toast.makeText(AppRuntime.getContext(), "Can not find image crop app", Toast.LENGTH_SHORT).show();
			}
		});
                if ( DeviceUtils.handlesImageWithoutCropApp()) {
			Bitmap image = MediaStore.Images.Media.getBitmap(AppRuntime.getContext().getContentResolver(),imageUri);
			handleGalleryImage(image);
		}
		return;
	} else {
                    if (DeviceUtils.needsCropDataAndType()) {
			intent.setDataAndType(imageUri, "image/*");
		} else {
			intent.setData(imageUri);
		}

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 96);
		intent.putExtra("outputY", 96);
		intent.putExtra("return-data", false);

		AppInitManager objAppinitmanager = AppInitManager.getInstance();

		// The return value is ignored. This call is made only for whatever it does internally.
		objAppinitmanager.getTempAvatarImgUri2();
		// This null check comes after setDataAndType and setData have already received imageUri. A
		// null imageUri on the two bypass models fails earlier, in getBitmap.
		if (imageUri == null) {
			UiThreadHelper.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(AppRuntime.getContext(), "Image adding failed", Toast.LENGTH_SHORT).show();
				}
			});

			return;
		}

		// Output goes back to the input URI, so the crop app overwrites the source unless a branch
		// below replaces EXTRA_OUTPUT.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

		for (int i = 0; i < size; i++) {
			Logger2.log(TAG, "doCrop: Crop Package info is:= " + list.get(i).activityInfo.packageName + list.get(i).activityInfo.name);
		}

		// Forcing size to 1 launches list.get(0) directly even when more crop apps exist.
		if (DeviceUtils.forcesSingleCropOption()) {
			size = 1;
		}
		if (size == 1) {

			if(isFromCamera) {
                                if (DeviceUtils.usesFileProviderOutput()) {
					File pictureFile = AppInitManager.getInstance().getAvatarTempFile();
					Uri finalUri = FileProvider.getUriForFile(APIAgent.getInstance().getContext(), AppRuntime.getContext().getPackageName() + ".fileprovider1", pictureFile);
					Logger2.log(TAG, "doCrop: image from camera for BB-100 ");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, finalUri);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				}else {
					Logger2.log(TAG, "doCrop: image for other than BB-100 or From Gallery");
				}
			} else{
				Logger2.log(TAG, "doCrop: image for other than BB-100 or From Gallery");
			}

			ResolveInfo res = list.get(0);

			// For this package the image is decoded and re-inserted as a new content URI, which
			// becomes both the data and the output. That is a full decode on the calling thread.
			if (res.activityInfo.packageName.equalsIgnoreCase("com.google.android.apps.photos")) {
				Bitmap photo = MediaStore.Images.Media.getBitmap(APIAgent.getInstance().getActivity().getContentResolver(), imageUri);
				Uri imageUriUpdated = insertBitmapUri(APIAgent.getInstance().getActivity(), photo);
				intent.setDataAndType(imageUriUpdated, "image/*");
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriUpdated);
			}

			Intent start = new Intent(intent);
			Logger2.log(TAG, "doCrop: packageName =" + res.activityInfo.packageName + " name =" + res.activityInfo.name);
			start.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

			if (APIAgent.getInstance().getActivity() != null) {
				APIAgent.getInstance().getActivity().startActivityForResult(start, 5);
			}
		} else {
			// Unlike startCropIntent, every resolver is offered here, with no package filter.
			for (ResolveInfo res : list) {
				Logger2.log(TAG, "doCrop: 8 packageName =" + res.activityInfo.packageName + " name =" + res.activityInfo.name);

				cropOption.add(res);
			}

			Intent activityIntent = new Intent(intent);
			activityIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cropOption);
			if (APIAgent.getInstance().getActivity() != null) {
				APIAgent.getInstance().getActivity().startActivityForResult(activityIntent, 5);
			}
		}
	}
} catch (Exception e) {
	Logger2.log(TAG, "--------Error in doCrop ()----" + e.getMessage());
	e.printStackTrace();
	try{
		if(imageUri!=null) {
			Bitmap photo = MediaStore.Images.Media.getBitmap(APIAgent.getInstance().getActivity().getContentResolver(), imageUri);
                        if (DeviceUtils.usesMediaStoreCapture()) {
				photo = AppSettings.getInstance().processImage(APIAgent.getInstance().getActivity().getApplicationContext(),photo,imageUri);
				handleGalleryImage(photo);
			}
		}
		else{
			Logger2.log(TAG, "doCrop: mImageCaptureUri is NULL");
		}
	}catch(Exception exc){
		exc.printStackTrace();
	}
}
}

/**
 * Closes the activities opened with request codes 1, 2 and 5, and clears
 * AppSettings.mainActivityClass first. An exception from any of these steps stops the rest and is
 * only logged.
 */
public void finishCameraAndGalleryScreens() {
			try {
				Logger2.log(TAG, "Entering finishCameraAndGalleryScreens: PTX_INTENT_TRIGGERED" + AppSettings.mainActivityClass);
				if (AppSettings.mainActivityClass == true) {

					AppSettings.mainActivityClass = false;
				}
				getInstance().finishActivityByCode(1);
				getInstance().finishActivityByCode(2);
				// for cropping image.
				getInstance().finishActivityByCode(5);
			} catch (Exception anfe) {
				Logger2.log(TAG, "Error in finishCameraAndGalleryScreens: " + anfe.toString());

			}
		}



/**
 * Returns the IMS local address as text without a leading '/', or null if feature 3 is
 * unsupported, no IMS class or instance is loaded, the call returns null, or reflection fails. The
 * result of getIMSLocalIP is cast to InetAddress, so any other return type throws
 * ClassCastException, which the generic catch turns into null.
 */
public String getImsLocalIp() {
	if (!APIAgent.getInstance().isFeatureSupported(3)) {
		Logger2.log(TAG, "Non Supported Package trying  to use IMS API, Not Supported: ");
		return null;
	}

	try{
		if(imsClass ==null || imsInstance==null) {
			Logger2.log(TAG, "Couldn't find IMS class");
			return null;
		}

		// getDeclaredMethod throws NoSuchMethodException rather than returning null, so the else
		// branch below is not reached in practice.
		Method getIMSLocalIPMethod = imsClass.getDeclaredMethod("getIMSLocalIP");
		if(getIMSLocalIPMethod != null){

			Logger2.logEvent(Logger2.LOG_TAG, Logger2.LOG_MODULE, Logger2.LEVEL_INFO,"Called getIMSLocalIP()");

			Object resultObj = getIMSLocalIPMethod.invoke(imsInstance);
			if(resultObj == null){
				Logger2.log(TAG, "Invoke getIMSLocalIP Function Returned Null");
				return null;
			}
			InetAddress inetAddress = (InetAddress)resultObj;
			String resultStr = inetAddress.getHostAddress();
			if (resultStr != null) {
				StringBuffer tempString = new StringBuffer(inetAddress.getHostAddress());
				// charAt(0) assumes the address string is not empty; an empty string throws, and
				// the catch below returns null.
				if (tempString.charAt(0) == '/') {
					tempString.deleteCharAt(0);
				}
				Logger2.logEvent(Logger2.LOG_TAG, Logger2.LOG_MODULE, Logger2.LEVEL_RESULT,"Returned getIMSLocalIP() with Result = "+tempString.toString());
				return tempString.toString();
			}
		}
		else
		{
			Logger2.log(TAG, "Couldn't find getIMSLocalIP() method");
			return null;
		}
	}
	catch(NoSuchMethodException ne)
	{
		Logger2.log(TAG, "NoSuchMethodException = " + ne.toString());
		ne.printStackTrace();
	}
	catch(IllegalAccessException ie)
	{
		Logger2.log(TAG, "IllegalAccessException() = " + ie.toString());
		ie.printStackTrace();
	}
	catch(InvocationTargetException he)
	{
		Logger2.log(TAG, "InvocationTargetException() = " + he.getTargetException().getMessage());
		he.printStackTrace();
	}
	catch(Exception e)
	{
		Logger2.log(TAG, "Exception() = " + e.getMessage());
		e.printStackTrace();
	}
	return null;

}


}
