/*
 * Bridges four favourite actions from the web layer to the favourites delegator: add a contact,
 * add a group, remove a contact and remove a group. execute matches the action name and takes
 * element 0 of the argument array as a JSON array. It hands that array to the delegator on a newly
 * started thread, and the delegator's result goes back to the callback as OK. An unmatched action,
 * a null or empty argument array, or an exception raised before a thread starts all fall through
 * to a single ERROR reply and a false return. pluginInitialize records the first initialised
 * object in a static field that getInstance exposes.
 */
package com.fenmezo.jsplugin;

import com.sylenor.apis.CCFFavouriteAPIIDelegator;
import com.sylenor.apis.ccfLogger;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

public class FavouriteMgmtPlugin extends CordovaPlugin 
{	
	/**
	 * Holds the first object passed through pluginInitialize. getInstance returns null until then,
	 * and later objects never replace it.
	 */
	private static FavouriteMgmtPlugin instance = null;
	private static final String TAG = "com.fenmezo.jsplugin.FavouriteMgmtPlugin";
    /**
     * Action names are compared exactly and case-sensitively against the action string in execute.
     */
    private static final String ADD_CONTACT_FAVORITE = "addContactFavorite";
    private static final String ADD_GROUP_FAVORITE = "addGroupFavorite";
    private static final String REMOVE_CONTACT_FAVORITE = "removeContactFavorite";
    private static final String REMOVE_GROUP_FAVORITE = "removeGroupFavorite";
	
    /**
     * Constructor.
     */
    public FavouriteMgmtPlugin() {
    }
	/**
	 * getInstance
	 * @return Instance
	 */
	public static FavouriteMgmtPlugin getInstance() {
		return instance;
	}


	@Override
	public boolean execute(String action, final JSONArray data, final CallbackContext callbackContext) {
        // Fetched once per call and captured by whichever worker thread is started below.
        CCFFavouriteAPIIDelegator delegator = CCFFavouriteAPIIDelegator.getInstance();
        try {
        	// This check only guards the log. A null array still reaches the action checks, where
        	// each branch skips to the ERROR reply.
        	if(data != null){
        		ccfLogger.logDebug(TAG,"FavouriteMgmtPlugin UI -> Platform JSON = "+data.toString());
        	}
            if (action.equals(ADD_CONTACT_FAVORITE)) {
                ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED ADD_CONTACT_FAVORITE Plugin");
                ccfLogger.logDebug(TAG,"ADD_CONTACT_FAVORITE Plugin");
                if(data!=null && data.length()>0){
                	// Element 0 must itself be a JSON array; anything else throws JSONException,
                	// which the catch turns into an ERROR reply. For example, data [["a","b"]]
                	// hands ["a","b"] to the delegator.
                	final JSONArray favoriteArray = data.getJSONArray(0);
	                // The delegator call runs off the calling thread, so execute returns true at
	                // once and the callback is answered later from this thread. An exception
	                // thrown inside run is outside the try below, so the catch sends no reply for
	                // it.
	                new Thread(new Runnable() {
	                    @Override
	                    public void run() {
	                    	final JSONArray result = delegator.addFavoriteContact(favoriteArray);
	                    	callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK,result));
	                    }
	                }).start();
	                return true;
                }
            } else if (action.equals(ADD_GROUP_FAVORITE)) {
            	ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED ADD_GROUP_FAVORITE Plugin");
                ccfLogger.logDebug(TAG,"ADD_GROUP_FAVORITE Plugin");
                if(data!=null && data.length()>0){
                	final JSONArray favoriteArray = data.getJSONArray(0);
	                new Thread(new Runnable() {
	                    @Override
	                    public void run() {
	                    	final JSONArray result = delegator.addFavoriteGroup(favoriteArray);
	                    	callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK,result));
	                    }
	                }).start();
	                return true;
                }
            } else if (action.equals(REMOVE_CONTACT_FAVORITE)) {
            	ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED REMOVE_CONTACT_FAVORITE Plugin");
                ccfLogger.logDebug(TAG,"REMOVE_CONTACT_FAVORITE Plugin");
                if(data!=null && data.length()>0){
                	final JSONArray favoriteArray = data.getJSONArray(0);
	                new Thread(new Runnable() {
	                    @Override
	                    public void run() {
	                    	final JSONArray result = delegator.removeFavoriteContact(favoriteArray);
	                    	callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK,result));
	                    }
	                }).start();
	                return true;
                }
            } else if (action.equals(REMOVE_GROUP_FAVORITE)) {
            	ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED REMOVE_GROUP_FAVORITE Plugin");
                ccfLogger.logDebug(TAG,"REMOVE_GROUP_FAVORITE Plugin");
                if(data!=null && data.length()>0){
                	final JSONArray favoriteArray = data.getJSONArray(0);
	                new Thread(new Runnable() {
	                    @Override
	                    public void run() {
	                    	final JSONArray result = delegator.removeFavoriteGroup(favoriteArray);
	                    	callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK,result));
	                    }
	                }).start();
	                return true;
                }
            }
        } catch (Exception ex) {
            ccfLogger.logInfo(TAG, "Exception in FavoriteMgmtPlugin execute() : " + ex);
        }
        // Reached for unknown actions, null or empty data, and caught exceptions. Each of these
        // gets the same bare ERROR result and a false return.
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
        return false;
	}	

    @Override
    public void pluginInitialize() {
        super.pluginInitialize();
        ccfLogger.logDebug(TAG, "Entering FavouriteMgmtPlugin pluginInitialize" );
    	// Only the first initialised object is kept, so getInstance keeps pointing at it if
    	// Cordova creates another.
    	if( instance == null ){
    		instance = this;
    	}
    }
}
