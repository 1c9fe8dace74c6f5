/*
 * Receives LED menu selections from a rocker-button broadcast and acts on them, but only in
 * radio-client builds. It reads an option ID and a key from the intent's extras and tests the
 * option ID against a series of independent checks. Depending on the ID, it asks UIController's
 * listeners for zones, channels or profiles, applies a profile choice, or drives PTTLedSettings to
 * build, toggle or select menu entries. While an emergency is active, most options show an
 * "emergency active" message or step the LED display back one level instead. The static profile
 * list must be set through setProfiles before a profile selection arrives. Whenever key info is
 * present, it is also forwarded to UIController.handleGroupResponse.
 */
package com.fenmezo.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sylenor.apis.ICCFGroupCallbackDerivedCallbackListener;
import com.sylenor.apis.ICCFLifeCycleDerivedCallbackListener;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.apis.ReadResourceFromThirdParty;
import com.sylenor.enums.EnumPresence;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.LedDisplayLibrary;
import com.fenmezo.platform.PTTLedSettings;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.SettingsMgr;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class RockerButtonLedOptionsReceiver extends BroadcastReceiver {
	/**
	 * Replaced with PTTLedSettings.getInstance() at the start of every onReceive, so its value
	 * before the first broadcast is never used.
	 */
	public PTTLedSettings ledSettings = null;
	/**
	 * Static, so it is shared by every instance of this receiver. The profile-selection branch
	 * reads each entry's profileName and isDefault, and its optional retryBitSet.
	 */
	public static JSONArray profiles;
	public static void setProfiles(JSONArray profile){
		profiles = profile;
	}
	/* To Block Rapid PTT LED events */
	public long lastPressTime;

	/**
	 * Runs the whole dispatch for one broadcast. Any exception thrown inside is caught and logged
	 * at the end, so a failing step drops the rest of that broadcast rather than ending the
	 * process.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Without an action there is nothing to compare against the LED options action, so the
			// broadcast is dropped before any extras are read.
			if (intent.getAction() == null) {
				Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","-------" + "RockerButtonLedOptionsReceiver"+" "+ "Null Intent");
				return;
			}
			boolean isRadioClient = false;
			Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","-------"+ "RockerButtonLedOptionsReceiver"+" " + intent.getAction());
			
		
			String extraOptionsID = null;
			String extraKey = null;
			final String PTT_OPTIONS_INFO = intent.getAction();
			ledSettings = PTTLedSettings.getInstance();

			// Either extra may be absent, in which case its variable stays null.
			if (intent.hasExtra("msi.intent.extra.option.id")) {
				extraOptionsID = intent.getStringExtra("msi.intent.extra.option.id");
				
				Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","-------"+ "extraOptionsID "+ extraOptionsID);
			}

			if (intent.hasExtra("msi.intent.extra.key")) {
				extraKey = intent.getStringExtra("msi.intent.extra.key");
				Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","-------"+ "extraKey " + extraKey);
			}
			// radioClientBuild decides whether this receiver does anything at all. In other
			// builds, every broadcast is logged and ignored.
			isRadioClient = PoCMacro.radioClientBuild;
			/* Consider Intent only for 'isRadioClient' Client */
			if (isRadioClient == false) {
				Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","-------"+ " isRadioClient"
						+ isRadioClient + " " + "Hence not handling");
				return;
			}

			// Only this action is dispatched. A broadcast with any other action leaves onReceive
			// without any effect beyond logging.
			if (PTT_OPTIONS_INFO.equalsIgnoreCase("com.mcx.intent.action.PTT_LED_OPTIONS_INFO")) {

				{
					// A zone-list request shows the emergency message during an emergency.
					// Otherwise it casts the secondary key listener to the group callback
					// interface and asks it for the zone list.
					if (extraOptionsID.equalsIgnoreCase("ZONES_ID")) {
						if (extraKey.equalsIgnoreCase("SELECT")) {
							Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","CALLED ZONES_ID for Select : Action UP");
							if (EmrgCallsManager.emrgState) {
								String strng = ReadResourceFromThirdParty.getInstance().getString("str_emrg_active");
								LedDisplayLibrary.getInstance().prepareDrawMsgTextSimple("", strng, true);

							}
							else {
								if (UIController.getInstance().getSecondaryKey() != null) {
									((ICCFGroupCallbackDerivedCallbackListener) UIController.getInstance()
											.getSecondaryKey()).getZones();
								}
							}

						}
					}
					// Profile-list requests are debounced with lastPressTime. Because that field
					// is an instance field, the window only covers broadcasts delivered to the
					// same receiver object.
					if (extraOptionsID.equalsIgnoreCase("Switch_Profile")) {
						// assert statements are only checked when assertions are enabled, so this
						// line does not stop a null key in a normal run.
						assert(extraKey != null);
						long currentTime = System.currentTimeMillis();
						long timeDiff = currentTime - lastPressTime;
						// lastPressTime is updated before the check, so every press, even a
						// rejected one, restarts the 500 ms window. For example, presses at 1000,
						// 1300 and 1900 ms give gaps of 300 (ignored) and 600 (handled). A first
						// press against a zero lastPressTime always passes.
						lastPressTime = currentTime;
						Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","Button Press time for LED "+timeDiff);
						if (timeDiff < 500) {
							return;
						}
						if (extraKey.equalsIgnoreCase("SELECT")) {
							Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","CALLED Profile_ID for Select : Action UP");
							if (EmrgCallsManager.emrgState) {
								String strng = ReadResourceFromThirdParty.getInstance().getString("str_emrg_active");
								LedDisplayLibrary.getInstance().prepareDrawMsgTextSimple("", strng, true);
							}
							else {
								if(UIController.getInstance().getLifeCycleCallbackListener() != null) {
									((ICCFLifeCycleDerivedCallbackListener) UIController.getInstance()
											.getLifeCycleCallbackListener()).onSuccessGetProfileList();
								}
							}
						}
					}
					// Option "9" carries a chosen profile. The text of the chosen entry arrives in
					// the key-info extra, and nothing happens here when that extra is missing.
					if (extraOptionsID.equalsIgnoreCase("9")) {
						assert(extraKey != null);
						if (extraKey.equalsIgnoreCase("SELECT")) {
							Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","CALLED Select_Profile for Select : Action UP");
							if(EmrgCallsManager.emrgState){
								String strng = ReadResourceFromThirdParty.getInstance().getString("str_emrg_active");
								LedDisplayLibrary.getInstance().prepareDrawMsgTextSimple("", strng, true);
							}else {
								if (intent.hasExtra("msi.intent.extra.key.info")) {
									JSONObject selectedProfileData = new JSONObject();
									String keyInfo = intent.getStringExtra("msi.intent.extra.key.info");
									
									Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","Calling select profile during login with alertID:" + extraOptionsID + "key as:" + keyInfo);
									// The comparison is exact and case-sensitive. Only the literal
									// "Exit" cancels and asks the lifecycle listener to move back
									// from minimized to visible.
									if (Objects.equals(keyInfo, "Exit")) {
										if (UIController.getInstance().getLifeCycleCallbackListener() != null)
											((ICCFLifeCycleDerivedCallbackListener) UIController.getInstance().getLifeCycleCallbackListener()).onCancelMoveStateToVisibleFromMinimized();
									} else {
										assert(keyInfo != null);
										String profileName = "";
										// An entry containing the check mark has its first
										// character and then its first space removed. For example,
										// a mark, a space and "Ops" become "Ops". Any other entry
										// is used unchanged as the profile name.
										if (keyInfo.contains(LifecycleAPIImpls.checkMark)) {
											profileName = keyInfo.substring(1).replaceFirst(" ","");
											selectedProfileData.put("profileName", profileName);
										}else{
											profileName = keyInfo;
											selectedProfileData.put("profileName", keyInfo);
										}
										selectedProfileData.put("isSelected", true);
										// Each profile whose name equals the stripped name or the
										// raw entry text copies its isDefault, and its retryBitSet
										// if present, into the selection. If several match, the
										// last one wins. If none matches, defaultValue is left
										// out.
										for(int i=0; i<profiles.length(); i++) {
											JSONObject profileObject = profiles.getJSONObject(i);
											String nameVal = profileObject.getString("profileName");
											Boolean dfltVal = profileObject.getBoolean("isDefault");
											if(Objects.equals(profileName, nameVal) || keyInfo.equals(nameVal)) {
												selectedProfileData.put("defaultValue", dfltVal);
												if (profileObject.has("retryBitSet")) {
													selectedProfileData.put("retryBitSet", profileObject.getLong("retryBitSet"));
												}
											}

										}
										Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","selected profile data from SD7 client" +selectedProfileData);
										// The selection is passed on, and the display is exited
										// with code 0, only when a lifecycle listener exists.
										if(UIController.getInstance().getLifeCycleCallbackListener() != null) {
											((ICCFLifeCycleDerivedCallbackListener) UIController.getInstance().getLifeCycleCallbackListener()).onSuccessGetSelectedProfile(selectedProfileData);
											Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver", "User Clicked the Switch profile to load the toggle options moving to the main screen");
											LedDisplayLibrary.getInstance().exitDisplay(0);
										}
									}
								} 
							}
						}
					}
					
					// The blocks below are not chained to the ones above. Every option ID is still
					// tested against each remaining check.
					Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","EmrgCallsManager.isEmrgState " + EmrgCallsManager.emrgState);
					// A zone ID has its underscores turned into spaces before it is compared with
					// the current zone. For example, "Zone_North" becomes "Zone North". Choosing
					// the zone already in use does nothing. Otherwise, channels are requested with
					// the raw ID and then the zone list is refreshed.
					if (extraOptionsID.contains("Zone_")) {
						if (extraKey.equalsIgnoreCase("SELECT")) {
							Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","CALLED Zones Id for Select : Action UP= " + extraOptionsID);
							if (EmrgCallsManager.emrgState) {
								String strng = ReadResourceFromThirdParty.getInstance().getString("emrg_active");
								 LedDisplayLibrary.getInstance().prepareDrawMsgTextSimple("", strng, true);
							} else {
								if (!GlobalSettingsAgent.currentZoneName
										.equals(extraOptionsID.replace("_", " "))
										&& UIController.getInstance().getSecondaryKey() != null) {
									((ICCFGroupCallbackDerivedCallbackListener) UIController.getInstance()
											.getSecondaryKey()).getChannels(extraOptionsID);

									((ICCFGroupCallbackDerivedCallbackListener) UIController.getInstance()
											.getSecondaryKey()).getZones();
								}
							}
						}
					}
					// PTT_ID opens the first level of the PTT options menu, which needs a non-null
					// context.
					if (extraOptionsID.equalsIgnoreCase("PTT_ID")) {
						if (extraKey.equalsIgnoreCase("SELECT")) {
							Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","CALLED PTT_ID for Select");
							if (EmrgCallsManager.emrgState) {
								 String strng = ReadResourceFromThirdParty.getInstance().getString("str_emrg_active");
								 LedDisplayLibrary.getInstance().prepareDrawMsgTextSimple("", strng, true);
							} else {
								if (context != null) {
									ledSettings.buildFirstLevelOptions(context);
								} else {
									Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","Context is null, cannot call onPTTOptionsSelect");
								}

							}
						}
					}

					// From here on, the branches form one else-if chain. For these three menus, an
					// emergency steps the display back one level with exitDisplay(1) whatever the
					// key. Otherwise, SELECT updates the selection.
					if (extraOptionsID.equalsIgnoreCase("ANN_ID")
							|| extraOptionsID.equalsIgnoreCase("NT_ID")
							|| extraOptionsID.equalsIgnoreCase("TR_ID")) {

						if (EmrgCallsManager.emrgState) {
							Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","BACK_ONE_LEVEL returned isEmrgState "
									+ EmrgCallsManager.emrgState + " extraOptionsID " + extraOptionsID);
							LedDisplayLibrary.getInstance().exitDisplay(1);
						}
						else {
							if (extraKey.equalsIgnoreCase("SELECT")) {
								Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","CALLED " + extraOptionsID + " for Select");
								ledSettings.updateSelection(extraOptionsID);
							}
						}
					}
					
					else if (extraOptionsID.equalsIgnoreCase("Scan_ID")) {

						
						// Scanning needs no emergency, a valid network from APIAgent and an
						// available network from GlobalSettingsAgent. Either network failure shows
						// the network-down message and returns, which also skips the key-info
						// forwarding at the end.
						if (EmrgCallsManager.emrgState) {
							Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","BACK_ONE_LEVEL returned isEmrgState " + EmrgCallsManager.emrgState
									+ " extraOptionsID " + extraOptionsID);
							LedDisplayLibrary.getInstance().exitDisplay(1);
						}
						else if (!APIAgent.getOrCreateInstance().hasValidNetwork()) {
							 String str = ReadResourceFromThirdParty.getInstance().getString("str_nw_down_msg_oidc");
							 LedDisplayLibrary.getInstance().prepareDrawMsgTextSimple("", str, true);
							 return;
						}
						else if (!GlobalSettingsAgent.getInstance()
								.isNetworkAvailable()) {
							 String str = ReadResourceFromThirdParty.getInstance().getString("str_nw_down_msg_oidc");
							 LedDisplayLibrary.getInstance().prepareDrawMsgTextSimple("", str, true);
							 return;
						}
						else {
							if (extraKey.equalsIgnoreCase("SELECT")) {
								Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","CALLED " + extraOptionsID + " for Select");
								ledSettings.toggleSelection(extraOptionsID);
							}
						}
					} else if (extraOptionsID.equalsIgnoreCase("WIFI_ID")) {
						
						if (EmrgCallsManager.emrgState) {
							Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","BACK_ONE_LEVEL returned isEmrgState " + EmrgCallsManager.emrgState
									+ " extraOptionsID " + extraOptionsID);
							LedDisplayLibrary.getInstance().exitDisplay(1);
						}
						else {
							if (extraKey.equalsIgnoreCase("SELECT")) {
								Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","CALLED " + extraOptionsID + " for Select");
								ledSettings.toggleSelection(extraOptionsID);
							}
						}
					}

					else if (extraOptionsID.equalsIgnoreCase("VIDEO_PULL_ID")) {

						if (extraKey.equalsIgnoreCase("SELECT")) {
							Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","CALLED " + extraOptionsID + " for Select");
							ledSettings.toggleSelection(extraOptionsID);
						}
					}

					else if (extraOptionsID.equalsIgnoreCase("DND_ID")) {
						
						
						// DND is gated on presence rather than emergency. While self presence is
						// offline, the display steps back one level instead of toggling.
						int presenceStatus = SettingsMgr.getInstance()
								.getSelfPresenceStatus();
						if (presenceStatus == EnumPresence.ENUM_PRESENCE_OFFLINE
								.getValue()) {
							Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","BACK_ONE_LEVEL returned Presence status is offline"
									+ " extraOptionsID " + extraOptionsID);
							LedDisplayLibrary.getInstance().exitDisplay(1);
						}
						
						else {
							if (extraKey.equalsIgnoreCase("SELECT")) {
								Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","CALLED " + extraOptionsID + " for Select");
								ledSettings.toggleSelection(extraOptionsID);
							}
						}
					} else if (extraOptionsID
							.equalsIgnoreCase("Name_ID")
							|| extraOptionsID
									.equalsIgnoreCase("Number_ID")
							|| extraOptionsID
									.equalsIgnoreCase("About_ID")) {
						// These three options show a text screen for the chosen item rather than
						// changing any setting.
						if (EmrgCallsManager.emrgState) {
							Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","BACK_ONE_LEVEL returned isEmrgState "
									+ EmrgCallsManager.emrgState + " extraOptionsID " + extraOptionsID);
							LedDisplayLibrary.getInstance().exitDisplay(1);
						}
						else {
							if (extraKey.equalsIgnoreCase("SELECT")) {
								Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","CALLED " + extraOptionsID + " for Select");
								ledSettings.showSelectionText(extraOptionsID);
							}
						}
					}

					// This is a second, separate chain for leaf entries numbered 1 to 4. It is
					// reached even during an emergency, because none of its branches check
					// emergency state.
					if (extraOptionsID.equalsIgnoreCase("ANN_1")
							|| extraOptionsID.equalsIgnoreCase("ANN_2")
							|| extraOptionsID.equalsIgnoreCase("ANN_3")
							|| extraOptionsID.equalsIgnoreCase("ANN_4")) {

						if (extraKey.equalsIgnoreCase("SELECT")) {
							Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","CALLED " + extraOptionsID + " for Select");
							ledSettings.selectChannel(extraOptionsID);
						}

					} else if (extraOptionsID
							.equalsIgnoreCase("NT_1")
							|| extraOptionsID.equalsIgnoreCase("NT_2")
							|| extraOptionsID.equalsIgnoreCase("NT_3")
							|| extraOptionsID.equalsIgnoreCase("NT_4")) {
						if (extraKey.equalsIgnoreCase("SELECT")) {
							Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","CALLED " + extraOptionsID + " for Select");
							ledSettings.selectNetworkTone(extraOptionsID);
						}
					} else if (extraOptionsID
							.equalsIgnoreCase("TR_1")
							|| extraOptionsID.equalsIgnoreCase("TR_2")
							|| extraOptionsID.equalsIgnoreCase("TR_3")
							|| extraOptionsID.equalsIgnoreCase("TR_4")) {
						if (extraKey.equalsIgnoreCase("SELECT")) {
							Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","CALLED " + extraOptionsID + " for Select");
							ledSettings.selectTransmitReport(extraOptionsID);
						}
					}

				}
				// Key info is forwarded after all of the above, whichever branch ran. For example,
				// an option "9" selection is both applied above and sent here with its alertID.
				// Only the early returns for debounce and network loss skip this step.
				if (intent.hasExtra("msi.intent.extra.key.info")) {
					JSONObject jsonData = new JSONObject();
					String keyInfo = intent.getStringExtra("msi.intent.extra.key.info");
					
					jsonData.put("alertID", extraOptionsID);
					jsonData.put("optionSelected", keyInfo);
					Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","Calling handleLEDDialog with alertID:" + extraOptionsID + "key as:" + keyInfo);
					UIController.getInstance().handleGroupResponse(jsonData);
				} 
			}
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.receivers.RockerButtonLedOptionsReceiver","-------" + "RockerButtonLedOptionsReceiver"+" " +"Exception "+ e.getMessage());
			e.printStackTrace();
		}
	}
}
