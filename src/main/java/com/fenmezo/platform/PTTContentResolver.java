/*
 * Mirrors PTT contacts, groups and the signed-in user into three content-provider tables reached
 * through PTTContentProvider.context and its contactsUri, groupsUri and usersUri. The static
 * apply, read and save helpers only forward to the matching instance methods, so the event handler
 * can drive a given resolver. Group updates and full-fetch contact updates clear their table first
 * and then upsert each JSON item, while incremental updates add, change or delete single rows.
 * Each table-writing path ends by notifying observers. The mdn, clientType and tgscMode fields
 * hold user state in memory until saveUserData or saveTgscMode writes it to the users table.
 */
package com.fenmezo.platform;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.logger.CustomLogPrinter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PTTContentResolver {
    /**
     * This is the tag passed to Logger by this class, and by the event handler through getTag().
     */
    public static String TAG = "com.fenmezo.cde.PTTContentResolver";
    /**
     * Set by setMdn. Besides being stored, it is the key of the users row that both save methods
     * write.
     */
    public String mdn;
    public int clientType;
    public boolean tgscMode;

    public static String getTag() {
        return TAG;
    }

    public static void applyClientType(PTTContentResolver resolver, int clientType) {
        resolver.setClientType(clientType);
    }

    public static void applyMdn(PTTContentResolver resolver, String mdn) {
        resolver.setMdn(mdn);
    }

    public static void applyGroupData(PTTContentResolver resolver, JSONArray dataSetJsonArr) {
        resolver.updateGroupData(dataSetJsonArr);
    }

    public static void applyPubContactData(PTTContentResolver resolver, JSONArray dataSetJsonArr, boolean isDeleteContact) {
        resolver.addPubContactData(dataSetJsonArr, isDeleteContact);
    }

    public static void applyTgscMode(PTTContentResolver resolver, boolean pubGrpMode) {
        resolver.setTgscMode(pubGrpMode);
    }

    public static void applyContactPresence(PTTContentResolver resolver, String[] uriArr, int[] prsArr) {
        resolver.updateContactPresence(uriArr, prsArr);
    }

    /**
     * Returns the in-memory flag, not the stored column, and the handler compares the incoming
     * mode against this value.
     */
    public static boolean readTgscMode(PTTContentResolver resolver) {
        return resolver.isTgscMode();
    }

    public static void saveTgscModeOf(PTTContentResolver resolver) {
        resolver.saveTgscMode();
    }

    public static void applyContactData(PTTContentResolver resolver, JSONArray dataSetJsonArr, boolean isFetchall) {
        resolver.updateContactData(dataSetJsonArr, isFetchall);
    }

    public static void saveUserDataOf(PTTContentResolver resolver) {
        resolver.saveUserData();
    }

    public final void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public final void setMdn(String mdn) {
        this.mdn = mdn;
    }

    /**
     * Replaces the groups table with the given array: any existing rows are deleted, then each
     * item is written as groupname, groupid, zoneid and channelindex strings. Observers of
     * groupsUri are notified once at the end, even for an empty array, which leaves the table
     * empty.
     */
    public final void updateGroupData(JSONArray dataSetJsonArr) {
        Uri rowUri = null;
        Logger.logInfo(TAG, "----- PTTContentResolver updateGroupData Start-----");
        Cursor cursor = PTTContentProvider.context.getContentResolver().query(
                PTTContentProvider.groupsUri, null, null, null, null);
        ArrayList<Uri> rowList = new ArrayList<Uri>();
        // The count query decides whether the delete runs, so an empty table is left untouched.
        if (cursor != null && cursor.getCount() > 0) {
            PTTContentProvider.context.getContentResolver().delete(PTTContentProvider.groupsUri, null, null);
            Logger.logInfo(TAG, "updateGroupData: deleted all Groups data");
        }
        // The same cursor variable is reused for the per-item lookups below, and each lookup
        // cursor is closed at the end of its own item.
        cursor.close();
        Logger.logInfo(TAG, "----- PTTContentResolver updateGroupData -----" + CustomLogPrinter.processArray(dataSetJsonArr));
        for (int itemArrIndx = 0; itemArrIndx < dataSetJsonArr.length(); itemArrIndx++) {
            JSONObject channelGroupObject = null;
            try {
                // An entry that is not a JSON object is logged and skipped.
                channelGroupObject = dataSetJsonArr.getJSONObject(itemArrIndx);
            } catch (JSONException e) {
                Logger.logInfo(TAG, "Exception: channelGroupObject " + e.getMessage());
                e.printStackTrace();
            }
            if (channelGroupObject != null) {
                ContentValues cValues = new ContentValues();
                try {
                    // Keys are read in order, so a missing key stops filling at that point and the
                    // row is still written with only the columns put before it.
                    cValues.put("groupname", channelGroupObject.get("grpName").toString());
                    cValues.put("groupid", channelGroupObject.get("grpID").toString());
                    cValues.put("zoneid", channelGroupObject.get("zoneID").toString());
                    cValues.put("channelindex", channelGroupObject.get("channelIndex")
                            .toString());
                    Logger.logInfo(
                            TAG,
                            "Group Channel Detail: GrpName "
                                    + CustomLogPrinter.formatTag("Tag Name", channelGroupObject.get("grpName").toString()) + "GrpID "
                                    + CustomLogPrinter.formatTag("Tag MDN", channelGroupObject.get("grpID").toString()) + " ZoneId "
                                    + channelGroupObject.get("zoneID").toString() + "ChannelIndex "
                                    + channelGroupObject.get("channelIndex").toString());
                } catch (JSONException e) {
                    Logger.logInfo(TAG, "Exception:Unable to fetch Group Channel Detail " + e.getMessage());
                    e.printStackTrace();
                }
                String grpName = null;
                try {
                    grpName = channelGroupObject.get("grpName").toString();
                } catch (JSONException e) {
                    Logger.logInfo(TAG, "Exception: Unable to fetch GroupName " + e.getMessage());
                    e.printStackTrace();
                }
                // Because the table was just cleared, a match here can only come from an earlier
                // item of the same array with the same grpName. For example, two items named "A"
                // insert one row and then overwrite it with the second item's values.
                cursor = PTTContentProvider.context.getContentResolver().query(PTTContentProvider.groupsUri, null,
                        "groupname=?", new String[] { grpName }, null);
                if (cursor != null && cursor.getCount() > 0) {
                    Logger.logInfo(TAG, "----- PTTContentResolver updateGroupData -----");
                    PTTContentProvider.context.getContentResolver().update(PTTContentProvider.groupsUri, cValues,
                            "groupname=?", new String[] { grpName });
                    Logger.logInfo(TAG, "Updated the Group  : GroupName " + CustomLogPrinter.formatTag("Tag Name", grpName));
                } else {
                    rowUri = PTTContentProvider.context.getContentResolver().insert(PTTContentProvider.groupsUri, cValues);
                    Logger.logInfo(TAG, "Inserted  the Group  : GroupName " + CustomLogPrinter.formatTag("Tag Name", grpName));
                    rowList.add(rowUri);
                }
                cursor.close();
            }
        }
        PTTContentProvider.context.getContentResolver().notifyChange(PTTContentProvider.groupsUri, null);
        Logger.logInfo(TAG, "----- PTTContentResolver updateGroupData End-----");
    }

    /**
     * Applies contact items to the contacts table. With isFetchall true the table is cleared first
     * and every item is treated as an add or update. Otherwise each item's ChangeType picks add or
     * update (0) or delete by teluri (2), and any other value leaves the item unapplied. Observers
     * of contactsUri are notified once after the loop.
     */
    public final void updateContactData(JSONArray dataSetJsonArr, boolean isFetchall) {
        Uri rowUri = null;
        Logger.logInfo(TAG, "PTTContentResolver updateContactData Start: isFetchAll " + isFetchall + "dataSetJsonArr "
                + CustomLogPrinter.processArray(dataSetJsonArr));
        ArrayList<Uri> rowList = new ArrayList<Uri>();
        if (isFetchall) {
            Cursor cursor = PTTContentProvider.context.getContentResolver().query(PTTContentProvider.contactsUri, null, null, null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                PTTContentProvider.context.getContentResolver().delete(PTTContentProvider.contactsUri, null, null);
                Logger.logInfo(TAG, "PTTContentResolver updateContactData: deleted all Contacts");
            }
            cursor.close();
        }
        // Items are handled in array order, so when two items share an mdn the later one
        // overwrites the earlier.
        for (int itemArrIndx = 0; itemArrIndx < dataSetJsonArr.length(); itemArrIndx++) {
            JSONObject dataObject = null;
            int changeType = 0;
            try {
                dataObject = dataSetJsonArr.getJSONObject(itemArrIndx);
                // 0 adds or updates the contact, 2 deletes it
                changeType = !isFetchall ? (Integer) dataObject.get("ChangeType") : 0;
            } catch (JSONException e) {
                // If ChangeType is missing, dataObject is already set and changeType stays 0, so
                // the item is treated as an add or update.
                Logger.logInfo(TAG, "Exception: Change Type is not present: " + e.getMessage());
                e.printStackTrace();
            }
            if (dataObject != null) {
                if (changeType == 0) {
                    ContentValues cValues = new ContentValues();
                    try {
                        // The stored mdn gets a leading plus, so "123" becomes "+123". Presence is
                        // kept in its string form.
                        cValues.put("mdn", "+" + dataObject.get("mdn").toString());
                        cValues.put("name", dataObject.get("subsName").toString());
                        cValues.put("contacturi", dataObject.get("teluri").toString());
                        cValues.put("presence", dataObject.get("presence").toString());
                        Logger.logInfo(TAG, "Contact Detail: MDN " + dataObject.get("mdn").toString() + "name "
                                + CustomLogPrinter.formatTag("Tag Name", dataObject.get("subsName").toString()) + "teluri "
                                + dataObject.get("teluri").toString() + "presence " + dataObject.get("presence").toString());
                    } catch (JSONException e) {
                        Logger.logInfo(TAG, "Exception Unable to get Contact Details: " + e.getMessage());
                        e.printStackTrace();
                    }
                    String mdn = null;
                    try {
                        mdn = "+" + dataObject.get("mdn").toString();
                    } catch (JSONException e) {
                        Logger.logInfo(TAG, "Exception: Get MDN failed " + e.getMessage());
                        e.printStackTrace();
                    }
                    // Upsert keyed by mdn: an existing row is updated in place, otherwise a new
                    // row is inserted. A row that addPubContactData stored without the plus is
                    // matched too.
                    Cursor cursor = PTTContentProvider.context.getContentResolver().query(PTTContentProvider.contactsUri, null,
                            "mdn=? OR mdn=?", new String[] { mdn, mdn.substring(1) }, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        PTTContentProvider.context.getContentResolver().update(PTTContentProvider.contactsUri, cValues,
                                "mdn=? OR mdn=?", new String[] { mdn, mdn.substring(1) });
                        Logger.logInfo(TAG, "updated the Contact Detail: MDN " + mdn);
                    } else {
                        rowUri = PTTContentProvider.context.getContentResolver().insert(PTTContentProvider.contactsUri, cValues);
                        Logger.logInfo(TAG, "Inserted the Contact Detail: MDN " + mdn);
                        rowList.add(rowUri);
                    }
                    cursor.close();
                } else if (changeType == 2) {
                    String contactUri = null;
                    try {
                        contactUri = dataObject.get("teluri").toString();
                        PTTContentProvider.context.getContentResolver().delete(
                                PTTContentProvider.contactsUri,
                                "contacturi=?",
                                new String[] { contactUri });
                        Logger.logInfo(TAG, "Deleted the Contact : ContactURI " + contactUri);
                    } catch (JSONException e) {
                        Logger.logInfo(TAG, "Exception Unable to delete the MDN: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
        PTTContentProvider.context.getContentResolver().notifyChange(PTTContentProvider.contactsUri, null);
        Logger.logInfo(TAG, "PTTContentResolver updateContactData End: isFetchAll " + isFetchall);
    }

    /**
     * Changes only the in-memory flag; saveTgscMode must follow before the users table reflects
     * it.
     */
    public final void setTgscMode(boolean pubGrpMode) {
        tgscMode = pubGrpMode;
    }

    /**
     * Sets presence on rows whose contacturi matches, pairing uriArr[i] with prsArr[i], so prsArr
     * needs at least as many entries as uriArr. Only existing rows change; a URI with no row
     * inserts nothing. For example, presence 3 is stored as "3".
     */
    public final void updateContactPresence(String[] uriArr, int[] prsArr) {
        ContentValues cValues = null;
        int rowUri = 0;
        Logger.logInfo(TAG, "----- PTTContentResolver ContactPresChange Start-----");
        for (int itemArrIndx = 0; itemArrIndx < uriArr.length; itemArrIndx++) {
            cValues = new ContentValues();
            cValues.put("contacturi", uriArr[itemArrIndx].toString());
            cValues.put("presence", String.valueOf(prsArr[itemArrIndx]));
            String contactUri = uriArr[itemArrIndx].toString();
            String presenceVal = String.valueOf(prsArr[itemArrIndx]);
            // rowUri holds a running count of updated rows, and observers are notified only when
            // that count ends above zero.
            rowUri += PTTContentProvider.context.getContentResolver().update(PTTContentProvider.contactsUri, cValues,
                    "contacturi=?", new String[] { contactUri });
            Logger.logInfo(TAG, "ContactPresChange: ContactUri " + contactUri + "Presence " + presenceVal);
        }
        if (rowUri > 0) {
            PTTContentProvider.context.getContentResolver().notifyChange(PTTContentProvider.contactsUri, null);
        }
        Logger.logInfo(TAG, "----- PTTContentResolver ContactPresChange End-----");
    }

    /**
     * Returns the value last set by setMdn, or null if it was never set.
     */
    public final String getMdn() {
        return mdn;
    }

    /**
     * Adds or deletes public contacts. Unlike updateContactData, the mdn is stored and matched
     * exactly as given, without a leading plus, so "123" only finds a row whose mdn is "123". With
     * isDeleteContact true, each item's row is removed by teluri instead. An item that is not a
     * JSON object is skipped in both modes.
     */
    public final void addPubContactData(JSONArray dataSetJsonArr, boolean isDeleteContact) {
        Uri rowUri = null;
        JSONObject dataObject = null;
        Logger.logInfo(TAG, "PTTContentResolver addPubContactData Start: dataSetJsonArr " + dataSetJsonArr + "isDeleteContact "
                + isDeleteContact);
        ArrayList<Uri> rowList = new ArrayList<Uri>();
        for (int itemArrIndx = 0; itemArrIndx < dataSetJsonArr.length(); itemArrIndx++) {
            dataObject = null;
            try {
                dataObject = dataSetJsonArr.getJSONObject(itemArrIndx);
            } catch (JSONException e) {
                Logger.logInfo(TAG, "Exception: JsonObject is not present: " + e.getMessage());
                e.printStackTrace();
            }
            // Only an object item in add mode reaches the upsert, and the else branch handles
            // object items in delete mode.
            if (dataObject != null && !isDeleteContact) {
                ContentValues cValues = new ContentValues();
                try {
                    cValues.put("mdn", dataObject.get("mdn").toString());
                    cValues.put("name", dataObject.get("subsName").toString());
                    cValues.put("contacturi", dataObject.get("teluri").toString());
                    cValues.put("presence", dataObject.get("presence").toString());
                    Logger.logInfo(TAG, "Contact Detail: MDN " + dataObject.get("mdn").toString() + "name "
                            + CustomLogPrinter.formatTag("Tag Name", dataObject.get("subsName").toString()) + "teluri "
                            + dataObject.get("teluri").toString() + "presence " + dataObject.get("presence").toString());
                } catch (JSONException e) {
                    Logger.logInfo(TAG, "Exception Unable to get Public Contact Details: " + e.getMessage());
                    e.printStackTrace();
                }
                String mdn = null;
                try {
                    mdn = dataObject.get("mdn").toString();
                } catch (JSONException e) {
                    Logger.logInfo(TAG, "Exception: Get Public Contact MDN failed " + e.getMessage());
                    e.printStackTrace();
                }
                Cursor cursor = PTTContentProvider.context.getContentResolver().query(PTTContentProvider.contactsUri, null,
                        "mdn=?", new String[] { mdn }, null);
                if (cursor != null && cursor.getCount() > 0) {
                    PTTContentProvider.context.getContentResolver().update(PTTContentProvider.contactsUri, cValues,
                            "mdn=?", new String[] { mdn });
                    Logger.logInfo(TAG, "updated the Public Contact Detail: MDN " + mdn);
                } else {
                    rowUri = PTTContentProvider.context.getContentResolver().insert(PTTContentProvider.contactsUri, cValues);
                    Logger.logInfo(TAG, "Inserted the Public Contact Detail: MDN " + mdn);
                    rowList.add(rowUri);
                }
                cursor.close();
            } else if (dataObject != null) {
                String teluri = null;
                try {
                    teluri = dataObject.get("teluri").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PTTContentProvider.context.getContentResolver().delete(PTTContentProvider.contactsUri,
                        "contacturi=?", new String[] { teluri });
                Logger.logInfo(TAG, "Deleted the Public Contact : ContactURI " + teluri);
            }
            PTTContentProvider.context.getContentResolver().notifyChange(PTTContentProvider.contactsUri, null);
            Logger.logInfo(TAG, "PTTContentResolver updatePubContactData End: dataSetJsonArr " + dataSetJsonArr + "isDeleteContact "
                    + isDeleteContact);
        }
    }

    public final int getClientType() {
        return clientType;
    }

    public final boolean isTgscMode() {
        return tgscMode;
    }

    /**
     * Writes the in-memory tgscMode to the users row keyed by the current mdn. It only updates, so
     * nothing is stored unless saveUserData has already created that row. Observers are notified
     * only when a row changed.
     */
    public final void saveTgscMode() {
        ContentValues cValues = new ContentValues();
        String mdn = getMdn();
        boolean tgscMode = isTgscMode();
        cValues.put("tgscmode", tgscMode);
        int rowUri = PTTContentProvider.context.getContentResolver().update(PTTContentProvider.usersUri, cValues,
                "mdn=?", new String[] { mdn });
        Logger.logInfo(TAG, "PTTContentResolver Updated the Tgscmode  : mdn " + CustomLogPrinter.formatTag("Tag MDN", mdn)
                + "tgscmode" + tgscMode);
        if (rowUri > 0) {
            PTTContentProvider.context.getContentResolver().notifyChange(PTTContentProvider.usersUri, null);
        }
    }

    /**
     * Upserts the users row for the current mdn with mdn, clienttype and tgscmode. Updating an
     * existing row notifies observers of usersUri, while an insert notifies the URI returned for
     * the new row.
     */
    public final void saveUserData() {
        ContentValues cValues = null;
        String mdn = getMdn();
        int clienttype = getClientType();
        boolean tgscMode = isTgscMode();
        cValues = new ContentValues();
        cValues.put("mdn", mdn);
        cValues.put("clienttype", clienttype);
        cValues.put("tgscmode", tgscMode);
        Cursor cursor = PTTContentProvider.context.getContentResolver().query(PTTContentProvider.usersUri, null,
                "mdn=?", new String[] { mdn }, null);
        Uri rowUri = null;
        if (cursor != null && cursor.getCount() > 0) {
            Logger.logInfo(TAG, "----- PTTContentResolver updateUserData -----");
            PTTContentProvider.context.getContentResolver().update(PTTContentProvider.usersUri, cValues,
                    "mdn=?", new String[] { mdn });
            Logger.logInfo(TAG, "Updated  the UserData  : mdn " + CustomLogPrinter.formatTag("Tag MDN", mdn) + "clienttype"
                    + clienttype + "tgscmode" + tgscMode);
            PTTContentProvider.context.getContentResolver().notifyChange(PTTContentProvider.usersUri, null);
        } else {
            rowUri = PTTContentProvider.context.getContentResolver().insert(PTTContentProvider.usersUri, cValues);
            Logger.logInfo(TAG, "Inserted  the UserData  : mdn " + CustomLogPrinter.formatTag("Tag MDN", mdn) + "clienttype"
                    + clienttype + "tgscmode" + tgscMode);
            PTTContentProvider.context.getContentResolver().notifyChange(rowUri, null);
        }
        cursor.close();
    }
}
