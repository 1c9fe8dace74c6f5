package com.fenmezo.couchbase;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFLifeCycleDerivedAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.jscallbacks.LocationCB;
import com.zalvidor.waveoncloudMexico.R;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GeoLocationPlugin plugin that contains all GeoLocation related Calls.
 *
 * Generic android settings  : 
 *    ACCESS_COARSE_LOCATION/ACCESS_FINE_LOCATION  --> android location permission 
 *    GPS                   --> location services enabled on the device
 *    
 *  Logical steps :
 *     1. Create location request with 
 *     							   location interval
 *     							   check permission
 *     							   check gps
 *     2. If application does not have enough permission/gps is not enabled then report it as failure
 *    
 */
public class GeoLocationPlugin extends CordovaPlugin  {

	/**
	 * Only the first plugin object to run pluginInitialize is stored here, and later ones do not
	 * replace it. getInstance returns null until that first call.
	 */
	private static GeoLocationPlugin instance;

	private final String startLocationUpdates               = "startLocationUpdates";
	private final String stopLocationUpdates                = "stopLocationUpdates";
	private final String getCurrentLocation                 = "getCurrentLocation";
	private final String initLocationApis                   = "initLocationApis";
	private final String createLocationRequest              = "createLocationRequest";
	private final String locationServicesStatus 	        = "locationServicesStatus";
	private final String enableLocationServices 	        = "EnableLocationServices";
	private final String startPeriodicLocationUpdates       = "startPeriodicLocationUpdates";
	private final String stopPeriodicLocationUpdates        = "stopPeriodicLocationUpdates";
	private final String resetPeriodicLocationUpdates       = "resetPeriodicLocationUpdates";
	private final String locationSubscribe       			= "locationSubscribe";
	private final String TAG = "GeoLocationPlugin";

	/**
	 * Getter for this object
	 * */
	  public static GeoLocationPlugin getInstance() {
			return instance;
		}
	  
	/**
	 * This is overwritten on every execute call, so it always holds the most recent caller's
	 * callback.
	 */
	CallbackContext mCallbackContext = null;

	public GeoLocationPlugin(){
		ccfLogger.logDebug(TAG, "---------GeoLocationPlugin constructor-------");
		// Every new plugin object calls initLocation, not just the one kept in instance.
		CCFPlatformApiDelegator.getInstance().initLocation();
	}
	
	@Override
	public void pluginInitialize(){
		super.pluginInitialize();
		ccfLogger.logDebug(TAG, "Entering GeoLocationPlugin pluginInitialize");
		if (instance == null) {
			instance = this;
        }
	}
	
	/**
	 * Displays a popup for the user to enable location services.
	 */
	private void promptEnableLocationServices() {
		// If there is no Activity, or it is finishing, no dialog is shown and no callback fires.
		Activity ctx = CCFPlatformApiDelegator.getInstance().getActivity();
		if (ctx!= null && !ctx.isFinishing()){
			ctx.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					new AlertDialog.Builder(CCFPlatformApiDelegator.getInstance().getActivity())
					.setTitle(CCFPlatformApiDelegator.getDroidContext().getString(R.string.str_enable_gps_title))
					.setMessage(CCFPlatformApiDelegator.getDroidContext().getString(R.string.str_enable_gps_message))
					.setPositiveButton(CCFPlatformApiDelegator.getInstance().getDroidContext().getString(R.string.str_yes), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The Yes button only opens the system location settings and reports
							// nothing back; only No calls onLocationDisabled.
							Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
							// The activity is started through getDroidContext rather than the
							// Activity. Android requires FLAG_ACTIVITY_NEW_TASK when starting from
							// a non-Activity context.
							myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							CCFPlatformApiDelegator.getDroidContext().startActivity(myIntent);
							ccfLogger.logDebug(TAG, "---------startLocationUpdates called-------");
						}
					})
					.setNegativeButton(R.string.str_no, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ccfLogger.logDebug(TAG, "---------User not intrested in enabling GPS -------");
							LocationCB.getInstance().onLocationDisabled();
						}
					})
					.show();
				}
			});
		}
	}
	
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callback) {

		mCallbackContext = callback;
		try {
			ccfLogger.logDebug(TAG, "---------GeoLocationPlugin -------"+action);
			if (action.equals(createLocationRequest)) {
				try {
					// A missing or non-numeric interval throws here. The inner catch only logs it,
					// so no failure callback is sent and execute still returns true.
					String temp = args.getJSONObject(0).getString("interval");
					// throws if the interval is not a number
					Long.parseLong(temp);

					if(CCFMacroAccessor.isLocationNotMandatory()){
						// check location permission along with location enabled
						// if not either of them, call ui callback
						// and set location enabled false.
						// if both are available then do normal things.
						if (ContextCompat.checkSelfPermission(CCFPlatformApiDelegator.getDroidContext(), Manifest.permission.ACCESS_FINE_LOCATION )== PackageManager.PERMISSION_DENIED
								&& ContextCompat.checkSelfPermission(CCFPlatformApiDelegator.getDroidContext(), Manifest.permission.ACCESS_COARSE_LOCATION )== PackageManager.PERMISSION_DENIED || 
								!CCFPlatformApiDelegator.getInstance().isLocationEnabled()) {
							// Reached when both fine and coarse are denied, or when location is
							// off. && binds before ||, so one granted permission is enough while
							// location is on.
							ccfLogger.logDebug(TAG,"As permission and gps disabled, calling onFailureLocationServices");
							// AgentZ is set to false only on this path. The success branch leaves
							// it unchanged.
							CCFGlobalSettingsAPIDelegator.getInstance().setGpsStatusReported(false);
							
							if(!CCFMacroAccessor.isRadioNext())
								LocationCB.getInstance().onLocationFailure();
						}
						else{
							ccfLogger.logDebug(TAG,"createLocationRequest, Permission and location both enabled.");
						}
					}
					else{
						// This branch checks only whether location is enabled, not the
						// permissions. The callback is also suppressed when isFixedFalseP is true.
						if (!CCFPlatformApiDelegator.getInstance().isLocationEnabled()) {
							if(!CCFMacroAccessor.isRadioNext() && !CCFMacroAccessor.isFixedFalseP())
							LocationCB.getInstance().onLocationFailure();
						}else{
							ccfLogger.logDebug(TAG, "---------createLocationRequest called-------");
						}
					}
				} catch (Exception e) {
					ccfLogger.logDebug(TAG, "---------error in createLocationRequest -------" + e.getMessage());
				}


			} else if (action.equals(initLocationApis)) {

			} else if (action.equals(startLocationUpdates)) {
			} else if (action.equals(startPeriodicLocationUpdates)) {
				String temp          = args.getJSONObject(0).getString("interval");
				// Unlike createLocationRequest, there is no inner catch here. A non-integer
				// interval escapes as NumberFormatException, because the outer catch takes only
				// JSONException.
				int    periodInSecs = Integer.parseInt(temp);
				
				// When isLocationRequestActive is true, nothing is reattached and execute falls through to
				// return true.
				if(CCFGlobalSettingsAPIDelegator.getInstance().isLocationRequestActive()){
					ccfLogger.logDebug(TAG, "Duplicate location request event. Ignore");
				}else{					
					//Attach the location observer
					CCFPlatformApiDelegator.getInstance().attachLocation();
					//Set the update interval
					CCFPlatformApiDelegator.getInstance().setLocationMode(periodInSecs);
					
					// The active flag and the period are recorded only after the observer is attached and the mode is
					// set.
					CCFGlobalSettingsAPIDelegator.getInstance().setLocationRequestActive(true);
					CCFGlobalSettingsAPIDelegator.getInstance().setLocationRequestPeriod(periodInSecs);
					// Both the started path and the ignored-duplicate path return true.
					return true;
				}
				
			} else if (action.equals(stopPeriodicLocationUpdates)) {
				CCFPlatformApiDelegator.getInstance().detachLocation();
				CCFPlatformApiDelegator.getInstance().disposeAgent();

				CCFGlobalSettingsAPIDelegator.getInstance().setLocationRequestActive(false);
				// After a stop, the period goes back to 60 rather than keeping the last one.
				CCFGlobalSettingsAPIDelegator.getInstance().setLocationRequestPeriod(60);
				return true;

			}  else if (action.equals(resetPeriodicLocationUpdates)) {
				String temp = args.getJSONObject(0).getString("interval");
				int    periodInSecs = Integer.parseInt(temp);

					// Reset does not consult isLocationRequestActive. It always tears down and rebuilds,
					// clearing the active flag first and setting it again at the end.
					CCFGlobalSettingsAPIDelegator.getInstance().setLocationRequestActive(false);
					CCFPlatformApiDelegator.getInstance().detachLocation();
					CCFPlatformApiDelegator.getInstance().disposeAgent();
					
					CCFPlatformApiDelegator.getInstance().attachLocation();
					CCFPlatformApiDelegator.getInstance().setLocationMode(periodInSecs);
					
					CCFGlobalSettingsAPIDelegator.getInstance().setLocationRequestActive(true);
					CCFGlobalSettingsAPIDelegator.getInstance().setLocationRequestPeriod(periodInSecs);
					return true;
			}  else if (action.equals(stopLocationUpdates)) {
				// This does the same teardown as stopPeriodicLocationUpdates but ends by returning
				// true.
				CCFPlatformApiDelegator.getInstance().detachLocation();
				CCFPlatformApiDelegator.getInstance().disposeAgent();
				CCFGlobalSettingsAPIDelegator.getInstance().setLocationRequestActive(false);
				CCFGlobalSettingsAPIDelegator.getInstance().setLocationRequestPeriod(60);
			} else if (action.equals(getCurrentLocation)) {
				
				// bindLocation runs off the calling thread, and execute returns true at once
				// without waiting for it.
				new Thread() {
					public void run() {
						Thread.currentThread().setName("getLocationInfoThread");
						CCFPlatformApiDelegator.getInstance().bindLocation();
					}
				}.start();
				return true;
				
			} else if(action.equals(locationServicesStatus)){ 
				if(!CCFPlatformApiDelegator.getInstance().isLocationEnabled()){
					// Same gating as createLocationRequest: the failure callback fires only when
					// both isRadioNext and isFixedFalseP are false.
					if(!CCFMacroAccessor.isRadioNext() && !CCFMacroAccessor.isFixedFalseP())
						LocationCB.getInstance().onLocationFailure();
					ccfLogger.logDebug(TAG, "---------Location is not enabled-------");
				}else{
					LocationCB.getInstance().onLocationEnabled();
					ccfLogger.logDebug(TAG, "---------Location is enabled-------");
				}
			} else if(action.equals(enableLocationServices)){
				int finePermission =ContextCompat.checkSelfPermission(CCFPlatformApiDelegator.getDroidContext(), Manifest.permission.ACCESS_FINE_LOCATION );
				int coPermission   = ContextCompat.checkSelfPermission(CCFPlatformApiDelegator.getDroidContext(), Manifest.permission.ACCESS_COARSE_LOCATION );
				
				// If either permission is granted, the location settings open. Only when both are
				// denied does the app-details page open.
				if(finePermission!=PackageManager.PERMISSION_DENIED || coPermission != PackageManager.PERMISSION_DENIED){
				
					Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
					myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					CCFPlatformApiDelegator.getDroidContext().startActivity(myIntent);
				}else{
					//Permission Denied . Open App settings
					try{
						  Intent settingsIntent = new Intent(); 
						  settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						  settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						  // This builds a URI of the form "package:<packageName>", which the
						  // app-details settings screen expects.
						  Uri uri = Uri.fromParts("package", CCFPlatformApiDelegator.getDroidContext().getPackageName(), null); 
						  settingsIntent.setData(uri);
						  CCFPlatformApiDelegator.getDroidContext().startActivity(settingsIntent);
					}catch (Exception e) {
						Log.d(TAG, e.getMessage());
					}
				}
				// Returns true whichever settings screen was opened, and even when opening app
				// details threw.
				return true;
			}
			else if(action.equals("locationSubscribe")) {

				// Matches on the literal text, which equals the locationSubscribe field.
				ccfLogger.logDebug(TAG, "locationSubscribe plugin action..."+CCFMacroAccessor.isLocationSubscribeSupported());
				
      			if(CCFMacroAccessor.isLocationSubscribeSupported()) 
				{
					// The argument is read on the calling thread, so a JSONException is still
					// caught below before any thread starts.
					final JSONObject successMessage = args.getJSONObject(0);
					new Thread(new Runnable() {
						public void run() {
							//Forward the message through CCFLifeCycleDerivedAPIDelegator
							CCFLifeCycleDerivedAPIDelegator.getDerivedInstance().forwardToCde(successMessage);
						}
					}).start();
				}
			}

			else{
				// Any action not listed above returns false.
				return false;
			}

		} catch (JSONException  jo) {
			// Only JSONException is caught here; other runtime exceptions leave execute.
			ccfLogger.logDebug(TAG, "Exception in GeoLocationPlugin: " + jo.getMessage());
			jo.printStackTrace();
			return false;
		}
		return true;
	}


	
	
}
