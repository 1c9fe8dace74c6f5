/*
 * Turns accessory events into calls on the accessories listener held by UIController, through a
 * lazily created shared instance. The PoCMacro.useBaseListener flag picks the path.
 * onBTConnectionStateChanged and onBTEventChanged forward only when the flag is true, and use the
 * base interface. Every other forwarding method acts only when the flag is false, and casts the
 * listener to ICCFAccessoriesDerivedListener. Most receiver method names differ from the callback
 * they reach (onZoneChange calls onAccessorySignal, for example), so trace each path by its call
 * target rather than its name.
 */
package com.sylenor.receivers;

import com.sylenor.apis.ICCFAccessoriesDerivedListener;
import com.sylenor.enums.EnumBluetoothConnectionType;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccessoriesCBReceiver 
{
	/**
	 * Holds the shared receiver once getInstance has run, and is null until then.
	 */
	public static AccessoriesCBReceiver instance=null;
	
	/**
	 * Set once in the constructor. Each forwarding method fetches the accessories listener through
	 * it again at call time instead of keeping its own copy.
	 */
	public UIController controller=null;
	
	public AccessoriesCBReceiver()
	{
		controller=UIController.getInstance();
	}
	
	public static AccessoriesCBReceiver getInstance()
	{
		if (instance==null) 
		{
			instance=new AccessoriesCBReceiver();
		}
		return instance;
	}
	

    /**
     * Marks the CDE accessory mode as changed whenever CDE is enabled, whatever the listener mode,
     * and only then forwards the mode value to onAccessoryModeChanged on the derived path.
     */
    public void onEmergencyKeyEvent(int argMode)
    {
        if (PoCMacro.cdeEnabled) {
            CdeLifecycleManager.getInstance().setAccessoryModeChanged(true);
        }

        // When useBaseListener is false, the controller's accessories listener must be non-null
        // and must implement ICCFAccessoriesDerivedListener. A null listener makes the call fail,
        // and any other type makes the cast throw ClassCastException.
        if(!PoCMacro.useBaseListener)
        {
        	((ICCFAccessoriesDerivedListener)controller.getAccessoriesListener()).onAccessoryModeChanged(argMode);
        }
    }
	
    /**
     * Gated the opposite way from most methods here. It forwards only in base-listener mode, calls
     * onBluetoothConnectionTypeChanged with no cast, and does nothing otherwise.
     */
    public void onBTConnectionStateChanged(EnumBluetoothConnectionType argConnectionType)
    {
        if(PoCMacro.useBaseListener)
        	controller.getAccessoriesListener().onBluetoothConnectionTypeChanged(argConnectionType);

    }
    
    public void notifyAccessoryAvailability(String argAvailability, boolean argAvailable)
    {
        if(!PoCMacro.useBaseListener)
        {
        	((ICCFAccessoriesDerivedListener)controller.getAccessoriesListener()).onAccessoryPairing(argAvailability, argAvailable);
        }
    }

	/**
	 * Also forwards only in base-listener mode, passing the array unchanged to
	 * onAccessoryListUpdated.
	 */
	public void onBTEventChanged(JSONArray argArray)
    {
        if(PoCMacro.useBaseListener)
        {
            controller.getAccessoriesListener().onAccessoryListUpdated(argArray);
        }
    }

    /**
     * The JSON object goes to onAccessoryAdded untouched.
     */
    public void handleAccessoryEvent(JSONObject argObject)
    {
        if(!PoCMacro.useBaseListener)
        {
        	((ICCFAccessoriesDerivedListener)controller.getAccessoriesListener()).onAccessoryAdded(argObject);
        }
    }

    /**
     * A previous jog-dial event reaches onAccessoriesScanStopped, while onJogDialNext reaches
     * onAccessoriesConnected.
     */
    public void onJogDialPrevious() {
        if(!PoCMacro.useBaseListener)
        {
        	((ICCFAccessoriesDerivedListener)controller.getAccessoriesListener()).onAccessoriesScanStopped();
        }
    }

    /**
     * The level value is passed to onAccessoryConfigChanged as is.
     */
    public void onSoftKeyPressed(int argLevel)
    {
        if(!PoCMacro.useBaseListener)
        {
        	((ICCFAccessoriesDerivedListener)controller.getAccessoriesListener()).onAccessoryConfigChanged(argLevel);
        }
    }

    /**
     * Rotating the knob delivers the array to onAccessoriesListed.
     */
    public void onRotaryKnobRotated(JSONArray argArray)
    {
        if(!PoCMacro.useBaseListener)
        {
            ((ICCFAccessoriesDerivedListener)controller.getAccessoriesListener()).onAccessoriesListed(argArray);
        }
    }

    /**
     * The object goes to onMetricoEvent.
     */
    public void notifyAccessoryUpdate(JSONObject argObject)
    {
        if(!PoCMacro.useBaseListener)
        {
            ((ICCFAccessoriesDerivedListener)controller.getAccessoriesListener()).onMetricoEvent(argObject);
        }
    }

    /**
     * Releasing the previous jog key calls onAccessoriesReset, and pressing it
     * (onJogPreviousKeyPress) calls onAccessoriesScanStarted.
     */
    public void onJogPreviousKeyRelease()
    {
        if(!PoCMacro.useBaseListener)
        {
        	((ICCFAccessoriesDerivedListener)controller.getAccessoriesListener()).onAccessoriesReset();
        }
    }

    /**
     * The integer is handed to onAccessoryBatteryLevel as a battery level.
     */
    public void notifyAccessoryError(int argBatteryLevel)
    {
        if(!PoCMacro.useBaseListener)
        {
        	((ICCFAccessoriesDerivedListener)controller.getAccessoriesListener()).onAccessoryBatteryLevel(argBatteryLevel);
        }
    }

    /**
     * updateKnobProperties uses this path too, so changing the target here changes both.
     */
    public void onRotaryKnobConnectionChanged(JSONArray argArray)
    {
        if(!PoCMacro.useBaseListener)
        {
            ((ICCFAccessoriesDerivedListener)controller.getAccessoriesListener()).onAccessoryDataReceived(argArray);
        }
    }

    /**
     * The object goes to onAccessoryRemoved.
     */
    public void onPttKeySupportChanged(JSONObject argObject)
    {
        if(!PoCMacro.useBaseListener)
        {
        	((ICCFAccessoriesDerivedListener)controller.getAccessoriesListener()).onAccessoryRemoved(argObject);
        }
    }

    public void onJogPreviousKeyPress()
    {
        if(!PoCMacro.useBaseListener)
        {
        	((ICCFAccessoriesDerivedListener)controller.getAccessoriesListener()).onAccessoriesScanStarted();
        }
    }

    /**
     * The state value is forwarded to onAccessoryError.
     */
    public void onChannelChange(int argState)
    {
        if(!PoCMacro.useBaseListener)
        {
        	((ICCFAccessoriesDerivedListener)controller.getAccessoriesListener()).onAccessoryError(argState);
        }
    }

    public void onJogDialNext()
    {
        if(!PoCMacro.useBaseListener)
        {
        	((ICCFAccessoriesDerivedListener)controller.getAccessoriesListener()).onAccessoriesConnected();
        }
    }

    /**
     * The value is forwarded to onAccessorySignal.
     */
    public void onZoneChange(int argVol)
    {
        if(!PoCMacro.useBaseListener)
        {
        	((ICCFAccessoriesDerivedListener)controller.getAccessoriesListener()).onAccessorySignal(argVol);
        }
    }

    /**
     * Releasing the next jog key calls onAccessoryTimeout, and pressing it (onJogNextKeyPress)
     * calls onAccessoriesDisconnected.
     */
    public void onJogNextKeyRelease()
    {
        if(!PoCMacro.useBaseListener)
        {
        	((ICCFAccessoriesDerivedListener)controller.getAccessoriesListener()).onAccessoryTimeout();
        }
    }

    /**
     * The only method here whose name matches its target callback exactly.
     */
    public void onMultiFunctionKeyPressed(int argCode)
    {
        if(!PoCMacro.useBaseListener)
        {
        	((ICCFAccessoriesDerivedListener)controller.getAccessoriesListener()).onMultiFunctionKeyPressed(argCode);
        }
    }

    public void onJogNextKeyPress()
    {
        if(!PoCMacro.useBaseListener)
        {
        	((ICCFAccessoriesDerivedListener)controller.getAccessoriesListener()).onAccessoriesDisconnected();
        }
    }
    

    /**
     * Knob properties read on connection go to the page the same way as a connection change.
     */
    public void updateKnobProperties(JSONArray knobs)
    {
        // Delegates instead of calling the listener directly, so it gets the same useBaseListener
        // gate and cast.
        onRotaryKnobConnectionChanged(knobs);
    }
}
