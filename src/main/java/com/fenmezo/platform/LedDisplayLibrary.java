/*
 * Sends text, pictures, input, options and status to the display and keeps the last event of each
 * kind so the display can be redrawn later. getLedDisplayInstance resolves the display object once
 * and caches it on the shared instance. dispatchLedEvent is the central path: it applies a privacy
 * gate, stores the event by its eventtype, strips routing keys on most models and draws it through
 * drawMsgText. updateFenceEvents and showRegisteredState build or reload an event and pass it to
 * dispatchLedEvent. prepareDrawMsgTextWithOptions goes to drawMsgText directly. getInstance must
 * run before the asset, string and display lookups, because it is the only place the shared
 * context is set.
 */
package com.fenmezo.platform;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.sylenor.apis.GeoFenceMgmtAPIImpls;
import com.sylenor.apis.ReadResourceFromThirdParty;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.geofence.EnumGeofenceTransitionState;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.logger.CustomLogPrinter;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Front end for the LED display. Each display call looks up a method by name on the object
 * returned by getLedDisplayInstance and invokes it by reflection. If the display class cannot be
 * loaded, the call only logs and does nothing. All fields except ledDisplayInstance and zoneId are
 * static, so every instance shares the stored events and options.
 */
public class LedDisplayLibrary {
	/**
	 * Cached display object, set only when the reflective lookup returns non-null, so a failed or
	 * null lookup is tried again on every later call.
	 */
	public Object ledDisplayInstance = null;
	public static Context context = null;
	/**
	 * Last stored event with eventtype 0 to 6, set by dispatchLedEvent and cleared by eventtype
	 * 24; read back by getNormalizedMsgEvent and getCampedGroupText.
	 */
	public static JSONObject msgEvent = null;
	public static JSONObject emrgInfo = null;
	public static boolean displayEnabled;
	/**
	 * Stored by dispatchLedEvent for eventtype 11 or 12.
	 */
	public static JSONObject pttOptions = null;
	/**
	 * Stored by dispatchLedEvent for eventtype 9; applyDeviceOptions sends options to the display
	 * without touching this field.
	 */
	public static JSONObject deviceOptions = null;
	public static JSONObject showInfo = null;
	/**
	 * Shared instance created on the first getInstance call; the dispatch and draw paths route
	 * through it, so its cached display object serves every caller.
	 */
	public static LedDisplayLibrary instance = null;
	public static boolean scanModeFlag = false;
    /**
     * Set by an eventtype 38 event. While it is true, dispatchLedEvent drops every event except an
     * id of 227, which clears it and is drawn. An eventtype 39 event clears it and is itself
     * dropped.
     */
    public static boolean privacyPresent = false;
	/**
	 * Set while the device powers off, so the display is not redrawn until the app has stopped.
	 */
	public static boolean powerOffFlag = false;


	/**
	 * The application context is captured only when the instance is first created; later calls
	 * return the same object without refreshing it.
	 */
	public static LedDisplayLibrary getInstance() {
		if (instance == null) {
			instance = new LedDisplayLibrary();
			context = DroidApiManager.getAppContext();
		}
		return instance;
	}

	public void setMsgEvent(JSONObject event) {
		msgEvent = event;
	}

	public boolean isDisplayEnabled() {
		return displayEnabled;
	}

	public void setDisplayEnabled(boolean displayEnabled) {
		// The assignment goes through this but writes the static field, so every instance sees the
		// new value.
		this.displayEnabled = displayEnabled;
	}

	public JSONObject getEmrgInfo() {
		return emrgInfo;
	}

	public void setEmrgInfo(JSONObject emrgInfo) {
		this.emrgInfo = emrgInfo;
	}

	public void setDeviceOptions(JSONObject deviceInfo) {
		deviceOptions = deviceInfo;
	}

	public boolean isScanModeFlag() {
		Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","ScanModeFlag: " + scanModeFlag);
		return scanModeFlag;
	}

	/**
	 * Loads the DummyPttAppOptions.json asset and sends it unchanged to the display's
	 * setDeviceOptions.
	 */
	public void initWithDummyOptions() {
		Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","init()");
		try {
			JSONObject dummyJson;
			dummyJson = loadJsonFromAsset("DummyPttAppOptions.json");
			applyDeviceOptions(dummyJson);
		} catch (NoSuchMethodException| InvocationTargetException| IllegalAccessException exc) {
			Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","init() Exception : " + exc.getMessage());
			exc.printStackTrace();
		}
	}

	/**
	 * Sends the same asset as initWithDummyOptions but with showoptions forced to false, for
	 * example {"showoptions":true} becomes {"showoptions":false}.
	 */
	public void resetDeviceOptions() {
		Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","resetSetDeviceOptions()");
		try {
			JSONObject resetJson = loadJsonFromAsset("DummyPttAppOptions.json");
			// When the asset has no showoptions key, it is sent unchanged; a null result skips the
			// override and goes straight to applyDeviceOptions.
			if(resetJson != null && resetJson.has("showoptions")){
				resetJson.remove("showoptions");
				resetJson.put("showoptions",false);
			}
			applyDeviceOptions(resetJson);
		} catch (NoSuchMethodException| InvocationTargetException| IllegalAccessException exc) {
			Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","resetSetDeviceOptions() Exception : " + exc.getMessage());
			exc.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setPttOptions(JSONObject pttOptions) {
		this.pttOptions = pttOptions;
	}

	public void setShowInfo(JSONObject showInfo) {
		this.showInfo = showInfo;
	}

	/**
	 * Every failure is logged and swallowed, unlike exitDisplay and drawPicture, which pass
	 * reflection exceptions to the caller.
	 */
	public void resumePowerDown() {
		Logger.logIfDetailedEnabled("com.fenmezo.platform.LedDisplayLibrary", "Enter resumePowerdown()");
		Method resumePowerDownMethod = null;
		Object instance = getLedDisplayInstance();
		try {
			if (instance != null) {
				try {
					// A failed lookup leaves the method null and falls to the log branch below
					// instead of leaving the method.
					resumePowerDownMethod = instance.getClass().getDeclaredMethod("resumePowerDown");
				} catch (NoSuchMethodException exc) {
					exc.printStackTrace();
					Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","NoSuchMethodException :" + exc.getMessage());
				}
				if (resumePowerDownMethod != null) {
					try {
						resumePowerDownMethod.invoke(instance);
					} catch (IllegalAccessException exc) {
						exc.printStackTrace();
						Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","IllegalAccessException :" + exc.getMessage());
					}
				} else {
					Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","resumePowerdown() Method is null");
				}

			} else {
				Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","resumePowerdown() LedDisplayInstance is null");
			}
		} catch (InvocationTargetException exc) {
			Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","Exception on resumePowerdown() :" + exc.getMessage());
			exc.printStackTrace();
		}
	}

	/**
	 * Takes the text after the first underscore, parses it as an integer and subtracts one to get
	 * a zero-based index. "zone_3" gives "3", then 2. With no underscore, indexOf returns -1 and
	 * substring(0) keeps the whole string, so "5" gives 4. Non-numeric text throws
	 * NumberFormatException, which is not caught here.
	 */
	public int fetchIndexFromZoneId(String zoneid){
		Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","fetchIndexFromZoneId()");
		int index = zoneid.indexOf("_");
		String zoneidString = zoneid.substring(index+1);
		int value = Integer.parseInt(zoneidString)-1;
		return value;

	}

	/**
	 * Per-instance value, unlike the static event fields, and starts as an empty string.
	 */
	public String zoneId = "";

	public String getZoneId(){
	    return zoneId;
    }

	public void setZoneId(String zoneId){
	    this.zoneId = zoneId;
	}

	/**
	 * With no display object, it only logs and returns. A display class without exit(int) raises
	 * NoSuchMethodException, and an exception thrown inside exit arrives as
	 * InvocationTargetException.
	 */
	public void exitDisplay(int value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","lExit()");
		Method exitMethod = null;
		Object instance = getLedDisplayInstance();
		if (instance != null) {
			exitMethod = instance.getClass().getDeclaredMethod("exit", int.class);
			if (exitMethod != null) {
				exitMethod.invoke(instance,value);
				return;
			} else {
				Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","lExit() Method exitToMainScreen is null");
				return;
			}
		} else {
			Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","lExit() LedDisplayInstance is null");
			return;
		}
	}

	/**
	 * Same as the options variant with no option list, so the optionlist key is left out.
	 */
	public void prepareDrawMsgText(String id, String line1, String line2, boolean isTimeOutVisibleOnLed,
			int updatedOptionsAction) throws JSONException {
		prepareDrawMsgTextWithOptions(id, line1, line2, null, isTimeOutVisibleOnLed, updatedOptionsAction);

	}

	/**
	 * Builds the display JSON with keys id, line1, line2, timeout and eventallowed, plus
	 * optionlist and newtimeout when they apply. It then draws through drawMsgText directly, so
	 * unlike dispatchLedEvent it skips the privacy gate, stores nothing and strips no keys. A null
	 * line1 throws NullPointerException before anything is drawn.
	 */
	public void prepareDrawMsgTextWithOptions(String id, String line1, String line2, String[] optionsList,
			boolean isTimeoutVisible, int updatedOptionsAction) throws JSONException {
		Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary",
				"prepareDrawMsgText() line1Text = " + line1 + "---line2Text =" + line2);
		JSONObject msgTextJSONObj = null;
		msgTextJSONObj = new JSONObject();
		/* if line1 is empty, update it with a single space */
		if (line1.isEmpty()) {
			line1 = " ";
		}

		msgTextJSONObj.put("id", id);
		msgTextJSONObj.put("line1", line1);
		msgTextJSONObj.put("line2", line2);
		msgTextJSONObj.put("timeout", isTimeoutVisible);
		// The first model is matched by substring and the second only by exact name; the value
		// 8000 is added only on these models and only when the timeout is visible.
		if (DeviceSpecificConfiguration.getDeviceModel().contains("toronto_sd7") || DeviceSpecificConfiguration.getDeviceModel().equals("Edmonton")) {
			if (isTimeoutVisible) {
				msgTextJSONObj.put("newtimeout", 8000);
			}
		}
		msgTextJSONObj.put("eventallowed", updatedOptionsAction);
		// Optional list of options to show on the display
		if ((optionsList != null) && (optionsList.length >0)){
			JSONArray opList = new JSONArray();
			for (int index = 0; index < optionsList.length; index++){
				opList.put(optionsList[index]);
			}
			msgTextJSONObj.put("optionlist", opList);
		}
		try {
			// A new wake lock is created on each call, and acquire(3000) releases it on its own
			// after at most 3000 ms.
			if (GlobalSettingsAgent.ledWakeLockEnabled) {
				PowerManager pManager = (PowerManager) DroidApiManager.getAppContext().getSystemService(Context.POWER_SERVICE);
				// 0x80: hidden draw wake lock level
				pManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | 0x80,
						"PTT:LED").acquire(3000);
			}
			// Calls drawMsgText on the shared instance rather than on this, so the display object
			// cached there is the one used.
			getInstance().drawMsgText(msgTextJSONObj);
		} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Draws a message whose id is line1 without whitespace.
	 */
	public void prepareDrawMsgTextSimple(String line1Text, String line2Text, boolean displayTimeoutView)
			throws JSONException {
		// Every whitespace character is removed, so "Group A 1" gets the id "GroupA1";
		// eventallowed is always 0 on this path.
		String id = line1Text.replaceAll("\\s", "");
		prepareDrawMsgText(id, line1Text, line2Text, displayTimeoutView, 0);

	}


	/**
	 * Forwards the picture JSON unchanged to the display's drawPicture(JSONObject).
	 */
	public void drawPicture(JSONObject pictureData) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
		Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","drawPicture()");
		Method drawPictureMethod = null;
		Object instance = getLedDisplayInstance();
		if (instance != null) {
			drawPictureMethod = instance.getClass().getDeclaredMethod("drawPicture",JSONObject.class);
			if(drawPictureMethod != null) {
				drawPictureMethod.invoke(instance,pictureData);
				return;
			} else {
				Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","lDisplayInput() Method displayInput is null");
				return;
			}
		} else {
			Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","lDisplayInput() LedDisplayInstance is null");
			return;
		}
	}

	/**
	 * Maps a fence event kind (1 to 4) to a display event with blank lines, a fence_id value and
	 * an eventtype from 40 to 45. It sends the result through dispatchLedEvent, so the privacy
	 * gate and key stripping apply. Any other kind, or a -1 tone type, returns without drawing.
	 * Every exception is logged at trace level and nothing is drawn.
	 */
	public void updateFenceEvents(JSONObject fenceInfo, int fenceEventType) {
		if (fenceInfo == null) {
			Logger.logIfTraceEnabled("com.fenmezo.platform.LedDisplayLibrary", "Input JSONObject is null in updatefenceevents");
			return;
		}
		Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary", "updatefenceevents: fenceinfo  " + fenceInfo.toString());
		try {
			JSONArray fenceArray;
			JSONObject fenceJson = new JSONObject();
			fenceJson.put("line1", "");
			fenceJson.put("line2", "");
			switch (fenceEventType) {
				case 1:
					// triggerIds is copied as it is, not wrapped in an array. A status equal to
					// the enter code gives 40, and any other status gives 41.
					fenceJson.put("fence_id", fenceInfo.get("triggerIds"));
					if (fenceInfo.getInt("status") == EnumGeofenceTransitionState.GEOFENCE_TRANSITION_ENTER.getCode())
						fenceJson.put("eventtype", 40);
					else {
						fenceJson.put("eventtype", 41);
					}
					break;

				case 4:
					int tonetype = fenceInfo.getInt("fenceToneType");
					if (tonetype == -1) {
						Logger.logIfTraceEnabled("com.fenmezo.platform.LedDisplayLibrary","Invalid fenceToneType received in BLAST_TONE event");
						return;
					}
					// Only a status of 1 gives 42; any other value gives 43. The single triggerId
					// is wrapped in a one-element array.
					int status = fenceInfo.getInt("status");
					fenceArray = new JSONArray();
					fenceArray.put(fenceInfo.get("triggerId"));
					fenceJson.put("fence_id", fenceArray);
					if (status == 1) {
						fenceJson.put("eventtype", 42);
					} else {
						fenceJson.put("eventtype", 43);
					}
					fenceJson.put("tonetype", fenceInfo.get("fenceToneType"));
					break;

				case 3:
					fenceArray = new JSONArray();
					// length() counts the keys of fenceInfo, not whether triggerID exists. So a
					// non-empty object without triggerID throws JSONException, which is caught
					// below, and an empty object sends an empty fence_id array.
					if (fenceInfo.length() > 0) {
						fenceArray.put(fenceInfo.getString("triggerID"));
						fenceJson.put("fence_id", fenceArray);
					} else {
						fenceJson.put("fence_id", fenceArray);
					}
					fenceJson.put("eventtype", 44);
					break;

				case 2:
					// Looks up the stored fence by triggerID and reads its data object; showFence
					// takes that fence's notifyMember value. A missing key or a null result is
					// caught by the handlers below.
					JSONObject fenceData = GeoFenceMgmtAPIImpls.FenmezoAPIImplsHelper.getInstance()
							.getFenceInfo(fenceInfo.get("triggerID").toString()).getJSONObject("data");
					fenceArray = new JSONArray();
					fenceArray.put(fenceData.getString("triggerID"));
					fenceJson.put("fence_id", fenceArray);
					fenceJson.put("showFence", fenceData.getInt("notifyMember"));
					fenceJson.put("eventtype", 45);
					break;

				default:
					Logger.logIfTraceEnabled("com.fenmezo.platform.LedDisplayLibrary", "Invalid EventType received: " + fenceEventType);
					return;
			}
			// Dispatch goes through the shared instance, like the other draw paths.
			getInstance().dispatchLedEvent(fenceJson);

		} catch (JSONException e) {
			Logger.logIfTraceEnabled("com.fenmezo.platform.LedDisplayLibrary", "JSON parsing error: " + e.getMessage(), e);
		} catch (Exception e) {
			Logger.logIfTraceEnabled("com.fenmezo.platform.LedDisplayLibrary", "Unexpected error: " + e.getMessage(), e);
		}
	}

	/**
	 * Outside any emergency or emergency call, it rewrites the stored event's eventtype in place:
	 * 5 becomes 1 and 4 becomes 0, and other values are left alone. The change persists, so a
	 * stored 5 reads as 1 on every later call. During an emergency, the event is returned
	 * unchanged. A missing or non-integer eventtype is caught and logged, and the event is
	 * returned as it is.
	 */
	public JSONObject getNormalizedMsgEvent() {
		if (msgEvent != null && (!EmrgCallsManager.emrgState) && !EmrgCallsManager.emrgCallInProgress) {
			int newEvent = -1;
			try {
				if (msgEvent.getInt("eventtype") == 5) {
					newEvent = 1;
				} else if (msgEvent.getInt("eventtype") == 4) {
					newEvent = 0;
				}
				if (newEvent != -1) {
					msgEvent.remove("eventtype");
					msgEvent.put("eventtype", newEvent);
				}
			} catch (JSONException exception) {
				exception.printStackTrace();
			}
		}
		return msgEvent;
	}

	/**
	 * Forwards the input JSON unchanged to the display's displayInput(JSONObject).
	 */
	public void displayInput(JSONObject inputData) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
		Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","lDisplayInput()");
		Method displayInputMethod = null;
		Object instance = getLedDisplayInstance();
		if (instance != null) {
			displayInputMethod = instance.getClass().getDeclaredMethod("displayInput",JSONObject.class);
			if(displayInputMethod != null) {
				displayInputMethod.invoke(instance,inputData);
				return;
			} else {
				Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","lDisplayInput() Method displayInput is null");
				return;
			}
		} else {
			Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","lDisplayInput() LedDisplayInstance is null");
			return;
		}
	}

	/**
	 * Removes isABDGPresent from the stored object itself, so the key is gone for every later
	 * reader too. It throws NullPointerException if no device options have been stored yet.
	 */
	public JSONObject getDeviceOptions() {
		if (deviceOptions.has("isABDGPresent")){
			Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","isABDGPresent, remove it while retrieving");
			deviceOptions.remove("isABDGPresent");
		}
		return deviceOptions;
	}

	/**
	 * Only forwards the options to the display; the static deviceOptions field is not updated
	 * here. The argument must be non-null, because it is logged through toString first.
	 */
	public void applyDeviceOptions(JSONObject deviceOptionJSONObj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
		Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","lsetDeviceOptions() = " + deviceOptionJSONObj.toString());
		Method setDeviceOptions = null;
		Object instance = getLedDisplayInstance();
		if (instance != null) {
			setDeviceOptions = instance.getClass().getDeclaredMethod("setDeviceOptions",JSONObject.class);
			if(setDeviceOptions != null) {
				setDeviceOptions.invoke(instance, deviceOptionJSONObj);
				return;
			} else {
				Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","lsetDeviceOptions() Method setDeviceOptions is null");
				return;
			}
		} else {
			Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","lsetDeviceOptions() LedDisplayInstance is null");
			return;
		}
	}

	public JSONObject getPttOptions() {
		return pttOptions;
	}

	/**
	 * Final step for both dispatchLedEvent and prepareDrawMsgTextWithOptions; the JSON given is
	 * what is passed to the display's drawMsgText, and only the log lines go through sanitizeJson.
	 */
	public void drawMsgText(JSONObject msgTestJSONObject) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
		Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","lSetDrawMsgText() = " + CustomLogPrinter.sanitizeJson(msgTestJSONObject));
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt, Logger.tagPltOem, "drawMsgText: " + CustomLogPrinter.sanitizeJson(msgTestJSONObject));
		Method setDrawMsgText = null;
		Object instance = getLedDisplayInstance();
		if (instance != null) {
			setDrawMsgText = instance.getClass().getDeclaredMethod("drawMsgText",JSONObject.class);
			if(setDrawMsgText != null) {
				setDrawMsgText.invoke(instance, msgTestJSONObject);
				return;
			} else {
				Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","lSetDrawMsgText() Method setDrawMsgText is null");
				return;
			}
		} else {
			Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","lSetDrawMsgText() LedDisplayInstance is null");
			return;
		}
	}

	public JSONObject getShowInfo() {
		return showInfo;
	}

	/**
	 * Steps run in a fixed order: privacy gate, privacy flag, wake lock, storing by eventtype, key
	 * stripping, then drawing. For example, eventtype 38 sets the flag and is still drawn, a
	 * following eventtype 3 is dropped, and a later id 227 clears the flag and is drawn. An id
	 * that is not an integer throws JSONException, which drops the whole event.
	 */
	public void dispatchLedEvent(JSONObject ledEventObject) {
		try {
			Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","prepareDrawMsgText(JSONObject):" + CustomLogPrinter.sanitizeJson(ledEventObject).toString(4));
			if(privacyPresent){
				if(ledEventObject.has("eventtype") && ledEventObject.getInt("eventtype") == 39){
					privacyPresent = false;
					Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","isPrivacyPresent false! Not drawing as Privacy option is present!");
					return;
				}else if(ledEventObject.has("id") && ledEventObject.getInt("id") == 227){
					privacyPresent = false;
					Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","isPrivacyPresent false!");
				}else{
					Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","isPrivacyPresent true! Not drawing as Privacy option is present!");
					return;
				}
			}
			// This check runs after the gate, so an eventtype 38 that arrives while the flag is
			// already set is dropped by the gate's last branch unless its id is 227.
			if(ledEventObject.has("eventtype") && ledEventObject.getInt("eventtype") == 38){
				Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","isPrivacyPresent true!");
				privacyPresent = true;
			}

			// Unlike the wake lock in prepareDrawMsgTextWithOptions, this one has no wake-up flag;
			// it is also released after at most 3000 ms.
			if (GlobalSettingsAgent.ledWakeLockEnabled) {
				PowerManager pManager = (PowerManager) DroidApiManager.getAppContext().getSystemService(Context.POWER_SERVICE);
				pManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PTT:LED").acquire(3000);
			}

			if (ledEventObject.has("eventtype") && ledEventObject.getInt("eventtype") == 9) {
				// Only the first eventtype 9 after the pending flag is set carries isABDGPresent,
				// because the flag is cleared here. getDeviceOptions later removes the key from
				// the stored copy.
				if ((GlobalSettingsAgent.abdgPresentPending) && Build.MODEL.contains("TLK 110")) {
					ledEventObject.put("isABDGPresent", true);
					GlobalSettingsAgent.abdgPresentPending = false;
				}
				setDeviceOptions(ledEventObject);
			} else if (ledEventObject.has("eventtype") && ((ledEventObject.getInt("eventtype") == 11)
				|| ledEventObject.getInt("eventtype") == 12)) {
				setPttOptions(ledEventObject);
			} else if ((ledEventObject.has("eventtype") && (ledEventObject.getInt("eventtype") >= 0)) &&
				(ledEventObject.getInt("eventtype") <= 6)) {
				setMsgEvent(ledEventObject);
			} else if (ledEventObject.has("eventtype") && ((ledEventObject.getInt("eventtype") == 7)
				|| (ledEventObject.getInt("eventtype") == 8))) {
				// events 7 and 8 are drawn without being stored
			} else if (ledEventObject.has("eventtype") && (ledEventObject.getInt("eventtype") == 19)) {
				// 19: stores emergency info
				setEmrgInfo(ledEventObject);
			} else if (ledEventObject.has("eventtype") && (ledEventObject.getInt("eventtype") == 24)) {
				// Clearing the stored event leaves showRegisteredState and getCampedGroupText with
				// nothing to show.
				msgEvent = null;
			}

			// On models whose name does not contain "TLK 110", routing keys are removed before
			// drawing. The static fields above hold this same object, so the stored copy loses
			// these keys as well.
			if (!Build.MODEL.contains("TLK 110")){
				if (ledEventObject.has("grptype")) {
					ledEventObject.remove("grptype");
				}
				if (ledEventObject.has("eventtype")) {
					ledEventObject.remove("eventtype");
				}
				if (ledEventObject.has("contactinfo")) {
					ledEventObject.remove("contactinfo");
				}
				if (ledEventObject.has("emerginfo")) {
					ledEventObject.remove("emerginfo");
				}
				if (ledEventObject.has("emergalertinfo")) {
					ledEventObject.remove("emergalertinfo");
				}
			}

			getInstance().drawMsgText(ledEventObject);

		} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | JSONException exc) {
			exc.printStackTrace();
		}
	} /* end of method dispatchLedEvent*/

	/**
	 * Forwards the status JSON to the display's reqStatus. The log line runs before the try block,
	 * so a null argument throws NullPointerException out of this method instead of being logged.
	 */
	public void sendResponse(JSONObject radioStatus) {
		Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","reqStatus() = " + radioStatus.toString());
		Method setReqStatus = null;

		try {
			Object instance = getLedDisplayInstance();
			if (instance != null) {
				setReqStatus = instance.getClass().getDeclaredMethod("reqStatus", JSONObject.class);
				if (setReqStatus != null) {
					setReqStatus.invoke(instance, radioStatus);
				} else {
					Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","reqStatus() Method is null");
				}
			} else {
				Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","reqStatus() LedDisplayInstance is null");
			}
		} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException exc) {
			Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","Exception on reqStatus() :" + exc.getMessage());
			exc.printStackTrace();

		} catch (NullPointerException exc) {
			Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","Exception on reqStatus() :" + exc.getMessage());
			exc.printStackTrace();
		}
	}

	public boolean isPowerOff() {
		return powerOffFlag;
	}

	public void setPowerOffFlag(boolean flag) {
		Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","setPowerOffFlag: " + flag);
		powerOffFlag = flag;
	}

	/**
	 * Draws one line of text with no second line and no timeout.
	 */
	public void displayText(String text) {
		try {
			prepareDrawMsgTextSimple(text, "", false);
		} catch (JSONException exc) {
			Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","displayText() Exception : " + exc.getMessage());
		}
	}

	/**
	 * First line of the stored message event, which shows the camped group; empty when none is
	 * stored.
	 */
	public String getCampedGroupText() {
		// optString also gives an empty string when the stored event has no line1 key.
		return (msgEvent != null) ? msgEvent.optString("line1", "") : "";
	}

	/**
	 * Fixed labels of the display; they have no state to read.
	 */
	public String getAmbientCallText() {
		return "Ambient call";
	}

	public String getNoGroupText() {
		return "No group";
	}

	public String getCallString() {
		// Resolves the resource id by name and reads it through the shared context, so getInstance
		// must have run first.
		return context.getString(ReadResourceFromThirdParty.getInstance().getStringId("str_ptt_call"));
	}

	public String getIdleString() {
		return context.getString(ReadResourceFromThirdParty.getInstance().getStringId("str_idl_talker_name"));
	}

	/**
	 * Shows the stored camped-group event again once all registrations have succeeded.
	 */
	public void showRegisteredState() {
		// The stored event is sent through the full dispatch path. The privacy gate can still drop
		// it, and an eventtype from 0 to 6 stores the same object again.
		JSONObject campedEvent = getNormalizedMsgEvent();
		if (campedEvent != null) {
			dispatchLedEvent(campedEvent);
		} else {
			Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","showRegisteredState() no stored event");
		}
	}

	public void setScanModeFlag(boolean flag) {
		Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","Prev Scan Mode Flag:" + scanModeFlag + " Current being set: " + flag );
		scanModeFlag = flag;
	}

	/**
	 * Only selfEmrgInitFlag is forwarded, as the boolean isSelfEmrgInitAllowed: 1 gives true and
	 * any other integer gives false, while other keys are dropped. A non-integer flag is caught
	 * and nothing is sent. A null config takes the same branch as a missing method, and only logs.
	 */
	public void configureEmergency(JSONObject emrgConfigObj){
		try {
			Method emergencyConfigMethod = null;
			Object instance = getLedDisplayInstance();
			if (instance != null) {
				emergencyConfigMethod = instance.getClass().getDeclaredMethod("emergencyConfig", JSONObject.class);
				if ((emergencyConfigMethod != null) && (emrgConfigObj != null)) {
					Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","emergencyConfig() = " + emrgConfigObj.toString());
					JSONObject emrgJSONObject = new JSONObject();
					if (emrgConfigObj.has("selfEmrgInitFlag")) {
						try {
							if (emrgConfigObj.getInt("selfEmrgInitFlag") == 1) {
								emrgJSONObject.put("isSelfEmrgInitAllowed",true);
							} else {
								emrgJSONObject.put("isSelfEmrgInitAllowed", false);
							}
							emergencyConfigMethod.invoke(instance, emrgJSONObject);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","emergencyConfig() selfEmrgInitFlag is not present");
					}
				} else {
					Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","emergencyConfig() Method is null");
				}
			} else {
				Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","emergencyConfig() LedDisplayInstance is null");
			}
		} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException exc) {
			Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","Exception on emergencyConfig() :" + exc.getMessage());
			exc.printStackTrace();

		} catch (NullPointerException exc) {
			Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","Exception on emergencyConfig() :" + exc.getMessage());
			exc.printStackTrace();
		}
	}


	/**
	 * Sizes the buffer from available(), reads the asset with a single read and decodes it as
	 * UTF-8 JSON. Any failure, such as a missing asset, invalid JSON or a null context, is logged
	 * and gives null.
	 */
	public JSONObject loadJsonFromAsset(String file) {
		String dummyFileName = file;
		Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","loadJSONFromAsset() dummyFileName " + dummyFileName);

		String json = null;
		try {
			InputStream is = context.getAssets().open(dummyFileName);

			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
			JSONObject jsonObject = new JSONObject(json);
			return jsonObject;
		} catch (Exception exc) {
			Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","loadJSONFromAsset Exception : " + exc.getMessage());
			exc.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the cached object when one exists. Otherwise it loads the display class by name and
	 * calls its static getInstance(Context) with the shared context. Every reflection failure is
	 * logged and gives null, and nothing is cached then.
	 */
	public Object getLedDisplayInstance() {
		Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","getLedDisplayInstance()");
		if (ledDisplayInstance != null) {
			Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","LedDisplayObj not null");
			return ledDisplayInstance;
		}
		Class classObj = null;
		Object instanceObj = null;
		java.lang.reflect.Method getLedDisplayInstanceMethod = null;

		try {
			classObj = Class.forName("com.fenmezo.pttExtensions.LedDisplay");
			getLedDisplayInstanceMethod = classObj.getDeclaredMethod("getInstance",Context.class);
			// For a static method the receiver passed to invoke is ignored, so passing the Class
			// object has no effect.
			instanceObj = getLedDisplayInstanceMethod.invoke(classObj,context);
			ledDisplayInstance = instanceObj;
			if(instanceObj != null) {
				return instanceObj;
			}  else {
				return null;
			}

		} catch (ClassNotFoundException exc1) {
			Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","getLedDisplayInstance ClassNotFoundException" + exc1.getMessage());
			exc1.printStackTrace();
			return null;

		} catch (NoSuchMethodException exc2) {
			Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","getLedDisplayInstance NoSuchMethodException" + exc2.getMessage());
			exc2.printStackTrace();
			return null;

		} catch (IllegalAccessException exc3) {
			Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","getLedDisplayInstance IllegalAccessException" + exc3.getMessage());
			exc3.printStackTrace();
			return null;

		} catch (InvocationTargetException exc4) {
			Logger.logInfo("com.fenmezo.platform.LedDisplayLibrary","getLedDisplayInstance InvocationTargetException" + exc4.getMessage());
			exc4.printStackTrace();
			return null;
		}
	}
}
