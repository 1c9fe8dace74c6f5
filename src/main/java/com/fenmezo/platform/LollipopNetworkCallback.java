/*
 * Android network callback that keeps APIAgent's current network, the process network binding and
 * its up/down notifications in step with system events. onAvailable records the network, binds the
 * whole process to it and reports the network up. onCapabilitiesChanged and
 * onLinkPropertiesChanged report up or down based on whether the capabilities include the INET
 * type. onLost clears the network, reports it down and removes the process binding. onAvailable
 * and the two change handlers return early when the use-Wi-Fi setting is on and Wi-Fi is up,
 * leaving state untouched; onLosing only logs.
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

public class LollipopNetworkCallback extends ConnectivityManager.NetworkCallback {
	/**
	 * Runs only for ENUM_INTER_OP_DONOR_RADIO clients, and does nothing when PoCMacro.foregroundAfterLaunchDisabled is
	 * set.
	 */
	public final void onAfterLaunch() {
		// When the flag is set, the method returns before the foreground request and before its
		// own log line.
		if (PoCMacro.foregroundAfterLaunchDisabled) {
			return;
		}

		// The observer is fetched twice; the null check keeps the foreground request from throwing
		// when no observer is registered.
		if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
			LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver()
					.bringAppToForeground(1);
		}
		Logger.logInfo("com.fenmezo.platform.NetworkCallback",
				"-- After Launch---------");
	}

	@Override
	public void onAvailable(Network network) {
		Logger.logInfo("com.fenmezo.platform.NetworkCallback",
				"---------------onAvailable ----------- "
						+ network.getClass().getCanonicalName());
		super.onAvailable(network);
		GlobalSettingsAgent lSettingsAgent = GlobalSettingsAgent.getInstance();
		APIAgent lApiAgent = APIAgent.getOrCreateInstance();
		// With the use-Wi-Fi setting on and Wi-Fi up, the new network is ignored, so the current
		// network and process binding stay as they are.
		if (lSettingsAgent.isUseWifiEnabled() && lApiAgent.isWifiUp()) {
			Logger.logInfo("com.fenmezo.platform.NetworkCallback",
					"---------------onAvailable() Retuning as Wifi is up & Use wifi enabled ----------- ");
			return;
		}
		// The agent records the network before the binding below, and the record stands even if
		// binding fails.
		lApiAgent.setCurrentNetwork(network);
		ConnectivityManager lConnectivityManager = (ConnectivityManager) lApiAgent
				.getContext2()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// bindProcessToNetwork makes the new network the default for all traffic from this
		// process; its boolean result is only logged, and the up notification is sent even when it
		// returns false.
		Logger.logInfo("com.fenmezo.platform.NetworkCallback",
				"--------------bindProcessToNetwork Android M api used --"
						+ lConnectivityManager
								.bindProcessToNetwork(network));
		Logger.logInfo("com.fenmezo.platform.NetworkCallback", "onAvailable NetworkHandle="
				+ network.getNetworkHandle());

		// Only the steps from here on are guarded; an exception from the earlier lookup,
		// setCurrentNetwork or the binding propagates to the caller.
		try {
			lSettingsAgent.initContext(DroidApiManager.getAppContext());
			
			if (GlobalSettingsAgent.getClientType() == EnumClientType.ENUM_INTER_OP_DONOR_RADIO) {
				onAfterLaunch();
			}
			
			Logger.logInfo("com.fenmezo.platform.NetworkCallback",
					"-------- Sending Network up in OnAvailable ---------");
			// The up notification is sent for every client type, after the optional foreground
			// step.
			lApiAgent.notifyNetworkUp();
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.platform.NetworkCallback", e.toString());
		}
	}

	@Override
	public void onCapabilitiesChanged(Network network,
			NetworkCapabilities networkCapabilities) {
		try {
			super.onCapabilitiesChanged(network, networkCapabilities);
			Logger.logInfo("com.fenmezo.platform.NetworkCallback",
					"--------------- onCapabilitiesChanged ----------- ");
			// Each null guard logs and returns without changing the agent's state.
			if (network == null) {
				Logger.logInfo("com.fenmezo.platform.NetworkCallback",
						"onCapabilitiesChanged network is NULL");
				return;
			}
			if (networkCapabilities == null) {
				Logger.logInfo("com.fenmezo.platform.NetworkCallback",
						"onCapabilitiesChanged networkCapabilities is NULL");
				return;
			}
			Context lContext = DroidApiManager.getAppContext();
			if (lContext == null) {
				Logger.logInfo("com.fenmezo.platform.NetworkCallback",
						"onCapabilitiesChanged ApplicationContext is NULL");
				return;
			}
			APIAgent lApiAgent = APIAgent.getOrCreateInstance();
			GlobalSettingsAgent lSettingsAgent = GlobalSettingsAgent
					.getInstance();
			if (lSettingsAgent.isUseWifiEnabled() && lApiAgent.isWifiUp()) {
				Logger.logInfo("com.fenmezo.platform.NetworkCallback",
						"---------------onCapabilitiesChanged() Retuning as Wifi is up & Use wifi enabled ----------- ");
				return;
			}
			// The INET capability alone decides the outcome: present means the network is recorded
			// and reported up, absent means it is reported down and cleared.
			if (lApiAgent.hasNetworkCapability(networkCapabilities,
					EnumNetworkTypes.NETWORK_TYPE_INET)) {
				lApiAgent.setCurrentNetwork(network);
				Logger.logInfo("com.fenmezo.platform.NetworkCallback",
						"-------Network is Connected-------Send CONNECTED to CDE--------onCapabilitiesChanged");
				lApiAgent.notifyNetworkUp();
			} else {
				Logger.logInfo("com.fenmezo.platform.NetworkCallback",
						"-------Network is suspended-------Send DISCONNECTED to CDE--------onCapabilitiesChanged");
				// Here the down notification comes before the current network is cleared;
				// onLinkPropertiesChanged clears first and notifies second.
				lApiAgent.callNetworkDown();
				lApiAgent.setCurrentNetwork(null);
			}
			Logger.logInfo("com.fenmezo.platform.NetworkCallback", "onCapabilitiesChanged NetworkHandle="
					+ network.getNetworkHandle());
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.platform.NetworkCallback",
					"Exception in onCapabilitiesChanged" + e.getMessage());
		}

	}

	@Override
	public void onLinkPropertiesChanged(Network network, LinkProperties lp) {
		// The superclass call is outside the try, so only the later steps have their exceptions
		// logged.
		super.onLinkPropertiesChanged(network, lp);
		try {
			Logger.logInfo("com.fenmezo.platform.NetworkCallback",
					"---------------onLinkPropertiesChanged ----------- ");
			if (network == null) {
				Logger.logInfo("com.fenmezo.platform.NetworkCallback",
						"onLinkPropertiesChanged network is NULL");
				return;
			}
            APIAgent lApiAgent = APIAgent.getOrCreateInstance();
            GlobalSettingsAgent lSettingsAgent = GlobalSettingsAgent
                    .getInstance();

            // The Wi-Fi check runs before the context check here, the reverse of
            // onCapabilitiesChanged.
            if (lSettingsAgent.isUseWifiEnabled() && lApiAgent.isWifiUp()) {
                Logger.logInfo("com.fenmezo.platform.NetworkCallback",
						"---------------onLinkPropertiesChanged() Retuning as Wifi is up & Use wifi enabled ----------- ");
                return;
            }

			Context lContext = DroidApiManager.getAppContext();
			if (lContext == null) {
				Logger.logInfo("com.fenmezo.platform.NetworkCallback",
						"onLinkPropertiesChanged ApplicationContext is NULL");
				return;
			}

			ConnectivityManager lConnManager = (ConnectivityManager) lContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// This callback does not receive capabilities, so they are queried for the network;
			// the query returns null for a network the system no longer knows, which ends the
			// handler with no state change.
			NetworkCapabilities lCapabilities = lConnManager
					.getNetworkCapabilities(network);
			if (lCapabilities == null) {
				Logger.logInfo("com.fenmezo.platform.NetworkCallback",
						"onLinkPropertiesChanged NetworkCapabilities Object is NULL");
				return;
			}

			if (lApiAgent.hasNetworkCapability(lCapabilities,
					EnumNetworkTypes.NETWORK_TYPE_INET)) {
				lApiAgent.setCurrentNetwork(network);
				Logger.logInfo("com.fenmezo.platform.NetworkCallback",
						"-------Network is Connected-------Send CONNECTED to CDE-------- onLinkPropertiesChanged");
				lApiAgent.notifyNetworkUp();
			} else {
				lApiAgent.setCurrentNetwork(null);
				Logger.logInfo("com.fenmezo.platform.NetworkCallback",
						"-------Network is suspended-------Send DISCONNECTED to CDE-------- onLinkPropertiesChanged");
				lApiAgent.callNetworkDown();
			}
			Logger.logInfo("com.fenmezo.platform.NetworkCallback", "onLinkPropertiesChanged NetworkHandle="
					+ network.getNetworkHandle());
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.platform.NetworkCallback",
					"Exception in onLinkPropertiesChanged: " + e.getMessage());
		}
	}

	@Override
	public void onLosing(Network network, int maxMsToLive) {
		Logger.logInfo("com.fenmezo.platform.NetworkCallback",
				"---------------onLosing ----------- ");
		if (network != null) {
			Logger.logInfo("com.fenmezo.platform.NetworkCallback", "onLosing NetworkHandle="
					+ network.getNetworkHandle());
		}
		super.onLosing(network, maxMsToLive);
	}

	@Override
	public void onLost(Network network) {
		Logger.logInfo("com.fenmezo.platform.NetworkCallback",
				"--------------- onLost ----------- ");
		try {
            if (network != null) {
                Logger.logInfo("com.fenmezo.platform.NetworkCallback", "onLost NetworkHandle="
                        + network.getNetworkHandle());
            }
			super.onLost(network);
			APIAgent lApiAgent = APIAgent.getOrCreateInstance();
			// Unlike the other handlers there is no Wi-Fi check and no comparison with the current
			// network; any lost network triggers the down notification and clears the record.
			lApiAgent.callNetworkDown();
			lApiAgent.setCurrentNetwork(null);
			if (lApiAgent.getContext2() != null) {
				ConnectivityManager lConnManager = (ConnectivityManager) lApiAgent
						.getContext2().getSystemService(
								Context.CONNECTIVITY_SERVICE);
				// Passing null removes the process binding so traffic goes back to the system
				// default network.
				Logger.logInfo("com.fenmezo.platform.NetworkCallback", "bindProcessToNetwork to NULL : "
						+ lConnManager.bindProcessToNetwork(null));
			} else {
				Logger.logInfo("com.fenmezo.platform.NetworkCallback",
						"onLost(): AppContext is NULL ");
			}
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.platform.NetworkCallback",
					"Exception in onLost()" + e.getMessage());
		}
	}

}
