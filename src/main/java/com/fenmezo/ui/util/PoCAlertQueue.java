/*
 * Keeps two in-memory lists for the alert UI. One is a list of PoCAlert objects in arrival order,
 * with the newest last. The other is a list of LocationInfoHolder records keyed by the telUri held
 * in their state field. Incoming alerts go through onAlertReceived or addAlertToQueue, which drop
 * a matching older alert, cap each non-emergency type at ten and then append; showLatestAlert,
 * getLastAlert and popLatestAlert work from the tail. Emergency events feed handleEmergencyEvent
 * and updateLocationInfo, which keep one location record per telUri for getLocationInfoJson to
 * serialize. Each non-null alert removed by these methods has dispatch() called on it.
 */
package com.fenmezo.ui.util;

import android.content.Context;

import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.IAppNotificationMgrObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumAlertType;
import com.sylenor.enums.EnumCallType;
import com.kn.jni.KN_DeviceStatusInfo;
import com.kn.jni.KN_EMERGENCY_ALERT_TYPE;
import com.kn.jni.KN_LocationInfo;
import com.fenmezo.platform.LocationInfoHolder;
import com.fenmezo.ui.dataholder.EmergecyAlert;
import com.fenmezo.ui.dataholder.PoCAlert;
import com.fenmezo.ui.dataholder.StatusMessageAlert;
import com.fenmezo.ui.interfaces.IPocAlertReceiver;
import com.fenmezo.ui.util.logger.CustomLogPrinter;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives alerts through IPocAlertReceiver.onAlertReceived, and is also reachable as a shared
 * object through getInstance.
 */
public class PoCAlertQueue implements IPocAlertReceiver {

	
	/**
	 * Told the type of every alert passed to onAlertReceived, including emergency alerts that end
	 * up not being stored.
	 */
	public interface IAlertObserver
	{
		public void onAlertTypeChanged(EnumAlertType enumAlertType);
	}

	/**
	 * Raw Vector of PoCAlert where index 0 is the oldest entry and the last index the newest,
	 * because every insert appends.
	 */
	public Vector alertQueue = null;
	/**
	 * Handed to the notification observer by showLatestAlert; it stays null until setContext is
	 * called.
	 */
	public Context context = null;
	public static PoCAlertQueue instance;
	/**
	 * Raw Vector of LocationInfoHolder; the code uses getState() as the telUri key and getCity()
	 * as the originator id.
	 */
	public Vector locationInfoQueue = null;
	/**
	 * Only one observer is held; setAlertObserver replaces any earlier one.
	 */
	public IAlertObserver observer = null;

	public PoCAlertQueue() {
		alertQueue = new Vector();
		locationInfoQueue = new Vector();
	}

	/**
	 * Created lazily under the class lock, so concurrent first calls receive the same object.
	 */
	public static synchronized PoCAlertQueue getInstance() {
		if (instance == null) {
			instance = new PoCAlertQueue();
		}
		return instance;
	}

	public synchronized void setAlertObserver(IAlertObserver observer)
	{
		this.observer = observer;
	}

	/**
	 * Runs under the instance lock, so the dedup, cap and append steps are not interleaved with
	 * other synchronized methods here.
	 */
	@Override
	public synchronized void onAlertReceived(PoCAlert pocAlert) {
		Logger.logInfo("PoCAlertQueue", "entering onReceive");
		
		try
		{
			if(alertQueue != null)
			{
				// Emergency is the only type exempt from the per-type cap of ten.
				EnumAlertType exceptions[] = new EnumAlertType[]{EnumAlertType.ENUM_ALERT_TYPE_EMERGENCY};
				String telUri = null;
				Logger.logInfo("PoCAlertQueue", "mPersonalAlertsQueue size :: " + alertQueue.size());
				// Looks for one older alert of the same type that the new one supersedes, then
				// removes and dispatches it so that only the newest copy remains.
				for (int index = 0; index < alertQueue.size(); index++) {
					PoCAlert poCAlert = (PoCAlert)alertQueue.get(index);
					if (poCAlert != null) {
						telUri = poCAlert.getTelUri();
						EnumAlertType oldAlertType = poCAlert.getAlertType();
						if(oldAlertType == pocAlert.getAlertType())
						{
							// Status messages are matched by content through isDifferentFrom
							// rather than by telUri, and both objects are cast to
							// StatusMessageAlert on the basis of their type.
							if (oldAlertType == EnumAlertType.ENUM_ALERT_TYPE_SM) {
								StatusMessageAlert statusMessageAlert = (StatusMessageAlert)poCAlert;
								StatusMessageAlert receivedMessageAlert = (StatusMessageAlert)pocAlert;
								if (!statusMessageAlert.isDifferentFrom(receivedMessageAlert)) {
									Logger.logInfo("PoCAlertQueue", "Matches telUri of entry in vector and data received, telUri :: "
											+ pocAlert.getTelUri());
									PoCAlert removedAlert = (PoCAlert)alertQueue.remove(index);
									removedAlert.dispatch();
									// Stops after the first match, so at most one old alert is
									// replaced; the remove has already shifted the later indices
									// down by one.
									break;
								}
							} else {
								// For other types, a match needs the same type and an equal
								// non-null telUri; a second missed-call alert from the same number
								// replaces the first.
								if (telUri != null && telUri.equals(pocAlert.getTelUri())) {
									Logger.logInfo("PoCAlertQueue", "Matches telUri of entry in vector and data received, telUri :: "
											+ pocAlert.getTelUri());
									PoCAlert removedAlert = (PoCAlert)alertQueue.remove(index);
									removedAlert.dispatch();
									break;
								}
							}
						}
					}
				}
				boolean isExceptionalAlert = false;
				for(int index =0 ;index<exceptions.length;index++)
				{
					if(exceptions[index]==pocAlert.getAlertType())
					{
						isExceptionalAlert = true;
						break;
					}
				}

				// With 10 alerts of this type already queued and no match removed, the oldest of
				// them (the lowest index from getIndexOf) is dispatched and dropped, and the
				// append brings the count back to 10.
				if(!isExceptionalAlert && getAlertCount(pocAlert.getAlertType())>=10)
				{
					int findIndexOf = getIndexOf(pocAlert.getAlertType());
					Logger.logInfo("PoCAlertQueue", "--Removed element from vector"+" at index :"+findIndexOf+" as not in the exception list");
					PoCAlert removedAlert = (PoCAlert)alertQueue.remove(findIndexOf);
					removedAlert.dispatch();
				}
				// When the emergency tone play mode is 3 or 1, an emergency alert is not stored,
				// but the observer below is still told of its type.
				if( (pocAlert.getAlertType() == EnumAlertType.ENUM_ALERT_TYPE_EMERGENCY &&
						(SettingsMgr.getInstance().getEmergencyTonePlayMode() == 3
								|| SettingsMgr.getInstance().getEmergencyTonePlayMode() == 1 ) ))
				{
					// Not do anything.
				}else
				{
					alertQueue.add(pocAlert);
				}
				// The observer is called whether or not the alert was appended.
				if (observer!=null) {
					observer.onAlertTypeChanged(pocAlert.getAlertType());
				}
			}
			Logger.logInfo("PoCAlertQueue", "exiting onReceive");
		}catch(Exception ex)
		{
			// Exceptions are only printed, so any removals made before the failure stay in effect.
			ex.printStackTrace();
		}
	}
	
	/**
	 * Linear search that returns the first record whose state equals telUri, or null. It returns
	 * the stored object itself, so changes to it alter the queued record.
	 */
	public LocationInfoHolder findLocationInfo(String telUri)
	{
		try {
			if(locationInfoQueue != null) {
				for (int index = 0; index < locationInfoQueue.size(); index++) {
					LocationInfoHolder locationInfoHolder = (LocationInfoHolder) locationInfoQueue.get(index);
					if (locationInfoHolder != null) {
						String state = locationInfoHolder.getState();
						if (state != null && state.equals(telUri)) {
							Logger.logInfo("PoCAlertQueue", " Location info exists for telUri :: " + CustomLogPrinter.formatTag("Tag MDN", telUri));
							return locationInfoHolder;
						}
					}
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * Removes through the iterator, so the Vector is not changed behind the loop. Every
	 * EmergecyAlert entry and every null entry stays in the queue.
	 */
	public synchronized void clearNonEmergencyAlerts()
	{
		try
		{
			if(alertQueue != null) {
				// Remove all alerts except Emergency Alerts.
				for (Iterator iterator = alertQueue.iterator(); iterator.hasNext(); ) {
					PoCAlert alert = (PoCAlert) iterator.next();
					if (alert != null && !(alert instanceof EmergecyAlert)) {
						alert.dispatch();
						iterator.remove();
					}else {
						Logger.logInfo("PoCAlertQueue", "----clearOnlyIPAFromQ():EmergecyAlert ? --- true");
					}
				}
			}
			Logger.logInfo("PoCAlertQueue", "---mPersonalAlertsQueue.clear()---Size --- "+alertQueue.size());
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public synchronized void setContext(Context context)
	{
		this.context = context;
	}
	/**
	 * Dispatches and removes every alert whose type equals enumAlertType, keeping the order of the
	 * others.
	 */
	public void clearAllAlertsOfType(EnumAlertType enumAlertType)
	{
		try
		{
			Logger.logInfo("PoCAlertQueue", "---clearAllAlertOfType--- Entry---type --- "+enumAlertType.getAlertCode());
			if(alertQueue != null) {
				for (Iterator iterator = alertQueue.iterator(); iterator.hasNext(); ) {
					PoCAlert alert = (PoCAlert) iterator.next();
					if (alert.getAlertType() == enumAlertType) {
						alert.dispatch();
						iterator.remove();
					}
				}
			}
			Logger.logInfo("PoCAlertQueue", "---clearAllAlertOfType--- Exit---type --- "+enumAlertType.getAlertCode());
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Builds a fresh record for telUri from the event and then, according to type, inserts,
	 * replaces or removes the record for that telUri in locationInfoQueue.
	 */
	public void handleEmergencyEvent(KN_EMERGENCY_ALERT_TYPE type, String telUri, String origId, KN_LocationInfo locationInfo, KN_DeviceStatusInfo deviceStatusInfo)
	{
		try
		{
			LocationInfoHolder locationInfoHolder = new LocationInfoHolder();
			// The telUri goes into the state field, which every lookup in this class uses as the
			// key.
			locationInfoHolder.setState(telUri);
			if (origId!=null) {
				locationInfoHolder.setCity(origId);
			}

			// Without device status on an emergency start, the four status fields are copied from
			// the existing record for the same telUri, so the last known values carry over.
			if(deviceStatusInfo!=null)
			{
				locationInfoHolder.setSpeed(deviceStatusInfo.getBatteryAvailability());
				locationInfoHolder.setHeading(deviceStatusInfo.getCellSignalStrength());
				locationInfoHolder.setAccuracy(deviceStatusInfo.getWifiSignalStrength());
				// A battery-charging value of 0 maps to false, and any other value maps to true.
				locationInfoHolder.setValid(deviceStatusInfo.getBatteryCharging()==0?false:true);
			}else if(type == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_START){
					//check and fetch locationInfoHolder from locationInfoQueue queue.
				LocationInfoHolder locationInfoHolder1 = findLocationInfo(locationInfoHolder.getState());
				if(locationInfoHolder1!=null)
				{
					Logger.logInfo("LocationAlertQ", "Updating device status data from queue in case of emergency upgrade");
					locationInfoHolder.setSpeed(locationInfoHolder1.getSpeed());
					locationInfoHolder.setHeading(locationInfoHolder1.getHeading());
					locationInfoHolder.setAccuracy(locationInfoHolder1.getAccuracy());
					locationInfoHolder.setValid(locationInfoHolder1.isValid());
				}else
				{
					Logger.logInfo("LocationAlertQ", "Data does not exist in queue");
				}
			}
			// Location fields are copied only when locationInfo is given; otherwise the new record
			// keeps its default values for them.
			if(locationInfo!=null)
			{
				locationInfoHolder.setProvider(locationInfo.getCellId());
				locationInfoHolder.setStreet(locationInfo.getHoriztlAccuracy());
				locationInfoHolder.setAddress(locationInfo.getLac());
				locationInfoHolder.setLatitude(locationInfo.getLatitude());
				locationInfoHolder.setLongitude(locationInfo.getLongitude());
				locationInfoHolder.setAltitude(locationInfo.getMcc());
				locationInfoHolder.setTimestamp(locationInfo.getMnc());
				locationInfoHolder.setZipCode(locationInfo.getTimeStamp());
				locationInfoHolder.setCountry(locationInfoHolder.getCountry());
				locationInfoHolder.setDescription(locationInfo.getAltitude());
			}
			if(locationInfoQueue!=null)
			{
				// On start, an existing record for the telUri is removed and the new one appended,
				// which moves it to the end; otherwise the new record is simply appended.
				if(type == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_START)
				{
					for(int index =0;index<locationInfoQueue.size();index++)
					{
						LocationInfoHolder infoHolder = (LocationInfoHolder) locationInfoQueue.get(index);
						if (infoHolder!=null) {
							String currentTelUri = infoHolder.getState();
							if (currentTelUri!=null &&currentTelUri.equals(locationInfoHolder.getState())) {
								Logger.logInfo("LocationAlertQ", "Case KN_EA_TYPE_EMERGENCY_START"+" : Matches telUri of entry in vector and data received, telURI :: "+CustomLogPrinter.formatTag("Tag MDN", currentTelUri));
								locationInfoQueue.remove(index);
								locationInfoQueue.add(locationInfoHolder);
								// Returning here skips the append below, keeping one record per
								// telUri.
								return;
							}
						}
					}
					locationInfoQueue.add(locationInfoHolder);
				}
				else if(type == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_CANCEL || type == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_CANCEL)
				{
					// On either cancel type, only the first record for the telUri is removed, and
					// nothing is added.
					for(int index =0;index<locationInfoQueue.size();index++)
					{
						LocationInfoHolder infoHolder = (LocationInfoHolder) locationInfoQueue.get(index);
						if (infoHolder!=null) {
							String currentTelUri = infoHolder.getState();
							if (currentTelUri!=null && currentTelUri.equals(locationInfoHolder.getState())) {
								Logger.logInfo("LocationAlertQ", "Case :"+type+"Matches telUri of entry in vector and data received, telUri :: "+CustomLogPrinter.formatTag("Tag MDN", currentTelUri));
								locationInfoQueue.remove(index);
								break;
							}
						}
					}
				
				}else if(type == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_UPDATE)
				{
					// Update replaces the record in place and keeps its position; if no record
					// exists for the telUri, nothing is stored.
					for(int index =0;index<locationInfoQueue.size();index++)
					{
						LocationInfoHolder infoHolder = (LocationInfoHolder) locationInfoQueue.get(index);
						if (infoHolder!=null) {
							String currentTelUri = infoHolder.getState();
							if (currentTelUri!=null &&currentTelUri.equals(locationInfoHolder.getState())) {
								Logger.logInfo("LocationAlertQ", "Case KN_EA_TYPE_EMERGENCY_UPDATE : Matches telUri of entry in vector and data received, telUri :: "+CustomLogPrinter.formatTag("Tag MDN", currentTelUri));
								locationInfoQueue.setElementAt(locationInfoHolder, index);
								break;
							}
						}
					}
				}
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Overwrites the location fields of the first record for telUri in place. Device status fields
	 * are left alone, and nothing is added when no record matches or locationInfo is null.
	 */
	public void updateLocationInfo(String telUri,KN_LocationInfo locationInfo)
	{
		try
		{
			if(locationInfoQueue!=null)
			{
				if(locationInfo!=null)
				{
					for(int index =0;index<locationInfoQueue.size();index++)
					{
						LocationInfoHolder locationInfoHolder = (LocationInfoHolder) locationInfoQueue.get(index);
						if (locationInfoHolder!=null) {
							String state = locationInfoHolder.getState();
							if (state!=null) {
								if(state.equals(telUri))
								{
									Logger.logInfo("PoCAlertQueue", " Location info exists for telUri :: "+ CustomLogPrinter.formatTag("Tag MDN", telUri));
									locationInfoHolder.setProvider(locationInfo.getCellId());
									locationInfoHolder.setStreet(locationInfo.getHoriztlAccuracy());
									locationInfoHolder.setAddress(locationInfo.getLac());
									locationInfoHolder.setLatitude(locationInfo.getLatitude());
									locationInfoHolder.setLongitude(locationInfo.getLongitude());
									locationInfoHolder.setAltitude(locationInfo.getMcc());
									locationInfoHolder.setTimestamp(locationInfo.getMnc());
									locationInfoHolder.setZipCode(locationInfo.getTimeStamp());
									break;
								}
							}
						}
					}
				}
			}
			
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Counts the queued alerts whose type equals enumAlertType by walking the whole queue, and
	 * returns 0 when the queue is null.
	 */
	public int getAlertCount(EnumAlertType enumAlertType)
	{
		int noOfAlerts = 0;
		try
		{
			if(alertQueue != null)
			{
				Iterator<PoCAlert> iterator = alertQueue.iterator();
				while (iterator.hasNext()) {
					PoCAlert iterator1 = iterator.next();
						if(enumAlertType==iterator1.getAlertType())
						{
							noOfAlerts++;
						}
				}
			}
			Logger.logInfo("PoCAlertQueue.getAlertCount", "---getAlertCount---Size of Q--- "+alertQueue.size());
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		Logger.logInfo("PoCAlertQueue.getAlertCount", " No of Alerts in Q ::"+" "+noOfAlerts);
		return noOfAlerts;
	}
	
	/**
	 * Clear All the alerts present in the Queue
	 */
	public synchronized void clearAll()
	{
		// Non-null alerts are dispatched and removed one by one; the following clear() drops any
		// null entries the loop skipped.
		if(alertQueue != null)
		{
			for (Iterator<PoCAlert> iterator = alertQueue.iterator(); iterator.hasNext(); )
			{
				PoCAlert alert = iterator.next();
				if (alert!=null) {
					alert.dispatch();
					iterator.remove();
				}else
				{
					Logger.logInfo("PoCAlertQueue", "----clearIPAQueue(): alert is empty");
				}
			}
			alertQueue.clear();
		}
		
		// Location records are discarded as well, with no per-record callback.
		if(locationInfoQueue!=null)
		{
			locationInfoQueue.clear();
		}
	
		Logger.logInfo("PoCAlertQueue", "-------------mPersonalAlertsQueue.clear()-----Size --- "+alertQueue.size());
	}

	/**
	 * Uses the same dedup and ten-per-type cap as onAlertReceived, but always appends, including
	 * emergency alerts, and does not notify the observer.
	 */
	public void addAlertToQueue(PoCAlert pocAlert) {
		try
		{
			if(alertQueue != null)
			{
				EnumAlertType exceptions[] = new EnumAlertType[]{EnumAlertType.ENUM_ALERT_TYPE_EMERGENCY};
				String telUri = null;
				Logger.logInfo("PoCAlertQueue", "mPersonalAlertsQueue size :: " + alertQueue.size());
				for (int index = 0; index < alertQueue.size(); index++) {
					PoCAlert poCAlert = (PoCAlert)alertQueue.get(index);
					if (poCAlert != null) {
						telUri = poCAlert.getTelUri();
						EnumAlertType oldAlertType = poCAlert.getAlertType();
						if(oldAlertType == pocAlert.getAlertType())
						{
							if (oldAlertType == EnumAlertType.ENUM_ALERT_TYPE_SM) {
								StatusMessageAlert statusMessageAlert = (StatusMessageAlert)poCAlert;
								StatusMessageAlert receivedMessageAlert = (StatusMessageAlert)pocAlert;
								if (!statusMessageAlert.isDifferentFrom(receivedMessageAlert)) {
									Logger.logInfo("PoCAlertQueue", "Matches telUri of entry in vector and data received, telUri :: "+ CustomLogPrinter.formatTag("Tag MDN", pocAlert.getTelUri()));
									PoCAlert removedAlert = (PoCAlert)alertQueue.remove(index);
									removedAlert.dispatch();
									break;
								}
							} else {
								if (telUri != null && telUri.equals(pocAlert.getTelUri())) {
									Logger.logInfo("PoCAlertQueue", "Matches telUri of entry in vector and data received, telUri :: "+ CustomLogPrinter.formatTag("Tag MDN", pocAlert.getTelUri()));
									PoCAlert removedAlert = (PoCAlert)alertQueue.remove(index);
									removedAlert.dispatch();
									break;
								}
							}
						}
					}
				}
				boolean isExceptionalAlert = false;
				for(int index =0 ;index<exceptions.length;index++)
				{
					if(exceptions[index]==pocAlert.getAlertType())
					{
						isExceptionalAlert = true;
						break;
					}
				}

				if(!isExceptionalAlert && getAlertCount(pocAlert.getAlertType())>=10)
				{
					int findIndexOf = getIndexOf(pocAlert.getAlertType());
					Logger.logInfo("PoCAlertQueue", "--Removed element from vector"+" at index :"+findIndexOf+" as not in the exception list");
					PoCAlert removedAlert = (PoCAlert)alertQueue.remove(findIndexOf);
					removedAlert.dispatch();
				}

				alertQueue.add(pocAlert);
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}


	/**
	 * Returns 0 when the queue is null.
	 */
	public int getAlertQueueSize() {
		int sizeOfQ = 0;
		if(alertQueue != null)
			sizeOfQ = alertQueue.size();		
		return sizeOfQ;
		
	}

	
	/**
	 * Returns the lowest index, meaning the oldest alert of that type, or -1 when none is queued.
	 */
	public final int getIndexOf(EnumAlertType enumAlertType)
	{
		int index =-1;
		try {
			if (alertQueue != null) {
				for (int alertIndex = 0; alertIndex < alertQueue.size(); alertIndex++) {
					PoCAlert iterator1 = (PoCAlert) alertQueue.get(alertIndex);

					if(enumAlertType==iterator1.getAlertType())
					{
						index=alertIndex;
						break;
					}
				}
			}
			Logger.logInfo("PoCAlertQueue.getIndexOf", "---getIndexOf---Size of Q--- "+alertQueue.size());
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		Logger.logInfo("PoCAlertQueue.getIndexOf", " index in Q ::"+" "+index);
		return index;

	}
	
	/**
	 * Reads the newest alert without removing or dispatching it; returns null when the queue is
	 * empty or null.
	 */
	public synchronized PoCAlert getLastAlert()
	{
		PoCAlert pocAlert = null;
		try {
			if (alertQueue == null) {
				return pocAlert;
			}
			int numAlerts = alertQueue.size();
			if (numAlerts > 0) {
				int latestAlertIdx = numAlerts - 1;
				pocAlert = (PoCAlert) alertQueue.elementAt(latestAlertIdx);
			}

		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return pocAlert;
	}

	/**
	 * On an empty Vector, lastElement throws NoSuchElementException; it is caught and logged here,
	 * and null is returned.
	 */
	public EnumAlertType getLatestAlertType() {
		EnumAlertType alertType = null;
		try{
			PoCAlert pocAlert = (PoCAlert) alertQueue.lastElement();
			alertType = pocAlert.getAlertType();
		}
		catch(Exception e){
			Logger.logInfo("PoCAlertQueue.getIndexOf", "Exception in getLatestAlertType..."+e.getMessage());
		}
		Logger.logInfo("PoCAlertQueue.getIndexOf", "alertType is : "+alertType);
		return alertType;
	}

	
	
	/**
	 * Produces one JSON object per location record that has a non-null telUri, carrying userInEmrg
	 * and targetId plus the fields added by JSONObjectData.addEmergencyOrgInfo.
	 */
	public JSONArray getLocationInfoJson()
	{
		try
		{
			JSONArray jsonArray = new JSONArray();
			if(locationInfoQueue!=null)
			{
				for(int index =0;index<locationInfoQueue.size();index++)
				{
					JSONObject jsonObj = new JSONObject();
					LocationInfoHolder locationInfoHolder = (LocationInfoHolder) locationInfoQueue.get(index);
					if(locationInfoHolder!=null)
					{
						String telUri = locationInfoHolder.getState();
						if(telUri!=null)
						{
							Logger.logInfo("PoCAlertQueue", " Location info for telUri = "+ CustomLogPrinter.formatTag("Tag MDN", telUri));
							jsonObj.put("userInEmrg", telUri);
							jsonObj.put("targetId", locationInfoHolder.getCity());
							JSONObjectData.addEmergencyOrgInfo(jsonObj, locationInfoHolder, telUri);
							jsonArray.put(jsonObj);
						}
					}
				}
				
			}
			return jsonArray;
			
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// Null is reached only after an exception; an empty queue gives an empty array.
		return null;
		
	}
	
	/**
	 * Removes the newest alert, calls dispatch on it and returns it; returns null when the queue
	 * is empty.
	 */
	public synchronized PoCAlert popLatestAlert() {
		PoCAlert pocAlert = null;
		try {
			if (alertQueue != null) {
				int numAlerts = alertQueue.size();
				if (numAlerts > 0) {
					int newAlertIdx = numAlerts - 1;
					pocAlert = (PoCAlert) alertQueue.remove(newAlertIdx);
					pocAlert.dispatch();
				}
			}

		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return pocAlert;
	}
	
	/**
	 * Presents the newest alert through the app notification observer, using the context set by
	 * setContext; if no observer is registered, only the emergency bookkeeping takes effect.
	 */
	public synchronized void showLatestAlert() {
		try {
			if (alertQueue == null) {
				return;
			}
			IAppNotificationMgrObserver observer = null;
			
			if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().
					getAppNotificationObserver()!=null) {
				
				observer = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().
						getAppNotificationObserver();
			}
			
			int latestAlertIdx = 0;
			int numAlerts = alertQueue.size();
			// When the queue is empty, the only step is dismissAlert.
			if (numAlerts == 0) {
				if (observer != null) {
					observer.dismissAlert(context);
				}
			} else {
				latestAlertIdx = numAlerts - 1;
				PoCAlert pocAlert = (PoCAlert) alertQueue.elementAt(latestAlertIdx);

				// dismissAlert is called before any of the type-specific steps below.
				if (observer != null) {
					observer.dismissAlert(context);
				}
				// A null name or telUri is passed on as an empty string.
				String title="";
				String mdn = "";
				if (pocAlert.getName()==null) {
					title="";
				}else
				{
					title = pocAlert.getName();
				}
				if (pocAlert.getTelUri()==null) {
					mdn="";
				}else
				{
					mdn = pocAlert.getTelUri();
				}
				if (pocAlert.getAlertType()==EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED || pocAlert.getAlertType()==EnumAlertType.ENUM_MISSED_CALL_ALERT) {
					// For missed pre-arranged group calls, the alert's title replaces the caller
					// name when it is present.
					if(pocAlert.getCallType() == EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL){
						if (pocAlert.getTitle()!=null) {
							title = pocAlert.getTitle();
						}
					}
					if (observer!=null) {
						observer.showAlertNotification(context, mdn, title, pocAlert.getAlertType(), false, pocAlert.getCallType());
					}
				}else if(pocAlert.getAlertType()==EnumAlertType.ENUM_ALERT_TYPE_EMERGENCY) {
					// An emergency alert is not posted as a notification here; it is recorded as
					// the current alert, and setSound is called with false.
					CCFGeneralUtilAccessor.setCurrentAlert((EmergecyAlert)pocAlert);
					if (observer!=null) {
						observer.setSound(context, false);
					}
				}
				else if(EnumAlertType.ENUM_ALERT_TYPE_SM == pocAlert.getAlertType()){
					// Status message alerts are not shown here.
				}
				else
				{
					// Every remaining type is posted with the same arguments as a missed call,
					// apart from the title override.
					if (observer!=null) {
						observer.showAlertNotification(context, mdn, title, pocAlert.getAlertType(), false, pocAlert.getCallType());
					}
				}
			}

		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
}
