/*
 * Turns a PTT key press into actions chosen from the client type, the keyguard state, whether the
 * app is ready and several PoCMacro and GlobalSettingsAgent switches: returning early, showing a
 * toast, starting the main activity, bringing the app forward, or requesting the floor, where a
 * locked-screen press can both request the floor and open the app. Both methods request the floor
 * the same way: build a one-element JSON array describing the press, call
 * GlobalSettingsAgent.requestFloor, optionally makeCallToCde, hand the array to the call details
 * receiver, then log. acquireFloorWhenScreenOff does this only while at least one call exists. The
 * handler keeps no state between presses and reads everything it decides on fresh from other
 * singletons.
 */
package com.fenmezo.ui.pttkeyhandler;

import android.content.Context;
import android.content.Intent;

import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumClientType;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.CallManagerUtil;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.UIEventStateMachine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class handles the PTT Key Press event.
 * Depending on the screen lock and app state it brings the app to the foreground
 * and/or requests the Floor for speaking.
 */
public final class PTTKeyAppEventHandler
{
	/**
	 * Passed as the tag to every Logger.logInfo call in this class.
	 */
	public final String className = PTTKeyAppEventHandler.class.getName();	
	/**
	 * Set on the first getInstance call; being public, other code may read or replace it.
	 */
	public static PTTKeyAppEventHandler instance = null;
	
	/**
	 * Public, so instances outside getInstance can exist; the class holds no per-instance state
	 * beyond the constant className, so any instance behaves the same.
	 */
	public PTTKeyAppEventHandler()
	{
	}

	/**
	 * Creates the handler on the first call and returns that same object afterwards, unless
	 * instance has been reassigned.
	 */
	public static PTTKeyAppEventHandler getInstance() 
	{
		if(instance == null)
		{
			instance = new PTTKeyAppEventHandler();
		}
		return instance;
	}
	
	/**
	 * Handles one PTT key press. accessoryType 1 is the only value compared against: it gets the
	 * background launch on a locked screen and, under strictPttKeyHandling, is the only type acted
	 * on with an unlocked screen and the app in the background.
	 */
	public void handlePttKeyEvent(Context context, int accessoryType)
	{
		try
		{			
			// Message-only clients return before anything else, including the context setup below,
			// so nothing is initialised for them here.
			if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MESSAGE_ONLY))
			{
				Logger.logInfo(className, "returning without handling as this is MOC client");
				return;
			}
			// With the UI state machine at -1, the application context goes to DroidApiManager and
			// KeyGaurdManager.init before isScreenLocked is read further down.
			if(UIEventStateMachine.getInstance().getState() == -1)
			{
				DroidApiManager.getInstance().setContext(context.getApplicationContext());
				KeyGaurdManager.getInstance().init(context.getApplicationContext());	
			}
			// For this client type the only action is bringAppToForeground(1), taken only when the
			// device is not on a GSM call, the app is not ready, suppressPttUiLaunch is false and
			// an activity observer exists; otherwise the press does nothing, with no floor
			// request.
			if (GlobalSettingsAgent.getInstance().getClientType() == EnumClientType.ENUM_INTER_OP_DONOR_RADIO)
			{
				Logger.logInfo(className, "-----------------PDR Client-------------");

				if(!POCMisc.getInstance().isDeviceOnGsmCall() && !DroidApiManager.getInstance().isAppReady() && !PoCMacro.suppressPttUiLaunch
						&& LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null)
				{
					LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(1);
					return;
				}
			}
			else
			{
				Logger.logInfo(className, "-----------------knHandlePTTKeyEvent & Not a ENUM_INTER_OP_DONOR_RADIO-------------");
				// Returns only when all four conditions hold together, for example a GSM call with
				// PTX allowed, UI state 5 and the call activity already launched; if any one is
				// false the press goes on.
				if(POCMisc.getInstance().isDeviceOnGsmCall() && POCMisc.getInstance().isPtxAllowed() && (UIEventStateMachine.getInstance().getState() == 5) && (GlobalSettingsAgent.callActivityLaunched))
				{				
					Logger.logInfo(className,"Ignoring key pressed. Either device is on call or Sync is in progress or Call activity is already launched");
					return;
				}
				// The unlocked branch needs both the keyguard unlocked and screenOffForeground
				// false; a locked keyguard or screenOffForeground true sends the press to the else
				// branch below.
				if(!KeyGaurdManager.getInstance().isScreenLocked() && !GlobalSettingsAgent.screenOffForeground)
				{
					if(DroidApiManager.getInstance().isAppReady())
					{
						Logger.logInfo(className, "Keyguard is OFF. App is in Foreground");
						if(GlobalSettingsAgent.screenOffForeground)
						{
							acquireFloorWhenScreenOff();
							return;
						}
					}
					else
					{
						// Optionally only wired accessory key presses bring the app to the foreground
						if(PoCMacro.strictPttKeyHandling == false || (PoCMacro.strictPttKeyHandling == true && accessoryType == 1))
						{
							Logger.logInfo(className, "Keyguard is OFF. App is in Background");
							// Set before the suppressPttUiLaunch check, so the wifi call flag is
							// raised even when no toast or launch follows.
							POCMisc.getInstance().setWifiCallFlag(true);
							if(PoCMacro.suppressPttUiLaunch == false)
							{
								if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null)
								{
									// The toast is shown whether or not the app is then brought
									// forward.
									LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().showToast(context, 1);
								}
								// While an alert is pending, bringing the app forward is skipped
								// and only the toast remains.
								if(PoCMacro.triggerKeyPressOnLaunch == true && (APIAgent.getOrCreateInstance().isAlertPending() == false)
										&& (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null))
								{
									LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(1);
									return;
								}
							}
						}
					}
				}
				else
				{
					// With no calls and app launch not allowed, a press on a locked screen is
					// dropped before any floor request or launch.
					if( ((ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE)).getCallCount() == 0
							&& !GlobalSettingsAgent.appLaunchAllowed)
					{
						Logger.logInfo(className, "---------mHeadSetPTTPressedReceiver -----------History is NULL");
						return;
					}
					// With the app not ready, only accessoryType 1 starts the main activity here;
					// other types just raise the wifi call flag and continue to the launch step
					// below.
					if(!DroidApiManager.getInstance().isAppReady())
					{
						Logger.logInfo(className, "Keyguard is ON. App is in Background");
						POCMisc.getInstance().setWifiCallFlag(true);
						if(accessoryType == 1)
						{
							Logger.logInfo(className,"Bring app to foreground always in case of Wired accessory");									
							if(PoCMacro.suppressPttUiLaunch == false && GlobalSettingsAgent.appLaunchAllowed)
							{
								Intent launchIntent = new Intent(context, GlobalSettingsAgent.getMainActivityClass());
								launchIntent.setAction(Intent.ACTION_MAIN);
								launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
								launchIntent.putExtra("flag_activity", 1);
								// FLAG_ACTIVITY_NEW_TASK is required because the activity is
								// started from the application context rather than from an
								// activity; CLEAR_TOP reuses a running instance of the main
								// activity and finishes any activities above it.
								launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								context.getApplicationContext().startActivity(launchIntent);
								// Here bringAppToForeground(1) follows the explicit start, rather
								// than replacing it as in the unlocked branch.
								if(PoCMacro.triggerKeyPressOnLaunch == true && (APIAgent.getOrCreateInstance().isAlertPending() == false)
										&& (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null))
								{
									LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(1);
								}
							}
						}
					}
					else if(!PoCMacro.strictPttKeyHandling)
					{
						// Reached when the keyguard is on or screenOffForeground is set, the app
						// is ready and strictPttKeyHandling is false; with strict handling this
						// floor request never happens.
						Logger.logInfo(className, "----------Inside acquireFloor()------");
						
						JSONArray locDataJsonArray = null;
						try{
							locDataJsonArray = new JSONArray();
							JSONObject locData = new JSONObject();
							// Both entries are fixed here: isPhoneScreenLocked is always true and
							// accessoryType always 1, whatever accessoryType the caller passed;
							// acquireFloorWhenScreenOff instead reads the real keyguard state.
							locData.put("isPhoneScreenLocked", true);
							locData.put("accessoryType", 1);
							// ignoreMakeCall is added only when the feature is enabled and
							// shouldIgnoreMakeCall agrees for the current keyguard state;
							// otherwise the key is absent rather than false.
							if(GlobalSettingsAgent.ignoreMakeCallEnabled)
								if(GlobalSettingsAgent.shouldIgnoreMakeCall(KeyGaurdManager.getInstance().isScreenLocked())) {
									locData.put("ignoreMakeCall", true);
								}
							if(PoCMacro.indexFieldSupported)
							{
								if(GlobalSettingsAgent.indexFieldEnabled)
								{
									locData.put("index", ""); // empty index when the index field is enabled
								}
							}
							locDataJsonArray.put(locData);
							Logger.logInfo(className, " JSON array data = "+ locDataJsonArray);
						}
						catch(JSONException e)
						{
							// The array already exists by the time a put can fail, so a failure
							// leaves it empty and it is still passed on below.
							e.printStackTrace();
						}
						
						Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt,Logger.tagPltUi, "CALLED acquireFloor");
						// The floor is requested before the optional makeCallToCde call and
						// before the details receiver is told.
						GlobalSettingsAgent.getInstance().requestFloor();
						
						if(GlobalSettingsAgent.shouldMakeCallOnFloorRequest()) {
							CallManagerUtil.makeCallToCde(null);
						}
						
						UIController.getInstance().getCallDetailsReceiver().acquireFloor(locDataJsonArray);
						POCMisc.getInstance().logPerfType11();
					}
					// Reached after either branch above, including after a floor request, so one
					// press can both request the floor and open the main activity.
					Intent launchIntent = new Intent(context, GlobalSettingsAgent.getMainActivityClass());
					try
					{
						// Window flags are cleared whenever the device configuration asks for it,
						// whether or not the launch below happens; if it does, putExtra there
						// replaces this 0 with 1.
						if(DeviceSpecificConfiguration.isClearFlagsRequired())
						{
							AppInitMgr.getInstance().clearWindowFlags();
							launchIntent.putExtra("flag_activity", 0);
						}
					}catch(Exception e)
					{
						Logger.logInfo(className, "----"+e.getMessage());
					}
					// Worked cases: with strictPttKeyHandling false the launch happens unless
					// suppressPttUiLaunch is set; with it true, UI state 3 and the network up
					// launch, while state 2, state -1 or a network that is down skip it.
					if((PoCMacro.strictPttKeyHandling == false || (PoCMacro.strictPttKeyHandling == true && (UIEventStateMachine.getInstance().getState() != 2 &&  DroidApiManager.getInstance().isNetworkUp())))
							&& ((PoCMacro.strictPttKeyHandling == false) || (UIEventStateMachine.getInstance().getState() != -1)) && !PoCMacro.suppressPttUiLaunch) {
						launchIntent.setAction(Intent.ACTION_MAIN);
						launchIntent.putExtra("flag_activity", 1);
						// Unlike the wired launch above, this intent gets no CATEGORY_LAUNCHER.
						launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); 
						context.getApplicationContext().startActivity(launchIntent);
						if(PoCMacro.triggerKeyPressOnLaunch == true)
						{
							if((APIAgent.getOrCreateInstance().isAlertPending() == false) && (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null))
							{
								LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(1);
							}
						}
					}
				}
			}
		}
		catch(Exception excp)
		{
			// Any exception ends handling of this press at the step that threw; only its message
			// is logged, and earlier effects such as a floor request are not undone.
			Logger.logInfo(className,"Exception on knHandlePTTKeyEvent" + excp.getMessage());
		}


	}
	
	/**
	 * Requests the floor for a press made while the app is in the foreground with the screen off,
	 * but only if the calls interface reports at least one call; with zero calls it only logs.
	 */
	public void acquireFloorWhenScreenOff()
	{
		if( ((ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE)).getCallCount() != 0)
		{
			// Screen off case
			Logger.logInfo(className, "Keyguard is ON. App is in Foreground and Screen display is OFF");
			Logger.logInfo(className, "----------Inside acquireFloor()------");
			JSONArray locDataJsonArray = null;
			/**
			 * The JSON array holds the floor request data, e.g. isPhoneScreenLocked
			 **/	
			try{
				// Read once and used for both the JSON entry and shouldIgnoreMakeCall, so the two
				// always agree for this press, unlike the fixed true of the locked-screen path in
				// handlePttKeyEvent.
				boolean isPhoneScreenLocked = KeyGaurdManager.getInstance().isScreenLocked();
				locDataJsonArray = new JSONArray();
				JSONObject locData = new JSONObject();
				locData.put("isPhoneScreenLocked", isPhoneScreenLocked);
				locData.put("accessoryType", 1);
				if(GlobalSettingsAgent.ignoreMakeCallEnabled)
					if(GlobalSettingsAgent.shouldIgnoreMakeCall(isPhoneScreenLocked)) {
						locData.put("ignoreMakeCall", true);
					}
				if(PoCMacro.indexFieldSupported)
				{
					if(GlobalSettingsAgent.indexFieldEnabled)
					{
						locData.put("index", ""); // empty index when the index field is enabled
					}
				}
				locDataJsonArray.put(locData);
				Logger.logInfo(className, " JSON array data = "+ locDataJsonArray);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt,Logger.tagPltUi, "CALLED acquireFloor");
			GlobalSettingsAgent.getInstance().requestFloor();
			
			if(GlobalSettingsAgent.shouldMakeCallOnFloorRequest()) {
				CallManagerUtil.makeCallToCde(null);
			}
			
			UIController.getInstance().getCallDetailsReceiver().acquireFloor(locDataJsonArray);
			POCMisc.getInstance().logPerfType11();
		} else {
			Logger.logInfo(className, "---------mHeadSetPTTPressedReceiver -----------History is NULL");
		}
	}
    
}
