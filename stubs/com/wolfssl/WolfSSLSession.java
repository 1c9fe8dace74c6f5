/*
 * Stand-in for the wolfSSL JNI binding (com.wolfssl, wolfssljni), whose native library is not part
 * of this build. No TLS engine is behind it: creating the library, a context or a session throws
 * WolfSSLException, so KnFipsClient logs the failure and hands out no session. Nothing here
 * pretends that a handshake, read or write succeeded.
 */
package com.wolfssl;

import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class WolfSSLSession {
    public WolfSSLSession(WolfSSLContext ctx) throws WolfSSLException {
        throw new WolfSSLException(WolfSSL.UNAVAILABLE);
    }

    /** Frees a session handle from getSession; none exist here. */
    public static void freeSession(long session) {
    }

    /** 1 if the session handle can be resumed; no handle can here. */
    public static int sessionIsSetup(long session) {
        return 0;
    }

    public int useSessionTicket() {
        return WolfSSL.SSL_FAILURE;
    }

    public void keepArrays() {
    }

    public int setTls13SecretCb(WolfSSLTls13SecretCallback callback, Object ctx) {
        return WolfSSL.SSL_FAILURE;
    }

    public int setSession(long session) {
        return WolfSSL.SSL_FAILURE;
    }

    public long getSession() {
        return 0L;
    }

    public int useSNI(byte type, byte[] data) {
        return WolfSSL.SSL_FAILURE;
    }

    /** Sets the host name the peer certificate must match during the handshake. */
    public int checkDomainName(String dn) throws WolfSSLJNIException {
        return WolfSSL.SSL_FAILURE;
    }

    public int setFd(Socket sock) {
        return WolfSSL.SSL_FAILURE;
    }

    public void setUsingNonblock(int nonblock) {
    }

    public int connect() {
        return WolfSSL.SSL_FATAL_ERROR;
    }

    public int getError(int ret) {
        return ret;
    }

    public int sessionReused() {
        return 0;
    }

    public String getVersion() {
        return null;
    }

    public int read(byte[] data, int sz) throws SocketTimeoutException, SocketException {
        return WolfSSL.SSL_FATAL_ERROR;
    }

    public int write(byte[] data, int length) throws SocketTimeoutException, SocketException {
        return WolfSSL.SSL_FATAL_ERROR;
    }

    public int shutdownSSL() {
        return WolfSSL.SSL_FATAL_ERROR;
    }

    public void freeSSL() {
    }

    /** The peer certificate handle, 0 when there is none. */
    public long getPeerCertificate() throws WolfSSLJNIException {
        throw new WolfSSLJNIException(WolfSSL.UNAVAILABLE);
    }

    public String getPeerX509Issuer(long x509) throws WolfSSLJNIException {
        throw new WolfSSLJNIException(WolfSSL.UNAVAILABLE);
    }

    public String getPeerX509Subject(long x509) throws WolfSSLJNIException {
        throw new WolfSSLJNIException(WolfSSL.UNAVAILABLE);
    }

    /** The next subject alt name on each call, null after the last. */
    public String getPeerX509AltName(long x509) throws WolfSSLJNIException {
        throw new WolfSSLJNIException(WolfSSL.UNAVAILABLE);
    }

    public String cipherGetName() throws WolfSSLJNIException {
        throw new WolfSSLJNIException(WolfSSL.UNAVAILABLE);
    }

    public byte[] getClientRandom() throws WolfSSLJNIException {
        throw new WolfSSLJNIException(WolfSSL.UNAVAILABLE);
    }
}
