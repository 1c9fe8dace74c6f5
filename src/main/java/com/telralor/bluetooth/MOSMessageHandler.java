/*
 * Parses MOS command strings of the form ET=x;SI=y;VI=z; into three public fields on one shared
 * instance. It translates the numeric event type into the poc.btevent strings that MOSEventHandler
 * dispatches on. parseMessage checks the three fields in order and stores each one as it goes, and
 * the getters read the stored values back, logging each read. Because the fields live on the
 * singleton, each parse overwrites the previous one.
 */
package com.telralor.bluetooth;

import com.fenmezo.ui.util.Logger;

public class MOSMessageHandler {

	public static final MOSMessageHandler instance = new MOSMessageHandler();
	/**
	 * Holds "NONE" until a parse, a poc.btevent string after a known event number, "NONE" after an
	 * unknown one, and null after a failed parse.
	 */
	public String eventType = "NONE";
	/**
	 * Keeps its previous value when a parse fails before the SI value is read.
	 */
	public int sessionIdentifier = 1;
	public int versionIdentifier = 1;

	public static MOSMessageHandler getInstance ()
	{
		String tag = "com.telralor.bluetooth.MOSMessageHandler";
		Logger.logInfo(tag, "----- getBtMsgHandlerInstance() -----");
		return instance;
	}

	/**
	 * This function parses the MOS message received and sets the parameters
	 * @param msg MOS message to parse, in the form "ET=x;SI=y;VI=z;"
	 * @param len length of MOS message
	 * @return 0 on success, -1 on an invalid or missing message
	 */
	public int parseMessage (String msg, int len)
	{
		if(null != msg)
		{
			String tag = "com.telralor.bluetooth.MOSMessageHandler";
			Logger.logInfo(tag, "----- messageParser() >> msg = " + msg);
			int idx1, idx2, idx3;

			try {
			// Example: "ET=3;SI=2;VI=1;" gives idx1=4, idx2=9 and idx3=14, so ET is read from
			// substring(3,4)="3", SI from substring(8,9)="2" and VI from substring(13,14)="1".
			idx1 = msg.indexOf(';', 0);
			idx2 = msg.indexOf(';', idx1+1);
			idx3 = msg.indexOf(';', idx2+1);

			// contains only checks that the three keys appear somewhere; the positional checks
			// below enforce the ET, SI, VI order.
			if ((msg.contains("ET=")) && (msg.contains("SI=")) && (msg.contains("VI=")))
			{
				if ((msg.substring(0, 3)).equals("ET="))
				{
					// The event type is set before SI and VI are checked; a later failure resets
					// eventType to null, but a parsed SI has already replaced sessionIdentifier.
					setEventType(Integer.parseInt(msg.substring(3, idx1)));
					if ((msg.substring(idx1+1, idx1+4)).equals("SI="))
					{
						sessionIdentifier = Integer.parseInt(msg.substring(idx1+4, idx2));
						if ((msg.substring(idx2+1, idx2+4)).equals("VI="))
						{
							versionIdentifier = Integer.parseInt(msg.substring(idx2+4, idx3));
						}
						else
						{
							Logger.logInfo(tag, "----- messageParser() >> <VI=> Invalid command received! " + msg);
							eventType = null;
							return -1;
						}
					}
					else
					{
						Logger.logInfo(tag, "----- messageParser() >> <SI=>Invalid command received! " + msg);
						eventType = null;
						return -1;
					}
				}
				else
				{
					Logger.logInfo(tag, "----- messageParser() >> <ET=>Invalid command received! " + msg);
					eventType = null;
					return -1;
				}
			}
			else
			{
				Logger.logIfDetailedEnabled(tag, "----- messageParser() >> Invalid command received! " + msg);
				eventType = null;
				return -1;
			}
			} catch (IndexOutOfBoundsException | NumberFormatException e) {
				Logger.logInfo(tag, "----- messageParser() >> Malformed command received! " + msg);
				eventType = null;
				return -1;
			}
		}
		else
		{
			String tag = "com.telralor.bluetooth.MOSMessageHandler";
			Logger.logInfo(tag, "----- messageParser() >> Command msg is NULL ---- ");
			return -1;
		}
		// 0 only means the format was valid; an unrecognised ET number still returns 0, with
		// eventType set to "NONE".
		return 0;
	}

	/**
	 * This function sets the event type 
	 * @param type type of event 
	 */
	public final void setEventType(int type)
	{
		String tag = "com.telralor.bluetooth.MOSMessageHandler";
		Logger.logInfo(tag, "----- setEventType() >> eventType = " + type);
		// The numbers 19, 20 and 24 also appear as eventType in the JSON that MOSEventHandler
		// builds for those events.
		switch(type)
		{
		case 3:
			Logger.logInfo(tag, "----- setEventType() >> Set ET = Private call");
			eventType = "poc.btevent.private_call";
			break;

		case 4:
			Logger.logInfo(tag, "----- setEventType() >> Set ET = Group call");
			eventType = "poc.btevent.group_call";
			break;

		case 5:
			Logger.logInfo(tag, "----- setEventType() >> Set ET = PTT Key Down");
			eventType = "poc.btevent.floor_requested";
			break;

		case 6:
			Logger.logInfo(tag, "----- setEventType() >> Setting ET = PTT Key Up");
			eventType = "poc.btevent.floor_release";
			break;

		case 7:
			Logger.logInfo(tag, "----- setEventType() >> Setting ET = End call");
			eventType = "poc.btevent.end_call";
			break;

		case 12:
			Logger.logInfo(tag, "----- setEventType() >> Setting ET = Network Round Trip");
			eventType = "poc.btevent.network_round_trip";
			break;

		case 24:
			Logger.logInfo(tag, "----- setEventType() >> Setting ET = Channel Switch Request");
			eventType = "poc.btevent.channel_switch_request";
			break;

		case 19:
			Logger.logInfo(tag, "----- setEventType() >> Setting ET = Select First PTX Contact");
			eventType = "poc.btevent.select_first_ptx_contact";
			break;

		case 20:
			Logger.logInfo(tag, "----- setEventType() >> Setting ET = Send PTX Text");
			eventType = "poc.btevent.send_ptx_text";
			break;

		default:
			Logger.logInfo(tag, "----- setEventType() >> Invalid Event type! ----- " + type);
			eventType = "NONE";
			break;
		}

	}

	/**
	 * This function returns the event type 
	 */
	public String getEventType()
	{
		String tag = "com.telralor.bluetooth.MOSMessageHandler";
		Logger.logInfo(tag, "----- getEventType() >> Event type = " + eventType);
		return eventType;
	}

	/**
	 * This function returns the session identifier parameter 
	 */
	public int getSessionIdentifier()
	{
		String tag = "com.telralor.bluetooth.MOSMessageHandler";
		Logger.logInfo(tag, "----- getSessionIdentifier() >> SI = " + sessionIdentifier);
		return sessionIdentifier;
	}

	/**
	 * This function returns the version identifier parameter 
	 */
	public int getVersionIdentifier()
	{
		String tag = "com.telralor.bluetooth.MOSMessageHandler";
		Logger.logInfo(tag, "----- getVersionIdentifier() >> VI = " + versionIdentifier);
		return versionIdentifier;
	}
}
