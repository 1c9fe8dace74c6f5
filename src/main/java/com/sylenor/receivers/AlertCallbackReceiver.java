/*
 * Relays alert and emergency callbacks to the alert listener held by UIController, through a
 * lazily created shared instance. Each handler first logs a signal under fixed plugin tags and
 * then forwards its argument. Base-interface callbacks go through whenever a listener is
 * registered, in either mode. Derived callbacks also need useBaseListener to be false, and they
 * cast to ICCFAlertDerivedCallbackListener. onUpdateEmrgCallResult instead maps an integer result
 * to an EnumServerResponse before forwarding.
 */
package com.sylenor.receivers;

import com.sylenor.apis.ICCFAlertDerivedCallbackListener;
import com.sylenor.enums.EnumServerResponse;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlertCallbackReceiver
{
	/**
	 * Holds the shared receiver once getInstance has run, and is null until then.
	 */
	public static AlertCallbackReceiver instance=null;
	/**
	 * Captured at construction, and every handler looks up the alert listener through it on each
	 * call.
	 */
	public UIController controller=null;

	public AlertCallbackReceiver()
	{
		controller=UIController.getInstance();
	}

	public static AlertCallbackReceiver getInstance()
	{
		if(instance == null)
		{
			instance = new AlertCallbackReceiver();
		}
		return instance;
	}
	
	public void onStatusMessageEvent(JSONObject jsonObject)
	{
		// The log line comes before the null check, so the signal is recorded even when no
		// listener is registered and nothing is forwarded. The same order holds in every handler.
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt,Logger.tagCplt,Logger.tagPltExtlib,"OnStatusMessageDeliveryStatusCB");
		// A base-interface callback, forwarded in both listener modes whenever a listener exists.
		if(controller.getAlertCallbackListener()!=null)
			controller.getAlertCallbackListener().onStatusMessageDeliveryStatus(jsonObject);
	}

	public void onMessageAlertToneData(JSONArray argJArray)
	{
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt,Logger.tagCplt,Logger.tagPltExtlib,"setMessageAlertToneData");
		// A derived-only callback. In base-listener mode it is skipped, and the null check keeps a
		// missing listener from being called.
		if(!PoCMacro.useBaseListener && controller.getAlertCallbackListener()!=null)
		{
			((ICCFAlertDerivedCallbackListener)controller.getAlertCallbackListener()).onMessageAlertToneData(argJArray);	
		}
	}

	public void onStatusMessageConfigChanged(JSONObject jsonObject)
	{
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt,Logger.tagCplt,Logger.tagPltExtlib,"onStatusMessageConfigInfoChangeCB");
		// The config-change object goes to onStatusMessageConfigInfoChange as is.
		if(controller.getAlertCallbackListener()!=null)
			controller.getAlertCallbackListener().onStatusMessageConfigInfoChange(jsonObject);
	}

	public void onGeoFenceAlertToneData(JSONArray argJArray)
	{
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt,Logger.tagCplt,Logger.tagPltExtlib,"setGeoFenceAlertToneData");
		// Geo-fence tone data follows the same derived-only rule as message tone data.
		if(!PoCMacro.useBaseListener && controller.getAlertCallbackListener()!=null)
		{
			((ICCFAlertDerivedCallbackListener)controller.getAlertCallbackListener()).onGeoFenceAlertToneData(argJArray);
		}
	}

	/**
	 * Compares the raw result with the sequence numbers of the two emergency-update responses and
	 * forwards the matching enum constant. Any other value is logged and dropped. The listener is
	 * used without a null check here, so one must be registered before this callback arrives.
	 */
	public void onUpdateEmrgCallResult(int result)
	{
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt,Logger.tagCplt,Logger.tagPltExtlib,"RECEIVED onUpdateEmrgCallReceivedCallback");
		
		// The success sequence is tested first, and the failure branch is reached only when it
		// does not match.
		if(result == EnumServerResponse.ENUM_SERV_EMERGENCY_UPDATE_CALL_SUCCESS.getSequence())
		{
			controller.getAlertCallbackListener().onAlertServerResponse(EnumServerResponse.ENUM_SERV_EMERGENCY_UPDATE_CALL_SUCCESS);
		}
		else if(result == EnumServerResponse.ENUM_SERV_EMERGENCY_UPDATE_CALL_FAILURE.getSequence())
		{
			controller.getAlertCallbackListener().onAlertServerResponse(EnumServerResponse.ENUM_SERV_EMERGENCY_UPDATE_CALL_FAILURE);
		}
	}

	public void onEmergencyAllAlertCB(JSONArray argJArray)
	{
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt,Logger.tagCplt,Logger.tagPltExtlib,"onEmergencyAllAlertCB");
		// The array of all emergency alerts is forwarded on the derived path only.
		if(!PoCMacro.useBaseListener && controller.getAlertCallbackListener()!=null)
		{
			((ICCFAlertDerivedCallbackListener)controller.getAlertCallbackListener()).onEmergencyAllAlert(argJArray);
		}
	}
	
	/**
	 * Hands the boolean to onEmergencyAlertStatus on the derived listener. Its log text reads
	 * getEmergencyAlertStatus, which matters when searching logs.
	 */
	public void setEmergencyAlertActive(boolean value)
	{
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt,Logger.tagCplt,Logger.tagPltExtlib,"getEmergencyAlertStatus");
		if(!PoCMacro.useBaseListener && controller.getAlertCallbackListener()!=null)
		{
			((ICCFAlertDerivedCallbackListener)controller.getAlertCallbackListener()).onEmergencyAlertStatus(value);
		}
	}
	
	/**
	 * A base-interface handler taking a JSON payload. It reaches onSendEmergencyAlertStatus, not
	 * the derived onEmergencyAlertStatus that setEmergencyAlertActive calls.
	 */
	public void onEmergencyAlertStatus(JSONObject jsonObject)
	{
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt,Logger.tagCplt,Logger.tagPltExtlib,"RECEIVED sendEmrgAlertStatusCallback");
		if(controller.getAlertCallbackListener()!=null)
			controller.getAlertCallbackListener().onSendEmergencyAlertStatus(jsonObject);
	}
	
	//FOR Alert Tone
	public void setAlertTonePlayed(boolean value)
	{
		// Derived-only: tells the listener whether the alert tone played, and does nothing in
		// base-listener mode.
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt,Logger.tagCplt,Logger.tagPltExtlib,"setAlertTonePlayed");
		if(!PoCMacro.useBaseListener && controller.getAlertCallbackListener()!=null)
		{
			((ICCFAlertDerivedCallbackListener)controller.getAlertCallbackListener()).onAlertTonePlayed(value);	
		}
	}
	//FOR Alert Tone
	public void setAlertToneData(JSONArray argJArray)
	{
		// The tone data array goes to onAlertToneData on the derived path.
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt,Logger.tagCplt,Logger.tagPltExtlib,"setAlertToneData");
		if(!PoCMacro.useBaseListener && controller.getAlertCallbackListener()!=null)
		{
			((ICCFAlertDerivedCallbackListener)controller.getAlertCallbackListener()).onAlertToneData(argJArray);
		}
	}
	//Received POC Alert Display Callback
	public void displayPocAlert(JSONObject jsonObject)
	{
		// The PoC alert payload is forwarded in either mode whenever a listener exists.
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt,Logger.tagCplt,Logger.tagPltExtlib,"RECEIVED displayPocAlert");
		if(controller.getAlertCallbackListener()!=null)
			controller.getAlertCallbackListener().onDisplayPocAlert(jsonObject);
	}
	//Received ipaDisplayFailure CB
	public void onIpaFailed(int mui)
	{
		// Passes the integer through unchanged to onIpaFailure, while the success path (onIpaSent)
		// carries no argument.
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt,Logger.tagCplt,Logger.tagPltExtlib,"RECEIVED sendIpaFailureCB");
		if(controller.getAlertCallbackListener()!=null)
			controller.getAlertCallbackListener().onIpaFailure(mui);
	}
	//Received ipaDisplaySuccess CB
	public void onIpaSent()
	{
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt,Logger.tagCplt,Logger.tagPltExtlib,"RECEIVED sendIpaSuccessCB");
		if(controller.getAlertCallbackListener()!=null)
			controller.getAlertCallbackListener().onIpaSuccess();
	}

	//Received onEmergencyConfigCallback CB
	public void onEmrgConfig(JSONObject jsonObject)
	{
		// The emergency config object is passed on as received.
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt,Logger.tagCplt,Logger.tagPltExtlib,"RECEIVED onEmergencyConfigCallback");
		if(controller.getAlertCallbackListener()!=null)
			controller.getAlertCallbackListener().onEmergencyConfig(jsonObject);
	}

	//Received onEmergencyRejoinCallBack CB
	public void onEmrgRejoin(JSONObject jsonObject)
	{
		// The rejoin payload goes to onEmergencyRejoin unchanged.
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt,Logger.tagCplt,Logger.tagPltExtlib,"RECEIVED onEmergencyRejoinCallBack");
		if(controller.getAlertCallbackListener()!=null)
			controller.getAlertCallbackListener().onEmergencyRejoin(jsonObject);
	}

	//Received onEmrgAlertAckReceivedCallback CB
	public void onEmrgAlertAck(JSONObject jsonObject)
	{
		// The acknowledgement payload reaches onEmergencyAlertAckReceived.
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt,Logger.tagCplt,Logger.tagPltExtlib,"RECEIVED onEmrgAlertAckReceivedCallback");
		if(controller.getAlertCallbackListener()!=null)
			controller.getAlertCallbackListener().onEmergencyAlertAckReceived(jsonObject);
	}

	//Received onEmergencyAlertReceivedCallBack CB
	public void updateEmrgAlert(JSONObject jsonObject)
	{
		// The payload reaches onEmergencyAlertReceived, whose name differs from this method's.
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt,Logger.tagCplt,Logger.tagPltExtlib,"RECEIVED onEmergencyAlertReceivedCallBack");
		if(controller.getAlertCallbackListener()!=null)
			controller.getAlertCallbackListener().onEmergencyAlertReceived(jsonObject);
	}
    
	//Received setIPADismissalTimerCB CB
	public void setIPADismissalTimerCB(int value)
	{
		// Derived-only: the integer goes to onIpaDismissalTimer unchanged, with no unit or range
		// checked here.
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt,Logger.tagCplt,Logger.tagPltExtlib,"setIPADismissalTimerCB");
		if(!PoCMacro.useBaseListener && controller.getAlertCallbackListener()!=null)
		{
			((ICCFAlertDerivedCallbackListener)controller.getAlertCallbackListener()).onIpaDismissalTimer(value);
		}
	}
	
	//Received onDisplayPreAlarmDialogCB CB
	public void onShowPreAlarmDialog(JSONObject jsonObject)
	{
		// Derived-only, like the tone and timer setters. In base-listener mode the pre-alarm
		// dialog payload is logged but not forwarded.
		Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt,Logger.tagCplt,Logger.tagPltExtlib,"onDisplayPreAlarmDialogCB");
		if(!PoCMacro.useBaseListener && controller.getAlertCallbackListener()!=null)
		{
			((ICCFAlertDerivedCallbackListener)controller.getAlertCallbackListener()).onDisplayPreAlarmDialog(jsonObject);
		}
	}
	
	
}
