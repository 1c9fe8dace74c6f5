/*
 * Forwards alert, emergency, tone and generic JSON requests to one PoCAlertImpls object, logging a
 * CALLED line through Logger.logAlaSignalIfEnabled before each forward. impls is static and filled
 * only by the constructor. Until getInstance() or a direct construction has run, every method here
 * would meet a null impls.
 */
package com.sylenor.apis;

import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class CCFPoCAlertDelegator 	{

    public static CCFPoCAlertDelegator instance;

    /**
     * Each construction reassigns it from the helper's getInstance().
     */
    public static PoCAlertImpls impls;

    public CCFPoCAlertDelegator() {
        impls = PoCAlertImpls.FenmezoAPIImplsHelper.getInstance();
    }

    public static synchronized CCFPoCAlertDelegator getInstance() {
        if(instance == null) {
            instance = new CCFPoCAlertDelegator();
        }
        return instance;
    }

    public void setAlertCallbackListener(ICCFAlertCallbackObserver.ICCFAlertCallbackListener listener) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED setCCFAlertCallbackListener");
        impls.registerAlertListener(listener);
    }

    /**
     * Runs executeGenericApi with the message; fetchGenericApi below passes it to a method of that
     * same name.
     */
    public void callGenericApi(JSONObject msgObj){
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED callGenericApi");
        impls.executeGenericApi(msgObj);
    }

    /**
     * Both flags go, in order, to setPocState.
     */
    public void ptxAlertDismissed(boolean state, boolean ptxListenerState){
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED ptxAlertDismissed");
        impls.setPocState(state, ptxListenerState);
    }

    public void fetchGenericApi(JSONObject msgObj){
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED fetchGenericApi");
        impls.fetchGenericApi(msgObj);
    }

    /**
     * Both flags go, in order, to setAudioRoute.
     */
    public void alertDismissed(boolean state, boolean broadcasting){
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED alertDismissed");
        impls.setAudioRoute(state, broadcasting);
    }

    /**
     * The JSON message goes as it is to sendEmrgCallRequest.
     */
    public void sendEmergencyAlert(JSONObject msgObj){
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED sendEmergencyAlert");
        impls.sendEmrgCallRequest(msgObj);
    }

    public void displayToastMsg(String msg){
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED displayToastMsg");
        impls.showAlertMessage(msg);
    }

    /**
     * Returns the long that startEmrgCall gives for the status array.
     */
    public long sendStatusMessage(JSONArray statusAry){
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED sendStatusMessage");
        return impls.startEmrgCall(statusAry);
    }

    /**
     * Answers from isPocInProgress.
     */
    public boolean isDeviceOnGsmCall(){
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED isDeviceOnGSMCall");
        return impls.isPocInProgress();
    }

    /**
     * The value is passed to setPocMuted; isAlertTonePlayed reads isPocEnabled.
     */
    public void setTonePlayed(boolean value){
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED setTonePlayed");
        impls.setPocMuted(value);
    }

    public boolean isAlertTonePlayed(){
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED isAlertTonePlayed");
        return impls.isPocEnabled();
    }
    
    /**
     * Calls resetApi on the alert object.
     */
    public void resetTonePlay() {
    	Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED resetTonePlay");
    	impls.resetApi();
    }

    /**
     * The tone id is passed on unchanged.
     */
    public void playAlertTone(int toneID){
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED playAlertTone");
        impls.playAlertTone(toneID);
    }

}
