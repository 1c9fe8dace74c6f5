package com.sylenor.apis;

import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/***************************************************************************
 * File        : CCFGeoFenceMgmtDerivedAPIDelegator.java                   *
 * Type        : Information hiding                                        *
 * Description : Defines various APIs exposed to Geo Fence Mgmt APIs       *
 ***************************************************************************/
public class CCFGeoFenceMgmtDerivedAPIDelegator extends CCFGeoFenceMgmtAPIDelegator
{
    /** Unique static instance per application */
    public static CCFGeoFenceMgmtDerivedAPIDelegator derivedInstance = null;
    
    /** Unique constructor */
    public CCFGeoFenceMgmtDerivedAPIDelegator(boolean isDerived)
    {
        // The superclass constructor also sets the static geoFenceImpls, from the same helper call
        // as the line below.
        super(isDerived);
        // This static field is declared below the constructor. Its null initializer runs once at
        // class initialization, before any constructor, so it never overwrites this assignment.
        derivedGeoFenceImpls = GeoFenceMgmtAPIImpls.FenmezoAPIImplsHelper.getInstance();
    }
    
    /** Impl instance */
    public static GeoFenceMgmtAPIImpls derivedGeoFenceImpls = null;
    /**
     * Public static API to get the instance of CCFGeoFenceMgmtDerivedAPIDelegator.
     * @return reference instance.
     */
    public synchronized static CCFGeoFenceMgmtDerivedAPIDelegator getDerivedInstance()
    {
        // This is separate from CCFGeoFenceMgmtAPIDelegator.instance. getDerivedInstance() and
        // getInstance() return different objects, and only this one has the fence queries.
        if(null == derivedInstance)
        {
            derivedInstance = new CCFGeoFenceMgmtDerivedAPIDelegator(true);
        }
        
        return derivedInstance;
    }

    /**
     * API to obtain information about a fence.
     * 
     * @param fenceId - identifier of geo-fence
     * @return JSON object with information about fence.
     */
    public JSONObject getFenceInfo(String fenceId)
    {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, 
                                     Logger.tagExtlibPlt, "CALLED getFenceInfo");
        
        // derivedGeoFenceImpls is assigned by the constructor, so it has been set whenever an
        // instance exists to call this on. The other fence methods below rely on the same rule.
        return derivedGeoFenceImpls.getFenceInfo(fenceId);
    }
    
    /**
     * API to obtain information about all fences.
     * 
     * @return JSON object with information about the fences
     */
    public JSONObject getAllFenceInfo()
    {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, 
                                     Logger.tagExtlibPlt, "CALLED getAllFenceInfo");
        
        return derivedGeoFenceImpls.getAllFenceInfo();
    }
    
    /**
     * API to send a Geo Fence request.
     * 
     * @param fenceInfoArray array of objects describing requested geo-fence(s)
     * @return JSON object for this request
     */
   public JSONObject sendGeoFenceRequest(JSONArray fenceInfoArray)
   {
       Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, 
                                    Logger.tagExtlibPlt, "CALLED sendGeoFenceRequest");
       
       return derivedGeoFenceImpls.sendGeoFenceRequest(fenceInfoArray);
   }
   
   /**
    * API to obtain location information about members of a group.
    * 
    * @param group - group identifier
    * @param members - group members
    * @return JSON object with location information
    */
   public JSONObject getGrpMemberLocationInfo(String group, JSONArray members)
   {
       Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, 
                                    Logger.tagExtlibPlt, "CALLED getGrpMemberLocationInfo");
       
       return derivedGeoFenceImpls.getGrpMemberLocationInfo(group, members);
   }
   
   /**
    * Returns number of geo-fences
    * @return number of geo-fences
    */
   public int getNumOfFences()
   {
       Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, 
                                    Logger.tagExtlibPlt, "CALLED getNumOfFences");
       
       // The count is returned as the impl reports it. This class keeps no copy of it.
       return derivedGeoFenceImpls.getNumOfFences();
   }
   
}
