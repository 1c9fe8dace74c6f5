package com.sylenor.receivers;

import com.sylenor.apis.ICCFGenericDerivedCallbackListener;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Forwards generic events to the UIController's generic listener. Almost every method is gated on
 * PoCMacro.derivedCallbacksDisabled and casts to ICCFGenericDerivedCallbackListener. Exceptions:
 * onArrayNotice, onArrayStatus and onSyncReceived cast but are never gated. onObjectAnnounce and
 * onFetchUserCheckUpdate use the base listener without a cast or a gate.
 */
public class GenericCallbackReceiver {

	public static GenericCallbackReceiver instance;
	/**
	 * Captured once. The listener is fetched again on each event, so registering or clearing it
	 * takes effect immediately.
	 */
	public UIController controller = null;

	public GenericCallbackReceiver() {
		controller = UIController.getInstance();
	}

	/**
	 * Lazily creates the shared instance. The constructor stays public.
	 */
	public static GenericCallbackReceiver getInstance() {
		if (instance == null)
			instance = new GenericCallbackReceiver();
		return instance;
	}

	public void onResetReceived() {
		// While derived callbacks are disabled, the event is dropped.
		if (!PoCMacro.derivedCallbacksDisabled) {
			// The cast requires the registered listener to implement the derived interface, or it
			// throws ClassCastException.
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onResetReceived();
			}
		}
	}

	public void onRefreshReceived() {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onRefreshReceived();
			}
		}
	}

	public void onPingReceived() {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onPingReceived();
			}
		}
	}

	public void onCloseReceived() {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onCloseReceived();
			}
		}
	}

	public void onObjectReport(JSONObject obj) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onObjectReport(obj);
			}
		}
	}

	public void onObjectNotice(JSONObject obj) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onObjectNotice(obj);
			}
		}
	}

	public void onObjectStatus(JSONObject obj) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onObjectStatus(obj);
			}
		}
	}

	public void onObjectChange(JSONObject obj) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onObjectChange(obj);
			}
		}
	}

	public void onObjectData(JSONObject obj) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onObjectData(obj);
			}
		}
	}

	public void onObjectUpdate(JSONObject obj) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onObjectUpdate(obj);
			}
		}
	}

	public void onEventReceived() {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onEventReceived();
			}
		}
	}

	public void onTriggerReceived() {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onTriggerReceived();
			}
		}
	}

	public void onStartReceived() {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onStartReceived();
			}
		}
	}

	public void onReadyReceived() {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onReadyReceived();
			}
		}
	}

	public void onNotifyReceived() {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onNotifyReceived();
			}
		}
	}

	public void onCompleteReceived() {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onCompleteReceived();
			}
		}
	}

	public void onDoneReceived() {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onDoneReceived();
			}
		}
	}

	public void onJsonResult(JSONObject msg) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onJsonResult(msg);
			}
		}
	}

	/**
	 * The int is passed through unchanged, with no mapping to an enum.
	 */
	public void onIntEvent(int event) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onIntEvent(event);
			}
		}
	}

	public void onStringEvent(String event) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onStringEvent(event);
			}
		}
	}

	public void onArrayUpdate(JSONArray msg) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onArrayUpdate(msg);
			}
		}
	}

	public void onArrayNotice(JSONArray msg) {
		// Not gated, so this is delivered even while derived callbacks are disabled.
		if (controller.getGenericCallbackListener() != null) {
			((ICCFGenericDerivedCallbackListener) controller
					.getGenericCallbackListener()).onArrayNotice(msg);
		}
	}

	public void onArrayReport(JSONArray msg) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onArrayReport(msg);
			}
		}
	}

	public void onArrayStatus(JSONArray msg) {
		// Not gated, so this is delivered even while derived callbacks are disabled.
		if (controller.getGenericCallbackListener() != null) {
			((ICCFGenericDerivedCallbackListener) controller
					.getGenericCallbackListener()).onArrayStatus(msg);
		}
	}

	public void onArrayNotification(JSONArray msg) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onArrayNotification(msg);
			}
		}

	}

	public void onArrayChange(JSONArray msg) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onArrayChange(msg);
			}
		}

	}

	public void onStringAlert(String msg) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onStringAlert(msg);
			}
		}

	}

	public void onStringUpdate(String msg) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onStringUpdate(msg);
			}
		}
	}

	public void onStringStatus(String msg) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onStringStatus(msg);
			}
		}
	}

	public void onObjectAlert(JSONObject msg) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onObjectAlert(msg);
			}
		}
	}

	public void onObjectSync(JSONObject msg) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onObjectSync(msg);
			}
		}

	}

	public void onSyncReceived() {
		// Not gated, so this is delivered even while derived callbacks are disabled.
		if (controller.getGenericCallbackListener() != null) {
			((ICCFGenericDerivedCallbackListener) controller
					.getGenericCallbackListener()).onSyncReceived();
		}

	}

	public void onSignalReceived() {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onSignalReceived();
			}
		}

	}

	public void onObjectAnnounce(JSONObject msg) {
		// Calls the base listener method with no cast and no gate, so any registered generic
		// listener receives it.
		if (controller.getGenericCallbackListener() != null) {
			controller.getGenericCallbackListener().onObjectAnnounce(msg);
		}

	}

	public void onBoolUpdate(boolean msg) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onBoolUpdate(msg);
			}
		}

	}

	public void onFlagChanged(boolean msg) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onFlagChanged(msg);
			}
		}

	}

	public void onRefreshRequested() {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onRefreshRequested();
			}
		}

	}

	/**
	 * Both flags are forwarded in the order received.
	 */
	public void onFlagPair(boolean msg1, boolean msg2) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onFlagPair(msg1, msg2);
			}
		}

	}

	/**
	 * The flag and the array are forwarded in the order received.
	 */
	public void onFlagArray(boolean msg1, JSONArray msg2) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onFlagArray(msg1, msg2);
			}
		}

	}

	public void onObjectAck(JSONObject msg) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onObjectAck(msg);
			}
		}

	}

	/**
	 * Both objects are forwarded in the order received.
	 */
	public void onObjectPair(JSONObject msg1, JSONObject msg2) {
		if (!PoCMacro.derivedCallbacksDisabled) {
			if (controller.getGenericCallbackListener() != null) {
				((ICCFGenericDerivedCallbackListener) controller
						.getGenericCallbackListener()).onObjectPair(msg1, msg2);
			}
		}

	}

	public void onFetchUserCheckUpdate(JSONObject msg) {
		// Unlike the call and contact receivers, the signal is logged only when a listener is
		// present.
		if (controller.getGenericCallbackListener() != null) {
			Logger.logAlaSignalIfEnabled(Logger.tagPluginPlt, Logger.tagCplt,
					Logger.tagPltExtlib,
					"RECEIVED onFetchUserCheckUpdateCallBack");
			controller.getGenericCallbackListener().onFetchUserCheckUpdate(msg);
		}
	}

}
