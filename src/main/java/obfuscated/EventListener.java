package obfuscated;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  Listener Interface for all events.
 */
public interface EventListener
{
	/**
	 * 
	 * @param code
	 */
	void onResult(ResultCode code);
	
	/**
	 * 
	 * @param event
	 */
	void onAudioUpdate(JSONObject event);
	
	/**
	 * 
	 * @param callInfo
	 */
	void onCallInfo(CallInfo callInfo);
	
	/**
	 * 
	 * @param mode
	 */
	void onModeChange(int mode);
	
	/**
	 * 
	 * @param event
	 */
	void onCallUpdate(JSONObject event);
	
	/**
	 * 
	 * @param event
	 */
	void onDeviceUpdate(JSONObject event);
	
	/**
	 * 
	 * @param event
	 */
	void onPresenceUpdate(JSONObject event);
	
	/**
	 * 
	 * @param event
	 */
	void onLocationUpdate(JSONObject event);
	
	/**
	 * 
	 * @param event
	 */
	void onAlertUpdate(JSONObject event);
	
	/**
	 * 
	 * @param event
	 */
	void onMemberUpdate(JSONObject event);
	
	/**
	 * 
	 * @param event
	 */
	void onListUpdate(JSONArray event);
	
	/**
	 * 
	 * @param event
	 */
	void onFloorUpdate(JSONObject event);
	
	/**
	 * 
	 * @param event
	 */
	void onGroupUpdate(JSONObject event);
	
	/**
	 * 
	 * @param event
	 */
	void onSessionUpdate(JSONObject event);
	
	/**
	 * 
	 * @param event
	 */
	void onStatusUpdate(JSONObject event);
	
	/**
	 * 
	 * @param event
	 */
	void onNotification(JSONObject event);
	
	/**
	 * 
	 * @param event
	 */
	void onErrorCode(int event);

	/**
	 * 
	 * @param event
	 */
	void onRegistrationUpdate(JSONObject event);
	
	/**
	 * 
	 * @param event
	 */
	void onConfigUpdate(JSONObject event);
}
