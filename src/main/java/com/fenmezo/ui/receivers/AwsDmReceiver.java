/*
 * Applies device-management provisioning from a configuration broadcast. Each URL or key present
 * in the intent is copied into a JSON config under the framework's keys and applied through the
 * RLS reader, while a Wi-Fi/LTE setting is saved to settings right away. Unless the client is
 * already activated, the activation code then goes to the UI controller, chosen by app
 * initialisation state and device model. Finally the pending flag is cleared and the shared result
 * latch is counted down.
 */
package com.fenmezo.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sylenor.apis.SettingsAPIImpls;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumOperation;
import com.fenmezo.AppInitMgr;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.LedDisplayLibrary;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.FrameworkRLSReader;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AwsDmReceiver extends BroadcastReceiver {

	/**
	 * Stays null when the intent carries no activation code. The activation step below then
	 * reports the client as not provisioned before app init, or passes the null on after init.
	 */
	public String activationCode = null;
	public String serviceUrl = null;
	public String serviceWifiUrl = null;
	public String oidcUrl = null;
	public String oidcWifiUrl = null;
	/**
	 * Cleared after each configuration broadcast is handled, even when building the JSON failed.
	 */
	public static boolean configPending=false;
	public FrameworkRLSReader rlsReader = null;
	public JSONObject configJson = null;


	@Override
	public void onReceive(Context context, Intent configIntent) {

		Logger.log("AwsDmReceiver", "Intent received: " + configIntent);

		if ("com.mcx.intent.action.PTT_CONFIGURATION_INFO".equals(configIntent.getAction()))
		{
			// Rebuilt for each broadcast, so only keys present in this intent reach applyConfig.
			configJson = new JSONObject();

			if (configIntent.hasExtra("EXTRA_ACTIVATION_CODE"))
			{
				activationCode = configIntent.getStringExtra("EXTRA_ACTIVATION_CODE");
				Logger.log("AwsDmReceiver", "Activation code received: [" + activationCode + "]");
			}

			try
			{
				if (configIntent.hasExtra("EXTRA_SERVICE_URL"))
				{
					serviceUrl = configIntent.getStringExtra("EXTRA_SERVICE_URL");
					Logger.log("AwsDmReceiver", "EXTRA_SERVICE_URL" + serviceUrl);
					configJson.put("inet-url",serviceUrl);
				}

				if (configIntent.hasExtra("EXTRA_SERVICE_WIFI_URL"))
				{
					serviceWifiUrl = configIntent.getStringExtra("EXTRA_SERVICE_WIFI_URL");
					// An empty Wi-Fi URL falls back to the cellular service URL read just above.
					if ( serviceWifiUrl.isEmpty() )
					{
						Logger.log("AwsDmReceiver", "No URL from DM Client store cellular url");
						serviceWifiUrl = serviceUrl;
					}
					Logger.log("AwsDmReceiver", "EXTRA_SERVICE_WIFI_URL" + serviceWifiUrl);
					configJson.put("server-url-wifi",serviceWifiUrl);
				}

				if (configIntent.hasExtra("EXTRA_LCMS_URL"))
				{
					Logger.log("AwsDmReceiver", "EXTRA_LCMS_URL" +  configIntent.getStringExtra("EXTRA_LCMS_URL"));
					configJson.put("lcm-server-url" ,configIntent.getStringExtra("EXTRA_LCMS_URL"));
				}

				if (configIntent.hasExtra("EXTRA_OIDC_URL"))
				{
					oidcUrl = configIntent.getStringExtra("EXTRA_OIDC_URL");
					Logger.log("AwsDmReceiver", "EXTRA_OIDC_URL" + oidcUrl);
					configJson.put("inet-oidc-discovery-url", oidcUrl);
				}

				if (configIntent.hasExtra("EXTRA_OIDC_WIFI_URL"))
				{
					oidcWifiUrl = configIntent.getStringExtra("EXTRA_OIDC_WIFI_URL");
					// An empty Wi-Fi discovery URL falls back to the cellular discovery URL.
					if ( oidcWifiUrl.isEmpty() )
						oidcWifiUrl = oidcUrl;
					Logger.log("AwsDmReceiver", "EXTRA_OIDC_WIFI_URL" + oidcWifiUrl);
					configJson.put("wifi-oidc-discovery-url", oidcWifiUrl);
				}
				
				if (configIntent.hasExtra("EXTRA_CC_URL"))
				{
					Logger.log("AwsDmReceiver", "EXTRA_CC_URL" + configIntent.getStringExtra("EXTRA_CC_URL"));
					configJson.put("cc-uri",configIntent.getStringExtra("EXTRA_CC_URL"));
				}

				if (configIntent.hasExtra("EXTRA_CLIENT_SECRET"))
				{
					Logger.log("AwsDmReceiver", "EXTRA_CLIENT_SECRET received");
				}
				if (configIntent.hasExtra("EXTRA_LCMS_AUTH_KEY"))
				{
					Logger.log("AwsDmReceiver", "EXTRA_LCMS_AUTH_KEY received");
					configJson.put("lcms-auth-key" ,configIntent.getStringExtra("EXTRA_LCMS_AUTH_KEY"));
				}
				else
				{
					Logger.log("AwsDmReceiver", "Did not receive lcms auth key from DM Client");
				}

				// Only values 1 and 2 change settings: 1 stores usewifienabled true and 2 stores
				// false. A missing or other value leaves settings untouched. The change goes to
				// the settings controller and is saved at once, apart from configJson.
				if (configIntent.hasExtra("EXTRA_WIFI_LTE_SETTING")) {
					int key = configIntent.getIntExtra("EXTRA_WIFI_LTE_SETTING", -1);
					// only 1 (wifi on) and 2 (wifi off) are applied
					if (key == 1 || key == 2) {
						JSONObject configWithWifiLte = new JSONObject();
						switch (key) {
							case 1: {
								configWithWifiLte.put("usewifienabled", true);
								break;
							}
							case 2: {
								configWithWifiLte.put("usewifienabled", false);
							}
						}
						UIController.getInstance().getSettingsController().updateSettings(configWithWifiLte);
						SettingsAPIImpls.SettingsAPIImplsHelper.getInstance().saveSettingsFromUi(configWithWifiLte);
					}
				}
			}
			catch ( JSONException e )
			{
				// A JSON failure stops adding the remaining keys, but whatever was added is still
				// applied below.
				e.printStackTrace();
			}
			
			if (rlsReader == null)
			{
				rlsReader = FrameworkRLSReader.getInstance();
			}
			rlsReader.applyConfig(configJson,0);

			// Activation runs only for a client that is not yet activated.
			if (!GlobalSettingsAgent.getInstance().isClientActivated())
			{
				// Before app init, a non-empty code becomes the activation key. Without one, the
				// deprovisioned result is reported with a success status.
				if (!AppInitMgr.initialized)
				{
					if (this.activationCode!= null && !this.activationCode.isEmpty())
					{
						UIController.getInstance().setActivationKeyFromDM(this.activationCode);
					}
					else
					{
						Logger.log("AwsDmReceiver", "Client not provisioned");
						UIController.getInstance().onOperationResult(EnumOperation.ENUM_OPERATION_APP_SERVICE_DEPROVISIONED, EnumErrorType.ENUM_SUCCESS);
					}
				}
				else
				{
					// After init, one device model routes the code to the LED display's zone id,
					// and all other models send it through the controller.
					if (Build.MODEL.contains("TLK 110"))
					{
						LedDisplayLibrary.getInstance().setZoneId(this.activationCode);
					}
					else
					{
						try 
						{
							UIController.getInstance().sendCode(this.activationCode);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				
			}
			else
			{
				Logger.log("AwsDmReceiver", "Client already activated nothing to do with DM Params");
			}

			configPending=false;
			if (DroidApiManager.getInstance().getResultLatch() != null) {
				Logger.log("AwsDmReceiver", "CountDownLatch Count:" + DroidApiManager.getInstance().getResultLatch().getCount());

				// The latch is counted down only while its count is above zero.
				if (DroidApiManager.getInstance().getResultLatch().getCount() > 0) {
					Logger.log("AwsDmReceiver", "CountDownLatch Count is greater than 0");
					DroidApiManager.getInstance().getResultLatch().countDown();
				}
			}
		}
	}
}
