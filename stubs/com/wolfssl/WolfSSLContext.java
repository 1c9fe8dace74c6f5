/*
 * Stand-in for the wolfSSL JNI binding (com.wolfssl, wolfssljni), whose native library is not part
 * of this build. No TLS engine is behind it: creating the library, a context or a session throws
 * WolfSSLException, so KnFipsClient logs the failure and hands out no session. Nothing here
 * pretends that a handshake, read or write succeeded.
 */
package com.wolfssl;

public class WolfSSLContext {
    /** method: a handle from WolfSSL.SSLv23_ClientMethod. */
    public WolfSSLContext(long method) throws WolfSSLException {
        throw new WolfSSLException(WolfSSL.UNAVAILABLE);
    }

    public int setCipherList(String list) {
        return WolfSSL.SSL_FAILURE;
    }

    public int useSupportedCurves(String[] curveNames) {
        return WolfSSL.SSL_FAILURE;
    }

    public int setGroups(int[] groups) {
        return WolfSSL.SSL_FAILURE;
    }

    public int set1SigAlgsList(String list) {
        return WolfSSL.SSL_FAILURE;
    }

    public int loadVerifyLocations(String file, String path) {
        return WolfSSL.SSL_FAILURE;
    }

    public int usePrivateKeyFile(String file, int format) {
        return WolfSSL.SSL_FAILURE;
    }

    /** callback: the verify callback; callers pass null. */
    public void setVerify(int mode, Object callback) {
    }
}
