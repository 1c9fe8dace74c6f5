/*
 * Turns rotary-knob broadcasts into UI updates, but only in radio builds with pocFlagB set, when
 * the message-only feature bit is off and UIEventStateMachine is in state 2. A connection
 * broadcast reads the action of its KeyEvent. Action 0 marks the knob connected and requests its
 * properties. Any other action marks it disconnected and passes the status to the accessories
 * receiver, except for handset, Wi-Fi-only and cross-carrier clients. A rotation broadcast packs
 * the knob ID, position and optional rotate action into a one-element JSON array for the
 * accessories receiver, which every client type except handset receives.
 */
package com.fenmezo.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumClientType;
import com.sylenor.enums.EnumResourceId;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.RotaryKnobsMgr;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RotaryKnobEventReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MESSAGE_ONLY)) {
			Logger.logInfo("RotaryKnobEventReceiver","returning without handling as this is MOC client");
			return;
		}
		if (PoCMacro.radioClientBuild == false || PoCMacro.pocFlagB==false) {
			return;
		}
		
		if(UIEventStateMachine.getInstance().getState() != 2){
			Logger.logInfo("RotaryKnobEventReceiver","returning without handling Rotatory knob event as app not logged in state.");
			return;
		}
		if(UIEventStateMachine.getInstance().getState() != 2 && UIEventStateMachine.getInstance().getState() == UIEventStateMachine.defaultState) {
			if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver() != null) {
				LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver().showEnumToast(EnumResourceId.ENUM_NW_DOWN);
				return;
			}
		}
		else {

			// Action strings are compared exactly. A broadcast with any other action passes
			// through without effect.
			if (intent.getAction().equals("com.fenmezo.intent.action.ROTARY_KNOB_CONNECTION")) {

				Logger.logInfo("RotaryKnobEventReceiver", "ROTARY_KNOB_CONNECTION event");
				try {
					JSONArray jsonArray = new JSONArray();
					JSONObject jsonData = new JSONObject();

					KeyEvent keyEvent = (KeyEvent) intent
							.getParcelableExtra("android.intent.extra.KEY_EVENT");
					// Action 0, which is KeyEvent.ACTION_DOWN, is treated as connected. In that
					// case the knob properties are fetched and the rotary-data flag is set, and
					// the method returns without notifying the accessories receiver.
					int connectionStatus = keyEvent.getAction();
					Logger.logInfo("RotaryKnobEventReceiver", "connectionStatus is " + connectionStatus);
					if(connectionStatus == 0) {
						APIAgent.getOrCreateInstance().setRotaryKnobConnected(true);
						RotaryKnobsMgr.RotaryKnobMgrHelper.getInstance().getKnobProperties();
						SettingsMgr.getInstance().setRotaryDataSentToUi(true);
						return;
					}
					// Any non-zero action counts as disconnected. The speaker-key flag is also
					// cleared here, because this is the only place that resets it after a rotation
					// sets it.
					APIAgent.getOrCreateInstance().setRotaryKnobConnected(false);

					jsonData.put("connectionStatus", connectionStatus);
					GlobalSettingsAgent.isSPKeySelected = false;
					jsonArray.put(jsonData);
					GlobalSettingsAgent.getInstance();
					// Disconnects are reported only for client types other than handset,
					// Wi-Fi-only and cross-carrier.
					if (GlobalSettingsAgent.getClientType() != EnumClientType.ENUM_HANDSET_CLIENT
							&& GlobalSettingsAgent.getClientType() != EnumClientType.ENUM_WIFI_ONLY_CLIENT
							&& GlobalSettingsAgent.getClientType() != EnumClientType.ENUM_CROSS_CARRIER_CLIENT) {
						UIController.getInstance().getAccessoriesReceiver().onRotaryKnobConnectionChanged(jsonArray);
					}
					SettingsMgr.getInstance().setRotaryDataSentToUi(false);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception ex) {
					Logger.logInfo("RotaryKnobEventReceiver","Exception in RotaryKnobEventReceiver..." + ex.getMessage());
					ex.printStackTrace();
				}

			}
			else if (intent.getAction().equals("com.fenmezo.intent.action.ROTARY_KNOB")) {
				Logger.logInfo("RotaryKnobEventReceiver", "ROTARY_KNOB event");
				Bundle b = intent.getExtras();
				if (b == null) {
					return;
				}
				try {
					JSONArray jsonArray = new JSONArray();
					JSONObject jsonData = new JSONObject();
					String knobID = b.getString("Intent.EXTRA_KNOB_ID");
					Logger.logInfo("RotaryKnobEventReceiver", "knobID is " + knobID);
					// The knob ID is matched case-insensitively. Once set, the speaker-key flag
					// stays true until a disconnect broadcast clears it.
					if("kyocera_speakerkey_knob".equalsIgnoreCase(knobID)) {
						GlobalSettingsAgent.isSPKeySelected = true;
						Logger.logInfo("RotaryKnobEventReceiver", "knobID is true " + knobID);
					}

					// When the position extra is missing, -1 is sent as the position.
					int knobPosition = b.getInt(
							"Intent.EXTRA_KNOB_POSITION", -1);

					Logger.logInfo("RotaryKnobEventReceiver", "knobPosition is "
							+ knobPosition);

					jsonData.put("knobID", knobID);

					jsonData.put("knobPosition", knobPosition);

					// rotateAction is added only when the broadcast carries a KeyEvent, so the
					// listener may receive a rotation without it.
					if (intent.getParcelableExtra("android.intent.extra.KEY_EVENT") != null) {

						KeyEvent keyEvent = (KeyEvent) intent
								.getParcelableExtra("android.intent.extra.KEY_EVENT");

						int rotateAction = keyEvent.getAction();

						Logger.logInfo("RotaryKnobEventReceiver", "rotateAction is "
								+ rotateAction);

						jsonData.put("rotateAction", rotateAction);

					}

					jsonArray.put(jsonData);
					GlobalSettingsAgent.getInstance();
					// Rotations reach the accessories receiver for every client type except
					// handset, which is a wider set than the clients notified of disconnects.
					if (GlobalSettingsAgent.getClientType() != EnumClientType.ENUM_HANDSET_CLIENT) {
						UIController.getInstance().getAccessoriesReceiver().onRotaryKnobRotated(jsonArray);
					}
				} catch (JSONException e) {

					e.printStackTrace();

				}

			}
		}

	}

}
