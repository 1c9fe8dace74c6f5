/*
 * Chooses where call and alert audio plays (speaker, Bluetooth SCO, USB or wired headset, or the
 * earpiece) and sets the audio mode and audio focus around a voice call.
 * startVoiceCallAudioRouting sets routingRequired, copies the headset states into fields,
 * registers the headset observers and calls setRouteAudio, which picks a device in a fixed
 * priority; stopVoiceCallAudioRouting clears the flag and releases focus, speaker and SCO. On API
 * 34 and later, speaker, USB and wired changes go through setCommunicationDevicePath and the
 * cached currentRoutingType, which the communication-device listener keeps current; older versions
 * call the speakerphone and SCO methods directly. Three CountDownLatch fields let callers block
 * until Bluetooth audio connects or disconnects, and methods that use the static audioManager rely
 * on getInstance having set it.
 */
package com.fenmezo.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Looper;

import com.google.android.gms.common.util.concurrent.HandlerExecutor;
import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DeviceSpecificFeatureBitHandler;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.EnumBluetoothHeadsetState;
import com.fenmezo.platform.EnumUSBHeadsetState;
import com.fenmezo.platform.EnumWiredHeadsetState;
import com.fenmezo.platform.IBluetoothHeadsetStateObserver;
import com.fenmezo.platform.IWireHeadsetSateObserver;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver;
import com.fenmezo.ui.receivers.WiredHeadsetplugReciever;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;
import com.fenmezo.ui.util.SettingsMgr;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Also acts as the Bluetooth headset observer: startVoiceCallAudioRouting registers the shared
 * instance with BluetoothHeadsetStateReceiver, and both stop methods clear that registration
 * unless the siren is playing.
 */
public class PocCallAudioRoutingUtils implements IBluetoothHeadsetStateObserver{
	private static final String TAG = "com.fenmezo.ui.util.PocCallAudioRoutingUtils";

	/**
	 * Created lazily by getInstance. It is the object registered as the Bluetooth observer, so
	 * instance methods reached through getInstance all share the same fields.
	 */
	public static PocCallAudioRoutingUtils instance;
	/**
	 * Static and shared by every caller. Filled by getInstance, or by the listener register and
	 * unregister methods from the DroidApiManager app context if still null.
	 */
	public static AudioManager audioManager;
	public static Context context;
	/**
	 * The three headset state fields are what setRouteAudio reads. startVoiceCallAudioRouting
	 * refreshes them from DroidApiManager, the observers update Bluetooth and wired, and
	 * enableUsbHeadset updates USB.
	 */
	public EnumBluetoothHeadsetState bluetoothHeadsetState = EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_DISCONNECTED;
	public EnumWiredHeadsetState wiredHeadsetState = EnumWiredHeadsetState.ENUM_WIRED_HEADSET_DISCONNECTED;
	public EnumUSBHeadsetState usbHeadsetState = EnumUSBHeadsetState.ENUM_USB_HEADSET_DISCONNECTED;
	/**
	 * Gate for setRouteAudio: true from startVoiceCallAudioRouting until a stop method clears it,
	 * so headset or ringer callbacks outside a call leave routing alone.
	 */
	public boolean routingRequired = false;
	public int retryCount = 0;
	/**
	 * Stops the ringer receiver being registered twice and tells the stop method whether there is
	 * anything to unregister.
	 */
	public boolean ringerReceiverRegistered = false;
	/**
	 * Only logs each focus change; no focus change alters routing. The same object is passed both
	 * when requesting and when abandoning focus.
	 */
	public final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener(){
		@Override
		public void onAudioFocusChange(final int focusChange){
			Logger.log(TAG, "----- OnAudioFocusChangeListener:onAudioFocusChange() >> Audio Focus change: " + focusChange);
			switch (focusChange){
				case AudioManager.AUDIOFOCUS_GAIN:{
					Logger.log(TAG, "----- OnAudioFocusChangeListener:onAudioFocusChange() >> AUDIOFOCUS_GAIN");
				}
				break;
				case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:{
					Logger.log(TAG, "----- OnAudioFocusChangeListener:onAudioFocusChange() >> AUDIOFOCUS_GAIN_TRANSIENT");
				}
				break;
				case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:{
					Logger.log(TAG, "----- OnAudioFocusChangeListener:onAudioFocusChange() >> AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK");
				}
				break;
				case AudioManager.AUDIOFOCUS_LOSS:{
					Logger.log(TAG, "----- OnAudioFocusChangeListener:onAudioFocusChange() >> AUDIOFOCUS_LOSS");
				}
				break;
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:{
					Logger.log(TAG, "----- OnAudioFocusChangeListener:onAudioFocusChange() >> AUDIOFOCUS_LOSS_TRANSIENT");
				}
				break;
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:{
					Logger.log(TAG, "----- OnAudioFocusChangeListener:onAudioFocusChange() >> AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
				}
				break;
				case AudioManager.AUDIOFOCUS_REQUEST_FAILED:{
					Logger.log(TAG, "----- OnAudioFocusChangeListener:onAudioFocusChange() >> AUDIOFOCUS_REQUEST_FAILED");
				}
				break;
				default:{
				}
			}
		}
	};
	/**
	 * Listens for the app's local ringer-mode action. Registered only on the immediate path of
	 * startVoiceCallAudioRouting and unregistered by stopVoiceCallAudioRouting.
	 */
	public final BroadcastReceiver ringerModeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context paramContext, Intent paramIntent){
			String action = paramIntent.getAction();

			// The action is compared ignoring case, and a null action is skipped.
			if (action != null && action.equalsIgnoreCase("com.fenmezo.ui.action.ringer.mode.change")){
				Logger.log(TAG, "----- mRingerModeReceiver:onReceive() >>  Ringer mode changed");
				VolumeController.getInstance(getContext()).updateInCallVolume();
				// Volume is refreshed before re-routing. setRouteAudio does nothing once
				// routingRequired has been cleared.
				setRouteAudio();
			}
		}
	};

	/**
	 * Handles wired plug and unplug events: it stores the state, refreshes volume, re-routes, then
	 * passes the state on as a local broadcast. A null state is ignored entirely, with no
	 * broadcast.
	 */
	public final IWireHeadsetSateObserver wiredHeadsetObserver = new IWireHeadsetSateObserver() {
		@Override
		public void onWiredHeadsetStateChanged(EnumWiredHeadsetState enumWiredHeadsetState) {
			Logger.log(TAG, "----- IEarPieceSateObserver:onReceive() >>  state: "
					+ enumWiredHeadsetState);

			if (enumWiredHeadsetState != null) {
				// Update the wired headset state
				wiredHeadsetState = enumWiredHeadsetState;

				// Refresh volume and audio routing based on the updated state
				VolumeController.getInstance(getContext()).updateInCallVolume();
				// The field must be written first because setRouteAudio reads wiredHeadsetState,
				// not the argument.
				setRouteAudio();
				Intent intent = new Intent("com.fenmezo.ui.action.wired_accessary_state_changed");
				// The extra carries the enum's toString text, so receivers compare strings, not
				// enum values.
				intent.putExtra("com.fenmezo.ui.extra.wired_accessary_state_key", enumWiredHeadsetState.toString());
				PocBroadcastManagerUtils.sendLocalBroadcast(PocCallAudioRoutingUtils.getContext(),intent);
			}
		}
	};

	/**
	 * Created with a count of 1 by setBtAudioDisconnectedLatch and counted down to zero by
	 * resetBtAudioDisconnectedLatch. setBluetoothScoOn and the speaker thread in
	 * routeAudioToSpeaker wait on it.
	 */
	public CountDownLatch btAudioDisconnectedLatch = null;
	/**
	 * Created by setBtAudioConnectedLatch and released by resetBtAudioConnectedLatch. It stays
	 * null until first set.
	 */
	public CountDownLatch btAudioConnectedLatch = null;
	/**
	 * Created by setBtAudioDisconnectedLatchForGsm with no timer, so only
	 * resetBtAudioDisconnectedLatchForGsm releases it. setBluetoothScoOn(true) waits on it.
	 */
	public CountDownLatch btAudioDisconnectedLatchForGsm = null;
	/**
	 * A raw List of AudioDeviceInfo, refetched each time setCommunicationDevicePath needs a
	 * lookup.
	 */
	public List availableCommunicationDevices = null;
	/**
	 * Cached communication-device type. It starts at earpiece and changes only in
	 * setCommunicationDevicePath or the communication-device listener. The is*StateOn checks read
	 * it instead of asking the system.
	 */
	public int currentRoutingType = AudioDeviceInfo.TYPE_BUILTIN_EARPIECE;
	/**
	 * Held as Object and cast where used. It is built only on API 34 and later, so it stays null
	 * on older versions; unregister checks for that, register does not.
	 */
	public Object communicationDeviceListener = null;

	/**
	 * The listener is only built here. It receives nothing until
	 * registerCommunicationDeviceChangedListener is called.
	 */
	public PocCallAudioRoutingUtils(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			initCommunicationDeviceListener();
		}
	}

	/**
	 * Returns the shared instance, initialising the application context and audio manager on first use.
	 */
	public static PocCallAudioRoutingUtils getInstance(Context context){
		if (instance == null) {
			instance = new PocCallAudioRoutingUtils();
		}
		// Context and audioManager are set only while null, so a later call with another context
		// does not replace them. The application context is kept rather than the caller's context.
		if (PocCallAudioRoutingUtils.context == null){
			PocCallAudioRoutingUtils.context = context.getApplicationContext();
		}
		if(audioManager == null){
			audioManager = (AudioManager) PocCallAudioRoutingUtils.context.getSystemService(Context.AUDIO_SERVICE);
		}
		return instance;
	}

	/**
	 * Maps the enum to an AudioDeviceInfo type and asks the system to use the first available
	 * device of that type. For example, ENUM_ROUTE_TO_SPEAKER becomes TYPE_BUILTIN_SPEAKER; if
	 * currentRoutingType already equals that, it returns true without any system call. It returns
	 * false when no such device is listed or the system refuses. All five enum constants are
	 * handled, and the earpiece initial value is the fallback.
	 */
	public boolean setCommunicationDevicePath(ActiveAudioRoutingDevice audioRoutingDevice){
		int desiredAudioRoutingDeviceType = AudioDeviceInfo.TYPE_BUILTIN_EARPIECE;
		switch (audioRoutingDevice) {
			case ENUM_ROUTE_TO_BT -> desiredAudioRoutingDeviceType = AudioDeviceInfo.TYPE_BLUETOOTH_SCO;
			case ENUM_ROUTE_TO_SPEAKER -> desiredAudioRoutingDeviceType = AudioDeviceInfo.TYPE_BUILTIN_SPEAKER;
			case ENUM_ROUTE_TO_EARPICE -> desiredAudioRoutingDeviceType = AudioDeviceInfo.TYPE_BUILTIN_EARPIECE;
			case ENUM_ROUTE_TO_USB_HEADSET -> desiredAudioRoutingDeviceType = AudioDeviceInfo.TYPE_USB_HEADSET;
			case ENUM_ROUTE_TO_WIRED_ACCESSORY -> desiredAudioRoutingDeviceType = AudioDeviceInfo.TYPE_WIRED_HEADSET;
		}
		Logger.log(TAG, "entry setCommunicationDevicePath :> desiredAudioRoutingDeviceName : "+ audioRoutingDevice.name()+" desiredAudioRoutingDeviceType : " + desiredAudioRoutingDeviceType +"currentSystemAudioRoutingDevice: "+currentRoutingType);
		// This shortcut trusts the cache. If the system route changed without the listener
		// updating currentRoutingType, the request is skipped.
		if(desiredAudioRoutingDeviceType == currentRoutingType){
			return true;
		}
		availableCommunicationDevices = audioManager.getAvailableCommunicationDevices();
		AudioDeviceInfo audioDeviceInfo = null;
		// The first device of the matching type wins, even if several are listed.
		for (Object availableCommunicationDevice : availableCommunicationDevices) {
			AudioDeviceInfo device = (AudioDeviceInfo) availableCommunicationDevice;
			int audioDeviceType = device.getType();
			Logger.log(TAG, "setCommunicationDevicePath :> checking audioDeviceInfo type : " + audioDeviceType + " with desiredAudioRoutingDeviceType : " + desiredAudioRoutingDeviceType);
			if (audioDeviceType == desiredAudioRoutingDeviceType) {
				// AudioDeviceInfo is available, so use it.
				audioDeviceInfo = device;
				break;
			}
		}
		if(audioDeviceInfo != null){
			// Recorded before the system call. On failure it is replaced with the type of the
			// device the system reports, or the previous value when none is reported, so it never
			// keeps a type that was refused.
			int previousRoutingType = currentRoutingType;
			currentRoutingType = desiredAudioRoutingDeviceType;
			boolean isSetCommunicationDeviceSucceeded = audioManager.setCommunicationDevice(audioDeviceInfo);
			Logger.log(TAG, "setCommunicationDevicePath :>  isSetCommunicationDeviceSucceeded : " + isSetCommunicationDeviceSucceeded);
			if(!isSetCommunicationDeviceSucceeded){
				AudioDeviceInfo reportedDevice = getCommunicationDevice();
				currentRoutingType = reportedDevice != null ? reportedDevice.getType() : previousRoutingType;
			}
			return isSetCommunicationDeviceSucceeded;
		}else{
			// currentRoutingType is left unchanged here, for example when the wired type is
			// requested with nothing plugged in.
			Logger.log(TAG, "Can't find the desired communication device isSetCommunicationDeviceSucceeded : " + false);
			return false;
		}
	}

	/**
	 * Tears down call audio in order: unmute the system stream, drop the headset observers,
	 * unregister the ringer receiver, switch off SCO and speaker, return to normal mode, abandon
	 * focus and reset the speaker preference. Each step is skipped while the siren plays, and SCO
	 * and speaker are also kept during a CATO call, TTS speech or a busy tone.
	 */
	public void stopVoiceCallAudioRouting(int callType)
	{
		Logger.log(TAG, "----- stopVoiceCallAudioRouting() -----");
		// Cleared first so that any setRouteAudio triggered by headset or ringer callbacks during
		// teardown does nothing.
		routingRequired = false;

		try
		{
			// Undoes the STREAM_SYSTEM mute applied by startVoiceCallAudioRouting under the same
			// configuration flag.
			if (DeviceSpecificConfiguration.isSystemStreamMuteRequired())
			{
				//Unmute the STREAM_SYSTEM.
				audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_UNMUTE, 0);
			}
		}
		catch (SecurityException securityException)
		{
			securityException.printStackTrace();
		}

		try
		{
			// While the siren plays, observers, focus and mode stay in place so the siren's own
			// routing keeps working.
			LoneWorkerHandler loneWorkerhandler=LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance();
			if(!loneWorkerhandler.isSirenPlaying()) {
				BluetoothHeadsetStateReceiver.clearObserver();
				WiredHeadsetplugReciever.getInstance().clearObserver();
			}

			try
			{
				if (ringerReceiverRegistered)
				{
					Logger.log(TAG, "----- stopVoiceCallAudioRouting() >> Unregistering mRingerModeReceiver ");
					PocBroadcastManagerUtils.unregisterLocalReceiver(context, ringerModeReceiver);
					ringerReceiverRegistered = false;
				}
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
			if(!POCMisc.getInstance().isCatoCalled() && !GlobalSettingsAgent.getInstance().ttsEngine.isSpeaking() && !APIAgent.busyToneEnabled && !loneWorkerhandler.isSirenPlaying()){
				if(getActiveRoutingDevice().equals(ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT)){
					// On a Bluetooth route the calling thread sleeps 200 ms before SCO is touched.
					try{Thread.sleep(200);}catch (InterruptedException e){e.printStackTrace();}
				}
				if(DeviceSpecificConfiguration.isScoKeptOnCallEnd()||!GlobalSettingsAgent.btAudioDisabled||POCMisc.getInstance().isRemoteAmbientCallActive()||POCMisc.getInstance().isAmbientCallActive())
				{
					// SCO is switched off only when a tone was played and APIAgent reports that
					// audio routing is not in use.
					if(POCMisc.getInstance().isTonePlayed() && !APIAgent.audioRoutingInUse){
						setBluetoothScoOn(false);
					}
				}
				// During a GSM call the speaker is left as the phone call has it.
				if(!POCMisc.getInstance().isDeviceOnGsmCall())
				{
					//On stoping the communication should switch off the speaker
					disableSpeakerPhone(false);
				}
			}

			if(!POCMisc.getInstance().isDeviceOnGsmCall() && !loneWorkerhandler.isSirenPlaying())
			{
				setMode(AudioManager.MODE_NORMAL);
			}

			if(!loneWorkerhandler.isSirenPlaying())
				abandonAudioFocus();

			// A second abandon with a null listener. It is skipped when the retain-focus macro is
			// set or the model string matches.
			if (!PoCMacro.retainAudioFocus && !Build.MODEL.contains("MSLB-MKZ")) {
				if (!loneWorkerhandler.isSirenPlaying()) {
					audioManager.abandonAudioFocus(null);
				}
			}

			//Do not reset the speaker preference for ambient calls
			if(!POCMisc.getInstance().isAmbientCallTU(callType))
			{
				AudioChannelModeController.getInstance().resetSpeakerPref();
			}

			// This runs after routingRequired was cleared. routeAudioToBluetoothHeadset does not
			// check that flag, so SCO is started again here although the call has ended.
			if(DeviceSpecificConfiguration.isScoKeptOnCallEnd() && SettingsMgr.getInstance().isBluetoothEnabled() && !AudioChannelModeController.getInstance().isSpeakerOn() && APIAgent.getOrCreateInstance().isBluetoothHeadsetConnected()){
				Logger.log(TAG, "Bluetooth is connected, So do not stop the SCO on call end...");
				routeAudioToBluetoothHeadset();
			}
		}
		catch (Exception exception)
		{
			// Any exception here stops the remaining steps and is only logged.
			Logger.logStackTrace(TAG, exception);
		}
	}

	/**
	 * Cancels the disconnect timer and counts the latch down to zero, so every thread waiting on
	 * it resumes. The field keeps the spent latch, and isBtAudioDisconnecting then returns false
	 * because the count is 0.
	 */
	public void resetBtAudioDisconnectedLatch(String methodName) {
		if(btAudioDisconnectedLatch != null ) {
			Logger.log(TAG,
					"btAudioStateDisconnectedLatchCount Latch reset by: " + methodName +" btAudioStateDisconnectedLatch.getCount() "+btAudioDisconnectedLatch.getCount());
			CountDownTimer btAudioStateDisconnectTimer = APIAgent.getOrCreateInstance().btAudioDisconnectTimer;
			if(null!= btAudioStateDisconnectTimer){
				btAudioStateDisconnectTimer.cancel();
			}
			while(btAudioDisconnectedLatch.getCount()>0) {
				btAudioDisconnectedLatch.countDown();
			}
		}
	}

	/**
	 * The enable flag is passed to DroidApiManager.setSpeaker, then usbHeadsetState is updated
	 * before the reset, UI update, volume refresh and re-route. The order matters because
	 * setRouteAudio reads the field.
	 */
	public void enableUsbHeadset(boolean enable)
	{
		Logger.log(TAG, "-----enableUSBHeadset() >> Is USB enabled " + enable +"-----");

		DroidApiManager.getInstance().setSpeaker(enable);

		if(enable){
			usbHeadsetState = EnumUSBHeadsetState.ENUM_USB_HEADSET_CONNECTED;
		}else{
			usbHeadsetState = EnumUSBHeadsetState.ENUM_USB_HEADSET_DISCONNECTED;
		}
		AudioChannelModeController.getInstance().onAudioRouteReset();

		informSpeakerStateToUi();

		VolumeController.getInstance(context).updateInCallVolume();

		setRouteAudio();
	}


	/**
	 * Public entry point to setRouteAudio. It has no effect while routingRequired is false.
	 */
	public void updateAudioRouting(){
		setRouteAudio();
	}

	/**
	 * Unlike the other reset methods, there is no timer to cancel here. The latch is counted down
	 * to zero so a waiting setBluetoothScoOn(true) continues.
	 */
	public void resetBtAudioDisconnectedLatchForGsm(String methodName){
		if(btAudioDisconnectedLatchForGsm != null ) {
			Logger.log(TAG,
					"btAudioStateDisconnectedLatchForGsm Latch reset by: " + methodName);
			while(btAudioDisconnectedLatchForGsm.getCount()>0) {
				btAudioDisconnectedLatchForGsm.countDown();
			}
		}
	}

	/**
	 * Nothing happens during a GSM call; when turning the speaker off, nothing happens while the
	 * siren plays. Both cases fall into the else branch and log the same message. Otherwise SCO is
	 * switched off first so the alert does not go to the headset.
	 */
	public void routeAlertAudioToSpeaker(boolean on){
		Logger.log(TAG, "----- routeAlertAudioToSpeaker() -----");
		LoneWorkerHandler sirenLwHandler=LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance();
		if(!POCMisc.getInstance().isDeviceOnGsmCall() && (on || !sirenLwHandler.isSirenPlaying())){
			setBluetoothScoOn(false);

			if(on) {
				enableSpeakerPhone();
			}
			else {
				disableSpeakerPhone(true);
			}

			if (Build.MODEL.contains("MSLB-MKZ")){
				setMode(AudioManager.MODE_IN_COMMUNICATION);
			}
		} else {
			Logger.log(TAG, "routeAlertAudioToSpeaker() :- Device in GSM call. So return without speaker enable/disable");
		}
	}

	/**
	 * Returns unless PTX recording has started, then picks a route from live DroidApiManager
	 * states in this order: speaker (Bluetooth if connected), preferred Bluetooth, USB, wired,
	 * Bluetooth, speaker for an ambient call in normal ringer mode, earpiece if there is no busy
	 * tone, else speaker. Each Bluetooth branch blocks for the SCO wait.
	 */
	public void audioRoutingForRecord(){
		boolean isPtxAudioRecordingStarted = POCMisc.getInstance().isPtxAudioRecordingStarted();
		Logger.log(TAG, "audioRoutingForRecord isPtxAudioRecordingStarted "+isPtxAudioRecordingStarted);

		if (!isPtxAudioRecordingStarted){
			Logger.log(TAG, "audioRoutingForRecord PtxAudioRecording is not Started ");
			return;
		}

		// These locals shadow the fields with the same names, so the cached states are not used
		// here.
		EnumBluetoothHeadsetState bluetoothHeadsetState = DroidApiManager.getInstance().getBluetoothHeadsetState();
		EnumWiredHeadsetState earPiece = DroidApiManager.getInstance().getWiredHeadsetState();
		EnumUSBHeadsetState usbPiece = DroidApiManager.getInstance().getUsbHeadsetState();

		// A separate local AudioManager from the app context, used only for the ringer mode.
		AudioManager audioManager = (AudioManager)DroidApiManager.getAppContext().getSystemService(Context.AUDIO_SERVICE);
		int ringerMode = audioManager.getRingerMode();

		Logger.log(TAG, "bluetoothHeadsetState "+bluetoothHeadsetState+" earPieceState "+earPiece +" usbPieceState "+usbPiece);

		if(AudioChannelModeController.getInstance().isSpeakerOn()){
			// Bluetooth is allowed through the SettingsMgr flag here, while the later branches
			// check GlobalSettingsAgent.
			if(SettingsMgr.getInstance().isBluetoothEnabled() && bluetoothHeadsetState.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)){
				Logger.log(TAG, "audioRoutingForRecord routeAlertAudioToBtHeadset");
				routeAlertAudioToBtHeadset();
			}
			else{
				Logger.log(TAG, "audioRoutingForRecord routeAlertAudioToSpeaker true");
				routeAlertAudioToSpeaker(true);
			}
		}

			else if ((DeviceSpecificConfiguration.isBtPreferredOverWired()) &&
					bluetoothHeadsetState.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && GlobalSettingsAgent.getInstance().isBluetoothAudioEnabled())
			{
				Logger.log(TAG, "audioRoutingForRecord routeAlertAudioToBtHeadset");
				this.routeAlertAudioToBtHeadset();
				try{
					// Blocks for the configured SCO wait W. If a SCO reset is required and
					// Bluetooth audio is still not connected, it waits W again, so up to 2W in
					// total.
					Thread.sleep(DeviceSpecificConfiguration.getScoConnectWaitTime());
					if(DeviceSpecificConfiguration.isScoResetRequired() && AudioChannelModeController.getInstance().getBTAudioConnectionState() !=Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_CONNECTED){
						Logger.log(TAG, "SCO_CONNECTED not recevied in 700ms ,again waiting for 700ms");
						Thread.sleep(DeviceSpecificConfiguration.getScoConnectWaitTime());
						Logger.log(TAG, "Extra waiting for SCO_CONNECT Completed ");
					}
				}catch (InterruptedException e){
					Logger.logStackTrace(TAG,e);
				}
			}

			else
		{
			if(usbPiece.equals(EnumUSBHeadsetState.ENUM_USB_HEADSET_CONNECTED)){
				Logger.log(TAG, "Inside USB connected state");
				// For USB the mode is forced to normal before routing, followed by a fixed 100 ms
				// pause; the wired branch pauses 300 ms.
				this.setMode(AudioManager.MODE_NORMAL);
				Logger.log(TAG, "audioRoutingForRecord routeAlertAudioToWiredHeadset");
				routeAlertAudioToWiredHeadset();
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					Logger.logStackTrace(TAG, e);
				}
			}else if(earPiece.equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)){
				Logger.log(TAG, "audioRoutingForRecord routeAlertAudioToWiredHeadset");
				routeAlertAudioToWiredHeadset();
				try{
					Thread.sleep(300);
				}catch (InterruptedException e){
					Logger.logStackTrace(TAG,e);
				}
			}else if(bluetoothHeadsetState.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && GlobalSettingsAgent.getInstance().isBluetoothAudioEnabled()){
				Logger.log(TAG, "audioRoutingForRecord routeAlertAudioToBtHeadset");
				routeAlertAudioToBtHeadset();

				try{
                    Thread.sleep(DeviceSpecificConfiguration.getScoConnectWaitTime());
					if(DeviceSpecificConfiguration.isScoResetRequired() && AudioChannelModeController.getInstance().getBTAudioConnectionState() !=Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_CONNECTED){
						Logger.log(TAG, "SCO_CONNECTED not recevied in 700ms ,again waiting for 700ms");
						Thread.sleep(DeviceSpecificConfiguration.getScoConnectWaitTime());
						Logger.log(TAG, "Extra waiting for SCO_CONNECT Completed ");
					}
				}catch (InterruptedException e){
					Logger.logStackTrace(TAG,e);
				}
			} else if (POCMisc.getInstance().isAmbientCallActive() && ringerMode == AudioManager.RINGER_MODE_NORMAL) {
				Logger.log(TAG, "audioRoutingForRecord routeAlertAudioToSpeaker");
				routeAlertAudioToSpeaker(true);
			}else if(!APIAgent.busyToneEnabled){
				Logger.log(TAG, "audioRoutingForRecord routeAudioToSpeaker(false)");
				// With speaker false, SCO and the speaker are switched off, which leaves the
				// default earpiece path.
				routeAudioToSpeaker(false);
				}else {
					Logger.log(TAG, "audioRoutingForRecord routeAlertAudioToSpeaker");
					routeAlertAudioToSpeaker(true);
				}
		}
	}

	/**
	 * A new latch with a count of 1 and the connect timer are set up only when APIAgent has a SCO
	 * receiver. Otherwise the field keeps its previous value, which may be null or already
	 * released.
	 */
	public void setBtAudioConnectedLatch(String methodName) {
		Logger.log(TAG, "setBTAudioStateConnectedLatch() entry..."+methodName);
		APIAgent obj = APIAgent.getOrCreateInstance();
		if(obj.scoReceiver != null) {
			btAudioConnectedLatch = new CountDownLatch(1);
			if(null!= obj.btAudioConnectTimer){
				obj.btAudioConnectTimer.start();
			}
		} else {
			Logger.log(TAG, "BT set Latch failed Since scoReceiver is null");
		}
	}

	/**
	 * Off: SCO and speaker are switched off and the UI is told. On: the speaker is enabled, on a
	 * worker thread if a Bluetooth headset is connected, then the configured in-call mode is
	 * applied. Exceptions are logged and swallowed.
	 */
	public void routeAudioToSpeaker(boolean on)
    {
        try {
            Logger.log(TAG, "----- routeAudioToSpeaker() >> Is speaker enabled = " + on);

            if(!on)
            {
                setBluetoothScoOn(false);

                disableSpeakerPhone(true);

                informSpeakerStateToUi();
            }
            else
            {
                EnumBluetoothHeadsetState bluetoothHeadsetState = DroidApiManager.getInstance().getBluetoothHeadsetState();

                if(bluetoothHeadsetState == EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED){
                    // The SCO stop and the wait for disconnect run on this thread, so the method
                    // returns before the speaker is enabled. The mode below is chosen right away
                    // and may see the speaker still off.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Thread.currentThread().setName("BTHeadsetThread");
                            setBluetoothScoOn(false);
                            // Waits only when Bluetooth audio is not already disconnected, until
                            // resetBtAudioDisconnectedLatch releases the latch.
                            if(AudioChannelModeController.getInstance().getBTAudioConnectionState() != Enum_BT_AUDIO_CONNECTION_STATES.ENUM_BT_AUDIO_DISCONNECTED){
                                try {
                                    getBtAudioDisconnectedLatch().await();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            enableSpeakerPhone();
                            informSpeakerStateToUi();
                        }
                    }).start();
                }else{
					enableSpeakerPhone();
					informSpeakerStateToUi();
                }

				// The configuration maps the current speaker state to a mode. MODE_INVALID means
				// the mode is left as it is.
				int am = DeviceSpecificConfiguration.getInCallAudioMode(isSpeakerPhoneStateOn());
				if (am != AudioManager.MODE_INVALID){
					setMode(am);
				}
            }
        } catch (Exception e) {
            Logger.log(TAG, e.toString());
            e.printStackTrace();
        }
    }

	/**
	 * Clears whatever communication device is set, not only Bluetooth. currentRoutingType is not
	 * touched here; it changes only when the listener reports a non-null device.
	 */
	public void clearCommunicationDevice(){
			audioManager.clearCommunicationDevice();
			Logger.log(TAG, "exit clearCommunicationDevice getCommunicationDeviceType type >> ");
	}

	/**
	 * Same rule as setBtAudioConnectedLatch, but it starts the disconnect timer. Without a SCO
	 * receiver, any older latch stays in place.
	 */
	public void setBtAudioDisconnectedLatch(String methodName) {
		Logger.log(TAG, "setBTAudioStateDisconnectedLatch() entry..."+methodName);
		APIAgent obj = APIAgent.getOrCreateInstance();
		if(obj.scoReceiver != null) {
			btAudioDisconnectedLatch = new CountDownLatch(1);
			if(null!= obj.btAudioDisconnectTimer){
				obj.btAudioDisconnectTimer.start();
			}
		} else {
			Logger.log(TAG, "BT set Latch failed Since scoReceiver is null");
		}
	}

	/**
	 * Blocking call. Turning SCO on first waits on the GSM latch while its count is at least 1,
	 * then either starts SCO directly or, on the non-direct path, waits for a pending disconnect
	 * before asking BluetoothHeadsetHandler to route. Turning it off picks the matching stop
	 * method.
	 */
	public final void setBluetoothScoOn(boolean on){
		Logger.log(TAG, "-----setBluetoothScoOn connect a state "+on);
		if(on)
		{
			// Each getter call logs and rereads the field, so the latch awaited is whatever is
			// stored at that moment.
			if(getBtAudioDisconnectedLatchForGsm()!=null&&getBtAudioDisconnectedLatchForGsm().getCount()>=1){
				try {
					getBtAudioDisconnectedLatchForGsm().await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			if(DeviceSpecificConfiguration.useDirectScoControl()){
				BluetoothHeadsetHandler.getInstance(context).startBluetoothSco();
			}else{

				// Only the non-direct path waits for a pending disconnect; direct SCO start does
				// not check the disconnect latch.
				if (isBtAudioDisconnecting()) {
					Logger.log(TAG, "Inside disconnect wait...");
					try {
						getBtAudioDisconnectedLatch().await();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				BluetoothHeadsetHandler.getInstance(context).startRoutingAudioToBt();
			}
		}
		else
		{
			if(DeviceSpecificConfiguration.useDirectScoControl()){
				BluetoothHeadsetHandler.getInstance(context).stopBluetoothSco();
			}else{
				BluetoothHeadsetHandler.getInstance(context).stopRoutingAudioToBt();
			}
		}
	}

	/**
	 * Goes through clearCommunicationDevice, so any communication device is cleared, not only
	 * Bluetooth SCO.
	 */
	public void disableBluetoothScoState(){
		Logger.log(TAG, "entry disableBluetoothScoState ");
		clearCommunicationDevice();
		Logger.log(TAG, "exit disableBluetoothScoState after clear communication current communication type ");
	}

	/**
	 * No timer is started, so a waiter stays blocked until resetBtAudioDisconnectedLatchForGsm is
	 * called.
	 */
	public void setBtAudioDisconnectedLatchForGsm(String methodName) {
		Logger.log(TAG, "setBTAudioStateDisconnectedLatchForGsm() entry..."+methodName);
		APIAgent obj = APIAgent.getOrCreateInstance();
		if(obj.scoReceiver != null) {
			btAudioDisconnectedLatchForGsm = new CountDownLatch(1);
		} else {
			Logger.log(TAG, "BT set Latch failed Since scoReceiver is null");
		}
	}

	/**
	 * Outside a GSM call it records the preference, re-routes and returns the requested value
	 * whatever the route outcome. During a GSM call the request is ignored and the stored
	 * preference is returned.
	 */
	public boolean setSpeakerphoneOn(boolean isEnabled){
		Logger.log(TAG, "-----setSpeakerphoneEnabled() >> isEnabled " + isEnabled +"-----");
		if(!POCMisc.getInstance().isDeviceOnGsmCall()){

				AudioChannelModeController.getInstance().onSpeakerSettingChanged(isEnabled);
				setRouteAudio();
				return isEnabled;
		}
		return AudioChannelModeController.getInstance().isSpeakerOn();
	}

	public void disableSpeakerForAndroidP() {
		Logger.log(TAG, "Disabled Speaker for Android P devices...");
		disableSpeakerPhone(false);
	}

	/**
	 * A reduced form of stopVoiceCallAudioRouting. It does not check the busy tone, does not
	 * unregister the ringer receiver, set normal mode, abandon focus a second time or reset the
	 * speaker preference. SCO is switched off whenever there is no CATO call, TTS speech or siren.
	 */
	public void stopVoiceCallAudioRoutingForGsm(boolean isGSMCallActive){
		Logger.log(TAG, "----- stopVoiceCallAudioRouting(isGSMCallActive) ------");
		routingRequired = false;

		try
		{
			if (DeviceSpecificConfiguration.isSystemStreamMuteRequired())
			{
				//Unmute the STREAM_SYSTEM.
				audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_UNMUTE, 0);
			}
		}
		catch (SecurityException securityException)
		{
			securityException.printStackTrace();
		}
		try
		{
			LoneWorkerHandler loneWorkerhandler=LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance();
			if(!loneWorkerhandler.isSirenPlaying()) {
				BluetoothHeadsetStateReceiver.clearObserver();
				WiredHeadsetplugReciever.getInstance().clearObserver();
			}
			if(!POCMisc.getInstance().isCatoCalled() && !GlobalSettingsAgent.getInstance().ttsEngine.isSpeaking() && !loneWorkerhandler.isSirenPlaying()){
				setBluetoothScoOn(false);
				if(!POCMisc.getInstance().isDeviceOnGsmCall())
				{
					//On stoping the communication should switch off the speaker
					disableSpeakerPhone(false);
				}
			}
			if(!loneWorkerhandler.isSirenPlaying())
				abandonAudioFocus();

				// Unlike the plain stop, keeping SCO at call end here also requires that no GSM
				// call is active.
				if (DeviceSpecificConfiguration.isScoKeptOnCallEnd() && !POCMisc.getInstance().isDeviceOnGsmCall() && SettingsMgr.getInstance().isBluetoothEnabled() && !AudioChannelModeController.getInstance().isSpeakerOn() && APIAgent.getOrCreateInstance().isBluetoothHeadsetConnected()) {
					Logger.log(TAG, "After GSM Call Bluetooth is connected, So do not stop the SCO on call end...");
					routeAudioToBluetoothHeadset();
				}
		}catch (Exception exception){
			Logger.logStackTrace(TAG, exception);
		}
	}

	/**
	 * Maps to TYPE_BLUETOOTH_SCO through setCommunicationDevicePath; the result is only logged.
	 */
	public void enableBluetoothScoState(){
		Logger.log(TAG, "entry enableBluetoothScoState ");
		boolean isSetCommunicationDeviceSucceeded = setCommunicationDevicePath(ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT);
		Logger.log(TAG, "exit enableBluetoothScoState isBluetoothScoStateStarted "+isSetCommunicationDeviceSucceeded);
	}

	/**
	 * Does nothing if the speaker already reads as on. API 34 and later select the built-in
	 * speaker as the communication device, and older versions use setSpeakerphoneOn.
	 */
	public void enableSpeakerPhone(){
		if(!isSpeakerPhoneStateOn()){
			Logger.log(TAG, "----- enableSpeakerPhone() >> Enabling speakerphone...");
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
				enableSpeakerPhoneState();
			}else {
				audioManager.setSpeakerphoneOn(true);
			}
		} else {
			Logger.log(TAG, "----- enableSpeakerPhone() >> Speaker is already enable ");
		}
	}

	/**
	 * This method and the USB and wired variants below only wrap setCommunicationDevicePath and
	 * log its result. Callers cannot see whether the switch succeeded.
	 */
	public void enableSpeakerPhoneState(){
		Logger.log(TAG, "entry enableSpeakerPhoneState ");
		boolean isSetCommunicationDeviceSucceeded = setCommunicationDevicePath(ActiveAudioRoutingDevice.ENUM_ROUTE_TO_SPEAKER);
		Logger.log(TAG, "exit enableSpeakerPhoneState isSpeakerPhoneStateStarted "+isSetCommunicationDeviceSucceeded);
	}

	public void enableUsbHeadSetState(){
		Logger.log(TAG, "entry enableUsbHeadSetState ");
		boolean isSetCommunicationDeviceSucceeded = setCommunicationDevicePath(ActiveAudioRoutingDevice.ENUM_ROUTE_TO_USB_HEADSET);
		Logger.log(TAG, "exit enableUsbHeadSetState isBluetoothScoStateStarted "+isSetCommunicationDeviceSucceeded);
	}

	public void enableWiredHeadSetState(){
		Logger.log(TAG, "entry enableWiredHeadSetState ");
		boolean isSetCommunicationDeviceSucceeded = setCommunicationDevicePath(ActiveAudioRoutingDevice.ENUM_ROUTE_TO_WIRED_ACCESSORY);
		Logger.log(TAG, "exit enableWiredHeadSetState isBluetoothScoStateStarted "+isSetCommunicationDeviceSucceeded);
	}

	/**
	 * getAllStates builds a new array on each call, in declaration order.
	 */
	public enum ActiveAudioRoutingDevice
	{
		ENUM_ROUTE_TO_EARPICE,
		ENUM_ROUTE_TO_SPEAKER,
		ENUM_ROUTE_TO_BT,
		ENUM_ROUTE_TO_WIRED_ACCESSORY,
		ENUM_ROUTE_TO_USB_HEADSET;

		public static ActiveAudioRoutingDevice[] getAllStates(){
			return new ActiveAudioRoutingDevice[]{
					ENUM_ROUTE_TO_EARPICE,
					ENUM_ROUTE_TO_SPEAKER,
					ENUM_ROUTE_TO_BT,
					ENUM_ROUTE_TO_WIRED_ACCESSORY,
					ENUM_ROUTE_TO_USB_HEADSET
			};
		}
	}

	/**
	 * Uses the same priority as setRouteAudio but has no USB case. It reads live states from
	 * DroidApiManager instead of the cached fields, and the Bluetooth setting from SettingsMgr
	 * instead of GlobalSettingsAgent.
	 */
	public ActiveAudioRoutingDevice getActiveRoutingDevice(){
		ActiveAudioRoutingDevice activeAudioRoutingDevice;

		// The speaker preference from AudioChannelModeController wins over any connected headset.
		if(AudioChannelModeController.getInstance().isSpeakerOn()){
			activeAudioRoutingDevice = ActiveAudioRoutingDevice.ENUM_ROUTE_TO_SPEAKER;
		}else if(DeviceSpecificConfiguration.isBtPreferredOverWired() && DroidApiManager.getInstance().getBluetoothHeadsetState().equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && SettingsMgr.getInstance().isBluetoothEnabled()){
			activeAudioRoutingDevice = ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT;
		}else if(DroidApiManager.getInstance().getWiredHeadsetState().equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)){
			activeAudioRoutingDevice = ActiveAudioRoutingDevice.ENUM_ROUTE_TO_WIRED_ACCESSORY;
		}else if(DroidApiManager.getInstance().getBluetoothHeadsetState().equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && SettingsMgr.getInstance().isBluetoothEnabled()){
			activeAudioRoutingDevice = ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT;
		}else if(!AudioChannelModeController.getInstance().isSpeakerOn()){
			activeAudioRoutingDevice = ActiveAudioRoutingDevice.ENUM_ROUTE_TO_EARPICE;
		}else {
			activeAudioRoutingDevice = ActiveAudioRoutingDevice.ENUM_ROUTE_TO_SPEAKER;
		}

		// Logs on every call, and establishedAudioChannel and setMode may call it several times in
		// one pass.
		Logger.log(TAG, "getActiveRoutingDevice:=== "+activeAudioRoutingDevice);
		return activeAudioRoutingDevice;
	}

	/**
	 * The new state is stored even when Bluetooth audio is off, so a later setRouteAudio sees it.
	 * Connect and disconnect events re-route on a new thread after 1 s; any other state is only
	 * stored.
	 */
	@Override
	public void onBluetoothHeadsetStateChanged(EnumBluetoothHeadsetState enumBluetoothHeadsetState) {
		Logger.log(TAG, "----- IBluetoothHeadsetStateObserver:onReceive() >>  BT state = "
				+ enumBluetoothHeadsetState);

		// A null state is ignored and the cached field keeps its old value.
		if (enumBluetoothHeadsetState != null) {
			bluetoothHeadsetState = enumBluetoothHeadsetState;
			if (!GlobalSettingsAgent.getInstance().isBluetoothAudioEnabled()) {
				Logger.log(TAG,
						"----- onReceive() >> Bluetooth not enabled: Ignoring audio routing -----");
				return;
			}
			if (enumBluetoothHeadsetState.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)) {
				// Each connect or disconnect event starts its own thread, and no earlier thread is
				// cancelled. setRouteAudio reads the field when it runs, so each thread routes by
				// the latest state.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Thread.currentThread().setName("BTHeadsetConnectedThread");
						try {
							// Give the headset time to settle before re-routing
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						// On connect, volume is refreshed only when configured; on disconnect it
						// is always refreshed.
						if (DeviceSpecificConfiguration.isVolumeUpdateOnBtConnect())
							VolumeController.getInstance(getContext()).updateInCallVolume();

						setRouteAudio();
					}
				}).start();
			} else if (enumBluetoothHeadsetState.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_DISCONNECTED)) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Give the headset time to settle before re-routing
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							Logger.logStackTrace(TAG, e);
						}
						Thread.currentThread().setName("BTHeadSetDisconnectedThread");
						VolumeController.getInstance(getContext()).updateInCallVolume();

						setRouteAudio();
					}
				}).start();
			}
		}
	}

	/**
	 * Returns null until getInstance has run.
	 */
	public static Context getContext() {
		return context;
	}

	/**
	 * Reads the cached field, which the observer and startVoiceCallAudioRouting update, not the
	 * live device state.
	 */
	public boolean isBtHeadsetConnected() {
		return bluetoothHeadsetState == EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED;
	}

	/**
	 * May return null before the first set, or a latch with a count of 0 after a reset.
	 */
	public CountDownLatch getBtAudioConnectedLatch() {
		Logger.log(TAG, "getBTAudioStateConnectedLatch "+btAudioConnectedLatch);
		return btAudioConnectedLatch;
	}

	/**
	 * The listener copies the reported device type into currentRoutingType. A null device, meaning
	 * none in use, leaves the cached type unchanged.
	 */
	public void initCommunicationDeviceListener(){
		communicationDeviceListener =
				(AudioManager.OnCommunicationDeviceChangedListener)
						(AudioDeviceInfo device) -> {
							if (device != null) {
								int deviceType = device.getType();
								Logger.log(TAG, "Communication device changed: " + deviceType);
								currentRoutingType = deviceType;
							} else {
								Logger.log(TAG, "No communication device currently in use");
							}
						};
	}

	/**
	 * Callbacks run on the main looper through the Play services HandlerExecutor, while
	 * setCommunicationDevicePath writes the same field on the caller's thread.
	 */
	public void registerCommunicationDeviceChangedListener(){
		if (audioManager == null){
			audioManager = (AudioManager)DroidApiManager.getAppContext().getSystemService(Context.AUDIO_SERVICE);
		}
		audioManager.addOnCommunicationDeviceChangedListener(new HandlerExecutor(Looper.getMainLooper()), (AudioManager.OnCommunicationDeviceChangedListener)communicationDeviceListener);
		Logger.log(TAG, "registerCommunicationDeviceChangedListener");
	}

	public CountDownLatch getBtAudioDisconnectedLatch() {
		Logger.log(TAG, "getBTAudioStateDisconnectedLatch "+btAudioDisconnectedLatch);
		return btAudioDisconnectedLatch;
	}

	/**
	 * Runs only when no speaker, route, wired or headset forcing applies and no video call is
	 * active. The speaker is then switched off unless a GSM call is active, and SCO also stays on
	 * during a CATO call or TTS speech.
	 */
	public void resetAudioRouting(){
		Logger.log(TAG, "-----resetAudioRouting() -----");

		if(!GlobalSettingsAgent.speakerForced
				&& !GlobalSettingsAgent.isAudioRouteForced()
				&& !POCMisc.getInstance().isVideoCallActive()
				&& !GlobalSettingsAgent.wiredAudioForced
				&& !GlobalSettingsAgent.headsetAudioForced)
		{
			Logger.log(TAG, "Disabled Speaker for Android P devices...");

			if(!POCMisc.getInstance().isDeviceOnGsmCall())
			{
				disableSpeakerPhone(false);
			}

			if(!POCMisc.getInstance().isDeviceOnGsmCall() && !POCMisc.getInstance().isCatoCalled() && !GlobalSettingsAgent.getInstance().ttsEngine.isSpeaking())
			{
				setBluetoothScoOn(false);
			}
		}
	}

	public CountDownLatch getBtAudioDisconnectedLatchForGsm() {
		Logger.log(TAG, "getBTAudioStateDisconnectedLatchForGsm "+btAudioDisconnectedLatchForGsm);
		return btAudioDisconnectedLatchForGsm;
	}

	/**
	 * The speaker stays on only when the feature bit keeps it for Bluetooth alerts. SCO start may
	 * block on the latches.
	 */
	public void routeAlertAudioToBtHeadset(){
		Logger.log(TAG, "----- routeAlertAudioToBtHeadset() -----");

		if (!DeviceSpecificFeatureBitHandler.getInstance().isSpeakerKeptForBtAlert()){
			disableSpeakerPhone(false);
		}

		setBluetoothScoOn(true);
	}

	/**
	 * Get the current communication device.
	 */
	public AudioDeviceInfo getCommunicationDevice() {
		// Returns null while audioManager has not been set yet.
		return audioManager != null ? audioManager.getCommunicationDevice() : null;
	}

	public int getCurrentRoutingType() {
		return currentRoutingType;
	}

	/**
	 * On API 34 and later it selects the USB headset unless the cache already says USB. Older
	 * versions only switch off speaker and SCO and leave the system default route.
	 */
	public void routeAlertAudioToUsbHeadset(){
		Logger.log(TAG, "----- routeAlertAudioToUsbHeadset() -----");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			if (!isUsbHeadSetStateOn())
			enableUsbHeadSetState();
		}else{
			disableSpeakerPhone(false);

			setBluetoothScoOn(false);
		}
	}

	/**
	 * Same pattern as the USB alert method, using the wired headset type.
	 */
	public void routeAlertAudioToWiredHeadset(){
		Logger.log(TAG, "----- routeAlertAudioToWiredHeadset() -----");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			if (!isWiredHeadSetStateOn())
				enableWiredHeadSetState();
		}else{
			disableSpeakerPhone(false);

			setBluetoothScoOn(false);
		}
	}

	/**
	 * Reports the AudioChannelModeController preference, not the device actually in use. Any
	 * exception from the UI callback is logged and swallowed.
	 */
	public void informSpeakerStateToUi(){
		try{
			boolean isSpeakerPhoneOn = false;
			if(AudioChannelModeController.getInstance().isSpeakerOn()){
				Logger.log(TAG, "----- informSpeakerStateToUI() >> Speakerphone ON ");
				isSpeakerPhoneOn = true;
			}else{
				Logger.log(TAG, "----- informSpeakerStateToUI() >> Speakerphone OFF ");
			}
			UIController.getInstance().getAudioCallbackReceiver().onSpeakerStateChanged(isSpeakerPhoneOn);

		}catch (Exception e) {
			Logger.log(TAG, e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * The speaker is switched off first unless any of four conditions holds: speaker kept on
	 * Bluetooth, SCO kept at call end, routing already started, or speaker allowed with Bluetooth.
	 * Then SCO is switched on, which may block, and the UI is told.
	 */
	public void routeAudioToBluetoothHeadset(){
		try {
			Logger.log(TAG, "----- routeAudioToBluetoothHeadset() -----");
			if(!DeviceSpecificConfiguration.keepSpeakerOnBtRouting()&&!DeviceSpecificConfiguration.isScoKeptOnCallEnd()
					&&!(BluetoothHeadsetHandler.routingStarted)
					&&!(GlobalSettingsAgent.getInstance().isSpeakerAllowedWithBt())){
				disableSpeakerPhone(false);
			}
			setBluetoothScoOn(true);

			informSpeakerStateToUi();
		}catch (Exception e){
			Logger.logStackTrace(TAG, e);
		}
	}

	/**
	 * Maps the configured stream to focus attributes. For example, STREAM_MUSIC gives media usage
	 * with music content, and any unlisted stream falls back to voice communication with speech.
	 * It requests transient gain without delayed gain, and the result is only logged.
	 */
	public final void requestAudioFocus(AudioManager audioManger) {
		int usage;
		int contentType;

		int streamType = DeviceSpecificConfiguration.getAudioProfileMode();
		if (streamType == AudioManager.STREAM_RING){
			contentType = AudioAttributes.CONTENT_TYPE_SONIFICATION;
			usage = AudioAttributes.USAGE_NOTIFICATION_RINGTONE;
		}
		else if (streamType == AudioManager.STREAM_MUSIC){
			contentType = AudioAttributes.CONTENT_TYPE_MUSIC;
			usage = AudioAttributes.USAGE_MEDIA;
		}
		else if (streamType == AudioManager.STREAM_ALARM){
			contentType = AudioAttributes.CONTENT_TYPE_SONIFICATION;
			usage = AudioAttributes.USAGE_ALARM;
		}
		else if (streamType == AudioManager.STREAM_NOTIFICATION){
			contentType = AudioAttributes.CONTENT_TYPE_SONIFICATION;
			usage = AudioAttributes.USAGE_NOTIFICATION;
		}
		else{
			contentType = AudioAttributes.CONTENT_TYPE_SPEECH;
			usage = AudioAttributes.USAGE_VOICE_COMMUNICATION;
		}

		AudioFocusRequest audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
				.setAudioAttributes(new AudioAttributes.Builder()
						.setUsage(usage)
						.setContentType(contentType)
						.build())
				.setAcceptsDelayedFocusGain(false)
				.setOnAudioFocusChangeListener(audioFocusListener)
				.build();
		final int audioFocusResult = audioManger.requestAudioFocus(audioFocusRequest);
		Logger.log(TAG, "establishedAudioChannel() >> Audio Focus request result = " + audioFocusResult);
	}

	/**
	 * Sets the mode and requests focus in the order chosen by the configured API call sequence:
	 * 1001 requests focus first, while 1002 and any other value set the mode first. The 1002
	 * sequence may skip the mode for the model check, and also keeps the mode when the speaker is
	 * preferred. A null audioManager aborts before anything changes.
	 */
	public void establishedAudioChannel(AudioManager audioManager, boolean isCheckRequired) {
		if(audioManager == null) {
			Logger.log(TAG, "establishedAudioChannel() >> Aborting! Audio manager instance is null.");
			return;
		}

		int apiCallSeq = DeviceSpecificConfiguration.getAudioChannelApiCallSequence();
		boolean isSpeakerOn = AudioChannelModeController.getInstance().isSpeakerOn();
		// A local constant that shadows the field. The checks below compare the cached field
		// this.usbHeadsetState with it, meaning the wired headset is connected and USB is cached
		// as connected.
		EnumUSBHeadsetState usbHeadsetState =  EnumUSBHeadsetState.ENUM_USB_HEADSET_CONNECTED;
		EnumWiredHeadsetState earPieceSate = DroidApiManager.getInstance().getWiredHeadsetState();
		switch (apiCallSeq) {
			case 1001 -> {
				// Audio focus is requested before the mode is set
				requestAudioFocus(audioManager);

				if (earPieceSate.equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED) && this.usbHeadsetState.equals(usbHeadsetState)){
					// With the speaker on, communication mode is used, except for the model check,
					// which gets normal mode.
					if(isSpeakerOn && !DeviceSpecificConfiguration.getDeviceModel().equals("TC57X")){
						Logger.log(TAG, "establishedAudioChannel() Set mode for USBC Accessory: MODE_IN_COMMUNICATION" + " Speaker state: "+isSpeakerOn);
						setMode(AudioManager.MODE_IN_COMMUNICATION);
					}
					else{
						Logger.log(TAG, "establishedAudioChannel() Set mode for USBC Accessory: MODE_NORMAL");
						setMode(AudioManager.MODE_NORMAL);
					}
				}else if((getActiveRoutingDevice().equals(ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT) && !DeviceSpecificConfiguration.isScoKeptOnCallEnd())|| DeviceSpecificConfiguration.getDeviceModel().equals("TC57X")){
					if(!getActiveRoutingDevice().equals(ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT) &&DeviceSpecificConfiguration.getDeviceModel().equals("TC57X")){
						setMode(AudioManager.MODE_NORMAL);
					}
				}else{
					setMode(DeviceSpecificConfiguration.getDefaultAudioMode());
				}
			}
			case 1002 -> {
				if (DeviceSpecificConfiguration.isRg760OrN960(isCheckRequired)) {
					Logger.log(TAG, "Ignoring SetMode");
				} else if (earPieceSate.equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED) && this.usbHeadsetState.equals(usbHeadsetState)) {
					if (isSpeakerOn && !DeviceSpecificConfiguration.getDeviceModel().equals("TC57X")) {
						Logger.log(TAG, "establishedAudioChannel() Set mode for USBC Accessory: MODE_IN_COMMUNICATION"+ " Speaker state: "+isSpeakerOn);
						setMode(AudioManager.MODE_IN_COMMUNICATION);
					} else {
						Logger.log(TAG, "establishedAudioChannel() Set mode for USBC Accessory: MODE_NORMAL");
						setMode(AudioManager.MODE_NORMAL);
					}
				} else if ((getActiveRoutingDevice().equals(ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT) && !DeviceSpecificConfiguration.isScoKeptOnCallEnd() && !GlobalSettingsAgent.getInstance().isSpeakerPreferred()) || DeviceSpecificConfiguration.getDeviceModel().equals("TC57X")) {
					if(!getActiveRoutingDevice().equals(ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT) &&DeviceSpecificConfiguration.getDeviceModel().equals("TC57X")){
						setMode(AudioManager.MODE_NORMAL);
					}
				} else {
					setMode(DeviceSpecificConfiguration.getDefaultAudioMode());
				}
				requestAudioFocus(audioManager);
			}
			default -> {
				if (earPieceSate.equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED) && this.usbHeadsetState.equals(usbHeadsetState)){
					if(isSpeakerOn && !DeviceSpecificConfiguration.getDeviceModel().equals("TC57X")){
						Logger.log(TAG, "establishedAudioChannel() Set mode for USBC Accessory: MODE_IN_COMMUNICATION" + " Speaker state: "+isSpeakerOn);
						setMode(AudioManager.MODE_IN_COMMUNICATION);
					}
					else{
						Logger.log(TAG, "establishedAudioChannel() Set mode for USBC Accessory: MODE_NORMAL");
						setMode(AudioManager.MODE_NORMAL);
					}
				}else if((getActiveRoutingDevice().equals(ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT) && !DeviceSpecificConfiguration.isScoKeptOnCallEnd())|| DeviceSpecificConfiguration.getDeviceModel().equals("TC57X")){
					if(!getActiveRoutingDevice().equals(ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT) &&DeviceSpecificConfiguration.getDeviceModel().equals("TC57X")){
						setMode(AudioManager.MODE_NORMAL);
					}
				}else{
					setMode(DeviceSpecificConfiguration.getDefaultAudioMode());
				}
				requestAudioFocus(audioManager);
			}
		}
	}

	/**
	 * Cancels the connect timer and counts the latch down to zero, releasing every waiter. The
	 * spent latch stays in the field.
	 */
	public void resetBtAudioConnectedLatch(String methodName) {
		if(btAudioConnectedLatch != null ) {
			Logger.log(TAG,
					"btAudioStateConnectedLatchCount Latch reset by: " + methodName +" btAudioStateConnectedLatch.getCount() "+btAudioConnectedLatch.getCount());
			CountDownTimer btAudioStateConnectTimer = APIAgent.getOrCreateInstance().btAudioConnectTimer;
			if(null!= btAudioStateConnectTimer){
				btAudioStateConnectTimer.cancel();
			}
			while(btAudioConnectedLatch.getCount()>0) {
				btAudioConnectedLatch.countDown();
			}
		}
	}

	/**
	 * Returns early when speaker control is disabled and disabling is not allowed. explicitRequest
	 * is only logged. On API 34 and later, clearing the communication device drops any device, and
	 * that happens only when the cache reads speaker.
	 */
	public void disableSpeakerPhone(boolean explicitRequest){
		if(DeviceSpecificConfiguration.isSpeakerControlDisabled() && !DeviceSpecificConfiguration.isSpeakerDisableAllowed()){
			return;
		}
		if(isSpeakerPhoneStateOn()){
			Logger.log(TAG, "----- disableSpeakerPhone() >> Disabling speakerphone " + explicitRequest);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
				clearCommunicationDevice();
			}else {
				audioManager.setSpeakerphoneOn(false);
			}
		} else {
			Logger.log(TAG, "----- disableSpeakerPhone() >> Speaker is already disabled ");
		}
	}

	/**
	 * Prepares call audio. It mutes the system stream if configured, raises routingRequired,
	 * refreshes the cached headset states and registers both observers. It then routes on one of
	 * three paths: a delayed worker thread, an immediate Bluetooth path, or an immediate default
	 * path. The ringer receiver is registered only on the immediate paths.
	 */
	public void startVoiceCallAudioRouting(boolean useDelayedRouting, int callType){
		Logger.log(TAG, "----- startVoiceCallAudioRouting() -----");
		KN_SUPPL_SERV_CALL_TYPE suppServCallType = KN_SUPPL_SERV_CALL_TYPE.swigToEnum(callType);
		Logger.log(TAG, "call type: " + suppServCallType);

		try
		{
			if (DeviceSpecificConfiguration.isSystemStreamMuteRequired())
			{
				//Mute the STREAM_SYSTEM.
				audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_MUTE, 0);
			}
		}
		catch (SecurityException securityException)
		{
			securityException.printStackTrace();
		}

		// Raised before the observers are registered so that a callback arriving at once is
		// already allowed to route.
		routingRequired = true;
		DroidApiManager droidApiManager = DroidApiManager.getInstance();
		bluetoothHeadsetState = droidApiManager.getBluetoothHeadsetState();
		wiredHeadsetState = droidApiManager.getWiredHeadsetState();
		usbHeadsetState = droidApiManager.getUsbHeadsetState();
		// Passes the static instance, which is this object when created through getInstance.
		BluetoothHeadsetStateReceiver.setObserver(instance);
		WiredHeadsetplugReciever.getInstance().setObserver(wiredHeadsetObserver);
		final GlobalSettingsAgent settingsAgent = GlobalSettingsAgent.getInstance();

		try
		{
			if(useDelayedRouting)
			{
				// Delayed path. The thread sets MODE_NORMAL first, then applies the configured
				// mode delay unless the skip macro is set and supported and no remote ambient call
				// is active. Afterwards, unless routing was stopped meanwhile, it sets up the channel
				// and routes only when the speaker is forced or a video call runs outside a GSM call.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							setMode(AudioManager.MODE_NORMAL);
							Logger.log(TAG, "----- startVoiceCallAudioRouting() >> Waiting for 2 sec before setting MODE... ");
							Thread.currentThread().setName("startVoiceCallAudioRoutingThread");
							if((!PoCMacro.skipModeDelay || !DeviceSpecificConfiguration.isModeDelaySkipSupported() || POCMisc.getInstance().isRemoteAmbientCallActive())
									&& DeviceSpecificConfiguration.getModeSetDelay() > 0){
								Thread.sleep(DeviceSpecificConfiguration.getModeSetDelay());
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						// When a SCO reset is required, SCO is switched off after the delay so a
						// later route can start it again.
						if(DeviceSpecificConfiguration.isScoResetRequired()
								&& bluetoothHeadsetState.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && settingsAgent.isBluetoothAudioEnabled()){
							setBluetoothScoOn(false);
						}

						// Rechecking routingRequired after the sleep means a stop during the delay
						// skips this setup. Without the speaker forced or a video call, the
						// delayed path sets no channel and routes nothing.
						if(routingRequired && (GlobalSettingsAgent.speakerForced || POCMisc.getInstance().isVideoCallActive()) && !POCMisc.getInstance().isDeviceOnGsmCall()){
							establishedAudioChannel(audioManager, true);
							if(DeviceSpecificConfiguration.isSpeakerEnableDelayRequired()){
								try {
									// A fixed 2000 ms pause on the worker thread, only when the
									// configuration asks for a delay before the speaker is
									// enabled.
									Thread.sleep(2000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								Logger.log(TAG, "Delay Required Before Enabling Speaker...");
							}
							setRouteAudio();
							// establishedAudioChannel leaves the mode unchanged for a Bluetooth
							// route when SCO is not kept, so the call mode is applied here.
							if(getActiveRoutingDevice() == ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT){
								setMode(DeviceSpecificConfiguration.getDefaultAudioMode());
							}
						}
					}
				}).start();
			}
			else if(wiredHeadsetState.equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_DISCONNECTED)
					&& bluetoothHeadsetState.equals(EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && settingsAgent.isBluetoothAudioEnabled())
			{
				// With the speaker preferred, the channel is set up only when it is forced or
				// there is no busy tone; setRouteAudio runs either way.
				if(settingsAgent.isSpeakerPreferred()){
					if(settingsAgent.isAudioChannelForced() || !APIAgent.busyToneEnabled){
						establishedAudioChannel(audioManager, false);
					}
				}else{
					establishedAudioChannel(audioManager, false);
				}
				setRouteAudio();
			}
			else
			{
				if(DeviceSpecificConfiguration.isFzX1ThreadRouting()){
					disableSpeakerPhone(false);
				}
				if(settingsAgent.isSpeakerPreferred()){
					if(settingsAgent.isAudioChannelForced() || !APIAgent.busyToneEnabled){
						establishedAudioChannel(audioManager, false);
					}
				}else{
					establishedAudioChannel(audioManager, false);
				}
				// For example, a REMOTE_AMBIENT call with the routing check configured skips
				// setRouteAudio, while the same call with the check off is routed.
				if((suppServCallType != KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN
						&& suppServCallType != KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT)
						|| !DeviceSpecificConfiguration.isCheckVoiceCallAudioRouting()){
					setRouteAudio();
				}else{
					Logger.log(TAG, "No need to call setRouteAudio for Remote AL..");
				}
			}

			// Only the immediate path registers the ringer receiver. The flag blocks a second
			// registration and is cleared by stopVoiceCallAudioRouting. The optional delay sleeps
			// on the calling thread.
			if(!useDelayedRouting && !ringerReceiverRegistered)
			{
				long registerDelay = DeviceSpecificConfiguration.getRingerModeReceiverDelay();
				Logger.log(TAG, "----- startVoiceCallAudioRouting() >> Registering mRingerModeReceiver Delay time is: " + registerDelay);
				// A positive delay sleeps on the calling thread before registering.
				if(registerDelay > 0){
					try {
						Thread.sleep(registerDelay);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				PocBroadcastManagerUtils.registerLocalReceiver(context, ringerModeReceiver, new IntentFilter("com.fenmezo.ui.action.ringer.mode.change"));
				ringerReceiverRegistered = true;
			}
		}
		catch (Exception exception)
		{
			Logger.logStackTrace(TAG, exception);
		}
	}

	public boolean abandonAudioFocus() {
		Logger.log(TAG, "----- abandonFocus() -----");

		final int currentAudioFocusResult = APIAgent.getOrCreateInstance().abandonAudioFocus(audioManager, audioFocusListener);

		// True only when the abandon result equals AUDIOFOCUS_REQUEST_GRANTED.
		return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == currentAudioFocusResult;
	}

	public final void unMuteMicrophone(){
		// Unmutes only if the microphone is muted, and logs only in that case.
		if(audioManager.isMicrophoneMute()){
			//Unmute Microphone
			audioManager.setMicrophoneMute(false);
			Logger.log(TAG, "----- unMuteMicrophone() >> Microphone unmuted -----");
		}
	}

	public boolean isBluetoothA2dpStateOn(){
		Logger.log(TAG, "entry isBluetoothA2DPStateOn");
		boolean isBluetoothA2DPStateOn = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			// Setting the route never requests A2DP, so on API 34 and later this is true only
			// after a reported device of that type was cached.
			if(getCurrentRoutingType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)
				isBluetoothA2DPStateOn = true;
			Logger.log(TAG, "isBluetoothA2DPStateOn as : " + isBluetoothA2DPStateOn);
		}
		else{
			isBluetoothA2DPStateOn = audioManager.isBluetoothA2dpOn();
			Logger.log(TAG, "isBluetoothA2DPStateOn as : " + isBluetoothA2DPStateOn);
		}
		Logger.log(TAG, "exit isBluetoothA2DPStateOn : " + isBluetoothA2DPStateOn);
		return isBluetoothA2DPStateOn;
	}

	public final void routeAudioToUsbHeadset() {
		Logger.log(TAG, "----- routeAudioToUsbHeadset() -----");

		// The microphone is unmuted before the route changes.
		unMuteMicrophone();

		// API 34 and later select the USB headset unless already cached; older versions switch off
		// SCO and the speaker, leaving the system to pick the plugged device.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			if (!isUsbHeadSetStateOn())
			enableUsbHeadSetState();
		}else{
			setBluetoothScoOn(false);

			disableSpeakerPhone(false);
		}

		informSpeakerStateToUi();
	}

	public final void routeAudioToWiredHeadset() {
		Logger.log(TAG, "----- routeAudioToWiredHeadset() -----");

		unMuteMicrophone();

		// Same split as the USB method, using the wired headset type.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			if (!isWiredHeadSetStateOn())
			enableWiredHeadSetState();
		}else{
			setBluetoothScoOn(false);

			disableSpeakerPhone(false);
		}

		informSpeakerStateToUi();
	}

	public boolean isBluetoothScoStateOn(){
		Logger.log(TAG, "entry isBluetoothScoStateOn");
		boolean isBluetoothScoStateOn = false;
		// On API 34 and later the answer comes from the cached type, not from the system.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			if(getCurrentRoutingType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
				isBluetoothScoStateOn = true;
			Logger.log(TAG, "isBluetoothScoStateOn as : " + isBluetoothScoStateOn);
		}
		else{
			isBluetoothScoStateOn = audioManager.isBluetoothScoOn();
			Logger.log(TAG, "isBluetoothScoStateOn as : " + isBluetoothScoStateOn);
		}
		Logger.log(TAG, "exit isBluetoothScoStateOn : " + isBluetoothScoStateOn);
		return isBluetoothScoStateOn;
	}

	public void setNormalMode(){
		// Goes through setMode, so the configuration and CATO-speaking guards still apply.
		setMode(AudioManager.MODE_NORMAL);
	}

	public boolean isBtAudioDisconnecting() {
		// Reads the field once, so the null check and the count use the same latch.
		CountDownLatch latch = this.btAudioDisconnectedLatch;
		return latch != null && latch.getCount() >= 1;
	}

	/**
	 * Synchronized on the instance, so overlapping callbacks route one at a time. It does nothing
	 * outside a call. While the siren plays, LoneWorkerHandler decides the route. Otherwise the
	 * order is: speaker, preferred Bluetooth, USB, wired, Bluetooth, then earpiece unless a busy
	 * tone plays. For example, with the speaker off, Bluetooth not preferred, USB disconnected and
	 * both wired and Bluetooth connected, the wired headset wins.
	 */
	public final synchronized void setRouteAudio(){
		Logger.log(TAG, "----- setRouteAudio() -----mIsRoutingRequired---"+routingRequired);
		if(routingRequired){
			LoneWorkerHandler loneWorkerhandler=LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance();
			if(loneWorkerhandler.isSirenPlaying()){
				loneWorkerhandler.configureAudioRouting();
			}else{
				// These locals are only the connected constants to compare against.
				// usbHeadsetState shadows the field, so the field is read through this.
				EnumBluetoothHeadsetState bluetoothState = EnumBluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED;
				EnumWiredHeadsetState wiredHeadSetState = EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED;
				EnumUSBHeadsetState usbHeadsetState = EnumUSBHeadsetState.ENUM_USB_HEADSET_CONNECTED;
				boolean isSpeakerEnabled = AudioChannelModeController.getInstance().isSpeakerOn();

				Logger.log(TAG, "-----setRouteAudio() >> Bluetooth headset state : " + bluetoothHeadsetState + "Wired Headset state: " + wiredHeadsetState + " USB Headset state: " + this.usbHeadsetState + " isSpeakerEnabled: " + isSpeakerEnabled);

				if(isSpeakerEnabled)
				{
					// With USB connected, communication mode is set before the speaker is enabled.
					if(this.usbHeadsetState.equals(usbHeadsetState))
						setMode(AudioManager.MODE_IN_COMMUNICATION);
					routeAudioToSpeaker(true);
				}
				else if(DeviceSpecificConfiguration.isBtPreferredOverWired() && bluetoothHeadsetState.equals(bluetoothState) && GlobalSettingsAgent.getInstance().isBluetoothAudioEnabled())
				{
					routeAudioToBluetoothHeadset();
				}
				else if(this.usbHeadsetState.equals(usbHeadsetState))
				{
					// Normal mode is set before routing to USB, as in audioRoutingForRecord.
					setMode(AudioManager.MODE_NORMAL);
					routeAudioToUsbHeadset();
				}
				else if(wiredHeadsetState.equals(wiredHeadSetState))
				{
					routeAudioToWiredHeadset();
				}
				else if(bluetoothHeadsetState.equals(bluetoothState) && GlobalSettingsAgent.getInstance().isBluetoothAudioEnabled())
				{
					routeAudioToBluetoothHeadset();
				}
				else if(!APIAgent.busyToneEnabled)
				{
					routeAudioToSpeaker(false);
				}
			}
		}
	}

	public boolean isSpeakerPhoneStateOn(){
		Logger.log(TAG, "entry isSpeakerPhoneStateOn");
		boolean isSpeakerPhoneOn = false;
		// On API 34 and later this reflects the cached type, which the listener or
		// setCommunicationDevicePath must have updated.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			if(getCurrentRoutingType() == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)
				isSpeakerPhoneOn = true;
		}
		else{
			isSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
			Logger.log(TAG, "isSpeakerPhoneStateOn as : " + isSpeakerPhoneOn);
		}
		Logger.log(TAG, "exit isSpeakerPhoneStateOn : " + isSpeakerPhoneOn);
		return isSpeakerPhoneOn;
	}

	public void stopBtRouting(){
		Logger.log(TAG, "---- stopBTRouting for Channel change CATO messsages -----");
		setBluetoothScoOn(false);
	}

	/**
	 * Reads the cached type on every API level, and the shown code updates that cache through
	 * setCommunicationDevicePath and the listener.
	 */
	public boolean isUsbHeadSetStateOn(){
		Logger.log(TAG, "entry isUsbHeadSetStateOn");
		boolean isUsbHeadSetStateOn = false;
		if(getCurrentRoutingType() == AudioDeviceInfo.TYPE_USB_HEADSET)
			isUsbHeadSetStateOn = true;
		Logger.log(TAG, "exit isUsbHeadSetStateOn as : " + isUsbHeadSetStateOn);
		return isUsbHeadSetStateOn;
	}

	public boolean isWiredHeadSetStateOn(){
		Logger.log(TAG, "entry isWiredHeadSetStateOn");
		boolean isWiredHeadSetStateOn = false;
		if(getCurrentRoutingType() == AudioDeviceInfo.TYPE_WIRED_HEADSET)
			isWiredHeadSetStateOn = true;
		Logger.log(TAG, "exit isWiredHeadSetStateOn as : " + isWiredHeadSetStateOn);
		return isWiredHeadSetStateOn;
	}

	/**
	 * Does nothing when the listener was never created, which is the case below API 34.
	 */
	public void unregisterCommunicationDeviceChangedListener(){
		if(null != communicationDeviceListener){
			if (audioManager == null){
				audioManager = (AudioManager)DroidApiManager.getAppContext().getSystemService(Context.AUDIO_SERVICE);
			}
			audioManager.removeOnCommunicationDeviceChangedListener((AudioManager.OnCommunicationDeviceChangedListener)communicationDeviceListener);
			Logger.log(TAG, "unRegisterCommunicationDeviceChangedListener");
		}
	}

    /**
     * Returns when the configuration says no mode is needed, or when an ambient call has TTS
     * speaking on a speaker route. Only 0, 2 and 3, MODE_NORMAL, MODE_IN_CALL and
     * MODE_IN_COMMUNICATION, are applied; others such as MODE_RINGTONE are logged and ignored. The
     * system mode is written only when it differs from the current one.
     */
    public void setMode(int mode) {
        if (!DeviceSpecificConfiguration.isSetModeRequired()) {
            Logger.log(TAG, "Comanche no set mode");
            return;
        }

        // getActiveRoutingDevice runs only when the first two conditions hold, because of
        // short-circuit evaluation.
        if (POCMisc.getInstance().isAmbientCallActive() && GlobalSettingsAgent.getInstance().ttsEngine.isSpeaking() &&
                getActiveRoutingDevice().equals(ActiveAudioRoutingDevice.ENUM_ROUTE_TO_SPEAKER)) {
            Logger.log(TAG, "returning from setMode in case of CATO speaking");
            return;
        }

        switch(mode)
        {
            case 0:
                Logger.log(TAG, "----- setMode() >> Setting mode to MODE_NORMAL");
                if(AudioManager.MODE_NORMAL != audioManager.getMode())
                {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                }
                break;

            case 2:
                Logger.log(TAG, "----- setMode() >> Setting mode to MODE_IN_CALL");
                if(AudioManager.MODE_IN_CALL != audioManager.getMode())
                {
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                }
                break;

            case 3:
                Logger.log(TAG, "----- setMode() >> mAudioManager.getMode()");
                if(AudioManager.MODE_IN_COMMUNICATION != audioManager.getMode())
                {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    Logger.log(TAG, "----- setMode() >> Setting mode to MODE_IN_COMMUNICATION");
                }
                break;

            default:
                Logger.log(TAG, "----- setMode() >> Invalid Argument!");
                break;
        }
    }
}
