/*
 * Reads the app's managed configuration from Android's RestrictionsManager and returns it as a
 * JSON array with one object per key, logging each step through Logger.logInfo.
 */
package com.fenmezo.ui.util;

import android.content.Context;
import android.content.RestrictionsManager;
import android.os.BaseBundle;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MDMUtil {

    /**
     * Returns null when the system reports no restriction bundle, and an empty array when the
     * bundle has no keys. Each key becomes an object with settId set to the key and settState set
     * to its value. getString with a default returns that default for any entry that is not a
     * String, so boolean or integer restrictions lose their own value. On a JSONException, the
     * array built so far is returned.
     */
    public static JSONArray getAppRestrictions(Context context) {
        JSONArray jsonArray = null;
        try {
            RestrictionsManager restrictionsManager =
                    (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);

            BaseBundle appRestrictions = restrictionsManager.getApplicationRestrictions();
            if (appRestrictions != null) {
                jsonArray = new JSONArray();
                Logger.logInfo(MDMUtil.class.getName(), "getRestrictionService:=== " + appRestrictions);
                Set<String> existingRestrictions = appRestrictions.keySet();
                Logger.logInfo(MDMUtil.class.getName(), "getRestrictionService():=== existingRestrictionsList: "
                        + existingRestrictions + "existingRestrictions.size: " + existingRestrictions.size());
                for (String restrictionKey : existingRestrictions) {
                    String restrictionValue = appRestrictions.getString(restrictionKey, "");
                    Logger.logInfo(MDMUtil.class.getName(), "getRestrictionService():=== restrictionKey: " + restrictionKey + " restrictionValue: " + restrictionValue);
                    JSONObject object = new JSONObject();
                    object.put("settId", restrictionKey);
                    object.put("settState", restrictionValue);
                    jsonArray.put(object);
                }
            }
        } catch (JSONException e) {
            Logger.logInfo(MDMUtil.class.getName(), "getRestrictionService():===" + e);
        }
        Logger.logInfo(MDMUtil.class.getName(), "getRestrictionService():=== JsonArray: " + jsonArray+" array size: "+(jsonArray != null ? jsonArray.length() : 0));
        return jsonArray;
    }
}
