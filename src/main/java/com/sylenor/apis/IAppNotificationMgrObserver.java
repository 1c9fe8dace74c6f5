/*
 * Lists what a notification and alert manager must provide: showing, posting, cancelling and
 * clearing notifications, several alert variants, presence updates, and sound, vibration and
 * enable switches. Most methods take an Android Context first and return void. The exceptions are
 * postNotification, which returns an int; isNotificationActive, which returns a boolean for an int
 * argument; and getNotificationChannel, which returns a String.
 */
package com.sylenor.apis;

import android.content.Context;
import android.os.Bundle;

import com.sylenor.enums.EnumAlertType;
import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumPTXContextTypes;
import com.sylenor.enums.EnumPresence;

import org.json.JSONObject;

public interface IAppNotificationMgrObserver {
	void showGsmCallRejectHaptic(Context c, boolean b);

	void showIncomingCallNotification(Context c, boolean b);

	void showAlertNotification(Context c, String title, String email, EnumAlertType alertType, boolean b, EnumCallType callType);

	void showPtxMsgNotification(Context pActivity, boolean b);

	/**
	 * Eight String arguments follow the Context; since they share one type, passing them in the
	 * wrong order still compiles.
	 */
	void showNotification(Context c, String title, String subType, String ticker, String type, String message, String uriPath, String imageProperties, String temp);

	void cancelNotification(int temp);

	void onMessageNotification(JSONObject f);

	void onCallNotification(JSONObject n);

	int postNotification(int creatorId, String title, String id, long duration, boolean showTimer, Bundle content, long visibility, String text);

	void clearNotifications(Context c);

	void showPresenceAlert(Context c, EnumPresence presence, boolean b);

	void showSimpleAlert(Context c, String title, String subjectLines);

	void dismissAlert(Context c);

	void onAlertDismissed(int i);

	void showTypedAlert(Context activity, String title, String peerId, EnumAlertType alertType, boolean b, String addData);

	/**
	 * Mixes a long and an int among five String arguments, and those Strings are distinguished
	 * only by position.
	 */
	void showTimedAlert(Context activity, String title, String body, long created, int resultfinish, String description, String id, String body1);

	void clearAlerts(Context c);

	/**
	 * Ten parameters; the two booleans and the several Strings are told apart only by position, so
	 * argument order must match the declaration exactly.
	 */
	void showContextAlert(Context c, String title, boolean b, EnumAlertType noticePickerAlert, boolean b1, String dataType, String body, EnumPTXContextTypes timePickerContext, int snackRichPickerContext, String parentId);

	void onAlertShown(Context c);

	void onNotificationsCleared();

	void setNotificationsEnabled(Context context, boolean b);

	boolean isNotificationActive(int i);

	String getNotificationChannel();

	void showPendingNotification(Context c, String title, String peerId, String id, String ticker, String type, String message, String temp);

	void onLoggedOut(Context cb);

	void onAppBackground(Context cb);

	void updatePresence(Context c, EnumPresence presence, boolean b);

	void setVibrate(Context context, boolean b);

	void setSound(Context context, boolean b);

	void refreshNotifications(Context c);

	void stopPresence(Context c);

	void disablePresence(Context c);

	void showFlipNotification(int notificationType);
}
