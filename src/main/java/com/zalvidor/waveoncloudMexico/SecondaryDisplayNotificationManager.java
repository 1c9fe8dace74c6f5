/*
 * Drives a secondary display by building Android notifications from a set of shared static text
 * fields and handing them, through reflection, to the object returned by
 * CCFGeneralUtilAccessor.getAlertTarget(). Callers first fill the fields (call type, display name,
 * talker, soft-key labels, error message, history list) with the setters, then post a screen with
 * notifySubLcdDisplay (ids 1 to 5) or postHistoryNotification; the id last built is remembered so
 * refreshSubLcdDisplay can post it again. Each int-returning wrapper starts at -1 and keeps it
 * when the target is absent or a reflective lookup or call throws; those exceptions are logged and
 * not rethrown. Most posting paths return early when CCFMacroAccessor.isSubLcdDisabled() is true,
 * while the cancel wrappers do not check it.
 */
package com.zalvidor.waveoncloudMexico;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.CCFSettingsAPIDelegator;
import com.sylenor.apis.ccfLogger;
import com.sylenor.enums.EnumPresence;
import com.sylenor.enums.Enum_PTT_Key_Feature_Action;
import com.sylenor.enums.Enum_SUPPL_SERV_CALL_TYPE;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the fields below form one screen model shared by the whole process,
 * and the notify methods read it at the moment they post.
 */
public class SecondaryDisplayNotificationManager {

	/**
	 * Used only by createNotificationChannel as the visible channel name; the channel itself is
	 * identified by channelId.
	 */
	public static String channelName="Secondary Display Notification";
	/**
	 * Both Notification.Builder calls in this class pass this id, and createNotificationChannel
	 * registers a channel under it.
	 */
	public static String channelId="Secondary Display";

	/**
	 * Written into the "talkerName" text view and extras of screens 1, 2, 3 and 5.
	 */
	public static String talkerName;
	/**
	 * Read only by screen 4, which uses its own error layout and bundle.
	 */
	public static String errorMessage;
	public static String displayName;
	/**
	 * Starts as "" rather than null because notifySubLcdDisplay calls equalsIgnoreCase,
	 * toLowerCase and isEmpty on it for screen 1. A null value makes that call throw, so the outer
	 * catch logs the error, nothing is posted, -1 is returned and lastNotificationId is not
	 * updated.
	 */
	public static String callType="";
	/**
	 * The left and right soft-key labels go into extras as "LSKText" and "RSKText".
	 * notifySubLcdDisplay may overwrite them for screen 1, so they can differ from what a caller
	 * set.
	 */
	public static String lskText;
	public static String rskText;
	/**
	 * Holds entry names built by loadHistory. It is a raw list, and getHistoryList hands out the
	 * same object rather than a copy.
	 */
	public static ArrayList historyList;
	/**
	 * Holds 0 until notifySubLcdDisplay finishes building its first screen. Ids outside 1 to 5 are
	 * stored too, even though nothing gets posted for them.
	 */
	public static int lastNotificationId;

	public static void setDisplayName(String displayName){
		SecondaryDisplayNotificationManager.displayName = displayName;
	}
	public static void setLskText(String lskText){
		SecondaryDisplayNotificationManager.lskText = lskText;
	}
	public static void setRskText(String rskText){
		SecondaryDisplayNotificationManager.rskText = rskText;
	}
	public static void setErrorMessage(String errorMessage){
		SecondaryDisplayNotificationManager.errorMessage = errorMessage;
	}
	/**
	 * Only the reference is stored, so a later clearHistoryList or loadHistory empties the
	 * caller's own list object.
	 */
	public static void setHistoryList(ArrayList historyList){
		SecondaryDisplayNotificationManager.historyList = historyList;
	}
	public static void setLastNotificationId(int lastNotificationId){
		SecondaryDisplayNotificationManager.lastNotificationId = lastNotificationId;
	}
	public static void setTalkerName(String talkerName){
		SecondaryDisplayNotificationManager.talkerName = talkerName;
	}

	/**
	 * Looks up notifyIconToAnnunciatorTray(int, Notification) on the target's runtime class and
	 * returns its Integer result. getDeclaredMethod sees only methods declared on that exact
	 * class, not inherited ones, so a method defined in a superclass ends in NoSuchMethodException
	 * and -1.
	 */
	public static int notifyAnnunciatorIcon(int notifyId, Notification notification) {
		ccfLogger.logDebug("SecondaryDisplayNotificationManager", "Entering into notifyIconToAnnunciatorTray method");
		int apiStatus = -1;
		// This check comes before any reflection, so with the display disabled the target is never
		// touched.
		if(CCFMacroAccessor.isSubLcdDisabled()){
			return apiStatus;
		}
		try {
			if (CCFGeneralUtilAccessor.getAlertTarget() != null) {
				@SuppressWarnings({"unchecked", "rawtypes"})
				Method notifyIconToAnnunciatorTray = CCFGeneralUtilAccessor.getAlertTarget().getClass().getDeclaredMethod("notifyIconToAnnunciatorTray", new Class[]{int.class,
						Notification.class});
				if (notifyIconToAnnunciatorTray != null) {

					// If the target method itself throws, reflection wraps that in
					// InvocationTargetException, which is logged below and leaves the status at
					// -1.
					apiStatus = (Integer) notifyIconToAnnunciatorTray.invoke(
							CCFGeneralUtilAccessor.getAlertTarget(), new Object[]{notifyId,notification});
				} else {
					ccfLogger.logDebug("SecondaryDisplayNotificationManager", "couldn't able to find notifyIconToAnnunciatorTray method");
				}
			} else {
				ccfLogger.logInfo("SecondaryDisplayNotificationManager", "couldn't able to find subLCDManager class");
			}
		} catch (NoSuchMethodException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "NoSuchMethodException = " + e.toString());
		} catch (IllegalAccessException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "IllegalAccessException = " + e.toString());
		} catch (IllegalArgumentException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "IllegalArgumentException = " + e.toString());
		} catch (InvocationTargetException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "InvocationTargetException = " + e.toString());
		}
		ccfLogger.logDebug("SecondaryDisplayNotificationManager", "Exiting from notifyIconToAnnunciatorTray method with API status : " + apiStatus);
		return apiStatus;
	}

	/**
	 * Picks the presence in three steps: the argument, then the engine manager's presence, then
	 * OFFLINE. It turns that into a drawable chosen by name and posts it as annunciator id 6. For
	 * example, DND with two queued alerts shows "annunciator_presence_sb_pending" instead of the
	 * DND icon, because pending alerts take priority for both AVAILABLE and DND.
	 */
	public static void showPresenceIcon(EnumPresence presence){
		if(CCFMacroAccessor.isSubLcdDisabled()){
			return;
		}
		if (null == presence){
			ccfLogger.logDebug("SecondaryDisplayNotificationManager", "...presence got null checking with CDE...");
			if(CCFGeneralUtilAccessor.getPocEngineManager() != null){
				presence = CCFGeneralUtilAccessor.getPocEngineManager().getPresence();
			}
		}

		// The queue size is read once before building, so alerts that arrive during this call do
		// not change the icon.
		int ambientPendingCount = CCFGeneralUtilAccessor.getAlertQueueSize();

		Notification.Builder presenceNotificationBuilder = new Notification.Builder(getContext(),channelId);
		
		ccfLogger.logDebug("SecondaryDisplayNotificationManager", "...Presence of the PTT APP posting to Sub-LCD..." + presence);

		// A second null check is needed because the engine manager may be missing or may return
		// null itself, and a switch on a null enum throws NullPointerException.
		if (null == presence) {
			presence = EnumPresence.ENUM_PRESENCE_OFFLINE;
		}

		switch (presence) {

		case ENUM_PRESENCE_AVAILABLE:
			if(ambientPendingCount > 0)
				presenceNotificationBuilder.setSmallIcon(CCFPlatformApiDelegator.getInstance().getDroidContext().getResources().getIdentifier("annunciator_presence_sb_pending", "drawable", CCFPlatformApiDelegator.getInstance().getDroidContext().getPackageName()));
			else
				presenceNotificationBuilder.setSmallIcon(CCFPlatformApiDelegator.getInstance().getDroidContext().getResources().getIdentifier("annunciator_self_presence_available", "drawable", CCFPlatformApiDelegator.getInstance().getDroidContext().getPackageName()));
			break;
		case ENUM_PRESENCE_DND:
			if(ambientPendingCount > 0)
				presenceNotificationBuilder.setSmallIcon(CCFPlatformApiDelegator.getInstance().getDroidContext().getResources().getIdentifier("annunciator_presence_sb_pending", "drawable", CCFPlatformApiDelegator.getInstance().getDroidContext().getPackageName()));
			else
				presenceNotificationBuilder.setSmallIcon(CCFPlatformApiDelegator.getInstance().getDroidContext().getResources().getIdentifier("annunciator_self_presence_dnd", "drawable", CCFPlatformApiDelegator.getInstance().getDroidContext().getPackageName()));
			break;

		default:
			presenceNotificationBuilder.setSmallIcon(CCFPlatformApiDelegator.getInstance().getDroidContext().getResources().getIdentifier("annunciator_self_presence_offline", "drawable", CCFPlatformApiDelegator.getInstance().getDroidContext().getPackageName()));
			break;
		}

		// Id 6 is the same id that clearAnnunciatorIcon cancels, so the two must stay in step.
		notifyAnnunciatorIcon(6, presenceNotificationBuilder.build());
	}

	/**
	 * The fields are overwritten before notifySubLcdDisplay checks for an active PTT call. During
	 * such a call screen 5 is not posted, but the busy text still replaces the previous display
	 * name and blanks the talker and soft keys.
	 */
	public static void showBusyMessage() {
		if (CCFMacroAccessor.isSubLcdDisabled()) {
			return;
		}
		setCallType("");
		setDisplayName(CCFPlatformApiDelegator.getInstance().getDroidContext().getString(R.string.str_ptt_busy_msg));
		setTalkerName("");
		setLskText("");
		setRskText("");
		notifySubLcdDisplay(5);
	}

	/**
	 * Shows the locked message on screen 5 with only the right soft key labelled. As in
	 * showBusyMessage, the fields change even when an active PTT call blocks the post.
	 */
	public static void showPhoneLocked() {
		if(CCFMacroAccessor.isSubLcdDisabled()){
			return;
		}
		setCallType("");
		setDisplayName(CCFPlatformApiDelegator.getInstance().getDroidContext().getString(R.string.str_phone_locked));
		setTalkerName("");
		setRskText(CCFPlatformApiDelegator.getInstance().getDroidContext().getString(R.string.str_system_alert_dismiss));
		setLskText("");
		notifySubLcdDisplay(5);
	}

	/**
	 * Synchronized on the class, yet it only forwards to the platform delegator. Several methods
	 * here also call getDroidContext() directly without going through this lock.
	 */
	public static synchronized Context getContext(){
		return CCFPlatformApiDelegator.getInstance().getDroidContext();
	}

	/**
	 * clearHistoryList runs first, so anyone still holding the previous list sees it emptied.
	 * Elements that are not objects or lack "name" throw JSONException, get printed and are
	 * skipped. For example, [{"name":"A"},{"id":2},{"name":"C"}] yields [A, C]. A null array
	 * throws at the loop condition, after the old list has already been cleared.
	 */
	public static void loadHistory(JSONArray historyJsonArray) {
		ArrayList list = new ArrayList<>();
		clearHistoryList();
		for (int i = 0; i < historyJsonArray.length(); i++) {
			try {
				list.add(historyJsonArray.getJSONObject(i).getString("name"));
				CCFMacroAccessor.isGroupMode();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		setHistoryList(list);
	}

	/**
	 * Calls wakeUpSecDisplay(boolean) on the target. notifySubLcdDisplay passes true after posting
	 * screen 1, while cancelSubLcdNotification(1) and resetSubLcd pass false.
	 */
	public static int wakeUpDisplay (boolean value ){
		ccfLogger.logDebug("SecondaryDisplayNotificationManager", "Entering into wakeUpSecDisplay method");
		int status = -1;
		try{
			if(CCFMacroAccessor.isSubLcdDisabled()){
				return status;
			}
			if (CCFGeneralUtilAccessor.getAlertTarget() != null) {
				@SuppressWarnings({ "rawtypes", "unchecked" })
				Method method = CCFGeneralUtilAccessor.getAlertTarget().getClass().getDeclaredMethod("wakeUpSecDisplay", boolean.class);
				if (method != null) {
					status = (Integer) method.invoke(CCFGeneralUtilAccessor.getAlertTarget(),value);                            
				}else {
					ccfLogger.logDebug("SecondaryDisplayNotificationManager", "couldn't able to find wakeUpSecDisplay method");
				}
			}else {
				ccfLogger.logInfo("SecondaryDisplayNotificationManager", "couldn't able to find subLCDManager class");
			}
		}catch (NoSuchMethodException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "NoSuchMethodException = " + e.toString());
		} catch (IllegalAccessException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "IllegalAccessException = " + e.toString());
		} catch (IllegalArgumentException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "IllegalArgumentException = " + e.toString());
		} catch (InvocationTargetException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "InvocationTargetException = " + e.toString());
		}
		ccfLogger.logDebug("SecondaryDisplayNotificationManager", "Exiting form wakeUpSecDisplay method with API status : " + status);
		return status;
	}

	/**
	 * Has no disabled check, so it still reaches the target when the display is disabled. Its
	 * status decides whether resetSubLcd clears the active flag.
	 */
	public static int cancelAllNotifications() {
		ccfLogger.logDebug("SecondaryDisplayNotificationManager", "Entering into cancelAll method");
		int apiStatus =-1;
		try{
			if (CCFGeneralUtilAccessor.getAlertTarget() != null) {
				@SuppressWarnings({ "unchecked", "rawtypes" })
				Method cancelAll = CCFGeneralUtilAccessor.getAlertTarget().getClass().getDeclaredMethod("cancelAll", new Class[]{});
				if (cancelAll != null) {
					apiStatus = (Integer) cancelAll.invoke(CCFGeneralUtilAccessor.getAlertTarget(),new Object[]{});
				} else {
					ccfLogger.logDebug("SecondaryDisplayNotificationManager", "couldn't able to find cancelAll method");
				}
			}
		} catch (NoSuchMethodException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "NoSuchMethodException = " + e.toString());
		} catch (IllegalAccessException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "IllegalAccessException = " + e.toString());
		} catch (IllegalArgumentException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "IllegalArgumentException = " + e.toString());
		} catch (InvocationTargetException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "InvocationTargetException = " + e.toString());
		}
		ccfLogger.logDebug("SecondaryDisplayNotificationManager", "Exiting from cancelAll method with API status : " + apiStatus);
		return apiStatus;
	}

	/**
	 * Removes the presence icon that showPresenceIcon posts under id 6.
	 */
	public static void clearAnnunciatorIcon(){
		ccfLogger.logDebug("SecondaryDisplayNotificationManager","...Clearing sub-LCD annunciator icon...");
		cancelAnnunciatorIconFromTray(6); 
	}
	/**
	 * Calls cancelAnnunciatorIconFromTray(int) on the target. Unlike the notify wrappers, it does
	 * not check the disabled flag.
	 */
	public static int cancelAnnunciatorIconFromTray(int id) {
		int apiStatus =-1;
		try{
			ccfLogger.logDebug("SecondaryDisplayNotificationManager", "Entering into cancelAnnunciatorIconFromTray method");
			if (CCFGeneralUtilAccessor.getAlertTarget() != null) {
				@SuppressWarnings({ "rawtypes", "unchecked" })
				Method notifyIconToAnnunciatorTray = CCFGeneralUtilAccessor.getAlertTarget().getClass().getDeclaredMethod("cancelAnnunciatorIconFromTray", int.class);
				if (notifyIconToAnnunciatorTray != null) {
					apiStatus = (Integer) notifyIconToAnnunciatorTray.invoke(CCFGeneralUtilAccessor.getAlertTarget(), id);
				} else {
					ccfLogger.logDebug("SecondaryDisplayNotificationManager", "couldn't able to find cancelAnnunciatorIconFromTray method");
				}
			}else {
				ccfLogger.logInfo("SecondaryDisplayNotificationManager", "couldn't able to find subLCDManager class");
			}
		}catch (NoSuchMethodException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "NoSuchMethodException = " + e.toString());
		} catch (IllegalAccessException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "IllegalAccessException = " + e.toString());
		} catch (IllegalArgumentException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "IllegalArgumentException = " + e.toString());
		} catch (InvocationTargetException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "InvocationTargetException = " + e.toString());
		}
		ccfLogger.logDebug("SecondaryDisplayNotificationManager", "Exiting from cancelAnnunciatorIconFromTray method with API status : " + apiStatus);
		return apiStatus;
	}
	/**
	 * Id 3 is the history and list screen. cancelSubLcdNotification(3) cancels nothing, so this is
	 * the only method here that removes it.
	 */
	public static void cancelNotification() {
		cancelNotificationById(3);
	}
	/**
	 * Posts the screen that was shown last again, built from the current static fields.
	 */
	public static void refreshSubLcdDisplay() {
		// While lastNotificationId is still 0, no case in notifySubLcdDisplay matches, so nothing
		// is posted and the returned -1 is discarded.
		notifySubLcdDisplay(getLastNotificationId());
	}
	/**
	 * Calls cancel(int) on the target. The static text fields are left untouched;
	 * cancelSubLcdNotification is the wrapper that also resets them.
	 */
	public static int cancelNotificationById(int notifyId) {
		ccfLogger.logDebug("SecondaryDisplayNotificationManager", "Entering into cancel Notification method -- " + notifyId);
		int apiStatus =-1;
		try{
			if (CCFGeneralUtilAccessor.getAlertTarget() != null) {
				@SuppressWarnings({ "unchecked", "rawtypes" })
				Method cancel = CCFGeneralUtilAccessor.getAlertTarget().getClass().getDeclaredMethod("cancel", int.class);
				if (cancel != null) {
					apiStatus = (Integer) cancel.invoke(CCFGeneralUtilAccessor.getAlertTarget(), notifyId);
				} else {
					ccfLogger.logDebug("SecondaryDisplayNotificationManager", "couldn't able to find cancel method");
				}
			}else {
				ccfLogger.logInfo("SecondaryDisplayNotificationManager", "couldn't able to find subLCDManager Object");
			}
		} catch (NoSuchMethodException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "NoSuchMethodException = " + e.toString());
		} catch (IllegalAccessException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "IllegalAccessException = " + e.toString());
		} catch (IllegalArgumentException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "IllegalArgumentException = " + e.toString());
		} catch (InvocationTargetException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "InvocationTargetException = " + e.toString());
		}
		ccfLogger.logDebug("SecondaryDisplayNotificationManager", "Exiting from cancel Notification method with API status : " + apiStatus);
		return apiStatus;
	}

	/**
	 * Cancels ids 1, 2, 4 and 5, and also sleeps the display for id 1; id 3 and unknown ids cancel
	 * nothing. In every case the call-shown flag is cleared afterwards. The cancel status is only
	 * logged.
	 */
	public static void cancelSubLcdNotification(int notifyId){
		int status =-1;
		ccfLogger.logDebug("SecondaryDisplayNotificationManager","cancel sublcd notification called with notification " + notifyId);
		switch (notifyId) {
		case 1:
			status = cancelNotificationById(1);
			wakeUpDisplay(false);
			break;
		case 2:
			status = cancelNotificationById(2);
			break;
		case 3:
			break;
		case 4:
			status = cancelNotificationById(4);
			break;
		case 5:
			status = cancelNotificationById(5);
			break;
		default:
			break;
		}
		CCFGlobalSettingsAPIDelegator.setSubLcdCallShown(false);
		ccfLogger.logDebug("SecondaryDisplayNotificationManager","....cancel Notification Api returns..." +status);
		// Call text is cleared only when no PTT call is active, so a refresh during a call keeps
		// its names. The soft-key labels are never reset here.
		if(!CCFGlobalSettingsAPIDelegator.isPttCallActive()){
			setCallType("");
			setDisplayName("");
			setTalkerName("");
		}
	}

	/**
	 * The active flag is cleared only when cancelAll returns 0 or more. If it returns -1 because
	 * the target is missing or reflection failed, the flag stays set, although the display is
	 * still told to sleep.
	 */
	public static void resetSubLcd(){
		int notificationStatus = cancelAllNotifications();
		wakeUpDisplay(false);
		if(notificationStatus>=0){
			CCFGlobalSettingsAPIDelegator.setSubLcdActive(false);
		}
	}

	/**
	 * Empties the existing list in place instead of replacing it, and does nothing while no list
	 * has been set.
	 */
	public static void clearHistoryList() {
		if (historyList != null) {
			historyList.clear();
		}
	}

	public static String getCallType () {
		return callType;
	}

	public static String getDisplayName () {
		return displayName;
	}

	public static String getLskText () {
		return lskText;
	}

	public static String getRskText () {
		return rskText;
	}

	public static String getErrorMessage () {
		return errorMessage;
	}

	/**
	 * Returns true only when getExtLockState() on the target returns true. A missing target or
	 * method, or a reflection failure, gives false, so the caller cannot tell "unlocked" apart
	 * from "unknown".
	 */
	public static boolean isExtLockEnabled () {
		ccfLogger.logDebug("SecondaryDisplayNotificationManager", "getExtLockState");
		if (CCFGeneralUtilAccessor.getAlertTarget() != null) {
			try {
				@SuppressWarnings({ "unchecked", "rawtypes" })
				Method getCallType = CCFGeneralUtilAccessor.getAlertTarget().getClass().getDeclaredMethod("getExtLockState", new Class[]{});
				if (getCallType != null) {

					if ((Boolean) getCallType.invoke(
							CCFGeneralUtilAccessor.getAlertTarget(), new Object[]{})) {
						ccfLogger.logDebug("SecondaryDisplayNotificationManager", "getExtLockState true");
						return true;
					}
				} else {
					ccfLogger.logDebug("SecondaryDisplayNotificationManager", "getExtLockState is null");
				}
			} catch (NoSuchMethodException e) {
				ccfLogger.logDebug("SecondaryDisplayNotificationManager", "NoSuchMethodException getExtLockState");
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Returns the live list, so changes made through it affect what postHistoryNotification posts
	 * next.
	 */
	public static ArrayList getHistoryList () {
		return historyList;
	}

	/**
	 * Returns the target's getSelectedIndex() result, or -1 on any failure, so a genuine -1 from
	 * the target looks the same as a failure.
	 */
	public static int querySelectedIndex () {
		ccfLogger.logDebug("SecondaryDisplayNotificationManager", "Entering into getSelectedIndex method");
		int selectedIndex =-1;
		try{
			if (CCFGeneralUtilAccessor.getAlertTarget() != null) {
				@SuppressWarnings({ "unchecked", "rawtypes" })
				Method getSelectedIndex = CCFGeneralUtilAccessor.getAlertTarget().getClass().getDeclaredMethod("getSelectedIndex", new Class[]{});
				if (getSelectedIndex != null) {

					selectedIndex = (Integer) getSelectedIndex.invoke(
							CCFGeneralUtilAccessor.getAlertTarget(), new Object[]{});
				} else {
					ccfLogger.logDebug("SecondaryDisplayNotificationManager", "couldn't able to find getSelectedIndex method");
				}
			}
		} catch (NoSuchMethodException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "NoSuchMethodException = " + e.toString());
		} catch (IllegalAccessException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "IllegalAccessException = " + e.toString());
		} catch (IllegalArgumentException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "IllegalArgumentException = " + e.toString());
		} catch (InvocationTargetException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "InvocationTargetException = " + e.toString());
		}
		ccfLogger.logDebug("SecondaryDisplayNotificationManager", "Exiting from getSelectedIndex method with API status : " + selectedIndex);
		return selectedIndex;
	}

	public static int getLastNotificationId() {
		return lastNotificationId;
	}

	public static String getTalkerName() {
		return talkerName;
	}
	/**
	 * Queries isExternalSoftKeySupported on every call and picks one of two notify overloads. The
	 * four-argument form also receives the current soft-key labels in a Bundle, while the
	 * three-argument form sends only the id, list and title.
	 */
	public static int notifyHistoryList(int notifyId, ArrayList listToShow, String title) {
		ccfLogger.logDebug("SecondaryDisplayNotificationManager", "Entering into historyListNotification method");
		int apiStatus =-1;
		try{
			if(CCFMacroAccessor.isSubLcdDisabled()){
				return apiStatus;
			}
			if (CCFGeneralUtilAccessor.getAlertTarget() != null) {
				@SuppressWarnings({ "rawtypes", "unchecked" })
				Method historyListNotification = null;
				if(isExternalSoftKeySupported()){
					ccfLogger.logDebug("SecondaryDisplayNotificationManager", "isExternalSoftKeySupported true");
					historyListNotification = CCFGeneralUtilAccessor.getAlertTarget().getClass().getDeclaredMethod("notify", new Class[]{int.class, ArrayList.class, String.class, Bundle.class});
					Bundle bundle = new Bundle();
					// The bundle's subId is fixed at 3 no matter what notifyId is;
					// postHistoryNotification passes 3 for both, so they agree there.
					bundle.putInt("subId", 3);
					bundle.putString("RSKText", getRskText());
					bundle.putString("LSKText", getLskText());
					if (historyListNotification != null) {
						ccfLogger.logDebug("SecondaryDisplayNotificationManager", "calling bundle history class");
						apiStatus = (Integer) historyListNotification.invoke(
								CCFGeneralUtilAccessor.getAlertTarget(), new Object[]{notifyId, listToShow, title, bundle});
					}else {
						ccfLogger.logDebug("SecondaryDisplayNotificationManager", "couldn't able to find historyListNotification method");
					}
				} else {
					historyListNotification = CCFGeneralUtilAccessor.getAlertTarget().getClass().getDeclaredMethod("notify", new Class[]{int.class, ArrayList.class, String.class});
					if (historyListNotification != null) {

						apiStatus = (Integer) historyListNotification.invoke(
								CCFGeneralUtilAccessor.getAlertTarget(), new Object[]{notifyId, listToShow, title});
					} else {
						ccfLogger.logDebug("SecondaryDisplayNotificationManager", "couldn't able to find historyListNotification method");
					}
				}
			}else {
				ccfLogger.logInfo("SecondaryDisplayNotificationManager", "couldn't able to find subLCDManager class");
			}
		} catch (NoSuchMethodException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "NoSuchMethodException = " + e.toString());
		} catch (IllegalAccessException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "IllegalAccessException = " + e.toString());
		} catch (IllegalArgumentException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "IllegalArgumentException = " + e.toString());
		} catch (InvocationTargetException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "InvocationTargetException = " + e.toString());
		}
		ccfLogger.logDebug("SecondaryDisplayNotificationManager", "Exiting from historyListNotification method with API status : " + apiStatus);
		return apiStatus;
	}
	
	/**
	 * Requires the NotificationChannel API. Creating a channel whose id already exists does not
	 * add a second one, so repeated calls are harmless.
	 */
	public static void createNotificationChannel() {
		NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationChannel notificationChannel =
                new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(notificationChannel);
	}
	
	/**
	 * Reports true only when the target's isExternalSoftKeySupported() returns true. Every failure
	 * path gives false, which makes notifyHistoryList use the three-argument notify.
	 */
	public static boolean isExternalSoftKeySupported() {
		ccfLogger.logDebug("SecondaryDisplayNotificationManager", "isExternalSoftKeySupported");
		if (CCFGeneralUtilAccessor.getAlertTarget() != null) {
			try {
				@SuppressWarnings({ "rawtypes", "unchecked" })
				Method getCallType = CCFGeneralUtilAccessor.getAlertTarget().getClass().getDeclaredMethod("isExternalSoftKeySupported", new Class[]{});
				if (getCallType != null) {

					if ((Boolean) getCallType.invoke(
							CCFGeneralUtilAccessor.getAlertTarget(), new Object[]{})) {
						ccfLogger.logDebug("SecondaryDisplayNotificationManager", "isExternalSoftKeySupported true");
						return true;
					}
				} else {
					ccfLogger.logDebug("SecondaryDisplayNotificationManager", "isExternalSoftKeySupported is null");
				}
			} catch (NoSuchMethodException e) {
				ccfLogger.logDebug("SecondaryDisplayNotificationManager", "NoSuchMethodException isExternalSoftKeySupported");
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Gates on the disabled flag and on an active PTT call, which only screen 1 may pass. It then
	 * refreshes settings so the flags read below are current, and builds a custom-view
	 * notification from the static fields. For screen 1 it adjusts the call type and soft keys,
	 * then posts by id. Any exception is logged and the status reached so far is returned.
	 */
	public static int notifySubLcdDisplay(final int notificationId) {
		int notifyStatus=-1;
		if(CCFMacroAccessor.isSubLcdDisabled()){
			return notifyStatus;
		}

		// For example, with a PTT call active, showBusyMessage's screen 5 stops here and returns
		// -1, while screen 1 continues.
		if(CCFGlobalSettingsAPIDelegator.isPttCallActive() && notificationId!=1){
			ccfLogger.logDebug("SecondaryDisplayNotificationManager", "returning from notifySubLcdDisplay as PTT call is active");
			return notifyStatus;
		}

		CCFSettingsAPIDelegator.getInstance().refreshSettings();
		try{
			RemoteViews views = new RemoteViews(getContext().getPackageName(), R.layout.notification);
			views.setTextViewText(R.id.callType, getCallType());
			views.setTextViewText(R.id.displayName, getDisplayName());
			views.setTextViewText(R.id.talkerName, getTalkerName());

			Notification sublcdNotification = new Notification();
			sublcdNotification.when = System.currentTimeMillis();

			Notification.Builder builder = new Notification.Builder(getContext(),channelId);
			// Only this Notification is posted for ids 1, 2, 3 and 5. Its extras are replaced
			// wholesale further down, so anything the builder put there is lost.
			Notification notification = builder.setCustomContentView(views).build();

			Bundle extras = new Bundle();
			extras.putString("displayName", getDisplayName());
			extras.putString("talkerName", getTalkerName());
			extras.putInt("subId", notificationId);
			
			// The stored value is shifted down by one before the comparison. A stored 1 becomes 0,
			// and missing info gives -1 then -2, which matches no ordinal. If getInt throws, the
			// decrement is skipped, and -1 still matches no ordinal.
			int suppServCallType = -1;
			try{
				JSONObject objCallType = CCFGlobalSettingsAPIDelegator.getInstance().getSuppServCallInfo();
				if(objCallType!=null){
					suppServCallType=objCallType.getInt("suppServCallType");
				}else{
					suppServCallType=-1;
				}
				
				ccfLogger.logDebug("SecondaryDisplayNotificationManager","calltype "+suppServCallType);
				// shifted so it can be compared with the enum's ordinal
				suppServCallType--;
				ccfLogger.logDebug("SecondaryDisplayNotificationManager","CCFGeneralUtilAccessor.getCancelReason() : "+CCFGeneralUtilAccessor.getAlertId());
			}catch(Exception e){
				ccfLogger.logDebug("SecondaryDisplayNotificationManager","Exception while printing the call type");
			}

			// This applies to screen 1 unless the call type equals the emergency string or
			// contains the video string, both compared case-insensitively. The left key is always
			// blanked. The right key becomes "end call" unless ending is restricted or the type is
			// an emergency alert, and in those cases rskText keeps its previous value.
			if(notificationId==1 && !getCallType().equalsIgnoreCase(getContext().getString(R.string.str_emergency))
				&& !getCallType().toLowerCase().contains(getContext().getString(R.string.str_ptx_video).toLowerCase())){
				if(!(CCFGlobalSettingsAPIDelegator.isEndCallRestricted() ||
						getCallType().equalsIgnoreCase(getContext().getString(R.string.str_emerg_alert)))){
					setRskText(getContext().getString(R.string.str_sub_lcd_end_call));	
				}
				setLskText("");
			}

			// This block runs after the one above and changes callType, so for an emergency
			// supplementary call with an alert id of 0 or more it overrides the end-call label
			// just set. It blanks both keys and relabels the call as emergency.
			if(notificationId == 1 && suppServCallType == Enum_SUPPL_SERV_CALL_TYPE.ENUM_SUPPL_SERV_CALL_TYPE_EMERGENCY.ordinal() && CCFGeneralUtilAccessor.getAlertId()>-1){
					ccfLogger.logDebug("SecondaryDisplayNotificationManager","Setting Call Type as Urgent alert");
					setCallType(getContext().getString(R.string.str_emergency));
					setRskText("");
					setLskText("");
			}

			// The video label is written into the shared field, so it stays for later posts until
			// something resets callType, such as cancelSubLcdNotification when no PTT call is
			// active.
			if(notificationId == 1 && getCallType().isEmpty() && CCFGlobalSettingsAPIDelegator.getInstance().isVideoCallEnabled()){
				setCallType(getContext().getString(R.string.str_video_call));
			}
			extras.putString("callType", getCallType());
			extras.putString("RSKText", getRskText());
			extras.putString("LSKText", getLskText());

			// The extras must be assigned after the id 1 adjustments above; otherwise the bundle
			// would carry the labels from before those changes.
			notification.extras = extras;

			switch (notificationId) {

			case 1:
				// During an ambient call the method returns before setLastNotificationId, so a
				// later refresh posts whatever screen was recorded before.
				if(!CCFGlobalSettingsAPIDelegator.isAmbientCallInProgress()){
					notifyStatus =  postNotification(1, notification);
					wakeUpDisplay(true);
				}else{
					ccfLogger.logDebug("SecondaryDisplayNotificationManager", "returning from notifySubLcdDisplay as ambient call in progress");
					return notifyStatus;
				}
				break;
			case 2:
				notifyStatus =  postNotification(2, notification);
				break;
			case 3:
				notifyStatus =   postNotification(3, notification);
				break;
			case 4:
				// Screen 4 reuses the same builder with a different layout and builds a second
				// notification. Its bundle holds only the error text and the soft keys, with no
				// subId, callType or names.
				RemoteViews errorView = new RemoteViews(getContext().getPackageName(), R.layout.sublcderror);
				errorView.setTextViewText(R.id.error, getErrorMessage());

				Notification errorNotification = builder.setCustomContentView(errorView).build();

				Bundle errorMsgBundle = new Bundle();
				errorMsgBundle.putString("errorMsg", getErrorMessage());
				errorMsgBundle.putString("RSKText", getRskText());
				errorMsgBundle.putString("LSKText", getLskText());
				errorNotification.extras = errorMsgBundle;

				notifyStatus =  postNotification(4, errorNotification);
				break;
			case 5:
				notifyStatus =   postNotification(5,notification);
			}
			// Reached on every path that does not throw or return early, including ids outside 1
			// to 5.
			setLastNotificationId(notificationId);
		} catch (Exception e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", e.toString());
			e.printStackTrace();
		}
		return notifyStatus;
	}

	/**
	 * A null list posts nothing at all. A non-empty list goes to notifyHistoryList as id 3 with a
	 * Dismiss right key. An empty list clears the call fields and instead posts the plain screen
	 * 3, whose display name depends on group mode and the PTT key action.
	 */
	public static void postHistoryNotification(){
		ccfLogger.logDebug("SecondaryDisplayNotificationManager","..Sorted Histort data..  Tag-NAME:( "+getHistoryList()+" )");
		if(CCFMacroAccessor.isSubLcdDisabled()) {
			return;
		}
		if(CCFGlobalSettingsAPIDelegator.isPttCallActive()){
			ccfLogger.logDebug("SecondaryDisplayNotificationManager", "returning from postHistoryNotification as PTT call is active");
			return;
		}
		if(getHistoryList()!=null ) {
			if(getHistoryList().size() > 0) {
				setRskText(getContext().getString(R.string.str_system_alert_dismiss));
				setLskText("");
				int status;
				// In group mode the title comes from the stored history title; otherwise it is the
				// landing-page title derived from the landing-page action.
				if(CCFMacroAccessor.isGroupMode()){
					status = notifyHistoryList(3,getHistoryList(),CCFGlobalSettingsAPIDelegator.getHistoryTitle());
				}
				else{
					String parsedTitle = CCFGeneralUtilAccessor.getLandingPageTitle(CCFGlobalSettingsAPIDelegator.getLandingPageAction());
					status = notifyHistoryList(3,getHistoryList(),parsedTitle);
				}
				ccfLogger.logDebug("SecondaryDisplayNotificationManager","History Notification SUB-LCD status "+status);
			} else {
				setRskText("");
				setLskText("");
				setCallType("");
				// In group mode the "no group assigned" text is shown and a platform timeout is
				// set. Outside group mode the landing-page title replaces the display name only
				// when the PTT key action is the landing page; otherwise the previous display name
				// stays.
				if(CCFMacroAccessor.isGroupMode()){
					setDisplayName(CCFPlatformApiDelegator.getInstance().getDroidContext().getString(R.string.str_no_grp_assigned));
					CCFPlatformApiDelegator.getInstance().setTimeout(CCFConstantsAccessor.getThreeValue());
				}else{
					if(CCFGlobalSettingsAPIDelegator.getInstance().getPttKeyFeatureAction() == Enum_PTT_Key_Feature_Action.toApiAction(Enum_PTT_Key_Feature_Action.ENUM_PTT_ACTION_LANDING_PAGE)){
						setDisplayName(CCFGeneralUtilAccessor.getLandingPageTitle(CCFGlobalSettingsAPIDelegator.getLandingPageAction()));
					}
				}
				setTalkerName("");
				notifySubLcdDisplay(3);
			}
		}
	}

	/**
	 * Calls notify(int, Notification) on the target. notifySubLcdDisplay uses it for all five
	 * screen ids, and the log line before the disabled check records the fields as they were when
	 * posting.
	 */
	public static int postNotification(int id, Notification notification) {
		ccfLogger.logDebug("SecondaryDisplayNotificationManager", "Entering into postNotification method");
		int apiStatus =-1;
		try{
			
			ccfLogger.logDebug("SecondaryDisplayNotificationManager","postNotification state: getCallType()--Tag-NAME:("+getCallType()+"), ELSKText()--"+getLskText()+", ERSKText()--"+getRskText());
			if(CCFMacroAccessor.isSubLcdDisabled()){
				return apiStatus;
			}
			if (CCFGeneralUtilAccessor.getAlertTarget() != null) {
				@SuppressWarnings({ "rawtypes", "unchecked" })
				Method postNotificationMethod = CCFGeneralUtilAccessor.getAlertTarget().getClass().getDeclaredMethod("notify", new Class[]{int.class, Notification.class});
				if (postNotificationMethod != null) {
					apiStatus = (Integer) postNotificationMethod.invoke(
							CCFGeneralUtilAccessor.getAlertTarget(), new Object[]{id, notification});
				} else {
					ccfLogger.logDebug("SecondaryDisplayNotificationManager", "couldn't able to find postNotification method");
				}
			}else {
				ccfLogger.logInfo("SecondaryDisplayNotificationManager", "couldn't able to find subLCDManager class");
			}
		}catch (NoSuchMethodException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "NoSuchMethodException = " + e.toString());
		} catch (IllegalAccessException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "IllegalAccessException = " + e.toString());
		} catch (IllegalArgumentException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "IllegalArgumentException = " + e.toString());
		} catch (InvocationTargetException e) {
			ccfLogger.logInfo("SecondaryDisplayNotificationManager", "InvocationTargetException = " + e.toString());
		}
		ccfLogger.logDebug("SecondaryDisplayNotificationManager", "Exiting from  postNotification method with API status : " + apiStatus);
		return apiStatus;
	}

	/**
	 * The value is stored as given, with no null check. Screens other than 1 tolerate null, but
	 * screen 1 does not (see the callType field).
	 */
	public static void setCallType(String callType) {
		ccfLogger.logDebug("SecondaryDisplayNotificationManager", "setCallType "+CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getNameTagName(), callType));
		SecondaryDisplayNotificationManager.callType=callType;
	}
}
