/*
 * Shows a yes/no dialog asking the user to turn Bluetooth on, built on the context from
 * DroidApiManager, and keeps that dialog in the owner's bluetoothDisabledAlertDialog field from
 * creation until it is dismissed. Choosing "Yes" calls enableBluetooth, which turns the adapter on
 * through the system BluetoothManager.
 */
package com.fenmezo.mcvideo;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Build;

import androidx.core.content.PermissionChecker;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.AppInitMgr;
import com.fenmezo.platform.DroidApiManager;

public class BluetoothEnablePrompt implements Runnable {
	
	private final ExternalCameraConnectivityManager owner;
	
	public BluetoothEnablePrompt(ExternalCameraConnectivityManager cam) {
		owner = cam;
	}
	
	@Override
	public void run() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(DroidApiManager.getInstance().getContext());
		builder.setMessage("Bluetooth is turned off. Do you want to enable?")
			.setPositiveButton("Yes", new OnClickListener() {
        		@Override
        		public void onClick(DialogInterface dialog, int which) {
        			enableBluetooth();
        		}
        	})
        	.setNegativeButton("No", new OnClickListener() {
        		@Override
        		public void onClick(DialogInterface dialog, int which) {
        			// nothing to do
        		}
        	})
            .setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					owner.bluetoothDisabledAlertDialog = null;
				}
            });
        // The field is assigned before show(), so it already refers to this dialog when the
        // dismiss listener can run.
        owner.bluetoothDisabledAlertDialog = builder.create();
        owner.bluetoothDisabledAlertDialog.show();
	}

	public final void enableBluetooth() {
		BluetoothManager bm = (BluetoothManager) AppInitMgr.appContext.getSystemService(Context.BLUETOOTH_SERVICE);
		// From Android 12 (API S), BLUETOOTH_CONNECT must be granted; 0 is PermissionChecker's
		// granted result, so any other value logs and returns without enabling.
		if (Build.VERSION.SDK_INT >= (Build.VERSION_CODES.S) &&
				PermissionChecker.checkSelfPermission(DroidApiManager.getAppContext(), Manifest.permission.BLUETOOTH_CONNECT) != 0) {
			Logger.log("ExternalCameraConnectivityManager", "BT permission not granted in enableBluetooth()");
			return;
		}
		bm.getAdapter().enable();
	}
}
