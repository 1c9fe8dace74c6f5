package com.fenmezo.ui.controller;
import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.telecom.TelecomManager;
import com.sylenor.apis.ICCFContactsObserver;
import com.sylenor.apis.ICCFGeoFenceMgmtObserver;
import com.sylenor.apis.ICCFGroupCallbackObserver;
import com.sylenor.apis.ICCFSettingsCallbackObserver;
import com.sylenor.apis.ISpeedDialCallbackObserver;
import com.sylenor.enums.EnumAlertType;
import com.sylenor.enums.EnumAppEvent;
import com.sylenor.enums.EnumBluetoothConnectionType;
import com.sylenor.enums.EnumBluetoothKeyState;
import com.sylenor.enums.EnumBluetoothKeyType;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumForTimers;
import com.sylenor.enums.EnumGroupAttrType;
import com.sylenor.enums.EnumOperation;
import com.sylenor.receivers.AlertCallbackReceiver;
import com.sylenor.receivers.GenericCallbackReceiver;
import com.sylenor.receivers.GroupCallbackReceiver;
import com.sylenor.receivers.LifeCycleCBReceiver;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IEngineObserver;
import com.fenmezo.api.interfaces.IGroupsManager;
import com.fenmezo.groups.GroupsManager;
import com.fenmezo.platform.LedDisplayLibrary;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import com.test.doze.AppAlarmMgr;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives engine callbacks as an IEngineObserver and passes them on to the registered receivers,
 * the LED display and the handler. Receivers that were never set make the matching callback fail.
 */
public class UIController implements IEngineObserver{
    public GenericCallbackReceiver genericReceiver;
    public Vector pendingVector = null;

    public AlertCallbackReceiver alertCallbackReceiver;
    public Context context;

    public JSONArray cachedArray = null;
    public JSONObject cachedObject;

    public boolean isStarted;

    public static boolean pocFlagAppEvent;
    public static int maxRetries = 5;

    public JSONObject pendingJson;
    public PowerManager.WakeLock partialWakeLock;

    public JSONArray cachedArrayList;

    public Timer timer;
    public TimerTask timerTask;
    public final Vector pendingRequests;
    public HashMap btKeyStates;

    public static CallDetails callDetails = new CallDetails();
    public Handler handler;

    public Object lock;
    public GroupCallbackReceiver groupReceiver;
    public ISpeedDialCallbackObserver speedDialObserver;
    public LifeCycleCBReceiver lifeCycleReceiver;
    public ICCFSettingsCallbackObserver.ICCFSettingsCallbackListener settingsListener;
    public ICCFGroupCallbackObserver.ICCFGroupCallbackListener groupCallbackListener;
    public ICCFContactsObserver.ICCFContactCallbackListener contactCallbackListener;
    public ICCFGeoFenceMgmtObserver.ICCFGeoFenceMgmtCallbackListener geoFenceListener;


    /**
     * One-shot task for the non-alarm branch of setRepeatingAlarm2. It runs on the Timer's own
     * background thread, not on the handler's thread.
     */
    public class AlertRepeatTask extends java.util.TimerTask {
        @Override
        public void run() {
            Logger.logInfo("com.fenmezo.ui.controller.UIController",
                    "-------------On AlertRepeatTask Expired------------");
            onAlertRepeatTimerExpired();

        }
    }

    /**
     * When pocFlaga0 is set, reports the disconnect and then, for each key last stored as pressed,
     * stores and sends a release, so listeners are not left with a key held down.
     */
    public void resetDataOnBtDisconnect(){
        try {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Entered resetDataOnBTDisconnect");
            if (PoCMacro.pocFlaga0){
                UIController.getInstance().onBTConnectionStateChanged(EnumBluetoothConnectionType.ENUM_DISCONNECTED);
                UIController.getInstance().setBluetoothConnectionState(EnumBluetoothConnectionType.ENUM_DISCONNECTED);
                HashMap map = UIController.getInstance().btKeyStates;
                for(EnumBluetoothKeyType btKeyType : EnumBluetoothKeyType.values()) {
                    // These two entries are skipped and never get a synthetic release.
                    if ((btKeyType == EnumBluetoothKeyType.ENUM_ALL_KEYS)
                            || (btKeyType == EnumBluetoothKeyType.ENUM_JOG_DIAL))
                            continue;
                    // Keys that never reported a state have no entry and need no release.
                    if (!map.containsKey(btKeyType)){
                        continue;
                    }
                    JSONObject jsonObject = (JSONObject)map.get(btKeyType);
                    if(jsonObject == null){
                        Logger.logInfo("com.fenmezo.ui.controller.UIController", "jsonObject is null");
                    }else {
                        // Stays -1 when the stored state has no keyCode, and the release carries
                        // -1.
                        int keyCode =-1;
                        if(jsonObject.has("keyCode")){
                            keyCode =(int)jsonObject.get("keyCode");
                        }
                        if (jsonObject.has("state")) {
                            // Compares by reference, so this matches only when the stored value is
                            // the enum constant itself.
                            if (jsonObject.get("state") == EnumBluetoothKeyState.ENUM_KEY_PRESSED) {
                                UIController.getInstance().setBTKeyStateData(btKeyType, EnumBluetoothKeyState.ENUM_KEY_RELEASED, keyCode);
                                UIController.getInstance().onBTEventChanged(UIController.getInstance().getBtKeyStateData(btKeyType));
                            }
                        }
                    }

                }
            }
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Leaving resetDataOnBTDisconnect");

        }catch (Exception e){
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception in resetDataOnBTDisconnect(): "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Register callback for speed dial
     *
     * @param callbackObserver
     */
    public void setSpeedDialObserver(ISpeedDialCallbackObserver callbackObserver) {
        speedDialObserver = callbackObserver;
    }


    public void setGenericReceiver(GenericCallbackReceiver genericListener) {
        genericReceiver = genericListener;
    }


    /**
     * Sends the code wrapped as {"code": code}. lifeCycleReceiver must already be set.
     */
    public void sendCode(String code) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("code", code);
        lifeCycleReceiver.relayObjectAction(object);
    }


    @Override
    public void onSignalChanged(boolean hasSignal, int CrcVerNum, int CrcNonVerNum) {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------- Entering onSetCampInfo ------------");
        if (hasSignal) {
            IGroupsManager ep = (IGroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE);
            JSONArray data = ep.getGroups();


            if (data == null) {
                data = buildErrorResponse(CrcVerNum, CrcNonVerNum);
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "Data is:=== " + data);
                groupReceiver.onFailureCampMode(data);
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------Exiting onSetCampInfo------------");
                return;
            }

            // The LED and scan-mode update runs only after app init. Any JSON or null error in it
            // is logged, and onSuccessCampMode is still called below.
            if (AppInitMgr.initialized) {
                String groupId = "";
                String zone = null;
                String channel = null;
                EnumGroupAttrType type = null;
                try {
                    JSONObject reqStatusJSON = new JSONObject();
                    JSONArray array = ep.getAllGroups();
                    groupId = data.getJSONObject(0).getString("defaultgrpId");
                    // If the default group is not in the full list, channel and zone stay null and
                    // show as "null" in the display lines.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject group = array.getJSONObject(i);
                        if (group.getString("grpID").equals(groupId)) {
                            channel = group.getString("channelIndex");
                            zone = group.getString("zoneID");
                            type = GroupsManager.getInstance().fetchGroup(group.getString("grpID")).getAttrType();
                            break;
                        }
                    }
                    String scNumber = channel + ", " + data.getJSONObject(0).getString("groupName");
                    String line1 = channel + " " + data.getJSONObject(0).getString("groupName");
                    String line2 = "Zone " + zone;
                    // A null type throws here, and the event is then sent without grptype.
                    try {
                        reqStatusJSON.put("grptype", type.getValue());
                    } catch (Exception e) {
                        Logger.logInfo("com.fenmezo.ui.controller.UIController", "grptype-- " + e.getMessage());
                    }

                    reqStatusJSON.put("str", scNumber);
                    reqStatusJSON.put("play", true);
                    reqStatusJSON.put("id", "");
                    reqStatusJSON.put("line1", line1);
                    reqStatusJSON.put("line2", line2);
                    reqStatusJSON.put("eventtype", 9);

                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "After populating the data: json:" + CustomLogPrinter.sanitizeJson(reqStatusJSON));
                    LedDisplayLibrary.getInstance().dispatchLedEvent(reqStatusJSON);

                    // Settings take the inverse of the group's "mode" flag, while
                    // GlobalSettingsAgent.scanMode takes it as is.
                    SettingsMgr.getInstance().setScanModeEnabled(!data.getJSONObject(0).getBoolean("mode"));

                    // Captured before the overwrite so that a change can be detected below.
                    boolean prev = GlobalSettingsAgent.scanMode;

                    GlobalSettingsAgent.scanMode = data.getJSONObject(0).getBoolean("mode");
                    // The flag marks a change made via settings. Without it, status is sent only
                    // when the mode really changed. With it, a result of 1 is sent and the flag is
                    // cleared. Only one of the two blocks can run for a given call.
                    if (!LedDisplayLibrary.getInstance().isScanModeFlag()) {
                        if (prev != GlobalSettingsAgent.scanMode) {
                            Logger.logInfo("com.fenmezo.ui.controller.UIController", "onSetCampInfo when scan mode changes ");
                            reqStatusJSON = new JSONObject();
                            reqStatusJSON.put("reqid", 9);
                            reqStatusJSON.put("scanMode", GlobalSettingsAgent.scanMode ? 1 : 0);
                            LedDisplayLibrary.getInstance().requestStatus(reqStatusJSON);
                        }
                    }
                    if (LedDisplayLibrary.getInstance().isScanModeFlag()) {
                        Logger.logInfo("com.fenmezo.ui.controller.UIController", "onSetCampInfo when changed via settings ");
                        reqStatusJSON = new JSONObject();
                        reqStatusJSON.put("reqid", 9);
                        reqStatusJSON.put("result", 1);
                        LedDisplayLibrary.getInstance().requestStatus(reqStatusJSON);
                        LedDisplayLibrary.getInstance().setScanModeFlag(false);
                    }
                } catch (JSONException | NullPointerException e) {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception on reqStatusJSON :" + e.getMessage());
                }
            }
            try {
                JSONObject grp1 = data.getJSONObject(0);
                // The first entry is changed in place, so the receiver sees "type" equal to
                // CrcNonVerNum. outputArray is built only for the log line.
                grp1.put("type", CrcNonVerNum);
                data.put(0, grp1);
                JSONArray outputArray = new JSONArray();
                outputArray.put(data);
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "Data success is:=== " + CustomLogPrinter.processArray(outputArray));
            } catch (JSONException e) {

                e.printStackTrace();
            }
            groupReceiver.onSuccessCampMode(data);
        } else {
            JSONArray data = buildErrorResponse(CrcVerNum, CrcNonVerNum);
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Data is:=== " + data);
            groupReceiver.onFailureCampMode(data);
        }
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------Exiting onSetCampInfo------------");
    }



    public ICCFGeoFenceMgmtObserver.ICCFGeoFenceMgmtCallbackListener getGeoFenceListener(){
        return geoFenceListener;
    }

    /**
     * Schedules a single repeat 20000 ms (20 s) out. It is skipped for null and for emergency
     * alerts.
     */
    public void setRepeatingAlarm2(EnumAlertType alertType) {
        try {
            if (null != alertType) {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "setRepeatingAlarm () Start");
                if (alertType == EnumAlertType.ENUM_ALERT_TYPE_EMERGENCY) {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Return in case of setRepeatingAlarm() called and all alerts in the Q are Emergency alerts---");
                    return;
                }
                // The pocFlagi branch uses AppAlarmMgr with timer id 679910 instead of a
                // java.util.Timer.
                if (PoCMacro.pocFlagi) {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Calling setAlarmorTimer() for timer id ---679910");
                    AppAlarmMgr.getInstance().setAlarmOrTimer(context, 20000L,
                            679910L, EnumForTimers.ENUM_TIMER_FROM_PLT);
                } else {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "---setRepeatingAlarm () called with Timer---");
                    // Runs before timer and timerTask are replaced, since the new assignments drop
                    // the only references to the old ones.
                    cancelRepeatTimer3();
                    timer = new Timer();
                    timerTask = new AlertRepeatTask();
                    timer.schedule(timerTask, 20000L);
                }
            } else {
                Logger.logInfo("com.fenmezo.ui.controller.UIController", "setRepeatingAlarm () alertType is null");
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "setRepeatingAlarm () Error!", e.toString());
        }
    }

    /**
     * Runs off the caller's thread. The pending event is recorded before selectGroup. Only a
     * failed selection is reported here, as a delete-group result carrying the error.
     */
    public void deleteGroup(final String groupId) {
        Thread selectId = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------deleteGroup------- ");
                    Thread.currentThread().setName("deleteGroup");
                    UIController.setPendingEvent(UIController.this, groupId);
                    IGroupsManager eg = (IGroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE);
                    EnumErrorType error = eg.selectGroup(groupId);
                    if (error != EnumErrorType.ENUM_SUCCESS) {
                        onOperationResult(EnumOperation.ENUM_OPERATION_DELETE_GROUP, error);
                        return;
                    }
                } catch (Exception e) {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------deleteGroup------- " + e.getMessage());
                }
            }
        });
        selectId.start();
    }


    /**
     * The value is stored before the message is sent so the handler reads the new JSON. Without a
     * handler, nothing is notified.
     */
    public void setPendingJson(JSONObject pJson) {
        this.pendingJson = pJson;
        if (null != handler)
            handler.sendEmptyMessage(24);
    }

    /**
     * Any exception from endCall, such as a missing-permission SecurityException, is dropped
     * without logging.
     */
    public final void endTelecomCall() {
        try {
            TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (tm != null) {
                boolean status = tm.endCall();
                if (status) {
                    Logger.logInfo("com.fenmezo.ui.controller.UIController", "TelecomManager endCall success ------" + status);
                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onPayload(JSONObject json) {
        try {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- onStatusMessageConfigInfoChangeCB ---");
            // Any exception here, including one from a receiver that is not set, is only logged.
            alertCallbackReceiver.onStatusMessageConfigChanged(json);
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "--------Exception in onStatusMessageConfigInfoChangeCB()---" + e.getMessage());
        }
    }

    public void refreshAppState(){
        try {
            AppInitMgr.getInstance().restartApp(true, 3000);
        } catch (Exception ex) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "----" + ex.getMessage());
        }
    }

    /**
     * A null appEvent throws in the log line and is only logged. Events not listed send no
     * message.
     */
    public void trackAppEvent2(EnumAppEvent appEvent) {
        try {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------trackAppEvent(EnumAppEvent): App event = " + appEvent.toString() + "--------- ");
            switch (appEvent) {
                case ENUM_EVENT_APP_NTWK_WAIT: {
                    if (null != handler) {
                        handler.sendEmptyMessage(15);
                    }
                }
                break;
                case ENUM_EVENT_APP_UI_READY: {
                    if (null != handler) {
                        handler.sendEmptyMessage(20);
                    }
                }
                break;
                case ENUM_EVENT_APP_DATA_INIT: {
                    if (null != handler) {
                        handler.sendEmptyMessage(13);
                    }
                }
                break;
                default:
                    break;
            }

        } catch (Exception ex) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception in Calling trackAppEvent.ENUM_EVENT_APP_DATA_INIT: "
                    + ex.toString());
        }
    }



}
