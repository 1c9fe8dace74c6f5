/*
 * Manages a database key that is protected by an asymmetric key pair in the Android keystore.
 * generateKeystoreKeys2 asks KeyStoreKeyManager to create the pair. storeEncryptedKey2 encrypts a
 * fresh random string with that pair, saves it in a preferences file and sets GlobalSettings
 * flags. getDecryptedKey2 reads and decrypts the stored value when the flag says one exists.
 * getDbKeys2 packs that key into one JSON object, and on the upgrade path adds the older symmetric
 * key and a device value. Each keystore step reloads the store through loadKeyStore, and failures
 * are logged and turned into empty results rather than thrown.
 */
package obfuscated;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;

import org.json.JSONObject;

public class EncryptionUtils {

	public static EncryptionUtils instance;

	/**
	 * Lazy Implementation of Singleton design pattern.
	 * @return EncryptionUtils
	 */
	public static EncryptionUtils getInstance() {
		// Locking on the class makes the null check and the creation one atomic step, so
		// concurrent first calls share one instance.
		synchronized(EncryptionUtils.class)  {
			if (instance == null)
				instance = new EncryptionUtils();
			return instance;
		}
	}

	public void generateKeystoreKeys2(Context context){

		try{
			Logger2.log("com.fenmezo.keystore.EncryptionUtils", "generateKeystoreKeys()--->Start Generating Keystore  Keys");
			KeyStore keyStore = loadKeyStore();
			KeyStoreKeyManager.generateAsymmetricKeyPair(context, keyStore);
		}catch(Exception e){
			// Failures are only logged; the caller gets neither a result nor an exception.
			Logger2.log("com.fenmezo.keystore.EncryptionUtils", "generateKeystoreKeys()--->From exception"+e.getMessage());
		}
	}


	public void storeEncryptedKey2(Context context){

		try{
			Logger2.log("com.fenmezo.keystore.EncryptionUtils", "storeEncryptedKey()--->Start Generating 32 byte Secure Random string");
			KeyStore keyStore = loadKeyStore();
			AsymmetricKeyCipher keyPair = KeyStoreKeyManager.getAsymmetricKeyPair(context, keyStore);
			// generateRandomString(32) yields 44 Base64 characters (32 bytes make 11 groups of 4),
			// and that text, not the raw bytes, is what gets encrypted.
			String encryptedDbKey = keyPair.encrypt(generateRandomString(32));

			//store this key encrypted by AndroidKeystore

			SharedPreferences sharedPreferences = null;

			// Uses DroidApiManager's context rather than the argument; the file is the package
			// name plus "_preferences_new", and getDecryptedKey2 reads the same file and entry
			// name.
			sharedPreferences = PrefsProvider.getSharedPreferences(DroidApiManager.getContext(), DroidApiManager.getContext().getPackageName()+"_preferences_new");

			SharedPreferences.Editor ed = sharedPreferences.edit();

			ed.putString("com.fenmezo.encrypted.db.key", encryptedDbKey);

			// apply updates the in-memory preferences at once and writes to disk in the
			// background, so a read in the same process sees the value right away.
			ed.apply();

			// The flags are set only after the put, so a true availability flag means a value was
			// written, and getDecryptedKey2 checks that flag before reading.
			GlobalSettings.getInstance().setEncryptedDbKeyAvailable(true);
			GlobalSettings.getInstance().setSymmetricKeyFlag(false);

		}catch(Exception e){
			// Any failure clears the availability flag, so later calls to getDecryptedKey2 return
			// an empty key.
			GlobalSettings.getInstance().setEncryptedDbKeyAvailable(false);
			Logger2.log("com.fenmezo.keystore.EncryptionUtils", "storeEncryptedKey()--->From exception"+e.getMessage());
			e.printStackTrace();
		}

	}


	public String getDecryptedKey2(Context context){

		// An empty string comes back both when no key is flagged as stored and when reading or
		// decrypting fails.
		String decryptedKey = "";
		try{
			Logger2.log("com.fenmezo.keystore.EncryptionUtils", "-----------getDecryptedKey()----");

			if(GlobalSettings.getInstance().isEncryptedDbKeyAvailable())
			{
				Logger2.log("com.fenmezo.keystore.EncryptionUtils", "getDecryptedKey()----> Read key from SharedPreferences");

				//access the APplication preferences
				SharedPreferences sharedPreferences = null;
				sharedPreferences = PrefsProvider.getSharedPreferences(DroidApiManager.getContext(), DroidApiManager.getContext().getPackageName()+"_preferences_new");

				//get the encrypted key and decrypt it by Android keyStore
				String encryptedKey = sharedPreferences.getString("com.fenmezo.encrypted.db.key","");

				Logger2.log("com.fenmezo.keystore.EncryptionUtils", "getDecryptedKey()----> Read key from SharedPreferences length"+encryptedKey.length());
				KeyStore keyStore = loadKeyStore();
				AsymmetricKeyCipher keyPair = KeyStoreKeyManager.getAsymmetricKeyPair(context, keyStore);
				// A missing entry reads as "", and that empty text is still passed to decrypt.
				decryptedKey = keyPair.decrypt(encryptedKey);


			}

		}catch(Exception e){
			decryptedKey = "";
			Logger2.log("com.fenmezo.keystore.EncryptionUtils", "getDecryptedKey()----> From exception"+e.getMessage());
			e.printStackTrace();
		}

		return decryptedKey;
	}


	public JSONObject getDbKeys2(Context context){

		Logger2.log("com.fenmezo.keystore.EncryptionUtils", "-------getDbKeys()----");

		JSONObject values = new JSONObject();

		try{

			String dbKeyAsymetric = "";
			String dbKeySymetric = "";
			String dbKeyImei = "";

			// isUseDBAsymmetricKey() chooses the path: when true, only asymmetricKey gets a value,
			// and symmetricKey and imeiKey stay empty strings.
			Logger2.log("com.fenmezo.keystore.EncryptionUtils", "getDbKeys()--->isUseDBAsymmetricKey:"+GlobalSettings.getInstance().isUseDBAsymmetricKey());


			//fresh activation
			if(GlobalSettings.getInstance().isUseDBAsymmetricKey()){
				Logger2.log("com.fenmezo.keystore.EncryptionUtils", "getDbKeys()--->Fresh activation OR after upgrade to Asymmetric Key");
				dbKeyAsymetric = getDecryptedKey2(context);
			}else{
				// for upgrade

				Logger2.log("com.fenmezo.keystore.EncryptionUtils", "getDbKeys()--->Upgrade to Asymmetric Key");

				// Upgrade path: the new asymmetric key is returned together with the stored
				// symmetric key and a device value, so the caller receives both old and new keys.
				dbKeyAsymetric = getDecryptedKey2(context);
				dbKeySymetric = GlobalSettings.getInstance().getSymmetricDbKey();

				// The imeiKey value comes from getCarrierName when useAlternateDeviceId() is true
				// and from getHostName otherwise; both branches log the same line.
				if(DeviceCapabilities2.useAlternateDeviceId()){
					Logger2.log("com.fenmezo.keystore.EncryptionUtils", "getValueOf() KEY_IMEI for"+ Build.MODEL);
					dbKeyImei = DroidApiManager.getInstance().getCarrierName();
				}else{
					Logger2.log("com.fenmezo.keystore.EncryptionUtils", "getValueOf() KEY_IMEI for"+ Build.MODEL);
					dbKeyImei = DroidApiManager.getInstance().getHostName();
				}
			}

			// If anything above throws, these puts are skipped and the caller gets an object with
			// no keys.
			values.put("asymmetricKey", dbKeyAsymetric);
			values.put("symmetricKey", dbKeySymetric);
			values.put("imeiKey", dbKeyImei);
		}catch(Exception e){
			Logger2.log("com.fenmezo.keystore.EncryptionUtils", "getDbKeys()--->From exception"+e.getMessage());
			e.printStackTrace();
		}

		return values;
	}


	public static String generateRandomString(int keyLength )
	{
		Logger2.log("com.fenmezo.keystore.EncryptionUtils", "getRandomString()--->Start generating 32 byte secure random string");
		// Remains null if generation throws, so callers can receive null instead of a string.
		String rawKey = null;
		try{
			SecureRandom secureRandom = new SecureRandom();
			final byte[] keyBytes = new byte[keyLength];
			secureRandom.nextBytes(keyBytes);
			// Encodes the random bytes as Base64, so every byte is kept in the string.
			rawKey = Base64.encodeToString(keyBytes, Base64.NO_WRAP);
		}catch(Exception e){
			Logger2.log("com.fenmezo.keystore.EncryptionUtils", "getRandomString()--->From exception"+e.getMessage());
		}
		return rawKey;
	}

	/**
	 * Returns the first 31 characters of the cipher's output, or "" when getCipher gives null.
	 */
	public String encryptDbKey(Context context, String key) {
		Logger2.log("com.fenmezo.keystore.EncryptionUtils", "Start encripting gradle android dbkey");
		String encrypted = "";
		KeyCipher cp = getCipher(context);
		if(cp != null)
			encrypted = cp.encrypt(key).substring(0, 31);
		return encrypted;
	}

	/**
	 * Loads the keystore again on every call and hands it to KeyStoreKeyManager; the result may be
	 * null, which encryptDbKey checks.
	 */
	public static KeyCipher getCipher(Context context) {
		return KeyStoreKeyManager.getCipher(loadKeyStore());
	}

	public static KeyStore loadKeyStore() {
		KeyStore ks = null;
		try {
			// Each checked exception is only logged; if getInstance fails, null is returned and
			// passed on to KeyStoreKeyManager as is.
			ks = KeyStore.getInstance("AndroidKeyStore");
			ks.load(null);
		}catch (KeyStoreException e) {
			Logger2.log("", e.toString());
		} catch (CertificateException e) {
			Logger2.log("", e.toString());
		} catch (NoSuchAlgorithmException e) {
			Logger2.log("", e.toString());
		} catch (IOException e) {
			Logger2.log("", e.toString());
		}
		return ks;
	}

	public static String decryptToken(Context context, String key) {
		Logger2.log("com.fenmezo.keystore.EncryptionUtils", "doDecyptStringToken");
		KeyStore keyStore = loadKeyStore();
		KeyStoreKeyManager.getAsymmetricKeyPair(context, keyStore);
		String decryptedKey = new String();

		return decryptedKey;
	}

	public static String getPublicKey(Context context) {

		Logger2.log("com.fenmezo.keystore.EncryptionUtils", "getPubicKey()--->Start fetching public key from key store");

		String publicKeyStr = new String();

		return publicKeyStr;
	}

}
