/*
 * Reaches device services that are only found at run time, by class name and reflection: a PTT key
 * event listener, an audio PTT service for radio state and events, and a modem service for reading
 * and setting DRX. getInstance builds one shared instance and, on L11 devices, runs
 * initCoreServices, setupRadioServices, setPttControlType and registerRadioEvents in that order,
 * since each step uses Class and Method fields filled by the step before. DRX access is set up
 * apart from this by initDrx, which must run before applyDrx. A timed DRX change schedules an
 * alarm, and DrxTimerReceiver then restores the default through the shared instance.
 */
package com.fenmezo.platform;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.fenmezo.ui.util.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class MotoLexPTTDevices 
{	
	public static final  String  tag = "MotoLexPTTDevices";
	
	// CoreServiceClass
	public Class coreServicesClass = null;
	public Class listenerClass = null;
	// For CoreServicesManager getting the CoreServicesManager instance and core service 
	public Method getInstanceMethod = null, getCoreServiceMethod = null;
	public Method startEventListenerMethod = null, stopEventListenerMethod = null;
	// CoreServicesManager Object
	public Object coreServicesManager = null;
	// PUIServices Object
	public Object puiService = null;
	
	/**
	 * The names of the modem service class, its system service and its methods, used by initDrx
	 * and initDrxInfoObject to look these up by reflection.
	 */
	public String drxInfoClassName = "com.msi.modemservice.service.DrxInfo";
	public String modemServiceName = "modemservice";
	public String platformName = "platform";
	public String getDrxMethodName = "getDrx";
	public String setDrxMethodName = "setDrx";
	public String setPersistMethodName = "setPersist";
	public String setIdleDrxMethodName = "setIdleDrx";
	
	public MotoLexL11RadioEventListener radioListener;
	
	/**
	 * Set only when applyDrx schedules a restore timer; it stays set after the alarm fires.
	 */
	public PendingIntent drxAlarmIntent = null;
	public Object modemService = null;
    /**
     * A single reusable DrxInfo instance: applyDrx sets its fields again on each call before
     * passing it to setDrx.
     */
    public Object drxInfoObject = null;
    public Class modemServiceClass = null;
    public Class drxInfoClass = null;
    public Method setDrxMethod = null;
    public Method getDrxMethod = null;
    public Method setPersistMethod = null;
    public Method setIdleDrxMethod = null;
    public Context context = null;
    /**
     * Filled once by initDrx with 320, 640, 1280 and 2560.
     */
    public int[] mDrxValues;
    /**
     * True until the first initDrx gets past its method lookups, so the firmware DRX is read only
     * once per instance.
     */
    public boolean initPending = true;
    public boolean drxTimerActive = false;
    /**
     * Stays -1 until initDrx reads it, and also when that read fails; getDefaultDrx only logs it.
     */
    public short firmwareDrx = -1;
    public AlarmManager alarmManager = null;
    
    // AudioPttService interface
    public static Context appContext;
    public Object audioPttService = null;
    public Method getAudioServiceMethod = null;
    public Method getPttStateMethod = null;
    public Method setPttStateMethod = null;
    /**
     * PTT control state constants, all -1 until setupRadioServices reads them from the service's
     * constants class; isRadioActive compares the reported state against them.
     */
    public int undefinedPttControlState = -1;
    public int broadbandPttDisabled = -1;
    public int broadbandPttEnabled = -1;
    public int remotePttDisabled = -1;
    public int remotePttEnabled = -1;
    public Class audioListenerClass;
    public Method setAppTypeMethod;
    public Method startAudioListenerMethod;

    public Object audioListenerProxy = null;
    
    public Method stopAudioListenerMethod;

    public int pttStateCache = -1;
    
    public static MotoLexPTTDevices instance;
    public Object pttKeyProxy = null;
    
    /**
     * Runs when a DRX restore alarm set by applyDrx fires, and puts the DRX back to getDefaultDrx
     * with no further timer.
     */
    public static class DrxTimerReceiver extends BroadcastReceiver {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        Logger.logInfo(tag,"DrxTimerReceiver onReceive");

	        if (intent == null) {
	        	Logger.logInfo(tag,"DrxTimerReceiver onReceive: Intent is null, ignoring.");
	            return;
	        }
	        if (intent.getAction() == null) {
	        	Logger.logInfo(tag,"DrxTimerReceiver onReceive: Intent action is null, ignoring.");
	            return;
	        }	        
	        // applyDrx stores the process id in the intent. An alarm that outlives the process
	        // that set it carries an old id and is dropped here; a missing extra reads as 0.
	        int intentPid = intent.getIntExtra("PID", 0);
	        int currentPid = android.os.Process.myPid();
	        if (intentPid != currentPid){
	        	Logger.logInfo(tag,"Looks to be alarm set in the previous session, ignore: intentPid: " + intentPid + " Current PID: " + currentPid );
	        	return;
	        }
	        //restore the drx to the default value
	        int drxDefaultValue = MotoLexPTTDevices.getInstance().getDefaultDrx();
	        // A timer of -1 makes applyDrx skip alarm scheduling, so a restore never starts
	        // another restore.
	        MotoLexPTTDevices.getInstance().setDrxWithTimer(drxDefaultValue,-1);
	    }
	}
	
    public MotoLexPTTDevices() {
    	   	
    }
    
    /**
     * Creates the instance only on first call and only on the listed models; on any other model
     * this returns null each time, so callers must check. L10ig and L10i get a bare instance with
     * no services set up. String.matches needs the whole model name to match, so "LEX L10ig"
     * satisfies only the first pattern.
     */
    public static  MotoLexPTTDevices getInstance() {

		if(instance == null) {
			String modelName = Build.MODEL;			
			//only Lex L11, L10ig and L10i are supported 
			if (DeviceSpecificConfiguration.isLexL11Device() ||
			    modelName.matches("LEX L10ig") || modelName.matches("LEX L10i")) {
                	    instance = new MotoLexPTTDevices();
                        if(DeviceSpecificConfiguration.isLexL11Device()){
                        instance.initCoreServices();
                        // Radio setup is tried even when initCoreServices reports failure; it then
                        // fails on a null getAudioServiceMethod.
                        if (instance.setupRadioServices()) {
                            Logger.logInfo("MotoLexPTTDevices", "Radio services Available");
                            instance.setPttControlType();
                            instance.registerRadioEvents();
                       } else {
                           Logger.logInfo("MotoLexPTTDevices", "Radio services not Available");
                       }
                   }
			}
		}
		return instance;
	}

    
    //get the drx value
	public short getDrx(boolean isPeristence) {
		
		Logger.logInfo("MotoLexPTTDevices", "getDrx Start isPersistance="+isPeristence);
		short defaultDrx = -1;

    	try {
			if (getDrxMethod != null) {
				defaultDrx = ((Short) getDrxMethod.invoke(modemService, new Object [] {isPeristence})).shortValue();
			    Logger.logInfo("MotoLexPTTDevices", "getDrx defaultDrx=" + defaultDrx);
			}  
		} catch (IllegalAccessException e) {
			e.printStackTrace();
    	Logger.logInfo("MotoLexPTTDevices", "getDrx IllegalAccessException");
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			Logger.logInfo("MotoLexPTTDevices", "getDrx InvocationTargetException");
		}

		return defaultDrx;
	}
    
	// Deregister the PTT Key
	public boolean deRegisterPttKeyEvents(){

	    
	    // Nothing is registered when pttKeyProxy is null, so the method returns false without
	    // calling the service.
	    Object[] argz = new Object[1];
	    
	    if(pttKeyProxy != null){

	        argz[0] = pttKeyProxy;
	        try {

	            stopEventListenerMethod.invoke(puiService, argz);
	            // Cleared only after the service accepts the stop call; on failure the proxy stays
	            // set, so a later call can try again.
	            pttKeyProxy = null;
	            return true;
	        } catch (IllegalAccessException e) {
	            Logger.logInfo(tag, "deRegisterPTTKeyEvents IllegalAccessException!!!");
	            e.printStackTrace();
	        } catch (InvocationTargetException e) {
	            Logger.logInfo(tag, "deRegisterPTTKeyEvents InvocationTargetException!!!");
	            e.printStackTrace();
	        }catch (Exception e) {
	       	 
	            Logger.logInfo(tag, "deRegisterPTTKeyEvents Exception!!!"+e.getMessage());
	            e.printStackTrace();
	        }
	    }
            return false;
        
	}
	
	//set the drx value of the device, optionally with a timer to restore the default
	public boolean setDrxWithTimer(int drxValue, int timerValueSeconds) {     
		boolean drxSupport = false;
        drxSupport = applyDrx(drxValue, timerValueSeconds);      
		return drxSupport;
	}
	//get default drx value
	public int getDefaultDrx(){
			
		//log the drx given by the firmware	
		Logger.logInfo("MotoLexPTTDevices", "Drx given by firmware="+ firmwareDrx);
		// Always returns 1280, one of the values in mDrxValues, whatever the firmware reported.
		int drxValue = 1280;
		Logger.logInfo("MotoLexPTTDevices", "defaultDrxValue used ="+ drxValue);
        return drxValue;
	}
	//set the drx 
	public boolean applyDrx(int drxValue, int timerValueSeconds) {
		
		Logger.logInfo("MotoLexPTTDevices", "setDrx Start");
		boolean isSetDrxSuccess = false;
		
	        try {
			// Depends on initDrx having filled the DrxInfo methods and object; if it has not, a
			// null reference throws here, the general catch handles it and the result is false.
			setPersistMethod.invoke(drxInfoObject, new Object [] {true});
			setIdleDrxMethod.invoke(drxInfoObject, new Object [] {(short) drxValue});	
			
			// The returned Object is unboxed to boolean; a null return would throw and end up in
			// the general catch.
			isSetDrxSuccess = (boolean) setDrxMethod.invoke(modemService, new Object [] {drxInfoObject});

			// -1 means no timer: the value stays until it is changed again, and nothing is
			// scheduled.
			if (timerValueSeconds == -1){
				// timer release. Normal case
				Logger.logInfo("MotoLexPTTDevices", "setDrx: No timer to start");
			}
			else {
				if(alarmManager == null)
					alarmManager = (AlarmManager)DroidApiManager.getAppContext().getSystemService(Context.ALARM_SERVICE);
				long timeToSetAlarm = 0;
				// The alarm time is measured on the elapsed-realtime clock, which includes deep
				// sleep; for example 30 seconds gives now plus 30000 ms. The multiply is done in
				// int before widening, so the seconds must stay below about 2147483.
				timeToSetAlarm = SystemClock.elapsedRealtime() + timerValueSeconds*1000;
				Intent cancelIntent = new Intent(DroidApiManager.getAppContext(), DrxTimerReceiver.class);
				cancelIntent.setAction("com.motorola.LexDeviceDrxTimerReceiver");
	            //added PID to intent which will help us to distinguish if intent is from current session or previous sessions
	            int currentPid = android.os.Process.myPid();
	        	cancelIntent.putExtra("PID", currentPid);
             
	           	// Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent each
	           	// time, so cancelling it and setting it again replaces any restore alarm still
	           	// pending rather than adding a second one.
	           	drxAlarmIntent = PendingIntent.getBroadcast(
					DroidApiManager.getAppContext(), 0, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);


	           	alarmManager.cancel(drxAlarmIntent);
	           	// setExactAndAllowWhileIdle with a wakeup clock lets the restore fire on time even
	           	// while the device is idle.
	           	alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeToSetAlarm, drxAlarmIntent);
	           	Logger.logInfo("MotoLexPTTDevices", "setDrx: Alarm set for given duration using DrxTimerReceiver");
			}
			
			// Set after every DRX call that gets past setDrx, whether or not a timer was
			// scheduled.
			if( !drxTimerActive ) {
				drxTimerActive = true;
			}
		} catch (IllegalAccessException e) {
			Logger.logInfo("MotoLexPTTDevices", "setDrx: IllegalAccessException");
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			Logger.logInfo("MotoLexPTTDevices", "setDrx: InvocationTargetException");
			e.printStackTrace();
		}catch (Exception e) {
	            e.printStackTrace(); 
        	Logger.logInfo("MotoLexPTTDevices", "setDrx: Exception="+ e.getMessage());
	        }
		
        Logger.logInfo("MotoLexPTTDevices", "setDrx End"+ isSetDrxSuccess);

		return isSetDrxSuccess;
	}

	// initialize the ptt core services related methods and object
	public boolean initCoreServices() {
		try {
			Logger.logInfo("MotoLexPTTDevices", "init start");
			// The shared handler is stored here, but registerPttKeyEvents builds its own handler
			// for each proxy.
			eventHandler = MotoLexL11EventHandler.getInstance();
			coreServicesClass = Class.forName("com.zalvidor.coreservices.CoreServicesManager");
			getInstanceMethod = coreServicesClass.getDeclaredMethod("getInstance", new Class[0]);
			if(getInstanceMethod == null) {
				Logger.logInfo("MotoLexPTTDevices", "methodGetInstance is null");
				return false;
			}
			coreServicesManager = getInstanceMethod.invoke(coreServicesClass, new Object[0]);
			if(coreServicesManager == null) {
				Logger.logInfo("MotoLexPTTDevices", "ICoreServiceMgrObj is null");
				return false;
			}
			getCoreServiceMethod = coreServicesManager.getClass().getDeclaredMethod("getCoreService", new Class[]{String.class});
			if(getCoreServiceMethod == null) {
				Logger.logInfo("MotoLexPTTDevices", "methodGetCoreService is null");
				return false;
			}
			puiService = getCoreServiceMethod.invoke(coreServicesManager, new Object[]{"pui"});
			if(puiService == null) {
				Logger.logInfo("MotoLexPTTDevices", "PUIMgrObj is null");
				return false;
			}
			listenerClass = Class.forName("com.zalvidor.coreservices.physicaluserinputservice.ICoreServicePUIEventListener");

			startEventListenerMethod = puiService.getClass().getDeclaredMethod("startEventListener", new Class[]{listenerClass});
			if(startEventListenerMethod == null) {
				return false;
			}

			stopEventListenerMethod = puiService.getClass().getDeclaredMethod("stopEventListener", new Class[]{listenerClass});
			if(stopEventListenerMethod == null) {
				Logger.logInfo("MotoLexPTTDevices", "methodStopEventListener is null");
				return false;
			}

			// The two-argument getCoreService overload, taking a name and a Context.
			// setupRadioServices cannot go on without it, so it needs this method to have run to
			// the end.
			getAudioServiceMethod = coreServicesManager.getClass().getDeclaredMethod("getCoreService", new Class[]{String.class, Context.class});

		} catch (ClassNotFoundException e) {
			e.printStackTrace();

		} catch (NoSuchMethodException e) {
			e.printStackTrace();

		} catch (IllegalAccessException e) {
			e.printStackTrace();

		} catch (InvocationTargetException e) {
			e.printStackTrace();

		}  
		Logger.logInfo("MotoLexPTTDevices", "init End");
		return true;
	}
	
	// initialize the drx related methods and object
	public boolean initDrx(){
		Logger.logInfo("MotoLexPTTDevices", "initDRX start");

		try {
			if(context == null)
			{
				context = DroidApiManager.getAppContext();
			}
			modemService = context.getSystemService(modemServiceName);
			if(modemService == null)
			{
				Logger.logInfo("MotoLexPTTDevices", "initDRX: mdmMgr is NULL");
				return false;
			}
			
			modemServiceClass = modemService.getClass();
				
			try
			{
				getDrxMethod = modemServiceClass.getDeclaredMethod(getDrxMethodName, new Class[]{boolean.class});
				
				// The DrxInfo object must exist before the setDrx lookup, because its runtime
				// class is the parameter type. If initDrxInfoObject fails and leaves it null,
				// getClass throws and the outer catch returns false.
				if(drxInfoObject == null)
					initDrxInfoObject();
					
				setDrxMethod = modemServiceClass.getDeclaredMethod(setDrxMethodName, new Class[]{drxInfoObject.getClass()});
				
				if(getDrxMethod == null)
				{
					Logger.logInfo("MotoLexPTTDevices", "initDRX: mGetDrx is NULL");
				}
				if(setDrxMethod == null)
				{
					Logger.logInfo("MotoLexPTTDevices", "initDRX: mSetDrx is NULL");
				}
			}
			catch (NoSuchMethodException e) 
			{
				Logger.logInfo("MotoLexPTTDevices", "initDRX: NoSuchMethodException");
				e.printStackTrace();
				return false;
			}
			//get the default drx value from firmware
			if(initPending){
				initPending = false;
				firmwareDrx = getDrx(false);
				int[] drxValues = {320,640,1280,2560};
				mDrxValues = drxValues;
			}
			
		} catch (Exception e) {
			Logger.logInfo("MotoLexPTTDevices", "initDRX: Exception="+ e.getMessage());
			e.printStackTrace();
			return false;
		}
		
		Logger.logInfo("MotoLexPTTDevices", "initDRX End");
		return true;
	}
	
	//initialize the drx object for persistence and idle drx
	public boolean initDrxInfoObject(){

		Logger.logInfo("MotoLexPTTDevices", "initDrxInfoObject start");

		try {
			drxInfoClass = Class.forName(drxInfoClassName);

			drxInfoObject = drxInfoClass.newInstance();
			
			if(drxInfoObject == null)
			{
				Logger.logInfo("MotoLexPTTDevices", "initDrxInfoObject: drxInfoObj is NULL");
				return false;
			}
		
			setPersistMethod = drxInfoClass.getDeclaredMethod(setPersistMethodName, new Class[]{boolean.class});
			setIdleDrxMethod = drxInfoClass.getDeclaredMethod(setIdleDrxMethodName, new Class[]{short.class});

		} catch (ClassNotFoundException e) {
			Logger.logInfo("MotoLexPTTDevices", "initDrxInfoObject: ClassNotFoundException");
			e.printStackTrace();
			return false;
		} catch (IllegalAccessException e) {
			Logger.logInfo("MotoLexPTTDevices", "initDrxInfoObject: IllegalAccessException");
			e.printStackTrace();
			return false;
		} catch (InstantiationException e) {
			Logger.logInfo("MotoLexPTTDevices", "initDrxInfoObject: InstantiationException");
			e.printStackTrace();
			return false;
		} catch (NoSuchMethodException e) {
			Logger.logInfo("MotoLexPTTDevices", "initDrxInfoObject: NoSuchMethodException");
			e.printStackTrace();
			return false;
		}
		
		Logger.logInfo("MotoLexPTTDevices", "initDrxInfoObject End");
		return true;
	}
	
	/**
	 * The radio services count as available once setupRadioServices has fetched the audio PTT
	 * service.
	 */
	public boolean isAvailable()
	{
	    return audioPttService != null;
	}

	/**
	 * Reports true only for BROADBAND_PTT_DISABLED or REMOTE_PTT_ENABLED. Any other state, such as
	 * the undefined one, and any reflection failure give false.
	 */
	public boolean isRadioActive()
	{
	    try {
	        if(getPttStateMethod!=null && audioPttService!=null){
	            // The service returns a boxed Integer, which is unboxed for comparison with the
	            // constants setupRadioServices read.
	            int state =   (int) getPttStateMethod.invoke(audioPttService, new Object []{});

	            // The enabled checks run first, so if two constants share a value, the false
	            // result wins.
	            if(state == broadbandPttEnabled || state == remotePttDisabled)
	            {
	                return false;
	            }
	            else if(state == broadbandPttDisabled || state == remotePttEnabled)
	            {
	                return true;
	            }
	        }else{
	            Logger.logInfo(tag, "isRadioActive() return as specific objects are null");
	        }
	    } catch (IllegalAccessException  e1) {
	        Logger.logInfo(tag, "isRadioActive() IllegalAccessException!!!");
	        e1.printStackTrace();
	    } catch (InvocationTargetException   e1) {
	        Logger.logInfo(tag, "isRadioActive() InvocationTargetException!!!");
	        e1.printStackTrace();
	    }catch (Exception e1) {
	        Logger.logInfo(tag, "isRadioActive() Exception!!!"+e1.getMessage());
	        e1.printStackTrace();
	    }
	    return false;
	}



	//register PTT key callback
	public boolean registerPttKeyEvents(){
	    Object[] argz = new Object[1];
	    // A proxy that already exists means a listener was registered, so the call returns false
	    // without registering again. If the start call below throws, the proxy stays set and later
	    // calls also return false.
	    if(pttKeyProxy == null){
	        if(listenerClass == null){
	            Logger.logInfo(tag, "registerPTTKeyEvents return as mPUIEventListenerObj null");
	            return false;
	        }
	    	
	        // Every interface method called on the proxy goes to a new MotoLexL11EventHandler, not
	        // to the eventHandler field.
	        pttKeyProxy = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[] {listenerClass}, 
	                new MotoLexL11EventHandler());
	        argz[0] = pttKeyProxy;
	        try {

	            startEventListenerMethod.invoke(puiService, argz);
	            return true;

	        } catch (IllegalAccessException e) {
	            Logger.logInfo(tag, "registerPTTKeyEvents IllegalAccessException!!!");
	            e.printStackTrace();
                    return false;
	        } catch (InvocationTargetException e) {
	            Logger.logInfo(tag, "registerPTTKeyEvents InvocationTargetException!!!");
	            e.printStackTrace();
	            return false;
	        }catch (Exception e) {
	       	 
	            Logger.logInfo(tag, "registerPTTKeyEvents Exception!!!"+e.getMessage());
	            e.printStackTrace();
	            return false;
	        }
	    }
 
		
	    return false;

	}

    public MotoLexL11EventHandler eventHandler;
	
	/**
	 *	Registers the radio events proxy. Once registered, the radioListener object
	 *	starts receiving callbacks.
	 */
	public boolean registerRadioEvents(){
		// radioListener works as the registered flag: once set, further calls return false. Once
		// the proxy is built, the method returns true even if the start call throws.
		if (radioListener == null) {
			if (audioListenerClass == null) {
				Logger.logInfo(tag, "registerRadioEvents() return as specific objects are null");
				return false;
			}
    		radioListener = MotoLexL11RadioEventListener.getInstance();
			//Set up proxy object 
	    		audioListenerProxy = Proxy.newProxyInstance(audioListenerClass.getClassLoader(), new Class[] {audioListenerClass},radioListener);
		} else {
			return false;
		}
		
		//	Set the radioListener to listen for events.
    		Object argz[] = new Object[1];
    		argz[0] = audioListenerProxy;
    		
		try {
			startAudioListenerMethod.invoke(audioPttService, argz);
		} catch (IllegalAccessException e) {
			Logger.logInfo(tag, "registerRadioEvents() IllegalAccessException!!!");
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			Logger.logInfo(tag, "registerRadioEvents() InvocationTargetException!!!");
			e.printStackTrace();
		}catch (Exception e) {
	       	 
	            Logger.logInfo(tag, "registerRadioEvents() Exception!!!"+e.getMessage());
	            e.printStackTrace();
	        }
		
		return true;
	}
	
	/**
	 *	Sets the PTT control app type on the audio PTT service.
	 */
	
	public void setPttControlType(){
	    
	    Object [] argz = new Object [1];
	    // The int 1 is boxed as an Integer, which reflection unboxes for the int parameter of
	    // setMyPttControlAppType.
	    argz[0] = 1;

        try {


            if(setAppTypeMethod!=null && audioPttService!=null){

            setAppTypeMethod.invoke(audioPttService, argz);

            }else{
                Logger.logInfo(tag, "setPTTControlType() return as specific objects are null");
            }

        } catch (IllegalAccessException e) {
            Logger.logInfo(tag, "setPTTControlType() IllegalAccessException!!!");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Logger.logInfo(tag, "setPTTControlType() InvocationTargetException!!!");
            e.printStackTrace();
        }catch (Exception e) {
       	 
            Logger.logInfo(tag, "setPTTControlType() Exception!!!"+e.getMessage());
            e.printStackTrace();
        }
             
	

	}

	/**
	 * Fetches the "audioptt" service through the two-argument getCoreService, reads the five PTT
	 * control state constants, and looks up the state, app type and listener methods. Returns true
	 * only when every lookup succeeds. audioPttService is set before the later lookups, so
	 * isAvailable can be true even when this returns false.
	 */
	public boolean setupRadioServices() {
		boolean status = false;
		
		appContext = DroidApiManager.getAppContext();
		
		try {
			if(getAudioServiceMethod == null){

				Logger.logInfo(tag, "setupRadioServices return as core service context null");
				return false;				

			}

			audioPttService = getAudioServiceMethod.invoke(coreServicesManager,"audioptt",appContext); 

			if(audioPttService == null){

				Logger.logInfo(tag, "setupRadioServices return as AudioPTTObj null");
				return false;                               
			}
			
			Class audioPttClass = Class.forName("com.zalvidor.coreservices.audiopttservice.CoreServicePttControlState");
			
			// The constants are static, so getInt ignores the object it is passed.
			undefinedPttControlState = audioPttClass.getField("UNDEFINED_PTT_CONTROL_STATE").getInt(audioPttClass);
			broadbandPttDisabled = audioPttClass.getField("BROADBAND_PTT_DISABLED").getInt(audioPttClass);
			broadbandPttEnabled = audioPttClass.getField("BROADBAND_PTT_ENABLED").getInt(audioPttClass);
			remotePttDisabled = audioPttClass.getField("REMOTE_PTT_DISABLED").getInt(audioPttClass);
			remotePttEnabled = audioPttClass.getField("REMOTE_PTT_ENABLED").getInt(audioPttClass);


			getPttStateMethod = audioPttService.getClass().getDeclaredMethod("getPttControlState", new Class[]{});

			setAppTypeMethod = audioPttService.getClass().getDeclaredMethod("setMyPttControlAppType", new Class[] {int.class});

			setPttStateMethod = audioPttService.getClass().getDeclaredMethod("setPttControlState", new Class[] {int.class});
			audioListenerClass = Class.forName("com.zalvidor.coreservices.audiopttservice.ICoreServiceAudioPttListener");
			startAudioListenerMethod = audioPttService.getClass().getDeclaredMethod("startEventListener", new Class[]{audioListenerClass});	

			stopAudioListenerMethod = audioPttService.getClass().getDeclaredMethod("stopEventListener", new Class[]{audioListenerClass});		

			
			status = true;

		} catch (IllegalAccessException e) {
			Logger.logInfo(tag, "setupRadioServices IllegalAccessException");
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			Logger.logInfo(tag, "setupRadioServices InvocationTargetException");
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			Logger.logInfo(tag, "setupRadioServices NoSuchMethodException");
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			Logger.logInfo(tag, "setupRadioServices ClassNotFoundException");
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			Logger.logInfo(tag, "setupRadioServices NoSuchFieldException");
			e.printStackTrace();
		}catch (Exception e) {
	            Logger.logInfo(tag, "setupRadioServices Exception !!!"+e.getMessage());
	             e.printStackTrace();
	        }

		return status;
	}
	
	

}
