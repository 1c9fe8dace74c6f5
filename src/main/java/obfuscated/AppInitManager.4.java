package obfuscated;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.MediaStore.Images.Media;
import android.view.WindowManager;
import android.webkit.WebView;
import com.fenmezo.platform.LcmsDeviceSpecificConfiguration;
import com.fenmezo.ui.receivers.AppRestartAlarmReceivcer;
import com.fenmezo.ui.receivers.PseudoPowerOffReceiver;
import com.fenmezo.ui.receivers.RingerModeReceiver;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInitManager
{
	public static AppInitManager instance;
	public static Context appContext;
	public static boolean firstLaunch = true;
	public UsbManager usbManager;
	public PendingIntent pendingIntent;
	public Uri cropUri;
	public String firstTimestamp;
	public boolean initialized;
	public Handler handler;
	public HandlerThread handlerThread;
	public WebView webView = null;
	public long timestamp = 0L;
	public boolean connected = false;
	public RingerModeReceiver ringerModeReceiver = null;
	public PseudoPowerOffReceiver pseudoPowerOffReceiver = null;
	public String avatarPath2 = null;
	public final int cameraRequestCode;
	public final int galleryRequestCode;
	public final int cropRequestCode;
	public final int permissionRequestCode;
	public final int settingsRequestCode;
	public final int pickRequestCode;
	public boolean pending;
	public CountDownTimer countDownTimer;
	public BroadcastReceiver ttsReceiver;
	public BroadcastReceiver usbReceiver;
	public final BroadcastReceiver pttPlusStateReceiver;
	public boolean force3GUpPending;
	public boolean pocAlertShown;
	public String avatarFilePath;
	public final String tempImageName;
	public int pendingRequestCode;
	public Uri captureUri;
	public Uri galleryUri;
	public Uri outputUri;
	public String channelId;
	public BroadcastReceiver screenReceiver;

	public void deleteImageByTitle1(String fileName) {
		String[] projection = {Media._ID };
		ContentResolver cr = AppRuntime.getContext().getContentResolver();
		Cursor cur = cr.query(Media.EXTERNAL_CONTENT_URI, projection, Media.TITLE + "=?", new String[]{fileName}, null);
		try {
			Logger2.info("com.fenmezo.AppInitMgr", "Entering " + "fileName: " + fileName);
			// No matching row leaves nothing to delete. The finally block still closes the cursor
			// on this early return. Only the first matching row is deleted, even if several have
			// the same title.
			if (cur.getCount()==0) {
				return;
			}
			cur.moveToFirst();
			int idColumnIndex = cur.getColumnIndex(Media._ID);
			int imageID = cur.getInt(idColumnIndex);
			Uri deleteUri = ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, imageID);
			AppRuntime.getContext().getContentResolver().delete(deleteUri, null, null);
			Logger2.info("com.fenmezo.AppInitMgr", "Exiting " + "fileName: " + fileName);
		} finally {
			cur.close();
		}
	}

	public void setPendingExit(boolean value) {
		force3GUpPending = value;
	}

	public Uri getTempAvatarImgUri2() {
		Uri tempAvatarUri = null;
		try {
			File file = createTempAvatarFile();
			if (file != null) {
				tempAvatarUri = Uri.fromFile(file);
			}
			avatarFilePath = tempAvatarUri.toString();
			Logger2.info("com.fenmezo.AppInitMgr", "-------------getTempAvatarImgUri() >> ----------" + tempAvatarUri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempAvatarUri;
	}

	/**
	 * Ends the app for good. Offline presence is sent only when asked for and when presence is
	 * enabled. The handler is captured first so its notification can be cleared and released even
	 * when no presence is sent.
	 */
	public void onAppExit(boolean aSendPresencePacket) {
		Logger2.info("com.fenmezo.AppInitMgr", " --- APP EXIT --- ");
		PresenceHandler pME = null;
		if (AnalyticsHubHolder.Companion.getInstance().getHandler() != null) {
			pME = AnalyticsHubHolder.Companion.getInstance().getHandler();
		}
		if(aSendPresencePacket && AppSettings.getInstance().isPresenceEnabled()) {
			if (AnalyticsHubHolder.Companion.getInstance() != null && (AnalyticsHubHolder.Companion.getInstance().getHandler() != null)) {
				AnalyticsHubHolder.Companion.getInstance().getHandler().sendPresence(AppRuntime.getContext(), PresenceState.ENUM_PRESENCE_OFFLINE, true);
			}
		}
		if (pME != null) {
			pME.clearNotification(AppRuntime.getContext());
		}

		if (pME != null) {
			pME.release(AppRuntime.getContext());
		}
		try {
			// A failure to stop the service is only logged, so the process is still terminated.
			AppRuntime.getContext().stopService(new Intent(AppRuntime.getContext(), AppSettings.getServiceClass()));
		} catch (Exception e) {
			Logger2.info("com.fenmezo.AppInitMgr", "Exception in PTT application service "
					+ "to kill the secondary process before main process");
		}
		AppInitManager.getInstance().terminateProcess();
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void registerHeartbeatReceiver()
	{
		IntentFilter filter = new IntentFilter("com.heartbeat.exchange");
		Logger2.warn("com.fenmezo.AppInitMgr", "PttHeartbeatService RegisterReceiver");
		AppInitManager.appContext.registerReceiver(AppSettings.getHeartbeatReceiver(), filter);
	}

	/**
	 * Clears notifications, publishes offline presence, schedules a broadcast that restarts the
	 * app aRestartTime milliseconds later, then ends this process. The caller never gets control
	 * back.
	 */
	@SuppressLint("MissingPermission")
	public void restartApp(boolean bringAppToForeground, int aRestartTime)
	{

		Logger2.info("com.fenmezo.AppInitMgr", "---------- restartApp called ---------");
		PresenceHandler pME = null;

		if(AnalyticsHubHolder.Companion.getInstance().getHandler()!=null) {

			pME=AnalyticsHubHolder.Companion.getInstance().getHandler();
			pME.clearNotification(AppRuntime.getContext());

			pME.cancelAllOnStart(AppRuntime.getContext());
		}

		if (pME   != null) {
			pME.release(AppRuntime.getContext());
		}
		// The offline presence is sent without the final flag that onAppExit uses, because the app
		// is expected to come back.
		if (AnalyticsHubHolder.Companion.getInstance() != null && AnalyticsHubHolder.Companion.getInstance().getHandler()!= null) {
			AnalyticsHubHolder.Companion.getInstance().getHandler().sendPresence(AppRuntime.getContext(), PresenceState.ENUM_PRESENCE_OFFLINE, false);
		}
		// Logs and pending events are flushed before the process is killed, since anything still
		// buffered in memory would be lost.
		LogUploader.flush();
		ServiceLocator.getEventDispatcher().triggerSync();
		//Sending an intent to restart the app after process termination.
		Intent intent = new Intent(AppRuntime.getContext(), AppRestartAlarmReceivcer.class);
		intent.setAction("com.fenmezo.ui.action.restart_app");
		Bundle bundle = new Bundle();
		// The receiver gets the PID of the process that is about to end, so it can tell whether
		// the process it sees is the old one or a fresh start.
		bundle.putInt("PID", android.os.Process.myPid());
		bundle.putBoolean("bringapptoforgound",bringAppToForeground);
		intent.putExtras(bundle);
		AlarmManager alarmMgr = (AlarmManager) AppRuntime.getContext().getSystemService(Context.ALARM_SERVICE);
		PendingIntent pendingintent;
		// From Android 12 a PendingIntent must declare whether it is mutable, so the immutable
		// flag is added there. FLAG_UPDATE_CURRENT with request code 0 replaces the extras of any
		// earlier pending restart, so only the latest PID and foreground choice are delivered.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
			pendingintent = PendingIntent.getBroadcast(AppRuntime.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}else {
			pendingintent = PendingIntent.getBroadcast(AppRuntime.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		Logger2.info("com.fenmezo.AppInitMgr", "setExactAndAllowWhileIdle for ACTION_RESTART_APP");
		// The alarm uses elapsed time since boot, so a clock change cannot shift it, and it may
		// fire in idle mode. With a restart time of 3000 the broadcast fires about three seconds
		// after this line, once this process has been terminated below.
		alarmMgr.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + aRestartTime, pendingintent);

		// The secondary service is stopped before the process ends, because terminateProcess takes
		// down only this process.
		AnalyticsHubHolder.Companion.getInstance().stopSecondaryService("ENUM_OPERATION_RESTART_APPLICATION");
		// Nothing after this call runs, so all cleanup, flushing and alarm setup must come before
		// it.
		terminateProcess();
	}

	/**
	 * Uses the same guard as startRequestResponseThread, so the receiver is unregistered only
	 * under the conditions in which it was registered.
	 */
	public final void stopRequestResponseThread() {
			if(!AppRuntime.getInstance().isAudioActive()
					|| (!AppInitManager.getInstance().isReady() && !AppInitManager.getInstance().getUsingLauncherApk())
					|| !isFeature3Supported()) {
				return;
			}
			if(pttPlusStateReceiver != null) {
				AppRuntime.getContext().unregisterReceiver(pttPlusStateReceiver);
			}

			// A value of 0 is passed to reset the DRX setting before routes are removed and the
			// thread ends.
			AppInitManager.getInstance().changeDrx(0);
			AppInitManager.getInstance().removeRoutes2();

			if(handlerThread != null) {
				handlerThread.quit();
			}
	}

	/**
	 * The tone path removes one queued alert and sends the lock state while alerts remain.
	 * Otherwise it clears the notification, resets call state and marks the alert as no longer
	 * shown. The lock path may move the app to the background and clears the keep-screen-on flag
	 * when no call is active.
	 */
	public void onPtxAlertClicked(boolean lblIsTone, boolean lblIsLock) {
		Logger2.info("com.fenmezo.AppInitMgr", "-----------onPTXAlterClicked isAppBGMovementReqd----------" + AppState.getInstance().isAppBgMovementRequired() + "--isTone --" + lblIsTone + "----isLock:" + lblIsLock);

		if (lblIsTone) {
			// reseting tone flag
			APIAgent.resetTonePlay();
			//resetting ringing flag
			AlertManager.getInstance().resetRinging();
			Logger2.info("com.fenmezo.AppInitMgr", "------------- onAlertDialogRemoved mIsPocAlertShown : " + getInstance().getActive());
			if (AlertManager.getInstance().getAlertCount() > 0) {
				AlertManager.getInstance().removeAlert();
				Logger2.info("com.fenmezo.AppInitMgr", "------------- onAlertDialogRemoved Size : "
						+ AlertManager.getInstance().getAlertCount() + " --- mIsPocAlertShown --- " + getInstance().getActive());

				AppInitManager.getInstance().sendLockStateAlert();
			} else {
				if (AnalyticsHubHolder.Companion.getInstance().getHandler() != null) {
					AnalyticsHubHolder.Companion.getInstance().getHandler().clearNotification(AppRuntime.getContext());
				}
				ServiceLocator.getEventDispatcher().resetCallState();
				if (FeatureFlags.flagLowerC
						&& AppSettings.detectCallInProgress){
					if(!FeatureFlags.flagUpperY) {
						if (AnalyticsHubHolder.Companion.getInstance().getServiceHandler() != null) {
							AnalyticsHubHolder.Companion.getInstance().getServiceHandler().sendCommand(2);
						}
					}
				}
				getInstance().setPocAlertShown(false);
			}
		}

		if (lblIsLock) {
			if (AppState.getInstance().isAppBgMovementRequired()
					&& DisplayManager.getInstance().isAppActive()
					&& AlertManager.getInstance().getAlertCount() == 0) {
				getInstance().moveToBack();
				Logger2.info("com.fenmezo.AppInitMgr", "------Last IPA/MCA on end call we are moving to background -----");
			} else if (AppState.getInstance().isAppBgMovementRequired() && !DisplayManager.getInstance().isAppActive()) {
				getInstance().moveToBack();
				Logger2.info("com.fenmezo.AppInitMgr", "----------- App move to background as its come from background-------");
			}
			if(!AppState.getInstance().getActiveCall()) {
				// Window flags are cleared when the app is not in front, or when no alert is left
				// to show.
				if(!DisplayManager.getInstance().isAppActive() || AlertManager.getInstance().getAlertCount() == 0) {
					Logger2.event(Logger2.MODULE_CALL, Logger2.SUBMODULE_RECEIVER, Logger2.LEVEL_INFO, "CALLED RECEIVER_CALL_DISCONNECTED_CB");
					Logger2.info("com.fenmezo.AppInitMgr", "-----------Clear the Window Flags-------");
					getInstance().clearWindowFlags();

					AppState.getInstance().handleAppBgFgTransition(AppLifecycleState.APP_STATE_BACKGROUND_LOCKSCREEN);
				}
			}
			if(!AppState.getInstance().getActiveCall()){
				getInstance().clearScreenOn();
			}
		}
	}

	public void clearTempAvatarImage() {
		try {
			File file = new File(
					getTempPictureDir().toString(),
					"TEMP_AVATAR_IMAGE.jpg");
				if (file.exists())
					file.delete();
		} catch (Exception e) {
			Logger2.info("com.fenmezo.AppInitMgr", "Exception in clearAndroidNImgFile()" + e
					.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Runs only while audio is active, the app is ready or the launcher APK is used, and the
	 * feature is supported. The state receiver is delivered on the new thread's handler, not on
	 * the main thread.
	 */
	public final void startRequestResponseThread() {
			if(!AppRuntime.getInstance().isAudioActive()
					|| (!AppInitManager.getInstance().isReady() && !AppInitManager.getInstance().getUsingLauncherApk())
					|| !isFeature3Supported()) {
				return;
			}
			handlerThread = new HandlerThread("ReqRespThread");
			handlerThread.start();

			Looper looper = handlerThread.getLooper();
			handler = new Handler(looper);

			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.fenmezo.vzw.GET_PTT_PLUS_STATE");
			AppRuntime.getContext().registerReceiver(pttPlusStateReceiver, intentFilter, null, handler);
	}

	/**
	 * Adjusts the static feature flags for this device. Later steps read flags that earlier steps
	 * may have cleared, so the order of the blocks matters.
	 */
	public void applyDeviceConfig()  {

		// When the flag is on and the server supplied the ported value, only that value decides
		// whether the two flags are cleared. Otherwise the device model list decides.
		if(FeatureFlags.flagUpperO	&& LcmsDeviceSpecificConfiguration.getInstance().isParameterFromLcms("isDevAlreadyPorted")) {
			Logger2.info("com.fenmezo.AppInitMgr", "isDevAlreadyPorted:"+LcmsDeviceSpecificConfiguration.getInstance().getIsDevAlreadyPorted());
			if(FeatureFlags.flagLowerF	&& FeatureFlags.flagLowerG && LcmsDeviceSpecificConfiguration.getInstance().getIsDevAlreadyPorted()) {
				Logger2.info("com.fenmezo.AppInitMgr", "--->From LCMS Server "+LcmsDeviceSpecificConfiguration.getInstance().getIsDevAlreadyPorted());
				FeatureFlags.flagLowerF = false;
				FeatureFlags.flagLowerG = false;
			}
		} else {
			if (FeatureFlags.flagLowerF && FeatureFlags.flagLowerG && (DeviceModels.isListedModel())) {
				FeatureFlags.flagLowerF = false;
				FeatureFlags.flagLowerG = false;
			}
		}

		if (!DeviceModels.hasTelephony() && (FeatureFlags.flagLowerD)) {
			FeatureFlags.flagLowerD = false;
		}
		if (FeatureFlags.flagLowerE) {
			if (DeviceUtils.isModelExcluded(DeviceUtils.getDeviceModel())) {
				FeatureFlags.flagLowerE = false;
			}
		}
		if(FeatureFlags.flagUpperO && FeatureFlags.flagLowerE) {
			// A default PTT key assignment of "2" is written only when none has been set, so a
			// user choice is kept.
			if(BluetoothManager2.getInstance().getPttKeyUserAssign()== null) {
				BluetoothManager2.getInstance().setPttKeyUserAssign("2");
			}
		}
		if(DeviceUtils.isRestrictedDevice() && !FeatureFlags.flagUpperB) {
			FeatureFlags.flagLowerY = true;
		}

		if (FeatureFlags.flagUpperO) {
			getInstance().enableHardwareAcceleration();
			AnalyticsHubHolder.Companion.getInstance().releaseCamera();

			registerUserSwitchReceiver();

		}

		// Both checks run in this order, so a device that reports multi-user as disabled always
		// ends with the flag off, even if the enabled check also passed.
		if(DeviceUtils.isMultiUserEnabled()) {
			FeatureFlags.flagLowerV = true;
		}

		if(DeviceUtils.isMultiUserDisabled()) {
			FeatureFlags.flagLowerV = false;
		}

		String isL0Required = PlatformConfig.getInstance().getRootCheckPref();

		Logger2.info("com.fenmezo.AppInitMgr", "Before setting PrefValue isDeviceRootCheckSuppported =" + FeatureFlags.flagUpperQ);

		// A lower error code than state code is read as an upgrade: the build value of the root
		// check flag overwrites the stored preference, and the stored value is then read back.
		if (AppRuntime.getInstance().getAgentErrorCode() < AppRuntime.getInstance().getAgentStateCode()) {
			Logger2.info("com.fenmezo.AppInitMgr", "Upgrade case: Update rootDetect Macro values to Pref");
			PlatformConfig.getInstance().setRootCheckPref(FeatureFlags.flagUpperQ);
			isL0Required = PlatformConfig.getInstance().getRootCheckPref();
		}

		// The stored value is a string. "uninitialized" means nothing is stored yet, so the build
		// default is saved. "true" or "false" override the flag, and any other text leaves the
		// flag as built.
		if (isL0Required.equalsIgnoreCase("uninitialized")) {
			//Store the data
			PlatformConfig.getInstance().setRootCheckPref(FeatureFlags.flagUpperQ);
		} else {
			if( isL0Required.equalsIgnoreCase("true")){
				FeatureFlags.flagUpperQ = true;
			} else if (isL0Required.equalsIgnoreCase("false")){
				FeatureFlags.flagUpperQ = false;
			}
		}

		String isScreenshotsNotAllow = PlatformConfig.getInstance().getScreenShotPref();

		Logger2.info("com.fenmezo.AppInitMgr", "Before setting PrefValue isScreenShotNotAllowed =" + FeatureFlags.flagLowerC0);

		// Same three-way rule as the root check: store the build default on first run, otherwise
		// let the stored "true" or "false" win.
		if (isScreenshotsNotAllow.equalsIgnoreCase("uninitialized")) {
			//Store the data
			PlatformConfig.getInstance().setScreenShotPref(FeatureFlags.flagLowerC0);
		} else {
			if( isScreenshotsNotAllow.equalsIgnoreCase("true")){
				FeatureFlags.flagLowerC0 = true;
			} else if (isScreenshotsNotAllow.equalsIgnoreCase("false")){
				FeatureFlags.flagLowerC0 = false;
			}
		}

		if(!DeviceUtils.isAppAuthLoginAvailable()) {
			Logger2.info("com.fenmezo.AppInitMgr", "Disable PoCMacro isAppAuthLoginSupported");
			FeatureFlags.flagLowerH0 = false;

		}

		if (FeatureFlags.flagUpperO) {
			if (FeatureFlags.flagLowerI) {
				CdeEngine.getInstance().initAlarmEngine();
			}
		}

		// Defaults and the feature log run after every flag change above, so they see the final
		// values.
		DeviceUtils.applyDeviceDefaults();
		getInstance().logFeatureDetails();
		if (FeatureFlags.flagUpperO) {
			DeviceUtils.initDeviceFeatures();
		}
	}

	public void setSuspended(boolean flag) {
		connected = flag;
	}

	public WebView getWebView()
	{
		return this.webView;
	}

	public void showPocAlertDialog() {
		Logger2.info("com.fenmezo.AppInitMgr", "showPoCAlertDialog start mIsPocAlertShown : " + getInstance().getActive());

		getInstance().setPocAlertShown(true);
		Logger2.info("com.fenmezo.AppInitMgr", "showPoCAlertDialog End mIsPocAlertShown : " + getInstance().getActive());
	}

	public final boolean isRoundedApk() {

		PackageInfo packageInfo;
		String versionName;
		String replaceVersionName;

		try {
			packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
			versionName = packageInfo.versionName;
			// The version counts as rounded only if it has nothing but digits once the dots are
			// removed. For example "4.2.10" gives "4210" and is true, while "4.2.10-beta" is
			// false.
			replaceVersionName = versionName.replaceAll("\\.", "");
			return replaceVersionName.matches("^\\d+$");//Number Check
		} catch (PackageManager.NameNotFoundException e) {
			Logger2.info("com.fenmezo.AppInitMgr", "Exception isRoundedAPK" + e.getMessage());
			return false;
		}
	}

	public void registerTtsReceiver() {
		IntentFilter ttsFilter = new IntentFilter();
		ttsFilter.addAction("com.realwear.ttsservice.intent.action.TTS_STARTED");
		ttsFilter.addAction("com.realwear.ttsservice.intent.action.TTS_FINISHED");
		AppRuntime.getContext().registerReceiver(ttsReceiver, ttsFilter);
	}

	public int getBitmapByteCount(Bitmap bitmap) {
		return bitmap.getByteCount();
	}

	public final void checkInteractiveStateOnPause() {
		PowerManager pMg = (PowerManager) AppRuntime.getContext().getSystemService(Context.POWER_SERVICE);
		if (pMg != null)  {
			// The interactive state is stored in cameraInUse. A non-interactive device on pause is
			// treated as moving to the lock-screen background.
			AppSettings.cameraInUse = pMg.isInteractive();
			if (!pMg.isInteractive()) {
				AppState.getInstance().handleAppBgFgTransition(AppLifecycleState.APP_STATE_BACKGROUND_LOCKSCREEN);
			}
		}
		Logger2.info("com.fenmezo.AppInitMgr", "--------- APP_PAUSED_IN_INTERACTIVE_STATE " + AppSettings.cameraInUse);
	}

	public String getWebViewUserAgent() {
		// The user agent is read once from a throwaway WebView and cached. That must happen on a
		// thread that may create a WebView.
		if(null == avatarPath2) {
			PackageManager packageManager = AppRuntime.getContext().getPackageManager();

			// Creating a webview to get the User agent information..
			avatarPath2 = new WebView(AppRuntime.getContext()).getSettings().getUserAgentString();
			BluetoothManager2.getInstance().setWebviewVersion(avatarPath2);

			try {
				PackageInfo packageInfo =
				packageManager.getPackageInfo("com.google.android.webview", 0);

				Logger2.info("com.fenmezo.AppInitMgr", "... Chrome version ...: " + packageInfo.versionName);
			} catch (PackageManager.NameNotFoundException e) {
				Logger2.warn("com.fenmezo.AppInitMgr", "Android System WebView is not found");
			}
		}
		Logger2.info("com.fenmezo.AppInitMgr", "..... Web view information ...... " + avatarPath2);


		return avatarPath2;
	}

	public void clearScreenOn() {
		try {
			if (APIAgent.getInstance().getCurrentActivity() != null) {
				// Window flags may only be changed on the UI thread, so the change is posted
				// there. The activity is looked up again when the runnable runs.
				UiThreadHelper.post(new Runnable() {
					@Override
					public void run() {
						APIAgent.getInstance().getCurrentActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
						Logger2.info("com.fenmezo.AppInitMgr", "------------Success in clearScreenOn-----");
					}
				});
			}
		}
		catch (Exception e) {
			Logger2.info("com.fenmezo.AppInitMgr", "------------Error in clearScreenOn-----" + e.getMessage());
		}
	}

	/**
	 * Registers the same USB receiver for the permission, attach and detach actions, then goes
	 * through the devices already connected. Any exception is only logged at verbose level.
	 */
	public final void registerUsbEventReceiver() {
		Logger2.verbose("com.fenmezo.AppInitMgr", "USB Receiver: registerUsbEventReceiver");
		try {
			UsbDevice usbDevice ;

			usbManager =  (UsbManager) AppRuntime.getContext().getSystemService(Context.USB_SERVICE);
			Intent usbPermissionIntent = new Intent("com.android.example.USB_PERMISSION");
			// The explicit package keeps the permission broadcast inside this app.
			usbPermissionIntent.setPackage(AppRuntime.getContext().getPackageName());
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
				// From Android 12 the permission PendingIntent must be mutable, because the system
				// adds the device and grant result to it.
				pendingIntent = PendingIntent.getBroadcast(AppRuntime.getContext(), 0, usbPermissionIntent, PendingIntent.FLAG_MUTABLE);
			} else {
				pendingIntent = PendingIntent.getBroadcast(AppRuntime.getContext(), 0, usbPermissionIntent, 0);
			}
			IntentFilter filter = new IntentFilter("com.android.example.USB_PERMISSION");
			registerUsbReceiver(filter);

			//registering a Broadcast Receiver for device attach action
			IntentFilter usbfilter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
			registerUsbReceiver(usbfilter);

			//registering a Broadcast Receiver for device detach action
			IntentFilter usbfilter1 = new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED);
			registerUsbReceiver(usbfilter1);

			HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
			Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
			while(deviceIterator.hasNext()) {
				usbDevice = (UsbDevice)deviceIterator.next();
				Logger2.info("com.fenmezo.AppInitMgr", "registerUsbEventReceiver: device attached: " + usbDevice.getVendorId()
						+ "Product ID:" + usbDevice.getProductId()
						+ "Device Class:" + usbDevice.getDeviceClass()
						+ "Device Product Name:" + usbDevice.getProductName()
						+ "Dev Manuf Name:" + usbDevice.getManufacturerName());
				// A device matching either known vendor and product pair ends the scan right away.
				// Devices after it in the list are neither checked nor given permission requests.
				if ((usbDevice.getVendorId() == UsbDeviceIds.primaryVendorId &&
						usbDevice.getProductId() == UsbDeviceIds.primaryProductId )
						 || (usbDevice.getVendorId() == UsbDeviceIds.secondaryVendorId &&
						usbDevice.getProductId() == UsbDeviceIds.secondaryProductId))
				{
					Logger2.info("com.fenmezo.AppInitMgr", "USB Receiver: registerUsbEventReceiver "
							+ " for this VID: " + usbDevice.getVendorId() + " and PID :" + usbDevice.getProductId()+" no need to ask permission ");
					return;
				} else

				{
					//request usb permission for communication class devices only

					if (usbDevice.getDeviceClass() != UsbConstants.USB_CLASS_COMM) {
						UsbDeviceHelper.getInstance(AppRuntime.getContext());
						if (UsbDeviceHelper.isDispatchDevice(usbDevice)) {
							AudioRouter.getInstance(AppRuntime.getContext()).setDispatchConnected(true);
						}
					} else {
						if (!usbManager.hasPermission(usbDevice)) {
							usbManager.requestPermission(usbDevice, pendingIntent);
						} else {
							UsbDeviceHelper.getInstance(AppRuntime.getContext());
							if (UsbDeviceHelper.isSupportedAudioDevice(usbDevice)) {
								UsbDeviceHelper.getInstance(AppRuntime.getContext()).openDevice(usbManager, usbDevice);

							}
						}
					}
				}
			}
		} catch (Exception ex) {
			Logger2.verbose("com.fenmezo.AppInitMgr", "USB Receiver: registerUsbEventReceiver " + ex.getMessage());
		}
	}

	private void registerUsbReceiver(IntentFilter filter) {
		// From Android 13 a receiver must state whether it is exported. This one is not exported,
		// so only the system and this app can reach it.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			AppRuntime.getContext().registerReceiver(usbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			AppRuntime.getContext().registerReceiver(usbReceiver, filter);
		}
	}

	public Uri insertTimestampedImage(boolean fly) {
		ContentResolver contentResolver = AppRuntime.getContext().getContentResolver();
		ContentValues values = new ContentValues();

		// Generate a timestamp-based label

		String Timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());

		// The title is kept so the row can be found later. A true argument stores it as
		// firstTimestamp, false stores it as channelId.
		if (fly) {
			firstTimestamp = Timestamp;
		} else {
			channelId = Timestamp;
		}

		values.put(Media.TITLE, Timestamp);
		return contentResolver.insert(Media.EXTERNAL_CONTENT_URI, values);
	}

	public void setPocAlertShown(boolean b) {
		pocAlertShown = b;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void releaseFloor2(int aAccessoryType) {
		JSONArray releaseFlrAr;
		try {
			Logger2.info("com.fenmezo.AppInitMgr", "-----------Inside releaseFloor()-----------");
			AppSettings.muteCall = false;
			releaseFlrAr = null;

			try {
				// If building the JSON fails, the call still goes ahead with the partly built or
				// empty array.
				releaseFlrAr = new JSONArray();
				JSONObject obj = new JSONObject();
				obj.put("accessoryType", aAccessoryType);
				releaseFlrAr.put(obj);
				Logger2.info("com.fenmezo.AppInitMgr", "JSON array data = " + releaseFlrAr);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Logger2.event(Logger2.MODULE_FLOOR, Logger2.SUBMODULE_FLOOR, Logger2.LEVEL_INFO, "CALLED releaseFloor");
			ServiceLocator.getEventDispatcher().getGroupHandler().releaseFloor(releaseFlrAr);

		} catch (Exception e) {
			Logger2.error("com.fenmezo.AppInitMgr", e);
		}
	}

	public boolean isScreenOn() {

		// Devices with this model name always report the screen as on. Any other device falls back
		// to the interactive state, and to false when PowerManager is missing.
		if(DeviceModel.getModelName().contains("VanGogh"))
		{
			Logger2.info("com.fenmezo.AppInitMgr", "isScreenOn is true always for device: VanGogh");
			return true;
		}
		PowerManager pMg = (PowerManager) AppRuntime.getContext().getSystemService(Context.POWER_SERVICE);
		if (pMg != null)  {
			Logger2.info("com.fenmezo.AppInitMgr", "---pMg.isInteractive()--" + pMg.isInteractive());
			return pMg.isInteractive();
		} else {
			Logger2.info("com.fenmezo.AppInitMgr", "PowerManager is null");
			return false;
		}
	}
}
