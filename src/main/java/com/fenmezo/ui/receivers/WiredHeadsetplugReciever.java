/*
 * Turns wired-headset plug broadcasts into keep-alive, audio-routing and observer updates.
 * onReceive reads the ACTION_HEADSET_PLUG "state" extra and runs handleHeadsetConnected for any
 * nonzero value. A zero value runs the mirrored unplug steps unless device configuration skips
 * them. Both paths set keep-alive, re-run record routing, reset the channel mode and then notify
 * the observer, if one is set.
 */
package com.fenmezo.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.fenmezo.audio.AudioChannelModeController;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.EnumWiredHeadsetState;
import com.fenmezo.platform.IWireHeadsetSateObserver;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

public class WiredHeadsetplugReciever extends BroadcastReceiver {
	/**
	 * Eager singleton; the private constructor means all observer state lives in this one
	 * instance.
	 */
	public static final WiredHeadsetplugReciever instance = new WiredHeadsetplugReciever();

	private static final String CLASS_NAME = "com.fenmezo.ui.receivers.WiredHeadsetplugReciever";
	/**
	 * Holds one listener: setObserver replaces any earlier one, so each change reaches at most one
	 * observer.
	 */
	public IWireHeadsetSateObserver observer = null;
	public boolean headsetRegistered = false;
	public Handler handler = null;

	private WiredHeadsetplugReciever() {

	}

	public static WiredHeadsetplugReciever getInstance() {
		return instance;
	}

	public void setObserver(IWireHeadsetSateObserver observer) {
		this.observer = observer;
	}

	/**
	 * Callable directly as well as from onReceive; the observer hears CONNECTED only after routing
	 * and channel mode have been reset.
	 */
	public void handleHeadsetConnected() {

		final String METHOD_NAME = "-----" + " regHeadSetConnect()";
		Logger.logInfo(CLASS_NAME, METHOD_NAME);

		DroidApiManager.getInstance().setKeepAlive(true);
		PocCallAudioRoutingUtils.getInstance(DroidApiManager.getAppContext()).audioRoutingForRecord();
		AudioChannelModeController.getInstance().onAudioRouteReset();

		if (observer != null) {
			observer.onWiredHeadsetStateChanged(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED);
		}
	}

	public void clearObserver() {
		if (observer != null) {
			observer = null;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			final String METHOD_NAME;
			final String action = intent.getAction();

			if (action==null){
				METHOD_NAME = "-----" + " onReceive() >> ACTION or intent is NULL -----";
				Logger.logInfo(CLASS_NAME, METHOD_NAME);
			}else{
				METHOD_NAME = "-----" + " onReceive() >> ACTION = " + action + "-----";
				Logger.logInfo(CLASS_NAME, METHOD_NAME);
				if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
					// A missing extra defaults to 0 and is treated as an unplug; for example,
					// state 1 takes the plugged branch.
					final int state = intent.getIntExtra("state", 0);
					if (state != 0) {
						final String METHOD = "-----" + " onReceive() >> HEADSET plugged----";
						Logger.logInfo(CLASS_NAME, METHOD);
						/*
						 * headset plugged
						 */
						handleHeadsetConnected();
					} else {
						final String METHOD = "-----" + " onReceive() >> HEADSET unplugged----";
						Logger.logInfo(CLASS_NAME, METHOD);
						/*
						 * headset unplugged
						 */
						if (DeviceSpecificConfiguration.isFloorReleaseNotReqdForWhUnplug()){
							Logger.logInfo(CLASS_NAME, "--not applicable for R5 device--");
						}else{
							DroidApiManager.getInstance().setKeepAlive(false);
							PocCallAudioRoutingUtils.getInstance(DroidApiManager.getAppContext()).audioRoutingForRecord();
							AudioChannelModeController.getInstance().onAudioRouteReset();
							if (observer != null) {
								observer.onWiredHeadsetStateChanged(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_DISCONNECTED);
							}

						}
					}
				}
			}
		} catch (final Exception e) {
			// Errors from routing or the observer are logged and swallowed, so onReceive never
			// throws.
			Logger.logStackTrace(CLASS_NAME, e);
		}
	}
}
