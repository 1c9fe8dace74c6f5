/*
 * Converts between Android Location objects and an immutable location snapshot. Missing readings
 * are normalised to fixed values during conversion. It also picks the newest of several candidate
 * fixes and can blank the optional fields.
 */
package com.fenmezo.platform

import android.location.Location
import com.fenmezo.ui.util.Logger

data class LocationData(
    val provider: String,
    val latitude: Double,
    val longitude: Double,
    val timeInMillis: Long,
    val accuracy: Float,
    val altitude: Double,
    val verticalAccuracy: Float,
    val velocity: Float,
    val bearing: Float
) {
    companion object {
        // Converts this LocationData back to a Location object
        fun LocationData.toLocation(provider: String): Location {
            // The provider argument names the Location, not the stored provider field.
            val location = Location(provider)

            location.latitude = latitude
            location.longitude = longitude
            location.accuracy = accuracy
            location.time = timeInMillis

            location.altitude = altitude
            location.verticalAccuracyMeters = verticalAccuracy
            location.speed = velocity
            location.bearing = bearing
            return location
        }

        /**
         * A Location without accuracy gets Float.POSITIVE_INFINITY, so it reads as the least
         * precise.
         */
        fun Location.fromLocation(provider: String): LocationData {
            return LocationData(
                provider = provider,
                latitude = latitude,
                longitude = longitude,
                timeInMillis = time,
                accuracy = if (hasAccuracy()) accuracy else Float.POSITIVE_INFINITY,
                altitude = altitude,
                verticalAccuracy = if (verticalAccuracyMeters > 0) verticalAccuracyMeters else 0F,
                velocity = speed,
                bearing = bearing
            )
        }

        fun mostRecent(
            lastFlplLocation: LocationData?,
            borrowedFlplLocation: LocationData?,
            borrowedGpsLocation: LocationData?,
            gpsLocation: LocationData?
        ): LocationData? {
            // Null candidates are dropped. If all four are null the result is null. On equal
            // timestamps, maxByOrNull keeps the earliest argument, so lastFlplLocation wins a tie.
            val mostRecentLocation = listOfNotNull(
                lastFlplLocation,
                borrowedFlplLocation,
                borrowedGpsLocation,
                gpsLocation
            ).maxByOrNull { it.timeInMillis } // Latest timestamp wins

            Logger.logInfo("LocationData", "MostRecentLastKnownLocation: $mostRecentLocation")
            return mostRecentLocation
        }
    }

    fun copyWith(): LocationData {
        // Returns an equal but separate instance, made by the data class copy.
        return copy()
    }

    // Clears the optional fields - altitude, velocity, bearing, verticalAccuracy - unless includeOptionalFields is set
    fun withOptionalFields(includeOptionalFields: Boolean): LocationData {
        // Example: with false, altitude 120.5 and velocity 3.2 both become zero. Latitude,
        // longitude, time, accuracy and provider are never changed.
        return copy(
            altitude = if (includeOptionalFields) altitude else 0.0,
            verticalAccuracy = if (includeOptionalFields) verticalAccuracy else 0F,
            velocity = if (includeOptionalFields) velocity else 0F,
            bearing = if (includeOptionalFields) bearing else 0F
        )
    }
}
