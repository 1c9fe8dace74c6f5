package com.fenmezo.ui.util.logger

import java.security.SecureRandom
import java.security.spec.KeySpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class EncryptionHelper {

    companion object {
        /**
         * Returns the singleton instance of [EncryptionHelper], initializing it on first access.
         *
         * Uses [lazy] for thread-safe, deferred initialization and delegates
         * the creation to [createInstance].
         */
        val instance: EncryptionHelper by lazy { createInstance() }

        /**
         * Factory method to create a new instance of [EncryptionHelper].
         */
        private fun createInstance(): EncryptionHelper = EncryptionHelper()
    }

    /**
     * This method generate the secure random string based on the version
     * @return string
     */
    fun generatePassword(version: String = ""): String {
        val secureRandom = SecureRandom()
        val profileConfig = LoggerProfile.instance.getProfileByVersion(version) ?: throw Exception("Profile info is null")
        val passwordLength = profileConfig.getInt("passwdLen")
        val bytes = ByteArray(passwordLength)

        secureRandom.nextBytes(bytes)

        val password = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

        return password.substring(0, passwordLength)
    }

    /**
     * This function will return the SecretKey
     * @param password the password the key is derived from
     * @param version of the method string which need to derived the key
     * @return SecretKey return the secret key
     */
    fun deriveKey(password: String, version: String, type: String): SecretKey {
        val profileConfig = LoggerProfile.instance.getProfileByVersion(version) ?: throw Exception("Profile info is null")
        val salt: ByteArray = profileConfig.getString("salt").toByteArray(Charsets.UTF_8)
        val kdfAlgorithm = profileConfig.getString("kdfAlgorithm")
        val iterations = profileConfig.getInt("iterations") // number of iteration
        val keyLength = profileConfig.getInt("dkLen") // in bits

        val factory = SecretKeyFactory.getInstance(kdfAlgorithm)
        val spec: KeySpec = PBEKeySpec(password.toCharArray(), salt, iterations, keyLength)
        val tmp: SecretKey = factory.generateSecret(spec)

        return SecretKeySpec(tmp.encoded, "AES")
    }

    /**
     * This function will return the Cipher and GCMParameterSpec
     * @param version of the method srting which need to create the cipher
     * @return Pair<Cipher, GCMParameterSpec> return Cipher and Algo Spec code
     */
    fun createCipher(version: String = "", type: String = ""): Pair<Cipher, GCMParameterSpec>  {
        val profileConfig = LoggerProfile.instance.getProfileByVersion(version) ?: throw Exception("Profile info is null")
        val ivBytes = profileConfig.getString("iv").toByteArray(Charsets.UTF_8)
        val algo = profileConfig.getString("transformation")
        val tLen = profileConfig.getInt("tagLength")

        val spec = GCMParameterSpec(tLen, ivBytes)
        val cipher = Cipher.getInstance(algo)

        return Pair(cipher, spec)
    }
}
