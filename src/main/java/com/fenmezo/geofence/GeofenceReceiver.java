/*
 * Receives geofence broadcasts from Google Play services location and forwards the fences that
 * were entered or left to the shared GeoFenceManager. onReceive drops broadcasts with no intent or
 * action and passes the rest to handleGeofenceAlerts, which keeps the broadcast open with goAsync
 * and does the work on a small background pool. The background task decodes the GeofencingEvent,
 * stores the triggering location on the manager, reports each triggered fence through
 * updateFenceEvent, and then calls informFenceAlert with separate entered and exited id lists. The
 * pending broadcast is finished on every path, whether the task completes, returns early or cannot
 * be queued.
 */
package com.fenmezo.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.fenmezo.ui.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class GeofenceReceiver extends BroadcastReceiver {

    /**
     * Two daemon threads handle the queued events; being daemon, they do not keep the process
     * alive on their own. The pool is an instance field, so each receiver object has its own.
     */
    public ExecutorService executor = Executors.newFixedThreadPool( 2, new ThreadFactory() {
        @Override
        public Thread newThread( Runnable runnable ) {
            Thread newThread = Executors.defaultThreadFactory().newThread( runnable );
            newThread.setDaemon( true );
            return newThread;
        }
    } );

    public final void handleGeofenceAlerts( final Intent intent ) {
        // The broadcast stays pending until the queued work has finished, so the process is not
        // ended while a fence event is still being handled.
        final PendingResult pendingResult = goAsync();
        try {
            Logger.logAlaSignalIfEnabled( Logger.tagCplt, GeofenceReceiver.class.getName(), Logger.tagPlt, "Entry handleFirmwareGeoFenceAlerts" );
            executor.execute( new Runnable() {
                @Override
                public void run() {
                    try {
                    ArrayList<String> enterList = new ArrayList<String>();
                    ArrayList<String> exitList = new ArrayList<String>();
                    // Decoding happens on the worker thread; an event that carries an error is
                    // logged and abandoned, skipping informFenceAlert while the finally block
                    // still finishes the broadcast.
                    GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent( intent );
                    if ( geofencingEvent.hasError() ) {
                        Logger.logAlaSignalIfEnabled( Logger.tagCplt, Logger.tagErr, Logger.tagSystemPlt, "Geo fence event error : " + geofencingEvent.getErrorCode() );
                        return;
                    }
                    int geoFenceTransition = geofencingEvent.getGeofenceTransition();
                    Logger.logAlaSignalIfEnabled( Logger.tagCplt, GeofenceReceiver.class.getName(), Logger.tagSystemPlt, "Geo fence event happened : " + geoFenceTransition );
                    if ( geoFenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ) {
                        Location triggeringLocation = geofencingEvent.getTriggeringLocation();
                        GeoFenceManager geoFenceManager = GeoFenceManager.getInstance();
                        // The location is stored even when null, so the manager may receive null
                        // when the event has no triggering location.
                        geoFenceManager.setReceiverLocation( triggeringLocation );
                        if ( triggeringLocation != null ) {
                            Logger.logInfo( GeofenceReceiver.class.getName(), "entry location : " + triggeringLocation.getLatitude() + ", " + triggeringLocation.getLongitude() );
                        } else {
                            Logger.logInfo( GeofenceReceiver.class.getName(), "Geo fence entry location not found" );
                        }
                        List<Geofence> triggeredFences = geofencingEvent.getTriggeringGeofences();
                        for ( Geofence triggeredFence : triggeredFences ) {
                            // The 1 matches the GEOFENCE_TRANSITION_ENTER code in
                            // EnumGeofenceTransitionState, and the request id identifies which
                            // fence changed.
                            geoFenceManager.updateFenceEvent( 1, triggeredFence.getRequestId() );
                            String tag = triggeredFence.getRequestId();
                            enterList.add( tag );
                        }
                    } else if ( geoFenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT ) {
                        Location triggeringLocation = geofencingEvent.getTriggeringLocation();
                        GeoFenceManager geoFenceManager = GeoFenceManager.getInstance();
                        geoFenceManager.setReceiverLocation( triggeringLocation );
                        if ( triggeringLocation != null ) {
                            Logger.logInfo( GeofenceReceiver.class.getName(), "exit location : " + triggeringLocation.getLatitude() + ", " + triggeringLocation.getLongitude() );
                        } else {
                            Logger.logInfo( GeofenceReceiver.class.getName(), "Geo fence exit location not found" );
                        }
                        List<Geofence> triggeredFences = geofencingEvent.getTriggeringGeofences();
                        for ( Geofence triggeredFence : triggeredFences ) {
                            // The 2 matches the GEOFENCE_TRANSITION_EXIT code in
                            // EnumGeofenceTransitionState.
                            geoFenceManager.updateFenceEvent( 2, triggeredFence.getRequestId() );
                            String tag = triggeredFence.getRequestId();
                            exitList.add( tag );
                        }
                    } else {
                        // Other transitions, such as dwell, update nothing, so informFenceAlert
                        // below gets two empty lists.
                        Logger.logIfTraceEnabled( GeofenceReceiver.class.getName(), "Geo fence transition neither entry nor exit." );
                    }
                    Logger.logAlaSignalIfEnabled( Logger.tagCplt, GeofenceReceiver.class.getName(), Logger.tagPlt, "CALLED informFenceAlert" );
                    GeoFenceManager geoFenceManager = GeoFenceManager.getInstance();
                    // A single event carries one transition, so at most one of the two lists has
                    // entries.
                    geoFenceManager.informFenceAlert( enterList, exitList );

                    } finally {
                        // Finishing inside finally ends the broadcast after the work, even if the
                        // task returned early or threw.
                        pendingResult.finish();
                    }
                }
            } );
        } catch ( Exception e ) {
            // Reached when the task could not be queued, for instance when execute rejects it; the
            // broadcast is finished here because the worker's finally block will never run.
            Logger.logAlaSignalIfEnabled( Logger.tagCplt, Logger.tagErr, Logger.tagSystemPlt, "processGeoFenceAlerts : " + e.getMessage() );
            e.printStackTrace();
            pendingResult.finish();
        }

    }

    @Override
    public void onReceive( final Context context, final Intent intent ) {
        if ( intent == null ) {
            Logger.logAlaSignalIfEnabled( Logger.tagCplt, Logger.tagPluginPlt, Logger.tagSystemPlt, "Geo fence onReceive called and intent is null" );
            return;
        }
        // Any non-null action is accepted; its value is not compared against anything.
        if ( intent.getAction() == null ) {
            Logger.logAlaSignalIfEnabled( Logger.tagCplt, Logger.tagPluginPlt, Logger.tagSystemPlt, "Geo fence onReceive called and action is null" );
            return;
        }
        Logger.logAlaSignalIfEnabled( Logger.tagCplt, Logger.tagPluginPlt, Logger.tagSystemPlt, "Geo fence onReceive called: processGeoFenceAlerts" );
        handleGeofenceAlerts( intent );
    }

}
