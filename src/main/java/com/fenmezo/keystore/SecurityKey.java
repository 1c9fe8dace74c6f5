/*
 * Holds either an AES secret key or an RSA key pair, depending on the constructor used, and
 * encrypts or decrypts strings with it. encryptAes uses AES/GCM with a 128-bit tag and URL-safe
 * Base64. encryptRsa and decryptString use RSA/ECB/PKCS1Padding with default Base64, encrypting
 * with the public key and decrypting with the private one. Null input gives null, and cipher
 * failures are logged, giving null from the encrypt methods and "" from decryptString.
 */
package com.fenmezo.keystore;

import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.fenmezo.ui.util.Logger;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class SecurityKey {

    /**
     * The matching constructor sets only one of these two fields, and the other stays null.
     */
    public SecretKey secretKey;
    public KeyPair keyPair;

    public SecurityKey(SecretKey secretKey) {
        this.secretKey = secretKey;
    }

    public SecurityKey(KeyPair keyPair) {
        this.keyPair = keyPair;
    }
    // aes(gradle android) encryption
    public String encryptAes(String plainString) {
        if (plainString == null) {
            return null;
        }
        try {
            Cipher cipher = getAesCipher(Cipher.ENCRYPT_MODE);
            // getBytes() uses the default charset, UTF-8 on Android, and the output is the input
            // bytes plus the 16-byte tag.
            byte[] encryptedBytes = cipher.doFinal(plainString.getBytes());
            // URL_SAFE alone does not set NO_WRAP, so the text can contain line breaks and ends
            // with a newline.
            return Base64.encodeToString(encryptedBytes, Base64.URL_SAFE);

        } catch (GeneralSecurityException e) {
            Logger.logStackTrace("", e);
        }
        return null;
    }

    public final Cipher getAesCipher(int cyptType) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The IV is the first 12 bytes of the transformation name.
        cipher.init(cyptType, secretKey, new GCMParameterSpec(128, "AES/GCM/NoPadding".getBytes(), 0, 12));
        return cipher;
    }


    public final Cipher getRsaCipher(int cyptType) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        final Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_RSA+"/"+KeyProperties.BLOCK_MODE_ECB+"/"+KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1);
        // Any mode other than ENCRYPT_MODE selects the private key.
        cipher.init(cyptType, cyptType == Cipher.ENCRYPT_MODE ? keyPair.getPublic() : keyPair.getPrivate());
        return cipher;
    }

    public String encryptRsa(String plainString){
        Logger.logInfo(SecurityKey.class.getName(),"encryptStringToken()----> Start encrypt String token using private key");

        if(plainString == null){
            return null;
        }
        try{
            Cipher cipher = getRsaCipher(Cipher.ENCRYPT_MODE);
            byte[] encryptedBytes = cipher.doFinal(plainString.getBytes());
            // A 2048-bit key gives 256 ciphertext bytes, which encode to 344 Base64 characters
            // plus the line breaks DEFAULT adds. decryptString decodes with the same flag.
            return Base64.encodeToString(encryptedBytes,Base64.DEFAULT);
        }catch (GeneralSecurityException e){
            Logger.logInfo(SecurityKey.class.getName(),"encryptStringToken()----> From exception"+e.getMessage());
        }
        return null;
    }

    public String decryptString(String encodedString){
        Logger.logInfo(SecurityKey.class.getName(),"decryptStringToken()----> Start decrypt String token using private key");

        if(encodedString == null){
            return null;
        }
        try{
            Cipher cipher = getRsaCipher(Cipher.DECRYPT_MODE);
            // Malformed Base64 throws IllegalArgumentException, which is not a
            // GeneralSecurityException and so reaches the caller.
            byte[] encryptedBytes = Base64.decode(encodedString, Base64.DEFAULT);
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            // The default charset matches the one getBytes() used in encryptRsa.
            return new String(decryptedBytes);
        }catch (GeneralSecurityException e){
            Logger.logInfo(SecurityKey.class.getName(),"decryptStringToken()----> From exception"+e.getMessage());
            e.printStackTrace();
        }
        return "";
    }

}
