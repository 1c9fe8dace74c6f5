/*
 * Wraps the Google Play fused location client in a lazily created singleton. It reads the last
 * known fix by blocking for up to two seconds, then returns it as a "lat, long" string or a JSON
 * array, pushes it to the UI's location receiver, or saves it through the CouchBase Lite
 * interface. It also starts and stops continuous updates, which reach onLocationChanged on
 * APIAgent's worker looper. Every path shares mLastLocation. A request builder must be set by
 * startLocationRequestForMap or the four-argument createLocationRequest before
 * startLocationUpdates does anything, and stopLocationUpdates clears it again.
 */
package com.fenmezo.geolocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.ICouchBaseLiteManager;
import com.fenmezo.api.interfaces.IKnGeoLocation;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.LocationPlugin;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class provides the location details of the device on triggering getLocation().
 * Note: Location permission should have been enabled during runtime
 */
public class KnGeoLocationManager implements IKnGeoLocation, LocationListener {

	private final String TAG = KnGeoLocationManager.class.getSimpleName();
	/**
	 * Set once by getInstance and never cleared.
	 */
	private static KnGeoLocationManager instance;

	/**
	 * Static and created in getInstance just before the instance, so it is set for as long as an
	 * instance exists.
	 */
	private static FusedLocationProviderClient mFusedLocationClient;

	/**
	 * Latest fix, written by each blocking read and by onLocationChanged. A read that times out or
	 * fails leaves the previous value here, so an older fix can still be reported.
	 */
	private Location mLastLocation;
	/**
	 * Null until one of the request-building methods runs. startLocationUpdates skips registration
	 * while it is null, and stopLocationUpdates resets it to null.
	 */
	private LocationRequest.Builder mLocationRequest;

	private final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;

	private KnGeoLocationManager() {

	}

	/**
	 * The first call builds the fused client from APIAgent's context and then the instance. Later
	 * calls return that same object.
	 */
	public static KnGeoLocationManager getInstance() {
		if (null == instance) {
			mFusedLocationClient = LocationServices.getFusedLocationProviderClient(APIAgent.getOrCreateInstance().getContext2()
			);
			instance = new KnGeoLocationManager();
		}
		return instance;
	}

	@Override
	public boolean checkPlayServices() {

		Logger.logInfo(TAG, "--------checkPlayServices------");

		try {
			GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
			// Any code other than 0 (ConnectionResult.SUCCESS) makes the method return false.
			int result = googleAPI.isGooglePlayServicesAvailable(DroidApiManager.getAppContext());
			if (result != 0) {
				return false;
			}
		} catch (Exception e) {
			// An exception is only logged and then falls through to return true, so a failed check
			// reports services as available.
			Logger.logInfo(TAG, "--------Exception handled------" + e.getMessage());
			e.printStackTrace();
		}
		return true;

	}

	@Override
	@SuppressLint("MissingPermission")
	public String getCurrentLocation() {
		String currentLocation = null;

		if (null != mFusedLocationClient) {

			try {
				// Lacking both fine and coarse permission is only logged. The read below still
				// runs, and anything it throws lands in the catch.
				if ((ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(), android.Manifest.permission.ACCESS_FINE_LOCATION)
						!= PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(),
						android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
					Logger.logInfo(TAG, "getCurrentLocation(): Location permission disabled");
				}

				Task<Location> locationTask=mFusedLocationClient.getLastLocation();
				// Blocks the calling thread for up to 2 seconds. Tasks.await throws when called on
				// the main thread, so callers must run elsewhere. A timeout, failure or interrupt
				// is caught and leaves mLastLocation unchanged.
				mLastLocation = Tasks.await(locationTask, 2, TimeUnit.SECONDS);
			} catch (Exception e) {
				Logger.logInfo(TAG, "Exception : " + e.getMessage());
			}

			// One fix is read once here, so latitude and longitude come from the same Location.
			final Location mLastLocation = this.mLastLocation;
			if (mLastLocation != null) {
				// Plain decimal degrees joined by comma and space, e.g. "-33.8688, 151.2093".
				currentLocation = mLastLocation.getLatitude() + ", " + mLastLocation.getLongitude();

			} else {
				Logger.logInfo(TAG, "--------Couldn't get the location. Make sure location is enabled on the device)");
			}

		} else {
			Logger.logInfo(TAG, "--------Google play services not initialized ------");
		}
		// Null when there is no client or no fix.
		return currentLocation;

	}

	@Override
	@SuppressLint("MissingPermission")
	public JSONArray getLocation() {

		Logger.logInfo(TAG, "Entering getLocation");

		if (null != mFusedLocationClient) {

			try {
				if ((ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(), android.Manifest.permission.ACCESS_FINE_LOCATION)
						!= PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(),
						android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
					Logger.logInfo(TAG, "getLocation(): Location permission disabled");
				}

				Task<Location> locationTask=mFusedLocationClient.getLastLocation();
				mLastLocation = Tasks.await(locationTask, 2, TimeUnit.SECONDS);
			} catch (Exception e) {
				Logger.logInfo(TAG, "Exception : " + e.getMessage());
			}

			// Holds at most one object. It is replaced by null when no fix exists, and the method
			// returns null on a JSON error.
			JSONArray locationArray = new JSONArray();
			// One fix is read once here, so every field below comes from the same Location.
			final Location mLastLocation = this.mLastLocation;
			if (mLastLocation != null) {

				try {

					mLastLocation.getAccuracy();

					String sProvider = mLastLocation.getProvider();

					JSONObject obj = new JSONObject();

					// Decimal-degree strings, kept unrounded alongside the formatted
					// degrees-minutes-seconds values.
					String latitude = String.valueOf(mLastLocation.getLatitude());
					String longitude = String.valueOf(mLastLocation.getLongitude());

					String tsLong = null, tsLat = null;

					// For Arabic, the converted strings also go through APIAgent.normalizeDigits.
					// The rest of the formatting is the same in both branches.
					if (Locale.getDefault().getLanguage().equals("ar")) {
						tsLong = Location.convert(Math.abs(mLastLocation.getLongitude()), Location.FORMAT_SECONDS);
						tsLong = APIAgent.getOrCreateInstance().normalizeDigits(tsLong);

						tsLat = Location.convert(Math.abs(mLastLocation.getLatitude()), Location.FORMAT_SECONDS);
						tsLat = APIAgent.getOrCreateInstance().normalizeDigits(tsLat);
					} else {
						// Location.convert with FORMAT_SECONDS gives "D:M:S.sssss". The absolute
						// value is used because the hemisphere is added as a letter below, e.g.
						// latitude -33.8688 becomes "33:52:7.68".
						tsLong = Location.convert(Math.abs(mLastLocation.getLongitude()), Location.FORMAT_SECONDS);
						tsLat = Location.convert(Math.abs(mLastLocation.getLatitude()), Location.FORMAT_SECONDS);
					}
					// Despite its name, dAltdouble holds the longitude. Only its sign is used, to
					// pick E or W.
					double dAltdouble = mLastLocation.getLongitude();
					double dLatdouble = mLastLocation.getLatitude();
					Logger.logInfo(TAG, "Location After conversion: " + tsLong + " " + tsLat);
					// Location.convert formats the seconds with the default locale, so the same
					// locale gives the separator to search for.
					DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.getDefault());
					char decimalSeparator = dfs.getDecimalSeparator();
					// Cuts the seconds to two decimal places: i+3 keeps the separator and two
					// digits, so "7.68123" becomes "7.68". A string like "7.6" (length minus i is
					// 2) or one with no separator is left as it is.
					int i = tsLat.indexOf(decimalSeparator);
					if (!(i == -1) && tsLat.length() - i >= 3)
						tsLat = tsLat.substring(0, i+3);
					i = tsLong.indexOf(decimalSeparator);
					if (!(i == -1) && tsLong.length() - i >= 3)
						tsLong = tsLong.substring(0, i+3);

					Logger.logInfo(TAG, "Location after conversion: " + tsLat + " " + tsLong);

					// Negative values get W and S. Zero and positive values get E and N, so
					// -33.8688 latitude ends as "33:52:7.68S".
					if (dAltdouble < 0.0) {
						tsLong = tsLong + "W";
					} else {
						tsLong = tsLong + "E";
					}

					if (dLatdouble < 0.0) {
						tsLat = tsLat + "S";
					} else {
						tsLat = tsLat + "N";
					}
					// All values are strings except timestamp, which is the fix time as a long
					// from getTime.
					obj.put("attachmentType", "location");
					obj.put("locLatdd", latitude);
					obj.put("locLongdd", longitude);
					obj.put("locLat", tsLat);
					obj.put("locLong", tsLong);
					obj.put("accuracy", String.valueOf(mLastLocation.getAccuracy()));
					obj.put("timestamp", mLastLocation.getTime());
					obj.put("vAccuracy", String.valueOf(LocationPlugin.verticalAccuracyOrZero(mLastLocation)));
					obj.put("altitude", String.valueOf(mLastLocation.getAltitude()));
					obj.put("velocity", String.valueOf(mLastLocation.getSpeed()));
					obj.put("dirHor", String.valueOf(mLastLocation.getBearing()));
					obj.put("description", "");
					locationArray.put(obj);
					Logger.logInfo(TAG, "--------Location data ------" + locationArray.toString() + "provider is: " + sProvider);
				} catch (JSONException e) {
					e.printStackTrace();
					Logger.logInfo(TAG, "Exception :" + e.getMessage());
					return null;
				}
			} else {

				// Callers get null rather than an empty array when no fix is available.
				locationArray = null;

				Logger.logInfo(TAG, "--------Couldn't get the location. Make sure location is enabled on the device)");
			}
			return locationArray;

		} else {
			Logger.logInfo(TAG, "--------Google play services not initialized ------");
			return null;
		}

	}

	@Override
	public boolean isLocationEnabled() {
		// Checks the system's GPS and network providers, not Play services. As a side effect, it
		// stores both flags in GlobalSettingsAgent and returns true if either is enabled.
		LocationManager lm = (LocationManager) DroidApiManager.getAppContext().getSystemService(Context.LOCATION_SERVICE);
		boolean isGPSProviderEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean isNetworkProviderEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		GlobalSettingsAgent.getInstance().setGpsProviderEnabled(isGPSProviderEnabled);
		GlobalSettingsAgent.getInstance().setNetworkProviderEnabled(isNetworkProviderEnabled);
		Logger.logInfo(TAG, "isLocationEnabled :isGPSProviderEnabled: " + isGPSProviderEnabled + "isNetworkProviderEnabled: " + isNetworkProviderEnabled);
		return isGPSProviderEnabled || isNetworkProviderEnabled;
	}

	// Location Listener

	@Override
	public void onLocationChanged(Location location) {
		Logger.logInfo(TAG, "Entering onLocationChanged:");
		// Runs on the looper given in startLocationUpdates. It overwrites the shared fix, so later
		// reads use it unless their own await replaces it first.
		mLastLocation = location;

		if (mLastLocation != null) {
			String latlong = mLastLocation.getLatitude() + "," + mLastLocation.getLongitude();
			Logger.logInfo(TAG, "--------latlong is :" + latlong);
			// a fix is at hand: the current location can be given at once
			GlobalSettingsAgent.geoLocationReady = true;
		} else {
			Logger.logInfo(TAG, "--------Couldn't get the location. Make sure location is enabled on the device)");
		}

	}

	@SuppressLint("MissingPermission")
	public void publishCurrentLocationToUI() {
		if (null != mFusedLocationClient) {

			try {

				if ((ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(), android.Manifest.permission.ACCESS_FINE_LOCATION)
						!= PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(),
						android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
					Logger.logInfo(TAG, "publishCurrentLocationToUI(): Location permission disabled");
				}
				Task<Location> locationTask=mFusedLocationClient.getLastLocation();
				mLastLocation = Tasks.await(locationTask, 2, TimeUnit.SECONDS);
			} catch (Exception e) {
				Logger.logInfo(TAG, "Exception : " + e.getMessage());
			}

			// Built but not used. The data sent to the UI goes into mJSONArray below.
			JSONArray locationArray = new JSONArray();

			// One fix is read once here, so every field below comes from the same Location.
			final Location mLastLocation = this.mLastLocation;
			if (mLastLocation != null) {
				JSONArray mJSONArray = new JSONArray();

				JSONObject coordObj = new JSONObject();

				try {
					Logger.logInfo(TAG, "--------Send location. to UI Entered---------------)");

					// Unlike getLocation, the values here are numbers, and the keys are
					// capitalised.
					coordObj.put("Longitude", mLastLocation.getLongitude());
					coordObj.put("Latitude", mLastLocation.getLatitude());
					coordObj.put("Accuracy", mLastLocation.getAccuracy());
					coordObj.put("clientReportTime", mLastLocation.getTime());
					coordObj.put("description", "");

					mJSONArray.put(coordObj);
					// Delivered synchronously inside this call. Nothing is sent when there is no
					// fix or a JSON error occurs.
					UIController.getInstance().getLocationReceiver().onLocationReceived(mJSONArray);
					Logger.logInfo(TAG, "--------Send location. to UI ---------------)" + mJSONArray.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Logger.logInfo(TAG, "--------Couldn't get the location. Make sure location is enabled on the device)");
			}

		} else {
			Logger.logInfo(TAG, "--------Google play services not initialized ------");
		}

	}

	@Override
	public boolean saveCurrentLocation() {
		// Blocks like getCurrentLocation and saves the "lat, long" string as a location document.
		// It returns true even when nothing was saved.
		String currentLocation = getCurrentLocation();
		if (null != currentLocation) {
			ICouchBaseLiteManager cbLiteManager = (ICouchBaseLiteManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CBLITE_INTERFACE);
			cbLiteManager.saveLocationDocument(currentLocation);
		}
		return true;

	}

	public void startLocationRequestForMap() {
		// High accuracy, with a 2000 ms interval, a 2000 ms minimum interval and a 20 m minimum
		// distance. This only builds the request; startLocationUpdates starts it.
		mLocationRequest = new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 2000)
				.setMinUpdateIntervalMillis(2000)
				.setMinUpdateDistanceMeters(20.0f);

	}

	@SuppressLint("MissingPermission")
	public boolean startLocationUpdates() {
		Logger.logInfo(TAG, "--------startLocationUpdates------");
		// Without a client or a built request, nothing is registered. The method returns false on
		// every path.
		if ((null != mFusedLocationClient) && (null != mLocationRequest)) {
			try {
				if ((ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(), android.Manifest.permission.ACCESS_FINE_LOCATION)
						!= PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(),
						android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
					Logger.logInfo(TAG, "startLocationUpdates(): Location permission disabled");
				}
				Logger.logInfo(TAG, "Before FUSED_PROVIDER_LIST size : " + GlobalSettingsAgent.getInstance().getFusedProviderList().size());
				Logger.logInfo(TAG, "Before FUSED_PROVIDER_LIST data :" + GlobalSettingsAgent.getInstance().getFusedProviderList());


				// Updates are delivered to this object on APIAgent's worker looper, which is where
				// onLocationChanged runs.
				mFusedLocationClient.requestLocationUpdates(mLocationRequest.build(), this, APIAgent.getOrCreateInstance().getWorkerLooper());
				// fused provider list add instance
				if (GlobalSettingsAgent.getInstance().getFusedProviderList().
						contains(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE)) {
					Logger.logInfo(TAG, "startLocationUpdates GEOLOCATION exist in GPS_LIST");
				} else {
					GlobalSettingsAgent.getInstance().getFusedProviderList().
							add(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE);
					Logger.logInfo(TAG, "startLocationUpdates GEOLOCATION added in GPS_LIST");
				}
				Logger.logInfo(TAG, "After FUSED_PROVIDER_LIST size : " + GlobalSettingsAgent.getInstance().getFusedProviderList().size());
				Logger.logInfo(TAG, "After FUSED_PROVIDER_LIST data :" + GlobalSettingsAgent.getInstance().getFusedProviderList());
			} catch (Exception e) {
				Logger.logInfo(TAG, "Exception : " + e.getMessage());
			}
		}
		return false;
	}

	@Override
	public boolean createLocationRequest() {
		Logger.logInfo(TAG, "--------createLocationRequest Called ------");

		// Uses the map preset and then starts updates at once. It returns false whatever happens.
		startLocationRequestForMap();
		startLocationUpdates();
		return false;
	}

	public boolean createLocationRequest(long interval, long fastestInterval,
										 long maxWaitTime, int priority) {
		Logger.logInfo(TAG, "--------createLocationRequest Called ------");
		// Only builds the request, so the caller must call startLocationUpdates afterwards. A
		// maxWaitTime of 0 or less leaves the maximum update delay unset.
		mLocationRequest = new LocationRequest.Builder(priority, interval).setMinUpdateIntervalMillis(fastestInterval);
		if (maxWaitTime > 0) {
			mLocationRequest.setMaxUpdateDelayMillis(maxWaitTime);
		}
		return false;
	}

	@Override
	public boolean stopLocationUpdates() {
		if (null != mFusedLocationClient) {

			Logger.logInfo(TAG, "--------stopLocationUpdates------");
			Logger.logInfo(TAG, "Before FUSED_PROVIDER_LIST size : " + GlobalSettingsAgent.getInstance().getFusedProviderList().size());
			Logger.logInfo(TAG, "Before FUSED_PROVIDER_LIST data :" + GlobalSettingsAgent.getInstance().getFusedProviderList());
			// Unregisters this listener, then removes this interface's entry from the shared list
			// if it is present.
			mFusedLocationClient.removeLocationUpdates(this);

			if (GlobalSettingsAgent.getInstance().getFusedProviderList().
					contains(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE)) {
				// remove instance
				GlobalSettingsAgent.getInstance().getFusedProviderList().
						remove(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE);
				Logger.logInfo(TAG, "stopLocationUpdates Instance remove in NET_LIST");
			} else {
				Logger.logInfo(TAG, "stopLocationUpdates Instance not exist in NET_LIST");
			}
			Logger.logInfo(TAG, "After FUSED_PROVIDER_LIST size : " + GlobalSettingsAgent.getInstance().getFusedProviderList().size());
			Logger.logInfo(TAG, "After FUSED_PROVIDER_LIST data :" + GlobalSettingsAgent.getInstance().getFusedProviderList());
			// Clearing the builder means a later startLocationUpdates does nothing until a request
			// is built again.
			mLocationRequest = null;

		}
		return false;
	}
}
