/*
 * Plain mutable holder for location settings: on/off flags and long tuning values, read and
 * written through public fields or matching accessors. Setters store values without checks, so
 * zero or negative numbers are kept as given. Defaults are all false and zero, except
 * locationEnabled, which starts true.
 */
package com.fenmezo.platform;

/**
 * No method reads one field to set another; each accessor touches exactly the field it is paired
 * with, and setBackgroundDebug is the setter for debugEnabled.
 */
public class LocationConfigInfo {

	public boolean logEnabled = false;
	public boolean debugEnabled = false;
	/**
	 * The only flag that starts enabled, so location stays on unless setLocationEnabled(false) is
	 * called.
	 */
	public boolean locationEnabled = true;
	public boolean verboseEnabled = false;
	public boolean cacheEnabled = false;
	public boolean backgroundEnabled = false;
	public boolean passiveEnabled = false;
	public boolean dozeEnabled = false;
	/**
	 * No initializer, so it takes the Java default of false, like gpsEnabled.
	 */
	public boolean networkEnabled;
	public boolean offlineEnabled = false;
	public boolean traceEnabled = false;
	public boolean gpsEnabled;
	public boolean fusedEnabled = false;
	public boolean wifiScanEnabled = false;
	public boolean cellScanEnabled = false;
	public boolean sensorEnabled = false;
	/**
	 * The long tuning values carry no units or ranges in this class, and all start at zero until a
	 * setter runs.
	 */
	public long smallestDisplacement;
	public long backoffTime;
	public long fastestUpdateDelay;
	public long maxWaitTime;
	public long fastestInterval;
	public long expirationTime;
	public long retryDelay;
	public long timeoutDuration;
	public long sampleCount;
	public long maxAge;
	/**
	 * Written by setUpdateInterval, but no getter in this class reads it back, so callers must use
	 * the public field.
	 */
	public long updateInterval;

	public boolean isDebugEnabled() {
		return debugEnabled;
	}

	public boolean isVerboseEnabled() {
		return verboseEnabled;
	}

	public boolean isCacheEnabled() {
		return cacheEnabled;
	}

	public boolean isBackgroundEnabled() {
		return backgroundEnabled;
	}

	public boolean isPassiveEnabled() {
		return passiveEnabled;
	}

	public boolean isNetworkEnabled() {
		return networkEnabled;
	}

	public boolean isOfflineEnabled() {
		return offlineEnabled;
	}

	public boolean isTraceEnabled() {
		return traceEnabled;
	}

	public boolean isGpsEnabled() {
		return gpsEnabled;
	}

	public boolean isFusedEnabled() {
		return fusedEnabled;
	}

	public boolean isWifiScanEnabled() {
		return wifiScanEnabled;
	}

	public boolean isCellScanEnabled() {
		return cellScanEnabled;
	}

	public boolean isSensorEnabled() {
		return sensorEnabled;
	}

	public long getFastestInterval() {
		return fastestInterval;
	}


	public long getSmallestDisplacement() {
		return smallestDisplacement;
	}

	public long getMaxWaitTime() {
		return maxWaitTime;
	}


	public long getExpirationTime() {
		return expirationTime;
	}

	public long getBackoffTime() {
		return backoffTime;
	}

	public long getFastestUpdateDelay() {
		return fastestUpdateDelay;
	}

	public long getMaxAge() {
		return maxAge;
	}

	public long getSampleCount() {
		return sampleCount;
	}

	public long getTimeoutDuration() {
		return timeoutDuration;
	}

	public boolean isLogEnabled() {
		return logEnabled;
	}

	public boolean isLocationEnabled() {
		return locationEnabled;
	}

	public void setTimeoutDuration(long timeoutDuration) {
		this.timeoutDuration = timeoutDuration;
	}

	public void setBackoffTime(long backoffTime) {
		this.backoffTime = backoffTime;
	}

	public void setFastestUpdateDelay(long fastestUpdateDelay) {
		this.fastestUpdateDelay = fastestUpdateDelay;
	}

	public void setMaxAge(long maxAge) {
		this.maxAge = maxAge;
	}

	public void setSampleCount(long sampleCount) {
		this.sampleCount = sampleCount;
	}

	/**
	 * Despite its name, it writes debugEnabled, the same field isDebugEnabled returns.
	 */
	public void setBackgroundDebug(boolean debugEnabled) {
		this.debugEnabled = debugEnabled;
	}

	public void setLogEnabled(boolean logEnabled) {
		this.logEnabled = logEnabled;
	}

	public void setLocationEnabled(boolean locationEnabled) {
		this.locationEnabled = locationEnabled;
	}

	public void setVerboseEnabled(boolean verboseEnabled) {
		this.verboseEnabled = verboseEnabled;
	}

	public void setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
	}

	public void setBackgroundEnabled(boolean backgroundEnabled) {
		this.backgroundEnabled = backgroundEnabled;
	}

	public void setPassiveEnabled(boolean passiveEnabled) {
		this.passiveEnabled = passiveEnabled;
	}

	public void setNetworkEnabled(boolean networkEnabled) {
		this.networkEnabled = networkEnabled;
	}

	public void setOfflineEnabled(boolean offlineEnabled) {
		this.offlineEnabled = offlineEnabled;
	}

	public void setTraceEnabled(boolean traceEnabled) {
		this.traceEnabled = traceEnabled;
	}

	public void setGpsEnabled(boolean gpsEnabled) {
		this.gpsEnabled = gpsEnabled;
	}

	public void setFusedEnabled(boolean fusedEnabled) {
		this.fusedEnabled = fusedEnabled;
	}

	public void setWifiScanEnabled(boolean wifiScanEnabled) {
		this.wifiScanEnabled = wifiScanEnabled;
	}

	public void setCellScanEnabled(boolean cellScanEnabled) {
		this.cellScanEnabled = cellScanEnabled;
	}

	public void setSensorEnabled(boolean sensorEnabled) {
		this.sensorEnabled = sensorEnabled;
	}

	/**
	 * Stores the value as given, with no check against fastestInterval or any other field.
	 */
	public void setUpdateInterval(long updateInterval) {
		this.updateInterval = updateInterval;
	}

	public void setFastestInterval(long fastestInterval) {
		this.fastestInterval = fastestInterval;
	}

	public void setSmallestDisplacement(long smallestDisplacement) {
		this.smallestDisplacement = smallestDisplacement;
	}

	public void setMaxWaitTime(long maxWaitTime) {
		this.maxWaitTime = maxWaitTime;
	}

	public void setExpirationTime(long expirationTime) {
		this.expirationTime = expirationTime;
	}

	/**
	 * Like updateInterval, retryDelay has a setter here but no matching getter, so it is read only
	 * through the public field.
	 */
	public void setRetryDelay(long retryDelay) {
		this.retryDelay = retryDelay;
	}

}
