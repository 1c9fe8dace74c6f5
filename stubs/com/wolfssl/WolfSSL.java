/*
 * Stand-in for the wolfSSL JNI binding (com.wolfssl, wolfssljni), whose native library is not part
 * of this build. No TLS engine is behind it: creating the library, a context or a session throws
 * WolfSSLException, so KnFipsClient logs the failure and hands out no session. Nothing here
 * pretends that a handshake, read or write succeeded.
 */
package com.wolfssl;

public class WolfSSL {
    /** Return codes of the wolfSSL calls. */
    public static final int SSL_FAILURE = 0;
    public static final int SSL_FATAL_ERROR = -1;

    public static final int SSL_FILETYPE_PEM = 1;
    public static final int SSL_VERIFY_PEER = 1;

    /** TLS 1.3 secret ids given to WolfSSLTls13SecretCallback. */
    public static final int CLIENT_EARLY_TRAFFIC_SECRET = 1;
    public static final int CLIENT_HANDSHAKE_TRAFFIC_SECRET = 2;
    public static final int SERVER_HANDSHAKE_TRAFFIC_SECRET = 3;
    public static final int CLIENT_TRAFFIC_SECRET = 4;
    public static final int SERVER_TRAFFIC_SECRET = 5;
    public static final int EARLY_EXPORTER_SECRET = 6;
    public static final int EXPORTER_SECRET = 7;

    static final String UNAVAILABLE = "wolfSSL native library is not available in this build";

    /** Initialises the library: there is none to initialise here. */
    public WolfSSL() throws WolfSSLException {
        throw new WolfSSLException(UNAVAILABLE);
    }

    /** Native debug logging: not compiled in, so it reports failure. */
    public static int debuggingON() {
        return SSL_FAILURE;
    }

    /** The client method table handle; 0 as there is no native library. */
    public static long SSLv23_ClientMethod() {
        return 0L;
    }

    public static String getErrorString(int errorCode) {
        return UNAVAILABLE + " (error " + errorCode + ")";
    }
}
