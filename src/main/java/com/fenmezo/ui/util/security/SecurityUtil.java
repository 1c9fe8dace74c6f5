/*
 * Moves legacy preference files into the single encrypted preference file and retypes their values
 * on the way. migratePreferences opens each listed legacy file, all but one through
 * Context.getSharedPreferences and that one through the obscured reader. It passes each file, with
 * one shared editor, to copyPreferences, which picks putString, putInt, putLong, putFloat or
 * putBoolean by finding the key in the five static key arrays. deleteUnlistedPreferenceFiles
 * removes the other shared_prefs files only if every listed file could be read. hashSha256 is a
 * separate helper that returns a lowercase hex SHA-256 digest.
 */
package com.fenmezo.ui.util.security;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.SettingsDefaultConstants;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SecurityUtil {

	private static final String INSTANCE_TAG = "SecurityUtil";

	/* Keys whose values are copied as strings */
	public static String stringPrefKeys[] = {"imsi", "tgsc.mode.state",
		"last_latitude",
		"last_latitude_degrees",
		"last_longitude",
		"last_longitude_degrees",
		"SHUTDOWN_CODE",
		"EULA_VERSION",
		"mcc",
		"mnc",
		"lac",
		"cell_id",
		"autoLogPublish",
		"home.mcc",
		"home.mnc",
		"home.sid",
		"home.nid",
		"device_Type",
		"root.detect.macro",
		"screenshot.not.allowed.macro",
		"secretCode",
		"newDomainValue",

		"com.fenmezo.encrypted.db.key",
		"active_client",

		"last_latitude",
		"last_latitude_degrees",
		"last_longitude",
		"last_longitude_degrees",

		"com.fenmezo.ui.autolog.publisher.email.address",
		"com.fenmezo.ui.autolog.publisher.email.password",
		"autoLogPublish",
		"autoLogPublish",

		"mcc",
		"mnc",
		"lac",
		"cell_id",

		"home.mcc",
		"home.mnc",
		"home.sid",
		"home.nid",
		"device_Type",
		"root.detect.macro",
		"screenshot.not.allowed.macro",
		"secretCode",

		"userprofile",

		"ipv4startrange",

		"com.fenmezo.activefs",
		"subsciber.type",
		"msisdn",
		"com.fenmezo.sso.idmType",
		"com.fenmezo.sso.authStatus",
		"com.fenmezo.sso.lastConfigHashVal",

		"generic_settings",

		"fingerprintdetails",

		"alertrepeat",
		"scanModeSelectedGroupId",
		"contactssorting",
		"historyssorting",
		"privacymode",
		"privacymode",
		SettingsDefaultConstants.defaultTimeoutMode,
		"alertrepeat",
		"ipa_toneplay_mode",
		"emrg_alert_toneplay_mode",
		"mca_toneplay_mode",
		"networkTones",
		"networkTones",
		"networkTonesTimer",
		"contactssorting",
		"historyssorting",
		"historyssorting",
		"historyssorting",

		"str_alert_tone_sel_key",
		"selectedRingPath",
		"selectedRingPathMsg",
		"str_msg_tone_sel_key",
		"str_geofence_tone_sel_key",

		"ptt_key_db_id_1",
		"ptt_key_db_id_2",
		"ptt_key_db_id_3",
		"ptt_key_db_id_4",
		"ptt_key_db_id_5",
		"ptt_key_db_id_6",

		"quick_key_db_id",

		"call_priority",

		"call_priority",

		"ptt_key_user_assign",
		"call_audio_band",
		"call_audio_channel",
		"audio_profile",
		"accessory_compatibility",
		"setSearchBy",
		"statusMessageRecipient",
		"statusMessagePreference",
		"channelAnnouncement_mode",
		"channelAnnouncement_mode",
		"mca_toneplay_mode",

		"quick_key_db_id",

		"channelAnnouncement_mode",
		"channelAnnouncement_mode",
		"setSearchBy",
		"statusMessageRecipient",
		"statusMessagePreference",

		"selectedRingPathMsg",
		"selectedRingPath",
		"str_alert_tone_sel_key",
		"str_msg_tone_sel_key",
		"str_geofence_tone_sel_key",
		"emergencyalertteluri",
		"emergencyalertteluri",
		"emergencyalertteluri",
		"accessory_compatibility",
		"call_priority",
		"ptt_key_user_assign",
		"audio_profile",

		"webview_version",
		"ipa_toneplay_mode",
		"mca_toneplay_mode",
		"bwc_selection",
		"com.fenmezo.bwc.DEVICE_ADDRESS",
		"com.fenmezo.bwc.HOTSPOT_BSSID",
		"set_Current_Language",

		"defaultSpeedDial",
		"networkTones",
		"networkTonesTimer",
		"call_audio_band",
		"call_audio_channel",
		"channelAnnouncement_mode",

		"discrete_mdn",
		"rememberLastCallData",
		"quick_key_db_id",

		/*Logger path*/
		"logger_path",
		"emrg_alert_toneplay_mode",
		"selectedChannelId",
		"selectedZoneId",
		"loanworker_config","PERSON_DOWN_CONFIG"

	};

	/* This is array to keep trac of integer elements */
	public static String intPrefKeys[] = {

		"ntpdiff",
		"ptt_calls_notification_channel",
		"count",
		"bg_volume_level",
		"app_speaker_volume",
		"app_earpeice_volume", 
		"battery_status",
		"application.version.number",
		"PT",
		"log.level",
		"audio.mode ",
		"audio.source",
		"audio.stream",
		"engMapType",

		"application.client.type",
		"ims.restriction.enabled",
		"wifi.activation.allowed",
		"sdCapacity",
		"user.optIn",
		"logintype",

		"audiointeractionmode",
		"count",
		"audioEnhanceMode",
		"smAlertMode",
		"smDisplayType",
		"audiointeractionmode",
		"smAlertMode",
		"smDisplayType",
		"client.upgrade.status",
		"audioEnhanceMode",
		"smAlertMode",
		"smDisplayType",
		"activeUser",
		"ictVolumeLevel",
		"acra.lastVersionNr"
		};

	/**
	 * Float keys: a stored string such as "2.5" is parsed with Float.parseFloat, and a value that
	 * does not parse is dropped during the copy.
	 */
	public static String floatPrefKeys[] ={"application.version.name",
		"last_accuracy"
		};

	/**
	 * Boolean keys: a stored string is parsed with Boolean.parseBoolean, which never throws, so
	 * "TRUE" gives true and any other string, such as "yes", gives false.
	 */
	public static String booleanPrefKeys[] =
	{    		
		"isLocationPermissionDenied",
		"isLocationPermissionDenied",
		"logger.enable",
		"console.enable",
		"LAUNCHED",
		"AppLaunchUsingLauncherApk",
		"speakerstate",
		"extraspeakerstate",
		"IS_CUSTOM_FILE_ENCRYPTED",
		"app_init",
		"android.bluetooth.headset.extra.STATE",
		"bluetoothA2DPkey",

		"MANUAL_LOGOUT",
		"MANUAL_LOGIN",
		"client_deactivated",
		"client.upgrade.dialog.value",
		"fakelte",

		"EnableDisableLauncherApk",
		"fake.roaming",
		"audio.debug",
		"cstd.tool.preference",
		"fake.crosscarrier",
		"web.content.debug",
		"video.debug.info",
		"profiledonotshow",
		"com.fenmezo.couch.db.key",
		"com.fenmezo.use.asym.key",
		"com.fenmezo.use.asym.key.status",
		"com.fenmezo.ptt.KEY_IS_SUBSCRIPTION_ENABLED",
		"com.fenmezo.ptt.KEY_IS_SUBSCRIPTION_DEAVTIVATED",

		"usewifikey",

		"tutorial.launched",
		"ISAVATARDESIGNCHANGED",
		"OCACTIVATED",
		"CFSSTATEFLAG",
		"drxfs_on_fwupgrade",
		"isPrivateUserLogin",
		"isNetworkRequestRequired",
		"mcpttuserbit",


		"is_generic_settings_changed",

		"isLocationDialogShown",

		"mlockerenable",

		"bluetoothcontrolkey",

		"vibrate",

		"audiblealert",
		"messageAudioAlertEnabled",
		"geoFenceAudioAlertEnabled",
		"notifmissedcall",
		"groupicon",

		"groupcolor",
		"autostart",
		"autodownload",
		"autoanswervideo",
		"unconfirmedVideoPull",
		"isVolKeyAsPttKeyEnable",
		"notificationipa",
		"incoming",
		"grantAcquired",
		"free",

		"release",
		"errorbusy",
		"isHideOfflineContact",
		"call_reconnect_tone",
		"lock_screen_state",

		"batterysaver",
		"isVibrateCall",
		"quickCntToggleEnabled",
		"camerasupported",
		"ble_disconnect_play_state",

		"scantalkbackMode",
		"usewifikey",
		"screenlockenabled",
		"keyistgsenabled",
		"xcap.activation.status",
		"screenlockenabled",


		"backgroundCallMode",
		"toneplayenabled",
		"bgcdialogenabled",
		"vmfsupportenabled",


		"vmfTonePlay",
		"isExplicitLink",
		"is_rotary_knobData_sent",

		"rememberLastCallEnable",
		"isShiftManagerLoggedOut",    		
		"cfgdatastate",
		"certdatastate",
		"PERSON_DOWN_MODE",
		"loanworker_mode"


	};


	/**
	 * Long keys: a string such as "1700" is parsed, while a stored Integer fails the (Long) cast
	 * and is dropped.
	 */
	public static String longPrefKeys[] = {
		"last_latlng_time",
		"updatedtime",
		"geolocationinterval",
		"keyisactivefs1enabled",

	};

	/**
	 * Copies every entry of src into dst, choosing the put type by which key array holds the key.
	 * Any value that fails to parse or cast is skipped without an error. The count i covers every
	 * visited entry, not only those copied. The returned editor is dst, and the caller must apply
	 * it. When src itself cannot be read (null, or getAll throws), null is returned.
	 */
	public static SharedPreferences.Editor copyPreferences(SharedPreferences src, SharedPreferences.Editor dst) {
		Logger.log(INSTANCE_TAG,"<------Entry Copy sharedpreference------>");

		int i = 0;
		// The arrays are wrapped in lists only for contains, so each lookup is linear. The lists
		// are tested in a fixed order, string first, then int, long, float and boolean, and a key
		// found in several arrays takes the first of these types.
		List<String> list = new ArrayList<String>(Arrays.asList(stringPrefKeys));
		List<String> lstInt = new ArrayList<String>(Arrays.asList(intPrefKeys));
		List<String> lstLong = new ArrayList<String>(Arrays.asList(longPrefKeys));
		List<String> lstFloat = new ArrayList<String>(Arrays.asList(floatPrefKeys));
		List<String> lstBoolean = new ArrayList<String>(Arrays.asList(booleanPrefKeys));


		try {
			// getAll is read once. A null src or a throwing getAll jumps to the outer catch, and
			// the null returned there is how migratePreferences detects an unreadable file.
			for (Map.Entry<String, ?> entry : src.getAll().entrySet()) {
				Object value = entry.getValue();
				String key = entry.getKey();

				if (list.contains(key)) {
					try {
						// A non-String value, such as a Boolean stored under a string key, fails
						// the cast and is silently not copied.
						dst.putString(key, (String) value);
					} catch (Exception e) {}
				} else if (lstInt.contains(key)) {
					try {
						// Legacy files may hold numbers as strings. "42" becomes putInt 42, "abc"
						// throws NumberFormatException and is skipped, and a stored Long fails the
						// Integer cast and is skipped too.
						if (value instanceof String) {
							dst.putInt(key, Integer.parseInt((String)value));
						} else {
							dst.putInt(key, (Integer)value);
						}

					} catch (Exception e) {}
				} else if(lstLong.contains(key)){
					try {
						if (value instanceof String) {
							dst.putLong(key, Long.parseLong((String)value));
						} else {
							dst.putLong(key, (Long)value);
						}

					} catch (Exception e) {}

				} else if(lstFloat.contains(key)){
					try {
						if (value instanceof String) {
							dst.putFloat(key, Float.parseFloat((String)value));
						} else {
							dst.putFloat(key, (Float)value);
						}
					} catch (Exception e) {}

				} else if(lstBoolean.contains(key)){
					try {
						if (value instanceof String) {
							dst.putBoolean(key, Boolean.parseBoolean((String)value));
						} else {
							dst.putBoolean(key, (Boolean)value);
						}
					} catch (Exception e) {}

				} else {
					// A key found in no array is copied only when its value is a String; a number
					// or boolean under such a key is dropped.
					try {
						dst.putString(key, (String) value);
					} catch (Exception e) {}
				}
				Logger.log(INSTANCE_TAG,"key being copied " + key);
				// Counts every visited entry, including any skipped because of a failed parse or
				// cast.
				i++;
			}
		} catch (Exception ex) {
			return null;
		}

		Logger.log(INSTANCE_TAG,"<---------Exit Copy sharedpreference------>total elements copied:"+i);
		return dst;
	}

	public static String hashSha256(String imei) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		// Each call gets its own digest instance, so concurrent callers share no state.
		MessageDigest md = MessageDigest.getInstance("SHA-256");
		md.reset();
		// The input is encoded as UTF-8 before hashing, so the same text always gives the same
		// 32-byte digest; a null imei throws NullPointerException here.
		byte[] digest = md.digest(imei.getBytes("UTF-8"));

		StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			// Masking with 0xFF turns a signed byte into 0 to 255: byte -1 gives "ff", and byte 10
			// gives "a", which the next line pads to "0a". The result is therefore always 64
			// lowercase hex characters.
			String code = Integer.toHexString(0xFF & digest[i]);
			if (code.length() == 1)
				hexString.append('0');
			hexString.append(code);
		}
		String hashedString = hexString.toString();
		Logger.log("SecurityUtil", "Hashed String =" + hashedString);
		return hashedString;
	}


	/**
	 * Merges every listed preference file into the encrypted file. Then, if every listed file
	 * could be read, it deletes every shared_prefs file except three.
	 */
	public static void migratePreferences(Context ctx) {
		Logger.log(INSTANCE_TAG,"<------Copying all the previous Sharedpreference into new one----->");

		// Every file is copied into one editor in this order, so when two files hold the same key
		// the later file's value wins; the package's "_preferences_new" file comes last.
		String prefs[] = {
				"MANUAL_LOGOUT",
				"MANUAL_LOGIN",
				"LAUNCHED",
				"SECRET",
				"bluetoothcontrolkey",
				"com.fenmezo.ptt.KEY_IS_SUBSCRIPTION_ENABLED",
				"imsi",
				"IS_CUSTOM_FILE_ENCRYPTED",
				"ISAVATARDESIGNCHANGED",
				"sd.shared.pref",
				"drxfs_on_fwupgrade",
				"SETTINGS",
				"ISAVATARDESIGNCHANGED",
				"TUTORIAL",
				"auto_start_on_power_on",
				"sdCapacity",
				"ipv4startrange",
				"ipv4endrange",
				"TUTORIAL",
				"client.upgrade.data",
				"client.upgrade.data",
				ctx.getPackageName() + "_preferences",
				ctx.getPackageName() + "_preferences_new"
		};


		String filename = ctx.getPackageName() + "_encrypted_pref";;

		// The name opened here is built inside getEncryptedPreferences from the package name and
		// equals filename, which is also the file the cleanup keeps.
		SharedPreferences m =  ObscuredSharedPreferences.getEncryptedPreferences(ctx, filename);

		SharedPreferences.Editor e = m.edit();
		int len = prefs.length;
		SharedPreferences sharedPrefs = null;
		boolean allRead = true;

		for (int i = 0 ; i < len; i++) {
			String strFilename = prefs[i];
			// If the obscured reader returns null, getAll throws inside copyPreferences's try,
			// nothing from that file is copied, and the cleanup below is skipped.
			if (strFilename.equalsIgnoreCase(ctx.getPackageName() + "_preferences_new")) {
				// Only the "_preferences_new" file goes through the obscured reader, which is
				// cached and returns whatever instance it built first.
				sharedPrefs = ObscuredSharedPreferences.
						getObscuredPreferences(ctx,strFilename, true);
			} else {
				// getSharedPreferences returns an object even for a file that does not exist, and
				// its getAll is empty, so a missing legacy file copies nothing but still counts as
				// read.
				sharedPrefs = ctx.getSharedPreferences(strFilename, Context.MODE_PRIVATE);
			}
			// Once any file fails, the &= keeps allRead false, but the loop still copies the
			// remaining files.
			allRead &= copyPreferences(sharedPrefs, e) != null;
			// apply writes the copied entries asynchronously after each file, so a failure on a
			// later file does not discard copies already made.
			e.apply();
		}
		/* Remove unlisted preference file from /data/data/<packagename>/shared_prefs, once every
		 * listed file was read */
		if (allRead)
			deleteUnlistedPreferenceFiles(ctx, filename,  
					"stub.app.shared.pref",
					"com.google.android.gms.appid");
		/* Logging for debugging */
		String path = ctx.getFilesDir().getParent() + "/shared_prefs/";
		File dir = new File(path);
		String child[] = dir.list();
		// list returns null when the directory is missing or unreadable, hence the check.
		if (child != null) {
			Logger.log("afterClearAllPref", "Child length"+ child.length);
		}

		for (Map.Entry<String, ?> entry :
			ObscuredSharedPreferences.getEncryptedPreferences(ctx, filename).getAll().entrySet()) {
			Object value = entry.getValue();
			String key = entry.getKey();
		}
	}

	/**
	 * Keeps only filename.xml, activePrefs.xml and optimizePrefs.xml, for example
	 * "<package>_encrypted_pref.xml". Every other file in the folder is deleted, and a failed
	 * delete is ignored.
	 */
	public static void deleteUnlistedPreferenceFiles(Context ctx, String filename, 
			String activePrefs, String optimizePrefs) {

		try {

			String parent = ctx.getFilesDir().getParent() + "/shared_prefs/";
			File sharedPrefsFolder = new File(parent);
			// list returns null when the folder is missing; the loop's length access then throws,
			// the catch logs it, and nothing is deleted.
			String fileList[] = sharedPrefsFolder.list();
			Logger.log(INSTANCE_TAG,"<------Clearing not required Sharedpreference----->");

			for (int i = 0; i < fileList.length; i++) {
				/* Delete every file except the three given preference files */
				if ((!fileList[i].equals(filename + ".xml")) &&
						(!fileList[i].equals(activePrefs + ".xml")) &&
						(!fileList[i].equals(optimizePrefs + ".xml"))) {
					new File(sharedPrefsFolder, fileList[i]).delete();
				}
			}
		} catch (Exception ex) {
			Logger.log(INSTANCE_TAG,"Exception" + ex.getMessage());
		}



	}
}
