/*
 * Loads an encrypted JSON profile from an app asset and decrypts it with AES-GCM, using a PBKDF2
 * key derived from a reordering of AppUtils.utilDataFour. It then flattens the profile into a
 * decryption config held in loadedProfile. Each decrypted profile is validated and saved in
 * encrypted shared preferences as a "current" entry plus an "old" map of earlier versions. This
 * lets loadProfile fall back to the stored current profile when the asset fails, and lets
 * getProfileByVersion rebuild configs for other versions. getVersion, isLoaded and
 * getProfileByVersion with a null or empty version only give a result after loadProfile has set
 * loadedProfile.
 */
package com.fenmezo.ui.util.logger

import android.util.Log
import com.fenmezo.platform.DroidApiManager
import com.fenmezo.ui.util.AppUtils
import com.fenmezo.ui.util.Logger
import com.fenmezo.ui.util.security.ObscuredSharedPreferences
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

/**Singleton class to store and retrieve encryption profile information for the app.*/
class LoggerProfile {

    private val tag = "com.fenmezo.ui.util.logger.LoggerProfile"

    /**
     * Preferences key whose value is JSON text shaped {"current": {version: profile}, "old":
     * {version: profile, ...}}; storeProfile writes it and readStoredProfiles reads it.
     */
    private val storageKey = "logger_profile_data"
    /**
     * Asset whose bytes loadProfile decrypts; decryptProfile checks the byte layout it must have.
     */
    private val assetFileName = "testonlyshortBeep.wav"

    /**
     * Flat config built by buildDecryptionConfig for the active version; it stays null until
     * loadProfile succeeds, and isLoaded, getVersion and getProfileByVersion all read it.
     */
    private var loadedProfile: JSONObject? = null

    companion object {

        /**
         * Kotlin's lazy uses synchronized initialization by default, so concurrent first reads of
         * instance get the same object.
         */
        private val instanceLazy = lazy {
            LoggerProfile()
        }

        val instance: LoggerProfile
            get() {
                return instanceLazy.value
            }
    }

    fun isLoaded() : Boolean{
        return loadedProfile != null
    }

    /** Returns the current encryption profile information if version is null or matches the current version.
     * If the version is different from the current version, it will use the stored profile information for
     * that version and returns that instead.
     * @param version The version of the encryption profile to get.
     * @return The encryption profile information as JSONObject.
     * */
    fun getProfileByVersion(version: String?): JSONObject? {
        // A null or empty version, or one equal to the loaded "ver", means the active config; in
        // that case this returns null when nothing has been loaded yet.
        if (version.isNullOrEmpty() || getVersion() == version) {
            return loadedProfile
        }

        // Other versions are looked up in stored preferences and rebuilt on every call; exceptions
        // from buildDecryptionConfig for unsupported settings or missing fields are not caught
        // here and reach the caller.
        val profileForVersion =
            findProfileByVersion(version)?.let { buildDecryptionConfig(Pair(version, it)) }
        return profileForVersion
    }

    /**
     * This method is used to load the encryption profile information from the asset file.
     * It derives the key from the interleaved UUID and decrypts the profile information.
     * The decrypted profile information is stored in the shared preferences.
     * */
    fun loadProfile(): Boolean {
        try {
            Logger.logInfo(tag, "Loading profile info...")
            Log.d(tag, "Loading profile info...")
            // Reads the whole asset into memory; a missing asset throws, and the catch sends
            // control to the stored-profile fallback below.
            val profileFileInput =
                DroidApiManager.getAppContext().assets.open(assetFileName).use { it.readBytes() }
            // A null key, from a failure inside deriveKey, skips decryption and leaves profile
            // null.
            val key = deriveKey(getInterleavedUUID())
            val profile =
                key?.let { profileFileInput.let { data -> decryptProfile(data, it) } }

            // A null profile, from no key or failed decryption, falls through to the
            // stored-profile fallback.
            if (profile != null) {
                // storeProfile validates first, so an invalid profile is neither persisted nor
                // loaded.
                if (!storeProfile(profile)) {
                    Logger.logInfo(tag, "Could not load profile info. Profile json not valid")
                    Log.d(tag, "Could not load profile info. Profile json not valid")
                } else {
                    // Only the first top-level key is used as the version, which is the same key
                    // validateProfile and storeProfile check.
                    val keys = profile.keys()
                    if (keys.hasNext()) {
                        val versionString = keys.next()
                        val profileJSON = profile.getJSONObject(versionString)
                        // If buildDecryptionConfig throws here, the catch runs and the fallback
                        // reads the stored current entry, which storeProfile may just have set to
                        // this same profile.
                        loadedProfile = buildDecryptionConfig(Pair(versionString, profileJSON))
                        Logger.logInfo(tag, "Profile info loaded successfully")
                        Log.d(tag, "Profile info loaded successfully")
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            Log.d(tag, "Error loading profile info")
            e.printStackTrace()
        }
        // If profile loaded failed, try stored profile
        Log.d(tag, "As new profile load failed, falling back to older profile if available...")
        // The fallback uses whatever profile storeProfile last saved as current; a JSON error in
        // the stored data propagates from here, because this call is outside the try.
        val profile = getPreviousVersionProfile()
        if (profile != null) {
            try {
                // Unsupported or incomplete stored profiles throw here, giving false with
                // loadedProfile left as it was.
                loadedProfile = buildDecryptionConfig(profile)
            } catch (e: Exception) {
                Log.w(tag, "Warning!! Could not load profile info")
                return false
            }
            Logger.logInfo(tag, "Previous Profile info loaded successfully")
            Log.d(tag, "Previous Profile info loaded successfully")
            return true
        }
        // Reached when nothing is stored, or when current is absent, null or an empty object.
        Log.w(tag, "Warning!! Could not load profile info")
        return false
    }

    // Returns the profile stored as current, as a version/profile pair
    private fun getPreviousVersionProfile(): Pair<String, JSONObject>? {
        // readStoredProfiles throws JSONException if the stored text is not valid JSON, and that
        // is not caught in this method.
        val profiles = readStoredProfiles()
        if (profiles == null) {
            return null
        }
        // isNull is true both for a missing key and for a JSON null.
        if (profiles.isNull("current")) {
            return null
        }
        val currentProfile = profiles.getJSONObject("current")
        // Only the first version key inside current is returned.
        val keys = currentProfile.keys()
        if (keys.hasNext()) {
            val version = keys.next()
            return Pair(version, currentProfile.getJSONObject(version))
        }
        Log.d(tag, "Current profile not found")
        return null
    }

    fun getVersion(): String? {
        // Reads the version that buildDecryptionConfig copied into "ver"; this is null when no
        // profile is loaded.
        return loadedProfile?.getString("ver")
    }

    /**
     * Runs PBKDF2 with HMAC-SHA256 over the password, using a fixed salt and iteration count and
     * asking for 256 bits, so the AES key is 32 bytes; any provider error is logged and gives
     * null, which makes loadProfile skip decryption.
     */
    private fun deriveKey(password: String): SecretKey? {
        try {
            val salt = "GbvNyI!V@d)HiQyX".toByteArray(StandardCharsets.UTF_8)
            val iterationCount = 4879
            val keyLength = 256

            val spec = PBEKeySpec(password.toCharArray(), salt, iterationCount, keyLength)
            val skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")

            val keyBytes = skf.generateSecret(spec).encoded
            return SecretKeySpec(keyBytes, "AES")
        } catch (e: Exception) {
            Logger.logInfo(tag, "Error getting key: " + e.message)
            Log.d(tag, "Error getting key: " + e.message)
            e.printStackTrace()
            return null
        }
    }

    private fun decryptProfile(data: ByteArray, key: SecretKey): JSONObject? {
        try {
            // Expected layout: a 4-byte big-endian IV length (ByteBuffer's default order), then
            // the IV, then the ciphertext with the GCM tag appended. For example, a 40-byte input
            // splits into 4 length bytes, 12 IV bytes and 28 bytes passed to doFinal.
            val buffer = ByteBuffer.wrap(data)

            val ivLength = buffer.int
            // Only 12-byte IVs are accepted; any other length, or input too short to hold the
            // length and IV, ends in the catch and returns null.
            if (ivLength != 12) {
                Logger.logInfo(tag, "IV length is invalid")
                throw IllegalArgumentException("Invalid IV length")
            }
            val iv = ByteArray(ivLength)
            buffer.get(iv)

            val encryptedData = ByteArray(buffer.remaining())
            buffer.get(encryptedData)

            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // With a 128-bit tag, doFinal checks the last 16 bytes and throws AEADBadTagException
            // on a wrong key or altered data, which the catch turns into null.
            val gcmSpec = GCMParameterSpec(128, iv)
            cipher.init(Cipher.DECRYPT_MODE, key, gcmSpec)

            val decryptedData = cipher.doFinal(encryptedData)

            // The plaintext must be UTF-8 JSON object text; anything else makes the constructor
            // throw and the method return null.
            return JSONObject(String(decryptedData, StandardCharsets.UTF_8))
        } catch (e: Exception) {
            Logger.logIfTraceEnabled(tag, "Error decrypting profile info: " + e.message)
            Log.e(tag, "Error decrypting profile info: " + e.message)
            e.printStackTrace()
            return null
        }
    }


    /** This method is used to store the encryption profile information in the shared preferences.
     * It validates the profile info before the data is stored.
     * @param profile The encryption profile information as JSONObject.
     * */
    private fun storeProfile(profile: JSONObject): Boolean {
        // Nothing is written when validation fails, and loadProfile then treats the profile as
        // unusable.
        if (!validateProfile(profile)) {
            return false
        }
        try {
            // Uses the same preferences file name as readStoredProfiles, so both see the same
            // stored JSON.
            val preferences = ObscuredSharedPreferences.getEncryptedPreferences(
                DroidApiManager.getAppContext(),
                DroidApiManager.getAppContext().packageName + "_preferences_new"
            )
            // Stored text that is not valid JSON throws here, and the catch makes the method
            // return false.
            val existingProfiles = preferences.getString(storageKey, null)?.let { JSONObject(it) }
            if (existingProfiles != null) {
                if (existingProfiles.has("current") && !existingProfiles.isNull("current")) {
                    val currentProfiles = existingProfiles.getJSONObject("current")
                    // Compares by version key only: if current already holds this version, the
                    // stored copy is kept and nothing is written, even if the contents differ.
                    if (currentProfiles.has(profile.keys().next())) {
                        Logger.logInfo(tag, "Profile already exists")
                        Log.d(tag, "Profile already exists")
                        return true
                    } else {
                        // The previous current version moves into old. For example, current {v1:
                        // A} and new {v2: B} end as current {v2: B} and old {v1: A}.
                        val currentVersion = currentProfiles.keys().next()
                        val currentJSON = currentProfiles.getJSONObject(currentVersion)
                        if (!existingProfiles.has("old") || existingProfiles.isNull("old")) {
                            val old = JSONObject()
                            old.put(
                                currentVersion,
                                currentJSON
                            )
                            existingProfiles.put("old", old)
                        } else {
                            val oldProfiles = existingProfiles.getJSONObject("old")
                            // An old entry already stored for the same version is not overwritten,
                            // so the first archived copy of each version is kept.
                            if (!oldProfiles.has(currentVersion)) {
                                oldProfiles.put(
                                    currentVersion,
                                    currentJSON
                                )
                                Logger.logInfo(tag, "Old profile updated")
                                Log.d(tag, "Old profile updated")
                            }
                        }
                        existingProfiles.remove("current")
                        existingProfiles.put("current", profile)
                    }
                } else
                    existingProfiles.put("current", profile)

                // Reached both after moving current into old and when there was no usable current
                // entry yet.
                preferences.edit().putString(storageKey, existingProfiles.toString()).apply()
                Logger.logInfo(tag, "Profile stored successfully")
                Log.d(tag, "Profile stored successfully")
                return true
            } else {
                // On the first store, the value becomes {"current": profile} with no old map.
                val newProfileInfo = JSONObject()
                newProfileInfo.put("current", profile)
                preferences.edit().putString(storageKey, newProfileInfo.toString()).apply()
                Logger.logInfo(tag, "Profile stored successfully")
                Log.d(tag, "Profile stored successfully")
                return true
            }

        } catch (e: Exception) {
            // Errors are logged without a stack trace and reported as false, which loadProfile
            // treats like an invalid profile.
            Logger.logIfTraceEnabled(tag, "Error storing profile info: " + e.message)
            Log.e(tag, "Error storing profile info: " + e.message)
            return false
        }
    }

    private fun validateProfile(profile: JSONObject): Boolean {
        // Only the first top-level key, the version, is checked; an empty object is invalid.
        val keys = profile.keys()
        if (!keys.hasNext())
            return false
        // Each required field is listed with the kind it must have; the "json" kind is only
        // checked for presence, since the type test below covers just number and text.
        val infoValidity = listOf(
            Pair("kdfInfo", "json"),
            Pair("encryptionInfo", "json"),

            Pair("kdfType", "text"),
            Pair("passwordLen", "number"),
            Pair("prf", "text"),
            Pair("saltLen", "number"),
            Pair("salt", "text"),
            Pair("iterations", "number"),
            Pair("dkLen", "number"),

            Pair("encryptionMethod", "text"),
            Pair("paddingScheme", "number"),
            Pair("iv", "text"),
            Pair("ivLen", "number"),
            Pair("tagLength", "number")
        )
        try {
            // getJSONObject throws if the version value is not an object, and the catch turns that
            // into false.
            val currentProfile = profile.getJSONObject(keys.next())
            if (!currentProfile.has("kdfInfo") || !currentProfile.has("encryptionInfo")) {
                Logger.logInfo(tag, "Profile data is invalid")
                Log.d(tag, "Profile data is invalid")
                return false
            }

            val kdfInfo = currentProfile.getJSONObject("kdfInfo")
            val encryptionInfo = currentProfile.getJSONObject("encryptionInfo")

            // Each field is searched at the top level, then in kdfInfo, then in encryptionInfo,
            // and the first hit is used. A field found nowhere makes validateProfile return false,
            // because a return inside the inline forEach leaves the whole method.
            infoValidity.forEach { (key, type) ->
                val value = when {
                    currentProfile.has(key) -> currentProfile.get(key)
                    kdfInfo.has(key) -> kdfInfo.get(key)
                    encryptionInfo.has(key) -> encryptionInfo.get(key)
                    else -> return false
                }

                // Empty strings count the same as a missing field.
                if (value == null || (value is String && value.isEmpty())) {
                    Logger.logInfo(tag, "Profile data is invalid")
                    Log.d(tag, "Profile data is invalid")
                    return false
                }
                // Numbers must be held as Int, so a fractional value or one beyond Int range
                // fails; for example, iterations 10000 passes and 1.5 does not.
                if ((type == "number" && value !is Int) || (type == "text" && value !is String)) {
                    return false
                }

            }
        } catch (e: Exception) {
            Logger.logIfTraceEnabled(tag, "Error validating profile data: " + e.message)
            Log.e(tag, "Error validating profile data: " + e.message)
            return false
        }
        Logger.logInfo(tag, "Profile data is valid")
        Log.d(tag, "Profile data is valid")
        return true
    }

    private fun readStoredProfiles(): JSONObject? {
        // Opens the same preferences file as storeProfile; returns null when nothing is stored,
        // and throws JSONException if the stored text is not JSON.
        val preferences = ObscuredSharedPreferences.getEncryptedPreferences(
            DroidApiManager.getAppContext(),
            DroidApiManager.getAppContext().packageName + "_preferences_new"
        )
        val data = preferences.getString(storageKey, null) ?: return null
        return JSONObject(data)
    }

    private fun findProfileByVersion(version: String): JSONObject? {
        try {
            val profiles =
                readStoredProfiles() ?: return null

            // The current entry is checked before old, so a version found in both resolves to the
            // current copy.
            if (!profiles.isNull("current")) {
                val currentProfile = profiles.getJSONObject("current")
                if (!currentProfile.isNull(version)) {
                    return currentProfile.getJSONObject(version)
                }
            }
            if (!profiles.isNull("old")) {
                val oldProfiles = profiles.getJSONObject("old")
                if (!oldProfiles.isNull(version)) {
                    return oldProfiles.getJSONObject(version)
                }
            }
        } catch (e: Exception) {
            // Malformed stored data or a non-object entry gives null after logging.
            Logger.logInfo(tag, "Error getting profile info: " + e.message)
        }
        return null
    }

    /**
     * * This method returns the key for profile data fetching.
     * */
    private fun getInterleavedUUID(): String {
        try {
            // An empty AppUtils.utilDataFour, or an exception while reading it, gives an empty
            // string.
            if (AppUtils.utilDataFour.isEmpty()) {
                Log.d(tag, "Profile UUID is empty")
                return ""
            }
        } catch (e: Exception) {
            Log.e(tag, "Error getting key: " + e.message)
            return ""
        }

        val ruid = AppUtils.utilDataFour

        // Separate characters by odd and even indices
        val evenIndexChars = StringBuilder()
        val oddIndexChars = StringBuilder()
        // The names are the reverse of the contents: oddIndexChars gets the characters at
        // positions 0, 2, 4 and so on, and evenIndexChars those at positions 1, 3, 5.
        for (i in ruid.indices) {
            if (i % 2 == 0) {
                oddIndexChars.append(ruid[i])
            } else {
                evenIndexChars.append(ruid[i])
            }
        }

        // Interleave ruid characters
        val interleaved = StringBuilder()
        val maxLength = maxOf(evenIndexChars.length, oddIndexChars.length)

        // Alternates the two groups, starting with the odd-position one, which swaps each adjacent
        // pair. For example, "abcde" splits into "ace" and "bd" and becomes "badce"; an unpaired
        // last character stays last.
        for (i in 0 until maxLength) {
            if (i < evenIndexChars.length) {
                interleaved.append(evenIndexChars[i])
            }
            if (i < oddIndexChars.length) {
                interleaved.append(oddIndexChars[i])
            }
        }
        return interleaved.toString()
    }

    /** Builds decryption config for encryption
     * @param profile The decryption profile information as Pair<String, JSONObject>.
     * @return The decryption profile information as JSONObject.
     * */
    private fun buildDecryptionConfig(profile: Pair<String, JSONObject>): JSONObject {
        // Missing fields or wrong types throw JSONException and unsupported settings throw
        // IllegalArgumentException; neither is caught here, so both go to the caller.
        val (profileVersion, jsonProfile) = profile
        val kdfInfo = jsonProfile.getJSONObject("kdfInfo")
        val encInfo = jsonProfile.getJSONObject("encryptionInfo")

        // Extract values
        val iv = encInfo.getString("iv")
        val salt = kdfInfo.getString("salt")
        val iterations = kdfInfo.getInt("iterations")
        // Byte count to bit count: for example, a dkLen of 32 becomes 256.
        val dkLen = kdfInfo.getInt("dkLen") * 8 // store bit length
        val paddingScheme = encInfo.getInt("paddingScheme")
        val encryptionMethod = encInfo.getString("encryptionMethod")
        // tagLength is also converted from bytes to bits: 16 becomes 128.
        val tagLength = encInfo.getInt("tagLength") * 8
        val kdfType = kdfInfo.getString("kdfType")
        val prf = kdfInfo.getString("prf")
        val passwordLength = kdfInfo.getInt("passwordLen")

        // Only paddingScheme 1 is rejected; every other value maps to NoPadding below.
        if (paddingScheme == 1) {
            Log.d(tag, "Padding scheme not supported")
            throw IllegalArgumentException("Padding scheme not supported")
        }
        // For example, an encryptionMethod of "AES/GCM" gives "AES/GCM/NoPadding".
        val transformationString =
            encryptionMethod + "/NoPadding" //only no padding is supported
        // Only PBKDF2 with HMAC-SHA-256 passes, which is why kdfAlgorithm below is fixed to the
        // JCA name PBKDF2WithHmacSHA256.
        if (!(kdfType == "PBKDF2" && prf == "HMAC-SHA-256")) {
            Log.d(tag, "KDF type not supported")
            throw IllegalArgumentException("KDF type not supported")
        }

        // The output stores passwordLen under the name passwdLen, and adds ver, which getVersion
        // and getProfileByVersion compare against.
        val decryptionData = """
            {
                "iv": "$iv",
                "salt": "$salt",
                "ver": "$profileVersion",
                "iterations": $iterations,
                "transformation": "$transformationString",
                "dkLen": $dkLen,
                "tagLength": $tagLength,
                "kdfAlgorithm": "PBKDF2WithHmacSHA256",
                "passwdLen": $passwordLength
            }
        """.trimIndent()
        return JSONObject(decryptionData)
    }
}
