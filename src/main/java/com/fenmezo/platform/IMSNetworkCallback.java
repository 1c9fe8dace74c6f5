/*
 * Tracks one Android network for the IMS link, recording it with APIAgent, routing the process and
 * sockets through it, and telling the CDE side when IMS connectivity comes up or goes down.
 * onAvailable does the first setup: it records the network, optionally binds the process to it,
 * and captures its socket factory. onCapabilitiesChanged and onLinkPropertiesChanged then decide
 * between notifyNetworkUp and callNetworkDown by checking whether the network has the IMS
 * capability. onLost clears the shared socket factory and the last network. Every callback except
 * onLosing returns early while Wi-Fi is up and preferred, and onAvailable and
 * onLinkPropertiesChanged do so before changing any state.
 */
package com.fenmezo.platform;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.List;

import javax.net.SocketFactory;

public class IMSNetworkCallback extends ConnectivityManager.NetworkCallback {
    private static final String TAG = "com.fenmezo.platform.IMSNetworkCallBack";
    /**
     * Set only while both socketFactoryEnabled and imsPresenceEnabled are on, and always copied
     * into POCMisc at the same time; onLost and the non-IMS branch clear the POCMisc copy but
     * leave this field unchanged.
     */
    public SocketFactory socketFactory = null;//to store socket factory
    /**
     * Last valid IPv4 address seen on the IMS link, null until one is seen.
     */
    public String localIpAddress = null;

    /**
     * The Wi-Fi check comes first, so when Wi-Fi is up and preferred the network is not recorded,
     * not bound and not announced.
     */
    @Override
    public void onAvailable(Network network) {
        Logger.logInfo(TAG ,"---------------onAvailable ----------- " + network.getClass().getCanonicalName());
        super.onAvailable(network);
        //check wifi status and wifi preference. If wifi is preferred, return
        if(APIAgent.getOrCreateInstance().isWifiUp() && GlobalSettingsAgent.getInstance().isWifiPreferred())
        {
            Logger.logInfo(TAG ,"---------------onAvailable() Retuning as Wifi is up & Use wifi enabled ----------- ");
            return ;
        }
        ClientIPAddressHandler.getInstance().getImsIpAddress();
        APIAgent.getOrCreateInstance().setLastNetwork(network);
        // Binding happens if bindProcessToDefaultNetwork is set, or if roaming state, roaming
        // preference and an LTE preference of 1 all hold; for example, roaming with ltePrefIms=0
        // and ltePrefAlt=1 still binds.
        if(GlobalSettingsAgent.getInstance().bindProcessToDefaultNetwork || (POCMisc.getInstance().isNwkRoamingStateEnabled() &&  GlobalSettingsAgent.getInstance().roamingPrefEnabled &&
                (GlobalSettingsAgent.getInstance().ltePrefIms == 1 ||GlobalSettingsAgent.getInstance().ltePrefAlt == 1))) {
            // Routes this process's new sockets over the given network; a false result is only
            // logged and does not stop the rest of the setup.
            boolean result = ((ConnectivityManager)APIAgent.getOrCreateInstance().getContext2().getSystemService(Context.CONNECTIVITY_SERVICE)).bindProcessToNetwork(network);
            Logger.logInfo(TAG ,  "--------------setProcessDefaultNetwork Android M api used --"+result);
            Logger.logInfo(TAG , "onAvailable NetworkHandle="+network.getNetworkHandle());
        }

        if(PoCMacro.dedicatedNetworkEnabled) {
            //If CDE Endpoint is Empty , then Binding should not happen and wait for CDE endpoint. So add check here for not empty.
            if((!GlobalSettingsAgent.cdeEndpoint.equals("")))
            {
                APIAgent.getOrCreateInstance().bindProcessToDedicatedNetwork();
            }
        }

        //get socket factory for selected network interface
        if(GlobalSettingsAgent.getInstance().socketFactoryEnabled && GlobalSettingsAgent.getInstance().imsPresenceEnabled) {
            // The factory is taken from the network that was just passed in, so POCMisc sockets
            // follow whichever network fired last.
            Logger.logInfo(TAG, "IMSNetworkCallBack network new: " + network);
            socketFactory = network.getSocketFactory();
            Logger.logInfo(TAG, "socketFactory: " + socketFactory);
            POCMisc.getInstance().setSocketFactory(socketFactory);
        }

        //Notify network up to CDE
        APIAgent.getOrCreateInstance().notifyNetworkUp();


    }

    /**
     * The last network is recorded before the null checks, so a null network is still stored in
     * APIAgent before the method returns.
     */
    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        Logger.logInfo(TAG ,"--------------- onCapabilitiesChanged ----------- ");
        super.onCapabilitiesChanged(network, networkCapabilities);

        final APIAgent apiAgent = APIAgent.getOrCreateInstance();
        apiAgent.setLastNetwork(network);

        if (network == null) {
            Logger.logInfo(TAG ,"onCapabilitiesChanged network instance is NULL");
            return;
        }

        if (networkCapabilities == null) {
            Logger.logInfo(TAG ,"onCapabilitiesChanged networkCapabilities is NULL");
            return;
        }

        //check wifi status and wifi preference. If wifi is preferred, return
        if(GlobalSettingsAgent.getInstance().isWifiPreferred() && apiAgent.isWifiUp())
        {
            Logger.logInfo(TAG ,"---------------onLinkPropertiesChanged() Retuning as Wifi is up & Use wifi enabled ----------- ");
            return ;
        }

        if(GlobalSettingsAgent.getInstance().socketFactoryEnabled && GlobalSettingsAgent.getInstance().imsPresenceEnabled) {
            Logger.logInfo(TAG, "IMSNetworkCallBack network new: " + network);
            socketFactory = network.getSocketFactory();
            Logger.logInfo(TAG, "socketFactory: " + socketFactory);
            POCMisc.getInstance().setSocketFactory(socketFactory);
        }

        // The IMS capability alone decides the state, so any capability change that drops IMS
        // sends a down notification and clears the POCMisc factory even when the network itself is
        // still present.
        if (apiAgent.hasNetworkCapability(networkCapabilities,EnumNetworkTypes.NETWORK_TYPE_IMS)) {
            Logger.logInfo(TAG, "-------Network is Connected-------Send CONNECT to CDE-------- ");
            apiAgent.notifyNetworkUp();
        } else {
            POCMisc.getInstance().setSocketFactory(null);
            Logger.logInfo(TAG, "-------Send DISCONNECT to CDE--------");
            apiAgent.callNetworkDown();
        }
        
        Logger.logInfo(TAG , "onCapabilitiesChanged NetworkHandle="+network.getNetworkHandle());

    }

    /**
     * Reads the network's capabilities again from ConnectivityManager instead of receiving them,
     * and only this callback updates APIAgent's current network.
     */
    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        Logger.logInfo(TAG ,"---------------onLinkPropertiesChanged ----------- "+ linkProperties.toString());
        super.onLinkPropertiesChanged(network, linkProperties);

        //In case Network is NULL , return
        if (network != null) {

            //check wifi status and wifi preference. If wifi is preferred, return
            final APIAgent apiAgent = APIAgent.getOrCreateInstance();
            if (GlobalSettingsAgent.getInstance().isWifiPreferred() && apiAgent.isWifiUp()) {
                Logger.logInfo(TAG, "---------------onLinkPropertiesChanged() Retuning as Wifi is up & Use wifi enabled ----------- ");
                return;
            }

            Context ctx = DroidApiManager.getAppContext();
            if (ctx != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

                if(networkCapabilities != null) {
                    if (apiAgent.hasNetworkCapability(networkCapabilities,EnumNetworkTypes.NETWORK_TYPE_IMS)) {
                        // The current network is set only while IMS is present and is reset to
                        // null otherwise, which keeps it separate from the last network that the
                        // other callbacks record.
                        apiAgent.setCurrentNetwork(network);
                        Logger.logInfo(TAG, "-------Network is Connected-------Send CONNECTED to CDE-------- onLinkPropertiesChanged");
                        apiAgent.notifyNetworkUp();
                    } else {
                        apiAgent.setCurrentNetwork(null);
                        Logger.logInfo(TAG, "-------Network is suspended-------Send DISCONNECTED to CDE-------- onLinkPropertiesChanged");
                        apiAgent.callNetworkDown();
                    }

                    Logger.logInfo(TAG, "onLinkPropertiesChanged NetworkHandle=" + network.getNetworkHandle());

                    //print log to get link addresses and flag
                    List<LinkAddress> listAdd = linkProperties.getLinkAddresses();

                    for (int index = 0; index < listAdd.size(); index++) {
                        LinkAddress linkAddress = listAdd.get(index);
                        InetAddress address = linkAddress.getAddress();
                        boolean isIP4Address = address instanceof Inet4Address;

                        //Dont consider loopback adddress and system created ipv6 address
                        if (!address.isLoopbackAddress() && isIP4Address) {
                            localIpAddress = address.getHostAddress();
                            Logger.logInfo(TAG, "--------onLinkPropertiesChanged Got Valid IP V4 -------" + address.getHostAddress());
                        }
                        else
                            Logger.logInfo(TAG, "--------onLinkPropertiesChanged Got LoopbackAddress / isIP6Address---");
                    }
                } else
                    Logger.logInfo(TAG ,"onLinkPropertiesChanged NetworkCapabilities Object is NULL");
            } else
                Logger.logInfo(TAG ,"onLinkPropertiesChanged ApplicationContext is NULL");
        } else
            Logger.logInfo(TAG ,"onLinkPropertiesChanged network is NULL");
    }

    /**
     * Returns null until onLinkPropertiesChanged has seen an IPv4 address; it is not reset on
     * loss, so it can still return the address of a network that is gone.
     */
    public String getLocalIpAddress() {
        return localIpAddress;
    }

    /**
     * Only logs the event; no state changes until onLost.
     */
    @Override
    public void onLosing(Network network, int maxMsToLive) {
        Logger.logInfo(TAG ,"---------------onLosing ----------- ");
        super.onLosing(network, maxMsToLive);
    }

    /**
     * Clears the POCMisc socket factory and the last network, then sends the down notification
     * unless Wi-Fi is up and preferred.
     */
    @Override
    public void onLost(Network network) {
        Logger.logInfo(TAG ,"--------------- onLost ----------- ");
        super.onLost(network);

        POCMisc.getInstance().setSocketFactory(null);
        // Only the shared factory and the last network are cleared here; the socketFactory and
        // localIpAddress fields keep their values.
        APIAgent.getOrCreateInstance().setLastNetwork(null);
        if(APIAgent.getOrCreateInstance().isWifiUp() && GlobalSettingsAgent.getInstance().isWifiPreferred())
        {
            Logger.logInfo(TAG ,"---------------onLost() Retuning as Wifi is up & Use wifi enabled ----------- ");
            return;
        }
        Logger.logInfo(TAG, "-------Send DISCONNECTED to CDE--------");
        APIAgent.getOrCreateInstance().callNetworkDown();
    }

}
