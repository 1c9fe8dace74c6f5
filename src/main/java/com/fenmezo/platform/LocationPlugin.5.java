package com.fenmezo.platform;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IKnGeoLocation;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationPlugin {

	public LocationManager locationManager = null;

	/**
	 * When true, buildCheckInfoJson reports the cached gps* fields instead of polling the
	 * providers.
	 */
	public boolean gpsCallbackReceived = false;

	/**
	 * Consulted only while gpsCallbackReceived is false; then the cached network* fields are
	 * reported.
	 */
	public boolean networkCallbackReceived = false;

	public final boolean geoFenceEnabled;

	/**
	 * Filled by formatCoordinates(.., true); read only after a null check, with "NA" as the
	 * fallback.
	 */
	public String gpsLatitudeText, gpsLongitudeText;

	public long gpsFixTime;

	public double gpsLatitude, gpsLongitude, networkLatitude, networkLongitude;

	/**
	 * Filled by formatCoordinates(.., false), also for the fused result; read only after a null
	 * check.
	 */
	public String networkLatitudeText, networkLongitudeText;

	public long networkFixTime;

	public float accuracy;

	public String cellLabel;

	public String altitudeText, verticalAccuracyText;

	/**
	 * Whole meters; copied into the float hacc when the cached branch is taken.
	 */
	public int gpsAccuracy, networkAccuracy;

	/**
	 * Variable for locationListener instance from gps location provider.
	 */

	public LocationListener gpsListener;

	/**
	 * Variable for locationListener instance from network location provider.
	 */

	public final LocationListener networkListener;

	/**
	 * Added at most once to each shared provider list in GlobalSettingsAgent.
	 */
	public enumLocationInstance locationInstance;

	/**
	 * Builds the check-in JSON with the keys mcc, mnc, lac, cellId, long, lat, hacc and tStamp.
	 * Text fields default to "NA", hacc to 0 and tStamp to "". Cached callback values are used
	 * when present; otherwise the providers are polled and the fused API is the last resort. All
	 * exceptions are caught, so a JSON object is always returned.
	 */
	public JSONObject buildCheckInfoJson() {

		Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Entering updateUConLocationEvent :- " +this.locationInstance);

		String loc_long = "NA";

		String loc_lat = "NA";

		float hacc = 0.0F;

		String mcc = "NA";

		String mnc = "NA";

		String lac = "NA";

		String cellId = "NA";

		String bbTimeStampV2 = "";

		try {

			mcc = APIAgent.getOrCreateInstance().getCurrentMcc();

			mnc = APIAgent.getOrCreateInstance().getCurrentMNC2();

			lac = APIAgent.getOrCreateInstance().getLac2();

			cellId = APIAgent.getOrCreateInstance().getCellId();

			// "000" and the empty string count as no value and become "NA", so the JSON never
			// holds an empty cell field.
			if (mcc.equals("000") || mcc.equals(""))

				mcc = "NA";

			if (mnc.equals("000") || mnc.equals(""))

				mnc = "NA";

			// LAC and cell id also accept "0" and the zero-filled forms as no value.
			if (lac.equals("000") || lac.equals("0000") || lac.equals("") || lac.equals("0"))

				lac = "NA";

			if (cellId.equals("000") || cellId.equals("0000000") || cellId.equals("") || cellId.equals("0"))

				cellId = "NA";

			/* No callback from either provider yet: poll the providers, then fall back to the Fused Location API */

			if (!this.gpsCallbackReceived && !this.networkCallbackReceived) {

				Logger.logInfo("com.fenmezo.platform.LocationPlugin", "No callback from both the providers GSP or Network fetching last known location");

				// The manager is fetched lazily and kept; getSystemService can return null, hence
				// the null check below.
				if (this.locationManager == null) {

					this.locationManager = (LocationManager) APIAgent.getOrCreateInstance().getContext2().getSystemService(Context.LOCATION_SERVICE);
				}

				if (this.locationManager != null) {

					boolean isGProviderEnabled = this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

					boolean isNwrkProviderEnabled = this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

					Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- isGProviderEnabled:- " +isGProviderEnabled+ "--------- isNwrkProviderEnabled:- " +isNwrkProviderEnabled);

					int count = 0;

					boolean found = false;

					// Up to 3 passes, each waiting 300 ms per enabled provider, so this call can
					// block for about 3 × 2 × 300 = 1800 ms when both providers are enabled and
					// neither has a last known location. GPS is tried first in each pass, and the
					// network provider only when GPS gave nothing in that pass.
					while (!found && count != 3) {

						String provider = null;

						if (isGProviderEnabled) {

							provider = LocationManager.GPS_PROVIDER;

							try {

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before getUCLocationObject GPS_PROVIDER_LIST: size=" +GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" +GlobalSettingsAgent.getInstance().getGpsProviderList());

								/* MinTime = 1000ms, MinDistance = 0m */

								this.locationManager.requestLocationUpdates(provider, 1000, 0, this.gpsListener, APIAgent.getOrCreateInstance().getWorkerLooper());

								// The contains check keeps this instance in the shared GPS list at
								// most once, even though every pass of the loop gets here.
								if (GlobalSettingsAgent.getInstance().getGpsProviderList().contains(this.locationInstance))

									Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getUCLocationObject Instance exist in GPS_LIST");

								else {
									GlobalSettingsAgent.getInstance().getGpsProviderList().add(this.locationInstance);

									Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getUCLocationObject Instance added in GPS_LIST");
								}

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After getUCLocationObject GPS_PROVIDER_LIST: size=" +GlobalSettingsAgent.getInstance().getGpsProviderList().size() + " data=" +GlobalSettingsAgent.getInstance().getGpsProviderList());

							}

							catch (IllegalArgumentException iae) {

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Exception : " +iae.getMessage());
							}

							catch (SecurityException se) {

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Exception : " +se.getMessage());
							}

							/* Give the update request a moment before reading the last known location */

							try {

								Thread.sleep(300);
							}

							catch (InterruptedException e1) {

								e1.printStackTrace();
							}

							Location location = null;

							try {

								// This check only logs; without either permission
								// getLastKnownLocation throws SecurityException, which the catch
								// below absorbs, leaving location null.
								if (ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(APIAgent.getOrCreateInstance().getContext2(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

									Logger.logInfo("com.fenmezo.platform.LocationPlugin", "----- getUCLocationObject() >> Location Permission disabled. ----");
								}

								location = this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
							}

							catch (Exception e) {

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Exception : " +e.getMessage());
							}

							if (location != null) {

								formatCoordinates(location.getLatitude(), location.getLongitude(), true);

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "GPS Provider clientLocation : " +location.toString());

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "GPS Provider getAccuracy : " +location.getAccuracy());

								if (this.gpsLatitudeText != null)

									loc_lat = this.gpsLatitudeText;

								if (this.gpsLongitudeText != null)

									loc_long = this.gpsLongitudeText;

								// The time stamp is the fix time of the cached location, not the
								// time of this query.
								bbTimeStampV2 = APIAgent.getOrCreateInstance().formatTimeStamp(location.getTime());

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- GPS_PROVIDER hasAccuracy :- " +location.hasAccuracy());

								if (location.hasAccuracy())

									hacc = (int) location.getAccuracy();

								// reportLocation gets both the raw coordinates as plain double
								// strings and the formatted text values.
								reportLocation(null, "" + location.getLatitude(), "" + location.getLongitude(), location.getTime(), hacc, loc_lat, loc_long, this.verticalAccuracyText, this.altitudeText);

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Gps Location is Found :- " +bbTimeStampV2 +";" +loc_lat +";" +loc_long +";" +cellId +";" +mcc +";" +mnc +";" +lac +";" +hacc);

								found = true;
							}
						}

						if (isNwrkProviderEnabled && !found) {

							provider = LocationManager.NETWORK_PROVIDER;

							try {

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Before getUCLocationObject NET_PROVIDER_LIST: size=" +GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data=" +GlobalSettingsAgent.getInstance().getNetworkProviderList());

								/* MinTime = 1000ms, MinDistance = 0m */

								this.locationManager.requestLocationUpdates(provider, 1000, 0, this.networkListener, APIAgent.getOrCreateInstance().getWorkerLooper());

								// Same at-most-once rule for the shared network list.
								if (GlobalSettingsAgent.getInstance().getNetworkProviderList().contains(this.locationInstance))

									Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getUCLocationObject Instance exist in NET_LIST");

								else {

									GlobalSettingsAgent.getInstance().getNetworkProviderList().add(this.locationInstance);

									Logger.logInfo("com.fenmezo.platform.LocationPlugin", "getUCLocationObject Instance added in NET_LIST");
								}

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "After getUCLocationObject NET_PROVIDER_LIST: size=" +GlobalSettingsAgent.getInstance().getNetworkProviderList().size() + " data=" +GlobalSettingsAgent.getInstance().getNetworkProviderList());

							}

							catch (Exception e1) {

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Exception : " +e1.getMessage());
							}

							try {

								Thread.sleep(300);
							}

							catch (InterruptedException e1) {

								e1.printStackTrace();
							}

							Location location = null;

							try {

								location = this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
							}

							catch (Exception e1) {

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Exception : " +e1.getMessage());
							}

							if (location != null) {

								formatCoordinates(location.getLatitude(), location.getLongitude(), false);

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Network Provider clientLocation : " +location.toString());

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Network Provider getAccuracy : " +location.getAccuracy());

								if (this.networkLatitudeText != null)

									loc_lat = this.networkLatitudeText;

								if (this.networkLongitudeText != null)

									loc_long = this.networkLongitudeText;

								bbTimeStampV2 = APIAgent.getOrCreateInstance().formatTimeStamp(location.getTime());

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- NETWORK_PROVIDER hasAccuracy :- " +location.hasAccuracy());

								if (location.hasAccuracy())

									hacc = (int) location.getAccuracy();

								reportLocation(null, "" + location.getLatitude(), "" + location.getLongitude(), location.getTime(), hacc, loc_lat, loc_long, this.verticalAccuracyText, this.altitudeText);

								Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Network Location is Found :- " +bbTimeStampV2 +";" +loc_lat +";" +loc_long +";" +cellId +";" +mcc +";" +mnc +";" +lac +";" +hacc);

								found = true;
							}

						}
						else

							Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Network Provider Not Enabled Or Gps Location Found :- ");

						++count;

					}

					if (!found) {

						/* No location from the providers: query the Fused Location API */
						long current = System.currentTimeMillis();

						Logger.logInfo("com.fenmezo.platform.LocationPlugin", "No Location callback. Query using Fused Location API");

						JSONObject jsonObject;

						IKnGeoLocation IGloc = (IKnGeoLocation) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE);

						if (IGloc != null) {

							JSONArray jArray = IGloc.getLocation();

							if (jArray != null) {

								// An empty array makes getJSONObject(0) throw; the outer catch
								// then clears the time stamp and the "NA" placeholders stay.
								jsonObject = jArray.getJSONObject(0);

								if (jsonObject != null) {

									Logger.logInfo("com.fenmezo.platform.LocationPlugin", "Location found from fused location jsonObject=> " +jsonObject.toString());

									double mlLongVar = jsonObject.getDouble("locLongdd");

									double mlLatVar = jsonObject.getDouble("locLatdd");

									current = jsonObject.getLong("timestamp");

									formatCoordinates(mlLatVar, mlLongVar, false);

									hacc = Float.parseFloat(jsonObject.getString("accuracy"));
								}
							}

							// The fused coordinates were formatted into the network text fields
							// above, so the network fields are read here.
							if (this.networkLatitudeText != null)

								loc_lat = this.networkLatitudeText;

							if (this.networkLongitudeText != null)

								loc_long = this.networkLongitudeText;

							bbTimeStampV2 = APIAgent.getOrCreateInstance().formatTimeStamp(current);
						}
					}
					else

						Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Could Not Able to get the Location Info :- " +bbTimeStampV2 +";" +loc_lat +";" +loc_long +";" +cellId +";" +mcc +";" +mnc +";" +lac +";" +hacc);
				}

			}
			else if (!this.gpsCallbackReceived){

				if (this.locationManager == null) {

					this.locationManager = (LocationManager) APIAgent.getOrCreateInstance().getContext2().getSystemService(Context.LOCATION_SERVICE);
				}
				boolean isNwrkProviderEnabled = false;

				if (this.locationManager != null) {

					isNwrkProviderEnabled = this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

					Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Location Providers State :- " +isNwrkProviderEnabled);
				}
				Logger.logInfo("com.fenmezo.platform.LocationPlugin", " Network mLastKnownNLatitudeDegrees =" +this.networkLatitude + " mLastKnownNLongitudeDegrees = " +this.networkLongitude);

				formatCoordinates(this.networkLatitude, this.networkLongitude, false);

				// Coordinates are reported as "NA" while the network provider is currently off,
				// yet the cached fix time and accuracy are still sent.
				loc_lat = "NA";

				if (isNwrkProviderEnabled && this.networkLatitudeText != null)

					loc_lat = this.networkLatitudeText;

				loc_long = "NA";

				if (isNwrkProviderEnabled && this.networkLongitudeText != null)

					loc_long = this.networkLongitudeText;

				bbTimeStampV2 = APIAgent.getOrCreateInstance().formatTimeStamp(this.networkFixTime);

				hacc = this.networkAccuracy;

				reportLocation(null, "" + this.networkLatitude, "" + this.networkLongitude, this.networkFixTime, hacc, loc_lat, loc_long, this.verticalAccuracyText, this.altitudeText);

				Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Network Location is Found :- " +bbTimeStampV2 +";" +loc_lat +";" +loc_long +";" +cellId +";" +mcc +";" +mnc +";" +lac +";" +hacc);
			}

			else {

				if (this.locationManager == null) {

					this.locationManager = (LocationManager) APIAgent.getOrCreateInstance().getContext2().getSystemService(Context.LOCATION_SERVICE);
				}
				boolean isGProviderEnabled = false;

				if (this.locationManager != null) {

					isGProviderEnabled = this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

					Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Location Providers State :- " +isGProviderEnabled);
				}
				Logger.logInfo("com.fenmezo.platform.LocationPlugin", " GPS After mLastKnownGLatitudeDegrees =" +this.gpsLatitude + " mLastKnownGLongitudeDegrees = " +this.gpsLongitude);

				formatCoordinates(this.gpsLatitude, this.gpsLongitude, true);

				loc_lat = "NA";

				if (isGProviderEnabled && this.gpsLatitudeText != null)

					loc_lat = this.gpsLatitudeText;

				if (isGProviderEnabled && this.gpsLongitudeText != null)

					loc_long = this.gpsLongitudeText;

				bbTimeStampV2 = APIAgent.getOrCreateInstance().formatTimeStamp(this.gpsFixTime);

				hacc = this.gpsAccuracy;

				reportLocation(null, "" + this.gpsLatitude, "" + this.gpsLongitude, this.gpsFixTime, hacc, loc_lat, loc_long, this.verticalAccuracyText, this.altitudeText);

				Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Gps Location is Found :- " +bbTimeStampV2 +";" +loc_lat +";" +loc_long +";" +cellId +";" +mcc +";" +mnc +";" +lac +";" +hacc);
			}

		}

		catch (Exception exception) {

			Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Exception !!! " +exception.getMessage());

			bbTimeStampV2 = "";
		}

		// Sits after the try/catch, so it runs on the success path and after any caught exception
		// alike.
		removeLocationUpdates();

		JSONObject mLocationInfo = new JSONObject();

		try {

			mLocationInfo.put("mcc", mcc);

			mLocationInfo.put("mnc", mnc);

			mLocationInfo.put("lac", lac);

			mLocationInfo.put("cellId", cellId);

			mLocationInfo.put("long", loc_long);

			mLocationInfo.put("lat", loc_lat);

			mLocationInfo.put("hacc", hacc);

			mLocationInfo.put("tStamp", bbTimeStampV2);
		}

		catch (JSONException e) {

			Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- Exception !!! " +e.getMessage());
		}

		Logger.logInfo("com.fenmezo.platform.LocationPlugin", "--------- sendUserCheckInfo " +mLocationInfo.toString());

		return (mLocationInfo);
	}

}
