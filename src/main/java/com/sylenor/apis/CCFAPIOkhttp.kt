/*
 * Gives native networking code one object for network state, settings, sockets and FIPS TLS
 * sessions. Nearly every member forwards to a singleton in the platform, settings, multimedia or
 * FIPS client layers. A session is started on a socket, registered against that socket, read from
 * and written to through an untyped handle, and stopped by socket. Handles that are not a
 * WolfSSLSession are rejected, and read and write then return -1. The companion keeps a lazily
 * built, replaceable shared instance.
 */
package com.sylenor.apis

import android.content.Intent
import android.net.Network
import com.fenmezo.MultimediaOpearations.MultimediaOpearations
import com.fenmezo.okhttp.KnFipsClient
import com.fenmezo.platform.APIAgent
import com.fenmezo.platform.DroidApiManager
import com.fenmezo.ui.util.GlobalSettingsAgent
import com.fenmezo.ui.util.Logger
import com.fenmezo.ui.util.POCMisc
import com.fenmezo.ui.util.PocBroadcastManagerUtils
import com.wolfssl.WolfSSLSession
import java.net.Socket
import javax.net.SocketFactory

class CCFAPIOkhttp {
    /**
     * The session is stored under its socket. A handle that is null or of another type is only
     * logged.
     */
    fun addtoWolfSSesionsToMap(ssl: Any?, sd: Socket) {
        Logger.logInfo("CCFAPIOkhttp", "addtoWolfSSesionsToMap called")
        val session = ssl as? WolfSSLSession
        if (session != null) {
            KnFipsClient.getInstance().addSession(session, sd)
        } else {
            Logger.logInfo("CCFAPIOkhttp", "addtoWolfSSesionsToMap Failed to cast ssl to WolfSSLSession")
        }
    }

    val clientIpaddress: String
        get() {
            return MultimediaOpearations.getInstance().getClientIpAddress()
        }

    val ipFamily: Int
        get() {
            // swigValue() turns the native enum into its integer code, so callers receive a plain
            // Int.
            return MultimediaOpearations.getInstance().getIpFamily().swigValue()
        }

    /**
     * The JvmName annotations give these Boolean getters "getIs..." names on the JVM instead of
     * the default "is..." form.
     */
    @get:JvmName("getIsWifiUp")
    val isWifiUp: Boolean
        get() {
            return DroidApiManager.getInstance().isWifiUp()
        }

    @get:JvmName("getIsUseWifiEnabled")
    val isUseWifiEnabled: Boolean
        get() {
            return GlobalSettingsAgent.getInstance().isUseWifiEnabled()
        }

    @get:JvmName("getIsPTTTrafficDedicated")
    val isPTTTrafficDedicated: Boolean
        get() {
            // This flag is read from GlobalSettingsAgent directly, unlike the PTX and CDE flags,
            // which go through getInstance().
            val b: Boolean = GlobalSettingsAgent.pttTrafficDedicated
            return b
        }

    @get:JvmName("getIsPTXTrafficDedicated")
    val isPTXTrafficDedicated: Boolean
        get() {
            val b: Boolean = GlobalSettingsAgent.getInstance().ptxTrafficDedicated
            return b
        }

    @get:JvmName("getIsCDENeedsToBeNotified")
    val isCDENeedsToBeNotified: Boolean
        get() {
            val b: Boolean = GlobalSettingsAgent.getInstance().cdeNeedsToBeNotified
            return b
        }

    fun sendBroadcast() {
        val dip = Intent()
        // The intent carries only the "restartSync" action and is sent as a local broadcast with
        // the application context.
        dip.setAction("restartSync")
        PocBroadcastManagerUtils.sendLocalBroadcast(DroidApiManager.getAppContext(), dip)
    }

    val defNetworkPtx: Network?
        get() {
            return POCMisc.getInstance().getDefaultNetwork()
        }

    val socketFactory: SocketFactory?
        get() {
            return POCMisc.getInstance().getSocketFactory()
        }

    val defaultSocketFactory: SocketFactory?
        get() {
            // This takes the factory from the default Network object itself, whereas socketFactory
            // asks POCMisc for one.
            return POCMisc.getInstance().getDefaultNetwork().socketFactory;
        }

    val dedicatedNwkInstance: Network?
        get() {
            // This network comes from APIAgent, not POCMisc, so it can differ from defNetworkPtx.
            return APIAgent.getOrCreateInstance().getDefaultNetwork()
        }

    fun logger(tag: String, logLine: String) {
        Logger.logInfo(tag, logLine)
    }

    fun fipsSessionStart(sd: Socket): WolfSSLSession? {
        return KnFipsClient.getInstance().startSession(sd)
    }

    fun fipsSessionStop(sd: Socket) {
        KnFipsClient.getInstance().stopSession(sd)
    }

    /**
     * data and data_sz are passed straight to the client, and its return value is returned
     * unchanged. A handle of the wrong type returns -1 without calling the client.
     */
    fun sessionRead(obj: Any?, data: ByteArray?, data_sz: Int): Int {
        Logger.logInfo("CCFAPIOkhttp", "sessionRead called")

        val sslSession = obj as? WolfSSLSession

        if (sslSession != null) {
            val result = KnFipsClient.getInstance().sessionRead(sslSession, data, data_sz)
            Logger.logInfo("CCFAPIOkhttp", "sessionRead returned: $result")
            return result
        } else {
            Logger.logIfTraceEnabled("CCFAPIOkhttp", "Failed to cast ssl to WolfSSLSession")
            return -1
        }

    }

    /**
     * This mirrors sessionRead: the client's result is returned, or -1 when obj is not a
     * WolfSSLSession.
     */
    fun sessionWrite(obj: Any?, data: ByteArray?, data_sz: Int): Int {
        Logger.logInfo("CCFAPIOkhttp", "sessionWrite called")

        val sslSession = obj as? WolfSSLSession

        if (sslSession != null) {
            val result = KnFipsClient.getInstance().sessionWrite(sslSession, data, data_sz)
            Logger.logInfo("CCFAPIOkhttp", "sessionWrite returned: $result")
            return result
        } else {
            Logger.logInfo("CCFAPIOkhttp", "Failed to cast ssl to WolfSSLSession")
            return -1
        }
    }

    /**
     * This does the same as fipsSessionStop, with log lines before and after the call.
     */
    fun sessionStop(sd: Socket) {
        Logger.logInfo("CCFAPIOkhttp", "sessionStop called")
        KnFipsClient.getInstance().stopSession(sd)
        Logger.logInfo("CCFAPIOkhttp", "sessionStop returned")
    }

    companion object {
        /**
         * setInstance can replace or clear this. After it is cleared, the next getOrCreateInstance
         * builds a new object.
         */
        private var sharedInstance: CCFAPIOkhttp? = null

        /**
         * Exposed to Java as a static getter that never yields null, unlike getInstanceOrNull.
         */
        @JvmStatic
        val instance: CCFAPIOkhttp
            get() = getOrCreateInstance()

        fun getInstanceOrNull(): CCFAPIOkhttp? {
            return sharedInstance
        }

        fun setInstance(instance: CCFAPIOkhttp?) {
            sharedInstance = instance
        }

        /**
         * The !! relies on the instance having been set just above, e.g. after setInstance(null)
         * this call creates and returns a fresh CCFAPIOkhttp.
         */
        fun getOrCreateInstance(): CCFAPIOkhttp {
            if (getInstanceOrNull() == null) {
                setInstance(CCFAPIOkhttp())
            }

            return getInstanceOrNull()!!
        }
    }
}
