/*
 * Coordinates dual-SIM behaviour for the app through one lazily created singleton. A feature bit,
 * the primary SIM subscription id and a cached list of per-subscription notification flags are
 * kept in encrypted shared preferences and re-read on every access. SIM carrier data, the primary
 * SIM id and SIM-swap status are sent to the CDE library, either through JNI calls or as JSON
 * generic API requests. Data-subscription changes come in through a TelephonyCallback or a
 * PhoneStateListener and reach processDataSubIdChanged, which runs handleCellularNetworkSwitching
 * and then either carrier detection or a cache refresh. processCarrierInfoList marks the primary
 * SIM by matching phone numbers and then asks for network switching, which chooses a primary or
 * secondary configuration. A switch requested during a call is deferred: a one-shot receiver waits
 * for the package-scoped call-ended broadcast that broadCastCallEndStatus sends.
 */
package com.fenmezo.multiSim

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.sylenor.apis.ICCFGenericCallbackObserver
import com.sylenor.apis.ICCFGenericDerivedCallbackListener
import com.sylenor.enums.EnumClientType
import com.sylenor.enums.EnumGenericMessageDetails
import com.sylenor.enums.EnumGenericMessageType
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.kn.jni.CdeApi
import com.kn.jni.KN_CARRIER_TYPE
import com.kn.jni.KN_FEATURE_SET_BITS
import com.kn.jni.KN_GENERIC_API_ID
import com.kn.jni.KN_OPERATION_TYPE
import com.kn.jni.KN_SERVER_RESPONSE_CODE
import com.kn.jni.KN_SIM_PREC_TYPE
import com.kn.jni.KN_SimNwkCarrierInfoArray
import com.kn.jni.KN_SimNwkCarrier_Info
import com.kn.jni.KN_SimNwkCarrier_Info_List
import com.fenmezo.MultimediaOpearations.MultimediaOpearations
import com.fenmezo.api.AppInterfaceFactory
import com.fenmezo.api.EnumAppInterface
import com.fenmezo.api.EnumGetDeviceLoginType
import com.fenmezo.api.interfaces.IPocEngineManager
import com.fenmezo.cde.CdeLifecycleManager
import com.fenmezo.jni.KNPltCarrierInfo
import com.fenmezo.jni.kn_plt_apn_type_e
import com.fenmezo.platform.APIAgent
import com.fenmezo.platform.DroidApiManager
import com.fenmezo.ui.controller.UIController
import com.fenmezo.ui.macro.PoCMacro
import com.fenmezo.ui.util.GlobalSettingsAgent
import com.fenmezo.ui.util.Logger
import com.fenmezo.ui.util.POCMisc
import com.fenmezo.ui.util.SettingsMgr
import com.fenmezo.ui.util.UIEventStateMachine
import com.fenmezo.ui.util.security.ObscuredSharedPreferences
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** Manages multi-SIM lifecycle, carrier detection, precedence, and network switching. */
class MultiSimManager private constructor() {
    /**
     * Non-null only between registerDataSubscriptionIdChangedCallback and
     * unregisterDataSubscriptionIdChangedCallback; it both prevents a second registration and
     * tells the unregister path which API to use.
     */
    private var dataSubIdListenerCallback: ActiveDataSubscriptionIdListenerCallback? = null
    /**
     * Null means no call-end receiver is registered; registerCallEndReceiver returns early while
     * it is set, so this class holds at most one registration at a time.
     */
    private var callEndReceiver: CallEndReceiver? = null
    /**
     * Subscription ids for which finalizePrimarySim found the SIM number or the self number empty;
     * checkPrimarySimCandidate retries only ids found here, and an id is added at most once.
     */
    private var unresolvedSubIds: ArrayList<Int> = ArrayList()
    /**
     * Used on API levels below S, where registerDataSubscriptionIdChangedCallback falls back to
     * TelephonyManager.listen with this listener.
     */
    private val phoneStateListener =
        object : PhoneStateListener() {
            override fun onActiveDataSubscriptionIdChanged(subId: Int) {
                // Without READ_PHONE_STATE the event is dropped, since the handler goes on to
                // query subscription details that need that permission.
                if (!hasPhoneStatePermission()) return
                Logger.logInfo("MultiSimManager", "onActiveDataSubscriptionIdChanged: PhoneStateListener: $subId")
                // Goes to the same synchronized handler as the TelephonyCallback path, so both
                // listener styles share one duplicate check on lastDataSubId.
                processDataSubIdChanged(subId)
                super.onActiveDataSubscriptionIdChanged(subId)
            }
        }
    /**
     * Filled from the application context during construction; permission checks, system-service
     * lookups and getActiveSubscriptionInfo calls from this class dereference it with !!.
     */
    private var context: Context? = null

    /**
     * Runs once per instance, and getInstance builds only one instance, so every later member sees
     * the application context here.
     */
    init {
        if (context == null) {
            context = DroidApiManager.getAppContext()
        }
    }

    /**
     * Atomic so that setLogoutPending and consumeLogoutPending can be called from different
     * threads, such as the detection worker and the main thread, without losing or double-reading
     * the flag.
     */
    private val logoutPending = AtomicBoolean(false)

    /** Telephony callback that reports active data subscription changes. */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    inner class ActiveDataSubscriptionIdListenerCallback :
        TelephonyCallback(), TelephonyCallback.ActiveDataSubscriptionIdListener {
        // Runs on the main executor passed to registerTelephonyCallback, and forwards to the same
        // handler as the older listener.
        override fun onActiveDataSubscriptionIdChanged(subscriptionId: Int) {
            Logger.logInfo(
                "MultiSimManager",
                "onActiveDataSubscriptionIdChanged: ActiveDataSubscriptionIdListener: $subscriptionId"
            )
            processDataSubIdChanged(subscriptionId)
        }
    }

    /** Broadcast receiver that logs call-end transitions and forces network re-evaluation. */
    inner class CallEndReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                // Other actions are ignored, so only the call-ended broadcast triggers the
                // deferred switch.
                if (intent.action == action) {
                    Logger.logInfo("CallEndReceiver", "Action: " + intent.action)
                    // Unregistering first makes the receiver one-shot: each deferral in
                    // reRegisterCellularNetwork registers again, and a later broadcast with no
                    // deferral pending finds no receiver.
                    unregisterCallEndReceiver()
                    // Performs the switch that was held back during the call;
                    // handleCellularNetworkSwitching still checks for a SIM swap before
                    // configuring anything.
                    handleCellularNetworkSwitching()
                }
            } catch (e: Exception) {
                // Failures in unregistering or switching are only logged, so the broadcast
                // delivery itself never fails.
                Logger.logInfo("MultiSimManager", "CallEndReceiver Exception: " + e.message)
            }
        }
    }

    /** Returns persisted subscription metadata entries. */
    val subscriptionDataList: MutableList<SimSubscriptionData>
        get() {
            return try {
                // Key "subscription_data" holds a JSON array written by saveSubscriptionDataList.
                val json = preferences.getString("subscription_data", "")
                // The anonymous TypeToken subclass carries the generic List type to Gson, so
                // elements are built as SimSubscriptionData objects rather than generic maps.
                val type = object : TypeToken<List<SimSubscriptionData>>() {}.type
                // A null result and any parse exception both give an empty mutable list, so
                // callers never get null; each read returns a new list that must be saved back for
                // changes to persist.
                Gson().fromJson<MutableList<SimSubscriptionData>>(json, type) ?: mutableListOf()
            } catch (e: Exception) {
                Logger.logInfo("MultiSimManager", "getSubscriptionDataList Exception: " + e.message)
                mutableListOf()
            }
        }

    /** Persists subscription metadata entries. */
    fun saveSubscriptionDataList(subscriptionDataList: List<SimSubscriptionData>) {
        // The whole list is serialized and replaces the previous value; there is no per-entry
        // update.
        val json = Gson().toJson(subscriptionDataList)
        // apply() writes in the background without blocking the caller.
        preferences.edit().putString("subscription_data", json).apply()
    }

    /** Returns the encrypted preferences used for dual-SIM state. */
    val preferences: SharedPreferences
        get() {
            // Looked up on every access from the application context, using the package name plus
            // a fixed suffix as the file name; dualSimFeatureBit, primarySimSubID and
            // subscription_data all live here.
            val preferences =
                ObscuredSharedPreferences.getEncryptedPreferences(
                    DroidApiManager.getAppContext(),
                    DroidApiManager.getAppContext().packageName + "_preferences_new"
                )
            return preferences
        }

    /** Returns currently active SIM subscriptions if permission is present. */
    fun getActiveSubscriptionInfo(context: Context?): MutableList<SubscriptionInfo>? {
        // Gives null without READ_PHONE_STATE or on any exception, and passes on the platform's
        // list otherwise, so callers test with isNullOrEmpty.
        return try {
            if (hasPhoneStatePermission()) {
                // A null context makes this throw, and the catch below turns that into null.
                val subscriptionManager =
                    context!!.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
                subscriptionManager.activeSubscriptionInfoList
            } else null
        } catch (e: Exception) {
            Logger.logInfo("MultiSimManager", "getActiveSubscriptionInfo() Exception: " + e.message)
            null
        }
    }

    /**
     * Resolves phone number for a subscription id using best available API for current Android
     * level.
     */
    fun getPhoneNumber(subId: Int): String? {
        // The permission check comes after the service lookup, so a missing context still ends in
        // the catch and returns null.
        return try {
            var phoneNum: String?
            val subscriptionManager =
                context!!.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
            // Missing permission gives null, which finalizePrimarySim treats like an empty number
            // and records the id as unresolved.
            if (!hasPhoneStatePermission()) return null
            phoneNum =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    subscriptionManager.getPhoneNumber(subId)
                } else {
                    val subscriptionInfo = subscriptionManager.getActiveSubscriptionInfo(subId)
                    subscriptionInfo?.number
                }
            Logger.logInfo("MultiSimManager", "getPhoneNumber Subscription ID: $subId, Phone Number: $phoneNum")
            phoneNum
        } catch (e: Exception) {
            Logger.logInfo("MultiSimManager", "getPhoneNumber: exception: " + e.message)
            null
        }
    }

    /** Asynchronously reports the carrier info of all active SIMs to CDE. */
    fun detectSimsCarrierType() {
        Logger.logInfo("MultiSimManager", "detectSimsCarrierType() Enter")
        // Nothing is detected or cached while the persisted dual-SIM bit is off.
        if (!this.isDualSimFeatureEnabled) {
            return
        }
        // Detection needs CDE to be initialized; otherwise the request is only logged and not
        // retried here.
        if (UIEventStateMachine.getInstance().isCdeInitDone) {
            // Each call starts its own named thread, so two quick calls can run detection at the
            // same time.
            val runnable = Runnable {
                Thread.currentThread().name = "DETECT_SIMS_CARRIER_TYPE"
                try {
                    // The subscription cache is refreshed first, so it tracks inserted and removed
                    // SIMs even when the steps below return early.
                    saveSimSubscriptionData()
                    if (hasPhoneStatePermission()) {
                        val subInfoList = getActiveSubscriptionInfo(context)
                        // return@Runnable leaves only the lambda: with no active SIMs nothing is
                        // sent to CDE.
                        if (subInfoList.isNullOrEmpty()) return@Runnable

                        val carrierInfoList =
                            KN_SimNwkCarrier_Info_List() // Initialize a new list to store the
                        // information of all SIMs
                        val kn_error_p = CdeApi.new_KN_ERROR()
                        // Native array sized to the number of active subscriptions; the loop fills
                        // its slots in order.
                        val simCarrierInfoArray = KN_SimNwkCarrierInfoArray(subInfoList.size)
                        var index = 0
                        for (subInfo in subInfoList) {
                            val carrierInfo = KN_SimNwkCarrier_Info()
                            val subscriptionId = subInfo.subscriptionId
                            // The MCC and MNC strings of each SIM are mapped by APIAgent to a
                            // network type that is sent with them.
                            val MCC = subInfo.getMccString()
                            val MNC = subInfo.getMncString()
                            val simNeworkType =
                                APIAgent.getOrCreateInstance().getCarrierNetworkType(MCC, MNC)

                            Logger.logInfo(
                                "MultiSimManager",
                                "detectSimsCarrierType subscriptionId: $subscriptionId MCC: $MCC MNC: $MNC simNeworkType: $simNeworkType"
                            )
                            carrierInfo.pSubId = subscriptionId
                            carrierInfo.homeMcc = MCC
                            carrierInfo.homeMnc = MNC
                            carrierInfo.eSimNetworkType = simNeworkType
                            // Post-increment writes the first SIM to slot 0; after the loop index
                            // equals the number of entries written.
                            simCarrierInfoArray.setitem(index++, carrierInfo)
                        }
                        // cast() gives the native pointer to the first array element; the element
                        // count is set separately on the next line.
                        carrierInfoList.setSimNwkCarrierInfoList(simCarrierInfoArray.cast())
                        carrierInfoList.setCount(index)
                        // Once every entry is written index equals the list size (two SIMs give
                        // index 2), and only then is the list handed to CDE; an exception inside
                        // the loop skips the call.
                        if (index == subInfoList.size) {
                            Logger.logAlaSignalIfEnabled(
                                Logger.tagCplt,
                                Logger.tagPluginPlt,
                                Logger.tagPltCde,
                                "CALLED KN_DetectSIMsCarrierType"
                            )
                            // The returned error code is only logged below; this method does not
                            // act on it.
                            CdeApi.KN_DetectSIMsCarrierType(carrierInfoList, kn_error_p)
                            Logger.logInfo(
                                "MultiSimManager",
                                "KN_DetectSIMsCarrierType API error: " +
                                    CdeApi.get_enum_KN_ERROR(kn_error_p)
                            )
                        }
                    }
                } catch (e: Exception) {
                    Logger.logInfo("MultiSimManager", "detectSimsCarrierType() Exception: " + e.message)
                }
            }
            Thread(runnable).start()
        } else {
            Logger.logInfo(
                "MultiSimManager",
                "------ detectSimsCarrierType() : Ignoring calling of  KN_DetectSIMsCarrierType------"
            )
        }
    }

    /** True unless the client type is a cross-carrier one. */
    val isDualSimClientCapable: Boolean
        get() {
            // Only the two cross-carrier client types give false; every other client type counts
            // as dual-SIM capable.
            val clientType = getInstance()?.clientType
            val dualSimClientCheck: Boolean =
                if ((clientType == EnumClientType.ENUM_CROSS_CARRIER_CLIENT ||
                        clientType == EnumClientType.ENUM_PTT_RADIO_CROSS_CARRIER)) {
                    false
                } else {
                    true
                }
            Logger.logInfo("MultiSimManager", "getDualSimClientCapability: $dualSimClientCheck")
            return dualSimClientCheck
        }

    val telephonyManager: TelephonyManager
        get() {
            // Looked up on each access; a null context throws here, and callers that catch
            // exceptions log it.
            val tm = context!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return tm
        }

    /** Persists dual-SIM feature bit and triggers runtime reconfiguration as needed. */
    fun setDualSimFeatureEnabled(value: Boolean) {
        Logger.logInfo("MultiSimManager", "setDualSimFeatureBitEnabled: $value")
        // The old value is read before writing, so the two checks below can tell a real change
        // from a repeat write.
        val prevValue = isDualSimFeatureEnabled
        val preferences = this.preferences
        val editor = preferences.edit()
        editor.putBoolean("dualSimFeatureBit", value)
        editor.apply()

        // A change from on to off runs handleNetworkSwitching, which re-registers only if an IMS
        // or CBS network was requested, and then stops.
        if (prevValue && !this.isDualSimFeatureEnabled) {
            handleNetworkSwitching()
            return
        }

        // A change from off to on starts carrier detection; writing the same value as before
        // triggers neither branch.
        if (!prevValue && this.isDualSimFeatureEnabled) {
            detectSimsCarrierType()
        }
    }

    /** Returns the persisted dual-SIM feature bit. */
    val isDualSimFeatureEnabled: Boolean
        get() {
            // Defaults to false, so dual-SIM stays off until validateFeatureBits or
            // setDualSimFeatureEnabled turns it on.
            val isDualSimFeatureBitEnabled = preferences.getBoolean("dualSimFeatureBit", false)
            Logger.logInfo("MultiSimManager", "isDualSimFeatureBitEnabled: $isDualSimFeatureBitEnabled")
            return isDualSimFeatureBitEnabled
        }

    /** Returns the SIM precedence of the active SIM, or invalid when dual-SIM is disabled. */
    val simPrecedence: KN_SIM_PREC_TYPE
        get() {
            // Unlike getSimPrecedenceType, which reports PRIMARY when the bit is off, this getter
            // reports INVALID in that case.
            val multiSimManager = getInstance()!!
            if (multiSimManager.isDualSimFeatureEnabled) {
                return getInstance()!!.getSimPrecedenceType()
            }
            return KN_SIM_PREC_TYPE.KN_SIM_PREC_TYPE_INVALID
        }

    /** Returns the subscription ID used for data connectivity. */
    val activeSubscriptionId: Int
        get() {
            var activeSubscriptionId: Int
            try {
                val sm =
                    context!!.applicationContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as
                        SubscriptionManager
                // Static platform call; -1 means there is no data subscription, and it is also the
                // value used here on exception, which many callers test for.
                activeSubscriptionId = SubscriptionManager.getActiveDataSubscriptionId()
            } catch (e: Exception) {
                Logger.logInfo("MultiSimManager", "getActiveSubscriptionId() Exception: " + e.message)
                activeSubscriptionId = -1
            }
            Logger.logInfo("MultiSimManager", "getActiveSubscriptionId: $activeSubscriptionId")
            return activeSubscriptionId
        }

    /** True when cellular network switching must wait for the call-end broadcast. */
    val isCellularSwitchBlocked: Boolean
        get() =
            GlobalSettingsAgent.isInCall ||
                POCMisc.getInstance().isActiveCall() ||
                POCMisc.getInstance().isAmbientCallActive()

    /** Registers call-end receiver for resolving cellular switch on call completion. */
    fun registerCallEndReceiver() {
        try {
            Logger.logInfo("MultiSimManager", "registerCallEndReceiver register CallEndReceiver")
            // Keeps a single registration; the log line above still runs on repeat calls.
            if (callEndReceiver != null) return
            callEndReceiver = CallEndReceiver()
            val filter = IntentFilter(action)
            // Up to TIRAMISU the receiver is registered without an export flag; above it
            // RECEIVER_NOT_EXPORTED is passed so only this app's broadcasts are delivered.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                DroidApiManager.getAppContext().registerReceiver(callEndReceiver, filter)
            } else {
                DroidApiManager.getAppContext()
                    .registerReceiver(callEndReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            }
        } catch (e: Exception) {
            Logger.logInfo("MultiSimManager", "registerCallEndReceiver Exception: " + e.message)
        }
    }

    /** Unregisters previously registered call-end receiver. */
    fun unregisterCallEndReceiver() {
        try {
            Logger.logInfo("MultiSimManager", "unregisterCallEndReceiver unregister CallEndReceiver")
            if (callEndReceiver != null) {
                // The field is cleared only after a successful unregister, so the next
                // registerCallEndReceiver creates a fresh receiver; a thrown exception leaves the
                // field set and is logged.
                DroidApiManager.getAppContext().unregisterReceiver(callEndReceiver)
                callEndReceiver = null
            }
        } catch (e: Exception) {
            Logger.logInfo("MultiSimManager", "unregisterCallEndReceiver Exception: " + e.message)
        }
    }

    /** Registers for active data subscription changes. */
    fun registerDataSubscriptionIdChangedCallback() {
        try {
            Logger.logInfo("MultiSimManager", "registerDataSubscriptionIdChangedCallback() Enter")
            // The getter does a fresh system-service lookup, and a missing context ends in the
            // catch below.
            val manager = telephonyManager
            if (manager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // The null check prevents double registration; events are delivered on the
                    // context's main executor.
                    if (dataSubIdListenerCallback == null) {
                        dataSubIdListenerCallback = ActiveDataSubscriptionIdListenerCallback()
                        val mainExecutor = context!!.mainExecutor
                        manager.registerTelephonyCallback(mainExecutor, dataSubIdListenerCallback!!)
                    }
                } else {
                    // Pre-S path: the listener receives only active data subscription id changes.
                    manager.listen(
                        phoneStateListener,
                        PhoneStateListener.LISTEN_ACTIVE_DATA_SUBSCRIPTION_ID_CHANGE
                    )
                }
            }
            Logger.logInfo("MultiSimManager", "registerDataSubscriptionIdChangedCallback() Exit")
        } catch (e: Exception) {
            Logger.logInfo("MultiSimManager", "registerDataSubscriptionIdChangedCallback() Exception " + e.message)
        }
    }

    /** Unregisters the active data subscription callback. */
    fun unregisterDataSubscriptionIdChangedCallback() {
        try {
            Logger.logInfo("MultiSimManager", "unregisterDataSubscriptionIdChangedCallback() Enter")
            val manager = telephonyManager
            if (manager != null) {
                // The unregister path follows what was registered: the TelephonyCallback when one
                // exists, otherwise the listener on pre-S levels.
                val callback = dataSubIdListenerCallback
                if (callback != null) {
                    manager.unregisterTelephonyCallback(callback)
                    dataSubIdListenerCallback = null
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    // LISTEN_NONE stops all events for this listener.
                    manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
                }
            }
            Logger.logInfo("MultiSimManager", "unregisterDataSubscriptionIdChangedCallback() Exit")
        } catch (e: Exception) {
            Logger.logInfo("MultiSimManager", "unregisterDataSubscriptionIdChangedCallback() Exception: " + e.message)
        }
    }

    /** Broadcasts call-end event to unblock deferred cellular network transitions. */
    fun broadCastCallEndStatus() {
        try {
            // A broadcast goes out only while a receiver is registered, which happens only when a
            // switch was deferred; otherwise the call does nothing.
            if (callEndReceiver != null) {
                Logger.logInfo("MultiSimManager", "broadCastCallEndStatus")
                val intent = Intent(MultiSimManager.action)
                // setPackage limits delivery to this app, matching the not-exported registration
                // on newer levels.
                intent.setPackage(DroidApiManager.getAppContext().packageName)
                DroidApiManager.getAppContext().sendBroadcast(intent)
            }
        } catch (e: Exception) {
            Logger.logInfo("MultiSimManager", "broadCastCallEndStatus Exception: " + e.message)
        }
    }

    /**
     * Determines current SIM precedence for routing by combining the dual-SIM feature bit, the
     * active user and whether the active SIM is the primary one.
     */
    fun getSimPrecedenceType(): KN_SIM_PREC_TYPE {
        // Checks run in this order: bit off gives PRIMARY; currentActiveUser 2 gives SECONDARY
        // whatever the SIM; an active data subscription equal to the stored primary gives PRIMARY;
        // anything else gives SECONDARY.
        val dualSimFeatureBitEnabled = this.isDualSimFeatureEnabled
        val prevActiveUserId = SettingsMgr.getInstance().currentActiveUser
        // Example: stored primary 3 and data subscription 5 gives false, so SECONDARY; no primary
        // (-1) with no data subscription (-1) also compares equal and gives PRIMARY.
        val isPrimarySimMarked = primarySimSubId == activeSubscriptionId
        val simPrecType: KN_SIM_PREC_TYPE
        if (!dualSimFeatureBitEnabled) {
            simPrecType = KN_SIM_PREC_TYPE.KN_SIM_PREC_TYPE_PRIMARY
        } else if (prevActiveUserId == 2) {
            simPrecType = KN_SIM_PREC_TYPE.KN_SIM_PREC_TYPE_SECONDARY
        } else if (isPrimarySimMarked) {
            simPrecType = KN_SIM_PREC_TYPE.KN_SIM_PREC_TYPE_PRIMARY
        } else {
            simPrecType = KN_SIM_PREC_TYPE.KN_SIM_PREC_TYPE_SECONDARY
        }
        Logger.logInfo("MultiSimManager", "Active SIM precedence Type: $simPrecType")
        return simPrecType
    }

    /**
     * Detects SIM swap condition based on dual-SIM capability and active SIM comparison with the
     * marked primary SIM.
     */
    val isSimSwapDetected: Boolean
        get() {
            Logger.logInfo("MultiSimManager", "Called isSimSwapDetected")
            var isPrimarySimRemoved = false
            try {
                // Only when the dual-SIM feature bit is on and a primary SIM is marked.
                if (this.isDualSimFeatureEnabled && this.isPrimarySimMarked) {
                    // Before CDE initialization the check is skipped and reports no swap.
                    if (!UIEventStateMachine.getInstance().isCdeInitDone) {
                        Logger.logInfo(
                            "MultiSimManager",
                            "------  Ignoring calling of  isSimSwapDetected------"
                        )
                        return false
                    }
                    // No swap is reported without phone-state permission, without platform
                    // dual-SIM support, or for either WiFi-only client type.
                    if (!hasPhoneStatePermission() ||
                        !GlobalSettingsAgent.getInstance().isDualSimSupported ||
                        clientType == EnumClientType.ENUM_WIFI_ONLY_CLIENT ||
                        clientType == EnumClientType.ENUM_PTT_RADIO_WIFI_ONLY) {
                        return false
                    }

                    // Check is primary sim is available in the active list of subscriptions.
                    val isPrimarySimPresentInActiveList = isPrimarySimInActiveList
                    val areAllSimSlotsEmpty = this.areAllSimSlotsEmpty()
                    Logger.logInfo(
                        "MultiSimManager",
                        "isSimSwapDetected isPrimarySimPresentInActiveList: $isPrimarySimPresentInActiveList" +
                            ", areAllSimSlotsEmpty: $areAllSimSlotsEmpty"
                    )

                    // With every slot empty, handlePrimarySimRemoved runs but the result stays
                    // false, so callers such as handleCellularNetworkSwitching still go on to
                    // configure the network.
                    if (areAllSimSlotsEmpty) {
                        handlePrimarySimRemoved()
                    } else if (!isPrimarySimPresentInActiveList) {
                        Logger.logInfo("MultiSimManager", "isSimSwapDetected Primary SIM not exists")
                        isPrimarySimRemoved = true
                        GlobalSettingsAgent.getInstance().isSimPresent = false
                        APIAgent.getOrCreateInstance().resetNetworkState()
                        updateSimSwapStatusToCde(true)
                    }
                }
            } catch (e: Exception) {
                // Any exception leaves the result at false unless the swap branch had already set
                // it.
                Logger.logInfo("MultiSimManager", "isSimSwapDetected() Exception: " + e.message)
            }
            Logger.logInfo("MultiSimManager", "isSimSwapDetected isPrimarySIMRemoved: $isPrimarySimRemoved")
            return isPrimarySimRemoved
        }

    /** Sets pending logout flag when app needs logout after SIM-related event processing. */
    fun setLogoutPending() {
        // Only sets the flag; consumeLogoutPending is the only method here that reads and clears
        // it.
        logoutPending.set(true)
    }

    /** Reads and clears pending logout flag in one operation. */
    fun consumeLogoutPending(): Boolean {
        // getAndSet returns the previous value and clears it atomically, so two callers racing get
        // true at most once.
        return logoutPending.getAndSet(false)
    }

    /** Notifies Cde lib about sim swap status. */
    fun updateSimSwapStatusToCde(isSwapped: Boolean) {
        try {
            Logger.logInfo("MultiSimManager", "UpdateSIMSwapStatusToCDE: $isSwapped")
            // Builds {"apiId":…, "argCount":1, "argType":[0], "argData":[{"value":isSwapped}]};
            // argType and argData hold one entry each, in the same order.
            val jsonObj = JSONObject()
            val argType = JSONArray()
            val argData = JSONArray()
            val data = JSONObject()
            data.put("value", isSwapped)
            argData.put(data)
            argType.put(0)
            jsonObj.put(
                "apiId",
                KN_GENERIC_API_ID.KN_GENERIC_API_ID_UPDATE_SIM_SWAP_DETECTION.swigValue()
            )
            jsonObj.put("argCount", 1)
            jsonObj.put("argType", argType)
            jsonObj.put("argData", argData)
            (AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)
                    as IPocEngineManager)
                .sendGenericApi(jsonObj)
        } catch (e: java.lang.Exception) {
            Logger.logInfo("MultiSimManager", "Exception: " + e.message)
        }
    }

    /** True when the active data SIM has primary precedence. */
    val isActiveSimPreferred: Boolean
        get() = getSimPrecedenceType() == KN_SIM_PREC_TYPE.KN_SIM_PREC_TYPE_PRIMARY

    /** Checks whether primary SIM identity is currently marked in preferences. */
    val isPrimarySimMarked: Boolean
        get() {
            // -1 is the unset marker; any other stored value, including 0, counts as marked.
            val isPrimarySimMarked = this.primarySimSubId != -1
            Logger.logInfo("MultiSimManager", "isPrimarySimMarked: $isPrimarySimMarked")
            return isPrimarySimMarked
        }

    /** Returns persisted primary SIM subscription id; defaults to -1 when not set. */
    val primarySimSubId: Int
        get() {
            // Read from preferences on every access, with -1 when the key was never written.
            val primarySimSubID = preferences.getInt("primarySimSubID", -1)
            Logger.logInfo("MultiSimManager", "primarySimSubID: $primarySimSubID")
            return primarySimSubID
        }

    /** Persists resolved primary SIM subscription ID and reports it to CDE. */
    fun setPrimarySimSubId(primarySimSubId: Int) {
        Logger.logInfo("MultiSimManager", "setPrimarySimSubscriptionID: $primarySimSubId")

        // The id is persisted first, then mirrored as a string into GlobalSettingsAgent and sent
        // to CDE.
        val editor = preferences.edit()
        editor.putInt("primarySimSubID", primarySimSubId)
        editor.apply()

        GlobalSettingsAgent.getInstance().latestPrimarySimId = primarySimSubId.toString()
        updatePrimarySimSubIdToCde(primarySimSubId.toString())
    }

    /**
     * Invoked when no SIM is active; marks logout pending and restarts the app when the user is
     * logged in.
     */
    fun handlePrimarySimRemoved() {
        Logger.logInfo(
            "MultiSimManager",
            "primarySimRemovedHandler No SIM or empty slot scenario detected. Marking no SIM logout pending."
        )
        // Runs only for a logged-in user whose currentActiveUser is not 2 and whose UI
        // state-machine state is not 9; otherwise the empty-slot case is only logged.
        if (GlobalSettingsAgent.getInstance().isUserLoggedIn &&
            SettingsMgr.getInstance().currentActiveUser != 2 &&
            UIEventStateMachine.getInstance().state != 9) {
            Logger.logInfo(
                "MultiSimManager",
                "primarySimRemovedHandler User is logged in. Marking no SIM logout pending and initiating app stop."
            )
            // The flag is set before the restart is requested, so it is already pending when
            // consumeLogoutPending is next called.
            setLogoutPending()
            UIController.getInstance().handleRestartStatus(0)
        }
    }

    /** Disables the dual-SIM feature bit and reports it to the UI as a login response. */
    fun processDualSimFeatureDisabled() {
        try {
            Logger.logInfo("MultiSimManager", "Called processDualSimFeatureBitDisabledResponce")
            // Login data and app data are cleared and the state set to re-activation before the
            // bit is turned off.
            UIController.getInstance().clearPltDataOnLoginAuthFail()
            UIController.getInstance().updateAppStateAsReActivation()
            UIController.getInstance().deleteAppData(false, true)
            val preferences: SharedPreferences = this.preferences
            val editor: SharedPreferences.Editor = preferences.edit()
            // The bit is written directly rather than through setDualSimFeatureEnabled, so no
            // network switching runs from this change.
            editor.putBoolean("dualSimFeatureBit", false)
            editor.apply()
            val resultObj = JSONObject()
            resultObj.put("operationType", KN_OPERATION_TYPE.KN_OPTYPE_LOGIN.swigValue())
            resultObj.put(
                "responseCode",
                KN_SERVER_RESPONSE_CODE.KN_SERV_DUAL_SIM_SUPPORT_DISABLED.swigValue()
            )
            // The result is shaped as a login operation carrying the dual-SIM-disabled server code
            // and goes to the UI's generic callback receiver.
            UIController.getInstance().genericCallbackReceiver.onObjectNotice(resultObj)
        } catch (e: java.lang.Exception) {
            Logger.logInfo("MultiSimManager", "processDualSimFeatureBitDisabledResponce Exception: " + e.message)
        }
    }

    /** Checks runtime permission for phone state access required for SIM APIs. */
    fun hasPhoneStatePermission(): Boolean {
        // A null context makes this throw; callers that catch exceptions log it as a failure.
        return ContextCompat.checkSelfPermission(context!!, Manifest.permission.READ_PHONE_STATE) ==
            PackageManager.PERMISSION_GRANTED
    }

    /** Enables the dual-SIM feature when its bit is set in the reversed feature bit string. */
    fun validateFeatureBits(extraMsg: String?) {
        try {
            Logger.logInfo("MultiSimManager", "validateFeatureBits() Called")
            // Only checked while the feature is off: this method can turn dual-SIM on but never
            // off.
            if (!this.isDualSimFeatureEnabled && extraMsg != null) {
                // Reversed so that index 0 is the rightmost character; for example "0010" becomes
                // "0100", and bit position 1 then reads '1'.
                val binaryFeatureBits: String =
                    StringBuilder(extraMsg).reverse().toString()
                // The position is the swig value of FEATURE_DUAL_SIM_SUPPORT; a string shorter
                // than that position throws and is caught below.
                if (binaryFeatureBits[KN_FEATURE_SET_BITS.FEATURE_DUAL_SIM_SUPPORT.swigValue()].toString() ==
                    "1") {
                    // Going from off to on also starts carrier detection through
                    // setDualSimFeatureEnabled.
                    setDualSimFeatureEnabled(true)
                }
            }
        } catch (e: Exception) {
            Logger.logInfo("MultiSimManager", "validateFeatureBits() Called")
        }
    }

    /**
     * Finalizes whether a subscription is primary by comparing SIM MDN with the client's self mobile
     * number.
     */
    fun finalizePrimarySim(subId: Int): Boolean {
        Logger.logInfo("MultiSimManager", "finalizePrimarySim called")
        var isPrimarySIM = false

        val cdeLifecycleManager = CdeLifecycleManager.getInstance()
        val clientType = cdeLifecycleManager.clientType
        // A WiFi-only client never gets a primary SIM and the id is not queued for retry.
        if (clientType == EnumClientType.ENUM_PTT_RADIO_WIFI_ONLY ||
            clientType == EnumClientType.ENUM_WIFI_ONLY_CLIENT) {
            Logger.logInfo("MultiSimManager", "finalizePrimarySim exit isPrimarySIM: false (WIFI_ONLY)")
            return false
        }

        val simMdn = getPhoneNumber(subId)
        // A leading "+" and surrounding spaces are removed from both numbers, so "+123 " and "123"
        // compare equal.
        val simMdnCleaned = simMdn?.replace("+", "")?.trim()
        val selfMdn = cdeLifecycleManager.selfMobileNumber
        val selfMdnCleaned = selfMdn?.replace("+", "")?.trim()

        Logger.logInfo(
            "MultiSimManager",
            "validatePrimarySIM SubID: $subId\t SIM MDN: $simMdnCleaned\tSelfMobileNumber: $selfMdnCleaned"
        )

        // If either number is missing the id is queued once in unresolvedSubIds, so
        // checkPrimarySimCandidate can retry it later.
        if (simMdnCleaned.isNullOrEmpty() || selfMdnCleaned.isNullOrEmpty()) {
            if (!unresolvedSubIds.contains(subId)) {
                unresolvedSubIds.add(subId)
            }
            Logger.logInfo(
                "MultiSimManager",
                "finalizePrimarySim exit isPrimarySIM: false (empty phone numbers)"
            )
            return false
        }

        // Matches on equality or when the SIM number contains the self number; for example SIM
        // "44123" matches self "123", but SIM "123" does not match self "44123".
        val matchFound = simMdnCleaned == selfMdnCleaned || simMdnCleaned.contains(selfMdnCleaned)
        if (matchFound) {
            Logger.logInfo(
                "MultiSimManager",
                "finalizePrimarySim Primary SIM Finalized. Primary SIM SubscriptionID: $subId"
            )
            // Persists the id and reports it to CDE through setPrimarySimSubId.
            setPrimarySimSubId(subId)
            isPrimarySIM = true
        } else {
            Logger.logInfo("MultiSimManager", "finalizePrimarySim exit isPrimarySIM: false")
        }
        return isPrimarySIM
    }

    /** Validates primary-SIM candidate eligibility for implicit login and finalizes if valid. */
    fun checkPrimarySimCandidate(subId: Int) {
        Logger.logInfo("MultiSimManager", "processPrimarySimValidation called: ")
        // Do nothing if Dual SIM feature bit is disabled
        if (!this.isDualSimFeatureEnabled) return

        // Do nothing if primary SIM is already marked
        if (this.primarySimSubId != -1) return

        //      Do nothing if login type is not Implicit or Dual SIM bit is disabled
        if (GlobalSettingsAgent.getInstance().loginType !=
            EnumGetDeviceLoginType.ENUM_DEV_LOGIN_IMPLICIT.value ||
            false == GlobalSettingsAgent.getInstance().isDualSimSupported) return

        // Reached only with the bit on, no primary stored, implicit login and platform dual-SIM
        // support; only ids already in unresolvedSubIds are retried, so an id never seen by
        // finalizePrimarySim is skipped.
        try {
            // Retry marking a previously unresolved SIM as primary
            if (unresolvedSubIds.contains(subId)) {
                val isPrimarySIM = finalizePrimarySim(subId)
                if (isPrimarySIM) {
                    Logger.logInfo(
                        "MultiSimManager",
                        "processPrimarySimValidation Primary SIM Finalized Primary SIM SubscriptionID: $subId"
                    )
                    return
                }
            }
        } catch (e: Exception) {
            Logger.logInfo("MultiSimManager", "processPrimarySimValidation() Exception: " + e.message)
        }
    }

    /** Returns the client type, taken from CDE or from the platform agent. */
    val clientType: EnumClientType
        get() {
            var clientType: EnumClientType
            // When APIAgent has a nonzero stateTimestamp and either CDE logout has not completed
            // or the active user is -1, the type comes from CdeLifecycleManager; otherwise
            // APIAgent's raw value is converted with fromValue.
            if (APIAgent.getOrCreateInstance().stateTimestamp != 0L &&
                (!PoCMacro.g_cde_logout_done ||
                    APIAgent.getOrCreateInstance().stateTimestamp == 0L ||
                    SettingsMgr.getInstance().currentActiveUser == -1)) {
                clientType = CdeLifecycleManager.getInstance().clientType!!
            } else {
                clientType = EnumClientType.fromValue(
                        APIAgent.getOrCreateInstance().clientType
                )!!
            }
            return clientType
        }

    val primaryCarrierInfo: KNPltCarrierInfo?
        /** Returns carrier info of the active data SIM, or null on error. */
        get() {
            try {
                Logger.logInfo("MultiSimManager", "getActiveSIMCarrierInfo() Enter")
                // Created before the permission check, so a missing permission returns an empty
                // object and null is returned only on an exception.
                val carrierInfo = KNPltCarrierInfo()
                val sm: SubscriptionManager
                sm =
                    context!!.applicationContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as
                        SubscriptionManager
                if (ContextCompat.checkSelfPermission(
                        context!!,
                        Manifest.permission.READ_PHONE_STATE
                    ) != PackageManager.PERMISSION_GRANTED) {
                    Logger.logInfo(
                        "MultiSimManager",
                        "getActiveSIMCarrierInfo() READ_PHONE_STATE not granted"
                    )
                    return carrierInfo
                }
                // When activeSubscriptionId is -1 or the subscription is not active this is null,
                // and the home values from APIAgent are used instead.
                val subscriptionInfo = sm.getActiveSubscriptionInfo(activeSubscriptionId)
                val apiAgent = APIAgent.getOrCreateInstance()
                var internetApnType = GlobalSettingsAgent.getInstance().currentApnType
                // A CBS APN is reported to the caller as the internet APN; every other APN type is
                // passed through unchanged.
                if (internetApnType == kn_plt_apn_type_e.KN_PLT_CBS_APN) {
                    internetApnType = kn_plt_apn_type_e.KN_PLT_INTET_APN
                }
                // SIM values are used only when the subscription exists and cellular switching is
                // not blocked; otherwise pSubId is -1 and APIAgent's home MCC, MNC and operator
                // name fill in.
                if (subscriptionInfo != null &&
                    !GlobalSettingsAgent.isCellularSwitchBlockedFor(DroidApiManager.getAppContext())) {
                    carrierInfo.setpSubId(subscriptionInfo.subscriptionId)
                    carrierInfo.setHomeMcc(subscriptionInfo.getMccString())
                    carrierInfo.setHomeMnc(subscriptionInfo.getMncString())
                    carrierInfo.setOperatorName(subscriptionInfo.getCarrierName().toString())
                } else {
                    carrierInfo.setpSubId(-1)
                    carrierInfo.setHomeMcc(apiAgent.getHomeMcc())
                    carrierInfo.setHomeMnc(apiAgent.getHomeMnc())
                    carrierInfo.setOperatorName(apiAgent.getOperatorName())
                }
                // The network type comes from whichever MCC and MNC were just set, SIM or home.
                val networkType =
                    apiAgent.getCarrierNetworkType(carrierInfo.homeMcc, carrierInfo.homeMnc)
                carrierInfo.setSid(apiAgent.getHomeSid())
                carrierInfo.setNid(apiAgent.getHomeNID())
                val serviceType = apiAgent.getServiceType()
                // The service type goes through its string form into an Int; a non-numeric value
                // throws and makes the getter return null.
                carrierInfo.setServceType(serviceType.toString().toInt())
                carrierInfo.setNetworkType(networkType.swigValue())
                carrierInfo.setApntype(internetApnType.swigValue())
                return carrierInfo
            } catch (e: Exception) {
                Logger.logInfo("MultiSimManager", "getActiveSIMCarrierInfo() Exception:" + e.message)
                return null
            }
        }

    /** Requests CDE KN_GENERIC_API_ID_UPDATE_PRIMARY_SIM_IMSI API for primary SIM id. */
    fun updatePrimarySimSubIdToCde(primarySimSubId: String) {
        try {
            Logger.logInfo("MultiSimManager", "updatePrimarySimSubIdToCDE: $primarySimSubId")
            // The id is wrapped in a one-element JSON array with its length, for example argData
            // [{"value":["7"],"length":1}], and described by argType [3].
            val jsonObj = JSONObject()
            val argType = JSONArray()
            val argData = JSONArray()
            val data = JSONObject()
            val stringValue = JSONArray()
            stringValue.put(primarySimSubId)
            data.put("value", stringValue)
            data.put("length", stringValue.length())
            argData.put(data)
            argType.put(3)
            jsonObj.put(
                "apiId",
                KN_GENERIC_API_ID.KN_GENERIC_API_ID_UPDATE_PRIMARY_SIM_IMSI.swigValue()
            )
            jsonObj.put("argCount", 1)
            jsonObj.put("argType", argType)
            jsonObj.put("argData", argData)
            (AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)
                    as IPocEngineManager)
                .sendGenericApi(jsonObj)
        } catch (e: java.lang.Exception) {
            Logger.logInfo("MultiSimManager", "Exception: " + e.message)
        }
    }

    /** Marks the primary SIM from the detected carrier list and triggers network switching. */
    fun processCarrierInfoList(listInfo: KN_SimNwkCarrierInfoArray, count: Int) {
        Logger.logInfo("MultiSimManager", "processPrimarySimValidation called: $count")
        val globalSettingsAgent = GlobalSettingsAgent.getInstance()

        // Switching is requested whenever the bit is on, whether or not a primary SIM is found
        // below.
        try {
            // Do nothing if Dual SIM feature bit is disabled
            if (!this.isDualSimFeatureEnabled) return

            // Look for the primary SIM only when none is marked and login is implicit
            if (this.primarySimSubId == -1 &&
                globalSettingsAgent.loginType ==
                    EnumGetDeviceLoginType.ENUM_DEV_LOGIN_IMPLICIT.value) {
                // Half-open range 0..count-1; count must not exceed the array size, because
                // getitem reads native memory.
                for (i in 0..<count) {
                    val carrierInfo: KN_SimNwkCarrier_Info = listInfo.getitem(i)
                    val subIdIdx: Int = carrierInfo.pSubId
                    val carrierType: KN_CARRIER_TYPE = carrierInfo.eCarrierType
                    Logger.logInfo(
                        "MultiSimManager",
                        "processPrimarySimValidation SubID: " +
                            subIdIdx +
                            "\tcarrierType: " +
                            carrierType +
                            "\tHomeMcc: " +
                            carrierInfo.homeMcc +
                            "\tHomeMnc: " +
                            carrierInfo.homeMnc
                    )
                    // Only ON_CARRIER entries are tested; the loop stops at the first one whose
                    // number matches the user's, and others are skipped.
                    if (carrierType === KN_CARRIER_TYPE.KN_ON_CARRIER) {
                        //   Mark the SIM as Primary SIM, If it is same as user's mobile number.
                        if (finalizePrimarySim(subIdIdx)) {
                            Logger.logInfo(
                                "MultiSimManager",
                                "processPrimarySimValidation Primary SIM Finalized Primary SIM SubscriptionID: " +
                                    subIdIdx
                            )
                            break
                        }
                    }
                }
            }
            // Any login type other than implicit is handled as explicit.
            if (globalSettingsAgent.loginType ==
                EnumGetDeviceLoginType.ENUM_DEV_LOGIN_IMPLICIT.value) {
                handleNetworkSwitchingRequest(EnumGetDeviceLoginType.ENUM_DEV_LOGIN_IMPLICIT)
            } else {
                handleNetworkSwitchingRequest(EnumGetDeviceLoginType.ENUM_DEV_LOGIN_EXPLICIT)
            }
        } catch (e: Exception) {
            Logger.logInfo("MultiSimManager", "processPrimarySimValidation() Exception: " + e.message)
        }
        Logger.logInfo("MultiSimManager", "processPrimarySimValidation() Exit")
    }

    /** Handles network switching based on the login type. */
    fun handleNetworkSwitchingRequest(loginType: EnumGetDeviceLoginType) {
        try {
            Logger.logInfo(
                "MultiSimManager",
                "handleNetworkSwitchingRequest Called: $loginType"
            )
            // if the Dual SIM is disabled based on bit the return
            if (!this.isDualSimFeatureEnabled) return

            // Without a data subscription (-1) no switching is attempted.
            if (activeSubscriptionId == -1) {
                return
            }

            // Implicit login applies precedence rules, explicit login only makes sure the internet
            // APN is in use, and invalid is just logged.
            when (loginType) {
                EnumGetDeviceLoginType.ENUM_DEV_LOGIN_IMPLICIT -> {
                    handleImplicitLogin()
                }

                EnumGetDeviceLoginType.ENUM_DEV_LOGIN_EXPLICIT -> {
                    reRegisterIfNotInternet()
                }

                EnumGetDeviceLoginType.ENUM_DEV_LOGIN_INVALID -> {
                    Logger.logInfo("MultiSimManager", "Invalid case")
                }
            }
            Logger.logInfo(
                "MultiSimManager",
                "Configured cellular network as: " +
                    GlobalSettingsAgent.getInstance().currentApnType
            )
        } catch (e: Exception) {
            Logger.logInfo(
                "MultiSimManager",
                "Exception in handleNetworkSwitchingRequest: " + e.message
            )
        }
    }

    /** Re-registers cellular network unless already on the internet APN. */
    fun reRegisterIfNotInternet() {
        val globalSettingsAgent = GlobalSettingsAgent.getInstance()
        // Re-registers only when the current APN is not the internet APN; nothing happens when it
        // already is.
        if (globalSettingsAgent.currentApnType !== kn_plt_apn_type_e.KN_PLT_INTET_APN) {
            reRegisterCellularNetwork()
        }
    }

    /** Applies implicit-login precedence logic between primary and secondary networks. */
    fun handleImplicitLogin() {
        // Decision table: SECONDARY on a non-internet APN re-registers; PRIMARY on the internet
        // APN while IMS or CBS is requested re-registers; any other combination falls through to
        // the notification check.
        var simPrecTye = getSimPrecedenceType()
        val globalSettingsAgent = GlobalSettingsAgent.getInstance()
        val currentApn = globalSettingsAgent.currentApnType
        // Secondary SIM must use the internet APN.
        if (simPrecTye === KN_SIM_PREC_TYPE.KN_SIM_PREC_TYPE_SECONDARY &&
            currentApn !== kn_plt_apn_type_e.KN_PLT_INTET_APN) {
            Logger.logInfo(
                "MultiSimManager",
                "processPrimarySimValidation Request for INET network:"
            )
            reRegisterCellularNetwork()
            return
        }

        // Primary SIM on the internet APN while IMS or CBS is requested.
        if (simPrecTye === KN_SIM_PREC_TYPE.KN_SIM_PREC_TYPE_PRIMARY &&
            currentApn === kn_plt_apn_type_e.KN_PLT_INTET_APN &&
            (GlobalSettingsAgent.requestedApnType == kn_plt_apn_type_e.KN_PLT_IMS_APN ||
                GlobalSettingsAgent.requestedApnType == kn_plt_apn_type_e.KN_PLT_CBS_APN)) {
            Logger.logInfo(
                "MultiSimManager",
                "processPrimarySimValidation Request for " +
                    GlobalSettingsAgent.requestedApnType +
                    " network:"
            )
            reRegisterCellularNetwork()
            return
        }

        // Reached only when no re-registration was needed; the method itself decides whether the
        // notification applies.
        showSecondarySimUsageNotification()
    }

    /** Configures runtime routing/audio focus for currently active primary SIM. */
    fun configurePrimaryNetwork(globalSettingsAgent: GlobalSettingsAgent) {
        Logger.logInfo("MultiSimManager", "Cellular network registered as KN_SIM_PREC_TYPE_PRIMARY")
        // Audio focus is released before routing changes, and the network state is refreshed after
        // routing is applied.
        DroidApiManager.getInstance().releaseAudioFocus()
        globalSettingsAgent.applyPrimaryNetworkRouting()
        globalSettingsAgent.refreshNetworkState()
    }

    /** Configures internet cellular routing and optional multimedia enhancements on secondary SIM. */
    fun configureSecondaryNetwork(globalSettingsAgent: GlobalSettingsAgent) {
        Logger.logInfo(
            "MultiSimManager",
            "Cellular network registered as KN_SIM_PREC_TYPE_SECONDARY"
        )
        DroidApiManager.getInstance().releaseAudioFocus()
        // Secondary precedence resets cellular routing instead of applying primary routing, then
        // refreshes the network state the same way.
        globalSettingsAgent.resetCellularRouting()
        globalSettingsAgent.refreshNetworkState()
        val settings = GlobalSettingsAgent.getInstance()
        // With multimedia on and WiFi up, the preferred IP address and address family are passed
        // to MultimediaOpearations.
        if (settings.isMultimediaEnabled) {
            if (APIAgent.getOrCreateInstance().isWifiUp()) {
                val multimediaOpearations: MultimediaOpearations =
                    MultimediaOpearations.getInstance()
                multimediaOpearations.setClientIpAddress(settings.ipPrefAddress)
                multimediaOpearations.setIpFamily(settings.ipPrefAddressFamily)
            }
        }
    }

    /** Configures the cellular network for the current SIM precedence unless a SIM swap is detected. */
    @Synchronized
    fun handleCellularNetworkSwitching() {
        // The method is synchronized on this instance, like processDataSubIdChanged; monitors are
        // reentrant, so calls from reRegisterCellularNetwork or nested handlers do not deadlock.
        val globalSettingsAgent = GlobalSettingsAgent.getInstance()
        // Reading isSimSwapDetected runs its side effects, and a detected swap skips the whole
        // configuration.
        if (!isSimSwapDetected) {
            try {
                Logger.logInfo("MultiSimManager", "handleCellularNetworkSwitching called")
                // Primary finalization for the current data subscription is retried first, so a
                // newly resolved primary affects the precedence chosen next.
                checkPrimarySimCandidate(activeSubscriptionId)
                // When platform dual-SIM support, the static-network-SIM setting and the static
                // network macro are all on, SECONDARY is forced without asking
                // getSimPrecedenceType.
                val simPrecType: KN_SIM_PREC_TYPE =
                    if (globalSettingsAgent.isDualSimSupported &&
                        globalSettingsAgent.isStaticNetworkSim &&
                        PoCMacro.g_static_network_sim) {
                        // Forced secondary registration
                        KN_SIM_PREC_TYPE.KN_SIM_PREC_TYPE_SECONDARY
                    } else {
                        getSimPrecedenceType()
                    }
                when (simPrecType) {
                    KN_SIM_PREC_TYPE.KN_SIM_PREC_TYPE_PRIMARY -> {
                        configurePrimaryNetwork(globalSettingsAgent!!)
                    }

                    KN_SIM_PREC_TYPE.KN_SIM_PREC_TYPE_SECONDARY -> {
                        configureSecondaryNetwork(globalSettingsAgent!!)
                    }

                    else -> {
                        Logger.logInfo("MultiSimManager", "Invalid")
                    }
                }
                Logger.logInfo(
                    "MultiSimManager",
                    "handleCellularNetworkSwitching Cellular network Configured as: " +
                        globalSettingsAgent.currentApnType +
                        " ##### SIM Network Type: " +
                        simPrecType
                )
            } catch (e: Exception) {
                Logger.logInfo("MultiSimManager", "handleCellularNetworkSwitching() exception: " + e.message)
            }
        }
    }

    /** Shows a one-time notification when data runs on a secondary SIM. */
    fun showSecondarySimUsageNotification() {
        try {
            // Applies only when multimedia is off or WiFi is down, the bit is on and a primary SIM
            // is stored.
            if ((!GlobalSettingsAgent.getInstance().isMultimediaEnabled ||
                    !DroidApiManager.getInstance().isWifiUp()) &&
                this.isDualSimFeatureEnabled &&
                this.isPrimarySimMarked) {
                val activeSubId = activeSubscriptionId
                val subscriptionDataList = this.subscriptionDataList
                val size = subscriptionDataList.size
                Logger.logInfo(
                    "MultiSimManager",
                    "showSecondarySimUsageNotification Stored SIM data size: $size"
                )
                // Only for a valid data subscription other than the primary, and only when the
                // cache holds entries.
                if (activeSubId != primarySimSubId && activeSubId != -1 && size > 0) {
                    for (data in subscriptionDataList) {
                        // The flag is set in memory and then saved, so the notification is offered
                        // at most once per subscription id while that id stays in the cache.
                        if (data.getSubscriptionId() == activeSubId && !data.isShownSecSimUsageNotification()) {
                            // The flag is set before the listener is tried, so disabled
                            // notifications or a missing listener still mark the entry as shown.
                            data.setShownSecSimUsageNotification(true)
                            try {
                                Logger.logInfo(
                                    "MultiSimManager",
                                    "showSecondarySimUsageNotification Show notification to user "
                                )
                                // Skipped when SIM notifications are disabled by macro or no
                                // generic callback listener is set.
                                if (!PoCMacro.g_sim_notification_disabled &&
                                    UIController.getInstance().genericCallbackListener != null) {
                                    val listener: ICCFGenericCallbackObserver.ICCFGenericCallbackListener? =
                                        UIController.getInstance().genericCallbackListener
                                    (listener as ICCFGenericDerivedCallbackListener).showSecondarySimUsageNotification()
                                }
                            } catch (e: Exception) {
                                Logger.logInfo("MultiSimManager", "Exception: " + e.message)
                            }
                            // Saves the whole list after each matching entry; the list comes from
                            // a single read, so later matches include earlier flags.
                            saveSubscriptionDataList(subscriptionDataList)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logInfo(
                "MultiSimManager",
                "showSecondarySimUsageNotification Exception: " + e.message
            )
        }
    }

    /**
     * With multimedia on and WiFi up the switch runs at once, even during a call; otherwise an
     * active call defers it to the call-ended broadcast, and with no call it runs at once.
     */
    private fun reRegisterCellularNetwork() {
        Logger.logInfo("MultiSimManager", "reRegisterCellularNw called")
        try {
            val globalSettingsAgent = GlobalSettingsAgent.getInstance()
            if (globalSettingsAgent.isMultimediaEnabled &&
                DroidApiManager.getInstance().isWifiUp()) {
                handleCellularNetworkSwitching()
            } else if (isCellularSwitchBlocked) {
                // Switching is blocked; wait for the call-end broadcast
                registerCallEndReceiver()
            } else {
                handleCellularNetworkSwitching()
            }
        } catch (e: Exception) {
            Logger.logInfo("MultiSimManager", "reRegisterCellularNw Exception: " + e.message)
        }
    }

    /** Re-registers the cellular network when IMS or CBS is requested and not already in use. */
    private fun handleNetworkSwitching() {
        Logger.logInfo("MultiSimManager", "processNetworkSwitching called")
        try {
            val globalSettingsAgent = GlobalSettingsAgent.getInstance()
            // Combines the global switch flag with the network APN type and network mode to see
            // whether the requested network is already in use.
            val networkSwitchFlag = GlobalSettingsAgent.networkSwitchFlag
            val IMSReqRcvd = globalSettingsAgent.networkApnType === kn_plt_apn_type_e.KN_PLT_IMS_APN
            val CBSReqRcvd = globalSettingsAgent.networkApnType === kn_plt_apn_type_e.KN_PLT_CBS_APN
            // IMS requested with the switch flag set and network mode 1 means nothing to do; IMS
            // requested in any other state re-registers.
            if (IMSReqRcvd && networkSwitchFlag && globalSettingsAgent.getNetworkMode() == 1
            ) {
                Logger.logInfo(
                    "MultiSimManager",
                    "processNetworkSwitching already in the IMS network"
                )
            } else if (IMSReqRcvd) {
                Logger.logInfo("MultiSimManager", "processNetworkSwitching request for IMS network")
                reRegisterCellularNetwork()
            } else if (CBSReqRcvd && networkSwitchFlag && globalSettingsAgent.getNetworkMode() == 0
            ) {
                Logger.logInfo(
                    "MultiSimManager",
                    "processNetworkSwitching already in the CBS network"
                )
            } else if (CBSReqRcvd) {
                Logger.logInfo("MultiSimManager", "processNetworkSwitching request for CBS network")
                reRegisterCellularNetwork()
            }
            Logger.logInfo("MultiSimManager", "processNetworkSwitching END")
        } catch (e: Exception) {
            Logger.logInfo("MultiSimManager", "processNetworkSwitching Exception: " + e.message)
        }
    }

    /** Returns true when primary SIM is present in current active subscription list. */
    val isPrimarySimInActiveList: Boolean
        get() {
            // With no permission or no stored primary this reports false, and isSimSwapDetected
            // then also skips the swap branch.
            if (!hasPhoneStatePermission() || !this.isPrimarySimMarked) {
                Logger.logInfo(
                    "MultiSimManager",
                    "isPrimarySimPresentInActiveList: no permission or primary SIM not marked"
                )
                return false
            }
            var isPrimarySimPresentInActiveList = false
            try {
                val subscriptionManager =
                    DroidApiManager.getAppContext()
                        .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager

                // Gets the active list straight from the platform through the application context,
                // not through getActiveSubscriptionInfo.
                val activeSubscriptionInfoList = subscriptionManager.activeSubscriptionInfoList
                if (activeSubscriptionInfoList != null &&
                    !activeSubscriptionInfoList.isEmpty()) {
                    val iterator: Iterator<SubscriptionInfo> =
                        activeSubscriptionInfoList.iterator()
                    while (iterator.hasNext()) {
                        val cursor = iterator.next()
                        // Null elements are skipped, and the search stops at the first id equal to
                        // the stored primary.
                        if (cursor != null) {
                            if (cursor.subscriptionId == this.primarySimSubId) {
                                isPrimarySimPresentInActiveList = true
                                break
                            }
                        }
                    }
                }
                Logger.logInfo(
                    "MultiSimManager",
                    "activeSubscriptionInfoList size: " +
                        (activeSubscriptionInfoList?.size ?: 0) +
                        " isPrimarySimPresentInActiveList: " +
                        isPrimarySimPresentInActiveList
                )
            } catch (e: Exception) {
                Logger.logInfo(
                    "MultiSimManager",
                    "isPrimarySimPresentInActiveList Exception: " + e.message
                )
                // An exception gives false, the same as not found.
                return false
            }
            return isPrimarySimPresentInActiveList
        }

    /** Returns true when the device has no active subscriptions. */
    fun areAllSimSlotsEmpty(): Boolean {
        try {
            // Without permission this returns false, so missing permission is never read as empty
            // slots.
            if (!hasPhoneStatePermission()) return false
            val activeSubscriptions = getActiveSubscriptionInfo(context)
            // A null list and an empty list both count as all slots empty; exceptions fall through
            // to false.
            return activeSubscriptions.isNullOrEmpty()
        } catch (e: Exception) {
            Logger.logInfo(
                "MultiSimManager",
                "isAnySimSlotEmptyOrNoActiveSubscription Exception: " + e.message
            )
        }
        return false
    }

    /** Sends a primary SIM removed event to the generic callback receiver. */
    fun sendPrimarySimRemovedEvent() {
        val jsonObject = JSONObject()
        // A JSONException is rethrown unchecked; the event is then delivered only when the
        // listener implements ICCFGenericDerivedCallbackListener, otherwise it is dropped.
        try {
            jsonObject.put("messageType", EnumGenericMessageType.SIM_EVENT.value)
            jsonObject.put(
                "messageDetail",
                EnumGenericMessageDetails.PRIMARY_SIM_REMOVED.value
            )
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
        (UIController.getInstance().genericCallbackListener as? ICCFGenericDerivedCallbackListener)?.onGenericMessageCB(jsonObject)
    }

    /** Handles network switching on a new data subscription, otherwise checks for a SIM swap. */
    @Synchronized
    private fun processDataSubIdChanged(subId: Int) {
        try {
            Logger.logInfo(
                "MultiSimManager",
                "processDataSubscriptionIdChangedCb() Enter  subscriptionId: $subId"
            )
            // With the bit off the event is ignored entirely.
            if (this.isDualSimFeatureEnabled) {
                // this check is only needed in case of dual-sim.
                if (subId != -1 && lastDataSubId != subId) {
                    // Only a new valid data subscription triggers network switching.
                    lastDataSubId = subId
                    // Example: ids 4, 4, 5 arrive; the first 4 sets lastDataSubId and switches,
                    // the second 4 only checks for a swap, and 5 switches again; -1 only checks
                    // for a swap.
                    handleCellularNetworkSwitching()
                    // Carrier detection runs only while no primary SIM is stored; once one is
                    // stored only the subscription cache is refreshed.
                    if (this.primarySimSubId == -1) {
                        // Call Carrier detection only when primary sim is not marked.
                        detectSimsCarrierType()
                    } else {
                        saveSimSubscriptionData()
                    }
                    Logger.logInfo(
                        "MultiSimManager",
                        "processDataSubscriptionIdChangedCb() Exit"
                    )
                    return
                }
                // Read only for its side effects: a missing primary or empty slots are handled
                // inside the getter.
                isSimSwapDetected
                return
            }
        } catch (e: Exception) {
            Logger.logInfo(
                "MultiSimManager",
                "processDataSubscriptionIdChangedCb() exception: " + e.message
            )
        }
    }

    /** Rebuilds local SIM subscription cache, preserving prior notification flags. */
    private fun saveSimSubscriptionData() {
        Logger.logInfo("MultiSimManager", "saveSimSubscriptionData called")
        try {
            // Existing entries for ids still active keep their flags, new ids are appended
            // unflagged and ids no longer active are dropped; cached [1 shown, 2 not] with active
            // [1, 3] becomes [1 shown, 3 not].
            val subscriptionDataList = this.subscriptionDataList
            val newSubscriptionList = getActiveSubscriptionInfo(context)
            val simSubList: MutableList<SimSubscriptionData> = ArrayList()
            //        When pluging new sim
            if (!newSubscriptionList.isNullOrEmpty()) {
                for (subscription in newSubscriptionList) {
                    var isPresent = false
                    for (simSubData in subscriptionDataList) {
                        if (subscription.subscriptionId == simSubData.getSubscriptionId()) {
                            isPresent = true
                            break
                        }
                    }
                    if (!isPresent) {
                        val simSubscriptionData: SimSubscriptionData =
                            SimSubscriptionData(subscription.subscriptionId, false)
                        simSubList.add(simSubscriptionData)
                    }
                }
                //      When removing the sim
                subscriptionDataList.removeIf { data ->
                    newSubscriptionList.none { it.subscriptionId == data.getSubscriptionId() }
                }

                subscriptionDataList.addAll(simSubList)
            } else {
                subscriptionDataList.clear()
            }
            Logger.logInfo("MultiSimManager", "saveSimSubscriptionData: " + subscriptionDataList.size)
            saveSubscriptionDataList(subscriptionDataList)
        } catch (e: Exception) {
            Logger.logInfo("MultiSimManager", "saveSimSubscriptionData Exception: " + e.message)
        }
    }

    companion object {
        private var multiSimManagerInstance: MultiSimManager? = null
        /**
         * Used both for the receiver's IntentFilter and for the broadcast intent, so sender and
         * receiver always agree on the action.
         */
        val action: String = "com.fenmezo.multiSim.ACTION_CALL_ENDED"
        /**
         * Last data subscription id that triggered switching; it lives in the companion, starts at
         * -1 and is updated only by processDataSubIdChanged.
         */
        private var lastDataSubId = -1

        /**
         * Synchronized lazy creation gives one instance per process; despite the nullable return
         * type it never returns null.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): MultiSimManager? {
            if (multiSimManagerInstance == null) {
                multiSimManagerInstance = MultiSimManager()
            }
            return multiSimManagerInstance
        }
    }
}
