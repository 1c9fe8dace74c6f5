/*
 * Receives MOS event broadcasts and turns each recognised event type into a call on one of the UI
 * controller's receivers, usually followed by an acknowledgement through MOSEventsResponseHandler.
 * onReceive hands the intent straight to handleIncomingMosEvent. That method checks the action,
 * reads the event-type extra and compares it with the same poc.btevent strings that
 * MOSMessageHandler.setEventType produces. Call and floor-request events are packed as a
 * one-element JSONArray, and accessory events as a single JSONObject with eventType and eventData
 * keys. Every branch ends in a return, and any exception from the UI or acknowledgement calls is
 * caught, logged and dropped.
 */
package com.telralor.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sylenor.enums.EnumCallType;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so each broadcast is handled only from the intent it carries.
 */
public class MOSEventHandler extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		handleIncomingMosEvent(intent);
	}

	/**
	 * This function handles the MOS event and calls appropriate UI function
	 */
	private void handleIncomingMosEvent(Intent intent) {

	    // A null action is rejected before the try block, so the later equalsIgnoreCase call is
	    // never reached with null.
	    String action = intent.getAction();
        if (action == null)
        {
            String tag = "com.telralor.bluetooth.MOSEventHandler";
            Logger.logInfo(tag, "----- handleIncomingMosEvent() >> event string is NULL; Aborting!----");
            return;
        }
		try
		{
            // The action is matched case-insensitively, but the event-type extra below is matched
            // with equals, so its case must be exact.
            if (action.equalsIgnoreCase("com.fenmezo.mos.event.actions"))
            {
                String extra  = intent.getStringExtra("com.fenmezo.extra.mos.event.type");
                // An intent with the right action but no event-type extra is dropped without any
                // UI call or acknowledgement.
                if (extra == null) {
                    String tag = "com.telralor.bluetooth.MOSEventHandler";
                    Logger.logInfo(tag, "----- handleIncomingMosEvent() >> extras string is NULL; Aborting!----");
                    return;
                }
                if((extra).equals("poc.btevent.private_call"))
                {
                    String tag = "com.telralor.bluetooth.MOSEventHandler";
                    Logger.logInfo(tag, "----- handleIncomingMosEvent() >> PRIVATE_CALL----");
                    // Only the private-call branch acknowledges before notifying the UI, and it
                    // always acknowledges success; the group-call branch sends no acknowledgement
                    // from here.
                    MOSEventsResponseHandler.getInstance().sendCallEventAck(EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL,
                            EnumMosAckStatusCode.MOS_EVENT_SUCCESS);
                    JSONObject jObj = null;
                    JSONArray jArrray = new JSONArray();
                    jObj = new JSONObject();
                    try
                    {
                        // indexVal 0 and accessoryType 3 are shared with the group-call and
                        // floor-request payloads; only callType differs (1 here, 2 for a group
                        // call, 0 for a floor request).
                        jObj.put("indexVal", 0);
                        jObj.put("callType", 1);
                        jObj.put("accessoryType", 3);
                        jArrray.put(jObj);
                    }
                    catch (JSONException e)
                    {
                        // A put failure returns before the UI is called, but for a private call
                        // the acknowledgement above has already been sent.
                        String tag1 = "com.telralor.bluetooth.MOSEventHandler";
                        Logger.logInfo(tag1, "----- handleIncomingMosEvent() >> Error! While creating JSONarray; " + e.getMessage());
                        e.printStackTrace();
                        return;
                    }

                    // getInstance and the receiver getters are used without null checks; any
                    // exception they raise lands in the outer catch.
                    UIController.getInstance().getGenericCallbackReceiver().onAccessoryCallRequest(jArrray);

                    return;
                }

                else if((extra).equals("poc.btevent.group_call"))
                {
                    String tag = "com.telralor.bluetooth.MOSEventHandler";
                    Logger.logInfo(tag, "----- handleIncomingMosEvent() >> GROUP_CALL----");
                    JSONObject jObj = null;
                    JSONArray jArray = new JSONArray();
                    jObj = new JSONObject();
                    try
                    {
                        // Same payload as the private call except callType 2; no acknowledgement
                        // for group calls is sent anywhere in this handler.
                        jObj.put("indexVal", 0);
                        jObj.put("callType", 2);
                        jObj.put("accessoryType", 3);
                        jArray.put(jObj);
                    }
                    catch (JSONException e)
                    {
                        String tag1 = "com.telralor.bluetooth.MOSEventHandler";
                        Logger.logInfo(tag1, "----- handleIncomingMosEvent() >> Error! While creating JSONarray; " + e.getMessage());
                        e.printStackTrace();
                        return;
                    }

                    UIController.getInstance().getGenericCallbackReceiver().onAccessoryCallRequest(jArray);
                    return;
                }
                else if((extra).equals("poc.btevent.floor_release"))
                {
                    String tag = "com.telralor.bluetooth.MOSEventHandler";
                    Logger.logInfo(tag, "----- handleIncomingMosEvent() >> FLOOR_RELEASE----");
                    JSONObject jObj = null;
                    JSONArray jArray = new JSONArray();
                    jObj = new JSONObject();
                    try
                    {
                        // Floor release carries only accessoryType, with no indexVal or callType.
                        jObj.put("accessoryType", 3);
                        jArray.put(jObj);
                    }
                    catch (JSONException e)
                    {
                        String tag1 = "com.telralor.bluetooth.MOSEventHandler";
                        Logger.logInfo(tag1, "----- handleIncomingMosEvent() >> Error! While creating JSONarray; " + e.getMessage());
                        e.printStackTrace();
                        return;
                    }

                    // The UI releases the floor first, and the release is acknowledged only after
                    // releaseFloor returns; if releaseFloor throws, the outer catch skips the
                    // acknowledgement.
                    UIController.getInstance().getCallDetailsReceiver().releaseFloor(jArray);
                    MOSEventsResponseHandler.getInstance().sendFloorReleaseAck();
                    return;
                }
                else if((extra).equals("poc.btevent.floor_requested"))
                {
                    String tag = "com.telralor.bluetooth.MOSEventHandler";
                    Logger.logInfo(tag, "----- handleIncomingMosEvent() >> FLOOR_REQUESTED----");
                    JSONObject jObj = null;
                    JSONArray jArray = new JSONArray();
                    jObj = new JSONObject();
                    try
                    {
                        // callType 0 sends this floor request through the same
                        // onAccessoryCallRequest entry point as the call events.
                        jObj.put("indexVal", 0);
                        jObj.put("callType", 0);
                        jObj.put("accessoryType", 3);
                        jArray.put(jObj);
                    }
                    catch (JSONException e)
                    {
                        String tag1 = "com.telralor.bluetooth.MOSEventHandler";
                        Logger.logInfo(tag1, "----- handleIncomingMosEvent() >> Error! While creating JSONarray; " + e.getMessage());
                        e.printStackTrace();
                        return;
                    }

                    // As with release, the acknowledgement follows the UI call, so it is not sent
                    // if the UI call throws.
                    UIController.getInstance().getGenericCallbackReceiver().onAccessoryCallRequest(jArray);
                    MOSEventsResponseHandler.getInstance().sendFloorRequestedAck();
                    return;
                }
                else if((extra).equals("poc.btevent.end_call"))
                {
                    String tag = "com.telralor.bluetooth.MOSEventHandler";
                    Logger.logInfo(tag, "----- handleIncomingMosEvent() >> END_CALL----");
                    // Ending a call sends no acknowledgement from this handler; sendCallEndedAck
                    // is not called here.
                    UIController.getInstance().getGenericCallbackReceiver().onAccessoryEndCall();
                    return;
                }
                else if((extra).equals("poc.btevent.network_round_trip"))
                {
                    String tag = "com.telralor.bluetooth.MOSEventHandler";
                    Logger.logInfo(tag, "----- handleIncomingMosEvent() >> EVENT_NETWORK_ROUND_TRIP----TODO");
                    // The order here is reversed: the round-trip acknowledgement goes out before
                    // the droid-API is notified.
                    MOSEventsResponseHandler.getInstance().sendNetworkRoundTripAck();
                    // Report BT net RTT to droid-API
                    DroidApiManager.getInstance().onBtNetworkRtt();
                    return;
                }
                else if((extra).equals("poc.btevent.select_first_ptx_contact"))
                {
                    String tag = "com.telralor.bluetooth.MOSEventHandler";
                    Logger.logInfo(tag, "----- handleIncomingMosEvent() >> EVENT_SELECT_FIRST_PTX_CONTACT----TODO");
                    JSONObject jObj = null;
                    jObj = new JSONObject();
                    try
                    {
                        // eventType 19 is the same number that MOSMessageHandler.setEventType maps
                        // to this event string; eventData is 1 here and 0 for the other two
                        // accessory events.
                        jObj.put("eventType", 19);
                        jObj.put("eventData", 1);
                    }
                    catch (JSONException e)
                    {
                        String tag1 = "com.telralor.bluetooth.MOSEventHandler";
                        Logger.logInfo(tag1, "----- handleIncomingMosEvent() >> Error! While creating JSONarray; " + e.getMessage());
                        e.printStackTrace();
                        return;
                    }

                    // Accessory events go to the accessories receiver as a bare JSONObject rather
                    // than a JSONArray.
                    UIController.getInstance().getAccessoriesReceiver().handleAccessoryEvent(jObj);
                    MOSEventsResponseHandler.getInstance().sendSelectFirstPtxContactAck();
                    return;
                }
                else if((extra).equals("poc.btevent.send_ptx_text"))
                {
                    String tag = "com.telralor.bluetooth.MOSEventHandler";
                    Logger.logInfo(tag, "----- handleIncomingMosEvent() >> EVENT_SEND_PTX_TEXT----TODO");
                    JSONObject jObj = null;
                    jObj = new JSONObject();
                    try
                    {
                        // eventType 20 matches the number that setEventType maps to
                        // poc.btevent.send_ptx_text.
                        jObj.put("eventType", 20);
                        jObj.put("eventData", 0);
                    }
                    catch (JSONException e)
                    {
                        String tag1 = "com.telralor.bluetooth.MOSEventHandler";
                        Logger.logInfo(tag1, "----- handleIncomingMosEvent() >> Error! While creating JSONarray; " + e.getMessage());
                        e.printStackTrace();
                        return;
                    }

                    UIController.getInstance().getAccessoriesReceiver().handleAccessoryEvent(jObj);
                    MOSEventsResponseHandler.getInstance().sendPtxTextAck();
                    return;
                }
                else if((extra).equals("poc.btevent.channel_switch_request"))
                {
                    String tag = "com.telralor.bluetooth.MOSEventHandler";
                    Logger.logInfo(tag, "----- handleIncomingMosEvent() >> EVENT_CHANNEL_SWITCH_REQUEST----TODO");
                    JSONObject jObj = null;
                    jObj = new JSONObject();
                    try
                    {
                        // eventType 24 likewise matches the number that setEventType maps to
                        // poc.btevent.channel_switch_request.
                        jObj.put("eventType", 24);
                        jObj.put("eventData", 0);
                    }
                    catch (JSONException e)
                    {
                        String tag1 = "com.telralor.bluetooth.MOSEventHandler";
                        Logger.logInfo(tag1, "----- handleIncomingMosEvent() >> Error! While creating JSONarray; " + e.getMessage());
                        e.printStackTrace();
                        return;
                    }

                    UIController.getInstance().getAccessoriesReceiver().handleAccessoryEvent(jObj);
                    MOSEventsResponseHandler.getInstance().sendChannelSwitchAck();
                    return;
                }
                else
                {
                    // Any event string not listed above ends here with no UI call or
                    // acknowledgement, including the "NONE" value that setEventType assigns to
                    // unknown numbers.
                    String tag = "com.telralor.bluetooth.MOSEventHandler";
                    Logger.logInfo(tag, "----- handleIncomingMosEvent() >> Unknown event string; Aborting!----");
                    return;
                }
            }
            else
            {
                // Any other action is only logged; the extras are not read on this path.
                String tag = "com.telralor.bluetooth.MOSEventHandler";
                Logger.logInfo(tag, "----- handleIncomingMosEvent() >> MOS event has invalid extras; Aborting!----");
            }
		}
		catch (Exception e)
		{
			// Catches any exception from the UI or acknowledgement calls so the receiver returns
			// normally; steps already done in that branch are not undone.
			String tag = "com.telralor.bluetooth.MOSEventHandler";
			Logger.logInfo(tag, "----- handleIncomingMosEvent() >> Error! While calling UI function; " + e.getMessage());
			e.printStackTrace();
			return;
		}
	}
}
