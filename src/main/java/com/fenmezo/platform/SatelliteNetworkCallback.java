/*
 * Handles ConnectivityManager callbacks for one requested network. It passes the network's
 * capabilities to APIAgent and tells APIAgent when the link is up or down. onAvailable,
 * onCapabilitiesChanged and onLinkPropertiesChanged each return early while Wi-Fi is up and the
 * use-Wi-Fi setting is on. onAvailable records the network as current, binds the whole process to
 * it, reloads settings and reports network up. onLost reverses this: it reports down, clears the
 * current network, turns satellite mode off and removes the process binding. The capability and
 * link-property handlers choose up or down from the internet, validated and not-suspended
 * capabilities.
 */
package com.fenmezo.platform;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumClientType;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

public class SatelliteNetworkCallback extends ConnectivityManager.NetworkCallback {

    private static final String TAG = "com.fenmezo.platform.SatelliteNetworkCallback";

    @Override
    public void onAvailable(Network network) {
        Logger.logInfo(TAG,
                "---------------onAvailable ----------- " + network.getClass().getCanonicalName());
        super.onAvailable(network);

        // This check runs before setCurrentNetwork and the binding. While Wi-Fi is preferred, this
        // network is neither recorded nor bound.
        if (APIAgent.getOrCreateInstance().isWifiUp() && GlobalSettingsAgent.getInstance().isUseWifiEnabled()) {
            Logger.logInfo(TAG, "---------------onAvailable() Retuning as Wifi is up & Use wifi enabled ----------- ");
            return;
        }

        // Save the new current network
        APIAgent.getOrCreateInstance().setCurrentNetwork(network);

        // The context comes from APIAgent here without a null check, unlike the other handlers,
        // which use DroidApiManager and return on null.
        ConnectivityManager conMan = (ConnectivityManager) APIAgent.getOrCreateInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

// Hand the network capabilities to APIAgent
try {
    // The try keeps a capability failure from stopping the binding and network-up steps below.
    NetworkCapabilities networkCapabilities = conMan.getNetworkCapabilities(network);
    if (networkCapabilities != null) {
        APIAgent.getOrCreateInstance().processNetworkCapabilities(networkCapabilities);
    } else {
        Logger.logInfo(TAG,
                "Network capabilities are null - cannot analyze transport types");
    }
} catch (Exception e) {
    Logger.logInfo(TAG,
            "Exception while checking network capabilities: " + e.getMessage());
}
        // After binding, new sockets in this process go through this network. A false result is
        // only logged, and processing continues.
        boolean bound = conMan.bindProcessToNetwork(network);
        Logger.logInfo(TAG, "--------------bindProcessToNetwork Android M api used --" + bound);
        Logger.logInfo(TAG, "onAvailable NetworkHandle=" + network.getNetworkHandle());
        try {
        	// Settings are reloaded before the client-type test so the test sees current values.
        	// An exception here also skips notifyNetworkUp.
        	GlobalSettingsAgent.getInstance().loadSettings(DroidApiManager.getAppContext());
        	         
        // Only inter-op donor radio clients bring the app to the foreground when the network
        // appears.
        if(GlobalSettingsAgent.getInstance().getClientType() == EnumClientType.ENUM_INTER_OP_DONOR_RADIO){
        	sendLaunch();

		}
		Logger.logInfo(TAG,"-------- Sending Network up in OnAvailable ---------");			
		APIAgent.getOrCreateInstance().notifyNetworkUp();
		}
 			catch(Exception e){
 				Logger.logInfo(TAG,e.toString());
 			} 
    }
    	
    
    public final void sendLaunch(){
    	
		    	// When PoCMacro.skipLaunch is set, the launch step is turned off entirely.
		    	if(PoCMacro.skipLaunch)
		    		return;
    	           	
		    	Logger.logInfo(TAG,"-- Before Launch---------"); 
									
					// With no activity observer registered, this method does nothing beyond
					// logging.
					if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
						

						LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(1);	
					}
		
				Logger.logInfo(TAG,"-- After Launch---------");
		
		  }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        try {
            super.onCapabilitiesChanged(network, networkCapabilities);
            Logger.logInfo(TAG, "--------------- onCapabilitiesChanged ----------- ");

            // This uses the same Wi-Fi guard as onAvailable, so capability changes are ignored
            // while Wi-Fi is preferred.
            if (APIAgent.getOrCreateInstance().isWifiUp() && GlobalSettingsAgent.getInstance().isUseWifiEnabled()) {
                Logger.logInfo(TAG, "---------------onCapabilitiesChanged() Retuning as Wifi is up & Use wifi enabled ----------- ");
                return;
            }
            if (network == null) {
                Logger.logInfo(TAG, "onCapabilitiesChanged network is NULL");
                return;
            }
            Context ctx = DroidApiManager.getAppContext();
            if (ctx == null) {
                Logger.logInfo(TAG, "onCapabilitiesChanged ApplicationContext is NULL");
                return;
            }

            // APIAgent receives the callback's capabilities as given, before the fallback lookup
            // below replaces a null value.
            APIAgent.getOrCreateInstance().processNetworkCapabilities(networkCapabilities);

            ConnectivityManager conMan = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Get network capabilities
            NetworkCapabilities nc = networkCapabilities;
            // If the callback passed no capabilities, they are fetched from ConnectivityManager.
            // If that also returns null, the method stops without reporting up or down.
            if (nc == null) {
                nc = conMan.getNetworkCapabilities(network);
                if (nc == null) {
                    Logger.logInfo(TAG, "networkCapabilities is null");
                    return;
                }
            }

            // Check if network has INTERNET capability
            boolean hasInternet = nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

            // Check if network is VALIDATED
            boolean isValidated = nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

            // Check if network is NOT SUSPENDED
            boolean isNotSuspended = nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED);

            // Decision example: internet plus validated reports up, and a missing not-suspended
            // capability reports down. A network with internet that is unvalidated but not
            // suspended reports nothing.
            Logger.logInfo(TAG, "networkCapabilities: " + nc +
                    "; hasInternet: " + hasInternet +
                    "; isValidated: " + isValidated +
                    "; isNotSuspended: " + isNotSuspended);

            // Network is usable if it has internet capability AND is validated
            if (hasInternet && isValidated) {
                Logger.logInfo(TAG, "-------Network is Connected ");
                Logger.logInfo(TAG, "-------Send CONNECTED to CDE--------");
                APIAgent.getOrCreateInstance().notifyNetworkUp();
            } else if (!isNotSuspended) {
                Logger.logInfo(TAG, "-------Network is suspended ");
                Logger.logInfo(TAG, "-------Send DISCONNECTED to CDE--------");
                APIAgent.getOrCreateInstance().callNetworkDown();
            }
        } catch (Exception npe) {
            // Any exception from the steps above is caught here, and only its message is logged.
            Logger.logInfo(TAG, "Exception in onCapabilitiesChanged" + npe.getMessage());
        }

    }
    
    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties){
    	// This handler has no try/catch around its body, so an exception from APIAgent or
    	// ConnectivityManager reaches the framework caller.
    	super.onLinkPropertiesChanged(network, linkProperties);
    	Logger.logInfo(TAG,"---------------onLinkPropertiesChanged ----------- ");
    	
    	if (APIAgent.getOrCreateInstance().isWifiUp() && GlobalSettingsAgent.getInstance().isUseWifiEnabled()) {
            Logger.logInfo(TAG, "---------------onLinkPropertiesChanged() Retuning as Wifi is up & Use wifi enabled ----------- ");
            return;
        }
    	
    	if(network == null){
    		Logger.logInfo(TAG,"onLinkPropertiesChanged network is NULL");
    		return;
    	}
        Context ctx = DroidApiManager.getAppContext();
        if(ctx == null){
        	Logger.logInfo(TAG,"onLinkPropertiesChanged ApplicationContext is NULL");
        	return;
        }

        ConnectivityManager conMan = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Get network capabilities
        NetworkCapabilities nc = conMan.getNetworkCapabilities(network);
        // getNetworkCapabilities returns null for a network ConnectivityManager no longer knows,
        // for example one already lost.
        if (nc == null) {
            Logger.logInfo(TAG, "networkCapabilities is null");
            return;
        }
        
        APIAgent.getOrCreateInstance().processNetworkCapabilities(nc);

        // Check if network has INTERNET capability
        boolean hasInternet = nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        
        // Check if network is VALIDATED
        boolean isValidated = nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        
        // Check if network is NOT SUSPENDED
        boolean isNotSuspended = nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED);
        
        Logger.logInfo(TAG,"networkCapabilities: " + nc + 
                "; hasInternet: " + hasInternet + 
                "; isValidated: " + isValidated + 
                "; isNotSuspended: " + isNotSuspended);

        // Network is usable if it has internet capability AND is validated
        if (hasInternet && isValidated) {
            Logger.logInfo(TAG,"-------Network is Connected ");
            Logger.logInfo(TAG,"-------Send CONNECTED to CDE--------");
            APIAgent.getOrCreateInstance().notifyNetworkUp();
        } else if (!isNotSuspended) {
            // This uses the same rule as onCapabilitiesChanged: down is reported only when
            // NOT_SUSPENDED is absent and the network is not both internet-capable and validated.
            Logger.logInfo(TAG,"-------Network is suspended ");
            Logger.logInfo(TAG,"-------Send DISCONNECTED to CDE--------");
            APIAgent.getOrCreateInstance().callNetworkDown();
        }
    }
    
    @Override
    public void onLosing(Network network, int maxMsToLive) {
        // onLosing only logs; state changes wait for onLost.
        Logger.logInfo(TAG,"---------------onLosing ----------- ");

        if (network != null) {
            Logger.logInfo(TAG,"onLosing NetworkHandle=" + network.getNetworkHandle());
        }
        super.onLosing(network, maxMsToLive);
    }

    @Override
    public void onLost(Network network) {
    	Logger.logInfo(TAG,"--------------- onLost ----------- ");
    	try{
            if (network != null) {
                Logger.logInfo(TAG,"onLost NetworkHandle=" + network.getNetworkHandle());
            }
            super.onLost(network);
            // Network down is reported first, then the current network is cleared and satellite
            // mode is turned off, before the process binding is removed.
            APIAgent.getOrCreateInstance().callNetworkDown();
            APIAgent.getOrCreateInstance().setCurrentNetwork(null);
            APIAgent.getOrCreateInstance().updateSatelliteMode(false);
    		
    		// Binding to null removes the binding made in onAvailable. This step is skipped, with
    		// a log, when APIAgent has no context.
    		if(APIAgent.getOrCreateInstance().getContext() != null){
                ConnectivityManager conMan = (ConnectivityManager) APIAgent.getOrCreateInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        		// Clear the process network binding
                boolean bound = conMan.bindProcessToNetwork(null);
                Logger.logInfo(TAG,"bindProcessToNetwork to NULL : " + bound);
    		}else{
    			Logger.logInfo(TAG,"onLost(): AppContext is NULL ");
    		}
    	}catch(Exception e){
			Logger.logInfo(TAG,"Exception in onLost()" + e.getMessage());
    	}
    }

}
