/*
 * Turns JSON-array requests into video-call actions. Most methods read their fields from element 0
 * of the array, pass them to the VideoCallHandler singleton, and may update shared global state in
 * POCMisc, GlobalSettingsAgent and KeyGaurdManager. makeCallByType routes by call type to the
 * three call-start methods. Each of those closes camera and gallery screens before placing the
 * call. Layout and visibility requests reach the video view controller held by LifecycleAPIImpls,
 * and only when that controller is non-null. endVideoCall and resetVideoCallInstance undo
 * call-time state: window flags, orientation lock, keyguard and moving the app to the background.
 */
package com.sylenor.apis;

import com.sylenor.enums.EnumPTTCallType;
import com.fenmezo.AppInitMgr;
import com.fenmezo.calls.VideoCallHandler;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.EnumBluetoothHeadsetState;
import com.fenmezo.platform.EnumWiredHeadsetState;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.EnumAppBGState;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.logger.CustomLogPrinter;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoAPIImpls {

	/**
	 * Tag passed to every Logger.debug call in this class; it is an instance field, but the
	 * private constructor leaves the holder's INSTANCE as the only object.
	 */
	public String logTag = "com.sylenor.apis.VideoAPIImpls";

	/**
	 * Private so that instances come only from VideoAPIImplsHelper.
	 */
	private VideoAPIImpls() {
	}
	
	public static class VideoAPIImplsHelper {
		/**
		 * Created when the holder class is first initialised, so every getInstance call returns
		 * this same object.
		 */
		public static final VideoAPIImpls INSTANCE = new VideoAPIImpls();

		public static VideoAPIImpls getInstance() {
			return INSTANCE;
		}
	}
	
	/**
	 * Call types other than private, group and ad hoc group fall to the default branch and do
	 * nothing.
	 */
	public void makeCallByType(EnumPTTCallType enumCallType, JSONArray jsonArray) {
		switch (enumCallType) {
		case ENUM_CALL_PRIVATE:
			makePrivateVideoCall(jsonArray);
			break;

		case ENUM_CALL_GROUP:
			makeGroupVideoCall(jsonArray);
			break;

		case ENUM_CALL_ADHOC_GROUP:
			makeAdhocVideoCall(jsonArray);
			break;

		default:
			break;
		}
	}

	/**
	 * Element 0 must be an object with teluri, originatorName, subsName and callScreen. getString
	 * and getInt throw on a missing key, and the outer catch then prints the stack trace and
	 * places no call.
	 */
	public void makePrivateVideoCall(JSONArray jsonArray) {
		try {
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			JSONArray tempJsonArray = new JSONArray();
			tempJsonArray.put(jsonObject);
			// Wraps just the first object in a one-element array because processArray takes an
			// array, so only that object is logged.
			Logger.debug(logTag, "makePrivateVideoCall  "+ CustomLogPrinter.processArray(tempJsonArray));
			String strTeluri    = jsonObject.getString("teluri");
			String originatorName   = jsonObject.getString("originatorName");
			String subsName    = jsonObject.getString("subsName");
			int callScreen = jsonObject.getInt("callScreen");
			
			// An empty teluri skips the call entirely, and the camera and gallery screens are then
			// left open.
			if (strTeluri != null && !strTeluri.equals("")) {
				try {
					// A failure while closing these screens is only logged, so the call below
					// still goes ahead.
					AppInitMgr.getInstance().finishCameraAndGalleryScreens();
				} catch (Exception e) {
					Logger.debug(logTag, "---"+e.getMessage());
				}
				// 1 = private (one-to-one) call
				VideoCallHandler.getInstance().makeVideoCall(1, null,
						strTeluri, originatorName, callScreen);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Element 0 must carry id, groupName and callScreen; an empty id means nothing happens.
	 */
	public void makeGroupVideoCall(JSONArray jsonArray) {
		try {
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			String strId    = jsonObject.getString("id");
			String groupName    = jsonObject.getString("groupName");
			int callScreen = jsonObject.getInt("callScreen");
			
			if (strId != null && !strId.equals("")) {
				try {
					AppInitMgr.getInstance().finishCameraAndGalleryScreens();
				} catch (Exception e) {
					Logger.debug(logTag, "---"+e.getMessage());
				}
				// 2 = group call
				VideoCallHandler.getInstance().makeVideoCall(2, null,
						strId, groupName, callScreen);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Element 0 is itself an array with one object per participant. Each must have teluri,
	 * callScreen, displayName and originatorName, or the loop throws and no call is made.
	 */
	public void makeAdhocVideoCall(JSONArray jsonArray) {
		try {
			JSONArray callArray = jsonArray.getJSONArray(0);
			String groupName = null;
			Logger.debug(logTag, "makeAdhocVideoCall  "+ CustomLogPrinter.processArray(callArray));
			int size = callArray.length();
			String[] selectedUsers = new String[size];
			int callScreen = 0;
			
			for (int i = 0; i < size; i++) {
				JSONObject memberObj = callArray.getJSONObject(i);
				String strTeluri = memberObj.getString("teluri");
				// callScreen and groupName are overwritten on each pass, so the last member
				// decides them. With members whose callScreen is 0 then 1 and originatorName is A
				// then B, the call uses callScreen 1 and group name B.
				callScreen = memberObj.getInt("callScreen");
				String displayName = memberObj.getString("displayName");
				groupName  = memberObj.getString("originatorName");
				selectedUsers[i] = strTeluri;
			}
			// An empty participant array gives size 0, so no screens are closed and no call
			// starts.
			if (size > 0) {
				try {
					AppInitMgr.getInstance().finishCameraAndGalleryScreens();
				} catch (Exception e) {
					Logger.debug(logTag, "---"+e.getMessage());
				}
				// 3 = ad hoc group call
				VideoCallHandler.getInstance().makeVideoCallWithParticipants(3,
						selectedUsers, null, groupName, callScreen, callArray); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads muteStatus and videoCallId from element 0 and passes both unchanged; a missing key
	 * ends the method quietly.
	 */
	public void muteUnmuteMic(JSONArray jsonArray) {
		try {
			Logger.logAlaSignalIfEnabled(Logger.EVENT_SOURCE, Logger.EVENT_CATEGORY, Logger.EVENT_TYPE, "CALLED MUTE_UNMUTE_MIC Plugin");
			Logger.debug(logTag, "MUTE_UNMUTE_MIC plugin");
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			int muteStatus    = jsonObject.getInt("muteStatus");
			String strVideoCallId    = jsonObject.getString("videoCallId");
			VideoCallHandler.getInstance().muteUnmuteVideoMic(muteStatus, strVideoCallId);
		} catch (Exception e) {
		}
	}

	public void muteUnmuteSpeaker(JSONArray jsonArray) {
		try {
			Logger.logAlaSignalIfEnabled(Logger.EVENT_SOURCE, Logger.EVENT_CATEGORY, Logger.EVENT_TYPE, "CALLED MUTE_UNMUTE_SPEAKER Plugin");
			Logger.debug(logTag, "MUTE_UNMUTE_SPEAKER plugin");
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			int speakerStatus    = jsonObject.getInt("speakerStatus");
			String strVideoCallId    = jsonObject.getString("videoCallId");
			VideoCallHandler.getInstance().pauseSpeaker(speakerStatus, strVideoCallId);
		} catch (Exception e) {
		}
	}

	/**
	 * showPlatformView 0 hides the platform view, and any other value shows it.
	 */
	public void showHideSurfaceView(JSONArray jsonArray) {
		try {
			Logger.logAlaSignalIfEnabled(Logger.EVENT_SOURCE, Logger.EVENT_CATEGORY, Logger.EVENT_TYPE, "CALLED SHOW_HIDE_SURFACE_VIEW Plugin");
			Logger.debug(logTag, "SHOW_HIDE_SURFACE_VIEW plugin");
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			int videoCallId    = jsonObject.getInt("videoCallId");
			int platformView = jsonObject.getInt("showPlatformView");
			if (platformView == 0) {
				if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getVideoViewController() != null) {
					LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getVideoViewController().setPlatformViewHidden(true);
				}
				// The hide request is recorded in POCMisc even when no view controller exists yet.
				POCMisc.getInstance().setHideSurfaceViewRequested(true);
			} else {
				if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getVideoViewController() != null) {
					LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getVideoViewController().setPlatformViewHidden(false);
				}
				POCMisc.getInstance().setHideSurfaceViewRequested(false);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * top, left, height, width, videoCallId, showPlatformView and minimizedView are required.
	 * bottom and right are optional and default to 0.
	 */
	public void setVideoCallParams(JSONArray jsonArray) {
		try {
			Logger.logAlaSignalIfEnabled(Logger.EVENT_SOURCE, Logger.EVENT_CATEGORY, Logger.EVENT_TYPE, "CALLED SET_VIDEO_CALL_PARAMS Plugin");
			Logger.debug(logTag, "SET_VIDEO_CALL_PARAMS plugin");
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			int top    = jsonObject.getInt("top");
			int left   = jsonObject.getInt("left");
			int bottom = 0;
			if(jsonObject.has("bottom"))
				bottom = jsonObject.getInt("bottom");
			int right = 0;
			if(jsonObject.has("right"))
				right = jsonObject.getInt("right");
			int height = jsonObject.getInt("height");
			int width  = jsonObject.getInt("width");
			int videoCallId  = jsonObject.getInt("videoCallId");
			int platformView = jsonObject.getInt("showPlatformView");
			boolean isMinimizedView = jsonObject.getBoolean("minimizedView");
			// The minimized flag is stored before the layout step, so it is kept even when no
			// controller is present.
			POCMisc.getInstance().setMinimizedView(isMinimizedView);

			// At most one toast is cancelled: the pending one if set, otherwise the current one.
			if(GenericAPIImpls.pendingToast != null) {
				GenericAPIImpls.pendingToast.cancel();
		    } else if(GenericAPIImpls.currentToast != null) {
		    	GenericAPIImpls.currentToast.cancel();
		    }		
			
			if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getVideoViewController() != null) {
				// Arguments are passed as left, top, right, bottom, then showPlatformView, width
				// and height, which is not the order they are read in.
				LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getVideoViewController().layoutViews(left, top, right, bottom, platformView, width, height);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * streamMode and videoCallId are required. When supervisorStatus is true the call takes the
	 * supervisor override and streamMode is not passed on; when the key is absent it counts as
	 * false.
	 */
	public void startStopStream(JSONArray jsonArray) {
		try {
			Logger.logAlaSignalIfEnabled(Logger.EVENT_SOURCE, Logger.EVENT_CATEGORY, Logger.EVENT_TYPE, "CALLED START_STOP_STREAM Plugin");
			Logger.debug(logTag, "START_STOP_STREAM plugin");
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			int streamMode = jsonObject.getInt("streamMode");
			String videoCallId = jsonObject.getString("videoCallId");
			boolean isSupervisor = false;
			if(jsonObject.has("supervisorStatus"))
				isSupervisor = jsonObject.getBoolean("supervisorStatus");
			if (isSupervisor) {
				VideoCallHandler.getInstance().supervisorOverride(videoCallId);
			} else
				VideoCallHandler.getInstance().startStopStream(streamMode, videoCallId);
		} catch (Exception e) {
		}
	}
	
	/**
	 * videoPullRequestType defaults to 0 when absent. The handler accepts first, then AppInitMgr
	 * is told. The overlay controller is notified only when overlay is both supported by PoCMacro
	 * and enabled in settings.
	 */
	public void incomingVideoCallAccepted(JSONArray jsonArray) {
		try {
			Logger.logAlaSignalIfEnabled(Logger.EVENT_SOURCE, Logger.EVENT_CATEGORY, Logger.EVENT_TYPE, "CALLED INCOMING_VIDEO_CALL_ACCEPTED Plugin");
			Logger.debug(logTag, "INCOMING_VIDEO_CALL_ACCEPTED plugin");
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			String videoCallId = jsonObject.getString("videoCallId");
			int videoPullRequestType = 0;
			if(jsonObject.has("videoPullRequestType")) 
				videoPullRequestType = jsonObject.getInt("videoPullRequestType");

			VideoCallHandler.getInstance().acceptVideoCall(videoCallId, videoPullRequestType);
			AppInitMgr.getInstance().onVideoCallAccepted();
			if (PoCMacro.isVideoOverlaySupported && GlobalSettingsAgent.getInstance().isVideoOverlayEnabled()) {
				if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getVideoViewController() != null) {
					LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getVideoViewController().onVideoCallAccepted();
				}
			}
		} catch (Exception e) {
		}
	}
	
	public void incomingVideoCallDeclined(JSONArray jsonArray) {
		try {
			Logger.logAlaSignalIfEnabled(Logger.EVENT_SOURCE, Logger.EVENT_CATEGORY, Logger.EVENT_TYPE, "CALLED INCOMING_VIDEO_CALL_DECLINED Plugin");
			Logger.debug(logTag, "INCOMING_VIDEO_CALL_DECLINED plugin");
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			String videoCallId = jsonObject.getString("videoCallId");
			VideoCallHandler.getInstance().declineVideoCall(videoCallId);			
		} catch (Exception e) {
		}
	}

	public void requestMediaTransmission(JSONArray jsonArray) {
		try {
			Logger.logAlaSignalIfEnabled(Logger.EVENT_SOURCE, Logger.EVENT_CATEGORY, Logger.EVENT_TYPE, "CALLED REQUEST_MEDIA_TRANSMISSION Plugin");
			Logger.debug(logTag, "REQUEST_MEDIA_TRANSMISSION plugin");
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			String videoCallId = jsonObject.getString("videoCallId");
			VideoCallHandler.getInstance().requestStartMediaTransmission(videoCallId);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Element 0 is a nested array, and its first object must have toneType. Tones are reloaded and
	 * then reset only when tone play is not disabled.
	 */
	public void resetTonePlay(JSONArray jsonArray) {
		try {
			Logger.logAlaSignalIfEnabled(Logger.EVENT_SOURCE, Logger.EVENT_CATEGORY, Logger.EVENT_TYPE, "CALLED RESET_TONE_PLAY Plugin");
			Logger.debug(logTag, "RESET_TONE_PLAY plugin");
			JSONArray jsonArrayTemp = jsonArray.getJSONArray(0);
			JSONObject jsonObject = jsonArrayTemp.getJSONObject(0);
			String toneType = jsonObject.getString("toneType");
			
			if(!GlobalSettingsAgent.isTonePlayDisabled) {
				APIAgent.getInstance().reloadTones();
				APIAgent.getInstance().resetTonePlay();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Takes a plain JSONObject rather than an array. videoCallId is read as a long before anything
	 * else, so a missing key leaves all state unchanged.
	 */
	public void endVideoCall(JSONObject jsonObject) {
		try {
            long videoCallId = jsonObject.getLong("videoCallId");
			Logger.logAlaSignalIfEnabled(Logger.EVENT_SOURCE, Logger.EVENT_CATEGORY, Logger.EVENT_TYPE, "CALLED END_VIDEO_CALL Plugin");
			Logger.debug(logTag, "END_VIDEO_CALL Plugin");
			if (!GlobalSettingsAgent.isHeadlessMode) {
				// Window flags are cleared when the keyguard is unlocked, or when it is locked but
				// no alerts are queued.
				if (!KeyGaurdManager.getInstance().isKeyguardLocked() || PoCAlertQueue.getInstance().getAlertQueueSize() == 0) {
					Logger.debug(logTag, "-----------Clear the Window Flags-------");
					AppInitMgr.getInstance().clearWindowFlags();
				}
			}
			// The active flag is cleared and the keyguard re-enabled before the handler ends the
			// call. The orientation lock is released only afterwards, and only outside headless
			// mode.
			GlobalSettingsAgent.isVideoCallActive = false;
			KeyGaurdManager.getInstance().setKeyguardEnabled(true);
			VideoCallHandler.getInstance().endCall(videoCallId);
			if (!GlobalSettingsAgent.isHeadlessMode) {
				AppInitMgr.getInstance().unlockSystemOrientation();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Only videoCallId reaches switchCamera, but cameraId must still be present or getInt throws
	 * and the camera is not switched.
	 */
	public void flipCamera(JSONArray jsonArray) {
		try {
			Logger.logAlaSignalIfEnabled(Logger.EVENT_SOURCE, Logger.EVENT_CATEGORY, Logger.EVENT_TYPE, "CALLED VIDEO_CAMERA_FLIP Plugin");
			Logger.debug(logTag, "VIDEO_CAMERA_FLIP plugin");
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			int cameraId = jsonObject.getInt("cameraId");
			int videoCallId = jsonObject.getInt("videoCallId");
			VideoCallHandler.getInstance().switchCamera(videoCallId);
		} catch (Exception e) {
		}
	}

	public void resetVideoCallInstance(){
		try {
            // Proceeds in two cases. One is when no video call is active or it is ending, with no
            // other active call in POCMisc or GlobalSettingsAgent. The other is when background
            // movement is required and the video call is ending. For example, video active and not
            // ending with background movement required returns here.
            if (!((!POCMisc.getInstance().isVideoCallActive() || POCMisc.getInstance().isVideoCallActive() && POCMisc.getInstance().isVideoCallEnding())
                    && !POCMisc.getInstance().isActiveCall() && !GlobalSettingsAgent.isCallActive()
                    || POCMisc.getInstance().isAppBgMovementRequired() && POCMisc.getInstance().isVideoCallEnding())) {
                return;
            }
			Logger.logAlaSignalIfEnabled(Logger.EVENT_SOURCE, Logger.EVENT_CATEGORY, Logger.EVENT_TYPE, "CALLED RESET_VIDEO_CALL_INSTANCE Plugin");
			Logger.debug(logTag, "RESET_VIDEO_CALL_INSTANCE Plugin");
			// Sets ringer mode 1 only when nothing call-related is active, pending or showing and
			// the audio mode was changed. Clearing the flag makes this happen once per change.
			if (!POCMisc.getInstance().isVideoCallActive() && !POCMisc.getInstance().isActiveCall() && !POCMisc.getInstance().isAlertShowing() && !POCMisc.getInstance().isVideoCallEnding()
					&& !POCMisc.getInstance().isIncomingCallPending() && GlobalSettingsAgent.isAudioModeChanged) {
				DroidApiManager.getInstance().setRingerMode(1);
				GlobalSettingsAgent.isAudioModeChanged = false;
			}
			// When locked, the app moves to the background only if no alerts are queued; when
			// unlocked, it always moves if required. Both branches record the background state.
			if (POCMisc.getInstance().isAppBgMovementRequired() && KeyGaurdManager.getInstance().isKeyguardLocked()
					&& PoCAlertQueue.getInstance().getAlertQueueSize() == 0) {
				AppInitMgr.getInstance().moveAppToBackground();
				POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_BACKGROUND);
				Logger.debug(logTag, "------Last IPA/MCA on end call we are moving to background -----");
			} else if (POCMisc.getInstance().isAppBgMovementRequired() && !KeyGaurdManager.getInstance().isKeyguardLocked()) {
				AppInitMgr.getInstance().moveAppToBackground();
				POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_BACKGROUND);
				Logger.debug(logTag, "----------- App move to background as its come from background-------");
			}
			// Same window-flag rule as in endVideoCall, applied only when no video call is active
			// or the current one is ending.
			if (!POCMisc.getInstance().isVideoCallActive() || POCMisc.getInstance().isVideoCallActive()
					&& POCMisc.getInstance().isVideoCallEnding()) {
				if (!KeyGaurdManager.getInstance().isKeyguardLocked()
						|| PoCAlertQueue.getInstance().getAlertQueueSize() == 0) {
					Logger.debug(logTag, "-----------Clear the Window Flags-------");
					AppInitMgr.getInstance().clearWindowFlags();
				}
			}
			if (!GlobalSettingsAgent.isHeadlessMode) {
				AppInitMgr.getInstance().unlockSystemOrientation();
			}
			// On device models that deliver the PTT key by intent, the key intent receiver is
			// registered again.
			if (DeviceSpecificConfiguration.isIntentBasedPttKeyDevice(DeviceSpecificConfiguration.getDeviceModel())) {
				AppInitMgr.getInstance().registerPttKeyIntent();
			}
			GlobalSettingsAgent.isVideoCallActive = false;
			KeyGaurdManager.getInstance().setKeyguardEnabled(true);
			// manageKeyguard runs only for a secure keyguard that is currently unlocked.
			if (KeyGaurdManager.getInstance().isKeyguardSecure() && !KeyGaurdManager.getInstance().isKeyguardLocked()) {
				AppInitMgr.getInstance().manageKeyguard();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true on every path, including failures. When the speaker is not always switchable
	 * and either no headset is connected or a Bluetooth headset is connected with the speaker
	 * setting off, audio is released and element 0 is not read.
	 */
	public boolean toggleSpeaker(JSONArray jsonArray) {
		try {
			Logger.logAlaSignalIfEnabled(Logger.EVENT_SOURCE, Logger.EVENT_CATEGORY, Logger.EVENT_TYPE, "CALLED TOGGLE_SPEAKER Plugin");
			Logger.debug(logTag, "TOGGLE_SPEAKER plugin");
			if (!DeviceSpecificConfiguration.isSpeakerAlwaysSwitchable()
					&& (DroidApiManager.getInstance().getWiredHeadsetState() != EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED
					&& DroidApiManager.getInstance().getBluetoothHeadsetState() != EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED
					|| DroidApiManager.getInstance().getBluetoothHeadsetState() == EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED
					&& !SettingsMgr.getInstance().isSpeakerEnabled())) {
				UIController.getInstance().releaseAudio();
				return true;
			}
			// Element 0 is a bare boolean, not an object; true turns the speaker on.
			boolean speakerStatus = jsonArray.getBoolean(0);
			DroidApiManager.getInstance().setSpeakerOn(speakerStatus);
		} catch (Exception e) {
		}
		return true;
	}
	
	/**
	 * Hands the listener to UIController, which holds it for video-call callbacks.
	 */
	public void registerCallbackListener(ICCFVideoCallbackObserver.ICCFVideoCallbackListener videoCallbackListener) {
		UIController.getInstance().setVideoCallbackListener(videoCallbackListener);
	}

}
