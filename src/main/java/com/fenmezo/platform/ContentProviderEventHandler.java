/*
 * Dispatches contact, group, user and mode events to a PTTContentResolver on the Handler's thread,
 * choosing the work by msg.what from 1 to 7. The payload comes from msg.obj, and for two of the
 * events a flag comes from msg.arg1. Each case unpacks its payload, logs it and calls the matching
 * static apply, read or save helper on the shared resolver field. Any other code goes to the base
 * Handler.
 */
package com.fenmezo.platform;

import android.os.Handler;
import android.os.Message;

import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.logger.CustomLogPrinter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContentProviderEventHandler extends Handler {
    /**
     * Receives every event and is passed straight to the PTTContentResolver helpers, so it must be
     * assigned before the first message is handled.
     */
    public PTTContentResolver resolver;

    @Override
    public void handleMessage(Message msg) {
        Logger.logInfo(PTTContentResolver.getTag(), " --- mContentProviderEvntsHandler --- msg.what :" + msg.what);

        switch (msg.what) {
            case 1: // contact presence change
                JSONObject dataJsonObj = (JSONObject) msg.obj;
                try {
                    // The payload holds two parallel Java arrays stored as raw objects under "uri"
                    // and "prs", and entry i of each describes the same contact. If a key is
                    // missing, a JSONException is printed and the event is dropped.
                    String[] uriArr = (String[]) dataJsonObj.get("uri");
                    int[] prsArr = (int[]) dataJsonObj.get("prs");
                    Logger.logInfo(PTTContentResolver.getTag(),
                            " --- mContentProviderEvntsHandler ---ContactPresChangeEvnt Contact URI :-" + uriArr + " PresenceState :-"
                                    + prsArr);
                    PTTContentResolver.applyContactPresence(resolver, uriArr, prsArr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            break;
            case 2: // update contact data
                // Any nonzero arg1 means a full fetch, which makes the resolver clear the contacts
                // table before writing. A value of 0 applies the array as incremental changes.
                boolean isFetchAll = (msg.arg1 == 0) ? false : true;
                Logger.logInfo(PTTContentResolver.getTag(),
                        "mContentProviderEvntsHandler updateContactDataEvent: isFetchAll " + isFetchAll + "dataSetJsonArr "
                                + CustomLogPrinter.processArray((JSONArray) msg.obj));
                PTTContentResolver.applyContactData(resolver, (JSONArray) msg.obj, isFetchAll);
            break;
            case 3: // update group data
                Logger.logInfo(PTTContentResolver.getTag(),
                        "mContentProviderEvntsHandler updateGroupDataEvent: dataSetJsonArr "
                                + CustomLogPrinter.processArray((JSONArray) msg.obj));
                PTTContentResolver.applyGroupData(resolver, (JSONArray) msg.obj);
            break;
            case 4: // sync end: contacts at index 0, groups at index 1
                // The list must hold the contacts array at index 0 and the groups array at index
                // 1. Contacts are applied as a full fetch, so both tables are rebuilt from the
                // sent arrays.
                ArrayList<Object> dataSetList = (ArrayList<Object>) msg.obj;
                Logger.logInfo(PTTContentResolver.getTag(),
                        "mContentProviderEvntsHandler syncEndEvnt: dataSetJsonArrContactUri "
                                + CustomLogPrinter.processArray((JSONArray) dataSetList.get(0)) + "dataSetJsonArrGrouptUri "
                                + CustomLogPrinter.processArray((JSONArray) dataSetList.get(1)));
                PTTContentResolver.applyContactData(resolver, (JSONArray) dataSetList.get(0), true);
                PTTContentResolver.applyGroupData(resolver, (JSONArray) dataSetList.get(1));
            break;
            case 5: // user data
                GlobalSettingsAgent.getInstance();
                int clientType = GlobalSettingsAgent.getClientType().getValue();
                String mdn = GlobalSettingsAgent.getInstance().getSelfMobileNumber();
                Logger.logInfo(PTTContentResolver.getTag(), "mContentProviderEvntsHandler userDataEvnt  : MDN"
                        + CustomLogPrinter.formatTag("Tag MDN", mdn) + "clientType" + clientType);
                // Order matters here: saveUserDataOf writes the resolver's mdn and clientType
                // fields, so both must be set first.
                PTTContentResolver.applyMdn(resolver, mdn);
                PTTContentResolver.applyClientType(resolver, clientType);
                PTTContentResolver.saveUserDataOf(resolver);
            break;
            case 6: // tgsc mode
                JSONObject tgscMode = (JSONObject) msg.obj;
                try {
                    Logger.logInfo(PTTContentResolver.getTag(), "mContentProviderEvntsHandler TgscmodeEvnt  : tgscmode"
                            + tgscMode.getBoolean("mode"));
                    // The mode is flipped and saved only when the stored value equals the incoming
                    // one. For example, stored true with event mode true becomes false, while
                    // stored false with event mode true changes nothing.
                    if (PTTContentResolver.readTgscMode(resolver) == tgscMode.getBoolean("mode")) {
                        PTTContentResolver.applyTgscMode(resolver, !tgscMode.getBoolean("mode"));
                        PTTContentResolver.saveTgscModeOf(resolver);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            break;
            case 7: // public contact add or delete
                // A nonzero arg1 deletes each listed contact by its teluri, while 0 adds or
                // updates each one by mdn.
                boolean isDeleteContact = (msg.arg1 == 0) ? false : true;
                Logger.logInfo(PTTContentResolver.getTag(), "mContentProviderEvntsHandler PubContactAdd  : dataSetJsonArr "
                        + (JSONArray) msg.obj);
                PTTContentResolver.applyPubContactData(resolver, (JSONArray) msg.obj, isDeleteContact);
            break;
            default:
                super.handleMessage(msg);
        }
    }
}
