/*
 * Keeps a cache of geofences received from the server, keyed by trigger id. On devices with Google
 * Play services it registers new or moved fences with the geofencing client. It also works out
 * entry and exit itself, by comparing the position reported by locationPlugin with each fence's
 * radius. processGeoFenceInfo queues new or moved fences in rcvdFenceList. callFirmwareAPI or
 * validateLatLng then passes that list to addGeoFence or reports failures, and
 * informCdeFenceCreationResult reports the failed ids, clears the working lists, releases the
 * latch and starts the next round or tears tracking down. runFenceUpdateThread serializes rounds
 * with a CountDownLatch, calculateEntryExitLists sends the crossings through informFenceAlert and
 * sendTriggerIndication, and a one-shot 60-second timer repeats the round with a location update.
 */
package com.fenmezo.geofence;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.sylenor.apis.CCFPlatformApiDelegator;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_FENCE_SERVICE_E;
import com.kn.jni.KN_Fence_ConfigInfo;
import com.kn.jni.KN_GENERIC_API_ID;
import com.kn.jni.KN_LOCATION_TRIGGER_IDS;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.LedDisplayLibrary;
import com.fenmezo.platform.LocationPlugin;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.logger.CustomLogPrinter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is used to track the fusedLocation requirament for GeoFence Feature.
 * Also sends the GeoFence alert messages to CDE.
 */
public class GeoFenceManager {

	private static final String TAG = "com.fenmezo.geofence.GeoFenceManager";
		
	/**
	 * Created lazily by getInstance; the field is public, so other code can also read it directly.
	 */
	public static GeoFenceManager instance;
	
	/**
	 * Maps a trigger id (the value of getAddress) to its GeoFenceInfo and is the set of fences
	 * being tracked. Several methods stop tracking and location updates once it becomes empty. In
	 * each entry, getTimestamp holds the radius, getDwellTime the remaining period in milliseconds
	 * and getCount the last reported event, where updateFenceEvent writes 1 for entry and 2 for
	 * exit.
	 */
	public HashMap fenceInfoCache = new HashMap();
	/**
	 * Built by initGeoFenceApis and set to null by deInitGeoFenceApis. While it is null,
	 * addGeoFence registers nothing, and the remove methods take their non-Google branch.
	 */
	public GeofencingClient mGeofencingClient;
    /**
     * Also acts as the flag for whether updates are running. requestFusedLocationUpdates registers
     * only while it is null, and removeFusedLocationUpdates sets it back to null after
     * unregistering.
     */
    public FusedLocationProviderClient mFusedLocationClient;
    /**
     * High-accuracy request built by prepareFusedLocationData, asking for a fix about every 3000
     * ms and none faster than every 2000 ms.
     */
    public LocationRequest locationRequest;
    /**
     * The same instance must be used to register and to unregister, so prepareFusedLocationData
     * builds it only when it is null.
     */
    public LocationCallback mCallback;
    /**
     * Latest fix written by mCallback on the worker looper; getGeoFenceLocationData uses it as its
     * second choice.
     */
    public Location fusedLocation;
    /**
     * Result of the latest add attempt, set to true only in the addGeoFence completion listeners.
     * informCdeFenceCreationResult reads it to decide whether the queued fences count as failed.
     */
    public boolean fencesAdded = false;
    /**
     * Fences waiting to be registered. processGeoFenceInfo and refreshGeoFences fill it.
     * informCdeFenceCreationResult, validateLatLng and removeAllGeoFences empty it.
     */
    public ArrayList rcvdFenceList = new ArrayList();
    
    public CountDownLatch readyLatch = new CountDownLatch(1);
    /**
     * timer and timerTask are set and cleared together. When both are non-null a round is already
     * scheduled, and startGeoFenceTimer schedules nothing.
     */
    public Timer timer = null;
    public TimerTask timerTask = null;
    /**
     * Trigger id strings that failed validation or Geofence building, kept until
     * informCdeFenceCreationResult reports them and clears the list.
     */
    public ArrayList failedFenceList = new ArrayList();
    /**
     * Source of positions for calculateEntryExitLists, which leaves every fence unchecked while
     * this is null. It is created by requestFeaturePhoneLocationUpdates or getGeoFenceLocationData
     * and dropped by cancelLocationUpdatesForFeaturePhones.
     */
    public LocationPlugin locationPlugin = null;
    /**
     * Cached by getGeofencePendingIntent and shared by adding and removing all fences. It is set
     * to null whenever updates are stopped because the cache emptied, so the next registration
     * builds it again.
     */
    public PendingIntent mGeofencePendingIntent = null;
    /**
     * Gate between fence rounds. It is null before the first round, setLatch replaces it with a
     * new count-one latch, and releaseLatch counts the current one down.
     */
    public CountDownLatch latch = null;
    /**
     * Set through setReceiverLocation. getGeoFenceLocationData prefers it over fusedLocation.
     */
    public Location geoFenceReceiverLocation;
    /**
     * Held by a round while it waits on the previous latch and installs its own latch.
     */
    private final Object latchLock = new Object();
    /**
     * Records that deInitGeoFenceApis stopped fused updates that were running, so initGeoFenceApis
     * restarts them.
     */
    private boolean fusedStoppedOnDeInit = false;
    
    /**
     * Returns the live map itself, so a caller's changes affect the manager's state directly.
     */
    public HashMap getFenceInfoCache() {
    	return fenceInfoCache;
    }
    
    /**
     * get GeoFenceManager SingleTon instance to manage geoFence related features.
     * @return
     */
    public static GeoFenceManager getInstance() {
	    	// The instance is created on the first call and the same object is returned
	    	// afterwards.
	    	if(instance == null) {
	    		instance = new GeoFenceManager();
	    	}
	    	
	    	return instance;
    }
    
    /**
     * One-shot task scheduled by startGeoFenceTimer. It either starts the next fence round with a
     * location update or, when no fence type can be active, tears tracking down without scheduling
     * another round.
     */
    public class GeoFenceTimerTask extends TimerTask {

		private GeoFenceTimerTask() {
		}

		@Override
		public void run() {
			Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt, "--- On GeoFenceTimerTask Expired calling onGeoFenceTimerExpiry() ---");
			
			// Both feature bits are off, so no fence of either service type can be served. The UI
			// is told tracking stopped, and the timer and feature-phone location plugin are
			// released.
			if(!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_3GPP_GEO_FENCE)
					&&
				!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_BLAST_TONE_MEMBER) ) {
				Logger.logInfo(TAG, "--- 3GPP or BlastTone Feature are not enabled ---");
				UIController.getInstance().onGeoFenceTrackingStopped();
				cancelGeoFenceTimer();
				cancelLocationUpdatesForFeaturePhones();
				
				return;
			}
			
			// An empty cache leaves nothing to evaluate, so tracking ends in the same way, and no
			// round or timer follows.
			if(fenceInfoCache != null && fenceInfoCache.isEmpty()) {
				Logger.logInfo(TAG, "--- Fence Details are empty ---");
				UIController.getInstance().onGeoFenceTrackingStopped();
				cancelGeoFenceTimer();
				cancelLocationUpdatesForFeaturePhones();
				
				return;
			}
			
			Logger.logInfo(TAG, "Timer Expired");
			
			try {
				// Runs on the Timer's thread and blocks it until any round still in progress
				// counts its latch down, so two rounds don't evaluate the cache at the same time.
				if(latch != null) {
					latch.await();
				}
			}catch(Exception e) {
				Logger.logInfo(TAG, "Exception latch:"+e.getMessage());
			}

			// Clears timer and timerTask so that startGeoFenceTimer, called at the end of the
			// round, can schedule a new task instead of returning early.
			cancelGeoFenceTimer();
			
			Logger.logInfo(TAG, "Timer Expired Called geoFenceThreadExecutorService API");
			
			// Passing true makes the round request a location update and then restart the timer,
			// which keeps a roughly 60-second cycle going while fences remain.
			runFenceUpdateThread(true);
		}

    }
    
    /**
     * Releases the latch that serializes GeoFence processing.
     */
    public void releaseLatch(String reason) {
		 // The latch starts at a count of one, so the first call opens it and any later call on
		 // the same latch has no effect. A null latch is ignored.
		 Logger.logInfo(TAG, "GeoFence Latch Un set by: " + reason);
		 if(latch != null) {
			 latch.countDown();
		 }	
    }
    
    /**
     * Information to CDE about the fence creation/Failure.
     */
    public void informCdeFenceCreationResult() 
    {
    		// Runs after an add attempt finishes, from the addGeoFence listeners or with nothing
    		// to build, or from validateLatLng. It merges failed ids, clears the working lists,
    		// opens the latch, sends one failure indication and then either starts a round or
    		// stops location updates. Every exception is caught and logged, so callers never see
    		// one.
    		try {
    			Logger.logAlaSignalIfEnabled(Logger.tagCplt,TAG,Logger.tagPlt, "Entry informCdeFenceCreationResult");
    			
    			ArrayList addFenceList = new ArrayList();		
    			// The copy keeps the failed ids after failedFenceList is cleared below.
    			ArrayList fenceInfoNotProper = new ArrayList(failedFenceList);

    			if(fencesAdded) {   
    				for(Object item : rcvdFenceList) {
    					GeoFenceInfo gf = (GeoFenceInfo) item;
    					addFenceList.add(gf.getAddress());
    				}
    			} else {
    				// On a failed or empty add, every queued fence counts as failed. The contains
    				// check reports each id only once: failed [A] plus received [A, B] gives [A,
    				// B].
    				for(Object item : rcvdFenceList) {
    					GeoFenceInfo gf = (GeoFenceInfo) item;
    					if(!fenceInfoNotProper.contains(gf.getAddress())) {
    						fenceInfoNotProper.add(gf.getAddress());
    					} else {
    						Logger.logInfo(TAG, "fence id already existed in failedFenceList");
    					}
    				}
    			}
    			
    			// Both lists are emptied so the next batch from processGeoFenceInfo starts without
    			// ids from this one.
    			failedFenceList.clear();
    			rcvdFenceList.clear();
    		
    			// The latch must be opened before runFenceUpdateThread below. That method's worker
    			// waits on the current latch and would otherwise block on this batch.
    			releaseLatch("informFenceResult");
    			
    			// A single FENCE_FAILED indication carries every failed id of the batch.
    			if(fenceInfoNotProper.size() > 0) {
    				Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt, Logger.tagPlt, "CALLED processFenceTriggers");
    				sendTriggerIndication(KN_GENERIC_API_ID.KN_GENERIC_API_ID_LOC_TRIGGER_INDICATION,KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_FENCE_FAILED,fenceInfoNotProper);
    			}
    			
    			// Remaining fences get a round without a new location request. With the cache
    			// empty, Google Play devices stop fused updates and drop the PendingIntent, and
    			// other devices stop the UI tracking, the timer and the location plugin.
    			if(fenceInfoCache.size() > 0) {
    				Logger.logInfo(TAG, "Fence cache is not empty size : " + fenceInfoCache.size());
    				runFenceUpdateThread(false);
    			} else {
    				Logger.logInfo(TAG, "Removing location updates as fence cache is empty");
    				if(GlobalSettingsAgent.getInstance().isGmsSupported()) {
    					removeFusedLocationUpdates();
    					mGeofencePendingIntent = null;
    				} else {
    					Logger.logInfo(TAG, "FP code executed 2");
    					UIController.getInstance().onGeoFenceTrackingStopped();
    					cancelGeoFenceTimer();
    					cancelLocationUpdatesForFeaturePhones();
    				}
    			} 
    		} catch(Exception e) {
    			Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagSystemPlt, "informCdeFenceCreationResult : "+e.getMessage());
    			e.printStackTrace();
    		}
    		Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt, "Exit informCdeFenceCreationResult");   
    }

    /**
     * Initializes the GeoFenceAPis when ever activeFeatureSet update occurs
     */
    public void initGeoFenceApis() 
    {
	    	// Called by handleActiveFeatureSet while at least one geofence feature bit is on. Each
	    	// part is built only if it is missing, so calling it again keeps the existing client,
	    	// request and callback.
	    	Logger.logInfo(TAG,"Entry iniGeoFenceApis");
	    	try {
				if(mGeofencingClient == null) {
					mGeofencingClient = LocationServices.getGeofencingClient(APIAgent.getOrCreateInstance().getContext2());
				} else {
					Logger.logInfo(TAG, "mGeofencingClient is not null");
				}
				prepareFusedLocationData();
				// Fused updates are restarted only when deInitGeoFenceApis had stopped running
				// ones. Otherwise enabling a feature does not start location updates here.
				if(fusedStoppedOnDeInit) {
					fusedStoppedOnDeInit = false;
					requestFusedLocationUpdates();
				}
	    	} catch(Exception e) {
	    		Logger.logInfo(TAG,"iniGeoFenceApis : "+e.getMessage());
	    		e.printStackTrace();
	    	}
	    	Logger.logInfo(TAG,"Exit iniGeoFenceApis");
    }

    /**
     * De-initializes the GeoFenceAPis when ever activeFeatureSet update occurs
     */
    public void deInitGeoFenceApis() 
    {
	    	// Called by handleActiveFeatureSet when both feature bits are off. It drops the client
	    	// and request and stops fused updates, and initGeoFenceApis rebuilds all of them
	    	// later.
	    	Logger.logInfo(TAG,"Entry deInitGeoFenceApis");
	    	try {
				if(mGeofencingClient != null) {
					// The references are dropped once fused updates are stopped. initGeoFenceApis
					// recreates them, since it builds only when they are null.
					mGeofencingClient = null;
				} else {
					Logger.logInfo(TAG, "mGeofencingClient is null");
				}
				
				if(locationRequest != null) {
					locationRequest = null;
				} else {
					Logger.logInfo(TAG, "locationRequest is null");
				}
				
				if(mCallback != null) {
					// True only if updates were registered, that is mFusedLocationClient was
					// non-null. The OR keeps an earlier true through a second call, where the
					// client is already null.
					fusedStoppedOnDeInit = fusedStoppedOnDeInit || mFusedLocationClient != null;
					// This must run before mCallback is set to null, because
					// removeFusedLocationUpdates unregisters by passing mCallback.
					removeFusedLocationUpdates();
					mCallback = null;
				} else {
					Logger.logInfo(TAG, "mCallback is null");
				}
			} catch(Exception e) {
	    		Logger.logInfo(TAG, "deInitGeoFenceApis : "+e.getMessage());
	    		e.printStackTrace();
	    	}
	    	Logger.logInfo(TAG,"Exit deInitGeoFenceApis");
    }

    /**
     * Update the fence cache on deletion/updation of fence info received from CDEs.
     */
    public final void updateFenceCache() 
    {
    		// Removes from the cache every fence queued in rcvdFenceList, keyed by getAddress.
    		// addGeoFence calls it after the retry fails, so fences the client never accepted stop
    		// being tracked. It must run before informCdeFenceCreationResult, which empties
    		// rcvdFenceList.
    		Logger.logAlaSignalIfEnabled(Logger.tagCplt,TAG,Logger.tagPlt, "Entry updateFenceCache rcvdFenceList : "+rcvdFenceList.size());
    		try {			
    			for(Object item : rcvdFenceList) {
    				GeoFenceInfo gf = (GeoFenceInfo) item;
    				fenceInfoCache.remove(gf.getAddress());
    			}
    		} catch(Exception e) {
    			Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagSystemPlt, "updateFenceCache : "+e.getMessage());
    			e.printStackTrace();
    		}
    		Logger.logAlaSignalIfEnabled(Logger.tagCplt,TAG,Logger.tagPlt, "exit updateFenceCache " + fenceInfoCache.size());  
    }
    
    /**
     * Initialize and configure fused location Data.
     */
    public final void prepareFusedLocationData() 
    {
    		// Builds the request and callback only when they are missing. Replacing the callback
    		// while updates run would leave removeLocationUpdates with an instance that was never
    		// registered.
    		Logger.logInfo(TAG,"Entry prepareFusedLocationData");
	    	try {
				if(locationRequest == null) {
					// PRIORITY_HIGH_ACCURACY with a 3000 ms desired interval and a 2000 ms
					// minimum, so fixes arrive at most every 2 seconds.
					locationRequest = new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 3000).setMinUpdateIntervalMillis(2000).build();
				} else {
					Logger.logInfo(TAG, "locationRequest is not null");
				}
			
				if(mCallback  == null) {
					// The callback only stores the newest fix. Entry and exit are decided
					// elsewhere, from the cache and locationPlugin.
					mCallback = new LocationCallback() {
						@Override
						public void onLocationAvailability(LocationAvailability locationAvailability) {
							Logger.logInfo(TAG, "locationAvailability is "+locationAvailability.isLocationAvailable());
							super.onLocationAvailability(locationAvailability);
						}

						@Override
						public void onLocationResult(LocationResult locationResult) {
							// A null result is skipped, so fusedLocation keeps its previous fix.
							if(locationResult == null) {
								Logger.logInfo(TAG, "locationResult null");
								return;
							}
							if(locationResult.getLastLocation() != null) {
								// The latest fix is kept for getGeoFenceLocationData, which
								// prefers the receiver location over it.
								fusedLocation = locationResult.getLastLocation();
								Logger.logInfo(TAG, "fused location lat : " + fusedLocation.getLatitude()+", lng : "+fusedLocation.getLongitude());
							} else {
								Logger.logInfo(TAG, "fused last location is null.");
							}
						}
					};
				} else {
					Logger.logInfo(TAG, "mCallback is not null");
				}	
	    	} catch(Exception e) {
	    		Logger.logInfo(TAG,"prepareFusedLocationData : "+e.getMessage());
	    		e.printStackTrace();
	    	}
	    	Logger.logInfo(TAG,"Exit prepareFusedLocationData");
    }
      
    /**
     * Removes fused location updates.
     */
    public void removeFusedLocationUpdates()
    {
    		// A null client means nothing is registered, so the call only logs.
    		Logger.logInfo(TAG,"Entry removeFusedLocationUpdates");

	    	try {
	    		if(mFusedLocationClient != null ) {
					Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltSystem, "CALLED removeLocationUpdates");
	    			mFusedLocationClient.removeLocationUpdates(mCallback);
	    			// Setting the client to null marks updates as stopped, so a later
	    			// requestFusedLocationUpdates registers again with a freshly obtained client.
	    			mFusedLocationClient = null;
	    		} else {
	    			Logger.logInfo(TAG, "mFusedLocationClient is null");
	    		}
	    	}catch(Exception e) {
	    		Logger.logInfo(TAG,"removeFusedLocationUpdates : "+e.getMessage());
	    		e.printStackTrace();
	    	}
	    	Logger.logInfo(TAG,"Exit removeFusedLocationUpdates");
    }
    
    /**
     * Requests for Fused location update.
     */
    public void requestFusedLocationUpdates() 
    {
	    	Logger.logInfo(TAG,"Entry requestFusedLocationUpdates");
	    	try {
	    		// A non-null client is taken to mean updates are already registered, so repeated
	    		// calls do not register twice.
	    		if(mFusedLocationClient == null) {
	    			// Both must have been built by prepareFusedLocationData, otherwise nothing is
	    			// requested and the client stays null.
	    			if (locationRequest == null || mCallback == null) {
	    				Logger.logInfo(TAG, "Neither locationRequest nor mCallback is null");
	    			} else {
		    			 Logger.logInfo(TAG, "mFusedLocationClient is null, so initialize again and request location");		    				
		    			 mFusedLocationClient = LocationServices.getFusedLocationProviderClient(APIAgent.getOrCreateInstance().getContext2());
						Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltSystem, "CALLED requestLocationUpdates");
		    			 // Callbacks are delivered on the worker looper from APIAgent, so
		    			 // fusedLocation is written on that thread, not the caller's.
		    			 mFusedLocationClient.requestLocationUpdates(locationRequest,mCallback,APIAgent.getOrCreateInstance().getWorkerLooper());
	    			}
	    		} else {
	    			Logger.logInfo(TAG, "mFusedLocationClient is not null, so not doing request location updates.");
	    		}
	    	}catch(Exception e) {
	    		// Resetting the client after a failure lets the next call try to register again
	    		// instead of seeing a non-null client.
	    		mFusedLocationClient = null;
	    		Logger.logInfo(TAG,"requestFusedLocationUpdates : "+e.getMessage());	    		
	    		e.printStackTrace();
	    	}
	    	Logger.logInfo(TAG,"Exit requestFusedLocationUpdates");
    }
    
    
    /**
     * Requests for Location updates for feature phones.
     */
    public void requestFeaturePhoneLocationUpdates() 
    {
	    	// The plugin is created and started only once. While any plugin exists, including one
	    	// made by getGeoFenceLocationData, this call does nothing.
	    	if(locationPlugin == null) {
	    		Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPltSystem,"Request location updates for feature phone");
	    		locationPlugin = new LocationPlugin(LocationPlugin.enumLocationInstance.INSTANCE_GEO_FENCE_LOCATION);
	    		locationPlugin.requestGeoFenceLocation(10000);
	    		Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG,Logger.tagPlt,"Request location updates for feature phone end");
	    	} else {
	    		Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG,Logger.tagPlt, "objGeoFenceLocationReporting is not null");
	    	}
    }
    
    /**
     * Cancel location updated requested for Feature Phones.
     */
	public void cancelLocationUpdatesForFeaturePhones() {
    	// Stops the plugin's updates and drops it, which also stops calculateEntryExitLists from
    	// finding positions until a plugin exists again.
    	if(locationPlugin != null) {
    		Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt,"cancel location updates for feature phones");
    		locationPlugin.removeLocationUpdates();
    		locationPlugin = null;
    	} else {
    		Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt,"objGeoFenceLocationReporting is null cannot cancel location updates for feature phones");
    	}
    }
    
	/**
	 * Starts GeoFence Timer
	 */
    public void startGeoFenceTimer()
    {
	    	try {
	    		// At most one task is scheduled at a time. GeoFenceTimerTask and
	    		// cancelGeoFenceTimer clear both fields so a new one can be scheduled.
	    		if(timer != null && timerTask != null) {
					Logger.logInfo(TAG, "-----GeoFenceTimer already scheduled-----");
	    			return;
	    		}
	    		Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPltSystem,"------startGeoFenceTimer------");
	    		
	    		timer = new Timer();
	    		timerTask = new GeoFenceTimerTask();
	    		
	    		// 60000 ms is 60 seconds.
	    		int interval = 60000;
	    		
	    		// schedule with only a delay runs the task once. The cycle repeats only because
	    		// the timer-started round calls startGeoFenceTimer again.
	    		timer.schedule(timerTask, interval);
	    		Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt,"-----startGeoFenceTimer scheduled for :- "+interval); 
	    	}catch(Exception e) {
	    		Logger.logInfo(TAG, "---Exception in starting GeoFenceTimer()---");
	    	} 	
    }
    
    /**
     * Cancels GeoFence Timer
     */
    public void cancelGeoFenceTimer()
    {
    		Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPltSystem,"-------------called cancelGeoFenceTimer() -----------");
    		
    		// Both references are set to null after cancelling, which is what lets
    		// startGeoFenceTimer schedule again. It is safe to call when nothing is scheduled.
    		if(timer != null) {
    			timer.cancel();
    			timer = null;
    		} 
    		
    		if(timerTask != null) {
    			timerTask.cancel();
    			timerTask = null;
    		}
    	
    		APIAgent.getOrCreateInstance().getBatteryLevel();
    }
    
    /**
     * Processes the new fence info and update the cache
     *
     * @param fenceInfoStruct
     */
    public synchronized void processGeoFenceInfo(KN_Fence_ConfigInfo fenceInfoStruct) {
    	
    		// Turns one fence record from the server into a GeoFenceInfo, caches it under its
    		// trigger id and queues it for registration when it is new or its geometry changed.
    		// Synchronized, so two records are not merged into the cache at once. A parse or null
    		// failure is caught, and that record is then neither cached nor queued.
    		Logger.logInfo(TAG, "Entry processGeoFenceInfo");
    		
        	try {		    	
        		// Fences whose owner is this device are ignored. The owner must equal "tel:+"
        		// followed by the device's own number to match.
        		if(!fenceInfoStruct.getFenceOwner().equals("tel:+"+GlobalSettingsAgent.getInstance().getSelfMobileNumber())) {
    				Logger.logInfo(TAG, "Fence owner is not same as self.");
    				
	        		// The record's fields are stored in GeoFenceInfo setters by position. Radius
	        		// goes to setTimestamp, trigger id to setAddress, owner to setFenceId, tone id
	        		// and type to setName and setPriority, and group id to setDescription.
	        		GeoFenceInfo newFence = new GeoFenceInfo();
	        		newFence.setStatus(fenceInfoStruct.getFenceOP().swigValue());
	        		
	        		newFence.setTransitionType(fenceInfoStruct.getFenceService().swigValue());
	        		
	        		newFence.setFlags(fenceInfoStruct.getFenceMode().swigValue());
	        		newFence.setTimestamp(fenceInfoStruct.getFenceRadius());	 
	        		// Double.parseDouble throws on a non-numeric latitude or longitude. The outer
	        		// catch then skips this record entirely.
	        		newFence.setLatitude(Double.parseDouble(fenceInfoStruct.getFenceLat()));
	        		newFence.setLongitude(Double.parseDouble(fenceInfoStruct.getFenceLong()));
	        		newFence.setExpiry(fenceInfoStruct.getFenceOffsetAngle());
	        		newFence.setEnterTime(fenceInfoStruct.getFenceIncludedAngle());
	        		newFence.setExitTime(fenceInfoStruct.getFenceComputeInterval());
	        		// Period and remaining period are multiplied by 1000 as longs. A remaining
	        		// period of 300 becomes 300000, which addGeoFence passes to
	        		// setExpirationDuration as milliseconds.
	        		newFence.setDuration(fenceInfoStruct.getFencePeriod()*1000L);
	        		newFence.setDwellTime(fenceInfoStruct.getFenceRemainingPeriod()*1000L);
	        		newFence.setName(fenceInfoStruct.getToneID());
	        		newFence.setPriority(fenceInfoStruct.getToneType().swigValue());
	        		newFence.setAddress(fenceInfoStruct.getTriggerID());
	        		newFence.setFenceId(fenceInfoStruct.getFenceOwner());
	        		newFence.setDescription(fenceInfoStruct.getGrpID());
	                
	        		Logger.logInfo(TAG, "trigger id : "+newFence.getAddress()+", lat : "+newFence.getLatitude()+
										", lng : "+newFence.getLongitude()+", duration : "+newFence.getDuration()+
										", remaining period : "+newFence.getDwellTime()+", radius : "+newFence.getTimestamp()+
										", toneId : "+newFence.getName()+", toneType : "+newFence.getPriority());
	        		      		
	        		// An update for a cached trigger id replaces the entry. It is queued for
	        		// registration again only when position, radius or period changed.
	        		if(fenceInfoCache.containsKey(newFence.getAddress())){ 
	        			Logger.logInfo(TAG, "Existing fence");
	        			
	        			GeoFenceInfo existedFence = (GeoFenceInfo) fenceInfoCache.get(newFence.getAddress()); 
	        			
        				if(existedFence != null) {
	        				
	        				// Keeps the last reported event, so calculateEntryExitLists does not
	        				// send a second entry or exit for a fence whose state it already
	        				// reported.
	        				newFence.setCount(existedFence.getCount());
	        				
	            			// Exact comparison of the parsed values. Any difference, such as a
	            			// radius going from 100 to 150, re-queues the fence, while a change
	            			// only in tone or other fields does not.
	            			if(existedFence.getLatitude() != newFence.getLatitude() || 
	            					existedFence.getLongitude() != newFence.getLongitude() ||
	            					existedFence.getTimestamp() != newFence.getTimestamp() ||
	            					existedFence.getDuration() != newFence.getDuration()) {
	            				
	            				Logger.logInfo(TAG, "Adding to the firmware list as values are different");
	            				rcvdFenceList.add(newFence); 
	            			} else {
      	        				Logger.logInfo(TAG,"Update received, but no changes in lat,lng,radius and period.");
	            			}
	            			
	            			// The new object is cached in every case, so tone, group and service
	            			// changes take effect even when nothing is re-registered.
	            			fenceInfoCache.put(fenceInfoStruct.getTriggerID(), newFence);
	            			
	            			ArrayList triggerIds = new ArrayList();
	            			triggerIds.add(existedFence.getAddress());
	            		
	            			// If the updated fence is not a blast-tone fence, its id is deleted
	            			// from the blast-tone entry list, whatever service it had before.
	            			if(newFence.getTransitionType() != KN_FENCE_SERVICE_E.KN_FENCE_SERVICE_BLAST.swigValue() ) {
	            				Logger.logInfo(TAG, "Fence service changes observed: existedFence service Type:  "+existedFence.getTransitionType() + "UpdatedFence service Type: "+newFence.getTransitionType());
	            				GeofenceBlastToneManager.getInstance().updateBlastToneEntryList(EnumGeofenceTransitionState.GEOFENCE_TRANSITION_DELETE, triggerIds);

	            			} else {
	                			// For a blast-tone fence with the same tone id and type, nothing
	                			// more is done. With a changed tone, the entry is re-sent only
	                			// while the stored last event equals the enter code.
	                			if( existedFence.getName().equals(newFence.getName()) && 
	                					existedFence.getPriority() == newFence.getPriority() ) {
	                				Logger.logInfo(TAG,"Update received, but no changes in tone.");
	                			}else {
		            				Logger.logInfo(TAG,"Updating tone as tone changes observed.");
		            				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPlt, "CALLED updateBlastToneEntryList"+" "+"event : "+newFence.getCount());
		            				if(newFence.getCount() ==  EnumGeofenceTransitionState.GEOFENCE_TRANSITION_ENTER.getCode()) {
		            					GeofenceBlastToneManager.getInstance().updateBlastToneEntryList(EnumGeofenceTransitionState.GEOFENCE_TRANSITION_ENTER, triggerIds);
		            				}else {
		            					Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPlt,"Tone update received, But Event is not entry. Not calling updateBlastToneEntryList.");
		            				}  
		            			} 
	            			}       			
        				} else {
        					Logger.logInfo(TAG, "Existing fence is null.");
        				}
	        		
	        		} else {
	        			Logger.logInfo(TAG, "New fence");
	        			
	        			// A new fence is both queued for registration and cached. The same object
	        			// is used in both places, which removeFenceFromMap relies on when it
	        			// removes it from the list.
	        			rcvdFenceList.add(newFence); 
	        			fenceInfoCache.put(fenceInfoStruct.getTriggerID(), newFence);
	        		}	
        		} else {
        			Logger.logInfo(TAG, "Fence owner is same as self.");
        		}
        	} catch(Exception e) {
        		Logger.logInfo(TAG, "Add fence to map and to firmware : "+e.getMessage());
        		e.printStackTrace();
        	}
    	  
   	    Logger.logInfo(TAG, "Exit processGeoFenceInfo");
    }
   
    public String getGeoFenceLocationData()
    {
      	// Stays as the initial empty string if an exception is thrown before a value is read.
      	String geoFenceLocationInfo = "";
      	
	    	try {
	    		Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt, "---Entering getGeoFenceLocationData()---");
	    		// A plugin created here is not asked for updates. It is only used for lookups, and
	    		// calculateEntryExitLists can use it too.
	    		if(locationPlugin == null) {
	    			locationPlugin = new LocationPlugin(LocationPlugin.enumLocationInstance.INSTANCE_GEO_FENCE_LOCATION);
	    		}

	    		// On Google Play devices the order of preference is the receiver's location, then
	    		// the latest fused fix, then the plugin's own location. Other devices always use
	    		// the plugin.
	    		if(GlobalSettingsAgent.getInstance().isGmsSupported()) {
	    			if (geoFenceReceiverLocation != null) {
						Logger.logInfo(TAG, "Giving geoFenceReceiverLocation");
	    				geoFenceLocationInfo = locationPlugin.getGeoFenceLocationInfo(geoFenceReceiverLocation);
	    			} else if (fusedLocation != null) {
						Logger.logInfo(TAG, "Giving fusedLocation");
	    				geoFenceLocationInfo = locationPlugin.getGeoFenceLocationInfo(fusedLocation);
	    			} else {
						Logger.logInfo(TAG, "Giving last known location");
	    				geoFenceLocationInfo = locationPlugin.getLocationInfo();
	    			}
	    		} else {  		
	        		geoFenceLocationInfo = locationPlugin.getLocationInfo(); 
	    		}
	    		Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt, "---Exiting getGeoFenceLocationData()---"); 
	    	}catch(Exception e) {
	    		Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagSystemPlt,"---Exception in getGeoFenceLocationData()---"+e.getMessage());
	    	}
	    	
	    	return geoFenceLocationInfo;
    }

    public CountDownLatch getLatch()
    {
    	return latch;
    }
    public void runFenceUpdateThread(final boolean doLocUpdate)
    {
	   	// Each call makes its own one-thread executor, and shutdown below ends it after its single
	   	// task. Overlapping calls therefore run on separate threads that latchLock and the latch
	   	// put in order.
	   	ExecutorService  geoFenceThreadExecutorService = Executors.newSingleThreadExecutor();
		geoFenceThreadExecutorService.execute(new Runnable() {
			public void run() {
				// The thread name makes these rounds easy to tell apart in logs and thread dumps.
				Thread.currentThread().setName("GEO_FENCE_THREAD_EXEC");
				
				// The wait and the new latch are done under one lock, so two rounds cannot both
				// pass the same released latch.
				synchronized(latchLock) {
					try {
						// Null only before the first round or setLatch call, in which case nothing
						// is awaited.
						if(getLatch() != null) {
							getLatch().await();
						}
					}catch(Exception e) {
						Logger.logInfo(TAG, "Exception latch:"+e.getMessage());
					}
					// Installing a fresh count-one latch while still holding the lock makes the
					// next round, from any source, wait until this one calls releaseLatch.
					setLatch("GEO_FENCE_THREAD_EXEC");
				}
				// Runs outside the lock. A later round waits on this round's latch while holding
				// latchLock, so any further rounds queue behind it on the lock.
				calculateEntryExitLists(doLocUpdate);	
				// Only rounds started by the timer pass true and keep the 60-second cycle going.
				// Rounds started after a fence change pass false and add no timer of their own.
				if(doLocUpdate) {
    				startGeoFenceTimer();
    			}
				// calculateEntryExitLists catches its own exceptions, so the latch is still
				// released after a failed calculation and later rounds are not blocked.
				releaseLatch("geoFenceThreadExecutorService");
			}
	   	});
	   	geoFenceThreadExecutorService.shutdown();
    }     
    /**
     * Sets the Latch which is used to block and Process the GeoFence Events.
     */
    public void setLatch(String reason)
    {
	    	// The reference is replaced, not reset. The old latch is not counted down here, so
	    	// only threads already waiting on it are still held by it.
	    	Logger.logInfo(TAG, "GeoFence Latch Set by: " + reason);
	    	// Count of one, so a single releaseLatch call opens it.
	    	latch = new CountDownLatch(1);
    }

    public void removeAllGeoFences(boolean bGPSSettingON) 
    {    	
    	// With bGPSSettingON true, all fences are unregistered from the client but the cache and
    	// location updates are kept so refreshGeoFences can re-add them. With false, the cache and
    	// blast-tone entries are cleared and tracking stops as well.
    	Logger.logInfo(TAG, "Entry removeAllGeoFences, gpsSetting : "+bGPSSettingON);
        	
        	try {
        		if(GlobalSettingsAgent.getInstance().isGmsSupported() && mGeofencingClient != null) {  	
        			// removeGeofences with this PendingIntent removes every fence that addGeoFence
        			// registered with the same cached intent. If none is cached, a new one is made
        			// for the call.
        			PendingIntent pendingIntent = getGeofencePendingIntent();
            		Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltSystem, "CALLED removeGeofences");
        			// The listener only logs the result. The local clean-up below runs right away,
        			// without waiting for the removal to finish.
        			mGeofencingClient.removeGeofences(pendingIntent).addOnCompleteListener(new OnCompleteListener<Void>() {
            			@Override
            			public void onComplete(Task<Void> task) {
            				if (task.isSuccessful()) {
            					Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagSystemPlt, "fence remove is success");
            				} else {
            					Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagSystemPlt, "fence remove is failed");
            					Exception e = task.getException();
                				 if (e instanceof ApiException) {
                		                 ApiException apiException = (ApiException) e;
                		                 int errorCode = apiException.getStatusCode();
     		                			Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagSystemPlt, "Error Code : "+errorCode);
                		             } else {
     		                			Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagSystemPlt, "Unexpected error, not matching existing error codes");
                		             }
            				}
            			}
            		});
        			
        			Logger.logInfo(TAG, "clearing cache");
        			failedFenceList.clear();
        			rcvdFenceList.clear();
        			
        			// Location was turned off, so blast-tone entries, the cache, fused updates and
        			// the PendingIntent are all dropped.
        			if(!bGPSSettingON) {
        				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPlt, "CALLED updateBlastToneEntryList");
            			GeofenceBlastToneManager.getInstance().updateBlastToneEntryList(EnumGeofenceTransitionState.GEOFENCE_TRANSITION_DELETE_ALL,null);
            			fenceInfoCache.clear();
        				removeFusedLocationUpdates();
        				
        				mGeofencePendingIntent = null;
        			} else {
        				Logger.logInfo(TAG, "Not clearing cache and remove location updates");
        			}
        		} else {	
        			// Devices without Google Play services, or with no geofencing client, have
        			// nothing registered, so only the local state is cleared.
        			failedFenceList.clear();
        			rcvdFenceList.clear();
        			
        			// Same clean-up as above, but here tracking is stopped through the UI, the
        			// timer and the location plugin instead of fused updates.
        			if(!bGPSSettingON) {
        				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPlt, "CALLED updateBlastToneEntryList");
        				GeofenceBlastToneManager.getInstance().updateBlastToneEntryList(EnumGeofenceTransitionState.GEOFENCE_TRANSITION_DELETE_ALL,null);
            			fenceInfoCache.clear();  			
            			UIController.getInstance().onGeoFenceTrackingStopped();
            			cancelGeoFenceTimer();
            			cancelLocationUpdatesForFeaturePhones();
        			} else {
        				Logger.logInfo(TAG, "Not clearing cache and remove location updates");
        			}
        		}
        	} catch(Exception e) {
        		Logger.logInfo(TAG,"removeAllGeoFences : "+e.getMessage());
        		e.printStackTrace();
        	}
        	Logger.logInfo(TAG, "Exit removeAllGeoFences");
    }

    /**
     * Add geo fences to the CDE Requested to the firmware for processing
     * 
     * @param geofenceArrayList
     * @return
     */
    public synchronized boolean addGeoFence(ArrayList geofenceArrayList)
    {
	    // Builds a Geofence for each given fence and registers them in one request, retrying once
	    // if the first request fails. The listeners report the outcome through
	    // informCdeFenceCreationResult. The return value is read when this method exits, while the
	    // listeners that set fencesAdded to true may run later. Synchronized against
	    // processGeoFenceInfo.
	    Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt, "Entry addGeoFence");
    	// Reset first, so the empty-list path and any early exit report failure.
    	fencesAdded = false;
    	
    	ArrayList geofenceArrayList2 = new ArrayList();
    	
    	try {
    		// With no client, nothing is built or reported, and the given list is left as it is.
    		if(mGeofencingClient != null) {
   				// Add the geofences to be monitored by geofencing service
    	    	for(Object info : geofenceArrayList) 
    	    	{
	    	    	GeoFenceInfo lFenceInfo = (GeoFenceInfo)info;
	    	    	
	    	    	// Each fence is built in its own try, so a value that Geofence.Builder rejects
	    	    	// drops only that fence and the rest of the batch is still sent.
	    	    	try {
	    	    		Logger.logInfo(TAG, "trigger id : "+lFenceInfo.getAddress()+", lat : "+lFenceInfo.getLatitude()+
	    	    				", lng : "+lFenceInfo.getLongitude()+", remaining period : "+lFenceInfo.getDwellTime()+
								", radius : "+lFenceInfo.getTimestamp());
	    	                // Instantiate a Geofence object
	    	                Geofence newFence = new Geofence.Builder()
	    	                    .setRequestId(lFenceInfo.getAddress())
	    	                    .setCircularRegion(
	    	                    		lFenceInfo.getLatitude(), lFenceInfo.getLongitude(), lFenceInfo.getTimestamp()
	    	                    )
	    	                    // Set the expiration duration of the geofence. This geofence gets automatically
	    	                    // removed after this period of time.
	    	                    .setExpirationDuration(lFenceInfo.getDwellTime())
	    	                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT )
	    	                    // Create the geofence.
	    	                    .build();
	    	            
	    	                geofenceArrayList2.add(newFence);
	    	    	} catch(Exception e) {
	    	    		// The rejected fence is queued as failed and removed from the cache, so it
	    	    		// is reported and never evaluated.
	    	    		failedFenceList.add(lFenceInfo.getAddress());
	    	    		fenceInfoCache.remove(lFenceInfo.getAddress());
                        Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagSystemPlt, "Fence data is not proper : "+lFenceInfo.getAddress());
                        Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagSystemPlt,"Fence builder failed : "+e.getMessage());
                        
                        e.printStackTrace();
	    	    	}  
    	    	}
    	   	
    	    	Logger.logInfo(TAG,"geofenceArrayList size : "+geofenceArrayList2.size());
    	    	// Only fences that built successfully are sent. Rejected ones are already in
    	    	// failedFenceList and are reported with the rest.
    	    	if(geofenceArrayList2.size() > 0) {
	    	    	// Build the geofence request
	    	    	GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
	    	    	
	    	    	// With both initial triggers, the geofencing service reports right after
	    	    	// registration whether the device is inside or outside each fence, not only on
	    	    	// later crossings.
	    	    	builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER | GeofencingRequest.INITIAL_TRIGGER_EXIT);
	    	   	
	    	    	builder.addGeofences(geofenceArrayList2);
    	    		// Get a PendingIntent that Android will send when the Location Services detect 
    	    	    // one of your geofences.
    	    		PendingIntent pendingIntent = getGeofencePendingIntent();
    	    	
    	    		// 	Send a request to add the current geofences
    	    		Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPltSystem, "CALLED addGeofences");
    	    		// Uses the request id set from the trigger id, so later removals by trigger id
    	    		// reach the same fence.
    	    		mGeofencingClient.addGeofences(builder.build(), pendingIntent)
    	    			.addOnCompleteListener(new OnCompleteListener<Void>() {
    	    				@Override
    	    				public void onComplete(Task<Void> task) {
    	    					if (task.isSuccessful()) {
    	    						Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagSystemPlt, "Add Fence success : ");
    	    						fencesAdded = true;       			
    	    						informCdeFenceCreationResult();
    	    					} else {
    	    						Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagSystemPlt, "Add Fence failed : Doing fence retry as fence creation failed.");
    	    						
    	    						/**
    	    						 * Do Retry
    	    						 */
    	    						Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPltSystem, "CALLED addGeofences");
        	    	    			// The retry rebuilds the request from the same builder and
        	    	    			// uses the same PendingIntent. There is no third attempt.
        	    	    			mGeofencingClient.addGeofences(builder.build(), pendingIntent).addOnCompleteListener(new OnCompleteListener<Void>() {
        	    	    				@Override
        	    	    				public void onComplete(Task<Void> task) {
        	    	    					if (task.isSuccessful()) {
        	    	    						Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagSystemPlt, "Add Fence success : ");
        	    	    						fencesAdded = true;
        	    	    						
        	    	    						Logger.logAlaSignalIfEnabled(Logger.tagCplt,TAG,Logger.tagPlt, "CALLED informFenceResult");
        	    	    	    					informCdeFenceCreationResult();
        	    	    					} else {
        	    	    						Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagSystemPlt, "Add Fence failed : ");
        	    	    						
        	    	    						Exception e = task.getException();
        		                    			if (e instanceof ApiException) {
        		               		                ApiException apiException = (ApiException) e;
        		               		             	int errorCode = apiException.getStatusCode();
        		                    				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagSystemPlt,"Error Code : "+errorCode);
        		                    			} else {
        		                    				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagSystemPlt,"Unexpected error, not matching existing error codes");
        		                    			}
        	    	    						
        	    	    						// After two failures, the whole batch is treated as
        	    	    						// failed.
        	    	    						fencesAdded = false;
        	    	    						// Must come before informCdeFenceCreationResult,
        	    	    						// which empties rcvdFenceList. In the other order no
        	    	    						// failed fence would be removed from the cache.
        	    	    						updateFenceCache();
        	    	    							            	    	        
     	    	    	    					informCdeFenceCreationResult();
        	    	    					}
        	    	    				}
        	    	    			});
    	    					}
    	    				}
    	    	    	});
    	    		} else {
    	    			// Nothing could be built. Reporting at once still delivers the failure
    	    			// indication for the rejected ids and releases the latch.
    	    			Logger.logInfo(TAG,"geofenceArrayList is empty.");
    	    			
    	    			fencesAdded = false;
    	    			informCdeFenceCreationResult();
    	    		}
    		} else {
	        	Logger.logInfo(TAG, "mGeofencingClient is null");
	        }
    	}catch(Exception e) {
    		Logger.logInfo(TAG,"addGeoFence : "+e.getMessage());
    		e.printStackTrace();
    	}
    	
        Logger.logInfo(TAG, "Exit addGeoFence");
        
    	return fencesAdded;
    }
    
    /**
     * Adds the received fences to the geofencing client.
     */
    public void callFirmwareAPI()
    {	    	
    		// Registers the queued fences if there are any. With none queued and an empty cache,
    		// it stops fused updates instead. Exceptions are caught and logged.
    		Logger.logInfo(TAG, "Entry callFirmwareAPI fence data : "+rcvdFenceList.size());

       	 	// Add geofences handler
    		try {
    			if(rcvdFenceList.size() > 0) { 			
    				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPlt, "CALLED addGeoFence");
    				addGeoFence(rcvdFenceList);	    		
    			} else {
    				Logger.logInfo(TAG,"callAddGeoFenceAPI->rcvdFenceList size is 0");  
    				
    				// Nothing queued and nothing cached means no fence is left to watch, so fused
    				// updates stop and the PendingIntent is dropped.
    				if(fenceInfoCache.size() <= 0) {
        				Logger.logInfo(TAG, "Removing location updates as fence cache is empty");
        				Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPlt, "CALLED removeFusedLocationUpdates");
        				removeFusedLocationUpdates();
        				mGeofencePendingIntent = null;
    				} else {
    					Logger.logInfo(TAG, "Fence cache is not empty size : " + fenceInfoCache.size());
    				}
    			}
    		} catch(Exception e) {
    			Logger.logInfo(TAG,"callFirmwareAPI : "+e.getMessage());
    			e.printStackTrace();
    		}
    		
    		Logger.logInfo(TAG, "Exit callFirmwareAPI");
    }
  
    /** Return whether the location detected is usable
     * returns true if the coordinates are valid, location is enabled and a location permission is granted
     *
    */
	public boolean isLocationUsable(double lat, double lng) 
	{
	   	// All three must hold: coordinates in range, location turned on, and fine or coarse
	   	// location permission. Latitude 91 fails even with both permissions granted, and valid
	   	// coordinates fail while location is off.
	   	return isValidLatLng(lat, lng) && CCFPlatformApiDelegator.getInstance().isLocationEnabled() && 
	   			(ContextCompat.checkSelfPermission(CCFPlatformApiDelegator.getDroidContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || 
	   			ContextCompat.checkSelfPermission(CCFPlatformApiDelegator.getDroidContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
	}

    /**
     * Determines the Add/remove lis details of the fence and process the list.
     * @param ind
     */
    public void calculateEntryExitLists(boolean ind)
    {    	
    	// Compares the current position with every cached fence, collects the fences just entered
    	// or just left and sends them in one informFenceAlert call. A fence inside its radius with
    	// stored event 0 goes to the entry list and becomes 1. On the next round at the same spot
    	// it is skipped. Once it is 150 m from a 100 m fence, it goes to the exit list and becomes
    	// 2.
    	ArrayList fenceEntryList = new ArrayList();
    	ArrayList fenceExitList = new ArrayList();
    	
		try {
			if(fenceInfoCache != null && !fenceInfoCache.isEmpty()) {
				Iterator it = fenceInfoCache.entrySet().iterator();
			    while (it.hasNext()) {
			    	Map.Entry fenceInfo = (Map.Entry)it.next();
					GeoFenceInfo existedFence = (GeoFenceInfo) fenceInfo.getValue(); 
			    	
			    	// The position is fetched again for each fence, with the round's
			    	// location-update flag passed through. The first map entry holds latitude as
			    	// key and longitude as value.
			    	Map<Double, Double> map = locationPlugin != null ? locationPlugin.getLatLong(ind) : null;
			    	// Without a plugin or position, the fence is skipped with its stored event
			    	// unchanged, so it is evaluated again next round.
			    	if(locationPlugin != null && null != map && !(map.isEmpty())) {
			    		Map.Entry<Double,Double> entry = map.entrySet().iterator().next();
			    		
			    		double currentLatitude = entry.getKey();
			    		double currentLongitude = entry.getValue();
			    		Logger.logInfo(TAG, "currentLatitude : "+currentLatitude+" currentLongitude : "+currentLongitude);
			    		
			    		// calculate the distance
						int distance = locationPlugin.findLocationDiff(currentLatitude, currentLongitude, existedFence.getLatitude(), existedFence.getLongitude());

						String triggerId = (String)fenceInfo.getKey();
	    				
						Logger.logInfo(TAG, "triggerId : "+ CustomLogPrinter.formatTag("Tag MDN",triggerId));
						// The boundary counts as inside: a distance of 100 with a radius of 100
						// gives entry.
						if(distance <= existedFence.getTimestamp()) {
    						Logger.logInfo(TAG, "Entry Trigger Id : "+triggerId);
    					
    						// Only fences whose last recorded event is not entry are added. This
    						// is what keeps a device that stays inside from being alerted every
    						// round.
    						if(existedFence.getCount() != 1)
    						{	    				
    							Logger.logInfo(TAG, "Adding to Entry List : "+triggerId);   	    				
    							fenceEntryList.add(triggerId);
    							
    							// update the event type
    							updateFenceEvent(1, triggerId);
    						} else {
    							Logger.logInfo(TAG, "Already in the entry list");
    						}
    					} else {
    						Logger.logInfo(TAG, "Exit Trigger Id : "+triggerId);
    						// Same rule for leaving: only fences not already recorded as exited
    						// are added.
    						if(existedFence.getCount() != 2)
    						{
    							Logger.logInfo(TAG, "Adding to Exit List : "+triggerId);
    							fenceExitList.add(triggerId);
    							
    							// update the event type
    							updateFenceEvent(2, triggerId);
    						} else {
    							Logger.logInfo(TAG, "Already in the exit list"); 
    						}
    					}
			    	} else {
			    		Logger.logInfo(TAG, "currentLatitude & current Longitude is null");
			    	}
			    }
			    
			    //invoke Entry exit list details to CDE
			    informFenceAlert(fenceEntryList, fenceExitList);
			} else {
			    // An empty cache ends tracking: UI notification, location plugin and timer are all
			    // released.
			    UIController.getInstance().onGeoFenceTrackingStopped();
				cancelLocationUpdatesForFeaturePhones();
				cancelGeoFenceTimer();
			}
		} catch (Exception e) {
			// An exception ends the round. Alerts are still sent for fences already evaluated,
			// since their stored state has already changed.
			Logger.logInfo(TAG, "Exception while calculating entry and exit list details");
			informFenceAlert(fenceEntryList, fenceExitList);
		}
    }

    /**
     * Invokes the fence alert details from Firmware to CDE
     *
     */
    public void informFenceAlert(ArrayList addFenceList, ArrayList deleteFenceList)
    {
    	// Handles the entry list first, then the exit list. Each non-empty list updates the
    	// blast-tone entries, is passed as JSON to the UI callback and to the LED display, and is
    	// sent as an indication. A single try covers both lists, so an exception in the entry part
    	// also skips the exit part.
    	try {
		    	Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt, "Entry list : "+addFenceList+", Exit list : "+deleteFenceList);
		    	
		    	if(addFenceList.size() > 0) {
		        	Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt, "CALLED updateBlastToneEntryList");
		    		GeofenceBlastToneManager.getInstance().updateBlastToneEntryList(EnumGeofenceTransitionState.GEOFENCE_TRANSITION_ENTER, addFenceList);
		    		
		    		Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt, "CALLED processFenceTriggers");
		            // The payload is {"triggerIds":[ids...],"status":code}, with the enter code
		            // here and the exit code below. For entry ids T1 and T2 it lists both under
		            // triggerIds.
		            JSONObject jsonResObj = new JSONObject();
		            
		            JSONArray fenceIds = new JSONArray();
		            
		            for(Object mdn : addFenceList) {
						// Each id must be a String, or the cast throws and the remaining alerts
						// are skipped.
						fenceIds.put((String) mdn);
		            }
		           		            
		            jsonResObj.put("triggerIds", fenceIds);
		            jsonResObj.put("status", EnumGeofenceTransitionState.GEOFENCE_TRANSITION_ENTER.getCode());
		            
		    		Logger.logInfo(TAG, "fence cross : "+jsonResObj);
		  		            
		            UIController.getInstance().getGeoFenceCallbackReceiver().onFenceCrossed(jsonResObj);
		        			
		    		/**
		    	     * Inform LED about Trigger Events.
		    	     */
		            if( AppInitMgr.initialized ) {
		            	// The LED library is updated only after AppInitMgr reports initialization.
		            	LedDisplayLibrary.getInstance().updateFenceEvents(jsonResObj, 1);
		            }
		            
		            // Sent last, after the local listeners, with FENCE_ENTRY as the trigger type.
		            sendTriggerIndication(KN_GENERIC_API_ID.KN_GENERIC_API_ID_LOC_TRIGGER_INDICATION,KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_FENCE_ENTRY,addFenceList);
		    	} else {
		    		Logger.logInfo(TAG, "Entry list is empty");
		    	}
		    	
		    	// The exit list goes through the same steps as the entry list, with the exit
		    	// transition code and FENCE_EXIT.
		    	if(deleteFenceList.size() > 0) {
		        	Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt, "CALLED updateBlastToneEntryList");
		        	GeofenceBlastToneManager.getInstance().updateBlastToneEntryList(EnumGeofenceTransitionState.GEOFENCE_TRANSITION_EXIT, deleteFenceList);
		    		
		        	Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt, "CALLED processFenceTriggers");
		            JSONObject jsonResObj = new JSONObject();
		            
		            JSONArray fenceIds = new JSONArray();
		            
		            for(Object mdn : deleteFenceList) {
						fenceIds.put((String) mdn);
		            }
		            
		            jsonResObj.put("triggerIds", fenceIds);
		            jsonResObj.put("status", EnumGeofenceTransitionState.GEOFENCE_TRANSITION_EXIT.getCode());
		            
		    		Logger.logInfo(TAG, "fence cross : "+jsonResObj);
		  		            
		            UIController.getInstance().getGeoFenceCallbackReceiver().onFenceCrossed(jsonResObj);
		        		
		    		/**
		    	     * Inform LED about Trigger Events.
		    	     */
		            if( AppInitMgr.initialized ) {
		            	LedDisplayLibrary.getInstance().updateFenceEvents(jsonResObj, 1);
		            }
		        
		            sendTriggerIndication(KN_GENERIC_API_ID.KN_GENERIC_API_ID_LOC_TRIGGER_INDICATION,KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_FENCE_EXIT,deleteFenceList);
		    	} else {
		    		Logger.logInfo(TAG, "Exit list is empty");
		    	}
    		} catch(Exception e) {
    			Logger.logInfo(TAG, "informFenceAlert exception : "+e.getMessage());
    		}   	
    }
    
    /**
     * Uodates the event type for fence.
     * @param eventType
     * @param triggerId
     */
    public void updateFenceEvent(int eventType, String triggerId)
    {
    		// Stores the given event as the fence's count. calculateEntryExitLists passes 1 for
    		// entry and 2 for exit. An id missing from the cache is logged and ignored.
    		try {
    			Logger.logInfo(TAG, "Entry updateFenceEvent eventType :"+eventType+", triggerId : "+ CustomLogPrinter.formatTag("Tag MDN", triggerId));
    			GeoFenceInfo geofenceinfo = (GeoFenceInfo)fenceInfoCache.get(triggerId);
    			if(geofenceinfo != null) {
    				geofenceinfo.setCount(eventType);
    				fenceInfoCache.put(triggerId, geofenceinfo);
    			} else {
    				Logger.logInfo(TAG, "updateFenceEvent : fence info not exist in cache");
    			}
    		}catch(Exception e) {
    			Logger.logInfo(TAG, "updateFenceEvent : "+e.getMessage());
    			e.printStackTrace();
    		}
    		
    		Logger.logInfo(TAG, "Exit updateFenceEvent");
    }
    
    public boolean isValidLatLng(double lat, double lng)
    {
      	// Both ranges are inclusive: (90, -180) is accepted and (90.5, 0) is rejected.
      	if(lat < -90 || lat > 90 ||	lng < -180 || lng > 180) {
      		return false;
      	}
      	return true;
    }

    /**
     * Returns the PendingIntent delivered by the geofencing client, creating it on first use.
     */
    public final PendingIntent getGeofencePendingIntent()
    {
    	// Returns the cached PendingIntent or builds one that broadcasts to GeofenceReceiver. Both
    	// adding and removing all fences use this single intent. If building fails, the field
    	// stays null and null is returned.
    	Logger.logInfo(TAG, "Entry getGeofencePendingIntent");
    	PendingIntent pendingIntent = mGeofencePendingIntent;
    	if(pendingIntent != null) {
    		return pendingIntent;
    	}
    	try {
    		Intent intent = new Intent(APIAgent.getOrCreateInstance().getContext2(), GeofenceReceiver.class);
    		// Request code 0 and the same explicit intent identify one PendingIntent, so a rebuilt
    		// one matches the earlier one. FLAG_MUTABLE lets the geofencing service add transition
    		// data when it fires.
    		mGeofencePendingIntent = PendingIntent.getBroadcast(APIAgent.getOrCreateInstance().getContext2(), 0, intent,
    				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    	} catch(Exception e) {
    		Logger.logInfo(TAG, "getGeofencePendingIntent : "+e.getMessage());
    		e.printStackTrace();
    	}
    	Logger.logInfo(TAG, "Exit getGeofencePendingIntent");
    	return mGeofencePendingIntent;
    }

    /**
     * Stores the location reported by the geofence receiver.
     */
    public void setReceiverLocation(Location location)
    {
    	// The stored location is preferred by getGeoFenceLocationData over the fused fix.
    	Logger.logInfo(TAG, "Setting receiver location to global variable");
    	geoFenceReceiverLocation = location;
    }

    /**
     * Re-adds all cached fences to the geofencing client once the GPS setting is turned on.
     */
    public void refreshGeoFences()
    {
    	// Unregisters every fence while keeping the cache, then queues every cached fence and
    	// registers them all again. The removal and the new add are issued one after the other,
    	// without waiting for the removal to complete.
    	try {
    		Logger.logInfo(TAG, "Entry addGeoFencesOnGPSSettingON fenceConfigInfoMap size : "+fenceInfoCache.size());
    		removeAllGeoFences(true);
    		failedFenceList.clear();
    		rcvdFenceList.clear();
    		if(fenceInfoCache.size() > 0) {
    			if(GlobalSettingsAgent.getInstance().isGmsSupported()) {
    				// Each cached fence is queued, so the whole cache becomes one addGeoFence
    				// batch.
    				for(Object item : fenceInfoCache.entrySet()) {
    					Map.Entry entry = (Map.Entry) item;
    					rcvdFenceList.add((GeoFenceInfo) entry.getValue());
    				}
    				if(rcvdFenceList.size() > 0) {
    					addGeoFence(rcvdFenceList);
    				}
    			} else {
    				// Without Google Play services nothing is registered. The cached fences stay
    				// in use by calculateEntryExitLists.
    				Logger.logInfo(TAG, "GPS phone");
    			}
    		} else {
    			Logger.logInfo(TAG, "GPS Setting is ON, fenceInfoCache is zero");
    		}
    		Logger.logInfo(TAG, "Exit addGeoFencesOnGPSSettingON rcvdFenceList : "+rcvdFenceList.size());
    	} catch(Exception e) {
    		Logger.logInfo(TAG, "addGeoFencesOnGPSSettingON : "+e.getMessage());
    		e.printStackTrace();
    	}
    }

    /**
     * Removes all cached fences of the given fence service type.
     * @param serviceType
     */
    public void updateCacheOnFeatureBitChanges(int serviceType)
    {
    	// Drops every cached fence of one service type after its feature bit was turned off. With
    	// cache {A: geo, B: blast} and the geo type, only A is removed, and B keeps fused updates
    	// running. Any other type removes nothing.
    	try {
    		Logger.logInfo(TAG, "Type : "+serviceType);
    		ArrayList triggerIds = new ArrayList();
    		if(serviceType == KN_FENCE_SERVICE_E.KN_FENCE_SERVICE_GEO.swigValue()) {
    			// The ids are collected first and removed in a separate loop, because removing
    			// from the map while iterating its entry set would throw
    			// ConcurrentModificationException.
    			for(Object item : fenceInfoCache.entrySet()) {
    				GeoFenceInfo fence = (GeoFenceInfo) ((Map.Entry) item).getValue();
    				if(fence.getTransitionType() == KN_FENCE_SERVICE_E.KN_FENCE_SERVICE_GEO.swigValue()) {
    					Logger.logInfo(TAG, "3gpp fence");
    					triggerIds.add(fence.getAddress());
    				} else {
    					Logger.logInfo(TAG, "Not a 3gpp fence");
    				}
    			}
    		} else if(serviceType == KN_FENCE_SERVICE_E.KN_FENCE_SERVICE_BLAST.swigValue()) {
    			for(Object item : fenceInfoCache.entrySet()) {
    				GeoFenceInfo fence = (GeoFenceInfo) ((Map.Entry) item).getValue();
    				if(fence.getTransitionType() == KN_FENCE_SERVICE_E.KN_FENCE_SERVICE_BLAST.swigValue()) {
    					Logger.logInfo(TAG, "blast fence");
    					triggerIds.add(fence.getAddress());
    				} else {
    					Logger.logInfo(TAG, "Not a blast fence");
    				}
    			}
    		} else {
    			Logger.logInfo(TAG, "Not a valid type");
    		}

    		if(triggerIds.size() > 0) {
    			Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPlt, "CALLED updateBlastToneEntryList");
    			// Blast-tone entries for the removed ids are deleted before the fences themselves.
    			GeofenceBlastToneManager.getInstance().updateBlastToneEntryList(EnumGeofenceTransitionState.GEOFENCE_TRANSITION_DELETE, triggerIds);
    			if(GlobalSettingsAgent.getInstance().isGmsSupported() && mGeofencingClient != null) {
    				// Removal by id works because addGeoFence used the trigger id as the request
    				// id.
    				mGeofencingClient.removeGeofences(triggerIds).addOnCompleteListener(new OnCompleteListener<Void>() {
    					@Override
    					public void onComplete(Task<Void> task) {
    						if (task.isSuccessful()) {
    							Logger.logInfo(TAG, "fence remove is success");
    						} else {
    							Logger.logInfo(TAG, "fence remove is failed");
    							Exception e = task.getException();
    							if (e instanceof ApiException) {
    								int errorCode = ((ApiException) e).getStatusCode();
    								Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagSystemPlt, "Error Code : "+errorCode);
    							} else {
    								Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagSystemPlt, "Unexpected error, not matching existing error codes");
    							}
    						}
    					}
    				});
    				for(Object id : triggerIds) {
    					String triggerId = (String) id;
    					Logger.logInfo(TAG, "updateCacheOnFeatureBitChanges remove id : "+triggerId);
    					fenceInfoCache.remove(triggerId);
    				}
    				if(fenceInfoCache.size() <= 0) {
    					Logger.logInfo(TAG, "Removing location updates as fence cache is empty");
    					removeFusedLocationUpdates();
    					mGeofencePendingIntent = null;
    				} else {
    					Logger.logInfo(TAG, "Fence cache is not empty size : " + fenceInfoCache.size());
    				}
    				// Returns here so the teardown for devices without Google Play services below
    				// does not also run.
    				return;
    			}

    			// Without Google Play services, only the cache changes. An empty cache then stops
    			// the UI tracking, the timer and the plugin.
    			for(Object id : triggerIds) {
    				String triggerId = (String) id;
    				Logger.logInfo(TAG, "updateCacheOnFeatureBitChanges remove id : "+triggerId);
    				fenceInfoCache.remove(triggerId);
    			}
    			if(fenceInfoCache.size() <= 0) {
    				Logger.logInfo(TAG, "Removing location updates as fence cache is empty");
    				UIController.getInstance().onGeoFenceTrackingStopped();
    				cancelGeoFenceTimer();
    				cancelLocationUpdatesForFeaturePhones();
    			} else {
    				Logger.logInfo(TAG, "Fence cache is not empty size : " + fenceInfoCache.size());
    			}
    		} else {
    			Logger.logInfo(TAG, "triggerIds list size is 0");
    		}
    	} catch(Exception e) {
    		Logger.logInfo(TAG, "updateCacheOnFeatureBitChanges : "+e.getMessage());
    		e.printStackTrace();
    	}
    }

    /**
     * Sends the location trigger indication for the given trigger ids to CDE.
     */
    public void sendTriggerIndication(KN_GENERIC_API_ID apiId, KN_LOCATION_TRIGGER_IDS triggerType, ArrayList triggerIds)
    {
    	// Builds a generic API request for the engine interface. It holds two arguments: a
    	// trigger-type bit mask and the id list with its length. A trigger type with ordinal 2
    	// gives mask 4, and ids [T1, T2] give {"length":2,"value":["T1","T2"]}. Any API id other
    	// than the trigger indication sends nothing.
    	try {
    		Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt, "----- onUpdateFenceTriggerIDS() >> -----");
    		switch(apiId) {
    			case KN_GENERIC_API_ID_LOC_TRIGGER_INDICATION: {
    				JSONObject request = new JSONObject();
    				JSONArray argTypes = new JSONArray();
    				JSONArray argData = new JSONArray();
    				argTypes.put(2);
    				argTypes.put(3);
    				JSONObject triggerMask = new JSONObject();
    				// The mask has only the bit at the trigger type's ordinal position set.
    				triggerMask.put("value", 1 << triggerType.ordinal());
    				argData.put(triggerMask);
    				JSONObject triggerList = new JSONObject();
    				// The array is built from the list's current contents, so later changes to
    				// triggerIds do not affect this request.
    				JSONArray ids = new JSONArray(triggerIds);
    				triggerList.put("length", ids.length());
    				triggerList.put("value", ids);
    				argData.put(triggerList);
    				request.put("apiId", apiId.swigValue());
    				request.put("argCount", 2);
    				request.put("argType", argTypes);
    				request.put("argData", argData);
    				Logger.logInfo(TAG, "----- onUpdateFenceTriggerIDS() JSON Object" + request.toString());
    				((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).sendGenericApi(request);
    				return;
    			}
    			default:
    				break;
    		}
    	} catch(Exception e) {
    		Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagSystemPlt, "onUpdateFenceTriggerIDS() Error!" + e.getMessage());
    	}
    }

    /**
     * Drops the received fences whose coordinates are unusable and reports the result.
     */
    public void validateLatLng()
    {
    	// Checks each queued fence with isLocationUsable. The location-enabled and permission
    	// checks apply to the whole device, so with location off every queued fence fails. Failed
    	// fences are reported and removed. When none fail, nothing is registered with the client,
    	// the queue is emptied, and the cached fences are used by the next round.
    	for(Object item : rcvdFenceList) {
    		GeoFenceInfo info = (GeoFenceInfo) item;
    		if(!isLocationUsable(info.getLatitude(), info.getLongitude())) {
    			Logger.logInfo(TAG, "Lat || Lng is not proper or location disabled");
    			// The failed id is queued for reporting and removed from the cache, so it is never
    			// evaluated.
    			failedFenceList.add(info.getAddress());
    			fenceInfoCache.remove(info.getAddress());
    		} else {
    			Logger.logInfo(TAG, "Fence Lat Lng is proper.");
    		}
    	}
    	// rcvdFenceList is emptied first, so informCdeFenceCreationResult, with fencesAdded
    	// false, reports only the ids queued as failed. It also releases the latch.
    	if(failedFenceList.size() > 0) {
    		rcvdFenceList.clear();
    		fencesAdded = false;
    		Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPlt, "CALLED informFenceResult");
    		informCdeFenceCreationResult();
    		return;
    	}
    	Logger.logInfo(TAG, "validateLatLng->geoFenceInfoNotProper size is 0");
    	// No fence failed, so both working lists are emptied before the latch is opened.
    	failedFenceList.clear();
    	rcvdFenceList.clear();
    	// Opened before runFenceUpdateThread below, whose worker waits on the current latch.
    	releaseLatch("validateLatLng");
    	// An empty cache means no round is started, and tracking is stopped instead.
    	if(fenceInfoCache.size() <= 0) {
    		Logger.logInfo(TAG, "Removing location updates as fence cache is empty");
    		UIController.getInstance().onGeoFenceTrackingStopped();
    		cancelGeoFenceTimer();
    		cancelLocationUpdatesForFeaturePhones();
    		return;
    	}
    	Logger.logInfo(TAG, "Fence cache is not empty size : " + fenceInfoCache.size());
    	// The round does not request a new location update and adds no timer of its own.
    	runFenceUpdateThread(false);
    }

    /**
     * Removes a single fence from the geofencing client and the cache.
     * @param triggerId
     */
    public void removeFenceFromMap(String triggerId)
    {
    	// Removes one fence from the client, the queue, the cache and the blast-tone entries. When
    	// that empties the cache, location tracking stops as well. Exceptions are caught and
    	// logged.
    	Logger.logInfo(TAG, "Entry removeFenceFromMap, triggerId : "+CustomLogPrinter.formatTag("Tag MDN", triggerId));
    	try {
    		// Wrapped in a list because removeGeofences and updateBlastToneEntryList take lists of
    		// ids.
    		ArrayList triggerIds = new ArrayList();
    		triggerIds.add(triggerId);
    		if(GlobalSettingsAgent.getInstance().isGmsSupported() && mGeofencingClient != null) {
    			mGeofencingClient.removeGeofences(triggerIds).addOnCompleteListener(new OnCompleteListener<Void>() {
    				@Override
    				public void onComplete(Task<Void> task) {
    					if (task.isSuccessful()) {
    						Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagSystemPlt, "fence remove is success");
    					} else {
    						Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagSystemPlt, "fence remove is failed");
    						Exception e = task.getException();
    						if (e instanceof ApiException) {
    							int errorCode = ((ApiException) e).getStatusCode();
    							Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagSystemPlt, "Error Code : "+errorCode);
    						} else {
    							Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagSystemPlt, "Unexpected error, not matching existing error codes");
    						}
    					}
    				}
    			});
    			// The cached object is looked up before the cache entry is removed below. The
    			// queue holds the same instance, so list removal by that object finds it.
    			GeoFenceInfo fence = (GeoFenceInfo) fenceInfoCache.get(triggerId);
    			if(fence != null) {
    				rcvdFenceList.remove(fence);
    			} else {
    				Logger.logInfo(TAG, "fence is not exist in rcvdList");
    			}
    			fenceInfoCache.remove(triggerId);
    			Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPlt, "CALLED updateBlastToneEntryList");
    			GeofenceBlastToneManager.getInstance().updateBlastToneEntryList(EnumGeofenceTransitionState.GEOFENCE_TRANSITION_DELETE, triggerIds);
    			// Removing the last fence stops fused updates and drops the PendingIntent.
    			if(fenceInfoCache.size() <= 0) {
    				removeFusedLocationUpdates();
    				mGeofencePendingIntent = null;
    			} else {
    				Logger.logInfo(TAG, "Fence cache is not empty.");
    			}
    		} else {
    			// Without Google Play services or a client, the same local removal is done without
    			// unregistering.
    			GeoFenceInfo fence = (GeoFenceInfo) fenceInfoCache.get(triggerId);
    			if(fence != null) {
    				rcvdFenceList.remove(fence);
    			} else {
    				Logger.logInfo(TAG, "fence is not exist in rcvdList");
    			}
    			fenceInfoCache.remove(triggerId);
    			Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPlt, "CALLED updateBlastToneEntryList");
    			GeofenceBlastToneManager.getInstance().updateBlastToneEntryList(EnumGeofenceTransitionState.GEOFENCE_TRANSITION_DELETE, triggerIds);
    			// Here an empty cache stops the UI tracking, the timer and the plugin instead.
    			if(fenceInfoCache.size() <= 0) {
    				UIController.getInstance().onGeoFenceTrackingStopped();
    				cancelGeoFenceTimer();
    				cancelLocationUpdatesForFeaturePhones();
    			} else {
    				Logger.logInfo(TAG, "Fence cache is not empty.");
    			}
    			Logger.logInfo(TAG, "removeGeoFence mGeofencingClient is null or not GMS phone");
    		}
    		Logger.logInfo(TAG, "fence Cache size after remove : "+fenceInfoCache.size());
    	} catch(Exception e) {
    		Logger.logInfo(TAG, "removeGeoFence : "+e.getMessage());
    		e.printStackTrace();
    	}
    	Logger.logInfo(TAG, "Exit removeFenceFromMap ");
    }

    /**
     * Applies a new active feature set string and updates fences and APIs for changed geofence feature bits.
     * @param activeFeatureSet
     */
    public void handleActiveFeatureSet(String activeFeatureSet)
    {
    	// Stores a new feature set and reacts when a geofence bit changes. A bit going from on to
    	// off removes the cached fences of that service type. A bit going from off to on changes
    	// nothing in the cache. On Google Play devices the location APIs are then torn down or set
    	// up to match.
    	GlobalSettingsAgent settingsAgent = GlobalSettingsAgent.getInstance();
    	// If neither 3GPP geofencing nor blast tone is built in, the new feature set is not stored
    	// either.
    	if(!PoCMacro.geoFence3GppSupported && !PoCMacro.blastToneSupported) {
    		Logger.logInfo(TAG, "ENUM_SERVER_INITIATED_FEATURE_SET neither 3gpp nor blast enabled");
    		return;
    	}
    	// A null, "0" or empty string is rejected, and the stored feature set is left unchanged.
    	if(activeFeatureSet != null && !activeFeatureSet.equalsIgnoreCase("0") && !activeFeatureSet.equalsIgnoreCase("")) {
    		// The feature set string is stored in reverse bit order
    		String reversedFeatureSet = new StringBuilder(activeFeatureSet).reverse().toString();
    		// The string is reversed before storing: "0110" becomes "0110" and "0011" becomes
    		// "1100".
    		Logger.logInfo(TAG, "After reverse" + reversedFeatureSet);
    		KN_FEATURE_SET_BITS geoFenceBit = KN_FEATURE_SET_BITS.FEATURE_3GPP_GEO_FENCE;
    		// The bits are read before and after setActiveFeatureSet, which is how a change from
    		// on to off is detected.
    		boolean wasGeoFenceEnabled = POCMisc.getInstance().isFeatureBitEnabled(geoFenceBit);
    		KN_FEATURE_SET_BITS blastToneBit = KN_FEATURE_SET_BITS.FEATURE_BLAST_TONE_MEMBER;
    		boolean wasBlastToneEnabled = POCMisc.getInstance().isFeatureBitEnabled(blastToneBit);
    		POCMisc.setActiveFeatureSet(reversedFeatureSet);
    		boolean isGeoFenceEnabled = POCMisc.getInstance().isFeatureBitEnabled(geoFenceBit);
    		boolean isBlastToneEnabled = POCMisc.getInstance().isFeatureBitEnabled(blastToneBit);
    		// Only the change from enabled to disabled triggers removal; a bit that stays off, or
    		// turns on, leaves the cache alone.
    		if(wasGeoFenceEnabled && !isGeoFenceEnabled) {
    			Logger.logInfo(TAG, "Change in 3gpp fence feature bit");
    			updateCacheOnFeatureBitChanges(KN_FENCE_SERVICE_E.KN_FENCE_SERVICE_GEO.swigValue());
    		} else {
    			Logger.logInfo(TAG, "Not calling updateCacheOnFeatureBitChanges");
    		}
    		if(wasBlastToneEnabled && !isBlastToneEnabled) {
    			Logger.logInfo(TAG, "Change in 3gpp fence feature bit");
    			updateCacheOnFeatureBitChanges(KN_FENCE_SERVICE_E.KN_FENCE_SERVICE_BLAST.swigValue());
    		} else {
    			Logger.logInfo(TAG, "Not calling updateCacheOnFeatureBitChanges");
    		}
    		// Both bits off tears the APIs down; otherwise they are set up again, which restarts
    		// fused updates only if a teardown had stopped them.
    		if(settingsAgent.isGmsSupported()) {
    			if(!POCMisc.getInstance().isFeatureBitEnabled(geoFenceBit) && !POCMisc.getInstance().isFeatureBitEnabled(blastToneBit)) {
    				deInitGeoFenceApis();
    				return;
    			}
    			initGeoFenceApis();
    			return;
    		}
    		Logger.logInfo(TAG, "Not a GPS phone");
    		return;
    	}
    	Logger.logInfo(TAG, "activeFS1String is not proper : " + activeFeatureSet);
    }

    /**
     * Stores whether Google Play services are available on the device.
     */
    public void checkPlayServices()
    {
    	Logger.logAlaSignalIfEnabled(Logger.tagCplt, TAG, Logger.tagPlt, "--------checkPlayServices------");
    	try {
    		// isGooglePlayServicesAvailable returns 0, ConnectionResult.SUCCESS, when the services
    		// can be used. Any other code marks the device as unsupported. If an exception is
    		// thrown, the stored flag is left unchanged.
    		if(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(DroidApiManager.getAppContext()) != 0) {
    			GlobalSettingsAgent.getInstance().setGmsSupported(false);
    			return;
    		}
    		GlobalSettingsAgent.getInstance().setGmsSupported(true);
    	} catch(Exception e) {
    		Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagErr, Logger.tagSystemPlt, "--------Exception handled------" + e.getMessage());
    		e.printStackTrace();
    	}
    }

}
