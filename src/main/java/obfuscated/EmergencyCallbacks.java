/*
 * Relays emergency events to whatever emergency listener the UI dispatcher holds, logging each
 * event before forwarding it. Every handler has the same shape: log, null-check the listener, then
 * pass the argument through unchanged. One group of handlers is also gated by
 * FeatureFlags.emergencyHandlerDisabled and calls methods that exist only on
 * EmergencyEventHandler, so it casts the listener. The other handlers call the listener's own type
 * directly and run whatever that flag says. A single shared instance is created lazily through
 * getInstance, and it captures the dispatcher once, when it is constructed.
 */
package obfuscated;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmergencyCallbacks {

	/**
	 * Filled on the first getInstance call and reused afterwards; being public and non-final, it
	 * can also be replaced from outside.
	 */
	public static EmergencyCallbacks instance = null;
	/**
	 * Captured once in the constructor. Handlers read the listener from it at call time, so a
	 * listener registered later is still seen, but a different dispatcher that UIController
	 * returns later is not.
	 */
	public UIController manager = null;

	public EmergencyCallbacks() {
		manager = UIController.getEventDispatcher();
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static EmergencyCallbacks getInstance() {
		if (instance == null) {
			instance = new EmergencyCallbacks();
		}
		return instance;
	}

	/**
	 * Forwards the error code unchanged. It is not gated by the emergency feature flag, so it is
	 * delivered even when the emergency handler is disabled.
	 */
	public void onSendIpaFailure(int error) {
		Logger2.logEvent(Logger2.logTag, Logger2.logCategory, Logger2.logPriority, "RECEIVED sendIpaFailureCB");

		if (manager.getEmergencyListener() != null) {
			manager.getEmergencyListener().onSendIpaFailure(error);
		}

	}

	/**
	 * Gated: when FeatureFlags.emergencyHandlerDisabled is true, the alert array is dropped after
	 * logging. The listener must be an EmergencyEventHandler here, or the cast throws
	 * ClassCastException.
	 */
	public void onEmergencyAllAlert(JSONArray jsonArray) {
		Logger2.logEvent(Logger2.logTag, Logger2.logCategory, Logger2.logPriority, "onEmergencyAllAlertCB");
		if (!FeatureFlags.emergencyHandlerDisabled) {
			if (manager.getEmergencyListener() != null) {
				((EmergencyEventHandler) manager.getEmergencyListener()).onEmergencyAllAlert(jsonArray);
			}
		}
	}

	public void onStatusMessageDeliveryStatus(JSONObject jsonObject) {
		Logger2.logEvent(Logger2.logTag, Logger2.logCategory, Logger2.logPriority, "OnStatusMessageDeliveryStatusCB");

		if (manager.getEmergencyListener() != null) {
			manager.getEmergencyListener().onStatusMessageDeliveryStatus(jsonObject);
		}

	}

	/**
	 * startStop is passed through as it is, with the same flag gate and cast rule as
	 * onEmergencyAllAlert.
	 */
	public void onEmergencyAlertStatus(boolean startStop) {
		Logger2.logEvent(Logger2.logTag, Logger2.logCategory, Logger2.logPriority, "getEmergencyAlertStatus");
		if (!FeatureFlags.emergencyHandlerDisabled) {
			if (manager.getEmergencyListener() != null) {
				((EmergencyEventHandler) manager.getEmergencyListener()).onEmergencyAlertStatus(startStop);
			}
		}
	}

	public void onSendIpaSuccess() {
		Logger2.logEvent(Logger2.logTag, Logger2.logCategory, Logger2.logPriority, "RECEIVED sendIpaSuccessCB");

		if (manager.getEmergencyListener() != null) {
			manager.getEmergencyListener().onSendIpaSuccess();
		}

	}

	/**
	 * The seconds value goes through with no range check, so zero or negative values reach the
	 * handler unchanged.
	 */
	public void setIpaDismissalTimer(int seconds) {
		Logger2.logEvent(Logger2.logTag, Logger2.logCategory, Logger2.logPriority, "setIPADismissalTimerCB");
		if (!FeatureFlags.emergencyHandlerDisabled) {
			if (manager.getEmergencyListener() != null) {
				((EmergencyEventHandler) manager.getEmergencyListener()).setIpaDismissalTimer(seconds);
			}
		}
	}

	/**
	 * setAlertToneData, setGeoFenceAlertToneData and setMessageAlertToneData differ only in which
	 * handler method receives the array. All three are flag-gated and need the listener to pass
	 * the cast.
	 */
	public void setAlertToneData(JSONArray jsonArray) {
		Logger2.logEvent(Logger2.logTag, Logger2.logCategory, Logger2.logPriority, "setAlertToneData");

		if (!FeatureFlags.emergencyHandlerDisabled) {
			if (manager.getEmergencyListener() != null) {
				((EmergencyEventHandler) manager.getEmergencyListener()).setAlertToneData(jsonArray);
			}
		}

	}

	public void onDisplayPocAlert(JSONObject jsonObject) {
		Logger2.logEvent(Logger2.logTag, Logger2.logCategory, Logger2.logPriority, "RECEIVED displayPocAlert");

		if (manager.getEmergencyListener() != null) {
			manager.getEmergencyListener().onDisplayPocAlert(jsonObject);
		}
	}

	public void setAlertTonePlayed(boolean status) {
		Logger2.logEvent(Logger2.logTag, Logger2.logCategory, Logger2.logPriority, "setAlertTonePlayed");

		if (!FeatureFlags.emergencyHandlerDisabled) {
			if (manager.getEmergencyListener() != null) {
				((EmergencyEventHandler) manager.getEmergencyListener()).setAlertTonePlayed(status);
			}
		}

	}

	public void onUpdateEmergencyCallReceived(int result) {
		Logger2.logEvent(Logger2.logTag, Logger2.logCategory, Logger2.logPriority, "RECEIVED onUpdateEmrgCallReceivedCallback");

		// The listener is null checked on this path, as in the other callbacks.
		if (manager.getEmergencyListener() == null) {
			return;
		}
		// Turns the raw result into an FdResponseStatus by comparing it with the codes of the two
		// update-call constants. For example, a result equal to
		// ENUM_SERV_EMERGENCY_UPDATE_CALL_FAILURE.getCode() produces
		// onUpdateEmergencyCall(FAILURE), while any other value is dropped without a callback.
		if (result == FdResponseStatus.ENUM_SERV_EMERGENCY_UPDATE_CALL_SUCCESS.getCode()) {
			manager.getEmergencyListener().onUpdateEmergencyCall(FdResponseStatus.ENUM_SERV_EMERGENCY_UPDATE_CALL_SUCCESS);
		} else if (result == FdResponseStatus.ENUM_SERV_EMERGENCY_UPDATE_CALL_FAILURE.getCode()) {
			manager.getEmergencyListener().onUpdateEmergencyCall(FdResponseStatus.ENUM_SERV_EMERGENCY_UPDATE_CALL_FAILURE);
		}

	}

	public void setGeoFenceAlertToneData(JSONArray jsonArray) {
		Logger2.logEvent(Logger2.logTag, Logger2.logCategory, Logger2.logPriority, "setGeoFenceAlertToneData");

		if (!FeatureFlags.emergencyHandlerDisabled) {
			if (manager.getEmergencyListener() != null) {
				((EmergencyEventHandler) manager.getEmergencyListener()).setGeoFenceAlertToneData(jsonArray);
			}
		}

	}

	public void onDisplayPreAlarmDialog(JSONObject jsonObject) {

		Logger2.logEvent(Logger2.logTag, Logger2.logCategory, Logger2.logPriority, "onDisplayPreAlarmDialogCB");
		if (!FeatureFlags.emergencyHandlerDisabled) {
			if (manager.getEmergencyListener() != null) {
				((EmergencyEventHandler) manager.getEmergencyListener()).onDisplayPreAlarmDialog(jsonObject);
			}
		}
	}

	public void setMessageAlertToneData(JSONArray jsonArray) {

		Logger2.logEvent(Logger2.logTag, Logger2.logCategory, Logger2.logPriority, "setMessageAlertToneData");

		if (!FeatureFlags.emergencyHandlerDisabled) {
			if (manager.getEmergencyListener() != null) {
				((EmergencyEventHandler) manager.getEmergencyListener()).setMessageAlertToneData(jsonArray);
			}
		}

	}

	/**
	 * This handler and the config, acknowledgement, status-config and send-status handlers below
	 * are plain pass-throughs: no flag gate and no cast. The JSON object is forwarded without
	 * being read, so a null or malformed payload goes straight to the listener.
	 */
	public void onEmergencyAlertReceived(JSONObject jsonObject) {
		Logger2.logEvent(Logger2.logTag, Logger2.logCategory, Logger2.logPriority, "RECEIVED onEmergencyAlertReceivedCallBack");
		if (manager.getEmergencyListener() != null) {
			manager.getEmergencyListener().onEmergencyAlertReceived(jsonObject);
		}
	}

	public void onEmergencyConfig(JSONObject jsonObject) {

		Logger2.logEvent(Logger2.logTag, Logger2.logCategory, Logger2.logPriority, "RECEIVED onEmergencyConfigCallback");

		if (manager.getEmergencyListener() != null) {
			manager.getEmergencyListener().onEmergencyConfig(jsonObject);
		}

	}

	/**
	 * Unlike the other handlers, it asks UIController for the dispatcher on each call instead of
	 * using the captured manager. It casts without checking the emergency flag, so it runs even
	 * when the emergency handler is disabled, and the listener must be an EmergencyEventHandler.
	 */
	public void onEmergencyRejoin(JSONObject jsonObject) {
		Logger2.logEvent(Logger2.logTag, Logger2.logCategory, Logger2.logPriority, "RECEIVED onEmergencyRejoinCallBack");
		if (UIController.getEventDispatcher().getEmergencyListener() != null) {
			((EmergencyEventHandler) UIController.getEventDispatcher().getEmergencyListener()).onEmergencyRejoin(jsonObject);
		}
	}

	public void onEmrgAlertAckReceived(JSONObject jsonObject) {
		Logger2.logEvent(Logger2.logTag, Logger2.logCategory, Logger2.logPriority, "RECEIVED onEmrgAlertAckReceivedCallback");
		if (manager.getEmergencyListener() != null) {
			manager.getEmergencyListener().onEmrgAlertAckReceived(jsonObject);
		}
	}

	public void onStatusMessageConfigInfoChange(JSONObject jsonObject) {
		Logger2.logEvent(Logger2.logTag, Logger2.logCategory, Logger2.logPriority, "onStatusMessageConfigInfoChangeCB");
		if (manager.getEmergencyListener() != null) {
			manager.getEmergencyListener().onStatusMessageConfigInfoChange(jsonObject);
		}
	}

	public void onSendEmrgAlertStatus(JSONObject jsonObject) {
		Logger2.logEvent(Logger2.logTag, Logger2.logCategory, Logger2.logPriority, "RECEIVED sendEmrgAlertStatusCallback");
		if (manager.getEmergencyListener() != null) {
			manager.getEmergencyListener().onSendEmrgAlertStatus(jsonObject);
		}
	}

}
