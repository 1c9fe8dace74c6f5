package com.fenmezo.platform;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import androidx.core.content.ContextCompat;
import com.sylenor.enums.EnumForTimers;
import com.fenmezo.AppInitMgr;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.LedDisplayReceivers;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.logger.AutoLogPublisherIntentService;
import com.test.doze.AppAlarmMgr;
import com.test.doze.DozeJavaTimer;
import java.io.FileDescriptor;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import static android.net.NetworkCapabilities.TRANSPORT_CELLULAR;
import static android.net.NetworkCapabilities.TRANSPORT_ETHERNET;

public class APIAgent {
    public LollipopNetworkCallback lollipopNetworkCallback;

    public EthernetNetworkCallback ethernetNetworkCallback;

    public IMSNetworkCallback imsNetworkCallback;

    public CBSNetworkCallBack cbsNetworkCallback;

    public DefaultNetworkCallbackPTX defaultNetworkCallback;

    public TelephonyManager telephonyManager;
    public PocCallAudioRoutingUtils audioRouting;

    public BroadcastReceiver m_broadcastReceiver;
    public HandlerThread handlerThread2;

    public Handler handler;

    public boolean active2;

    public final String groupId;
    public final String appName;
    public final int stateCode;
    public LedDisplayReceivers ledDisplayReceiver;
    public DroidEventListener eventListener;

    public final int AUDIOCONNECTED_STATE;
    public int callState;
    public String currentSimState;
    public final String endpointUrl;
    /**
     * One-shot task armed by scheduleLocationUpdate when doze timers are off. Its private
     * constructor means only APIAgent creates it. On expiry it calls manageWakeLock2(0), adds one
     * to the global location timer count and requests a UI refresh.
     */
    public class LcationUpdateTask extends TimerTask {

        private LcationUpdateTask() {

        }

        @Override
        public void run() {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "--- On LcationUpdateTask Expired calling onLocationTimerElapsed() ---");
            manageWakeLock2(0);
            GlobalSettingsAgent.getInstance().glmTimerCount += 1L;// increment Global Location timer count
            postUiRefresh();// Ui Refresh Request
        }
    }
    //Force data Specific registration functions
    public void registerHighPriorityNetwork()
    {
        // Registers at most one high-priority network request set per registration cycle.
        // highPriorityNetworkRegistered is the guard: it is set true once a request is made and
        // reset to false when the request throws, so a later call can retry. A traffic type other
        // than 0 or 1 leaves the flag unchanged and only logs. When force data is off, only an
        // Ethernet request can be made here.
        Logger.logInfo("com.fenmezo.platform.APIAgent","-------------Called registerForKeeingMobileHighPriorUp()--------"+GlobalSettingsAgent.highPriorityNetworkRegistered);
        if((PoCMacro.contextCheckEnabled && context == null)){
            Logger.logInfo("com.fenmezo.platform.APIAgent", "-------registerForKeeingMobileHighPriorUp mCxt is NULL so Returning " );
            return;
        }
        if(PoCMacro.forceDataEnabled && DeviceSpecificConfiguration.isOneTouch4033Device()==false)
        {
            if(!GlobalSettingsAgent.highPriorityNetworkRegistered) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                // Without the IMS/CBS capability setting or its override, the roaming force-data
                // case requests a cellular INTERNET network. Traffic type 1 uses an IMS callback
                // and type 0 uses a CBS callback. Every other case requests Ethernet if the device
                // supports it, else cellular INTERNET through the Lollipop callback.
                if(!GlobalSettingsAgent.getInstance().imsCbsCapabilityEnabled && !GlobalSettingsAgent.getInstance().imsCbsCapabilityOverride){
                    if (POCMisc.getInstance().isNwkRoamingStateEnabled() && GlobalSettingsAgent.getInstance().roamingForceDataEnabled && ((GlobalSettingsAgent.getInstance().roamingDataMode==1) || (GlobalSettingsAgent.getInstance().roamingVoiceMode==1))){

                        try{
                            if (GlobalSettingsAgent.getInstance().getTrafficType() == 1) { //IMS New API for Voice
                                   // The flag is set before requestNetwork, so an exception from
                                   // the request is undone by the catch below.
                                   GlobalSettingsAgent.highPriorityNetworkRegistered=true;
                                    Logger.logInfo("com.fenmezo.platform.APIAgent", "-------registerForKeeingMobileHighPriorUp imsNetworkCallback NET_CAPABILITY_INTERNET added");
                                    builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                                    builder.addTransportType(TRANSPORT_CELLULAR);
                                NetworkRequest request = builder.build();
                                // The previous callback is unregistered before a new one replaces
                                // it. A request stays active until its callback is unregistered,
                                // so dropping the old reference alone would leave the old request
                                // live.
                                if (imsNetworkCallback != null) {
                                    connectivityManager.unregisterNetworkCallback(imsNetworkCallback);
                                    imsNetworkCallback = null;
                                }
                                imsNetworkCallback = new IMSNetworkCallback();
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "IMSNetworkCallBack : Network Capability----" + NetworkCapabilities.NET_CAPABILITY_INTERNET);
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "IMSNetworkCallBack : Network TransportType----" + TRANSPORT_CELLULAR);
                                connectivityManager.requestNetwork(request, imsNetworkCallback);
                            } else if (GlobalSettingsAgent.getInstance().getTrafficType() == 0) { //CBS New API for Data
                                    GlobalSettingsAgent.highPriorityNetworkRegistered=true;
                                    Logger.logInfo("com.fenmezo.platform.APIAgent", "-------registerForKeeingMobileHighPriorUp cbsNetworkCallback NET_CAPABILITY_INTERNET added");
                                    builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                                    builder.addTransportType(TRANSPORT_CELLULAR);
                                NetworkRequest request = builder.build();
                                if (cbsNetworkCallback != null) {
                                    connectivityManager.unregisterNetworkCallback(cbsNetworkCallback);
                                    cbsNetworkCallback = null;
                                }
                                cbsNetworkCallback = new CBSNetworkCallBack();
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "CBSNetworkCallBack : Network Capability----" + NetworkCapabilities.NET_CAPABILITY_INTERNET);
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "CBSNetworkCallBack: Network TransportType----" + TRANSPORT_CELLULAR);
                                connectivityManager.requestNetwork(request, cbsNetworkCallback);
                                }else{
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "-------registerForKeeingMobileHighPriorUp traffic type is neither CBS nor IMS");
                            }
                        }catch (Exception e) {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", e.getMessage());
                            GlobalSettingsAgent.highPriorityNetworkRegistered=false;

                        }
                    }else{
                        //Ethernet support
                        if (DeviceSpecificConfiguration.isEthernetSupported()) {
                            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                            builder.addTransportType(TRANSPORT_ETHERNET);
                            NetworkRequest request = builder.build();
                            if (ethernetNetworkCallback != null) {
                                ethernetNetworkCallback = null;
                            }
                            ethernetNetworkCallback = new EthernetNetworkCallback();
                            try {
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "EthernetNetworkCallback : Network Capability----" + NetworkCapabilities.NET_CAPABILITY_INTERNET);
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "EthernetNetworkCallback : Network TransportType----" + TRANSPORT_ETHERNET);
                                connectivityManager.requestNetwork(request, ethernetNetworkCallback);
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "-------------registerForKeeingMobileHighPriorUp ethernetNetworkCallback NET_CAPABILITY_INTERNET added");
                                GlobalSettingsAgent.highPriorityNetworkRegistered= true;
                            } catch (SecurityException e) {
                                Logger.logInfo("com.fenmezo.platform.APIAgent", e.getMessage());
                                GlobalSettingsAgent.highPriorityNetworkRegistered = false;
                            }
                        }
                        else{
                            //Lollipop Network CallBack
                            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                            builder.addTransportType(TRANSPORT_CELLULAR);
                            NetworkRequest request = builder.build();
                            if (lollipopNetworkCallback != null) {
                                lollipopNetworkCallback = null;
                            }
                            lollipopNetworkCallback = new LollipopNetworkCallback();
                            try {
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "LollipopNetworkCallback : Network Capability----" + NetworkCapabilities.NET_CAPABILITY_INTERNET);
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "LollipopNetworkCallback : Network TransportType----" + TRANSPORT_CELLULAR);
                                connectivityManager.requestNetwork(request, lollipopNetworkCallback);
                                Logger.logInfo("com.fenmezo.platform.APIAgent", "-------------registerForKeeingMobileHighPriorUp lollipopNetworkCallback NET_CAPABILITY_INTERNET added");
                                GlobalSettingsAgent.highPriorityNetworkRegistered = true;
                            } catch (SecurityException e) {
                                Logger.logInfo("com.fenmezo.platform.APIAgent", e.getMessage());
                                GlobalSettingsAgent.highPriorityNetworkRegistered = false;

                            }
                        }
                    }
                }else{
                    try{
                        // Default Network API
                        GlobalSettingsAgent.getInstance();
                        // The Android 10+ default request is made in addition to, not instead of,
                        // the IMS or CBS request below. It does not touch
                        // highPriorityNetworkRegistered, so only the traffic-type branches decide
                        // the flag.
                        if(GlobalSettingsAgent.isAndroid10Plus && (!GlobalSettingsAgent.getInstance().skipDefaultNetworkRequest)){
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "-------registerForKeeingMobileHighPriorUp DefaultNetworkCallbackPTX NET_CAPABILITY_INET added");
                            // This uses a separate builder so its INTERNET capability is not added
                            // to the IMS or CBS request that is later built from the shared
                            // builder.
                            NetworkRequest.Builder builderDefault = new NetworkRequest.Builder();
                            builderDefault.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                            builderDefault.addTransportType(TRANSPORT_CELLULAR);
                            NetworkRequest requestDefault = builderDefault.build();
                            if (defaultNetworkCallback != null) {
                                connectivityManager.unregisterNetworkCallback(defaultNetworkCallback);
                                defaultNetworkCallback = null;
                            }
                            defaultNetworkCallback = new DefaultNetworkCallbackPTX();
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "DefaultNetworkCallbackPTX : Network Capability----" + NetworkCapabilities.NET_CAPABILITY_INTERNET);
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "DefaultNetworkCallbackPTX : Network TransportType----" + TRANSPORT_CELLULAR);
                            connectivityManager.requestNetwork(requestDefault, defaultNetworkCallback);
                        }
                        // With the capability setting on, the request asks for NET_CAPABILITY_IMS
                        // or NET_CAPABILITY_CBS rather than INTERNET. This is the only difference
                        // from the roaming branch above.
                        if (GlobalSettingsAgent.getInstance().getTrafficType() == 1) { //IMS New API for Voice
                            GlobalSettingsAgent.highPriorityNetworkRegistered = true;
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "-------registerForKeeingMobileHighPriorUp imsNetworkCallback NET_CAPABILITY_IMS added");
                            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_IMS);
                            builder.addTransportType(TRANSPORT_CELLULAR);
                            NetworkRequest request = builder.build();
                            if (imsNetworkCallback != null) {
                                connectivityManager.unregisterNetworkCallback(imsNetworkCallback);
                                imsNetworkCallback = null;
                            }
                            imsNetworkCallback = new IMSNetworkCallback();
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "IMSNetworkCallBack : Network Capability----" + NetworkCapabilities.NET_CAPABILITY_IMS);
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "IMSNetworkCallBack : Network TransportType----" + TRANSPORT_CELLULAR);
                            connectivityManager.requestNetwork(request, imsNetworkCallback);
                        } else if (GlobalSettingsAgent.getInstance().getTrafficType() == 0) { //CBS New API for Data
                            GlobalSettingsAgent.highPriorityNetworkRegistered = true;
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "-------registerForKeeingMobileHighPriorUp cbsNetworkCallback NET_CAPABILITY_CBS added");
                            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_CBS);
                            builder.addTransportType(TRANSPORT_CELLULAR);
                            NetworkRequest request = builder.build();
                            if (cbsNetworkCallback != null) {
                                connectivityManager.unregisterNetworkCallback(cbsNetworkCallback);
                                cbsNetworkCallback = null;
                            }
                            cbsNetworkCallback = new CBSNetworkCallBack();
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "CBSNetworkCallBack : Network Capability----" + NetworkCapabilities.NET_CAPABILITY_CBS);
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "CBSNetworkCallBack : Network TransportType----" + TRANSPORT_CELLULAR);
                            connectivityManager.requestNetwork(request, cbsNetworkCallback);
                        } else {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "-------registerForKeeingMobileHighPriorUp traffic type is neither CBS nor IMS");
                        }

                    }catch (Exception e) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "CBSNetworkCallBack Exception: " + e.getMessage());
                        GlobalSettingsAgent.highPriorityNetworkRegistered = false;
                    }
                }
            }
            else
            {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "registerForKeeingMobileHighPriorUp ------------registerForKeeingMobileHighPriorUp Already Registered / Non touch device----------");
            }
        }else{
            Logger.logInfo("com.fenmezo.platform.APIAgent", "--------ForceData feature not supported --------");
            if(DeviceSpecificConfiguration.isEthernetSupported()){
                // Without force data, Ethernet is requested only while Wi-Fi is down and nothing
                // is registered yet.
                if(!GlobalSettingsAgent.highPriorityNetworkRegistered && !isWifiUp()) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkRequest.Builder builder = new NetworkRequest.Builder();
                    builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    builder.addTransportType(TRANSPORT_ETHERNET);
                    NetworkRequest request = builder.build();
                    if (ethernetNetworkCallback != null) {
                        ethernetNetworkCallback = null;
                    }
                    ethernetNetworkCallback = new EthernetNetworkCallback();
                    try {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "EthernetNetworkCallback : Network Capability----" + NetworkCapabilities.NET_CAPABILITY_INTERNET);
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "EthernetNetworkCallback : Network TransportType----" + TRANSPORT_ETHERNET);
                        connectivityManager.requestNetwork(request, ethernetNetworkCallback);
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "-------------registerForKeeingMobileHighPriorUp ethernetNetworkCallback NET_CAPABILITY_INTERNET added");
                        GlobalSettingsAgent.highPriorityNetworkRegistered=true;
                    } catch (SecurityException e) {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", e.getMessage());
                        GlobalSettingsAgent.highPriorityNetworkRegistered=false;
                    }
                }
            }
        }

    }


    public Context context;

    public Timer heartbeatTimer;
    public Timer timer;
    public TimerTask alertTask;
    public Timer locationTimer;
    public TimerTask locationTimerTask;
    public TimerTask geoFenceTimerTask;
    public HandlerThread handlerThread;

    public List pendingList;

    public Thread toneThread;


    public MediaPlayer mediaPlayer;

    /**
     * Synchronized so a listener set from one thread is visible to threads that later synchronize
     * on this agent.
     */
    public synchronized void setEventListener(DroidEventListener eventListener) {
        this.eventListener = eventListener;
    }
    public CountDownTimer countDownTimer;


    /**
     * Method to check whether data saver is enabled in the device
     */
    public int getDataSaverState(){
        // Returns the raw ConnectivityManager background-restriction status rather than a boolean.
        // Callers compare it against the RESTRICT_BACKGROUND_STATUS_* constants. The context comes
        // from getContext2(), not the context field.
        final ConnectivityManager connectivityManager = (ConnectivityManager) getContext2().getSystemService(Context.CONNECTIVITY_SERVICE);
        int currentState = connectivityManager.getRestrictBackgroundStatus();
        Logger.logInfo("com.fenmezo.platform.APIAgent","getDataSaverState state ="+currentState);
        return currentState;
    }

    /**
     * The IDM expiry timer lives in AppAlarmMgr and DozeJavaTimer under id 679926 when doze timers
     * are enabled, so both are cancelled there. Otherwise the Timer and its task are cancelled.
     * The fields are nulled so a repeated call is a no-op. Exceptions are logged and swallowed.
     */
    public final void  cancelIdmExpiryTimer(){
        try{
            Logger.logInfo("com.fenmezo.platform.APIAgent","---Entering cancelIDMExpiryTimer---");
            if(PoCMacro.dozeTimersEnabled) {
                AppAlarmMgr.getInstance().cancelCdeAlarm(679926L, EnumForTimers.ENUM_TIMER_FROM_PLT);
                DozeJavaTimer.cancelTimers(679926L, EnumForTimers.ENUM_TIMER_FROM_PLT.ordinal());
            }else{
                if(heartbeatTimer!=null){
                    heartbeatTimer.cancel();
                    heartbeatTimer =null;
                }
                if(alertTask!=null){
                    alertTask.cancel();
                    alertTask = null;
                }
            }
        }catch(Exception exp){
            Logger.logInfo("com.fenmezo.platform.APIAgent","---Exception in cancelPeriodicTimer---"+exp.getMessage());
            exp.printStackTrace();
        }
    }




    public void cancelLocationUpdateAlarm(){
        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- cancelLocationUpdateAlarm called ----" );
        cancelUiLocationTimers();
    }


    /**
     * A MOS log flag of 1 blocks rollover entirely. Publisher type 2 enqueues a plain rollover
     * intent. Any other type marks the intent with type "Archive". The enqueue runs on a new
     * thread each call, and the context is read there at run time, so a null context at that
     * moment skips the enqueue.
     */
    public void rollOverLog(){
        try{
            if(GlobalSettingsAgent.getInstance().getMOSLogFlag() == 1){
                Logger.logInfo("com.fenmezo.platform.APIAgent", "------------Log Roll Over Aborted: MOS SCORE FLAG ENABLED-------");
                return;
            }

            int type = GlobalSettingsAgent.getInstance().getAutoLogPublisherType();
            Logger.logInfo("com.fenmezo.platform.APIAgent","autoLogpublisher "+type);
            if(type==2){
                Thread rollOverLogThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Thread.currentThread().setName("onLogRollOver Thread");
                        if (APIAgent.getContext(APIAgent.this) != null) {
                            Intent autoLogIntent = new Intent(APIAgent.getContext(APIAgent.this), AutoLogPublisherIntentService.class);
                            autoLogIntent.setAction("cde_log_rollover");
                            AutoLogPublisherIntentService.enqueue(APIAgent.getContext(APIAgent.this), autoLogIntent);
                        }
                    }
                });
                rollOverLogThread.start();
            }else{
                Logger.logInfo("com.fenmezo.platform.APIAgent", "---------Auto Log rollover Publisher Disabled---------");
                Thread rollOverLogThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Thread.currentThread().setName("onLogRollOver Thread");
                        if (APIAgent.getContext(APIAgent.this) != null) {
                            Intent autoLogIntent = new Intent(APIAgent.getContext(APIAgent.this), AutoLogPublisherIntentService.class);
                            autoLogIntent.setAction("cde_log_rollover");
                            autoLogIntent.setType("Archive");
                            AutoLogPublisherIntentService.enqueue(APIAgent.getContext(APIAgent.this), autoLogIntent);
                        }
                    }
                });
                rollOverLogThread.start();
            }
        }catch(Exception exp){
            exp.printStackTrace();
        }
    }

    /**
     * Function used to unregister Led Display Receiver
     */
    public void unregisterLedDisplayReceiver(){

        // Does nothing until AppInitMgr is initialized. The receiver field is nulled after
        // unregistering, so a second call returns early instead of unregistering again. An
        // exception from unregisterReceiver is logged and not rethrown.
        try{
            if (AppInitMgr.initialized) {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "----Entering unregisterReceiversforLedDisplay()---");
                if (ledDisplayReceiver != null && context != null) {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", " UnRegistering unregisterReceiversforLedDisplay.");
                    context.unregisterReceiver(ledDisplayReceiver);
                    ledDisplayReceiver = null;
                }
                else {
                    return;
                }
                Logger.logInfo("com.fenmezo.platform.APIAgent", "----Exiting unregister unregisterReceiversforLedDisplay()---");
            }
        }
        catch(Exception e){
            Logger.logInfo("com.fenmezo.platform.APIAgent", "----Exception while  unregisterReceiversforLedDisplay()---");
        }

    }
    /**
     * Implementation of method to
     * send location information to the Ui
     */
    public void requestUiLocationInfo(LocationPlugin locationPlugin) {
        Logger.logInfo ("com.fenmezo.platform.APIAgent", "Entering getUILocationInfo");

        // locationPlugin must be non-null. Publishing is delegated to it with true on every call.
        locationPlugin.publishLocationToUi(true);
    }


    public int getCallState() {
        Logger.logInfo("com.fenmezo.platform.APIAgent", "getCurrentCallStateForTelePhoneMgr = "+callState);
        return this.callState;
    }

    public boolean isEnabled() {

        return active2;
    }
    /**
     * Cancels Existing timers and
     * re-arm them based on supplied Timer milliseconds
     * @param timeInMillisecond will be passed in the time of re-arm
     */
    public final void  scheduleLocationUpdate(final long timeInMillisecond) {

        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- setAlarm called timeInMillisecond :- " + timeInMillisecond );

        // With doze timers, the location update is armed through AppAlarmMgr under id 679911 and
        // no java.util.Timer is created. Otherwise a one-shot Timer fires LcationUpdateTask once
        // after timeInMillisecond. For example, 30000 fires once after 30 s, and repeating
        // requires another call. A negative delay makes Timer.schedule throw
        // IllegalArgumentException, which is not caught here.
        if (PoCMacro.dozeTimersEnabled)
        {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "-----Calling setAlarmorTimer for timer id  :- 679911" );
            AppAlarmMgr.getInstance().setAlarmOrTimer(context, timeInMillisecond, 679911L, EnumForTimers.ENUM_TIMER_FROM_PLT);
        }
        else {
            // The earlier timers are cancelled before the fields are reassigned, so the new timer
            // is created after them.
            cancelPrimaryTimers();

            //Create New Timer again for location update
            locationTimer = new Timer();
            LcationUpdateTask LcationUpdateTask = new LcationUpdateTask();

            //assign task to local variable
            locationTimerTask = LcationUpdateTask;

            //Schedule this task
            locationTimer.schedule(LcationUpdateTask, timeInMillisecond);
            Logger.logInfo("com.fenmezo.platform.APIAgent", "-----mLocationUpdateTimer scheduled for :- " + timeInMillisecond);
        }


    }
    /**
     * Returns the looper of the worker thread, or of the handler when there is no worker thread.
     */
    public Looper getWorkerLooper(){
        // When handlerThread2 is null, handler must be non-null, or this throws
        // NullPointerException.
        if(handlerThread2 == null){
            return handler.getLooper();
        }else{
            return handlerThread2.getLooper();
        }
    }

    /**
     * Stopping the location informaiton update timer, if any running.
     */
    public void stopLocationUpdateTimer2() {
        try
        {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "--------- stopLocationUpdateTimer :- " );

            // The message goes to the handler before the Timer and geofence task are cancelled. It
            // is skipped when no handler exists.
            if (handler != null){
                handler.sendEmptyMessage(20);
            }



            // Timer.cancel does not stop a task that is already running; it only prevents further
            // executions. The fields are nulled so later checks treat both as stopped.
            if(timer != null)
            {
                timer.cancel();
                timer = null;
            }

            if(geoFenceTimerTask != null)
            {
                geoFenceTimerTask.cancel();
                geoFenceTimerTask = null;
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Returns the cell id of the last registered cell in getAllCellInfo order. Cells that are not
     * registered, and ids equal to -1, are skipped. For example, a list with a registered LTE cell
     * whose ci is 12345 followed by an unregistered GSM cell gives "12345". A null or empty list,
     * or no usable registered cell, gives "".
     */
    public String getCellId() {
        String ciValue = "";
        try
        {
            Logger.logInfo("com.fenmezo.platform.APIAgent", "getCellID Android version >= 17 Use getAllCellInfo api");

            int cellIDValue = -1;

            // A missing location permission is only logged and the lookup still runs. Any
            // exception from it is caught at the end of the method, which returns whatever id was
            // gathered so far.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> Location Permission not enabled ----" );
            }

            List cellInfoList = telephonyManager.getAllCellInfo();

            if (cellInfoList == null) {

                Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> CellInfoList is NULL; Aborting ----" );
                return "";
            }
            else {

                Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> CellInfoList Size=" + cellInfoList.size() );
            }
            //If we have list with CellInfo then take custom cell information from each CellInfo record
            for (Object cellInfoObject : cellInfoList) {

                if (cellInfoObject instanceof CellInfoCdma) {

                    if(((CellInfoCdma) cellInfoObject).isRegistered())
                    {
                        CellInfoCdma cellCDMAInfo = (CellInfoCdma) cellInfoObject;
                        CellIdentityCdma cellIdentity = cellCDMAInfo.getCellIdentity();
                        cellIDValue = cellIdentity.getBasestationId();

                        if (cellIDValue != -1) {

                            ciValue = String.valueOf(cellIDValue);
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> CellInfoCdma =" + ciValue );
                        }
                        else {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> CellInfoCdma ciValue is -1" );
                        }

                    }
                    else {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> CellInfoCdma is not registered" );
                    }

                }
                else if(cellInfoObject instanceof CellInfoLte)
                {
                    if(((CellInfoLte) cellInfoObject).isRegistered())
                    {
                        CellInfoLte cellLteInfo = (CellInfoLte) cellInfoObject;
                        CellIdentityLte cellIdentityLte = cellLteInfo.getCellIdentity();

                        cellIDValue = cellIdentityLte.getCi();

                        if (cellIDValue != -1) {

                            ciValue = String.valueOf(cellIDValue);
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> CellInfoLte =" + ciValue );

                        }
                        else {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> CellInfoLte ciValue is -1" );
                        }

                    }
                    else {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> CellInfoLte is not registered" );
                    }

                }
                else if(cellInfoObject instanceof CellInfoWcdma)
                {
                    if(((CellInfoWcdma) cellInfoObject).isRegistered())
                    {
                        CellInfoWcdma cellWcdmaInfo = (CellInfoWcdma) cellInfoObject;
                        CellIdentityWcdma cellIdentityWcdma = cellWcdmaInfo.getCellIdentity();
                        cellIDValue = cellIdentityWcdma.getCid();

                        if (cellIDValue != -1) {
                            ciValue = String.valueOf(cellIDValue);
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> CellInfoWCdma =" + ciValue );
                        }
                        else {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> CellInfoWCdma ciValue is -1" );
                        }

                    }
                    else {
                        Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> CellInfoWCdma is not registered" );
                    }
                }
                else if(cellInfoObject instanceof CellInfoGsm)
                {
                    if(((CellInfoGsm) cellInfoObject).isRegistered())
                    {
                        CellInfoGsm cellGsmInfo = (CellInfoGsm) cellInfoObject;
                        CellIdentityGsm cellIdentityGsm = cellGsmInfo.getCellIdentity();
                        cellIDValue = cellIdentityGsm.getCid();
                        if (cellIDValue != -1) {
                            ciValue = String.valueOf(cellIDValue);
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCI() >> CellInfoGsm = " + ciValue );
                        }
                        else {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCellID() >> CellInfoGsm ciValue is -1" );
                        }
                    }
                    else {
                            Logger.logInfo("com.fenmezo.platform.APIAgent", "----- getCI() >> CellInfoGsm is not registered" );
                    }
                }
            }

            return ciValue;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return ciValue;
        }

    }


    /**
     * fd must be a FileDescriptor, or the cast throws ClassCastException before any binding. When
     * no current network is known, the socket is left unbound and keeps the default routing.
     * Binding errors are printed and not rethrown, so the caller cannot tell whether binding took
     * effect.
     */
    public void bindSocketToNetwork(Object fd)   {
        FileDescriptor fd1= (FileDescriptor) fd;
        Logger.logInfo("com.fenmezo.platform.APIAgent","setFD: isValidFD" + fd1.valid());
        // getCurrentNetwork is called twice, and the second result is checked again because it may
        // differ from the first.
        if (APIAgent.getOrCreateInstance().getCurrentNetwork() != null) {
            Network mcmNetwork = APIAgent.getOrCreateInstance().getCurrentNetwork();
            Logger.logInfo("com.fenmezo.platform.APIAgent","setFD: network: " + mcmNetwork);
            try {
                if (mcmNetwork != null) {
                    mcmNetwork.bindSocket(fd1);
                } else {
                    Logger.logInfo("com.fenmezo.platform.APIAgent", "Wifi Case? ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
