/*
 * Turns call, floor, video and message events into updates on a secondary display: a text line, a
 * name, a talker name, a subtitle, an end-call label and mode flags. A singleton, created on first
 * use, registers itself with AppController when it is constructed. loadSubLcdManager picks a
 * manager class by reflection, builds an instance of it, and stores both in static fields that
 * getInstanceClass and getInstanceObject return. Most event handlers pick a string resource from
 * the call type, emergency state and dial mode, write it through thin delegates to static
 * SubLcdManager methods, and end by setting mode 1. The video handlers write through the
 * WebAppBridge service handler instead.
 */
package obfuscated;

import android.content.Context;

import com.zalvidor.waveoncloudMexico.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubLcdNotifier implements SubLcdCallback {

	/**
	 * Holds the shared notifier; it stays null until getInstance first runs.
	 */
	public static SubLcdNotifier instance = null;

	/**
	 * Creates the notifier on the first call and returns that same object on every later call.
	 * Creating it also registers it with AppController.
	 */
	public static SubLcdNotifier getInstance() {
		if (null == instance) {
			instance = new SubLcdNotifier();
		}

		return instance;
	}

	/**
	 * Both fields start null and are set only by loadSubLcdManager in this class. If the class
	 * loads but its construction fails, managerClass holds the new class while managerInstance
	 * keeps its previous value.
	 */
	public static Object managerInstance = null;
	public static Class<?> managerClass = null;

	/**
	 * Registers this object as an AppController listener, so every constructed notifier is
	 * registered, not only the singleton.
	 */
	public SubLcdNotifier() {
		AppController.getInstance().registerListener(this);
	}

	/**
	 * Load sublcd manager instance
	 */
	@Override
	public void loadSubLcdManager(Context cntx) {
		// load dynamically dependent class and instantiate
		try {
			Logger3.debug("SecDispNotificationMgrObs", "... Entering in to SubLcdManager class to load and instantion....");
			// The manager class is looked up through the system class loader, not through the
			// loader of this class.
			ClassLoader classLoader = ClassLoader.getSystemClassLoader();
			// The custom manager class is used only when feature 2 is enabled and the device is
			// supported. Any other combination falls back to the default class name.
			if (AppContextHolder.getInstance().isFeatureEnabled(2) && AppContextHolder.isSupportedDevice()) {
				managerClass = classLoader.loadClass(ClassNames.getCustomManagerClass());
			} else {
				managerClass = classLoader.loadClass(ClassNames.getDefaultManagerClass());
			}

			// The chosen class must declare a constructor taking a single Context. If it does not,
			// NoSuchMethodException is logged below.
			Constructor<?> constructor = managerClass.getDeclaredConstructor(Context.class);
			managerInstance = constructor.newInstance(cntx);

			Logger3.debug("SecDispNotificationMgrObs", "... Exiting SubLcdManager class loaded and instantiated success....");

			// onSubLcdManagerLoaded is called only after a successful construction and only when
			// SubLcdManager reports support.
			if (SubLcdManager.isSupported()) {
				AppContextHolder.getInstance().onSubLcdManagerLoaded();
			}
		} catch (ClassNotFoundException e) {
			// Each reflection failure is logged and swallowed, so callers get a normal return with
			// no sign that loading failed.
			Logger3.error("SecDispNotificationMgrObs", "class not found.");
		} catch (InstantiationException e) {
			Logger3.error("SecDispNotificationMgrObs", "InstantiationException = " + e.toString());
		} catch (NoSuchMethodException e) {
			Logger3.error("SecDispNotificationMgrObs", "NoSuchMethodException = " + e.toString());
		} catch (IllegalAccessException e) {
			Logger3.error("SecDispNotificationMgrObs", "IllegalAccessException = " + e.toString());
		} catch (IllegalArgumentException e) {
			Logger3.error("SecDispNotificationMgrObs", "IllegalArgumentException = " + e.toString());
		} catch (InvocationTargetException e) {
			Logger3.error("SecDispNotificationMgrObs", "InvocationTargetException = " + e.toString());
		}
	}

	@Override
	public void showEndCall(String endCall) {
		SubLcdManager.setEndCallText(endCall);
	}

	@Override
	public void showTimeout(int resCode) {
		SubLcdManager.setTimeout(resCode);
	}

	@Override
	public void showCallNotification(int callType, String name) {
		Logger3.debug("SecDispNotificationMgrObs", "makeCall   callType--" + callType);
		// The checks run in order. A group call shows the live group name if the device can
		// display it, and the generic group label if not. An ad hoc group shows the quick-group
		// label. Any other type shows the phone-call label in dial mode and the PTT label
		// otherwise.
		if (DeviceCapabilities.supportsGroupNameDisplay() && callType == CallTypes.getGroupCall()) {
			showText(GroupApiFacade.getGroupName()); // show the group name for a group call
		} else if (callType == CallTypes.getGroupCall()) {
			showText(SubLcdManager.getContext().getString(R.string.str_call_group));
		} else if (callType == CallType4.ENUM_ADHOC_GROUP_CALL.getValue()) {
			showText(SubLcdManager.getContext()
					.getString(R.string.str_quick_group_name));
		} else {
			if (GroupApiFacade.isDialMode()) {
				showText(SubLcdManager.getContext().getString(R.string.str_sub_lcd_phone_call));
			} else {
				showText(SubLcdManager.getContext().getString(R.string.str_ptt_call));
			}
		}
		// The name is written after the label in every branch, so a null name is passed through
		// unchanged.
		showName(name);
	}

	// Video Call
	@Override
	public void showVideoCall(int callType, String displayName) {
		// A call type that matches none of the three branches leaves the text untouched, but the
		// name, the cleared talker name and mode 1 are still applied.
		if (callType == CallTypes.getAdhocGroupVideoCall()) {
			Logger3.logEvent(Logger3.CATEGORY_VIDEO, "SecDispNotificationMgrObs", Logger3.EVENT_OUTGOING, "AdhocGroupVideo.");
			WebAppBridge.InstanceHolder.getInstance().getServiceHandler().showText(SubLcdManager.getContext().getString(R.string.str_quick_video_group_name));
		} else if (callType == CallTypes.getPrivateVideoCall()) {
			Logger3.logEvent(Logger3.CATEGORY_VIDEO, "SecDispNotificationMgrObs", Logger3.EVENT_OUTGOING, "PrivateVideo.");
			WebAppBridge.InstanceHolder.getInstance().getServiceHandler().showText(SubLcdManager.getContext().getString(R.string.str_pvt_video_call));
		} else if (callType == CallTypes.getGroupVideoCall()) {
			Logger3.logEvent(Logger3.CATEGORY_VIDEO, "SecDispNotificationMgrObs", Logger3.EVENT_OUTGOING, "GroupVideo.");
			WebAppBridge.InstanceHolder.getInstance().getServiceHandler().showText(SubLcdManager.getContext().getString(R.string.str_group_video_call));
		}
		WebAppBridge.InstanceHolder.getInstance().getServiceHandler().showName(displayName);
		WebAppBridge.InstanceHolder.getInstance().getServiceHandler().setTalkerName("");
		WebAppBridge.InstanceHolder.getInstance().getServiceHandler().setMode(1);
	}

	@Override
	public void handlePocCall(FloorState cType, String originatorName, String displayName, CallType4 callType, boolean isEmrgState) {
		Logger3.debug("SecDispNotificationMgrObs", "handlePocCall---cType--" + cType + "originatorName--" + originatorName + "callType--" + callType + "isEmrgState--" + isEmrgState + "--displayName--" + displayName);
		// A null floor state falls back to the PTT label. In the emergency branch, dial mode shows
		// the phone-call label; otherwise it shows the emergency label, with the End Call text
		// only while isEmrgState is false.
		if (cType != null) {
			if (!cType.equals(FloorState.ENUM_SUPPL_SERV_CALL_TYPE_EMERGENCY)) {
				showText(SubLcdManager.getContext().getString(R.string.str_ptt_call));
			} else { // Emergency
				if (GroupApiFacade.isDialMode()) {
					showText(SubLcdManager.getContext().getString(R.string.str_sub_lcd_phone_call));
				} else {
					showText(SubLcdManager.getContext().getString(R.string.str_emergency));
					if (!isEmrgState) {
						showEndCall(SubLcdManager.getContext().getString(R.string.str_sub_lcd_end_call));
					} else {
						showEndCall("");
					}
				}
			}
		} else {
			showText(SubLcdManager.getContext().getString(R.string.str_ptt_call));
		}
		// The display name is written only when an originator is present; the originator's own
		// name is written below, and only for ad hoc groups.
		if (originatorName != null) {
			showName(displayName);
		}
		// This block rewrites the text chosen above. For example, an emergency floor state on an
		// ad hoc call ends with the quick-group label and the originator's name, not the emergency
		// label.
		if (callType != null) {
			if (callType == CallType4.ENUM_ADHOC_GROUP_CALL) {
				if (originatorName != null) {
					showName(originatorName);
				} else {
					showName(displayName);
				}
				showText(SubLcdManager.getContext().getString(R.string.str_quick_group_name));
			} else if (callType == CallType4.ENUM_PRE_ARRANGED_GROUP_CALL) {
				showText(SubLcdManager.getContext().getString(R.string.str_call_group));
			} else if (callType == CallType4.ENUM_BROADCAST_GROUP_CALL) {
				showText(SubLcdManager.getContext().getString(R.string.str_listen_only));
			}
		}
		// The emergency state takes precedence over every label chosen earlier and blanks the End
		// Call text, because these writes come last.
		if (isEmrgState) {
			showText(SubLcdManager.getContext().getString(R.string.str_emergency)); // set Emergency
			showEndCall("");
		}
		setMode(1);
	}

	@Override
	public void showOneToOneCall(CallType4 callType, String displayName) {
		// Only private one-to-one calls change the display; every other call type returns without
		// any write.
		if (callType == CallType4.ENUM_ONE_TO_ONE_PRIVATE_CALL) {
			if (GroupApiFacade.isDialMode()) {
				showText(SubLcdManager.getContext().getString(R.string.str_sub_lcd_phone_call));
			} else {
				showText(SubLcdManager.getContext().getString(R.string.str_ptt_call));
			}
			setTalkerName(SubLcdManager.getContext().getString(R.string.str_noti_incoming_call));
			if (displayName != null) {
				showName(displayName);
			}
			setMode(1);
		}
	}

	@Override
	public void showIncomingVideo(CallType4 callType, String displayName) {
		// Unlike the outgoing variant, this also blanks the End Call text and the subtitle before
		// setting the name.
		if (callType == CallType4.ENUM_ADHOC_GROUP_VIDOE_CALL) {
			Logger3.logEvent(Logger3.CATEGORY_VIDEO, "SecDispNotificationMgrObs", Logger3.EVENT_INCOMING, "incoming_Adhoc_Group_Video");
			WebAppBridge.InstanceHolder.getInstance().getServiceHandler().showText(SubLcdManager.getContext().getString(R.string.str_quick_video_group_name));
		} else if (callType == CallType4.ENUM_PRIVATE_VIDEO_CALL) {
			Logger3.logEvent(Logger3.CATEGORY_VIDEO, "SecDispNotificationMgrObs", Logger3.EVENT_INCOMING, "incoming_Private_Video");
			WebAppBridge.InstanceHolder.getInstance().getServiceHandler().showText(SubLcdManager.getContext().getString(R.string.str_pvt_video_call));
		} else if (callType == CallType4.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL) {
			Logger3.logEvent(Logger3.CATEGORY_VIDEO, "SecDispNotificationMgrObs", Logger3.EVENT_INCOMING, "incoming_PRE_Arranged_Group_Video");
			WebAppBridge.InstanceHolder.getInstance().getServiceHandler().showText(SubLcdManager.getContext().getString(R.string.str_group_video_call));
		}
		WebAppBridge.InstanceHolder.getInstance().getServiceHandler().showEndCall("");
		WebAppBridge.InstanceHolder.getInstance().getServiceHandler().showSubTitle("");
		WebAppBridge.InstanceHolder.getInstance().getServiceHandler().showName(displayName);
		WebAppBridge.InstanceHolder.getInstance().getServiceHandler().setTalkerName("");
		WebAppBridge.InstanceHolder.getInstance().getServiceHandler().setMode(1);
	}

	@Override
	public void showPrivateVideo(String name) {
		showText(SubLcdManager.getContext().getString(R.string.str_pvt_video_call));
		showName(name);
		setTalkerName("");
		setMode(1);
	}

	@Override
	public void onCallConnected(boolean emergencyCall) {
		Logger3.debug("SecDispNotificationMgrObs", "onCallStatusConnected " + emergencyCall);
		// Nothing is written on a device without a sub LCD.
		if (DeviceCapabilities.hasSubLcd()) {
			if (emergencyCall) { // emergency calls show an empty talker name
				setTalkerName("");
			} else {
				setTalkerName(SubLcdManager.getContext().getString(R.string.str_connecting_talker_name));
			}
			setMode(1);
		}
	}

	@Override
	public void showPttCall(int callStatus) {
		showText(SubLcdManager.getContext().getString(R.string.str_ptt_call));
		setMode(callStatus);
	}

	@Override
	public void showSubTitle(String str) {
		SubLcdManager.setSubTitle(str);
	}

	@Override
	public boolean isActive() {
		return SubLcdManager.isActive();
	}

	@Override
	public void onFloorIdle(FloorState cType, boolean callReconnecting) {
		Logger3.debug("SecDispNotificationMgrObs", "floorStateIdle " + cType);
		// The dial-mode check below still runs after the emergency branch. For example, an
		// emergency in dial mode keeps the End Call text but ends with the phone-call label
		// instead of the emergency label.
		if (cType == FloorState.ENUM_SUPPL_SERV_CALL_TYPE_EMERGENCY) {// EMERGENCY
			showText(SubLcdManager.getContext().getString(R.string.str_emergency));
			showSubTitle("");
			if (!callReconnecting) {
				showEndCall(SubLcdManager.getContext().getString(R.string.str_sub_lcd_end_call));
			} else {
				showEndCall(""); // dont display end call on Sublcd by send empty string
			}
		}
		if (GroupApiFacade.isDialMode()) {
			showText(SubLcdManager.getContext().getString(R.string.str_sub_lcd_phone_call));
			setTalkerName("");
		} else {
			setTalkerName(SubLcdManager.getContext().getString(R.string.str_idl_talker_name));
		}
		setMode(1);
	}

	@Override
	public void handleCallRequest(JSONObject data) {
		try {
			// A null or empty name ends the call request and shows timeout 1. A missing "name" or
			// "msg" key makes getString throw, and the catch below only prints the stack trace.
			if (DeviceCapabilities.hasSubLcd()) {
				String name = data.getString("name");
				if (name == null || name.equals("")) {
					GroupApiFacade.setCallRequestActive(false);
					showTimeout(1);
				} else {
					GroupApiFacade.setCallRequestActive(true);
					String payload = data.getString("msg");
					showText(SubLcdManager.getContext().getString(R.string.str_ptt_call));
					showName(name);
					setTalkerName(payload);
					showSubTitle("");
					showEndCall("");
					setMode(1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void resetDisplay() {
		SubLcdManager.resetDisplay();
	}

	@Override
	public void showEmergency(FloorState cType, String originatorName) {
		// When group names can be shown and the call is not an emergency, only the group name is
		// written and the name line is left as it was.
		if (DeviceCapabilities.supportsGroupNameDisplay() && cType != FloorState.ENUM_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
			showText(GroupApiFacade.getGroupName());
		} else {
			showText(SubLcdManager.getContext().getString(R.string.str_emergency));
			showName(originatorName);
		}
	}

	@Override
	public void updateTalkerName(String name) {

		try {
			// Only group calls are handled. Mode 1 is cleared when no call is active, mode 4 is
			// set for a non-empty name and cleared for an empty one. A null name reaches
			// setGroupName, then throws at isEmpty, and that exception is caught and printed.
			if (GroupApiFacade.isGroupCall()) {
				setGroupName(name);
				if (!GroupApiFacade.isCallActive()) {
					clearMode(1);
				}

				if (!name.isEmpty() && name.length() > 0) {
					setMode(4);
				} else if (name.length() == 0) {
					clearMode(4);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void updateFloorStatus(boolean isCallTriggered, CallType4 mCallType) {
		// Stays 0 when the call list is null or its first entry lacks the fields, and 0 falls
		// through to the PTT label below.
		int callType = 0;

		Logger3.debug("SecDispNotificationMgrObs", "updateFloorStatus to Sub lcd--mCallType--" + mCallType + "--isCallTriggered--" + isCallTriggered);
		try {
			if (isCallTriggered) {
				// Only the first entry of the outgoing list is read; its callType is stored as a
				// string and parsed into an int.
				if (GroupApiFacade.getOutgoingCalls() != null) {
					showName(GroupApiFacade.getOutgoingCalls().getJSONObject(0).getString("displayName")); // set Name
					callType = Integer.parseInt(GroupApiFacade.getOutgoingCalls().getJSONObject(0).getString("callType"));
					Logger3.debug("SecDispNotificationMgrObs", "calltype from getJSONObject Outgoing --" + callType);
				}
			} else {
				if (GroupApiFacade.getIncomingCalls() != null) {
					showName(GroupApiFacade.getIncomingCalls().getJSONObject(0).getString("displayName")); // set Name
					callType = Integer.parseInt(GroupApiFacade.getIncomingCalls().getJSONObject(0).getString("callType"));
					Logger3.debug("SecDispNotificationMgrObs", "calltype from getJSONObject InComing --" + callType);
				}
			}
		} catch (JSONException e) {
			Logger3.debug("SecDispNotificationMgrObs", "displayName not found");
		}
		int type = -1;
		try {
			// The stored value is reduced by one before it is compared with enum ordinals, so a
			// stored 3 matches the constant whose ordinal is 2. If reading it fails, the value
			// stays -1, which matches no ordinal.
			type = GroupApiFacade.getCurrentCall().getCallData().getInt("suppServCallType");
			Logger3.debug("SecDispNotificationMgrObs", "calltype" + type);
			type = type - 1;
		} catch (Exception e) {
			Logger3.debug("SecDispNotificationMgrObs", "suppServCallType");
		}

		{

			// Precedence runs as follows: an active emergency, then an emergency supplementary
			// type, then a pre-arranged group, then an ad hoc group, then the PTT label. The End
			// Call text is blanked only when this side triggered the call.
			if (GroupApiFacade.isEmergencyActive()) {
				showText(SubLcdManager.getContext().getString(R.string.str_emergency)); // set Emergency
				if (isCallTriggered) {
					// no End Call text on an outgoing emergency call
					showEndCall("");
				}
			} else if (type == FloorState.ENUM_SUPPL_SERV_CALL_TYPE_EMERGENCY.ordinal()) {
				Logger3.debug("SecDispNotificationMgrObs", "Enum_Suppl_Serv_call_Emergency");
				showText(SubLcdManager.getContext().getString(R.string.str_emergency)); // set Emergency
			} else if (callType == CallType4.ENUM_PRE_ARRANGED_GROUP_CALL.getValue()) {
				showText(SubLcdManager.getContext().getString(R.string.str_call_group));
			} else if (callType == CallType4.ENUM_ADHOC_GROUP_CALL.getValue()) {
				showText(SubLcdManager.getContext().getString(R.string.str_quick_group_name));
			} else {
				showText(SubLcdManager.getContext().getString(R.string.str_ptt_call));
			}
			// The floor-taken talker name and mode 1 are applied whatever label was chosen.
			setTalkerName(SubLcdManager.getContext().getString(R.string.str_floor_taken_talker_name));
			setMode(1);
		}
	}

	@Override
	public void showDialCall(boolean isDial, boolean isOutGoing) {
		// Dial calls write fixed labels to both the text and the name. Other calls take the name
		// from the first entry of the outgoing or incoming list.
		if (isDial) {
			// display name as "Calls" for dial call on subLCD.
			showText(SubLcdManager.getContext().getString(R.string.str_sub_lcd_phone_call));
			showName(SubLcdManager.getContext().getString(R.string.str_noti_dial_call));
		} else {
			showText(SubLcdManager.getContext().getString(R.string.str_ptt_call));
			try {
				// A null call list leaves the name as it is.
				if (isOutGoing) {
					if (GroupApiFacade.getOutgoingCalls() != null) {
						showName(GroupApiFacade.getOutgoingCalls().getJSONObject(0).getString("displayName")); // set Name
					}
				} else {
					if (GroupApiFacade.getIncomingCalls() != null) {
						showName(GroupApiFacade.getIncomingCalls().getJSONObject(0).getString("displayName")); // set Name
					}
				}
			} catch (JSONException e) {
				Logger3.debug("SecDispNotificationMgrObs", "displayName not found");
			}
		}
		// Mode 1 is set on both paths, even when reading the name failed.
		setMode(1);
	}

	@Override
	public void clearCall() {
		SubLcdManager.clearCall();
	}

	@Override
	public void clearNotification() {
		SubLcdManager.clearNotification();
	}

	@Override
	public void setDisplayInfo(SubLcdInfo info) {
		SubLcdManager.setDisplayInfo(info);
	}

	@Override
	public String getStatusText() {
		return SubLcdManager.getStatusText();
	}

	@Override
	public ArrayList<String> getList() {
		return SubLcdManager.getList();
	}

	@Override
	public void setIndicator(int i) {
		// Forwards the value as a mode through setMode, discarding the result it returns.
		setMode(i);
	}

	@Override
	public void syncState(JSONObject data) {
		try {
			if (DeviceCapabilities.hasSubLcd()) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showCallStatus(int callType, String name) {

		// display call type for Group.
		if (DeviceCapabilities.supportsGroupNameDisplay() && callType == CallTypes.getGroupCall()) {
			showText(GroupApiFacade.getGroupName()); // show the current group name
		} else if (callType == CallTypes.getGroupCall()) {
			showText(SubLcdManager.getContext().getString(R.string.str_call_group));
		} else if (callType == CallType4.ENUM_ADHOC_GROUP_CALL.getValue()) {
			showText(SubLcdManager.getContext().getString(R.string.str_quick_group_name));
		} else {
			showText(SubLcdManager.getContext().getString(R.string.str_ptt_call));
		}
		showName(name);
	}

	@Override
	public void showGroupList(JSONArray groupList) {
		SubLcdManager.setGroupList(groupList);
	}

	@Override
	public void showQuickGroup() {
		// Writes the quick-group label to the name line, not the text line.
		showName(SubLcdManager.getContext().getString(R.string.str_quick_group_name));
	}

	@Override
	public void showQuickGroupAlt() {
		showName(SubLcdManager.getContext().getString(R.string.str_quick_group_name));
	}

	@Override
	public void clearScreen() {
		SubLcdManager.clearScreen();
	}

	@Override
	public void showMessageReceived(final MessageType messageType, final String senderCallId) {
		// A text message shows the sender call id itself, and other media types show a fixed
		// label. Any type not listed leaves the display unchanged.
		switch (messageType) {
		case PTX_TEXT:
			showText(senderCallId);
			break;
		case PTX_IMAGE:
			showText(SubLcdManager.getContext().getString(R.string.str_photo_received));
			break;
		case PTX_VIDEO:
			showText(SubLcdManager.getContext().getString(R.string.str_video_received));
			break;
		case PTX_AUDIO:
			showText(SubLcdManager.getContext().getString(R.string.str_voice_msg_received));
			break;
		case PTX_LOCATION:
			showText(SubLcdManager.getContext().getString(R.string.str_location_received));
			break;
		case PTX_FILE:
			showText(SubLcdManager.getContext().getString(R.string.str_file_received));
			break;
		default:
			break;
		}
	}

	@Override
	public int getPendingCount() {
		return SubLcdManager.getPendingCount();
	}

	/**
	 * Most display writes in this class go through this method and the other one-line delegates
	 * below, each calling a static SubLcdManager method.
	 */
	@Override
	public void showText(String str) {
		SubLcdManager.setText(str);
	}

	@Override
	public int getPriority() {
		return SubLcdManager.getPriority();
	}

	@Override
	public int setMode(int state) {
		// Returns whatever SubLcdManager reports; the callers in this class ignore it.
		return SubLcdManager.setMode(state);
	}

	@Override
	public int clearMode(int state) {
		return SubLcdManager.clearMode(state);
	}

	@Override
	public void refreshDisplay() {
		SubLcdManager.refreshDisplay();
	}

	@Override
	public void setStatus(int state) {
		SubLcdManager.setStatus(state);
	}

	@Override
	public void resetAll() {
		SubLcdManager.resetAll();
	}

	@Override
	public void dismissNotification() {
		SubLcdManager.dismissNotification();
	}

	@Override
	public int getState() {
		return SubLcdManager.getState();
	}

	@Override
	public Object getInstanceObject() {
		// Returns the object built by loadSubLcdManager, or null if it has not yet built one.
		return managerInstance;
	}

	@Override
	public Class<?> getInstanceClass() {
		return managerClass;
	}

	/**
	 * Not part of the callback interface; updateTalkerName uses it to write the group name.
	 */
	public void setGroupName(String name) {
		SubLcdManager.setGroupName(name);
	}

	@Override
	public void showName(String name) {
		SubLcdManager.setName(name);
	}

	@Override
	public void setTalkerName(String talkerName) {
		SubLcdManager.setTalkerName(talkerName);
	}
}
