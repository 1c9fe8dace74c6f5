package com.zalvidor.waveoncloudMexico;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGenericDerivedAPIDelegator;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFSettingsAPIDelegator;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.api.EnumSettingsType;
import com.fenmezo.apiInterface.AppInterface;
import com.fenmezo.apiInterface.EnumAppInterfaceUI;
import com.fenmezo.apiInterface.interfaces.ICopyConfigFiles;
import com.fenmezo.jscallbacks.LifeCycleCB;
import com.fenmezo.mcvideo.AutoFitTextureView;
import com.fenmezo.videotrimmer.ImageZoomPreview;
import com.fenmezo.videotrimmer.interfaces.ImagePreviewListener;
import com.fenmezo.videotrimmer.interfaces.VideoListener;
import com.fenmezo.videotrimmer.interfaces.VideoTrimListener;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.apache.cordova.AllowListPlugin;
import org.apache.cordova.CordovaActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the Cordova web view and receives native activity results for tone pickers, image capture
 * and crop, config-file picks, and the permission and battery-optimization requests made during
 * startup.
 */
@SuppressLint("NewApi")
public class StartupActivity extends CordovaActivity implements ComponentCallbacks, View.OnTouchListener, VideoTrimListener, VideoListener, ImagePreviewListener
{
    private static final String TAG = "com.zalvidor.waveoncloudMexico.StartupActivity";
    public LinearLayout                 buttonLayout;
    public WebView                      webView;
    public TextView                     titleText;
    public TextView                     messageText;
    public ImageZoomPreview             imageZoomPreview;
    public TextView                     filePreview;
	public JavascriptInterface jsInterface;
	public ImageView backButton;
	public View contentView;
    public ImageView iconSecondary;
    public ImageView iconPrimary;
    public ImageView iconExtra;
	public AlertDialog alertDialog2;
    public Context context = null;
	public AllowListPlugin allowListPlugin = null;
	public boolean cameraReady = false;
	public boolean finished = false;
	public boolean cameraReady2 = false;

	    /**
	     * keyCodeFromString returns KEYCODE_UNKNOWN (0) for a name the platform does not define,
	     * so on such devices this field is 0.
	     */
	    public final int     userKeyCode  = KeyEvent.keyCodeFromString("KEYCODE_USER");
	    public final int     speakerKeyCode  = KeyEvent.keyCodeFromString("KEYCODE_SPEAKER");
	    public final int     cancelKeyCode;
	    public final int     backKeyCode;
		public final int     cameraKeyCode;
		public final int     micKeyCode;
		public final int     ledKeyCode;
		public final int     homeKeyCode;
		public final int     menuKeyCode;
		public final int     searchKeyCode;
		public final int     volumeKeyCode;
	public boolean keyHandled;
	public final int screenWidth;
	public final int screenHeight;
	public final int previewWidth;
	public final int previewHeight;

     public int     baseHeight;
	public AutoFitTextureView textureView;
	public WebView previewWebView;
	public RelativeLayout previewLayout;
	public boolean previewShown;
	public boolean keyboardVisible;
	public boolean layoutAdjusted;
	public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    @Override

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The base class call comes first so the Cordova layer sees every result as well, before
		// the request codes below are matched.
		super.onActivityResult(requestCode, resultCode, intent);
		ccfLogger.debug(TAG, "onActivityResult requestCode ="+requestCode+" resultCode ="+resultCode);
		// This is shared by the camera, crop and gallery branches. It stays null unless a branch
		// decodes or receives an image.
		Bitmap bitmap = null;
		// Each branch has its own catch, and this outer one catches what escapes them, such as
		// errors in the crop branch outside its inner try. Errors are only logged, never rethrown.
		try {
            // APP_INSTALL_RESULT
            if ((requestCode == 13)) {
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        ccfLogger.debug(TAG , "onActivityResult : APP_INSTALL_RESULT_OK");
                    } else if (resultCode == Activity.RESULT_FIRST_USER) {
                        ccfLogger.debug(TAG , "onActivityResult : APP_INSTALL_RESULT_FIRST_USER");
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        ccfLogger.debug(TAG , "onActivityResult : APP_INSTALL_RESULT_CANCELED");
                    } else ccfLogger.debug(TAG, "onActivityResult : APP_INSTALL_RESULT and request code : " + resultCode + " ; " + requestCode);
                    // The install-finished and enabled-state updates run for every result code,
                    // including cancel. The branches above only log.
                    CCFGeneralUtilAccessor.onAppInstallFinished();
                    CCFGeneralUtilAccessor.updateAppEnabledState();
                } catch (Exception e) {
                    ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
                }
            }
            // START_NATIVE_GEOFENCE_TONE_PLAYER
            else if (requestCode == 98) {
                try {
                    ccfLogger.log(ccfLogger.LOG_DEFAULT, ccfLogger.LOG_INFO, ccfLogger.SETTINGS_MODULE,
                            "OS returning data for Native Device Geofence tone");
                    if (resultCode == Activity.RESULT_OK) {
                        Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                        if (uri != null) {
                            Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
                            String  title = ringtone.getTitle(this);
                            String path = URLDecoder.decode(
                                    String.valueOf(uri), StandardCharsets.UTF_8.name());
                            ccfLogger.debug(TAG,"GeofenceTone_Ringtone_Name_"+ title +
                                    "GeofenceTone_Ringtone_Path_" + path);
                            String toneName = 99 +";"+ title+";"+path;
                            CCFActivityLifeCycleAPIDelegator.getInstance().saveAlertTone(EnumSettingsType.ENUM_SETTINGS_GEOFENCE_ALERT,toneName);
                        }
                    }
                    String geoFenceTone = CCFSettingsAPIDelegator.getInstance().getPendingMessageTone();
                    if (geoFenceTone.equals("NA")) {
                        geoFenceTone = CCFSettingsAPIDelegator.getInstance().getAlertTone(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT);
                    } else {
                        CCFActivityLifeCycleAPIDelegator.getInstance().
                                saveAlertTone(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT, geoFenceTone);
                    }
                    JSONArray jArgs = new JSONArray();
                    JSONObject jsonApp = new JSONObject();
                    try {
                        jsonApp.put("geoFenceSelectedTone", geoFenceTone);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The picker flag is cleared before the JavaScript callback fires, so a
                    // handler that opens the picker again sees it as inactive.
                    CCFGlobalSettingsAPIDelegator.setTonePickerActive(false);
                    jArgs.put(jsonApp);
                    LifeCycleCB.getInstance().onToneSelected(jArgs);
                } catch (Exception e) {
                    ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
                }
            }
            // START_NATIVE_IPA_TONE_PLAYER
            else if (requestCode == 99) {
                try {
                    ccfLogger.log(ccfLogger.LOG_DEFAULT, ccfLogger.LOG_INFO, ccfLogger.SETTINGS_MODULE,
                            "OS returning data for Native Device IPA tone");
                    if (resultCode == Activity.RESULT_OK) {
                        Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                        if (uri != null) {
                            Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
                            String  title = ringtone.getTitle(this);
                            String path = URLDecoder.decode(
                                    String.valueOf(uri), StandardCharsets.UTF_8.name());
                            ccfLogger.debug(TAG,"Alert_Ringtone_Name_"+ title +
                                    "Alert_Ringtone_Path_t" + path);
                            // The same three-field "99;title;path" format as the other tone
                            // pickers is saved as the IPA tone.
                            String toneName = 99 +";"+ title+";"+path;
                            CCFActivityLifeCycleAPIDelegator.getInstance().saveIpaTone(toneName);
                        }
                    }
                    // "NA" means no pending tone, so the saved IPA tone is reported. Otherwise the
                    // pending tone is persisted first and then reported.
                    String ipaTone = CCFSettingsAPIDelegator.getInstance().getPendingIpaTone();
                    if (ipaTone.equals("NA")) {
						ipaTone = CCFSettingsAPIDelegator.getInstance().getIpaTone();
                    } else {
                        CCFActivityLifeCycleAPIDelegator.getInstance().saveIpaTone(ipaTone);
                    }
                    JSONArray jArgs = new JSONArray();
                    JSONObject jsonApp = new JSONObject();
                    try {
                        jsonApp.put("selectedTone", ipaTone);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CCFGlobalSettingsAPIDelegator.setTonePickerActive(false);
                    jArgs.put(jsonApp);
                    LifeCycleCB.getInstance().onToneSelected(jArgs);
                } catch (Exception e) {
                    ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
                }
            }
            // START_NATIVE_MESSAGE_TONE_PLAYER
            else if (requestCode == 100) {
                try {
                    ccfLogger.log(ccfLogger.LOG_DEFAULT, ccfLogger.LOG_INFO, ccfLogger.SETTINGS_MODULE,
                            "OS returning data for Native Device Message tone");
                    if (resultCode == Activity.RESULT_OK) {
                        Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                        if (uri != null) {
                            Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
                            String  title = ringtone.getTitle(this);
                            String path = URLDecoder.decode(
                                    String.valueOf(uri), StandardCharsets.UTF_8.name());
                            ccfLogger.debug(TAG,"Message_Ringtone_Name_"+ title +
                                    "Message_Ringtone_Path_" + path);
                            String toneName = 99 +";"+ title+";"+path;
                            CCFActivityLifeCycleAPIDelegator.getInstance().saveAlertTone(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT,toneName);
                        }
                    }
                    // "NA" means no pending message tone, so the saved one is reported. Otherwise
                    // the pending value is saved before it is reported.
                    String msgTone = CCFSettingsAPIDelegator.getInstance().getPendingMessageTone();
                    if (msgTone.equals("NA")) {
                        msgTone = CCFSettingsAPIDelegator.getInstance().getAlertTone(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT);
                    } else {
                        CCFActivityLifeCycleAPIDelegator.getInstance().
                                saveAlertTone(EnumSettingsType.ENUM_SETTINGS_MESSAGE_ALERT, msgTone);
                    }
                    JSONArray jArgs = new JSONArray();
                    JSONObject jsonApp = new JSONObject();
                    try {
                        jsonApp.put("messageSelectedTone", msgTone);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CCFGlobalSettingsAPIDelegator.setTonePickerActive(false);
                    jArgs.put(jsonApp);
                    LifeCycleCB.getInstance().onToneSelected(jArgs);
                } catch (Exception e) {
                    ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
                }
            }
            // START_NATIVE_AUDIO_PLAYER
            else if (requestCode == 101) {
                // Results from the native audio and video players are only logged.
                try {
                    ccfLogger.warn(TAG, "onActivityResult : START_NATIVE_AUDIO_PLAYER :: Not handled...");
                } catch (Exception e) {
                    ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
                }
            }
            // START_NATIVE_VIDEO_PLAYER
            else if (requestCode == 102) {
                try {
                    ccfLogger.warn(TAG, "onActivityResult : START_NATIVE_VIDEO_PLAYER :: Not handled...");
                } catch (Exception e) {
                    ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
                }
            // PLAY_SERVICES_RESOLUTION_REQUEST
            }else if (requestCode == 1000) {
                try {
                    ccfLogger.debug(TAG, "------- PLAY_SERVICES_RESOLUTION_REQUEST -----");
                    if (resultCode == Activity.RESULT_CANCELED) {
                        ccfLogger.debug(TAG, "------- Google Play Services must be installed. -----");
                        // Cancelling the Play Services resolution only blocks the app when Play
                        // Services are not optional. A result of RESULT_OK only logs.
                        if (!CCFGlobalSettingsAPIDelegator.getInstance().isPlayServicesOptional()) {
                            Toast.makeText(this, "Google Play Services must be installed.", Toast.LENGTH_SHORT).show();

                            CCFActivityLifeCycleAPIDelegator.getInstance().onPlayServicesMissing();
                        }
                    }
					else if (resultCode == Activity.RESULT_OK) {
						ccfLogger.debug(TAG, "------- Google Play Services installed and updated one -----");
					}
                } catch (Exception e) {
                    ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
                }
            // PICK_BLINK_CONFIG_FILE
            } else if (requestCode == 1002) {
                try {
                    ccfLogger.debug(TAG, "PICK_BLINK_CONFIG_FILE resultCode = " + resultCode);
                    if (resultCode == Activity.RESULT_OK) {
                        CCFActivityLifeCycleAPIDelegator.getInstance().onBlinkConfigFilePicked(intent,getApplicationContext());
                    } else {
                        // A cancelled or failed pick still calls the delegate, with a null intent,
                        // so it can finish the pick flow without a file.
                        CCFActivityLifeCycleAPIDelegator.getInstance().onBlinkConfigFilePicked(null,getApplicationContext());
                    }
                } catch (Exception e) {
                    ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
                }
            } else if (requestCode == 889) {
				try {
					// This is called whatever the result code is, including cancel.
					CCFActivityLifeCycleAPIDelegator.getInstance().onLocationPicked();
				} catch (Exception e) {
					ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
				}

			// PICK_CONFIG_FILE
			}else if (requestCode == 1001) {
				try {
					// Only RESULT_OK and RESULT_CANCELED are acted on. Any other result code
					// leaves the pick without a callback.
					if (resultCode == Activity.RESULT_OK) {
						ICopyConfigFiles copyConfigInterface = (ICopyConfigFiles) AppInterface.getInstance().getInterface(EnumAppInterfaceUI.ENUM_COPY_CONFIG_INTERFACE);
						if(null != copyConfigInterface) {
							ccfLogger.debug(TAG, "Inside PICK_CONFIG_FILE with intent.getData()"+intent.getData());
							copyConfigInterface.onConfigFilePicked(intent);
							// Picking a file only hands it to the interface. The copy itself
							// starts here only when the copy was started from the engineering menu
							// source.
							if(CCFGlobalSettingsAPIDelegator.getInstance().getConfigCopySource().equals("copy_From_Eng_menu")) {
								copyConfigInterface.copyConfigFiles();
							}
						}
					} else if (resultCode == Activity.RESULT_CANCELED) {
                        CCFActivityLifeCycleAPIDelegator.getInstance().onConfigFilePickCanceled();
					}
				} catch (Exception e) {
					ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
				}
			// MY_WRITE_TO_SETTINGS_REQUEST
			}else if (requestCode == 6) {
				try {
					boolean canWriteSettings = Settings.System.canWrite(getApplicationContext());
					ccfLogger.debug(TAG, "------MY_WRITE_TO_SETTINGS_REQUEST:canWriteSettings?----" + canWriteSettings);
					if(!canWriteSettings) {
						Intent settingsIntent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
						settingsIntent.setData(Uri.parse("package:" +getPackageName()));
						try {
							startActivityForResult(settingsIntent, 6);
						} catch (Exception e) {
							ccfLogger.logException(TAG, "error starting permission intent" , e);
						}
					} else {
						ccfLogger.debug(TAG, "--------------- MY_WRITE_TO_SETTINGS_REQUEST:calling taskOnCreate()------------");
						taskOnCreate3();
					}
				} 
				catch (Exception e)
				{
					ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
				}
			}
			// MY_IGNORE_OPTIMIZATION_REQUEST
			else if (requestCode == 4) {
				try {
					ccfLogger.debug(TAG, "------- MY_IGNORE_OPTIMIZATION_REQUEST :isIgnoringBatteryOptimizations activity callback -----");
					// Startup via taskOnCreate3 continues only once the package is exempt from
					// battery optimizations.
					String powerService = Context.POWER_SERVICE;
					PowerManager pm = (PowerManager) getSystemService(powerService);
					boolean isIgIgnoringBatteryOptimizations=pm.isIgnoringBatteryOptimizations(getPackageName());

					if(isIgIgnoringBatteryOptimizations) {
						ccfLogger.debug(TAG, "--------------MY_IGNORE_OPTIMIZATION_REQUEST:isIgnoringBatteryOptimizations -----" + isIgIgnoringBatteryOptimizations);
						String androidDeviceVersion = android.os.Build.VERSION.RELEASE;
						ccfLogger.debug(TAG, "-------------- MY_IGNORE_OPTIMIZATION_REQUEST : calling taskOnCreate() for 6.0.1 device-----");
						taskOnCreate3();

					} else {
						// The dialog is asynchronous, so this branch returns at once and the
						// config-file check below runs before the user answers. Only the positive
						// button acts. Any other button does nothing here.
						showMessageOKCancel(context.getString(R.string.str_battery_optmization_popup),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick( DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												// When the request may be skipped, battery
												// optimization state 1 is stored and startup
												// continues as if the exemption had been granted.
												if (CCFGeneralUtilAccessor.skipBatteryOptimizationRequest()) {
													CCFSettingsAPIDelegator.getInstance().setBatteryOptimizationState(1);
													taskOnCreate3();
												} else {

													Intent intentopti = new Intent();
													String packageName = getPackageName();
													String powerService = Context.POWER_SERVICE;
													PowerManager pm = (PowerManager) getSystemService(powerService);
													pm= (PowerManager)StartupActivity.this.getSystemService(POWER_SERVICE);
													// The exemption is checked again at click time,
													// because the user may have granted it in between.
													// The request relaunches with code 4 only while it
													// is still missing, so a later grant comes back
													// through the branch above.
													boolean isIgIgnoringBatteryOptimizations=pm.isIgnoringBatteryOptimizations(packageName);

													if (!isIgIgnoringBatteryOptimizations) {
														ccfLogger.debug(TAG, "--------------- showMessageOKCancel:BUTTON_POSITIVE()------------");
														intentopti.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
														intentopti.setData(Uri.parse("package:" + packageName));

														startActivityForResult(intentopti, 4);
													}
												}
												break;
										}
									}
								},context.getString(R.string.str_ok), getString(R.string.str_exit));
					}

					// Open the customer config files when config copy is available and not yet done
					if((ICopyConfigFiles)AppInterface.getInstance().getInterface(EnumAppInterfaceUI.ENUM_COPY_CONFIG_INTERFACE) != null && CCFMacroAccessor.isConfigCopyEnabled() && CCFActivityLifeCycleAPIDelegator.getInstance().shouldOpenConfigFiles(this)) {
						if (!CCFActivityLifeCycleAPIDelegator.getInstance().hasConfigFiles() && !getOpenFile()) {
							ccfLogger.debug(TAG, " called openFile from MY_IGNORE_OPTIMIZATION_REQUEST:");
							openFile2();
						}
					}
				} catch (Exception e) {
					ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
				}
			}
            // PICK_FROM_CAMERA
            else if (requestCode == 1)
            {
                try {
                    ccfLogger.debug(TAG, "------- CCFConstantsAccessor.PICK_FROM_CAMERA resultCode = " + resultCode);
                    if(CCFGeneralUtilAccessor.isTempImageCropEnabled()) {
                        if (resultCode == Activity.RESULT_OK) {
                            //If the user picked image from the camera activity successfully.
                            //Set the Image path in Crop activity.
                            CCFActivityLifeCycleAPIDelegator.getInstance().cropCapturedImage(CCFActivityLifeCycleAPIDelegator.getInstance().getCapturedImagePath());
                        }else if(resultCode == Activity.RESULT_CANCELED){
                            //If the user canceled pick image from camera activity.
                            //Delete the created file.
                            CCFActivityLifeCycleAPIDelegator.getInstance().deleteImageFile(CCFActivityLifeCycleAPIDelegator.getInstance().getTempImagePath());
                            CCFActivityLifeCycleAPIDelegator.getInstance().setTempImagePath(null);
                            CCFActivityLifeCycleAPIDelegator.getInstance().setCroppedImagePath(null);
                        }
                        // With temp-image cropping on, the camera result is handled entirely
                        // above. The URI and thumbnail handling below never runs for this flow.
                        return;
                    }
                    if (resultCode == Activity.RESULT_OK)
                    {
                        // A RESULT_OK without an intent leaves the selection unchanged.
                        if (intent == null){
                            return;
                        } else if(intent.getData() != null){
                                ccfLogger.debug(TAG, "------- crop from camera -----");
                                if(CCFGeneralUtilAccessor.isCropEnabled())
                                {
                                    CCFActivityLifeCycleAPIDelegator.getInstance().cropImage(intent.getData(),true);
                                } else
                                {
                                    bitmap = CCFGenericDerivedAPIDelegator.getInstance().decodeBitmap(intent.getData());
                                    CCFActivityLifeCycleAPIDelegator.getInstance().setSelectedImage(bitmap);
                                }
                            }
                        else
                        {
                            ccfLogger.debug(TAG, "-------uri null so set selected image from camera -----");
                            //For Front Camera
                            if(CCFGeneralUtilAccessor.isFrontCamera()){
                                bitmap = CCFGenericDerivedAPIDelegator.getInstance().decodeBitmap(CCFActivityLifeCycleAPIDelegator.getInstance().getCapturedImageUri());
                            }
                            else{
                                // Without a returned URI and without the front camera, only the
                                // small bitmap in the "data" extra is available. If that extra is
                                // absent, a null bitmap is passed on.
                                bitmap = (Bitmap) intent.getParcelableExtra("data");
                            }
                            CCFActivityLifeCycleAPIDelegator.getInstance().setSelectedImage(bitmap);
                        }
                    }
                } catch (Exception e) {
                    ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
                }
            }
            // CROP_FROM_CAMERA
            else if (requestCode == 5)
            {
                ccfLogger.debug(TAG, "------- CCFConstantsAccessor.CROP_FROM_CAMERA = " + resultCode);
                // A null intent is treated like a cancel and falls through to the cleanup branch
                // below.
                if (resultCode == Activity.RESULT_OK && null!=intent)
                {
                    String imagePath = intent.getDataString();
                    if(CCFGeneralUtilAccessor.isTempImageCropEnabled() && (CCFActivityLifeCycleAPIDelegator.getInstance().getTempImagePath() !=null))
                    {
                        try
                        {
                            // Some croppers return no data string. The path recorded before
                            // cropping is used instead. If both are null, Uri.parse throws and the
                            // outer catch logs it, so no image is selected.
                            if(null==imagePath)
                            {
                                imagePath = CCFActivityLifeCycleAPIDelegator.getInstance().getImageResultPath();
                            }
                            bitmap = CCFGenericDerivedAPIDelegator.getInstance().decodeBitmap(Uri.parse(imagePath));
                            //This is to delete the temporary picture taken by camera
                            CCFActivityLifeCycleAPIDelegator.getInstance().deleteImageFile(CCFActivityLifeCycleAPIDelegator.getInstance().getTempImagePath());
                            //This is to delete the cropped picture.
                            if(resultCode==Activity.RESULT_OK) {
                                CCFActivityLifeCycleAPIDelegator.getInstance().deleteImageFile(CCFActivityLifeCycleAPIDelegator.getInstance().getCroppedImagePath());
                            }
                            // The temp capture, the cropped output and the fixed "TempFile" are
                            // removed after decoding, so the bitmap must be fully decoded before
                            // these deletes.
                            CCFActivityLifeCycleAPIDelegator.getInstance().deleteImageFile("TempFile");
                            CCFActivityLifeCycleAPIDelegator.getInstance().setTempImagePath(CCFActivityLifeCycleAPIDelegator.getInstance().getTempImagePath());
                            CCFActivityLifeCycleAPIDelegator.getInstance().setTempImagePath(CCFActivityLifeCycleAPIDelegator.getInstance().getTempImagePath());
                            CCFActivityLifeCycleAPIDelegator.getInstance().setCroppedImagePath(null);
                        }
                        catch(Exception e)
                        {
                            ccfLogger.debug(TAG, "-----CROP_FROM_CAMERA Exception-------" + e.getMessage());
                        }
                    }
                    else
                    {
                        if(null==imagePath)
                        {
                            imagePath = CCFActivityLifeCycleAPIDelegator.getInstance().getImageResultPath();
                        }
                        bitmap = CCFGenericDerivedAPIDelegator.getInstance().decodeBitmap(Uri.parse(imagePath));
                        ccfLogger.debug(TAG, "-----Bitmap Img-------" + bitmap + "Of URI" + imagePath);
                    }
                    // This runs after either branch. If the temp branch caught an exception after
                    // decoding, the decoded bitmap is still passed on. If it failed before
                    // decoding, null is passed.
                    CCFActivityLifeCycleAPIDelegator.getInstance().setSelectedImage(bitmap);
                    CCFActivityLifeCycleAPIDelegator.getInstance().notifyImageSelected();
                    if(CCFGeneralUtilAccessor.isImageUploadEnabled())
                    {
                        CCFActivityLifeCycleAPIDelegator.getInstance().uploadSelectedImage();
                    }
                }
                else if(CCFGeneralUtilAccessor.isTempImageCropEnabled() && (CCFActivityLifeCycleAPIDelegator.getInstance().getTempImagePath() !=null))
                {
                    //This is to delete the temporary Photo taken by camera
                    try
                    {
                        CCFActivityLifeCycleAPIDelegator.getInstance().deleteImageFile(CCFActivityLifeCycleAPIDelegator.getInstance().getTempImagePath());
                        CCFActivityLifeCycleAPIDelegator.getInstance().deleteImageFile("TempFile");
                        CCFActivityLifeCycleAPIDelegator.getInstance().setTempImagePath(null);
                        CCFActivityLifeCycleAPIDelegator.getInstance().setCroppedImagePath(null);
                    }
                    catch(Exception e){}
                }
            }
            // PICK_FROM_GALLERY
            else if (requestCode == 2)
            {
                try {
                    ccfLogger.debug(TAG, "------- CCFConstantsAccessor.PICK_FROM_GALLERY -----");
                    if (resultCode == Activity.RESULT_OK) {
                        if (intent == null) {
                            return;
                        } else if (intent.getData() != null) {
                            ccfLogger.debug(TAG, "------- crop from gallery -----");
                            if (CCFGeneralUtilAccessor.isCropEnabled()) {
                                // The second argument is false here and true for the camera pick,
                                // so the crop flow can tell gallery images from camera images.
                                CCFActivityLifeCycleAPIDelegator.getInstance().cropImage(intent.getData(), false);
                            } else {
                                bitmap = CCFGenericDerivedAPIDelegator.getInstance().decodeBitmap(intent.getData());
                                CCFActivityLifeCycleAPIDelegator.getInstance().setSelectedImage(bitmap);
                            }
                        } else {
                            ccfLogger.debug(TAG, "-------uri null so set selected image from gallery -----");
                            // Without a URI, only an inline "data" bitmap can be used. If it is
                            // absent, null is set as the selected image.
                            Bitmap bitmap_gallery = (Bitmap) intent.getParcelableExtra("data");
                            CCFActivityLifeCycleAPIDelegator.getInstance().setSelectedImage(bitmap_gallery);
                        }
                    }
                } catch (Exception e) {
                    ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
                }
            }

		}catch(Exception e){
			ccfLogger.debug(TAG, "Error in onActivityResult: " + e.toString());
		}
    }

}
