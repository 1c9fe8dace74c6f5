package obfuscated;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.PowerManager;
import com.kn.jni.Callback;
import com.kn.jni.KN_APP_STATE;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_GENERIC_API_ID;
import com.kn.jni.KN_MI_MSG_DELETE_STATUS;
import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.KN_STATUS;
import org.json.JSONObject;

public class CdeLifecycleManager implements CdeInterface {

    public static long lastUpdateTime = 0L;

    public Handler handler;
    public PowerManager.WakeLock wakeLock;
    public JSONObject pendingConfig;
    public int engineState;

    public final int maxRetries;
    public final int maxRetries2;
    public final int timeoutMs;
    public final int checkIntervalMs;

    public class EngineCallback extends Callback {
        @Override
        public void KN_OnInboxMessageDeleteCallBack (final long msgHandle, KN_MI_MSG_DELETE_STATUS deleteCbParam, KN_ERROR mIErrorStatus)
        {
            try
            {
                // A non-success error is only logged as a warning; the status is still forwarded
                // to the inbox listener below.
                if(mIErrorStatus != KN_ERROR.KN_SUCCESS)
                {
                    Logger2.logEvent(Logger2.SOURCE_ENGINE, Logger2.LEVEL_WARNING, Logger2.EVENT_RETURNED, "RETURNED KN_OnInboxMessageDeleteCallBack Error: " + mIErrorStatus);
                }
                else
                    Logger2.logEvent(Logger2.SOURCE_ENGINE, Logger2.LEVEL_DEBUG, Logger2.EVENT_RETURNED, "RETURNED KN_OnInboxMessageDeleteCallBack");

                Logger2.debug(getLifecycleClassName(), "KN_OnInboxMessageDeleteCallBack: ");
                JSONObject respMeta_o = new JSONObject();
                respMeta_o.put("deleteSts", deleteCbParam);
                respMeta_o.put("uiCbID", msgHandle);
                // failureReason is added only for KN_MI_DELETE_FAILURE; the other statuses carry
                // just deleteSts and uiCbID.
                if(KN_MI_MSG_DELETE_STATUS.KN_MI_DELETE_FAILURE == deleteCbParam)
                    respMeta_o.put("failureReason", mIErrorStatus);

                // An unrecognised delete status leaves responseCode null, and it is passed on to
                // the listener as null.
                InboxDeleteStatus responseCode = null;
                if(KN_MI_MSG_DELETE_STATUS.KN_MI_DELETE_INVALID == deleteCbParam)
                    responseCode = InboxDeleteStatus.KN_MI_DELETE_INVALID;
                else if(KN_MI_MSG_DELETE_STATUS.KN_MI_DELETE_INPROGRESS == deleteCbParam)
                    responseCode = InboxDeleteStatus.KN_MI_DELETE_INPROGRESS;
                else if(KN_MI_MSG_DELETE_STATUS.KN_MI_DELETE_FAILURE == deleteCbParam)
                    responseCode = InboxDeleteStatus.KN_MI_DELETE_FAILURE;
                else if(KN_MI_MSG_DELETE_STATUS.KN_MI_DELETE_SUCCESS == deleteCbParam)
                    responseCode = InboxDeleteStatus.KN_MI_DELETE_SUCCESS;

                Logger2.logEvent(Logger2.SOURCE_APP, Logger2.LEVEL_MESSAGE, Logger2.EVENT_SEND, "SEND KN_OnInboxMessageDeleteCallBack");
                Logger2.debug(getLifecycleClassName(), "KN_OnInboxMessageDeleteCallBack: " + respMeta_o.toString());
                Logger2.logEvent(Logger2.SOURCE_APP, Logger2.LEVEL_MESSAGE, Logger2.EVENT_CALLED, "CALLED onInboxMessageDeleteCallBack");
                // Any exception here, including from the listener, is caught and printed so it
                // does not propagate back to the engine callback.
                UIController.getInstance().getInboxListener().onInboxMessageDeleteCallBack(responseCode, respMeta_o);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void KN_OnInitCompleteCB(KN_STATUS appInitStatus, KN_ERROR mIErrorStatus)
        {
            if(mIErrorStatus == KN_ERROR.KN_SUCCESS)
            {
                // The init-complete path runs only on KN_SUCCESS; any other status skips all setup
                // below and reports ENUM_OPERATION_APP_INIT as ENUM_FAILURE to the event sink, if
                // one is set.
                if(DroidApiManager.getInstance().getVolumeLevel() >= (double)12.1)
                    PttAppState.getInstance().formSettingsDoc();

                if(FeatureFlags.flagUpperY)
                {
                    Logger2.debug(getLifecycleClassName(), "For framework eet activation mode type once CDE init complete");
                    UIController.getInstance().activateFrameworkModules();
                    UIController.getInstance().activateFrameworkServices();
                    UIController.getInstance().activateFrameworkListeners();
                }

                // save a preference that file should be encrypted while using Prefs file
                Context context = DroidApiManager.getAppContext();
                if (context != null)
                {
                    String PACKAGE_NAME = context.getPackageName();
                    // Uses the same "_preferences_new" file name as the battery status step below,
                    // so both write to one preferences file.
                    SharedPreferences prefs = PrefsProvider.getPreferences(context, PACKAGE_NAME + "_preferences_new");
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("IS_CUSTOM_FILE_ENCRYPTED", true);
                    editor.apply();
                }

                UIEventStateMachine.getInstance().setCdeInitDone(true);

                // The app state is resolved on a separate thread, so the callback continues to
                // config loading without waiting for it; the order between this and later steps is
                // not fixed.
                new Thread() {
                    public void run() {
                        Thread.currentThread().setName("pocAppState Thread");
                        // set the app state on the appinit complete callback
                        KN_APP_STATE appstate = KN_APP_STATE.KN_APP_STATE_INVALID;
                        // An idle phone maps to the foreground non-call state and any other phone
                        // state to background; the INVALID initial value is always overwritten
                        // before use.
                        if (DroidApiManager.getInstance().isPhoneIdle()) {
                            appstate = KN_APP_STATE.KN_APP_NON_CALL_STATE_FOREGROUND;
                        } else {
                            appstate = KN_APP_STATE.KN_APP_NON_CALL_STATE_BACKGROUND;
                        }
                        getCurrentAppState(appstate);
                    }
                }.start();


                try {
                    SharedPreferences prefs = PrefsProvider.getPreferences(APIAgent.getInstance().getContext(), APIAgent.getInstance().getContext().getPackageName() + "_preferences_new");
                    int battery_status_pref = prefs.getInt("battery_status", 1);

                    // The threshold is inclusive: a level of exactly 20 counts as okay (1), 19 as
                    // low (0). The stored value is written only when it changes, so repeated init
                    // callbacks cause no extra commits.
                    if(APIAgent.getInstance().getBatteryLevel() >= 20)
                    {
                        if(battery_status_pref != 1)
                        {
                            // set to okay
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("battery_status", 1);
                            // commit() is synchronous, so the value read back just below is the
                            // one just decided; its boolean result is only logged.
                            boolean isSaved = editor.commit();
                            Logger2.debug(getLifecycleClassName(), "-------------appInitComplete set battery_okay preference : -----------" + isSaved);
                        }
                    }
                    else
                    {
                        if(battery_status_pref != 0)
                        {
                            // set to low
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("battery_status", 0);
                            boolean isSaved = editor.commit();
                            Logger2.debug(getLifecycleClassName(), "-------------appInitComplete set battery_low preference : -----------" + isSaved);
                        }
                    }
                    // get current battery status
                    int battery_status_val = prefs.getInt("battery_status", 1);
                    APIAgent.getInstance().sendBatteryStatusEvent(battery_status_val);

                } catch (Exception e) {
                    Logger2.debug(getLifecycleClassName(), "------------- appInitComplete Exception while setting battery_status preference : -----------");
                    e.printStackTrace();
                }

                PttAppState.getInstance().loadConfigXml(false);

                GlobalSettings.csdMigrationCache = resolveCsdMigrationCache();

                // Both restart variants run, false before true.
                Logger2.restart(false);
                Logger2.restart(true);

                Logger2.debug(getLifecycleClassName(), "----------------------- KN_OnInitCompleteCB Starting mActivationStatusCheckTimer ----------- ");
                Logger2.debug(getLifecycleClassName(), "---------DeviceSpecificConfiguration.getPhoneType():"+DeviceCapabilities2.getPhoneType());

                // WifiOnlyClient is set only when no tablet is configured, the device is not a
                // tablet and the phone type is 0; all three must hold.
                if(!GlobalSettings.getInstance().isTabletConfigured() &&
                        !DeviceCapabilities2.isTablet() &&
                        DeviceCapabilities2.getPhoneType() == 0)
                {
                    Logger2.debug(getLifecycleClassName(), "------- KN_OnInitCompleteCB Non Tablet device: setting WifiOnlyClient ------");
                    setWifiOnlyClient();
                }

                // Optional services start only when flagLowerI is on and flagUpperO is off.
                if(!FeatureFlags.flagUpperO && FeatureFlags.flagLowerI)
                    startOptionalServices();

                DroidApiManager.getInstance().networkTimer.start();
                GlobalSettings.getInstance().applyKpiLogConfig(GlobalSettings.getInstance().getGenericApiConfig(KN_GENERIC_API_ID.KN_GENERIC_API_ID_KPI_LOGS.swigValue()));
            }
            else
            {
                Logger2.debug(getLifecycleClassName(), "----------------------- KN_OnInitCompleteCB :- ENUM_FAILURE with error ----------- " + mIErrorStatus);
                if(getEventSink(CdeLifecycleManager.this) != null)
                    getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_APP_INIT, ResultCode.ENUM_FAILURE);
            }
        }

        @Override
        public void KN_OnIpaRecievedCB(KN_MemberIdentity mem)
        {
            try {
                String uri = mem.getUri();
                String name = mem.getName();

                Logger2.debug(getLifecycleClassName(), "IPA Recvd: " + uri);

                // The alert is built only when an event sink exists; otherwise the received IPA is
                // logged and dropped.
                if(getEventSink(CdeLifecycleManager.this) != null)
                {
                    // An IPA is always raised as an instant personal alert on a one-to-one private
                    // call type, with only uri and name filled in.
                    EmergencyAlert emergencyAlert = new EmergencyAlert(null, null, uri, name, AlertType.ENUM_INSTANT_PERSONAL_ALERT, CallType4.ENUM_ONE_TO_ONE_PRIVATE_CALL, null);
                    getEventSink(CdeLifecycleManager.this).onAlertReceived(emergencyAlert);
                }
            }
            catch (Exception e){
                Logger2.logException(getLifecycleClassName(), e);
            }
        }
    }
}
