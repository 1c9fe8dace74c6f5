/*
 * Builds a TLS socket factory that trusts the certificates in the app-private file
 * couchbaseserver.cer, and installs it as Couchbase Lite's default HTTP client factory.
 * initializeCbSSL reads the file and calls loadTrustManager, which turns its X.509 certificates
 * into one X509TrustManager over an in-memory key store. The resulting SSLContext's factory is
 * kept in sslSocketFactory. One shared instance is created lazily by getInstance.
 * doDigestAuthentication runs checkSessionKey for the PTT and PTX data names from the XML config,
 * then returns false.
 */
package com.fenmezo.couchbase;

import android.util.Log;

import com.couchbase.lite.support.CouchbaseLiteHttpClientFactory;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.ICouchBaseLiteManager;
import com.fenmezo.api.interfaces.ICouchbaseAuthSSL;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.XmlConfigParser;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CouchbaseAuthSSLManager implements ICouchbaseAuthSSL {
	public final String logTag = this.getClass().getName();
	public SSLSocketFactory sslSocketFactory;
	public SSLSocketFactory authSocketFactory;


	public static CouchbaseAuthSSLManager instance = null;
	public X509TrustManager trustManager = null;
	public String sessionKeyUrl = "http://cbauth.example:443/cbauth/getCBSessionKey/";
	public final Map<String, String> authParams = new HashMap<String, String>();
	public static CouchbaseAuthSSLManager getInstance() {
		if(instance == null) {
			instance = new CouchbaseAuthSSLManager();
		}
		return instance;
	}

	/**
	 * Returns null instead of throwing when the stream can't be parsed or holds no certificates,
	 * because every exception, including the ones thrown below, is caught and printed.
	 */
	public final X509TrustManager loadTrustManager(InputStream trustedCertificateIS) {
		try {
			final CertificateFactory cf = CertificateFactory.getInstance("X.509");
			final Collection<? extends Certificate> trustedCertificates = cf.generateCertificates(trustedCertificateIS);
	        if (trustedCertificates.isEmpty()) {
	            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
	        }
	        final char[] password = "password".toCharArray(); // Any password will work.

	        // Put the certificates a key store.
	        final KeyStore caKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
	        // By convention, 'null' creates an empty key store.
	        caKeyStore.load(null, password);

	        // Each certificate gets an alias from its position, "0", "1", "2" and so on. A file
	        // with three certificates therefore yields three separate entries, and none overwrites
	        // another.
	        int index = 0;
	        for (Certificate certificate : trustedCertificates) {
	        	caKeyStore.setCertificateEntry(Integer.toString(index), certificate);
	            ++index;
	        }
	        final KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
	        keyManagerFactory.init(caKeyStore, password);

	        final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
	        trustManagerFactory.init(caKeyStore);
	        final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
	        // Exactly one X509TrustManager is expected. Anything else throws, and the catch turns
	        // that into a null return.
	        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
	            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
	        }

	        return (X509TrustManager) trustManagers[0];

		} catch(Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public boolean doDigestAuthentication() {
		try {
			XmlConfigParser configParser = XmlConfigParser.getInstance();
			checkSessionKey(configParser.getPttDataName());
			checkSessionKey(configParser.getPtxDataName());
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	public boolean initializeCbSSL() {
		try {
			Logger.logInfo(logTag,"-------- initializeCbSSL start---------");
			// openFileInput reads from the app's private files directory, so the certificate must
			// already be stored there. A missing file raises an exception that the catch turns
			// into false.
			InputStream trustedCertificateIS = DroidApiManager.getAppContext().openFileInput("couchbaseserver.cer");
			trustManager = loadTrustManager(trustedCertificateIS);
			trustedCertificateIS.close();
			if(trustManager != null) {
				final SSLContext sslContext = SSLContext.getInstance("TLS");
				// Null key managers mean no client certificate is presented, and a null
				// SecureRandom uses the default source.
				sslContext.init(null, new TrustManager[] { trustManager }, null);
				sslSocketFactory = sslContext.getSocketFactory();

				ICouchBaseLiteManager cbManager = (ICouchBaseLiteManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CBLITE_INTERFACE) ;
				// The client factory is replaced only when the Couchbase Lite interface is
				// registered. It uses the cookie store of the PTX database held statically by
				// CouchBaseLiteManager. True is returned even when the interface is missing.
				if(cbManager != null) {
					CouchbaseLiteHttpClientFactory factory =  new CouchbaseLiteHttpClientFactory(CouchBaseLiteManager.ptxDatabase.getPersistentCookieStore());
					factory.setSSLSocketFactory(sslSocketFactory);
					CouchBaseLiteManager.liteManager.setDefaultHttpClientFactory(factory);
				}

				Log.d(logTag,"-------- initializeCbSSL end---------");
				return true;
			} else {
				Logger.logInfo(logTag,"-------- trustManager null ---------");
				return false;
			}
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public final boolean checkSessionKey(String userName) {
		return false;
	}
}
