/*
 * Reacts to Bluetooth adapter, ACL and headset-profile broadcasts. It reports accessory connect or
 * disconnect events to KapAccessoryApiManager, opens or times the RFCOMM socket through
 * KapAccessoryBluetoothServer, and announces drops with a local broadcast. Each broadcast first
 * passes a device filter, then one branch is picked by action name; with the engineering option
 * on, only the adapter-state branch acts. Every disconnect path rechecks
 * isBluetoothHeadsetConnected, so a headset that is still connected suppresses it. The connect
 * paths for ACL and headset events wait until UIEventStateMachine reports CDE init done.
 */
package com.fenmezo.kap.accessory;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.fenmezo.audio.BluetoothHeadsetHandler;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;
import com.fenmezo.ui.util.UIEventStateMachine;

public class BtDeviceConnectionStateReceiver extends BroadcastReceiver {

	private static final String TAG = "com.fenmezo.kap.accessory.BtDeviceConnectionStateReceiver";

	/**
	 * Returns true only when BLUETOOTH_CONNECT is granted where the release has it, the adapter exists and is enabled, and
	 * the headset profile reports STATE_CONNECTED. A missing permission yields false without
	 * querying the adapter.
	 */
	public static boolean isBluetoothHeadsetConnected(Context context){
		boolean result = false;
		final BluetoothAdapter mBluetoothAdapter = BluetoothHeadsetHandler.getInstance(context).getBluetoothAdapter();
		// Below API 31 (S) the runtime check is skipped, since BLUETOOTH_CONNECT is only a runtime
		// permission from S onward.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
				!= PackageManager.PERMISSION_GRANTED) {
			Logger.logInfo(TAG, "BT permission not granted in isBluetoothHeadsetConnected()");
			return result;
		}else {
			// The order of the && terms matters: the null test guards isEnabled, and the profile
			// state is only asked of an enabled adapter. A headset in STATE_CONNECTING counts as
			// not connected.
			result = mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()
					&& mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)
					== BluetoothHeadset.STATE_CONNECTED;
		}

		return result;
	}

	/**
	 * Handles Bluetooth adapter, ACL and headset connection state broadcasts.
	 */
	@SuppressLint("MissingPermission")
	@Override
	public void onReceive(Context context, Intent intent) {

		KapAccessoryBluetoothServer.getInstance();
		String action = intent.getAction();
		if (action == null) {
			Logger.logInfo(TAG, "--------------BT action received: NULL-----------" );
			return;
		}

		// Adapter ACTION_STATE_CHANGED carries no EXTRA_DEVICE, so for it the device filter below
		// is skipped and the broadcast goes straight to the branches.
		BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		if (device != null) {
			// Reading the name or type needs Bluetooth permission; if that throws, the whole
			// broadcast is dropped before the action is even logged.
			try {
				final String deviceName = device.getName();
				int deviceType = device.getType();
				// A device that isSpenDevice accepts ends handling here for every action, not only
				// ACL connect.
				if (DeviceSpecificConfiguration.isSpenDevice(deviceName, deviceType)) {
					Logger.logInfo(TAG, "Since Spen with ACTION_ACL_CONNECTED returning");
					return;
				}
			}catch (SecurityException e) {
				Logger.logIfVerboseEnabled(TAG, "SecurityException Bluetooth permission has not granted");
				return;
			}
		}
		Logger.logInfo(TAG, "--------------BT action received: " + action + "-----------" );
		// With the engineering option on, only ACTION_STATE_CHANGED is acted on, and ACL and
		// headset broadcasts fall in here and are ignored. The disconnect is also reported without
		// the isInitEventReceivedFromBt check used in the other branches.
		if (GlobalSettingsAgent.isEngOptionEnabled()) {
			if(action.equalsIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				// A missing EXTRA_STATE defaults to STATE_OFF, so such a broadcast is handled as a
				// power-off.
				final int bluetoothState = intent.getIntExtra(
						BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);

				if (bluetoothState == BluetoothAdapter.STATE_OFF && !isBluetoothHeadsetConnected(context)) {
					// accessory type 2, state 0: not connected
					KapAccessoryApiManager.getInstance().receiveBtKapEvent(2,
							"", 0);
					Intent intentX = new Intent("com.fenmezo.ui.action.bt_accessory_state_change");
					intentX.putExtra("com.fenmezo.ui.extra.bt_accessary_state_key", action.toString());
					PocBroadcastManagerUtils.sendLocalBroadcast(context, intentX);
				}

				// STATE_ON reports a connect without checking for a headset or CDE init;
				// intermediate states such as STATE_TURNING_OFF do nothing.
				if (bluetoothState == BluetoothAdapter.STATE_ON) {
					// accessory type 2, state 1: connected
					KapAccessoryApiManager.getInstance().receiveBtKapEvent(2,
					"", 1);
				}
			}
		} else if(action.equalsIgnoreCase(BluetoothDevice.ACTION_ACL_DISCONNECTED)||
				action.equalsIgnoreCase("ACTION_BLE_ACL_DISCONNECTED")) {
			// An ACL drop is ignored while the headset profile is still connected, for example
			// when a second device goes away.
			if (!isBluetoothHeadsetConnected(context)) {
				// The disconnect goes to the API manager only when the init event came from
				// Bluetooth. The local broadcast below is sent either way, so UI listeners still
				// learn of the drop.
				if(POCMisc.getInstance().isInitEventReceivedFromBt()){
					Logger.logInfo(TAG, "-----DS onReceive() >> -------- event is from BT so giving disconnect to CDE -----");
					KapAccessoryApiManager.getInstance().receiveBtKapEvent(2,
							"", 0);
				} else{
					Logger.logInfo(TAG, "-----DS onReceive() >> -------- connected with other than BT not giving disconnect to CDE -----");
				}
				Intent intentX = new Intent("com.fenmezo.ui.action.bt_accessory_state_change");
				intentX.putExtra("com.fenmezo.ui.extra.bt_accessary_state_key", action.toString());
				PocBroadcastManagerUtils.sendLocalBroadcast(context, intentX);
			}
		} else if(action.equalsIgnoreCase(BluetoothDevice.ACTION_ACL_CONNECTED)||
				action.equalsIgnoreCase("ACTION_BLE_ACL_CONNECTED")) {

			Logger.logInfo(TAG,"----- On ACTION_ACL_CONNECTED -------- KapAccessoryBluetoothServer > getState: " +
					KapAccessoryBluetoothServer.getInstance().getState() );
			// Until CDE init is done, ACL connects are only logged; nothing is kept to be retried
			// later.
			if(UIEventStateMachine.getInstance().isCdeInitDone()){
				// server state 0: no socket, 3: socket connected
				if(KapAccessoryBluetoothServer.getInstance().getState() == 0){
					KapAccessoryApiManager.getInstance().initiateBtRfcommConnection(1);
					KapAccessoryApiManager.getInstance().receiveBtKapEvent(2, "", 1);
				} else if(KapAccessoryBluetoothServer.getInstance().getState() != 3) {
					Logger.logInfo(TAG, "On ACTION_ACL_CONNECTED : setSocketConnectionTimer");
					KapAccessoryBluetoothServer.getInstance().setSocketConnectionTimer();
				} else {
					Logger.logInfo(TAG,"On ACTION_ACL_CONNECTED : ignored SocketConnection since it is connected state" );
				}
			}else {
				Logger.logInfo(TAG,"----- On ACTION_ACL_CONNECTED -------- Ignored the initiateBtRfcommConnection invocation since isCDEInitDone false -----" );

			}
		} else if(action.equalsIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED)) {
			final int bluetoothState = intent.getIntExtra(
					BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
			if (bluetoothState == BluetoothAdapter.STATE_OFF && !isBluetoothHeadsetConnected(context)) {
				if(POCMisc.getInstance().isInitEventReceivedFromBt()){
					Logger.logInfo(TAG, "-----DS onReceive() >> -------- event is from BT so giving disconnect to CDE -----");
					KapAccessoryApiManager.getInstance().receiveBtKapEvent(2,
							"", 0);
				} else{
					Logger.logInfo(TAG, "-----DS onReceive() >> -------- connected with other than BT not giving disconnect to CDE -----");
				}
				Intent intentX = new Intent("com.fenmezo.ui.action.bt_accessory_state_change");
				intentX.putExtra("com.fenmezo.ui.extra.bt_accessary_state_key", action.toString());
				intentX.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
				PocBroadcastManagerUtils.sendLocalBroadcast(context, intentX);
			}
		} else if (action.equalsIgnoreCase("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")) {
			int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", BluetoothProfile.STATE_DISCONNECTED);
			Logger.logInfo(TAG, "-----DS onReceive() >> BT STATE -----" + state);
			if (state == BluetoothProfile.STATE_DISCONNECTED) {
				Logger.logInfo(TAG, "-----DS onReceive() >> BT STATE DISCONNECTED-----");
				if (!isBluetoothHeadsetConnected(context)) {
					if(POCMisc.getInstance().isInitEventReceivedFromBt()){
						Logger.logInfo(TAG, "-----DS onReceive() >> -------- event is from BT so giving disconnect to CDE -----");
						KapAccessoryApiManager.getInstance().receiveBtKapEvent(2,
								"", 0);
					} else{
						Logger.logInfo(TAG, "-----DS onReceive() >> -------- connected with other than BT not giving disconnect to CDE -----");
					}
					Intent intentX = new Intent("com.fenmezo.ui.action.bt_accessory_state_change");
					intentX.putExtra("com.fenmezo.ui.extra.bt_accessary_state_key", action.toString());
					PocBroadcastManagerUtils.sendLocalBroadcast(context, intentX);
				}
			} else if (state == BluetoothProfile.STATE_CONNECTED) {
				Logger.logInfo(TAG, "-----DS ACTION_CONNECTION_STATE_CHANGED  BT STATE CONNECTED-----" +
						"KapAccessoryBluetoothServer > getState: " + KapAccessoryBluetoothServer.getInstance().getState() );
				if(UIEventStateMachine.getInstance().isCdeInitDone()){
					if(KapAccessoryBluetoothServer.getInstance().getState() == 0){
						KapAccessoryApiManager.getInstance().initiateBtRfcommConnection(1);
						KapAccessoryApiManager.getInstance().receiveBtKapEvent(2, "", 1);
					} else if(KapAccessoryBluetoothServer.getInstance().getState() != 3) {
						Logger.logInfo(TAG, "On DS ACTION_CONNECTION_STATE_CHANGED  BT STATE CONNECTED : setSocketConnectionTimer");
						KapAccessoryBluetoothServer.getInstance().setSocketConnectionTimer();
					} else {
						Logger.logInfo(TAG,"On DS ACTION_CONNECTION_STATE_CHANGED  BT STATE CONNECTED : ignored SocketConnection since it is connected state" );
					}
				}else {
					Logger.logInfo(TAG,"----- On DS ACTION_CONNECTION_STATE_CHANGED  BT STATE CONNECTED -------- Ignored the initiateBtRfcommConnection invocation since isCDEInitDone false -----" );

				}
			}
		}
	}
}
