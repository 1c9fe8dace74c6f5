/*
 * Holds one static reference for each plugin type, filled by handing instances to setPlugin, which
 * stores each object in the field that matches its runtime type. Other code reads these public
 * fields directly. Two string constants hold HTML numeric character references rather than markup
 * tags.
 */
package com.zalvidor.waveoncloudMexico;

import com.fenmezo.couchbase.GeoLocationPlugin;
import com.fenmezo.couchbase.PTXMgmtPlugin;
import com.fenmezo.couchbase.PtxMediaPlugin;
import com.fenmezo.jsplugin.AppDebgMnuPlugin;
import com.fenmezo.jsplugin.CallHandlerPlugin;
import com.fenmezo.jsplugin.ContactMgmtPlugin;
import com.fenmezo.jsplugin.FavouriteMgmtPlugin;
import com.fenmezo.jsplugin.GenericPlugin;
import com.fenmezo.jsplugin.GeoFenceMgmtPlugin;
import com.fenmezo.jsplugin.GroupMgmtPlugin;
import com.fenmezo.jsplugin.HistoryMgmtPlugin;
import com.fenmezo.jsplugin.LifeCyclePlugin;
import com.fenmezo.jsplugin.McdataMessagingPlugin;
import com.fenmezo.jsplugin.MediaPlugin;
import com.fenmezo.jsplugin.PoCAlertPlugin;
import com.fenmezo.jsplugin.SettingsMgrPlugin;
import com.fenmezo.jsplugin.UserCheckPlugin;
import com.fenmezo.jsplugin.VideoCallHandlerPlugin;

public class Constants {
    /**
     * Each field stays null until setPlugin receives an instance of its type, and a later instance
     * of the same type replaces the earlier one.
     */
    public static CallHandlerPlugin callHandlerPlugin;
    public static McdataMessagingPlugin mcdataMessagingPlugin;
    public static GroupMgmtPlugin groupMgmtPlugin;
    public static MediaPlugin mediaPlugin;
    public static UserCheckPlugin userCheckPlugin;
    public static ContactMgmtPlugin contactMgmtPlugin;
    public static VideoCallHandlerPlugin videoCallHandlerPlugin;
    public static AppDebgMnuPlugin appDebgMnuPlugin;
    public static FavouriteMgmtPlugin favouriteMgmtPlugin;
    public static GenericPlugin genericPlugin;
    public static GeoFenceMgmtPlugin geoFenceMgmtPlugin;
    public static HistoryMgmtPlugin historyMgmtPlugin;
    public static LifeCyclePlugin lifeCyclePlugin;
    public static PoCAlertPlugin poCAlertPlugin;
    public static SettingsMgrPlugin settingsMgrPlugin;
    public static GeoLocationPlugin geoLocationPlugin;
    public static PtxMediaPlugin ptxMediaPlugin;
    public static PTXMgmtPlugin ptxMgmtPlugin;

    /**
     * Character references, not tags, so they only render as symbols when the text is shown as
     * HTML.
     */
    static public String HTML_LINE_BREAK = "&#9888;";
    static public String HTML_NEW_LINE = "&#9906;";

    /**
     * The first matching instanceof wins, so if one plugin class extended another, an instance
     * would go to whichever check comes first. Null or an object of any unlisted type matches
     * nothing and is silently ignored; for example, passing a String changes no field.
     */
    public static void setPlugin(Object plugin){
        if(plugin instanceof CallHandlerPlugin){
            callHandlerPlugin = (CallHandlerPlugin) plugin;
        }else if(plugin instanceof McdataMessagingPlugin){
            mcdataMessagingPlugin = (McdataMessagingPlugin) plugin;
        }else if(plugin instanceof GroupMgmtPlugin){
            groupMgmtPlugin = (GroupMgmtPlugin) plugin;
        }else if(plugin instanceof MediaPlugin){
            mediaPlugin = (MediaPlugin) plugin;
        }else if(plugin instanceof UserCheckPlugin){
            userCheckPlugin = (UserCheckPlugin)plugin;
        }else if(plugin instanceof ContactMgmtPlugin){
            contactMgmtPlugin = (ContactMgmtPlugin)plugin;
        }else if(plugin instanceof VideoCallHandlerPlugin){
            videoCallHandlerPlugin = (VideoCallHandlerPlugin)plugin;
        }else if(plugin instanceof AppDebgMnuPlugin){
            appDebgMnuPlugin = (AppDebgMnuPlugin) plugin;
        }else if(plugin instanceof FavouriteMgmtPlugin){
            favouriteMgmtPlugin = (FavouriteMgmtPlugin) plugin;
        }else if(plugin instanceof GenericPlugin){
            genericPlugin = (GenericPlugin) plugin;
        }else if(plugin instanceof GeoFenceMgmtPlugin){
            geoFenceMgmtPlugin = (GeoFenceMgmtPlugin) plugin;
        }else if(plugin instanceof HistoryMgmtPlugin){
            historyMgmtPlugin = (HistoryMgmtPlugin) plugin;
        }else if(plugin instanceof  LifeCyclePlugin){
            lifeCyclePlugin = (LifeCyclePlugin) plugin;
        }else if(plugin instanceof PoCAlertPlugin){
            poCAlertPlugin = (PoCAlertPlugin) plugin;
        }else if(plugin instanceof SettingsMgrPlugin){
            settingsMgrPlugin = (SettingsMgrPlugin) plugin;
        }else if(plugin instanceof GeoLocationPlugin){
            geoLocationPlugin = (GeoLocationPlugin) plugin;
        }else if(plugin instanceof PtxMediaPlugin){
            ptxMediaPlugin = (PtxMediaPlugin) plugin;
        }else if(plugin instanceof PTXMgmtPlugin){
            ptxMgmtPlugin = (PTXMgmtPlugin) plugin;
        }
    }
}
