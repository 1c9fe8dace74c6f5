/*
 * Creates and reads two Android Keystore entries, each under its own alias: a 256-bit AES-GCM key
 * and a 2048-bit RSA key pair. getOrCreateSymmetricKey generates the AES key when its alias is
 * absent and otherwise loads it. ensureAsymmetricKeyPair keeps the RSA pair in step with the
 * asymmetric key status flag in GlobalSettingsAgent. A pair whose wrapped database key was never
 * stored is deleted and regenerated, after which EncryptionUtils.storeEncryptedKey writes a new
 * wrapped key and sets the flag. getKeyPair rebuilds the pair from the stored entry for
 * SecurityKey's RSA methods, and all three methods expect a KeyStore already loaded, as
 * EncryptionUtils.getKeyStore() provides.
 */
package com.fenmezo.keystore;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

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

public class EncryptionKeyGenerator {

    /**
     * Changing this alias leaves the old entry in the keystore and makes the next call generate a
     * new AES key, so values encrypted with the old key are no longer reachable through this
     * method.
     */
    private static final String KEY_ALIAS_SYMMETRIC_KEY = "KEY_ALIAS";
    /**
     * Also used as the certificate subject CN for the RSA pair.
     */
    private static final String KEY_ALIAS_ASYMMETRIC_KEY = "KEY_ALIAS_ASYMMETRIC_KEY";


    /**
     * Returns the AES key, creating it on first use. Returns null when the fetch below finds no
     * entry or fails with one of its listed exceptions.
     */
    public static SecurityKey getOrCreateSymmetricKey(KeyStore keyStore)  {
        try {
            // With the AndroidKeyStore provider, generateKey() also stores the key under the
            // alias, so later calls take the fetch path below.
            if (!keyStore.containsAlias(KEY_ALIAS_SYMMETRIC_KEY)){
                Logger.logInfo(EncryptionKeyGenerator.class.getName(),"Start Creating keystore key ");
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                // Turning off randomized encryption lets the caller supply its own GCM IV, which
                // SecurityKey.getAesCipher does. Without it, the keystore rejects that cipher
                // init.
                keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS_SYMMETRIC_KEY, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setRandomizedEncryptionRequired(false)
                        .setKeySize(256)
                        .build());

                return new SecurityKey((keyGenerator.generateKey()));
            }
        }catch (KeyStoreException | NoSuchProviderException | NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
            // A failure while creating falls through to the fetch attempt below rather than
            // returning.
            Logger.logInfo(EncryptionKeyGenerator.class.getName(),"Creating keystore key issue:"+e.toString());
        }

        try {
            Logger.logInfo(EncryptionKeyGenerator.class.getName(),"Start fetching keystore key from keystore file");
            // AndroidKeyStore entries need no protection parameter, hence null.
            KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry) keyStore.getEntry(KEY_ALIAS_SYMMETRIC_KEY, null);
            if (secretKeyEntry == null) {
                return null;
            }
            return new SecurityKey(secretKeyEntry.getSecretKey());

        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableEntryException e) {
            Logger.logInfo(EncryptionKeyGenerator.class.getName(),"fetching keystore key issue:"+e.toString());
        }
        return null;
    }


    /**
     * Makes sure the RSA pair exists and the wrapped db key has been stored. The asymmetric key
     * status flag records whether storeEncryptedKey completed. Synchronized so that two callers
     * cannot generate the pair at the same time.
     */
    public static synchronized void ensureAsymmetricKeyPair(Context context,KeyStore keyStore){

        try {
            Logger.logInfo(EncryptionKeyGenerator.class.getName(),"--------generateKeyPair()-----");
            // A pair present while the status flag is false means storeEncryptedKey did not finish
            // last time. Deleting the pair sends control into the generation branch below, so a
            // new pair and a new wrapped key are made together.
            if (keyStore.containsAlias(KEY_ALIAS_ASYMMETRIC_KEY) && !GlobalSettingsAgent.getInstance().isAsymmetricKeyStatus()) {
                Logger.logInfo(EncryptionKeyGenerator.class.getName(),"ASYM Key not generated properly.");
                keyStore.deleteEntry(KEY_ALIAS_ASYMMETRIC_KEY);
            }

            if (!keyStore.containsAlias(KEY_ALIAS_ASYMMETRIC_KEY)) {

                Logger.logInfo(EncryptionKeyGenerator.class.getName(),"generateKeyPair()--->Start generating KeyPair");

                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // The self-signed certificate is valid from now until the same moment 100 years
                // later.
                end.add(Calendar.YEAR, 100);

                KeyPairGenerator kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA,"AndroidKeyStore");				

                // Initialize the RSA KeyPair generator backed by the AndroidKeyStore.
                Logger.logInfo(EncryptionKeyGenerator.class.getName(),"generateKeyPair()--->Set Key Property above android OS M");
                // The PKCS#1 encryption padding listed here must match the RSA/ECB/PKCS1Padding
                // transformation in SecurityKey.getRsaCipher, because the keystore refuses a
                // cipher whose padding is not listed for the key.
                kpg.initialize(new KeyGenParameterSpec.Builder(KEY_ALIAS_ASYMMETRIC_KEY,KeyProperties.PURPOSE_SIGN|KeyProperties.PURPOSE_ENCRYPT|KeyProperties.PURPOSE_DECRYPT)
                        .setCertificateSubject(new X500Principal("CN="+KEY_ALIAS_ASYMMETRIC_KEY))
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                        .setCertificateSerialNumber(BigInteger.valueOf(1337))
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .setCertificateNotBefore(start.getTime())
                        .setCertificateNotAfter(end.getTime())
                        .setUserAuthenticationRequired(false)
                        .setKeySize(2048)
                        .build());

                Logger.logInfo(EncryptionKeyGenerator.class.getName(),"generateKeyPair()  "+KEY_ALIAS_ASYMMETRIC_KEY+" Status: "+"initialize Successful");
                // The returned pair is discarded; it is read back from the keystore later through
                // getKeyPair.
                kpg.generateKeyPair();

                // The wrapped key is stored only once the alias is confirmed. storeEncryptedKey
                // sets the status flag true on success and false on failure, and the check at the
                // top of the next call reads that flag.
                if(keyStore.containsAlias(KEY_ALIAS_ASYMMETRIC_KEY)) {
                    Logger.logInfo(EncryptionKeyGenerator.class.getName(), "generateKeyPair() "+KEY_ALIAS_ASYMMETRIC_KEY+" Status: " + "store alias Successful");
                    EncryptionUtils.getInstance().storeEncryptedKey(context);
                    Logger.logInfo(EncryptionKeyGenerator.class.getName(), "generateKeyPair() "+KEY_ALIAS_ASYMMETRIC_KEY+" Status: " + "32 byte fenmezo Key generation Successful");
                }else{
                    Logger.logInfo(EncryptionKeyGenerator.class.getName(), "generateKeyPair() "+KEY_ALIAS_ASYMMETRIC_KEY+" Status: " + "store alias failed");
                }

            }else if(keyStore.containsAlias(KEY_ALIAS_ASYMMETRIC_KEY) && !GlobalSettingsAgent.getInstance().isAsymmetricKeyStatus()) {
                Logger.logInfo(EncryptionKeyGenerator.class.getName(), "generateKeyPair() "+KEY_ALIAS_ASYMMETRIC_KEY+" Status: " + "32 byte fenmezo Key generation failed retrying...");
                EncryptionUtils.getInstance().storeEncryptedKey(context);
                if (GlobalSettingsAgent.getInstance().isAsymmetricKeyStatus()) {
                    Logger.logInfo(EncryptionKeyGenerator.class.getName(), "generateKeyPair() "+KEY_ALIAS_ASYMMETRIC_KEY+" Status: " + "32 byte fenmezo Key generation Retry... Success");
                }
            }else {//after upgraded
                if(GlobalSettingsAgent.getInstance().isDbKeyChange()){
                    Logger.logInfo(EncryptionKeyGenerator.class.getName(), "generateKeyPair() after upgrade");
                    GlobalSettingsAgent.getInstance().setAsymmetricKeyStatus(true);
                }
            }


        } catch (KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            Logger.logInfo(EncryptionKeyGenerator.class.getName(), "generateKeyPair()--->From Exception:\n" + e.getMessage());
            // Recording false here means the next call deletes any existing pair and starts over.
            GlobalSettingsAgent.getInstance().setAsymmetricKeyStatus(false);
            e.printStackTrace();
        }
        catch (Exception e) {
            Logger.logInfo(EncryptionKeyGenerator.class.getName(), "generateKeyPair()--->From generic Exception:\n" + e.getMessage());
            GlobalSettingsAgent.getInstance().setAsymmetricKeyStatus(false);
            e.printStackTrace();
        }

    }

    /**
     * Returns null when the alias is absent or any exception occurs, including a
     * ClassCastException if the entry is not a private key entry. storeEncryptedKey and
     * getDecryptedKey use the result inside try blocks that catch the resulting
     * NullPointerException. The public key comes from the entry's certificate, where
     * AndroidKeyStore keeps it.
     */
    public static SecurityKey getKeyPair(Context context, KeyStore keyStore) {


        try {
            Logger.logInfo(EncryptionKeyGenerator.class.getName(), "getKeyPair()--->keystore");
            if(keyStore.containsAlias(KEY_ALIAS_ASYMMETRIC_KEY)) {
                KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(KEY_ALIAS_ASYMMETRIC_KEY, null);
                return new SecurityKey(new KeyPair(privateKeyEntry.getCertificate().getPublicKey(), privateKeyEntry.getPrivateKey()));
            }
        } catch (Exception e) {
            Logger.logInfo(EncryptionKeyGenerator.class.getName(), "getKeyPair()--->From generic Exception:\n" + e.getMessage());
        }
        return null;
    }

}
