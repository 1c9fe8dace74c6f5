/*
 * Follows the system's default network and records it in PttAppState for the rest of the app. When
 * a network becomes available, or its link reports CONNECTED, the callback stores it and announces
 * it through APIAgent.callDefNetworkUp(false). It skips both while Wi-Fi is up and the use-Wi-Fi
 * setting is on. A capability change stores any non-null network without that check and without
 * the announcement. A SUSPENDED link or a lost network sets the stored value to null.
 */
package obfuscated;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

public class DefaultNetworkCallback extends ConnectivityManager.NetworkCallback{

    @Override
    public void onAvailable(Network network) {
        Class networkClass = network.getClass();

        Logger2.log("com.fenmezo.platform.DefaultNetworkCallbackPTX","---------------onAvailable ----------- "+ networkClass.getCanonicalName());
        super.onAvailable(network);
        // Returning here skips both the store and the announcement, so the stored default keeps
        // whatever value it had before.
        if(APIAgent.getInstance().isWifiUp() && GlobalSettings.getInstance().isUseWifiEnabled()){
            Logger2.log("com.fenmezo.platform.DefaultNetworkCallbackPTX","---------------onAvailable() Retuning as Wifi is up & Use wifi enabled ----------- ");
            return;
        }

        PttAppState.getInstance().setDefaultNetwork(network);
        APIAgent.getInstance().callDefNetworkUp(false);
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        Logger2.log("com.fenmezo.platform.DefaultNetworkCallbackPTX","---------------onCapabilitiesChanged() network: "+ network);
        if(network==null) {
            Logger2.log("com.fenmezo.platform.DefaultNetworkCallbackPTX", "---------------onCapabilitiesChanged() network object is null.. ");
            return;
        }
        // Unlike onAvailable, this stores the network even while Wi-Fi is up and preferred.
        PttAppState.getInstance().setDefaultNetwork(network);
    }

   @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
       Logger2.log("com.fenmezo.platform.DefaultNetworkCallbackPTX","---------------onLinkPropertiesChanged ----------- "+ linkProperties.toString());

       super.onLinkPropertiesChanged(network, linkProperties);
       // "connectivity" is the string value of Context.CONNECTIVITY_SERVICE.
       ConnectivityManager manager = (ConnectivityManager)AppRuntime.getContext().getSystemService("connectivity");

       NetworkInfo info = manager.getNetworkInfo(network);
       // getNetworkInfo returns null for a network that is not valid, and in that case nothing is
       // stored or cleared.
       if(info == null) {
           Logger2.log("com.fenmezo.platform.DefaultNetworkCallbackPTX", "onLinkPropertiesChanged NetworkInfo Object is NULL");
           return;
       }
       NetworkInfo.DetailedState state = info.getDetailedState();
       // Detailed states other than SUSPENDED and CONNECTED leave the stored network untouched.
       if(state == NetworkInfo.DetailedState.SUSPENDED){
           PttAppState.getInstance().setDefaultNetwork(null);
           Logger2.log("com.fenmezo.platform.DefaultNetworkCallbackPTX", "-------Network is suspended... ");
       }
       else if(state == NetworkInfo.DetailedState.CONNECTED){
           if(APIAgent.getInstance().isWifiUp() && GlobalSettings.getInstance().isUseWifiEnabled()){
               Logger2.log("com.fenmezo.platform.DefaultNetworkCallbackPTX","---------------onLinkPropertiesChanged() Retuning as Wifi is up & Use wifi enabled ----------- ");
               return;
           }
           PttAppState.getInstance().setDefaultNetwork(network);
           Logger2.log("com.fenmezo.platform.DefaultNetworkCallbackPTX", "-------Network is Connected... ");
           APIAgent.getInstance().callDefNetworkUp(false);

       }
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);

        PttAppState.getInstance().setDefaultNetwork(null);
        Logger2.log("com.fenmezo.platform.DefaultNetworkCallbackPTX", "DefaultNetworkCallbackPTX onLost()...!");
    }
}
