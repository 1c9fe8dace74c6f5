package com.sylenor.apis;

import android.view.KeyEvent;

import com.sylenor.enums.EnumCallMode;
import com.fenmezo.AppInitMgr;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.interfaces.IPocAlertReceiver;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CCF SL Call API Provider
 */
public class CCFCallDerivedAPIDelegator extends CCFCallAPIDelegator {

    /**
     * Separate from the base class's instance field; only getDerivedInstance fills this one.
     */
    public static CCFCallDerivedAPIDelegator derivedInstance = null;
    /**
     * Taken from the same helpers as the base-class statics, at the time this constructor runs.
     */
    public static CallAPIImpls derivedCallApiImpls;
    public static VideoAPIImpls derivedVideoApiImpls;

    /**
     * Constructor used by the derived singleton
     */
    public CCFCallDerivedAPIDelegator(final boolean fromDerivedClass) {
        // super runs first and reassigns the base-class statics too. Creating the derived
        // singleton therefore also refreshes callApiImpls and videoApiImpls.
        super(fromDerivedClass);
        derivedCallApiImpls = CallAPIImpls.FenmezoAPIImplsHelper.getInstance();
        derivedVideoApiImpls = VideoAPIImpls.VideoAPIImplsHelper.getInstance();
    }

    /**
     * Share Same Instance
     */
    public static synchronized CCFCallDerivedAPIDelegator getDerivedInstance() {
        // Synchronized lazy creation. The true argument selects the base constructor overload
        // meant for subclasses.
        if (derivedInstance == null) {
            derivedInstance = new CCFCallDerivedAPIDelegator(true);
        }
        return derivedInstance;
    }

    /**
     * Method to acquire hot mic
     *
     * @param actionParams
     */
    public void acquireHotMic(final JSONObject actionParams) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED acquireHotMic");
        derivedCallApiImpls.endCall(actionParams);
    }

    /**
     * Method to move to call readyscreen
     */
    public void callReadyScreenLaunch() {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED callReadyScreenLaunch");
        derivedCallApiImpls.launchCallReadyScreen();
    }

    public void changeVolume(final int volume) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED changeVolume");
        // The volume is passed through with no range check here.
        derivedCallApiImpls.handleVolumeChange(volume);
    }
    /**
     * Method to handle key event
     * @param keyEvent
     * @param isPressed
     * @return
     */
    public boolean handlePttKeyEvent(final KeyEvent keyEvent, final boolean isPressed) {
        // Sends the key straight to AppInitMgr rather than through the call impls, and returns its
        // boolean unchanged. Unlike most methods here, it writes no log line.
        return AppInitMgr.getInstance().handlePttKeyEvent(keyEvent, isPressed);
    }

    /**
     * Method to pass whether history data is empty or not
     * @param empty
     */
    public void historyDataEmpty(final boolean empty) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED historyDataEmpty");
        derivedCallApiImpls.handleCallScreenLaunch(empty);
    }

    /**
     * Plays DTMP tones in Ongoing Call
     *
     * @param params
     */
    public void inCallDtmf(final JSONObject params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED inCallDtmp");
        derivedCallApiImpls.sendDtmf(params);
    }

    /**
     * Method to make cellular call
     * @param data
     */
    public void makeCellularCall(final String data) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED makeCellularCall");
        derivedCallApiImpls.makeCellularCall(data);
    }

    /**
     * MOVING to call screen on call request
     */
    public void movingToCallScreen() {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED movingToCallScreen");
        derivedCallApiImpls.moveToCallScreen();
    }

    /**
     * set alert receiver
     * @param alertReceiver
     */
    public void setPocAlertReceiver(final IPocAlertReceiver alertReceiver) {
        // Looks up the helper instance on each call instead of using derivedCallApiImpls.
        CallAPIImpls.FenmezoAPIImplsHelper.getInstance().registerAlertReceiver(alertReceiver);
    }

    /**
     * Method to apply volume setting
     * @param applyVolumeSettings
     */
    public void applyVolumeSetting(final int applyVolumeSettings) {
        // Goes directly to AppInitMgr, not through the call impls, and is not logged.
        AppInitMgr.getInstance().releaseFloor(applyVolumeSettings);
    }

    /**
     * Method to resetCall
     */
    public void resetCallInstance() {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED resetCallInstance");
        derivedCallApiImpls.resetCallInstance();
    }

    /**
     * Method to stop tone play
     *
     * @param params
     */
    public void resetTonePlay(final JSONArray params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED resetTonePlay");
        derivedVideoApiImpls.resetTonePlay(params);
    }

    /**
     * Recycle all the view on video call end
     */
    public void resetVideoCallInstance() {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED resetVideoCallInstance");
        derivedVideoApiImpls.resetVideoCallInstance();
    }

    /**
     * Lock Screen Enable Disable
     *
     * @param lockScreenEnabled
     */
    public void setLockScreenEnabled(final boolean lockScreenEnabled) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED setLockScreenEnabled");
        derivedCallApiImpls.setSettingFlag(lockScreenEnabled);
    }

    /**
     * @param speedDialId
     * @param number
     * @param isLongPress
     */
    public void setSpeedDial(final String speedDialId, final String number, final boolean isLongPress) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED setSpeedDial");

        derivedCallApiImpls.saveSetting(speedDialId, number, isLongPress);
    }

    /**
     * Dispatch call type to sublcd
     *
     * @param params
     */
    public void setSubLcdCallType(final JSONObject params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED setSubLcdCallType");
        derivedCallApiImpls.dispatchCallStatus(params);
    }

    /**
     * Method to set toggle Speaker State for audio and video Call
     *
     * @param enumCallMode selected call mode
     * @param params
     */
    public void setToggleSpeakerState(final EnumCallMode enumCallMode, final JSONArray params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED setToggleSpeakerState");
        // Unmatched modes do nothing, and a null mode throws NullPointerException. Audio uses
        // derivedCallApiImpls and video uses derivedVideoApiImpls.
        switch (enumCallMode) {
            case ENUM_CALL_MODE_AUDIO:
                derivedCallApiImpls.toggleSpeaker(params);
                break;
            case ENUM_CALL_MODE_VIDEO:
                derivedVideoApiImpls.toggleSpeaker(params);
                break;
        }
    }

    /**
     * Send VmNotification to sublcd
     *
     * @param params
     */
    public void setVmNotification(final JSONObject params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED setVmNotification");
        derivedCallApiImpls.dispatchCallUpdate(params);
    }

    /**
     * Method to synCallRecord
     */
    public void synCallRecord(final JSONArray params) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED SynCallRecord");
        derivedCallApiImpls.handleCallSettings(params);
    }

    public void applyAppSetting(boolean applyAppSettings, int volume) {
        // Also goes directly to AppInitMgr and is not logged.
        AppInitMgr.getInstance().acquireFloor(applyAppSettings, volume);
    }

    /**
     * Dispatch To UiActions
     * @param args
     */
    public void dispatchUiAction(JSONArray args) {
        // If UIController has no video callback receiver, getVideoCallbackReceiver returns null
        // and this line throws NullPointerException.
        UIController.getInstance().getVideoCallbackReceiver().onUiAction(args);
    }

    /**
     * releaseCallImpls
     */
    public void releaseCallResources() {
        // The helper instance is fetched per call rather than read from derivedCallApiImpls.
        CallAPIImpls.FenmezoAPIImplsHelper.getInstance().updateCallUi();
    }

    /**
     * Mode of the call the client starts in.
     */
    public EnumCallMode callMode = EnumCallMode.ENUM_CALL_MODE_AUDIO;

    public void setCallMode(EnumCallMode callMode) {
        this.callMode = callMode;
    }

    /**
     * PTT key of an accessory pressed: asks for the floor.
     */
    public void onPttKeyDown(boolean portraitModeOnly, int accessoryType) {
        try {
            JSONObject params = new JSONObject();
            params.put("accessoryType", accessoryType);
            params.put("isPhoneScreenLocked", KeyGaurdManager.getInstance().isLocked());
            params.put("portraitModeOnly", portraitModeOnly);
            acquireFloor(params);
        } catch (JSONException e) {
            Logger.logInfo("CCFCallDerivedAPIDelegator", "onPttKeyDown " + e.getMessage());
        }
    }

    /**
     * PTT key of an accessory released: gives the floor back.
     */
    public void onPttKeyUp(int accessoryType) {
        try {
            JSONObject params = new JSONObject();
            params.put("accessoryType", accessoryType);
            releaseFloor(params);
        } catch (JSONException e) {
            Logger.logInfo("CCFCallDerivedAPIDelegator", "onPttKeyUp " + e.getMessage());
        }
    }
}
