/*
 * Wraps the wolfSSL JNI binding as a process-wide TLS client for plain sockets. start builds the
 * single WolfSSLContext: cipher list, the P-256-only group, signature algorithms, the CA file, an
 * optional key and peer verification. startSession must come after it; it creates a WolfSSLSession
 * on that context, can log TLS 1.3 secrets, and handshakes through resumeAndConnect, which offers
 * a session handle cached per host name. The caller registers the pair with addSession, moves data
 * with sessionRead and sessionWrite, and ends with stopSession, which caches the handle, frees the
 * session and drops it from the three static maps.
 */
package com.fenmezo.okhttp;

import com.fenmezo.AppInitMgr;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.Logger;
import com.wolfssl.WolfSSL;
import com.wolfssl.WolfSSLContext;
import com.wolfssl.WolfSSLIORecvCallback;
import com.wolfssl.WolfSSLIOSendCallback;
import com.wolfssl.WolfSSLJNIException;
import com.wolfssl.WolfSSLSession;
import com.wolfssl.WolfSSLTls13SecretCallback;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class KnFipsClient{

    public static String TAG = "KnFipsClient";
    /**
     * Session registered by addSession for each socket; stopSession and showPeerCertificate look
     * the session up by socket here.
     */
    public final static ConcurrentMap<Socket, WolfSSLSession> sessionsBySocket = new ConcurrentHashMap<>();
    /**
     * Reverse of sessionsBySocket; stopSession uses it to find the socket and from that the host
     * name that keys resumableSessions.
     */
    public static final ConcurrentMap<WolfSSLSession, Socket>  socketsBySession = new ConcurrentHashMap<>();
    /**
     * False after addSession and true once stopSession begins. Presence of the key also marks the
     * session as not yet freed: stopSession removes it after freeSSL, so sessionRead and
     * sessionWrite treat a missing key as a freed session.
     */
    public final static ConcurrentMap<WolfSSLSession, Boolean>  closedSessions= new ConcurrentHashMap<>();
    /**
     * Shared client, created on the first getInstance call.
     */
    public static KnFipsClient instance = null;

    // Resumable session handles keyed by FQDN
    public static final ConcurrentMap<String, Long> resumableSessions = new ConcurrentHashMap<>();
    /**
     * Monitor shared by resumeAndConnect and stopSession, so that looking up, replacing and
     * freeing cached handles in resumableSessions never interleave.
     */
    public static final Object sessionLock = new Object();

    /**
     * Built once by start and passed to every WolfSSLSession that startSession creates, so start
     * has to run before any session is started.
     */
    public WolfSSLContext sslContext = null;
    public WolfSSL library = null;

    /**
     * Creating WolfSSL loads the native library, and debug output is switched on. A failure is
     * only logged and leaves library null. The context is left for start to build.
     */
    public KnFipsClient(){
        try{
            library = new WolfSSL();
            WolfSSL.debuggingON();
            sslContext = null;
        }catch(Exception e){
            Logger.logInfo(TAG, "Cannot WolfSSL() !!! :"+e.getMessage());
        }
    }
    public static String getTag() {
        return TAG;
    }
    /**
     * Returns the shared client, building it on the first call; there is no lock around the null
     * check.
     */
    public static KnFipsClient getInstance(){
        if(instance == null){
            instance = new KnFipsClient();
        }
        return instance;
    }

    /**
     * Handshakes ssl over plainSock, first offering any handle cached for fqdn. Returns 1 when
     * connect completes and -1 when connect fails or any exception is thrown.
     */
    public int resumeAndConnect(WolfSSLSession ssl, String fqdn, Socket plainSock) {
        int ret;
        Logger.logInfo(TAG, "wolfsslResumptionAndConnect wolfsslSessions size: "+ resumableSessions.size() + "ssl: " + ssl);
        try {
            Logger.logInfo(TAG, "wolfsslResumptionAndConnect entering synchronized wolfsslSessions ");
            synchronized (sessionLock) {
                Logger.logInfo(TAG, "wolfsslResumptionAndConnect entered synchronized wolfsslSessions ");
                // Stays 0 when fqdn has no entry: get returns null, unboxing it throws
                // NullPointerException, the catch keeps the default, and resumption is skipped.
                long sessionToResume = 0L;

                try {
                    sessionToResume = resumableSessions.get(fqdn);
                } catch (Exception e) {
                    Logger.logInfo(TAG, "Exception...");
                }
                Logger.logInfo(TAG, "wolfsslResumptionAndConnect fqdn: "+ fqdn +" session: " + sessionToResume);
                Logger.logInfo(TAG, "wolfsslResumptionAndConnect exited synchronized wolfsslSessions ");
                Logger.logInfo(TAG, "wolfsslResumptionAndConnect fqdn: "+ fqdn  + " session: " + sessionToResume);

                if (sessionToResume != 0) {
                    int setSession = ssl.setSession(sessionToResume);
                    Logger.logInfo(TAG, "wolfsslResumptionAndConnect fqdn: "+ fqdn +" setSession: " + setSession);
                    // A handle the session rejects is freed and its entry removed, so the next
                    // connect to this host does a full handshake instead of offering it again.
                    if (setSession != 1) {
                        WolfSSLSession.freeSession(sessionToResume);
                        resumableSessions.remove(fqdn);
                    }
                }
            }
            // SNI type 0: host name
            ssl.useSNI((byte) 0, fqdn.getBytes("UTF-8"));
            // Makes the handshake match the server certificate's names against fqdn, the same name
            // that was sent as SNI.
            ssl.checkDomainName(fqdn);
            // A failure here is only logged; the method still goes on to connect.
            ret = ssl.setFd(plainSock);
            if (ret != 1) {
                int err = ssl.getError(ret);
                String errString = WolfSSL.getErrorString(err);
                Logger.logInfo(TAG, "wolfSSL setFd failed socket is :" + plainSock + " errString : " + errString);
            }
            // The session is set non-blocking before the handshake, and any connect result other
            // than 1 is returned as -1 below.
            ssl.setUsingNonblock(1);
            ret = ssl.connect();
            Logger.logInfo(TAG, "wolfSSL_connect Completed ret : " + ret);
            // Logs whether the server accepted the cached handle offered above.
            Logger.logInfo(TAG, "WolfSSLSession resumed: " + ssl.sessionReused());

            if (ret != 1) {
                int err = ssl.getError(ret);
                String outS = WolfSSL.getErrorString(err);
                Logger.logInfo(TAG, "wolfSSL_connect failed. err = " + err + ", " + outS);
                return -1;
            }
            else {
                return ret;
            }
        } catch (Exception e) {
            Logger.logInfo(TAG, " Cannot start WolfSSLSession !!!"+e.getMessage());
            return -1;
        }
    }
    /**
     * Reads up to len decrypted bytes into offBuf while holding the session monitor, so it cannot
     * run while stopSession frees the same session. Returns Integer.MAX_VALUE for a freed session,
     * or for a failed read once the closed flag is set; 0 when a failed read has error code 2; -1
     * for a null session; otherwise the library's result.
     */
    public int sessionRead(WolfSSLSession ssl, byte[] offBuf, int len){
        Logger.logInfo(TAG, "sessionRead WolfSSLSession: " + ssl);
        int data= -1;
        Thread rThread = Thread.currentThread();
        Logger.logInfo(TAG, "sessionRead Thread name: "+rThread.getName());
        Logger.logInfo(TAG, "sessionRead Thread getId: "+rThread.getId());

        if (ssl!=null) {
            Logger.logInfo(TAG, "sessionRead Enter"+rThread.getId());
            synchronized (ssl) {
                Logger.logInfo(TAG, "Entering here to read from C Wolfssl");
                // A missing key means stopSession already freed this session, so the sentinel is
                // returned without calling into the freed native object.
                if (!closedSessions.containsKey(ssl)) {
                    return Integer.MAX_VALUE;
                }

                try {
                    data = ssl.read(offBuf,  len);

                } catch (SocketTimeoutException e) {
                    throw new RuntimeException(e);
                } catch (SocketException e) {
                    throw new RuntimeException(e);
                }
                Logger.logInfo(TAG, "Read from wolfsslssl i,e from C level: " + data);
                Logger.logInfo(TAG, "Read WolfSSLSession was: " + ssl );

                // Only a -1 result is examined further; any other value is returned unchanged.
                if (data == -1) {
                    int error = ssl.getError(data);
                    String outS = WolfSSL.getErrorString(error);
                    Logger.logInfo(TAG, " wolfSSLSession error value: " + error);
                    Logger.logInfo(TAG, " wolfSSLSession errorS: " + outS);

                    // stopSession sets this flag before it takes the session monitor, so a read
                    // that fails while teardown waits is reported as Integer.MAX_VALUE, the same
                    // as a freed session.
                    boolean closedSession = closedSessions.get(ssl);
                    Logger.logInfo(TAG, "is isWolfSSLSessionClosed closed while reading the data by UI ? "+ closedSession);
                    if(closedSession) {
                        Logger.logInfo(TAG, "sessionRead plain socket is closed fake " + Integer.MAX_VALUE + " to throw exception");
                        //if plain socket is closed by application then throw exception to close socket by the lib
                        return Integer.MAX_VALUE;
                    }
                    else {
                        // Error code 2 is returned as 0 rather than -1; any other error code on an
                        // open session falls through and returns -1.
                        if(error == 2) {
                            return 0;
                        }
                    }
                }
                return data;
            }
        } else {
            Logger.logInfo(TAG, "WolfSSLSession not exist for this socket Read Failed !!!");
             return data;
        }
    }

    /**
     * getHostName may do a reverse DNS lookup when the socket was opened by address. The result
     * keys resumableSessions, so resumption only finds a cached handle when the peer resolves to
     * the same name each time.
     */
    public final String resolveFqdn(Socket plainSock) {
        String fqdn = plainSock.getInetAddress().getHostName();
        Logger.logInfo(TAG, "Active FQDN: "+fqdn);
        return fqdn;
    }

    /**
     * putIfAbsent keeps the first mapping, so registering the same socket or session again changes
     * nothing. The closed flag starts false. showPeerCertificate reads the session back through
     * sessionsBySocket, so sslSock must be the socket that stopSession is later given.
     */
    public void addSession(WolfSSLSession ssl, Socket sslSock) {
        Logger.logInfo(TAG, "addtoWolfSSesionsToMap WolfSSLSession: " + ssl);
        Logger.logInfo(TAG, "addtoWolfSSesionsToMap SSL scoket: " + sslSock);
        Thread wrThread = Thread.currentThread();
        Logger.logInfo(TAG, "addtoWolfSSesionsToMap Thread name: "+wrThread.getName());
        Logger.logInfo(TAG, "addtoWolfSSesionsToMap Thread getId: "+wrThread.getId());
        sessionsBySocket.putIfAbsent(sslSock,ssl);
        socketsBySession.putIfAbsent(ssl, sslSock);
        closedSessions.putIfAbsent(ssl,false);
        Logger.logInfo(TAG, "addtoWolfSSesionsToMap sslSessions size: "+sessionsBySocket.size());
        showPeerCertificate(sslSock);
    }

    /**
     * Does nothing once sslContext is set, so later calls with other paths are ignored. The
     * PoCMacro flags choose one of three cipher and signature sets: ecdsaAndRsaSupported is
     * checked before ecdsaOnly, and when neither is set the RSA-only set is used. Every set
     * includes the same two TLS 1.3 AES-GCM suites. Load failures are logged, not thrown.
     */
    public void start(String clientCertPath, String clientKeyPath){
        Logger.logInfo(TAG, "Start Getting WolfSSLContext clientCertPath:"+clientCertPath);

        int useSupportedCurves, error, set1SigAlgsList, ret, setGroups;
        if(sslContext == null){
            try {
                // SSLv23_ClientMethod lets the client negotiate the highest protocol version that
                // both sides support.
                sslContext = new WolfSSLContext(WolfSSL.SSLv23_ClientMethod());
                if(PoCMacro.ecdsaAndRsaSupported) {
                    error = sslContext.setCipherList("TLS13-AES128-GCM-SHA256:TLS13-AES256-GCM-SHA384:" +
                            "ECDHE-ECDSA-AES256-GCM-SHA384:ECDHE-ECDSA-AES128-GCM-SHA256:ECDHE-RSA-AES256-GCM-SHA384:ECDHE-RSA-AES128-GCM-SHA256");

                }else if(PoCMacro.ecdsaOnly){
                    error = sslContext.setCipherList("TLS13-AES128-GCM-SHA256:TLS13-AES256-GCM-SHA384:" +
                            "ECDHE-ECDSA-AES256-GCM-SHA384:ECDHE-ECDSA-AES128-GCM-SHA256");

                }else{
                    error = sslContext.setCipherList(
                            "TLS13-AES128-GCM-SHA256:TLS13-AES256-GCM-SHA384:ECDHE-RSA-AES256-GCM-SHA384:ECDHE-RSA-AES128-GCM-SHA256");
                }
                // The curve list and the group list are both limited to P-256, so ECDHE key
                // exchange can only use that group.
                String[] curves = new String[1];
                curves[0] = "secp256r1"; // Allow only P-256 ECDHE curve

                useSupportedCurves = sslContext.useSupportedCurves(curves);
                int[] test = new int[1];
                test[0] = 0x0017; // secp256r1 group id
                setGroups = sslContext.setGroups(test);

                if(PoCMacro.ecdsaAndRsaSupported) {
                    set1SigAlgsList = sslContext.set1SigAlgsList("ECDSA+SHA256:RSA+SHA256:ECDSA+SHA384:RSA+SHA384:RSA-PSS+SHA256:RSA-PSS+SHA384");
                } else if(PoCMacro.ecdsaOnly){
                    set1SigAlgsList = sslContext.set1SigAlgsList("ECDSA+SHA256:ECDSA+SHA384");
                }else{
                    set1SigAlgsList = sslContext.set1SigAlgsList("RSA+SHA256:RSA+SHA384:RSA-PSS+SHA256:RSA-PSS+SHA384");

                }
                Logger.logInfo(TAG,"sslCtx: "+ sslContext+" error: "+error+" set1SigAlgsList: "+set1SigAlgsList+
                        " setGroups: "+setGroups+ " useSupportedCurves: "+useSupportedCurves);

                // The file at clientCertPath is loaded as the CA certificates used to verify the
                // server.
                ret = sslContext.loadVerifyLocations(clientCertPath, null);
                Logger.logInfo(TAG, "-loadVerifyLocations ret :"+ret);
                if (ret != 1) {
                    Logger.logInfo(TAG, "failed to load client certificate!");
                }
                // A private key is loaded only when a path is given, and only as PEM.
                if(null != clientKeyPath) {
                    ret = sslContext.usePrivateKeyFile(clientKeyPath, WolfSSL.SSL_FILETYPE_PEM);
                    if (ret != 1) {
                        Logger.logInfo(TAG, "failed to load client private key!");
                    }
                }
                // Requires the server certificate to verify against the loaded CAs; with a null
                // callback the library's own check decides the outcome.
                sslContext.setVerify(WolfSSL.SSL_VERIFY_PEER, null);
                Logger.logInfo(TAG, " start function end");
            } catch (Exception e) {
                Logger.logInfo(TAG, "Cannot start WolfSSLContext !!!"+e.getMessage());
            }
        }
    }

    /**
     * Writes len bytes from offBuf while holding the session monitor. Returns the library's
     * result, or -1 for a null session or one that stopSession has freed. Socket exceptions are
     * rethrown unchecked.
     */
    public int sessionWrite(WolfSSLSession ssl, byte[] offBuf, int len){
        int data = -1;
        Logger.logInfo(TAG, "sessionWrite Writing wolfSSLSession : " + ssl);
        Thread wThread = Thread.currentThread();
        Logger.logInfo(TAG, "sessionWrite Thread name: "+wThread.getName());
        Logger.logInfo(TAG, "sessionWrite Thread getId: "+wThread.getId());
        if ( ssl != null) {
             // Takes the same monitor as sessionRead and stopSession, so a write never overlaps
             // the freeing of this session.
             synchronized (ssl) {
                if (!closedSessions.containsKey(ssl)) {
                    return -1;
                }
                try {
                    data = ssl.write(offBuf,  len);
                } catch (SocketTimeoutException e) {
                    throw new RuntimeException(e);
                } catch (SocketException e) {
                    throw new RuntimeException(e);
                }
                Logger.logInfo(TAG, "sessionWrite Completed: Wrote :" + data);
            }
             return data;
        } else {
            Logger.logInfo(TAG, " wolfSSLSession sessionWrite BAD case wolfSSLSession null!!!");
            return -1;
        }
    }

    /**
     * Creates a session on the shared context, enables session tickets, makes sure the storage
     * directory exists, optionally installs the key-log callback, then handshakes. The result of
     * resumeAndConnect is not checked, so the session is returned after a failed handshake too;
     * null comes back only when an exception escapes first. Nothing is registered here, and
     * stopSession only finds sessions that were passed to addSession.
     */
    public WolfSSLSession startSession(Socket plainSock) {
        Logger.logInfo(TAG, "sessionStart WolfSSLSession => raw socket" + plainSock);
        Thread strThread = Thread.currentThread();
        Logger.logInfo(TAG, "sessionStart Thread name: "+strThread.getName());
        Logger.logInfo(TAG, "sessionStart Thread getId: "+strThread.getId());
        WolfSSLSession mSSLSession;
        try{
            Logger.logInfo(TAG, "sessionStart Thread name: "+sslContext);
            mSSLSession = new WolfSSLSession(sslContext);
            Logger.logInfo(TAG, "sessionStart WolfSSLSession : " + mSSLSession);
            int useSessionTicket = mSSLSession.useSessionTicket();
            Logger.logInfo(TAG, "sessionStart useSessionTicket: " + useSessionTicket);
            String pSpath = AppInitMgr.getInstance().getStoragePath();;
            File baseDirectory = new File(pSpath);
            if (!baseDirectory.exists()) {
                baseDirectory.mkdirs();
            }
            if (PoCMacro.tlsKeyLogEnabled) {
                File keyLogFile = new File(baseDirectory + "/sslkeylog.log");
                MyTls13SecretCb m_tls13SecretCb = new MyTls13SecretCb(keyLogFile.getAbsolutePath());
                // Keeps handshake data such as the client random available after the handshake,
                // which the secret callback reads.
                mSSLSession.keepArrays();
                //Sends NULL as args(ptr- send to callback)
                int error = mSSLSession.setTls13SecretCb(m_tls13SecretCb, null);
                Logger.logInfo(TAG, " setTls13SecretCb Error: " + error);
            }

            // One name serves as the SNI value, the certificate name check and the resumption
            // cache key.
            String fqdn = resolveFqdn(plainSock);
            resumeAndConnect(mSSLSession, fqdn, plainSock);

            return mSSLSession;

        } catch (Exception e) {
            Logger.logInfo(TAG, " Cannot start WolfSSLSession !!!"+e.getMessage());
            return null;
        }
    }

    /**
     * Sets the closed flag before taking the session monitor, then, while holding it, caches the
     * session handle under the socket's host name, shuts down and frees the session, and removes
     * it from all three maps. An unregistered socket gives a null session, and the outer catch
     * only logs it.
     */
    public void stopSession(Socket plainSock) {
        Logger.logInfo(TAG, "sessionStop Socket: " + plainSock);
        Logger.logInfo(TAG, "sessionStop sslSessions: Size: " + sessionsBySocket.size());
        Thread stopThread = Thread.currentThread();
        Logger.logInfo(TAG, "sessionStop Thread name: " + stopThread.getName());
        Logger.logInfo(TAG, "sessionStop Thread getId: " + stopThread.getId());
        try {
            WolfSSLSession mSSLSession = sessionsBySocket.get(plainSock);
            Logger.logInfo(TAG, "Stopping session ssl: "+ mSSLSession);
            Logger.logInfo(TAG, "SSL version after full handshake is: " + mSSLSession.getVersion());

            boolean closedSession = closedSessions.get(mSSLSession);
            Logger.logInfo(TAG, "Stopping session ssl: "+ mSSLSession + " before isWolfSSLSessionClosed "+ closedSession);
            closedSessions.replace(mSSLSession, true);
            boolean closeSession = closedSessions.get(mSSLSession);
            Logger.logInfo(TAG, "Stopping session ssl: "+ mSSLSession + " after isWolfSSLSessionClosed "+ closeSession);

            synchronized (mSSLSession) {
                try{
                    String sockFQDN ;
                    Logger.logInfo(TAG, "sessionStop entering synchronized wolfsslSessions ");
                    synchronized (sessionLock){
                        Logger.logInfo(TAG, "sessionStop entered synchronized wolfsslSessions ");
                        Socket socket = socketsBySession.get(mSSLSession);
                        if (socket != null){
                            sockFQDN = resolveFqdn(socket);
                            long oldSession = 0;
                            long session = mSSLSession.getSession();
                            // Only a nonzero handle that sessionIsSetup reports as 1 is cached;
                            // any other handle is not stored.
                            if (0 != session) {
                                Logger.logInfo(TAG, "ssl.sessionIsSetup(session):=== " + WolfSSLSession.sessionIsSetup(session));
                                if (WolfSSLSession.sessionIsSetup(session) == 1) {
                                    Logger.logInfo(TAG, "sessionStop session is: " + session);
                                    // An existing entry for the host is overwritten with the newer
                                    // handle, and the older handle is freed.
                                    if (resumableSessions.containsKey(sockFQDN)) {
                                        oldSession  = resumableSessions.get(sockFQDN);
                                        Logger.logInfo(TAG, "sessionStop replace socket: " + socket +
                                                " oldValue session: " + oldSession  + " fqdn: "+ sockFQDN + "sessionIsSetup: "+true);
                                        resumableSessions.replace(sockFQDN, session);
                                        // Example: a cached handle 100 replaced by 200 frees 100.
                                        // If both are 100, nothing is freed, because the cache
                                        // still holds that value.
                                        if (oldSession != session) {
                                            WolfSSLSession.freeSession(oldSession);
                                        }
                                        Logger.logInfo(TAG, "sessionStop replace socket: " + socket +
                                                " session: " + session + " fqdn: "+ sockFQDN + "sessionIsSetup: ");
                                    }
                                    else {
                                        resumableSessions.put(sockFQDN,session);
                                        Logger.logInfo(TAG, "sessionStop put socket: " + socket +
                                                " session: " + session  + " fqdn: "+ sockFQDN + "sessionIsSetup: ");
                                    }
                                }
                            }
                        }
                    }
                    Logger.logInfo(TAG, "sessionStop exited synchronized wolfsslSessions ");
                }catch (Exception e){
                    Logger.logInfo(TAG, "sessionStop plainSockets wolfsslSessions Exception: "+e.getMessage());
                }

                // Removing the key from closedSessions after freeSSL is what makes later
                // sessionRead and sessionWrite calls on this object return before any native call.
                mSSLSession.shutdownSSL();
                mSSLSession.freeSSL();
                closedSessions.remove(mSSLSession);
                socketsBySession.remove(mSSLSession);
                sessionsBySocket.remove(plainSock);
                Logger.logInfo(TAG, "sessionStop shutdownSSL freeSSL done : "+ mSSLSession);
                Logger.logInfo(TAG, "sessionStop sslSessions Size: "+sessionsBySocket.size()+
                        " isWolfSSLSessionClosed Size: "+ closedSessions.size()+ "plainSockets Size: "+socketsBySession.size());
            }
        } catch (Exception e) {
            Logger.logInfo(TAG, "Cannot stop session !!!"+e.getMessage());
        }
    }

    /**
     * Logs the issuer, the subject, each subject alternative name and the negotiated cipher suite.
     * The loop relies on each getPeerX509AltName call returning the next name and null after the
     * last.
     */
    public final void showPeerCertificate(Socket plainSock) {
        WolfSSLSession ssl = sessionsBySocket.get(plainSock);

        try {
            long x509 = ssl.getPeerCertificate();
            String altname = null;

            if (x509 != 0) {
                Logger.logInfo(TAG, "issuer: " +ssl.getPeerX509Issuer(x509));
                Logger.logInfo(TAG, "subject: " +ssl.getPeerX509Subject(x509));

                while (null != (altname = ssl.getPeerX509AltName(x509)) ) {
                    Logger.logInfo(TAG, "altname: " + altname);
                }
            }
            /* query negotiated cipher suite */
            Logger.logInfo(TAG, "SSL cipher suite is: " + ssl.cipherGetName());

        } catch (WolfSSLJNIException e) {
            Logger.logInfo(TAG, "showPeer Failed!!"+e.getMessage());
        }
    }

    /* TLS 1.3 secret callback that appends secrets to a key log file */
    public class MyTls13SecretCb implements WolfSSLTls13SecretCallback {
        /**
         * Absolute path of the key log file, opened in append mode on every callback.
         */
        public String keyLogPath;

        public MyTls13SecretCb(String path) {
            this.keyLogPath = path;
        }

        /**
         * Called by wolfSSL for each TLS 1.3 secret. Appends one line in the NSS key log format:
         * label, client random in hex, secret in hex, separated by spaces. "%02x" prints a byte as
         * unsigned, so -1 becomes ff and 10 becomes 0a. Returns 0 on success and -438 for an
         * unknown id or an I/O or JNI failure.
         */
        @Override
        public int tls13SecretCallback(WolfSSLSession ssl, int id,
                                       byte[] secret, Object ctx) {
            Logger.logInfo(getTag(), "tls13SecretCallback ssl: "+ ssl );

            try {
                FileWriter fileWriter = new FileWriter(keyLogPath, true); //Set true for append mode
                PrintWriter printWriter = new PrintWriter(fileWriter);

                byte[] clientRandom = ssl.getClientRandom();
                if(clientRandom == null || clientRandom.length == 0) {
                    System.out.println("Error getting client random");
                }

                String label = "";
                if (id == WolfSSL.CLIENT_EARLY_TRAFFIC_SECRET) {
                    label = "CLIENT_EARLY_TRAFFIC_SECRET";
                } else if (id == WolfSSL.EARLY_EXPORTER_SECRET) {
                    label = "EARLY_EXPORTER_SECRET";
                } else if (id == WolfSSL.CLIENT_HANDSHAKE_TRAFFIC_SECRET) {
                    label = "CLIENT_HANDSHAKE_TRAFFIC_SECRET";
                } else if (id == WolfSSL.SERVER_HANDSHAKE_TRAFFIC_SECRET) {
                    label = "SERVER_HANDSHAKE_TRAFFIC_SECRET";
                } else if (id == WolfSSL.CLIENT_TRAFFIC_SECRET) {
                    label = "CLIENT_TRAFFIC_SECRET_0";
                } else if (id == WolfSSL.SERVER_TRAFFIC_SECRET) {
                    label = "SERVER_TRAFFIC_SECRET_0";
                } else if (id == WolfSSL.EXPORTER_SECRET) {
                    label = "EXPORTER_SECRET";
                } else {
                    /* Not a recognized secret type. Shouldn't ever
                     * happen */
                    printWriter.close();
                    return -438;
                }

                /* Write key type label out */
                printWriter.printf("%s ", label);

                for(int i = 0; i < clientRandom.length; i++) {
                    printWriter.printf("%02x", clientRandom[i]);
                }

                printWriter.printf(" ");

                for(int i = 0; i < secret.length; i++) {
                    printWriter.printf("%02x", secret[i]);
                }

                printWriter.printf("\n");
                printWriter.close();
                return 0;

            } catch (IOException | WolfSSLJNIException e) {
                e.printStackTrace();
                return -438;
            }
        }
    }


    /**
     * Stream pair that the I/O callbacks below receive as their ctx argument; the fields are set
     * directly on the object.
     */
    public class WolfSSLIOCtx {

        public DataOutputStream outputStream;
        public DataInputStream inputStream;

        /**
         * Returns the active DataInputStream.
         *
         * @return active DataInputStream
         */
        public DataInputStream getInputStream() {
            return this.inputStream;
        }

        /**
         * Returns the active DataOutputStream.
         *
         * @return active DataOutputStream
         */
        public DataOutputStream getOutputStream() {
            return this.outputStream;
        }
    }


    // Reads from the context's DataInputStream and closes it afterwards.
    public class WolfSSLRecvCallback implements WolfSSLIORecvCallback {

        /**
         * Returns 0 when the context has no input stream and -1 on IOException; otherwise it
         * returns sz. The ctx argument must be a WolfSSLIOCtx, or the cast throws.
         */
        @Override
        public int receiveCallback(WolfSSLSession ssl, byte[] buf, int sz,
                                   Object ctx) {

            DataInputStream dataInputStream = ((WolfSSLIOCtx) ctx).getInputStream();

            if (dataInputStream == null) {
                System.out.println("DataInputStream is null in recvCallback!");
                return 0;
            }

            try {
                /* read to buf, sz for length, offset at index 0 */
                dataInputStream.read(buf, 0, sz);
                Logger.logInfo(getTag(), "Called WolfSSLRecvCallback read");

            } catch (IOException ex) {
                ex.printStackTrace();
                Logger.logInfo(getTag(), "WolfSSLRecvCallback ERROR " + ex.getMessage());
                return -1;
            } finally {
                try {
                    dataInputStream.close();
                } catch (Exception e) {
                    Logger.logInfo(getTag(), "Exception" +e.getMessage());
                }
            }

            return sz;
        }
    }

    // Writes to the context's DataOutputStream and closes it afterwards.
    public class WolfSSLSendCallback implements WolfSSLIOSendCallback {

        /**
         * Returns 0 when the context has no output stream and -1 on IOException; otherwise it
         * returns sz. The ctx argument must be a WolfSSLIOCtx, or the cast throws.
         */
        @Override
        public int sendCallback(WolfSSLSession ssl, byte[] buf, int sz,
                                Object ctx) {
            DataOutputStream dataOutputStream = ((WolfSSLIOCtx) ctx).getOutputStream();

            if (dataOutputStream == null) {
                System.out.println("DataOutputStream is null in sendCallback!");
                return 0;
            }

            try {
                /* write from buf with offset 0, length sz*/
                dataOutputStream.write(buf, 0, sz);
                Logger.logInfo(getTag(), "Called WolfSSLSendCallback write");

            } catch (IOException ex) {
                Logger.logInfo(getTag(), "WolfSSLSendCallback ERROR " + ex.getMessage());
                ex.printStackTrace();
                return -1;
            } finally {
                try {
                    dataOutputStream.close();
                } catch (Exception e) {
                    Logger.logInfo(getTag(), "Exception" +e.getMessage());
                }
            }

            return sz;
        }
    }


}
