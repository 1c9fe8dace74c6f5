/*
 * Stand-in for the wolfSSL JNI binding (com.wolfssl, wolfssljni), whose native library is not part
 * of this build. No TLS engine is behind it: creating the library, a context or a session throws
 * WolfSSLException, so KnFipsClient logs the failure and hands out no session. Nothing here
 * pretends that a handshake, read or write succeeded.
 */
package com.wolfssl;

/** Supplies up to sz received bytes in buf; returns the count, or a negative error. */
public interface WolfSSLIORecvCallback {
    int receiveCallback(WolfSSLSession ssl, byte[] buf, int sz, Object ctx);
}
