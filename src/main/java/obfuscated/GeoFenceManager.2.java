package obfuscated;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static obfuscated.AppLogger.CATEGORY_API;
import static obfuscated.AppLogger.CATEGORY_INFO;
import static obfuscated.AppLogger.CATEGORY_RESULT;
import static obfuscated.AppLogger.LOG_GROUP;
import static obfuscated.AppLogger.TAG_ERROR;
import static obfuscated.AppLogger.TAG_FLOW;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.os.Build;

import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_FENCE_SERVICE_E;
import com.kn.jni.KN_Fence_ConfigInfo;
import com.kn.jni.KN_GENERIC_API_ID;
import com.kn.jni.KN_LOCATION_TRIGGER_IDS;
import com.fenmezo.geofence.GeofenceReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps every fence this client knows about, keyed by trigger id, plus the lists and latches that
 * move a batch of received fences through registration and report the outcome. Most methods catch
 * all exceptions and log them, so a failure part way through leaves state half updated instead of
 * propagating.
 */
public class GeoFenceManager {

    private static final String CLASS_NAME = "com.fenmezo.geofence.GeoFenceManager";

    public static GeoFenceManager instance;
    public FusedLocationClient fusedLocationClient;
    public GeofenceClient geofencingClient;
    public LocationRequest locationRequest;
    public FusedLocationCallback fusedCallback;
    public Location fusedLocation, receiverLocation;
    /**
     * Keyed by trigger id. Entries leave it when a fence fails validation or registration, when it
     * is removed, or when its feature bit is switched off. Several paths tear down location
     * updates or the timer once this map becomes empty.
     */
    public HashMap<String, FenceInfo> fenceCache = new HashMap<>();
    public boolean geofencesAdded = false;
    /**
     * Batch of new or changed fences that processGeoFenceInfo collects and that callFirmwareAPI or
     * addGeoFence registers. informFenceResult and validateLatLng clear it after reporting.
     */
    public ArrayList<FenceInfo> receivedFences = new ArrayList<>();
    public CountDownLatch initLatch = new CountDownLatch(1);
    public Timer geoFenceTimer = null;
    public TimerTask timerTask = null;
    /**
     * Trigger ids that failed validation or geofence building. informFenceResult copies them into
     * the failure report and then clears this list.
     */
    public ArrayList<String> failedFenceIds = new ArrayList<>();
    public LocationListener2 locationReporting = null;
    public PendingIntent pendingIntent = null;
    /**
     * Serializes fence-crossing passes. A background pass waits on the current latch, replaces it
     * with a fresh one, and counts it down when finished. informFenceResult and validateLatLng
     * also count it down, so a waiting pass can run once a batch has been reported.
     */
    public CountDownLatch fenceLatch = null;

    public static GeoFenceManager getInstance() {
        if (instance == null) {
            instance = new GeoFenceManager();
        }

        return instance;
    }

    /**
     * Built once and cached. Callers set pendingIntent to null after removing location updates, so
     * the next registration builds a new one.
     */
    public final PendingIntent getGeofencePendingIntent() {
        AppLogger.log(CLASS_NAME, "Entry getGeofencePendingIntent");
        if (pendingIntent != null) {
            return pendingIntent;
        }
        try {
            Intent intent = new Intent(APIAgent.getInstance().getContext(), GeofenceReceiver.class);
            // From Android 12 (S) a PendingIntent must state its mutability. Geofence broadcasts
            // need a mutable intent so the platform can add the transition data. Older versions
            // reject FLAG_MUTABLE, so they only get FLAG_UPDATE_CURRENT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(APIAgent.getInstance().getContext(), 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(APIAgent.getInstance().getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "getGeofencePendingIntent : " + e.getMessage());
            e.printStackTrace();
        }

        AppLogger.log(CLASS_NAME, "Exit getGeofencePendingIntent");
        return pendingIntent;
    }

    /**
     * Only drops the references. It does not unregister geofences or location updates;
     * removeAllGeoFences and removeFusedLocationUpdates do that.
     */
    public void deInitGeoFenceApis() {
        AppLogger.log(CLASS_NAME, "Entry deInitGeoFenceApis");
        try {
            if (geofencingClient != null) {
                geofencingClient = null;
            } else {
                AppLogger.log(CLASS_NAME, "mGeofencingClient is null");
            }
            if (locationRequest != null) {
                locationRequest = null;
            } else {
                AppLogger.log(CLASS_NAME, "locationRequest is null");
            }

            if (fusedCallback != null) {
                fusedCallback = null;
            } else {
                AppLogger.log(CLASS_NAME, "mCallback is null");
            }

        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "deInitGeoFenceApis : " + e.getMessage());
            e.printStackTrace();
        }

        AppLogger.log(CLASS_NAME, "Exit deInitGeoFenceApis");
    }

    /**
     * Idempotent: an existing request or callback is kept, so repeated init calls do not replace a
     * callback that is already registered with a client.
     */
    public final void prepareFusedLocationData() {
        AppLogger.log(CLASS_NAME, "Entry prepareFusedLocationData");
        try {
            if (locationRequest == null) {
                locationRequest = LocationRequest.q()
                        .P(3000L)
                        .O(2000L)
                        .Q(100);
            } else {
                AppLogger.log(CLASS_NAME, "locationRequest is not null");
            }

            if (fusedCallback == null) {
                fusedCallback = new FusedLocationCallback() {
                    @Override
                    public void onLocationAvailability(LocationAvailability locationAvailability) {
                        AppLogger.log(CLASS_NAME, "locationAvailability is " + locationAvailability.q());
                        super.onLocationAvailability(locationAvailability);
                    }

                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        if (locationResult == null) {
                            AppLogger.log(CLASS_NAME, "locationResult null");
                            return;
                        }

                        // Only the most recent fix is kept. A result without a location leaves the
                        // previous fusedLocation in place.
                        if (locationResult.q() != null) {
                            fusedLocation = locationResult.q();
                            AppLogger.log(CLASS_NAME, "fused location lat : " + fusedLocation.getLatitude() + ", lng : " + fusedLocation.getLongitude());
                        } else {
                            AppLogger.log(CLASS_NAME, "fused last location is null.");
                        }
                    }
                };
            } else {
                AppLogger.log(CLASS_NAME, "mCallback is not null");
            }
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "prepareFusedLocationData : " + e.getMessage());
            e.printStackTrace();
        }

        AppLogger.log(CLASS_NAME, "Exit prepareFusedLocationData");
    }

    /**
     * Creates the geofencing client only once, then makes sure the location request and callback
     * exist for requestFusedLocationUpdates.
     */
    public void initGeoFenceApis() {
        AppLogger.log(CLASS_NAME, "Entry iniGeoFenceApis");
        try {
            if (geofencingClient == null) {
                geofencingClient = ServiceFactory2.createServiceClient(APIAgent.getInstance().getContext());
            } else {
                AppLogger.log(CLASS_NAME, "mGeofencingClient is not null");
            }
            prepareFusedLocationData();

        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "iniGeoFenceApis : " + e.getMessage());
            e.printStackTrace();
        }

        AppLogger.log(CLASS_NAME, "Exit iniGeoFenceApis");
    }

    /**
     * Unregisters the same callback instance that was registered, then drops the client. A later
     * request call sees null and registers again.
     */
    public void removeFusedLocationUpdates() {
        AppLogger.log(CLASS_NAME, "Entry removeFusedLocationUpdates");

        try {
            if (fusedLocationClient != null) {
                AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_API, "CALLED removeLocationUpdates");
                fusedLocationClient.removeLocationUpdates(fusedCallback);
                fusedLocationClient = null;
            } else {
                AppLogger.log(CLASS_NAME, "mFusedLocationClient is null");
            }
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "removeFusedLocationUpdates : " + e.getMessage());
            e.printStackTrace();
        }

        AppLogger.log(CLASS_NAME, "Exit removeFusedLocationUpdates");
    }

    @SuppressLint("MissingPermission")
    public void requestFusedLocationUpdates() {
        AppLogger.log(CLASS_NAME, "Entry requestFusedLocationUpdates");

        try {
            // A non-null client means updates are already requested, so a second registration is
            // skipped.
            if (fusedLocationClient == null) {

                // Both the request and the callback must come from prepareFusedLocationData first,
                // otherwise nothing is requested.
                if (locationRequest != null && fusedCallback != null) {
                    AppLogger.log(CLASS_NAME, "mFusedLocationClient is null, so initialize again and request location");

                    fusedLocationClient = ServiceFactory2.createPlatformClient(APIAgent.getInstance().getContext());
                    AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_API, "CALLED requestLocationUpdates");
                    fusedLocationClient.requestLocationUpdates(locationRequest, fusedCallback, APIAgent.getInstance().getLooper());
                } else {
                    AppLogger.log(CLASS_NAME, "Neither locationRequest nor mCallback is null");
                }

            } else {
                AppLogger.log(CLASS_NAME, "mFusedLocationClient is not null, so not doing request location updates.");
            }
        } catch (Exception e) {
            // Resets the client after a failure so the next call attempts the request again
            // instead of being skipped by the null check.
            fusedLocationClient = null;
            AppLogger.log(CLASS_NAME, "requestFusedLocationUpdates : " + e.getMessage());
            e.printStackTrace();
        }

        AppLogger.log(CLASS_NAME, "Exit requestFusedLocationUpdates");
    }

    /**
     * Starts at most one listener. The 10000 passed here is the update setting handed to the
     * listener. cancelFeaturePhoneLocationUpdates resets the field so this can start a new one.
     */
    public void requestFeaturePhoneLocationUpdates() {

        if (locationReporting == null) {
            AppLogger.logEvent(LOG_GROUP, "com.fenmezo.geofence.GeoFenceManager", CATEGORY_API, "Request location updates for feature phone");
            locationReporting = new LocationListener2(LocationListener2.InstanceType.INSTANCE_GEO_FENCE_LOCATION);
            locationReporting.requestGeoFenceLocationUpdates(10000);
            AppLogger.logEvent(LOG_GROUP, "com.fenmezo.geofence.GeoFenceManager", CATEGORY_INFO, "Request location updates for feature phone end");
        } else {
            AppLogger.logEvent(LOG_GROUP, "com.fenmezo.geofence.GeoFenceManager", CATEGORY_INFO, "objGeoFenceLocationReporting is not null");
        }

    }

    /**
     * One-shot timer. It only starts when no timer and task pair exists, so the timer task itself
     * cancels the old pair before asking for a new one.
     */
    public void startGeoFenceTimer() {

        try {
            if (geoFenceTimer != null && timerTask != null) {
                AppLogger.log(CLASS_NAME, "-----GeoFenceTimer already scheduled-----");
                return;
            }
            AppLogger.logEvent(LOG_GROUP, "com.fenmezo.geofence.GeoFenceManager", CATEGORY_API, "------startGeoFenceTimer------");
            geoFenceTimer = new Timer();
            timerTask = new GeoFenceTimerTask();
            // 60000 ms, so the crossing check runs once a minute while the timer keeps being
            // rearmed.
            long nGeoFenceExpiry = 60000;
            geoFenceTimer.schedule(timerTask, (long) nGeoFenceExpiry);
            AppLogger.logEvent(LOG_GROUP, "com.fenmezo.geofence.GeoFenceManager", CATEGORY_INFO, "-----startGeoFenceTimer scheduled for :- " + nGeoFenceExpiry);
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "---Exception in starting GeoFenceTimer()---");
        }

    }

    /**
     * Runs the batch through range and permission checks without registering it with the platform.
     * Any failure turns the whole batch into a failure report through informFenceResult.
     */
    public void validateLatLng() {
        for (FenceInfo fenceInfo : receivedFences) {
            if (isLocationValid(fenceInfo.getLatitude(), fenceInfo.getLongitude())) {
                AppLogger.log(CLASS_NAME, "Fence Lat Lng is proper.");
            } else {
                AppLogger.log(CLASS_NAME, "Lat || Lng is not proper or location disabled");
                // A fence that fails the check is dropped from the cache as well, so later
                // crossing checks ignore it.
                failedFenceIds.add(fenceInfo.getTriggerId());
                fenceCache.remove(fenceInfo.getTriggerId());
            }
        }

        // geofencesAdded is forced false so informFenceResult reports every fence in the batch as
        // failed, not only the invalid ones.
        if (failedFenceIds.size() > 0) {
            geofencesAdded = false;
            AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_INFO, "CALLED informFenceResult");
            informFenceResult();
        } else {
            AppLogger.log(CLASS_NAME, "validateLatLng->geoFenceInfoNotProper size is 0");
            failedFenceIds.clear();
            receivedFences.clear();
            // Releases a pass waiting in refreshFencesInBackground now that the batch is settled.
            unsetFenceLatch("validateLatLng");
            // With no fences left, location tracking and the timer stop. Otherwise a crossing pass
            // runs right away without rearming the timer.
            if (fenceCache.size() <= 0) {
                AppLogger.log(CLASS_NAME, "Removing location updates as fence cache is empty");
                ServiceLocator.getEventDispatcher().clearGeoFenceData();
                cancelGeoFenceTimer2();
                cancelFeaturePhoneLocationUpdates();

            } else {
                AppLogger.log(CLASS_NAME, "Fence cache is not empty size : " + fenceCache.size());
                refreshFencesInBackground(false);
            }
        }
    }

    /**
     * Each non-empty list is reported three ways: the blast tone list is updated, the alert
     * listener gets a JSON object of the form {"triggerIds":[...],"status":n}, and a trigger
     * indication is sent. Empty lists send nothing. An exception on the entry side also skips the
     * exit side.
     */
    public void informFenceAlert(ArrayList<String> triggerIdEntryList, ArrayList<String> triggerIdExitList) {

        try {
            AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "Entry list : " + triggerIdEntryList + ", Exit list : " + triggerIdExitList);
            if (triggerIdEntryList.size() > 0) {

                AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "CALLED updateBlastToneEntryList");
                FenceConfigSupport.getInstance().updateBlastToneEntryList(FenceTransition.GEOFENCE_TRANSITION_ENTER, triggerIdEntryList);

                AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "CALLED processFenceTriggers");
                JSONObject entryFencesList = new JSONObject();
                JSONArray entryFenceArray = new JSONArray();
                for (String triggerId : triggerIdEntryList) {
                    entryFenceArray.put(triggerId);
                }
                entryFencesList.put("triggerIds", entryFenceArray);
                entryFencesList.put("status", FenceTransition.GEOFENCE_TRANSITION_ENTER.getValue());
                AppLogger.log(CLASS_NAME, "fence cross : " + entryFencesList);
                ServiceLocator.getEventDispatcher().getFenceAlertListener().onFenceCrossed(entryFencesList);
                sendTriggerIndication(KN_GENERIC_API_ID.KN_GENERIC_API_ID_LOC_TRIGGER_INDICATION, KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_FENCE_ENTRY, triggerIdEntryList);
            } else {
                AppLogger.log(CLASS_NAME, "Entry list is empty");
            }

            if (triggerIdExitList.size() > 0) {

                AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "CALLED updateBlastToneEntryList");
                FenceConfigSupport.getInstance().updateBlastToneEntryList(FenceTransition.GEOFENCE_TRANSITION_EXIT, triggerIdExitList);

                AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "CALLED processFenceTriggers");
                JSONObject exitFenceList = new JSONObject();
                JSONArray exitFenceArray = new JSONArray();
                for (String triggerId : triggerIdExitList) {
                    exitFenceArray.put(triggerId);
                }
                exitFenceList.put("triggerIds", exitFenceArray);
                exitFenceList.put("status", FenceTransition.GEOFENCE_TRANSITION_EXIT.getValue());
                AppLogger.log(CLASS_NAME, "fence cross : " + exitFenceList);
                ServiceLocator.getEventDispatcher().getFenceAlertListener().onFenceCrossed(exitFenceList);
                sendTriggerIndication(KN_GENERIC_API_ID.KN_GENERIC_API_ID_LOC_TRIGGER_INDICATION, KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_FENCE_EXIT, triggerIdExitList);
            } else {
                AppLogger.log(CLASS_NAME, "Exit list is empty");
            }
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "informFenceAlert exception : " + e.getMessage());
        }
    }

    /**
     * Drops the whole received batch from the cache. Called after registration fails twice so
     * those fences stop taking part in crossing checks.
     */
    public final void updateFenceCache() {
        AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "Entry updateFenceCache rcvdFenceList : " + receivedFences.size());

        try {
            for (FenceInfo fenceInfo : receivedFences) {
                fenceCache.remove(fenceInfo.getTriggerId());
            }
        } catch (Exception e) {
            AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "updateFenceCache : " + e.getMessage());
            e.printStackTrace();
        }

        AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "exit updateFenceCache " + fenceCache.size());
    }

    /**
     * Reports a batch outcome. Registered fences are only collected, while failures are merged
     * with earlier validation or builder failures without duplicates and sent as one FAILED
     * indication. Both working lists are then cleared and the latch is released.
     */
    public void informFenceResult() {

        AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "Entry informCdeFenceCreationResult");

        try {
            // A copy, because failedFenceIds is cleared below before the report is sent.
            ArrayList<String> failFenceIds = new ArrayList<>(failedFenceIds);
            ArrayList<String> addFenceIds = new ArrayList<>();

            // addFenceIds is filled but nothing here sends it. Only failures produce an
            // indication.
            if (geofencesAdded) {
                for (FenceInfo fenceInfo : receivedFences) {
                    addFenceIds.add(fenceInfo.getTriggerId());
                }
            } else {
                for (FenceInfo fenceInfo : receivedFences) {
                    if (!failFenceIds.contains(fenceInfo.getTriggerId())) {
                        failFenceIds.add(fenceInfo.getTriggerId());
                    } else {
                        AppLogger.log(CLASS_NAME, "fence id already existed in failedFenceList");
                    }
                }
            }
            failedFenceIds.clear();
            receivedFences.clear();
            unsetFenceLatch("informFenceResult");

            if (failFenceIds.size() > 0) {
                AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_INFO, "CALLED processFenceTriggers");
                sendTriggerIndication(KN_GENERIC_API_ID.KN_GENERIC_API_ID_LOC_TRIGGER_INDICATION, KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_FENCE_FAILED, failFenceIds);
            }

            // Empty cache means tracking stops. Which resources are released depends on
            // doImageColorUpgrade: fused updates and the intent on one side, event data, the timer
            // and the feature phone listener on the other.
            if (fenceCache.size() <= 0) {
                AppLogger.log(CLASS_NAME, "Removing location updates as fence cache is empty");
                if (AppSettings.getInstance().doImageColorUpgrade()) {
                    removeFusedLocationUpdates();
                    pendingIntent = null;
                } else {
                    AppLogger.log(CLASS_NAME, "FP code executed 2");
                    ServiceLocator.getEventDispatcher().clearGeoFenceData();
                    cancelGeoFenceTimer2();
                    cancelFeaturePhoneLocationUpdates();
                }
            } else {
                AppLogger.log(CLASS_NAME, "Fence cache is not empty size : " + fenceCache.size());
                refreshFencesInBackground(false);
            }
        } catch (Exception e) {
            AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "informCdeFenceCreationResult : " + e.getMessage());
            e.printStackTrace();
        }

        AppLogger.logEvent(LOG_GROUP, "com.fenmezo.geofence.GeoFenceManager", CATEGORY_INFO, "Exit informCdeFenceCreationResult");
    }

    /**
     * Preference order on the doImageColorUpgrade path is the location from the geofence receiver,
     * then the last fused fix, then getLocationInfo2. Returns "" if anything throws.
     */
    public String getGeoFenceLocationData() {
        String locationInfo = "";
        try {
            AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "---Entering getGeoFenceLocationData()---");
            // Creates the listener without requesting updates, only so it can format location
            // info.
            if (locationReporting == null) {
                locationReporting = new LocationListener2(LocationListener2.InstanceType.INSTANCE_GEO_FENCE_LOCATION);
            }

            if (AppSettings.getInstance().doImageColorUpgrade()) {

                if (receiverLocation != null) {
                    AppLogger.log(CLASS_NAME, "Giving geoFenceReceiverLocation");
                    locationInfo = locationReporting.getGeoFenceLocationInfo(receiverLocation);
                } else if (fusedLocation != null) {
                    AppLogger.log(CLASS_NAME, "Giving fusedLocation");
                    locationInfo = locationReporting.getGeoFenceLocationInfo(fusedLocation);
                } else {
                    AppLogger.log(CLASS_NAME, "Giving last known location");
                    locationInfo = locationReporting.getLocationInfo2();
                }

            } else {
                locationInfo = locationReporting.getLocationInfo2();
            }
            AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "---Exiting getGeoFenceLocationData()---");
        } catch (Exception e) {
            AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "---Exception in getGeoFenceLocationData()---" + e.getMessage());
        }
        return locationInfo;
    }

    /**
     * Removes one fence from the platform (when a client exists on the doImageColorUpgrade path),
     * from the received batch and from the cache, and marks it deleted in the blast tone list. The
     * platform removal runs asynchronously; the local state is updated without waiting for it.
     */
    public void removeFenceFromMap(String triggerId) {
        AppLogger.log(CLASS_NAME, "Entry removeFenceFromMap, triggerId : " + triggerId);

        try {
            ArrayList<String> triggerIdList = new ArrayList<>();
            triggerIdList.add(triggerId);

            if (AppSettings.getInstance().doImageColorUpgrade() && geofencingClient != null) {

                geofencingClient.removeGeofencesByIds(triggerIdList).addCompletionListener(new TaskCompletionListener<Void>() {
                    @Override
                    public void onComplete(TaskResult<Void> task) {
                        if (task.isSuccessful()) {
                            AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_RESULT, "fence remove is success");
                        } else {
                            AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_RESULT, "fence remove is failed");
                            Exception e = task.getException();
                            if (e instanceof ApiErrorException) {
                                int errorCode = ((ApiErrorException) e).getStatusCode();
                                AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "Error Code : " + errorCode);
                            } else {
                                AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "Unexpected error, not matching " + "existing error codes");
                            }
                        }
                    }
                });


                // Looks up the instance stored in the cache so receivedFences.remove can match the
                // same object.
                FenceInfo info = fenceCache.get(triggerId);
                if (info != null) {
                    receivedFences.remove(info);
                } else {
                    AppLogger.log(CLASS_NAME, "fence is not exist in rcvdList");
                }

                fenceCache.remove(triggerId);
                AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_INFO, "CALLED updateBlastToneEntryList");
                FenceConfigSupport.getInstance().updateBlastToneEntryList(FenceTransition.GEOFENCE_TRANSITION_DELETE, triggerIdList);

                // The last fence removed stops fused location updates and drops the cached intent.
                if (fenceCache.size() <= 0) {
                    removeFusedLocationUpdates();
                    pendingIntent = null;
                } else {
                    AppLogger.log(CLASS_NAME, "Fence cache is not empty.");
                }

            } else {
                FenceInfo info = fenceCache.get(triggerId);
                if (info != null) {
                    receivedFences.remove(info);
                } else {
                    AppLogger.log(CLASS_NAME, "fence is not exist in rcvdList");
                }

                fenceCache.remove(triggerId);
                AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_INFO, "CALLED updateBlastToneEntryList");
                FenceConfigSupport.getInstance().updateBlastToneEntryList(FenceTransition.GEOFENCE_TRANSITION_DELETE, triggerIdList);

                if (fenceCache.size() <= 0) {
                    ServiceLocator.getEventDispatcher().clearGeoFenceData();
                    cancelGeoFenceTimer2();
                    cancelFeaturePhoneLocationUpdates();
                } else {
                    AppLogger.log(CLASS_NAME, "Fence cache is not empty.");
                }

                AppLogger.log(CLASS_NAME, "removeGeoFence mGeofencingClient is null or not GMS phone");
            }

            AppLogger.log(CLASS_NAME, "fence Cache size after remove : " + fenceCache.size());
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "removeGeoFence : " + e.getMessage());
            e.printStackTrace();
        }
        AppLogger.log(CLASS_NAME, "Exit removeFenceFromMap ");
    }

    /**
     * Safe to call when no latch exists. countDown past zero has no further effect.
     */
    public void unsetFenceLatch(String location) {
        AppLogger.log(CLASS_NAME, "GeoFence Latch Un set by: " + location);
        if (fenceLatch != null)
            fenceLatch.countDown();
    }

    /**
     * All three must hold: coordinates in range, location enabled on the device, and either fine
     * or coarse permission granted.
     */
    public boolean isLocationValid(double latitude, double longitude) {
        return isValidCoordinate(latitude, longitude) && AppContextHolder.getInstance().isLocationEnabled() && (PermissionHelper.checkPermission(AppContextHolder.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED ||
                PermissionHelper.checkPermission(AppContextHolder.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED);
    }

    @SuppressLint("MissingPermission")
    public synchronized boolean addGeoFence(ArrayList<FenceInfo> rcvdFenceList) {
        AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "Entry addGeoFence");

        // Reset first so a stale true from an earlier batch does not leak into this one.
        geofencesAdded = false;

        ArrayList geofenceArrayList = new ArrayList<>();
        try {
            if (geofencingClient != null) {
                for (FenceInfo fenceInfo : rcvdFenceList) {
                    try {
                        AppLogger.log(CLASS_NAME, "trigger id : " + fenceInfo.getTriggerId() + ", lat : " + fenceInfo.getLatitude() + ", lng : " + fenceInfo.getLongitude() + ", remaining period : " + fenceInfo.getRemainingPeriod() + ", radius : " + fenceInfo.getRadius());
                        // Transition type 3 combines enter (1) and exit (2). The expiration uses
                        // the remaining period, already converted to milliseconds in
                        // processGeoFenceInfo.
                        geofenceArrayList.add(new GeofenceBuilder.Builder().setRequestId(fenceInfo.getTriggerId()).setCircularRegion(fenceInfo.getLatitude(), fenceInfo.getLongitude(), fenceInfo.getRadius()).setExpirationDuration(fenceInfo.getRemainingPeriod()).setTransitionTypes(3).build());

                    } catch (Exception e) {
                        failedFenceIds.add(fenceInfo.getTriggerId());
                        fenceCache.remove(fenceInfo.getTriggerId());
                        AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "Fence data is not proper : " + fenceInfo.getTriggerId());
                        AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "Fence builder failed : " + e.getMessage());
                        e.printStackTrace();
                    }
                }

                AppLogger.log(CLASS_NAME, "geofenceArrayList size : " + geofenceArrayList.size());

                if (geofenceArrayList.size() > 0) {
                    GeofencingRequest.a builder = new GeofencingRequest.a();
                    builder.d(3);
                    builder.b(geofenceArrayList);
                    PendingIntent geofencePendingIntent = getGeofencePendingIntent();
                    AppLogger.logEvent(LOG_GROUP, "com.fenmezo.geofence.GeoFenceManager", CATEGORY_API, "CALLED addGeofences");
                    // On failure the same request and intent are tried exactly once more. Only a
                    // second failure drops the batch from the cache and reports it as failed.
                    geofencingClient.addGeofences(builder.c(), geofencePendingIntent).addCompletionListener(new TaskCompletionListener<Void>() {
                        @Override
                        public void onComplete(TaskResult<Void> task) {

                            if (task.isSuccessful()) {
                                AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_RESULT, "Add Fence success : ");
                                geofencesAdded = true;
                                informFenceResult();
                            } else {
                                AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "Add Fence failed : Doing fence retry as fence creation failed.");
                                AppLogger.logEvent(LOG_GROUP, "com.fenmezo.geofence.GeoFenceManager", CATEGORY_API, "CALLED addGeofences");
                                geofencingClient.addGeofences(builder.c(), geofencePendingIntent).addCompletionListener(new TaskCompletionListener<Void>() {
                                    @Override
                                    public void onComplete(TaskResult<Void> task) {
                                        if (task.isSuccessful()) {
                                            AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_RESULT, "Add Fence success : ");
                                            geofencesAdded = true;
                                            AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "CALLED informFenceResult");
                                            informFenceResult();
                                        } else {
                                            AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "Add Fence failed : ");
                                            Exception e = task.getException();
                                            if (e instanceof ApiErrorException) {
                                                int errorCode = ((ApiErrorException) e).getStatusCode();
                                                AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "Error Code : " + errorCode);
                                            } else {
                                                AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "Unexpected error, not matching " + "existing error codes");
                                            }

                                            geofencesAdded = false;
                                            updateFenceCache();
                                            informFenceResult();
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    AppLogger.log(CLASS_NAME, "geofenceArrayList is empty.");
                    // Every fence failed building, so the batch is reported as failed right away.
                    geofencesAdded = false;
                    informFenceResult();
                }
            } else {
                AppLogger.log(CLASS_NAME, "mGeofencingClient is null");
            }

        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "addGeoFence : " + e.getMessage());
            e.printStackTrace();
        }

        AppLogger.log(CLASS_NAME, "Exit addGeoFence");
        // The completion callbacks set geofencesAdded only after the task finishes, so this value
        // reflects what was set before returning.
        return geofencesAdded;
    }

    /**
     * Each call creates its own single-thread executor. The latch keeps passes from overlapping: a
     * pass waits for the previous one, or for the batch report, before it computes crossings.
     */
    public void refreshFencesInBackground(boolean resetTimer) {
        ExecutorService fenceThreadService = Executors.newSingleThreadExecutor();
        fenceThreadService.execute(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("GEO_FENCE_THREAD_EXEC");
                try {
                    if (fenceLatch != null)
                        fenceLatch.await();

                } catch (Exception e) {
                    AppLogger.log(CLASS_NAME, "Exception latch:" + e.getMessage());
                }
                // A new latch for this pass is set only after waiting on the old one, so a later
                // pass waits on this one.
                setFenceLatch(Thread.currentThread().getName());
                calculateFenceCrossings();
                // Only the timer path passes true, which keeps the one-minute cycle going. Passes
                // started after a batch report do not rearm it.
                if (resetTimer) {
                    startGeoFenceTimer();
                }
                unsetFenceLatch("geoFenceThreadExecutorService");
            }
        });
    }

    public void setFenceLatch(String location) {
        AppLogger.log(CLASS_NAME, "GeoFence Latch Set by: " + location);
        fenceLatch = new CountDownLatch(1);
    }

    public HashMap<String, FenceInfo> getFenceCache() {
        return fenceCache;
    }

    public CountDownLatch getFenceLatch() {
        return fenceLatch;
    }

    /**
     * Notifies the listener before dropping it; a later request creates a new one.
     */
    public void cancelFeaturePhoneLocationUpdates() {

        if (locationReporting != null) {
            AppLogger.logEvent(LOG_GROUP, "com.fenmezo.geofence.GeoFenceManager", CATEGORY_INFO, "cancel location updates for feature phones");
            locationReporting.notifyLocationChanged();
            locationReporting = null;
        } else {
            AppLogger.logEvent(LOG_GROUP, "com.fenmezo.geofence.GeoFenceManager", CATEGORY_INFO, "objGeoFenceLocationReporting is null cannot cancel location updates for feature phones");
        }

    }

    /**
     * Cancels and clears both the timer and the task, which startGeoFenceTimer checks before
     * scheduling again.
     */
    public void cancelGeoFenceTimer2() {
        AppLogger.logEvent(LOG_GROUP, "com.fenmezo.geofence.GeoFenceManager", CATEGORY_API, "-------------called cancelGeoFenceTimer() -----------");
        if (geoFenceTimer != null) {
            geoFenceTimer.cancel();
            geoFenceTimer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        APIAgent.getInstance().getBatteryLevel();
    }

    /**
     * Compares the current position with every cached fence and reports only state changes: event
     * 1 means inside, 2 means outside. A fence already marked with the same event is skipped, so
     * each crossing is reported once.
     */
    public void calculateFenceCrossings() {
        ArrayList<String> entryList = new ArrayList<String>();
        ArrayList<String> exitList = new ArrayList<String>();

        try {
            if ((fenceCache != null) && !fenceCache.isEmpty()) {
                for (Map.Entry<String, FenceInfo> entry : fenceCache.entrySet()) {

                    FenceInfo fenceInfo = entry.getValue();
                    // Position comes from the feature phone listener. Only the first entry of its
                    // map is used, with latitude as key and longitude as value.
                    Map<Double, Double> latitudeAndLongitude = (locationReporting != null) ? locationReporting.getCurrentLatLng() : null;
                    // Without a position every fence is skipped and informFenceAlert receives
                    // empty lists.
                    if ((locationReporting == null) || (latitudeAndLongitude == null) || latitudeAndLongitude.isEmpty()) {
                        AppLogger.log(CLASS_NAME, "currentLatitude & current Longitude is null");
                        continue;
                    }

                    Map.Entry<Double, Double> mCurrentLatLong = latitudeAndLongitude.entrySet().iterator().next();

                    double currentLatitude = mCurrentLatLong.getKey();
                    double currentLongitude = mCurrentLatLong.getValue();

                    AppLogger.log(CLASS_NAME, "currentLatitude : " + currentLatitude + " currentLongitude : " + currentLongitude);

                    int distance = locationReporting.distanceBetween(currentLatitude, currentLongitude, fenceInfo.getLatitude(), fenceInfo.getLongitude());

                    String triggerId = entry.getKey();
                    AppLogger.log(CLASS_NAME, "triggerId : " + triggerId);

                    // Inside when the distance is at most the radius. For example a distance of
                    // 100 with a radius of 100 counts as entry.
                    if (distance <= fenceInfo.getRadius()) {
                        AppLogger.log(CLASS_NAME, "Entry Trigger Id : " + triggerId);
                        if (fenceInfo.getEvent() != 1) {
                            AppLogger.log(CLASS_NAME, "Adding to Entry List : " + triggerId);
                            entryList.add(triggerId);
                            updateFenceEvent(1, triggerId);
                        } else {
                            AppLogger.log(CLASS_NAME, "Already in the entry list");
                        }
                    } else {
                        AppLogger.log(CLASS_NAME, "Exit Trigger Id : " + triggerId);
                        if (fenceInfo.getEvent() != 2) {
                            AppLogger.log(CLASS_NAME, "Adding to Exit List : " + triggerId);
                            exitList.add(triggerId);
                            updateFenceEvent(2, triggerId);
                        } else {
                            AppLogger.log(CLASS_NAME, "Already in the exit list");
                        }
                    }
                }
                informFenceAlert(entryList, exitList);
            } else {
                ServiceLocator.getEventDispatcher().clearGeoFenceData();
                cancelFeaturePhoneLocationUpdates();
                cancelGeoFenceTimer2();
            }
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "Exception while calculating entry and exit list details");
        }
    }


    /**
     * Input is a bit string whose characters are read from the right. For example "0110" becomes
     * "0110" reversed, and index 1 reads the second character from the right. A string shorter
     * than a bit index throws out of charAt.
     */
    public void updateFeatureSetBits(String ActiveFS1String) {
        AppSettings mAppSettings = AppSettings.getInstance();
        // null, "" and "0" leave both feature flags unchanged.
        if (ActiveFS1String == null || ActiveFS1String.equalsIgnoreCase("0") || ActiveFS1String.equalsIgnoreCase("")) {
            AppLogger.log(CLASS_NAME, "activeFS1String is not proper : " + ActiveFS1String);
            return;
        }

        StringBuilder OP = new StringBuilder(ActiveFS1String);
        ActiveFS1String = OP.reverse().toString();
        AppLogger.log(CLASS_NAME, "After reverse" + ActiveFS1String);

        boolean is3gppFeatureEnabled = mAppSettings.is3gppGeoFenceEnabled();
        boolean isEnabled = (Character.toString(ActiveFS1String.charAt(KN_FEATURE_SET_BITS.FEATURE_3GPP_GEO_FENCE.swigValue())).equals("1"));
        mAppSettings.set3gppGeoFenceEnabled(isEnabled);
        boolean is3Gpp = mAppSettings.is3gppGeoFenceEnabled();


        boolean isBlastFeatureEnabled = mAppSettings.isBlastToneEnabled();
        boolean isBlastEnabled = (Character.toString(ActiveFS1String.charAt(KN_FEATURE_SET_BITS.FEATURE_BLAST_TONE_MEMBER.swigValue())).equals("1"));
        mAppSettings.setBlastToneEnabled(isBlastEnabled);
        boolean isBlastTone = mAppSettings.isBlastToneEnabled();


        // Only a switch from enabled to disabled removes that service's fences from the cache.
        // Enabling a feature removes nothing.
        if (is3gppFeatureEnabled && !is3Gpp) {
            AppLogger.log(CLASS_NAME, "Change in 3gpp fence feature bit");
            updateCacheOnFeatureBitChanges(KN_FENCE_SERVICE_E.KN_FENCE_SERVICE_GEO.swigValue());
        } else {
            AppLogger.log(CLASS_NAME, "Not calling updateCacheOnFeatureBitChanges");
        }

        if (isBlastFeatureEnabled && !isBlastTone) {
            AppLogger.log(CLASS_NAME, "Change in 3gpp fence feature bit");
            updateCacheOnFeatureBitChanges(KN_FENCE_SERVICE_E.KN_FENCE_SERVICE_BLAST.swigValue());
        } else {
            AppLogger.log(CLASS_NAME, "Not calling updateCacheOnFeatureBitChanges");
        }

        // Geofence clients exist only while at least one of the two features is on.
        if (mAppSettings.doImageColorUpgrade()) {
            if (is3Gpp || isBlastTone) {
                initGeoFenceApis();
            } else {
                deInitGeoFenceApis();
            }
        } else {
            AppLogger.log(CLASS_NAME, "Not a GPS phone");
        }
    }

    public void checkPlayServices() {
        AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "--------checkPlayServices------");
        try {
            int playServicesReturnCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppRuntime.getContext());
            // Any code other than 0 (SUCCESS) counts as Play services unavailable.
            if (playServicesReturnCode != 0) {
                AppSettings.getInstance().setPlayServicesAvailable(false);
            } else {
                AppSettings.getInstance().setPlayServicesAvailable(true);
            }
        } catch (Exception e) {
            AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "--------Exception handled------" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Registers the pending batch. An empty batch with an empty cache instead stops fused updates.
     */
    public void callFirmwareAPI() {
        AppLogger.log(CLASS_NAME, "Entry callFirmwareAPI fence data : " + receivedFences.size());

        try {
            if (receivedFences.size() > 0) {
                AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_INFO, "CALLED addGeoFence");
                addGeoFence(receivedFences);
            } else {
                AppLogger.log(CLASS_NAME, "callAddGeoFenceAPI->rcvdFenceList size is 0");
                if (fenceCache.size() <= 0) {
                    AppLogger.log(CLASS_NAME, "Removing location updates as fence cache is empty");
                    AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_INFO, "CALLED removeFusedLocationUpdates");
                    removeFusedLocationUpdates();
                    pendingIntent = null;
                } else {
                    AppLogger.log(CLASS_NAME, "Fence cache is not empty size : " + fenceCache.size());
                }
            }
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "callFirmwareAPI : " + e.getMessage());
            e.printStackTrace();
        }

        AppLogger.log(CLASS_NAME, "Exit callFirmwareAPI");
    }

    /**
     * Only the location trigger indication is built; other API ids send nothing. Argument 1
     * carries a one-hot mask of the trigger kind, argument 2 the id list with its length.
     */
    public void sendTriggerIndication(KN_GENERIC_API_ID lApiId, KN_LOCATION_TRIGGER_IDS triggerIdValue,
                                      ArrayList<String> triggerIds) {
        try {
            AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "----- onUpdateFenceTriggerIDS() >> -----");
            switch (lApiId) {
                case KN_GENERIC_API_ID_LOC_TRIGGER_INDICATION: {
                    JSONObject lJsonObject = new JSONObject();
                    JSONArray lArgTypeArray = new JSONArray();
                    JSONArray lArgDataArray = new JSONArray();

                    lArgTypeArray.put(2);
                    lArgTypeArray.put(3);

                    JSONObject mJsonObject = new JSONObject();
                    // The mask follows the enum declaration order: a constant at ordinal 2 is sent
                    // as 4. Reordering KN_LOCATION_TRIGGER_IDS changes the value on the wire.
                    mJsonObject.put("value", (int) (1 << triggerIdValue.ordinal()));
                    lArgDataArray.put(mJsonObject);

                    mJsonObject = new JSONObject();
                    JSONArray lArray = new JSONArray(triggerIds);
                    mJsonObject.put("length", lArray.length());
                    mJsonObject.put("value", lArray);
                    lArgDataArray.put(mJsonObject);

                    lJsonObject.put("apiId", (int) lApiId.swigValue());
                    lJsonObject.put("argCount", 2);
                    lJsonObject.put("argType", lArgTypeArray);
                    lJsonObject.put("argData", lArgDataArray);
                    AppLogger.log(CLASS_NAME, "----- onUpdateFenceTriggerIDS() JSON Object" + lJsonObject.toString());
                    ((CdeInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).sendRequest(lJsonObject);
                }
                break;
            }
        } catch (Exception lExp) {
            AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "onUpdateFenceTriggerIDS() Error!" + lExp.getMessage());
        }
    }

    /**
     * Bounds are inclusive, so ±90 latitude and ±180 longitude pass. NaN also passes, since every
     * comparison with it is false.
     */
    public boolean isValidCoordinate(double latitude, double longitude) {
        return (!(latitude < -90.0 || latitude > 90.0) && !(longitude < -180.0 || longitude > 180.0));
    }

    /**
     * Removes every cached fence of the given service type after its feature bit went off. The
     * platform removal is asynchronous; the cache is cleared without waiting for it.
     */
    public void updateCacheOnFeatureBitChanges(int fenceType) {
        try {
            AppLogger.log(CLASS_NAME, "Type : " + fenceType);

            ArrayList<String> triggerIds = new ArrayList<>();
            if (fenceType == KN_FENCE_SERVICE_E.KN_FENCE_SERVICE_GEO.swigValue()) {
                for (Map.Entry<String, FenceInfo> entry : fenceCache.entrySet()) {
                    if (entry.getValue().getFenceService() == KN_FENCE_SERVICE_E.KN_FENCE_SERVICE_GEO.swigValue()) {
                        AppLogger.log(CLASS_NAME, "3gpp fence");
                        triggerIds.add(entry.getValue().getTriggerId());
                    } else {
                        AppLogger.log(CLASS_NAME, "Not a 3gpp fence");
                    }
                }
            } else if (fenceType == KN_FENCE_SERVICE_E.KN_FENCE_SERVICE_BLAST.swigValue()) {
                for (Map.Entry<String, FenceInfo> entry : fenceCache.entrySet()) {
                    if (entry.getValue().getFenceService() == KN_FENCE_SERVICE_E.KN_FENCE_SERVICE_BLAST.swigValue()) {
                        AppLogger.log(CLASS_NAME, "blast fence");
                        triggerIds.add(entry.getValue().getTriggerId());
                    } else {
                        AppLogger.log(CLASS_NAME, "Not a blast fence");
                    }
                }
            } else {
                AppLogger.log(CLASS_NAME, "Not a valid type");
            }

            if (triggerIds.size() > 0) {

                AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_INFO, "CALLED updateBlastToneEntryList");
                // Marked deleted in the blast tone list before any cache removal.
                FenceConfigSupport.getInstance().updateBlastToneEntryList(FenceTransition.GEOFENCE_TRANSITION_DELETE, triggerIds);

                if (AppSettings.getInstance().doImageColorUpgrade() && geofencingClient != null) {
                    geofencingClient.removeGeofencesByIds(triggerIds).addCompletionListener(new TaskCompletionListener<Void>() {
                        @Override
                        public void onComplete(TaskResult<Void> task) {
                            if (task.isSuccessful()) {
                                AppLogger.log(CLASS_NAME, "fence remove is success");
                            } else {
                                AppLogger.log(CLASS_NAME, "fence remove is failed");
                                Exception e = task.getException();
                                if (e instanceof ApiErrorException) {
                                    int errorCode = ((ApiErrorException) e).getStatusCode();
                                    AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "Error Code : " + errorCode);
                                } else {
                                    AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "Unexpected error, not matching " + "existing error codes");
                                }
                            }
                        }
                    });


                    for (String triggerId : triggerIds) {
                        AppLogger.log(CLASS_NAME, "updateCacheOnFeatureBitChanges remove id : " + triggerId);
                        fenceCache.remove(triggerId);
                    }

                    if (fenceCache.size() <= 0) {
                        AppLogger.log(CLASS_NAME, "Removing location updates as fence cache is empty");
                        removeFusedLocationUpdates();
                        pendingIntent = null;
                    } else {
                        AppLogger.log(CLASS_NAME, "Fence cache is not empty size : " + fenceCache.size());
                    }
                } else {

                    for (String triggerId : triggerIds) {
                        AppLogger.log(CLASS_NAME, "updateCacheOnFeatureBitChanges remove id : " + triggerId);
                        fenceCache.remove(triggerId);
                    }

                    if (fenceCache.size() <= 0) {
                        AppLogger.log(CLASS_NAME, "Removing location updates as fence cache is empty");
                        ServiceLocator.getEventDispatcher().clearGeoFenceData();
                        cancelGeoFenceTimer2();
                        cancelFeaturePhoneLocationUpdates();
                    } else {
                        AppLogger.log(CLASS_NAME, "Fence cache is not empty size : " + fenceCache.size());
                    }
                }
            } else {
                AppLogger.log(CLASS_NAME, "triggerIds list size is 0");
            }
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "updateCacheOnFeatureBitChanges : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Re-registers every cached fence after location came back on. removeAllGeoFences(true) first
     * clears the platform registrations and working lists but keeps the cache, so the cache is the
     * source for the new batch.
     */
    public void addGeoFencesOnGPSSettingON() {
        try {
            AppLogger.log(CLASS_NAME, "Entry addGeoFencesOnGPSSettingON fenceConfigInfoMap size : " + fenceCache.size());
            removeAllGeoFences(true);
            failedFenceIds.clear();
            receivedFences.clear();
            if (fenceCache.size() > 0) {
                if (AppSettings.getInstance().doImageColorUpgrade()) {
                    for (Map.Entry<String, FenceInfo> entry : fenceCache.entrySet()) {
                        receivedFences.add(entry.getValue());
                    }
                    if (receivedFences.size() > 0) {
                        addGeoFence(receivedFences);
                    }
                } else {
                    AppLogger.log(CLASS_NAME, "GPS phone");
                }
            } else {
                AppLogger.log(CLASS_NAME, "GPS Setting is ON, fenceInfoCache is zero");
            }
            AppLogger.log(CLASS_NAME, "Exit addGeoFencesOnGPSSettingON rcvdFenceList : " + receivedFences.size());
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "addGeoFencesOnGPSSettingON : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Also used to remember the last reported crossing state (1 or 2) per fence.
     */
    public void updateFenceEvent(int eventType, String triggerId) {
        try {
            AppLogger.log(CLASS_NAME, "Entry updateFenceEvent eventType :" + eventType + ", triggerId : " + triggerId);
            FenceInfo fenceInfo = fenceCache.get(triggerId);
            if (fenceInfo != null) {
                fenceInfo.setEvent(eventType);
                fenceCache.put(triggerId, fenceInfo);
            } else {
                AppLogger.log(CLASS_NAME, "updateFenceEvent : fence info not exist in cache");
            }
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "updateFenceEvent : " + e.getMessage());
            e.printStackTrace();
        }
        AppLogger.log(CLASS_NAME, "Exit updateFenceEvent");
    }

    public void setReceiverLocation(Location location) {
        AppLogger.log(CLASS_NAME, "Setting receiver location to global variable");
        receiverLocation = location;
    }

    /**
     * Turns one incoming fence configuration into a cache entry. New fences and fences with
     * changed geometry or period are queued in receivedFences for registration. Fences owned by
     * this user's own number are ignored.
     */
    public synchronized void processGeoFenceInfo(KN_Fence_ConfigInfo configInfo) {
        AppLogger.log(CLASS_NAME, "Entry processGeoFenceInfo");
        try {
            // Owner is compared as "tel:+" followed by the self number.
            if (!configInfo.getFenceOwner().equals("tel:+" + AppSettings.getInstance().getSelfNumber())) {
                AppLogger.log(CLASS_NAME, "Fence owner is not same as self.");
                FenceInfo fenceInfo = new FenceInfo();
                fenceInfo.setFenceOp(configInfo.getFenceOP().swigValue());
                fenceInfo.setFenceService(configInfo.getFenceService().swigValue());
                fenceInfo.setFenceMode(configInfo.getFenceMode().swigValue());
                fenceInfo.setRadius(configInfo.getFenceRadius());
                fenceInfo.setLatitude(Double.parseDouble(configInfo.getFenceLat()));
                fenceInfo.setLongitude(Double.parseDouble(configInfo.getFenceLong()));
                fenceInfo.setOffsetAngle(configInfo.getFenceOffsetAngle());
                fenceInfo.setIncludedAngle(configInfo.getFenceIncludedAngle());
                fenceInfo.setComputeInterval(configInfo.getFenceComputeInterval());
                // Periods arrive in seconds and are stored in milliseconds: 30 becomes 30000.
                fenceInfo.setPeriod(configInfo.getFencePeriod() * 1000L);
                fenceInfo.setRemainingPeriod(configInfo.getFenceRemainingPeriod() * 1000L);
                fenceInfo.setToneId(configInfo.getToneID());
                fenceInfo.setToneType(configInfo.getToneType().swigValue());
                fenceInfo.setTriggerId(configInfo.getTriggerID());
                fenceInfo.setFenceOwner(configInfo.getFenceOwner());
                fenceInfo.setGroupId(configInfo.getGrpID());
                AppLogger.log(CLASS_NAME, "trigger id : " + fenceInfo.getTriggerId() + ", lat : " + fenceInfo.getLatitude() + ", lng : " + fenceInfo.getLongitude() + ", duration : " + fenceInfo.getPeriod()
                        + ", remaining period : " + fenceInfo.getRemainingPeriod() + ", radius : " + fenceInfo.getRadius() + ", toneId : " + fenceInfo.getToneId()
                        + ", toneType : " + fenceInfo.getToneType());
                if (fenceCache.containsKey(fenceInfo.getTriggerId())) {
                    AppLogger.log(CLASS_NAME, "Existing fence");
                    FenceInfo existingFence = fenceCache.get(fenceInfo.getTriggerId());
                    if (existingFence != null) {
                        // Carries the crossing state over so an update does not report the same
                        // entry or exit again.
                        fenceInfo.setEvent(existingFence.getEvent());
                        // Exact comparison. Only lat, lng, radius and period trigger a new
                        // registration; the cache entry is replaced anyway so other fields such as
                        // the tone take effect.
                        if (existingFence.getLatitude() == fenceInfo.getLatitude() && existingFence.getLongitude() == fenceInfo.getLongitude()
                                && existingFence.getRadius() == fenceInfo.getRadius() && existingFence.getPeriod() == fenceInfo.getPeriod()) {
                            AppLogger.log(CLASS_NAME, "Update received, but no changes in lat,lng,radius and period.");
                        } else {
                            AppLogger.log(CLASS_NAME, "Adding to the firmware list as values are different");
                            receivedFences.add(fenceInfo);
                        }
                        fenceCache.put(configInfo.getTriggerID(), fenceInfo);
                        ArrayList<String> triggerIdList = new ArrayList<>();
                        triggerIdList.add(existingFence.getTriggerId());
                        // A fence that is not a blast fence is removed from the blast tone list,
                        // which covers a service type that changed away from blast.
                        if (fenceInfo.getFenceService() != KN_FENCE_SERVICE_E.KN_FENCE_SERVICE_BLAST.swigValue()) {
                            AppLogger.log(CLASS_NAME, "Fence service changes observed: existedFence service Type:  " + existingFence.getFenceService()
                                    + "UpdatedFence service Type: " + fenceInfo.getFenceService());
                            FenceConfigSupport.getInstance().updateBlastToneEntryList(FenceTransition.GEOFENCE_TRANSITION_DELETE, triggerIdList);
                        } else if (existingFence.getToneId().equals(fenceInfo.getToneId()) && existingFence.getToneType() == fenceInfo.getToneType()) {
                            AppLogger.log(CLASS_NAME, "Update received, but no changes in tone.");
                        } else {
                            AppLogger.log(CLASS_NAME, "Updating tone as tone changes observed.");
                            AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_INFO, "CALLED updateBlastToneEntryList event : " + fenceInfo.getEvent());
                            // A tone change is pushed only while the device is inside the fence
                            // (event equals the enter value). Otherwise the new tone applies at
                            // the next entry.
                            int event = fenceInfo.getEvent();
                            FenceTransition transition = FenceTransition.GEOFENCE_TRANSITION_ENTER;
                            if (event == transition.getValue()) {
                                FenceConfigSupport.getInstance().updateBlastToneEntryList(transition, triggerIdList);
                            } else {
                                AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_INFO, "Tone update received, But Event is not entry. Not calling updateBlastToneEntryList.");
                            }
                        }
                    } else {
                        AppLogger.log(CLASS_NAME, "Existing fence is null.");
                    }
                } else {
                    AppLogger.log(CLASS_NAME, "New fence");
                    receivedFences.add(fenceInfo);
                    fenceCache.put(configInfo.getTriggerID(), fenceInfo);
                }
            } else {
                AppLogger.log(CLASS_NAME, "Fence owner is same as self.");
            }
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "Add fence to map and to firmware : " + e.getMessage());
            e.printStackTrace();
        }
        AppLogger.log(CLASS_NAME, "Exit processGeoFenceInfo");
    }

    /**
     * gpsSetting true clears only platform registrations and the working lists, keeping the cache
     * for re-adding. false also deletes all blast tone entries, empties the cache and stops
     * location tracking.
     */
    public void removeAllGeoFences(boolean gpsSetting) {
        AppLogger.log(CLASS_NAME, "Entry removeAllGeoFences, gpsSetting : " + gpsSetting);
        try {
            if (AppSettings.getInstance().doImageColorUpgrade() && geofencingClient != null) {
                PendingIntent intent = getGeofencePendingIntent();
                AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_API, "CALLED removeGeofences");
                geofencingClient.removeGeofences(intent).addCompletionListener(new TaskCompletionListener<Void>() {
                    @Override
                    public void onComplete(TaskResult<Void> task) {
                        if (task.isSuccessful()) {
                            AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_RESULT, "fence remove is success");
                        } else {
                            AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_RESULT, "fence remove is failed");
                            Exception e = task.getException();
                            if (e instanceof ApiErrorException) {
                                int errorCode = ((ApiErrorException) e).getStatusCode();
                                AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "Error Code : " + errorCode);
                            } else {
                                AppLogger.logEvent(LOG_GROUP, TAG_ERROR, CATEGORY_RESULT, "Unexpected error, not matching existing error codes");
                            }
                        }
                    }
                });
                AppLogger.log(CLASS_NAME, "clearing cache");
                failedFenceIds.clear();
                receivedFences.clear();
                if (!gpsSetting) {
                    AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_INFO, "CALLED updateBlastToneEntryList");
                    FenceConfigSupport.getInstance().updateBlastToneEntryList(FenceTransition.GEOFENCE_TRANSITION_DELETE_ALL, null);
                    fenceCache.clear();
                    removeFusedLocationUpdates();
                    pendingIntent = null;
                } else {
                    AppLogger.log(CLASS_NAME, "Not clearing cache and remove location updates");
                }
            } else {
                failedFenceIds.clear();
                receivedFences.clear();
                if (!gpsSetting) {
                    AppLogger.logEvent(LOG_GROUP, TAG_FLOW, CATEGORY_INFO, "CALLED updateBlastToneEntryList");
                    FenceConfigSupport.getInstance().updateBlastToneEntryList(FenceTransition.GEOFENCE_TRANSITION_DELETE_ALL, null);
                    fenceCache.clear();
                    ServiceLocator.getEventDispatcher().clearGeoFenceData();
                    cancelGeoFenceTimer2();
                    cancelFeaturePhoneLocationUpdates();
                } else {
                    AppLogger.log(CLASS_NAME, "Not clearing cache and remove location updates");
                }
            }
        } catch (Exception e) {
            AppLogger.log(CLASS_NAME, "removeAllGeoFences : " + e.getMessage());
            e.printStackTrace();
        }
        AppLogger.log(CLASS_NAME, "Exit removeAllGeoFences");
    }

    /**
     * Fires once after the timer delay. It stops everything if both features are off or no fences
     * remain; otherwise it waits for any running pass and starts a pass that rearms the timer.
     */
    public class GeoFenceTimerTask extends TimerTask {

        @Override
        public void run() {
            AppLogger.logEvent(LOG_GROUP, CLASS_NAME, CATEGORY_INFO, "--- On GeoFenceTimerTask Expired calling onGeoFenceTimerExpiry() ---");
            // check for 3gpp or blast feature bit.
            if (!AppSettings.getInstance().is3gppGeoFenceEnabled() && !AppSettings.getInstance().isBlastToneEnabled()) {
                AppLogger.log(CLASS_NAME, "--- 3GPP or BlastTone Feature are not enabled ---");
                ServiceLocator.getEventDispatcher().clearGeoFenceData();
                cancelGeoFenceTimer2();
                cancelFeaturePhoneLocationUpdates();
                return;
            }

            if ((fenceCache != null) && fenceCache.isEmpty()) {
                AppLogger.log(CLASS_NAME, "--- Fence Details are empty ---");

                ServiceLocator.getEventDispatcher().clearGeoFenceData();
                cancelGeoFenceTimer2();
                cancelFeaturePhoneLocationUpdates();
                return;
            }

            AppLogger.log(CLASS_NAME, "Timer Expired");
            // Waits for a running pass or a pending batch report before starting the next pass.
            try {
                if (fenceLatch != null)
                    fenceLatch.await();
            } catch (Exception e) {
                AppLogger.log(CLASS_NAME, "Exception latch:" + e.getMessage());
            }

            // Clearing the current timer is required, otherwise startGeoFenceTimer would see the
            // old pair and not schedule the next run.
            cancelGeoFenceTimer2();
            AppLogger.log(CLASS_NAME, "Timer Expired Called geoFenceThreadExecutorService API");
            refreshFencesInBackground(true);
        }
    }
}
