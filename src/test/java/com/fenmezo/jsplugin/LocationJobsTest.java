/*
 * Tests the location and geofence jobs by sending plugin lines through one bridge to the started
 * app and checking either the answer line or the scripts the web view runs afterwards. The bridge
 * is static and is created lazily by the first run call, so every test in the class shares one
 * started app and its stored fences; tests therefore use their own trigger IDs and compare fence
 * counts with a count taken first. awaitScript reads the script list that LifecycleJobsTest
 * records, starting from a mark taken before the action under test, so scripts from earlier tests
 * cannot satisfy a check. geofenceTransition and fence build the inputs that Play services and the
 * web UI would normally send.
 */
package com.fenmezo.jsplugin;

import static com.fenmezo.jsplugin.LifecycleJobsTest.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationListener;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.Settings;

import com.fenmezo.platform.APIAgent;
import com.fenmezo.geofence.GeoFenceManager;
import com.fenmezo.geofence.GeofenceReceiver;
import com.google.android.gms.location.Geofence;
import com.kn.jni.Callback;
import com.kn.jni.KN_ERROR;
import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastPendingResult;

/**
 * Jobs (geofences, own location, location services and subscription, the geofence
 * receiver, the location and geofence callbacks to the web UI), run through the web UI bridge of
 * the started app, logged in with an activation code as the web UI does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LifecycleJobsTest.RecordingWebView.class)
public class LocationJobsTest {

	static {
		// Runs when the class loads, before any test and so before run first starts the app.
		AndroidKeyStore.install();
	}

	/** The app is started once for the class: a second start in the same sandbox finds the first one's state. */
	private static StartHost.Bridge bridge;

	/** Runs one bridge line; the answer without its callback id. */
	private static String run(String line) throws Exception {
		// Only the first call in the class starts the app; later calls reuse the logged-in bridge.
		if (bridge == null) {
			bridge = new StartHost.Bridge(StartHost.start());
			// The DOM is reported ready before the activation code is validated, in the same order
			// the web UI uses, and then the main looper is idled so the login can run before the
			// first job.
			bridge.exec("LifeCyclePlugin domInitialized []");
			bridge.exec("LifeCyclePlugin validateActivationCode [\"123456\"]");
			StartHost.idle(1000);
		}
		// Removes the callback id token, so for example "RESULT 7 status=OK n3" becomes "RESULT
		// status=OK n3" and tests can compare fixed strings.
		return bridge.exec(line).replaceAll("RESULT \\S+ ", "RESULT ");
	}

	/** Runs the main looper until the web view has run a script, since the mark, that contains each part. */
	private static String awaitScript(int mark, String... parts) {
		// Gives the app up to 100 rounds of 50 ms of main looper time, about 5 s, before failing.
		for (int i = 0; i < 100; i++) {
			StartHost.idle(50);
			// The list lock is held while reading, because a subList view fails if the list
			// changes while it is being iterated.
			synchronized (scripts) {
				// Only scripts added since the mark are searched, so output from earlier tests is
				// ignored.
				for (String script : scripts.subList(mark, scripts.size())) {
					// A script matches only if it contains every part; parts split across two
					// scripts do not count.
					boolean all = true;
					for (String part : parts) {
						all = all && script.contains(part);
					}
					if (all) {
						return script;
					}
				}
			}
		}
		// The failure message lists every script seen since the mark, to show what the web view
		// did run.
		throw new AssertionError("no script with " + String.join(", ", parts) + " in " + scripts.subList(mark, scripts.size()));
	}

	/**
	 * In these tests op 1 creates the fence and op 0 deletes it, as the count checks in the first
	 * test show; every other field is fixed except the trigger ID.
	 */
	private static String fence(int op, String triggerId) {
		return "[{\"fenceData\":{\"fenceOP\":" + op + ",\"fenceService\":1,"
				+ "\"emerConfig\":{\"minIntvl\":5,\"periodicIntvl\":30,\"travelledDistance\":100},"
				+ "\"nonEmerConfig\":{\"minIntvl\":10,\"periodicIntvl\":60,\"travelledDistance\":200},"
				+ "\"triggerID\":\"" + triggerId + "\",\"fenceOwner\":\"tel:+15550001\",\"fenceMode\":0,\"fenceStatus\":1,"
				+ "\"fenceRadius\":250,\"fenceCenterLat\":\"12.9716\",\"fenceCenterLong\":\"77.5946\",\"fenceOffsetAngle\":0,"
				+ "\"fenceIncludedAngle\":360,\"fenceComputeInterval\":15,\"fencePeriod\":3600,"
				+ "\"fenceCreateTime\":\"2024-01-01T10:00:00Z\",\"fenceUpdateTime\":\"2024-01-01T10:00:00Z\",\"fencePermission\":1,"
				+ "\"notifyAU\":1,\"notifyMember\":1,\"notifyMemberBeforeAU\":0,\"initialMemberNotify\":1,\"toneID\":\"tone1\","
				+ "\"toneType\":3,\"fenceName\":\"Depot\",\"selfFenceStatus\":0,\"reqDeliveryStatus\":0},"
				+ "\"recordData\":{\"eFenceRecType\":0,\"memIdCount\":0,\"displayName\":\"Depot\",\"pTerminatorPartyId\":\"tel:+15550002\","
				+ "\"pOriginator\":{\"uri\":\"tel:+15550001\",\"name\":\"Me\",\"phoneNumber\":\"15550001\",\"dtmf\":\"\"}}}]";
	}

	/**
	 * For example "RESULT status=OK n3\n" loses its prefix, leaving "3\n", which trim turns into
	 * 3.
	 */
	private static int fenceCount() throws Exception {
		String answer = run("GeoFenceMgmtPlugin getNumOfFences []");
		assertTrue(answer, answer.startsWith("RESULT status=OK n"));
		return Integer.parseInt(answer.substring("RESULT status=OK n".length()).trim());
	}

	@Test
	public void fenceCreatedWithItsPointsIsReturnedAndCountedThenDeleted() throws Exception {
		// The count is relative, because fences created by other tests remain in the shared app.
		int before = fenceCount();
		String created = run("GeoFenceMgmtPlugin sendGeoFenceRequest " + fence(1, "T-100"));
		assertTrue(created, created.contains("\"error\":0,\"triggerID\":\"T-100\"}"));
		assertEquals(before + 1, fenceCount());
		String info = run("GeoFenceMgmtPlugin getFenceInfo [\"T-100\"]");
		assertTrue(info, info.startsWith("RESULT status=OK {\"error\":0,\"data\":{"));
		assertTrue(info, info.contains("\"fenceRadius\":250,\"fenceCenterLat\":\"12.9716\",\"fenceCenterLong\":\"77.5946\""));
		assertTrue(info, info.contains("\"triggerID\":\"T-100\",\"fenceName\":\"Depot\""));
		String all = run("GeoFenceMgmtPlugin getAllFenceInfo []");
		assertTrue(all, all.contains("\"triggerID\":\"T-100\""));

		run("GeoFenceMgmtPlugin sendGeoFenceRequest " + fence(0, "T-100"));
		assertEquals(before, fenceCount());
		// Once the fence is deleted, looking it up returns the engine's invalid member code inside
		// an OK result, not a plugin error.
		assertEquals("RESULT status=OK {\"error\":" + KN_ERROR.KN_INVALID_MEMBER.swigValue() + "}\n",
				run("GeoFenceMgmtPlugin getFenceInfo [\"T-100\"]"));
	}

	@Test
	public void fenceRequestMistakesGetTheCodesAnswers() throws Exception {
		run("GeoFenceMgmtPlugin sendGeoFenceRequest " + fence(1, "T-200"));
		// Creating the same trigger ID a second time returns the engine's entry exists code.
		String again = run("GeoFenceMgmtPlugin sendGeoFenceRequest " + fence(1, "T-200"));
		assertTrue(again, again.contains("\"error\":" + KN_ERROR.KN_SQLITE_DB_ENTRY_EXIST.swigValue()));
		// no recordData: the request is not sent and the answer is empty
		assertEquals("RESULT status=OK {}\n", run("GeoFenceMgmtPlugin sendGeoFenceRequest [{\"fenceData\":{}}]"));
		// no fence id: the plugin answers with an error
		assertEquals("RESULT status=Error sError\n", run("GeoFenceMgmtPlugin getFenceInfo []"));
	}

	@Test
	public void memberLocationsOfAnUnknownGroupGetTheEnginesError() throws Exception {
		// An unknown group with a member list reaches the engine and gets its error; without
		// memberInfo the plugin itself fails the call.
		assertEquals("RESULT status=OK {\"error\":" + KN_ERROR.KN_INVALID_MEMBER.swigValue() + "}\n",
				run("GeoFenceMgmtPlugin getGrpMemberLocationInfo [{\"groupId\":\"nogroup\",\"memberInfo\":[{\"uri\":\"tel:+15550003\"}]}]"));
		assertEquals("RESULT status=Error sError\n", run("GeoFenceMgmtPlugin getGrpMemberLocationInfo [{\"groupId\":\"nogroup\"}]"));
	}

	@Test
	public void locationUpdatesDeliverTheHostsPositionToTheWebView() throws Exception {
		run("GeoLocationPlugin startPeriodicLocationUpdates [{\"interval\":\"1\"}]");
		// The mark is taken after updates start, so only scripts caused by the simulated fix are
		// checked.
		int mark = scripts.size();
		LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(12.5);
		fix.setLongitude(-77.25);
		fix.setAccuracy(5f);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(locationManager).simulateLocation(fix);
		try {
			// The position is sent as degrees, minutes and seconds: 12.5 is 12°30' (0.5 × 60), and
			// -77.25 is 77°15' with W for the negative longitude.
			awaitScript(mark, "PocAlertCB.locationChangeCB([{", "\"Longitude\":\"77:15:0W\",\"Latitude\":\"12:30:0N\",\"Accuracy\":5,");
		} finally {
			// Updates are stopped even if the check fails, so they do not keep sending scripts
			// into later tests.
			run("GeoLocationPlugin stopPeriodicLocationUpdates []");
		}
	}

	@Test
	public void cellChangeToAnNrCellGivesTheEngineTheWholeCellIdentity() throws Exception {
		run("LifeCyclePlugin domInitialized []");
		android.telephony.TelephonyManager telephony = APIAgent.getOrCreateInstance().telephonyManager;
		// an NR cell identity has 36 bits
		shadowOf(telephony).setAllCellInfo(java.util.List.of(org.robolectric.shadows.CellInfoNrBuilder.newBuilder()
				.setCellIdentity(org.robolectric.shadows.CellIdentityNrBuilder.newBuilder().setNci(68719476734L).build()).build()));
		// The cell location change is the event that makes the app read the NR cell info set
		// above.
		shadowOf(telephony).setCellLocation(new android.telephony.gsm.GsmCellLocation());
		String cell = "";
		// 68719476734 fits in 36 bits but is larger than Integer.MAX_VALUE (2147483647), so the
		// value only matches if the identity is passed on without being cut to an int.
		for (int i = 0; i < 50 && !cell.contains(";68719476734;"); i++) {
			StartHost.idle(100);
			cell = com.fenmezo.jni.JNIBridge.getValueOf(40);
		}
		assertTrue(cell, cell.contains(";68719476734;"));
	}

	@Test
	public void periodicLocationUpdatesStartResetAndStopWithoutAnError() throws Exception {
		// An empty answer means these calls send back no RESULT line at all.
		assertEquals("", run("GeoLocationPlugin startPeriodicLocationUpdates [{\"interval\":\"30\"}]"));
		assertEquals("", run("GeoLocationPlugin resetPeriodicLocationUpdates [{\"interval\":\"60\"}]"));
		assertEquals("", run("GeoLocationPlugin stopPeriodicLocationUpdates []"));
	}

	@Test
	public void withoutLocationPermissionTheLocationRequestGetsTheFailureCallback() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Both location permissions are denied; the finally block grants them again so later tests
		// in the shared sandbox keep them.
		shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		try {
			int mark = scripts.size();
			run("GeoLocationPlugin createLocationRequest [{\"interval\":\"30\"}]");
			awaitScript(mark, "GeoLocationsCB.onFailureLocationServices()");
			run("GeoLocationPlugin EnableLocationServices []");
			// Without permission, enabling location services opens the app's own settings page for
			// its package instead of the location settings.
			Intent details = shadowOf(app).getNextStartedActivity();
			assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
			assertEquals("package:" + app.getPackageName(), details.getDataString());
		} finally {
			shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		}
		// With permission granted again, the same call opens the device's location source
		// settings.
		run("GeoLocationPlugin EnableLocationServices []");
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void locationServicesStatusFollowsTheDevicesLocationSetting() throws Exception {
		LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// With both providers off, the status check reports failure.
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		try {
			int mark = scripts.size();
			run("GeoLocationPlugin locationServicesStatus []");
			awaitScript(mark, "GeoLocationsCB.onFailureLocationServices()");
		} finally {
			// Turning only GPS back on is enough for the second check to report success.
			shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		}
		int mark = scripts.size();
		run("GeoLocationPlugin locationServicesStatus []");
		awaitScript(mark, "GeoLocationsCB.onSuccessLocationServices()");
	}

	@Test
	public void locationSwitchedBackOnRestartsTheGpsUpdates() throws Exception {
		run("GeoLocationPlugin initLocationApis []");
		// the user logs in again: the server's sync after it has ended, and the app watches the location setting
		run("LifeCyclePlugin appLogin []");
		StartHost.idle(1000);
		// the app's own context (the one it registered with at the start)
		Context app = APIAgent.getInstance().getContext2();
		// Permissions are granted on the application of the context the app registered with, which
		// is the one its location checks see.
		shadowOf((Application) app.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
		StartHost.idle(500);
		// the plugin is not listening to the GPS while location is off
		LocationListener gps = APIAgent.getInstance().uiLocationPlugin.gpsListener;
		// The GPS listener is removed here, so if it is found registered later, the app must have
		// added it again when the provider came back on.
		locationManager.removeUpdates(gps);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
		boolean listening = false;
		// Polls for up to 50 rounds of 100 ms until the GPS listener is registered again.
		for (int i = 0; i < 50 && !listening; i++) {
			StartHost.idle(100);
			listening = shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(gps);
		}
		assertTrue(listening);
	}

	@Test
	public void locationSubscriptionOutcomeReachesTheWebView() throws Exception {
		int mark = scripts.size();
		run("GeoLocationPlugin locationSubscribe [{\"subscribe\":true,\"uri\":\"tel:+15550009\"}]");
		awaitScript(mark, "GeoLocationsCB.onLocationSubscribeCB({\"status\":\"success\"})");
	}

	/**
	 * Fires the app's geofence PendingIntent with what Play services fills in for a transition
	 * (the receiver takes any action).
	 */
	private static void geofenceTransition(String triggerId, int transition) throws Exception {
		// The geofence is parcelled into bytes because that is the form of the geofence list extra
		// that the app's receiver reads.
		Geofence geofence = new Geofence.Builder().setRequestId(triggerId).setCircularRegion(12.9716, 77.5946, 250f)
				.setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(transition).build();
		Parcel parcel = Parcel.obtain();
		((Parcelable) geofence).writeToParcel(parcel, 0);
		ArrayList<byte[]> geofences = new ArrayList<byte[]>();
		geofences.add(parcel.marshall());
		parcel.recycle();
		Location where = new Location("fused");
		where.setLatitude(12.9716);
		where.setLongitude(77.5946);
		Intent event = new Intent("geofence.transition")
				.putExtra("com.google.android.location.intent.extra.transition", transition)
				.putExtra("com.google.android.location.intent.extra.geofence_list", geofences)
				.putExtra("com.google.android.location.intent.extra.triggering_location", where);
		// Sends the app's own geofence PendingIntent with this intent filled in, as Play services
		// would when a transition happens.
		GeoFenceManager.getInstance().getGeofencePendingIntent().send(RuntimeEnvironment.getApplication(), 0, event);
	}

	@Test
	public void geofenceCrossingsReachTheWebViewAndStopTheBlastTone() throws Exception {
		run("GeoLocationPlugin initLocationApis []");
		int mark = scripts.size();
		geofenceTransition("T-300", Geofence.GEOFENCE_TRANSITION_ENTER);
		// An entry reaches the web view with status 1.
		awaitScript(mark, "GeoFenceCB.fenceCrossNotify({\"triggerIds\":[\"T-300\"],\"status\":1})");
		mark = scripts.size();
		geofenceTransition("T-300", Geofence.GEOFENCE_TRANSITION_EXIT);
		// An exit sends a tone state update with an empty triggerId and status 2, and also a
		// crossing notice with status 2.
		awaitScript(mark, "GeoFenceCB.notifyActiveFenceToneStatetoUI({\"triggerId\":\"\",\"status\":2,");
		awaitScript(mark, "GeoFenceCB.fenceCrossNotify({\"triggerIds\":[\"T-300\"],\"status\":2})");
	}

	/**
	 * A crossing's broadcast is finished only once the crossing has been handed on: until then the
	 * system keeps the app's process for it, even in the background.
	 */
	@Test
	public void geofenceBroadcastLastsUntilTheCrossingIsHandled() throws Exception {
		run("GeoLocationPlugin initLocationApis []");
		int mark = scripts.size();
		geofenceTransition("T-301", Geofence.GEOFENCE_TRANSITION_ENTER);
		awaitScript(mark, "GeoFenceCB.fenceCrossNotify({\"triggerIds\":[\"T-301\"],\"status\":1})");
		GeofenceReceiver receiver = null;
		// Finds the GeofenceReceiver among the registered receivers; if more than one is
		// registered, the last one found is used.
		for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (registered.getBroadcastReceiver() instanceof GeofenceReceiver) {
				receiver = (GeofenceReceiver) registered.getBroadcastReceiver();
			}
		}
		// wentAsync is true only if onReceive called goAsync, which keeps the broadcast open after
		// onReceive returns.
		assertTrue("the broadcast ended with onReceive, before the crossing was handled", shadowOf(receiver).wentAsync());
		ShadowBroadcastPendingResult broadcast = Shadow.extract(shadowOf(receiver).getOriginalPendingResult());
		// The pending result's future completes only when the receiver finishes the broadcast; the
		// loop waits for up to 50 rounds of 50 ms.
		for (int i = 0; i < 50 && !broadcast.getFuture().isDone(); i++) {
			StartHost.idle(50);
		}
		assertTrue(broadcast.getFuture().isDone());
	}
}
