/*
 * Tracks which network the PTX side should use as its default and stores it through
 * POCMisc.setDefaultNetwork. When a network becomes available, or a changed network has internet
 * capability, the network is stored and APIAgent.callDefNetworkUpForPtx(false) is called. When a
 * changed network lacks that capability, or any network is lost, the stored value is set to null.
 * Every handler except onLost first checks whether the "use Wi-Fi" setting is on and APIAgent
 * reports Wi-Fi up; if both hold, it returns and the stored network stays as it was.
 */
package com.fenmezo.platform;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

public class DefaultNetworkCallbackPTX extends ConnectivityManager.NetworkCallback {
	
	private static final String LOG_TAG = DefaultNetworkCallbackPTX.class.getCanonicalName();

	@Override
	public void onAvailable(Network network) {
		Logger.logInfo(LOG_TAG, "---------------onAvailable ----------- "+network.getClass().getCanonicalName());
		super.onAvailable(network);
		
		// Unlike the other two handlers, onAvailable stores the network without checking its
		// capabilities, so any available network becomes the default unless the Wi-Fi gate returns
		// first.
		if (GlobalSettingsAgent.getInstance().isUseWifiEnabled() && APIAgent.getOrCreateInstance().isWifiUp()) {
			Logger.logInfo(LOG_TAG, "---------------onAvailable() Retuning as Wifi is up & Use wifi enabled ----------- ");
			return;
		}
		
		POCMisc.getInstance().setDefaultNetwork(network);
		APIAgent.getOrCreateInstance().callDefNetworkUpForPtx(false);
	}
	
	@Override
	public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
		super.onCapabilitiesChanged(network, networkCapabilities);
		Logger.logInfo(LOG_TAG, "---------------onCapabilitiesChanged() network: "+network);

		// The null check comes after the log line, which only concatenates the value, so a null
		// network is logged as "null" before the early return.
		if (network == null) {
            Logger.logInfo(LOG_TAG, "---------------onCapabilitiesChanged() network object is null.. ");
            return;
        }

		APIAgent apiAgent = APIAgent.getOrCreateInstance();
		if (GlobalSettingsAgent.getInstance().isUseWifiEnabled() && apiAgent.isWifiUp()) {
			Logger.logInfo(LOG_TAG, "---------------onLinkPropertiesChanged() Retuning as Wifi is up & Use wifi enabled ----------- ");
			return;
		}
		
		// Capabilities are checked after the Wi-Fi gate, so with Wi-Fi in use a null capabilities
		// object is never reached or logged.
		if(networkCapabilities == null) {
			Logger.logInfo(LOG_TAG, "onLinkPropertiesChanged NetworkCapabilities Object is NULL");
			return;
		}
		 
		// Internet capability alone decides the outcome: present stores the network and signals
		// PTX, absent clears the stored default without notifying APIAgent.
		if (apiAgent.hasNetworkCapability(networkCapabilities, EnumNetworkTypes.NETWORK_TYPE_INET)) {
				POCMisc.getInstance().setDefaultNetwork(network);
				Logger.logInfo(LOG_TAG, "-------Network is Connected... ");

				apiAgent.callDefNetworkUpForPtx(false);
		} else { //Network is disconnected
			POCMisc.getInstance().setDefaultNetwork(null);
			Logger.logInfo(LOG_TAG, "-------Network is suspended... ");
		}
	}
	
	@Override
	public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
		// Any exception in the body, for example from the system service lookup, is logged and
		// swallowed, so the callback never throws back into the connectivity framework.
		try {
			Logger.logInfo(LOG_TAG, "---------------onLinkPropertiesChanged -----------");
			super.onLinkPropertiesChanged(network, linkProperties);
			if (network == null) {
				Logger.logInfo(LOG_TAG, "---------------onLinkPropertiesChanged() network object is null.. ");
				return;
			}
			Context applicationContext = DroidApiManager.getAppContext();
			
			if(applicationContext == null) {
				Logger.logInfo(LOG_TAG, "onLinkPropertiesChanged ApplicationContext is NULL");
				return;
			}
			
			APIAgent apiAgent = APIAgent.getOrCreateInstance();
			if (GlobalSettingsAgent.getInstance().isUseWifiEnabled() && apiAgent.isWifiUp()) {
				Logger.logInfo(LOG_TAG, "---------------onLinkPropertiesChanged() Retuning as Wifi is up & Use wifi enabled ----------- ");
				return;
			}

			ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext
																.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			if(connectivityManager == null) {
				Logger.logInfo(LOG_TAG, "onLinkPropertiesChanged ConnectivityManager Object is NULL");
				return;
			}
			
			// This callback receives only link properties, so capabilities are fetched fresh; the
			// result can be null if the network is already gone, which is handled below.
			NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
			
			if(networkCapabilities == null) {
				Logger.logInfo(LOG_TAG, "onLinkPropertiesChanged NetworkCapabilities Object is NULL");
				return;
			}
			 
			if (apiAgent.hasNetworkCapability(networkCapabilities, EnumNetworkTypes.NETWORK_TYPE_INET)) {
					POCMisc.getInstance().setDefaultNetwork(network);
					Logger.logInfo(LOG_TAG, "-------Network is Connected... ");
					apiAgent.callDefNetworkUpForPtx(false);
					
			} else { //Network is disconnected
				POCMisc.getInstance().setDefaultNetwork(null);
				Logger.logInfo(LOG_TAG, "-------Network is suspended... ");
			}
			
		} catch (Exception e) {
			Logger.logInfo(LOG_TAG, "Exception in onLinkPropertiesChanged: "+e.getMessage());
		}
	}
	
	@Override
	public void onLost(Network network) {
		super.onLost(network);
		
		// The stored default is cleared whichever network was lost and without the Wi-Fi gate, so
		// losing a secondary network also empties it until another callback stores one again.
		POCMisc.getInstance().setDefaultNetwork(null);
		Logger.logInfo(LOG_TAG, "DefaultNetworkCallbackPTX onLost()...!");
	}

}
