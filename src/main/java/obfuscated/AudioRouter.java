/*
 * Tracks wired, USB and Bluetooth headset states together with the user's speaker preference, and
 * sends call audio to the speaker, the earpiece, a Bluetooth headset or a wired/USB accessory. One
 * shared instance is created by getInstance, which also fills the static application context and
 * AudioManager that nearly every method dereferences. startVoiceCallAudioRouting2 sets
 * routingRequired, copies the headset states from AppRuntime, registers this object for headset
 * and ringer events, and sets the audio mode and focus. Later events call setRouteAudio2 again,
 * which does nothing unless routingRequired is set. stopVoiceCallAudioRouting2 or
 * stopAudioRoutingOnGsm clears the flag, unregisters the callbacks, restores the mode and releases
 * focus.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;
import com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver;
import com.fenmezo.ui.receivers.WiredHeadsetplugReciever;

/**
 * Implements ResultCallback so that BluetoothHeadsetStateReceiver can deliver Bluetooth headset
 * states to onResult once startVoiceCallAudioRouting2 has registered this instance.
 */
public class AudioRouter implements ResultCallback {

	/**
	 * Filled once by the first getInstance call and never replaced afterwards. getContext returns
	 * null until then, and startVoiceCallAudioRouting2 returns early in that case.
	 */
	public static Context appContext = null;
	
	/**
	 * These three states start as disconnected. startVoiceCallAudioRouting2 overwrites them from
	 * AppRuntime, and the callbacks update them afterwards. Only setRouteAudio2 and
	 * establishAudioChannel read them; other methods ask AppRuntime directly.
	 */
	public BluetoothState bluetoothHeadsetState = BluetoothState.ENUM_BLUETOOTH_HEADSET_DISCONNECTED;
	public HeadsetState wiredHeadsetState = HeadsetState.ENUM_WIRED_HEADSET_DISCONNECTED;
	public UsbHeadsetState usbHeadsetState = UsbHeadsetState.ENUM_USB_HEADSET_DISCONNECTED;
	
	/**
	 * Static and shared by all callers. Methods use it without a null check, so getInstance must
	 * have run before any routing method is called.
	 */
	public static AudioManager audioManager = null;
	/**
	 * Held statically so that getInstance returns the same object that was registered as the
	 * Bluetooth listener.
	 */
	public static AudioRouter  instance = null;
	/**
	 * Gate for setRouteAudio2. It is true only between startVoiceCallAudioRouting2 and one of the
	 * stop methods, so a headset event outside a call changes the stored state but moves no audio.
	 */
	public boolean routingRequired = false;
	
	public int pendingMode = AudioManager.MODE_NORMAL;
    /**
     * Prevents registering ringerModeReceiver twice. The stop path checks it before unregistering
     * and then clears it, so each start/stop cycle registers at most once.
     */
    public boolean ringerReceiverRegistered = false;

    /**
     * Returned by getActiveRoutingDevice. establishAudioChannel and setMode2 compare against it to
     * pick the audio mode.
     */
    public enum AudioRoute {
		ENUM_ROUTE_TO_SPEAKER,
		ENUM_ROUTE_TO_EARPICE,
		ENUM_ROUTE_TO_BT,
		ENUM_ROUTE_TO_WIRED_ACCESSORY
	}

	/**
	 * Only logs focus changes and never reroutes audio. The same listener object is passed both to
	 * requestAudioFocus and to abandonFocus2, so the abandon call matches the earlier request.
	 */
	public final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

		@Override 
		public void onAudioFocusChange(int fChange) {
			Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- OnAudioFocusChangeListener:onAudioFocusChange() >> Audio Focus change: "+fChange);
			switch (fChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- OnAudioFocusChangeListener:onAudioFocusChange() >> AUDIOFOCUS_GAIN");
				break;
			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
			        Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- OnAudioFocusChangeListener:onAudioFocusChange() >> AUDIOFOCUS_GAIN_TRANSIENT");
		        	break;
			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
			        Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- OnAudioFocusChangeListener:onAudioFocusChange() >> AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK");
		        	break;
			case AudioManager.AUDIOFOCUS_LOSS:
			        Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- OnAudioFocusChangeListener:onAudioFocusChange() >> AUDIOFOCUS_LOSS");
			        break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- OnAudioFocusChangeListener:onAudioFocusChange() >> AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
		        	break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			        Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- OnAudioFocusChangeListener:onAudioFocusChange() >> AUDIOFOCUS_LOSS_TRANSIENT");
			        break;
			case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
			        Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- OnAudioFocusChangeListener:onAudioFocusChange() >> AUDIOFOCUS_REQUEST_FAILED");
			        break;
			}
		}
	};

	/**
	 * Registered only on the non-speaker start path. It reacts to the single app action it is
	 * registered for by updating the in-call volume first and then rerouting. That reroute is a
	 * no-op once routingRequired has been cleared.
	 */
	public final BroadcastReceiver ringerModeReceiver = new BroadcastReceiver() {  

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Intents without an action are ignored, which keeps equalsIgnoreCase from being
			// called on null.
			if(action==null)
				return;
			if(action.equalsIgnoreCase("com.fenmezo.ui.action.ringer.mode.change")) {
				Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- mRingerModeReceiver:onReceive() >>  Ringer mode changed");
				AudioStreamHelper.getInstance(AudioRouter.getContext()).updateInCallVolume2();
				refreshRouting(AudioRouter.this);
			} 
		}
	};

	/**
	 * Registered with WiredHeadsetplugReciever during startVoiceCallAudioRouting2. A null state is
	 * ignored. Otherwise the field is updated before rerouting, because setRouteAudio2 reads the
	 * field and not AppRuntime. The new state's toString value is then broadcast to other
	 * components.
	 */
	public final EarPieceObserver earPieceObserver = new EarPieceObserver() {
		@Override
		public void onStateChanged(HeadsetState state) {
			Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- IEarPieceSateObserver:onReceive() >>  state: "+state);
			if(state!=null) {
				wiredHeadsetState = state;
				AudioStreamHelper.getInstance(AudioRouter.getContext()).updateInCallVolume2();
				refreshRouting(AudioRouter.this);
				Intent intent = new Intent("com.fenmezo.ui.action.wired_accessary_state_changed");
				intent.putExtra("com.fenmezo.ui.extra.wired_accessary_state_key", state.toString());
				ReceiverRegistrar.sendBroadcast(AudioRouter.getContext(), intent);
			}
		}
	};

	/**
	 * Lazy and not synchronized. Each static is checked on its own, so the context argument is
	 * used only on the call that finds appContext null, and later calls may pass any context.
	 * getApplicationContext means the stored context outlives any single screen.
	 */
	public static AudioRouter getInstance(Context context) {
		if (instance == null) {
			instance = new AudioRouter();
		}
		if (appContext == null) {
			appContext = context.getApplicationContext();
		}
		if (audioManager == null) {
			audioManager = (AudioManager) appContext
					.getSystemService(Context.AUDIO_SERVICE);
		}
		return instance;
	}

	public static Context getContext() {
		return appContext;
	}

	/**
	 * Chooses one output in fixed priority order: speaker preference, Bluetooth if the device
	 * prefers it, USB, wired, Bluetooth, and finally the earpiece. For example, with the speaker
	 * off, Bluetooth not preferred, and both USB and Bluetooth connected, the USB branch runs:
	 * MODE_NORMAL is set and then the wired route. The method is synchronized, so reroutes from
	 * headset threads and caller threads run one at a time.
	 */
	public final synchronized void setRouteAudio2() {
		Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- setRouteAudio() -----"+"mIsRoutingRequired---"+routingRequired);

		// Every reroute from events, settings or USB changes comes through here. Outside a call
		// this return makes all of them no-ops.
		if (!routingRequired) {
			return;
		}
		BluetoothState ENUM_BLOUTOOTH_HEADSET_CONNECTED = BluetoothState.ENUM_BLUETOOTH_HEADSET_CONNECTED;
		HeadsetState ENUM_WIRED_HEADSET_CONNECTED = HeadsetState.ENUM_WIRED_HEADSET_CONNECTED;
		UsbHeadsetState ENUM_USB_HEADSET_CONNECTED = UsbHeadsetState.ENUM_USB_HEADSET_CONNECTED;
		// The speaker choice comes from AudioSessionHub's stored preference, not from the
		// AudioManager's current speakerphone state.
		boolean isSpeakerEnabled = AudioSessionHub.getInstance().isSpeakerEnabled();


		Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "-----setRouteAudio() >> "+ "Bluetooth headset state : " + bluetoothHeadsetState + 
				"Wired Headset state: " + wiredHeadsetState +
				" USB Headset state: " + usbHeadsetState +
				" isSpeakerEnabled: " + isSpeakerEnabled);
		if (isSpeakerEnabled) {
			// With the speaker chosen and a USB accessory attached, MODE_IN_COMMUNICATION is set
			// before the speaker is enabled. The USB-only branch below sets MODE_NORMAL instead.
			if (usbHeadsetState.equals(ENUM_USB_HEADSET_CONNECTED)) {
				setMode2(AudioManager.MODE_IN_COMMUNICATION);
			}
			routeAudioToSpeaker2(true);
		} else if(DeviceUtils.isBluetoothPreferred()  && bluetoothHeadsetState.equals(ENUM_BLOUTOOTH_HEADSET_CONNECTED) && AppSettings.getInstance().isBluetoothRoutingEnabled()) { 
			routeAudioToBluetoothHeadset2();
		}else if(usbHeadsetState.equals(ENUM_USB_HEADSET_CONNECTED)) {
			setMode2(AudioManager.MODE_NORMAL);
			routeAudioToWiredHeadset2();
		}else if (wiredHeadsetState.equals(ENUM_WIRED_HEADSET_CONNECTED)) {
			routeAudioToWiredHeadset2();
		}  else if(bluetoothHeadsetState.equals(ENUM_BLOUTOOTH_HEADSET_CONNECTED) && AppSettings.getInstance().isBluetoothRoutingEnabled()) {
			routeAudioToBluetoothHeadset2();
		} else if (!APIAgent.emergencyAlertTonePlaying){
		    	 routeAudioToSpeaker2(false);
		}
	} 

	/**
	 * Static helpers that take the router as a parameter. The anonymous classes above use them to
	 * reach the outer instance.
	 */
	public static BluetoothState getBluetoothHeadsetState(AudioRouter rouetr) {
		return rouetr.bluetoothHeadsetState;
	}

	public static HeadsetState setWiredHeadsetState(AudioRouter audioRouter,
			HeadsetState state) {
		audioRouter.wiredHeadsetState = state;
		return state;
	}

	public static void applySpeakerRoute(AudioRouter audioRouter, boolean isSpeakerEnabled) {
		audioRouter.applySpeakerState(isSpeakerEnabled);
	}

	/**
	 * Just calls setRouteAudio2, so it is still gated by routingRequired.
	 */
	public static void refreshRouting(AudioRouter obfuscatedAudioRouter) {
		obfuscatedAudioRouter.setRouteAudio2();
	}

	/**
	 * Returns early if any one of five restriction, video-call or feature flags is set. Otherwise
	 * it turns the speakerphone off unless a GSM call is active. It stops Bluetooth audio only if
	 * the device needs a speaker reset, or is a voice-recognition device with no GSM call, and in
	 * either case the named call is not active and text-to-speech is silent.
	 */
	public void resetAudioRouting2() {
		Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "-----resetAudioRouting() -----");
		if(AppSettings.imsRestricted || AppSettings.isResetRestricted() || AppState.getInstance().isVideoCallActive() || AppSettings.blastToneSupported || AppSettings.chatEnabled)
			return;
		DeviceUtils.isAndroidP();
		Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "Disabled Speaker for Android P devices...");
		if(!AppState.getInstance().isDeviceOnGsmCall()) { disableSpeakerPhone2(); }
		if (((DeviceUtils.isSpeakerResetRequired() || ( DeviceUtils.isVoiceRecognitionDevice() && !AppState.getInstance().isDeviceOnGsmCall())))
				&& !AppState.getInstance().isCatoCalled()) {
			AppSettings.getInstance();
			if(!AppSettings.textToSpeech.isSpeaking())
				applySpeakerState(false);
		}
	}

	/**
	 * Starts Bluetooth audio for alerts. The speakerphone is turned off first unless the device
	 * keeps it on for Bluetooth alerts.
	 */
	public void routeAlertAudioToBtHeadset2() {
		Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- routeAlertAudioToBtHeadset() -----");
		// Disable the speaker and start bluetooth routing.
		if(!DeviceUtils.keepsSpeakerForBluetoothAlerts())
			disableSpeakerPhone2();
		applySpeakerState(true);
	}

	/**
	 * Turns both the speakerphone and Bluetooth audio off, so the alert plays through the attached
	 * wired accessory.
	 */
	public void routeAlertAudioToWiredHeadset2(){
		Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- routeAlertAudioToWiredHeadset() -----");

		disableSpeakerPhone2();
		applySpeakerState(false);
	}

	/**
	 * Turns the speakerphone off only when none of four device or settings conditions asks to keep
	 * it on, and then starts Bluetooth audio and tells the UI. The SCO check afterwards is only
	 * logged. Any exception is logged and swallowed, so callers cannot tell whether routing
	 * failed.
	 */
	public void routeAudioToBluetoothHeadset2() {

		try {
			Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- routeAudioToBluetoothHeadset() -----");

			if(!DeviceUtils.keepsSpeakerForBluetoothAlerts() && !DeviceUtils.isEvolveDevice() && !BluetoothAdapterProvider.routingActive && !AppSettings.getInstance().keepsSpeakerOnBluetooth()) {
				disableSpeakerPhone2();
			}


			applySpeakerState(true);

			informSpeakerStateToUI2();

			if (audioManager.isBluetoothScoOn()) {
				Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- routeAudioToBluetoothHeadset() >> True ");
			} else {
				Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- routeAudioToBluetoothHeadset() >>  False ");
			}
		} catch (Exception e) {
			Logger2.logException("com.fenmezo.ui.util.PocCallAudioRoutingUtils", e);
		}
	}

	/**
	 * The microphone is unmuted first, so a mute left over from an earlier route does not silence
	 * the accessory mic. Bluetooth audio and the speakerphone are then both turned off.
	 */
	public final void routeAudioToWiredHeadset2(){
		Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- routeAudioToWiredHeadset() -----");
		unMuteMicrophone2();

		applySpeakerState(false);
		disableSpeakerPhone2();

		informSpeakerStateToUI2();
	}

	public void setNormalMode() {
		setMode2(AudioManager.MODE_NORMAL);
	}

	/**
	 * Only stops Bluetooth audio. It does not touch the mode or the speakerphone.
	 */
	public void stopBTRouting() {
		Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "---- stopBTRouting for Channel change CATO messsages -----");
		applySpeakerState(false);
	}

	/**
	 * The mute state is written only when the microphone is actually muted, so repeated calls
	 * change nothing.
	 */
	public final void unMuteMicrophone2(){
		if(audioManager.isMicrophoneMute()){
			audioManager.setMicrophoneMute(false);
			Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- unMuteMicrophone() >> Microphone unmuted -----");
		}

	}

	@Override
	public void onResult(BluetoothState state) {
		Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- IBluetoothHeadsetStateObserver:onReceive() >>  BT state = "+state);
				if(state!=null) {
					bluetoothHeadsetState = state;

					if(!AppSettings.getInstance().isBluetoothRoutingEnabled()) {
						Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- onReceive() >> Bluetooth not enabled: Ignoring audio routing -----");
						return;
					}
					if(state.equals(BluetoothState.ENUM_BLUETOOTH_HEADSET_CONNECTED)) {
						
						// Each event starts its own thread that waits one second and then
						// reroutes. Rapid connect/disconnect events can therefore overlap;
						// setRouteAudio2 being synchronized runs them one after another.
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								Thread.currentThread().setName("BTHeadsetConnectedThread");
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {

									e.printStackTrace();
								}
								// Without braces only the volume update depends on this device
								// flag. The reroute on the next line always runs. The disconnect
								// thread updates the volume unconditionally.
								if(DeviceUtils.updatesVolumeOnBluetoothConnect())
								AudioStreamHelper.getInstance(AudioRouter.getContext()).updateInCallVolume2();
								refreshRouting(AudioRouter.this);
							}
						}).start();
						
					} else if(state.equals(BluetoothState.ENUM_BLUETOOTH_HEADSET_DISCONNECTED)) {
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									Logger2.logException("com.fenmezo.ui.util.PocCallAudioRoutingUtils", e);
								}
								Thread.currentThread().setName("BTHeadSetDisconnectedThread");
								AudioStreamHelper.getInstance(AudioRouter.getContext()).updateInCallVolume2();
								refreshRouting(AudioRouter.this);
							}
						}).start();
					}
				}
	}
	
	/**
	 * Applies the guards in order: the device must support setting the mode; an ambient call with
	 * text-to-speech playing on the speaker route blocks the change; and only NORMAL, IN_CALL or
	 * IN_COMMUNICATION are accepted. The AudioManager is written only when its current mode
	 * differs. For example, setMode2(AudioManager.MODE_RINGTONE) logs an invalid argument and
	 * returns.
	 */
	public void setMode2(int mode) {
		

			if(!DeviceUtils.isSetModeSupported()) {
				Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "Comanche no set mode");
				return;
			}

			boolean flag = AppState.getInstance().isAmbientCallActive2();
			if(flag) {
				AppSettings.getInstance();
				// Because of short-circuiting, getActiveRoutingDevice runs only while
				// text-to-speech is speaking.
				if(AppSettings.textToSpeech.isSpeaking() && getActiveRoutingDevice().equals(AudioRoute.ENUM_ROUTE_TO_SPEAKER)) {
					Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "returning from setMode in case of CATO speaking" ); return;
				}
			}
			if (mode != AudioManager.MODE_NORMAL && mode != AudioManager.MODE_IN_CALL && mode != AudioManager.MODE_IN_COMMUNICATION) {
				Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- setMode() >> Invalid Argument!");
				return;
			}

			if(mode == AudioManager.MODE_NORMAL) {
				Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- setMode() >> Setting mode to MODE_NORMAL");
				if(audioManager.getMode() != mode) {
					audioManager.setMode(mode);
				}
			} else if(mode == AudioManager.MODE_IN_CALL) {
				Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- setMode() >> Setting mode to MODE_IN_CALL");

				if(audioManager.getMode() != mode) {
					audioManager.setMode(mode);
				}
			} else if(mode == AudioManager.MODE_IN_COMMUNICATION) {
				Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- setMode() >> "+ "mAudioManager.getMode()  " + audioManager.getMode());

				if(audioManager.getMode() != mode) {

					audioManager.setMode(mode);
					Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- setMode() >> "+ "Setting mode to MODE_IN_COMMUNICATION");
				}
			}

	}

	/**
	 * Requests transient focus on the stream type the device reports, using the shared listener.
	 * The result is only logged, so a refused request does not stop the call setup.
	 */
	public final void requestAudioFocus(AudioManager am2) {
		int audiofocusFlag = DeviceUtils.getAudioFocusStreamType();
		int requestResult = am2.requestAudioFocus(audioFocusListener, 
				audiofocusFlag,
				AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "establishedAudioChannel() >> Audio Focus request result = " + requestResult);
	}

	/**
	 * Sets the call audio mode and requests focus. The device's route type decides the order: with
	 * 1001 focus is requested before the mode, with 1002 the mode (which may be skipped) comes
	 * first, and any other value sets the mode and then requests focus. Wired state comes from
	 * AppRuntime, while USB state comes from this object's field.
	 */
	public void establishAudioChannel(AudioManager audioManager2,boolean isFlightmode) {

		if (audioManager2 == null) {
			Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "establishedAudioChannel() >> "
					+ "Aborting! Audio manager instance is null.");
			return;
		}
		int routingType = DeviceUtils.getAudioRouteType();
		boolean isSpeakerEnabled = AudioSessionHub.getInstance().isSpeakerEnabled();
		UsbHeadsetState ENUM_USB_HEADSET_CONNECTED = UsbHeadsetState.ENUM_USB_HEADSET_CONNECTED;
		HeadsetState ENUM_WIRED_HEADSET_CONNECTED = HeadsetState.ENUM_WIRED_HEADSET_CONNECTED;
		 HeadsetState WiredHeadSetstate = AppRuntime.getInstance().getWiredHeadsetState();
		switch (routingType) {
			case 1001:
				requestAudioFocus(audioManager2);
				// With both wired and USB reported connected, the mode follows the speaker
				// preference: IN_COMMUNICATION when the speaker is on and the model is not the one
				// string checked here, otherwise NORMAL.
				if(WiredHeadSetstate.equals(ENUM_WIRED_HEADSET_CONNECTED) && this.usbHeadsetState.equals(
						ENUM_USB_HEADSET_CONNECTED)){
					if(isSpeakerEnabled && !DeviceUtils.getDeviceModel().equals("TC57X")) {
						Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "establishedAudioChannel() Set mode for USBC Accessory: MODE_IN_COMMUNICATION Speaker state: " +isSpeakerEnabled);
						setMode2(AudioManager.MODE_IN_COMMUNICATION);
					}else{
						Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "establishedAudioChannel() Set mode for USBC Accessory: MODE_NORMAL");
						setMode2(AudioManager.MODE_NORMAL);
					}
				} else if((getActiveRoutingDevice().equals(AudioRoute.ENUM_ROUTE_TO_BT) && !DeviceUtils.isEvolveDevice()) || DeviceUtils.getDeviceModel().equals("TC57X")){
					if(!getActiveRoutingDevice().equals(AudioRoute.ENUM_ROUTE_TO_BT) && DeviceUtils.getDeviceModel().equals(
							"TC57X")){
						setMode2(AudioManager.MODE_NORMAL);
					}
				} else {
					// Anything else uses the device-specific call mode, which setMode2 still
					// checks against its three accepted values.
					setMode2(DeviceUtils.getCallAudioMode());
				}
				break;
			case 1002:
				// The flight-mode argument lets the device skip setting the mode entirely. Focus
				// is still requested afterwards.
				if(!DeviceUtils.isSetModeIgnored(isFlightmode)) { 
					if(WiredHeadSetstate.equals(ENUM_WIRED_HEADSET_CONNECTED) && this.usbHeadsetState.equals(
							ENUM_USB_HEADSET_CONNECTED)){
						if(isSpeakerEnabled && !DeviceUtils.getDeviceModel().equals("TC57X")) {
							Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "establishedAudioChannel() Set mode for USBC Accessory: MODE_IN_COMMUNICATION Speaker state: " +isSpeakerEnabled);
							setMode2(AudioManager.MODE_IN_COMMUNICATION);
						}else{
							Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "establishedAudioChannel() Set mode for USBC Accessory: MODE_NORMAL");
							setMode2(AudioManager.MODE_NORMAL);
						}
					} else if((getActiveRoutingDevice().equals(AudioRoute.ENUM_ROUTE_TO_BT) && !DeviceUtils.isEvolveDevice()&& !AppSettings.getInstance().isEmergencyCallActive())  || DeviceUtils.getDeviceModel().equals("TC57X")){
						if(!getActiveRoutingDevice().equals(AudioRoute.ENUM_ROUTE_TO_BT) && DeviceUtils.getDeviceModel().equals(
								"TC57X")){
							setMode2(AudioManager.MODE_NORMAL);
						}
					} else {
						setMode2(DeviceUtils.getCallAudioMode());
					}
				} else {
					Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "Ignoring SetMode");
				}
				requestAudioFocus(audioManager2);
				break;
			default:
				if(WiredHeadSetstate.equals(ENUM_WIRED_HEADSET_CONNECTED) && this.usbHeadsetState.equals(
						ENUM_USB_HEADSET_CONNECTED)){
					if(isSpeakerEnabled && !DeviceUtils.getDeviceModel().equals("TC57X")) {
						Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "establishedAudioChannel() Set mode for USBC Accessory: MODE_IN_COMMUNICATION Speaker state: " +isSpeakerEnabled);
						setMode2(AudioManager.MODE_IN_COMMUNICATION);
					}else{
						Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "establishedAudioChannel() Set mode for USBC Accessory: MODE_NORMAL");
						setMode2(AudioManager.MODE_NORMAL);
					}
				} else if((getActiveRoutingDevice().equals(AudioRoute.ENUM_ROUTE_TO_BT) && !DeviceUtils.isEvolveDevice()) || DeviceUtils.getDeviceModel().equals("TC57X")){
					if(!getActiveRoutingDevice().equals(AudioRoute.ENUM_ROUTE_TO_BT) && DeviceUtils.getDeviceModel().equals(
							"TC57X")){
						setMode2(AudioManager.MODE_NORMAL);
					}
				} else {
					setMode2(DeviceUtils.getCallAudioMode());
				}
				requestAudioFocus(audioManager2);
				break;
		}

	}

	/**
	 * Records the USB setting in AppRuntime and in the local state. It then notifies the session
	 * hub and the UI, updates the volume and reroutes. The reroute does nothing outside a call.
	 */
	public void enableUsbHeadset(boolean isEnabled) {
		Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "-----enableUSBHeadset() >> Is USB enabled " + isEnabled + "-----");
		AppRuntime.getInstance().setAgentEnabled(isEnabled);
		if(isEnabled)
			usbHeadsetState = UsbHeadsetState.ENUM_USB_HEADSET_CONNECTED;
		else 
			usbHeadsetState = UsbHeadsetState.ENUM_USB_HEADSET_DISCONNECTED;
		
		AudioSessionHub.getInstance().onHeadsetSettingChanged(); 
		informSpeakerStateToUI2();
		AudioStreamHelper.getInstance(appContext).updateInCallVolume2();
			setRouteAudio2();
	}

	/**
	 * Starts routing for a call. The integer call type is converted to the native enum only to
	 * decide, near the end, whether remote ambient calls skip rerouting. With startCallWithSpeaker
	 * true the work runs on a new thread and the caller returns at once. Otherwise it runs on the
	 * caller's thread, including a 700 ms sleep and the ringer-receiver delay.
	 */
	public void startVoiceCallAudioRouting2(final boolean startCallWithSpeaker, int callTypeValue) {
		Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- startVoiceCallAudioRouting() -----");
		KN_SUPPL_SERV_CALL_TYPE type = KN_SUPPL_SERV_CALL_TYPE.swigToEnum(callTypeValue);
		Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "call type: "+type);

		// Without a context, getInstance has never run. The method returns before setting
		// routingRequired, so nothing is registered.
		if(null == appContext) 
			return;
		
		try {
			// The stop methods pass the opposite direction value for the same stream, so start and
			// stop adjust the system stream in pairs. A SecurityException from this call is
			// printed and setup continues.
			if(DeviceUtils.adjustsSystemVolumeOnCall()){
				audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, -100, 0);
			}
		}catch(SecurityException ex){
			ex.printStackTrace();
		}

		// Set before the listeners are registered, so that their first callbacks can reroute
		// instead of being discarded by setRouteAudio2.
		routingRequired = true;

		// Takes a snapshot of the three headset states from AppRuntime. From here on the callbacks
		// keep the fields current.
		final AppRuntime runtime = AppRuntime.getInstance();
		bluetoothHeadsetState = runtime.getBluetoothHeadsetState2();
		wiredHeadsetState = runtime.getWiredHeadsetState();
		usbHeadsetState = runtime.getUsbHeadsetState();

		// Registers the shared instance, so onResult on this object receives Bluetooth changes
		// until clearListener runs.
		BluetoothHeadsetStateReceiver.setListener(instance);

		WiredHeadsetplugReciever.getInstance().registerObserver(earPieceObserver);

				AppSettings appSettings = AppSettings.getInstance();
		try {
			final AppSettings settings = appSettings;
			if(startCallWithSpeaker) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							if(DeviceUtils.resetsModeBeforeCall()) setMode2(AudioManager.MODE_NORMAL);
							Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- startVoiceCallAudioRouting() >> Waiting for 2 sec before setting MODE... ");
							Thread.currentThread().setName("startVoiceCallAudioRoutingThread");
							// The two nested ifs have no braces, so the sleep runs only if at
							// least one of the three conditions holds and the device's delay is
							// positive. For example, if the device does not skip the delay and
							// that delay is positive, the thread always waits.
							if(!DeviceUtils.skipsCallStartDelay() || !VolumeState.callDelayBypass || (AppState.getInstance().isRemoteAmbientCallActive2()))
							if(DeviceUtils.getCallStartDelay() > 0)
							Thread.sleep(DeviceUtils.getCallStartDelay());
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						BluetoothState btState = BluetoothState.ENUM_BLUETOOTH_HEADSET_CONNECTED;
						// On this device family, Bluetooth audio is stopped when a headset is
						// connected and Bluetooth routing is allowed, so the speaker start is not
						// sent to the headset.
						if(DeviceUtils.isLexDevice()) {
							if(getBluetoothHeadsetState(AudioRouter.this).equals(btState)) {
								if( settings.isBluetoothRoutingEnabled() ) {
									applySpeakerRoute(AudioRouter.this, false);

								}
							}
						}

						// routingRequired is checked again after the delay, so a stop that arrived
						// meanwhile prevents this setup. Further work runs only for IMS-restricted
						// or video calls when the AppRuntime service is not running.
						if(routingRequired && (AppSettings.imsRestricted || AppState.getInstance().isVideoCallActive())){
							if(!runtime.isServiceRunning()){
								establishAudioChannel(audioManager,true);
								if(DeviceUtils.enablesSpeakerOnCallStart()) enableSpeakerPhone2();
								if(DeviceUtils.needsSpeakerEnableDelay()) {
									try {
										Thread.sleep(2000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "Delay Required Before Enabling Speaker...");
								}
								// Reroutes after the optional 2 s delay. When the volume is synced
								// to the native value, the UI is updated 500 ms later.
								refreshRouting(AudioRouter.this);
								if(VolumeState.syncNativeVolume) {
									try {
										Thread.sleep(500);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}

									AudioStreamHelper.getInstance(getContext()).updateNativeVolumeToUi();
								}
							}
						}
					}
				}).start();
			} else { 

				// Without the speaker, a connected Bluetooth headset with no wired headset takes
				// this branch. The channel is set up, audio is rerouted, and then the thread waits
				// 700 ms.
				if(wiredHeadsetState.equals(HeadsetState.ENUM_WIRED_HEADSET_DISCONNECTED) && bluetoothHeadsetState.equals(BluetoothState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && settings.isBluetoothRoutingEnabled()) {
					// During an emergency call the channel is set up only when emergency audio is
					// allowed or no alert tone is playing. Otherwise the mode and focus are left
					// alone, but rerouting still runs.
					if(settings.isEmergencyCallActive()) {
						if(settings.isEmergencyAudioAllowed() || !APIAgent.emergencyAlertTonePlaying) 
							establishAudioChannel(audioManager,false);
					} 
					else 
						establishAudioChannel(audioManager,false);
					setRouteAudio2();
					try {
						Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- startVoiceCallAudioRouting() >> " + "Waiting for 700 msec before setting MODE... ");
						Thread.sleep(700);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}else {
					if(DeviceUtils.disablesSpeakerOnCallStart())
					disableSpeakerPhone2();
					if(settings.isEmergencyCallActive()) {
						if(settings.isEmergencyAudioAllowed() || !APIAgent.emergencyAlertTonePlaying) 
							establishAudioChannel(audioManager,false);
					} 
					else 
						establishAudioChannel(audioManager,false);
					// Remote ambient call types skip rerouting on devices that ask for it. All
					// other types reroute.
					if(type == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN || type == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT){
						if(DeviceUtils.skipsRemoteAmbientRouting()){
							Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "No need to call setRouteAudio for Remote AL..");
						}else {
							setRouteAudio2();
						}
					}else {
						setRouteAudio2();
					}
				}
			}

			/* Register for ringer mode changes */
			if(!startCallWithSpeaker && !ringerReceiverRegistered) {

				// Only the non-speaker path registers the ringer receiver. On that path the
				// optional device delay blocks the caller before registering.
				long delayTime = DeviceUtils.getRingerReceiverDelay();
				Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- startVoiceCallAudioRouting() >> Registering mRingerModeReceiver"
						+ " Delay time is: " + delayTime);
				if (delayTime > 0) {
					try {
						Thread.sleep(delayTime);
					} catch(Exception e) {
						e.printStackTrace();
					}
				}

				// Uses the same action string that the receiver checks, and records the
				// registration so the stop path can undo it.
				ReceiverRegistrar.registerReceiver(appContext, ringerModeReceiver, new IntentFilter("com.fenmezo.ui.action.ringer.mode.change"));
				ringerReceiverRegistered = true;
			}
		} catch(Exception e) {
			// Any exception after routingRequired and the listeners are set is only logged. The
			// flag and the registrations remain in place until a stop method runs.
			Logger2.logException("com.fenmezo.ui.util.PocCallAudioRoutingUtils", e);
		}
	}

	/**
	 * Returns true only when abandonAudioFocus returns 1.
	 */
	public boolean abandonFocus2() {
		Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- abandonFocus() -----");
		return 1 == audioManager.abandonAudioFocus(audioFocusListener);
	}

	/**
	 * Clears routingRequired first, so reroutes from headset threads or delayed start threads that
	 * run later return early. The threadPoolInstance value is passed only to the ambient call type
	 * check below.
	 */
	public void stopVoiceCallAudioRouting2(int threadPoolInstance)
	{
		Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- stopVoiceCallAudioRouting() -----");

		routingRequired = false;

		try {
			if(DeviceUtils.adjustsSystemVolumeOnCall()){
				audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, 100, 0);
			}
		}catch(SecurityException ex){
			ex.printStackTrace();
		}

		try {
			// Unregisters both headset callbacks, so later headset changes no longer reach this
			// router.
			BluetoothHeadsetStateReceiver.clearListener();
			WiredHeadsetplugReciever.getInstance().unregisterObserver();
			try {
				// The ringer receiver has its own try block, so a failure here does not skip
				// restoring the mode and releasing focus.
				if (ringerReceiverRegistered) {
					Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- stopVoiceCallAudioRouting() >>"
					  +" Unregistering mRingerModeReceiver ");
					ReceiverRegistrar.unregisterReceiver(appContext, ringerModeReceiver);
					ringerReceiverRegistered = false;
				}
			} catch(Exception e) {
				e.printStackTrace();
			} 

			// Only when the named call is inactive and neither text-to-speech nor the emergency
			// tone is playing: Bluetooth audio is stopped under the listed conditions, which need
			// a played tone and no active alerts. The speakerphone is turned off unless a GSM call
			// is active or the volume is synced to the native value.
			if(!AppState.getInstance().isCatoCalled()) {
				AppSettings.getInstance();
				if(!AppSettings.textToSpeech.isSpeaking() && !APIAgent.emergencyAlertTonePlaying) {
					if((DeviceUtils.isEvolveDevice() || !AppSettings.muteCall || AppState.getInstance().isRemoteAmbientCallActive2() || AppState.getInstance().isAmbientCallActive2())
							&& AppState.getInstance().isTonePlayed() && AlertManager.getInstance().getActiveAlertCount() == 0) {
						applySpeakerState(false);
					}
					if(!AppState.getInstance().isDeviceOnGsmCall() && !VolumeState.syncNativeVolume)
						disableSpeakerPhone2(); 
				}
			}

			// A running GSM call keeps its mode. Otherwise the mode returns to NORMAL.
			if (!AppState.getInstance().isDeviceOnGsmCall()) {
				setMode2(AudioManager.MODE_NORMAL);
			}

			if(DeviceUtils.disablesSpeakerOnCallStop())
			{
				Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- calling disableSpeakerPhone()  ");
				disableSpeakerPhone2();
			}

			if(VolumeState.callDelayBypass && !AppState.getInstance().isRemoteAmbientCallActive2()) {
				Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- disableSpeakerPhone() ....1");
			}

			abandonFocus2();

			// After the own listener is released, a second abandon with a null listener runs
			// unless focus is meant to be kept or the model matches the listed string.
			if(!VolumeState.keepAudioFocus && !Build.MODEL.contains("MSLB-MKZ"))
				audioManager.abandonAudioFocus(null);

			// The speaker preference is reset for all calls except ambient ones, which keep it.
			if(!AppState.getInstance().isAmbientCallType(threadPoolInstance))
			AudioSessionHub.getInstance().resetSpeakerPref2();
			

			// On this device family, when Bluetooth is enabled, the speaker is not chosen and
			// Bluetooth audio is active, audio is sent back to the headset instead of staying
			// stopped after the call.
			if(DeviceUtils.isEvolveDevice() && 
					BluetoothManager2.getInstance().isBluetoothEnabled() && 
					!AudioSessionHub.getInstance().isSpeakerEnabled() && 
					APIAgent.getInstance().isBluetoothAudioActive()){
			
				Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "Bluetooth is connected, So do not stop the SCO on call end...");
				AudioRouter.getInstance(appContext).routeAudioToBluetoothHeadset2();

			}

		} catch (Exception e) {
			Logger2.logException("com.fenmezo.ui.util.PocCallAudioRoutingUtils", e);
		}
	}

	/**
	 * Does nothing during a GSM call. Otherwise it stops Bluetooth audio first, so the speaker
	 * on/off choice applies to the device's own outputs. One model is also forced into
	 * IN_COMMUNICATION afterwards.
	 */
	public void routeAlertAudioToSpeaker2(boolean isSpkEnabled) {

		Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- routeAlertAudioToSpeaker() -----");
		if(AppState.getInstance().isDeviceOnGsmCall()) {
			Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils",
					"routeAlertAudioToSpeaker() :- Device in GSM call. So return without speaker enable/disable");
			return;
		}

		applySpeakerState(false);
		if(isSpkEnabled) {
			enableSpeakerPhone2(); } else {
				disableSpeakerPhone2();
			}

		if(Build.MODEL.contains("MSLB-MKZ")) {
			setMode2(AudioManager.MODE_IN_COMMUNICATION);
		}

	}

	/**
	 * Same as setRouteAudio2, including its routingRequired gate.
	 */
	public void updateAudioRoute(){
		setRouteAudio2();
	}
	/** Routes the call audio to the speaker or away from it.
	 * 
	 * @param isSpkreakerEnabled
	 */
	public void routeAudioToSpeaker2(boolean isSpkreakerEnabled) {
		/**
		 * 1. Stop the Bluetooth SCO
		 * 2. Enable/disable the display speaker based on the button state
		 */

		try 
		{   Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- routeAudioToSpeaker() >> "+ "Is speaker enabled = " + isSpkreakerEnabled);

		// Turning the speaker off also stops Bluetooth audio. The earpiece then takes over, and
		// the mode is not changed.
		if(!isSpkreakerEnabled) { 
			disableSpeakerPhone2();
			applySpeakerState(false);
			informSpeakerStateToUI2();
		}else 
		{   applySpeakerState(false);
		// Connection is read from AppRuntime here, not from this object's field.
		AppRuntime runtime = AppRuntime.getInstance();
		boolean isConnected = (runtime.getBluetoothHeadsetState2()==BluetoothState.ENUM_BLUETOOTH_HEADSET_CONNECTED);
		// With a Bluetooth headset connected, the speakerphone is enabled on a separate thread,
		// after 700 ms when Bluetooth routing is allowed. The mode step below reads
		// isSpeakerphoneOn right away on this thread, so it can see the speaker as still off.
		if(isConnected) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- routeAudioToSpeaker() >> Waitting for 2 sec before enabling speaker ----");
					Thread.currentThread().setName("BTHeadsetThread");
					if(AppSettings.getInstance().isBluetoothRoutingEnabled()) {
						try {
							Thread.sleep(700);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					enableSpeakerPhone2();
					informSpeakerStateToUI2();
				}
			}).start();
		}
		else 
		{ 
			
		 // Without Bluetooth, the speakerphone is enabled only when at least one of these flags or
		 // device checks allows it. cameraReady is cleared after use, so it allows the speaker
		 // only once.
		 if(AppSettings.traceLogLevel || 
					AppSettings.cameraReady || 
					!DeviceUtils.restrictsSpeakerEnable() ||
					DeviceUtils.forcesSpeakerEnable() || DeviceUtils.allowsSpeakerEnable(appContext) || DeviceUtils.isSpeakerAlwaysAllowed()) {
						enableSpeakerPhone2();
						informSpeakerStateToUI2();
						if(AppSettings.cameraReady) {
							AppSettings.cameraReady = false;
						}
					} 
		
		}

		// Let the device pick the mode for the current speaker state; -2 means no change.
		int ret = DeviceUtils.getModeForSpeaker(audioManager.isSpeakerphoneOn());
		// This mode step belongs to the speaker-on branch only. The off branch above never changes
		// the mode.
		if(ret != -2)
			setMode2(ret);
		}
		}
		catch(Exception ex)
		{   Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", ex.toString());
		ex.printStackTrace();
		}
	}

	/**
	 * Routes audio while PTX recording is active, in the same priority order as setRouteAudio2 but
	 * with the alert variants, which do not check routingRequired. It returns at once if recording
	 * has not started. Headset states are read from AppRuntime, not from this object's fields.
	 */
	public void audioRoutingForRecord() {
		boolean isPtxRecordingStarted =  AppState.getInstance().isPtxRecordingStarted();
		Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "audioRoutingForRecord isPtxAudioRecordingStarted "+isPtxRecordingStarted);
		if(!isPtxRecordingStarted) {
			Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "audioRoutingForRecord PtxAudioRecording is not Started ");
			return;
		}
		AppRuntime mHCRuntime = AppRuntime.getInstance();
			BluetoothState btState = mHCRuntime.getBluetoothHeadsetState2();
			HeadsetState wiredPieceState = mHCRuntime.getWiredHeadsetState();
			UsbHeadsetState usbPieceState = mHCRuntime.getUsbHeadsetState();

		android.media.AudioManager mAudioManager = (android.media.AudioManager) 
				AppRuntime.getContext().getSystemService(Context.AUDIO_SERVICE);
		// Uses its own AudioManager from AppRuntime's context, so it does not depend on
		// getInstance having filled the static one.
		int ringerState = mAudioManager.getRingerMode();

		Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "bluetoothHeadsetState "+btState+" earPieceState "+wiredPieceState+ " usbPieceState "+usbPieceState);

		// With the speaker preference on, Bluetooth still wins here if it is enabled and a headset
		// is connected. Only otherwise is the speaker enabled.
		if(AudioSessionHub.getInstance().isSpeakerEnabled()){
			if(BluetoothManager2.getInstance().isBluetoothEnabled() && btState.equals(BluetoothState.ENUM_BLUETOOTH_HEADSET_CONNECTED)) {
				Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "audioRoutingForRecord routeAlertAudioToBtHeadset");
				routeAlertAudioToBtHeadset2();
			}  else {
				Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "audioRoutingForRecord routeAlertAudioToSpeaker true");
				routeAlertAudioToSpeaker2(true);
			}
		} else if(DeviceUtils.isBluetoothPreferred() && btState.equals(BluetoothState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && AppSettings.getInstance().isBluetoothRoutingEnabled()) {
			Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "audioRoutingForRecord routeAlertAudioToBtHeadset");
			routeAlertAudioToBtHeadset2();
		} else if(usbPieceState.equals(UsbHeadsetState.ENUM_USB_HEADSET_CONNECTED)) {
			Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "Inside USB connected state");
			setMode2(AudioManager.MODE_NORMAL);
			Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "audioRoutingForRecord routeAlertAudioToWiredHeadset");
			routeAlertAudioToWiredHeadset2();
			try
			{
				// Short pauses follow the USB (100 ms) and wired (300 ms) routes, blocking the
				// caller's thread.
				Thread.sleep(100);
			}
			catch(InterruptedException ex)
			{
				Logger2.logException("com.fenmezo.ui.util.PocCallAudioRoutingUtils", ex);
			}
		} else if(wiredPieceState.equals(HeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {
			Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "audioRoutingForRecord routeAlertAudioToWiredHeadset");
			routeAlertAudioToWiredHeadset2();
			try
			{
				Thread.sleep(300);
			}
			catch(InterruptedException ex)
			{
				Logger2.logException("com.fenmezo.ui.util.PocCallAudioRoutingUtils", ex);
			}
		} else if(btState.equals(BluetoothState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && AppSettings.getInstance().isBluetoothRoutingEnabled()) {
			Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "audioRoutingForRecord routeAlertAudioToBtHeadset");
			routeAlertAudioToBtHeadset2();
		} else if(AppState.getInstance().isAmbientCallActive2() && ringerState == AudioManager.RINGER_MODE_NORMAL) {
			Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "audioRoutingForRecord routeAlertAudioToSpeaker");
			routeAlertAudioToSpeaker2(true);
		}else if (!APIAgent.emergencyAlertTonePlaying) {
			Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "audioRoutingForRecord routeAudioToSpeaker(false)");
	    	 routeAudioToSpeaker2(false);
		}else {
			Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "audioRoutingForRecord routeAlertAudioToSpeaker");
			routeAlertAudioToSpeaker2(true);
		}
	}

	/**
	 * True starts Bluetooth audio and false stops it; the loudspeaker itself is never touched
	 * here. Two device families first force the global dbKeyChanged flag, which then selects the
	 * API. For example: SCO API not enabled, flag false, API type not 1, SCO not preferred, model
	 * not matched, and a voice-recognition device leads to startRoutingAudioToBt2.
	 */
	public final void applySpeakerState(boolean speakerOn) {

		if(DeviceUtils.isLexDevice()){
			// Always use SCO API on Lex.
			AppSettings.dbKeyChanged = true;
			Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "For Lex devices Always use SCO API...");
		}
		else if(DeviceUtils.isEvolveDevice()){
			// Always use Voice Recognition API for Evolve.
			AppSettings.dbKeyChanged = false;
			Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "For Evolve device Always use Voice Recognition API...");
		}

		if(speakerOn)
		{
			// On the model that matches this string, the routing call is made on top of whichever
			// API the checks below choose.
			if(DeviceUtils.getDeviceModel().contains("toronto_sd7"))
				BluetoothAdapterProvider.getInstance(appContext).startRoutingAudioToBt2();

			if(APIAgent.getInstance().isScoApiEnabled(1) || AppSettings.dbKeyChanged || AppSettings.getInstance().getBluetoothApiType() == 1) {
				if(DeviceUtils.usesRoutingInsteadOfSco())
					BluetoothAdapterProvider.getInstance(appContext).startRoutingAudioToBt2(); 
				else 
					BluetoothAdapterProvider.getInstance(appContext).startSco();
			}
			else {
				if(DeviceUtils.prefersSco() || Build.MODEL.contains("MSLB-MKZ") || !DeviceUtils.isVoiceRecognitionDevice())
					BluetoothAdapterProvider.getInstance(appContext).startSco();
				else 
					BluetoothAdapterProvider.getInstance(appContext).startRoutingAudioToBt2();
			}
		} else {

			if(DeviceUtils.getDeviceModel().contains("toronto_sd7"))
				BluetoothAdapterProvider.getInstance(appContext).stopRoutingAudioToBt2();

			// The stop path uses the same choices as the start path, so the matching API is used
			// to stop what was started.
			if(APIAgent.getInstance().isScoApiEnabled(1) || AppSettings.dbKeyChanged || AppSettings.getInstance().getBluetoothApiType() == 1) {
				if(DeviceUtils.usesRoutingInsteadOfSco())
					BluetoothAdapterProvider.getInstance(appContext).stopRoutingAudioToBt2(); 
				else 
					BluetoothAdapterProvider.getInstance(appContext).stopSco();
			}
			else {
				if(DeviceUtils.prefersSco() || Build.MODEL.contains("MSLB-MKZ") || !DeviceUtils.isVoiceRecognitionDevice())
					BluetoothAdapterProvider.getInstance(appContext).stopSco();
				else 
					BluetoothAdapterProvider.getInstance(appContext).stopRoutingAudioToBt2();
			}
		}        
	}

	/**
	 * Turns the speakerphone off unconditionally. The Android P check result does not change that.
	 */
	public void resetSpeakerForPDevices() {
		DeviceUtils.isAndroidP();
		Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "Disabled Speaker for Android P devices...");
		disableSpeakerPhone2();
	}

	/**
	 * Outside a device call it stores the new preference, reroutes and returns the requested
	 * value. During a call nothing changes, and the current stored preference is returned, so
	 * callers can see that the request was refused.
	 */
	public boolean setSpeakerphoneEnabled2(boolean isSpeakerEnabled) {
		Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "-----setSpeakerphoneEnabled() >> isEnabled " + isSpeakerEnabled + "-----");

		if(!APIAgent.isDeviceOnCall2()) {
			AudioSessionHub.getInstance().onSpeakerSettingChanged2(isSpeakerEnabled);
			setRouteAudio2();
			return isSpeakerEnabled;
		}
	
		return AudioSessionHub.getInstance().isSpeakerEnabled();

	}

	public void disableSpeakerPhone2() { 
		// The speakerphone state is written only when it is on, so repeated calls change nothing.
		if(audioManager.isSpeakerphoneOn()) {
			Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- disableSpeakerPhone() >> Disabling speakerphone ");
			
			audioManager.setSpeakerphoneOn(false);
		}else {
			Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- disableSpeakerPhone() >> Speaker is already disabled ");
		}
	}

	/**
	 * Stop routine for GSM interruptions. Unlike stopVoiceCallAudioRouting2, it leaves the ringer
	 * receiver registered, resets the mode only on devices that ask for it, skips the
	 * null-listener abandon and keeps the speaker preference. The Bluetooth restore also requires
	 * the AppRuntime service not to be running.
	 */
	public void stopAudioRoutingOnGsm(boolean isGSMCallActive) {
		Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- stopVoiceCallAudioRouting(isGSMCallActive) ------");		 
		routingRequired = false;		

		try {		
			if(DeviceUtils.adjustsSystemVolumeOnCall()){			 	audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, 100, 0); 			}
		}catch(SecurityException ex){
			ex.printStackTrace();
		}

		try {			
			BluetoothHeadsetStateReceiver.clearListener();			
			WiredHeadsetplugReciever.getInstance().unregisterObserver();				

			if(DeviceUtils.resetsModeOnGsmCallStop()) {			
				setMode2(AudioManager.MODE_NORMAL);

			}	

			if(!AppState.getInstance().isCatoCalled()) {
				AppSettings.getInstance();
				if(!AppSettings.textToSpeech.isSpeaking()) {
					applySpeakerState(false);
					if(!AppState.getInstance().isDeviceOnGsmCall()){
						disableSpeakerPhone2(); 
					}
				}
			}					    

			abandonFocus2();			

			if(DeviceUtils.isEvolveDevice() && !AppRuntime.getInstance().isServiceRunning() &&
					BluetoothManager2.getInstance().isBluetoothEnabled() && 
					!AudioSessionHub.getInstance().isSpeakerEnabled() && 
					APIAgent.getInstance().isBluetoothAudioActive()){			
				Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "After GSM Call Bluetooth is connected, So do not stop the SCO on call end...");
				AudioRouter.getInstance(appContext).routeAudioToBluetoothHeadset2();			
			}

		}catch(Exception e) {			
			Logger2.logException("com.fenmezo.ui.util.PocCallAudioRoutingUtils", e);		
		}	
	}

	public void enableSpeakerPhone2() {

		// The speakerphone is turned on only when it is off, so repeated calls change nothing.
		if(!audioManager.isSpeakerphoneOn()) {
			Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- enableSpeakerPhone() >> Enabling speakerphone...");

			audioManager.setSpeakerphoneOn(true);
		} else {
			Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- enableSpeakerPhone() >> Speaker is already enable ");
		}
	}

	/**
	 * Earpiece is the default result. Speaker preference wins, then Bluetooth if preferred, then
	 * wired, then Bluetooth. Bluetooth here needs the adapter to be enabled, whereas
	 * setRouteAudio2 checks the app's Bluetooth routing setting. The USB state is not considered.
	 */
	public AudioRoute getActiveRoutingDevice() {
		AudioRoute routeTo = AudioRoute.ENUM_ROUTE_TO_EARPICE;
		if(AudioSessionHub.getInstance().isSpeakerEnabled()) 
			routeTo = AudioRoute.ENUM_ROUTE_TO_SPEAKER;
		else if(DeviceUtils.isBluetoothPreferred()  && AppRuntime.getInstance().getBluetoothHeadsetState2().equals(BluetoothState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && BluetoothManager2.getInstance().isBluetoothEnabled()) {
			routeTo = AudioRoute.ENUM_ROUTE_TO_BT;
		} else if(AppRuntime.getInstance().getWiredHeadsetState().equals(HeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {
			routeTo = AudioRoute.ENUM_ROUTE_TO_WIRED_ACCESSORY;
		} else if(AppRuntime.getInstance().getBluetoothHeadsetState2().equals(BluetoothState.ENUM_BLUETOOTH_HEADSET_CONNECTED) && BluetoothManager2.getInstance().isBluetoothEnabled()) {
			routeTo = AudioRoute.ENUM_ROUTE_TO_BT;
		} else if(AudioSessionHub.getInstance().isSpeakerEnabled()) {
			routeTo = AudioRoute.ENUM_ROUTE_TO_SPEAKER;
		}
		Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils","getActiveRoutingDevice:=== "+routeTo);
		return routeTo;
	}

	/**
	 * Method to update the UI on speaker state change.
	 */
	public void informSpeakerStateToUI2() {		
		try {

			// The UI receives the stored speaker preference, not the AudioManager's actual
			// speakerphone state. Any exception from looking up the listener is logged and
			// swallowed.
			boolean flag = AudioSessionHub.getInstance().isSpeakerEnabled();
			if(flag)
			{
				Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- informSpeakerStateToUI() >> "+"Speakerphone ON ");
			}
			else
			{
				Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", "----- informSpeakerStateToUI() >> "+"Speakerphone OFF ");
			}						 
			ServiceLocator.getEventDispatcher().getSpeakerStateListener().onSpeakerStateChanged(flag);;

		} catch(Exception e) {
			Logger2.log("com.fenmezo.ui.util.PocCallAudioRoutingUtils", e.toString());
			e.printStackTrace();
		} 	
	}

}
