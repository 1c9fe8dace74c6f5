package com.zalvidor.waveoncloudMexico.start;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The host's part Robolectric lacks: Android's "AndroidKeyStore" provider, for the secret keys the
 * app's encrypted preferences create (androidx MasterKey: an AES key generated under an alias
 * with a KeyGenParameterSpec, then fetched from the key store by that alias), and the RSA key pair
 * the app wraps its database key with (generated under an alias, then read back as a private key
 * entry whose certificate holds the public key). Keys live in memory for the life of the process.
 * Installed once, before the app starts.
 */
public final class AndroidKeyStore extends Provider {

	static final Map<String, Key> KEYS = new ConcurrentHashMap<>();
	/** The certificate of each key pair, by alias: it carries the pair's public key. */
	static final Map<String, Certificate> CERTIFICATES = new ConcurrentHashMap<>();

	AndroidKeyStore() {
		super("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for the Robolectric host");
		put("KeyStore.AndroidKeyStore", Store.class.getName());
		put("KeyGenerator.AES", AesGenerator.class.getName());
		put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
	}

	public static void install() {
		if (Security.getProvider("AndroidKeyStore") == null) {
			Security.addProvider(new AndroidKeyStore());
		}
	}

	/** Secret keys and key pairs by alias. */
	public static class Store extends KeyStoreSpi {
		@Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
		@Override public Certificate[] engineGetCertificateChain(String alias) {
			return CERTIFICATES.containsKey(alias) ? new Certificate[] {CERTIFICATES.get(alias)} : null;
		}
		@Override public Certificate engineGetCertificate(String alias) { return CERTIFICATES.get(alias); }
		/** Android's key store hands out its entries without a password. */
		@Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
			Key key = KEYS.get(alias);
			if (key instanceof PrivateKey) {
				return new KeyStore.PrivateKeyEntry((PrivateKey) key, engineGetCertificateChain(alias));
			}
			return key != null ? new KeyStore.SecretKeyEntry((SecretKey) key) : null;
		}
		@Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
		@Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
			KEYS.put(alias, key);
		}
		@Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
			throw new UnsupportedOperationException();
		}
		@Override public void engineSetCertificateEntry(String alias, Certificate cert) {
			throw new UnsupportedOperationException();
		}
		@Override public void engineDeleteEntry(String alias) {
			KEYS.remove(alias);
			CERTIFICATES.remove(alias);
		}
		@Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
		@Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
		@Override public int engineSize() { return KEYS.size(); }
		@Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
		@Override public boolean engineIsCertificateEntry(String alias) { return false; }
		@Override public String engineGetCertificateAlias(Certificate cert) { return null; }
		@Override public void engineStore(java.io.OutputStream stream, char[] password) { }
		@Override public void engineLoad(java.io.InputStream stream, char[] password) { }
	}

	/** The alias and key size of a KeyGenParameterSpec (read by name: Robolectric's sandbox loads it). */
	static String alias(AlgorithmParameterSpec params) {
		try {
			return (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("not a KeyGenParameterSpec: " + params, e);
		}
	}

	static int keySize(AlgorithmParameterSpec params, int otherwise) {
		try {
			int size = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
			return size > 0 ? size : otherwise;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("not a KeyGenParameterSpec: " + params, e);
		}
	}

	/** AES keys generated under the alias and size of a KeyGenParameterSpec. */
	public static class AesGenerator extends KeyGeneratorSpi {
		String alias;
		int bits = 256;
		SecureRandom random = new SecureRandom();

		@Override protected void engineInit(SecureRandom random) { }
		@Override protected void engineInit(int keysize, SecureRandom random) { bits = keysize; }
		@Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
			alias = alias(params);
			bits = keySize(params, bits);
		}
		@Override protected SecretKey engineGenerateKey() {
			byte[] bytes = new byte[bits / 8];
			random.nextBytes(bytes);
			SecretKey key = new SecretKeySpec(bytes, "AES");
			if (alias != null) {
				KEYS.put(alias, key);
			}
			return key;
		}
	}

	/**
	 * RSA key pairs made by the JDK's generator under the alias and size of a KeyGenParameterSpec;
	 * the store keeps the private key and a certificate of the public key.
	 */
	public static class RsaGenerator extends KeyPairGeneratorSpi {
		String alias;
		int bits = 2048;

		@Override public void initialize(int keysize, SecureRandom random) { bits = keysize; }
		@Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
			alias = alias(params);
			bits = keySize(params, bits);
		}
		@Override public KeyPair generateKeyPair() {
			try {
				KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
				generator.initialize(bits);
				KeyPair pair = generator.generateKeyPair();
				if (alias != null) {
					KEYS.put(alias, pair.getPrivate());
					CERTIFICATES.put(alias, new PublicKeyCertificate(pair.getPublic()));
				}
				return pair;
			} catch (GeneralSecurityException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** A key pair's certificate as the app reads it: it holds the public key. */
	static class PublicKeyCertificate extends Certificate {
		final PublicKey key;

		PublicKeyCertificate(PublicKey key) {
			super("X.509");
			this.key = key;
		}

		@Override public byte[] getEncoded() { return key.getEncoded(); }
		@Override public void verify(PublicKey key) { }
		@Override public void verify(PublicKey key, String sigProvider) { }
		@Override public String toString() { return "certificate of " + key; }
		@Override public PublicKey getPublicKey() { return key; }
	}
}
