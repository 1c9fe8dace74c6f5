/*
 * Decides at startup whether the app's PTT service may start, launches it or falls back to the
 * startup activity, then stops itself. onStartCommand stores the application context and, only
 * when the intent carries the LaunchApp extra, calls startServiceOnAvailable. That method loads
 * global settings and branches on client type: one type goes straight to launchStartupActivity,
 * the rest first pass checkImsiChange and then launchPttService. checkImsiChange uses
 * hasBlockingPermissions and a stored-versus-platform value comparison. launchPttService starts
 * PTTApplicationService, in the foreground when activated, or routes to launchStartupActivity.
 */
package com.fenmezo.ui.receivers;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumClientType;
import com.sylenor.enums.EnumPresence;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.multiSim.MultiSimManager;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.macro.AppFeatureBit;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class NetworkListenerService extends Service
{
    /**
     * Stays null until onStartCommand assigns it. checkImsiChange dereferences it, so
     * startServiceOnAvailable relies on onStartCommand running first.
     */
    public Context mAppContext = null;
    private static final String ACTIVITY_NAME = "com.fenmezo.ui.receivers.NetworkListenerService";

    @Override
    public IBinder onBind(Intent arg0)
    {
        // Returning null makes the service start-only, so clients cannot bind to it.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Logger.logInfo(ACTIVITY_NAME, "---------onCreate--------------");
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Logger.logInfo(ACTIVITY_NAME, "---------onDestroy--------------");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Defaults to false, so a null intent, which the system can deliver when it restarts the
        // service, launches nothing.
        boolean isAppLaunch = false;

        if (intent != null) {
            isAppLaunch = intent.getBooleanExtra("LaunchApp", false);
        }
        Logger.logInfo(ACTIVITY_NAME, "-- Entering onStartCommand()-- startId"+startId+"isAppLaunch"+isAppLaunch);

        // Assigned before startServiceOnAvailable because checkImsiChange reads its package name
        // and preferences through it.
        mAppContext = getApplicationContext();
        // Without the extra nothing is launched, and this method does not stop the service.
        if (isAppLaunch) {
            startServiceOnAvailable();
            Logger.logInfo(ACTIVITY_NAME, "-- Exiting onStartCommand()-- ");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public final void startServiceOnAvailable() {
        try {
            {
                Logger.logInfo(ACTIVITY_NAME, "----Entering startServiceOnAvailable Is PTTApplicationService started ?----"+POCMisc.getInstance().isServiceOnStartCommandCalled());
                // When PTTApplicationService has already handled a start command, the app is
                // running and this service only stops.
                if(POCMisc.getInstance().isServiceOnStartCommandCalled()) // PTTApplicationService
                {
                    Logger.logInfo(ACTIVITY_NAME, "----Returning as app launched already after connectivity action received----");
                    stopSelf();
                    return;
                }
                // Loaded before getClientType and the activation checks further down read the
                // settings.
                GlobalSettingsAgent.getInstance().loadSettings(mAppContext);
                // This client type bypasses the permission and stored-value checks and goes
                // straight to the startup activity.
                if(GlobalSettingsAgent.getClientType() == EnumClientType.ENUM_INTER_OP_DONOR_RADIO)
                {
                    launchStartupActivity();
                }
                else if (!checkImsiChange()) {
                    launchPttService();
                }
                Logger.logInfo(ACTIVITY_NAME, "----Exiting startServiceOnAvailable----");
                // Reached on both launch branches and when the launch was blocked.
                stopSelf();
            }
        } catch (Exception e) {
            Logger.logInfo(ACTIVITY_NAME, e.toString());
        }
    }

    /**
     * Returns true when nothing is missing, and false as soon as any listed permission is not
     * granted. It also returns true when PoCMacro.pocFlaga0 is set or when any exception is thrown. The
     * Bluetooth, phone, camera and contacts checks apply only when their guarding flag is set.
     */
    public  boolean hasBlockingPermissions()
    {
        try{
            if(PoCMacro.pocFlaga0)
            {
                return true;
            }

            // Collects each missing permission; only the final count affects the result.
            List<String> permissionsList = new ArrayList<String>();

            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED)
            {
                permissionsList.add(Manifest.permission.RECORD_AUDIO);
            }


            // Bluetooth connect is checked only before activation and only on API 31+, where it is
            // a runtime permission.
            if (!GlobalSettingsAgent.getInstance().isActivated())
            {
                if((Build.VERSION.SDK_INT >= 31) && DroidApiManager.getAppContext().checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    permissionsList.add(Manifest.permission.BLUETOOTH_CONNECT);
                }
            }

            // The three phone permissions are checked only once the read-phone-state dialog has
            // been shown.
            if (POCMisc.getInstance().isReadPhoneStateDialogShown())
            {
                Logger.logInfo(ACTIVITY_NAME, "READ_PHONE_STATE  PERMISSION not GRANTED");
                String prefName = DroidApiManager.getAppContext().getPackageName()+"_preferences_new";
                ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(),prefName);
                if(DroidApiManager.getAppContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    permissionsList.add(Manifest.permission.READ_PHONE_STATE);
                }
                if(DroidApiManager.getAppContext().checkSelfPermission(Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    permissionsList.add(Manifest.permission.CALL_PHONE);
                }
                if(DroidApiManager.getAppContext().checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    permissionsList.add(Manifest.permission.ANSWER_PHONE_CALLS);
                }
            }

            if (DeviceSpecificConfiguration.hasCameraFeature(DroidApiManager.getAppContext()))
            {
                if (checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    permissionsList.add(Manifest.permission.CAMERA);
                }
            }
            // POST_NOTIFICATIONS became a runtime permission on API 33, so older devices skip it.
            if( (Build.VERSION.SDK_INT >= 33) && ( checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED))
            {
                permissionsList.add(Manifest.permission.POST_NOTIFICATIONS);
            }

            if(AppFeatureBit.getInstance().pocAccountSyncEnabled)
            {
                if(checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
                {
                    permissionsList.add(Manifest.permission.READ_CONTACTS);
                }

                if(checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED)
                {
                    permissionsList.add(Manifest.permission.WRITE_CONTACTS);
                }

                if(checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED)
                {
                    permissionsList.add(Manifest.permission.GET_ACCOUNTS);
                }
            }

            // For example, missing RECORD_AUDIO and CAMERA gives an array of length 2, so the
            // method returns false.
            String permission[] = new String[permissionsList.size()];

            permission = permissionsList.toArray(permission);

            if ((permission.length) != 0)
            {
                Logger.logInfo(ACTIVITY_NAME, "isBlockingPermissionEnabled() :- false");
                return false;

            } else
            {
                Logger.logInfo(ACTIVITY_NAME, "isBlockingPermissionEnabled() :- true");
                return true;
            }
        } catch (Exception e) {
            Logger.logInfo(ACTIVITY_NAME, e.getMessage());
            return true;
        }

    }

    public final void launchPttService() {
        Intent pttIntent = null;


        Logger.logInfo(ACTIVITY_NAME, "launchService anndroidQ: "+PoCMacro.overlayPermissionDenied);
        // MANUAL_LOGOUT lives in encrypted preferences named after the package plus
        // "_preferences_new" and defaults to false when absent.
        String prefName = this.getPackageName()+ "_preferences_new";
        SharedPreferences x = ObscuredSharedPreferences.getEncryptedPreferences(this,prefName);
        boolean isManualLoggedOut = x.getBoolean("MANUAL_LOGOUT",false);
        Logger.logInfo(ACTIVITY_NAME, "ismanualLogedout: "+isManualLoggedOut);
        // Any one of four conditions starts the service directly: UI init done, overlay permission
        // denied, manual logout, or one specific package name. Otherwise the app is marked as
        // started from boot and the startup activity path runs instead.
        if ((true == UIEventStateMachine.getInstance().isUiInitDone()) || PoCMacro.overlayPermissionDenied || isManualLoggedOut || this.getPackageName().equals("com.zalvidor.teliaptt"))
        {
            try{

                // A nonzero device-specific duration blocks the calling thread for that many
                // milliseconds before launching, and zero skips the wait. An interruption is
                // logged and the launch still goes ahead.
                long xSlateSleep = DeviceSpecificConfiguration.getSlpDuration();
                if(xSlateSleep!=0)
                {
                    Logger.logInfo(ACTIVITY_NAME, "launchService Xslate sleep start");
                    Thread.sleep(xSlateSleep);
                    Logger.logInfo(ACTIVITY_NAME, "launchService Xslate sleep end");
                }
            }catch(Exception ex){
                Logger.logInfo(ACTIVITY_NAME, "launchService Thread exception"+ex.getMessage());
                ex.printStackTrace();
            }

            Logger.logInfo(ACTIVITY_NAME, "launchService Xslate launchService");
            try {
                // The class name is built as the application package plus
                // ".PTTApplicationService", so the service class must sit at the root of that
                // package.
                pttIntent = new Intent(getApplicationContext(),
                        Class.forName(getApplicationContext().getPackageName()
                                + ".PTTApplicationService"));
            } catch (Exception e) {
                Logger.logInfo(ACTIVITY_NAME, "Exception: " + e.getMessage());
            }

            // On an activated client the service is started with startForegroundService, so it has
            // to call startForeground soon after starting.
            if(GlobalSettingsAgent.getInstance().isActivated())
            {
                getApplicationContext().startForegroundService(pttIntent);
            }
            else
            {
                getApplicationContext().startService(pttIntent);
            }



        }
        else {
            // Set before launchStartupActivity so code running later can tell the start came from
            // boot.
            POCMisc.getInstance().setAppStartFromBootup(true);
            launchStartupActivity();
            // This early return skips the after-launch log below.
            return;
        }

        Logger.logInfo(ACTIVITY_NAME, "-- After Launch---------");
    }

    public final void launchStartupActivity()
    {
        try {
            // Same device-specific wait as in launchPttService, with the same handling of
            // interruptions.
            try{
                long xSlateSleep = DeviceSpecificConfiguration.getSlpDuration();
                if(xSlateSleep!=0)
                {
                    Logger.logInfo(ACTIVITY_NAME, "launchService Xslate sleep start");
                    Thread.sleep(xSlateSleep);
                    Logger.logInfo(ACTIVITY_NAME, "launchService Xslate sleep end");
                }
            }catch(Exception ex){
                Logger.logInfo(ACTIVITY_NAME, "launchService Thread exception"+ex.getMessage());
                ex.printStackTrace();
            }

            Logger.logInfo(ACTIVITY_NAME, "launchService Xslate StartupActivity");
            // A(1) is sent only when PoCMacro.foregroundAfterLaunchDisabled is off and r() is present. A null r() is skipped
            // without error.
            if (!PoCMacro.foregroundAfterLaunchDisabled && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver()!= null) {
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(1);
            }
            Logger.logInfo(ACTIVITY_NAME, "-- After Launch---------");
        }
        catch(Exception e){
            Logger.logInfo(ACTIVITY_NAME, "launchActivity Exception: "+ e.getMessage());
        }

    }

    /**
     * Returns true when the PTT service must not start: permissions are missing, or an IMSI change
     * was found. When isActivated() is true, missing permissions also push presence to offline.
     */
    public final boolean checkImsiChange(){
        // A false result from hasBlockingPermissions means at least one permission is missing.
        if(!hasBlockingPermissions() )
        {
            // The offline presence alert is shown only when the helper and its notification
            // observer both exist. Otherwise only the log runs before returning true.
            if(GlobalSettingsAgent.getInstance().isActivated() && (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()!= null) && (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver()!=null))
            {
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationObserver().showPresenceAlert(getApplicationContext(), EnumPresence.ENUM_PRESENCE_OFFLINE, true);
            }
            Logger.logInfo(ACTIVITY_NAME, "--Returning as blocking permissions are not enabled--");

            return true;
        }
        // IMSI stored locally from the previous run
        String prefName = mAppContext.getPackageName()+"_preferences_new";
        // The "imsi" key defaults to an empty string, so a first run compares "" against the
        // platform value.
        SharedPreferences x = ObscuredSharedPreferences.getEncryptedPreferences(mAppContext,prefName);
        String imsiValFromLocal = x.getString("imsi", "");
        Logger.logInfo(ACTIVITY_NAME, "IMSI from Local Prefs = "+imsiValFromLocal);
        DroidApiManager.getInstance().getNetworkName();
        // The value from getNetworkName is what the stored "imsi" entry is compared against.
        String imsiValFromPlatform = DroidApiManager.getInstance().getNetworkName();
        Logger.logInfo(ACTIVITY_NAME, "IMSI from Platform = "+ imsiValFromPlatform);
        boolean isV2 = GlobalSettingsAgent.getInstance().isActivated();

        if(MultiSimManager.getInstance().isDualSimFeatureEnabled()&&MultiSimManager.getInstance().isDualSimClientCapable()){
            //If multisimenabled don't check IMSI at all
            return false;
        }
        // An activated client on a platform reporting feature 4 skips the comparison.
        if(DroidApiManager.getInstance().isFeatureSupported(4) && isV2)
        {
            return false;
        }
        // Activated cross-carrier client types also skip the comparison.
        if(isV2 &&
                (CdeLifecycleManager.getInstance().getClientType() == EnumClientType.ENUM_CROSS_CARRIER_CLIENT ||
                        CdeLifecycleManager.getInstance().getClientType() == EnumClientType.ENUM_PTT_RADIO_CROSS_CARRIER
                )
        )
        {
            return false;
        }
        // This has to come before the next check, where signal level 0 alone would report a
        // change. Equal values with no signal count as unchanged.
        if(imsiValFromLocal.equals(imsiValFromPlatform) && ( DroidApiManager.getInstance().getSignalLevel() == 0 ) )
        {
            return false;
        }

        // Traced cases: activated, stored "A", platform "B" gives true. Activated, stored "",
        // platform "B" gives false through the inner check. Not activated with any values gives
        // true unless the equal-with-no-signal case returned first. Activated, equal values,
        // signal 3 skips this block and gives false.
        if( ((imsiValFromPlatform != null)
                && !imsiValFromPlatform.equals("")
                && !imsiValFromLocal.equals(imsiValFromPlatform))
                ||
                ( DroidApiManager.getInstance().getSignalLevel() == 0  ) ||
                !isV2
        )
        {
            if(imsiValFromLocal.equals("") && isV2)
            {
                return false;
            }
            Logger.logInfo(ACTIVITY_NAME, "IMSI Change Detected ");
            // Clearing this flag makes the tutorial show again after a detected change.
            GlobalSettingsAgent.getInstance().setTutorialShown(false);
            return true;
        }
        return false;
    }



}
