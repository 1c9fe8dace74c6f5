/*
 * Builds and keeps the JSON menus for push-to-talk settings on the LED display. It loads them from
 * bundled asset files, adjusts them to feature bits, the device model and stored settings, and
 * passes them to applyDeviceOptions for drawing. One shared instance holds the loaded menus, the
 * cached toggle states, and the index and id of the current entry in each second-level list.
 * buildFirstLevelOptions must run before toggleSelection, and updateSelection must run for a list
 * before its matching select method, because those methods read the menus and ids that the earlier
 * calls set. Each selection or toggle sends a JSONObject of changed keys to the settings
 * controller.
 */
package com.fenmezo.platform;

import android.content.Context;
import android.os.Build;

import com.sylenor.apis.GroupAPIImpls;
import com.sylenor.enums.EnumPresence;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PTTLedSettings extends LedDisplayLibrary {
	/**
	 * Created by getInstance on first use, then reused, so the menus and ids stored below persist
	 * between menu visits.
	 */
	public static PTTLedSettings instance;
	/**
	 * Cached toggle states, written into the "value" field of the matching first-level entry and
	 * flipped by toggleSelection.
	 */
	public boolean scanEnabled = false;
    public boolean wifiEnabled = false;
    public boolean videoPullEnabled = false;
    public boolean dndEnabled = false;

	/**
	 * First-level menu whose "values" array holds entries with a "name" and, for toggles, a
	 * boolean "value"; set by buildFirstLevelOptions.
	 */
	public JSONObject firstLevelSettings = null;
	/**
	 * Second-level lists are loaded lazily by updateSelection and then kept, so their "current"
	 * marks carry over from one call to the next.
	 */
	public JSONObject channelSettings = null, networkToneSettings = null;
	public JSONObject trSettings = null;
	/**
	 * The index is read from the settings manager, and the id is that of the entry marked current;
	 * selectChannel compares against the id to skip re-selecting.
	 */
	public int channelIndex = 0;
	public String channelId = null;
	public int networkToneIndex = 0;
	public String networkToneId = null;

	public int trIndex = 0;
	public String trId = null;
	public SettingsMgr settingsManager = null;
	public GroupAPIImpls groupApi = null;

	public PTTLedSettings() {
		Logger.logInfo("com.fenmezo.platform.PTTLedSettings",
				"PTTLedSettings()");
		// Both managers are cached once here and used by every method below.
		settingsManager = SettingsMgr.getInstance();
		groupApi = GroupAPIImpls.GroupAPIImplsHelper.getInstance();
	}

	public static PTTLedSettings getInstance() {
		if (instance == null) {
			instance = new PTTLedSettings();
		}
		return instance;
	}

	/* handle options from main 1st level menu */
	public void buildFirstLevelOptions(Context context) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException, JSONException {
		int pullpos=0;
		int dndPos =0;
		String platnm = context.getPackageName();
		Logger.logInfo("com.fenmezo.platform.PTTLedSettings",
				"onPTTOptionsSelect()");
		// A fixed set of package names gets its own asset; every other package uses the default
		// first-level layout.
		if (platnm.equals("com.kpn.kpnptt") || platnm.equals("com.kpn.ptt") || platnm.equals("com.kpn.kpnptt2")) {
			firstLevelSettings = loadJsonFromAsset("DummyPttSettings1stLvl_kpn_schiphol.json");
			} else {
		 firstLevelSettings = loadJsonFromAsset("DummyPttSettings1stLvl.json");
		}
		// Later steps address this array by fixed positions, so the asset must match them: Scan at
		// 0, WIFI at 4 (3 once Scan is gone), Switch Profile at 5 (or 4), and Video Pull and DND
		// counted from the end.
		JSONArray ptt1stLvlList = firstLevelSettings.getJSONArray("values");
		boolean serviceStatus = POCMisc.getInstance().isFeatureBitEnabled(
				KN_FEATURE_SET_BITS.FEATURE_SCAN_LIST_SUPPORT);
		// The Scan entry stays only when the scan-list feature bit is on and scanListMode is 1;
		// otherwise the else branch drops it.
		if (serviceStatus && (GlobalSettingsAgent.scanListMode == 1)) {
			JSONObject optionslist = ptt1stLvlList.getJSONObject(0);
			scanEnabled = settingsManager.isScanModeEnabled();
			Logger.logInfo("com.fenmezo.platform.PTTLedSettings",
					"scanID() to display" + scanEnabled);
			if (optionslist.has("value")) {
				optionslist.remove("value");
			}
			// The stored scan mode is written into the Scan entry so the display shows the current
			// state.
			optionslist.put("value", scanEnabled);
			ptt1stLvlList.put(0, optionslist);
			Logger.logInfo("com.fenmezo.platform.PTTLedSettings",
					"valuesFromPtt1stLvlList()" + ptt1stLvlList);
			
						
			/* WIFI Status */
			optionslist = ptt1stLvlList.getJSONObject(4);
			if (optionslist.has("value")) {
				optionslist.remove("value");
			}
			wifiEnabled = settingsManager.isBgcDialogEnabledViaAgent();
			optionslist.put("value", wifiEnabled);
			ptt1stLvlList.put(4, optionslist);

		} else {
			/*
			 * Remove SCAN option from the first level options list as
			 * scan list feature is not supported or scan is not enabled
			 */
			JSONObject optionslist = ptt1stLvlList.getJSONObject(0);
			// Scan is removed only if index 0 is actually named Scan, ignoring case. Removing it
			// shifts every later entry down by one, which is why WIFI is then read at index 3.
			if ((optionslist.has("name")) && ((optionslist.getString("name"))
					.equalsIgnoreCase("Scan"))) {
				ptt1stLvlList.remove(0);
			}
			optionslist = ptt1stLvlList.getJSONObject(3);
			if (optionslist.has("value")) {
				optionslist.remove("value");
			}
			wifiEnabled = settingsManager.isBgcDialogEnabledViaAgent();
			optionslist.put("value", wifiEnabled);
			ptt1stLvlList.put(3, optionslist);

		}
		boolean isSwitchProfileFeatureSupported = POCMisc.getInstance()
				.isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_USER_PROFILE_MANAGMENT);
		// Switch Profile is dropped when any one of the feature bit, the macro flag or the global
		// setting is false.
		if (isSwitchProfileFeatureSupported == false
				|| PoCMacro.switchProfileDialogEnabled == false
				|| GlobalSettingsAgent.getInstance().switchProfileEnabled == false) {
			/*
			 * Remove switch profile option from the first level options list if
			 * the user profile management feature bit is disabled, the switch
			 * profile dialog is disabled or switch profile is disabled in the
			 * settings
			 */
			JSONObject optionslist = ptt1stLvlList.getJSONObject(5);
			// With Scan present Switch Profile sits at 5; after Scan's removal it has shifted to
			// 4, so both slots are checked by name.
			if ((optionslist.has("name")) && ((optionslist.getString("name"))
					.equalsIgnoreCase("Switch Profile"))) {
				ptt1stLvlList.remove(5);
			}
			else {
				optionslist = ptt1stLvlList.getJSONObject(4);
				if ((optionslist.has("name")) && ((optionslist.getString("name"))
						.equalsIgnoreCase("Switch Profile"))) {
					ptt1stLvlList.remove(4);
				}
			}

		}
		/* VIDEO PULL STATUS */
		pullpos = ptt1stLvlList.length()-5;
		JSONObject optionslist = ptt1stLvlList.getJSONObject(pullpos);
		// Video Pull and DND are kept only on one device model; on every other model they are
		// removed by name.
		if (Build.MODEL.equals("Edmonton"))
		{
			if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_RX_SUPPORT) ){
				videoPullEnabled = settingsManager.getUnconfirmedVideoPull();
				Logger.logInfo("com.fenmezo.platform.PTTLedSettings",
						"pullID value to display " + videoPullEnabled);
				if (optionslist.has("value")) {
					optionslist.remove("value");
				}
				optionslist.put("value", videoPullEnabled);
				ptt1stLvlList.put(pullpos, optionslist);
				
			} else {
				if ((optionslist.has("name")) && ((optionslist.getString("name"))
						.equalsIgnoreCase("Video Pull"))) {
					Logger.logInfo("com.fenmezo.platform.PTTLedSettings",
							"Removing Video Pull option as feature bit is disabled");
					ptt1stLvlList.remove(pullpos);
				}				
			}
			
			/* DND STATUS */
			dndPos = ptt1stLvlList.length()-4;
			optionslist = ptt1stLvlList.getJSONObject(dndPos);
			if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_DND_SUPPORT)) {
				// DND shows as on only when the stored self presence equals the DND presence
				// value.
				if (settingsManager.getSelfPresenceStatus() == EnumPresence.ENUM_PRESENCE_DND
						.getValue())
					dndEnabled = true;
				else
					dndEnabled = false;
				Logger.logInfo("com.fenmezo.platform.PTTLedSettings",
						"dndStatus value to display " + dndEnabled);
				if (optionslist.has("value")) {
					optionslist.remove("value");
				}
				optionslist.put("value", dndEnabled);
				ptt1stLvlList.put(dndPos, optionslist);

			} else {
				if ((optionslist.has("name"))
						&& ((optionslist.getString("name"))
								.equalsIgnoreCase("Do Not Disturb"))) {
					Logger.logInfo("com.fenmezo.platform.PTTLedSettings",
							"Removing DND option as feature bit is disabled");
					ptt1stLvlList.remove(dndPos);
				}
			}
		} else {
			/* These Options Should not be here except the device is SD7Ultra */
			if ((optionslist.has("name")) && ((optionslist.getString("name"))
					.equalsIgnoreCase("Video Pull"))) {
				Logger.logInfo("com.fenmezo.platform.PTTLedSettings",
						"Removing Video Pull option for non SIYATA SD7 ultra devices");
				ptt1stLvlList.remove(pullpos);
			}		
			
			// Same end-relative lookup as above, taken after the Video Pull entry may have been
			// removed.
			dndPos = ptt1stLvlList.length()-4;
			optionslist = ptt1stLvlList.getJSONObject(dndPos);
			if ((optionslist.has("name")) && ((optionslist.getString("name"))
					.equalsIgnoreCase("Do Not Disturb"))) {
				Logger.logInfo("com.fenmezo.platform.PTTLedSettings",
						"Removing DND option for non SIYATA SD7 ultra devices");
				ptt1stLvlList.remove(dndPos);
			}
		}
		// The edited array replaces "values", and the whole menu is handed to the display layer.
		firstLevelSettings.remove("values");
		firstLevelSettings.put("values", ptt1stLvlList);
		applyDeviceOptions(firstLevelSettings);
	}

	/* apply selected Channel ID */
	public void selectChannel(String firstLevelSettingID)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException, JSONException {

		Logger.logInfo("com.fenmezo.platform.PTTLedSettings",
				"onPttChSelection() secondLvlSettingID: " + firstLevelSettingID);
		// channelId must already have been set by updateSelection("ANN_ID"), or this equals call
		// fails on null. Choosing the current entry only closes the list.
		if (channelId.equals(firstLevelSettingID)) {
			Logger.logInfo("com.fenmezo.platform.PTTLedSettings",
					"onPttChSelection() current and selected Ch ID are same");
			exitDisplay(1);
			return;
		}
		// Maps the selected id to its position in the list using the inherited lookup.
		int selectedChannelIndex = fetchIndexFromZoneId(firstLevelSettingID);
		JSONObject userInfo = new JSONObject();
		JSONArray list = channelSettings.getJSONArray("values");
		// The old current position is re-read from the settings manager, not taken from the cached
		// index.
		channelIndex = settingsManager.getChannelAnnouncementMode();
		// clear current mark for current
		for (int i = 0; i < list.length(); i++) {
			// Only the previously current entry loses its mark. The loop index just matches the
			// two target positions, so each is touched once.
			if (channelIndex == i) {
				JSONObject optionslist = list.getJSONObject(channelIndex);
				if (optionslist.has("current")) {
					optionslist.remove("current");
				}
				list.put(channelIndex, optionslist);
			}
			// mark new current
			if (selectedChannelIndex == i) {
				JSONObject optionslist = list.getJSONObject(selectedChannelIndex);
				if (!optionslist.has("current")) {
					optionslist.put("current", true);
				}
				channelId = optionslist.getString("id");
				list.put(selectedChannelIndex, optionslist);
				// The stored channel setting is the list position itself, sent under
				// "chnlAnnouncement".
				userInfo.put("chnlAnnouncement", selectedChannelIndex);
				UIController.getInstance().getSettingsController()
						.updateSettings(userInfo);
			}
		}
		channelSettings.remove("values");
		channelSettings.put("values", list);
		// The list closes both after a change and in the early return above.
		exitDisplay(1);
	}

	/* apply selected network tone ID */
	public void selectNetworkTone(String firstLevelSettingID)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException, JSONException {
		Logger.logInfo("com.fenmezo.platform.PTTLedSettings",
				"onPttNtSelection() secondLvlSettingID: " + firstLevelSettingID);
		// Needs networkToneId from updateSelection("NT_ID"); it mirrors selectChannel, using
		// network-tone state.
		if (networkToneId.equals(firstLevelSettingID)) {
			Logger.logInfo("com.fenmezo.platform.PTTLedSettings",
					"onPttNtSelection() current and selected Nt ID are same");
			exitDisplay(1);
			return;
		}
		int selectedNetworkToneIndex = fetchIndexFromZoneId(firstLevelSettingID);
		JSONObject userInfo = new JSONObject();
		JSONArray list = networkToneSettings.getJSONArray("values");
		networkToneIndex = settingsManager.getNetworkTonesState();
		// clear current mark for current
		for (int i = 0; i < list.length(); i++) {
			if (networkToneIndex == i) {
				JSONObject optionslist = list.getJSONObject(networkToneIndex);
				if (optionslist.has("current")) {
					optionslist.remove("current");
				}
				list.put(networkToneIndex, optionslist);
			}
			// mark new current
			if (selectedNetworkToneIndex == i) {
				JSONObject optionslist = list
						.getJSONObject(selectedNetworkToneIndex);
				if (!optionslist.has("current")) {
					optionslist.put("current", true);
				}
				networkToneId = optionslist.getString("id");
				list.put(selectedNetworkToneIndex, optionslist);
				// The new list position is saved under "networkTones".
				userInfo.put("networkTones", selectedNetworkToneIndex);
				UIController.getInstance().getSettingsController()
						.updateSettings(userInfo);
			}
		}
		networkToneSettings.remove("values");
		networkToneSettings.put("values", list);
		exitDisplay(1);
	}

	/* handle display of name, number and version */
	public void showSelectionText(String firstLevelSettingID) throws JSONException {
		Logger.logInfo("com.fenmezo.platform.PTTLedSettings",
				"onPttSelectionText() secondLvlSettingID "
						+ firstLevelSettingID);
		// Only these three ids produce text; any other id draws nothing. All three pass the same
		// trailing arguments to the inherited draw call.
		if (firstLevelSettingID.equalsIgnoreCase("Name_ID")) {
			String engineName = SettingsMgr.getInstance().getEngineText();
			prepareDrawMsgText(firstLevelSettingID, engineName, "", true, 3);
		} else if (firstLevelSettingID.equalsIgnoreCase("Number_ID")) {
			String userNo = GlobalSettingsAgent.getInstance().getUserNumber();
			prepareDrawMsgText(firstLevelSettingID, userNo, "", true, 3);
		} else if (firstLevelSettingID.equalsIgnoreCase("About_ID")) {
			prepareDrawMsgText(firstLevelSettingID, String.valueOf(APIAgent.getOrCreateInstance().getAppVersion()), "", true, 3);
		}
	}

	/* toggle first level options */
	public void toggleSelection(String firstLevelSettingID) throws JSONException {
		Logger.logInfo("com.fenmezo.platform.PTTLedSettings",
				"onPttSelectionToggle() secondLvlSettingID "
						+ firstLevelSettingID);
		// Requires buildFirstLevelOptions to have run, since it edits that menu's array in place.
		JSONArray ptt1stLvlList = firstLevelSettings.getJSONArray("values");
		JSONObject userInfo = new JSONObject();
		int dndPos = 0;
		// Scan toggles only under the same condition buildFirstLevelOptions uses to keep it;
		// otherwise the Scan entry is removed instead.
		if (firstLevelSettingID.equalsIgnoreCase("Scan_ID")) {
			boolean serviceStatus = POCMisc.getInstance().isFeatureBitEnabled(
					KN_FEATURE_SET_BITS.FEATURE_SCAN_LIST_SUPPORT);
			if (serviceStatus
					&& (GlobalSettingsAgent.scanListMode == 1)) {
				// The flipped state is saved through the settings manager, pushed to the
				// controller, then shown in entry 0.
				scanEnabled = !scanEnabled;
				userInfo.put("scanMode", scanEnabled);
				Logger.logInfo("com.fenmezo.platform.PTTLedSettings",
						"scanID after toggle" + scanEnabled);
				settingsManager.setScanModeEnabled(scanEnabled);
				UIController.getInstance().getSettingsController()
						.updateSettings(userInfo);
				JSONObject optionslist = ptt1stLvlList.getJSONObject(0);
				if (optionslist.has("value")) {
					optionslist.remove("value");
				}
				optionslist.put("value", scanEnabled);
				ptt1stLvlList.put(0, optionslist);
				Logger.logInfo("com.fenmezo.platform.PTTLedSettings",
						" ptt1stLvlListFromDummyFile selection"
								+ ptt1stLvlList);
			} else {
				JSONObject optionslist = ptt1stLvlList.getJSONObject(0);

				if ((optionslist.has("name"))
						&& ((optionslist.getString("name"))
								.equalsIgnoreCase("Scan"))) {
					ptt1stLvlList.remove(0);
				}
			}
		} else if (firstLevelSettingID.equalsIgnoreCase("WIFI_ID")) {

			wifiEnabled = !wifiEnabled;
			userInfo.put("usewifienabled", wifiEnabled);
			UIController.getInstance().getSettingsController().updateSettings(userInfo);
			JSONObject optionslist = ptt1stLvlList.getJSONObject(0);
			// WIFI sits at 4 while Scan is still first, else at 3, matching the layout
			// buildFirstLevelOptions left behind.
			int wifiPos = ((optionslist.has("name")) && ((optionslist.getString("name"))
					.equalsIgnoreCase("Scan"))) ? 4 : 3;
			optionslist = ptt1stLvlList.getJSONObject(wifiPos);
			if (optionslist.has("value")) {
				optionslist.remove("value");
			}
			optionslist.put("value", wifiEnabled);
			ptt1stLvlList.put(wifiPos, optionslist);
		}else if (firstLevelSettingID.equalsIgnoreCase("VIDEO_PULL_ID")) {
						
			videoPullEnabled = !videoPullEnabled;
			userInfo.put("unconfirmedVideoPull", videoPullEnabled);
			settingsManager.setUnconfirmedVideoPull(videoPullEnabled);
			UIController.getInstance().getSettingsController().updateSettings(userInfo);
			// Video Pull is at length-5 when the DND entry follows it, and at length-4 when DND
			// was removed because its feature bit is off. For example, 8 entries without DND give
			// index 4.
			int pullPos = ptt1stLvlList.length()-5;
			if (!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_DND_SUPPORT)) {
				pullPos = ptt1stLvlList.length()-4;
			}
			JSONObject optionslist = ptt1stLvlList.getJSONObject(pullPos);
			if (optionslist.has("value")) {
				optionslist.remove("value");
			}
			optionslist.put("value", videoPullEnabled);
			ptt1stLvlList.put(pullPos, optionslist);
		} else if (firstLevelSettingID.equalsIgnoreCase("DND_ID")) {
			dndEnabled = !dndEnabled;
			// The presence value sent is 2 when DND is turned on and 1 when it is turned off, and
			// it is flagged as user-triggered.
			if (dndEnabled == true) {
				userInfo.put("presenceValue", 2);
			} else {
				userInfo.put("presenceValue", 1);
			}

			userInfo.put("isUserTriggered", true);

			UIController.getInstance().getSettingsController().updateSettings(userInfo);
			// DND is found at the same end-relative position used by buildFirstLevelOptions.
			dndPos = ptt1stLvlList.length()-4;
			JSONObject optionslist = ptt1stLvlList.getJSONObject(dndPos);
			if (optionslist.has("value")) {
				optionslist.remove("value");
			}
			optionslist.put("value", dndEnabled);
			ptt1stLvlList.put(dndPos, optionslist);
		}
		// Only the model is updated here; no applyDeviceOptions call follows.
		firstLevelSettings.remove("values");
		firstLevelSettings.put("values", ptt1stLvlList);
	}

	/* show second level list with the current selection marked */
	public void updateSelection(String firstLevelSettingID)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException, JSONException {
		Logger.logInfo("com.fenmezo.platform.PTTLedSettings",
				"onPttSelectionUpdate() secondLvlSettingID "
						+ firstLevelSettingID);
		// Handles only ANN_ID, NT_ID and TR_ID; each branch loads its asset once and then reuses
		// the kept object.
		if (firstLevelSettingID.equalsIgnoreCase("ANN_ID")) {
			if (channelSettings == null)
				channelSettings = loadJsonFromAsset("DummyPttChAnn.json");
			channelIndex = settingsManager.getChannelAnnouncementMode();
			JSONArray list = channelSettings.getJSONArray("values");
			// clear current mark for current
			for (int i = 0; i < list.length(); i++) {
				JSONObject optionslist = list.getJSONObject(i);
				if (optionslist.has("current")) {
					optionslist.remove("current");
				}
				list.put(i, optionslist);
			}
			for (int i = 0; i < list.length(); i++) {
				if (channelIndex != i) {
					continue;
				} else {
					JSONObject optionslist = list.getJSONObject(channelIndex);
					if (!optionslist.has("current")) {
						optionslist.put("current", true);
					}
					channelId = optionslist.getString("id");
					list.put(channelIndex, optionslist);
					break;
				}
			}
			channelSettings.remove("values");
			channelSettings.put("values", list);
			applyDeviceOptions(channelSettings);
		} else if (firstLevelSettingID.equalsIgnoreCase("NT_ID")) {
			if (networkToneSettings == null)
				networkToneSettings = loadJsonFromAsset("DummyPttNwTn.json");
			// Same clear-then-mark pattern, driven by the stored network-tone state.
			networkToneIndex = settingsManager.getNetworkTonesState();
			JSONArray list = networkToneSettings.getJSONArray("values");
			// clear current mark for current
			for (int i = 0; i < list.length(); i++) {
				JSONObject optionslist = list.getJSONObject(i);
				if (optionslist.has("current")) {
					optionslist.remove("current");
				}
				list.put(i, optionslist);
			}
			for (int i = 0; i < list.length(); i++) {
				if (networkToneIndex != i) {
					continue;
				} else {
					JSONObject optionslist = list.getJSONObject(networkToneIndex);
					if (!optionslist.has("current")) {
						optionslist.put("current", true);
					}
					networkToneId = optionslist.getString("id");
					list.put(networkToneIndex, optionslist);
					break;
				}
			}
			networkToneSettings.remove("values");
			networkToneSettings.put("values", list);
			applyDeviceOptions(networkToneSettings);
		} else if (firstLevelSettingID.equalsIgnoreCase("TR_ID")) {
			if (trSettings == null)
				trSettings = loadJsonFromAsset("DummyPttTnRpt.json");
			// The call audio channel is stored as text; a non-numeric value throws
			// NumberFormatException here.
			trIndex = Integer.parseInt(settingsManager.getCallAudioChannel());
			JSONArray list = trSettings.getJSONArray("values");
			// clear current mark for current
			for (int i = 0; i < list.length(); i++) {
				JSONObject optionslist = list.getJSONObject(i);
				if (optionslist.has("current")) {
					optionslist.remove("current");
				}
				list.put(i, optionslist);
			}
			for (int i = 0; i < list.length(); i++) {
				if (trIndex != i) {
					continue;
				} else {
					JSONObject optionslist = list.getJSONObject(trIndex);
					if (!optionslist.has("current")) {
						optionslist.put("current", true);
					}
					trId = optionslist.getString("id");
					list.put(trIndex, optionslist);
					break;
				}
			}
			trSettings.remove("values");
			trSettings.put("values", list);
			// Each branch ends by handing its list, with the current entry marked, to the display
			// layer.
			applyDeviceOptions(trSettings);
		}
	}

	/* select TR */
	public void selectTransmitReport(String firstLevelSettingID)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException, JSONException {
		Logger.logInfo("com.fenmezo.platform.PTTLedSettings",
				"onPttTrSelection() secondLvlSettingID: "
						+ firstLevelSettingID);
		// Needs trId from updateSelection("TR_ID"); choosing the current entry only closes the
		// list.
		if (trId.equals(firstLevelSettingID)) {
			Logger.logInfo("com.fenmezo.platform.PTTLedSettings",
					"onPttTrSelection() current and selected Tr ID are same");
			exitDisplay(1);
			return;
		}
		int selectedTtIndex = fetchIndexFromZoneId(firstLevelSettingID);
		JSONObject userInfo = new JSONObject();
		JSONArray list = trSettings.getJSONArray("values");
		// The old position comes from the call audio channel setting, parsed the same way as in
		// updateSelection.
		trIndex = Integer.parseInt(settingsManager.getCallAudioChannel());
		// clear current mark for current
		for (int i = 0; i < list.length(); i++) {
			if (trIndex == i) {
				JSONObject optionslist = list.getJSONObject(trIndex);

				if (optionslist.has("current")) {
					optionslist.remove("current");
				}
				list.put(trIndex, optionslist);
			}
			// mark new current
			if (selectedTtIndex == i) {
				JSONObject optionslist = list.getJSONObject(selectedTtIndex);
				if (!optionslist.has("current")) {
					optionslist.put("current", true);
				}
				trId = optionslist.getString("id");
				list.put(selectedTtIndex, optionslist);
				// The new position is saved under "networkTonesTimer".
				userInfo.put("networkTonesTimer", selectedTtIndex);
				UIController.getInstance().getSettingsController().updateSettings(userInfo);
			}
		}
		trSettings.remove("values");
		trSettings.put("values", list);
		exitDisplay(1);
	}
}
