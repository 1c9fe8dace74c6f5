/*
 * Java handle on a native map-provider record whose one exposed field is a nested JSON record.
 * That field is read and written as KN_Generic_JSON wrappers through CdeApiJNI.
 */
package com.kn.jni;

public class KN_Map_Provider_Info_Ex {
	/**
	 * Marked transient, so Java serialization skips the pointer and the ownership flag.
	 */
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public KN_Map_Provider_Info_Ex(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public KN_Map_Provider_Info_Ex() {
		this(CdeApiJNI.new_KN_Map_Provider_Info_Ex(), true);
	}

	public static long getCPtr(KN_Map_Provider_Info_Ex obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				CdeApiJNI.delete_KN_Map_Provider_Info_Ex(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void finalize() {
		delete();
	}

	public void setJMapInfoConfig(KN_Generic_JSON value) {
		CdeApiJNI.KN_Map_Provider_Info_Ex_jMapInfoConfig_set(swigCPtr, this, KN_Generic_JSON.getCPtr(value), value);
	}

	public KN_Generic_JSON getJMapInfoConfig() {
		// Returns null for a 0 address. Otherwise it returns a non-owning KN_Generic_JSON, whose
		// finalize logs but frees nothing.
		final long cPtr = CdeApiJNI.KN_Map_Provider_Info_Ex_jMapInfoConfig_get(swigCPtr, this);
		return (cPtr == 0) ? null : new KN_Generic_JSON(cPtr, false);
	}

	public KN_GenericString getCdnStyleSheetPath() {
		final long cPtr = CdeApiJNI.KN_Map_Provider_Info_Ex_cdnStyleSheetPath_get(swigCPtr, this);
		return (cPtr == 0) ? null : new KN_GenericString(cPtr, false);
	}

	public KN_GenericString getToken() {
		final long cPtr = CdeApiJNI.KN_Map_Provider_Info_Ex_token_get(swigCPtr, this);
		return (cPtr == 0) ? null : new KN_GenericString(cPtr, false);
	}

	public String getAGoogleMapsAPIKey() {
		return CdeApiJNI.KN_Map_Provider_Info_Ex_aGoogleMapsAPIKey_get(swigCPtr, this);
	}

	public KN_GenericString getGeocodeContext() {
		final long cPtr = CdeApiJNI.KN_Map_Provider_Info_Ex_geocodeContext_get(swigCPtr, this);
		return (cPtr == 0) ? null : new KN_GenericString(cPtr, false);
	}

	public KN_GenericString getGeoprocessingContext() {
		final long cPtr = CdeApiJNI.KN_Map_Provider_Info_Ex_geoprocessingContext_get(swigCPtr, this);
		return (cPtr == 0) ? null : new KN_GenericString(cPtr, false);
	}

	public KN_GenericString getImageContext() {
		final long cPtr = CdeApiJNI.KN_Map_Provider_Info_Ex_imageContext_get(swigCPtr, this);
		return (cPtr == 0) ? null : new KN_GenericString(cPtr, false);
	}

	public KN_GenericString getBaseUrl() {
		final long cPtr = CdeApiJNI.KN_Map_Provider_Info_Ex_baseUrl_get(swigCPtr, this);
		return (cPtr == 0) ? null : new KN_GenericString(cPtr, false);
	}

	public KN_GenericString getMapLayerContext() {
		final long cPtr = CdeApiJNI.KN_Map_Provider_Info_Ex_mapLayerContext_get(swigCPtr, this);
		return (cPtr == 0) ? null : new KN_GenericString(cPtr, false);
	}

	public KN_GenericString getFeatureMapContext() {
		final long cPtr = CdeApiJNI.KN_Map_Provider_Info_Ex_featureMapContext_get(swigCPtr, this);
		return (cPtr == 0) ? null : new KN_GenericString(cPtr, false);
	}

	public KN_GenericString getCdnScriptPath() {
		final long cPtr = CdeApiJNI.KN_Map_Provider_Info_Ex_cdnScriptPath_get(swigCPtr, this);
		return (cPtr == 0) ? null : new KN_GenericString(cPtr, false);
	}

	public int getAuthType() {
		return CdeApiJNI.KN_Map_Provider_Info_Ex_authType_get(swigCPtr, this);
	}

	public long getTokenRefreshTime() {
		return CdeApiJNI.KN_Map_Provider_Info_Ex_tokenRefreshTime_get(swigCPtr, this);
	}

	public String getSecret_key() {
		return CdeApiJNI.KN_Map_Provider_Info_Ex_secret_key_get(swigCPtr, this);
	}

	public String getClient_id() {
		return CdeApiJNI.KN_Map_Provider_Info_Ex_client_id_get(swigCPtr, this);
	}

	public int getIMapProviderId() {
		return CdeApiJNI.KN_Map_Provider_Info_Ex_iMapProviderId_get(swigCPtr, this);
	}

	public KN_GenericString getVersion() {
		final long cPtr = CdeApiJNI.KN_Map_Provider_Info_Ex_version_get(swigCPtr, this);
		return (cPtr == 0) ? null : new KN_GenericString(cPtr, false);
	}

}
