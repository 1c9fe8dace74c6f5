package com.sylenor.apis;

import com.fenmezo.ui.util.Logger;

/***************************************************************************
 * File        : CCFGeoFenceMgmtAPIDelegator.java                          *
 * Type        : Information hiding                                        *
 * Description : Defines various APIs exposed to Geo Fence Mgmt APIs       *
 *                                                                         *
 ***************************************************************************/
public class CCFGeoFenceMgmtAPIDelegator
{
    /** Unique instance per application */
    public static CCFGeoFenceMgmtAPIDelegator instance = null;
    
    /** GeoFenceMgmtAPIImpls impl class instance */
    public static GeoFenceMgmtAPIImpls geoFenceImpls = null;
    
    /**
     * Public static API to get the instance of CCFGeoFenceMgmtAPIDelegator.
     * @return reference instance.
     */
    public synchronized static CCFGeoFenceMgmtAPIDelegator getInstance()
    {
        // Synchronized, so concurrent first calls create one instance. The derived class keeps its
        // own instance field, so this never returns a derived object.
        if(null == instance)
        {
            instance = new CCFGeoFenceMgmtAPIDelegator();
        }
        return instance;
    }
    
    /**
     * CCFGeoFenceMgmtAPIDelegator constructor
     */
    public CCFGeoFenceMgmtAPIDelegator()
    {
        // geoFenceImpls is static. Every construction, the derived one included, reassigns the
        // single field shared by all instances.
        geoFenceImpls = GeoFenceMgmtAPIImpls.FenmezoAPIImplsHelper.getInstance();
    }
    
    /**
     * The flag only selects this overload for subclasses. The field is set the same way as in the
     * no-argument constructor.
     */
    public CCFGeoFenceMgmtAPIDelegator(boolean isDerived)
    {
        geoFenceImpls = GeoFenceMgmtAPIImpls.FenmezoAPIImplsHelper.getInstance();
    }
    
    /**
     * API to set the callback listener to receive the GeoFenceMgmt call back.
     * @param listener Callback listener instance reference.
     * @return void
     */
    public void setGoFenceRequestCallbackListener(ICCFGeoFenceMgmtObserver.ICCFGeoFenceMgmtCallbackListener listener)
    {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, 
                                     Logger.tagExtlibPlt, "CALLED setGoFenceRequestCallbackListener");
        
        geoFenceImpls.registerCallbackListener(listener);
    }
}
