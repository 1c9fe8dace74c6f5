/*
 * Exposes LED display state and actions through a lazily created shared instance. Construction
 * runs the base constructor, which stores LedDisplayLibrary.getInstance() in ledDisplayLibrary,
 * then stores it again in derivedLedDisplayLibrary. Instance methods hand JSON payloads or text to
 * that captured object, several logging a call marker through ccfLogger first. Static queries read
 * flags directly from AppInitMgr, EmrgCallsManager, POCMisc and LedDisplayLibrary, so they need no
 * instance. isInEmergency combines the two emergency flags.
 */
package com.sylenor.apis;

import com.fenmezo.AppInitMgr;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.platform.LedDisplayLibrary;
import com.fenmezo.ui.util.POCMisc;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thin facade over LedDisplayLibrary. Most display calls forward to derivedLedDisplayLibrary, which is
 * captured when an instance is constructed.
 */
public class CCFAPIDerivedLedDisplayLibrary extends CCFAPILedDisplayLibrary {
    public static CCFAPIDerivedLedDisplayLibrary instance;
    /**
     * Static, so every construction overwrites it with a fresh LedDisplayLibrary.getInstance()
     * result, shared by all instances.
     */
    public static LedDisplayLibrary derivedLedDisplayLibrary;

    public CCFAPIDerivedLedDisplayLibrary(boolean flag) {
        super(flag);
        CCFAPIDerivedLedDisplayLibrary.derivedLedDisplayLibrary = LedDisplayLibrary.getInstance();
    }

    /**
     * Builds the object on the first call and returns that same object afterward; calling the
     * constructor directly never updates instance.
     */
    public static CCFAPIDerivedLedDisplayLibrary getInstance() {
        if(CCFAPIDerivedLedDisplayLibrary.instance == null) {
            CCFAPIDerivedLedDisplayLibrary.instance = new CCFAPIDerivedLedDisplayLibrary(true);
        }

        return CCFAPIDerivedLedDisplayLibrary.instance;
    }

    /**
     * Support reports whether app initialization has finished, not whether the display is enabled;
     * isLedDisplayAvailable reports that instead.
     */
    public static boolean isLedDisplayLibrarySupported() {
        return AppInitMgr.initialized;
    }

    public static boolean isEmergencyCallActive() {
        return EmrgCallsManager.emrgCallInProgress;
    }

    /**
     * Reads emrgState, a separate flag from emrgCallInProgress, so a call can be pending without
     * being active.
     */
    public static boolean isEmergencyCallPending() {
        return EmrgCallsManager.emrgState;
    }

    public void setEmergencyCampedInfo(JSONObject options) {
        CCFAPIDerivedLedDisplayLibrary.derivedLedDisplayLibrary.setShowInfo(options);
    }

    /**
     * Checked reflection exceptions from drawPicture reach the caller unhandled. sendDisplayInput
     * does the same.
     */
    public void drawPicture(JSONObject state) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        CCFAPIDerivedLedDisplayLibrary.derivedLedDisplayLibrary.drawPicture(state);
    }

    public static boolean hasActiveCall() {
        ccfLogger.logEvent(ccfLogger.cextlibTag, ccfLogger.pluginExtlibTag, ccfLogger.extlibPltTag, "CALLED getActiveCall");
        return POCMisc.getInstance().isActiveCall();
    }

    public JSONObject getAlternateDisplayInfo() {
        return CCFAPIDerivedLedDisplayLibrary.derivedLedDisplayLibrary.getPttOptions();
    }

    public JSONObject getDisplayInfo() {
        return CCFAPIDerivedLedDisplayLibrary.derivedLedDisplayLibrary.getDeviceOptions();
    }

    public JSONObject getCampedGroupInfo() {
        return CCFAPIDerivedLedDisplayLibrary.derivedLedDisplayLibrary.getNormalizedMsgEvent();
    }

    public JSONObject getEmergencyCampedInfo() {
        return CCFAPIDerivedLedDisplayLibrary.derivedLedDisplayLibrary.getShowInfo();
    }

    public void showKeyboard(JSONObject input) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ccfLogger.logEvent(ccfLogger.cextlibTag, ccfLogger.pluginExtlibTag, ccfLogger.extlibPltTag, "CALLED lDisplayInput");
        CCFAPIDerivedLedDisplayLibrary.derivedLedDisplayLibrary.displayInput(input);
    }

    /**
     * This is the only method that catches failures. Any exception is reduced to a logged message,
     * so callers never see an error. It also looks the library up at call time instead of using
     * derivedLedDisplayLibrary.
     */
    public void setDeviceOptions(JSONObject options) {
        try {
            LedDisplayLibrary.getInstance().applyDeviceOptions(options);
            ccfLogger.logEvent(ccfLogger.cextlibTag, ccfLogger.pluginExtlibTag, ccfLogger.extlibPltTag, "lSetDeviceOptions");
        }
        catch(Exception e) {
            // e.getMessage() can be null for an exception created without a message, so the logged
            // entry may carry no text.
            ccfLogger.logEvent(ccfLogger.cextlibTag, ccfLogger.pluginExtlibTag, ccfLogger.extlibPltTag, e.getMessage());
        }
    }

    public void updateDisplay(JSONObject msg) {
        ccfLogger.logEvent(ccfLogger.cextlibTag, ccfLogger.pluginExtlibTag, ccfLogger.extlibPltTag, "CALLED prepareDrawMsgText");
        CCFAPIDerivedLedDisplayLibrary.derivedLedDisplayLibrary.dispatchLedEvent(msg);
    }

    public void resetDeviceOptions() {
        ccfLogger.logEvent(ccfLogger.cextlibTag, ccfLogger.pluginExtlibTag, ccfLogger.extlibPltTag, "CALLED resetDeviceOptions");
        CCFAPIDerivedLedDisplayLibrary.derivedLedDisplayLibrary.resetDeviceOptions();
    }

    /**
     * Any JSONException thrown by prepareDrawMsgTextSimple reaches the caller unhandled.
     */
    public void showMessage(String message, String text, boolean flag) throws JSONException {
        ccfLogger.logEvent(ccfLogger.cextlibTag, ccfLogger.pluginExtlibTag, ccfLogger.extlibPltTag, "CALLED prepareDrawMsgText");
        CCFAPIDerivedLedDisplayLibrary.derivedLedDisplayLibrary.prepareDrawMsgTextSimple(message, text, flag);
    }

    /**
     * Like the other static checks, this looks the library up at call time, so it works before any
     * instance is constructed.
     */
    public static boolean isLedDisplayAvailable() {
        return LedDisplayLibrary.getInstance().isDisplayEnabled();
    }

    /**
     * Scan mode shows the scan list instead of the camped group.
     */
    public static boolean isAlternateDisplayMode() {
        return LedDisplayLibrary.getInstance().isScanModeFlag();
    }

    /**
     * While the privacy option is present the shown event is held.
     */
    public static boolean isEventTypeLocked() {
        return LedDisplayLibrary.privacyPresent;
    }

    /**
     * Returns true when either flag is set. The pending flag is checked first, so the active flag
     * is read only when nothing is pending.
     */
    public boolean isInEmergency() {
        return isEmergencyCallPending() || isEmergencyCallActive();
    }

    public JSONObject getLastDisplayInfo() {
        return CCFAPIDerivedLedDisplayLibrary.derivedLedDisplayLibrary.getEmrgInfo();
    }
}
