/*
 * Produces and recovers the database encryption key material. storeEncryptedKey generates 32
 * random bytes, Base64-encodes them, encrypts that text with the keystore RSA pair and saves it in
 * obscured shared preferences. getDecryptedKey reads and decrypts that text once the asymmetric
 * key status flag is set. getDbKeys gathers that key into one JSON object, and depending on
 * GlobalSettingsAgent.isDbKeyChange() also adds the db key held by GlobalSettingsAgent and a
 * device identifier. encryptDbKey derives a 31-character value from the AES keystore key through
 * SecurityKey, and keystore access goes through getKeyStore, which loads a new AndroidKeyStore
 * handle on every call.
 */
package com.fenmezo.keystore;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;

import org.json.JSONObject;

public class EncryptionUtils {

    /**
     * Shared instance for the non-static methods; the class has no instance fields, so it carries
     * no state.
     */
    public static EncryptionUtils instance = null;

    public static synchronized EncryptionUtils getInstance() {
        if (instance == null) {
            instance = new EncryptionUtils();
        }

        return instance;
    }

    /**
     * Generate a secure random string of the given byte size for the db encryption key
     * @return the random string, or null on failure
     */
    public static String generateRandomString(int byteSize) {
        Logger.logInfo(EncryptionUtils.class.getName(),"getRandomString()--->Start generating 32 byte secure random string");

        try {
            SecureRandom secureRandom = new SecureRandom();
            // byteSize counts raw bytes, not output characters. Base64 turns 32 bytes into 44
            // characters, since 32 bytes fill 11 groups of three, the last one padded, and each
            // group becomes four characters.
            byte[] randomBytes = new byte[byteSize];

            secureRandom.nextBytes(randomBytes);

            // NO_WRAP keeps the result on one line with no trailing newline.
            return Base64.encodeToString(randomBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.logInfo(EncryptionUtils.class.getName(),"getRandomString()--->From exception"+e.getMessage());
            return null;
        }
    }

    public static String decryptToken(Context context,String encryptedToken){
        Logger.logInfo(EncryptionUtils.class.getName(),"doDecyptStringToken");
        EncryptionKeyGenerator.getKeyPair(context,getKeyStore());
        return new String();
    }

    public static KeyStore getKeyStore(){
        KeyStore keyStore = null;

        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore is initialized with load(null), with no file or password. If
            // getInstance throws, the result is null; if only load throws, an unloaded instance is
            // returned.
            keyStore.load(null);
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            Logger.logInfo("", e.toString());
        }
        return keyStore;
    }

    public static String getPublicKey(Context context) {
        Logger.logInfo(EncryptionUtils.class.getName(),"getPubicKey()--->Start fetching public key from key store");
        String publicKey = new String();

        return publicKey;

    }

    public static SecurityKey getSecurityKey(Context context) {
        // Each call opens a fresh keystore handle and creates the AES key on first use.
        return EncryptionKeyGenerator.getOrCreateSymmetricKey(getKeyStore());
    }

    public String encryptDbKey(Context context, String key){
        String encryptedKey = "";
        Logger.logInfo(EncryptionUtils.class.getName(),"Start encripting gradle android dbkey");
        SecurityKey securityKey = getSecurityKey(context);
        if(securityKey != null) {
            // Only the first 31 characters of the URL-safe Base64 AES ciphertext are kept, and the
            // ciphertext is the input length plus a 16-byte GCM tag. For a 10-byte input that is
            // 26 bytes, or 36 characters. With the fixed IV in getAesCipher, the same key and
            // input give the same 31 characters each time, and "" is returned when no AES key is
            // available.
            encryptedKey = securityKey.encryptAes(key).substring(0, 31);
        }
        return encryptedKey;
    }

    /**
     * Generate keys for the Android KeyStore
     */
    public void generateKeystoreKeys(Context context) {
        try {
            Logger.logInfo(EncryptionUtils.class.getName(),"generateKeystoreKeys()--->Start Generating Keystore  Keys");
            // ensureAsymmetricKeyPair catches its own exceptions and records failure in the status
            // flag; this catch only logs anything left over.
            EncryptionKeyGenerator.ensureAsymmetricKeyPair(context, getKeyStore());

        } catch (Exception e) {
            Logger.logInfo(EncryptionUtils.class.getName(),"generateKeystoreKeys()--->From exception"+e.getMessage());
        }
    }

    /**
     * Collect the db encryption keys into a JSON object
     * @return the keys; empty or partial on failure
     */
    public JSONObject getDbKeys(Context context){
        Logger.logInfo(EncryptionUtils.class.getName(),"-------getDbKeys()----");

        JSONObject dbKeys = new JSONObject();

        try {
            String dbKeyDecrypted = new String();
            String gradleAndroid = new String();
            String IMEI = new String();
            Logger.logInfo(EncryptionUtils.class.getName(),"getDbKeys()--->isUseDBAsymmetricKey:"+ GlobalSettingsAgent.getInstance().isDbKeyChange());
            // When true, only the RSA-wrapped key is read and the symmetric and IMEI entries stay
            // empty strings. When false, all three are filled.
            if(GlobalSettingsAgent.getInstance().isDbKeyChange()){
                Logger.logInfo(EncryptionUtils.class.getName(),"getDbKeys()--->Fresh activation OR after upgrade to Asymmetric Key");
                //fetching key from shared preference and decrypting it.
                dbKeyDecrypted = getDecryptedKey(context);
            }else{
                Logger.logInfo(EncryptionUtils.class.getName(),"getDbKeys()--->Upgrade to Asymmetric Key");
                dbKeyDecrypted = getDecryptedKey(context);
                gradleAndroid = GlobalSettingsAgent.getInstance().getAndroidSecurityDbKey(); //fetch gradle android db key

                // The device identifier comes from the user agent on devices flagged by
                // DeviceSpecificConfiguration, and from getImei() on all others.
                if(DeviceSpecificConfiguration.isAlternateImeiDevice()){
                    Logger.logInfo(EncryptionUtils.class.getName(), "getValueOf() KEY_IMEI for" + Build.MODEL);
                    IMEI = DroidApiManager.getInstance().getUserAgent();
                }else{
                    Logger.logInfo(EncryptionUtils.class.getName(), "getValueOf() KEY_IMEI for" + Build.MODEL);
                    IMEI = DroidApiManager.getInstance().getImei();
                }
            }

            // All three names are put even when their values are empty.
            dbKeys.put("asymmetricKey",dbKeyDecrypted);
            dbKeys.put("symmetricKey",gradleAndroid);
            dbKeys.put("imeiKey", IMEI);

        }catch (Exception exception){
            Logger.logInfo(EncryptionUtils.class.getName(),"getDbKeys()--->From exception"+exception.getMessage());
            exception.printStackTrace();
        }

        return dbKeys;
    }

    /**
     * Returns "" when the status flag is false, or on any exception, including a null pair from
     * getKeyPair.
     */
    public String getDecryptedKey(Context context){
        String asymmetricDecryptedKey = "";
        try{
            Logger.logInfo(EncryptionUtils.class.getName(),"-----------getDecryptedKey()----");
            // With the flag false, no preference is read and "" is returned.
            if(GlobalSettingsAgent.getInstance().isAsymmetricKeyStatus()) {
                Logger.logInfo(EncryptionUtils.class.getName(),"getDecryptedKey()----> Read key from SharedPreferences");
                // The preference file name and entry key are shared with storeEncryptedKey;
                // change both together.
                SharedPreferences encryptedPreferences = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new");
                asymmetricDecryptedKey = encryptedPreferences.getString("com.fenmezo.encrypted.db.key", "");

                Logger.logInfo(EncryptionUtils.class.getName(),"getDecryptedKey()----> Read key from SharedPreferences length" + asymmetricDecryptedKey.length());

                // The stored text is Base64 of RSA ciphertext; decrypting it gives back the
                // 44-character Base64 string written by storeEncryptedKey.
                asymmetricDecryptedKey = EncryptionKeyGenerator.getKeyPair(context,getKeyStore()).decryptString(asymmetricDecryptedKey);
            }

        }catch (Exception e){
            Logger.logInfo(EncryptionUtils.class.getName(),"getDecryptedKey()----> From exception"+e.getMessage());
            e.printStackTrace();
            return "";
        }

        return asymmetricDecryptedKey;
    }


    /**
     * Each call generates a new random key and replaces any earlier value under the same
     * preference entry. ensureAsymmetricKeyPair calls it after creating the RSA pair and again
     * when retrying.
     */
    public void storeEncryptedKey(Context context){

        try{
            Logger.logInfo(EncryptionUtils.class.getName(),"storeEncryptedKey()--->Start Generating 32 byte Secure Random string");
            // The 32 bytes pass through a Base64 String before encryption. That is 44 bytes, under
            // the 245-byte PKCS#1 limit for a 2048-bit key. A null
            // pair throws here and is caught below.
            String encryptedKeyFrom = EncryptionKeyGenerator.getKeyPair(context,getKeyStore()).encryptRsa(generateRandomString(32));
            SharedPreferences encryptedPreferences;

            encryptedPreferences = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName()+"_preferences_new");
            SharedPreferences.Editor editor = encryptedPreferences.edit();
            editor.putString("com.fenmezo.encrypted.db.key",encryptedKeyFrom);
            // apply() commits in memory at once and writes to disk in the background, so the
            // status flag below is set before the write is known to be persisted.
            editor.apply();

            // The flag is set only after the editor calls return; ensureAsymmetricKeyPair and
            // getDecryptedKey both read it.
            GlobalSettingsAgent.getInstance().setAsymmetricKeyStatus(true);
            GlobalSettingsAgent.getInstance().setAsymmetricDbKey(false);
        }catch (Exception exception){
            // A false flag makes the next ensureAsymmetricKeyPair call delete the pair and
            // generate both the pair and the wrapped key again.
            GlobalSettingsAgent.getInstance().setAsymmetricKeyStatus(false);
            Logger.logInfo(EncryptionUtils.class.getName(),"storeEncryptedKey()--->From exception"+exception.getMessage());
            exception.printStackTrace();
        }
    }
}
