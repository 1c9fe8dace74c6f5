package com.zalvidor.waveoncloudMexico.start;

import java.security.Key;
import java.security.KeyStoreSpi;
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
 * with a KeyGenParameterSpec, then fetched from the key store by that alias). Keys live in memory
 * for the life of the process. Installed once, before the app starts.
 */
public final class AndroidKeyStore extends Provider {

	static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

	AndroidKeyStore() {
		super("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for the Robolectric host");
		put("KeyStore.AndroidKeyStore", Store.class.getName());
		put("KeyGenerator.AES", AesGenerator.class.getName());
	}

	public static void install() {
		if (Security.getProvider("AndroidKeyStore") == null) {
			Security.addProvider(new AndroidKeyStore());
		}
	}

	/** Secret keys by alias; nothing else is kept. */
	public static class Store extends KeyStoreSpi {
		@Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
		@Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
		@Override public Certificate engineGetCertificate(String alias) { return null; }
		@Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
		@Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
			KEYS.put(alias, (SecretKey) key);
		}
		@Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
			throw new UnsupportedOperationException();
		}
		@Override public void engineSetCertificateEntry(String alias, Certificate cert) {
			throw new UnsupportedOperationException();
		}
		@Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
		@Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
		@Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
		@Override public int engineSize() { return KEYS.size(); }
		@Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
		@Override public boolean engineIsCertificateEntry(String alias) { return false; }
		@Override public String engineGetCertificateAlias(Certificate cert) { return null; }
		@Override public void engineStore(java.io.OutputStream stream, char[] password) { }
		@Override public void engineLoad(java.io.InputStream stream, char[] password) { }
	}

	/**
	 * AES keys generated under the alias and size of a KeyGenParameterSpec (read by name: the spec
	 * is Android's class, loaded by Robolectric's sandbox).
	 */
	public static class AesGenerator extends KeyGeneratorSpi {
		String alias;
		int bits = 256;
		SecureRandom random = new SecureRandom();

		@Override protected void engineInit(SecureRandom random) { }
		@Override protected void engineInit(int keysize, SecureRandom random) { bits = keysize; }
		@Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
			try {
				alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
				int size = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
				if (size > 0) {
					bits = size;
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("not a KeyGenParameterSpec: " + params, e);
			}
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
}
