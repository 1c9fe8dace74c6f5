package obfuscated;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.net.ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.widget.TextView;
import com.fenmezo.ble.BLEConnStateReceiver;
import com.fenmezo.kap.accessory.AccessoryEventsReceiver;
import com.fenmezo.kap.accessory.BtDeviceConnectionStateReceiver;
import com.fenmezo.ui.receivers.BTRSMKeyReceiver;
import com.fenmezo.ui.receivers.BluetoothHeadsetStateReceiver;
import com.fenmezo.ui.receivers.EmergencyAlertBCReceiver;
import com.fenmezo.ui.receivers.EmergencyAlertClearBCReceiver;
import com.fenmezo.ui.receivers.PseudoPowerOffReceiver;
import com.fenmezo.ui.receivers.PttKeyIntentReceiver;
import com.fenmezo.ui.receivers.RingerModeReceiver;
import com.fenmezo.ui.receivers.RotaryKnobEventReceiver;
import com.fenmezo.ui.receivers.SMKeyIntentReceiver;
import com.fenmezo.ui.receivers.SelectedIndexIntentReceiver;
import com.telralor.bluetooth.MOSEventHandler;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AppInitManager {

    public static String pttKeyUserAssign;
    public static boolean enabled2 = true;
    public RotaryKnobEventReceiver rotaryKnobReceiver;
    public int sdk;
    public boolean isDataOnly = false;
    public SelectedIndexIntentReceiver selectedIndexReceiver;
    public EmergencyAlertBCReceiver emergencyAlertReceiver = null;
    public RingerModeReceiver ringerModeReceiver = null;
    public EmergencyAlertClearBCReceiver emergencyAlertClearReceiver = null;
    public SMKeyIntentReceiver smKeyReceiver = null;
    public PttKeyIntentReceiver pttKeyReceiver = null;
    public PseudoPowerOffReceiver pseudoPowerOffReceiver = null;
    public BluetoothHeadsetStateReceiver bluetoothHeadsetReceiver = null;
    public BtDeviceConnectionStateReceiver btDeviceConnectionReceiver = null;
    public BLEConnStateReceiver bleConnStateReceiver = null;
    public Activity activity = null;
    public boolean engMenuShown;
    public boolean dialogShown = true;
    public List<Integer> integerList = null;
    public TextView statusText = null;
    public final int presetValue;
    public final int presetCount;
    public BroadcastReceiver appStartedInBackgroundReceiver;
    public BroadcastReceiver dozeModeReceiver;
    public final MOSEventHandler mosEventReceiver;
    public final AccessoryEventsReceiver mReceiver;
    public final BTRSMKeyReceiver btRSMKeyReceiver;
    public final BroadcastReceiver wiredAccessoryReceiver;
    public final BroadcastReceiver bluetoothAccessoryReceiver;
    public boolean isTaskOnCreateCalled;
    public final BroadcastReceiver appStopReceiver;
    public final BroadcastReceiver configurationChangedReceiver;
    public final BroadcastReceiver externalSpeakerKeyReceiver;
    public final BroadcastReceiver externalFunc1KeyReceiver;
    public final BroadcastReceiver endKeyReceiver;
    public BroadcastReceiver mNativeNotifyReceiver;

    @SuppressLint("MissingPermission")
    public void initOnCreate () {
        Logger2.log ("com.fenmezo.AppInitMgr", "Entering taskOnCreate");
        boolean show_hidden_menu = FeatureFlags.forceDataSupported;
        if(isTaskOnCreateCalled) {
            Logger2.log ("com.fenmezo.AppInitMgr", "------- Returning as isTaskOnCreateCalled ----"+ isTaskOnCreateCalled);
            return;
        }
        isTaskOnCreateCalled = true;
        APIAgent.getInstance().resetSession();
        AppRuntime.getInstance().isFeatureSupported(7);
        SharedPreferences sharedPreferences;
        String storedIMSINumber = "" , currentIMSINumber="";
        Logger2.log ("com.fenmezo.AppInitMgr", "querying IMSI for SPRINT package");
        sharedPreferences = PreferencesHelper.getSharedPreferences (AppRuntime.getContext (),AppRuntime.getContext ().getPackageName () + "_preferences_new");
        storedIMSINumber = sharedPreferences.getString("imsi", "");
        currentIMSINumber = AppRuntime.getInstance().getMsisdn();
        Logger2.log ("com.fenmezo.AppInitMgr", "Stored IMSI %s and Current IMSI %s" , storedIMSINumber , currentIMSINumber );
        // Store the current IMSI when its length no longer matches the stored one
        boolean isUpdateStored = false;


        if (!storedIMSINumber.equalsIgnoreCase ("") && storedIMSINumber.length () <= 15 && currentIMSINumber != null && currentIMSINumber.length () >= 20 ) {
            isUpdateStored = sharedPreferences.edit ().putString("imsi",currentIMSINumber).commit ();
            Logger2.log ("com.fenmezo.AppInitMgr", "commit success for updated IMSI?" , isUpdateStored);
        }
        else if(!storedIMSINumber.equalsIgnoreCase ("") && storedIMSINumber.length () > 10 && currentIMSINumber != null && currentIMSINumber.length () <= 10 ) {
            isUpdateStored = sharedPreferences.edit ().putString("imsi",currentIMSINumber).commit ();
            Logger2.log ("com.fenmezo.AppInitMgr", "commit success for updated IMSI?" , isUpdateStored);
            Logger2.log ("com.fenmezo.AppInitMgr", "Dont go for SIM Swap on moving to getSubscriptionId API " );
        }
        if(APIAgent.getInstance().getCurrentActivity() != null)
        {
            AppRuntime.getInstance().onActivityStarted(APIAgent.getInstance().getCurrentActivity());
        }

        isDataOnly = DeviceUtils.isDataOnly();
        if(!isDataOnly) {
            integerList = DeviceUtils.toIntegerList(DeviceUtils.getCycleBits());
            FeatureFlags.voiceSupported = false;
        }

        if(PlatformConfig.getInstance().isRemoteConfigEnabled()){
            getInstance().setWebDebugEnabled(true);
        }

        if ( FeatureFlags.emergencyCallSupported || FeatureFlags.emergencyAlertSupported) {

            emergencyAlertReceiver = new EmergencyAlertBCReceiver();
                Logger2.log ("com.fenmezo.AppInitMgr", " Registering mEmergencyAlertBCReceiver...");
            IntentFilter emergencyAlertFilter = new IntentFilter ();

            if(DeviceUtils.isSosKeySupported()) {
                Logger2.log("com.fenmezo.AppInitMgr", "ACTION_EMERGENCY_SOS Registered");
                emergencyAlertFilter.addAction("com.fenmezo.intent.action.KEYCODE_SOS");
            }

            if(DeviceUtils.isPreAndroidQ()){
                    Logger2.log("com.fenmezo.AppInitMgr","OS Version < Android Q: Dynamic register for ACTION_EMERGENCY_ALERT_MCX");
                    emergencyAlertFilter.addAction("com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY");
            }
            else{
                Logger2.log("com.fenmezo.AppInitMgr","Android Q: No Dynamic register for ACTION_PTT_BUTTON_MCX");
            }
            if (Build.MODEL.contains ("LEX")) {
                Logger2.log ("com.fenmezo.AppInitMgr", " Registering mEmergencyAlertBCReceiver for Action : " + "com.zalvidor.intent.action.ACTION_EMERGENCY_ALERT");
                emergencyAlertFilter.addAction ("com.zalvidor.intent.action.ACTION_EMERGENCY_ALERT");

                Logger2.log ("com.fenmezo.AppInitMgr", " Registering mEmergencyAlertClearBCReceiver: " + emergencyAlertClearReceiver);
                emergencyAlertClearReceiver = new EmergencyAlertClearBCReceiver();
                IntentFilter emergencyAlertClearFilter = new IntentFilter ();
                emergencyAlertClearFilter.addAction ("com.zalvidor.intent.action.ACTION_EMERGENCY_CLEAR");
                AppRuntime.getContext ().registerReceiver (emergencyAlertClearReceiver,
                        emergencyAlertClearFilter);
            }
            AppRuntime.getContext ().registerReceiver (emergencyAlertReceiver, emergencyAlertFilter);

        }
        getInstance().isInitialized();
        AppInitTracker.getInstance ().markStarted ();
        if (sdk >= 14) {
            BluetoothDevice device;
            BluetoothAdapter bluetoothAdapter;

            int connectionState;
            int headSetConnectionState ;

            String deviceName = null;
            int bleDeviceType = -1;
            try {
                BluetoothAdapterProvider bluetoothAdapterProvider = BluetoothAdapterProvider.getInstance(activity);
                bluetoothAdapter = bluetoothAdapterProvider.getBluetoothAdapter();
                if (PermissionChecker.checkPermission(AppRuntime.getContext(), Manifest.permission.BLUETOOTH_CONNECT) != PERMISSION_GRANTED) {

                    Logger2.log("com.fenmezo.AppInitMgr", "BT Permission not granted");
                }
                Set<BluetoothDevice> pairedDevicesSet = bluetoothAdapter.getBondedDevices();
                Iterator it = pairedDevicesSet.iterator();
                while (it.hasNext()) {
                    device = (BluetoothDevice) it.next();
                    if (device.getName() != null) {
                        deviceName = device.getName();
                        bleDeviceType = device.getType();
                        Logger2.log("com.fenmezo.AppInitMgr", "After Login Success connected BLE device name :" + deviceName);
                        Logger2.log("com.fenmezo.AppInitMgr", "After Login Success connected BLE device type :" + bleDeviceType);
                    }
                }


                connectionState = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
                headSetConnectionState = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);



                if (connectionState == BluetoothHeadset.STATE_CONNECTED ||
                        headSetConnectionState == BluetoothHeadset.STATE_CONNECTED) {
                    Logger2.log("com.fenmezo.AppInitMgr", "----------BT CONNECTION STATE : Connected---------");
                    AppRuntime.getInstance().setBluetoothHeadsetState(true, deviceName, bleDeviceType);
                } else {
                    Logger2.log("com.fenmezo.AppInitMgr", "----------BT CONNECTION STATE : Not connected---------");
                    AppRuntime.getInstance().setBluetoothHeadsetState(false, deviceName, bleDeviceType);
                }

            } catch (Exception e) {
                Logger2.logError("com.fenmezo.AppInitMgr", "----------Error! While fetching BT connection state---------", e);
                e.printStackTrace();
            }
        }
        AppInitTracker.getInstance ().setInitDone(true);
        AppRuntime.getContext ().registerReceiver (mReceiver , new IntentFilter("kod.accessory"));
        ReceiverRegistrar.registerReceiver (AppRuntime.getContext (), mosEventReceiver, new IntentFilter("com.fenmezo.mos.event.actions"));

        IntentFilter btRSMKeyFilter = new IntentFilter();
        btRSMKeyFilter.addAction(BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT);
        btRSMKeyFilter.addCategory("android.bluetooth.headset.intent.category.companyid.85");
        AppRuntime.getContext().registerReceiver(btRSMKeyReceiver, btRSMKeyFilter);

        if (FeatureFlags.flipPhoneSupported) {
            sendFlipState ();
            IntentFilter ext_ptt_key_filter = new IntentFilter ();
            ext_ptt_key_filter.addAction ("com.fenmezo.intent.action.EXTERNAL_FUNC1_KEY_BUTTON");
            AppRuntime.getContext ().registerReceiver (externalFunc1KeyReceiver , ext_ptt_key_filter);
            Logger2.log ("com.fenmezo.AppInitMgr" , "------- externalKeysIntentReceiver is registered.");

            ext_ptt_key_filter = new IntentFilter ();
            ext_ptt_key_filter.addAction ("com.kyocera.android.intent.action.POWER_END_SHORT_PRESS");
            AppRuntime.getContext ().registerReceiver (endKeyReceiver , ext_ptt_key_filter);
            Logger2.log ("com.fenmezo.AppInitMgr" , "------- endKeyIntentReceiver is registered.");
        }
        if (!DeviceUtils.isDataOnly ()) {
            IntentFilter speaker_key_filter = new IntentFilter ();
            if(DeviceUtils.isSpeakerKeyKyocera()) {
                speaker_key_filter.addAction ("com.kyocera.android.intent.action.PHONE_SPEAKER_KEY");
            }else{
                speaker_key_filter.addAction("com.fenmezo.intent.action.SPEAKER_BUTTON");
            }
            AppRuntime.getContext ().registerReceiver (externalSpeakerKeyReceiver , speaker_key_filter);
            Logger2.log ("com.fenmezo.AppInitMgr" , "------- Broadcast Receiver for externalSpeakerKeyIntentReceiver  is registered.");
            
        }

        if (FeatureFlags.rotaryKnobSupported) {
            rotaryKnobReceiver = new RotaryKnobEventReceiver ();
            IntentFilter rotary_knob_filter = new IntentFilter ();
            rotary_knob_filter.addAction ("com.fenmezo.intent.action.ROTARY_KNOB_CONNECTION");
            rotary_knob_filter.addAction ("com.fenmezo.intent.action.ROTARY_KNOB");
            AppRuntime.getContext ().registerReceiver (rotaryKnobReceiver , rotary_knob_filter);
            Logger2.log ("com.fenmezo.AppInitMgr" , "------- RotaryKnobEventReceiver is registered.");
        }

        if (!AppInitTracker.getInstance().isCdeInitDone() && !AppSettings.fwUpgradeOn) {
            ConfigFilesCopier.getInstance().copyConfigFiles2 (AppRuntime.getContext ());
        }

        if (FeatureFlags.notificationCancelSupported) {
            AppRuntime.getContext ().registerReceiver (mNativeNotifyReceiver , new IntentFilter ("notification_cancelled"));
        }

        if (!AppSettings.fwUpgradeOn )
        {
            Logger2.log ("com.fenmezo.AppInitMgr", "----------parsing custom config xml---------");
            loadCustomConfig();
            Logger2.log ("com.fenmezo.AppInitMgr","---------------onCreate Library Service------------------ ");
        }
        Logger2.log ("com.fenmezo.AppInitMgr", "---------------onCreate Library Service------------------ ");

        if (DeviceUtils.isForceDataSupported ()) {
            FeatureFlags.forceDataSupported = false;
            Logger2.log ("com.fenmezo.AppInitMgr" , "------- forceDataSupported value set to " + FeatureFlags.forceDataSupported);
        } else if (DeviceUtils.isForceDataMode ()) {
            FeatureFlags.forceDataSupported = false;
            Logger2.log ("com.fenmezo.AppInitMgr" , "------- forceDataSupported value set to " + FeatureFlags.forceDataSupported);
        }

        if (appStopReceiver != null) {
            Logger2.log ("com.fenmezo.AppInitMgr", "----- Registering App Stop Listener ----");
            IntentFilter intf1 = new IntentFilter();
            intf1.addAction("com.fenmezo.ui.action.app_stop");
            ReceiverRegistrar.registerReceiver(AppRuntime.getContext(), appStopReceiver, intf1);
        }
        if (!FeatureFlags.reducedFeatureSet) {
        	registerUserSwitchReceiver();
        }
        if (FeatureFlags.flipPhoneSupported) {
            if (AppSettings.sensorEnabled) {
                IntentFilter intf2 = new IntentFilter();
                intf2.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
                AppRuntime.getContext().registerReceiver(configurationChangedReceiver, intf2);
                Logger2.log("com.fenmezo.AppInitMgr", "------- Broadcast Receiver for mFlipEventIntentReceiver is registered.");

                selectedIndexReceiver = new SelectedIndexIntentReceiver();
                IntentFilter mgetSelectedIndexReceiver = new IntentFilter();
                mgetSelectedIndexReceiver.addAction("com.fenmezo.intent.action.PTT_SELECTED_INDEX");
                mgetSelectedIndexReceiver.addAction("com.kyocera.intent.action.PTT_SELECTED_INDEX");
                AppRuntime.getContext().registerReceiver(selectedIndexReceiver, mgetSelectedIndexReceiver);
                Logger2.log("com.fenmezo.AppInitMgr", "------- mgetSelectedIndexReceiver is registered....");
            }
        }


        int currentSdk = Build.VERSION.SDK_INT;
        Logger2.log ("com.fenmezo.AppInitMgr", "Registering BluetoothHeadsetStateReceiver for Android O devices");
        bluetoothHeadsetReceiver = new BluetoothHeadsetStateReceiver();
        IntentFilter bluetoothHeadsetFilter = new IntentFilter();
        bluetoothHeadsetFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        bluetoothHeadsetFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        bluetoothHeadsetFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        bluetoothHeadsetFilter.addAction("ACTION_BLE_ACL_CONNECTED");
        bluetoothHeadsetFilter.addAction("ACTION_BLE_ACL_DISCONNECTED");
        bluetoothHeadsetFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        AppRuntime.getContext().registerReceiver(bluetoothHeadsetReceiver, bluetoothHeadsetFilter);
        Logger2.log ("com.fenmezo.AppInitMgr", "Registering mBtDeviceConnectionStateReceiver for Android O devices");
        btDeviceConnectionReceiver = new BtDeviceConnectionStateReceiver();
        IntentFilter btDeviceConFilter = new IntentFilter();
        btDeviceConFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        btDeviceConFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        btDeviceConFilter.addAction("ACTION_BLE_ACL_CONNECTED");
        btDeviceConFilter.addAction("ACTION_BLE_ACL_DISCONNECTED");
        btDeviceConFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        AppRuntime.getContext().registerReceiver(btDeviceConnectionReceiver, btDeviceConFilter);

        bleConnStateReceiver = new BLEConnStateReceiver();
        IntentFilter bleConStateFilter = new IntentFilter();
        bleConStateFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        bleConStateFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        bleConStateFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        Logger2.log("com.fenmezo.AppInitMgr", "Registered BLEConnStateReceiver Dynamically for Android O devices...");
        AppRuntime.getContext ().registerReceiver (bleConnStateReceiver, bleConStateFilter);

        if (DeviceUtils.isPttKeySupported()) {
            Logger2.log("com.fenmezo.AppInitMgr", "Registering PTTKeyIntentReceiver for Android O devices");
            pttKeyReceiver = new PttKeyIntentReceiver();
            IntentFilter pttKeyFilter = new IntentFilter();
            pttKeyFilter.addAction("com.fenmezo.intent.action.PTT_BUTTON");
            if(DeviceUtils.isPreAndroidQ()){
                Logger2.log("com.fenmezo.AppInitMgr","OS Version < Android Q: Dynamic register for ACTION_PTT_BUTTON_MCX");
                pttKeyFilter.addAction("com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY");
            }
            else{
                Logger2.log("com.fenmezo.AppInitMgr","Android Q: No Dynamic register for ACTION_PTT_BUTTON_MCX");
            }
            pttKeyFilter.addAction("com.realwear.wearhf.intent.action.ACTION_BUTTON_PRESSED");
            if (getAppContext().getPackageName().equals("com.blink.ptt")) {
                pttKeyFilter.addAction("SEND_PTT_UP");
                pttKeyFilter.addAction("SEND_PTT_DOWN");
            }
            AppRuntime.getContext().registerReceiver(pttKeyReceiver, pttKeyFilter);
        }

        if (DeviceUtils.isPseudoPowerSupported()) {
            pseudoPowerOffReceiver = new PseudoPowerOffReceiver();
            IntentFilter pseudoPowerOffFilter = new IntentFilter();
            pseudoPowerOffFilter.addAction("com.fenmezo.intent.action.PSEUDOPOWEROFF");
            pseudoPowerOffFilter.addAction("com.fenmezo.intent.action.PSEUDOPOWERON");
            pseudoPowerOffFilter.addAction("com.mcx.intent.action.PSEUDOPOWEROFF");
            pseudoPowerOffFilter.addAction("com.mcx.intent.action.PSEUDOPOWERON");
            Logger2.log ("com.fenmezo.AppInitMgr", "Registering mPseudoPowerOffReceiver");
            AppRuntime.getContext ().registerReceiver(pseudoPowerOffReceiver, pseudoPowerOffFilter);
        }

        Logger2.log ("com.fenmezo.AppInitMgr", "Registering RingerModeReceiver.");
        ringerModeReceiver = new RingerModeReceiver();
        IntentFilter ringerModeFilter = new IntentFilter();
        ringerModeFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        ringerModeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        ringerModeFilter.addAction(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED);
        AppRuntime.getContext ().registerReceiver(ringerModeReceiver, ringerModeFilter);

        if (DeviceUtils.isSmKeySupported()) {

            Logger2.log ("com.fenmezo.AppInitMgr", "Register SMKeyReceiver Dynamically");
            smKeyReceiver = new SMKeyIntentReceiver ();
            IntentFilter smFilter = new IntentFilter ();
            smFilter.addAction ("com.zalvidor.intent.action.SendPTxMessage");
            smFilter.addAction ("com.fenmezo.intent.action.REQUEST_VOICE_CALLBACK");
            smFilter.addAction ("com.fenmezo.intent.action.REQUEST_PRIORITY_VOICE_CALLBACK");

            AppRuntime.getContext ().registerReceiver (smKeyReceiver, smFilter);


        }

        doNothing();

        registerUsbEventReceiver();

        startRequestResponseThread();

        if (!AppSettings.fwUpgradeOn  ) {
            if ( !AppSettings.getInstance ().isNetworkAvailable () || (AppSettings.getInstance ().isNetworkAvailable () && !AppRuntime.getInstance ().isWifiEnabled ())) {
                if(AppSettings.apnFrameworkForMap) {

                    Logger2.log("com.fenmezo.AppInitMgr", "----registerForKeeingMobileHighPriorUp:Reset falg considering requested n/w in background----");

                    if(APIAgent.getInstance().getDataSaverState() == RESTRICT_BACKGROUND_STATUS_ENABLED){
                        Logger2.log("com.fenmezo.AppInitMgr", "----unRegisterForKeeingMobileHighPriorUp called as RESTRICT_BACKGROUND_STATUS_ENABLED----");
                        AppRuntime.getInstance().stopAgentTimer();
                    }
                }
                AppRuntime.getInstance ().stopAudioRouting ();
            }

        }
        else {
            Logger2.log ("com.fenmezo.AppInitMgr", "------ App restarted from RecentList No registerForKeeingMobileHighPriorUp------");
        }

        if (wiredAccessoryReceiver != null) {
            IntentFilter wiredAccessoryFilter = new IntentFilter("com.fenmezo.ui.action.wired_accessary_state_changed");
            ReceiverRegistrar.registerReceiver(AppRuntime.getContext(), wiredAccessoryReceiver, wiredAccessoryFilter);
            Logger2.log ("com.fenmezo.AppInitMgr", "------- Broadcast Receiver for mEarPieceStatusChangeListener is registered.");
        }
        if (bluetoothAccessoryReceiver != null) {
            IntentFilter btAccessoryFilter = new IntentFilter("com.fenmezo.ui.action.bt_accessory_state_change");
            ReceiverRegistrar.registerReceiver(AppRuntime.getContext(), bluetoothAccessoryReceiver, btAccessoryFilter);
            Logger2.log ("com.fenmezo.AppInitMgr", "------- Broadcast Receiver for mBluetoothAccessaryStatusChangeListene is registered.");
        }

        if (AppState.getInstance().isAppInitialized()) {
            AppInitTracker.getInstance ().onAppReady();
        }

        Logger2.log ("com.fenmezo.AppInitMgr", "---------Bind to service  for the very first time --------");
        if(!FeatureFlags.startInBackground)
        {
        if (currentSdk <= Build.VERSION_CODES.Q) {
            boolean rval = wasBound ();
            bindService(true);
            Logger2.log("com.fenmezo.AppInitMgr", "---------Bind to service  NOT BOOTUP FOREGROUND for the very first time --------" + rval);
        } else if(!AppState.getInstance().isStartedFromBootup() || FeatureFlags.bindOnBootup) {
            boolean rval = wasBound();
            bindService(true);
            Logger2.log("com.fenmezo.AppInitMgr", "---------Bind to service  NOT BOOTUP FOREGROUND for the very first time --------" + rval);
        }
        }
        if ( DeviceUtils.isDozeSupported() ) {
            registerTtsReceiver();
        }
        
        AppRuntime.getContext ().registerReceiver (dozeModeReceiver , new IntentFilter (PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED));
        Logger2.log ("com.fenmezo.AppInitMgr", "---------Registred for Doze mode --------");
        dialogShown = false;
        PowerManager pm = (PowerManager) AppRuntime.getContext ().getSystemService (Context.POWER_SERVICE);
        Logger2.log("com.fenmezo.AppInitMgr", "-------isIgnoringBatteryOptimizations ? --------"+ pm.isIgnoringBatteryOptimizations(AppRuntime.getContext().getPackageName())+AppRuntime.getContext().getPackageName());

        boolean isDeviceIdle = pm.isDeviceIdleMode();
        Logger2.log("com.fenmezo.AppInitMgr", "-----isDeviceIdle :  --------" + isDeviceIdle);
        if (isDeviceIdle == true) {
            AlarmManagerHelper.inDoze = true;
            ServiceLocator.getInstance().enterDozeMode();
        }
        Logger2.log ("com.fenmezo.AppInitMgr", "-------Exiting taskOnCreate()------");


        if(FeatureFlags.callPrioritySupported)
        {
            String priority = BluetoothManager.getInstance().getCallPriority();

            BluetoothManager.getInstance().setCallPriority(priority);
        }


    if (!FeatureFlags.reducedFeatureSet)
    {
        if (FeatureFlags.pttKeyAssignSupported) {
            pttKeyUserAssign = BluetoothManager.getInstance().getPttKeyUserAssign();
            if( pttKeyUserAssign == null )
            {
                pttKeyUserAssign = "2";

                BluetoothManager.getInstance().setPttKeyUserAssign(pttKeyUserAssign);
            }
        }

    }
        DeviceUtils.resetDeviceState();

        if(FeatureFlags.startInBackground) {
            IntentFilter appStartedInBgFilter = new IntentFilter();

            appStartedInBgFilter.addAction("com.fenmezo.ui.action.app_staarted_in_background");
            ReceiverRegistrar.registerReceiver (AppRuntime.getContext (), appStartedInBackgroundReceiver, appStartedInBgFilter);


            ServiceLocator.getInstance ().getEventBus ().postEvent (null);


        }

}

}
