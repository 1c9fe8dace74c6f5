/*
 * Merges many of the app's preference files into one target file, deletes most other files in the
 * shared_prefs folder once every source was read, and hashes text to SHA-256 hex.
 * migrateSharedPreferences opens a fixed list of source files and passes each one, with a single
 * shared editor, to copyPreferences, which types every value by looking its key up in the five
 * static key arrays and drops values that do not convert. The editor is applied after each source,
 * and deleteStaleSharedPrefs runs last. The key arrays are public, static and mutable, so any
 * change to them alters how later copies type values.
 */
package obfuscated;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SecurityUtil {
	
	/**
	 * Keys written with putBoolean; a String value goes through Boolean.parseBoolean, so only
	 * "true" in any letter case becomes true and any other text becomes false. This list is tried
	 * last, so a key also held by an earlier list is typed by that list instead.
	 */
	public static String[] booleanKeys = {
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
		"mandown_mode",
		"loanworker_mode",
	};
	
	/**
	 * Keys written with putString; this list is tried first, so it decides the type of any key it
	 * shares with another list. A value that is not a String fails the cast and is dropped.
	 * Entries repeat in places, which has no effect since only membership is tested.
	 */
	public static String[] stringKeys = {
		"imsi",
		"tgsc.mode.state",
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
		Keys.PreferenceString.GENERIC_SETTINGS_KEY,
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
		"logger_path",
		"emrg_alert_toneplay_mode",
		"selectedChannelId",
		"selectedZoneId",
		"loanworker_config",
		"mandown_config",
	};
	
	/**
	 * Keys written with putInt; a String such as "42" is parsed to 42, while "4.2" or text beyond
	 * the int range throws and only that key is dropped.
	 */
	public static String[] intKeys = {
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
			"acra.lastVersionNr",
	};
	
	/**
	 * Keys written with putFloat; "1.5" parses to 1.5f, but a stored Integer or Long fails the
	 * Float cast and is dropped.
	 */
	public static String[] floatKeys = {
		"application.version.name",
			"last_accuracy",
			};
	
	/**
	 * Keys written with putLong; a stored Integer is not widened, because the Long cast throws, so
	 * it is dropped unless it was saved as text.
	 */
	public static String[] longKeys = {
		"last_latlng_time",
			"updatedtime",
			"geolocationinterval",
			"keyisactivefs1enabled",
	};
	
		/**
		 * Copies every entry of sharedPref into editor, converting each value to the type its
		 * key's list requires. A value that fails its cast or parse is skipped on its own; the
		 * other entries are still copied. Returns the same editor without applying it, so the
		 * caller decides when to write, or null when sharedPref itself cannot be read.
		 */
		public static SharedPreferences.Editor copyPreferences(SharedPreferences sharedPref, SharedPreferences.Editor editor)
	        {
	                // Each array is copied into a local ArrayList and searched with contains, a
	                // linear scan per entry, so the static arrays are only read here.
	                List slist = Arrays.asList(stringKeys);
	                List stringKeyList = new ArrayList(slist);

	                List ilist = Arrays.asList(intKeys);
	                List intKeyList = new ArrayList(ilist);
	                
	                List llist = Arrays.asList(longKeys);
	                List longKeyList = new ArrayList(llist);
	                
	                List flist = Arrays.asList(floatKeys);
	                List floatKeyList = new ArrayList(flist);
	                
	                List blist = Arrays.asList(booleanKeys);
	                List booleanKeyList = new ArrayList(blist);
	                
	                Logger2.log("SecurityUtil","<------Entry Copy sharedpreference------>");
	                // i counts every entry visited, including those whose put was dropped after a
	                // failed cast or parse, so the logged total can exceed the number written.
	                int i = 0;
	                // An exception outside the per-key try blocks ends the copy early and returns
	                // null; the entries already put are kept.
	                try{
	                    // A null sharedPref throws at getAll and the outer catch returns null.
	                    // Because every source file feeds the same editor, a key found in two
	                    // files keeps the value from the file copied later.
	                    for(Map.Entry<String,?> entry : sharedPref.getAll().entrySet()){
	                        Object obj = entry.getValue();
	                        String key = entry.getKey();
	                        // The branches test the lists in the order string, int, long, float,
	                        // boolean, and the first list holding the key fixes its type.
	                        if(stringKeyList.contains(key))
	                        {
	                                try{
	                                        editor.putString(key,(String)obj);
	                                }catch(Exception e){}
	                        }
	                        else if(intKeyList.contains(key))
	                        {
	                                try{
	                                        // Text is parsed, e.g. "7" gives 7; any other value
	                                        // must already be an Integer, so a stored Long 7L
	                                        // throws on the cast and is dropped.
	                                        if(obj instanceof String){
	                                                editor.putInt(key,Integer.parseInt((String)obj));
	                                        }else{
	                                                editor.putInt(key,(Integer)obj);
	                                        }
	                                }catch(Exception e){}
	                        }
	                        else if(longKeyList.contains(key))
	                        {
	                                try{
	                                        if(obj instanceof String){
	                                                // Same scheme as the int branch: "1700" becomes
	                                                // 1700L and text such as "abc" throws
	                                                // NumberFormatException, caught just below.
	                                                editor.putLong(key,Long.parseLong((String)obj));
	                                        }else{
	                                                editor.putLong(key,(Long)obj);
	                                        }
	                                }catch(Exception e){}
	                        }
	                        else if(floatKeyList.contains(key))
	                        {
	                                try{
	                                        if(obj instanceof String){
	                                                editor.putFloat(key,Float.parseFloat((String)obj));
	                                        }else{
	                                                editor.putFloat(key,(Float)obj);
	                                        }
	                                }catch(Exception e){}
	                        }
	                        else if(booleanKeyList.contains(key))
	                        {
	                                try{
	                                        // parseBoolean itself never throws: "TRUE" gives true,
	                                        // while "yes" or "1" gives false.
	                                        if(obj instanceof String){
	                                                editor.putBoolean(key,Boolean.parseBoolean((String)obj));
	                                        }else{
	                                                editor.putBoolean(key,(Boolean)obj);
	                                        }
	                                }catch(Exception e){}
	                        }
	                        else
	                        {
	                                // Keys in no list fall back to putString, so a non-String
	                                // value under an unlisted key, an Integer for instance, is
	                                // dropped.
	                                try{
	                                        editor.putString(key,(String)obj);
	                                }catch(Exception e){}
	                        }
	                        Logger2.log("SecurityUtil","key being copied "+key);
	                        i++;
	                    }
	                }catch(Exception e){
	                    return null;
	                }
	                Logger2.log("SecurityUtil","<---------Exit Copy sharedpreference------>total elements copied:"+i);
	                // The editor is returned unapplied; migrateSharedPreferences applies it itself
	                // after each source file.
	                return editor;
	        }

	        /**
	         * Hashes the UTF-8 bytes of input with SHA-256 and returns 64 lowercase hex
	         * characters, two per digest byte; a null input throws NullPointerException at
	         * getBytes.
	         */
	        public static String sha256Hex(String input) throws UnsupportedEncodingException, NoSuchAlgorithmException
	        {
	                MessageDigest md = MessageDigest.getInstance("SHA-256");
	                md.reset();
	                byte[] byteData = md.digest(input.getBytes("UTF-8"));
	                //convert the byte to hex format
	                StringBuffer sb = new StringBuffer();
	                for (int i = 0; i < byteData.length; i++) 
	                {
	                        // Masking with 0xff maps a signed byte to 0..255, e.g. byte -1 becomes
	                        // 255 and prints as "ff" rather than "ffffffff".
	                        String hex = Integer.toHexString(0xff & byteData[i]);
	                        // toHexString drops leading zeros, so byte 10 gives "a" and is padded
	                        // to "0a", keeping the output at two characters per byte.
	                        if(hex.length()==1) sb.append('0');
	                        sb.append(hex);           
	                }
	                String result = sb.toString();
	                Logger2.log("SecurityUtil","Hashed String ="+result);
	                return result;
	        }


	        /*
	         * This function copies all the existing SharedPreference files into a new encrypted sharedPreference
	         * and then deletes the older sharedpref files, except the ones which should be retained.
	         */
	        public static void migrateSharedPreferences(Context context)
	        {
	                // Order matters: every listed file is copied into the encrypted file first,
	                // and only then, if every file was read, are all other files in shared_prefs deleted.
	                Logger2.log("SecurityUtil","<------Copying all the previous Sharedpreference into new one----->");
	              //Retrieve Existing Sharedpreference.
	                String[] preferenceStrArray = new String[]{
	                                "MANUAL_LOGOUT","MANUAL_LOGIN","LAUNCHED",
	                                "SECRET","bluetoothcontrolkey",
	                                "com.fenmezo.ptt.KEY_IS_SUBSCRIPTION_ENABLED","imsi",
	                                "IS_CUSTOM_FILE_ENCRYPTED","ISAVATARDESIGNCHANGED",
	                                "sd.shared.pref","drxfs_on_fwupgrade","SETTINGS",
	                                "ISAVATARDESIGNCHANGED","TUTORIAL",
	                                "auto_start_on_power_on","sdCapacity",
	                                "ipv4startrange","ipv4endrange",
	                                "TUTORIAL","client.upgrade.data",
	                                "client.upgrade.data",context.getPackageName()+"_preferences",context.getPackageName()+"_preferences_new"
	                };
	                //Get existing data of preference and store into new encrypted preference
	                SharedPreferences.Editor copiedEditor;

	                // The target name is the package name plus a suffix; the same name is passed
	                // to deleteStaleSharedPrefs as the file to keep, so the two must stay equal.
	                String myPrefs=context.getPackageName()+"_encrypted_pref";
	                copiedEditor = PrefsProvider.getPreferences(context,myPrefs).edit();
	                // allRead turns false if copyPreferences returns null for any source, which
	                // skips the delete step and leaves every file on disk.
	                boolean allRead = true;
	                for (int i = 0; i < preferenceStrArray.length; i++)
	                {
	                        String sharedpreferenceName = preferenceStrArray[i];
	                        SharedPreferences prefs;
	                        // Only the file ending in _preferences_new is opened through
	                        // PrefsProvider with the extra true argument; every other name is
	                        // opened directly with mode 0, MODE_PRIVATE.
	                        if(sharedpreferenceName.equalsIgnoreCase(context.getPackageName()+"_preferences_new"))
	                        {
	                                prefs = PrefsProvider.getPreferences(context,sharedpreferenceName,true);
	                        }
	                        else
	                        {
	                                // getSharedPreferences yields an empty set for a name that has
	                                // no file yet, so an absent source copies nothing and still
	                                // counts as read.
	                                prefs = context.getSharedPreferences(sharedpreferenceName, 0);
	                        }
	                        // The &= keeps allRead false once any source fails, while copying
	                        // still continues for the remaining names.
	                        allRead &= copyPreferences(prefs,copiedEditor) != null;
	                        // apply queues an asynchronous write after each source, so data copied
	                        // from earlier sources is kept even if a later one fails.
	                        copiedEditor.apply();
	                }
	                //Now that we copied all the data of preferences now we need to delete all the other sharedpreference files except
	                //the encrypted preference and the two other files passed below, unless a file could not be read.
	                if(allRead)
	                        deleteStaleSharedPrefs(context,myPrefs,"stub.app.shared.pref","com.google.android.gms.appid");
	                //After clearing all the sharedPref files.
	                String preferencePath = context.getFilesDir().getParent() + "/shared_prefs/";
	                // The folder is listed again only to log how many files remain; list returns
	                // null when the folder does not exist, hence the null check.
	                File shared_pref_dir = new File(preferencePath);
	                String[] children = shared_pref_dir.list();
	                if(children != null)
	                {
	                        Logger2.log("afterClearAllPref","Child length"+children.length);
	                }
	                Map<String,?> keys = PrefsProvider.getPreferences(context,myPrefs).getAll();
	                for(Map.Entry<String,?> entry : keys.entrySet())
	                {
	                        Object obj = entry.getValue();
	                        String key = entry.getKey();
	                }

	        }

	        /**
	         * This function clears all the shared preference files except the file names listed in the arguments.
	         */
	        public static void deleteStaleSharedPrefs(Context context,String encryptedFileName,String midFileName,String cgiFileName) {
	                // The path is the parent of the files directory plus /shared_prefs/. If the
	                // folder is missing, list returns null, arr.length throws, and the catch below
	                // ends the method having deleted nothing.
	                try{
	                        String preferencePath = context.getFilesDir().getParent() + "/shared_prefs/";
	                        File fh = new File(preferencePath);
	                        String[] arr = fh.list();
	                        Logger2.log("SecurityUtil","<------Clearing not required Sharedpreference----->");
	                        for(int i=0;i<arr.length; i++){
	                                // Names are matched exactly and case-sensitively after adding
	                                // .xml, so with encryptedFileName set to pkg_encrypted_pref
	                                // the file pkg_encrypted_pref.xml is kept and every other
	                                // entry is deleted.
	                                if(!(arr[i].equals(encryptedFileName+".xml") || arr[i].equals(midFileName+".xml") || arr[i].equals(cgiFileName+".xml")))
	                                {
	                                        // File.delete reports failure by returning false
	                                        // rather than throwing; the result is not checked, so
	                                        // the loop just moves to the next name.
	                                        new File(fh, arr[i]).delete();
	                                }

	                        }
	                }catch(Exception e){
	                        // An exception stops the loop where it occurs; files deleted before it
	                        // stay deleted, and the error is only logged.
	                        Logger2.log("SecurityUtil","Exception"+e.getMessage());
	                }
	}
}
