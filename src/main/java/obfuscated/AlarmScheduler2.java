package obfuscated;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;

import com.fenmezo.ui.receivers.AlarmReceiver;

import java.util.ArrayList;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton that schedules one exact alarm per timer id and tracks each running timer in timerMap.
 * When inDoze is set, timers are handed to AlarmScheduler instead of AlarmManager.
 */
public class AlarmScheduler2 {

	private static final String TAG = "com.test.doze.AppAlarmMgr";
	private static final String WAKE_LOCK_TAG = "exampleapp:com.test.doze.AppAlarmMgr";
	private static final String TEMP_WAKE_LOCK_TAG = "exampleapp:TempWakelock";
	private static final long CDE_ALARM_PSQA = 679932L;
	
	public static AlarmScheduler2 mAppAlarmMgr = null;
	public AlarmManager alarmMgr = null;
	public static boolean inDoze = false;
	public ConcurrentHashMap<Long, TrackStats> timerMap = null;
	public ArrayList<AlarmScheduler> dozeAlarmsList = null;
	public AlarmScheduler dozeAlarm = null;
	public Context mContext = null;
	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized AlarmScheduler2 getInstance(){
		if(mAppAlarmMgr == null)
			mAppAlarmMgr = new AlarmScheduler2();
		
		return mAppAlarmMgr;
	}
	/**
	 * Cancels the CDE alarms that are running currently.
	 */
	public void cancelAllAlarms(){
		if(timerMap != null){
			// The ConcurrentHashMap key set tolerates the removals onCancelCDEAlarm makes during
			// this loop without throwing ConcurrentModificationException.
			Set<Long> mapKeys = timerMap.keySet();
			for (Long  timerID : mapKeys) {
				onCancelCDEAlarm(timerID);				
			}
			// Nulling the map makes the next addTimerEntry start a fresh one.
			timerMap = null;
		}
	}
	/**
	 * Cancels the alarm for the specified timer and removes it from the timer map.
	 * @param timerId
	 */
	public void cancelCDEAlarm(long timerId){
		try{
			Logger.log(TAG, "Entering cancelCDEAlarm");
			if(timerMap!=null)
				timerMap.remove(timerId);
			
	        Intent intent = new Intent(DroidApiManager.getContext(), AlarmReceiver.class); // Pass the values to AlarmReceiver
	        // The timer id is part of the action because every PendingIntent uses request code 0
	        // and extras are ignored when intents are matched. The action alone keeps one timer's
	        // alarm from replacing or cancelling another's, so it must be built exactly as in
	        // setAlarm.
	        StringBuffer action = new StringBuffer("com." + "fenmezo.ui.action.cde_alarm_receiver");
	        action.append(timerId);
	        intent.setAction(action.toString());

	        Bundle bundle = new Bundle();
			bundle.putLong("timer_id", timerId);
			bundle.putInt("PID", Process.myPid());
			intent.putExtras(bundle);
			int currentapiVersion = android.os.Build.VERSION.SDK_INT;
			AlarmManager alarmManager = (AlarmManager) DroidApiManager.getContext().getSystemService(Context.ALARM_SERVICE);
			PendingIntent pi = null;
	        // From Android S a mutability flag is mandatory for PendingIntent. Keep these flags
	        // identical wherever the intent is built.
	        if (currentapiVersion >= android.os.Build.VERSION_CODES.S){
	            pi = PendingIntent.getBroadcast(this.mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
	        } else {
	            pi = PendingIntent.getBroadcast(this.mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	        }
			alarmManager.cancel(pi);
			Logger.log(TAG, "Deleting the alarm ID from Has timerId ="+timerId);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the context used for scheduling and cancelling alarms.
	 * 
	 * @param context
	 */
	public synchronized void setContext(Context context) {
		
		mContext = context;
	}
	
	/**
	 * Sets the Alarm and stores current time in hashmap
	 * @param context
	 * @param durationInMillis
	 */
	@SuppressLint("MissingPermission")
	public void setAlarm(Context context, long durationInMillis, long jTimerId) {
		if (context == null) 
			context = DroidApiManager.getContext();
		PowerManager.WakeLock wl = null;
		try {
			// Hold a wake lock while the alarm is being set
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKE_LOCK_TAG);
			if (wl != null) {
				wl.acquire();
				Logger.log(TAG, "WAKE_LOCK_TAG " + WAKE_LOCK_TAG+" timmerID:"+jTimerId+" STATE: ACQUIRED Wakelock held state: " + wl.isHeld());

			}
			
			StringBuffer sbAction = new StringBuffer("com." + "fenmezo.ui.action.cde_alarm_receiver");
			sbAction.append(jTimerId);

			alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(context, AlarmReceiver.class);
			intent.setAction(sbAction.toString());

			Logger.log(TAG, "setAlarm action: " + sbAction.toString() + " AlarmReceiver: " + AlarmReceiver.class.getCanonicalName());

			Bundle bundle = new Bundle();
			bundle.putLong("timer_id", jTimerId);
			bundle.putInt("PID", Process.myPid());
			intent.putExtras(bundle);

			PendingIntent pendingIntent = null;
			int currentapiVersion = android.os.Build.VERSION.SDK_INT;
			if (currentapiVersion >= android.os.Build.VERSION_CODES.S)
				pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT|PendingIntent.FLAG_MUTABLE);
			else
				pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

			Logger.log(TAG, "Entering setAlarmForCDE called setExactAndAllowWhileIdle");
			// ELAPSED_REALTIME_WAKEUP counts time spent asleep and ignores wall-clock changes,
			// which the remaining-time math in checkRunningAlarms relies on. Without the exact
			// alarm permission the alarm is set inexact, so the timer still fires.
			try {
				alarmMgr.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
						SystemClock.elapsedRealtime() + durationInMillis, pendingIntent);
			} catch (SecurityException e) {
				alarmMgr.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
						SystemClock.elapsedRealtime() + durationInMillis, pendingIntent);
			}

			Logger.log(TAG, "----Alarm Set for: " + (durationInMillis / 1000) + " Successfully for: " + jTimerId
					+ " AlarmReceiver: " + AlarmReceiver.class.getCanonicalName());
			
			/* Track the alarm in the timer map */
			if (jTimerId == CDE_ALARM_PSQA)
				return; 
			
			// A timer with id CDE_ALARM_PSQA has already returned above, so it is scheduled but
			// never tracked or rescheduled.
			if(timerMap != null) {
				if (timerMap.containsKey(jTimerId)) {
					Logger.log(TAG, "---Timer hashmap data found updating current time stamp for:-" + jTimerId);
					// An existing entry is updated in place: Mode gets the pid, LastValue the set
					// time, FirstValue the duration.
					TrackStats entry = timerMap.get(jTimerId);
					entry.setMode(Process.myPid());
					entry.setLastValue(SystemClock.elapsedRealtime());
					entry.setFirstValue((long) durationInMillis);
					Logger.log(TAG, "----Updated current time and alarm time for the running timer Id------" + jTimerId);
				} else { // add this new timer in our hashmap
					Logger.log(TAG, "---Timer hashmap data not found adding timer data for:-" + jTimerId);
					TrackStats entry = new TrackStats();
					// PeakValue is the timer id and becomes the map key, so it must be set before
					// addTimerEntry.
					entry.setPeakValue(jTimerId);
					entry.setMode(Process.myPid());
					entry.setFirstValue((long) durationInMillis);
					entry.setLastValue(SystemClock.elapsedRealtime());
					addTimerEntry(entry);
				}
			} else {// add this new timer in our hashmap
				Logger.log(TAG, "---Timer hashmap is null so creating new one ---"+getInstance().timerMap+"adding Timer :-" + jTimerId);
				TrackStats entry = new TrackStats();
				entry.setPeakValue(jTimerId);
				entry.setMode(Process.myPid());
				entry.setFirstValue((long) durationInMillis);
				entry.setLastValue(SystemClock.elapsedRealtime());
				addTimerEntry(entry);	
			}
		} catch(Exception exception){
			Logger.log(TAG, "----setAlarm------" +exception.getMessage());
		} finally {
			
			if (wl != null && (wl.isHeld()) ) {
				wl.release();
			}
			Logger.log(TAG, "WAKE_LOCK_TAG " + WAKE_LOCK_TAG+" timmerID:"+jTimerId+" STATE: RELEASED Wakelock held state: " + wl.isHeld());
		}

	}
	/**
	 * Function to add an entry to timer hashmap
	 * @param entry 
	 */
	public void addTimerEntry(TrackStats entry){
		try{
			Logger.log(TAG, "Entering addEntryInHashmap");
			if(timerMap == null)
				timerMap = new ConcurrentHashMap<Long, TrackStats>();
			// A second entry with the same timer id replaces the first.
			timerMap.put(entry.getPeakValue(), entry);//timerID is the key
			
			Logger.log(TAG, "Inserting new alarm ID to the Hashmap timerId ="+entry.getPeakValue()+";TimeInSecs = "+ entry.getFirstValue()/1000);
		}catch(Exception e){
			e.printStackTrace();
		}
	}	
	
	/**
	 * Checks for running CDE timers, if Its found remaining time is calculated and corresponding actions are taken
	 */
	public void checkRunningAlarms() {
		try {
			Logger.log(TAG,
					"-----checking for running alarms/timers :  --------" + timerMap.size());
			long timeDiff = 0;
			if (timerMap != null) {
				Set<Entry<Long, TrackStats>> entrySet = timerMap.entrySet();
				for (Entry<Long, TrackStats> entry : entrySet) {
					Logger.log(TAG, "Key = " + entry.getKey());
					TrackStats timerEntry = entry.getValue();
					long currentTimeStamp = timerEntry.getLastValue();
					timeDiff = Long.valueOf(timerEntry.getFirstValue());
					long timeElapsed = SystemClock.elapsedRealtime() - currentTimeStamp;
					timeDiff = timeDiff - timeElapsed;
					long stopTimer = timerEntry.getPeakValue();
					Logger.log(TAG,
							"timerID" + stopTimer + "timeellapsed" + currentTimeStamp + "timdiff = " + timeDiff
							+ "valRemiang =" + timeElapsed);

					// Timers within 500 ms of their end count as expired.
					if (timeDiff <= 500) {
						if (inDoze){// In doze: cancel the expired timer and report it
							cancelCDEAlarm(stopTimer);
							APIAgent.getInstance().onTimerExpired(stopTimer, timerEntry.getMode());
						}else{
							// Wake the device briefly for an expired timer that did not fire
							PowerManager pm = (PowerManager) this.mContext.getSystemService(Context.POWER_SERVICE);

							PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TEMP_WAKE_LOCK_TAG);
							// The timed acquire releases itself after 5 seconds.
							wl.acquire(5000);// wake up the phone for 5 seconds
						}
					} else {
						Logger.log(TAG,
								"TimerID :" + stopTimer + "setOrignalAlarmValue() :" + timeDiff);
						timerEntry.setFirstValue((long) timeDiff);
						timerEntry.setLastValue(SystemClock.elapsedRealtime());
						// Outside doze, setAlarm finds this same entry and refreshes its set time,
						// so the next check measures from now.
						setAlarmOrTimer(this.mContext, timeDiff, stopTimer);
					}

				}
			}
		} catch (Exception ex) {
			Logger.log(TAG, ex.getMessage());
		}
	}
	/**
	 * Cancels the alarm of the given timer without touching the timer map.
	 */
	public void cancelCDEAlarmOfTimerId(long jTimerId){
		try{
			Logger.log(TAG, "Entering cancelCDEAlarmOfTimerId");
			Intent intent = new Intent(this.mContext, AlarmReceiver.class);
			StringBuffer action = new StringBuffer("com." + "fenmezo.ui.action.cde_alarm_receiver");
	        action.append(jTimerId);
	        intent.setAction( action.toString());
	        Bundle bundle = new Bundle();
			bundle.putLong("timer_id", jTimerId);
			bundle.putInt("PID", Process.myPid());
			intent.putExtras(bundle);
			int currentapiVersion = android.os.Build.VERSION.SDK_INT;
			AlarmManager alarmManager = (AlarmManager) this.mContext.getSystemService(Context.ALARM_SERVICE);
			PendingIntent pi = null;
	        if (currentapiVersion >= android.os.Build.VERSION_CODES.S){
	            pi = PendingIntent.getBroadcast(this.mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
	        } else {
	            pi = PendingIntent.getBroadcast(this.mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	        }
			alarmManager.cancel(pi);
			Logger.log(TAG, "Exiting cancelCDEAlarmOfTimerId timerID: " + jTimerId);

		}catch(Exception e){
			e.printStackTrace();
		}		
	}
	/**
	 * This function will decide to add the timer to doze or device specific alarm.
	 * @param mContext
	 * @param durationInMillis
	 * @param timerID
	 */
	public void setAlarmOrTimer(Context mContext, long durationInMillis, long timerID) {
		try {
			Logger.log(TAG, "----Entering setAlarmorTimer ---" + timerID);
			Logger.log(TAG, "isDeviceInDoze?" + inDoze);
			// Both schedulers are cancelled first, so a timer is never left running on the device
			// alarm and the doze timer at once.
			cancelCDEAlarmOfTimerId(timerID);
			AlarmScheduler.cancelTimer(timerID);
			if (!inDoze) {// Not in doze: set the device alarm
				setAlarm(mContext, durationInMillis, timerID);
				
			}else{	// In doze: hand the timer to the doze scheduler
			  // A new AlarmScheduler is created per call, and dozeAlarm keeps only the most recent
			  // one.
			  dozeAlarm = new AlarmScheduler();
			  dozeAlarm.startTimer(timerID, durationInMillis);
			}
			
			Logger.log(TAG, "----Exiting setAlarmorTimer ---" + timerID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Removes the timer from the timer map and, in doze, cancels its doze timer.
	 */
	public void clearHashmapEntry(long jTimerId){
		try{
			Logger.log(TAG, "Entering clearHashmapEntry");
			if(timerMap!=null)
				timerMap.remove((long)jTimerId);
			if(inDoze)
				AlarmScheduler.cancelTimer(jTimerId);

			Logger.log(TAG, "Deleting the alarm ID from Has timerId ="+jTimerId);

		}catch(Exception e){
			e.printStackTrace();
		}		
	}
	/**
	 * Removes the timer from the timer map and cancels its device alarm, or its doze timer when in doze.
	 * @param jTimerId
	 */
	public void onCancelCDEAlarm(long jTimerId){
		try {
			Logger.log(TAG, "Entering onCancelCDEAlarm");
			if (timerMap != null)
				timerMap.remove(jTimerId);
			if (!inDoze){
				cancelCDEAlarm(jTimerId);
			}else		
				AlarmScheduler.cancelTimer(jTimerId);

			Logger.log(TAG, "Deleting the alarm ID from Has timerId =" + jTimerId);

		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
}
