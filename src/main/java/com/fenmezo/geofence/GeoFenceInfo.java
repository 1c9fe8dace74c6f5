/*
 * Holds the data for one geofence as a plain mutable record: its name, id and address text, a
 * latitude and longitude, ranking and status numbers, a transition type, timing values and a
 * counter. Nothing is computed or checked; each setter stores its argument unchanged and each
 * getter returns the stored field.
 */
package com.fenmezo.geofence;

public class GeoFenceInfo {

    /**
     * All fields are public, so callers may write them directly and bypass the setters; any
     * checking added to a setter will not cover such writes.
     */
    public String  name;
    public double  latitude;
    public double  longitude;
    public String  description;
    public int     priority;
    public int     status;
    public int     transitionType;
    public long    enterTime;
    public long    exitTime;
    public long    dwellTime;
    public long    duration;
    public long    expiry;
    public int     flags;
    public String  address;
    public long    timestamp;
    public int     count;
    public String  fenceId;

    public String getAddress( ) {
        return address;
    }

    public int getCount( ) {
        return count;
    }

    /**
     * No range check is made, so a value outside the usual -90 to 90 degrees for latitude is
     * stored as given.
     */
    public void setLatitude( double latitude ) {
        this.latitude = latitude;
    }

    public void setCount( int count ) {
        this.count = count;
    }

    public void setExitTime( long exitTime ) {
        this.exitTime = exitTime;
    }

    public void setFenceId( String mFenceId ) {
        this.fenceId = mFenceId;
    }

    public double getLatitude( ) {
        return latitude;
    }

    public void setLongitude( double longitude ) {
        this.longitude = longitude;
    }

    public void setFlags( int flags ) {
        this.flags = flags;
    }

    public void setEnterTime( long enterTime ) {
        this.enterTime = enterTime;
    }

    public void setDescription( String description ) {
        this.description = description;
    }

    public double getLongitude( ) {
        return longitude;
    }

    public void setStatus( int status ) {
        this.status = status;
    }

    public void setExpiry( long expiry ) {
        this.expiry = expiry;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public long getDuration( ) {
        return duration;
    }

    /**
     * Stored as a bare int with no link to EnumGeofenceTransitionState; whatever number the caller
     * passes is kept.
     */
    public void setTransitionType( int transitionType ) {
        this.transitionType = transitionType;
    }

    public void setDuration( long duration ) {
        this.duration = duration;
    }

    public void setAddress( String address ) {
        this.address = address;
    }

    public long getTimestamp( ) {
        return timestamp;
    }

    public void setPriority( int priority ) {
        this.priority = priority;
    }

    public void setTimestamp( long timestamp ) {
        this.timestamp = timestamp;
    }

    public long getDwellTime( ) {
        return dwellTime;
    }

    public void setDwellTime( long dwellTime ) {
        this.dwellTime = dwellTime;
    }

    public int getTransitionType( ) {
        return transitionType;
    }

    public String getName( ) {
        return name;
    }

    public int getPriority( ) {
        return priority;
    }
}
