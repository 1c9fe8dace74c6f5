/*
 * Holds accessory helpers on a lazily created singleton. getAckEvent maps an action string to its
 * acknowledgement constant. saveAppInit and isAppInit write and read the "app_init" boolean in an
 * encrypted preferences file named after the package name plus "_preferences_new". setContext must
 * be called before either preference method, because both open that file through the stored
 * context. The last value read is kept in appInitCache and used as the default for the next read.
 */
package com.fenmezo.kap.accessory;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmezo.kap.accesory.interfaces.EnumEventAck;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;

public class AccessoryUtils {

    /**
     * Created on the first getInstance call and then shared by all callers, together with its
     * context and cache.
     */
    public static AccessoryUtils instance;
    public SharedPreferences sharedPref = null;
    /**
     * Passed as the default to getBoolean, so a missing key returns the previous result, which
     * starts out false.
     */
    public Boolean appInitCache = Boolean.FALSE;
    /**
     * Set by setContext. While it is still null, both preference methods throw when they call
     * getPackageName on it.
     */
    public Context context;

    public static AccessoryUtils getInstance() {
        if (instance == null) {
            instance = new AccessoryUtils();
        }
        return instance;
    }

    /**
     * Compares the action against each known string in turn, so action must not be null. Any
     * string not listed falls back to the Init ack, e.g. "poc.kap.action.unknown" gives
     * ENUM_EVENT_INIT_ACK.
     */
    public EnumEventAck getAckEvent(String action) {
        EnumEventAck ackEvent;
        if (action.equals("poc.kap.action.Init")) {
            ackEvent = EnumEventAck.ENUM_EVENT_INIT_ACK;
        } else if (action.equals("poc.kap.action.ptt_call_setup")) {
            ackEvent = EnumEventAck.ENUM_EVENT_PTT_CALL_SETUP_ACK;
        } else if (action.equals("poc.kap.action.ptt_end_call")) {
            ackEvent = EnumEventAck.ENUM_EVENT_PTT_END_CALL_ACK;
        } else if (action.equals("poc.kap.action.ptt_key_down")) {
            ackEvent = EnumEventAck.ENUM_EVENT_PTT_KEY_DOWN_ACK;
        } else if (action.equals("poc.kap.action.ptt_key_up")) {
            ackEvent = EnumEventAck.ENUM_EVENT_PTT_KEY_UP_ACK;
        } else if (action.equals("poc.kap.action.send_ipa")) {
            ackEvent = EnumEventAck.ENUM_EVENT_SEND_IPA_ACK;
        } else if (action.equals("poc.kap.action.ptt_jog_dial_up")) {
            ackEvent = EnumEventAck.ENUM_EVENT_JOG_DIAL_UP_ACK;
        } else if (action.equals("poc.kap.action.ptt_jog_dial_down")) {
            ackEvent = EnumEventAck.ENUM_EVENT_JOG_DIAL_DOWN_ACK;
        } else if (action.equals("poc.kap.action.ptt_emergency")) {
            ackEvent = EnumEventAck.ENUM_EVENT_EMERGENCY_ACK;
        } else if (action.equals("poc.kap.action.speaker_on")) {
            ackEvent = EnumEventAck.ENUM_EVENT_SPEAKER_ON_ACK;
        } else if (action.equals("poc.kap.action.speaker_off")) {
            ackEvent = EnumEventAck.ENUM_EVENT_SPEAKER_OFF_ACK;
        } else if (action.equals("poc.kap.action.presence_dnd")) {
            ackEvent = EnumEventAck.ENUM_EVENT_PRESENCE_DND_ACK;
        } else if (action.equals("poc.kap.action.presence_available")) {
            ackEvent = EnumEventAck.ENUM_EVENT_PRESENCE_AVAILABLE_ACK;
        } else if (action.equals("poc.kap.action.logout")) {
            ackEvent = EnumEventAck.ENUM_EVENT_LOGOUT_ACK;
        } else {
            ackEvent = EnumEventAck.ENUM_EVENT_INIT_ACK;
        }
        return ackEvent;
    }

    public void setContext(Context con) {
        this.context = con;
    }

    public void saveAppInit(boolean isInitialized) {
        // Opens the file again on every call, with the same name isAppInit uses, so both methods
        // see the same key.
        sharedPref = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
        SharedPreferences.Editor ed = sharedPref.edit();
        ed.putBoolean("app_init", isInitialized);
        // commit writes at once and reports success. A failed write is only logged, so later
        // isAppInit calls still read the old value.
        if (ed.commit()) {
            Logger.logInfo("com.fenmezo.kap.accessory.AccessoryUtils", "------------BT IPC APP INIT STATE successfully added to Shared preference------------");
        } else {
            Logger.logInfo("com.fenmezo.kap.accessory.AccessoryUtils","------------Shared preference failed to add EBT IPC APP INIT STATE-----------");
        }
    }

    public boolean isAppInit() {
        sharedPref = ObscuredSharedPreferences.getEncryptedPreferences(context,context.getPackageName() + "_preferences_new");
        // If the key has never been written, this returns the cached value instead, and the result
        // is stored back into the cache.
        appInitCache = sharedPref.getBoolean("app_init", appInitCache);
        return appInitCache;
    }
}
