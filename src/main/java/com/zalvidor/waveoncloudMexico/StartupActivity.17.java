package com.zalvidor.waveoncloudMexico;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.ccfLogger;
import com.sylenor.enums.EnumAppEvent;
import com.fenmezo.jscallbacks.CallDetailsCB;
import com.fenmezo.videotrimmer.VideoRecordingTextureView;
import com.fenmezo.videotrimmer.interfaces.ImagePreviewListener;
import com.fenmezo.videotrimmer.interfaces.VideoListener;
import com.fenmezo.videotrimmer.interfaces.VideoTrimListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.cordova.CordovaActivity;
import org.json.JSONObject;

/**
 * Cordova host activity that also takes touch, video trim, recording and image preview callbacks.
 * Permission results are routed by request code to the handlers below.
 */
@SuppressLint("NewApi") public class StartupActivity extends CordovaActivity implements ComponentCallbacks, View.OnTouchListener, VideoTrimListener, VideoListener, ImagePreviewListener
{

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions [], int[] grantResults) {
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity","---------onRequestPermissionsResult()---------- requestCode" + requestCode + "permissions:" + permissions + "grantResults:" + grantResults);
		// permissions may be null in case the user denied the request
		if(permissions != null && grantResults != null)
        	ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity","---------onRequestPermissionsResult()---------- requestCode" + requestCode + "permissions.length" + permissions.length + "grantResults.length" + grantResults.length);

        // An empty result returns before deniedPermissions is replaced, so the set from the
        // previous callback stays in place. Returning here also means grantResults[0] exists in
        // the single-permission cases below, since the platform returns arrays of equal length.
        if(permissions.length == 0)
            return;

		// Replaced on every non-empty result, so only names recorded during this callback survive.
		// Only case 7775 adds to it here.
		deniedPermissions = new HashSet<>();
        switch (requestCode) {
			case 1: {
				// Received permission result for foreground permissions.
				Set<String> keys = new HashSet<String>();

				Map<String, Integer> perms = new HashMap<String, Integer>();
				int deniedCount = 0;
				for (int i = 0; i < permissions.length; i++) {

					boolean isLocationNotMandatory = (CCFMacroAccessor.isFixedTrueV()) ? true : false;
					if (isLocationNotMandatory) {
						// if user deny any location related permission even then allow the user to use PTT
						ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "isLocationNotMandatory is true, so continue if location permission deny");

						// In this mode, these five permissions never stop startup, except
						// READ_PHONE_STATE. Its denial is still listed and counted.
						if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION) ||
								permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION) ||
								permissions[i].equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION) ||
								permissions[i].equals(Manifest.permission.READ_PHONE_STATE) ||
								permissions[i].equals(Manifest.permission.BLUETOOTH_CONNECT)) {
							// Bluetooth denial clears the H1 setting and stores the
							// location-denied key, but it is not counted as a blocking denial.
							if(permissions[i].equals(Manifest.permission.BLUETOOTH_CONNECT)){
								if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
									ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Bluettoth permission denied");
									Context con = CCFPlatformApiDelegator.getInstance().getDroidContext();
									String prefFileName = CCFPlatformApiDelegator.getInstance().getDroidContext().getPackageName() + "_preferences_new";
									SharedPreferences prefs = CCFGeneralUtilAccessor.getObscuredPreferences(con, prefFileName);
									CCFGlobalSettingsAPIDelegator.getInstance().setPocH1(false);
									prefs.edit().putBoolean(CCFConstantsAccessor.getLocationDeniedKey(),
											true).commit();
								}
							}
							else if(permissions[i].equals(Manifest.permission.READ_PHONE_STATE)){
								ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "READ_PHONE_STATE permission received, updating shared preferences as true to avoid asking again.");
								if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
									ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "READ_PHONE_STATE PERMISSION_DENIED...");
									CCFGlobalSettingsAPIDelegator.getInstance().setPocQ(false);
									addDeniedPermission(permissions[i], keys);
									deniedCount++;
								}
							}
							else {
								// With isPocT1 set, only a denied background location writes the
								// flag. With it clear, any fine, coarse or background result
								// writes it, granted or not.
								if ((CCFGlobalSettingsAPIDelegator.getInstance().isPocT1() && (grantResults[i] == PackageManager.PERMISSION_DENIED && permissions[i].equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION))) ||
										!CCFGlobalSettingsAPIDelegator.getInstance().isPocT1()) {
									// User chose Don't allow, do action according to this;
									ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Location permission received, updating shared preferences as true to avoid asking again.");
									// Storing preferences locally for recheck location permission case.
									Context con = CCFPlatformApiDelegator.getInstance().getDroidContext();
									String prefFileName = CCFPlatformApiDelegator.getInstance().getDroidContext().getPackageName() + "_preferences_new";
									SharedPreferences prefs = CCFGeneralUtilAccessor.getObscuredPreferences(con, prefFileName);
									// apply() writes asynchronously, while the Bluetooth branches
									// use commit(), which blocks until the value is stored.
									prefs.edit().putBoolean(CCFConstantsAccessor.getLocationDeniedKeyAlt(), true).apply();
								}
							}
						}
						else{
							ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Not a location permission");
							// Other permissions are still required in locationless mode.
							if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
								ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Not a location permission and deny");
								addDeniedPermission(permissions[i], keys);
								deniedCount++;
							}
						}
					}
					else {
						ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "isLocationNotMandatory is false Permission name: " + permissions[i] + " Result: " + grantResults[i]);
						if(permissions[i].equals(Manifest.permission.BLUETOOTH_CONNECT)){
							if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
								ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Bluettoth permission denied");
								Context con = CCFPlatformApiDelegator.getInstance().getDroidContext();
								String prefFileName = CCFPlatformApiDelegator.getInstance().getDroidContext().getPackageName() + "_preferences_new";
								SharedPreferences prefs = CCFGeneralUtilAccessor.getObscuredPreferences(con, prefFileName);
								CCFGlobalSettingsAPIDelegator.getInstance().setPocH1(false);
								prefs.edit().putBoolean(CCFConstantsAccessor.getLocationDeniedKey(),
										true).commit();
							}
						}
						else if(permissions[i].equals(Manifest.permission.READ_PHONE_STATE)){
							ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "READ_PHONE_STATE permission received, updating shared preferences as true to avoid asking again.");
							if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
								ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "READ_PHONE_STATE PERMISSION_DENIED...");
								CCFGlobalSettingsAPIDelegator.getInstance().setPocQ(false);
								addDeniedPermission(permissions[i], keys);
								deniedCount++;
							}
						}
						else if (!CCFGlobalSettingsAPIDelegator.getInstance().isPocT1() && !CCFGlobalSettingsAPIDelegator.getInstance().isPocFlagV0() && grantResults[i] == PackageManager.PERMISSION_DENIED) {
							ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "isLocationNotMandatory is false and permission is deny.");
							addDeniedPermission(permissions[i], keys);
							deniedCount++;
						}
						else if( ((CCFGlobalSettingsAPIDelegator.getInstance().isPocT1() || CCFGlobalSettingsAPIDelegator.getInstance().isPocFlagV0()) && (permissions[i].equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) && (grantResults[i] == PackageManager.PERMISSION_DENIED)) ) {
							ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "isLocationNotMandatory is false and  ACCESS_BACKGROUND_LOCATION permission is deny.");
							addDeniedPermission(permissions[i], keys);
							deniedCount++;
						}
						else {
							// With T1 set and V0 clear, a fine or coarse denial reaches this
							// branch and is counted.
							if ((grantResults[i] == PackageManager.PERMISSION_DENIED)) {
								ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "permission name: " + permissions[i] + " grant result : " + grantResults[i] + " is ApproximatedLocation Granted " + CCFGlobalSettingsAPIDelegator.getInstance().isPocFlagV0() + " 2nd ");
								if ((permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION) || permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION))
										&& CCFGlobalSettingsAPIDelegator.getInstance().isPocFlagV0()) {
									//  approximate location permission is allowed
								} else {
									ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "isLocationNotMandatory is false and permission is deny. 2nd ");
									addDeniedPermission(permissions[i], keys);
									deniedCount++;
								}
							}
						}
					}

					perms.put(permissions[i], grantResults[i]);
				}
				ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Lcoation DEBUG isAllPermissionsGranted: "+ isCameraReady2);
				// Proceeds only when isCameraReady2 is set. Otherwise the names collected in keys
				// are shown and the user may exit.
				if(isCameraReady2){
					checkPermissionsAndProceed();
				}else {
					// Each name gets a "<br />" prefix, so keys A and B give "<br />A<br />B".
					// keys is a set, so a repeated name is listed once, while deniedCount counts
					// every denial.
					String message = "";
					for (String key : keys) {
						String m = "<br />"+key;
						message += m;
					}
					// The plural form is chosen by deniedCount. For example, 1 gives the singular
					// text.
					String fullMessage = context.getResources().getQuantityString(R.plurals.str_permission, deniedCount) + message;
					ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Denied Permissions are : " + message);

					if(message != "") {
						// Positive closes the activity. Negative leaves it running with the
						// permissions still denied.
						showPermissionAlert(fullMessage, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										//finish activity
										finish();
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										//do nothing
										break;
								}
							}
						}, context.getString(R.string.str_exit));
					}
				}
				break;
			}
			case 2: {
				// Received permission result for native contacts permission.
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// granted
					importNativeContacts();
				} else {
					// On denial, the data-init event is forced only when isFixedFalseQ holds and
					// getAgentE3() is 1. The phone book failure with id 1008 is sent in every
					// denial case.
					CCFMacroAccessor.getInstance();
					// On user rejecting the permission, force to invoke ENUM_EVENT_APP_DATA_INIT event.
					if (CCFMacroAccessor.isFixedFalseQ() && (CCFGlobalSettingsAPIDelegator.getInstance().getAgentE3() == 1)) {
						CCFActivityLifeCycleAPIDelegator.getInstance().onAppEvent(EnumAppEvent.ENUM_EVENT_APP_DATA_INIT);
						ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "Bulk Contact Addition When User Deny the Native Contact Read Permission, After Calling Handler ENUM_EVENT_APP_DATA_INIT: " );
					}
					JSONObject ccfEventArgs = new JSONObject();
					// A failure here is only logged, and the notification below still goes out.
					try {
						ccfEventArgs.put("id", 1008L);
					} catch (Exception ex) {
						ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", ex.getMessage());
						ex.printStackTrace();
					}
					CallDetailsCB.getInstance().notifyPhoneBookFailure(ccfEventArgs);
				}

				// Cleared whether the contacts permission was granted or denied.
				CCFGlobalSettingsAPIDelegator.setFlagB4(false);
				break;
			}
			// On grant the app is finished. Cases 7 and 8 report a denial through the same script
			// callback.
			case 7:{
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					CCFActivityLifeCycleAPIDelegator.getInstance().finishApp();
				}
				else{
					JavascriptInterface.getInstance().runJavascript("javascript:AppSettingsCB.onStoragePermissionDeniedCB()");
				}
				break;
			}
			case 8:{
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					CCFActivityLifeCycleAPIDelegator.getInstance().refreshAppState();
				}
				else{
					JavascriptInterface.getInstance().runJavascript("javascript:AppSettingsCB.onStoragePermissionDeniedCB()");
				}
				break;
			}
			case 3:
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					//resetengine options and copy log files
					CCFActivityLifeCycleAPIDelegator.getInstance().resetEngineOptions();
				}
				else{
					JavascriptInterface.getInstance().runJavascript("javascript:AppSettingsCB.onFailureCopyLogFilesCB()");
				}
				break;
			// A grant is only logged. A denial only shows a toast, with no retry.
			case 7773:{
				// Received permission result.
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// granted
					ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onRequestPermissionsResult SINGLE_PERMISSIONS_REQUEST is granted");
				} else {
					// not granted
					String permission = getResources().getString(R.string.str_approve_permission);
					Toast.makeText(context, permission, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			// Background location permission result
			case 7775: {
				// Received permission result.
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// granted
					ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onRequestPermissionsResult BG_PERMISSIONS_REQUEST is granted");
					// The grant path resumes only once the app reports ready. Otherwise the denied
					// list is refreshed.
					if(CCFActivityLifeCycleAPIDelegator.getInstance().isAppReady()){
						ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onRequestPermissionsResult All permissions are granted");
						resumeAfterPermissions();
					}
					else{
						ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onRequestPermissionsResult All permissions are !granted");
						updateDeniedPermissionList2();
					}
				} else {
					// not granted
					ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onRequestPermissionsResult BG_PERMISSIONS_REQUEST is !granted");

					// Record which location permission is still missing: FINE first, then COARSE, then BACKGROUND.
					if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)){
						ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onRequestPermissionsResult BG_PERMISSIONS_REQUEST shouldShowRequestPermissionRationale is true");
						// At most one name is recorded, and only when settingsMap maps it to
						// Boolean.TRUE. A missing or null entry is skipped.
						if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
							&& Boolean.TRUE.equals(settingsMap.get(Manifest.permission.ACCESS_FINE_LOCATION))) {
							deniedPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
						}
						else if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
							&& Boolean.TRUE.equals(settingsMap.get(Manifest.permission.ACCESS_COARSE_LOCATION))) {
							deniedPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
						}
						else if (Boolean.TRUE.equals(settingsMap.get(Manifest.permission.ACCESS_BACKGROUND_LOCATION)))
							deniedPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);

						if(CCFActivityLifeCycleAPIDelegator.getInstance().isAppReady()){
								resumeAfterPermissions();
						}
						else{
							updateDeniedPermissionList2();
						}
					} else{
						ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onRequestPermissionsResult BG_PERMISSIONS_REQUEST shouldShowRequestPermissionRationale is !true");
						if(CCFActivityLifeCycleAPIDelegator.getInstance().isAppReady()){
							resumeAfterPermissions();
						}
						else{
							launchPermissionSettings();
						}
					}
				}
				break;
			}
			// The whole result is handed over unchanged.
			case 7777:
				handleMultiplePermissionsResult(permissions, grantResults);
				break;
        }
    }

    public WebView webView;
    /**
     * Keyed by permission name. Only an entry equal to Boolean.TRUE lets that name be recorded as
     * denied.
     */
    public Map settingsMap;
    public JavascriptInterface jsInterface;
    public FrameLayout frameLayout;
    public ImageView imageView;
    public Context context = null;
    public boolean isFirstResume = true;
    public boolean isInBackground = false;
    /**
     * keyCodeFromString returns KEYCODE_UNKNOWN when the name is not a known key code.
     */
    public final int keycodeUser = KeyEvent.keyCodeFromString("KEYCODE_USER");
    public final int keycodeSpeaker = KeyEvent.keyCodeFromString("KEYCODE_SPEAKER");
    public final int baseWidth;
    public final int baseHeight;
    public final int cameraFacing2;
	public List pendingList;
	public boolean autoStop;
    public final int layoutCode;
    public final int sideKeyCode;
    public final int topKeyCode;
    public final int auxKeyCode;
    public boolean isCameraReady;
    public boolean isCameraReady2;
    public SurfaceView surfaceView;
    public RelativeLayout recordRelativeLayout;
    public VideoRecordingTextureView textureView;
    /**
     * Replaced on each non-empty permission result rather than accumulated.
     */
    public HashSet deniedPermissions;
    public boolean isReceiverRegistered;
    public BroadcastReceiver broadcastReceiver;
    public int deniedPermissionCount;

	@Override
	public void onRestart() {
		super.onRestart();
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onRestart");
		// onRestart runs only when returning from the stopped state, never on first launch, so
		// this reset applies only to later returns.
		CCFActivityLifeCycleAPIDelegator.getInstance().resetPocState();
	}


	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.StartupActivity", "onRestoreInstanceState");
	}
}
