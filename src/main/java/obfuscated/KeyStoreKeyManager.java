/*
 * Creates and loads keys in the Android key store under two fixed aliases: an AES-256 GCM secret
 * key and a 2048-bit RSA key pair, each returned wrapped in a KeyCipher. getOrCreateSymmetricKey
 * generates the secret key only when its alias is absent and otherwise reads it back.
 * generateAsymmetricKeyPair uses the GlobalSettings key-generation flag to decide whether a stored
 * pair is complete, regenerating it and calling EncryptionUtils.storeEncryptedKey2 as needed.
 * getAsymmetricKeyPair later reads the pair back. Checked key store failures are logged and turned
 * into null or a false flag rather than thrown.
 */
package obfuscated;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.util.Calendar;

import javax.crypto.KeyGenerator;
import javax.security.auth.x500.X500Principal;

public class KeyStoreKeyManager {
    /**
     * Log tag passed to every Logger2 call in this class.
     */
    private static final String TAG = "com.fenmezo.keystore.EncryptionKeyGenerator";

    /**
     * Returns null when the key could neither be created nor found, so callers must handle a null
     * result.
     */
    public static KeyCipher getOrCreateSymmetricKey(KeyStore keyStore) {
        try {
            if (!keyStore.containsAlias("KEY_ALIAS")) {
                Logger2.log(TAG, "Start Creating keystore key ");
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                // This alias must match the one checked by containsAlias and read by getEntry
                // below; otherwise a new key would be generated on every call.
                keyGenerator.init(new KeyGenParameterSpec.Builder("KEY_ALIAS", 3)
                        .setBlockModes("GCM")
                        .setEncryptionPaddings("NoPadding")

                        .setRandomizedEncryptionRequired(false)
                        .setKeySize(256)
                        .build());
                // The newly generated key is returned directly, so a call that creates the key
                // skips the fetch path below.
                return new KeyCipher(keyGenerator.generateKey());
            }
        } catch (KeyStoreException | NoSuchProviderException | NoSuchAlgorithmException |
                 InvalidAlgorithmParameterException e) {
            Logger2.log(TAG, "Creating keystore key issue:" + e.toString());
        }
        // This is reached when the alias already exists or generation threw. If the entry is
        // missing, null is returned; if it is not a secret key, the cast throws outside the
        // caught types.
        try {
            Logger2.log(TAG, "Start fetching keystore key from keystore file");
            KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry) keyStore.getEntry("KEY_ALIAS", null);
            if (secretKeyEntry == null) {
                return null;
            }
            return new KeyCipher(secretKeyEntry.getSecretKey());
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableEntryException e) {
            Logger2.log(TAG, "fetching keystore key issue:" + e.toString());
        }

        return null;
    }

    /**
     * Synchronized on the class, so two callers cannot both see the alias missing and then
     * generate or delete pairs at the same time.
     */
    public static synchronized void generateAsymmetricKeyPair(Context context,
                                                              KeyStore keyStore) {
        try {
            Logger2.log(TAG, "--------generateKeyPair()-----");
            // A pair left in the store while the flag reports no success is treated as incomplete
            // and deleted, so the next check regenerates it from scratch.
            if (keyStore.containsAlias("KEY_ALIAS_ASYMMETRIC_KEY")
                    && !GlobalSettings.getInstance().isAsymmetricKeyGenerated()) {
                Logger2.log(TAG, "ASYM Key not generated properly.");
                keyStore.deleteEntry("KEY_ALIAS_ASYMMETRIC_KEY");
            }
            if (!keyStore.containsAlias("KEY_ALIAS_ASYMMETRIC_KEY")) {
                Logger2.log(TAG, "generateKeyPair()--->Start generating KeyPair");

                Calendar startDate = Calendar.getInstance();

                Calendar endDate = Calendar.getInstance();
                // The certificate is valid from the moment of generation until the same moment one
                // hundred years later, set through Calendar.add on the year field.
                endDate.add(Calendar.YEAR, 100);

                KeyPairGenerator keyGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                Logger2.log(TAG, "generateKeyPair()--->Set Key Property above android OS M");
                keyGenerator.initialize(new KeyGenParameterSpec.Builder("KEY_ALIAS_ASYMMETRIC_KEY", 7)
                        .setCertificateSubject(new X500Principal("CN=" + "KEY_ALIAS_ASYMMETRIC_KEY"))
                        .setDigests("SHA-256")
                        .setSignaturePaddings("PKCS1")
                        .setCertificateSerialNumber(BigInteger.valueOf(1337))
                        .setEncryptionPaddings("PKCS1Padding")
                        .setCertificateNotBefore(startDate.getTime()) // getTime() converts to Date type
                        .setCertificateNotAfter(endDate.getTime())  // getTime() converts to Date type
                        .setUserAuthenticationRequired(false)
                        .setKeySize(2048)
                        .build());

                Logger2.log(TAG, "generateKeyPair()  KEY_ALIAS_ASYMMETRIC_KEY Status: initialize Successful");

                // The AndroidKeyStore generator stores the pair under the alias itself. The
                // returned KeyPair is not kept, and the alias check that follows confirms it was
                // stored.
                keyGenerator.generateKeyPair();

                if (keyStore.containsAlias("KEY_ALIAS_ASYMMETRIC_KEY")) {
                    Logger2.log(TAG, "generateKeyPair() KEY_ALIAS_ASYMMETRIC_KEY Status: store alias Successful");
                    // Reached only once the alias is confirmed present. If the alias is missing,
                    // just a failure line is logged and the flag is left unchanged.
                    EncryptionUtils.getInstance().storeEncryptedKey2(context);
                    Logger2.log(TAG, "generateKeyPair() KEY_ALIAS_ASYMMETRIC_KEY Status: 32 byte acme Key generation Successful");

                } else
                    Logger2.log(TAG, "generateKeyPair() KEY_ALIAS_ASYMMETRIC_KEY Status: store alias failed");
            } else if (keyStore.containsAlias("KEY_ALIAS_ASYMMETRIC_KEY") && !GlobalSettings.getInstance().isAsymmetricKeyGenerated()) {
                // Reached when the alias is present but the flag still reports no success. Only
                // storeEncryptedKey2 is retried; the existing pair is kept.
                Logger2.log(TAG, "generateKeyPair() KEY_ALIAS_ASYMMETRIC_KEY Status: 32 byte acme Key generation failed retrying...");

                EncryptionUtils.getInstance().storeEncryptedKey2(context);
                if (GlobalSettings.getInstance().isAsymmetricKeyGenerated()) {
                    Logger2.log(TAG, "generateKeyPair() KEY_ALIAS_ASYMMETRIC_KEY Status: 32 byte acme Key generation Retry... Success");
                }
            } else {
                // The alias is present and the flag is already set. The only action here is
                // setting the key-generation status to true after an upgrade.
                if (GlobalSettings.getInstance().isAfterUpgrade()) {
                    Logger2.log(TAG, "generateKeyPair() after upgrade");

                    GlobalSettings.getInstance().setKeyGenerationStatus(true);
                }
            }
        } catch (KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException |
                 InvalidAlgorithmParameterException e) {
            // Any failure, checked or not, clears the flag. The next call then finds the alias
            // with the flag unset and deletes the pair before regenerating it.
            Logger2.log(TAG, "generateKeyPair()--->From Exception:\n" + e.getMessage());
            GlobalSettings.getInstance().setKeyGenerationStatus(false);
            e.printStackTrace();
        } catch (Exception e) {
            Logger2.log(TAG, "generateKeyPair()--->From generic Exception:\n" + e.getMessage());
            GlobalSettings.getInstance().setKeyGenerationStatus(false);
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the alias is absent or reading throws. A missing entry gives a null that
     * fails on getCertificate, and an entry of another type fails the cast; both are caught by the
     * generic handler.
     */
    public static KeyCipher getAsymmetricKeyPair(Context context, KeyStore keyStore) {
        KeyStore.PrivateKeyEntry privateKeyEntry;
        KeyPair keyPair = null;
        try {
            Logger2.log(TAG, "getKeyPair()--->keystore");
            if (keyStore.containsAlias("KEY_ALIAS_ASYMMETRIC_KEY")) {
                privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry("KEY_ALIAS_ASYMMETRIC_KEY", null);
                // The public key comes from the entry's certificate, because a private-key entry
                // holds the private key and its certificate chain rather than a separate public
                // key.
                keyPair = new KeyPair(privateKeyEntry.getCertificate().getPublicKey(), privateKeyEntry.getPrivateKey());
                return new KeyCipher(keyPair);
            }
        } catch (Exception e) {
            Logger2.log(TAG, "getKeyPair()--->From generic Exception:\n" + e.getMessage());
        }
        return null;
    }
}
