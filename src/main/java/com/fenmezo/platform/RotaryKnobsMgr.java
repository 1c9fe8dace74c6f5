/*
 * Loads a device rotary knob extension class by name and creates it with the app context. It then
 * queries that object by reflection for knob availability and per-knob properties.
 * initRotaryKnobMgrObj must run first: it stores the object in rotaryInstance, which the other two
 * methods read, and sets a global flag. Knob properties are copied field by field into JSON and
 * sent to the UI accessories receiver, except for handset, Wi-Fi-only and cross-carrier clients.
 * The nested helper class holds the one shared instance.
 */
package com.fenmezo.platform;

import android.content.Context;

import com.sylenor.enums.EnumClientType;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* Accesses the device's rotary knob extension class through reflection. */

public class RotaryKnobsMgr {
	private static final String TAG = " com.fenmezo.platform.RotaryKnobMgr";

	public Context appContext = null;

	/**
	 * Cached result of isRotaryKnobAvailable. It stays false until that call succeeds, and it is
	 * returned unchanged when rotaryInstance is null or the reflective call throws.
	 */
	public boolean knobAvailable = false;
	
	public Class rotaryClass = null;
	/**
	 * Set only by initRotaryKnobMgrObj and null until that succeeds; both reflective queries below
	 * read it.
	 */
	public Object rotaryInstance = null;
	
	public String statusText = "";
	
	/**
	 * Private, so callers get the object through RotaryKnobMgrHelper.getInstance().
	 */
	private RotaryKnobsMgr() {
	}

	/**
	 * Reads the extension's knob properties by reflection and pushes them as JSON. Requires
	 * initRotaryKnobMgrObj to have set rotaryInstance; otherwise the call fails into the generic
	 * catch and only logs.
	 */
	public void getKnobProperties() {
		JSONArray knobsArray = null;
		Method method = null;
				
		try {
			// getDeclaredMethod finds only methods declared on the runtime class itself, not
			// inherited ones; a missing method throws NoSuchMethodException into the generic
			// catch.
			method = rotaryInstance.getClass().getDeclaredMethod(
					"getRotaryProperties", new Class[] {});
			
			if (method != null) {
				Object knobInfo = method.invoke(rotaryInstance, new Object[] {});
				
				if (knobInfo == null){
					Logger.logInfo(TAG, "Rotary info is null");
					return;
				}
				
				// ROTARY_ID is read only for logging and never goes into the JSON.
				Field field1=knobInfo.getClass().getDeclaredField("ROTARY_ID"); 
        		Logger.logInfo(TAG, "Field RotaryID  " +field1.get(knobInfo));        		
        		
        		Field knobsField = knobInfo.getClass().getDeclaredField("knobs");
        		Logger.logInfo(TAG, "Field knobs  ");
        		        		
        		// The knobs field must hold an object array with one element per knob; any other
        		// type throws ClassCastException, which the generic catch logs.
        		Object[] val1=(Object[]) knobsField.get(knobInfo);
        		Logger.logInfo(TAG, " knobs   Array");
        		
        		int val2 = Array.getLength(val1);
        		Logger.logInfo(TAG, " knobs   Array length " +val2);
        		
        		for(int i=0;i<val2; i++){
        			
        			// A fresh array is made on every pass, so each push carries only the current
        			// knob. For example, two knobs give two updateKnobProperties calls with one
        			// entry each.
        			knobsArray = new JSONArray();   
        			JSONObject obj = new JSONObject();
        			Object val3= Array.get(val1, i);  		 
        			Logger.logInfo(TAG, " knobs  from Array  ");
        			
        			Field field2=val3.getClass().getDeclaredField("KNOB_ID");
        			String knobID=(String) field2.get(val3);
        			Logger.logInfo(TAG, "Field knob_ID " + knobID);       			      			
        			
        			obj.put("knobID",knobID ); 		
        			
        			// connectionStatus is always written as 0 and is not read from the extension.
        			obj.put("connectionStatus",0); 	
        			
        			Field field3=val3.getClass().getDeclaredField("isStopAvailable");
        			// The Boolean and Integer casts unbox the field value. A null value throws and
        			// ends the loop through the generic catch, after any earlier knobs were
        			// already pushed.
        			boolean isStopAvailable=(Boolean) field3.get(val3);
        			Logger.logInfo(TAG, "Field isStopAvailable " + isStopAvailable);
        			
        			obj.put("isStopAvailable",isStopAvailable); 
        			
        			Field field4=val3.getClass().getDeclaredField("isPositionIndicatorAvailable");
        			boolean isPositionIndicatorAvailable=(Boolean) field4.get(val3);
        			Logger.logInfo(TAG, "Field isPositionIndicatorAvailable " +isPositionIndicatorAvailable);
        			        			
        			obj.put("isPositionIndicatorAvailable", isPositionIndicatorAvailable); 
        			
        			Field field5=val3.getClass().getDeclaredField("knobType");
        			int knobType=(Integer) field5.get(val3);
        			Logger.logInfo(TAG, "Field knobType " +knobType);
        			
        			obj.put("knobType", knobType);
        			
        			
        			// The reflective name must match the extension's field spelling exactly; the
        			// JSON key uses a different spelling.
        			Field field6=val3.getClass().getDeclaredField("selectedKnobPositon");
        			int knobPosition=(Integer) field6.get(val3);
        			Logger.logInfo(TAG, "Field selectedKnobPosition " +knobPosition);
        			
        			obj.put("selectedKnobPosition", knobPosition); 
        			
        			Field field7=val3.getClass().getDeclaredField("totalAvailablePositions");
        			int totalAvailablePosition=(Integer) field7.get(val3); 
        			Logger.logInfo(TAG, "Field totalAvailablePositions " +totalAvailablePosition);
        			
        			obj.put("totalAvailablePositions", totalAvailablePosition); 
        			
        			knobsArray.put(obj);      			
        			        			
					// The push is made only when the client type is none of handset, Wi-Fi-only or
					// cross-carrier.
					if ((GlobalSettingsAgent.getInstance().getClientType() != EnumClientType.ENUM_HANDSET_CLIENT )&&
							(GlobalSettingsAgent.getClientType() != EnumClientType.ENUM_WIFI_ONLY_CLIENT) 
							&& (GlobalSettingsAgent.getClientType() != EnumClientType.ENUM_CROSS_CARRIER_CLIENT)) {
						UIController.getInstance().getAccessoriesReceiver().updateKnobProperties(knobsArray);
					}
        		}       		
			}
				
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (InvocationTargetException ite) {
			Logger.logInfo(TAG, "InvocationTargetException in getKnobProperties()"  + ite.getMessage());
		} catch (Exception ex) {
			Logger.logInfo(TAG, "Exception in getKnobProperties()" + ex.getMessage());
		}	
		
	}
		
	public void initRotaryKnobMgrObj() {
		
		
		try {
			Logger.logInfo(TAG, "---Entering in initRotaryKnobMgrObj()---");
			 // When the extension class is absent, forName throws ClassNotFoundException, which
			 // leaves rotaryInstance null and the global flag unset.
			 rotaryClass = Class.forName("com.fenmezo.pttExtensions.RotaryKnobMgr");
			
			Logger.logInfo(TAG, "---mRotaryKnob()---" + rotaryClass);
			if (rotaryClass != null) {
				Constructor constructor = rotaryClass
						.getConstructor(Context.class);
				// The extension needs a public constructor taking a Context; the app context from
				// DroidApiManager is passed in.
				rotaryInstance = constructor
						.newInstance(new Object[] { DroidApiManager.getAppContext() });
				Logger.logInfo(TAG, "---objRotaryKnob()---" + rotaryInstance);
				
				if (rotaryInstance != null) {
					// The global flag is set only after the instance exists, so other code can
					// test it before calling the queries.
					GlobalSettingsAgent.rotaryKnobInitialized = true;
			   
					Logger.logInfo(TAG, "---objRotaryKnob()--- initialized");
					}
			}
			
			
		}
		catch (ClassNotFoundException e) {
			Logger.logInfo(TAG, " RotaryKnob class not found " + e.getMessage());
		} catch (InvocationTargetException ite) {
			Logger.logInfo(TAG, "InvocationTargetException in initRotaryKnobMgrObj()"  + ite.getMessage());
		} catch (Exception ex) {
			Logger.logInfo(TAG, "Exception in initRotaryKnobMgrObj()" + ex.getMessage());
		}	
		
	}
		
	public boolean isRotaryKnobAvailable() {
		
		Method method = null;
		
		if (rotaryInstance != null) {
			try {
				method = rotaryInstance.getClass().getDeclaredMethod(
						"isKnobAvailable", new Class[] {});
				
				if (method != null) {							
					// The result is unboxed from Boolean; if the invoke throws, knobAvailable
					// keeps its previous value.
					knobAvailable = (Boolean)method.invoke(rotaryInstance, new Object[] {});
					Logger.logInfo(TAG, "Does device have Rotary Knob???  " + knobAvailable);
				
				}
			} catch (InvocationTargetException ite) {
				Logger.logInfo(TAG, "InvocationTargetException in isRotaryKnobAvailable()"  + ite.getMessage());
			} catch (Exception ex) {
				Logger.logInfo(TAG, "Exception in isRotaryKnobAvailable()" + ex.getMessage());
			}	
		}
		Logger.logInfo(TAG, "---isRotaryKnobAvailable---" + knobAvailable);
		Logger.logInfo(TAG, "---isRotaryKnobAvailable---" + knobAvailable);
		
		return knobAvailable;
	}
	
	public static class RotaryKnobMgrHelper {
		/**
		 * Created once, when the helper class is first initialized.
		 */
		public static final RotaryKnobsMgr instance = new RotaryKnobsMgr();

		public static RotaryKnobsMgr getInstance() {
			return instance;
		}
	}
}
