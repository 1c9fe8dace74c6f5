/*
 * Receives notification callbacks from CCFActivityLifeCycleAPIDelegator and hands nearly all of
 * them, with the same arguments, to a static method of AppNotificationMgr; only disablePresence
 * calls the platform NotificationManager directly. getInstance builds one shared object on first
 * use. Building it registers it with the delegator and sets up the notification channels. The
 * interface method names often differ from the AppNotificationMgr methods they reach (setSound
 * goes to showEmrgNotification, isNotificationActive to cancelNotificationIfValid), so this
 * mapping decides what each callback does. Apart from the instance field, no state is kept here.
 */
package com.zalvidor.waveoncloudMexico.observers;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.IAppNotificationMgrObserver;
import com.sylenor.enums.EnumAlertType;
import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumPTXContextTypes;
import com.sylenor.enums.EnumPresence;
import com.zalvidor.waveoncloudMexico.AppNotificationMgr;

import org.json.JSONObject;

/**
 * Singleton observer that registers itself with CCFActivityLifeCycleAPIDelegator
 * and forwards every notification callback to AppNotificationMgr.
 * @see IAppNotificationMgrObserver
 * @see CCFActivityLifeCycleAPIDelegator
 */
public class AppNotificationMgrObserver implements IAppNotificationMgrObserver {

	/**
	 * Stays null until the first getInstance call. getInstance tests only this field, so assigning
	 * it from outside changes which object later callers receive.
	 */
	public static AppNotificationMgrObserver instance = null;

	public AppNotificationMgrObserver() {

		CCFActivityLifeCycleAPIDelegator.getInstance().addAppNotificationObserver(this);
		// The app's notification channels (and AppNotificationMgr's manager) exist from the start.
		AppNotificationMgr.initNotificationChannels();
	}
	/**
	 * Creates the shared instance on first use and returns it.
	 * @return instance for AppNotificationMgrObserver.
	 */
	public static AppNotificationMgrObserver getInstance(){
		// On the first call the field is null, so a new observer is built, which registers it and
		// creates the channels. Later calls find the field set and return the same object.
		if(instance == null){
			instance = new AppNotificationMgrObserver();
		}

		return instance;
	}

	@Override
	public void showPendingNotification(Context context, String title, String text, String notificationId, String positivebuttonText, String positiveButtonBroadCast, String negativeButtonText, String negativeButtonBroadCast)
	{
		// The pending-notification callback reaches the geofence notification path.
		// showNotification below reaches the tagged variant, which takes address, expiry and id
		// fields in place of button texts and broadcasts.
		AppNotificationMgr.showGeoFenceNotification(context, title, text, notificationId, positivebuttonText, positiveButtonBroadCast, negativeButtonText, negativeButtonBroadCast);
	}

	@Override
	public void showGsmCallRejectHaptic(Context context, boolean clearNotification) {
		AppNotificationMgr.showGsmCallRejectHaptic(context, clearNotification);
	}

	@Override
	public void setSound(Context context, boolean fgnd) {
		// The foreground flag is the only option passed to showEmrgNotification; nothing here
		// plays or sets a sound itself.
		AppNotificationMgr.showEmrgNotification(context, fgnd);
	}

	@Override
	public void refreshNotifications(Context context) {
		AppNotificationMgr.showRefreshTokenExpiredNotification(context);
	}

	@Override
	public void showNotification(Context context, String title, String text, String notificationId, String address, String expiryTime,String id,String messageId,String resourceIds) {
		AppNotificationMgr.showGeoFenceNotificationTagged(context, title, text, notificationId, address, expiryTime,id,messageId,resourceIds);
	}

	@Override
	public void cancelNotification(int notificationId) {
		// Takes an int id, unlike showNotification, whose id is a String. stopPresence uses this
		// same call with fixed ids.
		AppNotificationMgr.clearNotification(notificationId);
	}

	@Override
	public void onMessageNotification(JSONObject arg) {
		AppNotificationMgr.showAbdgNotification(arg);
	}

	@Override
	public void onCallNotification(JSONObject arg) {
		AppNotificationMgr.showPdlwNotification(arg);
	}

	@Override
	public void clearNotifications(Context context) {
		AppNotificationMgr.clearIncomingCallAlertNotification(context);
	}

	@Override
	public int postNotification(int vibrate, String message, String title,
			long orgId, boolean play,Bundle bundle,long startCappedHaptic,String sound) 
	{
		// The int produced by showSmNotification is returned to the caller unchanged; its meaning
		// is decided there.
		return AppNotificationMgr.showSmNotification(vibrate,message,title,orgId,play, bundle,startCappedHaptic,sound);
	}

	@Override
	public void showPresenceAlert(Context context, EnumPresence presence,final boolean IsAnnouncementEnabled) {
		AppNotificationMgr.showPresenceNotification(context, presence,IsAnnouncementEnabled);

	}

	@Override
	public void updatePresence(Context context, EnumPresence presence,
			boolean IsAnnouncementEnabled) {
		// Uses the Api18 presence variant, not the one showPresenceAlert uses. The two post
		// different ids, which is why stopPresence clears both.
		AppNotificationMgr.showPresenceNotificationForApi18(context, presence,IsAnnouncementEnabled);
	}

	@Override
	public void showSimpleAlert(Context context, String title, String message) {
		AppNotificationMgr.showSimpleAlert(context, title, message);
	}

	@Override
	public void showIncomingCallNotification(Context context, boolean clearNotification) {
		AppNotificationMgr.showIncomingCallNotification(context, clearNotification);
	}

	@Override
	public void showTypedAlert(Context context, String title, String message,
			EnumAlertType alertType, boolean showLargeAvatar, String bubbleId) {
		AppNotificationMgr.showPtxNotification(context, title, message, alertType, showLargeAvatar, bubbleId);
	}

	@Override
	public void dismissAlert(Context context) {
		AppNotificationMgr.clearCallAlertNotification(context);
	}

	@Override
	public void showAlertNotification(Context context, String title, String message,
			EnumAlertType alertType, boolean showLargeAvatar, EnumCallType callType) {
		AppNotificationMgr.showIpaNotification(context, title, message, alertType, showLargeAvatar, callType);
	}

	@Override
	public void onAlertDismissed(int bubbleCnt) {
		// The count is handed on as it is; zero or negative values get no special handling here.
		AppNotificationMgr.drawStatusIconOnLed(bubbleCnt);

	}

	@Override
	public void onAlertShown(Context context) {
		// When the delegator reports an alert as shown, this clears the PTX notification instead
		// of posting one.
		AppNotificationMgr.clearPtxNotification(context);

	}

	@Override
	public void showTimedAlert(Context context, String title, String message,
			long timeOut, int count, String alertType,String priority,String message1) {
		AppNotificationMgr.showIncomingVideoCallNotification(context, title, message, timeOut, count, alertType,priority,message1);
	}

	@Override
	public void setVibrate(Context context, boolean vibrate) {
		// The vibrate flag becomes the second argument of clearAllPtxNotifications.
		AppNotificationMgr.clearAllPtxNotifications(context,vibrate);

	}

	@Override
	public void setNotificationsEnabled(Context context,
			boolean notificationType) {
		AppNotificationMgr.showWaNotification(context,notificationType);
	}

	@Override
	public boolean isNotificationActive(int notificationId) {
		// The boolean is whatever cancelNotificationIfValid returns for this id; no lookup of
		// active notifications happens here.
		return AppNotificationMgr.cancelNotificationIfValid(notificationId);
	}

	@Override
	public String getNotificationChannel() {

		// Returns the same channel id that disablePresence deletes, so callers of
		// getNotificationChannel get the presence channel.
		return AppNotificationMgr.getPresenceChannelId();
	}

	@Override
	public void showContextAlert(Context context, String chatId,
			boolean hasActiveReplies, EnumAlertType alertType,
			boolean showLargeAvatar, String alertTitle, String alertBody,
			EnumPTXContextTypes contextType, int itemCount, String htmlAlertBody) 
	{
		AppNotificationMgr.showPtxNotificationById(context, chatId, hasActiveReplies, alertType, showLargeAvatar, alertTitle, alertBody, contextType, itemCount, htmlAlertBody);
	}

	@Override
	public void onLoggedOut(Context context) {

		// Logging out clears every notification through AppNotificationMgr.
		AppNotificationMgr.clearAllNotifications(context);
	}

	@Override
	public void onAppBackground(Context context) {

		// Moving to the background affects only the geofence notification; other notifications are
		// left as they are.
		AppNotificationMgr.clearGeoFenceNotification(context);
	}

	@Override
	public void showPtxMsgNotification(Context context, boolean isVibrate) {
		AppNotificationMgr.showPtxMsgNotification(context, isVibrate);

	}

	@Override
	public void clearAlerts(Context context) {
		AppNotificationMgr.clearPtxCountNotification(context);
	}

	@Override
	public void onNotificationsCleared() {
		// Runs the same channel setup as the constructor, so the channels are created again after
		// the delegator reports that notifications were cleared.
		AppNotificationMgr.initNotificationChannels();
	}

	@Override
	public void stopPresence(Context context) {
		// Removes both self-presence notifications: 34 from showPresenceAlert and 38 from
		// updatePresence.
		AppNotificationMgr.clearNotification(34);
		AppNotificationMgr.clearNotification(38);
	}

	@Override
	public void disablePresence(Context context) {
		// Deleting the channel also removes what was posted on it; initNotificationChannels
		// creates it again on the next start.
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.deleteNotificationChannel(AppNotificationMgr.getPresenceChannelId());
	}

	@Override
	public void showFlipNotification(int notificationType) {
		AppNotificationMgr.showPttAlertNotification(notificationType);
	}
}
