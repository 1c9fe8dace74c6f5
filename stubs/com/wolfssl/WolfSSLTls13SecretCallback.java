/*
 * Stand-in for the wolfSSL JNI binding (com.wolfssl, wolfssljni), whose native library is not part
 * of this build. No TLS engine is behind it: creating the library, a context or a session throws
 * WolfSSLException, so KnFipsClient logs the failure and hands out no session. Nothing here
 * pretends that a handshake, read or write succeeded.
 */
package com.wolfssl;

/** Receives each TLS 1.3 secret (id is one of the WolfSSL *_SECRET values); returns 0 on success. */
public interface WolfSSLTls13SecretCallback {
    int tls13SecretCallback(WolfSSLSession ssl, int id, byte[] secret, Object ctx);
}
