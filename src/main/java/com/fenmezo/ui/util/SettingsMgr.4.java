package com.fenmezo.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.sylenor.apis.CCFLoneWorkerHandlerAPIDelegator;
import com.sylenor.enums.ENUM_FEATUREBITS;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_VideoSource;
import com.kn.jni.KN_VideoSourceList;
import com.kn.jni.KN_VideoSource_Array;
import com.kn.jni.MC_VIDEO_SOURCE_POSITION;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_p__KN_VideoSource;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumLandingPageAction;
import com.fenmezo.api.EnumPTTKeyFeatureAction;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.audio.AudioLoudnessMgr;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.calls.VideoCallHandler;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceConfigurationHandler;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SettingsMgr is singleton class that provides methods to ui to store/retrieve settings.
 */
public class SettingsMgr
{
	public PocCallAudioRoutingUtils    audioRoutingUtils = null;

	public	final String		settingsKey;

	public static Context appContext;

    public		CCFLoneWorkerHandlerAPIDelegator        loneWorkerDelegator    = CCFLoneWorkerHandlerAPIDelegator.getInstance();

    public static String  audioProfile;


	/**
	 * Builds the settings data handed to the UI.
	 */
	public JSONArray buildSettingsData() {

		JSONArray           SettingsDataJsonArray   = new JSONArray();
		JSONObject          SettingsDataJsonObject  = new JSONObject();
		SharedPreferences	contactSharedPrefs      = null;


		try
		{

			// The full settings path and the feature-set-only path are exclusive. The
			// feature-set-only path emits only "activeFeatureSet" and "DeviceConfig".
			if (!PoCMacro.featureSetOnly)
			{
			    SettingsDataJsonObject.put("StoredVersionNumberToUI", GlobalSettingsAgent.settingSoftwareVersion);
                SettingsDataJsonObject.put("CurrentVersionNumberToUI", DroidApiManager.getInstance().getSessionTime());

                // This encrypted preferences file is named after the package. Every stored setting
                // below, except the tel URI read later, comes from this one handle. appContext
                // must already be set, or this line throws and the result is empty.
                contactSharedPrefs = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
                SettingsDataJsonObject.put("bluetoothenabled", contactSharedPrefs.getBoolean("bluetoothcontrolkey", SettingsDefaultConstants.BLUETOOTH_CONTROL.booleanValue()));
                SettingsDataJsonObject.put("contactCardSelection", contactSharedPrefs.getInt("contactCardSelection", SettingsDefaultConstants.CONTACT_CARD_SELECTION.intValue()));
                SettingsDataJsonObject.put("vibratealertenabled", contactSharedPrefs.getBoolean("vibrate", SettingsDefaultConstants.VIBRATE.booleanValue()));
                SettingsDataJsonObject.put("audioalertenabled", contactSharedPrefs.getBoolean("audiblealert", SettingsDefaultConstants.AUDIBLE_ALERT.booleanValue()));
                SettingsDataJsonObject.put("alertrepeattype", contactSharedPrefs.getString("alertrepeat", SettingsDefaultConstants.ALERT_REPEAT));
                SettingsDataJsonObject.put("IpaTonePlayMode", contactSharedPrefs.getString("ipa_toneplay_mode", SettingsDefaultConstants.IPA_TONE_PLAY_MODE));
                SettingsDataJsonObject.put("EmrgTonePlayMode", contactSharedPrefs.getString("emrg_alert_toneplay_mode", SettingsDefaultConstants.EMERGENCY_ALERT_TONE_PLAY_MODE));
                SettingsDataJsonObject.put("currentLanguage", contactSharedPrefs.getString("set_Current_Language", SettingsDefaultConstants.CURRENT_LANGUAGE));
                SettingsDataJsonObject.put("McaTonePlayMode", contactSharedPrefs.getString("mca_toneplay_mode", SettingsDefaultConstants.MCA_TONE_PLAY_MODE));
                SettingsDataJsonObject.put("selfMobileNumber", CdeLifecycleManager.getInstance().getSelfMobileNumber());
                boolean isBwcEnabled = false;
                SettingsDataJsonObject.put("BwcOption", isBwcEnabled);
                SettingsDataJsonObject.put("ipaenabled", contactSharedPrefs.getBoolean("notificationipa", SettingsDefaultConstants.NOTIFICATION_IPA.booleanValue()));
                SettingsDataJsonObject.put("scanModeSelectedGroupId", contactSharedPrefs.getString("scanModeSelectedGroupId", SettingsDefaultConstants.SCAN_MODE_SELECTED_GROUP_ID));
                SettingsDataJsonObject.put("misscallalertenabled", contactSharedPrefs.getBoolean("notifmissedcall", SettingsDefaultConstants.NOTIFY_MISSED_CALL.booleanValue()));
                SettingsDataJsonObject.put("avatarenabled", contactSharedPrefs.getBoolean("groupicon", SettingsDefaultConstants.GROUP_ICON.booleanValue()));
                SettingsDataJsonObject.put("colorenabled", contactSharedPrefs.getBoolean("groupcolor", SettingsDefaultConstants.GROUP_COLOR.booleanValue()));
                boolean isAutoStartDefault = SettingsDefaultConstants.AUTO_START;
                // For TLK 110 need to set default to false
                if (Build.MODEL.equals("TLK 110"))
                    isAutoStartDefault = false;
                SettingsDataJsonObject.put("autostartenabled", contactSharedPrefs.getBoolean("autostart", isAutoStartDefault));
                SettingsDataJsonObject.put("speakerenabled", contactSharedPrefs.getBoolean("speakerstate", SettingsDefaultConstants.SPEAKER_STATE.booleanValue()));
                SettingsDataJsonObject.put("volkeyaspptkeyenabled", contactSharedPrefs.getBoolean("isVolKeyAsPttKeyEnable", SettingsDefaultConstants.VOL_KEY_AS_PTT_KEY.booleanValue()));
                IPocEngineManager cdeManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                SettingsDataJsonObject.put("displayname", cdeManager.getTransactionId());
                SettingsDataJsonObject.put("contactsorttype", contactSharedPrefs.getString("contactssorting", SettingsDefaultConstants.CONTACTS_SORTING));
                SettingsDataJsonObject.put("setSearchBy", getSearchBy2());
                SettingsDataJsonObject.put("wirelessaccenabled", getWirelessAccessoryNotificationStatus());
                if (PoCMacro.toneSettings) {
                    SettingsDataJsonObject.put("incoming", contactSharedPrefs.getBoolean("incoming", SettingsDefaultConstants.INCOMING_TONE.booleanValue()));
                    SettingsDataJsonObject.put("grantAcquired", contactSharedPrefs.getBoolean("grantAcquired", SettingsDefaultConstants.GRANT_ACQUIRED_TONE.booleanValue()));
                    SettingsDataJsonObject.put("free", contactSharedPrefs.getBoolean("free", SettingsDefaultConstants.FREE_TONE.booleanValue()));
                    SettingsDataJsonObject.put("release", contactSharedPrefs.getBoolean("release", SettingsDefaultConstants.RELEASE_TONE.booleanValue()));
                    SettingsDataJsonObject.put("errorbusy", contactSharedPrefs.getBoolean("errorbusy", SettingsDefaultConstants.ERROR_BUSY_TONE.booleanValue()));
                    SettingsDataJsonObject.put("vmfToneMode", getVmfTonePlayMode());
                }
                SettingsDataJsonObject.put("bgcdialogenabled", contactSharedPrefs.getBoolean("bgcdialogenabled", SettingsDefaultConstants.BGC_DIALOG_ENABLED.booleanValue()));
                SettingsDataJsonObject.put("vmfsupportenabled", contactSharedPrefs.getBoolean("vmfsupportenabled", SettingsDefaultConstants.VMF_SUPPORT_ENABLED.booleanValue()));
                boolean skipDefaultNetworkTones = false;

                // For message-only feature sets the networkTones default is "0". In every branch a
                // stored value still wins over the default.
                if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MESSAGE_ONLY)) {
                    SettingsDataJsonObject.put("networkTones", contactSharedPrefs.getString("networkTones", "0"));
                    skipDefaultNetworkTones = true;
                }

                // Only reached when the message-only bit is off. Devices with the PTT feature
                // default to "1", the rest to the shared constant.
                if (!skipDefaultNetworkTones) {
                    if (DeviceSpecificConfiguration.isPttFeatureEnabled())
                        SettingsDataJsonObject.put("networkTones", contactSharedPrefs.getString("networkTones", "1"));
                    else
                        SettingsDataJsonObject.put("networkTones", contactSharedPrefs.getString("networkTones", SettingsDefaultConstants.NETWORK_TONES));
                }


                SettingsDataJsonObject.put("networkTonesTimer", contactSharedPrefs.getString("networkTonesTimer", SettingsDefaultConstants.NETWORK_TONES_TIMER));
                SettingsDataJsonObject.put("historysorttype", contactSharedPrefs.getString("historyssorting", SettingsDefaultConstants.HISTORY_SORTING));
                SettingsDataJsonObject.put("hideofflinecontactenabled", contactSharedPrefs.getBoolean("isHideOfflineContact", SettingsDefaultConstants.HIDE_OFFLINE_CONTACT.booleanValue()));

                boolean useWifi = false;
                // Only carrier builds with Wi-Fi support, or that one non-carrier package, use the
                // configured Wi-Fi default. All others default to false.
                if (PoCMacro.carrierBuild && PoCMacro.useWifiSupported)
                    useWifi = contactSharedPrefs.getBoolean("usewifikey", SettingsDefaultConstants.USE_WIFI.booleanValue());
                else if (!PoCMacro.carrierBuild && appContext.getPackageName().equals("com.verizon.pushtotalkplus"))
                    useWifi = contactSharedPrefs.getBoolean("usewifikey", SettingsDefaultConstants.USE_WIFI.booleanValue());
                else
                    useWifi = contactSharedPrefs.getBoolean("usewifikey", false);

                SettingsDataJsonObject.put("usewifienabled", useWifi);
                SettingsDataJsonObject.put("privacymode", contactSharedPrefs.getString("privacymode", SettingsDefaultConstants.PRIVACY_MODE));
                SettingsDataJsonObject.put("activefs1", cdeManager.getSessionId());
                GlobalSettingsAgent.getInstance();
                SettingsDataJsonObject.put("clientType", GlobalSettingsAgent.getClientType().getValue());
                SettingsDataJsonObject.put("avatarprivatepath", GlobalSettingsAgent.getInstance().getAvatarPath());
                SettingsDataJsonObject.put("avatarfileextension", ".png");
                SettingsDataJsonObject.put("selectedTone", contactSharedPrefs.getString("str_alert_tone_sel_key", SettingsDefaultConstants.ALERT_TONE));
                if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) ||
                        POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
                    SettingsDataJsonObject.put("messageAudioAlertEnabled", contactSharedPrefs.getBoolean("messageAudioAlertEnabled", SettingsDefaultConstants.MESSAGE_AUDIO_ALERT.booleanValue()));
                    SettingsDataJsonObject.put("messageSelectedTone", contactSharedPrefs.getString("str_msg_tone_sel_key", SettingsDefaultConstants.MESSAGE_TONE));
                    SettingsDataJsonObject.put("geoFenceAudioAlertEnabled", contactSharedPrefs.getBoolean("geoFenceAudioAlertEnabled", SettingsDefaultConstants.GEO_FENCE_AUDIO_ALERT.booleanValue()));
                    SettingsDataJsonObject.put("geoFenceSelectedTone", contactSharedPrefs.getString("str_geofence_tone_sel_key", SettingsDefaultConstants.GEO_FENCE_TONE));
                }
                SettingsDataJsonObject.put("callVibrate", contactSharedPrefs.getBoolean("isVibrateCall", SettingsDefaultConstants.VIBRATE_CALL.booleanValue()));

                boolean lockScreenAction;

                // Lock screen option is enabled by default on Evolve devices
                if (AppInitMgr.initialized) {
                    // Once the app is initialized, lock screen is reported as true and the stored
                    // preference is not read at all.
                    lockScreenAction = true;
                } else {
                    lockScreenAction = SettingsDefaultConstants.LOCK_SCREEN_STATE;
                    if (Build.MODEL.equals("EVOLVE")) {
                        Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "Setting default lock screen state as true for Evolve");
                        lockScreenAction = true;
                    }
                    // The stored preference overrides the model-based default computed above.
                    lockScreenAction = contactSharedPrefs.getBoolean("lock_screen_state", lockScreenAction);
                }

                SettingsDataJsonObject.put("lockScreenAction", lockScreenAction);

                if (POCMisc.getInstance().isPkaModeSet()) {
                    JSONArray ptt_JsonArray = new JSONArray();
                    String ptt_key_defaults = "";
                    // Slots 1 to 3. A slot whose stored JSON fails to parse is skipped by the
                    // inner catch. The array can then hold fewer than three items, and later items
                    // shift down.
                    for (int i = 1; i <= 3; i++) {
                        try {
                            if (PoCMacro.customPttKeyDefaults) {
                                // Default for an unset slot is action "5" with uri "2". That
                                // package on non-touch devices uses action "6" with uri "NA"
                                // instead.
                                ptt_key_defaults = "{\"selectedAction\": \"5\",\"slotId\": " + i + "," + "\"uri\": " + "\"2\"" + "}";
                            } else if (appContext.getPackageName().equals("com.waveisrael.ptt") && !DeviceSpecificConfiguration.isTouchScreenDevice()) {
                                ptt_key_defaults = "{\"selectedAction\": \"6\",\"slotId\": " + i + "," + "\"uri\": " + "\"NA\"" + "}";
                            } else {
                                ptt_key_defaults = "{\"selectedAction\": \"5\",\"slotId\": " + i + "," + "\"uri\": " + "\"2\"" + "}";
                            }
                            // Slot preferences are keyed "ptt_key_db_id_1" to "ptt_key_db_id_3".
                            // They must hold JSON objects with string fields selectedAction and
                            // uri.
                            String res = contactSharedPrefs.getString("ptt_key_db_id_" + i, ptt_key_defaults);
                            JSONObject ptt_item = new JSONObject(res);
                            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "OTC json Object " + " " + ptt_item.toString());
                            if (PoCMacro.customPttKeyDefaults && !GlobalSettingsAgent.pttKeyAction.equals(EnumPTTKeyFeatureAction.ENUM_ACTION_NORMAL)) {
                                if (ptt_item.getString("selectedAction").equals("5")) {
                                    ptt_item.put("selectedAction", "5");
                                }
                                ptt_JsonArray.put(ptt_item);
                            } else {
                                ptt_JsonArray.put(ptt_item);
                            }
                            Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "OTC json Array " + ptt_JsonArray.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (PoCMacro.landingPageFromPttKey) {
                        try {
                            // Index 0 is the first slot that parsed, normally slot 1. An empty
                            // array, or a non-numeric selectedAction or uri, throws into the local
                            // catch and leaves landingPageAction unchanged.
                            if (Integer.parseInt(ptt_JsonArray.getJSONObject(0).getString("selectedAction")) == EnumPTTKeyFeatureAction.ENUM_ACTION_LANDING_PAGE.getCode()) {
                                // uri values 1 to 6 map to landing pages. Any other number matches
                                // no case and leaves landingPageAction as it was.
                                int selAction = Integer.parseInt(ptt_JsonArray.getJSONObject(0).getString("uri"));
                                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "---------selected Action uri =" + selAction);
                                switch (selAction) {
                                    case 1:
                                        GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_HISTORY;
                                        break;
                                    case 2:
                                        GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_CONTACT;
                                        break;
                                    case 3:
                                        GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_GROUP;
                                        break;
                                    case 4:
                                        GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_FAV_CNT;
                                        break;
                                    case 5:
                                        GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_FAV_GRP;
                                        break;
                                    case 6:
                                        GlobalSettingsAgent.landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_MAP;
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    SettingsDataJsonObject.put("slotData", ptt_JsonArray);
                }

                if (DeviceSpecificConfiguration.isUv350ModelOnly()) {
                    JSONArray quick_JsonArray = new JSONArray();
                    try {
                        JSONObject item = new JSONObject();
                        item.put("slotId", 1);
                        String quick_key_defaults = "";
                        // The quick call key is set to none initially
                        item.put("selectedAction", "0");
                        item.put("uri", "NA");
                        quick_key_defaults = item.toString();
                        // The default quick key is slot 1, action "0", uri "NA". If the stored
                        // string is not valid JSON, quickContactSlotData is sent as an empty
                        // array.
                        String res = contactSharedPrefs.getString("quick_key_db_id", quick_key_defaults);
                        JSONObject quick_item = new JSONObject(res);
                        quick_JsonArray.put(quick_item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SettingsDataJsonObject.put("quickContactSlotData", quick_JsonArray);
                    SettingsDataJsonObject.put("quickCntToggleEnabled", contactSharedPrefs.getBoolean("quickCntToggleEnabled", SettingsDefaultConstants.QUICK_CONTACT_TOGGLE.booleanValue()));
                }

                SettingsDataJsonObject.put("autodownload", contactSharedPrefs.getBoolean("autodownload", SettingsDefaultConstants.AUTO_DOWNLOAD.booleanValue()));

                if (PoCMacro.callPriority) {
                    String defPriority = SettingsDefaultConstants.CALL_PRIORITY;
                    // Call types 3 and 1 are checked by number. Either one being active switches
                    // the default priority.
                    if (DroidApiManager.getInstance().isCallTypeActive(3) ||
                            DroidApiManager.getInstance().isCallTypeActive(1))
                        defPriority = SettingsDefaultConstants.CALL_PRIORITY_ACTIVE_CALL_TYPE;
                    SettingsDataJsonObject.put("callpriority", contactSharedPrefs.getString("call_priority", defPriority));

                }

                // Reads the same encrypted file as contactSharedPrefs through a second handle.
                if (PoCMacro.emergencyAlertTelUri)
                    SettingsDataJsonObject.put("emergencyAlertTelUri", ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").getString("emergencyalertteluri", SettingsDefaultConstants.EMERGENCY_ALERT_TEL_URI));
                if (PoCMacro.pttKeyUserAssign) {
                    SettingsDataJsonObject.put("pttkeyuserassign", contactSharedPrefs.getString("ptt_key_user_assign", SettingsDefaultConstants.PTT_KEY_USER_ASSIGN));
                    SettingsDataJsonObject.put("camerasupported", DeviceSpecificConfiguration.isNeverSupportedFlag());
                }

                if (PoCMacro.audioProfile) {
                    // This local shadows the static audioProfile field. A null, empty or literal
                    // "null" value is reported as "0".
                    String audioProfile = contactSharedPrefs.getString("audio_profile", SettingsMgr.getInstance().getAudioProfile());
                    if (audioProfile == null || audioProfile.equalsIgnoreCase("null") || TextUtils.isEmpty(audioProfile))
                        SettingsDataJsonObject.put("audioprofile", "0");
                    else
                        SettingsDataJsonObject.put("audioprofile", audioProfile);
                }

                if (PoCMacro.accessoryCompatibility) {
                    SettingsDataJsonObject.put("accessorycompatibility", contactSharedPrefs.getString("accessory_compatibility", SettingsDefaultConstants.ACCESSORY_COMPATIBILITY));
                }
                boolean backgroundCallDefaultVal = SettingsDefaultConstants.BACKGROUND_CALL_MODE;
                if (Build.MODEL.equals("EVOLVE")) {
                    Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "Setting default background mode as true for Evolve");
                    //By default, background call mode should be true for Evolve
                    backgroundCallDefaultVal = true;
                }

                SettingsDataJsonObject.put("backgroundcallmode", contactSharedPrefs.getBoolean("backgroundCallMode", backgroundCallDefaultVal));
                if (PoCMacro.suiSettings) {
                    SettingsDataJsonObject.put("SUITonePlay", this.isTonePlayEnabled());
                    SettingsDataJsonObject.put("SUILockScreen", this.isScreenLockEnabled());
                }

                SettingsDataJsonObject.put("talkbackVersion", AppInitMgr.appVersion);

                if (PoCMacro.speedDial) {
                    SettingsDataJsonObject.put("speed_dial_capacity", GlobalSettingsAgent.getInstance().getSpeedDialCapacity());
                }

                if (AudioLoudnessMgr.AudioLoudnessHelper.getInstance().isEnhanceAudioSupported()) {
                    SettingsDataJsonObject.put("enhancedLoudness", this.getAudioEnhanceMode2());
                }

                // Same interface lookup as cdeManager, fetched again.
                IPocEngineManager cdeObj = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
                //set maximum filedistribution message size/length to UI
                if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) ||
                        POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) {
                    // These values are copied from the session info as stored, without conversion.
                    SettingsDataJsonObject.put("minVoiceMsgFBKLen", cdeObj.getSessionInfo().get("minVoiceMsgFBKLen"));
                    SettingsDataJsonObject.put("mmMsgSizeCell", cdeObj.getSessionInfo().get("mmMsgSizeCell"));
                    SettingsDataJsonObject.put("mmMsgSizeWiFi", cdeObj.getSessionInfo().get("mmMsgSizeWiFi"));
                    SettingsDataJsonObject.put("maxFDFileSize", cdeObj.getSessionInfo().get("maxFDFileSize"));
                    SettingsDataJsonObject.put("maxUsrDefinedMsg", cdeObj.getLocalInfo().get("maxUsrDefinedMsg"));
                    SettingsDataJsonObject.put("bearerType", POCMisc.getInstance().getActiveBearer());
                }

                // Runs whether or not the FD/SDS bits are set. A missing or non-Long
                // "maxFDFileSize" throws here and the method returns an empty array. Both cell and
                // Wi-Fi limits use the same value times 1024, e.g. 500 becomes 512000.
                GlobalSettingsAgent.getInstance().setMaxFdCellSize((Long) cdeObj.getSessionInfo().get("maxFDFileSize")*1024L);
                GlobalSettingsAgent.getInstance().setMaxFdWifiSize((Long) cdeObj.getSessionInfo().get("maxFDFileSize")*1024L);
                /*Scan Talkback*/
                SettingsDataJsonObject.put("scantalkback", getTalkBackMode());
                SettingsDataJsonObject.put("chnlAnnouncement", getChannelAnnouncementMode());

                SettingsDataJsonObject.put("rockerSupportedDevice", DeviceSpecificConfiguration.isPttRockerIntentSupported());

                // sendReport sees only the keys added so far. Keys added after this line
                // (discreteMdn, video, status message and later) are not in what it receives,
                // unless it keeps the object and reads it later.
                cdeManager.sendReport(SettingsDataJsonObject);

                if (PoCMacro.discreteMdn)
                    SettingsDataJsonObject.put("discreteMdn", this.getDiscreteMdn());

                if (PoCMacro.videoCall) {
                    // Both preferences are read before the thread starts. The thread captures a
                    // final copy and does not touch the preferences.
                    boolean autoAnswerVideo = contactSharedPrefs.getBoolean("autoanswervideo", SettingsDefaultConstants.AUTO_ANSWER_VIDEO);

                    final int audioInteractionMode = contactSharedPrefs.getInt("audiointeractionmode", SettingsDefaultConstants.AUDIO_INTERACTION_MODE);
                    // Applied asynchronously, so the JSON below may be returned before the handler
                    // is updated. Failures are only printed.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                VideoCallHandler.getInstance().setDualAudioMode(audioInteractionMode);
                                VideoCallHandler.getInstance().setVideoStatsEnabled(GlobalSettingsAgent.getInstance().isVideoStatsEnabled());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                    boolean unconfirmedVideoPull = contactSharedPrefs.getBoolean("unconfirmedVideoPull", SettingsDefaultConstants.UNCONFIRMED_VIDEO_PULL);
                    SettingsDataJsonObject.put("autoAnswerVideoCall", autoAnswerVideo);
                    SettingsDataJsonObject.put("audioInteractionPTTVideo", audioInteractionMode);
                    SettingsDataJsonObject.put("incomingVideoDisplayTimer", GlobalSettingsAgent.getInstance().callRecord());
                    SettingsDataJsonObject.put("unconfirmedVideoPull", unconfirmedVideoPull);

                    JSONObject videoCapabilities = new JSONObject();
                    // Eight empty source slots are preallocated so the native call has storage to
                    // fill. Only the first getCount() of them are read back.
                    KN_VideoSource_Array sourceList = new KN_VideoSource_Array(8);
                    for (int vc = 0; vc < 8; vc++) {
                        KN_VideoSource source = new KN_VideoSource();
                        sourceList.setitem(vc, source);
                    }

                    SWIGTYPE_p_p__KN_VideoSource sArray = sourceList.cast();
                    KN_VideoSourceList videoSourceListObj = new KN_VideoSourceList();
                    videoSourceListObj.setSources(sArray);

                    boolean isBackCAmSupported = false;
                    boolean isFrontCamSupported = false;

                    SWIGTYPE_p__KN_ERROR kendError = CdeApi.new_KN_ERROR();
                    // The error out-parameter is allocated through CdeApi and decoded into the
                    // enum after the call.
                    CdeApi.KN_GetSupportedSourcesForVideoCall(videoSourceListObj, kendError);
                    KN_ERROR kendErr = KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(kendError));

                    // On failure only isCameraAvailable=0 is reported, and the back and front keys
                    // are absent. On success all three keys are present.
                    if(kendErr == KN_ERROR.KN_SUCCESS) {

                        KN_VideoSource_Array videoSourceArrayObj = KN_VideoSource_Array.frompointer(videoSourceListObj.getSources());
                        if (videoSourceListObj.getCount() > 0L) {

                            videoCapabilities.put("isCameraAvailable", 1);
                        } else {
                            videoCapabilities.put("isCameraAvailable", 0);
                        }

                        for (int c = 0; c < videoSourceListObj.getCount(); c++) {
                            KN_VideoSource videoSource = videoSourceArrayObj.getitem(c);
                            videoSource.getName();
                            MC_VIDEO_SOURCE_POSITION sourcePosition = videoSource.getPosition();
                            videoSource.getSorceType();
                            // A source whose position is BACK or FRONT registers that camera.
                            // Sources at other positions are counted for isCameraAvailable but
                            // register nothing.
                            if (sourcePosition.equals(MC_VIDEO_SOURCE_POSITION.MC_VIDEO_SOURCE_POSITION_BACK)) {
                                APIAgent.getOrCreateInstance().registerBackCamera();
                                isBackCAmSupported = true;
                            }
                            if (sourcePosition.equals(MC_VIDEO_SOURCE_POSITION.MC_VIDEO_SOURCE_POSITION_FRONT)) {
                                APIAgent.getOrCreateInstance().registerFrontCamera();
                                isFrontCamSupported = true;
                            }
                        }
                        videoCapabilities.put("isBackCamAvailable", isBackCAmSupported ? 1 : 0);
                        videoCapabilities.put("isFrontCamAvailable", isFrontCamSupported ? 1 : 0);
                    }
                    else {
                        videoCapabilities.put("isCameraAvailable", 0);
                    }

                    SettingsDataJsonObject.put("cameraCapabilities", videoCapabilities);
                }

                // saveSettings receives the object including camera capabilities, but not the
                // status message and later keys.
                if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_ENHANCED_STATUS_MESSAGE))
                    cdeManager.saveSettings(SettingsDataJsonObject);

                SettingsDataJsonObject.put("statusMessageRecipient", contactSharedPrefs.getString("statusMessageRecipient", SettingsDefaultConstants.STATUS_MESSAGE_RECIPIENT));
                SettingsDataJsonObject.put("statusMessagePreference", contactSharedPrefs.getString("statusMessagePreference", SettingsDefaultConstants.STATUS_MESSAGE_PREFERENCE));

                // This top-level isCameraAvailable is a boolean from the device feature check. It
                // is separate from the 0/1 value inside cameraCapabilities.
                SettingsDataJsonObject.put("isCameraAvailable", DeviceSpecificConfiguration.hasCameraFeature(appContext));

                SettingsDataJsonObject.put("rememberLastCallEnable", this.isRememberLastCallEnabled());
                SettingsDataJsonObject.put("rememberLastCallData", this.getRememberLastCallData2());

                SettingsDataJsonObject.put("smAlertMode", getIntSetting("smAlertMode", SettingsDefaultConstants.SM_ALERT_MODE.intValue()));
                SettingsDataJsonObject.put("smDisplayType", getIntSetting("smDisplayType", SettingsDefaultConstants.SM_DISPLAY_TYPE.intValue()));

                SettingsDataJsonObject.put("userprofile", GlobalSettingsAgent.getInstance().getUserProfile());

                SettingsDataJsonObject.put("selectedChannelId", getSelectedChannelId());
                SettingsDataJsonObject.put("selectedZoneId", this.getZoneId());

                if (PoCMacro.callWidget)
                    SettingsDataJsonObject.put("callWidget", contactSharedPrefs.getBoolean("callWidget", SettingsDefaultConstants.CALL_WIDGET.booleanValue()));

                if (PoCMacro.lockScreenOpt) {
                    boolean lockScreenOpt;
                    // The stored preference below overrides this default.
                    lockScreenOpt = SettingsDefaultConstants.LOCK_SCREEN_OPT_ENABLED.booleanValue();

                    lockScreenOpt = contactSharedPrefs.getBoolean("lockScreenOptEnabled", lockScreenOpt);

                    SettingsDataJsonObject.put("lockScreenOptEnabled", lockScreenOpt);
                }

                SettingsDataJsonObject.put("autodwnldTs", getAutoDownloadTimestamp());
			}
			else {
				// The session id is treated as a string of '0'/'1' characters here.
				String sessionId = ((IPocEngineManager) AppInterfaceFactory.getInstance()
						.getInterface(EnumAppInterface.ENUM_CDE_INTERFACE))
						.getSessionId();
				JSONObject FeatureBitsJson = new JSONObject();
				for (ENUM_FEATUREBITS bits : ENUM_FEATUREBITS.values()) {
					// The bit value counts from the right end. For a 10-character id, bit 0 reads
					// index 9 and bit 3 reads index 6. A bit value not below the id length throws,
					// and the method returns an empty array.
					int featureBitValue = bits.getBitValue();
					// Feature bits are read from the end of the session id string
					if (sessionId.charAt(sessionId.length() - 1 - featureBitValue) == '1') {
						FeatureBitsJson.put(bits.name(), 1);
					} else {
						FeatureBitsJson.put(bits.name(), 0);
					}
				}
				Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", " featureBitsJson " + FeatureBitsJson.toString());
				SettingsDataJsonObject.put("activeFeatureSet", FeatureBitsJson);
				SettingsDataJsonObject.put("DeviceConfig", DeviceConfigurationHandler.getInstance().getDeviceConfig());
            }

			// Added only after every key above is in place, so the caller gets all or nothing.
			SettingsDataJsonArray.put(SettingsDataJsonObject);
            // The object is copied through its string form so that removing cbPassword for the log
            // leaves the returned object untouched.
            JSONObject localSetting = new JSONObject(SettingsDataJsonObject.toString());

            // Only the logged copy loses cbPassword. The returned array still carries it if it was
            // set.
            localSetting.remove("cbPassword");

            JSONArray localArray = new JSONArray();

            localArray.put(localSetting);
                Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "SettingsData: " +  CustomLogPrinter.processArray(localArray));

        }
        catch ( Exception e )
		{
			// All failures are logged and swallowed. Callers must handle an empty array rather
			// than an exception.
			Logger.logInfo("com.fenmezo.ui.util.SettingsMgr", "Exception while fetching settingsData" + e.getMessage());
			e.printStackTrace();
		}

		return SettingsDataJsonArray;
	}


}
