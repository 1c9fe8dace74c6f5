/*
 * Keeps, as one shared instance, the latest IPv4 and IPv6 addresses for cellular and wifi, the
 * active bearer, and the last known IP preference for each network. The setters only store values
 * that callers push in. The two preference getters derive an address family from which addresses
 * are present, ask the engine manager for network info on that bearer and family, and map the
 * returned "ipPrefConcluded" number onto KN_IP_PREFERENCE_E. Any failure is logged, and the
 * previously stored preference is returned.
 */
package com.fenmezo.platform;

import com.kn.jni.KN_BEARER_TYPE;
import com.kn.jni.KN_IP_FAMLY_E;
import com.kn.jni.KN_IP_PREFERENCE_E;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumBearerType;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.ui.util.Logger;

import org.json.JSONObject;

/**
 * Purpose: To maintain the current available IPV(v4 or v6) address
 * for cellular and wifi networks and the active PTX bearer
 */
public class PtxIpAddressHolder {

    public static String TAG = "com.fenmezo.platform.PtxIpAddressHolder";
    /**
     * The instance is created when this holder class is first initialized, which happens on the
     * first getInstance call.
     */
    public static class Singleton {
        public static PtxIpAddressHolder instance = new PtxIpAddressHolder();
    }
    public String cellularIpv6Address = null, cellularIpv4Address = null;
    public String wifiIpv6Address = null, wifiIpv4Address = null;
    /**
     * Defaults are returned until an engine answer replaces them: IPv4 for wifi and IPv6 for
     * cellular.
     */
    public KN_IP_PREFERENCE_E wifiIpPref = KN_IP_PREFERENCE_E.KN_IP_PREF_IPV4;
    public   KN_IP_PREFERENCE_E cellularIpPref = KN_IP_PREFERENCE_E.KN_IP_PREF_IPV6;
    /**
     * Reported as 3G until setBearerType is called on a network change.
     */
    public EnumBearerType activeBearer = EnumBearerType.ENUM_NETWORK_BEARER_3G;

    private PtxIpAddressHolder(){
    }

    public static PtxIpAddressHolder getInstance(){

        return Singleton.instance;
    }

    //Cellular network
    public void setLteIpv4Address( String cellularIpv4Address )
    {
        this.cellularIpv4Address = cellularIpv4Address;
    }

    public String getCellularIpv4Address()
    {
        return this.cellularIpv4Address;
    }

    public void setLteIpv6Address( String cellularIpv6Address )
    {
        this.cellularIpv6Address = cellularIpv6Address;
    }

    public String getCellularIpv6Address()
    {
        return this.cellularIpv6Address;
    }

    //Wifi network
    public void setWifiIpv4Address( String wifiIpv4Address )
    {
        this.wifiIpv4Address = wifiIpv4Address;
    }

    public String getWifiIpv4Address()
    {
        return this.wifiIpv4Address;
    }

    public void setWifiIpv6Address( String wifiIpv6Address )
    {
        this.wifiIpv6Address = wifiIpv6Address;
    }

    public String getWifiIpv6Address()
    {
        return this.wifiIpv6Address;
    }

    /**
     * API to set active PTX bearer on active network change
     */
    public void setBearerType( EnumBearerType activeBearer)
    {
        Logger.logInfo(TAG, "setActivePTXBearer = "+activeBearer);
        this.activeBearer = activeBearer;
    }

    /**
     * API to get active PTX bearer
     */
    public EnumBearerType getActiveBearer()
    {
        Logger.logInfo(TAG, "getPTXActiveBearer = "+ this.activeBearer);
        return this.activeBearer;
    }

    /**
     * API to get cellular network IP addressing preference for the
     * family of the available ip addresses
     */
    public KN_IP_PREFERENCE_E getCellularIpPref() {
        try {

            IPocEngineManager manager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
            KN_IP_FAMLY_E family = KN_IP_FAMLY_E.KN_IP_FAMILY_BOTH;
            Logger.logInfo(TAG, "getCellularIpPref ipv6CIpAddress: " + cellularIpv6Address + " ipv4CIpAddress: " +cellularIpv4Address);

            //Determine the family for available IP address
            if(cellularIpv6Address == null || cellularIpv4Address == null) {

                if (cellularIpv4Address != null && cellularIpv6Address == null) {
                    //Only IPv4 address available on cellular network
                    family = KN_IP_FAMLY_E.KN_IP_FAMILY_IPV4;
                }else if (cellularIpv6Address != null && cellularIpv4Address == null) {
                    //Only IPv6 address available on cellular network
                    family = KN_IP_FAMLY_E.KN_IP_FAMILY_IPV6;
                }


            }

            // The engine is always queried for the 3G bearer, whichever cellular technology is
            // active.
            JSONObject cellNetInfo = manager.getNetworkInfo(KN_BEARER_TYPE.KN_NETWORK_BEARER_3G, family);
            int ipPrefConcluded = cellNetInfo.getInt("ipPrefConcluded");
            // The value is unused, but a missing key throws JSONException, which the catch turns
            // into returning the stored preference.
            cellNetInfo.getString("ipPrefFallback");
            Logger.logInfo(TAG, "value: " + ipPrefConcluded);
            // The engine's number is matched against enum ordinals; any other number leaves the
            // previous preference in place.
            if (ipPrefConcluded == KN_IP_PREFERENCE_E.KN_IP_PREF_IPV4.ordinal()) {
                cellularIpPref = KN_IP_PREFERENCE_E.KN_IP_PREF_IPV4;

            } else if (ipPrefConcluded == KN_IP_PREFERENCE_E.KN_IP_PREF_IPV6.ordinal()) {
                cellularIpPref = KN_IP_PREFERENCE_E.KN_IP_PREF_IPV6;
            }

            Logger.logInfo(TAG, "getCellularIpPref cellularIpPref: " + cellularIpPref);

        } catch (Exception e) {
            // Any exception, including a failed cast or a missing key, is only logged; callers
            // still get the last stored preference.
            Logger.logInfo(TAG, "getCellularIpPref Exception: "+ e.getMessage());

        }

        return cellularIpPref;
    }


    /**
     * API to get wifi network IP addressing preference for the
     * family of the available ip addresses
     */
    public KN_IP_PREFERENCE_E getWifiIpPref() {

        try {
            IPocEngineManager manager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
            KN_IP_FAMLY_E family = KN_IP_FAMLY_E.KN_IP_FAMILY_BOTH;
            Logger.logInfo(TAG, "getWifiIpPref ipv6WIpAddress: " + wifiIpv6Address + " ipv4WIpAddress: " + wifiIpv4Address);

            //Determine the family for available IP address
            if(wifiIpv6Address == null || wifiIpv4Address == null) {
                if (wifiIpv4Address != null && wifiIpv6Address == null) {
                    //Only IPv4 address available on wifi network
                    family = KN_IP_FAMLY_E.KN_IP_FAMILY_IPV4;
                }else if (wifiIpv6Address != null && wifiIpv4Address == null) {
                    //Only IPv6 address available on wifi network
                    family = KN_IP_FAMLY_E.KN_IP_FAMILY_IPV6;
                }
            }

            // Same query as the cellular getter, but for the wifi bearer.
            JSONObject wifiNetInfo = manager.getNetworkInfo(KN_BEARER_TYPE.KN_NETWORK_BEARER_WIFI, family);

            int ipPrefConcluded = wifiNetInfo.getInt("ipPrefConcluded");
            wifiNetInfo.getString("ipPrefFallback");
            Logger.logInfo(TAG, "value: " + ipPrefConcluded);
            if (ipPrefConcluded == KN_IP_PREFERENCE_E.KN_IP_PREF_IPV4.ordinal()) {
                wifiIpPref = KN_IP_PREFERENCE_E.KN_IP_PREF_IPV4;
            } else if (ipPrefConcluded == KN_IP_PREFERENCE_E.KN_IP_PREF_IPV6.ordinal()) {
                wifiIpPref = KN_IP_PREFERENCE_E.KN_IP_PREF_IPV6;
            }

            Logger.logInfo(TAG, "getWifiIpPref wifiIpPref: " + wifiIpPref);

        } catch (Exception e) {
            Logger.logInfo(TAG, "getWifiIpPref Exception: "+ e.getMessage());
            // Unlike the cellular getter, this one also prints the stack trace.
            e.printStackTrace();
        }

        return wifiIpPref;
    }
}
