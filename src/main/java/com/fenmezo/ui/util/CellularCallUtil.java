/*
 * Opens a dialer for a tel URI. It either broadcasts the number to a custom dialer action or
 * starts the standard ACTION_DIAL activity from the app context. It returns false only when an
 * exception is caught, so a null URI does nothing and still returns true.
 */
package com.fenmezo.ui.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;

public class CellularCallUtil {
	public static boolean dialTelUri(String rawTelUri) {
		try {
			Logger.logInfo(	CellularCallUtil.class.getName(), "---------raw tel uri: " + rawTelUri + "------------");
			Context appContext = APIAgent.getOrCreateInstance().getContext2();
			if (rawTelUri != null) {
				if (DeviceSpecificConfiguration.usesCustomDialer()) {
					// strip the "tel:" prefix for the custom dialer broadcast
					Intent intent = new Intent("com.custom.intent.action.dialer");
					intent.putExtra("number", rawTelUri.substring(4));
					appContext.sendBroadcast(intent);
				} else {
					Intent intent = new Intent(Intent.ACTION_DIAL);
					// NEW_TASK is needed because the activity is started from an application
					// context rather than an activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse(rawTelUri));
					appContext.startActivity(intent);
				}
			}
		} 
		catch (Exception ex){
			Logger.logStackTrace(CellularCallUtil.class.getName(), ex);
			return false;
		}
		return true;
	}
}
